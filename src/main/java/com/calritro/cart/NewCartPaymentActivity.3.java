package com.calritro.cart;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calritro.activities.NewRechargeAdapter;
import com.calritro.adapters.NewPaymentFailedAdapter;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cart payment screen. It receives payment choices from the recharge and payment-failed adapters
 * through the callback interfaces it implements, and reports each finished payment to the server.
 */
public class NewCartPaymentActivity extends BaseActivity implements View.OnClickListener, NewRechargeAdapter.sendPaymentDetails, NewRechargeAdapter.paymentSelected, NewPaymentFailedAdapter.sendPaymentDetails, NewPaymentFailedAdapter.paymentSelected {

    private double addOnTotal = 0.0;
    /**
     * -1 marks that no cart has been set yet.
     */
    private long cartId = -1;
    private double discountAmount = 0.0;
    private RecyclerView recyclerView;
    private RelativeLayout paymentListLayout;
    private String accessToken = "";
    String cardNumber = "";
    /**
     * Sent as paymentTypeId with the completion report. 0 is the value before any payment type is
     * chosen.
     */
    long paymentTypeId = 0;
    /**
     * Amount used as the value for Facebook, Firebase and CleverTap purchase events.
     */
    double amount = 0;
    String appliedCouponCode = "";
    private boolean isForeignPaypal = false;
    /**
     * Left at the Java default of false until set. It is sent together with isForeignPaypal in the
     * completion report.
     */
    private boolean isForeignStripe;

