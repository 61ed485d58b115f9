// Stand-in for Google Maps' Polyline: keeps the points and colour of the PolylineOptions it was
// added with. Draws nothing.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Polyline {

  private final List<LatLng> mPoints;
  private final int mColor;

  /** Made by GoogleMap.addPolyline. */
  public Polyline(PolylineOptions options) {
    mPoints = Collections.unmodifiableList(new ArrayList<>(options.mPoints));
    mColor = options.mColor;
  }

  /** For tests: the points, in the order they were added. */
  public List<LatLng> getPoints() {
    return mPoints;
  }
}
