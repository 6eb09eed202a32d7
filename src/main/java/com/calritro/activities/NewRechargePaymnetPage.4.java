package com.calritro.activities;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calritro.adapters.NewPaymentFailedAdapter;
import com.calritro.atPayments.models.ResponseListener;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.featureinsights.ui.InsightsActivity;
import com.calritro.models.AppPrefs;
import com.calritro.payments.BottomSheetCallbackPlaceOfSupply;
import com.calritro.payments.PaymentSuccessDialogDto;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;

import dagger.hilt.android.AndroidEntryPoint;

import dialogs.PaymentSuccessDialog;
import logging.Logger;

import io.reactivex.disposables.CompositeDisposable;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;

@AndroidEntryPoint
public class NewRechargePaymnetPage extends NewRechargePaymentBaseActivity implements View.OnClickListener, NewRechargeAdapter.sendPaymentDetails,
        NewRechargeAdapter.paymentSelected, NewPaymentFailedAdapter.sendPaymentDetails, NewPaymentFailedAdapter.paymentSelected, BottomSheetCallbackPlaceOfSupply {
    private PopupWindow popupWindow;
    private CompositeDisposable disposables;
    boolean isBottomVisible;
    private TextView cashbackAmountText;
    private RelativeLayout cardLayout;
    private RelativeLayout gstLayout;
    private RelativeLayout bannerLayout;
    boolean isNewPaytmFlow;
    private RelativeLayout gstLayoutNew;
    private double amount2;
    private long couponId = -1L;
    private NestedScrollView scrollView;
    private LinearLayout contentLayout;
    private ProgressBar progressBar;
    private TextView emptyStateText;
    private TextView platformFeeText;
    private boolean hasSavedAmount;
    private double rechargeAmount = 0.0;
    private double gstAmount = 0.0;
    private TextView convenienceFeeText, cashbackText, balanceText;
    private TextView walletBalanceText;
    private String promoCode = "";
    private static String merchantKey, callbackUrlPrefix;
    String paymentMethod = "", customerPhone = "", gatewayRef = "", orderId4 = "";
    private boolean isAnimating;
    private ApiEndPointInterface apiService;
    private String cancelReason;
    private JSONObject checkoutJson;
    private boolean isAddressRequired;
    Handler handler;
    private boolean isPaymentVerified;
    private PaymentSuccessDialogDto successDialogData;
    private double walletBalance = 0.0;
    private String billingEmail;
    private String timeZone;
    private boolean hasSubscriptionSku;
    private boolean isGstVisible;
    private boolean isAtCredits;
    private String paymentToken;
    private int failureCount = 0;
    SharedPreferences prefs;
    private boolean paymentInProgress;
    private double discountAmount = 0.0;
    FirebaseAnalytics firebaseAnalytics;

    CleverTapAPI cleverTap;

    private String billNote;
    private int paymentMethodIndex;
    private int selectedPlanIndex;
    private long fixedMinuteOfferId;
    private long lastOrderId;
    int retryCount;
    private boolean isAddressVerified;
    private String checkoutSessionId;
    private PaymentSuccessDialog paymentCallback;
    private double creditAmount = 0.0;
    private double totalAmount;
    private String checkoutCoupon;
    private long subscriptionId;
    private String billingPhone;
    private String billTitle;
    private String billSubtitle;
    private String checkoutLocale;
    private long consultantId;
    private boolean isLoadingCoupon;
    private long userId;
    String phoneNumber = "", countryCode = "+1";
    private long defaultPaymentType = 2L;
    private String flowType;
    private long expiryTimestamp;

    private double rechargeAmount2 = 0.0;


    private void submitRecharge() {
        // Logs this recharge by POSTing to paymentLogUrl with every value in the query string and
        // no body. Amounts go through BigDecimal.toPlainString so a large double is never sent in
        // exponent form: 1.0E7 becomes "10000000". couponId stays -1 unless a coupon was set.
        new StringBuilder().append(" couponId: ").append(couponId);
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));

        String mSpecializationUrl = null;
        try {
            mSpecializationUrl = AppConstants.paymentLogUrl + "?userId=" + URLEncoder.encode("" + (userId), "UTF-8") +
                    "&amount=" + URLEncoder.encode("" + new BigDecimal("" + rechargeAmount).toPlainString(), "UTF-8") +
                    "&gst=" + URLEncoder.encode("" + new BigDecimal("" + gstAmount).toPlainString(), "UTF-8") +
                    "&appId=" + URLEncoder.encode("" + AppConstants.appId, "UTF-8") + "&couponId=" + URLEncoder.encode("" + couponId, "UTF-8") +
                    "&paymentGatewayId=" + URLEncoder.encode("8", "UTF-8") + "&businessId=" + URLEncoder.encode("" + AppConstants.businessId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        Utilities.ignoreConfigValueTwo("Payment LOG url", mSpecializationUrl);
        StringRequest phoneRequest = new StringRequest(Request.Method.POST, mSpecializationUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so the loader is gone on every outcome,
                        // including a JSON error.
                        LoaderDialogHelper.dismissLoader();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a case-insensitive "success" status navigates and fires
                            // analytics. Any other status shows the failure toast. A reply without
                            // "status" throws and is caught below, leaving the user on this
                            // screen.
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                // Transaction mode decides which history screen opens. Both
                                // branches also carry "navigation".
                                if (!AppPrefs.reader.isTransactionMode()) {
                                    Intent orders = new Intent(NewRechargePaymnetPage.this, OrderHistoryActivity.class);
                                    // CLEAR_TASK takes effect only together with NEW_TASK.
                                    // Combined, they empty the back stack, so Back cannot return
                                    // to this payment page.
                                    orders.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    orders.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    orders.putExtra("iden", "appointment");
                                    orders.putExtra("navigation", "navigation");
                                    startActivity(orders);
                                    finish();
                                } else {
                                    Intent ov = new Intent(NewRechargePaymnetPage.this, OrderHistoryTransactionActvity.class);
                                    ov.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    ov.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    ov.putExtra("navigation", "navigation");
                                    startActivity(ov);
                                    finish();
                                }
                                //analytics
                                Utilities.trackFacebookPurchase(NewRechargePaymnetPage.this, orderId4, "INR", getPaymentRef(NewRechargePaymnetPage.this), getCouponDiscount(NewRechargePaymnetPage.this), "spent_credit", "wallet_recharge");
                                Utilities.logFirebaseCheckoutPurchase(firebaseAnalytics, NewRechargePaymnetPage.this, orderId4, "INR", getPaymentRef(NewRechargePaymnetPage.this), getCouponDiscount(NewRechargePaymnetPage.this), "spent_credit", "wallet_recharge");
                                Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, NewRechargePaymnetPage.this, orderId4, "INR", getPaymentRef(NewRechargePaymnetPage.this), getCouponDiscount(NewRechargePaymnetPage.this), "Completed", "spent_credit", "wallet_recharge");
                                Utilities.trackCleverTapGatewayRecharge(cleverTap, NewRechargePaymnetPage.this, orderId4, "INR", getPaymentRef(NewRechargePaymnetPage.this)
                                        , getCouponDiscount(NewRechargePaymnetPage.this), "Completed", "spent_credit", "wallet_recharge", paymentMethod,
                                        customerPhone, getFailureCount(NewRechargePaymnetPage.this), gatewayRef);
                            } else {
                                Utilities.showShortToast(NewRechargePaymnetPage.this, getResources().getString(R.string.failed));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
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
                HashMap headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.authKey, ""));
                headers.put("id", prefs.getLong("id", -1) + "");
                headers.put("app_id", "" + AppConstants.appId);
                headers.put("business_id", "" + AppConstants.businessId);
                headers.put("version", prefs.getString("app_version", ""));
                return headers;
            }
        };
        // 60 s timeout with zero retries. A timed-out log request goes straight to the error
        // listener and is not sent again by Volley.
        int socketTimeout = 60 * 1000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        phoneRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(phoneRequest);

    }

    /**
     * These static package-level accessors expose private fields to other classes. They return the
     * live view or object, not a copy.
     */
    static TextView getCashbackText(NewRechargePaymnetPage page) {
        return page.cashbackText;
    }

    static boolean getPaymentVerified(NewRechargePaymnetPage page) {
        return page.isPaymentVerified;
    }

    static void setFlowType(NewRechargePaymnetPage page, String value) {
        page.flowType = value;
    }

    static void setCheckoutJson(NewRechargePaymnetPage page, JSONObject checkoutJson) {
        page.checkoutJson = checkoutJson;
    }

    /**
     * Expands a view from height 0 to its measured height over 300 ms. animateScrollHeight applies
     * each frame.
     */
    private void showViewAnimated(View view, NestedScrollView scrollView) {
        try {
            view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final int targetHeight = view.getMeasuredHeight();

            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, targetHeight);
            valueAnimator.addUpdateListener(animation -> animateScrollHeight(view, scrollView, animation));
            // Made visible before start(), so the first frame at height 0 is already laid out.
            view.setVisibility(View.VISIBLE);

            valueAnimator.setDuration(300); // Adjust duration as needed
            valueAnimator.start();

            // isAnimating ends true on both paths. If measuring fails, the view is simply shown
            // without animation.
            isAnimating = true;
        } catch (Exception e) {
            isAnimating = true;
            view.setVisibility(View.VISIBLE);
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The first matching extra wins, so the order of these branches is the priority. Most branches
     * return RESULT_OK to the caller; the last two start a new screen instead.
     */
    private void returnToOriginScreen() {
        // Both "fromRakhi" and a subscription SKU suppress the success toast. The Rakhi flow still
        // returns RESULT_OK further down.
        if (!getIntent().hasExtra("fromRakhi") && !hasSubscriptionSku) {
            Utilities.showShortToast(NewRechargePaymnetPage.this, "Recharge successful");
        }
        if (getIntent().hasExtra("pay_later")) {
            Intent intent = new Intent();
            // The pay-later caller receives isGstVisible under "recurring".
            intent.putExtra("recurring", isGstVisible);
            setResult(RESULT_OK, intent);
            finish();
        } else if (getIntent().hasExtra("from")) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (getIntent().hasExtra("Autopayment")) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (getIntent().hasExtra("vipMembership")) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (getIntent().hasExtra("fromVoip")) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (getIntent().hasExtra("fromVideo")) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (getIntent().hasExtra("fromAgoraVideo")) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (getIntent().hasExtra("fromLiveEvent")) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (getIntent().hasExtra("userTeldetraChat")) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (getIntent().hasExtra("chatlist")) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (getIntent().hasExtra("callList")) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (getIntent().hasExtra("teldetraProfile")) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (getIntent().hasExtra("poojaEvents")) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (getIntent().hasExtra("eventSearch")) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (getIntent().hasExtra("globalSearch")) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (getIntent().hasExtra("chatOrder")) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (getIntent().hasExtra("chatLoyal")) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (getIntent().hasExtra("callOrder")) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (getIntent().hasExtra("fromRakhi")) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (getIntent().hasExtra("home")) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (getIntent().hasExtra("isAtCreditsFlow")) {
            Intent intent = new Intent();
            Logger.log("from atCredits");
            // Requires successDialogData to be set before this point, because getAmount() is
            // called on it here.
            Logger.log("paymentSuccessDialogDto amount " + successDialogData.getAmount());
            intent.putExtra("creditsSuccessDto", successDialogData);
            setResult(RESULT_OK, intent);
            finish();
        } else if (getIntent().hasExtra("requestCode") && getIntent().getIntExtra("requestCode", -1) == 1001) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (fixedMinuteOfferId != 0 && !isAtCredits) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (getIntent().hasExtra("fromInsights")) {
            Intent intent = new Intent(this, InsightsActivity.class);
            intent.putExtra("isToRedirectToChatList", true);
            intent.putExtra("paywallOrigin", getIntent().getStringExtra("paywallOrigin"));
            startActivity(intent);
            // finishAffinity closes this task's activities, so Insights becomes the only screen
            // left.
            finishAffinity();
        } else {
            // Fallback opens wallet history and clears the task, so no caller receives a result.
            Intent intent = new Intent(this, OrderHistoryTransactionActvity.class);
            intent.putExtra("navigation", "navigation");
            intent.putExtra("iden", "wallet");
            startActivity(intent);
            finishAffinity();
        }
    }

    static TextView getBalanceText(NewRechargePaymnetPage page) {
        return page.balanceText;
    }

    static boolean getLoadingCoupon(NewRechargePaymnetPage page) {
        return page.isLoadingCoupon;
    }

    static void setPromoCode(NewRechargePaymnetPage page, String value) {
        page.promoCode = value;
    }

    static void setBillingPhone(NewRechargePaymnetPage page, String billingPhone) {
        page.billingPhone = billingPhone;
    }

    /**
     * Fills phoneNumber and countryCode from the server. When a field is absent or null, or the
     * call errors (onError does nothing), the defaults "" and "+1" remain.
     */
    private void fetchUserMobileDetails() {
        Utilities.subscribeResponse("PaymentDetailsPage", disposables,
                apiService.getUserMobileDetail(prefs.getLong("id", -1), prefs.getString(AppConstants.authKey, ""), prefs.getLong("id", -1), AppConstants.appId),
                new ResponseListener() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject o = new JSONObject(responseBody.string());
                            String name = responseBody.string();
                            if (o.getString("status").equalsIgnoreCase("success")) {
                                if (o.has("data") && !o.isNull("data")) {
                                    // Re-parsing the string form of "data" accepts it either as a
                                    // nested object or as a JSON-encoded string.
                                    JSONObject data = new JSONObject(o.getString("data"));
                                    if (data.has("mobile") && !data.isNull("mobile")) {
                                        phoneNumber = data.getString("mobile");
                                    }
                                    if (data.has("countryCode") && !data.isNull("countryCode")) {
                                        countryCode = data.getString("countryCode");
                                    }
                                    // Guarantees a plus sign: "91" becomes "+91". The check looks
                                    // for "+" anywhere in the string, not only at the start.
                                    if (!countryCode.contains("+")) {
                                        countryCode = "+" + countryCode;
                                    }
                                    String mobile = phoneNumber;
                                    String code = countryCode;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                    }
                });
    }

    static TextView getConvenienceFeeText(NewRechargePaymnetPage page) {
        return page.convenienceFeeText;
    }

    static boolean getPaymentInProgress(NewRechargePaymnetPage page) {
        return page.paymentInProgress;
    }

    static void setCancelReason(NewRechargePaymnetPage page, String value) {
        page.cancelReason = value;
    }

    static void setBillingEmail(NewRechargePaymnetPage page, String billingEmail) {
        page.billingEmail = billingEmail;
    }

    private void postPaymentOrder(JSONObject requestBody) {
        String url = AppConstants.paymentOrderUrl;
        NewRechargePaymnetPage page = this;
        // Volley delivers both callbacks on the main thread, so the handlers may touch views
        // directly.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, requestBody,
                response -> page.onPaymentOrderResponse(response), error -> page.onPaymentOrderError(error)) {
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.authKey, ""));
                headers.put("id", prefs.getLong("id", -1) + "");
                headers.put("app_id", "" + AppConstants.appId);
                headers.put("business_id", "" + AppConstants.businessId);
                headers.put("version", prefs.getString("app_version", ""));
                return headers;
            }
        };
        int socketTimeout = 60 * 1000;
        // One retry. After a timeout the same body is sent once more, and the second attempt's
        // timeout grows by the backoff multiplier (60 s to 120 s with the default of 1).
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request);
    }

    static RelativeLayout getCardLayout(NewRechargePaymnetPage page) {
        return page.cardLayout;
    }

    static String getPaymentToken(NewRechargePaymnetPage page) {
        return page.paymentToken;
    }

    static void setPaymentCallback(NewRechargePaymnetPage page, PaymentSuccessDialog paymentCallback) {
        page.paymentCallback = paymentCallback;
    }

    static void setTimeZone(NewRechargePaymnetPage page, String value) {
        page.timeZone = value;
    }

    /**
     * Re-initiates payment. The new flow reuses defaultPaymentType (2 unless changed). The older
     * flow calls the gateway initiate endpoint directly.
     */
    private void retryLastPayment() {
        if (isNewPaytmFlow) {
            Logger.log("Initiating isNewPaytmFlow new paytm payment flow");
            try {
                initiatePayment(defaultPaymentType, null, false);
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        } else {
            Utilities.subscribeResponse("PaymentDetailsPage", disposables,
                    apiService.initiatePaymentgetwayPaytm(prefs.getLong("id", -1), prefs.getString(AppConstants.authKey, ""), prefs.getLong("id", -1),
                            new BigDecimal(""+(Math.round(amount2 * 100.0) / 100.0)).toPlainString(), "" + prefs.getLong("id", -1), paymentMethod),
                    new ResponseListener() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                JSONObject o = new JSONObject(responseBody.string());
                                String name = responseBody.string();
                                if (o.getString("status").equalsIgnoreCase("success")) {
                                    // The callback URL is stored only when present and non-empty;
                                    // otherwise the previous reference is kept.
                                    if (o.has("callbackUrl") && !o.isNull("callbackUrl") && !o.getString("callbackUrl").equalsIgnoreCase("")) {
                                        setLastPaymentRef(o.getString("callbackUrl"));
                                    }
                                }
                                // Called whatever the status, so handleVerifyResponse also has to
                                // handle failure replies.
                                handleVerifyResponse(NewRechargePaymnetPage.this, getRetryCount(NewRechargePaymnetPage.this), o, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    });
        }
    }

    /**
     * A null view is ignored. The view's layout params must be MarginLayoutParams, otherwise the
     * cast throws.
     */
    private void setBottomMargin(View view, int bottomMargin) {
        if (view == null) return;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.bottomMargin = bottomMargin;
        // Setting the params again is what requests a new layout. Changing the field alone does
        // not move the view.
        view.setLayoutParams(params);
    }

    static RelativeLayout getGstLayout(NewRechargePaymnetPage page) {
        return page.gstLayout;
    }

    static JSONObject getCheckoutJson(NewRechargePaymnetPage page) {
        return page.checkoutJson;
    }

    static void setGstAmount(NewRechargePaymnetPage page, double value) {
        page.gstAmount = value;
    }

    static void setExpiryTimestamp(NewRechargePaymnetPage page, long expiryTimestamp) {
        page.expiryTimestamp = expiryTimestamp;
    }

    /**
     * Every view is null-checked, so this is safe to call before all of them are bound. The banner
     * appears only while isBottomVisible is set.
     */
    private void showPaymentViews() {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        if (emptyStateText != null) emptyStateText.setVisibility(View.GONE);
        if (scrollView != null) scrollView.setVisibility(View.VISIBLE);
        if (contentLayout != null) contentLayout.setVisibility(View.VISIBLE);
        if (bannerLayout != null && isBottomVisible) bannerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the static gateway key and callback prefix according to isLiveMode. These are shared
     * by all instances and must be set before anything reads them.
     */
    private void initPaymentKeys() {
        if (AppConstants.isLiveMode) {
            merchantKey = AppConstants.liveMerchantKey;
            callbackUrlPrefix = AppConstants.liveCallbackPrefix;
        } else {
            merchantKey = AppConstants.testMerchantKey;
            callbackUrlPrefix = AppConstants.testCallbackPrefix;
        }
    }

    static RelativeLayout getGstLayoutNew(NewRechargePaymnetPage page) {
        return page.gstLayoutNew;
    }

    static long getLastOrderId(NewRechargePaymnetPage page) {
        return page.lastOrderId;
    }

    static void setCreditAmount(NewRechargePaymnetPage page, double value) {
        page.creditAmount = value;
    }

    static void setAddressVerified(NewRechargePaymnetPage page, boolean isAddressVerified) {
        page.isAddressVerified = isAddressVerified;
    }


}
