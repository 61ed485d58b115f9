/*
 * Links DashboardChartFragment's view fields to views in the inflated layout and later releases
 * them. The constructor looks up each view by id with its expected type, and unbind sets the same
 * fields back to null.
 */
package hu.gallaren.ginceptionv2.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import hu.gallaren.ginceptionv2.R;

public class DashboardChartFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets this to null, which marks the binding as
   * released.
   */
  private DashboardChartFragment target;

  @UiThread
  public DashboardChartFragment_ViewBinding(DashboardChartFragment target, View source) {
    this.target = target;

    // Each lookup fails if the view with that id is missing or has another type; the string names
    // the field for that error.
    target.mTextViewVehiclePlateNumber = Utils.findRequiredViewAsType(source, R.id.txt_fragment_chart_plate_number, "field 'mTextViewVehiclePlateNumber'", TextView.class);
    target.mTextViewInterval = Utils.findRequiredViewAsType(source, R.id.txt_chart_interval, "field 'mTextViewInterval'", TextView.class);
    target.mTimeChart = Utils.findRequiredViewAsType(source, R.id.timeBarChart, "field 'mTimeChart'", BarChart.class);
    target.mFuelChart = Utils.findRequiredViewAsType(source, R.id.fuelLineChart, "field 'mFuelChart'", LineChart.class);
    target.mSpeedChart = Utils.findRequiredViewAsType(source, R.id.speedBarChart, "field 'mSpeedChart'", BarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardChartFragment target = this.target;
    // A second unbind call throws, because target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewVehiclePlateNumber = null;
    target.mTextViewInterval = null;
    target.mTimeChart = null;
    target.mFuelChart = null;
    target.mSpeedChart = null;
  }
}
