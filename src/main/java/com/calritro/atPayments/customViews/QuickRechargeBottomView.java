/*
 * Shows a quick-recharge checkout bar with a bill breakdown, the wallet balance and a pay button
 * that hands the computed amounts to a payment screen. Callers run attachToActivity first, which
 * inflates the layout, reads preferences and starts the mobile-details request. Next comes
 * setData, which binds views, registers LiveData observers and starts the wallet request, and then
 * startDirectCheckout. The checkout response is parsed into instance fields and posted to
 * checkoutLiveData, whose observer renders price rows through bindPriceDetails, while
 * renderBillingDetails draws tax and place-of-supply rows. The click handlers later build their
 * intents from the same fields.
 */
package com.calritro.atPayments.customViews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.payments.StateSelectionBottomSheetFragment;
import app.recharge.domain.CheckoutPaymentInfo;
import app.recharge.domain.CustomCashBackBannerBottomWidgetDomain;
import app.recharge.domain.PaymentMappersKt;
import app.recharge.domain.TaxComponentDomain;
import app.recharge.domain.TaxInfoDomain;
import app.wallet.widget.WidgetConfig;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calritro.atPayments.PaymentHelperActivity;
import com.calritro.atPayments.models.DirectCheckoutRequestDto;
import com.calritro.atPayments.models.RechargeCheckoutItemDto;
import com.calritro.atPayments.models.ResponseListener;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.models.AddMoney.PlatformFeeDto;
import com.calritro.models.AppPrefs;
import com.calritro.models.PaymentDetails;
import com.calritro.utils.AppConstants;
import com.calritro.utils.OnPaymentClickListener;
import com.calritro.utils.OnQuickPaymentClickListener;
import com.calritro.utils.TaxInfoHelper;
import com.calritro.utils.Utilities;

import logging.Logger;

import io.reactivex.disposables.CompositeDisposable;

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

public class QuickRechargeBottomView extends RelativeLayout {

    private final String TAG = "QuickRechargeBottomView";
    private Activity activity;
    private SharedPreferences sharedPreferences;
    private ApiEndPointInterface apiInterface;
    private Context context;
    /**
     * Stays -1 until attachToActivity copies the stored id from the userdetail preferences; it
     * goes into the mobile-details and wallet request URLs.
     */
    private long userId = -1;
    private String userTimeZone;
    /**
     * Filled from the checkout response and passed to the payment screen through the tooltip slot
     * of the WidgetConfig built in openPaymentHelper.
     */
    private String checkoutSessionId ="";

    private CleverTapAPI cleverTapApi;

    private String mobile = "";
    private String countryCode = "+1";

    private
    ArrayList<PaymentDetails> paymentMethods = new ArrayList<>();
    /**
     * rechargeAmount comes from the amount box or the checkout response, and both click handlers
     * act only when it is above zero. totalBillAmount is the payable figure shown in both total
     * labels.
     */
    private double rechargeAmount = 0, totalBillAmount;
    private double gstValue = 0;
    private double discountedBillAmount = 0;
    public OnPaymentClickListener onPaymentClickListener;
    public OnQuickPaymentClickListener onQuickPaymentClickListener;
    private boolean isCustomRechargeAmount;
    private double discountPercent;
    /**
     * Boxed, so it stays null until a response carries discountPercentage or bindPriceDetails
     * copies it from CheckoutPaymentInfo; openPaymentOptions forwards it as it stands.
     */
    private Boolean discountAvailable;
    /**
     * Read once in attachToActivity; in the Asia/Calcutta time zone it picks which branch of
     * bindPriceDetails takes the total from the checkout info.
     */
    private boolean hasGstIndia = false;
    private String referenceCode = "";
    private boolean activatePayLaterActive = false;
    private PlatformFeeDto platformFee;
    private boolean discountApplied =false;
    /**
     * Defaults for the platform-fee dialog, replaced in bindPriceDetails once a response carries a
     * platform fee with a non-zero actual amount.
     */
    private String platformFeeTitle = "Platform Fee";
    private String platformFeeDescription = "This small fee helps us pay the bills so that we can keep Orbitly running.";
    private String platformFeeButtonText = "Okay!";
    private double platformFeeDiscounted = 0.0;
    private double platformFeeActual = 0.0;
    private String currencySymbol = "";
    private boolean isNewDesign = false;

    private String ctaText1 = "";
    private String ctaText2 = "";

    public interface OnClickRazorPay{
    }

    public interface OnPaymentSuccess{
    }

    private RelativeLayout rlQuickRechargeMain, quickRechargeRl, billRl, payRl, loadingPayRl, changeRl;
    private TextView walletData;
    private View divider, divider2;

    /**
     * Set by setData and passed to the payment screen through the priority and position slots of
     * WidgetConfig.
     */
    long bonusAmount = 0;
    long cashBackAmount = 0;
    double discountAmount = 0;
    private String checkoutNudge ="";
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Place-of-supply state. The state, the HTML template with its {STATE} placeholder and the
     * consent text come from the first checkout response that has them. PlaceOfSupplyCallback may
     * later replace selectedState, and placeOfSupplyApplied stops later responses from overwriting
     * any of them.
     */
    private String selectedState = "";
    private String placeOfSupplyText = "";
    private String warrant = "";
    private boolean placeOfSupplyApplied = false;

    /** Tax details from the direct checkout response. */
    private TaxInfoDomain taxInfo = null;
    private OnPaymentSuccess paymentSuccessListener;
    /**
     * Carries each parsed checkout snapshot to the observer registered in bindViews; since it is
     * filled with postValue, the rows update on the main thread after onNext returns.
     */
    private MutableLiveData<CheckoutPaymentInfo> checkoutLiveData = new MutableLiveData<>();

    private MutableLiveData<Double> unusedData = new MutableLiveData<>();
    /**
     * Holds the wallet balance from getNewWallet; its observer writes the value into the wallet
     * amount text.
     */
    private MutableLiveData<Double> walletAmountData = new MutableLiveData<>();

    /**
     * Each constructor only stores the context; nothing is inflated until attachToActivity, so
     * view lookups before that return null.
     */
    public QuickRechargeBottomView(Context context) {
        super(context);
        this.context = context;
    }

