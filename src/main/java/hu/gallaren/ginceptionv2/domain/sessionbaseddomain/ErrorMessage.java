/*
 * Gson model of an error reply: a message and a time string, with checks that classify the message
 * by substring.
 */
package hu.gallaren.ginceptionv2.domain.sessionbaseddomain;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ErrorMessage {
    @SerializedName("@Message")
    private String mMessage;

    @SerializedName("@Time")
    private String mTime;

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    /**
     * Uses a case-insensitive substring test. A null or empty message gives false rather than
     * throwing.
     */
    public boolean isSessionExpired() {
        return !TextUtils.isEmpty(mMessage) && mMessage.toLowerCase().contains("ssid is expired");
    }

    public boolean isDelayError() {
        return !TextUtils.isEmpty(mMessage) && mMessage.toLowerCase().contains("delayed");
    }

    /**
     * Parses the time as an int. Null, empty or non-numeric text gives 0, so 0 stands for both no
     * delay and an unreadable one.
     */
    public int getRemainingDelayTime() {
        try {
            return Integer.parseInt(mTime);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public String toString() {
        return "ErrorMessage{" +
                "mMessage='" + mMessage + '\'' +
                '}';
    }
}
