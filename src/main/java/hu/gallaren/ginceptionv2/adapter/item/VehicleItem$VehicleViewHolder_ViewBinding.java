/*
 * Connects the six annotated text views of a vehicle row holder to views found by id in the row,
 * and nulls them on unbind. Each lookup checks that the view exists and has the right type. A row
 * layout that lacks one of these ids, or uses another view type for it, fails when the binding is
 * built.
 */
package hu.gallaren.ginceptionv2.adapter.item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hu.gallaren.ginceptionv2.R;

public class VehicleItem$VehicleViewHolder_ViewBinding implements Unbinder {
  private VehicleItem.VehicleViewHolder target;

  public VehicleItem$VehicleViewHolder_ViewBinding(VehicleItem.VehicleViewHolder target,
      View source) {
    this.target = target;

    target.mPlateNumber = Utils.findRequiredViewAsType(source, R.id.txt_sliding_menu_platenumber, "field 'mPlateNumber'", TextView.class);
    target.mAddress1 = Utils.findRequiredViewAsType(source, R.id.txt_sliding_menu_address1, "field 'mAddress1'", TextView.class);
    target.mAddress2 = Utils.findRequiredViewAsType(source, R.id.txt_sliding_menu_address2, "field 'mAddress2'", TextView.class);
    target.mPoi = Utils.findRequiredViewAsType(source, R.id.txt_sliding_menu_poi, "field 'mPoi'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.txt_sliding_menu_date, "field 'mDate'", TextView.class);
    target.mSpeed = Utils.findRequiredViewAsType(source, R.id.txt_sliding_menu_speed, "field 'mSpeed'", TextView.class);
  }

  @Override
  public void unbind() {
    VehicleItem.VehicleViewHolder target = this.target;
    // The target is cleared right after this check, so unbind can run only once per binding and a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlateNumber = null;
    target.mAddress1 = null;
    target.mAddress2 = null;
    target.mPoi = null;
    target.mDate = null;
    target.mSpeed = null;
  }
}
