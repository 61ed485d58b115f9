/*
 * Gson model of a waybill vehicle's fuel settings: two upper and two lower limits, a consumption
 * figure and two capacities. The limits and capacities come back as numbers, while consumption
 * arrives as text and is converted on each call.
 */
package hu.gallaren.ginceptionv2.domain.waybillresponse;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * The limits are boxed so that an absent key stays null rather than 0. The getters unbox them to
 * float and give 0 for an absent key.
 */
public class WaybillVehicleFuel {
    @SerializedName("@UpperLimit1")
    private Float mUpperLimit1;

    @SerializedName("@UpperLimit2")
    private Float mUpperLimit2;

    @SerializedName("@LowerLimit1")
    private Float mLowerLimit1;

    @SerializedName("@LowerLimit2")
    private Float mLowerLimit2;

    @SerializedName("@Consumption")
    private String mConsumption;

    /**
     * Capacities are primitive ints, so unlike the limits an absent key reads as 0, with no way to
     * tell it apart from a real 0.
     */
    @SerializedName("@Capacity1")
    private int mCapacity1;

    @SerializedName("@Capacity2")
    private int mCapacity2;

    public float getUpperLimit1() {
        return mUpperLimit1 == null ? 0f : mUpperLimit1;
    }

    public float getUpperLimit2() {
        return mUpperLimit2 == null ? 0f : mUpperLimit2;
    }

    public float getLowerLimit1() {
        return mLowerLimit1 == null ? 0f : mLowerLimit1;
    }

    public float getLowerLimit2() {
        return mLowerLimit2 == null ? 0f : mLowerLimit2;
    }

    // Accepts a decimal comma as well as a decimal point
    public float getConsumption() {
        // A value of '7,5' becomes '7.5' and returns 7.5, and null or empty gives 0. replaceAll
        // swaps every comma, so '1,234,5' becomes '1.234.5', which makes Float.parseFloat throw
        // NumberFormatException.
        return TextUtils.isEmpty(mConsumption) ? 0f
                : Float.parseFloat(mConsumption.replaceAll(",", "."));
    }

    public int getCapacity1() {
        return mCapacity1;
    }

    public int getCapacity2() {
        return mCapacity2;
    }

    @Override
    public String toString() {
        return "WaybillVehicleFuel{" +
                "mUpperLimit1=" + mUpperLimit1 +
                ", mUpperLimit2=" + mUpperLimit2 +
                ", mLowerLimit1=" + mLowerLimit1 +
                ", mLowerLimit2=" + mLowerLimit2 +
                ", mConsumption=" + mConsumption +
                ", mCapacity1=" + mCapacity1 +
                ", mCapacity2=" + mCapacity2 +
                '}';
    }
}
