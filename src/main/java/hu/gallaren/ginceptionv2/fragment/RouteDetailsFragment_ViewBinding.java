/*
 * Wires the views of the route details layout into the fields of RouteDetailsFragment, and clears
 * them again. The constructor looks up each view in source by its resource id and stores it on the
 * target. unbind then nulls every one of those fields and drops the target reference. A binding
 * can be unbound only once; a second call throws because the target is already gone.
 */
package hu.gallaren.ginceptionv2.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hu.gallaren.ginceptionv2.R;

public class RouteDetailsFragment_ViewBinding implements Unbinder {
  private RouteDetailsFragment target;

  public RouteDetailsFragment_ViewBinding(RouteDetailsFragment target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, when source lacks the id or the view has another
    // type, so the layout must contain all thirteen views.
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.txt_pager_item_route_title, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewActualSpeed = Utils.findRequiredViewAsType(source, R.id.txt_pager_item_route_actual_speed, "field 'mTextViewActualSpeed'", TextView.class);
    target.mTextViewActualDistance = Utils.findRequiredViewAsType(source, R.id.txt_pager_item_route_actual_distance, "field 'mTextViewActualDistance'", TextView.class);
    target.mTextViewActualTime = Utils.findRequiredViewAsType(source, R.id.txt_pager_item_route_actual_time, "field 'mTextViewActualTime'", TextView.class);
    target.mTextViewActualFuel = Utils.findRequiredViewAsType(source, R.id.txt_pager_item_route_actual_fuel, "field 'mTextViewActualFuel'", TextView.class);
    // This is the one SeekBar; the last lookup is an ImageView, and every other one is a TextView.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_fragment_route_details, "field 'mSeekBar'", SeekBar.class);
    target.mTextViewMaxSpeed = Utils.findRequiredViewAsType(source, R.id.txt_pager_item_route_max_speed, "field 'mTextViewMaxSpeed'", TextView.class);
    target.mTextViewDistance = Utils.findRequiredViewAsType(source, R.id.txt_pager_item_route_distance, "field 'mTextViewDistance'", TextView.class);
    target.mTextViewTimeTravel = Utils.findRequiredViewAsType(source, R.id.txt_pager_item_route_time_travel, "field 'mTextViewTimeTravel'", TextView.class);
    target.mTextViewTimeStop = Utils.findRequiredViewAsType(source, R.id.txt_pager_item_route_time_stop, "field 'mTextViewTimeStop'", TextView.class);
    target.mTextViewTimeStart = Utils.findRequiredViewAsType(source, R.id.txt_pager_item_route_time_start, "field 'mTextViewTimeStart'", TextView.class);
    target.mTextViewTimeEnd = Utils.findRequiredViewAsType(source, R.id.txt_pager_item_route_time_end, "field 'mTextViewTimeEnd'", TextView.class);
    target.mRouteType = Utils.findRequiredViewAsType(source, R.id.img_route_type, "field 'mRouteType'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before this.target is nulled, so the fields below can still
    // be cleared after the guard against a repeated call is armed.
    RouteDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field lets the old view hierarchy be released; fragment code that reads
    // these fields after unbind sees null.
    target.mTextViewTitle = null;
    target.mTextViewActualSpeed = null;
    target.mTextViewActualDistance = null;
    target.mTextViewActualTime = null;
    target.mTextViewActualFuel = null;
    target.mSeekBar = null;
    target.mTextViewMaxSpeed = null;
    target.mTextViewDistance = null;
    target.mTextViewTimeTravel = null;
    target.mTextViewTimeStop = null;
    target.mTextViewTimeStart = null;
    target.mTextViewTimeEnd = null;
    target.mRouteType = null;
  }
}
