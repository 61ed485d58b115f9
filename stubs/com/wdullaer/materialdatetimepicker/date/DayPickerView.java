/*
 * Plain stand-in for a base class of the forked material date picker
 * (com.wdullaer.materialdatetimepicker): no served version of that library fits the project's
 * range classes, so this is written from what those classes and DatePickerHelper call.
 */
package com.wdullaer.materialdatetimepicker.date;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.Calendar;

/**
 * A list of month views, one row per month between the controller's start and end dates.
 */
public abstract class DayPickerView extends ListView {

    protected MonthAdapter mAdapter;

    /** For inflation; without a controller no months are listed. */
    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DayPickerView(Context context, DatePickerController controller) {
        super(context);
        setDivider(null);
        mAdapter = createMonthAdapter(context, controller);
        setAdapter(mAdapter);

        // Open at the month of the selected day.
        MonthAdapter.CalendarDay selected = controller.getSelectedDay();
        Calendar start = controller.getStartDate();
        int position = (selected.getYear() - start.get(Calendar.YEAR)) * 12
                + selected.getMonth() - start.get(Calendar.MONTH);
        if (position >= 0 && position < mAdapter.getCount()) {
            setSelection(position);
        }
    }

    public abstract MonthAdapter createMonthAdapter(Context context, DatePickerController controller);
}
