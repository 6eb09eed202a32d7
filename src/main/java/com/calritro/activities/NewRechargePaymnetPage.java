package com.calritro.activities;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.calritro.adapters.NewPaymentFailedAdapter;
import com.calritro.atPayments.models.DirectCheckoutRequestDto;
import com.calritro.atPayments.models.PaymentCheckoutData;
import com.calritro.atPayments.models.PaymentCheckoutResponseDto;
import com.calritro.atPayments.models.PlatformFeeDto;
import com.calritro.atPayments.models.ResponseListener;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.models.PaymentDetails;
import com.calritro.payments.BottomSheetCallbackPlaceOfSupply;
import com.calritro.payments.PaymentSuccessDialogDto;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.addresselement.AddressDetails;
import com.stripe.android.paymentsheet.addresselement.AddressLauncher;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import com.google.android.gms.analytics.Tracker;

import okhttp3.ResponseBody;
import org.json.JSONObject;

import app.payments.PaymentDtoMappers;
import app.payments.StateSelectionBottomSheetFragment;
import dialogs.PaymentSuccessDialog;
import app.recharge.domain.CouponCardDomain;
import app.recharge.domain.PaymentCheckoutDataDomain;
import app.recharge.domain.PlaceOfSupplyDomain;
import app.recharge.domain.TaxInfoDomain;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import com.beldatix.calritro.R;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;
import com.stripe.android.PaymentConfiguration;
import java.util.HashSet;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.calritro.controller.AppController;
import com.calritro.payments.data.GeneralPaymentSuccessDialogDto;
import com.calritro.utils.LoaderDialogHelper;
import logging.Logger;
import product.ProductType;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import android.view.ViewGroup;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calritro.featureinsights.ui.InsightsActivity;
import com.calritro.models.AppPrefs;
import java.math.BigDecimal;
import android.text.Editable;
import android.text.TextWatcher;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import java.util.Objects;
import org.json.JSONArray;
import androidx.recyclerview.widget.GridLayoutManager;
import com.paypal.checkout.PayPalCheckout;
import com.paypal.checkout.approve.Approval;
import com.paypal.checkout.approve.OnApprove;
import android.content.DialogInterface;
import android.widget.Toast;
import com.android.volley.NetworkResponse;
import com.paypal.checkout.createorder.CreateOrderActions;
import com.paypal.checkout.error.ErrorInfo;
import android.net.Uri;
import com.calritro.payments.data.Datum;
import java.util.List;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import com.calritro.models.BillingAddressDialog;
import com.stripe.android.paymentsheet.PaymentSheetResult;
import com.stripe.android.paymentsheet.addresselement.AddressLauncherResult;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import com.calritro.utils.TaxInfoHelper;
import com.calritro.utils.AnalyticsLogger;
import com.razorpay.Checkout;
import app.payments.BottomSheetResult;
import android.app.AlertDialog;
import com.calritro.utils.ViewAnimations;
import android.os.Build;
import android.view.MenuItem;
import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import com.calritro.utils.AnalyticsLogger;
import com.google.android.gms.analytics.HitBuilders;
import app.payments.UpiAppDetector;

// Members used here but declared elsewhere in this class:
//   static void setServiceCharge(NewRechargePaymnetPage page, double serviceCharge)
//   static void setPaymentInProgress(NewRechargePaymnetPage page, boolean inProgress)
//   static void setGstAmount(NewRechargePaymnetPage page, double gstAmount)
//   static void setSubmitting(NewRechargePaymnetPage page, boolean submitting)
//   static void refreshAmountViews(NewRechargePaymnetPage page)
//   static void callShowPaymentViews(NewRechargePaymnetPage page)
//   static String getPendingPaymentMethod(NewRechargePaymnetPage page)
//   static void displayError(NewRechargePaymnetPage page, String message)
//   static double getServiceFee(NewRechargePaymnetPage page)
//   static void setWalletCredit(NewRechargePaymnetPage page, double walletCredit)
//   static void setConvenienceFee(NewRechargePaymnetPage page, double convenienceFee)
//   public void fetchPaymentDetails()
/**
 * Checkout screen for a recharge. It receives clicks, payment selections from both payment
 * adapters, and the place-of-supply bottom sheet result.
 * <p>
 * Recharge payment page: payment method lists, coupon errors, cashback popup and PayPal checkout.
 * <p>
 * Recharge payment screen. It takes payment selections and details from NewRechargeAdapter and
 * NewPaymentFailedAdapter, clicks on its own views, and place-of-supply results through
 * BottomSheetCallbackPlaceOfSupply.
 * <p>
 * This screen receives selection and payment-detail callbacks from both recharge adapters and the
 * place-of-supply bottom sheet.
 * <p>
 * Recharge checkout screen. It routes the chosen payment option to its gateway flow, handles
 * Stripe address and payment sheet results, and shows the cashback and recharge success popups.
 * <p>
 * Checkout screen for a recharge. Both payment adapters report the user's choice back through the
 * implemented callbacks. That choice is copied into the selection fields below before a gateway
 * call is made.
 * <p>
 * This is the final recharge payment screen. It receives callbacks from the recharge and
 * failed-payment adapters and from the place-of-supply bottom sheet. Hilt injects it as an Android
 * entry point.
 * <p>
 * Payment-method screen for recharges. It receives selections from several list adapters and the
 * place-of-supply sheet, opens the chosen gateway, and handles each gateway's activity result by
 * request code.
 * <p>
 * This is the recharge payment screen. One click handler dispatches on view id for every control,
 * and the class also takes payment callbacks from both payment adapters and the place-of-supply
 * bottom sheet.
 * <p>
 * Recharge payment screen: it reads the flow settings from the launching intent, starts checkout
 * or the method list, sends the chosen gateway's result to verification, and stores the last used
 * gateway.
 * <p>
 * Recharge payment screen. It handles the coupon entry dialog, the checkout call that applies a
 * coupon, the payment-failed popup and the browser redirect for payment. The adapter and
 * place-of-supply callbacks it implements all land on this activity.
 */
