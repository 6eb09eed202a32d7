package com.calritro.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.beldatix.calritro.R;
import com.calritro.adapters.NewPaymentFailedAdapter;
import com.calritro.models.PaymentDetails;
import com.calritro.payments.BottomSheetCallbackPlaceOfSupply;
import com.calritro.utils.Utilities;

import dagger.hilt.android.AndroidEntryPoint;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Checkout screen for a recharge. It receives clicks, payment selections from both payment
 * adapters, and the place-of-supply bottom sheet result.
 */
@AndroidEntryPoint
public class NewRechargePaymnetPage extends NewRechargePaymentBaseActivity implements View.OnClickListener, NewRechargeAdapter.sendPaymentDetails, NewRechargeAdapter.paymentSelected, NewPaymentFailedAdapter.sendPaymentDetails, NewPaymentFailedAdapter.paymentSelected, BottomSheetCallbackPlaceOfSupply {

    /**
     * Set when a coupon is applied. Editing the coupon field resets it together with orderId4 and
     * the pending recharge id.
     */
    boolean couponApplied = false;
    String orderId4 = "";
    String lastPaymentStatus = "";
    private boolean isAddressVerified;
    /**
     * Stays 0 until initViews2 seeds it from the saved amount or the "amount" extra.
     */
    private double rechargeAmount = 0;

    private LinearLayout billDetailsLayout2;
    TextView autoDebitHeading;
    TextView autoDebitInfo;
    CardView autoDebitCard;
    LinearLayout autoDebitLayout;
    private TextView phonePeOfferAmount;
    private LinearLayout billLayoutBottom;
    private RelativeLayout ammountLayout;
    private long deliveryChargeId;
    private ImageView addressIcon;
    RelativeLayout applyCouponLayout;
    TextView balanceText3;
    RecyclerView walletRecycler;
    private TextView couponAppliedText;
    private TextView balanceText4;
    private double deliveryCharge;
    private LinearLayout couponLayout2;
    private String cfToken;
    private String upiIntentOrderId;
    private ImageView checkIcon;
    private TextView discountAmountText;
    private TextView balanceTextView;
    private TextView discountText;
    private TextView clientSecretView;
    private NestedScrollView scrollView;
    private TextView convenienceFeeText;
    private TextView planPriceText;
    private TextView couponHeadingView;
    private String timeZone;
    private ImageView cardIcon;
    private ConstraintLayout bannerLayout3;

    private RecyclerView offerList;
    private RelativeLayout bannerLayout, bannerLayout2, payWithOtherLayout;
    private ConstraintLayout appliedCouponLayout;
    private TextView payButtonText, amountText, balanceText;
    /**
     * Nothing here clears this list, so a second call to parsePaymentMethods appends to the
     * entries from the first call.
     */
    private final ArrayList paymentMethodList = new ArrayList<>();
    RecyclerView recyclerView;
    CardView otherPaymentMethodsCard;
    private RelativeLayout bottomBarLayout;
    NewRechargeAdapter paymentAdapter;
    private TextView amountTextView, gstText, discountTextView, amountText3;
    private RelativeLayout actionLayout;
    private ConstraintLayout checkoutLayout, couponLayout;
    private TextView actionText;
    private EditText couponInput;
    private TextView couponErrorText;
    private ImageView couponCrossRedImage, cashbackIcon;
    private TextView couponApplyText;
    private ImageView arrowImage;
    private ImageView closeIcon, infoIcon, expandIcon, expandIcon2;
    private TextView offerText;
    private TextView cashbackText;
    private TextView cashbackAmountText, cashbackDetailView;
    private TextView balanceView, platformFeeText2, platformFeeText3, addressText, payableText2;
    private TextView balanceText2;
    private RelativeLayout discountLayout, cardLayout, platformFeeLayoutNew;
    private LinearLayout billLayout;
    private LinearLayout billDetailsLayout;
    private TextView payableText;
    private RelativeLayout gstLayoutNew2, gstLayout, cardLayout2;
    private double baseAmount;
    private double gstRate;
    private double finalAmount;

