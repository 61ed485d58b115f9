/*
 * Holds one request parameter as a name and a text value; the long constructor turns a number into
 * its decimal text, so 42L is stored as "42".
 */
package hu.gallaren.mind.domainhandler.backend;

/**
 * A request parameter
 */
public class BasicNameValuePair {

    private final String mName;
    private final String mValue;

    public BasicNameValuePair(String pName, String pValue) {
        mName = pName;
        mValue = pValue;
    }

    public BasicNameValuePair(String pName, long pValue) {
        this(pName, String.valueOf(pValue));
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }
}
