/*
 * Runs the add-money screen. Compose draws the amount picker and a native QuickRechargeBottomView
 * sits at the bottom. onCreate reads the time zone and caller extras, then wires AddMoneyScreen to
 * this activity's methods through function references. When the screen asks for payment types,
 * getPaymentType fetches them with the auth client. It stores the billing flag, platform fee and
 * fallback ids in fields, which populatePaymentMethods then reads to build the widget's list.
 * Proceeding either drives the widget's direct checkout, when the
 * ENABLE_QUICK_RECHARGE_BOTTOM_VIEW preference is on, or opens WalletCheckoutActivity, whose OK
 * result closes this activity with RESULT_OK.
 */
package com.calritro.atPayments

import addmoney.ui2.AddMoneyScreen
import com.calritro.utils.AnalyticsLogger
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.WindowCompat
import com.beldatix.calritro.R
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calritro.atPayments.customViews.QuickRechargeBottomView
import com.calritro.chatModule.ChatAstrologerlistActivity
import com.calritro.controller.ApiEndPointInterface
import com.calritro.featureAmsRevamp.ui.viewModel.AddMoneyViewModel
import com.calritro.featureCheckoutRevamp.ui.activities.WalletCheckoutActivity
import com.calritro.models.AddMoney.PlatformFeeDto
import com.calritro.models.AppPrefs
import com.calritro.models.PaymentDetails
import com.calritro.utils.AppConstants
import com.calritro.utils.Utilities
import dagger.hilt.android.AndroidEntryPoint
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import app.recharge.domain.CustomCashBackBannerBottomWidgetDomain
import app.recharge.domain.RechargeAmountDataDomain
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

/**
 * Hilt injects cleverTapApi and sharedPreferences during super.onCreate, so neither field may be
 * read before that call.
 */
@AndroidEntryPoint
class AddMoneyRevampActivity : Hilt_AddMoneyRevampActivity() {



    @Inject
    lateinit var cleverTapApi: CleverTapAPI
    /**
     * Starts false and changes only when a response carries a non-null isBillingAddressPresent;
     * later responses without it keep the previous value.
     */
    private var billingAddressPresent:Boolean =false

    /**
     * A RESULT_OK result with this request code only shows a toast and leaves the activity open.
     */
    private val AEDS_REQUEST_CODE = 7

    /**
     * Request code used for checkout when the caller passed none of the from, fromVoip or
     * fromVideo extras.
     */
    private val WALLET_REQUEST_CODE = 24

    /**
     * Replaced by the "source" extra when present (a null extra becomes an empty string) and
     * forwarded to WalletCheckoutActivity.
     */
    private var source:String= "Main_flow"


    private lateinit var retrofitMain: ApiEndPointInterface
    private lateinit var retrofitMainWithAuthTokens: ApiEndPointInterface


    private var jsonResponse: JSONObject? = null

    /**
     * Kept from an earlier response if a later one has no platformFeeObject, and attached to every
     * parsed PaymentDetails.
     */
    private var platformFee: PlatformFeeDto? = null

    /**
     * Both fallback ids stay 0 until a response's fallBackMethod supplies them; they are passed to
     * the widget as they stand.
     */
    private  var fallBackTypeId :Long = 0
    private  var fallBackGatewayId :Long = 0

    /**
     * Reads the same preference as userTimeZone, but is never null; userTimeZone is the one sent
     * with the payment-type request.
     */
    private var timeZone =""


    private  var cashBackBanner: CustomCashBackBannerBottomWidgetDomain? = null

    private var userTimeZone: String? = null

    private var mid = ""
    /**
     * Holds getReason() of the first method shown, which populatePaymentMethods fills from the
     * entry's "mid".
     */
    private var selectedMethod = ""
    /**
     * Methods the widget shows: the last-used ones, or every parsed method when none is marked
     * last used.
     */
    private val paymentMethods = ArrayList<PaymentDetails>()
    private val allPaymentMethods = ArrayList<PaymentDetails>()

    /**
     * Set only by a hierarchical deep-link URI, and makes back navigation open the chat list
     * instead of just closing.
     */
    private var navigateToChatList = false

    private val viewModel2 : AddMoneyViewModel by viewModels()


    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Assigned in onCreate before any Compose callback can run, so getPaymentType's callbacks can
     * touch it.
     */
    lateinit var quickRechargeBottomView: QuickRechargeBottomView

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Edge-to-edge drawing plus light-status-bars false gives light status-bar icons over
        // content that extends under the bars.
        enableEdgeToEdge()
        // Allow content to draw behind system bars
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Manually handle system bar appearance
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        insetsController?.isAppearanceLightStatusBars = false

        setContentView(R.layout.add_money_revamp_layout)

