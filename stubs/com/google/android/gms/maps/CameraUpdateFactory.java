// Stand-in for Google Maps' CameraUpdateFactory: makes CameraUpdate objects that only record the
// bounds or the target and zoom they were made with.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

  private CameraUpdateFactory() {
  }

  /** padding (pixels between the bounds and the map edges) is accepted and dropped. */
  public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
    return new CameraUpdate(bounds, null, Float.NaN);
  }

  public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
    return new CameraUpdate(null, target, zoom);
  }
}
