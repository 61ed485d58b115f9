/*
 * Date picker dialog whose date limits can be set on the dialog itself. setMaxDate and setMinDate
 * pass a millisecond bound straight to the wrapped DatePicker, which then keeps the user's choice
 * inside that range.
 */
package hu.gallaren.ginceptionv2.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

public class CustomDatePickerDialog extends DatePickerDialog {

    private int mMaxYear;
    private int mMaxMonth;
    private int mMaxDay;

    private int mMinYear;
    private int mMinMonth;
    private int mMinDay;

    private boolean mIsFromMyUpdate;

    /**
     * The month is zero-based, as in Calendar.MONTH, and is passed unchanged to the platform
     * dialog.
     */
    public CustomDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
    }

    public void setMaxDate(long time) {
        getDatePicker().setMaxDate(time);
    }

    public void setMinDate(long time) {
        getDatePicker().setMinDate(time);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        super.onDateChanged(view, year, month, day);
    }
}
