/*
 * Month page that paints every day inside the adapter-supplied range, ends included, with the
 * selection circle and the selected text colour. The adapter sets the range through setRangeDate
 * before drawing. drawMonthDay then checks each day against it.
 */
package com.wdullaer.materialdatetimepicker.date.range;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.wdullaer.materialdatetimepicker.date.DatePickerController;
import com.wdullaer.materialdatetimepicker.date.MonthAdapter;
import com.wdullaer.materialdatetimepicker.date.MonthView;

public class RangeMonthView extends MonthView {

    private MonthAdapter.CalendarDay mRangeStartDate;
    private MonthAdapter.CalendarDay mRangeEndDate;

    public RangeMonthView(Context context, AttributeSet attr, DatePickerController controller) {
        super(context, attr, controller);
    }

    /**
     * Expects one <= two; RangeMonthAdapter.getView orders them before calling.
     */
    public void setRangeDate(MonthAdapter.CalendarDay one, MonthAdapter.CalendarDay two) {
        mRangeStartDate = one;
        mRangeEndDate = two;
    }

    private boolean isDayInSelectedRange(final int year, final int month, final int day) {
        // With no range chosen, no day is painted as selected.
        if (mRangeEndDate == null || mRangeStartDate == null) return false;

        MonthAdapter.CalendarDay calDay = new MonthAdapter.CalendarDay(year, month, day);

        // Both bounds are inclusive. Example: with range 3–10, day 10 compares equal to the end,
        // so it is in range; day 11 is not.
        boolean ge = calDay.compareTo(mRangeStartDate) != -1;
        boolean le = calDay.compareTo(mRangeEndDate) != 1;

        return ge && le;
    }

    @Override
    public void drawMonthDay(Canvas canvas, int year, int month, int day, int x, int y, int startX,
                                int stopX, int startY, int stopY) {
        if (isDayInSelectedRange(year, month, day)) {
            // The circle is drawn before the text so the number stays on top; its centre is raised
            // by a third of the text size.
            canvas.drawCircle(x, y - (MINI_DAY_NUMBER_TEXT_SIZE / 3), DAY_SELECTED_CIRCLE_SIZE,
                    mSelectedCirclePaint);
        }

        if (isHighlighted(year, month, day)) {
            mMonthNumPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        } else {
            mMonthNumPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        }

        final boolean isOutOfRange = mController.isOutOfRange(year, month, day);
        // Colour priority: disabled beats in-range, in-range beats today, and today beats
        // highlighted. An out-of-range day inside the selection still gets the circle, but in the
        // disabled colour.
        if (isOutOfRange) {
            mMonthNumPaint.setColor(mDisabledDayTextColor);
        } else if (isDayInSelectedRange(year, month, day)) {
            mMonthNumPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            mMonthNumPaint.setColor(mSelectedDayTextColor);
        } else if (mHasToday && mToday == day) {
            mMonthNumPaint.setColor(mTodayNumberColor);
        } else {
            mMonthNumPaint.setColor(isHighlighted(year, month, day) ?
                    mHighlightedDayTextColor : mDayTextColor);
        }

        // Draw the day number
        canvas.drawText(String.format("%d", day), x, y, mMonthNumPaint);
    }
}
