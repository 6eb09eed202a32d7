/*
 * Drives a wallet top-up checkout screen. It fetches a price breakdown from the checkout
 * repository, then the payment methods from the payment-methods repository, and publishes both,
 * with loading flags, as state flows. A non-toggle updateCheckout is the entry point: on success
 * it logs the page view and calls loadPaymentMethods, which clears the loading flag that
 * updateCheckout raised. The wallet and donation toggles resend the stored amount and coupon, and
 * applyCoupon blanks the breakdown while its request runs. Row changes go through animateItems,
 * which marks added and removed rows and later prunes the removed ones, while errors reach the UI
 * through a buffered channel.
 */
package com.calritro.featureCheckoutRevamp.ui.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics3.AnalyticsEvents2
import analytics3.CouponAction
import app.recharge.domain.AnimationState
import app.recharge.domain.CouponFailInfoDomain
import app.recharge.domain.CouponInfoDomain
import app.recharge.domain.PaymentCheckoutDataDomain
import app.recharge.domain.RechargeCheckoutItemDomain
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calritro.featureCheckoutRevamp.data.repository.LumusCheckoutRepository
import com.calritro.featureCheckoutRevamp.data.repository.LumusPaymentMethodsRepository
import com.calritro.featureCheckoutRevamp.domain.CheckoutMetaJsonSerializer
import com.calritro.models.AppPrefs
import com.calritro.utils.AppConstants
import com.calritro.utils.Utilities
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import network.ApiResult
import app.wallet.items.MethodDomain
import app.wallet.items.PaymentMethodResponseDomain
import java.util.NoSuchElementException
import javax.inject.Inject

