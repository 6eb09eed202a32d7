/*
 * Builds and shows a quick-recharge bottom sheet for topping up a wallet, then passes the chosen
 * amount and payment method to PaymentHelperActivity. The work runs as a chain of network calls,
 * each started from the previous one's success callback. Payment methods are loaded first, then
 * the recharge amount options, then the wallet balance, then the checkout details. After that the
 * dialog is built. Amount, tax, discount, place-of-supply and platform-fee values sit in fields
 * that the chain, the dialog and the PaymentResponseCallback accessors all read and write. The
 * host context must implement OnPaymentSuccess, which is told when the payment activity returns
 * RESULT_OK.
 */
package com.calritro.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.beldatix.calritro.R.id;
import com.bumptech.glide.Glide;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.calritro.adapters.QuickRechargeAdapter;
import com.calritro.atPayments.PaymentHelperActivity;
import com.calritro.atPayments.models.DirectCheckoutRequestDto;
import com.calritro.atPayments.models.PaymentCheckoutData;
import com.calritro.atPayments.models.PaymentCheckoutResponseDto;
import com.calritro.atPayments.models.ResponseListener;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.models.AppPrefs;
import com.calritro.models.PaymentDetails;
import com.calritro.models.AddMoney.AddMoneyModel;
import com.calritro.models.AddMoney.Datum;
import com.calritro.models.AddMoney.PlatformFeeDto;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.TaxInfoHelper;
import com.calritro.utils.Utilities;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.PaymentSheetResult;
import com.stripe.android.paymentsheet.addresselement.AddressDetails;
import com.stripe.android.paymentsheet.addresselement.AddressLauncher;
import com.stripe.android.paymentsheet.addresselement.AddressLauncherResult;

import app.payments.PaymentDtoMappers;
import app.payments.BottomSheetResult;
import app.payments.StateSelectionBottomSheetFragment;
import com.calritro.payments.BottomSheetCallbackPlaceOfSupply;
import app.payments.UpiAppDetector;
import app.recharge.domain.PaymentCheckoutDataDomain;
import app.recharge.domain.PlaceOfSupplyDomain;
import app.recharge.domain.TaxInfoDomain;
import app.wallet.widget.WidgetConfig;

import logging.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calritro.utils.AnalyticsLogger;

/**
 * The fragment's own view holds only the container and the loading animation. The recharge UI is a
 * separate BottomSheetDialog that showRechargeDialog builds each time the chain reaches its end.
 */
public class QuickRechargeBottomSheetFragment extends Fragment {

    /* ==================== PAYMENT RESULT STATE ==================== */
    private static String statusCompleted = "COMPLETED";
    private static String statusFailed = "FAILED";

    /* ==================== LAST USED PAYMENT DETAILS ==================== */
    private String lastPaymentMethodName = "";
    private String lastPaymentMethodType = "";

    // CONFIGURATION
    private String paymentFailureMessage;

    // State Variables
    private String paymentReference = "";
    private String paymentIntentId = "";
    /**
     * This is the client secret handed to PaymentSheet.presentWithPaymentIntent once a billing
     * address has been collected. It starts empty.
     */
    private String clientSecret = "";

    // Listeners & Launchers
    PaymentSheet paymentSheet;
    /**
     * Created in onViewCreated together with paymentSheet, so both result callbacks are registered
     * before the fragment starts.
     */
    private AddressLauncher addressLauncher = null;

    /**
     * This is the request code for PaymentHelperActivity. onActivityResult reacts to this code and
     * no other.
     */
    private static int paymentRequestCode = 24;

    /* ==================== PAYMENT METHOD STATE ==================== */
    private String lastPaymentMethodId = "";

    private final String TAG = "PaymentBottomSheet";
    /**
     * Holds -1 when the "userdetail" preferences have no "id". The value goes into every request
     * URL as is.
     */
    private long userId = -1;
    private String fromSource;
    /**
     * Holds whichever add-money observable was built last. It is a raw type, so each onNext casts
     * its item to AddMoneyModel.
     */
    private Observable rechargeObservable;

    /* ==================== PAYMENT SESSION STATE ==================== */
    private String paymentStatusReason = "";
    private long lastWalletId = 0;
    private long lastPaymentId = 0;
    private long lastOrderId = 0;
    private long lastTransactionId = 0;
    private String orderNote="";

    private static String publishableKey;
    private static String secretKey;

    private String mobileNumber="";
    private String countryCode="+1";
    private String customerEmail="";
    private String customerName="";
    private String orderReference="";
    private String walletId="";
    String sourceTag="";
    private String paymentGatewayIdentifier="";
    private String  currencyCode="";
    private String gatewayName="";


    /**
     * The -1 sentinel makes parsePaymentMethodArray load the general recharge options. Any other
     * value loads the consultant-specific list.
     */
    private long consultantId = -1;
    private boolean isOfferV3;
    private String paymentMethodLabel="",selectedMethodName="";
    private long selectedGatewayId =0;
    private long paymentType=2,selectedTypeId=-1;


    private boolean isCustomRechargeAmount;

    private boolean fromR1;

    String customerContactName="";
    private String upiPackageName="";
    /**
     * The dialog shows and pays with only the first element of this list. The recharge buttons
     * refuse to proceed while it is empty.
     */
    private final ArrayList<PaymentDetails> paymentMethods = new ArrayList<>();

    /**
     * upiMethods collects entries whose category is "UPI", and allMethods collects every parsed
     * entry. parsePaymentMethodArray uses both to decide what paymentMethods holds.
     */
    private final ArrayList<PaymentDetails> upiMethods = new ArrayList<>();
    private final ArrayList<PaymentDetails> allMethods = new ArrayList<>();
    private String paymentCurrency="";
    private double totalBillAmount;
    private double taxAmount;
    private String transactionReference="";
    private int sessionState=0;
    private String lastErrorMessage="";
    private long lastUpdateTime=0;
    private long lastRequestId=-1;
    private String offerDescription="";
    private long offerId=0;
    private boolean hasPlaceOfSupply;
    private TaxInfoDomain taxInfo;
    /**
     * When this list is non-empty, the dialog shows an itemized bill list in place of the GST and
     * total rows.
     */
    private List taxComponents = new ArrayList<>();

    private int maxRetries=0;

    /* ==================== UPI STATE ==================== */
    private String upiId="";
    /**
     * allRechargeOptions is the server list. displayedRechargeOptions is the filtered list, capped
     * at three entries, that backs the amount grid adapter.
     */
    private ArrayList<Datum> allRechargeOptions = new ArrayList<>(), displayedRechargeOptions =  new ArrayList<>();

    /**
     * This is the 18% figure computed when GST is waived in the India time zone. It is kept apart
     * from gstAmount, which feeds the bill and the payment.
     */
    private double gstOnAmount = 0;
    private long gatewayTypeId = 0;

    /**
     * This is the server's GST design value. When GST is waived, a value of 1 shows the GST amount
     * struck through, and any other value hides the GST row.
     */
    private int gstPaidBy;

    /* ==================== CALLBACKS & SESSION ==================== */
    private OnPaymentSuccess paymentSuccessListener;

    // Payment / Integration
    private ApiEndPointInterface apiService;
    /**
     * This service is built on the payment Retrofit instance and is used only for the direct
     * checkout calls. apiService serves the add-money lists.
     */
    private ApiEndPointInterface paymentApiService;
    private FirebaseAnalytics analytics;
    /**
     * Holds every Rx subscription this fragment starts, so onDestroy can cancel them together. The
     * Volley requests are not tracked here.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    /* ==================== AMOUNT STATE ==================== */
    private double availableBalance = 0;
    /**
     * When this is greater than zero, only recharge options at or above it are offered in the
     * general list.
     */
    private double requiredBalance;
    private int selectedIndex = 0;
    private boolean isUpiSelected = false;
    private SharedPreferences userPrefs;
    /**
     * Read from the arguments. It picks which blocks of the dialog are visible (0 to 3) unless the
     * paid-source preference overrides it.
     */
    private int quickRechargeDesign;

    private LottieAnimationView loadingAnimation;

    /**
     * This is boxed, so it stays null until an argument, the options response or the checkout
     * response sets it.
     */
    private Boolean isDiscountAvailable;
    private double discountPercent;
    BottomSheetDialog bottomSheetDialog;

    /**
     * rechargeAmount is the whole-number amount being bought. finalAmount is what the user pays
     * once GST and the platform fee are added.
     */
    private int rechargeAmount;
    private double finalAmount,walletAmount = 0;

     private LinearLayout bottomSheetLayout;
    private String timeZone;
    private final int taxModeNone = 0;
    private final int taxModeAbsorbed = 1;
    private final int taxModeCharged = 2;
    private final int taxModeSplit = 3;

    /**
     * Holds the GST value shown in the bill and sent to the payment screen through
     * WidgetConfig.setWeight. The checkout response or the India-time-zone rule in
     * showRechargeDialog sets it.
     */
    private double gstAmount = 0;

    /**
     * These come from the payment-methods response's "fallBackMethod" object. They reach the
     * payment screen through WidgetConfig.setPosition and setPriority.
     */
    long fallBackTypeId = 0;
    long fallBackGatewayId = 0;
    private String paymentMethodName="";

    /*
     * ---- CHECKOUT / TAX / BILLING ----
     */

    private String paymentMethodKey="";
    private CleverTapAPI cleverTap;
    private boolean isGstWaived = false;
    private boolean isAddressRequired = false;
    /**
     * When true, a shared loader was left up by the caller. Every failure path, and the point
     * where the dialog is shown, must dismiss it.
     */
    private boolean keepShowingLoading = false;
    private AddressDetails addressDetails = null;
    private String userTimeZone;
    private String stateTemplate = "";

