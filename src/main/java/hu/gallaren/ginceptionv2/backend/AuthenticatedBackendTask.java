/*
 * Adds session handling on top of the XML backend tasks. Each request carries the logged-in user's
 * session cookie, and each parsed reply is checked for an error. A session-expired error triggers
 * a synchronous login with the stored credentials, then a rerun of a fresh copy of the task from
 * getSyncTask, whose result replaces the failed one. If that chain breaks, a session-expired event
 * is posted and the user is logged out. A delay error on a waybill request records when that car's
 * delay ends.
 */
package hu.gallaren.ginceptionv2.backend;

import android.content.Context;

import hu.gallaren.ginceptionv2.GinceptionApplication;
import hu.gallaren.ginceptionv2.backend.pojo.LoginData;
import hu.gallaren.ginceptionv2.domain.LoginResponse;
import hu.gallaren.ginceptionv2.domain.SessionBasedDomain;
import hu.gallaren.ginceptionv2.domain.WaybillDelay;
import hu.gallaren.ginceptionv2.event.OnSessionExpiredEvent;
import hu.gallaren.ginceptionv2.utils.Preferences;
import hu.gallaren.ginceptionv2.utils.UserHandler;
import hu.gallaren.mind.domainhandler.backend.BackendTaskResponse;
import hu.gallaren.mind.domainhandler.backend.HttpSyncResponse;
import hu.gallaren.mind.domainhandler.backend.ListenerHandler;

import okhttp3.Request;

/**
 * This class implements the boilerplate stuff needed to automatically log in again after the session expired
 */
public abstract class AuthenticatedBackendTask extends BaseBackendTask {

    private final static String HEADER_SESSION_NAME = "Cookie";
    private final static String HEADER_SESSION_VALUE = "CGISESSID";
    private final static int MAX_SESSION_LOGIN_NUMBER = 2;

    /**
     * Counts re-logins made by this instance. It starts at zero and is never reset, so one
     * instance re-logs in at most twice; copies made by getSyncTask start again at zero.
     */
    private int mSessionLoginCounter;

    public AuthenticatedBackendTask(int pTaskID, ListenerHandler pListenerHandler, Context pContext) {
        super(pTaskID, pListenerHandler, pContext);
    }


    @Override
    public Object processResponse(String pResponse) {

        // Precondition: every subclass's result class must extend SessionBasedDomain, or this cast
        // throws. A null parse result, or one without an error message, is returned unchanged.
        SessionBasedDomain result = (SessionBasedDomain) super.processResponse(pResponse);

        if (result == null || result.getErrorMessage() == null) {
            return result;
        }

        // Once the counter reaches 2, an expired session falls through to the delay check and ends
        // in null, without posting the session-expired event.
        if (result.getErrorMessage().isSessionExpired() && mSessionLoginCounter < MAX_SESSION_LOGIN_NUMBER) {
            mSessionLoginCounter++;
            return handleSessionExpiry();
        } else if (result.getErrorMessage().isDelayError() && this instanceof WaybillBackendTask) {
            WaybillDelay delay = new WaybillDelay();
            delay.setCarID(((WaybillBackendTask) this).getCarID());
            // The remaining delay is multiplied by 1000 and added to the current epoch
            // milliseconds. For example, a remaining delay of 90 at 1,000,000 ms gives an end time
            // of 1,090,000.
            delay.setDelayEndTime(System.currentTimeMillis() + (result.getErrorMessage().getRemainingDelayTime() * 1000));

            Preferences.INSTANCE.addDelayToCar(delay);
        }

        return null;
    }

    /**
     * Build up request and execute it synchronously.
     *
     * @return LoginResponse object containing sessionID
     */
    private LoginResponse getLoginResponseSync() {

        LoginData data = new LoginData(UserHandler.getLoginName(), UserHandler.getLoginPassword());

        // Task ID 0 and a null listener handler are used because the reply is read directly. The
        // result is unwrapped in two levels, and a null at either level yields null.
        LoginBackendTask loginBackendTask = new LoginBackendTask(0,
                null,
                mContext, data);

        HttpSyncResponse response = loginBackendTask.executeSync(false, false);
        if (response == null) {
            return null;
        }


        BackendTaskResponse taskResponse = (BackendTaskResponse) response.getResult();

        return taskResponse == null ? null : (LoginResponse) taskResponse.getResult();
    }

    private BackendTaskResponse getOriginalBackendTaskResponseSync() {
        HttpSyncResponse response = getSyncTask().executeSync(false, false);

        if (response == null) {
            return null;
        }

        return (BackendTaskResponse) response.getResult();
    }

    /**
     * The original task is rerun only after UserHandler.login has stored the new user. Otherwise
     * the rerun's setRequestProperties would still send the old session ID.
     */
    private Object handleSessionExpiry() {
        if (UserHandler.isAutomaticLogin()) {

            LoginResponse loginResponse = getLoginResponseSync();

            if (loginResponse != null && loginResponse.getUser() != null) {
                UserHandler.login(loginResponse.getUser());
                BackendTaskResponse taskResponse = getOriginalBackendTaskResponseSync();

                if (taskResponse != null) {
                    return taskResponse.getResult();
                }
            }
        }

        navigateToLoginScreen();

        return null;
    }

    private void navigateToLoginScreen() {
        GinceptionApplication.postOnUIThread(new OnSessionExpiredEvent());
        UserHandler.logout();
    }

    protected abstract AuthenticatedBackendTask getSyncTask();

    @Override
    protected void setRequestProperties(Request.Builder pRequestBuilder) {
        if (UserHandler.isLoggedIn()) {
            // For a session ID of abc this adds the header "Cookie: CGISESSID=abc". When no one is
            // logged in, no cookie is sent.
            pRequestBuilder.addHeader(HEADER_SESSION_NAME, HEADER_SESSION_VALUE + "=" + UserHandler.getUser().getSSID());
        }
        super.setRequestProperties(pRequestBuilder);
    }
}
