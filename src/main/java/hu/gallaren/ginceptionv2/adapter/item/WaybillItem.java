/*
 * Displays one Etap of a waybill as a row: start and stop addresses, an icon for private or
 * business use, the scaled distance and the total duration. bindView hands the four address fields
 * to setFromAddress and setToAddress. These fall back to a placeholder text and style when a field
 * is empty. Clicking the row posts the etap on the application bus as an
 * OnRouteFragmentEtapSelectEvent.
 */
package hu.gallaren.ginceptionv2.adapter.item;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hu.gallaren.ginceptionv2.GinceptionApplication;
import hu.gallaren.ginceptionv2.R;
import hu.gallaren.ginceptionv2.domain.waybillresponse.Etap;
import hu.gallaren.ginceptionv2.event.OnRouteFragmentEtapSelectEvent;
import hu.gallaren.ginceptionv2.utils.DateTimeHelper;

public class WaybillItem implements View.OnClickListener {

    /**
     * Divisor of 1000 applied to getDistance before display; for example, 2500 becomes 2.5.
     */
    private static final int CHANGE_BETWEEN_METER_AND_KILOMETER = 1000;
    private final Etap mEtap;

    public WaybillItem(Etap etap) {
        mEtap = etap;
    }

    public void bindView(WaybillViewHolder holder, Context context) {
        setFromAddress(holder, context);
        setToAddress(holder, context);

        holder.mImageViewIcon.setImageResource(mEtap.isPrivate() ? R.drawable.ic_home_white_36dp : R.drawable.ic_business_white_36dp);
        // The float cast keeps the fraction: 2500 / 1000f gives 2.5, where integer division would
        // give 2.
        holder.mTextViewDistance.setText(context.getString(R.string.text_distance, mEtap.getDistance() / (float) CHANGE_BETWEEN_METER_AND_KILOMETER));
        // The shown duration is travel time plus stop time, summed before formatting. Travel 900
        // with stop 300 is formatted as 1200.
        holder.mTextViewDuration.setText(DateTimeHelper.getTimeDifference(mEtap.getTravelTime() + mEtap.getStopTime()));

        holder.mRoot.setOnClickListener(this);
    }

    /**
     * The street view takes address2 and the address view takes address1 of the start log. Each
     * empty value shows the no_address text with the placeholder style.
     */
    private void setFromAddress(WaybillViewHolder holder, Context context) {
        if (TextUtils.isEmpty(mEtap.getEtapLogStart().getAddress2())) {
            holder.mTextViewStreetFrom.setText(context.getString(R.string.no_address));
            // The style is reset on both branches because recycled holders keep whatever
            // appearance the previous etap left.
            setTextAppearance(holder.mTextViewStreetFrom, context, R.style.GinceptionNoAddressText);
        } else {
            holder.mTextViewStreetFrom.setText((mEtap.getEtapLogStart().getAddress2()));
            setTextAppearance(holder.mTextViewStreetFrom, context, R.style.GinceptionWaybillPrimaryText);
        }

        if (TextUtils.isEmpty(mEtap.getEtapLogStart().getAddress1())) {
            holder.mTextViewAddressFrom.setText(context.getString(R.string.no_address));
            setTextAppearance(holder.mTextViewAddressFrom, context, R.style.GinceptionNoAddressText);
        } else {
            holder.mTextViewAddressFrom.setText(mEtap.getEtapLogStart().getAddress1());
            setTextAppearance(holder.mTextViewAddressFrom, context, R.style.GinceptionWaybillPrimaryText);
        }
    }

    /**
     * Mirrors setFromAddress for the stop log, but non-empty values use the secondary text style
     * instead of the primary one.
     */
    private void setToAddress(WaybillViewHolder holder, Context context) {
        if (TextUtils.isEmpty(mEtap.getEtapLogStop().getAddress2())) {
            holder.mTextViewStreetTo.setText(context.getString(R.string.no_address));
            setTextAppearance(holder.mTextViewStreetTo, context, R.style.GinceptionNoAddressText);
        } else {
            holder.mTextViewStreetTo.setText(mEtap.getEtapLogStop().getAddress2());
            setTextAppearance(holder.mTextViewStreetTo, context, R.style.GinceptionWaybillSecondaryText);
        }

        if (TextUtils.isEmpty(mEtap.getEtapLogStop().getAddress1())) {
            holder.mTextViewAddressTo.setText(context.getString(R.string.no_address));
            setTextAppearance(holder.mTextViewAddressTo, context, R.style.GinceptionNoAddressText);
        } else {
            holder.mTextViewAddressTo.setText(mEtap.getEtapLogStop().getAddress1());
            setTextAppearance(holder.mTextViewAddressTo, context, R.style.GinceptionWaybillSecondaryText);
        }
    }

    @SuppressWarnings("deprecation")
    private void setTextAppearance(TextView textView, Context context, int resId) {
        // API 23 added the setTextAppearance that takes no Context; older versions go through the
        // deprecated overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(resId);
        } else {
            textView.setTextAppearance(context, resId);
        }
    }

    @Override
    public void onClick(View v) {
        // Posting goes through the shared application bus, so the row needs no reference to the
        // screen that reacts to it.
        GinceptionApplication.getBus().post(new OnRouteFragmentEtapSelectEvent(mEtap));

    }

    public static class WaybillViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_item_waybill_street_from)
        TextView mTextViewStreetFrom;
        @BindView(R.id.txt_item_waybill_address_from)
        TextView mTextViewAddressFrom;
        @BindView(R.id.txt_item_waybill_street_to)
        TextView mTextViewStreetTo;
        @BindView(R.id.txt_item_waybill_address_to)
        TextView mTextViewAddressTo;
        @BindView(R.id.img_waybill_item_icon)
        ImageView mImageViewIcon;
        @BindView(R.id.txt_item_waybill_duration)
        TextView mTextViewDuration;
        @BindView(R.id.txt_item_waybill_distance)
        TextView mTextViewDistance;

        /**
         * Kept so that bindView can attach the click listener to the whole row.
         */
        private final View mRoot;

        public WaybillViewHolder(View view) {
            super(view);
            this.mRoot = view;
            ButterKnife.bind(this, view);
        }

        public static WaybillViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            return new WaybillViewHolder(inflater.inflate(R.layout.item_waybill, parent, false));
        }
    }


}
