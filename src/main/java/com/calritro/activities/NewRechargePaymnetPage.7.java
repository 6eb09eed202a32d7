package com.calritro.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.paypal.checkout.createorder.CreateOrderActions;
import com.paypal.checkout.error.ErrorInfo;
import com.calritro.adapters.NewPaymentFailedAdapter;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.models.PaymentDetails;
import com.calritro.payments.BottomSheetCallbackPlaceOfSupply;
import com.calritro.payments.PaymentSuccessDialogDto;
import com.calritro.utils.Utilities;

import app.recharge.domain.CouponCardDomain;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recharge payment screen. It takes payment selections and details from NewRechargeAdapter and
 * NewPaymentFailedAdapter, clicks on its own views, and place-of-supply results through
 * BottomSheetCallbackPlaceOfSupply.
 */
@AndroidEntryPoint
public class NewRechargePaymnetPage extends NewRechargePaymentBaseActivity implements View.OnClickListener, NewRechargeAdapter.sendPaymentDetails, NewRechargeAdapter.paymentSelected, NewPaymentFailedAdapter.sendPaymentDetails, NewPaymentFailedAdapter.paymentSelected, BottomSheetCallbackPlaceOfSupply {
    private RelativeLayout bannerLayout;
    private double rechargeAmount;
    private TextView cashbackInfoText;
    private TextView payableText;
    private TextView platformFeeText;
    private long userId;
    private PopupWindow popupWindow;
    private double payableAmount;
    private String cardNumberHint;
    private String couponMessage;
    private TextView amountText;
    private String promoCode;
    private TextView payButtonText;
    private TextView balanceView;
    private TextView actionText;
    private TextView couponErrorHint;
    private ConstraintLayout couponErrorLayout;
    private RelativeLayout gstLayout;
    private ImageView couponCrossRedImage;
    private RelativeLayout platformFeeLayout;
    private RelativeLayout amountLayout;
    private ImageView cashbackIcon;
    private String membershipType;
    private RelativeLayout cardLayout;
    private TextView couponErrorText;
    private ApiEndPointInterface apiService;
    private RelativeLayout savedCardLayout;
    private TextView couponDescriptionText;
    private RelativeLayout addressLayout;
    private TextView couponSubtitleText;
    private TextView balanceText;
    private TextView couponHeadingView;
    private TextView amountView;
    private TextView cashbackAmountText;
    private RelativeLayout actionLayout;
    private TextView discountAmountText;
    private ConstraintLayout couponLayout;
    private TextView cashbackDetailView;
    private TextView discountText;
    private ConstraintLayout appliedCouponLayout;
    private boolean isAddressVerified;
    private TextView clientSecretView;
    private ConstraintLayout checkoutLayout;
    private TextView cashbackText;
    private RecyclerView methodsRecycler;
    private TextView gstText;
    private RecyclerView cardList;
    private RelativeLayout gstLayoutNew;
    private LinearLayout billLayout;
    private TextView addressText;
    private CardView couponCard;
    private CardView appliedCouponCard;
    private RelativeLayout bottomActionLayout;
    private ImageView addressIcon;
    private double gstRate;
    private double gstPercent;
    SharedPreferences prefs;
    private long subscriptionId;
    private double discountAmount;
    private LinearLayout billLayoutBottom;
    private LottieAnimationView loadingAnimation;
    private Dialog cashbackDialog;
    CleverTapAPI cleverTap;
    private LinearLayout bottomLayout;
    private String paymentMethod = "";
    /**
     * The list reference is fixed, but its contents are shared and changed through getCouponList.
     */
    private final ArrayList couponList = new ArrayList<>();
    /**
     * These start as empty strings, so the fail-popup event logs empty values rather than null
     * before a gateway is chosen.
     */
    String pgMethod = "";
    String pgName = "";
    String gatewayLabel = "";
    private long defaultPaymentType = 2L;
    private double walletBalance = 0.0;
    private long paytmAmount = 0L;
    private long failedViewFlag = 0L;
    private long lastPaymentTime = 0L;
    private long couponId = -1L;
    private String orderId3 = "";
    private String cancelReason = "";
    private String failureReason = "";
    private String customerPhone = "";
    private String countryName = "";
    private String stateName = "";
    private String billingName = "";
    /**
     * Starts empty, but setPaypalOrderId can store null, which is why createPaypalOrder checks for
     * both.
     */
    private String paypalOrderId = "";
    private boolean isCardSaved = false;
    private long lastOrderId = -1L;
    private String paymentFailureReason = "";
    private PaymentDetails paymentDetails = new PaymentDetails();
    private boolean isLoadingCoupon;
    private int failureCount;
    private int failedAttempts;
    private boolean isCouponApplied;
    private long payStartTime;
    private String timeZone;
    private int paymentFlowType;
    private String promoCode2;
    private String cashbackMessage;
    private String couponText;
    private String pendingMessage;
    private long cacheTime;
    private String checkoutLocale;
    private boolean isPaymentVerified;
    private int lastErrorCode;
    private boolean isAddressRequired;
    private long checkoutGatewayId;
    private double cartAmount;
    private boolean billingAddressSaved;
    private boolean isAtCredits;
    private String checkoutPlaceOfSupply;
    private String checkoutCoupon;
    private boolean isDirectPay;
    private double couponDiscount;
    private long expiryTimestamp;
    private boolean couponActive;
    /**
     * As a final field, it is assigned once during construction and cannot change later.
     */
    private final int maxRetries;
    private int payModeType;
    private String gatewayOrderId;
    private String lastTransactionId;
    private String gatewayName;
    private double baseAmount;
    private double cashbackPercent;
    private String couponCodeValue;
    private CompositeDisposable disposables;
    private double couponCashbackAmount;
    private double convenienceFee;
    private CouponCardDomain couponInfo;
    private int pendingRetries;
    private long rechargeId;
    private String xPayRedirectUrl;
    private String xPayReturnUrl;
    private String dodoRedirectUrl;
    private String dodoReturnUrl;
    private String redirectionMode;
    private PaymentSuccessDialogDto successDialogData;
    private boolean hideCouponCard;
    private String orderNote;
    private String paymentToken;
    private boolean isProcessing;

