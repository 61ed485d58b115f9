/*
 * Requests positions from getpositions.cgi for the logged-in user and parses the reply as a
 * GroupList. Cookie and re-login handling come from AuthenticatedBackendTask.
 */
package hu.gallaren.ginceptionv2.backend;

import android.content.Context;

import hu.gallaren.ginceptionv2.domain.GroupList;
import hu.gallaren.ginceptionv2.utils.UserHandler;
import hu.gallaren.mind.domainhandler.backend.BasicNameValuePair;
import hu.gallaren.mind.domainhandler.backend.ListenerHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Backend task to get the positions
 */
public class PositionBackendTask extends AuthenticatedBackendTask {
    private static final String URL = "getpositions.cgi";

    private static final String PARAMETER_USER_ID = "UserID";
    private static final String PARAMETER_TYPE = "Type";

    public PositionBackendTask(int pTaskID, ListenerHandler pListenerHandler, Context pContext) {
        super(pTaskID, pListenerHandler, pContext);
    }

    @Override
    protected AuthenticatedBackendTask getSyncTask() {
        // Used for the rerun after a re-login, which is built after the new user is stored, so it
        // reads the fresh user's ID and type.
        return new PositionBackendTask(0, null, mContext);
    }

    @Override
    protected String getUrlEnding() {
        return URL;
    }

    @Override
    protected List<BasicNameValuePair> getParameters() {
        List<BasicNameValuePair> parameters = new ArrayList<>();
        // Precondition: a user must be logged in when the URL is built, since getUser() is
        // dereferenced for both values.
        parameters.add(new BasicNameValuePair(PARAMETER_USER_ID, UserHandler.getUser().getId()));
        parameters.add(new BasicNameValuePair(PARAMETER_TYPE, UserHandler.getUser().getType()));
        return parameters;
    }

    @Override
    public Class<?> getResultClass() {
        return GroupList.class;
    }
}
