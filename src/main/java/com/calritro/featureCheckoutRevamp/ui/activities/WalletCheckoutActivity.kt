/*
 * Shows the wallet recharge checkout as a Compose screen, or hands the same intent to
 * NewRechargePaymnetPage when the checkout feature flag is off. onCreate copies the intent extras
 * into fields, reads an optional coupon deep link and asks WalletCheckoutViewModel to compute the
 * checkout; the screen then calls back into this activity's handlers. Proceed-to-pay packs the
 * view model's checkout data, the chosen method and the stored extras into a WidgetConfig and
 * starts PaymentHelperActivity for a result. On RESULT_OK, navigateAfterSuccess uses the original
 * intent's extras to decide whether to return a result or open an order-history screen. The
 * cashback popup shares cashbackDialog, isCashbackDialogShowing and animationViewFullScreen with
 * its close handlers and its delayed coroutines.
 */
package com.calritro.featureCheckoutRevamp.ui.activities

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.calritro.utils.AnalyticsLogger
import app.checkout.WalletCheckoutScreen
import app.features.GrowthBookManager
import app.payments.UpiAppDetector
import app.wallet.widget.WidgetConfig
import analytics3.AnalyticsEvents2
import analytics3.CouponAction
import com.airbnb.lottie.LottieAnimationView
import com.beldatix.calritro.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calritro.activities.NewPhoneNumberLogin
import com.calritro.activities.NewRechargePaymnetPage
import com.calritro.activities.OrderHistoryActivity
import com.calritro.activities.OrderHistoryTransactionActvity
import com.calritro.atPayments.PaymentHelperActivity
import com.calritro.authPackage.AuthActivity
import app.wallet.items.MethodDomain
import com.calritro.featureCheckoutRevamp.domain.CheckoutMetaJsonSerializer
import com.calritro.featureCheckoutRevamp.ui.viewmodel.WalletCheckoutViewModel
import com.calritro.featureinsights.ui.InsightsActivity
import com.calritro.models.AppPrefs
import com.calritro.utils.LoadingStateHolder
import com.calritro.utils.ProgressDialogHelper
import com.calritro.utils.Utilities
import com.razorpay.Checkout
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt entry point, so viewModels() can build the injected WalletCheckoutViewModel; the generated
 * Hilt_WalletCheckoutActivity base class does the injection.
 */
@AndroidEntryPoint
class WalletCheckoutActivity : Hilt_WalletCheckoutActivity() {

    /**
     * Scoped to this activity, so the checkout state survives configuration changes while the
     * activity's fields are rebuilt from the intent.
     */
    private val viewModel: WalletCheckoutViewModel by viewModels()

    /**
     * These fields, down to remainingAmount, are set once by readIntentExtras before anything else
     * reads them; a -1, 0 or empty default means the extra was absent, and that default is passed
     * on unchanged into the payment model.
     */
    private var paymentType = ""
    private var productIdLong: Long = -1
    private var emptyKeyExtra = ""
    private var userName = ""
    private var eventId = ""
    /**
     * Must end up above zero unless the coupon link path runs, otherwise onCreate finishes the
     * activity; a valid coupon link replaces this value.
     */
    private var amount: Double = 0.0
    private var teldetraId: Long = -1
    private var donationType = ""
    private var from = ""
    private var rakhiId: Long = -1
    private var isDefaultAmount = false
    private var productName = ""
    private var isForVipPurchase = false
    /**
     * Defaults to 0, not -1, because navigateAfterSuccess treats any non-zero value as an active
     * offer purchase.
     */
    private var fixedMinuteOfferPurchaseId: Long = 0
    private var isAtCreditsFlow = false
    private var isToSendPaymentContext = false
    private var rechargeFlow: String = ""
    private var membershipType: String = ""
    private var membershipTypeToBuy: String = ""
    private var isCustomRechargeAmount: Boolean = false
    /**
     * Holds the result Intent from PaymentHelperActivity so the credits branch of
     * navigateAfterSuccess can forward its creditsSuccessDto.
     */
    private var creditsIntent: Intent? = null
    private var isUpiRecurring = false
    private var isCreditsDue = false
    /**
     * Defaults to true, so the fixed-minute-offer return branch only fires when a caller passes
     * false explicitly.
     */
    private var isChatCompleted = true
    private var consultantId: Long = -1
    private var subscriptionId: Long = -1
    private var eventStartTime: Long = -1
    private var isEmandateForInsightsTab = false
    private var isPaymentFromChatWindow = false
    private var productId: Long = -1
    private var source: String = ""
    private var deliveryCharges: Double = 0.0
    private var totalProductDonationAmount: Double = 0.0
    private var remainingAmount: Double = 0.0

