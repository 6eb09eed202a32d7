/*
 * Runs email-based account signup: the form is checked, an emailed OTP is requested, and the code
 * the user types is verified with the returned token before the account is registered. The
 * registration reply decides the next step. The screen either saves the returned user record into
 * the "userdetail" shared preferences and closes, or first asks for a verified phone number. For
 * "+91" numbers that check goes through VerifyPhoneNumberEnterOTPActivity; other country codes go
 * through FirebaseUI phone sign-in. Both routes end in verifyMobileNumber. State passes between
 * the asynchronous Volley callbacks through fields such as verificationToken, userData, userId,
 * hasLanguage, mobileNumber and countryCode. Every request is a POST with a 60-second timeout and,
 * except the settings call, zero retries.
 */
package com.calritro.activities;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.auth.api.Auth;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.hbb20.CountryCodePicker;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;

import io.reactivex.disposables.CompositeDisposable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import settings.AppSettingsParser;

public class UserSignupActivity extends BaseActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {
    /**
     * Opened in onCreate before setupViews runs. Every request builder and callback reads or
     * writes it, so no method here works before onCreate has assigned it.
     */
    private SharedPreferences preferences;
    /**
     * Reassigned each time the email popup is built. The resend branch of sendEmailOtp writes to
     * it, so a resend only works after the popup has been created.
     */
    TextView resendOtpStatusView;
    /**
     * Resend control inside the email popup. It stays disabled while a countdown timer runs and is
     * enabled again in the timer's onFinish.
     */
    TextView resendOtpButton;
    TextView signInButton;
    /**
     * The "data" object from a successful registration reply. It is null until then, and
     * proceedAfterRegistration, saveUserAndFinish and verifyMobileNumber all read it.
     */
    JSONObject userData;
    /**
     * Filled from the package info in registerUser and later sent by sendDeviceInfo.
     */
    String appVersion = "";
    /**
     * Set from the registration reply's isToTakeVerifiedNo_firebase flag, and false when that key
     * is missing or null. When true, proceedAfterRegistration shows the phone popup instead of
     * saving the session.
     */
    boolean needsFirebaseVerification = false;
    /**
     * Kept as a field so that onActivityResult can write a phone-hint result into the popup that
     * is currently shown.
     */
    EditText phoneEditText;
    /**
     * Stays -1 until registration succeeds. It is then sent to the mobile-verification endpoint
     * and passed to the OTP activity.
     */
    long userId = -1;
    private FirebaseAnalytics analytics;
    /**
     * Only one countdown is meant to be live. Each new one cancels the previous timer, and
     * onDestroy cancels whichever remains.
     */
    private CountDownTimer otpTimer;
    /**
     * Holds Settings.Secure.ANDROID_ID, or "" if that lookup throws. It is sent as hardwareId and
     * deviceId.
     */
    private String deviceId = "";
    /**
     * Captured when the phone popup is submitted, and read back in onActivityResult for request
     * codes 9002 and 9003.
     */
    private String mobileNumber = "";
    /**
     * The selected country code with its leading plus, e.g. "+91". verifyMobileNumber is always
     * given it in that form.
     */
    private String countryCode = "";
    /**
     * Copied from the registration reply. It chooses between saveUserAndFinish and the inline save
     * path that also calls loadHoroscopeStatus before finishing.
     */
    private boolean hasLanguage = false;
    /**
     * Starts at 60 and drops by one on every timer tick. The number shown to the user is this
     * counter, not millisUntilFinished.
     */
    private int otpCountdown = 60;
    /**
     * Returned by the send-OTP endpoint and sent back with the verify call. Cancelling the email
     * popup clears it.
     */
    String verificationToken = "";
    private GoogleApiClient googleApiClient;
    /**
     * Request code for the phone-number hint picker, matched in onActivityResult.
     */
    private int hintRequestCode = 2;
    /**
     * Read from preferences in setupViews. The phone hint picker is offered only when it equals
     * "Asia/Calcutta", ignoring case.
     */
    private String userTimeZone;

    private Toolbar toolbar;
    private CheckBox showPasswordCheckBox;

    private TextView toolbarTitle;

    private EditText passwordEditText;
    private EditText emailEditText;
    private EditText nameEditText;
    private EditText lastNameEditText;

    private CompositeDisposable disposables = new CompositeDisposable();

    // SCREEN DENSITY
    DisplayMetrics displayMetrics;
    /**
     * Read in setupViews and sent as screenDensity by sendDeviceInfo.
     */
    int densityDpi;
    int screenLongSide = 0;
    /**
     * The short and long screen sides are taken with min and max, so the reported size does not
     * depend on orientation. A 1080x2340 display is reported as "1080x2340" in portrait and
     * landscape alike.
     */
    int screenShortSide = 0;


    /**
     * Request code that onActivityResult matches to read an AccountKit login result.
     */
    public static int accountKitRequestCode = 99;

