/*
 * Runs the email-and-password sign-in screen and carries a successful sign-in through an optional
 * phone-number check, then stores the account in the "userdetail" preferences and closes. signIn
 * posts the credentials with Volley. On success it records the server's flags and user object in
 * fields, and completeLogin either saves the session right away or opens the phone dialog. The
 * dialog hands the number to an OTP screen or to FirebaseUI phone sign-in, and onActivityResult
 * routes each result to verifyMobileNumber, which saves the session and finishes. The stored id
 * and "Bearer" token are read back from prefs by the later settings, language, horoscope and
 * device requests for their headers, so those requests depend on the save step running first.
 */
package com.calritro.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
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
import com.google.android.gms.auth.api.Auth;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Google API client callbacks implemented here are empty; the client built in onCreate is used
 * only by showHintPicker. All form clicks go through the single onClick method.
 */
public class UserManualLoginActivity extends BaseActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

    private Toolbar toolbar;
    private TextView toolbarTitle;
    TextView signInButton,signUpButton;
    private EditText emailEdit, passwordEdit;
    private TextView forgetPasswordText;
    private ImageView showPasswordIcon;
    /**
     * Tracks whether the password field currently shows plain text; onClick flips it when the eye
     * icon is tapped.
     */
    boolean passwordVisible = false;
    private FirebaseAnalytics analytics;
    /**
     * Read once in onCreate from the stored "user_time_zone". The login steps later rewrite that
     * preference but not this field, so the hint-picker check in the phone dialog sees the value
     * from before this sign-in.
     */
    private String userTimeZone;
    private SharedPreferences prefs;
    /**
     * Set from the sign-in response's "isToTakeVerifiedNo_firebase" flag, and false when that key
     * is missing or null. When true, completeLogin shows the phone dialog instead of saving the
     * session.
     */
    boolean needsVerifiedNumber = false;
    /**
     * Set from the sign-in response's "hasLanguage" flag. It chooses between
     * saveLoginDataAndFinish and the inline save copies in completeLogin and verifyMobileNumber.
     */
    private boolean hasLanguage = false;
    /**
     * deviceId holds the ANDROID_ID, or an empty string when it cannot be read. It is sent as
     * hardwareId on sign-in and as deviceId in the device report.
     */
    private String deviceId = "", appVersionName;
    /**
     * Request code that onActivityResult matches for an Account Kit login result.
     */
    public static int accountKitRequestCode = 99;
    /**
     * Stays -1 until a successful sign-in reads "id" from the user object. It is passed to the OTP
     * screen and sent by verifyMobileNumber.
     */
    long userId = -1;
    /**
     * User object parsed from the sign-in response's "data" string. Every save path reads id,
     * creationTime, email, name and authToken from it, so it must be set before completeLogin or
     * verifyMobileNumber runs.
     */
    JSONObject userJson;
    EditText phoneEdit;
    /**
     * phoneNumber and countryCode are filled when the phone dialog is submitted. They are read
     * again in onActivityResult, because the verification result arrives after the dialog is gone.
     */
    private String phoneNumber = "";
    private String countryCode = "";
    /**
     * Request code for the phone-number hint picker, matched in onActivityResult.
     */
    private int hintRequestCode = 2;
    private GoogleApiClient googleApiClient;
    DisplayMetrics displayMetrics;
    /**
     * Screen sides in pixels and density in dpi, measured in initViews and sent by sendDeviceInfo.
     */
    int screenLongSide = 0, screenShortSide = 0, screenDensity;

    /**
     * Binds the form views, installs the password filter and the click listeners, and measures the
     * screen for the device report. It runs from onCreate after the content view is set.
     */
    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar title is hidden in favour of the toolbarTV text view. The up arrow enabled
        // next is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle = findViewById(R.id.toolbarTV);
        forgetPasswordText = findViewById(R.id.forget_password);
        forgetPasswordText.setOnClickListener(this);
        toolbarTitle.setText(getResources().getString(R.string.user_login));
        emailEdit = findViewById(R.id.emailEt);
        passwordEdit = findViewById(R.id.passwordET);
        // rejects any input that contains whitespace
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dstart, int dmod, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        // Returning an empty string drops the whole inserted range. A paste of "ab
                        // c" is therefore rejected entirely rather than being reduced to "abc".
                        return "";
                    }
                }
                // Null accepts the inserted text unchanged.
                return null;
            }
        };
        // Replaces any filters already on the password field with this single one. The email field
        // gets no filter.
        passwordEdit.setFilters(new InputFilter[]{filter});
        signInButton = findViewById(R.id.signInBtn);
        signUpButton = findViewById(R.id.signUpBtn);
        showPasswordIcon = findViewById(R.id.showpassword);
        showPasswordIcon.setOnClickListener(this);
        signInButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);

        screenDensity =UserManualLoginActivity.this.getResources().getDisplayMetrics().densityDpi;
        new StringBuilder().append(screenDensity).append("");
        displayMetrics = new DisplayMetrics();
        UserManualLoginActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Taking the min and max makes the values independent of orientation. A 1080 by 1920
        // display gives 1080 and 1920 in portrait and in landscape alike.
        screenShortSide = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        screenLongSide = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        new StringBuilder().append(screenShortSide).append(" * ").append(screenLongSide);
    }

    /**
     * Posts the stored user id and language id so the server records the user's language. The
     * language id is 1 when none is stored, and both the response and any error are ignored.
     */
    private void fetchUserLanguage() {
        String url = null;
        try {
            // Both ids are URL-encoded as decimal strings; an id that was never stored is sent as
            // -1.
            url = AppConstants.userLanguageUrl + "?"
                    + "userId=" + URLEncoder.encode(prefs.getLong("id", -1) + "", "UTF-8") + "&"
                    + "languageId=" + URLEncoder.encode(prefs.getLong("language_id", 1) + "", "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        Utilities.ignoreConfigValueTwo("url language", url);
        // getHeaders below is called when Volley sends the request, so the headers carry whatever
        // token and id are in prefs at that moment.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map getHeaders() {
                Map<String, String> headerMap = new HashMap<String, String>();
                // The stored token already carries the "Bearer " prefix from the save step. The id
                // header is -1 when no user is stored.
                headerMap.put("Authorization", prefs.getString(AppConstants.prefKeyAuthToken, ""));
                headerMap.put("id", prefs.getLong("id", -1) + "");
                headerMap.put("app_id", AppConstants.appId + "");
                headerMap.put("business_id", AppConstants.businessId + "");
                headerMap.put("version", prefs.getString("app_version", ""));
                headerMap.put("Accept-Language", prefs.getString(AppConstants.prefKeyLanguage, ""));
                return headerMap;
            }
        };
        // Sixty-second timeout, no retries and a backoff multiplier of 1. Every request in this
        // class uses this policy except the settings request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Builds the phone-number dialog that opens when the server asks for a verified number. It can
     * be closed only through its own buttons. Submitting it starts one of two verification
     * activities, whose results come back to onActivityResult.
     */
    private void showPhoneVerificationDialog() {
        Dialog dialog = new Dialog(UserManualLoginActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_sms_verification);
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        // Back presses and outside touches are both disabled, so the user must either submit or
        // press cancel.
        dialog.setCancelable(false);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears the blur-behind flag in the window attributes before they are applied back.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        phoneEdit = (EditText) dialog.findViewById(R.id.phoneET);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView submitBtn = (TextView) dialog.findViewById(R.id.submit_btn);
        TextView cancelBtn = (TextView) dialog.findViewById(R.id.cancel_btn);
        CountryCodePicker countryCodePicker = (CountryCodePicker) dialog.findViewById(R.id.country_code_picker);
        // The picker starts on "IN". countryCode is read from the picker only when submit is
        // pressed, so a later change of country is honoured.
        countryCodePicker.setCountryForNameCode("IN");
        TextView numberValidText = dialog.findViewById(R.id.numberValid);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Shows one hint when the typed text starts with the picker's code digits or
                // contains "+", and another hint when it starts with "0". With code "91", typing
                // "9198…" shows the first hint and "0987…" shows the second.
                if (s.toString().startsWith(countryCodePicker.getSelectedCountryCode()) || s.toString().contains("+")) {
                    numberValidText.setVisibility(View.VISIBLE);
                    numberValidText.setText(getResources().getString(R.string.login_screen_code));
                } else if (s.toString().startsWith("0")) {
                    numberValidText.setVisibility(View.VISIBLE);
                    numberValidText.setText(getResources().getString(R.string.login_screen_code_1));
                } else {
                    numberValidText.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // countryCode keeps the leading plus, e.g. "+91". The comparisons below use this
                // form, and it is joined to the number for FirebaseUI.
                countryCode = countryCodePicker.getSelectedCountryCodeWithPlus();
                if (phoneEdit.getText().toString().trim().isEmpty()) {
                    Utilities.showShortToast(UserManualLoginActivity.this, getResources().getString(R.string.please_enter_phone_number));
                } else if (phoneEdit.getText().toString().trim().length() != 10 && countryCode.equalsIgnoreCase("+91")) {
                    Utilities.showShortToast(UserManualLoginActivity.this, getResources().getString(R.string.please_enter_10_digits_phone_number));
                } else {
                    dialog.dismiss();
                    // Stored trimmed in the field, because onActivityResult sends it on to
                    // verifyMobileNumber once verification succeeds.
                    phoneNumber = phoneEdit.getText().toString().trim();
                    // +91 numbers are verified by OTP, all others through FirebaseUI phone sign-in
                    if (!countryCode.trim().equalsIgnoreCase("+91")) {
                        // FirebaseUI is offered only the phone provider, pre-filled with
                        // countryCode followed by phoneNumber. Its result arrives under request
                        // code 9002.
                        final List<AuthUI.IdpConfig> providers = Arrays.asList(
                                new AuthUI.IdpConfig.PhoneBuilder().setDefaultNumber(countryCode + phoneNumber).build());
                        UserManualLoginActivity.this.startActivityForResult(
                                AuthUI.getInstance()
                                        .createSignInIntentBuilder()
                                        .setIsSmartLockEnabled(false)
                                        .setLogo(R.drawable.ic_launcher)
                                        .setAvailableProviders(providers)
                                        .build(),
                                9002);
                    } else {
                        String str = AppConstants.prefKeyLoggedIn;
                        Intent intent = new Intent(UserManualLoginActivity.this, VerifyPhoneNumberEnterOTPActivity.class);
                        intent.putExtra("mobile", phoneNumber);
                        // The OTP screen receives the code without the plus, while the countryCode
                        // field keeps it for verifyMobileNumber. The OTP screen's result arrives
                        // under 9003.
                        intent.putExtra("countryCode", countryCodePicker.getSelectedCountryCode());
                        intent.putExtra("userId", userId);
                        startActivityForResult(intent, 9003);
                    }

                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is shown only while the activity is not finishing. Any exception from showing
        // it is printed, and the hint picker is then skipped.
        if (!isFinishing()) {
            try {
                dialog.show();
                if (dialog.isShowing()) {
                    // The hint picker opens over the dialog only when the time zone read in
                    // onCreate was "Asia/Calcutta".
                    if (userTimeZone.equalsIgnoreCase("Asia/Calcutta")) {
                        showHintPicker();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the stored user id and "sign" value with isActive=true. On a "success" status it sets
     * "is_horoscope_avalble" to true. JSON errors are printed, and network errors are ignored.
     */
    private void activateHoroscope() {
        String url = AppConstants.horoscopeActivateUrl +
                "?userId=" + prefs.getLong("id", -1) +
                "&sunSign=" + prefs.getString("sign", "") +
                "&isActive=true";
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest horoscopeStringRequest = new StringRequest(Request.Method.POST, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        prefs.edit().putBoolean("is_horoscope_avalble", true).apply();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map getHeaders() {
                Map<String, String> headerMap = new HashMap<String, String>();
                headerMap.put("Authorization", prefs.getString(AppConstants.prefKeyAuthToken, ""));
                headerMap.put("id", prefs.getLong("id", -1) + "");
                headerMap.put("app_id", AppConstants.appId + "");
                headerMap.put("business_id", AppConstants.businessId + "");
                headerMap.put("version", prefs.getString("app_version", ""));
                headerMap.put("Accept-Language", prefs.getString(AppConstants.prefKeyLanguage, ""));
                return headerMap;
            }
        };
        horoscopeStringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1));
        AppController.getInstance().addToRequestQueue(horoscopeStringRequest);
    }

    /**
     * Reports the Android version, app version, user id, manufacturer, model, device id, screen
     * size and density. Only a network error is surfaced, through Utilities.showVolleyError; the
     * response is ignored.
     */
    private void sendDeviceInfo() {
        try {
            appVersionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String url = null;
        try {
            // The appId parameter here is the literal "1", while other requests send
            // AppConstants.appId. screenSize is short side by long side, e.g. "1080x1920".
            url = AppConstants.deviceInfoUrl + "?"
                    + "androidVersion=" + URLEncoder.encode(android.os.Build.VERSION.RELEASE, "UTF-8") + "&"
                    + "appVersion=" + URLEncoder.encode(appVersionName, "UTF-8") + "&"
                    + "userId=" + URLEncoder.encode(prefs.getLong("id", -1) + "", "UTF-8") + "&"
                    + "manufacturer=" + URLEncoder.encode(android.os.Build.MANUFACTURER, "UTF-8") + "&"
                    + "appId=" + URLEncoder.encode("1", "UTF-8") + "&"
                    + "deviceId=" + URLEncoder.encode(deviceId, "UTF-8") + "&"
                    + "screenSize=" + URLEncoder.encode(screenShortSide + "x" + screenLongSide, "UTF-8") + "&"
                    + "screenDensity=" + URLEncoder.encode(screenDensity + "", "UTF-8") + "&"
                    + "device=" + URLEncoder.encode(android.os.Build.MODEL, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringRequest strRequest = new StringRequest(Request.Method.POST, url,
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
            public Map getHeaders() {
                Map<String, String> headerMap = new HashMap<String, String>();
                headerMap.put("Authorization", prefs.getString(AppConstants.prefKeyAuthToken, ""));
                headerMap.put("id", prefs.getLong("id", -1) + "");
                headerMap.put("app_id", AppConstants.appId + "");
                headerMap.put("business_id", AppConstants.businessId + "");
                headerMap.put("version", prefs.getString("app_version", ""));
                headerMap.put("Accept-Language", prefs.getString(AppConstants.prefKeyLanguage, ""));
                return headerMap;
            }
        };
        strRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1));
        AppController.getInstance().addToRequestQueue(strRequest);
    }

    /**
     * Shows a loader and posts the email with the business and app ids. On "success" it closes the
     * passed dialog and shows a confirmation; otherwise it toasts the server's "reason". The
     * loader is dismissed in both the success and error listeners.
     */
    public void requestPasswordReset(String email, Dialog dialog) {

        LoaderDialogHelper.showLoader(UserManualLoginActivity.this, "please wait...");
        String url = null;
        try {
            url = AppConstants.forgotPasswordUrl + "?"
                    + "email=" + URLEncoder.encode(email, "UTF-8") + "&"
                    + "businessId=" + URLEncoder.encode(AppConstants.businessId + "", "UTF-8") + "&"
                    + "appId=" + URLEncoder.encode(AppConstants.appId + "", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Utilities.ignoreConfigValueTwo("coupon url", url);
        StringRequest couponCodeStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!AppConstants.isLoggingEnabled) {
                        response.toString();
                    }
                    String status = jsonObject.getString("status");
                    // Only a success dismisses the forgot-password dialog, so a rejected address
                    // leaves the dialog open with the typed email intact.
                    if (status.equalsIgnoreCase("success")) {
                        dialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(UserManualLoginActivity.this, R.style.DialogTheme);
                        // The message is joined as the reste_password text, then the email, then
                        // the check_email text. Any spacing must come from the string resources.
                        builder.setMessage(getResources().getString(R.string.reste_password) + email + getResources().getString(R.string.check_email));
                        builder.setCancelable(false)
                                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        String message = jsonObject.getString("reason");
                        Utilities.showShortToast(UserManualLoginActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
                Utilities.showVolleyError(getApplicationContext(), error);
            }
        }) {
            // Unlike the requests made after login, no Authorization or id header is sent here.
            @Override
            public Map getHeaders() {
                Map<String, String> headerMap = new HashMap<String, String>();
                headerMap.put("app_id", AppConstants.appId + "");
                headerMap.put("business_id", AppConstants.businessId + "");
                headerMap.put("version", prefs.getString("app_version", ""));
                headerMap.put("Accept-Language", prefs.getString(AppConstants.prefKeyLanguage, ""));
                return headerMap;
            }
        };
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1);
        couponCodeStringRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(couponCodeStringRequest);
    }

    // lets the user pick one of the phone numbers stored on the device
    public void showHintPicker() {
        // Asks only for phone-number identifiers. The id of the picked credential is the number,
        // which returns under hintRequestCode.
        HintRequest hintRequest = new HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build();
        // Uses the client built in onCreate with the credentials API. A send failure is printed
        // and nothing else happens.
        PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(googleApiClient, hintRequest);
        try {
            startIntentSenderForResult(intent.getIntentSender(), hintRequestCode, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the signed-in user from userJson into prefs, starts the settings, language and
     * horoscope requests, and logs the login event before finishing. With isVerified true, the
     * time zone keeps the value verifyMobileNumber already stored from its own response. With
     * false, the time zone is derived from userJson's "isForeign".
     */
    public void saveLoginDataAndFinish(boolean isVerified) {
        try {
            if (userJson.has("verifiedMobile") && !userJson.isNull("verifiedMobile")) {
                prefs.edit().putString("verified_number", userJson.getString("verifiedMobile")).apply();
            }
            // Each value is written with its own apply. "id" is stored before fetchUserSettings
            // and the later requests, whose headers read it back from prefs.
            prefs.edit().putLong("id", userJson.getLong("id")).apply();
            prefs.edit().putLong("USER_CREATION_TIME", userJson.getLong("creationTime")).apply();
            prefs.edit().putString("email", userJson.getString("email")).apply();
            prefs.edit().putString("user_name", userJson.getString("name")).apply();
            prefs.edit().putBoolean("is_other_notification_on", true).apply();
            // The token is stored with the "Bearer " prefix, so every Authorization header uses
            // the stored value as is. It is saved before fetchUserSettings, whose header reads it
            // when the request is sent.
            prefs.edit().putString(AppConstants.prefKeyAuthToken, "Bearer " + userJson.getString("authToken")).apply();
            fetchUserSettings(prefs.getLong("id", -1));
            // A missing or null profile_pic is stored as an empty string, which replaces any
            // earlier user's picture.
            if (userJson.has("profile_pic") && !userJson.isNull("profile_pic")) {
                prefs.edit().putString("user_pic", userJson.getString("profile_pic")).apply();
            } else {
                prefs.edit().putString("user_pic", "").apply();
            }
            prefs.edit().putBoolean(AppConstants.prefKeyLoggedIn, true).apply();
            if(!isVerified) {
                // isForeign true gives "Foreign" and false gives "Asia/Calcutta"; a missing or
                // null value also gives "Foreign".
                if (userJson.has("isForeign") && !userJson.isNull("isForeign")) {
                    if (userJson.getBoolean("isForeign")) {
                        prefs.edit().putString("user_time_zone", "Foreign").apply();
                    } else {
                        prefs.edit().putString("user_time_zone", "Asia/Calcutta").apply();
                    }
                } else {
                    prefs.edit().putString("user_time_zone", "Foreign").apply();
                }
            }
            fetchUserLanguage();
            Utilities.logEmptyEvent(UserManualLoginActivity.this, "Login", "email");
            Utilities.logFirebaseContentType(analytics, UserManualLoginActivity.this, "Login", "email");
            // finish() only schedules the activity's teardown, so activateHoroscope below still
            // runs and queues its request.
            finish();
            activateHoroscope();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after a successful sign-in. Without a verification requirement it saves the session
     * and closes, through saveLoginDataAndFinish when hasLanguage is true (which also logs the
     * login events) or through the inline copy below (which does not). With a requirement, it only
     * opens the phone dialog, and verifyMobileNumber saves the session later.
     */
    public void completeLogin() {
        if (!needsVerifiedNumber) {
            if (hasLanguage) {
                saveLoginDataAndFinish(false);
            } else {
                try {
                    if (userJson.has("verifiedMobile") && !userJson.isNull("verifiedMobile")) {
                        prefs.edit().putString("verified_number", userJson.getString("verifiedMobile")).apply();
                    }
                    prefs.edit().putLong("id", userJson.getLong("id")).apply();
                    prefs.edit().putLong("USER_CREATION_TIME", userJson.getLong("creationTime")).apply();
                    prefs.edit().putString("email", userJson.getString("email")).apply();
                    prefs.edit().putString("user_name", userJson.getString("name")).apply();
                    prefs.edit().putBoolean("is_other_notification_on", true).apply();
                    prefs.edit().putString(AppConstants.prefKeyAuthToken, "Bearer " + userJson.getString("authToken")).apply();
                    fetchUserSettings(prefs.getLong("id", -1));
                    if (userJson.has("profile_pic") && !userJson.isNull("profile_pic")) {
                        prefs.edit().putString("user_pic", userJson.getString("profile_pic")).apply();
                    } else {
                        prefs.edit().putString("user_pic", "").apply();
                    }
                    prefs.edit().putBoolean(AppConstants.prefKeyLoggedIn, true).apply();
                    if (userJson.has("isForeign") && !userJson.isNull("isForeign")) {
                        if (userJson.getBoolean("isForeign")) {
                            prefs.edit().putString("user_time_zone", "Foreign").apply();
                        } else {
                            prefs.edit().putString("user_time_zone", "Asia/Calcutta").apply();
                        }
                    } else {
                        prefs.edit().putString("user_time_zone", "Foreign").apply();
                    }
                    fetchUserLanguage();
                    activateHoroscope();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // finish sits outside the try here, so the screen closes even when reading
                // userJson fails part way through.
                finish();
            }
        } else {
            showPhoneVerificationDialog();
        }
    }

    /**
     * Sends the email and device details in the query string and the password in the form body. On
     * "success" it records the verification and language flags and the user object, then continues
     * with completeLogin and sendDeviceInfo; otherwise it toasts the server's "reason".
     */
    public void signIn(String email, String password) {
        LoaderDialogHelper.showLoader(UserManualLoginActivity.this,"Please wait...");
        // The device's default time-zone ID, such as "Europe/London". The push id "gcm_id" below
        // is sent empty when none is stored.
        String timeZone = Calendar.getInstance().getTimeZone().getID();
        String url = null;
        try {
            url = AppConstants.loginUrl + "?"
                    + "email=" + URLEncoder.encode(email, "UTF-8") + "&"
                    + "appId=" + URLEncoder.encode(AppConstants.appId + "", "UTF-8") + "&"
                    + "businessId=" + URLEncoder.encode(AppConstants.businessId + "", "UTF-8") + "&"
                    + "hardwareId=" + URLEncoder.encode(deviceId, "UTF-8") + "&"
                    + "timeZone=" + URLEncoder.encode(timeZone, "UTF-8") + "&"
                    + "gcmId=" + URLEncoder.encode(prefs.getString("gcm_id", ""), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Utilities.ignoreConfigValueTwo("register", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        if(jsonObject.has("isToTakeVerifiedNo_firebase") && !jsonObject.isNull("isToTakeVerifiedNo_firebase")) {
                            needsVerifiedNumber = jsonObject.getBoolean("isToTakeVerifiedNo_firebase");
                        }else{
                            needsVerifiedNumber = false;
                        }
                        if(jsonObject.has("hasLanguage") && !jsonObject.isNull("hasLanguage")){
                            hasLanguage = jsonObject.getBoolean("hasLanguage");
                        }else{
                            hasLanguage = false;
                        }
                        // "data" is read as a string and then parsed separately into userJson.
                        userJson = new JSONObject(jsonObject.getString("data"));
                        userId = userJson.getLong("id");
                        // completeLogin runs before sendDeviceInfo. When no verification is
                        // needed, the device report therefore carries the new user id and token
                        // from prefs. When the phone dialog opens instead, the report uses
                        // whatever id and token prefs already held.
                        completeLogin();
                        sendDeviceInfo();
                    } else {
                        String message = jsonObject.getString("reason");
                        Utilities.showShortToast(UserManualLoginActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only hides the loader; no message is shown.
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("password", password);
                return params;
            }

            @Override
            public Map getHeaders() {
                Map<String, String> headerMap = new HashMap<String, String>();
                headerMap.put("app_id", AppConstants.appId + "");
                headerMap.put("business_id", AppConstants.businessId + "");
                headerMap.put("version", prefs.getString("app_version", ""));
                headerMap.put("Accept-Language", prefs.getString(AppConstants.prefKeyLanguage, ""));
                return headerMap;
            }
        };
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1);
        stringRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Posts the user id and push id and copies the server's feature flags into prefs. Most flags
     * are written on every success, using false or an empty string when the key is missing or
     * null, so an earlier user's values do not carry over. The currency values are written only
     * when currencyDto is present. All network errors are ignored.
     */
    public void fetchUserSettings(long userId) {
        String url = AppConstants.userSettingsUrl + "?user_id=" + userId + "&gcm_id=" + prefs.getString("gcm_id", "");
        StringRequest strRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            if (status.equalsIgnoreCase("success")) {
                                JSONObject data = jsonObject.getJSONObject("data");

                                // A JSONException anywhere in this block, such as from a value
                                // that cannot be read as a boolean, ends the handler and leaves
                                // the remaining keys unwritten.
                                if (data.has("isNewPoojaDesign") && !data.isNull("isNewPoojaDesign")) {
                                    prefs.edit().putBoolean("show_epooja_new_design", data.getBoolean("isNewPoojaDesign")).apply();
                                } else {
                                    prefs.edit().putBoolean("show_epooja_new_design", false).apply();
                                }
                                if (data.has("isToShowLumusHoroscopeV2Feature") && !data.isNull("isToShowLumusHoroscopeV2Feature")) {
                                    prefs.edit().putBoolean(AppConstants.prefKeyLumusHoroscopeV2, data.getBoolean("isToShowLumusHoroscopeV2Feature")).apply();
                                } else {
                                    prefs.edit().putBoolean(AppConstants.prefKeyLumusHoroscopeV2, false).apply();
                                }
                                // The four insight keys are filled from the nested
                                // dailyInsightsConfig object, each with its own default.
                                // "isActive" is stored as "isActiveInsights" and
                                // "isDailyInsightsActive" as "isDailyInsightOn". All four are
                                // reset when the object is missing.
                                if (data.has("dailyInsightsConfig") && !data.isNull("dailyInsightsConfig")) {
                                    JSONObject dailyInsightObject = data.getJSONObject("dailyInsightsConfig");
                                    if (dailyInsightObject.has("insightsTabVisible") && !dailyInsightObject.isNull("insightsTabVisible")) {
                                        prefs.edit().putBoolean("insightsTabVisible", dailyInsightObject.getBoolean("insightsTabVisible")).apply();
                                    } else {
                                        prefs.edit().putBoolean("insightsTabVisible", false).apply();
                                    }
                                    if (dailyInsightObject.has("isActive") && !dailyInsightObject.isNull("isActive")) {
                                        prefs.edit().putBoolean("isActiveInsights", dailyInsightObject.getBoolean("isActive")).apply();
                                    } else {
                                        prefs.edit().putBoolean("isActiveInsights", false).apply();
                                    }
                                    if (dailyInsightObject.has("skuType") && !dailyInsightObject.isNull("skuType")) {
                                        prefs.edit().putString("skuTypeInsights", dailyInsightObject.getString("skuType")).apply();
                                    } else {
                                        prefs.edit().putString("skuTypeInsights", "").apply();
                                    }
                                    if (dailyInsightObject.has("isDailyInsightsActive") && !dailyInsightObject.isNull("isDailyInsightsActive")) {
                                        prefs.edit().putBoolean("isDailyInsightOn", dailyInsightObject.getBoolean("isDailyInsightsActive")).apply();
                                    } else {
                                        prefs.edit().putBoolean("isDailyInsightOn", false).apply();
                                    }
                                } else {
                                    prefs.edit().putBoolean("insightsTabVisible", false).apply();
                                    prefs.edit().putBoolean("isActiveInsights", false).apply();
                                    prefs.edit().putString("skuTypeInsights", "").apply();
                                    prefs.edit().putBoolean("isDailyInsightOn", false).apply();
                                }
                                if (data.has("isNewTag") && !data.isNull("isNewTag")) {
                                    prefs.edit().putBoolean("isNewTag", data.getBoolean("isNewTag")).apply();
                                } else {
                                    prefs.edit().putBoolean("isNewTag", false).apply();
                                }
                                if (data.has("reminderForPo") && !data.isNull("reminderForPo")) {
                                    prefs.edit().putBoolean("reminderForPo", data.getBoolean("reminderForPo")).apply();
                                } else {
                                    prefs.edit().putBoolean("reminderForPo", false).apply();
                                }
                                if (data.has("isOpenIntake") && !data.isNull("isOpenIntake")) {
                                    prefs.edit().putBoolean("isOpenIntake", data.getBoolean("isOpenIntake")).apply();
                                } else {
                                    prefs.edit().putBoolean("isOpenIntake", false).apply();
                                }
                                if (data.has("isOpenIntake") && !data.isNull("isOpenIntake")) {
                                    prefs.edit().putBoolean("isOpenIntake", data.getBoolean("isOpenIntake")).apply();
                                } else {
                                    prefs.edit().putBoolean("isOpenIntake", false).apply();
                                }
                                if (data.has("IsNewPoIntakeForm") && !data.isNull("IsNewPoIntakeForm")) {
                                    prefs.edit().putBoolean("IsNewPoIntakeForm", data.getBoolean("IsNewPoIntakeForm")).apply();
                                } else {
                                    prefs.edit().putBoolean("IsNewPoIntakeForm", false).apply();
                                }

                                // data is handed to settings.AppSettingsParser between the flag
                                // groups.
                                settings.AppSettingsParser.parse(data);

                                if (data.has("currencyDto") && !data.isNull("currencyDto")) {
                                    JSONObject dtoObject = data.getJSONObject("currencyDto");
                                    String isoCode = dtoObject.optString("isoCode", "");
                                    // optDouble yields NaN when conversionFactor is missing, and
                                    // that is stored as the string "NaN". A missing symbol instead
                                    // throws before any write, leaving all three currency keys as
                                    // they were.
                                    double factor = dtoObject.optDouble("conversionFactor");
                                    String symbol = dtoObject.getString("symbol");
                                    prefs.edit().putString("conversionFactor", String.valueOf(factor)).apply();
                                    prefs.edit().putString("isoCode", isoCode).apply();
                                    prefs.edit().putString("symbol", symbol).apply();
                                }
                                if (data.has("timeSinceRegistration") &&
                                        !data.isNull("timeSinceRegistration")) {
                                    // The server's timeSinceRegistration is stored under
                                    // "ree_screen_offer_timer", with 0 when it is missing.
                                    prefs.edit().putLong("ree_screen_offer_timer",
                                            data.getLong("timeSinceRegistration")).apply();
                                } else {
                                    prefs.edit().putLong("ree_screen_offer_timer", 0L).apply();
                                }
                                if (data.has("isToShowPoScreen") &&
                                        !data.isNull("isToShowPoScreen")) {
                                    // isToShowPoScreen is stored under
                                    // "is_free_screen_from_backend".
                                    prefs.edit().putBoolean("is_free_screen_from_backend",
                                            data.getBoolean("isToShowPoScreen")).apply();
                                } else {
                                    prefs.edit().putBoolean("is_free_screen_from_backend",
                                            false).apply();
                                }
                                if (data.has("isOpenDirectLiveScreen") &&
                                        !data.isNull("isOpenDirectLiveScreen")) {
                                    prefs.edit().putBoolean("isOpenDirectLiveScreen",
                                            data.getBoolean("isOpenDirectLiveScreen")).apply();
                                } else {
                                    prefs.edit().putBoolean("isOpenDirectLiveScreen",
                                            false).apply();
                                }
                                if (data.has("showOrderHistoryNewUI") &&
                                        !data.isNull("showOrderHistoryNewUI")) {
                                    // showOrderHistoryNewUI is stored under
                                    // "show_new_order_history".
                                    prefs.edit().putBoolean("show_new_order_history",
                                            data.getBoolean("showOrderHistoryNewUI")).apply();
                                } else {
                                    prefs.edit().putBoolean("show_new_order_history",
                                            false).apply();
                                }

                                if (data.has("isToShowMoonTab") && !data.isNull("isToShowMoonTab")) {
                                    prefs.edit().putBoolean(AppConstants.prefKeyMoonTab,
                                            data.getBoolean("isToShowMoonTab")).apply();
                                } else {
                                    prefs.edit().putBoolean(AppConstants.prefKeyMoonTab, false).apply();
                                }

                                if (data.has("isToShowMoonPhaseBanner") && !data.isNull("isToShowMoonPhaseBanner")) {
                                    prefs.edit().putBoolean(AppConstants.prefKeyMoonPhaseBanner,
                                            data.getBoolean("isToShowMoonPhaseBanner")).apply();
                                } else {
                                    prefs.edit().putBoolean(AppConstants.prefKeyMoonPhaseBanner, false).apply();
                                }

                                if(data.has("multipleCurrencyEnabled") && !data.isNull("multipleCurrencyEnabled")){
                                    prefs.edit().putBoolean("multipleCurrencyEnabled", data.getBoolean("multipleCurrencyEnabled")).apply();
                                } else {
                                    prefs.edit().putBoolean("multipleCurrencyEnabled", false).apply();
                                }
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
                }) {
            @Override
            public Map getHeaders() {
                Map<String, String> headerMap = new HashMap<String, String>();
                headerMap.put("Authorization", prefs.getString(AppConstants.prefKeyAuthToken, ""));
                headerMap.put("id", prefs.getLong("id", -1) + "");
                headerMap.put("app_id", AppConstants.appId + "");
                headerMap.put("business_id", AppConstants.businessId + "");
                headerMap.put("version", prefs.getString("app_version", ""));
                headerMap.put("Accept-Language", prefs.getString(AppConstants.prefKeyLanguage, ""));
                return headerMap;
            }
        };
        // No retry policy is set on this request, so Volley's default applies.
        AppController.getInstance().addToRequestQueue(strRequest);
    }

    /**
     * Registers the verified number and its code for userId. On "success" it stores the number and
     * a time zone taken from this response, then saves the session and finishes, using
     * saveLoginDataAndFinish(true) when hasLanguage is true and the inline copy otherwise. On
     * failure it toasts the "reason", and the screen stays open.
     */
    public void verifyMobileNumber(String mobile, String countrycode) {
        LoaderDialogHelper.showLoader(UserManualLoginActivity.this, getResources().getString(R.string.please_wait));
        String url = null;
        try {
            // countrycode arrives with its plus, e.g. "+91", which URL encoding turns into
            // "%2B91".
            url = AppConstants.registerMobileUrl + "?" + "countryCode=" + URLEncoder.encode(countrycode, "UTF-8") + "&" + "userId=" + URLEncoder.encode(userId + "", "UTF-8") + "&" + "appId=" + URLEncoder.encode(AppConstants.appId + "", "UTF-8") + "&" + "mobile=" + URLEncoder.encode(mobile, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!AppConstants.isLoggingEnabled) {
                        response.toString();
                    }
                    String status = jsonObject.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        // The number passed in is stored first. The save step below replaces it
                        // with userJson's verifiedMobile when that key is present and not null.
                        prefs.edit().putString("verified_number", mobile).apply();
                        // Follows the same isForeign rule as the save step, but reads this
                        // response. Both save paths below leave the value as set here.
                        if (jsonObject.has("isForeign") && !jsonObject.isNull("isForeign")) {
                            if (jsonObject.getBoolean("isForeign")) {
                                prefs.edit().putString("user_time_zone", "Foreign").apply();
                            } else {
                                prefs.edit().putString("user_time_zone", "Asia/Calcutta").apply();
                            }
                        } else {
                            prefs.edit().putString("user_time_zone", "Foreign").apply();
                        }
                        if (hasLanguage) {
                            saveLoginDataAndFinish(true);
                        } else {
                            try {
                                if (userJson.has("verifiedMobile") && !userJson.isNull("verifiedMobile")) {
                                    prefs.edit().putString("verified_number", userJson.getString("verifiedMobile")).apply();
                                }
                                prefs.edit().putLong("id", userJson.getLong("id")).apply();
                                prefs.edit().putLong("USER_CREATION_TIME", userJson.getLong("creationTime")).apply();
                                prefs.edit().putString("email", userJson.getString("email")).apply();
                                prefs.edit().putString("user_name", userJson.getString("name")).apply();
                                prefs.edit().putBoolean("is_other_notification_on", true).apply();
                                prefs.edit().putString(AppConstants.prefKeyAuthToken, "Bearer " + userJson.getString("authToken")).apply();
                                fetchUserSettings(prefs.getLong("id", -1));
                                if (userJson.has("profile_pic") && !userJson.isNull("profile_pic")) {
                                    prefs.edit().putString("user_pic", userJson.getString("profile_pic")).apply();
                                } else {
                                    prefs.edit().putString("user_pic", "").apply();
                                }
                                prefs.edit().putBoolean(AppConstants.prefKeyLoggedIn, true).apply();
                                fetchUserLanguage();
                                activateHoroscope();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // finish sits outside the try, so the screen closes even when reading
                            // userJson fails.
                            finish();
                        }
                    } else {
                        String message = jsonObject.getString("reason");
                        Utilities.showShortToast(UserManualLoginActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
            public Map getHeaders() {
                Map<String, String> headerMap = new HashMap<String, String>();
                headerMap.put("app_id", AppConstants.appId + "");
                headerMap.put("business_id", AppConstants.businessId + "");
                headerMap.put("version", prefs.getString("app_version", ""));
                headerMap.put("Accept-Language", prefs.getString(AppConstants.prefKeyLanguage, ""));
                return headerMap;
            }
        };
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1);
        stringRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Nothing is done when the client connects or suspends; the client is only used to build the
     * hint picker intent.
     */
    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * enableAutoManage in onCreate reports unresolved connection failures here, and they are
     * ignored.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Routes results by request code: Account Kit, the hint picker, FirebaseUI phone sign-in
     * (9002) and the OTP screen (9003). The three verification flows all end in
     * verifyMobileNumber. They take the number and code either from the result or from the fields
     * set by the phone dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == accountKitRequestCode) {
            AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
            // An error is toasted and a cancelled login does nothing. Otherwise the current
            // account is fetched asynchronously, and its number is sent for registration.
            if (loginResult.getError() != null) {
                Utilities.showShortToast(UserManualLoginActivity.this, loginResult.getError().getErrorType().getMessage());
            } else if (!loginResult.wasCancelled()) {
                loginResult.getAccessToken();
                AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
                    @Override
                    public void onSuccess(Account account) {
                        String phoneNumber = account.getPhoneNumber().getPhoneNumber().toString();
                        // The account's country code has no plus, so one is prepended to match the
                        // "+code" form that verifyMobileNumber receives elsewhere.
                        String countryCode = "+" + account.getPhoneNumber().getCountryCode();
                        verifyMobileNumber(phoneNumber, countryCode);
                    }

                    @Override
                    public void onError(AccountKitError accountKitError) {
                        if (!AppConstants.isLoggingEnabled) {
                            accountKitError.toString();
                        }
                    }
                });
            }
        } else if (requestCode == hintRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                    // strip the international prefix from the picked number
                    if (credential.getId().startsWith("+")) {
                        // Cuts by total length including the plus. At 13 characters it drops
                        // three, so "+", two code digits and ten digits leave the ten; 14 drops
                        // four, and 12 drops two. Any other length starting with "+" leaves the
                        // field unchanged.
                        if (credential.getId().length() == 13) {
                            phoneEdit.setText(credential.getId().substring(3));
                        } else if (credential.getId().length() == 14) {
                            phoneEdit.setText(credential.getId().substring(4));
                        }else if (credential.getId().length() == 12) {
                            phoneEdit.setText(credential.getId().substring(2));
                        }
                    } else {
                        phoneEdit.setText(credential.getId());
                    }
                }
            } else {
                // A cancelled or failed pick clears the phone field.
                phoneEdit.setText("");
            }
        } else if (requestCode == 9002) {
            IdpResponse response = IdpResponse.fromResultIntent(data);
            // A null response is ignored.
            if (response != null) {
                Utilities.ignoreConfigValue("RESPONSE    -- " + response.toString());
                if (resultCode == Activity.RESULT_OK) {
                    FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                    Utilities.ignoreConfigValue(firebaseUser.toString());
                    // Proceeds only when the number Firebase verified equals countryCode plus
                    // phoneNumber from the dialog, compared trimmed and ignoring case. Verifying a
                    // different number than the one typed shows the mismatch toast instead.
                    if(firebaseUser.getPhoneNumber().trim().equalsIgnoreCase((countryCode+phoneNumber).trim())){
                        verifyMobileNumber(phoneNumber, countryCode);
                    }else{
                        Utilities.showShortToast(UserManualLoginActivity.this, getResources().getString(R.string.phone_number_mismatch));
                    }
                } else {
                    // A cancelled or failed sign-in only passes the error to
                    // Utilities.ignoreConfigValue.
                    Utilities.ignoreConfigValue(response.getError().toString());
                }
            }
        } else if (requestCode == 9003) {
            // A successful OTP result reuses the number and code kept from the dialog.
            if (resultCode == Activity.RESULT_OK) {
                verifyMobileNumber(phoneNumber, countryCode);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The toolbar's up arrow also reaches this method, through onOptionsItemSelected.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id: sign-in, sign-up, the password toggle and forgot password.
        int viewId = v.getId();
        if (viewId == R.id.signInBtn) {
            if (emailEdit.getText().toString().trim().isEmpty()) {
                emailEdit.setError(getResources().getString(R.string.email_cannot_be_empty));
                emailEdit.requestFocus();
            } else if (passwordEdit.getText().toString().trim().isEmpty()) {
                passwordEdit.setError(getResources().getString(R.string.password_cannot_be_empty));
                passwordEdit.requestFocus();
            } else {
                // The email and password are both sent trimmed, and sign-in starts only when
                // neither is blank.
                signIn(emailEdit.getText().toString().trim(), passwordEdit.getText().toString().trim());
            }
        } else if (viewId == R.id.signUpBtn) {
            Intent signupIntent = new Intent(UserManualLoginActivity.this, UserSignupActivity.class);
            // Sign-up starts without finishing this screen, so pressing back returns here.
            startActivity(signupIntent);
        } else if (viewId == R.id.showpassword) {
            if (passwordVisible) {
                passwordVisible = false;
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // The cursor is put back at the end of the text after the transformation method
                // changes.
                passwordEdit.setSelection(passwordEdit.getText().length());
                showPasswordIcon.setImageResource(R.drawable.hide_password);
            } else {
                passwordVisible = true;
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordEdit.setSelection(passwordEdit.getText().length());
                showPasswordIcon.setImageResource(R.drawable.password_show);
            }
        } else if (viewId == R.id.forget_password) {
            // Unlike the phone dialog, the forgot-password dialog can be dismissed by back or by
            // an outside touch.
            Dialog dialog = new Dialog(UserManualLoginActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.forget_password);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(wlp);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            TextView submitBtn = (TextView) dialog.findViewById(R.id.submit_btn);
            TextView cancelBtn = (TextView) dialog.findViewById(R.id.cancel_btn);
            EditText emailText = (EditText) dialog.findViewById(R.id.user_email);
            submitBtn.setOnClickListener(view -> {
                if (emailText.getText().toString().trim().isEmpty()) {
                    Utilities.showShortToast(UserManualLoginActivity.this, getResources().getString(R.string.please_enter_a_valid_email));
                } else {
                    // The dialog is passed along so requestPasswordReset can close it only once
                    // the server accepts the address.
                    requestPasswordReset(emailText.getText().toString().trim(), dialog);
                }
            });
            cancelBtn.setOnClickListener(view -> {
                dialog.dismiss();
            });
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_manual_login);
        analytics = FirebaseAnalytics.getInstance(this);
        prefs = getSharedPreferences("userdetail", MODE_PRIVATE);
        userTimeZone = prefs.getString("user_time_zone", "");
        try {
            // If the ANDROID_ID lookup throws, the id is left empty and is still sent as is.
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ex) {
            deviceId = "";
        }
        Utilities.ignoreConfigValueTwo("device Id", deviceId);
        initViews();
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and reports failures to onConnectionFailed. addConnectionCallbacks registers the empty
        // onConnected and onConnectionSuspended methods.
        googleApiClient = new GoogleApiClient.Builder(UserManualLoginActivity.this).addConnectionCallbacks(this).enableAutoManage(UserManualLoginActivity.this, UserManualLoginActivity.this).addApi(Auth.CREDENTIALS_API).build();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initViews calls onBackPressed, and the superclass result is
        // returned for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
