package com.calritro.activities;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.calritro.adapters.NewPaymentFailedAdapter;
import com.calritro.controller.AppController;
import com.calritro.models.PaymentDetails;
import com.calritro.payments.BottomSheetCallbackPlaceOfSupply;
import com.calritro.payments.PaymentSuccessDialogDto;
import com.calritro.payments.data.Datum;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;

import dagger.hilt.android.AndroidEntryPoint;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This screen receives selection and payment-detail callbacks from both recharge adapters and the
 * place-of-supply bottom sheet.
 */
@AndroidEntryPoint
public class NewRechargePaymnetPage extends NewRechargePaymentBaseActivity implements View.OnClickListener ,
        NewRechargeAdapter.sendPaymentDetails, NewRechargeAdapter.paymentSelected,
        NewPaymentFailedAdapter.sendPaymentDetails, NewPaymentFailedAdapter.paymentSelected,
        BottomSheetCallbackPlaceOfSupply {

    private double selectedAmount;
    RelativeLayout mainLayout;
    private String checkoutSessionId;
    TextView titleTextView;
    NewRechargeAdapter rechargeAdapter;
    private long consultantId;
    private long subscriptionId;
    private String timeZone;
    private NestedScrollView scrollView;
    private ProgressBar progressBar;
    private TextView amountTextView;
    private TextView gstTextView;
    private LinearLayout paymentOptionsLayout;
    private EditText amountEditText;
    private RelativeLayout bottomLayout;
    private TextView totalTextView;
    private TextView discountTextView;
    private TextView offerTextView;
    private ConstraintLayout contentLayout;
    private boolean isCouponApplied3;
    private TextView payButtonTextView;
    private TextView infoTextView;
    private double originalAmount;
    SharedPreferences prefs;
    private long userId;
    private double finalAmount;
    private JSONObject paymentJson;
    private TextView messageTextView;
    FirebaseAnalytics firebaseAnalytics;
    CleverTapAPI cleverTap;

    private final ArrayList paymentMethodList = new ArrayList<>();
    private final ArrayList failedPaymentList = new ArrayList<>();

    double amount = 0.0;
    boolean couponApplied = false;
    String paymentMethod = "";
    String customerPhone = "";
    String paymentId = "";
    long paymentIdValue = 0L;

    private boolean isPaymentFromChat = false;
    private double walletBalance = 0.0;
    private long defaultPaymentType = 2L;
    private String paymentMethodType = "NON_METHOD";
    private int paymentMethodIndex = 0;
    private double rechargeAmount = 0.0;
    private double creditAmount = 0.0;
    private double gstAmount = 0.0;
    private double deliveryGst = 0.0;
    private double cashbackAmount = 0.0;
    private boolean hasGst = true;
    private long isFirstRecharge = 0L;
    private long paytmAmount = 0L;
    private long failedViewFlag = 0L;
    private long couponId = -1L;
    private String orderId3 = "";
    private String gatewayOrderId = "";
    private String offerCode = "";
    private String orderNote = "";
    private String cashbackMessage = "";
    private long lastOrderId = -1L;
    private boolean foreignPaypal = false;
    private String cancelReason = "";
    Handler handler;
    int pollCount;
    private int selectedPosition;
    private boolean isProcessing;
    private String gatewayName;
    private String selectedMethod;
    private boolean foreignStripe;
    private String membershipTypeToBuy;
    private String membershipType;
    private String sourceScreen;
    private long cashfreeId;
    private double deliveryCharge;
    private boolean isDirectPay;
    private double donationAmount;
    private double donationAmountInr;
    private double cashbackAmount3;
    private boolean isGstVisible;
    private boolean activatePayLater;
    private boolean hasSubscriptionSku;
    private long fixedMinuteOfferId;
    private boolean isUpiRecurring;
    private boolean hasCreditsDues;
    private long physicalDonationProductId;
    private String productName;
    boolean isNewPaytmFlow;
    String paytmOrderId;
    String paytmTxnToken;
    private Long skuId;
    private String pendingPaymentMethod;
    private String checkoutSessionId2;

    // Creates the payment on the server and continues with the gateway that the response selects.
    private void initiatePayment(long paymentGatewayId, JSONObject orderData, boolean isRecurring) throws JSONException {
        cancelReason = "";
        // -1 means no product is attached. Any other value adds a delivery-charge line next to the
        // recharge.
        if (cashfreeId != -1) {//ASTROMALL

            List list = new ArrayList();
            Datum datum = new Datum();
            datum.setAmount(rechargeAmount);
            // This overwrites the creditAmount field with a percentage of the recharge, e.g. 500 *
            // 18 / 100 = 90.0.
            creditAmount = rechargeAmount * cashbackAmount3 / 100;
            datum.setGst(creditAmount);
            datum.setTransactionType("RECHARGE");
            datum.setProductId(null);

            Datum datum2 = new Datum();
            datum2.setAmount(deliveryCharge);
            // This overwrites the deliveryGst field the same way, e.g. 40 * 18 / 100 = 7.2.
            deliveryGst = deliveryCharge * cashbackAmount3 / 100;
            datum2.setGst(deliveryGst);
            datum2.setTransactionType("ASTROMALL_DELIVERY_CHARGE");
            datum2.setProductId(cashfreeId);

            list.add(datum);
            list.add(datum2);

            Gson gson = new Gson();
            gson.toJson(list);
            gson.toJson(list).toString();
            URLEncoder.encode(gson.toJson(list).toString());
        }

        String orderId = null;
        String txnToken = null;

        // A non-null orderData must carry orderId, txnToken and cutomerId. A missing one throws
        // JSONException out of this method before any request is sent.
        if (orderData != null) {
            orderData.toString();
            orderId = orderData.getString("orderId");
            txnToken = orderData.getString("txnToken");
            orderData.getString("cutomerId");
        } else {
            // The loader is shown only when no order data was passed, but it is dismissed on every
            // response that reaches the listener.
            LoaderDialogHelper.showLoader(this, getResources().getString(com.beldatix.calritro.R.string.loading_dialogue));
        }
        // This is null when orderData is null.
        checkoutSessionId = orderId;

        // A final copy is needed because the anonymous listener captures it, and txnToken itself
        // is reassigned above. It stays null when orderData was null.
        final String transactionToken = txnToken;

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        jsonObject.put("paymentTypeId", paymentIdValue);
        jsonObject.put("paymentGatewayId", paymentGatewayId);
        // Going through BigDecimal.toPlainString avoids the exponent notation that Double.toString
        // produces from 1e7 upward, e.g. "1.0E7" is sent as "10000000".
        jsonObject.put("gst", new BigDecimal("" + gstAmount).toPlainString());
        // The amount sent is the recharge plus the delivery charge, e.g. 500.0 + 40.0 gives
        // "540.0".
        jsonObject.put("amount", new BigDecimal("" + (rechargeAmount + deliveryCharge)).toPlainString());
        jsonObject.put("discount", walletBalance);
        jsonObject.put("timeZone", timeZone);
        jsonObject.put("businessId", AppConstants.BUSINESS_ID);
        jsonObject.put("appId", AppConstants.APP_ID);
        jsonObject.put("couponId", couponId);

        JSONObject rechargeOfferObject = new JSONObject();
        // An id of 0 means no fixed-minute offer, and the key is then left out.
        if (fixedMinuteOfferId != 0) {
            rechargeOfferObject.put("fixedMinuteOfferPurchaseId", this.fixedMinuteOfferId);
        }
        // The donation keys are sent only when the INR donation is positive.
        if (this.donationAmountInr > 0.00) {
            rechargeOfferObject.put("physicalDonationProductId", physicalDonationProductId);
            rechargeOfferObject.put("totalProductDonationAmountInr", donationAmount);
            rechargeOfferObject.put("consultantId", consultantId);
            rechargeOfferObject.put("productName", productName);
        }
        // list1 stays null when there is no product. Putting null into a JSONObject removes the
        // key, so "checkOutMetaDataForm" is left out of the body.
        List list1 = null;
        if (cashfreeId != -1) {
            list1 = new ArrayList();
            Datum datum = new Datum();
            double rechargeAmount1 = rechargeAmount;
            // This local shadows the creditAmount field, so the field keeps the value set in the
            // first block.
            double creditAmount = rechargeAmount1 * cashbackAmount3 / 100;
            datum.setAmount(rechargeAmount1);
            datum.setGst(creditAmount);
            datum.setTransactionType("RECHARGE");
            datum.setProductId(null);

            Datum datum2 = new Datum();
            // The GST for each item uses cashbackAmount3 as a percentage. The top-level "gst" in
            // paymentLog is gstAmount, computed separately.
            double delivery = deliveryCharge * cashbackAmount3 / 100;
            datum2.setAmount(deliveryCharge);
            datum2.setGst(delivery);
            datum2.setTransactionType("ASTROMALL_DELIVERY_CHARGE");
            datum2.setProductId(cashfreeId);

            list1.add(datum);
            list1.add(datum2);
        }
        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("paymentLog", jsonObject);
        jsonObject2.put("isForeignPaypal", foreignPaypal);
        jsonObject2.put("appId", AppConstants.APP_ID);
        jsonObject2.put("membershipTypeToBuy", membershipTypeToBuy);
        jsonObject2.put("membershipType", membershipType);
        jsonObject2.put("isPaymentFromChatWindow", isPaymentFromChat);
        jsonObject2.put("flow", "2");
        jsonObject2.put("activatePayLaterToggleActive", activatePayLater);
        // An id of 0 is sent as an empty string rather than 0. The same applies to consultantId
        // below.
        jsonObject2.put("subscriptionId", subscriptionId == 0 ? "" : subscriptionId);
        // skuId is a Long, and a null value removes the key rather than sending null.
        if (hasSubscriptionSku != false) {
            jsonObject2.put("subscriptionSkuId", skuId);
        }
        jsonObject2.put("consultantId", consultantId == 0 ? "" : consultantId);
        jsonObject2.put("recurringMandate", isGstVisible);
        jsonObject2.put("checkOutMetaDataForm", list1);
        jsonObject2.put("isCustomRechargeAmount", isCouponApplied3);
        jsonObject2.put("isUpsellAvailed", isDirectPay);
        if (hasCreditsDues) {
            jsonObject2.put("paymentSubType", "CREDIT_DUES");
        }
        if (isUpiRecurring) {
            jsonObject2.put("isUpiRecurring", isUpiRecurring);
        }
        jsonObject2.put("rechargeMetaData", rechargeOfferObject);
        // When the gateway id equals paytmAmount, orderId goes in as transactionId and is omitted
        // if null. Otherwise only isForeignStripe is added.
        if (paymentGatewayId == paytmAmount) {
            jsonObject2.put("transactionId", orderId);
        } else {
            jsonObject2.put("isForeignStripe", foreignStripe);
        }
        // Each source level is sent only when it is non-empty.
        if (!com.calritro.utils.AnalyticsLogger.sourceLevel1.isEmpty()) {
            jsonObject2.put("sourceL1", com.calritro.utils.AnalyticsLogger.sourceLevel1);
        }
        if (!com.calritro.utils.AnalyticsLogger.sourceLevel2.isEmpty()) {
            jsonObject2.put("sourceL2", com.calritro.utils.AnalyticsLogger.sourceLevel2);
        }
        if (!com.calritro.utils.AnalyticsLogger.sourceLevel3.isEmpty()) {
            jsonObject2.put("sourceL3", com.calritro.utils.AnalyticsLogger.sourceLevel3);
        }

        // placeOfSupply and checkoutSessionId are added only when non-blank.
        if (!Utilities.isNullOrBlank(pendingPaymentMethod)) {
            jsonObject2.put("placeOfSupply", pendingPaymentMethod);
        }
        if (!Utilities.isNullOrBlank(checkoutSessionId2)) {
            jsonObject2.put("checkoutSessionId", checkoutSessionId2);
        }


        String url = AppConstants.INITIATE_PAYMENT_URL;
        NewRechargePaymnetPage newRechargePaymnetPage = this;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject2, new Response.Listener() {

            @Override
            public void onResponse(Object response) {
                // The cast picks the private JSONObject overload below, so this delegates rather
                // than recursing. The listener is raw, so Volley hands the body over as Object.
                onResponse((JSONObject) response);
            }

            private void onResponse(JSONObject response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject responseObj = new JSONObject(String.valueOf(response));

                    responseObj.toString();
                    // A response without "status" throws into the outer catch. It is logged, no
                    // message is shown, and the loader is already dismissed.
                    String status22 = responseObj.getString("status");
                    // The status match ignores case. Any other status shows the server's "reason"
                    // as a toast, and that key is required.
                    if (status22.equalsIgnoreCase("success")) {
                        // "data" is required on success, and its absence ends handling here.
                        JSONObject obj = responseObj.getJSONObject("data");

                        if (obj.has("isToShowNewPaymentFailedView") && !obj.isNull("isToShowNewPaymentFailedView")) {
                            setCashbackShown(NewRechargePaymnetPage.this, obj.getBoolean("isToShowNewPaymentFailedView"));
                        }

                        if (responseObj.has("paymentVerificationObject") && !responseObj.isNull("paymentVerificationObject")) {
                            JSONObject obj3 = responseObj.getJSONObject("paymentVerificationObject");
                            setTransactionTimestamp(NewRechargePaymnetPage.this, obj3.getLong("timerDuration"));
                        } else {
                            // -1 marks that the response had no verification timer.
                            setTransactionTimestamp(NewRechargePaymnetPage.this, -1L);
                        }

                        // An empty DTO is stored when no success card is sent, so the stored
                        // dialog data is never null.
                        setSuccessDialogData(NewRechargePaymnetPage.this,
                                (responseObj.has("successCardDetails") && !responseObj.isNull("successCardDetails"))
                                ? new Gson().fromJson(responseObj.getJSONObject("successCardDetails").toString(),
                                PaymentSuccessDialogDto.class)
                                : new PaymentSuccessDialogDto());

                        if (obj.has("recurringMandate") && !obj.isNull("recurringMandate")) {
                            setGstVisible(NewRechargePaymnetPage.this, obj.getBoolean("recurringMandate"));
                        } else {
                            setGstVisible(NewRechargePaymnetPage.this, false);
                        }

                        // The selection lock and the promo message are updated only when
                        // isFirstRecharge is present. Otherwise the previous values stay.
                        if (obj.has("isFirstRecharge") && !obj.isNull("isFirstRecharge")) {
                            setSelectionLocked(NewRechargePaymnetPage.this, obj.getBoolean("isFirstRecharge"));

                            if (isPopupShown(NewRechargePaymnetPage.this)) {
                                setPromoMessage(NewRechargePaymnetPage.this, "Yes");
                            } else {
                                setPromoMessage(NewRechargePaymnetPage.this, "No");
                            }
                        }
                        if (obj.has("registerDays") && !obj.isNull("registerDays")) {
                            setRetryCount(NewRechargePaymnetPage.this, obj.getInt("registerDays"));
                        }

                        if (obj.has("noOfDaysFromFirstRecharge") && !obj.isNull("noOfDaysFromFirstRecharge")) {
                            setSelectedIndex(NewRechargePaymnetPage.this, obj.getInt("noOfDaysFromFirstRecharge"));
                        }

                        if (obj.has("hdfcSdkPayload") && !obj.isNull("hdfcSdkPayload")) {
                            setPendingPaymentJson(NewRechargePaymnetPage.this, obj.getJSONObject("hdfcSdkPayload"));
                        }

                        // The transaction info is read only in the new flow. Missing callback URL
                        // and merchant id fall back to the production or staging constants.
                        if (obj.has("paytmTransactionInfo") && !obj.isNull("paytmTransactionInfo") && NewRechargePaymnetPage.this.isNewPaytmFlow) {
                            JSONObject paytmTransactionInfo = obj.getJSONObject("paytmTransactionInfo");
                            logging.Logger.debug("paytmTransactionInfo isNewPaytmFlow " + paytmTransactionInfo.toString());

                            if (paytmTransactionInfo.has("callBackUrl") && !paytmTransactionInfo.isNull("callBackUrl")) {
                                setLastPaymentRef(paytmTransactionInfo.getString("callBackUrl"));
                            } else {
                                if (AppConstants.IS_PRODUCTION) {
                                    setLastPaymentRef(AppConstants.PAYTM_CALLBACK_URL);
                                } else {
                                    setLastPaymentRef(AppConstants.PAYTM_STAGING_CALLBACK_URL);
                                }
                            }

                            if (paytmTransactionInfo.has("merchantId") && !paytmTransactionInfo.isNull("merchantId")) {
                                setLastPaymentId(paytmTransactionInfo.getString("merchantId"));
                            } else {
                                if (AppConstants.IS_PRODUCTION) {
                                    setLastPaymentId(AppConstants.PAYTM_MERCHANT_ID);
                                } else {
                                    setLastPaymentId(AppConstants.PAYTM_STAGING_MERCHANT_ID);
                                }
                            }

                            if (paytmTransactionInfo.has("orderId") && !paytmTransactionInfo.isNull("orderId")) {
                                paytmOrderId = paytmTransactionInfo.getString("orderId");
                            }

                            if (paytmTransactionInfo.has("txnToken") && !paytmTransactionInfo.isNull("txnToken")) {
                                paytmTxnToken = paytmTransactionInfo.getString("txnToken");
                            }
                        }

                        if (obj.has("razorpaySdkPayload") && !obj.isNull("razorpaySdkPayload")) {
                            setCouponJson(NewRechargePaymnetPage.this, obj.getJSONObject("razorpaySdkPayload"));
                        }

                        if (obj.has("razorpayCustomerId") && !obj.isNull("razorpayCustomerId")) {
                            setPendingCouponCode(NewRechargePaymnetPage.this, obj.getString("razorpayCustomerId"));
                        }

                        // The same three events are logged in both branches. Only the flow label
                        // differs: "flow_1" when there was exactly one attempt, "flow_2"
                        // otherwise.
                        if (getRetryAttempts(NewRechargePaymnetPage.this) == 1) {
                            Utilities.logPaymentEvent(firebaseAnalytics, getCheckoutSessionId(NewRechargePaymnetPage.this), paymentId,
                                    customerPhone, paymentMethod, getPayableAmount(NewRechargePaymnetPage.this), "PG_Main_flow",
                                    "flow_1", "Wallet_recharge_PG_click");
                            Utilities.trackCleverTapGatewayPayment(cleverTap, getCheckoutSessionId(NewRechargePaymnetPage.this), paymentId,
                                    customerPhone, paymentMethod, getPayableAmount(NewRechargePaymnetPage.this), "PG_Main_flow",
                                    "flow_1", "Wallet_recharge_PG_click");

                            Utilities.trackCleverTapGatewayVersion(cleverTap, getCheckoutSessionId(NewRechargePaymnetPage.this), paymentId, customerPhone, paymentMethod,
                                    getPayableAmount(NewRechargePaymnetPage.this), "PG_Main_flow", "flow_1", "Final_payment_pv_click",
                                    1, isPopupDismissed(NewRechargePaymnetPage.this));
                        } else {
                            Utilities.logPaymentEvent(firebaseAnalytics, getCheckoutSessionId(NewRechargePaymnetPage.this),
                                    paymentId, customerPhone, paymentMethod, getPayableAmount(NewRechargePaymnetPage.this), "PG_Main_flow",
                                    "flow_2", "Wallet_recharge_PG_click");
                            Utilities.trackCleverTapGatewayPayment(cleverTap, getCheckoutSessionId(NewRechargePaymnetPage.this),
                                    paymentId, customerPhone, paymentMethod, getPayableAmount(NewRechargePaymnetPage.this), "PG_Main_flow",
                                    "flow_2", "Wallet_recharge_PG_click");

                            Utilities.trackCleverTapGatewayVersion(cleverTap, getCheckoutSessionId(NewRechargePaymnetPage.this), paymentId, customerPhone, paymentMethod,
                                    getPayableAmount(NewRechargePaymnetPage.this), "PG_Main_flow", "flow_2", "Final_payment_pv_click",
                                    1, isPopupDismissed(NewRechargePaymnetPage.this));
                        }

                        // The payment option list is cleared and rebuilt only in this state.
                        // Otherwise the previous entries are kept as they are.
                        if (isPaymentInProgress3(NewRechargePaymnetPage.this)) {
                            getPaymentOptions(NewRechargePaymnetPage.this).clear();

                            // getString coerces the value to text, so this parses whether the
                            // server sends a JSON array or a string holding one. If the key is
                            // missing, an exception aborts the rest of this handler after the list
                            // has already been cleared.
                            JSONArray jSONArray1 = new JSONArray(obj.getString("recommendedPaymentMethod"));

                            for (int i1 = 0; i1 < jSONArray1.length(); i1++) {
                                JSONObject jSONObject1 = jSONArray1.getJSONObject(i1);
                                jSONObject1.toString();

                                PaymentDetails paymentDetails = new PaymentDetails();
                                paymentDetails.setSubtitle(jSONObject1.getString("methodName"));
                                paymentDetails.setFootnote(jSONObject1.getString("type"));
                                // methodName, type and gatewayId, plus typeId below, are required.
                                // One entry lacking any of them stops the loop and leaves a
                                // partial list.
                                paymentDetails.setTimestamp(jSONObject1.getLong("gatewayId"));


                                if (jSONObject1.has("description") && !jSONObject1.isNull("description")) {
                                    paymentDetails.setImageUrl(jSONObject1.getString("description"));
                                } else {
                                    paymentDetails.setImageUrl("");
                                }

                                if (jSONObject1.has("recommendedPaymentPlaceHolder") && !jSONObject1.isNull("recommendedPaymentPlaceHolder")) {
                                    paymentDetails.setButtonText(jSONObject1.getString("recommendedPaymentPlaceHolder"));
                                } else {
                                    paymentDetails.setButtonText("");
                                }

                                if (jSONObject1.has("offerDescription") && !jSONObject1.isNull("offerDescription")) {
                                    paymentDetails.setCtaLabel(jSONObject1.getString("offerDescription"));
                                } else {
                                    paymentDetails.setCtaLabel("");
                                }
                                if (jSONObject1.has("isLastUsed") && !jSONObject1.isNull("isLastUsed")) {
                                    paymentDetails.setSuccess(jSONObject1.getBoolean("isLastUsed"));
                                    paymentDetails.setSuccess(false);
                                } else {
                                    paymentDetails.setSuccess(false);
                                }
                                if (jSONObject1.has("isRecommended") && !jSONObject1.isNull("isRecommended")) {
                                    paymentDetails.setVisible(jSONObject1.getBoolean("isRecommended"));
                                    paymentDetails.setVisible(false);
                                } else {
                                    paymentDetails.setVisible(false);
                                }

                                if (jSONObject1.has("category") && !jSONObject1.isNull("category")) {
                                    paymentDetails.setPaymentId(jSONObject1.getString("category"));
                                } else {
                                    paymentDetails.setPaymentId("");
                                }
                                if (jSONObject1.has("placeholderDesc") && !jSONObject1.isNull("placeholderDesc")) {
                                    paymentDetails.setHelpText(jSONObject1.getString("placeholderDesc"));
                                } else {
                                    paymentDetails.setHelpText("");
                                }
                                if (jSONObject1.has("viewType") && !jSONObject1.isNull("viewType")) {
                                    paymentDetails.setStatusLabel(jSONObject1.getString("viewType"));
                                } else {
                                    paymentDetails.setStatusLabel("");
                                }
                                paymentDetails.setExpiryTime(jSONObject1.getLong("typeId"));

                                if (jSONObject1.has("icon") && !jSONObject1.isNull("icon")) {
                                    paymentDetails.setTitle(jSONObject1.getString("icon"));
                                } else {
                                    paymentDetails.setTitle("");
                                }
                                getPaymentOptions(NewRechargePaymnetPage.this).add(paymentDetails);
                            }
                        }
                        // The flag is turned off whenever the list ends up empty, including when
                        // it was not rebuilt above.
                        if (getPaymentOptions(NewRechargePaymnetPage.this).isEmpty()) {
                            setCashbackShown(NewRechargePaymnetPage.this, false);
                        }

                        if (obj.has("razorpayOrderId") && !obj.isNull("razorpayOrderId")) {
                            setOfferCode(NewRechargePaymnetPage.this, obj.getString("razorpayOrderId"));
                        }

                        // This has its own try block so that a missing "id" (getLong throws) does
                        // not stop the gateway dispatch below. Setters that ran before the failure
                        // keep their values.
                        try {
                            if (obj.has("transactionId") && !obj.isNull("transactionId")) {
                                setOrderReference(NewRechargePaymnetPage.this, obj.getString("transactionId"));
                            }
                            if (obj.has("razorpayOrderId") && !obj.isNull("razorpayOrderId")) {
                                setPromoCode2(NewRechargePaymnetPage.this, obj.getString("razorpayOrderId"));
                            }
                            // optString stores "" when the key is absent, so the value is never
                            // null.
                            setPaypalOrderIdValue(NewRechargePaymnetPage.this, obj.optString("paymentGatewayTransactionId"));

                            setLastPayTime(NewRechargePaymnetPage.this, obj.getLong("id"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        if (paymentGatewayId == getCashbackAmount(NewRechargePaymnetPage.this)) {
                            if (obj.has("paymentGatewayTransactionId") && !obj.isNull("paymentGatewayTransactionId")) {
                                // "-1" is stored as a string marker when the response has no
                                // gateway transaction id. The same convention is used in the
                                // branches below.
                                setSelectedUpiId(NewRechargePaymnetPage.this, obj.getString("paymentGatewayTransactionId"));
                            } else {
                                setSelectedUpiId(NewRechargePaymnetPage.this, "-1");
                            }
                        }

                        if (paymentGatewayId == getLastPaymentTime(NewRechargePaymnetPage.this)) {
                            if (obj.has("paymentGatewayTransactionId") && !obj.isNull("paymentGatewayTransactionId")) {
                                setReturnUrl(NewRechargePaymnetPage.this, obj.getString("paymentGatewayTransactionId"));
                            } else {
                                setReturnUrl(NewRechargePaymnetPage.this, "-1");
                            }
                        }

                        if (obj.has("paymentLink") && !obj.isNull("paymentLink")) {
                            setFailureReason(NewRechargePaymnetPage.this, obj.getString("paymentLink"));
                        } else {
                            setFailureReason(NewRechargePaymnetPage.this, "");
                        }

                        if (obj.has("redirectionUrl") && !obj.isNull("redirectionUrl")) {
                            setSuccessMessage(NewRechargePaymnetPage.this, obj.getString("redirectionUrl"));
                        } else {
                            setSuccessMessage(NewRechargePaymnetPage.this, "");
                        }

                        if (paymentGatewayId == getDodoId(NewRechargePaymnetPage.this)) {
                            if (obj.has("paymentGatewayTransactionId") && !obj.isNull("paymentGatewayTransactionId")) {
                                setSelectedAddressId(NewRechargePaymnetPage.this, obj.getString("paymentGatewayTransactionId"));
                            } else {
                                setSelectedAddressId(NewRechargePaymnetPage.this, "-1");
                            }

                            if (obj.has("paymentLink") && !obj.isNull("paymentLink")) {
                                setPendingPaymentId(NewRechargePaymnetPage.this, obj.getString("paymentLink"));
                            } else {
                                setPendingPaymentId(NewRechargePaymnetPage.this, "");
                            }

                            if (obj.has("redirectionUrl") && !obj.isNull("redirectionUrl")) {
                                setSelectedPaymentMode(NewRechargePaymnetPage.this, obj.getString("redirectionUrl"));
                            } else {
                                setSelectedPaymentMode(NewRechargePaymnetPage.this, "");
                            }
                        }

                        // "" is stored when the response has no webViewType.
                        setTransactionRef(NewRechargePaymnetPage.this, obj.optString("webViewType", ""));

                        // A UPI link takes precedence over every gateway-specific branch below.
                        // When it is present, none of them run.
                        if (obj.has("upiPaymentLink") && !obj.isNull("upiPaymentLink")) {

                            final String dod = getRechargeModel(NewRechargePaymnetPage.this).getSelectedUpiApp();
                            final Uri upipaymentlink = Uri.parse(obj.getString("upiPaymentLink"));

                            redirectPayment(NewRechargePaymnetPage.this, dod, upipaymentlink);
                        } else {
                            // The branches are checked in order and the first matching gateway id
                            // wins. Ids that match nothing fall through to the generic gateway
                            // selection at the end.
                            if (paymentGatewayId == getLastVerifyTime(NewRechargePaymnetPage.this)) {
                                // The new flow uses the order id and token from the response. The
                                // old flow uses the token taken from orderData, which is null when
                                // no orderData was passed.
                                if (NewRechargePaymnetPage.this.isNewPaytmFlow) {
                                    applyCouponCode(NewRechargePaymnetPage.this, paytmOrderId, paytmTxnToken);
                                } else {
                                    applyCouponCode(NewRechargePaymnetPage.this, getCurrencyCode(NewRechargePaymnetPage.this), transactionToken);
                                }
                            } else if (paymentGatewayId == getLastResumeTime(NewRechargePaymnetPage.this)) {
                                if (obj.has("payoneerSuccessUrl") && !obj.isNull("payoneerSuccessUrl")) {
                                    setTransactionStatus(NewRechargePaymnetPage.this, obj.getString("payoneerSuccessUrl"));
                                }

                                if (obj.has("payoneerFailUrl") && !obj.isNull("payoneerFailUrl")) {
                                    setGatewayId(NewRechargePaymnetPage.this, obj.getString("payoneerFailUrl"));
                                }

                                if (obj.has("payoneerRedirectUrl") && !obj.isNull("payoneerRedirectUrl")) {
                                    setPgResponse(NewRechargePaymnetPage.this, obj.getString("payoneerRedirectUrl"));
                                }

                                selectPaymentGateway(false, getPaymentRef(NewRechargePaymnetPage.this));
                            } else if (paymentGatewayId == getPollInterval(NewRechargePaymnetPage.this)) {
                                // All four keys in this branch are required. A missing one throws
                                // into the outer catch, and no gateway is launched.
                                setPaymentStatus(NewRechargePaymnetPage.this, obj.getString("transactionHash"));

                                setPaymentStatusMsg(NewRechargePaymnetPage.this, obj.getString("payUSuccessUrl"));

                                setCashbackMessage(NewRechargePaymnetPage.this, obj.getString("payUFailUrl"));

                                setCouponMessage(NewRechargePaymnetPage.this, obj.getString("payURedirectionUrl"));

                                selectPaymentGateway(false, getPaymentRef(NewRechargePaymnetPage.this));
                            } else if (paymentGatewayId == getLastOrderId(NewRechargePaymnetPage.this)) {
                                // When this object is absent, nothing further happens for this
                                // gateway, and no payment screen opens.
                                if (obj.has("stripePaymentDTO") && !obj.isNull("stripePaymentDTO")) {
                                    setPaymentResponse(NewRechargePaymnetPage.this, obj.getJSONObject("stripePaymentDTO"));
                                    setOrderToken(NewRechargePaymnetPage.this, getPaymentResponse(NewRechargePaymnetPage.this).getString("clientSecret"));
                                    setPaymentMethodName(NewRechargePaymnetPage.this, getPaymentResponse(NewRechargePaymnetPage.this).getString("stripePublishKey"));
                                    setPaymentLink(NewRechargePaymnetPage.this, getPaymentResponse(NewRechargePaymnetPage.this).getString("transactionId"));
                                    selectPaymentGateway(false, getPaymentRef(NewRechargePaymnetPage.this));
                                }
                            } else {
                                selectPaymentGateway(false, getPaymentRef(NewRechargePaymnetPage.this));
                            }
                        }
                    } else {
                        String reason = responseObj.getString("reason");
                        Utilities.showShortToast(NewRechargePaymnetPage.this, reason);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors, including the 60 s timeout, go straight to
                // startPaymentFlow with the Volley error.
                newRechargePaymnetPage.startPaymentFlow(error);
            }

        }) {
            @Override
            public Map getHeaders() {
                // Headers are read from preferences when the request is sent. A missing token
                // becomes "" and a missing id becomes "-1".
                HashMap map = new HashMap<>();
                map.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                map.put("id", "" + prefs.getLong("id", -1));
                map.put("app_id", "" + AppConstants.APP_ID);
                map.put("business_id", "" + AppConstants.BUSINESS_ID);
                map.put("version", prefs.getString("app_version", ""));
                return map;
            }
        };

        // The timeout is 60,000 ms (60 s) per attempt, and with no retries that is also the total
        // wait before the error listener runs.
        int socketTimeout = 60000;
        // Zero retries means a timed-out POST is never sent a second time, so one tap creates at
        // most one payment record on the server. The backoff multiplier has no effect when there
        // are no retries.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0F);

        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request);
    }

}
