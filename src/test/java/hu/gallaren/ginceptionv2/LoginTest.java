/*
 * Robolectric tests of LoginActivity against the test backend: signing in, automatic login,
 * empty-field checks, a wrong password, a server that cannot be reached, and the terms link.
 * Sign-in runs asynchronously, so the tests wait for the started dashboard or for the snackbar
 * text instead of asserting right after the click. Login data saved by one LoginActivity is seen
 * by the next one built in the same test. The first test uses that to check that the name is
 * filled in and that a later start signs in without any typing.
 */
package hu.gallaren.ginceptionv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import hu.gallaren.ginceptionv2.activity.DashboardActivity;
import hu.gallaren.ginceptionv2.activity.LoginActivity;
import hu.gallaren.mind.utils.DomainHandlerSetup;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTestBase {

    @Test
    public void signInOpensTheDashboardAndAutomaticLoginSignsInOnTheNextStart() {
        waitForStarted(typeLogin(USER, PASSWORD), DashboardActivity.class);

        // without automatic login the next start only fills in the name
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        assertNull(shadowOf(next).getNextStartedActivity());
        assertEquals(USER, text(next, R.id.edit_username));
        assertEquals("", text(next, R.id.edit_password));

        ((EditText) next.findViewById(R.id.edit_password)).setText(PASSWORD);
        // Checking automatic login for this sign-in makes the next LoginActivity go straight to
        // the dashboard.
        next.findViewById(R.id.checkbox_autologin).performClick();
        next.findViewById(R.id.txt_login).performClick();
        waitForStarted(next, DashboardActivity.class);

        LoginActivity third = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitForStarted(third, DashboardActivity.class);
    }

    @Test
    public void emptyNameOrPasswordIsRefusedOnItsField() {
        // A single space is refused as empty, so the name is trimmed before the required-field
        // check.
        LoginActivity login = typeLogin(" ", PASSWORD);
        String required = login.getString(R.string.error_field_required);
        assertEquals(required, ((EditText) login.findViewById(R.id.edit_username)).getError().toString());
        idle();

        login = typeLogin(USER, "");
        // With a valid name only the password field carries the error, so the name field's earlier
        // error does not linger.
        assertNull(((EditText) login.findViewById(R.id.edit_username)).getError());
        assertEquals(required, ((EditText) login.findViewById(R.id.edit_password)).getError().toString());
        idle();
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordIsClearedAndReported() {
        LoginActivity login = typeLogin(USER, "wrong");
        String expected = login.getString(R.string.error_incorrect_password);
        waitUntil(() -> expected.equals(snackbarText(login)));
        assertEquals("", text(login, R.id.edit_password));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void serverDownIsReported() throws Exception {
        int closedPort;
        // Binding port 0 gets a free port from the system. Closing the socket at once leaves a
        // port where nothing listens, so the sign-in fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        DomainHandlerSetup.setUrlBase("http://127.0.0.1:" + closedPort + "/cgi-bin/");

        LoginActivity login = typeLogin(USER, PASSWORD);
        String expected = login.getString(R.string.error_backend_default);
        waitUntil(() -> expected.equals(snackbarText(login)));
        // Unlike a wrong password, a failure to reach the server keeps the typed password in its
        // field.
        assertEquals(PASSWORD, text(login, R.id.edit_password));
    }

    @Test
    public void termsRowOpensTheTermsPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.wrapper_setting_terms).performClick();
        idle();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the scheme is checked, so the test does not depend on the exact address of the
        // terms page.
        assertEquals("https", intent.getData().getScheme());
    }
}
