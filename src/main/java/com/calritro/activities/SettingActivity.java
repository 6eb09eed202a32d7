/*
 * Settings screen for a signed-in user. It reads the user id, time zone, language and currency
 * flags from the "userdetail" preferences, then wires each card, toggle and spinner to Volley
 * string requests, Retrofit calls or RxJava observables that read or change the matching server
 * setting. Most responses write the result back into the same preferences and repaint a toggle
 * icon or card visibility, so later screens and the next launch see the new value. Logout, account
 * deletion, domain change, night mode and several language changes all rewrite or clear the
 * preferences and then relaunch the app at SplashActivity, ending the process. State shared
 * between methods lives in fields: the toggle booleans that mirror server state, the subscription
 * and auto-pay values filled by fetches, and the CompositeDisposable that onDestroy clears.
 */
package com.calritro.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.facebook.accountkit.AccountKit;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.controller.DividerItemDecoration;
import com.calritro.domain.model.AutoMandateModel;
import com.calritro.domain.model.RecurringModel;
import com.calritro.featureTarotReading.SubscriptionRequestBodyForSettings;
import com.calritro.models.IntakePermissions.IntakePermissons;
import com.calritro.models.BlockedUser;
import com.calritro.models.CurrencyInfo;
import com.calritro.models.Preference;
import com.calritro.utils.Utilities;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.AppConstants;
import com.calritro.utils.AppConstantsFunctions;
import com.calritro.utils.DomainConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import product.ProductType;
import notifications.NotificationDatabase;
import adapters.product.CurrencyAdapter;
import adapters.product.LanguageAdapter;
import adapters.product.NotificationSettingsAdapter;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Acts as its own spinner item listener for the language spinner and as the click listener for
 * most cards. The onClick method tells those cards apart by view id.
 */
