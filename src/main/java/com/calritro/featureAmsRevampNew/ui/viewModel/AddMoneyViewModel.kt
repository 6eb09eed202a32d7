/*
 * Runs an add-money screen: it loads the recharge amounts when created, then fetches checkout
 * details and payment methods for a chosen amount, applies coupons, switches currency and turns on
 * auto pay. Each action launches a coroutine in viewModelScope, mostly on the IO dispatcher. The
 * coroutine calls a Retrofit client or a repository and writes the result into StateFlows that the
 * UI observes, while messages and one-off events go out through channels. A few plain fields carry
 * state from one call to the next: selectedRecharge, selectedState and couponDetails. For that
 * reason loadRechargeAmounts, or setSelectedRecharge, should run before loadPaymentMethods,
 * resetUiState or applyCouponCode. Network failures post a generic message and report the
 * exception to Crashlytics.
 */
package com.calritro.featureAmsRevampNew.ui.viewModel

import ams.domain.AddMoneyUiState
import ams.domain.toCurrencyDomain
import ams.domain.toRechargeAmountResponse
import analytics3.AnalyticsEvents2
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.recharge.domain.AnimationState
import app.recharge.domain.PaymentCheckoutDataDomain
import app.recharge.domain.RechargeCheckoutItemDomain
import app.recharge.domain.toPaymentCheckoutResponseUi
import app.wallet.items.MethodDomain
import app.wallet.items.PaymentMethodResponseDomain
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calritro.atPayments.ResponseStatusChecker
import com.calritro.atPayments.models.DirectCheckoutRequestDto
import com.calritro.controller.ApiEndPointInterface
import com.calritro.data.api.MainService
import com.calritro.featureAmsRevampNew.models.domain.CustomCashbackPanelBottomWidgetDomain
import com.calritro.featureAmsRevampNew.models.domain.GetCurrencyCodeResponseDomain
import com.calritro.featureAmsRevampNew.models.domain.QuickRechargeUIStates
import com.calritro.featureAmsRevampNew.models.domain.RechargeAmountDataDomain
import com.calritro.featureAmsRevampNew.models.domain.RechargeAmountDomain
import com.calritro.featureAmsRevampNew.models.domain.RechargeAmountSerializer
import com.calritro.featureCheckoutRevamp.data.repository.LumusCheckoutRepository
import com.calritro.featureCheckoutRevamp.data.repository.LumusPaymentMethodsRepository
import com.calritro.models.AppPrefs
import com.calritro.utils.AppConstants
import com.calritro.utils.Utilities
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import logging.Logger
import product.ProductType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import network.ApiResult
import org.json.JSONObject

/**
 * Hilt supplies every dependency. userId and tz go into most requests as the user and time-zone
 * parameters, mainRetrofitClient serves checkout and auto pay, paymentsRetrofitClient serves the
 * amount list, and the two repositories serve coupon checkout and payment methods.
 */
