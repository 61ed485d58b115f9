/*
 * Gson-mapped reply to posting a message, holding the "status" object and the inherited error.
 * isSuccess reduces the status to a yes or no.
 */
package hu.gallaren.ginceptionv2.domain;

import com.google.gson.annotations.SerializedName;

import hu.gallaren.ginceptionv2.domain.messagepostresponse.MessageStatus;

public class MessagePostResponse extends SessionBasedDomain {

    private static final String READY = "Ready";

    @SerializedName("status")
    private MessageStatus mMessageStatus;

    public MessageStatus getMessageStatus() {
        return mMessageStatus;
    }

    public boolean isSuccess() {
        // A missing status counts as failure. Success needs the status message to equal "Ready"
        // exactly, with matching case.
        return mMessageStatus != null && READY.equals(mMessageStatus.getMessage());
    }

    @Override
    public String toString() {
        return "MessagePostResponse{" +
                "mMessageStatus=" + mMessageStatus +
                "} " + super.toString();
    }
}
