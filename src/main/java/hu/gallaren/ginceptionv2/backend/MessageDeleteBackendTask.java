/*
 * Removes one message by ID through messenger.cgi with Action "remove". It parses the reply as a
 * MessagePostResponse.
 */
package hu.gallaren.ginceptionv2.backend;

import android.content.Context;

import hu.gallaren.ginceptionv2.domain.MessagePostResponse;
import hu.gallaren.mind.domainhandler.backend.BasicNameValuePair;
import hu.gallaren.mind.domainhandler.backend.ListenerHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Backend task to delete messages
 */
public class MessageDeleteBackendTask extends MessageBackendTask {

    private static final String PARAMETER_MESSAGE_ID = "MessageID";

    private final long mMessageID;

    public MessageDeleteBackendTask(int pTaskID, ListenerHandler pListenerHandler, Context pContext, long pMessageId) {
        super(pTaskID, pListenerHandler, pContext);
        this.mMessageID = pMessageId;
    }

    @Override
    protected MessageActionType getActionType() {
        return MessageActionType.DELETE;
    }

    @Override
    protected List<BasicNameValuePair> getMessageOptionalParams() {
        List<BasicNameValuePair> parameters = new ArrayList<>();
        // Gives a URL such as messenger.cgi?Action=remove&CarID=<car>&MessageID=42.
        parameters.add(new BasicNameValuePair(PARAMETER_MESSAGE_ID, mMessageID));
        return parameters;
    }

    @Override
    public Class<?> getResultClass() {
        return MessagePostResponse.class;
    }

    @Override
    protected AuthenticatedBackendTask getSyncTask() {
        // The copy for the post-login rerun keeps the same message ID but has task ID 0 and no
        // listener handler.
        return new MessageDeleteBackendTask(0, null, mContext, mMessageID);
    }
}
