/*
 * Keeps shared app state in one lazily created, process-wide instance so screens can hand data to
 * each other: the vehicle and group lists, the waybill response, the chosen vehicle and etap with
 * its position, and two waybill filter flags. One component sets a value and another later reads
 * the same reference back, with nothing copied or validated. Object fields stay null and the
 * position stays 0 until set, and the fields themselves are not synchronized.
 */
package hu.gallaren.ginceptionv2.utils;

import hu.gallaren.ginceptionv2.domain.WaybillResponse;
import hu.gallaren.ginceptionv2.domain.grouplist.Group;
import hu.gallaren.ginceptionv2.domain.grouplist.Vehicle;
import hu.gallaren.ginceptionv2.domain.waybillresponse.Etap;

import java.util.List;

/**
 * Process and hold data between activities/fragments
 */
public final class DataHandler {

    /**
     * Volatile so that a thread seeing a non-null reference in the unlocked check also sees the
     * finished constructor's writes.
     */
    private static volatile DataHandler sInstance;
    private List<Vehicle> mVehicleList;
    private List<Group> mGroupList;
    private WaybillResponse mWaybillResponse;

    private Vehicle mSelectedVehicle;
    private Etap mSelectedEtap;
    /**
     * Set separately from mSelectedEtap; nothing here keeps the two in step.
     */
    private int mSelectedEtapPosition;
    /**
     * Both waybill filter flags start as true until a setter changes them.
     */
    private boolean mIsPrivateFilterActiveOnWaybill = true;
    private boolean mIsBusinessFilterActiveOnWaybill = true;

    // Constructor should be private
    private DataHandler() {
    }

    /**
     * Double-checked locking: the first null test skips the lock once the instance exists, and the
     * second test inside the lock stops two racing threads from each creating one.
     */
    public static DataHandler getInstance() {
        if (sInstance == null) {
            synchronized (DataHandler.class) {
                if (sInstance == null) {
                    sInstance = new DataHandler();
                }
            }
        }
        return sInstance;
    }

    public void setSelectedVehicle(Vehicle selectedVehicle) {
        mSelectedVehicle = selectedVehicle;
    }

    public Vehicle getSelectedVehicle() {
        return mSelectedVehicle;
    }

    public WaybillResponse getWaybillResponse() {
        return mWaybillResponse;
    }

    public void setWaybillResponse(WaybillResponse waybillResponse) {
        mWaybillResponse = waybillResponse;
    }

    public List<Vehicle> getVehicleList() {
        return mVehicleList;
    }

    public void setVehicleList(List<Vehicle> vehicleList) {
        mVehicleList = vehicleList;
    }

    public void setGroupList(List<Group> groupList) {
        mGroupList = groupList;
    }

    public List<Group> getGroupList() {
        return mGroupList;
    }

    public void setSelectedEtapPosition(int selectedEtapPosition) {
        mSelectedEtapPosition = selectedEtapPosition;
    }

    public int getSelectedEtapPosition() {
        return mSelectedEtapPosition;
    }

    public boolean isPrivateFilterActiveOnWaybill() {
        return mIsPrivateFilterActiveOnWaybill;
    }

    public void setIsPrivateFilterActiveOnWaybill(boolean isPrivateFilterActiveOnWaybill) {
        mIsPrivateFilterActiveOnWaybill = isPrivateFilterActiveOnWaybill;
    }

    public boolean isBusinessFilterActiveOnWaybill() {
        return mIsBusinessFilterActiveOnWaybill;
    }

    public void setIsBusinessFilterActiveOnWaybill(boolean isBusinessFilterActiveOnWaybill) {
        mIsBusinessFilterActiveOnWaybill = isBusinessFilterActiveOnWaybill;
    }

    public Etap getSelectedEtap() {
        return mSelectedEtap;
    }

    public void setSelectedEtap(Etap selectedEtap) {
        mSelectedEtap = selectedEtap;
    }
}
