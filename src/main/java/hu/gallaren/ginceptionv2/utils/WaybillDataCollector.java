/*
 * Gathers the inputs for a waybill request, the selected vehicle's id and a date range picked in a
 * dialog, and delivers them together to a listener as WaybillData. startCollectingWaybillData must
 * run first, because it captures the car id before the picker's onRangeSet callback fires.
 */
package hu.gallaren.ginceptionv2.utils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import hu.gallaren.ginceptionv2.backend.pojo.WaybillData;
import hu.gallaren.ginceptionv2.domain.grouplist.Vehicle;

import java.util.Calendar;

public class WaybillDataCollector implements DatePickerHelper.OnRangeSetListener {

    private int mCarId;
    private final DatePickerHelper mDatePickerHelper;
    private final WaybillDataListener mWaybillDataListener;

    public WaybillDataCollector(@NonNull final FragmentManager fragmentManager,
                                @NonNull final WaybillDataListener waybillDataListener) {
        mWaybillDataListener = waybillDataListener;
        mDatePickerHelper = new DatePickerHelper(this, fragmentManager);
    }

    public void startCollectingWaybillData() {
        Vehicle vehicle = DataHandler.getInstance().getSelectedVehicle();
        // With no selected vehicle the id keeps its previous value, which is 0 on first use.
        if (vehicle != null) {
            mCarId = vehicle.getId();
        }
        mDatePickerHelper.showDatePickerDialog();
    }

    @Override
    public void onRangeSet(Calendar start, Calendar end) {
        if (mWaybillDataListener != null) {
            // Start and end are sent as epoch milliseconds.
            WaybillData waybillData = new WaybillData(mCarId, start.getTimeInMillis(), end.getTimeInMillis());
            mWaybillDataListener.onWaybillDataReady(waybillData);
        }
    }

    public interface WaybillDataListener {
        void onWaybillDataReady(WaybillData waybillData);
    }
}
