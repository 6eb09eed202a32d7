/*
 * Loads a user's insights over the network and wraps the outcome in ApiResult. The call runs on
 * the IO dispatcher. A mapped body becomes Success. A rejected response or any thrown exception
 * becomes Failure with a readable message.
 */
package app.insights

import com.calritro.data.remote.ApiService
import com.calritro.featureinsights.data.repository.InsightsRepository
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.insights.mapper.HoroscopeResponse
import app.insights.mapper.InsightsMapper
import retrofit2.HttpException
import network.ApiResult

class InsightsRepositoryImpl(
    private val compatibilityApiService: ApiService
) : InsightsRepository {

    override suspend fun fetchInsights(userId: Long): ApiResult<HoroscopeResponse> {
        return withContext(Dispatchers.IO) {
            try {
                val response = compatibilityApiService.getInsightsScreenConfig(userId)
                // Both checks must pass, so a 2xx response whose body is null or reports success
                // false still ends in Failure.
                if (response.isSuccessful && response.body()?.success == true) {
                    ApiResult.Success(InsightsMapper.INSTANCE.mapInsightsResult(response.body()))
                } else {
                    // For example, a 404 becomes "HTTP 404: " followed by the status message.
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
