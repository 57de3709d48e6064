/*
 * Supplies the Retrofit through which ApiInterface calls are made.
 */
package com.sky.marusurat.Rest;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit for ApiInterface. BASE_URL must end with a slash; by default it is the stub
 * web service on this machine (stubs/).
 */
public class ApiClient {
    /**
     * Public and mutable so ServerTest can point it at its MockWebServer before an activity builds
     * its service; an instance built earlier keeps the old URL.
     */
    public static String BASE_URL = "http://localhost:8080/";

    /**
     * A new Retrofit on each call, so a changed BASE_URL holds.
     */
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
