/*
 * Gson model of one logged point in a leg: date, position, heading, speed, distance, four zone
 * values, two fuel and two temperature readings, eight numbered C fields, a limit, addresses, a
 * point of interest, an odometer value and an error code. Most values map straight to getters. The
 * limit and odometer arrive as strings and are parsed on each call, and the date becomes a
 * timestamp through DateTimeHelper. isValid tells whether the point has a nonzero position.
 */
package hu.gallaren.ginceptionv2.domain.waybillresponse;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import hu.gallaren.ginceptionv2.utils.DateTimeHelper;

public class EtapLog {
    @SerializedName("@Date")
    private String mDate;

    @SerializedName("@Lat")
    private float mLatitude;

    @SerializedName("@Lon")
    private float mLongitude;

    @SerializedName("@Head")
    private float mHead;

    @SerializedName("@Speed")
    private float mSpeed;

    @SerializedName("@Dist")
    private float mDistance;

    /**
     * Zone, fuel, temperature and C fields stay at 0 when their key is absent, so 0 cannot be told
     * apart from a missing reading.
     */
    @SerializedName("@Z1")
    private int mZone1;

    @SerializedName("@Z2")
    private int mZone2;

    @SerializedName("@Z3")
    private int mZone3;

    @SerializedName("@Z4")
    private int mZone4;

    @SerializedName("@F1")
    private float mFuel1;

    @SerializedName("@F2")
    private float mFuel2;

    @SerializedName("@T1")
    private float mTemperature1;

    @SerializedName("@T2")
    private float mTemperature2;

    @SerializedName("@C1")
    private int mCan1;

    @SerializedName("@C2")
    private int mCan2;

    @SerializedName("@C3")
    private int mCan3;

    @SerializedName("@C4")
    private int mCan4;

    @SerializedName("@C5")
    private int mCan5;

    @SerializedName("@C6")
    private int mCan6;

    @SerializedName("@C7")
    private int mCan7;

    @SerializedName("@C8")
    private int mCan8;

    /**
     * Kept as a string and parsed by getLimit; the odometer below is handled the same way by
     * getOdo.
     */
    @SerializedName("@Limit")
    private String mLimit;

    @SerializedName("@Addr1")
    private String mAddress1;

    @SerializedName("@Addr2")
    private String mAddress2;

    @SerializedName("@POI")
    private String mPOI;

    @SerializedName("@Odo")
    private String mOdo;

    /**
     * Its key has no '@' prefix, unlike every other key in this class, so it maps to a plain
     * 'Error' member.
     */
    @SerializedName("Error")
    private int mError;

    public String getDate() {
        return mDate;
    }

    public float getLatitude() {
        return mLatitude;
    }

    public float getLongitude() {
        return mLongitude;
    }

    public float getHead() {
        return mHead;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public float getDistance() {
        return mDistance;
    }

    public int getZone1() {
        return mZone1;
    }

    public int getZone2() {
        return mZone2;
    }

    public int getZone3() {
        return mZone3;
    }

    public int getZone4() {
        return mZone4;
    }

    public float getFuel1() {
        return mFuel1;
    }

    public float getFuel2() {
        return mFuel2;
    }

    public float getTemperature1() {
        return mTemperature1;
    }

    public float getTemperature2() {
        return mTemperature2;
    }

    public int getCan1() {
        return mCan1;
    }

    public int getCan2() {
        return mCan2;
    }

    public int getCan3() {
        return mCan3;
    }

    public int getCan4() {
        return mCan4;
    }

    public int getCan5() {
        return mCan5;
    }

    public int getCan6() {
        return mCan6;
    }

    public int getCan7() {
        return mCan7;
    }

    public int getCan8() {
        return mCan8;
    }

    /**
     * Null or empty text gives 0. Other non-numeric text makes Integer.parseInt throw, and the
     * exception is not caught here.
     */
    public int getLimit() {
        return TextUtils.isEmpty(mLimit) ? 0 : Integer.parseInt(mLimit);
    }

    public String getAddress1() {
        return mAddress1;
    }

    public String getAddress2() {
        return mAddress2;
    }

    public String getPOI() {
        return mPOI;
    }

    /**
     * Parsed as a long, so values past the int range such as 3000000000 still fit. Empty or null
     * gives 0, and non-numeric text throws NumberFormatException.
     */
    public long getOdo() {
        return TextUtils.isEmpty(mOdo) ? 0L : Long.parseLong(mOdo);
    }

    public int getError() {
        return mError;
    }

    /**
     * Parses the raw date string through DateTimeHelper on every call; nothing is cached.
     */
    public long getTimestamp() {
        return DateTimeHelper.parseDate(mDate);
    }

    /**
     * A point is valid only when both latitude and longitude differ from 0, so latitude 47.5 with
     * longitude 0 is invalid. Float.compare treats -0.0 and NaN as different from 0, so either of
     * those passes.
     */
    public boolean isValid() {
        return Float.compare(mLatitude, 0f) != 0
                && Float.compare(mLongitude, 0f) != 0;
    }

    @Override
    public String toString() {
        return "EtapLog{" +
                "mDate='" + mDate + '\'' +
                ", mLatitude=" + mLatitude +
                ", mLongitude=" + mLongitude +
                ", mHead=" + mHead +
                ", mSpeed=" + mSpeed +
                ", mDistance=" + mDistance +
                ", mZone1=" + mZone1 +
                ", mZone2=" + mZone2 +
                ", mZone3=" + mZone3 +
                ", mZone4=" + mZone4 +
                ", mFuel1=" + mFuel1 +
                ", mFuel2=" + mFuel2 +
                ", mTemperature1=" + mTemperature1 +
                ", mTemperature2=" + mTemperature2 +
                ", mCan1=" + mCan1 +
                ", mCan2=" + mCan2 +
                ", mCan3=" + mCan3 +
                ", mCan4=" + mCan4 +
                ", mCan5=" + mCan5 +
                ", mCan6=" + mCan6 +
                ", mCan7=" + mCan7 +
                ", mCan8=" + mCan8 +
                ", mLimit=" + mLimit +
                ", mAddress1='" + mAddress1 + '\'' +
                ", mAddress2='" + mAddress2 + '\'' +
                ", mPOI='" + mPOI + '\'' +
                ", mOdo=" + mOdo +
                ", mError=" + mError +
                '}';
    }
}
