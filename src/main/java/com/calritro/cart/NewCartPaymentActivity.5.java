package com.calritro.cart;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.VolleyError;
import com.beldatix.calritro.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.activities.CustomChromeTabPaymentActivity;
import com.calritro.activities.NewRechargeAdapter;
import com.calritro.activities.PayoneerWebViewActivity;
import com.calritro.adapters.NewPaymentFailedAdapter;
import com.calritro.controller.BaseActivity;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.models.PaymentDetails;
import com.calritro.utils.Utilities;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checkout screen for cart payments. It receives payment-method choices from both the recharge
 * adapter and the failed-payment adapter. The static accessors below let listeners read and write
 * its private state.
 */
public class NewCartPaymentActivity extends BaseActivity implements View.OnClickListener, NewRechargeAdapter.sendPaymentDetails, NewRechargeAdapter.paymentSelected, NewPaymentFailedAdapter.sendPaymentDetails, NewPaymentFailedAdapter.paymentSelected {

    private TextView couponDescriptionText;
    private TextView couponTitleText;
    private TextView couponMessage;
    private SharedPreferences prefs;
    private ConstraintLayout appliedCouponLayout;
    private ConstraintLayout walletLayout;
    private CardView codOptionCard;
    private RecyclerView recommendedList;
    private Toolbar toolbar;
    private RecyclerView upiList;
    private TextView titleText;
    private LinearLayout recommendedContainer;
    private TextView placeOrderButton;
    private LinearLayout upiMethodsCard;
    private LinearLayout bankContainer;
    private TextView amountOnGstText;
    private NestedScrollView scrollView;
    private FirebaseAnalytics analytics;
    private TextView discountText;
    private TextView couponAmountText;
    private RelativeLayout cardRow;
    private JSONObject paymentResponse;
    private RelativeLayout totalOnGstLayout;
    private TextView gstText;
    private TextView savingsText;
    private TextView footerText;
    private RelativeLayout amountRowLayout;
    private TextView amountValueText;
    LinearLayout termsContainer;
    private TextView deliveryText;
    private RelativeLayout addOnLayout;
    TextView walletAmountText;
    private TextView addOnNameText;
    private TextView addOnPriceText;
    private String orderStatus;
    private PopupWindow couponPopup;
    private EditText couponCodeInput;
    private PaymentAddonAdapter cartManager;
    private TextView applyCouponButton;
    private RecyclerView recyclerView;
    private TextView gstPercentText;
    private ConstraintLayout addressLayout;
    private WrapContentLinearLayoutManager layoutManager;
    private ImageView clearCouponIcon;
    private ImageView cardIcon;
    private TextView productAmountText;
    private TextView couponCodeLabel;
    private TextView dueText;
    private TextView cartCountText;

    /**
     * Raw list that should hold only AddOnItem objects, since the totals loop casts each element.
     * The same list instance is handed to the add-on adapter, so it is cleared and refilled in
     * place rather than replaced.
     */
    private ArrayList addons = new ArrayList();
    private double baseAmount = 0;
    private String productName = "";
    private double addOnTotal = 0.00;
    private String timeZone = "";
    private int selectedIndex = 0;
    private int selectedPosition = 0;
    private double walletAmount = 0;
    private double payableAmount = 280;
    private double cartTotal = 280;
    private double remainingWalletAmount = 0.0;
    private double deductedAmount = 0.0;
    /**
     * In the shown code, payableAmount, cartTotal and amount3 start at 280 and are set together.
     * The one exception is a product response with no "amount": it resets only payableAmount and
     * amount3, and cartTotal keeps its last value.
     */
    private double amount3 = 280;
    private double gstPercent = 18.0;
    private boolean isCouponApplied = false;
    private int defaultIndex = 0;
    private String accessToken = "";
    private String gatewayToken = "";
    private String customerId = "";
    private String lastTransactionId = "";
    private long lastPaymentId = 0;
    private long selectedCardId = -1;
    /**
     * Starts non-null, so the gateway can be read before any method is picked.
     */
    private PaymentDetails selectedGateway = new PaymentDetails();
    boolean couponApplied = false;
    String appliedCouponCode = "";
    private String fromPrescription = "";
    private String paymentId;
    private boolean isCouponValid;
    private String orderNote;
    private String redirectionUrl;
    private int retryAttempts;
    private boolean processing;
    private String addOnsIds;
    private boolean codAvailable;
    private String serviceDetails;
    private String gatewayResponse;
    private String orderDetails;
    private boolean paymentVerified;
    private String billingPhone;
    private long billingAddressId;
    private String gatewayRedirectUrl;
    private String gatewayCallbackUrl;


