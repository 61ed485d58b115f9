/*
 * Gson model of one leg of a waybill: distance, top speed, travel and stop times, a private flag,
 * a driver, and its logs split into a start log, optional intermediate logs and a stop log. The
 * time fields arrive as strings and are parsed to ints on each call. getWholeEtapLogList joins the
 * three log parts as start, intermediates, stop.
 */
package hu.gallaren.ginceptionv2.domain.waybillresponse;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Etap {
    @SerializedName("@Distance")
    private float mDistance;

    @SerializedName("@MaxSpeed")
    private float mMaxSpeed;

    @SerializedName("@TravelTime")
    private String mTravelTime;

    @SerializedName("@StopTime")
    private String mStopTime;

    @SerializedName("@Private")
    private int mPrivate;

    @SerializedName("@Driver")
    private String mDriver;

    @SerializedName("start")
    private EtapLog mEtapLogStart;

    @SerializedName("log")
    private List<EtapLog> mEtapLogIntermediateList;

    @SerializedName("stop")
    private EtapLog mEtapLogStop;

    public float getDistance() {
        return mDistance;
    }

    public float getMaxSpeed() {
        return mMaxSpeed;
    }

    /**
     * Empty or null text gives 0. Any other non-numeric text makes Integer.parseInt throw
     * NumberFormatException, which is not caught here.
     */
    public int getTravelTime() {
        return TextUtils.isEmpty(mTravelTime) ? 0 : Integer.parseInt(mTravelTime);
    }

    /**
     * Follows the same rule as getTravelTime: empty gives 0 and non-numeric text throws.
     */
    public int getStopTime() {
        return TextUtils.isEmpty(mStopTime) ? 0 : Integer.parseInt(mStopTime);
    }

    public int getPrivate() {
        return mPrivate;
    }

    public String getDriver() {
        return mDriver;
    }

    public EtapLog getEtapLogStart() {
        return mEtapLogStart;
    }

    public List<EtapLog> getEtapLogIntermediateList() {
        return mEtapLogIntermediateList;
    }

    public EtapLog getEtapLogStop() {
        return mEtapLogStop;
    }

    /**
     * Only the exact value 1 counts as private; 0, 2 or a missing key all give false.
     */
    public boolean isPrivate() {
        return mPrivate == 1;
    }

    /**
     * Builds a new list on each call. With two intermediate logs the list has four entries. A
     * missing start or stop key still adds a null entry at that end.
     */
    public List<EtapLog> getWholeEtapLogList() {
        List<EtapLog> etapLogList = new ArrayList<>();

        etapLogList.add(mEtapLogStart);

        if (mEtapLogIntermediateList != null) {
            etapLogList.addAll(mEtapLogIntermediateList);
        }

        etapLogList.add(mEtapLogStop);

        return etapLogList;
    }

    @Override
    public String toString() {
        return "Etap{" +
                "mDistance=" + mDistance +
                ", mMaxSpeed=" + mMaxSpeed +
                ", mTravelTime=" + mTravelTime +
                ", mStopTime=" + mStopTime +
                ", mPrivate=" + mPrivate +
                ", mDriver='" + mDriver + '\'' +
                ", mEtapLogStart=" + mEtapLogStart +
                ", mEtapLogIntermediateList=" + mEtapLogIntermediateList +
                ", mEtapLogStop=" + mEtapLogStop +
                '}';
    }
}
