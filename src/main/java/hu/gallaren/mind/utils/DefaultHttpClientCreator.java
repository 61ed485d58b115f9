package hu.gallaren.mind.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Creates an OkHttp client with the timeout of the setup
 */
public class DefaultHttpClientCreator implements HttpClientCreator {

    @Override
    public OkHttpClient createHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(DomainHandlerSetup.getTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(DomainHandlerSetup.getTimeout(), TimeUnit.MILLISECONDS)
                .build();
    }
}
