/*
 * Immutable value that holds a car id and a start and an end timestamp. All three are fixed in the
 * constructor, read back through getters, and printed by toString for logging.
 */
package hu.gallaren.ginceptionv2.backend.pojo;

public class WaybillData {

    private final int mCarId;
    private final long mStartTimestamp;
    private final long mEndTimestamp;

    /**
     * Nothing here checks that the end comes after the start, so callers must keep the two in
     * order and in the same unit.
     */
    public WaybillData(int carId, long startTimestamp, long endTimestamp) {
        mCarId = carId;
        mStartTimestamp = startTimestamp;
        mEndTimestamp = endTimestamp;
    }

    public int getCarId() {
        return mCarId;
    }

    public long getStartTimestamp() {
        return mStartTimestamp;
    }

    public long getEndTimestamp() {
        return mEndTimestamp;
    }

    @Override
    public String toString() {
        return "WaybillData{" +
                "mCarId=" + mCarId +
                ", mStartTimestamp=" + mStartTimestamp +
                ", mEndTimestamp=" + mEndTimestamp +
                '}';
    }
}
