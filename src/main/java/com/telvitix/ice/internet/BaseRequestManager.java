/*
 * Builds Retrofit instances that all share one OkHttp client, decode bodies with Gson and return
 * RxJava 2 types from service methods.
 */
package com.telvitix.ice.internet;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * HTTP client base: one OkHttp client shared by a Retrofit per backend host.
 */
public class BaseRequestManager {

    public enum HostType {
        LIST, MINE, VIDEO
    }

    /**
     * Static, so every Retrofit made here shares one connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Each call builds a new Retrofit; baseUrl must end with "/" for Retrofit to accept it.
     */
    protected Retrofit createRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
