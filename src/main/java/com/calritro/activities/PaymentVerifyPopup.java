/*
 * Shows a modal payment-verification dialog that polls a verify endpoint about once a second until
 * the payment is confirmed, fails, times out or is cancelled. onCreate starts a CountDownTimer
 * whose ticks send tagged Volley requests. Each response updates the stored transaction id and
 * status, then either reports success to the verify listener or routes failure through the cancel
 * icon. Timeout, failure and the cancel icon all end in onCancelClick, which stops the timer,
 * drops paymentVerify requests and notifies the cancel listener. A listener left unset is simply
 * not called.
 */
package com.calritro.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.calritro.controller.AppController;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class PaymentVerifyPopup extends Dialog {

    private String razorpayTxId;
    private long timeoutMillis = 30000;
    private OnPaymentCancelClickListener cancelListener;
    private OnPaymentVerifyListener verifyListener;
    private CountDownTimer timer;
    private ImageView cancelIcon;
    private String transactionId, paymentStatus;
    private SharedPreferences prefs;
    private LottieAnimationView animationView;

    public PaymentVerifyPopup(Context context, String razorpayTxId, long timeoutMillis) {
        super(context, R.style.CustomDialogTheme);
        transactionId = "";
        paymentStatus = "";
        this.razorpayTxId = razorpayTxId;
        // A non-positive timeout keeps the 30000 ms default, so passing 0 still polls for 30 s.
        if (timeoutMillis > 0) {
            this.timeoutMillis = timeoutMillis;
        }
        prefs = AppController.getPreferences();
    }

    private void onCancelClick(View v) {
        // timer is created in onCreate, so this handler only runs after the dialog is created.
        // Cancelling queued requests tagged paymentVerify keeps late responses from being
        // delivered after cancellation.
        timer.cancel();
        AppController.getInstance().cancelPendingRequests("paymentVerify");
        if(this.cancelListener != null){
            this.cancelListener.onPaymentCancel();
        }
    }

    public void setOnPaymentCancelClickListener(OnPaymentCancelClickListener listener){
        this.cancelListener = listener;
    }
    public void setOnPaymentVerifyListener(OnPaymentVerifyListener listener){
        this.verifyListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_payment_verify);
        cancelIcon = findViewById(R.id.iconCancel);
        cancelIcon.setOnClickListener(v -> onCancelClick(v));
        animationView = (LottieAnimationView) findViewById(R.id.animation_view);
        animationView.playAnimation();
        // The tick interval is 1 s and CountDownTimer also ticks at start, so the 30 s default
        // sends roughly 30 verification requests, which can overlap since each may wait up to 60
        // s.
        this.timer = new CountDownTimer(this.timeoutMillis, TimeUnit.SECONDS.toMillis(1)) {

            // Poll the payment status once per tick
            @Override
            public void onTick(long millisUntilFinished) {
                requestVerification();
            }
            @Override
            public void onFinish() {
                // Timeout goes through the cancel icon's click handler, so it follows the same
                // path as a user cancel.
                cancelIcon.callOnClick();
            }
        }.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops polling and drops queued verification requests, so no callback
        // fires for a dismissed dialog.
        if (timer != null) {
            timer.cancel();
        }
        AppController.getInstance().cancelPendingRequests("paymentVerify");
    }

    private void handleVerifyResponse(String tag,String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A success response with status COMPLETED stops the timer, passes the transaction id
            // to the verify listener and cancels the remaining requests with the same tag. FAILED
            // takes the cancel path, and any other status lets polling continue.
            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                JSONObject transactionObj = jsonObject.getJSONObject("paymentTransactionData");
                if (transactionObj.has("id")) {
                    if (!transactionObj.isNull("id")) {
                        this.transactionId = transactionObj.getString("id");
                    }
                }
                if (transactionObj.has("status")) {
                    if (!transactionObj.isNull("status")) {
                        this.paymentStatus = transactionObj.getString("status");
                    }
                }
                if (this.paymentStatus.equalsIgnoreCase("COMPLETED")) {
                    if(timer != null){
                        this.timer.cancel();
                    }
                    if (verifyListener != null) {
                        verifyListener.onPaymentVerified(this.transactionId);
                    }
                    AppController.getInstance().cancelPendingRequests(tag);
                }else if(this.paymentStatus.equalsIgnoreCase("FAILED")){
                    this.cancelIcon.callOnClick();
                }
            }
            else if (jsonObject.has("paymentTransactionData") && !jsonObject.isNull("paymentTransactionData")) {
                JSONObject transactionObj = jsonObject.getJSONObject("paymentTransactionData");
                if (transactionObj.has("status") && !transactionObj.isNull("status")) {
                    this.paymentStatus = transactionObj.getString("status");
                    if (this.paymentStatus.equalsIgnoreCase("FAILED")) {
                        this.cancelIcon.callOnClick();
                    }
                }
            }
        }catch (Exception e){
            e.toString();
        }
        LoaderDialogHelper.dismissLoader();
    }

    private static void handleVolleyError(VolleyError error){
        LoaderDialogHelper.dismissLoader();
    }

    private void requestVerification(){
        String url = AppConstants.PAYMENT_VERIFY_URL + "?razorpayTxId=" + razorpayTxId + "&razorpayOrderId=";

        // The GET query carries the transaction id with an empty order id; headers add the stored
        // auth token, user id (-1 when absent), app and business ids, and app version.
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> handleVerifyResponse("paymentVerify", response), error -> handleVolleyError(error)) {

            @Override
            public Map getHeaders() {
                Map params = new HashMap();
                params.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                params.put("id", "" + prefs.getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", prefs.getString("app_version", ""));
                return params;
            }
        };
        // The shared tag lets onCancelClick, onStop and the success handler cancel every
        // outstanding poll at once; a 60 s timeout with zero retries leaves repetition to the
        // one-second timer.
        request.setTag("paymentVerify");
        request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    public interface OnPaymentCancelClickListener {
        void onPaymentCancel();
    }

    public interface OnPaymentVerifyListener {
        void onPaymentVerified(String transactionId);
    }
}
