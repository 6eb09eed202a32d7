package com.calritro.cart;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.calritro.activities.CustomChromeTabPaymentActivity;
import com.calritro.activities.NewRechargeAdapter;
import com.calritro.activities.PayoneerWebViewActivity;
import com.calritro.adapters.NewPaymentFailedAdapter;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.models.PaymentDetails;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import com.calritro.utils.AnalyticsLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cart checkout screen. It builds the payment request, stores what the server returns for the
 * chosen gateway, and hands off to that gateway's flow. It is also the callback target for both
 * payment adapters.
 */
public class NewCartPaymentActivity extends BaseActivity implements
        View.OnClickListener,
        NewRechargeAdapter.sendPaymentDetails,
        NewRechargeAdapter.paymentSelected,
        NewPaymentFailedAdapter.sendPaymentDetails,
        NewPaymentFailedAdapter.paymentSelected {

    private long userId;
    private Toolbar toolbar;
    private String checkoutReference;
    private String appVersion;
    private CartPaymentHelper paymentHelper;
    private RecyclerView recyclerView;
    private WrapContentLinearLayoutManager layoutManager;
    private TextView titleTextView;

    private double gstAmount = 0.0;
    private String timeZone = "";

    /**
     * Sent as productOrderId, so it is -1 until a cart is set.
     */
    private long cartId = -1L;
    /**
     * amount2 is sent as amount and amount3 as orderMRP.
     */
    private double rawAmount = 0.0, walletAmount = 0.0, amount2 = 0.0, amount3 = 280.0;
    private boolean isCouponApplied = false;

    private long cartId2 = 0L;

    private long addressId = 0L;

    private String transactionHash = "";
    private String sessionToken = "";
    private String customerId = "";

    long paymentTypeId = 0L;
    private boolean isForeignPaypal = false;

    private boolean isForeignStripe;

    /**
     * Does nothing while gatewayMessage is empty. An empty paymentLink is stored as "" on purpose,
     * so that case ends here. gatewayMessage must not be null when this runs.
     */
    private void startPaymentRedirect() {
        if (gatewayMessage.equals("")) {
            return;
        }
        // The match is case-insensitive. Any other webViewType, including "", falls through to the
        // web-view screen.
        if ("CustomChromeTab".equalsIgnoreCase(webViewType)) {
            Intent intent = new Intent(this, CustomChromeTabPaymentActivity.class);
            intent.putExtra("payURedirectionUrl", gatewayMessage);
            // The success and fail URLs both get gatewayToken, so the opened screen cannot tell
            // them apart by URL alone.
            intent.putExtra("payUSuccessUrl", gatewayToken);
            intent.putExtra("payUFailUrl", gatewayToken);
            intent.putExtra("paymentMethod", "XPay");
            intent.putExtra("from", "");
            // Both branches use request code 1002, so the result handler cannot tell which screen
            // returned.
            startActivityForResult(intent, 1002);
            return;
        }
        Intent intent = new Intent(this, PayoneerWebViewActivity.class);
        intent.putExtra("payUSuccessUrl", gatewayToken);
        intent.putExtra("payUFailUrl", gatewayToken);
        intent.putExtra("payURedirectionUrl", gatewayMessage);
        intent.putExtra("paymentMethod", "XPay");
        intent.putExtra("from", "");
        startActivityForResult(intent, 1002);
    }

    /**
     * Static accessors let other classes in this package reach private state.
     */
    static ArrayList getAdapterItems(NewCartPaymentActivity activity) {
        return activity.adapterItems;
    }

    static void setFailureOrderId(NewCartPaymentActivity activity, String failureOrderId) {
        activity.failureOrderId = failureOrderId;
    }

    /**
     * Final, so it is always the same list instance. The response handler clears and refills it
     * rather than replacing it.
     */
    private final ArrayList adapterItems = new ArrayList<>();
    /**
     * Sent as couponId, so -1 goes out when no coupon has been chosen.
     */
    private long addressId2 = -1L;
    private String failureOrderId;
    private String gatewayMessage, gatewayToken, webViewType;

    /**
     * Creates a payment on the server for gateway methodId and then dispatches on the response.
     * When existingPayment is non-null, it must hold "orderId" and "txnToken". A missing key
     * throws JSONException before any request is made.
     */
    private void initiatePayment(long methodId, JSONObject existingPayment) throws JSONException {
        String paymentUrl = null;
        String transactionToken = null;
        String orderId = null;
        new StringBuilder().append(" couponId: ").append(addressId2);

        if (existingPayment != null) {
            orderId = existingPayment.getString("orderId");
            transactionToken = existingPayment.getString("txnToken");
            existingPayment.getString("cutomerId");
        } else {
            // The loader is shown only for a fresh payment. Both listeners dismiss it either way.
            LoaderDialogHelper.showLoader(this, getResources().getString(com.beldatix.calritro.R.string.loading_dialogue));
        }

        // for addressId the order id of the existing payment is sent as transactionId
        try {
            // The two URLs differ: only this one sends isForeignStripe, and only the other sends
            // transactionId. couponId, paymentTypeId and flow are numbers and are appended
            // unencoded.
            if (methodId != addressId)
                paymentUrl = AppConstants.PAYMENT_BASE_URL + "?" +
                        "userId=" + URLEncoder.encode(userId + "", "UTF-8") +
                        "&amount=" + URLEncoder.encode(amount2 + "", "UTF-8") +
                        "&gst=" + URLEncoder.encode((Math.round(gstAmount * 100.0) / 100.0) + "", "UTF-8") +
                        "&timeZone=" + URLEncoder.encode(timeZone + "", "UTF-8") +
                        "&couponId=" + addressId2 +
                        "&paymentTypeId=" + paymentTypeId +
                        "&appId=" + URLEncoder.encode(AppConstants.APP_ID + "", "UTF-8") +
                        "&businessId=" + URLEncoder.encode(AppConstants.BUSINESS_ID + "", "UTF-8") +
                        "&paymentGatewayId=" + URLEncoder.encode(methodId + "", "UTF-8") +
                        "&orderMRP=" + URLEncoder.encode(amount3 + "", "UTF-8") +
                        "&flow=" + 2 +
                        "&isForeignStripe=" + URLEncoder.encode(isForeignStripe + "", "UTF-8") +
                        "&version=" + URLEncoder.encode(appVersion + "", "UTF-8") +
                        "&paymentType=" + URLEncoder.encode("PRODUCT", "UTF-8") +
                        "&deviceType=" + URLEncoder.encode("ANDROID", "UTF-8") +
                        "&walletAmount=" + URLEncoder.encode(walletAmount + "", "UTF-8") +
                        "&isForeignPaypal=" + URLEncoder.encode(isForeignPaypal + "", "UTF-8") +
                        "&productOrderId=" + URLEncoder.encode(cartId + "", "UTF-8") +
                        AnalyticsLogger.getTrackingParams();
            else
                paymentUrl = AppConstants.PAYMENT_BASE_URL + "?" +
                        "userId=" + URLEncoder.encode(userId + "", "UTF-8") +
                        "&amount=" + URLEncoder.encode(amount2 + "", "UTF-8") +
                        "&gst=" + URLEncoder.encode((Math.round(gstAmount * 100.0) / 100.0) + "", "UTF-8") +
                        "&timeZone=" + URLEncoder.encode(timeZone + "", "UTF-8") +
                        "&couponId=" + addressId2 +
                        "&appId=" + URLEncoder.encode(AppConstants.APP_ID + "", "UTF-8") +
                        "&businessId=" + URLEncoder.encode(AppConstants.BUSINESS_ID + "", "UTF-8") +
                        "&transactionId=" + URLEncoder.encode(orderId + "", "UTF-8") +
                        "&paymentGatewayId=" + URLEncoder.encode(methodId + "", "UTF-8") +
                        "&orderMRP=" + URLEncoder.encode(amount3 + "", "UTF-8") +
                        "&version=" + URLEncoder.encode(appVersion + "", "UTF-8") +
                        "&paymentTypeId=" + paymentTypeId +
                        "&flow=" + 2 +
                        "&paymentType=" + URLEncoder.encode("PRODUCT", "UTF-8") +
                        "&deviceType=" + URLEncoder.encode("ANDROID", "UTF-8") +
                        "&walletAmount=" + URLEncoder.encode(walletAmount + "", "UTF-8") +
                        "&isForeignPaypal=" + URLEncoder.encode(isForeignPaypal + "", "UTF-8") +
                        "&productOrderId=" + URLEncoder.encode(cartId + "", "UTF-8") +
                        AnalyticsLogger.getTrackingParams();
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this path is not expected. If it
            // were taken, paymentUrl would stay null.
            e.printStackTrace();
        }

        Utilities.ignoreConfigValueTwo("Payment LOG url", paymentUrl);

        // Stored before the request is queued, so it is already set when the response arrives.
        this.orderId = orderId;
        // transactionToken is reassigned above, so the anonymous listener needs this final copy.
        final String finalTransactionToken = transactionToken;
        // Everything travels in the query string, and the POST has no body.
        StringRequest request = new StringRequest(Request.Method.POST, paymentUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject mainNode = new JSONObject(response);
                    String status = mainNode.getString("status");

                    if (status.equalsIgnoreCase("success")) {
                        // The event is pushed on every success, and "Used" carries the current
                        // isProcessing value.
                        if (isProcessing(NewCartPaymentActivity.this)) {
                            HashMap<String, Object> proplus = new HashMap<String, Object>();
                            proplus.put("Used", isProcessing(NewCartPaymentActivity.this));
                            getCleverTap(NewCartPaymentActivity.this).pushEvent("wallet_used_for_astromall", proplus);
                        }
                        else {
                            HashMap<String, Object> withoutProplus = new HashMap<String, Object>();
                            withoutProplus.put("Used", isProcessing(NewCartPaymentActivity.this));
                            getCleverTap(NewCartPaymentActivity.this).pushEvent("wallet_used_for_astromall", withoutProplus);
                        }

                        JSONObject mainNode1 = mainNode.getJSONObject("data");

                        // The flag only changes when the key is present and non-null. Otherwise
                        // the previous value stays.
                        if (mainNode1.has("isToShowNewPaymentFailedView") && !mainNode1.isNull("isToShowNewPaymentFailedView")) {
                            setCartVerified(NewCartPaymentActivity.this, mainNode1.getBoolean("isToShowNewPaymentFailedView"));
                        }

                        // The method list is rebuilt only in this case. Otherwise the previous
                        // items are kept.
                        if (isCodAvailable(NewCartPaymentActivity.this)) {
                            getAdapterItems(NewCartPaymentActivity.this).clear();
                            // The value is read as a string and then parsed as an array.
                            JSONArray array = new JSONArray(mainNode1.getString("recommendedPaymentMethod"));

                            for (int i = 0; i < array.length(); i++) {

                                JSONObject item = array.getJSONObject(i);
                                item.toString();

                                PaymentDetails order = new PaymentDetails();

                                order.setSubtitle(item.getString("methodName"));
                                order.setFootnote(item.getString("type"));

                                // gatewayId and typeId are required. If either is missing, the
                                // return below leaves onResponse entirely. Items already added
                                // stay, and no transaction ids are stored and no gateway is
                                // launched.
                                try {
                                    order.setTimestamp(item.getLong("gatewayId"));
                                    // Optional fields fall back to "", so the model never holds
                                    // null for them.
                                    if (item.has("description") && !item.isNull("description"))
                                        order.setImageUrl(item.getString("description"));
                                    else order.setImageUrl("");
                                    if (item.has("recommendedPaymentPlaceHolder") && !item.isNull("recommendedPaymentPlaceHolder"))
                                        order.setButtonText(item.getString("recommendedPaymentPlaceHolder"));
                                    else order.setButtonText("");

                                    if (item.has("offerDescription") && !item.isNull("offerDescription"))
                                        order.setCtaLabel(item.getString("offerDescription"));
                                    else order.setCtaLabel("");
                                    if (item.has("isLastUsed") && !item.isNull("isLastUsed")) {
                                        order.setSuccess(item.getBoolean("isLastUsed"));
                                        order.setSuccess(Boolean.FALSE);
                                    } else order.setSuccess(Boolean.FALSE);
                                    if (item.has("isRecommended") && !item.isNull("isRecommended")) {
                                        order.setVisible(item.getBoolean("isRecommended"));
                                        order.setVisible(Boolean.FALSE);
                                    } else order.setVisible(Boolean.FALSE);

                                    if (item.has("category") && !item.isNull("category"))
                                        order.setPaymentId(item.getString("category"));
                                    else order.setPaymentId("");

                                    if (item.has("placeholderDesc") && !item.isNull("placeholderDesc"))
                                        order.setHelpText(item.getString("placeholderDesc"));
                                    else order.setHelpText("");

                                    if (item.has("viewType") && !item.isNull("viewType"))
                                        order.setStatusLabel(item.getString("viewType"));
                                    else order.setStatusLabel("");

                                    order.setExpiryTime(item.getLong("typeId"));
                                    if (item.has("icon") && !item.isNull("icon"))
                                        order.setTitle(item.getString("icon"));
                                    else order.setTitle("");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    return;
                                }

                                getAdapterItems(NewCartPaymentActivity.this).add(order);

                            }

                        }
                        // An empty list forces the flag false, whatever the server sent above.
                        if (getAdapterItems(NewCartPaymentActivity.this).size() == 0)
                            setCartVerified(NewCartPaymentActivity.this, false);

                        // transactionId and id are required. If either is missing, the catch below
                        // only logs, and the loader is already gone.
                        setTransactionId3(NewCartPaymentActivity.this, mainNode1.getString("transactionId"));
                        setSelectedMethodId(NewCartPaymentActivity.this, mainNode1.getLong("id"));
                        setOrderStatus(NewCartPaymentActivity.this, mainNode1.optString("paymentGatewayTransactionId"));

                        // A missing transaction id is stored as "-1" and missing links as "". The
                        // empty gatewayMessage makes startPaymentRedirect return early.
                        if (methodId == getLastRefreshTime(NewCartPaymentActivity.this)) {
                            setGatewayStatus(NewCartPaymentActivity.this, mainNode1.has("paymentGatewayTransactionId") && !mainNode1.isNull("paymentGatewayTransactionId") ? mainNode1.getString("paymentGatewayTransactionId") : "-1");
                            setGatewayMessage(NewCartPaymentActivity.this, mainNode1.has("paymentLink") && !mainNode1.isNull("paymentLink") ? mainNode1.getString("paymentLink") : "");
                            setGatewayToken(NewCartPaymentActivity.this, mainNode1.has("redirectionUrl") && !mainNode1.isNull("redirectionUrl") ? mainNode1.getString("redirectionUrl") : "");
                            setWebViewType(NewCartPaymentActivity.this, mainNode1.optString("webViewType", ""));
                        }

                        if (methodId == getOrderId2(NewCartPaymentActivity.this)) {
                            setCouponCode(NewCartPaymentActivity.this, mainNode1.has("paymentGatewayTransactionId") && !mainNode1.isNull("paymentGatewayTransactionId") ? mainNode1.getString("paymentGatewayTransactionId") : "-1");
                            setTransactionId(NewCartPaymentActivity.this, mainNode1.has("paymentLink") && !mainNode1.isNull("paymentLink") ? mainNode1.getString("paymentLink") : "");
                            setPaymentReference(NewCartPaymentActivity.this, mainNode1.has("redirectionUrl") && !mainNode1.isNull("redirectionUrl") ? mainNode1.getString("redirectionUrl") : "");
                            setWebViewType(NewCartPaymentActivity.this, mainNode1.optString("webViewType", ""));
                        }

                        // Only the first matching gateway runs. The inner checks below repeat the
                        // tests above, so those two gateways also reach their reload step.
                        if (methodId == getPaytmMethodId(NewCartPaymentActivity.this)) {
                            NewCartPaymentActivity activity = NewCartPaymentActivity.this;
                            startTransaction(activity, getPaymentId(activity), finalTransactionToken);
                        } else if (methodId == getPayuMethodId(NewCartPaymentActivity.this)) {
                            // All four keys are required for this gateway. A missing one stops
                            // here through the catch.
                            setTransactionHash(NewCartPaymentActivity.this, mainNode1.getString("transactionHash"));
                            setSessionToken(NewCartPaymentActivity.this, mainNode1.getString("payUSuccessUrl"));
                            setSelectedMethod(NewCartPaymentActivity.this, mainNode1.getString("payUFailUrl"));
                            setLastTransactionId(NewCartPaymentActivity.this, mainNode1.getString("payURedirectionUrl"));
                            applyPaymentOption(false, getAccessToken(NewCartPaymentActivity.this));
                        } else if (methodId == getPayoneerOrderId(NewCartPaymentActivity.this)) {
                            // Each redirect URL is set only if present, so an absent key keeps any
                            // earlier value.
                            if (mainNode1.has("payoneerSuccessUrl") && !mainNode1.isNull("payoneerSuccessUrl"))
                                setTransactionStatus(NewCartPaymentActivity.this, mainNode1.getString("payoneerSuccessUrl"));
                            if (mainNode1.has("payoneerFailUrl") && !mainNode1.isNull("payoneerFailUrl"))
                                setRedirectTag(NewCartPaymentActivity.this, mainNode1.getString("payoneerFailUrl"));
                            if (mainNode1.has("payoneerRedirectUrl") && !mainNode1.isNull("payoneerRedirectUrl"))
                                setPaymentMode(NewCartPaymentActivity.this, mainNode1.getString("payoneerRedirectUrl"));
                            applyPaymentOption(false, getAccessToken(NewCartPaymentActivity.this));
                        } else {

                            if (methodId == getLastRefreshTime(NewCartPaymentActivity.this)) {
                                reloadPaymentState(NewCartPaymentActivity.this);
                            } else if (methodId == getOrderId2(NewCartPaymentActivity.this)) {
                                reloadWallet(NewCartPaymentActivity.this);
                            } else if (methodId == 8L && getSelectedPaymentMethod(NewCartPaymentActivity.this).getCategory().equals("UPI")) {
                                String appUrl = "com.google.android.apps.nbu.paisa.user";
                                if (getSelectedPaymentMethod(NewCartPaymentActivity.this).getTypeId() == 113L) {
                                    appUrl = "com.phonepe.app";
                                } else if (getSelectedPaymentMethod(NewCartPaymentActivity.this).getTypeId() == 114L) {
                                    appUrl = "in.org.npci.upiapp";
                                } else if (getSelectedPaymentMethod(NewCartPaymentActivity.this).getTypeId() == 115L) {
                                    appUrl = "net.one97.paytm";
                                }

                                forwardRedirect(NewCartPaymentActivity.this, appUrl, Uri.parse(mainNode1.getString("razorPayLink")));
                            } else if (methodId == getStripeMethodId(NewCartPaymentActivity.this)) {
                                // If the server omits the DTO, nothing further happens for this
                                // gateway and no option is applied.
                                if (mainNode1.has("stripePaymentDTO") && !mainNode1.isNull("stripePaymentDTO")) {
                                    setRechargeObject(NewCartPaymentActivity.this, mainNode1.getJSONObject("stripePaymentDTO"));
                                    setSecretId(NewCartPaymentActivity.this, getBillingAddress(NewCartPaymentActivity.this).getString("clientSecret"));
                                    setStripePublishKey(NewCartPaymentActivity.this, getBillingAddress(NewCartPaymentActivity.this).getString("stripePublishKey"));
                                    setFailureOrderId(NewCartPaymentActivity.this, getBillingAddress(NewCartPaymentActivity.this).getString("transactionId"));
                                    applyPaymentOption(false, getAccessToken(NewCartPaymentActivity.this));
                                }
                            } else
                                applyPaymentOption(false, getAccessToken(NewCartPaymentActivity.this));

                        }

                    } else {
                        // "reason" must be present. Otherwise no toast is shown and the exception
                        // is only logged.
                        String reason = mainNode.getString("reason");
                        Utilities.showShortToast(NewCartPaymentActivity.this, reason);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
                Utilities.showVolleyError(NewCartPaymentActivity.this.getApplicationContext(), error);
            }

        }) {

            @Override
            public Map getHeaders() {

                HashMap<String, String> headers = new HashMap<>();
                // Headers are read from preferences on each request. A missing token sends an
                // empty Authorization, and a missing id sends "-1".
                headers.put("Authorization", getSharedPrefs(NewCartPaymentActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + getSharedPrefs(NewCartPaymentActivity.this).getLong("id", -1L));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", getSharedPrefs(NewCartPaymentActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", getSharedPrefs(NewCartPaymentActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));

                return headers;
            }

        };
        // 60000 ms timeout with 0 retries, so Volley never resends this payment POST on a timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1.0f));

        AppController.getInstance().addToRequestQueue(request);
    }

    static long getCartId2(NewCartPaymentActivity activity) {
        return activity.cartId2;
    }

    static void setWebViewType(NewCartPaymentActivity activity, String webViewType) {
        activity.webViewType = webViewType;
    }

    static String getCheckoutReference(NewCartPaymentActivity activity) {
        return activity.checkoutReference;
    }

    static void setTransactionHash(NewCartPaymentActivity activity, String transactionHash) {
        activity.transactionHash = transactionHash;
    }

    private SharedPreferences prefs;
    private String orderId;

}