    /**
     * Builds and shows the modal email-OTP dialog and starts the 60-second resend lockout.
     * Submitting calls verifyEmailOtp, which closes the dialog only on success, so a wrong code
     * lets the user try again. Back presses and outside taps are disabled, so only the cancel
     * button closes it.
     */
    private void showEmailVerificationPopup(String name, String lastName, String email, String password) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.email_verification_popup);
        Window w = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Clears the blur-behind flag so the activity behind the dialog is not blurred.
        lp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        w.setAttributes(lp);
        // Makes the dialog as wide as the screen and only as tall as its content.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView submitBtn = dialog.findViewById(R.id.submit_btn);
        TextView cancelBtn = dialog.findViewById(R.id.cancel_btn);
        EditText userOtpEditText = dialog.findViewById(R.id.otpET);
        TextView infoText = dialog.findViewById(R.id.info_email);
        // These are stored in fields rather than locals so that a successful resend in
        // sendEmailOtp can restart the countdown on the same views.
        resendOtpStatusView = dialog.findViewById(R.id.resendOtpStatusTv);
        resendOtpButton = dialog.findViewById(R.id.resend_otp_btn);

        String email_sent_info_text = getResources().getString(R.string.please_check_your_email) + " " + email;
        infoText.setText(email_sent_info_text);

        // Passing resend=true makes sendEmailOtp restart the timer on this dialog instead of
        // opening a second popup.
        resendOtpButton.setOnClickListener(v -> {
            sendEmailOtp(name, lastName, email, password, true);
        });

        //Start the OTP Timer
        if (otpTimer != null) {
            otpTimer.cancel();
            otpTimer = null;
        }

        // The resend button is disabled and greyed for the whole countdown. onFinish reverses each
        // of these four settings.
        resendOtpButton.setEnabled(false);
        resendOtpButton.setClickable(false);
        resendOtpButton.setBackground(getResources().getDrawable(R.drawable.rounded_button_grey));
        resendOtpButton.setTextColor(getResources().getColor(R.color.new_gray));

        otpCountdown = 60;

        // Runs 60000 ms with a tick every 1000 ms. Each tick decrements otpCountdown and puts it
        // into the "@TIME" placeholder of the string resource, so the first tick shows 59 and
        // later ticks count down from there.
        otpTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                otpCountdown--;
                resendOtpStatusView.setText(getResources().getString(R.string.resend_otp_available_in).replaceAll("@TIME", otpCountdown + ""));
            }

            @Override
            public void onFinish() {
                resendOtpStatusView.setText(getString(R.string.resent_otp_available));
                resendOtpButton.setEnabled(true);
                resendOtpButton.setClickable(true);
                resendOtpButton.setBackground(getResources().getDrawable(R.drawable.rounded_button_yellow));
                resendOtpButton.setTextColor(getResources().getColor(R.color.textColorBlackNew));
            }
        };
        otpTimer.start();
        //Till here (OTP Timer)

        submitBtn.setOnClickListener(v -> {
            // The entered code is trimmed, so a field holding only spaces counts as empty.
            if (userOtpEditText.getText().toString().trim().isEmpty()) {
                Utilities.showShortToast(this, getResources().getString(R.string.please_enter_otp_first));
            } else {
                verifyEmailOtp(userOtpEditText.getText().toString().trim(), dialog, name, lastName, email, password);
            }
        });

        // Clearing the token means a new sendEmailOtp call must supply a fresh one before
        // verification can succeed.
        cancelBtn.setOnClickListener(v -> {
            dialog.dismiss();
            verificationToken = "";
        });

        // The dialog is skipped when the activity is finishing, and show() is wrapped in a try
        // because the window may already be gone.
        if (!isFinishing()) {
            try {
                dialog.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the stored time zone, wires the toolbar, the form fields, the password filter and the
     * show-password toggle, and records screen metrics. It must run after preferences is assigned
     * and after setContentView.
     */
    private void setupViews() {
        userTimeZone = preferences.getString("user_time_zone", "");

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle = findViewById(R.id.toolbarTV);
        toolbarTitle.setText(getResources().getString(R.string.user_signup));

        emailEditText = findViewById(R.id.emailEt);
        passwordEditText = findViewById(R.id.passwordET);
        nameEditText = findViewById(R.id.nameEt);
        lastNameEditText = findViewById(R.id.lastnameEt);

        // Rejects an insertion that holds any whitespace character. Returning "" discards the
        // whole inserted text, while null keeps it unchanged. Pasting "ab cd" therefore inserts
        // nothing, and typing "a" is accepted.
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };

        // Only the password field gets this filter. The name and email fields are trimmed later in
        // onClick instead.
        passwordEditText.setFilters(new InputFilter[]{filter});

        signInButton = findViewById(R.id.signInBtn);
        showPasswordCheckBox = findViewById(com.razorpay.R.id.checkbox);
        signInButton.setOnClickListener(this);

        showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Unchecked masks the password and checked shows it in plain text. After each
                // switch the cursor is moved back to the end of the text.
                if (!checked) {
                    passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordEditText.setSelection(passwordEditText.getText().length());
                } else {
                    passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordEditText.setSelection(passwordEditText.getText().length());
                }
            }
        });

        // GETTING DENSITY
        densityDpi = getResources().getDisplayMetrics().densityDpi;
        String density = densityDpi + "";


        // GETTING SCREEN SIZE
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Real screen metrics from the default display. They feed sendDeviceInfo.
        screenShortSide = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        screenLongSide = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        String screenSize = screenShortSide + " * " + screenLongSide;
    }

    /**
     * Posts the stored user id and language_id (default 1) to the language endpoint, ignoring both
     * the reply and any error. It reads id and token from preferences, so callers store them
     * first. apply() updates the in-memory preferences at once, so those reads see the new values.
     */
    private void loadLanguage() {
        String url = null;
        try {
            url = AppConstants.UPDATE_LANGUAGE_URL + "?userId=" + URLEncoder.encode(preferences.getLong("id", -1) + "", "UTF-8")
                    + "&languageId=" + URLEncoder.encode(preferences.getLong("language_id", 1) + "", "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        // Logs the built URL through the project's logging helper.
        Utilities.ignoreConfigValueTwo("url language", url);
        StringRequest languageRequest = new StringRequest(Request.Method.POST, url.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            // Volley calls getHeaders when it sends the request, so the Authorization value is the
            // "Bearer" token stored in preferences just before.
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headerValue = new HashMap<>();
                headerValue.put("Authorization", preferences.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headerValue.put("id", preferences.getLong("id", -1) + "");
                headerValue.put("app_id", AppConstants.APP_ID + "");
                headerValue.put("business_id", AppConstants.BUSINESS_ID + "");
                headerValue.put("version", preferences.getString("app_version", ""));
                headerValue.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE_CODE_KEY, ""));
                return headerValue;
            }
        };
        // Sets a 60-second socket timeout and zero retries, so a timed-out request is never
        // resent.
        languageRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(languageRequest);
    }

    /**
     * Builds the modal phone-number dialog used after registration when the server asks for a
     * verified number. On submit, "+91" numbers go to the in-app OTP activity and all others go to
     * FirebaseUI phone sign-in. Both report back through onActivityResult.
     */
    private void showPhoneVerificationPopup() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_sms_verification);
        Window w = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        w.setAttributes(lp);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView submitBtn = dialog.findViewById(R.id.submit_btn);
        TextView cancelBtn = dialog.findViewById(R.id.cancel_btn);
        CountryCodePicker countryCodePicker = dialog.findViewById(R.id.country_code_picker);
        phoneEditText = dialog.findViewById(R.id.phoneET);
        // The picker starts on India. Its code "91" is what the digits check below and the "+91"
        // routing compare against.
        countryCodePicker.setCountryForNameCode("IN");

        TextView numberValidTV = dialog.findViewById(R.id.numberValid);
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows a hint when the typed number begins with the selected code's digits or
                // holds a plus. With code 91, typing "91..." triggers it. A leading "0" shows a
                // different hint, and any other input hides the hint.
                if (s.toString().startsWith(countryCodePicker.getSelectedCountryCode()) || s.toString().contains("+")) {
                    numberValidTV.setVisibility(View.VISIBLE);
                    numberValidTV.setText(getResources().getString(R.string.login_screen_code));
                } else if (s.toString().startsWith("0")) {
                    numberValidTV.setVisibility(View.VISIBLE);
                    numberValidTV.setText(getResources().getString(R.string.login_screen_code_1));
                } else {
                    numberValidTV.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        submitBtn.setOnClickListener(v -> {
            // The code is read at submit time with its plus, e.g. "+91", and kept in the field for
            // onActivityResult.
            countryCode = countryCodePicker.getSelectedCountryCodeWithPlus();
            if (phoneEditText.getText().toString().trim().isEmpty()) {
                Utilities.showShortToast(this, getResources().getString(R.string.please_enter_phone_number));
            } else if (phoneEditText.getText().toString().trim().length() != 10 && countryCode.equalsIgnoreCase("+91")) {
                Utilities.showShortToast(this, getResources().getString(R.string.please_enter_10_digits_phone_number));
            } else {
                dialog.dismiss();
                mobileNumber = phoneEditText.getText().toString().trim();
                // A non-Indian number starts FirebaseUI with the phone provider prefilled as
                // countryCode + mobileNumber, e.g. "+1" + "5551234567". Smart Lock is turned off,
                // and the result arrives with code 9002.
                if (!countryCode.trim().equalsIgnoreCase("+91")) {
                    List<AuthUI.IdpConfig> providers = Arrays.asList(
                            new AuthUI.IdpConfig.PhoneBuilder()
                                    .setDefaultNumber(countryCode + mobileNumber).build()
                    );

                    startActivityForResult(
                            AuthUI.getInstance()
                                    .createSignInIntentBuilder()
                                    .setIsSmartLockEnabled(false)
                                    .setLogo(R.drawable.ic_launcher)
                                    .setAvailableProviders(providers)
                                    .build(),
                            9002);
                } else {
                    String ACCOUNT_KIT_APP_ID = AppConstants.IS_LOGGED_IN_KEY;
                    // The OTP activity is given the code without its plus plus the userId from
                    // registration. Its result arrives with code 9003, and mobileNumber and
                    // countryCode are then read back from the fields.
                    Intent i = new Intent(this, VerifyPhoneNumberEnterOTPActivity.class);
                    i.putExtra("mobile", mobileNumber);
                    i.putExtra("countryCode", countryCodePicker.getSelectedCountryCode());
                    i.putExtra("userId", userId);
                    startActivityForResult(i, 9003);
                }
            }
        });

        cancelBtn.setOnClickListener(v -> {
            dialog.dismiss();
        });

        if (!isFinishing()) {
            try {
                dialog.show();
                // The hint picker opens only after the dialog is really showing and the stored
                // time zone is "Asia/Calcutta". Its choice lands in phoneEditText through
                // onActivityResult.
                if (dialog.isShowing()) {
                    if (userTimeZone.equalsIgnoreCase("Asia/Calcutta")) {
                        requestPhoneHint();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts userId, the stored "sign" value and isActive=true. A "success" status sets
     * is_horoscope_avalble to true. Any other reply, parse failure or network error leaves that
     * flag as it was. The values here are not URL-encoded.
     */
    private void loadHoroscopeStatus() {
        String id = "?userId=" + preferences.getLong("id", -1) + "&sunSign=" + preferences.getString("sign", "") + "&isActive=true";
        String url = AppConstants.HOROSCOPE_STATUS_URL + id;

        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                preferences.edit().putBoolean("is_horoscope_avalble", true).apply();
                            }
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headerValue = new HashMap<>();
                headerValue.put("Authorization", preferences.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headerValue.put("id", preferences.getLong("id", -1) + "");
                headerValue.put("app_id", AppConstants.APP_ID + "");
                headerValue.put("business_id", AppConstants.BUSINESS_ID + "");
                headerValue.put("version", preferences.getString("app_version", ""));
                headerValue.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE_CODE_KEY, ""));
                return headerValue;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Posts device details for the stored user id: OS release, app version, manufacturer, model,
     * ANDROID_ID, density and screen size as "shortxlong", e.g. "1080x2340". appId is sent as the
     * literal "1". It is queued after proceedAfterRegistration, which may already have finished
     * the activity. Errors are shown using the application context.
     */
    private void sendDeviceInfo() {
        String url = null;
        try {
            url = AppConstants.DEVICE_INFO_URL + "?androidVersion=" + URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8")
                    + "&appVersion=" + URLEncoder.encode(appVersion, "UTF-8")
                    + "&userId=" + URLEncoder.encode(preferences.getLong("id", -1) + "", "UTF-8")
                    + "&manufacturer=" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8")
                    + "&appId=" + URLEncoder.encode("1", "UTF-8")
                    + "&deviceId=" + URLEncoder.encode(deviceId, "UTF-8")
                    + "&screenSize=" + URLEncoder.encode(screenShortSide + "x" + screenLongSide, "UTF-8")
                    + "&screenDensity=" + URLEncoder.encode(densityDpi + "", "UTF-8")
                    + "&device=" + URLEncoder.encode(Build.MODEL, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Utilities.showVolleyError(getApplicationContext(), error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headerValue = new HashMap<>();
                headerValue.put("Authorization", preferences.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headerValue.put("id", preferences.getLong("id", -1) + "");
                headerValue.put("app_id", AppConstants.APP_ID + "");
                headerValue.put("business_id", AppConstants.BUSINESS_ID + "");
                headerValue.put("version", preferences.getString("app_version", ""));
                headerValue.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE_CODE_KEY, ""));

                return headerValue;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Checks the typed code against the email and verificationToken. On "success" it closes the
     * popup and calls registerUser with the form values held by the lambda. Otherwise it shows the
     * server's "reason" and leaves the popup open. No Authorization header is sent because no
     * session exists yet.
     */
    private void verifyEmailOtp(String otp, final Dialog dialog, String name, String
            lastName, String email, String password) {
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.please_wait));

        String url = null;
        try {
            url = AppConstants.VERIFY_EMAIL_OTP_URL + "?appId=" + URLEncoder.encode(AppConstants.APP_ID + "", "UTF-8") +
                    "&businessId=" + URLEncoder.encode(AppConstants.BUSINESS_ID + "", "UTF-8") +
                    "&email=" + URLEncoder.encode(email, "UTF-8") +
                    "&otp=" + URLEncoder.encode(otp, "UTF-8") +
                    "&token=" + URLEncoder.encode(verificationToken, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringRequest verifyOTPRequest = new StringRequest(
                Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoaderDialogHelper.dismissLoader();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Evaluates response.toString() and discards the result.
                            response.toString();
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                dialog.dismiss();
                                registerUser(name, lastName, email, password);
                            } else {
                                Utilities.showShortToast(UserSignupActivity.this, jsonObject.getString("reason"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LoaderDialogHelper.dismissLoader();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Utilities.showVolleyError(getApplicationContext(), error);
                        LoaderDialogHelper.dismissLoader();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headerValue = new HashMap<>();
                headerValue.put("app_id", AppConstants.APP_ID + "");
                headerValue.put("business_id", AppConstants.BUSINESS_ID + "");
                headerValue.put("version", preferences.getString("app_version", ""));
                headerValue.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE_CODE_KEY, ""));

                return headerValue;
            }
        };

        verifyOTPRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(verifyOTPRequest);
    }

    /**
     * Asks the server to email a code, and stores the returned token for verifyEmailOtp. With
     * resend false it opens the verification popup. With resend true the popup already exists, so
     * it only restarts the 60-second lockout on resendOtpStatusView and resendOtpButton. A
     * non-success status shows the server's "reason". Opening the popup only after a successful
     * send means the popup always has a token to verify with.
     */
    public void sendEmailOtp(String name, String lastName, String email, String password, boolean resend) {
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.please_wait));
        String url = null;
        try {
            url = AppConstants.SEND_EMAIL_OTP_URL + "?email=" + URLEncoder.encode(email, "UTF-8") +
                    "&appId=" + URLEncoder.encode(AppConstants.APP_ID + "", "UTF-8") +
                    "&businessId=" + URLEncoder.encode(AppConstants.BUSINESS_ID + "", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Utilities.ignoreConfigValueTwo("email code", url);
        StringRequest registerRequest = new StringRequest(
                Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The loader is dismissed before parsing, so it closes even when the JSON
                        // parse fails.
                        LoaderDialogHelper.dismissLoader();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (!AppConstants.IS_RELEASE_BUILD) {
                                response.toString();
                            }
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                verificationToken = jsonObject.getString("token");
                                if (!resend) {
                                    showEmailVerificationPopup(name, lastName, email, password);
                                } else {
                                    //Start the OTP Timer
                                    if (otpTimer != null) {
                                        otpTimer.cancel();
                                        otpTimer = null;
                                    }

                                    resendOtpButton.setEnabled(false);
                                    resendOtpButton.setClickable(false);
                                    resendOtpButton.setBackground(getResources().getDrawable(R.drawable.rounded_button_grey));
                                    resendOtpButton.setTextColor(getResources().getColor(R.color.new_gray));

                                    otpCountdown = 60;

                                    otpTimer = new CountDownTimer(60000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            otpCountdown--;
                                            resendOtpStatusView.setText(getResources().getString(R.string.resend_otp_available_in).replaceAll("@TIME", otpCountdown + ""));
                                        }

                                        @Override
                                        public void onFinish() {
                                            resendOtpStatusView.setText(getString(R.string.resent_otp_available));
                                            resendOtpButton.setEnabled(true);
                                            resendOtpButton.setClickable(true);
                                            resendOtpButton.setBackground(getResources().getDrawable(R.drawable.rounded_button_yellow));
                                            resendOtpButton.setTextColor(getResources().getColor(R.color.textColorBlackNew));
                                        }
                                    };
                                    otpTimer.start();
                                    //Till here (OTP Timer)
                                }
                            } else {
                                Utilities.showShortToast(UserSignupActivity.this, jsonObject.getString("reason"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Utilities.showVolleyError(getApplicationContext(), error);
                        LoaderDialogHelper.dismissLoader();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {

                HashMap<String, String> headerValue = new HashMap<>();
                headerValue.put("app_id", AppConstants.APP_ID + "");
                headerValue.put("business_id", AppConstants.BUSINESS_ID + "");
                headerValue.put("version", preferences.getString("app_version", ""));
                headerValue.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE_CODE_KEY, ""));
                return headerValue;
            }
        };

        registerRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(registerRequest);
    }


    /**
     * Opens the Credentials API hint picker for a phone number using the googleApiClient built in
     * onCreate. The choice comes back to onActivityResult with hintRequestCode. A
     * SendIntentException is only printed.
     */
    public void requestPhoneHint() {
        HintRequest hintRequest = new HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build();
        PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(googleApiClient, hintRequest);
        try {
            startIntentSenderForResult(intent.getIntentSender(), hintRequestCode, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the registered user from userData into preferences, marks the user logged in, starts
     * the settings, language and horoscope requests, logs sign-up analytics and closes the screen.
     * Any missing required key throws JSONException and skips the rest, including finish(), so the
     * screen stays open.
     */
    public void saveUserAndFinish() {
        try {
            if (userData.has("verifiedMobile") && !userData.isNull("verifiedMobile"))
                preferences.edit().putString("verified_number", userData.getString("verifiedMobile")).apply();
            // id and the token are written before fetchUserSettings and loadLanguage run, because
            // those requests read both from preferences.
            preferences.edit().putLong("id", userData.getLong("id")).apply();
            preferences.edit().putLong("USER_CREATION_TIME", userData.getLong("creationTime")).apply();
            preferences.edit().putString("email", userData.getString("email")).apply();
            preferences.edit().putString("user_name", userData.getString("name")).apply();
            preferences.edit().putBoolean("is_other_notification_on", true).apply();
            // The stored token gets a "Bearer " prefix, so a reply token "abc" becomes "Bearer
            // abc". It is later sent as-is in the Authorization header.
            preferences.edit().putString(AppConstants.AUTH_TOKEN_KEY, "Bearer " + userData.getString("authToken")).apply();
            fetchUserSettings(preferences.getLong("id", -1));
            if (userData.has("profile_pic") && !userData.isNull("profile_pic"))
                preferences.edit().putString("user_pic", userData.getString("profile_pic")).apply();
            else preferences.edit().putString("user_pic", "").apply();
            // The logged-in flag is set only after every required field above has been read
            // without error.
            preferences.edit().putBoolean(AppConstants.IS_LOGGED_IN_KEY, true).apply();
            loadLanguage();

            // Records the sign-up in analytics with "email" as the method.
            Utilities.logEmptyEvent(this, "Sign_up", "email");
            Utilities.logFirebaseContentType(analytics, this, "Sign_up", "email");
            Map<String, Object> params = new HashMap<>();
            if (preferences.getBoolean("is_referral_by_anyone", false)) {
                params.put("reference_id", preferences.getString("stored_reference_id", ""));
                params.put("userId", userId);
            }

            // finish() comes before loadHoroscopeStatus. The queued Volley request does not depend
            // on the activity, so it still goes out.
            finish();
            loadHoroscopeStatus();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the step after registration. If verification is needed, it shows the phone popup;
     * userData is held in memory and nothing is saved until verifyMobileNumber succeeds. If
     * hasLanguage is set, it calls saveUserAndFinish. Otherwise it runs an inline copy of those
     * writes plus loadHoroscopeStatus.
     */
    public void proceedAfterRegistration() {
        if (!needsFirebaseVerification) {
            if (hasLanguage) {
                saveUserAndFinish();
            } else {
                try {
                    if (userData.has("verifiedMobile") && !userData.isNull("verifiedMobile"))
                        preferences.edit().putString("verified_number", userData.getString("verifiedMobile")).apply();
                    preferences.edit().putLong("id", userData.getLong("id")).apply();
                    preferences.edit().putLong("USER_CREATION_TIME", userData.getLong("creationTime")).apply();
                    preferences.edit().putString("email", userData.getString("email")).apply();
                    preferences.edit().putString("user_name", userData.getString("name")).apply();
                    preferences.edit().putBoolean("is_other_notification_on", true).apply();
                    preferences.edit().putString(AppConstants.AUTH_TOKEN_KEY, "Bearer " + userData.getString("authToken")).apply();
                    fetchUserSettings(preferences.getLong("id", -1));
                    if (userData.has("profile_pic") && !userData.isNull("profile_pic"))
                        preferences.edit().putString("user_pic", userData.getString("profile_pic")).apply();
                    else preferences.edit().putString("user_pic", "").apply();
                    preferences.edit().putBoolean(AppConstants.IS_LOGGED_IN_KEY, true).apply();
                    loadLanguage();
                    loadHoroscopeStatus();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On this path finish() sits outside the try, so the screen closes even when a
                // userData key is missing, unlike in saveUserAndFinish.
                finish();
            }
        } else {
            showPhoneVerificationPopup();
        }
    }

    /**
     * Creates the account after email verification. Name, email, last name, time zone,
     * app/business ids, version, ANDROID_ID and gcm_id go in the query string. The password is
     * returned by getParams, which Volley sends as a form-encoded POST body. On success it reads
     * the flow flags, keeps the user record and id, and hands off to proceedAfterRegistration
     * before queuing sendDeviceInfo.
     */
    public void registerUser(String name, String lastName, String email, String password) {
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.please_wait));
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Uses the device's default time zone ID, e.g. "Asia/Kolkata", sent as timeZone.
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();
        String timezoneId = tz.getID();

        String url = null;
        try {
            url = AppConstants.REGISTER_URL + "?name=" + URLEncoder.encode(name, "UTF-8")
                    + "&email=" + URLEncoder.encode(email, "UTF-8")
                    + "&lastName=" + URLEncoder.encode(lastName, "UTF-8")
                    + "&registerBy=" + URLEncoder.encode("ANDROID", "UTF-8")
                    + "&timeZone=" + URLEncoder.encode(timezoneId, "UTF-8")
                    + "&appId=" + URLEncoder.encode(AppConstants.APP_ID + "", "UTF-8")
                    + "&businessId=" + URLEncoder.encode(AppConstants.BUSINESS_ID + "", "UTF-8")
                    + "&version=" + URLEncoder.encode(appVersion, "UTF-8")
                    + "&hardwareId=" + URLEncoder.encode(deviceId, "UTF-8")
                    + "&gcmId=" + URLEncoder.encode(preferences.getString("gcm_id", ""), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Only the endpoint is logged
        Utilities.ignoreConfigValueTwo("register", AppConstants.REGISTER_URL);
        StringRequest registerRequest = new StringRequest(
                Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoaderDialogHelper.dismissLoader();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (!AppConstants.IS_RELEASE_BUILD) {
                                response.toString();
                            }
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                // Both flags default to false when the key is missing or null, so
                                // an older reply leads to the direct-save path.
                                if (jsonObject.has("isToTakeVerifiedNo_firebase") && !jsonObject.isNull("isToTakeVerifiedNo_firebase"))
                                    needsFirebaseVerification = jsonObject.getBoolean("isToTakeVerifiedNo_firebase");
                                else
                                    needsFirebaseVerification = false;

                                if (jsonObject.has("hasLanguage") && !jsonObject.isNull("hasLanguage"))
                                    hasLanguage = jsonObject.getBoolean("hasLanguage");
                                else
                                    hasLanguage = false;

                                // "data" is read with getString and parsed again. For an object
                                // value, getString returns its JSON text, so userData becomes a
                                // separate JSONObject.
                                userData = new JSONObject(jsonObject.getString("data"));
                                // userId must be set before proceedAfterRegistration, because the
                                // phone flow sends it to the OTP activity and to
                                // verifyMobileNumber.
                                userId = userData.getLong("id");
                                proceedAfterRegistration();
                                sendDeviceInfo();
                            } else {
                                Utilities.showShortToast(UserSignupActivity.this, jsonObject.getString("reason"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Utilities.showVolleyError(getApplicationContext(), error);
                        LoaderDialogHelper.dismissLoader();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("password", password);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {

                HashMap<String, String> headerValue = new HashMap<>();
                headerValue.put("app_id", AppConstants.APP_ID + "");
                headerValue.put("business_id", AppConstants.BUSINESS_ID + "");
                headerValue.put("version", preferences.getString("app_version", ""));
                headerValue.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE_CODE_KEY, ""));
                return headerValue;
            }
        };

        registerRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(registerRequest);
    }

    /**
     * Fetches per-user settings and mirrors each flag into preferences. A flag that is missing or
     * null is written as false, or as "" or 0, so values from an earlier session do not survive.
     * The currencyDto values are the one exception: they are written only when the object is
     * present. No retry policy is set, so Volley's default applies. The user_id and gcm_id values
     * are not URL-encoded.
     */
    public void fetchUserSettings(long userId) {
        String url = AppConstants.USER_SETTINGS_URL + "?user_id=" + userId + "&gcm_id=" + preferences.getString("gcm_id", "");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getString("status").equalsIgnoreCase("success")) {
                                JSONObject jsonObject = object.getJSONObject("data");
                                if (jsonObject.has("isNewPoojaDesign") && !jsonObject.isNull("isNewPoojaDesign"))
                                    preferences.edit().putBoolean("show_epooja_new_design", jsonObject.getBoolean("isNewPoojaDesign")).apply();
                                else
                                    preferences.edit().putBoolean("show_epooja_new_design", false).apply();
                                if (jsonObject.has("IsNewPoIntakeForm") && !jsonObject.isNull("IsNewPoIntakeForm"))
                                    preferences.edit().putBoolean("IsNewPoIntakeForm", jsonObject.getBoolean("IsNewPoIntakeForm")).apply();
                                else
                                    preferences.edit().putBoolean("IsNewPoIntakeForm", false).apply();
                                if (jsonObject.has("isToShowLumusHoroscopeV2Feature") && !jsonObject.isNull("isToShowLumusHoroscopeV2Feature"))
                                    preferences.edit().putBoolean(AppConstants.SHOW_HOROSCOPE_V2_KEY, jsonObject.getBoolean("isToShowLumusHoroscopeV2Feature")).apply();
                                else
                                    preferences.edit().putBoolean(AppConstants.SHOW_HOROSCOPE_V2_KEY, false).apply();

                                // When dailyInsightsConfig is absent, all four insight keys are
                                // reset in the else branch below. When it is present, each key is
                                // read on its own with the same false or "" default.
                                if (jsonObject.has("dailyInsightsConfig") && !jsonObject.isNull("dailyInsightsConfig")) {
                                    JSONObject object1 = jsonObject.getJSONObject("dailyInsightsConfig");
                                    if (object1.has("insightsTabVisible") && !object1.isNull("insightsTabVisible"))
                                        preferences.edit().putBoolean("insightsTabVisible", object1.getBoolean("insightsTabVisible")).apply();
                                    else
                                        preferences.edit().putBoolean("insightsTabVisible", false).apply();

                                    if (object1.has("isActive") && !object1.isNull("isActive"))
                                        preferences.edit().putBoolean("isActiveInsights", object1.getBoolean("isActive")).apply();
                                    else
                                        preferences.edit().putBoolean("isActiveInsights", false).apply();


                                    if (object1.has("skuType") && !object1.isNull("skuType"))
                                        preferences.edit().putString("skuTypeInsights", object1.getString("skuType")).apply();
                                    else
                                        preferences.edit().putString("skuTypeInsights", "").apply();


                                    if (object1.has("isDailyInsightsActive") && !object1.isNull("isDailyInsightsActive"))
                                        preferences.edit().putBoolean("isDailyInsightOn", object1.getBoolean("isDailyInsightsActive")).apply();
                                    else
                                        preferences.edit().putBoolean("isDailyInsightOn", false).apply();
                                } else {
                                    preferences.edit().putBoolean("insightsTabVisible", false).apply();
                                    preferences.edit().putBoolean("isActiveInsights", false).apply();
                                    preferences.edit().putString("skuTypeInsights", "").apply();
                                    preferences.edit().putBoolean("isDailyInsightOn", false).apply();

                                }


                                if (jsonObject.has("isNewTag") && !jsonObject.isNull("isNewTag"))
                                    preferences.edit().putBoolean("isNewTag", jsonObject.getBoolean("isNewTag")).apply();
                                else
                                    preferences.edit().putBoolean("isNewTag", false).apply();

                                //isOpenIntake
                                if (jsonObject.has("isOpenIntake") && !jsonObject.isNull("isOpenIntake"))
                                    preferences.edit().putBoolean("isOpenIntake", jsonObject.getBoolean("isOpenIntake")).apply();
                                else
                                    preferences.edit().putBoolean("isOpenIntake", false).apply();

                                //currencyDto
                                if (jsonObject.has("currencyDto") && !jsonObject.isNull("currencyDto")) {
                                    // A missing conversionFactor makes optDouble return NaN, which
                                    // is stored as the string "NaN". A missing isoCode is stored
                                    // as "". A missing symbol makes getString throw, which ends
                                    // the handler and skips every later key in this method.
                                    JSONObject currencyJsonObject = jsonObject.getJSONObject("currencyDto");
                                    String isoCode = currencyJsonObject.optString("isoCode", "");
                                    double conversionFactor = currencyJsonObject.optDouble("conversionFactor");
                                    String symbol = currencyJsonObject.getString("symbol");
                                    preferences.edit().putString("conversionFactor", String.valueOf(conversionFactor)).apply();
                                    preferences.edit().putString("isoCode", isoCode).apply();
                                    preferences.edit().putString("symbol", symbol).apply();
                                }

                                //timeSinceRegistration
                                if (jsonObject.has("timeSinceRegistration") && !jsonObject.isNull("timeSinceRegistration")) {
                                    // timeSinceRegistration is stored under
                                    // "ree_screen_offer_timer", or 0 when absent.
                                    preferences.edit().putLong("ree_screen_offer_timer", jsonObject.getLong("timeSinceRegistration")).apply();
                                } else {
                                    preferences.edit().putLong("ree_screen_offer_timer", 0).apply();
                                }

                                // The same data object is also handed to AppSettingsParser.parse
                                // before the remaining flags are written.
                                AppSettingsParser.parse(jsonObject);
                                if (jsonObject.has("isToShowPoScreen") && !jsonObject.isNull("isToShowPoScreen"))
                                    preferences.edit().putBoolean("is_free_screen_from_backend", jsonObject.getBoolean("isToShowPoScreen")).apply();
                                else
                                    preferences.edit().putBoolean("is_free_screen_from_backend", false).apply();

                                if (jsonObject.has("isOpenDirectLiveScreen") && !jsonObject.isNull("isOpenDirectLiveScreen"))
                                    preferences.edit().putBoolean("isOpenDirectLiveScreen", jsonObject.getBoolean("isOpenDirectLiveScreen")).apply();
                                else
                                    preferences.edit() .putBoolean("isOpenDirectLiveScreen",    false).apply();

                                if (jsonObject.has("multipleCurrencyEnabled") && !jsonObject.isNull("multipleCurrencyEnabled"))
                                    preferences.edit().putBoolean("multipleCurrencyEnabled", jsonObject.getBoolean("multipleCurrencyEnabled")).apply();
                                else
                                    preferences.edit().putBoolean("multipleCurrencyEnabled", false).apply();

                                //MOON TAB
                                if (jsonObject.has("isToShowMoonTab") && !jsonObject.isNull("isToShowMoonTab"))
                                    preferences.edit().putBoolean(AppConstants.SHOW_MOON_TAB_KEY, jsonObject.getBoolean("isToShowMoonTab")).apply();
                                else
                                    preferences.edit().putBoolean(AppConstants.SHOW_MOON_TAB_KEY, false).apply();
                                //isToShowMoonPhaseBanner
                                if (jsonObject.has("isToShowMoonPhaseBanner") && !jsonObject.isNull("isToShowMoonPhaseBanner"))
                                    preferences.edit().putBoolean(AppConstants.SHOW_MOON_PHASE_BANNER_KEY, jsonObject.getBoolean("isToShowMoonPhaseBanner")).apply();
                                else
                                    preferences.edit().putBoolean(AppConstants.SHOW_MOON_PHASE_BANNER_KEY, false).apply();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {

                HashMap<String, String> headerValue = new HashMap<>();
                headerValue.put("Authorization", preferences.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headerValue.put("id", preferences.getLong("id", -1) + "");
                headerValue.put("app_id", AppConstants.APP_ID + "");
                headerValue.put("business_id", AppConstants.BUSINESS_ID + "");
                headerValue.put("version", preferences.getString("app_version", ""));
                headerValue.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE_CODE_KEY, ""));
                return headerValue;
            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Tells the server that mobileNumber, under countryCode and userId, is verified. On "success"
     * it stores the number and a time-zone marker, then completes the login with the same two save
     * paths as proceedAfterRegistration. A non-success status shows the server's "reason" and
     * leaves the screen open.
     */
    public void verifyMobileNumber(String mobileNumber, String countryCode) {
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.please_wait));
        String url = null;
        try {
            url = AppConstants.VERIFY_MOBILE_URL + "?countryCode=" + URLEncoder.encode(countryCode, "UTF-8") + "&" +
                    "userId=" + URLEncoder.encode(userId + "", "UTF-8") + "&" +
                    "appId=" + URLEncoder.encode(AppConstants.APP_ID + "", "UTF-8") + "&" +
                    "mobile=" + URLEncoder.encode(mobileNumber, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringRequest verifyPhoneRequest = new StringRequest(
                Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoaderDialogHelper.dismissLoader();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (!AppConstants.IS_RELEASE_BUILD) {
                                response.toString();
                            }
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {

                                // Stores the number as entered, without its country code, e.g.
                                // "9876543210". If userData holds a verifiedMobile, that value
                                // replaces it a few lines later.
                                preferences.edit().putString("verified_number", mobileNumber).apply();
                                // isForeign true stores "Foreign" and false stores
                                // "Asia/Calcutta". A missing or null value also stores "Foreign".
                                // setupViews reads this key to decide whether to offer the phone
                                // hint.
                                if (jsonObject.has("isForeign") && !jsonObject.isNull("isForeign")) {
                                    if (jsonObject.getBoolean("isForeign"))
                                        preferences.edit().putString("user_time_zone", "Foreign").apply();
                                    else
                                        preferences.edit().putString("user_time_zone", "Asia/Calcutta").apply();
                                } else {
                                    preferences.edit().putString("user_time_zone", "Foreign").apply();
                                }

                                if (hasLanguage) {
                                    saveUserAndFinish();
                                } else {
                                    try {
                                        if (userData.has("verifiedMobile") && !userData.isNull("verifiedMobile"))
                                            preferences.edit().putString("verified_number", userData.getString("verifiedMobile")).apply();
                                        preferences.edit().putLong("id", userData.getLong("id")).apply();
                                        preferences.edit().putLong("USER_CREATION_TIME", userData.getLong("creationTime")).apply();
                                        preferences.edit().putString("email", userData.getString("email")).apply();
                                        preferences.edit().putString("user_name", userData.getString("name")).apply();
                                        preferences.edit().putBoolean("is_other_notification_on", true).apply();
                                        preferences.edit().putString(AppConstants.AUTH_TOKEN_KEY, "Bearer " + userData.getString("authToken")).apply();
                                        fetchUserSettings(preferences.getLong("id", -1));
                                        if (userData.has("profile_pic") && !userData.isNull("profile_pic"))
                                            preferences.edit().putString("user_pic", userData.getString("profile_pic")).apply();
                                        else preferences.edit().putString("user_pic", "").apply();
                                        preferences.edit().putBoolean(AppConstants.IS_LOGGED_IN_KEY, true).apply();
                                        loadLanguage();
                                        loadHoroscopeStatus();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // As in proceedAfterRegistration, finish() runs even when a
                                    // userData key is missing.
                                    finish();
                                }
                            } else {
                                Utilities.showShortToast(UserSignupActivity.this, jsonObject.getString("reason"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LoaderDialogHelper.dismissLoader();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Utilities.showVolleyError(getApplicationContext(), error);
                        LoaderDialogHelper.dismissLoader();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {

                HashMap<String, String> headerValue = new HashMap<>();
                headerValue.put("app_id", AppConstants.APP_ID + "");
                headerValue.put("business_id", AppConstants.BUSINESS_ID + "");
                headerValue.put("version", preferences.getString("app_version", ""));
                headerValue.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE_CODE_KEY, ""));
                return headerValue;
            }
        };

        verifyPhoneRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(verifyPhoneRequest);
    }

    /**
     * These three callbacks are required by the GoogleApiClient listener interfaces, and they are
     * left empty. enableAutoManage in onCreate handles connecting and disconnecting.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {

    }

    /**
     * Routes each result by request code. 99 is an AccountKit login, hintRequestCode (2) is the
     * phone-hint picker, 9002 is FirebaseUI phone sign-in and 9003 is the in-app OTP activity.
     * Every successful phone route ends in verifyMobileNumber with the country code in "+<digits>"
     * form.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == accountKitRequestCode) {
            AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");

            if (loginResult.getError() != null) {
                // An AccountKit error shows its type's message. A cancelled login does nothing.
                Utilities.showShortToast(this, loginResult.getError().getErrorType().getMessage());
            } else if (!loginResult.wasCancelled()) {
                loginResult.getAccessToken();
                AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
                    @Override
                    public void onSuccess(final Account account) {
                        // Adds "+" in front of the numeric country code to match the countryCode
                        // format used elsewhere.
                        verifyMobileNumber(account.getPhoneNumber().getPhoneNumber().toString(), "+" + account.getPhoneNumber().getCountryCode());
                    }

                    @Override
                    public void onError(AccountKitError accountKitError) {
                        if (!AppConstants.IS_RELEASE_BUILD)
                            accountKitError.toString();
                    }
                });
            }
        } else if (requestCode == hintRequestCode) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                    // Removes the prefix by total length: 13 characters drop 3 ("+91" and 10
                    // digits), 14 drop 4 and 12 drop 2. "+919876543210" therefore becomes
                    // "9876543210". A plus-prefixed id of any other length leaves the field
                    // unchanged. An id without a plus is used as it is.
                    if (credential.getId().startsWith("+")) {
                        if (credential.getId().length() == 13)
                            phoneEditText.setText(credential.getId().substring(3));
                        else if (credential.getId().length() == 14)
                            phoneEditText.setText(credential.getId().substring(4));
                        else if (credential.getId().length() == 12)
                            phoneEditText.setText(credential.getId().substring(2));
                    } else {
                        phoneEditText.setText(credential.getId());
                    }
                }
            } else {
                // Dismissing the picker clears the phone field.
                phoneEditText.setText("");
            }
        } else if (requestCode == 9002) {
            // The result is ignored when the response is null. The response and errors are passed
            // to the logging helper.
            IdpResponse response = IdpResponse.fromResultIntent(data);
            if (response != null) {
                Utilities.ignoreConfigValue("RESPONSE    -- " + response.toString());
                if (resultCode == RESULT_OK) {
                    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                    Utilities.ignoreConfigValue(user.toString());
                    // The signed-in Firebase phone must equal countryCode + mobileNumber, trimmed
                    // and compared ignoring case, e.g. "+15551234567". Otherwise a mismatch toast
                    // is shown and nothing is verified.
                    if (user.getPhoneNumber().trim().equalsIgnoreCase((countryCode + mobileNumber).trim())) {
                        verifyMobileNumber(mobileNumber, countryCode);
                    } else {
                        Utilities.showShortToast(this, getResources().getString(R.string.phone_number_mismatch));
                    }
                } else {
                    Utilities.ignoreConfigValue(response.getError().toString());
                }
            }
        } else if (requestCode == 9003) {
            // A successful OTP activity result sends the number captured at popup submit. This
            // uses countryCode with its plus, even though the activity was given the code without
            // it.
            if (resultCode == RESULT_OK) {
                verifyMobileNumber(mobileNumber, countryCode);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Checks the form in a fixed order: name, email present, email format, password present, then
     * password of at least 8 characters after trimming. Only the first failing field gets the
     * error and focus. The last name is not required. A valid form calls sendEmailOtp with
     * resend=false.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.signInBtn) {
            if (nameEditText.getText().toString().trim().isEmpty()) {
                nameEditText.setError(getResources().getString(R.string.name_cannot_be_empty));
                nameEditText.requestFocus();
            } else if (emailEditText.getText().toString().trim().isEmpty()) {
                emailEditText.setError(getResources().getString(R.string.email_cannot_be_empty));
                emailEditText.requestFocus();
            } else if (!Utilities.isValidEmail(emailEditText.getText().toString().trim())) {
                emailEditText.setError(getResources().getString(R.string.please_enter_a_valid_email));
                emailEditText.requestFocus();
            } else if (passwordEditText.getText().toString().trim().isEmpty()) {
                passwordEditText.setError(getResources().getString(R.string.password_cannot_be_empty));
                passwordEditText.requestFocus();
            } else if (passwordEditText.getText().toString().trim().length() < 8) {
                passwordEditText.setError(getResources().getString(R.string.minimum_8_chars));
                passwordEditText.requestFocus();
            } else {
                sendEmailOtp(nameEditText.getText().toString().trim(),
                        lastNameEditText.getText().toString().trim(),
                        emailEditText.getText().toString().trim(),
                        passwordEditText.getText().toString().trim(),
                        false);
            }
        }
    }

    /**
     * The order matters here. The layout must be set before setupViews finds its views, and
     * preferences must be opened before setupViews reads user_time_zone. The GoogleApiClient is
     * built last; it is used by requestPhoneHint from the phone popup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_signup_activity);
        analytics = FirebaseAnalytics.getInstance(this);
        preferences = getSharedPreferences("userdetail", MODE_PRIVATE);

        try {
            // Any failure reading ANDROID_ID leaves deviceId as "", which is then sent as
            // hardwareId and deviceId.
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            deviceId = "";
        }
        Utilities.ignoreConfigValueTwo("device Id", deviceId);
        setupViews();
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and reports connection failures to this activity.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .enableAutoManage(this, this)
                .addApi(Auth.CREDENTIALS_API)
                .build();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further ticks from updating the popup views after the
        // activity is destroyed.
        if (otpTimer != null) {
            otpTimer.cancel();
            otpTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled in setupViews, is treated as a back press. The
            // superclass still gets the event.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