@HiltViewModel
class AddMoneyViewModel @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    val userId: Long,
    private val authToken: String,
    val tz: String,
    val mainRetrofitClient: ApiEndPointInterface,
    val paymentsRetrofitClient: ApiEndPointInterface,
    private val mainRetrofitWithoutAuthClient: ApiEndPointInterface,
    val mainService: MainService,
    private val lumusCheckoutRepository: LumusCheckoutRepository,
    private val lumusPaymentMethodsRepository: LumusPaymentMethodsRepository
) : ViewModel() {

    // --- ONE-TIME EVENTS (Channels) ---

    private val _loadingFlow = MutableStateFlow(value = true)
    /**
     * Starts as true because init launches the first amount load right away, and only
     * loadRechargeAmounts changes it afterwards.
     */
    val loadingFlow: StateFlow<Boolean> = _loadingFlow

    /**
     * The message channel is buffered, so trySend keeps a message until a collector receives it.
     */
    private val _messageFlow = Channel<String>(Channel.BUFFERED)
    val messageFlow: Flow<String> = _messageFlow.receiveAsFlow()

    /**
     * A rendezvous channel with no buffer, so trySend delivers only if a collector is already
     * suspended waiting for it; otherwise the send fails and the value is not kept.
     */
    private val _autoPayPromptFlow = Channel<Boolean>()
    val autoPayPromptFlow: Flow<Boolean> = _autoPayPromptFlow.receiveAsFlow()

    /**
     * Sent after a coupon is accepted. amount is the rupee amount that the coupon was checked
     * against, captured when applyCouponCode was called.
     */
    data class CouponNavigationEvent(val couponCode: String, val amount: Double)

    /**
     * Also a rendezvous channel, so the navigation event reaches the UI only while it is
     * collecting.
     */
    private val _couponNavigationFlow = Channel<CouponNavigationEvent>()
    val couponNavigationFlow: Flow<CouponNavigationEvent> = _couponNavigationFlow.receiveAsFlow()

    // --- STATE FLOWS (UI State) ---

    private val _uiFlow = MutableStateFlow(RechargeAmountDomain())
    /**
     * Holds the last successful amounts response. Each load replaces it as a whole, and
     * clearUiState and resetUiState change only its cashback widget.
     */
    val uiFlow: StateFlow<RechargeAmountDomain> = _uiFlow

    private val _bannerFlow = MutableStateFlow(value = AddMoneyUiState())
    val bannerFlow: StateFlow<AddMoneyUiState> = _bannerFlow

    /**
     * Written only by fetchCheckoutDetails, and only when the status check passes.
     */
    private val _rechargeDetailsFlow = MutableStateFlow(value = PaymentCheckoutDataDomain())
    val rechargeDetailsFlow: StateFlow<PaymentCheckoutDataDomain> = _rechargeDetailsFlow

    /**
     * Starts as true, and only fetchCheckoutDetails sets it again, in its finally block.
     */
    private val _checkoutLoadingFlow = MutableStateFlow(value = true)
    val checkoutLoadingFlow: StateFlow<Boolean> = _checkoutLoadingFlow

    /**
     * The checkout list the screen renders. Every checkout result passes through
     * updateRechargeList, so each item carries an animation state; selectState edits only its
     * place-of-supply part.
     */
    private val _rechargeListFlow = MutableStateFlow(value = PaymentCheckoutDataDomain())
    val rechargeListFlow: StateFlow<PaymentCheckoutDataDomain> = _rechargeListFlow

    /**
     * The single preselected method: the first one flagged isLastUsed, or the first one in the
     * list when none is flagged.
     */
    private val _paymentMethodsFlow = MutableStateFlow(MethodDomain())
    val paymentMethodsFlow: StateFlow<MethodDomain> = _paymentMethodsFlow

    /**
     * The full payment-methods response, set whenever a success carries data, even when its list
     * is empty.
     */
    private val _paymentDetailsFlow = MutableStateFlow(PaymentMethodResponseDomain())
    val paymentDetailsFlow: StateFlow<PaymentMethodResponseDomain> = _paymentDetailsFlow

    private val _currenciesFlow = MutableStateFlow<List<GetCurrencyCodeResponseDomain>>(
        value = emptyList()
    )
    val currenciesFlow: StateFlow<List<GetCurrencyCodeResponseDomain>> = _currenciesFlow

    /**
     * Stays an empty default object until loadCurrencyCodes finds a currency whose ISO code
     * matches the one in AppPrefs.
     */
    private val _selectedCurrency = MutableStateFlow(value = GetCurrencyCodeResponseDomain())
    val selectedCurrency: StateFlow<GetCurrencyCodeResponseDomain> = _selectedCurrency

    /**
     * A fixed list that this class never reassigns; the UI offers it for the place-of-supply
     * choice.
     */
    private val _statesFlow = MutableStateFlow(
        value = listOf(
            "Andaman and Nicobar Islands", "Andhra Pradesh", "Arunachal Pradesh", "Assam",
            "Bihar", "Chandigarh", "Chhattisgarh", "Dadra and Nagar Haveli",
            "Daman and Diu", "Delhi", "Goa", "Gujarat", "Haryana",
            "Himachal Pradesh", "Jammu and Kashmir", "Jharkhand", "Karnataka", "Kerala",
            "Ladakh", "Lakshadweep", "Madhya Pradesh", "Maharashtra", "Manipur", "Meghalaya", "Mizoram",
            "Nagaland", "Odisha", "Puducherry", "Punjab", "Rajasthan", "Sikkim",
            "Tamil Nadu", "Telangana", "Tripura", "Uttar Pradesh", "Uttarakhand", "West Bengal"
        )
    )
    val statesFlow: StateFlow<List<String>> = _statesFlow

    /**
     * Shared loader and coupon-error state for applyCoupon, refreshCouponCheckout and
     * applyCouponCode, each of which replaces it by copying the current value.
     */
    private val _checkoutUiFlow = MutableStateFlow(value = QuickRechargeUIStates())
    val checkoutUiFlow: StateFlow<QuickRechargeUIStates> = _checkoutUiFlow

    // --- NON-REACTIVE CLASS VARIABLES (Just standard getters/setters or raw vars) ---
    var selectedRecharge: RechargeAmountDataDomain = RechargeAmountDataDomain()
        private set

    /**
     * An empty string means no state has been picked. A non-empty value is copied into each
     * refreshCouponCheckout result so that a reload keeps the user's choice.
     */
    var selectedState: String = ""
        private set

    /**
     * Snapshot of the cashback widget from the last successful load, which resetUiState writes
     * back after clearUiState has blanked it.
     */
    private var couponDetails: CustomCashbackPanelBottomWidgetDomain =
        CustomCashbackPanelBottomWidgetDomain()

    // --- JOBS (Membered to cancel or track cleanly) ---
    @Volatile
    private var itemsJob: Job? = null
    /**
     * Held so that the next fetchCheckoutDetails or refreshCouponCheckout call can cancel a
     * request still waiting out its debounce.
     */
    private var checkoutJob: Job? = null
    private var couponJob: Job? = null

    init {
        loadRechargeAmounts(shouldShowLoader = true)
    }

    // Marks each item as entering, stable or exiting so the list can animate the change
    private fun updateRechargeList(newRechargeList: PaymentCheckoutDataDomain) {
        // Cancelling a pending cleanup leaves earlier EXITING items in the current list, so they
        // count toward the current size and are diffed again by position.
        itemsJob?.cancel()

        val currentRechargeCheckoutDtos = _rechargeListFlow.value.rechargeCheckoutDtos
        val newRechargeCheckoutDtos = newRechargeList.rechargeCheckoutDtos
        val isFirstTime = currentRechargeCheckoutDtos.isEmpty()

        val updatedDtos = mutableListOf<RechargeCheckoutItemDomain>()
        // Items are matched by index, not by identity. With 3 current items and 2 new ones,
        // indexes 0 and 1 take the new data as STABLE and index 2 keeps the old item as EXITING;
        // with 2 current and 4 new, indexes 2 and 3 become ENTERING.
        val maxSize = maxOf(currentRechargeCheckoutDtos.size, newRechargeCheckoutDtos.size)

        for (i in 0 until maxSize) {
            val hasInNew = i < newRechargeCheckoutDtos.size
            val hasInCurrent = i < currentRechargeCheckoutDtos.size

            when {
                hasInNew && hasInCurrent -> {
                    updatedDtos.add(
                        newRechargeCheckoutDtos[i].copy(animationState = AnimationState.STABLE)
                    )
                }

                hasInNew -> {
                    // On the first fill the current list is empty, so nothing animates in and
                    // every item starts out STABLE.
                    val state =
                        if (isFirstTime) AnimationState.STABLE else AnimationState.ENTERING
                    updatedDtos.add(
                        newRechargeCheckoutDtos[i].copy(animationState = state)
                    )
                }

                else -> {
                    updatedDtos.add(
                        currentRechargeCheckoutDtos[i].copy(animationState = AnimationState.EXITING)
                    )
                }
            }
        }

        // The list, including the exiting items, is published at once so the UI can start the exit
        // animation before the items are removed.
        _rechargeListFlow.value = newRechargeList.copy(
            rechargeCheckoutDtos = updatedDtos
        )

        val hasExiting = updatedDtos.any { it.animationState == AnimationState.EXITING }
        if (hasExiting) {
            // Drop the exiting items once their exit animation has had time to run
            itemsJob = viewModelScope.launch {
                delay(300)
                // Re-reads the latest value rather than using updatedDtos, so the cleanup acts on
                // whatever list is current after 300 ms. It also settles ENTERING items to STABLE.
                val currentState = _rechargeListFlow.value
                _rechargeListFlow.value = currentState.copy(
                    rechargeCheckoutDtos = currentState.rechargeCheckoutDtos
                        .filter { it.animationState != AnimationState.EXITING }
                        .map { it.copy(animationState = AnimationState.STABLE) }
                )
            }
        }
    }


    fun loadCurrencyCodes() {
        // The response may be null, and a success needs both the HTTP check and
        // ResponseStatusChecker to pass. An HTTP error posts the generic text; a failed status
        // posts the server reason when one is present.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = mainService.getCurrencyCodes()
                if (response?.isSuccessful == true) {
                    val dto = response.body()
                    val isSuccess = dto?.status?.let {
                        with(ResponseStatusChecker) { it.isSuccess() }
                    } == true

                    if (isSuccess) {
                        _currenciesFlow.value =
                            dto?.data?.map { it.toCurrencyDomain() } ?: emptyList()
                        // Matches the loaded list against the ISO code saved in AppPrefs. When
                        // nothing matches, it falls back to an empty default rather than keeping
                        // the previous choice.
                        _selectedCurrency.value = _currenciesFlow.value.firstOrNull { x ->
                            x.isoCode == AppPrefs.getIsoCode()
                        } ?: GetCurrencyCodeResponseDomain()
                    } else {
                        _messageFlow.trySend(dto?.reason ?: "Something went wrong !!")
                    }
                } else {
                    _messageFlow.trySend("Something went wrong !!")
                }
            } catch (e: Exception) {
                _messageFlow.trySend("Something went wrong !!")
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    fun fetchCheckoutDetails(newAmt: Double) {
        // Cancel the previous request if a new amount arrives within 200ms
        checkoutJob?.cancel()

        _checkoutLoadingFlow.value = true

        // Launch a new job
        checkoutJob = viewModelScope.launch(Dispatchers.IO) {
            // Debounce rapid amount changes
            delay(200)

            try {
                val response = mainRetrofitClient.getCheckoutDetailsForAms(
                    DirectCheckoutRequestDto(newAmt, null, userId, null, null, null)
                ).execute() // .execute() runs synchronously on the IO background thread

                if (response.isSuccessful) {
                    val dto = response.body()
                    val isSuccess = dto?.status?.let {
                        with(ResponseStatusChecker) { it.isSuccess() }
                    } == true

                    // A body that fails the status check posts the server's reason, or the generic
                    // text when there is none, and leaves the previous checkout details in place.
                    if (dto != null && isSuccess) {
                        Logger.log("getCheckoutDetailsForAmount.value.dto = " + dto)
                        _rechargeDetailsFlow.value = dto.toPaymentCheckoutResponseUi()
                    } else {
                        _messageFlow.trySend(dto?.reason ?: "Something went wrong !!")
                    }
                } else {
                    _messageFlow.trySend("Something went wrong !!")
                }
            } catch (e: Exception) {
                _messageFlow.trySend("Something went wrong !!")
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            } finally {
                // Keep this inside `finally` so the loader hides even if the API call is cancelled
                _checkoutLoadingFlow.value = false
            }
        }
    }


    fun applyCoupon(amount: Double, couponCode: String) {
        // Unlike refreshCouponCheckout, this is not kept in a job, so a second call runs alongside
        // the first instead of replacing it.
        viewModelScope.launch(Dispatchers.IO) {
            _checkoutUiFlow.value = _checkoutUiFlow.value.copy(isLoading = true)

            try {
                // Execute both network calls concurrently
                val checkOutDeferred = async { // Using statement body here
                    lumusCheckoutRepository.getCheckOutDetails(amount, couponCode)
                }
                val paymentMethodsDefferred = async { // Using statement body here
                    val upiApps = Utilities.getActiveUpiApps()
                    lumusPaymentMethodsRepository.getPaymentMethods(
                        userId, AppConstants.platformType, tz, amount, AppConstants.appType, upiApps,
                        "1.1.364", ""
                    )
                }

                // Both requests are already running, so the wait is about as long as the slower
                // one. Neither result is applied until both have arrived.
                val checkOutResult = checkOutDeferred.await()
                val paymentMethodsResult = paymentMethodsDefferred.await()

                // Handle success for BOTH
                if (checkOutResult is ApiResult.Success && paymentMethodsResult is ApiResult.Success) {
                    // Update Payment Methods
                    paymentMethodsResult.data?.let { payMethodsResponse ->
                        _paymentDetailsFlow.value = payMethodsResponse
                        // Example: with [A, B where B is last used] the choice is B, and with no
                        // last-used flag it is A. An empty list leaves the previous selection as
                        // it was.
                        if (payMethodsResponse.availablePaymentMethodList.isNotEmpty()) {
                            val methodToSelect = payMethodsResponse.availablePaymentMethodList
                                .find { it.isLastUsed }
                                ?: payMethodsResponse.availablePaymentMethodList[0]

                            _paymentMethodsFlow.value = methodToSelect
                        }
                    }

                    // Update Checkout details
                    checkOutResult.data?.let { checkoutData ->
                        updateRechargeList(checkoutData)
                    }
                    _checkoutUiFlow.value = _checkoutUiFlow.value.copy(isLoading = false)
                } else if (checkOutResult is ApiResult.Failure || paymentMethodsResult is ApiResult.Failure) {
                    // Either result being a Failure is enough to take this branch, even when the
                    // other one succeeded, and in that case neither result is applied.
                    _messageFlow.trySend("Something went wrong !!")
                    _checkoutUiFlow.value = _checkoutUiFlow.value.copy(
                        isLoading = false,
                        isErrorWithMessage = _checkoutUiFlow.value.isErrorWithMessage.copy(
                            true,
                            "Something went wrong !!"
                        )
                    )
                } else {
                    _checkoutUiFlow.value = _checkoutUiFlow.value.copy(isLoading = true)
                }
            } catch (e: Exception) {
                _messageFlow.trySend("Something went wrong !!")
                _checkoutUiFlow.value = _checkoutUiFlow.value.copy(
                    isLoading = false,
                    isErrorWithMessage = _checkoutUiFlow.value.isErrorWithMessage.copy(
                        true,
                        "Something went wrong !!"
                    )
                )
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    fun refreshCouponCheckout(
        amount: Double,
        couponCode: String = ""
    ) {
        // Cancel the previous job if the user sends another request within 200ms
        couponJob?.cancel()

        couponJob = viewModelScope.launch(Dispatchers.IO) {
            delay(200)

            _checkoutUiFlow.value = _checkoutUiFlow.value.copy(isLoading = true)

            // The call runs after the 200 ms debounce, so a newer refreshCouponCheckout call
            // cancels this job before any request is made.
            val result = lumusCheckoutRepository.getCheckOutDetails(amount, couponCode)
            val checkoutDetails = result.data
            when (result) {
                is ApiResult.Failure -> {
                    _messageFlow.trySend("Something went wrong !!")
                    _checkoutUiFlow.value = _checkoutUiFlow.value.copy(
                        isLoading = false,
                        isErrorWithMessage = _checkoutUiFlow.value.isErrorWithMessage.copy(
                            true,
                            "Something went wrong !!"
                        )
                    )
                }

                is ApiResult.Loading -> {
                    _checkoutUiFlow.value = _checkoutUiFlow.value.copy(isLoading = true)
                }

                is ApiResult.Success -> {
                    // A success without data ends the job here and updates no state.
                    if (checkoutDetails == null) return@launch
                    // Re-applies the state chosen through selectState, because a fresh checkout
                    // response carries the server's own place-of-supply selection.
                    if (selectedState.isNotEmpty()) {
                        updateRechargeList(
                            checkoutDetails.copy(
                                placeOfSupplyDomain = checkoutDetails.placeOfSupplyDomain.copy(
                                    selectedState = selectedState
                                )
                            )
                        )
                    } else
                        updateRechargeList(checkoutDetails)

                    _checkoutUiFlow.value = _checkoutUiFlow.value.copy(isLoading = false)
                }
            }
        }
    }


    /**
     * Sends selectedRecharge.amountInInr, so the amount has to be selected first; before that it
     * sends the value from a default RechargeAmountDataDomain. It uses the same last-used-or-first
     * rule as applyCoupon to pick the method.
     */
    fun loadPaymentMethods() {
        viewModelScope.launch(Dispatchers.IO) {
            val upiApps = Utilities.getActiveUpiApps()
            when (val result =
                lumusPaymentMethodsRepository.getPaymentMethods(
                    userId,
                    AppConstants.platformType,
                    tz,
                    selectedRecharge.amountInInr,
                    AppConstants.appType,
                    upiApps,
                    "1.1.364",
                    ""
                )) {
                is ApiResult.Success -> {
                    result.data?.let { payMethodsResponse ->
                        _paymentDetailsFlow.value = payMethodsResponse
                        if (payMethodsResponse.availablePaymentMethodList.isNotEmpty()) {
                            val methodToSelect = payMethodsResponse.availablePaymentMethodList
                                .find { it.isLastUsed }
                                ?: payMethodsResponse.availablePaymentMethodList[0]

                            _paymentMethodsFlow.value = methodToSelect
                        }
                    }

                }

                is ApiResult.Failure -> {

                }

                else -> {}
            }
        }
    }

    /**
     * init calls this with shouldShowLoader set to true, and so does updateCurrency; with false,
     * the loading flag is left alone for the whole run.
     */
    fun loadRechargeAmounts(shouldShowLoader: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            if (shouldShowLoader) {
                _loadingFlow.value = true
            }

            try {
                // Synchronous Retrofit call on the IO dispatcher
                val response = paymentsRetrofitClient
                    .getAmsRevampRechargeAmount(
                        userId,
                        AppConstants.platformType,
                        tz,
                        true,
                        "MAIN_ADD_MONEY",
                        "2"
                    )
                    .execute()

                if (response.isSuccessful) {
                    val dto = response.body()
                    val isSuccess = dto?.status?.let {
                        with(ResponseStatusChecker) { it.isSuccess() }
                    } == true

                    if (dto != null && isSuccess) {
                        Logger.log("getRechargeAmount.value.dto =  $dto")
                        val rechargeAmounts = dto.toRechargeAmountResponse()


                        // Preselects the amount flagged as the default, or the first one, and
                        // starts its checkout and payment-method fetch. Passing false to
                        // setSelectedRecharge avoids a second checkout request for the same
                        // amount.
                        if (rechargeAmounts.toShowCustomCashbackPanel && rechargeAmounts.data.isNotEmpty()) {
                            val preSelected =
                                rechargeAmounts.data.firstOrNull { it.isDefaultSelectedAmount }
                                    ?: rechargeAmounts.data.first()

                            applyCoupon(preSelected.amountInInr, "")
                            setSelectedRecharge(preSelected,false)
                        }

                        _uiFlow.value = rechargeAmounts

                        // Saves the widget so that resetUiState can restore it after clearUiState
                        // has emptied it.
                        couponDetails = _uiFlow.value.customCashbackPanelBottomWidget

                        _bannerFlow.value = AddMoneyUiState(amsScreenConfig = _uiFlow.value.amsScreenConfigDomain)

                        val isIndianuser = !AppPrefs.isIndianTimeZone()
                        val currencySymbolValue = Utilities.getCurrencySymbol(sharedPreferences)

                        val recharges = RechargeAmountSerializer.buildAmountJson(
                            dto, isIndianuser, currencySymbolValue
                        )
                        // Reads the stored ISO code for the analytics event, with an empty string
                        // sent when none is stored.
                        val isoCode = sharedPreferences.getString("isoCode", "")
                        AnalyticsEvents2.trackAddMoneyView(recharges, isoCode ?: "")

                        val data = HashMap<String, Any?>()
                        data["widgetSequence"] = _bannerFlow.value.amsScreenConfig.amsWidgetOrdering
                        data["isViewMoreActive"] =
                            _uiFlow.value.compactViewRechargeAmountCount != _uiFlow.value.data.size &&
                                    _uiFlow.value.compactViewRechargeAmountCount > 0
                        if (_uiFlow.value.data.isNotEmpty()) {
                            val preSelected =
                                _uiFlow.value.data.firstOrNull { it.isDefaultSelectedAmount }
                                    ?: _uiFlow.value.data.first()

                            data["preSelectedAmount"] = preSelected.amount
                        }


                        // Multi-currency applies only when the injected time zone is not
                        // Asia/Calcutta and the app preference enables it. In that case the
                        // currency list is loaded in its own coroutine and the change option is
                        // switched on.
                        if (tz != "Asia/Calcutta" && AppPrefs.isMultipleCurrencyEnabled()) {
                            loadCurrencyCodes()
                            _bannerFlow.value = _bannerFlow.value.copy(
                                amsScreenConfig = _bannerFlow.value.amsScreenConfig.copy(
                                    shouldShowMultiCurrencyChangeOption = true
                                )
                            )
                        }

                        Logger.log("getRechargeAmount.value =  " + _uiFlow.value)
                        // On success the loader stays visible for a further 300 ms before it is
                        // cleared below.
                        delay(300)


                    } else {
                        if (shouldShowLoader) {
                            _loadingFlow.value = false
                        }
                        _messageFlow.trySend(dto?.reason ?: "Something went wrong !!")
                    }
                } else {
                    if (shouldShowLoader) {
                        _loadingFlow.value = false
                    }
                    _messageFlow.trySend("Something went wrong !!")
                }

                // Reached after every path that did not throw, so the loader is cleared on success
                // and on both failure paths.
                if (shouldShowLoader) {
                    _loadingFlow.value = false
                }
            } catch (e: Exception) {
                if (shouldShowLoader) {
                    _loadingFlow.value = false
                }
                _messageFlow.trySend("Something went wrong !!")
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Undoes clearUiState by restoring the widget saved at the last load, then reloads checkout
     * for the selected amount with no coupon, since couponCode defaults to an empty string.
     */
    fun resetUiState() {
        _uiFlow.value =
            _uiFlow.value.copy(customCashbackPanelBottomWidget = couponDetails)
        clearCouponError()
        refreshCouponCheckout(selectedRecharge.amountInInr)
    }

    fun selectRechargeAmount(rechargeAmountDomain: RechargeAmountDataDomain) {
        viewModelScope.launch(Dispatchers.IO) {
            val data = HashMap<String, Any?>()
            data["amount"] = rechargeAmountDomain.amount
            data["isPreSelected"] = rechargeAmountDomain.isDefaultSelectedAmount
            data["disCountDisplayText"] = rechargeAmountDomain.discountDisplayText
        }
    }


    fun enableAutoPay() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // blockingFirst waits on the IO thread for the first emission from the client. The
                // raw body is then parsed as JSON, so a body that is not valid JSON lands in the
                // catch block.
                val responseBody = mainRetrofitClient.setAutoPay(true, null).blockingFirst()
                val jsonObject = JSONObject(responseBody.string())
                Logger.log("setAutoPay: $jsonObject")

                val status = jsonObject.optString("status")
                // The status must equal success, ignoring case. Otherwise the reason is shown, and
                // the generic text is used only when the key is missing, because optString returns
                // an empty string for a key that is present but empty.
                if (status.equals("success", ignoreCase = true)) {
                    _autoPayPromptFlow.trySend(true)
                } else {
                    val reason = jsonObject.optString("reason", "Something went wrong !!")
                    _messageFlow.trySend(reason)

                }
            } catch (e: Exception) {
                _messageFlow.trySend("Something went wrong !!")
                e.printStackTrace()
                FirebaseCrashlytics.getInstance()
                    .recordException(e)
            }
        }
    }

    /**
     * Updates both the rendered list and the field, so the choice shows at once and is re-applied
     * by later refreshCouponCheckout results.
     */
    fun selectState(selectedState: String) {
        _rechargeListFlow.value =
            _rechargeListFlow.value.copy(placeOfSupplyDomain = rechargeListFlow.value.placeOfSupplyDomain.copy(selectedState = selectedState))
        // The qualifier is needed because the parameter has the same name as the property.
        this@AddMoneyViewModel.selectedState = selectedState
    }

    fun updateCurrency(currency: GetCurrencyCodeResponseDomain) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = mainService.setUserCurrency(userId, currency.isoCode)
                // Only a successful HTTP response saves the new symbol, conversion factor and ISO
                // code. apply updates the in-memory preferences at once, so the reload below
                // already reads the new values.
                if (response?.isSuccessful == true) {
                    ProductType.setCurrencyUpdated(false)
                    val edit = sharedPreferences.edit()
                    edit.putString("symbol", currency.symbol)
                    edit.putString("conversionFactor", currency.conversionFactor.toString())
                    edit.putString("isoCode", currency.isoCode)
                    edit.apply()

                    // Reload the amounts in the new currency
                    loadRechargeAmounts(shouldShowLoader = true)
                    _messageFlow.trySend("Currency updated successfully")
                }

            } catch (e: Exception) {
                _messageFlow.trySend("Something went wrong !!")
                e.printStackTrace()
                FirebaseCrashlytics.getInstance()
                    .recordException(e)
            }
        }
    }

    /**
     * With refreshCoupon set to false, only the field is updated and nothing is fetched;
     * loadRechargeAmounts relies on this because it has already started its own fetch.
     */
    fun setSelectedRecharge(
        currentSelectedRechargeDomainValue: RechargeAmountDataDomain,
        refreshCoupon: Boolean
    ) {
        selectedRecharge = currentSelectedRechargeDomainValue

        if (refreshCoupon) {
            refreshCouponCheckout(currentSelectedRechargeDomainValue.amountInInr)
        }
    }

    fun applyCouponCode(couponCode: String) {
        // Captured before the launch so that the request and the navigation event both use the
        // amount selected at the time of the call, even if the selection changes while the request
        // runs.
        val currentAmount = selectedRecharge.amountInInr

        viewModelScope.launch(Dispatchers.IO) {
            _checkoutUiFlow.value = _checkoutUiFlow.value.copy(isLoading = true)

            try {
                val result = lumusCheckoutRepository.getCheckOutDetails(currentAmount, couponCode)

                if (result is ApiResult.Success) {
                    val checkoutDetails = result.data
                    
                    if (checkoutDetails != null) {
                        // The list is updated whether or not the coupon was accepted, so the
                        // checkout always shows what the server returned.
                        updateRechargeList(checkoutDetails)

                        if (checkoutDetails.couponInfo.success) {
                            _checkoutUiFlow.value = _checkoutUiFlow.value.copy(couponErrorMessage = "")
                            
                            // Tell the UI that the coupon was applied for this amount
                            _couponNavigationFlow.trySend(
                                CouponNavigationEvent(couponCode, currentAmount)
                            )
                        } else {
                            // A rejected coupon with an empty message falls back to the generic
                            // text, so the error state is never an empty string.
                            val errMsg = checkoutDetails.couponInfo.message.ifEmpty { "Something went wrong !!" }
                            _checkoutUiFlow.value = _checkoutUiFlow.value.copy(couponErrorMessage = errMsg)
                        }
                    }

                    _checkoutUiFlow.value = _checkoutUiFlow.value.copy(isLoading = false)

                } else if (result is ApiResult.Failure) {
                    _messageFlow.trySend(result.reason ?: "Something went wrong !!")
                    _checkoutUiFlow.value = _checkoutUiFlow.value.copy(isLoading = false)
                } else {
                    _checkoutUiFlow.value = _checkoutUiFlow.value.copy(isLoading = false)
                }
            } catch (e: Exception) {
                _messageFlow.trySend("Something went wrong !!")
                _checkoutUiFlow.value = _checkoutUiFlow.value.copy(isLoading = false)
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * An empty couponErrorMessage is the state that means no error, the same value an accepted
     * coupon writes.
     */
    fun clearCouponError() {
        _checkoutUiFlow.value = _checkoutUiFlow.value.copy(couponErrorMessage = "")
    }

    /**
     * Blanks only the cashback widget; the saved couponDetails snapshot is kept so resetUiState
     * can bring it back.
     */
    fun clearUiState() {
        _uiFlow.value = _uiFlow.value.copy(
            customCashbackPanelBottomWidget = CustomCashbackPanelBottomWidgetDomain()
        )
    }

}
