/*
 * Lets the user choose a date range and reports it to an OnRangeSetListener as a pair of
 * calendars. showDatePickerDialog opens a range picker bounded from three months ago to today, and
 * its result goes straight to the listener. The other onDateSet path works in two steps over
 * mStartDay: the first call stores the start and opens a second picker for the end day, and the
 * second call orders the two days and widens them to whole days. onCancel clears mStartDay so that
 * the next pick starts over.
 */
package hu.gallaren.ginceptionv2.utils;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import androidx.fragment.app.FragmentManager;

import com.wdullaer.materialdatetimepicker.date.MonthAdapter;
import com.wdullaer.materialdatetimepicker.date.range.RangeDatePickerDialog;

import hu.gallaren.ginceptionv2.R;
import hu.gallaren.ginceptionv2.dialog.WaybillDatePicker;

import java.util.Calendar;

/**
 * The helper class to control date picker dialogs
 */
public class DatePickerHelper implements DatePickerDialog.OnDateSetListener,
        RangeDatePickerDialog.OnDateSetListener, DialogInterface.OnCancelListener {

    public interface OnRangeSetListener {
        void onRangeSet(Calendar startDay, Calendar endDay);
    }

    /**
     * How many months back from today the range picker allows; Calendar.add clamps the day, so the
     * 31st moved into a 30-day month becomes the 30th.
     */
    private static final int WAYBILL_DATA_AVAILABLE_IN_MONTH = 3; // NOPMD
    /**
     * With MAX_MINUTE_OF_HOUR, sets the end calendar to 23:59 so the range covers the whole last
     * day.
     */
    private static final int MAX_HOUR_OF_DAY = 23;
    private static final int MAX_MINUTE_OF_HOUR = 59;
    /**
     * Start day from the first onDateSet call; null means the next call picks the start, and
     * non-null means it picks the end.
     */
    private MonthAdapter.CalendarDay mStartDay;

    private final OnRangeSetListener mOnRangeSetListener;
    private final FragmentManager mFragmentManager;

    public DatePickerHelper(OnRangeSetListener onRangeSetListener, FragmentManager fragmentManager) {
        mOnRangeSetListener = onRangeSetListener;
        mFragmentManager = fragmentManager;
    }

    public void showDatePickerDialog() {
        showMaterialDatePicker();
    }

    /**
     * Today is both the initial selection and the maximum; the minimum is a separate Calendar
     * moved back, so changing it leaves the maximum untouched.
     */
    private void showMaterialDatePicker() {

        Calendar maxAvailableDate = Calendar.getInstance();
        Calendar minAvailableDate = Calendar.getInstance();

        int year = maxAvailableDate.get(Calendar.YEAR);
        int month = maxAvailableDate.get(Calendar.MONTH);
        int day = maxAvailableDate.get(Calendar.DAY_OF_MONTH);

        RangeDatePickerDialog datePickerDialog = RangeDatePickerDialog.newInstance();

        // Passing this routes the range result to the three-argument onDateSet.
        datePickerDialog.initialize(this, year, month, day);
        datePickerDialog.setMaxDate(maxAvailableDate);

        minAvailableDate.add(Calendar.MONTH, -WAYBILL_DATA_AVAILABLE_IN_MONTH);
        datePickerDialog.setMinDate(minAvailableDate);

        datePickerDialog.show(mFragmentManager, FragmentTag.DIALOG_DATE_PICKER);
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // First pick: remember the start and open a second picker for the end day, with this as
        // both date and cancel listener. On a later pick with a null listener nothing happens.
        if (mStartDay == null) {
            mStartDay = new MonthAdapter.CalendarDay(year, month, day);

            // Start day was selected, now select the end day
            WaybillDatePicker
                    .newInstance(this, this, R.string.text_end_date)
                    .show(mFragmentManager, FragmentTag.DIALOG_TIME_PICKER);
        } else if (mOnRangeSetListener != null) {
            MonthAdapter.CalendarDay endDay = new MonthAdapter.CalendarDay(year, month, day);
            // End day was selected
            Calendar startCal = Calendar.getInstance();
            Calendar endCal = Calendar.getInstance();

            // compareTo returning 1 means the start comes after the end, so the days are swapped;
            // equal days take the else branch and give one day from 00:00 to 23:59. Only hour and
            // minute are set, so seconds and milliseconds keep the current clock values.
            if (mStartDay.compareTo(endDay) == 1) {
                // endDay is before mStartDay
                startCal.set(Calendar.YEAR, endDay.getYear());
                startCal.set(Calendar.MONTH, endDay.getMonth());
                startCal.set(Calendar.DAY_OF_MONTH, endDay.getDay());
                startCal.set(Calendar.HOUR_OF_DAY, 0);
                startCal.set(Calendar.MINUTE, 0);
                endCal.set(Calendar.YEAR, mStartDay.getYear());
                endCal.set(Calendar.MONTH, mStartDay.getMonth());
                endCal.set(Calendar.DAY_OF_MONTH, mStartDay.getDay());
                endCal.set(Calendar.HOUR_OF_DAY, MAX_HOUR_OF_DAY);
                endCal.set(Calendar.MINUTE, MAX_MINUTE_OF_HOUR);
            } else {
                // mStartDay is before endDay
                startCal.set(Calendar.YEAR, mStartDay.getYear());
                startCal.set(Calendar.MONTH, mStartDay.getMonth());
                startCal.set(Calendar.DAY_OF_MONTH, mStartDay.getDay());
                startCal.set(Calendar.HOUR_OF_DAY, 0);
                startCal.set(Calendar.MINUTE, 0);
                endCal.set(Calendar.YEAR, endDay.getYear());
                endCal.set(Calendar.MONTH, endDay.getMonth());
                endCal.set(Calendar.DAY_OF_MONTH, endDay.getDay());
                endCal.set(Calendar.HOUR_OF_DAY, MAX_HOUR_OF_DAY);
                endCal.set(Calendar.MINUTE, MAX_MINUTE_OF_HOUR);
            }
            mOnRangeSetListener.onRangeSet(startCal, endCal);
        }
    }

    /**
     * Range picker result, forwarded as given without reordering or time adjustment.
     */
    @Override
    public void onDateSet(
            com.wdullaer.materialdatetimepicker.date.DatePickerDialog datePickerDialog,
            Calendar startDay, Calendar endDay) {
        if (mOnRangeSetListener != null) {
            mOnRangeSetListener.onRangeSet(startDay, endDay);
        }
    }

    /**
     * Resets the two-step flow so the next onDateSet is treated as a start day.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        mStartDay = null;
    }
}
