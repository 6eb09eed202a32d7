/*
 * Hosts the add-money screen: a Compose UI driven by AddMoneyViewModel calls back into this
 * activity, which checks the selected amount against the view model's minimum and maximum and then
 * starts wallet checkout, the payment helper or pay later for a result. Any of those returning
 * RESULT_OK makes this activity return RESULT_OK and finish. onCreate must run first, because it
 * reads the time zone and source that the intent builders use, inflates the full-screen animation
 * view and starts collecting the view-model flows for autopay, coupon navigation and messages. The
 * cashback popup shares isPopupShowing and cashbackDialog with its delayed animation and
 * auto-dismiss coroutines. A LoadingStateHolder signal reloads payment methods.
 */
package com.calritro.featureAmsRevampNew.activity

import addmoney.AddMoneyScreenNew
import analytics3.AnalyticsEvents2
import analytics3.RechargeAction
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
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
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.airbnb.lottie.LottieAnimationView
import com.beldatix.calritro.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calritro.atPayments.PaymentHelperActivity
import com.calritro.featureAmsRevampNew.models.domain.RechargeAmountDataDomain
import com.calritro.featureAmsRevampNew.ui.viewModel.AddMoneyViewModel
import com.calritro.featureCheckoutRevamp.ui.activities.WalletCheckoutActivity
import com.calritro.models.AppPrefs
import com.calritro.utils.LoadingStateHolder
import com.calritro.utils.Utilities
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.calritro.utils.AnalyticsLogger
import app.wallet.widget.WidgetConfig

/**
 * sharedPreferences is first read in onCreate after super.onCreate, by which point Hilt has
 * injected it.
 */
@AndroidEntryPoint
class AddMoneyRevampNewActivity : Hilt_AddMoneyRevampNewActivity() {
    /**
     * Assigned in onCreate after setContentView. openCashbackDialog and hideAnimations use it, so
     * they throw UninitializedPropertyAccessException if they run before that assignment or after
     * the early return for a missing user.
     */
    private lateinit var animationViewFullScreen: LottieAnimationView
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Holds the most recent cashback popup. It blocks a second popup while one is showing, and the
     * auto-dismiss job compares against it to tell whether its own dialog is still current.
     */
    private var cashbackDialog: Dialog? = null
    /**
     * True from a successful show until close, coupon tap, dismissal, auto-dismiss or a failed
     * show. The delayed coroutines check it so that animations don't start after the popup has
     * gone.
     */
    private var isPopupShowing = false
    /**
     * onActivityResult matches these codes, together with the literal codes 1, 2 and 10 used in
     * navigateUserToCheckoutScreen.
     */
    private val REQUEST_CODE_AGORA_VIDEO: Int = 24
    private val REQUEST_CODE_DUES_PAID: Int = 7
    private val REQUEST_CODE_PAYMENT_HELPER: Int = 3001
    private val REQUEST_CODE_PAY_LATER: Int = 3002
    private val REQUEST_CODE_WALLET_CHECKOUT: Int = 3003

    private val viewModel by viewModels<AddMoneyViewModel>()
    /**
     * Replaced by the "source" extra in onCreate. It is sent as "source" to the checkout screens
     * and as footer in the payment-helper model.
     */
    private var sourceFlow = "Main_flow"
    /**
     * Filled from the "user_time_zone" preference in onCreate. Only the fromVoip checkout path
     * reads it.
     */
    private var userTimeZone = ""


