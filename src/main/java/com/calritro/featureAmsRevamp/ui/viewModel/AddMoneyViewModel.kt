/*
 * Loads the amounts for an add-money screen and exposes them as StateFlows: the amount list, a
 * preselected amount, a discount banner and a loading flag. Errors go out through a buffered
 * channel flow. On construction a default widget config is stored, then the amount fetch starts,
 * and it reads that config for its analytics event. Checkout details come from submitCheckout,
 * which debounces by cancelling its previous job. Every network call runs a blocking Retrofit
 * execute() inside viewModelScope on Dispatchers.IO. Failures post either the body's reason or a
 * generic message, and caught exceptions are also recorded in Crashlytics.
 */
package com.calritro.featureAmsRevamp.ui.viewModel

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calritro.atPayments.ResponseStatusChecker
import com.calritro.atPayments.models.DirectCheckoutRequestDto
import com.calritro.controller.ApiEndPointInterface
import com.calritro.utils.AppConstants
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import logging.Logger
import app.recharge.domain.CustomCashBackBannerBottomWidgetDomain
import app.recharge.domain.HomeConfigDataDomain
import recharge.HomeConfigDataUiState
import app.recharge.domain.PaymentCheckoutDataDomain
import app.recharge.domain.RechargeAmountDataDomain
import app.recharge.domain.RechargeAmountDomain
import app.recharge.domain.toPaymentCheckoutResponseUi
import app.recharge.domain.toRechargeAmountDomain

/**
 * Both requests use mainRetrofitClient and send userId; tz goes only with the amount fetch.
 */
