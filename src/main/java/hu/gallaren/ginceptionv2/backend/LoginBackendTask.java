/*
 * Sends the user name and password from LoginData to login.cgi and parses the reply as a
 * LoginResponse. It extends BaseBackendTask rather than AuthenticatedBackendTask, so it sends no
 * session cookie, and an error reply cannot start another re-login.
 */
package hu.gallaren.ginceptionv2.backend;

import android.content.Context;

import hu.gallaren.ginceptionv2.backend.pojo.LoginData;
import hu.gallaren.ginceptionv2.domain.LoginResponse;
import hu.gallaren.mind.domainhandler.backend.BasicNameValuePair;
import hu.gallaren.mind.domainhandler.backend.ListenerHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Backend task to log in with the given credentials
 */
public class LoginBackendTask extends BaseBackendTask {
    private static final String URL = "login.cgi";

    private static final String PARAMETER_USERNAME = "Username";
    private static final String PARAMETER_PASSWORD = "Password";

    private final LoginData mLoginData;

    public LoginBackendTask(int pTaskID, ListenerHandler pListenerHandler, Context pContext, LoginData pLoginData) {
        super(pTaskID, pListenerHandler, pContext);
        mLoginData = pLoginData;
    }

    @Override
    protected String getUrlEnding() {
        return URL;
    }

    @Override
    protected List<BasicNameValuePair> getParameters() {
        // Order is Username then Password, both taken from the LoginData given at construction.
        List<BasicNameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair(PARAMETER_USERNAME, mLoginData.getUserName()));
        parameters.add(new BasicNameValuePair(PARAMETER_PASSWORD, mLoginData.getPassword()));
        return parameters;
    }

    @Override
    public Class<?> getResultClass() {
        return LoginResponse.class;
    }

    @Override
    public boolean saveResponseToCache() {
        return false;
    }
}
