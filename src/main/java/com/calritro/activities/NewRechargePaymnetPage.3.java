package com.calritro.activities;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.calritro.adapters.NewPaymentFailedAdapter;
import com.calritro.controller.AppController;
import com.calritro.payments.BottomSheetCallbackPlaceOfSupply;
import com.calritro.payments.data.GeneralPaymentSuccessDialogDto;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;

import dagger.hilt.android.AndroidEntryPoint;
import logging.Logger;
import app.payments.PaymentDtoMappers;
import product.ProductType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

@AndroidEntryPoint
public class NewRechargePaymnetPage extends NewRechargePaymentBaseActivity implements View.OnClickListener,
        NewRechargeAdapter.sendPaymentDetails, NewRechargeAdapter.paymentSelected,
        NewPaymentFailedAdapter.sendPaymentDetails, NewPaymentFailedAdapter.paymentSelected,
        BottomSheetCallbackPlaceOfSupply {
    private ImageView backIcon;
    private String paymentMode;
    private RelativeLayout retryLayout;
    private TextView titleText;
    private TextView messageText;
    private ConstraintLayout rootLayout;
    private RecyclerView paymentMethodList;
    SharedPreferences prefs;
    private TextView amountText;
    FirebaseAnalytics firebaseAnalytics;
    CleverTapAPI cleverTap;
    double amount = 0.0;
    String paymentMethod = "";
    String customerPhone = "";
    String referralCode = "";
    long paymentId = 0;
    String orderId4 = "";
    /**
     * A float literal widened to double, so the starting value is exactly 0.0.
     */
    private double walletBalance = 0.0f;
    private double gstAmount = 0.0;
    private long lastOrderId = -1;
    private boolean foreignPaypal = false;
    private String cancelReason = "";
    private int rechargeCount;
    private String selectedPlanId;
    private boolean foreignStripe;
    private String gatewayTransactionId;
    private boolean isAtCredits;
    private boolean dialogShown;
    private boolean hasSubscriptionSku;

    /**
     * Reports the outcome of a payment to the server, then, from the reply, sends analytics
     * events, updates the amount views and ends or redirects the flow. status is this side's view
     * of the outcome, orderID goes out as txID and TransactionID2 as paymentGatewayTxID.
     * paymentId, foreignPaypal, cancelReason and foreignStripe are read from fields, so they must
     * be set before this is called.
     */
    private void sendPaymentCompletion(final String status, final String orderID, String TransactionID2) {
        // The loader is hidden when the reply parses, when it fails to parse, or when encoding
        // fails. On a network error the hiding is left to processPayment.
        LoaderDialogHelper.showLoader(this, "Loading...");
        String url;
        try {

            // Everything goes in the query string, and the POST has no body. Each value is
            // URL-encoded as UTF-8. Values joined with "" first turn null into the text "null",
            // and longs and booleans into their decimal or true/false text. cancelReason has no ""
            // + in front, so it has to be non-null here. Example: orderID "A 1", status
            // "completed", paymentId 12, both foreign flags false, cancelReason "" and a null
            // TransactionID2 give
            // "?txID=A+1&txStatus=completed&paymentTypeId=12&isForeignPaypal=false&failureTraceInfo=&isForeignStripe=false&paymentGatewayTxID=null".
            url = AppConstants.PAYMENT_COMPLETE_URL + "?" + "txID" + "=" +
                    URLEncoder.encode("" + orderID,
                            "UTF-8")
                    + "&" + "txStatus" + "=" +
                    URLEncoder.encode("" + status,
                            "UTF-8")
                    + "&" + "paymentTypeId" + "=" +
                    URLEncoder.encode("" + paymentId,
                            "UTF-8")
                    + "&" + "isForeignPaypal" + "=" +
                    URLEncoder.encode("" + foreignPaypal,
                            "UTF-8")
                    + "&" + "failureTraceInfo" + "=" +
                    URLEncoder.encode(cancelReason, "UTF-8")
                    + "&" + "isForeignStripe" + "=" +
                    URLEncoder.encode("" + foreignStripe,
                            "UTF-8")
                    + "&" + "paymentGatewayTxID" + "=" +
                    URLEncoder.encode("" + TransactionID2, "UTF-8");

        } catch (UnsupportedEncodingException e1) {
            // Every Java runtime must support UTF-8, so this branch exists only because the
            // checked exception has to be handled.
            e1.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e1);
            LoaderDialogHelper.hideLoader();
            url = null;
        }
        Utilities.ignoreConfigValueTwo("Payment COMPLETE url", url);
        // Keeps a named reference to the activity for the anonymous listener and the lambdas
        // below, where a bare this would mean the listener.
        NewRechargePaymnetPage page = this;
        StringRequest request = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {

                    // A failure while dismissing the dialog is only logged, so finishPaymentFlow
                    // runs whether or not the dismissal worked.
                    private void dismissProgressAndContinue() {
                        try {
                            if (getProgressDialog(page) != null && getProgressDialog(page).isShowing()) {
                                getProgressDialog(page).dismiss();
                            }
                        } catch (Exception e) {
                            Logger.log(e.toString());
                        }
                        finishPaymentFlow(page);
                    }

                    @Override
                    public void onResponse(String response) {
                        response.trim();
                        try {
                            // If the reply is not JSON, this throws before the loader is hidden,
                            // and the catch at the end hides it instead.
                            JSONObject jsonObject = new JSONObject(response);
                            LoaderDialogHelper.hideLoader();
                            // has() is also true for an explicit JSON null, so both checks are
                            // needed before reading the object.
                            if (jsonObject.has("paymentSuccessDialog") && !jsonObject.isNull("paymentSuccessDialog")) {
                                // Set to true before parsing. It drops back to false if the dialog
                                // JSON cannot be turned into a DTO and mapped, so the flag ends up
                                // true only when a success-dialog model was stored.
                                setCashbackEligible(page, true);
                                JSONObject dialogObject =
                                        jsonObject.getJSONObject("paymentSuccessDialog");
                                try {
                                    GeneralPaymentSuccessDialogDto dto =
                                            new Gson().fromJson(
                                                    dialogObject.toString(),
                                                    GeneralPaymentSuccessDialogDto.class
                                            );
                                    setPaymentCallback(page, PaymentDtoMappers.toPaymentSuccessDialogModel(dto));
                                } catch (Exception e) {
                                    setCashbackEligible(page, false);
                                    e.printStackTrace();
                                }
                            } else setCashbackEligible(page, false);

                            // A missing "status" throws JSONException. The catch below only hides
                            // the loader, so no success, pending or failure handling runs in that
                            // case.
                            String responseStatus = jsonObject.getString("status");

                            // The server's "success" is checked first. The caller's status is only
                            // read inside each branch.
                            if (responseStatus.equalsIgnoreCase("success")) {
                                // Fired on every parsed reply, including the branch that is not
                                // "success" and the JSON-error catch.
                                Utilities.handlePollingTrigger("paymentTrigger");
                                // The purchase events and the count update below run only when the
                                // caller passed "completed" (any case) and the server confirmed
                                // it.
                                if (status.equalsIgnoreCase("completed")) {
                                    // "data" is read as a string and parsed again. getString
                                    // returns the text of a nested object, so this works whether
                                    // data is sent as an object or as a JSON-encoded string.
                                    JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
                                    if (dataObject.has("noOfRecharge")
                                            && !dataObject.isNull("noOfRecharge")) {
                                        // The server's recharge count is stored through
                                        // setFailureCount and then copied into ProductType.
                                        setFailureCount(page, dataObject.getInt("noOfRecharge"));
                                        ProductType.setRechargeCount(getFailureCount(page));
                                    } else {
                                        // When the count is missing or null, the stored count is
                                        // reset to 0 and ProductType keeps whatever value it
                                        // already held.
                                        setFailureCount(page, 0);
                                    }

                                    // Only counts 1 to 5 send a numbered event. 0 and anything
                                    // above 5 send none.
                                    if (getFailureCount(page) == 1) {
                                        Utilities.logFacebookPurchaseEvent(
                                                NewRechargePaymnetPage.this, "Spent_credit_1");
                                    } else if (getFailureCount(page) == 2) {
                                        Utilities.logFacebookPurchaseEvent(
                                                NewRechargePaymnetPage.this, "Spent_credit_2");
                                    } else if (getFailureCount(page) == 3) {
                                        Utilities.logFacebookPurchaseEvent(
                                                NewRechargePaymnetPage.this, "Spent_credit_3");
                                    } else if (getFailureCount(page) == 4) {
                                        Utilities.logFacebookPurchaseEvent(
                                                NewRechargePaymnetPage.this, "Spent_credit_4");
                                    } else if (getFailureCount(page) == 5) {
                                        Utilities.logFacebookPurchaseEvent(
                                                NewRechargePaymnetPage.this, "Spent_credit_5");
                                    }

                                    // Runs for any retry count below 2, separately from the
                                    // ladders further down, so a count of 0 or 1 also gets the
                                    // range events below.
                                    if (getRetryCount2(page) < 2) {
                                        Utilities.trackFacebookPurchase(
                                                NewRechargePaymnetPage.this, orderId4, "INR",
                                                getPaymentRef(page), getCouponDiscount(page),
                                                "sc_2", "wallet_recharge");
                                        Utilities.logFirebasePurchaseCoupon(
                                                firebaseAnalytics, NewRechargePaymnetPage.this,
                                                orderId4, "INR", getPaymentRef(page), getCouponDiscount(page),
                                                "Completed", "sc_2", "wallet_recharge");
                                        Utilities.trackCleverTapGatewayRecharge(
                                                cleverTap, NewRechargePaymnetPage.this, orderId4,
                                                "INR", getPaymentRef(page), getCouponDiscount(page),
                                                "Completed", "sc_2", "wallet_recharge",
                                                paymentMethod, customerPhone, getFailureCount(page),
                                                referralCode);
                                        Utilities.trackAdjustPurchase(
                                                NewRechargePaymnetPage.this, orderId4, "INR",
                                                getPaymentRef(page), getCouponDiscount(page),
                                                "sc_2", "wallet_recharge");
                                    }

                                    // When the popup was shown, the "SC_7_SJ" set always fires,
                                    // then the retry-count ladder. Otherwise the else branch uses
                                    // the selected index and a smaller set of events.
                                    if (isPopupShown(page)) {
                                        Utilities.trackFacebookPurchase(
                                                NewRechargePaymnetPage.this, orderId4, "INR",
                                                getPaymentRef(page), getCouponDiscount(page),
                                                "SC_7_SJ", "wallet_recharge");
                                        Utilities.logFirebasePurchaseCoupon(
                                                firebaseAnalytics, NewRechargePaymnetPage.this,
                                                orderId4, "INR", getPaymentRef(page), getCouponDiscount(page),
                                                "Completed", "SC_7_SJ", "wallet_recharge");
                                        Utilities.trackCleverTapGatewayRecharge(
                                                cleverTap, NewRechargePaymnetPage.this, orderId4,
                                                "INR", getPaymentRef(page), getCouponDiscount(page),
                                                "Completed", "SC_7_SJ", "wallet_recharge",
                                                paymentMethod, customerPhone, getFailureCount(page),
                                                referralCode);
                                        Utilities.trackAdjustPurchase(
                                                NewRechargePaymnetPage.this, orderId4, "INR",
                                                getPaymentRef(page), getCouponDiscount(page),
                                                "SC_7_SJ", "wallet_recharge");

                                        // The "_f" events fire only when getPlanName(page) is not
                                        // "Asia/Calcutta", compared without regard to case. A null
                                        // value here would throw before any of them are sent.
                                        if (!getPlanName(page).equalsIgnoreCase("Asia/Calcutta")) {
                                            Utilities.trackFacebookPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "purchase_f", "wallet_recharge");
                                            Utilities.logFirebasePurchaseCoupon(
                                                    firebaseAnalytics, NewRechargePaymnetPage.this,
                                                    orderId4, "INR", getPaymentRef(page),
                                                    getCouponDiscount(page), "Completed",
                                                    "purchase_f", "wallet_recharge");
                                            Utilities.trackCleverTapGatewayRecharge(
                                                    cleverTap, NewRechargePaymnetPage.this, orderId4,
                                                    "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "purchase_f", "wallet_recharge",
                                                    paymentMethod, customerPhone, getFailureCount(page),
                                                    referralCode);
                                            Utilities.trackAdjustPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "purchase_f", "wallet_recharge");
                                        }

                                        // Retry-count ladder: below 7, from 8 to 29, and above 30.
                                        // A count of exactly 7 or exactly 30 matches no branch, so
                                        // none of these events are sent.
                                        if (getRetryCount2(page) < 7) {
                                            Utilities.trackFacebookPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "acquisition", "wallet_recharge");
                                            Utilities.trackFacebookPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "start_journey", "wallet_recharge");
                                            Utilities.trackFacebookPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "Achieved_Level", "wallet_recharge");
                                            Utilities.trackFacebookPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "spent_credit", "wallet_recharge");
                                            Utilities.trackFacebookPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "sc_30", "wallet_recharge");
                                            // In this band the CleverTap gateway event is sent
                                            // once more with the label "purchase", besides the
                                            // per-label events below.
                                            Utilities.trackCleverTapGatewayRecharge(
                                                    cleverTap, NewRechargePaymnetPage.this, orderId4,
                                                    "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "purchase", "wallet_recharge",
                                                    paymentMethod, customerPhone, getFailureCount(page),
                                                    referralCode);
                                            Utilities.logFirebasePurchaseCoupon(
                                                    firebaseAnalytics, NewRechargePaymnetPage.this,
                                                    orderId4, "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "acquisition", "wallet_recharge");
                                            Utilities.logFirebasePurchaseCoupon(
                                                    firebaseAnalytics, NewRechargePaymnetPage.this,
                                                    orderId4, "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "start_journey", "wallet_recharge");
                                            Utilities.logFirebasePurchaseCoupon(
                                                    firebaseAnalytics, NewRechargePaymnetPage.this,
                                                    orderId4, "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "spent_credit", "wallet_recharge");
                                            Utilities.logFirebasePurchaseCoupon(
                                                    firebaseAnalytics, NewRechargePaymnetPage.this,
                                                    orderId4, "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "sc_30", "wallet_recharge");
                                            Utilities.logFirebasePurchaseCoupon(
                                                    firebaseAnalytics, NewRechargePaymnetPage.this,
                                                    orderId4, "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "sc_7", "wallet_recharge");
                                            Utilities.trackCleverTapGatewayRecharge(
                                                    cleverTap, NewRechargePaymnetPage.this, orderId4,
                                                    "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "acquisition", "wallet_recharge",
                                                    paymentMethod, customerPhone, getFailureCount(page),
                                                    referralCode);
                                            Utilities.trackCleverTapGatewayRecharge(
                                                    cleverTap, NewRechargePaymnetPage.this, orderId4,
                                                    "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "start_journey", "wallet_recharge",
                                                    paymentMethod, customerPhone, getFailureCount(page),
                                                    referralCode);
                                            // Only the "spent_credit" CleverTap event goes through
                                            // trackCleverTapGatewaySource, which also carries the
                                            // UPI id. The other labels use
                                            // trackCleverTapGatewayRecharge.
                                            Utilities.trackCleverTapGatewaySource(
                                                    cleverTap, NewRechargePaymnetPage.this, orderId4,
                                                    "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "spent_credit", "wallet_recharge",
                                                    paymentMethod, customerPhone, getFailureCount(page),
                                                    referralCode, getUpiId(page));
                                            Utilities.trackCleverTapGatewayRecharge(
                                                    cleverTap, NewRechargePaymnetPage.this, orderId4,
                                                    "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "sc_30", "wallet_recharge",
                                                    paymentMethod, customerPhone, getFailureCount(page),
                                                    referralCode);
                                            Utilities.trackCleverTapGatewayRecharge(
                                                    cleverTap, NewRechargePaymnetPage.this, orderId4,
                                                    "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "sc_7", "wallet_recharge",
                                                    paymentMethod, customerPhone, getFailureCount(page),
                                                    referralCode);
                                            // This wallet event is keyed by customer id rather
                                            // than order id. The popup branch labels it
                                            // "purchase", and the non-popup branch labels it
                                            // "spent_credit".
                                            Utilities.trackCleverTapWalletRecharge(
                                                    cleverTap, NewRechargePaymnetPage.this, "INR",
                                                    getCustomerId(page), getCouponDiscount(page), "purchase");
                                            Utilities.trackAdjustPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "acquisition", "wallet_recharge");
                                            Utilities.trackAdjustPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "start_journey", "wallet_recharge");
                                            Utilities.trackAdjustPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "spent_credit", "wallet_recharge");
                                            Utilities.trackAdjustPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "sc_30", "wallet_recharge");
                                            Utilities.trackAdjustPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "sc_7", "wallet_recharge");

                                            // Same plan-name test as above. In this band it adds
                                            // the "acquisition_f" and "start_journey_f" events on
                                            // every platform.
                                            if (!getPlanName(page).equalsIgnoreCase("Asia/Calcutta")) {
                                                Utilities.trackFacebookPurchase(
                                                        NewRechargePaymnetPage.this, orderId4, "INR",
                                                        getPaymentRef(page), getCouponDiscount(page),
                                                        "acquisition_f", "wallet_recharge");
                                                Utilities.trackFacebookPurchase(
                                                        NewRechargePaymnetPage.this, orderId4, "INR",
                                                        getPaymentRef(page), getCouponDiscount(page),
                                                        "start_journey_f", "wallet_recharge");
                                                Utilities.logFirebasePurchaseCoupon(
                                                        firebaseAnalytics, NewRechargePaymnetPage.this,
                                                        orderId4, "INR", getPaymentRef(page),
                                                        getCouponDiscount(page), "Completed",
                                                        "acquisition_f", "wallet_recharge");
                                                Utilities.logFirebasePurchaseCoupon(
                                                        firebaseAnalytics, NewRechargePaymnetPage.this,
                                                        orderId4, "INR", getPaymentRef(page),
                                                        getCouponDiscount(page), "Completed",
                                                        "start_journey_f", "wallet_recharge");
                                                Utilities.trackCleverTapGatewayRecharge(
                                                        cleverTap, NewRechargePaymnetPage.this, orderId4,
                                                        "INR", getPaymentRef(page), getCouponDiscount(page),
                                                        "Completed", "acquisition_f", "wallet_recharge",
                                                        paymentMethod, customerPhone, getFailureCount(page),
                                                        referralCode);
                                                Utilities.trackCleverTapGatewayRecharge(
                                                        cleverTap, NewRechargePaymnetPage.this, orderId4,
                                                        "INR", getPaymentRef(page), getCouponDiscount(page),
                                                        "Completed", "start_journey_f", "wallet_recharge",
                                                        paymentMethod, customerPhone, getFailureCount(page),
                                                        referralCode);
                                                Utilities.trackAdjustPurchase(
                                                        NewRechargePaymnetPage.this, orderId4, "INR",
                                                        getPaymentRef(page), getCouponDiscount(page),
                                                        "acquisition_f", "wallet_recharge");
                                                Utilities.trackAdjustPurchase(
                                                        NewRechargePaymnetPage.this, orderId4, "INR",
                                                        getPaymentRef(page), getCouponDiscount(page),
                                                        "start_journey_f", "wallet_recharge");
                                            }
                                        } else if (getRetryCount2(page) > 7 && getRetryCount2(page) < 30) {
                                            Utilities.trackFacebookPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "start_journey", "wallet_recharge");
                                            Utilities.trackFacebookPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "Achieved_Level", "wallet_recharge");
                                            Utilities.trackFacebookPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "spent_credit", "wallet_recharge");
                                            // This band sends "Sc_30" to Facebook and Firebase but
                                            // "sc_30" to CleverTap and Adjust. Each call passes
                                            // its label through exactly as written.
                                            Utilities.trackFacebookPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "Sc_30", "wallet_recharge");
                                            Utilities.logFirebasePurchaseCoupon(
                                                    firebaseAnalytics, NewRechargePaymnetPage.this,
                                                    orderId4, "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "start_journey", "wallet_recharge");
                                            Utilities.logFirebasePurchaseCoupon(
                                                    firebaseAnalytics, NewRechargePaymnetPage.this,
                                                    orderId4, "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "Sc_30", "wallet_recharge");
                                            Utilities.logFirebasePurchaseCoupon(
                                                    firebaseAnalytics, NewRechargePaymnetPage.this,
                                                    orderId4, "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "spent_credit", "wallet_recharge");
                                            Utilities.trackCleverTapGatewayRecharge(
                                                    cleverTap, NewRechargePaymnetPage.this, orderId4,
                                                    "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "start_journey", "wallet_recharge",
                                                    paymentMethod, customerPhone, getFailureCount(page),
                                                    referralCode);
                                            Utilities.trackCleverTapGatewaySource(
                                                    cleverTap, NewRechargePaymnetPage.this, orderId4,
                                                    "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "spent_credit", "wallet_recharge",
                                                    paymentMethod, customerPhone, getFailureCount(page),
                                                    referralCode, getUpiId(page));
                                            Utilities.trackCleverTapGatewayRecharge(
                                                    cleverTap, NewRechargePaymnetPage.this, orderId4,
                                                    "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "sc_30", "wallet_recharge",
                                                    paymentMethod, customerPhone, getFailureCount(page),
                                                    referralCode);
                                            Utilities.trackAdjustPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "start_journey", "wallet_recharge");
                                            Utilities.trackAdjustPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "spent_credit", "wallet_recharge");
                                            Utilities.trackAdjustPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "sc_30", "wallet_recharge");
                                            Utilities.trackCleverTapWalletRecharge(
                                                    cleverTap, NewRechargePaymnetPage.this, "INR",
                                                    getCustomerId(page), getCouponDiscount(page), "purchase");

                                            // For a non-matching plan name, this band adds a
                                            // CleverTap "purchase" event and the "start_journey_f"
                                            // events. "acquisition_f" is not sent here.
                                            if (!getPlanName(page).equalsIgnoreCase("Asia/Calcutta")) {
                                                Utilities.trackCleverTapGatewayRecharge(
                                                        cleverTap, NewRechargePaymnetPage.this, orderId4,
                                                        "INR", getPaymentRef(page), getCouponDiscount(page),
                                                        "Completed", "purchase", "wallet_recharge",
                                                        paymentMethod, customerPhone, getFailureCount(page),
                                                        referralCode);
                                                Utilities.trackAdjustPurchase(
                                                        NewRechargePaymnetPage.this, orderId4, "INR",
                                                        getPaymentRef(page), getCouponDiscount(page),
                                                        "start_journey_f", "wallet_recharge");
                                                Utilities.trackFacebookPurchase(
                                                        NewRechargePaymnetPage.this, orderId4, "INR",
                                                        getPaymentRef(page), getCouponDiscount(page),
                                                        "start_journey_f", "wallet_recharge");
                                                Utilities.logFirebasePurchaseCoupon(
                                                        firebaseAnalytics, NewRechargePaymnetPage.this,
                                                        orderId4, "INR", getPaymentRef(page),
                                                        getCouponDiscount(page), "Completed",
                                                        "start_journey_f", "wallet_recharge");
                                                Utilities.trackCleverTapGatewayRecharge(
                                                        cleverTap, NewRechargePaymnetPage.this, orderId4,
                                                        "INR", getPaymentRef(page), getCouponDiscount(page),
                                                        "Completed", "start_journey_f", "wallet_recharge",
                                                        paymentMethod, customerPhone, getFailureCount(page),
                                                        referralCode);
                                            }
                                        } else if (getRetryCount2(page) > 30) {
                                            Utilities.trackFacebookPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "spent_credit", "wallet_recharge");
                                            Utilities.trackFacebookPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "start_journey", "wallet_recharge");
                                            Utilities.trackFacebookPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "Achieved_Level", "wallet_recharge");
                                            Utilities.logFirebasePurchaseCoupon(
                                                    firebaseAnalytics, NewRechargePaymnetPage.this,
                                                    orderId4, "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "spent_credit", "wallet_recharge");
                                            Utilities.logFirebasePurchaseCoupon(
                                                    firebaseAnalytics, NewRechargePaymnetPage.this,
                                                    orderId4, "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "start_journey", "wallet_recharge");
                                            Utilities.trackCleverTapGatewaySource(
                                                    cleverTap, NewRechargePaymnetPage.this, orderId4,
                                                    "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "spent_credit", "wallet_recharge",
                                                    paymentMethod, customerPhone, getFailureCount(page),
                                                    referralCode, getUpiId(page));
                                            Utilities.trackCleverTapGatewayRecharge(
                                                    cleverTap, NewRechargePaymnetPage.this, orderId4,
                                                    "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "start_journey", "wallet_recharge",
                                                    paymentMethod, customerPhone, getFailureCount(page),
                                                    referralCode);
                                            Utilities.trackCleverTapWalletRecharge(
                                                    cleverTap, NewRechargePaymnetPage.this, "INR",
                                                    getCustomerId(page), getCouponDiscount(page), "purchase");
                                            Utilities.trackAdjustPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "spent_credit", "wallet_recharge");
                                            Utilities.trackAdjustPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "start_journey", "wallet_recharge");

                                            if (!getPlanName(page).equalsIgnoreCase("Asia/Calcutta")) {
                                                Utilities.trackCleverTapGatewayRecharge(
                                                        cleverTap, NewRechargePaymnetPage.this, orderId4,
                                                        "INR", getPaymentRef(page), getCouponDiscount(page),
                                                        "Completed", "purchase", "wallet_recharge",
                                                        paymentMethod, customerPhone, getFailureCount(page),
                                                        referralCode);
                                                Utilities.trackAdjustPurchase(
                                                        NewRechargePaymnetPage.this, orderId4, "INR",
                                                        getPaymentRef(page), getCouponDiscount(page),
                                                        "start_journey_f", "wallet_recharge");
                                                Utilities.trackFacebookPurchase(
                                                        NewRechargePaymnetPage.this, orderId4, "INR",
                                                        getPaymentRef(page), getCouponDiscount(page),
                                                        "start_journey_f", "wallet_recharge");
                                                Utilities.logFirebasePurchaseCoupon(
                                                        firebaseAnalytics, NewRechargePaymnetPage.this,
                                                        orderId4, "INR", getPaymentRef(page),
                                                        getCouponDiscount(page), "Completed",
                                                        "start_journey_f", "wallet_recharge");
                                                Utilities.trackCleverTapGatewayRecharge(
                                                        cleverTap, NewRechargePaymnetPage.this, orderId4,
                                                        "INR", getPaymentRef(page), getCouponDiscount(page),
                                                        "Completed", "start_journey_f", "wallet_recharge",
                                                        paymentMethod, customerPhone, getFailureCount(page),
                                                        referralCode);
                                            }
                                        }
                                    } else {
                                        // Without the popup, "SC_7_SJ" depends on the selected
                                        // index, which must be from 0 to 6, and not on the retry
                                        // count. A negative index sends nothing here.
                                        if (getSelectedIndex2(page) >= 0 && getSelectedIndex2(page) < 7) {
                                            Utilities.trackFacebookPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "SC_7_SJ", "wallet_recharge");
                                            Utilities.logFirebasePurchaseCoupon(
                                                    firebaseAnalytics, NewRechargePaymnetPage.this,
                                                    orderId4, "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "SC_7_SJ", "wallet_recharge");
                                            Utilities.trackCleverTapGatewayRecharge(
                                                    cleverTap, NewRechargePaymnetPage.this, orderId4,
                                                    "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "SC_7_SJ", "wallet_recharge",
                                                    paymentMethod, customerPhone, getFailureCount(page),
                                                    referralCode);
                                            Utilities.trackAdjustPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "SC_7_SJ", "wallet_recharge");
                                        }

                                        // The non-popup ladder uses the same bounds, so again a
                                        // count of exactly 7 or 30 sends nothing. No plan-name
                                        // "_f" events are sent on this path.
                                        if (getRetryCount2(page) < 7) {
                                            Utilities.trackFacebookPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "spent_credit", "wallet_recharge");
                                            Utilities.trackFacebookPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "sc_30", "wallet_recharge");
                                            Utilities.logFirebasePurchaseCoupon(
                                                    firebaseAnalytics, NewRechargePaymnetPage.this,
                                                    orderId4, "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "spent_credit", "wallet_recharge");
                                            Utilities.logFirebasePurchaseCoupon(
                                                    firebaseAnalytics, NewRechargePaymnetPage.this,
                                                    orderId4, "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "sc_30", "wallet_recharge");
                                            Utilities.logFirebasePurchaseCoupon(
                                                    firebaseAnalytics, NewRechargePaymnetPage.this,
                                                    orderId4, "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "sc_7", "wallet_recharge");
                                            Utilities.trackCleverTapGatewaySource(
                                                    cleverTap, NewRechargePaymnetPage.this, orderId4,
                                                    "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "spent_credit", "wallet_recharge",
                                                    paymentMethod, customerPhone, getFailureCount(page),
                                                    referralCode, getUpiId(page));
                                            Utilities.trackCleverTapGatewayRecharge(
                                                    cleverTap, NewRechargePaymnetPage.this, orderId4,
                                                    "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "sc_7", "wallet_recharge",
                                                    paymentMethod, customerPhone, getFailureCount(page),
                                                    referralCode);
                                            Utilities.trackCleverTapGatewayRecharge(
                                                    cleverTap, NewRechargePaymnetPage.this, orderId4,
                                                    "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "sc_30", "wallet_recharge",
                                                    paymentMethod, customerPhone, getFailureCount(page),
                                                    referralCode);
                                            // In the non-popup path the wallet event carries
                                            // "spent_credit" instead of "purchase".
                                            Utilities.trackCleverTapWalletRecharge(
                                                    cleverTap, NewRechargePaymnetPage.this, "INR",
                                                    getCustomerId(page), getCouponDiscount(page), "spent_credit");
                                            Utilities.trackAdjustPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "spent_credit", "wallet_recharge");
                                            Utilities.trackAdjustPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "sc_7", "wallet_recharge");
                                            Utilities.trackAdjustPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "sc_30", "wallet_recharge");
                                        } else if (getRetryCount2(page) > 7 && getRetryCount2(page) < 30) {
                                            Utilities.trackFacebookPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "spent_credit", "wallet_recharge");
                                            Utilities.trackFacebookPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "sc_30", "wallet_recharge");
                                            Utilities.logFirebasePurchaseCoupon(
                                                    firebaseAnalytics, NewRechargePaymnetPage.this,
                                                    orderId4, "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "spent_credit", "wallet_recharge");
                                            Utilities.logFirebasePurchaseCoupon(
                                                    firebaseAnalytics, NewRechargePaymnetPage.this,
                                                    orderId4, "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "sc_30", "wallet_recharge");
                                            Utilities.trackCleverTapGatewaySource(
                                                    cleverTap, NewRechargePaymnetPage.this, orderId4,
                                                    "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "spent_credit", "wallet_recharge",
                                                    paymentMethod, customerPhone, getFailureCount(page),
                                                    referralCode, getUpiId(page));
                                            Utilities.trackCleverTapGatewayRecharge(
                                                    cleverTap, NewRechargePaymnetPage.this, orderId4,
                                                    "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "sc_30", "wallet_recharge",
                                                    paymentMethod, customerPhone, getFailureCount(page),
                                                    referralCode);
                                            Utilities.trackCleverTapWalletRecharge(
                                                    cleverTap, NewRechargePaymnetPage.this, "INR",
                                                    getCustomerId(page), getCouponDiscount(page), "spent_credit");
                                            Utilities.trackAdjustPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "spent_credit", "wallet_recharge");
                                            Utilities.trackAdjustPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "sc_30", "wallet_recharge");
                                        } else if (getRetryCount2(page) > 30) {
                                            Utilities.trackFacebookPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "spent_credit", "wallet_recharge");
                                            Utilities.logFirebasePurchaseCoupon(
                                                    firebaseAnalytics, NewRechargePaymnetPage.this,
                                                    orderId4, "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "spent_credit", "wallet_recharge");
                                            Utilities.trackCleverTapGatewaySource(
                                                    cleverTap, NewRechargePaymnetPage.this, orderId4,
                                                    "INR", getPaymentRef(page), getCouponDiscount(page),
                                                    "Completed", "spent_credit", "wallet_recharge",
                                                    paymentMethod, customerPhone, getFailureCount(page),
                                                    referralCode, getUpiId(page));
                                            Utilities.trackCleverTapWalletRecharge(
                                                    cleverTap, NewRechargePaymnetPage.this, "INR",
                                                    getCustomerId(page), getCouponDiscount(page), "spent_credit");
                                            Utilities.trackAdjustPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "spent_credit", "wallet_recharge");
                                        }
                                    }

                                    // The cashback flag was decided above from
                                    // "paymentSuccessDialog". The payment state is refreshed only
                                    // when a dialog model exists and the payment helper has items.
                                    // Every other case just redraws the amounts.
                                    if (isCashbackEligible(page) && !getPaymentHelper(page).getHeading().isEmpty()) {
                                        refreshPaymentState(page);
                                    } else {
                                        refreshAmountViews(page);
                                    }

                                    // Close the progress dialog after a short delay, then continue the flow.
                                    new Handler().postDelayed(() -> dismissProgressAndContinue(), 2000);

                                } else if (isPaymentInProgress3(page)) {
                                    handlePendingPayment(page);
                                } else {
                                    onPaymentFailed();
                                }
                            } else {
                                // The server did not confirm success. A status of "COMPLETED" (any
                                // case) reported here becomes a pending verification built from
                                // getPendingTransaction.
                                Utilities.handlePollingTrigger("paymentTrigger");
                                if (status.equalsIgnoreCase("COMPLETED")) {
                                    page.showVerificationPending(getPendingTransaction(page));
                                } else if (isPaymentInProgress3(page)) {
                                    handlePendingPayment(page);
                                } else {
                                    onPaymentFailed();
                                }
                            }

                        } catch (JSONException e) {
                            // The loader is hidden and the error recorded, but no failure or
                            // pending screen is opened.
                            Utilities.handlePollingTrigger("paymentTrigger");
                            e.printStackTrace();
                            LoaderDialogHelper.hideLoader();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                }, error -> page.processPayment(error)) {
            // Headers are built when the request is sent, so they use the preference values at
            // that moment.
            @Override
            public Map getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                // With no stored token, the header is sent as an empty string.
                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                // With no stored id, "-1" is sent.
                headers.put("id", prefs.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version",
                        prefs.getString("app_version", ""));
                return headers;
            }
        }
                ;

        // Timeout is 60000 ms. The retry count is DEFAULT_MAX_RETRIES times 0, which is 0, so the
        // completion POST is sent only once and a timeout goes straight to the error listener. The
        // backoff multiplier times 1 stays at its default and has no effect when there are no
        // retries.
        request.setRetryPolicy(new DefaultRetryPolicy
                (60000, (DefaultRetryPolicy.DEFAULT_MAX_RETRIES * 0
                ), (DefaultRetryPolicy.DEFAULT_BACKOFF_MULT  * 1
                )));
        AppController.getInstance().addToRequestQueue(request);
    }

}
