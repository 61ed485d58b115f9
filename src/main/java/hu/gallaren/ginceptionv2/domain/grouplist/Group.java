/*
 * Holds one named group of vehicles read by Gson: the name comes from the '@Name' key and the
 * vehicles from the 'vehicle' array.
 */
package hu.gallaren.ginceptionv2.domain.grouplist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Group {
    @SerializedName("@Name")
    private String mName;

    /**
     * Stays null when the reply has no 'vehicle' key, so callers should check before iterating.
     */
    @SerializedName("vehicle")
    private List<Vehicle> mVehicleList;

    public String getName() {
        return mName;
    }

    public List<Vehicle> getVehicleList() {
        return mVehicleList;
    }

    @Override
    public String toString() {
        return "Group{" +
                "mName='" + mName + '\'' +
                ", mVehicleList=" + mVehicleList +
                '}';
    }
}
