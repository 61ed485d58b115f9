/*
 * Gson model of the reply to a posted message, holding only the text of the '@Message' key, which
 * getMessage returns unchanged.
 */
package hu.gallaren.ginceptionv2.domain.messagepostresponse;

import com.google.gson.annotations.SerializedName;

public class MessageStatus {
    @SerializedName("@Message")
    private String mMessage;

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "MessageStatus{" +
                "mMessage='" + mMessage + '\'' +
                '}';
    }
}
