/*
 * Runs the OTP entry screen that verifies a phone number, with three routes: a 4-digit code
 * checked by the server, a 6-digit Firebase phone-auth code, and an OTP_LESS handler reached
 * through a static callback. onCreate reads the number and mode flags from the Intent, registers
 * the SMS receivers and callbacks from other screens, builds the views and starts a 60-second
 * resend countdown. Sending a code on the server route asks the server, optionally with a
 * reCAPTCHA token, which vendor to use, and its reply either starts Firebase phone auth or
 * restarts the countdown. Typed, auto-read and completed codes all submit through one button
 * handler. A successful server check, or a Firebase sign-in followed by mobile verification,
 * returns RESULT_OK, while back or up returns RESULT_CANCELED. The countdowns share
 * resendCountdown and the single timer field, and each start cancels the previous timer.
 */
package com.calritro.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.Recaptcha;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;
import com.calritro.activities.intake.IntakePaidActivity;
import com.calritro.controller.AppController;
import com.calritro.kundli.UpdateKundliActivity;
import com.calritro.utils.AppConstants;
import com.calritro.utils.GetOtpInterface;
import com.calritro.utils.IpAddressUtil;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.MySMSBroadCastReceiver;
import com.calritro.utils.Utilities;

import dagger.hilt.android.AndroidEntryPoint;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import logging.Logger;

import zerotap.WhatsAppZeroTapHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements GetOtpInterface so MySMSBroadCastReceiver can pass detected codes to onOtpReceived.
 */
@AndroidEntryPoint
public class VerifyPhoneNumberEnterOTPActivity extends VerifyOtpBaseActivity implements GetOtpInterface {
    /**
     * Set to this in onCreate and used as the Context for toasts and the loader on the
     * server-verification path.
     */
    private Activity mActivity;

    // Toolbar
    private Toolbar toolbar;
    /**
     * Title text set once in setupViews.
     */
    private TextView toolbarTitle;

    // Input fields
    private OtpView otpView;
    /**
     * Error line shown by the other screens' callbacks and hidden again on resend or on a
     * completed entry.
     */
    private TextView wrongOtpText;

    // Status and action
    private TextView otpStatusText;
    /**
     * Single path for submitting a code: the completion listener, SMS auto-read and manual taps
     * all go through its click handler.
     */
    private TextView submitButton;
    /**
     * Shows either the remaining seconds or the text saying a resend is available.
     */
    private TextView resendStatusText;
    /**
     * Resend by SMS; it is grey and disabled while a countdown runs and yellow and enabled when
     * one ends.
     */
    private TextView resendButton;
    /**
     * Resend by voice call; among the countdowns, only the one started by startResendCountdown
     * re-enables it.
     */
    private TextView resendCallButton;
    /**
     * Shows resendCountdown as its progress while a countdown runs and is hidden when one ends.
     */
    private ProgressBar progressBar;

    // Data fields
    private String mobile = "";
    /**
     * Dial code without the plus sign; the plus is added wherever the number is formatted.
     */
    private String countryCode = "";
    /**
     * Server token, taken from the "token" extra or from a successful send-OTP reply, and sent
     * back when the code is checked on the server.
     */
    private String token = "";
    /**
     * Seconds left before a resend is allowed. Every countdown shares it, resets it to 60 before
     * starting and lowers it by one on each tick.
     */
    private int resendCountdown = 60;
    private String userTimeZone;
    /**
     * Stays -1 when the Intent has no userId, and is sent as is in the send, verify and
     * verify-mobile URLs.
     */
    long userId = -1L;
    /**
     * Sent as isSignUp, and becomes false when the Intent carries a "from" extra.
     */
    boolean isSignUp = true;
    /**
     * Read from the "uuid" extra, and empty when that extra is absent.
     */
    private String uuid = "";
    /**
     * Firebase verification id, from the Intent or from onCodeSent; it is paired with the typed
     * code to build the credential.
     */
    private String verificationId = "";
    /**
     * Chooses the 6-digit Firebase route over the 4-digit server route; it is also set to true
     * when the server names the FIREBASE vendor.
     */
    private boolean isFirebase = false;
    /**
     * When true, submitting goes to sPriraDorCallback, ahead of both other routes; it is set from
     * the Intent and by an OTP_LESS vendor reply.
     */
    private boolean isFromPriraDor = false;
    /**
     * Comes from the Intent; when true, OTP_LESS is offered to the server as an available login
     * method.
     */
    private boolean priraDorInitialized;

