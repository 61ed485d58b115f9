/*
 * Gson model of the 'zone' block of a waybill vehicle: four zone names from the keys '@Name1' to
 * '@Name4'. Each is a raw string that stays null when its key is absent, and the getters return it
 * unchanged.
 */
package hu.gallaren.ginceptionv2.domain.waybillresponse;

import com.google.gson.annotations.SerializedName;

public class WaybillVehicleZone {
    @SerializedName("@Name1")
    private String mZone1;

    @SerializedName("@Name2")
    private String mZone2;

    @SerializedName("@Name3")
    private String mZone3;

    @SerializedName("@Name4")
    private String mZone4;

    public String getZone1() {
        return mZone1;
    }

    public String getZone2() {
        return mZone2;
    }

    public String getZone3() {
        return mZone3;
    }

    public String getZone4() {
        return mZone4;
    }

    @Override
    public String toString() {
        return "WaybillVehicleZone{" +
                "mZone1='" + mZone1 + '\'' +
                ", mZone2='" + mZone2 + '\'' +
                ", mZone3='" + mZone3 + '\'' +
                ", mZone4='" + mZone4 + '\'' +
                '}';
    }
}
