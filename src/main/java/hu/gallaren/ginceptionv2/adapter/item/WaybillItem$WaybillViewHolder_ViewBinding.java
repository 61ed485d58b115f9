/*
 * Ties the seven annotated views of a waybill row holder (six text views and the icon image) to
 * views found by id in the row, and sets them back to null on unbind. Every lookup is required and
 * typed. The row layout must therefore contain each id with a matching view class, or building the
 * binding fails.
 */
package hu.gallaren.ginceptionv2.adapter.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hu.gallaren.ginceptionv2.R;

public class WaybillItem$WaybillViewHolder_ViewBinding implements Unbinder {
  private WaybillItem.WaybillViewHolder target;

  public WaybillItem$WaybillViewHolder_ViewBinding(WaybillItem.WaybillViewHolder target,
      View source) {
    this.target = target;

    target.mTextViewStreetFrom = Utils.findRequiredViewAsType(source, R.id.txt_item_waybill_street_from, "field 'mTextViewStreetFrom'", TextView.class);
    target.mTextViewAddressFrom = Utils.findRequiredViewAsType(source, R.id.txt_item_waybill_address_from, "field 'mTextViewAddressFrom'", TextView.class);
    target.mTextViewStreetTo = Utils.findRequiredViewAsType(source, R.id.txt_item_waybill_street_to, "field 'mTextViewStreetTo'", TextView.class);
    target.mTextViewAddressTo = Utils.findRequiredViewAsType(source, R.id.txt_item_waybill_address_to, "field 'mTextViewAddressTo'", TextView.class);
    target.mTextViewDuration = Utils.findRequiredViewAsType(source, R.id.txt_item_waybill_duration, "field 'mTextViewDuration'", TextView.class);
    target.mTextViewDistance = Utils.findRequiredViewAsType(source, R.id.txt_item_waybill_distance, "field 'mTextViewDistance'", TextView.class);
    // The icon is the only lookup typed as ImageView; the others expect TextView.
    target.mImageViewIcon = Utils.findRequiredViewAsType(source, R.id.img_waybill_item_icon, "field 'mImageViewIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    WaybillItem.WaybillViewHolder target = this.target;
    // The target reference is dropped before the fields are cleared, so a repeated unbind hits
    // this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewStreetFrom = null;
    target.mTextViewAddressFrom = null;
    target.mTextViewStreetTo = null;
    target.mTextViewAddressTo = null;
    target.mTextViewDuration = null;
    target.mTextViewDistance = null;
    target.mImageViewIcon = null;
  }
}