    private String consentHtml = "";
    private boolean isBillingAddressPresent = false;
    private int retryCount = 0;
    private long paymentSessionId = 0;
    private String gatewayLogoUrl = "";
    private boolean isProcessing = false;


    /**
     * Non-null only when the options response carried a platform-fee object. It controls the
     * platform-fee row and is forwarded when the user changes gateway.
     */
    private PlatformFeeDto platformFee;
    private final ArrayList<Datum> rechargeAmountOptions = new ArrayList<>();

    /**
     * The state the user is billed in. It is filled from the checkout place-of-supply data or the
     * state picker and is sent as WidgetConfig.setDeepLink.
     */
    private String billingState = "";

    // Read and written by PaymentResponseCallback and PlaceOfSupplyCallback, which live beside this class.
    static void setFinalAmount(QuickRechargeBottomSheetFragment f, double v) { f.finalAmount = v; }
    static void setTotalBillAmount(QuickRechargeBottomSheetFragment f, double v) { f.totalBillAmount = v; }
    static double getTotalBillAmount(QuickRechargeBottomSheetFragment f) { return f.totalBillAmount; }
    static void setDiscountAvailable(QuickRechargeBottomSheetFragment f, boolean v) { f.isDiscountAvailable = v; }
    /**
     * Takes an int, so callers pass an already truncated percentage.
     */
    static void setDiscountPercent(QuickRechargeBottomSheetFragment f, int v) { f.discountPercent = v; }
    static void setTaxAmount(QuickRechargeBottomSheetFragment f, double v) { f.taxAmount = v; }
    /**
     * Returns the stored taxAmount directly; nothing is computed here.
     */
    static double computeGstAmount(QuickRechargeBottomSheetFragment f) { return f.taxAmount; }
    static void setGstAmount(QuickRechargeBottomSheetFragment f, double v) { f.gstAmount = v; }
    static double getGstAmount(QuickRechargeBottomSheetFragment f) { return f.gstAmount; }
    static void setTransactionReference(QuickRechargeBottomSheetFragment f, String v) { f.transactionReference = v; }
    static boolean hasPlaceOfSupply(QuickRechargeBottomSheetFragment f) { return f.hasPlaceOfSupply; }
    static void setPlaceOfSupplyPresent(QuickRechargeBottomSheetFragment f, boolean v) { f.hasPlaceOfSupply = v; }
    static void setBillingState(QuickRechargeBottomSheetFragment f, String v) { f.billingState = v; }
    static String getBillingState(QuickRechargeBottomSheetFragment f) { return f.billingState; }
    static void setStateTemplate(QuickRechargeBottomSheetFragment f, String v) { f.stateTemplate = v; }
    static String getStateTemplate(QuickRechargeBottomSheetFragment f) { return f.stateTemplate; }
    static void setConsentHtml(QuickRechargeBottomSheetFragment f, String v) { f.consentHtml = v; }
    static void setTaxInfo(QuickRechargeBottomSheetFragment f, TaxInfoDomain v) { f.taxInfo = v; }
    static TaxInfoDomain getTaxInfo(QuickRechargeBottomSheetFragment f) { return f.taxInfo; }
    static void setTaxComponents(QuickRechargeBottomSheetFragment f, List v) { f.taxComponents = v; }
    static List getTaxComponents(QuickRechargeBottomSheetFragment f) { return f.taxComponents; }
    static SharedPreferences getUserPrefs(QuickRechargeBottomSheetFragment f) { return f.userPrefs; }
    static int getRechargeAmount(QuickRechargeBottomSheetFragment f) { return f.rechargeAmount; }
    static boolean isGstWaived(QuickRechargeBottomSheetFragment f) { return f.isGstWaived; }
    static int getGstPaidBy(QuickRechargeBottomSheetFragment f) { return f.gstPaidBy; }
    /**
     * Reports whether the options response carried a platform-fee object, without exposing the
     * object itself.
     */
    static boolean hasPlatformFee(QuickRechargeBottomSheetFragment f) { return f.platformFee != null; }
    private String merchantId = "";
    private boolean isNewUser=false;
    /**
     * These fallback texts for the platform-fee info dialog are overwritten from platformFee
     * whenever the dialog is built with a fee present.
     */
    private String platformFeeTitle = "Platform Fee";
    private String platformFeeDescription = "This small fee helps us pay the bills so that we can keep Starline running.";
    private String platformFeeButtonText = "Okay!";
    private double platformFeeActual = 0, platformFeeDiscounted = 0;

    /**
     * Keeps the last non-empty currency symbol from a platform fee. An empty symbol in a later
     * response leaves the previous one in place.
     */
    private String currencySymbol="";

    /**
     * Only logs a fixed message. The status, reference and intent id passed by the Stripe
     * callbacks are not read here.
     */
    public void handlePaymentResult(String status, String reference, String paymentIntentId) {
        Logger.log("verifyPaymentTransactionPopup");
    }

    /**
     * The primary pay button. It pushes the extra R1 event, closes the dialog, then opens the
     * payment screen. The empty check is required because launchPaymentHelper reads
     * paymentMethods.get(0).
     */
    private void onRechargeNowClicked(View view) {

          if(fromR1){
              cleverTap.pushEvent("quick_recharge_click");
          }
            if(!paymentMethods.isEmpty()){
                HashMap<String, Object> mapNew = new HashMap<>();
                mapNew.put("button_name", "recharge_now");
                cleverTap.pushEvent("quick_recharge_bs_click", mapNew);
                if(!isContextUnavailable()) {
                    bottomSheetDialog.dismiss();
                }
                launchPaymentHelper();
            }
            else {
                Toast.makeText(getActivity(), "No payment method available at this movement", Toast.LENGTH_SHORT).show();
            }
    }

    /**
     * The pay button of the alternate design 3 layout. It launches the payment screen before
     * dismissing the dialog and logs the click afterwards.
     */
    private void onRechargeNowSecondaryClicked(View v) {

 if(!paymentMethods.isEmpty()){
     launchPaymentHelper();

     if(!isContextUnavailable()) {
         bottomSheetDialog.dismiss();
     }
     HashMap<String, Object> mapNew = new HashMap<>();
     mapNew.put("button_name", "recharge_now");
     cleverTap.pushEvent("quick_recharge_bs_click", mapNew);
 }
 else {
     Toast.makeText(getActivity(), "No payment method available at this movement", Toast.LENGTH_SHORT).show();
 }

    }

    /**
     * Fragment view creation
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment_bottom_sheet_new, container, false);
    }


    @Override
    public void onStop() {
        // Dismissing here stops the dialog from outliving the visible fragment. Any failure while
        // dismissing is recorded in Crashlytics, not rethrown.
        super.onStop();
        try {
            if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                bottomSheetDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();

             FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize API services
        apiService = ApiEndPointInterface.retrofit
                .create(ApiEndPointInterface.class);

        // This second service targets the payment Retrofit instance. It backs fetchCheckoutDetails
        // and selectRechargeOption.
        paymentApiService = ApiEndPointInterface.paymentRetrofit
                .create(ApiEndPointInterface.class);
    }

    /**
     * Reads the arguments, registers the Stripe callbacks and starts loading the recharge data.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both launchers are created here because their activity-result registration must happen
        // before the fragment reaches the started state.
        paymentSheet = new PaymentSheet(this, this::onPaymentSheetResult);
        addressLauncher = new AddressLauncher(this, this::onAddressResult);
        if(getArguments()!= null && getArguments().containsKey("keepShowingLoading") )
            keepShowingLoading = getArguments().getBoolean("keepShowingLoading",false);



        Bundle bundle = getArguments();
        // The amount argument seeds both rechargeAmount and finalAmount. The payment-methods URL
        // uses this value before the option list replaces it.
        if(getArguments()!= null && getArguments().containsKey("amount") )
        {
            rechargeAmount = bundle.getInt("amount");
            finalAmount=bundle.getInt("amount");
        }
        if(getArguments()!= null && getArguments().containsKey("requiredBalance") )
            requiredBalance = bundle.getDouble("requiredBalance");

        if(getArguments()!= null && getArguments().containsKey("quickRechargeDesign") )
            quickRechargeDesign = bundle.getInt("quickRechargeDesign");

        if(getArguments()!= null && getArguments().containsKey("fromR1") )
            fromR1 = bundle.getBoolean("fromR1");

        if(getArguments()!= null && getArguments().containsKey("isDiscountAvail") )
            isDiscountAvailable = bundle.getBoolean("isDiscountAvail");
        if(getArguments()!= null && getArguments().containsKey("discountPer") )
            discountPercent = bundle.getDouble("discountPer");
        if(getArguments()!= null && getArguments().containsKey("isOfferV3") )
            isOfferV3 = bundle.getBoolean("isOfferV3");





        if(getArguments()!= null && getArguments().containsKey("from") )
            fromSource = bundle.getString("from");

        if(getArguments()!= null && getArguments().containsKey("consultantId") )
            consultantId = bundle.getLong("consultantId");

        // Past this point, preferences and SDK singletons need a live context. Without one the
        // chain is not started and the loader is released.
        if(isContextUnavailable()){
            return;
        }

        bottomSheetLayout = view.findViewById(id.ll_bottom_sheet);
        userPrefs = requireContext().getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        // The same "userdetail" preferences supply the auth header and ids for every later
        // request, so userPrefs must be set before any of them run.
        userId = userPrefs.getLong("id", -1);

        timeZone= userPrefs.getString("user_time_zone","");
        userTimeZone= userPrefs.getString("user_time_zone","");

        analytics = FirebaseAnalytics.getInstance(requireContext());
        cleverTap = CleverTapAPI.getDefaultInstance(requireContext());

        paymentFailureMessage = userPrefs.getString("payment_failure_message", "");
        UpiAppDetector.ensureScanned(getContext());
        loadingAnimation = view.findViewById(id.animation_view);


        // Two independent requests start here. User details only fill contact fields. The
        // payment-methods request is the one that continues the chain to the dialog.
        initPaymentKeys();
        fetchUserDetails();
        fetchPaymentMethods();
    }


    /**
     * On success, the collected address becomes both the default billing details and the shipping
     * details of the PaymentSheet, which is then presented. On cancel or failure, the reason is
     * recorded and a FAILED result is reported.
     */
    private void onAddressResult(AddressLauncherResult result) {
        if (result instanceof AddressLauncherResult.Succeeded) {
            AddressDetails address = ((AddressLauncherResult.Succeeded) result).getAddress();
            this.addressDetails = address;

            PaymentSheet.BillingDetails billingDetails = new PaymentSheet.BillingDetails.Builder()
                    .address(addressDetails.getAddress())
                    .name(addressDetails.getName())
                    .build();

            PaymentSheet.Configuration configuration = new PaymentSheet.Configuration.Builder("Starline")
                    .allowsDelayedPaymentMethods(false)
                    .defaultBillingDetails(billingDetails)
                    .shippingDetails(addressDetails)
                    .build();

            paymentSheet.presentWithPaymentIntent(clientSecret, configuration);

        } else {
            paymentStatusReason = "addressLauncher_got_canceled";
            handlePaymentResult(statusFailed, paymentReference, paymentIntentId);
        }
    }

