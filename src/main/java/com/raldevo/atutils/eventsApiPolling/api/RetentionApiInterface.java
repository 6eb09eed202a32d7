/*
 * Declares a Retrofit endpoint for polling the event queue and builds the HTTP stack behind it.
 * One shared OkHttpClient adds logging and identity headers to every request. The retrofit field
 * combines that client with the base URL, an RxJava2 call adapter and a Gson converter. Interface
 * fields initialize in textual order, so httpClient already exists when retrofit is built.
 */
package com.raldevo.atutils.eventsApiPolling.api;

import app.events.AppConfig;
import app.events.EventPollingManager;

import com.calritro.utils.AppConstants;

import com.raldevo.atutils.eventsApiPolling.data.EventApiPollingResponseDto;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RetentionApiInterface {

    static final String baseUrl = AppConstants.BASE_URL;
    /**
     * This must stay declared above retrofit, which reads it during the same static
     * initialization; moved below it, retrofit would receive null.
     */
    public static OkHttpClient httpClient = buildHttpClient();

    private static OkHttpClient buildHttpClient() {
        // Both timeouts are 30 seconds. Body logging is chosen once, when the class loads, and
        // only if the "OkHttp" tag is loggable at DEBUG; otherwise nothing is logged.
        return new okhttp3.OkHttpClient.Builder().readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true).addInterceptor(new HttpLoggingInterceptor().setLevel(android.util.Log.isLoggable("OkHttp", android.util.Log.DEBUG) ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE))
                .addInterceptor(new Interceptor() {

                    // Adds the auth and device headers to every request
                    public Response intercept(Chain chain) throws IOException {
                        Request originalRequest = chain.request();
                        Headers.Builder builder = originalRequest.headers().newBuilder();
                        // Preferences are read on every request, so a token saved later is picked
                        // up without rebuilding the client. A missing token sends an empty string
                        // and a missing id sends "-1". Both app_id and business_id carry the
                        // version code.
                        Headers.Builder partialBuilder = builder.add("Authorization", EventPollingManager.Companion.getSharedPreferences().getString(AppConstants.AUTH_TOKEN_KEY, "")).add("id", String.valueOf(EventPollingManager.Companion.getSharedPreferences().getLong("id", -1L))).add("app_id", AppConfig.INSTANCE.getVersionCode() + "").add("business_id", AppConfig.INSTANCE.getVersionCode() + "").add("version", EventPollingManager.Companion.getSharedPreferences().getString("app_version", ""));
                        String hardwareId = EventPollingManager.Companion.getSharedPreferences().getString("hardware_id", "");
                        Headers headers = partialBuilder.add("hardware_id", hardwareId).build();
                        // The builder started from the original headers, so replacing the header
                        // set keeps the caller's headers and adds the new ones.
                        Request request = originalRequest.newBuilder().headers(headers).build();
                        return chain.proceed(request);
                    }
                }).build();
    }

    /**
     * A GET with the user id as the "userId" query parameter, parsed by Gson into the polling
     * response type.
     */
    @GET("get/poll/queue/v2")
    public Call<EventApiPollingResponseDto> callEventPoll(@Query(value = "userId") long userId);

    static final Retrofit retrofit = (new retrofit2.Retrofit.Builder())
            .baseUrl(baseUrl).client(httpClient).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create()).build();
}