    private void initViews() {
        recommendedContainer = findViewById(R.id.cvRecommendedMethods);
        upiMethodsCard = findViewById(R.id.cvUpiMethods);
        couponCodeInput = findViewById(R.id.edCouponCode);
        applyCouponButton = findViewById(R.id.btnApplyCoupon);
        addressLayout = findViewById(R.id.cl_enter_code);
        clearCouponIcon = findViewById(R.id.imv_cross_red);
        clearCouponIcon.setOnClickListener(this);
        cardIcon = findViewById(R.id.imv_cross_gray);
        cardIcon.setOnClickListener(this);
        couponCodeLabel = findViewById(R.id.tvCouponCodeNotValid);
        cartCountText = findViewById(R.id.tvCashbookText);
        couponDescriptionText = findViewById(R.id.tvCouponDescription);
        couponTitleText = findViewById(R.id.tvCouponTitle);
        couponMessage = findViewById(R.id.tvEnterCode);
        couponMessage.setOnClickListener(this);
        appliedCouponLayout = findViewById(R.id.cl_applied_coupon);
        walletLayout = findViewById(R.id.cl_main_coupon);
        recommendedList = findViewById(R.id.rv_recommended_methods);
        upiList = findViewById(R.id.rv_upi_methods);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        upiList.setLayoutManager(manager);
        bankContainer = findViewById(R.id.ll_main_coupon);
        applyCouponButton.setOnClickListener(this);
        // Apply stays disabled until the coupon field holds non-blank text. The TextWatcher below
        // switches it on and off.
        applyCouponButton.setEnabled(false);
        applyCouponButton.setClickable(false);

        couponCodeInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Input is trimmed, so whitespace-only text counts as empty and leaves Apply disabled.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (getCouponCodeInput(NewCartPaymentActivity.this).getText().toString().trim().length() > 0) {
                    getWalletLayout2(NewCartPaymentActivity.this).setBackgroundDrawable(null);
                    getCouponCodeInput(NewCartPaymentActivity.this).setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.black));
                    getPayButtonText(NewCartPaymentActivity.this).setVisibility(View.GONE);
                    getTaxText(NewCartPaymentActivity.this).setVisibility(View.GONE);
                    getClearCouponIcon(NewCartPaymentActivity.this).setVisibility(View.GONE);
                    getWalletText(NewCartPaymentActivity.this).setVisibility(View.VISIBLE);