    // Core components
    SharedPreferences prefs;
    /**
     * Analytics tracker from the application, used for an event in onCreate and for the screen
     * view in onResume.
     */
    private Tracker tracker;
    private FirebaseAuth firebaseAuth;
    /**
     * The one running countdown: each path that starts a timer cancels and clears the previous one
     * first, and onDestroy cancels it.
     */
    private CountDownTimer timer;
    /**
     * Firebase resend token, from the Intent or from the last onCodeSent, passed to the builder
     * when a new code is requested.
     */
    private PhoneAuthProvider.ForceResendingToken resendToken;
    /**
     * Holds the reCAPTCHA client once executeRecaptcha receives it.
     */
    private RecaptchaTasksClient recaptchaClient = null;
    /**
     * Static, so it outlives a single instance and is shared by all instances. setPriraDorCallback
     * replaces it.
     */
    private static PriraDorOtpSubmitCallback sPriraDorCallback;

    // SMS Helpers
    MySMSBroadCastReceiver smsReceiver;
    /**
     * Decides whether WHATSAPP_ZERO_TAP is offered to the server, and is initialised in onCreate
     * only when it reports itself available.
     */
    private WhatsAppZeroTapHelper smsHelper;



    /**
     * Handles SMS User Consent broadcasts: on a SUCCESS status it launches the consent Intent from
     * the extras with request code 1002. Errors while reading or launching that Intent are
     * swallowed, so when no app can handle it the screen stays as it is.
     */
    private final BroadcastReceiver consentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
                    try {
                        Intent consent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                        try {
                            startActivityForResult(consent, 1002);
                        } catch (ActivityNotFoundException e) {
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    };

    /**
     * Replaces the callback shared by every instance; it must be set before an OTP_LESS reply or
     * submission, because both do nothing when it is null.
     */
    public static void setPriraDorCallback(PriraDorOtpSubmitCallback callback) {
        sPriraDorCallback = callback;
    }

    /**
     * Arms the first 60-second resend wait. It picks up the "token" extra and shows the number as
     * code-dash-mobile, so countryCode 91 and mobile 12345 give "+91-12345". Any running timer is
     * cancelled so only one countdown changes resendCountdown, and both resend buttons stay grey
     * and disabled until onFinish restores them.
     */
    private void startResendCountdown() {
        if (getIntent().hasExtra("token"))
            token = getIntent().getStringExtra("token");

        otpStatusText.setText(getResources().getString(R.string.otp_sent_to).replaceAll("@NUMBER", "+" + countryCode + "-" + mobile));
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        resendButton.setEnabled(false);
        resendButton.setClickable(false);
        resendButton.setBackground(getResources().getDrawable(R.drawable.rounded_button_grey));
        resendButton.setTextColor(getResources().getColor(R.color.new_gray));

        resendCallButton.setEnabled(false);
        resendCallButton.setClickable(false);
        resendCallButton.setBackground(getResources().getDrawable(R.drawable.rounded_button_grey));
        resendCallButton.setTextColor(getResources().getColor(R.color.new_gray));

        resendCountdown = 60;
        // This countdown sets the progress before decrementing, so on the first tick the bar shows
        // 60 while the text already says 59.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onFinish() {
                resendStatusText.setText(getString(R.string.resent_otp_available));
                resendButton.setEnabled(true);
                resendButton.setClickable(true);
                resendButton.setBackground(getResources().getDrawable(R.drawable.rounded_button_yellow));
                resendButton.setTextColor(getResources().getColor(R.color.textColorBlackNew));
                progressBar.setVisibility(View.GONE);

                resendCallButton.setEnabled(true);
                resendCallButton.setClickable(true);
                resendCallButton.setBackground(getResources().getDrawable(R.drawable.rounded_button_yellow));
                resendCallButton.setTextColor(getResources().getColor(R.color.textColorBlackNew));
            }

            @Override
            public void onTick(long millisUntilFinished) {
                progressBar.setProgress(resendCountdown);
                resendCountdown--;
                resendStatusText.setText(getResources().getString(R.string.resend_otp_available_in).replaceAll("@TIME", "" + resendCountdown));
            }
        }.start();
    }

    /**
     * The completion listener is bound to this activity, so the Tasks API drops it when the
     * activity stops; exceptions while starting the sign-in go to Crashlytics instead of
     * propagating.
     */
    private void signInWithCredential(PhoneAuthCredential credential) {
        try {
            firebaseAuth.signInWithCredential(credential)
                    .addOnCompleteListener(VerifyPhoneNumberEnterOTPActivity.this, task -> {
                                onSignInComplete(task);
                            }
                    );
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * When the reCAPTCHA task fails, the OTP is still requested with an empty token, which
     * sendOtpRequest replaces with a random UUID.
     */
    private void sendOtpAfterCaptchaFailure(boolean isResend, boolean fromVoiceCall, Exception e) {
        sendOtpRequest(isResend, fromVoiceCall, "");
    }

    /**
     * Starts the SMS Retriever so Play services can deliver matching messages to the registered
     * receivers; only a failure is reported, as a generic toast.
     */
    private void startSmsRetriever3() {
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Toast.makeText(VerifyPhoneNumberEnterOTPActivity.this, "Error", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shows the loader, then builds a credential from the stored verificationId and the typed
     * code. The loader is dismissed by a failed sign-in, a failed token fetch or the verify-mobile
     * response.
     */
    private void signInWithVerificationCode(String code) {
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.please_wait));
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
        signInWithCredential(credential);
    }

    /**
     * Server route: posts the code with mobile, userId and token as query parameters to
     * VERIFY_OTP_URL, using the stored auth headers. A "success" status passes the raw body to
     * onOtpVerified, any other status shows the server's "reason", and malformed JSON or a missing
     * key is recorded to Crashlytics.
     */
    private void verifyOtpOnServer(String otp) {
        LoaderDialogHelper.showLoader(mActivity, getResources().getString(R.string.please_wait));

        String encodedOtp = null;
        try {
            encodedOtp = AppConstants.VERIFY_OTP_URL + "?appId=" + URLEncoder.encode(AppConstants.APP_ID + "", "UTF-8") +
                    "&businessId=" + URLEncoder.encode(AppConstants.BUSINESS_ID + "", "UTF-8") +
                    "&mobile=" + URLEncoder.encode(mobile, "UTF-8") +
                    "&otp=" + URLEncoder.encode(otp, "UTF-8") +
                    "&userId=" + URLEncoder.encode(userId + "", "UTF-8") +
                    "&token=" + URLEncoder.encode(token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        final String finalEncodedOtp = encodedOtp;
        Request request = new StringRequest(Request.Method.POST,
                finalEncodedOtp,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoaderDialogHelper.dismissLoader();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            response.toString();
                            // Status is compared without regard to case, so "SUCCESS" also counts.
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                onOtpVerified(response);

                            } else {
                                Utilities.showShortToast(mActivity, jsonObject.getString("reason"));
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
                Utilities.showVolleyError(getApplicationContext(), error);
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                // The auth token and user id come from preferences, with "" and -1 when they are
                // absent.
                params.put("Authorization", prefs.getString(AppConstants.PREF_AUTH_TOKEN, ""));
                params.put("id", "" + prefs.getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", prefs.getString("app_version", ""));
                return params;
            }
        };
        int socketTimeout = 60000;
        // Timeout of 60 s, zero retries and backoff 1.0, so a slow server gives one error and
        // Volley does not repeat the verification POST.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0F); //0 means no retry

        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request); // Add the request to the RequestQueue.

    }

    /**
     * Starts SMS User Consent for any sender through the null filter; the resulting broadcast goes
     * to consentReceiver.
     */
    private void startSmsUserConsent3() {
        Task<Void> task = SmsRetriever.getClient(this).startSmsUserConsent((String) null);
        task.addOnSuccessListener(unused -> {
            onConsentStarted(unused);
        });
        task.addOnFailureListener(e -> {
            onConsentFailure(e);
        });
    }

    /**
     * Entry point for requesting a code. When the "foreign_user_registration_n" preference is
     * true, which is also its default when absent, a reCAPTCHA client is fetched and a LOGIN token
     * is attached. A failure at either step still sends the request, with an empty token. When the
     * preference is false, the request goes out at once with an empty token.
     */
    private void requestOtpWithCaptcha(boolean isResend, boolean fromVoiceCall) {
        if (prefs.getBoolean("foreign_user_registration_n", true)) {
            Recaptcha.getTasksClient(getApplication(), AppConstants.RECAPTCHA_SITE_KEY)
                    .addOnSuccessListener(this, client -> executeRecaptcha(isResend, fromVoiceCall, client))
                    .addOnFailureListener(e -> sendOtpAfterRecaptchaFailure(isResend, fromVoiceCall, e));
        } else {
            sendOtpRequest(isResend, fromVoiceCall, "");
        }
    }

    /**
     * Sets RESULT_CANCELED before finishing so the caller sees a cancellation.
     */
    private void cancelAndFinish() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Binds the views and their handlers. otpView must already be found in onCreate, because this
     * method sizes it: 6 boxes for Firebase and 4 for the server route.
     */
    private void setupViews() {
        toolbar = findViewById(R.id.toolbar);
        EdgeToEdge.enable(this);
        applyInsetsWithStatusBarStyle(true, true, false, toolbar, findViewById(R.id.main));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbarTitle = findViewById(R.id.toolbarTV);

        otpStatusText = findViewById(R.id.otpStatusTv);
        submitButton = findViewById(R.id.submit_otp_btn);
        resendStatusText = findViewById(R.id.resendOtpStatusTv);
        resendButton = findViewById(R.id.resend_otp_btn);
        resendCallButton = findViewById(R.id.resend_otp_call);
        progressBar = findViewById(R.id.progress_circular_id);

        toolbarTitle.setText(getResources().getString(R.string.otp_verification));
        progressBar.setVisibility(View.VISIBLE);
        if (isFirebase) {
            otpView.setItemCount(6);
        } else {
            otpView.setItemCount(4);
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing order: empty input only shows a toast; otherwise OTP_LESS comes first,
                // then Firebase, then the server check. On the OTP_LESS route nothing is submitted
                // and no loader appears when no callback is registered.
                if (otpView.getText().toString().trim().isEmpty()) {
                    Utilities.showShortToast(mActivity, getResources().getString(R.string.please_enter_otp_first));
                } else {
                    if (isFromPriraDor) {
                        Logger.log("isFromPriraDor 2");
                        if (sPriraDorCallback != null) {
                            sPriraDorCallback.onOtpSubmitted(otpView.getText().toString().trim());
                            LoaderDialogHelper.showLoader(VerifyPhoneNumberEnterOTPActivity.this, getResources().getString(R.string.please_wait_1));
                        }
                    } else if (isFirebase) {
                        signInWithVerificationCode(otpView.getText().toString().trim());
                    } else {
                        verifyOtpOnServer(otpView.getText().toString().trim());

                    }
                }
            }
        });

        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wrongOtpText.setVisibility(View.GONE);

                // Both branches clear the entry and the error state. The Firebase path requests a
                // new code from Firebase; the non-Firebase path asks the server for one.
                if (isFirebase) {
                    otpView.setItemCount(6);
                    otpView.setText("");
                    // Formatted without a dash, so 91 and 12345 give "+9112345", the E.164 form
                    // that Firebase phone auth takes.
                    sendFirebaseOtp("+" + countryCode + mobile);
                    wrongOtpText.setVisibility(View.GONE);
                    otpView.setLineColor(getResources().getColor(R.color.green_dark));
                } else {
                    otpView.setItemCount(4);
                    otpView.setText("");
                    wrongOtpText.setVisibility(View.GONE);
                    otpView.setLineColor(getResources().getColor(R.color.green_dark));
                }

                if (!isFirebase) {
                    requestOtpWithCaptcha(true, false);
                }
            }
        });

        // A voice-call resend always goes through the server, even when the screen is in Firebase
        // mode.
        resendCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestOtpWithCaptcha(true, true);
            }
        });

        // Filling every box clears the error look and submits through the same click handler as a
        // manual tap.
        otpView.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {
                wrongOtpText.setVisibility(View.GONE);
                otpView.setLineColor(getResources().getColor(R.color.green_dark));

                submitButton.performClick();
            }
        });
    }

    /**
     * Checked both when offering WHATSAPP_ZERO_TAP to the server and before initialising the
     * helper.
     */
    private boolean isWhatsappZeroTapAvailable() {
        return smsHelper.isAvailable(this);
    }

    // Accessors used by OtpResendTimer
    static ProgressBar getProgressBar(VerifyPhoneNumberEnterOTPActivity activity) {
        return activity.progressBar;
    }

    static TextView getResendStatusText(VerifyPhoneNumberEnterOTPActivity activity) {
        return activity.resendStatusText;
    }

    static TextView getResendButton(VerifyPhoneNumberEnterOTPActivity activity) {
        return activity.resendButton;
    }

    static TextView getResendCallButton(VerifyPhoneNumberEnterOTPActivity activity) {
        return activity.resendCallButton;
    }

    /** The countdown started when a code is sent again from the server. */
    protected CountDownTimer createResendTimer() {
        // Called only from the non-Firebase branch of handleLoginMethodsResponse, after
        // resendCountdown has been reset to 60.
        return new OtpResendTimer(this, 60000, 1000);
    }

    /** A verified code returns RESULT_OK to the screen that asked for it. */
    protected void onOtpVerified(String response) {
        setResult(RESULT_OK);
        finish();
    }

    static int getResendCountdown(VerifyPhoneNumberEnterOTPActivity activity) {
        return activity.resendCountdown;
    }

    static void setResendCountdown(VerifyPhoneNumberEnterOTPActivity activity, int value) {
        activity.resendCountdown = value;
    }

    /**
     * Firebase phone-auth callbacks, passed in by sendFirebaseOtp. onCodeSent stores the ids and
     * restarts the wait, onVerificationCompleted signs in with a credential Firebase supplied
     * itself, and onVerificationFailed shows the exception message.
     */
    private final PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

        @Override
        public void onCodeSent(String verificationId,
                               PhoneAuthProvider.ForceResendingToken token) {
            super.onCodeSent(verificationId, token);
            LoaderDialogHelper.dismissLoader();

            // Save verification ID and resending token so we can use them later
            VerifyPhoneNumberEnterOTPActivity.this.verificationId = verificationId;
            VerifyPhoneNumberEnterOTPActivity.this.resendToken = token;

            Toast.makeText(VerifyPhoneNumberEnterOTPActivity.this, "OTP Resent", Toast.LENGTH_SHORT).show();

            otpStatusText.setText(getResources().getString(R.string.otp_sent_to)
                    .replaceAll("@NUMBER", "+" + countryCode + "-" + mobile));
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // Unlike in startResendCountdown, the resend button is hidden here and the progress
            // bar takes its place until the countdown ends.
            progressBar.setVisibility(View.VISIBLE);
            resendButton.setVisibility(View.GONE);
            resendButton.setEnabled(false);
            resendButton.setClickable(false);
            resendButton.setBackground(getResources().getDrawable(R.drawable.rounded_button_grey));
            resendButton.setTextColor(getResources().getColor(R.color.new_gray));

            resendCountdown = 60;
            timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onFinish() {
                    resendStatusText.setText(getString(R.string.resent_otp_available));
                    resendButton.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    resendButton.setEnabled(true);
                    resendButton.setClickable(true);
                    resendButton.setBackground(getResources().getDrawable(R.drawable.rounded_button_yellow));
                    resendButton.setTextColor(getResources().getColor(R.color.textColorBlackNew));
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Decrements first: with the counter reset to 60, the first tick shows 59 on
                    // both the bar and the text.
                    resendCountdown--;
                    progressBar.setProgress(resendCountdown);
                    resendStatusText.setText(getResources().getString(R.string.resend_otp_available_in).replaceAll("@TIME", "" + resendCountdown));
                }
            }.start();
        }

        @Override
        public void onVerificationCompleted(PhoneAuthCredential credential) {
            LoaderDialogHelper.dismissLoader();
            signInWithCredential(credential);
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            LoaderDialogHelper.dismissLoader();
            Toast.makeText(VerifyPhoneNumberEnterOTPActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    };

    private static void onConsentStarted(Void unused) {

    }

    /**
     * Reports a failure to start SMS User Consent with a generic toast.
     */
    private void onConsentFailure(Exception e) {
        Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
    }

    /**
     * Success path of executeRecaptcha: the LOGIN token fills both captcha parameters.
     */
    private void sendOtpWithCaptchaToken(boolean isResend, boolean fromVoiceCall, String token) {
        sendOtpRequest(isResend, fromVoiceCall, token);
    }

    /**
     * Keeps the client in recaptchaClient, runs a LOGIN action and goes on to sendOtpRequest with
     * the token, or with an empty string on failure. Only the success listener is bound to this
     * activity.
     */
    private void executeRecaptcha(boolean isResend, boolean fromVoiceCall, RecaptchaTasksClient client) {
        recaptchaClient = client;
        client.executeTask(RecaptchaAction.LOGIN)
                .addOnSuccessListener(this, token -> sendOtpWithCaptchaToken(isResend, fromVoiceCall, token))
                .addOnFailureListener(e -> sendOtpAfterCaptchaFailure(isResend, fromVoiceCall, e));
    }

    /**
     * Getting the reCAPTCHA client failed; the fallback is the same as for a failed task.
     */
    private void sendOtpAfterRecaptchaFailure(boolean isResend, boolean fromVoiceCall, Exception e) {
        sendOtpRequest(isResend, fromVoiceCall, "");
    }

    /**
     * Error path of the send-OTP request: shows the Volley error and dismisses the loader.
     */
    private void handleLoginError(VolleyError error) {
        Utilities.showVolleyError(getApplicationContext(), error);
        LoaderDialogHelper.dismissLoader();
    }

    /**
     * Reads the send-OTP reply; beyond dismissing the loader, only a "success" status acts. It
     * resets isFromPriraDor, stores the token and reads the optional vendor, treating a missing or
     * null vendor as empty. FIREBASE switches to 6-digit Firebase mode and requests a code; every
     * other vendor, including OTP_LESS and empty, starts the server-side countdown. A missing
     * "token" throws JSONException and skips the rest.
     */
    private void handleLoginMethodsResponse(JSONObject response) {
        LoaderDialogHelper.dismissLoader();
        try {
            if (response.getString("status").equalsIgnoreCase("success")) {
                isFromPriraDor = false;
                token = response.getString("token");
                String vendor = "";
                if (response.has("vendor") && !response.isNull("vendor")) {
                    vendor = response.getString("vendor");
                }
                if (vendor.equalsIgnoreCase("OTP_LESS")) {
                    isFromPriraDor = true;
                    // OTP_LESS sends later submissions to the static callback and notifies it now,
                    // if one is set; the countdown below still starts.
                    PriraDorOtpSubmitCallback callback = sPriraDorCallback;
                    if (callback != null) {
                        callback.onPriraDorReady();
                    }
                }
                if (vendor.equalsIgnoreCase("FIREBASE")) {
                    isFirebase = true;
                    otpView.setItemCount(6);
                    sendFirebaseOtp("+" + countryCode + mobile);
                } else {
                    otpStatusText.setText(getResources().getString(R.string.otp_sent_to)
                            .replaceAll("@NUMBER", "+" + countryCode + "-" + mobile));
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    progressBar.setVisibility(View.VISIBLE);
                    resendButton.setVisibility(View.GONE);
                    resendButton.setEnabled(false);
                    resendButton.setClickable(false);
                    resendButton.setBackground(getResources().getDrawable(R.drawable.rounded_button_grey));
                    resendButton.setTextColor(getResources().getColor(R.color.new_gray));
                    // The reset must come before start, because OtpResendTimer lowers this field
                    // directly.
                    resendCountdown = 60;
                    timer = createResendTimer().start();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            LoaderDialogHelper.dismissLoader();
        }
    }

    /**
     * Continues only when a refreshed ID token was obtained. On failure the loader is dismissed
     * and a generic error is shown.
     */
    private void onTokenFetched(Task<GetTokenResult> task) {
        if (task.isSuccessful()) {
            task.getResult().getToken();
            // On success, goes on to server-side mobile verification with the mobile number and
            // country code kept separate.
            verifyMobileNumber(mobile, countryCode);
        } else {
            LoaderDialogHelper.dismissLoader();
            Utilities.showShortToast(this, getResources().getString(R.string.something_went_wrong));
        }
    }

    /**
     * Firebase sign-in result. Success forces an ID-token refresh with getIdToken(true), which
     * leads through onTokenFetched to verifyMobileNumber. Any failure dismisses the loader and
     * shows the same incorrect-OTP toast, whatever the exception.
     */
    private void onSignInComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            // Sign-in success
            FirebaseUser user = task.getResult().getUser();
            String nameNew = user != null ? user.toString() : null;
            Utilities.ignoreConfigValue(nameNew);
            user.getUid();
            user.getIdToken(true).addOnCompleteListener(task1 -> onTokenFetched(task1));
        } else {
            LoaderDialogHelper.dismissLoader();
            // Sign-in failed or invalid OTP
            Toast.makeText(this, "The OTP you\u2019ve entered is incorrect. Please try again", Toast.LENGTH_SHORT).show();
            if (task.getException() instanceof com.google.firebase.auth.FirebaseAuthInvalidCredentialsException) {
            }
        }
    }

    /**
     * Error path of verifyMobileNumber.
     */
    private void handleServerError(VolleyError error) {
        Utilities.showVolleyError(getApplicationContext(), error);
        LoaderDialogHelper.dismissLoader();
    }

    /**
     * Requests a Firebase code for a number such as "+9112345", with the results going to
     * mCallbacks, which dismisses the loader. resendToken, from the Intent or an earlier
     * onCodeSent, is passed along so a repeat request is treated as a resend.
     */
    private void sendFirebaseOtp(String mobile) {
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.please_wait));
        PhoneAuthOptions options =
                PhoneAuthOptions.newBuilder(firebaseAuth)
                        .setPhoneNumber(mobile)       // Phone number to verify
                        .setTimeout(0L, TimeUnit.SECONDS)
                        .setActivity(this)               // Activity (for callback binding)
                        .setCallbacks(mCallbacks)         // OnVerificationStateChangedCallbacks
                        .setForceResendingToken(resendToken)
                        .build();
        PhoneAuthProvider.verifyPhoneNumber(options);
    }

    /**
     * Posts the send-OTP request, whose reply goes to handleLoginMethodsResponse. An empty captcha
     * token is replaced with a random UUID, and that one value fills both captcha and
     * captchaEnterPrise. Unlike the two verify calls, no Authorization or id header is sent.
     */
    private void sendOtpRequest(boolean isResend, boolean fromVoiceCall, String captchaToken) {
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.please_wait));
        String captcha = captchaToken.equalsIgnoreCase("") ? UUID.randomUUID().toString() : captchaToken;

        String encodedUrl = null;
        String androidId = Settings.Secure.getString(
                getContentResolver(),
                Settings.Secure.ANDROID_ID);
        try {
            encodedUrl = AppConstants.SEND_OTP_URL + "?appId=" + URLEncoder.encode(AppConstants.APP_ID + "", "UTF-8") +
                    "&businessId=" + URLEncoder.encode(AppConstants.BUSINESS_ID + "", "UTF-8") +
                    "&mobile=" + URLEncoder.encode(mobile, "UTF-8") +
                    "&userId=" + URLEncoder.encode(userId + "", "UTF-8") +
                    "&isSignUp=" + URLEncoder.encode(isSignUp + "", "UTF-8") +
                    "&isCall=" + URLEncoder.encode(fromVoiceCall + "", "UTF-8") +
                    "&captcha=" + URLEncoder.encode(captcha, "UTF-8") +
                    "&hardwareId=" + androidId +
                    "&ip=" + URLEncoder.encode(IpAddressUtil.getIpAddress(true), "UTF-8") +
                    "&captchaEnterPrise=" + URLEncoder.encode(captcha, "UTF-8") +
                    "&countryCode=" + URLEncoder.encode(countryCode, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        final String finalEncodedUrl = encodedUrl;
        // The body is {"availableLoginMethods": [...]} holding FIREBASE always, WHATSAPP_ZERO_TAP
        // when the helper reports it available, and OTP_LESS when priraDorInitialized is true. For
        // example, with zero-tap available and no OTP_LESS it is ["FIREBASE","WHATSAPP_ZERO_TAP"].
        JSONObject availableMethodsJson = new JSONObject();
        List<String> methods = new ArrayList<>();
        methods.add("FIREBASE");
        if (isWhatsappZeroTapAvailable()) {
            methods.add("WHATSAPP_ZERO_TAP");
        }
        if (priraDorInitialized) {
            methods.add("OTP_LESS");
        }
        JSONArray methodsArray = new JSONArray();
        for (String value : methods) {
            methodsArray.put(value);
        }
        try {
            availableMethodsJson.put("availableLoginMethods", methodsArray);
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                finalEncodedUrl, availableMethodsJson,
                response -> {
                    handleLoginMethodsResponse(response);
                }, error -> {
            handleLoginError(error);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", prefs.getString("app_version", ""));
                return params;
            }
        };
        int socketTimeout = 60000;
        // Same 60 s, no-retry policy as the verify request, so Volley never sends a timed-out POST
        // twice.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0F); //0 means no retry

        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request); // Add the request to the RequestQueue.

    }

    /**
     * Last step of the Firebase route, after a fresh ID token: posts the country code and mobile
     * to VERIFY_MOBILE_URL with the auth headers. On "success" it saves phoneNumber as
     * "verified_number", returns RESULT_OK and finishes. Any other status shows a generic error,
     * and JSON that cannot be parsed only dismisses the loader.
     */
    public void verifyMobileNumber(String phoneNumber, String dialCode) {
        LoaderDialogHelper.showLoader(this, "Please wait...");
        String url;
        try {
            url = AppConstants.VERIFY_MOBILE_URL + "?countryCode=" + URLEncoder.encode(dialCode, "UTF-8") +
                    "&userId=" + URLEncoder.encode("" + userId, "UTF-8") +
                    "&businessId=" + URLEncoder.encode("" + AppConstants.BUSINESS_ID, "UTF-8") +
                    "&appId=" + URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8") +
                    "&mobile=" + URLEncoder.encode(phoneNumber, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            url = null;
        }
        Request request = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoaderDialogHelper.dismissLoader();
                        try {
                            if (new JSONObject(response).getString("status").equalsIgnoreCase("success")) {
                                Utilities.showShortToast(VerifyPhoneNumberEnterOTPActivity.this, "Phone number verified successfully");
                                // apply() updates the in-memory preferences at once and writes to
                                // disk in the background.
                                prefs.edit().putString("verified_number", phoneNumber).apply();
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Utilities.showShortToast(VerifyPhoneNumberEnterOTPActivity.this, getResources().getString(R.string.something_went_wrong));
                            }
                        } catch (JSONException e) {
                            LoaderDialogHelper.dismissLoader();
                        }
                    }
                }, error -> handleServerError(error)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", prefs.getString(AppConstants.PREF_AUTH_TOKEN, ""));
                params.put("id", "" + prefs.getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", prefs.getString("app_version", ""));
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onOtpReceived(String otp) {
        Utilities.ignoreConfigValue("Message - " + otp);
        try {
            otpView.setText(otp);
            submitButton.performClick();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onOtpFailed() {

    }

    @Override
    public void onBackPressed() {
        cancelAndFinish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone_number_enter_otp);
        mActivity = this;
        firebaseAuth = FirebaseAuth.getInstance();
        smsHelper = new WhatsAppZeroTapHelper();

        mobile = getIntent().getExtras().getString("mobile", "");
        countryCode = getIntent().getExtras().getString("countryCode", "");
        userId = getIntent().getExtras().getLong("userId", -1);

        String mobileNumber = countryCode + mobile;
        if (getIntent().hasExtra("from")) {
            isSignUp = false;
        }
        if (getIntent().hasExtra("uuid")) {
            uuid = getIntent().getExtras().getString("uuid", "");
        }
        if (getIntent().hasExtra("isFirebase")) {
            isFirebase = getIntent().getBooleanExtra("isFirebase", false);
        }
        if (getIntent().hasExtra("verificationId")) {
            verificationId = getIntent().getStringExtra("verificationId");
        }
        if (getIntent().hasExtra("resendToken")) {
            resendToken = getIntent().getParcelableExtra("resendToken");
        }
        if (getIntent().hasExtra("isPriraDorInitialized")) {
            priraDorInitialized = getIntent().getBooleanExtra("isPriraDorInitialized", false);
        }
        if (getIntent().hasExtra("isFromPriraDor")) {
            isFromPriraDor = getIntent().getBooleanExtra("isFromPriraDor", false);
        }
        AppController application = (AppController) getApplication();
        tracker = application.getGlobalTracker();
        tracker.enableAdvertisingIdCollection(true);


        tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Share").build());

        userTimeZone = prefs.getString("user_time_zone", "");

        // Two receivers listen for SMS_RETRIEVED_ACTION. smsReceiver passes codes to onOtpReceived
        // and is registered again on each restart; consentReceiver handles consent prompts and is
        // unregistered only in onDestroy.
        smsReceiver = new MySMSBroadCastReceiver();
        smsReceiver.setOtpListener(this);
        registerSmsReceiver(smsReceiver);

        startSmsRetriever3();
        registerSmsReceiver(consentReceiver);

        startSmsUserConsent3();
        if (isWhatsappZeroTapAvailable()) {
            smsHelper.initialize(this);
        }

        otpView = findViewById(R.id.otp_view);
        wrongOtpText = findViewById(R.id.wrong_otp);

        // Static callback on IntakePaidActivity that holds this instance. A result finishes this
        // screen, and an auto-read message resizes the boxes to its length ("123456" gives 6) and
        // fills them. A failure shows the message and recolours the underline.
        IntakePaidActivity.setOtpCallback(new IntakePaidActivity.OtpCallback() {

            @Override
            public void onResult(boolean success) {
                finish();
            }

            @Override
            public void onOtpReceived(String message) {
                try {
                    otpView.setItemCount(message.length());
                    otpView.setText(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                wrongOtpText.setVisibility(View.VISIBLE);
                wrongOtpText.setText(message);
                otpView.setLineColor(getResources().getColor(R.color.waitlistcolor));
            }
        });

        // Same contract as the IntakePaidActivity callback, registered on UpdateKundliActivity.
        UpdateKundliActivity.setOtpCallback(new UpdateKundliActivity.OtpCallback() {
            @Override
            public void onVerificationResult(boolean success) {
                finish();
            }

            @Override
            public void onOtpAutoRead(String message) {
                try {
                    otpView.setItemCount(message.length());
                    otpView.setText(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtpError(String errorMessage) {
                wrongOtpText.setVisibility(View.VISIBLE);
                wrongOtpText.setText(errorMessage);
                otpView.setLineColor(getResources().getColor(R.color.waitlistcolor));
            }
        });

        // The status text is cleared after the views are built and is set again at once by
        // startResendCountdown.
        setupViews();
        otpStatusText.setText("");
        startResendCountdown();
    }

    /**
     * onPriraDorReady fires when the server picks the OTP_LESS vendor. onOtpSubmitted receives the
     * trimmed code typed on this screen.
     */
    public interface PriraDorOtpSubmitCallback {
        void onOtpSubmitted(String otp);

        void onPriraDorReady();
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so its ticks stop touching this activity's views. It unregisters
        // consentReceiver and ignores the IllegalArgumentException thrown when it is not
        // registered.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        try {
            unregisterReceiver(consentReceiver);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow, enabled in setupViews, acts like back and returns
        // RESULT_CANCELED.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // The screen name is the ga_iden string followed by "_OTP_Verification", set before the
        // screen-view hit so the hit carries it.
        tracker.setScreenName(getString(R.string.ga_iden) + "_OTP_Verification");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        super.onResume();
    }

    /** Registers the receiver for SMS Retriever broadcasts. */
    private void registerSmsReceiver(BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        // From API 33 the receiver gets an explicit export flag, since Play services sends these
        // broadcasts from outside the app; SEND_PERMISSION limits senders to holders of the SMS
        // Retriever permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        }
    }

    @Override
    protected void onRestart() {
        // Pairs with onStop, so smsReceiver is registered again each time the activity returns
        // from being stopped.
        super.onRestart();
        registerSmsReceiver(smsReceiver);
    }

    @Override
    protected void onStop() {
        try {
            // The receiver is registered in onCreate and again in onRestart, so each onStop has
            // one registration to release. Any IllegalArgumentException is swallowed here.
            unregisterReceiver(smsReceiver);
        } catch (Exception e) {

        }
        super.onStop();
    }
}
