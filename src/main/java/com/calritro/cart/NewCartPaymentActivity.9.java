package com.calritro.cart;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calritro.activities.NewRechargeAdapter;
import com.calritro.adapters.NewPaymentFailedAdapter;
import com.calritro.controller.BaseActivity;
import com.calritro.models.PaymentDetails;
import com.calritro.utils.Utilities;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

// Payment screen of the cart: selecting a payment option, showing the coupon dialogs,
// handling button clicks and reading results returned by payment gateways.
public class NewCartPaymentActivity extends BaseActivity implements View.OnClickListener, NewRechargeAdapter.sendPaymentDetails, NewRechargeAdapter.paymentSelected, NewPaymentFailedAdapter.sendPaymentDetails, NewPaymentFailedAdapter.paymentSelected {

    private TextView couponMessage;
    private SharedPreferences prefs;
    private ConstraintLayout appliedCouponLayout, walletLayout;
    NewRechargeAdapter allMethodsAdapter, recommendedAdapter, netBankingAdapter, cardAdapter;
    RecyclerView optionsList;
    private ImageView arrowIcon;
    private NestedScrollView scrollView;
    private FirebaseAnalytics analytics;
    RelativeLayout applyCouponLayout;
    private TextView addressText, applyCodeText, expiryText;
    private ImageView checkIcon, nextArrow;
    private CleverTapAPI cleverTap;
    private String orderId;
    private EditText couponCodeInput;
    private TextView applyCouponButton;
    private ConstraintLayout addressLayout;
    private ImageView clearCouponIcon;
    private TextView couponCodeLabel;
    private String timeZone = "";
    private long cartId = -1;
    private String transactionStatus = "";
    private double payableAmount = 280, otherAmount = 0;
    private int defaultIndex = 0;
    private long cartId2 = 0, addressId = 0, couponId = 0;
    private String accessToken = "";
    private long other_id = 0, lastT_id = 0;
    private ArrayList allMethods = new ArrayList<>();
    private final ArrayList adapterItems = new ArrayList<>();
    private final ArrayList recommendedMethods = new ArrayList<>();
    String paymentMethod = "";
    long paymentTypeId = 0;
    private PaymentDetails selectedGateway = new PaymentDetails();
    boolean couponApplied = false;
    private long addressId2 = -1;
    String appliedCouponCode = "";
    private boolean isGuest = false;
    private Boolean isCodAllowed;
    private final ArrayList netBankingOptions;
    private final ArrayList cardOptions;
    private boolean isCouponValid;
    private long emiAmount;
    private int gatewayType;
    private boolean payWithOther;
    private boolean cartVerified;
    private long lastSelectedTime;
    private String gatewayOrderId;
    private Boolean gatewayResultHandled;
    private String couponCode;

    public void showCouponAppliedDialog(String couponCode, int coupon) {
        Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setContentView(com.beldatix.calritro.R.layout.custom_coupon_discount_popup);
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        View okButton = alertDialog.findViewById(com.beldatix.calritro.R.id.ok_btn);
        TextView headingApplied = alertDialog.findViewById(com.beldatix.calritro.R.id.heading);
        TextView amountSaved = alertDialog.findViewById(com.beldatix.calritro.R.id.amount_tv);
        TextView fetchText = alertDialog.findViewById(com.beldatix.calritro.R.id.text_display);

        View crossIcon = alertDialog.findViewById(com.beldatix.calritro.R.id.cross_icon);
        fetchText.setText(getResources().getString(com.beldatix.calritro.R.string.saving_with_this_coupon1));
        headingApplied.setText(couponCode.toUpperCase() + " " +getResources().getString(com.beldatix.calritro.R.string.applied));
        if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
            String crrency = "₹" + coupon;
            amountSaved.setText(crrency);
        } else {

            String abc = Utilities.getCurrencyPrefix(true, prefs) + Math.round(prefs.getFloat("use_rate", 0.015512f) * coupon * 100.0) / 100.0;
            amountSaved.setText(abc);
        }

        crossIcon.setOnClickListener(view -> closeDialog(alertDialog, view));

