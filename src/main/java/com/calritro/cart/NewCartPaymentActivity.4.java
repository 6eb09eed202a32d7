package com.calritro.cart;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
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

public class NewCartPaymentActivity extends BaseActivity implements
        View.OnClickListener,
        NewRechargeAdapter.sendPaymentDetails,
        NewRechargeAdapter.paymentSelected,
        NewPaymentFailedAdapter.sendPaymentDetails,
        NewPaymentFailedAdapter.paymentSelected {

    private SharedPreferences prefs;
    private long userId;
    private CleverTapAPI cleverTap;

    /**
     * Compared with "Asia/Calcutta" to decide GST and COD. While it stays empty, the non-GST path
     * is always taken.
     */
    private String timeZone = "";
    /**
     * When true, both recalculation methods take walletBalance as partialAmount, and the GST total
     * row is made visible.
     */
    private boolean isProcessingPayment;

    private boolean fromPayment = false;
    private long cartId = -1;

    private int gatewayType;

    private int selectedIndex = 0;

    // Amount breakdown
    private double partialAmount = 0;
    /**
     * Both start at 280.00 until replaced. Each recalculation resets payableAmount from cartTotal.
     */
    private double payableAmount = 280.00;
    private double cartTotal = 280.00;
    private double walletBalance = 0.00;
    private double walletAmount = 0.00;
    private double amount2 = 0.00;
    /**
     * Used as a percentage: gstAmount = gstPercent × base / 100.
     */
    private double gstPercent = 18.00;
    private double gstAmount = 0;

    String cardNumber = "";

    private String couponCode;
    private String gatewayCallbackUrl;
    private String gatewayRedirectUrl;
    private String gatewayMsg;
    private String addOnsIds;
    private long orderId;
    double amount = 0.00;

    private boolean couponApplied2 = false;

    private long addressId2 = -1;
    private boolean cartVerified;
    private boolean isForeignPaypal;

    // User contact details
    String contactNumber = "";
    String countryCode = "+1";

    // Views
    private ConstraintLayout optionsLayout;
    private ConstraintLayout summaryLayout;
    private ConstraintLayout detailsLayout;
    private CardView codOptionCard;
    private LinearLayout recommendedContainer;
    private LinearLayout upiMethodsCard;
    private LinearLayout bankContainer;
    private LinearLayout checkoutLayout;
    private LinearLayout addressContainer;
    private TextView placeOrderButton;
    private TextView amountOnGstText;
    private TextView discountText;
    private TextView couponAmountText;
    private TextView gstText;
    private TextView deliveryText;
    private TextView btnProceed;
    private TextView infoText;
    private RelativeLayout cardRow;
    private RelativeLayout totalOnGstLayout;
    RecyclerView cartItemsList;
    private RecyclerView recyclerView;

    // -----------------------------------------------------------------------
    // Static accessors
    // -----------------------------------------------------------------------

    static long getOrderId(NewCartPaymentActivity activity) {
        // These static accessors let other code in the package read and write this activity's
        // private state through an instance.
        return activity.orderId;
    }

    static void setAddressId(NewCartPaymentActivity activity, long addressId) {
        activity.addressId2 = addressId;
    }

    static String getGatewayMsg(NewCartPaymentActivity activity) {
        return activity.gatewayMsg;
    }

    static void setSelectedIndex(NewCartPaymentActivity activity, int index) {
        activity.selectedIndex = index;
    }

    static TextView getInfoText(NewCartPaymentActivity activity) {
        return activity.infoText;
    }

    static void setCouponCode(NewCartPaymentActivity activity, String code) {
        activity.couponCode = code;
    }

    static TextView getProceedButton(NewCartPaymentActivity activity) {
        return activity.btnProceed;
    }

    static void setGatewayRedirectUrl(NewCartPaymentActivity activity, String url) {
        activity.gatewayRedirectUrl = url;
    }

    static ConstraintLayout getOptionsLayout(NewCartPaymentActivity activity) {
        return activity.optionsLayout;
    }

    static void setGatewayCallbackUrl(NewCartPaymentActivity activity, String url) {
        activity.gatewayCallbackUrl = url;
    }

    static ConstraintLayout getDetailsLayout(NewCartPaymentActivity activity) {
        return activity.detailsLayout;
    }

    static void setForeignPaypal(NewCartPaymentActivity activity, boolean foreignPaypal) {
        activity.isForeignPaypal = foreignPaypal;
    }

    static ConstraintLayout getSummaryLayout(NewCartPaymentActivity activity) {
        return activity.summaryLayout;
    }

    static void setCouponApplied(NewCartPaymentActivity activity, boolean couponApplied) {
        activity.couponApplied2 = couponApplied;
    }

    static CleverTapAPI getCleverTap(NewCartPaymentActivity activity) {
        return activity.cleverTap;
    }

    static void setGatewayType(NewCartPaymentActivity activity, int type) {
        activity.gatewayType = type;
    }

    static long getAddressId(NewCartPaymentActivity activity) {
        return activity.addressId2;
    }

    static void setCartVerified(NewCartPaymentActivity activity, boolean verified) {
        activity.cartVerified = verified;
    }

    // -----------------------------------------------------------------------
    // API calls
    // -----------------------------------------------------------------------

    /**
     * Posts the current cart and its selected add-ons to the server.
     */
    private void requestCartSummary() {

        // addOnsIds is appended with no separator, so it must be empty or start with "&". A null
        // value would put the text "null" into the URL.
        String url = AppConstants.CART_BILLING_URL + "?id=" + cartId + "&userId=" + userId + addOnsIds;
        Utilities.ignoreConfigValueTwo("url", url);

        // A POST request whose parameters all travel in the query string, with no body.
        Request request = new StringRequest(
                Request.Method.POST,
                url,
                response -> handleStatusResponse(response),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            public Map getHeaders() {
                HashMap params = new HashMap();
                // Headers are read from preferences each time the request is sent. A missing token
                // is sent as an empty string and a missing id as "-1".
                params.put("Authorization", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                params.put("id", "" + NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString("app_version", ""));
                params.put("Accept-Language", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }
        };
        // Timeout of 60 seconds with zero retries, so a request that times out is not sent again.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.00f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Fetches the user's contact details into the contact fields.
     */
    private void fetchUserContact() {

        String url = null;
        try {
            // Both query values are URL-encoded as UTF-8.
            url = AppConstants.USER_PROFILE_URL + "?" +
                    "userId=" + URLEncoder.encode("" + userId, "UTF-8") +
                    "&appId=" + URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        Utilities.ignoreConfigValueTwo("url", url);

        Request request = new StringRequest(
                Request.Method.GET,
                url.trim(),
                new Response.Listener() {
                    public void handleContactResponse(String result) {
                        try {
                            JSONObject jObj = new JSONObject(result);
                            result.toString();
                            // If "status" is missing, getString throws a JSONException. It is
                            // caught below, and the contact fields keep their previous values.
                            if (jObj.getString("status").equalsIgnoreCase("success")) {
                                if (jObj.has("data") && !jObj.isNull("data")) {
                                    // "data" is read with getString and parsed again, which
                                    // accepts the value either as a nested object or as a
                                    // JSON-encoded string.
                                    JSONObject data = new JSONObject(jObj.getString("data"));
                                    if (data.has("mobile") && !data.isNull("mobile")) {
                                        contactNumber = data.getString("mobile");
                                    }
                                    if (data.has("countryCode") && !data.isNull("countryCode")) {
                                        countryCode = data.getString("countryCode");
                                    }
                                    // A "+" is added when missing. For example, "44" becomes
                                    // "+44". The check also runs on the current value when the
                                    // response has no countryCode.
                                    if (!countryCode.contains("+")) {
                                        countryCode = "+" + countryCode;
                                    }
                                    String contact = contactNumber;
                                    String code = countryCode;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(Object response) {
                        // StringRequest delivers a String, so the cast matches what Volley passes
                        // to this raw listener.
                        handleContactResponse((String) response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            public Map getHeaders() {
                HashMap params = new HashMap();
                params.put("Authorization", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                params.put("id", "" + NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString("app_version", ""));
                params.put("Accept-Language", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.00f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Fetches the details of the current cart.
     */
    private void requestCartStatus() {

        String url = AppConstants.CART_DETAILS_URL + "?id=" + cartId + "&userId=" + userId;

        Request request = new StringRequest(
                Request.Method.GET,
                url,
                this::applyProductResponse,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            public Map getHeaders() {
                HashMap params = new HashMap();
                params.put("Authorization", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                params.put("id", "" + NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString("app_version", ""));
                params.put("Accept-Language", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.00f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Starts a Paytm payment for the payable amount.
     */
    private void startPaytmPayment() {

        // The loader is shown before the request. The error listener dismisses it, and on success
        // the parsed response goes to forwardOrderResponse.
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
        String amount = null;
        try {
            // This local, named amount, holds the whole request URL and hides the amount field
            // inside this method.
            amount = AppConstants.PAYTM_PAYMENT_URL + "?" +
                    "userId=" + URLEncoder.encode("" + userId, "UTF-8") +
                    "&amount=" + URLEncoder.encode("" + (Math.round(payableAmount * 100.00) / 100.00), "UTF-8") +
                    "&email=" + URLEncoder.encode(prefs.getLong("id", -1) + "@test.com", "UTF-8") +
                    "&PAYMENT_TYPE_ID=" + URLEncoder.encode("" + cardNumber, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        Utilities.ignoreConfigValueTwo("url paytm", amount);

        Request request = new StringRequest(
                Request.Method.POST,
                amount.trim(),
                new Response.Listener() {
                    public void handlePaymentResponse(String s) {
                        JSONObject jObj;
                        try {
                            jObj = new JSONObject(s);
                            NewCartPaymentActivity activity = NewCartPaymentActivity.this;
                            NewCartPaymentActivity.forwardOrderResponse(activity, NewCartPaymentActivity.getUpiGatewayId(activity), jObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(Object response) {
                        handlePaymentResponse((String) response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        new StringBuilder().append("paytm payment").append(error.toString());
                        LoaderDialogHelper.dismissLoader();
                    }
                }) {
            @Override
            public Map getHeaders() {
                HashMap params = new HashMap();
                params.put("Authorization", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                params.put("id", "" + NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString("app_version", ""));
                params.put("Accept-Language", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.00f));
        AppController.getInstance().addToRequestQueue(request);
    }

    // -----------------------------------------------------------------------
    // Amount recalculation
    // -----------------------------------------------------------------------

    /**
     * Recalculates the payable amount, deducting the wallet amount when it is used.
     */
    private void recalculateWithWallet() {
        // The wallet balance is counted only while isProcessingPayment is true. Otherwise
        // partialAmount is 0 and nothing is deducted.
        if (isProcessingPayment) {
            partialAmount = walletBalance;
        } else {
            partialAmount = 0;
            amount = 0;
        }

        // payableAmount is rebuilt from cartTotal on every call, so calling this again does not
        // subtract the wallet twice or add GST on top of GST.
        payableAmount = cartTotal;

        // When the wallet covers the whole total, walletAmount is capped at the total and
        // payableAmount drops to exactly 0.0. For example, a total of 280 and a wallet of 300 give
        // walletAmount 280, payable 0 and GST 0. That exact zero is what lets the later check
        // payableAmount == 0 work on a double.
        if (partialAmount >= payableAmount) {
            walletAmount = payableAmount;
            amount = payableAmount - payableAmount;
            payableAmount = payableAmount - payableAmount;

            // GST is added only when timeZone equals "Asia/Calcutta", ignoring case. In the other
            // branch gstAmount is not recalculated, so gstText shows whatever value the field
            // already holds: 0 until a GST branch has run.
            if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                if (isProcessingPayment) {
                    totalOnGstLayout.setVisibility(View.VISIBLE);
                }
                // amount2 is the payable amount before GST, rounded to two decimals.
                amount2 = Math.round(payableAmount * 100.00) / 100.00;
                amountOnGstText.setText(Utilities.formatAmount(payableAmount, prefs));
                gstAmount = (gstPercent * payableAmount) / 100;
                payableAmount = payableAmount + gstAmount;
                cardRow.setVisibility(View.VISIBLE);
                discountText.setText(Utilities.formatAmount(partialAmount, prefs));
                deliveryText.setText(Utilities.formatAmount(payableAmount, prefs));
                couponAmountText.setText(Utilities.formatAmount(walletAmount, prefs));
                gstText.setText(Utilities.formatAmount(gstAmount, prefs));
            } else {
                amount2 = Math.round(payableAmount * 100.00) / 100.00;
                cardRow.setVisibility(View.GONE);
                discountText.setText(Utilities.formatAmount(partialAmount, prefs));
                couponAmountText.setText(Utilities.formatAmount(walletAmount, prefs));
                deliveryText.setText(Utilities.formatAmount(payableAmount, prefs));
                gstText.setText(Utilities.formatAmount(gstAmount, prefs));
            }
        } else {
            bankContainer.setVisibility(View.VISIBLE);
            walletAmount = partialAmount;
            // The wallet covers only part of the total, so the rest is payable. For example, a
            // total of 280 and a wallet of 100 leave 180. In the "Asia/Calcutta" branch, GST at
            // 18% adds 32.40, giving 212.40, while amount2 keeps 180.00.
            amount = payableAmount - partialAmount;
            payableAmount = (payableAmount - partialAmount);

            if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                if (isProcessingPayment) {
                    totalOnGstLayout.setVisibility(View.VISIBLE);
                }
                amount2 = Math.round(payableAmount * 100.00) / 100.00;
                amountOnGstText.setText(Utilities.formatAmount(payableAmount, prefs));

                gstAmount = (gstPercent * payableAmount) / 100;
                payableAmount = (payableAmount + gstAmount);

                cardRow.setVisibility(View.VISIBLE);
                discountText.setText(Utilities.formatAmount(partialAmount, prefs));
                deliveryText.setText(Utilities.formatAmount(payableAmount, prefs));
                couponAmountText.setText(Utilities.formatAmount(partialAmount, prefs));
                gstText.setText(Utilities.formatAmount(gstAmount, prefs));
            } else {
                amount2 = Math.round(payableAmount * 100.00) / 100.00;
                cardRow.setVisibility(View.GONE);
                discountText.setText(Utilities.formatAmount(partialAmount, prefs));
                deliveryText.setText(Utilities.formatAmount(payableAmount, prefs));
                couponAmountText.setText(Utilities.formatAmount(partialAmount, prefs));
                gstText.setText(Utilities.formatAmount(gstAmount, prefs));
            }
        }

        // Exact comparison on a double. It is reached only when the wallet covers the total, or
        // when cartTotal is 0, since GST on 0 is 0.
        if (payableAmount == 0) {
            codOptionCard.setVisibility(View.GONE);
            btnProceed.setVisibility(View.GONE);
            cartItemsList.setVisibility(View.GONE);
            addressContainer.setVisibility(View.GONE);
            recommendedContainer.setVisibility(View.GONE);
            upiMethodsCard.setVisibility(View.GONE);
            placeOrderButton.setText(getString(R.string.place_order));
            placeOrderButton.setVisibility(View.VISIBLE);
            checkoutLayout.setVisibility(View.GONE);
            bankContainer.setVisibility(View.GONE);
        } else {
            // The COD option appears only for the "Asia/Calcutta" time zone and only when
            // fromPayment is true.
            if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                if (fromPayment) {
                    codOptionCard.setVisibility(View.VISIBLE);
                } else {
                    codOptionCard.setVisibility(View.GONE);
                }
            } else {
                codOptionCard.setVisibility(View.GONE);
            }

            // Unlike recalculateWithoutWallet, this branch does not make recommendedContainer
            // visible again.
            btnProceed.setVisibility(View.VISIBLE);
            cartItemsList.setVisibility(View.VISIBLE);
            addressContainer.setVisibility(View.VISIBLE);
            placeOrderButton.setVisibility(View.GONE);
        }
        loadPaymentPage();
    }

    /**
     * Recalculates the payable amount without deducting the wallet amount.
     */
    private void recalculateWithoutWallet() {
        // partialAmount may hold the wallet balance here, but it is never subtracted from
        // payableAmount. It only feeds the discount and coupon rows.
        if (isProcessingPayment) {
            partialAmount = walletBalance;
        } else {
            partialAmount = 0.00;
            walletAmount = 0.00;
            String partialText = partialAmount + "";
        }

        // GST is charged on the full cart total. For example, 280 plus 18% gives 50.40 of GST and
        // a payable amount of 330.40.
        payableAmount = cartTotal;

        // The bank container is shown before the zero check. The zero branch below hides it again,
        // so this order must stay.
        bankContainer.setVisibility(View.VISIBLE);
        if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
            if (isProcessingPayment) {
                totalOnGstLayout.setVisibility(View.VISIBLE);
            }

            amount2 = Math.round(payableAmount * 100.00) / 100.00;
            amountOnGstText.setText(Utilities.formatDisplayAmount((payableAmount), prefs));
            gstAmount = (gstPercent * payableAmount) / 100;
            payableAmount = payableAmount + gstAmount;

            cardRow.setVisibility(View.VISIBLE);
            discountText.setText(Utilities.formatDisplayAmount(partialAmount, prefs));
            deliveryText.setText(Utilities.formatDisplayAmount(payableAmount, prefs));
            couponAmountText.setText(Utilities.formatDisplayAmount(partialAmount, prefs));
            gstText.setText(Utilities.formatDisplayAmount(gstAmount, prefs));
        } else {
            amount2 = Math.round(payableAmount * 100.00) / 100.00;
            cardRow.setVisibility(View.GONE);
            discountText.setText(Utilities.formatDisplayAmount(partialAmount, prefs));
            deliveryText.setText(Utilities.formatDisplayAmount(payableAmount, prefs));
            couponAmountText.setText(Utilities.formatDisplayAmount(partialAmount, prefs));
            gstText.setText(Utilities.formatDisplayAmount(gstAmount, prefs));
        }

        // Because nothing is deducted here, this is true only when cartTotal is 0.
        if (payableAmount == 0) {
            codOptionCard.setVisibility(View.GONE);
            btnProceed.setVisibility(View.GONE);
            cartItemsList.setVisibility(View.GONE);
            addressContainer.setVisibility(View.GONE);
            recommendedContainer.setVisibility(View.GONE);
            upiMethodsCard.setVisibility(View.GONE);
            placeOrderButton.setText(getString(R.string.place_order));
            placeOrderButton.setVisibility(View.VISIBLE);
            checkoutLayout.setVisibility(View.GONE);
            bankContainer.setVisibility(View.GONE);
        } else {
            if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                if (fromPayment) {
                    codOptionCard.setVisibility(View.VISIBLE);
                } else {
                    codOptionCard.setVisibility(View.GONE);
                }
            } else {
                codOptionCard.setVisibility(View.GONE);
            }

            btnProceed.setVisibility(View.VISIBLE);
            cartItemsList.setVisibility(View.VISIBLE);
            addressContainer.setVisibility(View.VISIBLE);
            recommendedContainer.setVisibility(View.VISIBLE);
            placeOrderButton.setVisibility(View.GONE);
        }
        loadPaymentPage();
    }
}
