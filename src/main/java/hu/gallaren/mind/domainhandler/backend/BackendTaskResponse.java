package hu.gallaren.mind.domainhandler.backend;

import java.util.List;
import java.util.Map;

/**
 * The processed result of a request with its response headers
 */
public class BackendTaskResponse {

    private final Object mResult;
    private final Map<String, List<String>> mHeaders;

    BackendTaskResponse(Object pResult, Map<String, List<String>> pHeaders) {
        mResult = pResult;
        mHeaders = pHeaders;
    }

    /**
     * @return the object processResponse made of the response
     */
    public Object getResult() {
        return mResult;
    }

    Map<String, List<String>> getHeaders() {
        return mHeaders;
    }
}
