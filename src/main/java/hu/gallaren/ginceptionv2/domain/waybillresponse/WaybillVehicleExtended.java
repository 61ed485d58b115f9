/*
 * Gson model of the 'extended' block of a waybill vehicle, holding one int from '@Dealer' that is
 * 0 when the key is absent.
 */
package hu.gallaren.ginceptionv2.domain.waybillresponse;

import com.google.gson.annotations.SerializedName;

public class WaybillVehicleExtended {
    @SerializedName("@Dealer")
    private int mDealer;

    public int getDealer() {
        return mDealer;
    }

    @Override
    public String toString() {
        return "WaybillVehicleExtended{" +
                "mDealer=" + mDealer +
                '}';
    }
}
