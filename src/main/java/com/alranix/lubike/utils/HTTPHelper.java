/*
 * Builds a single, lazily created Retrofit instance and hands out service interfaces from it. Its
 * OkHttp client logs request and response lines and gives up connecting after five seconds. Gson
 * parses response bodies, and service methods may return RxJava observables.
 */
package com.alranix.lubike.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HTTPHelper {
    private static HTTPHelper instance = null;
    private static final String BASE_PATH = "http://api.backend-host.example/lubike/";
    /**
     * Milliseconds, as passed to connectTimeout; read and write timeouts keep OkHttp's defaults.
     */
    private static final long DEFAULT_TIMEOUT = 5000;
    private Retrofit mRetrofit = null;

    public static HTTPHelper getInstance() {
        if (instance == null) {
            instance = new HTTPHelper();
        }
        return instance;
    }

    private HTTPHelper() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(logging);
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
        mRetrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_PATH)
                .build();
    }

    /**
     * Each call asks Retrofit for an implementation of the given interface, whose relative paths
     * resolve against BASE_PATH.
     */
    public <T> T create(final Class<T> service) {
        return mRetrofit.create(service);
    }

}
