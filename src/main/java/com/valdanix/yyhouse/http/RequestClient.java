package com.valdanix.yyhouse.http;

import com.valdanix.yyhouse.http.convert.MyGsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * The one RetrofitApi of the app: RxJava 1 calls, answers checked by MyGsonResponseBodyConverter.
 * With the system property {@code yyhouse.server} (e.g. http://127.0.0.1:8080) every request goes
 * to that server instead of the host it names, keeping its path and query.
 */
public class RequestClient {
    public static final String BASE_URL = "https://www.estate-app.example/";
    public static final String SERVER_PROPERTY = "yyhouse.server";

    private static RetrofitApi api;

    public static synchronized RetrofitApi getClient() {
        if (api == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(serverInterceptor())
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            api = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(MyGsonConverterFactory.create())
                    .build()
                    .create(RetrofitApi.class);
        }
        return api;
    }

    /** Sends each request to the server that {@code yyhouse.server} names, when it is set. */
    public static Interceptor serverInterceptor() {
        return chain -> {
            String server = System.getProperty(SERVER_PROPERTY);
            HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
            if (target == null) {
                return chain.proceed(chain.request());
            }
            HttpUrl url = chain.request().url().newBuilder()
                    .scheme(target.scheme()).host(target.host()).port(target.port()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        };
    }
}
