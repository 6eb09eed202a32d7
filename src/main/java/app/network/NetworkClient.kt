/*
 * Creates two lazily built Retrofit APIs on AppConstants.BASE_URL. UserAuthAPI goes through a
 * client with the cancel, logging and auth-parameter interceptors and uses lenient Gson. SekuraAPI
 * goes through a bare client and uses the scalars converter. Each API has its own timeout, given
 * in seconds, and each client is built only when its API is first requested.
 */
package app.network

import android.content.Context
import com.calritro.utils.AppConstants
import com.google.gson.GsonBuilder
import com.prirador.v2.android.sdk.network.api.SekuraAPI
import com.prirador.v2.android.sdk.network.api.ApiLoggingInterceptor
import com.prirador.v2.android.sdk.network.api.UserAuthAPI
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

class NetworkClient(private val context: Context, private val userAuthTimeout: Long, private val sekuraTimeout: Long, private val debug: Boolean) {


    private val gson = GsonBuilder().setLenient().create()

    private val userAuthClient by lazy {
        val client = OkHttpClient.Builder()
        client.connectTimeout(userAuthTimeout, TimeUnit.SECONDS)
        client.readTimeout(userAuthTimeout, TimeUnit.SECONDS)
        client.writeTimeout(userAuthTimeout, TimeUnit.SECONDS)
        // Application interceptors run in the order they are added. CancelPreviousInterceptor
        // therefore keys calls by the URL before the auth parameters are appended, and the logging
        // interceptor receives the request before those parameters are added.
        client.addInterceptor(CancelPreviousInterceptor())
        client.addInterceptor(ApiLoggingInterceptor())
        client.addInterceptor(AuthParamsInterceptor())
        if (debug) {
        }
        client.build()
    }

    /**
     * This client has no interceptors, so SekuraAPI requests carry none of the auth parameters and
     * are never cancelled by newer requests.
     */
    private val sekuraClient by lazy {
        val client = OkHttpClient.Builder()
        client.connectTimeout(sekuraTimeout, TimeUnit.SECONDS)
        client.readTimeout(sekuraTimeout, TimeUnit.SECONDS)
        client.writeTimeout(sekuraTimeout, TimeUnit.SECONDS)
        if (debug) {
        }
        client.build()
    }

    private val userAuthApi: UserAuthAPI by lazy {
        val retrofit = Retrofit.Builder()
            .baseUrl(AppConstants.BASE_URL)
            .client(userAuthClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        retrofit.create(UserAuthAPI::class.java)
    }

    /**
     * The getter's JVM name is changed to sekuraApiInstance so that it cannot share the name
     * getSekuraApi with the public function below.
     */
    @get:JvmName("sekuraApiInstance")
    private val sekuraApi: SekuraAPI by lazy {
        val retrofit = Retrofit.Builder()
            .baseUrl(AppConstants.BASE_URL)
            .client(sekuraClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
        retrofit.create(SekuraAPI::class.java)
    }

    fun getSekuraApi(): SekuraAPI{
        return sekuraApi
    }

    internal fun getUserAuthApi(): UserAuthAPI{
        return userAuthApi
    }
}
