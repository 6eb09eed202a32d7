/*
 * Fetches checkout details for a recharge amount on the IO dispatcher and wraps them in an
 * ApiResult. The arguments and the stored user id go into a DirectCheckoutRequestDto. A body is
 * mapped to PaymentCheckoutDataDomain only if the response is successful and has an accepted
 * status. Every other outcome, including a thrown exception, becomes a Failure carrying a message.
 */
package app.checkout.data

import app.recharge.domain.PaymentCheckoutDataDomain
import app.recharge.domain.toPaymentCheckoutResponseUi
import network.ApiResult
import com.calritro.atPayments.ResponseStatusChecker
import com.calritro.atPayments.models.DirectCheckoutRequestDto
import com.calritro.data.api.CheckoutService
import com.calritro.featureCheckoutRevamp.data.repository.LumusCheckoutRepository
import com.calritro.models.AppPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckoutDetailsRepository(
    private val checkoutService: CheckoutService,
) : LumusCheckoutRepository {

    override suspend fun getCheckOutDetails(
        rechargeAmount: Double,
        walletCoupon: String,
        pageSource: String?,
        wallet: Boolean?,
        donation: Boolean?
    ): ApiResult<PaymentCheckoutDataDomain> =
        withContext(Dispatchers.IO) {
            try {
                // The flags go out under the DTO's names: pageSource as paymentType, wallet as
                // clearUserDues and donation as isWalletUsed.
                val response = checkoutService.getCheckoutDetailsForAmount(
                    DirectCheckoutRequestDto(
                        amount = rechargeAmount,
                        couponCode = walletCoupon,
                        userId = AppPrefs.getUserId(),
                        paymentType = pageSource,
                        clearUserDues = wallet,
                        isWalletUsed = donation
                    )
                )!!
                // Checkout data is only read from a successful response with an accepted status
                if (response.isSuccessful && response.body()?.status?.let { with(ResponseStatusChecker) { it.isSuccess() } } == true) {
                    response.body()?.toPaymentCheckoutResponseUi()?.let {
                        ApiResult.Success(it)
                    } ?: ApiResult.Failure(response.body()?.reason ?: "Something went wrong !!")
                } else {
                    // A rejected response uses the body's reason when there is one, otherwise the
                    // fixed fallback message.
                    ApiResult.Failure(response.body()?.reason ?: "Something went wrong !!")
                }
            } catch (e: Exception) {
                // A null response from the service trips the !! above and lands here too, with the
                // same fallback message.
                ApiResult.Failure("Something went wrong !!")
            }
        }

}