    /**
     * Sends the checkout request with the E_MANDATE page source and is forwarded to
     * PaymentHelperActivity.
     */
    private var activatePayLaterToggleActive = false

    /**
     * Set only when the deep link has a coupon and a non-zero numeric amount; it makes onCreate
     * skip the plain amount request and its "amount must be positive" exit.
     */
    private var isCouponFlow = false

    /**
     * Matched in onActivityResult to recognise the PaymentHelperActivity result.
     */
    private val REQUEST_CODE = 102

    //region Proceed to pay click guard
    private var isProcessing = false
    //endregion

    //region Cashback dialog
    private var cashbackDialog: Dialog? = null
    /**
     * lateinit and assigned in onCreate after the flag check; openCashbackDialog and
     * hideAnimations use it, so they must not run before that assignment.
     */
    private lateinit var animationViewFullScreen: LottieAnimationView
    /**
     * Gate read by the delayed animation and auto-dismiss coroutines; each close path resets it so
     * late coroutines do nothing.
     */
    private var isCashbackDialogShowing = false
    //endregion

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Guard: only render Compose screen when feature flag is enabled.
        val isToOpenCheckoutRevamp = GrowthBookManager.getFeatureControlKeys().isToOpenCheckoutRevamp
        // A missing flag (null) counts as off. The extras and data URI are copied so the older
        // page gets the same input, and return stops the rest of setup on the finishing activity.
        if (isToOpenCheckoutRevamp == null || isToOpenCheckoutRevamp == false) {
            val intent = Intent(this, NewRechargePaymnetPage::class.java)
            intent.putExtras(getIntent())
            intent.data = getIntent().data
            startActivity(intent)
            finish()
            return
        }

        setContentView(R.layout.activity_wallet_checkout)
        // Edge-to-edge drawing is paired with dark status bar icons, since the screen draws under
        // a light status bar area.
        enableEdgeToEdge()
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = true

        // Must come before any cashback popup, because the full-screen animation lives in the
        // activity layout, not in the dialog.
        animationViewFullScreen = findViewById(R.id.animationView_fullScreen)