    /**
     * Dismissing the cashback popup also stops the loading animation, then logs the click event.
     */
    private void onCashbackPopupDismiss(DialogInterface dialog) {
        stopAndHideLottie();
        cleverTap.pushEvent("Cashback_popup_click");
    }

    private void stopAndHideLottie() {
        // Stops and hides only when the view exists and p() returns true. Otherwise its visibility
        // is left as it is.
        if (loadingAnimation != null && loadingAnimation.p()) {
            loadingAnimation.q();
            loadingAnimation.setVisibility(View.GONE);
        }
    }

    /**
     * These package-level static accessors let other classes reach private state directly. Setters
     * do no validation, and getters return the live objects rather than copies.
     */
    static boolean getLoadingCoupon(NewRechargePaymnetPage page) {
        return page.isLoadingCoupon;
    }

    static TextView getClientSecretView(NewRechargePaymnetPage page) {
        return page.clientSecretView;
    }

    static void setProcessing(NewRechargePaymnetPage page, boolean value) {
        page.isProcessing = value;
    }

    static void callFetchUserMobileDetails(NewRechargePaymnetPage page) {
        page.fetchUserMobileDetails();
    }

    private static void showLottie(LottieAnimationView animationView) {
        animationView.setVisibility(View.VISIBLE);
        animationView.r();
    }

    /**
     * All three views show the same convenienceFee. Each view is null-checked, so any that are
     * missing are skipped.
     */
    private void updateAmountViews() {
        if (amountView != null) {
            amountView.setText(Utilities.formatCurrencyIso(convenienceFee, prefs));
        }
        if (discountText != null) {
            discountText.setText(Utilities.formatCurrencyIso(convenienceFee, prefs));
        }
        if (clientSecretView != null) {
            clientSecretView.setText(Utilities.formatCurrencyIso(convenienceFee, prefs));
        }
    }

    static int getPaymentFlowType(NewRechargePaymnetPage page) {
        return page.paymentFlowType;
    }

    static String getOrderId3(NewRechargePaymnetPage page) {
        return page.orderId3;
    }

