/*
 * Plain stand-in for a base class of the forked material date picker
 * (com.wdullaer.materialdatetimepicker): no served version of that library fits the project's
 * range classes, so this is written from what those classes and DatePickerHelper call.
 */
package com.wdullaer.materialdatetimepicker.date;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Calendar;

/**
 * The months from the controller's start date to its end date, both months included; item i is
 * the first day of the i-th month.
 */
public abstract class MonthAdapter extends BaseAdapter {

    protected final Context mContext;
    protected final DatePickerController mController;

    public MonthAdapter(Context context, DatePickerController controller) {
        mContext = context;
        mController = controller;
    }

    @Override
    public int getCount() {
        return monthIndex(mController.getEndDate()) - monthIndex(mController.getStartDate()) + 1;
    }

    @Override
    public CalendarDay getItem(int position) {
        int index = monthIndex(mController.getStartDate()) + position;
        return new CalendarDay(index / 12, index % 12, 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MonthView view = convertView instanceof MonthView
                ? (MonthView) convertView : createMonthView(mContext);
        CalendarDay month = getItem(position);
        view.setMonth(this, month.getYear(), month.getMonth());
        return view;
    }

    public abstract MonthView createMonthView(Context context);

    /** A month view reports a tapped day that is not out of range. */
    protected void onDayTapped(CalendarDay day) {
        mController.tryVibrate();
        mController.onDayOfMonthSelected(day.getYear(), day.getMonth(), day.getDay());
        notifyDataSetChanged();
    }

    private static int monthIndex(Calendar date) {
        return date.get(Calendar.YEAR) * 12 + date.get(Calendar.MONTH);
    }

    /** A day; month is 0-based as in Calendar. */
    public static class CalendarDay {

        private final int mYear;
        private final int mMonth;
        private final int mDay;

        public CalendarDay(int year, int month, int day) {
            mYear = year;
            mMonth = month;
            mDay = day;
        }

        public int getYear() {
            return mYear;
        }

        public int getMonth() {
            return mMonth;
        }

        public int getDay() {
            return mDay;
        }

        /** Answers exactly -1, 0 or 1 (earlier, same, later day): callers compare with == 1. */
        public int compareTo(CalendarDay other) {
            int diff = mYear != other.mYear ? mYear - other.mYear
                    : mMonth != other.mMonth ? mMonth - other.mMonth
                    : mDay - other.mDay;
            return Integer.signum(diff);
        }
    }
}
