// Stand-in for Google Maps' Marker: keeps what its MarkerOptions and later calls gave it (position,
// title, icon, rotation, anchors, tag); its map keeps whether its info window is shown. Draws
// nothing.
package com.google.android.gms.maps.model;

public final class Marker {

  /** What a marker asks of the map that made it. */
  public interface Owner {
    void removeMarker(Marker marker);

    void showInfoWindow(Marker marker);

    boolean isInfoWindowShown(Marker marker);
  }

  private final Owner mOwner;
  private final LatLng mPosition;
  private final String mTitle;
  private final float mAnchorU;
  private final float mAnchorV;
  private final float mRotation;
  private BitmapDescriptor mIcon;
  private float mInfoWindowAnchorU = 0.5f;
  private float mInfoWindowAnchorV = 0.0f;
  private Object mTag;

  /**
   * Made by GoogleMap.addMarker.
   *
   * @throws IllegalArgumentException when the options have no position
   */
  public Marker(MarkerOptions options, Owner owner) {
    if (options.mPosition == null) {
      throw new IllegalArgumentException("MarkerOptions has no position");
    }
    mOwner = owner;
    mPosition = options.mPosition;
    mTitle = options.mTitle;
    mAnchorU = options.mAnchorU;
    mAnchorV = options.mAnchorV;
    mRotation = options.mRotation;
    mIcon = options.mIcon;
  }

  public void setTag(Object tag) {
    mTag = tag;
  }

  public Object getTag() {
    return mTag;
  }

  public void setIcon(BitmapDescriptor icon) {
    mIcon = icon;
  }

  public void setInfoWindowAnchor(float u, float v) {
    mInfoWindowAnchorU = u;
    mInfoWindowAnchorV = v;
  }

  /** Marks this marker's info window as the map's shown one (one at a time per map). */
  public void showInfoWindow() {
    mOwner.showInfoWindow(this);
  }

  public LatLng getPosition() {
    return mPosition;
  }

  /** Takes the marker off its map; nothing happens when it is off already. */
  public void remove() {
    mOwner.removeMarker(this);
  }

  /** For tests: the title its options gave it. */
  public String getTitle() {
    return mTitle;
  }

  /** For tests: the icon its options or setIcon gave it; null for none (the default pin). */
  public BitmapDescriptor getIcon() {
    return mIcon;
  }

  /** For tests: the rotation in degrees its options gave it. */
  public float getRotation() {
    return mRotation;
  }

  /** For tests: whether this marker's info window is the one its map shows. */
  public boolean isInfoWindowShown() {
    return mOwner.isInfoWindowShown(this);
  }
}
