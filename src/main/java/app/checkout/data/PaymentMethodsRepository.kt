package app.checkout.data

import network.ApiResult
import app.wallet.items.PaymentMethodResponseDomain
import app.wallet.items.toPaymentMethodResponse
import com.calritro.atPayments.ResponseStatusChecker
import com.calritro.data.api.CheckoutService
import com.calritro.utils.AppConstants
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
        deviceType: Int,
        timezone: String,
        rechargeAmount: Double,
        appType: Int,
        installedApps: String,
        appVersion: String,
        pageSource: String?,
        pageSubSource: String?,
        fetchLogos: Boolean
    ): ApiResult<PaymentMethodResponseDomain> = withContext(Dispatchers.IO) {
        try {
            // Arguments go out under the service's names: the app type as appId, the installed
            // UPI apps as userUpiMethods, the page source and sub-source as the payment type and
            // sub-type, and fetchLogos as toShowSegregatedMethods; the API version is always
            // "v3". The device type has no query of its own.
            val response = checkoutService.getPaymentMethods(
                userId = userId,
                appId = appType,
                timezone = timezone,
                amount = rechargeAmount,
                businessId = AppConstants.BUSINESS_ID,
                userUpiMethods = installedApps,
                promoCode = pageSource,
                token = pageSubSource,
                appVersion = appVersion,
                apiVersion = "v3",
                toShowSegregatedMethods = fetchLogos
            )!!
            val body: GetPaymentMethodResponseDto? = response.body()
            // Payment methods are only read from a successful response with an accepted status
            if (response.isSuccessful && body?.status?.let { with(ResponseStatusChecker) { it.isSuccess() } } == true) {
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
