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
import analytics.AnalyticsTracker;

import okhttp3.ResponseBody;
import org.json.JSONObject;

import app.payments.PaymentDtoMappers;
import app.payments.StateSelectionBottomSheetFragment;
import dialogs.PaymentSuccessDialog;
import app.recharge.domain.CouponCardDomain;
import app.recharge.domain.PaymentCheckoutDataDomain;
import app.recharge.domain.PlaceOfSupplyDomain;
import app.recharge.domain.TaxInfoDomain;

// Members used here but declared elsewhere in this class:
//   static void setServiceCharge(NewRechargePaymnetPage page, double serviceCharge)
//   static void setPaymentInProgress(NewRechargePaymnetPage page, boolean inProgress)
//   static void setGstAmount(NewRechargePaymnetPage page, double gstAmount)
//   static void setRefreshing(NewRechargePaymnetPage page, boolean refreshing)
//   static void setSubmitting(NewRechargePaymnetPage page, boolean submitting)
//   static void setPaymentInProgress2(NewRechargePaymnetPage page, boolean inProgress)
//   static void dispatchPaymentEvent(NewRechargePaymnetPage page, PaymentCheckoutDataDomain event)
//   static void resetPaymentState(NewRechargePaymnetPage page)
//   static void setPaymentAwaiting(NewRechargePaymnetPage page, boolean awaiting)
//   static void resumePaymentCheck(NewRechargePaymnetPage page)
//   static void reloadTransactionStatus(NewRechargePaymnetPage page)
//   static boolean isPaymentAwaiting(NewRechargePaymnetPage page)
//   static void applyOfferText(NewRechargePaymnetPage page, TextView view, String s1, String s2)
//   static String getPendingPaymentMethod(NewRechargePaymnetPage page)
//   static String getPendingOrderRef(NewRechargePaymnetPage page)
//   static void setPendingOrderRef(NewRechargePaymnetPage page, String pendingOrderRef)
//   static void displayError(NewRechargePaymnetPage page, String message)
//   static void setPayuTxnId(NewRechargePaymnetPage page, String txnId)
//   static void setBillingCallback(NewRechargePaymnetPage page, CouponCardDomain callback)
//   static void setPendingRechargeId(NewRechargePaymnetPage page, long id)
//   static void setRazorpayOrderId(NewRechargePaymnetPage page, String orderId)
//   static void setGstAmount2(NewRechargePaymnetPage page, double gstAmount)
//   static double getServiceFee(NewRechargePaymnetPage page)
//   static void setTotalBalance(NewRechargePaymnetPage page, double totalBalance)
//   static void setWalletCredit(NewRechargePaymnetPage page, double walletCredit)
//   static void setConvenienceFee(NewRechargePaymnetPage page, double convenienceFee)
//   static void setTaxAmount(NewRechargePaymnetPage page, double taxAmount)
//   static void setTaxableAmount(NewRechargePaymnetPage page, double taxableAmount)
//   public void fetchPaymentDetails()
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
    private androidx.activity.result.a_2 activityResultLauncher;
    RelativeLayout amountLayout;
    private String selectedGateway;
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
    private String currencySymbol;
    RecyclerView methodsRecycler;
    CardView otherMethodsCard;
    private String paymentOrderId;
    RecyclerView failedRecycler;
    private NestedScrollView scrollView;
    private String paymentSessionId;
    private TextView planPriceText;
    private TextView totalLabelText;
    private ProgressBar progressBar;
    private String paymentSignature;
    private TextView planNameText;
    private TextView totalAmountText;
    private TextView emptyStateText;
    private TextView planValidityText;
    private ImageView infoIcon;
    private TextView autoDebitInfoText;
    private TextView planDescText;
    private LinearLayout autoDebitLayout;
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
    private ConstraintLayout bannerLayout;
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
    private LinearLayout contentLayout;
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
    private AnalyticsTracker analyticsTracker;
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
    private LinearLayout taxComponentsContainer;
    /**
     * These lists are final, so the list objects are never replaced; anything holding one of them
     * keeps seeing the current contents.
     */
    private final ArrayList paymentMethodList = new ArrayList<>();
    private final ArrayList recommendedMethods = new ArrayList<>();
    private final ArrayList upiMethods = new ArrayList<>();
    private final ArrayList cardMethods = new ArrayList<>();
    private String selectedMethod = "";
    private String selectedMethodType = "";
    double enteredAmount = 0.0;
    boolean couponApplied = false;
    private final ArrayList failedPaymentList = new ArrayList<>();
    String customerName = "";
    String customerEmail = "";
    String customerPhone = "";
    long paymentId = 0L;
    long billAmount = 0L;
    long gatewayId = 0L;
    boolean autoDebitActive = false;
    boolean isTrial = false;
    private boolean isProcessing = false;
    String orderId = "";
    String phoneNumber = "";
    String countryCode = "+1";
    private double walletAmount = 0.0;
    private long defaultPaymentType = 2L;
    private String paymentMethodType = "NON_METHOD";
    private int paymentMethodIndex = 0;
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
    private String lastOrderId = "";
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
    private int pollCount;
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
    private String subscriptionId;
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
    private boolean isCashbackApplied;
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
    private double gstPercent;
    private double taxableAmount;
    private TaxInfoDomain taxInfo;
    private double totalBalance;
    private double walletCredit;
    private double convenienceFee;
    String cashbackTitle;
    String cashbackMessage;
    private boolean showCashbackPopup;
    private CouponCardDomain couponCard;
    private boolean isGstVisible;
    private boolean isRefundFlow;
    private boolean isRetryFlow;
    private int retryCount;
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
        subscriptionId = "";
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
                                    setPayuTxnId(NewRechargePaymnetPage.this, result.getCheckoutSessionId());
                                    setGstAmount2(NewRechargePaymnetPage.this, result.getAmount());

                                    // When the percentage is absent, this block is skipped and the
                                    // four values set here keep whatever they held before.
                                    if (data.getDiscountPercentage() != null) {
                                        double discountPercentage = result.getDiscountPercentage();
                                        // Set to true only for a strictly positive discount, so
                                        // 0.0 gives false.
                                        setPaymentInProgress2(NewRechargePaymnetPage.this, discountPercentage > 0.0);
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
                                        setTaxAmount(NewRechargePaymnetPage.this, result.getGstInfo().getPercentage());
                                        setTaxableAmount(NewRechargePaymnetPage.this, result.getGstInfo().getAmount());
                                        // getServiceFee is read after the two tax setters above
                                        // have run.
                                        setGstAmount(NewRechargePaymnetPage.this, getServiceFee(NewRechargePaymnetPage.this));
                                    }

                                    if (data.getCouponInfo() != null) {

                                        if (data.getCouponInfo().getCouponDetails() != null) {
                                            setPendingRechargeId(NewRechargePaymnetPage.this, result.getCouponInfo().getCouponDetails().getId());
                                            setTotalBalance(NewRechargePaymnetPage.this, result.getCouponInfo().getCouponDetails().getValue());
                                        }

                                        // The coupon message must be non-null here, since isEmpty
                                        // is called on it. A toast appears only for an invalid
                                        // coupon that has a non-empty message.
                                        if (!result.getCouponInfo().isValid() && !result.getCouponInfo().getMessage().isEmpty()) {
                                            Utilities.showShortToast(NewRechargePaymnetPage.this, result.getCouponInfo().getMessage());
                                        }
                                    }

                                    if (data.getCashbackPopupInfo() != null) {
                                        // These are stored directly on the fields before the flag
                                        // is raised, so whatever reacts to the flag finds title
                                        // and message already set.
                                        cashbackTitle = result.getCashbackPopupInfo().getTitle();
                                        cashbackMessage = result.getCashbackPopupInfo().getMessage();
                                        setPaymentInProgress(NewRechargePaymnetPage.this, true);
                                    }

                                    // Applied unconditionally, so a response without a coupon card
                                    // passes whatever the mapper returns.
                                    setBillingCallback(NewRechargePaymnetPage.this, result.getCouponCard());
                                    setRefreshing(NewRechargePaymnetPage.this, result.isCouponInputTextDisabled());

                                    // setPaymentAwaiting(true) is called inside this block. If
                                    // isPaymentAwaiting reports that flag, the place of supply is
                                    // applied at most once, and later responses leave the first
                                    // one in place.
                                    if (data.getPlaceOfSupply() != null && !isPaymentAwaiting(NewRechargePaymnetPage.this)) {
                                        PlaceOfSupplyDomain placeOfSupply = result.getPlaceOfSupplyDomain();

                                        // With a blank selected state nothing in this block
                                        // applies. That includes the place-of-supply value and the
                                        // warrant text.
                                        if (!Utilities.isNullOrBlank(placeOfSupply.getSelectedState())) {

                                            // A blank value leaves the previously stored pending
                                            // order reference untouched, while the selected state
                                            // below is still stored.
                                            if (!Utilities.isNullOrBlank(placeOfSupply.getPlaceOfSupplyValue())) {
                                                setPendingOrderRef(NewRechargePaymnetPage.this, placeOfSupply.getPlaceOfSupplyValue());
                                            }
                                            setRazorpayOrderId(NewRechargePaymnetPage.this, placeOfSupply.getSelectedState());
                                            setPaymentAwaiting(NewRechargePaymnetPage.this, true);

                                            // Either view may be null. The text is shown only when
                                            // both exist and a pending payment method has been
                                            // set.
                                            if (billingStateView != null
                                                    && placeOfSupplyContainer != null
                                                    && !Utilities.isNullOrBlank(getPendingPaymentMethod(NewRechargePaymnetPage.this))) {

                                                applyOfferText(
                                                        NewRechargePaymnetPage.this,
                                                        billingStateView,
                                                        getPendingPaymentMethod(NewRechargePaymnetPage.this),
                                                        getPendingOrderRef(NewRechargePaymnetPage.this)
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
                                    dispatchPaymentEvent(NewRechargePaymnetPage.this, result);
                                    reloadTransactionStatus(NewRechargePaymnetPage.this);
                                    resetPaymentState(NewRechargePaymnetPage.this);
                                    resumePaymentCheck(NewRechargePaymnetPage.this);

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
}
