// Stand-in for Google Maps' CameraUpdate: keeps where the camera was asked to go (made by
// CameraUpdateFactory); nothing moves.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

  private final LatLngBounds mBounds;
  private final LatLng mTarget;
  private final float mZoom;

  CameraUpdate(LatLngBounds bounds, LatLng target, float zoom) {
    mBounds = bounds;
    mTarget = target;
    mZoom = zoom;
  }

  /** The bounds of a newLatLngBounds update; null for other updates. */
  public LatLngBounds getBounds() {
    return mBounds;
  }

  /** The target of a newLatLngZoom update; null for other updates. */
  public LatLng getTarget() {
    return mTarget;
  }

  /** The zoom of a newLatLngZoom update; NaN for other updates. */
  public float getZoom() {
    return mZoom;
  }
}
