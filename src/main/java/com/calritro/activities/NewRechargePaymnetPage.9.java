package com.calritro.activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calritro.adapters.NewPaymentFailedAdapter;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.models.BillingAddressDialog;
import com.calritro.models.PaymentDetails;
import com.calritro.payments.BottomSheetCallbackPlaceOfSupply;
import com.calritro.utils.Utilities;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.PaymentSheetResult;
import com.stripe.android.paymentsheet.addresselement.AddressDetails;
import com.stripe.android.paymentsheet.addresselement.AddressLauncherResult;

import analytics.AnalyticsTracker;
import app.recharge.domain.CouponCardDomain;
import dagger.hilt.android.AndroidEntryPoint;
import dialogs.PaymentSuccessDialog;
import io.reactivex.disposables.CompositeDisposable;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recharge checkout screen. It routes the chosen payment option to its gateway flow, handles
 * Stripe address and payment sheet results, and shows the cashback and recharge success popups.
 */
@AndroidEntryPoint
public class NewRechargePaymnetPage extends NewRechargePaymentBaseActivity implements View.OnClickListener,
        NewRechargeAdapter.sendPaymentDetails, NewRechargeAdapter.paymentSelected,
        NewPaymentFailedAdapter.sendPaymentDetails, NewPaymentFailedAdapter.paymentSelected,
        BottomSheetCallbackPlaceOfSupply {

    private static String sharedPaymentNote;
    private static String sharedPaymentLabel;
    /**
     * These status strings are what verifyPaymentStatus receives for success and failure.
     */
    private static String PAYMENT_SUCCESS = "COMPLETED";
    private static String PAYMENT_FAILED = "FAILED";
    /**
     * Option timestamp that selects the Payoneer flow. It is static and not final, so it is shared
     * by every instance of this page.
     */
    private static int payoneerMethodId = 12;
    private double amount2;
    private NestedScrollView scrollView;
    private ProgressBar progressBar;
    private TextView emptyStateText;
    private TextView cardLabel;
    private TextView headerText;
    private LinearLayout contentLayout;
    private TextView discountLabelText;
    private TextView amountTextView;
    private JSONObject checkoutJson;
    private RelativeLayout cardLayout;
    private RelativeLayout discountLayout;
    private RelativeLayout platformFeeLayoutNew;
    private String couponName;
    private ApiEndPointInterface apiService;
    private double gstRate;
    SharedPreferences prefs;
    private TextView amountText3;
    private Toolbar toolbar;
    private long userId;
    PaymentSheet paymentSheet;
    private double convenienceFee;
    private Dialog progressDialog;
    private TextView priceTextView;
    private TextView balanceText4;
    private AnalyticsTracker analyticsTracker;
    private TextView discountValueText;
    private LinearLayout couponLayout2;
    private JSONObject paymentResponseJson;
    private TextView totalAmountText;
    private LottieAnimationView loadingAnimation;
    private Dialog cashbackDialog;
    CleverTapAPI cleverTap;
    private String gatewayToken = "";
    String paymentMethod = "";
    String customerPhone = "";
    String gatewayName = "";
    long paymentId = 0L;
    /**
     * Default type kept by branches that do not assign one.
     */
    private String paymentMethodType = "NON_METHOD";
    private int paymentMethodIndex = 0;
    private long isFirstRecharge = 0L;
    private long checkoutGatewayId = 0L;
    private long paytmAmount = 0L;
    private long failedViewFlag = 0L;
    private long lastOrderId = -1L;
    private String orderId3 = "";
    private String customerAddress = null;
    private String orderId = "";
    private boolean isProcessing = false;
    private long couponId = -1L;
    private boolean foreignPaypal = false;
    private String cancelReason = "";
    private PaymentDetails paymentDetails = new PaymentDetails();
    /**
     * Stays null until a payment option is chosen, which the null check in processSelectedPayment
     * relies on.
     */
    private Boolean hasPaymentMethod;
    private int paymentMethodIndex2;
    private long cacheTime;
    private String billingName;
    private String billingEmail;
    private String billingPhone;
    private boolean foreignStripe;
    private AddressDetails billingAddress;
    private String flowType;
    private long lastResumeTime;
    private long easebuzzId;
    private long cashbackAmount2;
    private String billingNote;
    private boolean billingAddressSaved;
    private boolean addressVisible;
    private double discountAmount2;
    private long expiryTimestamp;
    private boolean isCouponApplied2;
    private final int maxRetryCount;
    private boolean isAddressRequired2;
    private String billingTitle;
    private String billingSubtitle;
    private String customerState;
    private double serviceFee;
    private CompositeDisposable compositeDisposable;
    private boolean isSummaryReady;
    private double cgstRate;
    private double deliveryCharge;
    private double discountAmount;
    private double bonusBalance;
    private double wallet2;
    private double totalBalance;
    String cashbackTitle;
    String cashbackMessage2;
    private CouponCardDomain couponCard;
    private boolean hasSubscriptionSku;
    private long dodoAmount;
    private Boolean isSubscribed;
    private int dodoMethodId;
    private long creditsGatewayId;
    private boolean isGiftCard;
    private PaymentSuccessDialog paymentCallback;
    private String paymentNetwork;
    private String responseMessage;

    private void handleAddressResult(AddressLauncherResult addressResult) {
        // Only a successful address pick goes on to payment. A cancel, or any other result, is
        // reported as a failed payment for orderId3.
        if (addressResult instanceof AddressLauncherResult.Succeeded) {

            // User has selected a address, so save it and pass to the payment method launcher
            billingAddress = ((AddressLauncherResult.Succeeded) addressResult).getAddress();

            // The chosen address pre-fills the billing details and is also passed on as shipping
            // details.
            PaymentSheet.BillingDetails billingDetails = new PaymentSheet.BillingDetails.Builder()
                    .address(billingAddress.getAddress())
                    .name(billingAddress.getName())
                    .build();
            // With delayed methods disallowed, the sheet offers only methods that settle at once,
            // so Completed can be reported straight away below.
            PaymentSheet.Configuration configuration = new PaymentSheet.Configuration.Builder("RaldeVo")
                    .allowsDelayedPaymentMethods(false)
                    .defaultBillingDetails(billingDetails)
                    .shippingDetails(billingAddress)
                    .build();

            // The first argument is the PaymentIntent client secret that Stripe expects; here it
            // is taken from billingName.
            paymentSheet.presentWithPaymentIntent(billingName, configuration);

        } else {
            // The reason is stored before the status is reported, so the failure carries it.
            cancelReason = "addressLauncher_got_canceled";
            verifyPaymentStatus(PAYMENT_FAILED, orderId3, billingEmail);
        }
    }

    /**
     * Handles the PaymentSheetResult returned by Stripe.
     *
     * @param result The result of the payment attempt: Completed, Canceled, or Failed.
     */
    private void handlePaymentSheetResult(PaymentSheetResult result) {
        // Canceled and Failed both report FAILED, and only cancelReason tells them apart. Any
        // other result type reports nothing.
        if (result instanceof PaymentSheetResult.Canceled) {
            cancelReason = "PaymentSheetResult.Canceled";
            verifyPaymentStatus(PAYMENT_FAILED, orderId3, billingEmail);
        } else if (result instanceof PaymentSheetResult.Failed) {
            cancelReason = "PaymentSheetResult.Failed";
            ((PaymentSheetResult.Failed) result).getError();
            verifyPaymentStatus(PAYMENT_FAILED, orderId3, billingEmail);
        } else if (result instanceof PaymentSheetResult.Completed) {
            // Only Completed reports the success status "COMPLETED".
            verifyPaymentStatus(PAYMENT_SUCCESS, orderId3, billingEmail);
        }
    }

    private void showCashbackPopup() {

        // This returns early while the cashback popup is showing, so a second call cannot open
        // another one.
        if (cashbackDialog != null && cashbackDialog.isShowing()) {
            return;
        }
        cashbackDialog = new Dialog(this);
        cashbackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cashbackDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, Utilities.getHalfScreenHeight(this));
        cashbackDialog.setContentView(R.layout.cashback_popup);

        cashbackDialog.setCanceledOnTouchOutside(false);
        // The popup cannot be dismissed by back press or outside taps. It closes only through the
        // close view and the woohoo listener set below.
        cashbackDialog.setCancelable(false);

        // Set width as 85% of screen width and adjust height to wrap content
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        cashbackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This replaces the half-screen height set earlier. For example, a 1080 px wide screen
        // gives a 918 px wide dialog that wraps its content.
        cashbackDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);


        TextView titleTextView = cashbackDialog.findViewById(R.id.tvDiscountCoupon);
        LottieAnimationView animationView = cashbackDialog.findViewById(R.id.animationView1);
        TextView subscriptionStatusTextView = cashbackDialog.findViewById(R.id.tvdiscount);
        TextView tvWoohoo = cashbackDialog.findViewById(R.id.tv_woohoo);
        LottieAnimationView tvForever = cashbackDialog.findViewById(R.id.animationView);
        LinearLayout closeBut = cashbackDialog.findViewById(R.id.ic_close);
        View poweredBy = cashbackDialog.findViewById(R.id.llPoweredBy);

        if (isGiftCard) {
            poweredBy.setVisibility(View.VISIBLE);
        } else {
            poweredBy.setVisibility(View.GONE);
        }
        titleTextView.setText(cashbackTitle);
        subscriptionStatusTextView.setText(cashbackMessage2);

        // The view event is pushed before the finishing check, so it is counted even when the
        // popup is never shown.
        cleverTap.pushEvent("Cashback_popup_view");
        closeBut.setOnClickListener(this::onCashbackExitClick);
        tvWoohoo.setOnClickListener(this::onCashbackPopupClick);
        cashbackDialog.setOnDismissListener(this::onCashbackPopupDismiss);

        // Show dialog...
        if (!isFinishing() && !isDestroyed()) {
            try {
                // Start the full screen animation behind the dialog
                loadingAnimation = findViewById(R.id.animationView_fullScreen);
                // The full-screen animation view may be absent from the layout, in which case it
                // is skipped.
                if (loadingAnimation != null) {
                    loadingAnimation.setVisibility(View.VISIBLE);
                    loadingAnimation.r();
                }

                cashbackDialog.show();
                if (tvForever != null) {
                    // Show continuous animation after delay
                    new android.os.Handler().postDelayed(() -> showLottie(tvForever), 500);
                }


                // The loading dialog is dismissed 5000 ms later, whether or not the cashback popup
                // has been closed by then.
                new android.os.Handler().postDelayed(this::dismissLoadingDialog, 5000);
            } catch (Exception e) {
                e.printStackTrace();
                // A failure while showing the popup is logged and the screen stays usable.
                FirebaseCrashlytics.getInstance().recordException(e);

            }
        }
    }


    /**
     * Each view is null-checked, so this can be called before the views are assigned. Only
     * cardLabel stays visible, holding the message.
     */
    private void showError(String message) {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        if (emptyStateText != null) emptyStateText.setVisibility(View.GONE);
        if (scrollView != null) scrollView.setVisibility(View.GONE);
        if (contentLayout != null) contentLayout.setVisibility(View.GONE);
        if (cardLabel != null) {
            cardLabel.setText(message);
            cardLabel.setVisibility(View.VISIBLE);
        }
    }

    private void showRechargeSuccessPopup() {
        // This returns early while a popup is already up, so repeated success callbacks do not
        // stack dialogs.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, Utilities.getHalfScreenHeight(this));
        progressDialog.setContentView(R.layout.general_recharge_success_popup);

        progressDialog.setCanceledOnTouchOutside(false);
        // Back press and outside taps are ignored, so the popup stays until its own views close
        // it.
        progressDialog.setCancelable(false);

        // Set width as 90% of screen width and adjust height to wrap content
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This replaces the half-screen height set earlier. For example, a 1080 px wide screen
        // gives a 972 px wide dialog that wraps its content.
        progressDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        LottieAnimationView animationView = progressDialog.findViewById(R.id.animationView);
        TextView heading = progressDialog.findViewById(R.id.paymentHeading);

        TextView subHeading = progressDialog.findViewById(R.id.paymentSubHeading);
        TextView rechargeAmountTv = progressDialog.findViewById(R.id.rechargeAmount);

        TextView cashBackLine1Tv = progressDialog.findViewById(R.id.cashbackLine1);
        TextView cashBackLine2Tv = progressDialog.findViewById(R.id.cashbackLine2);
        ImageView dottedDivider = progressDialog.findViewById(R.id.dottedDivider);
        TextView walletHeadingTv = progressDialog.findViewById(R.id.walletBalanceHeading);
        RelativeLayout walletHeadingContainer = progressDialog.findViewById(R.id.walletBalanceCardContainer);
        TextView walletTotalTv = progressDialog.findViewById(R.id.totalBalanceTV);
        LinearLayout walletToggleContainer = progressDialog.findViewById(R.id.togglableLayout);
        LinearLayout cashBackExpiryLayout = progressDialog.findViewById(R.id.llCashBackExpiry);
        TextView cashbackExpiry = progressDialog.findViewById(R.id.cashbackExpiry);
        if (hasSubscriptionSku) {
            walletToggleContainer.setVisibility(View.GONE);
        }
        heading.setText(paymentCallback.getHeading());
        subHeading.setText(paymentCallback.getSubHeading());
        rechargeAmountTv.setText(paymentCallback.getAmount());
        // paymentCallback and each of its strings must be non-null, because isEmpty() is called on
        // them directly.
        if (!paymentCallback.getCashBackLine1().isEmpty()) {
            dottedDivider.setVisibility(View.VISIBLE);
            // FROM_HTML_MODE_LEGACY needs API 24 or higher.
            cashBackLine1Tv.setText(Html.fromHtml(paymentCallback.getCashBackLine1(), Html.FROM_HTML_MODE_LEGACY));
        } else cashBackLine1Tv.setVisibility(View.GONE);

        if (!paymentCallback.getCashBackLine2().isEmpty()) {
            dottedDivider.setVisibility(View.VISIBLE);
            cashBackLine2Tv.setText(Html.fromHtml(paymentCallback.getCashBackLine2(), Html.FROM_HTML_MODE_LEGACY));
        } else cashBackLine2Tv.setVisibility(View.GONE);

        if (!paymentCallback.getCashBackExpiryTime().isEmpty()) {
            cashBackExpiryLayout.setVisibility(View.VISIBLE);
            cashbackExpiry.setVisibility(View.VISIBLE);
            cashbackExpiry.setText(Html.fromHtml(paymentCallback.getCashBackExpiryTime(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            cashBackExpiryLayout.setVisibility(View.GONE);
            cashbackExpiry.setVisibility(View.GONE);
        }
        // This overrides the visibility set by the cashback lines above, so the divider follows
        // isCashbackVisible. It can still be hidden below when the wallet text is empty.
        if (paymentCallback.getToShowDottedDivider()) {
            dottedDivider.setVisibility(View.VISIBLE);
        } else {
            dottedDivider.setVisibility(View.GONE);
        }

        // The wallet card is shown only when both heading and total are non-empty. If either is
        // empty, the whole card and the divider are hidden.
        if (!paymentCallback.getWalletBalanceHeading().isEmpty() && !paymentCallback.getWalletBalance().isEmpty()) {
            walletHeadingTv.setText(paymentCallback.getWalletBalanceHeading());
            walletTotalTv.setText(paymentCallback.getWalletBalance());
        } else {
            walletHeadingTv.setVisibility(View.GONE);
            dottedDivider.setVisibility(View.GONE);
            walletHeadingContainer.setVisibility(View.GONE);
        }

        HashMap<String, Object> eventData = new HashMap<>();
        // A missing user id is sent as the string "-1".
        eventData.put("User_id", String.valueOf(prefs.getLong("id", -1)));
        eventData.put("timestamp", Utilities.getCurrentTimestamp());
        eventData.put("payment_source", flowType);
        // The event is pushed whenever the popup is built, even if it is not shown later because
        // the activity is finishing.
        cleverTap.pushEvent("recharge_popup_displayed", eventData);


        // Show dialog...
        if (!isFinishing() && !isDestroyed()) {
            // show() can throw if the window is gone in spite of the checks above. The error is
            // logged rather than crashing the payment screen.
            try {
                progressDialog.show();

                if (animationView != null) {
                    // Show continuous animation after delay
                    new android.os.Handler().postDelayed(() -> showLottieThenHide(animationView), 500);
                }


            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);

            }

        }

    }

    private void processSelectedPayment() {
        // hasPaymentMethod is a boxed Boolean, so it must be assigned before this runs; unboxing a
        // null throws a NullPointerException here.
        if (hasPaymentMethod) {
            // This test must stay ahead of both the general UPI branch and the timestamp 6 branch.
            // Otherwise a UPI entry with timestamp 6 would take the Razorpay UPI path or the Paytm
            // checkout path instead of this direct initiatePayment call.
            if (paymentDetails.getPaymentId().equalsIgnoreCase("UPI") && paymentDetails.getTimestamp() == 6) {
                paymentMethodType = paymentDetails.getStatusLabel();
                paymentMethod = paymentDetails.getFootnote();
                customerPhone = paymentDetails.getSubtitle();
                paymentId = paymentDetails.getExpiryTime();
                paymentMethodIndex = 1;
                paytmAmount = paymentDetails.getTimestamp();
                gatewayName = paymentDetails.getSubtitle();
                try {
                    initiatePayment(paytmAmount,null,false);
                } catch (JSONException e) {
                    // Unlike most branches, a JSONException here is rethrown unchecked and ends
                    // the app instead of being logged. The easepay branch does the same.
                    throw new RuntimeException(e);
                }
            } else if (paymentDetails.getPaymentId().equalsIgnoreCase("UPI")) {
                paymentMethodType = paymentDetails.getStatusLabel();
                paymentMethod = paymentDetails.getFootnote();
                paymentId = paymentDetails.getExpiryTime();
                customerPhone = paymentDetails.getSubtitle();
                paymentMethodIndex = 0;
                isFirstRecharge = paymentDetails.getTimestamp();
                gatewayName = "Razorpay";
                gatewayToken = paymentDetails.getReason();
                try {
                    initiatePayment(isFirstRecharge,null,false);
                } catch (JSONException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }else if (paymentDetails.getTimestamp() == 9) {
                paymentMethodType = paymentDetails.getStatusLabel();
                paymentMethod = paymentDetails.getFootnote();
                customerPhone = paymentDetails.getSubtitle();
                paymentId = paymentDetails.getExpiryTime();
                paymentMethodIndex = 4;
                failedViewFlag = paymentDetails.getTimestamp();
                gatewayName = "Payu";
                try {
                    selectPaymentGateway(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (paymentDetails.getTimestamp() == 6) {
                paymentMethodType = paymentDetails.getStatusLabel();
                paymentMethod = paymentDetails.getFootnote();
                paymentId = paymentDetails.getExpiryTime();
                customerPhone = paymentDetails.getSubtitle();
                paymentMethodIndex = 1;
                paytmAmount = paymentDetails.getTimestamp();
                gatewayName = "Paytm";
                try {
                    selectPaymentGateway(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if(paymentDetails.getTimestamp() == 17) {
                paymentMethodType = paymentDetails.getStatusLabel();
                paymentMethod = paymentDetails.getFootnote();
                paymentId = paymentDetails.getExpiryTime();
                customerPhone = paymentDetails.getSubtitle();
                paymentMethodIndex = 8;
                cashbackAmount2 = paymentDetails.getTimestamp();
                gatewayName = "HDFC";
                try{
                    selectPaymentGateway(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (paymentDetails.getTimestamp() == 4) {
                // Amount in hundredths, rounded. For example, 0.49 gives 49, which is under 50 and
                // opens the amount popup instead of paying, while 0.50 gives 50 and proceeds.
                long finalAmountRA = Integer.parseInt(String.valueOf((int) Math.round(amount2 * 100.0)));
                if (finalAmountRA < 50) {
                    showAmountPopup(paymentDetails);
                } else {
                    paymentMethodType = paymentDetails.getStatusLabel();
                    paymentMethod = paymentDetails.getFootnote();
                    customerPhone = paymentDetails.getSubtitle();
                    paymentId = paymentDetails.getExpiryTime();
                    paymentMethodIndex = 2;
                    checkoutGatewayId = 8;
                    // This flag is only ever set to true in this method, so it stays set if the
                    // user later picks another gateway. foreignStripe and isSubscribed behave the
                    // same way.
                    foreignPaypal = true;
                    gatewayName = "Razorpay_paypal";
                    gatewayToken = paymentDetails.getReason();
                    try {
                        selectPaymentGateway(true, "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            } else if (paymentDetails.getTimestamp() == 10) {
                paymentMethodType = paymentDetails.getStatusLabel();
                paymentMethod = paymentDetails.getFootnote();
                paymentId = paymentDetails.getExpiryTime();
                customerPhone = paymentDetails.getSubtitle();
                paymentMethodIndex = 3;
                checkoutGatewayId = paymentDetails.getTimestamp();
                gatewayName = "paypal";
                try {
                    selectPaymentGateway(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (paymentDetails.getTimestamp() ==
                    11) {
                paymentMethodType = paymentDetails.getStatusLabel();
                paymentMethod = paymentDetails.getFootnote();
                paymentId = paymentDetails.getExpiryTime();
                customerPhone = paymentDetails.getSubtitle();
                paymentMethodIndex = 5;
                foreignStripe = true;
                cacheTime = paymentDetails.getTimestamp();
                gatewayName = "stripe";
                try {
                    selectPaymentGateway(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (paymentDetails.getTimestamp() == payoneerMethodId) {
                // Unlike the branches above, this one does not set paymentMethodType, so it keeps
                // its previous value ("NON_METHOD" if nothing set it yet). The same holds for the
                // DODO, easepay and xpay branches.
                paymentMethod = paymentDetails.getFootnote();
                paymentId = paymentDetails.getExpiryTime();
                customerPhone = paymentDetails.getSubtitle();
                paymentMethodIndex = 6;
                lastResumeTime = paymentDetails.getTimestamp();
                gatewayName = "Payoneer";
                try {
                    // The gateway is started only once a billing address has been saved. Otherwise
                    // the dialog collects one, and the flow continues from onBillingAddressSaved.
                    if (billingAddressSaved) {
                        selectPaymentGateway(true, "");
                    } else {
                        // Ask for the billing address before paying
                        BillingAddressDialog dialog = new BillingAddressDialog(this);
                        dialog.setOnSaveAddressListener(this::onBillingAddressSaved);
                        // Showing a dialog on a finishing activity fails with a window token
                        // error, so the dialog is skipped in that case.
                        if (!isFinishing()) {
                            dialog.show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (paymentDetails.getTimestamp() == dodoMethodId) {
                paymentMethod = paymentDetails.getFootnote();
                paymentId = paymentDetails.getExpiryTime();
                customerPhone = paymentDetails.getSubtitle();
                paymentMethodIndex = 11;
                creditsGatewayId = paymentDetails.getTimestamp();
                gatewayName = "DODO";
                try {
                    if (billingAddressSaved) {
                        selectPaymentGateway(true, "");
                    } else {
                        // Ask for the billing address before paying
                        BillingAddressDialog dialog = new BillingAddressDialog(this);
                        dialog.setOnSaveAddressListener(this::onBillingAddressSaved);
                        if (!isFinishing()) {
                            dialog.show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if(paymentDetails.getTimestamp() == 21){
                paymentMethod = paymentDetails.getFootnote();
                paymentId = paymentDetails.getExpiryTime();
                customerPhone = paymentDetails.getSubtitle();
                paymentMethodIndex = 9;
                easebuzzId = paymentDetails.getTimestamp();
                gatewayName = "easepay";
                try {
                    initiatePayment(easebuzzId,null,false);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            } else if(paymentDetails.getTimestamp() == 24){
                paymentMethod = paymentDetails.getFootnote();
                paymentId = paymentDetails.getExpiryTime();
                customerPhone = paymentDetails.getSubtitle();
                paymentMethodIndex = 10;
                dodoAmount = paymentDetails.getTimestamp();
                gatewayName = "xpay";
                isSubscribed = true;
                try {
                    selectPaymentGateway(true,"");
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                paymentMethodType = paymentDetails.getStatusLabel();
                paymentMethod = paymentDetails.getFootnote();
                paymentId = paymentDetails.getExpiryTime();
                customerPhone = paymentDetails.getSubtitle();
                paymentMethodIndex = 0;
                isFirstRecharge = paymentDetails.getTimestamp();
                gatewayName = "Razorpay";
                gatewayToken = paymentDetails.getReason();
                try {
                    selectPaymentGateway(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        } else {
            Toast.makeText(this, getString(R.string.please_select_payment_method), Toast.LENGTH_SHORT).show();
        }
    }
}
