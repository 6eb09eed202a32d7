/*
 * Runs a phone-number sign-in screen. The number is typed or picked from the device hint list,
 * checked, and posted to the login endpoint with a reCAPTCHA token when a stored flag allows one.
 * The server either logs the user in at once or asks for an OTP, which goes out through the
 * server's OTP screen or through Firebase phone auth, chosen by country code and the
 * isTwilioActive reply. Every successful path ends in fetchOfferForUser, whose reply calls
 * onLoginSuccess to save the profile, load app config and route onward. Shared fields such as
 * mobile, countryCode, uuid, userData, loginResponse and redirection carry state between these
 * asynchronous callbacks.
 */
package com.calritro.activities;

import com.google.android.gms.auth.api.Auth;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.core.widget.NestedScrollView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.Recaptcha;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.hbb20.CountryCodePicker;
import com.calritro.chatModule.ChatAstrologerlistActivity;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.models.PoojaEventModel.Content;
import com.calritro.presentation.BaseActivity;
import com.calritro.utils.AesGcmEncryptor;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import com.rw.keyboardlistener.KeyboardUtils;

import settings.AppSettingsParser;
import eventlist.EventListHelper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import liveevent.JoinLiveEventResponse;
import logging.DebugLog;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

import app.rtc.SessionIds;
import com.google.firebase.FirebaseException;

public class NewPhoneEmailLoginActvity extends BaseActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {
    /**
     * Screen density in dpi, read in onCreate and sent as screenDensity by triggerDeviceInfo after
     * a login.
     */
    int densityDpi;
    private FirebaseAnalytics analytics;
    private EditText phoneEditText;
    private CountryCodePicker countryCodePicker;
    private ApiEndPointInterface apiClient;
    /**
     * The "data" object of the latest successful login reply. onLoginSuccess reads it directly, so
     * both login paths assign it before they call fetchOfferForUser, which is what eventually
     * leads to onLoginSuccess.
     */
    JSONObject userData;
    DisplayMetrics displayMetrics;
    /**
     * Retrofit client built on the event base URL. It serves the pooja event list in
     * fetchPoojaEvents and the live event subscription in subscribeEvent.
     */
    private ApiEndPointInterface eventApi;
    private LinearLayout loginLayout, truecallerLayout;
    /**
     * The "userdetail" preferences, opened in onCreate and used as the session store: user id,
     * auth token, time zone, push id and many feature flags. Every request header in this activity
     * reads from it when Volley sends the request.
     */
    private SharedPreferences prefs;
    /**
     * Raw Observable for the live event join call. It is subscribed once in subscribeEvent, and
     * the resulting Disposable is kept in disposables.
     */
    private Observable eventSubscription;
    AppController appController;
    private CleverTapAPI cleverTap;
    /**
     * Client for the Play services Credentials API. triggerPhoneHintRequest needs it to build the
     * phone-number hint picker intent.
     */
    private GoogleApiClient googleApiClient;
    private LinearLayout priradorLayout;
    private RelativeLayout whatsAppLayout;
    private FirebaseAuth firebaseAuth;
    /**
     * Set by onCodeSent in phoneCallbacks and forwarded to the OTP screen, which needs it to check
     * the code the user types against this verification.
     */
    private String verificationId;
    /**
     * Kept from onCodeSent and forwarded to the OTP screen so it can ask Firebase to resend the
     * SMS for the same verification.
     */
    private PhoneAuthProvider.ForceResendingToken resendToken;
    private String appVersion;
    /**
     * Whole reply of the last login call. onLoginSuccess reads isRegistered from it, so
     * verifyOtpWithServer and handleLoginResponse both store the parsed reply here before
     * requesting the offer.
     */
    JSONObject loginResponse;
    private TextView termsTextView;
    private ImageView mainImage;
    private TextView numberValidText;
    private NestedScrollView scrollView;
    private TextView continueText;
    private Tracker tracker;

    Runnable hintRunnable;
    /**
     * Request code for the phone-number hint picker. onActivityResult matches on it, and it is
     * kept apart from the 9002 code used for the Firebase UI sign-in result.
     */
    private final int hintRequestCode = 2;
    /**
     * -1 stands for no user. onCreate loads the stored id, fetchOfferData sends it, and both login
     * replies overwrite it with the id from their "data" object.
     */
    private long userId = -1;
    /**
     * Untyped list of Content items filled by fetchPoojaEvents. subscribeToOngoingEvent looks only
     * at its first element when deciding whether to join a live event.
     */
    private ArrayList poojaEvents = new ArrayList();
    private boolean hasRecentWalletActivity = true;
    /**
     * Stored user time zone, read once in onCreate and sent with both login requests. An empty
     * string is sent when nothing was stored.
     */
    private String timeZone = "";
    /**
     * Digits the user last submitted, set by validatePhoneAndSendOtp. The reCAPTCHA callbacks,
     * checkAndSendOtp and verifyOtpWithServer read this field instead of taking a parameter, so it
     * must be set before verification starts.
     */
    private String mobile = "";
    /**
     * Selected code with "+", for example "+91". It is set in validatePhoneAndSendOtp and decides
     * the +91 rules there and in checkAndSendOtp.
     */
    private String countryCode = "";
    /**
     * Offer payload from fetchOfferData or fetchOfferForUser, null until one of them succeeds.
     * onSkipClicked forwards it when it is non-null and the last user offer fetch did not fail.
     */
    JSONObject offerData = null;
    /**
     * Longer and shorter screen edges in pixels, computed in onCreate so the pair does not depend
     * on orientation. triggerDeviceInfo reports them as one size string.
     */
    int screenHeight = 0;
    int screenWidth = 0;
    /**
     * ANDROID_ID of the device, or "" when it cannot be read. It goes out as deviceId or
     * hardwareId in most requests and is the plain text that postSignUpEvent encrypts.
     */
    private String deviceId = "";
    Handler handler = new Handler();
    private boolean isToShowPip = false;
    /**
     * Holds the live event subscription so onDestroy can dispose it and stop its callbacks from
     * reaching a destroyed activity.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private String pendingPhone = "", pendingCode = "", pendingFlag = "";

    /**
     * True when the last fetchOfferForUser reply failed or could not be parsed. onSkipClicked then
     * holds back offerData.
     */
    private boolean offerFailed = false;
    /**
     * Paid-offer flag from the user's offer reply. It keeps its previous value when a later offer
     * fetch fails, and that value is what onOfferFetchError passes on.
     */
    private boolean isPo = false;

    /**
     * Two numeric remote config values fetched on every resume. Each starts at 1 and falls back to
     * 1 on a non-success status, a parse error or a network error.
     */
    private int noPoUserValue = 1,otherUserValue = 1;
    /**
     * Receives the channel id and call id of the ongoing event found by subscribeToOngoingEvent,
     * with 0 standing in for a null id.
     */
    SessionIds liveEventTracker = new SessionIds();

    /**
     * Next-screen code taken from the login reply's redirectionV2 key. 1 is used when the key is
     * missing or null, onLoginSuccess branches on it, and new users carry it to the name screen.
     */
    private int redirection = 1;
    private String country = "";

    private String state = "";

    private String city = "";
    /**
     * Read from the OTP check reply. When the reply omits the key or sends null, the value from an
     * earlier check in this activity is kept rather than reset.
     */
    private boolean isTwilioActive = false;

    /**
     * Random id made by postLoginType. It is sent there, sent again by verifyOtpWithServer and
     * passed to the OTP screen, so one id links the login-type report to the later verification.
     */
    private String uuid = "";

    /**
     * Time in milliseconds of the last Firebase OTP request. 0 means no wait applies, and any edit
     * to the number field sets it back to 0.
     */
    private long lastOtpSentTime = 0;

    /**
     * Value of the "auth" intent extra. Both login requests send it as googleAuthToken, and it is
     * forwarded to the OTP screen on the server OTP path.
     */
    private String authToken = "";
    private String loginMode = "";
    /**
     * reCAPTCHA tasks client, stored once Recaptcha.getTasksClient succeeds. It stays null when
     * the reCAPTCHA step is skipped or the client cannot be created.
     */
    private RecaptchaTasksClient recaptchaClient = null;


    /**
     * Fetches the offer text config with a single GET. Parse errors are printed, and network
     * errors go to ignoreOfferError, which drops them.
     */
    private void fetchOfferText() {
        String url = "";
        url = AppConstants.OFFER_TEXT_URL;
        Utilities.logDebug("url", url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Utilities.log("Offer response " + response);
                        try {
                            JSONObject jo = new JSONObject(response);
                            // The "data" value is read as a string and then parsed again. This
                            // works whether the server sends a nested object or a JSON-encoded
                            // string, because getString on an object returns its JSON text.
                            if (jo.getString("status").equalsIgnoreCase("success")) {
                                JSONObject jsonObject = new JSONObject(jo.getString("data"));
                                if (jsonObject.has("topText")) {
                                    if (!jsonObject.isNull("topText")) {

                                    }
                                }
                                if (jsonObject.has("rightText0")) {
                                    if (!jsonObject.isNull("rightText0")) {

                                    }
                                }
                                if (jsonObject.has("rightText1")) {
                                    if (!jsonObject.isNull("rightText1")) {

                                    }
                                }
                                if (jsonObject.has("rightText0")) {
                                    if (!jsonObject.isNull("rightText0")) {

                                    }
                                }
                                if (jsonObject.has("rightText1")) {
                                    if (!jsonObject.isNull("rightText1")) {

                                    }
                                }

                                if (jsonObject.has("centerText0")) {
                                    if (!jsonObject.isNull("centerText0")) {

                                    }
                                }
                                if (jsonObject.has("centerText1")) {
                                    if (!jsonObject.isNull("centerText1")) {

                                    }
                                }
                                if (jsonObject.has("leftText0")) {
                                    if (!jsonObject.isNull("leftText0")) {

                                    }
                                }
                                if (jsonObject.has("leftText1")) {
                                    if (!jsonObject.isNull("leftText1")) {

                                    }
                                }


                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }, error -> ignoreOfferError(error)) {

            // Volley builds these headers when it sends the request, so they show the preferences
            // as they are at that moment, not when the request was created.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }

        };
        // DefaultRetryPolicy takes the timeout in milliseconds, the retry count and a backoff
        // factor. Here that means one attempt lasting up to 60 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000, // Max timeout for this request
                0, // 0 means no retry
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);


    }