    /**
     * Maps the three PaymentSheet outcomes to handlePaymentResult. Canceled and Failed each leave
     * their own reason text in paymentStatusReason first.
     */
    private void onPaymentSheetResult(PaymentSheetResult paymentSheetResult) {

        if (paymentSheetResult instanceof PaymentSheetResult.Canceled) {
            paymentStatusReason = "PaymentSheetResult.Canceled";
            handlePaymentResult(statusFailed, paymentReference, paymentIntentId);
        } else if (paymentSheetResult instanceof PaymentSheetResult.Failed) {
            paymentStatusReason = "PaymentSheetResult.Failed";
            handlePaymentResult(statusFailed, paymentReference, paymentIntentId);
        } else if (paymentSheetResult instanceof PaymentSheetResult.Completed) {
            handlePaymentResult(statusCompleted, paymentReference, paymentIntentId);
        }
    }

    /**
     * Picks the live or test key pair from AppConstants.IS_LIVE_MODE. The fields are static, so
     * every instance shares the last pair chosen.
     */
    private void initPaymentKeys() {
        if (AppConstants.IS_LIVE_MODE) {
            publishableKey = AppConstants.LIVE_PUBLISHABLE_KEY;
            secretKey = AppConstants.LIVE_SECRET_KEY;
        } else {
            publishableKey = AppConstants.TEST_PUBLISHABLE_KEY;
            secretKey = AppConstants.TEST_SECRET_KEY;
        }
    }



