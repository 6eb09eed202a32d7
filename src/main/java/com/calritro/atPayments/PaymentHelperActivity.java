/*
 * Runs one wallet recharge payment from start to finish: it reads a WidgetConfig handed in through
 * the intent, picks a gateway and a paymentMode for it, asks the server to create a payment log,
 * launches the chosen gateway SDK, browser tab or web view, and finally reports the outcome to the
 * server before showing a success or failure dialog. Most state lives in mutable fields, because
 * the payment log response fills transaction ids, URLs, tokens and user-tier values that later
 * gateway callbacks read back. The usual order is initPayment, then processNext or
 * proceedToGateway, startGatewayFlow with beforePaymentLog true, submitPaymentLog, its response
 * listener, startGatewayFlow with false or a direct launch, a gateway callback, finishPaymentFlow,
 * submitCompleteLog and handlePaymentStatusResponse. Success ends in finishWithSuccess, which
 * returns RESULT_OK with the success card DTO to the caller.
 */
package com.calritro.atPayments;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import analytics3.AnalyticsEvents2;
import analytics3.StatusAction;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.paypal.checkout.PayPalCheckout;
import com.paypal.checkout.approve.Approval;
import com.paypal.checkout.createorder.CreateOrderActions;
import com.paypal.checkout.error.ErrorInfo;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;
import com.calritro.activities.CustomChromeTabPaymentActivity;
import com.calritro.activities.OrderHistoryActivity;
import com.calritro.activities.OrderHistoryTransactionActvity;
import com.calritro.activities.PaymentVerifyPopup;
import com.calritro.activities.PayoneerWebViewActivity;
import com.calritro.activities.PayuWebViewActivity;
import com.calritro.controller.AppController;
import com.calritro.featureCheckoutRevamp.domain.CheckoutMetaJsonSerializer;
import com.calritro.models.AddMoney.Datum;
import com.calritro.models.AppPrefs;
import com.calritro.models.BillingAddressDialog;
import com.calritro.payments.PaymentSuccessDialogDto;
import com.calritro.payments.data.GeneralPaymentSuccessDialogDto;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.LoadingStateHolder;
import com.calritro.utils.PaymentMethodsRefresher;
import com.calritro.utils.Utilities;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.PaymentSheetResult;
import com.stripe.android.paymentsheet.addresselement.AddressDetails;
import com.stripe.android.paymentsheet.addresselement.AddressLauncher;
import com.stripe.android.paymentsheet.addresselement.AddressLauncherResult;

import gateway.PaymentGateway;

import logging.Logger;

import app.payments.PaymentDtoMappers;

import dialogs.PaymentSuccessDialog;

import com.calritro.utils.AnalyticsLogger;

import app.wallet.widget.WidgetConfig;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing PaymentResultListener lets the Razorpay Checkout opened in launchRzPayment report
 * back through onPaymentSuccess and onPaymentError on this activity. The other gateways report
 * through lambdas, the Activity Result API or request codes handled in onActivityResult.
 */
public class PaymentHelperActivity extends AppCompatActivity implements PaymentResultListener {
    /**
     * Status words sent as txStatus in the complete-log request. Other places pass the same
     * "COMPLETED" and "FAILED" literals, and every comparison uses equalsIgnoreCase, so either
     * form works.
     */
    private static String statusCompleted = "COMPLETED";
    private static String statusFailed = "FAILED";
    /**
     * Static, so the value is shared by every instance of this activity in the process.
     * setPaymentKeys picks the test or live constant in onCreate, and a paytmTransactionInfo block
     * in the payment log response can overwrite both this and paytmCallbackUrl before
     * startPaytmTransaction reads them.
     */
    private static String paytmMerchantId;
    private static String paytmCallbackUrl;
    /**
     * Compared against addMoneyModel.getLimit() in proceedToGateway to select paymentMode 6;
     * dodoGatewayConstant plays the same role for paymentMode 11.
     */
    private static int payoneerGatewayConstant = 12;
    /**
     * Filled from the hdfcSdkPayload key of the payment log response and handed to
     * startHdfcPayment when paymentMode is 8.
     */
    private JSONObject hdfcSdkPayload;
    /**
     * Taken from addMoneyModel.getMaxValue(); initPayment refuses to start when it is exactly 0.0.
     * launchRzPayment converts it to minor units for Razorpay, and requestPaytmToken sends it
     * rounded to two decimals as the token amount. rechargeAmount, not this value, is what the
     * payment log and purchase analytics report.
     */
    private double payableAmount;
    private WidgetConfig addMoneyModel;
    /**
     * The stripePaymentDTO object from the payment log response; launchStripeAddressSheet reads
     * its address block and does nothing while this is null.
     */
    private JSONObject stripePaymentDto;
    /**
     * Results of this sheet land in onPaymentSheetResult, which maps them to a completion.
     */
    PaymentSheet paymentSheet;
    private CleverTapAPI cleverTapApi;
    /**
     * Receives results of activities launched through it; its callback maps a
     * "payment_successfull" result whose payment_response holds a txnid to COMPLETED, and any
     * other result to FAILED.
     */
    private ActivityResultLauncher<Intent> resultLauncher;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Server-built Razorpay options; launchRzPayment opens Checkout with this object instead of
     * the locally built options only when useRazorpayOptions is true and this is non-null.
     */
    private JSONObject razorpaySdkPayload;
    private SharedPreferences preferences;
    /**
     * User time zone from AppPrefs. The exact value "Asia/Calcutta" switches startGatewayFlow to
     * its reduced mode set, keeps the PayPal wallet visible in launchRzPayment and selects which
     * analytics variants fire after a completed payment.
     */
    private String timeZone;
    private double baseAmount;
    /**
     * From addMoneyModel.getPaytmAmount(); only startPaytmTransaction reads it, as the order
     * amount rounded to two decimals.
     */
    private double paytmAmount;
    /**
     * Shared by showRechargeSuccessDialog and showRechargeSuccessPopup. Each returns early while
     * this dialog is showing, so only one success dialog is visible at a time, and
     * dismissVerifyAndFinish closes whichever one it holds.
     */
    private Dialog rechargeDialog;
    private final String logTag = "PaymentHelperActivity";
    /**
     * From addMoneyModel.getFee(); sent as the payment log amount, shown on the default success
     * dialog, passed to PayU as the amount extra and used in the purchase analytics calls.
     */
    private double rechargeAmount = 0.0;
    /**
     * AppPrefs flag read in onCreate. When true, Paytm transactions use the orderId and txnToken
     * from the payment log's paytmTransactionInfo block; when false they use the values from the
     * token response passed into submitPaymentLog.
     */
    boolean isPaytmEnabled = false;
    String paytmOrderId = "";
    String paytmTxnToken = "";
    private boolean isPaymentInProgress = false;
    /**
     * From addMoneyModel.getWeight(); sent as the gst field of the payment log in plain decimal
     * notation.
     */
    private double gstAmount = 0.0;
    private double discount = 0.0;
    private double extraAmount = 0.0;
    private double serviceCharge = 0.0;
    /**
     * Payment method key from addMoneyModel.getType(). It is sent as PAYMENT_TYPE_ID in the Paytm
     * token request, prefilled as the Razorpay method when the prefill mode is METHOD, switches on
     * the cred-only Razorpay layout and is attached to analytics. The UPI fallback in launchUpiApp
     * overwrites it with "wallet_all".
     */
    private String pgMethod = "";
    private String mobile = "";
    /**
     * Default dialing prefix until handleUserInfoResponse replaces it. launchRzPayment joins it
     * directly with mobile, so before any user info arrives the contact prefill is just "+1".
     */
    private String countryCode = "+1";
    private String pgName = "";
    private boolean billingOrderPlaced = false;
    /**
     * Paytm order reference from the token response passed to submitPaymentLog, or null when the
     * log is submitted without one. onActivityResult's Paytm branch sends it as the gateway
     * transaction id.
     */
    private String orderId = "";
    /**
     * Server transaction id from the payment log response; gateway callbacks pass it to
     * finishPaymentFlow as the txID, and the verify popup and purchase analytics use it too. It
     * keeps its previous value when a response lacks the key.
     */
    private String transactionId = "";
    private String razorpayOrderId = "";
    private String transactionHash = "";
    private String payUSuccessUrl = "";
    private String payUFailUrl = "";
    private String payURedirectUrl = "";
    /**
     * The paymentGatewayTransactionId from the payment log response, read with optString so it is
     * "" when absent. PayPal uses it as the order id to approve, and each PayPal outcome reports
     * it as the gateway transaction id.
     */
    private String paymentGatewayTxnId = "";
    /**
     * Payment type id sent in both the payment log and the complete-log request; set from
     * addMoneyModel.getTimestamp() while routing, or from fallbackPaymentTypeId by the UPI
     * fallback.
     */
    private long paymentTypeId = 0;
    /**
     * Gateway id of the current attempt. startGatewayFlow sets it from the per-gateway id that
     * matches paymentMode, stores it as LAST_USED_PG and passes it to submitPaymentLog;
     * handlePaytmTokenResponse also submits the log with it.
     */
    private long paymentGatewayId = 2;
    private long pendingGatewayId = -1;
    /**
     * The per-gateway ids start at 0 and are filled from addMoneyModel.getLimit() by the routing
     * branch that chose the gateway. The payment log response compares its gateway id against them
     * to decide which extra fields to read and which launcher to run.
     */
    private long paytmGatewayId = 0;
    private long razorpayGatewayId = 0;
    private long payuGatewayId = 0;
    /**
     * Trace text sent as failureTraceInfo on completion and to trackPaymentResult.
     * submitPaymentLog clears it at the start of each attempt, and gateway callbacks set it before
     * finishing with a failure.
     */
    private String failureReason = "";
    private long paypalGatewayId = 0;
    /**
     * Gateway selector set by routing: 0 Razorpay, 1 Paytm, 2 Razorpay opened with the key for
     * gateway 8, 3 PayPal SDK, 4 PayU, 5 Stripe, 6 Payoneer, 8 hdfcGatewayId, 9 easepayId, 10
     * xpayGatewayId, 11 dodoGatewayId. startGatewayFlow branches on it, and the value 7 makes it
     * skip storing and submitting the payment log.
     */
    private int paymentMode = 0;
    /**
     * Sent in both the payment log body and the complete-log query; set to true by the routing
     * branch for getLimit() 4, which also fixes paypalGatewayId at 8.
     */
    private boolean isForeignPaypal = false;
    private boolean isTestPayment = false;
    private long payoneerId = 0;
    private long easepayId = 0;
    String gatewayName = "";
    /**
     * Set by the Stripe routing branch; sent on the complete-log query, and in the payment log
     * body for each gateway except Paytm.
     */
    private boolean isForeignStripe = false;
    private long stripeGatewayId = 0;
    private long userId = -1;
    private long hdfcGatewayId = 0;
    /**
     * Used only for hdfcGatewayId: the paymentGatewayTransactionId from the payment log, or "-1"
     * when the response has none.
     */
    private String cachedTransactionId = "";
    private boolean isCustomRechargeAmount = false;
    /**
     * Verification timer from paymentVerificationObject in the payment log response, reset to -1
     * when that object is absent. finishPaymentFlow shows the verify popup instead of completing
     * directly only while it is above 0; the UPI return path also hands it to the popup.
     */
    private long timerDuration = -1;
    /**
     * First-recharge flag from the payment log response, also turned into the "Yes"/"No" label for
     * PG click analytics; after a completed payment it selects which purchase events fire.
     */
    private boolean isFirstRecharge = false;
    private String firstRechargeLabel = "";
    /**
     * Both razorpayOrderId and this field are filled from the same razorpayOrderId key;
     * launchRzPayment sends this one as order_id.
     */
    private String razorpayOrderNumber = "";
    private String payoneerRedirectUrl = "";
    private String payoneerSuccessUrl = "";
    private String payoneerFailUrl = "";
    /**
     * Days since registration from the payment log response. Analytics tiers use <= 2, < 7, 8 to
     * 29 and > 30, so a value of exactly 7 or 30 falls into none of the last three tiers.
     */
    private int registerDays = 0;
    /**
     * Stripe values from stripePaymentDTO: the client secret presents the PaymentSheet, the
     * publishable key initialises PaymentConfiguration and the address launcher, and the
     * transaction id is reported as the gateway transaction id for each Stripe outcome.
     */
    private String stripeClientSecret = "";
    private String stripeTransactionId = "";
    private String stripePublishKey = "";
    /**
     * launchStripeAddressSheet presents this launcher and onAddressResult receives its result.
     */
    private AddressLauncher addressLauncher = null;
    private AddressDetails addressDetails = null;
    /**
     * From addMoneyModel.getTooltip(); launchRzPayment passes it with the gateway id when choosing
     * the Razorpay key, and submitPaymentLog sends the same getter's value as checkoutSessionId.
     */
    private String serverOrderKey = "";
    private String pendingOrderRef = "";
    /**
     * Starts from the recurringMandate intent extra and is sent in the payment log body. The
     * payment log response then overwrites it, with false when the key is absent, before
     * launchRzPayment reads it to add the recurring and customer_id options.
     */
    private boolean isRecurringMandate = false;
    private boolean isUpiRecurring = false;
    private String razorpayCustomerId = "";
    /**
     * -1 means the server sent no count; repeat recharges on days 0 to 6 after the first one fire
     * the SC_7_SJ events.
     */
    private int daysFromFirstRecharge = -1;
    String productName = "";
    /**
     * Recharge count from the completion data, reset to 0 when the key is absent; values 1 to 5
     * each fire one Spent_credit_N event, and the count is passed to the CleverTap gateway
     * recharge events.
     */
    private int noOfRecharge = 0;
    /**
     * Text for showGeneralDialog when the client reported COMPLETED but the server did not answer
     * success; onCreate loads it from the payment_failure_message preference and falls back to a
     * string resource when empty.
     */
    private String failureMessage = "";
    private final int defaultDelayHours = 24;
    private boolean activatePayLaterToggleActive = false;
    private boolean toRefreshPaymentMethods = false;
    /**
     * Payment type and gateway that launchUpiApp switches to when the UPI app cannot be opened;
     * both start at 0.
     */
    long fallbackPaymentTypeId = 0;
    long fallbackGatewayId = 0;
    private long xpayGatewayId = 0;
    /**
     * xpayGatewayId's transaction id from the payment log, or "-1" when absent; every request code
     * 1002 result sends it as the gateway transaction id.
     */
    private String xpayTxnId = "";
    private Boolean isXpayFlow = Boolean.FALSE;
    /**
     * The xpay URLs are read from paymentLink and redirectionUrl whichever gateway the log was
     * for, and reset to "" when absent; launchXPayWebView opens nothing while the redirect URL is
     * empty.
     */
    private String xpayRedirectUrl = "";
    private String xpaySuccessUrl = "";
    private final int xpayGatewayConstant = 24;
    private int dodoGatewayConstant = 23;
    private long dodoGatewayId = 0;
    /**
     * The dodoGatewayId counterparts of the xpay fields: the transaction id for request code 1003
     * results ("-1" when absent) and the two URLs launchDodoWebView opens. They change only when
     * the payment log was created for dodoGatewayId.
     */
    private String intentTransactionRef = "";
    private String customChromeRedirectUrl = "";
    private String dodoRedirectionUrl = "";
    private String dialogSource = "";
    /**
     * From the payment log's webViewType, "" when absent; "CustomChromeTab" in any letter case
     * sends the xpay and dodo flows to CustomChromeTabPaymentActivity, anything else to
     * PayoneerWebViewActivity.
     */
    private String webViewType = "";
    private String fromSource = "";
    private boolean useRazorpayOptions = false;
    /**
     * True only when the complete-log response carried a paymentSuccessDialog that Gson and the
     * mapper accepted; together with a non-empty heading it makes handlePaymentStatusResponse show
     * the server-driven popup.
     */
    private boolean hasPaymentSuccessDialog = false;
    /**
     * Starts with empty strings and one true flag; handlePaymentStatusResponse replaces it with
     * the mapped server dialog.
     */
    private PaymentSuccessDialog paymentSuccessDialogData = new PaymentSuccessDialog("", "", "", "", "", true, "", "", "");
    /**
     * Returned to the caller by finishWithSuccess under creditsSuccessDto; replaced from
     * successCardDetails by each successful payment log response, or with an empty DTO when that
     * key is missing.
     */
    private PaymentSuccessDialogDto paymentSuccessDto = new PaymentSuccessDialogDto();
    private boolean isDefaultAmount = false;

