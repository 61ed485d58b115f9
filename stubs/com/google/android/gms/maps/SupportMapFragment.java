// Stand-in for Google Maps' SupportMapFragment: a Fragment whose view is a plain View (no map is
// drawn) and which hands its one GoogleMap stand-in to getMapAsync callbacks once that view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

  private final GoogleMap mMap = new GoogleMap();
  private final List<OnMapReadyCallback> mPendingCallbacks = new ArrayList<>();

  public SupportMapFragment() {
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return new View(inflater.getContext());
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    List<OnMapReadyCallback> callbacks = new ArrayList<>(mPendingCallbacks);
    mPendingCallbacks.clear();
    for (OnMapReadyCallback callback : callbacks) {
      callback.onMapReady(mMap);
    }
  }

  /**
   * Hands the map to the callback at once when this fragment's view exists, else when
   * onViewCreated runs. Call it on the main thread.
   */
  public void getMapAsync(OnMapReadyCallback callback) {
    if (getView() != null) {
      callback.onMapReady(mMap);
    } else {
      mPendingCallbacks.add(callback);
    }
  }
}
