/*
 * Stores and reads login credentials and the authenticated user's fields through the Preferences
 * singleton, which holds all of this state. saveLoginData keeps credentials for later logins, and
 * login records the user. logout clears the user and the password but keeps the login name and the
 * automatic-login flag.
 */
package hu.gallaren.ginceptionv2.utils;

import androidx.annotation.NonNull;

import hu.gallaren.ginceptionv2.backend.pojo.LoginData;
import hu.gallaren.ginceptionv2.domain.loginresponse.User;

public final class UserHandler {

    private UserHandler() {
    }

    /**
     * isAutomatic is stored alongside the credentials and read back by isAutomaticLogin.
     */
    public static void saveLoginData(@NonNull final LoginData loginData, final boolean isAutomatic) {
        Preferences.INSTANCE.setLoginName(loginData.getUserName());
        Preferences.INSTANCE.setLoginPassword(loginData.getPassword());
        Preferences.INSTANCE.setIsAutomaticLogin(isAutomatic);
    }

    public static String getLoginName() {
        return Preferences.INSTANCE.getLoginName();
    }

    public static String getLoginPassword() {
        return Preferences.INSTANCE.getLoginPassword();
    }

    public static boolean isAutomaticLogin() {
        return Preferences.INSTANCE.isAutomaticLogin();
    }

    public static void login(@NonNull final User user) {
        Preferences.INSTANCE.setAuthenticatedUserId(user.getId());
        Preferences.INSTANCE.setAuthenticatedUserType(user.getType());
        Preferences.INSTANCE.setAuthenticatedUserName(user.getName());
        Preferences.INSTANCE.setAuthenticatedUserOwner(user.getOwner());
        Preferences.INSTANCE.setAuthenticatedUserSSID(user.getSSID());
    }

    public static void logout() {
        Preferences.INSTANCE.removeAuthenticatedUserId();
        Preferences.INSTANCE.removeAuthenticatedUserName();
        Preferences.INSTANCE.removeAuthenticatedUserType();
        Preferences.INSTANCE.removeAuthenticatedUserOwner();
        Preferences.INSTANCE.removeAuthenticatedUserSSID();

        Preferences.INSTANCE.removeLoginPassword();
    }

    /**
     * Rebuilds a User from stored fields. The constructor takes id, type, name, owner and ssid in
     * that order, which differs from the order they are read here.
     */
    public static User getUser() {
        long id = Preferences.INSTANCE.getAuthenticatedUserId();
        String name = Preferences.INSTANCE.getAuthenticatedUserName();
        int type = Preferences.INSTANCE.getAuthenticatedUserType();
        int owner = Preferences.INSTANCE.getAuthenticatedUserOwner();
        String ssid = Preferences.INSTANCE.getAuthenticatedUserSSID();
        return new User(id, type, name, owner, ssid);
    }

    public static boolean isLoggedIn() {
        // Only the stored user name is checked, not the id or SSID.
        return Preferences.INSTANCE.getAuthenticatedUserName() != null;
    }
}