        //region Payment SDK preload
        try {
            // Preload and UPI app scanning are optional warm-ups; a failure is only logged, and
            // checkout continues.
            Checkout.preload(applicationContext)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        try {
            UpiAppDetector.ensureScanned(this)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        //endregion

        //region Extract intent extras
        readIntentExtras()
        //endregion

        if (intent.hasExtra("showLoader")) {
            // Only the presence of showLoader matters; its value is never read.
            ProgressDialogHelper.showProgressDialog(this@WalletCheckoutActivity, "Loading...")
        }

        //region Deep-link coupon handling
        val intentData = intent.data
        var couponCode: String
        var amountStr: String

        if (intentData != null) {
            // Only hierarchical URIs are parsed, because Uri.getQueryParameter throws on opaque
            // ones; opaque links fall through to the normal amount flow silently.
            if (intentData.isHierarchical) {
                if (intentData.getQueryParameter("coupon") != null) {
                    couponCode = intentData.getQueryParameter("coupon") ?: ""
                    amountStr = intentData.getQueryParameter("amount") ?: ""
                    try {
                        if (amountStr.isNotEmpty() && couponCode.isNotEmpty()) {
                            // A non-numeric amount such as "abc" throws NumberFormatException,
                            // caught below with "Something went wrong". An amount of "0" shows
                            // "Not a valid link." and leaves isCouponFlow false, so the amount
                            // extra decides whether the screen stays.
                            val amountFromIntent = amountStr.toDouble()
                            if (amountFromIntent != 0.0) {
                                isCouponFlow = true
                                // A stored user id of -1 or 0 is treated as not logged in, so the
                                // user is sent to a login screen; a stored preference flag picks
                                // AuthActivity over NewPhoneNumberLogin.
                                if (AppPrefs.getUserId() == -1L || AppPrefs.getUserId() == 0L) {
                                    val sharedPreferences = getSharedPreferences("userdetail", Context.MODE_PRIVATE)
                                    if (sharedPreferences.getBoolean("loginredirectionauthactivity", false)) {
                                        startActivity(
                                            Intent(
                                                this@WalletCheckoutActivity,
                                                AuthActivity::class.java,
                                            ),
                                        )
                                        finish()
                                    } else {
                                        startActivity(
                                            Intent(
                                                this@WalletCheckoutActivity,
                                                NewPhoneNumberLogin::class.java,
                                            ),
                                        )
                                        finish()
                                    }
                                } else {
                                    // The link's amount replaces the amount extra, and the coupon
                                    // code goes with it so the view model computes the discounted
                                    // checkout in one request.
                                    amount = amountFromIntent
                                    viewModel.updateCheckout(amountFromIntent, couponCode = couponCode)
                                }
                            } else {
                                Utilities.showShortToast(this, "Not a valid link.")
                            }
                        } else {
                            Utilities.showShortToast(this, "Not a valid link.")
                        }
                    } catch (e: Exception) {
                        Utilities.showShortToast(this, "Something went wrong")
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                } else {
                    Utilities.showShortToast(this, "Not a valid link.")
                }
            }
        }
        //endregion

        if (!isCouponFlow) {
            // With amount 500 and isEmandateForInsightsTab set, the request carries E_MANDATE and
            // SUBSCRIPTION; with only activatePayLaterToggleActive set, it carries E_MANDATE and a
            // null sub-source. An amount of 0 without a coupon link closes the screen.
            if (amount > 0) {
                if (source.isNotEmpty()) {
                    // The source is given to the view model only on this non-coupon path, and only
                    // when the caller supplied one.
                    viewModel.setSource(source)
                }
                viewModel.updateCheckout(
                    amount,
                    pageSource = if (isEmandateForInsightsTab || activatePayLaterToggleActive) "E_MANDATE" else null,
                    pageSubSource = if (isEmandateForInsightsTab) "SUBSCRIPTION" else null
                )
            } else {
                finish()
                return
            }
        }

        // Clear pending tracking state when both values are present
        if (AnalyticsLogger.sourceLevel1.isNotEmpty()) {
            // The recharge source is cleared only when both tracking levels already hold values.
            if (AnalyticsLogger.sourceLevel2.isNotEmpty()) {
                AnalyticsLogger.setRechargeSource("")
            }
        }

        //region Back press
        onBackPressedDispatcher.addCallback(this@WalletCheckoutActivity, object : OnBackPressedCallback(true) {
            // The toolbar back arrow also lands here through onNavBackClick, so both exits log the
            // same Back event before finishing.
            override fun handleOnBackPressed() {
                AnalyticsEvents2.trackPaymentCheckoutClick(
                    CouponAction.Back.actionName,
                    serviceType = "wallet_recharge",
                )
                finish()
            }
        })
        //endregion

        //region Compose UI
        val composeView = findViewById<ComposeView>(R.id.compose_view)
        composeView.setContent {
            // Each callback is a reference to a method on this activity, so the screen's actions
            // run with the activity's fields and view model.
            WalletCheckoutScreen(
                onNavBackClick = ::onNavBackClick,
                viewModel = viewModel,
                onProceedToPayClick = ::onProceedToPayClick,
                onLoadUrlToWebViewWithDataClick = ::generalPopUpDialogWithButtonText,
                openCashbackDialog = ::openCashbackDialog,
                getCheckOutDetailsBasedOnWalletSelection = ::getCheckOutDetailsBasedOnWalletSelection,
                onCreditDueCheckboxChanged = ::onCreditDueCheckboxChanged,
            )
        }
        //endregion

        //region Loading state listener
        LoadingStateHolder.observe(this) { isLoading ->
            refreshCreditDue(isLoading == true)
        }
        //endregion
    }
    //endregion

    //region UI interaction handlers
    fun onNavBackClick() {
        // Goes through the dispatcher rather than calling finish() so the registered callback logs
        // analytics first.
        onBackPressedDispatcher.onBackPressed()
    }

    fun onProceedToPayClick(methodDomain: MethodDomain) {
        // While the view model is still fetching the amount breakup, the click is refused with a
        // toast, so payment never starts with stale totals.
        if (viewModel.toggleLoading.value) {
            Toast.makeText(this, getString(R.string.fetching_amount_breakup_please_wait), Toast.LENGTH_SHORT).show()
            return
        }

        // Double-tap guard: isProcessing clears 800 ms after the click, not when payment returns.
        // Taps at 0 ms and 300 ms start one payment; a tap at 900 ms starts another.
        if (isProcessing) return
        isProcessing = true
        lifecycleScope.launch {
            delay(800)
            isProcessing = false
        }

        // The values are read once at click time, so later view model updates don't change the
        // model sent to payment.
        val checkoutData = viewModel.checkoutData.value
        val paymentMethodResponse = viewModel.paymentMethodResponse.value
        // Positional arguments, so their order must match the WidgetConfig constructor;
        // checkoutData.amount is passed twice.
        val addMoneyModel = WidgetConfig(
            checkoutData.amount,
            checkoutData.amount,
            checkoutData.discountPercentage,
            checkoutData.totalFinalAmount,
            "",
            methodDomain.viewType,
            methodDomain.isRecommended,
            "",
            methodDomain.methodName,
            false,
            methodDomain.typeId,
            "",
            methodDomain.mid,
            0L,
            methodDomain.type,
            methodDomain.gatewayId,
            checkoutData.discountAmount,
            paymentMethodResponse.isBillingAddressPresent,
            false,
            methodDomain.gatewayIdentifier
        ).apply {
            // Each assignment copies a checkout value or an activity field into a model property
            // whose name doesn't describe its content; for example, rank carries productId,
            // startTime carries subscriptionId and endTime carries consultantId. The receiving
            // side has to read the same property.
            weight = checkoutData.gstInfo.gstValue
            label = methodDomain.packageName
            priority = paymentMethodResponse.fallBackMethod.typeId
            position = paymentMethodResponse.fallBackMethod.gatewayId
            style = paymentMethodResponse.recurringPayment
            rank = productId
            startTime = subscriptionId
            order = eventStartTime
            endTime = consultantId
            lastShownTime = fixedMinuteOfferPurchaseId
            discountPercent = remainingAmount
            expiryTime = rakhiId
            minAmount = totalProductDonationAmount
            title = productName
            subtitle = membershipTypeToBuy
            header = membershipType
            enabled = isPaymentFromChatWindow
            visible = true
            footer = source
            hint = methodDomain.originalJson.toString()
            highlighted = true
            tooltip = checkoutData.checkoutSessionId
            caption = checkoutData.paymentPurpose
            ratio = deliveryCharges
            scale = checkoutData.gstInfo.gstPercentage
            // The coupon id is sent only when the coupon was applied successfully; otherwise
            // lastSeenTime keeps whatever value WidgetConfig starts with.
            if (checkoutData.couponInfo.success) {
                lastSeenTime = checkoutData.couponInfo.couponDetails.id
            }
            // badge is set only when a place-of-supply state has been chosen; an empty selection
            // leaves it unset.
            if (checkoutData.placeOfSupplyDomain.selectedState.isNotEmpty()) {
                badge = checkoutData.placeOfSupplyDomain.selectedState
            }
        }

        val intent = Intent(this@WalletCheckoutActivity, PaymentHelperActivity::class.java)
        intent.putExtra("addMoneyModel", addMoneyModel)
        intent.putExtra("isUpiRecurring", isUpiRecurring)
        intent.putExtra("isDefaultAmount", isDefaultAmount)
        intent.putExtra("activatePayLaterToggleActive", activatePayLaterToggleActive)
        intent.putExtra("toRefreshPaymentMethods", paymentMethodResponse.toRefreshPaymentMethods)
        // isRecurringMandate is declared near navigateAfterSuccess, but readIntentExtras sets it
        // before this point can run.
        intent.putExtra("recurringMandate", isRecurringMandate)
        intent.putExtra("isCustomRechargeAmount", isCustomRechargeAmount)

        // Log the proceed-to-pay click with payment, gateway and amount breakup details
        AnalyticsEvents2.trackPaymentCheckoutClick(
            action = CouponAction.Proceed.actionName,
            metaData = CheckoutMetaJsonSerializer.toPaymentInfoJson(addMoneyModel),
            paymentMethod = CheckoutMetaJsonSerializer.toGatewayJson(methodDomain),
            amountBreakup = CheckoutMetaJsonSerializer.toAmountBreakupJson(checkoutData),
            serviceType = "wallet_recharge",
        )

        // The result comes back to onActivityResult under REQUEST_CODE; a cancelled payment leaves
        // this screen open for another try.
        startActivityForResult(intent, REQUEST_CODE)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for this request code moves on; any other outcome is ignored and the
        // checkout stays visible.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Stored before navigating, because the credits branch reads creditsSuccessDto
                // from this data.
                creditsIntent = data
                navigateAfterSuccess()
            }
        }
    }