                    // Editing the code after a coupon was applied drops the applied state and the
                    // stored code. This way a changed code is never treated as already applied.
                    if (couponApplied) {
                        couponApplied = false;
                        setAddressId(NewCartPaymentActivity.this, -1L);
                        appliedCouponCode = "";
                    }
                    getWalletText(NewCartPaymentActivity.this).setBackground(ContextCompat.getDrawable(NewCartPaymentActivity.this, R.drawable.gradient_button_bg_with_ripple));
                    getWalletText(NewCartPaymentActivity.this).setTextColor(getResources().getColor(R.color.textColorBlackNew));
                    getWalletText(NewCartPaymentActivity.this).setEnabled(true);
                    getWalletText(NewCartPaymentActivity.this).setClickable(true);
                } else {
                    getWalletText(NewCartPaymentActivity.this).setBackground(ContextCompat.getDrawable(NewCartPaymentActivity.this, R.drawable.rounded_button_gray_apply));
                    getWalletText(NewCartPaymentActivity.this).setTextColor(getResources().getColor(R.color.new_gray));
                    getWalletText(NewCartPaymentActivity.this).setEnabled(false);
                    getWalletText(NewCartPaymentActivity.this).setClickable(false);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

        discountText = findViewById(R.id.total_wallet_balance);
        couponAmountText = findViewById(R.id.deducted_wallet_balance);
        cardRow = findViewById(R.id.gst_rl);
        totalOnGstLayout = findViewById(R.id.total_ongst_rl);
        gstText = findViewById(R.id.gst_tv);
        gstPercentText = findViewById(R.id.gst_percent_tv);
        savingsText = findViewById(R.id.total_amount);
        deliveryText = findViewById(R.id.total_payable_amount);
        amountOnGstText = findViewById(R.id.amountongst_tv);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titleText = findViewById(R.id.toolbarTV);
        titleText.setText(getResources().getString(R.string.recharge1));
        EdgeToEdge.enable(this);
        applyInsetsWithStatusBarStyle(true, true, false, toolbar, findViewById(R.id.main));

        productAmountText = findViewById(R.id.product_amount);
        dueText = findViewById(R.id.product_name);

        addOnNameText = findViewById(R.id.addOnName);
        addOnPriceText = findViewById(R.id.addOnPrice);

        codOptionCard = findViewById(R.id.codOption);
        codOptionCard.setOnClickListener(this);

        placeOrderButton = findViewById(R.id.proceed_pay_btn);
        placeOrderButton.setOnClickListener(this);

        dueText.setText(productName);
        recyclerView = findViewById(R.id.addons_list);
        recyclerView.setNestedScrollingEnabled(false);

        layoutManager = new WrapContentLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        cartManager = new PaymentAddonAdapter(this, addons);
        recyclerView.setAdapter(cartManager);

        // Sums add-on prices into addOnTotal, which is not reset here. For example, add-ons of 50
        // and 30 give 80.
        for (int i = 0; i < addons.size(); i++) {
            addOnTotal += ((AddOnItem) addons.get(i)).getAmount();
        }

        // Prescription flow ("1"): every total becomes base plus add-ons. For example, base 200
        // plus add-ons 80 sets payableAmount, cartTotal and amount3 to 280. The totals must be set
        // before the recalculation reads them.
        if (fromPrescription.equalsIgnoreCase("1")) {
            productAmountText.setText("" + Utilities.formatCurrencyIso(baseAmount, prefs));
            payableAmount = baseAmount + addOnTotal;
            cartTotal = baseAmount + addOnTotal;
            amount3 = baseAmount + addOnTotal;
            recalculateWithoutWallet();
        }
    }

    static int getSelectedIndex(NewCartPaymentActivity activity) {
        return activity.selectedIndex;
    }

    static void setSelectedPosition(NewCartPaymentActivity activity, int position) {
        activity.selectedPosition = position;
    }

    /**
     * True only when the type code is 1, 2, 6 or 8 and the footnote contains "wallet" in any case.
     * A null footnote throws here.
     */
    private boolean isWalletMethod(PaymentDetails method) {
        return (method.getTimestamp() == 6 || method.getTimestamp() == 8 || method.getTimestamp() == 1 || method.getTimestamp() == 2) &&
                method.getFootnote().toLowerCase().contains("wallet");
    }

    static long getBillingAddressId(NewCartPaymentActivity activity) {
        return activity.billingAddressId;
    }

    static void setCustomerId(NewCartPaymentActivity activity, String customerId) {
        activity.customerId = customerId;
    }

    /**
     * Only a "success" status triggers the cart status request. Any other status, a missing key or
     * bad JSON leaves the screen unchanged; parse errors are only logged.
     */
    private void handleStatusResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.getString("status").equalsIgnoreCase("success")) {
                requestCartStatus();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static EditText getCouponCodeInput(NewCartPaymentActivity activity) {
        return activity.couponCodeInput;
    }

    static void setLastTransactionId(NewCartPaymentActivity activity, String lastTransactionId) {
        activity.lastTransactionId = lastTransactionId;
    }

    /**
     * Applies the product and pricing response to the summary views. "data" is read as a string
     * and parsed again. A JSONException stops processing part way, so fields set before the
     * failing key keep their new values.
     */
    private void applyProductResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);

            if (json.getString("status").equalsIgnoreCase("success")) {
                JSONObject data = new JSONObject(json.getString("data"));

                if (data.has("productName") && !data.isNull("productName")) {
                    dueText.setText(data.getString("productName"));
                }
                // When a quantity is present, it replaces the plain name set just above. For
                // example, 5.25 and "Ruby" give "5.25 Ruby". The quantity prints in double form,
                // so 5 shows as "5.0".
                if (data.has("rattiQuantity") && !data.isNull("rattiQuantity")) {
                    if (data.has("productName") && !data.isNull("productName")) {
                        dueText.setText(data.getDouble("rattiQuantity") + " " + data.getString("productName"));
                    }
                }
                if (data.has("gstPercent") && !data.isNull("gstPercent")) {
                    gstPercent = data.getDouble("gstPercent");
                    // The percent is appended as a double, so 18 shows as "18.0%".
                    gstPercentText.setText(getString(R.string.cart_gst) + data.getDouble("gstPercent") + "%");
                }

                if (data.has("isToUseWallet") && !data.isNull("isToUseWallet")) {
                    isCouponApplied = data.getBoolean("isToUseWallet");
                }

                // In the Asia/Calcutta zone, the wallet balance is shown only when wallet use is
                // on and GST is exactly 18.0. In other zones, the balance is stored but its text
                // is not set.
                if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                    if (isCouponApplied && gstPercent == 18.00) {
                        if (data.has("walletAmount") && !data.isNull("walletAmount")) {
                            walletAmount = data.getDouble("walletAmount");
                            remainingWalletAmount = data.getDouble("walletAmount");
                            walletAmountText.setText(Utilities.formatCurrencyIso(remainingWalletAmount, prefs));
                        }
                        footerText.setVisibility(View.GONE);
                        termsContainer.setVisibility(View.VISIBLE);
                    } else {
                        footerText.setVisibility(View.VISIBLE);
                        termsContainer.setVisibility(View.GONE);
                    }
                } else {
                    if (data.has("walletAmount") && !data.isNull("walletAmount")) {
                        walletAmount = data.getDouble("walletAmount");
                        remainingWalletAmount = data.getDouble("walletAmount");
                    }
                }

                // This second pass runs after the zone-specific branch and can override its terms
                // visibility. A zero balance always hides the terms container.
                if (walletAmount != 0) {
                    if (isCouponApplied) {
                        termsContainer.setVisibility(View.VISIBLE);
                    } else {
                        footerText.setVisibility(View.VISIBLE);
                        termsContainer.setVisibility(View.GONE);
                    }
                } else {
                    termsContainer.setVisibility(View.GONE);
                }
                // All three totals take the server amount before recalculating. Without an
                // "amount", payableAmount and amount3 fall back to 280.
                if (data.has("amount") && !data.isNull("amount")) {
                    payableAmount = data.getDouble("amount");
                    cartTotal = data.getDouble("amount");
                    amount3 = data.getDouble("amount");
                    // addOnsIds is dereferenced here, so it must be set before this response is
                    // handled.
                    if (!addOnsIds.isEmpty()) {
                        amountRowLayout.setVisibility(View.VISIBLE);
                        amountValueText.setText("" + Utilities.formatCurrencyWithSymbol(payableAmount, prefs));
                    } else {
                        amountRowLayout.setVisibility(View.GONE);
                    }
                    recalculateWithoutWallet();
                } else {
                    payableAmount = 280;
                    amount3 = 280;
                }

                if (data.has("price") && !data.isNull("price")) {
                    productAmountText.setText("" + Utilities.formatCurrencyWithSymbol(data.getDouble("price"), prefs));
                }

                if (data.has("addOnIds") && !data.isNull("addOnIds")) {
                    // An empty addOnIds hides the add-on row. Any other value requires
                    // "productAddOn" to be present, or parsing stops here.
                    if (data.getString("addOnIds").equalsIgnoreCase("")) {
                        addOnLayout.setVisibility(View.GONE);
                    } else {
                        addOnLayout.setVisibility(View.VISIBLE);
                        JSONObject addonItem = new JSONObject(data.getString("productAddOn"));

                        if (addonItem.has("name") && !addonItem.isNull("name")) {
                            addOnNameText.setText(addonItem.getString("name"));
                        } else {
                            addOnNameText.setVisibility(View.GONE);
                        }
                        if (addonItem.has("price") && !addonItem.isNull("price")) {
                            addOnPriceText.setText("" + Utilities.formatCurrencyIso(addonItem.getDouble("price"), prefs));
                        }
                    }
                } else {
                    addOnLayout.setVisibility(View.GONE);
                }

                // This key is required. An empty array keeps the previous add-on list, and a
                // non-empty one replaces it.
                JSONArray addonsArray = data.getJSONArray("addOnProductOrderMappingDtos");
                if (addonsArray.length() > 0) {
                    addons.clear();
                    for (int i = 0; i < addonsArray.length(); i++) {
                        JSONObject item = addonsArray.getJSONObject(i);
                        AddOnItem addon = new AddOnItem(item);
                        addons.add(addon);
                    }
                    // The adapter exists only after initViews, so a response that arrives earlier
                    // fills the list without a refresh.
                    if (cartManager != null) {
                        cartManager.notifyDataSetChanged();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static String getOrderStatus(NewCartPaymentActivity activity) {
        return activity.orderStatus;
    }

    static void setGatewayToken(NewCartPaymentActivity activity, String gatewayToken) {
        activity.gatewayToken = gatewayToken;
    }

    private static void closePopupDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    static boolean isProcessing(NewCartPaymentActivity activity) {
        return activity.processing;
    }

    static void setDeductedAmount(NewCartPaymentActivity activity, double amount) {
        activity.deductedAmount = amount;
    }

    // 130 is View.FOCUS_DOWN
    private void scrollDown() {
        scrollView.w(130);
    }

    static String getFromPrescription(NewCartPaymentActivity activity) {
        return activity.fromPrescription;
    }

    static void setOrderNote(NewCartPaymentActivity activity, String orderNote) {
        activity.orderNote = orderNote;
    }

    /**
     * The retry dialog is cancelled first, then the order is placed again.
     */
    private void onRetryDialogYes(DialogInterface dialog, int which) {
        dialog.cancel();
        placeOrder();
    }

    static TextView getFooterText(NewCartPaymentActivity activity) {
        return activity.footerText;
    }

    static void setSelectedCardId(NewCartPaymentActivity activity, long cardId) {
        activity.selectedCardId = cardId;
    }

    private static void cancelDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    static TextView getGstPercentText(NewCartPaymentActivity activity) {
        return activity.gstPercentText;
    }

    static void setOrderDetails(NewCartPaymentActivity activity, String orderDetails) {
        activity.orderDetails = orderDetails;
    }

    private static void closeAlertDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    static double getGstPercent(NewCartPaymentActivity activity) {
        return activity.gstPercent;
    }

    static void setServiceDetails(NewCartPaymentActivity activity, String serviceDetails) {
        activity.serviceDetails = serviceDetails;
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    static ImageView getClearCouponIcon(NewCartPaymentActivity activity) {
        return activity.clearCouponIcon;
    }

    static void setGatewayResponse(NewCartPaymentActivity activity, String gatewayResponse) {
        activity.gatewayResponse = gatewayResponse;
    }

    /**
     * Outside touch and focus are turned off before dismissing the popup.
     */
    private void hideCouponPopup(View view) {
        couponPopup.setOutsideTouchable(false);
        couponPopup.setFocusable(false);
        couponPopup.dismiss();
    }

    static int getRetryAttempts(NewCartPaymentActivity activity) {
        return activity.retryAttempts;
    }

    static void setLastPaymentId(NewCartPaymentActivity activity, long lastPaymentId) {
        activity.lastPaymentId = lastPaymentId;
    }

    /**
     * Safe to call when the popup was never created or is already hidden.
     */
    private void dismissCouponPopup() {
        if (couponPopup != null && couponPopup.isShowing()) {
            couponPopup.dismiss();
        }
    }

    static boolean isCodAvailable(NewCartPaymentActivity activity) {
        return activity.codAvailable;
    }

    static void setPaymentId(NewCartPaymentActivity activity, String paymentId) {
        activity.paymentId = paymentId;
    }

    /**
     * Any exception from dismiss is logged and swallowed, so closing never crashes the screen.
     */
    private static void closeDialogSafely(Dialog dialog, View view) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static FirebaseAnalytics getAnalytics(NewCartPaymentActivity activity) {
        return activity.analytics;
    }

    static void setDefaultIndex(NewCartPaymentActivity activity, int defaultIndex) {
        activity.defaultIndex = defaultIndex;
    }

    /**
     * A true "success" marks the payment verified and applies the payment option. Otherwise the
     * server's "reason" is shown as a toast. Missing keys are caught and only logged.
     */
    private void handleVerifyResponse(JSONObject response) {
        try {
            response.toString();
            if (response.getBoolean("success")) {
                paymentVerified = true;
                applyPaymentOption(true, "");
            } else {
                Toast.makeText(this, response.getString("reason"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static double getAmount3(NewCartPaymentActivity activity) {
        return activity.amount3;
    }

    static void setCouponValid(NewCartPaymentActivity activity, boolean valid) {
        activity.isCouponValid = valid;
    }

    /**
     * Network errors passed here cause no UI change.
     */
    private static void ignoreError(VolleyError error) {
    }

    static PaymentDetails getSelectedGateway(NewCartPaymentActivity activity) {
        return activity.selectedGateway;
    }

    static void setPaymentResponse(NewCartPaymentActivity activity, JSONObject response) {
        activity.paymentResponse = response;
    }

    /**
     * Nothing opens while the redirect URL is empty. The literal-first comparison treats a null
     * billingPhone as "not CustomChromeTab", which selects the web view. Both screens get the same
     * callback URL for success and failure, and both start with request code 1003.
     */
    private void openPaymentGateway() {
        if (gatewayRedirectUrl.equals("")) return;

        if ("CustomChromeTab".equalsIgnoreCase(billingPhone)) {
            Intent payUIntent = new Intent(this, CustomChromeTabPaymentActivity.class);
            payUIntent.putExtra("payURedirectionUrl", gatewayRedirectUrl);
            payUIntent.putExtra("payUSuccessUrl", gatewayCallbackUrl);
            payUIntent.putExtra("payUFailUrl", gatewayCallbackUrl);
            payUIntent.putExtra("paymentMethod", "Dodo");
            payUIntent.putExtra("from", "");
            startActivityForResult(payUIntent, 1003);
        } else {
            Intent payUIntent = new Intent(this, PayoneerWebViewActivity.class);
            payUIntent.putExtra("payUSuccessUrl", gatewayCallbackUrl);
            payUIntent.putExtra("payUFailUrl", gatewayCallbackUrl);
            payUIntent.putExtra("payURedirectionUrl", gatewayRedirectUrl);
            payUIntent.putExtra("from", "");
            startActivityForResult(payUIntent, 1003);
        }
    }

    static int getSelectedPosition(NewCartPaymentActivity activity) {
        return activity.selectedPosition;
    }

    static void setRedirectionUrl(NewCartPaymentActivity activity, String redirectionUrl) {
        activity.redirectionUrl = redirectionUrl;
    }

}
