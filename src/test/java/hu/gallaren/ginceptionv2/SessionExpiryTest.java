/*
 * Tests of what happens to a signed-in user once the server session has expired. The server is
 * restarted so that sessions last one second, and a 1.1-second sleep separates the sign-in from
 * the next request. When login data is saved with automatic login on, a backend task signs in
 * again, succeeds, and leaves a new session id. Without automatic login, the dashboard logs the
 * user out and goes back to the login screen.
 */
package hu.gallaren.ginceptionv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import hu.gallaren.ginceptionv2.activity.DashboardActivity;
import hu.gallaren.ginceptionv2.activity.LoginActivity;
import hu.gallaren.ginceptionv2.backend.LoginBackendTask;
import hu.gallaren.ginceptionv2.backend.PositionBackendTask;
import hu.gallaren.ginceptionv2.backend.pojo.LoginData;
import hu.gallaren.ginceptionv2.domain.GroupList;
import hu.gallaren.ginceptionv2.domain.LoginResponse;
import hu.gallaren.ginceptionv2.utils.UserHandler;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Against a server whose sessions last one second.
 */
public class SessionExpiryTest extends AppTestBase {

    /**
     * Gives each backend task a handler and returns, through await, the result the task posts to
     * it; the tests cast that result to the expected type.
     */
    private final BackendTaskTest.Recorder mRecorder = new BackendTaskTest.Recorder();

    @BeforeClass
    public static void startShortSessionServer() throws Exception {
        restartServer(1, 3600);
    }

    @Test
    public void automaticLoginSignsInAgainAndTheTaskSucceeds() throws Exception {
        LoginData data = new LoginData(USER, PASSWORD);
        UserHandler.saveLoginData(data, true);
        new LoginBackendTask(1, mRecorder.handler(), RuntimeEnvironment.getApplication(), data).execute();
        UserHandler.login(((LoginResponse) mRecorder.await()).getUser());
        String expiredSession = UserHandler.getUser().getSSID();
        // Sleeping 1100 ms, just past the one-second session, makes the stored SSID expired by the
        // time the next task runs.
        Thread.sleep(1100);

        new PositionBackendTask(2, mRecorder.handler(), RuntimeEnvironment.getApplication()).execute(false);
        // The task still delivers the two groups, because it signed in again under the saved
        // login.
        assertEquals(2, ((GroupList) mRecorder.await()).getGroupList().size());
        assertTrue(UserHandler.isLoggedIn());
        assertNotEquals(expiredSession, UserHandler.getUser().getSSID());
    }

    @Test
    public void withoutAutomaticLoginItLogsOutAndReturnsToTheLoginScreen() throws Exception {
        Intent intent = waitForStarted(typeLogin(USER, PASSWORD), DashboardActivity.class);
        Thread.sleep(1100);

        // Building the dashboard from the intent after expiry makes its first download meet the
        // expired session.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        waitForStarted(dashboard, LoginActivity.class);
        assertTrue(dashboard.isFinishing());
        // The logout is awaited because it may finish after the login screen has already started.
        waitUntil(() -> !UserHandler.isLoggedIn());
    }
}