    private double amount2;
    private double cartAmount;
    private LinearLayout bottomLayout;
    private TextView applyCouponButton;
    private LinearLayout recommendedMethodsLayout;
    private CardView couponCard;
    private RelativeLayout addressLayout;
    private TextView couponDescriptionText;
    private RecyclerView methodsRecycler;
    private RecyclerView cardList;
    private TextView paymentHeadingText;
    private CardView cashbackCard;
    private TextView gstText2;
    SharedPreferences prefs;
    private int paymentFlowType;
    private boolean isCashbackShown;
    private double savedAmount;
    private boolean hasSavedAmount;
    private boolean hideMainCoupon;

    /**
     * Binds the checkout views and seeds the amounts. hideMainCoupon, isCashbackShown,
     * hasSavedAmount, savedAmount, deliveryChargeId, deliveryCharge and prefs must already hold
     * their values. They are read here once, and changing them later does not update these views.
     */
    private void initViews2() {
        recommendedMethodsLayout = findViewById(R.id.cvRecommendedMethods);
        bottomLayout = findViewById(R.id.ll_bottom_sheet);
        arrowImage = findViewById(R.id.radioButton);
        couponCard = findViewById(R.id.cvUpiMethods);
        couponInput = findViewById(R.id.edCouponCode);
        applyCouponButton = findViewById(R.id.btnApplyCoupon);
        couponLayout = findViewById(R.id.cl_enter_code);
        couponCrossRedImage = findViewById(R.id.imv_cross_red);
        offerText = findViewById(R.id.total_amount_head);
        bannerLayout2 = findViewById(R.id.delevaryChargesRL);
        phonePeOfferAmount = findViewById(R.id.deliveryAmountTV);
        closeIcon = findViewById(R.id.platfromfeeIv);
        infoIcon = findViewById(R.id.platfromfeeIv2);
        cardIcon = findViewById(R.id.platfromfeeIv3);
        cardIcon.setOnClickListener(this);
        balanceView = findViewById(R.id.platfromfeeTv);
        platformFeeText2 = findViewById(R.id.platfromfeeTv2);
        platformFeeText3 = findViewById(R.id.platfromfeeTv3);
        amountText = findViewById(R.id.platfromfeeDiscount);
        addressText = findViewById(R.id.platfromfeeDiscountTV);
        payableText2 = findViewById(R.id.platfromfeeDiscountTV2);
        amountTextView = findViewById(R.id.platfromfeeActual);
        balanceText = findViewById(R.id.platfromfeeActualTV);
        discountTextView = findViewById(R.id.platfromfeeActualTV2);
        discountLayout = findViewById(R.id.platfromFeeRL);
        platformFeeLayoutNew = findViewById(R.id.platfromFeeRLNew);
        cardLayout = findViewById(R.id.platfromFeeRLNew2);
        billLayout = findViewById(R.id.billLayoutLL);
        expandIcon = findViewById(R.id.expandIV);
        expandIcon2 = findViewById(R.id.expandIV2);
        ammountLayout = findViewById(R.id.ammoutRL);
        billDetailsLayout = findViewById(R.id.expandableLinearLayout);
        billDetailsLayout2 = findViewById(R.id.expandableLinearLayout2);
        billLayoutBottom = findViewById(R.id.billLayoutLLButtom);
        closeIcon.setOnClickListener(this);
        infoIcon.setOnClickListener(this);
        balanceView.setOnClickListener(this);
        platformFeeText2.setOnClickListener(this);
        platformFeeText3.setOnClickListener(this);
        expandIcon.setOnClickListener(this);
        expandIcon2.setOnClickListener(this);
        offerList = findViewById(R.id.typesOfFeeRv);
        bottomBarLayout = findViewById(R.id.feeRecyclerViewRl);
        // Fixed size lets the list skip re-measuring its own bounds when adapter contents change.
        offerList.setLayoutManager(new LinearLayoutManager(NewRechargePaymnetPage.this));
        offerList.setHasFixedSize(true);
        addressLayout = findViewById(R.id.idMain);
        payWithOtherLayout = findViewById(R.id.paywith_other);
        scrollView = findViewById(R.id.scrollview);
        addressIcon = findViewById(R.id.radioButtonWallet);
        addressLayout.setOnClickListener(this);
        couponCrossRedImage.setOnClickListener(this);
        cashbackIcon = findViewById(R.id.imv_cross_gray);
        cashbackIcon.setOnClickListener(this);
        couponErrorText = findViewById(R.id.tvCouponCodeNotValid);
        cashbackAmountText = findViewById(R.id.tvCashbookText);
        couponDescriptionText = findViewById(R.id.tvCouponDescription);
        couponHeadingView = findViewById(R.id.tvCouponTitle);
        cashbackDetailView = findViewById(R.id.tvEnterCode);
        cashbackDetailView.setOnClickListener(this);
        appliedCouponLayout = findViewById(R.id.cl_applied_coupon);
        checkoutLayout = findViewById(R.id.cl_main_coupon);
        bannerLayout3 = findViewById(R.id.cl_vip_coupon);
        methodsRecycler = findViewById(R.id.rv_recommended_methods);
        cardList = findViewById(R.id.rv_upi_methods);
        paymentHeadingText = findViewById(R.id.paymentHeading);
        cashbackCard = findViewById(R.id.ll_main_coupon);
        applyCouponButton.setOnClickListener(this);
        // The apply button starts disabled. Only the coupon text watcher below enables it, once
        // non-blank text is entered.
        applyCouponButton.setEnabled(false);
        applyCouponButton.setClickable(false);



        payWithOtherLayout.setOnClickListener(this);

        // Only hides the layout. Nothing in this method shows it again when hideMainCoupon is
        // false.
        if (hideMainCoupon) {
            checkoutLayout.setVisibility(View.GONE);
        }

        couponInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is read back from the field and trimmed, so input of only spaces counts
                // as empty and takes the disabled branch.
                String inputCode = getCouponInput(NewRechargePaymnetPage.this).getText().toString().trim();
                if (inputCode.length() > 0) {

                    getDashedCouponLayout(NewRechargePaymnetPage.this).setBackgroundDrawable(null);
                    getCouponInput(NewRechargePaymnetPage.this).setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.black));
                    getCouponLabel(NewRechargePaymnetPage.this).setVisibility(View.GONE);
                    getCashbackDetailView(NewRechargePaymnetPage.this).setVisibility(View.GONE);
                    getErrorIcon(NewRechargePaymnetPage.this).setVisibility(View.GONE);
                    getOfferTextView(NewRechargePaymnetPage.this).setVisibility(View.VISIBLE);