    /**
     * dismiss() can throw when the dialog's window is no longer attached, so the exception is
     * logged to Crashlytics instead of crashing the activity.
     */
    private fun dismissDialogSafely(dialog: Dialog, view: View) {
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Waits until the checkout breakup has loaded. The range check is inclusive: with min 10 and
     * max 5000, both 10 and 5000 go to checkout, 9 shows the minimum toast and 5001 the maximum
     * toast.
     */
    private fun navigateToCheckOutFromQuickRecharge() {
        if (viewModel.checkoutUiFlow.value.isLoading) {
            Toast.makeText(
                this,
                getString(R.string.fetching_amount_breakup_please_wait),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        val rechargeAmount = viewModel.selectedRecharge.amount
        val maxRechargeAmount =
            viewModel.uiFlow.value.maximumRechargeableAmountInCurrency
        val minRechargeAmount =
            viewModel.uiFlow.value.minimumRechargeableAmountInCurrency
        if (rechargeAmount in minRechargeAmount..maxRechargeAmount) {
            navigateUserToCheckoutScreen(viewModel.selectedRecharge)
        } else if (rechargeAmount < minRechargeAmount) {
            Toast.makeText(
                this,
                "Minimum recharge amount is $minRechargeAmount",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            Toast.makeText(
                this,
                "Maximum recharge amount is $maxRechargeAmount",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Runs for each couponNavigationFlow emission. onActivityResult finishes on RESULT_OK and
     * calls resetUiState for any other result.
     */
    private fun launchWalletCheckout(couponCode: String, amount: Double) {
        val intent = Intent(this, WalletCheckoutActivity::class.java)
        intent.putExtra("amount", amount)
        intent.putExtra("coupon", couponCode)
        intent.putExtra("source", sourceFlow)
        intent.putExtra("rechargeFlow", "AMS")
        startActivityForResult(intent, REQUEST_CODE_WALLET_CHECKOUT)
    }

    /**
     * The request code depends on which caller extra this activity was started with. The extras
     * are tested in the order from, fromVoip, fromVideo, fromAgoraVideo, and the first match wins.
     * Every resulting code finishes this activity with RESULT_OK when checkout succeeds.
     */
    private fun navigateUserToCheckoutScreen(rechargeData: RechargeAmountDataDomain) {
        val intent = Utilities.createWalletCheckoutIntent(this)
        intent.putExtra("amount", rechargeData.amountInInr)
        // isDiscountAvail is true only for a positive discount. discountPer drops the fraction, so
        // 12.9 becomes 12.
        intent.putExtra("isDiscountAvail", rechargeData.discount > 0.0)
        intent.putExtra("discountPer", rechargeData.discount.toInt())
        intent.putExtra("isDefaultAmount", rechargeData.isDefaultSelectedAmount)
        intent.putExtra("rechargeFlow", "AMS")
        if (getIntent().hasExtra("from")) {
            intent.putExtra("source", sourceFlow)
            intent.putExtra("from", "eventlist")
            startActivityForResult(intent, 1)
        } else if (getIntent().hasExtra("fromVoip")) {
            // The source extra is left out only when the stored time zone is Asia/Calcutta,
            // compared case-insensitively.
            if (!userTimeZone.equals("Asia/Calcutta", ignoreCase = true)) {
                intent.putExtra("source", sourceFlow)
            }
            intent.putExtra("fromVoip", "voipCall")
            startActivityForResult(intent, 2)
        } else if (getIntent().hasExtra("fromVideo")) {
            intent.putExtra("source", sourceFlow)
            intent.putExtra("fromVideo", "videoCall")
            startActivityForResult(intent, 10)
        } else if (getIntent().hasExtra("fromAgoraVideo")) {
            intent.putExtra("source", sourceFlow)
            intent.putExtra(
                "fromAgoraVideo",
                getIntent().getStringExtra("fromAgoraVideo")
            )
            startActivityForResult(intent, REQUEST_CODE_AGORA_VIDEO)
        } else {
            intent.putExtra("source", sourceFlow)
            // With no caller extra, this path reuses REQUEST_CODE_AGORA_VIDEO, so the same
            // onActivityResult branch handles its result.
            startActivityForResult(intent, REQUEST_CODE_AGORA_VIDEO)
        }
    }

    /**
     * Called by the LoadingStateHolder observer in onCreate. Only true reloads payment methods,
     * and a null signal is passed in as false.
     */
    private fun refreshOnSuccess(refresh: Boolean) {
        if (refresh) viewModel.loadPaymentMethods()
    }

    /**
     * Renders the HTML text in a WebView dialog that is 70 percent of the screen width, so a 1080
     * px screen gives a 756 px dialog. It is skipped while the activity is finishing, and a failed
     * show is logged to Crashlytics.
     */
    fun generalPopUpDialogWithButtonText(text: String, buttonText: String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.general_web_view_dialog)
        val window = dialog.window
        val wlp: WindowManager.LayoutParams = window!!.attributes
        wlp.gravity = Gravity.CENTER
        // ANDing with the inverse clears only the blur-behind bit and keeps every other window
        // flag.
        wlp.flags = wlp.flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv()
        window.attributes = wlp
        val layoutParams = WindowManager.LayoutParams()
        // Copying the current attributes keeps the centre gravity set just above, so only the
        // width and height change.
        layoutParams.copyFrom(dialog.window!!.attributes)
        layoutParams.width = (getResources().displayMetrics.widthPixels * 0.7).toInt()
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window!!.attributes = layoutParams
        dialog.window!!.setLayout(
            layoutParams.width,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val tv_ok = dialog.findViewById<TextView>(R.id.submit_btn)
        val webView = dialog.findViewById<WebView>(R.id.webView)
        webView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null)
        tv_ok.setText(Html.fromHtml(buttonText))
        tv_ok.setOnClickListener { dismissDialogSafely(dialog, it) }
        if (!isFinishing) {
            try {
                dialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * An inactive recurring-payment user who has a token gets enableAutoPay, and the outcome comes
     * back through autoPayPromptFlow in onCreate. Everyone else goes to PaymentHelperActivity with
     * the pay-later info, or sees a toast when that info is absent.
     */
    private fun onPayLaterCtaClick() {
        val rechargeDomain = viewModel.uiFlow.value
        if (rechargeDomain.isInactiveRecurringPaymentV4UserWithToken) {
            viewModel.enableAutoPay()
        } else {
            // The fee is written into the object held by the current UI state, taken from its own
            // amount after conversion, with 0.0 used when the amount is null. When the info itself
            // is null, the safe-call assignment does nothing.
            rechargeDomain.payLaterPaymentInfo?.fee =
                Utilities.convertAmountToDefault(rechargeDomain.payLaterPaymentInfo?.amount ?: 0.0)
            if (rechargeDomain.payLaterPaymentInfo != null) {
                val intent = Intent(this, PaymentHelperActivity::class.java)
                intent.putExtra(
                    "addMoneyModel",
                    rechargeDomain.payLaterPaymentInfo
                )
                intent.putExtra("activatePayLaterToggleActive", true)
                intent.putExtra("recurringMandate", true)
                startActivityForResult(intent, REQUEST_CODE_PAY_LATER)
            } else {
                Toast.makeText(this, "Pay Later is not available", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /**
     * Uses the same loading guard and inclusive range check as
     * navigateToCheckOutFromQuickRecharge. It builds the payment-helper model from a snapshot of
     * the current values of three view-model flows plus the selected recharge.
     */
    private fun onProceedToPayClickQuickRecharge() {
        val isLoading = viewModel.checkoutUiFlow.value.isLoading
        if (isLoading) {
            Toast.makeText(
                this,
                getString(R.string.fetching_amount_breakup_please_wait),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        val rechargeAmount = viewModel.selectedRecharge.amount
        val maxRechargeAmount =
            viewModel.uiFlow.value.maximumRechargeableAmountInCurrency
        val minRechargeAmount =
            viewModel.uiFlow.value.minimumRechargeableAmountInCurrency
        if (rechargeAmount in minRechargeAmount..maxRechargeAmount) {
            val intent = Intent(this, PaymentHelperActivity::class.java)
            val paymentInfo = viewModel.rechargeListFlow.value
            val paymentMethods = viewModel.paymentDetailsFlow.value
            val selectedMethod = viewModel.paymentMethodsFlow.value
            val selectedRecharge = viewModel.selectedRecharge
            // The arguments are positional and many share a type, so reordering them compiles
            // silently but changes meaning. The amount is passed twice, and the empty strings,
            // false and 0L fill the remaining constructor slots.
            val addMoneyModel = WidgetConfig(
                paymentInfo.amount,
                paymentInfo.amount,
                paymentInfo.discountPercentage,
                paymentInfo.totalFinalAmount,
                "",
                selectedMethod.viewType,
                selectedMethod.isRecommended,
                "",
                selectedMethod.methodName,
                false,
                selectedMethod.typeId,
                "",
                selectedMethod.mid,
                0L,
                selectedMethod.type,
                selectedMethod.gatewayId,
                paymentInfo.discountAmount,
                paymentMethods.isBillingAddressPresent, false, selectedMethod.gatewayIdentifier
            ).apply {
                // Here the property names don't describe the data they carry, for example label
                // carries the method's package name and footer carries sourceFlow. Change them
                // only together with whatever reads addMoneyModel.
                weight = paymentInfo.gstInfo.gstValue
                label = selectedMethod.packageName
                priority = paymentMethods.fallBackMethod.typeId
                position = paymentMethods.fallBackMethod.gatewayId
                style = paymentMethods.recurringPayment
                visible = true
                footer = sourceFlow
                // The selected method's original JSON travels as its string form.
                hint = selectedMethod.originalJson.toString()
                highlighted = true
                // The coupon id is copied only when a coupon is applied. The place-of-supply
                // state is copied only when it is non-empty. Otherwise both fields keep whatever
                // the constructor set.
                if (paymentInfo.couponInfo.success) {
                    lastSeenTime = paymentInfo.couponInfo.couponDetails.id
                }
                if (paymentInfo.placeOfSupplyDomain.selectedState.isNotEmpty()) {
                    badge = paymentInfo.placeOfSupplyDomain.selectedState
                }
            }
            intent.putExtra("addMoneyModel", addMoneyModel)
            intent.putExtra("isDefaultAmount", selectedRecharge.isDefaultSelectedAmount)
            intent.putExtra(
                "toRefreshPaymentMethods",
                paymentMethods.toRefreshPaymentMethods
            )
            // A RESULT_OK under this code makes onActivityResult finish this activity with
            // RESULT_OK.
            startActivityForResult(intent, REQUEST_CODE_PAYMENT_HELPER)
        } else if (rechargeAmount < minRechargeAmount) {
            Toast.makeText(
                this,
                "Minimum recharge amount is $minRechargeAmount",
                Toast.LENGTH_SHORT
            ).show()
        } else if (rechargeAmount > maxRechargeAmount) {
            Toast.makeText(
                this,
                "Maximum recharge amount is $maxRechargeAmount",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun openCashbackDialog(title: String, body: String) {
        if (cashbackDialog != null && cashbackDialog!!.isShowing) {
            return  // Already showing, don't show again
        }
        // Each call creates a new dialog and overwrites the reference. The auto-dismiss job of an
        // earlier popup then fails its identity check.
        cashbackDialog = Dialog(this)
        cashbackDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        cashbackDialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            Utilities.getHalfScreenHeight(this) // height
        )
        cashbackDialog?.setContentView(R.layout.cashback_popup)

        // Back presses and outside taps can't close the popup. Only the close button, the coupon
        // text or the 3-second timer can.
        cashbackDialog?.setCanceledOnTouchOutside(false)
        cashbackDialog?.setCancelable(false)

        val widthPercentage = 0.85
        val dialogWidth = (resources.displayMetrics.widthPixels * widthPercentage).toInt()

        // Set the window width
        cashbackDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // This later setLayout replaces the half-height size set above. The final size is 85
        // percent of the width with wrapped height, so a 1080 px screen gives 918 px.
        cashbackDialog?.window?.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT)

        val tvTitle = cashbackDialog!!.findViewById<TextView>(R.id.tvDiscountCoupon)
        val animationView1 = cashbackDialog?.findViewById<LottieAnimationView>(R.id.animationView1)
        val tvDiscount = cashbackDialog?.findViewById<TextView>(R.id.tvdiscount)
        val tvWoowHoo = cashbackDialog?.findViewById<TextView>(R.id.tv_woohoo)
        val greetingAnimationView =
            cashbackDialog?.findViewById<LottieAnimationView>(R.id.animationView)
        val iv_close = cashbackDialog!!.findViewById<LinearLayout>(R.id.ic_close)
        val llPoweredBy = cashbackDialog!!.findViewById<View>(R.id.llPoweredBy)
        llPoweredBy.visibility = View.GONE
        tvTitle.text = title
        tvDiscount?.text = body


        iv_close.setOnClickListener {
            onCashbackCloseClick(it)
        }

        tvWoowHoo?.setOnClickListener {
            onCashbackCouponClick(it)
        }

        // Every dismissal path, including the timer, reaches this listener, so the flag and the
        // animations are reset however the popup closes.
        cashbackDialog!!.setOnDismissListener {
            onCashbackDismissed(it)
        }

        // A popup that fails to show clears the flag, so the pending coroutines won't animate or
        // dismiss it.
        if (!isFinishing && !isDestroyed) {
            try {
                cashbackDialog?.show()
                isPopupShowing = true

                // Show animations with slight delay using coroutines
                if (greetingAnimationView != null) {
                    // The job waits 500 ms and then checks the flag again. If the popup was closed
                    // within that time, the animation never starts. lifecycleScope cancels the job
                    // when the activity is destroyed.
                    lifecycleScope.launch {
                        kotlinx.coroutines.delay(500)
                        kotlinx.coroutines.withContext(Dispatchers.Main) {
                            if (isPopupShowing && !isFinishing && !isDestroyed) {
                                greetingAnimationView.visibility = View.VISIBLE
                                greetingAnimationView.playAnimation()
                            }
                        }
                    }
                }

                // Show full screen animation
                animationViewFullScreen.let { fullScreenView ->
                    lifecycleScope.launch {
                        kotlinx.coroutines.delay(500)
                        kotlinx.coroutines.withContext(Dispatchers.Main) {
                            if (isPopupShowing && !isFinishing && !isDestroyed) {
                                fullScreenView.visibility = View.VISIBLE
                                fullScreenView.playAnimation()
                            }
                        }
                    }
                }

                // Auto-dismiss after 3 seconds
                val shownDialog = cashbackDialog
                lifecycleScope.launch {
                    kotlinx.coroutines.delay(3000)
                    kotlinx.coroutines.withContext(Dispatchers.Main) {
                        if (isPopupShowing && !isFinishing && !isDestroyed && cashbackDialog != null && cashbackDialog === shownDialog && cashbackDialog!!.isShowing) {
                            isPopupShowing = false
                            // dismiss() fires onCashbackDismissed, which also hides the
                            // animations.
                            cashbackDialog!!.dismiss()
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                isPopupShowing = false
            }
        }
    }

    // Click listeners
    private fun onCashbackCloseClick(view: View) {
        // The flag is cleared before dismiss() so that pending animation jobs see it as false. The
        // dismiss listener then calls hideAnimations a second time.
        isPopupShowing = false
        cashbackDialog!!.dismiss()
        hideAnimations()
    }

    private fun onCashbackCouponClick(view: View) {
        isPopupShowing = false
        cashbackDialog!!.dismiss()
        hideAnimations()
    }

    /**
     * This listener runs for every dismissal of the popup.
     */
    private fun onCashbackDismissed(di: DialogInterface) {
        isPopupShowing = false
        hideAnimations()
    }

    /**
     * Stops the full-screen animation and animationView1 inside the popup. When cashbackDialog is
     * null, the popup part is skipped.
     */
    private fun hideAnimations() {
        // Hide full screen animation
        animationViewFullScreen.cancelAnimation()
        animationViewFullScreen.visibility = View.GONE

        // Hide dialog animation
        cashbackDialog?.findViewById<LottieAnimationView>(R.id.animationView1)?.let { animationView ->
            animationView.cancelAnimation()
            animationView.visibility = View.GONE
        }
    }


    /**
     * RESULT_OK under any of the codes 1, 2, 10, 24, 3001, 3002 or 3003 returns RESULT_OK with an
     * empty intent and finishes. Because the RESULT_OK branch for wallet checkout comes first,
     * resetUiState runs only for other wallet-checkout results.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, Intent())
            finish()
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, Intent())
            finish()
        } else if (requestCode == 10 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, Intent())
            finish()
        } else if (requestCode == REQUEST_CODE_AGORA_VIDEO && resultCode == RESULT_OK) {
            setResult(RESULT_OK, Intent())
            finish()
        } else if (requestCode == REQUEST_CODE_PAY_LATER && resultCode == RESULT_OK) {
            setResult(RESULT_OK, Intent())
            finish()
        } else if (requestCode == REQUEST_CODE_PAYMENT_HELPER && resultCode == RESULT_OK) {
            setResult(RESULT_OK, Intent())
            finish()
        } else if (requestCode == REQUEST_CODE_WALLET_CHECKOUT && resultCode == RESULT_OK) {
            setResult(RESULT_OK, Intent())
            finish()
        } else if (requestCode == REQUEST_CODE_WALLET_CHECKOUT) {
            viewModel.resetUiState()
        } else if (requestCode == REQUEST_CODE_DUES_PAID) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "Dues Paid Successfully", Toast.LENGTH_SHORT)
                    .show()
            }
        } else if (requestCode == 2561) {
            data.toString()
        }
    }

    override fun onBackPressed() {
        // RESULT_CANCELED is set explicitly only when the activity was opened with the "from"
        // extra.
        if (intent.hasExtra("from")) {
            setResult(RESULT_CANCELED, Intent())
        }
        finish()
        super.onBackPressed()
    }

    /**
     * Setup runs in order: window insets, a login check, then preferences and extras, then flow
     * collectors, then content. The later steps depend on the earlier ones.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val window: Window = window
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Edge-to-edge drawing with dark status-bar icons, suited to a light background.
        WindowCompat.getInsetsController(window, window.decorView)
            ?.isAppearanceLightStatusBars = true

        // When the stored user id is -1, the code redirects to login and returns before any flow
        // or content is set up, so animationViewFullScreen stays unassigned.
        if (AppPrefs.getUserId() == -1L) {
            Utilities.redirectToLogin(this)
            return
        }
        userTimeZone = sharedPreferences.getString("user_time_zone", "") ?: ""
        if (intent.hasExtra("source")) {
            // A present but null "source" extra falls back to "Main_flow".
            sourceFlow = intent.getStringExtra("source") ?: "Main_flow"
        }
        // The recharge source is overwritten only when a level-one source is already set.
        if (AnalyticsLogger.sourceLevel1.isNotEmpty()) {
            AnalyticsLogger.setRechargeSource("NEW_AMS_V2")
        }

        // These collectors run on lifecycleScope until the activity is destroyed, and they keep
        // running while it is stopped. Only a true autopay result shows the toast, sets RESULT_OK
        // and finishes, and false is ignored.
        viewModel.autoPayPromptFlow.onEach { successfullyUpdated ->
            if (successfullyUpdated) {
                Toast.makeText(
                    this@AddMoneyRevampNewActivity,
                    "Pay Later Activated",
                    Toast.LENGTH_SHORT
                ).show()
                setResult(RESULT_OK, Intent())
                finish()
            }
        }.launchIn(lifecycleScope)

        viewModel.couponNavigationFlow.onEach {
            launchWalletCheckout(it.couponCode, it.amount)
        }.launchIn(lifecycleScope)
        // Each message emission becomes a short toast.
        viewModel.messageFlow.onEach {
            Toast.makeText(this@AddMoneyRevampNewActivity, it, Toast.LENGTH_SHORT).show()
        }.launchIn(lifecycleScope)

        setContentView(R.layout.activity_add_money_revamp_new)
        // Must be assigned before any cashback popup or hideAnimations call can run.
        animationViewFullScreen =
            findViewById<View>(R.id.animationView_fullScreen) as LottieAnimationView
        val contentView = findViewById<ComposeView>(R.id.composeView)
        // The Compose screen gets member references as callbacks. Back logs an analytics event and
        // finishes without setting a result.
        contentView.setContent {
            AddMoneyScreenNew(
                viewModel = viewModel,
                onBackHandle = {
                    AnalyticsEvents2.trackAddMoneyClick(
                        RechargeAction.Back.actionName,
                        null,
                        null
                    )
                    finish()
                },
                payFromQuickAmount = ::navigateUserToCheckoutScreen,
                showGeneralPopup = ::generalPopUpDialogWithButtonText,
                navigateToCheckout = ::navigateToCheckOutFromQuickRecharge,
                onRechargeAmountSelected = { domain, isCustom ->
                    viewModel.setSelectedRecharge(domain, isCustom)
                },
                onProceedToPayClickQuickRecharge = ::onProceedToPayClickQuickRecharge,
                openCashbackDialog = ::openCashbackDialog,
                onPayLaterCtaClick = ::onPayLaterCtaClick
            )
        }
        // The observer is bound to this activity's lifecycle, and a null value counts as false.
        LoadingStateHolder.observe(this) { refresh -> refreshOnSuccess(refresh == true) }
    }
}
