/*
 * Gson-mapped waybill reply holding the "vehicle" object and the "etap" list, plus the inherited
 * error field. Either one stays null when its key is absent.
 */
package hu.gallaren.ginceptionv2.domain;

import com.google.gson.annotations.SerializedName;

import hu.gallaren.ginceptionv2.domain.waybillresponse.Etap;
import hu.gallaren.ginceptionv2.domain.waybillresponse.WaybillVehicle;

import java.util.List;

public class WaybillResponse extends SessionBasedDomain {

    @SerializedName("vehicle")
    private WaybillVehicle mVehicle;

    @SerializedName("etap")
    private List<Etap> mEtapList;

    public WaybillVehicle getVehicle() {
        return mVehicle;
    }

    public List<Etap> getEtapList() {
        return mEtapList;
    }

    @Override
    public String toString() {
        // Prints the vehicle and the list, then appends the parent's error text.
        return "WaybillResponse{" +
                "mVehicle=" + mVehicle +
                ", mEtapList=" + mEtapList +
                "} " + super.toString();
    }
}
