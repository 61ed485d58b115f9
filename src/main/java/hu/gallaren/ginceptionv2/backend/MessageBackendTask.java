/*
 * Shared base for messenger.cgi requests. Each request sends an Action value from the subclass's
 * MessageActionType and the currently selected vehicle's ID. It then appends any extra parameters
 * the subclass returns, and inherits cookie and re-login handling.
 */
package hu.gallaren.ginceptionv2.backend;

import android.content.Context;

import hu.gallaren.ginceptionv2.utils.DataHandler;
import hu.gallaren.mind.domainhandler.backend.BasicNameValuePair;
import hu.gallaren.mind.domainhandler.backend.ListenerHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Base backend task for driver message actions
 */
public abstract class MessageBackendTask extends AuthenticatedBackendTask {
    private static final String URL = "messenger.cgi";

    private static final String PARAMETER_ACTION = "Action";
    private static final String PARAMETER_CAR_ID = "CarID";

    public MessageBackendTask(int pTaskID, ListenerHandler pListenerHandler, Context pContext) {
        super(pTaskID, pListenerHandler, pContext);
    }

    @Override
    protected String getUrlEnding() {
        return URL;
    }

    @Override
    protected List<BasicNameValuePair> getParameters() {
        List<BasicNameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair(PARAMETER_ACTION, getActionType().mAction));
        // Precondition: a vehicle must be selected when the URL is built, since its ID is read
        // here. The order is Action, CarID, then the subclass's extras.
        parameters.add(new BasicNameValuePair(PARAMETER_CAR_ID, DataHandler.getInstance().getSelectedVehicle().getId()));

        List<BasicNameValuePair> messageOptionalParams = getMessageOptionalParams();
        if (messageOptionalParams != null) {
            parameters.addAll(messageOptionalParams);
        }

        return parameters;
    }

    protected abstract MessageActionType getActionType();

    /**
     * @return extra parameters of the concrete message action, or null if there are none
     */
    protected abstract List<BasicNameValuePair> getMessageOptionalParams();

    /**
     * The wire strings differ from the constant names: READ sends "rename", SEND sends "new" and
     * DELETE sends "remove". Changing them changes the Action sent to messenger.cgi.
     */
    enum MessageActionType {
        GET("get"),
        READ("rename"),
        SEND("new"),
        DELETE("remove");

        private final String mAction;

        MessageActionType(String pAction) {
            this.mAction = pAction;
        }
    }
}