        amountSaved.setText(Utilities.formatCurrencyIso(coupon,prefs));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }


    public void applyPaymentOption(boolean isGateway, String identifier) throws JSONException {
        if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {

            if (defaultIndex == 1) {
                cartId2 = addressId;
                startPaytmPayment();
            }
            if (defaultIndex == 0) {
                cartId2 = other_id;
                if (!isGateway)
                startPayment(identifier, 1);
            }

        } else {

            if (defaultIndex == 1) {
                cartId2 = addressId;
                startPaytmPayment();
            }
            if (defaultIndex == 0) {
                cartId2 = other_id;
                if (!isGateway)
                startPayment(identifier, 1);
            }
            if (defaultIndex == 2) {
                cartId2 = lastT_id;
                if (!isGateway)
                startPayment(identifier, 2);
            }
            if (defaultIndex == 3) {
                cartId2 = lastT_id;
            }
            if (defaultIndex == 4) {
                cartId2 = couponId;
                if (!isGateway)
                    openPayuWebView();
            }

            if (defaultIndex == 5) {
                cartId2 = emiAmount;
                if (!isGateway)
                launchAddressCollection();
            }

            if (defaultIndex == 6) {
                cartId2 = lastSelectedTime;
                if (!isGateway)
                openPayoneerWebView();
            }
        }

        if (isGateway) {
            if (cartId2 != addressId) {
                initiatePayment(cartId2, null);
            }
        }

    }


    @Override
    public void onPaymentSelected(boolean post, String id, String mode) {
        payWithOther = false;
        nextArrow.setBackground(ContextCompat.getDrawable(this, com.beldatix.calritro.R.drawable.next_arrow));
        isCodAllowed = post;

        if (id.equals("simple_payment_methods")) {
            for (int j = 0; j < cardOptions.size(); j++) {
                ((PaymentDetails) cardOptions.get(j)).setSuccess(false);
            }
            cardAdapter.notifyDataSetChanged();
            for (int j = 0; j < recommendedMethods.size(); j++) {
                ((PaymentDetails) recommendedMethods.get(j)).setSuccess(false);
            }
            recommendedAdapter.notifyDataSetChanged();
            if (isCouponValid) {
                for (int j = 0; j < netBankingOptions.size(); j++) {
                    ((PaymentDetails) netBankingOptions.get(j)).setSuccess(false);
                }
                netBankingAdapter.notifyDataSetChanged();
            }
        } else if (id.equals("wallet_payment_methods")) {
            for (int j = 0; j < cardOptions.size(); j++) {
                ((PaymentDetails) cardOptions.get(j)).setSuccess(false);
            }
            cardAdapter.notifyDataSetChanged();

            for (int j = 0; j < allMethods.size(); j++) {
                ((PaymentDetails) allMethods.get(j)).setSuccess(false);
            }
            allMethodsAdapter.notifyDataSetChanged();
            for (int j = 0; j < recommendedMethods.size(); j++) {
                ((PaymentDetails) recommendedMethods.get(j)).setSuccess(false);
            }
            recommendedAdapter.notifyDataSetChanged();
        } else if (id.equals("upi_payment_methods")) {
            for (int j = 0; j < recommendedMethods.size(); j++) {
                ((PaymentDetails) recommendedMethods.get(j)).setSuccess(false);
            }
            recommendedAdapter.notifyDataSetChanged();

            for (int j = 0; j < allMethods.size(); j++) {
                ((PaymentDetails) allMethods.get(j)).setSuccess(false);
            }
            allMethodsAdapter.notifyDataSetChanged();

            if (isCouponValid) {
                for (int j = 0; j < netBankingOptions.size(); j++) {
                    ((PaymentDetails) netBankingOptions.get(j)).setSuccess(false);
                }
                netBankingAdapter.notifyDataSetChanged();
            }
        } else {
            for (int j = 0; j < cardOptions.size(); j++) {
                ((PaymentDetails) cardOptions.get(j)).setSuccess(false);
            }
            cardAdapter.notifyDataSetChanged();


            for (int j = 0; j < allMethods.size(); j++) {
                ((PaymentDetails) allMethods.get(j)).setSuccess(false);
            }
            allMethodsAdapter.notifyDataSetChanged();
            if (isCouponValid) {
                for (int j = 0; j < netBankingOptions.size(); j++) {
                    ((PaymentDetails) netBankingOptions.get(j)).setSuccess(false);
                }
                netBankingAdapter.notifyDataSetChanged();
            }
        }

        if (gatewayType != 3 && mode.equals("upi")) {
            if (selectedGateway.getExtraInfo().isEmpty()) {
                FirebaseCrashlytics.getInstance().log("empty_gateway_identifier");
                FirebaseCrashlytics.getInstance().recordException(new Exception("empty_gateway_identifier"));
                dispatchPaymentByMethodId();
            }
            else {
                dispatchPaymentByGateway();
            }
        }
    }


    /*------------------method to handle on receiving resposne from payment gateway-------------------------------*/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {

                    if (cartId2 == addressId) {
                        String response = data.getStringExtra("response");
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String transactionStatus = jsonObject.optString("STATUS");
                            if (transactionStatus.equalsIgnoreCase("TXN_SUCCESS")) {
                                sendPaymentComplete("COMPLETED", accessToken, orderId);
                            }
                        } catch (Exception e) {
                            sendPaymentComplete("FAILED", accessToken, "");
                        }
                    }

                }
            } else {
                sendPaymentComplete("FAILED", accessToken, "");
            }
        } else if (requestCode == 100) {
            if (cartVerified) {
                showFailedPaymentPopup();
            } else {
                showPaymentFailedPopup();
            }
        } else if (requestCode == 102) {
            if (cartVerified) {
                showFailedPaymentPopup();
            } else {
                showPaymentFailedPopup();
            }
        } else if (requestCode == 2561) {
            try {

                String responseStr = data.getStringExtra("response");
                if (responseStr == null) {
                    sendPaymentComplete("FAILED", accessToken, "");
                    return;
                }

                // the response is a list of key=value pairs joined by '&'
                String[] responseArray = responseStr.split("&");
                for (String r : responseArray) {
                    if (r.contains("Status")) {
                        r = r.replace("Status=", "");
                        if (r.equals("Failed") || r.equals("FAILURE") || r.equals("Submitted")) {

                            sendPaymentComplete("FAILED", accessToken, "");
                            return;
                        }
                        for (String txnId : responseArray) {
                            if (txnId.contains("txnId")) {
                                txnId = txnId.replace("txnId=", "");
                                sendPaymentComplete("COMPLETED", accessToken, txnId);
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1002) {
            if (data != null && resultCode == RESULT_OK && "success".equalsIgnoreCase(data.getStringExtra("result"))) {
                gatewayResultHandled = true;
                sendPaymentComplete("COMPLETED",accessToken,gatewayOrderId);
            }
            else {
                gatewayResultHandled = true;
                sendPaymentComplete("FAILED", accessToken, gatewayOrderId);
            }
        }

        else if (requestCode == 1003) {
            if (data != null && resultCode == RESULT_OK && "success".equalsIgnoreCase(data.getStringExtra("result"))) {
                gatewayResultHandled = true;
                sendPaymentComplete("COMPLETED", accessToken, couponCode);
            }
            else {
                gatewayResultHandled = true;
                sendPaymentComplete("FAILED", accessToken, couponCode);
            }
        }


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == com.beldatix.calritro.R.id.paywith_other){
            payWithOther = true;
            transactionStatus = "NON_METHOD";
            paymentMethod = "wallet_all";
            paymentTypeId = 16;
            defaultIndex = 0;
            other_id = 8;
            selectedGateway.setPaymentId("");
            try {
                applyPaymentOption(true, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (v.getId() == com.beldatix.calritro.R.id.idMain){
            if (isGuest) {
                isGuest = false;
                optionsList.setVisibility(View.GONE);

                arrowIcon.setImageResource(com.beldatix.calritro.R.drawable.arrow_down_navigation_new);
            } else {
                isGuest = true;
                optionsList.setVisibility(View.VISIBLE);
                arrowIcon.setImageResource(com.beldatix.calritro.R.drawable.arrow_up_navigation_new);
                optionsList.smoothScrollToPosition(optionsList.getAdapter().getItemCount());
                scrollView.post(this::scrollDown);
            }
        }

        else if (v.getId() == com.beldatix.calritro.R.id.btnApplyCoupon) {
            cleverTap.pushEvent("Apply_coupon");
            applyCoupon(couponCodeInput.getText().toString());

        }
        else if (v.getId() == com.beldatix.calritro.R.id.tvEnterCode || v.getId() == com.beldatix.calritro.R.id.imv_cross_red) {
            walletLayout.setBackgroundDrawable(null);
            couponCodeLabel.setVisibility(View.GONE);
            couponMessage.setVisibility(View.GONE);
            clearCouponIcon.setVisibility(View.GONE);
            couponCodeInput.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.black));
            couponCodeInput.setText("");
            couponCodeInput.setEnabled(true);
            applyCouponButton.setVisibility(View.VISIBLE);
            if (couponApplied) {
                couponApplied = false;
                addressId2 = -1;
                appliedCouponCode = "";
            }
        } else if (v.getId() == com.beldatix.calritro.R.id.imv_cross_gray) {
            walletLayout.setBackgroundDrawable(null);
            couponCodeLabel.setVisibility(View.GONE);
            couponMessage.setVisibility(View.GONE);
            clearCouponIcon.setVisibility(View.GONE);
            couponCodeInput.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.black));
            couponCodeInput.setEnabled(true);
            couponCodeInput.setText("");
            applyCouponButton.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.VISIBLE);
            appliedCouponLayout.setVisibility(View.GONE);
            if (couponApplied) {
                couponApplied = false;
                addressId2 = -1;
                appliedCouponCode = "";
            }
        } else if (v.getId() == com.beldatix.calritro.R.id.proceed_pay_btn) {
            if (payableAmount == 0) {
                payWithWallet();
                Utilities.sendCleverTapEvent(this, cleverTap, "Epooja_place_order_click");
                Utilities.logFacebookPurchaseEvent(this, "Epooja_place_order_click");
                Utilities.logFirebaseSimpleEvent(analytics, this, "Epooja_place_order_click");
                Utilities.trackAdjustEvent(this, "okk82a");
                cleverTap.pushEvent("Epooja_place_order_click");
            }
        } else if (v.getId() == com.beldatix.calritro.R.id.codOption) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, com.beldatix.calritro.R.style.DialogTheme);

            builder.setMessage(getResources().getString(com.beldatix.calritro.R.string.book_cod));
            builder.setCancelable(false)
                    .setPositiveButton(getResources().getString(com.beldatix.calritro.R.string.yes), (dialog, id) -> onRetryDialogYes(dialog,id))
                    .setNegativeButton(getResources().getString(com.stripe.android.R.string.cancel), (dialog, id) ->  cancelDialog(dialog,id));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }  else if (v.getId() == com.beldatix.calritro.R.id.apply_coupon_rl) {

            Dialog alertDialog = new Dialog(this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(com.beldatix.calritro.R.layout.consult_code_dialouge);
            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(wlp);
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);


            TextView applyCodeButton = alertDialog.findViewById(com.beldatix.calritro.R.id.apply_new_btn);
            TextView cancelCodeButton = alertDialog.findViewById(com.beldatix.calritro.R.id.cancel_btn);
            expiryText = alertDialog.findViewById(com.beldatix.calritro.R.id.invalid_text);
            expiryText.setVisibility(View.GONE);
            ImageView crossCode = alertDialog.findViewById(com.beldatix.calritro.R.id.cross_popup);
            EditText consultCode = alertDialog.findViewById(com.beldatix.calritro.R.id.consult_code_et);

            applyCodeButton.setBackground(ContextCompat.getDrawable(this, com.beldatix.calritro.R.drawable.rounded_button_grey));
            applyCodeButton.setTextColor(getResources().getColor(com.beldatix.calritro.R.color.new_gray));
            consultCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!consultCode.getText().toString().trim().isEmpty()) {
                        applyCodeButton.setBackground(ContextCompat.getDrawable(NewCartPaymentActivity.this, com.beldatix.calritro.R.drawable.apply_btn_bg));
                        applyCodeButton.setTextColor(NewCartPaymentActivity.this.getResources().getColor(com.beldatix.calritro.R.color.review_black));
                        applyCodeButton.setEnabled(true);
                        applyCodeButton.setClickable(true);
                    } else {
                        applyCodeButton.setBackground(ContextCompat.getDrawable(NewCartPaymentActivity.this, com.beldatix.calritro.R.drawable.rounded_button_grey));
                        applyCodeButton.setTextColor(NewCartPaymentActivity.this.getResources().getColor(com.beldatix.calritro.R.color.new_gray));
                        applyCodeButton.setEnabled(false);
                        applyCodeButton.setClickable(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            cancelCodeButton.setOnClickListener(view -> closePopupDialog(alertDialog, view));

            crossCode.setOnClickListener(view -> closeAlertDialog(alertDialog, view));
            alertDialog.show();

        } else if (v.getId() == com.beldatix.calritro.R.id.remove_coupon) {
            if (couponApplied) {
                checkIcon.setClickable(false);
                checkIcon.setEnabled(false);
                applyCouponLayout.setClickable(true);
                addressText.setVisibility(View.GONE);
                checkIcon.setImageResource(com.beldatix.calritro.R.drawable.nex_new_icon);
                couponApplied = false;
                applyCodeText.setText(getResources().getString(com.beldatix.calritro.R.string.apply_code_code_recharge));
                addressId2 = -1;
                appliedCouponCode = "";
                String abc = addressId2 + "";
            }
        }

        else if (v.getId() == com.beldatix.calritro.R.id.btn_proceed) {
            if (payWithOther) {
                paymentMethod = "wallet_all";
                paymentTypeId = 16;
                defaultIndex = 0;
                other_id = 8;
                selectedGateway.setPaymentId("");
                try {
                    applyPaymentOption(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (selectedGateway.getExtraInfo().isEmpty()) {
                    FirebaseCrashlytics.getInstance().log("empty_gateway_identifier");
                    FirebaseCrashlytics.getInstance().recordException(new Exception("empty_gateway_identifier"));
                    dispatchPaymentByMethodId();
                }
                else {
                    dispatchPaymentByGateway();
                }
            }
        }

    }

}