    /**
     * The client serves only the hint picker, and enableAutoManage handles connecting, so these
     * connection events need no work here.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Handles two results. The phone hint picker returns a number that is stripped of its country
     * code and submitted at once. Request 9002 returns a Firebase UI IdpResponse; on success the
     * current Firebase user's ID token is exchanged with the server, and otherwise only the error
     * is logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == hintRequestCode) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The credential is read from the extra key the Credentials API uses for hint
                    // picker results.
                    Credential caredential = (Credential) data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                    // A number with "+" is cut by its total length, on the assumption of a
                    // 10-digit local part. "+919876543210" is 13 characters and loses 3 to give
                    // "9876543210"; 14 characters drops a 3-digit code; 12 drops a 1-digit code.
                    // Any other length leaves the field unchanged and sends nothing.
                    if (caredential.getId().startsWith("+")) {
                        if (caredential.getId().length() == 13) {
                            phoneEditText.setText(caredential.getId().substring(3));
                            validatePhoneAndSendOtp();
                        } else if (caredential.getId().length() == 14) {
                            phoneEditText.setText(caredential.getId().substring(4));
                            validatePhoneAndSendOtp();
                        } else if (caredential.getId().length() == 12) {
                            phoneEditText.setText(caredential.getId().substring(2));
                            validatePhoneAndSendOtp();
                        }
                    } else {
                        // A hint without "+" is taken as the local number as it stands and
                        // submitted straight away.
                        phoneEditText.setText(caredential.getId());
                        validatePhoneAndSendOtp();
                    }
                }
            } else {
                // A cancelled or failed picker empties the field so the user starts manual entry
                // from blank.
                phoneEditText.setText("");
            }
        } else if (requestCode == 9002) {
            IdpResponse response = IdpResponse.fromResultIntent(data);
            if (response != null) {
                Utilities.log("RESPONSE    -- " + response.toString());
                if (resultCode == RESULT_OK) {
                    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                    Utilities.log(user.toString());
                    final String uuid_val = FirebaseAuth.getInstance().getCurrentUser().getUid();
                    // getIdToken(true) forces a fresh token from Firebase. onFirebaseTokenTask
                    // then passes it with the uid to verifyOtpWithServer, and does nothing if the
                    // token task fails.
                    user.getIdToken(true)
                            .addOnCompleteListener(task -> onFirebaseTokenTask(uuid_val, task));

                } else {
                    Utilities.log(response.getError().toString());
                }
            }
        }
    }

    private void ignoreOtpCheckError(VolleyError error) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles the continue button, which is the only view registered with this listener in
     * onCreate. Clicks on any other id are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_text) {
            validatePhoneAndSendOtp();
        }
    }

    /**
     * Rejects an empty number first. Exactly 10 digits are demanded only when +91 is selected;
     * other codes accept any non-empty length, so "+1" with "555" passes. On success the click
     * goes to three analytics services, the trimmed text is stored in mobile, and verification
     * starts.
     */
    private void validatePhoneAndSendOtp() {
        // The code is captured on every attempt, so changing the country picker between attempts
        // takes effect on the next submit.
        countryCode = countryCodePicker.getSelectedCountryCodeWithPlus();
        if (phoneEditText.getText().toString().trim().isEmpty()) {
            Utilities.showToast(NewPhoneEmailLoginActvity.this, getResources().getString(R.string.please_enter_phone_number));
        } else if (phoneEditText.getText().toString().trim().length() != 10 && countryCode.equalsIgnoreCase("+91")) {
            Utilities.showToast(NewPhoneEmailLoginActvity.this, getResources().getString(R.string.please_enter_10_digits_phone_number));
        } else {
            Utilities.logFirebaseEventOnly(analytics, NewPhoneEmailLoginActvity.this, "Login_screen_send_otp_click");
            cleverTap.pushEvent("Login_screen_send_otp_click");
            Utilities.trackAdjustEvent(NewPhoneEmailLoginActvity.this, "p3bj4s");
            // mobile has to be set before startPhoneVerification, because the reCAPTCHA callbacks
            // and login requests read the field rather than receive the number.
            mobile = phoneEditText.getText().toString().trim();
            startPhoneVerification();
        }
    }

