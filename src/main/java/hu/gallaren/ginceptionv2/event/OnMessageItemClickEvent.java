/*
 * Wraps the clicked Message so receivers of the event can read which item was chosen.
 */
package hu.gallaren.ginceptionv2.event;

import hu.gallaren.ginceptionv2.domain.messagegetresponse.Message;

public class OnMessageItemClickEvent {

    private final Message mMessage;

    public OnMessageItemClickEvent(Message item) {
        mMessage = item;

    }

    public Message getMessage() {
        return mMessage;
    }

}
