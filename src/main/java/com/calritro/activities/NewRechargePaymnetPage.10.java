package com.calritro.activities;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calritro.adapters.NewPaymentFailedAdapter;
import com.calritro.models.BillingAddressDialog;
import com.calritro.models.PaymentDetails;
import com.calritro.payments.BottomSheetCallbackPlaceOfSupply;
import com.calritro.utils.TaxInfoHelper;
import com.calritro.utils.Utilities;
import com.stripe.android.paymentsheet.addresselement.AddressDetails;

import app.recharge.domain.PaymentCheckoutDataDomain;
import app.recharge.domain.TaxInfoDomain;
import dagger.hilt.android.AndroidEntryPoint;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;

/**
 * Checkout screen for a recharge. Both payment adapters report the user's choice back through the
 * implemented callbacks. That choice is copied into the selection fields below before a gateway
 * call is made.
 */
@AndroidEntryPoint
public class NewRechargePaymnetPage extends NewRechargePaymentBaseActivity implements View.OnClickListener, NewRechargeAdapter.sendPaymentDetails, NewRechargeAdapter.paymentSelected, NewPaymentFailedAdapter.sendPaymentDetails, NewPaymentFailedAdapter.paymentSelected, BottomSheetCallbackPlaceOfSupply {
    private double amount2;
    private String currencyCode;
    private TextView amountText;
    private LinearLayout rootLayout;
    private PopupWindow popupWindow;
    NewPaymentFailedAdapter failedAdapter;
    private String lastTransactionId;
    private TextView cashbackText;
    private TextView convenienceFeeText;
    private TextView payableText;
    private EditText couponInput;
    private RelativeLayout gstLayout;
    private RelativeLayout gstDetailLayout;
    private RelativeLayout gstTotalLayout;
    private TextView gstInfoText;
    private RelativeLayout couponLayout;
    private TextView taxLabelText;
    private TextView discountAmountText;
    private TextView gstAmountText;
    private TextView totalGstText;
    private double convenienceFee;
    SharedPreferences prefs;
    private double serviceFee;
    private Dialog progressDialog;
    private TextView balanceView;
    LinearLayout taxComponentsContainer;
    private TextView couponDiscountText;
    FirebaseAnalytics firebaseAnalytics;
    private RelativeLayout bannerLayout;
    CleverTapAPI cleverTap;
    private String gatewayToken = "";
    private final ArrayList paymentMethodList = new ArrayList<>();
    String paymentMethod = "";
    String customerPhone = "";
    String gatewayName = "";
    long paymentId = 0L;
    long billAmount = 0L;
    long fallbackGatewayId = 0L;
    private long defaultPaymentType = 2L;
    private String paymentMethodType = "NON_METHOD";
    private int paymentMethodIndex = 0;
    private double rechargeAmount = 0.0;
    private double cashbackAmount = 0.0;
    private long isFirstRecharge = 0L;
    private long checkoutGatewayId = 0L;
    private long paytmAmount = 0L;
    private long failedViewFlag = 0L;
    private String gatewayOrderId = "";
    private String offerCode = "";
    private String couponText = "";
    private String orderId = "";
    private String selectedGateway = null;
    private boolean isCashbackApplied = false;
    private double couponPercent = 0.0;
    private boolean foreignPaypal = false;
    private PaymentDetails paymentDetails = new PaymentDetails();
    private Boolean hasPaymentMethod;
    private long cacheTime;
    private boolean foreignStripe;
    private AddressDetails billingAddress;
    private int paymentFlowType;
    private String flowType;
    private long lastResumeTime;
    private long easebuzzId;
    private long hdfcGatewayId;
    private boolean billingAddressSaved;
    private long cashfreeId;
    boolean isBottomVisible;
    private int payModeType;
    private boolean addressVisible;
    private String billTitle;
    private String billDescription;
    private double finalAmount;
    private double gstAmount;
    private TaxInfoDomain taxInfo;
    private double bonusAmount;
    private double totalAmount;
    private boolean hasSubscriptionSku;
    private long dodoAmount;
    private Boolean isSubscribed;
    boolean taxBreakupAvailable;
    private long creditsGatewayId;