    /**
     * Builds the screen, loads the stored session, creates the clients used later, starts the hint
     * picker and offer text fetch, and wires input checks and keyboard scrolling. Device id and
     * screen size are also recorded here for later device reports.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_number_login_email);
        // Edge-to-edge drawing is turned on explicitly only up to API level 34 (UPSIDE_DOWN_CAKE);
        // higher levels skip this call.
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            EdgeToEdge.enable(this);
        }
        applyInsetsWithLightStatus(true,findViewById(R.id.main));
        apiClient = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);
        eventApi = ApiEndPointInterface.eventRetrofit.create(ApiEndPointInterface.class);
        firebaseAuth = FirebaseAuth.getInstance();
        analytics = FirebaseAnalytics.getInstance(NewPhoneEmailLoginActvity.this);
        cleverTap = CleverTapAPI.getDefaultInstance(NewPhoneEmailLoginActvity.this);
        appController = (AppController) getApplication();
        tracker = appController.getGlobalTracker();
        // Sends one Analytics event hit each time the screen is created, before any user action.
        tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Share").build());
        prefs = getSharedPreferences("userdetail", MODE_PRIVATE);
        // A user who has never logged in reads as -1. fetchOfferData sends this value on resume
        // until a login replaces it.
        userId = prefs.getLong("id", -1);
        timeZone = prefs.getString("user_time_zone", "");
        cleverTap.pushEvent("Login_screen_page_view");
        Utilities.trackAdjustEvent(this, "bf8fk4");

        if (getIntent().hasExtra("loginMode")) {
            loginMode = getIntent().getStringExtra("LoginMode");
        }
        // Kept for the login requests and the OTP screen; it stays "" when the extra is absent.
        if (getIntent().hasExtra("auth")) {
            authToken = getIntent().getStringExtra("auth");
        }

        // enableAutoManage ties connect and disconnect to this activity's lifecycle and reports
        // failures to onConnectionFailed. CREDENTIALS_API is the API that getHintPickerIntent
        // needs.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(NewPhoneEmailLoginActvity.this)
                .enableAutoManage(this, NewPhoneEmailLoginActvity.this)
                .addApi(Auth.CREDENTIALS_API)
                .build();
        truecallerLayout = findViewById(R.id.trucallerLogin);
        // Shows the phone number hint picker shortly after the screen opens
        Thread hintThread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                runOnUiThread(() -> triggerPhoneHintRequest());
            }
        };
        hintThread.start();
        // Started at creation and not repeated on resume, unlike the offer and config fetches in
        // onResume.
        fetchOfferText();
        scrollView = findViewById(R.id.scrollview);
        numberValidText = findViewById(R.id.numberValid);
        phoneEditText = findViewById(R.id.phoneET);
        continueText = findViewById(R.id.tv_text);
        TextView skipText = findViewById(R.id.skip);
        mainImage = findViewById(R.id.mainIV);
        priradorLayout = findViewById(R.id.priradorLL);
        whatsAppLayout = findViewById(R.id.whatsAppRL);

        // Skip leaves phone login for the manual login screen; see onSkipClicked.
        skipText.setOnClickListener(view -> onSkipClicked(view));
        continueText.setOnClickListener(NewPhoneEmailLoginActvity.this);
        termsTextView = findViewById(R.id.terms_privacy);
        termsTextView.setLinkTextColor(Color.parseColor("#615E5F"));
        String termsText = getResources().getString(R.string.privacy_policy_login);
        termsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        termsTextView.setText(Html.fromHtml(termsText));
        loginLayout = findViewById(R.id.lllayout);
        countryCodePicker = findViewById(R.id.country_code_picker);
        // Live check of the typed number. It only changes the helper label and toast and never
        // blocks submitting.
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Warns when the text seems to include a country code. With India selected (code
                // "91"), typing "9198..." or any text with "+" shows the continue_with_phone_
                // hint, while the number is still sent as typed.
                if (charSequence.toString().startsWith(countryCodePicker.getSelectedCountryCode()) || charSequence.toString().contains("+")) {
                    numberValidText.setVisibility(View.VISIBLE);
                    numberValidText.setText(getResources().getString(R.string.continue_with_phone_));
                } else if (charSequence.toString().startsWith("0")) {
                    // String.matches needs the whole text to match, so only the single character
                    // "0" is cleared; "09876" keeps its text but still gets the warning. Clearing
                    // calls this watcher again with empty text, which hides the label before this
                    // outer call shows it again.
                    if (charSequence.toString().matches("^0")) {
                        phoneEditText.setText("");
                    }
                    numberValidText.setVisibility(View.VISIBLE);
                    Toast.makeText(NewPhoneEmailLoginActvity.this, getResources().getString(R.string.login_screen_code_1), Toast.LENGTH_LONG).show();
                    numberValidText.setText(getResources().getString(R.string.login_screen_code_1));
                } else {
                    numberValidText.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit resets the Firebase resend wait, so a corrected number can be sent at
                // once.
                lastOtpSentTime = 0;
            }
        });
        KeyboardUtils.addKeyboardToggleListener(NewPhoneEmailLoginActvity.this,
                new KeyboardUtils.SoftKeyboardToggleListener() {

                    @Override
                    public void onToggleSoftKeyboard(boolean visible) {
                        if (visible) {
                            // When the keyboard opens, a scroll toward the bottom is posted after
                            // 100 ms so the input and continue button can come into view.
                            scrollView.postDelayed(() -> scrollToBottom(), 100);
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 100);
                        }
                    }

                    private void scrollToBottom() {
                        // The amount is the distance from the visible bottom to the end of the
                        // last child. With bottom 2000, padding 0, scrollY 300 and height 1200 it
                        // is 500, which is then passed to smoothScrollTo as the y target.
                        int scrollAmount = scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom()
                                + scrollView.getPaddingBottom() - (scrollView.getScrollY() + scrollView.getHeight());
                        scrollView.smoothScrollTo(0, scrollAmount);
                    }
                });
        densityDpi = getResources().getDisplayMetrics().densityDpi;
        new StringBuilder().append("density = ").append(densityDpi).append("");
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Min and max make the values independent of orientation: a landscape 2400x1080 display
        // still gives width 1080 and height 2400.
        screenWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        screenHeight = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        new StringBuilder().append("hight_width").append(screenWidth).append(" * ").append(screenHeight);

        // ANDROID_ID read through the content resolver. Any exception leaves deviceId as "", which
        // is then sent in requests.
        try {
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            deviceId = "";
        }
    }

    /**
     * Records the screen view and re-fetches both config values and the stored user's offer on
     * every resume, for example on return from the OTP screen. offerData may therefore be replaced
     * each time.
     */
    @Override
    protected void onResume() {
        tracker.setScreenName(getString(R.string.ga_iden) + "_phone_number_login");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        fetchNoPoUserFlag();
        fetchOtherUserFlag();
        fetchOfferData();
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(hintRunnable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Joins the stored user to a live event through RxJava. The call runs on the io scheduler and
     * is observed on the main thread, and the Disposable is kept in disposables for onDestroy.
     * onNext ignores the reply; both error and completion dismiss the loader.
     */
    private void subscribeEvent(Long eventId, Long teldetraId) {
        eventSubscription = eventApi.subscribe_event_v2(
                prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""),
                String.valueOf(prefs.getLong("id", -1)),
                String.valueOf(teldetraId),
                prefs.getString("user_name", "user"),
                prefs.getString("user_pic", ""),
                String.valueOf(prefs.getLong("id", -1)),
                AppConstants.APP_ID,
                AppConstants.BUSINESS_ID, true, Utilities.getAppVersionName(NewPhoneEmailLoginActvity.this));
        disposables.add(
                (Disposable) eventSubscription
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<JoinLiveEventResponse>() {
                            @Override
                            public void onNext(@io.reactivex.annotations.NonNull JoinLiveEventResponse joinLiveEventResponse) {
                            }

                            @Override
                            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                                e.printStackTrace();
                                LoaderDialogHelper.dismissLoader();
                            }

                            @Override
                            public void onComplete() {
                                LoaderDialogHelper.dismissLoader();
                            }
                        })
        );
    }

    /**
     * Acts only when the first event's status is ONGOING, compared without case; later events are
     * not checked. Null ids become 0 in liveEventTracker, and if either id is null the join is
     * sent with 0 for both.
     */
    private void subscribeToOngoingEvent() {
        if (poojaEvents.size() > 0) {
            if (((Content) poojaEvents.get(0)).getStatus().equalsIgnoreCase("ONGOING")) {
                if (((Content) poojaEvents.get(0)).getTeldetraId() != null) {
                    liveEventTracker.setChannelId(((Content) poojaEvents.get(0)).getTeldetraId());
                } else {
                    liveEventTracker.setChannelId(0L);
                }
                if (((Content) poojaEvents.get(0)).getId() != null) {
                    liveEventTracker.setCallId(((Content) poojaEvents.get(0)).getId());
                } else {
                    liveEventTracker.setCallId(0L);
                }
                if (((Content) poojaEvents.get(0)).getId() != null && ((Content) poojaEvents.get(0)).getTeldetraId() != null) {
                    subscribeEvent(((Content) poojaEvents.get(0)).getId(),
                            ((Content) poojaEvents.get(0)).getTeldetraId());
                } else {
                    subscribeEvent(0L, 0L);
                }
            }
        }
    }

    /**
     * Requests the first page (offset 0, 25 items) of events for the stored user through Retrofit.
     * Each item is parsed with defaults for missing or null keys, the items are added to
     * poojaEvents, and the first item is then checked for an ongoing event. Any exception during
     * parsing is caught, and the list keeps its earlier contents.
     */
    private void fetchPoojaEvents() {
        eventApi
                .getPoojaEventListv2(prefs.getLong("id", -1),
                        prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""),
                        String.valueOf(prefs.getLong("id", -1)),
                        AppConstants.APP_ID,
                        AppConstants.BUSINESS_ID,
                        0L,
                        25L,
                        "AT_TAMIL",
                        false,
                        AppConstants.EVENT_LIST_FILTER, false
                )
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        LoaderDialogHelper.dismissLoader();
                    }

                    @Override
                    public void onResponse(Call call, retrofit2.Response response) {
                        // The body is read as raw text and parsed with org.json. The loader is
                        // dismissed here, before parsing, and also in onFailure.
                        if (response.isSuccessful() && response.body() != null) {
                            try {
                                LoaderDialogHelper.dismissLoader();
                                JSONObject jsonObject = new JSONObject(((ResponseBody) response.body()).string());
                                if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("content");
                                    ArrayList tempPooaEvents = new ArrayList();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        Content temp = new Content();
                                        JSONObject oo = jsonArray.getJSONObject(i);

                                        // Each key falls back to "", false or 0 when it is missing
                                        // or null, so a partial item still becomes a complete
                                        // Content object.
                                        if (oo.has("id")) {
                                            if (!oo.isNull("id")) {
                                                temp.setId(oo.getLong("id"));
                                            } else {
                                                temp.setId(0l);
                                            }
                                        } else {
                                            temp.setId(0l);
                                        }

                                        if (oo.has("title")) {
                                            if (!oo.isNull("title")) {
                                                temp.setTitle(oo.getString("title"));
                                            } else {
                                                temp.setTitle("");
                                            }
                                        } else {
                                            temp.setTitle("");
                                        }

                                        if (oo.has("teldetraName")) {
                                            if (!oo.isNull("teldetraName")) {
                                                temp.setTeldetraName(oo.getString("teldetraName"));
                                            } else {
                                                temp.setTeldetraName("");
                                            }
                                        } else {
                                            temp.setTeldetraName("");
                                        }

                                        if (oo.has("eventLanguage")) {
                                            if (!oo.isNull("eventLanguage")) {
                                                temp.setEventLanguage(oo.getString("eventLanguage"));
                                            } else {
                                                temp.setEventLanguage("");
                                            }
                                        } else {
                                            temp.setEventLanguage("");
                                        }

                                        if (oo.has("teldetraPic")) {
                                            if (!oo.isNull("teldetraPic")) {
                                                temp.setTeldetraPic(oo.getString("teldetraPic"));
                                            } else {
                                                temp.setTeldetraPic("");
                                            }
                                        } else {
                                            temp.setTeldetraPic("");
                                        }

                                        if (oo.has("status")) {
                                            if (!oo.isNull("status")) {
                                                temp.setStatus(oo.getString("status"));
                                            } else {
                                                temp.setStatus("");
                                            }
                                        } else {
                                            temp.setStatus("");
                                        }

                                        if (oo.has("currentUserBooked")) {
                                            if (!oo.isNull("currentUserBooked")) {
                                                temp.setCurrentUserBooked(oo.getBoolean("currentUserBooked"));
                                            } else {
                                                temp.setCurrentUserBooked(false);
                                            }
                                        } else {
                                            temp.setCurrentUserBooked(false);
                                        }

                                        if (oo.has("recordingUrl")) {
                                            if (!oo.isNull("recordingUrl")) {
                                                temp.setRecordingUrl(oo.getString("recordingUrl"));
                                            } else {
                                                temp.setRecordingUrl("");
                                            }
                                        } else {
                                            temp.setRecordingUrl("");
                                        }

                                        if (oo.has("actualSubsCount")) {
                                            if (!oo.isNull("actualSubsCount")) {
                                                temp.setActualSubsCount(oo.getInt("actualSubsCount"));
                                            } else {
                                                temp.setActualSubsCount(0);
                                            }
                                        } else {
                                            temp.setActualSubsCount(0);
                                        }

                                        if (oo.has("extraSubsCount")) {
                                            if (!oo.isNull("extraSubsCount")) {
                                                temp.setExtraSubsCount(oo.getInt("extraSubsCount"));
                                            } else {
                                                temp.setExtraSubsCount(0);
                                            }
                                        } else {
                                            temp.setExtraSubsCount(0);
                                        }

                                        if (oo.has("entryFee")) {
                                            if (!oo.isNull("entryFee")) {
                                                temp.setEntryFee(oo.getLong("entryFee"));
                                            } else {
                                                temp.setEntryFee(0L);
                                            }
                                        } else {
                                            temp.setEntryFee(0L);
                                        }

                                        if (oo.has("actualSubsCount")) {
                                            if (!oo.isNull("actualSubsCount")) {
                                                temp.setActualSubsCount(oo.getInt("actualSubsCount"));
                                            } else {
                                                temp.setActualSubsCount(0);
                                            }
                                        } else {
                                            temp.setActualSubsCount(0);
                                        }

                                        if (oo.has("extraSubsCount")) {
                                            if (!oo.isNull("extraSubsCount")) {
                                                temp.setExtraSubsCount(oo.getInt("extraSubsCount"));
                                            } else {
                                                temp.setExtraSubsCount(0);
                                            }
                                        } else {
                                            temp.setExtraSubsCount(0);
                                        }

                                        if (oo.has("estimatedStartTime")) {
                                            if (!oo.isNull("estimatedStartTime")) {
                                                temp.setEstimatedStartTime(oo.getLong("estimatedStartTime"));
                                            } else {
                                                temp.setEstimatedStartTime(0L);
                                            }
                                        } else {
                                            temp.setEstimatedStartTime(0L);
                                        }

                                        if (oo.has("estimatedEndTime")) {
                                            if (!oo.isNull("estimatedEndTime")) {
                                                temp.setEstimatedEndTime(oo.getLong("estimatedEndTime"));
                                            } else {
                                                temp.setEstimatedEndTime(0L);
                                            }
                                        } else {
                                            temp.setEstimatedEndTime(0L);
                                        }

                                        if (oo.has("description")) {
                                            if (!oo.isNull("description")) {
                                                temp.setDescription(oo.getString("description"));
                                            } else {
                                                temp.setDescription("");
                                            }
                                        } else {
                                            temp.setDescription("");
                                        }

                                        if (oo.has("teldetraId")) {
                                            if (!oo.isNull("teldetraId")) {
                                                temp.setTeldetraId(oo.getLong("teldetraId"));
                                            } else {
                                                temp.setTeldetraId(0L);
                                            }
                                        } else {
                                            temp.setTeldetraId(0l);
                                        }
                                        tempPooaEvents.add(temp);
                                        // The check is true only on the last pass of the loop, so
                                        // the shared list index is reset once for each non-empty
                                        // reply.
                                        if (tempPooaEvents.size() == jsonArray.length()) {
                                            EventListHelper.setCurrentIndex(0);

                                        }
                                    }

                                    // Items are added, not swapped in, so repeated calls keep
                                    // older items first and the first element stays the earliest
                                    // one fetched.
                                    poojaEvents.addAll(tempPooaEvents);

                                    if (poojaEvents.size() > 0) {
                                        subscribeToOngoingEvent();
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }

                    }
                });
    }

    /**
     * Reports the chosen login mode ("FIREBASE" from checkAndSendOtp) with a new random uuid. The
     * uuid is assigned before the request is queued, so sendFirebaseOtp, called next, forwards the
     * same value to the OTP screen. Only appId and businessId are URL-encoded; the request has a 6
     * second timeout, no retry, and errors go to ignoreTypeError.
     */
    private void postLoginType(String loginMode) {
        try {
            // The installed version name is sent as appVersion. A lookup failure keeps the value
            // from an earlier call, or null.
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        uuid = UUID.randomUUID().toString();
        String url = null;
        try {
            url = AppConstants.LOGIN_TYPE_URL +
                    "?appId=" + URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8") +
                    "&businessId=" + URLEncoder.encode("" + AppConstants.BUSINESS_ID, "UTF-8") +
                    "&deviceId=" + deviceId +
                    "&type=" + loginMode +
                    "&appVersion=" + appVersion +
                    "&uuid=" + uuid;

        } catch (UnsupportedEncodingException e) {

        }
        Utilities.log(url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {

                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }, error -> ignoreTypeError(error)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                6000, // Max timeout for this request
                0, // 0 means no retry
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);


    }

    /**
     * Shows a message, rendered from HTML, in a centred untitled dialog with a transparent window
     * background. The confirm button only closes it. The dialog is skipped when the activity is
     * finishing, so no window is attached to an activity that is going away.
     */
    private void showErrorDialog(String msg) {

        Dialog dialog = new Dialog(NewPhoneEmailLoginActvity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        dialog.setContentView(R.layout.paid_user_assistant_dialog);
        TextView cancel = dialog.findViewById(R.id.confrim_btn);
        TextView deduction_message = dialog.findViewById(R.id.text_heading);
        deduction_message.setText(Html.fromHtml(msg));
        cancel.setOnClickListener(v -> dismissDialog(dialog, v));
        if (!isFinishing()) {

            dialog.show();
        }
    }

    /**
     * Posts the number to the login endpoint with the reCAPTCHA token, together with device id,
     * time zone and push id, and sends userLoginMode as EMAIL. The reply goes to
     * handleLoginResponse. Network errors go to showErrorAndDismiss, which clears the loader that
     * startPhoneVerification showed.
     */
    private void loginWithCaptcha(String phoneNumber, String countryCode, String customToken) {
        // An empty token is replaced with a random UUID, so captchaEnterPrise always has a value,
        // even after a reCAPTCHA failure or when the reCAPTCHA step is skipped.
        if (customToken.equalsIgnoreCase("")) {
            customToken = UUID.randomUUID().toString();
        }
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        String url = null;
        try {
            url = AppConstants.LOGIN_URL + "?" +
                    "googleAuthToken=" + authToken +
                    "&appId=" + URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8") +
                    "&businessId=" + URLEncoder.encode("" + AppConstants.BUSINESS_ID, "UTF-8") +
                    "&captchaEnterPrise=" + URLEncoder.encode(customToken, "UTF-8") +
                    "&appVersion=" + URLEncoder.encode(appVersion, "UTF-8") +
                    "&userLoginMode=" + URLEncoder.encode("EMAIL", "UTF-8") +
                    "&mobile=" + URLEncoder.encode(phoneNumber, "UTF-8") +
                    "&countryCode=" + URLEncoder.encode(countryCode, "UTF-8") +
                    "&hardwareId=" + URLEncoder.encode(deviceId, "UTF-8") +
                    "&timeZone=" + URLEncoder.encode(timeZone, "UTF-8") +
                    "&gcmId=" + URLEncoder.encode(prefs.getString("gcm_id", ""), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Request a string response
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,

                response -> handleLoginResponse(response), error -> showErrorAndDismiss(error)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000, // Max timeout for this request
                0, // 0 means no retry
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Asks the OTP check endpoint how to deliver the code for countryCode and mobile, then picks a
     * path. For +91 it opens NewOTPVerficationActvity with the login token. Other codes take the
     * same path when isTwilioActive is true and otherwise send the code through Firebase phone
     * auth. A non-success reply shows its reason in a toast, and network errors go to
     * showVolleyError.
     */
    private void checkAndSendOtp(String token) {

        String url = null;
        try {
            url = AppConstants.OTP_CHECK_URL + "?" +
                    "countryCode=" + URLEncoder.encode("" + countryCode, "UTF-8") +
                    "&appId=" + URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8") +
                    "&mobile=" + URLEncoder.encode("" + mobile, "UTF-8") +
                    "&businessId=" + URLEncoder.encode("" + AppConstants.BUSINESS_ID, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        Utilities.log(url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                if (jsonObject.has("isTwilioActive")) {
                                    if (!jsonObject.isNull("isTwilioActive")) {
                                        isTwilioActive = jsonObject.getBoolean("isTwilioActive");
                                    }
                                }
                                // The code is trimmed and compared without case, so "+91" with
                                // stray spaces still takes the +91 path below.
                                if (!countryCode.trim().equalsIgnoreCase("+91")) {

                                    if (isTwilioActive){

                                        Utilities.logFirebaseEventOnly(analytics, NewPhoneEmailLoginActvity.this, "Login_screen_send_otp_click");
                                        cleverTap.pushEvent("LoginLogin_screen_send_otp_click_send_OTP");
                                        Utilities.trackAdjustEvent(NewPhoneEmailLoginActvity.this, "p3bj4s");

                                        // The OTP screen receives the number, the code with and
                                        // without "+", the login token and authToken. Unlike the
                                        // Firebase path it receives no verificationId.
                                        Intent i = new Intent(NewPhoneEmailLoginActvity.this, NewOTPVerficationActvity.class);
                                        i.putExtra("mobile", mobile);
                                        i.putExtra("countryCode", countryCodePicker.getSelectedCountryCode());
                                        i.putExtra("countyCodeWithPlus", countryCodePicker.getSelectedCountryCodeWithPlus());
                                        i.putExtra("token", token);
                                        i.putExtra("auth", authToken);
                                        startActivity(i);
                                    }
                                    else {
                                        // A second Firebase send within 20 seconds is refused. If
                                        // the first went out at 100000 ms, a retry at 112000 ms
                                        // gives 12000 < 20000 and shows only the toast. Editing
                                        // the number resets the time to 0, so a new number is not
                                        // held back.
                                        long currentTime = System.currentTimeMillis();
                                        if (currentTime - lastOtpSentTime < 20 * 1000) {
                                            Utilities.showToast(NewPhoneEmailLoginActvity.this, "Please wait for 20 seconds before sending OTP");
                                            return;
                                        }
                                        lastOtpSentTime = currentTime;
                                        // postLoginType runs first because it creates uuid, which
                                        // onCodeSent later puts into the OTP intent.
                                        postLoginType("FIREBASE");
                                        // The full number is code plus digits, for example "+44"
                                        // and "7911123456" give "+447911123456".
                                        sendFirebaseOtp(countryCode + mobile);
                                    }
                                } else {
                                    Utilities.logFirebaseEventOnly(analytics, NewPhoneEmailLoginActvity.this, "Login_screen_send_otp_click");
                                    cleverTap.pushEvent("LoginLogin_screen_send_otp_click_send_OTP");
                                    Utilities.trackAdjustEvent(NewPhoneEmailLoginActvity.this, "p3bj4s");

                                    // For +91 the server path is used whatever isTwilioActive
                                    // says; the intent carries the same extras as the other server
                                    // path.
                                    Intent i = new Intent(NewPhoneEmailLoginActvity.this, NewOTPVerficationActvity.class);
                                    i.putExtra("mobile", mobile);
                                    i.putExtra("countryCode", countryCodePicker.getSelectedCountryCode());
                                    i.putExtra("countyCodeWithPlus", countryCodePicker.getSelectedCountryCodeWithPlus());
                                    i.putExtra("token", token);
                                    i.putExtra("auth", authToken);
                                    startActivity(i);
                                }
                            } else
                                Toast.makeText(NewPhoneEmailLoginActvity.this, jsonObject.optString("reason"), Toast.LENGTH_SHORT).show();

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }, error -> showVolleyError(error)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                6000, // Max timeout for this request
                0, // 0 means no retry
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Shows the loader and starts Firebase phone verification for the full number. A timeout of 0
     * turns off the SMS auto-retrieval wait. Results arrive on phoneCallbacks, each of whose three
     * handlers dismisses the loader.
     */
    private void sendFirebaseOtp(String phone) {
        LoaderDialogHelper.showLoader(NewPhoneEmailLoginActvity.this, getResources().getString(R.string.please_wait));
        PhoneAuthProvider.verifyPhoneNumber(PhoneAuthOptions.newBuilder(firebaseAuth)
                .setPhoneNumber(phone)
                .setTimeout(0L, TimeUnit.SECONDS)
                .setActivity(NewPhoneEmailLoginActvity.this)
                .setCallbacks(phoneCallbacks)
                .build());
    }

    /**
     * Instant verification goes straight to signInWithCredential, and failure shows the Firebase
     * message in a toast. A sent code opens NewOTPVerficationActvity with verificationId,
     * resendToken, the isFirebase flag and uuid, so that screen can finish the check.
     */
    private final PhoneAuthProvider.OnVerificationStateChangedCallbacks phoneCallbacks =
            new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                @Override
                public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                    LoaderDialogHelper.dismissLoader();
                    signInWithCredential(phoneAuthCredential);
                }

                @Override
                public void onVerificationFailed(FirebaseException e) {
                    LoaderDialogHelper.dismissLoader();
                    Toast.makeText(NewPhoneEmailLoginActvity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onCodeSent(String newVerificationId, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                    super.onCodeSent(newVerificationId, forceResendingToken);
                    LoaderDialogHelper.dismissLoader();
                    verificationId = newVerificationId;
                    resendToken = forceResendingToken;

                    Intent intent = new Intent(NewPhoneEmailLoginActvity.this, NewOTPVerficationActvity.class);
                    intent.putExtra("verificationId", verificationId);
                    intent.putExtra("resendToken", resendToken);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("countryCode", countryCodePicker.getSelectedCountryCode());
                    intent.putExtra("countyCodeWithPlus", countryCodePicker.getSelectedCountryCodeWithPlus());
                    intent.putExtra("isFirebase", true);
                    intent.putExtra("uuid", uuid);
                    startActivity(intent);
                }
            };

    /**
     * Exchanges a Firebase ID token and uid with the server's Firebase login endpoint, along with
     * number, authToken, uuid, device id, time zone and push id. On success it parses the same
     * routing and profile flags as handleLoginResponse, except that isToShowPoScreen comes from
     * the user data object. It then requests the user's offer, whose reply runs onLoginSuccess. A
     * non-success reply shows its reason, and parse and network errors both dismiss the loader.
     */
    private void verifyOtpWithServer(String firebaseToken, String firebaseUid) {
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        LoaderDialogHelper.showLoader(NewPhoneEmailLoginActvity.this, getResources().getString(R.string.please_wait));
        String url = null;
        try {
            url = AppConstants.FIREBASE_LOGIN_URL + "?" +
                    "appId=" + URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8") +
                    "&businessId=" + URLEncoder.encode("" + AppConstants.BUSINESS_ID, "UTF-8") +
                    "&countryCode=" + URLEncoder.encode("" + countryCode, "UTF-8") +
                    "&mobile=" + URLEncoder.encode("" + mobile, "UTF-8") +
                    "&googleAuthToken=" + URLEncoder.encode(authToken, "UTF-8") +
                    "&registerBy=" + URLEncoder.encode("ANDROID", "UTF-8") +
                    "&version=" + URLEncoder.encode(appVersion, "UTF-8") +
                    "&idToken=" + URLEncoder.encode(firebaseToken, "UTF-8") +
                    "&uuid=" + URLEncoder.encode(uuid, "UTF-8") +
                    "&hardwareId=" + URLEncoder.encode(deviceId, "UTF-8") +
                    "&uId=" + URLEncoder.encode(firebaseUid, "UTF-8") +
                    "&timeZone=" + URLEncoder.encode(timeZone, "UTF-8") +
                    "&gcmId=" + URLEncoder.encode(prefs.getString("gcm_id", ""), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoaderDialogHelper.dismissLoader();
                        try {
                            // Stored in the field, not a local, because onLoginSuccess later reads
                            // isRegistered from it.
                            loginResponse = new JSONObject(response);
                            new StringBuilder().append("OTP  verify response ").append(response.toString());
                            if (loginResponse.getString("status").equalsIgnoreCase("success")) {

                                if (loginResponse.has("redirectionV2")) {
                                    if (!loginResponse.isNull("redirectionV2")) {
                                        // A missing or null redirectionV2 gives 1; onLoginSuccess
                                        // and the name screen act on this value.
                                        redirection = loginResponse.getInt("redirectionV2");
                                    } else redirection = 1;
                                } else redirection = 1;
                                if (loginResponse.has("isToShowPip")) {
                                    if (!loginResponse.isNull("isToShowPip")) {
                                        isToShowPip = loginResponse.getBoolean("isToShowPip");
                                    } else isToShowPip = false;
                                } else isToShowPip = false;
                                // The live event screen setting is saved as sent, with 1 used when
                                // the key is missing or null.
                                if (loginResponse.has("liveEvent")) {
                                    if (!loginResponse.isNull("liveEvent")) {
                                        prefs.edit()
                                                .putInt("show_live_event_list_screen",
                                                        loginResponse.getInt("liveEvent")
                                                )
                                                .apply();
                                    } else {
                                        prefs.edit()
                                                .putInt("show_live_event_list_screen", 1)
                                                .apply();
                                    }
                                } else {
                                    prefs.edit()
                                            .putInt("show_live_event_list_screen", 1)
                                            .apply();
                                }
                                // A missing "data" or "id" throws here, so the method goes to the
                                // catch, dismisses the loader and neither requests the offer nor
                                // runs onLoginSuccess.
                                userData = new JSONObject(loginResponse.getString("data"));
                                userId = userData.getLong("id");

                                // Country, city and state fall back to "Not found", and the three
                                // values go to CleverTap under the user id as Identity.
                                if (loginResponse.has("country")) {
                                    if (!loginResponse.isNull("country")) {
                                        country = loginResponse.getString("country");
                                    } else {
                                        country = "Not found";
                                    }
                                } else {
                                    country = "Not found";
                                }

                                if (loginResponse.has("city")) {
                                    if (!loginResponse.isNull("city")) {
                                        city = loginResponse.getString("city");
                                    } else {
                                        city = "Not found";
                                    }
                                } else {
                                    city = "Not found";
                                }

                                if (loginResponse.has("state")) {
                                    if (!loginResponse.isNull("state")) {
                                        state = loginResponse.getString("state");
                                    } else {
                                        state = "Not found";
                                    }
                                } else {
                                    state = "Not found";
                                }

                                Map<String, Object> cleverTapParams=new HashMap<>();
                                cleverTapParams.put("Identity", userId);
                                cleverTapParams.put("country", country);
                                cleverTapParams.put("city", city);
                                cleverTapParams.put("state", state);

                                cleverTap.onUserLogin(cleverTapParams);

                                // Each profile flag below is saved to preferences, with 0 or false
                                // used when the key is missing or null. This overwrites values
                                // left by an earlier session.
                                if (userData.has("timeSinceRegistration")) {
                                    if (!userData.isNull("timeSinceRegistration")) {
                                        prefs.edit().putLong("ree_screen_offer_timer", userData.getLong("timeSinceRegistration")).apply();
                                    } else {
                                        prefs.edit().putLong("ree_screen_offer_timer", 0L).apply();
                                    }
                                } else {
                                    prefs.edit().putLong("ree_screen_offer_timer", 0L).apply();
                                }
                                if (userData.has("isToShowMembership")) {
                                    if (!userData.isNull("isToShowMembership")) {
                                        prefs.edit().putBoolean("is_show_membership", userData.getBoolean("isToShowMembership")).apply();
                                    } else {
                                        prefs.edit().putBoolean("is_show_membership", false).apply();
                                    }
                                } else {
                                    prefs.edit().putBoolean("is_show_membership", false).apply();
                                }

                                if (userData.has("isToShowLoyalClubMembership")) {
                                    if (!userData.isNull("isToShowLoyalClubMembership")) {
                                        prefs.edit().putBoolean("isToShowLoyalClubMembership", userData.getBoolean("isToShowLoyalClubMembership")).apply();
                                    } else {
                                        prefs.edit().putBoolean("isToShowLoyalClubMembership", false).apply();
                                    }
                                } else {
                                    prefs.edit().putBoolean("isToShowLoyalClubMembership", false).apply();
                                }

                                if (userData.has("isToShowDailyPassMembership")) {
                                    if (!userData.isNull("isToShowDailyPassMembership")) {
                                        prefs.edit().putBoolean("isToShowDailyPassMembership", userData.getBoolean("isToShowDailyPassMembership")).apply();
                                    } else {
                                        prefs.edit().putBoolean("isToShowDailyPassMembership", false).apply();
                                    }
                                } else {
                                    prefs.edit().putBoolean("isToShowDailyPassMembership", false).apply();
                                }

                                if (userData.has("isToShowBuyNowLoyalClub")) {
                                    if (!userData.isNull("isToShowBuyNowLoyalClub")) {
                                        prefs.edit().putBoolean("isToShowBuyNowLoyalClub", userData.getBoolean("isToShowBuyNowLoyalClub")).apply();
                                    } else {
                                        prefs.edit().putBoolean("isToShowBuyNowLoyalClub", false).apply();
                                    }
                                } else {
                                    prefs.edit().putBoolean("isToShowBuyNowLoyalClub", false).apply();
                                }
                                if (userData.has("isToShowBuyNowDailyPass")) {
                                    if (!userData.isNull("isToShowBuyNowDailyPass")) {
                                        prefs.edit().putBoolean("isToShowBuyNowDailyPass", userData.getBoolean("isToShowBuyNowDailyPass")).apply();
                                    } else {
                                        prefs.edit().putBoolean("isToShowBuyNowDailyPass", false).apply();
                                    }
                                } else {
                                    prefs.edit().putBoolean("isToShowBuyNowDailyPass", false).apply();
                                }
                                // Defaults to true when the key is missing or null.
                                if (userData.has("recentWalletActivity")) {
                                    if (!userData.isNull("recentWalletActivity")) {
                                        hasRecentWalletActivity = userData.getBoolean("recentWalletActivity");
                                    } else hasRecentWalletActivity = true;
                                } else hasRecentWalletActivity = true;

                                if (userData.has("isToShowPoScreen")) {
                                    if (!userData.isNull("isToShowPoScreen")) {
                                        prefs.edit().putBoolean("is_free_screen_from_backend",
                                                userData.getBoolean("isToShowPoScreen")).apply();
                                    } else {
                                        prefs.edit().putBoolean("is_free_screen_from_backend",
                                                false).apply();
                                    }
                                } else {
                                    prefs.edit().putBoolean("is_free_screen_from_backend",
                                            false).apply();
                                }

                                // fetchOfferForUser calls onLoginSuccess on every outcome, so this
                                // call is where the login goes on. triggerDeviceInfo is queued
                                // next and runs on its own.
                                fetchOfferForUser(userId);
                                triggerDeviceInfo();

                                HashMap<String, Object> userLoginObject = new HashMap<String, Object>();
                                userLoginObject.put("type", "Firebase_login");
                                cleverTap.pushEvent("user_login_type", userLoginObject);
                                Utilities.logLoginTypeEvent(analytics, "Firebase_login", "user_login_type");

                                // The Adjust event's id parameter is read from preferences, which
                                // still hold the old id until onLoginSuccess stores the new one.
                                AdjustEvent adjustEvent = new AdjustEvent("fwak7n");
                                adjustEvent.addCallbackParameter("type", "Firebase_login");
                                adjustEvent.addCallbackParameter("id", prefs.getLong("id", -1) + "");
                                Adjust.trackEvent(adjustEvent);
                            } else
                                Utilities.showToast(NewPhoneEmailLoginActvity.this, loginResponse.getString("reason"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            LoaderDialogHelper.dismissLoader();
                        }
                    }
                }, error -> showErrorAndDismiss(error)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000, // Max timeout for this request
                0, // 0 means no retry
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Loads the app config for the user and copies its flags into preferences, using false or ""
     * when a key is missing or null, so values from an earlier session are overwritten. The query
     * uses the userId field and the header sends the stored token. Errors go to ignoreError, and
     * Volley's default retry policy applies.
     */
    private void fetchAppConfig(long id) {
        String versionUpdate = "";
        try {
            versionUpdate = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = AppConstants.APP_CONFIG_URL +
                "?user_id=" + userId +
                "&gpsAdId=" + prefs.getString("saveadd_id", "") +
                "&gcm_id=" + prefs.getString("gcm_id", "") +
                "&version=" + versionUpdate +
                "&isSplash=" + true;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject o = new JSONObject(response);
                            if (o.getString("status").equalsIgnoreCase("success")) {
                                JSONObject d = o.getJSONObject("data");
                                // A returned authToken replaces the stored one with a "Bearer "
                                // prefix. Later requests pick it up because their headers are
                                // built when they are sent.
                                if (d.has("authToken")) {
                                    if (!d.isNull("authToken")) {

                                        prefs.edit().putString( AppConstants.AUTH_TOKEN_KEY
                                                , "Bearer " + d.getString("authToken")).apply();


                                    }
                                }
                                if (d.has("isToShowLumusHoroscopeV2Feature")) {
                                    if (!d.isNull("isToShowLumusHoroscopeV2Feature")) {
                                        prefs.edit().putBoolean(AppConstants.HOROSCOPE_V2_FEATURE_KEY,
                                                d.getBoolean("isToShowLumusHoroscopeV2Feature")).apply();
                                    } else {
                                        prefs.edit().putBoolean(AppConstants.HOROSCOPE_V2_FEATURE_KEY, false).apply();
                                    }
                                } else {
                                    prefs.edit().putBoolean(AppConstants.HOROSCOPE_V2_FEATURE_KEY, false).apply();
                                }

                                // When dailyInsightsConfig is missing or null, all four insight
                                // settings are reset together in the else branch below.
                                if (d.has("dailyInsightsConfig") && !d.isNull("dailyInsightsConfig")) {
                                    JSONObject jsonObject = d.getJSONObject("dailyInsightsConfig");
                                    if (jsonObject.has("insightsTabVisible")) {
                                        if (!jsonObject.isNull("insightsTabVisible")) {
                                            prefs.edit().putBoolean("insightsTabVisible", jsonObject.getBoolean("insightsTabVisible")).apply();
                                        } else {
                                            prefs.edit().putBoolean("insightsTabVisible", false).apply();
                                        }
                                    } else {
                                        prefs.edit().putBoolean("insightsTabVisible", false).apply();
                                    }

                                    if (jsonObject.has("isActive")) {
                                        if (!jsonObject.isNull("isActive")) {
                                            prefs.edit().putBoolean("isActiveInsights", jsonObject.getBoolean("isActive")).apply();
                                        } else {
                                            prefs.edit().putBoolean("isActiveInsights", false).apply();
                                        }
                                    } else {
                                        prefs.edit().putBoolean("isActiveInsights", false).apply();
                                    }

                                    if (jsonObject.has("skuType")) {
                                        if (!jsonObject.isNull("skuType")) {
                                            prefs.edit().putString("skuTypeInsights", jsonObject.getString("skuType")).apply();
                                        } else {
                                            prefs.edit().putString("skuTypeInsights", "").apply();
                                        }
                                    } else {
                                        prefs.edit().putString("skuTypeInsights", "").apply();
                                    }

                                    if (jsonObject.has("isDailyInsightsActive")) {
                                        if (!jsonObject.isNull("isDailyInsightsActive")) {
                                            prefs.edit().putBoolean("isDailyInsightOn", jsonObject.getBoolean("isDailyInsightsActive")).apply();
                                        } else {
                                            prefs.edit().putBoolean("isDailyInsightOn", false).apply();
                                        }
                                    } else {
                                        prefs.edit().putBoolean("isDailyInsightOn", false).apply();
                                    }
                                } else {
                                    prefs.edit().putBoolean("insightsTabVisible", false).apply();
                                    prefs.edit().putBoolean("isActiveInsights", false).apply();
                                    prefs.edit().putString("skuTypeInsights", "").apply();
                                    prefs.edit().putBoolean("isDailyInsightOn", false).apply();
                                }

                                if (d.has("isNewPoojaDesign")) {
                                    if (!d.isNull("isNewPoojaDesign")) {
                                        prefs.edit().putBoolean("show_epooja_new_design", d.getBoolean("isNewPoojaDesign")).apply();
                                    } else {
                                        prefs.edit().putBoolean("show_epooja_new_design", false).apply();
                                    }
                                } else {
                                    prefs.edit().putBoolean("show_epooja_new_design", false).apply();
                                }

                                // Saved as JSON text only when present and non-null; otherwise the
                                // stored list is left as it was.
                                if (d.has("activeUpiMethods")) {
                                    if (!d.isNull("activeUpiMethods")) {
                                        JSONArray activeAPIArray = d.getJSONArray("activeUpiMethods");

                                        prefs.edit().putString("get_active_upi_method", activeAPIArray.toString()).apply();

                                        DebugLog.debug("Saved: " + activeAPIArray.toString());
                                    }
                                }

                                if (d.has("supportEmailPrompt")) {
                                    if (!d.isNull("supportEmailPrompt")) {
                                        prefs.edit().putString("show_support_screen", d.getString("supportEmailPrompt")).apply();
                                    } else {
                                        prefs.edit().putString("show_support_screen", "").apply();
                                    }
                                } else {
                                    prefs.edit().putString("show_support_screen", "").apply();
                                }

                                if (d.has("istoHideEPooja")) {
                                    if (!d.isNull("istoHideEPooja")) {
                                        prefs.edit().putBoolean("istoHideEPooja", d.getBoolean("istoHideEPooja")).apply();
                                    } else {
                                        prefs.edit().putBoolean("istoHideEPooja", false).apply();
                                    }
                                } else {
                                    prefs.edit().putBoolean("istoHideEPooja", false).apply();
                                }
                                if (d.has("isNewTag")) {
                                    if (!d.isNull("isNewTag")) {
                                        prefs.edit().putBoolean("isNewTag", d.getBoolean("isNewTag")).apply();
                                    } else {
                                        prefs.edit().putBoolean("isNewTag", false).apply();
                                    }
                                } else {
                                    prefs.edit().putBoolean("isNewTag", false).apply();
                                }

                                if (d.has("isOpenIntake")) {
                                    if (!d.isNull("isOpenIntake")) {
                                        prefs.edit().putBoolean("isOpenIntake", d.getBoolean("isOpenIntake")).apply();
                                    } else {
                                        prefs.edit().putBoolean("isOpenIntake", false).apply();
                                    }
                                } else {
                                    prefs.edit().putBoolean("isOpenIntake", false).apply();
                                }

                                if (d.has("IsNewPoIntakeForm")) {
                                    if (!d.isNull("IsNewPoIntakeForm")) {
                                        prefs.edit().putBoolean("IsNewPoIntakeForm", d.getBoolean("IsNewPoIntakeForm")).apply();
                                    } else {
                                        prefs.edit().putBoolean("IsNewPoIntakeForm", false).apply();
                                    }
                                } else {
                                    prefs.edit().putBoolean("IsNewPoIntakeForm", false).apply();
                                }


                                // Written only when currencyDto is present. isoCode falls back to
                                // "" and conversionFactor to NaN, which is stored as "NaN". A
                                // missing symbol throws and skips the rest of the parsing,
                                // including the CleverTap login at the end.
                                if (d.has("currencyDto")) {
                                    if (!d.isNull("currencyDto")) {
                                        JSONObject jsonObject = d.getJSONObject("currencyDto");
                                        String isoCode = jsonObject.optString("isoCode","");
                                        double conversionFactor = jsonObject.optDouble("conversionFactor");
                                        String symbol = jsonObject.getString("symbol");
                                        prefs.edit().putString("conversionFactor", String.valueOf(conversionFactor)).apply();
                                        prefs.edit().putString("isoCode", isoCode).apply();
                                        prefs.edit().putString("symbol", symbol).apply();
                                    }
                                }
                                // The same registration timer that the login reply set is written
                                // again from the config data.
                                if (d.has("timeSinceRegistration")) {
                                    if (!d.isNull("timeSinceRegistration")) {
                                        prefs.edit().putLong("ree_screen_offer_timer", d.getLong("timeSinceRegistration")).apply();
                                    } else {
                                        prefs.edit().putLong("ree_screen_offer_timer", 0L).apply();
                                    }
                                } else {
                                    prefs.edit().putLong("ree_screen_offer_timer", 0L).apply();
                                }

                                if (d.has("isToShowDailyPassInRecommended")) {
                                    if (!d.isNull("isToShowDailyPassInRecommended")) {
                                        prefs.edit().putBoolean("isTo_ShowDaily_Pass_InRecommended", d.getBoolean("isToShowDailyPassInRecommended")).apply();
                                    } else {
                                        prefs.edit().putBoolean("isTo_ShowDaily_Pass_InRecommended", false).apply();
                                    }
                                } else {
                                    prefs.edit().putBoolean("isTo_ShowDaily_Pass_InRecommended", false).apply();
                                }
                                if (d.has("isToShowMoonTab")) {
                                    if (!d.isNull("isToShowMoonTab")) {
                                        prefs.edit().putBoolean(AppConstants.MOON_TAB_KEY, d.getBoolean("isToShowMoonTab")).apply();
                                    } else {
                                        prefs.edit().putBoolean(AppConstants.MOON_TAB_KEY, false).apply();
                                    }
                                } else {
                                    prefs.edit().putBoolean(AppConstants.MOON_TAB_KEY, false).apply();
                                }

                                if (d.has("isToShowMoonPhaseBanner")) {
                                    if (!d.isNull("isToShowMoonPhaseBanner")) {
                                        prefs.edit().putBoolean(AppConstants.MOON_PHASE_BANNER_KEY, d.getBoolean("isToShowMoonPhaseBanner")).apply();
                                    } else {
                                        prefs.edit().putBoolean(AppConstants.MOON_PHASE_BANNER_KEY, false).apply();
                                    }
                                } else {
                                    prefs.edit().putBoolean(AppConstants.MOON_PHASE_BANNER_KEY, false).apply();
                                }

                                // This config value overwrites the is_free_screen_from_backend
                                // value that the login reply stored.
                                if (d.has("isToShowPoScreen")) {
                                    if (!d.isNull("isToShowPoScreen")) {
                                        prefs.edit().putBoolean("is_free_screen_from_backend", d.getBoolean("isToShowPoScreen")).apply();
                                    } else {
                                        prefs.edit().putBoolean("is_free_screen_from_backend", false).apply();
                                    }
                                } else {
                                    prefs.edit().putBoolean("is_free_screen_from_backend", false).apply();
                                }


                                if (d.has("multipleCurrencyEnabled")) {
                                    if (!d.isNull("multipleCurrencyEnabled")) {
                                        prefs.edit().putBoolean("multipleCurrencyEnabled", d.getBoolean("multipleCurrencyEnabled")).apply();
                                    } else {
                                        prefs.edit().putBoolean("multipleCurrencyEnabled", false).apply();
                                    }
                                } else {
                                    prefs.edit().putBoolean("multipleCurrencyEnabled", false).apply();
                                }

                                AppSettingsParser.parse(d);
                                if (d.has("isOpenDirectLiveScreen")) {
                                    if (!d.isNull("isOpenDirectLiveScreen")) {
                                        prefs.edit().putBoolean("isOpenDirectLiveScreen", true).apply();
                                    } else {
                                        prefs.edit().putBoolean("isOpenDirectLiveScreen", true).apply();
                                    }
                                } else {
                                    prefs.edit().putBoolean("isOpenDirectLiveScreen", true).apply();
                                }

                                // Location is read again from the config data and sent to
                                // CleverTap a second time.
                                if (d.has("country")) {
                                    if (!d.isNull("country")) {
                                        country = d.getString("country");
                                    } else {
                                        country = "Not found";
                                    }
                                } else {
                                    country = "Not found";
                                }

                                if (d.has("city")) {
                                    if (!d.isNull("city")) {
                                        city = d.getString("city");
                                    } else {
                                        city = "Not found";
                                    }
                                } else {
                                    city = "Not found";
                                }

                                if (d.has("state")) {
                                    if (!d.isNull("state")) {
                                        state = d.getString("state");
                                    } else {
                                        state = "Not found";
                                    }
                                } else {
                                    state = "Not found";
                                }

                                Map<String, Object> cleverTapParams=new HashMap<>();
                                cleverTapParams.put("Identity", userId);
                                cleverTapParams.put("country", country);
                                cleverTapParams.put("city", city);
                                cleverTapParams.put("state", state);

                                cleverTap.onUserLogin(cleverTapParams);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, error -> ignoreError(error)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                params.put("id", prefs.getLong("id", -1) + "");
                params.put("app_id", AppConstants.APP_ID + "");
                params.put("business_id", AppConstants.BUSINESS_ID + "");
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
    /**
     * Subscriptions are disposed before super.onDestroy, so no live event callback reaches the
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();

    }

    /**
     * Saves the profile from userData, marks the session logged in, starts fetchAppConfig and
     * routes onward: a registered user goes to a screen picked by redirection, and a new user goes
     * to EnterUserNameNewActivity with redirection. Missing id, creationTime, email, name or
     * authToken keys throw, which skips navigation and updateHoroscopeStatus. apply() updates the
     * in-memory values at once, so fetchAppConfig already sees the new token.
     */
    private void onLoginSuccess(boolean isPoActive) {
        try {
            // The optional verified number, country code and last name are saved only when
            // present; otherwise older stored values remain.
            if (userData.has("verifiedMobile")) {
                if (!userData.isNull("verifiedMobile")) {
                    prefs.edit().putString("verified_number", userData.getString("verifiedMobile")).apply();
                }
            }
            if (userData.has("verifiedCountryCode")) {
                if (!userData.isNull("verifiedCountryCode")) {
                    prefs.edit().putString("verified_ncounty_code", userData.getString("verifiedCountryCode")).apply();
                }
            }
            if (userData.has("lastName")) {
                if (!userData.isNull("lastName")) {
                    prefs.edit().putString("user_last_name", userData.getString("lastName")).apply();
                }
            }
            // The id and token are stored before fetchAppConfig, whose URL and headers read them.
            prefs.edit().putLong("id", userData.getLong("id")).apply();
            prefs.edit().putLong("USER_CREATION_TIME", userData.getLong("creationTime")).apply();
            prefs.edit().putString("email",userData.getString("email")).apply();

            prefs.edit().putString("user_name", userData.getString("name")).apply();
            prefs.edit().putBoolean("is_other_notification_on", true).apply();
            // The token is stored with a "Bearer " prefix, and the authorised requests send it
            // unchanged as Authorization.
            prefs.edit().putString(AppConstants.AUTH_TOKEN_KEY, "Bearer " + userData.getString("authToken")).apply();
            fetchAppConfig(prefs.getLong("id",-1));

            Map<String, Object> cleverTapParams2=new HashMap<String, Object>();
            cleverTapParams2.put("Name", userData.getString("name"));
            cleverTapParams2.put("Identity", userData.getLong("id"));
            // verifiedCountryCode and verifiedMobile are optional, so a missing one reads as "" and
            // the rest of the method, including navigation, still runs.
            cleverTapParams2.put("Phone", userData.optString("verifiedCountryCode") + userData.optString("verifiedMobile"));
            cleverTap.onUserLogin(cleverTapParams2);

            // A true isForeign stores "Foreign" and false stores "Asia/Calcutta". A missing or
            // null key also stores "Foreign". The User_Region parameter of the Adjust events below
            // is derived from this value.
            if (userData.has("isForeign")) {
                if (!userData.isNull("isForeign")) {
                    if (userData.getBoolean("isForeign") == true) {
                        prefs.edit().putString("user_time_zone", "Foreign").apply();
                    } else {
                        prefs.edit().putString("user_time_zone", "Asia/Calcutta").apply();
                    }
                } else {
                    prefs.edit().putString("user_time_zone", "Foreign").apply();
                }
            } else {
                prefs.edit().putString("user_time_zone", "Foreign").apply();
            }
            if (userData.has("profile_pic")) {
                if (!userData.isNull("profile_pic")) {
                    prefs.edit().putString("user_pic", userData.getString("profile_pic")).apply();
                } else {
                    prefs.edit().putString("user_pic", "").apply();
                }
            } else {
                prefs.edit().putString("user_pic", "").apply();
            }

            // The logged-in flag is set before routing, so the next screen finds an active
            // session.
            prefs.edit().putBoolean(AppConstants.IS_LOGGED_IN_KEY, true).apply();
            // A missing isRegistered throws and leaves the user without navigation, though the
            // session is already saved.
            if (loginResponse.getBoolean("isRegistered")) {

                Utilities.logAuthEvent(NewPhoneEmailLoginActvity.this, "Login", "phonnumber");
                Utilities.logFirebaseAuthEvent(analytics, NewPhoneEmailLoginActvity.this, "Login", "phonnumber");

                HashMap<String, Object> clevertabParams = new HashMap<String, Object>();
                clevertabParams.put("Status", "success");
                clevertabParams.put("type", "phone Register");
                clevertabParams.put("User_Region", "Foreign");
                cleverTap.pushEvent("Login", clevertabParams);

                AdjustEvent adjustEvent = new AdjustEvent("dgd463");
                adjustEvent.addCallbackParameter("type", "phone Register");
                adjustEvent.addCallbackParameter("Status", "success");
                adjustEvent.addPartnerParameter("type", "phone Register");
                adjustEvent.addCallbackParameter("Status", "success");
                adjustEvent.addCallbackParameter("id", prefs.getLong("id", -1) + "");
                if (prefs.getString("user_time_zone", "Asia/Calcutta").equalsIgnoreCase("Foreign")) {
                    adjustEvent.addCallbackParameter("User_Region", "Foreign");
                } else {
                    adjustEvent.addCallbackParameter("User_Region", "India");
                }
                Adjust.trackEvent(adjustEvent);
                // Redirection code 1, and any value without its own branch, opens
                // ChatAstrologerlistActivity with fromPo. Code 3 adds the call extra and code 5
                // passes isToShowPip. These branches clear the task and finish this screen. Code 2
                // fetches the event list and joins an ongoing event while this screen stays open.
                if (redirection == 0) {
                } else if (redirection == 1) {
                    cleverTap.pushEvent("launch_chat");
                    cleverTap.pushEvent("Bottom_nav_chat");
                    Intent chatIntent = new Intent(NewPhoneEmailLoginActvity.this, ChatAstrologerlistActivity.class);
                    chatIntent.putExtra("fromPo", true);
                    // NEW_TASK with CLEAR_TASK removes the login screens from the back stack, so
                    // Back does not return here.
                    chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(chatIntent);
                    finish();
                } else if (redirection == 2) {
                    cleverTap.pushEvent("launch_live");
                    fetchPoojaEvents();
                } else if (redirection == 3) {
                    cleverTap.pushEvent("launch_call");
                    Intent chatIntent = new Intent(NewPhoneEmailLoginActvity.this, ChatAstrologerlistActivity.class);
                    chatIntent.putExtra("fromhome", AppConstants.FROM_HOME_CALL);
                    chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    chatIntent.putExtra("fromPo", true);
                    startActivity(chatIntent);
                    finish();
                } else if (redirection == 5) {
                    Intent chatIntent = new Intent(NewPhoneEmailLoginActvity.this, ChatAstrologerlistActivity.class);
                    chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    cleverTap.pushEvent("launch_PIP");
                    chatIntent.putExtra("isToShowPip", isToShowPip);
                    startActivity(chatIntent);
                    finish();
                } else {
                    cleverTap.pushEvent("launch_chat");
                    Intent chatIntent = new Intent(NewPhoneEmailLoginActvity.this, ChatAstrologerlistActivity.class);
                    chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    chatIntent.putExtra("fromPo", true);
                    startActivity(chatIntent);
                    finish();
                }
            } else {
                // A new user: sign-up events are sent, and the referral event is sent only when a
                // referral was recorded earlier.
                if (AppConstants.SIGN_UP_EVENT_ENABLED) {
                    postSignUpEvent();
                }
                Utilities.logAuthEvent(NewPhoneEmailLoginActvity.this, "Sign_up", "phonnumber");
                Utilities.logFirebaseAuthEvent(analytics, NewPhoneEmailLoginActvity.this, "Login", "phonnumber");
                // is_registered is reset to false and set to true only after the referral event
                // has been sent.
                prefs.edit().putBoolean("is_registered", false).apply();
                if (prefs.getBoolean("is_referral_by_anyone", false)) {
                    AdjustEvent adjustEvent = new AdjustEvent("nd95ye");
                    adjustEvent.addCallbackParameter("reference_id", prefs.getString("stored_reference_id", ""));
                    adjustEvent.addCallbackParameter("userId", String.valueOf(userId));
                    adjustEvent.addCallbackParameter("type", "phone Register");
                    adjustEvent.addCallbackParameter("id", prefs.getLong("id", -1) + "");
                    Adjust.trackEvent(adjustEvent);
                    prefs.edit().putBoolean("is_registered", true).apply();
                }

                HashMap<String, Object> clevertabParams = new HashMap<String, Object>();
                clevertabParams.put("Status", "success");
                clevertabParams.put("type", "phone Register");
                clevertabParams.put("User_Region", "Foreign");
                cleverTap.pushEvent("Sign_up", clevertabParams);

                HashMap<String, Object> cleverTagObject = new HashMap<String, Object>();
                cleverTagObject.put("source", "OTP");
                cleverTap.pushEvent("sign_up_new", cleverTagObject);
                Utilities.logEvent(NewPhoneEmailLoginActvity.this, "sign_up_new");

                AdjustEvent adjustEvent = new AdjustEvent("9ekfgk");
                adjustEvent.addCallbackParameter("type", "Truecaller Register");
                adjustEvent.addCallbackParameter("Status", "success");
                adjustEvent.addCallbackParameter("id",
                        prefs.getLong("id", -1) + "");
                adjustEvent.addPartnerParameter("type", "Truecaller Register");
                adjustEvent.addPartnerParameter("Status", "success");
                adjustEvent.addPartnerParameter("id",
                        prefs.getLong("id", -1) + "");
                if (prefs.getString("user_time_zone",
                        "Asia/Calcutta").equalsIgnoreCase("Foreign")) {
                    adjustEvent.addCallbackParameter("User_Region", "Foreign");
                    adjustEvent.addPartnerParameter("User_Region", "Foreign");
                } else {
                    adjustEvent.addCallbackParameter("User_Region", "India");
                    adjustEvent.addPartnerParameter("User_Region", "India");
                }
                Adjust.trackEvent(adjustEvent);
                // The name screen receives redirection so it can route the same way once the
                // profile is finished.
                Intent i = new Intent(NewPhoneEmailLoginActvity.this, EnterUserNameNewActivity.class);
                i.putExtra("redirection", redirection);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
            // Runs for both branches, because startActivity and finish do not end this method.
            updateHoroscopeStatus();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }




    /**
     * Dismisses the loader and reads the login reply. If isOtpRequired is true, the returned token
     * goes to checkAndSendOtp. If it is false, the user is already verified: profile flags are
     * parsed, CleverTap gets the login, and fetchOfferForUser leads to onLoginSuccess. A missing
     * or null isOtpRequired stops here, and a non-success status shows its reason in a dialog.
     */
    private void handleLoginResponse(String response) {
        LoaderDialogHelper.dismissLoader();
        try {
            loginResponse = new JSONObject(response);
            if (loginResponse.getString("status").equalsIgnoreCase("success")) {
                if (loginResponse.has("isOtpRequired")) {
                    if (!loginResponse.isNull("isOtpRequired")) {
                        if (loginResponse.getBoolean("isOtpRequired")) {
                            // The server token from this reply travels through checkAndSendOtp
                            // into the OTP screen's intent.
                            checkAndSendOtp(loginResponse.getString("token"));
                        } else {
                            if (loginResponse.has("redirectionV2")) {
                                if (!loginResponse.isNull("redirectionV2")) {
                                    redirection = loginResponse.getInt("redirectionV2");
                                } else redirection = 1;
                            } else redirection = 1;
                            if (loginResponse.has("isToShowPip")) {
                                if (!loginResponse.isNull("isToShowPip")) {
                                    isToShowPip = loginResponse.getBoolean("isToShowPip");
                                } else isToShowPip = false;
                            } else isToShowPip = false;
                            if (loginResponse.has("liveEvent")) {
                                if (!loginResponse.isNull("liveEvent")) {
                                    prefs.edit()
                                            .putInt("show_live_event_list_screen",
                                                    loginResponse.getInt("liveEvent")
                                            )
                                            .apply();
                                } else {
                                    prefs.edit()
                                            .putInt("show_live_event_list_screen", 1)
                                            .apply();
                                }
                            } else {
                                prefs.edit()
                                        .putInt("show_live_event_list_screen", 1)
                                        .apply();
                            }
                            // A missing "data" or "id" throws and ends in the catch, so no offer
                            // request and no onLoginSuccess follow.
                            userData = new JSONObject(loginResponse.getString("data"));
                            userId = userData.getLong("id");



                            if (loginResponse.has("country")) {
                                if (!loginResponse.isNull("country")) {
                                    country = loginResponse.getString("country");
                                } else {
                                    country = "Not found";
                                }
                            } else {
                                country = "Not found";
                            }

                            if (loginResponse.has("city")) {
                                if (!loginResponse.isNull("city")) {
                                    city = loginResponse.getString("city");
                                } else {
                                    city = "Not found";
                                }
                            } else {
                                city = "Not found";
                            }

                            if (loginResponse.has("state")) {
                                if (!loginResponse.isNull("state")) {
                                    state = loginResponse.getString("state");
                                } else {
                                    state = "Not found";
                                }
                            } else {
                                state = "Not found";
                            }

                            Map<String, Object> cleverTapParams=new HashMap<>();
                            cleverTapParams.put("Identity", userId);
                            cleverTapParams.put("country", country);
                            cleverTapParams.put("city", city);
                            cleverTapParams.put("state", state);

                            cleverTap.onUserLogin(cleverTapParams);


                            if (userData.has("isToShowMembership")) {
                                if (!userData.isNull("isToShowMembership")) {
                                    prefs.edit().putBoolean("is_show_membership", userData.getBoolean("isToShowMembership")).apply();
                                } else {
                                    prefs.edit().putBoolean("is_show_membership", false).apply();
                                }
                            } else {
                                prefs.edit().putBoolean("is_show_membership", false).apply();
                            }

                            if (userData.has("isToShowLoyalClubMembership")) {
                                if (!userData.isNull("isToShowLoyalClubMembership")) {
                                    prefs.edit().putBoolean("isToShowLoyalClubMembership", userData.getBoolean("isToShowLoyalClubMembership")).apply();
                                } else {
                                    prefs.edit().putBoolean("isToShowLoyalClubMembership", false).apply();
                                }
                            } else {
                                prefs.edit().putBoolean("isToShowLoyalClubMembership", false).apply();
                            }

                            if (userData.has("isToShowDailyPassMembership")) {
                                if (!userData.isNull("isToShowDailyPassMembership")) {
                                    prefs.edit().putBoolean("isToShowDailyPassMembership", userData.getBoolean("isToShowDailyPassMembership")).apply();
                                } else {
                                    prefs.edit().putBoolean("isToShowDailyPassMembership", false).apply();
                                }
                            } else {
                                prefs.edit().putBoolean("isToShowDailyPassMembership", false).apply();
                            }

                            if (userData.has("isToShowBuyNowLoyalClub")) {
                                if (!userData.isNull("isToShowBuyNowLoyalClub")) {
                                    prefs.edit().putBoolean("isToShowBuyNowLoyalClub", userData.getBoolean("isToShowBuyNowLoyalClub")).apply();
                                } else {
                                    prefs.edit().putBoolean("isToShowBuyNowLoyalClub", false).apply();
                                }
                            } else {
                                prefs.edit().putBoolean("isToShowBuyNowLoyalClub", false).apply();
                            }
                            if (userData.has("isToShowBuyNowDailyPass")) {
                                if (!userData.isNull("isToShowBuyNowDailyPass")) {
                                    prefs.edit().putBoolean("isToShowBuyNowDailyPass", userData.getBoolean("isToShowBuyNowDailyPass")).apply();
                                } else {
                                    prefs.edit().putBoolean("isToShowBuyNowDailyPass", false).apply();
                                }
                            } else {
                                prefs.edit().putBoolean("isToShowBuyNowDailyPass", false).apply();
                            }
                            if (userData.has("timeSinceRegistration")) {
                                if (!userData.isNull("timeSinceRegistration")) {
                                    prefs.edit().putLong("ree_screen_offer_timer", userData.getLong("timeSinceRegistration")).apply();
                                } else {
                                    prefs.edit().putLong("ree_screen_offer_timer", 0L).apply();
                                }
                            } else {
                                prefs.edit().putLong("ree_screen_offer_timer", 0L).apply();
                            }

                            if (userData.has("recentWalletActivity")) {
                                if (!userData.isNull("recentWalletActivity")) {
                                    hasRecentWalletActivity = userData.getBoolean("recentWalletActivity");
                                } else hasRecentWalletActivity = true;
                            } else hasRecentWalletActivity = true;
                            // Here isToShowPoScreen is read from the top-level reply, not from the
                            // user data object as in verifyOtpWithServer.
                            if (loginResponse.has("isToShowPoScreen")) {
                                if (!loginResponse.isNull("isToShowPoScreen")) {
                                    prefs.edit().putBoolean("is_free_screen_from_backend",
                                            loginResponse.getBoolean("isToShowPoScreen")).apply();
                                } else {
                                    prefs.edit().putBoolean("is_free_screen_from_backend",
                                            false).apply();
                                }
                            } else {
                                prefs.edit().putBoolean("is_free_screen_from_backend",
                                        false).apply();
                            }

                            // From here onLoginSuccess runs once the offer reply or error arrives.
                            fetchOfferForUser(userId);
                            HashMap<String, Object> userLoginObject = new HashMap<String, Object>();
                            userLoginObject.put("type", "Phone_login");
                            cleverTap.pushEvent("user_login_type", userLoginObject);
                            Utilities.logLoginTypeEvent(analytics, "Phone_login", "user_login_type");

                            AdjustEvent adjustEvent = new AdjustEvent("fwak7n");
                            adjustEvent.addCallbackParameter("type", "Phone_login");
                            adjustEvent.addCallbackParameter("id", prefs.getLong("id", -1) + "");
                            Adjust.trackEvent(adjustEvent);

                            triggerDeviceInfo();
                        }
                    }
                }

            } else
                showErrorDialog(loginResponse.getString("reason"));
        } catch (JSONException e1) {
            e1.printStackTrace();
            LoaderDialogHelper.dismissLoader();
        }
    }

    /**
     * The completion listener is bound to this activity, so Play services removes it when the
     * activity stops.
     */
    private void signInWithCredential(PhoneAuthCredential credential) {
        try {
            firebaseAuth.signInWithCredential(credential)
                    .addOnCompleteListener(this, task -> onSignInComplete(task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success a fresh ID token is requested and passed on with the uid. On failure the
     * exception message is shown in a toast, and no server call is made.
     */
    private void onSignInComplete(Task task) {
        if (task.isSuccessful()) {
            AuthResult result = (AuthResult) task.getResult();
            FirebaseUser user = result.getUser();
            Utilities.log((user != null) ? user.toString() : null);

            final String uuid_val = user.getUid();

            user.getIdToken(true)
                    .addOnCompleteListener(task1 -> onUserTokenTask(uuid_val, task1));
        } else {
            boolean isInvalidCode = task.getException() instanceof com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
            if (task.getException() != null) {
                Toast.makeText(NewPhoneEmailLoginActvity.this, task.getException().getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sends the new token and uid to verifyOtpWithServer. A failed token task ends the flow
     * silently, with no message.
     */
    private void onUserTokenTask(String uuid, Task task) {
        if (task.isSuccessful()) {
            GetTokenResult tokenResult = (GetTokenResult) task.getResult();
            String firebaseToken = tokenResult.getToken();

            verifyOtpWithServer(firebaseToken, uuid);
        }
    }

    /**
     * Same step for the Firebase UI result of request 9002: the token and uid go to
     * verifyOtpWithServer, and a failure does nothing.
     */
    private void onFirebaseTokenTask(String uuid, Task task) {
        if (task.isSuccessful()) {
            GetTokenResult tokenResult = (GetTokenResult) task.getResult();
            String firebaseToken = tokenResult.getToken();

            verifyOtpWithServer(firebaseToken, uuid);
        }
    }

    /**
     * Runs the LOGIN action on the new client. A token continues the login with it, and a failure
     * continues with "", which loginWithCaptcha turns into a random UUID, so a reCAPTCHA failure
     * does not block login.
     */
    private void onRecaptchaClient(RecaptchaTasksClient client) {
        recaptchaClient = client;
        client.executeTask(RecaptchaAction.LOGIN)
                .addOnSuccessListener(this, token -> onRecaptchaToken(token))
                .addOnFailureListener(error -> onRecaptchaError(error));
    }

    private void onRecaptchaToken(String token) {
        loginWithCaptcha(mobile, countryCode, token);
    }

    private void onRecaptchaError(Exception e) {
        loginWithCaptcha(mobile, countryCode, "");
    }

    /**
     * The tasks client could not be created; the login goes ahead with an empty token, as in
     * onRecaptchaError.
     */
    private void onTasksClientError(Exception e) {
        loginWithCaptcha(mobile, countryCode, "");
    }

    /**
     * Shows the loader, which handleLoginResponse or showErrorAndDismiss later clears. The
     * foreign_user_registration_n flag, true when never stored, decides whether a reCAPTCHA token
     * is obtained first. When it is false, the login request goes out at once with an empty token.
     */
    private void startPhoneVerification() {
        LoaderDialogHelper.showLoader(NewPhoneEmailLoginActvity.this, getResources().getString(R.string.please_wait));

        if (prefs.getBoolean("foreign_user_registration_n", true)) {
            Recaptcha.getTasksClient(getApplication(), AppConstants.RECAPTCHA_SITE_KEY)
                    .addOnSuccessListener(
                            this,
                            client -> onRecaptchaClient(client)
                    )
                    .addOnFailureListener(
                            error -> onTasksClientError(error)
                    );
        } else {
            loginWithCaptcha(
                    mobile,
                    countryCode,
                    ""
            );
        }
    }

    /**
     * Asks Play services to list the device's phone numbers. The chosen entry arrives in
     * onActivityResult under hintRequestCode. A failure to start the picker is only logged, and
     * the user can still type the number.
     */
    private void triggerPhoneHintRequest() {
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
     * Shows a network error through the shared helper, using the application context.
     */
    private void showVolleyError(VolleyError error) {
        Utilities.showVolleyError(getApplicationContext(), error);
    }

    /**
     * Used where a loader may be showing, so a network error both reports and clears it.
     */
    private void showErrorAndDismiss(VolleyError error) {
        Utilities.showVolleyError(getApplicationContext(), error);
        LoaderDialogHelper.dismissLoader();
    }

    /**
     * Clears the loader without telling the user about the error.
     */
    private void dismissLoadingOnError(VolleyError error) {
        LoaderDialogHelper.dismissLoader();
    }

    /**
     * Reports OS release, app version, user id, manufacturer, model, device id, screen size as
     * "widthxheight" (for example "1080x2400") and density. The reply is ignored, and errors go to
     * showVolleyError.
     */
    private void triggerDeviceInfo() {
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        String url = "";
        try {
            url = AppConstants.DEVICE_INFO_URL + "?" +
                    "androidVersion=" + URLEncoder.encode(android.os.Build.VERSION.RELEASE, "UTF-8") +
                    "&appVersion=" + URLEncoder.encode(appVersion, "UTF-8") +
                    "&userId=" + URLEncoder.encode(userId + "", "UTF-8") +
                    "&manufacturer=" + URLEncoder.encode(android.os.Build.MANUFACTURER, "UTF-8") +
                    "&appId=" + URLEncoder.encode("" + 1, "UTF-8") +
                    "&deviceId=" + URLEncoder.encode(deviceId + "", "UTF-8") +
                    "&screenSize=" + URLEncoder.encode(screenWidth + "x" + screenHeight, "UTF-8") +
                    "&screenDensity=" + URLEncoder.encode(densityDpi+"", "UTF-8") +
                    "&device=" + URLEncoder.encode(android.os.Build.MODEL, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringRequest strReq = new StringRequest(Request.Method.POST, url,
                response -> {
                }, error -> showVolleyError(error)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                params.put("id", prefs.getLong("id", -1) + "");
                params.put("app_id", AppConstants.APP_ID + "");
                params.put("business_id", AppConstants.BUSINESS_ID + "");
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }

        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000, // Max timeout for this request
                0, // 0 means no retry
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Every outcome calls onLoginSuccess once. Success passes the isPo flag from the reply, which
     * is false when missing or null and also saved as is_po_on. A non-success status passes false,
     * and a parse or network failure passes the current isPo field. offerFailed is set only after
     * onLoginSuccess returns.
     */
    private void fetchOfferForUser(long id) {
        String url = "";
        try {
            url = AppConstants.OFFER_URL + "?" +
                    "userId=" + URLEncoder.encode(id + "", "UTF-8") +
                    "&appId=" + URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8") +
                    "&timezone=" + URLEncoder.encode("" + prefs.getString("user_time_zone", ""), "UTF-8") +
                    "&businessId=" + URLEncoder.encode("" + AppConstants.BUSINESS_ID, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        new StringBuilder().append("offerFree").append(response);
                        try {
                            JSONObject jo = new JSONObject(response);
                            if (jo.getString("status").equalsIgnoreCase("success")) {
                                offerData = new JSONObject(jo.getString("data"));

                                if (offerData.has("isPo")) {
                                    if (!offerData.isNull("isPo")) {
                                        isPo = offerData.getBoolean("isPo");
                                        prefs.edit().putBoolean("is_po_on", offerData.getBoolean("isPo")).apply();
                                    } else {
                                        isPo = false;
                                        prefs.edit().putBoolean("is_po_on", false).apply();
                                    }
                                } else {
                                    isPo = false;
                                    prefs.edit().putBoolean("is_po_on", false).apply();
                                }
                                onLoginSuccess(isPo);
                                offerFailed = false;
                            } else {
                                onLoginSuccess(false);
                                offerFailed = true;
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            onLoginSuccess(isPo);
                            offerFailed = true;

                        }
                    }
                }, error -> onOfferFetchError(error)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                params.put("id", prefs.getLong("id", -1) + "");
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000, // Max timeout for this request
                0, // 0 means no retry
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * A network error still finishes the login, using the isPo value known so far.
     */
    private void onOfferFetchError(VolleyError error) {
        onLoginSuccess(isPo);
        offerFailed = true;
    }

    /**
     * Loads the offer for the stored userId, which is -1 when there is none, on each resume. It
     * updates only offerData, which onSkipClicked forwards, and errors go to ignoreOfferDataError.
     */
    private void fetchOfferData() {
        String url = "";
        try {
            url = AppConstants.OFFER_URL + "?" +
                    "userId=" + URLEncoder.encode(userId + "", "UTF-8") +
                    "&appId=" + URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8") +
                    "&timezone=" + URLEncoder.encode("" + prefs.getString("user_time_zone", ""), "UTF-8") +
                    "&businessId=" + URLEncoder.encode("" + AppConstants.BUSINESS_ID, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        new StringBuilder().append("offerFree").append(response);
                        try {
                            JSONObject jo = new JSONObject(response);
                            offerData = new JSONObject(jo.getString("data"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }, error -> ignoreOfferDataError(error)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                params.put("id", prefs.getLong("id", -1) + "");
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000, // Max timeout for this request
                0, // 0 means no retry
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Posts a sign-up event whose JSON body has a token made by encrypting the device id with
     * AesGcmEncryptor. Unlike the other requests here it allows one retry. On success it sends a
     * CleverTap event, and errors are dropped.
     */
    private void postSignUpEvent() {
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        AesGcmEncryptor am = new AesGcmEncryptor();
        String url =
                AppConstants.SIGN_UP_EVENT_URL +
                        "?userId=" + prefs.getLong("id", -1) +
                        "&deviceId=" + deviceId +
                        "&source=" + "AT_TAMIL" +
                        "&appPage=" + "SIGN_UP" +
                        "&version=" + appVersion;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token",
                    am.encrypt(deviceId));
            am.encrypt(deviceId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        response.toString();
                        try {
                            if (response.getString("status").equalsIgnoreCase("success")) {
                                HashMap<String, Object> cleverTagObject = new HashMap<>();
                                cleverTagObject.put("from", "SIGN_UP");
                                cleverTap.pushEvent("AT_TAMIL", cleverTagObject);

                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000, // Max timeout for this request
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);

    }

    /**
     * Reads one numeric config value into noPoUserValue. A non-success status, a parse error or a
     * network error leaves it at 1.
     */
    private void fetchNoPoUserFlag() {
        String url = "";
        try {
            url = AppConstants.CONFIG_VALUE_URL + "?" +
                    "id=" + URLEncoder.encode("297", "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        new StringBuilder().append("noPoUserAPI =").append(response);
                        try {
                            JSONObject jo = new JSONObject(response);
                            if (jo.getString("status").equalsIgnoreCase("success")) {
                                noPoUserValue = jo.getInt("value");
                            } else {
                                noPoUserValue = 1;
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            noPoUserValue = 1;

                        }
                    }
                }, error -> onNoPoError(error)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000, // Max timeout for this request
                0, // 0 means no retry
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    private void onNoPoError(VolleyError error) {
        noPoUserValue = 1;
    }

    /**
     * Static so the dialog's click lambda holds only the dialog it closes.
     */
    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Stores 2 for the live event screen setting and opens UserManualLoginActivity without a
     * transition animation. offerData is forwarded only when it exists and the last user offer
     * fetch did not fail. This screen is then finished.
     */
    private void onSkipClicked(View view) {
        prefs.edit().putInt("show_live_event_list_screen", 2).apply();
        CleverTapAPI.getDefaultInstance(getApplicationContext());
        Intent i = new Intent(NewPhoneEmailLoginActvity.this, UserManualLoginActivity.class);
        if (!offerFailed) {
            if (offerData != null) {
                i.putExtra("data", offerData.toString());
                i.putExtra("offerObject", true);
            }
        }
        startActivity(i);
        overridePendingTransition(0, 0);
        finish();
    }

    private void ignoreError(VolleyError error) {
    }

    private void ignoreOfferError(VolleyError error) {
    }

    private void ignoreOfferDataError(VolleyError error) {
    }

    private void onOtherUserError(VolleyError error) {
        otherUserValue = 1;
    }

    /**
     * Reads a second numeric config value into otherUserValue, falling back to 1 on a non-success
     * status, a parse error or a network error.
     */
    private void fetchOtherUserFlag() {
        String url = "";
        try {
            url = AppConstants.CONFIG_VALUE_URL + "?" +
                    "id=" + URLEncoder.encode("296", "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jo = new JSONObject(response);
                            if (jo.getString("status").equalsIgnoreCase("success")) {
                                otherUserValue = jo.getInt("value");
                            } else {
                                otherUserValue = 1;
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            otherUserValue = 1;

                        }
                    }
                }, error -> onOtherUserError(error)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000, // Max timeout for this request
                0, // 0 means no retry
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    private void ignoreTypeError(VolleyError error) {
    }

    /**
     * Posts the stored sun sign with isActive=true for the stored user and sets
     * is_horoscope_avalble on success. Success and error both dismiss the loader.
     */
    private void updateHoroscopeStatus() {
        String url = AppConstants.HOROSCOPE_STATUS_URL + "?" +
                "userId=" + prefs.getLong("id", -1) +
                "&sunSign=" + prefs.getString("sign", "") +
                "&isActive=" + true;
        Utilities.logDebug("url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoaderDialogHelper.dismissLoader();
                        try {
                            JSONObject jo = new JSONObject(response);
                            if (jo.getString("status").equalsIgnoreCase("success")) {
                                prefs.edit().putBoolean("is_horoscope_avalble", true).apply();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();

                        }
                    }
                }, error -> dismissLoadingOnError(error)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                params.put("id", prefs.getLong("id", -1) + "");
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000, // Max timeout for this request
                0, // 0 means no retry
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

}