    /**
     * This is the last network step before the dialog. It asks the checkout API for the current
     * rechargeAmount and copies the server's amounts, discount, GST, session id, place of supply
     * and tax lists into fields. The dialog is shown whether or not the call succeeds.
     */
    private void fetchCheckoutDetails()  {
        Utilities.subscribeResponse(
                TAG,
                disposables,
                paymentApiService.getDirectCheckOutDetails(new DirectCheckoutRequestDto(Double.valueOf(rechargeAmount), "", Long.valueOf(userId), null, null, null)),
                new ResponseListener() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        try {
                            String responseData = response.string();
                            Logger.logFormat("checkout_api_response: %s", responseData);
                            PaymentCheckoutResponseDto dto = new Gson().fromJson(responseData, PaymentCheckoutResponseDto.class);
                            // These early returns still run the finally block. A non-success or
                            // empty response therefore shows the dialog with the values computed
                            // so far.
                            if (dto == null || !"success".equalsIgnoreCase(dto.getStatus())) {
                                return;
                            }
                            PaymentCheckoutData data = dto.getData();
                            if (data == null) {
                                return;
                            }
                            PaymentCheckoutDataDomain domain = PaymentDtoMappers.toPaymentCheckoutResult(dto);

                            // The server's amount and total overwrite the values derived from the
                            // option list.
                            finalAmount = domain.getAmount();
                            totalBillAmount = domain.getTotalFinalAmount();
                            if (data.getDiscountPercentage() != null) {
                                double percentage = domain.getDiscountPercentage();
                                // The percentage is truncated. For example, 12.7 becomes 12 and
                                // marks a discount as available, while 0.4 becomes 0 and clears
                                // it.
                                int discount = (int) percentage;
                                isDiscountAvailable = discount > 0;
                                discountPercent = discount;
                            }
                             if (data.getGstInfo() != null) {
                                taxAmount = domain.getGstInfo().getGstValue();
                                gstAmount = taxAmount;
                            }
                            transactionReference = domain.getCheckoutSessionId();
                            // Place-of-supply data is taken only while hasPlaceOfSupply is false.
                            // Later checkout responses therefore leave the chosen state and
                            // template alone.
                            if (data.getPlaceOfSupply() != null && !hasPlaceOfSupply) {
                                PlaceOfSupplyDomain placeOfSupply = domain.getPlaceOfSupplyDomain();
                                if (placeOfSupply != null) {
                                    if (!Utilities.isNullOrBlank(placeOfSupply.getSelectedState())) {
                                        billingState = placeOfSupply.getSelectedState();
                                    }
                                    if (!Utilities.isNullOrBlank(placeOfSupply.getPlaceOfSupplyValue())) {
                                        stateTemplate = placeOfSupply.getPlaceOfSupplyValue();
                                    }
                                    if (!Utilities.isNullOrBlank(placeOfSupply.getWarrant())) {
                                        consentHtml = placeOfSupply.getWarrant();
                                    }
                                }
                                hasPlaceOfSupply = true;
                            }

                            if (data.getTaxInfo() != null) {
                                taxInfo = domain.getTaxInfo();
                            }
                            // This list is replaced on every successful response. Its emptiness
                            // decides which bill layout showRechargeDialog uses.
                            taxComponents = domain.getRechargeCheckoutDtos();
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        } finally {
                            // Running the dialog from finally means a parsing exception still ends
                            // with the sheet on screen and the loader dismissed.
                            showRechargeDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        FirebaseCrashlytics.getInstance().recordException(throwable);
                        // A failed call still opens the dialog, using the option-derived amounts
                        // and any earlier values.
                        showRechargeDialog();
                    }

                    @Override
                    public void onComplete() {
                    }
                }
        );
    }


    /**
     * Fetches the user's contact details through Volley. Its result does not feed the recharge
     * chain, so its errors only release the loader.
     */
    private void fetchUserDetails() {
        String userDetailsUrl = "";
        try {

            // If encoding fails, the URL stays empty, the failure is recorded and the request is
            // still queued.
            userDetailsUrl = AppConstants.USER_DETAILS_URL + "?userId=" + URLEncoder.encode("" + userId, "UTF-8") + "&appId=" + URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            if (keepShowingLoading)
                LoaderDialogHelper.dismissLoader();

             FirebaseCrashlytics.getInstance().recordException(e);
        }

        Utilities.ignoreConfigValueTwo("url",userDetailsUrl);

        Request stringRequest = new StringRequest(Request.Method.GET,
                userDetailsUrl.trim(), this::parseUserDetails, this::onUserDetailsError) {
            @Override
            public Map<String, String> getHeaders() {
                // The headers are built when Volley sends the request, so they use the auth token
                // and id stored at that moment.
                HashMap<String, String> params = new HashMap();
                params.put("Authorization", userPrefs.getString(AppConstants.AUTHORIZATION_KEY, ""));
                params.put("id", "" + userPrefs.getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", userPrefs.getString("app_version", ""));
                return params;
            }
        };
        // Uses a 60-second timeout, one retry and a backoff multiplier of 1.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void parseUserDetails(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equalsIgnoreCase("success") && jsonObject.has("data") && !jsonObject.isNull("data")) {
                // The "data" value is read back as a string and parsed again, which works because
                // getString returns an object's JSON text.
                JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
                if (dataObject.has("mobile") && !dataObject.isNull("mobile"))
                    mobileNumber = dataObject.getString("mobile");
                if (dataObject.has("countryCode") && !dataObject.isNull("countryCode"))
                    countryCode = dataObject.getString("countryCode");
                // The code is normalized to start with "+". For example, "1" becomes "+1", and
                // "91" becomes "+91" and is then replaced by "+1".
                if (!countryCode.contains("+"))
                    countryCode = "+" + countryCode;
                if (countryCode.equalsIgnoreCase("+91"))
                    countryCode = "+1";
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (keepShowingLoading)
                LoaderDialogHelper.dismissLoader();

             FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void onUserDetailsError(VolleyError error) {
        if (keepShowingLoading)
            LoaderDialogHelper.dismissLoader();
    }

    // Loads the wallet balance, then the checkout details.
    private void fetchWalletAmount() {
        String walletDetailsUrl = null;
        try {
            // Page number and size are both sent as "0" for the wallet endpoint.
            walletDetailsUrl = AppConstants.WALLET_URL + "?userId=" + URLEncoder.encode("" + userId, "UTF-8") + "&pageNo=" + URLEncoder.encode("0", "UTF-8") + "&pageSize=" + URLEncoder.encode("0", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            if (keepShowingLoading)
                LoaderDialogHelper.dismissLoader();
        }

        Request stringRequest = new StringRequest(Request.Method.GET,
                walletDetailsUrl.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The response can arrive after the fragment has detached. This check stops
                    // the chain and releases the loader in that case.
                    if (isContextUnavailable()) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(response);

                    // If the response has no non-null "amount", walletAmount keeps its previous
                    // value, which is 0 on the first load.
                    if (jsonObject.has("amount") && !jsonObject.isNull("amount"))
                        walletAmount = jsonObject.getDouble("amount");
                    // The checkout request starts only after the wallet amount is known, so the
                    // dialog opens with both values set.
                    fetchCheckoutDetails();

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (keepShowingLoading)
                        LoaderDialogHelper.dismissLoader();

                     FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }, this::onWalletAmountError) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap();
                params.put("Authorization", userPrefs.getString(AppConstants.AUTHORIZATION_KEY, ""));
                params.put("id", "" + userPrefs.getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", userPrefs.getString("app_version", ""));
                params.put("Accept-Language", userPrefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }
        };
        // The wallet and payment-methods calls use a 60-second timeout and no retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    private void    fetchPaymentMethods() {
        if(isContextUnavailable()){
            return;
        }
        // The query is assembled by plain concatenation. The amount here is the argument amount,
        // and the installed UPI apps come from the package manager.
        String url = AppConstants.PAYMENT_METHODS_URL + "?userId=" + this.userId + "&appId=" + AppConstants.APP_ID + "&timezone=" + this.timeZone + "&amount=" + this.rechargeAmount + "&businessId=" + AppConstants.BUSINESS_ID + "&userUpiMethods=" + Utilities.getInstalledUpiApps(getActivity().getPackageManager()) +
                "&appVersion=1.1.364&apiVersion=v3";
        Utilities.ignoreConfigValue(url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                response -> parsePaymentMethodsResponse(response), this::onPaymentMethodsError) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap();
                params.put("Authorization", userPrefs.getString(AppConstants.AUTHORIZATION_KEY, ""));
                params.put("id", "" + userPrefs.getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", userPrefs.getString("app_version", ""));
                params.put("Accept-Language", userPrefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    private void onWalletAmountError(VolleyError error) {
        if (keepShowingLoading)
            LoaderDialogHelper.dismissLoader();

    }


    /**
     * Releases the loader first, then shows the Volley error as long as a context is still
     * available.
     */
    private void onPaymentMethodsError(VolleyError error) {
        if (keepShowingLoading)
            LoaderDialogHelper.dismissLoader();

        if(isContextUnavailable()){
            return;
        }

        Utilities.showVolleyError(getContext(), error);
    }

    /**
     * Besides reporting a missing activity or context, this dismisses the loader when
     * keepShowingLoading is set. Callers depend on that side effect when they bail out early.
     */
    private boolean isContextUnavailable() {
        if (getActivity() == null || getContext() ==null) {
            if (keepShowingLoading)
                LoaderDialogHelper.dismissLoader();
            return true;
        }
        return false;
    }


    private void parsePaymentMethodsResponse(String response) {
        if(isContextUnavailable()){
            return;
        }
        try {
            JSONObject mainJsonObject = new JSONObject(response);
            if (mainJsonObject.getString("status").equalsIgnoreCase("success")) {
                // Read once here and forwarded to the payment screen inside WidgetConfig.
                if (mainJsonObject.has("isBillingAddressPresent") && !mainJsonObject.isNull("isBillingAddressPresent"))
                    isBillingAddressPresent = mainJsonObject.getBoolean("isBillingAddressPresent");

                // Each fallback field is optional. Missing values keep their defaults: 0 for the
                // two ids and an empty string for the merchant id.
                if (mainJsonObject.has("fallBackMethod") && !mainJsonObject.isNull("fallBackMethod")) {
                    JSONObject fallbackMethod = mainJsonObject.getJSONObject("fallBackMethod");
                    if (fallbackMethod.has("typeId") && !fallbackMethod.isNull("typeId"))
                        fallBackTypeId = fallbackMethod.getLong("typeId");
                    if (fallbackMethod.has("gatewayId") && !fallbackMethod.isNull("gatewayId"))
                        fallBackGatewayId = fallbackMethod.getLong("gatewayId");
                    if (fallbackMethod.has("mid") && !fallbackMethod.isNull("mid"))
                        merchantId = fallbackMethod.getString("mid");
                }
                // The "data" array is read as a string and parsed again before the per-method
                // loop.
                parsePaymentMethodArray(new JSONArray(mainJsonObject.getString("data")));
            } else {
                if (isContextUnavailable()) {
                    return;
                }
                if (keepShowingLoading)
                    LoaderDialogHelper.dismissLoader();
                // A non-success status stops the chain. The server's "reason" text is shown as a
                // toast.
                Utilities.showShortToast(getContext(), mainJsonObject.getString("reason"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (keepShowingLoading)
                LoaderDialogHelper.dismissLoader();

             FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Turns each method object into a PaymentDetails and rebuilds paymentMethods after every
     * entry. The recharge-options request starts only after the whole array has been read.
     */
    private void parsePaymentMethodArray(JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Empty objects are skipped, so they reach none of the three lists.
                if (jsonObject.length() != 0) {
                    jsonObject.toString();
                    PaymentDetails paymentDetails = new PaymentDetails();
                    // "methodName", "type", "gatewayId" and "typeId" are read with throwing
                    // getters. If any is missing, the loop aborts, the exception is recorded and
                    // no options request is made.
                    paymentDetails.setSubtitle(jsonObject.getString("methodName"));

                    // The setters store the JSON fields under other names. type goes to footnote,
                    // gatewayId to timestamp, description to imageUrl, packageName to category,
                    // offerDescription to ctaLabel, gatewayIdentifier to extraInfo, mid to reason,
                    // isLastUsed to success, isRecommended to visible, category to paymentId,
                    // typeId to expiryTime and icon to title.
                    paymentDetails.setFootnote(jsonObject.getString("type"));

                    paymentDetails.setTimestamp(jsonObject.getLong("gatewayId"));
                    if (jsonObject.has("description") && !jsonObject.isNull("description"))
                        paymentDetails.setImageUrl(jsonObject.getString("description"));
                    else
                        paymentDetails.setImageUrl("");
                    if (jsonObject.has("packageName") && !jsonObject.isNull("packageName"))
                        paymentDetails.setCategory(jsonObject.getString("packageName"));
                    else
                        paymentDetails.setCategory("");

                    if (jsonObject.has("offerDescription") && !jsonObject.isNull("offerDescription"))
                        paymentDetails.setCtaLabel(jsonObject.getString("offerDescription"));
                    else
                        paymentDetails.setCtaLabel("");

                    if (jsonObject.has("gatewayIdentifier") && !jsonObject.isNull("gatewayIdentifier"))
                        paymentDetails.setExtraInfo(jsonObject.getString("gatewayIdentifier"));
                    else
                        paymentDetails.setExtraInfo("");

                    if (jsonObject.has("mid") && !jsonObject.isNull("mid"))
                        paymentDetails.setReason(jsonObject.getString("mid"));
                    else
                        paymentDetails.setReason("");

                    if (jsonObject.has("isLastUsed") && !jsonObject.isNull("isLastUsed"))
                        paymentDetails.setSuccess(jsonObject.getBoolean("isLastUsed"));
                    else
                        paymentDetails.setSuccess(false);

                    if (jsonObject.has("isRecommended") && !jsonObject.isNull("isRecommended"))
                        paymentDetails.setVisible(jsonObject.getBoolean("isRecommended"));
                    else
                        paymentDetails.setVisible(false);

                    if (jsonObject.has("category") && !jsonObject.isNull("category"))
                        paymentDetails.setPaymentId(jsonObject.getString("category"));
                    else
                        paymentDetails.setPaymentId("");

                    paymentDetails.setExpiryTime(jsonObject.getLong("typeId"));

                    if (jsonObject.has("icon") && !jsonObject.isNull("icon"))
                        paymentDetails.setTitle(jsonObject.getString("icon"));
                    else
                        paymentDetails.setTitle("");

                    // A last-used method clears a list that holds only a non-last-used entry, so
                    // last-used entries push out the placeholder picked on an earlier pass.
                    if (paymentDetails.getSuccess()) {
                        if (!paymentMethods.isEmpty() && !paymentMethods.get(0).getSuccess()) paymentMethods.clear();
                        this.paymentMethods.add(paymentDetails);
                    }

                    // Membership here is decided by the "category" field, which is stored as
                    // paymentId.
                    if (paymentDetails.getPaymentId().equals("UPI")) {
                        this.upiMethods.add(paymentDetails);
                    }

                    // Trace for a card marked last used, followed by an unmarked UPI entry. After
                    // the first entry, the list is [card]. After the second, upiMethods is
                    // non-empty, so the list becomes [UPI]. With two unmarked card entries, the
                    // first pass fills the list with [first], and the second pass leaves it
                    // unchanged because it is no longer empty.
                    allMethods.add(paymentDetails);

                    // UPI methods win; otherwise the last used ones, otherwise all methods
                    if (!upiMethods.isEmpty()) {
                        paymentMethods.clear();
                        paymentMethods.addAll(upiMethods);
                    } else if (paymentMethods.isEmpty())
                        paymentMethods.addAll(allMethods);
                }
            }

            // The consultant id from the arguments decides which add-money endpoint supplies the
            // amount grid.
            if (consultantId != -1)
                fetchTeldetraRechargeOptions();
            else
                fetchRechargeAmounts();

        } catch (Exception e) {
            e.printStackTrace();
            if (keepShowingLoading)
                LoaderDialogHelper.dismissLoader();

             FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Loads the general recharge amount list on the io scheduler and handles it on the main
     * thread. It then narrows the list to what the dialog shows and picks the default amount
     * before fetching the wallet balance.
     */
    private void fetchRechargeAmounts() {

        // The user id is sent twice, along with "2" and a fixed list key. The last flag comes from
        // the custom-values preference.
        rechargeObservable = apiService.get_add_money(userPrefs.getString(AppConstants.AUTHORIZATION_KEY, ""),

                String.valueOf(userPrefs.getLong("id", -1)), String.valueOf(userPrefs.getLong("id", -1)),
                userTimeZone, "2", "MINIMUM_BALANCE_QUICK_RECHARGE",
                AppPrefs.Companion.shouldShowCustomValuesInQuickRecharge()
        );
        disposables.add((Disposable) this.rechargeObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {

                    // Runs on the main thread. It returns early if the fragment has lost its
                    // context, because it writes preferences and may show toasts.
                    private void handleRechargeResponse(AddMoneyModel addMoneyModel) {

                        if(isContextUnavailable())
                            return;

                    try {

                        if (addMoneyModel.getStatus().equalsIgnoreCase("success")) {
                            isCustomRechargeAmount = addMoneyModel.isCustomRechargeAmount();
                            // These preference writes happen on every successful response. The
                            // default amount index written here is read back a few lines below.
                            userPrefs.edit().putBoolean("has_gst_india", addMoneyModel.isWaiveGst()).apply();
                            userPrefs.edit().putInt("has_gst_india_number", addMoneyModel.getIsGstDesign()).apply();
                            userPrefs.edit().putInt("quickl_rechage_design", addMoneyModel.getQuickRechargeDesign()).apply();
                            userPrefs.edit().putInt("ammout_value_index", addMoneyModel.getQuickRechargeDefaultSelectedAmountIndex()).apply();

                            new Gson().toJson(addMoneyModel);


                             if (addMoneyModel.getData() != null) {
                                isGstWaived = addMoneyModel.isWaiveGst();
                                gstPaidBy = addMoneyModel.getIsGstDesign();
                                allRechargeOptions = (ArrayList<Datum>) addMoneyModel.getData();
                            }

                             if (addMoneyModel.getPlatformFeeObject() != null) {
                                addMoneyModel.getPlatformFeeObject().toString();
                                platformFee = addMoneyModel.getPlatformFeeObject();

                            }

                            // Options below the required balance are dropped. For example, with
                            // [100, 200, 500, 1000] and a required balance of 150, the list
                            // becomes [200, 500, 1000].
                            if (requiredBalance > 0) {
                                displayedRechargeOptions.clear();

                                for (int i = 0; i < allRechargeOptions.size(); i++) {
                                    if (allRechargeOptions.get(i).getAmount() >= requiredBalance) {
                                        displayedRechargeOptions.add(allRechargeOptions.get(i));
                                    }
                                }
                            }else {
                                // This clears the previous display list, then points the field at
                                // the server list itself. The copy made next breaks that sharing.
                                displayedRechargeOptions.clear();
                                displayedRechargeOptions =  allRechargeOptions;

                            }


                            // At most the first three options are kept, copied into a new list so
                            // that later edits do not touch allRechargeOptions.
                            displayedRechargeOptions = new ArrayList<>(displayedRechargeOptions.subList(0, Math.min(3, displayedRechargeOptions.size())));

                            if (!displayedRechargeOptions.isEmpty()) {
                                int selectedIndex = userPrefs.getInt("ammout_value_index", 0);

                                // A stored index that is -1 or past the end falls back to the
                                // first option. With three options, an index of 5 selects the
                                // first, and an index of 1 selects the second.
                                if (!displayedRechargeOptions.isEmpty() && (selectedIndex >= displayedRechargeOptions.size() || selectedIndex == -1)) {
                                    finalAmount = Utilities.convertAmountRounded(displayedRechargeOptions.get(0).getAmount(), userPrefs);
                                    rechargeAmount = (int) Utilities.convertAmountRounded(displayedRechargeOptions.get(0).getAmount(), userPrefs);
                                } else {
                                    finalAmount = Utilities.convertAmountRounded(displayedRechargeOptions.get(selectedIndex).getAmount(), userPrefs);
                                    rechargeAmount = (int) Utilities.convertAmountRounded(displayedRechargeOptions.get(selectedIndex).getAmount(), userPrefs);
                                }

                            }

                            // The discount shown comes from the first option whatever index was
                            // selected. An empty list makes get(0) throw, which the catch below
                            // records after releasing the loader.
                            discountPercent = displayedRechargeOptions.get(0).getDiscount();
                            if (discountPercent > 0) {
                                isDiscountAvailable = true;
                            }

                            // The chain continues to the wallet balance only on a success status.
                            fetchWalletAmount();
                        } else {
                            if (keepShowingLoading) {
                                LoaderDialogHelper.dismissLoader();
                            }
                            if (addMoneyModel.getReason() != null) {
                                Toast.makeText(QuickRechargeBottomSheetFragment.this.
                                        getContext(), addMoneyModel.getReason(), Toast.LENGTH_SHORT).show();
                            }

                        }

                    } catch (Exception e) {
                        if (keepShowingLoading)
                            LoaderDialogHelper.dismissLoader();

                         FirebaseCrashlytics.getInstance().recordException(new Exception("QuickRechargeBottomSheetFragment getRechargeData " + e));
                    }

                    }

                    // A transport or parsing failure in the stream ends the chain with the loader
                    // released and the error recorded. No dialog is shown.
                    public void onError(Throwable e) {

                        e.printStackTrace();

                        if (keepShowingLoading)
                            LoaderDialogHelper.dismissLoader();
                         FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Each emitted item is handled as an AddMoneyModel.
                    public void onNext(Object o) {
                       handleRechargeResponse((AddMoneyModel) o);
                    }
                }));
    }

    /**
     * The consultant variant of the options load. It sends the consultant id, offer flag, app id
     * and business id, and applies the same preference writes. It selects differently: no
     * required-balance filter and no stored index.
     */
    private void fetchTeldetraRechargeOptions() {


        rechargeObservable = apiService.get_add_money_astolgoer_list(userPrefs.getString(AppConstants.AUTHORIZATION_KEY, ""),

                String.valueOf(userPrefs.getLong("id", -1)), String.valueOf(userPrefs.getLong("id", -1)),
                userTimeZone, "2",
                AppConstants.APP_ID + "",
               false,
                "MINIMUM_BALANCE_QUICK_RECHARGE",

                consultantId,
                isOfferV3, AppConstants.BUSINESS_ID + ""
        );
        disposables.add((Disposable) this.rechargeObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {

                    public void onError(Throwable e) {

                        e.printStackTrace();

                        if (keepShowingLoading)
                            LoaderDialogHelper.dismissLoader();
                         FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onNext(Object o) {
                        handleRechargeResponse((AddMoneyModel) o);
                    }

                    private void handleRechargeResponse(AddMoneyModel addMoneyModel) {

                        if(isContextUnavailable())
                            return;


                        // Unlike the general variant, this handler has no try block, so an
                        // exception thrown here reaches the Rx observer rather than a local catch.
                        if (addMoneyModel.getStatus().equalsIgnoreCase("success")) {
                            isCustomRechargeAmount = addMoneyModel.isCustomRechargeAmount();
                            new Gson().toJson(addMoneyModel);


                            userPrefs.edit().putBoolean("has_gst_india", addMoneyModel.isWaiveGst()).apply();
                            userPrefs.edit().putInt("has_gst_india_number", addMoneyModel.getIsGstDesign()).apply();
                            userPrefs.edit().putInt("quickl_rechage_design", addMoneyModel.getQuickRechargeDesign()).apply();
                            userPrefs.edit().putInt("ammout_value_index", addMoneyModel.getQuickRechargeDefaultSelectedAmountIndex()).apply();

                            if (addMoneyModel.getData() != null) {
                                isGstWaived = addMoneyModel.isWaiveGst();
                                gstPaidBy = addMoneyModel.getIsGstDesign();
                                allRechargeOptions = (ArrayList<Datum>) addMoneyModel.getData();
                            }

                            if (addMoneyModel.getPlatformFeeObject() != null) {
                                addMoneyModel.getPlatformFeeObject().toString();
                                platformFee = addMoneyModel.getPlatformFeeObject();

                            }


                            // The display list becomes the server list itself until it is copied
                            // below.
                            displayedRechargeOptions.clear();
                            displayedRechargeOptions = allRechargeOptions;

                            // Only three or more options continue the chain. With two or fewer,
                            // the loader is released and the wallet, checkout and dialog steps do
                            // not run.
                            if (!displayedRechargeOptions.isEmpty() && displayedRechargeOptions.size()>2) {


                                // The first three options are shown, and the first one fixes the
                                // amount and discount. For example, [99, 199, 499, 999] shows
                                // three buttons and starts at 99.
                                displayedRechargeOptions = new ArrayList<>(displayedRechargeOptions.subList(0,3));


                                finalAmount = Utilities.convertAmountRounded(displayedRechargeOptions.get(0).getAmount(), userPrefs);
                                rechargeAmount = (int) Utilities.convertAmountRounded(displayedRechargeOptions.get(0).getAmount(), userPrefs);
                                discountPercent = displayedRechargeOptions.get(0).getDiscount();

                                if (discountPercent > 0) {
                                    isDiscountAvailable = true;
                                }


                                fetchWalletAmount();
                            } else if (keepShowingLoading) {
                                LoaderDialogHelper.dismissLoader();
                            }


                        } else {

                            if (keepShowingLoading)
                                LoaderDialogHelper.dismissLoader();
                            if (addMoneyModel.getReason() != null) {
                                Toast.makeText(QuickRechargeBottomSheetFragment.this.
                                        getContext(), addMoneyModel.getReason(), Toast.LENGTH_SHORT).show();
                            }

                        }

                        }
                }));
    }

    /**
     * Builds a new BottomSheetDialog from the fields the chain filled. It computes the
     * India-time-zone GST, chooses the bill layout, shows place of supply and consent, picks the
     * visible design blocks, wires the buttons, and finally releases the loader and shows the
     * sheet.
     */
    private void showRechargeDialog() {

        if(isContextUnavailable()){
            return;
        }

        // The recharge source is tagged "QR" only when a first-level source has already been
        // recorded.
        if (!AnalyticsLogger.sourceLevel1.isEmpty())
            AnalyticsLogger.setRechargeSource("QR");
        Context context = requireActivity();

        bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        // Inflated without a parent because the view is handed to the dialog with setContentView
        // at the end.
        final View dialogView = ((LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_quick_recharge, null);


        ImageView canelIv = dialogView.findViewById(id.canelIv);
        CardView walletCard = dialogView.findViewById(id.walletCard);
        TextView walletAmountTv = dialogView.findViewById(id.wallet_amount);
        TextView amountTv = dialogView.findViewById(id.amountTv);
        TextView gatewayNameTv = dialogView.findViewById(id.tvPaymentGateway);

        RelativeLayout changeRv = dialogView.findViewById(id.changeRL);
        RecyclerView walletRv = dialogView.findViewById(id.walletRv);

        RelativeLayout payRv = dialogView.findViewById(id.payRL);


        RelativeLayout platfromFeeRl = dialogView.findViewById(id.platfromFeeRL);
        TextView platformFeeKey = dialogView.findViewById(id.platfromfeeTv);
        TextView platformFeeActualTv = dialogView.findViewById(id.platfromfeeDiscount);
        TextView platformFeeDiscountedTv = dialogView.findViewById(id.platfromfeeActual);
        ImageView platformFeeInfoIv = dialogView.findViewById(id.platfromfeeIv);

        // With a fee present, its row shows both the discounted and the actual amount, and the
        // info dialog texts are replaced by the fee's own.
        if (platformFee != null) {
            platfromFeeRl.setVisibility(View.VISIBLE);
            if (platformFee.getCurrencySymbol() != null &&
                    !platformFee.getCurrencySymbol().equalsIgnoreCase("")) {
                currencySymbol= platformFee.getCurrencySymbol();

            }
            platformFeeKey.setText(platformFee.getKeyName());
             // The discounted fee is stored in a field because the GST branch below adds it to
             // finalAmount.
             platformFeeDiscounted = platformFee.getDiscountedAmount();
            platformFeeDiscountedTv.setText(Utilities.formatDecimalWithPrefix(platformFeeDiscounted, userPrefs, currencySymbol));
             platformFeeActual = platformFee.getActualAmount();
            platformFeeActualTv.setText(Utilities.formatDecimalWithPrefix(platformFeeActual, userPrefs, currencySymbol));
            platformFeeTitle = platformFee.getKeyName();
            platformFeeDescription = platformFee.getDescription();
            platformFeeButtonText = platformFee.getInfoClosingButton();
        } else {
            platfromFeeRl.setVisibility(View.GONE);
        }

        AtomicBoolean hasGst = new AtomicBoolean(false);
        // In the Asia/Calcutta zone, a missing "has_gst" preference counts as true. Elsewhere it
        // counts as false, although only the India branch below reads it.
        if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
            hasGst.set(userPrefs.getBoolean("has_gst", true));

        } else {
            hasGst.set( userPrefs.getBoolean("has_gst", false));
        }

        if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
            if (isGstWaived) {
                // When GST is waived, the user pays the recharge plus the discounted fee. For
                // example, 100 + 5 gives 105, while gstOnAmount records 18.
                gstOnAmount = 18.0 * rechargeAmount / 100.0;
                this.finalAmount = rechargeAmount + (platformFeeDiscounted);

            } else {

                if (hasGst.get()){
                    // When GST is charged, it is 18% of the recharge. For example, a 100 recharge
                    // with a fee of 5 gives 18 GST and a finalAmount of 123, replacing the
                    // checkout value.
                    gstAmount = 18.0 * rechargeAmount / 100.0;
                    this.finalAmount = rechargeAmount + gstAmount  + (platformFeeDiscounted);
                }
                else {
                    // With GST off in this zone, finalAmount keeps the checkout figure, and only
                    // the GST shown is zeroed.
                    gstAmount = 0;
                }


            }
        }


        // The fee label and its info icon open the same dialog.
        platformFeeKey.setOnClickListener(this::onPlatformFeeClicked);
        platformFeeInfoIv.setOnClickListener(this::onPlatformFeeInfoClicked);


        RelativeLayout billRl = dialogView.findViewById(id.billRL);
        RelativeLayout totalbillRl = dialogView.findViewById(id.totalBillRL);

        TextView totalBill = dialogView.findViewById(id.totalBillTv);
        ImageView RLArrow = dialogView.findViewById(id.totalBillArrowIv);
        RelativeLayout rechargeRl = dialogView.findViewById(id.rechargeDescRL);

        TextView gstTv = dialogView.findViewById(id.gstHeadingTv);
        TextView finalGstAmount = dialogView.findViewById(id.rechargeAmountTv);
        TextView gstAmountTv = dialogView.findViewById(id.gstAmountTv);
        LinearLayout taxComponentsContainer = dialogView.findViewById(id.taxComponentsContainer);
        TextView billingStateTextView = dialogView.findViewById(id.billingStateTextView);
        TextView userConsentOfPlaceOfSupply = dialogView.findViewById(id.userConsentOfPlaceOfSupply);
        FrameLayout placeOfSupplyView = dialogView.findViewById(id.placeOfSupplyView);
        ImageView openStateSelectionBottomSheet = dialogView.findViewById(id.ic_open_state_selection_bottom_sheet);


        TextView totalAmountTv = dialogView.findViewById(id.totalAmountTv);
        TextView grandTotalHeadingTv = dialogView.findViewById(id.grandTotalHeadingTv);

        LinearLayout billItemsContainer = dialogView.findViewById(id.dynamicBillContainer);


        View finalAmountTv = dialogView.findViewById(id.rechargeHeadingTv);


        ImageView LHArrow = dialogView.findViewById(id.rechargeDescArrowIv);


        RelativeLayout quickrechargelayout1 = dialogView.findViewById(id.quickRechargeRL1);
        RelativeLayout quickrechargelayout2 = dialogView.findViewById(id.quickRechargeRL2);
        ImageView cancelIv1 = dialogView.findViewById(id.crossIV);
        TextView gatewayNameTv1 = dialogView.findViewById(id.tvPaymentGateway1);
        RelativeLayout payRv1 = dialogView.findViewById(id.payRL1);
        TextView amountTv1 = dialogView.findViewById(id.amountTv1);
        RelativeLayout changeRv1 = dialogView.findViewById(id.changeRL1);
        TextView cashbackText = dialogView.findViewById(id.cashbackTv);
        ImageView gatewayiv = dialogView.findViewById(id.gatewayIcon);

        // The dialog opens with the collapsed total-bill row, and the detailed recharge row is
        // hidden until the user expands it.
        totalbillRl.setVisibility(View.VISIBLE);
        rechargeRl.setVisibility(View.GONE);


        // Tapping an amount re-runs checkout for that amount, and PaymentResponseCallback
        // refreshes these views. The trailing 2 is passed to the adapter unchanged.
        QuickRechargeAdapter quickRechargeAdapter = new QuickRechargeAdapter(getContext(), displayedRechargeOptions, datum -> selectRechargeOption(
                totalBill,
                amountTv,
                finalGstAmount,
                finalAmountTv,
                gstTv,
                gstAmountTv,
                totalAmountTv,
                grandTotalHeadingTv,
                platfromFeeRl,
                taxComponentsContainer,
                billItemsContainer,
                datum
        ), 2);
        totalBill.setText("Total Bill " + Utilities.formatCurrencyIso(totalBillAmount, userPrefs));
        // When the checkout response carried line items, they replace the recharge, GST, total and
        // platform-fee rows entirely, drawn with the GST heading's text style.
        if (!taxComponents.isEmpty()) {

            finalGstAmount.setVisibility(View.GONE);
            if (finalAmountTv != null) {
                finalAmountTv.setVisibility(View.GONE);
            }
            if (gstTv != null) {
                gstTv.setVisibility(View.GONE);
            }
            gstAmountTv.setVisibility(View.GONE);
            totalAmountTv.setVisibility(View.GONE);
            if (grandTotalHeadingTv != null) {
                grandTotalHeadingTv.setVisibility(View.GONE);
            }
            platfromFeeRl.setVisibility(View.GONE);

            TaxInfoHelper.hideLayout(taxComponentsContainer);

            if (billItemsContainer != null && gstTv != null) {
                TaxInfoHelper.populateInfoList(getContext(),
                        billItemsContainer,
                        taxComponents,
                        gstTv.getTextSize(),
                        gstTv.getCurrentTextColor(),
                        gstTv.getTypeface(),
                        (infoTitle, infoDesc, mValue) -> showTaxInfoMessage(infoTitle, infoDesc, mValue)
                );
            }

        } else {

            // Without line items, the dynamic list is emptied and the total row shows the checkout
            // total.
            if (billItemsContainer != null) {
                billItemsContainer.setVisibility(View.GONE);
                billItemsContainer.removeAllViews();
            }
            totalAmountTv.setVisibility(View.VISIBLE);
            if (grandTotalHeadingTv != null) grandTotalHeadingTv.setVisibility(View.VISIBLE);

            totalAmountTv.setText(Utilities.formatCurrencyIso(totalBillAmount, userPrefs));

            if (isGstWaived) {
                // With a waived GST and a design value of 1, the would-be GST is shown struck
                // through with the "paid by" heading.
                if (gstPaidBy == 1) {

                    if (gstTv != null) {
                        gstTv.setText(R.string.gst_paid_by);
                    }
                    gstAmountTv.setBackground(getResources().getDrawable(R.drawable.strike_line_red));

                    gstAmountTv.setText(Utilities.formatCurrencyIso(gstAmount, userPrefs));

                } else {
                    if (gstTv != null) {
                        gstTv.setVisibility(View.GONE);
                    }
                    gstAmountTv.setVisibility(View.GONE);
                }

            } else {
                if (gstTv != null)
                    gstTv.setText("GST (18%)");

                gstAmountTv.setText(Utilities.formatCurrencyIso(gstAmount, userPrefs));
            }

            // Outside the Indian time zone, the GST row is hidden whatever branch set its text.
            if (!AppPrefs.Companion.isIndianTimeZone()) {
                if (gstTv != null) {
                    gstTv.setVisibility(View.GONE);
                }
                gstAmountTv.setVisibility(View.GONE);
            }

            // A valid tax-info object replaces the GST row with its own rows in
            // taxComponentsContainer. The container is hidden if the heading view is missing.
            if (TaxInfoHelper.isValid(taxInfo)) {
                if (gstTv != null) {
                    gstTv.setVisibility(View.GONE);
                }
                gstAmountTv.setVisibility(View.GONE);
                if (gstTv != null) {
                    TaxInfoHelper.populateTaxInfo(
                            getContext(),
                            taxComponentsContainer,
                            taxInfo,
                            gstTv,
                            gstAmountTv,
                            gstTv.getTextSize(),
                            gstTv.getCurrentTextColor(),
                            gstTv.getTypeface()
                    );
                } else {
                    TaxInfoHelper.hideLayout(taxComponentsContainer);
                }
            } else {
                TaxInfoHelper.hideLayout(taxComponentsContainer);
            }
        }
        // The place-of-supply line appears only when both a state and a template exist. The state
        // replaces the "{STATE}" placeholder before the HTML is rendered.
        if (!Utilities.isNullOrBlank(billingState) &&
                !Utilities.isNullOrBlank(stateTemplate) &&
                billingStateTextView != null &&
                placeOfSupplyView != null) {

            billingStateTextView.setText(Html.fromHtml(stateTemplate.replace("{STATE}", billingState), Html.FROM_HTML_MODE_LEGACY));
            placeOfSupplyView.setVisibility(View.VISIBLE);
        }


        if (!Utilities.isNullOrBlank(consentHtml) &&
                userConsentOfPlaceOfSupply != null) {
            userConsentOfPlaceOfSupply.setText(Html.fromHtml(consentHtml, Html.FROM_HTML_MODE_LEGACY));
            userConsentOfPlaceOfSupply.setVisibility(View.VISIBLE);
        }
        if (openStateSelectionBottomSheet != null) {
            // The picker updates billingState and rewrites this same text view, so a chosen state
            // reaches the payment screen.
            openStateSelectionBottomSheet.setOnClickListener(v -> {
                showStateSelectionSheet(billingStateTextView, v);
            });
        }

        // Both layouts show finalAmount, while the recharge row shows the bare recharge amount.
        amountTv.setText(Utilities.formatCurrencyIso(finalAmount, userPrefs));
        amountTv1.setText(Utilities.formatCurrencyIso(finalAmount, userPrefs));
        finalGstAmount.setText(Utilities.formatCurrencyIso(rechargeAmount, userPrefs));
        walletAmountTv.setText(Utilities.formatCurrencyIso(walletAmount, userPrefs));

        // The gateway name and icon come from the first payment method. Its stored title, the JSON
        // "icon", supplies the image name.
        if (!paymentMethods.isEmpty()) {
            gatewayNameTv.setText(paymentMethods.get(0).getSubtitle());
            gatewayNameTv1.setText(paymentMethods.get(0).getSubtitle());

            Glide.with(getContext())
                    .load("http://cdn.example/images/" + paymentMethods.get(0).getTitle())
                    .centerCrop()
                    .error(R.drawable.user_icon)
                    .placeholder(R.drawable.user_icon)
                    .into(gatewayiv);
        }
        // The cashback line prints the discountPercent double as is. For example, 10 is printed as
        // "10.0".
        cashbackText.setText(Html.fromHtml("Get <b>" + discountPercent + "% CASHBACK </b> on your 1st Recharge!"));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        walletRv.setLayoutManager(gridLayoutManager);

        walletRv.setAdapter(quickRechargeAdapter);

        quickrechargelayout1.setVisibility(View.VISIBLE);

        // A paid-source preference value of 2 overrides the design. It shows the wallet card, and
        // shows the bill row only when GST is charged in the Indian time zone.
        if (AppPrefs.Companion.getQuickRechargeForPaidSo() == 2) {
            walletCard.setVisibility(View.VISIBLE);


            if (!isGstWaived && AppPrefs.Companion.isIndianTimeZone()) {
                billRl.setVisibility(View.VISIBLE);
            } else {
                billRl.setVisibility(View.GONE);
            }
        } else {
            // Designs 0 to 2 toggle the wallet card and bill row in the first layout. Design 3
            // switches to the second layout. Any other value leaves the layout's own visibility.
            if (quickRechargeDesign == 0) {
                walletCard.setVisibility(View.GONE);
                billRl.setVisibility(View.GONE);
            } else if (quickRechargeDesign == 1) {
                walletCard.setVisibility(View.VISIBLE);
                billRl.setVisibility(View.GONE);
            } else if (quickRechargeDesign == 2) {
                walletCard.setVisibility(View.GONE);
                billRl.setVisibility(View.VISIBLE);
            } else if (quickRechargeDesign == 3) {

                quickrechargelayout1.setVisibility(View.GONE);
                quickrechargelayout2.setVisibility(View.VISIBLE);
                if (loadingAnimation != null) {
                    // The animation starts 700 ms after the sheet is built and hides itself 1500
                    // ms after that.
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Show the animation
                            showLoadingAnimation();
                        }
                    }, 700);
                }
            }

        }

        payRv.setOnClickListener(this::onRechargeNowClicked);
        payRv1.setOnClickListener(this::onRechargeNowSecondaryClicked);

        totalbillRl.setOnClickListener(v -> onTotalBillOpenClicked(rechargeRl, totalbillRl, v));

        rechargeRl.setOnClickListener(v -> onTotalBillCloseClicked(totalbillRl, rechargeRl, v));
        changeRv.setOnClickListener(this::onGatewayChangeClicked);
        changeRv1.setOnClickListener(this::onGatewayChangeSecondaryClicked);
        canelIv.setOnClickListener(this::onCloseClicked);
        cancelIv1.setOnClickListener(this::onCloseSecondaryClicked);

        // The shared loader is released just before the sheet appears, so the two never show
        // together.
        if (keepShowingLoading) {
            LoaderDialogHelper.dismissLoader();
        }

        bottomSheetDialog.setContentView(dialogView);
        bottomSheetDialog.show();


    }

    /**
     * The alternate layout's change button opens the same gateway picker as the primary one,
     * without the R1 event.
     */
    private void onGatewayChangeSecondaryClicked(View v) {
        HashMap<String, Object> mapNew = new HashMap<>();
        mapNew.put("button_name", "gateway_method_change");
        cleverTap.pushEvent("quick_recharge_bs_click", mapNew);
        openGatewaySelection(true);
    }

    /**
     * For R1 sources, a view-click event is pushed before the general change event. sourceTag is
     * sent as is.
     */
    private void onGatewayChangeClicked(View view) {


         if(fromR1){

             HashMap<String, Object> mapNewR1Viewclick = new HashMap<>();

             mapNewR1Viewclick.put("source", sourceTag);
             cleverTap.pushEvent("quick_recharge_payment_view_click", mapNewR1Viewclick);

         }

        HashMap<String, Object> mapNew = new HashMap<>();
        mapNew.put("button_name", "gateway_method_change");
        cleverTap.pushEvent("quick_recharge_bs_click", mapNew);
        openGatewaySelection(true);
    }

    /**
     * Opens the wallet checkout screen with the current amount, discount, platform fee and
     * custom-amount flag. Nothing happens when the fragment has no arguments. Its result code 1 is
     * not handled in onActivityResult.
     */
    private void openGatewaySelection(boolean isFromChange) {
        if (getArguments() != null) {
            Intent walletIntent = Utilities.createWalletCheckoutIntent(getContext());
            walletIntent.putExtra("amount", Double.valueOf(rechargeAmount));
            walletIntent.putExtra("isDiscountAvail", isDiscountAvailable);
            walletIntent.putExtra("discountPer", discountPercent);
            walletIntent.putExtra("platfromfee", platformFee);
            walletIntent.putExtra("isCustomRechargeAmount", isCustomRechargeAmount);
            if (isFromChange)
                walletIntent.putExtra("source", "Change_UPI");
            walletIntent.putExtra("chatlist", "chatlist");


            startActivityForResult(walletIntent, 1);
        }
    }

    /**
     * Opens the state picker. A null selection is ignored. Any other selection updates
     * billingState even when there is no template to show it.
     */
    private void showStateSelectionSheet(TextView placeOfSupplyTv, View clickedView) {
        StateSelectionBottomSheetFragment stateSelectionBottomSheet = StateSelectionBottomSheetFragment.Companion.newInstance(false);
        stateSelectionBottomSheet.setCallback(new BottomSheetCallbackPlaceOfSupply() {
                @Override
                public void onDismiss() {
                }

                @Override
                public void onPlaceOfSupplySelected(BottomSheetResult result) {
                    String selectedState = result.getSelectedValue();
                    if (selectedState == null)
                        return;
                    billingState = selectedState;
                    if (!Utilities.isNullOrBlank(stateTemplate)) {
                        placeOfSupplyTv.setText(
                                Html.fromHtml(
                                        stateTemplate.replace("{STATE}", selectedState),
                                        Html.FROM_HTML_MODE_LEGACY
                                )
                        );

                    }
                }
                }
        );
        if (getActivity() != null)
            stateSelectionBottomSheet.show(getActivity().getSupportFragmentManager(), stateSelectionBottomSheet.getTag());
    }


    /**
     * The new amount is set before the request, so a failed checkout call leaves rechargeAmount at
     * the tapped value. The response fields and views are updated through PaymentResponseCallback
     * and the static accessors above.
     */
    private void selectRechargeOption(TextView totalBill, TextView amountTv, TextView dialogFinalAmountTv, View finalAmountTv, TextView gstTv, TextView gstAmountTv, TextView totalAmountTv, TextView grandTotalHeadingTv, RelativeLayout platfromFeeRl, LinearLayout taxComponentsContainer, LinearLayout billItemsContainer, Datum datum) {
        rechargeAmount = (int) Utilities.convertAmountRounded(datum.getAmount(), userPrefs);
        Utilities.subscribeResponse(
                TAG,
                disposables,
                paymentApiService.getDirectCheckOutDetails(new DirectCheckoutRequestDto(Double.valueOf(rechargeAmount), "", Long.valueOf(userId), null, null, null)),
                new PaymentResponseCallback(
                        this,
                        totalBill,
                        amountTv,
                        dialogFinalAmountTv,
                        finalAmountTv,
                        gstTv,
                        gstAmountTv,
                        totalAmountTv,
                        grandTotalHeadingTv,
                        platfromFeeRl,
                        taxComponentsContainer,
                        billItemsContainer
                )
        );

    }


    /**
     * Only the description and value reach the web-view dialog; the title is not used.
     */
    private void showTaxInfoMessage(String infoTitle, String infoDesc, String mValue) {
        Utilities.showWebViewDialog(getActivity(), infoDesc, mValue);

    }

    private void onCloseClicked(View view) {

        HashMap<String, Object> mapNew = new HashMap<>();
        mapNew.put("button_name", "close");
        cleverTap.pushEvent("quick_recharge_bs_click", mapNew);
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * Dismisses the sheet when it is showing, after logging the same close event as the primary
     * cross.
     */
    private void onCloseSecondaryClicked(View view) {


        HashMap<String, Object> mapNew = new HashMap<>();
        mapNew.put("button_name", "close");
        cleverTap.pushEvent("quick_recharge_bs_click",mapNew);
        if(bottomSheetDialog!=null){
            if(bottomSheetDialog.isShowing())

                bottomSheetDialog.dismiss();

        }
    }


    /**
     * Stops the Lottie animation as well as hiding it, so it does not keep running while gone.
     */
    private void hideLoadingAnimation() {
        loadingAnimation.cancelAnimation();
        loadingAnimation.setVisibility(View.GONE);
    }

    /**
     * The Handler posts to the thread that calls this method, here the main thread through the 700
     * ms post in showRechargeDialog.
     */
    private void showLoadingAnimation() {
        loadingAnimation.setVisibility(View.VISIBLE);
        loadingAnimation.playAnimation();
        new Handler().postDelayed(this::hideLoadingAnimation,1500);



    }


    /**
     * Expands the bill: the detailed recharge row appears and the collapsed total row is hidden.
     */
    private void onTotalBillOpenClicked(RelativeLayout rechargeRl, RelativeLayout totalbillRl, View view) {
        HashMap<String, Object> mapNew = new HashMap<>();
        mapNew.put("button_name", "total_bill_open");
        cleverTap.pushEvent("quick_recharge_bs_click",mapNew);
        rechargeRl.setVisibility(View.VISIBLE);
        totalbillRl.setVisibility(View.GONE);
    }

    /**
     * The caller passes the total-bill row as the first argument, so this shows the total row and
     * hides the detail row, collapsing the bill again.
     */
    private void onTotalBillCloseClicked(RelativeLayout rechargeRl, RelativeLayout totalbillRl, View view) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("button_name", "total_bill_open");
        cleverTap.pushEvent("total_bill_close",map);
        rechargeRl.setVisibility(View.VISIBLE);
        totalbillRl.setVisibility(View.GONE);

    }

    /**
     * Uses the fee texts captured in showRechargeDialog, or the field defaults when no fee was
     * present.
     */
    private void onPlatformFeeClicked(View view) {

        Utilities.showPlatformFeeDialog(
                getActivity(),
                platformFeeTitle,
                platformFeeDescription,
                platformFeeButtonText
        );
    }

    private void onPlatformFeeInfoClicked(View view) {
        Utilities.showPlatformFeeDialog(
                getActivity(),
                platformFeeTitle,
                platformFeeDescription,
                platformFeeButtonText
        );
    }

    /**
     * Packs the first payment method and the current amounts into a WidgetConfig for
     * PaymentHelperActivity. The local offerDescription holds the stored category, which is the
     * JSON "packageName", and gatewayIdentifier holds the stored footnote, which is the JSON
     * "type". statusLabel is not set by parsePaymentMethodArray.
     */
    private void launchPaymentHelper() {

         String title = paymentMethods.get(0).getTitle()!=null ? paymentMethods.get(0).getTitle() : "";
         String statusLabel = paymentMethods.get(0).getStatusLabel()!=null ? paymentMethods.get(0).getStatusLabel() : "";
         String gatewayLogoUrl = paymentMethods.get(0).getImageUrl()!=null ? paymentMethods.get(0).getImageUrl() : "";
        String methodName = paymentMethods.get(0).getSubtitle()!=null ? paymentMethods.get(0).getSubtitle() : "";
        String type = paymentMethods.get(0).getPaymentId()!=null ? paymentMethods.get(0).getPaymentId() : "";
        String midStr = paymentMethods.get(0).getReason()!=null ? paymentMethods.get(0).getReason() : "";
        String gatewayIdentifier = paymentMethods.get(0).getFootnote()!=null ? paymentMethods.get(0).getFootnote() : "";

        String offerDescription = paymentMethods.get(0).getCategory()!=null ? paymentMethods.get(0).getCategory() : "";
        String extraInfo = paymentMethods.get(0).getExtraInfo()!=null ? paymentMethods.get(0).getExtraInfo() : "";


        // finalAmount is passed twice, once as the local field read and once as this.finalAmount.
        // -1L and the false flags are fixed here.
        WidgetConfig addMoneyModel = new WidgetConfig(
                finalAmount,
                rechargeAmount,
                discountPercent,
                this.finalAmount,
                title,
                statusLabel,
                false,
                gatewayLogoUrl,
                methodName,
                false,
                paymentMethods.get(0).getExpiryTime(),
                type,
                midStr,
                -1L,
                gatewayIdentifier,
                paymentMethods.get(0).getTimestamp(),
                availableBalance,
                isBillingAddressPresent,
                false,
                extraInfo
        );

        // These setters carry values that the constructor does not take: the GST amount, package
        // name, fallback ids, billing state and checkout session id.
        addMoneyModel.setWeight(this.gstAmount);
        addMoneyModel.setLabel(offerDescription);
        addMoneyModel.setPosition(fallBackGatewayId);
        addMoneyModel.setPriority(fallBackTypeId);
        addMoneyModel.setDeepLink(this.billingState);
        addMoneyModel.setTooltip(this.transactionReference);

        Context context = getContext();
        Intent intent = new Intent(context, PaymentHelperActivity.class);
        intent.putExtra("addMoneyModel", addMoneyModel);

        // Uses code 24 so that onActivityResult can tell this result apart from the gateway
        // picker's.
        startActivityForResult(intent, paymentRequestCode);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the payment screen notifies the host. Cancel and other codes are
        // ignored.
        if (requestCode == paymentRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                Logger.log("onActivityResult");
                paymentSuccessListener.onPaymentSuccess2();
            }
        }

    }

    public interface OnClickRazorPay {

    }

    /**
     * Implemented by the host context and called once for each successful payment result.
     */
    public interface OnPaymentSuccess {

        // Method to signal the event to the activity
        void onPaymentSuccess2();

    }


    @Override
    public void onDestroy() {
        // Cancels the pending checkout and options subscriptions so their callbacks do not run
        // against a destroyed fragment.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnPaymentSuccess. Any other context makes this cast throw a
        // ClassCastException during attach.
        paymentSuccessListener = (OnPaymentSuccess) context;
    }

}
