/*
 * Builds, on first use, the Retrofit EventAPI used for events. It sends requests to
 * AppConstants.BASE_URL through a plain OkHttp client with 30-second timeouts and no interceptors,
 * and parses responses with lenient Gson.
 */
package app.network

import com.calritro.utils.AppConstants
import com.google.gson.GsonBuilder
import com.prirador.v2.android.sdk.network.api.EventAPI
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class EventClient {
    private val gson = GsonBuilder().setLenient().create()

    /**
     * The client is built by lazy, which is synchronized by default, so concurrent first calls
     * still create only one client.
     */
    private val defaultClient by lazy {
        val client = OkHttpClient.Builder()
        client.connectTimeout(30, TimeUnit.SECONDS)
        client.readTimeout(30, TimeUnit.SECONDS)
        client.writeTimeout(30, TimeUnit.SECONDS)
        client.build()
    }

    private val eventApi: EventAPI by lazy {
        val retrofit = Retrofit.Builder()
            .baseUrl(AppConstants.BASE_URL)
            .client(defaultClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        retrofit.create(EventAPI::class.java)
    }

    internal fun getEventApi(): EventAPI{
        return eventApi
    }
}
