// Stand-in for Google Maps' GoogleMap: keeps the markers and polylines added to it and the last
// camera update; draws nothing. clickMarker(Marker) is the stand-in's tap on a marker.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

  public interface OnMarkerClickListener {
    boolean onMarkerClick(Marker marker);
  }

  private final List<Marker> mMarkers = new ArrayList<>();
  private final List<Polyline> mPolylines = new ArrayList<>();
  private Marker mInfoWindowMarker;
  private CameraUpdate mLastCameraUpdate;
  private OnMarkerClickListener mOnMarkerClickListener;

  private final Marker.Owner mMarkerOwner = new Marker.Owner() {
    @Override
    public void removeMarker(Marker marker) {
      mMarkers.remove(marker);
      if (mInfoWindowMarker == marker) {
        mInfoWindowMarker = null;
      }
    }

    @Override
    public void showInfoWindow(Marker marker) {
      // One info window at a time: showing it on one marker closes the other's.
      if (mMarkers.contains(marker)) {
        mInfoWindowMarker = marker;
      }
    }

    @Override
    public boolean isInfoWindowShown(Marker marker) {
      return mInfoWindowMarker == marker;
    }
  };

  /** Made by SupportMapFragment. */
  GoogleMap() {
  }

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(options, mMarkerOwner);
    mMarkers.add(marker);
    return marker;
  }

  public Polyline addPolyline(PolylineOptions options) {
    Polyline polyline = new Polyline(options);
    mPolylines.add(polyline);
    return polyline;
  }

  /** Keeps the update as the camera's last one; nothing is animated. */
  public void animateCamera(CameraUpdate update) {
    mLastCameraUpdate = update;
  }

  /** Takes every marker and polyline off the map. */
  public void clear() {
    mMarkers.clear();
    mPolylines.clear();
    mInfoWindowMarker = null;
  }

  public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    mOnMarkerClickListener = listener;
  }

  /** For tests: the markers now on the map, in the order they were added. */
  public List<Marker> getMarkers() {
    return Collections.unmodifiableList(new ArrayList<>(mMarkers));
  }

  /** For tests: the polylines now on the map, in the order they were added. */
  public List<Polyline> getPolylines() {
    return Collections.unmodifiableList(new ArrayList<>(mPolylines));
  }

  /** For tests: the last update given to animateCamera, or null before the first one. */
  public CameraUpdate getLastCameraUpdate() {
    return mLastCameraUpdate;
  }

  /**
   * The stand-in's tap on a marker (it has no rendered map to tap): hands the marker to the
   * OnMarkerClickListener set on this map and returns its answer; false with no listener. The
   * default handling a real map does after a false answer (centring the camera on the marker,
   * opening its info window) is not acted out.
   *
   * @throws IllegalArgumentException when the marker is not on this map (removed or cleared)
   */
  public boolean clickMarker(Marker marker) {
    if (!mMarkers.contains(marker)) {
      throw new IllegalArgumentException("The marker is not on this map");
    }
    return mOnMarkerClickListener != null && mOnMarkerClickListener.onMarkerClick(marker);
  }
}
