/*
 * Connects a DashboardWaybillFragment to its inflated layout. The constructor looks up each
 * required view by id, stores it in the fragment's fields and wires two filter wrappers to the
 * fragment's click handlers, and unbind reverses all of it. The binding keeps the target and the
 * two clickable views so unbind can null the fragment's fields and detach the listeners. unbind
 * works once per binding, after construction.
 */
package hu.gallaren.ginceptionv2.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.gallaren.ginceptionv2.R;

public class DashboardWaybillFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private DashboardWaybillFragment target;

  /**
   * Kept only so unbind can remove the click listener set on it; the fragment holds no field for
   * this wrapper.
   */
  private View mBusinessFilterView;

  private View mPrivateFilterView;

  /**
   * findRequiredView and findRequiredViewAsType throw IllegalStateException when an id is missing
   * from source or has the wrong type, with the quoted description in the message. A layout
   * lacking any of these ids therefore fails here rather than leaving a null field.
   */
  public DashboardWaybillFragment_ViewBinding(final DashboardWaybillFragment target, View source) {
    this.target = target;

    View view;
    target.mTextViewVehiclePlateNumber = Utils.findRequiredViewAsType(source, R.id.txt_fragment_waybill_plate_number, "field 'mTextViewVehiclePlateNumber'", TextView.class);
    target.mTextViewVehicleType = Utils.findRequiredViewAsType(source, R.id.txt_fragment_waybill_vehicle_type, "field 'mTextViewVehicleType'", TextView.class);
    target.mTextViewVehicleConsumption = Utils.findRequiredViewAsType(source, R.id.txt_fragment_waybill_vehicle_consumption, "field 'mTextViewVehicleConsumption'", TextView.class);
    // mWrapperCanData is bound as a plain View with no type check, unlike the TextView and
    // CheckBox fields.
    target.mWrapperCanData = Utils.findRequiredView(source, R.id.wrapper_can_data, "field 'mWrapperCanData'");
    target.mTextViewCanOdo = Utils.findRequiredViewAsType(source, R.id.txt_fragment_waybill_can_odo, "field 'mTextViewCanOdo'", TextView.class);
    target.mTextViewCanDistance = Utils.findRequiredViewAsType(source, R.id.txt_fragment_waybill_can_distance, "field 'mTextViewCanDistance'", TextView.class);
    target.mTextViewCanWeight = Utils.findRequiredViewAsType(source, R.id.txt_fragment_waybill_can_weight, "field 'mTextViewCanWeight'", TextView.class);
    target.mTextViewCanFuel = Utils.findRequiredViewAsType(source, R.id.txt_fragment_waybill_can_fuel, "field 'mTextViewCanFuel'", TextView.class);
    target.mTextViewGpsRouteCoveredBusiness = Utils.findRequiredViewAsType(source, R.id.txt_waybill_gps_route_covered_business, "field 'mTextViewGpsRouteCoveredBusiness'", TextView.class);
    target.mTextViewGpsRouteCoveredPrivate = Utils.findRequiredViewAsType(source, R.id.txt_waybill_gps_route_covered_private, "field 'mTextViewGpsRouteCoveredPrivate'", TextView.class);
    target.mTextViewGpsRouteCoveredSummary = Utils.findRequiredViewAsType(source, R.id.txt_waybill_gps_route_covered_summary, "field 'mTextViewGpsRouteCoveredSummary'", TextView.class);
    target.mTextViewGpsRouteTimeBusiness = Utils.findRequiredViewAsType(source, R.id.txt_waybill_gps_route_time_business, "field 'mTextViewGpsRouteTimeBusiness'", TextView.class);
    target.mTextViewGpsRouteTimePrivate = Utils.findRequiredViewAsType(source, R.id.txt_waybill_gps_route_time_private, "field 'mTextViewGpsRouteTimePrivate'", TextView.class);
    target.mTextViewGpsRouteTimeSummary = Utils.findRequiredViewAsType(source, R.id.txt_waybill_gps_route_time_summary, "field 'mTextViewGpsRouteTimeSummary'", TextView.class);
    target.mTextViewGpsStopTimeBusiness = Utils.findRequiredViewAsType(source, R.id.txt_waybill_gps_stop_time_business, "field 'mTextViewGpsStopTimeBusiness'", TextView.class);
    target.mTextViewGpsStopTimePrivate = Utils.findRequiredViewAsType(source, R.id.txt_waybill_gps_stop_time_private, "field 'mTextViewGpsStopTimePrivate'", TextView.class);
    target.mTextViewGpsStopTimeSummary = Utils.findRequiredViewAsType(source, R.id.txt_waybill_gps_stop_time_summary, "field 'mTextViewGpsStopTimeSummary'", TextView.class);
    target.mCheckboxBusiness = Utils.findRequiredViewAsType(source, R.id.checkbox_filter_business, "field 'mCheckboxBusiness'", CheckBox.class);
    target.mCheckboxPrivate = Utils.findRequiredViewAsType(source, R.id.checkbox_filter_private, "field 'mCheckboxPrivate'", CheckBox.class);
    // The description names the handler method rather than a field, so a missing wrapper reports
    // which click binding failed.
    view = Utils.findRequiredView(source, R.id.wrapper_checkbox_filter_business, "method 'onBusinessFilterClicked'");
    mBusinessFilterView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it
    // after the last one, so a rapid double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBusinessFilterClicked();
      }
    });
    // Same pattern for the private filter; neither handler receives the clicked view.
    view = Utils.findRequiredView(source, R.id.wrapper_checkbox_filter_private, "method 'onPrivateFilterClicked'");
    mPrivateFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPrivateFilterClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing this.target first makes any later call fail the null check.
    DashboardWaybillFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer references these views; fragment code
    // reading them afterwards sees null.
    target.mTextViewVehiclePlateNumber = null;
    target.mTextViewVehicleType = null;
    target.mTextViewVehicleConsumption = null;
    target.mWrapperCanData = null;
    target.mTextViewCanOdo = null;
    target.mTextViewCanDistance = null;
    target.mTextViewCanWeight = null;
    target.mTextViewCanFuel = null;
    target.mTextViewGpsRouteCoveredBusiness = null;
    target.mTextViewGpsRouteCoveredPrivate = null;
    target.mTextViewGpsRouteCoveredSummary = null;
    target.mTextViewGpsRouteTimeBusiness = null;
    target.mTextViewGpsRouteTimePrivate = null;
    target.mTextViewGpsRouteTimeSummary = null;
    target.mTextViewGpsStopTimeBusiness = null;
    target.mTextViewGpsStopTimePrivate = null;
    target.mTextViewGpsStopTimeSummary = null;
    target.mCheckboxBusiness = null;
    target.mCheckboxPrivate = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the fragment.
    mBusinessFilterView.setOnClickListener(null);
    mBusinessFilterView = null;
    mPrivateFilterView.setOnClickListener(null);
    mPrivateFilterView = null;
  }
}
