package com.calritro.cart;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import analytics.AnalyticsEventBuilder;
import analytics.AnalyticsTracker;
import analytics.ScreenViewBuilder;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.activities.NewRechargeAdapter;
import com.calritro.adapters.NewPaymentFailedAdapter;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.utils.Utilities;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.addresselement.AddressLauncher;
import java.util.ArrayList;
import logger.AnalyticsLogger;

public class NewCartPaymentActivity extends BaseActivity implements View.OnClickListener,
        NewRechargeAdapter.sendPaymentDetails, NewRechargeAdapter.paymentSelected, NewPaymentFailedAdapter.sendPaymentDetails, NewPaymentFailedAdapter.paymentSelected {

    private RelativeLayout addOnLayout;
    CheckBox checkboxWallet;
    private CleverTapAPI cleverTap;
    private FirebaseAnalytics analytics;
    private PaymentAddonAdapter cartManager;
    RecyclerView cartItemsList;
    RelativeLayout applyCouponLayout;
    private TextView amountValueText;
    private TextView applyCodeText;
    private TextView addressText;
    private RelativeLayout emptyLayout;
    private NestedScrollView scrollView;
    private ImageView arrowIcon;
    private RelativeLayout netBankingRow;
    private LinearLayout checkoutLayout;
    private ImageView checkIcon;
    RecyclerView optionsList;
    TextView termsText;
    private TextView dueText;
    private TextView footerText;
    private ArrayList addons = new ArrayList();
    private SharedPreferences prefs;
    private long userId;
    private String timeZone = "";
    private double baseAmount = 0.0;
    private String productName = "";
    private long cartId = -1L;
    private double partialAmount = 0.0;
    private double walletAmount = 0.0;
    private double gstPercent = 18.0;
    private boolean isCouponApplied = false;
    private String accessToken = "";
    private String lastTransactionId = "";
    private long lastPingTime = 0L;
    private boolean fromPayment = false;
    boolean couponApplied = false;
    LinearLayout termsContainer;
    String appliedCouponCode = "";
    private String fromPrescription = "";
    private AnalyticsTracker paymentHelper;
    private TextView btnProceed;
    private LinearLayout bottomSheetLl;
    private String paymentFailureMessage;
    private String appVersion;
    private LinearLayout addressContainer;
    private TextView gstPercentText;
    private ImageView nextArrow;
    PaymentSheet paymentSheet;
    private AddressLauncher addressLauncher;
    private boolean fromPooja;
    private String teldetraName;
    private String gatewayResponseId;
    private String paymentReceiptId;
    private long poojaId, teldetraId, cartStatusId;

    private String addOnsIds;
    private RelativeLayout walletRow2;
    private RelativeLayout paymentListLayout2;
    private RelativeLayout totalLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_cart_payment_activity);

        selectPaymentKeys();

        addressLauncher = new AddressLauncher(this, result -> handleAddressResult(result));
        paymentSheet = new PaymentSheet(this, result -> handlePaymentResult(result));
        analytics = FirebaseAnalytics.getInstance(this);
        cleverTap = CleverTapAPI.getDefaultInstance(this);
        cartItemsList = (RecyclerView) findViewById(R.id.recycler_view);
        applyCouponLayout = (RelativeLayout) findViewById(R.id.apply_coupon_rl);
        amountValueText = (TextView) findViewById(R.id.total_ammount_tv);
        applyCodeText = (TextView) findViewById(R.id.have_coupon);
        addressText = (TextView) findViewById(R.id.sub_heading_coupon);
        gstPercentText = (TextView) findViewById(R.id.gst_percent_tv);
        totalLayout = (RelativeLayout) findViewById(R.id.totalAmountRL);
        bottomSheetLl = (LinearLayout) findViewById(R.id.ll_bottom_sheet);
        totalLayout.setVisibility(View.GONE);
        checkIcon = (ImageView) findViewById(R.id.remove_coupon);
        optionsList = (RecyclerView) findViewById(R.id.recycler_viewWallet);
        termsText = (TextView) findViewById(R.id.walletbalnce);
        emptyLayout = (RelativeLayout) findViewById(R.id.idMain);
        scrollView = (NestedScrollView) findViewById(R.id.scrollview);
        arrowIcon = (ImageView) findViewById(R.id.radioButtonWallet);
        emptyLayout.setOnClickListener(this);
        netBankingRow = (RelativeLayout) findViewById(R.id.paywith_other);
        checkoutLayout = (LinearLayout) findViewById(R.id.secureBanks);
        netBankingRow.setOnClickListener(this);
        checkIcon.setOnClickListener(this);
        applyCouponLayout.setClickable(true);
        applyCouponLayout.setOnClickListener(this);
        couponApplied = false;
        checkIcon.setClickable(false);
        checkIcon.setEnabled(false);

        paymentHelper = ((AppController) getApplication()).getGlobalTracker();
        paymentHelper.setEnabled(true);
        AnalyticsEventBuilder event = new AnalyticsEventBuilder().setCategory("Action").setAction("Share");
        paymentHelper.track(event.build());

        prefs = getSharedPreferences("userdetail", MODE_PRIVATE);
        userId = prefs.getLong("", -1);
        timeZone = prefs.getString("user_time_zone", "");
        TextView tv = (TextView) findViewById(R.id.tvTerms);


        if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
        }

        if (getIntent().hasExtra("from_presciption")) {
            fromPrescription = getIntent().getStringExtra("from_presciption");
        }
        if (getIntent().hasExtra("addOnsIds")) {
            addOnsIds = getIntent().getStringExtra("addOnsIds");
        }
        if (getIntent().hasExtra("fromPooja")) {
            fromPooja = getIntent().getBooleanExtra("fromPooja", false);
        }
        paymentFailureMessage = prefs.getString("payment_failure_message", "");

        if (getIntent().hasExtra("Teldetra_name")) {
            teldetraName = getIntent().getStringExtra("Teldetra_name");
        }
        if (getIntent().hasExtra("Pooja_live_date_time")) {
            gatewayResponseId = getIntent().getStringExtra("Pooja_live_date_time");
        }
        if (getIntent().hasExtra("Pooja_time_left")) {
            paymentReceiptId = getIntent().getStringExtra("Pooja_time_left");
        }
        if (getIntent().hasExtra("pooja_id")) {
            poojaId = getIntent().getLongExtra("pooja_id", -1);
        }
        if (getIntent().hasExtra("Teldetra_id")) {
            teldetraId = getIntent().getLongExtra("Teldetra_id", -1);
        }
        if (getIntent().hasExtra("eventId")) {
            cartStatusId = getIntent().getLongExtra("eventId", -1);
        }

        fromPayment = getIntent().getBooleanExtra("", false);

        walletRow2 = (RelativeLayout) findViewById(R.id.wallet_rl);
        termsContainer = (LinearLayout) findViewById(R.id.walletCheckboxLL);
        checkboxWallet = (CheckBox) findViewById((R.id.checkboxwallet));
        termsText = (TextView) findViewById(R.id.walletbalnce);
        footerText = (TextView) findViewById(R.id.gstPercentage);

        paymentListLayout2 = (RelativeLayout) findViewById(R.id.wallet_deduction_rl);
        addOnLayout = (RelativeLayout) findViewById(R.id.addOnRl);

        btnProceed = (TextView) findViewById(R.id.btn_proceed);
        btnProceed.setOnClickListener(this);
        btnProceed.setVisibility(View.GONE);
        nextArrow = (ImageView) findViewById(R.id.radioButton);

        addressContainer = (LinearLayout) findViewById(R.id.cardRecyclerView);

        if (fromPrescription.equalsIgnoreCase("1")) {
            baseAmount = getIntent().getDoubleExtra("total_product_amount", 0.0);
            productName = getIntent().getStringExtra("name");
            cartId = getIntent().getLongExtra("orderId", -1L);
            addons = (ArrayList) getIntent().getSerializableExtra("addons");
            partialAmount = getIntent().getDoubleExtra("wallet", 0.0);
            walletAmount = getIntent().getDoubleExtra("wallet", 0.0);
            termsText.setText(Utilities.formatCurrencyIso(walletAmount, prefs));
            gstPercent = getIntent().getDoubleExtra("gst_percentage", 0.0);
            isCouponApplied = getIntent().getBooleanExtra("is_wallet_apply", false);
            if (partialAmount != 0.0) {
                if (isCouponApplied) {
                    termsContainer.setVisibility(View.VISIBLE);
                } else {
                    footerText.setVisibility(View.VISIBLE);
                    termsContainer.setVisibility(View.GONE);
                }
            } else {
                termsContainer.setVisibility(View.GONE);
            }
        } else {
            cartId = getIntent().getLongExtra("", -1L);
            requestCartSummary();
        }


        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        initViews();
        fetchUserContact();
        // Toggling the wallet clears any applied coupon and recalculates the totals.
        checkboxWallet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getWalletLayout2(NewCartPaymentActivity.this).setBackgroundDrawable(null);

                getPayButtonText(NewCartPaymentActivity.this).setVisibility(View.GONE);
                getTaxText(NewCartPaymentActivity.this).setVisibility(View.GONE);
                getClearCouponIcon(NewCartPaymentActivity.this).setVisibility(View.GONE);
                getCouponCodeInput(NewCartPaymentActivity.this).setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.black));
                getCouponCodeInput(NewCartPaymentActivity.this).setEnabled(true);
                getCouponCodeInput(NewCartPaymentActivity.this).setText("");
                getWalletText(NewCartPaymentActivity.this).setVisibility(View.VISIBLE);
                getAddressLayout(NewCartPaymentActivity.this).setVisibility(View.VISIBLE);
                getPromoLayout(NewCartPaymentActivity.this).setVisibility(View.GONE);
                if (couponApplied) {
                    couponApplied = false;
                    setAddressId(NewCartPaymentActivity.this, -1L);
                    appliedCouponCode = "";
                }
                if (getRechargeFlag(NewCartPaymentActivity.this).equalsIgnoreCase("1")) {
                    if (isChecked) {
                        setProcessingPayment(NewCartPaymentActivity.this, true);
                        getWalletAmountLabel(NewCartPaymentActivity.this).setVisibility(View.GONE);
                        getPaymentListLayout(NewCartPaymentActivity.this).setVisibility(View.VISIBLE);
                        getWalletLayout(NewCartPaymentActivity.this).setVisibility(View.VISIBLE);
                        refreshCart2(NewCartPaymentActivity.this);
                    } else {
                        setProcessingPayment(NewCartPaymentActivity.this, false);
                        getWalletAmountLabel(NewCartPaymentActivity.this).setVisibility(View.GONE);
                        getGstPercentText(NewCartPaymentActivity.this).setText(getString(R.string.cart_gst) + getGstPercent(NewCartPaymentActivity.this) + "%");
                        setPartialAmount(NewCartPaymentActivity.this, 0.0);
                        getPaymentListLayout(NewCartPaymentActivity.this).setVisibility(View.GONE);
                        getWalletLayout(NewCartPaymentActivity.this).setVisibility(View.GONE);
                        clearSelection(NewCartPaymentActivity.this);
                    }
                } else {
                    if (isChecked) {
                        setProcessingPayment(NewCartPaymentActivity.this, true);
                        getWalletAmountLabel(NewCartPaymentActivity.this).setVisibility(View.GONE);
                        getPaymentListLayout(NewCartPaymentActivity.this).setVisibility(View.VISIBLE);
                        getWalletLayout(NewCartPaymentActivity.this).setVisibility(View.VISIBLE);
                        refreshCart2(NewCartPaymentActivity.this);
                    } else {
                        setProcessingPayment(NewCartPaymentActivity.this, false);
                        getWalletAmountLabel(NewCartPaymentActivity.this).setVisibility(View.GONE);
                        getGstPercentText(NewCartPaymentActivity.this).setText(getString(R.string.cart_gst) + getGstPercent(NewCartPaymentActivity.this) + "%");
                        setPartialAmount(NewCartPaymentActivity.this, 0.0);
                        getPaymentListLayout(NewCartPaymentActivity.this).setVisibility(View.GONE);
                        getWalletLayout(NewCartPaymentActivity.this).setVisibility(View.GONE);
                        clearSelection(NewCartPaymentActivity.this);
                    }
                }
            }
        });

        if (!AnalyticsLogger.sessionId.isEmpty() && !AnalyticsLogger.userTag.isEmpty()) {
            AnalyticsLogger.reset("");
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPaymentError(int errorCode, String response) {

        sendPaymentComplete("FAILED", accessToken, "");

    }


    @Override
    public void onPaymentSuccess(String s) {

        try {
            Toast.makeText(this, getResources().getString(R.string.payment_success), Toast.LENGTH_SHORT).show();
            sendPaymentComplete("COMPLETED", accessToken, s);
        } catch (Exception e) {
        }
    }


    @Override
    protected void onResume() {
        paymentHelper.setScreenName(getString(R.string.ga_iden) + "_cart payment");
        ScreenViewBuilder screen = new ScreenViewBuilder();
        paymentHelper.track(screen.build());

        super.onResume();
    }


}
