package api

import com.calritro.mvvm.network.API
import com.calritro.utils.AppConstants
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The six Retrofit clients of [API], one per backend domain, made on first use and shared for the
 * life of the process: the main domain, live streaming, the astrologer list, compatibility, the
 * shop and chat.
 */
class ApiRegistry private constructor() {

    companion object {

        private val httpClient: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .build()
        }

        private fun create(baseUrl: String): API = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build()
            .create(API::class.java)

        val firstApi: API by lazy { create(AppConstants.DOMAIN) }
        val secondApi: API by lazy { create(AppConstants.DOMAIN_LIVE_STREAMING) }
        val thirdApi: API by lazy { create(AppConstants.DOMAIN_TELDETRA_LIST) }
        val fourthApi: API by lazy { create(AppConstants.COMPATIBILITY) }
        val fifthApi: API by lazy { create(AppConstants.DOMAIN_ASTROMALL) }
        val sixthApi: API by lazy { create(AppConstants.DOMAIN_CHAT) }
    }
}
