/*
 * Plain stand-in for a base class of the forked material date picker
 * (com.wdullaer.materialdatetimepicker): no served version of that library fits the project's
 * range classes, so this is written from what those classes and DatePickerHelper call.
 */
package com.wdullaer.materialdatetimepicker.date;

import java.util.Calendar;

/**
 * What the day picker asks of its dialog: the allowed span and the selected day.
 */
public interface DatePickerController {

    /** True when the day (month 0-based) lies before the min date or after the max date. */
    boolean isOutOfRange(int year, int month, int day);

    /** First allowed day; the picker lists the months from this one's month. */
    Calendar getStartDate();

    /** Last allowed day; the picker lists the months up to this one's month. */
    Calendar getEndDate();

    MonthAdapter.CalendarDay getSelectedDay();

    void onDayOfMonthSelected(int year, int month, int day);

    void tryVibrate();
}
