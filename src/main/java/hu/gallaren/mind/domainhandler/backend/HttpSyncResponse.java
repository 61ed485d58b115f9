package hu.gallaren.mind.domainhandler.backend;

/**
 * The answer of a synchronous execution
 */
public class HttpSyncResponse {

    private final BackendTaskResponse mResult;

    HttpSyncResponse(BackendTaskResponse pResult) {
        mResult = pResult;
    }

    /**
     * @return the task's BackendTaskResponse, or null if the response could not be processed
     */
    public Object getResult() {
        return mResult;
    }
}
