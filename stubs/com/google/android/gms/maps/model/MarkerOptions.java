// Stand-in for Google Maps' MarkerOptions: collects a marker's position, title, anchor, icon and
// rotation for GoogleMap.addMarker.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

  LatLng mPosition;
  String mTitle;
  float mAnchorU = 0.5f;
  float mAnchorV = 1.0f;
  BitmapDescriptor mIcon;
  float mRotation;

  public MarkerOptions() {
  }

  public MarkerOptions position(LatLng position) {
    mPosition = position;
    return this;
  }

  public MarkerOptions title(String title) {
    mTitle = title;
    return this;
  }

  public MarkerOptions anchor(float u, float v) {
    mAnchorU = u;
    mAnchorV = v;
    return this;
  }

  public MarkerOptions icon(BitmapDescriptor icon) {
    mIcon = icon;
    return this;
  }

  public MarkerOptions rotation(float rotation) {
    mRotation = rotation;
    return this;
  }
}
