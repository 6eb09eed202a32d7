package com.calritro.cart;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;
import com.calritro.activities.NewRechargeAdapter;
import com.calritro.activities.PayoneerWebViewActivity;
import com.calritro.activities.PayuWebViewActivity;
import com.calritro.adapters.NewPaymentFailedAdapter;
import com.calritro.controller.BaseActivity;
import com.calritro.models.BillingAddressDialog;
import com.calritro.models.PaymentDetails;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.PaymentSheetResult;
import com.stripe.android.paymentsheet.addresselement.AddressDetails;
import com.stripe.android.paymentsheet.addresselement.AddressLauncher;
import com.stripe.android.paymentsheet.addresselement.AddressLauncherResult;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import org.json.JSONException;
import org.json.JSONObject;
import gateway.PaymentGateway;

public class NewCartPaymentActivity extends BaseActivity implements View.OnClickListener
        , NewRechargeAdapter.sendPaymentDetails, NewRechargeAdapter.paymentSelected
        , NewPaymentFailedAdapter.sendPaymentDetails, NewPaymentFailedAdapter.paymentSelected {

    /**
     * These are static, so their values are shared by every instance of this activity in the
     * process.
     */
    private static String paytmMerchantId;
    private static String paytmCallbackPrefix;
    private static String STATUS_COMPLETED = "COMPLETED";
    private static String STATUS_FAILED = "FAILED";
    /**
     * Matched against selectedGateway.getId() in dispatchPaymentByMethodId.
     */
    private static int PAYONEER_METHOD_ID = 12;

    private SharedPreferences prefs;
    private Toolbar toolbar;
    PaymentSheet paymentSheet;
    private TextView addressText;
    private JSONObject billingAddress;
    private CleverTapAPI cleverTap;
    private LinearLayout bottomSheetLl;
    private PopupWindow couponPopup;
    NewPaymentFailedAdapter failedAdapter;
    private TextView dueText;
    private ArrayList itemList = new ArrayList<>();
    private double baseAmount = 0.0;
    private double payableAmount = 280.0;
    private double walletBalance = 0.0;
    private double totalAmount = 0.0;
    private int defaultIndex = 0;
    private long selectedMethodId = 0L;
    private long addressId = 0L;
    private long couponId = 0L;
    private String transactionId = "";
    private String transactionHash = "";
    private String payUSuccessUrl = "";
    private String payUFailUrl = "";
    private String payURedirectionUrl = "";
    private long rechargeId = 0L;
    private long otherMethodId = 0L;
    private long lastPaymentId = 0L;
    private final ArrayList adapterItems = new ArrayList<>();
    String cardNumber = "";
    long paymentTypeId = 0L;
    private PaymentDetails selectedGateway = new PaymentDetails();
    private boolean isForeignPaypal = false;
    String contactNumber = "";
    private Boolean isCodAllowed;
    private String selectedMethodName;
    private boolean isCouponValid;
    private long emiAmount;
    private String orderNote;
    private String failureOrderId;
    private String gatewayResponse;
    private boolean isForeignStripe;
    private AddressLauncher addressLauncher;
    private AddressDetails addressDetails;
    private int gatewayType;
    private boolean isProcessingPayment;
    private String paymentMode;
    private String gatewayMessage;
    private String failureReason;
    private long lastSelectedTime;
    private boolean couponApplied2;
    private long xpayMethodId;
    private String paymentUrl;
    private Boolean isXpaySelected;
    private String paymentToken;
    private String paymentSignature;
    private long dodoMethodId;
    private long gatewayOrderId;
    private String orderReference;
    private String paymentReference;

    /**
     * Only a saved address moves on to the payment sheet. Any other result, such as a dismissed
     * sheet, reports FAILED with the current transactionId and failureOrderId.
     */
    private void handleAddressResult(AddressLauncherResult result) {
        if (result instanceof AddressLauncherResult.Succeeded) {
            addressDetails = ((AddressLauncherResult.Succeeded) result).getAddress();

            PaymentSheet.BillingDetails billingDetails = new PaymentSheet.BillingDetails.Builder().address(addressDetails.getAddress()).name(addressDetails.getName()).build();

            // With delayed methods disallowed, a Completed result never stands for a payment that
            // is still pending.
            PaymentSheet.Configuration configuration = new PaymentSheet.Configuration.Builder("Example Shop").allowsDelayedPaymentMethods(false).defaultBillingDetails(billingDetails).shippingDetails(addressDetails).build();

            // orderNote is passed as the PaymentIntent client secret.
            paymentSheet.presentWithPaymentIntent(orderNote, configuration);
        } else {

            sendPaymentComplete(STATUS_FAILED, transactionId, failureOrderId);

        }
    }

    /**
     * These static helpers give code that holds an activity reference access to its private fields
     * and methods.
     */
    static long getLastSelectedTime(NewCartPaymentActivity activity) {
        return activity.lastSelectedTime;
    }

    static void setTransactionId(NewCartPaymentActivity activity, String transactionId) {
        activity.transactionId = transactionId;
    }

    /**
     * Cancel and failure both report FAILED. Only Completed reports COMPLETED, and all three pass
     * the same transactionId and failureOrderId.
     */
    private void handlePaymentResult(PaymentSheetResult paymentSheetResult) {
        if ((paymentSheetResult instanceof PaymentSheetResult.Canceled)) {
            sendPaymentComplete(STATUS_FAILED, transactionId, failureOrderId);


        } else if ((paymentSheetResult instanceof PaymentSheetResult.Failed)) {
            ((PaymentSheetResult.Failed) paymentSheetResult).getError();

            sendPaymentComplete(STATUS_FAILED, transactionId, failureOrderId);

        } else if ((paymentSheetResult instanceof PaymentSheetResult.Completed)) {

            sendPaymentComplete(STATUS_COMPLETED, transactionId, failureOrderId);

        }
    }

    static long getAddressId(NewCartPaymentActivity activity) {
        return activity.addressId;
    }

    static void setBaseAmount(NewCartPaymentActivity activity, double amount) {
        activity.baseAmount = amount;
    }

    /**
     * Picks a flow by the numeric gateway id. Each branch copies cardNumber and paymentTypeId and
     * sets defaultIndex. It stores the id in a branch-specific field (9 goes to couponId, 6 to
     * addressId, 10 to lastPaymentId, 11 to emiAmount, 12 to lastSelectedTime, and the rest to
     * otherMethodId), then applies the option.
     */
    private void dispatchPaymentByMethodId() {
        // isCodAllowed is a Boolean, so it must be set before dispatch. Unboxing a null value
        // throws NullPointerException.
        if (isCodAllowed) {

            if (selectedGateway.getId() == 9) {
                cardNumber = selectedGateway.getCardNumber();
                paymentTypeId = selectedGateway.getPaymentTypeId();
                defaultIndex = 4;
                couponId = selectedGateway.getId();
                try {
                    applyPaymentOption(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (selectedGateway.getId() == 6) {
                cardNumber = selectedGateway.getCardNumber();
                paymentTypeId = selectedGateway.getPaymentTypeId();

                defaultIndex = 1;
                addressId = selectedGateway.getId();

                try {
                    applyPaymentOption(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (selectedGateway.getId() == 4) {
                // Amounts below 50 after conversion go through the minimum amount dialog
                double amount = Utilities.convertAmountToDouble((int) Math.round(payableAmount * 100), prefs);
                // The converted amount is truncated toward zero before the check, so 49.99 becomes
                // 49 and still shows the dialog. The String round trip returns the same int.
                if (Integer.parseInt(String.valueOf((int) (amount))) < 50) {
                    showAmountDialog(selectedGateway);
                } else {
                    cardNumber = selectedGateway.getCardNumber();
                    paymentTypeId = selectedGateway.getPaymentTypeId();


                    defaultIndex = 2;
                    // Id 4 stores the fixed value 8 in lastPaymentId, not the gateway id.
                    lastPaymentId = 8;

                    isForeignPaypal = true;

                    try {
                        applyPaymentOption(true, "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (selectedGateway.getId() == 10) {
                cardNumber = selectedGateway.getCardNumber();
                paymentTypeId = selectedGateway.getPaymentTypeId();


                defaultIndex = 3;
                lastPaymentId = selectedGateway.getId();

                try {
                    applyPaymentOption(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (selectedGateway.getId() == 11) {
                cardNumber = selectedGateway.getCardNumber();
                paymentTypeId = selectedGateway.getPaymentTypeId();


                defaultIndex = 5;

                isForeignStripe = true;

                emiAmount = selectedGateway.getId();

                try {
                    applyPaymentOption(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (selectedGateway.getId() == PAYONEER_METHOD_ID) {
                cardNumber = selectedGateway.getCardNumber();
                paymentTypeId = selectedGateway.getPaymentTypeId();

                defaultIndex = 6;
                lastSelectedTime = selectedGateway.getId();
                try {
                    // With couponApplied2 set, payment is applied directly. Otherwise the billing
                    // address dialog collects an address and placeOrder continues from its save
                    // listener.
                    if (couponApplied2) {
                        applyPaymentOption(true, "");
                    } else {
                        BillingAddressDialog dialog = new BillingAddressDialog(NewCartPaymentActivity.this);
                        dialog.setOnAddressSavedListener(detail -> {
                            placeOrder(detail);
                        });
                        // The dialog is not shown once the activity is finishing, because a window
                        // cannot be added for a finishing activity.
                        if (!isFinishing()) {
                            dialog.show();
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                cardNumber = selectedGateway.getCardNumber();
                paymentTypeId = selectedGateway.getPaymentTypeId();


                defaultIndex = 0;
                otherMethodId = selectedGateway.getId();

                try {
                    applyPaymentOption(true, "");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(this, getString(R.string.please_select_payment_method), Toast.LENGTH_SHORT).show();
        }
    }

    static long getCouponId(NewCartPaymentActivity activity) {
        return activity.couponId;
    }

    static void setProcessingPayment(NewCartPaymentActivity activity, boolean processing) {
        activity.isProcessingPayment = processing;
    }

    /**
     * Same mapping as dispatchPaymentByMethodId, keyed by gateway type name instead of id. Branch
     * order matters: the id-4 check runs only when the type is neither PAYU nor PAYTM.
     */
    private void dispatchPaymentByGateway() {
        if (isCodAllowed) {

            if (selectedGateway.getGatewayType().equals(PaymentGateway.PAYU.name())) {
                cardNumber = selectedGateway.getCardNumber();
                paymentTypeId = selectedGateway.getPaymentTypeId();
                defaultIndex = 4;
                couponId = selectedGateway.getId();
                try {
                    applyPaymentOption(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (selectedGateway.getGatewayType().equals(PaymentGateway.PAYTM.name())) {
                cardNumber = selectedGateway.getCardNumber();
                paymentTypeId = selectedGateway.getPaymentTypeId();

                defaultIndex = 1;
                addressId = selectedGateway.getId();

                try {
                    applyPaymentOption(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (selectedGateway.getId() == 4) {
                // Amounts below 50 after conversion go through the minimum amount dialog
                double amount = Utilities.convertAmountToDouble((int) Math.round(payableAmount * 100), prefs);
                if (Integer.parseInt(String.valueOf((int) (amount))) < 50) {
                    showAmountDialog(selectedGateway);
                } else {
                    cardNumber = selectedGateway.getCardNumber();
                    paymentTypeId = selectedGateway.getPaymentTypeId();

                    defaultIndex = 2;
                    lastPaymentId = 8;

                    isForeignPaypal = true;

                    try {
                        applyPaymentOption(true, "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (selectedGateway.getGatewayType().equals(PaymentGateway.PAYPAL.name())) {
                cardNumber = selectedGateway.getCardNumber();
                paymentTypeId = selectedGateway.getPaymentTypeId();

                defaultIndex = 3;
                lastPaymentId = selectedGateway.getId();

                try {
                    applyPaymentOption(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (selectedGateway.getGatewayType().equals(PaymentGateway.STRIPE.name())) {
                cardNumber = selectedGateway.getCardNumber();
                paymentTypeId = selectedGateway.getPaymentTypeId();

                defaultIndex = 5;

                isForeignStripe = true;

                emiAmount = selectedGateway.getId();

                try {
                    applyPaymentOption(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (selectedGateway.getGatewayType().equals(PaymentGateway.PAYONEER.name())) {
                cardNumber = selectedGateway.getCardNumber();
                paymentTypeId = selectedGateway.getPaymentTypeId();

                defaultIndex = 6;
                lastSelectedTime = selectedGateway.getId();
                try {
                    if (couponApplied2) {
                        applyPaymentOption(true, "");
                    } else {
                        BillingAddressDialog dialog = new BillingAddressDialog(NewCartPaymentActivity.this);
                        dialog.setOnAddressSavedListener(detail -> {
                            placeOrder(detail);
                        });
                        if (!isFinishing()) {
                            dialog.show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (selectedGateway.getGatewayType().equals(PaymentGateway.DODO.name())) {
                cardNumber = selectedGateway.getCardNumber();
                paymentTypeId = selectedGateway.getPaymentTypeId();
                long methodId = selectedGateway.getId();
                dodoMethodId = methodId;
                selectedMethodId = methodId;
                try {
                    initiatePayment(methodId, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (selectedGateway.getGatewayType().equals(PaymentGateway.XPAY.name())) {
                cardNumber = selectedGateway.getCardNumber();
                paymentTypeId = selectedGateway.getPaymentTypeId();
                long methodId = selectedGateway.getId();
                xpayMethodId = methodId;
                isXpaySelected = Boolean.TRUE;
                selectedMethodId = methodId;
                try {
                    initiatePayment(methodId, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                cardNumber = selectedGateway.getCardNumber();
                paymentTypeId = selectedGateway.getPaymentTypeId();

                defaultIndex = 0;
                otherMethodId = selectedGateway.getId();

                try {
                    applyPaymentOption(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(this, getString(R.string.please_select_payment_method), Toast.LENGTH_SHORT).show();
        }
    }

    static String getOrderReference(NewCartPaymentActivity activity) {
        return activity.orderReference;
    }

    static void setPaymentUrl(NewCartPaymentActivity activity, String paymentUrl) {
        activity.paymentUrl = paymentUrl;
    }

    static long getGatewayOrderId(NewCartPaymentActivity activity) {
        return activity.gatewayOrderId;
    }

    static void setPaymentSignature(NewCartPaymentActivity activity, String paymentSignature) {
        activity.paymentSignature = paymentSignature;
    }

    /**
     * Offered when the converted amount is under 50. Cancel only dismisses, so nothing is charged
     * and no status is reported.
     */
    private void showAmountDialog(PaymentDetails methodDetails) {
        final Dialog dialog = new Dialog(NewCartPaymentActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.payment_ammout_pop_up);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears the blur flag so the content behind the dialog is not blurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView submitBtn = (TextView) dialog.findViewById(R.id.submit_btn);
        TextView cancelBtn = (TextView) dialog.findViewById(R.id.cancel_btn);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view_n) {
                try {
                    // Dismissing first closes the dialog even if a later step throws into the
                    // outer catch.
                    dialog.dismiss();

                    // Accepting sets both the payable and the discount amount to 35. It then
                    // passes tab 2 and plan 8 and sets cod selected, matching the id-4 branch,
                    // before applying.
                    setPayableAmount(NewCartPaymentActivity.this, 35);
                    setDiscountAmount(NewCartPaymentActivity.this, 35);

                    cardNumber = methodDetails.getCardNumber();
                    paymentTypeId = methodDetails.getPaymentTypeId();

                    setSelectedTab(NewCartPaymentActivity.this, 2);

                    setSelectedPlanId(NewCartPaymentActivity.this, 8);
                    setCodSelected(NewCartPaymentActivity.this, true);

                    try {
                        applyPaymentOption(true, "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        if (!isFinishing()) {
            dialog.show();
        }
    }

    static TextView getDueText(NewCartPaymentActivity activity) {
        return activity.dueText;
    }

    static void setPaymentToken(NewCartPaymentActivity activity, String paymentToken) {
        activity.paymentToken = paymentToken;
    }

    static SharedPreferences getPrefs(NewCartPaymentActivity activity) {
        return activity.prefs;
    }

    static void invokeHandlePaymentUri(NewCartPaymentActivity activity, String value, Uri uri) {
        activity.handlePaymentUri(value, uri);
    }

    /**
     * Logs a view event, then replaces any showing popup. Dismissing the old one first keeps a
     * single popup on screen and avoids losing the reference to one still showing.
     */
    private void showFailedPaymentPopup() {
        HashMap<String, Object> wopmap = new HashMap<String, Object>();
        wopmap.put("Version", "1");
        cleverTap.pushEvent("Payment_fail_popup_view", wopmap);

        if (couponPopup != null && couponPopup.isShowing()) {
            couponPopup.dismiss();
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.failed_payment_recharge, null);

        couponPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView closeBtn = layout.findViewById(R.id.imv_user_close);
        RecyclerView recyclerView = layout.findViewById(R.id.rv_add_money);

        // The failed-payment choices are laid out three per row, from the same adapterItems list.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        failedAdapter = new NewPaymentFailedAdapter(NewCartPaymentActivity.this, adapterItems, NewCartPaymentActivity.this, NewCartPaymentActivity.this, "wallet_payment_methods", "", gatewayType);
        recyclerView.setAdapter(failedAdapter);
        failedAdapter.setOnOtherPaymentClickListener(() -> dismissInfoPopup());

        closeBtn.setOnClickListener(view -> hideCouponPopup(view));

        if (!isFinishing()) {
            try {
                // Focusable together with outside-touchable lets a tap outside the popup close it.
                couponPopup.setOutsideTouchable(true);
                couponPopup.setFocusable(true);
                // The y offset equals the bottom sheet's height, which places the popup above it.
                // The call is wrapped in try because showing a popup can throw when its anchor's
                // window is no longer attached.
                couponPopup.showAtLocation(bottomSheetLl, Gravity.BOTTOM, 0, bottomSheetLl.getHeight());
                Utilities.dimPopupWindowLight(couponPopup);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    static boolean getCouponValid(NewCartPaymentActivity activity) {
        return activity.isCouponValid;
    }

    static void notifyPaymentStatus(NewCartPaymentActivity activity, String status, String txnResponse, String orderId) {
        activity.sendPaymentComplete(status, txnResponse, orderId);
    }

    /**
     * Nothing opens while paymentMode is empty.
     */
    private void openPayoneerWebView() {
        if (paymentMode.equals("")) {
            return;
        }
        Intent intent = new Intent(NewCartPaymentActivity.this, PayoneerWebViewActivity.class);
        // The Payoneer web view reads PayU-named keys. gatewayMessage, failureReason and
        // paymentMode travel as the success, fail and redirection URLs.
        intent.putExtra("payUSuccessUrl", gatewayMessage);
        intent.putExtra("payUFailUrl", failureReason);
        intent.putExtra("payURedirectionUrl", paymentMode);

        intent.putExtra("from", "astromall");
        // Request code 102 tells this result apart from the PayU web view, which uses 100.
        startActivityForResult(intent, 102);
    }

    static JSONObject getBillingAddress(NewCartPaymentActivity activity) {
        return activity.billingAddress;
    }

    static void invokeOpenPaymentGateway(NewCartPaymentActivity activity) {
        activity.openPaymentGateway();
    }

    private void startPaytmTransaction(String failureId, String tokenSeed) {
        // failureId is both the Paytm order id and the suffix of the callback URL. The amount is
        // rounded to two decimals: 12.345 becomes Math.round(1234.5) = 1235, then 12.35, and 280.0
        // is sent as "280.0".
        PaytmOrder paytmOrder = new PaytmOrder(failureId, paytmMerchantId, tokenSeed, "" + Math.round(payableAmount * 100) / 100.0, paytmCallbackPrefix + failureId);

        TransactionManager transactionManager = new TransactionManager(paytmOrder, new PaytmPaymentTransactionCallback() {

            @Override
            public void someUIErrorOccurred(String error) {
            }

            @Override
            public void onTransactionResponse(Bundle bundle) {
                // Only TXN_SUCCESS reports from here. Any other status in the response sends no
                // completion at all, and neither do the empty error callbacks below.
                if (bundle != null && bundle.getString("STATUS").equalsIgnoreCase("TXN_SUCCESS")) {
                    sendPaymentComplete("COMPLETED", getTransactionId(NewCartPaymentActivity.this), failureId);
                }
            }

            @Override
            public void networkNotAvailable() {
            }

            @Override
            public void onErrorProceed(String error) {
            }

            @Override
            public void clientAuthenticationFailed(String error) {
            }

            @Override
            public void onErrorLoadingWebPage(int errorCode, String description, String url) {
            }

            @Override
            public void onBackPressedCancelTransaction() {

                // A back press reports FAILED with an empty order id, while success passes
                // failureId.
                sendPaymentComplete("FAILED", getTransactionId(NewCartPaymentActivity.this), "");

            }

            @Override
            public void onTransactionCancel(String bundle, Bundle response) {

                sendPaymentComplete("FAILED", getTransactionId(NewCartPaymentActivity.this), "");

            }

        });

        // Outside production, the staging payment page is used and app invoke is turned off, so
        // the flow stays in the web page.
        if (!AppConstants.IS_PRODUCTION) {
            transactionManager.setShowPaymentUrl("https://securegw-stage.paytm.in/theia/api/v1/showPaymentPage");
            transactionManager.setAppInvokeEnabled(false);
        }

        transactionManager.startTransactionAfterCheckingLoginStatus(this, paytmMerchantId, 1);

    }

    static long getEmiAmount(NewCartPaymentActivity activity) {
        return activity.emiAmount;
    }

    static void invokeStartPaymentRedirect(NewCartPaymentActivity activity) {
        activity.startPaymentRedirect();
    }

    private void openPayuWebView() {
        Intent intent = new Intent(NewCartPaymentActivity.this, PayuWebViewActivity.class);
        intent.putExtra("transactionHash", transactionHash);
        intent.putExtra("payUSuccessUrl", payUSuccessUrl);
        intent.putExtra("payUFailUrl", payUFailUrl);
        intent.putExtra("payURedirectionUrl", payURedirectionUrl);
        intent.putExtra("transactionID", transactionId);
        // PayU is given totalAmount converted through prefs, while the Paytm order uses
        // payableAmount.
        intent.putExtra("amount", String.valueOf(Utilities.convertAmountToString(totalAmount, prefs)));
        intent.putExtra("productinfo", "Example Shop - Mall Purchase");
        intent.putExtra("phone", contactNumber);
        intent.putExtra("from", "astromall");
        startActivityForResult(intent, 100);
    }

    static TextView getAddressText(NewCartPaymentActivity activity) {
        return activity.addressText;
    }

    static void invokeRecalculateWithoutWallet(NewCartPaymentActivity activity) {
        activity.recalculateWithoutWallet();
    }

    static String getPaymentReference(NewCartPaymentActivity activity) {
        return activity.paymentReference;
    }

    static void invokeRecalculateWithWallet(NewCartPaymentActivity activity) {
        activity.recalculateWithWallet();
    }

    /**
     * Runs only when billingAddress is set. A missing "address" object is treated as empty, so
     * every field falls back to its default.
     */
    private void launchAddressSheet() {
        try {
            JSONObject address = billingAddress;
            if (address != null) {
                JSONObject addressJson = address.optJSONObject("address");
                if (addressJson == null) {
                    addressJson = new JSONObject();
                }
                String name = addressJson.optString("name", "");
                // Country falls back to the stored "country_code_from_ip", and to "US" when that
                // is absent. Phone falls back to contactNumber, and the remaining fields to empty
                // strings.
                String country = addressJson.optString("country", prefs.getString("country_code_from_ip", "US"));
                String postalCode = addressJson.optString("postalCode", "");
                String city = addressJson.optString("city", "");
                String state = addressJson.optString("state", "");
                String line1 = addressJson.optString("line1", "");
                String phone = addressJson.optString("phone", contactNumber);

                // gatewayResponse is used as the Stripe publishable key. It must be initialised
                // before the launcher is presented.
                PaymentConfiguration.init(getApplicationContext(), gatewayResponse);

                PaymentSheet.Address sheetAddress = new PaymentSheet.Address.Builder().country(country).city(city).state(state)
                        .line1(line1).postalCode(postalCode).build();
                AddressDetails details = new AddressDetails(name, sheetAddress, phone, Boolean.TRUE);
                // The phone field is required in the address form.
                AddressLauncher.AdditionalFieldsConfiguration fieldsConfiguration = new AddressLauncher.AdditionalFieldsConfiguration(AddressLauncher.AdditionalFieldsConfiguration.FieldConfiguration.REQUIRED);
                // An empty allowed-countries set lets the form accept any country.
                HashSet<String> allowedCountries = new HashSet<>();
                AddressLauncher.Configuration launcherConfiguration = new AddressLauncher.Configuration(new PaymentSheet.Appearance(),
                        details, allowedCountries, "Save Address", fieldsConfiguration, "Billing Address");
                addressLauncher.present(gatewayResponse, launcherConfiguration);
            }
        } catch (Exception e) {
            // Any exception ends the method without showing the sheet or reporting a payment
            // status.
            e.toString();
        }
    }
}