        val mainView = findViewById<View>(R.id.main)
        applyInsetsListener(mainView)


        // Two clients are created; only the auth-token one is used in this class, for the
        // payment-type request.
        retrofitMain = ApiEndPointInterface.retrofit.create(ApiEndPointInterface::class.java)
        retrofitMainWithAuthTokens = ApiEndPointInterface.retrofitWithAuthTokens.create(ApiEndPointInterface::class.java)


        userTimeZone = sharedPreferences.getString("user_time_zone", "")

        val deepLinkData = intent.data


        // Any hierarchical URI, such as one with a scheme and path, counts; opaque URIs leave the
        // flag false.
        if (deepLinkData != null && deepLinkData.isHierarchical) {
            navigateToChatList = true
        }

        val customAmsComposeView = findViewById<ComposeView>(R.id.compose_view)

        timeZone = sharedPreferences.getString("user_time_zone", "") ?: ""

        if (intent.hasExtra("source")) {
            source = intent.getStringExtra("source") ?: ""
        }

        quickRechargeBottomView = findViewById(R.id.quickRechargeBottomView)
        // The widget must be attached before populatePaymentMethods calls setData on it.
        quickRechargeBottomView.attachToActivity(this)

        // The event is set only when AnalyticsLogger.sourceLevel1 is not empty.
        if (AnalyticsLogger.sourceLevel1.isNotEmpty()) {
            // Runs only when AnalyticsLogger.sourceLevel1 is non-empty, which makes the source
            // already set elsewhere a precondition.
            AnalyticsLogger.setRechargeSource("NEW_AMS_V2")
        }