    public QuickRechargeBottomView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    public QuickRechargeBottomView(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setBottomRechargeViewCtaText1(String text1){
        ctaText1 = text1;
    }

    public void setBottomRechargeViewCtaText2(String text2){
        ctaText2 = text2;
    }

    /**
     * Must run before setData, because bindViews reads userTimeZone and sharedPreferences and
     * initViews uses cleverTapApi, all set here. Inflating with attachToRoot true makes this view
     * the layout's parent, so findViewById on this view reaches the inflated children.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        LayoutInflater.from(activity).inflate(R.layout.quick_recharge_bottom_view_layout, this, true);
        sharedPreferences = activity.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        userId = sharedPreferences.getLong("id", -1);
        userTimeZone = sharedPreferences.getString("user_time_zone", "");
        cleverTapApi = CleverTapAPI.getDefaultInstance(activity);
        hasGstIndia = sharedPreferences.getBoolean("has_gst_india", false);
        apiInterface = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);
        // The response is not awaited; on success only mobile and countryCode change.
        getMobileDetails();
    }

    /**
     * Looks up its own views, so it works only after attachToActivity has inflated the layout. A
     * null widget or an empty title hides the banner; otherwise the title, discount text and CTA
     * label are copied in.
     */
    public void setCashBackBannerWidget(CustomCashBackBannerBottomWidgetDomain cashBackBannerBottomWidgetDomain){
        cashBackLayout = findViewById(R.id.llCashBackNew);
        cashBackHeading = findViewById(R.id.heading);
        cashBackTextTv = findViewById(R.id.tvCashBackText);
        cashBackCtaBtn = findViewById(R.id.btnCta);
        if (cashBackBannerBottomWidgetDomain == null || cashBackBannerBottomWidgetDomain.getTitleText().isEmpty()) {
            cashBackLayout.setVisibility(View.GONE);
        } else {
            cashBackLayout.setVisibility(View.VISIBLE);
            cashBackHeading.setText(cashBackBannerBottomWidgetDomain.getTitleText());
            cashBackTextTv.setText(cashBackBannerBottomWidgetDomain.getDiscountText());
            cashBackCtaBtn.setText(cashBackBannerBottomWidgetDomain.getCta());
        }
    }

    TextView cashBackHeading, cashBackTextTv, cashBackCtaBtn, gstHeadingTv;
    LinearLayout cashBackLayout, taxComponentsContainer;

    TextView placeOfSupplyConsentTv, billingStateTv,  gstAmountTv;
    ImageView stateSelectionIcon;
    /**
     * Stores the caller's inputs and binds every view; the bill rows stay empty until
     * startDirectCheckout delivers a response.
     */
    public void setData(final Activity activity, ArrayList<PaymentDetails> paymentMethods, boolean isCustomRechargeAmount, String referenceCode, long bonusAmount, long cashBackAmount, boolean isNewDesign) {
        this.activity = activity;
        this.context = activity;
        this.paymentMethods = paymentMethods;
        this.isCustomRechargeAmount = isCustomRechargeAmount;
        this.referenceCode = referenceCode;
        this.bonusAmount = bonusAmount ;
        this.cashBackAmount = cashBackAmount ;
        this.isNewDesign = isNewDesign;
        initViews(false);
    }

    FrameLayout placeOfSupplyView;
    /**
     * Does nothing once the activity is finishing or destroyed. Each call logs a new_ams_pv event
     * and then stores the tax and place-of-supply views as fields for renderBillingDetails and
     * bindPriceDetails.
     */
    private void initViews(boolean toTriggerTransition) {
        Logger.debug("init_called");
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        cleverTapApi.pushEvent("new_ams_pv");

        taxComponentsContainer = findViewById(R.id.taxComponentsContainer);
        billingStateTv = findViewById(R.id.billingStateTextView);
        placeOfSupplyConsentTv = findViewById(R.id.userConsentOfPlaceOfSupply);
        placeOfSupplyView = findViewById(R.id.placeOfSupplyView);
        stateSelectionIcon = findViewById(R.id.ic_open_state_selection_bottom_sheet);

        gstHeadingTv = findViewById(R.id.gstHeadingTv);
        gstAmountTv = findViewById(R.id.gstAmountTv);

        bindViews();
    }

    private void bindViews() {

        TextView amountEt, totalBillAmountTv, rechargeAmountTv, platformFeeActual, walletAmount, platFormFeeDiscountedTV, ratePlanAmountTv, totalAmountTv, platformFeeInfoTv;
        LinearLayout dynamicBillContainer;
        View rechargeHeadingTv;
        ImageView totalBillArrowIv, paymentMethodImageView, platformFeeInfoIv;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        NestedScrollView scrollView;
        // An AtomicBoolean lets the checkout observer lambda, which captures it, update the GST
        // flag again inside bindPriceDetails.
        final AtomicBoolean hasGst = new AtomicBoolean(false);
        walletData = findViewById(R.id.tvPaymentGateway);
        changeRl = findViewById(R.id.changeRL);
        RecyclerView walletRv = findViewById(R.id.walletRv);
        walletAmount = findViewById(R.id.wallet_amount);
        payRl = findViewById(R.id.payRL);
        loadingPayRl = findViewById(R.id.loadingPayRL);
        quickRechargeRl = findViewById(R.id.quickRechargeRl);
        rlQuickRechargeMain = findViewById(R.id.rlQuickRechargeMain);
        amountEt = findViewById(R.id.etAmount);
        RelativeLayout totalBillRl = findViewById(R.id.totalBillRl);
        totalBillAmountTv = findViewById(R.id.totalBillTv);
        RelativeLayout rechargeDescRl = findViewById(R.id.rechargeDescRl);
        rechargeAmountTv = findViewById(R.id.rechargeAmountTv);
        ratePlanAmountTv = findViewById(R.id.amountTv);
        RelativeLayout platFormFeeRl = findViewById(R.id.platfromFeeRL);
        platFormFeeDiscountedTV = findViewById(R.id.platfromfeeDiscount);
        platformFeeActual = findViewById(R.id.platfromfeeActual);
        platformFeeInfoIv = findViewById(R.id.platfromfeeIv);
        platformFeeInfoTv = findViewById(R.id.platfromfeeTv);
        totalAmountTv = findViewById(R.id.totalAmountTv);
        totalBillArrowIv = findViewById(R.id.totalBillArrowIv);
        dynamicBillContainer = findViewById(R.id.dynamicBillContainer);
        rechargeHeadingTv = findViewById(R.id.rechargeHeadingTv);
        paymentMethodImageView = findViewById(R.id.paymentMethodImageView);
        scrollView = findViewById(com.razorpay.R.id.scrollView);
        divider = findViewById(R.id.divider);
        billRl = findViewById(R.id.billRL);
        divider2 = findViewById(R.id.divider2);
        // A stored has_gst flag wins; only when it is absent does the time zone decide, giving
        // true for Asia/Calcutta and false elsewhere.
        if (userTimeZone.equalsIgnoreCase("Asia/Calcutta")) {
            hasGst.set(sharedPreferences.getBoolean("has_gst", true));
        } else {
            hasGst.set(sharedPreferences.getBoolean("has_gst", false));
        }

        // Needs userId and sharedPreferences from attachToActivity; the balance arrives later
        // through walletAmountData.
        getNewWallet();
        amountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String recharge = charSequence.toString().trim();
                // Blank text, a literal 0 and text that fails to parse all leave rechargeAmount at
                // its last value. For example, typing 250 sets it to 250.0, and clearing the box
                // afterwards keeps 250.0.
                if (!recharge.isEmpty() && !recharge.equals("0")) {
                    try {
                        rechargeAmount = Double.parseDouble(recharge);
                    } catch (NumberFormatException ignored) {
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Every CheckoutPaymentInfo posted by startDirectCheckout reaches bindPriceDetails with
        // the views found above. observeForever is bound to no lifecycle, so delivery also happens
        // while the activity is in the background.
        checkoutLiveData.observeForever(checkoutPaymentInfo -> onCheckoutInfoChanged(this, hasGst,
                totalBillAmountTv, ratePlanAmountTv, rechargeAmountTv, rechargeHeadingTv,
                platFormFeeRl, dynamicBillContainer, totalAmountTv, platformFeeInfoTv,
                platformFeeActual, platFormFeeDiscountedTV, checkoutPaymentInfo));

        walletAmountData.observeForever(amount -> setWalletAmountText(walletAmount, amount));

        // Hides the single GST row up front; bindPriceDetails recomputes the flag and may show the
        // row again.
        if (!hasGst.get()) {
            gstHeadingTv.setVisibility(View.GONE);
            gstAmountTv.setVisibility(View.GONE);
        }

        platformFeeInfoTv.setOnClickListener(this::onPlatformFeeInfoClick);
        platformFeeInfoIv.setOnClickListener(this::onPlatformFeeIconClick);
        gstHeadingTv.setText("GST (18%)");

        // The thumbnail here and the gateway label below both come from the first payment method
        // only.
        if (!paymentMethods.isEmpty()) {
            Glide.with(getContext())
                    .load("http://cdn.example/images/" + paymentMethods.get(0).getTitle())
                    .centerCrop()
                    .into(paymentMethodImageView);
        }
        // Tapping the total toggles the breakdown; tapping the breakdown itself only collapses it.
        totalBillRl.setOnClickListener(v -> toggleBillDetails(rechargeDescRl, totalBillArrowIv, scrollView, v));
        rechargeDescRl.setOnClickListener(v -> collapseBillDetails(rechargeDescRl, totalBillArrowIv,v));

        if (!paymentMethods.isEmpty())
            walletData.setText(paymentMethods.get(0).getSubtitle());

        // Setting this text fires the watcher registered above, which tries to parse the formatted
        // string; text it cannot parse leaves rechargeAmount unchanged.
        amountEt.setText(Utilities.formatCurrency(rechargeAmount));
        walletRv.setLayoutManager(new GridLayoutManager(activity, 3));

        // Draws tax and place-of-supply rows from whatever fields an earlier checkout response
        // left; on the first bind these are still empty.
        renderBillingDetails();
    }

    private void renderBillingDetails() {
        // A valid taxInfo replaces the single GST row with one row per tax component, styled with
        // the GST heading's text size, colour and typeface. Otherwise the component container is
        // hidden.
        if (TaxInfoHelper.isValid(taxInfo) && gstHeadingTv != null && gstAmountTv != null && taxComponentsContainer != null) {
            gstHeadingTv.setVisibility(View.GONE);
            gstAmountTv.setVisibility(View.GONE);
            TaxInfoHelper.populateTaxInfo(context, taxComponentsContainer, taxInfo,gstHeadingTv, gstAmountTv,gstHeadingTv.getTextSize(),gstHeadingTv.getCurrentTextColor(),gstHeadingTv.getTypeface());
        } else {
            TaxInfoHelper.hideLayout(taxComponentsContainer);
        }

        //Place of Supply Details
        if (!Utilities.isNullOrBlank(selectedState) && !Utilities.isNullOrBlank(placeOfSupplyText)) {
            // Shown only when both the state and the template are non-blank; the {STATE}
            // placeholder is replaced before the HTML is parsed. Nothing here hides the row again
            // once it is shown.
            if (placeOfSupplyView != null && billingStateTv != null) {
                billingStateTv.setText(Html.fromHtml(placeOfSupplyText.replace("{STATE}",selectedState), Html.FROM_HTML_MODE_LEGACY));
                placeOfSupplyView.setVisibility(View.VISIBLE);
            }
        }

        // The consent text is server HTML and appears only when non-blank.
        if (!Utilities.isNullOrBlank(warrant) && placeOfSupplyConsentTv != null) {
            placeOfSupplyConsentTv.setText(Html.fromHtml(warrant, Html.FROM_HTML_MODE_LEGACY));
            placeOfSupplyConsentTv.setVisibility(View.VISIBLE);
        }

        // Setting the listener on every call is harmless because setOnClickListener replaces any
        // earlier one.
        if (stateSelectionIcon != null) {
            stateSelectionIcon.setOnClickListener(this::showPlaceOfSupplySheet);
        }

    }

    /**
     * A zero amount hides the whole bar and sends no request. Otherwise the bar is shown with the
     * pay and change handlers wired, the pay button switches to loading, and the checkout API is
     * called. The views used here are found in bindViews, so setData must come first; a failure in
     * the visibility block is only recorded to Crashlytics.
     */
    public void startDirectCheckout(double amount) {
        try {
            if (amount == 0) {
                quickRechargeRl.setVisibility(View.GONE);
                rlQuickRechargeMain.setVisibility(View.GONE);
                return;
            }
            quickRechargeRl.setVisibility(View.VISIBLE);
            rlQuickRechargeMain.setVisibility(View.VISIBLE);
            billRl.setVisibility(VISIBLE);
            divider.setVisibility(VISIBLE);
            divider2.setVisibility(GONE);
            changeRl.setClickable(true);
            payRl.setClickable(true);
            payRl.setOnClickListener(this::onRechargeClick);
            changeRl.setOnClickListener(this::onGatewayChangeClick);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().log("callDirectCheckOutFlowApi exception");
        }
        // Loading stays on until onNext, onError or onComplete turns it off.
        setLoading(true);

        // Only the amount and the user id carry values; the other request fields are empty or
        // null.
        Utilities.subscribeResponse(TAG, disposables, apiInterface.getDirectCheckOutDetails(new DirectCheckoutRequestDto(amount, "", AppPrefs.Companion.getUserId(), null, null, null)), new ResponseListener() {
            @Override
            public void onNext(ResponseBody value) {
                try {
                    // The pay button is restored before parsing, so a malformed body still leaves
                    // it usable.
                    setLoading(false);
                    JSONObject responseObject = new JSONObject(value.string());
                    new StringBuilder().append("callDirectCheckOutFlowApi: ").append(responseObject);
                    // Only a status equal to success, ignoring case, is parsed; any other status
                    // shows the server's reason or a generic toast.
                    if (responseObject.has("status") && !responseObject.isNull("status") && responseObject.getString("status").equalsIgnoreCase("success")) {
                        if (responseObject.has("data") && !responseObject.isNull("data")) {
                            JSONObject data = responseObject.getJSONObject("data");
                            // Each field below is overwritten only when present and non-null, so a
                            // key missing from this response keeps the value from an earlier
                            // response or from the text box.
                            if (data.has("amount") && !data.isNull("amount"))
                                rechargeAmount = data.getDouble("amount");

                            if (data.has("totalFinalAmount") && !data.isNull("totalFinalAmount"))
                                totalBillAmount = data.getDouble("totalFinalAmount");

                            if (data.has("discountPercentage") && !data.isNull("discountPercentage")) {
                                double discountPercent1 = data.getDouble("discountPercentage");
                                // discountAvailable changes only when discountPercentage is sent;
                                // for example, 0 gives false and 5 gives true.
                                discountAvailable = discountPercent1 > 0;
                                discountPercent = discountPercent1;
                            }

                            //setDiscountAmount
                            if (data.has("discountAmount") && !data.isNull("discountAmount")) {
                                discountAmount = data.getDouble("discountAmount");
                            }

                            if (data.has("gstInfo") && !data.isNull("gstInfo")) {
                                JSONObject gstInfoObject = data.getJSONObject("gstInfo");
                                if (gstInfoObject.has("gstValue") && !gstInfoObject.isNull("gstValue"))
                                    gstValue = gstInfoObject.getDouble("gstValue");
                            }

                            // A platformFee object replaces the previous PlatformFeeDto;
                            // bindPriceDetails reads it back through CheckoutPaymentInfo and
                            // stores it again.
                            if (data.has("platformFee") && !data.isNull("platformFee")) {
                                JSONObject platformFeeObject = data.getJSONObject("platformFee");
                                platformFee = new PlatformFeeDto(platformFeeObject);
                            }

                            if (data.has("checkoutSessionId") && !data.isNull("checkoutSessionId"))
                                checkoutSessionId = data.getString("checkoutSessionId");

                            // Applied once per view: after the first response that carries
                            // placeOfSupply, later ones are ignored, so a state picked through
                            // PlaceOfSupplyCallback is not reset.
                            if (data.has("placeOfSupply") && !data.isNull("placeOfSupply") && !placeOfSupplyApplied) {
                                JSONObject placeOfSupplyObject = data.getJSONObject("placeOfSupply");
                                if (placeOfSupplyObject.has("selectedState") && !placeOfSupplyObject.isNull("selectedState"))
                                    selectedState = placeOfSupplyObject.getString("selectedState");
                                if (placeOfSupplyObject.has("placeOfSupplyText") && !placeOfSupplyObject.isNull("placeOfSupplyText"))
                                    placeOfSupplyText = placeOfSupplyObject.getString("placeOfSupplyText");
                                if (placeOfSupplyObject.has("warrant") && !placeOfSupplyObject.isNull("warrant"))
                                    warrant = placeOfSupplyObject.getString("warrant");
                                placeOfSupplyApplied =true;
                            }

                            // Missing numbers default to 0, strings to empty and booleans to
                            // false. When taxInfo is absent, the previous taxInfo stays in place
                            // and renderBillingDetails keeps drawing it.
                            if (data.has("taxInfo") && !data.isNull("taxInfo")) {
                                JSONObject taxJson = data.getJSONObject("taxInfo");
                                boolean applicable = taxJson.optBoolean("applicable", false);
                                java.util.List<TaxComponentDomain> components = new java.util.ArrayList<>();
                                if (taxJson.has("components") && !taxJson.isNull("components")) {
                                    JSONArray arr = taxJson.getJSONArray("components");
                                    // Each array entry becomes one TaxComponentDomain, kept in
                                    // array order.
                                    for (int i = 0; i < arr.length(); i++) {
                                        JSONObject c = arr.getJSONObject(i);
                                        components.add(new TaxComponentDomain(
                                                c.optString("componentDisplayValue", ""),
                                                c.optDouble("amount", 0),
                                                c.optString("componentTitle", ""),
                                                c.optDouble("ratePercentage", 0),
                                                c.optString("componentName", ""),
                                                c.optDouble("amountInCurrency", 0),
                                                c.optString("componentLabel", "")
                                        ));
                                    }
                                }
                                taxInfo = new TaxInfoDomain(
                                        taxJson.optDouble("amountBeforeTax", 0),
                                        components,
                                        taxJson.optString("entityCode", ""),
                                        taxJson.optDouble("amountAfterTaxInCurrency", 0),
                                        taxJson.optDouble("totalTaxAmountInCurrency", 0),
                                        taxJson.optDouble("amountAfterTax", 0),
                                        applicable,
                                        taxJson.optString("entityId", ""),
                                        taxJson.optDouble("totalTaxPercentage", 0),
                                        taxJson.optBoolean("showComponentsSeparately", false),
                                        taxJson.optString("taxLabel", ""),
                                        taxJson.optDouble("amountBeforeTaxInCurrency", 0),
                                        taxJson.optString("regionCode", ""),
                                        taxJson.optString("taxTreatment", ""),
                                        taxJson.optString("countryCode", ""),
                                        taxJson.optDouble("totalTaxAmount", 0),
                                        taxJson.optString("entityRegistrationNumber", "")
                                );
                            }

                            if (data.has("designParameters") && !data.isNull("designParameters")) {
                                JSONObject designParametersJson = data.getJSONObject("designParameters");
                                Logger.debug("designParametersJson %s", designParametersJson);
                                // checkoutNudge is cleared when designParameters arrives without
                                // it, but kept when designParameters itself is missing.
                                if (designParametersJson.has("checkoutNudge") && !designParametersJson.isNull("checkoutNudge")) {
                                    checkoutNudge = designParametersJson.getString("checkoutNudge");
                                    Logger.debug("checkoutNudge %s",checkoutNudge);
                                } else {
                                    checkoutNudge = "";
                                }
                            }

                            // Built from the instance fields rather than straight from data, so it
                            // mixes this response with values kept from earlier ones.
                            // discountAvail is derived from discountPercent here, separately from
                            // discountAvailable.
                            CheckoutPaymentInfo checkoutPaymentInfo = new CheckoutPaymentInfo();
                            checkoutPaymentInfo.setAmount(rechargeAmount);
                            checkoutPaymentInfo.setTotalFinalAmountInCurrency(totalBillAmount);
                            checkoutPaymentInfo.setDiscountAvail(discountPercent > 0);
                            checkoutPaymentInfo.setDiscountPer(discountPercent);
                            checkoutPaymentInfo.setGstAmount(gstValue);
                            checkoutPaymentInfo.setPlatformFeeObject(platformFee);
                            checkoutPaymentInfo.setCheckoutNudge(checkoutNudge);
                            try {
                                // Parsing or mapping failures in this block are swallowed and
                                // leave the item list unset, so the rest of the snapshot is still
                                // posted.
                                JSONArray rechargeArray = data.optJSONArray("rechargeCheckoutDtos");
                                if (rechargeArray != null && rechargeArray.length() > 0) {
                                    java.lang.reflect.Type listType = new TypeToken<List<RechargeCheckoutItemDto>>() {
                                    }.getType();
                                    List<RechargeCheckoutItemDto> rechargeList =
                                            new Gson().fromJson(rechargeArray.toString(), listType);

                                    if (rechargeList != null) {
                                        List uiList = new ArrayList<>();
                                        for (RechargeCheckoutItemDto dto : rechargeList) {
                                            uiList.add(PaymentMappersKt.toRechargeCheckoutItemUi(dto));
                                        }
                                        checkoutPaymentInfo.setRechargeCheckoutDtos(uiList);
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                            Logger.debug("checkoutNudge23 %s",checkoutPaymentInfo.getCheckoutNudge());
                            // postValue delivers on the main thread later, so renderBillingDetails
                            // below runs before bindPriceDetails does.
                            checkoutLiveData.postValue(checkoutPaymentInfo);
                            renderBillingDetails();
                        } else {
                            // A success status without data shows a generic toast and changes no
                            // field.
                            Utilities.showShortToast(getActivity(QuickRechargeBottomView.this), "Something went wrong !!");
                        }
                    } else {
                        if (responseObject.has("reason") && !responseObject.isNull("reason"))
                            Utilities.showShortToast(getActivity(QuickRechargeBottomView.this), responseObject.getString("reason"));
                        else
                            Utilities.showShortToast(getActivity(QuickRechargeBottomView.this), "Something went wrong !!");
                    }
                } catch (Exception e) {
                    // Any JSON or read error stops the parsing; fields already assigned keep their
                    // new values and nothing is posted.
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are silent apart from restoring the pay button.
                setLoading(false);
            }

            @Override
            public void onComplete() {
                setLoading(false);

            }
        });
    }

    /**
     * Handler for info taps in the dynamic bill rows; shows the row's title and message in a
     * web-view dialog.
     */
    private void showTaxMessage(String tag, String title, String message) {
        Utilities.showWebViewDialog(activity, title, message);
    }
    /**
     * Static bridge used by the observer in bindViews; its arguments go to bindPriceDetails by
     * position.
     */
    public static void onCheckoutInfoChanged(QuickRechargeBottomView quickRechargeBottomView, AtomicBoolean atomicBoolean, TextView textView, TextView textView2, TextView textView3, View view, RelativeLayout relativeLayout, LinearLayout linearLayout, TextView textView5, TextView textView6, TextView textView7, TextView textView8, CheckoutPaymentInfo checkoutPaymentInfo) {
        quickRechargeBottomView.bindPriceDetails(atomicBoolean, textView, textView2, textView3, view, relativeLayout, linearLayout, textView5, textView6, textView7, textView8, checkoutPaymentInfo);
    }
    /**
     * Renders one CheckoutPaymentInfo. It first refreshes the discount state and the GST flag, and
     * only in the Asia/Calcutta time zone may it take the total from the info; elsewhere
     * totalBillAmount keeps the value set in startDirectCheckout. With recharge items present, it
     * hides the fixed rows and builds one row per item; otherwise it fills the recharge, GST,
     * total and platform-fee rows.
     */
    private void bindPriceDetails(AtomicBoolean hasGst,
                                  TextView totalBillAmountTv,
                                  TextView ratePlanAmountTv,
                                  TextView rechargeAmountTv,
                                  View rechargeHeadingTv,
                                  RelativeLayout platFormFeeRl,
                                  LinearLayout dynamicBillContainer,
                                  TextView totalAmountTv,
                                  TextView platformFeeTitleTv,
                                  TextView platFormFeeDiscountedTV,
                                  TextView platformFeeActual,
                                  CheckoutPaymentInfo checkoutInfo) {
        PlatformFeeDto platformFeeDto;
        discountAvailable = checkoutInfo.isDiscountAvail();
        discountPercent = checkoutInfo.getDiscountPer() != null ? checkoutInfo.getDiscountPer() : 0.0;
            if (userTimeZone.equalsIgnoreCase("Asia/Calcutta")) {
                hasGst.set(sharedPreferences.getBoolean("has_gst", true));
            } else {
                hasGst.set(sharedPreferences.getBoolean("has_gst", false));
            }

            // Worked case: time zone Asia/Calcutta, has_gst_india false, has_gst unset (so true),
            // and info GST 18.0 with total 118.0. gstValue becomes 18.0 and totalBillAmount 118.0.
            // With has_gst stored as false, gstValue is zeroed and the total is left as it was.
            if (userTimeZone.equalsIgnoreCase("Asia/Calcutta")) {
                if (hasGstIndia) {
                    discountedBillAmount = checkoutInfo.getGstAmount() != null ? checkoutInfo.getGstAmount() : 0.0;
                    totalBillAmount = checkoutInfo.getTotalFinalAmountInCurrency() != null ? checkoutInfo.getTotalFinalAmountInCurrency() : 0.0;
                } else {
                    if (hasGst.get()) {
                        gstValue = checkoutInfo.getGstAmount() != null ? checkoutInfo.getGstAmount() : 0.0;
                        totalBillAmount = checkoutInfo.getTotalFinalAmountInCurrency() != null ? checkoutInfo.getTotalFinalAmountInCurrency() : 0.0;
                    } else {
                        gstValue = 0;
                    }
                }
            }
        // Both total labels show totalBillAmount, formatted with the currency settings in
        // preferences.
        totalBillAmountTv.setText(Html.fromHtml("Total Bill - <b>" + Utilities.formatCurrencyIso(totalBillAmount, sharedPreferences) + "</b>"));

        ratePlanAmountTv.setText(Utilities.formatCurrencyIso(totalBillAmount, sharedPreferences));
        // The item rows and the fixed rows are never shown together; the item path also hides the
        // tax component container drawn by renderBillingDetails.
        if (!checkoutInfo.getRechargeCheckoutDtos().isEmpty()) {
            rechargeAmountTv.setVisibility(View.GONE);
            if (rechargeHeadingTv != null) {
                rechargeHeadingTv.setVisibility(View.GONE);
            }
            if (gstHeadingTv != null) {
                gstHeadingTv.setVisibility(View.GONE);
            }
            gstAmountTv.setVisibility(View.GONE);
            TaxInfoHelper.hideLayout(taxComponentsContainer);
            platFormFeeRl.setVisibility(View.GONE);
            if (dynamicBillContainer != null && gstHeadingTv != null) {
                TaxInfoHelper.populateInfoList(context, dynamicBillContainer, (List) checkoutInfo.getRechargeCheckoutDtos(), gstHeadingTv.getTextSize(), gstHeadingTv.getCurrentTextColor(), gstHeadingTv.getTypeface(), this::showTaxMessage);
            }
        } else {
            if (dynamicBillContainer != null) {
                dynamicBillContainer.setVisibility(View.GONE);
                dynamicBillContainer.removeAllViews();
            }
            rechargeAmountTv.setVisibility(View.VISIBLE);
            if (rechargeHeadingTv != null) {
                rechargeHeadingTv.setVisibility(View.VISIBLE);
            }
            // The single GST row shows only when GST applies and taxInfo is not valid, because a
            // valid taxInfo is drawn as component rows instead; for example, hasGst true with a
            // valid taxInfo gives GONE.
            int gstVisibility = hasGst.get() && !TaxInfoHelper.isValid(taxInfo) ? View.VISIBLE : View.GONE;
            if (gstHeadingTv != null) {
                gstHeadingTv.setVisibility(gstVisibility);
            }
            gstAmountTv.setVisibility(gstVisibility);
            totalAmountTv.setText(Utilities.formatCurrencyIso(totalBillAmount, sharedPreferences));
            rechargeAmountTv.setText(Utilities.formatCurrencyIso(rechargeAmount, sharedPreferences));
            gstAmountTv.setText(Utilities.formatCurrencyIso(gstValue, sharedPreferences));

            platformFeeDto = checkoutInfo.getPlatformFeeObject();
            platformFee = platformFeeDto;
            // A missing fee, or a null or zero actual amount, hides the row and returns early, so
            // the dialog texts keep their previous values.
            if (platformFee == null || platformFee.getActualAmount() == null || platformFee.getActualAmount() == 0) {
                platFormFeeRl.setVisibility(View.GONE);
                return;
            }
            platFormFeeRl.setVisibility(View.VISIBLE);
            String localCurrencySymbol = platformFee.getCurrencySymbol();
            // A blank symbol from the server keeps the last non-blank one, which starts as an
            // empty string.
            if (localCurrencySymbol != null && !localCurrencySymbol.isEmpty()) currencySymbol = localCurrencySymbol;

            platformFeeDiscounted = platformFee.getDiscountedAmount();
            this.platformFeeActual = platformFee.getActualAmount() != null ? platformFee.getActualAmount() : 0.0;
            platformFeeTitleTv.setText(platformFee.getKeyName());
            platFormFeeDiscountedTV.setText(Utilities.formatDecimalWithPrefix(platformFeeDiscounted, sharedPreferences, currencySymbol));
            platformFeeActual.setText(Utilities.formatDecimalWithPrefix(this.platformFeeActual, sharedPreferences, currencySymbol));

            platformFeeTitle = platformFee.getKeyName();
            platformFeeDescription = platformFee.getDescription();
            platformFeeButtonText = platformFee.getInfoClosingButton();
        }
    }

    /**
     * A null amount leaves the text untouched.
     */
    private static void setWalletAmountText(TextView textView, Double d) {
        if (d != null) {
            textView.setText(Utilities.formatAmountWithSymbol(d.doubleValue()));
        }
    }

    /**
     * The fee title and the info icon open the same dialog, using the texts last set by
     * bindPriceDetails or the defaults.
     */
    private void onPlatformFeeInfoClick(View view) {
        Utilities.showPlatformFeeDialog(activity, platformFeeTitle, platformFeeDescription, platformFeeButtonText);
    }

    private void onPlatformFeeIconClick(View view) {
        Utilities.showPlatformFeeDialog(activity, platformFeeTitle, platformFeeDescription, platformFeeButtonText);
    }

    /**
     * Fetches the user's mobile number and country code. If encoding fails, the URL stays empty
     * and the request is still queued. Volley's DefaultRetryPolicy here means a 60-second timeout,
     * one retry and a backoff multiplier of 1; errors are dropped.
     */
    private void getMobileDetails() {
        String url = "";
        try {
            url = AppConstants.MOBILE_DETAILS_URL + "?userId=" + URLEncoder.encode("" + userId, "UTF-8") + "&appId=" + URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest request = new StringRequest(Request.Method.GET, url.trim(),
                response -> parseUserDetails(response), QuickRechargeBottomView::ignoreError) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> hashMap = new HashMap<>();
                // Token, user id, app and business ids and app version are read from preferences
                // each time Volley asks for headers.
                hashMap.put("Authorization", sharedPreferences.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                hashMap.put("id", "" + sharedPreferences.getLong("id", -1));
                hashMap.put("app_id", "" + AppConstants.APP_ID);
                hashMap.put("business_id", "" + AppConstants.BUSINESS_ID);
                hashMap.put("version", sharedPreferences.getString("app_version", ""));
                return hashMap;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    private static void ignoreError(VolleyError error) {
    }
    private void parseUserDetails(String response) {
        try {
            JSONObject jSONObject = new JSONObject(response);
            // A missing status key throws and lands in the catch below, as do malformed bodies.
            if (jSONObject.getString("status").equalsIgnoreCase("success") && jSONObject.has("data") && !jSONObject.isNull("data")) {
                // data is read with getString and parsed again, which accepts it either as a
                // nested object or as a JSON-encoded string.
                JSONObject jSONObject2 = new JSONObject(jSONObject.getString("data"));
                if (jSONObject2.has("mobile") && !jSONObject2.isNull("mobile")) {
                    mobile = jSONObject2.getString("mobile");
                }
                if (jSONObject2.has("countryCode") && !jSONObject2.isNull("countryCode")) {
                    countryCode = jSONObject2.getString("countryCode");
                }

                // A code without a plus gets one prepended; for example, 1 becomes +1.
                if (!countryCode.contains("+"))
                    countryCode = "+" + countryCode;
                if (countryCode.equalsIgnoreCase("+91"))
                    countryCode = "+1";
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    /**
     * Asks for the wallet with page number and page size 0 and posts only the top-level amount to
     * walletAmountData. Responses that arrive after the activity has gone are dropped. This
     * request is not retried (zero retries, 60-second timeout), and errors are ignored.
     */
    private void getNewWallet() {

        String url = null;
        try {
            url = AppConstants.WALLET_URL + "?userId=" + URLEncoder.encode("" + userId, "UTF-8") + "&pageNo=" + URLEncoder.encode("" + 0, "UTF-8") + "&pageSize=" + URLEncoder.encode("" + 0, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }

        StringRequest request = new StringRequest(Request.Method.GET, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (checkActivityUnavailable(QuickRechargeBottomView.this))
                        return;
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.has("amount") && !jsonObject.isNull("amount"))
                        getWalletData(QuickRechargeBottomView.this).postValue(jsonObject.getDouble("amount"));

                } catch (JSONException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }, QuickRechargeBottomView::ignoreWalletError) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("Authorization", sharedPreferences.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                hashMap.put("id", "" + sharedPreferences.getLong("id", -1));
                hashMap.put("app_id", "" + AppConstants.APP_ID);
                hashMap.put("business_id", "" + AppConstants.BUSINESS_ID);
                hashMap.put("version", sharedPreferences.getString("app_version", ""));
                return hashMap;
            }

        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    private static void ignoreWalletError(VolleyError error) {
    }

    /**
     * Acts only when rechargeAmount is above zero. The else belongs to the inner if, so a zero
     * amount does nothing, while an empty method list shows a toast.
     */
    private void onRechargeClick(View view) {
        if (rechargeAmount > 0)
            if (!paymentMethods.isEmpty()) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("button_name", "recharge_now");
                cleverTapApi.pushEvent("new_ams_click", map);
                openPaymentHelper();
            } else {
                Toast.makeText(context, "No payment method available at this movement", Toast.LENGTH_SHORT).show();
            }
    }

    /**
     * Ignored until a positive amount exists; otherwise logs the click and opens the wallet
     * checkout screen with the continue-chat source.
     */
    private void onGatewayChangeClick(View view) {
        if (rechargeAmount > 0) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("button_name", "gateway_method_change");
            cleverTapApi.pushEvent("new_ams_click", map);
            openPaymentOptions(true);
        }
    }

    /**
     * Uses the first payment method; its only caller checks that the list is non-empty. Null
     * strings become empty so WidgetConfig receives none of them as null.
     */
    private void openPaymentHelper() {
        PaymentDetails model = paymentMethods.get(0);

        String title = model.getTitle() != null ? model.getTitle() : "";
        String statusLabel = model.getStatusLabel() != null ? model.getStatusLabel() : "";
        String imageUrl = model.getImageUrl() != null ? model.getImageUrl() : "";
        String subtitle = model.getSubtitle() != null ? model.getSubtitle() : "";
        String paymentId = model.getPaymentId() != null ? model.getPaymentId() : "";
        String footnote = model.getFootnote() != null ? model.getFootnote() : "";
        String category = model.getCategory() != null ? model.getCategory() : "";
        String bannerText = model.getExtraInfo() != null ? model.getExtraInfo() : "";

        WidgetConfig addMoneyModel = new WidgetConfig(
                totalBillAmount,
                rechargeAmount,
                discountPercent,
                0,
                title,
                statusLabel,
                false,
                imageUrl,
                subtitle,
                false,
                model.getExpiryTime(),
                paymentId,
                referenceCode,
                -1,
                footnote,
                model.getTimestamp(),
                discountAmount,
                isNewDesign,
                false,
                   bannerText
        );

        // Checkout values with no constructor parameter travel in these generic slots: weight
        // carries gstValue, label the category, position the cashback, priority the bonus,
        // deepLink the selected state and tooltip the session id. Whatever reads addMoneyModel has
        // to take them from the same slots.
        addMoneyModel.setWeight(gstValue);
        addMoneyModel.setLabel(category);
        addMoneyModel.setPosition(cashBackAmount);
        addMoneyModel.setPriority(bonusAmount);
        addMoneyModel.setDeepLink(selectedState);
        addMoneyModel.setTooltip(checkoutSessionId);

        Intent paymentHelperIntent = new Intent(getContext(), PaymentHelperActivity.class);
        paymentHelperIntent.putExtra("addMoneyModel", addMoneyModel);
        // Request code 24 is the same one openPaymentOptions uses, so results from both screens
        // reach the activity under one code.
        activity.startActivityForResult(paymentHelperIntent, 24);
    }

    /**
     * Hides the breakdown and resets the arrow rotation to 0.
     */
    private void collapseBillDetails(RelativeLayout rechargeDescRl, ImageView totalBillArrowIv, View view) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("button_name", "total_bill_open");
        cleverTapApi.pushEvent("new_ams_click", map);
        rechargeDescRl.setVisibility(View.GONE);
        totalBillArrowIv.setRotation(0);
    }
    private static void scrollBillingToBottom(NestedScrollView nestedScrollView) {
        nestedScrollView.fullScroll(View.FOCUS_DOWN);
    }
    /**
     * Shows or hides the breakdown and turns the arrow to 180 or back to 0 degrees. The scroll is
     * posted so it runs after the newly visible rows are laid out; scrolling at once would use the
     * old content height.
     */
    private void toggleBillDetails(RelativeLayout rechargeDescRl, ImageView totalBillArrowIv, NestedScrollView scrollView, View view) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("button_name", "total_bill_open");
        cleverTapApi.pushEvent("new_ams_click", map);
        if (rechargeDescRl.getVisibility() == View.GONE) {
            rechargeDescRl.setVisibility(View.VISIBLE);
            totalBillArrowIv.setRotation(180);
            scrollView.post(() -> scrollBillingToBottom(scrollView));
        } else {
            rechargeDescRl.setVisibility(View.GONE);
            totalBillArrowIv.setRotation(0);
        }
    }
    private boolean isActivityUnavailable() {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Builds the wallet checkout intent from the current fields and does nothing once the activity
     * is finishing or destroyed. The source extra is added only in the continue-chat case.
     */
    private void openPaymentOptions(boolean continueChat) {
        if (isActivityUnavailable())
            return;
        Intent intent = Utilities.createWalletCheckoutIntent(activity);
        intent.putExtra("amount", rechargeAmount);
        intent.putExtra("isDiscountAvail", discountAvailable);
        intent.putExtra("discountPer", discountPercent);
        intent.putExtra("isCustomRechargeAmount", isCustomRechargeAmount);
        intent.putExtra("activatePayLaterToggleActive", activatePayLaterActive);
        if (continueChat) {
            intent.putExtra("source", "CONTINUE_CHAT_NEW_DESIGN");
        }
        intent.putExtra("chatlist", "chatlist");
        activity.startActivityForResult(intent, 24);
    }

    /**
     * true swaps the pay button for the loading layout, and false restores it. Failures, such as a
     * call before bindViews has found the views, are recorded rather than thrown.
     */
    public void setLoading(boolean disabled) {
        try {
            if (disabled) {
                payRl.setVisibility(View.GONE);
                loadingPayRl.setVisibility(View.VISIBLE);
            } else {
                loadingPayRl.setVisibility(View.GONE);
                payRl.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Static accessors that let the anonymous listeners and PlaceOfSupplyCallback reach private
     * state.
     */
    private static Activity getActivity(QuickRechargeBottomView fragment) {
        return fragment.activity;
    }

    private static MutableLiveData getWalletData(QuickRechargeBottomView quickRechargeBottomView) {
        return quickRechargeBottomView.walletAmountData;
    }

    public void setOnPaymentClickListener(OnPaymentClickListener listener) {
        this.onPaymentClickListener = listener;
    }

    public void setOnPaymentSuccess(OnPaymentSuccess listener) {
        this.paymentSuccessListener = listener;
    }

    public void setOnQuickPaymentClickListener(OnQuickPaymentClickListener listener) {
        this.onQuickPaymentClickListener = listener;
    }

    /**
     * Package-private accessors through which PlaceOfSupplyCallback reads the template and reads
     * or replaces the selected state.
     */
    static String getSelectedState(QuickRechargeBottomView quickRechargeBottomView) {
        return quickRechargeBottomView.selectedState;
    }

    static String getPlaceOfSupplyText(QuickRechargeBottomView quickRechargeBottomView) {
        return quickRechargeBottomView.placeOfSupplyText;
    }

    static void setSelectedState(QuickRechargeBottomView fragment, String value) {
        fragment.selectedState = value;
    }

    /**
     * Lets QuickRechargeObserver bind a checkout snapshot into the price rows.
     */
    static void bindPriceDetailsFrom(QuickRechargeBottomView view, AtomicBoolean hasGst, TextView totalBillAmountTv,
                                     TextView ratePlanAmountTv, TextView rechargeAmountTv, View rechargeHeadingTv,
                                     RelativeLayout platFormFeeRl, LinearLayout dynamicBillContainer, TextView totalAmountTv,
                                     TextView platformFeeTitleTv, TextView platFormFeeDiscountedTV, TextView platformFeeActual,
                                     CheckoutPaymentInfo checkoutInfo) {
        view.bindPriceDetails(hasGst, totalBillAmountTv, ratePlanAmountTv, rechargeAmountTv, rechargeHeadingTv, platFormFeeRl,
                dynamicBillContainer, totalAmountTv, platformFeeTitleTv, platFormFeeDiscountedTV, platformFeeActual, checkoutInfo);
    }

    /**
     * Used by the wallet listener to drop responses after the activity has finished or been
     * destroyed.
     */
    private static boolean checkActivityUnavailable(QuickRechargeBottomView quickRechargeBottomView) {
        return quickRechargeBottomView.isActivityUnavailable();
    }

    /**
     * Opens the state picker only when the activity is a FragmentActivity; otherwise the tap does
     * nothing. The picked state comes back through PlaceOfSupplyCallback.
     */
    private void showPlaceOfSupplySheet(View view) {
        Context context = activity;
        if (context instanceof FragmentActivity) {
            StateSelectionBottomSheetFragment bottomSheetFragment = StateSelectionBottomSheetFragment.Companion.newInstance(false);
            bottomSheetFragment.setCallback(new PlaceOfSupplyCallback(this));
            bottomSheetFragment.show(((FragmentActivity) context).getSupportFragmentManager(), bottomSheetFragment.getTag());
        }
    }
}