                    // Editing the code drops a previously applied coupon
                    if (couponApplied) {
                        // Clearing the flag, setting the pending id to -1 and emptying orderId4
                        // happen together. Keep all three in step when adding coupon state.
                        couponApplied = false;
                        setPendingRechargeId(NewRechargePaymnetPage.this, -1);
                        orderId4 = "";
                    }

                    getOfferTextView(NewRechargePaymnetPage.this).setBackground((ContextCompat.getDrawable(NewRechargePaymnetPage.this, R.drawable.gradient_button_bg_with_ripple)));
                    getOfferTextView(NewRechargePaymnetPage.this).setTextColor(getResources().getColor(R.color.textColorBlackNew));
                    getOfferTextView(NewRechargePaymnetPage.this).setEnabled(true);
                    getOfferTextView(NewRechargePaymnetPage.this).setClickable(true);

                } else {
                    // Empty or blank input greys out and disables the offer button. An applied
                    // coupon is kept in this case, because only non-blank edits drop it.
                    getOfferTextView(NewRechargePaymnetPage.this).setBackground((ContextCompat.getDrawable(NewRechargePaymnetPage.this, R.drawable.rounded_button_gray_apply)));
                    getOfferTextView(NewRechargePaymnetPage.this).setTextColor(getResources().getColor(R.color.new_gray));
                    getOfferTextView(NewRechargePaymnetPage.this).setEnabled(false);
                    getOfferTextView(NewRechargePaymnetPage.this).setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        autoDebitHeading = findViewById(R.id.auto_debitsub_heading);
        autoDebitInfo = findViewById(R.id.autodebitinfo);
        autoDebitCard = findViewById(R.id.auto_debit_card);
        autoDebitLayout = findViewById(R.id.ll_auto_debit);
        autoDebitCard.setOnClickListener(this);
        recyclerView = findViewById(R.id.recycler_view);
        otherPaymentMethodsCard = findViewById(R.id.otherPaymentMethodsCardView);
        walletRecycler = findViewById(R.id.recycler_viewWallet);
        applyCouponLayout = findViewById(R.id.apply_coupon_rl);
        balanceText3 = findViewById(R.id.heading);
        applyCouponLayout.setOnClickListener(this);
        couponLayout2 = findViewById(R.id.referral_ll);
        amountText3 = findViewById(R.id.referral_text);
        couponLayout2.setOnClickListener(this);
        couponApplyText = findViewById(R.id.have_coupon);
        couponAppliedText = findViewById(R.id.have_coupon_again);
        couponAppliedText.setOnClickListener(this);
        cashbackText = findViewById(R.id.sub_heading_coupon);
        checkIcon = findViewById(R.id.remove_coupon);
        checkIcon.setOnClickListener(this);
        payableText = findViewById(R.id.total_amount);
        balanceTextView = findViewById(R.id.total_amountTVBill);
        planPriceText = findViewById(R.id.total_amount_new);
        balanceText4 = findViewById(R.id.total_amount_new2);
        convenienceFeeText = findViewById(R.id.total_payable_amount);
        discountText = findViewById(R.id.total_payable_amount_new);
        clientSecretView = findViewById(R.id.total_payable_amount_new2);
        balanceText2 = findViewById(R.id.gst);
        gstText = findViewById(R.id.gstTv);
        gstText2 = findViewById(R.id.gstTv2);
        discountAmountText = findViewById(R.id.gst_heading);
        gstLayout = findViewById(R.id.gst_rl);
        cardLayout2 = findViewById(R.id.gst_rl_new);
        gstLayoutNew2 = findViewById(R.id.gst_rl_new2);
        bannerLayout = findViewById(R.id.total_payable);
        payButtonText = findViewById(R.id.btn_proceed);
        payButtonText.setVisibility(View.VISIBLE);
        payButtonText.setOnClickListener(this);
        arrowImage = findViewById(R.id.radioButton);
        // Opens the auto-debit info screen on top of this one. This page stays in the back stack.
        autoDebitInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewRechargePaymnetPage.this, AutoDebitInfoActvity.class);
                startActivity(intent);
            }
        });

        // A saved amount wins over the intent extra. Every amount field, gstRate included, starts
        // from the same single value.
        if (isCashbackShown || hasSavedAmount) {
            rechargeAmount = savedAmount;
            amount2 = savedAmount;
            cartAmount = savedAmount;
            String amountString = amount2 + "";
            baseAmount = savedAmount;
            gstRate = savedAmount;
            finalAmount = savedAmount;
        } else {
            // A missing "amount" extra gives 0 for every amount field.
            rechargeAmount = getIntent().getDoubleExtra("amount", 0);
            amount2 = getIntent().getDoubleExtra("amount", 0);
            cartAmount = getIntent().getDoubleExtra("amount", 0);
            String amountString = amount2 + "";
            baseAmount = getIntent().getDoubleExtra("amount", 0);
            gstRate = getIntent().getDoubleExtra("amount", 0);
            finalAmount = getIntent().getDoubleExtra("amount", 0);
        }

        actionLayout = findViewById(R.id.rlDimLayout);
        actionText = findViewById(R.id.tvDescription);

        // -1 means there is no delivery charge to show
        if (deliveryChargeId != -1) {
            bannerLayout2.setVisibility(View.VISIBLE);
            // Shown in the currency format chosen by prefs. For example, deliveryCharge 49.0 is
            // passed to formatCurrencyIso unchanged.
            phonePeOfferAmount.setText((Utilities.formatCurrencyIso(deliveryCharge, prefs)));
        }
        else {
            bannerLayout2.setVisibility(View.GONE);
        }


    }

    /**
     * Builds paymentMethodList from the gateway array. "methodName", "type", "gatewayId" and
     * "typeId" are read with getString/getLong, so an entry without one of them throws. The catch
     * below then ends the whole loop: entries already added stay in the list and later entries are
     * never read.
     */
    private void parsePaymentMethods(JSONArray paymentArray) {
        try {
            for (int i = 0; i < paymentArray.length(); i++) {
                JSONObject obj = paymentArray.getJSONObject(i);

                obj.toString();

                PaymentDetails model = new PaymentDetails();

                String name = obj.getString("methodName");
                String type = obj.getString("type");
                long typeId = obj.getLong("gatewayId");

                String description = "";

                // Optional keys are stored as "" or false when absent or JSON null, so the model
                // never holds null for them.
                if (obj.has("description") && !obj.isNull("description")) {
                    description = obj.getString("description");
                }

                model.setSubtitle(name);
                model.setFootnote(type);
                model.setTimestamp(typeId);
                model.setImageUrl(description);

                if (obj.has("offerDescription") && !obj.isNull("offerDescription")) {
                    model.setCtaLabel(obj.getString("offerDescription"));
                } else {
                    model.setCtaLabel("");
                }

                if (obj.has("gatewayIdentifier") && !obj.isNull("gatewayIdentifier")) {
                    model.setExtraInfo(obj.getString("gatewayIdentifier"));
                } else {
                    model.setExtraInfo("");
                }

                if (obj.has("mid") && !obj.isNull("mid")) {
                    model.setReason(obj.getString("mid"));
                } else {
                    model.setReason("");
                }

                if (obj.has("isLastUsed") && !obj.isNull("isLastUsed")) {
                    model.setSuccess(obj.getBoolean("isLastUsed"));
                } else {
                    model.setSuccess(false);
                }

                if (obj.has("isRecommended") && !obj.isNull("isRecommended")) {
                    model.setVisible(obj.getBoolean("isRecommended"));
                } else {
                    model.setVisible(false);
                }

                if (obj.has("category") && !obj.isNull("category")) {
                    model.setPaymentId(obj.getString("category"));
                } else {
                    model.setPaymentId("");
                }

                if (obj.has("packageName") && !obj.isNull("packageName")) {
                    model.setCategory(obj.getString("packageName"));
                } else {
                    model.setCategory("");
                }

                if (obj.has("viewType") && !obj.isNull("viewType")) {
                    model.setStatusLabel(obj.getString("viewType"));
                } else {
                    model.setStatusLabel("");
                }
                // Read after the optional fields. A missing "typeId" throws here, after the
                // earlier setters have run on a model that is then discarded.
                model.setExpiryTime(obj.getLong("typeId"));

                if (obj.has("icon") && !obj.isNull("icon")) {
                    model.setTitle(obj.getString("icon"));
                } else {
                    model.setTitle("");
                }

                // Filtering rules. Entries whose category is "UPI" are never added. When the
                // address is verified and the zone is Asia/Calcutta, wallet methods are also
                // dropped. In that zone, flow type 2 also skips typeId 93. Recommended or
                // last-used methods are added only in flow type 2; the rest are added in any flow.
                if (isAddressVerified) {
                    // When the address is verified, timeZone must be non-null. Otherwise this call
                    // throws, and the catch stops parsing at the first entry.
                    if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                        if (paymentFlowType == 2 && model.getExpiryTime() == 93) {
                            // continue also skips the adapter rebuild below for this entry.
                            continue;
                        } else if ((model.getVisible() || model.getSuccess()) && !isWalletMethod(model) && !Objects.equals(model.getPaymentId(), "UPI") && paymentFlowType == 2) {
                            paymentMethodList.add(model);
                        } else if (!model.getVisible() && !model.getSuccess() && !isWalletMethod(model) && !Objects.equals(model.getPaymentId(), "UPI")) {
                            paymentMethodList.add(model);
                        }
                    } else {
                        if (!model.getVisible() && !model.getSuccess() && !Objects.equals(model.getPaymentId(), "UPI")) {
                            paymentMethodList.add(model);
                        }
                    }
                } else {
                    if ((model.getVisible() || model.getSuccess()) && !Objects.equals(model.getPaymentId(), "UPI") && paymentFlowType == 2) {
                        paymentMethodList.add(model);
                    } else if (!model.getVisible() && !model.getSuccess() && !Objects.equals(model.getPaymentId(), "UPI")) {
                        paymentMethodList.add(model);
                    }
                }

                // This runs once per entry, so the adapter from the last processed entry is the
                // one left showing. With an empty array the loop body never runs. The recycler
                // then keeps its old adapter and the card keeps its old visibility.
                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
                paymentAdapter = new NewRechargeAdapter(this, paymentMethodList, this, this, "simple_payment_methods", "", paymentFlowType);
                recyclerView.setAdapter(paymentAdapter);
                if (paymentMethodList.isEmpty()) {
                    otherPaymentMethodsCard.setVisibility(View.GONE);
                } else
                    otherPaymentMethodsCard.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

}
