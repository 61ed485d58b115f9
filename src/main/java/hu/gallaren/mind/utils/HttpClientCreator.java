package hu.gallaren.mind.utils;

import okhttp3.OkHttpClient;

/**
 * Creates the HTTP client the backend tasks use
 */
public interface HttpClientCreator {

    OkHttpClient createHttpClient();
}
