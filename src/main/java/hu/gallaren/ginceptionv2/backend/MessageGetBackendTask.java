/*
 * Fetches the messages of the selected vehicle through messenger.cgi with Action "get". It parses
 * the reply as a MessageGetResponse.
 */
package hu.gallaren.ginceptionv2.backend;

import android.content.Context;

import hu.gallaren.ginceptionv2.domain.MessageGetResponse;
import hu.gallaren.mind.domainhandler.backend.BasicNameValuePair;
import hu.gallaren.mind.domainhandler.backend.ListenerHandler;

import java.util.List;

/**
 * Backend task to get driver messages
 */
public class MessageGetBackendTask extends MessageBackendTask {

    public MessageGetBackendTask(int pTaskID, ListenerHandler pListenerHandler, Context pContext) {
        super(pTaskID, pListenerHandler, pContext);
    }

    @Override
    protected AuthenticatedBackendTask getSyncTask() {
        // Used only for the rerun after a re-login, so no listener handler is attached.
        return new MessageGetBackendTask(0, null, mContext);
    }

    @Override
    protected MessageActionType getActionType() {
        return MessageActionType.GET;
    }

    @Override
    public Class<?> getResultClass() {
        return MessageGetResponse.class;
    }

    @Override
    protected List<BasicNameValuePair> getMessageOptionalParams() {
        // Null means no extras, so the URL carries only Action and CarID.
        return null;
    }
}
