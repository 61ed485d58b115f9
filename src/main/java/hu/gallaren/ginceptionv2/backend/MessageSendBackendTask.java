/*
 * Posts a new message text for the selected vehicle through messenger.cgi with Action "new". It
 * parses the reply as a MessagePostResponse.
 */
package hu.gallaren.ginceptionv2.backend;

import android.content.Context;

import hu.gallaren.ginceptionv2.domain.MessagePostResponse;
import hu.gallaren.mind.domainhandler.backend.BasicNameValuePair;
import hu.gallaren.mind.domainhandler.backend.ListenerHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Backend task to send messages
 */
public class MessageSendBackendTask extends MessageBackendTask {

    private static final String PARAMETER_MESSAGE = "Message";

    private final String mMessage;

    public MessageSendBackendTask(int pTaskID, ListenerHandler pListenerHandler, Context pContext, String pMessage) {
        super(pTaskID, pListenerHandler, pContext);
        this.mMessage = pMessage;
    }

    @Override
    protected MessageActionType getActionType() {
        return MessageActionType.SEND;
    }

    @Override
    protected List<BasicNameValuePair> getMessageOptionalParams() {
        List<BasicNameValuePair> parameters = new ArrayList<>();
        // The text is percent-encoded by BaseBackendTask.getUrl, so "hi there" is sent as
        // Message=hi%20there in the query string.
        parameters.add(new BasicNameValuePair(PARAMETER_MESSAGE, mMessage));
        return parameters;
    }

    @Override
    public Class<?> getResultClass() {
        return MessagePostResponse.class;
    }

    @Override
    protected AuthenticatedBackendTask getSyncTask() {
        // The copy for the post-login rerun carries the same text but has task ID 0 and no
        // listener handler.
        return new MessageSendBackendTask(0, null, mContext, mMessage);
    }
}
