/*
 * Shows an in-chat recharge card: a grid of recharge amounts, a bill breakdown, and pay and
 * change-method buttons. setData stores the caller's inputs and calls setupView, which reads user
 * details from shared preferences, inflates the layout and requests the user's mobile details. It
 * then calls populateRechargeOptions, which draws a local 18% GST estimate that the server totals
 * from TaxAwareCheckoutHandler later replace. Tapping an amount repeats the request through
 * CheckoutResponseHandler. The package-private fields are the state both handlers write and the
 * pay buttons read when they pass amount, discount, GST, session id and state to
 * paymentClickListener.
 */
package com.calritro.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.clevertap.android.sdk.CleverTapAPI;
import com.calritro.adapters.QuickRechargeAdapterInChat;
import com.calritro.atPayments.models.DirectCheckoutRequestDto;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.featureCheckoutRevamp.ui.activities.WalletCheckoutActivity;
import com.calritro.models.AddMoney.Datum;
import com.calritro.models.AppPrefs;
import com.calritro.models.PaymentDetails;
import com.calritro.utils.AppConstants;
import com.calritro.utils.OnPaymentClickListener;
import com.calritro.utils.Utilities;

import adapters.product.AmountSpinnerAdapter;

import app.recharge.domain.TaxInfoDomain;

import io.reactivex.disposables.CompositeDisposable;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import product.ProductType;

import org.json.JSONObject;

import com.calritro.utils.AnalyticsLogger;

public class QuickRechargeInChatView extends RelativeLayout {

    /**
     * Created in setupView; both checkout requests rely on it.
     */
    private ApiEndPointInterface apiService;

    /**
     * Tag passed with every checkout subscription to Utilities.subscribeResponse.
     */
    private final String tagName = "PaymentBottomSheet";

    /**
     * Set only by setData. While it is null, isActivityUnavailable is true, and setup and checkout
     * launch return early.
     */
    Activity activity;

    /**
     * Set by the one-argument constructor or by setData; the inflation constructors leave it null
     * until setData runs.
     */
    Context context;

    /**
     * Assigned in setupView. Every event push assumes it is set, which holds because all click
     * listeners are attached after setupView.
     */
    private CleverTapAPI cleverTap;

    /**
     * The "userdetail" preferences. They supply user id, time zone, GST flags and request headers,
     * and are passed to every currency conversion and format call.
     */
    SharedPreferences prefs;

    /**
     * -1 when the preference has no "id" entry; it is sent in checkout requests and in the
     * mobile-details URL.
     */
    private long userId = -1;

    /**
     * Forwarded to WalletCheckoutActivity as an intent extra.
     */
    private boolean isCustomRechargeAmount;

    /**
     * Filled from the mobile-details response and given a leading "+" when the server omits it.
     */
    private String countryCode = "+1";

    private String mobile = "";
    /**
     * Read from preferences, with "" as the default; "Asia/Calcutta" turns on the local GST
     * estimate.
     */
    private String userTimeZone;

    /**
     * Amount shown before any server reply: the recharge amount, plus the 18% estimate when GST is
     * added. Server responses replace it with the checkout amount.
     */
    double payableAmount;

    /**
     * GST shown in the GST rows: an 18% estimate at setup, then the server GST value. A value of
     * zero keeps the V2 GST row hidden.
     */
    double gstAmount = 0.0;

    private double indiaGstAmount = 0.0;

    /**
     * Raw list whose elements are cast to PaymentDetails when read. The first entry supplies the
     * gateway icon and subtitle; an empty list blocks payment with a toast.
     */
    private ArrayList paymentMethods = new ArrayList<PaymentDetails>();

    /**
     * Whole-number recharge amount; double amounts are truncated into it by int casts.
     */
    int rechargeAmount = 0;

    /**
     * Set from the tapped amount, then replaced by the server discount percentage cast to int.
     */
    double discountValue;

    /**
     * Boxed, so it stays null until an amount is tapped or a response carries a discount.
     */
    Boolean discounted;

    /**
     * Set only from a tapped amount and passed to the payment listener; responses never change it.
     */
    private double discountPercentage = 0.0;

    private ArrayList<Datum> amounts = new ArrayList<>();

    /**
     * Loaded from the "has_gst_india" preference in setupView. When true, the estimate adds no GST
     * to the payable amount, and the fixed-row layout hides the GST rows.
     */
    boolean hasGstIndia = false;

    /**
     * Service-type code compared as text. "1", "2", "4" and "5" pick layouts, and "5" also puts
     * the total on the pay button.
     */
    String rechargeType = "";

    /**
     * Index into amounts used for the initial amount, the prefilled field and the minimum-amount
     * check; populateRechargeOptions clamps it.
     */
    private int selectedPosition = 0;

    /**
     * -1 until an amount is tapped; the V2 proceed and change-method buttons refuse to continue
     * while it is -1.
     */
    private int selectedAmountPosition = -1;

    /**
     * HTML title for the V2 layout.
     */
    private String messageHtml = "";

    /**
     * True selects the V2 layout.
     */
    private boolean isSimplifiedLayout = true;

