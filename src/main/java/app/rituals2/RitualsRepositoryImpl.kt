/*
 * Fetches rituals banners and paged ritual listings from the injected ApiService and turns every
 * outcome into an ApiResult instead of throwing. Both methods switch to Dispatchers.IO, call the
 * service and map a non-null body through the rituals mappers. Non-2xx responses, empty bodies and
 * exceptions all become Failure messages.
 */
package app.rituals2

import app.rituals.RitualPage
import app.rituals.RitualsBanner
import com.calritro.data.remote.ApiService
import com.calritro.featureRituals.data.model.RitualsBannerMapper
import com.calritro.featureRituals.data.model.RitualsMapper
import com.calritro.featureRituals.data.repository.RitualsRepository
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import network.ApiResult

class RitualsRepositoryImpl(
    private val astroMallApiService: ApiService,
) : RitualsRepository {

    override suspend fun getRitualsBanner(
        bannerType: String
    ): ApiResult<RitualsBanner> {
        return withContext(Dispatchers.IO) {
            try {
                val response = astroMallApiService.getRitualsBanner(bannerType)
                if (response.isSuccessful) {
                    val data = response.body()?.let { RitualsBannerMapper.map(it) }
                    // A 2xx response without a body falls through to the generic Failure below.
                    if (data != null) {
                        ApiResult.Success(data)
                    } else{
                        ApiResult.Failure("Something went wrong")
                    }
                } else {
                    // For example, a 404 response with the reason "Not Found" yields "HTTP 404:
                    // Not Found".
                    ApiResult.Failure("HTTP ${response.code()}: ${response.message()}")
                }
            } catch(e: IOException) {
                ApiResult.Failure("Network error. Please check your connection.")
            } catch(e: HttpException) {
                ApiResult.Failure("Unexpected server error: ${e.message}")
            }catch (e : Exception) {
                ApiResult.Failure("Something went wrong: ${e.localizedMessage}")
            }
        }
    }

    override suspend fun getRitualsData(
        appId: Int,
        languageId: Long,
        pageNo: Int,
        pageSize: Int,
        timezone: String,
        userId: Long,
        productTypeId: Long?,
        productTagId: Long?,
        query: String?
    ): ApiResult<RitualPage> {
        return withContext(Dispatchers.IO) {
            try {
                // Arguments pass through in the service's parameter order. The nullable filters
                // productTypeId, productTagId and query reach the service as given, null included.
                val response = astroMallApiService.getRitualsData(
                    appId,
                    languageId,
                    pageNo,
                    pageSize,
                    timezone,
                    userId,
                    productTypeId,
                    productTagId,
                    query
                )
                if (response.isSuccessful) {
                    // This uses the same handling as getRitualsBanner: only a body that is present
                    // reaches RitualsMapper.mapRituals.
                    val data = response.body()?.let { RitualsMapper.mapRituals(it) }
                    if (data != null) {
                        ApiResult.Success(data)
                    } else{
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

}
