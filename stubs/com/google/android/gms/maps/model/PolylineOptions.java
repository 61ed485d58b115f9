// Stand-in for Google Maps' PolylineOptions: collects a polyline's colour and points for
// GoogleMap.addPolyline.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

  final List<LatLng> mPoints = new ArrayList<>();
  int mColor = 0xff000000;

  public PolylineOptions() {
  }

  public PolylineOptions color(int color) {
    mColor = color;
    return this;
  }

  public PolylineOptions add(LatLng point) {
    mPoints.add(point);
    return this;
  }
}