    /**
     * Collects the checkout subscriptions created through Utilities.subscribeResponse.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public interface OnPaymentSuccess {
    }

    /**
     * Receives the tapped position after each amount selection. It is invoked without a null
     * check, so it must be set by then.
     */
    private Function1<Integer, Unit> amountSelectedCallback;

    /**
     * Server grand total, shown in the total rows and, for type "5", on the pay button.
     */
    double grandTotal = 0.0;
    /**
     * Server GST value, passed to the payment listener as its fourth argument.
     */
    double finalAmount = 0.0;
    /**
     * Holds the checkout session id from the response, which is passed to the payment listener.
     */
    String supplyStateCode = "";
    /**
     * State from the first response that carries place-of-supply data, or as picked in the bottom
     * sheet; passed to the payment listener.
     */
    String stateName = "";
    /**
     * Place-of-supply HTML template; "{STATE}" in it is replaced by stateName.
     */
    String placeOfSupplyHtml = "";
    String gstNoteHtml = "";
    /**
     * Set once a response brings place-of-supply data; later responses then keep the current state
     * and texts.
     */
    boolean placeOfSupplyLocked = false;
    TaxInfoDomain taxInfo = null;
    /**
     * Raw list of tax rows from the server; a non-empty list switches both handlers to itemized
     * rows.
     */
    List taxComponents = new java.util.ArrayList<>();


    public interface OnClickRazorPay {
    }


    /**
     * Receives payment requests from the pay buttons. While it is null, no payment starts, but the
     * analytics events still run.
     */
    public OnPaymentClickListener paymentClickListener;

    /**
     * Only this constructor sets context; inflated instances get it from setData.
     */
    public QuickRechargeInChatView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Leaves context null until setData; the three-argument form below does the same.
     */
    public QuickRechargeInChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickRechargeInChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Requests checkout details for the current rechargeAmount and user id, with the other request
     * fields empty or null. The response goes to TaxAwareCheckoutHandler, which also manages place
     * of supply. The views are passed in that handler's constructor order, which is not the order
     * of this method's own parameters.
     */
    private void fetchCheckoutDetails(
            TextView totalBillText,
            TextView totalBillTextV2,
            TextView totalAmountText,
            TextView totalAmountTextV2,
            TextView rechargeAmountText,
            TextView rechargeAmountTextV2,
            TextView gstAmountText,
            TextView gstAmountTextV2,
            TextView gstHeadingText,
            TextView gstHeadingTextV2,
            TextView payNowText,
            LinearLayout taxComponentsContainer,
            TextView billingStateText,
            TextView gstNoteText,
            FrameLayout placeOfSupplyLayout,
            ImageView placeOfSupplyIcon,
            LinearLayout dynamicBillContainer,
            LinearLayout dynamicBillContainerV2,
            View rechargeHeadingTv,
            View rechargeHeadingTvV2,
            TextView grandTotalHeadingTv,
            TextView grandTotalHeadingTvV2) {

        Utilities.subscribeResponse(
                tagName,
                disposables,
                apiService.getDirectCheckOutDetails(
                        new DirectCheckoutRequestDto(
                                (double) rechargeAmount,
                                "",
                                userId,
                                null,
                                null,
                                null
                        )
                ),
                new TaxAwareCheckoutHandler(
                        this,
                        totalBillText,
                        totalBillTextV2,
                        rechargeAmountText,
                        rechargeAmountTextV2,
                        rechargeHeadingTv,
                        rechargeHeadingTvV2,
                        totalAmountText,
                        totalAmountTextV2,
                        grandTotalHeadingTv,
                        grandTotalHeadingTvV2,
                        gstHeadingText,
                        gstAmountText,
                        gstHeadingTextV2,
                        gstAmountTextV2,
                        taxComponentsContainer,
                        dynamicBillContainer,
                        dynamicBillContainerV2,
                        placeOfSupplyLayout,
                        billingStateText,
                        gstNoteText,
                        placeOfSupplyIcon,
                        payNowText
                )
        );
    }

    /**
     * Order matters: prefs must be loaded before getMobileDetails builds its URL and headers from
     * them, and the layout must be inflated before populateRechargeOptions looks up its views.
     */
    private void setupView() {
        if (isActivityUnavailable()) return;

        prefs = activity.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        userId = prefs.getLong("id", -1);
        userTimeZone = prefs.getString("user_time_zone", "");
        cleverTap = CleverTapAPI.getDefaultInstance(activity);
        hasGstIndia = prefs.getBoolean("has_gst_india", false);

        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);

        // attachToRoot true adds the inflated card as a child of this view, so findViewById on
        // this view finds its ids.
        LayoutInflater.from(activity)
                .inflate(R.layout.fragment_quick_recharge_in_chat, this, true);

        // Asynchronous; its result only sets mobile and countryCode.
        getMobileDetails();

