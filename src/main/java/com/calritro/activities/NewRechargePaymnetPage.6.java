package com.calritro.activities;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.VolleyError;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.paypal.checkout.PayPalCheckout;
import com.paypal.checkout.approve.Approval;
import com.paypal.checkout.approve.OnApprove;
import com.calritro.adapters.NewPaymentFailedAdapter;
import com.calritro.models.PaymentDetails;
import com.calritro.payments.BottomSheetCallbackPlaceOfSupply;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import com.stripe.android.paymentsheet.addresselement.AddressDetails;

import dagger.hilt.android.AndroidEntryPoint;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import app.payments.StateSelectionBottomSheetFragment;

// Recharge payment page: payment method lists, coupon errors, cashback popup and PayPal checkout.
@AndroidEntryPoint
public class NewRechargePaymnetPage extends NewRechargePaymentBaseActivity implements View.OnClickListener,
        NewRechargeAdapter.sendPaymentDetails, NewRechargeAdapter.paymentSelected, NewPaymentFailedAdapter.sendPaymentDetails, NewPaymentFailedAdapter.paymentSelected, BottomSheetCallbackPlaceOfSupply {

    private TextView balanceTextView;
    private ImageView arrowImage;
    NewRechargeAdapter recommendedAdapter;
    NewRechargeAdapter upiAdapter;
    NewRechargeAdapter cardAdapter;
    private TextView discountTextView;
    private String timeZone;
    private String gatewayName;
    RecyclerView walletRecycler;
    private NestedScrollView scrollView;
    private String selectedGateway;
    private TextView amountTextView;
    private TextView priceText;
    private ProgressBar progressBar;
    private String membershipType;
    private TextView discountText;
    private TextView payableText;
    private TextView emptyStateText;
    private TextView payableText2;
    private ImageView checkIcon;
    private TextView couponApplyText;
    private TextView couponAppliedText;
    private LinearLayout contentLayout;
    private TextView actionText;
    private EditText couponInput;
    private TextView offerText;
    private TextView applyCouponButton;
    private JSONObject jsonObject;
    private TextView amountText;
    private ConstraintLayout couponLayout;
    private RelativeLayout platformFeeLayoutNew;
    private ImageView couponCrossRedImage;
    private RelativeLayout payWithOtherLayout;
    private TextView couponErrorText;
    private TextView planPriceText;
    private TextView cashbackDetailView;
    private TextView amountView;
    private ConstraintLayout checkoutLayout;
    private RecyclerView methodsRecycler;
    private RecyclerView cardList;
    private RelativeLayout actionLayout;
    private LinearLayout bottomLayout;
    private TextView paymentsSubTitle;
    private CardView upiCard;
    private RelativeLayout addressLayout;
    private TextView couponCodeText;
    private TextView subText;
    private TextView discountLabelText;
    private Dialog cashbackDialog;
    private TextView couponAppliedText2;
    private RelativeLayout bannerLayout;
    CleverTapAPI cleverTap;
    /**
     * Recommended and last-used methods, excluding UPI.
     */
    private final ArrayList<PaymentDetails> recommendedMethods = new ArrayList<>();
    /**
     * Holds the wallet methods that qualify under the India time zone.
     */
    private final ArrayList<PaymentDetails> failedPaymentList = new ArrayList<>();
    /**
     * Holds the methods whose category is exactly "UPI".
     */
    private final ArrayList<PaymentDetails> selectedCoupons = new ArrayList<>();
    boolean couponApplied = false;
    String orderId4 = "";
    private int paymentMethodIndex = 0;
    private double couponDiscountAmount = 0.0;
    private boolean hasGst = true;
    private boolean hasGstIndia = true;
    private long isFirstRecharge = 0L;
    private long checkoutGatewayId = 0L;
    private long paytmAmount = 0L;
    private long failedViewFlag = 0L;
    /**
     * -1 means no coupon is applied; showError2 sets it back to -1.
     */
    private long couponId = -1L;
    private String orderId3 = "";
    private String orderNote = "";
    private boolean isCouponApplied1 = false;
    private boolean isCashbackShown = false;
    private boolean isAddressRequired2 = false;
    private boolean isCouponApplied;
    private int lastErrorCode;
    private boolean isLoadingCoupon;
    private String receiptId;
    private AddressDetails billingAddress;
    private int paymentFlowType;
    private boolean isCashbackApplied;
    private String billingEmail;
    private String couponCode;
    private String failureReason;
    private long lastResumeTime;
    private long cashbackAmountPaise;
    private long skuTypeId;
    private String orderId2;
    private boolean isPaymentInProgress;
    private boolean isDefaultAmount;
    private String checkoutMethodIdentifier;
    private boolean addressVisible;
    private double cashbackPercent;
    private String currencyCode;
    private boolean hideMainCoupon;
    private boolean billingAddressSaved;
    private String successMessage;
    private String pendingMessage;
    private String orderDescription;
    private boolean isCashbackEligible;
    private boolean isGatewayReady;
    private boolean isClosePopupShown;
    StateSelectionBottomSheetFragment paymentMethodHandler;

    // ── Payment method filtering ──────────────────────────────────────────────

    private boolean isWalletMethod(PaymentDetails method) {
        // Both tests must pass: the gateway id is 6, 8, 1 or 2, and the type text contains
        // "wallet" in any letter case. The type is always set by the loaders below, because
        // getString throws when it is missing.
        return (method.getTimestamp() == 6L || method.getTimestamp() == 8L
                || method.getTimestamp() == 1L || method.getTimestamp() == 2L)
                && method.getFootnote().toLowerCase().contains("wallet");
    }

    // Recommended and last used methods, UPI excluded
    private void loadRecommendedMethods(JSONArray recommendedArray) {
        try {
            for (int i = 0; i < recommendedArray.length(); i++) {
                JSONObject methodObj = recommendedArray.getJSONObject(i);
                methodObj.toString();
                PaymentDetails pd = new PaymentDetails();

                // methodName, type, gatewayId and typeId are read with getString and getLong,
                // which throw when the key is absent. The catch then ends the loop at that entry.
                // Entries already added stay in the list, but the code that sets the adapter below
                // never runs.
                pd.setSubtitle(methodObj.getString("methodName"));
                pd.setFootnote(methodObj.getString("type"));
                pd.setTimestamp(methodObj.getLong("gatewayId"));
                // Optional fields fall back to an empty string or false rather than null. Later
                // checks such as equals("UPI") rely on that.
                if (methodObj.has("description") && !methodObj.isNull("description"))
                    pd.setImageUrl(methodObj.getString("description"));
                else pd.setImageUrl("");

                if (methodObj.has("offerDescription") && !methodObj.isNull("offerDescription"))
                    pd.setCtaLabel(methodObj.getString("offerDescription"));
                else pd.setCtaLabel("");

                if (methodObj.has("gatewayIdentifier") && !methodObj.isNull("gatewayIdentifier"))
                    pd.setExtraInfo(methodObj.getString("gatewayIdentifier"));
                else pd.setExtraInfo("");

                if (methodObj.has("mid") && !methodObj.isNull("mid"))
                    pd.setReason(methodObj.getString("mid"));
                else pd.setReason("");

                if (methodObj.has("isLastUsed") && !methodObj.isNull("isLastUsed"))
                    pd.setSuccess(methodObj.getBoolean("isLastUsed"));
                else pd.setSuccess(false);

                if (methodObj.has("isRecommended") && !methodObj.isNull("isRecommended"))
                    pd.setVisible(methodObj.getBoolean("isRecommended"));
                else pd.setVisible(false);

                if (methodObj.has("category") && !methodObj.isNull("category"))
                    pd.setPaymentId(methodObj.getString("category"));
                else pd.setPaymentId("");

                if (methodObj.has("packageName") && !methodObj.isNull("packageName"))
                    pd.setCategory(methodObj.getString("packageName"));
                else pd.setCategory("");

                if (methodObj.has("viewType") && !methodObj.isNull("viewType"))
                    pd.setStatusLabel(methodObj.getString("viewType"));
                else pd.setStatusLabel("");

                pd.setExpiryTime(methodObj.getLong("typeId"));

                if (methodObj.has("icon") && !methodObj.isNull("icon"))
                    pd.setTitle(methodObj.getString("icon"));
                else pd.setTitle("");

                // An entry is kept only if it is recommended or last used. Its category must also
                // not be exactly "UPI" (case-sensitive), since those entries are collected by
                // loadUpiMethods instead.
                if ((pd.getVisible() || pd.getSuccess()) && !pd.getPaymentId().equals("UPI"))
                    recommendedMethods.add(pd);
            }
            // The bottom layout shows only in flow type 1 and only when at least one recommended
            // method survived the filter. Every other case hides it.
            if (paymentFlowType == 1) {
                if (recommendedMethods.size() > 0) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    boolean selected = false;
                    // On the last pass, if the entry at paymentMethodIndex is not marked last
                    // used, entry 0 is marked instead. paymentMethodIndex must be below the list
                    // size, or get throws and the catch skips the adapter setup.
                    for (int i = 0; i < recommendedMethods.size(); i++) {
                        if (recommendedMethods.get(paymentMethodIndex).getSuccess()) selected = true;
                        if (i == recommendedMethods.size() - 1 && !selected)
                            recommendedMethods.get(0).setSuccess(true);
                    }
                } else bottomLayout.setVisibility(View.GONE);
            } else bottomLayout.setVisibility(View.GONE);

            recommendedAdapter = new NewRechargeAdapter(
                    this, recommendedMethods, this, this,
                    "recommended_payment_methods", "",
                    paymentFlowType);
            methodsRecycler.setAdapter(recommendedAdapter);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    // Wallets, shown only in the India time zone
    private void loadWalletMethods(JSONArray upiMethods) {
        try {
            for (int i = 0; i < upiMethods.length(); i++) {
                JSONObject methodObj = upiMethods.getJSONObject(i);
                methodObj.toString();
                PaymentDetails pd = new PaymentDetails();

                pd.setSubtitle(methodObj.getString("methodName"));
                pd.setFootnote(methodObj.getString("type"));
                pd.setTimestamp(methodObj.getLong("gatewayId"));
                if (methodObj.has("description") && !methodObj.isNull("description"))
                    pd.setImageUrl(methodObj.getString("description"));
                else pd.setImageUrl("");

                if (methodObj.has("mid") && !methodObj.isNull("mid"))
                    pd.setReason(methodObj.getString("mid"));
                else pd.setReason("");

                if (methodObj.has("offerDescription") && !methodObj.isNull("offerDescription"))
                    pd.setCtaLabel(methodObj.getString("offerDescription"));
                else pd.setCtaLabel("");

                if (methodObj.has("gatewayIdentifier") && !methodObj.isNull("gatewayIdentifier"))
                    pd.setExtraInfo(methodObj.getString("gatewayIdentifier"));
                else pd.setExtraInfo("");

                if (methodObj.has("isLastUsed") && !methodObj.isNull("isLastUsed"))
                    pd.setSuccess(methodObj.getBoolean("isLastUsed"));
                else pd.setSuccess(false);

                if (methodObj.has("isRecommended") && !methodObj.isNull("isRecommended"))
                    pd.setVisible(methodObj.getBoolean("isRecommended"));
                else pd.setVisible(false);

                if (methodObj.has("viewType") && !methodObj.isNull("viewType"))
                    pd.setStatusLabel(methodObj.getString("viewType"));
                else pd.setStatusLabel("");

                if (methodObj.has("category") && !methodObj.isNull("category"))
                    pd.setPaymentId(methodObj.getString("category"));
                else pd.setPaymentId("");

                if (methodObj.has("packageName") && !methodObj.isNull("packageName"))
                    pd.setCategory(methodObj.getString("packageName"));
                else pd.setCategory("");

                pd.setExpiryTime(methodObj.getLong("typeId"));

                if (methodObj.has("icon") && !methodObj.isNull("icon"))
                    pd.setTitle(methodObj.getString("icon"));
                else pd.setTitle("");

                // Wallets are added only when timeZone equals "Asia/Calcutta", ignoring case. A
                // null timeZone throws here, and the catch then skips the adapter setup.
                if (timeZone.equalsIgnoreCase("Asia/Calcutta") && isWalletMethod(pd)) {
                    failedPaymentList.add(pd);
                }
            }

            // The wallet section is hidden whenever no wallet qualified.
            if (failedPaymentList.size() == 0) addressLayout.setVisibility(View.GONE);
            else addressLayout.setVisibility(View.VISIBLE);
            new StringBuilder().append(failedPaymentList.size()).append("");
            walletRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));

            // This adapter is given the wallet list under the "wallet_payment_methods" tag.
            upiAdapter = new NewRechargeAdapter(this, failedPaymentList, this, this, "wallet_payment_methods", "", paymentFlowType);
            walletRecycler.setAdapter(upiAdapter);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    // UPI methods
    private void loadUpiMethods(JSONArray upiMethods) {
        try {
            for (int i = 0; i < upiMethods.length(); i++) {
                JSONObject methodObj = upiMethods.getJSONObject(i);
                methodObj.toString();
                PaymentDetails pd = new PaymentDetails();

                pd.setSubtitle(methodObj.getString("methodName"));
                pd.setFootnote(methodObj.getString("type"));
                pd.setTimestamp(methodObj.getLong("gatewayId"));
                if (methodObj.has("description") && !methodObj.isNull("description"))
                    pd.setImageUrl(methodObj.getString("description"));
                else pd.setImageUrl("");

                if (methodObj.has("mid") && !methodObj.isNull("mid"))
                    pd.setReason(methodObj.getString("mid"));
                else pd.setReason("");

                if (methodObj.has("offerDescription") && !methodObj.isNull("offerDescription"))
                    pd.setCtaLabel(methodObj.getString("offerDescription"));
                else pd.setCtaLabel("");

                if (methodObj.has("gatewayIdentifier") && !methodObj.isNull("gatewayIdentifier"))
                    pd.setExtraInfo(methodObj.getString("gatewayIdentifier"));
                else pd.setExtraInfo("");

                if (methodObj.has("isLastUsed") && !methodObj.isNull("isLastUsed")) {
                    pd.setSuccess(methodObj.getBoolean("isLastUsed"));
                    // A UPI method keeps its last-used mark only while addressVisible is true.
                    if (!addressVisible) pd.setSuccess(false);
                } else pd.setSuccess(false);

                if (methodObj.has("isRecommended") && !methodObj.isNull("isRecommended")) {
                    pd.setVisible(methodObj.getBoolean("isRecommended"));
                    pd.setVisible(false);
                } else pd.setVisible(false);

                if (methodObj.has("category") && !methodObj.isNull("category"))
                    pd.setPaymentId(methodObj.getString("category"));
                else pd.setPaymentId("");

                if (methodObj.has("viewType") && !methodObj.isNull("viewType"))
                    pd.setStatusLabel(methodObj.getString("viewType"));
                else pd.setStatusLabel("");

                if (methodObj.has("packageName") && !methodObj.isNull("packageName"))
                    pd.setCategory(methodObj.getString("packageName"));
                else pd.setCategory("");

                pd.setExpiryTime(methodObj.getLong("typeId"));

                if (methodObj.has("icon") && !methodObj.isNull("icon"))
                    pd.setTitle(methodObj.getString("icon"));
                else pd.setTitle("");

                // Only a category of exactly "UPI" enters the UPI list.
                if (pd.getPaymentId().equals("UPI")) selectedCoupons.add(pd);
            }

            int flowType = this.paymentFlowType;
            // The UPI card is shown only in flow types 2 and 3, and only when at least one UPI
            // method exists.
            if (flowType != 2 && flowType != 3) {
                upiCard.setVisibility(View.GONE);
            } else if (selectedCoupons.size() > 0) {
                upiCard.setVisibility(View.VISIBLE);
                arrowImage.setImageResource(R.drawable.next_arrow);
            } else {
                upiCard.setVisibility(View.GONE);
            }

            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            // Up to 4 UPI methods fit in one row of the 4-column grid. From 5 onward the list
            // scrolls horizontally instead, so 3 methods give a grid and 6 give a horizontal
            // strip.
            if (selectedCoupons.size() <= 4) cardList.setLayoutManager(gridLayoutManager);
            else cardList.setLayoutManager(layoutManager);

            cardAdapter = new NewRechargeAdapter(this, selectedCoupons, this, this, "upi_payment_methods", "upi", paymentFlowType);
            cardList.setAdapter(cardAdapter);
            // The heading reads "payment methods" when there is no UPI option and "other payment
            // options" when there is one.
            if (selectedCoupons.isEmpty())
                discountLabelText.setText(getString(R.string.payment_methods));
            else
                discountLabelText.setText(getString(R.string.other_payment_options));
        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * Shows the progress bar and empty-state text and hides the content. Any view that is still
     * null is skipped.
     */
    private void showLoadingState() {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        if (emptyStateText != null)
            emptyStateText.setVisibility(View.VISIBLE);
        if (scrollView != null)
            scrollView.setVisibility(View.GONE);
        if (contentLayout != null)
            contentLayout.setVisibility(View.GONE);
    }

    /**
     * Called for each frame of an int animator. The cast throws ClassCastException if the animator
     * produces floats.
     */
    private static void animateScrollHeight(
            View content, NestedScrollView scrollView, ValueAnimator anim
    ) {
        int value = (int) anim.getAnimatedValue();
        content.getLayoutParams().height = value;
        content.requestLayout();
        scrollView.W(0, scrollView.getBottom());
    }

    private static void applyAnimatedHeight(
            View view, ValueAnimator anim
    ) {
        int value = (int) anim.getAnimatedValue();
        view.getLayoutParams().height = value;
        view.requestLayout();
        // The view is set to GONE only once it is fully collapsed. Any other height leaves
        // visibility untouched, so an expanding animation must make the view visible itself.
        if (value == 0) view.setVisibility(View.GONE);
    }

    /**
     * The exit and click handlers differ only in the CleverTap event they push. cashbackDialog
     * must already exist.
     */
    private void onCashbackExitClick(View view) {
        cashbackDialog.dismiss();
        stopAndHideLottie();
        cleverTap.pushEvent("Cashback_popup_exit");
    }

    private void onCashbackPopupClick(View view) {
        cashbackDialog.dismiss();
        stopAndHideLottie();
        cleverTap.pushEvent("Cashback_popup_click");
    }

    /**
     * A coupon marked as applied is cleared first (id -1, empty order id), whatever message
     * follows.
     */
    private void showError2(String msg) {
        if (couponApplied) {
            couponApplied = false;
            couponId = -1L;
            orderId4 = "";
        }
        // A null or empty message shows no toast and leaves the previous error text in place. The
        // error styling below is still applied.
        if (msg != null && !msg.isEmpty()) {
            Utilities.showShortToast(this, msg);
            couponErrorText.setText(msg);
        }
        couponErrorText.setVisibility(View.VISIBLE);
        cashbackDetailView.setVisibility(View.VISIBLE);
        checkoutLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.dashed_bg_red_stroke));
        couponCrossRedImage.setVisibility(View.VISIBLE);
        couponInput.setTextColor(getResources().getColor(R.color.match_making_red));
        applyCouponButton.setVisibility(View.GONE);
    }

    /**
     * Failure is reported before the popup is dismissed. Dismissal is skipped once the activity is
     * finishing or destroyed, because dismissing a dialog whose window is gone can throw.
     */
    private void failVerification(PaymentVerifyPopup popup) {
        sendPaymentCompletion("FAILED", orderId3, "");
        if (!isFinishing() && !isDestroyed()) popup.dismiss();
    }

    private void showPaymentSheet() {
        // The sheet is created once and reused. The isAdded check stops a second show of the same
        // fragment, which would throw IllegalStateException.
        if (paymentMethodHandler == null) {
            paymentMethodHandler = StateSelectionBottomSheetFragment.Companion.newInstance(false);
            paymentMethodHandler.setCallback(this);
        }
        if (!paymentMethodHandler.isAdded()) {
            paymentMethodHandler.show(getSupportFragmentManager(), paymentMethodHandler.getTag());
        }
    }

    /**
     * Same order as failVerification, but reports COMPLETED with the token.
     */
    private void completeVerification(PaymentVerifyPopup popup, String token) {
        sendPaymentCompletion("COMPLETED", orderId3, token);
        if (!isFinishing() && !isDestroyed()) {
            popup.dismiss();
        }
    }

    /**
     * Arguments are create-order, approve, no shipping-change handler, cancel and error. Cancel
     * and error both mark the order failed.
     */
    private void startPayPalCheckout(String token, String orderId) {
        PayPalCheckout.start(actions -> applyPaypalOrder(actions), new OnApprove() {
                    @Override
                    public void onApprove(Approval approval) {
                        approval.toString();
                        approval.getData().getOrderId();
                        approval.getData().toString();
                        // The result uses the local orderId together with getPaypalOrderId, not
                        // the id carried in the approval data.
                        handlePaymentResult(NewRechargePaymnetPage.this, "COMPLETED", orderId, getPaypalOrderId(NewRechargePaymnetPage.this));
                    }
                }, null,
                () -> markPaymentFailed(orderId),
                info -> markPaymentFailedWithError(orderId, info)
        );
    }

    /**
     * Unlike startPaymentFlow, this also fires the "paymentTrigger" polling trigger before
     * dismissing the loader.
     */
    private void processPayment(VolleyError error) {
        Utilities.handlePollingTrigger("paymentTrigger");
        LoaderDialogHelper.dismissLoader();
        Utilities.showVolleyError(getApplicationContext(), error);
    }

    private void startPaymentFlow(VolleyError error) {
        LoaderDialogHelper.dismissLoader();
        Utilities.showVolleyError(getApplicationContext(), error);
    }

    // Fills the {STATE} placeholder of an HTML text with the selected state
    private void setHtmlStatus(TextView view, String status, String content) {
        // Null or blank content leaves the view's text unchanged.
        if (Utilities.isNullOrBlank(content)) return;
        // Every "{STATE}" occurrence is replaced, so "Supply to {STATE}" with "Goa" becomes
        // "Supply to Goa".
        view.setText(Html.fromHtml(content.replace("{STATE}", status), Html.FROM_HTML_MODE_LEGACY));
    }

}
