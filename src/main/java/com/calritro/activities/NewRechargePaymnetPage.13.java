package com.calritro.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calritro.adapters.NewPaymentFailedAdapter;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.models.PaymentDetails;
import com.calritro.payments.BottomSheetCallbackPlaceOfSupply;
import com.calritro.utils.EventTracker;
import com.calritro.utils.Utilities;
import com.razorpay.Checkout;

import app.payments.BottomSheetResult;
import dagger.hilt.android.AndroidEntryPoint;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment-method screen for recharges. It receives selections from several list adapters and the
 * place-of-supply sheet, opens the chosen gateway, and handles each gateway's activity result by
 * request code.
 */
@AndroidEntryPoint
public class NewRechargePaymnetPage extends NewRechargePaymentBaseActivity implements
        View.OnClickListener, NewRechargeAdapter.sendPaymentDetails, NewPaymentFailedAdapter.sendPaymentDetails, NewPaymentFailedAdapter.paymentSelected,
        NewRechargeAdapter.paymentSelected, BottomSheetCallbackPlaceOfSupply {

    /**
     * This is static, so every instance of this screen shares it. onDetailsSelected reads it
     * outside flow type 3: a tap starts payment only when the payment is verified and this flag is
     * false.
     */
    public static boolean paymentPollingEnabled = true;

    private final ArrayList paymentMethodList = new ArrayList();
    private final ArrayList recommendedMethods = new ArrayList();
    private final ArrayList failedPaymentList = new ArrayList();
    private final ArrayList selectedCoupons = new ArrayList();

    NewRechargeAdapter paymentAdapter;
    NewRechargeAdapter recommendedAdapter;
    NewRechargeAdapter upiAdapter;
    NewRechargeAdapter cardAdapter;
    CleverTapAPI cleverTap;
    RecyclerView recyclerView;
    SharedPreferences prefs;
    boolean isNativePaymentSdkEnable;
    String orderId4 = "";
    private long paytmAmount = 0;
    private long easebuzzId;
    private long expiryTimestamp;
    private long paymentId;
    private String orderId3 = "";
    FirebaseAnalytics firebaseAnalytics;
    private double rechargeAmount = 0;

    private boolean isPaymentVerified;
    private boolean foreignPaypal = false;
    private boolean foreignStripe;
    private Boolean isSubscribed;
    private int paymentFlowType;
    long billAmount = 0;
    private String membershipType;
    private String paymentMethodType = "NON_METHOD";
    private boolean isAddressVerified;
    FrameLayout placeOfSupplyContainer;
    TextView billingStateView;
    private String pendingPaymentMethod;
    private String cardLast4;
    private boolean isPaymentInProgress;

    private double amount2;
    private String currencyCode;
    private ImageView arrowImage;
    private TextView detailTextView;
    private PopupWindow popupWindow;
    private String timeZone;
    private TextView noteTextView;
    private RelativeLayout contentLayout;
    private ApiEndPointInterface apiEndPointInterface;
    private JSONObject backendPayload;
    private LottieAnimationView loadingAnimation;
    private String gatewayToken = "";
    private String currentPaymentId = "";
    String paymentMethod = "";
    String customerPhone = "";
    String paymentProvider = "";
    long paymentAmount = 0L;
    long fallbackGatewayId = 0L;
    String phoneNumber = "";
    String countryCode = "+1";
    /**
     * In onActivityResult, this is compared with paytmAmount to decide whether a request-code-1
     * result is parsed as a Paytm response.
     */
    private long defaultPaymentType = 2L;
    private int gatewayIndex = 0;
    private String customerAddress = null;
    private boolean lastLoginRequired = false;
    private PaymentDetails paymentDetails = new PaymentDetails();
    private Boolean hasPaymentMethod;
    private boolean isCouponValid;
    private boolean isGstVisible;
    private String receiptId;
    private String checkoutPlan;
    private boolean isAddressSaved;

    /**
     * This request code separates the Easebuzz result from the other codes handled in
     * onActivityResult: 1, 100, 102, 1002 and 1003.
     */
    private static final int REQUEST_CODE_EASEBUZZ_PAYMENT = 2561;
    private String gatewayOrderId = "";
    private long isFirstRecharge = 0;
    private String lastTransactionId;
    private double finalAmount;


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
            // getGatewayIdentifier() must not be null. An empty identifier is reported to
            // Crashlytics and falls back to processSelectedPayment.
            if (!item.getGatewayIdentifier().isEmpty()) {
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
                paymentDetails.setPaymentCode("");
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
                if (!item.getGatewayIdentifier().isEmpty()) {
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
                    paymentDetails.setPaymentCode("");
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
                if (!item.getGatewayIdentifier().isEmpty()) {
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
                PaymentDetails w1 = (PaymentDetails) selectedCoupons.get(z);
                w1.setSelected(false);
            }

            if (cardAdapter != null) {
                cardAdapter.notifyDataSetChanged();
            }
            for (int x = 0; x < recommendedMethods.size(); x++) {
                PaymentDetails w1 = (PaymentDetails) recommendedMethods.get(x);
                w1.setSelected(false);
            }
            if (recommendedAdapter != null)
                recommendedAdapter.notifyDataSetChanged();

            if (isAddressVerified){
                for (int x = 0; x < failedPaymentList.size(); x++) {
                    PaymentDetails w1 = (PaymentDetails) failedPaymentList.get(x);
                    w1.setSelected(false);
                }
                if (upiAdapter != null)
                    upiAdapter.notifyDataSetChanged();
            }

        } else if (value.equals("wallet_payment_methods")) {

            for (int z = 0; z < selectedCoupons.size(); z++) {
                PaymentDetails w1 = (PaymentDetails) selectedCoupons.get(z);
                w1.setSelected(false);
            }

            if (cardAdapter != null) {
                cardAdapter.notifyDataSetChanged();
            }
            for (int x = 0; x < recommendedMethods.size(); x++) {
                PaymentDetails w1 = (PaymentDetails) recommendedMethods.get(x);
                w1.setSelected(false);
            }
            if (recommendedAdapter != null)
                recommendedAdapter.notifyDataSetChanged();

            for (int y = 0; y < paymentMethodList.size(); y++) {
                PaymentDetails w1 = (PaymentDetails) paymentMethodList.get(y);
                w1.setSelected(false);  }

            if (paymentAdapter != null) {
                paymentAdapter.notifyDataSetChanged();
            }

        } else if (value.equals("upi_payment_methods")) {
            for (int x = 0; x < recommendedMethods.size(); x++) {
                PaymentDetails w1 = (PaymentDetails) recommendedMethods.get(x);
                w1.setSelected(false);
            }
            if (recommendedAdapter != null)
                recommendedAdapter.notifyDataSetChanged();

            for (int y = 0; y < paymentMethodList.size(); y++) {
                PaymentDetails w1 = (PaymentDetails) paymentMethodList.get(y);
                w1.setSelected(false);  }

            if (paymentAdapter != null) {
                paymentAdapter.notifyDataSetChanged();
            }

            if (isAddressVerified){
                for (int x = 0; x < failedPaymentList.size(); x++) {
                    PaymentDetails w1 = (PaymentDetails) failedPaymentList.get(x);
                    w1.setSelected(false);
                }
                if (upiAdapter != null)
                    upiAdapter.notifyDataSetChanged();
            }
        } else {
            for (int z = 0; z < selectedCoupons.size(); z++) {
                PaymentDetails w1 = (PaymentDetails) selectedCoupons.get(z);
                w1.setSelected(false);
            }

            if (cardAdapter != null) {
                cardAdapter.notifyDataSetChanged();
            }

            for (int y = 0; y < paymentMethodList.size(); y++) {
                PaymentDetails w1 = (PaymentDetails) paymentMethodList.get(y);
                w1.setSelected(false);
            }

            if (paymentAdapter != null) {
                paymentAdapter.notifyDataSetChanged();
            }

            if (isAddressVerified) {
                for (int x = 0; x < failedPaymentList.size(); x++) {
                    PaymentDetails w1 = (PaymentDetails) failedPaymentList.get(x);
                    w1.setSelected(false);
                }
                if (upiAdapter != null)
                    upiAdapter.notifyDataSetChanged();
            }
        }

        // Only a value2 of "upi" outside flow type 3 starts payment here. It uses the
        // paymentDetails stored by the last selection callback, not the tapped row.
        if (paymentFlowType != 3) {
            if (value2.equals("upi")) {
                if (!paymentDetails.getGatewayIdentifier().isEmpty()) {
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
                EventTracker.logEventWithMap("backend_razorpay_payload_used", objectMap);
                checkout.open(this, backendPayload);
            } else {
                objectMap.put("payload", options.toString());
                EventTracker.logEventWithMap("frontend_razorpay_payload_used", objectMap);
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



}
