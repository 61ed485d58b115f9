/*
 * Gson-mapped login reply holding the "@version" string and the "user" object. It does not extend
 * SessionBasedDomain, so it has no error field.
 */
package hu.gallaren.ginceptionv2.domain;

import com.google.gson.annotations.SerializedName;

import hu.gallaren.ginceptionv2.domain.loginresponse.User;

public class LoginResponse {

    /**
     * The JSON key includes the '@' sign, so the name must match exactly for Gson to fill this
     * field.
     */
    @SerializedName("@version")
    private String mVersion;

    @SerializedName("user")
    private User mUser;

    public String getVersion() {
        return mVersion;
    }

    public User getUser() {
        return mUser;
    }

    @Override
    public String toString() {
        return "LoginResponse{" +
                "mVersion='" + mVersion + '\'' +
                ", mUser=" + mUser +
                '}';
    }
}
