package hu.gallaren.ginceptionv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import hu.gallaren.ginceptionv2.activity.DashboardActivity;
import hu.gallaren.ginceptionv2.activity.LoginActivity;
import hu.gallaren.ginceptionv2.utils.DataHandler;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import trackingserver.TrackingServer;

/**
 * Runs the app under Robolectric against the stand-in tracking server, which the URL setting points
 * at. Tests drive the screens as a user does and wait for the server's answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String USER = "demo";
    protected static final String PASSWORD = "demo123";

    protected static TrackingServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = TrackingServer.start(0, 3600, 3600);
        System.setProperty("ginception.url_base", sServer.getUrlBase());
    }

    /**
     * For a class whose server needs other session or waybill delay times.
     */
    protected static void restartServer(long sessionLifetimeSeconds, long waybillDelaySeconds) throws Exception {
        sServer.stop();
        sServer = TrackingServer.start(0, sessionLifetimeSeconds, waybillDelaySeconds);
        System.setProperty("ginception.url_base", sServer.getUrlBase());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    /**
     * The bus and the data holder are static; each test starts with new ones. ButterKnife's click
     * guard is static too, and turns on again only when the main looper runs after a click.
     * Material's snackbar queue is static as well, and may still wait on an earlier test's snackbar.
     */
    @After
    public void resetStatics() throws Exception {
        setStatic(GinceptionApplication.class, "sBus", null);
        setStatic(DataHandler.class, "sInstance", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setStatic(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Runs the main looper, with its clock moving, until the condition holds or ten seconds pass.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Waits for the activity to start another one, and returns that intent.
     */
    protected static Intent waitForStarted(Activity activity, Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    protected static LoginActivity typeLogin(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_username)).setText(user);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        login.findViewById(R.id.txt_login).performClick();
        return login;
    }

    /**
     * Signs in on the login screen and opens the dashboard it starts, once its vehicles are shown.
     */
    protected static DashboardActivity signInToDashboard() {
        Intent intent = waitForStarted(typeLogin(USER, PASSWORD), DashboardActivity.class);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        waitUntil(() -> DataHandler.getInstance().getSelectedVehicle() != null
                && dashboard.findViewById(R.id.txt_vehicle_plate_number) != null);
        return dashboard;
    }

    protected static <T extends View> T find(Activity activity, int id) {
        T view = activity.findViewById(id);
        assertNotNull(view);
        return view;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) find(activity, id)).getText().toString();
    }

    /**
     * The text of the snackbar on screen, or null.
     */
    protected static String snackbarText(Activity activity) {
        idle();
        TextView text = findById(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T findById(View root, int id) {
        if (root.getId() == id) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = findById(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
