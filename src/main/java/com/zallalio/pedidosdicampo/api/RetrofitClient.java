/*
 * Builds one Retrofit service for the back end on first request and hands the same ApiServices
 * object to every caller after that, with replies parsed from JSON by Gson.
 */
package com.zallalio.pedidosdicampo.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app.
 */
public class RetrofitClient {

    /** The back end's address; it points at this machine. */
    public static final String BASE_URL = "http://localhost:8080/";

    private static RetrofitClient mInstance;
    private final ApiServices api;

    private RetrofitClient() {
        api = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiServices.class);
    }

    /**
     * This is synchronized so that two threads asking at the same moment cannot each build a
     * client.
     */
    public static synchronized RetrofitClient getInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitClient();
        }
        return mInstance;
    }

    public ApiServices getApi() {
        return api;
    }
}
