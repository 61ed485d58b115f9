/*
 * Gson model of one message in a list: a long id from '@ID' and its state, date and content held
 * in MessageData under 'data'.
 */
package hu.gallaren.ginceptionv2.domain.messagegetresponse;

import com.google.gson.annotations.SerializedName;

public class Message {
    @SerializedName("@ID")
    private long mId;

    @SerializedName("data")
    private MessageData mMessageData;

    public long getId() {
        return mId;
    }

    public MessageData getMessageData() {
        return mMessageData;
    }

    @Override
    public String toString() {
        return "Message{" +
                "mId=" + mId +
                ", mMessageData=" + mMessageData +
                '}';
    }
}
