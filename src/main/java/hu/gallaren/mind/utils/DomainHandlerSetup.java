package hu.gallaren.mind.utils;

import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * Static settings of the domain handler: database, executor, memory cache, logging and HTTP
 */
public final class DomainHandlerSetup {

    /**
     * Log level that logs the failed requests
     */
    public static final int LOG_LEVEL_ERROR = 1;

    /**
     * Log level that logs every request and cache answer too
     */
    public static final int LOG_LEVEL_DEBUG = 2;

    private static String sDatabaseName;
    private static int sDatabaseVersion;
    private static ExecutorService sExecutor;
    private static LruCache<String, String> sMemoryCache;
    private static int sLogLevel;
    private static int sTimeout;
    private static String sUrlBase;
    private static HttpClientCreator sHttpClientCreator;
    private static OkHttpClient sHttpClient;

    private DomainHandlerSetup() {
    }

    public enum ExecutorType {
        /**
         * A cached thread pool: every task runs at once on a thread of its own
         */
        THREAD_POOL
    }

    public static void setDatabaseName(String pDatabaseName) {
        sDatabaseName = pDatabaseName;
    }

    public static String getDatabaseName() {
        return sDatabaseName;
    }

    public static void setDatabaseVersion(int pDatabaseVersion) {
        sDatabaseVersion = pDatabaseVersion;
    }

    public static int getDatabaseVersion() {
        return sDatabaseVersion;
    }

    public static void setExecutor(ExecutorType pExecutorType) {
        switch (pExecutorType) {
            case THREAD_POOL:
                sExecutor = Executors.newCachedThreadPool();
                break;
        }
    }

    /**
     * @return the executor the backend tasks run on
     */
    public static ExecutorService getExecutor() {
        return sExecutor;
    }

    /**
     * Starts an empty memory cache of the given number of responses
     */
    public static void setMemoryCacheSize(int pEntries) {
        sMemoryCache = new LruCache<>(pEntries);
    }

    public static LruCache<String, String> getMemoryCache() {
        return sMemoryCache;
    }

    /**
     * @param pLogLevel 0 logs nothing, else LOG_LEVEL_ERROR or LOG_LEVEL_DEBUG
     */
    public static void setLogLevel(int pLogLevel) {
        sLogLevel = pLogLevel;
    }

    public static int getLogLevel() {
        return sLogLevel;
    }

    /**
     * @param pTimeout connect and read timeout of the HTTP client in milliseconds
     */
    public static void setTimeout(int pTimeout) {
        sTimeout = pTimeout;
        sHttpClient = null;
    }

    public static int getTimeout() {
        return sTimeout;
    }

    /**
     * @param pUrlBase the start of every request URL, the tasks' URLs are relative to it
     */
    public static void setUrlBase(String pUrlBase) {
        sUrlBase = pUrlBase;
    }

    public static String getUrlBase() {
        return sUrlBase;
    }

    public static void setHttpClientCreator(HttpClientCreator pHttpClientCreator) {
        sHttpClientCreator = pHttpClientCreator;
        sHttpClient = null;
    }

    /**
     * @return the HTTP client, created by the set creator on first use
     */
    public static synchronized OkHttpClient getHttpClient() {
        if (sHttpClient == null) {
            sHttpClient = sHttpClientCreator.createHttpClient();
        }

        return sHttpClient;
    }
}
