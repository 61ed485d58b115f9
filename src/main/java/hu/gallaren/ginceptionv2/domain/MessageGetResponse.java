/*
 * Gson-mapped response holding the "message" list plus the inherited error field. The list stays
 * null when the key is missing from the JSON.
 */
package hu.gallaren.ginceptionv2.domain;

import com.google.gson.annotations.SerializedName;

import hu.gallaren.ginceptionv2.domain.messagegetresponse.Message;

import java.util.List;

public class MessageGetResponse extends SessionBasedDomain {

    @SerializedName("message")
    private List<Message> mMessageList;

    public List<Message> getMessageList() {
        return mMessageList;
    }

    @Override
    public String toString() {
        return "MessageGetResponse{" +
                "mMessageList=" + mMessageList +
                "} " + super.toString();
    }
}
