package com.calritro.activities;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import androidx.core.content.ContextCompat;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.calritro.adapters.NewPaymentFailedAdapter;
import com.calritro.atPayments.models.DirectCheckoutRequestDto;
import com.calritro.atPayments.models.PaymentCheckoutData;
import com.calritro.atPayments.models.PaymentCheckoutResponseDto;
import com.calritro.atPayments.models.ResponseListener;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.payments.BottomSheetCallbackPlaceOfSupply;
import com.calritro.utils.Utilities;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.AppConstants;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.addresselement.AddressLauncher;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.disposables.CompositeDisposable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import analytics.AnalyticsTracker;

import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;
import app.payments.PaymentDtoMappers;
import app.recharge.domain.PaymentCheckoutDataDomain;

/**
 * Recharge payment screen. It handles the coupon entry dialog, the checkout call that applies a
 * coupon, the payment-failed popup and the browser redirect for payment. The adapter and
 * place-of-supply callbacks it implements all land on this activity.
 */
@AndroidEntryPoint
public class NewRechargePaymnetPage extends NewRechargePaymentBaseActivity implements View.OnClickListener, NewRechargeAdapter.sendPaymentDetails, NewRechargeAdapter.paymentSelected, NewPaymentFailedAdapter.sendPaymentDetails, NewPaymentFailedAdapter.paymentSelected, BottomSheetCallbackPlaceOfSupply {

    RelativeLayout rootLayout;
    TextView amountLabel;
    private TextView headerText;
    private ImageView iconImage;
    private TextView detailText;
    private ApiEndPointInterface apiService;
    private TextView footerText;
    SharedPreferences prefs;
    private long selectedId;
    PaymentSheet paymentSheet;
    private AnalyticsTracker analyticsTracker;
    private PackageManager packageManager;
    FirebaseAnalytics firebaseAnalytics;
    CleverTapAPI cleverTap;

    private final ArrayList recommendedMethods = new ArrayList();

    private String gatewayToken = "";
    double amount = 0.0;
    boolean couponApplied = false;

    String paymentMethod = "";
    String pgName = "";
    String gatewayName = "";
    String appliedCouponCode = "";
    String phoneNumber = "";

    private double rechargeAmount = 0.0;
    private double deliveryGst = 0.0;
    private boolean isAddressVerified;
    private AddressLauncher addressLauncher;
    private int paymentFlowType;
    private boolean dialogShown;
    private CompositeDisposable compositeDisposable;

    String cashbackTitle;
    String cashbackMessage2;

    // ─── Apply Coupon Dialog ────────────────────────────────────────────────

