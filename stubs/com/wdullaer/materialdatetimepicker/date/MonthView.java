/*
 * Plain stand-in for a base class of the forked material date picker
 * (com.wdullaer.materialdatetimepicker): no served version of that library fits the project's
 * range classes, so this is written from what those classes and DatePickerHelper call.
 */
package com.wdullaer.materialdatetimepicker.date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Locale;

/**
 * One month as a grid: a header (month title, weekday names) and below it 6 rows of ROW_HEIGHT,
 * 7 columns of width/7, the first column being the locale's first day of the week. Subclasses draw
 * each day in drawMonthDay; a tap (ACTION_UP) on a day that is not out of range goes to the
 * adapter's onDayTapped.
 */
public abstract class MonthView extends View {

    private static final int ROWS = 6;
    private static final int DEFAULT_ACCENT_COLOR = 0xFF009688;

    protected final int MINI_DAY_NUMBER_TEXT_SIZE;
    protected final int DAY_SELECTED_CIRCLE_SIZE;
    private final int mHeaderHeight;
    private final int mRowHeight;

    protected final DatePickerController mController;

    protected final Paint mMonthNumPaint;
    protected final Paint mSelectedCirclePaint;
    private final Paint mHeaderPaint;

    protected final int mDayTextColor;
    protected final int mTodayNumberColor;
    protected final int mDisabledDayTextColor;
    protected final int mHighlightedDayTextColor;
    protected final int mSelectedDayTextColor;

    /** Whether today is in this month, and then its day of month. */
    protected boolean mHasToday;
    protected int mToday = -1;

    private MonthAdapter mAdapter;
    private int mYear;
    private int mMonth;
    private int mDaysInMonth;
    /** Column of the 1st of the month. */
    private int mFirstColumn;
    private final int mWeekStart = Calendar.getInstance().getFirstDayOfWeek();

    public MonthView(Context context, AttributeSet attrs, DatePickerController controller) {
        super(context, attrs);
        mController = controller;

        MINI_DAY_NUMBER_TEXT_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics());
        DAY_SELECTED_CIRCLE_SIZE = dp(16);
        mHeaderHeight = dp(56);
        mRowHeight = dp(44);

        int accent = DEFAULT_ACCENT_COLOR;
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            accent = value.data;
        }
        mDayTextColor = 0xDE000000;
        mDisabledDayTextColor = 0x42000000;
        mTodayNumberColor = accent;
        mHighlightedDayTextColor = accent;
        mSelectedDayTextColor = 0xFFFFFFFF;

        mMonthNumPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMonthNumPaint.setTextAlign(Paint.Align.CENTER);
        mMonthNumPaint.setTextSize(MINI_DAY_NUMBER_TEXT_SIZE);
        mMonthNumPaint.setStyle(Paint.Style.FILL);

        mSelectedCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectedCirclePaint.setColor(accent);
        mSelectedCirclePaint.setStyle(Paint.Style.FILL);

        mHeaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHeaderPaint.setTextAlign(Paint.Align.CENTER);
        mHeaderPaint.setColor(mDayTextColor);
    }

    /**
     * Draws one day: (x, y) is the centre of the cell's text baseline, the start/stop values the
     * cell's bounds.
     */
    public abstract void drawMonthDay(Canvas canvas, int year, int month, int day, int x, int y,
                                      int startX, int stopX, int startY, int stopY);

    /** The last selected day is the highlighted one. */
    protected boolean isHighlighted(int year, int month, int day) {
        MonthAdapter.CalendarDay selected = mController.getSelectedDay();
        return selected != null
                && selected.compareTo(new MonthAdapter.CalendarDay(year, month, day)) == 0;
    }

    /** The centre of day's cell in this view's coordinates; a tap there selects the day. */
    public Point getDayCenter(int day) {
        int index = mFirstColumn + day - 1;
        float cellWidth = getWidth() / 7f;
        return new Point((int) ((index % 7 + 0.5f) * cellWidth),
                mHeaderHeight + (index / 7) * mRowHeight + mRowHeight / 2);
    }

    void setMonth(MonthAdapter adapter, int year, int month) {
        mAdapter = adapter;
        mYear = year;
        mMonth = month;

        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month, 1);
        mDaysInMonth = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        mFirstColumn = (first.get(Calendar.DAY_OF_WEEK) - mWeekStart + 7) % 7;

        Calendar today = Calendar.getInstance();
        mHasToday = today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) == month;
        mToday = mHasToday ? today.get(Calendar.DAY_OF_MONTH) : -1;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? 7 * mRowHeight : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, mHeaderHeight + ROWS * mRowHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAdapter == null) {
            return;
        }
        float cellWidth = getWidth() / 7f;

        // Header: the month's name, then the weekday names.
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(mYear, mMonth, 1);
        mHeaderPaint.setTextSize(MINI_DAY_NUMBER_TEXT_SIZE);
        String title = DateUtils.formatDateTime(getContext(), first.getTimeInMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY);
        canvas.drawText(title, getWidth() / 2f, mHeaderHeight / 2f - dp(4), mHeaderPaint);

        mHeaderPaint.setTextSize(MINI_DAY_NUMBER_TEXT_SIZE * 3 / 4);
        Calendar weekday = Calendar.getInstance();
        for (int column = 0; column < 7; column++) {
            weekday.set(Calendar.DAY_OF_WEEK, (mWeekStart - 1 + column) % 7 + 1);
            String name = weekday.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT,
                    Locale.getDefault());
            canvas.drawText(name, (column + 0.5f) * cellWidth, mHeaderHeight - dp(6), mHeaderPaint);
        }

        for (int day = 1; day <= mDaysInMonth; day++) {
            int index = mFirstColumn + day - 1;
            int startX = (int) (index % 7 * cellWidth);
            int stopX = (int) ((index % 7 + 1) * cellWidth);
            int startY = mHeaderHeight + index / 7 * mRowHeight;
            int stopY = startY + mRowHeight;
            Point center = getDayCenter(day);
            drawMonthDay(canvas, mYear, mMonth, day, center.x,
                    center.y + MINI_DAY_NUMBER_TEXT_SIZE / 3, startX, stopX, startY, stopY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int day = getDayFromLocation(event.getX(), event.getY());
            if (day > 0 && mAdapter != null && !mController.isOutOfRange(mYear, mMonth, day)) {
                mAdapter.onDayTapped(new MonthAdapter.CalendarDay(mYear, mMonth, day));
            }
        }
        return true;
    }

    /** The day whose cell holds (x, y), or -1 outside the days. */
    private int getDayFromLocation(float x, float y) {
        if (y < mHeaderHeight || x < 0 || x >= getWidth() || getWidth() == 0) {
            return -1;
        }
        int row = (int) ((y - mHeaderHeight) / mRowHeight);
        int column = (int) (x * 7 / getWidth());
        int day = row * 7 + column - mFirstColumn + 1;
        return day >= 1 && day <= mDaysInMonth ? day : -1;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
