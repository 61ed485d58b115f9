/*
 * Mutable holder pairing a car id with a delay end time in a long. It has no Gson annotations, and
 * it is filled only through its setters.
 */
package hu.gallaren.ginceptionv2.domain;

public class WaybillDelay {

    private int mCarID;
    private long mDelayEndTime;

    public int getCarID() {
        return mCarID;
    }

    public void setCarID(int mCarID) {
        this.mCarID = mCarID;
    }

    public long getDelayEndTime() {
        return mDelayEndTime;
    }

    public void setDelayEndTime(long mDelayEndTime) {
        this.mDelayEndTime = mDelayEndTime;
    }
}
