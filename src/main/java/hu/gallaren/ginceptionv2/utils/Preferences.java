/*
 * Stores login details, the authenticated user's data, the language, a first-start flag and
 * per-car delay records in one private SharedPreferences file, through a single enum instance.
 * init must run before any other method, because every getter uses mPrefs and every setter uses
 * the one mEditor that init creates. Login, language and start-flag writes and all removals use
 * apply, while authenticated-user writes and delay writes use commit, which writes synchronously.
 * Delays are kept as one JSON list under a single key, read and rewritten whole with Gson.
 */
package hu.gallaren.ginceptionv2.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hu.gallaren.ginceptionv2.domain.WaybillDelay;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The Preferences Class to save and read shared preferenced values
 */
public enum Preferences { // NOPMD

    /**
     * The sole instance; the enum makes it a process-wide singleton.
     */
    INSTANCE;

    private static final String PREFS_NAME = "ginceptionv2-prefs"; // NOPMD

    // Preference Keys
    private static final String PREFS_KEY_LOGIN_NAME =
            "login-user-name"; // NOPMD

    private static final String PREFS_KEY_LOGIN_PASSWORD =
            "login-user-password"; // NOPMD

    private static final String PREFS_KEY_LOGIN_AUTOMATIC =
            "login-is-automatic"; // NOPMD

    private static final String PREFS_KEY_AUTHENTICATED_USER_ID =
            "authenticated-user-id"; // NOPMD

    private static final String PREFS_KEY_AUTHENTICATED_USER_TYPE =
            "authenticated-user-type"; // NOPMD

    private static final String PREFS_KEY_AUTHENTICATED_USER_NAME =
            "authenticated-user-name"; // NOPMD

    private static final String PREFS_KEY_AUTHENTICATED_USER_OWNER =
            "authenticated-user-owner"; // NOPMD

    private static final String PREFS_KEY_AUTHENTICATED_USER_SSID =
            "authenticated-user-ssid"; // NOPMD

    private static final String PREFS_KEY_LANGUAGE =
            "app-language"; // NOPMD

    /**
     * Language number returned when none has been saved.
     */
    private static final int DEFAULT_LANGUAGE_NUMBER = 0; // NOPMD

    private static final String PREFS_KEY_FIRST_APP_START =
            "first-app-start"; // NOPMD

    private static final String PREFS_KEY_DELAY_TIMES = "delay_times";

    /**
     * The three -1 constants are what the getters return when the user type, id or owner was never
     * stored or was removed.
     */
    private static final int INVALID_USER_TYPE = -1;

    private static final int INVALID_USER_ID = -1;

    private static final int INVALID_OWNER = -1;

    /**
     * Null until init; every method dereferences it.
     */
    private SharedPreferences mPrefs;

    /**
     * One editor is reused for all writes, and each put or remove is followed by apply or commit,
     * which saves it.
     */
    private SharedPreferences.Editor mEditor;

    public void init(final Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();
    }

    public void setLoginName(final String aName) {
        mEditor.putString(PREFS_KEY_LOGIN_NAME, aName).apply();
    }

    public String getLoginName() {
        return mPrefs.getString(PREFS_KEY_LOGIN_NAME, null);
    }

    public void setLoginPassword(final String aPassword) {
        mEditor.putString(PREFS_KEY_LOGIN_PASSWORD, aPassword).apply();
    }

    public String getLoginPassword() {
        return mPrefs.getString(PREFS_KEY_LOGIN_PASSWORD, null);
    }

    public void setIsAutomaticLogin(final boolean aBoolean) {
        mEditor.putBoolean(PREFS_KEY_LOGIN_AUTOMATIC, aBoolean).apply();
    }

    public boolean isAutomaticLogin() {
        return mPrefs.getBoolean(PREFS_KEY_LOGIN_AUTOMATIC, false);
    }

    public void setAuthenticatedUserId(final long aId) {
        mEditor.putLong(PREFS_KEY_AUTHENTICATED_USER_ID, aId).commit();
    }

    public long getAuthenticatedUserId() {
        // The int -1 widens to long as the missing-value result.
        return mPrefs.getLong(PREFS_KEY_AUTHENTICATED_USER_ID, INVALID_USER_ID);
    }

    public void setAuthenticatedUserType(final int aType) {
        mEditor.putInt(PREFS_KEY_AUTHENTICATED_USER_TYPE, aType).commit();
    }

    public int getAuthenticatedUserType() {
        return mPrefs.getInt(PREFS_KEY_AUTHENTICATED_USER_TYPE, INVALID_USER_TYPE);
    }

    public void setAuthenticatedUserName(final String aName) {
        mEditor.putString(PREFS_KEY_AUTHENTICATED_USER_NAME, aName).commit();
    }

    public String getAuthenticatedUserName() {
        return mPrefs.getString(PREFS_KEY_AUTHENTICATED_USER_NAME, null);
    }