    static void setWalletBalance(NewRechargePaymnetPage page, double value) {
        page.walletBalance = value;
    }

    static void callReturnToOriginScreen(NewRechargePaymnetPage page) {
        page.returnToOriginScreen();
    }

    /**
     * Dismisses the cashback dialog only while the activity is alive, because dismissing a dialog
     * attached to a finished activity can throw.
     */
    private void dismissLoadingDialog() {
        if (!isFinishing() && !isDestroyed()) {
            if (cashbackDialog != null && cashbackDialog.isShowing()) {
                cashbackDialog.dismiss();
            }
        }
    }

    // Switches the coupon card from the error state to the applied state.
    private void showAppliedCoupon(String couponCode) {
        couponErrorText.setVisibility(View.GONE);
        couponErrorLayout.setVisibility(View.GONE);
        couponCrossRedImage.setVisibility(View.GONE);
        couponErrorHint.setVisibility(View.GONE);
        appliedCouponLayout.setBackgroundDrawable(ContextCompat.getDrawable(this,
                com.beldatix.calritro.R.drawable.dashed_bg_green_stroke));
        // When hideCouponCard is set, the cards stay hidden, though the texts below are still
        // filled in.
        if (!hideCouponCard) {
            couponLayout.setVisibility(View.VISIBLE);
            appliedCouponCard.setVisibility(View.VISIBLE);
        }
        // A heading from couponInfo takes priority. An empty heading falls back to the localized
        // heading built from couponCode.
        if (!couponInfo.getHeading().isEmpty()) {
            couponHeadingView.setText(couponInfo.getHeading());
            // An empty subtitle hides the view. When the subtitle is not empty, this branch sets
            // only the text and leaves visibility unchanged.
            if (!couponInfo.getSubtitle().isEmpty()) {
                couponSubtitleText.setText(couponInfo.getSubtitle());
            } else {
                couponSubtitleText.setVisibility(View.GONE);
            }
            if (!couponInfo.getDescription().isEmpty()) {
                couponDescriptionText.setVisibility(View.VISIBLE);
                couponDescriptionText.setText(couponInfo.getDescription());
            } else {
                couponDescriptionText.setVisibility(View.GONE);
            }
        } else {
            couponHeadingView.setText(getResources().getString(com.beldatix.calritro.R.string.applied_coupon_heading, couponCode));
            couponSubtitleText.setVisibility(View.GONE);
            // Without a positive cashback amount, the description keeps whatever text and
            // visibility it had before.
            if (couponCashbackAmount > 0.0) {
                couponDescriptionText.setText(getResources()
                        .getString(com.beldatix.calritro.R.string.coupon_cashback_description, Utilities.formatCurrencyIso(couponCashbackAmount, prefs)));
            }
        }
    }

    static boolean getCardSaved(NewRechargePaymnetPage page) {
        return page.isCardSaved;
    }

    static TextView getCouponDescriptionText(NewRechargePaymnetPage page) {
        return page.couponDescriptionText;
    }

    static void setPromoCode(NewRechargePaymnetPage page, String value) {
        page.promoCode = value;
    }

    static void callShowPaymentFailedPopup(NewRechargePaymnetPage page) {
        page.showPaymentFailedPopup();
    }

    private static void hideLottieView(LottieAnimationView animationView) {
        animationView.q();
        animationView.setVisibility(View.GONE);
    }

    // Shows the verification popup while a verification window is set, else reports the status directly.
    private void verifyPaymentStatus(String status, String orderNumber, String transactionId) {
        String.valueOf(expiryTimestamp);
        // Only a positive expiryTimestamp opens the verification popup. Zero or a negative value
        // reports the given status straight away.
        if (expiryTimestamp > 0L) {
            PaymentVerifyPopup successPopup = new PaymentVerifyPopup(this, orderId3, expiryTimestamp);

            successPopup.setOnPaymentCancelClickListener(() -> onVerifyCancel(successPopup));

            successPopup.setOnPaymentVerifyListener(msg1 -> onVerifyComplete(successPopup, msg1));

            if (!isFinishing() && !isDestroyed()) {
                // Back and outside taps cannot close the popup. It ends only through its cancel or
                // verify listener, and each of those sends one completion.
                successPopup.setCancelable(false);
                successPopup.setCanceledOnTouchOutside(false);
                successPopup.show();
            }
        } else {
            sendPaymentCompletion(status, orderNumber, transactionId);
        }
    }

