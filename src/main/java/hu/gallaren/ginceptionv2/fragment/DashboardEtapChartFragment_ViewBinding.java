/*
 * Links DashboardEtapChartFragment's view fields to views in the inflated layout and later
 * releases them. The constructor looks up each view by id with its expected type, and unbind nulls
 * the same fields.
 */
package hu.gallaren.ginceptionv2.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import hu.gallaren.ginceptionv2.R;

public class DashboardEtapChartFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets this to null to mark the binding as
   * released.
   */
  private DashboardEtapChartFragment target;

  @UiThread
  public DashboardEtapChartFragment_ViewBinding(DashboardEtapChartFragment target, View source) {
    this.target = target;

    // Each lookup fails if the view with that id is missing or has another type; the string names
    // the field for that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.txt_item_route_title, "field 'mTitle'", TextView.class);
    target.mRouteType = Utils.findRequiredViewAsType(source, R.id.img_route_type, "field 'mRouteType'", ImageView.class);
    target.mTimeChart = Utils.findRequiredViewAsType(source, R.id.timeBarChart, "field 'mTimeChart'", BarChart.class);
    target.mFuelChart = Utils.findRequiredViewAsType(source, R.id.fuelLineChart, "field 'mFuelChart'", LineChart.class);
    target.mSpeedChart = Utils.findRequiredViewAsType(source, R.id.speedBarChart, "field 'mSpeedChart'", BarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardEtapChartFragment target = this.target;
    // Calling unbind twice throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRouteType = null;
    target.mTimeChart = null;
    target.mFuelChart = null;
    target.mSpeedChart = null;
  }
}
