package hu.gallaren.mind.domainhandler.backend;

import java.util.List;
import java.util.Map;

/**
 * Receives the answers of the backend tasks on the main thread
 */
public interface BackendTaskListener {

    void onBackendError(int pTaskId);

    /**
     * @param pHeaders the response headers, empty for an answer from the cache
     */
    void onBackendSuccess(int pTaskId, Object pResult, Map<String, List<String>> pHeaders);
}