    //endregion

    //region Public API
    fun getCheckOutDetailsBasedOnWalletSelection(newAmount: Boolean) {
        // Forwards the screen's selection to the view model's toggleUseDonation, which recomputes
        // the checkout there.
        viewModel.toggleUseDonation(newAmount)
    }

    fun onCreditDueCheckboxChanged(isCheckboxSelected: Boolean) {
        // Forwards the checkbox state to toggleUseWallet on the view model.
        viewModel.toggleUseWallet(isCheckboxSelected)
    }

    /**
     * Called by the LoadingStateHolder observer; the parameter hides the field of the same name. A
     * true value re-requests the checkout for the current rechargeAmount with isToggle set, and
     * false does nothing.
     */
    private fun refreshCreditDue(isToSendPaymentContext: Boolean) {
        if (isToSendPaymentContext) {
            viewModel.updateCheckout(viewModel.rechargeAmount.value, isToggle = true)
        }
    }

    @Suppress("DEPRECATION")
    fun generalPopUpDialogWithButtonText(text: String, buttonText: String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.general_web_view_dialog)
        val window: Window = dialog.window!!
        val lp: WindowManager.LayoutParams = window.attributes
        lp.gravity = Gravity.CENTER
        // Clears only the blur-behind flag and keeps the other window flags.
        lp.flags = lp.flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv()
        window.attributes = lp

