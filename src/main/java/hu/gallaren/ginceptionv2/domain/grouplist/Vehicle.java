/*
 * Gson model of one vehicle in a group: an int id plus its data record. Equality and hash use only
 * the id, while the natural order uses the ignition value and plate number inside the data.
 */
package hu.gallaren.ginceptionv2.domain.grouplist;

import com.google.gson.annotations.SerializedName;

public class Vehicle implements Comparable<Vehicle>{
    @SerializedName("@ID")
    private int mId;

    @SerializedName("data")
    private VehicleData mData;

    public int getId() {
        return mId;
    }

    public VehicleData getData() {
        return mData;
    }

    @Override
    public String toString() {
        return "Vehicle{" +
                "mId=" + mId +
                ", mData=" + mData +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Vehicle vehicle = (Vehicle) o;

        // Only the id counts, so two entries with the same id but different data are equal.
        return mId == vehicle.mId;

    }

    @Override
    public int hashCode() {
        return mId;
    }

    // Ignition on first, then by plate number
    @Override
    public int compareTo(Vehicle another) {
        // A higher ignition value sorts first: comparing a vehicle with ignition 1 to one with
        // ignition 0 returns -1, so it comes first. Equal ignition values fall back to plate
        // number order.
        if (this.getData().getIgn() < another.getData().getIgn()) {
            return 1;
        } else if (this.getData().getIgn() > another.getData().getIgn()) {
            return -1;
        } else {
            return this.getData().getPlateNumber().compareTo(another.getData().getPlateNumber());
        }
    }
}
