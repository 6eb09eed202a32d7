package com.calritro.cart;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calritro.activities.NewRechargeAdapter;
import com.calritro.adapters.NewPaymentFailedAdapter;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.models.PaymentDetails;
import com.calritro.utils.Utilities;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.AppConstants;
import com.razorpay.Checkout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewCartPaymentActivity extends BaseActivity implements View.OnClickListener, NewRechargeAdapter.sendPaymentDetails, NewRechargeAdapter.paymentSelected, NewPaymentFailedAdapter.sendPaymentDetails, NewPaymentFailedAdapter.paymentSelected {

    private String timeZone = "";

    private PopupWindow couponPopup;

    private RecyclerView recyclerView;
    private double payableAmount = 280;
    private double discountAmount = 0;
    private double amount2 = 0.0;
    private int defaultIndex = 0;
    private long userId;
    private long otherMethodId = 0;
    private SharedPreferences prefs;
    private final ArrayList adapterItems = new ArrayList<>();
    String cardNumber = "";
    long paymentTypeId = 0;
    private PaymentDetails selectedGateway = new PaymentDetails();
    boolean couponApplied = false;
    double cashbackAmount = 0.0;
    String appliedCouponCode = "";
    private boolean isForeignPaypal = false;
    private boolean isSaveCard;
    String contactNumber = "";
    private boolean isForeignStripe = false;
    private String paymentMethod = "";
    String countryCode = "+1";
    private int gatewayType;
    private Boolean isCodAllowed;
    private long lastPaymentId = 0;

    private AnalyticsTracker paymentHelper;

    public void startPayment(String astroOrderId, int orderType) {

        final Checkout razorpayCheckout = new Checkout();
        Checkout keyedCheckout;
        // Order type 2 always takes the key for id 8; every other order type takes the key for the
        // currently selected otherMethodId.
        if (orderType == 2) {
            keyedCheckout = Utilities.setRazorpayKey(razorpayCheckout, 8L);
        } else {
            keyedCheckout = Utilities.setRazorpayKey(razorpayCheckout, otherMethodId);
        }

        try {
            JSONObject options = new JSONObject();

            options.put("description", "Lumus");
            options.put("name", "Lumus");
            options.put("theme.color", "#461566");
            keyedCheckout.setImage(R.drawable.app_logo_new);

            int amountPaise2;

            // The converted amount goes to the smallest currency unit and is rounded, not
            // truncated. For example, 19.99 * 100 evaluates to 1998.9999999999998 as a double,
            // which Math.round turns into 1999 where an int cast would give 1998.
            amountPaise2 = (int) Math.round(Utilities.convertAmountToDouble(payableAmount, prefs) * 100);
            // The currency comes from the stored "isoCode" preference and is sent as an empty
            // string when none is stored.
            options.put("currency", prefs.getString("isoCode", ""));
            options.put("amount", amountPaise2);

            JSONObject prefill = new JSONObject();

            if (paymentMethod.equalsIgnoreCase("METHOD")) {
                prefill.put("method", cardNumber);
            }

            prefill.put("contact", countryCode + contactNumber);
            // Outside the Asia/Calcutta time zone, the PayPal wallet is switched off through the
            // "method" option.
            if (!timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                JSONObject wallets = new JSONObject();
                JSONObject wallets2 = new JSONObject();
                wallets2.put("paypal", false);
                wallets.put("wallet", wallets2);
                options.put("method", wallets);
            }
            // Restrict the checkout to a single block offering the CRED app
            if (cardNumber.equalsIgnoreCase("cred")) {
                // Nested objects are held by reference once put into their parent. Entries added
                // to blockContainer after config is attached to options still reach the checkout.
                JSONObject config = new JSONObject();
                JSONObject display = new JSONObject();
                JSONObject blockContainer = new JSONObject();
                JSONObject customBlock = new JSONObject();

                customBlock.put("name", "Pay with Apps");

                JSONArray appInstruments = new JSONArray();
                JSONObject appMethod = new JSONObject();
                appMethod.put("method", "app");

                JSONArray apps = new JSONArray();
                apps.put("cred");

                appMethod.put("providers", apps);
                appInstruments.put(appMethod);

                customBlock.put("instruments", appInstruments);

                display.put("custom", customBlock);
                blockContainer.put("blocks", display);
                config.put("display", blockContainer);

                options.put("config", config);
                JSONArray order = new JSONArray();
                order.put("block.custom");
                // With show_default_blocks false and the sequence holding only "block.custom", the
                // custom block is the only one shown.
                blockContainer.put("sequence", order);
                JSONObject preferences = new JSONObject();
                preferences.put("show_default_blocks", false);
                blockContainer.put("preferences", preferences);
            }
            options.put("prefill", prefill);
            JSONObject notes = new JSONObject();
            notes.put("astro_order_id", astroOrderId);
            options.put("notes", notes);
            // This is added after notes is already inside options and still goes out, because
            // options keeps a reference to notes. A user with no stored id is sent as -1.
            notes.put("user_id", prefs.getLong("id", -1));
            keyedCheckout.open(this, options);

        } catch (Exception e) {
            // Any failure while building the options or opening the checkout lands here. A toast
            // shows the message and no payment sheet is shown.
            Toast.makeText(this, getResources().getString(R.string.error_payment) + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Checks a coupon against the server and switches the coupon area between its applied and
     * rejected looks. The loader shown here is dismissed in both the success and error listeners.
     */
    public void applyCoupon(final String couponCode) {

        LoaderDialogHelper.showLoader(NewCartPaymentActivity.this, getResources().getString(R.string.loading_dialogue));

        String couponInfoUrl = null;
        try {
            // The amount goes out as a rounded whole number, so 199.5 is sent as 200. UTF-8 is
            // always supported by Java, so the catch below never runs in practice.
            couponInfoUrl = AppConstants.APPLY_COUPON_URL + "?userId=" + URLEncoder.encode("" + userId, "UTF-8") + "&amount="
                    + URLEncoder.encode("" + (int) Math.round(amount2), "UTF-8") + "&couponCode=" + URLEncoder.encode("" + couponCode, "UTF-8")
                    + "&businessId=" + URLEncoder.encode("" + AppConstants.BUSINESS_ID, "UTF-8") + "&timezone=" + URLEncoder.encode(timeZone, "UTF-8")
                    + "&appVersion=" + URLEncoder.encode("1.1.364", "UTF-8") + "&serviceId=" + URLEncoder.encode("" + AppConstants.SERVICE_ID, "UTF-8")
                    + "&appId=" + URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Utilities.ignoreConfigValueTwo("coupon url", couponInfoUrl);

        // This is a POST, but every parameter travels in the query string and no body is sent.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                couponInfoUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject obj = new JSONObject(response);
                    // Any status other than "success" is handled as a rejected coupon.
                    if (obj.getString("status").equalsIgnoreCase("success")) {
                        getCleverTap(NewCartPaymentActivity.this).b0("Apply_coupon_applied");
                        couponApplied = true;
                        appliedCouponCode = couponCode;

                        // Parse data
                        JSONObject data = new JSONObject(obj.getString("data"));

                        // This stores the id from the returned data. The rejected branch resets
                        // the same value to -1.
                        setAddressId(NewCartPaymentActivity.this, data.getLong("id"));

                        String extraInfo = getAddressId(NewCartPaymentActivity.this) + "";

                        getSummaryText2(NewCartPaymentActivity.this).setText(getResources().getString(R.string.you_will_get_cashback_recharge1).replaceAll(
                                "@VALUE",
                                Utilities.formatCurrencyIso(data.getInt("cashbackAmount"), getPreferences(NewCartPaymentActivity.this))
                        ));

                        // getInt drops any fractional part, so a cashback of 49.9 is stored and
                        // shown as 49.
                        cashbackAmount = data.getInt("cashbackAmount");
                        showCouponAppliedDialog(couponCode, data.getInt("cashbackAmount"));

                        getDiscountText(NewCartPaymentActivity.this).setText(getResources().getString(R.string.applied_coupon_heading, couponCode));

                        getCartCountText(NewCartPaymentActivity.this).setText(getResources().getString(R.string.coupon_cashback_description,
                                Utilities.formatCurrencyIso(data.getInt("cashbackAmount"), getPreferences(NewCartPaymentActivity.this)
                                )));

                        // Format texts
                        String discountFormatted = data.has("discount") && !data.isNull("discount") ? String.valueOf(data.getInt("discount")) : "";
                        // A maxCashback of zero or less is treated the same as a missing one.
                        String maxCashbackFormatted = data.has("maxCashback") && !data.isNull("maxCashback") && data.getInt("maxCashback") > 0 ? Utilities.formatCurrencyIso(data.getInt("maxCashback"), getPreferences(NewCartPaymentActivity.this)) : "";
                        String couponType = data.has("type") && !data.isNull("type") ? data.getString("type") : "";

                        if (couponType.equalsIgnoreCase("CASHBACK")) {
                            // The caption needs both the discount and the max cashback. Otherwise
                            // it stays hidden even for CASHBACK coupons.
                            if (!maxCashbackFormatted.equals("") && !discountFormatted.equals("")) {
                                getPriceText(NewCartPaymentActivity.this).setText(getResources().getString(R.string.flat_off_on_coupon, discountFormatted, maxCashbackFormatted
                                ));
                                getPriceText(NewCartPaymentActivity.this).setVisibility(View.VISIBLE);
                            } else {
                                getPriceText(NewCartPaymentActivity.this).setVisibility(View.GONE);
                            }
                        } else {
                            getPriceText(NewCartPaymentActivity.this).setVisibility(View.GONE);
                        }
                        getPayButtonText(NewCartPaymentActivity.this).setVisibility(View.GONE);
                        getPromoLayout(NewCartPaymentActivity.this).setVisibility(View.VISIBLE);
                        getAddressLayout(NewCartPaymentActivity.this).setVisibility(View.GONE);
                        getWalletLayout2(NewCartPaymentActivity.this).setBackgroundDrawable(ContextCompat.getDrawable(NewCartPaymentActivity.this, R.drawable.dashed_bg_green_stroke));
                        getClearCouponIcon(NewCartPaymentActivity.this).setVisibility(View.GONE);
                        getWalletText(NewCartPaymentActivity.this).setVisibility(View.GONE);



                    } else {
                        // Coupon state is cleared only when a coupon was applied before. A
                        // first-time rejection changes only the UI.
                        if (couponApplied) {
                            couponApplied = false;
                            setAddressId(NewCartPaymentActivity.this, -1L);
                            appliedCouponCode = "";
                        }
                        getPayButtonText(NewCartPaymentActivity.this).setVisibility(View.VISIBLE);
                        getTaxText(NewCartPaymentActivity.this).setVisibility(View.VISIBLE);
                        getWalletLayout2(NewCartPaymentActivity.this).setBackgroundDrawable(ContextCompat.getDrawable(NewCartPaymentActivity.this, R.drawable.dashed_bg_red_stroke));
                        getClearCouponIcon(NewCartPaymentActivity.this).setVisibility(View.VISIBLE);
                        getCouponCodeInput(NewCartPaymentActivity.this).setTextColor(getResources().getColor(R.color.match_making_red));
                        getWalletText(NewCartPaymentActivity.this).setVisibility(View.GONE);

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
                Utilities.showVolleyError(getApplicationContext(), error);
            }
        }) {
            @Override
            public Map getHeaders() {
                Map params = new HashMap();
                params.put("Authorization", getPreferences(NewCartPaymentActivity.this).getString(AppConstants.PREF_AUTH_TOKEN, ""));
                params.put("id", "" + getPreferences(NewCartPaymentActivity.this).getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", getPreferences(NewCartPaymentActivity.this).getString("app_version", ""));
                params.put("Accept-Language", getPreferences(NewCartPaymentActivity.this).getString(AppConstants.PREF_LANGUAGE, ""));
                return params;
            }
        };
        // 60-second timeout with zero retries, so the coupon request is never sent twice.
        strReq.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }

    @Override
    public void onItemSelected(PaymentDetails paymentMethodsDTO) {



        // The coupon popup is closed first so it does not stay on top of the payment step.
        if (couponPopup != null && couponPopup.isShowing()) {
            couponPopup.dismiss();
        }
        if (isSaveCard) {
            cardNumber = "wallet_all";
            paymentTypeId = 16;
            defaultIndex = 0;
            otherMethodId = 8;
            selectedGateway.setPaymentId("");
            try {
                applyPaymentOption(true, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            isCodAllowed = true;
            selectedGateway = paymentMethodsDTO;
            isForeignPaypal = false;
            isForeignStripe = false;
            // A method with empty extra info is reported to Crashlytics and then dispatched by
            // method id instead of by gateway.
            if (paymentMethodsDTO.getExtraInfo().isEmpty()) {
                FirebaseCrashlytics.getInstance().log("empty_gateway_identifier");
                FirebaseCrashlytics.getInstance().recordException(new Exception("empty_gateway_identifier"));
                dispatchPaymentByMethodId();
            } else {
                dispatchPaymentByGateway();
            }
        }
    }

    @Override
    public void onPaymentConfirmed(boolean b, String transacationId, String code) {
        // Passes the confirmation through to onPaymentSelected unchanged.
        onPaymentSelected(b, transacationId, code);

    }

    @Override
    public void onDetailsSelected(PaymentDetails paymentMethodsDTO) {
        if (gatewayType == 3) {
            if (isSaveCard) {
                cardNumber = "wallet_all";
                paymentTypeId = 16;
                defaultIndex = 0;
                otherMethodId = 8;
                selectedGateway.setPaymentId("");
                try {
                    applyPaymentOption(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                isCodAllowed = true;
                selectedGateway = paymentMethodsDTO;
                isForeignPaypal = false;
                isForeignStripe = false;
                if (paymentMethodsDTO.getExtraInfo().isEmpty()) {
                    FirebaseCrashlytics.getInstance().log("empty_gateway_identifier");
                    FirebaseCrashlytics.getInstance().recordException(new Exception("empty_gateway_identifier"));
                    dispatchPaymentByMethodId();
                } else {
                    dispatchPaymentByGateway();
                }
            }

        } else {
            isCodAllowed = true;
            selectedGateway = paymentMethodsDTO;
            isForeignPaypal = false;
            isForeignStripe = false;
        }
        String selectedType = gatewayType + "";
    }

    /**
     * Loads the payment methods for the current amount and passes them to the list views. It also
     * logs the final payment page view once per load.
     */
    public void loadPaymentPage() {

        String pageUrl = AppConstants.PAYMENT_METHODS_URL + "?userId=" + userId + "&appId=" + AppConstants.APP_ID + "&timezone=" + timeZone + "&amount=" + payableAmount + "&businessId=" + AppConstants.BUSINESS_ID + "&appVersion=" + "1.1.364" + "&apiVersion=v3";
        Utilities.ignoreConfigValue(pageUrl);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                pageUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getString("status").equalsIgnoreCase("success")) {

                        // When the server sends no paymentPageDesign, design 1 is used.
                        if (obj.has("paymentPageDesign") && !obj.isNull("paymentPageDesign")) {
                            setSelectedMethodIndex(NewCartPaymentActivity.this, obj.getInt("paymentPageDesign"));
                        } else {
                            setSelectedMethodIndex(NewCartPaymentActivity.this, 1);
                        }

                        // The summary text is updated only when the payable amount is nonzero. A
                        // retry-attempts value of 3 hides it.
                        if (getPayableAmount(NewCartPaymentActivity.this) != 0) {
                            if (getRetryAttempts(NewCartPaymentActivity.this) == 3) {
                                getSummaryText(NewCartPaymentActivity.this).setVisibility(View.GONE);
                            } else {
                                getSummaryText(NewCartPaymentActivity.this).setVisibility(View.VISIBLE);
                            }
                        }
                        // This preference is left unchanged when the flag is missing or null.
                        if (obj.has("isBillingAddressPresent") && !obj.isNull("isBillingAddressPresent")) {
                            setCouponApplied(NewCartPaymentActivity.this, obj.getBoolean("isBillingAddressPresent"));
                        }

                        // Value 1 logs flow_1 and value 2 logs flow_2. Every other value,
                        // including 0 and 3, logs flow_3.
                        if (getRetryAttempts(NewCartPaymentActivity.this) == 1) {
                            if (isProcessing2(NewCartPaymentActivity.this)) {

                                Utilities.trackCleverTapVariant(getCleverTap(NewCartPaymentActivity.this), "Final_payment_pageview", "flow_1", "Bottom_pooja_tab");
                                Utilities.logFirebaseSourceVariant(getAnalytics(NewCartPaymentActivity.this), "Bottom_pooja_tab", "flow_1", "Final_payment_pageview");
                            } else {
                                Utilities.trackCleverTapVariant(getCleverTap(NewCartPaymentActivity.this), "Final_payment_pageview", "flow_1", "Main_flow");
                                Utilities.logFirebaseSourceVariant(getAnalytics(NewCartPaymentActivity.this), "Main_flow", "flow_1", "Final_payment_pageview");
                            }
                            // The is_event_hit preference lets the Facebook event fire only once
                            // until the flag is cleared, across all three flows. Its source is
                            // always "Main_flow", even for the pooja-tab path.
                            if (!getPreferences(NewCartPaymentActivity.this).getBoolean("is_event_hit", false)) {
                                getPreferences(NewCartPaymentActivity.this).edit().putBoolean("is_event_hit", true).apply();
                                Utilities.logEmptyFacebookEvent(NewCartPaymentActivity.this, "Main_flow", "flow_1", "Final_payment_pageview");
                            }
                        } else if (getRetryAttempts(NewCartPaymentActivity.this) == 2) {
                            if (isProcessing2(NewCartPaymentActivity.this)) {
                                Utilities.trackCleverTapVariant(getCleverTap(NewCartPaymentActivity.this), "Final_payment_pageview", "flow_2", "Bottom_pooja_tab");
                                Utilities.logFirebaseSourceVariant(getAnalytics(NewCartPaymentActivity.this), "Bottom_pooja_tab", "flow_2", "Final_payment_pageview");
                            } else {
                                Utilities.trackCleverTapVariant(getCleverTap(NewCartPaymentActivity.this), "Final_payment_pageview", "flow_2", "Main_flow");
                                Utilities.logFirebaseSourceVariant(getAnalytics(NewCartPaymentActivity.this), "Main_flow", "flow_2", "Final_payment_pageview");
                            }
                            if (!getPreferences(NewCartPaymentActivity.this).getBoolean("is_event_hit", false)) {
                                getPreferences(NewCartPaymentActivity.this).edit().putBoolean("is_event_hit", true).apply();
                                Utilities.logEmptyFacebookEvent(NewCartPaymentActivity.this, "Main_flow", "flow_2", "Final_payment_pageview");
                            }
                        } else {
                            if (isProcessing2(NewCartPaymentActivity.this)) {
                                Utilities.trackCleverTapVariant(getCleverTap(NewCartPaymentActivity.this), "Final_payment_pageview", "flow_3", "Bottom_pooja_tab");
                                Utilities.logFirebaseSourceVariant(getAnalytics(NewCartPaymentActivity.this), "Bottom_pooja_tab", "flow_3", "Final_payment_pageview");
                            } else {
                                Utilities.trackCleverTapVariant(getCleverTap(NewCartPaymentActivity.this), "Final_payment_pageview", "flow_3", "Main_flow");
                                Utilities.logFirebaseSourceVariant(getAnalytics(NewCartPaymentActivity.this), "Main_flow", "flow_3", "Final_payment_pageview");
                            }
                            if (!getPreferences(NewCartPaymentActivity.this).getBoolean("is_event_hit", false)) {
                                getPreferences(NewCartPaymentActivity.this).edit().putBoolean("is_event_hit", true).apply();
                                Utilities.logEmptyFacebookEvent(NewCartPaymentActivity.this, "Main_flow", "flow_3", "Final_payment_pageview");
                            }
                        }

                        // data arrives as a string holding a JSON array, not as a nested array.
                        JSONArray array = new JSONArray(obj.getString("data"));

                        // A present flag is applied only in the Asia/Calcutta zone and is left as
                        // it was elsewhere. A missing or null flag always sets false.
                        if (obj.has("showWalletCategory") && !obj.isNull("showWalletCategory") ) {
                            if (getTimeZone(NewCartPaymentActivity.this).equalsIgnoreCase("Asia/Calcutta")) {
                                setCouponValid(NewCartPaymentActivity.this, obj.getBoolean("showWalletCategory"));
                            }
                        } else {
                            setCouponValid(NewCartPaymentActivity.this, false);
                        }

                        // The same array goes to each forwarder, so each one reads the full list
                        // of methods.
                        forwardUpiMethods(NewCartPaymentActivity.this, array);
                        forwardRecommendedMethods(NewCartPaymentActivity.this, array);

                        forwardSimpleMethods(NewCartPaymentActivity.this, array);
                        // The method list is refreshed only in the recharge flow and only in the
                        // Asia/Calcutta zone.
                        if (isRechargeFlow(NewCartPaymentActivity.this)) {
                            if (getTimeZone(NewCartPaymentActivity.this).equalsIgnoreCase("Asia/Calcutta")) {
                                refreshPaymentMethods(NewCartPaymentActivity.this, array);
                            }
                        }

                    } else {
                        // A response without "reason" throws here and is caught below, so no toast
                        // is shown.
                        Utilities.showShortToast(NewCartPaymentActivity.this, obj.getString("reason"));
                    }

                    response.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Utilities.showVolleyError(getApplicationContext(), error);
            }
        }) {
            @Override
            public Map getHeaders() {
                Map params = new HashMap();
                params.put("Authorization", getPreferences(NewCartPaymentActivity.this).getString(AppConstants.PREF_AUTH_TOKEN, ""));
                params.put("id", "" + getPreferences(NewCartPaymentActivity.this).getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", getPreferences(NewCartPaymentActivity.this).getString("app_version", ""));
                params.put("Accept-Language", getPreferences(NewCartPaymentActivity.this).getString(AppConstants.PREF_LANGUAGE, ""));
                return params;
            }
        };

        // Same policy as the coupon request: 60-second timeout and no retry.
        strReq.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }
}
