/*
 * Gson model of one vehicle's latest reported state: plate number, position, heading, date,
 * ignition, speed, addresses, driver, four zone values, message flags and distance, each read from
 * an '@'-prefixed key. The class has no setters, so these values are only filled by
 * deserialization. The date is kept as the raw string, and getTimeStamp converts it through
 * DateTimeHelper.parseDate on each call.
 */
package hu.gallaren.ginceptionv2.domain.grouplist;

import com.google.gson.annotations.SerializedName;

import hu.gallaren.ginceptionv2.utils.DateTimeHelper;

public class VehicleData {
    @SerializedName("@PNumber")
    private String mPlateNumber;

    @SerializedName("@Lat")
    private float mLat;

    @SerializedName("@Lon")
    private float mLon;

    @SerializedName("@Head")
    private float mHead;

    /**
     * Kept as the received text; getTimeStamp parses it anew on every call, so no parsed value is
     * stored here.
     */
    @SerializedName("@Date")
    private String mDate;

    /**
     * Vehicle.compareTo orders vehicles by this value, higher first.
     */
    @SerializedName("@Ign")
    private int mIgn;

    @SerializedName("@Speed")
    private float mSpeed;

    @SerializedName("@Addr1")
    private String mAddressPrimary;

    @SerializedName("@Addr2")
    private String mAddressSecondary;

    @SerializedName("@POI")
    private String mPOI;

    @SerializedName("@Driver")
    private String mDriver;

    @SerializedName("@Z1")
    private int mZone1;

    @SerializedName("@Z2")
    private int mZone2;

    @SerializedName("@Z3")
    private int mZone3;

    @SerializedName("@Z4")
    private int mZone4;

    @SerializedName("@Msg")
    private int mHasMessage;

    @SerializedName("@MState")
    private int mMessageState;

    @SerializedName("@Dist")
    private float mDistance;

    public String getPlateNumber() {
        return mPlateNumber;
    }

    public float getLat() {
        return mLat;
    }

    public float getLon() {
        return mLon;
    }

    public float getHead() {
        return mHead;
    }

    public String getDate() {
        return mDate;
    }

    public int getIgn() {
        return mIgn;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public String getAddressPrimary() {
        return mAddressPrimary;
    }

    public String getAddressSecondary() {
        return mAddressSecondary;
    }

    public String getPOI() {
        return mPOI;
    }

    public String getDriver() {
        return mDriver;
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

    public int getHasMessage() {
        return mHasMessage;
    }

    public int getMessageState() {
        return mMessageState;
    }

    public float getDistance() {
        return mDistance;
    }

    /**
     * Delegates to DateTimeHelper.parseDate with the raw date string. Nothing is cached, so
     * repeated calls parse again.
     */
    public long getTimeStamp() {
        return DateTimeHelper.parseDate(mDate);
    }

    @Override
    public String toString() {
        return "VehicleData{" +
                "mPlateNumber='" + mPlateNumber + '\'' +
                ", mLat=" + mLat +
                ", mLon=" + mLon +
                ", mHead=" + mHead +
                ", mDate='" + mDate + '\'' +
                ", mIgn=" + mIgn +
                ", mSpeed=" + mSpeed +
                ", mAddressPrimary='" + mAddressPrimary + '\'' +
                ", mAddressSecondary='" + mAddressSecondary + '\'' +
                ", mPOI='" + mPOI + '\'' +
                ", mDriver='" + mDriver + '\'' +
                ", mZone1=" + mZone1 +
                ", mZone2=" + mZone2 +
                ", mZone3=" + mZone3 +
                ", mZone4=" + mZone4 +
                ", mHasMessage=" + mHasMessage +
                ", mMessageState=" + mMessageState +
                ", mDistance=" + mDistance +
                '}';
    }
}
