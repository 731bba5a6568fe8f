/*
 * Builds the Retrofit client for APIService. It uses an OkHttp client with logging level NONE and
 * 180-second read and connect timeouts, a Gson converter, and APIUrl.BASE_URL as the root that
 * each relative endpoint path resolves against.
 */
package com.velvobex.fakeehhrm.api;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {

    private APIService mServices;


    static Api instance;
    static Context context;

    private Api(   ) {
        setRestAdapter();
    }

    /**
     * Stores the given context in the static field, then returns instance if it is non-null;
     * otherwise it returns a newly built Api with its own OkHttp client.
     */
    public static Api getInstance(Context context) {
        Api.context = context;
        return instance == null ? new Api() : instance;
    }

    private void setRestAdapter() {


        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.interceptors().add(logging);
        client.readTimeout(180, TimeUnit.SECONDS);
        client.connectTimeout(180, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(APIUrl.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.build())
                .build();


        // This local shadows the field. The field is filled only through setAPIServices on the
        // next line, which is why getAPIServices returns it once the constructor ends.
        APIService mServices = retrofit.create(APIService.class);
        setAPIServices(mServices);
    }

    public APIService getAPIServices() {
        return mServices;
    }

    private void setAPIServices(APIService mServices) {
        this.mServices = mServices;
    }


}
