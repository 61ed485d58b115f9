package hu.gallaren.mind.domainhandler.backend;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import hu.gallaren.mind.domainhandler.database.SQLManager;
import hu.gallaren.mind.utils.DomainHandlerSetup;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * One GET request to the server: runs on the executor of the setup and answers the listener on the main thread
 */
public abstract class SingleBackendTask {

    private static final String TAG = "SingleBackendTask";

    private final int mTaskId;
    private final ListenerHandler mListenerHandler;
    protected final Context mContext;

    /**
     * @param pListenerHandler the listener to answer, or null to answer nobody
     */
    public SingleBackendTask(int pTaskId, ListenerHandler pListenerHandler, Context pContext) {
        mTaskId = pTaskId;
        mListenerHandler = pListenerHandler;
        mContext = pContext;
    }

    /**
     * @return the URL of the request, relative to the URL base of the setup
     */
    public abstract String getUrl();

    /**
     * @return the class the response is processed into
     */
    public abstract Class<?> getResultClass();

    /**
     * Makes the result of the response; called on the thread that runs the request
     *
     * @return the result, or null if the response means failure
     */
    public abstract Object processResponse(String pResponse);

    /**
     * @return whether the response of this task is kept in the cache
     */
    public boolean saveResponseToCache() {
        return true;
    }

    /**
     * Adds the task's own headers to the request
     */
    protected void setRequestProperties(Request.Builder pRequestBuilder) {
    }

    /**
     * Runs the request on the network, see execute(boolean)
     */
    public void execute() {
        execute(false);
    }

    /**
     * Runs the request on the executor and answers the listener on the main thread
     *
     * @param pUseCache answer from the cache if it has a response of the same URL
     */
    public void execute(final boolean pUseCache) {
        DomainHandlerSetup.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                answer(load(pUseCache, true));
            }
        });
    }

    /**
     * Runs the request on the calling thread, answering nobody
     *
     * @param pUseCache   answer from the cache if it has a response of the same URL
     * @param pSaveToCache keep the response in the cache (where saveResponseToCache() allows)
     * @return null if the request failed; its result is null if the response could not be processed
     */
    public HttpSyncResponse executeSync(boolean pUseCache, boolean pSaveToCache) {
        BackendTaskResponse response = load(pUseCache, pSaveToCache);

        if (response == null) {
            return null;
        }

        return new HttpSyncResponse(response.getResult() == null ? null : response);
    }

    /**
     * @return the processed response, or null if the request failed
     */
    private BackendTaskResponse load(boolean pUseCache, boolean pSaveToCache) {
        String url = DomainHandlerSetup.getUrlBase() + getUrl();

        if (pUseCache) {
            String cachedResponse = getCachedResponse(url);

            if (cachedResponse != null) {
                logDebug("answer from the cache");
                return new BackendTaskResponse(processResponse(cachedResponse), Collections.<String, List<String>>emptyMap());
            }
        }

        Request.Builder requestBuilder = new Request.Builder().url(url);
        setRequestProperties(requestBuilder);

        String body;
        Map<String, List<String>> headers;

        logDebug("request");
        try (Response response = DomainHandlerSetup.getHttpClient().newCall(requestBuilder.build()).execute()) {
            if (!response.isSuccessful()) {
                logError("HTTP " + response.code());
                return null;
            }

            body = response.body().string();
            headers = response.headers().toMultimap();
        } catch (IOException e) {
            logError(e.toString());
            return null;
        }

        Object result = processResponse(body);

        if (result != null && pSaveToCache && saveResponseToCache()) {
            DomainHandlerSetup.getMemoryCache().put(url, body);
            SQLManager.saveResponse(url, body);
        }

        return new BackendTaskResponse(result, headers);
    }

    /**
     * @return the cached response of the URL from the memory, else from the database, or null
     */
    private static String getCachedResponse(String pUrl) {
        LruCache<String, String> memoryCache = DomainHandlerSetup.getMemoryCache();
        String response = memoryCache.get(pUrl);

        if (response == null) {
            response = SQLManager.getResponse(pUrl);

            if (response != null) {
                memoryCache.put(pUrl, response);
            }
        }

        return response;
    }

    private void answer(final BackendTaskResponse pResponse) {
        if (mListenerHandler == null) {
            return;
        }

        final BackendTaskListener listener = mListenerHandler.getBackendTaskListener();

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (pResponse == null || pResponse.getResult() == null) {
                    listener.onBackendError(mTaskId);
                } else {
                    listener.onBackendSuccess(mTaskId, pResponse.getResult(), pResponse.getHeaders());
                }
            }
        });
    }

    private void logDebug(String pMessage) {
        if (DomainHandlerSetup.getLogLevel() >= DomainHandlerSetup.LOG_LEVEL_DEBUG) {
            Log.d(TAG, getClass().getSimpleName() + " " + mTaskId + ": " + pMessage);
        }
    }

    private void logError(String pMessage) {
        if (DomainHandlerSetup.getLogLevel() >= DomainHandlerSetup.LOG_LEVEL_ERROR) {
            Log.w(TAG, getClass().getSimpleName() + " " + mTaskId + ": " + pMessage);
        }
    }
}