    /**
     * Reads user settings and intent flags, sets up the Stripe components, starts the payment
     * through initPayment and registers the generic activity-result launcher. Every contract is
     * registered inside onCreate because the Activity Result API requires registration before the
     * activity reaches STARTED.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The AppPrefs companion supplies the shared preferences, time zone, user id and Paytm
        // flag used throughout the flow.
        AppPrefs.Companion reader = AppPrefs.Companion;
        preferences = reader.getPreferences();
        timeZone = reader.getUserTimeZone();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        cleverTapApi = CleverTapAPI.getDefaultInstance(this);

        // The Stripe PaymentSheet and AddressLauncher are constructed here, while the activity is
        // being created, rather than when Stripe is chosen, since they must exist before the
        // activity starts.
        paymentSheet = new PaymentSheet(this, this::onPaymentSheetResult);
        addressLauncher = new AddressLauncher(this, this::onAddressResult);

        userId = reader.getUserId();
        isPaytmEnabled = reader.isNewPaytmFlow();

        // The server-configurable failure text wins; an empty or missing preference falls back to
        // the bundled string.
        failureMessage = preferences.getString("payment_failure_message", "");
        if (failureMessage.isEmpty()) {
            failureMessage = getString(R.string.incase_of_payment_failed);
        }
        // Each optional extra is read only when present, so the fields keep their declared
        // defaults when the caller leaves them out.
        if (getIntent().hasExtra("recurringMandate")) {
            isRecurringMandate = getIntent().getBooleanExtra("recurringMandate", false);
        }
        if (getIntent().hasExtra("isUpiRecurring")) {
            isUpiRecurring = getIntent().getBooleanExtra("isUpiRecurring", false);
        }
        if (getIntent().hasExtra("from")) {
            fromSource = getIntent().getStringExtra("from");
        }

        if (getIntent().hasExtra("isDefaultAmount")) {
            isDefaultAmount = getIntent().getBooleanExtra("isDefaultAmount", false);
        }

        if (getIntent().hasExtra("activatePayLaterToggleActive")) {
            activatePayLaterToggleActive = getIntent().getBooleanExtra("activatePayLaterToggleActive", false);
        }
        if (getIntent().hasExtra("toRefreshPaymentMethods")) {
            toRefreshPaymentMethods = getIntent().getBooleanExtra("toRefreshPaymentMethods", false);
        }
        if (getIntent().hasExtra("isCustomRechargeAmount")) {
            isCustomRechargeAmount = getIntent().getBooleanExtra("isCustomRechargeAmount", false);
        }

        // A missing or wrong-typed addMoneyModel extra throws here, since the debug log
        // dereferences it, and the catch only logs, so no payment starts and the activity stays
        // open.
        try {
            addMoneyModel = (WidgetConfig) getIntent().getSerializableExtra("addMoneyModel");
            Logger.logDebug("paymentInfoDomain " + addMoneyModel.getPreselected());
            // setPaymentKeys runs first so the static Paytm merchant id and callback URL hold the
            // environment defaults before any Paytm step reads them.
            setPaymentKeys();
            initPayment();

        } catch (Exception e) {
            Logger.logDebug(e.toString());
        }
        resultLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        Intent data = result.getData();
                        // A null result intent counts as a failure.
                        if (data != null) {
                            String pweResponse = data.getStringExtra("result");
                            failureReason = pweResponse;
                            try {
                                // A null result string throws inside this try; the catch records
                                // it to Crashlytics and no finishPaymentFlow call follows.
                                if (pweResponse.equalsIgnoreCase("payment_successfull")) {
                                    String pwePaymentData = data.getStringExtra("payment_response");
                                    try {
                                        JSONObject jsonObject = new JSONObject(pwePaymentData);
                                        // payment_response must be JSON with a txnid; unparseable
                                        // JSON or a missing txnid is reported as FAILED instead.
                                        finishPaymentFlow("COMPLETED", transactionId, jsonObject.getString("txnid"));
                                    } catch (Exception e) {
                                        finishPaymentFlow("FAILED", transactionId, "");
                                    }
                                } else {
                                    finishPaymentFlow("FAILED", transactionId, "");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                FirebaseCrashlytics.getInstance().recordException(e);
                                FirebaseCrashlytics.getInstance().log("pweActivityResultLauncher" + e.getMessage());
                            }
                        } else {
                            finishPaymentFlow("FAILED", transactionId, "");
                        }
                    }
                });

    }

    /**
     * Chooses the test or live Paytm constants from AppConstants.isTestEnvironment; the live pair
     * comes from paymentMerchantFallback.
     */
    private void setPaymentKeys() {
        if (AppConstants.isTestEnvironment) {
            paytmMerchantId = AppConstants.paytmMerchantIdTest;
            paytmCallbackUrl = AppConstants.paytmCallbackUrlTest;
        } else {
            paymentMerchantFallback();
        }
    }

    /**
     * Writes the live Paytm merchant id and callback URL into the static fields.
     */
    private void paymentMerchantFallback() {
        paytmMerchantId = AppConstants.paytmMerchantIdLive;
        paytmCallbackUrl = AppConstants.paytmCallbackUrlLive;
    }

    /**
     * Copies amounts, the server order key and related values from addMoneyModel into fields,
     * starts the user-info request, then routes to a gateway. A null model or a getMaxValue() of
     * exactly 0.0 backs out of the activity instead.
     */
    public void initPayment() {
        Logger.logDebug("initPayment");
        if (addMoneyModel != null && addMoneyModel.getMaxValue() != 0.0) {
            // fetchUserMobile only queues a request; mobile and countryCode stay at their defaults
            // until handleUserInfoResponse runs, and routing below does not wait for it.
            fetchUserMobile();
            rechargeAmount = addMoneyModel.getFee();
            paytmAmount = addMoneyModel.getPaytmAmount();
            payableAmount = addMoneyModel.getMaxValue();
            gstAmount = addMoneyModel.getWeight();
            baseAmount = addMoneyModel.getAmount();
            discount = addMoneyModel.getThreshold();
            serverOrderKey = addMoneyModel.getTooltip();
            // The gateway identifier decides the router: an empty one is reported to Crashlytics
            // with the serialised model and routed by numeric id through proceedToGateway,
            // anything else goes through processNext, which matches identifier names.
            if (addMoneyModel.getGatewayIdentifier().isEmpty()) {
                try {
                    // Serialisation is wrapped so that a model Gson cannot serialise still leaves
                    // a breadcrumb before the non-fatal exception is recorded.
                    String paymentInfoJson = new Gson().toJson(addMoneyModel);
                    FirebaseCrashlytics.getInstance().log("empty_gateway_identifier " + paymentInfoJson);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().log("empty_gateway_identifier Error in Parsing");
                    e.printStackTrace();
                }
                FirebaseCrashlytics.getInstance().recordException(new Exception("empty_gateway_identifier"));
                proceedToGateway(rechargeAmount);
            } else {
                processNext(rechargeAmount);
            }
            // Returning here keeps the back-out below for the missing-model or zero-amount case.
            return;
        }
        Logger.logDebug("paymentInfoDomain or amount is null or 0");
        onBackPressed();
    }

