/*
 * Gson model of a logged-in user: id, type, name, owner and session id, read from '@'-prefixed
 * keys. It is either created empty for Gson to fill or built in code through the five-argument
 * constructor. There are no setters, so other code can only set values through that constructor.
 */
package hu.gallaren.ginceptionv2.domain.loginresponse;

import com.google.gson.annotations.SerializedName;

public class User {

    /**
     * No-argument constructor for Gson and for callers that want every field at its default.
     */
    public User() {}

    /**
     * Sets all five fields directly. The id is a long here, unlike the int ids of the group-list
     * models.
     */
    public User(long mId, int mType, String mName, int mOwner, String mSSID) {
        this.mId = mId;
        this.mType = mType;
        this.mName = mName;
        this.mOwner = mOwner;
        this.mSSID = mSSID;
    }

    @SerializedName("@ID")
    private long mId;

    @SerializedName("@Type")
    private int mType;

    @SerializedName("@Name")
    private String mName;

    @SerializedName("@Owner")
    private int mOwner;

    @SerializedName("@SSID")
    private String mSSID;

    public long getId() {
        return mId;
    }

    public int getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }

    public int getOwner() {
        return mOwner;
    }

    public String getSSID() {
        return mSSID;
    }

    @Override
    public String toString() {
        return "User{" +
                "mId=" + mId +
                ", mType=" + mType +
                ", mName='" + mName + '\'' +
                ", mOwner=" + mOwner +
                ", mSSID='" + mSSID + '\'' +
                '}';
    }
}
