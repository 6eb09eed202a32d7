package app.checkout.data

import network.ApiResult
import app.wallet.items.PaymentMethodResponseDomain
import app.wallet.items.toPaymentMethodResponse
import com.calritro.atPayments.ResponseStatusChecker
import com.calritro.data.api.CheckoutService
import com.calritro.featureCheckoutRevamp.data.GetPaymentMethodResponseDto
import com.calritro.featureCheckoutRevamp.data.repository.LumusPaymentMethodsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads payment methods on the IO dispatcher and maps every outcome to an ApiResult.
 */
class PaymentMethodsRepository(
    private val checkoutService: CheckoutService,
) : LumusPaymentMethodsRepository {

    override suspend fun getPaymentMethods(
        userId: Long,
        categoryId: Int,
        currency: String,
        amount: Double,
        regionId: Int,
        locale: String,
        source: String,
        platform: String,
        channel: String,
        isEligible: Boolean
    ): ApiResult<PaymentMethodResponseDomain> = withContext(Dispatchers.IO) {
        try {
            // Arguments go out under other names: platform as appVersion, channel as
            // devicePlatform, source as channel, and isEligible as fetchAll; version is always
            // "v3".
            val response = checkoutService.getPaymentMethods(
                userId = userId,
                categoryId = categoryId,
                currency = currency,
                amount = amount,
                regionId = regionId,
                locale = locale,
                appVersion = platform,
                devicePlatform = channel,
                channel = source,
                version = "v3",
                fetchAll = isEligible
            )
            val body: GetPaymentMethodResponseDto? = response.body()
            // Payment methods are only read from a successful response with an accepted status
            if (response.isSuccessful && body?.status?.let { ResponseStatusChecker.isSuccessStatus(it) } == true) {
                response.body()?.toPaymentMethodResponse()?.let { ApiResult.Success(it) }
                    ?: ApiResult.Failure(response.body()?.reason ?: "Something went wrong !!")
            } else {
                // A failed or unaccepted response uses the server's reason when the body carries
                // one.
                ApiResult.Failure(response.body()?.reason ?: "Something went wrong !!")
            }
        } catch (e: Exception) {
            // Any exception becomes a generic failure rather than propagating.
            ApiResult.Failure("Something went wrong !!")
        }
    }
}
