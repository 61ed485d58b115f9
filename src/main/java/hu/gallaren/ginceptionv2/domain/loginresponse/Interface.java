/*
 * Gson model for a login reply: a version number from '@version' and the logged-in User under
 * 'user'. Unlike the other models it has setters, so code can also fill in or replace both values.
 */
package hu.gallaren.ginceptionv2.domain.loginresponse;

import com.google.gson.annotations.SerializedName;

public class Interface {
    @SerializedName("@version")
    private int mVersion;

    @SerializedName("user")
    private User mUser;

    public int getVersion() {
        return mVersion;
    }

    public void setVersion(int version) {
        this.mVersion = version;
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        this.mUser = user;
    }

    @Override
    public String toString() {
        return "Interface{" +
                "mVersion=" + mVersion +
                ", mUser=" + mUser +
                '}';
    }
}