        // With no amounts the card stays inflated but is not filled, since every later step
        // indexes into amounts.
        if (amounts != null && !amounts.isEmpty()) {
            populateRechargeOptions();
        }
    }

    private void populateRechargeOptions() {
        if (isActivityUnavailable()) return;

        if (ProductType.isDemo()) {
            cleverTap.pushEvent("Recharge_pop_up_view_demo");
        } else {
            cleverTap.pushEvent("Inchat_top_up_popupview");
        }

        // Clamps an out-of-range index to 0. With 4 amounts, 7 or -1 become 0, and 2 stays 2.
        selectedPosition = selectedPosition >= 0 && selectedPosition < amounts.size() ? selectedPosition : 0;

        payableAmount = Utilities.convertAmountRounded(amounts.get(selectedPosition).getAmount(), prefs);
        // Same converted value, truncated to int: 149.0 gives 149.
        rechargeAmount = (int) Utilities.convertAmountRounded(amounts.get(selectedPosition).getAmount(), prefs);

        // The AtomicBoolean lets the spinner and pay-button lambdas share the has_gst flag. The
        // flag defaults to true only for the Asia/Calcutta zone.
        AtomicBoolean ab = new AtomicBoolean(false);

        if (userTimeZone.equalsIgnoreCase("Asia/Calcutta")) {
            ab.set(prefs.getBoolean("has_gst", true));
        } else {
            ab.set(prefs.getBoolean("has_gst", false));
        }

        // The estimate applies only in the Asia/Calcutta zone. For rechargeAmount 100: with
        // hasGstIndia, payableAmount stays 100; with the has_gst flag, gstAmount is 18.0 and
        // payableAmount 118.0; otherwise gstAmount is 0. Outside that zone gstAmount keeps its
        // current value.
        if (userTimeZone.equalsIgnoreCase("Asia/Calcutta")) {
            if (hasGstIndia) {
                indiaGstAmount = rechargeAmount * 18.0 / 100.0;
                payableAmount = rechargeAmount;
            } else if (ab.get()) {
                gstAmount = rechargeAmount * 18.0 / 100.0;
                payableAmount = rechargeAmount + gstAmount;
            } else {
                gstAmount = 0.0;
            }
        }

        // Views initialization
        TextView tvPaymentGateway = findViewById(R.id.tvPaymentGateway);
        TextView tvPaymentGatewayV2 = findViewById(R.id.tvPaymentGateway_V2);
        RelativeLayout changeRl = findViewById(R.id.changeRL);
        LinearLayout changeRlV2 = findViewById(R.id.changeRL_V2);
        RecyclerView walletRv = findViewById(R.id.walletRv);
        RecyclerView walletRvV2 = findViewById(R.id.walletRv_V2);
        RelativeLayout payRl = findViewById(R.id.payRL);
        RelativeLayout payRlV2 = findViewById(R.id.payRL_V2);
        TextView txtTitle = findViewById(R.id.txtTitle);
        TextView txtTitle1 = findViewById(R.id.txtTitle1);
        TextView txtTitleV2 = findViewById(R.id.txtTitle_V2);
        RelativeLayout quickRechargeRl1 = findViewById(R.id.quickRechargeRL1);
        RelativeLayout quickRechargeRlV2 = findViewById(R.id.quickRechargeRL_V2);
        RelativeLayout selectAmountRl = findViewById(R.id.selectAmountRL);
        Spinner spinner = findViewById(R.id.selectAmountSpinner);
        CardView walletRvCard = findViewById(R.id.walletRvCard);
        RelativeLayout quickRechargeRl2 = findViewById(R.id.quickRechargeRL2);
        RelativeLayout changeRl1 = findViewById(R.id.changeRL1);
        TextView tvPaymentGateway1 = findViewById(R.id.tvPaymentGateway1);
        TextView btnPay1 = findViewById(R.id.btnPay1);
        TextView btnPay = findViewById(R.id.btnPay);
        EditText edtAmount = findViewById(R.id.edtAmount);

        // New V2 views and GST components
        RelativeLayout parentLayout = findViewById(R.id.parentLayout);
        parentLayout.setBackgroundResource(R.drawable.chat_bubble_incoming3);

        RelativeLayout billRl = findViewById(R.id.billRL);
        RelativeLayout billRlV2 = findViewById(R.id.billRL_V2);
        RelativeLayout totalBillRl = findViewById(R.id.totalBillRL);
        TextView totalBillText = findViewById(R.id.totalBillTv);
        TextView totalBillTextV2 = findViewById(R.id.totalBillTv_V2);
        RelativeLayout rechargeDescription = findViewById(R.id.rechargeDescRL);
        RelativeLayout rechargeDescriptionV2 = findViewById(R.id.rechargeDescRL_V2);


        TextView gstHeadingText = findViewById(R.id.gstHeadingTv);
        TextView rechargeAmountText = findViewById(R.id.rechargeAmountTv);
        TextView rechargeAmountTextV2 = findViewById(R.id.rechargeAmountTv_V2);
        TextView gstAmountText = findViewById(R.id.gstAmountTv);
        TextView gstAmountTextV2 = findViewById(R.id.gstAmountTv_V2);
        TextView gstHeadingTextV2 = findViewById(R.id.gstHeadingTv_V2);
        LinearLayout taxComponentsContainer = findViewById(R.id.taxComponentsContainer);
        LinearLayout dynamicBillContainer = findViewById(R.id.dynamicBillContainer);
        LinearLayout dynamicBillContainerV2 = findViewById(R.id.dynamicBillContainerV2);
        View rechargeHeadingTv = findViewById(R.id.rechargeHeadingTv);
        View rechargeHeadingTvV2 = findViewById(R.id.rechargeHeadingTv_V2);
        TextView billingStateText = findViewById(R.id.billingStateTextView);
        TextView gstNoteText = findViewById(R.id.userConsentOfPlaceOfSupply);
        FrameLayout placeOfSupplyLayout = findViewById(R.id.placeOfSupplyView);
        ImageView placeOfSupplyIcon = findViewById(R.id.ic_open_state_selection_bottom_sheet);
        TextView totalAmountText = findViewById(R.id.totalAmountTv);
        TextView totalAmountTextV2 = findViewById(R.id.totalAmountTv_V2);
        TextView grandTotalHeading = findViewById(R.id.grandTotalHeadingTv);
        TextView grandTotalHeadingV2 = findViewById(R.id.grandTotalHeadingTvV2);
        ImageView totalBillArrow = findViewById(R.id.totalBillArrowIv_V2);


        ImageView methodIcon = findViewById(R.id.methodIcon);

        // The icon loads only when the first method has a non-empty title, which is appended to
        // the image base path.
        if (!paymentMethods.isEmpty() && !((PaymentDetails) paymentMethods.get(0)).getTitle().isEmpty()) {
            Glide.with(methodIcon.getContext()).load("http://cdn.example/images/" + ((PaymentDetails) paymentMethods.get(0)).getTitle()).into(methodIcon);
        }

        // The arrow and the whole V2 bill row toggle the same breakdown.
        totalBillArrow.setOnClickListener(v -> toggleBillSection(rechargeDescriptionV2, totalBillArrow, v));
        billRlV2.setOnClickListener(v -> toggleTotalBillSection(rechargeDescriptionV2, totalBillArrow, v));

        totalBillRl.setVisibility(View.VISIBLE);
        rechargeDescription.setVisibility(View.GONE);
        txtTitle.setText(Html.fromHtml("<b><font color='#F8A401'> Low balance! </font></b> Recharge to continue this chat"));
        txtTitle1.setText(Html.fromHtml("<b><font color='#F8A401'> Low balance! </font></b> Recharge to continue this chat"));
        txtTitleV2.setText(Html.fromHtml(messageHtml));

        // n is the grid span count for both amount lists, and isBottomsheet is passed to the
        // adapter: 4 and true for V2, 3 and false for every V1 case.
        int n;
        boolean isBottomsheet;

        // Both V1 cards start hidden, and at most one branch below shows one of them again.
        quickRechargeRl1.setVisibility(View.GONE);
        quickRechargeRl2.setVisibility(View.GONE);

        if (isSimplifiedLayout) {
            // New V2 UI
            quickRechargeRlV2.setVisibility(View.VISIBLE);

            n = 4;
            isBottomsheet = true;

            // Hides the V2 GST row while no GST is estimated. The response handlers later change
            // the GST text and show this row again only for a non-zero GST.
            if (gstAmount == 0) {
                gstAmountTextV2.setVisibility(View.GONE);
                gstHeadingTextV2.setVisibility(View.GONE);
            }
        } else if (AppPrefs.Companion.getQuickRechargeForPaidSo() == 2) {
            quickRechargeRl1.setVisibility(View.VISIBLE);
            walletRvCard.setVisibility(View.VISIBLE);
            selectAmountRl.setVisibility(View.GONE);

            if (hasGstIndia || !AppPrefs.Companion.isIndianTimeZone()) {
                billRl.setVisibility(View.GONE);
            } else {
                billRl.setVisibility(View.VISIBLE);
            }
            n = 3;
            isBottomsheet = false;
        } else if (rechargeType.equalsIgnoreCase("1")) {
            quickRechargeRl1.setVisibility(View.VISIBLE);
            walletRvCard.setVisibility(View.GONE);
            selectAmountRl.setVisibility(View.VISIBLE);
            n = 3;
            isBottomsheet = false;
        } else if (rechargeType.equalsIgnoreCase("2") || rechargeType.equalsIgnoreCase("5")) {
            quickRechargeRl1.setVisibility(View.VISIBLE);
            walletRvCard.setVisibility(View.VISIBLE);
            selectAmountRl.setVisibility(View.GONE);
            n = 3;
            isBottomsheet = false;
        } else if (rechargeType.equalsIgnoreCase("4")) {
            quickRechargeRl2.setVisibility(View.VISIBLE);
            n = 3;
            isBottomsheet = false;
        } else {
            n = 3;
            isBottomsheet = false;
        }

        // One adapter instance backs both the V1 and V2 grids. A tap calls onAmountSelected with
        // the current views, btnPay as the pay-now text, and the tapped position.
        QuickRechargeAdapterInChat adapter = new QuickRechargeAdapterInChat(
                context, amounts, (datum, position) -> {
            onAmountSelected(totalBillText, totalBillTextV2, rechargeAmountText, rechargeAmountTextV2, rechargeHeadingTv, rechargeHeadingTvV2, gstHeadingText, gstAmountText, gstHeadingTextV2,
                    gstAmountTextV2, totalAmountText, totalAmountTextV2, grandTotalHeading, grandTotalHeadingV2, taxComponentsContainer, dynamicBillContainer, dynamicBillContainerV2, btnPay, billRlV2, payRlV2, datum, position);
        },
                2,
                true,
                isBottomsheet,
                selectedAmountPosition,
                true
        );
        adapter.setServiceType(rechargeType);

        // Type "5" labels the pay button with the estimate; the response handlers later replace it
        // with grandTotal.
        if (rechargeType.equalsIgnoreCase("5")) {
            String sb2 = context.getResources().getString(R.string.recharge_now) + " | " + Utilities.formatCurrencyIso(payableAmount, prefs);
            btnPay.setText(sb2);
        }

        spinner.setAdapter(new AmountSpinnerAdapter(context, amounts));
        spinner.setSelection(0);
        // Only recomputes rechargeAmount, payableAmount and the GST estimate for the chosen
        // spinner row, using the same 18% rule but with no time-zone check.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                rechargeAmount = (int) Utilities.convertAmountRounded(amounts.get(i).getAmount(), prefs);
                payableAmount = Utilities.convertAmountRounded(amounts.get(i).getAmount(), prefs);
                if (hasGstIndia) {
                    indiaGstAmount = (double) rechargeAmount * 18.0 / 100.0;
                    payableAmount = rechargeAmount;
                } else if (ab.get()) {
                    gstAmount = (double) rechargeAmount * 18.0 / 100.0;
                    payableAmount = (double) rechargeAmount + gstAmount;
                } else {
                    gstAmount = 0.0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        gstHeadingText.setText("GST (18%)");

        // Update all amounts in the layout
        totalBillText.setText(context.getString(R.string.total) + " " + Utilities.formatCurrencyIso(payableAmount, prefs));
        // Draws the local estimate first; fetchCheckoutDetails then replaces the totals with
        // server values when its response arrives.
        totalBillTextV2.setText(context.getString(R.string.total) + " - " + Utilities.formatCurrencyIso(payableAmount, prefs));
        totalAmountText.setText(Utilities.formatCurrencyIso(payableAmount, prefs));
        totalAmountTextV2.setText(Utilities.formatCurrencyIso(payableAmount, prefs));
        gstAmountText.setText(Utilities.formatCurrencyIso(gstAmount, prefs));
        gstAmountTextV2.setText(Utilities.formatCurrencyIso(gstAmount, prefs));
        rechargeAmountText.setText(Utilities.formatCurrencyIso(rechargeAmount, prefs));
        rechargeAmountTextV2.setText(Utilities.formatCurrencyIso(rechargeAmount, prefs));

        // Fetch and update checkout details
        fetchCheckoutDetails(totalBillText, totalBillTextV2, totalAmountText, totalAmountTextV2, rechargeAmountText, rechargeAmountTextV2, gstAmountText, gstAmountTextV2, gstHeadingText, gstHeadingTextV2, btnPay, taxComponentsContainer, billingStateText, gstNoteText, placeOfSupplyLayout, placeOfSupplyIcon, dynamicBillContainer, dynamicBillContainerV2, rechargeHeadingTv, rechargeHeadingTvV2, grandTotalHeading, grandTotalHeadingV2);

        // Toggle visibility of detailed bill section
        totalBillRl.setOnClickListener(v -> openTotalBill(rechargeDescription, totalBillRl, v));

        // Opening the breakdown hides the one-line total and closing it restores the total; each
        // action sends an analytics event.
        rechargeDescription.setOnClickListener(v -> closeTotalBill(totalBillRl, rechargeDescription, v));

        if (!paymentMethods.isEmpty()) {
            tvPaymentGateway.setText(((PaymentDetails) paymentMethods.get(0)).getSubtitle());
            tvPaymentGatewayV2.setText(((PaymentDetails) paymentMethods.get(0)).getSubtitle());
            tvPaymentGateway1.setText(((PaymentDetails) paymentMethods.get(0)).getSubtitle());
        }

        // The text field is prefilled with the selected amount as formatted by
        // Utilities.formatCurrency, without the currency conversion used for the totals.
        String formatCurrency = Utilities.formatCurrency(amounts.get(selectedPosition).getAmount());
        edtAmount.setText(formatCurrency);

        // Both grids use the same span count n chosen above.
        walletRv.setLayoutManager(new GridLayoutManager(context, n));
        walletRv.setAdapter(adapter);

        walletRvV2.setLayoutManager(new GridLayoutManager(context, n));
        walletRvV2.setAdapter(adapter);

        // payRL pays at once, while payRL_V2 and changeRL_V2 first require a tapped amount;
        // btnPay1 and changeRL1 validate the typed amount.
        payRl.setOnClickListener(this::onRechargeNowClick);
        payRlV2.setOnClickListener(this::onProceedClick);
        btnPay1.setOnClickListener(v -> onPayButtonClick(edtAmount, ab, v));
        changeRl.setOnClickListener(this::onChangeMethodClick);
        changeRlV2.setOnClickListener(this::onChangeMethodWithSelectedAmountClick);
        changeRl1.setOnClickListener(v -> onChangeMethodWithAmount(edtAmount, v));

    }

    /**
     * Guards everything that inflates, navigates or redraws after a network reply.
     */
    boolean isActivityUnavailable() {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Reads status, then data, which is fetched as text and parsed again. mobile and countryCode
     * are set only when present and non-null. Any exception is printed and the fields keep their
     * previous values.
     */
    private void parseMobileDetails(String response) {
        try {
            JSONObject jSONObject = new JSONObject(response);

            if (jSONObject.getString("status").equalsIgnoreCase("success")) {
                if (jSONObject.has("data") && !jSONObject.isNull("data")) {
                    JSONObject jSONObject2 = new JSONObject(jSONObject.getString("data"));
                    if (jSONObject2.has("mobile") && !jSONObject2.isNull("mobile")) {
                        mobile = jSONObject2.getString("mobile");
                    }
                    if (jSONObject2.has("countryCode") && !jSONObject2.isNull("countryCode")) {
                        countryCode = jSONObject2.getString("countryCode");
                    }
                    if (!countryCode.contains("+")) {
                        countryCode = "+" + countryCode;
                    }
                    if (countryCode.equalsIgnoreCase("+91")) {
                        countryCode = "+1";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void onMobileDetailsError(VolleyError volleyError) {
    }


    /**
     * Flips the V2 breakdown: a visible breakdown is hidden with the arrow at 0 degrees, otherwise
     * it is shown with the arrow turned 180 degrees.
     */
    private static void toggleBillSection(RelativeLayout rechargeDescriptionV2, ImageView rotateImageView, View view) {
        if (rechargeDescriptionV2.getVisibility() == View.VISIBLE) {
            rechargeDescriptionV2.setVisibility(View.GONE);
            rotateImageView.setRotation(0f);
        } else {
            rechargeDescriptionV2.setVisibility(View.VISIBLE);
            rotateImageView.setRotation(180);
        }
    }


    /**
     * Same flip as toggleBillSection, bound to the bill row rather than the arrow.
     */
    private static void toggleTotalBillSection(RelativeLayout rechargeDescriptionV2, ImageView rotateImageView, View view) {
        if (rechargeDescriptionV2.getVisibility() == View.VISIBLE) {
            rechargeDescriptionV2.setVisibility(View.GONE);
            rotateImageView.setRotation(0f);
        } else {
            rechargeDescriptionV2.setVisibility(View.VISIBLE);
            rotateImageView.setRotation(180);
        }
    }



    /**
     * The field must hold a whole number for Integer.parseInt. Both values are converted before
     * comparison: typing 50 when the selected amount converts to 100 shows the minimum toast,
     * while 100 or more opens WalletCheckoutActivity as a method change.
     */
    private void onChangeMethodWithAmount(EditText edtAmount, View view) {
        if (edtAmount.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(context, getResources().getString(R.string.addMoney_amount_txt, Utilities.getIsoCodeHtml(prefs)), Toast.LENGTH_SHORT).show();
        } else {
            rechargeAmount = (int) Utilities.convertAmountRounded(Integer.parseInt(edtAmount.getText().toString().trim()), prefs);
            int amount = (int) Utilities.convertAmountRounded(amounts.get(selectedPosition).getAmount(), prefs);
            if (rechargeAmount < amount) {
                Toast.makeText(context, getResources().getString(R.string.minimum_balanance_required, Utilities.getIsoCodeHtml(prefs), amounts.get(selectedPosition).getAmount()), Toast.LENGTH_SHORT).show();
            } else {
                rechargeAmount = (int) Utilities.convertAmountRounded(Integer.parseInt(edtAmount.getText().toString().trim()), prefs);
                HashMap<String, Object> props = new HashMap<>();
                props.put("button_name", "gateway_method_change");
                cleverTap.pushEvent("Inchat_top_up_click", props);

                AnalyticsLogger.setRechargeSource("ONGOING_CHAT_QR");
                launchCheckout(true);
            }
        }
    }

    /**
     * Stores the tapped amount's discount and amount, requests checkout details for it through
     * CheckoutResponseHandler, then shows the V2 bill, activates the proceed button, records the
     * position and calls amountSelectedCallback. The request goes out before selectedPosition
     * changes.
     */
    private void onAmountSelected(
            TextView totalBillText,
            TextView totalBillTextV2,
            TextView rechargeAmountText,
            TextView rechargeAmountTextV2,
            View rechargeHeadingTv,
            View rechargeHeadingTvV2,
            TextView gstHeadingText,
            TextView gstAmountText,
            TextView gstHeadingTextV2,
            TextView gstAmountTextV2,
            TextView totalAmountText,
            TextView totalAmountTextV2,
            TextView grandTotalHeadingTv,
            TextView grandTotalHeadingTvV2,
            LinearLayout taxComponentsContainer,
            LinearLayout dynamicBillContainer,
            LinearLayout dynamicBillContainerV2,
            TextView payNowText,
            RelativeLayout billRlV2,
            RelativeLayout payRlV2,
            Datum datum,
            int position) {

        discounted = datum.isDiscount();
        discountValue = datum.getDiscount();
        // discountValue and discountPercentage start equal; only discountValue is later
        // overwritten by the response.
        discountPercentage = datum.getDiscount();
        payableAmount = Utilities.convertAmountRounded(datum.getAmount(), prefs);
        rechargeAmount = (int) Utilities.convertAmountRounded(datum.getAmount(), prefs);

        Utilities.subscribeResponse(
                tagName,
                disposables,
                apiService.getDirectCheckOutDetails(
                        new DirectCheckoutRequestDto(
                                (double) rechargeAmount,
                                "",
                                userId,
                                null,
                                null,
                                null
                        )
                ),
                new CheckoutResponseHandler(
                        this,
                        totalBillText,
                        totalBillTextV2,
                        rechargeAmountText,
                        rechargeAmountTextV2,
                        rechargeHeadingTv,
                        rechargeHeadingTvV2,
                        gstHeadingText,
                        gstAmountText,
                        gstHeadingTextV2,
                        gstAmountTextV2,
                        totalAmountText,
                        totalAmountTextV2,
                        grandTotalHeadingTv,
                        grandTotalHeadingTvV2,
                        taxComponentsContainer,
                        dynamicBillContainer,
                        dynamicBillContainerV2,
                        payNowText
                )
        );

        billRlV2.setVisibility(View.VISIBLE);
        payRlV2.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_button_inchat_recharge_ui_v2_active));
        selectedPosition = position;
        selectedAmountPosition = position;
        amountSelectedCallback.invoke(position);

    }

    /**
     * Sends a quick_recharge_bs_click event, then swaps the one-line total for the breakdown.
     */
    private void openTotalBill(RelativeLayout rechargeDescription, RelativeLayout totalBillRl, View v) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("button_name", "total_bill_open");
        cleverTap.pushEvent("quick_recharge_bs_click", props);
        rechargeDescription.setVisibility(View.VISIBLE);
        totalBillRl.setVisibility(View.GONE);
    }

    private void closeTotalBill(RelativeLayout totalBillRl, RelativeLayout rechargeDescription, View v) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("button_name", "total_bill_open");
        cleverTap.pushEvent("total_bill_close", props);
        totalBillRl.setVisibility(View.VISIBLE);
        rechargeDescription.setVisibility(View.GONE);
    }

    /**
     * No selection check here. The listener gets the current rechargeAmount, discountPercentage,
     * methods, server GST, session id and state. The recharge source is recorded even when no
     * method is available.
     */
    private void onRechargeNowClick(View v) {

        if (!paymentMethods.isEmpty()) {
            if (ProductType.isDemo()) {
                cleverTap.pushEvent("Recharge_now_click_demo");
            } else {
                HashMap<String, Object> props = new HashMap<>();
                props.put("button_name", "recharge_now");
                cleverTap.pushEvent("Inchat_top_up_click", props);
            }
            if (paymentClickListener != null) {
                paymentClickListener.onPaymentClick(rechargeAmount, discountPercentage, paymentMethods, finalAmount, supplyStateCode, stateName);
            }
        } else {
            Toast.makeText(context, "No payment method available at this movement", Toast.LENGTH_SHORT).show();
        }

        AnalyticsLogger.setRechargeSource("ONGOING_CHAT_QR");
    }

    /**
     * Works like onRechargeNowClick but refuses to continue until an amount has been tapped.
     */
    private void onProceedClick(View v) {
        if (selectedAmountPosition == -1) {
            Toast.makeText(context, R.string.select_amount_to_continue, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!paymentMethods.isEmpty()) {
            if (ProductType.isDemo()) {
                cleverTap.pushEvent("Recharge_now_click_demo");
            } else {
                HashMap<String, Object> props = new HashMap<>();
                props.put("button_name", "recharge_now");
                cleverTap.pushEvent("Inchat_top_up_click", props);
            }
            if (paymentClickListener != null) {
                paymentClickListener.onPaymentClick(rechargeAmount, discountPercentage, paymentMethods, finalAmount, supplyStateCode, stateName);
            }
        } else {
            Toast.makeText(context, "No payment method available at this movement", Toast.LENGTH_SHORT).show();
        }

        AnalyticsLogger.setRechargeSource("ONGOING_CHAT_QR");
    }

    /**
     * Builds a GET URL with the URL-encoded user id and app id, and sends auth and app headers
     * read from preferences. The body goes to parseMobileDetails and errors go to
     * onMobileDetailsError.
     */
    private void getMobileDetails() {
        String url = "";
        try {
            url = AppConstants.MOBILE_DETAILS_URL +
                    "?userId=" + URLEncoder.encode("" + userId, "UTF-8") +
                    "&appId=" + URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Utilities.ignoreConfigValueTwo("url", url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url.trim(),
                response -> parseMobileDetails(response), error -> onMobileDetailsError(error)) {
            @Override
            public Map getHeaders() {
                HashMap hashMap = new HashMap();
                hashMap.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                hashMap.put("id", "" + prefs.getLong("id", -1));
                hashMap.put("app_id", "" + AppConstants.APP_ID);
                hashMap.put("business_id", "" + AppConstants.BUSINESS_ID);
                hashMap.put("version", prefs.getString("app_version", ""));
                hashMap.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return hashMap;
            }
        };
        // 60-second timeout, one retry, backoff multiplier 1.0, so the retry also waits 60
        // seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Validates the typed amount as onChangeMethodWithAmount does, then recomputes the estimate:
     * 200 gives gstAmount 36.0 and payableAmount 236.0 when the has_gst flag is set. The listener
     * still receives finalAmount, the server GST, not this estimate.
     */
    private void onPayButtonClick(EditText edtAmount, AtomicBoolean ab, View v) {
        if (edtAmount.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(context, getResources().getString(R.string.addMoney_amount_txt, Utilities.getIsoCodeHtml(prefs)), Toast.LENGTH_SHORT).show();
        } else {
            rechargeAmount = (int) Utilities.convertAmountRounded(Integer.parseInt(edtAmount.getText().toString().trim()), prefs);
            int amount = (int) Utilities.convertAmountRounded(amounts.get(selectedPosition).getAmount(), prefs);
            if (rechargeAmount < amount) {
                Toast.makeText(context, getResources().getString(R.string.minimum_balanance_required, Utilities.getIsoCodeHtml(prefs), amounts.get(selectedPosition).getAmount()), Toast.LENGTH_SHORT).show();
            } else {
                if (hasGstIndia) {
                    indiaGstAmount = rechargeAmount * 18.0 / 100.0;
                    payableAmount = rechargeAmount;
                } else if (ab.get()) {
                    gstAmount = rechargeAmount * 18.0 / 100.0;
                    payableAmount = rechargeAmount + gstAmount;
                } else {
                    gstAmount = 0.0;
                }
                if (!paymentMethods.isEmpty()) {
                    HashMap<String, Object> props = new HashMap<>();
                    props.put("button_name", "recharge_now");
                    cleverTap.pushEvent("Inchat_top_up_click", props);
                    if (paymentClickListener != null) {
                        paymentClickListener.onPaymentClick(rechargeAmount, discountPercentage, paymentMethods, finalAmount, supplyStateCode, stateName);
                    }
                } else {
                    Toast.makeText(context, "No payment method available at this movement", Toast.LENGTH_SHORT).show();
                }
                AnalyticsLogger.setRechargeSource("ONGOING_CHAT_QR");
            }
        }
    }

    /**
     * Opens checkout without any amount check, using the current rechargeAmount.
     */
    private void onChangeMethodClick(View v) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("button_name", "gateway_method_change");
        cleverTap.pushEvent("Inchat_top_up_click", props);
        AnalyticsLogger.setRechargeSource("ONGOING_CHAT_QR");
        launchCheckout(true);
    }

    /**
     * Requires a tapped amount before opening checkout.
     */
    private void onChangeMethodWithSelectedAmountClick(View v) {
        if (selectedAmountPosition == -1) {
            Toast.makeText(context, R.string.select_amount_to_continue, Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, Object> props = new HashMap<>();
        props.put("button_name", "gateway_method_change");
        cleverTap.pushEvent("Inchat_top_up_click", props);
        AnalyticsLogger.setRechargeSource("ONGOING_CHAT_QR");
        launchCheckout(true);
    }

    /**
     * Sends rechargeAmount as a Double extra, the custom-amount flag, a Change_UPI source when
     * changing methods, and a chatlist marker. The result comes back to the activity's
     * onActivityResult with request code 24.
     */
    private void launchCheckout(boolean isChanging){
        if (isActivityUnavailable()) return;

        Intent intent = new Intent(activity, WalletCheckoutActivity.class);
        intent.putExtra("amount", Double.valueOf(rechargeAmount));
        intent.putExtra("isCustomRechargeAmount", isCustomRechargeAmount);
        if (isChanging) {
            intent.putExtra("source", "Change_UPI");
        }
        intent.putExtra("chatlist","chatlist");
        activity.startActivityForResult(intent, 24);
    }

    /**
     * amounts must be non-null, and nothing happens when it is empty. Otherwise the inputs are
     * stored and setupView runs, so this must be called before any interaction.
     */
    public void setData(
            Activity activity,
            long id,
            ArrayList<PaymentDetails> paymentMethods,
            ArrayList<Datum> amounts,
            boolean hasGstIndia,
            String rechargeType,
            boolean isCustomRechargeAmount,
            int selectedPosition,
            int selectedAmountPosition,
            String html,
            boolean isSimplifiedLayout,
            Function1<Integer, Unit> amountSelectedCallback
    ){
        if (!amounts.isEmpty()) {
            this.activity = activity;
            this.context = activity;
            this.paymentMethods = paymentMethods;
            this.amounts = amounts;
            this.isCustomRechargeAmount = isCustomRechargeAmount;
            this.rechargeType = rechargeType;
            this.amountSelectedCallback = amountSelectedCallback;
            this.selectedPosition = selectedPosition;
            this.selectedAmountPosition = selectedAmountPosition;
            this.messageHtml = html;
            this.isSimplifiedLayout = isSimplifiedLayout;

            setupView();
        }

    }

    /**
     * Can be set before or after setData, since the pay clicks read the field when they fire.
     */
    public void setOnPaymentClickListener(OnPaymentClickListener onPaymentClickListener) {
        this.paymentClickListener = onPaymentClickListener;
    }

}
