/*
 * Robolectric tests of the Launcher activity's start-up gate for three permissions: two for
 * location and one for vibration. If all three are already granted, it starts the login screen and
 * finishes. Otherwise it requests them, and its result callback either opens the login screen when
 * every result is granted or finishes with a toast when one is denied. Each test builds the
 * activity with setup(), so its start-up runs fully before the assertions read the intents
 * recorded on its shadow.
 */
package hu.gallaren.ginceptionv2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import hu.gallaren.ginceptionv2.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class LauncherTest extends AppTestBase {

    /**
     * The order matters, because the second test compares this array element by element with the
     * permissions the Launcher requests.
     */
    static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.VIBRATE};

    @Test
    public void grantedPermissionsOpenTheLoginScreen() {
        // Granting on the application's shadow before the activity is built makes the permission
        // checks pass during setup, so no request is made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        assertEquals(LoginActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void withoutPermissionsItAsksAndLeavesWhenOneIsDenied() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // the system's permission dialog
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(launcher).getNextStartedActivity().getAction());
        // Three GRANTED results, one for each entry of PERMISSIONS, take the path where everything
        // was granted.
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                        PackageManager.PERMISSION_GRANTED});
        assertEquals(LoginActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // A fresh Launcher has no permissions granted, so it asks again, and the permission dialog
        // is its first started intent.
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // past the system's permission dialog
        shadowOf(launcher).getNextStartedActivity();
        // A single DENIED in the middle is enough to take the refusal path, even though the other
        // two are granted.
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED,
                        PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // it leaves and says why, instead of asking again on its next resume
        assertTrue(launcher.isFinishing());
        assertEquals(launcher.getString(R.string.text_error_permissions_needed), ShadowToast.getTextOfLatestToast());
    }
}
