/*
 * Month-list adapter that records a date range from day taps and passes it to each month page it
 * binds. The first tap sets both ends to the same day, and every later tap moves only the second
 * end, until resetRange clears both. getView hands each RangeMonthView the two ends in ascending
 * order. The start and end getters turn the unordered pair into calendars covering whole days.
 */
package com.wdullaer.materialdatetimepicker.date.range;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.wdullaer.materialdatetimepicker.date.DatePickerController;
import com.wdullaer.materialdatetimepicker.date.MonthAdapter;
import com.wdullaer.materialdatetimepicker.date.MonthView;

import java.util.Calendar;

public class RangeMonthAdapter extends MonthAdapter {

    /**
     * First tapped day, fixed until resetRange; mRangeDateTwo follows the latest tap.
     */
    private CalendarDay mRangeDateOne;
    private CalendarDay mRangeDateTwo;

    public RangeMonthAdapter(Context context, DatePickerController controller) {
        super(context, controller);
    }

    public CalendarDay getRangeDateOne() {
        return mRangeDateOne;
    }

    /**
     * Throws if no day has been tapped. The earlier of the two days is used, at 00:00; seconds and
     * milliseconds are left as Calendar.getInstance() set them. Example: taps on the 10th and then
     * the 3rd give the 3rd at 00:00.
     */
    public Calendar getRangeDateStart() {
        Calendar date = Calendar.getInstance();

        if (mRangeDateOne.compareTo(mRangeDateTwo) == 1) {
            date.set(Calendar.YEAR, mRangeDateTwo.getYear());
            date.set(Calendar.MONTH, mRangeDateTwo.getMonth());
            date.set(Calendar.DAY_OF_MONTH, mRangeDateTwo.getDay());
            date.set(Calendar.HOUR_OF_DAY, 0);
            date.set(Calendar.MINUTE, 0);
        } else {
            date.set(Calendar.YEAR, mRangeDateOne.getYear());
            date.set(Calendar.MONTH, mRangeDateOne.getMonth());
            date.set(Calendar.DAY_OF_MONTH, mRangeDateOne.getDay());
            date.set(Calendar.HOUR_OF_DAY, 0);
            date.set(Calendar.MINUTE, 0);
        }

        return date;
    }

    /**
     * Mirrors getRangeDateStart, taking the later day at 23:59. Example: taps on the 10th and then
     * the 3rd give the 10th at 23:59. If both ends are the same day, the range covers that single
     * day.
     */
    public Calendar getRangeDateEnd() {
        Calendar date = Calendar.getInstance();

        if (mRangeDateTwo.compareTo(mRangeDateOne) == 1) {
            date.set(Calendar.YEAR, mRangeDateTwo.getYear());
            date.set(Calendar.MONTH, mRangeDateTwo.getMonth());
            date.set(Calendar.DAY_OF_MONTH, mRangeDateTwo.getDay());
            date.set(Calendar.HOUR_OF_DAY, 23);
            date.set(Calendar.MINUTE, 59);
        } else {
            date.set(Calendar.YEAR, mRangeDateOne.getYear());
            date.set(Calendar.MONTH, mRangeDateOne.getMonth());
            date.set(Calendar.DAY_OF_MONTH, mRangeDateOne.getDay());
            date.set(Calendar.HOUR_OF_DAY, 23);
            date.set(Calendar.MINUTE, 59);
        }

        return date;
    }

    public void resetRange() {
        mRangeDateOne = null;
        mRangeDateTwo = null;
        // Redraws the visible months so the cleared range disappears at once.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        RangeMonthView monthView = (RangeMonthView) view;

        // Every bound view is given a range, including null, so a recycled month page never keeps
        // a range from an earlier binding. The ends are ordered because RangeMonthView tests start
        // <= day <= end.
        if (mRangeDateOne != null && mRangeDateTwo != null) {
            if (mRangeDateOne.compareTo(mRangeDateTwo) == -1) {
                monthView.setRangeDate(mRangeDateOne, mRangeDateTwo);
            } else {
                monthView.setRangeDate(mRangeDateTwo, mRangeDateOne);
            }
        } else {
            monthView.setRangeDate(null, null);
        }

        return view;
    }

    @Override
    protected void onDayTapped(CalendarDay day) {
        super.onDayTapped(day);

        // The first tap opens a one-day range; later taps extend or shrink it from that fixed
        // anchor.
        if (mRangeDateOne == null) {
            mRangeDateOne = day;
            mRangeDateTwo = day;
        } else {
            mRangeDateTwo = day;
        }
    }

    @Override
    public MonthView createMonthView(Context context) {
        return new RangeMonthView(context, null, mController);
    }
}
