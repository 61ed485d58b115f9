/*
 * Shows either vehicle markers or waybill routes on a Google map, redrawing in response to Otto
 * bus events received by the inner SubscriptionObject. That object is registered in onViewCreated
 * and unregistered in onDestroyView. The map arrives asynchronously, and the vehicle, waybill,
 * route and selection paths return early while mMapView is null, so events posted before the map
 * is ready draw nothing. Each redraw starts with clearMap, which resets the shared state: the
 * vehicle-to-marker map used for later selection, the selected etap used to place the position
 * pin, and that pin. Marker clicks become OnVehicleSelectEvent posts on the same bus.
 */
package hu.gallaren.ginceptionv2.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.otto.Subscribe;

import hu.gallaren.ginceptionv2.GinceptionApplication;
import hu.gallaren.ginceptionv2.R;
import hu.gallaren.ginceptionv2.domain.WaybillResponse;
import hu.gallaren.ginceptionv2.domain.grouplist.Vehicle;
import hu.gallaren.ginceptionv2.domain.waybillresponse.Etap;
import hu.gallaren.ginceptionv2.domain.waybillresponse.EtapLog;
import hu.gallaren.ginceptionv2.event.OnRouteItemSelectEvent;
import hu.gallaren.ginceptionv2.event.OnRouteSelectEvent;
import hu.gallaren.ginceptionv2.event.OnVehicleFragmentSelectEvent;
import hu.gallaren.ginceptionv2.event.OnVehicleSelectEvent;
import hu.gallaren.ginceptionv2.event.OnWaybillFragmentSelectEvent;
import hu.gallaren.ginceptionv2.utils.DataHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapViewFragment extends Fragment implements GoogleMap.OnMarkerClickListener {

  /**
   * Zoom used by selectMarker when centring on one vehicle; higher values zoom closer.
   */
  private static final int ZOOM_LEVEL_SELECT_VEHICLE = 13;

  private final SubscriptionObject mSubscriptionObject = new SubscriptionObject();
  /**
   * Filled only by setVehicleFragmentMapData and emptied by clearMap. selectMarker finds a
   * vehicle's marker through it, so the lookup depends on Vehicle's equals and hashCode.
   */
  private final HashMap<Vehicle, Marker> mVehicleMarkerHashMap = new HashMap<>();

  private GoogleMap mMapView;
  /**
   * The blue pushpin placed by setRouteItemVisible; at most one is on the map at a time.
   */
  private Marker mSelectedMarker;

  /**
   * Set only by setRouteMapData after its mMapView check, so a non-null value implies the map
   * exists.
   */
  private Etap mSelectedEtap;

  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_osm, container, false);
    ButterKnife.bind(this, v);
    return v;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
        .findFragmentById(R.id.map);
    // The click listener is attached inside the callback because the map object does not exist
    // before it runs.
    mapFragment.getMapAsync(googleMap -> {
      mMapView = googleMap;
      mMapView.setOnMarkerClickListener(this);
    });

    GinceptionApplication.getBus().register(mSubscriptionObject);
  }

  @Override
  public void onDestroyView() {
    GinceptionApplication.getBus().unregister(mSubscriptionObject);
    super.onDestroyView();
  }

  /**
   * A null bounds, from buildBounds with no valid point, leaves the camera where it is.
   */
  private void startZoomAnimation(LatLngBounds bounds) {
    if (bounds == null) {
      return;
    }
    // The 24-pixel padding keeps the outermost points off the map edge.
    mMapView.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 24));
  }

  private void setVehicleFragmentMapData(boolean isShowAll) {
    if (mMapView == null) {
      return;
    }

    List<Vehicle> vehicles = DataHandler.getInstance().getVehicleList();
    if (vehicles == null || vehicles.isEmpty()) {
      return;
    }
    // Clearing only after the data checks keeps the current markers when there is nothing new to
    // show.
    clearMap();

    ArrayList<LatLng> latLngList = new ArrayList<>();
    List<Marker> markerList = new ArrayList<>();

    for (int i = 0; i < vehicles.size(); i++) {
      Vehicle vehicle = vehicles.get(i);

      latLngList.add(new LatLng(vehicle.getData().getLat(), vehicle.getData().getLon()));
      MarkerOptions marker = new MarkerOptions()
          .position(new LatLng(vehicle.getData().getLat(), vehicle.getData().getLon()))
          .title(vehicle.getData().getPlateNumber());

      setupOverlayItemDrawer(marker, vehicle);

      Marker overlayItem = mMapView.addMarker(marker);
      // The tag lets onMarkerClick recover the vehicle from a clicked marker.
      overlayItem.setTag(vehicle);
      mVehicleMarkerHashMap.put(vehicle, overlayItem);

      markerList.add(overlayItem);
    }
    // With isShowAll the camera fits every vehicle. For example, vehicles at (47.0, 19.0) and
    // (47.5, 19.1) give a box with those two corners. The list is non-empty here, so build()
    // cannot throw and no buildBounds guard is needed. Otherwise only DataHandler's selected
    // vehicle is focused.
    if (isShowAll) {
      LatLngBounds.Builder builder = new LatLngBounds.Builder();
      for (LatLng latLng : latLngList) {
        builder.include(latLng);
      }
      startZoomAnimation(builder.build());
    } else {
      selectMarker(DataHandler.getInstance().getSelectedVehicle());
    }
  }

  private void setupOverlayItemDrawer(MarkerOptions marker, Vehicle vehicle) {
    // A centred anchor puts the icon on the position and makes it rotate around that point.
    marker.anchor(0.5f, 0.5f);
    // Ignition 1 gets a green arrow turned to the heading; any other value gets a red icon with no
    // rotation.
    if (vehicle.getData().getIgn() == 1) {
      marker.icon(BitmapDescriptorFactory
          .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_navigation_green_36dp)));
      marker.rotation(vehicle.getData().getHead());
    } else {
      marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_clear_red_36dp));
    }
  }

  private void selectMarker(Vehicle selectedVehicle) {
    if (mMapView == null) {
      return;
    }
    Marker marker = mVehicleMarkerHashMap.get(selectedVehicle);
    // A vehicle without a marker, including a null selection, leaves the camera unchanged.
    if (marker == null) {
      return;
    }
    // The info window shows the marker title, which is the plate number set when the marker was
    // added.
    marker.setInfoWindowAnchor(0.5f, 0.5f);
    marker.showInfoWindow();
    mMapView.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), ZOOM_LEVEL_SELECT_VEHICLE));
  }

  private void setWaybillFragmentMapData() {
    if (mMapView == null) {
      return;
    }
    WaybillResponse waybillResponse = DataHandler.getInstance().getWaybillResponse();
    if (waybillResponse == null) {
      return;
    }

    clearMap();

    // Bounds come from the etap logs before drawing. WaybillDrawer then draws every etap, and the
    // camera moves last.
    LatLngBounds bounds = displaySummaryPositions(waybillResponse);

    WaybillDrawer.INSTANCE.generatePoints(waybillResponse.getEtapList(), mMapView, requireContext());

    startZoomAnimation(bounds);
  }

  private void clearMap() {
    // After this reset, route-item events do nothing until setRouteMapData selects an etap again.
    mSelectedEtap = null;
    mSelectedMarker = null;
    mVehicleMarkerHashMap.clear();
    mMapView.clear();
  }

  /**
   * Bounds cover every valid start, intermediate and stop log of all etaps, or null (see
   * buildBounds).
   */
  private LatLngBounds displaySummaryPositions(WaybillResponse waybillResponse) {
    LatLngBounds.Builder builder = new LatLngBounds.Builder();
    for (int i = 0; i < waybillResponse.getEtapList().size(); i++) {
      Etap etap = waybillResponse.getEtapList().get(i);

      // Invalid logs are skipped so they do not stretch the bounds; this method only collects
      // points and draws nothing.
      if (etap.getEtapLogStart().isValid()) {
        builder.include(
                new LatLng(etap.getEtapLogStart().getLatitude(), etap.getEtapLogStart().getLongitude()));
      }

      setupEtapLogIntermediateList(etap, builder);

      if (etap.getEtapLogStop().isValid()) {
        builder.include(
                new LatLng(etap.getEtapLogStop().getLatitude(), etap.getEtapLogStop().getLongitude()));
      }
    }

    return buildBounds(builder);
  }

  /**
   * Null when no valid point was included, since LatLngBounds.Builder.build() then throws
   * IllegalStateException.
   */
  private static LatLngBounds buildBounds(LatLngBounds.Builder builder) {
    try {
      return builder.build();
    } catch (IllegalStateException e) {
      return null;
    }
  }

  private void setupEtapLogIntermediateList(Etap etap, LatLngBounds.Builder builder) {
    // A null intermediate list is treated as empty.
    if (etap.getEtapLogIntermediateList() != null) {
      for (int j = 0; j < etap.getEtapLogIntermediateList().size(); j++) {
        EtapLog etapLog = etap.getEtapLogIntermediateList().get(j);
        if (etapLog.isValid()) {
          builder.include(
                  new LatLng(etapLog.getLatitude(), etapLog.getLongitude()));
        }
      }
    }
  }

  private void setRouteMapData(Etap etap) {
    if (mMapView == null) {
      return;
    }
    clearMap();

    // Assigned after clearMap, which would otherwise reset it.
    mSelectedEtap = etap;

    LatLngBounds.Builder builder = new LatLngBounds.Builder();
    if (etap.getEtapLogStart().isValid()) {
      builder.include(
              new LatLng(etap.getEtapLogStart().getLatitude(), etap.getEtapLogStart().getLongitude()));
    }

    setupEtapLogIntermediateList(etap, builder);

    if (etap.getEtapLogStop().isValid()) {
      builder.include(
              new LatLng(etap.getEtapLogStop().getLatitude(), etap.getEtapLogStop().getLongitude()));
    }

    // Wrapping the single etap in a list lets the same drawer draw only this route.
    ArrayList<Etap> list = new ArrayList<>();
    list.add(etap);
    WaybillDrawer.INSTANCE.generatePoints(list, mMapView, requireContext());

    // buildBounds gives null when none of this etap's logs is valid, and the camera then stays
    // where it is.
    startZoomAnimation(buildBounds(builder));
  }

  private void setRouteItemVisible(int position) {

    // Requires a waybill and an etap chosen by setRouteMapData. position is used as an index into
    // that etap's whole log list.
    if (DataHandler.getInstance().getWaybillResponse() != null && mSelectedEtap != null) {
      // The previous pin is removed so only the current point is marked.
      if (mSelectedMarker != null) {
        mSelectedMarker.remove();
        mSelectedMarker = null;
      }
      mSelectedMarker = mMapView.addMarker(new MarkerOptions()
          .position(new LatLng(mSelectedEtap.getWholeEtapLogList().get(position).getLatitude(),
                  mSelectedEtap.getWholeEtapLogList().get(position).getLongitude()))
          .icon(BitmapDescriptorFactory
              .fromResource(R.drawable.blue_pushpin)));
    }
  }

  public static MapViewFragment newInstance() {
    return new MapViewFragment();
  }

  /**
   * Returning false lets the map apply its default marker-click behaviour as well. The posted
   * event also reaches this fragment's own onVehicleSelected.
   */
  @Override
  public boolean onMarkerClick(Marker marker) {
    //send selected vehicle
    GinceptionApplication.getBus().post(new OnVehicleSelectEvent((Vehicle) marker.getTag()));
    return false;
  }

  /**
   * Holds the bus handlers. Each handler delegates to the fragment's drawing methods, which share
   * the fragment's map state.
   */
  private class SubscriptionObject {

    @Subscribe
    public void onVehicleSelected(OnVehicleSelectEvent event) {
      // The selection is read from DataHandler, not from the event, and nothing happens when none
      // is set.
      Vehicle selectedVehicle = DataHandler.getInstance().getSelectedVehicle();
      if (selectedVehicle != null) {
        selectMarker(selectedVehicle);
      }
    }

    @Subscribe
    public void onVehicleFragmentAttached(OnVehicleFragmentSelectEvent event) {
      setVehicleFragmentMapData(event.isShowAll());
    }

    @Subscribe
    public void onWaybillFragmentAttached(OnWaybillFragmentSelectEvent event) {
      setWaybillFragmentMapData();
    }

    @Subscribe
    public void onRouteSelected(OnRouteSelectEvent event) {
      WaybillResponse waybillResponse = DataHandler.getInstance().getWaybillResponse();
      if (waybillResponse != null) {
        // event.getEtap() is used as an index into the waybill's etap list.
        setRouteMapData(waybillResponse.getEtapList().get(event.getEtap()));
      }
    }

    @Subscribe
    public void onRouteItemSelected(OnRouteItemSelectEvent event) {
      // Only the point index is used; the pin goes on the etap chosen by the last route selection.
      setRouteItemVisible(event.getPosition());
    }
  }
}
