// Stand-in for Google Maps' LatLngBounds: the smallest latitude/longitude box around the points
// given to its Builder (plain minimum and maximum; no wrapping at the 180th meridian).
package com.google.android.gms.maps.model;

public final class LatLngBounds {

  public final LatLng southwest;
  public final LatLng northeast;

  private LatLngBounds(LatLng southwest, LatLng northeast) {
    this.southwest = southwest;
    this.northeast = northeast;
  }

  @Override
  public String toString() {
    return "LatLngBounds(" + southwest + "," + northeast + ")";
  }

  public static final class Builder {

    private boolean mHasPoint;
    private double mSouth;
    private double mWest;
    private double mNorth;
    private double mEast;

    public Builder() {
    }

    public Builder include(LatLng point) {
      if (!mHasPoint) {
        mSouth = point.latitude;
        mNorth = point.latitude;
        mWest = point.longitude;
        mEast = point.longitude;
        mHasPoint = true;
      } else {
        mSouth = Math.min(mSouth, point.latitude);
        mNorth = Math.max(mNorth, point.latitude);
        mWest = Math.min(mWest, point.longitude);
        mEast = Math.max(mEast, point.longitude);
      }
      return this;
    }

    /** @throws IllegalStateException when no point was included */
    public LatLngBounds build() {
      if (!mHasPoint) {
        throw new IllegalStateException("No points included");
      }
      return new LatLngBounds(new LatLng(mSouth, mWest), new LatLng(mNorth, mEast));
    }
  }
}
