package com.dornelia.helper.api.http;

import com.dornelia.helper.utils.Config;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Contains static util methods for HTTP.
 */
@SuppressWarnings("unused")
public final class HttpUtils {

    /**
     * Creates a client with the default configuration.
     *
     * @return an {@link OkHttpClient} instance with the default configuration.
     */
    public static OkHttpClient createDefaultClient() {
        return getDefaultClientBuilder().build();
    }

    /**
     * Creates the base configuration for the default client.
     *
     * @return an {@link OkHttpClient.Builder} instance with the default configuration.
     */
    private static OkHttpClient.Builder getDefaultClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Retries on connection failure; reads get 10 s, connecting 10 s, and writes a longer 60 s
        // so large request bodies can finish uploading.
        builder.retryOnConnectionFailure(true);
        builder.connectTimeout(Config.Http.DEFAULT_CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        builder.readTimeout(Config.Http.DEFAULT_READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        builder.writeTimeout(Config.Http.DEFAULT_WRITE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        return builder;
    }
}