        // Each callback is a function reference to this activity, so the composable drives network
        // calls, widget updates and navigation here.
        customAmsComposeView.setContent {
            AddMoneyScreen(
                viewModel = getAddMoneyViewModel(),
                onBackTap = ::onNavBackClick,
                onProceed = ::navigateUserToCheckoutScreen,
                quickRechargeBottomViewUpdate=::changeOfAmountSelection,
                fetchPaymentTypes = ::getPaymentType,
                onCashBackBannerUpdate=::setCashBackBannerWidget
            )
        }
    }

    /**
     * Asynchronous: Retrofit on Android delivers callbacks on the main thread, so fields and the
     * widget are updated there. Failures are only recorded, and the widget keeps its previous
     * list.
     */
    private fun getPaymentType(amount:Double){
        retrofitMainWithAuthTokens.getPaymentType(AppPrefs.getAccessToken(),
            AppConstants.CLIENT_ID,
            userTimeZone,
            amount,
            AppConstants.CURRENCY,
            "1.1.364",
            "v3")
            .enqueue(object : Callback<ResponseBody> {


                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(t)
                }

                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    try {
                        // use closes the body after reading; when the body is null or the HTTP
                        // status is not 2xx, nothing is updated.
                        response.body()?.use { responseBody ->
                            response.takeIf { it.isSuccessful }?.let {
                                val responseObj = JSONObject(responseBody.string()) //Response as a whole json
                                responseObj.toString()

                                // The comparison ignores case; a missing "status" key throws
                                // JSONException, which the catch below records.
                                if (responseObj.getString("status").equals("success", ignoreCase = true)) {

                                    if (responseObj.has("isBillingAddressPresent") && !responseObj.isNull("isBillingAddressPresent")) {
                                        billingAddressPresent = responseObj.getBoolean("isBillingAddressPresent")
                                    }

                                    // The whole successful response is stored before parsing
                                    // continues, so it is kept even if later parsing throws.
                                    jsonResponse = responseObj

                                    // Parsed before populatePaymentMethods runs, so each method
                                    // built for this response gets the new fee.
                                    if (responseObj.has("platformFeeObject") && !responseObj.isNull("platformFeeObject")) {
                                        val jsonObject1=responseObj.getJSONObject("platformFeeObject")
                                        platformFee = PlatformFeeDto(jsonObject1)
                                        platformFee.toString()
                                    }

                                    // Each fallback field is optional; an absent or null key keeps
                                    // the value from an earlier response.
                                    if (responseObj.has("fallBackMethod") && !responseObj.isNull("fallBackMethod")) {
                                        val jsonObject1 = responseObj.getJSONObject("fallBackMethod")

                                        if (jsonObject1.has("typeId") && !jsonObject1.isNull("typeId")) {
                                            setTypeId((jsonObject1.getLong("typeId")))
                                        }

                                        if (jsonObject1.has("gatewayId") && !jsonObject1.isNull("gatewayId")) {
                                            setGatewayId((jsonObject1.getLong("gatewayId")))
                                        }

                                        if (jsonObject1.has("mid") && !jsonObject1.isNull("mid")) {
                                            mid = jsonObject1.getString("mid")
                                        }


                                    }

                                    // getString followed by a reparse accepts "data" either as a
                                    // JSON array or as a string holding one.
                                    populatePaymentMethods(JSONArray(responseObj.getString("data")),amount)

                                } else {
                                    // Non-success responses show the server's "reason"; if that
                                    // key is missing, the throw is caught and no toast appears.
                                    Utilities.showToast(this@AddMoneyRevampActivity, responseObj.getString("reason"))
                                }

                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            })

    }


    /**
     * Both lists are cleared first. methodName, type, gatewayId and typeId are required, so one
     * entry missing any of them throws, and the catch leaves both lists empty and the widget
     * unchanged. The setter names don't match the JSON keys, so follow the mapping below when
     * reading PaymentDetails elsewhere.
     */
    private fun populatePaymentMethods(jsonArray: JSONArray,amount: Double) {
        try {
            paymentMethods.clear()
            allPaymentMethods.clear()
            for (i in 0 until jsonArray.length()) {

                val jsonObject = jsonArray.getJSONObject(i)
                val paymentDetails = PaymentDetails()

                paymentDetails.setSubtitle(jsonObject.getString("methodName"))
                paymentDetails.setFootnote(jsonObject.getString("type"))
                // gatewayId is stored through setTimestamp, and typeId further down through
                // setExpiryTime.
                paymentDetails.setTimestamp(jsonObject.getLong("gatewayId"))

                if (jsonObject.has("description") && !jsonObject.isNull("description")) {
                    paymentDetails.setImageUrl(jsonObject.getString("description"))
                } else {
                    paymentDetails.setImageUrl("")
                }

                if (jsonObject.has("offerDescription") && !jsonObject.isNull("offerDescription")) {
                    paymentDetails.setCtaLabel(jsonObject.getString("offerDescription"))
                } else {
                    paymentDetails.setCtaLabel("")
                }

                if (jsonObject.has("gatewayIdentifier") && !jsonObject.isNull("gatewayIdentifier")) {
                    paymentDetails.setExtraInfo(jsonObject.getString("gatewayIdentifier"))
                } else {
                    paymentDetails.setExtraInfo("")
                }

                if (jsonObject.has("packageName") && !jsonObject.isNull("packageName")) {
                    paymentDetails.setCategory(jsonObject.getString("packageName"))
                } else {
                    paymentDetails.setCategory("")
                }

                if (jsonObject.has("mid") && !jsonObject.isNull("mid")) {
                    // The per-method "mid" goes into the reason field, which becomes
                    // selectedMethod for the first method shown.
                    paymentDetails.setReason(jsonObject.getString("mid"))
                } else {
                    paymentDetails.setReason("")
                }

                if (jsonObject.has("isLastUsed") && !jsonObject.isNull("isLastUsed")) {
                    // isLastUsed goes into the success flag, which decides membership in
                    // paymentMethods below; isRecommended goes into the visible flag.
                    paymentDetails.setSuccess(jsonObject.getBoolean("isLastUsed"))
                } else {
                    paymentDetails.setSuccess(false)
                }

                if (jsonObject.has("isRecommended") && !jsonObject.isNull("isRecommended")) {
                    paymentDetails.setVisible(jsonObject.getBoolean("isRecommended"))
                } else {
                    paymentDetails.setVisible(false)
                }

                platformFee?.let {
                    paymentDetails.setPlatformFee(it)
                }

                if (jsonObject.has("category") && !jsonObject.isNull("category")) {
                    paymentDetails.setPaymentId(jsonObject.getString("category"))
                } else {
                    paymentDetails.setPaymentId("")
                }

                paymentDetails.setExpiryTime(jsonObject.getLong("typeId"))

                if (jsonObject.has("icon") && !jsonObject.isNull("icon")) {
                    paymentDetails.setTitle(jsonObject.getString("icon"))
                } else {
                    paymentDetails.setTitle("")
                }

                if (paymentDetails.getSuccess()) {
                    paymentMethods.add(paymentDetails)
                }

                paymentDetails.getPaymentId().equals("UPI")

                allPaymentMethods.add(paymentDetails)
            }

            // No last used method: offer all of them
            if (paymentMethods.isEmpty()){
                paymentMethods.addAll(allPaymentMethods)
            }

            if (paymentMethods.isNotEmpty()) {
                selectedMethod = paymentMethods[0].getReason()
            }

            quickRechargeBottomView.setData(
                this,
                paymentMethods,
                false,
                selectedMethod,
                fallBackTypeId,
                fallBackGatewayId,
                billingAddressPresent
            )

            quickRechargeBottomView.setVisibility(View.VISIBLE)
            // Called after setData so a direct checkout, when enabled, uses the freshly loaded
            // methods.
            changeOfAmountSelection(amount)
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun changeOfAmountSelection(amount: Double) {
        // Reads the flag from AppPrefs on every call, not from the injected sharedPreferences, so
        // a changed value applies on the next tap.
        val isCustomAmsEnabled =
            AppPrefs.getPreferences().getBoolean("ENABLE_QUICK_RECHARGE_BOTTOM_VIEW", false)

        if (isCustomAmsEnabled) {
            quickRechargeBottomView.startDirectCheckout(amount)
        }
    }

    fun getAddMoneyViewModel(): AddMoneyViewModel{
        return this.viewModel2
    }

    /**
     * With the preference on, only the widget changes. Otherwise the amount and source go to
     * checkout, together with any caller extras that are present.
     */
    fun navigateUserToCheckoutScreen(amountDetails: RechargeAmountDataDomain) {
        val isCustomAmsEnabled =
            AppPrefs.getPreferences().getBoolean("ENABLE_QUICK_RECHARGE_BOTTOM_VIEW", false)

        if (isCustomAmsEnabled) {
            //Only widget view will change
            changeOfAmountSelection(amountDetails.getAmountInInr())
        } else{
            val intent = Intent(
                this,
                WalletCheckoutActivity::class.java
            )
            intent.putExtra("amount", amountDetails.getAmountInInr())
            intent.putExtra("source",source)
            // Each caller extra is copied only if present, and is read as a String.
            if (getIntent().hasExtra("from")) {

                intent.putExtra(
                    "from", getIntent().getStringExtra("from")
                )
            }
            if (getIntent().hasExtra("fromVoip")) {

                intent.putExtra(
                    "fromVoip", getIntent().getStringExtra("fromVoip")
                )
            }
            if (getIntent().hasExtra("fromVideo")) {

                intent.putExtra(
                    "fromVideo", getIntent().getStringExtra("fromVideo")
                )
            }
            if (getIntent().hasExtra("fromAgoraVideo")) {

                intent.putExtra(
                    "fromAgoraVideo", getIntent().getStringExtra("fromAgoraVideo")
                )
            }
            // Request code precedence follows the order here: "from" wins over "fromVoip", which
            // wins over "fromVideo". A caller with only fromAgoraVideo gets WALLET_REQUEST_CODE.
            if (getIntent().hasExtra("from")) {
                startActivityForResult(intent, 1)
            } else if (getIntent().hasExtra("fromVoip")) {
                startActivityForResult(intent, 2)
            } else if (getIntent().hasExtra("fromVideo")) {
                startActivityForResult(intent, 10)
            } else {
                startActivityForResult(
                    intent, WALLET_REQUEST_CODE
                )
            }
        }
    }

    fun onNavBackClick() {
        finish()
    }

    fun setCashBackBannerWidget(cashBackBannerWidget: CustomCashBackBannerBottomWidgetDomain) {
        val isCustomAmsEnabled =
            AppPrefs.getPreferences().getBoolean("ENABLE_QUICK_RECHARGE_BOTTOM_VIEW", false)

        // The banner is stored even when the preference is off; the widget only gets it when the
        // preference is on.
        this.cashBackBanner = cashBackBannerWidget
        if (isCustomAmsEnabled) {
            quickRechargeBottomView.setCashBackBannerWidget(cashBackBannerWidget)
        }
    }

    fun setGatewayId(fallBackGatewayId: Long) {
        this.fallBackGatewayId=fallBackGatewayId
    }

    fun setTypeId(fallBackTypeId: Long) {
        this.fallBackTypeId=fallBackTypeId
    }


    /**
     * An OK result for any of the four checkout request codes finishes this activity with
     * RESULT_OK and an empty intent; cancelled results leave it open.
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
        } else if (requestCode == WALLET_REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, Intent())
            finish()
        } else if (requestCode == AEDS_REQUEST_CODE && resultCode == RESULT_OK) {
            Toast.makeText(
                this, "Dues Paid Successfully", Toast.LENGTH_SHORT
            ).show()
        } else if (requestCode == 2561) {
            data.toString()
        }
    }

    override fun onBackPressed() {
        // When both apply, "from" takes priority, so the caller receives RESULT_CANCELED and the
        // chat list is not opened.
        when {
            intent.hasExtra("from") -> {
                setResult(RESULT_CANCELED, Intent())
            }
            navigateToChatList -> {
                startActivity(
                    Intent(
                        this,
                        ChatAstrologerlistActivity::class.java
                    ).putExtra("navigation", "navigation")
                )
                // finishAffinity clears this task's stack under the new chat list, and the return
                // skips the finish below.
                finishAffinity()
                return
            }
        }
        finish()
        // Runs after finish(); the default back handling then acts on an activity that is already
        // finishing.
        super.onBackPressed()
    }
}
