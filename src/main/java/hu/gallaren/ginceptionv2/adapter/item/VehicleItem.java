/*
 * Renders one Vehicle as a selectable row: plate number, two address lines, an optional point of
 * interest, timestamp and speed. The speed is coloured by the ignition flag. Empty addresses fall
 * back to a placeholder with a distinct style, and the caller supplies the row's selected state. A
 * click on the row posts the vehicle on the application bus.
 */
package hu.gallaren.ginceptionv2.adapter.item;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hu.gallaren.ginceptionv2.GinceptionApplication;
import hu.gallaren.ginceptionv2.R;
import hu.gallaren.ginceptionv2.domain.grouplist.Vehicle;
import hu.gallaren.ginceptionv2.event.OnVehicleSelectEvent;
import hu.gallaren.ginceptionv2.utils.DateTimeHelper;

public class VehicleItem implements View.OnClickListener {

    private final Vehicle mVehicle;

    public VehicleItem(Vehicle vehicle) {
        this.mVehicle = vehicle;

    }

    public Vehicle getVehicle() {
        return mVehicle;
    }

    public void bindViewHolder(VehicleViewHolder holder, boolean isSelected, Context context) {
        holder.mRootView.setOnClickListener(this);
        // The caller supplies the selected state on each bind; the item itself does not store it.
        holder.mRootView.setSelected(isSelected);

        holder.mPlateNumber.setText(mVehicle.getData().getPlateNumber());

        setAddressTextView(holder.mAddress1, mVehicle.getData().getAddressPrimary(), context);
        setAddressTextView(holder.mAddress2, mVehicle.getData().getAddressSecondary(), context);


        setPoiTextView(holder.mPoi, context);

        holder.mDate.setText(DateTimeHelper.getFullDate(mVehicle.getData().getTimeStamp()));
        holder.mSpeed.setText(context.getString(R.string.text_speed, mVehicle.getData().getSpeed()));

        // Only an ignition value of exactly 1 gives green. 0 or any other value, such as 2, gives
        // red.
        if (mVehicle.getData().getIgn() == 1) {
            holder.mSpeed.setTextColor(context.getResources().getColor(R.color.ginception_green_light));
        } else {
            holder.mSpeed.setTextColor(context.getResources().getColor(R.color.ginception_red_light));
        }

    }

    /**
     * Both branches set the text and the style, because a recycled view may still carry the
     * placeholder style from an earlier row. TextUtils.isEmpty treats both null and "" as empty.
     */
    private void setAddressTextView(TextView textView, String address, Context context) {
        if (TextUtils.isEmpty(address)) {
            textView.setText(R.string.no_address);
            setTextAppearance(textView, context, R.style.GinceptionNoAddressText);
        } else {
            textView.setText(address);
            setTextAppearance(textView, context, R.style.GinceptionItemDescription);
        }
    }

    private void setPoiTextView(TextView textView, Context context) {
        if (TextUtils.isEmpty(mVehicle.getData().getPOI())) {
            // Clearing to an empty string keeps a recycled row from showing the previous vehicle's
            // POI.
            textView.setText("");
        } else {
            textView.setText(context.getString(R.string.text_poi, mVehicle.getData().getPOI()));
        }
    }

    @SuppressWarnings("deprecation")
    private void setTextAppearance(TextView textView, Context context, int resId) {
        // The single-argument setTextAppearance exists from API 23. Older devices need the Context
        // overload, which is why the deprecation warning is suppressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(resId);
        } else {
            textView.setTextAppearance(context, resId);
        }
    }

    @Override
    public void onClick(View v) {
        GinceptionApplication.getBus().post(new OnVehicleSelectEvent(mVehicle));

    }

    public static class VehicleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_sliding_menu_platenumber)
        TextView mPlateNumber;
        @BindView(R.id.txt_sliding_menu_address1)
        TextView mAddress1;
        @BindView(R.id.txt_sliding_menu_address2)
        TextView mAddress2;
        @BindView(R.id.txt_sliding_menu_poi)
        TextView mPoi;
        @BindView(R.id.txt_sliding_menu_date)
        TextView mDate;
        @BindView(R.id.txt_sliding_menu_speed)
        TextView mSpeed;
        private final View mRootView;

        public VehicleViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
            this.mRootView = rootView;
        }
    }
}
