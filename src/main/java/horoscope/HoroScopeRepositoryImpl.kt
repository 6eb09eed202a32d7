/*
 * Fetches the daily horoscope on the IO dispatcher and turns both the reply and any Exception
 * thrown on the way into an ApiResult, with a readable reason for each kind of failure.
 */
package horoscope

import app.astro.model.HoroscopeResponse
import app.astro.model.toHoroscopeResponse
import com.calritro.data.remote.ApiService
import com.calritro.featuredailyhoroscope.RequestBody
import com.calritro.featuredailyhoroscope.data.repository.HoroScopeRepository
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiResult
import retrofit2.HttpException

/**
 * Loads the user's daily horoscope. A reply counts only with an HTTP 2xx, a body and a true
 * success flag; anything else is a Failure with the reason.
 */
class HoroScopeRepositoryImpl(
    private val apiService: ApiService
) : HoroScopeRepository {

    override suspend fun getUserHoroScope(requestBody: RequestBody): ApiResult<HoroscopeResponse> {
        return withContext(Dispatchers.IO) {
            try {
                val response = apiService.getUserHoroScope(requestBody)
                val body = response.body()
                // All three checks are needed. A 200 reply whose body has success set to false
                // still becomes a Failure, with text made of HTTP, the code and the status
                // message.
                if (response.isSuccessful && body != null && body.success) {
                    ApiResult.Success(body.toHoroscopeResponse())
                } else {
                    ApiResult.Failure("HTTP ${response.code()}: ${response.message()}")
                }
            } catch (e: IOException) {
                ApiResult.Failure("Network error. Please check your connection.")
            } catch (e: HttpException) {
                ApiResult.Failure("Unexpected server error: ${e.message}")
            } catch (e: Exception) {
                ApiResult.Failure("Something went wrong: ${e.localizedMessage}")
            }
        }
    }
}
