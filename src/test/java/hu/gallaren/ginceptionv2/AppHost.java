/*
 * Runs the whole app start under Robolectric and prints each screen's content to standard output.
 * Launcher is built and asks for its permissions, which are granted. The app moves on to the login
 * screen, signs in through the shared AppTestBase helpers, and waits until the dashboard's vehicle
 * list has rows. It then prints the user name, each laid-out vehicle row and the selected
 * vehicle's panel. Nothing is asserted apart from the helpers' own checks and the ten-second wait
 * timeouts.
 */
package hu.gallaren.ginceptionv2;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hu.gallaren.ginceptionv2.activity.DashboardActivity;
import hu.gallaren.ginceptionv2.activity.LoginActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The README's start command: runs the app under Robolectric (the host) against the stand-in
 * tracking server, as a user starts it, and prints what the screens show. Not a test. The screen
 * is tall enough for the side menu to show every vehicle.
 */
@Config(qualifiers = "w400dp-h1200dp")
public class AppHost extends AppTestBase {

    @Test
    public void start() {
        System.out.println("Tracking server stand-in: " + sServer.getUrlBase());

        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // This is the request Launcher made during setup(). Its code and permission list are
        // reused to answer it.
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        // the system's permission dialog, where the user grants them
        shadowOf(launcher).getNextStartedActivity();
        System.out.println("Launcher asks for " + Arrays.toString(request.requestedPermissions) + ": granted");
        // The shadow application is granted the permissions before the callback runs, so any
        // permission check made after the callback sees them as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // The results array holds one PERMISSION_GRANTED for each requested permission, in the
        // same order, as the system would report after the user allowed all of them.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // Asserts that Launcher goes on to LoginActivity. The login screen used below is built
        // fresh by signInToDashboard from typeLogin.
        waitForStarted(launcher, LoginActivity.class);

        System.out.println("Login screen: signing in as " + USER);
        DashboardActivity dashboard = signInToDashboard();
        // signInToDashboard only waits for a selected vehicle and the plate view, so the list may
        // still be empty here. Without this wait the loop below would print no rows.
        waitUntil(() -> ((RecyclerView) dashboard.findViewById(R.id.recycler_view_vehicles)).getChildCount() > 0);
        System.out.println("Dashboard");
        System.out.println("  Side menu: " + text(dashboard, R.id.txt_user_name));
        RecyclerView vehicles = dashboard.findViewById(R.id.recycler_view_vehicles);
        // getChildCount counts only the rows the RecyclerView has laid out, not every adapter
        // item.
        for (int i = 0; i < vehicles.getChildCount(); i++) {
            System.out.println("    " + texts((ViewGroup) vehicles.getChildAt(i)));
        }
        // The plate number's parent is the selected vehicle's panel, so every non-empty text in
        // that panel is printed.
        System.out.println("  Selected vehicle: " + texts(dashboard.findViewById(R.id.txt_vehicle_plate_number).getParent()));
    }

    /**
     * Walks the view tree depth-first and appends each non-empty TextView text followed by " | ".
     * For children "A", "" and "B" the result is "A | B | ". The parameter is an Object so that
     * the ViewParent returned by getParent() can be passed in. Views that are neither groups nor
     * TextViews add nothing.
     */
    private static String texts(Object group) {
        StringBuilder builder = new StringBuilder();
        ViewGroup viewGroup = (ViewGroup) group;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                builder.append(texts(viewGroup.getChildAt(i)));
            } else if (viewGroup.getChildAt(i) instanceof TextView) {
                CharSequence text = ((TextView) viewGroup.getChildAt(i)).getText();
                if (text.length() > 0) {
                    builder.append(text).append(" | ");
                }
            }
        }
        return builder.toString();
    }
}
