/*
 * Looks up the seven text views and the messages button in the inflated view and assigns the texts
 * to the fragment's fields. It also routes the button's clicks to onMessagesButtonClicked.
 * unbind() reverses both steps: it nulls every field and removes the click listener, so the
 * fragment and the destroyed view stop referring to each other.
 */
package hu.gallaren.ginceptionv2.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.gallaren.ginceptionv2.R;

/**
 * Binds DashboardVehicleFragment's texts and its messages button, and undoes both in unbind().
 */
public class DashboardVehicleFragment_ViewBinding implements Unbinder {
  private DashboardVehicleFragment target;

  private View viewMessages;

  public DashboardVehicleFragment_ViewBinding(final DashboardVehicleFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or is of another type; the quoted text names the
    // field in that error.
    target.mTextViewPlateNumber = Utils.findRequiredViewAsType(source, R.id.txt_vehicle_plate_number, "field 'mTextViewPlateNumber'", TextView.class);
    target.mTextViewAddress1 = Utils.findRequiredViewAsType(source, R.id.txt_vehicle_address1, "field 'mTextViewAddress1'", TextView.class);
    target.mTextViewAddress2 = Utils.findRequiredViewAsType(source, R.id.txt_vehicle_address2, "field 'mTextViewAddress2'", TextView.class);
    target.mTextViewPoi = Utils.findRequiredViewAsType(source, R.id.txt_vehicle_poi, "field 'mTextViewPoi'", TextView.class);
    target.mTextViewDriver = Utils.findRequiredViewAsType(source, R.id.txt_vehicle_driver, "field 'mTextViewDriver'", TextView.class);
    target.mTextViewDate = Utils.findRequiredViewAsType(source, R.id.txt_vehicle_date, "field 'mTextViewDate'", TextView.class);
    target.mTextViewSpeed = Utils.findRequiredViewAsType(source, R.id.txt_vehicle_speed, "field 'mTextViewSpeed'", TextView.class);
    viewMessages = Utils.findRequiredView(source, R.id.button_vehicle_messages, "method 'onMessagesButtonClicked'");
    // The debouncing listener drops a click that follows another too closely, so a double tap does
    // not start MessageActivity twice.
    viewMessages.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessagesButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DashboardVehicleFragment target = this.target;
    // Calling unbind() twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewPlateNumber = null;
    target.mTextViewAddress1 = null;
    target.mTextViewAddress2 = null;
    target.mTextViewPoi = null;
    target.mTextViewDriver = null;
    target.mTextViewDate = null;
    target.mTextViewSpeed = null;

    // The listener is removed before the reference is dropped; otherwise the button would keep the
    // anonymous listener, and through it the fragment.
    viewMessages.setOnClickListener(null);
    viewMessages = null;
  }
}