    static void setLastTransactionId(NewRechargePaymnetPage page, String transactionId) {
        page.lastTransactionId = transactionId;
    }

    /**
     * Copies the chosen PaymentDetails into the selection fields, then starts the matching gateway
     * flow. hasPaymentMethod is a Boolean that gets unboxed, so it must be non-null here.
     * getPaymentMode() and getExtraInfo() must also be non-null for any branch past the first
     * check. Branch order matters because the first matching test wins. Mode checks ignore case,
     * while extraInfo must equal the enum name exactly.
     */
    private void routePaymentMethod() {
        if (hasPaymentMethod) {
            // UPI routed to PAYTM must be tested before the plain UPI branch below. Otherwise
            // every UPI entry would be treated as the default gateway.
            if (paymentDetails.getPaymentMode().equalsIgnoreCase("UPI") && paymentDetails.getExtraInfo().equals(gateway.PaymentGateway.PAYTM.name())) {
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
            } else if (paymentDetails.getPaymentMode().equalsIgnoreCase("UPI")) {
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

    static TextView getCashbackText(NewRechargePaymnetPage page) {
        return page.cashbackText;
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

    static TextView getConvenienceFeeText(NewRechargePaymnetPage page) {
        return page.convenienceFeeText;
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

    static void setCouponText(NewRechargePaymnetPage page, String couponText) {
        page.couponText = couponText;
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
        taxBreakupAvailable = TaxInfoHelper.hasTaxComponents(currentTaxInfo);
        boolean showGst = checkoutData.getGstInfo() != null && checkoutData.getGstInfo().isApplicable();
        if (hasTaxInfo && taxBreakupAvailable) {
            // Tax breakup is rendered by the helper, so the fixed GST rows are hidden
            gstLayout.setVisibility(View.GONE);
            gstDetailLayout.setVisibility(View.GONE);
            gstTotalLayout.setVisibility(View.GONE);
            gstInfoText.setVisibility(View.GONE);
            // The helper's rows reuse the size, colour and typeface of gstAmountText so they match
            // the fixed rows.
            TaxInfoHelper.showTaxComponents(this, taxComponentsContainer, this.taxInfo, taxLabelText, gstAmountText,
                    gstAmountText.getTextSize(), gstAmountText.getCurrentTextColor(), gstAmountText.getTypeface());
        } else if (showGst) {
            // Removes rows left by an earlier breakup before the fixed rows are shown.
            TaxInfoHelper.clearTaxComponents(taxComponentsContainer);
            gstLayout.setVisibility(View.VISIBLE);
            gstDetailLayout.setVisibility(View.VISIBLE);
            gstTotalLayout.setVisibility(View.VISIBLE);
            gstInfoText.setVisibility(View.VISIBLE);
            // Both the GST row and the GST total show the same gstAmount.
            gstAmountText.setText(Utilities.formatCurrencyIso(gstAmount, prefs));
            totalGstText.setText(Utilities.formatCurrencyIso(gstAmount, prefs));
        } else {
            // Helper rows must be cleared here too, or a previous breakup would stay visible.
            TaxInfoHelper.clearTaxComponents(taxComponentsContainer);
            gstLayout.setVisibility(View.GONE);
            gstDetailLayout.setVisibility(View.GONE);
            gstTotalLayout.setVisibility(View.GONE);
            gstInfoText.setVisibility(View.GONE);
        }
    }

    static String getCurrencyCode(NewRechargePaymnetPage page) {
        return page.currencyCode;
    }

    static TextView getAmountText(NewRechargePaymnetPage page) {
        return page.amountText;
    }

    static void setGstAmount(NewRechargePaymnetPage page, double gstAmount) {
        page.gstAmount = gstAmount;
    }

    static void setOfferCode(NewRechargePaymnetPage page, String offerCode) {
        page.offerCode = offerCode;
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
}