@HiltViewModel
class WalletCheckoutViewModel @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val checkoutRepository: LumusCheckoutRepository,
    private val paymentMethodsRepository: LumusPaymentMethodsRepository
) : ViewModel() {

    /**
     * These are kept across calls, because updateCheckout only overwrites them with non-null
     * arguments. A toggle, which passes none, reuses the last values, and loadPaymentMethods sends
     * them too.
     */
    private var pageSource: String? = null
    private var pageSubSource: String? = null

    /**
     * A non-toggle updateCheckout sets this to true. On success it stays true through the hand-off
     * to loadPaymentMethods and is cleared only when that request ends.
     */
    private val _paymentMethodsLoading = MutableStateFlow(false)
    val paymentMethodsLoading: StateFlow<Boolean> = _paymentMethodsLoading
    private val _toggleLoading = MutableStateFlow(false)
    val toggleLoading: StateFlow<Boolean> = _toggleLoading
    private val _couponLoading = MutableStateFlow(false)
    val couponLoading: StateFlow<Boolean> = _couponLoading
    /**
     * Buffered, so trySend keeps a message until a collector receives it.
     */
    private val errorChannel = Channel<String>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each message to a single collector, so two collectors split the messages
     * between them.
     */
    val errorEvents = errorChannel.receiveAsFlow()

    /**
     * Holds the amount from the last updateCheckout call, which the toggles resend. applyCoupon
     * does not change it.
     */
    private val _rechargeAmount = MutableStateFlow(0.0)
    val rechargeAmount: StateFlow<Double> get() = _rechargeAmount

    private val _checkoutData = MutableStateFlow(PaymentCheckoutDataDomain())
    val checkoutData: StateFlow<PaymentCheckoutDataDomain> = _checkoutData

    private val _paymentMethodResponse = MutableStateFlow(PaymentMethodResponseDomain())
    val paymentMethodResponse: StateFlow<PaymentMethodResponseDomain> = _paymentMethodResponse

    private val _selectedMethod = MutableStateFlow(MethodDomain())
    val selectedMethod: StateFlow<MethodDomain> = _selectedMethod
    private val _couponFailInfo = MutableStateFlow(CouponFailInfoDomain())
    val couponFailInfo: StateFlow<CouponFailInfoDomain> = _couponFailInfo

    private val _selectedAmount = MutableStateFlow(0.0)
    val selectedAmount: StateFlow<Double> = _selectedAmount

    /**
     * Holds the delayed cleanup launched by animateItems; it is cancelled on each new diff so an
     * older timer cannot prune rows from a newer list early.
     */
    private var animationJob: Job? = null

    /**
     * Set by a non-toggle updateCheckout and by a successful applyCoupon, and cleared by
     * removeCoupon. The toggles resend this value.
     */
    private var appliedCouponCode = ""

    private val _source = MutableStateFlow("")
    val source: StateFlow<String> = _source

    private val _paymentPending = MutableStateFlow(false)
    val paymentPending: StateFlow<Boolean> get() = _paymentPending

    private val _stateQuery = MutableStateFlow("")
    val stateQuery: StateFlow<String> = _stateQuery

    /**
     * This is the fixed list offered for the place-of-supply choice that selectState stores;
     * nothing here changes it.
     */
    private val _indianStates = MutableStateFlow(
        listOf(
            "Andaman and Nicobar Islands",
            "Andhra Pradesh",
            "Arunachal Pradesh",
            "Assam",
            "Bihar",
            "Chandigarh",
            "Chhattisgarh",
            "Dadra and Nagar Haveli",
            "Daman and Diu",
            "Delhi",
            "Goa",
            "Gujarat",
            "Haryana",
            "Himachal Pradesh",
            "Jammu and Kashmir",
            "Jharkhand",
            "Karnataka",
            "Kerala",
            "Ladakh",
            "Lakshadweep",
            "Madhya Pradesh",
            "Maharashtra",
            "Manipur",
            "Meghalaya",
            "Mizoram",
            "Nagaland",
            "Odisha",
            "Puducherry",
            "Punjab",
            "Rajasthan",
            "Sikkim",
            "Tamil Nadu",
            "Telangana",
            "Tripura",
            "Uttar Pradesh",
            "Uttarakhand",
            "West Bengal"
        )
    )
    val indianStates: StateFlow<List<String>>
        get() = _indianStates
    val buttonEnabled: StateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Null means no value is known yet. The first successful checkout response seeds it from the
     * server default, but only when the response allows this option.
     */
    private val _useDonation = MutableStateFlow<Boolean?>(null)
    val useDonation: StateFlow<Boolean?> = _useDonation

    private val _useWallet = MutableStateFlow<Boolean?>(null)
    val useWallet: StateFlow<Boolean?> = _useWallet

    /**
     * isToggle routes loading to toggleLoading, keeps the stored coupon and skips reloading
     * payment methods.
     */
    fun toggleUseDonation(enabled: Boolean) {
        _useDonation.value = enabled
        updateCheckout(
            amount = _rechargeAmount.value,
            couponCode = appliedCouponCode,
            isToggle = true,
            wallet = _useWallet.value,
            donation = _useDonation.value
        )
    }

    fun toggleUseWallet(enabled: Boolean) {
        _useWallet.value = enabled
        updateCheckout(
            amount = _rechargeAmount.value,
            couponCode = appliedCouponCode,
            isToggle = true,
            wallet = _useWallet.value,
            donation = _useDonation.value
        )
    }


    /**
     * The payload is published through animateItems. On a non-toggle call, page tracking and the
     * payment-methods load follow it.
     */
    fun updateCheckout(
        amount: Double,
        couponCode: String = "",
        isToggle: Boolean = false,
        pageSource: String? = null,
        pageSubSource: String? = null,
        wallet: Boolean? = null,
        donation: Boolean? = null
    ) {
        // Null arguments keep the earlier values, so only the first full call needs to supply the
        // sources.
        if (pageSource != null) this.pageSource = pageSource
        if (pageSubSource != null) this.pageSubSource = pageSubSource
        // Stored before the request so the toggle functions resend the same amount and coupon.
        _rechargeAmount.value = amount
        // A non-toggle call replaces the stored coupon, and the default "" clears it; a toggle
        // keeps it.
        if (!isToggle) appliedCouponCode = couponCode
        viewModelScope.launch {
            if (isToggle) _toggleLoading.value = true else _paymentMethodsLoading.value = true
            // Explicit wallet and donation arguments take precedence; a null argument falls back
            // to the current flag, which is itself null before the first response.
            when (val result =
                checkoutRepository.getCheckOutDetails(
                    rechargeAmount = amount,
                    walletCoupon = couponCode,
                    pageSource = this@WalletCheckoutViewModel.pageSource,
                    wallet = wallet ?: _useWallet.value,
                    donation = donation ?: _useDonation.value
                )) {
                is ApiResult.Success -> {
                    // A null payload clears the matching loading flag and leaves checkoutData as
                    // it was.
                    animateItems(result.value ?: run {
                        if (isToggle) _toggleLoading.value = false else _paymentMethodsLoading.value = false
                        return@launch
                    })
                    // A flag is seeded only while it is still null, so a user's choice survives
                    // later responses. For example, with a server default of true, the user turns
                    // it off, and the next response leaves it false.
                    if (checkoutData.value.donationDirectRecharge.allowUsingWalletBalance && _useDonation.value == null) {
                        _useDonation.value =
                            checkoutData.value.donationDirectRecharge.walletSelectedByDefault
                    }
                    if (checkoutData.value.creditDueConfig.isToShowCheckBox && _useWallet.value == null) {
                        _useWallet.value = checkoutData.value.creditDueConfig.isChecked
                    }
                    // A toggle is finished at this point, while a full load leaves
                    // paymentMethodsLoading set for loadPaymentMethods to clear.
                    if (isToggle) {
                        _toggleLoading.value = false
                    } else {
                        trackPaymentPageView()
                        loadPaymentMethods(amount)
                    }
                }

                is ApiResult.Failure -> {
                    // trySend on a buffered channel returns at once, and the message waits for a
                    // collector.
                    errorChannel.trySend(result.message ?: "Something went wrong")
                    if (isToggle) _toggleLoading.value = false else _paymentMethodsLoading.value =
                        false
                }

                else -> if (isToggle) _toggleLoading.value = false else _paymentMethodsLoading.value =
                    false
            }
        }
    }

    /**
     * Diffs rows by index. With old=3 and new=2 rows, rows 0–1 come from the new data as STABLE
     * and row 2 is the old row marked EXITING, which is dropped after 300 ms. With old=2 and
     * new=3, row 2 is ENTERING. If the old list is empty, every row is STABLE.
     */
    private fun animateItems(newData: PaymentCheckoutDataDomain) {
        animationJob?.cancel()

        val oldItems = _checkoutData.value.rechargeCheckoutDtos
        val newItems = newData.rechargeCheckoutDtos

        val isFirstLoad = oldItems.isEmpty()
        val animatedList = mutableListOf<RechargeCheckoutItemDomain>()

        val maxSize = maxOf(oldItems.size, newItems.size)

        for (i in 0 until maxSize) {
            when {
                // Rows are matched by position, not identity, so a changed row at the same index
                // shows its new content as STABLE.
                i < newItems.size && i < oldItems.size -> {
                    animatedList.add(
                        newItems[i].copy(animationState = AnimationState.STABLE)
                    )
                }

                i < newItems.size -> {
                    animatedList.add(
                        newItems[i].copy(
                            animationState =
                                if (isFirstLoad) AnimationState.STABLE
                                else AnimationState.ENTERING
                        )
                    )
                }

                i < oldItems.size -> {
                    animatedList.add(
                        oldItems[i].copy(animationState = AnimationState.EXITING)
                    )
                }
            }
        }

        // The merged list is published at once so exiting rows stay visible while they animate
        // out.
        _checkoutData.value = newData.copy(
            rechargeCheckoutDtos = animatedList
        )

        // When nothing exits, no cleanup runs, and ENTERING rows keep that state until the next
        // diff.
        if (animatedList.none { it.animationState == AnimationState.EXITING }) return

        // Drop the exiting items once their exit animation has had time to run
        animationJob = viewModelScope.launch {
            delay(300)
            // Reads the current value when the timer fires, removes the EXITING rows and resets
            // ENTERING rows to STABLE.
            _checkoutData.value = _checkoutData.value.copy(
                rechargeCheckoutDtos = _checkoutData.value.rechargeCheckoutDtos
                    .filter { it.animationState != AnimationState.EXITING }
                    .map { it.copy(animationState = AnimationState.STABLE) }
            )
        }
    }

    /**
     * Its request carries only the amount and coupon code, and on success the result replaces
     * checkoutData through animateItems.
     */
    fun applyCoupon(
        amount: Double,
        couponCode: String
    ) {
        viewModelScope.launch {
            _couponLoading.value = true
            // Clears any earlier coupon failure so the UI shows no stale message during the new
            // attempt.
            _couponFailInfo.value = CouponFailInfoDomain()
            val previousData = _checkoutData.value
            // Blanking the data makes the old row list empty, so animateItems treats the response
            // as a first load and shows every row as STABLE. previousData is restored on failure
            // or on a null payload.
            _checkoutData.value = PaymentCheckoutDataDomain()
            when (val result =
                checkoutRepository.getCheckOutDetails(
                    rechargeAmount = amount,
                    walletCoupon = couponCode
                )) {
                is ApiResult.Success -> {
                    _couponLoading.value = false
                    animateItems(result.value ?: run {
                        _checkoutData.value = previousData
                        return@launch
                    })
                    // Acceptance is read from the response's couponInfo. On rejection
                    // appliedCouponCode is left unchanged, so the toggles still resend the earlier
                    // coupon.
                    if (!checkoutData.value.couponInfo.success) {
                        _couponFailInfo.value = CouponFailInfoDomain(
                            true, checkoutData.value.couponInfo.message
                        )
                    } else {
                        appliedCouponCode = couponCode
                        trackApplyCouponClick()
                        trackApplyCouponAction()
                    }
                }

                is ApiResult.Failure -> {
                    _couponLoading.value = false
                    _checkoutData.value = previousData
                    errorChannel.trySend(result.message ?: "Something went wrong")
                }

                else -> {
                    _couponLoading.value = false
                    _checkoutData.value = previousData
                }
            }
        }
    }

    /**
     * The timezone and app version are read before launching. Any exception while reading the
     * version yields "".
     */
    fun loadPaymentMethods(amount: Double) {
        val timezone = sharedPreferences.getString("user_time_zone", "") ?: ""
        val appVersion = try {
            AppPrefs.getPreferences().getString("app_version", "") ?: ""
        } catch (e: Exception) {
            ""
        }
        viewModelScope.launch {
            when (val result =
                paymentMethodsRepository.getPaymentMethods(
                    userId = AppPrefs.getUserId(),
                    deviceType = AppConstants.platformType,
                    timezone = timezone,
                    rechargeAmount = amount,
                    appType = AppConstants.appType,
                    installedApps = Utilities.getActiveUpiApps(),
                    appVersion = appVersion,
                    pageSource = pageSource,
                    pageSubSource = pageSubSource,
                    fetchLogos = true
                )) {
                is ApiResult.Success -> {
                    _paymentMethodsLoading.value = false
                    // A null payload keeps the previous response and selection, with loading
                    // already cleared.
                    _paymentMethodResponse.value = result.value ?: return@launch

                    // The last-used method is searched for across all categories. If none is
                    // found, the thrown exception leads to the first method of the first category,
                    // or to a default MethodDomain when the list is empty, and a non-fatal error
                    // is recorded.
                    try {
                        _selectedMethod.value =
                            paymentMethodResponse.value.categorySegregatedMethods.flatMap { it.methods }
                                .find { it.isLastUsed } ?: throw NoSuchElementException()
                    } catch (e: Exception) {
                        _selectedMethod.value =
                            paymentMethodResponse.value.categorySegregatedMethods.firstOrNull()?.methods?.firstOrNull()
                                ?: MethodDomain()
                        FirebaseCrashlytics.getInstance()
                            .recordException(Throwable("no_last_used_method_found"))
                    }
                    // Logs the view with the checkoutData current at this moment, after the
                    // payment methods have loaded.
                    trackCheckoutView()
                }

                is ApiResult.Failure -> {
                    _paymentMethodsLoading.value = false
                    errorChannel.trySend(result.message ?: "Something went wrong")
                }

                else -> _paymentMethodsLoading.value = false
            }
        }
    }

    /**
     * This works only on local state: it clears the stored code and couponInfo without a new
     * request, so amounts keep their coupon-adjusted values until the next updateCheckout.
     */
    fun removeCoupon() {
        AnalyticsEvents2.trackPaymentCheckoutClick(
            action = CouponAction.RemoveCoupon.actionName,
            serviceType = "wallet_recharge"
        )
        appliedCouponCode = ""
        _checkoutData.value = _checkoutData.value.copy(couponInfo = CouponInfoDomain())
    }

    /**
     * Only stores the choice; no checkout request follows.
     */
    fun selectAmount(amt: Double) {
        _selectedAmount.value = amt
    }

    fun selectMethod(methodDomain: MethodDomain) {
        _selectedMethod.value = methodDomain
    }

    /**
     * trackPaymentPageView reads this value, so it must be set before the first updateCheckout
     * succeeds to reach the log.
     */
    fun setSource(source: String) {
        _source.value = source
    }

    /**
     * Updates only the local placeOfSupplyDomain; the server is not told.
     */
    fun selectState(selectedState: String) {
        _checkoutData.value = _checkoutData.value.copy(
            placeOfSupplyDomain = _checkoutData.value.placeOfSupplyDomain.copy(
                selectedState = selectedState
            )
        )
    }

    private fun trackCheckoutView() {
        AnalyticsEvents2.trackPaymentCheckoutView(
            metaData = "[]",
            paymentMethod = "{}",
            amountBreakup = CheckoutMetaJsonSerializer.toAmountBreakupJson(
                checkoutData.value
            ),
            coupon = CheckoutMetaJsonSerializer.toCouponJson(checkoutData.value),
            serviceType = "wallet_recharge",
            purchaseType = null
        )
    }

    /**
     * Logs the type of the method selected when the coupon succeeds, which is a default
     * MethodDomain if the payment methods have not loaded yet.
     */
    private fun trackApplyCouponClick() {
        Utilities.logFirebasePaymentMethod(
            firebaseAnalytics,
            selectedMethod.value.type,
            checkoutData.value.amount,
            "PG_main_flow",
            "EVENT_APPLY_COUPON_CLICK"
        )
    }

    private fun trackApplyCouponAction() {
        AnalyticsEvents2.trackPaymentCheckoutClick(
            action = CouponAction.ApplyCoupon.actionName,
            amountBreakup = CheckoutMetaJsonSerializer.toAmountBreakupJson(checkoutData.value),
            coupon = CheckoutMetaJsonSerializer.toCouponJson(checkoutData.value),
            serviceType = "wallet_recharge"
        )
    }

    /**
     * Called after each successful non-toggle checkout, with the current source value.
     */
    private fun trackPaymentPageView() {
        Utilities.logFirebaseSourceVariant(
            firebaseAnalytics,
            source.value,
            "flow_1",
            "final_payment_pageview_new"
        )
    }
}