    /**
     * Opens Razorpay Checkout for the current payment log. mode 2 picks the key configured for
     * gateway 8, any other mode picks razorpayGatewayId's key, both with serverOrderKey as the
     * override. The options carry the amount in minor units, the ISO currency, the server order
     * id, a contact prefill, optional recurring settings and notes tying the payment to the
     * transaction. Build failures show a toast and are recorded; Checkout results arrive in
     * onPaymentSuccess or onPaymentError.
     */
    public void launchRzPayment(String orderId, int mode) {
        Logger.logDebug("startRazorPayment");

        Checkout co = new Checkout();
        if (mode == 2) {
            co = Utilities.setRazorpayKeyWithOverride(co, 8L, serverOrderKey);
        } else {
            co = Utilities.setRazorpayKeyWithOverride(co, razorpayGatewayId, serverOrderKey);
        }
        Logger.logDebug("razorpayOrderIdFromSubmitLog " + razorpayGatewayId + " " + serverOrderKey);

        try {
            final JSONObject options = new JSONObject();
            options.put("description", "Lumus");
            options.put("name", "Lumus");
            options.put("theme.color", "#461566");

            co.setImage(R.drawable.app_logo_new);
            // Recurring is requested only when the payment log response confirmed
            // recurringMandate; customer_id is added only if the response also supplied
            // razorpayCustomerId.
            if (isRecurringMandate) {
                options.put("recurring", "1");
                if (!razorpayCustomerId.isEmpty()) {
                    options.put("customer_id", razorpayCustomerId);
                }
            }
            // Amount in minor units, rounded to the nearest integer: if the converted
            // payableAmount is 499.99, then 499.99 × 100 rounds to 49999 and Razorpay receives
            // 49999. The int cast limits the amount to Integer.MAX_VALUE minor units.
            int amount = (int) Math.round(Utilities.convertAmountToDouble(payableAmount, preferences) * 100.0);
            options.put("currency", preferences.getString("isoCode", ""));
            options.put("amount", amount);

            // razorpayOrderNumber comes from the payment log response, so Checkout is opened only
            // after that response has been handled.
            options.put("order_id", razorpayOrderNumber);


            JSONObject preFill = new JSONObject();
            // With prefill mode METHOD, Checkout opens on pgMethod directly; the contact prefill
            // is set in every case.
            if (addMoneyModel.getPrefillMode().equalsIgnoreCase("METHOD")) {
                preFill.put("method", pgMethod);
            }
            preFill.put("contact", countryCode + mobile);
            if (mode == 2) {
                preFill.put("contact", countryCode + mobile);
            }
            if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                preFill.put("contact", countryCode + mobile);
            } else {
                preFill.put("contact", countryCode + mobile);
            }
            // Outside the Asia/Calcutta time zone the PayPal wallet is disabled in Checkout's
            // method list.
            if (!timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                JSONObject method = new JSONObject();
                JSONObject wallet = new JSONObject();
                wallet.put("paypal", false);
                method.put("wallet", wallet);
                options.put("method", method);
            }
            // For the cred method a single custom block is built, holding one app instrument for
            // the cred provider, and the default blocks are turned off so only that block shows.
            if (pgMethod.equalsIgnoreCase("cred")) {
                JSONObject config = new JSONObject();
                JSONObject display = new JSONObject();
                JSONObject blocks = new JSONObject();
                JSONObject customBlock = new JSONObject();
                customBlock.put("name", "Pay with Apps");
                JSONArray instruments = new JSONArray();

                JSONObject upiMethod = new JSONObject();
                upiMethod.put("method", "app");
                upiMethod.put("providers", new JSONArray().put("cred"));
                instruments.put(upiMethod);

                customBlock.put("instruments", instruments);

                blocks.put("custom", customBlock);
                display.put("blocks", blocks);
                config.put("display", display);
                options.put("config", config);
                // display is already stored inside config, and org.json keeps the object
                // reference, so these later puts still reach the options sent to Checkout.
                display.put("sequence", new JSONArray().put("block.custom"));
                display.put("preferences", new JSONObject().put("show_default_blocks", false));
            }

            options.put("prefill", preFill);


            // Notes tie the Razorpay payment back to the server: the orderId argument, which
            // callers pass as transactionId, and the stored user id.
            JSONObject notes = new JSONObject();
            notes.put("astro_order_id", orderId);
            notes.put("user_id", preferences.getLong("id", -1L));
            options.put("notes", notes);

            // When enabled, the server payload replaces the local options entirely; the key chosen
            // above still applies.
            if (useRazorpayOptions && razorpaySdkPayload != null) {
                co.open(this, razorpaySdkPayload);
            } else {
                co.open(this, options);
            }
        } catch (Exception e) {
            Toast.makeText(this, getResources().getString(R.string.error_payment) + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    //Razorpay method Callback
    @Override
    public void onPaymentError(int i, String s) {
        // The error text becomes failureReason before finishing, because finishPaymentFlow and the
        // complete-log request read that field.
        failureReason = s;
        finishPaymentFlow(statusFailed, transactionId, "");
        // finishPaymentFlow only shows a popup or queues a request, so these failed-purchase
        // events are sent in both of its paths.
        Utilities.logFirebasePurchase(firebaseAnalytics, PaymentHelperActivity.this, productName, "INR", transactionId, rechargeAmount, "Failed", s, "Payment_failed", "wallet_recharge");
        Utilities.trackCleverTapPurchase(cleverTapApi, PaymentHelperActivity.this, productName, "INR", transactionId, rechargeAmount, "Failed", s, "Payment_failed", "wallet_recharge");
    }

    /*Razorpay method Callback*/
    @Override
    public void onPaymentSuccess(String s) {
        // The string Razorpay passes on success, its payment id, is sent as the gateway
        // transaction id.
        finishPaymentFlow("COMPLETED", transactionId, s);
    }

    /**
     * Starts the Paytm SDK for an order and token taken from either the payment log's
     * paytmTransactionInfo or the token response. The amount is paytmAmount rounded to two
     * decimals, for example 123.456 gives round(12345.6) = 12346 and then "123.46", and the
     * callback URL is paytmCallbackUrl with the order id appended. Outcomes arrive through the
     * callback object below and through onActivityResult's request code 1 branch. Exceptions are
     * only logged, leaving the activity waiting.
     */
    private void startPaytmTransaction(String orderId, String token) {
        try {
            PaytmOrder paytmOrder = new PaytmOrder(orderId, paytmMerchantId, token, "" + Math.round(paytmAmount * 100.0) / 100.0, paytmCallbackUrl + orderId);
            TransactionManager transactionManager = new TransactionManager(paytmOrder, new PaytmPaymentTransactionCallback() {
                @Override
                public void onTransactionResponse(Bundle bundle) {
                    // Only TXN_SUCCESS and TXN_FAILURE end the flow here; any other status or a
                    // null bundle leaves it waiting. A bundle without STATUS makes getString
                    // return null and the comparison throw.
                    if (bundle != null && bundle.getString("STATUS").equalsIgnoreCase("TXN_SUCCESS")) {
                        JSONObject errorData = new JSONObject();
                        try {
                            errorData.put("code", bundle.getInt("RESPCODE"));
                            errorData.put("responseMessage", bundle.getString("RESPMSG"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        // On success the Paytm order id is sent as the gateway transaction id.
                        finishPaymentFlow("COMPLETED", transactionId, orderId);
                    } else if (bundle != null && bundle.getString("STATUS").equalsIgnoreCase("TXN_FAILURE")) {
                        JSONObject errorData = new JSONObject();
                        try {
                            errorData.put("code", bundle.getInt("RESPCODE"));
                            errorData.put("responseMessage", bundle.getString("RESPMSG"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        // On failure the response code and message are serialised into
                        // failureReason so the server receives them as failureTraceInfo.
                        failureReason = errorData.toString();
                        finishPaymentFlow(statusFailed, transactionId, orderId);
                    }

                }

                @Override
                public void networkNotAvailable() {
                    // This and the other error callbacks that only set failureReason do not call
                    // finishPaymentFlow; the reason is kept for whichever completion follows.
                    failureReason = "networkNotAvailable";
                }

                @Override
                public void onErrorProceed(String s) {
                    failureReason = "onErrorProceed";
                }

                @Override
                public void clientAuthenticationFailed(String s) {
                    failureReason = "clientAuthenticationFailed";
                }

                @Override
                public void onErrorLoadingWebPage(int i,
                                                  String onErrorLoadingWebPage, String s) {
                    failureReason = "onErrorLoadingWebPage";
                }

                @Override
                public void onBackPressedCancelTransaction() {
                    // Cancelling by back press or through the cancel callback completes the log as
                    // FAILED with no gateway transaction id.
                    failureReason = "onBackPressedCancelTransaction";
                    finishPaymentFlow("FAILED", transactionId, "");
                }

                @Override
                public void onTransactionCancel(String s, Bundle bundle) {
                    failureReason = "onTransactionCancel";
                    finishPaymentFlow("FAILED", transactionId, "");
                }

                @Override
                public void someUIErrorOccurred(String s) {
                    failureReason = "someUIErrorOccurred";
                }
            });
            if (!AppConstants.isTestEnvironment) {
                transactionManager.setShowPaymentUrl("https://securegw-stage.paytm.in/theia/api/v1/showPaymentPage");
                transactionManager.setAppInvokeEnabled(false);
            }
            // The third argument is the request code that onActivityResult's branch 1 handles.
            transactionManager
                    .startTransactionAfterCheckingLoginStatus(this, paytmMerchantId, 1);

        } catch (Exception e) {
            Logger.logDebug(e.toString());
        }
    }

    /**
     * Maps Stripe's three PaymentSheet outcomes to completion: cancel and failure record distinct
     * trace texts and finish as FAILED, completion finishes as COMPLETED, and each branch reports
     * stripeTransactionId as the gateway id.
     */
    private void onPaymentSheetResult(PaymentSheetResult result) {
        if (result instanceof PaymentSheetResult.Canceled) {
            failureReason = "PaymentSheetResult.Canceled";
            finishPaymentFlow(statusFailed, transactionId, stripeTransactionId);

        } else if (result instanceof PaymentSheetResult.Failed) {
            failureReason = "PaymentSheetResult.Failed";
            finishPaymentFlow(statusFailed, transactionId, stripeTransactionId);

        } else if (result instanceof PaymentSheetResult.Completed) {
            finishPaymentFlow(statusCompleted, transactionId, stripeTransactionId);
        }

    }

    /**
     * Second step of the Stripe flow. A confirmed address becomes the default billing details and
     * the shipping details, and the PaymentSheet opens with the client secret from the payment
     * log; any other result, such as the user closing the address form, completes as FAILED.
     */
    private void onAddressResult(AddressLauncherResult result) {
        if (result instanceof AddressLauncherResult.Succeeded) {
            addressDetails = ((AddressLauncherResult.Succeeded) result).getAddress();
            PaymentSheet.BillingDetails billingDetails = new PaymentSheet.BillingDetails.Builder()
                    .address(addressDetails.getAddress())
                    .name(addressDetails.getName())
                    .build();


            // Delayed payment methods are disallowed, so methods that confirm only after a delay
            // are not offered in the sheet.
            PaymentSheet.Configuration configuration = new PaymentSheet.Configuration.Builder("Starline")
                    .allowsDelayedPaymentMethods(false)
                    .defaultBillingDetails(billingDetails)
                    .shippingDetails(addressDetails)
                    .build();

            paymentSheet.presentWithPaymentIntent(
                    stripeClientSecret,
                    configuration
            );
        } else {
            failureReason = "addressLauncher_got_canceled";
            finishPaymentFlow(statusFailed, transactionId, stripeTransactionId);

        }
    }

    /**
     * Error handler for the payment log request: it hides the loader and shows the Volley error;
     * the flow does not continue and the activity stays open.
     */
    private void onVolleyError(VolleyError error) {
        LoaderDialogHelper.dismissLoader();
        Utilities.showVolleyError(getApplicationContext(), error);

    }

    /**
     * Opens a UPI deep link from the payment log in the named app under request code 2561. If the
     * app is missing, or opening throws, the attempt switches to the fallback payment type and
     * gateway with Razorpay settings ("wallet_all", mode 0) and starts again: through a new Paytm
     * token when paytmGatewayId is 6, otherwise by submitting a new payment log through
     * startGatewayFlow.
     */
    private void launchUpiApp(String appInstalled, Uri uri) {
        Logger.logInfo("appInstalled: " + appInstalled);
        Logger.logInfo("appInstalled: " + uri);
        try {
            PackageManager packageManager = getPackageManager();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            // setPackage pins the intent to the checked app, so no chooser appears for this
            // request.
            if (Utilities.isPackageInstalled(appInstalled, packageManager)) {
                intent.setPackage(appInstalled);
                startActivityForResult(intent, 2561);
            } else if (paytmGatewayId == 6L) {
                paymentTypeId = fallbackPaymentTypeId;
                paymentGatewayId = fallbackGatewayId;
                pgMethod = "wallet_all";
                pgName = "wallet_all";
                paymentMode = 0;
                razorpayGatewayId = fallbackGatewayId;
                gatewayName = "Razorpay";
                requestPaytmToken();

            } else {
                paymentTypeId = fallbackPaymentTypeId;
                paymentGatewayId = fallbackGatewayId;
                pgMethod = "wallet_all";
                pgName = "wallet_all";
                paymentMode = 0;
                razorpayGatewayId = fallbackGatewayId;
                gatewayName = "Razorpay";
                // beforePaymentLog true makes startGatewayFlow take paymentMode 0, point
                // paymentGatewayId at razorpayGatewayId (now the fallback id) and submit a new
                // payment log.
                startGatewayFlow(true, transactionId);

            }
        } catch (Exception e) {
            // The catch repeats the same fallback; startGatewayFlow declares JSONException, which
            // is rethrown unchecked here.
            try {
                paymentTypeId = fallbackPaymentTypeId;
                paymentGatewayId = fallbackGatewayId;
                pgMethod = "wallet_all";
                pgName = "wallet_all";
                paymentMode = 0;
                razorpayGatewayId = fallbackGatewayId;
                gatewayName = "Razorpay";
                if (paytmGatewayId == 6L) {
                    requestPaytmToken();

                } else {
                    startGatewayFlow(true, transactionId);
                }
            } catch (JSONException jsonException) {
                throw new RuntimeException(jsonException);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled by request code: 100 and 119 finish straight from the returned
        // result string, 1002 and 1003 complete the xpay and dodo web flows, 1 parses a Paytm
        // response, 2561 follows a UPI app return, and 24 with a cancelled result backs out. Any
        // exception, such as a missing result string, is swallowed by the outer catch.
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // A result delivered while the activity is finishing is ignored, so no dialog is shown
            // on a closing window.
            if (isFinishing()) return;

            // Request code 100 is the PayU web view from launchPayU. "success" calls
            // finishWithSuccess directly, without a complete-log request, and any other string
            // shows the failure dialog; a null intent does nothing.
            if (requestCode == 100) {
                if (data != null) {
                    String status = data.getStringExtra("result");
                    if (status.equalsIgnoreCase("success"))
                        finishWithSuccess();
                    else
                        showPaymentFailedDialog();
                }
            } else if (requestCode == 119) {
                // Code 119 follows the same rule as 100: success finishes directly, anything else
                // shows the failure dialog, and a null intent does nothing.
                if (data != null) {
                    String status = data.getStringExtra("result");
                    if (status.equalsIgnoreCase("success"))
                        finishWithSuccess();
                    else
                        showPaymentFailedDialog();
                }
            } else if (requestCode == 1002) {

                // Code 1002 comes from launchXPayWebView. Only an OK result carrying "success"
                // completes; an error result, a missing intent or any other string completes as
                // FAILED, each with xpayTxnId as the gateway id.
                if (data != null && resultCode == RESULT_OK) {
                    String status = data.getStringExtra("result");
                    if (status.equalsIgnoreCase("success")) {
                        isXpayFlow = Boolean.TRUE;
                        finishPaymentFlow("COMPLETED", transactionId, xpayTxnId);
                    } else {
                        isXpayFlow = Boolean.TRUE;
                        finishPaymentFlow("FAILED", transactionId, xpayTxnId);
                    }
                } else {
                    isXpayFlow = Boolean.TRUE;
                    finishPaymentFlow("FAILED", transactionId, xpayTxnId);
                }
            } else if (requestCode == 1003) {

                // Code 1003 comes from launchDodoWebView and follows the 1002 rules, reporting
                // intentTransactionRef as the gateway id.
                if (data != null && resultCode == RESULT_OK) {
                    String status = data.getStringExtra("result");
                    if (status.equalsIgnoreCase("success")) {
                        finishPaymentFlow("COMPLETED", transactionId, intentTransactionRef);
                    } else {
                        finishPaymentFlow("FAILED", transactionId, intentTransactionRef);
                    }

                } else {
                    isXpayFlow = Boolean.TRUE;
                    finishPaymentFlow("FAILED", transactionId, intentTransactionRef);
                }
            } else if (requestCode == 1) {
                // Code 1 carries the Paytm response JSON under "response". It is acted on only
                // while the current gateway is Paytm; STATUS values other than TXN_SUCCESS or
                // TXN_FAILURE leave the flow waiting, and an unparseable response completes as
                // FAILED.
                Logger.logDebug("paytm response " + data);
                if (resultCode == RESULT_OK) {
                    if (data != null && paymentGatewayId == paytmGatewayId) {
                        String message = data.getStringExtra("response");
                        try {
                            JSONObject jsonObject = new JSONObject(message);
                            if (jsonObject.optString("STATUS").equalsIgnoreCase("TXN_SUCCESS")) {
                                finishPaymentFlow("COMPLETED", transactionId, orderId);
                            } else if (jsonObject.optString("STATUS").equalsIgnoreCase("TXN_FAILURE")) {
                                finishPaymentFlow(statusFailed, transactionId, orderId);
                            }
                        } catch (Exception e) {
                            finishPaymentFlow("FAILED", transactionId, "");
                        }
                    }
                } else {
                    // A non-OK Paytm result backs out first and then logs the failed purchase; no
                    // complete-log request is made on this path.
                    try {
                        onBackPressed();
                        Utilities.logFirebasePurchase(firebaseAnalytics, PaymentHelperActivity.this, productName, "INR", transactionId, rechargeAmount, "Failed", "Failed", "Payment_failed", "wallet_recharge");
                        Utilities.trackCleverTapPurchase(cleverTapApi, PaymentHelperActivity.this, productName, "INR", transactionId, rechargeAmount, "Failed", "Failed", "Payment_failed", "wallet_recharge");

                    } catch (Exception e) {
                        Logger.logDebug(e.toString());
                    }
                }
            } else if (requestCode == 2561) {

                // A UPI app can return after the activity was closed, so the popup is built only
                // for a live activity.
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                // The verify popup decides the outcome of a UPI return: its verify callback
                // completes with the verified id and its cancel completes as FAILED. A non-OK
                // return skips finishPaymentFlow and its analytics and completes the log as FAILED
                // directly.
                if (resultCode == RESULT_OK) {

                    PaymentVerifyPopup paymentVerifyPopup = new PaymentVerifyPopup(this, transactionId, timerDuration);
                    paymentVerifyPopup.setOnPaymentCancelClickListener(() -> onUpiVerifyDismissed(paymentVerifyPopup));
                    paymentVerifyPopup.setOnPaymentVerifyListener(status -> onVerifyCompleted(paymentVerifyPopup, status));

                    if (!isFinishing() && !isDestroyed()) {
                        paymentVerifyPopup.setCancelable(false);
                        paymentVerifyPopup.setCanceledOnTouchOutside(false);
                        paymentVerifyPopup.show();
                    }

                } else {
                    submitCompleteLog("FAILED", transactionId, "");
                }
            }
            // This check stands apart from the chain above; a resultCode of 0 is RESULT_CANCELED.
            if (requestCode == 24 && resultCode == 0) {
                Utilities.showShortToast(this, getString(R.string.recharge_faild));
                onBackPressed();
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Single exit for gateway outcomes. It reports the result to analytics as pass or fail, then
     * either shows the verify popup, when the payment log gave a positive timerDuration, or
     * completes the log directly. Calls on a finishing or destroyed activity are dropped.
     */
    public void finishPaymentFlow(String status, String txnId, String gatewayTxnId) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Anything other than COMPLETED, in any letter case, is reported as fail.
        String sectionParam = status.equalsIgnoreCase("COMPLETED") ? "pass" : "fail";
        String paymentDataJson = CheckoutMetaJsonSerializer.toPaymentInfoJson(addMoneyModel);
        String gateways = CheckoutMetaJsonSerializer.toPaymentGatewayJson(addMoneyModel);
        AnalyticsEvents2.trackPaymentResult(paymentDataJson, sectionParam, failureReason, "wallet_recharge", gateways);
        // With a positive timer the given status and ids are not sent; the popup's outcome
        // decides, verify completing with the id it returns and cancel completing as FAILED, both
        // against transactionId. A Razorpay error therefore still opens the popup rather than
        // failing at once.
        if (timerDuration > 0) {
            PaymentVerifyPopup paymentVerifyPopup = new PaymentVerifyPopup(this, transactionId, timerDuration);
            paymentVerifyPopup.setOnPaymentCancelClickListener(() -> onVerifyDismissed(paymentVerifyPopup));
            paymentVerifyPopup.setOnPaymentVerifyListener(verifiedTxnId -> onVerifyCompleted(paymentVerifyPopup, verifiedTxnId));

            if (!isFinishing() && !isDestroyed()) {
                paymentVerifyPopup.setCancelable(false);
                paymentVerifyPopup.setCanceledOnTouchOutside(false);
                AnalyticsEvents2.trackPaymentVerificationStatusView("wallet_recharge");

                paymentVerifyPopup.show();
            }
        } else {
            submitCompleteLog(status, txnId, gatewayTxnId);
        }
    }

    /**
     * Verify callback: completes as COMPLETED with the popup's id as the gateway transaction id,
     * then closes the popup if the window is still alive.
     */
    private void onVerifyCompleted(PaymentVerifyPopup popup, String verifiedTxnId) {
        submitCompleteLog("COMPLETED", transactionId, verifiedTxnId);
        if (!isFinishing() && !isDestroyed()) popup.dismiss();
    }

    /**
     * Cancel callback for the popup from finishPaymentFlow: completes as FAILED with no gateway
     * id, records the dismiss click and closes the popup.
     */
    private void onVerifyDismissed(PaymentVerifyPopup popup) {
        submitCompleteLog("FAILED", transactionId, "");
        if (!isFinishing() && !isDestroyed()) {
            AnalyticsEvents2.trackPaymentVerificationStatusClick("dismiss");
            popup.dismiss();
        }
    }

    /**
     * Cancel callback for the popup opened after a UPI app return; it matches onVerifyDismissed
     * except that no dismiss-click event is sent.
     */
    private void onUpiVerifyDismissed(PaymentVerifyPopup popup) {
        submitCompleteLog("FAILED", transactionId, "");
        if (!isFinishing() && !isDestroyed()) {
            popup.dismiss();
        }
    }

    /**
     * Starts PayPal checkout with callbacks for order creation, approval, cancel and error; the
     * third callback slot is left null. Each outcome is reported against the orderId argument,
     * which callers pass as transactionId, with paymentGatewayTxnId as the gateway id.
     */
    private void startPayPal(String orderId) {
        PayPalCheckout.start(
                createOrder -> applyPayPalOrder(createOrder),
                approval -> onPayPalApproved(orderId, approval),
                null,
                () -> onPayPalCancelled(orderId),
                errorInfo -> onPayPalError(orderId, errorInfo)
        );
    }

    /**
     * Supplies the PayPal order id created by the server during the payment log; when it is empty
     * no order id is set.
     */
    private void applyPayPalOrder(CreateOrderActions createOrder) {
        if (paymentGatewayTxnId != null && !paymentGatewayTxnId.isEmpty()) {
            createOrder.set(paymentGatewayTxnId);
        }
    }

    /**
     * Approval is reported as COMPLETED with the payment log's PayPal id as the gateway
     * transaction id.
     */
    private void onPayPalApproved(String orderId, Approval approval) {
        approval.getData().getOrderId();
        approval.getData().toString();
        finishPaymentFlow("COMPLETED", orderId, paymentGatewayTxnId);
    }

    /**
     * Cancel records the literal "FAILED" as the trace text.
     */
    private void onPayPalCancelled(String orderId) {
        failureReason = "FAILED";
        finishPaymentFlow("FAILED", orderId, paymentGatewayTxnId);
    }

    /**
     * The SDK's error description becomes the failure trace.
     */
    private void onPayPalError(String orderId, ErrorInfo errorInfo) {
        failureReason = errorInfo.toString();
        finishPaymentFlow("FAILED", orderId, paymentGatewayTxnId);
    }

    /**
     * First step of the Stripe flow: initialises Stripe with the publishable key, prefills an
     * address form from stripePaymentDTO's address block and presents it, and onAddressResult
     * continues with the PaymentSheet. Without a stripePaymentDTO nothing happens, and exceptions
     * are swallowed, leaving the activity open with no gateway shown.
     */
    private void launchStripeAddressSheet() {

        try {
            if (stripePaymentDto != null) {

                JSONObject billingAddress =
                        stripePaymentDto.optJSONObject("address");

                // A missing address block becomes an empty object, so each field below reads as
                // "".
                if (billingAddress == null) {
                    billingAddress = new JSONObject();
                }

                String name = billingAddress.optString("name", "");
                String country = billingAddress.optString("country", "");
                String postalCode = billingAddress.optString("postalCode", "");
                String city = billingAddress.optString("city", "");
                String state = billingAddress.optString("state", "");
                String line1 = billingAddress.optString("line1", "");
                String phone = billingAddress.optString("phone", "");

                // PaymentConfiguration must hold the publishable key before any Stripe UI is
                // presented.
                PaymentConfiguration.init(
                        this,
                        stripePublishKey
                );

                PaymentSheet.Address address =
                        new PaymentSheet.Address.Builder()
                                .country(country)
                                .city(city)
                                .state(state)
                                .line1(line1)
                                .postalCode(postalCode)
                                .build();

                // This local shadows the addressDetails field; the field is filled only from the
                // launcher's result in onAddressResult.
                AddressDetails addressDetails =
                        new AddressDetails(
                                name,
                                address,
                                phone,
                                true
                        );

                // The additional field is marked REQUIRED, so the form cannot be saved without it.
                AddressLauncher.AdditionalFieldsConfiguration additionalFields =
                        new AddressLauncher.AdditionalFieldsConfiguration(
                                AddressLauncher.AdditionalFieldsConfiguration.FieldConfiguration.REQUIRED
                        );

                HashSet<String> allowedCountries = new HashSet<>();

                // "Save Address" is the button title and "Billing Address" the form title.
                AddressLauncher.Configuration config =
                        new AddressLauncher.Configuration(
                                new PaymentSheet.Appearance(),
                                addressDetails,
                                allowedCountries,
                                "Save Address",
                                additionalFields,
                                "Billing Address"
                        );

                addressLauncher.present(
                        stripePublishKey,
                        config
                );
            }

        } catch (Exception e) {
            e.toString();

        }

    }

    /**
     * Shows a centred, full-width message dialog. Any dismissal, from the button or otherwise,
     * finishes the activity without setting a result, so the caller receives RESULT_CANCELED;
     * handlePaymentStatusResponse uses it when the client reported success but the server's
     * completion did not.
     */
    public void showGeneralDialog(String message) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.general_dialog);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView okBtn = dialog.findViewById(R.id.submit_btn);
        ((TextView) dialog.findViewById(com.razorpay.R.id.text)).setText(message);

        okBtn.setOnClickListener(v -> dismissAndReport(dialog));
        // Dismissal ends the activity, so the ok button only needs to dismiss.
        dialog.setOnDismissListener(dialogInterface -> finish());

        if (!isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    private void dismissAndReport(Dialog dialog) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Failure dialog with retry, check-status and close actions. Any dismissal, including retry
     * and an outside touch, runs onFailPopupDismissed and leaves through onBackPressed;
     * check-status opens order history first. When the caller asked for it, the payment-method
     * list is flagged for refresh before the dialog appears.
     */
    public void showPaymentFailedDialog() {
        if (toRefreshPaymentMethods) {
            PaymentMethodsRefresher.INSTANCE.setRefreshRequired(true);
        }
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.paymentfail_popup);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView retryBtn = dialog.findViewById(R.id.submit_btn);
        TextView checkStatusBtn = dialog.findViewById(R.id.checkStatus);
        ImageView crossIcon = dialog.findViewById(R.id.crossIcon);
        crossIcon.setOnClickListener(v -> onFailPopupClosed(dialog));
        checkStatusBtn.setOnClickListener(v -> onCheckStatusClicked(dialog));
        retryBtn.setOnClickListener(v -> onRetryClicked(dialog));
        dialog.setOnDismissListener(dialogInterface -> onFailPopupDismissed());

        // Shown and tracked only while the activity is alive.
        if (!isFinishing()) {
            dialog.show();
            AnalyticsEvents2.trackPaymentFailurePopupView("wallet_recharge");
        }
    }

    /**
     * Close icon: records a Dismiss click, then dismisses, which triggers the back navigation set
     * on the dialog.
     */
    private static void onFailPopupClosed(Dialog dialog) {
        AnalyticsEvents2.trackPaymentFailurePopupClick(StatusAction.Dismiss.INSTANCE.getActionName(), "wallet_recharge");
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Records the check-status click to AnalyticsEvents2 and CleverTap with the current gateway
     * fields, then opens the old or new order history screen according to the
     * isShowNewOrderHistory preference and finishes. Dismissing first also runs the dialog's
     * back-navigation listener.
     */
    private void onCheckStatusClicked(Dialog dialog) {
        dialog.dismiss();
        AnalyticsEvents2.trackPaymentFailurePopupClick(StatusAction.CheckStatus.INSTANCE.getActionName(), "wallet_recharge");
        HashMap<String, Object> sourceParams = new HashMap<>();
        sourceParams.put("Source", "Wallet_Recharge_Page");
        cleverTapApi.pushEvent("Payment_failed_check_status", sourceParams);
        HashMap<String, Object> clickParams = new HashMap<>();
        clickParams.put("Version", "2");
        clickParams.put("Button-name", "check_status");
        clickParams.put("PG_method", pgMethod);
        clickParams.put("PG_Name", pgName);
        clickParams.put("GatwayName", gatewayName);
        cleverTapApi.pushEvent("Payment_fail_popup_click", clickParams);
        if (!AppPrefs.Companion.isShowNewOrderHistory()) {
            Intent intent = new Intent(this, OrderHistoryActivity.class);
            intent.putExtra("from", "paymentpage");
            intent.putExtra("iden", "appointment");
            intent.putExtra("navigation", "navigation");
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, OrderHistoryTransactionActvity.class);
            intent.putExtra("from", "paymentpage");
            intent.putExtra("iden", "appointment");
            intent.putExtra("navigation", "navigation");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Retry only records analytics and dismisses; no new payment starts here, so the dismiss
     * listener's onBackPressed returns to the previous screen.
     */
    private void onRetryClicked(Dialog dialog) {
        AnalyticsEvents2.trackPaymentFailurePopupClick(StatusAction.Retry.INSTANCE.getActionName(), "wallet_recharge");
        HashMap<String, Object> sourceParams = new HashMap<>();
        sourceParams.put("Source", "Wallet_Recharge_Page");
        cleverTapApi.pushEvent("Payment_failed_retry", sourceParams);
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Back navigation after the failure dialog closes; exceptions are recorded rather than thrown.
     */
    private void onFailPopupDismissed() {
        try {
            onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Failure path for one-tap payments: clears the shared loading flag, fires the payment polling
     * trigger and shows the failure dialog.
     */
    private void onPaymentTriggerFailed() {
        LoadingStateHolder.INSTANCE.setLoading(false);
        Utilities.handlePollingTrigger("paymentTrigger");
        showPaymentFailedDialog();
    }

    /**
     * Handles one-tap payments, where the payment log response already includes the completion
     * result. A data object whose status is "completed" fires purchase analytics by recharge
     * count, registration age and first-recharge status, shows the default success dialog and
     * finishes with success after 2 s; anything else goes to onPaymentTriggerFailed. The loading
     * flag is cleared at the end, including when an exception is caught.
     */
    private void handleCompletedPayment(JSONObject response) {
        try {

            // The polling trigger fires before the finishing check, so it runs even for a closing
            // activity.
            Utilities.handlePollingTrigger("paymentTrigger");
            if (isFinishing()) {
                return;
            }

            if (response.has("data") && !response.isNull("data")) {
                // data is read as text and re-parsed, which accepts both a nested object and a
                // JSON string value.
                JSONObject dataObject = new JSONObject(response.getString("data"));
                if (dataObject.has("status") && !dataObject.isNull("status")
                        && dataObject.getString("status").equalsIgnoreCase("completed")) {
                    if (dataObject.has("noOfRecharge") && !dataObject.isNull("noOfRecharge")) {
                        noOfRecharge = dataObject.getInt("noOfRecharge");
                    } else {
                        noOfRecharge = 0;
                    }

                    // Counts 1 to 5 each fire one Spent_credit_N event; 0 (or a missing key) and
                    // counts above 5 fire none.
                    if (noOfRecharge == 1) {
                        Utilities.logFacebookPurchaseEvent(this, "Spent_credit_1");
                    } else if (noOfRecharge == 2) {
                        Utilities.logFacebookPurchaseEvent(this, "Spent_credit_2");
                    } else if (noOfRecharge == 3) {
                        Utilities.logFacebookPurchaseEvent(this, "Spent_credit_3");
                    } else if (noOfRecharge == 4) {
                        Utilities.logFacebookPurchaseEvent(this, "Spent_credit_4");
                    } else if (noOfRecharge == 5) {
                        Utilities.logFacebookPurchaseEvent(this, "Spent_credit_5");
                    }

                    // Example: registerDays 1 on a first recharge fires this sc_2 set, then
                    // SC_7_SJ and the under-7 set below; registerDays 7 fires only SC_7_SJ (plus
                    // purchase_f outside Asia/Calcutta), since 7 matches no age tier.
                    if (registerDays <= 2) {
                        Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "sc_2", "wallet_recharge");
                        Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "sc_2", "wallet_recharge");
                        Utilities.trackCleverTapGatewayRecharge(cleverTapApi, this, productName, "INR", transactionId, rechargeAmount, "Completed", "sc_2", "wallet_recharge", pgMethod, pgName, noOfRecharge, gatewayName);
                        Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "sc_2", "wallet_recharge");
                    }

                    // isFirstRecharge, registerDays and daysFromFirstRecharge are read from the
                    // payment log response only in its non-one-tap branch, so here they hold
                    // values from an earlier response of this activity or their defaults false, 0
                    // and -1; with the defaults, the sc_2 set and the under-7 repeat-recharge set
                    // fire.
                    if (isFirstRecharge) {

                        Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "SC_7_SJ", "wallet_recharge");
                        Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "SC_7_SJ", "wallet_recharge");
                        Utilities.trackCleverTapGatewayRecharge(cleverTapApi, this, productName, "INR", transactionId, rechargeAmount, "Completed", "SC_7_SJ", "wallet_recharge", pgMethod, pgName, noOfRecharge, gatewayName);
                        Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "SC_7_SJ", "wallet_recharge");

                        // Outside Asia/Calcutta a first recharge adds the purchase_f variants.
                        if (!timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "purchase_f", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "purchase_f", "wallet_recharge");
                            Utilities.trackCleverTapGatewayRecharge(cleverTapApi, this, productName, "INR", transactionId, rechargeAmount, "Completed", "purchase_f", "wallet_recharge", pgMethod, pgName, noOfRecharge, gatewayName);
                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "purchase_f", "wallet_recharge");
                        }

                        if (registerDays < 7) {
                            Utilities.trackCleverTapGatewayRecharge(cleverTapApi, this, productName, "INR", transactionId, rechargeAmount, "Completed", "purchase", "wallet_recharge", pgMethod, pgName, noOfRecharge, gatewayName);
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "acquisition", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "start_journey", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "Achieved_Level", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "spent_credit", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "sc_30", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "sc_7", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "acquisition", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "start_journey", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "spent_credit", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "sc_30", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "sc_7", "wallet_recharge");
                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "start_journey", "wallet_recharge");
                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "spent_credit", "wallet_recharge");
                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "sc_30", "wallet_recharge");
                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "sc_7", "wallet_recharge");
                            // In the under-7 tier the _f variants fire for Asia/Calcutta, while in
                            // the older tiers they fire for every other zone.
                            if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                                Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "acquisition_f", "wallet_recharge");
                                Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "start_journey_f", "wallet_recharge");

                                Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "acquisition_f", "wallet_recharge");
                                Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "start_journey_f", "wallet_recharge");

                                Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "acquisition_f", "wallet_recharge");
                                Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "start_journey_f", "wallet_recharge");

                            }

                        } else if (registerDays > 7 && registerDays < 30) {
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "start_journey", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "Achieved_Level", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "spent_credit", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "Sc_30", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "start_journey", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "Sc_30", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "spent_credit", "wallet_recharge");
                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "start_journey", "wallet_recharge");
                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "spent_credit", "wallet_recharge");
                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "sc_30", "wallet_recharge");
                            if (!timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                                Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "start_journey_f", "wallet_recharge");
                                Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "start_journey_f", "wallet_recharge");
                                Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "start_journey_f", "wallet_recharge");

                            }

                        } else if (registerDays > 30) {

                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "spent_credit", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "start_journey", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "Achieved_Level", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "spent_credit", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "start_journey", "wallet_recharge");
                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "spent_credit", "wallet_recharge");
                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "start_journey", "wallet_recharge");
                            if (!timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                                Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "start_journey_f", "wallet_recharge");
                                Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "start_journey_f", "wallet_recharge");
                                Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "start_journey_f", "wallet_recharge");

                            }

                        }
                    } else {
                        // Repeat recharges on days 0 to 6 after the first one fire SC_7_SJ; -1
                        // means the server sent no count.
                        if (daysFromFirstRecharge >= 0 && daysFromFirstRecharge < 7) {
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "SC_7_SJ", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "SC_7_SJ", "wallet_recharge");
                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "SC_7_SJ", "wallet_recharge");
                        }

                        if (registerDays < 7) {
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "spent_credit", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "sc_30", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "sc_7", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "spent_credit", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "sc_30", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "sc_7", "wallet_recharge");
                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "spent_credit", "wallet_recharge");
                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "sc_7", "wallet_recharge");
                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "sc_30", "wallet_recharge");

                        } else if (registerDays > 7 && registerDays < 30) {
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "spent_credit", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "sc_30", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "spent_credit", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "sc_30", "wallet_recharge");
                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "spent_credit", "wallet_recharge");
                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "sc_30", "wallet_recharge");

                        } else if (registerDays > 30) {

                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "spent_credit", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "spent_credit", "wallet_recharge");
                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "spent_credit", "wallet_recharge");

                        }
                    }
                    // The success dialog stays for 2 s before dismissVerifyAndFinish closes it and
                    // returns RESULT_OK; new Handler() binds to the current looper, the main one
                    // for Volley responses.
                    showRechargeSuccessDialog();
                    new Handler().postDelayed(this::dismissVerifyAndFinish, 2000L);
                } else {
                    onPaymentTriggerFailed();
                }
            } else {
                onPaymentTriggerFailed();
            }

            LoadingStateHolder.INSTANCE.setLoading(false);
        } catch (Exception e) {
            LoadingStateHolder.INSTANCE.setLoading(false);
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Default success dialog showing rechargeAmount in the user's currency. It pushes a CleverTap
     * display event with the payment source, tracks the popup as pay_later or wallet_recharge, and
     * plays the Lottie animation half a second after showing.
     */
    private void showRechargeSuccessDialog() {
        if (rechargeDialog != null && rechargeDialog.isShowing()) return;

        rechargeDialog = new Dialog(this);
        rechargeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rechargeDialog.getWindow().setLayout(-1, Utilities.getHalfScreenHeight(this));

        rechargeDialog.setContentView(R.layout.recharge_success_popup);
        rechargeDialog.setCanceledOnTouchOutside(false);
        rechargeDialog.setCancelable(false);
        // The second setLayout overrides the first, so the window ends at 85% of the screen width
        // with content height; a 1080 px wide screen gives (int)(1080 × 0.85) = 918 px.
        int screenWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        rechargeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rechargeDialog.getWindow().setLayout(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView rechargeAmt = rechargeDialog.findViewById(R.id.tv_recharge_amount);
        rechargeAmt.setText(Utilities.formatCurrencyIso(rechargeAmount, preferences));

        Map<String, Object> params = new HashMap<>();
        params.put("User_id", "" + preferences.getLong("id", -1L));
        params.put("timestamp", Utilities.getCurrentTimestamp());
        params.put("payment_source", addMoneyModel.getFooter());
        cleverTapApi.pushEvent("recharge_popup_displayed", params);

        final LottieAnimationView animationView = rechargeDialog.findViewById(R.id.animationView);

        if (!isFinishing() && !isDestroyed()) {
            try {
                if (activatePayLaterToggleActive) {
                    AnalyticsEvents2.trackPaymentSuccessPopupView("wallet_recharge", "pay_later");
                } else {
                    AnalyticsEvents2.trackPaymentSuccessPopupView("wallet_recharge", "wallet_recharge");
                }
                rechargeDialog.show();
                if (animationView != null) {
                    new Handler().postDelayed(() -> playAndHideAnimation(animationView), 500L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Server-driven success popup filled from paymentSuccessDialogData. Heading, subheading and
     * amount are set unconditionally; cashback lines and expiry are rendered as legacy-mode HTML
     * and hidden when empty; the wallet-balance card shows only when both its heading and balance
     * are present. Width is 90% of the screen.
     */
    private void showRechargeSuccessPopup() {

        if (rechargeDialog != null && rechargeDialog.isShowing()) return;
        rechargeDialog = new Dialog(this);
        rechargeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rechargeDialog.getWindow().setLayout(-1, Utilities.getHalfScreenHeight(this));

        rechargeDialog.setContentView(R.layout.general_recharge_success_popup);

        rechargeDialog.setCanceledOnTouchOutside(false);
        rechargeDialog.setCancelable(false);

        int screenWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        rechargeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rechargeDialog.getWindow().setLayout(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

        final LottieAnimationView animationView = rechargeDialog.findViewById(R.id.animationView);
        LinearLayout llCashBackInfo = rechargeDialog.findViewById(R.id.llCashBackInfo);
        LinearLayout llCashBackExpiry = rechargeDialog.findViewById(R.id.llCashBackExpiry);
        TextView paymentHeading = rechargeDialog.findViewById(R.id.paymentHeading);
        TextView paymentSubHeading = rechargeDialog.findViewById(R.id.paymentSubHeading);
        TextView rechargeAmt = rechargeDialog.findViewById(R.id.rechargeAmount);
        TextView cashbackLine1 = rechargeDialog.findViewById(R.id.cashbackLine1);
        TextView cashbackLine2 = rechargeDialog.findViewById(R.id.cashbackLine2);
        TextView cashbackExpiry = rechargeDialog.findViewById(R.id.cashbackExpiry);
        ImageView bottomLine = rechargeDialog.findViewById(R.id.dottedDivider);
        TextView walletBalanceHeading = rechargeDialog.findViewById(R.id.walletBalanceHeading);
        RelativeLayout relativeLayout = rechargeDialog.findViewById(R.id.walletBalanceCardContainer);
        TextView totalBalanceTV = rechargeDialog.findViewById(R.id.totalBalanceTV);

        paymentHeading.setText(paymentSuccessDialogData.getHeading());
        paymentSubHeading.setText(paymentSuccessDialogData.getSubHeading());
        rechargeAmt.setText(paymentSuccessDialogData.getAmount());


        // The cashback block hides only when both lines are empty.
        if (paymentSuccessDialogData.getCashBackLine1().isEmpty() && paymentSuccessDialogData.getCashBackLine2().isEmpty()) {
            llCashBackInfo.setVisibility(View.GONE);
        } else {
            llCashBackInfo.setVisibility(View.VISIBLE);

        }

        // The dotted divider is decided in order: a non-empty cashback line shows it,
        // getToShowDottedDivider then overrides that, and a missing wallet balance finally hides
        // it. Example: a cashback line with getToShowDottedDivider false ends with the divider
        // hidden.
        if (!paymentSuccessDialogData.getCashBackLine1().isEmpty()) {
            cashbackLine1.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
            cashbackLine1.setText(Html.fromHtml(paymentSuccessDialogData.getCashBackLine1(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            cashbackLine1.setVisibility(View.GONE);
        }

        if (!paymentSuccessDialogData.getCashBackLine2().isEmpty()) {
            cashbackLine2.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
            cashbackLine2.setText(Html.fromHtml(paymentSuccessDialogData.getCashBackLine2(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            cashbackLine2.setVisibility(View.GONE);
        }

        if (!paymentSuccessDialogData.getCashBackExpiryTime().isEmpty()) {
            llCashBackExpiry.setVisibility(View.VISIBLE);
            cashbackExpiry.setVisibility(View.VISIBLE);
            cashbackExpiry.setText(Html.fromHtml(paymentSuccessDialogData.getCashBackExpiryTime(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            llCashBackExpiry.setVisibility(View.GONE);
            cashbackExpiry.setVisibility(View.GONE);
        }

        if (paymentSuccessDialogData.getToShowDottedDivider()) {
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            bottomLine.setVisibility(View.GONE);
        }

        // Heading and balance are both needed; otherwise the heading, the card container and the
        // divider are all hidden.
        if (!paymentSuccessDialogData.getWalletBalanceHeading().isEmpty() && !paymentSuccessDialogData.getWalletBalance().isEmpty()) {
            walletBalanceHeading.setText(paymentSuccessDialogData.getWalletBalanceHeading());
            totalBalanceTV.setText(paymentSuccessDialogData.getWalletBalance());
        } else {
            walletBalanceHeading.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.GONE);
        }

        if (!isFinishing() && !isDestroyed()) {
            try {
                rechargeDialog.show();

                if (animationView != null) {
                    new Handler().postDelayed(() -> playAndHideAnimation(animationView), 500L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Plays the Lottie animation and hides it 1.3 s later; started 0.5 s after the dialog shows,
     * it is gone at 1.8 s, before the 2 s finish in the success paths.
     */
    private static void playAndHideAnimation(LottieAnimationView animationView) {
        animationView.setVisibility(View.VISIBLE);
        animationView.playAnimation();
        new Handler().postDelayed(() -> hideAnimation(animationView), 1300L);
    }

    private static void hideAnimation(LottieAnimationView animationView) {
        animationView.cancelAnimation();
        animationView.setVisibility(View.GONE);
    }

    /**
     * Closes the current success dialog and finishes with RESULT_OK; finishWithSuccess runs even
     * if the dismissal throws.
     */
    private void dismissVerifyAndFinish() {
        try {
            if (rechargeDialog != null && rechargeDialog.isShowing()) {
                rechargeDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logDebug(e.toString());
        }

        finishWithSuccess();
    }

    /**
     * Asks the server for a Paytm order and transaction token for payableAmount and pgMethod;
     * handlePaytmTokenResponse then submits the payment log with the response. Parameters travel
     * in the query string of a POST, and the amount is rounded to two decimals, so 99.999 gives
     * round(9999.9) = 10000 and "100.0". The error listener is empty, so a failed token request
     * stops the flow with no message.
     */
    private void requestPaytmToken() {

        String url = "";
        try {
            // The email parameter is built from the stored user id. URLEncoder throws here only
            // for an unsupported charset, and UTF-8 is one every Java platform must support, so
            // the catch is not reached in practice.
            url = AppConstants.paytmTokenUrl + "?userId=" + URLEncoder.encode("" + userId, "UTF-8")
                    + "&amount=" + URLEncoder.encode("" + Math.round(payableAmount * 100.0) / 100.0, "UTF-8")
                    + "&email=" + URLEncoder.encode(preferences.getLong("id", -1L) + "@test.com", "UTF-8")
                    + "&PAYMENT_TYPE_ID=" + URLEncoder.encode("" + pgMethod, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        Utilities.ignoreConfigValueTwo("url paytm", url);
        StringRequest paymentRequest = new StringRequest(Request.Method.POST, url.trim(), this::handlePaytmTokenResponse, error -> {
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // These five headers go on each request in this class; the payment log request
                // adds time_zone.
                headers.put("Authorization", preferences.getString(AppConstants.authPrefKey, ""));
                headers.put("id", "" + preferences.getLong("id", -1L));
                headers.put("app_id", "" + AppConstants.appId);
                headers.put("business_id", "" + AppConstants.businessId);
                headers.put("version", preferences.getString("app_version", ""));

                return headers;
            }

        };
        // 60 s timeout and no retry.
        paymentRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
        AppController.getInstance().addToRequestQueue(paymentRequest);
    }

    /**
     * Loads the user's mobile number and country code for the Razorpay contact prefill and the
     * PayU phone extra. It uses a 60 s timeout with one retry, and errors are ignored, so the
     * defaults remain.
     */
    private void fetchUserMobile() {
        String url = "";
        try {
            url = AppConstants.userInfoUrl + "?userId=" + URLEncoder.encode("" + userId, "UTF-8") +
                    "&appId=" + URLEncoder.encode("" + AppConstants.appId, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest paymentRequest = new StringRequest(Request.Method.GET, url.trim(), this::handleUserInfoResponse, error -> {
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString(AppConstants.authPrefKey, ""));
                headers.put("id", "" + preferences.getLong("id", -1L));
                headers.put("app_id", "" + AppConstants.appId);
                headers.put("business_id", "" + AppConstants.businessId);
                headers.put("version", preferences.getString("app_version", ""));

                return headers;
            }

        };
        paymentRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        AppController.getInstance().addToRequestQueue(paymentRequest);
    }

    /**
     * Copies mobile and countryCode from a success response's data, adding a missing "+", so "91"
     * becomes "+91". Parse errors are recorded and the earlier values stay.
     */
    private void handleUserInfoResponse(String response) {

        try {
            JSONObject responseJsonObject = new JSONObject(response);
            String status = responseJsonObject.getString("status");
            if (status.equalsIgnoreCase("success") && responseJsonObject.has("data") && !responseJsonObject.isNull("data")) {
                JSONObject object = new JSONObject(responseJsonObject.getString("data"));

                if (object.has("mobile") && !object.isNull("mobile")) {
                    mobile = object.getString("mobile");
                }

                if (object.has("countryCode") && !object.isNull("countryCode")) {
                    countryCode = object.getString("countryCode");
                }
                if (!countryCode.contains("+")) {
                    countryCode = "+" + countryCode;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Shown instead of paying when the route for getLimit() 4 sees an amount under 50 minor units.
     * Both buttons only dismiss it, and since no dismiss listener is set the activity stays open.
     */
    private void showAmountInputDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.payment_ammout_pop_up);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView submitBtn, cancelBtn;
        submitBtn = (TextView) dialog.findViewById(R.id.submit_btn);
        cancelBtn = (TextView) dialog.findViewById(R.id.cancel_btn);

        submitBtn.setOnClickListener(v -> dismissAmountDialog(dialog, v));

        cancelBtn.setOnClickListener(v -> dismissDialog(dialog, v));

        if (!isFinishing()) dialog.show();
    }

    /**
     * Common first step for the non-UPI gateways: startGatewayFlow with beforePaymentLog true
     * selects the gateway id and submits the payment log, for Paytm through the token request, and
     * the launch happens later from the log response. Exceptions are only logged.
     */
    private void processPayment() {
        try {
            startGatewayFlow(true, "");

        } catch (Exception e) {
            Logger.logDebug(e.toString());
        }
    }

    /**
     * Opens PayoneerWebViewActivity with the three Payoneer URLs from the payment log under the
     * payU extra names, with request code 102. Nothing opens while the redirect URL is empty.
     */
    private void launchPayoneerWebView() {
        if (payoneerRedirectUrl.equals("")) {
            return;
        }
        Intent intent = new Intent(this, PayoneerWebViewActivity.class);
        intent.putExtra("payUSuccessUrl", payoneerSuccessUrl);
        intent.putExtra("payUFailUrl", payoneerFailUrl);
        intent.putExtra("payURedirectionUrl", payoneerRedirectUrl);
        intent.putExtra("from", "");

        startActivityForResult(intent, 102);
    }


    /**
     * Opens the PayU web view with the hash, URLs and transaction id from the payment log, the
     * formatted rechargeAmount and the user's mobile; the result returns under request code 100.
     */
    private void launchPayU() {
        Intent intent = new Intent(this, PayuWebViewActivity.class);
        intent.putExtra("transactionHash", transactionHash);
        intent.putExtra("payUSuccessUrl", payUSuccessUrl);
        intent.putExtra("payUFailUrl", payUFailUrl);
        intent.putExtra("payURedirectionUrl", payURedirectUrl);
        intent.putExtra("transactionID", transactionId);
        intent.putExtra("amount", String.valueOf(Utilities.convertAmountToString(rechargeAmount, preferences)));
        intent.putExtra("productinfo", "Starline - Wallet Recharge");
        intent.putExtra("phone", mobile);

        intent.putExtra("from", "");
        startActivityForResult(intent, 100);

    }

    /**
     * Opens the xpay payment link either in a custom Chrome tab or in PayoneerWebViewActivity
     * according to webViewType. Both branches pass the server redirection URL as success and fail
     * URL and return under request code 1002; an empty link opens nothing.
     */
    private void launchXPayWebView() {
        Logger.logDebug("xpay chal rha hai 2");
        if (xpayRedirectUrl.equals("")) {
            return;
        }

        Logger.logDebug("xpay chal rha hai 3");
        if ("CustomChromeTab".equalsIgnoreCase(webViewType)) {
            Intent intent = new Intent(this, CustomChromeTabPaymentActivity.class);
            intent.putExtra("payURedirectionUrl", xpayRedirectUrl);
            intent.putExtra("payUSuccessUrl", xpaySuccessUrl);
            intent.putExtra("payUFailUrl", xpaySuccessUrl);
            intent.putExtra("paymentMethod", "XPay");
            intent.putExtra("from", "");

            startActivityForResult(intent, 1002);
        } else {
            Intent intent = new Intent(this, PayoneerWebViewActivity.class);
            intent.putExtra("payUSuccessUrl", xpaySuccessUrl);
            intent.putExtra("payUFailUrl", xpaySuccessUrl);
            intent.putExtra("payURedirectionUrl", xpayRedirectUrl);
            intent.putExtra("paymentMethod", "XPay");
            intent.putExtra("from", "");

            startActivityForResult(intent, 1002);
        }
    }

    /**
     * Same choice as launchXPayWebView for the dodo link, returning under request code 1003; the
     * web-view branch passes no paymentMethod extra.
     */
    private void launchDodoWebView() {
        if (customChromeRedirectUrl.equals("")) {
            return;
        }
        if ("CustomChromeTab".equalsIgnoreCase(webViewType)) {
            Intent intent = new Intent(this, CustomChromeTabPaymentActivity.class);
            intent.putExtra("payURedirectionUrl", customChromeRedirectUrl);
            intent.putExtra("payUSuccessUrl", dodoRedirectionUrl);
            intent.putExtra("payUFailUrl", dodoRedirectionUrl);
            intent.putExtra("paymentMethod", "Dodo");
            intent.putExtra("from", "");

            startActivityForResult(intent, 1003);
        } else {
            Intent intent = new Intent(this, PayoneerWebViewActivity.class);
            intent.putExtra("payUSuccessUrl", dodoRedirectionUrl);
            intent.putExtra("payUFailUrl", dodoRedirectionUrl);
            intent.putExtra("payURedirectionUrl", customChromeRedirectUrl);
            intent.putExtra("from", "");

            startActivityForResult(intent, 1003);
        }
    }

    private void startHdfcPayment(JSONObject hdfcSdkPayload) {
    }

    /**
     * Submits the payment log for the selected gateway and continues the gateway flow from the response.
     */
    private void submitPaymentLog(long gatewayId, JSONObject paymentLogData, boolean afterPaymentLog) throws JSONException {
        // Clearing the trace first keeps a previous attempt's failure text out of this attempt's
        // completion.
        failureReason = "";

        final String paytmOrderRef;
        final String txnToken;
        // A non-null paymentLogData is the Paytm token response: its orderId and txnToken are
        // required, and no loader is shown on this path. Otherwise the loader appears and both
        // order values are null.
        if (paymentLogData != null) {
            paytmOrderRef = paymentLogData.getString("orderId");
            txnToken = paymentLogData.getString("txnToken");
            // Throws when the token response carries no customer id
            paymentLogData.getString("cutomerId");
        } else {
            LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
            paytmOrderRef = null;
            txnToken = null;
        }

        // orderId becomes null on each call without token data, replacing any earlier Paytm order
        // reference.
        orderId = paytmOrderRef;

        JSONObject params = new JSONObject();
        params.put("userId", userId);
        params.put("paymentTypeId", paymentTypeId);
        params.put("paymentGatewayId", gatewayId);
        // BigDecimal of the double's string keeps the value but prints it without an exponent:
        // 1.0E7 is sent as "10000000" rather than "1.0E7".
        params.put("gst", new BigDecimal("" + gstAmount).toPlainString());
        params.put("amount", new BigDecimal("" + rechargeAmount).toPlainString());
        params.put("discount", discount);
        params.put("timeZone", timeZone);
        params.put("businessId", AppConstants.businessId);
        params.put("appId", AppConstants.appId);
        // couponId comes from getLastSeenTime().
        params.put("couponId", addMoneyModel.getLastSeenTime());

        // paymentType is sent only when the priority is set (non-zero).
        if (addMoneyModel.getPriority() != 0) {
            params.put("paymentType", addMoneyModel.getPriority());
        }

        JSONObject rechargeMetaData = new JSONObject();
        // Offer and donation metadata go only when their model values are set: a non-zero
        // getLastShownTime adds the offer purchase id, and a positive getDiscountPercent adds the
        // four donation fields.
        if (addMoneyModel.getLastShownTime() != 0) {
            rechargeMetaData.put("fixedMinuteOfferPurchaseId", addMoneyModel.getLastShownTime());
        }
        if (addMoneyModel.getDiscountPercent() > 0) {
            rechargeMetaData.put("physicalDonationProductId", addMoneyModel.getExpiryTime());
            rechargeMetaData.put("totalProductDonationAmountInr", addMoneyModel.getMinAmount());
            rechargeMetaData.put("consultantId", addMoneyModel.getEndTime());
            rechargeMetaData.put("productName", addMoneyModel.getStartTime());
        }

        List<Datum> checkOutMetaDataList;
        // With a non-zero getRank and a positive getRatio the body lists two checkout items, the
        // recharge and a delivery charge, each with GST at getScale percent: fee 100 and ratio 50
        // at 18 give GST 18.0 and 9.0. Otherwise the list is null, and org.json's put with a null
        // value leaves the key out.
        if (addMoneyModel.getRank() != 0 && addMoneyModel.getRatio() > 0) {
            checkOutMetaDataList = new ArrayList<>();
            double gst = addMoneyModel.getScale();
            Datum rechargeCheckOutMetaDataForm = new Datum();
            rechargeCheckOutMetaDataForm.setAmount(addMoneyModel.getFee());
            rechargeCheckOutMetaDataForm.setGst(addMoneyModel.getFee() * gst / 100.0);
            rechargeCheckOutMetaDataForm.setTransactionType("RECHARGE");
            rechargeCheckOutMetaDataForm.setProductId(null);
            Datum deliveryCheckOutMetaDataForm = new Datum();
            deliveryCheckOutMetaDataForm.setAmount(addMoneyModel.getRatio());
            deliveryCheckOutMetaDataForm.setGst(addMoneyModel.getRatio() * gst / 100.0);
            deliveryCheckOutMetaDataForm.setTransactionType("ASTROMALL_DELIVERY_CHARGE");
            deliveryCheckOutMetaDataForm.setProductId(addMoneyModel.getRank());
            checkOutMetaDataList.add(rechargeCheckOutMetaDataForm);
            checkOutMetaDataList.add(deliveryCheckOutMetaDataForm);
        } else {
            checkOutMetaDataList = null;
        }

        JSONObject body = new JSONObject();
        body.put("paymentLog", params);
        body.put("isForeignPaypal", isForeignPaypal);
        body.put("appId", AppConstants.appId);
        body.put("membershipTypeToBuy", addMoneyModel.getSubtitle());
        body.put("membershipType", addMoneyModel.getHeader());
        body.put("isPaymentFromChatWindow", addMoneyModel.getEnabled());
        body.put("flow", "2");
        body.put("activatePayLaterToggleActive", activatePayLaterToggleActive);
        // 0 means unset for both ids, and is sent as "".
        body.put("subscriptionId", addMoneyModel.getStartTime() == 0 ? "" : addMoneyModel.getStartTime());
        body.put("consultantId", addMoneyModel.getEndTime() != 0 ? addMoneyModel.getEndTime() : "");
        body.put("recurringMandate", isRecurringMandate);
        body.put("checkOutMetaDataForm", checkOutMetaDataList);
        // Source levels from AnalyticsLogger are sent only when non-empty.
        if (!AnalyticsLogger.sourceLevel1.isEmpty()) {
            body.put("sourceL1", AnalyticsLogger.sourceLevel1);
        }
        if (!AnalyticsLogger.sourceLevel2.isEmpty()) {
            body.put("sourceL2", AnalyticsLogger.sourceLevel2);
        }
        if (!AnalyticsLogger.sourceLevel3.isEmpty()) {
            body.put("sourceL3", AnalyticsLogger.sourceLevel3);
        }

        body.put("isCustomRechargeAmount", isCustomRechargeAmount);
        if (isUpiRecurring) {
            body.put("isUpiRecurring", isUpiRecurring);
        }
        body.put("rechargeMetaData", rechargeMetaData);
        // Paytm logs carry the Paytm order reference as transactionId, and when it is null the key
        // is left out; other gateways send isForeignStripe instead.
        if (gatewayId == paytmGatewayId) {
            body.put("transactionId", paytmOrderRef);
        } else {
            body.put("isForeignStripe", isForeignStripe);
        }
        if (addMoneyModel.getOrder() > 0) {
            body.put("subscriptionSkuId", addMoneyModel.getOrder());
        }

        try {
            // Both DTO strings from the model must be valid JSON objects; a malformed or absent
            // one is skipped with a stack trace and the request still goes out.
            String paymentDto = addMoneyModel.getHint();
            if (!paymentDto.isEmpty()) {
                body.put("paymentMethodDto", new JSONObject(paymentDto));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String offerDto = addMoneyModel.getActionUrl();
            if (!offerDto.isEmpty()) {
                body.put("paymentOfferConfig", new JSONObject(offerDto));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // placeOfSupply and checkoutSessionId are added only when non-empty.
        String placeOfSupply = addMoneyModel.getDeepLink();
        if (placeOfSupply != null && !placeOfSupply.isEmpty()) {
            body.put("placeOfSupply", placeOfSupply);
        }

        String checkoutSessionId = addMoneyModel.getTooltip();
        if (checkoutSessionId != null && !checkoutSessionId.isEmpty()) {
            body.put("checkoutSessionId", checkoutSessionId);
        }

        // Handles the payment log response. A non-success status shows the server's reason as a
        // toast and stops. On success it reads verification and success-card settings, then either
        // completes a one-tap payment at once or stores the per-gateway ids, URLs and tokens and
        // launches the gateway. Any exception is recorded and the flow stops with the activity
        // open.
        Response.Listener<JSONObject> paymentLogListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject responseJsonObject = new JSONObject(String.valueOf(response));
                    String status = responseJsonObject.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        JSONObject object = responseJsonObject.getJSONObject("data");

                        // Without paymentVerificationObject the timer returns to -1, so
                        // finishPaymentFlow completes directly.
                        if (responseJsonObject.has("paymentVerificationObject") && !responseJsonObject.isNull("paymentVerificationObject")) {
                            JSONObject paymentVerificationObject = responseJsonObject.getJSONObject("paymentVerificationObject");
                            timerDuration = paymentVerificationObject.getLong("timerDuration");
                        } else {
                            timerDuration = -1;
                        }

                        paymentSuccessDto = responseJsonObject.has("successCardDetails") && !responseJsonObject.isNull("successCardDetails") ? new Gson().
                                fromJson(responseJsonObject.getJSONObject("successCardDetails").toString(), PaymentSuccessDialogDto.class) : new PaymentSuccessDialogDto();

                        // A one-tap payment arrives already completed; the fields below are not
                        // read on that path.
                        if (object.has("completeLogResponseForOneTapPayment") && !object.isNull("completeLogResponseForOneTapPayment")) {
                            JSONObject logResObj = object.getJSONObject("completeLogResponseForOneTapPayment");
                            handleCompletedPayment(logResObj);
                        } else {

                            if (object.has("recurringMandate") && !object.isNull("recurringMandate")) {
                                isRecurringMandate = object.getBoolean("recurringMandate");
                            } else {
                                isRecurringMandate = false;
                            }

                            if (object.has("isFirstRecharge") && !object.isNull("isFirstRecharge")) {
                                isFirstRecharge = object.getBoolean("isFirstRecharge");
                                if (isFirstRecharge) {
                                    firstRechargeLabel = "Yes";
                                } else {
                                    firstRechargeLabel = "No";
                                }
                            }

                            if (object.has("registerDays") && !object.isNull("registerDays")) {
                                registerDays = object.getInt("registerDays");
                            }

                            if (object.has("noOfDaysFromFirstRecharge") && !object.isNull("noOfDaysFromFirstRecharge")) {
                                daysFromFirstRecharge = object.getInt("noOfDaysFromFirstRecharge");
                            }

                            if (object.has("hdfcSdkPayload") && !object.isNull("hdfcSdkPayload")) {
                                hdfcSdkPayload = object.getJSONObject("hdfcSdkPayload");
                            }
                            // Paytm info is used only with the new Paytm flow enabled; a missing
                            // callback URL or merchant id falls back to the environment constants,
                            // replacing what setPaymentKeys or an earlier response stored in the
                            // static fields.
                            if (object.has("paytmTransactionInfo") && !object.isNull("paytmTransactionInfo") && isPaytmEnabled) {
                                JSONObject paytmInfo = object.getJSONObject("paytmTransactionInfo");
                                if (paytmInfo.has("callBackUrl") && !paytmInfo.isNull("callBackUrl")) {
                                    paytmCallbackUrl = paytmInfo.getString("callBackUrl");
                                } else {
                                    paytmCallbackUrl = AppConstants.isTestEnvironment ? AppConstants.paytmCallbackUrlTest : AppConstants.paytmCallbackUrlLive;
                                }
                                if (paytmInfo.has("merchantId") && !paytmInfo.isNull("merchantId")) {
                                    paytmMerchantId = paytmInfo.getString("merchantId");
                                } else {
                                    paytmMerchantId = AppConstants.isTestEnvironment ? AppConstants.paytmMerchantIdTest : AppConstants.paytmMerchantIdLive;

                                }
                                if (paytmInfo.has("orderId") && !paytmInfo.isNull("orderId")) {
                                    paytmOrderId = paytmInfo.getString("orderId");
                                }

                                if (paytmInfo.has("txnToken") && !paytmInfo.isNull("txnToken")) {
                                    paytmTxnToken = paytmInfo.getString("txnToken");
                                }

                            }

                            if (object.has("razorpaySdkPayload") && !object.isNull("razorpaySdkPayload")) {
                                razorpaySdkPayload = object.getJSONObject("razorpaySdkPayload");
                            }
                            if (object.has("razorpayCustomerId") && !object.isNull("razorpayCustomerId")) {
                                razorpayCustomerId = object.getString("razorpayCustomerId");
                            }
                            // PG click events fire here, after the server accepted the log, and
                            // only for highlighted models.
                            if (addMoneyModel.getHighlighted()) {
                                Utilities.logPaymentEvent(firebaseAnalytics, firstRechargeLabel, gatewayName, pgName, pgMethod, payableAmount, "PG_Main_flow", "flow_1", "Wallet_recharge_PG_click");
                                Utilities.trackCleverTapGatewayPayment(cleverTapApi, firstRechargeLabel, gatewayName, pgName, pgMethod, payableAmount, "PG_Main_flow", "flow_1", "Wallet_recharge_PG_click");

                            }

                            if (object.has("razorpayOrderId") && !object.isNull("razorpayOrderId")) {
                                razorpayOrderId = object.getString("razorpayOrderId");
                            }
                            try {
                                // transactionId keeps its previous value when the response lacks
                                // one.
                                if (object.has("transactionId") && !object.isNull("transactionId")) {
                                    transactionId = object.getString("transactionId");
                                }

                                if (object.has("razorpayOrderId") && !object.isNull("razorpayOrderId")) {
                                    razorpayOrderNumber = object.getString("razorpayOrderId");
                                }

                                paymentGatewayTxnId = object.optString("paymentGatewayTransactionId");
                            } catch (Exception e) {
                                e.printStackTrace();
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                            // Gateway-specific ids fall back to "-1" when the response omits them,
                            // so the later completion still carries a value.
                            if (gatewayId == hdfcGatewayId) {
                                if (object.has("paymentGatewayTransactionId") && !object.isNull("paymentGatewayTransactionId")) {
                                    cachedTransactionId = object.getString("paymentGatewayTransactionId");
                                } else {
                                    cachedTransactionId = "-1";
                                }
                            }

                            if (gatewayId == xpayGatewayId) {
                                if (object.has("paymentGatewayTransactionId") && !object.isNull("paymentGatewayTransactionId")) {
                                    xpayTxnId = object.getString("paymentGatewayTransactionId");
                                } else {
                                    xpayTxnId = "-1";
                                }
                            }

                            // paymentLink and redirectionUrl fill the xpay URLs for any gateway
                            // and reset them to "" when missing.
                            if (object.has("paymentLink") && !object.isNull("paymentLink")) {
                                xpayRedirectUrl = object.getString("paymentLink");
                            } else {
                                xpayRedirectUrl = "";
                            }

                            if (object.has("redirectionUrl") && !object.isNull("redirectionUrl")) {
                                xpaySuccessUrl = object.getString("redirectionUrl");
                            } else {
                                xpaySuccessUrl = "";
                            }

                            if (gatewayId == dodoGatewayId) {
                                if (object.has("paymentGatewayTransactionId") && !object.isNull("paymentGatewayTransactionId")) {
                                    intentTransactionRef = object.getString("paymentGatewayTransactionId");
                                } else {
                                    intentTransactionRef = "-1";
                                }

                                if (object.has("paymentLink") && !object.isNull("paymentLink")) {
                                    customChromeRedirectUrl = object.getString("paymentLink");
                                } else {
                                    customChromeRedirectUrl = "";
                                }

                                if (object.has("redirectionUrl") && !object.isNull("redirectionUrl")) {
                                    dodoRedirectionUrl = object.getString("redirectionUrl");
                                } else {
                                    dodoRedirectionUrl = "";
                                }
                            }

                            webViewType = object.optString("webViewType", "");

                            // A upiPaymentLink takes precedence over every gateway branch: the app
                            // package from getLabel receives the deep link and the gateway's own
                            // launcher does not run.
                            if (object.has("upiPaymentLink") && !object.isNull("upiPaymentLink")) {

                                String upiAppPackage = addMoneyModel.getLabel();
                                launchUpiApp(upiAppPackage, Uri.parse(object.getString("upiPaymentLink")));

                            } else if (gatewayId == paytmGatewayId) {
                                // The new Paytm flow uses the order and token from
                                // paytmTransactionInfo, the old one the values from the token
                                // response.
                                if (isPaytmEnabled) {
                                    startPaytmTransaction(paytmOrderId, paytmTxnToken);
                                } else {
                                    startPaytmTransaction(orderId, txnToken);
                                }
                            } else if (gatewayId == payoneerId) {
                                if (object.has("payoneerSuccessUrl") && !object.isNull("payoneerSuccessUrl")) {
                                    payoneerSuccessUrl = object.getString("payoneerSuccessUrl");
                                }
                                if (object.has("payoneerFailUrl") && !object.isNull("payoneerFailUrl")) {
                                    payoneerFailUrl = object.getString("payoneerFailUrl");
                                }
                                if (object.has("payoneerRedirectUrl") && !object.isNull("payoneerRedirectUrl")) {
                                    payoneerRedirectUrl = object.getString("payoneerRedirectUrl");
                                }
                                startGatewayFlow(false, transactionId);
                            } else if (gatewayId == payuGatewayId) {
                                // PayU needs all four fields; a missing one throws, the outer
                                // catch records it, and PayU is not opened.
                                transactionHash = object.getString("transactionHash");
                                payUSuccessUrl = object.getString("payUSuccessUrl");
                                payUFailUrl = object.getString("payUFailUrl");
                                payURedirectUrl = object.getString("payURedirectionUrl");
                                startGatewayFlow(false, transactionId);
                            } else if (gatewayId == stripeGatewayId) {
                                // Stripe continues only when stripePaymentDTO is present; without
                                // it nothing is launched and the activity stays open.
                                if (object.has("stripePaymentDTO") && !object.isNull("stripePaymentDTO")) {
                                    stripePaymentDto = object.getJSONObject("stripePaymentDTO");
                                    stripeClientSecret = stripePaymentDto.getString("clientSecret");
                                    stripePublishKey = stripePaymentDto.getString("stripePublishKey");
                                    stripeTransactionId = stripePaymentDto.getString("transactionId");
                                    startGatewayFlow(false, transactionId);
                                }
                            } else {
                                // The remaining gateways launch through startGatewayFlow with
                                // beforePaymentLog false, which picks the launcher from
                                // paymentMode.
                                startGatewayFlow(false, transactionId);
                            }

                        }
                    } else {
                        Utilities.showShortToast(PaymentHelperActivity.this, responseJsonObject.getString("reason"));

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        };
        // A failure of the request itself goes to onVolleyError.
        JsonObjectRequest paymentRequest = new JsonObjectRequest(Request.Method.POST, AppConstants.createPaymentLogUrl, body, paymentLogListener, this::onVolleyError) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString(AppConstants.authPrefKey, ""));
                headers.put("id", "" + preferences.getLong("id", -1L));
                headers.put("app_id", "" + AppConstants.appId);
                headers.put("business_id", "" + AppConstants.businessId);
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("time_zone", preferences.getString("user_time_zone", ""));

                return headers;
            }

        };
        // 60 s timeout and no retry for creating the log.
        paymentRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
        AppController.getInstance().addToRequestQueue(paymentRequest);
    }

    /**
     * Reports the outcome to the server and hands its answer, together with the locally known
     * status, to handlePaymentStatusResponse. All values travel in the query string of a POST, and
     * the loader stays up until a response handler hides it. Network errors go to
     * onCompleteLogError.
     */
    public void submitCompleteLog(String status, String txnId, String gatewayTxnId) {
        Logger.logDebug("completeLog hit with show dialog");
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
        String url;
        try {
            // Example: a cancelled Stripe sheet sends txStatus=FAILED,
            // failureTraceInfo=PaymentSheetResult.Canceled and the Stripe transaction id as
            // paymentGatewayTxID.
            url = AppConstants.completePaymentLogUrl + "?txID=" + URLEncoder.encode("" + txnId, "UTF-8")
                    + "&txStatus=" + URLEncoder.encode("" + status, "UTF-8")
                    + "&paymentTypeId=" + URLEncoder.encode("" + paymentTypeId, "UTF-8")
                    + "&isForeignPaypal=" + URLEncoder.encode("" + isForeignPaypal, "UTF-8")
                    + "&failureTraceInfo=" + URLEncoder.encode(failureReason, "UTF-8")
                    + "&isForeignStripe=" + URLEncoder.encode("" + isForeignStripe, "UTF-8")
                    + "&paymentGatewayTxID=" + URLEncoder.encode("" + gatewayTxnId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not reached
            // in practice.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            url = null;
        }
        Utilities.ignoreConfigValueTwo("Payment COMPLETE url", url);
        StringRequest completeRequest = new StringRequest(Request.Method.POST, url, response -> handlePaymentStatusResponse(status, response), this::onCompleteLogError) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString(AppConstants.authPrefKey, ""));
                headers.put("id", "" + preferences.getLong("id", -1L));
                headers.put("app_id", "" + AppConstants.appId);
                headers.put("business_id", "" + AppConstants.businessId);
                headers.put("version", preferences.getString("app_version", ""));

                return headers;
            }

        };
        completeRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
        AppController.getInstance().addToRequestQueue(completeRequest);
    }

    /**
     * Combines the server's answer with the client's status, after reading an optional
     * paymentSuccessDialog. Server success with a local COMPLETED fires purchase analytics and
     * shows a success dialog, or finishes at once when the model's getVisible is false; server
     * success with a local failure shows the failure dialog. A non-success answer shows
     * failureMessage for a local COMPLETED and the failure dialog otherwise. An unparseable body
     * only hides the loader.
     */
    private void handlePaymentStatusResponse(String status, String response) {
        JSONObject responseJsonObject;
        try {
            responseJsonObject = new JSONObject(response);
            // A dialog that Gson or the mapper rejects leaves hasPaymentSuccessDialog false, so
            // the default success dialog is used.
            if (responseJsonObject.has("paymentSuccessDialog") && !responseJsonObject.isNull("paymentSuccessDialog")) {
                hasPaymentSuccessDialog = true;

                JSONObject paymentSuccessDialogJsonObject = responseJsonObject.getJSONObject("paymentSuccessDialog");
                try {
                    Gson gson = new Gson();
                    GeneralPaymentSuccessDialogDto paymentSuccessDialog = gson.fromJson(paymentSuccessDialogJsonObject.toString(), GeneralPaymentSuccessDialogDto.class);

                    paymentSuccessDialogData = PaymentDtoMappers.toPaymentSuccessDialogModel(paymentSuccessDialog);
                } catch (Exception e) {
                    hasPaymentSuccessDialog = false;
                    e.printStackTrace();
                }

            } else {
                hasPaymentSuccessDialog = false;
            }
        } catch (JSONException e1) {
            LoaderDialogHelper.dismissLoader();
            e1.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e1);
            return;
        }

        try {
            if (responseJsonObject.getString("status").equalsIgnoreCase("success")) {
                // The polling trigger fires before the finishing check.
                Utilities.handlePollingTrigger("paymentTrigger");
                if (isFinishing()) {
                    return;
                }
                if (status.equalsIgnoreCase(statusCompleted)) {
                    // data is read as text and re-parsed, so it may be a nested object or a JSON
                    // string; a missing data key throws into the JSONException catch.
                    JSONObject dataJsonObject = new JSONObject(responseJsonObject.getString("data"));
                    if (dataJsonObject.has("noOfRecharge") && !dataJsonObject.isNull("noOfRecharge")) {
                        noOfRecharge = dataJsonObject.getInt("noOfRecharge");
                    } else {
                        noOfRecharge = 0;
                    }

                    if (noOfRecharge == 1) {
                        Utilities.logFacebookPurchaseEvent(this, "Spent_credit_1");
                    } else if (noOfRecharge == 2) {
                        Utilities.logFacebookPurchaseEvent(this, "Spent_credit_2");
                    } else if (noOfRecharge == 3) {
                        Utilities.logFacebookPurchaseEvent(this, "Spent_credit_3");
                    } else if (noOfRecharge == 4) {
                        Utilities.logFacebookPurchaseEvent(this, "Spent_credit_4");
                    } else if (noOfRecharge == 5) {
                        Utilities.logFacebookPurchaseEvent(this, "Spent_credit_5");
                    }

                    if (registerDays <= 2) {
                        Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "sc_2", "wallet_recharge");
                        Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "sc_2", "wallet_recharge");
                        Utilities.trackCleverTapGatewayRecharge(cleverTapApi, this, productName, "INR", transactionId, rechargeAmount, "Completed", "sc_2", "wallet_recharge", pgMethod, pgName, noOfRecharge, gatewayName);
                        Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "sc_2", "wallet_recharge");

                    }

                    // Same tiers as handleCompletedPayment with CleverTap wallet-recharge events
                    // added, here using the values from the payment log response. Example: a first
                    // recharge with registerDays 10 outside Asia/Calcutta fires SC_7_SJ,
                    // purchase_f, the 8-to-29 set and its start_journey_f extras.
                    if (isFirstRecharge) {

                        Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "SC_7_SJ", "wallet_recharge");
                        Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "SC_7_SJ", "wallet_recharge");
                        Utilities.trackCleverTapGatewayRecharge(cleverTapApi, this, productName, "INR", transactionId, rechargeAmount, "Completed", "SC_7_SJ", "wallet_recharge", pgMethod, pgName, noOfRecharge, gatewayName);
                        Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "SC_7_SJ", "wallet_recharge");

                        if (!timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "purchase_f", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "purchase_f", "wallet_recharge");
                            Utilities.trackCleverTapGatewayRecharge(cleverTapApi, this, productName, "INR", transactionId, rechargeAmount, "Completed", "purchase_f", "wallet_recharge", pgMethod, pgName, noOfRecharge, gatewayName);
                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "purchase_f", "wallet_recharge");

                        }

                        if (registerDays < 7) {
                            Utilities.trackCleverTapGatewayRecharge(cleverTapApi, this, productName, "INR", transactionId, rechargeAmount, "Completed", "purchase", "wallet_recharge", pgMethod, pgName, noOfRecharge, gatewayName);
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "acquisition", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "start_journey", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "Achieved_Level", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "spent_credit", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "sc_30", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "sc_7", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "acquisition", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "start_journey", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "spent_credit", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "sc_30", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "sc_7", "wallet_recharge");

                            Utilities.trackCleverTapGatewayRecharge(cleverTapApi, this, productName, "INR", transactionId, rechargeAmount, "Completed", "acquisition", "wallet_recharge", pgMethod, pgName, noOfRecharge, gatewayName);
                            Utilities.trackCleverTapGatewayRecharge(cleverTapApi, this, productName, "INR", transactionId, rechargeAmount, "Completed", "start_journey", "wallet_recharge", pgMethod, pgName, noOfRecharge, gatewayName);
                            Utilities.trackCleverTapGatewayRecharge(cleverTapApi, this, productName, "INR", transactionId, rechargeAmount, "Completed", "spent_credit", "wallet_recharge", pgMethod, pgName, noOfRecharge, gatewayName);
                            Utilities.trackCleverTapGatewayRecharge(cleverTapApi, this, productName, "INR", transactionId, rechargeAmount, "Completed", "sc_30", "wallet_recharge", pgMethod, pgName, noOfRecharge, gatewayName);
                            Utilities.trackCleverTapGatewayRecharge(cleverTapApi, this, productName, "INR", transactionId, rechargeAmount, "Completed", "sc_7", "wallet_recharge", pgMethod, pgName, noOfRecharge, gatewayName);
                            Utilities.trackCleverTapWalletRecharge(cleverTapApi, this, "INR", userId, rechargeAmount, "purchase");

                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "start_journey", "wallet_recharge");
                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "spent_credit", "wallet_recharge");
                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "sc_30", "wallet_recharge");
                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "sc_7", "wallet_recharge");

                            if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                                Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "acquisition_f", "wallet_recharge");
                                Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "start_journey_f", "wallet_recharge");
                                Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "acquisition_f", "wallet_recharge");
                                Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "start_journey_f", "wallet_recharge");
                                Utilities.trackCleverTapGatewayRecharge(cleverTapApi, this, productName, "INR", transactionId, rechargeAmount, "Completed", "acquisition_f", "wallet_recharge", pgMethod, pgName, noOfRecharge, gatewayName);
                                Utilities.trackCleverTapGatewayRecharge(cleverTapApi, this, productName, "INR", transactionId, rechargeAmount, "Completed", "start_journey_f", "wallet_recharge", pgMethod, pgName, noOfRecharge, gatewayName);
                                Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "acquisition_f", "wallet_recharge");
                                Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "start_journey_f", "wallet_recharge");

                            }

                        } else if (registerDays > 7 && registerDays < 30) {
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "start_journey", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "Achieved_Level", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "spent_credit", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "Sc_30", "wallet_recharge");

                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "start_journey", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "Sc_30", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "spent_credit", "wallet_recharge");

                            Utilities.trackCleverTapGatewayRecharge(cleverTapApi, this, productName, "INR", transactionId, rechargeAmount, "Completed", "start_journey", "wallet_recharge", pgMethod, pgName, noOfRecharge, gatewayName);
                            Utilities.trackCleverTapGatewayRecharge(cleverTapApi, this, productName, "INR", transactionId, rechargeAmount, "Completed", "spent_credit", "wallet_recharge", pgMethod, pgName, noOfRecharge, gatewayName);
                            Utilities.trackCleverTapGatewayRecharge(cleverTapApi, this, productName, "INR", transactionId, rechargeAmount, "Completed", "sc_30", "wallet_recharge", pgMethod, pgName, noOfRecharge, gatewayName);

                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "start_journey", "wallet_recharge");
                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "spent_credit", "wallet_recharge");
                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "sc_30", "wallet_recharge");
                            Utilities.trackCleverTapWalletRecharge(cleverTapApi, this, "INR", userId, rechargeAmount, "purchase");

                            if (!timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                                Utilities.trackCleverTapGatewayRecharge(cleverTapApi, this, productName, "INR", transactionId, rechargeAmount, "Completed", "purchase", "wallet_recharge", pgMethod, pgName, noOfRecharge, gatewayName);
                                Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "start_journey_f", "wallet_recharge");
                                Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "start_journey_f", "wallet_recharge");
                                Utilities.trackCleverTapGatewayRecharge(cleverTapApi, this, productName, "INR", transactionId, rechargeAmount, "Completed", "start_journey_f", "wallet_recharge", pgMethod, pgName, noOfRecharge, gatewayName);
                                Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "start_journey_f", "wallet_recharge");


                            }

                        } else if (registerDays > 30) {

                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "spent_credit", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "start_journey", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "Achieved_Level", "wallet_recharge");

                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "spent_credit", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "start_journey", "wallet_recharge");

                            Utilities.trackCleverTapGatewayRecharge(cleverTapApi, this, productName, "INR", transactionId, rechargeAmount, "Completed", "spent_credit", "wallet_recharge", pgMethod, pgName, noOfRecharge, gatewayName);
                            Utilities.trackCleverTapGatewayRecharge(cleverTapApi, this, productName, "INR", transactionId, rechargeAmount, "Completed", "start_journey", "wallet_recharge", pgMethod, pgName, noOfRecharge, gatewayName);
                            Utilities.trackCleverTapWalletRecharge(cleverTapApi, this, "INR", userId, rechargeAmount, "purchase");

                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "spent_credit", "wallet_recharge");
                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "start_journey", "wallet_recharge");

                            if (!timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                                Utilities.trackCleverTapGatewayRecharge(cleverTapApi, this, productName, "INR", transactionId, rechargeAmount, "Completed", "purchase", "wallet_recharge", pgMethod, pgName, noOfRecharge, gatewayName);
                                Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "start_journey_f", "wallet_recharge");
                                Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "start_journey_f", "wallet_recharge");
                                Utilities.trackCleverTapGatewayRecharge(cleverTapApi, this, productName, "INR", transactionId, rechargeAmount, "Completed", "start_journey_f", "wallet_recharge", pgMethod, pgName, noOfRecharge, gatewayName);
                                Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "start_journey_f", "wallet_recharge");


                            }

                        }
                    } else {
                        if (daysFromFirstRecharge >= 0 && daysFromFirstRecharge < 7) {
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "SC_7_SJ", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "SC_7_SJ", "wallet_recharge");
                            Utilities.trackCleverTapGatewayRecharge(cleverTapApi, this, productName, "INR", transactionId, rechargeAmount, "Completed", "SC_7_SJ", "wallet_recharge", pgMethod, pgName, noOfRecharge, gatewayName);
                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "SC_7_SJ", "wallet_recharge");

                        }

                        if (registerDays < 7) {
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "spent_credit", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "sc_30", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "sc_7", "wallet_recharge");

                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "spent_credit", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "sc_30", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "sc_7", "wallet_recharge");

                            Utilities.trackCleverTapGatewayRecharge(cleverTapApi, this, productName, "INR", transactionId, rechargeAmount, "Completed", "spent_credit", "wallet_recharge", pgMethod, pgName, noOfRecharge, gatewayName);
                            Utilities.trackCleverTapGatewayRecharge(cleverTapApi, this, productName, "INR", transactionId, rechargeAmount, "Completed", "sc_7", "wallet_recharge", pgMethod, pgName, noOfRecharge, gatewayName);
                            Utilities.trackCleverTapGatewayRecharge(cleverTapApi, this, productName, "INR", transactionId, rechargeAmount, "Completed", "sc_30", "wallet_recharge", pgMethod, pgName, noOfRecharge, gatewayName);
                            Utilities.trackCleverTapWalletRecharge(cleverTapApi, this, "INR", userId, rechargeAmount, "spent_credit");
                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "spent_credit", "wallet_recharge");
                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "sc_7", "wallet_recharge");
                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "sc_30", "wallet_recharge");


                        } else if (registerDays > 7 && registerDays < 30) {
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "spent_credit", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "sc_30", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "spent_credit", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "sc_30", "wallet_recharge");
                            Utilities.trackCleverTapGatewayRecharge(cleverTapApi, this, productName, "INR", transactionId, rechargeAmount, "Completed", "spent_credit", "wallet_recharge", pgMethod, pgName, noOfRecharge, gatewayName);
                            Utilities.trackCleverTapGatewayRecharge(cleverTapApi, this, productName, "INR", transactionId, rechargeAmount, "Completed", "sc_30", "wallet_recharge", pgMethod, pgName, noOfRecharge, gatewayName);

                            Utilities.trackCleverTapWalletRecharge(cleverTapApi, this, "INR", userId, rechargeAmount, "spent_credit");

                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "spent_credit", "wallet_recharge");
                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "sc_30", "wallet_recharge");

                        } else if (registerDays > 30) {

                            Utilities.trackFacebookPurchase(this, productName, "INR", transactionId, rechargeAmount, "spent_credit", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, productName, "INR", transactionId, rechargeAmount, "Completed", "spent_credit", "wallet_recharge");
                            Utilities.trackCleverTapGatewayRecharge(cleverTapApi, this, productName, "INR", transactionId, rechargeAmount, "Completed", "spent_credit", "wallet_recharge", pgMethod, pgName, noOfRecharge, gatewayName);
                            Utilities.trackCleverTapWalletRecharge(cleverTapApi, this, "INR", userId, rechargeAmount, "spent_credit");
                            Utilities.trackAppsFlyerPurchase(this, productName, "INR", transactionId, rechargeAmount, "spent_credit", "wallet_recharge");

                        }
                    }
                    // getVisible decides whether any success UI appears; the server popup is used
                    // only when it parsed and has a heading.
                    if (addMoneyModel.getVisible()) {
                        if (hasPaymentSuccessDialog && !paymentSuccessDialogData.getHeading().isEmpty()) {
                            showRechargeSuccessPopup();
                        } else {
                            showRechargeSuccessDialog();
                        }
                        new Handler().postDelayed(() -> {
                            dismissVerifyAndFinish();
                        }, 2000L);

                    } else {

                        finishWithSuccess();
                    }

                } else {
                    showPaymentFailedDialog();

                }
                LoaderDialogHelper.dismissLoader();
                return;
            }
            // Server non-success: a payment the gateway reported as completed shows the
            // configurable failureMessage, whose dismissal finishes the activity; otherwise the
            // failure dialog appears.
            LoaderDialogHelper.dismissLoader();
            Utilities.handlePollingTrigger("paymentTrigger");

            if (status.equalsIgnoreCase("COMPLETED")) {
                showGeneralDialog(failureMessage);
                return;
            }
            showPaymentFailedDialog();
        } catch (JSONException e) {
            LoaderDialogHelper.dismissLoader();
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Hides the loader and shows the Volley error; no dialog or result follows and the activity
     * stays open.
     */
    private void onCompleteLogError(VolleyError error) {
        LoaderDialogHelper.dismissLoader();
        Utilities.showVolleyError(this, error);
    }

    /**
     * Takes the server's callback URL when the token call succeeded and returned a non-empty one,
     * then submits the payment log with the whole response as Paytm token data. The log is
     * submitted even for a non-success status; a missing orderId, txnToken or cutomerId then
     * throws inside submitPaymentLog and is recorded here.
     */
    private void handlePaytmTokenResponse(String response) {
        try {
            JSONObject responseJsonObject = new JSONObject(response);
            if (responseJsonObject.getString("status").equalsIgnoreCase("success") && responseJsonObject.has("callbackUrl")
                    && !responseJsonObject.isNull("callbackUrl") && !responseJsonObject.getString("callbackUrl").equalsIgnoreCase("")) {
                paytmCallbackUrl = responseJsonObject.getString("callbackUrl");
            }
            submitPaymentLog(paymentGatewayId, responseJsonObject, false);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    private void dismissAmountDialog(Dialog dialog, View v) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            Logger.logDebug(e.toString());
        }
    }

    private void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Returns RESULT_OK with the success card DTO under creditsSuccessDto and closes the activity;
     * the success paths end here.
     */
    private void finishWithSuccess() {
        Intent result = new Intent();
        result.putExtra("creditsSuccessDto", paymentSuccessDto);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Sets the gateway id for the chosen payment mode and either launches the gateway
     * or, before the payment log exists, submits it.
     */
    public void startGatewayFlow(boolean beforePaymentLog, String orderId) throws JSONException {
        // Asia/Calcutta supports modes 0, 1 and 8 to 11; modes 2 to 6 select nothing here, so
        // paymentGatewayId keeps its previous value and no launcher runs.
        if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
            // Mode 1 requests a token in both phases; the token response itself submits the log,
            // which is why the final block skips submission for the Paytm gateway.
            if (paymentMode == 1) {
                paymentGatewayId = paytmGatewayId;
                requestPaytmToken();
            }
            if (paymentMode == 0) {
                paymentGatewayId = razorpayGatewayId;
                if (!beforePaymentLog) {
                    launchRzPayment(orderId, 1);
                }
            }
            if (paymentMode == 8) {
                paymentGatewayId = hdfcGatewayId;
                if (!beforePaymentLog) {
                    startHdfcPayment(hdfcSdkPayload);
                }
            }
            // Mode 9 only selects easepayId; nothing is launched from here.
            if (paymentMode == 9) {
                paymentGatewayId = easepayId;
            }
            if (paymentMode == 10) {
                paymentGatewayId = xpayGatewayId;
                if (!beforePaymentLog) {
                    Logger.logDebug("xpay chal rha hai 1");
                    launchXPayWebView();
                }
            }
            if (paymentMode == 11) {
                paymentGatewayId = dodoGatewayId;
                if (!beforePaymentLog) {
                    launchDodoWebView();
                }
            }
        } else {
            if (paymentMode == 1) {
                paymentGatewayId = paytmGatewayId;
                requestPaytmToken();
            }
            if (paymentMode == 0) {
                paymentGatewayId = razorpayGatewayId;
                if (!beforePaymentLog) {
                    launchRzPayment(orderId, 1);
                }
            }
            // Mode 2 shares paypalGatewayId with mode 3 but opens Razorpay Checkout with the
            // gateway 8 key.
            if (paymentMode == 2) {
                paymentGatewayId = paypalGatewayId;
                if (!beforePaymentLog) {
                    launchRzPayment(orderId, 2);
                }
            }
            if (paymentMode == 3) {
                paymentGatewayId = paypalGatewayId;
                if (!beforePaymentLog) {
                    startPayPal(orderId);
                }
            }
            if (paymentMode == 4) {
                paymentGatewayId = payuGatewayId;
                if (!beforePaymentLog) {
                    launchPayU();
                }
            }
            if (paymentMode == 5) {
                paymentGatewayId = stripeGatewayId;
                if (!beforePaymentLog) {
                    launchStripeAddressSheet();
                }
            }
            if (paymentMode == 6) {
                paymentGatewayId = payoneerId;
                if (!beforePaymentLog) {
                    launchPayoneerWebView();
                }
            }
            if (paymentMode == 8) {
                paymentGatewayId = hdfcGatewayId;
                if (!beforePaymentLog) {
                    startHdfcPayment(hdfcSdkPayload);
                }
            }
            if (paymentMode == 9) {
                paymentGatewayId = easepayId;
            }
            if (paymentMode == 10) {
                paymentGatewayId = xpayGatewayId;
                if (!beforePaymentLog) {
                    Logger.logDebug("xpay chal rha hai 1");
                    launchXPayWebView();
                }
            }
            if (paymentMode == 11) {
                paymentGatewayId = dodoGatewayId;
                if (!beforePaymentLog) {
                    launchDodoWebView();
                }
            }
        }
        // Mode 7 neither stores LAST_USED_PG nor submits a log. Otherwise the gateway id is stored
        // in both phases, and the log is submitted only before it exists and not for Paytm, whose
        // token response submits it.
        if (paymentMode != 7) {
            preferences.edit().putLong("LAST_USED_PG", paymentGatewayId).apply();
            if (beforePaymentLog && paymentGatewayId != paytmGatewayId) {
                submitPaymentLog(paymentGatewayId, null, false);
            }
        }
    }

    /**
     * Routes by the numeric gateway id in getLimit() when the model has no gateway identifier. It
     * sets pgMethod, paymentTypeId, pgName, paymentMode, the matching per-gateway id and
     * gatewayName, then starts through processPayment, or submits the log directly for UPI and id
     * 21. Id 23 asks for a billing address first unless getPreselected is true.
     */
    private void proceedToGateway(Double amount) {
        Logger.logDebug("startPayment");
        pgMethod = addMoneyModel.getType();
        paymentTypeId = addMoneyModel.getTimestamp();
        pgName = addMoneyModel.getMethodName();

        // UPI with id 6 uses Paytm mode 1 but submits the log directly, without a token response
        // and without the LAST_USED_PG update that startGatewayFlow makes.
        if (addMoneyModel.getCategory().equalsIgnoreCase("UPI") && addMoneyModel.getLimit() == 6L) {
            pgMethod = addMoneyModel.getType();
            pgName = addMoneyModel.getMethodName();
            paymentTypeId = addMoneyModel.getTimestamp();
            paymentMode = 1;
            paytmGatewayId = addMoneyModel.getLimit();
            try {
                submitPaymentLog(paytmGatewayId, null, false);
            } catch (Exception e) {
                Logger.logDebug(e.toString());
            }

        } else if (addMoneyModel.getCategory().equalsIgnoreCase("UPI")) {
            pgMethod = addMoneyModel.getType();
            paymentTypeId = addMoneyModel.getTimestamp();
            pgName = addMoneyModel.getMethodName();
            paymentMode = 0;
            razorpayGatewayId = addMoneyModel.getLimit();
            try {
                submitPaymentLog(razorpayGatewayId, null, false);
            } catch (Exception e) {
                Logger.logDebug(e.toString());
            }

        } else if (addMoneyModel.getLimit() == 9L) {
            paymentMode = 4;
            payuGatewayId = addMoneyModel.getLimit();
            gatewayName = "Payu";
            processPayment();

        } else if (addMoneyModel.getLimit() == 6L) {
            paymentMode = 1;
            paytmGatewayId = addMoneyModel.getLimit();
            gatewayName = "Paytm";
            processPayment();
        } else if (addMoneyModel.getLimit() == 4L) {
            // Amount in minor units: 0.49 gives 49, below 50, so the amount dialog shows; 0.50
            // gives 50 and the payment goes through Razorpay mode 2 with paypalGatewayId 8.
            // Parsing the string form yields the same integer.
            int paymentAmount = (int) Math.round(amount.doubleValue() * 100.0);
            if (Integer.parseInt(String.valueOf(paymentAmount)) < 50) {
                showAmountInputDialog();
            } else {
                paymentMode = 2;
                paypalGatewayId = 8L;
                isForeignPaypal = true;
                processPayment();
                // gatewayName is set after processPayment, which only queues the log request; the
                // response that reads gatewayName is delivered later on the main thread and sees
                // the new value.
                gatewayName = "Razorpay_paypal";
            }
        } else if (addMoneyModel.getLimit() == 10L) {
            paymentMode = 3;
            paypalGatewayId = addMoneyModel.getLimit();
            gatewayName = "paypal";
            processPayment();
        } else if (addMoneyModel.getLimit() == 11L) {
            paymentTypeId = addMoneyModel.getTimestamp();
            paymentMode = 5;
            isForeignStripe = true;
            stripeGatewayId = addMoneyModel.getLimit();
            gatewayName = "Stripe";
            processPayment();
        } else if (addMoneyModel.getLimit() == 17L) {
            pgMethod = addMoneyModel.getType();
            paymentTypeId = addMoneyModel.getTimestamp();
            pgName = addMoneyModel.getMethodName();
            paymentMode = 8;
            hdfcGatewayId = addMoneyModel.getLimit();
            gatewayName = "HDFC";
            processPayment();
        } else if (addMoneyModel.getLimit() == payoneerGatewayConstant) {
            paymentMode = 6;
            paymentTypeId = addMoneyModel.getTimestamp();
            payoneerId = addMoneyModel.getLimit();
            gatewayName = "Payoneer";
            processPayment();
        } else if (addMoneyModel.getLimit() == dodoGatewayConstant) {
            pgMethod = addMoneyModel.getType();
            paymentTypeId = addMoneyModel.getTimestamp();
            pgName = addMoneyModel.getMethodName();
            paymentMode = 11;
            dodoGatewayId = addMoneyModel.getLimit();
            gatewayName = "DODO";
            try {
                // With getPreselected true the dodo payment starts at once; otherwise the billing
                // address dialog must be saved first, its JSON is posted by requestBillingOrder,
                // and dismissing the dialog finishes the activity.
                if (addMoneyModel.getPreselected()) {
                    processPayment();
                } else {
                    BillingAddressDialog bad = new BillingAddressDialog(this);
                    bad.setOnSaveAddressListener(object -> requestBillingOrder(object));
                    bad.setOnDismissListener(() -> finish());
                    if (!isFinishing()) {
                        bad.show();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        } else if (addMoneyModel.getLimit() == 21L) {
            pgMethod = addMoneyModel.getType();
            paymentTypeId = addMoneyModel.getTimestamp();
            pgName = addMoneyModel.getMethodName();
            paymentMode = 9;
            easepayId = addMoneyModel.getLimit();
            gatewayName = "easepay";
            // Easepay submits the log directly; errors are rethrown unchecked and, when reached
            // from onCreate, end in its catch, which only logs them.
            try {
                submitPaymentLog(easepayId, null, false);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else if (addMoneyModel.getLimit() == 24L) {
            pgMethod = addMoneyModel.getType();
            paymentTypeId = addMoneyModel.getTimestamp();
            pgName = addMoneyModel.getMethodName();
            paymentMode = 10;
            xpayGatewayId = addMoneyModel.getLimit();
            gatewayName = "xpay";
            isXpayFlow = Boolean.TRUE;
            try {

                processPayment();

            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else {
            // Any other id is treated as Razorpay mode 0 with the model's id.
            pgMethod = addMoneyModel.getType();
            pgName = addMoneyModel.getMethodName();
            paymentTypeId = addMoneyModel.getTimestamp();
            paymentMode = 0;
            razorpayGatewayId = addMoneyModel.getLimit();
            gatewayName = "Razorpay";
            processPayment();
        }
    }


    /**
     * Posts the address JSON from the billing dialog; on success handleBillingOrderResponse starts
     * the payment. One retry with a 60 s timeout.
     */
    private void requestBillingOrder(JSONObject params) {
        JsonObjectRequest billingOrderRequest = new JsonObjectRequest(Request.Method.POST, AppConstants.billingOrderUrl, params, this::handleBillingOrderResponse, this::onBillingOrderError) {
            @Override
            public HashMap<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString(AppConstants.authPrefKey, ""));
                headers.put("id", "" + preferences.getLong("id", -1L));
                headers.put("app_id", "" + AppConstants.appId);
                headers.put("business_id", "" + AppConstants.businessId);
                headers.put("version", preferences.getString("app_version", ""));
                return headers;
            }

        };
        billingOrderRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        AppController.getInstance().addToRequestQueue(billingOrderRequest);
    }

    /**
     * Only a true success flag continues to processPayment; otherwise the server's reason is shown
     * as a toast and the activity waits. A missing success key throws and is recorded.
     */
    private void handleBillingOrderResponse(JSONObject response) {
        try {
            if (response.getBoolean("success")) {
                billingOrderPlaced = true;
                processPayment();
            } else {
                Toast.makeText(this, response.getString("reason"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Shows the server's errorMessage from the error body when it parses; a body without one, or
     * one that fails to parse, shows a generic message. Errors with no network response, such as
     * timeouts, show nothing.
     */
    private void onBillingOrderError(VolleyError error) {
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null) {
            try {
                String body = new String(networkResponse.data, "UTF-8");
                JSONObject errorJson = new JSONObject(body);
                if (errorJson.has("errorMessage") && !errorJson.isNull("errorMessage")) {
                    Toast.makeText(this, errorJson.getString("errorMessage"), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Same routing as proceedToGateway, but keyed by the gateway identifier compared with
     * PaymentGateway enum names; the id 4 route and hdfcGatewayId's id 17 route still match on
     * getLimit(). Order matters: UPI and the PAYU and PAYTM identifiers are checked before id 4,
     * so a model matching one of those never reaches the amount check.
     */
    private void processNext(Double amount) {
        Logger.logDebug("startPayment");
        pgMethod = addMoneyModel.getType();
        paymentTypeId = addMoneyModel.getTimestamp();
        pgName = addMoneyModel.getMethodName();

        // UPI with the PAYTM identifier submits directly as in proceedToGateway's id 6 case, with
        // whatever id getLimit() holds.
        if (addMoneyModel.getCategory().equalsIgnoreCase("UPI") && addMoneyModel.getGatewayIdentifier().equals(PaymentGateway.PAYTM.name())) {
            pgMethod = addMoneyModel.getType();
            pgName = addMoneyModel.getMethodName();
            paymentTypeId = addMoneyModel.getTimestamp();
            paymentMode = 1;
            paytmGatewayId = addMoneyModel.getLimit();
            try {
                submitPaymentLog(paytmGatewayId, null, false);
            } catch (Exception e) {
                Logger.logDebug(e.toString());
            }

        } else if (addMoneyModel.getCategory().equalsIgnoreCase("UPI")) {
            pgMethod = addMoneyModel.getType();
            paymentTypeId = addMoneyModel.getTimestamp();
            pgName = addMoneyModel.getMethodName();
            paymentMode = 0;
            razorpayGatewayId = addMoneyModel.getLimit();
            try {
                submitPaymentLog(razorpayGatewayId, null, false);
            } catch (Exception e) {
                Logger.logDebug(e.toString());
            }

        } else if (addMoneyModel.getGatewayIdentifier().equals(PaymentGateway.PAYU.name())) {
            paymentMode = 4;
            payuGatewayId = addMoneyModel.getLimit();
            gatewayName = "Payu";
            processPayment();
        } else if (addMoneyModel.getGatewayIdentifier().equals(PaymentGateway.PAYTM.name())) {
            paymentMode = 1;
            paytmGatewayId = addMoneyModel.getLimit();
            gatewayName = "Paytm";
            processPayment();
        } else if (addMoneyModel.getLimit() == 4L) {
            // Same minor-unit check as in proceedToGateway: under 50 shows the amount dialog, 50
            // or more pays through Razorpay mode 2 with gateway 8.
            int paymentAmount = (int) Math.round(amount.doubleValue() * 100.0);
            if (Integer.parseInt(String.valueOf(paymentAmount)) < 50) {
                showAmountInputDialog();
            } else {
                paymentMode = 2;
                paypalGatewayId = 8L;
                isForeignPaypal = true;
                processPayment();
                gatewayName = "Razorpay_paypal";
            }
        } else if (addMoneyModel.getGatewayIdentifier().equals(PaymentGateway.PAYPAL.name())) {
            paymentMode = 3;
            paypalGatewayId = addMoneyModel.getLimit();
            gatewayName = "paypal";
            processPayment();
        } else if (addMoneyModel.getGatewayIdentifier().equals(PaymentGateway.STRIPE.name())) {
            paymentTypeId = addMoneyModel.getTimestamp();
            paymentMode = 5;
            isForeignStripe = true;
            stripeGatewayId = addMoneyModel.getLimit();
            gatewayName = "Stripe";
            processPayment();
        } else if (addMoneyModel.getLimit() == 17L) {
            pgMethod = addMoneyModel.getType();
            paymentTypeId = addMoneyModel.getTimestamp();
            pgName = addMoneyModel.getMethodName();
            paymentMode = 8;
            hdfcGatewayId = addMoneyModel.getLimit();
            gatewayName = "HDFC";
            processPayment();
        } else if (addMoneyModel.getGatewayIdentifier().equals(PaymentGateway.PAYONEER.name())) {
            paymentMode = 6;
            paymentTypeId = addMoneyModel.getTimestamp();
            payoneerId = addMoneyModel.getLimit();
            gatewayName = "Payoneer";
            processPayment();
        } else if (addMoneyModel.getGatewayIdentifier().equals(PaymentGateway.DODO.name())) {
            pgMethod = addMoneyModel.getType();
            paymentTypeId = addMoneyModel.getTimestamp();
            pgName = addMoneyModel.getMethodName();
            paymentMode = 11;
            dodoGatewayId = addMoneyModel.getLimit();
            gatewayName = "DODO";
            try {
                if (addMoneyModel.getPreselected()) {
                    processPayment();
                } else {
                    BillingAddressDialog bad = new BillingAddressDialog(this);
                    bad.setOnSaveAddressListener(object -> requestBillingOrder(object));
                    bad.setOnDismissListener(() -> finish());
                    if (!isFinishing()) {
                        bad.show();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        } else if (addMoneyModel.getGatewayIdentifier().equals(PaymentGateway.EASEBUZZ.name())) {
            // The EASEBUZZ identifier routes to easepayId in mode 9 and submits the log directly.
            pgMethod = addMoneyModel.getType();
            paymentTypeId = addMoneyModel.getTimestamp();
            pgName = addMoneyModel.getMethodName();
            paymentMode = 9;
            easepayId = addMoneyModel.getLimit();
            gatewayName = "easepay";
            try {
                submitPaymentLog(easepayId, null, false);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else if (addMoneyModel.getGatewayIdentifier().equals(PaymentGateway.XPAY.name())) {
            pgMethod = addMoneyModel.getType();
            paymentTypeId = addMoneyModel.getTimestamp();
            pgName = addMoneyModel.getMethodName();
            paymentMode = 10;
            xpayGatewayId = addMoneyModel.getLimit();
            gatewayName = "xpay";
            isXpayFlow = Boolean.TRUE;
            try {

                processPayment();

            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else {
            pgMethod = addMoneyModel.getType();
            pgName = addMoneyModel.getMethodName();
            paymentTypeId = addMoneyModel.getTimestamp();
            paymentMode = 0;
            razorpayGatewayId = addMoneyModel.getLimit();
            gatewayName = "Razorpay";
            processPayment();
        }
    }
}