    static boolean getProcessing(NewRechargePaymnetPage page) {
        return page.isProcessing;
    }

    static TextView getCouponErrorText(NewRechargePaymnetPage page) {
        return page.couponErrorText;
    }

    static void setFailedAttempts(NewRechargePaymnetPage page, int value) {
        page.failedAttempts = value;
    }

    static void callHandleOrderResponse(NewRechargePaymnetPage page, long id, JSONObject object, boolean flag) throws JSONException {
        page.handleOrderResponse(id, object, flag);
    }

    private static void showLottieThenHide(LottieAnimationView animationView) {
        animationView.setVisibility(View.VISIBLE);
        animationView.r();

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, normally the main thread. The view is hidden 1300 ms later even if the activity
        // has closed in the meantime.
        new Handler().postDelayed(() -> hideLottieView(animationView), 1300L);
    }

    static CardView getAppliedCouponCard(NewRechargePaymnetPage page) {
        return page.appliedCouponCard;
    }

    static TextView getCouponSubtitleText(NewRechargePaymnetPage page) {
        return page.couponSubtitleText;
    }

    static void setFailureCount(NewRechargePaymnetPage page, int value) {
        page.failureCount = value;
    }

    static void callShowRechargeSuccessPopup(NewRechargePaymnetPage page) {
        page.showRechargeSuccessPopup();
    }

    private static void playSuccessAnimation(LottieAnimationView successLottieView) {
        successLottieView.setVisibility(View.VISIBLE);
        successLottieView.r();

        // Uses the same 1300 ms delayed hide as showLottieThenHide.
        new Handler().postDelayed(() -> hideLottieNow(successLottieView), 1300L);
    }

    static String getCouponCodeValue(NewRechargePaymnetPage page) {
        return page.couponCodeValue;
    }

    static double getWalletBalance(NewRechargePaymnetPage page) {
        return page.walletBalance;
    }

    static TextView getCouponHeadingView(NewRechargePaymnetPage page) {
        return page.couponHeadingView;
    }

    static void setStateName(NewRechargePaymnetPage page, String value) {
        page.stateName = value;
    }

    static void callShowRechargeSuccessPopup2(NewRechargePaymnetPage page) {
        page.showRechargeSuccessPopup2();
    }

    private static void hideLottieNow(LottieAnimationView successLottieView) {
        successLottieView.q();
        successLottieView.setVisibility(View.GONE);
    }

    static double getCashbackPercent(NewRechargePaymnetPage page) {
        return page.cashbackPercent;
    }

    static PaymentDetails getPaymentDetails(NewRechargePaymnetPage page) {
        return page.paymentDetails;
    }

    static TextView getCashbackAmountText(NewRechargePaymnetPage page) {
        return page.cashbackAmountText;
    }

    static void setBillingName(NewRechargePaymnetPage page, String value) {
        page.billingName = value;
    }

    static void callShowPaymentViews(NewRechargePaymnetPage page) {
        page.showPaymentViews();
    }

    private void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    static RelativeLayout getBannerLayout(NewRechargePaymnetPage page) {
        return page.bannerLayout;
    }

    static int getFailedAttempts(NewRechargePaymnetPage page) {
        return page.failedAttempts;
    }

    static String getCardNumberHint(NewRechargePaymnetPage page) {
        return page.cardNumberHint;
    }

    static void setCountryName(NewRechargePaymnetPage page, String value) {
        page.countryName = value;
    }

    static void callShowPaymentSheet(NewRechargePaymnetPage page) {
        page.showPaymentSheet();
    }

