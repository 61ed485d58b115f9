/*
 * Base for the session responses: Gson fills the "error" object when the server returns one.
 * Subclasses use it through the getter and include its text in their toString.
 */
package hu.gallaren.ginceptionv2.domain;

import com.google.gson.annotations.SerializedName;

import hu.gallaren.ginceptionv2.domain.sessionbaseddomain.ErrorMessage;

public class SessionBasedDomain {

    /**
     * The field stays null when the JSON has no "error" key. It is protected, so subclasses can
     * read it directly.
     */
    @SerializedName("error")
    protected ErrorMessage mErrorMessage;

    public ErrorMessage getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorMessage(ErrorMessage errorMessage) {
        this.mErrorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "SessionBasedDomain{" +
                "mErrorMessage=" + mErrorMessage +
                '}';
    }
}
