/*
 * Shows a login form, checks both fields, stores the entered credentials through UserHandler and
 * sends them with a LoginBackendTask, swapping the form for a progress view while it waits. The
 * activity is its own BackendTaskListener. A response carrying a user records the login and opens
 * DashboardActivity. Any other outcome restores the form. When a login name is stored, onCreate
 * prefills it. If automatic login is also on and a password is stored, onCreate starts the login
 * immediately without user input.
 */
package hu.gallaren.ginceptionv2.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;

import hu.gallaren.ginceptionv2.R;
import hu.gallaren.ginceptionv2.backend.LoginBackendTask;
import hu.gallaren.ginceptionv2.backend.pojo.LoginData;
import hu.gallaren.ginceptionv2.domain.LoginResponse;
import hu.gallaren.ginceptionv2.domain.loginresponse.User;
import hu.gallaren.ginceptionv2.utils.UserHandler;
import hu.gallaren.mind.domainhandler.backend.BackendTaskListener;
import hu.gallaren.mind.domainhandler.backend.ListenerHandler;

import java.util.List;
import java.util.Map;

public class LoginActivity extends AppCompatActivity implements BackendTaskListener {

    /**
     * Request code handed to LoginBackendTask and checked in onBackendSuccess to recognise the
     * login response.
     */
    public static final int REQUEST_CODE_LOGIN = 1000;

    @BindView(R.id.edit_username)
    EditText mEditUserName;

    @BindView(R.id.edit_password)
    EditText mEditPassword;

    @BindView(R.id.checkbox_autologin)
    CheckBox mCheckBoxAutoLogin;

    @BindView(R.id.wrapper_login_content)
    View mWrapperContent;

    @BindView(R.id.progress_login)
    View mProgress;

    /**
     * Follows the checkbox through onAutoLoginCheckChanged and starts as false. Every login
     * attempt passes it to UserHandler.saveLoginData.
     */
    private boolean mIsAutomaticLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // draw the status bar background in the darker primary color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        if (TextUtils.isEmpty(UserHandler.getLoginName())) {
            //first time start
            mEditUserName.requestFocus();
        } else {
            mEditUserName.setText(UserHandler.getLoginName());
            mEditPassword.requestFocus();

            // Auto login needs both the stored flag and a non-empty stored password. setChecked
            // fires onAutoLoginCheckChanged when the state changes, which sets mIsAutomaticLogin
            // before login() saves the data again.
            if (UserHandler.isAutomaticLogin() && !TextUtils.isEmpty(UserHandler.getLoginPassword())) {
                // login with stored data
                mEditPassword.setText(UserHandler.getLoginPassword());
                mCheckBoxAutoLogin.setChecked(true);
                login();
            }
        }
    }

    @OnCheckedChanged(R.id.checkbox_autologin)
    public void onAutoLoginCheckChanged(boolean isChecked) {
        mIsAutomaticLogin = isChecked;
    }

    @OnClick(R.id.wrapper_setting_terms)
    public void onTermsAndConditionsClicked() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.terms.example/adatkezelesi-tajekoztato-ajanlatkereshez/"));
        startActivity(intent);
    }

    @OnClick(R.id.txt_login)
    public void onLoginButtonClicked() {
        login();
    }

    private void login() {
        // Both values are trimmed, so input of only spaces counts as empty. The username is
        // checked first and returns early, so at most one field shows the required error per
        // attempt.
        String email = mEditUserName.getText().toString().trim();

        if (TextUtils.isEmpty(email)) {
            mEditUserName.setError(getString(R.string.error_field_required));
            return;
        }

        String password = mEditPassword.getText().toString().trim();

        if (TextUtils.isEmpty(password)) {
            mEditPassword.setError(getString(R.string.error_field_required));
            return;
        }

        LoginData loginData = new LoginData(email, password);

        // Credentials and the auto-login choice are stored before the request is sent, whatever
        // the request's outcome.
        UserHandler.saveLoginData(loginData, mIsAutomaticLogin);

        ListenerHandler.Builder builder = new ListenerHandler.Builder();
        builder.setBackendTaskListener(this);

        // The listener built here sends the task's callbacks back to onBackendError and
        // onBackendSuccess, tagged with REQUEST_CODE_LOGIN.
        new LoginBackendTask(REQUEST_CODE_LOGIN, builder.create(), this, loginData).execute();

        // The form stays hidden until a callback arrives. Every path except a successful login
        // calls setViewState(false) to bring it back.
        setViewState(true);
    }

    @Override
    public void onBackendError(int requestCode) {
        // The request code is not checked here, so any backend error restores the form and shows
        // the generic error.
        setViewState(false);
        Snackbar.make(mWrapperContent, R.string.error_backend_default, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onBackendSuccess(int requestCode, Object responseObject, Map<String, List<String>> headers) {
        if (requestCode == REQUEST_CODE_LOGIN) {
            // The cast relies on the login task delivering a LoginResponse for this request code.
            LoginResponse loginResponse = (LoginResponse) responseObject;

            User user = loginResponse.getUser();

            // A response without a user is treated as a wrong password: the password field is
            // cleared and the form comes back.
            if (user != null) {
                UserHandler.login(user);

                Intent intent = DashboardActivity.createIntent(this);
                startActivity(intent);

                // Finishing removes the login screen from the back stack, so Back from the
                // dashboard does not return here.
                finish();
            } else {
                setViewState(false);
                mEditPassword.getText().clear();
                Snackbar.make(mWrapperContent, R.string.error_incorrect_password, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * true hides the form and shows the progress view; false does the reverse.
     */
    private void setViewState(boolean inProgress) {
        if (inProgress) {
            mWrapperContent.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);
        } else {
            mWrapperContent.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

}