@AndroidEntryPoint
public class NewRechargePaymnetPage extends NewRechargePaymentBaseActivity
        implements View.OnClickListener, NewRechargeAdapter.sendPaymentDetails, NewRechargeAdapter.paymentSelected, NewPaymentFailedAdapter.sendPaymentDetails,
        NewPaymentFailedAdapter.paymentSelected, BottomSheetCallbackPlaceOfSupply {
    /**
     * Static, so this value is shared by every instance of the page and outlives any one activity
     * until the process ends.
     */
    private static String sessionSource;
    private static String sessionReferrer;
    private static final String PAGE_CONSTANT = AppConstants.PAGE_CONSTANT;
    private static String statusCompleted = "COMPLETED";
    private static String statusFailed = "FAILED";
    private static int retryLimit = 12;
    /**
     * Public, static and mutable: any class can change it, and it keeps its value across instances
     * of the page until the process ends.
     */
    public static boolean isFirstLaunch = true;
    private LinearLayout offerLayout;
    private RelativeLayout offerBanner;
    private double baseAmount;
    private TextView amountTextView;
    private ImageView offerIcon;
    private androidx.activity.result.ActivityResultLauncher activityResultLauncher;
    RelativeLayout amountLayout;
    private String selectedGateway = null;
    private ImageView backButton;
    private ImageView couponIcon;
    private TextView walletTitleText;
    private ImageView couponArrow;
    TextView headerText;
    private TextView couponTitleText;
    NewRechargeAdapter paymentAdapter;
    private long sessionStartTime;
    private TextView couponDescText;
    NewRechargeAdapter recommendedAdapter;
    private long sessionEndTime;
    private TextView couponSavingsText;
    NewRechargeAdapter upiAdapter;
    private LinearLayout billDetailsLayout;
    NewRechargeAdapter cardAdapter;
    private PopupWindow popupWindow;
    NewPaymentFailedAdapter failedAdapter;
    LinearLayout bottomLayout;
    private double payableAmount;
    private TextView payableText;
    private String currencySymbol = "";
    RecyclerView methodsRecycler;
    CardView otherMethodsCard;
    private String paymentOrderId = "";
    RecyclerView failedRecycler;
    private NestedScrollView scrollView;
    private String paymentSessionId = "";
    private TextView planPriceText;
    private TextView totalLabelText;
    private ProgressBar progressBar;
    private String paymentSignature = "";
    private TextView planNameText;
    private TextView totalAmountText;
    private TextView emptyStateText;
    private TextView planValidityText;
    private ImageView infoIcon;
    private TextView autoDebitInfoText;
    private TextView planDescText;
    LinearLayout autoDebitLayout;
    private TextView planBenefitText;
    private EditText couponInput;
    private TextView planExtraText;
    private TextView applyCouponButton;
    private JSONObject paymentPayload;
    private RelativeLayout planLayout;
    CardView autoDebitCard;
    private TextView balanceText;
    private ConstraintLayout couponLayout;
    private RelativeLayout planDetailsLayout;
    private ImageView couponCrossImage;
    private RelativeLayout planBannerLayout;
    private RelativeLayout gstLayout;
    private ImageView couponAppliedIcon;
    private String paymentResponse;
    private RelativeLayout discountLayout;
    private TextView couponAppliedText;
    private ApiEndPointInterface apiService;
    TextView amountLabel;
    private RelativeLayout cashbackLayout;
    private TextView couponApplyText;
    private ApiEndPointInterface apiService2;
    private RelativeLayout platformFeeLayout;
    private TextView couponErrorText;
    private PlatformFeeDto platformFee;
    private TextView gstText;
    private TextView couponSuccessText;
    private JSONObject couponJson;
    private TextView discountText;
    private TextView offerText;
    private RelativeLayout addressLayout;
    private TextView cashbackText;
    private ConstraintLayout appliedCouponLayout;
    private TextView addressText;
    private TextView platformFeeText;
    private RelativeLayout bannerLayout;
    private boolean addressVisible;
    private RecyclerView offerRecycler;
    private TextView convenienceFeeText;
    private ConstraintLayout checkoutLayout;
    private RelativeLayout offerListLayout;
    private TextView taxText;
    private RecyclerView upiRecycler;
    private TextView walletAmountText;
    private RecyclerView cardRecycler;
    private RelativeLayout cardLayout;
    LinearLayout contentLayout;
    private TextView cardLabel;
    private CardView couponCardView;
    TextView recommendedTitle;
    TextView upiTitle;
    private CardView cashbackCard;
    private RelativeLayout bottomBarLayout;
    private ImageView cardIcon;
    private double originalAmount;
    TextView billingStateView;
    private double discountedAmount;
    FrameLayout placeOfSupplyContainer;
    SharedPreferences prefs;
    private TextView subtitleText;
    private Toolbar toolbar;
    private long rechargeId;
    PaymentSheet paymentSheet;
    private double finalAmount;
    TextView taxInfoText;
    private Dialog progressDialog;
    private TextView titleText;
    private TextView toolbarTitle;
    private Tracker analyticsTracker;
    private TextView cashbackAmountText;
    private LinearLayout walletLayout;
    private JSONObject checkoutPayload;
    private LinearLayout savedCardsLayout;
    private TextView walletBalanceText;
    private LottieAnimationView loadingAnimation;
    private ImageView billExpandArrow;
    LinearLayout placeOfSupplyLayout;
    private Dialog infoDialog;
    private ImageView billCollapseArrow;
    private TextView bonusText;
    private PackageManager packageManager;
    FirebaseAnalytics firebaseAnalytics;
    private RelativeLayout paymentLayout;
    private LinearLayout gstBreakupLayout;
    CleverTapAPI cleverTapApi;
    LinearLayout taxComponentsContainer;
    /**
     * These lists are final, so the list objects are never replaced; anything holding one of them
     * keeps seeing the current contents.
     */
    /**
     * Nothing here clears this list, so a second call to parsePaymentMethods appends to the
     * entries from the first call.
     */
    private final ArrayList paymentMethodList = new ArrayList<>();
    /**
     * Recommended and last-used methods, excluding UPI.
     */
    private final ArrayList<PaymentDetails> recommendedMethods = new ArrayList<>();
    private final ArrayList upiMethods = new ArrayList<>();
    private final ArrayList cardMethods = new ArrayList<>();
    private String selectedMethod = "";
    private String selectedMethodType = "";
    double enteredAmount = 0.0;


    /**
     * Set when a coupon is applied. Editing the coupon field resets it together with orderId4 and
     * the pending recharge id.
     */
    /**
     * Set to true only in the applied-coupon branch and cleared otherwise.
     */
    boolean couponApplied = false;
    /**
     * Holds the wallet methods that qualify under the India time zone.
     */
    private final ArrayList<PaymentDetails> failedPaymentList = new ArrayList<>();
    String customerName = "";
    String customerEmail = "";
    String customerPhone = "";
    long paymentId = 0L;
    /**
     * Filled from "typeId" in the fallback method of the payment-methods response.
     */
    long billAmount = 0L;
    long gatewayId = 0L;
    boolean autoDebitActive = false;
    boolean isTrial = false;
    private boolean isProcessing = false;
    String orderId = "";
    String phoneNumber = "";
    String countryCode = "+1";
    private double walletAmount = 0.0;
    /**
     * In onActivityResult, this is compared with paytmAmount to decide whether a request-code-1
     * result is parsed as a Paytm response.
     */
    /**
     * Gateway id that is saved and used for payment. It starts at 2 and keeps its previous value
     * when selectPaymentGateway matches no index.
     */
    private long defaultPaymentType = 2L;
    /**
     * Default type kept by branches that do not assign one.
     */
    private String paymentMethodType = "NON_METHOD";
    private int paymentMethodIndex = 0;
    /**
     * Stays 0 until initViews2 seeds it from the saved amount or the "amount" extra.
     */
    private double rechargeAmount = 0.0;
    private double creditAmount = 0.0;
    private double gstAmount = 0.0;
    private double deliveryGst = 0.0;
    private double couponDiscount = 0.0;
    private double discountAmount = 0.0;
    private boolean isGstApplicable = true;
    private boolean isGstIndia = true;
    private long firstRechargeFlag = 0L;
    private long checkoutGatewayId = 0L;
    private long paytmAmount = 0L;
    private long failedViewFlag = 0L;
    private long selectedPlanId = -1L;
    private String customerAddress = "";
    private String customerState = "";

  private long lastOrderId = -1L;
    private String couponCode = "";
    private String failureReason = "";
    private String paymentStatus = "";
    private String transactionId = "";
    private String promoCode = null;
    private String offerCode = "";
    private boolean isOfferApplied = false;
    private long offerId = -1L;
    private boolean hasDiscount = false;
    private double discountPercent = 0.0;
    private boolean isWalletUsed = false;
    private String walletMessage = "";
    private PaymentDetails paymentDetails = new PaymentDetails();
    /**
     * Boxed type; the constructor sets it to FALSE so unboxing it never meets null unless
     * something later assigns null.
     */
    private Boolean isPaymentPending;
    Handler handler;
    int pollInterval;
    int pollCount;
    private boolean isPolling;
    private String checkoutSessionId;
    private int selectedPosition;
    private int lastSelectedPosition;
    private boolean isRetry;
    private boolean isStripeFlow;
    private long stripeAmount;
    private String stripeCustomerId;
    private String stripeEphemeralKey;
    private String clientSecret;
    private boolean isAddressRequired;
    private AddressLauncher addressLauncher;
    private AddressDetails billingAddress;
    private int flowStep;
    private String flowName;
    private boolean isSubscription;
    private boolean isAutoRenew;
    private String subscriptionPlan;
    private long subscriptionId;
    private String payURedirectionUrl;
    private String payUSuccessUrl;
    private String payUFailUrl;
    private String payUTxnId;
    private long payUAmount;
    private long payUCreatedAt;
    private long payUExpiresAt;
    private String payUStatus;
    private boolean isPayUFlow;
    private int payUAttempts;
    private boolean isPayoneerFlow;
    private long startTimestamp;
    private double bonusAmount;
    private boolean isBonusApplied;
    private boolean isBonusVisible;
    private String bonusTitle;
    private String bonusSubtitle;
    private boolean isCashbackApplied = false;
    private double serviceCharge;
    private long lastRechargeId;
    private boolean isFirstLoad;
    private final int requestCode;
    boolean isDialogShown;
    private int quantity;
    private boolean isGiftFlow;
    private boolean isOfferFlow;
    private String giftName;
    private String giftPhone;
    private String giftMessage;
    private String platformFeeTitle;
    private String platformFeeMessage;
    private String platformFeeButton;
    private double platformFeeAmount;
    private double platformFeeGst;
    private String platformFeeLabel;
    private CompositeDisposable disposables;
    private boolean isPlatformFeeShown;
    private boolean isSubmitting;
    private double checkoutAmount;
    private double baseGst;
    private double netAmount;
  private double gstPercent = 0.0;
    private double taxableAmount;
    private TaxInfoDomain taxInfo;
    private double totalBalance;
    private double walletCredit;
    private double convenienceFee;
    String cashbackTitle;
  String cashbackMessage = "";
    private boolean showCashbackPopup;
    private CouponCardDomain couponCard;
    private boolean isGstVisible;
    private boolean isRefundFlow;
    private boolean isRetryFlow;
    int retryCount;
    private boolean isRecurring;
    private long recurringAmount;
    private String recurringMandateId;
    private Boolean isRecurringEnabled;
    private String upiId;
    private String upiName;
    private final int upiRequestCode;
    boolean isUpiFlow;
    private int upiIntentRequestCode;
    private long upiAmount;
    private String upiTxnId;
    private String upiTxnRef;
    private String upiStatus;
    private String upiResponseCode;
    private String upiApprovalRef;
    private long upiTimestamp;
    private boolean isUpiPending;
    private boolean isUpiSuccess;
    private boolean isUpiFailed;
    private PaymentSuccessDialogDto successDialogData;
    private boolean isSuccessShown;
    private long successRechargeId;
    private String successMessage;
    private boolean isSuccessDialogOpen;
    private PaymentSuccessDialog paymentHelper;
    private boolean isCouponLoading;
    private boolean isOffersLoaded;
    private boolean isOfferListVisible;
    private String offerMessage;
    boolean isDeepLink;
    String deepLinkSource;
    String deepLinkCampaign;
    private Long deepLinkRechargeId;
    private boolean isCouponInputDisabled;
    private String billingState;
    private String placeOfSupply;
    private boolean isPlaceOfSupplySet;
    StateSelectionBottomSheetFragment stateBottomSheet;
    private String paymentSessionRef;

    /**
     * Android creates activities through this public no-argument constructor, so every default is
     * set here. No view exists yet, so nothing here touches the layout.
     */
    public NewRechargePaymnetPage() {
        // isPaymentPending and, further down, isRecurringEnabled both start as the same non-null
        // Boolean.FALSE.
        Boolean bool = isPaymentPending = Boolean.FALSE;
        // The no-argument Handler binds to the Looper of the thread running this constructor.
        // Activities are constructed on the main thread, so anything posted to it runs there.
        handler = new Handler();
        pollInterval = 15000;
        pollCount = 0;
        isPolling = false;
        checkoutSessionId = "";
        selectedPosition = 0;
        lastSelectedPosition = -1;
        isRetry = false;
        isStripeFlow = false;
        stripeAmount = 0L;
        stripeCustomerId = "";
        stripeEphemeralKey = "";
        clientSecret = "";
        isAddressRequired = false;
        addressLauncher = null;
        billingAddress = null;
        flowStep = 1;
        flowName = "Main_flow";
        isSubscription = false;
        isAutoRenew = false;
        subscriptionPlan = "";
        subscriptionId = 0L;
        payURedirectionUrl = "";
        payUSuccessUrl = "";
        payUFailUrl = "";
        payUTxnId = "";
        payUAmount = 0L;
        payUCreatedAt = 0L;
        payUExpiresAt = 0L;
        payUStatus = "";
        isPayUFlow = false;
        payUAttempts = 0;
        isPayoneerFlow = false;
        startTimestamp = -1L;
        bonusAmount = 0.0;
        isBonusApplied = false;
        isBonusVisible = false;
        bonusTitle = "";
        bonusSubtitle = "";
        isCashbackApplied = false;
        serviceCharge = 0.0;
        lastRechargeId = -1L;
        isFirstLoad = true;
        requestCode = 1111;
        isDialogShown = false;
        quantity = 1;
        isGiftFlow = false;
        isOfferFlow = false;
        giftName = "";
        giftPhone = "";
        giftMessage = "";
        platformFeeTitle = "Platform Fee";
        platformFeeMessage = "This small fee helps us pay the bills so that we can keep Starlane running.";
        platformFeeButton = "Okay!";
        platformFeeAmount = 0.0;
        platformFeeGst = 0.0;
        platformFeeLabel = "";
        // One composite per page instance, created before any request can be made.
        disposables = new CompositeDisposable();
        isPlatformFeeShown = false;
        isSubmitting = false;
        checkoutAmount = 0.0;
        baseGst = 0.0;
        netAmount = 0.0;
        gstPercent = 18.0;
        taxableAmount = 0.0;
        taxInfo = null;
        totalBalance = 0.0;
        walletCredit = 0.0;
        convenienceFee = 0.0;
        cashbackTitle = "";
        cashbackMessage = "";
        showCashbackPopup = false;
        couponCard = new CouponCardDomain();
        isGstVisible = false;
        isRefundFlow = false;
        isRetryFlow = false;
        retryCount = 0;
        isRecurring = false;
        recurringAmount = 0L;
        recurringMandateId = "";
        isRecurringEnabled = bool;
        upiId = "";
        upiName = "";
        upiRequestCode = 24;
        isUpiFlow = false;
        upiIntentRequestCode = 23;
        upiAmount = 0L;
        upiTxnId = "";
        upiTxnRef = "";
        upiStatus = "";
        upiResponseCode = "";
        upiApprovalRef = "";
        upiTimestamp = 0L;
        isUpiPending = false;
        isUpiSuccess = false;
        isUpiFailed = false;
        successDialogData = new PaymentSuccessDialogDto();
        isSuccessShown = false;
        successRechargeId = -1L;
        successMessage = "";
        isSuccessDialogOpen = false;
        paymentHelper = new PaymentSuccessDialog();
        isCouponLoading = false;
        isOffersLoaded = false;
        isOfferListVisible = false;
        offerMessage = "";
        isDeepLink = false;
        deepLinkSource = "";
        deepLinkCampaign = "";
        // Autoboxed into the Long field, so it starts non-null.
        deepLinkRechargeId = -1L;
        isCouponInputDisabled = false;
        billingState = "";
        placeOfSupply = "";
        isPlaceOfSupplySet = false;
        stateBottomSheet = null;
        paymentSessionRef = "";
        maxRetries = 0;
        maxRetryCount = 0;
    }

    /**
     * These static accessors take the page as a parameter so code outside the instance, such as
     * the anonymous listener below, can reach private fields.
     */
    static String getCheckoutSessionId(NewRechargePaymnetPage page) {
        return page.checkoutSessionId;
    }

    static long getStartTimestamp(NewRechargePaymnetPage page) {
        return page.startTimestamp;
    }

    static void setTaxInfo(NewRechargePaymnetPage page, TaxInfoDomain taxInfo) {
        page.taxInfo = taxInfo;
    }

    static void setCouponJson(NewRechargePaymnetPage page, JSONObject couponJson) {
        page.couponJson = couponJson;
    }

    /**
     * Passes a null state, so the request carries no selected place of supply.
     */
    private void startCheckoutWithAmount(String paymentMethod,
                                         double amount,
                                         boolean hasGst) {
        requestDirectCheckout(paymentMethod, amount, hasGst, null);
    }

    private void openPayoneerRedirect() {
        // Called on the field itself, so payURedirectionUrl must never be null; the constructor
        // starts it as an empty string. An empty URL returns without opening anything.
        if (payURedirectionUrl.equals("")) {
            return;
        }
        Intent intent = new Intent(NewRechargePaymnetPage.this, PayoneerWebViewActivity.class);
        intent.putExtra("payUSuccessUrl", payUSuccessUrl);
        intent.putExtra("payUFailUrl", payUFailUrl);
        intent.putExtra("payURedirectionUrl", payURedirectionUrl);
        intent.putExtra("from", "");
        // The result comes back to onActivityResult with request code 102, and the handler there
        // must match that number.
        startActivityForResult(intent, 102);
    }

    static PaymentSuccessDialog getPaymentHelper(NewRechargePaymnetPage page) {
        return page.paymentHelper;
    }

    static double getDiscountAmount(NewRechargePaymnetPage page) {
        return page.discountAmount;
    }

    /**
     * The value stored is a percentage, even though the method name says value.
     */
    static void setDiscountValue(NewRechargePaymnetPage page, double discountPercent) {
        page.discountPercent = discountPercent;
    }

    static void setGstVisible(NewRechargePaymnetPage page, boolean visible) {
        page.isGstVisible = visible;
    }

    private void requestDirectCheckout(String paymentMethod,
                                       double amount,
                                       boolean hasGst,
                                       String selectedState) {
        // The request is passed the composite created in the constructor, which is never null.
        Utilities.subscribeResponse(
                "PaymentDetailsPage",
                disposables,
                apiService2.getDirectCheckOutDetails(
                        new DirectCheckoutRequestDto(
                                amount,
                                paymentMethod,
                                prefs.getLong("id", -1L),
                                selectedState,
                                null,
                                null
                        )
                ),
                new ResponseListener() {

                    @Override
                    public void onNext(ResponseBody response) {
                        try {

                            // OkHttp's ResponseBody.string() reads the whole body and closes it,
                            // so it can be called only once. An IOException here lands in the
                            // catch below.
                            String resStr = response.string();
                            Gson gson = new Gson();
                            // Gson returns null for an empty body and throws on malformed JSON.
                            // Both cases end in the generic error path.
                            PaymentCheckoutResponseDto dto = gson.fromJson(resStr, PaymentCheckoutResponseDto.class);

                            // Written with the literal first, so a null status counts as failure
                            // instead of throwing. The match ignores case.
                            if (dto != null && "success".equalsIgnoreCase(dto.getStatus())) {

                                PaymentCheckoutData data = dto.getData();

                                // A success status with no data is still shown to the user as an
                                // error.
                                if (data != null) {

                                    // This only ever sets the submitting flag to true. No path in
                                    // this method sets it back to false.
                                    if (hasGst) {
                                        setSubmitting(NewRechargePaymnetPage.this, true);
                                    }
                                    // The presence checks below look at the raw DTO, while the
                                    // values come from the mapped domain object. Each mapped
                                    // sub-object is read only when its raw counterpart is
                                    // non-null.
                                    PaymentCheckoutDataDomain result = PaymentDtoMappers.toPaymentCheckoutResult(dto);
                                    NewRechargePaymnetPage.this.payUTxnId = result.getCheckoutSessionId();
                                    NewRechargePaymnetPage.this.savedAmount = result.getAmount();

                                    // When the percentage is absent, this block is skipped and the
                                    // four values set here keep whatever they held before.
                                    if (data.getDiscountPercentage() != null) {
                                        double discountPercentage = result.getDiscountPercentage();
                                        // Set to true only for a strictly positive discount, so
                                        // 0.0 gives false.
                                        NewRechargePaymnetPage.this.hasDiscount = discountPercentage > 0.0;
                                        setDiscountValue(NewRechargePaymnetPage.this, discountPercentage);
                                        // The same discount percentage is passed to
                                        // setDiscountValue, setServiceCharge and setWalletCredit.
                                        setServiceCharge(NewRechargePaymnetPage.this, discountPercentage);
                                        setWalletCredit(NewRechargePaymnetPage.this, result.getDiscountPercentage());
                                    }

                                    // Runs on every successful response, whether or not discount
                                    // or GST data came with it.
                                    setConvenienceFee(NewRechargePaymnetPage.this, result.getTotalFinalAmount());

                                    if (data.getGstInfo() != null) {
                                        NewRechargePaymnetPage.this.baseGst = result.getGstInfo().getGstValue();
                                        NewRechargePaymnetPage.this.taxableAmount = result.getGstInfo().getAmountBeforeGst();
                                        // getServiceFee is read after the two tax setters above
                                        // have run.
                                        setGstAmount(NewRechargePaymnetPage.this, getServiceFee(NewRechargePaymnetPage.this));
                                    }

                                    if (data.getCouponInfo() != null) {

                                        if (data.getCouponInfo().getCouponDetails() != null) {
                                            NewRechargePaymnetPage.this.couponId = result.getCouponInfo().getCouponDetails().getId();
                                            NewRechargePaymnetPage.this.totalBalance = result.getCouponInfo().getCouponDetails().getCashbackAmount();
                                        }

                                        // The coupon message must be non-null here, since isEmpty
                                        // is called on it. A toast appears only for an invalid
                                        // coupon that has a non-empty message.
                                        if (!result.getCouponInfo().getSuccess() && !result.getCouponInfo().getMessage().isEmpty()) {
                                            Utilities.showShortToast(NewRechargePaymnetPage.this, result.getCouponInfo().getMessage());
                                        }
                                    }

                                    if (data.getCashbackPopupInfo() != null) {
                                        // These are stored directly on the fields before the flag
                                        // is raised, so whatever reacts to the flag finds title
                                        // and message already set.
                                        cashbackTitle = result.getCashbackPopupInfo().getCashbackCodeTitleText();
                                        cashbackMessage = result.getCashbackPopupInfo().getCashbackAmountSuccessText();
                                        setPaymentInProgress(NewRechargePaymnetPage.this, true);
                                    }

                                    // Applied unconditionally, so a response without a coupon card
                                    // passes whatever the mapper returns.
                                    NewRechargePaymnetPage.this.couponInfo = result.getCouponCard();
                                    NewRechargePaymnetPage.this.isCouponInputDisabled = result.isCouponInputTextDisabled();

                                    // setPaymentAwaiting(true) is called inside this block. If
                                    // isPaymentAwaiting reports that flag, the place of supply is
                                    // applied at most once, and later responses leave the first
                                    // one in place.
                                    if (data.getPlaceOfSupply() != null && !NewRechargePaymnetPage.this.isPlaceOfSupplySet) {
                                        PlaceOfSupplyDomain placeOfSupply = result.getPlaceOfSupplyDomain();

                                        // With a blank selected state nothing in this block
                                        // applies. That includes the place-of-supply value and the
                                        // warrant text.
                                        if (!Utilities.isNullOrBlank(placeOfSupply.getSelectedState())) {

                                            // A blank value leaves the previously stored pending
                                            // order reference untouched, while the selected state
                                            // below is still stored.
                                            if (!Utilities.isNullOrBlank(placeOfSupply.getPlaceOfSupplyValue())) {
                                                NewRechargePaymnetPage.this.placeOfSupply = placeOfSupply.getPlaceOfSupplyValue();
                                            }
                                            NewRechargePaymnetPage.this.billingState = placeOfSupply.getSelectedState();
                                            NewRechargePaymnetPage.this.isPlaceOfSupplySet = true;

                                            // Either view may be null. The text is shown only when
                                            // both exist and a pending payment method has been
                                            // set.
                                            if (billingStateView != null
                                                    && placeOfSupplyContainer != null
                                                    && !Utilities.isNullOrBlank(getPendingPaymentMethod(NewRechargePaymnetPage.this))) {

                                                callSetHtmlStatus(
                                                        NewRechargePaymnetPage.this,
                                                        billingStateView,
                                                        getPendingPaymentMethod(NewRechargePaymnetPage.this),
                                                        NewRechargePaymnetPage.this.placeOfSupply
                                                );
                                                placeOfSupplyContainer.setVisibility(View.VISIBLE);
                                            }

                                            // Show warrant text if available
                                            if (!Utilities.isNullOrBlank(placeOfSupply.getWarrant())) {
                                                if (taxInfoText != null) {
                                                    // The text is parsed as HTML. This two-argument form
                                                    // of Html.fromHtml exists from API level 24.
                                                    taxInfoText.setText(Html.fromHtml(placeOfSupply.getWarrant(), Html.FROM_HTML_MODE_LEGACY));
                                                    taxInfoText.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    }
                                    // Without tax info, the field keeps its earlier value, which
                                    // starts as null.
                                    if (data.getTaxInfo() != null) {
                                        setTaxInfo(NewRechargePaymnetPage.this, result.getTaxInfo());

                                    }

                                    // These calls run only after every field above has been set
                                    // from this response, so they read this response's values.
                                    // They are skipped on every error path.
                                    callInitViews2(NewRechargePaymnetPage.this);
                                    NewRechargePaymnetPage.this.updateTaxViews(result);
                                    refreshAmountViews(NewRechargePaymnetPage.this);
                                    callShowPaymentViews(NewRechargePaymnetPage.this);

                                    fetchPaymentDetails();
                                } else {
                                    // The same fixed text is used for the toast and the error
                                    // display.
                                    String message = "Something went wrong !!";
                                    Utilities.showShortToast(NewRechargePaymnetPage.this, message);
                                    displayError(NewRechargePaymnetPage.this, message);
                                }

                            } else {

                                // The server's reason is preferred when the DTO carries one.
                                // Otherwise the fixed text is shown.
                                String message = "Something went wrong !!";

                                if (dto != null && dto.getReason() != null) {
                                    message = dto.getReason();
                                }

                                Utilities.showShortToast(NewRechargePaymnetPage.this, message);
                                displayError(NewRechargePaymnetPage.this, message);
                            }

                        } catch (Exception e) {
                            // Any failure while reading or mapping lands here, including a missing
                            // nested field. Only this path reports to Crashlytics.
                            e.printStackTrace();
                            String message = "Something went wrong !!";
                            Utilities.showShortToast(NewRechargePaymnetPage.this, message);
                            displayError(NewRechargePaymnetPage.this, message);
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors show the same fixed text as a failed response, and they
                        // are not sent to Crashlytics.
                        String message = "Something went wrong !!";
                        Utilities.showShortToast(NewRechargePaymnetPage.this, message);
                        displayError(NewRechargePaymnetPage.this, message);
                    }

                    // Nothing runs on completion; all handling happens in onNext.
                    @Override
                    public void onComplete() {
                    }
                }
        );
    }


  /**
   * Static, so the value is shared by every instance of this page and outlives one activity
   * instance.
   */
  private static String lastPaymentId;
  private static String callbackUrlPrefix;
  private double amount2;
  private ImageView iconImage;
  private String rechargeSource = "";
  private ImageView arrowImage;
  private String planId = "";
  private TextView amountText3;
  private JSONObject checkoutJson;
  private TextView discountAmountText;
  String userEmail = "";
  private long rechargeType = 2L;
  String paymentMethod = "NON_METHOD";
  private String orderId3 = "";
  private String orderNote = "";
  private String couponText = "";
  private String couponMessage = "";
    private long isFirstRecharge = 0L;
    /**
     * False until a payment option is chosen; processSelectedPayment then asks for one.
     */
    private Boolean hasPaymentMethod = false;
    private boolean showWalletCategory;
    private String gatewayOrderId = "";
  private String billingPhone;
  private boolean addressRequired;
  private String customerId = "";
  private int gstIndiaNumber;
    /**
     * A float literal widened to double, so the starting value is exactly 0.0.
     */
    private double walletBalance = 0.0f;
  private boolean paymentInProgress;
  private String paymentSource = "";
  private boolean isAnimating;
  private String checkoutPlaceOfSupply;
  private String membershipTypeToBuy;
  private String promoCode3;

  private void startPaytmTransaction(String orderIdString, String txnTokenString) {


    String paytmResult = lastPaymentId;
    paytmResult = "paytmTransaction: MID - " + paytmResult;

    logging.Logger.debug("paytmTransaction orderIdString = " + orderIdString);
    logging.Logger.debug("paytmTransaction txnTokenString = " + txnTokenString);

    // Rounds to two decimals before sending, so 149.567 becomes 149.57. The amount is passed as a
    // Double string, so 149.5 goes as "149.5" and 200 as "200.0".
    double newTotal = (Math.round(amount2 * 100.0) / 100.0);

    // lastPaymentId is passed in the merchant id slot. The callback URL is callbackUrlPrefix with
    // the order id appended, so each order gets its own callback.
    PaytmOrder order = new PaytmOrder(orderIdString, lastPaymentId, txnTokenString, newTotal + "", callbackUrlPrefix + orderIdString);


    TransactionManager tm = new TransactionManager(order, new PaytmPaymentTransactionCallback() {

      @Override
      public void onTransactionResponse(Bundle inResponse) {

        // A null bundle is dropped without reporting any result.
        if (inResponse == null) return;

        String status = inResponse.getString("STATUS");

        // Only TXN_SUCCESS and TXN_FAILURE lead to handlePaymentResult. Any other status (for
        // example a pending one) records nothing and reports nothing.
        if (status.equalsIgnoreCase("TXN_SUCCESS")) {

          handlePaymentResult(
              NewRechargePaymnetPage.this,
              "COMPLETED",
              getPaymentRef(NewRechargePaymnetPage.this),
              orderIdString);

        } else if (status.equalsIgnoreCase("TXN_FAILURE")) {

          String response = inResponse.toString();

          // This is built best-effort. If reading a key throws, whatever was already put is still
          // recorded below.
          JSONObject errorObject = new JSONObject();
          try {
            errorObject.put("code", inResponse.getInt("RESPCODE"));
            errorObject.put("responseMessage", inResponse.getString("RESPMSG"));
          } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
          }

          // The failure detail is stored before the result is reported, so it is in place when
          // handlePaymentResult runs.
          setSelectedPaymentMethod(NewRechargePaymnetPage.this, errorObject.toString());

          handlePaymentResult(
              NewRechargePaymnetPage.this,
              getFailedStatus(),
              getPaymentRef(NewRechargePaymnetPage.this),
              orderIdString);
        }
      }

      // This callback and the web-page, proceed, authentication and UI errors below only record a
      // reason. They never call handlePaymentResult.
      @Override
      public void networkNotAvailable() {

        setSelectedPaymentMethod(NewRechargePaymnetPage.this, "networkNotAvailable");
      }

      @Override
      public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {

        setSelectedPaymentMethod(NewRechargePaymnetPage.this, "onTransactionCancel");

        // Cancel paths report FAILED with an empty order id, while the TXN_FAILURE branch passes
        // the real orderIdString.
        handlePaymentResult(
            NewRechargePaymnetPage.this,
            "FAILED",
            getPaymentRef(NewRechargePaymnetPage.this),
            "");


      }

      @Override
      public void onBackPressedCancelTransaction() {

        setSelectedPaymentMethod(NewRechargePaymnetPage.this, "onBackPressedCancelTransaction");

        handlePaymentResult(
            NewRechargePaymnetPage.this,
            "FAILED",
            getPaymentRef(NewRechargePaymnetPage.this),
            "");
      }

      @Override
      public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {

        setSelectedPaymentMethod(NewRechargePaymnetPage.this, "onErrorLoadingWebPage");

      }

      @Override
      public void onErrorProceed(String inErrorMessage) {

        setSelectedPaymentMethod(NewRechargePaymnetPage.this, "onErrorProceed");
      }

      @Override
      public void clientAuthenticationFailed(String inErrorMessage) {
        setSelectedPaymentMethod(NewRechargePaymnetPage.this, "clientAuthenticationFailed");
      }

      @Override
      public void someUIErrorOccurred(String inErrorMessage) {

        setSelectedPaymentMethod(NewRechargePaymnetPage.this, "someUIErrorOccurred");
      }
    });


    // Outside production the staging payment page is used and app invocation is disabled
    if (!AppConstants.IS_LIVE) {
      tm.setShowPaymentUrl("https://securegw-stage.paytm.in/theia/api/v1/showPaymentPage");
      tm.setAppInvokeEnabled(false);
    }

    // The 1 is the request code under which the Paytm app's result is delivered back to this
    // activity.
    tm.startTransactionAfterCheckingLoginStatus(NewRechargePaymnetPage.this, lastPaymentId, 1);

  }

  private void logoutUser() {

    // The user id is read twice with -1 as the default when no id is stored. The user is logged
    // out only when the response status is "success". Errors and completion are ignored.
    Utilities.subscribeResponse("PaymentDetailsPage", disposables, apiService.isTokenExppire(prefs.getLong("id", -1L), prefs.getString(AppConstants.AUTH_TOKEN, ""), prefs.getLong("id", -1L)), new ResponseListener() {
      @Override
      public void onResponse(ResponseBody data) {
        try {
          JSONObject jsonObject = new JSONObject(data.string());
          data.string();
          if (jsonObject.getString("status").equalsIgnoreCase("success")) {
            Context context = NewRechargePaymnetPage.this;
            Utilities.showShortToast(context, context.getString(R.string.logout_message));
            Utilities.logoutUser(prefs, NewRechargePaymnetPage.this);
          }
        } catch (Exception e) {
          e.printStackTrace();
          FirebaseCrashlytics.getInstance().recordException(e);
        }
      }

      @Override
      public void onError(Throwable e) {

      }

      @Override
      public void onComplete() {

      }
    });

  }

  private void openPayuWebView() {

    // Extras are keyed by what PayuWebViewActivity reads, and the field names differ from the
    // keys. For example, orderNote is sent as transactionHash and couponText as payUSuccessUrl.
    Intent intent = new Intent(this, PayuWebViewActivity.class);
    intent.putExtra("transactionHash", orderNote);
    intent.putExtra("payUSuccessUrl", couponText);
    intent.putExtra("payUFailUrl", cashbackMessage);
    intent.putExtra("payURedirectionUrl", couponMessage);
    intent.putExtra("transactionID", orderId3);
    intent.putExtra("amount", Utilities.convertAmountToString(rechargeAmount, prefs) + "");
    intent.putExtra("productinfo", "Orbitly - Wallet Recharge");
    intent.putExtra("phone", phoneNumber);
    intent.putExtra("from", "");
    // Request code 100 marks the PayU web result in onActivityResult.
    startActivityForResult(intent, 100);
  }



  /**
   * Animates from the current measured height down to 0 over 300 ms. If setting up the animation
   * throws, the view is hidden at once instead.
   */
  private void collapseView(View view) {
    try {

      final int initialHeight = view.getMeasuredHeight();

      ValueAnimator animator =
          ValueAnimator.ofInt(initialHeight, 0);

      animator.addUpdateListener(animation -> updateViewHeight(view, animation));

      animator.setDuration(300L);

      animator.start();

      isAnimating = false;

    } catch (Exception e) {

      isAnimating = false;

      view.setVisibility(View.GONE);

      e.printStackTrace();

      FirebaseCrashlytics.getInstance().recordException(e);
    }
  }


  /**
   * Does nothing until checkoutJson is set. Missing address fields default to empty strings.
   * Country falls back to the IP-derived country and then to "US", and phone falls back to
   * phoneNumber. Any exception is swallowed, so the sheet simply does not open.
   */
  private void launchAddressSheet() {
    try {
      if (checkoutJson != null) {
        JSONObject addrObj = checkoutJson.optJSONObject("address");
        if (addrObj == null) addrObj = new JSONObject();

        String name = addrObj.optString("name", "");
        String country0 = prefs.getString("country_code_from_ip", "US");
        String country = addrObj.optString("country", country0);
        String postalCode = addrObj.optString("postalCode", "");
        String city = addrObj.optString("city", "");
        String state = addrObj.optString("state", "");
        String line1 = addrObj.optString("line1", "");
        String phone = addrObj.optString("phone", phoneNumber);

        // billingPhone is what gets passed as the Stripe publishable key, both here and to present
        // below.
        PaymentConfiguration.init(getApplicationContext(), billingPhone);

        PaymentSheet.Address stripeAddress = new PaymentSheet.Address.Builder()
            .country(country)
            .city(city)
            .state(state)
            .line1(line1)
            .postalCode(postalCode)
            .build();

        // TRUE pre-checks the sheet's checkbox for the initial address.
        AddressDetails initialAddress = new AddressDetails(name, stripeAddress, phone, Boolean.TRUE);

        AddressLauncher.AdditionalFieldsConfiguration additionalFields =
            new AddressLauncher.AdditionalFieldsConfiguration(
                AddressLauncher.AdditionalFieldsConfiguration.FieldConfiguration.REQUIRED
            );

        // The empty set of allowed countries leaves the country list unrestricted. Phone is marked
        // required by additionalFields.
        AddressLauncher.Configuration configuration = new AddressLauncher.Configuration(
            new PaymentSheet.Appearance(),
            initialAddress,
            new HashSet<String>(),
            "Save Address",
            additionalFields,
            "Billing Address"
        );

        addressLauncher.present(billingPhone, configuration);
      }
    } catch (Exception exc) {
      exc.toString();
    }
  }



  static TextView getAmountText(NewRechargePaymnetPage page) {
    return page.amountText3;
  }

  /**
   * These static accessors write private fields from outside the instance. Their names do not
   * always match the field they touch: setCurrency sets couponCode, and setSelectedAddressId sets
   * membershipTypeToBuy.
   */
  static void setPendingAmount(NewRechargePaymnetPage page, double walletBalance) {
    page.walletBalance = walletBalance;
  }

  static void setCurrency(NewRechargePaymnetPage page, String couponCode) {
    page.couponCode = couponCode;
  }

  static void setSelectedPaymentMode(NewRechargePaymnetPage page, String checkoutPlaceOfSupply) {
    page.checkoutPlaceOfSupply = checkoutPlaceOfSupply;
  }

  static void setServiceCharge(NewRechargePaymnetPage page, double serviceChargeInPercent) {
    page.gstPercent = serviceChargeInPercent;
  }

  static void setSelectedAddressId(NewRechargePaymnetPage page, String selectedAddressId) {
    page.membershipTypeToBuy = selectedAddressId;
  }

  static void setAddressVisible(NewRechargePaymnetPage page, boolean addressVisible) {
    page.addressVisible = addressVisible;
  }

  /**
   * Returns gstAmount as stored, not a sum computed here.
   */
  static double getTotalAmount(NewRechargePaymnetPage page) {
    return page.gstAmount;
  }

  static double getDiscountAmount2(NewRechargePaymnetPage page) {
    return page.discountAmount;
  }

  static TextView getStatusText(NewRechargePaymnetPage page) {
    return page.discountAmountText;
  }

  static Dialog getProgressDialog(NewRechargePaymnetPage page) {
    return page.progressDialog;
  }

  static NestedScrollView getScrollView(NewRechargePaymnetPage page) {
    return page.scrollView;
  }

  static String getPromoCode(NewRechargePaymnetPage page) {
    return page.promoCode3;
  }

  /**
   * Returns gstIndiaNumber.
   */
  static int getHasGstIndiaNumber(NewRechargePaymnetPage page) {
    return page.gstIndiaNumber;
  }

  static void setPaymentInProgress(NewRechargePaymnetPage page, boolean paymentInProgress) {
    page.paymentInProgress = paymentInProgress;
  }

  static void setShowWalletCategory(NewRechargePaymnetPage page, boolean showWalletCategory) {
    page.showWalletCategory = showWalletCategory;
  }

    private ImageView backIcon;
    private String paymentMode = "";
    private RelativeLayout retryLayout;
    private TextView messageText;
    LinearLayout rootLayout;
    private TextView amountText;
    CleverTapAPI cleverTap;
    /**
     * Holds the last cashback computed for the coupon description.
     */
    double amount = 0.0;
    String referralCode = "";
    String orderId4 = "";
    private boolean foreignPaypal = false;
    private String cancelReason = "";
    private int rechargeCount;
    private boolean foreignStripe;
    private String gatewayTransactionId = "";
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
            LoaderDialogHelper.dismissLoader();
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
                            LoaderDialogHelper.dismissLoader();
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
                                        Utilities.trackAppsFlyerPurchase(
                                                NewRechargePaymnetPage.this, orderId4, "INR",
                                                getPaymentRef(page), getCouponDiscount(page),
                                                "sc_2", "wallet_recharge");
                                    }

                                    // When the popup was shown, the "SC_7_SJ" set always fires,
                                    // then the retry-count ladder. Otherwise the else branch uses
                                    // the selected index and a smaller set of events.
                                    if (page.isOfferFlow) {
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
                                        Utilities.trackAppsFlyerPurchase(
                                                NewRechargePaymnetPage.this, orderId4, "INR",
                                                getPaymentRef(page), getCouponDiscount(page),
                                                "SC_7_SJ", "wallet_recharge");

                                        // The "_f" events fire only when getPlanName(page) is not
                                        // "Asia/Calcutta", compared without regard to case. A null
                                        // value here would throw before any of them are sent.
                                        if (!getTimeZone(page).equalsIgnoreCase("Asia/Calcutta")) {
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
                                            Utilities.trackAppsFlyerPurchase(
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
                                            Utilities.trackAppsFlyerPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "acquisition", "wallet_recharge");
                                            Utilities.trackAppsFlyerPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "start_journey", "wallet_recharge");
                                            Utilities.trackAppsFlyerPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "spent_credit", "wallet_recharge");
                                            Utilities.trackAppsFlyerPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "sc_30", "wallet_recharge");
                                            Utilities.trackAppsFlyerPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "sc_7", "wallet_recharge");

                                            // Same plan-name test as above. In this band it adds
                                            // the "acquisition_f" and "start_journey_f" events on
                                            // every platform.
                                            if (!getTimeZone(page).equalsIgnoreCase("Asia/Calcutta")) {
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
                                                Utilities.trackAppsFlyerPurchase(
                                                        NewRechargePaymnetPage.this, orderId4, "INR",
                                                        getPaymentRef(page), getCouponDiscount(page),
                                                        "acquisition_f", "wallet_recharge");
                                                Utilities.trackAppsFlyerPurchase(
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
                                            Utilities.trackAppsFlyerPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "start_journey", "wallet_recharge");
                                            Utilities.trackAppsFlyerPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "spent_credit", "wallet_recharge");
                                            Utilities.trackAppsFlyerPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "sc_30", "wallet_recharge");
                                            Utilities.trackCleverTapWalletRecharge(
                                                    cleverTap, NewRechargePaymnetPage.this, "INR",
                                                    getCustomerId(page), getCouponDiscount(page), "purchase");

                                            // For a non-matching plan name, this band adds a
                                            // CleverTap "purchase" event and the "start_journey_f"
                                            // events. "acquisition_f" is not sent here.
                                            if (!getTimeZone(page).equalsIgnoreCase("Asia/Calcutta")) {
                                                Utilities.trackCleverTapGatewayRecharge(
                                                        cleverTap, NewRechargePaymnetPage.this, orderId4,
                                                        "INR", getPaymentRef(page), getCouponDiscount(page),
                                                        "Completed", "purchase", "wallet_recharge",
                                                        paymentMethod, customerPhone, getFailureCount(page),
                                                        referralCode);
                                                Utilities.trackAppsFlyerPurchase(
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
                                            Utilities.trackAppsFlyerPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "spent_credit", "wallet_recharge");
                                            Utilities.trackAppsFlyerPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "start_journey", "wallet_recharge");

                                            if (!getTimeZone(page).equalsIgnoreCase("Asia/Calcutta")) {
                                                Utilities.trackCleverTapGatewayRecharge(
                                                        cleverTap, NewRechargePaymnetPage.this, orderId4,
                                                        "INR", getPaymentRef(page), getCouponDiscount(page),
                                                        "Completed", "purchase", "wallet_recharge",
                                                        paymentMethod, customerPhone, getFailureCount(page),
                                                        referralCode);
                                                Utilities.trackAppsFlyerPurchase(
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
                                        if (page.selectedPosition >= 0 && page.selectedPosition < 7) {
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
                                            Utilities.trackAppsFlyerPurchase(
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
                                            Utilities.trackAppsFlyerPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "spent_credit", "wallet_recharge");
                                            Utilities.trackAppsFlyerPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "sc_7", "wallet_recharge");
                                            Utilities.trackAppsFlyerPurchase(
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
                                            Utilities.trackAppsFlyerPurchase(
                                                    NewRechargePaymnetPage.this, orderId4, "INR",
                                                    getPaymentRef(page), getCouponDiscount(page),
                                                    "spent_credit", "wallet_recharge");
                                            Utilities.trackAppsFlyerPurchase(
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
                                            Utilities.trackAppsFlyerPurchase(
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
                                        refreshPaymentState(true, "");
                                    } else {
                                        refreshAmountViews(page);
                                    }

                                    // Close the progress dialog after a short delay, then continue the flow.
                                    new Handler().postDelayed(() -> dismissProgressAndContinue(), 2000);

                                } else if (isPaymentInProgress3(page)) {
                                    page.showDialog(page.pendingMessage);
                                } else {
                                    onPaymentFailed();
                                }
                            } else {
                                // The server did not confirm success. A status of "COMPLETED" (any
                                // case) reported here shows the pending message dialog.
                                Utilities.handlePollingTrigger("paymentTrigger");
                                if (status.equalsIgnoreCase("COMPLETED")) {
                                    page.showDialog(page.pendingMessage);
                                } else if (isPaymentInProgress3(page)) {
                                    page.showDialog(page.pendingMessage);
                                } else {
                                    onPaymentFailed();
                                }
                            }

                        } catch (JSONException e) {
                            // The loader is hidden and the error recorded, but no failure or
                            // pending screen is opened.
                            Utilities.handlePollingTrigger("paymentTrigger");
                            e.printStackTrace();
                            LoaderDialogHelper.dismissLoader();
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
    boolean isBottomVisible;
    boolean isNewPaytmFlow;
    private RelativeLayout gstLayoutNew;
    /**
     * -1 means no coupon is applied; showError2 sets it back to -1.
     */
    private long couponId = -1L;
    private boolean hasSavedAmount;
    private static String merchantKey;
    String gatewayRef = "";
    private boolean isPaymentVerified;
    private String billingEmail;
    private String timeZone;
    private String paymentToken;
    private int failureCount = 0;

    private String billNote = "";
    private int selectedPlanIndex;
    private long fixedMinuteOfferId;
    private boolean isAddressVerified;
    private PaymentSuccessDialog paymentCallback;
    private double totalAmount;
    private String checkoutCoupon = "";
    private String billTitle = "";
    private String billSubtitle = "";
    private String checkoutLocale = "";
    private long consultantId;
    private boolean isLoadingCoupon;
    private long userId;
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
                                if (!AppPrefs.Companion.isShowNewOrderHistory()) {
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

    /**
     * These package-level static accessors let other classes reach private state directly. Setters
     * do no validation, and getters return the live objects rather than copies.
     */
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
                                        callbackUrlPrefix = o.getString("callbackUrl");
                                    }
                                }
                                // Called whatever the status, so the order step also has to
                                // handle failure replies.
                                callHandleOrderResponse(NewRechargePaymnetPage.this, getRetryCount(NewRechargePaymnetPage.this), o, false);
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

    static void setGstAmount(NewRechargePaymnetPage page, double gstAmount) {
        page.gstAmount = gstAmount;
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
    String lastPaymentStatus = "";

    private LinearLayout billDetailsLayout2;
    TextView autoDebitHeading;
    TextView autoDebitInfo;
    private TextView phonePeOfferAmount;
    private LinearLayout billLayoutBottom;
    private RelativeLayout ammountLayout;
    private long deliveryChargeId;
    private ImageView addressIcon;
    RelativeLayout applyCouponLayout;
    TextView balanceText3;
    RecyclerView walletRecycler;
    private TextView balanceText4;
    private double deliveryCharge;
    private LinearLayout couponLayout2;
    private String cfToken = "";
    private String upiIntentOrderId = "";
    private ImageView checkIcon;
    private TextView balanceTextView;
    private TextView clientSecretView;
    private TextView couponHeadingView;
    private ConstraintLayout bannerLayout3;

    private RecyclerView offerList;
    private RelativeLayout bannerLayout2, payWithOtherLayout;
    private TextView payButtonText;
    RecyclerView recyclerView;
    CardView otherPaymentMethodsCard;
    private TextView discountTextView;
    private RelativeLayout actionLayout;
    private TextView actionText;
    private ImageView couponCrossRedImage, cashbackIcon;
    private ImageView closeIcon, expandIcon, expandIcon2;
    private TextView cashbackDetailView;
    private TextView balanceView, platformFeeText2, platformFeeText3, payableText2;
    private TextView balanceText2;
    private RelativeLayout platformFeeLayoutNew;
    private LinearLayout billLayout;
    private RelativeLayout gstLayoutNew2, cardLayout2;
    private double gstRate;
    private double cartAmount;
    private LinearLayout recommendedMethodsLayout;
    private TextView couponDescriptionText;
    private RecyclerView cardList;
    private TextView paymentHeadingText;
    private TextView gstText2;
    private int paymentFlowType;
    private boolean isCashbackShown = false;
    private double savedAmount;
    private boolean hideMainCoupon;

    /**
     * Binds the checkout views and seeds the amounts. hideMainCoupon, isCashbackShown,
     * hasSavedAmount, savedAmount, deliveryChargeId, deliveryCharge and prefs must already hold
     * their values. They are read here once, and changing them later does not update these views.
     */
    private void initViews2() {
        recommendedMethodsLayout = findViewById(R.id.cvRecommendedMethods);
        bottomLayout = findViewById(R.id.ll_bottom_sheet);
        arrowImage = findViewById(R.id.radioButton);
        upiCard = findViewById(R.id.cvUpiMethods);
        couponInput = findViewById(R.id.edCouponCode);
        applyCouponButton = findViewById(R.id.btnApplyCoupon);
        couponLayout = findViewById(R.id.cl_enter_code);
        couponCrossRedImage = findViewById(R.id.imv_cross_red);
        offerText = findViewById(R.id.total_amount_head);
        bannerLayout2 = findViewById(R.id.delevaryChargesRL);
        phonePeOfferAmount = findViewById(R.id.deliveryAmountTV);
        closeIcon = findViewById(R.id.platfromfeeIv);
        infoIcon = findViewById(R.id.platfromfeeIv2);
        cardIcon = findViewById(R.id.platfromfeeIv3);
        cardIcon.setOnClickListener(this);
        balanceView = findViewById(R.id.platfromfeeTv);
        platformFeeText2 = findViewById(R.id.platfromfeeTv2);
        platformFeeText3 = findViewById(R.id.platfromfeeTv3);
        amountText = findViewById(R.id.platfromfeeDiscount);
        addressText = findViewById(R.id.platfromfeeDiscountTV);
        payableText2 = findViewById(R.id.platfromfeeDiscountTV2);
        amountTextView = findViewById(R.id.platfromfeeActual);
        balanceText = findViewById(R.id.platfromfeeActualTV);
        discountTextView = findViewById(R.id.platfromfeeActualTV2);
        discountLayout = findViewById(R.id.platfromFeeRL);
        platformFeeLayoutNew = findViewById(R.id.platfromFeeRLNew);
        cardLayout = findViewById(R.id.platfromFeeRLNew2);
        billLayout = findViewById(R.id.billLayoutLL);
        expandIcon = findViewById(R.id.expandIV);
        expandIcon2 = findViewById(R.id.expandIV2);
        ammountLayout = findViewById(R.id.ammoutRL);
        billDetailsLayout = findViewById(R.id.expandableLinearLayout);
        billDetailsLayout2 = findViewById(R.id.expandableLinearLayout2);
        billLayoutBottom = findViewById(R.id.billLayoutLLButtom);
        closeIcon.setOnClickListener(this);
        infoIcon.setOnClickListener(this);
        balanceView.setOnClickListener(this);
        platformFeeText2.setOnClickListener(this);
        platformFeeText3.setOnClickListener(this);
        expandIcon.setOnClickListener(this);
        expandIcon2.setOnClickListener(this);
        offerList = findViewById(R.id.typesOfFeeRv);
        bottomBarLayout = findViewById(R.id.feeRecyclerViewRl);
        // Fixed size lets the list skip re-measuring its own bounds when adapter contents change.
        offerList.setLayoutManager(new LinearLayoutManager(NewRechargePaymnetPage.this));
        offerList.setHasFixedSize(true);
        addressLayout = findViewById(R.id.idMain);
        payWithOtherLayout = findViewById(R.id.paywith_other);
        scrollView = findViewById(R.id.scrollview);
        addressIcon = findViewById(R.id.radioButtonWallet);
        addressLayout.setOnClickListener(this);
        couponCrossRedImage.setOnClickListener(this);
        cashbackIcon = findViewById(R.id.imv_cross_gray);
        cashbackIcon.setOnClickListener(this);
        couponErrorText = findViewById(R.id.tvCouponCodeNotValid);
        cashbackAmountText = findViewById(R.id.tvCashbookText);
        couponDescriptionText = findViewById(R.id.tvCouponDescription);
        couponHeadingView = findViewById(R.id.tvCouponTitle);
        cashbackDetailView = findViewById(R.id.tvEnterCode);
        couponErrorHint = findViewById(R.id.tvEnterCode);
        cashbackDetailView.setOnClickListener(this);
        appliedCouponLayout = findViewById(R.id.cl_applied_coupon);
        checkoutLayout = findViewById(R.id.cl_main_coupon);
        bannerLayout3 = findViewById(R.id.cl_vip_coupon);
        couponErrorLayout = findViewById(R.id.cl_vip_coupon);
        methodsRecycler = findViewById(R.id.rv_recommended_methods);
        cardList = findViewById(R.id.rv_upi_methods);
        discountLabelText = findViewById(R.id.paymentHeading);
        cashbackCard = findViewById(R.id.ll_main_coupon);
        appliedCouponCard = findViewById(R.id.ll_main_coupon);
        applyCouponButton.setOnClickListener(this);
        // The apply button starts disabled. Only the coupon text watcher below enables it, once
        // non-blank text is entered.
        applyCouponButton.setEnabled(false);
        applyCouponButton.setClickable(false);



        payWithOtherLayout.setOnClickListener(this);

        // Only hides the layout. Nothing in this method shows it again when hideMainCoupon is
        // false.
        if (hideMainCoupon) {
            checkoutLayout.setVisibility(View.GONE);
        }

        couponInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is read back from the field and trimmed, so input of only spaces counts
                // as empty and takes the disabled branch.
                String inputCode = getCouponInput(NewRechargePaymnetPage.this).getText().toString().trim();
                if (inputCode.length() > 0) {

                    NewRechargePaymnetPage.this.checkoutLayout.setBackgroundDrawable(null);
                    getCouponInput(NewRechargePaymnetPage.this).setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.black));
                    NewRechargePaymnetPage.this.couponApplyText.setVisibility(View.GONE);
                    getCashbackDetailView(NewRechargePaymnetPage.this).setVisibility(View.GONE);
                    NewRechargePaymnetPage.this.couponCrossRedImage.setVisibility(View.GONE);
                    getApplyCouponButton(NewRechargePaymnetPage.this).setVisibility(View.VISIBLE);

                    // Editing the code drops a previously applied coupon
                    if (couponApplied) {
                        // Clearing the flag, setting the pending id to -1 and emptying orderId4
                        // happen together. Keep all three in step when adding coupon state.
                        couponApplied = false;
                        NewRechargePaymnetPage.this.couponId = -1;
                        orderId4 = "";
                    }

                    getApplyCouponButton(NewRechargePaymnetPage.this).setBackground((ContextCompat.getDrawable(NewRechargePaymnetPage.this, R.drawable.gradient_button_bg_with_ripple)));
                    getApplyCouponButton(NewRechargePaymnetPage.this).setTextColor(getResources().getColor(R.color.textColorBlackNew));
                    getApplyCouponButton(NewRechargePaymnetPage.this).setEnabled(true);
                    getApplyCouponButton(NewRechargePaymnetPage.this).setClickable(true);

                } else {
                    // Empty or blank input greys out and disables the offer button. An applied
                    // coupon is kept in this case, because only non-blank edits drop it.
                    getApplyCouponButton(NewRechargePaymnetPage.this).setBackground((ContextCompat.getDrawable(NewRechargePaymnetPage.this, R.drawable.rounded_button_gray_apply)));
                    getApplyCouponButton(NewRechargePaymnetPage.this).setTextColor(getResources().getColor(R.color.new_gray));
                    getApplyCouponButton(NewRechargePaymnetPage.this).setEnabled(false);
                    getApplyCouponButton(NewRechargePaymnetPage.this).setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        autoDebitHeading = findViewById(R.id.auto_debitsub_heading);
        autoDebitInfo = findViewById(R.id.autodebitinfo);
        autoDebitCard = findViewById(R.id.auto_debit_card);
        autoDebitLayout = findViewById(R.id.ll_auto_debit);
        autoDebitCard.setOnClickListener(this);
        recyclerView = findViewById(R.id.recycler_view);
        otherPaymentMethodsCard = findViewById(R.id.otherPaymentMethodsCardView);
        walletRecycler = findViewById(R.id.recycler_viewWallet);
        applyCouponLayout = findViewById(R.id.apply_coupon_rl);
        balanceText3 = findViewById(R.id.heading);
        applyCouponLayout.setOnClickListener(this);
        couponLayout2 = findViewById(R.id.referral_ll);
        amountText3 = findViewById(R.id.referral_text);
        couponLayout2.setOnClickListener(this);
        couponApplyText = findViewById(R.id.have_coupon);
        couponAppliedText = findViewById(R.id.have_coupon_again);
        couponAppliedText.setOnClickListener(this);
        cashbackText = findViewById(R.id.sub_heading_coupon);
        couponSubtitleText = findViewById(R.id.sub_heading_coupon);
        checkIcon = findViewById(R.id.remove_coupon);
        checkIcon.setOnClickListener(this);
        payableText = findViewById(R.id.total_amount);
        balanceTextView = findViewById(R.id.total_amountTVBill);
        planPriceText = findViewById(R.id.total_amount_new);
        balanceText4 = findViewById(R.id.total_amount_new2);
        convenienceFeeText = findViewById(R.id.total_payable_amount);
        discountText = findViewById(R.id.total_payable_amount_new);
        clientSecretView = findViewById(R.id.total_payable_amount_new2);
        balanceText2 = findViewById(R.id.gst);
        gstText = findViewById(R.id.gstTv);
        gstText2 = findViewById(R.id.gstTv2);
        discountAmountText = findViewById(R.id.gst_heading);
        gstLayout = findViewById(R.id.gst_rl);
        cardLayout2 = findViewById(R.id.gst_rl_new);
        gstLayoutNew2 = findViewById(R.id.gst_rl_new2);
        bannerLayout = findViewById(R.id.total_payable);
        payButtonText = findViewById(R.id.btn_proceed);
        payButtonText.setVisibility(View.VISIBLE);
        payButtonText.setOnClickListener(this);
        arrowImage = findViewById(R.id.radioButton);
        // Opens the auto-debit info screen on top of this one. This page stays in the back stack.
        autoDebitInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewRechargePaymnetPage.this, AutoDebitInfoActvity.class);
                startActivity(intent);
            }
        });

        // A saved amount wins over the intent extra. Every amount field, gstRate included, starts
        // from the same single value.
        if (isCashbackShown || hasSavedAmount) {
            rechargeAmount = savedAmount;
            amount2 = savedAmount;
            cartAmount = savedAmount;
            String amountString = amount2 + "";
            baseAmount = savedAmount;
            gstRate = savedAmount;
            finalAmount = savedAmount;
        } else {
            // A missing "amount" extra gives 0 for every amount field.
            rechargeAmount = getIntent().getDoubleExtra("amount", 0);
            amount2 = getIntent().getDoubleExtra("amount", 0);
            cartAmount = getIntent().getDoubleExtra("amount", 0);
            String amountString = amount2 + "";
            baseAmount = getIntent().getDoubleExtra("amount", 0);
            gstRate = getIntent().getDoubleExtra("amount", 0);
            finalAmount = getIntent().getDoubleExtra("amount", 0);
        }

        actionLayout = findViewById(R.id.rlDimLayout);
        actionText = findViewById(R.id.tvDescription);

        // -1 means there is no delivery charge to show
        if (deliveryChargeId != -1) {
            bannerLayout2.setVisibility(View.VISIBLE);
            // Shown in the currency format chosen by prefs. For example, deliveryCharge 49.0 is
            // passed to formatCurrencyIso unchanged.
            phonePeOfferAmount.setText((Utilities.formatCurrencyIso(deliveryCharge, prefs)));
        }
        else {
            bannerLayout2.setVisibility(View.GONE);
        }


    }

    /**
     * Builds paymentMethodList from the gateway array. "methodName", "type", "gatewayId" and
     * "typeId" are read with getString/getLong, so an entry without one of them throws. The catch
     * below then ends the whole loop: entries already added stay in the list and later entries are
     * never read.
     */
    private void parsePaymentMethods(JSONArray paymentArray) {
        try {
            for (int i = 0; i < paymentArray.length(); i++) {
                JSONObject obj = paymentArray.getJSONObject(i);

                obj.toString();

                PaymentDetails model = new PaymentDetails();

                String name = obj.getString("methodName");
                String type = obj.getString("type");
                long typeId = obj.getLong("gatewayId");

                String description = "";

                // Optional keys are stored as "" or false when absent or JSON null, so the model
                // never holds null for them.
                if (obj.has("description") && !obj.isNull("description")) {
                    description = obj.getString("description");
                }

                model.setSubtitle(name);
                model.setFootnote(type);
                model.setTimestamp(typeId);
                model.setImageUrl(description);

                if (obj.has("offerDescription") && !obj.isNull("offerDescription")) {
                    model.setCtaLabel(obj.getString("offerDescription"));
                } else {
                    model.setCtaLabel("");
                }

                if (obj.has("gatewayIdentifier") && !obj.isNull("gatewayIdentifier")) {
                    model.setExtraInfo(obj.getString("gatewayIdentifier"));
                } else {
                    model.setExtraInfo("");
                }

                if (obj.has("mid") && !obj.isNull("mid")) {
                    model.setReason(obj.getString("mid"));
                } else {
                    model.setReason("");
                }

                if (obj.has("isLastUsed") && !obj.isNull("isLastUsed")) {
                    model.setSuccess(obj.getBoolean("isLastUsed"));
                } else {
                    model.setSuccess(false);
                }

                if (obj.has("isRecommended") && !obj.isNull("isRecommended")) {
                    model.setVisible(obj.getBoolean("isRecommended"));
                } else {
                    model.setVisible(false);
                }

                if (obj.has("category") && !obj.isNull("category")) {
                    model.setPaymentId(obj.getString("category"));
                } else {
                    model.setPaymentId("");
                }

                if (obj.has("packageName") && !obj.isNull("packageName")) {
                    model.setCategory(obj.getString("packageName"));
                } else {
                    model.setCategory("");
                }

                if (obj.has("viewType") && !obj.isNull("viewType")) {
                    model.setStatusLabel(obj.getString("viewType"));
                } else {
                    model.setStatusLabel("");
                }
                // Read after the optional fields. A missing "typeId" throws here, after the
                // earlier setters have run on a model that is then discarded.
                model.setExpiryTime(obj.getLong("typeId"));

                if (obj.has("icon") && !obj.isNull("icon")) {
                    model.setTitle(obj.getString("icon"));
                } else {
                    model.setTitle("");
                }

                // Filtering rules. Entries whose category is "UPI" are never added. When the
                // address is verified and the zone is Asia/Calcutta, wallet methods are also
                // dropped. In that zone, flow type 2 also skips typeId 93. Recommended or
                // last-used methods are added only in flow type 2; the rest are added in any flow.
                if (isAddressVerified) {
                    // When the address is verified, timeZone must be non-null. Otherwise this call
                    // throws, and the catch stops parsing at the first entry.
                    if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                        if (paymentFlowType == 2 && model.getExpiryTime() == 93) {
                            // continue also skips the adapter rebuild below for this entry.
                            continue;
                        } else if ((model.getVisible() || model.getSuccess()) && !isWalletMethod(model) && !Objects.equals(model.getPaymentId(), "UPI") && paymentFlowType == 2) {
                            paymentMethodList.add(model);
                        } else if (!model.getVisible() && !model.getSuccess() && !isWalletMethod(model) && !Objects.equals(model.getPaymentId(), "UPI")) {
                            paymentMethodList.add(model);
                        }
                    } else {
                        if (!model.getVisible() && !model.getSuccess() && !Objects.equals(model.getPaymentId(), "UPI")) {
                            paymentMethodList.add(model);
                        }
                    }
                } else {
                    if ((model.getVisible() || model.getSuccess()) && !Objects.equals(model.getPaymentId(), "UPI") && paymentFlowType == 2) {
                        paymentMethodList.add(model);
                    } else if (!model.getVisible() && !model.getSuccess() && !Objects.equals(model.getPaymentId(), "UPI")) {
                        paymentMethodList.add(model);
                    }
                }

                // This runs once per entry, so the adapter from the last processed entry is the
                // one left showing. With an empty array the loop body never runs. The recycler
                // then keeps its old adapter and the card keeps its old visibility.
                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
                paymentAdapter = new NewRechargeAdapter(this, paymentMethodList, this, this, "simple_payment_methods", "", paymentFlowType);
                recyclerView.setAdapter(paymentAdapter);
                if (paymentMethodList.isEmpty()) {
                    otherPaymentMethodsCard.setVisibility(View.GONE);
                } else
                    otherPaymentMethodsCard.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
    String gatewayName = "";
    private TextView priceText;
    private String membershipType;
    private JSONObject jsonObject;
    private TextView amountView;
    private TextView paymentsSubTitle;
    private CardView upiCard;
    private TextView couponCodeText;
    private TextView subText;
    private TextView discountLabelText;
    private Dialog cashbackDialog;
    private TextView couponAppliedText2;
    /**
     * Holds the methods whose category is exactly "UPI".
     */
    private final ArrayList<PaymentDetails> selectedCoupons = new ArrayList<>();
    private double couponDiscountAmount = 0.0;
    private boolean hasGst = true;
    private boolean hasGstIndia = true;
    private boolean isCouponApplied1 = false;
    private boolean isAddressRequired2 = false;
    private boolean isCouponApplied;
    private int lastErrorCode;
    private String receiptId = "";
    private long lastResumeTime;
    private long cashbackAmountPaise;
    private long skuTypeId;
    private String orderId2 = "";
    boolean isPaymentInProgress;
    private boolean isDefaultAmount;
    private String checkoutMethodIdentifier = "";
    private double cashbackPercent;
    private String currencyCode = "";
    private boolean billingAddressSaved;
    private String pendingMessage;
    private String orderDescription = "";
    private boolean isCashbackEligible;
    private boolean isGatewayReady;
    private boolean isClosePopupShown;
    StateSelectionBottomSheetFragment paymentMethodHandler;

    // ── Payment method filtering ──────────────────────────────────────────────

    private boolean isWalletMethod(PaymentDetails method) {
        // Both tests must pass: the gateway id is 6, 8, 1 or 2, and the type text contains
        // "wallet" in any letter case. The type is always set by the loaders below, because
        // getString throws when it is missing.
        return (method.getTimestamp() == 6L || method.getTimestamp() == 8L
                || method.getTimestamp() == 1L || method.getTimestamp() == 2L)
                && method.getFootnote().toLowerCase().contains("wallet");
    }

    // Recommended and last used methods, UPI excluded
    private void loadRecommendedMethods(JSONArray recommendedArray) {
        try {
            for (int i = 0; i < recommendedArray.length(); i++) {
                JSONObject methodObj = recommendedArray.getJSONObject(i);
                methodObj.toString();
                PaymentDetails pd = new PaymentDetails();

                // methodName, type, gatewayId and typeId are read with getString and getLong,
                // which throw when the key is absent. The catch then ends the loop at that entry.
                // Entries already added stay in the list, but the code that sets the adapter below
                // never runs.
                pd.setSubtitle(methodObj.getString("methodName"));
                pd.setFootnote(methodObj.getString("type"));
                pd.setTimestamp(methodObj.getLong("gatewayId"));
                // Optional fields fall back to an empty string or false rather than null. Later
                // checks such as equals("UPI") rely on that.
                if (methodObj.has("description") && !methodObj.isNull("description"))
                    pd.setImageUrl(methodObj.getString("description"));
                else pd.setImageUrl("");

                if (methodObj.has("offerDescription") && !methodObj.isNull("offerDescription"))
                    pd.setCtaLabel(methodObj.getString("offerDescription"));
                else pd.setCtaLabel("");

                if (methodObj.has("gatewayIdentifier") && !methodObj.isNull("gatewayIdentifier"))
                    pd.setExtraInfo(methodObj.getString("gatewayIdentifier"));
                else pd.setExtraInfo("");

                if (methodObj.has("mid") && !methodObj.isNull("mid"))
                    pd.setReason(methodObj.getString("mid"));
                else pd.setReason("");

                if (methodObj.has("isLastUsed") && !methodObj.isNull("isLastUsed"))
                    pd.setSuccess(methodObj.getBoolean("isLastUsed"));
                else pd.setSuccess(false);

                if (methodObj.has("isRecommended") && !methodObj.isNull("isRecommended"))
                    pd.setVisible(methodObj.getBoolean("isRecommended"));
                else pd.setVisible(false);

                if (methodObj.has("category") && !methodObj.isNull("category"))
                    pd.setPaymentId(methodObj.getString("category"));
                else pd.setPaymentId("");

                if (methodObj.has("packageName") && !methodObj.isNull("packageName"))
                    pd.setCategory(methodObj.getString("packageName"));
                else pd.setCategory("");

                if (methodObj.has("viewType") && !methodObj.isNull("viewType"))
                    pd.setStatusLabel(methodObj.getString("viewType"));
                else pd.setStatusLabel("");

                pd.setExpiryTime(methodObj.getLong("typeId"));

                if (methodObj.has("icon") && !methodObj.isNull("icon"))
                    pd.setTitle(methodObj.getString("icon"));
                else pd.setTitle("");

                // An entry is kept only if it is recommended or last used. Its category must also
                // not be exactly "UPI" (case-sensitive), since those entries are collected by
                // loadUpiMethods instead.
                if ((pd.getVisible() || pd.getSuccess()) && !pd.getPaymentId().equals("UPI"))
                    recommendedMethods.add(pd);
            }
            // The bottom layout shows only in flow type 1 and only when at least one recommended
            // method survived the filter. Every other case hides it.
            if (paymentFlowType == 1) {
                if (recommendedMethods.size() > 0) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    boolean selected = false;
                    // On the last pass, if the entry at paymentMethodIndex is not marked last
                    // used, entry 0 is marked instead. paymentMethodIndex must be below the list
                    // size, or get throws and the catch skips the adapter setup.
                    for (int i = 0; i < recommendedMethods.size(); i++) {
                        if (recommendedMethods.get(paymentMethodIndex).getSuccess()) selected = true;
                        if (i == recommendedMethods.size() - 1 && !selected)
                            recommendedMethods.get(0).setSuccess(true);
                    }
                } else bottomLayout.setVisibility(View.GONE);
            } else bottomLayout.setVisibility(View.GONE);

            recommendedAdapter = new NewRechargeAdapter(
                    this, recommendedMethods, this, this,
                    "recommended_payment_methods", "",
                    paymentFlowType);
            methodsRecycler.setAdapter(recommendedAdapter);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    // Wallets, shown only in the India time zone
    private void loadWalletMethods(JSONArray upiMethods) {
        try {
            for (int i = 0; i < upiMethods.length(); i++) {
                JSONObject methodObj = upiMethods.getJSONObject(i);
                methodObj.toString();
                PaymentDetails pd = new PaymentDetails();

                pd.setSubtitle(methodObj.getString("methodName"));
                pd.setFootnote(methodObj.getString("type"));
                pd.setTimestamp(methodObj.getLong("gatewayId"));
                if (methodObj.has("description") && !methodObj.isNull("description"))
                    pd.setImageUrl(methodObj.getString("description"));
                else pd.setImageUrl("");

                if (methodObj.has("mid") && !methodObj.isNull("mid"))
                    pd.setReason(methodObj.getString("mid"));
                else pd.setReason("");

                if (methodObj.has("offerDescription") && !methodObj.isNull("offerDescription"))
                    pd.setCtaLabel(methodObj.getString("offerDescription"));
                else pd.setCtaLabel("");

                if (methodObj.has("gatewayIdentifier") && !methodObj.isNull("gatewayIdentifier"))
                    pd.setExtraInfo(methodObj.getString("gatewayIdentifier"));
                else pd.setExtraInfo("");

                if (methodObj.has("isLastUsed") && !methodObj.isNull("isLastUsed"))
                    pd.setSuccess(methodObj.getBoolean("isLastUsed"));
                else pd.setSuccess(false);

                if (methodObj.has("isRecommended") && !methodObj.isNull("isRecommended"))
                    pd.setVisible(methodObj.getBoolean("isRecommended"));
                else pd.setVisible(false);

                if (methodObj.has("viewType") && !methodObj.isNull("viewType"))
                    pd.setStatusLabel(methodObj.getString("viewType"));
                else pd.setStatusLabel("");

                if (methodObj.has("category") && !methodObj.isNull("category"))
                    pd.setPaymentId(methodObj.getString("category"));
                else pd.setPaymentId("");

                if (methodObj.has("packageName") && !methodObj.isNull("packageName"))
                    pd.setCategory(methodObj.getString("packageName"));
                else pd.setCategory("");

                pd.setExpiryTime(methodObj.getLong("typeId"));

                if (methodObj.has("icon") && !methodObj.isNull("icon"))
                    pd.setTitle(methodObj.getString("icon"));
                else pd.setTitle("");

                // Wallets are added only when timeZone equals "Asia/Calcutta", ignoring case. A
                // null timeZone throws here, and the catch then skips the adapter setup.
                if (timeZone.equalsIgnoreCase("Asia/Calcutta") && isWalletMethod(pd)) {
                    failedPaymentList.add(pd);
                }
            }

            // The wallet section is hidden whenever no wallet qualified.
            if (failedPaymentList.size() == 0) addressLayout.setVisibility(View.GONE);
            else addressLayout.setVisibility(View.VISIBLE);
            new StringBuilder().append(failedPaymentList.size()).append("");
            walletRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));

            // This adapter is given the wallet list under the "wallet_payment_methods" tag.
            upiAdapter = new NewRechargeAdapter(this, failedPaymentList, this, this, "wallet_payment_methods", "", paymentFlowType);
            walletRecycler.setAdapter(upiAdapter);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    // UPI methods
    private void loadUpiMethods(JSONArray upiMethods) {
        try {
            for (int i = 0; i < upiMethods.length(); i++) {
                JSONObject methodObj = upiMethods.getJSONObject(i);
                methodObj.toString();
                PaymentDetails pd = new PaymentDetails();

                pd.setSubtitle(methodObj.getString("methodName"));
                pd.setFootnote(methodObj.getString("type"));
                pd.setTimestamp(methodObj.getLong("gatewayId"));
                if (methodObj.has("description") && !methodObj.isNull("description"))
                    pd.setImageUrl(methodObj.getString("description"));
                else pd.setImageUrl("");

                if (methodObj.has("mid") && !methodObj.isNull("mid"))
                    pd.setReason(methodObj.getString("mid"));
                else pd.setReason("");

                if (methodObj.has("offerDescription") && !methodObj.isNull("offerDescription"))
                    pd.setCtaLabel(methodObj.getString("offerDescription"));
                else pd.setCtaLabel("");

                if (methodObj.has("gatewayIdentifier") && !methodObj.isNull("gatewayIdentifier"))
                    pd.setExtraInfo(methodObj.getString("gatewayIdentifier"));
                else pd.setExtraInfo("");

                if (methodObj.has("isLastUsed") && !methodObj.isNull("isLastUsed")) {
                    pd.setSuccess(methodObj.getBoolean("isLastUsed"));
                    // A UPI method keeps its last-used mark only while addressVisible is true.
                    if (!addressVisible) pd.setSuccess(false);
                } else pd.setSuccess(false);

                if (methodObj.has("isRecommended") && !methodObj.isNull("isRecommended")) {
                    pd.setVisible(methodObj.getBoolean("isRecommended"));
                    pd.setVisible(false);
                } else pd.setVisible(false);

                if (methodObj.has("category") && !methodObj.isNull("category"))
                    pd.setPaymentId(methodObj.getString("category"));
                else pd.setPaymentId("");

                if (methodObj.has("viewType") && !methodObj.isNull("viewType"))
                    pd.setStatusLabel(methodObj.getString("viewType"));
                else pd.setStatusLabel("");

                if (methodObj.has("packageName") && !methodObj.isNull("packageName"))
                    pd.setCategory(methodObj.getString("packageName"));
                else pd.setCategory("");

                pd.setExpiryTime(methodObj.getLong("typeId"));

                if (methodObj.has("icon") && !methodObj.isNull("icon"))
                    pd.setTitle(methodObj.getString("icon"));
                else pd.setTitle("");

                // Only a category of exactly "UPI" enters the UPI list.
                if (pd.getPaymentId().equals("UPI")) selectedCoupons.add(pd);
            }

            int flowType = this.paymentFlowType;
            // The UPI card is shown only in flow types 2 and 3, and only when at least one UPI
            // method exists.
            if (flowType != 2 && flowType != 3) {
                upiCard.setVisibility(View.GONE);
            } else if (selectedCoupons.size() > 0) {
                upiCard.setVisibility(View.VISIBLE);
                arrowImage.setImageResource(R.drawable.next_arrow);
            } else {
                upiCard.setVisibility(View.GONE);
            }

            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            // Up to 4 UPI methods fit in one row of the 4-column grid. From 5 onward the list
            // scrolls horizontally instead, so 3 methods give a grid and 6 give a horizontal
            // strip.
            if (selectedCoupons.size() <= 4) cardList.setLayoutManager(gridLayoutManager);
            else cardList.setLayoutManager(layoutManager);

            cardAdapter = new NewRechargeAdapter(this, selectedCoupons, this, this, "upi_payment_methods", "upi", paymentFlowType);
            cardList.setAdapter(cardAdapter);
            // The heading reads "payment methods" when there is no UPI option and "other payment
            // options" when there is one.
            if (selectedCoupons.isEmpty())
                discountLabelText.setText(getString(R.string.payment_methods));
            else
                discountLabelText.setText(getString(R.string.other_payment_options));
        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * Shows the progress bar and empty-state text and hides the content. Any view that is still
     * null is skipped.
     */
    private void showLoadingState() {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        if (emptyStateText != null)
            emptyStateText.setVisibility(View.VISIBLE);
        if (scrollView != null)
            scrollView.setVisibility(View.GONE);
        if (contentLayout != null)
            contentLayout.setVisibility(View.GONE);
    }

    /**
     * Called for each frame of an int animator. The cast throws ClassCastException if the animator
     * produces floats.
     */
    private static void animateScrollHeight(
            View content, NestedScrollView scrollView, ValueAnimator anim
    ) {
        int value = (int) anim.getAnimatedValue();
        content.getLayoutParams().height = value;
        content.requestLayout();
        scrollView.smoothScrollTo(0, scrollView.getBottom());
    }

    private static void applyAnimatedHeight(
            View view, ValueAnimator anim
    ) {
        int value = (int) anim.getAnimatedValue();
        view.getLayoutParams().height = value;
        view.requestLayout();
        // The view is set to GONE only once it is fully collapsed. Any other height leaves
        // visibility untouched, so an expanding animation must make the view visible itself.
        if (value == 0) view.setVisibility(View.GONE);
    }

    /**
     * The exit and click handlers differ only in the CleverTap event they push. cashbackDialog
     * must already exist.
     */
    private void onCashbackExitClick(View view) {
        cashbackDialog.dismiss();
        stopAndHideLottie();
        cleverTap.pushEvent("Cashback_popup_exit");
    }

    private void onCashbackPopupClick(View view) {
        cashbackDialog.dismiss();
        stopAndHideLottie();
        cleverTap.pushEvent("Cashback_popup_click");
    }

    /**
     * A coupon marked as applied is cleared first (id -1, empty order id), whatever message
     * follows.
     */
    private void showError2(String msg) {
        if (couponApplied) {
            couponApplied = false;
            couponId = -1L;
            orderId4 = "";
        }
        // A null or empty message shows no toast and leaves the previous error text in place. The
        // error styling below is still applied.
        if (msg != null && !msg.isEmpty()) {
            Utilities.showShortToast(this, msg);
            couponErrorText.setText(msg);
        }
        couponErrorText.setVisibility(View.VISIBLE);
        cashbackDetailView.setVisibility(View.VISIBLE);
        checkoutLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.dashed_bg_red_stroke));
        couponCrossRedImage.setVisibility(View.VISIBLE);
        couponInput.setTextColor(getResources().getColor(R.color.match_making_red));
        applyCouponButton.setVisibility(View.GONE);
    }

    /**
     * Failure is reported before the popup is dismissed. Dismissal is skipped once the activity is
     * finishing or destroyed, because dismissing a dialog whose window is gone can throw.
     */
    private void failVerification(PaymentVerifyPopup popup) {
        sendPaymentCompletion("FAILED", orderId3, "");
        if (!isFinishing() && !isDestroyed()) popup.dismiss();
    }

    private void showPaymentSheet() {
        // The sheet is created once and reused. The isAdded check stops a second show of the same
        // fragment, which would throw IllegalStateException.
        if (paymentMethodHandler == null) {
            paymentMethodHandler = StateSelectionBottomSheetFragment.Companion.newInstance(false);
            paymentMethodHandler.setCallback(this);
        }
        if (!paymentMethodHandler.isAdded()) {
            paymentMethodHandler.show(getSupportFragmentManager(), paymentMethodHandler.getTag());
        }
    }

    /**
     * Same order as failVerification, but reports COMPLETED with the token.
     */
    private void completeVerification(PaymentVerifyPopup popup, String token) {
        sendPaymentCompletion("COMPLETED", orderId3, token);
        if (!isFinishing() && !isDestroyed()) {
            popup.dismiss();
        }
    }

    /**
     * Arguments are create-order, approve, no shipping-change handler, cancel and error. Cancel
     * and error both mark the order failed.
     */
    private void startPayPalCheckout(String token, String orderId) {
        PayPalCheckout.start(actions -> applyPaypalOrder(actions), new OnApprove() {
                    @Override
                    public void onApprove(Approval approval) {
                        approval.toString();
                        approval.getData().getOrderId();
                        approval.getData().toString();
                        // The result uses the local orderId together with getPaypalOrderId, not
                        // the id carried in the approval data.
                        handlePaymentResult(NewRechargePaymnetPage.this, "COMPLETED", orderId, getPaypalOrderId(NewRechargePaymnetPage.this));
                    }
                }, null,
                () -> markPaymentFailed(orderId),
                info -> markPaymentFailedWithError(orderId, info)
        );
    }

    /**
     * Unlike startPaymentFlow, this also fires the "paymentTrigger" polling trigger before
     * dismissing the loader.
     */
    private void processPayment(VolleyError error) {
        Utilities.handlePollingTrigger("paymentTrigger");
        LoaderDialogHelper.dismissLoader();
        Utilities.showVolleyError(getApplicationContext(), error);
    }

    private void startPaymentFlow(VolleyError error) {
        LoaderDialogHelper.dismissLoader();
        Utilities.showVolleyError(getApplicationContext(), error);
    }

    // Fills the {STATE} placeholder of an HTML text with the selected state
    private void setHtmlStatus(TextView view, String status, String content) {
        // Null or blank content leaves the view's text unchanged.
        if (Utilities.isNullOrBlank(content)) return;
        // Every "{STATE}" occurrence is replaced, so "Supply to {STATE}" with "Goa" becomes
        // "Supply to Goa".
        view.setText(Html.fromHtml(content.replace("{STATE}", status), Html.FROM_HTML_MODE_LEGACY));
    }
    private TextView cashbackInfoText;
    private String cardNumberHint = "";
    private TextView couponErrorHint;
    private ConstraintLayout couponErrorLayout;
    private RelativeLayout savedCardLayout;
    private TextView couponSubtitleText;
    private CardView appliedCouponCard;
    private RelativeLayout bottomActionLayout;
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
    private long lastPaymentTime = 0L;
    private String countryName = "";
    private String stateName = "";
    private String billingName = "";
    /**
     * Starts empty, but setPaypalOrderId can store null, which is why createPaypalOrder checks for
     * both.
     */
    private String paypalOrderId = "";
    private boolean isCardSaved = false;
    private String paymentFailureReason = "";
    private int failedAttempts;
    private long payStartTime;
    private String promoCode2 = "";
    private long cacheTime;
    private boolean isDirectPay;
    private boolean couponActive;
    /**
     * As a final field, it is assigned once during construction and cannot change later.
     */
    private final int maxRetries;
    private int payModeType;
    private String lastTransactionId;
    private String couponCodeValue;
    private double couponCashbackAmount;
    private CouponCardDomain couponInfo;
    private int pendingRetries;
    private String xPayRedirectUrl = "";
    private String xPayReturnUrl = "";
    private String dodoRedirectUrl = "";
    private String dodoReturnUrl = "";
    private String redirectionMode = "";
    private boolean hideCouponCard;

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
        if (loadingAnimation != null && loadingAnimation.isAnimating()) {
            loadingAnimation.cancelAnimation();
            loadingAnimation.setVisibility(View.GONE);
        }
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
        animationView.playAnimation();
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
            if (!couponInfo.getSubheading().isEmpty()) {
                couponSubtitleText.setText(couponInfo.getSubheading());
            } else {
                couponSubtitleText.setVisibility(View.GONE);
            }
            if (!couponInfo.getBody().isEmpty()) {
                couponDescriptionText.setVisibility(View.VISIBLE);
                couponDescriptionText.setText(couponInfo.getBody());
            } else {
                couponDescriptionText.setVisibility(View.GONE);
            }
        } else {
            couponHeadingView.setText(getResources().getString(com.beldatix.calritro.R.string.applied_coupon_heading, couponCode));
            couponSubtitleText.setVisibility(View.GONE);
            // Without a positive cashback amount, the description keeps whatever text and
            // visibility it had before.
            if (totalBalance > 0.0) {
                couponDescriptionText.setText(getResources()
                        .getString(com.beldatix.calritro.R.string.coupon_cashback_description, Utilities.formatCurrencyIso(totalBalance, prefs)));
            }
        }
    }

    static boolean getCardSaved(NewRechargePaymnetPage page) {
        return page.isCardSaved;
    }

    static TextView getCouponDescriptionText(NewRechargePaymnetPage page) {
        return page.couponDescriptionText;
    }

    static void callShowPaymentFailedPopup(NewRechargePaymnetPage page) {
        page.showPaymentFailedPopup();
    }

    private static void hideLottieView(LottieAnimationView animationView) {
        animationView.cancelAnimation();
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
        animationView.playAnimation();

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
        successLottieView.playAnimation();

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
        successLottieView.cancelAnimation();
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
                // The body is read as UTF-8 and parsed as JSON. A non-JSON body throws into the
                // catch below, which records it and shows the generic text instead.
                String body = new String(response.data, "UTF-8");
                JSONObject object = new JSONObject(body);
                new StringBuilder().append("Status Code: ").append(error.networkResponse.statusCode);
                new StringBuilder().append("Response: ").append(body);
                if (object.has("errorMessage") && !object.isNull("errorMessage")) {
                    Toast.makeText(this, object.getString("errorMessage"), Toast.LENGTH_SHORT).show();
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

    static void setCouponText(NewRechargePaymnetPage page, String couponText) {
        page.couponText = couponText;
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

    static void setLastTransactionId(NewRechargePaymnetPage page, String transactionId) {
        page.lastTransactionId = transactionId;
    }

    static void setPaypalOrderId(NewRechargePaymnetPage page, String value) {
        page.paypalOrderId = value;
    }

    static void callStartPaytmTransaction(NewRechargePaymnetPage page, String value) {
        page.startPaytmTransaction(value, page.paymentSessionId);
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

    static void setGatewayOrderId(NewRechargePaymnetPage page, String value) {
        page.gatewayOrderId = value;
    }

    static void setPaymentToken(NewRechargePaymnetPage page, String value) {
        page.paymentToken = value;
    }

    static void callShowError(NewRechargePaymnetPage page, String message) {
        page.showError(message);
    }


    private double selectedAmount;
    RelativeLayout mainLayout;
    TextView titleTextView;
    NewRechargeAdapter rechargeAdapter;
    private TextView gstTextView;
    private LinearLayout paymentOptionsLayout;
    private EditText amountEditText;
    private TextView totalTextView;
    private TextView offerTextView;
    private boolean isCouponApplied3;
    private TextView payButtonTextView;
    private TextView infoTextView;
    private JSONObject paymentJson;
    private TextView messageTextView;
    String paymentIdString = "";
    long paymentIdValue = 0L;

    private boolean isPaymentFromChat = false;
    private double cashbackAmount = 0.0;
    private String sourceScreen = "";
    private long cashfreeId;
    private double donationAmount;
    private double donationAmountInr;
    private double cashbackAmount3;
    private boolean activatePayLater;
    private boolean isUpiRecurring;
    private boolean hasCreditsDues;
    private long physicalDonationProductId;
    private String productName;
    String paytmOrderId;
    String paytmTxnToken;
    private Long skuId;
    private String pendingPaymentMethod;
    private String checkoutSessionId2 = "";

    // Creates the payment on the server and continues with the gateway that the response selects.
    private void initiatePayment(long paymentGatewayId, JSONObject orderData, boolean isRecurring) throws JSONException {
        cancelReason = "";
        // -1 means no product is attached. Any other value adds a delivery-charge line next to the
        // recharge.
        if (cashfreeId != -1) {//ASTROMALL

            List list = new ArrayList();
            Datum datum = new Datum();
            datum.setAmount(rechargeAmount);
            // This overwrites the creditAmount field with a percentage of the recharge, e.g. 500 *
            // 18 / 100 = 90.0.
            creditAmount = rechargeAmount * cashbackAmount3 / 100;
            datum.setGst(creditAmount);
            datum.setTransactionType("RECHARGE");
            datum.setProductId(null);

            Datum datum2 = new Datum();
            datum2.setAmount(deliveryCharge);
            // This overwrites the deliveryGst field the same way, e.g. 40 * 18 / 100 = 7.2.
            deliveryGst = deliveryCharge * cashbackAmount3 / 100;
            datum2.setGst(deliveryGst);
            datum2.setTransactionType("ASTROMALL_DELIVERY_CHARGE");
            datum2.setProductId(cashfreeId);

            list.add(datum);
            list.add(datum2);

            Gson gson = new Gson();
            gson.toJson(list);
            gson.toJson(list).toString();
            URLEncoder.encode(gson.toJson(list).toString());
        }

        String orderId = null;
        String txnToken = null;

        // A non-null orderData must carry orderId, txnToken and cutomerId. A missing one throws
        // JSONException out of this method before any request is sent.
        if (orderData != null) {
            orderData.toString();
            orderId = orderData.getString("orderId");
            txnToken = orderData.getString("txnToken");
            orderData.getString("cutomerId");
        } else {
            // The loader is shown only when no order data was passed, but it is dismissed on every
            // response that reaches the listener.
            LoaderDialogHelper.showLoader(this, getResources().getString(com.beldatix.calritro.R.string.loading_dialogue));
        }
        // This is null when orderData is null.
        checkoutSessionId = orderId;

        // A final copy is needed because the anonymous listener captures it, and txnToken itself
        // is reassigned above. It stays null when orderData was null.
        final String transactionToken = txnToken;

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        jsonObject.put("paymentTypeId", paymentIdValue);
        jsonObject.put("paymentGatewayId", paymentGatewayId);
        // Going through BigDecimal.toPlainString avoids the exponent notation that Double.toString
        // produces from 1e7 upward, e.g. "1.0E7" is sent as "10000000".
        jsonObject.put("gst", new BigDecimal("" + gstAmount).toPlainString());
        // The amount sent is the recharge plus the delivery charge, e.g. 500.0 + 40.0 gives
        // "540.0".
        jsonObject.put("amount", new BigDecimal("" + (rechargeAmount + deliveryCharge)).toPlainString());
        jsonObject.put("discount", walletBalance);
        jsonObject.put("timeZone", timeZone);
        jsonObject.put("businessId", AppConstants.BUSINESS_ID);
        jsonObject.put("appId", AppConstants.APP_ID);
        jsonObject.put("couponId", couponId);

        JSONObject rechargeOfferObject = new JSONObject();
        // An id of 0 means no fixed-minute offer, and the key is then left out.
        if (fixedMinuteOfferId != 0) {
            rechargeOfferObject.put("fixedMinuteOfferPurchaseId", this.fixedMinuteOfferId);
        }
        // The donation keys are sent only when the INR donation is positive.
        if (this.donationAmountInr > 0.00) {
            rechargeOfferObject.put("physicalDonationProductId", physicalDonationProductId);
            rechargeOfferObject.put("totalProductDonationAmountInr", donationAmount);
            rechargeOfferObject.put("consultantId", consultantId);
            rechargeOfferObject.put("productName", productName);
        }
        // list1 stays null when there is no product. Putting null into a JSONObject removes the
        // key, so "checkOutMetaDataForm" is left out of the body.
        List list1 = null;
        if (cashfreeId != -1) {
            list1 = new ArrayList();
            Datum datum = new Datum();
            double rechargeAmount1 = rechargeAmount;
            // This local shadows the creditAmount field, so the field keeps the value set in the
            // first block.
            double creditAmount = rechargeAmount1 * cashbackAmount3 / 100;
            datum.setAmount(rechargeAmount1);
            datum.setGst(creditAmount);
            datum.setTransactionType("RECHARGE");
            datum.setProductId(null);

            Datum datum2 = new Datum();
            // The GST for each item uses cashbackAmount3 as a percentage. The top-level "gst" in
            // paymentLog is gstAmount, computed separately.
            double delivery = deliveryCharge * cashbackAmount3 / 100;
            datum2.setAmount(deliveryCharge);
            datum2.setGst(delivery);
            datum2.setTransactionType("ASTROMALL_DELIVERY_CHARGE");
            datum2.setProductId(cashfreeId);

            list1.add(datum);
            list1.add(datum2);
        }
        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("paymentLog", jsonObject);
        jsonObject2.put("isForeignPaypal", foreignPaypal);
        jsonObject2.put("appId", AppConstants.APP_ID);
        jsonObject2.put("membershipTypeToBuy", membershipTypeToBuy);
        jsonObject2.put("membershipType", membershipType);
        jsonObject2.put("isPaymentFromChatWindow", isPaymentFromChat);
        jsonObject2.put("flow", "2");
        jsonObject2.put("activatePayLaterToggleActive", activatePayLater);
        // An id of 0 is sent as an empty string rather than 0. The same applies to consultantId
        // below.
        jsonObject2.put("subscriptionId", subscriptionId == 0 ? "" : subscriptionId);
        // skuId is a Long, and a null value removes the key rather than sending null.
        if (hasSubscriptionSku != false) {
            jsonObject2.put("subscriptionSkuId", skuId);
        }
        jsonObject2.put("consultantId", consultantId == 0 ? "" : consultantId);
        jsonObject2.put("recurringMandate", isGstVisible);
        jsonObject2.put("checkOutMetaDataForm", list1);
        jsonObject2.put("isCustomRechargeAmount", isCouponApplied3);
        jsonObject2.put("isUpsellAvailed", isDirectPay);
        if (hasCreditsDues) {
            jsonObject2.put("paymentSubType", "CREDIT_DUES");
        }
        if (isUpiRecurring) {
            jsonObject2.put("isUpiRecurring", isUpiRecurring);
        }
        jsonObject2.put("rechargeMetaData", rechargeOfferObject);
        // When the gateway id equals paytmAmount, orderId goes in as transactionId and is omitted
        // if null. Otherwise only isForeignStripe is added.
        if (paymentGatewayId == paytmAmount) {
            jsonObject2.put("transactionId", orderId);
        } else {
            jsonObject2.put("isForeignStripe", foreignStripe);
        }
        // Each source level is sent only when it is non-empty.
        if (!com.calritro.utils.AnalyticsLogger.sourceLevel1.isEmpty()) {
            jsonObject2.put("sourceL1", com.calritro.utils.AnalyticsLogger.sourceLevel1);
        }
        if (!com.calritro.utils.AnalyticsLogger.sourceLevel2.isEmpty()) {
            jsonObject2.put("sourceL2", com.calritro.utils.AnalyticsLogger.sourceLevel2);
        }
        if (!com.calritro.utils.AnalyticsLogger.sourceLevel3.isEmpty()) {
            jsonObject2.put("sourceL3", com.calritro.utils.AnalyticsLogger.sourceLevel3);
        }

        // placeOfSupply and checkoutSessionId are added only when non-blank.
        if (!Utilities.isNullOrBlank(pendingPaymentMethod)) {
            jsonObject2.put("placeOfSupply", pendingPaymentMethod);
        }
        if (!Utilities.isNullOrBlank(checkoutSessionId2)) {
            jsonObject2.put("checkoutSessionId", checkoutSessionId2);
        }


        String url = AppConstants.INITIATE_PAYMENT_URL;
        NewRechargePaymnetPage newRechargePaymnetPage = this;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject2, new Response.Listener() {

            @Override
            public void onResponse(Object response) {
                // The cast picks the private JSONObject overload below, so this delegates rather
                // than recursing. The listener is raw, so Volley hands the body over as Object.
                onResponse((JSONObject) response);
            }

            private void onResponse(JSONObject response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject responseObj = new JSONObject(String.valueOf(response));

                    responseObj.toString();
                    // A response without "status" throws into the outer catch. It is logged, no
                    // message is shown, and the loader is already dismissed.
                    String status22 = responseObj.getString("status");
                    // The status match ignores case. Any other status shows the server's "reason"
                    // as a toast, and that key is required.
                    if (status22.equalsIgnoreCase("success")) {
                        // "data" is required on success, and its absence ends handling here.
                        JSONObject obj = responseObj.getJSONObject("data");

                        if (obj.has("isToShowNewPaymentFailedView") && !obj.isNull("isToShowNewPaymentFailedView")) {
                            setCashbackShown(NewRechargePaymnetPage.this, obj.getBoolean("isToShowNewPaymentFailedView"));
                        }

                        if (responseObj.has("paymentVerificationObject") && !responseObj.isNull("paymentVerificationObject")) {
                            JSONObject obj3 = responseObj.getJSONObject("paymentVerificationObject");
                            setExpiryTimestamp(NewRechargePaymnetPage.this, obj3.getLong("timerDuration"));
                        } else {
                            // -1 marks that the response had no verification timer.
                            setExpiryTimestamp(NewRechargePaymnetPage.this, -1L);
                        }

                        // An empty DTO is stored when no success card is sent, so the stored
                        // dialog data is never null.
                        setSuccessDialogData(NewRechargePaymnetPage.this,
                                (responseObj.has("successCardDetails") && !responseObj.isNull("successCardDetails"))
                                ? new Gson().fromJson(responseObj.getJSONObject("successCardDetails").toString(),
                                PaymentSuccessDialogDto.class)
                                : new PaymentSuccessDialogDto());

                        if (obj.has("recurringMandate") && !obj.isNull("recurringMandate")) {
                            setGstVisible(NewRechargePaymnetPage.this, obj.getBoolean("recurringMandate"));
                        } else {
                            setGstVisible(NewRechargePaymnetPage.this, false);
                        }

                        // The selection lock and the promo message are updated only when
                        // isFirstRecharge is present. Otherwise the previous values stay.
                        if (obj.has("isFirstRecharge") && !obj.isNull("isFirstRecharge")) {
                            NewRechargePaymnetPage.this.isOfferFlow = obj.getBoolean("isFirstRecharge");

                            if (NewRechargePaymnetPage.this.isOfferFlow) {
                                NewRechargePaymnetPage.this.offerMessage = "Yes";
                            } else {
                                NewRechargePaymnetPage.this.offerMessage = "No";
                            }
                        }
                        if (obj.has("registerDays") && !obj.isNull("registerDays")) {
                            setRetryCount(NewRechargePaymnetPage.this, obj.getInt("registerDays"));
                        }

                        if (obj.has("noOfDaysFromFirstRecharge") && !obj.isNull("noOfDaysFromFirstRecharge")) {
                            NewRechargePaymnetPage.this.selectedPosition = obj.getInt("noOfDaysFromFirstRecharge");
                        }

                        if (obj.has("hdfcSdkPayload") && !obj.isNull("hdfcSdkPayload")) {
                            NewRechargePaymnetPage.this.paymentPayload = obj.getJSONObject("hdfcSdkPayload");
                        }

                        // The transaction info is read only in the new flow. Missing callback URL
                        // and merchant id fall back to the production or staging constants.
                        if (obj.has("paytmTransactionInfo") && !obj.isNull("paytmTransactionInfo") && NewRechargePaymnetPage.this.isNewPaytmFlow) {
                            JSONObject paytmTransactionInfo = obj.getJSONObject("paytmTransactionInfo");
                            logging.Logger.debug("paytmTransactionInfo isNewPaytmFlow " + paytmTransactionInfo.toString());

                            if (paytmTransactionInfo.has("callBackUrl") && !paytmTransactionInfo.isNull("callBackUrl")) {
                                callbackUrlPrefix = paytmTransactionInfo.getString("callBackUrl");
                            } else {
                                if (AppConstants.IS_PRODUCTION) {
                                    callbackUrlPrefix = AppConstants.PAYTM_CALLBACK_URL;
                                } else {
                                    callbackUrlPrefix = AppConstants.PAYTM_STAGING_CALLBACK_URL;
                                }
                            }

                            if (paytmTransactionInfo.has("merchantId") && !paytmTransactionInfo.isNull("merchantId")) {
                                lastPaymentId = paytmTransactionInfo.getString("merchantId");
                            } else {
                                if (AppConstants.IS_PRODUCTION) {
                                    lastPaymentId = AppConstants.PAYTM_MERCHANT_ID;
                                } else {
                                    lastPaymentId = AppConstants.PAYTM_STAGING_MERCHANT_ID;
                                }
                            }

                            if (paytmTransactionInfo.has("orderId") && !paytmTransactionInfo.isNull("orderId")) {
                                paytmOrderId = paytmTransactionInfo.getString("orderId");
                            }

                            if (paytmTransactionInfo.has("txnToken") && !paytmTransactionInfo.isNull("txnToken")) {
                                paytmTxnToken = paytmTransactionInfo.getString("txnToken");
                            }
                        }

                        if (obj.has("razorpaySdkPayload") && !obj.isNull("razorpaySdkPayload")) {
                            setCouponJson(NewRechargePaymnetPage.this, obj.getJSONObject("razorpaySdkPayload"));
                        }

                        if (obj.has("razorpayCustomerId") && !obj.isNull("razorpayCustomerId")) {
                            NewRechargePaymnetPage.this.customerAddress = obj.getString("razorpayCustomerId");
                        }

                        // The same three events are logged in both branches. Only the flow label
                        // differs: "flow_1" when there was exactly one attempt, "flow_2"
                        // otherwise.
                        if (getPendingRetries(NewRechargePaymnetPage.this) == 1) {
                            Utilities.logPaymentEvent(firebaseAnalytics, getCheckoutSessionId(NewRechargePaymnetPage.this), paymentIdString,
                                    customerPhone, paymentMethod, getPayableAmount(NewRechargePaymnetPage.this), "PG_Main_flow",
                                    "flow_1", "Wallet_recharge_PG_click");
                            Utilities.trackCleverTapGatewayPayment(cleverTap, getCheckoutSessionId(NewRechargePaymnetPage.this), paymentIdString,
                                    customerPhone, paymentMethod, getPayableAmount(NewRechargePaymnetPage.this), "PG_Main_flow",
                                    "flow_1", "Wallet_recharge_PG_click");

                            Utilities.trackCleverTapGatewayVersion(cleverTap, getCheckoutSessionId(NewRechargePaymnetPage.this), paymentIdString, customerPhone, paymentMethod,
                                    getPayableAmount(NewRechargePaymnetPage.this), "PG_Main_flow", "flow_1", "Final_payment_pv_click",
                                    1, NewRechargePaymnetPage.this.isDefaultAmount);
                        } else {
                            Utilities.logPaymentEvent(firebaseAnalytics, getCheckoutSessionId(NewRechargePaymnetPage.this),
                                    paymentIdString, customerPhone, paymentMethod, getPayableAmount(NewRechargePaymnetPage.this), "PG_Main_flow",
                                    "flow_2", "Wallet_recharge_PG_click");
                            Utilities.trackCleverTapGatewayPayment(cleverTap, getCheckoutSessionId(NewRechargePaymnetPage.this),
                                    paymentIdString, customerPhone, paymentMethod, getPayableAmount(NewRechargePaymnetPage.this), "PG_Main_flow",
                                    "flow_2", "Wallet_recharge_PG_click");

                            Utilities.trackCleverTapGatewayVersion(cleverTap, getCheckoutSessionId(NewRechargePaymnetPage.this), paymentIdString, customerPhone, paymentMethod,
                                    getPayableAmount(NewRechargePaymnetPage.this), "PG_Main_flow", "flow_2", "Final_payment_pv_click",
                                    1, NewRechargePaymnetPage.this.isDefaultAmount);
                        }

                        // The payment option list is cleared and rebuilt only in this state.
                        // Otherwise the previous entries are kept as they are.
                        if (isPaymentInProgress3(NewRechargePaymnetPage.this)) {
                            NewRechargePaymnetPage.this.recommendedMethods.clear();

                            // getString coerces the value to text, so this parses whether the
                            // server sends a JSON array or a string holding one. If the key is
                            // missing, an exception aborts the rest of this handler after the list
                            // has already been cleared.
                            JSONArray jSONArray1 = new JSONArray(obj.getString("recommendedPaymentMethod"));

                            for (int i1 = 0; i1 < jSONArray1.length(); i1++) {
                                JSONObject jSONObject1 = jSONArray1.getJSONObject(i1);
                                jSONObject1.toString();

                                PaymentDetails paymentDetails = new PaymentDetails();
                                paymentDetails.setSubtitle(jSONObject1.getString("methodName"));
                                paymentDetails.setFootnote(jSONObject1.getString("type"));
                                // methodName, type and gatewayId, plus typeId below, are required.
                                // One entry lacking any of them stops the loop and leaves a
                                // partial list.
                                paymentDetails.setTimestamp(jSONObject1.getLong("gatewayId"));


                                if (jSONObject1.has("description") && !jSONObject1.isNull("description")) {
                                    paymentDetails.setImageUrl(jSONObject1.getString("description"));
                                } else {
                                    paymentDetails.setImageUrl("");
                                }

                                if (jSONObject1.has("recommendedPaymentPlaceHolder") && !jSONObject1.isNull("recommendedPaymentPlaceHolder")) {
                                    paymentDetails.setButtonText(jSONObject1.getString("recommendedPaymentPlaceHolder"));
                                } else {
                                    paymentDetails.setButtonText("");
                                }

                                if (jSONObject1.has("offerDescription") && !jSONObject1.isNull("offerDescription")) {
                                    paymentDetails.setCtaLabel(jSONObject1.getString("offerDescription"));
                                } else {
                                    paymentDetails.setCtaLabel("");
                                }
                                if (jSONObject1.has("isLastUsed") && !jSONObject1.isNull("isLastUsed")) {
                                    paymentDetails.setSuccess(jSONObject1.getBoolean("isLastUsed"));
                                    paymentDetails.setSuccess(false);
                                } else {
                                    paymentDetails.setSuccess(false);
                                }
                                if (jSONObject1.has("isRecommended") && !jSONObject1.isNull("isRecommended")) {
                                    paymentDetails.setVisible(jSONObject1.getBoolean("isRecommended"));
                                    paymentDetails.setVisible(false);
                                } else {
                                    paymentDetails.setVisible(false);
                                }

                                if (jSONObject1.has("category") && !jSONObject1.isNull("category")) {
                                    paymentDetails.setPaymentId(jSONObject1.getString("category"));
                                } else {
                                    paymentDetails.setPaymentId("");
                                }
                                if (jSONObject1.has("placeholderDesc") && !jSONObject1.isNull("placeholderDesc")) {
                                    paymentDetails.setHelpText(jSONObject1.getString("placeholderDesc"));
                                } else {
                                    paymentDetails.setHelpText("");
                                }
                                if (jSONObject1.has("viewType") && !jSONObject1.isNull("viewType")) {
                                    paymentDetails.setStatusLabel(jSONObject1.getString("viewType"));
                                } else {
                                    paymentDetails.setStatusLabel("");
                                }
                                paymentDetails.setExpiryTime(jSONObject1.getLong("typeId"));

                                if (jSONObject1.has("icon") && !jSONObject1.isNull("icon")) {
                                    paymentDetails.setTitle(jSONObject1.getString("icon"));
                                } else {
                                    paymentDetails.setTitle("");
                                }
                                NewRechargePaymnetPage.this.recommendedMethods.add(paymentDetails);
                            }
                        }
                        // The flag is turned off whenever the list ends up empty, including when
                        // it was not rebuilt above.
                        if (NewRechargePaymnetPage.this.recommendedMethods.isEmpty()) {
                            setCashbackShown(NewRechargePaymnetPage.this, false);
                        }

                        if (obj.has("razorpayOrderId") && !obj.isNull("razorpayOrderId")) {
                            setOfferCode(NewRechargePaymnetPage.this, obj.getString("razorpayOrderId"));
                        }

                        // This has its own try block so that a missing "id" (getLong throws) does
                        // not stop the gateway dispatch below. Setters that ran before the failure
                        // keep their values.
                        try {
                            if (obj.has("transactionId") && !obj.isNull("transactionId")) {
                                setOrderReference(NewRechargePaymnetPage.this, obj.getString("transactionId"));
                            }
                            if (obj.has("razorpayOrderId") && !obj.isNull("razorpayOrderId")) {
                                setPromoCode2(NewRechargePaymnetPage.this, obj.getString("razorpayOrderId"));
                            }
                            // optString stores "" when the key is absent, so the value is never
                            // null.
                            setPaypalOrderId(NewRechargePaymnetPage.this, obj.optString("paymentGatewayTransactionId"));

                            setLastOrderId(NewRechargePaymnetPage.this, obj.getLong("id"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        if (paymentGatewayId == getCashbackAmount(NewRechargePaymnetPage.this)) {
                            if (obj.has("paymentGatewayTransactionId") && !obj.isNull("paymentGatewayTransactionId")) {
                                // "-1" is stored as a string marker when the response has no
                                // gateway transaction id. The same convention is used in the
                                // branches below.
                                setGatewayOrderId(NewRechargePaymnetPage.this, obj.getString("paymentGatewayTransactionId"));
                            } else {
                                setGatewayOrderId(NewRechargePaymnetPage.this, "-1");
                            }
                        }

                        if (paymentGatewayId == getLastPaymentTime(NewRechargePaymnetPage.this)) {
                            if (obj.has("paymentGatewayTransactionId") && !obj.isNull("paymentGatewayTransactionId")) {
                                setLastTransactionId(NewRechargePaymnetPage.this, obj.getString("paymentGatewayTransactionId"));
                            } else {
                                setLastTransactionId(NewRechargePaymnetPage.this, "-1");
                            }
                        }

                        if (obj.has("paymentLink") && !obj.isNull("paymentLink")) {
                            setFailureReason(NewRechargePaymnetPage.this, obj.getString("paymentLink"));
                        } else {
                            setFailureReason(NewRechargePaymnetPage.this, "");
                        }

                        if (obj.has("redirectionUrl") && !obj.isNull("redirectionUrl")) {
                            setSuccessMessage(NewRechargePaymnetPage.this, obj.getString("redirectionUrl"));
                        } else {
                            setSuccessMessage(NewRechargePaymnetPage.this, "");
                        }

                        if (paymentGatewayId == NewRechargePaymnetPage.this.dodoMethodId) {
                            if (obj.has("paymentGatewayTransactionId") && !obj.isNull("paymentGatewayTransactionId")) {
                                setSelectedAddressId(NewRechargePaymnetPage.this, obj.getString("paymentGatewayTransactionId"));
                            } else {
                                setSelectedAddressId(NewRechargePaymnetPage.this, "-1");
                            }

                            if (obj.has("paymentLink") && !obj.isNull("paymentLink")) {
                                NewRechargePaymnetPage.this.dodoRedirectUrl = obj.getString("paymentLink");
                            } else {
                                NewRechargePaymnetPage.this.dodoRedirectUrl = "";
                            }

                            if (obj.has("redirectionUrl") && !obj.isNull("redirectionUrl")) {
                                setSelectedPaymentMode(NewRechargePaymnetPage.this, obj.getString("redirectionUrl"));
                            } else {
                                setSelectedPaymentMode(NewRechargePaymnetPage.this, "");
                            }
                        }

                        // "" is stored when the response has no webViewType.
                        NewRechargePaymnetPage.this.redirectionMode = obj.optString("webViewType", "");

                        // A UPI link takes precedence over every gateway-specific branch below.
                        // When it is present, none of them run.
                        if (obj.has("upiPaymentLink") && !obj.isNull("upiPaymentLink")) {

                            final String dod = NewRechargePaymnetPage.this.paymentDetails.getCategory();
                            final Uri upipaymentlink = Uri.parse(obj.getString("upiPaymentLink"));

                            redirectPayment(NewRechargePaymnetPage.this, dod, upipaymentlink);
                        } else {
                            // The branches are checked in order and the first matching gateway id
                            // wins. Ids that match nothing fall through to the generic gateway
                            // selection at the end.
                            if (paymentGatewayId == NewRechargePaymnetPage.this.paytmAmount) {
                                // The new flow uses the order id and token from the response. The
                                // old flow uses the token taken from orderData, which is null when
                                // no orderData was passed.
                                if (NewRechargePaymnetPage.this.isNewPaytmFlow) {
                                    applyCouponCode(NewRechargePaymnetPage.this, paytmOrderId, paytmTxnToken);
                                } else {
                                    applyCouponCode(NewRechargePaymnetPage.this, getCurrencyCode(NewRechargePaymnetPage.this), transactionToken);
                                }
                            } else if (paymentGatewayId == getLastResumeTime(NewRechargePaymnetPage.this)) {
                                if (obj.has("payoneerSuccessUrl") && !obj.isNull("payoneerSuccessUrl")) {
                                    NewRechargePaymnetPage.this.payUSuccessUrl = obj.getString("payoneerSuccessUrl");
                                }

                                if (obj.has("payoneerFailUrl") && !obj.isNull("payoneerFailUrl")) {
                                    NewRechargePaymnetPage.this.payUFailUrl = obj.getString("payoneerFailUrl");
                                }

                                if (obj.has("payoneerRedirectUrl") && !obj.isNull("payoneerRedirectUrl")) {
                                    NewRechargePaymnetPage.this.payURedirectionUrl = obj.getString("payoneerRedirectUrl");
                                }

                                selectPaymentGateway(false, getPaymentRef(NewRechargePaymnetPage.this));
                            } else if (paymentGatewayId == getPollInterval(NewRechargePaymnetPage.this)) {
                                // All four keys in this branch are required. A missing one throws
                                // into the outer catch, and no gateway is launched.
                                setPaymentStatus(NewRechargePaymnetPage.this, obj.getString("transactionHash"));

                                setCouponText(NewRechargePaymnetPage.this, obj.getString("payUSuccessUrl"));

                                setCashbackMessage(NewRechargePaymnetPage.this, obj.getString("payUFailUrl"));

                                setCouponMessage(NewRechargePaymnetPage.this, obj.getString("payURedirectionUrl"));

                                selectPaymentGateway(false, getPaymentRef(NewRechargePaymnetPage.this));
                            } else if (paymentGatewayId == getLastOrderId(NewRechargePaymnetPage.this)) {
                                // When this object is absent, nothing further happens for this
                                // gateway, and no payment screen opens.
                                if (obj.has("stripePaymentDTO") && !obj.isNull("stripePaymentDTO")) {
                                    setCheckoutJson(NewRechargePaymnetPage.this, obj.getJSONObject("stripePaymentDTO"));
                                    setBillingName(NewRechargePaymnetPage.this, getCheckoutJson(NewRechargePaymnetPage.this).getString("clientSecret"));
                                    setBillingPhone(NewRechargePaymnetPage.this, getCheckoutJson(NewRechargePaymnetPage.this).getString("stripePublishKey"));
                                    setBillingEmail(NewRechargePaymnetPage.this, getCheckoutJson(NewRechargePaymnetPage.this).getString("transactionId"));
                                    selectPaymentGateway(false, getPaymentRef(NewRechargePaymnetPage.this));
                                }
                            } else {
                                selectPaymentGateway(false, getPaymentRef(NewRechargePaymnetPage.this));
                            }
                        }
                    } else {
                        String reason = responseObj.getString("reason");
                        Utilities.showShortToast(NewRechargePaymnetPage.this, reason);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors, including the 60 s timeout, go straight to
                // startPaymentFlow with the Volley error.
                newRechargePaymnetPage.startPaymentFlow(error);
            }

        }) {
            @Override
            public Map getHeaders() {
                // Headers are read from preferences when the request is sent. A missing token
                // becomes "" and a missing id becomes "-1".
                HashMap map = new HashMap<>();
                map.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                map.put("id", "" + prefs.getLong("id", -1));
                map.put("app_id", "" + AppConstants.APP_ID);
                map.put("business_id", "" + AppConstants.BUSINESS_ID);
                map.put("version", prefs.getString("app_version", ""));
                return map;
            }
        };

        // The timeout is 60,000 ms (60 s) per attempt, and with no retries that is also the total
        // wait before the error listener runs.
        int socketTimeout = 60000;
        // Zero retries means a timed-out POST is never sent a second time, so one tap creates at
        // most one payment record on the server. The backoff multiplier has no effect when there
        // are no retries.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0F);

        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request);
    }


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
    private String couponName;
    private TextView priceTextView;
    private TextView discountValueText;
    private JSONObject paymentResponseJson;
    private String gatewayToken = "";
    private int paymentMethodIndex2;
    private long easebuzzId;
    private long cashbackAmount2;
    private String billingNote = "";
    private double discountAmount2;
    private boolean isCouponApplied2;
    private final int maxRetryCount;
    private String billingTitle = "";
    private String billingSubtitle = "";
    private double serviceFee;
    private CompositeDisposable compositeDisposable;
    private boolean isSummaryReady;
    private double cgstRate;
    private double bonusBalance;
    private double wallet2;
    String cashbackMessage2;
    private long dodoAmount;
    private Boolean isSubscribed;
    private int dodoMethodId;
    private long creditsGatewayId;
    private boolean isGiftCard;
    private String paymentNetwork = "";
    private String responseMessage = "";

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
                    loadingAnimation.playAnimation();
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
    private RelativeLayout gstDetailLayout;
    private RelativeLayout gstTotalLayout;
    private TextView gstInfoText;
    private TextView taxLabelText;
    private TextView gstAmountText;
    private TextView totalGstText;
    private TextView couponDiscountText;
    /**
     * Filled from "gatewayId" in the fallback method; stays 0 when none is sent.
     */
    long fallbackGatewayId = 0L;
    private double couponPercent = 0.0;
    private long hdfcGatewayId;
    private String billDescription = "";
    boolean taxBreakupAvailable;

    /**
     * Copies the chosen PaymentDetails into the selection fields, then starts the matching gateway
     * flow.
     * getPaymentMode() and getExtraInfo() must also be non-null for any branch past the first
     * check. Branch order matters because the first matching test wins. Mode checks ignore case,
     * while extraInfo must equal the enum name exactly.
     */
    private void routePaymentMethod() {
        if (hasPaymentMethod) {
            // UPI routed to PAYTM must be tested before the plain UPI branch below. Otherwise
            // every UPI entry would be treated as the default gateway.
            if (paymentDetails.getPaymentId().equalsIgnoreCase("UPI") && paymentDetails.getExtraInfo().equals(gateway.PaymentGateway.PAYTM.name())) {
                paymentMethodType = paymentDetails.getStatusLabel();
                paymentMethod = paymentDetails.getFootnote();
                customerPhone = paymentDetails.getSubtitle();
                paymentId = paymentDetails.getExpiryTime();
                paymentMethodIndex = 1;
                paytmAmount = paymentDetails.getTimestamp();
                gatewayName = paymentDetails.getSubtitle();
                try {
                    // This branch and the EASEBUZZ branch call initiatePayment directly instead of
                    // selectPaymentGateway. Here a JSONException is rethrown unchecked rather than
                    // recorded.
                    initiatePayment(paytmAmount, null, false);
                } catch (JSONException e) {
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
                    initiatePayment(isFirstRecharge, null, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);

                }

            } else if (paymentDetails.getExtraInfo().equals(gateway.PaymentGateway.PAYU.name())) {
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
            } else if (paymentDetails.getExtraInfo().equals(gateway.PaymentGateway.PAYTM.name())) {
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
            } else if (paymentDetails.getTimestamp() == 17) {
                paymentMethodType = paymentDetails.getStatusLabel();
                paymentMethod = paymentDetails.getFootnote();
                paymentId = paymentDetails.getExpiryTime();
                customerPhone = paymentDetails.getSubtitle();
                paymentMethodIndex = 8;
                hdfcGatewayId = paymentDetails.getTimestamp();
                gatewayName = "HDFC";
                try {
                    selectPaymentGateway(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (paymentDetails.getTimestamp() == 4) {
                // Amount in the smallest currency unit
                int amountInPaise = Integer.parseInt(String.valueOf((int) Math.round(amount2 * 100.0)));
                // Below 50 smallest units, this gateway is not started. The popup offers to
                // continue at 35.0 instead.
                if (amountInPaise < 50) {
                    showAmountPopup(paymentDetails);
                } else {
                    paymentMethodType = paymentDetails.getStatusLabel();
                    paymentMethod = paymentDetails.getFootnote();
                    customerPhone = paymentDetails.getSubtitle();
                    paymentId = paymentDetails.getExpiryTime();
                    paymentMethodIndex = 2;
                    // Fixed at 8 rather than taken from getTimestamp(). showAmountPopup sets the
                    // same value, so keep the two in step.
                    checkoutGatewayId = 8;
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

            } else if (paymentDetails.getExtraInfo().equals(gateway.PaymentGateway.PAYPAL.name())) {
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
            } else if (paymentDetails.getExtraInfo().equals(gateway.PaymentGateway.STRIPE.name())) {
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
            } else if (paymentDetails.getExtraInfo().equals(gateway.PaymentGateway.PAYONEER.name())) {
                paymentMethod = paymentDetails.getFootnote();
                paymentId = paymentDetails.getExpiryTime();
                customerPhone = paymentDetails.getSubtitle();
                paymentMethodIndex = 6;
                lastResumeTime = paymentDetails.getTimestamp();
                gatewayName = "Payoneer";
                try {
                    // PAYONEER and DODO start only after a billing address has been saved.
                    // Otherwise the address dialog opens, and its save listener is
                    // onBillingAddressSaved.
                    if (billingAddressSaved) {
                        selectPaymentGateway(true, "");
                    } else {
                        BillingAddressDialog dialog = new BillingAddressDialog(this);
                        dialog.setOnSaveAddressListener(this::onBillingAddressSaved);
                        // A dialog shown on a finishing activity has no valid window token, so it
                        // is skipped.
                        if (!isFinishing()) {
                            dialog.show();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (paymentDetails.getExtraInfo().equals(gateway.PaymentGateway.DODO.name())) {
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
            } else if (paymentDetails.getExtraInfo().equals(gateway.PaymentGateway.EASEBUZZ.name())) {
                paymentMethod = paymentDetails.getFootnote();
                paymentId = paymentDetails.getExpiryTime();
                customerPhone = paymentDetails.getSubtitle();
                paymentMethodIndex = 9;
                easebuzzId = paymentDetails.getTimestamp();
                gatewayName = "easepay";
                try {
                    initiatePayment(easebuzzId, null, false);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            } else if (paymentDetails.getExtraInfo().equals(gateway.PaymentGateway.XPAY.name())) {
                paymentMethod = paymentDetails.getFootnote();
                paymentId = paymentDetails.getExpiryTime();
                customerPhone = paymentDetails.getSubtitle();
                paymentMethodIndex = 10;
                dodoAmount = paymentDetails.getTimestamp();
                gatewayName = "xpay";
                // Only the XPAY branch sets isSubscribed.
                isSubscribed = true;
                try {
                    selectPaymentGateway(true, "");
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
            // Nothing is sent to any gateway until a method is selected.
            Toast.makeText(this, getString(R.string.please_select_payment_method), Toast.LENGTH_SHORT).show();
        }
    }

    static double getCouponPercent(NewRechargePaymnetPage page) {
        return page.couponPercent;
    }

    static void setBonusAmount(NewRechargePaymnetPage page, double bonusAmount) {
        page.bonusAmount = bonusAmount;
    }

    static void setCashbackAmount(NewRechargePaymnetPage page, double cashbackAmount) {
        page.cashbackAmount = cashbackAmount;
    }

    /**
     * Opens the UPI URI in the named app. The result comes back to onActivityResult with request
     * code 2561. If the app is missing, or anything throws, the selection is rewritten to the
     * wallet fallback and the payment continues there.
     */
    private void launchUpiApp(String appName, Uri uri) {
        logging.Logger.log("appInstalled: " + appName);
        logging.Logger.log("appInstalled: " + uri);
        try {
            PackageManager packageManager = getPackageManager();
            Intent upiPayIntent = new Intent(Intent.ACTION_VIEW);
            upiPayIntent.setData(uri);

            if (Utilities.isPackageInstalled(appName, packageManager)) {
                upiPayIntent.setPackage(appName);
                startActivityForResult(upiPayIntent, 2561);
            } else {
                // App not installed: fall back to the Razorpay wallet flow
                paymentId = billAmount;
                defaultPaymentType = fallbackGatewayId;
                paymentMethod = "wallet_all";
                customerPhone = "wallet_all";
                paymentMethodIndex = 0;
                isFirstRecharge = fallbackGatewayId;
                paymentMethodType = "Razorpay";
                gatewayName = "Razorpay";
                // Clears the id of the previously chosen method so it is not reused for the
                // fallback.
                paymentDetails.setPaymentId("");
                // When paytmAmount is 6 the last payment is retried. Otherwise the gateway is
                // selected again with the existing gatewayOrderId.
                if (paytmAmount == 6) {
                    retryLastPayment();
                } else {
                    selectPaymentGateway(true, gatewayOrderId);
                }
            }
        } catch (Exception e) {
            paymentId = billAmount;
            defaultPaymentType = fallbackGatewayId;
            paymentMethod = "wallet_all";
            customerPhone = "wallet_all";
            paymentMethodIndex = 0;
            isFirstRecharge = fallbackGatewayId;
            paymentMethodType = "Razorpay";
            gatewayName = "Razorpay";
            paymentDetails.setPaymentId("");
            try {
                if (paytmAmount == 6) {
                    retryLastPayment();
                } else {
                    selectPaymentGateway(true, gatewayOrderId);
                }
            } catch (JSONException ex) {
                throw new RuntimeException(ex);
            }
        }
    }

    /**
     * Builds the success dialog only when none is showing, so repeated calls do not stack dialogs.
     */
    private void showRechargeSuccessPopup2() {

        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new Dialog(this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, Utilities.getHalfScreenHeight(this));
            progressDialog.setContentView(R.layout.recharge_success_popup);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            // The last setLayout gives the final size: 85% of screen width by content height.
            // Example: a screen 1080 px wide gives 918 px.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);

            TextView amount = progressDialog.findViewById(R.id.tv_recharge_amount);
            // Subscription purchases show the amount with a currency symbol. Everything else uses
            // the ISO code format.
            if (hasSubscriptionSku) {
                amount.setText(Utilities.formatCurrencySymbolSpace(rechargeAmount, prefs));
            } else {
                amount.setText(Utilities.formatCurrencyIso(rechargeAmount, prefs));
            }
            LottieAnimationView animationView = progressDialog.findViewById(R.id.animationView);

            HashMap<String, Object> cashPop = new HashMap<String, Object>();
            // Sends -1 as the user id when no "id" preference is stored.
            cashPop.put("User_id", "" + prefs.getLong("id", -1));
            cashPop.put("timestamp", Utilities.getCurrentTimestamp());
            cashPop.put("payment_source", flowType);
            cleverTap.pushEvent("recharge_popup_displayed", cashPop);

            // Showing a dialog on a finishing or destroyed activity fails, so the dialog is only
            // shown while the activity is alive.
            if (!isFinishing() && !isDestroyed()) {
                try {
                    progressDialog.show();
                    if (animationView != null) {
                        // The animation starts 500 ms after show. Handler() with no argument posts
                        // to the current thread's looper.
                        new Handler().postDelayed(() -> playSuccessAnimation(animationView), 500);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    static long getCreditsGatewayId(NewRechargePaymnetPage page) {
        return page.creditsGatewayId;
    }

    static void setTotalAmount(NewRechargePaymnetPage page, double totalAmount) {
        page.totalAmount = totalAmount;
    }

    static void setSelectedGateway(NewRechargePaymnetPage page, String selectedGateway) {
        page.selectedGateway = selectedGateway;
    }

    /**
     * Offered when the amount is below the minimum for this route. Submit raises both the amount
     * and the payable amount to 35.0. It then applies the same selection as the main branch: index
     * 2, checkout gateway 8 and the foreign flag.
     */
    private void showAmountPopup(PaymentDetails selectedDetails) {
        Dialog amountDialog = new Dialog(this);
        amountDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        amountDialog.setContentView(R.layout.payment_ammout_pop_up);
        Window window = amountDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        // Clears only the blur flag and leaves the other window flags as they are.
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(attributes);
        // Back press and an outside tap both close the dialog without changing the selection.
        amountDialog.setCancelable(true);
        amountDialog.setCanceledOnTouchOutside(true);
        amountDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView submitButton = amountDialog.findViewById(R.id.submit_btn);
        TextView cancelButton = amountDialog.findViewById(R.id.cancel_btn);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                try {
                    amountDialog.dismiss();
                    NewRechargePaymnetPage.setAmount(NewRechargePaymnetPage.this, 35.0);
                    NewRechargePaymnetPage.setPayableAmount(NewRechargePaymnetPage.this, 35.0);
                    NewRechargePaymnetPage.this.paymentMethod = selectedDetails.getFootnote();
                    NewRechargePaymnetPage.this.paymentId = selectedDetails.getExpiryTime();
                    NewRechargePaymnetPage.this.customerPhone = selectedDetails.getSubtitle();
                    NewRechargePaymnetPage.setPaymentMethodIndex(NewRechargePaymnetPage.this, 2);
                    NewRechargePaymnetPage.setCheckoutGatewayId(NewRechargePaymnetPage.this, 8L);
                    NewRechargePaymnetPage.setForeignPaypal(NewRechargePaymnetPage.this, true);
                    try {
                        NewRechargePaymnetPage.this.selectPaymentGateway(true, "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                amountDialog.dismiss();
            }
        });
        if (!isFinishing()) {
            amountDialog.show();
        }
    }

    static EditText getCouponInput(NewRechargePaymnetPage page) {
        return page.couponInput;
    }

    static TextView getPayableText(NewRechargePaymnetPage page) {
        return page.payableText;
    }

    static void setFinalAmount(NewRechargePaymnetPage page, double finalAmount) {
        page.finalAmount = finalAmount;
    }

    /**
     * Shows exactly one of three tax states. With a component breakup in taxInfo, the helper
     * renders its own rows. With applicable GST, the fixed GST rows show gstAmount. Otherwise
     * every tax row is hidden. Also updates taxBreakupAvailable as a side effect. checkoutData
     * must be non-null.
     */
    private void updateTaxViews(PaymentCheckoutDataDomain checkoutData) {
        TaxInfoDomain currentTaxInfo = this.taxInfo;
        boolean hasTaxInfo = currentTaxInfo != null;
        taxBreakupAvailable = TaxInfoHelper.isValid(currentTaxInfo);
        boolean showGst = checkoutData.getGstInfo() != null && checkoutData.getGstInfo().isApplicable();
        if (hasTaxInfo && taxBreakupAvailable) {
            // Tax breakup is rendered by the helper, so the fixed GST rows are hidden
            gstLayout.setVisibility(View.GONE);
            gstDetailLayout.setVisibility(View.GONE);
            gstTotalLayout.setVisibility(View.GONE);
            gstInfoText.setVisibility(View.GONE);
            // The helper's rows reuse the size, colour and typeface of gstAmountText so they match
            // the fixed rows.
            TaxInfoHelper.populateTaxInfo(this, taxComponentsContainer, this.taxInfo, taxLabelText, gstAmountText,
                    gstAmountText.getTextSize(), gstAmountText.getCurrentTextColor(), gstAmountText.getTypeface());
        } else if (showGst) {
            // Removes rows left by an earlier breakup before the fixed rows are shown.
            TaxInfoHelper.hideLayout(taxComponentsContainer);
            gstLayout.setVisibility(View.VISIBLE);
            gstDetailLayout.setVisibility(View.VISIBLE);
            gstTotalLayout.setVisibility(View.VISIBLE);
            gstInfoText.setVisibility(View.VISIBLE);
            // Both the GST row and the GST total show the same gstAmount.
            gstAmountText.setText(Utilities.formatCurrencyIso(gstAmount, prefs));
            totalGstText.setText(Utilities.formatCurrencyIso(gstAmount, prefs));
        } else {
            // Helper rows must be cleared here too, or a previous breakup would stay visible.
            TaxInfoHelper.hideLayout(taxComponentsContainer);
            gstLayout.setVisibility(View.GONE);
            gstDetailLayout.setVisibility(View.GONE);
            gstTotalLayout.setVisibility(View.GONE);
            gstInfoText.setVisibility(View.GONE);
        }
    }

    static String getCurrencyCode(NewRechargePaymnetPage page) {
        return page.currencyCode;
    }

    static void setOfferCode(NewRechargePaymnetPage page, String offerCode) {
        page.orderId3 = offerCode;
    }

    /**
     * Logs the failure event, then shows the list of payment methods in a bottom popup so the user
     * can pick another. failedAdapter is replaced on every call.
     */
    private void showPaymentFailedPopup() {
        HashMap<String, Object> failProps = new HashMap<String, Object>();
        failProps.put("Version", "1");
        failProps.put("PG_method", paymentMethod);
        failProps.put("PG_Name", customerPhone);
        failProps.put("PG_method", paymentMethod);
        failProps.put("PG_Name", customerPhone);
        failProps.put("GatwayName", gatewayName);
        cleverTap.pushEvent("Payment_fail_popup_view", failProps);
        new StringBuilder().append("paymentMethodButtomSheet: ").append(paymentMethodList.size());
        // Only one failure popup is kept. A visible one is dismissed before a new one is built.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        View popupView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.failed_payment_recharge, null);
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ImageView closeButton = popupView.findViewById(R.id.imv_user_close);
        RecyclerView methodsList = popupView.findViewById(R.id.rv_add_money);
        // Methods are laid out three per row.
        methodsList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        methodsList.setAdapter(failedAdapter = new NewPaymentFailedAdapter(this, paymentMethodList, this, this, "wallet_payment_methods", "", paymentFlowType));
        failedAdapter.setOnItemSelectedListener(() -> onFailedPaymentMethodSelected());
        closeButton.setOnClickListener(clicked -> onFailedPopupCloseClicked(clicked));
        // Skipped while finishing, because the popup needs a live window to attach to.
        if (!isFinishing()) {
            try {
                // Focusable plus outside-touchable lets a tap outside or the back key dismiss the
                // popup.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, rootLayout.getHeight());
                Utilities.dimBehindPopup(this, popupWindow);
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
    private ImageView extraIconImage;
    private TextView noteText;
    private boolean paymentFailed;
    String coupontext = "";

    /**
     * Binds the views and click listeners, then fetches the auto-debit status in the background.
     * Volley delivers the response on the main thread, so the callback can update views directly.
     */
    public void initViews() {
        autoDebitHeading = findViewById(R.id.auto_debitsub_heading);
        autoDebitInfo = findViewById(R.id.autodebitinfo);
        autoDebitCard = findViewById(R.id.auto_debit_card);
        autoDebitLayout = findViewById(R.id.ll_auto_debit);
        autoDebitCard.setOnClickListener(this);
        recyclerView = findViewById(R.id.recycler_view);
        walletRecycler = findViewById(R.id.recycler_viewWallet);
        applyCouponLayout = findViewById(R.id.apply_coupon_rl);
        balanceText3 = findViewById(R.id.heading);
        applyCouponLayout.setOnClickListener(this);

        String url = null;
        try {
            // The user id comes from the stored "id" preference and falls back to -1 when none is
            // saved. prefs must already be assigned when this runs.
            url = AppConstants.AUTO_DEBIT_STATUS_URL + "?userId=" + URLEncoder.encode("" + prefs.getLong("id", -1), "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }

        Utilities.ignoreConfigValueTwo("url", url);

        Request strr = new StringRequest(Request.Method.GET, url.trim(),
                response -> {
                    // Parsing json object response
                    try {
                        JSONObject obj = new JSONObject(response);

                        // Views change only on a "success" status. Any other status leaves them as
                        // they were. A missing "status" key throws JSONException, which is caught
                        // and recorded below.
                        if (obj.getString("status").equalsIgnoreCase("success")) {
                            // A missing or JSON-null "isAutoDebit" counts as false, so the
                            // inactive text and red colour are shown.
                            if (obj.has("isAutoDebit") && !obj.isNull("isAutoDebit")) {
                                autoDebitActive = obj.getBoolean("isAutoDebit");
                            } else {
                                autoDebitActive = false;
                            }

                            if (autoDebitActive) {
                                autoDebitHeading.setText(getResources().getString(R.string.Postpaid_active));
                                balanceText3.setText(getResources().getString(R.string.click_here_to_recharge));
                                autoDebitHeading.setTextColor(getResources().getColor(R.color.green_dark));
                            } else {
                                autoDebitHeading.setText(getResources().getString(R.string.Postpaid_inactive));
                                balanceText3.setText(getResources().getString(R.string.submit_your_card_details_securely));
                                autoDebitHeading.setTextColor(getResources().getColor(R.color.dark_red));
                            }

                            // "isShow" follows the same rule. It decides whether the whole
                            // auto-debit block is shown; GONE also removes its space from the
                            // layout.
                            if (obj.has("isShow") && !obj.isNull("isShow")) {
                                isTrial = obj.getBoolean("isShow");
                            } else {
                                isTrial = false;
                            }

                            if (isTrial) {
                                autoDebitLayout.setVisibility(View.VISIBLE);
                            } else {
                                autoDebitLayout.setVisibility(View.GONE);
                            }


                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }, error -> {
        }) {

            @Override
            public Map getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();

                // The stored token is sent as-is, and an empty string is sent when none is saved.
                String auth = prefs.getString(AppConstants.AUTH_TOKEN_KEY, "");

                headers.put("Authorization", auth);
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                return headers;
            }
        };

        // Sixty-second timeout with zero retries, so the request is sent once only. The backoff
        // multiplier has no effect when there are no retries.
        strr.setRetryPolicy(new DefaultRetryPolicy(
                60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strr);

    }

    public void showDialog(String message) {
        Dialog dialog = new Dialog(NewRechargePaymnetPage.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.general_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        // The width is the screen width minus 60 raw pixels, not dp. For example, a 1080px-wide
        // screen gives a 1020px dialog.
        dialog.getWindow().setLayout(getResources().getDisplayMetrics().widthPixels - 60, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A transparent window background lets the layout's own background show as the dialog's
        // shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView okayText = dialog.findViewById(R.id.submit_btn);
        TextView text = dialog.findViewById(com.razorpay.R.id.text);

        okayText.setOnClickListener(v -> {
            dismissDialogSafely(dialog, v);
        });

        // Showing a dialog on a finishing activity can throw, so it is skipped in that case. Any
        // other failure from show() is caught and reported.
        if(!isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

    }

    public void applyReferral(String referral) {
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
        String destination = null;

        try {
            // String concatenation turns a null referral into the text "null" before encoding. All
            // parameters travel in the query string; the POST has no body.
            destination = AppConstants.APPLY_REFERRAL_URL + "?userId=" + URLEncoder.encode("" + userId, "UTF-8") + "&referralId=" + URLEncoder.encode("" + referral, "UTF-8") + "&businessId=" + URLEncoder.encode("" + AppConstants.BUSINESS_ID, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        Utilities.ignoreConfigValueTwo("referral url", destination);
        Request strr = new StringRequest(Request.Method.POST, destination,
                response -> {
                    // Parsing json object response
                    LoaderDialogHelper.dismissLoader();
                    try {
                        JSONObject obj = new JSONObject(response);
                        Utilities.ignoreConfigValueTwo("referral response", response);
                        if (obj.getString("status").equalsIgnoreCase("success")) {

                            Utilities.showShortToast(NewRechargePaymnetPage.this, "success");
                            getAmountText(NewRechargePaymnetPage.this).setVisibility(View.VISIBLE);
                            // "@VALUE" in the string resource is replaced with the integer "value"
                            // formatted as currency. A missing "value" throws and is caught below.
                            getAmountText(NewRechargePaymnetPage.this).setText(getResources().getString(R.string.you_will_get_cashback_recharge).replace("@VALUE", Utilities.formatCurrencyIso(obj.getInt("value"), prefs)));
                            getAmountText(NewRechargePaymnetPage.this).setTextColor(getResources().getColor(R.color.green_dark));
                        } else {
                            getAmountText(NewRechargePaymnetPage.this).setVisibility(View.VISIBLE);
                            // On failure the server's "reason" is shown in red. A missing "reason"
                            // throws JSONException.
                            getAmountText(NewRechargePaymnetPage.this).setText(obj.getString("reason"));
                            getAmountText(NewRechargePaymnetPage.this).setTextColor(getResources().getColor(R.color.dark_red));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                        LoaderDialogHelper.dismissLoader();
                    }
                }, error -> {
            // A network error also has to close the loader, otherwise it stays on screen.
            LoaderDialogHelper.dismissLoader();
            Utilities.showVolleyError(getApplicationContext(),error);
        }) {

            @Override
            public Map getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();

                String auth = prefs.getString(AppConstants.AUTH_TOKEN_KEY, "");

                headers.put("Authorization", auth);
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                return headers;
            }
        };

        strr.setRetryPolicy(new DefaultRetryPolicy(
                60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strr);
    }


    private String sourceVariant = "";
    private LinearLayout footerLayout;
    private ImageView bannerImage;
    private RelativeLayout mainContent;
    private TextView walletText;
    private TextView walletIntro;
    private TextView headingView;
    private CardView walletsHeader;
    private CardView drawerCashbackLayout;
    private TextView drawerText;
    private TextView titleView;
    private LinearLayout drawerWalletLayout;
    String paymentTag = "";
    private double primaryValue = 0.0;
    private double secondaryValue = 0.0;
    private boolean isEmbedUrl = false;
    private int buttonIndex;
    private boolean isAutopayRetry;

    // Loads the user's payment methods and applies the response to the pricing, coupon and payment views.
    public void fetchPaymentDetails() {
        // E_MANDATE is requested for pay-later and subscription purchases, SUBSCRIPTION only for the latter
        String mandateType = !activatePayLater && !hasSubscriptionSku ? null : "E_MANDATE";
        String subscriptionType = hasSubscriptionSku ? "SUBSCRIPTION" : null;
        // The request is tied to the activity's CompositeDisposable. The user id is read from
        // preferences with -1 as the default when absent and is sent twice.
        Utilities.subscribeResponse("PaymentDetailsPage", disposables,
                apiService.getPaymentMethodGetByUser(prefs.getLong("id", -1L), prefs.getString(AppConstants.PREF_TOKEN_KEY, ""), prefs.getLong("id", -1L),
                        AppConstants.APP_ID, timeZone, rechargeAmount, AppConstants.APP_VERSION_CODE, Utilities.getInstalledUpiApps(getPackageManager()),
                        mandateType, subscriptionType, "1.1.364", "v3"),
                new ResponseListener() {
                    @Override
                    public void onSuccess(ResponseBody res) {
                        // page refers to the outer activity; every base-class accessor below takes
                        // it.
                        NewRechargePaymnetPage page = NewRechargePaymnetPage.this;
                        try {
                            JSONObject jo = new JSONObject(res.string());
                            res.string();
                            // These optional flags are applied only when the key is present and
                            // not null; otherwise the previous value stays.
                            if (jo.has("isBillingAddressPresent") && !jo.isNull("isBillingAddressPresent")) {
                                page.isAddressSaved = jo.getBoolean("isBillingAddressPresent");
                            }
                            if (jo.has("toShowUpsellPopup") && !jo.isNull("toShowUpsellPopup")) {
                                setAddressRequired(page, jo.getBoolean("toShowUpsellPopup"));
                            }
                            // Unlike the two flags above, a missing or null value here resets
                            // direct checkout to false instead of leaving the old value.
                            if (jo.has("toAllowDirectCheckout") && !jo.isNull("toAllowDirectCheckout")) {
                                setPaymentVerified(page, jo.getBoolean("toAllowDirectCheckout"));
                            } else {
                                setPaymentVerified(page, false);
                            }
                            // Each fallback field is taken only when present: typeId goes to
                            // billAmount and gatewayId to fallbackGatewayId. A missing field keeps
                            // the earlier value.
                            if (jo.has("fallBackMethod") && !jo.isNull("fallBackMethod")) {
                                JSONObject jo2 = jo.getJSONObject("fallBackMethod");
                                if (jo2.has("typeId") && !jo2.isNull("typeId")) {
                                    billAmount = jo2.getLong("typeId");
                                }
                                if (jo2.has("gatewayId") && !jo2.isNull("gatewayId")) {
                                    fallbackGatewayId = jo2.getLong("gatewayId");
                                }
                                if (jo2.has("mid") && !jo2.isNull("mid")) {
                                    setTransactionId(page, jo2.getString("mid"));
                                }
                            }
                            // The presence of the platform-fee object switches three layouts and
                            // the ready flag together. When it is absent, all four are cleared, so
                            // none of them can be left visible from an earlier response.
                            if (jo.has("platformFeeObject") && !jo.isNull("platformFeeObject")) {
                                JSONObject jo2 = jo.getJSONObject("platformFeeObject");
                                page.discountLayout.setVisibility(View.VISIBLE);
                                page.platformFeeLayoutNew.setVisibility(View.VISIBLE);
                                getCardLayout2(page).setVisibility(View.VISIBLE);
                                page.isPlatformFeeShown = true;
                                // The currency symbol is stored before any amount is formatted,
                                // because the amount texts below take their prefix from
                                // getCurrencySymbol. If this key is missing, the prefix from an
                                // earlier response or the initial value is used.
                                if (jo2.has("currencySymbol") && !jo2.isNull("currencySymbol")) {
                                    setCurrencySymbol(page, jo2.getString("currencySymbol"));
                                }
                                if (jo2.has("version") && !jo2.isNull("version")) {
                                    // The "version" value becomes the poll count. Further down, in
                                    // the Asia/Calcutta layout switch, 1 shows only the cards
                                    // layout and 2 shows the methods and container layouts. Any
                                    // other value leaves the layouts as the earlier branches set
                                    // them.
                                    setPollCount(page, jo2.getInt("version"));
                                }
                                if (jo2.has("keyName") && !jo2.isNull("keyName")) {
                                    // "keyName" is read twice: once here for the balance text and
                                    // again below as the promo code.
                                    getBalanceView(page).setText(jo2.getString("keyName"));
                                }
                                if (jo2.has("discountedAmount") && !jo2.isNull("discountedAmount")) {
                                    setDiscountAmount(page, jo2.getDouble("discountedAmount"));
                                    getAmountTextView(page).setText(Utilities.formatDecimalWithPrefix(getDiscountAmount3(page), prefs, getCurrencySymbol(page)));
                                    getPriceTextView(page).setText(Utilities.formatDecimalWithPrefix(getDiscountAmount3(page), prefs, getCurrencySymbol(page)));
                                    getDiscountTextView(page).setText(Utilities.formatDecimalWithPrefix(getDiscountAmount3(page), prefs, getCurrencySymbol(page)));
                                    new StringBuilder().append(getDiscountAmount3(page)).append("");
                                }
                                if (jo2.has("actualAmount") && !jo2.isNull("actualAmount")) {
                                    setWalletUsed(page, jo2.getDouble("actualAmount"));
                                    getAmountView(page).setText(Utilities.formatDecimalWithPrefix(getWalletUsed(page), prefs, getCurrencySymbol(page)));
                                    page.addressText.setText(Utilities.formatDecimalWithPrefix(getWalletUsed(page), prefs, getCurrencySymbol(page)));
                                    page.payableText2.setText(Utilities.formatDecimalWithPrefix(getWalletUsed(page), prefs, getCurrencySymbol(page)));
                                }
                                if (jo2.has("keyName") && !jo2.isNull("keyName")) {
                                    setPromoCode(page, jo2.getString("keyName"));
                                }
                                if (jo2.has("description") && !jo2.isNull("description")) {
                                    setCouponCode(page, jo2.getString("description"));
                                }
                                if (jo2.has("infoClosingButton") && !jo2.isNull("infoClosingButton")) {
                                    page.platformFeeButton = jo2.getString("infoClosingButton");
                                }
                            } else {
                                page.discountLayout.setVisibility(View.GONE);
                                page.platformFeeLayoutNew.setVisibility(View.GONE);
                                getCardLayout2(page).setVisibility(View.GONE);
                                page.isPlatformFeeShown = false;
                            }
                            // Only the Asia/Calcutta time zone gets the wallet and GST breakdown;
                            // every other zone hides the wallet, card, balance and banner layouts.
                            // A null time zone throws here and ends in the catch block's generic
                            // error.
                            if (getTimeZone(page).equalsIgnoreCase("Asia/Calcutta")) {
                                if (page.hasGstIndia) {
                                    if (getHasGstIndiaNumber(page) == 1) {
                                        getWalletLayout(page).setVisibility(View.VISIBLE);
                                        getCardLayout(page).setVisibility(View.VISIBLE);
                                        page.gstLayoutNew2.setVisibility(View.VISIBLE);
                                        if (getStartTimestamp(page) != -1L) {
                                            setCashbackAmount(page, getWalletBalance(page) + getWalletCredit(page));
                                            // The total is discountAmount times the percentage
                                            // over 100. For example, 500 at 18 gives 90. The label
                                            // below shows the same getCashbackAmount2 value as a
                                            // percent.
                                            setTotalAmount(page, getDiscountAmount(page) * getCashbackAmount2(page) / 100.0);
                                            setWalletBalance(page, getDiscountAmount(page) + getDiscountAmount2(page) + getDiscountAmount3(page));
                                            new StringBuilder().append(getDiscountAmount3(page)).append("");
                                        } else {
                                            // With a discount available ("isDiscountAvail") the bonus is used as the
                                            // total directly, with no percentage applied.
                                            if (page.isCashbackApplied) {
                                                setTotalAmount(page, page.bonusAmount);
                                            } else {
                                                // The percentage is applied to the wallet balance
                                                // before the next line overwrites it. For example, a
                                                // balance of 1000 at 18 gives a total of 180;
                                                // swapping the two lines would apply the percentage
                                                // to the summed balance instead.
                                                setTotalAmount(page, getWalletBalance(page) * getCashbackAmount2(page) / 100.0);
                                            }
                                            // The new balance is built from its own current value.
                                            // For example, 1000 + 18 + 5 gives 1023.
                                            setWalletBalance(page, getWalletBalance(page) + getDiscountAmount2(page) + getDiscountAmount3(page));
                                            new StringBuilder().append(getDiscountAmount3(page)).append("");
                                        }
                                        // The percentage is a double joined into the string, so a
                                        // value of 18 shows as "18.0%".
                                        getBalanceText(page).setText("(GST (" + getCashbackAmount2(page) + "%) will be paid by Starline)");
                                        // The three texts below show discountAmount2 struck
                                        // through with a red line, next to the amount actually
                                        // payable.
                                        getStatusText(page).setBackground(getResources().getDrawable(R.drawable.strike_line_red));
                                        getGstText(page).setBackground(getResources().getDrawable(R.drawable.strike_line_red));
                                        getTaxText(page).setBackground(getResources().getDrawable(R.drawable.strike_line_red));
                                        getStatusText(page).setText(Utilities.formatCurrencyIso(getDiscountAmount2(page), prefs));
                                        getTaxText(page).setText(Utilities.formatCurrencyIso(getDiscountAmount2(page), prefs));
                                        getGstText(page).setText(Utilities.formatCurrencyIso(getDiscountAmount2(page), prefs));
                                        getBannerLayout(page).setVisibility(View.VISIBLE);
                                        getPayableText(page).setVisibility(View.VISIBLE);
                                        getTotalAmountBillText(page).setVisibility(View.VISIBLE);
                                        page.planPriceText.setVisibility(View.VISIBLE);
                                        page.balanceText4.setVisibility(View.VISIBLE);
                                        if (page.isCashbackApplied) {
                                            getConvenienceFeeText(page).setText(Utilities.formatCurrencyIso(getTotalAmount(page), prefs));
                                            getDiscountText(page).setText(Utilities.formatCurrencyIso(getTotalAmount(page), prefs));
                                            getClientSecretView(page).setText(Utilities.formatCurrencyIso(getTotalAmount(page), prefs));
                                        } else {
                                            getConvenienceFeeText(page).setText(Utilities.formatCurrencyIso(getPayableAmount(page), prefs));
                                            getDiscountText(page).setText(Utilities.formatCurrencyIso(getPayableAmount(page), prefs));
                                            getClientSecretView(page).setText(Utilities.formatCurrencyIso(getPayableAmount(page), prefs));
                                        }
                                        // The same coupon amount is shown in symbol-with-space
                                        // format when an offer is applied, and in ISO format
                                        // otherwise.
                                        if (isOfferApplied(page)) {
                                            getPayableText(page).setText(Utilities.formatCurrencySymbolSpace(getCouponDiscount(page), prefs));
                                        } else {
                                            getPayableText(page).setText(Utilities.formatCurrencyIso(getCouponDiscount(page), prefs));
                                        }
                                        getTotalAmountBillText(page).setText(Utilities.formatCurrencyIso(getCouponDiscount(page), prefs));
                                    } else {
                                        getBannerLayout(page).setVisibility(View.VISIBLE);
                                        getOfferText(page).setVisibility(View.GONE);
                                        getPayableText(page).setVisibility(View.GONE);
                                        getTotalAmountBillText(page).setVisibility(View.GONE);
                                        page.planPriceText.setVisibility(View.GONE);
                                        page.balanceText4.setVisibility(View.GONE);
                                        if (isOfferApplied(page)) {
                                            getPayableText(page).setText(Utilities.formatCurrencySymbolSpace(getCouponDiscount(page), prefs));
                                        } else {
                                            getPayableText(page).setText(Utilities.formatCurrencyIso(getCouponDiscount(page), prefs));
                                        }
                                        page.planPriceText.setText(Utilities.formatCurrencyIso(getCouponDiscount(page), prefs));
                                        page.balanceText4.setText(Utilities.formatCurrencyIso(getCouponDiscount(page), prefs));
                                        if (page.isCashbackApplied) {
                                            getConvenienceFeeText(page).setText(Utilities.formatCurrencyIso(getTotalAmount(page), prefs));
                                            getDiscountText(page).setText(Utilities.formatCurrencyIso(getTotalAmount(page), prefs));
                                            getClientSecretView(page).setText(Utilities.formatCurrencyIso(getTotalAmount(page), prefs));
                                        } else {
                                            getConvenienceFeeText(page).setText(Utilities.formatCurrencyIso(getPayableAmount(page) + getDiscountAmount3(page), prefs));
                                            getDiscountText(page).setText(Utilities.formatCurrencyIso(getPayableAmount(page) + getDiscountAmount3(page), prefs));
                                            getClientSecretView(page).setText(Utilities.formatCurrencyIso(getPayableAmount(page) + getDiscountAmount3(page), prefs));
                                        }
                                    }
                                } else {
                                    // With the wallet hidden, amounts are recomputed only on first
                                    // load. On later loads the wallet, card and balance layouts
                                    // are hidden and the stored values are shown unchanged.
                                    if (isFirstLoad(page)) {
                                        if (getStartTimestamp(page) != -1L) {
                                            // When a start timestamp is set, the payable amount is
                                            // derived from discountAmount rather than from its own
                                            // previous value. The grand total is discountAmount +
                                            // GST + discountAmount3.
                                            setCashbackAmount(page, getPayableAmount(page) + getWalletCredit(page));
                                            setPayableAmount(page, getDiscountAmount(page) * getCashbackAmount2(page) / 100.0);
                                            setFinalAmount(page, getDiscountAmount(page) + getGstAmount(page) + getDiscountAmount3(page));
                                            getWalletLayout(page).setVisibility(View.VISIBLE);
                                            getCardLayout(page).setVisibility(View.VISIBLE);
                                            page.gstLayoutNew2.setVisibility(View.VISIBLE);
                                        } else {
                                            if (page.isCashbackApplied) {
                                                setPayableAmount(page, page.bonusAmount);
                                            } else {
                                                // The payable amount is replaced by a percentage of
                                                // its current value. For example, 1000 at 18 becomes
                                                // 180. The grand total on the next line reads this
                                                // new value, so these two steps must stay in this
                                                // order.
                                                setPayableAmount(page, getPayableAmount(page) * getCashbackAmount2(page) / 100.0);
                                            }
                                            setFinalAmount(page, getPayableAmount(page) + getGstAmount(page) + getDiscountAmount3(page));
                                            getWalletLayout(page).setVisibility(View.VISIBLE);
                                            getCardLayout(page).setVisibility(View.VISIBLE);
                                            page.gstLayoutNew2.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        getWalletLayout(page).setVisibility(View.GONE);
                                        getCardLayout(page).setVisibility(View.GONE);
                                        page.gstLayoutNew2.setVisibility(View.GONE);
                                    }
                                    if (isOfferApplied(page)) {
                                        getPayableText(page).setText(Utilities.formatCurrencySymbolSpace(getCouponDiscount(page), prefs));
                                    } else {
                                        getPayableText(page).setText(Utilities.formatCurrencyIso(getCouponDiscount(page), prefs));
                                    }
                                    getTotalAmountBillText(page).setText(Utilities.formatCurrencyIso(getCouponDiscount(page), prefs));
                                    page.planPriceText.setText(Utilities.formatCurrencyIso(getCouponDiscount(page), prefs));
                                    page.balanceText4.setText(Utilities.formatCurrencyIso(getCouponDiscount(page), prefs));
                                    getStatusText(page).setText(Utilities.formatCurrencyIso(getGstAmount(page), prefs));
                                    getGstText(page).setText(Utilities.formatCurrencyIso(getGstAmount(page), prefs));
                                    getTaxText(page).setText(Utilities.formatCurrencyIso(getGstAmount(page), prefs));
                                    if (page.isCashbackApplied) {
                                        getConvenienceFeeText(page).setText(Utilities.formatCurrencyIso(getTotalAmount(page), prefs));
                                        getDiscountText(page).setText(Utilities.formatCurrencyIso(getTotalAmount(page), prefs));
                                        getClientSecretView(page).setText(Utilities.formatCurrencyIso(getTotalAmount(page), prefs));
                                    } else {
                                        getConvenienceFeeText(page).setText(Utilities.formatCurrencyIso(getPayableAmount(page), prefs));
                                        getDiscountText(page).setText(Utilities.formatCurrencyIso(getPayableAmount(page), prefs));
                                        getClientSecretView(page).setText(Utilities.formatCurrencyIso(getPayableAmount(page), prefs));
                                    }
                                    getBannerLayout(page).setVisibility(View.VISIBLE);
                                }
                            } else {
                                getWalletLayout(page).setVisibility(View.GONE);
                                getCardLayout(page).setVisibility(View.GONE);
                                page.gstLayoutNew2.setVisibility(View.GONE);
                                getBannerLayout(page).setVisibility(View.GONE);
                                if (isOfferApplied(page)) {
                                    getPayableText(page).setText(Utilities.formatCurrencySymbolSpace(getCouponDiscount(page), prefs));
                                } else {
                                    getPayableText(page).setText(Utilities.formatCurrencyIso(getCouponDiscount(page), prefs));
                                }
                                getTotalAmountBillText(page).setText(Utilities.formatCurrencyIso(getCouponDiscount(page), prefs));
                                page.planPriceText.setText(Utilities.formatCurrencyIso(getCouponDiscount(page), prefs));
                                page.balanceText4.setText(Utilities.formatCurrencyIso(getCouponDiscount(page), prefs));
                                getStatusText(page).setText(Utilities.formatCurrencyIso(getGstAmount(page), prefs));
                                getGstText(page).setText(Utilities.formatCurrencyIso(getGstAmount(page), prefs));
                                getTaxText(page).setText(Utilities.formatCurrencyIso(getGstAmount(page), prefs));
                                if (page.isCashbackApplied) {
                                    getConvenienceFeeText(page).setText(Utilities.formatCurrencyIso(getTotalAmount(page), prefs));
                                    getDiscountText(page).setText(Utilities.formatCurrencyIso(getTotalAmount(page), prefs));
                                    getClientSecretView(page).setText(Utilities.formatCurrencyIso(getTotalAmount(page), prefs));
                                } else {
                                    getConvenienceFeeText(page).setText(Utilities.formatCurrencyIso(getPayableAmount(page), prefs));
                                    getDiscountText(page).setText(Utilities.formatCurrencyIso(getPayableAmount(page), prefs));
                                    getClientSecretView(page).setText(Utilities.formatCurrencyIso(getPayableAmount(page), prefs));
                                }
                            }
                            // The poll count from the platform-fee object picks the final layout,
                            // but only in the Asia/Calcutta zone.
                            if (getTimeZone(page).equalsIgnoreCase("Asia/Calcutta")) {
                                if (getPollCount(page) == 1) {
                                    getWalletLayout(page).setVisibility(View.GONE);
                                    page.discountLayout.setVisibility(View.GONE);
                                    page.discountLayout.setVisibility(View.GONE);
                                    getBannerLayout(page).setVisibility(View.GONE);
                                    getBillLayoutBottom(page).setVisibility(View.GONE);
                                    page.billLayout.setVisibility(View.VISIBLE);
                                } else if (getPollCount(page) == 2) {
                                    page.recommendedMethodsLayout.setVisibility(View.VISIBLE);
                                    getWalletLayout(page).setVisibility(View.GONE);
                                    page.discountLayout.setVisibility(View.GONE);
                                    page.discountLayout.setVisibility(View.GONE);
                                    getBannerLayout(page).setVisibility(View.GONE);
                                    getBillLayoutBottom(page).setVisibility(View.VISIBLE);
                                    // The pay button label uses the payable amount in ISO format.
                                    page.payButtonText.setText("Pay " + Utilities.formatCurrencyIso(getPayableAmount(page), prefs));
                                }
                            }
                            // The animation sequence version defaults to 1 when missing or null.
                            if (jo.has("paymentAnimationPopUpSequenceVersion") && !jo.isNull("paymentAnimationPopUpSequenceVersion")) {
                                setFailedAttempts(page, jo.getInt("paymentAnimationPopUpSequenceVersion"));
                            } else {
                                setFailedAttempts(page, 1);
                            }
                            // UPI preselection defaults to off when missing or null.
                            if (jo.has("shouldShowUPIPreselection") && !jo.isNull("shouldShowUPIPreselection")) {
                                setAddressVisible(page, jo.getBoolean("shouldShowUPIPreselection"));
                            } else {
                                setAddressVisible(page, false);
                            }
                            if (jo.has("paymentAnimationPopUpSequenceVersion") && !jo.isNull("paymentAnimationPopUpSequenceVersion")) {
                                setFailedAttempts(page, jo.getInt("paymentAnimationPopUpSequenceVersion"));
                            } else {
                                setFailedAttempts(page, 1);
                            }
                            // A missing text field in this object forces the verify attempt to 1.
                            // That is one of the two values, with 0, that let the applied-coupon
                            // branch below run.
                            if (jo.has("cashBackPopUpText") && !jo.isNull("cashBackPopUpText")) {
                                JSONObject jo2 = jo.getJSONObject("cashBackPopUpText");
                                if (jo2.has("postApplied") && !jo2.isNull("postApplied")) {
                                    page.bonusSubtitle = jo2.getString("postApplied");
                                } else {
                                    setFailedAttempts(page, 1);
                                }
                                if (jo2.has("preApplied") && !jo2.isNull("preApplied")) {
                                    page.bonusTitle = jo2.getString("preApplied");
                                } else {
                                    setFailedAttempts(page, 1);
                                }
                                if (jo2.has("couponPrefix") && !jo2.isNull("couponPrefix")) {
                                    setCouponCodeValue(page, jo2.getString("couponPrefix"));
                                } else {
                                    setFailedAttempts(page, 1);
                                }

                                // The applied-coupon state is used only when a payment is in
                                // progress, the verify attempt is 0 or 1, and discountAmount4 is
                                // positive. Otherwise the coupon card is reset and couponApplied
                                // is cleared.
                                if (isPaymentInProgress(page) && (getFailedAttempts(page) == 1 || getFailedAttempts(page) == 0) && getCouponPercent(page) > 0.0) {
                                    new StringBuilder().append(getFailedAttempts(page)).append("");
                                    couponApplied = true;
                                    getCashbackAmountText(page).setText(getCouponPercent(page) + getResources().getString(R.string.percent_extra));
                                    // The applied-coupon layouts are not made visible during a
                                    // refresh.
                                    if (!page.isCouponInputDisabled) {
                                        getAppliedCouponLayout(page).setVisibility(View.VISIBLE);
                                        getAppliedCouponCard(page).setVisibility(View.VISIBLE);
                                    }
                                    page.checkoutLayout.setBackgroundDrawable(ContextCompat.getDrawable(page, R.drawable.dashed_bg_green_stroke));
                                    getCouponLayout(page).setVisibility(View.GONE);
                                    getCashbackDetailView(page).setVisibility(View.GONE);
                                    page.couponApplyText.setVisibility(View.GONE);
                                    getCouponSubtitleText(page).setVisibility(View.GONE);
                                    // The coupon heading comes from one of three sources, in
                                    // order. It is computed from discountAmount4 when neither
                                    // submitting nor discounted ("isDiscountAvail"). Otherwise it is the server
                                    // coupon heading when that is not empty. Otherwise it is
                                    // computed from the bonus balance.
                                    if (!isSubmitting(page) && !page.isCashbackApplied) {
                                        getCouponHeadingView(page).setText(getCouponPercent(page) + getResources().getString(R.string.coupon_extra_on_recharge, Utilities.formatCurrencyIso(getCouponDiscount(page), prefs)));
                                        // The cashback is couponDiscount times discountAmount4
                                        // over 100. For example, 500 at 10 gives 50. The result is
                                        // kept in the amount field.
                                        amount = getCouponDiscount(page) * getCouponPercent(page) / 100.0;
                                        getCouponDescriptionText(page).setText(getResources().getString(R.string.coupon_cashback_description, Utilities.formatCurrencyIso(amount, prefs)));
                                    } else if (!getCouponInfo(page).getHeading().isEmpty()) {
                                        getCouponHeadingView(page).setText(getCouponInfo(page).getHeading());
                                        if (!getCouponInfo(page).getBody().isEmpty()) {
                                            getCouponSubtitleText(page).setText(getCouponInfo(page).getSubheading());
                                        } else {
                                            getCouponSubtitleText(page).setVisibility(View.GONE);
                                        }
                                        if (!getCouponInfo(page).getBody().isEmpty()) {
                                            getCouponDescriptionText(page).setVisibility(View.VISIBLE);
                                            getCouponDescriptionText(page).setText(getCouponInfo(page).getBody());
                                        } else {
                                            getCouponDescriptionText(page).setVisibility(View.GONE);
                                        }
                                    } else {
                                        getCouponHeadingView(page).setText(Utilities.formatCurrency(getBonusBalance(page)) + getResources().getString(R.string.coupon_extra_on_recharge, Utilities.formatCurrencyIso(getCouponDiscount(page), prefs)));
                                        // This fallback uses the bonus balance as the percentage.
                                        // For example, 500 at 5 gives 25.
                                        amount = getCouponDiscount(page) * getBonusBalance(page) / 100.0;
                                        String cashbackText = Utilities.formatCurrencyIso(amount, prefs);
                                        getCouponDescriptionText(page).setText(getResources().getString(R.string.coupon_cashback_description, cashbackText));
                                        // The "@VALUE" placeholder in the string resource is
                                        // replaced by the same formatted cashback shown in the
                                        // description.
                                        getPriceText(page).setText(getResources().getString(R.string.you_will_get_cashback_recharge).replace("@VALUE", cashbackText));
                                    }
                                } else {
                                    new StringBuilder().append(getFailedAttempts(page)).append("else");
                                    // The coupon window preference defaults to shown.
                                    // couponApplied is cleared on both paths, and the card stays
                                    // hidden while refreshing.
                                    if (prefs.getBoolean("is_show_coupon-window", true)) {
                                        if (!page.isCouponInputDisabled) {
                                            getAppliedCouponCard(page).setVisibility(View.VISIBLE);
                                        }
                                        couponApplied = false;
                                    } else {
                                        getAppliedCouponCard(page).setVisibility(View.GONE);
                                        couponApplied = false;
                                    }
                                }
                            }

                            // Within this object, any missing field is set to an empty string.
                            // When the whole object is absent, all four values are left untouched.
                            if (jo.has("recurringPayment") && !jo.isNull("recurringPayment")) {
                                JSONObject jo2 = jo.getJSONObject("recurringPayment");
                                if (jo2.has("recurringPaymentsStatus") && !jo2.isNull("recurringPaymentsStatus")) {
                                    setCurrency(page, jo2.getString("recurringPaymentsStatus"));
                                } else {
                                    setCurrency(page, "");
                                }
                                if (jo2.has("positiveCta") && !jo2.isNull("positiveCta")) {
                                    setSelectedGateway(page, jo2.getString("positiveCta"));
                                } else {
                                    setSelectedGateway(page, "");
                                }
                                if (jo2.has("negativeCta") && !jo2.isNull("negativeCta")) {
                                    page.customerState = jo2.getString("negativeCta");
                                } else {
                                    page.customerState = "";
                                }
                                if (jo2.has("autoPayDescription") && !jo2.isNull("autoPayDescription")) {
                                    setOrderId(page, jo2.getString("autoPayDescription"));
                                } else {
                                    setOrderId(page, "");
                                }
                            }

                            // A missing "status" key throws and is handled by the catch block.
                            // Only a case-insensitive "success" loads the payment methods.
                            if (jo.getString("status").equalsIgnoreCase("success")) {
                                if (jo.has("paymentPageDesign") && !jo.isNull("paymentPageDesign")) {
                                    // The page design defaults to 1 when the key is missing or
                                    // null.
                                    page.paymentFlowType = jo.getInt("paymentPageDesign");
                                } else {
                                    page.paymentFlowType = 1;
                                }

                                // A retry count of 3 hides the pay amount view; any other count
                                // shows it.
                                if (getPendingRetries(page) == 3) {
                                    page.payButtonText.setVisibility(View.GONE);
                                } else {
                                    page.payButtonText.setVisibility(View.VISIBLE);
                                }

                                // The retry count selects the analytics flow label: 1 gives
                                // flow_1, 2 gives flow_2, and any other value gives flow_3.
                                if (getPendingRetries(page) == 1) {
                                    Utilities.trackCleverTapRecharge(cleverTap, "Final_payment_pageview", "flow_1", getUpiId(page), 1, page.isDefaultAmount, getPromoCode(page), new HashMap<>());
                                    Utilities.trackCleverTapRecharge(cleverTap, "Final_payment_pv", "flow_1", getUpiId(page), 1, page.isDefaultAmount, getPromoCode(page), new HashMap<>());
                                    Utilities.logFirebaseSourceVariant(firebaseAnalytics, getUpiId(page), "flow_1", "Final_payment_pageview");
                                    // The preference is written before the event is logged. The
                                    // last event therefore fires at most once for as long as
                                    // "is_event_hit" stays true.
                                    if (!prefs.getBoolean("is_event_hit", false)) {
                                        prefs.edit().putBoolean("is_event_hit", true).apply();
                                        Utilities.logEmptyFacebookEvent(page, getUpiId(page), "flow_1", "Final_payment_pageview");
                                    }
                                } else if (getPendingRetries(page) == 2) {
                                    Utilities.trackCleverTapRecharge(cleverTap, "Final_payment_pageview", "flow_2", getUpiId(page), 1, page.isDefaultAmount, getPromoCode(page), new HashMap<>());
                                    Utilities.trackCleverTapRecharge(cleverTap, "Final_payment_pv", "flow_2", getUpiId(page), 1, page.isDefaultAmount, getPromoCode(page), new HashMap<>());
                                    Utilities.logFirebaseSourceVariant(firebaseAnalytics, getUpiId(page), "flow_2", "Final_payment_pageview");
                                    if (!prefs.getBoolean("is_event_hit", false)) {
                                        prefs.edit().putBoolean("is_event_hit", true).apply();
                                        Utilities.logEmptyFacebookEvent(page, getUpiId(page), "flow_2", "Final_payment_pageview");
                                    }
                                } else {
                                    Utilities.trackCleverTapRecharge(cleverTap, "Final_payment_pageview", "flow_3", getUpiId(page), 1, page.isDefaultAmount, getPromoCode(page), new HashMap<>());
                                    Utilities.trackCleverTapRecharge(cleverTap, "Final_payment_pv", "flow_3", getUpiId(page), 1, page.isDefaultAmount, getPromoCode(page), new HashMap<>());
                                    Utilities.logFirebaseSourceVariant(firebaseAnalytics, getUpiId(page), "flow_3", "Final_payment_pageview");
                                    if (!prefs.getBoolean("is_event_hit", false)) {
                                        prefs.edit().putBoolean("is_event_hit", true).apply();
                                        Utilities.logEmptyFacebookEvent(page, getUpiId(page), "flow_3", "Final_payment_pageview");
                                    }
                                }

                                // Reading "data" as a string and parsing it works whether the
                                // server sends a JSON array or a string that holds one.
                                JSONArray data = new JSONArray(jo.getString("data"));
                                // The wallet-category flag is applied only in the Asia/Calcutta
                                // zone. When the key is missing, loading is cleared in every zone.
                                if (jo.has("showWalletCategory") && !jo.isNull("showWalletCategory")) {
                                    if (getTimeZone(page).equalsIgnoreCase("Asia/Calcutta")) {
                                        setShowWalletCategory(page, jo.getBoolean("showWalletCategory"));
                                    }
                                } else {
                                    setShowWalletCategory(page, false);
                                }

                                // Coupon, cashback and wallet options are always filled. Offer
                                // options are added only for wallet payments in the Asia/Calcutta
                                // zone.
                                populateCouponOptions(page, data);
                                populateCashbackOptions(page, data);
                                populateWalletOptions(page, data);
                                if (page.showWalletCategory && getTimeZone(page).equalsIgnoreCase("Asia/Calcutta")) {
                                    populateOfferOptions(page, data);
                                }

                                callShowPaymentViews(page);

                                // The in-progress flag is cleared once a discount was shown. The
                                // summary (the checkout's total) is redrawn after every reply, with
                                // or without a discount: the payable rows above read payableAmount,
                                // which no reply fills.
                                if (page.hasDiscount) {
                                    setPaymentInProgress(page, false);
                                }
                                refreshSummary(page);
                            } else {
                                // A non-success response must carry "reason"; if it is missing,
                                // the catch block shows the generic message instead.
                                String reason = jo.getString("reason");
                                Utilities.showShortToast(page, reason);
                                displayError(page, reason);
                            }
                            res.string();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utilities.showShortToast(page, "Something went wrong !!");
                            displayError(page, "Something went wrong !!");
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Utilities.showShortToast(NewRechargePaymnetPage.this, "Something went wrong !!");
                        displayError(NewRechargePaymnetPage.this, "Something went wrong !!");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * This is static, so every instance of this screen shares it. onDetailsSelected reads it
     * outside flow type 3: a tap starts payment only when the payment is verified and this flag is
     * false.
     */
    /**
     * Static, so one value is shared by every instance; onCreate sets it back to true each time
     * the screen is created.
     */
    public static boolean paymentPollingEnabled = true;
    boolean isNativePaymentSdkEnable;
    private String cardLast4 = "";
    private TextView detailTextView;
    private TextView noteTextView;
    private ApiEndPointInterface apiEndPointInterface;
    private JSONObject backendPayload;
    private String currentPaymentId = "";
    String paymentProvider = "";
    long paymentAmount = 0L;
    private int gatewayIndex = 0;
    private boolean lastLoginRequired = false;
    private boolean isCouponValid;
    private String checkoutPlan = "";
    private boolean isAddressSaved;

    /**
     * This request code separates the Easebuzz result from the other codes handled in
     * onActivityResult: 1, 100, 102, 1002 and 1003.
     */
    private static final int REQUEST_CODE_EASEBUZZ_PAYMENT = 2561;


    @Override
    public void onPlaceOfSupplySelected(BottomSheetResult result) {
        pendingPaymentMethod = result.getSelectedValue();
        // The selected value is always stored. The billing label is redrawn only when both views
        // are bound and both the value and cardLast4 are non-blank.
        if (billingStateView != null && placeOfSupplyContainer != null &&
                !Utilities.isNullOrBlank(pendingPaymentMethod) && !Utilities.isNullOrBlank(cardLast4)) {
            setHtmlStatus(billingStateView, pendingPaymentMethod, cardLast4);
        }
    }

    @Override
    public void onItemSelected(PaymentDetails item) {
        // The selection popup is dismissed before routing so it does not stay above the gateway
        // screen.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Handle item selection based on payment type
        if (!isCouponValid) {
            // Standard payment methods
            hasPaymentMethod = true;
            paymentDetails = item;
            foreignPaypal = false;
            foreignStripe = false;
            // The gateway identifier (extraInfo) must not be null. An empty identifier is reported to
            // Crashlytics and falls back to processSelectedPayment.
            if (!item.getExtraInfo().isEmpty()) {
                routePaymentMethod();
            } else {
                FirebaseCrashlytics.getInstance().log("empty_gateway_identifier");
                FirebaseCrashlytics.getInstance().recordException(new Exception("empty_gateway_identifier"));
                processSelectedPayment();
            }
        } else {
            // Handle coupon-related payments
            if (fallbackGatewayId == 6) {
                paymentMethodType = "Paytm";
                paymentMethod = "wallet_all";
                customerPhone = "Paytm";
                paymentAmount = billAmount;
                gatewayIndex = 1;
                paytmAmount = fallbackGatewayId;
                paymentProvider = "Paytm";
                try {
                    selectPaymentGateway(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                paymentMethod = "wallet_all";
                customerPhone = "wallet_all";
                paymentAmount = billAmount;
                gatewayIndex = 0;
                isFirstRecharge = fallbackGatewayId;
                paymentDetails.setPaymentId("");
                paymentMethodType = "Razorpay";
                paymentProvider = "Razorpay";
                try {
                    selectPaymentGateway(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }
    }

    @Override
    public void onPaymentConfirmed(boolean paid, String paymentType, String gateway) {
        // A confirmation goes through onPaymentSelected, so it clears coupon mode and other
        // sections' selections exactly as a tap does.
        onPaymentSelected(paid, paymentType, gateway);
    }

    @Override
    public void onDetailsSelected(PaymentDetails item) {
        // Handle item selection based on payment type
        if (paymentFlowType == 3) {
            if (!isCouponValid) {
                // Standard payment methods
                hasPaymentMethod = true;
                paymentDetails = item;
                foreignPaypal = false;
                foreignStripe = false;
                if (!item.getExtraInfo().isEmpty()) {
                    routePaymentMethod();
                } else {
                    FirebaseCrashlytics.getInstance().log("empty_gateway_identifier");
                    FirebaseCrashlytics.getInstance().recordException(new Exception("empty_gateway_identifier"));
                    processSelectedPayment();
                }
            } else {
                // Handle coupon-related payments
                if (fallbackGatewayId == 6) {
                    paymentMethodType = "Paytm";
                    paymentMethod = "wallet_all";
                    customerPhone = "Paytm";
                    paymentAmount = billAmount;
                    gatewayIndex = 1;
                    paytmAmount = fallbackGatewayId;
                    paymentProvider = "Paytm";
                    try {
                        selectPaymentGateway(true, "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } else {
                    paymentMethod = "wallet_all";
                    customerPhone = "wallet_all";
                    // Unlike onItemSelected, this Razorpay coupon path uses fixed values, 16 and
                    // 8, instead of billAmount and fallbackGatewayId. It also copies
                    // currentPaymentId into gatewayToken, which openRazorpayCheckout passes to the
                    // key override.
                    paymentAmount = 16;
                    gatewayIndex = 0;
                    isFirstRecharge = 8;
                    paymentMethodType = "Razorpay";
                    paymentProvider = "Razorpay";
                    gatewayToken = currentPaymentId;
                    paymentDetails.setPaymentId("");
                    try {
                        selectPaymentGateway(true, "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            }
        } else {
            if (isPaymentVerified && !paymentPollingEnabled) {
                hasPaymentMethod = true;
                paymentDetails = item;
                foreignPaypal = false;
                foreignStripe = false;
                if (!item.getExtraInfo().isEmpty()) {
                    routePaymentMethod();
                } else {
                    FirebaseCrashlytics.getInstance().log("empty_gateway_identifier");
                    FirebaseCrashlytics.getInstance().recordException(new Exception("empty_gateway_identifier"));
                    processSelectedPayment();
                }
            } else {
                hasPaymentMethod = true;
                paymentDetails = item;
                foreignPaypal = false;
                foreignStripe = false;
            }
        }
    }

    @Override
    public void onPaymentSelected(boolean isPaymentMethodSelected, String value, String value2) {

        // Any list selection leaves coupon mode, so later taps in onItemSelected take the standard
        // path.
        isCouponValid = false;
        // arrowImage must already be bound, or this throws before any selection state changes.
        arrowImage.setBackground(ContextCompat.getDrawable(this, R.drawable.next_arrow));
        hasPaymentMethod = isPaymentMethodSelected;
        // value must not be null. Each section tag clears selections in the other sections and
        // keeps the tapped one. failedPaymentList is cleared only when isAddressVerified.
        if (value.equals("simple_payment_methods")) {

            for (int z = 0; z < selectedCoupons.size(); z++) {
                PaymentDetails w1 = selectedCoupons.get(z);
                w1.setSuccess(false);
            }

            if (cardAdapter != null) {
                cardAdapter.notifyDataSetChanged();
            }
            for (int x = 0; x < recommendedMethods.size(); x++) {
                PaymentDetails w1 = recommendedMethods.get(x);
                w1.setSuccess(false);
            }
            if (recommendedAdapter != null)
                recommendedAdapter.notifyDataSetChanged();

            if (isAddressVerified){
                for (int x = 0; x < failedPaymentList.size(); x++) {
                    PaymentDetails w1 = failedPaymentList.get(x);
                    w1.setSuccess(false);
                }
                if (upiAdapter != null)
                    upiAdapter.notifyDataSetChanged();
            }

        } else if (value.equals("wallet_payment_methods")) {

            for (int z = 0; z < selectedCoupons.size(); z++) {
                PaymentDetails w1 = selectedCoupons.get(z);
                w1.setSuccess(false);
            }

            if (cardAdapter != null) {
                cardAdapter.notifyDataSetChanged();
            }
            for (int x = 0; x < recommendedMethods.size(); x++) {
                PaymentDetails w1 = recommendedMethods.get(x);
                w1.setSuccess(false);
            }
            if (recommendedAdapter != null)
                recommendedAdapter.notifyDataSetChanged();

            for (int y = 0; y < paymentMethodList.size(); y++) {
                PaymentDetails w1 = (PaymentDetails) paymentMethodList.get(y);
                w1.setSuccess(false);  }

            if (paymentAdapter != null) {
                paymentAdapter.notifyDataSetChanged();
            }

        } else if (value.equals("upi_payment_methods")) {
            for (int x = 0; x < recommendedMethods.size(); x++) {
                PaymentDetails w1 = recommendedMethods.get(x);
                w1.setSuccess(false);
            }
            if (recommendedAdapter != null)
                recommendedAdapter.notifyDataSetChanged();

            for (int y = 0; y < paymentMethodList.size(); y++) {
                PaymentDetails w1 = (PaymentDetails) paymentMethodList.get(y);
                w1.setSuccess(false);  }

            if (paymentAdapter != null) {
                paymentAdapter.notifyDataSetChanged();
            }

            if (isAddressVerified){
                for (int x = 0; x < failedPaymentList.size(); x++) {
                    PaymentDetails w1 = failedPaymentList.get(x);
                    w1.setSuccess(false);
                }
                if (upiAdapter != null)
                    upiAdapter.notifyDataSetChanged();
            }
        } else {
            for (int z = 0; z < selectedCoupons.size(); z++) {
                PaymentDetails w1 = selectedCoupons.get(z);
                w1.setSuccess(false);
            }

            if (cardAdapter != null) {
                cardAdapter.notifyDataSetChanged();
            }

            for (int y = 0; y < paymentMethodList.size(); y++) {
                PaymentDetails w1 = (PaymentDetails) paymentMethodList.get(y);
                w1.setSuccess(false);
            }

            if (paymentAdapter != null) {
                paymentAdapter.notifyDataSetChanged();
            }

            if (isAddressVerified) {
                for (int x = 0; x < failedPaymentList.size(); x++) {
                    PaymentDetails w1 = failedPaymentList.get(x);
                    w1.setSuccess(false);
                }
                if (upiAdapter != null)
                    upiAdapter.notifyDataSetChanged();
            }
        }

        // Only a value2 of "upi" outside flow type 3 starts payment here. It uses the
        // paymentDetails stored by the last selection callback, not the tapped row.
        if (paymentFlowType != 3) {
            if (value2.equals("upi")) {
                if (!paymentDetails.getExtraInfo().isEmpty()) {
                    routePaymentMethod();
                } else {
                    FirebaseCrashlytics.getInstance().log("empty_gateway_identifier");
                    FirebaseCrashlytics.getInstance().recordException(new Exception("empty_gateway_identifier"));
                    processSelectedPayment();
                }
            }
        }

    }

    public void openRazorpayCheckout(String orderId, int index, boolean isPaymentMethodSelected) {
        Checkout checkout = new Checkout();
        // Index 2 always passes 8 as the key selector. Other indexes use isFirstRecharge, which
        // the coupon paths in onItemSelected and onDetailsSelected set before selectPaymentGateway
        // runs.
        if (index == 2) {
            checkout = Utilities.setRazorpayKeyWithOverride(checkout, 8, gatewayToken);
        }else {
            checkout = Utilities.setRazorpayKeyWithOverride(checkout, isFirstRecharge, gatewayToken );
        }
        try {
            JSONObject options = new JSONObject();
            options.put("description", "Starveil");
            options.put("name", "Starveil");
            options.put("theme.color", "#461566");
            checkout.setImage(R.drawable.app_logo_new);

            // Recurring payment for the saved customer
            if (isGstVisible) {
                options.put("recurring", "1");
                options.put("customer_id", customerAddress);
            }
            // Amount in the smallest currency unit
            double amountToChargeDouble = Utilities.convertAmountToDouble(amount2, prefs);
            // Rounding instead of truncating keeps values like 19.99 * 100 = 1998.9999… at 1999. A
            // plain cast would give 1998.
            int amountToChargeInPaise = (int) Math.round(amountToChargeDouble * 100);
            // If no isoCode is stored, the currency is sent as an empty string.
            options.put("currency", prefs.getString("isoCode", ""));
            options.put("amount", amountToChargeInPaise);
            options.put("order_id", gatewayOrderId);

            JSONObject preFill = new JSONObject();
            if (paymentMethodType.equalsIgnoreCase("METHOD")) {
                preFill.put("method", paymentMethod);
            }
            preFill.put("contact", countryCode + phoneNumber);
            if (index == 2) {
                preFill.put("contact", countryCode + phoneNumber);
            }
            // timeZone must be set before this call. A null here throws into the catch below,
            // which shows the error toast, and checkout never opens.
            if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                preFill.put("contact", countryCode + phoneNumber);
            } else {
                preFill.put("contact", countryCode + phoneNumber);
            }
            // Outside the Asia/Calcutta zone, the method.wallet.paypal entry is set to false.
            if (!timeZone.equalsIgnoreCase("Asia/Calcutta")){
                JSONObject method = new JSONObject();

                // Disable the PayPal wallet outside India
                JSONObject wallets = new JSONObject();
                wallets.put("paypal", false);
                method.put("wallet", wallets);
                options.put("method", method);
            }

            if (paymentMethod.equalsIgnoreCase("cred")) {

                // Create the "display" object
                JSONObject display = new JSONObject();

                // Create the "blocks" object to hold display configurations
                JSONObject blocks = new JSONObject();

                // Create the "custom" object within "blocks"
                JSONObject custom = new JSONObject();
                JSONObject customBlock = new JSONObject();
                customBlock.put("name", "Pay with Apps");

                // Create the "instruments" array
                JSONArray instruments = new JSONArray();
                JSONObject instrument = new JSONObject();
                instrument.put("method", "app");

                // Add the "providers" array with "cred"
                JSONArray providers = new JSONArray();
                providers.put("cred");
                instrument.put("providers", providers);

                // Add the instrument object to the instruments array
                instruments.put(instrument);

                // Add the instruments array to the custom block
                customBlock.put("instruments", instruments);
                // The resulting shape is config.display.blocks.custom = {name,
                // instruments:[{method:"app", providers:["cred"]}]}. With the sequence
                // ["block.custom"] and show_default_blocks false below, checkout shows only this
                // block.
                custom.put("custom", customBlock);
                blocks.put("blocks", custom);

                // Add the blocks object to the display object
                display.put("display", blocks);
                options.put("config", display);

                // Add the sequence array
                JSONArray sequence = new JSONArray();
                sequence.put("block.custom");
                // The sequence and preferences are added to blocks after blocks was nested into
                // display. org.json keeps the object reference, so they still appear under
                // config.display.blocks in the options sent to checkout.
                blocks.put("sequence", sequence);

                // Add the preferences object
                JSONObject preferences = new JSONObject();
                preferences.put("show_default_blocks", false);
                blocks.put("preferences", preferences);


            }

            options.put("prefill", preFill);
            JSONObject notesConfig = new JSONObject();
            notesConfig.put("astro_order_id", orderId);
            // The user_id note is -1 when no id is stored in prefs.
            notesConfig.put("user_id", prefs.getLong("id", -1));
            options.put("notes", notesConfig);
            HashMap objectMap = new HashMap<>();

            // The server-built payload replaces the locally built options only when both
            // conditions hold. The options above are then ignored. The event name records which
            // payload was opened.
            if (isAddressSaved && backendPayload != null) {
                objectMap.put("payload", backendPayload.toString());
                AnalyticsLogger.logEventWithMap("backend_razorpay_payload_used", objectMap);
                checkout.open(this, backendPayload);
            } else {
                objectMap.put("payload", options.toString());
                AnalyticsLogger.logEventWithMap("frontend_razorpay_payload_used", objectMap);
                checkout.open(this, options);
            }

            options.toString();
        } catch (Exception e) {
            Toast.makeText(this, getResources().getString(R.string.error_payment) + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.getMessage();
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            String s1 = requestCode + "   result code" + resultCode + "" ;
            // RESULT_OK from Easebuzz does not finalize the payment. It opens a verify popup for
            // orderId3 that ends in either failVerification or completeVerification.
            if (requestCode == REQUEST_CODE_EASEBUZZ_PAYMENT) {
                if (resultCode == RESULT_OK) {
                    // Handle success
                    PaymentVerifyPopup popup = new PaymentVerifyPopup(this, orderId3, expiryTimestamp);

                    popup.setOnPaymentCancelClickListener(() -> {
                        failVerification(popup);
                    });
                    popup.setOnPaymentVerifyListener((s) -> {
                        completeVerification(popup, s);
                    });

                    // Showing a dialog on a finishing or destroyed activity throws a window token
                    // error, so the popup is skipped in that state.
                    if (!isFinishing() && !isDestroyed()) {
                        // Activity is still valid; show the dialog
                        popup.setCancelable(false);
                        popup.setCanceledOnTouchOutside(false);
                        popup.show();

                    }

                } else {
                    // Handle failure
                    sendPaymentCompletion("FAILED", orderId3, ""

                    );
                }
            } else if (requestCode == 1) {

                if (resultCode == RESULT_OK) {
                    if (data != null) {

                        // The response is parsed only when paytmAmount equals defaultPaymentType,
                        // which is 2. With RESULT_OK, a status other than TXN_SUCCESS reports
                        // nothing, and unparseable JSON reports FAILED.
                        if (defaultPaymentType == paytmAmount) {
                            String result = data.getStringExtra("response");
                            try {
                                JSONObject responseObj = new JSONObject(result);
                                String status = responseObj.optString("STATUS");

                                if (status.equalsIgnoreCase("TXN_SUCCESS")) {
                                    verifyPaymentStatus("COMPLETED", orderId3, currencyCode);
                                }

                            } catch (Exception e) {
                                verifyPaymentStatus("FAILED", orderId3, "");
                            }

                        }


                    }
                } else {

                    String message = "";

                    if (data != null) {

                        // getStringExtra returns null for absent extras, so this message can
                        // contain the text "null".
                        message = data.getStringExtra("nativeSdkForMerchantMessage") + " " + data.getStringExtra("response");
                    }

                    String result = "onActivityResult: TRANSACTION FAILED " + message;
                    result.toString();
                    verifyPaymentStatus("FAILED", orderId3, "");
                    Utilities.logFirebasePurchase(firebaseAnalytics, this, orderId4, "INR", orderId3,rechargeAmount ,
                            "Failed", "Failed", "Payment_failed", "wallet_recharge");
                    Utilities.trackCleverTapPurchase(cleverTap, this, orderId4, "INR", orderId3,rechargeAmount ,
                            "Failed", "Failed", "Payment_failed", "wallet_recharge");
                }

            } else if (requestCode == 100) {
                // A missing result Intent returns without any handling. A missing "result" extra
                // throws here and is swallowed by the outer catch.
                if (data == null) {
                    return;
                }
                String result = data.getStringExtra("result");
                if (result.equalsIgnoreCase("success")) {
                    returnToOriginScreen();
                } else {

                    // lastLoginRequired decides between the failure popup and the plain failure
                    // handler.
                    if (lastLoginRequired) {
                        showPaymentFailedPopup();

                    } else {
                        onPaymentFailed();
                    }
                }

            } else if (requestCode == 102) {
                if (data == null) {
                    return;
                }
                String result = data.getStringExtra("result");

                if (result.equalsIgnoreCase("success")) {
                    returnToOriginScreen();
                } else {

                    if (lastLoginRequired) {
                        showPaymentFailedPopup();

                    } else {
                        onPaymentFailed();
                    }
                }

            } else if (requestCode == 1002) {
                // For 1002 and 1003, isSubscribed is set to true whatever the outcome. A non-OK
                // result or missing data is always verified as FAILED. 1002 passes receiptId, and
                // 1003 passes checkoutPlan.
                if (data != null && resultCode == RESULT_OK) {
                    String result = data.getStringExtra("result");
                    if (result.equalsIgnoreCase("success")) {
                        isSubscribed = true;
                        verifyPaymentStatus("COMPLETED", orderId3, receiptId);

                    } else {
                        isSubscribed = true;
                        verifyPaymentStatus("FAILED", orderId3, receiptId);
                    }

                } else {
                    isSubscribed = true;
                    verifyPaymentStatus("FAILED", orderId3, receiptId);
                }


            } else if (requestCode == 1003) {
                if (data != null && resultCode == RESULT_OK) {
                    String result = data.getStringExtra("result");
                    if (result.equalsIgnoreCase("success")) {
                        isSubscribed = true;
                        verifyPaymentStatus("COMPLETED", orderId3, checkoutPlan);

                    } else {
                        isSubscribed = true;
                        verifyPaymentStatus("FAILED", orderId3, checkoutPlan);
                    }

                } else {
                    isSubscribed = true;
                    verifyPaymentStatus("FAILED", orderId3, checkoutPlan);
                }
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public void onBackPressed() {
        // The back event is logged before any branch, so it is sent on every back press.
        cleverTap.pushEvent("fpp_back");
        // Every branch, including the final else, sets RESULT_CANCELED with an empty Intent and
        // finishes. The origin extras only decide which branch matches.
        if (getIntent().hasExtra("from")) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        } else if (getIntent().hasExtra("fromVoip")) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        } else if (getIntent().hasExtra("fromVideo")) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        } else if (getIntent().hasExtra("fromAgoraVideo")) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        } else if (getIntent().hasExtra("fromLiveEvent")) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        } else if (getIntent().hasExtra("userTeldetraChat")) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        } else if (getIntent().hasExtra("chatlist")) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        } else if (getIntent().hasExtra("callList")) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        } else if (getIntent().hasExtra("teldetraProfile")) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        } else if (getIntent().hasExtra("poojaEvents")) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        } else if (getIntent().hasExtra("eventSearch")) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        } else if (getIntent().hasExtra("globalSearch")) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        } else if (getIntent().hasExtra("chatOrder")) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        } else if (getIntent().hasExtra("chatLoyal")) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        } else if (getIntent().hasExtra("callOrder")) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        } else if (getIntent().hasExtra("home")) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        } else if (getIntent().hasExtra("isAtCreditsFlow")) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        } else if (getIntent().hasExtra("requestCode") && getIntent().getIntExtra("requestCode", 0) == 1001) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        } else if (getIntent().hasExtra("fromInsights")) {
            setResult(RESULT_CANCELED, new Intent());
            finish();

        } else {
            setResult(RESULT_CANCELED, new Intent());
            finish();

        }
    }
    private ImageView billExpandArrow2;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.expandIV) {
            // isAnimating is read as the open state for both bill panels, but only the first
            // panel's open path sets it here.
            if (isAnimating) {
                AnalyticsLogger.INSTANCE.logEventWithSource("Total_bill_click", "close");
                collapseView(billDetailsLayout);
                // Arrow rotation marks the state: 180 means collapsed and 0 means expanded.
                billExpandArrow.setRotation(180);
            } else {
                AnalyticsLogger.INSTANCE.logEventWithSource("Total_bill_click", "open");
                ViewAnimations.expandHeightAfterLayout(billDetailsLayout, 300, 0);
                billExpandArrow.setRotation(0);
                isAnimating = true;
            }
        } else if (v.getId() == R.id.expandIV2) {
            if (isAnimating) {
                AnalyticsLogger.INSTANCE.logEventWithSource("Total_bill_click", "close");
                collapseView(billDetailsLayout2);
                billExpandArrow2.setRotation(180);
            } else {
                AnalyticsLogger.INSTANCE.logEventWithSource("Total_bill_click", "open");
                showViewAnimated(billDetailsLayout2, scrollView);
                billExpandArrow2.setRotation(0);
            }

        } else if (v.getId() == R.id.platfromfeeTv || v.getId() == R.id.platfromfeeTv2 || v.getId() == R.id.platfromfeeTv3
                || v.getId() == R.id.platfromfeeIv || v.getId() == R.id.platfromfeeIv2 || v.getId() == R.id.platfromfeeIv3) {
            Utilities.showPlatformFeeDialog(this, billTitle, billSubtitle, billNote);

        } else if (v.getId() == R.id.idMain) {
            // isGatewayReady toggles the wallet list's visibility and the arrow icon between down
            // and up.
            if (isGatewayReady) {
                isGatewayReady = false;
                walletRecycler.setVisibility(View.GONE);
                addressIcon.setImageResource(R.drawable.arrow_down_navigation_new);
            } else {
                isGatewayReady = true;
                walletRecycler.setVisibility(View.VISIBLE);
                addressIcon.setImageResource(R.drawable.arrow_up_navigation_new);
                walletRecycler.smoothScrollToPosition(failedPaymentList.size());
                // The post defers the scroll until after this click returns, so the recycler's new
                // visibility has been laid out first.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        getScrollView(NewRechargePaymnetPage.this).fullScroll(130);
                    }
                });
            }
        } else if (v.getId() == R.id.btnApplyCoupon) {
            // The event is pushed before applying, so it is logged even when the code is rejected.
            HashMap loginEventparams = new HashMap<>();
            loginEventparams.put("Source", "PG_main_flow");
            cleverTap.pushEvent("Apply_coupon", loginEventparams);
            applyCoupon(couponInput.getText().toString());
        } else if (v.getId() == R.id.tvEnterCode || v.getId() == R.id.imv_cross_red) {
            checkoutLayout.setBackgroundDrawable(null);
            couponErrorText.setVisibility(View.GONE);
            cashbackDetailView.setVisibility(View.GONE);
            couponCrossRedImage.setVisibility(View.GONE);
            couponInput.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.black));
            couponInput.setText("");
            couponInput.setEnabled(true);
            applyCouponButton.setVisibility(View.VISIBLE);
            // Coupon state is reset only when a coupon was applied. Otherwise this just clears the
            // entry field.
            if (couponApplied) {
                couponApplied = false;
                // A couponId of -1 means no coupon, which matches the field's initial value.
                couponId = -1;
                orderId4 = "";
            }
        } else if (v.getId() == R.id.imv_cross_gray || v.getId() == R.id.have_coupon_again) {
            couponAppliedText.setVisibility(View.GONE);
            checkoutLayout.setBackgroundDrawable(null);
            couponErrorText.setVisibility(View.GONE);
            cashbackDetailView.setVisibility(View.GONE);
            couponCrossRedImage.setVisibility(View.GONE);
            couponInput.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.black));
            couponInput.setEnabled(true);
            couponInput.setText("");
            applyCouponButton.setVisibility(View.VISIBLE);
            // The preference defaults to true when absent. When false, both the coupon entry and
            // the cashback card are hidden.
            if (prefs.getBoolean("is_show_coupon-window", true)) {
                if (isCouponApplied)
                    couponLayout.setVisibility(View.GONE);
                else
                    couponLayout.setVisibility(View.VISIBLE);
            } else {
                couponLayout.setVisibility(View.GONE);
                cashbackCard.setVisibility(View.GONE);
            }
            appliedCouponLayout.setVisibility(View.GONE);
            if (couponApplied) {
                couponApplied = false;
                couponId = -1;
                orderId4 = "";
            }
        } else if (v.getId() == R.id.apply_coupon_rl) {
            showConsultCodeDialog();
        } else if (v.getId() == R.id.remove_coupon) {
            // Removing does nothing unless a coupon is applied. It disables the check icon and
            // makes applyCouponLayout clickable again.
            if (couponApplied) {
                couponAppliedText.setVisibility(View.GONE);
                checkIcon.setClickable(false);
                checkIcon.setEnabled(false);
                applyCouponLayout.setClickable(true);
                couponDiscountText.setVisibility(View.GONE);
                checkIcon.setImageResource(R.drawable.nex_new_icon);
                couponApplied = false;
                couponApplyText.setText(getResources().getString(R.string.apply_code_code_recharge));
                couponId = -1;
                orderId4 = "";
                new StringBuilder().append(couponId).append("");
            }
        } else if (v.getId() == R.id.referral_ll) {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.referral_code_dialog);


            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            // This clears the blur-behind flag so the page behind the dialog is not blurred.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(wlp);

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            // The width is set after setContentView so the dialog spans the screen width and wraps
            // its height.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            View submitButton = (TextView) dialog.findViewById(R.id.submit_btn);
            View cancelButton = (TextView) dialog.findViewById(R.id.cancel_btn);
            EditText codeInput = (EditText) dialog.findViewById(R.id.consult_code_et);
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before validation, so an empty code shows a toast and the
                    // user must reopen the dialog.
                    dialog.dismiss();
                    if (codeInput.getText().toString().trim().isEmpty()) {
                        Utilities.showShortToast(NewRechargePaymnetPage.this, getResources().getString(R.string.please_enter_valid_referral_code));
                    } else {
                        if (getTimeZone(NewRechargePaymnetPage.this).equalsIgnoreCase("Asia/Calcutta")) {
                            applyReferral(codeInput.getText().toString().trim());
                        } else {
                            applyReferral(codeInput.getText().toString().trim());
                        }
                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        } else if (v.getId() == R.id.auto_debit_card) {
            // With auto-debit active the user must confirm before the offer state reloads.
            // Otherwise the payment redirect opens directly.
            if (autoDebitActive) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogTheme);
                builder.setMessage(getResources().getString(R.string.Postpaid_active_text));
                // The dialog is not cancellable, so only the Yes or Cancel buttons can close it.
                builder.setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.yes), (dialog, id) -> {
                            dialog.cancel();
                            reloadOfferState(this);
                        })

                        .setNegativeButton(getResources().getString(com.stripe.android.R.string.cancel), (dialog, id) -> dialog.cancel());

                android.app.AlertDialog alert = builder.create();
                alert.show();
            } else {
                openPaymentRedirect();
            }
        } else if (v.getId() == R.id.paywith_other) {
            // This sets isCouponValid true, so a later tap on btn_proceed also takes the fixed
            // Razorpay path instead of the selected method.
            isCouponValid = true;
            // A value of 6 selects Paytm. Any other value selects Razorpay with paymentId 16, and
            // fallbackGatewayId is copied into isFirstRecharge.
            if (fallbackGatewayId == 6) {
                paymentMethodType = "Paytm";
                paymentMethod = "wallet_all";
                paymentId = billAmount;
                customerPhone = "Paytm";
                paymentMethodIndex = 1;
                // Inside this branch fallbackGatewayId is always 6, so paytmAmount becomes 6 while
                // paymentId takes billAmount.
                paytmAmount = fallbackGatewayId;
                gatewayLabel = "Paytm";
                try {
                    selectPaymentGateway(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                paymentMethod = "wallet_all";
                customerPhone = "wallet_all";
                paymentId = 16;
                paymentMethodIndex = 0;
                isFirstRecharge = fallbackGatewayId;
                paymentMethodType = "Razorpay";
                gatewayLabel = "Razorpay";
                gatewayToken = currentPaymentId;
                paymentDetails.setPaymentId("");
                try {
                    selectPaymentGateway(true, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        } else if (v.getId() == R.id.btn_proceed) {
            AnalyticsLogger.INSTANCE.logEventWithVersion("proceed_click_payment", 1);
            // The button is disabled for 1000 ms so a double tap cannot start two payment flows at
            // once.
            Utilities.disableViewTemporarily(1000, v);
            // Three routes. A prior "pay with other" tap forces the fixed Razorpay setup. An empty
            // gateway identifier is recorded as a non-fatal and falls back to
            // processSelectedPayment. Otherwise the selected method is routed.
            if (isCouponValid) {
                paymentMethod = "wallet_all";
                customerPhone = "wallet_all";
                paymentId = 16;
                paymentMethodIndex = 0;
                isFirstRecharge = 8;
                gatewayLabel = "Razorpay";
                paymentDetails.setPaymentId("");
                gatewayLabel = "Razorpay";
                gatewayToken = currentPaymentId;
                try {
                    selectPaymentGateway(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (paymentDetails.getExtraInfo().isEmpty()) {
                FirebaseCrashlytics.getInstance().log("empty_gateway_identifier");
                FirebaseCrashlytics.getInstance().recordException(new Exception("empty_gateway_identifier"));
                processSelectedPayment();
            } else {
                routePaymentMethod();
            }
        }
    }
    String selectedPaymentLabel = "";
    private boolean isAtCreditsFlow;
    private long addressGatewayId;
    private String currentStateAbbr = "";
    private String snackMessage = "";
    private ActivityResultLauncher paymentResultLauncher;
    private LinearLayout anchorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_recharge_payment_page);

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            EdgeToEdge.enable(this);
        }
        EdgeToEdge.enable(this);
        progressBar = findViewById(R.id.progressBarLoader);
        emptyStateText = findViewById(R.id.tvLoaderMessage);
        cardLabel = findViewById(R.id.tvErrorMessage);
        scrollView = findViewById(R.id.scrollview);
        contentLayout = findViewById(R.id.bottomLayout);
        toolbar = findViewById(R.id.toolbar);
        this.applyInsetsWithStatusBarStyle(true, true, false, toolbar, findViewById(R.id.main));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        headerText = findViewById(R.id.toolbarTV);
        headerText.setText(getString(R.string.recharge1));
        billingStateView = findViewById(R.id.billingStateTextView);
        placeOfSupplyContainer = findViewById(R.id.placeOfSupplyView);
        findViewById(R.id.ic_open_state_selection_bottom_sheet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshRewardState(NewRechargePaymnetPage.this);
            }
        });
        placeOfSupplyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshRewardState(NewRechargePaymnetPage.this);
            }
        });
        taxInfoText = findViewById(R.id.userConsentOfPlaceOfSupply);
        taxComponentsContainer = findViewById(R.id.taxComponentsContainer);

        gstLayout = findViewById(R.id.gst_rl);
        gstDetailLayout = findViewById(R.id.gst_rl_new);
        gstTotalLayout = findViewById(R.id.gst_rl_new2);
        gstInfoText = findViewById(R.id.gst_heading);
        taxLabelText = findViewById(R.id.gstTv);
        gstAmountText = findViewById(R.id.gstTv2);
        totalGstText = findViewById(R.id.gst);

        packageManager = getPackageManager();
        initPaymentKeys();
        // Sets the shared static flag again, because an earlier instance may have left it false.
        paymentPollingEnabled = true;

        // AddressLauncher and PaymentSheet register activity result callbacks, so they have to be
        // built in onCreate, before the activity is started.
        addressLauncher = new AddressLauncher(this, this::handleAddressResult);
        paymentSheet = new PaymentSheet(this, this::handlePaymentSheetResult);

        // Warms up Razorpay checkout so the first openRazorpayCheckout opens faster.
        Checkout.preload(getApplicationContext());
        analyticsTracker = ((AppController) getApplication()).getGlobalTracker();
        analyticsTracker.enableAdvertisingIdCollection(true);
        analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Share").build());
        timeZone = prefs.getString("user_time_zone", "");
        // -1 means no user id is stored; the coupon deep link path checks for it again before
        // starting checkout.
        userId = prefs.getLong("id", -1);
        apiService = ApiEndPointInterface.mainRetrofit.create(ApiEndPointInterface.class);
        apiService2 = ApiEndPointInterface.secondaryRetrofit.create(ApiEndPointInterface.class);
        TextView terms = findViewById(R.id.tvTerms);
        // Only the exact zone id "Asia/Calcutta" counts as India here and below. Any other id,
        // even for the same region, takes the non-India path.
        if (timeZone.equalsIgnoreCase("Asia/Calcutta"))
            terms.setVisibility(View.GONE);
        else
            terms.setVisibility(View.VISIBLE);


        if (getIntent().hasExtra("source")) {
            flowType = getIntent().getStringExtra("source");
        }

        if (getIntent().hasExtra("recurringMandate")) {
            isGstVisible = getIntent().getBooleanExtra("recurringMandate", false);
        }
        if (getIntent().hasExtra("isDefaultAmount")) {
            isDefaultAmount = getIntent().getBooleanExtra("isDefaultAmount", false);
        }

        if (getIntent().hasExtra("rakhiId")) {
            physicalDonationProductId = getIntent().getLongExtra("rakhiId", -1);
        }
        if (getIntent().hasExtra("productName")) {
            productName = getIntent().getStringExtra("productName");
        }
        if (getIntent().hasExtra("creditsDues")) {
            hasCreditsDues = getIntent().getBooleanExtra("creditsDues", false);
        }
        if (getIntent().hasExtra("activatePayLaterToggleActive")) {
            activatePayLater = getIntent().getBooleanExtra("activatePayLaterToggleActive", false);
        }
        if (getIntent().hasExtra("isEmandateForInsightsTab")) {
            hasSubscriptionSku = getIntent().getBooleanExtra("isEmandateForInsightsTab", false);
        }

        if (getIntent().hasExtra("skuId")) {
            // skuId is a boxed Long, so it stays null unless the extra is present.
            skuId = getIntent().getLongExtra("skuId", -1);
        }
        if (getIntent().hasExtra("forVipPurchase")) {
            isCouponApplied = getIntent().getBooleanExtra("forVipPurchase",
                    false);
        }
        if (getIntent().hasExtra("fixedMinuteOfferPurchaseId")) {
            fixedMinuteOfferId = getIntent().getLongExtra("fixedMinuteOfferPurchaseId", 0);
        }

        if (getIntent().hasExtra("isAtCreditsFlow")) {
            isAtCreditsFlow = getIntent().getBooleanExtra("isAtCreditsFlow", false);
        }

        if (getIntent().hasExtra("rechargeFlow")) {
            promoCode3 = getIntent().getStringExtra("rechargeFlow");
        }
        if (getIntent().hasExtra("platfromfee")) {
            try {
                // If unparcelling fails, the exception is only printed and platformFee stays null.
                platformFee = getIntent().getParcelableExtra("platfromfee");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (getIntent().hasExtra("membershipType")) {
            membershipType = getIntent().getStringExtra("membershipType");
        }
        if (getIntent().hasExtra("isCustomRechargeAmount")) {
            isCouponApplied3 = getIntent().getBooleanExtra("isCustomRechargeAmount", false);
        }


        // Defaults to true, so a caller that leaves out the extra gets the checkout API path at
        // the fallback below.
        hasSavedAmount = getIntent().getBooleanExtra("shouldUseCheckoutApiInRechargePage",
                true);
        if (getIntent().hasExtra("isUpiRecurring")) {
            isUpiRecurring = getIntent().getBooleanExtra("isUpiRecurring",
                    false);
        }

        if (getIntent().hasExtra("membershipTypeToBuy")) {
            membershipTypeToBuy = getIntent().getStringExtra("membershipTypeToBuy");
        }

        if (getIntent().hasExtra("isChatCompleted")) {
            // The default of true is never used, because the value is only read when the extra
            // exists; otherwise the field stays false.
            isAtCredits = getIntent().getBooleanExtra("isChatCompleted", true);
        }

        couponName = prefs.getString("payment_failure_message", "");
        if (getIntent().hasExtra("consultantId")) {
            consultantId = getIntent().getLongExtra("consultantId", -1);
        }
        if (getIntent().hasExtra("subscriptionId")) {
            subscriptionId = getIntent().getLongExtra("subscriptionId", -1);
        }
        if (getIntent().hasExtra("isPaymentFromChatWindowsdds")) {
            isPaymentFromChat = getIntent().getBooleanExtra("isPaymentFromChatWindowsdds", false);
        }
        if (getIntent().hasExtra("productId")) {
            cashfreeId = getIntent().getLongExtra("productId", -1);
        }

        if (getIntent().hasExtra("deliveryCharges")) {
            deliveryCharge = getIntent().getDoubleExtra("deliveryCharges", 0.0);
        }

        if (getIntent().hasExtra("totalProductDonationAmountInr")) {
            donationAmount = getIntent().getDoubleExtra("totalProductDonationAmountInr", 0.0);
        }

        if (getIntent().hasExtra("remainingAmount")) {
            donationAmountInr = getIntent().getDoubleExtra("remainingAmount", 0.0);
        }
        // Default GST flag depends on the region: on for the India zone and off elsewhere, unless
        // the stored pref says otherwise.
        if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
            hasGst = prefs.getBoolean("has_gst", true);
        } else {
            hasGst = prefs.getBoolean("has_gst", false);
        }

        // An explicit intent extra overrides the pref-based value above, so this has to run after
        // it.
        if (getIntent().hasExtra("hasGst")) {
            hasGst = getIntent().getBooleanExtra("hasGst", true);
        }
        hasGstIndia = prefs.getBoolean("has_gst_india", false);
        gstIndiaNumber = prefs.getInt("has_gst_india_number", 0);


        isCashbackApplied = getIntent().getBooleanExtra("isDiscountAvail", false);
        // couponPercent and gstPercent both come from the same "discountPer" extra.
        couponPercent = getIntent().getDoubleExtra("discountPer", 0);
        gstPercent = getIntent().getDoubleExtra("discountPer", 0);
        UpiAppDetector.ensureScanned(this);
        // The subscription SKU flow goes straight to an E_MANDATE checkout and never looks at deep
        // link data.
        if (hasSubscriptionSku) {
            showLoadingState();
            requestDirectCheckout("", getIntent().getDoubleExtra("amount", 0.0), false, "E_MANDATE");
        } else {
            Uri deepLinkData = getIntent().getData();

            // Only hierarchical deep links carry query parameters
            if (deepLinkData != null && deepLinkData.isHierarchical()) {

                // CASE 1: Deep link with a coupon parameter
                if (deepLinkData.getQueryParameter("coupon") != null) {

                    String extractedCoupon = deepLinkData.getQueryParameter("coupon");
                    String amountString = deepLinkData.getQueryParameter("amount");
                    double validAmount = 0.0;

                    // A missing "amount" parameter also ends up in this catch, because parseDouble
                    // throws on null. The message is shown and checkout still runs with 0.0.
                    try {
                        validAmount = Double.parseDouble(amountString);
                    } catch (Exception e) {
                        Utilities.showToast(this, "Something went wrong");
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    // Set for every coupon link, even when parsing fails. This keeps the default
                    // checkout at the fallback below from also running.
                    isCouponValid = true;

                    // A stored id of -1 means nobody is logged in. The user is sent to login and
                    // this screen closes without starting checkout.
                    if (prefs.getLong("id", -1) != -1) {
                        showLoadingState();
                        startCheckoutWithAmount(extractedCoupon, validAmount, true);
                    } else {
                        startActivity(new Intent(this, NewPhoneNumberLogin.class));
                        finish();
                    }
                }
                // CASE 2: Deep link exists, but without a coupon
                else {
                    Utilities.showToast(this, "Not a valid link.");

                }
            }

            // Reached when there is no deep link, when the link is not hierarchical, or when it
            // has no coupon. In those cases the intent's own amount, or the method list, decides
            // the flow.
            if (!isCouponValid) {
                if (hasSavedAmount) {
                    showLoadingState();
                    startCheckoutWithAmount("", getIntent().getDoubleExtra("amount", 0.0), false);
                } else {
                    initViews2();
                    logoutUser();
                    fetchUserMobileDetails();
                    fetchPaymentDetails();
                }
            }

        }

        // The screen event is logged only when events are queued and a session id exists. The
        // upsell variant is logged under its own name.
        if (!AnalyticsLogger.sourceLevel1.isEmpty() && !AnalyticsLogger.sourceLevel2.isEmpty()) {
            if (getIntent().hasExtra("isUpsellForEvasionFee")) {
                AnalyticsLogger.setRechargeSource("UPSELL_PMS");
            } else {
                AnalyticsLogger.setRechargeSource("PMS");
            }
        }
        // registerForActivityResult must be called before the activity reaches STARTED, which is
        // why it is done in onCreate.
        paymentResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Runs when the payment activity returns
                        Intent data = result.getData();
                        // With no result intent (for example, the user backs out of the gateway),
                        // the payment is reported as FAILED.
                        if (data != null) {
                            String message = data.getStringExtra("result");
                            String onErrorMessage = data.getStringExtra("payment_response");
                            setSelectedPaymentMethod(NewRechargePaymnetPage.this, message);

                            try {
                                // If the "result" extra is null, the exception is caught by the
                                // outer catch and only recorded, so no status is reported for that
                                // return.
                                if (message.equalsIgnoreCase("payment_successfull")) {
                                    String paymentResponse = data.getStringExtra("payment_response");
                                    try {
                                        // A success message whose response has no readable "txnid"
                                        // is reported as FAILED, not COMPLETED.
                                        JSONObject jsonObject = new JSONObject(paymentResponse);
                                        String transactionId = jsonObject.getString("txnid");
                                        handlePaymentResult(NewRechargePaymnetPage.this, "COMPLETED", getPaymentRef(NewRechargePaymnetPage.this), transactionId);
                                    } catch (Exception e) {
                                        handlePaymentResult(NewRechargePaymnetPage.this, "FAILED", getPaymentRef(NewRechargePaymnetPage.this), "");
                                    }
                                } else {
                                    handlePaymentResult(NewRechargePaymnetPage.this, "FAILED", getPaymentRef(NewRechargePaymnetPage.this), "");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                FirebaseCrashlytics.getInstance().recordException(e);
                                FirebaseCrashlytics.getInstance().log("pweActivityResultLauncher" + e.getMessage());
                            }
                        } else {
                            handlePaymentResult(NewRechargePaymnetPage.this, "FAILED", getPaymentRef(NewRechargePaymnetPage.this), "");

                        }
                    }
                }
        );

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The back click is tracked before dispatching. The item still goes on to super
        // afterwards.
        if (id == android.R.id.home) {
            Utilities.trackCleverTapScreen(cleverTap, "Add_money_Page", "back_click");
            Utilities.logFirebaseScreen(firebaseAnalytics, "Add_money_Page", "back_click");
            getOnBackPressedDispatcher().onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPaymentError(int errorCode, String responseData) {
        new StringBuilder().append("RazorPayGateway      ").append(orderId3);
        cancelReason = responseData;
        // A Razorpay failure is verified against orderId3 with an empty transaction id.
        // responseData is kept as the cancel reason and sent to both analytics calls.
        verifyPaymentStatus("FAILED", orderId3, "");
        Utilities.logFirebasePurchase(firebaseAnalytics, this, orderId4, "INR", orderId3, rechargeAmount, "Failed", responseData, "Payment_failed", "wallet_recharge");
        Utilities.trackCleverTapPurchase(cleverTap, this, orderId4, "INR", orderId3, rechargeAmount, "Failed", responseData, "Payment_failed", "wallet_recharge");

    }

    @Override
    public void onPaymentSuccess(String transactionId) {
        try {
            new StringBuilder().append("RazorPayGateway  ").append(transactionId).append("    ").append(orderId3);
            verifyPaymentStatus("COMPLETED", orderId3, transactionId);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        analyticsTracker.setScreenName(getString(R.string.ga_iden) + "_wallet recharge screen");
        analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
        initViews();
        super.onResume();
    }

    @Override
    public void onKeyboardHidden(int keyboardHeight) {
        // The bottom inset is added back for the base class while the root margin returns to 0,
        // since the keyboard no longer covers the content.
        super.onKeyboardHidden(keyboardHeight + getBottomInsetHeight());
        setBottomMargin(findViewById(R.id.main), 0);
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        super.onKeyboardShown(keyboardHeight);
        int bottomInset = getBottomInsetHeight();
        // The margin leaves out the inset already applied to the root. For example, a 900px
        // keyboard with a 120px navigation inset gives a 780px margin.
        setBottomMargin(findViewById(R.id.main), keyboardHeight - bottomInset);
    }


    // Maps the selected payment option to its gateway id and, unless only the id is needed, starts that gateway's flow
    public void selectPaymentGateway(boolean showPaytm, String gatewayName) throws JSONException {
        // India zone offers only indices 0, 1 and 8 to 11. Any other index leaves
        // defaultPaymentType unchanged, and that value is still saved below.
        if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
            new StringBuilder().append(String.valueOf(paymentMethodIndex)).append(paymentMethod);
            // Index 1 calls retryLastPayment whatever showPaytm is, unlike the other indices.
            if (paymentMethodIndex == 1) {
                defaultPaymentType = paytmAmount;
                retryLastPayment();
            }
            if (paymentMethodIndex == 0) {
                defaultPaymentType = isFirstRecharge;
                String.valueOf(showPaytm);
                // When showPaytm is true, only the gateway id is recorded here, and the payment is
                // started through initiatePayment below.
                if (!showPaytm) {
                    openRazorpayCheckout(gatewayName, 1, false);
                }
            }
            // Indices 8 and 9 only record their gateway id and never open a flow themselves; with
            // showPaytm they are started below.
            if (paymentMethodIndex == 8) {
                defaultPaymentType = cashbackAmount2;
            }
            if (paymentMethodIndex == 9) {
                defaultPaymentType = easebuzzId;
            }
            if (paymentMethodIndex == 10) {
                defaultPaymentType = dodoAmount;
                if (!showPaytm) {
                    launchXPayRedirect();
                }
            }
            if (paymentMethodIndex == 11) {
                defaultPaymentType = creditsGatewayId;
                if (!showPaytm) {
                    launchPaymentRedirect();
                }
            }

        } else {

            if (paymentMethodIndex == 1) {
                defaultPaymentType = paytmAmount;
                retryLastPayment();
            }
            if (paymentMethodIndex == 0) {
                defaultPaymentType = isFirstRecharge;
                if (!showPaytm) {
                    openRazorpayCheckout(gatewayName, 1, false);
                }
            }
            if (paymentMethodIndex == 2) {
                defaultPaymentType = isFirstRecharge;
                if (!showPaytm) {
                    openRazorpayCheckout(gatewayName, 2, false);
                }
            }
            if (paymentMethodIndex == 3) {
                defaultPaymentType = checkoutGatewayId;
                if (!showPaytm) {
                    // PayPal gets amount2 formatted by Utilities.convertAmountToString using the
                    // stored prefs.
                    startPayPalCheckout(String.valueOf(Utilities.convertAmountToString(amount2, prefs)), gatewayName);
                }
            }
            if (paymentMethodIndex == 4) {
                defaultPaymentType = failedViewFlag;
                if (!showPaytm) {
                    openPayuWebView();
                }
            }
            if (paymentMethodIndex == 5) {
                defaultPaymentType = addressGatewayId;
                if (!showPaytm) {
                    launchAddressSheet();
                }
            }
            if (paymentMethodIndex == 6) {
                defaultPaymentType = lastResumeTime;
                if (!showPaytm) {
                    openPayoneerRedirect();
                }
            }
            if (paymentMethodIndex == 8) {
                defaultPaymentType = cashbackAmount2;
            }
            if (paymentMethodIndex == 9) {
                defaultPaymentType = easebuzzId;
            }
            if (paymentMethodIndex == 10) {
                defaultPaymentType = dodoAmount;
                if (!showPaytm) {
                    launchXPayRedirect();
                }
            }
            if (paymentMethodIndex == 11) {
                defaultPaymentType = creditsGatewayId;
                if (!showPaytm) {
                    launchPaymentRedirect();
                }
            }

        }

        //Save last used paymentGatewayId
        if (paymentMethodIndex != 7) {
            prefs.edit().putLong("LAST_USED_PG", defaultPaymentType).apply();
            // Index 1 is left out here because retryLastPayment already ran above, and its id
            // equals paytmAmount. Any other gateway whose id happens to equal paytmAmount is
            // skipped as well.
            if (showPaytm && defaultPaymentType != paytmAmount) {
                initiatePayment(defaultPaymentType, null, false);
            }
        }
    }
    private TextView detailText;
    private TextView footerText;
    private long selectedId;
    String appliedCouponCode = "";

    // ─── Apply Coupon Dialog ────────────────────────────────────────────────

    public void showConsultCodeDialog() {
        // Each call builds a new dialog and rebinds amountLabel to that dialog's view, so the
        // field always points at the most recently opened coupon dialog.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.consult_code_dialouge);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        wlp.gravity = Gravity.CENTER;
        // Clears only the blur-behind flag and keeps the other window flags, so the screen behind
        // is not blurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Full width but only as tall as its content, centred by the gravity set above.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView btnApply = dialog.findViewById(R.id.apply_new_btn);
        View btnCancel = dialog.findViewById(R.id.cancel_btn);
        amountLabel = dialog.findViewById(R.id.invalid_text);
        amountLabel.setVisibility(View.GONE);
        ImageView btnClose = dialog.findViewById(R.id.cross_popup);
        EditText etCode = dialog.findViewById(R.id.consult_code_et);

        // Apply starts out grey. It switches to the active style only once the text watcher sees
        // input.
        btnApply.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_button_grey));
        btnApply.setTextColor(getResources().getColor(R.color.new_gray));

        etCode.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed, so whitespace-only input counts as empty and keeps Apply disabled.
                if (etCode.getText().toString().trim().isEmpty()) {
                    btnApply.setBackground(ContextCompat.getDrawable(NewRechargePaymnetPage.this, R.drawable.rounded_button_grey));
                    btnApply.setTextColor(getResources().getColor(R.color.new_gray));
                    btnApply.setEnabled(false);
                    btnApply.setClickable(false);
                } else {
                    btnApply.setBackground(ContextCompat.getDrawable(NewRechargePaymnetPage.this, R.drawable.gradient_button_bg_with_ripple));
                    btnApply.setTextColor(getResources().getColor(R.color.review_black));
                    btnApply.setEnabled(true);
                    btnApply.setClickable(true);
                }
            }
            @Override public void afterTextChanged(Editable s) {}
        });

        btnCancel.setOnClickListener(v -> dialog.dismiss());
        btnClose.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    // ─── Apply Coupon API Call ─────────────────────────────────────────────

    public void applyCoupon(String couponCode) {
        // Every path through the listener below dismisses this loader, including parse failures
        // and network errors.
        LoaderDialogHelper.showLoader(this,getResources().getString(R.string.loading_dialogue));

        // The user id falls back to -1 when no id is stored in prefs.
        Utilities.subscribeResponse("PaymentDetailsPage", disposables, apiService.getDirectCheckOutDetails(new DirectCheckoutRequestDto(
                rechargeAmount,
                couponCode,
                prefs.getLong("id", -1),
                null,
                null,
                null
        )), new ResponseListener() {
            @Override
            public void onSuccess(ResponseBody s) {
                LoaderDialogHelper.dismissLoader();
                try {
                    // The response body can be read only once, so the raw string is kept and
                    // parsed from here.
                    String jsonString = s.string();
                    Gson gson = new Gson();
                    PaymentCheckoutResponseDto apiResponse = gson.fromJson(jsonString, PaymentCheckoutResponseDto.class);

                    // A null apiResponse, for example from an empty body, falls through to the
                    // else branch with the generic message. The status check ignores case.
                    if (apiResponse != null && "success".equalsIgnoreCase(apiResponse.getStatus())) {
                        PaymentCheckoutData data = apiResponse.getData();

                        if (data != null) {
                            PaymentCheckoutDataDomain result = PaymentDtoMappers.toPaymentCheckoutResult(apiResponse);
                            NewRechargePaymnetPage.this.payUTxnId = result.getCheckoutSessionId();

                            if (data.getDiscountPercentage() != null) {
                                // The cast drops any fractional part (12.9 becomes 12).
                                // Payment-in-progress is set true only when the whole part is
                                // above zero.
                                int discountAmount = (int) result.getDiscountPercentage();
                                setPaymentInProgress(NewRechargePaymnetPage.this, discountAmount > 0);
                                setDiscountValue(NewRechargePaymnetPage.this, discountAmount);
                                setWalletCredit(NewRechargePaymnetPage.this, result.getDiscountPercentage());
                            }

                            setConvenienceFee(NewRechargePaymnetPage.this, result.getTotalFinalAmount());

                            if (data.getGstInfo() != null) {
                                NewRechargePaymnetPage.this.baseGst = result.getGstInfo().getGstValue();
                                NewRechargePaymnetPage.this.taxableAmount = result.getGstInfo().getAmountBeforeGst();
                                setGstAmount(NewRechargePaymnetPage.this, getServiceFee(NewRechargePaymnetPage.this));
                            }

                            if (data.getTaxInfo() != null) {
                                setTaxInfo(NewRechargePaymnetPage.this, result.getTaxInfo());
                            }

                            NewRechargePaymnetPage.this.updateTaxViews(result);
                            // The multiplication happens before the division by 100. For example,
                            // 20 and 500 give 20 * 500 / 100 = 100.
                            amount = getCouponDiscount(NewRechargePaymnetPage.this) * getBonusBalance(NewRechargePaymnetPage.this) / 100;
                            NewRechargePaymnetPage.this.isCouponInputDisabled = result.isCouponInputTextDisabled();

                            callUpdatePaymentSummary(NewRechargePaymnetPage.this);

                            // Each part is checked so that a missing coupon info or a null Boolean
                            // counts as "not applied" instead of throwing on unboxing.
                            boolean couponSuccess = data.getCouponInfo() != null
                                    && data.getCouponInfo().getSuccess() != null
                                    && data.getCouponInfo().getSuccess();

                            if (couponSuccess) {
                                Map<String, Object> couponAppliedMap = new HashMap<String, Object>();
                                couponAppliedMap.put("Source", "PG_main_flow");
                                cleverTap.pushEvent("Apply_coupon_applied", couponAppliedMap);

                                // couponApplied and appliedCouponCode change only on a confirmed
                                // success. A rejected code leaves the earlier applied coupon in
                                // place.
                                couponApplied = true;
                                appliedCouponCode = couponCode;

                                if (data.getCouponInfo().getCouponDetails() != null) {
                                    NewRechargePaymnetPage.this.couponId = result.getCouponInfo().getCouponDetails().getId();
                                    NewRechargePaymnetPage.this.totalBalance = result.getCouponInfo().getCouponDetails().getCashbackAmount();
                                    // This reads the total balance just set on the line above, so
                                    // these two setters must stay in this order.
                                    setPendingAmount(NewRechargePaymnetPage.this, getTotalBalance(NewRechargePaymnetPage.this));
                                }

                                if (data.getCashbackPopupInfo() != null) {
                                    // refreshSummary runs only after both cashback fields are
                                    // assigned, and only when popup info came back.
                                    cashbackTitle = result.getCashbackPopupInfo().getCashbackCodeTitleText();
                                    cashbackMessage2 = result.getCashbackPopupInfo().getCashbackAmountSuccessText();
                                    refreshSummary(NewRechargePaymnetPage.this);
                                }

                                NewRechargePaymnetPage.this.couponInfo = result.getCouponCard();
                                NewRechargePaymnetPage.this.showAppliedCoupon(couponCode);

                                Utilities.logFirebasePaymentMethod(
                                        firebaseAnalytics,
                                        paymentMethod,
                                        getPayableAmount(NewRechargePaymnetPage.this),
                                        "PG_main_flow",
                                        "Apply_coupon_click"
                                );

                                Utilities.trackCleverTapPaymentMethod(
                                        cleverTap,
                                        paymentMethod,
                                        getPayableAmount(NewRechargePaymnetPage.this),
                                        "PG_main_flow",
                                        "Apply_coupon_click"
                                );
                            } else {
                                displayStatusMessage(NewRechargePaymnetPage.this, result.getCouponInfo().getMessage());
                            }

                        } else {
                            Utilities.showShortToast(NewRechargePaymnetPage.this, "Something went wrong !!");
                        }

                    } else {
                        String errorMsg = apiResponse != null && apiResponse.getReason() != null
                                ? apiResponse.getReason()
                                : "Something went wrong !!";
                        displayStatusMessage(NewRechargePaymnetPage.this, errorMsg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                    LoaderDialogHelper.dismissLoader();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or subscription errors show the generic toast after the loader is
                // closed.
                LoaderDialogHelper.dismissLoader();
                Utilities.showShortToast(NewRechargePaymnetPage.this, "Something went wrong !!");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    // ─── Payment Failed Popup ───────────────────────────────────────────────

    public void onPaymentFailed() {
        // The view event is pushed even if the activity is finishing and the popup ends up not
        // being shown.
        Map<String, Object> paymentFailedMap = new HashMap<>();
        paymentFailedMap.put("Version", "2");
        paymentFailedMap.put("PG_method", paymentMethod);
        paymentFailedMap.put("PG_Name", pgName);
        paymentFailedMap.put("GatwayName", gatewayName);
        cleverTap.pushEvent("Payment_fail_popup_view", paymentFailedMap);

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.paymentfail_popup);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView retry = dialog.findViewById(R.id.submit_btn);
        TextView tvCheckStatus = dialog.findViewById(R.id.checkStatus);
        ImageView crossIcon = dialog.findViewById(R.id.crossIcon);

        // Close, check-status and retry all log "Payment_fail_popup_click" with the same method,
        // PG and gateway fields and differ only by Button-name.
        crossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Map<String, Object> paymentFailedCrossMap = new HashMap<>();
                    paymentFailedCrossMap.put("Button-name", "close");
                    paymentFailedCrossMap.put("Version", "2");
                    paymentFailedCrossMap.put("PG_method", paymentMethod);
                    paymentFailedCrossMap.put("PG_Name", pgName);
                    paymentFailedCrossMap.put("GatwayName", gatewayName);
                    cleverTap.pushEvent("Payment_fail_popup_click", paymentFailedCrossMap);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });

        tvCheckStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before navigating so it does not outlive this activity's
                // window.
                dialog.dismiss();

                Map<String, Object> checkStatusMap = new HashMap<>();
                checkStatusMap.put("Source", "Wallet_Recharge_Page");
                cleverTap.pushEvent("Payment_failed_check_status", checkStatusMap);

                Map<String, Object> paymentFailedCsMap = new HashMap<>();
                paymentFailedCsMap.put("Version", "2");
                paymentFailedCsMap.put("Button-name", "check_status");
                paymentFailedCsMap.put("PG_method", paymentMethod);
                paymentFailedCsMap.put("PG_Name", pgName);
                paymentFailedCsMap.put("GatwayName", gatewayName);
                cleverTap.pushEvent("Payment_fail_popup_click", paymentFailedCsMap);

                Intent intent = new Intent(NewRechargePaymnetPage.this, OrderHistoryTransactionActvity.class);
                intent.putExtra("from", "paymentpage");
                intent.putExtra("iden", "wallet");
                intent.putExtra("navigation", "navigation");
                startActivity(intent);
                // finishAffinity closes this activity and the ones below it in the task, so Back
                // from order history cannot return to the payment page.
                finishAffinity();
            }
        });

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Map<String, Object> retryMap = new HashMap<>();
                retryMap.put("Source", "Wallet_Recharge_Page");
                cleverTap.pushEvent("Payment_failed_retry", retryMap);

                Map<String, Object> paymentFailedRetryMap = new HashMap<>();
                paymentFailedRetryMap.put("Version", "2");
                paymentFailedRetryMap.put("Button-name", "retry");
                paymentFailedRetryMap.put("PG_method", paymentMethod);
                paymentFailedRetryMap.put("PG_Name", pgName);
                paymentFailedRetryMap.put("GatwayName", gatewayName);
                cleverTap.pushEvent("Payment_fail_popup_click", paymentFailedRetryMap);

                // Retry only logs and closes the popup. The page stays as it is for the user to
                // pay again.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });

        // Showing a dialog on a finishing or destroyed activity fails with a window token error,
        // so the popup is skipped in that state.
        if (!isFinishing() && !isDestroyed()) {
            dialog.show();
        }
    }

    @Override
    public void onDismiss() {

    }

    // ─── Open Payment Redirect ──────────────────────────────────────────────

    public void openPaymentRedirect() {
        LoaderDialogHelper.showLoader(this, getString(R.string.loading_dialogue));
        String url = null;
        try {
            // Java guarantees UTF-8 support, so this encoding call does not throw in practice. The
            // id is -1 when none is stored.
            url = AppConstants.PAYMENT_REDIRECT_URL + "?userId=" + URLEncoder.encode(prefs.getLong("id", -1) + "", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Nothing to do
        }
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest stringrequest = new StringRequest(Request.Method.GET, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject obj = new JSONObject(response);
                    // getString throws JSONException when "status" is missing, and that exception
                    // is handled below. The redirect opens only on success with a non-null
                    // message.
                    if (obj.getString("status").equalsIgnoreCase("success") && obj.has("message") && !obj.isNull("message")) {
                        // The message field is treated as the URL and handed to whatever app
                        // handles ACTION_VIEW, usually a browser.
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(obj.getString("message")));
                        startActivity(intent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                    LoaderDialogHelper.dismissLoader();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map getHeaders() {
                HashMap hashMap = new HashMap();
                // A missing auth token is sent as an empty string, and a missing id as -1.
                hashMap.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                hashMap.put("id", prefs.getLong("id", -1) + "");
                hashMap.put("app_id", AppConstants.APP_ID + "");
                hashMap.put("business_id", AppConstants.BUSINESS_ID + "");
                hashMap.put("version", prefs.getString("app_version", ""));
                return hashMap;
            }
        };
        // 60-second timeout with zero retries, so the GET is sent only once. The backoff
        // multiplier has no effect without retries.
        stringrequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        // Volley delivers both listeners on the main thread, so they can touch views and start
        // activities directly.
        AppController.getInstance().addToRequestQueue(stringrequest);
    }

    // ---- Members the merged parts call under these names; each passes on to the member written
    // above under another name.

    static void setAmount(NewRechargePaymnetPage page, double amount) {
        page.rechargeAmount = amount;
        page.amount2 = amount;
    }

    static void setCheckoutGatewayId(NewRechargePaymnetPage page, long gatewayId) {
        page.checkoutGatewayId = gatewayId;
    }

    static void setForeignPaypal(NewRechargePaymnetPage page, boolean foreignPaypal) {
        page.foreignPaypal = foreignPaypal;
    }

    static void setPaymentMethodIndex(NewRechargePaymnetPage page, int index) {
        page.paymentMethodIndex = index;
    }

    static void reloadOfferState(NewRechargePaymnetPage page) {
        page.fetchPaymentDetails();
    }

    private void bindPaymentMethods(JSONArray methods) {
        parsePaymentMethods(methods);
    }

    private void bindSavedCards(JSONArray methods) {
        loadWalletMethods(methods);
    }

    private void bindOffers(JSONArray methods) {
        loadRecommendedMethods(methods);
    }

    private void bindCoupons(JSONArray methods) {
        loadUpiMethods(methods);
    }

    private void updatePaymentSummary() {
        updateAmountViews();
    }

    private void handleOrderResponse(long gatewayId, JSONObject orderData, boolean isRecurring) throws JSONException {
        initiatePayment(gatewayId, orderData, isRecurring);
    }

    private void processPaymentResult(String status, String orderNumber) {
        verifyPaymentStatus(status, orderNumber, "");
    }

    /** A verified payment counts as a confirmed selection of the method it was made with. */
    private void refreshPaymentState(boolean verified, String gateway) {
        onPaymentConfirmed(verified, paymentMethod, gateway);
    }

    private void onPaymentOrderResponse(JSONObject response) {
        try {
            initiatePayment(checkoutGatewayId, response, false);
        } catch (JSONException e) {
            showError(getString(R.string.something_went_wrong));
        }
    }

    private void onPaymentOrderError(VolleyError error) {
        handleVolleyError(error);
    }

    private void applyPaypalOrder(CreateOrderActions actions) {
        createPaypalOrder(actions);
    }

    private void markPaymentFailed(String orderId) {
        onPaypalCancelled(orderId);
    }

    private void markPaymentFailedWithError(String orderId, ErrorInfo info) {
        onPaypalError(orderId, info);
    }

    private void launchPaymentRedirect() {
        openPaymentRedirect();
    }

    private void launchXPayRedirect() {
        openXPayPayment();
    }

    /** A method chosen again in the failed-payment popup closes it and pays with that method. */
    private void onFailedPaymentMethodSelected() {
        dismissPopupWindow();
        processSelectedPayment();
    }

    private void onFailedPopupCloseClicked(View view) {
        onPaymentFailClose(view);
    }

    private void updateViewHeight(View view, ValueAnimator animation) {
        applyAnimatedHeight(view, animation);
    }

    private void dismissDialogSafely(Dialog dialog, View view) {
        dismissDialog(dialog, view);
    }

    /** The billing address is saved: the payment goes on with the chosen gateway. */
    private void onBillingAddressSaved(JSONObject address) {
        billingAddressSaved = true;
        try {
            selectPaymentGateway(true, "");
        } catch (JSONException e) {
            showError(getString(R.string.something_went_wrong));
        }
    }

    // ---- Accessors the parts call: each reads or sets the field of the same name.

    static void setSubmitting(NewRechargePaymnetPage a, boolean value) {
        a.isSubmitting = value;
    }

    static void setWalletCredit(NewRechargePaymnetPage a, double value) {
        a.walletCredit = value;
    }

    static void setConvenienceFee(NewRechargePaymnetPage a, double value) {
        a.convenienceFee = value;
    }

    /** The GST of the checkout's bill, which the checkout reply stores with its taxable amount. */
    static double getServiceFee(NewRechargePaymnetPage a) {
        return a.baseGst;
    }

    static String getPendingPaymentMethod(NewRechargePaymnetPage a) {
        return a.pendingPaymentMethod;
    }

    static void setCashbackEligible(NewRechargePaymnetPage a, boolean value) {
        a.isCashbackEligible = value;
    }

    /** The amount recharged, before GST: the amount the page was given (or the checkout's). */
    static double getCouponDiscount(NewRechargePaymnetPage a) {
        return a.baseAmount;
    }

    static String getUpiId(NewRechargePaymnetPage a) {
        return a.upiId;
    }

    static long getCustomerId(NewRechargePaymnetPage a) {
        return a.userId;
    }

    static boolean isCashbackEligible(NewRechargePaymnetPage a) {
        return a.isCashbackEligible;
    }

    static int getRetryCount(NewRechargePaymnetPage a) {
        return a.retryCount;
    }

    static TextView getCashbackDetailView(NewRechargePaymnetPage a) {
        return a.cashbackDetailView;
    }

    static TextView getApplyCouponButton(NewRechargePaymnetPage a) {
        return a.applyCouponButton;
    }

    static void setCashbackShown(NewRechargePaymnetPage a, boolean value) {
        a.isCashbackShown = value;
    }

    static void setRetryCount(NewRechargePaymnetPage a, int value) {
        a.retryCount = value;
    }

    static void setPromoCode2(NewRechargePaymnetPage a, String value) {
        a.promoCode2 = value;
    }

    static double getCashbackAmount(NewRechargePaymnetPage a) {
        return a.cashbackAmount;
    }

    static void setFailureReason(NewRechargePaymnetPage a, String value) {
        a.failureReason = value;
    }

    static void setSuccessMessage(NewRechargePaymnetPage a, String value) {
        a.successMessage = value;
    }

    static long getLastResumeTime(NewRechargePaymnetPage a) {
        return a.lastResumeTime;
    }

    static int getPollInterval(NewRechargePaymnetPage a) {
        return a.pollInterval;
    }

    static void setPaymentStatus(NewRechargePaymnetPage a, String value) {
        a.paymentStatus = value;
    }

    static void setAddressRequired(NewRechargePaymnetPage a, boolean value) {
        a.addressRequired = value;
    }

    static void setPaymentVerified(NewRechargePaymnetPage a, boolean value) {
        a.isPaymentVerified = value;
    }

    static void setTransactionId(NewRechargePaymnetPage a, String value) {
        a.transactionId = value;
    }

    static RelativeLayout getCardLayout2(NewRechargePaymnetPage a) {
        return a.cardLayout2;
    }

    static void setPollCount(NewRechargePaymnetPage a, int value) {
        a.pollCount = value;
    }

    static TextView getBalanceView(NewRechargePaymnetPage a) {
        return a.balanceView;
    }

    static void setDiscountAmount(NewRechargePaymnetPage a, double value) {
        a.discountAmount = value;
    }

    static TextView getAmountTextView(NewRechargePaymnetPage a) {
        return a.amountTextView;
    }

    static TextView getPriceTextView(NewRechargePaymnetPage a) {
        return a.priceTextView;
    }

    static TextView getDiscountTextView(NewRechargePaymnetPage a) {
        return a.discountTextView;
    }

    static TextView getAmountView(NewRechargePaymnetPage a) {
        return a.amountView;
    }

    static void setCouponCode(NewRechargePaymnetPage a, String value) {
        a.couponCode = value;
    }

    static String getTimeZone(NewRechargePaymnetPage a) {
        return a.timeZone;
    }

    static RelativeLayout getWalletLayout(NewRechargePaymnetPage a) {
        return a.gstLayout;
    }

    static double getWalletCredit(NewRechargePaymnetPage a) {
        return a.walletCredit;
    }

    static long getCashbackAmount2(NewRechargePaymnetPage a) {
        return a.cashbackAmount2;
    }

    static TextView getGstText(NewRechargePaymnetPage a) {
        return a.gstText;
    }

    static TextView getTaxText(NewRechargePaymnetPage a) {
        return a.gstText2;
    }

    static TextView getTotalAmountBillText(NewRechargePaymnetPage a) {
        return a.balanceTextView;
    }

    static TextView getDiscountText(NewRechargePaymnetPage a) {
        return a.discountText;
    }

    static boolean isOfferApplied(NewRechargePaymnetPage a) {
        return a.isOfferApplied;
    }

    static TextView getOfferText(NewRechargePaymnetPage a) {
        return a.offerText;
    }

    static boolean isFirstLoad(NewRechargePaymnetPage a) {
        return a.isFirstLoad;
    }

    static double getGstAmount(NewRechargePaymnetPage a) {
        return a.gstAmount;
    }

    static int getPollCount(NewRechargePaymnetPage a) {
        return a.pollCount;
    }

    static boolean isPaymentInProgress(NewRechargePaymnetPage a) {
        return a.paymentInProgress;
    }

    static boolean isPaymentInProgress3(NewRechargePaymnetPage a) {
        return a.isPaymentInProgress;
    }

    static boolean isSubmitting(NewRechargePaymnetPage a) {
        return a.isSubmitting;
    }

    static double getBonusBalance(NewRechargePaymnetPage a) {
        return a.bonusBalance;
    }

    static TextView getPriceText(NewRechargePaymnetPage a) {
        return a.priceText;
    }

    static void setOrderId(NewRechargePaymnetPage a, String value) {
        a.orderId = value;
    }

    static double getTotalBalance(NewRechargePaymnetPage a) {
        return a.totalBalance;
    }

    // ---- More members the parts call under these names, passing on to the field or member that
    // holds the value or does the work.

    /** The transaction id the server gave the recharge; every gateway reports under it. */
    static String getPaymentRef(NewRechargePaymnetPage page) {
        return page.transactionId;
    }

    static void setOrderReference(NewRechargePaymnetPage page, String transactionId) {
        page.transactionId = transactionId;
    }

    private String getFailedStatus() {
        return statusFailed;
    }

    /** A gateway's answer: checked with the backend while the order's verification window lasts, else reported. */
    static void handlePaymentResult(NewRechargePaymnetPage page, String status, String transactionId, String gatewayTransactionId) {
        page.verifyPaymentStatus(status, transactionId, gatewayTransactionId);
    }

    /** The failure reported by the gateway, sent with the failed payment. */
    static void setSelectedPaymentMethod(NewRechargePaymnetPage page, String failure) {
        page.failureReason = failure;
    }

    /** The number of recharges the user has made. */
    static int getRetryCount2(NewRechargePaymnetPage page) {
        return page.rechargeCount;
    }

    /** The platform fee after its discount. */
    static double getDiscountAmount3(NewRechargePaymnetPage page) {
        return page.discountAmount;
    }

    static String getCurrencySymbol(NewRechargePaymnetPage page) {
        return page.currencySymbol;
    }

    static void setCurrencySymbol(NewRechargePaymnetPage page, String currencySymbol) {
        page.currencySymbol = currencySymbol;
    }

    /** The platform fee before its discount. */
    static double getWalletUsed(NewRechargePaymnetPage page) {
        return page.platformFeeAmount;
    }

    static void setWalletUsed(NewRechargePaymnetPage page, double actualAmount) {
        page.platformFeeAmount = actualAmount;
    }

    static void displayError(NewRechargePaymnetPage page, String message) {
        page.showError(message);
    }

    static void displayStatusMessage(NewRechargePaymnetPage page, String message) {
        page.showError2(message);
    }

    static void finishPaymentFlow(NewRechargePaymnetPage page) {
        page.returnToOriginScreen();
    }

    static void refreshAmountViews(NewRechargePaymnetPage page) {
        page.updateAmountViews();
    }

    static void refreshSummary(NewRechargePaymnetPage page) {
        page.updatePaymentSummary();
    }

    static void refreshRewardState(NewRechargePaymnetPage page) {
        reloadOfferState(page);
    }

    static void redirectPayment(NewRechargePaymnetPage page, String app, Uri uri) {
        page.launchUpiApp(app, uri);
    }

    /** Pays the Paytm order with its transaction token. */
    static void applyCouponCode(NewRechargePaymnetPage page, String paytmOrderId, String txnToken) {
        page.startPaytmTransaction(paytmOrderId, txnToken);
    }

    // The payment methods in one list are parsed once per section: UPI apps, recommended methods,
    // all methods and, for wallet payments, the wallet methods.

    static void populateCouponOptions(NewRechargePaymnetPage page, JSONArray data) {
        page.loadUpiMethods(data);
    }

    static void populateCashbackOptions(NewRechargePaymnetPage page, JSONArray data) {
        page.loadRecommendedMethods(data);
    }

    static void populateWalletOptions(NewRechargePaymnetPage page, JSONArray data) {
        page.parsePaymentMethods(data);
    }

    static void populateOfferOptions(NewRechargePaymnetPage page, JSONArray data) {
        page.loadWalletMethods(data);
    }
}