    public void showConsultCodeDialog() {
        // Each call builds a new dialog and rebinds amountLabel to that dialog's view, so the
        // field always points at the most recently opened coupon dialog.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.consult_code_dialouge);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        wlp.gravity = Gravity.CENTER;
        // Clears only the blur-behind flag and keeps the other window flags, so the screen behind
        // is not blurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Full width but only as tall as its content, centred by the gravity set above.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView btnApply = dialog.findViewById(R.id.apply_new_btn);
        View btnCancel = dialog.findViewById(R.id.cancel_btn);
        amountLabel = dialog.findViewById(R.id.invalid_text);
        amountLabel.setVisibility(View.GONE);
        ImageView btnClose = dialog.findViewById(R.id.cross_popup);
        EditText etCode = dialog.findViewById(R.id.consult_code_et);

        // Apply starts out grey. It switches to the active style only once the text watcher sees
        // input.
        btnApply.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_button_grey));
        btnApply.setTextColor(getResources().getColor(R.color.new_gray));

        etCode.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed, so whitespace-only input counts as empty and keeps Apply disabled.
                if (etCode.getText().toString().trim().isEmpty()) {
                    btnApply.setBackground(ContextCompat.getDrawable(NewRechargePaymnetPage.this, R.drawable.rounded_button_grey));
                    btnApply.setTextColor(getResources().getColor(R.color.new_gray));
                    btnApply.setEnabled(false);
                    btnApply.setClickable(false);
                } else {
                    btnApply.setBackground(ContextCompat.getDrawable(NewRechargePaymnetPage.this, R.drawable.gradient_button_bg_with_ripple));
                    btnApply.setTextColor(getResources().getColor(R.color.review_black));
                    btnApply.setEnabled(true);
                    btnApply.setClickable(true);
                }
            }
            @Override public void afterTextChanged(Editable s) {}
        });

        btnCancel.setOnClickListener(v -> dialog.dismiss());
        btnClose.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    // ─── Apply Coupon API Call ─────────────────────────────────────────────

    public void applyCoupon(String couponCode) {
        // Every path through the listener below dismisses this loader, including parse failures
        // and network errors.
        LoaderDialogHelper.showLoader(this,getResources().getString(R.string.loading_dialogue));

        // The user id falls back to -1 when no id is stored in prefs.
        Utilities.subscribeResponse("PaymentDetailsPage", compositeDisposable, apiService.getDirectCheckOutDetails(new DirectCheckoutRequestDto(
                rechargeAmount,
                couponCode,
                prefs.getLong("id", -1),
                null,
                null,
                null
        )), new ResponseListener() {
            @Override
            public void onSuccess(ResponseBody s) {
                LoaderDialogHelper.dismissLoader();
                try {
                    // The response body can be read only once, so the raw string is kept and
                    // parsed from here.
                    String jsonString = s.string();
                    Gson gson = new Gson();
                    PaymentCheckoutResponseDto apiResponse = gson.fromJson(jsonString, PaymentCheckoutResponseDto.class);

                    // A null apiResponse, for example from an empty body, falls through to the
                    // else branch with the generic message. The status check ignores case.
                    if (apiResponse != null && "success".equalsIgnoreCase(apiResponse.getStatus())) {
                        PaymentCheckoutData data = apiResponse.getData();

                        if (data != null) {
                            PaymentCheckoutDataDomain result = PaymentDtoMappers.toPaymentCheckoutResult(apiResponse);
                            setPayuTxnId(NewRechargePaymnetPage.this, result.getPayuTxnId());

                            if (data.getDiscountPercentage() != null) {
                                // The cast drops any fractional part (12.9 becomes 12).
                                // Payment-in-progress is set true only when the whole part is
                                // above zero.
                                int discountAmount = (int) result.getDiscountPercentage();
                                setPaymentInProgress(NewRechargePaymnetPage.this, discountAmount > 0);
                                setDiscountValue(NewRechargePaymnetPage.this, discountAmount);
                                setWalletCredit(NewRechargePaymnetPage.this, result.getDiscountPercentage());
                            }

                            setConvenienceFee(NewRechargePaymnetPage.this, result.getConvenienceFee());

                            if (data.getGstInfo() != null) {
                                setTaxAmount(NewRechargePaymnetPage.this, result.getGstInfo().getTaxAmount());
                                setTaxableAmount(NewRechargePaymnetPage.this, result.getGstInfo().getTaxableAmount());
                                setGstAmount(NewRechargePaymnetPage.this, getServiceFee(NewRechargePaymnetPage.this));
                            }

                            if (data.getTaxInfo() != null) {
                                setTaxInfo(NewRechargePaymnetPage.this, result.getTaxInfo());
                            }

                            dispatchPaymentEvent(NewRechargePaymnetPage.this, result);
                            // The multiplication happens before the division by 100. For example,
                            // 20 and 500 give 20 * 500 / 100 = 100.
                            amount = getCouponDiscount(NewRechargePaymnetPage.this) * getBonusBalance(NewRechargePaymnetPage.this) / 100;
                            setRefreshing(NewRechargePaymnetPage.this, result.isRefreshing());

                            refreshPaymentView(NewRechargePaymnetPage.this);

                            // Each part is checked so that a missing coupon info or a null Boolean
                            // counts as "not applied" instead of throwing on unboxing.
                            boolean couponSuccess = data.getCouponInfo() != null
                                    && data.getCouponInfo().getSuccess() != null
                                    && data.getCouponInfo().getSuccess();

                            if (couponSuccess) {
                                Map<String, Object> couponAppliedMap = new HashMap<String, Object>();
                                couponAppliedMap.put("Source", "PG_main_flow");
                                cleverTap.pushEvent("Apply_coupon_applied", couponAppliedMap);

                                // couponApplied and appliedCouponCode change only on a confirmed
                                // success. A rejected code leaves the earlier applied coupon in
                                // place.
                                couponApplied = true;
                                appliedCouponCode = couponCode;

                                if (data.getCouponInfo().getCouponDetails() != null) {
                                    setPendingRechargeId(NewRechargePaymnetPage.this, result.getCouponInfo().getCouponDetails().getId());
                                    setTotalBalance(NewRechargePaymnetPage.this, result.getCouponInfo().getCouponDetails().getAmount());
                                    // This reads the total balance just set on the line above, so
                                    // these two setters must stay in this order.
                                    setPendingAmount(NewRechargePaymnetPage.this, getTotalBalance(NewRechargePaymnetPage.this));
                                }

                                if (data.getCashbackPopupInfo() != null) {
                                    // refreshSummary runs only after both cashback fields are
                                    // assigned, and only when popup info came back.
                                    cashbackTitle = result.getCashbackPopupInfo().getTitle();
                                    cashbackMessage2 = result.getCashbackPopupInfo().getMessage();
                                    refreshSummary(NewRechargePaymnetPage.this);
                                }

                                setBillingCallback(NewRechargePaymnetPage.this, result.getBillingDetails());
                                handleFailure(NewRechargePaymnetPage.this, couponCode);

                                Utilities.logFirebasePgPayment(
                                        firebaseAnalytics,
                                        paymentMethod,
                                        getPayableAmount(NewRechargePaymnetPage.this),
                                        "PG_main_flow",
                                        "Apply_coupon_click"
                                );

                                Utilities.trackCleverTapPaymentMethod(
                                        cleverTap,
                                        paymentMethod,
                                        getPayableAmount(NewRechargePaymnetPage.this),
                                        "PG_main_flow",
                                        "Apply_coupon_click"
                                );
                            } else {
                                displayStatusMessage(NewRechargePaymnetPage.this, result.getCouponInfo().getMessage());
                            }

                        } else {
                            Utilities.showShortToast(NewRechargePaymnetPage.this, "Something went wrong !!");
                        }

                    } else {
                        String errorMsg = apiResponse != null && apiResponse.getReason() != null
                                ? apiResponse.getReason()
                                : "Something went wrong !!";
                        displayStatusMessage(NewRechargePaymnetPage.this, errorMsg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                    LoaderDialogHelper.dismissLoader();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or subscription errors show the generic toast after the loader is
                // closed.
                LoaderDialogHelper.dismissLoader();
                Utilities.showShortToast(NewRechargePaymnetPage.this, "Something went wrong !!");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    // ─── Payment Failed Popup ───────────────────────────────────────────────

    public void onPaymentFailed() {
        // The view event is pushed even if the activity is finishing and the popup ends up not
        // being shown.
        Map<String, Object> paymentFailedMap = new HashMap<>();
        paymentFailedMap.put("Version", "2");
        paymentFailedMap.put("PG_method", paymentMethod);
        paymentFailedMap.put("PG_Name", pgName);
        paymentFailedMap.put("GatwayName", gatewayName);
        cleverTap.pushEvent("Payment_fail_popup_view", paymentFailedMap);

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.paymentfail_popup);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView retry = dialog.findViewById(R.id.submit_btn);
        TextView tvCheckStatus = dialog.findViewById(R.id.checkStatus);
        ImageView crossIcon = dialog.findViewById(R.id.crossIcon);

        // Close, check-status and retry all log "Payment_fail_popup_click" with the same method,
        // PG and gateway fields and differ only by Button-name.
        crossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Map<String, Object> paymentFailedCrossMap = new HashMap<>();
                    paymentFailedCrossMap.put("Button-name", "close");
                    paymentFailedCrossMap.put("Version", "2");
                    paymentFailedCrossMap.put("PG_method", paymentMethod);
                    paymentFailedCrossMap.put("PG_Name", pgName);
                    paymentFailedCrossMap.put("GatwayName", gatewayName);
                    cleverTap.pushEvent("Payment_fail_popup_click", paymentFailedCrossMap);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });

        tvCheckStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before navigating so it does not outlive this activity's
                // window.
                dialog.dismiss();

                Map<String, Object> checkStatusMap = new HashMap<>();
                checkStatusMap.put("Source", "Wallet_Recharge_Page");
                cleverTap.pushEvent("Payment_failed_check_status", checkStatusMap);

                Map<String, Object> paymentFailedCsMap = new HashMap<>();
                paymentFailedCsMap.put("Version", "2");
                paymentFailedCsMap.put("Button-name", "check_status");
                paymentFailedCsMap.put("PG_method", paymentMethod);
                paymentFailedCsMap.put("PG_Name", pgName);
                paymentFailedCsMap.put("GatwayName", gatewayName);
                cleverTap.pushEvent("Payment_fail_popup_click", paymentFailedCsMap);

                Intent intent = new Intent(NewRechargePaymnetPage.this, OrderHistoryTransactionActvity.class);
                intent.putExtra("from", "paymentpage");
                intent.putExtra("iden", "wallet");
                intent.putExtra("navigation", "navigation");
                startActivity(intent);
                // finishAffinity closes this activity and the ones below it in the task, so Back
                // from order history cannot return to the payment page.
                finishAffinity();
            }
        });

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Map<String, Object> retryMap = new HashMap<>();
                retryMap.put("Source", "Wallet_Recharge_Page");
                cleverTap.pushEvent("Payment_failed_retry", retryMap);

                Map<String, Object> paymentFailedRetryMap = new HashMap<>();
                paymentFailedRetryMap.put("Version", "2");
                paymentFailedRetryMap.put("Button-name", "retry");
                paymentFailedRetryMap.put("PG_method", paymentMethod);
                paymentFailedRetryMap.put("PG_Name", pgName);
                paymentFailedRetryMap.put("GatwayName", gatewayName);
                cleverTap.pushEvent("Payment_fail_popup_click", paymentFailedRetryMap);

                // Retry only logs and closes the popup. The page stays as it is for the user to
                // pay again.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });

        // Showing a dialog on a finishing or destroyed activity fails with a window token error,
        // so the popup is skipped in that state.
        if (!isFinishing() && !isDestroyed()) {
            dialog.show();
        }
    }

    @Override
    public void onDismiss() {

    }

    // ─── Open Payment Redirect ──────────────────────────────────────────────

    public void openPaymentRedirect() {
        LoaderDialogHelper.showLoader(this, getString(R.string.loading_dialogue));
        String url = null;
        try {
            // Java guarantees UTF-8 support, so this encoding call does not throw in practice. The
            // id is -1 when none is stored.
            url = AppConstants.PAYMENT_REDIRECT_URL + "?userId=" + URLEncoder.encode(prefs.getLong("id", -1) + "", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Nothing to do
        }
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest stringrequest = new StringRequest(Request.Method.GET, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject obj = new JSONObject(response);
                    // getString throws JSONException when "status" is missing, and that exception
                    // is handled below. The redirect opens only on success with a non-null
                    // message.
                    if (obj.getString("status").equalsIgnoreCase("success") && obj.has("message") && !obj.isNull("message")) {
                        // The message field is treated as the URL and handed to whatever app
                        // handles ACTION_VIEW, usually a browser.
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(obj.getString("message")));
                        startActivity(intent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                    LoaderDialogHelper.dismissLoader();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map getHeaders() {
                HashMap hashMap = new HashMap();
                // A missing auth token is sent as an empty string, and a missing id as -1.
                hashMap.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                hashMap.put("id", prefs.getLong("id", -1) + "");
                hashMap.put("app_id", AppConstants.APP_ID + "");
                hashMap.put("business_id", AppConstants.BUSINESS_ID + "");
                hashMap.put("version", prefs.getString("app_version", ""));
                return hashMap;
            }
        };
        // 60-second timeout with zero retries, so the GET is sent only once. The backoff
        // multiplier has no effect without retries.
        stringrequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        // Volley delivers both listeners on the main thread, so they can touch views and start
        // activities directly.
        AppController.getInstance().addToRequestQueue(stringrequest);
    }
}
