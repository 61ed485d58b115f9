/*
 * A builder collects the listener, and create() copies it into a handler that cannot change
 * afterwards. The getter is package-private, so only the backend package reads it. If
 * setBackendTaskListener is never called, the handler holds null.
 */
package hu.gallaren.mind.domainhandler.backend;

/**
 * Holds the listener a backend task answers
 */
public class ListenerHandler {

    private final BackendTaskListener mBackendTaskListener;

    private ListenerHandler(Builder pBuilder) {
        mBackendTaskListener = pBuilder.mBackendTaskListener;
    }

    BackendTaskListener getBackendTaskListener() {
        return mBackendTaskListener;
    }

    public static class Builder {

        private BackendTaskListener mBackendTaskListener;

        public Builder setBackendTaskListener(BackendTaskListener pBackendTaskListener) {
            mBackendTaskListener = pBackendTaskListener;
            return this;
        }

        public ListenerHandler create() {
            return new ListenerHandler(this);
        }
    }
}
