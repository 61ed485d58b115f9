/*
 * Date picker fragment for choosing a waybill date from three months ago up to now. The factory
 * stores the listeners and title id in fields. onCreateDialog then builds a CustomDatePickerDialog
 * opened on today with those bounds, and onSaveInstanceState keeps the title id across recreation.
 */
package hu.gallaren.ginceptionv2.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class WaybillDatePicker extends DialogFragment {

    /**
     * Milliseconds added to the upper bound.
     */
    private static final int ONE_SECOND = 1000;
    /**
     * Number of months back that the lower bound reaches.
     */
    private static final int WAYBILL_AVAILABLE_IN_MONTH = 3;
    private static final String STATE_TITLE_ID = "title_id";

    private DatePickerDialog.OnDateSetListener mListener;
    private DialogInterface.OnCancelListener mOnCancelListener;
    private int mTitleId;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // When the fragment is recreated, the title id is restored from the bundle, and fields set
        // before recreation are gone.
        if (savedInstanceState != null) {
            mTitleId = savedInstanceState.getInt(STATE_TITLE_ID);
        }
        Calendar c = Calendar.getInstance();
        Calendar minCalendar = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        CustomDatePickerDialog dialog = new CustomDatePickerDialog(getActivity(), mListener, year, month, day);
        // The upper bound is now plus one second, so today stays selectable even though the bound
        // is taken just after the current time is read.
        dialog.setMaxDate(c.getTimeInMillis() + ONE_SECOND);
        // Calendar.add clamps the day to the target month's length. For example, 31 May minus 3
        // gives 28 or 29 February, at the same clock time.
        minCalendar.add(Calendar.MONTH, -WAYBILL_AVAILABLE_IN_MONTH);
        dialog.setMinDate(minCalendar.getTimeInMillis());
        // The listeners and title are read from fields at creation time, so set them before the
        // dialog is created, as newInstance does. Only the title is kept in the saved state: a
        // picker that the system recreates has no listeners and sets no date.
        dialog.setOnCancelListener(mOnCancelListener);
        dialog.setTitle(mTitleId);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the title id is saved here, stored under STATE_TITLE_ID and read back in
        // onCreateDialog.
        outState.putInt(STATE_TITLE_ID, mTitleId);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.mOnCancelListener = onCancelListener;
    }

    public void setDateSetListener(DatePickerDialog.OnDateSetListener dateSetListener) {
        this.mListener = dateSetListener;
    }

    public void setTitle(int titleId) {
        mTitleId = titleId;
    }

    /**
     * Sets all three fields before the dialog is built, since onCreateDialog reads them at
     * creation.
     */
    public static WaybillDatePicker newInstance(DatePickerDialog.OnDateSetListener onDateSetListener,
                                                DialogInterface.OnCancelListener onCancelListener,
                                                int titleId) {
        WaybillDatePicker dialog = new WaybillDatePicker();
        dialog.setDateSetListener(onDateSetListener);
        dialog.setOnCancelListener(onCancelListener);
        dialog.setTitle(titleId);
        return dialog;
    }
}
