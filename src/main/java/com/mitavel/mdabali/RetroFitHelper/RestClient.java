/*
 * Builds the single ApiInterface on first use and shares it with every caller: an OkHttp client
 * with a host-rewriting interceptor, Gson conversion and a base URL. Later calls return the same
 * instance. The system property below is therefore read on each request, not when the client is
 * built.
 */
package com.mitavel.mdabali.RetroFitHelper;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class RestClient {
    private static ApiInterface apiInterface;

    public static ApiInterface getClient() {
        if (apiInterface == null) {
            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.interceptors().add(chain -> {
                Request request = chain.request();
                // The system property mdabali.server (e.g. http://127.0.0.1:8080), when set, takes
                // every request to that scheme, host and port with the path unchanged.
                String server = System.getProperty("mdabali.server");
                // An empty property is treated as unset, and a value that HttpUrl cannot parse
                // yields null; in both cases the request goes out unchanged.
                HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
                if (target == null) {
                    return chain.proceed(request);
                }
                // Only the scheme, host and port are swapped, so the path and query of each
                // endpoint stay as they were.
                HttpUrl url = request.httpUrl().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
                return chain.proceed(request.newBuilder().url(url).build());
            });
            apiInterface = new Retrofit.Builder()
                    .baseUrl("https://coop-service.example/")
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiInterface.class);
        }
        return apiInterface;
    }
}