        val lp2 = WindowManager.LayoutParams()
        lp2.copyFrom(window.attributes)
        // The width is 70% of the screen; for a 1080 px wide display that is 756 px, with the
        // height wrapping the content.
        lp2.width = (resources.displayMetrics.widthPixels * 0.7).toInt()
        lp2.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp2
        // setLayout applies the same width and wrap height to the window directly, after the
        // attributes are set.
        window.setLayout(lp2.width, FrameLayout.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val btn = dialog.findViewById<TextView>(R.id.submit_btn)
        val webView = dialog.findViewById<WebView>(R.id.webView)
        // With a null base URL, the HTML is shown as given, and relative links in it have nothing
        // to resolve against.
        webView.loadDataWithBaseURL(
            null,
            text,
            "text/html",
            "UTF-8",
            null,
        )
        // The button label may contain HTML markup, which Html.fromHtml renders as styled text.
        btn.text = Html.fromHtml(buttonText)
        btn.setOnClickListener { view -> dismissDialog(dialog, view) }
        // The dialog isn't shown on a finishing activity; any failure from show() is logged
        // instead of crashing.
        if (!isFinishing) {
            try {
                dialog.show()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }
    //endregion

    //region Private helpers
    private fun dismissDialog(dialog: Dialog, v: View) {
        // Dismiss failures, for example after the window is gone, are logged rather than thrown to
        // the click handler.
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun openCashbackDialog(headerText: String, discountValue: String, coinsValue: String) {
        // Only one cashback popup at a time; a second call while one is visible is ignored.
        if (cashbackDialog?.isShowing == true) return

        val dialog =
            Dialog(this).apply {
                // 🔹 Clear default white background
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // This half-screen size is replaced by the setLayout call after setContentView, so
                // the popup ends up 85% wide with wrap-content height.
                window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Utilities.getHalfScreenHeight(this@WalletCheckoutActivity),
                )
                setContentView(R.layout.cashback_popup)

                // Taps outside and the back key can't close it; only the close button, the woohoo
                // view or the 3-second timer dismiss it.
                setCanceledOnTouchOutside(false)
                setCancelable(false)
                // For example, a 1080 px wide display gives 918 px.
                val width = (resources.displayMetrics.widthPixels * 0.85).toInt() // 85% of screen width
                // 🔹 Set custom dialog size
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        // Kept in a field so the click handlers, the dismiss listener and the delayed coroutines
        // can all reach the same dialog.
        cashbackDialog = dialog

        // ✅ Use 'dialog' itself to find views (no AlertDialog view lookup)
        val tvDiscountCoupon = dialog.findViewById<TextView>(R.id.tvDiscountCoupon)
        val animationView1 = dialog.findViewById<LottieAnimationView>(R.id.animationView1)

        val tvDiscount = dialog.findViewById<TextView>(R.id.tvdiscount)
        val tvWoohoo = dialog.findViewById<View>(R.id.tv_woohoo)
        val animationView = dialog.findViewById<LottieAnimationView>(R.id.animationView)
        val icClose = dialog.findViewById<LinearLayout>(R.id.ic_close)

        val pooffLayout = dialog.findViewById<View>(R.id.llPoweredBy)
        val tvCashbackSubtitle = dialog.findViewById<TextView>(R.id.tvCashbackSubtitle)
        // The llPoweredBy section is hidden in every case.
        pooffLayout.visibility = View.GONE

        tvDiscountCoupon.text = headerText

        // tvDiscount and tvWoohoo are null-checked, so the layout may leave them out; the other
        // views are expected to exist.
        if (tvDiscount != null) {
            tvDiscount.text = discountValue
        }

        // Show the subtitle only when there is text for it
        if (coinsValue.isNotEmpty()) {
            // With empty coinsValue the subtitle is removed from the layout, not just left blank.
            tvCashbackSubtitle.visibility = View.VISIBLE
            tvCashbackSubtitle.text = coinsValue
        } else {
            tvCashbackSubtitle.visibility = View.GONE
        }

        // 🔹 Buttons
        icClose.setOnClickListener { onCloseClick(it) }
        // The woohoo view closes the popup like the close button does.
        tvWoohoo?.setOnClickListener { onWoohooClick(it) }

        // Listen for dismiss
        dialog.setOnDismissListener { onDialogDismissed(it) }

        // 🔹 Show dialog only if activity is alive
        if (!isFinishing && !isDestroyed) {
            try {
                // The flag is set only after show() succeeds; if show() throws, the catch block
                // leaves it false so no animation or timer acts on it.
                cashbackDialog?.show()
                isCashbackDialogShowing = true

                //  Show small Lottie animation with a half-second delay
                animationView?.let { view ->
                    lifecycleScope.launch {
                        // After half a second the small animation plays only if the popup is still
                        // open; closing it at 200 ms means the animation never appears.
                        kotlinx.coroutines.delay(500)
                        withContext(Dispatchers.Main) {
                            if (isCashbackDialogShowing && !isFinishing && !isDestroyed) {
                                view.visibility = View.VISIBLE
                                view.playAnimation()
                            }
                        }
                    }
                }

                //  Show full-screen Lottie animation with a half-second delay
                animationViewFullScreen.let { fullScreenView ->
                    lifecycleScope.launch {
                        // The full-screen animation lives in the activity layout, so
                        // hideAnimations has to stop it explicitly when the popup closes.
                        kotlinx.coroutines.delay(500)
                        withContext(Dispatchers.Main) {
                            if (isCashbackDialogShowing && !isFinishing && !isDestroyed) {
                                fullScreenView.visibility = View.VISIBLE
                                fullScreenView.playAnimation()
                            }
                        }
                    }
                }

                lifecycleScope.launch {
                    // Auto-dismiss after 3 seconds unless a close path already ran; dismiss()
                    // fires onDialogDismissed, which hides the animations.
                    kotlinx.coroutines.delay(3000)
                    withContext(Dispatchers.Main) {
                        val dialogRef = cashbackDialog
                        if (isCashbackDialogShowing && !isFinishing && !isDestroyed && dialogRef != null) {
                            if (dialogRef.isShowing) {
                                isCashbackDialogShowing = false
                                dialogRef.dismiss()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // The flag is reset so that delayed work already scheduled does nothing.
                FirebaseCrashlytics.getInstance().recordException(e)
                isCashbackDialogShowing = false
            }
        }
    }

    private fun onWoohooClick(v: View?) {
        isCashbackDialogShowing = false
        // dismiss() also fires onDialogDismissed, so hideAnimations runs from both this handler
        // and the listener.
        cashbackDialog!!.dismiss()
        hideAnimations()
    }

    private fun onDialogDismissed(dialog: DialogInterface) {
        // Every way the popup closes ends here, including the 3-second timer, so the flag and the
        // animations are always reset.
        isCashbackDialogShowing = false
        hideAnimations()
    }

    private fun onCloseClick(v: View) {
        isCashbackDialogShowing = false
        // As with the woohoo view, the dismiss listener runs hideAnimations a second time.
        cashbackDialog!!.dismiss()
        hideAnimations()
    }

    private fun hideAnimations() {
        // Stops the full-screen animation before hiding it, so it doesn't keep running while
        // invisible.
        animationViewFullScreen.cancelAnimation()
        animationViewFullScreen.visibility = View.GONE

        val dialog = cashbackDialog
        if (dialog != null) {
            // Inside the dialog, only animationView1 is cancelled and hidden, and only when the
            // layout contains it.
            val animationView1 = dialog.findViewById<LottieAnimationView>(R.id.animationView1)
            if (animationView1 != null) {
                animationView1.cancelAnimation()
                animationView1.visibility = View.GONE
            }
        }
    }

    /**
     * Runs once in onCreate before the deep-link code, which is why a coupon link's amount can
     * override the amount extra. Any missing extra leaves its field at the default shown here.
     */
    private fun readIntentExtras() {
        source = intent.getStringExtra("source") ?: ""
        amount = intent.getDoubleExtra("amount", 0.0)
        paymentType = intent.getStringExtra("paymentType") ?: ""
        isToSendPaymentContext = intent.getBooleanExtra("isToSendPaymentContextInCheckout", false)
        productIdLong = intent.getLongExtra("productIdLong", -1L)
        emptyKeyExtra = intent.getStringExtra("") ?: ""
        eventId = intent.getStringExtra("eventId") ?: ""
        userName = intent.getStringExtra("userName") ?: ""
        teldetraId = intent.getLongExtra("teldetraId", -1L)
        donationType = intent.getStringExtra("donationType") ?: ""
        from = intent.getStringExtra("from") ?: ""
        isDefaultAmount = intent.getBooleanExtra("isDefaultAmount", false)
        rakhiId = intent.getLongExtra("rakhiId", -1L)
        productName = intent.getStringExtra("productName") ?: ""
        isCreditsDue = intent.getBooleanExtra("creditsDues", false)
        isForVipPurchase = intent.getBooleanExtra("forVipPurchase", false)
        fixedMinuteOfferPurchaseId = intent.getLongExtra("fixedMinuteOfferPurchaseId", 0)
        isAtCreditsFlow = intent.getBooleanExtra("isAtCreditsFlow", false)
        rechargeFlow = intent.getStringExtra("rechargeFlow") ?: ""
        membershipType = intent.getStringExtra("membershipType") ?: ""
        isCustomRechargeAmount = intent.getBooleanExtra("isCustomRechargeAmount", false)
        isUpiRecurring = intent.getBooleanExtra("isUpiRecurring", false)
        membershipTypeToBuy = intent.getStringExtra("membershipTypeToBuy") ?: ""
        // Defaults to true when absent, matching the field's initial value.
        isChatCompleted = intent.getBooleanExtra("isChatCompleted", true)
        isRecurringMandate = intent.getBooleanExtra("recurringMandate", false)
        consultantId = intent.getLongExtra("consultantId", -1L)
        subscriptionId = intent.getLongExtra("subscriptionId", -1L)
        eventStartTime = intent.getLongExtra("", -1L)
        isEmandateForInsightsTab = intent.getBooleanExtra("isEmandateForInsightsTab", false)
        isPaymentFromChatWindow = intent.getBooleanExtra("isPaymentFromChatWindowsdds", false)
        productId = intent.getLongExtra("productId", -1L)
        deliveryCharges = intent.getDoubleExtra("deliveryCharges", 0.0)
        totalProductDonationAmount = intent.getDoubleExtra("totalProductDonationAmountInr", 0.0)
        remainingAmount = intent.getDoubleExtra("remainingAmount", 0.0)
        activatePayLaterToggleActive = intent.getBooleanExtra("activatePayLaterToggleActive", false)
    }

    /**
     * Sent to PaymentHelperActivity as recurringMandate and also picks the "Pay later activated"
     * toast on success.
     */
    private var isRecurringMandate = false
    /**
     * Checks run in order and the first match wins: most caller markers return plain RESULT_OK,
     * and the rest open an insights or order-history screen.
     */
    private fun navigateAfterSuccess() {
        // No toast for the giftDonationDirectPayment source or rakhi flows. A recurring mandate
        // outside the credits flow shows "Pay later activated"; otherwise a success toast shows
        // unless the payment came from the insights e-mandate or a pass offer.
        if ("giftDonationDirectPayment" != from && !intent.hasExtra("fromRakhi")) {
            if (isRecurringMandate && !isAtCreditsFlow) {
                Utilities.showShortToast(this@WalletCheckoutActivity, "Pay later activated")
            } else if (!isEmandateForInsightsTab && !intent.hasExtra("forPassOffer")) {
                Utilities.showShortToast(this@WalletCheckoutActivity, getString(R.string.recharge_successful))
            }
        }
        // Only the pay_later path returns data: the recurring flag, so the caller can tell a
        // mandate from a one-time payment.
        if (intent.hasExtra("pay_later")) {
            val intent = Intent()
            intent.putExtra("recurring", isRecurringMandate)
            setResult(RESULT_OK, intent)
            finish()
            return
        }
        // Any caller that passes a from extra returns here, whatever its value, so the later
        // branches only see intents without it.
        if (intent.hasExtra("from")) {
            setResult(RESULT_OK, Intent())
            finish()
            return
        }

        // From here on, each marker is checked by presence only; any value, even false, returns an
        // empty RESULT_OK.
        if (intent.hasExtra("Autopayment")) {
            setResult(RESULT_OK, Intent())
            finish()
            return
        }
        if (intent.hasExtra("vipMembership")) {
            setResult(RESULT_OK, Intent())
            finish()
            return
        }
        if (intent.hasExtra("fromVoip")) {
            setResult(RESULT_OK, Intent())
            finish()
            return
        }

        if (intent.hasExtra("fromVideo")) {
            setResult(RESULT_OK, Intent())
            finish()
            return
        }

        if (intent.hasExtra("fromAgoraVideo")) {
            setResult(RESULT_OK, Intent())
            finish()
            return
        }

        if (intent.hasExtra("fromLiveEvent")) {
            setResult(RESULT_OK, Intent())
            finish()
            return
        }

        if (intent.hasExtra("userTeldetraChat")) {
            setResult(RESULT_OK, Intent())
            finish()
            return
        }

        if (intent.hasExtra("chatlist")) {
            setResult(RESULT_OK, Intent())
            finish()
            return
        }

        if (intent.hasExtra("callList")) {
            setResult(RESULT_OK, Intent())
            finish()
            return
        }

        if (intent.hasExtra("teldetraProfile")) {
            setResult(RESULT_OK, Intent())
            finish()
            return
        }

        if (intent.hasExtra("poojaEvents")) {
            setResult(RESULT_OK, Intent())
            finish()
            return
        }

        if (intent.hasExtra("eventSearch")) {
            setResult(RESULT_OK, Intent())
            finish()
            return
        }

        if (intent.hasExtra("globalSearch")) {
            setResult(RESULT_OK, Intent())
            finish()
            return
        }

        if (intent.hasExtra("chatOrder")) {
            setResult(RESULT_OK, Intent())
            finish()
            return
        }

        if (intent.hasExtra("chatLoyal")) {
            setResult(RESULT_OK, Intent())
            finish()
            return
        }

        if (intent.hasExtra("callOrder")) {
            setResult(RESULT_OK, Intent())
            finish()
            return
        }

        // Also checked by the toast condition at the top, so rakhi callers get a result with no
        // toast.
        if (intent.hasExtra("fromRakhi")) {
            setResult(RESULT_OK, Intent())
            finish()
            return
        }

        if (intent.hasExtra("home")) {
            setResult(RESULT_OK, Intent())
            finish()
            return
        }

        // The credits flow returns creditsSuccessDto from the payment result when it has one;
        // otherwise the result Intent has no extras.
        if (isAtCreditsFlow) {
            val intent1 = Intent()
            val obj = creditsIntent?.getSerializableExtra("creditsSuccessDto")
            if (obj != null) {
                intent1.putExtra("creditsSuccessDto", obj)
            }

            setResult(
                RESULT_OK,
                intent1,
            )

            finish()
            return
        }

        // Only a requestCode extra equal to 1001 matches; any other value falls through.
        if (intent.hasExtra("requestCode") && intent.getIntExtra("requestCode", -1) == 1001) {
            val intent = Intent()
            setResult(RESULT_OK, intent)
            finish()
            return
        }

        // With offer id 42 and isChatCompleted false, the caller gets RESULT_OK; if
        // isChatCompleted was never passed, it stays true and this branch is skipped.
        if ((fixedMinuteOfferPurchaseId != 0L) && !isChatCompleted) {
            val intent = Intent()
            setResult(RESULT_OK, intent)
            finish()
            return
        }

        if (intent.hasExtra("forPassOffer")) {
            val intent = Intent()
            setResult(RESULT_OK, intent)
            finish()
            return
        }

        if (intent.hasExtra("fromInsights")) {
            // Opens insights asking it to go to the chat list, and passes paywallOrigin through,
            // possibly null; finishAffinity then closes this task's activities below this one.
            val intent = Intent(this, InsightsActivity::class.java)
            intent.putExtra("isToRedirectToChatList", true)
            intent.putExtra("paywallOrigin", getIntent().getStringExtra("paywallOrigin"))
            startActivity(intent)
            finishAffinity()
            return
        }

        // Fallback when no marker matched: AppPrefs.shouldHideEPooja picks the order-history
        // screen, and the CLEAR_TASK with NEW_TASK flags start it as the only activity in a fresh
        // task.
        if (!AppPrefs.shouldHideEPooja()) {
            val orderMyChargeIntent = Intent(this, OrderHistoryActivity::class.java)
            orderMyChargeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            orderMyChargeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            orderMyChargeIntent.putExtra("iden", "wallet")
            orderMyChargeIntent.putExtra("navigation", "navigation")
            orderMyChargeIntent.putExtra("recharge", true)
            startActivity(orderMyChargeIntent)
            finishAffinity()
        } else {
            val intent = Intent(this, OrderHistoryTransactionActvity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("navigation", "navigation")
            intent.putExtra("iden", "wallet")
            startActivity(intent)
            finishAffinity()
        }
    }

    //endregion
}
