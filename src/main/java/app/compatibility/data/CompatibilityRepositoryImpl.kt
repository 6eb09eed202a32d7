/*
 * Fetches compatibility results and user details from the API service on the IO dispatcher and
 * wraps each outcome in ApiResult. Both methods follow the same path: call the service, accept the
 * body only when the HTTP call succeeded and its status field equals "success" ignoring case, map
 * it through a mapper object, and turn every other outcome, including thrown exceptions, into a
 * Failure with a message.
 */
package app.compatibility.data

import network.ApiResult
import com.calritro.data.remote.ApiService
import com.calritro.featuredailycompatibility.data.CompatibilityResponse
import com.calritro.featuredailycompatibility.data.RequestBodyCompatibility
import com.calritro.featuredailycompatibility.data.repository.DailyCompatibilityRepository
import compatibility.CompatibilityMapper
import compatibility.CompatibilityResultMapper
import compatibility.CompatibilityResultResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException

class CompatibilityRepositoryImpl(
    private val compatibilityApiService: ApiService
) : DailyCompatibilityRepository {

    override suspend fun getCompatibilityResult(
        requestBody: RequestBodyCompatibility
    ): ApiResult<CompatibilityResultResponse> = withContext(Dispatchers.IO) {
        try {
            val response = compatibilityApiService.getCompatibilityResult(requestBody)
            // A successful HTTP response whose status is null or another word fails this check, so
            // it gets the HTTP code message even though the call itself was successful; "SUCCESS"
            // passes because case is ignored.
            if (response.isSuccessful && response.body()?.status.equals("success", ignoreCase = true)) {
                val dto = response.body()
                // with() brings the mapper object into scope so its extension function can be
                // called on the body; a null body leaves mapped null and leads to the generic
                // Failure.
                val mapped = dto?.let { with(CompatibilityResultMapper) { it.toCompatibilityResultResponse() } }
                if (mapped != null) {
                    ApiResult.Success(mapped)
                } else {
                    ApiResult.Failure("Something went wrong")
                }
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

    /**
     * Same steps as getCompatibilityResult, differing only in the service call, the mapper and the
     * result type.
     */
    override suspend fun getUserDetailsForCompatibility(
        userId: Long
    ): ApiResult<CompatibilityResponse> = withContext(Dispatchers.IO) {
        try {
            val response = compatibilityApiService.getUserDetailsForCompatibility(userId)
            if (response.isSuccessful && response.body()?.status.equals("success", ignoreCase = true)) {
                val dto = response.body()
                val mapped = dto?.let { with(CompatibilityMapper) { it.toCompatibilityResponse() } }
                if (mapped != null) {
                    ApiResult.Success(mapped)
                } else {
                    ApiResult.Failure("Something went wrong")
                }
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
