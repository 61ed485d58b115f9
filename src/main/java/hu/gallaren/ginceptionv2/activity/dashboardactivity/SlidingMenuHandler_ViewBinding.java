/*
 * Binds SlidingMenuHandler's list, user name, checkbox and group spinner from the inflated menu
 * view, and forwards spinner selections to groupSelected with the selected position. It has only
 * the explicit-root constructor, because the handler has no window of its own. unbind() nulls the
 * handler's fields and then removes the spinner listener through mSpinnerView; a second call
 * throws.
 */
package hu.gallaren.ginceptionv2.activity.dashboardactivity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hu.gallaren.ginceptionv2.R;

public final class SlidingMenuHandler_ViewBinding implements Unbinder {
  private SlidingMenuHandler target;

  /**
   * Raw reference to the spinner, kept so unbind() can remove the item-selected listener after the
   * handler's field is nulled.
   */
  private View mSpinnerView;

  public SlidingMenuHandler_ViewBinding(final SlidingMenuHandler target, View source) {
    this.target = target;

    View view;
    target.mRecyclerViewSlidingMenu = Utils.findRequiredViewAsType(source, R.id.recycler_view_vehicles, "field 'mRecyclerViewSlidingMenu'", RecyclerView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'mUserName'", TextView.class);
    target.mCheckboxShowMoving = Utils.findRequiredViewAsType(source, R.id.checkbox_show_moving, "field 'mCheckboxShowMoving'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.spinner_group, "field 'mSpinner' and method 'groupSelected'");
    // The view is looked up once and then cast separately, because it serves both as the typed
    // mSpinner field and as the AdapterView that receives the listener.
    target.mSpinner = Utils.castView(view, R.id.spinner_group, "field 'mSpinner'", AppCompatSpinner.class);
    mSpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }

      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // p2 is the spinner position, so 0 selects all vehicles and n selects group n-1 in
        // groupSelected.
        target.groupSelected(p2);
      }
    });
  }

  @Override
  public void unbind() {
    SlidingMenuHandler target = this.target;
    // The null check runs before any field is touched, so a repeated unbind throws without
    // clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewSlidingMenu = null;
    target.mUserName = null;
    target.mCheckboxShowMoving = null;
    target.mSpinner = null;

    ((AdapterView<?>) mSpinnerView).setOnItemSelectedListener(null);
    mSpinnerView = null;
  }
}
