/*
 * Gson model of a message's state, date and content, all kept as raw strings. getMessageState maps
 * the state string to the nested enum, and isIncoming builds on that mapping.
 */
package hu.gallaren.ginceptionv2.domain.messagegetresponse;

import com.google.gson.annotations.SerializedName;

public class MessageData {
    public enum MessageState {
        ACKED("acked"),
        FORWARDED("forwarded"),
        INCOMING("incoming"),
        NEW("new"),
        READ("read"),
        SENT("sent");

        private final String mText;

        MessageState(String text) {
            this.mText = text;
        }

        public String getText() {
            return mText;
        }
    }

    @SerializedName("@state")
    private String mState;

    @SerializedName("@date")
    private String mDate;

    @SerializedName("@content")
    private String mContent;

    public String getState() {
        return mState;
    }

    public String getDate() {
        return mDate;
    }

    public String getContent() {
        return mContent;
    }

    /**
     * Does a linear, case-sensitive search for the exact text. An unknown or null state falls
     * through to SENT, so 'Incoming' or a missing key both read as SENT.
     */
    public MessageState getMessageState() {
        for (MessageState state: MessageState.values()) {
            if (state.getText().equals(mState)) {
                return state;
            }
        }
        return MessageState.SENT;
    }

    /**
     * True only for INCOMING and READ. It calls getMessageState twice, and each call is a fresh
     * scan.
     */
    public boolean isIncoming() {
        return (getMessageState() == MessageState.INCOMING)
            || (getMessageState() == MessageState.READ);
    }

    @Override
    public String toString() {
        return "MessageData{" +
                "mState='" + mState + '\'' +
                ", mDate='" + mDate + '\'' +
                ", mContent='" + mContent + '\'' +
                '}';
    }
}