    /**
     * Reports a gateway result to the server, then sends analytics and opens the order details
     * screen when the server returns "success" and paymentStatus is "completed". Every other
     * outcome leads to cash on delivery, the failure popup or a general dialog. The loader is
     * shown here and closed on every response, error or parse failure.
     */
    private void sendPaymentComplete(String paymentStatus, String transactionId, String gatewayTxId) {
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
        String paymentUrl = null;
        try {
            // Every value is prefixed with "" so that numbers and booleans become strings before
            // encoding. A null transactionId or gatewayTxId is therefore sent as the literal text
            // "null", not as an empty parameter. All parameters travel in the query string, and
            // the POST carries no body.
            paymentUrl = AppConstants.paymentCompleteUrl +
                    "?txID=" + URLEncoder.encode("" + transactionId, "UTF-8") +
                    "&txStatus=" + URLEncoder.encode("" + paymentStatus, "UTF-8") +
                    "&paymentTypeId=" + URLEncoder.encode("" + paymentTypeId, "UTF-8") +
                    "&isForeignStripe=" + URLEncoder.encode("" + isForeignStripe, "UTF-8") +
                    "&isForeignPaypal=" + URLEncoder.encode("" + isForeignPaypal, "UTF-8") +
                    "&paymentGatewayTxID=" + URLEncoder.encode("" + gatewayTxId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Utilities.printLog("Payment COMPLETE url", paymentUrl);
        StringRequest jsObjRequest = new StringRequest(Request.Method.POST,
                paymentUrl, new Response.Listener() {

            @Override
            public void onResponse(Object response) {
                // The raw Listener hands over an Object. StringRequest delivers a String, so this
                // cast holds for this request.
                String newRes = (String) response;
                // The loader is closed as soon as any response arrives. The later dismissals in
                // the failure branches run after it.
                LoaderDialogHelper.dismissLoader();
                try {
                    // The polling trigger has its own try block, so a failure there is recorded to
                    // Crashlytics but does not stop the response from being handled.
                    try {
                        Utilities.handlePollingTrigger("paymentTrigger");
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    JSONObject mainObject = new JSONObject(newRes.toString());
                    String status = mainObject.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        // paymentStatus must not be null. Calling equalsIgnoreCase on null throws
                        // NullPointerException, which the JSONException handler below does not
                        // catch. The query string above tolerates null only because the
                        // concatenation turns it into the text "null".
                        if (paymentStatus.equalsIgnoreCase("completed")) {
                            // getString returns the JSON text whether data holds a nested object
                            // or a string containing JSON, so both server shapes parse here.
                            JSONObject data = new JSONObject(mainObject.getString("data"));

                            // A missing key and an explicit JSON null both store 0. That value
                            // matches none of the 1–5 cases below, so no per-count event fires.
                            if (data.has("noOfRecharge") && !data.isNull("noOfRecharge")) {
                                NewCartPaymentActivity.setSelectedPosition2(NewCartPaymentActivity.this, data.getInt("noOfRecharge"));
                            } else {
                                NewCartPaymentActivity.setSelectedPosition2(NewCartPaymentActivity.this, 0);
                            }

                            // Only values 1 to 5 fire an event, and each value sends one Facebook
                            // event and one Adjust event. Any other value, including 0 from a
                            // missing count, sends nothing here.
                            if (NewCartPaymentActivity.getSelectedPosition(NewCartPaymentActivity.this) == 1) {
                                Utilities.logFacebookPurchaseEvent(NewCartPaymentActivity.this, "Spent_credit_1");
                                Utilities.trackAdjustEvent(NewCartPaymentActivity.this, "v8sorf");
                            } else if (NewCartPaymentActivity.getSelectedPosition(NewCartPaymentActivity.this) == 2) {
                                Utilities.logFacebookPurchaseEvent(NewCartPaymentActivity.this, "Spent_credit_2");
                                Utilities.trackAdjustEvent(NewCartPaymentActivity.this, "34vwki");
                            } else if (NewCartPaymentActivity.getSelectedPosition(NewCartPaymentActivity.this) == 3) {
                                Utilities.logFacebookPurchaseEvent(NewCartPaymentActivity.this, "Spent_credit_3");
                                Utilities.trackAdjustEvent(NewCartPaymentActivity.this, "yonj85");
                            } else if (NewCartPaymentActivity.getSelectedPosition(NewCartPaymentActivity.this) == 4) {
                                Utilities.trackAdjustEvent(NewCartPaymentActivity.this, "uw8s6w");
                                Utilities.logFacebookPurchaseEvent(NewCartPaymentActivity.this, "Spent_credit_4");
                            } else if (NewCartPaymentActivity.getSelectedPosition(NewCartPaymentActivity.this) == 5) {
                                Utilities.trackAdjustEvent(NewCartPaymentActivity.this, "lp2hy9");
                                Utilities.logFacebookPurchaseEvent(NewCartPaymentActivity.this, "Spent_credit_5");
                            }
                            // As with noOfRecharge, a missing or null registerDays stores 0. In
                            // the buckets below, 0 falls into the up-to-7 group.
                            if (data.has("registerDays") && !data.isNull("registerDays")) {
                                NewCartPaymentActivity.setSelectedPosition(NewCartPaymentActivity.this, data.getInt("registerDays"));
                            } else {
                                NewCartPaymentActivity.setSelectedPosition(NewCartPaymentActivity.this, 0);
                            }
                            // The tracked events depend on first recharge and days since registration
                            if (data.getBoolean("isFirstRecharge")) {
                                // The three buckets are up to 7, above 7 up to 30, and above 30.
                                // Together they cover every value, so exactly one bucket runs, and
                                // negative values land in the first. A first recharge sends more
                                // event names than a repeat recharge in the same bucket.
                                if (NewCartPaymentActivity.getSelectedIndex(NewCartPaymentActivity.this) <= 7) {
                                    // Facebook, Firebase and CleverTap calls pass the amount
                                    // field. The Adjust revenue calls and the time-zone-gated
                                    // calls pass getFinalAmount instead. Keep this split in mind
                                    // when changing either value, because the two can differ.
                                    Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "start_journey", "product_booked");
                                    Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "sc_30", "product_booked");
                                    Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "sc_7", "product_booked");
                                    // Firebase
                                    Utilities.logFirebaseCheckoutPurchase(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "start_journey", "product_booked");
                                    Utilities.logFirebaseCheckoutPurchase(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.logFirebaseCheckoutPurchase(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "sc_30", "product_booked");
                                    Utilities.logFirebaseCheckoutPurchase(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "sc_7", "product_booked");
                                    // CleverTap
                                    Utilities.trackCleverTapPurchaseContent(NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "purchase", "product_booked");
                                    Utilities.trackCleverTapPurchaseContent(NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "start_journey", "product_booked");
                                    Utilities.trackCleverTapPurchaseContent(NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.trackCleverTapPurchaseContent(NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "sc_30", "product_booked");
                                    Utilities.trackCleverTapPurchaseContent(NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "sc_7", "product_booked");
                                    Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "avf8gq", "product_booked");
                                    Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "awpx5r", "product_booked");
                                    Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "rtgkpl", "product_booked");
                                    Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "z68kuc", "product_booked");
                                    Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "59gqza", "product_booked");

                                    // The time zone ID is compared case-insensitively against this
                                    // exact string. Any other ID, including a different name for
                                    // the same zone, counts as outside and sends the extra events.
                                    if (!NewCartPaymentActivity.getTimeZone(NewCartPaymentActivity.this).equalsIgnoreCase("Asia/Calcutta")) {
                                        Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "purchase_f", "product_booked");
                                        Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "start_journey_f", "product_booked");
                                        // Firebase
                                        Utilities.logFirebasePurchaseCoupon(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "Completed", "purchase_f", "product_booked");
                                        Utilities.logFirebasePurchaseCoupon(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "Completed", "start_journey_f", "product_booked");
                                        Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "lhgz3d", "product_booked");
                                        Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "rz0nsl", "product_booked");
                                    }
                                } else if (NewCartPaymentActivity.getSelectedIndex(NewCartPaymentActivity.this) > 7 && NewCartPaymentActivity.getSelectedIndex(NewCartPaymentActivity.this) <= 30) {
                                    Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "start_journey", "product_booked");
                                    Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    // Firebase
                                    Utilities.logFirebaseCheckoutPurchase(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "start_journey", "product_booked");
                                    Utilities.logFirebaseCheckoutPurchase(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.logFirebaseCheckoutPurchase(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    //CleverTap
                                    Utilities.trackCleverTapPurchaseContent(NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "start_journey", "product_booked");
                                    Utilities.trackCleverTapPurchaseContent(NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.trackCleverTapPurchaseContent(NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "awpx5r", "product_booked");
                                    Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "rtgkpl", "product_booked");
                                    Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "z68kuc", "product_booked");

                                    if (!NewCartPaymentActivity.getTimeZone(NewCartPaymentActivity.this).equalsIgnoreCase("Asia/Calcutta")) {
                                        Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "start_journey_f", "product_booked");
                                        // Firebase
                                        Utilities.logFirebasePurchaseCoupon(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "Completed", "start_journey_f", "product_booked");
                                        Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "rz0nsl", "product_booked");
                                        Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "8eb0md", "product_booked");
                                    }
                                } else if (NewCartPaymentActivity.getSelectedIndex(NewCartPaymentActivity.this) > 30) {
                                    Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "start_journey", "product_booked");
                                    // Firebase
                                    Utilities.logFirebaseCheckoutPurchase(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.logFirebaseCheckoutPurchase(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "start_journey", "product_booked");
                                    // CleverTap
                                    Utilities.trackCleverTapPurchaseContent(NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.trackCleverTapPurchaseContent(NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "start_journey", "product_booked");
                                    Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "rtgkpl", "product_booked");
                                    Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "awpx5r", "product_booked");
                                    if (!NewCartPaymentActivity.getTimeZone(NewCartPaymentActivity.this).equalsIgnoreCase("Asia/Calcutta")) {
                                        Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "start_journey_f", "product_booked");
                                        // Firebase
                                        Utilities.logFirebasePurchaseCoupon(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "Completed", "start_journey_f", "product_booked");
                                        Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "rz0nsl", "wallet_recharge");
                                        Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "8eb0md", "product_booked");
                                    }
                                }
                            } else {
                                if (NewCartPaymentActivity.getSelectedIndex(NewCartPaymentActivity.this) <= 7) {
                                    Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "sc_30", "product_booked");
                                    Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "sc_7", "product_booked");
                                    // Firebase
                                    Utilities.logFirebaseCheckoutPurchase(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.logFirebaseCheckoutPurchase(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "sc_30", "product_booked");
                                    Utilities.logFirebaseCheckoutPurchase(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "sc_7", "product_booked");
                                    // CleverTap
                                    Utilities.trackCleverTapPurchaseContent(NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.trackCleverTapPurchaseContent(NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "sc_30", "product_booked");
                                    Utilities.trackCleverTapPurchaseContent(NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "sc_7", "product_booked");
                                    Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "rtgkpl", "product_booked");
                                    Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "z68kuc", "product_booked");
                                    Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "59gqza", "product_booked");
                                } else if (NewCartPaymentActivity.getSelectedIndex(NewCartPaymentActivity.this) > 7 && NewCartPaymentActivity.getSelectedIndex(NewCartPaymentActivity.this) <= 30) {
                                    Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "sc_30", "product_booked");
                                    //Firebase
                                    Utilities.logFirebaseCheckoutPurchase(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.logFirebaseCheckoutPurchase(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "sc_30", "product_booked");
                                    //CleverTap
                                    Utilities.trackCleverTapPurchaseContent(NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.trackCleverTapPurchaseContent(NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "sc_30", "product_booked");
                                    Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "z68kuc", "product_booked");
                                    Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "rtgkpl", "product_booked");
                                } else if (NewCartPaymentActivity.getSelectedIndex(NewCartPaymentActivity.this) > 30) {
                                    Utilities.trackFacebookPurchase(NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    //Firebase
                                    Utilities.logFirebaseCheckoutPurchase(NewCartPaymentActivity.getAnalytics(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    //CleverTap
                                    Utilities.trackCleverTapPurchaseContent(NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this), NewCartPaymentActivity.this, appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), amount, "spent_credit", "product_booked");
                                    Utilities.trackAdjustRevenue(appliedCouponCode, "INR", NewCartPaymentActivity.getAccessToken(NewCartPaymentActivity.this), NewCartPaymentActivity.getFinalAmount(NewCartPaymentActivity.this), "rtgkpl", "product_booked");
                                }
                            }

                            // This runs for every completed payment, whatever the recharge and day
                            // buckets above. The product name is read from the current text of the
                            // header view, so it reflects whatever is shown on screen at response
                            // time.
                            HashMap<String, Object> clevertapProdPurchaseHashMap = new HashMap<String, Object>();
                            clevertapProdPurchaseHashMap.put("Specific_product_purchased", NewCartPaymentActivity.getHeaderText(NewCartPaymentActivity.this).getText().toString());
                            // Every purchase event in this method uses the fixed currency "INR",
                            // whatever getCurrencyCode returns.
                            clevertapProdPurchaseHashMap.put("currency", "INR");
                            clevertapProdPurchaseHashMap.put("Amount", amount);
                            clevertapProdPurchaseHashMap.put("source", "spent_credit");
                            NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this).pushEvent("Astromall_purchase", clevertapProdPurchaseHashMap);

                            Utilities.logFacebookSpecificPurchase(NewCartPaymentActivity.this, "Astromall_purchase", NewCartPaymentActivity.getHeaderText(NewCartPaymentActivity.this).getText().toString(), "INR", amount, "spent_credit");

                            Utilities.trackAdjustProductPurchase("puutz7", NewCartPaymentActivity.getHeaderText(NewCartPaymentActivity.this).getText().toString(), "INR", amount, "spent_credit");

                            // Extra purchase event sent only when isProcessing2 is true. Each map
                            // key is filled from the getter written beside it, and the values are
                            // sent as given.
                            if (NewCartPaymentActivity.isProcessing2(NewCartPaymentActivity.this)) {
                                HashMap<String, Object> paymentStatusHashmap = new HashMap<String, Object>();
                                paymentStatusHashmap.put("Specific_product_purchased", NewCartPaymentActivity.getHeaderText(NewCartPaymentActivity.this).getText().toString());
                                paymentStatusHashmap.put("currency", "INR");
                                paymentStatusHashmap.put("Amount", amount);
                                paymentStatusHashmap.put("Teldetra_id", NewCartPaymentActivity.getOrderId(NewCartPaymentActivity.this));
                                paymentStatusHashmap.put("Teldetra_name", NewCartPaymentActivity.getPaymentMode(NewCartPaymentActivity.this));
                                paymentStatusHashmap.put("Pooja_id", NewCartPaymentActivity.getWalletId(NewCartPaymentActivity.this));
                                paymentStatusHashmap.put("Pooja_live_date_time", NewCartPaymentActivity.getGatewayResponseId(NewCartPaymentActivity.this));
                                paymentStatusHashmap.put("Pooja_time_left", NewCartPaymentActivity.getPaymentReceiptId(NewCartPaymentActivity.this));
                                paymentStatusHashmap.put("Payment_Source", cardNumber);
                                // Without a stored id, -1 is sent. Without a stored user name, an
                                // empty string is sent.
                                paymentStatusHashmap.put("User_id", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getLong("id", -1));
                                paymentStatusHashmap.put("User_name", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString("user_name", ""));
                                paymentStatusHashmap.put("source", "spent_credit");
                                NewCartPaymentActivity.getCleverTap(NewCartPaymentActivity.this).pushEvent("Astromall_purchase_epooja", paymentStatusHashmap);

                                Utilities.logFacebookSpecificPurchase(NewCartPaymentActivity.this, "Astromall_purchase_epooja", NewCartPaymentActivity.getHeaderText(NewCartPaymentActivity.this).getText().toString(), "INR", amount, "spent_credit");

                                Utilities.trackAdjustProductPurchase("vp71v7", NewCartPaymentActivity.getHeaderText(NewCartPaymentActivity.this).getText().toString(), "INR", amount, "spent_credit");
                            }

                            // The order id comes from the top-level response, not from data. If id
                            // is missing, getLong throws JSONException after all analytics events
                            // have already been sent, and the user stays on this screen.
                            NewCartPaymentActivity.forwardOrderStatus(NewCartPaymentActivity.this, mainObject.getLong("id"));

                            Utilities.showShortToast(NewCartPaymentActivity.this, "done");
                            Intent intent = new Intent(NewCartPaymentActivity.this, CartOrderDetailsActivity.class);
                            // fromCompleteLog tells the details screen it was opened straight
                            // after a completed payment.
                            intent.putExtra("order_id", mainObject.getLong("id"));
                            intent.putExtra("fromCompleteLog", true);
                            // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with
                            // FLAG_ACTIVITY_NEW_TASK, which is added on the next line. Together
                            // they empty the task, so Back from the order details screen does not
                            // return to this payment flow.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            // The activity finishes here as well, so it never stays alive beneath
                            // the new task.
                            finish();
                        } else {
                            LoaderDialogHelper.dismissLoader();
                            if (NewCartPaymentActivity.isCodAvailable(NewCartPaymentActivity.this)) {
                                NewCartPaymentActivity.refreshCart(NewCartPaymentActivity.this);
                            } else {
                                NewCartPaymentActivity.this.showPaymentFailedPopup();
                            }
                        }
                    } else {
                        LoaderDialogHelper.dismissLoader();
                        // Case-insensitive, so "COMPLETED" and "completed" behave the same,
                        // matching the check in the success branch.
                        if (paymentStatus.equalsIgnoreCase("COMPLETED")) {
                            NewCartPaymentActivity.this.showGeneralDialog(NewCartPaymentActivity.getCurrencyCode(NewCartPaymentActivity.this));
                        } else {
                            if (NewCartPaymentActivity.isCodAvailable(NewCartPaymentActivity.this)) {
                                NewCartPaymentActivity.refreshCart(NewCartPaymentActivity.this);
                            } else {
                                NewCartPaymentActivity.this.showPaymentFailedPopup();
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    LoaderDialogHelper.dismissLoader();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
                // The application context is used because the activity may already be finishing
                // when the error arrives.
                Utilities.showVolleyError(getApplicationContext(), error);
            }
        }) {

            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                // The stored access token is sent as the Authorization header.
                headers.put("Authorization", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString(AppConstants.accessTokenKey, ""));
                headers.put("id", "" + NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getLong("id", -1l));
                headers.put("app_id", "" + AppConstants.appId);
                headers.put("business_id", "" + AppConstants.businessId);
                headers.put("version", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString(AppConstants.languageKey, ""));
                return headers;
            }
        };

        // Sixty-second socket timeout with zero retries, so Volley sends this POST exactly once.
        // With retries, a slow but successful server response could lead to the same completion
        // being posted again for one transaction. The backoff multiplier of 1f has no effect when
        // the retry count is 0.
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1f);
        jsObjRequest.setRetryPolicy(policy);
        // Adding request to volley request queue
        AppController.getInstance().addToRequestQueue(jsObjRequest);
    }

}
