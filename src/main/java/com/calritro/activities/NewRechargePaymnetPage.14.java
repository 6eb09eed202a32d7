package com.calritro.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calritro.adapters.NewPaymentFailedAdapter;
import com.calritro.models.PaymentDetails;
import com.calritro.payments.BottomSheetCallbackPlaceOfSupply;
import com.calritro.utils.AnalyticsLogger;
import com.calritro.utils.Utilities;
import com.calritro.utils.ViewAnimations;
import com.stripe.android.paymentsheet.addresselement.AddressLauncher;

import dagger.hilt.android.AndroidEntryPoint;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;

/**
 * This is the recharge payment screen. One click handler dispatches on view id for every control,
 * and the class also takes payment callbacks from both payment adapters and the place-of-supply
 * bottom sheet.
 */
@AndroidEntryPoint
public class NewRechargePaymnetPage extends NewRechargePaymentBaseActivity implements View.OnClickListener, NewRechargeAdapter.sendPaymentDetails, NewRechargeAdapter.paymentSelected,
        NewPaymentFailedAdapter.sendPaymentDetails, NewPaymentFailedAdapter.paymentSelected, BottomSheetCallbackPlaceOfSupply {
    RelativeLayout applyCouponLayout;
    private ImageView addressIcon;
    private long consultantId;
    boolean couponApplied = false;
    private TextView applyCouponButton;
    private NestedScrollView scrollView;
    private EditText couponInput;
    private TextView couponErrorText;
    private ImageView couponCrossRedImage, checkIcon;
    private TextView couponAppliedText;
    private TextView couponApplyText;
    boolean isPaymentInProgress;
    String paymentMethod = "", customerPhone = "", gatewayLabel = "";
    long paymentId = 0, billAmount = 0, fallbackGatewayId = 0;
    String orderId4 = "";
    private ConstraintLayout appliedCouponLayout;
    private ConstraintLayout couponLayout;
    private TextView cashbackDetailView;
    private CardView cashbackCard;
    private ConstraintLayout bannerLayout3;
    private ConstraintLayout checkoutLayout;
    private double finalAmount;
    private LinearLayout billDetailsLayout;
    private LinearLayout billDetailsLayout2;
    private ImageView billExpandArrow;
    private ImageView billExpandArrow2;
    private TextView platformFeeText;
    private TextView couponDiscountText;
    private boolean isAnimating;
    private LottieAnimationView loadingAnimation;
    private PackageManager packageManager;
    private final ArrayList paymentMethodList = new ArrayList();
    private final ArrayList failedPaymentList = new ArrayList();
    private String gatewayToken = "";
    private String currentPaymentId = "";
    private int paymentMethodIndex = 0;
    private String paymentMethodType = "NON_METHOD";
    private long paytmAmount = 0;
    private long isFirstRecharge = 0;
    private long couponId = -1;
    private PaymentDetails paymentDetails = new PaymentDetails();
    private boolean isGatewayReady;
    private RecyclerView walletRecycler;
    private AddressLauncher addressLauncher;

    private int paymentFlowType;
    private boolean isCouponValid;
    private boolean isCouponApplied;
    private String membershipTypeToBuy;

    private boolean autoDebitActive = false;

    SharedPreferences prefs;

    CleverTapAPI cleverTap;

    private String billTitle, billSubtitle, billNote;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.expandIV) {
            // isAnimating is read as the open state for both bill panels, but only the first
            // panel's open path sets it here.
            if (isAnimating) {
                AnalyticsLogger.INSTANCE.logEventWithSource("Total_bill_click", "close");
                collapseView(billDetailsLayout);
                // Arrow rotation marks the state: 180 means collapsed and 0 means expanded.
                billExpandArrow.setRotation(180);
            } else {
                AnalyticsLogger.INSTANCE.logEventWithSource("Total_bill_click", "open");
                ViewAnimations.expandHeightAfterLayout(billDetailsLayout, 300, 0);
                billExpandArrow.setRotation(0);
                isAnimating = true;
            }
        } else if (v.getId() == R.id.expandIV2) {
            if (isAnimating) {
                AnalyticsLogger.INSTANCE.logEventWithSource("Total_bill_click", "close");
                collapseView(billDetailsLayout2);
                billExpandArrow2.setRotation(180);
            } else {
                AnalyticsLogger.INSTANCE.logEventWithSource("Total_bill_click", "open");
                showViewAnimated(billDetailsLayout2, scrollView);
                billExpandArrow2.setRotation(0);
            }

        } else if (v.getId() == R.id.platfromfeeTv || v.getId() == R.id.platfromfeeTv2 || v.getId() == R.id.platfromfeeTv3
                || v.getId() == R.id.platfromfeeIv || v.getId() == R.id.platfromfeeIv2 || v.getId() == R.id.platfromfeeIv3) {
            Utilities.showPlatformFeeDialog(this, billTitle, billSubtitle, billNote);

        } else if (v.getId() == R.id.idMain) {
            // isGatewayReady toggles the wallet list's visibility and the arrow icon between down
            // and up.
            if (isGatewayReady) {
                isGatewayReady = false;
                walletRecycler.setVisibility(View.GONE);
                addressIcon.setImageResource(R.drawable.arrow_down_navigation_new);
            } else {
                isGatewayReady = true;
                walletRecycler.setVisibility(View.VISIBLE);
                addressIcon.setImageResource(R.drawable.arrow_up_navigation_new);
                walletRecycler.smoothScrollToPosition(failedPaymentList.size());
                // The post defers the scroll until after this click returns, so the recycler's new
                // visibility has been laid out first.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        getScrollView(NewRechargePaymnetPage.this).w(130);
                    }
                });
            }
        } else if (v.getId() == R.id.btnApplyCoupon) {
            // The event is pushed before applying, so it is logged even when the code is rejected.
            HashMap loginEventparams = new HashMap<>();
            loginEventparams.put("Source", "PG_main_flow");
            cleverTap.pushEvent("Apply_coupon", loginEventparams);
            applyCoupon(couponInput.getText().toString());
        } else if (v.getId() == R.id.tvEnterCode || v.getId() == R.id.imv_cross_red) {
            checkoutLayout.setBackgroundDrawable(null);
            couponErrorText.setVisibility(View.GONE);
            cashbackDetailView.setVisibility(View.GONE);
            couponCrossRedImage.setVisibility(View.GONE);
            couponInput.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.black));
            couponInput.setText("");
            couponInput.setEnabled(true);
            applyCouponButton.setVisibility(View.VISIBLE);
            // Coupon state is reset only when a coupon was applied. Otherwise this just clears the
            // entry field.
            if (couponApplied) {
                couponApplied = false;
                // A couponId of -1 means no coupon, which matches the field's initial value.
                couponId = -1;
                orderId4 = "";
            }
        } else if (v.getId() == R.id.imv_cross_gray || v.getId() == R.id.have_coupon_again) {
            couponAppliedText.setVisibility(View.GONE);
            checkoutLayout.setBackgroundDrawable(null);
            couponErrorText.setVisibility(View.GONE);
            cashbackDetailView.setVisibility(View.GONE);
            couponCrossRedImage.setVisibility(View.GONE);
            couponInput.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.black));
            couponInput.setEnabled(true);
            couponInput.setText("");
            applyCouponButton.setVisibility(View.VISIBLE);
            // The preference defaults to true when absent. When false, both the coupon entry and
            // the cashback card are hidden.
            if (prefs.getBoolean("is_show_coupon-window", true)) {
                if (isCouponApplied)
                    couponLayout.setVisibility(View.GONE);
                else
                    couponLayout.setVisibility(View.VISIBLE);
            } else {
                couponLayout.setVisibility(View.GONE);
                cashbackCard.setVisibility(View.GONE);
            }
            appliedCouponLayout.setVisibility(View.GONE);
            if (couponApplied) {
                couponApplied = false;
                couponId = -1;
                orderId4 = "";
            }
        } else if (v.getId() == R.id.apply_coupon_rl) {
            showConsultCodeDialog();
        } else if (v.getId() == R.id.remove_coupon) {
            // Removing does nothing unless a coupon is applied. It disables the check icon and
            // makes applyCouponLayout clickable again.
            if (couponApplied) {
                couponAppliedText.setVisibility(View.GONE);
                checkIcon.setClickable(false);
                checkIcon.setEnabled(false);
                applyCouponLayout.setClickable(true);
                couponDiscountText.setVisibility(View.GONE);
                checkIcon.setImageResource(R.drawable.nex_new_icon);
                couponApplied = false;
                couponApplyText.setText(getResources().getString(R.string.apply_code_code_recharge));
                couponId = -1;
                orderId4 = "";
                new StringBuilder().append(couponId).append("");
            }
        } else if (v.getId() == R.id.referral_ll) {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.referral_code_dialog);


            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            // This clears the blur-behind flag so the page behind the dialog is not blurred.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(wlp);

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            // The width is set after setContentView so the dialog spans the screen width and wraps
            // its height.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            View submitButton = (TextView) dialog.findViewById(R.id.submit_btn);
            View cancelButton = (TextView) dialog.findViewById(R.id.cancel_btn);
            EditText codeInput = (EditText) dialog.findViewById(R.id.consult_code_et);
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before validation, so an empty code shows a toast and the
                    // user must reopen the dialog.
                    dialog.dismiss();
                    if (codeInput.getText().toString().trim().isEmpty()) {
                        Utilities.showShortToast(NewRechargePaymnetPage.this, getResources().getString(R.string.please_enter_valid_referral_code));
                    } else {
                        if (getPlanName(NewRechargePaymnetPage.this).equalsIgnoreCase("Asia/Calcutta")) {
                            applyReferral(codeInput.getText().toString().trim());
                        } else {
                            applyReferral(codeInput.getText().toString().trim());
                        }
                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        } else if (v.getId() == R.id.auto_debit_card) {
            // With auto-debit active the user must confirm before the offer state reloads.
            // Otherwise the payment redirect opens directly.
            if (autoDebitActive) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogTheme);
                builder.setMessage(getResources().getString(R.string.Postpaid_active_text));
                // The dialog is not cancellable, so only the Yes or Cancel buttons can close it.
                builder.setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.yes), (dialog, id) -> {
                            dialog.cancel();
                            reloadOfferState(this);
                        })

                        .setNegativeButton(getResources().getString(com.stripe.android.R.string.cancel), (dialog, id) -> dialog.cancel());

                android.app.AlertDialog alert = builder.create();
                alert.show();
            } else {
                openPaymentRedirect();
            }
        } else if (v.getId() == R.id.paywith_other) {
            // This sets isCouponValid true, so a later tap on btn_proceed also takes the fixed
            // Razorpay path instead of the selected method.
            isCouponValid = true;
            // A value of 6 selects Paytm. Any other value selects Razorpay with paymentId 16, and
            // fallbackGatewayId is copied into isFirstRecharge.
            if (fallbackGatewayId == 6) {
                paymentMethodType = "Paytm";
                paymentMethod = "wallet_all";
                paymentId = billAmount;
                customerPhone = "Paytm";
                paymentMethodIndex = 1;
                // Inside this branch fallbackGatewayId is always 6, so paytmAmount becomes 6 while
                // paymentId takes billAmount.
                paytmAmount = fallbackGatewayId;
                gatewayLabel = "Paytm";
                try {
                    selectPaymentGateway(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                paymentMethod = "wallet_all";
                customerPhone = "wallet_all";
                paymentId = 16;
                paymentMethodIndex = 0;
                isFirstRecharge = fallbackGatewayId;
                paymentMethodType = "Razorpay";
                gatewayLabel = "Razorpay";
                gatewayToken = currentPaymentId;
                paymentDetails.setPaymentId("");
                try {
                    selectPaymentGateway(true, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        } else if (v.getId() == R.id.btn_proceed) {
            AnalyticsLogger.INSTANCE.logEventWithVersion("proceed_click_payment", 1);
            // The button is disabled for 1000 ms so a double tap cannot start two payment flows at
            // once.
            Utilities.disableViewTemporarily(1000, v);
            // Three routes. A prior "pay with other" tap forces the fixed Razorpay setup. An empty
            // gateway identifier is recorded as a non-fatal and falls back to
            // processSelectedPayment. Otherwise the selected method is routed.
            if (isCouponValid) {
                paymentMethod = "wallet_all";
                customerPhone = "wallet_all";
                paymentId = 16;
                paymentMethodIndex = 0;
                isFirstRecharge = 8;
                gatewayLabel = "Razorpay";
                paymentDetails.setPaymentId("");
                gatewayLabel = "Razorpay";
                gatewayToken = currentPaymentId;
                try {
                    selectPaymentGateway(true, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (paymentDetails.getExtraInfo().isEmpty()) {
                FirebaseCrashlytics.getInstance().log("empty_gateway_identifier");
                FirebaseCrashlytics.getInstance().recordException(new Exception("empty_gateway_identifier"));
                processSelectedPayment();
            } else {
                routePaymentMethod();
            }
        }
    }
}
