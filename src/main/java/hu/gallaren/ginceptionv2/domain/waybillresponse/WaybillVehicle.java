/*
 * Gson model of the vehicle in a waybill reply: an int id plus four nested blocks, with
 * descriptive data under 'data', fuel settings under 'fuel', zone names under 'zone' and extra
 * values under 'extended'. Each block stays null when its key is absent, so callers need to check
 * it before using its getters.
 */
package hu.gallaren.ginceptionv2.domain.waybillresponse;

import com.google.gson.annotations.SerializedName;

public class WaybillVehicle {
    @SerializedName("@ID")
    private int mId;

    @SerializedName("data")
    private WaybillVehicleData mVehicleData;

    @SerializedName("fuel")
    private WaybillVehicleFuel mVehicleFuel;

    @SerializedName("zone")
    private WaybillVehicleZone mVehicleZone;

    @SerializedName("extended")
    private WaybillVehicleExtended mVehicleExtended;

    public int getId() {
        return mId;
    }

    public WaybillVehicleData getVehicleData() {
        return mVehicleData;
    }

    public WaybillVehicleFuel getVehicleFuel() {
        return mVehicleFuel;
    }

    public WaybillVehicleZone getVehicleZone() {
        return mVehicleZone;
    }

    public WaybillVehicleExtended getVehicleExtended() {
        return mVehicleExtended;
    }

    @Override
    public String toString() {
        return "WaybillVehicle{" +
                "mId=" + mId +
                ", mVehicleData=" + mVehicleData +
                ", mVehicleFuel=" + mVehicleFuel +
                ", mVehicleZone=" + mVehicleZone +
                ", mVehicleExtended=" + mVehicleExtended +
                '}';
    }
}
