/*
 * Builds one Retrofit instance on an OkHttp client with a 10-second connect timeout and hands out
 * ApiService proxies from it. An interceptor passes every request URL through ToolUtils.serverUrl,
 * whether the URL came from the base URL or from a full URL in an ApiService annotation. Replies
 * are parsed with Gson, and the RxJava call adapter is registered alongside plain Call.
 */
package com.valnerix.novembertr.api;

import com.valnerix.novembertr.util.ToolUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @describe : 网络请求接口封装
 */

public class ApiClient {

    private String baseUrl = "https://203.0.113.10";//API接口地址
    private Retrofit retrofit;
    private static ApiClient instance;

    public ApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        // The request is rebuilt with only its URL replaced, so method, headers and body carry
        // through to chain.proceed.
        builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(ToolUtils.serverUrl(chain.request().url().toString())).build()));

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)//设置网络请求baseUrl
                .addConverterFactory(GsonConverterFactory.create())//Gson解析
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())//支持RxJava
                .client(builder.build())
                .build();
    }

    /**
     * Created on first use and reused afterwards, so every caller shares one client and its
     * interceptor.
     */
    public static ApiClient getInstance() {
        if (instance == null)
            instance = new ApiClient();

        return instance;
    }

    /**
     * Each call makes a new proxy over the shared Retrofit instance; the proxies differ only as
     * objects.
     */
    public ApiService getApiService() {
        return retrofit.create(ApiService.class);
    }

}
