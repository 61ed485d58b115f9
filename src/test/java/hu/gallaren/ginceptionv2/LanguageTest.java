/*
 * Checks the language feature. Settings shows the stored language and opens the terms page with a
 * VIEW intent. The language dialog stores the choice and reopens the dashboard in that language.
 * At start, Launcher applies the stored language. On a first start it takes the default Locale if
 * that language is offered and falls back to English otherwise. Tests set up each case by writing
 * Preferences directly. The JVM default Locale is saved when each test instance is built and
 * restored afterwards, because the first-start cases change it.
 */
package hu.gallaren.ginceptionv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.Spinner;

import hu.gallaren.ginceptionv2.activity.DashboardActivity;
import hu.gallaren.ginceptionv2.activity.LoginActivity;
import hu.gallaren.ginceptionv2.activity.SettingsActivity;
import hu.gallaren.ginceptionv2.dialog.LanguageSelectorDialog.LanguageType;
import hu.gallaren.ginceptionv2.utils.DataHandler;
import hu.gallaren.ginceptionv2.utils.Preferences;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The language: shown and chosen in Settings, applied by Launcher at start.
 */
public class LanguageTest extends AppTestBase {

    private final Locale mPhoneLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(mPhoneLocale);
    }

    @Test
    public void settingsShowsTheCurrentLanguageAndOpensTheTermsPage() {
        // The language is stored as the ordinal of its LanguageType.
        Preferences.INSTANCE.setLanguage(LanguageType.SWEDISH.ordinal());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Current language: Swedish", text(settings, R.id.txt_settings_current_language));

        settings.findViewById(R.id.wrapper_setting_terms).performClick();
        idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
    }

    @Test
    public void choosingHungarianStoresItAndReopensTheDashboardInHungarian() {
        signInToDashboard();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.wrapper_setting_language).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Nothing was stored before this test, so the dialog marks English as current.
        assertTrue(((RadioButton) dialog.findViewById(R.id.radio_english)).isChecked());

        dialog.findViewById(R.id.radio_hungarian).performClick();
        idle();
        // A single tap on a language closes the dialog, stores the choice and restarts the
        // dashboard.
        assertFalse(dialog.isShowing());
        assertEquals(LanguageType.HUNGARIAN.ordinal(), Preferences.INSTANCE.getLanguageNumber());
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), intent.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP makes the reopened dashboard replace the one already in the
        // stack instead of adding another.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        // The group names arrive with the download, so the test also waits for the spinner to have
        // items before reading the first one.
        waitUntil(() -> DataHandler.getInstance().getSelectedVehicle() != null
                && ((Spinner) dashboard.findViewById(R.id.spinner_group)).getCount() > 0);
        assertEquals("Minden csoport", ((Spinner) find(dashboard, R.id.spinner_group)).getItemAtPosition(0));
        assertEquals("Mozgó járművek mutatása", text(dashboard, R.id.checkbox_show_moving));
    }

    @Test
    public void nextStartAppliesTheStoredLanguage() {
        // With first start off, Launcher uses the stored language instead of the phone's Locale.
        Preferences.INSTANCE.setFirstAppStart(false);
        Preferences.INSTANCE.setLanguage(LanguageType.HUNGARIAN.ordinal());
        assertEquals("Bejelentkezés", text(startToLoginScreen(), R.id.txt_login));
    }

    @Test
    public void firstStartTakesThePhoneLanguageIfOfferedElseEnglish() {
        Locale.setDefault(Locale.GERMAN);
        assertEquals("Anmelden", text(startToLoginScreen(), R.id.txt_login));
        // German is one of the offered languages, so it is taken and stored.
        assertEquals(LanguageType.GERMAN.ordinal(), Preferences.INSTANCE.getLanguageNumber());

        // The flag is set back so that Launcher treats the next start as a first start again.
        Preferences.INSTANCE.setFirstAppStart(true);
        Locale.setDefault(Locale.FRENCH);
        assertEquals("Login", text(startToLoginScreen(), R.id.txt_login));
        // French is not offered, so English is used and stored.
        assertEquals(LanguageType.ENGLISH.ordinal(), Preferences.INSTANCE.getLanguageNumber());
    }

    private static LoginActivity startToLoginScreen() {
        // The permissions are granted in advance so that Launcher goes straight on to the login
        // screen without asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LauncherTest.PERMISSIONS);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        // Robolectric does not start the intended activity on its own, so the login screen is
        // built from Launcher's intent and shows the language Launcher applied.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }
}
