/*
 * Entry activity that applies the app language, makes sure the location and vibrate permissions
 * are granted, then hands over to the login screen. onCreate sets the locale from the device
 * language on first start, or from the saved choice after that. onResume then checks permissions
 * on Android M and later and requests only those still denied; below M the app starts directly.
 * Startup continues to LoginActivity when nothing is missing, when every requested permission is
 * granted, or when a Play services recovery result is not canceled. A refusal shows a toast and
 * finishes instead.
 */
package hu.gallaren.ginceptionv2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Toast;

import hu.gallaren.ginceptionv2.activity.LoginActivity;
import hu.gallaren.ginceptionv2.dialog.LanguageSelectorDialog.LanguageType;
import hu.gallaren.ginceptionv2.utils.Preferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Launcher extends Activity {

    private static final int REQUEST_CODE_RECOVER_PLAY_SERVICES = 1000;
    private static final int REQUEST_CODE_PERMISSION_REQUEST = 1021;

    /**
     * Runtime permissions checked on Android M and later; only the ones currently denied are
     * requested.
     */
    private final String[] mPermissionArray = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.VIBRATE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppLanguage();
    }

    /**
     * The chosen language's ordinal is saved back on every launch, so the next launch can read it
     * back through LanguageType.values().
     */
    private void setAppLanguage() {
        LanguageType languageType;
        if (Preferences.INSTANCE.isFirstAppStart()) {
            // load language by phone settings
            languageType = getAppLanguage();
            Preferences.INSTANCE.setFirstAppStart(false);
        } else {
            // load language by user preferences
            languageType = LanguageType.values()[Preferences.INSTANCE.getLanguageNumber()];
        }
        Preferences.INSTANCE.setLanguage(languageType.ordinal());
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // updateConfiguration changes this app's Resources in place, so resource lookups made
        // after this call use the new locale.
        conf.locale = new Locale(languageType.getLanguageText());
        res.updateConfiguration(conf, dm);
    }

    /**
     * Compares the device's language code with each type's language text in a fixed order, and
     * returns the first match. A device language that matches none of the six listed types falls
     * back to ENGLISH.
     */
    public LanguageType getAppLanguage() {
        final String languageText = Locale.getDefault().getLanguage();
        if (languageText.equals(LanguageType.HUNGARIAN.getLanguageText())) {
            return LanguageType.HUNGARIAN;
        } else if (languageText.equals(LanguageType.GERMAN.getLanguageText())) {
            return LanguageType.GERMAN;
        } else if (languageText.equals(LanguageType.SWEDISH.getLanguageText())) {
            return LanguageType.SWEDISH;
        } else if (languageText.equals(LanguageType.ROMANIAN.getLanguageText())) {
            return LanguageType.ROMANIAN;
        } else if (languageText.equals(LanguageType.SERBIAN.getLanguageText())) {
            return LanguageType.SERBIAN;
        } else if (languageText.equals(LanguageType.SLOVAKIAN.getLanguageText())) {
            return LanguageType.SLOVAKIAN;
        } else {
            return LanguageType.ENGLISH;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the permission check repeats whenever the activity returns to
        // the foreground while it is still open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            handleOnCreateAboveAndroidM();
        } else {
            startApplication();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_RECOVER_PLAY_SERVICES:
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, R.string.text_error_play_services_needed,
                            Toast.LENGTH_SHORT).show();
                    // Leave current activity
                    finish();
                } else {
                    // Start application
                    startApplication();
                }

                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void handleOnCreateAboveAndroidM() {
        List<String> permissionToBeNeeded = new ArrayList<String>();

        // Check all permission, which needed
        for (String permission : mPermissionArray) {
            // For example, if both location permissions are denied and VIBRATE is granted, the
            // list holds the two location permissions, and only those two are requested.
            if (checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                permissionToBeNeeded.add(permission);
            }
        }

        // Ask that permission request
        if (permissionToBeNeeded.isEmpty()) {
            // If we have all permissions, we can start application
            startApplication();
        } else {
            // If we have not all permission, request it!
            requestPermissions(permissionToBeNeeded.toArray(new String[permissionToBeNeeded.size()]),
                    REQUEST_CODE_PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_REQUEST:
                // A single denial blocks startup; see isAllPermissionGranted.
                if (isAllPermissionGranted(grantResults)) {
                    // If user has given those permissions, we can start our application
                    startApplication();
                } else {
                    // Without them the application can't start: leave, as without Play services
                    Toast.makeText(this, R.string.text_error_permissions_needed, Toast.LENGTH_SHORT).show();
                    finish();
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Returns false at the first PERMISSION_DENIED. An empty array has nothing denied, so it
     * yields true and startup proceeds.
     */
    private boolean isAllPermissionGranted(int... grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Calling finish removes the launcher from the back stack, so pressing Back on the login
     * screen does not return here.
     */
    private void startApplication() {
        startActivity(LoginActivity.createIntent(this));
        finish();
    }
}
