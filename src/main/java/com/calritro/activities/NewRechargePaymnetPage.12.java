package com.calritro.activities;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calritro.adapters.NewPaymentFailedAdapter;
import com.calritro.atPayments.models.ResponseListener;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.models.PaymentDetails;
import com.calritro.payments.BottomSheetCallbackPlaceOfSupply;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.disposables.CompositeDisposable;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This is the final recharge payment screen. It receives callbacks from the recharge and
 * failed-payment adapters and from the place-of-supply bottom sheet. Hilt injects it as an Android
 * entry point.
 */
@AndroidEntryPoint
public class NewRechargePaymnetPage extends NewRechargePaymentBaseActivity implements
        View.OnClickListener, NewRechargeAdapter.sendPaymentDetails,
        NewRechargeAdapter.paymentSelected, NewPaymentFailedAdapter.sendPaymentDetails,
        NewPaymentFailedAdapter.paymentSelected, BottomSheetCallbackPlaceOfSupply {

    private String sourceVariant;
    private TextView headerText;
    private LinearLayout footerLayout;
    LinearLayout contentLayout;
    private String timeZone;
    private ImageView bannerImage;
    private RelativeLayout mainContent;
    private ApiEndPointInterface apiService;
    private TextView walletText;
    private TextView walletIntro;
    private TextView headingView;
    private RecyclerView cardList;
    private LinearLayout rootLayout;
    private CardView walletsHeader;
    private CardView drawerCashbackLayout;
    SharedPreferences prefs;
    private Toolbar toolbar;
    private TextView drawerText;
    private TextView titleView;
    private LinearLayout drawerWalletLayout;
    FirebaseAnalytics firebaseAnalytics;
    CleverTapAPI cleverTap;
    /**
     * Holds the last cashback computed for the coupon description.
     */
    double amount = 0.0;
    /**
     * Set to true only in the applied-coupon branch and cleared otherwise.
     */
    boolean couponApplied = false;
    String paymentTag = "";
    /**
     * Filled from "typeId" in the fallback method of the payment-methods response.
     */
    long billAmount = 0L;
    /**
     * Filled from "gatewayId" in the fallback method; stays 0 when none is sent.
     */
    long fallbackGatewayId = 0L;
    private double rechargeAmount = 0.0;
    private double primaryValue = 0.0;
    private double secondaryValue = 0.0;
    private boolean hasGstIndia = true;
    private long paytmAmount = 0L;
    private String customerAddress = null;
    private String customerState = "";
    private boolean isCashbackApplied = false;
    private long lastOrderId = -1L;
    private boolean isEmbedUrl = false;
    private double deliveryGst = 0.0;
    private PaymentDetails paymentDetails = new PaymentDetails();
    private Boolean hasPaymentMethod;
    private int buttonIndex;
    private boolean isAutopayRetry;
    private long cacheTime;
    private CompositeDisposable disposables;
    private boolean activatePayLater;
    private boolean hasSubscriptionSku;

    // Loads the user's payment methods and applies the response to the pricing, coupon and payment views.
    public void fetchPaymentDetails() {
        // E_MANDATE is requested for pay-later and subscription purchases, SUBSCRIPTION only for the latter
        String mandateType = !activatePayLater && !hasSubscriptionSku ? null : "E_MANDATE";
        String subscriptionType = hasSubscriptionSku ? "SUBSCRIPTION" : null;
        // The request is tied to the activity's CompositeDisposable. The user id is read from
        // preferences with -1 as the default when absent and is sent twice.
        Utilities.subscribeResponse("PaymentDetailsPage", disposables,
                apiService.getPaymentMethodGetByUser(prefs.getLong("id", -1L), prefs.getString(AppConstants.PREF_TOKEN_KEY, ""), prefs.getLong("id", -1L),
                        AppConstants.APP_ID, timeZone, rechargeAmount, AppConstants.APP_VERSION_CODE, Utilities.getInstalledAppsList(getPackageManager()),
                        mandateType, subscriptionType, "1.1.364", "v3"),
                new ResponseListener() {
                    @Override
                    public void onSuccess(ResponseBody res) {
                        // page refers to the outer activity; every base-class accessor below takes
                        // it.
                        NewRechargePaymnetPage page = NewRechargePaymnetPage.this;
                        try {
                            JSONObject jo = new JSONObject(res.string());
                            res.string();
                            // These optional flags are applied only when the key is present and
                            // not null; otherwise the previous value stays.
                            if (jo.has("isBillingAddressPresent") && !jo.isNull("isBillingAddressPresent")) {
                                setUpiSelected(page, jo.getBoolean("isBillingAddressPresent"));
                            }
                            if (jo.has("toShowUpsellPopup") && !jo.isNull("toShowUpsellPopup")) {
                                setAddressRequired(page, jo.getBoolean("toShowUpsellPopup"));
                            }
                            // Unlike the two flags above, a missing or null value here resets
                            // direct checkout to false instead of leaving the old value.
                            if (jo.has("toAllowDirectCheckout") && !jo.isNull("toAllowDirectCheckout")) {
                                setPaymentVerified(page, jo.getBoolean("toAllowDirectCheckout"));
                            } else {
                                setPaymentVerified(page, false);
                            }
                            // Each fallback field is taken only when present: typeId goes to
                            // billAmount and gatewayId to fallbackGatewayId. A missing field keeps
                            // the earlier value.
                            if (jo.has("fallBackMethod") && !jo.isNull("fallBackMethod")) {
                                JSONObject jo2 = jo.getJSONObject("fallBackMethod");
                                if (jo2.has("typeId") && !jo2.isNull("typeId")) {
                                    billAmount = jo2.getLong("typeId");
                                }
                                if (jo2.has("gatewayId") && !jo2.isNull("gatewayId")) {
                                    fallbackGatewayId = jo2.getLong("gatewayId");
                                }
                                if (jo2.has("mid") && !jo2.isNull("mid")) {
                                    setTransactionId(page, jo2.getString("mid"));
                                }
                            }
                            // The presence of the platform-fee object switches three layouts and
                            // the ready flag together. When it is absent, all four are cleared, so
                            // none of them can be left visible from an earlier response.
                            if (jo.has("platformFeeObject") && !jo.isNull("platformFeeObject")) {
                                JSONObject jo2 = jo.getJSONObject("platformFeeObject");
                                getTopUpLayout(page).setVisibility(View.VISIBLE);
                                getUpiLayout(page).setVisibility(View.VISIBLE);
                                getCardLayout2(page).setVisibility(View.VISIBLE);
                                setRazorpayReady(page, true);
                                // The currency symbol is stored before any amount is formatted,
                                // because the amount texts below take their prefix from
                                // getRedirectUrl. If this key is missing, the prefix from an
                                // earlier response or the initial value is used.
                                if (jo2.has("currencySymbol") && !jo2.isNull("currencySymbol")) {
                                    setRedirectUrl(page, jo2.getString("currencySymbol"));
                                }
                                if (jo2.has("version") && !jo2.isNull("version")) {
                                    // The "version" value becomes the poll count. Further down, in
                                    // the Asia/Calcutta layout switch, 1 shows only the cards
                                    // layout and 2 shows the methods and container layouts. Any
                                    // other value leaves the layouts as the earlier branches set
                                    // them.
                                    setPollCount(page, jo2.getInt("version"));
                                }
                                if (jo2.has("keyName") && !jo2.isNull("keyName")) {
                                    // "keyName" is read twice: once here for the balance text and
                                    // again below as the promo code.
                                    getBalanceView(page).setText(jo2.getString("keyName"));
                                }
                                if (jo2.has("discountedAmount") && !jo2.isNull("discountedAmount")) {
                                    setDiscountAmount(page, jo2.getDouble("discountedAmount"));
                                    getAmountTextView(page).setText(Utilities.formatDecimalWithPrefix(getDiscountAmount3(page), prefs, getRedirectUrl(page)));
                                    getPriceTextView(page).setText(Utilities.formatDecimalWithPrefix(getDiscountAmount3(page), prefs, getRedirectUrl(page)));
                                    getDiscountTextView(page).setText(Utilities.formatDecimalWithPrefix(getDiscountAmount3(page), prefs, getRedirectUrl(page)));
                                    new StringBuilder().append(getDiscountAmount3(page)).append("");
                                }
                                if (jo2.has("actualAmount") && !jo2.isNull("actualAmount")) {
                                    setWalletUsed(page, jo2.getDouble("actualAmount"));
                                    getAmountView(page).setText(Utilities.formatDecimalWithPrefix(getWalletUsed(page), prefs, getRedirectUrl(page)));
                                    getPayableView(page).setText(Utilities.formatDecimalWithPrefix(getWalletUsed(page), prefs, getRedirectUrl(page)));
                                    getTotalView(page).setText(Utilities.formatDecimalWithPrefix(getWalletUsed(page), prefs, getRedirectUrl(page)));
                                }
                                if (jo2.has("keyName") && !jo2.isNull("keyName")) {
                                    setPromoCode(page, jo2.getString("keyName"));
                                }
                                if (jo2.has("description") && !jo2.isNull("description")) {
                                    setCouponCode(page, jo2.getString("description"));
                                }
                                if (jo2.has("infoClosingButton") && !jo2.isNull("infoClosingButton")) {
                                    setCouponId(page, jo2.getString("infoClosingButton"));
                                }
                            } else {
                                getTopUpLayout(page).setVisibility(View.GONE);
                                getUpiLayout(page).setVisibility(View.GONE);
                                getCardLayout2(page).setVisibility(View.GONE);
                                setRazorpayReady(page, false);
                            }
                            // Only the Asia/Calcutta time zone gets the wallet and GST breakdown;
                            // every other zone hides the wallet, card, balance and banner layouts.
                            // A null time zone throws here and ends in the catch block's generic
                            // error.
                            if (getTimeZone(page).equalsIgnoreCase("Asia/Calcutta")) {
                                if (isWalletVisible(page)) {
                                    if (getSelectedIndex(page) == 1) {
                                        getWalletLayout(page).setVisibility(View.VISIBLE);
                                        getCardLayout(page).setVisibility(View.VISIBLE);
                                        getBalanceLayout(page).setVisibility(View.VISIBLE);
                                        if (getStartTimestamp(page) != -1L) {
                                            setCashbackAmount(page, getWalletBalance(page) + getWalletCredit(page));
                                            // The total is discountAmount times the percentage
                                            // over 100. For example, 500 at 18 gives 90. The label
                                            // below shows the same getCashbackAmount2 value as a
                                            // percent.
                                            setTotalAmount(page, getDiscountAmount(page) * getCashbackAmount2(page) / 100.0);
                                            setWalletBalance(page, getDiscountAmount(page) + getDiscountAmount2(page) + getDiscountAmount3(page));
                                            new StringBuilder().append(getDiscountAmount3(page)).append("");
                                        } else {
                                            // On the Paytm path the wallet bonus is used as the
                                            // total directly, with no percentage applied.
                                            if (isFromPaytm(page)) {
                                                setTotalAmount(page, getWalletBonus(page));
                                            } else {
                                                // The percentage is applied to the wallet balance
                                                // before the next line overwrites it. For example, a
                                                // balance of 1000 at 18 gives a total of 180;
                                                // swapping the two lines would apply the percentage
                                                // to the summed balance instead.
                                                setTotalAmount(page, getWalletBalance(page) * getCashbackAmount2(page) / 100.0);
                                            }
                                            // The new balance is built from its own current value.
                                            // For example, 1000 + 18 + 5 gives 1023.
                                            setWalletBalance(page, getWalletBalance(page) + getDiscountAmount2(page) + getDiscountAmount3(page));
                                            new StringBuilder().append(getDiscountAmount3(page)).append("");
                                        }
                                        // The percentage is a double joined into the string, so a
                                        // value of 18 shows as "18.0%".
                                        getBalanceText(page).setText("(GST (" + getCashbackAmount2(page) + "%) will be paid by Starline)");
                                        // The three texts below show discountAmount2 struck
                                        // through with a red line, next to the amount actually
                                        // payable.
                                        getStatusText(page).setBackground(getResources().getDrawable(R.drawable.strike_line_red));
                                        getWalletAmountText(page).setBackground(getResources().getDrawable(R.drawable.strike_line_red));
                                        getTaxText(page).setBackground(getResources().getDrawable(R.drawable.strike_line_red));
                                        getStatusText(page).setText(Utilities.formatCurrencyIso(getDiscountAmount2(page), prefs));
                                        getTaxText(page).setText(Utilities.formatCurrencyIso(getDiscountAmount2(page), prefs));
                                        getWalletAmountText(page).setText(Utilities.formatCurrencyIso(getDiscountAmount2(page), prefs));
                                        getBannerLayout(page).setVisibility(View.VISIBLE);
                                        getPayableText(page).setVisibility(View.VISIBLE);
                                        getTitleText(page).setVisibility(View.VISIBLE);
                                        getSummaryText(page).setVisibility(View.VISIBLE);
                                        getContactText(page).setVisibility(View.VISIBLE);
                                        if (isFromPaytm(page)) {
                                            getHintText(page).setText(Utilities.formatCurrencyIso(getTotalAmount(page), prefs));
                                            getDiscountText(page).setText(Utilities.formatCurrencyIso(getTotalAmount(page), prefs));
                                            getFinalTotalView(page).setText(Utilities.formatCurrencyIso(getTotalAmount(page), prefs));
                                        } else {
                                            getHintText(page).setText(Utilities.formatCurrencyIso(getPayableAmount(page), prefs));
                                            getDiscountText(page).setText(Utilities.formatCurrencyIso(getPayableAmount(page), prefs));
                                            getFinalTotalView(page).setText(Utilities.formatCurrencyIso(getPayableAmount(page), prefs));
                                        }
                                        // The same coupon amount is shown in symbol-with-space
                                        // format when an offer is applied, and in ISO format
                                        // otherwise.
                                        if (isOfferApplied(page)) {
                                            getPayableText(page).setText(Utilities.formatCurrencySymbolSpace(getCouponDiscount(page), prefs));
                                        } else {
                                            getPayableText(page).setText(Utilities.formatCurrencyIso(getCouponDiscount(page), prefs));
                                        }
                                        getTitleText(page).setText(Utilities.formatCurrencyIso(getCouponDiscount(page), prefs));
                                    } else {
                                        getBannerLayout(page).setVisibility(View.VISIBLE);
                                        getOfferText(page).setVisibility(View.GONE);
                                        getPayableText(page).setVisibility(View.GONE);
                                        getTitleText(page).setVisibility(View.GONE);
                                        getSummaryText(page).setVisibility(View.GONE);
                                        getContactText(page).setVisibility(View.GONE);
                                        if (isOfferApplied(page)) {
                                            getPayableText(page).setText(Utilities.formatCurrencySymbolSpace(getCouponDiscount(page), prefs));
                                        } else {
                                            getPayableText(page).setText(Utilities.formatCurrencyIso(getCouponDiscount(page), prefs));
                                        }
                                        getSummaryText(page).setText(Utilities.formatCurrencyIso(getCouponDiscount(page), prefs));
                                        getContactText(page).setText(Utilities.formatCurrencyIso(getCouponDiscount(page), prefs));
                                        if (isFromPaytm(page)) {
                                            getHintText(page).setText(Utilities.formatCurrencyIso(getTotalAmount(page), prefs));
                                            getDiscountText(page).setText(Utilities.formatCurrencyIso(getTotalAmount(page), prefs));
                                            getFinalTotalView(page).setText(Utilities.formatCurrencyIso(getTotalAmount(page), prefs));
                                        } else {
                                            getHintText(page).setText(Utilities.formatCurrencyIso(getPayableAmount(page) + getDiscountAmount3(page), prefs));
                                            getDiscountText(page).setText(Utilities.formatCurrencyIso(getPayableAmount(page) + getDiscountAmount3(page), prefs));
                                            getFinalTotalView(page).setText(Utilities.formatCurrencyIso(getPayableAmount(page) + getDiscountAmount3(page), prefs));
                                        }
                                    }
                                } else {
                                    // With the wallet hidden, amounts are recomputed only on first
                                    // load. On later loads the wallet, card and balance layouts
                                    // are hidden and the stored values are shown unchanged.
                                    if (isFirstLoad(page)) {
                                        if (getStartTimestamp(page) != -1L) {
                                            // When a start timestamp is set, the payable amount is
                                            // derived from discountAmount rather than from its own
                                            // previous value. The grand total is discountAmount +
                                            // GST + discountAmount3.
                                            setCashbackAmount(page, getPayableAmount(page) + getWalletCredit(page));
                                            setPayableAmount(page, getDiscountAmount(page) * getCashbackAmount2(page) / 100.0);
                                            setGrandTotal(page, getDiscountAmount(page) + getGstAmount(page) + getDiscountAmount3(page));
                                            getWalletLayout(page).setVisibility(View.VISIBLE);
                                            getCardLayout(page).setVisibility(View.VISIBLE);
                                            getBalanceLayout(page).setVisibility(View.VISIBLE);
                                        } else {
                                            if (isFromPaytm(page)) {
                                                setPayableAmount(page, getWalletBonus(page));
                                            } else {
                                                // The payable amount is replaced by a percentage of
                                                // its current value. For example, 1000 at 18 becomes
                                                // 180. The grand total on the next line reads this
                                                // new value, so these two steps must stay in this
                                                // order.
                                                setPayableAmount(page, getPayableAmount(page) * getCashbackAmount2(page) / 100.0);
                                            }
                                            setGrandTotal(page, getPayableAmount(page) + getGstAmount(page) + getDiscountAmount3(page));
                                            getWalletLayout(page).setVisibility(View.VISIBLE);
                                            getCardLayout(page).setVisibility(View.VISIBLE);
                                            getBalanceLayout(page).setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        getWalletLayout(page).setVisibility(View.GONE);
                                        getCardLayout(page).setVisibility(View.GONE);
                                        getBalanceLayout(page).setVisibility(View.GONE);
                                    }
                                    if (isOfferApplied(page)) {
                                        getPayableText(page).setText(Utilities.formatCurrencySymbolSpace(getCouponDiscount(page), prefs));
                                    } else {
                                        getPayableText(page).setText(Utilities.formatCurrencyIso(getCouponDiscount(page), prefs));
                                    }
                                    getTitleText(page).setText(Utilities.formatCurrencyIso(getCouponDiscount(page), prefs));
                                    getSummaryText(page).setText(Utilities.formatCurrencyIso(getCouponDiscount(page), prefs));
                                    getContactText(page).setText(Utilities.formatCurrencyIso(getCouponDiscount(page), prefs));
                                    getStatusText(page).setText(Utilities.formatCurrencyIso(getGstAmount(page), prefs));
                                    getWalletAmountText(page).setText(Utilities.formatCurrencyIso(getGstAmount(page), prefs));
                                    getTaxText(page).setText(Utilities.formatCurrencyIso(getGstAmount(page), prefs));
                                    if (isFromPaytm(page)) {
                                        getHintText(page).setText(Utilities.formatCurrencyIso(getTotalAmount(page), prefs));
                                        getDiscountText(page).setText(Utilities.formatCurrencyIso(getTotalAmount(page), prefs));
                                        getFinalTotalView(page).setText(Utilities.formatCurrencyIso(getTotalAmount(page), prefs));
                                    } else {
                                        getHintText(page).setText(Utilities.formatCurrencyIso(getPayableAmount(page), prefs));
                                        getDiscountText(page).setText(Utilities.formatCurrencyIso(getPayableAmount(page), prefs));
                                        getFinalTotalView(page).setText(Utilities.formatCurrencyIso(getPayableAmount(page), prefs));
                                    }
                                    getBannerLayout(page).setVisibility(View.VISIBLE);
                                }
                            } else {
                                getWalletLayout(page).setVisibility(View.GONE);
                                getCardLayout(page).setVisibility(View.GONE);
                                getBalanceLayout(page).setVisibility(View.GONE);
                                getBannerLayout(page).setVisibility(View.GONE);
                                if (isOfferApplied(page)) {
                                    getPayableText(page).setText(Utilities.formatCurrencySymbolSpace(getCouponDiscount(page), prefs));
                                } else {
                                    getPayableText(page).setText(Utilities.formatCurrencyIso(getCouponDiscount(page), prefs));
                                }
                                getTitleText(page).setText(Utilities.formatCurrencyIso(getCouponDiscount(page), prefs));
                                getSummaryText(page).setText(Utilities.formatCurrencyIso(getCouponDiscount(page), prefs));
                                getContactText(page).setText(Utilities.formatCurrencyIso(getCouponDiscount(page), prefs));
                                getStatusText(page).setText(Utilities.formatCurrencyIso(getGstAmount(page), prefs));
                                getWalletAmountText(page).setText(Utilities.formatCurrencyIso(getGstAmount(page), prefs));
                                getTaxText(page).setText(Utilities.formatCurrencyIso(getGstAmount(page), prefs));
                                if (isFromPaytm(page)) {
                                    getHintText(page).setText(Utilities.formatCurrencyIso(getTotalAmount(page), prefs));
                                    getDiscountText(page).setText(Utilities.formatCurrencyIso(getTotalAmount(page), prefs));
                                    getFinalTotalView(page).setText(Utilities.formatCurrencyIso(getTotalAmount(page), prefs));
                                } else {
                                    getHintText(page).setText(Utilities.formatCurrencyIso(getPayableAmount(page), prefs));
                                    getDiscountText(page).setText(Utilities.formatCurrencyIso(getPayableAmount(page), prefs));
                                    getFinalTotalView(page).setText(Utilities.formatCurrencyIso(getPayableAmount(page), prefs));
                                }
                            }
                            // The poll count from the platform-fee object picks the final layout,
                            // but only in the Asia/Calcutta zone.
                            if (getTimeZone(page).equalsIgnoreCase("Asia/Calcutta")) {
                                if (getPollCount(page) == 1) {
                                    getWalletLayout(page).setVisibility(View.GONE);
                                    getTopUpLayout(page).setVisibility(View.GONE);
                                    getTopUpLayout(page).setVisibility(View.GONE);
                                    getBannerLayout(page).setVisibility(View.GONE);
                                    getContainerLayout(page).setVisibility(View.GONE);
                                    getCardsLayout(page).setVisibility(View.VISIBLE);
                                } else if (getPollCount(page) == 2) {
                                    getMethodsLayout(page).setVisibility(View.VISIBLE);
                                    getWalletLayout(page).setVisibility(View.GONE);
                                    getTopUpLayout(page).setVisibility(View.GONE);
                                    getTopUpLayout(page).setVisibility(View.GONE);
                                    getBannerLayout(page).setVisibility(View.GONE);
                                    getContainerLayout(page).setVisibility(View.VISIBLE);
                                    // The pay button label uses the payable amount in ISO format.
                                    getPayAmountView(page).setText("Pay " + Utilities.formatCurrencyIso(getPayableAmount(page), prefs));
                                }
                            }
                            // The animation sequence version defaults to 1 when missing or null.
                            if (jo.has("paymentAnimationPopUpSequenceVersion") && !jo.isNull("paymentAnimationPopUpSequenceVersion")) {
                                setVerifyAttempt(page, jo.getInt("paymentAnimationPopUpSequenceVersion"));
                            } else {
                                setVerifyAttempt(page, 1);
                            }
                            // UPI preselection defaults to off when missing or null.
                            if (jo.has("shouldShowUPIPreselection") && !jo.isNull("shouldShowUPIPreselection")) {
                                setAddressVisible(page, jo.getBoolean("shouldShowUPIPreselection"));
                            } else {
                                setAddressVisible(page, false);
                            }
                            if (jo.has("paymentAnimationPopUpSequenceVersion") && !jo.isNull("paymentAnimationPopUpSequenceVersion")) {
                                setVerifyAttempt(page, jo.getInt("paymentAnimationPopUpSequenceVersion"));
                            } else {
                                setVerifyAttempt(page, 1);
                            }
                            // A missing text field in this object forces the verify attempt to 1.
                            // That is one of the two values, with 0, that let the applied-coupon
                            // branch below run.
                            if (jo.has("cashBackPopUpText") && !jo.isNull("cashBackPopUpText")) {
                                JSONObject jo2 = jo.getJSONObject("cashBackPopUpText");
                                if (jo2.has("postApplied") && !jo2.isNull("postApplied")) {
                                    setPaymentKey(page, jo2.getString("postApplied"));
                                } else {
                                    setVerifyAttempt(page, 1);
                                }
                                if (jo2.has("preApplied") && !jo2.isNull("preApplied")) {
                                    setMerchantTxnId(page, jo2.getString("preApplied"));
                                } else {
                                    setVerifyAttempt(page, 1);
                                }
                                if (jo2.has("couponPrefix") && !jo2.isNull("couponPrefix")) {
                                    setCouponCodeValue(page, jo2.getString("couponPrefix"));
                                } else {
                                    setVerifyAttempt(page, 1);
                                }

                                // The applied-coupon state is used only when a payment is in
                                // progress, the verify attempt is 0 or 1, and discountAmount4 is
                                // positive. Otherwise the coupon card is reset and couponApplied
                                // is cleared.
                                if (isPaymentInProgress(page) && (getVerifyAttempt(page) == 1 || getVerifyAttempt(page) == 0) && getDiscountAmount4(page) > 0.0) {
                                    new StringBuilder().append(getVerifyAttempt(page)).append("");
                                    couponApplied = true;
                                    getFeeText(page).setText(getDiscountAmount4(page) + getResources().getString(R.string.percent_extra));
                                    // The applied-coupon layouts are not made visible during a
                                    // refresh.
                                    if (!isRefreshing(page)) {
                                        getAppliedCouponLayout(page).setVisibility(View.VISIBLE);
                                        getCouponCard(page).setVisibility(View.VISIBLE);
                                    }
                                    getDashedCouponLayout(page).setBackgroundDrawable(ContextCompat.getDrawable(page, R.drawable.dashed_bg_green_stroke));
                                    getCouponLayout(page).setVisibility(View.GONE);
                                    getCashbackDetailView(page).setVisibility(View.GONE);
                                    getCouponLabel(page).setVisibility(View.GONE);
                                    getCouponSubtitle(page).setVisibility(View.GONE);
                                    // The coupon heading comes from one of three sources, in
                                    // order. It is computed from discountAmount4 when neither
                                    // submitting nor coming from Paytm. Otherwise it is the server
                                    // coupon heading when that is not empty. Otherwise it is
                                    // computed from the bonus balance.
                                    if (!isSubmitting(page) && !isFromPaytm(page)) {
                                        getCouponHeadingView(page).setText(getDiscountAmount4(page) + getResources().getString(R.string.coupon_extra_on_recharge, Utilities.formatCurrencyIso(getCouponDiscount(page), prefs)));
                                        // The cashback is couponDiscount times discountAmount4
                                        // over 100. For example, 500 at 10 gives 50. The result is
                                        // kept in the amount field.
                                        amount = getCouponDiscount(page) * getDiscountAmount4(page) / 100.0;
                                        getCouponDescView(page).setText(getResources().getString(R.string.coupon_cashback_description, Utilities.formatCurrencyIso(amount, prefs)));
                                    } else if (!getCouponInfo(page).getHeading().isEmpty()) {
                                        getCouponHeadingView(page).setText(getCouponInfo(page).getHeading());
                                        if (!getCouponInfo(page).getDescription().isEmpty()) {
                                            getCouponSubtitle(page).setText(getCouponInfo(page).getSubtitle());
                                        } else {
                                            getCouponSubtitle(page).setVisibility(View.GONE);
                                        }
                                        if (!getCouponInfo(page).getDescription().isEmpty()) {
                                            getCouponDescView(page).setVisibility(View.VISIBLE);
                                            getCouponDescView(page).setText(getCouponInfo(page).getDescription());
                                        } else {
                                            getCouponDescView(page).setVisibility(View.GONE);
                                        }
                                    } else {
                                        getCouponHeadingView(page).setText(Utilities.formatCurrency(getBonusBalance(page)) + getResources().getString(R.string.coupon_extra_on_recharge, Utilities.formatCurrencyIso(getCouponDiscount(page), prefs)));
                                        // This fallback uses the bonus balance as the percentage.
                                        // For example, 500 at 5 gives 25.
                                        amount = getCouponDiscount(page) * getBonusBalance(page) / 100.0;
                                        String cashbackText = Utilities.formatCurrencyIso(amount, prefs);
                                        getCouponDescView(page).setText(getResources().getString(R.string.coupon_cashback_description, cashbackText));
                                        // The "@VALUE" placeholder in the string resource is
                                        // replaced by the same formatted cashback shown in the
                                        // description.
                                        getPriceText(page).setText(getResources().getString(R.string.you_will_get_cashback_recharge).replace("@VALUE", cashbackText));
                                    }
                                } else {
                                    new StringBuilder().append(getVerifyAttempt(page)).append("else");
                                    // The coupon window preference defaults to shown.
                                    // couponApplied is cleared on both paths, and the card stays
                                    // hidden while refreshing.
                                    if (prefs.getBoolean("is_show_coupon-window", true)) {
                                        if (!isRefreshing(page)) {
                                            getCouponCard(page).setVisibility(View.VISIBLE);
                                        }
                                        couponApplied = false;
                                    } else {
                                        getCouponCard(page).setVisibility(View.GONE);
                                        couponApplied = false;
                                    }
                                }
                            }

                            // Within this object, any missing field is set to an empty string.
                            // When the whole object is absent, all four values are left untouched.
                            if (jo.has("recurringPayment") && !jo.isNull("recurringPayment")) {
                                JSONObject jo2 = jo.getJSONObject("recurringPayment");
                                if (jo2.has("recurringPaymentsStatus") && !jo2.isNull("recurringPaymentsStatus")) {
                                    setCurrency(page, jo2.getString("recurringPaymentsStatus"));
                                } else {
                                    setCurrency(page, "");
                                }
                                if (jo2.has("positiveCta") && !jo2.isNull("positiveCta")) {
                                    setSelectedGateway(page, jo2.getString("positiveCta"));
                                } else {
                                    setSelectedGateway(page, "");
                                }
                                if (jo2.has("negativeCta") && !jo2.isNull("negativeCta")) {
                                    setSelectedPaymentMethod2(page, jo2.getString("negativeCta"));
                                } else {
                                    setSelectedPaymentMethod2(page, "");
                                }
                                if (jo2.has("autoPayDescription") && !jo2.isNull("autoPayDescription")) {
                                    setOrderId(page, jo2.getString("autoPayDescription"));
                                } else {
                                    setOrderId(page, "");
                                }
                            }

                            // A missing "status" key throws and is handled by the catch block.
                            // Only a case-insensitive "success" loads the payment methods.
                            if (jo.getString("status").equalsIgnoreCase("success")) {
                                if (jo.has("paymentPageDesign") && !jo.isNull("paymentPageDesign")) {
                                    // The page design defaults to 1 when the key is missing or
                                    // null.
                                    setPaymentMode(page, jo.getInt("paymentPageDesign"));
                                } else {
                                    setPaymentMode(page, 1);
                                }

                                // A retry count of 3 hides the pay amount view; any other count
                                // shows it.
                                if (getRetryAttempts(page) == 3) {
                                    getPayAmountView(page).setVisibility(View.GONE);
                                } else {
                                    getPayAmountView(page).setVisibility(View.VISIBLE);
                                }

                                // The retry count selects the analytics flow label: 1 gives
                                // flow_1, 2 gives flow_2, and any other value gives flow_3.
                                if (getRetryAttempts(page) == 1) {
                                    Utilities.trackCleverTapRecharge(cleverTap, "Final_payment_pageview", "flow_1", getUpiId(page), 1, isPopupDismissed(page), getPromoCode(page), new HashMap<>());
                                    Utilities.trackCleverTapRecharge(cleverTap, "Final_payment_pv", "flow_1", getUpiId(page), 1, isPopupDismissed(page), getPromoCode(page), new HashMap<>());
                                    Utilities.logFirebaseSourceVariant(firebaseAnalytics, getUpiId(page), "flow_1", "Final_payment_pageview");
                                    // The preference is written before the event is logged. The
                                    // last event therefore fires at most once for as long as
                                    // "is_event_hit" stays true.
                                    if (!prefs.getBoolean("is_event_hit", false)) {
                                        prefs.edit().putBoolean("is_event_hit", true).apply();
                                        Utilities.logEmptyFacebookEvent(page, getUpiId(page), "flow_1", "Final_payment_pageview");
                                    }
                                } else if (getRetryAttempts(page) == 2) {
                                    Utilities.trackCleverTapRecharge(cleverTap, "Final_payment_pageview", "flow_2", getUpiId(page), 1, isPopupDismissed(page), getPromoCode(page), new HashMap<>());
                                    Utilities.trackCleverTapRecharge(cleverTap, "Final_payment_pv", "flow_2", getUpiId(page), 1, isPopupDismissed(page), getPromoCode(page), new HashMap<>());
                                    Utilities.logFirebaseSourceVariant(firebaseAnalytics, getUpiId(page), "flow_2", "Final_payment_pageview");
                                    if (!prefs.getBoolean("is_event_hit", false)) {
                                        prefs.edit().putBoolean("is_event_hit", true).apply();
                                        Utilities.logEmptyFacebookEvent(page, getUpiId(page), "flow_2", "Final_payment_pageview");
                                    }
                                } else {
                                    Utilities.trackCleverTapRecharge(cleverTap, "Final_payment_pageview", "flow_3", getUpiId(page), 1, isPopupDismissed(page), getPromoCode(page), new HashMap<>());
                                    Utilities.trackCleverTapRecharge(cleverTap, "Final_payment_pv", "flow_3", getUpiId(page), 1, isPopupDismissed(page), getPromoCode(page), new HashMap<>());
                                    Utilities.logFirebaseSourceVariant(firebaseAnalytics, getUpiId(page), "flow_3", "Final_payment_pageview");
                                    if (!prefs.getBoolean("is_event_hit", false)) {
                                        prefs.edit().putBoolean("is_event_hit", true).apply();
                                        Utilities.logEmptyFacebookEvent(page, getUpiId(page), "flow_3", "Final_payment_pageview");
                                    }
                                }

                                // Reading "data" as a string and parsing it works whether the
                                // server sends a JSON array or a string that holds one.
                                JSONArray data = new JSONArray(jo.getString("data"));
                                // The wallet-category flag is applied only in the Asia/Calcutta
                                // zone. When the key is missing, loading is cleared in every zone.
                                if (jo.has("showWalletCategory") && !jo.isNull("showWalletCategory")) {
                                    if (getTimeZone(page).equalsIgnoreCase("Asia/Calcutta")) {
                                        setLoading(page, jo.getBoolean("showWalletCategory"));
                                    }
                                } else {
                                    setLoading(page, false);
                                }

                                // Coupon, cashback and wallet options are always filled. Offer
                                // options are added only for wallet payments in the Asia/Calcutta
                                // zone.
                                populateCouponOptions(page, data);
                                populateCashbackOptions(page, data);
                                populateWalletOptions(page, data);
                                if (isWalletPayment(page) && getTimeZone(page).equalsIgnoreCase("Asia/Calcutta")) {
                                    populateOfferOptions(page, data);
                                }

                                refreshPgResponse(page);

                                // The in-progress flag is cleared before the summary is refreshed,
                                // so this refresh runs only once per set flag.
                                if (isPaymentInProgress2(page)) {
                                    setPaymentInProgress(page, false);
                                    refreshSummary(page);
                                }
                            } else {
                                // A non-success response must carry "reason"; if it is missing,
                                // the catch block shows the generic message instead.
                                String reason = jo.getString("reason");
                                Utilities.showShortToast(page, reason);
                                displayError(page, reason);
                            }
                            res.string();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utilities.showShortToast(page, "Something went wrong !!");
                            displayError(page, "Something went wrong !!");
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Utilities.showShortToast(NewRechargePaymnetPage.this, "Something went wrong !!");
                        displayError(NewRechargePaymnetPage.this, "Something went wrong !!");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