public class SettingActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private ImageView horoscopeToggle;
    /**
     * Mirrors the "is_other_notification_on" preference, which defaults to true. The toggle flips
     * it locally and sends nothing to the server.
     */
    private boolean otherNotificationOn = false;
    /**
     * Mirrors "is_horoscope_avalble", default false. It changes only after updateHoroscopeSetting
     * receives a success status, so a failed request leaves the toggle as it was.
     */
    private boolean horoscopeAvailable = false;
    private RelativeLayout changeDomainLayout;
    private TextView domainUrlTv1, domainUrlTv2, domainUrlTv3, domainUrlTv4, domainUrlTv5, domainUrlTv6, domainUrlTv7, domainUrlTv8;
    /**
     * Both start with local defaults (name shown, no review) until handleVisibilityResponse
     * overwrites them from the server. They are boxed, but only ever assigned non-null values.
     */
    private Boolean nameVisible = true, reviewDone = false;
    private ImageView nameVisibleToggle;
    private ImageView nightModeToggle;
    Spinner languageSpinner;
    /**
     * Filled in onCreate before initViews. Index 0 holds the placeholder prompt, index 1 "English"
     * and index 2 "Deutsch". initViews reads index 2 when the saved language is "de".
     */
    private List<String> languageOptions = new ArrayList<>();
    RecyclerView languageRecyclerView;
    private CardView saveButtonCard, devUrlsCard, nightModeCard, managePrivacyCard, privacyCard, blockTeldetraCard;
    CardView deleteAccountCard, logoutCard, logoutOtherDevicesCard, oneTouchRechargeCard;
    LanguageAdapter languageAdapter;
    TextView editLanguageButton;
    TextView noLanguageTv;
    /**
     * Backing list shared with languageAdapter. loadLanguages clears and refills it on every
     * resume, so it never holds two copies of the server list.
     */
    private ArrayList languageItems = new ArrayList();
    private SharedPreferences prefs;
    /**
     * The four request values stay null until submitIntakePermissions copies the matching allowed
     * flag into each one. accessPermissionGiven stays null until fetchIntakePermissions receives
     * it, and showIntakeFormPopup only paints saved toggle states when it is true.
     */
    private Boolean accessPermissionGiven, chatVisibilityRequest, imageDownloadRequest, callRecordingRequest, snipRequest;
    /**
     * Working copy of the intake permissions. The popup toggles flip these, server values
     * overwrite them, and submitIntakePermissions reads them. Each defaults to allowed.
     */
    private Boolean chatVisibilityAllowed = true, imageDownloadAllowed = true, callRecordingAllowed = true, snipAllowed = true;
    private RecyclerView notificationRecyclerView;
    private NotificationSettingsAdapter notificationAdapter;
    /**
     * Lets onItemSelected skip the first non-zero spinner callback, which comes from the
     * setSelection call in initViews and not from a user choice.
     */
    boolean languageSelectionInitialized = false;
    /**
     * Wallet amount fetched just before the delete-account dialog. It stays 0 if that fetch fails
     * or returns no "amount".
     */
    double userBalance = 0;

    private CardView notificationsCard;
    private CardView privacy2Card;
    private CardView currencyCard;
    private Spinner currencySpinner;
    /**
     * Raw list of CurrencyInfo items that loadCurrencies appends to and hands to the spinner
     * adapter. onCreate calls loadCurrencies only once, so the list is filled once.
     */
    private List currencyList;
    /**
     * Its deleteAll is run when the user confirms account deletion.
     */
    private NotificationDatabase accountDeleter;

    /**
     * Retrofit call for the blocked list. It is kept as a field and assigned each time
     * fetchBlockedAstrologers runs.
     */
    private Call blockedAstrologersCall;

    private CleverTapAPI cleverTapApi;
    private FirebaseAnalytics firebaseAnalytics;

    // Reached by LogoutClickListener and LogoutRunnable, which live beside this class.
    static void callLogoutOtherDevicesSilently(SettingActivity activity) { activity.sendLogoutOtherDevicesSilently(); }
    static SharedPreferences getPrefs(SettingActivity activity) { return activity.prefs; }
    static FirebaseAnalytics getFirebaseAnalytics(SettingActivity activity) { return activity.firebaseAnalytics; }
    private CardView autoPayCard;

    /**
     * Recreated on every showIntakeFormPopup call, so each opening binds fresh toggle views.
     */
    public BottomSheetDialog intakeFormBottomSheet;
    /**
     * These toggles stay null until the intake popup is first inflated. submitIntakePermissions
     * checks each one for null before reading its flag.
     */
    ImageView imageDownloadToggle, snipToggle, callRecordingToggle;
    ImageView chatVisibilityToggle;
    private ImageView otherNotificationToggle;

    CardView dailyReadingCard;
    TextView dailyReadingTitle;
    TextView dailyReadingDescription;
    ImageView dailyReadingIcon;

    private ArrayList notificationItems = new ArrayList();
    /**
     * Taken from the top-level "isAutoDebit" field of the auto-debit status response. It only
     * decides whether the one-touch recharge card shows.
     */
    boolean autoDebitEnabled = false;
    private TextView autoPayDescriptionTv;
    private Context activityContext;
    private ImageView autoPayToggle;
    /**
     * Kept raw and cast to the concrete model type at subscribe time. Each new fetch or submit
     * replaces the stored reference.
     */
    private Observable intakePermissionsObservable, autoDebitObservable;
    private RelativeLayout autoPayLayout;
    private CardView termsCard;
    private TextView languageTv;

    /**
     * Each service comes from its own Retrofit instance in ApiEndPointInterface. Subscription
     * details go through subscriptionApiService, the daily-reading switch through
     * toggleSubscriptionApiService, and intake, auto-debit and blocked-list calls through
     * apiService.
     */
    private ApiEndPointInterface subscriptionApiService;
    private ApiEndPointInterface secondaryApiService;
    private ApiEndPointInterface apiService;
    private ApiEndPointInterface tertiaryApiService;
    private ApiEndPointInterface toggleSubscriptionApiService;
    private TextView domainTv;

    /**
     * Read once in onCreate with -1 meaning no stored login. Requests mostly read "id" from prefs
     * again at call time rather than using this copy.
     */
    private Long userId;
    private String userTimeZone;
    private boolean multipleCurrencyEnabled;
    /**
     * Last CurrencyInfo the user picked in the currency spinner, passed on to updateCurrency.
     */
    private CurrencyInfo selectedCurrency = null;
    /**
     * Device id sent with the blocked-list request. It stays empty when Settings.Secure lookup
     * throws.
     */
    private String androidId = "";
    /**
     * Set just before loadCurrencies installs the spinner adapter. The spinner listener consumes
     * and clears it, so restoring the saved currency does not post an update.
     */
    private boolean currencyLoading = false;
    /**
     * Text of the checked radio button in the domain dialog. The exact value "Custom Domain" sends
     * the user to the custom-domain form instead of switching right away.
     */
    private String selectedDomain = "";
    /**
     * Either "ENGLISH" or "DEUTSCH", set while the language dialog is open and read by
     * confirmLanguageSelection.
     */
    private String selectedLanguage = "ENGLISH";
    /**
     * Holds every RxJava subscription started here so that onDestroy can dispose them all at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Title and message for the confirm dialog shown before the daily-reading subscription is
     * switched off. They stay empty until fetchSubscriptionDetails reads
     * disableSubscriptionAlertConfig.
     */
    String disableAlertTitle = "";
    String disableAlertMessage = "";
    /**
     * Current daily-reading state from the payment instrument. toggleSubscription sends its
     * inverse, and the icon click uses it to decide whether to confirm first.
     */
    boolean subscriptionActive = false;
    String paymentInstrumentType = "";
    /**
     * Payment instrument id from the subscription details, sent by toggleSubscription. It is -1
     * until that fetch succeeds, and optInt turns a missing id into 0.
     */
    int paymentInstrumentId = -1;

    /**
     * Request code for the wallet checkout started when the recurring mandate has expired.
     */
    private static final int REQUEST_CODE_WALLET_RECHARGE = 2;
    /**
     * Mirrors the server's isAutoPayment flag. onClick reads it to choose whether the next mandate
     * update turns auto-debit on or off.
     */
    private boolean autoPaymentEnabled = false;
    /**
     * Recurring payment state from the auto-debit education response. "EXPIRED" sends the toggle
     * to wallet checkout, and "DISABLED" hides the auto-pay card. An empty server value keeps the
     * previous one.
     */
    private String recurringPaymentsStatus = "";
    /**
     * Recharge amount from the auto-debit response, widened to a double when passed to wallet
     * checkout. The discount values beside it are passed to the same intent.
     */
    int rechargeAmount = 0;
    boolean discountAvailable = false;
    private int discountPercent = 0;

    /**
     * Tracks whether the auto-pay description is expanded, toggled each time the auto-pay row is
     * tapped.
     */
    private boolean autoPayDescriptionExpanded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Calls the base class first so BaseActivity setup runs before any views or preferences
        // are touched.
        super.onCreate(savedInstanceState);
        // Must come before initViews and every findViewById below, or the lookups would return
        // null.
        setContentView(R.layout.setting_layout);
        activityContext = this;
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        cleverTapApi = CleverTapAPI.getDefaultInstance(this);
        // These options must exist before initViews, which builds the spinner adapter from them
        // and reads index 2 for a saved "de".
        languageOptions.add(getResources().getString(R.string.select_language));
        languageOptions.add("English");
        languageOptions.add("Deutsch");

        // Preferences are opened before initViews because initViews reads login state,
        // notification flags, night mode and language from them.
        prefs = getSharedPreferences("userdetail", MODE_PRIVATE);
        // A value of -1 marks a user with no stored login and is checked again further down.
        userId = prefs.getLong("id", -1);
        userTimeZone = prefs.getString("user_time_zone", "");
        multipleCurrencyEnabled = prefs.getBoolean("multipleCurrencyEnabled",false);
        // Each service is created before initViews and the fetches below, since click handlers and
        // callbacks call them.
        apiService = ApiEndPointInterface.MAIN_RETROFIT.create(ApiEndPointInterface.class);
        subscriptionApiService = ApiEndPointInterface.SUBSCRIPTION_RETROFIT.create(ApiEndPointInterface.class);
        secondaryApiService = ApiEndPointInterface.SECONDARY_RETROFIT.create(ApiEndPointInterface.class);
        tertiaryApiService = ApiEndPointInterface.TERTIARY_RETROFIT.create(ApiEndPointInterface.class);
        toggleSubscriptionApiService = ApiEndPointInterface.TOGGLE_SUBSCRIPTION_RETROFIT.create(ApiEndPointInterface.class);
        // Created before loadCurrencies can append to it.
        currencyList = new ArrayList();
        initViews();

        // Any exception from the secure settings lookup leaves androidId empty rather than
        // stopping the screen.
        try {
            androidId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            androidId ="";
        }
        // Currencies are only requested when multiple currencies are enabled. The card itself is
        // shown or hidden separately in initViews.
        if (multipleCurrencyEnabled)
            loadCurrencies();

        // Sends a user with no stored id to login. There is no return here, so the rest of
        // onCreate still runs and its requests carry -1 as the user id.
        if (prefs.getLong("id", -1) == -1) {
            Utilities.redirectToLogin(SettingActivity.this);

        }
        // Created here so the delete-account confirmation can call deleteAll on it.
        accountDeleter = new NotificationDatabase(this);
        // The daily-reading views are bound here instead of in initViews. They must exist before
        // fetchSubscriptionDetails, whose callback sets their text and visibility.
        dailyReadingIcon = findViewById(R.id.dailyReadingIV);
        dailyReadingCard = findViewById(R.id.dailyReadingCV);
        dailyReadingTitle = findViewById(R.id.dailyReadingTv);
        dailyReadingDescription = findViewById(R.id.dailyReadingTVDesc);


        languageRecyclerView = (RecyclerView) findViewById(R.id.recycler_select_language);


        // Horizontal list of the user's chosen languages, filled by loadLanguages on each resume.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        languageRecyclerView.setLayoutManager(linearLayoutManager);
        languageAdapter = new LanguageAdapter(this, languageItems);
        languageRecyclerView.setAdapter(languageAdapter);

        notificationRecyclerView = findViewById(R.id.notificationrv);
        // The divider drawable gives the notification list its separators. The adapter draws from
        // notificationItems, which loadBlockedAstrologers appends to.
        Drawable divider = getResources().getDrawable(R.drawable.recyler_devider);
        notificationRecyclerView.addItemDecoration(new DividerItemDecoration(this, divider, 0));
        notificationAdapter = new NotificationSettingsAdapter(this, notificationItems);

        notificationRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        notificationRecyclerView.setAdapter(notificationAdapter);

        // Loads up to 20 blocked users into the notification list.
        loadBlockedAstrologers();

        // These three fetches run in parallel and update separate views, so their order of
        // completion does not matter.
        fetchAutoDebitStatus();

        fetchBlockedAstrologers();
        fetchSubscriptionDetails();
        // Switching off asks for confirmation first, while switching on happens straight away.
        // Either way the icon changes before the request, and a successful toggle refetches the
        // details to repaint the real state.
        dailyReadingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: subscriptionActive true shows the dialog, and pressing yes shows the
                // off icon and calls toggleSubscription, which sends 0.
                if (subscriptionActive) {

                    new AlertDialog.Builder(SettingActivity.this)
                            .setTitle(disableAlertTitle)
                            .setMessage(disableAlertMessage)
                            .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Optimistic icon change. If the request fails, the icon keeps
                                    // this state until the next successful details fetch.
                                    dailyReadingIcon.setImageDrawable(ContextCompat.getDrawable(SettingActivity.this, R.drawable.settings_off));
                                    toggleSubscription();
                                }
                            })
                            .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    // Enabling needs no confirmation. toggleSubscription sends 1 because
                    // subscriptionActive is false here.
                    dailyReadingIcon.setImageDrawable(ContextCompat.getDrawable(SettingActivity.this, R.drawable.settings_on));
                    toggleSubscription();
                }
            }
        });


        // initViews sets this card to GONE. If it is shown, a tap still needs confirmation before
        // logoutFromOtherDevices runs.
        logoutOtherDevicesCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this, R.style.DialogTheme);

                builder.setMessage(getResources().getString(R.string.sure_about_logout_device));
                builder.setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.logout),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // The dialog closes before the request starts, and
                                        // logoutFromOtherDevices shows its own loader.
                                        dialog.cancel();
                                        logoutFromOtherDevices();

                                    }
                                })
                        .setNegativeButton(getResources().getString(com.stripe.android.R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }
        });

        // Logout always goes through a confirmation dialog.
        logoutCard.setOnClickListener(view -> {
            showLogoutDialog(view);

        });

    }

    /**
     * Builds a non-cancelable yes/no dialog. Yes ends the session locally and relaunches the app.
     * No session request is made to the server here.
     */
    private void showLogoutDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this, R.style.DialogTheme);

        builder.setTitle(getResources().getString(R.string.do_you_want_to_logout));
        builder.setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes),
                        (dialog, id) -> {
                            dialog.cancel();

                            // The order is kept: AccountKit logout, then clearing stored user
                            // data, then the logged-in flag, so the relaunched splash finds no
                            // session.
                            AccountKit.logOut();

                            // Clears stored user data using the key constant from AppConstants.
                            AppConstantsFunctions.Companion.clearUserData(prefs, AppConstants.CLEAR_DATA_KEY);

                            ProductType.setLoggedIn(false);

                            Intent intent = new Intent(SettingActivity.this, SplashActivity.class);
                            // CLEAR_TASK together with NEW_TASK wipes the back stack, so pressing
                            // back cannot return to screens of the old session.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                            // Ends the process after starting the splash, so static and in-memory
                            // state from the old session cannot carry over.
                            System.exit(0);
                        })
                .setNegativeButton(getResources().getString(R.string.no),
                        (dialog, id) -> dialog.cancel());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Maps the spinner position to a server language id
        if (position != 0) {
            // The first non-zero position only sets the flag. Example: a saved "de" makes
            // initViews call setSelection(2), and that callback is swallowed here instead of
            // posting a language change.
            if (languageSelectionInitialized) {

                // With the three-entry languageOptions list only positions 1 and 2 occur. Position
                // 1 falls to the last branch and passes 1 through as the id.
                if (position == 6) {
                    // Kannada
                    changeAppLanguage(11);
                } else if (position == 5) {
                    // Punjabi
                    changeAppLanguage(4);
                } else if (position == 4) {
                    // Marathi
                    changeAppLanguage(5);
                } else if (position == 3) {
                    // Telugu
                    changeAppLanguage(10);
                } else if (position == 2) {
                    // Hindi
                    changeAppLanguage(2);
                } else {
                    // English
                    changeAppLanguage(position);
                }
            }

            // Set after the check so the first non-zero selection never triggers a change.
            // Position 0 never sets it.
            languageSelectionInitialized = true;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Error listener for the silent logout request. It only dismisses the shared loader.
     */
    private static void hideLoaderOnError(VolleyError returnedResponse) {
        LoaderDialogHelper.dismissLoader();
    }

    /**
     * Success listener that drops the response of the silent logout.
     */
    private static void ignoreFetchResponse(String returnedResponse) {
    }

    /**
     * Same endpoint and query as logoutFromOtherDevices, but with no loader, no toast and no
     * handling of the token in the response.
     */
    private void sendLogoutOtherDevicesSilently() {
        // The query flags this as a logout of the user's other devices and identifies the app.
        String url = AppConstants.LOGOUT_URL
                + "?userId="
                + prefs.getLong("id", -1) + "&isLogoutFromOtherDevice=true"
                + "&appId=" + AppConstants.APP_ID;
        // POST with the parameters in the query string and no request body.
        StringRequest request = new StringRequest(com.android.volley.Request.Method.POST, url,
                response -> ignoreFetchResponse(response),
                error -> hideLoaderOnError(error)) {
            // Headers carry app, business, version and language, but no Authorization or id, the
            // same as logoutFromOtherDevices.
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version",""));
                headers.put("Accept-Language", prefs.getString(AppConstants.ACCEPT_LANGUAGE_KEY, ""));
                return headers;
            }
        };
        // Volley policy: a 60-second timeout, zero retries and the default backoff, so the request
        // is sent once and never resent. The same policy is set on every Volley request here.
        request.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued on the shared Volley queue held by AppController. Responses arrive on the main
        // thread.
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Binds the views, sets their starting visibility and listeners from preferences, and ends by
     * fetching visibility settings. It depends on prefs and languageOptions being ready first.
     */
    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        oneTouchRechargeCard = findViewById(R.id.one_touch_recharge_card);
        oneTouchRechargeCard.setOnClickListener(this);
        // Must run before getSupportActionBar, which returns null until a toolbar is installed.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Shows the up arrow, which onOptionsItemSelected turns into a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle = findViewById(R.id.toolbarTV);
        editLanguageButton = findViewById(R.id.edit_language_btn);
        noLanguageTv = findViewById(R.id.no_language);
        editLanguageButton.setOnClickListener(this);
        toolbarTitle.setText(getResources().getString(R.string.settings_heading));

        // Turns on edge-to-edge drawing before the insets are applied to the toolbar and the root
        // layout.
        androidx.activity.EdgeToEdge.enable(this);

        // BaseActivity helper. It receives the toolbar and the main layout together with three
        // flags.
        applyInsetsWithStatusBarStyle(true, true, false,
                toolbar,
                findViewById(R.id.main));


        otherNotificationToggle = findViewById(R.id.tbother);
        saveButtonCard = findViewById(R.id.saveBtnCv);

        deleteAccountCard = findViewById(R.id.delete_account);
        logoutCard = findViewById(R.id.logout_accout);
        logoutOtherDevicesCard = findViewById(R.id.logout_accout_other);
        // Hidden from the start. Its click listener is still set up in onCreate.
        logoutOtherDevicesCard.setVisibility(View.GONE);
        devUrlsCard = findViewById(R.id.DevUrls);
        nightModeCard = findViewById(R.id.nightModeCv);

        managePrivacyCard = findViewById(R.id.managePrivacyCard);
        nameVisibleToggle = findViewById(R.id.notificationButton);
        privacy2Card = findViewById(R.id.privacy2);
        nightModeToggle = findViewById(R.id.nightModeBtn);
        currencyCard = findViewById(R.id.currency_conversion_card);
        termsCard = findViewById(R.id.termsCard);
        privacyCard = findViewById(R.id.privacyCard);
        blockTeldetraCard = findViewById(R.id.blockTeldetraCard);
        notificationsCard = findViewById(R.id.notificationsCard);
        languageTv = findViewById(R.id.languageTv);
        currencySpinner = findViewById(R.id.currency_spinner);
        autoPayCard = findViewById(R.id.autoPayCV);
        autoPayDescriptionTv = findViewById(R.id.discriptionTV1);
        autoPayToggle = findViewById(R.id.autoPayonOffIV);
        // The auto-pay toggle and the row around it both go to onClick. The toggle changes the
        // mandate and the row expands the description.
        autoPayToggle.setOnClickListener(this);
        domainTv = findViewById(R.id.tvDomain);
        changeDomainLayout = findViewById(R.id.rlChangeDomain);
        // Opens the domain picker. Confirming a domain signs the user out and restarts the app.
        changeDomainLayout.setOnClickListener(view -> onChangeDomainClicked(view));
        termsCard.setOnClickListener(this);


        privacyCard.setOnClickListener(this);
        managePrivacyCard.setOnClickListener(this);
        blockTeldetraCard.setOnClickListener(this);
        notificationsCard.setOnClickListener(this);

        domainUrlTv1 = findViewById(R.id.url1);
        domainUrlTv2 = findViewById(R.id.url2);
        domainUrlTv3 = findViewById(R.id.url3);
        domainUrlTv4 = findViewById(R.id.url4);
        domainUrlTv5 = findViewById(R.id.url5);
        domainUrlTv6 = findViewById(R.id.url6);
        domainUrlTv7 = findViewById(R.id.url7);
        domainUrlTv8 = findViewById(R.id.url8);

        autoPayLayout = findViewById(R.id.autoPayRl);
        autoPayLayout.setOnClickListener(this);

        // Hidden from the start.
        devUrlsCard.setVisibility(View.GONE);


        nameVisibleToggle.setOnClickListener(view -> toggleNameVisibility(view));

        // The delete-account card shows only when a user id is stored.
        if (prefs.getLong("id", -1) != -1) {
            deleteAccountCard.setVisibility(View.VISIBLE);
        } else {
            deleteAccountCard.setVisibility(View.GONE);
        }
        // Fetches the wallet balance first so the confirmation dialog can warn about money left in
        // the wallet. The dialog appears on success and on error alike.
        deleteAccountCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays null if encoding fails. Encoding with UTF-8 does not fail on a standard
                // JVM.
                String url = null;
                try {
                    // A page number and page size of 0 are sent because only the balance field of
                    // the response is read.
                    url = AppConstants.WALLET_BALANCE_URL + "?userId=" + URLEncoder.encode(prefs.getLong("id", -1) + "", "UTF-8")
                            + "&pageNo=" + URLEncoder.encode("0", "UTF-8")
                            + "&pageSize=" + URLEncoder.encode("0", "UTF-8");
                } catch (UnsupportedEncodingException ignored) {
                }
                Utilities.ignoreConfigValueTwo("url", url);
                StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, url.trim(), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The amount is read only when present and non-null. Otherwise
                            // userBalance keeps its previous value, which starts at 0.
                            if (jsonObject.has("amount") && !jsonObject.isNull("amount")) {
                                userBalance = jsonObject.getDouble("amount");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Shown after parsing, and also after a parse error, so deletion is never
                        // blocked by a bad balance response.
                        showDeleteAccountDialog();

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError returnedResponse) {
                        // A failed balance lookup still opens the dialog, with userBalance
                        // unchanged.
                        showDeleteAccountDialog();

                    }
                }) {
                    @Override
                    public Map getHeaders() {
                        HashMap headers = new HashMap();

                        // The authorised header set used by most requests here: token, user id,
                        // app, business, version and language, all read fresh from prefs.
                        headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                        headers.put("id", "" + prefs.getLong("id", -1));
                        headers.put("app_id", "" + AppConstants.APP_ID);
                        headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                        headers.put("version", prefs.getString("app_version",""));
                        headers.put("Accept-Language", prefs.getString(AppConstants.ACCEPT_LANGUAGE_KEY, ""));

                        return headers;
                    }

                };
                request.setRetryPolicy(new DefaultRetryPolicy(
                        60000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                AppController.getInstance().addToRequestQueue(request);


            }
        });
        // Bound here so the preference read just below can set its starting icon.
        horoscopeToggle = findViewById(R.id.tbhoroscope);


        // Other notifications default to on and the horoscope defaults to off when nothing is
        // stored.
        otherNotificationOn = prefs.getBoolean("is_other_notification_on", true);
        horoscopeAvailable = prefs.getBoolean("is_horoscope_avalble", false);

        languageSpinner = findViewById(R.id.language_spinner);
        // The spinner is hidden but still gets an adapter and listener, so setSelection below
        // still reaches onItemSelected.
        languageSpinner.setVisibility(View.GONE);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, languageOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        languageSpinner.setAdapter(adapter);
        // This activity is the listener, so selections go to onItemSelected.
        languageSpinner.setOnItemSelectedListener(this);

        // The currency card shows only when the stored time zone is not "Asia/Calcutta" and
        // multiple currencies are enabled. Both values are read once in onCreate.
        if (!userTimeZone.equalsIgnoreCase("Asia/Calcutta") && multipleCurrencyEnabled)
            currencyCard.setVisibility(View.VISIBLE);
        else
            currencyCard.setVisibility(View.GONE);


        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first callback after loadCurrencies sets the adapter and restores the
                // saved selection returns here and clears the flag, so restoring does not post
                // an update.
                if (currencyLoading) {
                    currencyLoading = false;
                    return;
                }
                // The adapter items are CurrencyInfo, so the selection is cast back to that type.
                // A null selection stops here.
                selectedCurrency = (CurrencyInfo) parent.getSelectedItem();
                if (selectedCurrency == null) {
                    return;
                }

                // Example: stored "isoCode" "USD" and the user picks USD, so nothing is sent.
                // Picking EUR calls updateCurrency. The check ignores case.
                String currentIsoCode = prefs.getString("isoCode", "");
                if(currentIsoCode.equalsIgnoreCase(selectedCurrency.getIsoCode()))
                    return;

                // The new code is written to prefs only after the server accepts it, in
                // handleCurrencyUpdated.
                updateCurrency(selectedCurrency);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Both this card and the edit button open the same language dialog.
        CardView languageCardView = (CardView) findViewById(R.id.app_language_card);
        languageCardView.setOnClickListener(view -> onLanguageClicked(view));

        // Only a saved "de" is recognised. It selects spinner index 2 and shows "Deutsch". Any
        // other value selects the placeholder and leaves languageTv as laid out.
        String my_lang = prefs.getString("language", "");
        if (my_lang.equalsIgnoreCase("de")) {
            languageSpinner.setSelection(2);
            languageTv.setText(languageOptions.get(2));
        } else {
            languageSpinner.setSelection(0);
        }

        // Starting icons come from the stored flags, which the server has not checked.
        if (otherNotificationOn) {
            otherNotificationToggle.setImageResource(R.drawable.settings_on);
        } else {
            otherNotificationToggle.setImageResource(R.drawable.settings_off);
        }

        if (horoscopeAvailable) {
            horoscopeToggle.setImageResource(R.drawable.settings_on);
        } else {
            horoscopeToggle.setImageResource(R.drawable.settings_off);
        }
        // Flips the local preference and icon only, with no network call.
        otherNotificationToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otherNotificationOn) {
                    otherNotificationOn = false;
                    prefs.edit().putBoolean("is_other_notification_on", false).apply();
                    otherNotificationToggle.setImageResource(R.drawable.settings_off);
                } else {
                    otherNotificationOn = true;
                    prefs.edit().putBoolean("is_other_notification_on", true).apply();
                    otherNotificationToggle.setImageResource(R.drawable.settings_on);
                }
            }
        });
        // The horoscope switch needs a login. The field, preference and icon change only when the
        // server returns success.
        horoscopeToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A user with no stored id is sent to login and nothing is sent to the server.
                if (prefs.getLong("id", -1) == -1) {
                    Utilities.redirectToLogin(SettingActivity.this);

                    return;
                }
                // Requests the opposite of the current state. Example: horoscopeAvailable false
                // sends isActive=true.
                if (horoscopeAvailable) {
                    updateHoroscopeSetting(false);
                } else {
                    updateHoroscopeSetting(true);
                }
            }
        });

        // The icon shows the stored night-mode flag. onNightModeClicked flips it.
        if (prefs.getBoolean("night_mode", false)) {
            nightModeToggle.setImageResource(R.drawable.settings_on);
        } else {
            nightModeToggle.setImageResource(R.drawable.settings_off);
        }
        // Tapping flips the icon and toasts at once, then restarts the app 1.5 seconds later.
        nightModeToggle.setOnClickListener(view -> onNightModeClicked(view));

        // Runs last because its response handler paints nameVisibleToggle and privacy2Card, which
        // are bound above.
        loadVisibilitySettings();

    }


    /**
     * The warning depends on the wallet balance fetched just before. Example: 0.5 gives the
     * deleting_account message and 1.0 gives deleting_account1. The dialog cannot be dismissed by
     * tapping outside.
     */
    private void showDeleteAccountDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this, R.style.DialogTheme);
        // Threshold of 1. Any balance of 1 or more picks the message for money left in the wallet.
        if (userBalance >= 1) {

            builder.setMessage(getResources().getString(R.string.deleting_account1));

        } else {
            builder.setMessage(getResources().getString(R.string.deleting_account));

        }
        builder.setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                // The server request is queued first, and then the local deleteAll
                                // runs straight away without waiting for the server's answer.
                                deleteAccountRequest();

                                // Any exception from the local delete is swallowed so the dialog
                                // closes normally.
                                try {
                                    accountDeleter.deleteAll();
                                } catch (Exception e) {
                                    e.getMessage();
                                }

                            }
                        })
                .setNegativeButton(getResources().getString(com.stripe.android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();
                            }
                        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow behaves like the back button. After the break the call still goes on to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

        }
        // Returning the superclass result keeps default handling for other menu items.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Relaunches at SplashActivity with a cleared task, then ends the process so the new language
     * is applied from a fresh start. The 300 ms sleep blocks the main thread before relaunching.
     */
    private void restartApp() {
        try {
            // An interrupt only logs the stack trace. The restart still goes ahead.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, SplashActivity.class);
        // CLEAR_TASK with NEW_TASK replaces the whole back stack with the splash screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        // Ends the process after the splash has been started.
        System.exit(0);
    }

    /**
     * Shows the restart notice, then restarts after 1500 ms so the toast can be read first.
     */
    private void showLanguageChangedAndRestart() {
        Utilities.showToast(this, getString(R.string.change_language_app_restart));
        // The Handler has no Looper argument, so it is bound to the calling thread, which is the
        // main thread in every caller here.
        new android.os.Handler().postDelayed(() -> restartApp(), 1500);
    }

    /**
     * Inflates a fresh bottom sheet, binds the four toggles, paints their saved state and shows
     * it. OK submits the chosen values and Cancel submits a skip.
     */
    private void showIntakeFormPopup() {
        // A new sheet each time, so the toggle fields point at the views of the sheet most
        // recently shown.
        intakeFormBottomSheet = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        View sheetView = getLayoutInflater().inflate(R.layout.intake_form_poup_text, null);
        intakeFormBottomSheet.setContentView(sheetView);
        intakeFormBottomSheet.setDismissWithAnimation(true);

        // The four toggles in the sheet, kept in fields so submitIntakePermissions can check that
        // they exist.
        chatVisibilityToggle = intakeFormBottomSheet.findViewById(R.id.checkBox);
        imageDownloadToggle = intakeFormBottomSheet.findViewById(R.id.checkBox1);
        snipToggle = intakeFormBottomSheet.findViewById(R.id.checkBox2);
        callRecordingToggle = intakeFormBottomSheet.findViewById(R.id.checkBox3);
        Button ok_btn = intakeFormBottomSheet.findViewById(R.id.ok_btn);
        Button cancel_btn = intakeFormBottomSheet.findViewById(R.id.cancel_btn);

        // OK sends the four permission values. The sheet closes at once without waiting for the
        // response.
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                submitIntakePermissions(false);
                intakeFormBottomSheet.dismiss();
            }
        });

        // Cancel still contacts the server, sending the skip flag in place of the permission
        // values.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitIntakePermissions(true);
                intakeFormBottomSheet.dismiss();

            }
        });

        // Each toggle flips its allowed flag and swaps its background. The flag, not the drawable,
        // is what submitIntakePermissions reads.
        chatVisibilityToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatVisibilityAllowed) {
                    chatVisibilityToggle.setBackground(ContextCompat.getDrawable(activityContext, R.drawable.chat_intake_toggle_off));
                    chatVisibilityAllowed = false;
                } else {
                    chatVisibilityToggle.setBackground(ContextCompat.getDrawable(activityContext, R.drawable.chat_intake_toggle_on));
                    chatVisibilityAllowed = true;
                }
            }
        });

        imageDownloadToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageDownloadAllowed) {
                    imageDownloadToggle.setBackground(ContextCompat.getDrawable(activityContext, R.drawable.chat_intake_toggle_off));
                    imageDownloadAllowed = false;
                } else {
                    imageDownloadToggle.setBackground(ContextCompat.getDrawable(activityContext, R.drawable.chat_intake_toggle_on));
                    imageDownloadAllowed = true;
                }
            }
        });
        snipToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (snipAllowed) {
                    snipToggle.setBackground(ContextCompat.getDrawable(activityContext, R.drawable.chat_intake_toggle_off));
                    snipAllowed = false;
                } else {
                    snipToggle.setBackground(ContextCompat.getDrawable(activityContext, R.drawable.chat_intake_toggle_on));
                    snipAllowed = true;
                }
            }
        });


        callRecordingToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callRecordingAllowed) {
                    callRecordingToggle.setBackground(ContextCompat.getDrawable(activityContext, R.drawable.chat_intake_toggle_off));
                    callRecordingAllowed = false;

                } else {
                    callRecordingToggle.setBackground(ContextCompat.getDrawable(activityContext, R.drawable.chat_intake_toggle_on));
                    callRecordingAllowed = true;
                }
            }
        });

        // Saved states are painted only when the server reported that access permission was given.
        // Otherwise the layout's own backgrounds stay, even though the flags may hold server
        // values.
        if (accessPermissionGiven != null) {

            if (accessPermissionGiven) {
                if (chatVisibilityAllowed != null) {
                    if (chatVisibilityAllowed) {
                        chatVisibilityToggle.setBackground(ContextCompat.getDrawable(activityContext, R.drawable.chat_intake_toggle_on));
                    } else {
                        chatVisibilityToggle.setBackground(ContextCompat.getDrawable(this, R.drawable.chat_intake_toggle_off));
                    }
                }

                if (snipAllowed != null) {
                    if (snipAllowed) {
                        snipToggle.setBackground(ContextCompat.getDrawable(activityContext, R.drawable.chat_intake_toggle_on));
                    } else {
                        snipToggle.setBackground(ContextCompat.getDrawable(this, R.drawable.chat_intake_toggle_off));
                    }
                }

                if (imageDownloadAllowed != null) {
                    if (imageDownloadAllowed) {
                        imageDownloadToggle.setBackground(ContextCompat.getDrawable(activityContext, R.drawable.chat_intake_toggle_on));
                    } else {
                        imageDownloadToggle.setBackground(ContextCompat.getDrawable(this, R.drawable.chat_intake_toggle_off));
                    }
                }


                if (callRecordingAllowed != null) {
                    if (callRecordingAllowed) {
                        callRecordingToggle.setBackground(ContextCompat.getDrawable(activityContext, R.drawable.chat_intake_toggle_on));
                    } else {
                        callRecordingToggle.setBackground(ContextCompat.getDrawable(this, R.drawable.chat_intake_toggle_off));
                    }
                }
            }
        }

        // Shown after the toggles have been painted.
        intakeFormBottomSheet.show();
    }

    /**
     * Copies each allowed flag into its request value, then sends either a skip or the four
     * values. A failed status shows the server's reason.
     */
    private void submitIntakePermissions(boolean isSkipped) {
        // Each copy is guarded by the toggle view existing. Before the popup has ever been
        // inflated the request values stay null.
        if (callRecordingToggle != null) {
            if (callRecordingAllowed) {
                callRecordingRequest = true;

            } else {
                callRecordingRequest = false;
            }
        }
        if (imageDownloadToggle != null) {
            if (imageDownloadAllowed) {
                imageDownloadRequest = true;

            } else {
                imageDownloadRequest = false;
            }
        }

        if (snipToggle != null) {
            if (snipAllowed) {
                snipRequest = true;

            } else {
                snipRequest = false;
            }
        }


        if (chatVisibilityToggle != null) {
            if (chatVisibilityAllowed) {
                chatVisibilityRequest = true;

            } else {
                chatVisibilityRequest = false;
            }
        }


        // A skip sends only the flag, user id and token, and the four permission values are left
        // out.
        if (isSkipped) {
            // The user id is sent twice, once in each of two parameters.
            intakePermissionsObservable = apiService.set_intake_permissions_with_skip
                    ("" + prefs.getLong("id", -1),
                            prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""), "" + prefs.getLong("id", -1)
                            , isSkipped, AppConstants.APP_ID, AppConstants.BUSINESS_ID);
        } else {
            // The full submit sends chat visibility, image download, snip and call recording in
            // that order.
            intakePermissionsObservable = apiService.set_intake_permissions
                    ("" + prefs.getLong("id", -1),
                            prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""), "" + prefs.getLong("id", -1)
                            , chatVisibilityRequest,
                            imageDownloadRequest, snipRequest, callRecordingRequest,
                            AppConstants.APP_ID, AppConstants.BUSINESS_ID);
        }
        // Runs on the IO scheduler, delivers on the main thread, and is added to disposables so
        // onDestroy ends it.
        disposables.add(((Observable<IntakePermissons>) intakePermissionsObservable).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new DisposableObserver<IntakePermissons>() {
                    @Override
                    public void onNext(IntakePermissons result) {
                        onResult(result);

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void onResult(IntakePermissons result) {

                        String json = new Gson().toJson(result);

                        // Success needs no action. Failure shows the reason only when the server
                        // gave one.
                        if (result.getStatus().equalsIgnoreCase("success")) {

                        } else {
                            // A failure without a reason shows nothing.
                            if (result.getReason() != null) {
                                Toast.makeText(activityContext, result.getReason(), Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
                }));


    }

    /**
     * Two paths. Without a stored login the language is written locally and the app restarts. With
     * a login the change is sent to the server first, and preferences change only on success.
     */
    private void changeAppLanguage(long languageId) {
        // Logged-out mapping from id to code: 4 pa, 3 ta, 11 kn, 5 mr, 7 bn, 10 te, 2 hi. Any
        // other id, for example 1 or 99, stores "en" with id 1. Every branch restarts the app.
        if (prefs.getLong("id", -1) == -1) {
            if (languageId == 4) {
                prefs.edit().putString("language", "pa").apply();
                prefs.edit().putLong("language_id", languageId).apply();
                showLanguageChangedAndRestart();
            } else if (languageId == 3) {
                prefs.edit().putString("language", "ta").apply();
                prefs.edit().putLong("language_id", languageId).apply();
                showLanguageChangedAndRestart();
            } else if (languageId == 11) {
                prefs.edit().putString("language", "kn").apply();
                prefs.edit().putLong("language_id", languageId).apply();
                showLanguageChangedAndRestart();
            } else if (languageId == 5) {
                prefs.edit().putString("language", "mr").apply();
                prefs.edit().putLong("language_id", languageId).apply();
                showLanguageChangedAndRestart();
            } else if (languageId == 7) {
                prefs.edit().putString("language", "bn").apply();
                prefs.edit().putLong("language_id", languageId).apply();
                showLanguageChangedAndRestart();
            } else if (languageId == 10) {
                prefs.edit().putString("language", "te").apply();
                prefs.edit().putLong("language_id", languageId).apply();
                showLanguageChangedAndRestart();
            } else if (languageId == 2) {
                prefs.edit().putString("language", "hi").apply();
                prefs.edit().putLong("language_id", languageId).apply();
                showLanguageChangedAndRestart();
            } else {
                // The fallback writes id 1 instead of the requested id, so an unknown id is stored
                // as English.
                prefs.edit().putString("language", "en").apply();
                prefs.edit().putLong("language_id", 1).apply();
                showLanguageChangedAndRestart();
            }


        } else {
            // The loader is shown before the request and dismissed first thing in both listeners.
            LoaderDialogHelper.showLoader(SettingActivity.this,
                                getResources().getString(R.string.please_wait));
            // Stays null if encoding fails.
            String url = null;
            try {
                url = AppConstants.CHANGE_LANGUAGE_URL
                        + "?userId="
                        + URLEncoder.encode(prefs.getLong("id", -1) + "", "UTF-8")
                        + "&languageId="
                        + URLEncoder.encode(languageId + "", "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.getMessage();
            }
            Utilities.ignoreConfigValueTwo("url", url);
            // POST with the user id and language id in the query string.
            StringRequest request = new StringRequest(com.android.volley.Request.Method.POST, url.trim(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response_string) {
                    // Dismissed before parsing so a bad response cannot leave the loader on
                    // screen.
                    LoaderDialogHelper.dismissLoader();

                    try {
                        JSONObject response = new JSONObject(response_string);
                        // On success each known id logs a language change event to CleverTap and
                        // Firebase and then updates prefs. A failed status toasts the server's
                        // reason.
                        if (response.getString("status").equalsIgnoreCase("success")) {
                            // The ids and codes match the logged-out mapping. Any id not listed
                            // falls through to English with id 1.
                            if (languageId == 4) {
                                HashMap<String, Object> eventValue = new HashMap<String, Object>();
                                eventValue.put("Source", "Home");
                                eventValue.put("App language", "Punjabi");
                                // The event is always tagged with the source "Home", whatever
                                // screen the change came from.
                                cleverTapApi.pushEvent("change_app_language", eventValue);
                                Utilities.logFirebaseAppLanguage(firebaseAnalytics, "Home", "Punjabi", "change_app_language");
                                Utilities.trackAdjustAppLanguage("Home", "Punjabi", "ADJUST_EVENT_TOKEN");
                                // A restart happens only when the stored id differs from the new
                                // one. Example: stored 1 and requested 4 writes "pa" and 4, then
                                // restarts. Stored 4 and requested 4 rewrites the same values with
                                // no restart. A missing stored id counts as 1.
                                if (prefs.getLong("language_id", 1) == 4) {
                                    prefs.edit().putString("language", "pa").apply();
                                    prefs.edit().putLong("language_id", 4).apply();
                                } else {
                                    prefs.edit().putString("language", "pa").apply();
                                    prefs.edit().putLong("language_id", 4).apply();
                                    showLanguageChangedAndRestart();
                                }
                            } else if (languageId == 3) {
                                HashMap<String, Object> eventValue = new HashMap<String, Object>();
                                eventValue.put("Source", "Home");
                                eventValue.put("App language", "Tamil");
                                cleverTapApi.pushEvent("change_app_language", eventValue);
                                Utilities.logFirebaseAppLanguage(firebaseAnalytics, "Home", "Tamil", "change_app_language");
                                Utilities.trackAdjustAppLanguage("Home", "Tamil", "ADJUST_EVENT_TOKEN");
                                if (prefs.getLong("language_id", 1) == 3) {
                                    prefs.edit().putString("language", "ta").apply();
                                    prefs.edit().putLong("language_id", 3).apply();
                                } else {
                                    prefs.edit().putString("language", "ta").apply();
                                    prefs.edit().putLong("language_id", 3).apply();
                                    showLanguageChangedAndRestart();
                                }

                            } else if (languageId == 11) {
                                HashMap<String, Object> eventValue = new HashMap<String, Object>();
                                eventValue.put("Source", "Home");
                                eventValue.put("App language", "Kannada");
                                cleverTapApi.pushEvent("change_app_language", eventValue);
                                Utilities.logFirebaseAppLanguage(firebaseAnalytics, "Home", "Kannada", "change_app_language");
                                Utilities.trackAdjustAppLanguage("Home", "Kannada", "ADJUST_EVENT_TOKEN");
                                if (prefs.getLong("language_id", 1) == 11) {
                                    prefs.edit().putString("language", "kn").apply();
                                    prefs.edit().putLong("language_id", 11).apply();
                                } else {
                                    prefs.edit().putString("language", "kn").apply();
                                    prefs.edit().putLong("language_id", 11).apply();
                                    showLanguageChangedAndRestart();
                                }
                            } else if (languageId == 5) {
                                HashMap<String, Object> eventValue = new HashMap<String, Object>();
                                eventValue.put("Source", "Home");
                                eventValue.put("App language", "Marathi");
                                cleverTapApi.pushEvent("change_app_language", eventValue);
                                Utilities.logFirebaseAppLanguage(firebaseAnalytics, "Home", "Marathi", "change_app_language");
                                Utilities.trackAdjustAppLanguage("Home", "Marathi", "ADJUST_EVENT_TOKEN");
                                if (prefs.getLong("language_id", 1) == 5) {
                                    prefs.edit().putString("language", "mr").apply();
                                    prefs.edit().putLong("language_id", 5).apply();
                                } else {
                                    prefs.edit().putString("language", "mr").apply();
                                    prefs.edit().putLong("language_id", 5).apply();
                                    showLanguageChangedAndRestart();
                                }
                            } else if (languageId == 7) {
                                HashMap<String, Object> eventValue = new HashMap<String, Object>();
                                eventValue.put("Source", "Home");
                                eventValue.put("App language", "Bengali");
                                cleverTapApi.pushEvent("change_app_language", eventValue);
                                Utilities.logFirebaseAppLanguage(firebaseAnalytics, "Home", "Bengali", "change_app_language");
                                Utilities.trackAdjustAppLanguage("Home", "Bengali", "ADJUST_EVENT_TOKEN");
                                if (prefs.getLong("language_id", 1) == 7) {
                                    prefs.edit().putString("language", "bn").apply();
                                    prefs.edit().putLong("language_id", 7).apply();
                                } else {
                                    prefs.edit().putString("language", "bn").apply();
                                    prefs.edit().putLong("language_id", 7).apply();
                                    showLanguageChangedAndRestart();
                                }
                            } else if (languageId == 10) {
                                HashMap<String, Object> eventValue = new HashMap<String, Object>();
                                eventValue.put("Source", "Home");
                                eventValue.put("App language", "Telugu");
                                cleverTapApi.pushEvent("change_app_language", eventValue);
                                Utilities.logFirebaseAppLanguage(firebaseAnalytics, "Home", "Telugu", "change_app_language");
                                Utilities.trackAdjustAppLanguage("Home", "Telugu", "ADJUST_EVENT_TOKEN");
                                if (prefs.getLong("language_id", 1) == 10) {
                                    prefs.edit().putString("language", "te").apply();
                                    prefs.edit().putLong("language_id", 10).apply();
                                } else {
                                    prefs.edit().putString("language", "te").apply();
                                    prefs.edit().putLong("language_id", 10).apply();
                                    showLanguageChangedAndRestart();
                                }
                            } else if (languageId == 2) {
                                HashMap<String, Object> eventValue = new HashMap<String, Object>();
                                eventValue.put("Source", "Home");
                                eventValue.put("App language", "Hindi");
                                cleverTapApi.pushEvent("change_app_language", eventValue);
                                Utilities.logFirebaseAppLanguage(firebaseAnalytics, "Home", "Hindi", "change_app_language");
                                Utilities.trackAdjustAppLanguage("Home", "Hindi", "ADJUST_EVENT_TOKEN");
                                if (prefs.getLong("language_id", 1) == 2) {
                                    prefs.edit().putString("language", "hi").apply();
                                    prefs.edit().putLong("language_id", 2).apply();
                                } else {
                                    prefs.edit().putString("language", "hi").apply();
                                    prefs.edit().putLong("language_id", 2).apply();
                                    showLanguageChangedAndRestart();
                                }
                            } else {
                                HashMap<String, Object> eventValue = new HashMap<String, Object>();
                                eventValue.put("Source", "Home");
                                eventValue.put("App language", "English");
                                cleverTapApi.pushEvent("change_app_language", eventValue);
                                Utilities.logFirebaseAppLanguage(firebaseAnalytics, "Home", "English", "change_app_language");
                                Utilities.trackAdjustAppLanguage("Home", "English", "ADJUST_EVENT_TOKEN");
                                if (prefs.getLong("language_id", 1) == 1) {
                                    prefs.edit().putString("language", "en").apply();
                                    prefs.edit().putLong("language_id", 1).apply();
                                } else {
                                    prefs.edit().putString("language", "en").apply();
                                    prefs.edit().putLong("language_id", 1).apply();
                                    showLanguageChangedAndRestart();
                                }
                            }


                        } else {
                            // A non-success status shows the server's reason and leaves prefs
                            // unchanged.
                            Utilities.showShortToast(SettingActivity.this, response.getString("reason"));
                        }
                    } catch (JSONException e) {
                        // A malformed response is only logged. The loader was already dismissed
                        // above.
                        e.printStackTrace();
                        LoaderDialogHelper.dismissLoader();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError returnedResponse) {
                    // Network errors only dismiss the loader, with no message to the user.
                    LoaderDialogHelper.dismissLoader();
                }
            }) {
                @Override
                public Map getHeaders() {
                    HashMap headers = new HashMap();
                    headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                    headers.put("id", "" + prefs.getLong("id", -1));
                    headers.put("app_id", "" + AppConstants.APP_ID);
                    headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                    headers.put("version", prefs.getString("app_version",""));
                    headers.put("Accept-Language", prefs.getString(AppConstants.ACCEPT_LANGUAGE_KEY, ""));
                    return headers;
                }

            };
            request.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            AppController.getInstance().addToRequestQueue(request);
        }
    }

    /**
     * Posts the chosen ISO code. Preferences change only in handleCurrencyUpdated, after the
     * server confirms.
     */
    private void updateCurrency(CurrencyInfo selectedCurrency) {

        LoaderDialogHelper.showLoader(SettingActivity.this, getResources().getString(R.string.please_wait));
        // The ISO code is added to the query as the CurrencyInfo holds it.
        String url = AppConstants.UPDATE_CURRENCY_URL + "?userId="
                + prefs.getLong("id", -1)
                +
                "&currencyIsoCode=" + selectedCurrency.getIsoCode();
        Utilities.ignoreConfigValueTwo("currency url", url);
        // The listener receives the same CurrencyInfo, so the success handler can store its code,
        // factor and symbol.
        StringRequest request = new StringRequest(com.android.volley.Request.Method.POST, url,
                response -> handleCurrencyUpdated(selectedCurrency,response),
                error -> handleCurrencyError(error)) {
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version",""));
                headers.put("Accept-Language", prefs.getString(AppConstants.ACCEPT_LANGUAGE_KEY, ""));
                return headers;
            }

        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * On a success status this stores the currency and can reset the stored time zone. Any other
     * status leaves everything as it was, and a parse error is swallowed.
     */
    private void handleCurrencyUpdated(CurrencyInfo selectedCurrency, String response_string) {
        // Dismissed before parsing, as in the other request handlers.
        LoaderDialogHelper.dismissLoader();
        response_string.toString();

        try {
            JSONObject response = new JSONObject(response_string);
            // Compared without case, so "success" also matches.
            if (response.getString("status").equalsIgnoreCase("Success")) {

                Utilities.showShortToast(this,getString(R.string.currency_updated));
                // Code, conversion factor and symbol are written as three separate edits. The
                // factor is stored as a string, for example a factor of 0.012 is stored as
                // "0.012".
                prefs.edit().putString("isoCode", selectedCurrency.getIsoCode()).apply();
                prefs.edit().putString("conversionFactor", String.valueOf(selectedCurrency.getConversionFactor())).apply();
                prefs.edit().putString("symbol", selectedCurrency.getSymbol()).apply();
                // The "data" object is required. Without it getJSONObject throws after the
                // currency prefs above are already written, and the catch swallows it.
                JSONObject data = response.getJSONObject("data");
                // isForeign true stores "Foreign" and false stores "Asia/Calcutta". The
                // userTimeZone field of this instance is not changed, so the currency card and
                // auto-pay checks see the new value only on the next onCreate.
                if (data.has("isForeign") && !data.isNull("isForeign")) {
                    boolean isForeign = data.getBoolean("isForeign");

                    if (isForeign) {
                        prefs.edit().putString("user_time_zone", "Foreign").apply();
                    } else {
                        prefs.edit().putString("user_time_zone", "Asia/Calcutta").apply();
                    }
                }

            }
        } catch (JSONException e) {
            e.toString();
        }

    }

    /**
     * Error path of the currency update, which only dismisses the loader.
     */
    private static void handleCurrencyError(VolleyError returnedResponse) {
        LoaderDialogHelper.dismissLoader();
    }


    /**
     * Success listener of the name-visibility update, which discards the response.
     */
    private static void ignoreResponse(String returnedResponse) {
        returnedResponse.toString();
    }

    /**
     * Asks the server to flip the daily-reading subscription for paymentInstrumentId. A successful
     * response refetches the details, which repaint the icon and reset subscriptionActive.
     */
    private void toggleSubscription() {
        // Sends 1 when currently inactive and 0 when active. Example: subscriptionActive false
        // sends 1.
        toggleSubscriptionApiService.toggleSubscription(paymentInstrumentId, !subscriptionActive ? 1 : 0).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
            }

            @Override
            public void onResponse(Call call, retrofit2.Response response) {
                // An unsuccessful HTTP status leaves the optimistic icon in place and does not
                // refetch.
                if (response.isSuccessful()) {
                    fetchSubscriptionDetails();
                }
            }
        });
    }

    /**
     * Sends the wanted horoscope state together with the stored sun sign. The field, preference
     * and icon change only on a success status.
     */
    private void updateHoroscopeSetting(boolean isActive) {
        LoaderDialogHelper.showLoader(SettingActivity.this, getResources().getString(R.string.please_wait));
        // The sun sign comes from the "sign" preference and is empty when none is stored.
        String url = AppConstants.HOROSCOPE_URL
                + "?userId=" + prefs.getLong("id", -1)
                + "&sunSign=" + prefs.getString("sign", "")
                + "&isActive=" + isActive;
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest request = new StringRequest(com.android.volley.Request.Method.POST, url.trim(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response_string) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject response = new JSONObject(response_string);
                    // Both branches store isActive in the field and preference. They differ only
                    // in the icon. A non-success status changes nothing and shows no message.
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        if (isActive) {
                            horoscopeAvailable = isActive;
                            prefs.edit().putBoolean("is_horoscope_avalble", isActive).apply();
                            horoscopeToggle.setImageResource(R.drawable.settings_on);
                        } else {
                            horoscopeAvailable = isActive;
                            prefs.edit().putBoolean("is_horoscope_avalble", isActive).apply();
                            horoscopeToggle.setImageResource(R.drawable.settings_off);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override

            public void onErrorResponse(VolleyError returnedResponse) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version",""));
                headers.put("Accept-Language", prefs.getString(AppConstants.ACCEPT_LANGUAGE_KEY, ""));
                return headers;
            }

        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Loads the first page of up to 20 blocked users and appends them to notificationItems for the
     * notification list. It runs once from onCreate. Errors are ignored.
     */
    private void loadBlockedAstrologers() {
        String url = null;
        try {
            // Page 0 with size 20 and user type 2. Every value is URL-encoded.
            url = AppConstants.BLOCKED_USERS_URL
                    + "?appId=" + URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8")
                    + "&businessId=" + URLEncoder.encode("" + AppConstants.BUSINESS_ID, "UTF-8")
                    + "&pageNo=" + URLEncoder.encode("0", "UTF-8")
                    + "&pageSize=" + URLEncoder.encode("20", "UTF-8")
                    + "&userId=" + URLEncoder.encode(prefs.getLong("id", -1) + "", "UTF-8")
                    + "&userTypeId=" + URLEncoder.encode("2", "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, url.trim(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response_string) {
                response_string.toString();
                try {
                    // A missing "content" array throws JSONException, which is caught below, so
                    // nothing is added.
                    JSONArray content = new JSONObject(response_string).getJSONArray("content");
                    ArrayList<BlockedUser> users = new ArrayList<>();
                    for (int i = 0; i < content.length(); i++) {
                        JSONObject obj = content.getJSONObject(i);
                        BlockedUser user = new BlockedUser();
                        // Missing or null fields get defaults: an empty display name, not blocked,
                        // and id -1.
                        if (obj.has("displayName") && !obj.isNull("displayName")) {
                            user.setDisplayName(obj.getString("displayName"));
                        } else {
                            user.setDisplayName("");
                        }
                        if (obj.has("isBlock") && !obj.isNull("isBlock")) {
                            user.setBlocked(obj.getBoolean("isBlock"));
                        } else {
                            user.setBlocked(false);
                        }
                        if (obj.has("id") && !obj.isNull("id")) {
                            user.setId(obj.getLong("id"));
                        } else {
                            user.setId(-1L);
                        }
                        users.add(user);
                    }
                    // The list is appended to without clearing, so a second call would add
                    // duplicates. onCreate is the only caller.
                    notificationItems.addAll(users);
                    notificationAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // A failed request leaves the list empty and shows nothing.
            @Override
            public void onErrorResponse(VolleyError returnedResponse) {
            }
        }) {
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version",""));
                headers.put("Accept-Language", prefs.getString(AppConstants.ACCEPT_LANGUAGE_KEY, ""));
                return headers;
            }

        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Gives the chosen option the bg_1 background and the other one bg_2. Callers pass the chosen
     * layout first.
     */
    private void highlightLanguageSelection(LinearLayout selectedLayout, LinearLayout unselectedLayout) {

        selectedLayout.setBackground(ContextCompat.getDrawable(this,
                R.drawable.language_selection_bg_1));
        unselectedLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.language_selection_bg_2));
    }


    /**
     * Sends a DELETE to switch off auto-debit. On success it hides the one-touch recharge card.
     * autoDebitEnabled is left as it was.
     */
    private void disableAutoDebit() {
        LoaderDialogHelper.showLoader(SettingActivity.this, getResources().getString(R.string.please_wait));
        String url = AppConstants.AUTO_DEBIT_URL
                + "?userId="
                + prefs.getLong("id", -1)
                +
                "&businessId=" + AppConstants.BUSINESS_ID + "&" + "appId=" + AppConstants.APP_ID;
        Utilities.ignoreConfigValueTwo("autodebiut url", url);
        // DELETE with the user, business and app ids in the query.
        StringRequest request = new StringRequest(Request.Method.DELETE, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response_string) {
                LoaderDialogHelper.dismissLoader();

                try {
                    JSONObject response = new JSONObject(response_string);
                    response_string.toString();
                    String status = response.getString("status");
                    // Only a success status hides the card. Other statuses show nothing.
                    if (status.equalsIgnoreCase("success")) {
                        oneTouchRechargeCard.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoaderDialogHelper.dismissLoader();
                }
            }
        }, new Response.ErrorListener() {
            @Override

            public void onErrorResponse(VolleyError returnedResponse) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version",""));
                headers.put("Accept-Language", prefs.getString(AppConstants.ACCEPT_LANGUAGE_KEY, ""));
                return headers;
            }

        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Logs out the user's other sessions. On success the server's "message" becomes the new bearer
     * token, which this device then uses.
     */
    private void logoutFromOtherDevices() {
        String url = AppConstants.LOGOUT_URL
                + "?userId="
                + prefs.getLong("id", -1) + "&isLogoutFromOtherDevice=true"
                + "&appId=" + AppConstants.APP_ID;
        LoaderDialogHelper.showLoader(SettingActivity.this, getResources().getString(R.string.loading_dialogue));
        StringRequest request = new StringRequest(com.android.volley.Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response_string) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject response = new JSONObject(response_string);
                    String status = response.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        Utilities.showShortToast(SettingActivity.this, "Logout from all other devices successfully");
                        // Stored as "Bearer " plus the message. getHeaders reads the token from
                        // prefs on every request, so later calls send the new token at once.
                        prefs.edit().putString(AppConstants.AUTH_TOKEN_KEY, "Bearer " + response.getString("message")).apply();

                    } else {
                        Utilities.showShortToast(SettingActivity.this, response.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override

            public void onErrorResponse(VolleyError returnedResponse) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            // No Authorization or id header is sent. The user id travels only in the query.
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version",""));
                headers.put("Accept-Language", prefs.getString(AppConstants.ACCEPT_LANGUAGE_KEY, ""));
                return headers;
            }

        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Asks the server to delete the account. On success it clears user data and relaunches at the
     * splash. A failure status only dismisses the loader.
     */
    private void deleteAccountRequest() {
        LoaderDialogHelper.showLoader(SettingActivity.this, getResources().getString(R.string.please_wait));
        String url = AppConstants.DELETE_ACCOUNT_URL
                + "?userId=" + prefs.getLong("id", -1);
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest request = new StringRequest(com.android.volley.Request.Method.POST, url.trim(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response_string) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject response = new JSONObject(response_string);
                    String status = response.getString("status");
                    // Success follows the same clearing and relaunch steps as logout, except for
                    // the AccountKit call.
                    if (status.equalsIgnoreCase("success")) {
                        AppConstantsFunctions.Companion.clearUserData(prefs, AppConstants.CLEAR_DATA_KEY);

                        ProductType.setLoggedIn(false);
                        Intent intent1 = new Intent(SettingActivity.this, SplashActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent1);
                        finish();
                        System.exit(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override

            public void onErrorResponse(VolleyError returnedResponse) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version",""));
                headers.put("Accept-Language", prefs.getString(AppConstants.ACCEPT_LANGUAGE_KEY, ""));
                return headers;
            }

        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Loads the currency list into the spinner and selects the one stored under "isoCode". Each
     * entry of the "data" array becomes a CurrencyInfo.
     */
    private void loadCurrencies() {
        LoaderDialogHelper.showLoader(SettingActivity.this, getResources().getString(R.string.please_wait));
        String url = AppConstants.CURRENCY_LIST_URL;
        Utilities.ignoreConfigValueTwo("currency url", url);
        StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response_string) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject response = new JSONObject(response_string);
                    response_string.toString();
                    JSONArray currencies = response.getJSONArray("data");
                    for (int i = 0; i < currencies.length(); i++) {
                        JSONObject currency = currencies.getJSONObject(i);
                        // CurrencyInfo builds itself from the JSON object. Its getters supply the
                        // code, factor and symbol stored later.
                        CurrencyInfo data = new CurrencyInfo(currency);

                        currencyList.add(data);
                    }

                    // The trailing true is passed on to CurrencyAdapter as given.
                    CurrencyAdapter adapter = new CurrencyAdapter(SettingActivity.this, currencyList, true);
                    // Suppresses the selection listener while the saved currency is restored
                    currencyLoading = true;
                    // Setting the adapter makes the spinner report a selection, which the listener
                    // swallows because currencyLoading is true.
                    currencySpinner.setAdapter(adapter);

                    // Example: list [INR, USD, EUR] and stored "usd" selects index 1, since the
                    // match ignores case. There is no break, so with duplicate codes the last
                    // match wins. With no match the spinner stays at index 0.
                    for (int i = 0; i < currencyList.size(); i++) {
                        String defaultCurrencyIsoCode = prefs.getString("isoCode", "");
                        String iso = ((CurrencyInfo) currencyList.get(i)).getIsoCode();
                        if (iso.equalsIgnoreCase(defaultCurrencyIsoCode)) {
                            currencySpinner.setSelection(i);

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    LoaderDialogHelper.dismissLoader();
                }
            }
        }, new Response.ErrorListener() {
            @Override

            public void onErrorResponse(VolleyError returnedResponse) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version",""));
                headers.put("Accept-Language", prefs.getString(AppConstants.ACCEPT_LANGUAGE_KEY, ""));
                return headers;
            }

        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(request);
    }


    /**
     * Reloads the user's languages into the horizontal list. onResume calls it, so the list
     * refreshes each time the screen comes back.
     */
    private void loadLanguages() {

        // Cleared before the request so repeated resumes do not pile up entries. A failed request
        // leaves the list empty.
        languageItems.clear();
        String url = AppConstants.USER_LANGUAGES_URL
                + "?appId=" + AppConstants.APP_ID
                + "&businessId=" + AppConstants.BUSINESS_ID
                + "&userId=" + prefs.getLong("id", -1);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response_string) {
                        try {
                            JSONObject root = new JSONObject(response_string);
                            response_string.toString();
                            JSONArray data = root.getJSONArray("data");
                            ArrayList<Preference> languages = new ArrayList<>();
                            for (int i = 0; i < data.length(); i++) {
                                Preference language = new Preference();
                                JSONObject obj = data.getJSONObject(i);

                                // Preference is reused as a holder: the language id goes into
                                // expiry, the name into key, and every item is marked removed.
                                language.setExpiry(obj.getLong("languageId"));
                                language.setKey(obj.getString("language"));
                                language.setRemoved(true);
                                languages.add(language);

                            }
                            languageItems.addAll(languages);
                            languageAdapter.notifyDataSetChanged();
                            // The "no language" text shows only when the server returned an empty
                            // list.
                            if (languageItems.size() == 0) {
                                noLanguageTv.setVisibility(View.VISIBLE);
                            } else {
                                noLanguageTv.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Errors are ignored, so after a failure the list stays as cleared.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version",""));
                headers.put("Accept-Language", prefs.getString(AppConstants.ACCEPT_LANGUAGE_KEY, ""));
                return headers;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Loads the daily-reading subscription settings. The card, title, description, alert text,
     * instrument id and active state are all filled from "primarySubscriptionSettings".
     */
    private void fetchSubscriptionDetails() {
        // The SKU type comes from the "skuTypeInsights" preference, with a fixed default when none
        // is stored.
        SubscriptionRequestBodyForSettings subscriptionRequestBody =
                new SubscriptionRequestBodyForSettings(prefs.getString("skuTypeInsights",
                        "TAROT_READING_LUMUS"));
        Call<ResponseBody> call = subscriptionApiService.getSubscriptionDetails(subscriptionRequestBody);

        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dailyReadingCard.setVisibility(View.GONE);
                FirebaseCrashlytics.getInstance().recordException(t);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // An unsuccessful HTTP status leaves the card as it is. Only network failures and
                // parse exceptions hide it.
                if (response.isSuccessful()) {
                    try {
                        String jsonString = response.body().string();

                        JSONObject root = new JSONObject(jsonString);
                        String status = root.optString("status");
                        JSONObject data = root.optJSONObject("data");

                        // A missing "data" object changes nothing. A missing
                        // "primarySubscriptionSettings" hides the card.
                        if (data != null) {
                            JSONObject primarySubscription = data.optJSONObject("primarySubscriptionSettings");
                            if (primarySubscription != null) {
                                // The optString lookups return an empty string for missing fields,
                                // so the card can show with blank text.
                                dailyReadingCard.setVisibility(View.VISIBLE);
                                String title = primarySubscription.optString("title");
                                String description = primarySubscription.optString("description");
                                dailyReadingTitle.setText(title);
                                dailyReadingDescription.setText(description);

                                JSONObject alertConfig = primarySubscription.optJSONObject("disableSubscriptionAlertConfig");
                                if (alertConfig != null) {
                                    disableAlertTitle = alertConfig.optString("title");
                                    disableAlertMessage = alertConfig.optString("message");
                                }
                                // Without a payment instrument, subscriptionActive and
                                // paymentInstrumentId keep their earlier values and the icon is
                                // not repainted.
                                JSONObject paymentInstrument = primarySubscription.optJSONObject("paymentInstrumentResponse");
                                if (paymentInstrument != null) {
                                    // optInt and optBoolean turn missing values into 0 and false.
                                    paymentInstrumentId = paymentInstrument.optInt("id");
                                    subscriptionActive = paymentInstrument.optBoolean("isActive");

                                    if (subscriptionActive) {
                                        dailyReadingIcon.setImageDrawable(ContextCompat.getDrawable(SettingActivity.this, R.drawable.settings_on));
                                    } else {
                                        dailyReadingIcon.setImageDrawable(ContextCompat.getDrawable(SettingActivity.this, R.drawable.settings_off));
                                    }

                                    paymentInstrumentType = paymentInstrument.optString("paymentInstrumentType");
                                    int userId = paymentInstrument.optInt("userId");
                                }
                            } else {
                                // No primary subscription means there is nothing to show.
                                dailyReadingCard.setVisibility(View.GONE);
                            }
                        }

                    } catch (Exception e) {
                        // Any exception, including an IOException from reading the body, hides the
                        // card and is reported to Crashlytics.
                        dailyReadingCard.setVisibility(View.GONE);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }

            }

        });


    }

    /**
     * Fetches the user's visibility settings. handleVisibilityResponse applies them to the name
     * toggle and the privacy card.
     */
    private void loadVisibilitySettings() {
        String url = null;
        try {
            url = AppConstants.USER_SETTINGS_URL
                    + "?userId="
                    + URLEncoder.encode(prefs.getLong("id", -1) + "", "UTF-8");
        } catch (Exception ignored) {

        }
        Utilities.ignoreConfigValueTwo("url", url);
        // Errors go to a no-op listener, so the toggle keeps the icon set in the layout.
        StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, url.trim(),
                response -> handleVisibilityResponse(response), error -> ignoreFetchError(error)) {
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();

                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version",""));
                headers.put("Accept-Language", prefs.getString(AppConstants.ACCEPT_LANGUAGE_KEY, ""));

                return headers;
            }

        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Reads name visibility and the review flag from a success response, then always repaints. A
     * non-success status repaints from the current values, which default to name shown and no
     * review.
     */
    private void handleVisibilityResponse(String returnedResponse) {
        try {
            JSONObject response = new JSONObject(returnedResponse);
            String status = response.getString("status");
            // Each field is read only when present and non-null. Otherwise the earlier value
            // stays.
            if (status.equalsIgnoreCase("success")) {
                JSONObject data = response.getJSONObject("data");
                if (data.has("name-visible") && !data.isNull("name-visible")) {
                    nameVisible = data.getBoolean("name-visible");
                }

                if (data.has("reviewDone") && !data.isNull("reviewDone")) {
                    reviewDone = data.getBoolean("reviewDone");
                }


            }
            // Painting runs whatever the status was. Only a parse exception skips it.
            if (nameVisible) {
                nameVisibleToggle.setImageResource(R.drawable.settings_on);
            } else {
                nameVisibleToggle.setImageResource(R.drawable.settings_off);
            }
            // Keeps "show_name" in step with what the toggle shows.
            prefs.edit().putBoolean("show_name", nameVisible).apply();

            // privacy2Card shows only once the server reports a review done.
            if (reviewDone) {
                privacy2Card.setVisibility(View.VISIBLE);
            } else {
                privacy2Card.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    private static void ignoreFetchError(VolleyError error) {

    }

    /**
     * Flips the name visibility locally, sends 1 or 0 to the server, and stores "show_name"
     * without waiting for the response, which is ignored.
     */
    private void toggleNameVisibility(View view) {
        if (nameVisible) {
            nameVisibleToggle.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.settings_off));
            nameVisible = false;
            updateNameVisibility(0);

        } else {
            nameVisibleToggle.setImageResource(R.drawable.settings_on);
            nameVisible = true;
            updateNameVisibility(1);
        }
        // Written whatever the server returns, so the stored value follows the user's tap.
        prefs.edit().putBoolean("show_name", nameVisible).apply();
    }

    /**
     * Posts 1 to show the name or 0 to hide it. The response and any error are both dropped.
     */
    private void updateNameVisibility(int visibleFlag) {
        String url = null;
        try {
            url = AppConstants.NAME_VISIBILITY_URL
                    + "?userId=" + URLEncoder.encode(prefs.getLong("id", -1) + "", "UTF-8")
                    + "&nameVisible=" + visibleFlag;
        } catch (Exception e) {
            e.getMessage();
        }
        Utilities.ignoreConfigValueTwo("url", url);
        // Both listeners do nothing with what they receive.
        StringRequest request = new StringRequest(com.android.volley.Request.Method.POST, url.trim(),
                response -> ignoreResponse(response), error -> ignoreError(error)) {
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version",""));
                headers.put("Accept-Language", prefs.getString(AppConstants.ACCEPT_LANGUAGE_KEY, ""));
                return headers;
            }

        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(request);
    }

    private static void ignoreError(VolleyError returnedResponse) {
    }

    /**
     * Loads the auto-pay details: description, current auto-payment flag, recharge amount and
     * recurring status. It then decides whether the auto-pay card shows. onResume calls it outside
     * "Asia/Calcutta", and a successful mandate update calls it again.
     */
    private void fetchAutoDebitEducation() {
        // The fixed "v4", the app version and the time zone go along with the user id, which is
        // sent twice.
        autoDebitObservable = apiService.autoDebitEducation(prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""), "" + userId,
                "v4",
                AppConstants.APP_ID,
                Utilities.getAppVersionName(this),
                userTimeZone,
                "" + userId);

        disposables.add(((Observable<RecurringModel>) autoDebitObservable).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new DisposableObserver<RecurringModel>() {
                    @Override
                    public void onNext(RecurringModel result) {
                        onResult(result);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Utilities.showShortToast(SettingActivity.this, getResources().getString(R.string.something_went_wrong));
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void onResult(RecurringModel result) {
                        String status = result.getStatus();
                        // A non-success status changes nothing and shows no message. onError shows
                        // a generic toast.
                        if (status.equalsIgnoreCase("success")) {
                            // An empty description keeps the text from the layout. Otherwise the
                            // HTML is rendered.
                            if (!result.getData().getAutoPayDescription().equalsIgnoreCase("")) {

                                autoPayDescriptionTv.setText(Html.fromHtml(result.getData().getAutoPayDescription()));
                            }

                            if (result.getData().isAutoPayment()) {
                                autoPaymentEnabled = true;
                                autoPayToggle.setImageDrawable(getResources().getDrawable(R.drawable.settings_on));
                            } else {
                                autoPaymentEnabled = false;

                                autoPayToggle.setImageDrawable(getResources().getDrawable(R.drawable.settings_off));
                            }
                            // Stored for the wallet checkout that onClick starts when the mandate
                            // has expired.
                            rechargeAmount = result.getData().getRechargeAmountInInr();


                            // An empty status keeps the previous value, which starts as an empty
                            // string.
                            if (!result.getData().getRecurringPaymentsStatus().equalsIgnoreCase("")) {
                                recurringPaymentsStatus = result.getData().getRecurringPaymentsStatus();
                            }


                            // The card is hidden for the "Asia/Calcutta" time zone or a "DISABLED"
                            // status, and shown in every other case.
                            if (userTimeZone.equalsIgnoreCase("Asia/Calcutta") || recurringPaymentsStatus.equalsIgnoreCase("DISABLED")) {
                                autoPayCard.setVisibility(View.GONE);
                            } else {
                                autoPayCard.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                }));


    }

    /**
     * Confirm handler of the domain dialog. "Custom Domain" opens the custom form. Any other
     * choice signs the user out, stores the new domain and restarts the app.
     */
    private void confirmDomainChange(Dialog dialog, View v) {
        // Exact, case-sensitive match against the radio button text. With no radio checked,
        // selectedDomain is "" and takes the else branch.
        if (selectedDomain.equals("Custom Domain")) {
            dialog.cancel();
            showCustomDomainDialog();
        } else {
            dialog.cancel();

            // Sign-out follows the same steps as logout: AccountKit, clearing stored data, then
            // the logged-in flag.
            AccountKit.logOut();


            // Read before clearUserData so the push id survives the wipe and can be written back.
            String gcm_id = prefs.getString("gcm_id", "");

            AppConstantsFunctions.Companion.clearUserData(prefs, AppConstants.CLEAR_DATA_KEY);

            ProductType.setLoggedIn(false);

            // Prefs are fetched again before the writes that follow.
            prefs = getSharedPreferences("userdetail", MODE_PRIVATE);
            // commit writes synchronously, unlike apply, so the domain and push id reach disk
            // before the process ends below.
            prefs.edit().putString("domain", selectedDomain).commit();
            prefs.edit().putString("gcm_id", gcm_id).commit();

            Context mContext = getApplicationContext();
            Intent mStartActivity = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
            // Builds a restart intent for the app's launcher activity, so it starts again from its
            // normal entry point.
            Intent mIntent = Intent.makeRestartActivityTask(mStartActivity.getComponent());
            mContext.startActivity(mIntent);
            // Ends the process at once, so every part of the app starts fresh against the new
            // domain.
            Runtime.getRuntime().exit(0);

        }
    }

    /**
     * Picks English and highlights its row.
     */
    private void selectEnglish(LinearLayout ll_english, LinearLayout ll_hindi, View v) {
        selectedLanguage = "ENGLISH";
        highlightLanguageSelection(ll_english, ll_hindi);
    }

    /**
     * Cancel handler of the domain dialog. It closes the dialog without changing the selection.
     */
    private static void dismissDialog12(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Called on every radio change. It reads the checked button through the dialog and stores its
     * text in selectedDomain.
     */
    private void updateDomainSelection(RadioGroup radioGroup, Dialog dialog, RadioGroup radioGroup1, int checkedId) {
        RadioButton radioButton = dialog.findViewById(radioGroup.getCheckedRadioButtonId());
        selectedDomain = radioButton.getText().toString();
    }

    /**
     * Picks German. In this dialog the row named ll_hindi is the one paired with "DEUTSCH".
     */
    private void selectGerman(LinearLayout ll_hindi, LinearLayout ll_english, View v) {
        selectedLanguage = "DEUTSCH";
        highlightLanguageSelection(ll_hindi, ll_english);
    }

    /**
     * Applies the language chosen in the dialog. DEUTSCH stores code "DE", language "de" and a
     * "de-" Accept-Language. Anything else stores English with id 1. Both then restart the app.
     */
    private void confirmLanguageSelection(Dialog dialog, View v) {
        try {
            prefs.edit().putBoolean("is_show_language", false).apply();
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Read but not used by either branch below.
        String language_id = "" + prefs.getLong("language_id", 1);
        // Example: country code "IN" gives Accept-Language "de-IN". An empty country code gives
        // "de-".
        if (selectedLanguage.equalsIgnoreCase("DEUTSCH")) {
            prefs.edit().putString(AppConstants.LANGUAGE_CODE_KEY, "DE").apply();

            // The Accept-Language header of every request here is read from this key, so after the
            // restart requests carry the new language.
            prefs.edit().putString(AppConstants.ACCEPT_LANGUAGE_KEY, "de" + "-" + prefs.getString("country_code_from_ip", "")).apply();
            prefs.edit().putString("language", "de").apply();

            showLanguageChangedAndRestart();


        } else {
            String language = prefs.getString("language", "");

            // English uses the same "en-" plus country code form, but leaves LANGUAGE_CODE_KEY
            // unchanged.
            prefs.edit().putString(AppConstants.ACCEPT_LANGUAGE_KEY, "en" + "-" + prefs.getString("country_code_from_ip", "")).apply();
            prefs.getString(AppConstants.ACCEPT_LANGUAGE_KEY, "en" + "-" + prefs.getString("country_code_from_ip", ""));
            prefs.edit().putString("language", "en").apply();
            // English also resets the language id to 1. The German branch leaves the stored id
            // untouched.
            prefs.edit().putLong("language_id", 1).apply();

            showLanguageChangedAndRestart();


        }
    }

    private static void dismissDialogNow(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Validates the eight custom domains, then signs the user out, stores the domains and
     * relaunches at the splash. Any empty field only shows a toast and keeps the dialog open.
     */
    private void saveCustomDomain(EditText etMain, EditText etLive, EditText etSupport, EditText etKundli, EditText etPaid, EditText etAstromall, EditText etAstroList, EditText etOrder, Dialog dialog, View view) {
        String mainDomain = etMain.getText().toString().trim();
        String live = etLive.getText().toString().trim();
        String support = etSupport.getText().toString().trim();
        String kundli = etKundli.getText().toString().trim();
        String paid = etPaid.getText().toString().trim();
        String astromall = etAstromall.getText().toString().trim();
        String astroList = etAstroList.getText().toString().trim();
        String order = etOrder.getText().toString().trim();

        // Each value is trimmed first, so a field with only spaces counts as empty.
        if (mainDomain.equals("") || live.equals("") || support.equals("") || kundli.equals("") || paid.equals("") || astromall.equals("") || astroList.equals("") || order.equals("")) {
            Utilities.showShortToast(this, "Please enter all domains");
        } else {
            dialog.cancel();

            AccountKit.logOut();


            // Saved before clearUserData so the push id can be written back after the wipe.
            String gcm_id = prefs.getString("gcm_id", "");

            AppConstantsFunctions.Companion.clearUserData(prefs, AppConstants.CLEAR_DATA_KEY);

            ProductType.setLoggedIn(false);

            Intent intent = new Intent(SettingActivity.this, SplashActivity.class);


            // Prefs are fetched again before writing. When reached from confirmDomainChange,
            // selectedDomain holds "Custom Domain".
            prefs = getSharedPreferences("userdetail", MODE_PRIVATE);
            prefs.edit().putString("domain", selectedDomain).commit();
            prefs.edit().putString("gcm_id", gcm_id).commit();

            // Eight separate synchronous commits, so every domain is on disk before System.exit
            // below.
            prefs.edit().putString("custom_domain_main", mainDomain).commit();
            prefs.edit().putString("custom_domain_live", live).commit();
            prefs.edit().putString("custom_domain_support_chat", support).commit();
            prefs.edit().putString("custom_domain_kundli", kundli).commit();
            prefs.edit().putString("custom_domain_paid_chat", paid).commit();
            prefs.edit().putString("custom_domain_astromall", astromall).commit();
            prefs.edit().putString("custom_domain_teldetra_list", astroList).commit();
            prefs.edit().putString("custom_domain_order_history", order).commit();


            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            //below code is to kill the app
            System.exit(0);

        }
    }

    /**
     * Checks whether auto-debit is on and shows the one-touch recharge card only when it is.
     * Errors and non-success statuses leave the card as it is.
     */
    public void fetchAutoDebitStatus() {
        String url = null;
        try {
            url = AppConstants.AUTO_DEBIT_STATUS_URL
                    + "?userId="
                    + URLEncoder.encode(prefs.getLong("id", -1) + "", "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, url.trim(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response_string) {
                try {
                    JSONObject response = new JSONObject(response_string);
                    response_string.toString();
                    String status = response.getString("status");
                    if (status.equalsIgnoreCase("success")) {

                        // A missing or null "isAutoDebit" counts as off, which hides the card.
                        if (response.has("isAutoDebit") && !response.isNull("isAutoDebit")) {
                            autoDebitEnabled = response.getBoolean("isAutoDebit");
                        } else {
                            autoDebitEnabled = false;
                        }
                        // Only the visibility of this card follows the flag.
                        if (autoDebitEnabled) {
                            oneTouchRechargeCard.setVisibility(View.VISIBLE);
                        } else {
                            oneTouchRechargeCard.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override

            public void onErrorResponse(VolleyError returnedResponse) {
            }
        }) {
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version",""));
                headers.put("Accept-Language", prefs.getString(AppConstants.ACCEPT_LANGUAGE_KEY, ""));
                return headers;
            }

        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(request);
    }


    /**
     * Shows the domain picker. Radio changes update selectedDomain as they happen, Cancel
     * dismisses, and Confirm applies the choice. Exceptions from building or showing the dialog
     * are swallowed.
     */
    public void showDomainDialog() {
        try {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_domain);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView cancelTv = dialog.findViewById(R.id.tvCancel);
            TextView confirmTv = dialog.findViewById(R.id.tvConfirm);

            RadioGroup radioGroup = dialog.findViewById(R.id.radioGroup);

            // selectedDomain changes only when a radio button is checked, so confirming without a
            // choice keeps its previous value.
            radioGroup.setOnCheckedChangeListener(
                    (radioGroup1, i) -> updateDomainSelection(radioGroup, dialog, radioGroup1, i));


            cancelTv.setOnClickListener(v -> dismissDialog12(dialog, v));

            // Confirm passes the dialog so the handler can cancel it before acting.
            confirmTv.setOnClickListener(v -> confirmDomainChange(dialog, v));

            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * Shows the two-option language dialog with the current language highlighted. The option is
     * applied only when the OK button is pressed.
     */
    public void showLanguageDialog() {
        try {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.choose_language_popup);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView confirmTv = dialog.findViewById(R.id.ok_btn);

            LinearLayout ll_english = dialog.findViewById(R.id.ll_english);
            LinearLayout ll_hindi = dialog.findViewById(R.id.ll_hindi);
            ImageView imv_user_close = dialog.findViewById(R.id.imv_user_close);

            // Only "de" preselects German. Anything else, including no stored language, preselects
            // English.
            String my_lang = prefs.getString("language", "");
            if (my_lang.equalsIgnoreCase("de")) {
                selectedLanguage = "DEUTSCH";
                highlightLanguageSelection(ll_hindi, ll_english);
            } else {
                selectedLanguage = "ENGLISH";
                highlightLanguageSelection(ll_english, ll_hindi);
            }
            imv_user_close.setOnClickListener(v -> {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                    }
            );
            ll_hindi.setOnClickListener(v -> selectGerman(ll_hindi, ll_english, v));

            ll_english.setOnClickListener(v -> selectEnglish(ll_english, ll_hindi, v));

            confirmTv.setOnClickListener(v -> confirmLanguageSelection(dialog, v));


            // Not shown once the activity is finishing, since a dialog cannot attach to a window
            // that is closing.
            if (!isFinishing()) {

                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * Shows the form for the eight custom domains, prefilled with the current DomainConfig values.
     * Confirm validates and saves them through saveCustomDomain.
     */
    public void showCustomDomainDialog() {
        try {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_custom_domain);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView cancelTv = dialog.findViewById(R.id.tvCancel);
            TextView confirmTv = dialog.findViewById(R.id.tvConfirm);


            EditText etMain = dialog.findViewById(R.id.etMainDomain);
            EditText etLive = dialog.findViewById(R.id.etLive);
            EditText etSupport = dialog.findViewById(R.id.etSupportChat);
            EditText etKundli = dialog.findViewById(R.id.etKundli);
            EditText etPaid = dialog.findViewById(R.id.etPaidChat);
            EditText etAstromall = dialog.findViewById(R.id.etAstromall);
            EditText etAstroList = dialog.findViewById(R.id.etTeldetraList);
            EditText etOrder = dialog.findViewById(R.id.etOrderHistory);

            // Each field starts with the domain currently in use, so the user only edits the ones
            // that change.
            etMain.setText(DomainConfig.values.getMainDomain());
            etLive.setText(DomainConfig.values.getLiveDomain());
            etSupport.setText(DomainConfig.values.getSupportChatDomain());
            etKundli.setText(DomainConfig.values.getKundliDomain());
            etPaid.setText(DomainConfig.values.getPaidChatDomain());
            etAstromall.setText(DomainConfig.values.getAstromallDomain());
            etAstroList.setText(DomainConfig.values.getTeldetraListDomain());
            etOrder.setText(DomainConfig.values.getOrderHistoryDomain());


            cancelTv.setOnClickListener(v -> dismissDialogNow(dialog, v));

            // The eight fields and the dialog are handed over so validation can read them and
            // close the dialog on success.
            confirmTv.setOnClickListener(v -> saveCustomDomain(etMain, etLive, etSupport, etKundli, etPaid, etAstromall, etAstroList, etOrder, dialog, v));

            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This decides from the server's blocked-teldetra list whether the blocked-teldetra card
     * is shown.
     */
    public void fetchBlockedAstrologers() {
        // The page size is 2 because only an empty or non-empty result matters here. The stored
        // language id defaults to 1 and the country code to "".
        blockedAstrologersCall = apiService.getBlockedAstrologersList(prefs.getLong("id", -1),
                prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""),
                AppConstants.APP_ID,
                AppConstants.BUSINESS_ID,
                userTimeZone,
                userId,
                0,
                2,
                prefs.getLong("language_id", 1),
                androidId,
                Utilities.getAppVersionName(this),
                prefs.getString("country_code_from_ip",""),
                AppConstants.CLIENT_TYPE);

        // Callbacks run on the main thread, so they can change views directly.
        blockedAstrologersCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // A network failure hides the card and shows a generic message.
                blockTeldetraCard.setVisibility(View.GONE);

                Utilities.showShortToast(SettingActivity.this, getResources().getString(R.string.something_went_wrong));
            }

            @Override
            public void onResponse(Call call, retrofit2.Response response) {

                // An unsuccessful status or empty body leaves the card as it is. Parse and read
                // errors are only logged.
                if (response.isSuccessful() && response.body() != null) {
                    JSONObject root = null;
                    try {
                        root = new JSONObject(((ResponseBody) response.body()).string());
                        String status = root.getString("status");
                        if (status.equalsIgnoreCase("success")) {
                            JSONArray contentList = root.getJSONArray("content");
                            "onResponse: ".concat(String.valueOf(contentList.length()));
                            // The blocked-teldetra card shows only for a success status with at
                            // least one entry. Failures, a non-success status and an empty list
                            // hide it.
                            if (contentList.length() > 0) {
                                blockTeldetraCard.setVisibility(View.VISIBLE);
                            } else {
                                blockTeldetraCard.setVisibility(View.GONE);
                            }
                        } else {
                            // A non-success status hides the card and shows the server's reason.
                            blockTeldetraCard.setVisibility(View.GONE);
                            Utilities.showShortToast(SettingActivity.this, root.getString("reason"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shared click handler. The two auto-pay checks are separate ifs, and the remaining cards go
     * through an else-if chain. Each view has its own id, so at most one action runs per click.
     */
    @Override
    public void onClick(View v) {
        // The id decides which card or toggle was tapped.
        int id = v.getId();
        if(id == R.id.autoPayonOffIV){
            // An expired mandate cannot be toggled, so the user is sent to wallet checkout to set
            // up a new recurring mandate. Any other status flips the mandate.
            if(recurringPaymentsStatus.equalsIgnoreCase("EXPIRED")){
                Intent intent = Utilities.createWalletCheckoutIntent(this);
                // The int amount is widened to a double. Example: 500 goes out as 500.0.
                intent.putExtra("amount", Double.valueOf(rechargeAmount));
                intent.putExtra("isDiscountAvail", discountAvailable);
                intent.putExtra("discountPer", discountPercent);
                intent.putExtra("recurringMandate", true);
                intent.putExtra("pay_later", "pay_later");
                startActivityForResult(intent, REQUEST_CODE_WALLET_RECHARGE);
            }else {
                if (autoPaymentEnabled) {
                    updateAutoDebitMandate(false);
                } else {
                    updateAutoDebitMandate(true);
                }
            }
        }

        // Expands or collapses the auto-pay description on each tap.
        if(id == R.id.autoPayRl){
            if (!autoPayDescriptionExpanded) {
                autoPayDescriptionExpanded = true;
                autoPayDescriptionTv.setVisibility(View.VISIBLE);
            } else {
                autoPayDescriptionExpanded = false;
                autoPayDescriptionTv.setVisibility(View.GONE);
            }
        }

        // The terms and privacy cards open external pages through ACTION_VIEW. The other cards
        // start in-app screens or fetches.
        if (id == R.id.blockTeldetraCard) {
            startActivity(new Intent(SettingActivity.this, BlockedAstrologersActivity.class));
        } else if (id == R.id.termsCard) {
            startActivity(new Intent(Intent.ACTION_VIEW
                    , Uri.parse("https://app.example/terms-and-condition")));
        } else if (id == R.id.managePrivacyCard) {
            // Loads the saved permissions first. The popup opens only when that stream completes.
            fetchIntakePermissions();
        } else if (id == R.id.notificationsCard) {
            startActivity(new Intent(SettingActivity.this, NotificationScreenActivity.class));
        } else if (id == R.id.privacyCard) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/privacy-policies")));


        }  else if(id == R.id.one_touch_recharge_card){
            // Needs confirmation. Yes calls disableAutoDebit, which hides this card on success.
            AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this, R.style.DialogTheme);

            builder.setMessage(getResources().getString(R.string.one_touch_recharge_deactivate_popup));
            builder.setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.yes),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    disableAutoDebit();
                                }
                            })
                    .setNegativeButton(getResources().getString(com.stripe.android.R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.cancel();
                                }
                            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();


        } else if (id == R.id.edit_language_btn) {
            onLanguageClicked(v);
        }
    }

    /**
     * Asks the server to set the auto-debit mandate. The local flag and icon are not changed here.
     * A success response refetches the auto-debit details, which set them.
     */
    private void updateAutoDebitMandate(boolean autoDebitOn) {
        // Sends the token, the user id as a string and the wanted state. Example:
        // autoPaymentEnabled true leads onClick to pass false here.
        Observable mandateStatusUpdateObservable = apiService.e_mendate_status
                (prefs.getString(AppConstants.AUTH_TOKEN_KEY,""),
                        String.valueOf(prefs.getLong("id", -1)),
                        autoDebitOn);

        disposables.add(((Observable<AutoMandateModel>) mandateStatusUpdateObservable).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new DisposableObserver<AutoMandateModel>() {
                    @Override
                    public void onNext(AutoMandateModel result) {
                        onResult(result);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(activityContext, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void onResult(AutoMandateModel result) {
                        String status = result.getStatus();
                        if (status.equalsIgnoreCase("success")) {

                            // Refetching repaints the toggle from the server's own answer instead
                            // of assuming the change took effect.
                            fetchAutoDebitEducation();

                        } else {
                            Toast.makeText(activityContext, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));

    }

    /**
     * Runs on first display too, right after onCreate. Each return to the screen reloads languages
     * and, outside "Asia/Calcutta", the auto-pay details.
     */
    @Override
    protected void onResume() {


        // Refreshes the language chips, which may have changed on another screen.
        loadLanguages();

        // Uses the time zone read in onCreate, so a change stored by handleCurrencyUpdated takes
        // effect only after the activity is recreated.
        if (!userTimeZone.equalsIgnoreCase("Asia/Calcutta")) {
            fetchAutoDebitEducation();
        }
        // The superclass is called after the fetches are queued. Their callbacks only arrive
        // later, on the main thread.
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Disposing the Rx subscriptions stops their callbacks from touching views of a destroyed
        // activity.
        disposables.clear();
        super.onDestroy();
    }


    /**
     * Flips the stored night-mode flag, sets the matching app-wide night mode, then restarts. It
     * runs after the delay set in onNightModeClicked.
     */
    private void toggleNightMode() {
        if (prefs.getBoolean("night_mode", false)) {
            prefs.edit().putBoolean("night_mode", false).apply();
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            prefs.edit().putBoolean("night_mode", true).apply();
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        // A full restart so every screen is rebuilt with the new theme.
        restartWithSplash();
    }

    /**
     * Same relaunch as restartApp: a short main-thread sleep, the splash started with a cleared
     * task, then the process ends.
     */
    private void restartWithSplash() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        System.exit(0);
    }

    /**
     * Click target for the language card and the edit button.
     */
    private void onLanguageClicked(View v) {
        showLanguageDialog();


    }

    /**
     * Click target for the change-domain row.
     */
    private void onChangeDomainClicked(View v) {
        showDomainDialog();

    }

    /**
     * Updates the icon, toast and analytics event at once, based on the flag before it changes,
     * and leaves the actual switch to toggleNightMode after 1.5 seconds. Example: night_mode false
     * shows the on icon, the dark toast and "dark_mode_yes", and the flag becomes true later.
     */
    private void onNightModeClicked(View v) {
        // The check reads the flag before toggleNightMode changes it, so the on branch means the
        // user is leaving night mode.
        if (prefs.getBoolean("night_mode", false)) {
            nightModeToggle.setImageResource(R.drawable.settings_off);
            Utilities.showToast(SettingActivity.this, getString(R.string.light_mode_app_start_txt));
            cleverTapApi.pushEvent("dark_mode_no");
        } else {
            cleverTapApi.pushEvent("dark_mode_yes");
            nightModeToggle.setImageResource(R.drawable.settings_on);
            Utilities.showToast(SettingActivity.this, getString(R.string.dark_mode_app_start_txt));
        }
        // The delay lets the toast show before the restart ends the process.
        new android.os.Handler().postDelayed(() -> toggleNightMode(), 1500);
    }

    /**
     * Loads the saved intake permissions into the allowed fields, then opens the popup when the
     * stream completes. An error only toasts and no popup is shown.
     */
    private void fetchIntakePermissions() {
        intakePermissionsObservable = apiService.get_intake_permissions("" + prefs.getLong("id", -1),
                prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""), AppConstants.APP_ID, AppConstants.BUSINESS_ID);

        // Runs on the IO scheduler, delivers on the main thread, and is tracked in disposables.
        disposables.add(((Observable<IntakePermissons>) intakePermissionsObservable).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new DisposableObserver<IntakePermissons>() {
                    @Override
                    public void onNext(IntakePermissons result) {
                        onResult(result);

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Toast.makeText(activityContext, activityContext.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext, so the popup paints the values just received. A
                        // non-success status still opens it with the earlier values.
                        showIntakeFormPopup();
                    }

                    // Each field is copied only when the server sent a non-null value. Otherwise
                    // the earlier value, at first the allowed default, stays.
                    private void onResult(IntakePermissons result) {

                        String json = new Gson().toJson(result);

                        String status = result.getStatus();
                        if (status.equalsIgnoreCase("success")) {
                            // With no data object nothing is copied, and accessPermissionGiven
                            // stays null, so the popup shows the layout's default toggle
                            // backgrounds.
                            if (result.getData() != null) {
                                if (result.getData().getAccessPermissionGivenByUser() != null) {
                                    accessPermissionGiven = result.getData().getAccessPermissionGivenByUser();
                                }
                                if (result.getData().getIsSnipAllowedToConsultant() != null) {
                                    snipAllowed = result.getData().getIsSnipAllowedToConsultant();
                                }
                                if (result.getData().getCallRecordingAccessToConsultant() != null) {
                                    callRecordingAllowed = result.getData().getCallRecordingAccessToConsultant();
                                }

                                if (result.getData().getChatVisibilityAllowedToConsultant() != null) {
                                    chatVisibilityAllowed = result.getData().getChatVisibilityAllowedToConsultant();
                                }
                                if (result.getData().getImageDownloadAllowedToConsultant() != null) {
                                    imageDownloadAllowed = result.getData().getImageDownloadAllowedToConsultant();
                                }

                            }


                        } else {
                            // A failure without a reason shows nothing, but onComplete still opens
                            // the popup.
                            if (result.getReason() != null) {
                                Toast.makeText(SettingActivity.this, result.getReason(), Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
                }));

    }

}