    public void setAuthenticatedUserOwner(final int aOwner) {
        mEditor.putInt(PREFS_KEY_AUTHENTICATED_USER_OWNER, aOwner).commit();
    }

    public int getAuthenticatedUserOwner() {
        return mPrefs.getInt(PREFS_KEY_AUTHENTICATED_USER_OWNER, INVALID_OWNER);
    }

    public void setAuthenticatedUserSSID(final String aSSID) {
        mEditor.putString(PREFS_KEY_AUTHENTICATED_USER_SSID, aSSID).commit();
    }

    public String getAuthenticatedUserSSID() {
        return mPrefs.getString(PREFS_KEY_AUTHENTICATED_USER_SSID, null);
    }

    /**
     * The remove methods delete a key so its getter falls back to the default, such as -1 or null.
     */
    public void removeAuthenticatedUserId() {
        mEditor.remove(PREFS_KEY_AUTHENTICATED_USER_ID).apply();
    }

    public void removeAuthenticatedUserName() {
        mEditor.remove(PREFS_KEY_AUTHENTICATED_USER_NAME).apply();
    }

    public void removeAuthenticatedUserType() {
        mEditor.remove(PREFS_KEY_AUTHENTICATED_USER_TYPE).apply();
    }

    public void removeAuthenticatedUserOwner() {
        mEditor.remove(PREFS_KEY_AUTHENTICATED_USER_OWNER).apply();
    }

    public void removeAuthenticatedUserSSID() {
        mEditor.remove(PREFS_KEY_AUTHENTICATED_USER_SSID).apply();
    }

    public void removeLoginPassword() {
        mEditor.remove(PREFS_KEY_LOGIN_PASSWORD).apply();
    }

    public void removeLoginIsAutomatic() {
        mEditor.remove(PREFS_KEY_LOGIN_AUTOMATIC).apply();
    }

    public void setLanguage(int language) {
        mEditor.putInt(PREFS_KEY_LANGUAGE, language).apply();
    }

    public int getLanguageNumber() {
        return mPrefs.getInt(PREFS_KEY_LANGUAGE, DEFAULT_LANGUAGE_NUMBER);
    }

    public void setFirstAppStart(boolean isFirstStart) {
        mEditor.putBoolean(PREFS_KEY_FIRST_APP_START, isFirstStart).apply();
    }

    public boolean isFirstAppStart() {
        // Defaults to true, so it reads true until setFirstAppStart(false) is called.
        return mPrefs.getBoolean(PREFS_KEY_FIRST_APP_START, true);
    }

    /**
     * Reads the stored list or starts an empty one, appends the new delay, drops every entry whose
     * end time has already passed (the new one included), and commits the result. Gson builds a
     * mutable list for a List type, so the add works on the parsed value.
     */
    public void addDelayToCar(WaybillDelay waybillDelay) {
        List<WaybillDelay> waybillDelays = mPrefs.contains(PREFS_KEY_DELAY_TIMES) ?
                new Gson().fromJson(mPrefs.getString(PREFS_KEY_DELAY_TIMES, null),
                        new TypeToken<List<WaybillDelay>>() {
                        }.getType())
                : new ArrayList<>();
        waybillDelays.add(waybillDelay);
        List<WaybillDelay> delays = removeOldDelays(waybillDelays);
        mEditor.putString(PREFS_KEY_DELAY_TIMES, new Gson().toJson(delays)).commit();
    }

    public WaybillDelay getDelay(int carId) {
        // Same read as in addDelayToCar; an absent key gives an empty list and so a null result.
        List<WaybillDelay> waybillDelays = mPrefs.contains(PREFS_KEY_DELAY_TIMES) ?
                new Gson().fromJson(mPrefs.getString(PREFS_KEY_DELAY_TIMES, null),
                        new TypeToken<List<WaybillDelay>>() {
                        }.getType())
                : new ArrayList<>();

        for (WaybillDelay delay : waybillDelays) {
            // Returns the first entry in stored order for this car whose end lies strictly in the
            // future. An entry ending exactly now is neither returned here nor pruned by
            // removeOldDelays, which uses a strict less-than.
            if (delay.getCarID() == carId && delay.getDelayEndTime() > System.currentTimeMillis()) {
                return delay;
            }
        }
        return null;
    }

    /**
     * Prunes in place through the iterator, which avoids a ConcurrentModificationException, and
     * returns the same list it was given.
     */
    private List<WaybillDelay> removeOldDelays(List<WaybillDelay> waybillDelays) {
        Iterator<WaybillDelay> it = waybillDelays.iterator();
        while (it.hasNext()) {
            WaybillDelay delayTime = it.next();
            if (delayTime.getDelayEndTime() < System.currentTimeMillis()) {
                it.remove();
            }
        }
        return waybillDelays;
    }
}