@HiltViewModel
class AddMoneyViewModel @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    private val clevertapApi: CleverTapAPI,
    val userId: Long,
    private val authToken: String,
    val tz: String,
    val mainRetrofitClient: ApiEndPointInterface,
    private val mainRetrofitWithoutAuthClient: ApiEndPointInterface
) : ViewModel() {

    /**
     * Starts true. fetchRechargeAmount sets it false once the amounts are shown, and at once on
     * every error and exception path.
     */
    private val _loading = MutableStateFlow(true)
    val loading: StateFlow<Boolean> = _loading

    /**
     * Buffered capacity with trySend keeps an error until a collector receives it.
     */
    private val _errors = Channel<String>(Channel.BUFFERED)
    val errors = _errors.receiveAsFlow()

    /**
     * Replaced as a whole only after a successful fetch, so a failed fetch leaves the previous
     * amounts visible.
     */
    private val _rechargeAmount = MutableStateFlow<RechargeAmountDomain>(
        RechargeAmountDomain()
    )
    val rechargeAmount: StateFlow<RechargeAmountDomain> = _rechargeAmount

    private val _widgets = MutableStateFlow<HomeConfigDataUiState>(
        HomeConfigDataUiState()
    )
    val widgets: StateFlow<HomeConfigDataUiState> = _widgets

    /**
     * Keeps its default value until a checkout response passes the status check; a later failure
     * leaves the last good checkout in place.
     */
    private val _checkout = MutableStateFlow<PaymentCheckoutDataDomain>(
        PaymentCheckoutDataDomain()
    )
    val checkout: StateFlow<PaymentCheckoutDataDomain> = _checkout

    /**
     * Only submitCheckout writes this, so it always holds the most recently launched checkout job.
     */
    private var submitCheckoutjob: kotlinx.coroutines.Job? = null

    /**
     * Stays null until a successful fetch returns a non-empty list, and is never reset to null
     * afterwards.
     */
    private val _preSelectedAmount = MutableStateFlow<Double?>(null)

    val preSelectedAmount: StateFlow<Double?> = _preSelectedAmount

    /**
     * Set only when the banner's discountText is non-empty; otherwise it keeps null or the value
     * from an earlier fetch.
     */
    private val _discountText = MutableStateFlow<CustomCashBackBannerBottomWidgetDomain?>(null)
    val discountText: StateFlow<CustomCashBackBannerBottomWidgetDomain?> = _discountText

    /**
     * Runs once per ViewModel instance, so loading starts without any call from the UI.
     */
    init {
        initWidgets()
    }

    /**
     * Widgets are set before fetchRechargeAmount is launched because its analytics event reads
     * widgets.value.data.amsScreenConfig.amsWidgetOrdering.
     */
    fun initWidgets() {
        viewModelScope.launch(Dispatchers.IO) {
            // Matters only when initWidgets is called again, because the flag starts true.
            _loading.value = true
            try {
                val data = HomeConfigDataDomain()
                _widgets.value = HomeConfigDataUiState(data)

                // This launches its own coroutine and returns at once, so loading is cleared
                // inside the fetch, not here.
                fetchRechargeAmount()
            } catch (e: java.lang.Exception) {
                // 1. Fetch Recharge Amount
                fetchRechargeAmount()
                // 2. Post error to the channel
                _errors.trySend("Something went wrong !!")
                // The catch launches the fetch before posting the error, so amounts still load
                // when widget setup throws.
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    fun submitCheckout(rechargeAmountDomain: Double) {
        // For calls at 0 ms and 150 ms, the first job is cancelled during its 200 ms delay, and
        // only the second sends a request, at about 350 ms.
        submitCheckoutjob?.cancel()
        submitCheckoutjob = viewModelScope.launch(Dispatchers.IO) {
            // Debounce: a newer call cancels this job while it waits
            delay(200)
            try {
                val response =
                    mainRetrofitClient.getCheckoutDetailsForAms(
                        DirectCheckoutRequestDto(
                            amount = rechargeAmountDomain,
                            userId = userId
                        )
                    )

                    .execute()
                if (response.isSuccessful) {
                    val body = response.body()
                    // Success needs an HTTP 2xx and a non-null status that ResponseStatusChecker
                    // accepts. Any other body posts its reason, or the generic text when there is
                    // none.
                    if (body?.status != null &&
                        with(ResponseStatusChecker) { body.status.isSuccess() }
                    ) {
                        Logger.log("getCheckoutDetailsForAmount.value.dto =  $body")
                        _checkout.value = body.toPaymentCheckoutResponseUi()
                        Logger.log("getCheckoutDetailsForAmount.value.domain =  ${_rechargeAmount.value}")
                    } else {
                        // 2. Post error to the channel
                        _errors.trySend(
                            body?.reason ?: "Something went wrong !!"
                        )
                    }
                } else {
                    // 2. Post error to the channel
                    _errors.trySend("Something went wrong !!")
                }
            } catch (e: java.lang.Exception) {
                // 2. Post error to the channel
                _errors.trySend("Something went wrong !!")
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    fun fetchRechargeAmount() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // 2. Fetch Recharge Amount
                val response = mainRetrofitClient.getAmsRevampRechargeAmount(
                    userId,
                    AppConstants.APP_VERSION,
                    tz,
                    true,
                    "MAIN_ADD_MONEY",
                    "2"
                )
                    .execute()

                if (response.isSuccessful) {
                    val body = response.body()
                    // The explicit null checks on body and status come before isSuccess is called
                    // on the status.
                    if (body != null &&
                        body.status != null &&
                        with(ResponseStatusChecker) { body.status.isSuccess() }
                    ) {
                        Logger.log("getRechargeAmount.value.dto =  $body")
                        _rechargeAmount.value = body.toRechargeAmountDomain()
                        // isViewMoreActive is true when the compact count is positive and differs
                        // from the list size. A count of 4 with 6 items gives true. A count of 6
                        // with 6 items, or a count of 0, gives false.
                        val map = hashMapOf(
                            "widgetSequence" to widgets.value.data.amsScreenConfig.amsWidgetOrdering,
                            "isViewMoreActive" to (
                                    _rechargeAmount.value.compactViewRechargeAmountCount != _rechargeAmount.value.data.size &&
                                            _rechargeAmount.value.compactViewRechargeAmountCount > 0
                                    )
                        )
                        // With amounts 100, 200 (default) and 500 this picks 200. If no item is
                        // the default, it falls back to 100, the first. The key is left out of the
                        // event when the list is empty.
                        if (_rechargeAmount.value.data.isNotEmpty()) {
                            val amt = _rechargeAmount.value.data.find {
                                it.isDefaultSelectedAmount()
                            }?.getAmount() ?: _rechargeAmount.value.data.first().getAmount()
                            _preSelectedAmount.value = amt
                            map["preSelectedAmount"] = amt
                        }
                        if(_rechargeAmount.value.customCashBackBannerBottomWidget.discountText.isNotEmpty()) {
                            _discountText.value = _rechargeAmount.value.customCashBackBannerBottomWidget
                        }
                        // The event is pushed only on a fully successful fetch, after the
                        // preselected amount and discount have been set.
                        clevertapApi.pushEvent("new_ams_view", map)
                        Logger.log("getRechargeAmount.value =  ${_rechargeAmount.value}")
                    } else {
                        // On failure, loading is cleared at once, before the error is posted.
                        _loading.value = false
                        // 2. Post error to the channel
                        _errors.trySend(
                            body?.reason ?: "Something went wrong !!"
                        )
                        // Returning here skips the delay.
                        return@launch
                    }
                } else {
                    _loading.value = false
                    // 2. Post error to the channel
                    _errors.trySend("Something went wrong !!")
                    return@launch
                }
                // On success, loading stays true for another 300 ms after the new state has been
                // published.
                delay(300)
                _loading.value = false
            } catch (e: java.lang.Exception) {
                // Any exception here, including one from the analytics map or the event push,
                // clears loading and posts the generic message.
                _loading.value = false
                // 2. Post error to the channel
                _errors.trySend("Something went wrong !!")
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Only reports the selection to analytics. It changes no state, does not update
     * preSelectedAmount and does not start a checkout.
     */
    fun onAmountSelected(rechargeAmountDomain: RechargeAmountDataDomain) {
        viewModelScope.launch(Dispatchers.IO) {
            val map = hashMapOf<String, Any>(
                "amount" to rechargeAmountDomain.getAmount(),
                "isPreSelected" to rechargeAmountDomain.isDefaultSelectedAmount(),
                "disCountDisplayText" to rechargeAmountDomain.getDiscountDisplayText()
            )
            clevertapApi.pushEvent("new_ams_amount_click", map)
        }
    }
}
