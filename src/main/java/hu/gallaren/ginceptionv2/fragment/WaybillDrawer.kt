/*
 * Draws a waybill route on a Google map. Each valid log of each etap with a non-null log list
 * becomes a point on one polyline, in list order. Each etap also gets start and end markers.
 * Markers are added while the etaps are walked, and the polyline is added to the map only after
 * the walk ends, so it holds the points of all etaps.
 */
package hu.gallaren.ginceptionv2.fragment

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import hu.gallaren.ginceptionv2.R
import hu.gallaren.ginceptionv2.domain.waybillresponse.Etap
import hu.gallaren.ginceptionv2.domain.waybillresponse.EtapLog

object WaybillDrawer {
    /**
     * Etaps whose log list is null add no markers and no points. The line then joins the points of
     * the neighbouring etaps directly.
     */
    fun generatePoints(etaps: List<Etap>, googleMap: GoogleMap, context: Context) {
        // This is reassigned before each use below, so its starting value is never shown.
        var icon = R.drawable.circle_1
        val polylineOptions = PolylineOptions()
        // The line colour is read from the colour resource set for waybill lines.
        polylineOptions.color(context.resources.getColor(R.color.waybill_map_line))
        etaps.forEachIndexed { index, etap ->
            if (etap.etapLogIntermediateList != null) {
                // Start marker: taken from the previous etap's end point when that etap has logs
                if (index > 0 && etaps[index - 1].etapLogIntermediateList != null && etaps[index - 1].etapLogIntermediateList.isNotEmpty()) {
                    // A circle marker is placed at the previous etap's last log only when that log
                    // passes isValid; otherwise this etap gets no start marker.
                    if (etaps[index - 1].etapLogIntermediateList.last().isValid()) {
                        googleMap.addMarker(
                            MarkerOptions().position(
                                LatLng(
                                    etaps[index - 1].etapLogIntermediateList.last().latitude.toDouble(),
                                    etaps[index - 1].etapLogIntermediateList.last().longitude.toDouble()
                                )
                            )
                        )?.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.circle_1))
                    }
                } else {
                    // This branch runs for the first etap, or when the previous etap's log list is
                    // null or empty.
                    if (etap.etapLogIntermediateList.isNotEmpty() && etap.etapLogIntermediateList[0].isValid()) {
                        // Only the etap at index 0 gets the green start pin; later etaps get a
                        // plain circle.
                        icon = if (index == 0) {
                            R.drawable.green_start_pin
                        } else {
                            R.drawable.circle_1
                        }
                        googleMap.addMarker(
                            MarkerOptions().position(
                                LatLng(
                                    etap.etapLogIntermediateList.first().latitude.toDouble(),
                                    etap.etapLogIntermediateList.first().longitude.toDouble()
                                )
                            )
                        )?.setIcon(BitmapDescriptorFactory.fromResource(icon))
                    }
                }
                if (etap.etapLogIntermediateList.isNotEmpty() && etap.etapLogIntermediateList.last()
                        .isValid()
                ) {
                    icon = R.drawable.circle_1
                    // The red stop pin goes only to the etap at the last index. If that etap's
                    // list is null or empty, or its last log is invalid, no stop pin is drawn. For
                    // example, with three etaps, index 2 gets the red pin and indexes 0 and 1 get
                    // circles.
                    if (index == etaps.size - 1) {
                        icon = R.drawable.red_stop_pin
                    }
                    googleMap.addMarker(
                        MarkerOptions().position(
                            LatLng(
                                etap.etapLogIntermediateList.last().latitude.toDouble(),
                                etap.etapLogIntermediateList.last().longitude.toDouble()
                            )
                        )
                    )?.setIcon(BitmapDescriptorFactory.fromResource(icon))
                }
                if ((index > 0 && etaps[index - 1].etapLogIntermediateList != null && etaps[index - 1].etapLogIntermediateList.isNotEmpty())
                    && (etap.etapLogIntermediateList.isNotEmpty() &&
                            etap.etapLogIntermediateList[0].isValid())
                ) {
                    polylineOptions.add(
                        LatLng(
                            etap.etapLogIntermediateList[0].latitude.toDouble(),
                            etap.etapLogIntermediateList[0].longitude.toDouble()
                        )
                    )
                }
                // Invalid logs are skipped, so the line runs straight from the previous valid log
                // to the next one.
                for (pin: EtapLog in etap.etapLogIntermediateList) {
                    if (pin.isValid()) {
                        polylineOptions.add(
                            LatLng(
                                pin.latitude.toDouble(),
                                pin.longitude.toDouble()
                            )
                        )
                    }
                }
            }
        }
        // No line is drawn until this point. An empty PolylineOptions is still added when there
        // are no valid logs.
        googleMap.addPolyline(polylineOptions)
    }
}
