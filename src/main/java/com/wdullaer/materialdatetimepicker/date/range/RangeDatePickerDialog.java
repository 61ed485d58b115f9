/*
 * Turns the single-date picker dialog into a date-range picker: it stores its own range listener,
 * rewires the OK and Cancel buttons, and reads the range from the RangeDayPickerView held in
 * mDayPickerView. Taps on days build the range inside that view's adapter. OK reports the start
 * and end calendars only once a range exists, then dismisses. Cancel first clears a chosen range,
 * and only closes the dialog when nothing is chosen. Callers should use initialize here, not the
 * base version, or mCallBack stays unset and no range is ever reported.
 */
package com.wdullaer.materialdatetimepicker.date.range;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.wdullaer.materialdatetimepicker.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

public class RangeDatePickerDialog extends DatePickerDialog {

    /**
     * Range listener kept apart from the base class's single-date callback, which initialize
     * leaves null.
     */
    private OnDateSetListener mCallBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base layout is built first so the buttons exist; their listeners are then replaced
        // with the range-aware ones below.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        Button cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new OnCancelButtonClickListener());

        Button ok = view.findViewById(R.id.ok);
        ok.setOnClickListener(new OnOkButtonClickListener());

        return view;
    }

    private void resetDateRange() {
        ((RangeDayPickerView) mDayPickerView).resetRange();
    }

    public void initialize(OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        // Null is passed so the base dialog has no single-date callback to fire; the range
        // listener is kept here instead.
        super.initialize(null, year, monthOfYear, dayOfMonth);
        this.mCallBack = callBack;
    }

    @Override
    public void notifyOnDateListener() {
        // With no listener set, OK still dismisses but reports nothing.
        if (mCallBack != null) {
            Calendar start = ((RangeDayPickerView) mDayPickerView).getRangeBoundStart();
            Calendar end = ((RangeDayPickerView) mDayPickerView).getRangeBoundEnd();

            mCallBack.onDateSet(this, start, end);
        }
    }

    public final class OnCancelButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            tryVibrate();
            if (getDialog() != null) {
                // Cancel works in two steps when a range is chosen: the first press clears it and
                // leaves the dialog open, and the next press cancels the dialog.
                if (((RangeDayPickerView) mDayPickerView).isRangeDateSetted()) {
                    resetDateRange();
                } else {
                    getDialog().cancel();
                }
            }
        }
    }

    public final class OnOkButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            tryVibrate();
            if (getDialog() != null) {
                // With no day tapped yet, OK does nothing beyond vibrating, because the range
                // getters need a chosen day.
                if (((RangeDayPickerView) mDayPickerView).isRangeDateSetted()) {
                    notifyOnDateListener();
                    dismiss();
                }
            } else {
                tryVibrate();
            }
        }
    }

    public static RangeDatePickerDialog newInstance() {
        return new RangeDatePickerDialog();
    }

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, Calendar startDate, Calendar endDate);
    }
}
