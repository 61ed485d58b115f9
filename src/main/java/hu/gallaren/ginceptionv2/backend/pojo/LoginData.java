package hu.gallaren.ginceptionv2.backend.pojo;

/**
 * Immutable pair of the user name and the password a sign-in is made with.
 */
public class LoginData {

    private final String mUserName;
    private final String mPassword;

    public LoginData(String userName, String password) {
        mUserName = userName;
        mPassword = password;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getPassword() {
        return mPassword;
    }
}