    /**
     * Logs the close click with the current gateway fields, then turns off outside touch and focus
     * before dismissing.
     */
    private void onPaymentFailClose(View view) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Button-name", "close");
        map.put("Version", "1");
        map.put("PG_method", pgMethod);
        map.put("PG_Name", pgName);
        map.put("GatwayName", gatewayLabel);
        cleverTap.pushEvent("Payment_fail_popup_click", map);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.dismiss();
    }

    static double getRechargeAmount(NewRechargePaymnetPage page) {
        return page.rechargeAmount;
    }

    static int getFailureCount(NewRechargePaymnetPage page) {
        return page.failureCount;
    }

    static long getSubscriptionId(NewRechargePaymnetPage page) {
        return page.subscriptionId;
    }

    static void setPayModeType(NewRechargePaymnetPage page, int value) {
        page.payModeType = value;
    }

    static void callProcessPaymentResult(NewRechargePaymnetPage page, String first, String second) {
        page.processPaymentResult(first, second);
    }

    /**
     * Any exception from dismiss is recorded in Crashlytics instead of crashing the screen.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    static double getPayableAmount(NewRechargePaymnetPage page) {
        return page.payableAmount;
    }

    static int getPayModeType(NewRechargePaymnetPage page) {
        return page.payModeType;
    }

    static long getRechargeId(NewRechargePaymnetPage page) {
        return page.rechargeId;
    }

    static void setTimeZone(NewRechargePaymnetPage page, String value) {
        page.timeZone = value;
    }

    static void callInitViews2(NewRechargePaymnetPage page) {
        page.initViews2();
    }

    /**
     * Handles the verification reply. If "success" is true, the payment is marked verified and the
     * state is refreshed. If it is false, the server's "reason" is shown. A missing key throws
     * JSONException, which is recorded in Crashlytics and shows nothing.
     */
    private void handleVerifyResponse(JSONObject object) {
        try {
            object.toString();
            if (object.getBoolean("success")) {
                isPaymentVerified = true;
                refreshPaymentState(true, "");
            } else {
                Toast.makeText(this, object.getString("reason"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    static LinearLayout getBillLayoutBottom(NewRechargePaymnetPage page) {
        return page.billLayoutBottom;
    }

    static int getPendingRetries(NewRechargePaymnetPage page) {
        return page.pendingRetries;
    }

    static void setPaymentMethod(NewRechargePaymnetPage page, String value) {
        page.paymentMethod = value;
    }

    static void setPendingRetries(NewRechargePaymnetPage page, int value) {
        page.pendingRetries = value;
    }

    static void callShowCashbackPopup(NewRechargePaymnetPage page) {
        page.showCashbackPopup();
    }

    /**
     * Only a reply that carries a response is reported. A timeout or lost connection leaves
     * networkResponse null, so no message is shown at all.
     */
    private void handleVolleyError(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            try {
                // The body is read as UTF-8 and parsed as JSON. A non-JSON body or a missing
                // "message" key throws into the catch below, which records it and shows the
                // generic text instead.
                String body = new String(response.data, "UTF-8");
                JSONObject object = new JSONObject(body);
                new StringBuilder().append("Status Code: ").append(error.networkResponse.statusCode);
                new StringBuilder().append("Response: ").append(body);
                if (object.has("errorMessage") && !object.isNull("errorMessage")) {
                    Toast.makeText(this, object.getString("message"), Toast.LENGTH_SHORT).show();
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

    static LinearLayout getBottomLayout(NewRechargePaymnetPage page) {
        return page.bottomLayout;
    }

    static ArrayList getCouponList(NewRechargePaymnetPage page) {
        return page.couponList;
    }

    static void setCouponCodeValue(NewRechargePaymnetPage page, String value) {
        page.couponCodeValue = value;
    }

    static void setLastOrderId(NewRechargePaymnetPage page, long value) {
        page.lastOrderId = value;
    }

    static void callBindPaymentMethods(NewRechargePaymnetPage page, JSONArray array) {
        page.bindPaymentMethods(array);
    }

    private void createPaypalOrder(CreateOrderActions actions) {
        // The PayPal order id is passed on only when it is set. When it is null or empty, actions
        // is left untouched.
        if (paypalOrderId != null && !paypalOrderId.isEmpty()) {
            actions.set(paypalOrderId);
        }
    }

    static TextView getCouponErrorHint(NewRechargePaymnetPage page) {
        return page.couponErrorHint;
    }

    static long getDefaultPaymentType(NewRechargePaymnetPage page) {
        return page.defaultPaymentType;
    }

    static void setCashbackPercent(NewRechargePaymnetPage page, double value) {
        page.cashbackPercent = value;
    }

    static void setSuccessDialogData(NewRechargePaymnetPage page, PaymentSuccessDialogDto dto) {
        page.successDialogData = dto;
    }

    static void callBindSavedCards(NewRechargePaymnetPage page, JSONArray array) {
        page.bindSavedCards(array);
    }

    /**
     * A user cancel is recorded with the reason "FAILED" and paypalOrderId as the transaction id.
     * It then goes through the same verification path as a failure.
     */
    private void onPaypalCancelled(String orderNumber) {
        paymentFailureReason = "FAILED";
        verifyPaymentStatus("FAILED", orderNumber, paypalOrderId);
    }

    static TextView getCashbackInfoText(NewRechargePaymnetPage page) {
        return page.cashbackInfoText;
    }

    static String getMembershipType(NewRechargePaymnetPage page) {
        return page.membershipType;
    }

    static void setRechargeAmount(NewRechargePaymnetPage page, double value) {
        page.rechargeAmount = value;
    }

    static void setPendingMessage(NewRechargePaymnetPage page, String value) {
        page.pendingMessage = value;
    }

    static void callBindOffers(NewRechargePaymnetPage page, JSONArray array) {
        page.bindOffers(array);
    }

    /**
     * The error's text becomes paymentFailureReason, but the status sent is still "FAILED".
     */
    private void onPaypalError(String orderNumber, ErrorInfo info) {
        info.toString();
        paymentFailureReason = info.toString();
        verifyPaymentStatus("FAILED", orderNumber, paypalOrderId);
    }

    static CouponCardDomain getCouponInfo(NewRechargePaymnetPage page) {
        return page.couponInfo;
    }

    static long getCacheTime(NewRechargePaymnetPage page) {
        return page.cacheTime;
    }

    static void setPayableAmount(NewRechargePaymnetPage page, double value) {
        page.payableAmount = value;
    }

    static void setCashbackMessage(NewRechargePaymnetPage page, String value) {
        page.cashbackMessage = value;
    }

    static void callBindCoupons(NewRechargePaymnetPage page, JSONArray array) {
        page.bindCoupons(array);
    }

    /**
     * Reports FAILED for orderId3 with an empty transaction id before dismissing. The report is
     * sent even when the activity is already finishing.
     */
    private void onVerifyCancel(PaymentVerifyPopup popup) {
        sendPaymentCompletion("FAILED", orderId3, "");
        if (!isFinishing() && !isDestroyed()) {
            popup.dismiss();
        }
    }

    static ConstraintLayout getCouponLayout(NewRechargePaymnetPage page) {
        return page.couponLayout;
    }

    static String getPaypalOrderId(NewRechargePaymnetPage page) {
        return page.paypalOrderId;
    }

    static void setCouponMessage(NewRechargePaymnetPage page, String value) {
        page.couponMessage = value;
    }

    static void setCouponText(NewRechargePaymnetPage page, String value) {
        page.couponText = value;
    }

    static void callSetHtmlStatus(NewRechargePaymnetPage page, TextView view, String text, String color) {
        page.setHtmlStatus(view, text, color);
    }

    /**
     * The transaction id comes from the popup's verify listener and is reported as COMPLETED for
     * orderId3.
     */
    private void onVerifyComplete(PaymentVerifyPopup popup, String transactionId) {
        sendPaymentCompletion("COMPLETED", orderId3, transactionId);
        if (!isFinishing() && !isDestroyed()) {
            popup.dismiss();
        }
    }

    static ConstraintLayout getCouponErrorLayout(NewRechargePaymnetPage page) {
        return page.couponErrorLayout;
    }

    static long getFailedViewFlag(NewRechargePaymnetPage page) {
        return page.failedViewFlag;
    }

    static void setGatewayName(NewRechargePaymnetPage page, String value) {
        page.gatewayName = value;
    }

    static void setPaytmAmount(NewRechargePaymnetPage page, long value) {
        page.paytmAmount = value;
    }

    static void callUpdatePaymentSummary(NewRechargePaymnetPage page) {
        page.updatePaymentSummary();
    }

    private void openDodoPayment() {
        // An empty redirect URL means there is nothing to open, so no activity is started.
        if (dodoRedirectUrl.equals("")) {
            return;
        }
        // redirectionMode is matched ignoring case. Null or any other value falls through to the
        // in-app web view.
        if ("CustomChromeTab".equalsIgnoreCase(redirectionMode)) {
            Intent intent = new Intent(this, CustomChromeTabPaymentActivity.class);
            // The success and fail URLs are both set to the same return URL, so the outcome cannot
            // be told from which URL was reached.
            intent.putExtra("payURedirectionUrl", dodoRedirectUrl);
            intent.putExtra("payUSuccessUrl", dodoReturnUrl);
            intent.putExtra("payUFailUrl", dodoReturnUrl);
            intent.putExtra("paymentMethod", "Dodo");
            intent.putExtra("from", "");
            // Request code 1003 marks a Dodo result and XPay uses 1002. The two must stay distinct
            // so the result can be told apart.
            startActivityForResult(intent, 1003);
            return;
        }
        // Unlike the custom tab path, this intent sets no paymentMethod extra.
        Intent intent = new Intent(this, PayoneerWebViewActivity.class);
        intent.putExtra("payUSuccessUrl", dodoReturnUrl);
        intent.putExtra("payUFailUrl", dodoReturnUrl);
        intent.putExtra("payURedirectionUrl", dodoRedirectUrl);
        intent.putExtra("from", "");
        startActivityForResult(intent, 1003);
    }

    static ConstraintLayout getAppliedCouponLayout(NewRechargePaymnetPage page) {
        return page.appliedCouponLayout;
    }

    static long getLastPaymentTime(NewRechargePaymnetPage page) {
        return page.lastPaymentTime;
    }

    static void setLastTransactionId(NewRechargePaymnetPage page, String value) {
        page.lastTransactionId = value;
    }

    static void setPaypalOrderId(NewRechargePaymnetPage page, String value) {
        page.paypalOrderId = value;
    }

    static void callStartPaytmTransaction(NewRechargePaymnetPage page, String value) {
        page.startPaytmTransaction(value);
    }

    private void openXPayPayment() {
        // As for Dodo, an empty redirect URL starts nothing.
        if (xPayRedirectUrl.equals("")) {
            return;
        }
        if ("CustomChromeTab".equalsIgnoreCase(redirectionMode)) {
            Intent intent = new Intent(this, CustomChromeTabPaymentActivity.class);
            intent.putExtra("payURedirectionUrl", xPayRedirectUrl);
            intent.putExtra("payUSuccessUrl", xPayReturnUrl);
            intent.putExtra("payUFailUrl", xPayReturnUrl);
            intent.putExtra("paymentMethod", "XPay");
            intent.putExtra("from", "");
            // Request code 1002 identifies the XPay result and must differ from Dodo's 1003.
            startActivityForResult(intent, 1002);
            return;
        }
        // This web view path also passes paymentMethod "XPay".
        Intent intent = new Intent(this, PayoneerWebViewActivity.class);
        intent.putExtra("payUSuccessUrl", xPayReturnUrl);
        intent.putExtra("payUFailUrl", xPayReturnUrl);
        intent.putExtra("payURedirectionUrl", xPayRedirectUrl);
        intent.putExtra("paymentMethod", "XPay");
        intent.putExtra("from", "");
        startActivityForResult(intent, 1002);
    }

    static String getOrderNote(NewRechargePaymnetPage page) {
        return page.orderNote;
    }

    static String getPaymentToken(NewRechargePaymnetPage page) {
        return page.paymentToken;
    }

    static void setGatewayOrderId(NewRechargePaymnetPage page, String value) {
        page.gatewayOrderId = value;
    }

    static void setPaymentToken(NewRechargePaymnetPage page, String value) {
        page.paymentToken = value;
    }

    static void callShowError(NewRechargePaymnetPage page, String message) {
        page.showError(message);
    }
}
