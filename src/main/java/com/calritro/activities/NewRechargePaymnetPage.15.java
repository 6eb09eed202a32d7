package com.calritro.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calritro.adapters.NewPaymentFailedAdapter;
import com.calritro.atPayments.models.PlatformFeeDto;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.payments.BottomSheetCallbackPlaceOfSupply;
import com.calritro.utils.Utilities;
import com.razorpay.Checkout;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.addresselement.AddressLauncher;

import com.calritro.utils.AnalyticsLogger;
import dagger.hilt.android.AndroidEntryPoint;
import java.util.ArrayList;

import me.c_2;
import me.f_2;
import me.h_2;
import org.json.JSONException;
import org.json.JSONObject;
import app.payments.UpiAppDetector;

/**
 * Recharge payment screen: it reads the flow settings from the launching intent, starts checkout
 * or the method list, sends the chosen gateway's result to verification, and stores the last used
 * gateway.
 */
@AndroidEntryPoint
public class NewRechargePaymnetPage extends BaseActivity2 implements View.OnClickListener, NewRechargeAdapter.sendPaymentDetails, NewRechargeAdapter.paymentSelected, NewPaymentFailedAdapter.sendPaymentDetails, NewPaymentFailedAdapter.paymentSelected, BottomSheetCallbackPlaceOfSupply {

    /**
     * Static, so one value is shared by every instance; onCreate sets it back to true each time
     * the screen is created.
     */
    public static boolean paymentPollingEnabled = true;
    private final ArrayList failedPaymentList = new ArrayList<>();
    CleverTapAPI cleverTap;
    String paymentMethod = "";
    String selectedPaymentLabel = "";
    FirebaseAnalytics firebaseAnalytics;
    private double deliveryCharge, donationAmount, donationAmountInr;
    private boolean isAtCredits, isUpiRecurring, isPaymentFromChat = false, isGstVisible, isAtCreditsFlow, hasCreditsDues, activatePayLater, isCouponApplied, isCouponApplied3, hasSubscriptionSku, isCashbackApplied = false, hasGst = true, hasSavedAmount, isDefaultAmount, hasGstIndia = true;
    String orderId4 = "";
    private String productName;
    private long fixedMinuteOfferId, cashfreeId, physicalDonationProductId;
    private long consultantId, subscriptionId;
    private Long skuId;
    /**
     * Gateway id that is saved and used for payment. It starts at 2 and keeps its previous value
     * when selectPaymentGateway matches no index.
     */
    private long defaultPaymentType = 2;
    private boolean isCouponValid;
    private boolean isCouponApplied2;
    private int paymentMethodIndex = 0;
    private double rechargeAmount = 0.0;
    private long isFirstRecharge = 0;
    private long checkoutGatewayId = 0;

    private long paytmAmount = 0;

    private long failedViewFlag = 0;
    private long userId;
    private String orderId3 = "";
    private long addressGatewayId;
    private long cashbackAmount2;
    private int gstIndiaNumber;
    private double couponPercent = 0.0;
    private String cancelReason = "";
    private long expiryTimestamp;
    private String promoCode3;
    private double finalAmount;
    private double baseAmount;
    private double amount2;
    private long easebuzzId;
    private String orderId;
    private String currentStateAbbr;
    private double gstPercent;
    private long lastResumeTime;
    private double gstRate;
    private PlatformFeeDto platformFee;
    private String membershipType, timeZone;
    private String snackMessage;
    private Toolbar toolbar;
    private TextView headerText;
    private String promoCode;
    private String membershipTypeToBuy;
    private ApiEndPointInterface apiService, apiService2;
    private h_2 analyticsTracker;
    private String couponName;
    private String billingEmail;
    private long creditsGatewayId;
    private long dodoAmount;
    private String flowType;
    private ActivityResultLauncher paymentResultLauncher;
    private LinearLayout contentLayout;
    private ProgressBar progressBar;
    private TextView emptyStateText;
    private TextView cardLabel;
    private NestedScrollView scrollView;
    private RelativeLayout cardLayout2, gstLayout, gstLayoutNew2;
    private TextView cashbackText;
    private TextView discountTextView;
    private TextView convenienceFeeText, discountAmountText, discountLabelText;
    private TextView balanceText, balanceText2;
    private AddressLauncher addressLauncher;
    PaymentSheet paymentSheet;
    TextView billingStateView;
    FrameLayout placeOfSupplyContainer;
    TextView taxInfoText;
    LinearLayout taxComponentsContainer;
    private ImageView addressIcon, arrowImage, closeIcon, cardIcon;
    private RelativeLayout discountLayout;
    private LinearLayout anchorView;
    private PopupWindow popupWindow;
    private PackageManager packageManager;
    private Dialog progressDialog;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_recharge_payment_page);

        if (Build.VERSION.SDK_INT <= 34) {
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
        cardLayout2 = findViewById(R.id.gst_rl_new);
        gstLayoutNew2 = findViewById(R.id.gst_rl_new2);
        discountLabelText = findViewById(R.id.gst_heading);
        cashbackText = findViewById(R.id.gstTv);
        convenienceFeeText = findViewById(R.id.gstTv2);
        discountAmountText = findViewById(R.id.gst);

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
        analyticsTracker.b(true);
        analyticsTracker.e(new c_2().i("Action").h("Share").d());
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
                        Utilities.showMessage(this, "Something went wrong");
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
                    Utilities.showMessage(this, "Not a valid link.");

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
        analyticsTracker.j(getString(R.string.ga_iden) + "_wallet recharge screen");
        analyticsTracker.e(new f_2().d());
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

}
