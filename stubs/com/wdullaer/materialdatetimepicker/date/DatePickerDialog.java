/*
 * Plain stand-in for a base class of the forked material date picker
 * (com.wdullaer.materialdatetimepicker): no served version of that library fits the project's
 * range classes, so this is written from what those classes and DatePickerHelper call.
 */
package com.wdullaer.materialdatetimepicker.date;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.wdullaer.materialdatetimepicker.R;
import com.wdullaer.materialdatetimepicker.date.range.RangeDayPickerView;

import java.util.Calendar;

/**
 * A dialog with a scrolling list of months between the min and max dates, and OK and Cancel
 * buttons (ids R.id.ok and R.id.cancel) below it. The buttons get no listeners here: the
 * subclass sets them after onCreateView.
 */
public class DatePickerDialog extends DialogFragment implements DatePickerController {

    private static final String KEY_SELECTED = "selected";
    private static final String KEY_MIN_DATE = "min_date";
    private static final String KEY_MAX_DATE = "max_date";
    private static final long VIBRATE_MILLIS = 20;

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    protected DayPickerView mDayPickerView;

    private OnDateSetListener mCallBack;
    private Calendar mSelected = Calendar.getInstance();
    /**
     * Both limits start at the moment the dialog is made, so unless setMinDate and setMaxDate are
     * called, isOutOfRange lets through only that one day in this stub; the library's dialog
     * defaults to a wide span of years instead.
     */
    private Calendar mMinDate = Calendar.getInstance();
    private Calendar mMaxDate = Calendar.getInstance();

    public void initialize(OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        mCallBack = callBack;
        mSelected.set(year, monthOfYear, dayOfMonth);
    }

    public void setMinDate(Calendar calendar) {
        mMinDate = (Calendar) calendar.clone();
    }

    public void setMaxDate(Calendar calendar) {
        mMaxDate = (Calendar) calendar.clone();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mSelected = (Calendar) savedInstanceState.getSerializable(KEY_SELECTED);
            mMinDate = (Calendar) savedInstanceState.getSerializable(KEY_MIN_DATE);
            mMaxDate = (Calendar) savedInstanceState.getSerializable(KEY_MAX_DATE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_SELECTED, mSelected);
        outState.putSerializable(KEY_MIN_DATE, mMinDate);
        outState.putSerializable(KEY_MAX_DATE, mMaxDate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Context context = inflater.getContext();

        // Only the month list and the two buttons are built here, unlike the library's dialog,
        // which also shows a header with the selected date and a year list.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        // The range subclass casts mDayPickerView to RangeDayPickerView, so that is the picker.
        mDayPickerView = new RangeDayPickerView(context, this);
        root.addView(mDayPickerView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(android.view.Gravity.END);
        buttons.addView(button(context, R.id.cancel, android.R.string.cancel));
        buttons.addView(button(context, R.id.ok, android.R.string.ok));
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private static Button button(Context context, int id, int text) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(text);
        return button;
    }

    /** A short vibration, when the app may vibrate and the device can. */
    @SuppressWarnings("deprecation")
    public void tryVibrate() {
        Context context = getContext();
        if (context == null || context.checkCallingOrSelfPermission(Manifest.permission.VIBRATE)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_MILLIS,
                    VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(VIBRATE_MILLIS);
        }
    }

    /** Tells the listener given to initialize the selected day. */
    public void notifyOnDateListener() {
        if (mCallBack != null) {
            mCallBack.onDateSet(this, mSelected.get(Calendar.YEAR), mSelected.get(Calendar.MONTH),
                    mSelected.get(Calendar.DAY_OF_MONTH));
        }
    }

    @Override
    public boolean isOutOfRange(int year, int month, int day) {
        MonthAdapter.CalendarDay calendarDay = new MonthAdapter.CalendarDay(year, month, day);
        return calendarDay.compareTo(toDay(mMinDate)) < 0 || calendarDay.compareTo(toDay(mMaxDate)) > 0;
    }

    @Override
    public Calendar getStartDate() {
        return mMinDate;
    }

    @Override
    public Calendar getEndDate() {
        return mMaxDate;
    }

    @Override
    public MonthAdapter.CalendarDay getSelectedDay() {
        return toDay(mSelected);
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        // In this stub a pick only records the day; the library's dialog also updates its header
        // and pickers.
        mSelected.set(year, month, day);
    }

    private static MonthAdapter.CalendarDay toDay(Calendar calendar) {
        return new MonthAdapter.CalendarDay(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
}
