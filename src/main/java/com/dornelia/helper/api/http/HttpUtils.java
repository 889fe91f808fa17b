package com.dornelia.helper.api.http;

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
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        return builder;
    }
}
