/*
 * Day-picker list view for range selection: it makes its month pages come from a RangeMonthAdapter
 * and exposes that adapter's range state to the dialog.
 */
package com.wdullaer.materialdatetimepicker.date.range;

import android.content.Context;
import android.util.AttributeSet;

import com.wdullaer.materialdatetimepicker.date.DatePickerController;
import com.wdullaer.materialdatetimepicker.date.DayPickerView;
import com.wdullaer.materialdatetimepicker.date.MonthAdapter;

import java.util.Calendar;

public class RangeDayPickerView extends DayPickerView {

    private DatePickerController mController;

    public RangeDayPickerView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public RangeDayPickerView(Context context, DatePickerController controller) {
        super(context, controller);

        mController = controller;
    }

    public boolean isRangeDateSetted() {
        // The first tapped day is set only together with the second, so a non-null first day means
        // a whole range exists.
        return ((RangeMonthAdapter) mAdapter).getRangeDateOne() != null;
    }

    /**
     * Like getRangeBoundEnd, this needs a chosen range; call isRangeDateSetted first.
     */
    public Calendar getRangeBoundStart() {
        return ((RangeMonthAdapter) mAdapter).getRangeDateStart();
    }

    public Calendar getRangeBoundEnd() {
        return ((RangeMonthAdapter) mAdapter).getRangeDateEnd();
    }

    public void resetRange() {
        // Unlike the getters, this tolerates a missing adapter and then does nothing.
        if (mAdapter != null)
            ((RangeMonthAdapter) mAdapter).resetRange();
    }

    @Override
    public MonthAdapter createMonthAdapter(Context context, DatePickerController controller) {
        // The casts in this class rely on mAdapter being the RangeMonthAdapter returned here.
        return new RangeMonthAdapter(context, controller);
    }
}
