/*
 * Builds Retrofit clients for ApiService, one per backend base URL, and all of them share a single
 * OkHttpClient. The client is created once, when the object is first touched. Each service
 * property builds its Retrofit instance on first access and then reuses it. Every request from any
 * service passes through the same two interceptors: a logger, and one that attaches app, business,
 * version, auth, user id and language headers read from shared preferences at send time.
 */
package app.network2

import com.calritro.controller.AppController
import com.calritro.data.remote.ApiService
import com.calritro.utils.AppConstants
import android.util.Log
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    /**
     * Base URLs are read from AppConstants once, when the object initialises, and each one feeds
     * exactly one create function below.
     */
    private val teldetraListDomain: String = AppConstants.DOMAIN_TELDETRA_LIST
    private val domain: String = AppConstants.DOMAIN
    private val astroMallDomain: String = AppConstants.DOMAIN_ASTROMALL
    private val compatibilityDomain: String = AppConstants.COMPATIBILITY
    private val liveStreamingDomain: String = AppConstants.DOMAIN_LIVE_STREAMING
    private val userChatDomain: String = AppConstants.DOMAIN_USER_CHAT
    private val subscriptionDomain: String = AppConstants.DOMAIN_SUBSCRIPTION
    private val chatDomain: String = AppConstants.DOMAIN_CHAT

    /**
     * All eight services share this client, so timeouts, connection-failure retry and headers are
     * identical for every base URL.
     */
    private val httpClient: OkHttpClient = run {
        val interceptor = HttpLoggingInterceptor().apply {
            // Body logging is on only when the platform reports the OkHttp tag as loggable at
            // DEBUG. Otherwise the logger is still added but records nothing.
            level = if (Log.isLoggable("OkHttp", Log.DEBUG)) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        }

        OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .apply {
                // Application interceptors run in the order they are added, so the logger sees the
                // request before the header interceptor below has attached its headers.
                addInterceptor(interceptor)
                addInterceptor(object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val originalRequest = chain.request()
                        // Preferences are read on every request, so a token or language saved
                        // after startup applies to the next call without rebuilding the client. A
                        // missing string becomes an empty header value, and a missing id becomes
                        // -1. These headers are appended to whatever headers the call already
                        // carries.
                        val requestBuilder = originalRequest.headers.newBuilder()
                            .add("app_id", AppConstants.APP_ID.toString())
                            .add("business_id", AppConstants.BUSINESS_ID.toString())
                            .add("version", AppController.getSharedPreferences().getString("app_version", "") ?: "")
                            .add("Authorization", AppController.getSharedPreferences().getString(AppConstants.AUTH_TOKEN_KEY, "") ?: "")
                            .add("id", AppController.getSharedPreferences().getLong("id", -1).toString())
                            .add("Accept-Language", AppController.getSharedPreferences().getString(AppConstants.LANGUAGE_KEY, "") ?: "")

                        // Only the header set is replaced; the method, URL and body of the
                        // original request are kept.
                        return chain.proceed(
                            originalRequest.newBuilder()
                                .headers(requestBuilder.build())
                                .build()
                        )
                    }
                })
            }
            .build()
    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first accesses still build a single
     * instance.
     */
    val teldetraListService: ApiService by lazy {
        createTeldetraListService()
    }

    val mainService: ApiService by lazy {
        createMainService()
    }

    val liveStreamingService: ApiService by lazy {
        createLiveStreamingService()
    }

    val userChatService: ApiService by lazy {
        createUserChatService()
    }

    val chatService: ApiService by lazy {
        createChatService()
    }

    val astroMallService: ApiService by lazy {
        createAstroMallService()
    }

    val compatibilityService: ApiService by lazy {
        createCompatibilityService()
    }

    val subscriptionService: ApiService by lazy {
        createSubscriptionService()
    }


    /**
     * The create functions differ only in base URL. Retrofit's build rejects a base URL that does
     * not end in a slash, so a malformed constant throws on first access of the matching property.
     */
    private fun createAstroMallService(): ApiService {
        return Retrofit.Builder()
            .baseUrl(astroMallDomain)
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build()
            .create(ApiService::class.java)
    }

    private fun createCompatibilityService(): ApiService {
        return Retrofit.Builder()
            .baseUrl(compatibilityDomain)
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build()
            .create(ApiService::class.java)
    }

    private fun createTeldetraListService(): ApiService {
        return Retrofit.Builder()
            .baseUrl(teldetraListDomain)
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build()
            .create(ApiService::class.java)
    }


        private fun createLiveStreamingService(): ApiService {
        return Retrofit.Builder()
            .baseUrl(liveStreamingDomain)
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build()
            .create(ApiService::class.java)
    }

    private fun createMainService(): ApiService {
        return Retrofit.Builder()
            .baseUrl(domain)
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build()
            .create(ApiService::class.java)
    }

    private fun createUserChatService(): ApiService {
        return Retrofit.Builder()
            .baseUrl(userChatDomain)
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build()
            .create(ApiService::class.java)
    }

    private fun createSubscriptionService(): ApiService {
        return Retrofit.Builder()
            .baseUrl(subscriptionDomain)
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build()
            .create(ApiService::class.java)
    }

    private fun createChatService(): ApiService {
        return Retrofit.Builder()
            .baseUrl(chatDomain)
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build()
            .create(ApiService::class.java)
    }
}
