/*
 * Fetches a paywall offer for a given paywall, product id, user and payment source, and maps the
 * body to PaywallOffer. Work runs on the IO dispatcher. Success needs both an HTTP success code
 * and a true success flag in the body. Every other outcome, thrown exceptions included, comes back
 * as ApiResult.Failure.
 */
package app.insights

import com.calritro.data.remote.ApiService
import com.calritro.featureinsights.data.model.PaywallOffer
import com.calritro.featureinsights.data.repository.PayWallRepository
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.insights.mapper.PaywallDtoMapper
import retrofit2.HttpException
import network.ApiResult

class PayWallRepositoryImpl(
    private val apiService: ApiService
) : PayWallRepository {

    override suspend fun getPayWallConfigs(
        paywallId: Int,
        googleProductId: String,
        userId: Long,
        paymentFrom: String
    ): ApiResult<PaywallOffer> {
        return withContext(Dispatchers.IO) {
            try {
                val payWallConfigs = apiService.getPayWallConfigs(
                    paywallId,
                    googleProductId,
                    userId,
                    paymentFrom
                )

                // The safe call makes a null body fail this check, which the !! below depends on.
                if (payWallConfigs.isSuccessful && payWallConfigs.body()?.success == true) {
                    ApiResult.Success(
                        data = PaywallDtoMapper.toPaywallOffer(payWallConfigs.body()!!)
                    )
                } else {
                    ApiResult.Failure("HTTP ${payWallConfigs.code()}: ${payWallConfigs.message()}")
                }
            } catch (e: IOException) {
                // Network errors get a fixed message. The catch-all comes last, so it only takes
                // what the narrower handlers miss.
                ApiResult.Failure("Network error. Please check your connection.")
            } catch (e: HttpException) {
                ApiResult.Failure("Unexpected server error: ${e.message}")
            } catch (e: Exception) {
                ApiResult.Failure(("Something went wrong: ${e.localizedMessage}"))
            }
        }
    }
}
