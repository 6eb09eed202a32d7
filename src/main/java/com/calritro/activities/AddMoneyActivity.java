/*
 * Runs the wallet recharge screen. It loads the wallet balance, then the recharge offers, then the
 * currency list when several currencies are enabled, each step starting the next through a
 * Runnable, all under one shared loader. Any failed step closes that loader. The user either taps
 * an offer, which calls onAddMoney, or types an amount and taps proceed, which calls
 * onProceedClick. Both open WalletCheckoutActivity with amount and discount extras; a result comes
 * back only when the screen was opened with the "from", "fromVoip" or "fromVideo" extra. Payment
 * callbacks report the outcome to the server, fire analytics picked by how many days ago the user
 * registered, then navigate. A currency change is saved on the server and in preferences, then
 * offers and wallet are reloaded. Most state lives in the "userdetail" SharedPreferences,
 * including the two timed windows for the back-press popup.
 */
package com.calritro.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calritro.authPackage.AuthActivity;
import com.calritro.chatModule.ChatAstrologerlistActivity;
import com.calritro.controller.AddMoneyListener;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.featureCheckoutRevamp.ui.activities.WalletCheckoutActivity;
import com.calritro.models.CurrencyInfo;
import com.calritro.models.AppPrefs;
import com.calritro.models.PricingInfo;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONArray;
import org.json.JSONObject;

import adapters.product.AddMoneyAdapter;
import adapters.product.CurrencyAdapter;

import cache.WalletCache;
import tracking.ScreenLoadTracker;

/**
 * Also acts as the AddMoneyListener for the offer grid and as the payment callback for the quick
 * recharge sheet. Each path that ends in completePayment or a checkout launch reads the fields
 * below, so those fields must be set before any callback arrives.
 */
public class AddMoneyActivity extends BaseActivity implements AddMoneyListener, QuickRechargeBottomSheetFragment.OnClickRazorPay {

    /**
     * Points at this activity. It is passed to loaders, toasts, adapters and dialogs, so those
     * always get an activity context rather than the application context.
     */
    private final Context context = this;

    private RecyclerView walletRecyclerView;
    private TextView walletBalanceText;
    private LinearLayout bottomSheetLayout;
    private LinearLayout customRechargeLayout;

    /**
     * Opened in onCreate before setupViews runs. Every getHeaders override reads it when Volley
     * builds a request, so no request can be queued before this is assigned.
     */
    private SharedPreferences prefs;
    /**
     * -1 means nobody is logged in. onCreate sends the user to AuthActivity and returns early in
     * that case, so every request built later carries a real id.
     */
    private long userId = -1;
    /**
     * Compared case-insensitively with "Asia/Calcutta" to pick the domestic rules: a fixed minimum
     * of 50 and a hidden currency selector. handleCurrencyUpdateResponse reloads it from
     * preferences.
     */
    private String userTimeZone = "";
    /**
     * Set again on each proceed click. It is true only when the typed text equals a loaded offer
     * amount whose discount is nonzero.
     */
    boolean discountAvailable = false;

    private AddMoneyAdapter walletAdapter;
    /**
     * Filled by handleOffersResponse and handed to AddMoneyAdapter by reference. Clearing and
     * refilling it changes what the grid shows once notifyDataSetChanged runs. The popup claim
     * button reads entry 0 of this list.
     */
    private final ArrayList offers = new ArrayList<>();
    /**
     * Reset to 0 on every offers load. It is passed as the amount argument to each tracking call
     * after a payment completes.
     */
    private int walletAmount = 0;
    /**
     * Sent to checkout as "discountPer". onProceedClick overwrites it only when the typed amount
     * matches an offer with a nonzero discount.
     */
    private double discountPercent = 0;

    /**
     * Amount of the first offer in the last offers response, in unconverted units. Non-domestic
     * custom amounts must reach this value after conversion with the stored factor.
     */
    private int minimumAmount = 0;
    /**
     * Holds CurrencyInfo entries. handleCurrenciesResponse appends to it without clearing, and the
     * spinner adapter is built over this same list.
     */
    private final List currencies = new ArrayList<>();

    private Tracker tracker;

    private Spinner currencySpinner;

    /**
     * Read once in setupViews. It decides whether the currency list is fetched and, together with
     * the time zone, whether the selector is visible.
     */
    private boolean multipleCurrencyEnabled;

    private FirebaseAnalytics firebaseAnalytics;
    private CleverTapAPI cleverTap;
    private EditText amountEditText;
    /**
     * Stays true while handleCurrenciesResponse is setting the adapter and the saved selection, so
     * the spinner listener returns at once during that work.
     */
    private boolean isUpdatingCurrency = false;
    /**
     * Sent as txID in the completion request. Both payment callbacks pass this field rather than a
     * value of their own.
     */
    private String transactionId = "";
    private long paymentTypeId = 0;
    private boolean isForeignPaypal = false;
    /**
     * Snapshot of the time zone taken in setupViews. It picks the foreign analytics branches after
     * a payment. Unlike userTimeZone, a currency change does not refresh it.
     */
    private String savedTimeZone;
    /**
     * Days since registration, read from the completion response. It picks one of three analytics
     * buckets: 7 or less, 8 to 30, over 30.
     */
    private int registerDays = 0;

    /**
     * Amount after convertAmountToDouble, truncated to int. It is sent to checkout as a Double
     * extra.
     */
    int selectedAmount = 0;

    String orderId = "";

    /**
     * Layout variant from the offers response. 1 gives a two-column grid tagged flow_1; any other
     * value gives three columns tagged flow_2. A missing key counts as 2.
     */
    int oldDesign = 1;

    private PopupWindow backPopup;
    /**
     * Overwritten by the "source" intent extra when present. It is attached to the page-view
     * events logged after offers load.
     */
    private String source = "chat_tab_toolbar_money_display";
    private boolean popupShown = false;
    /**
     * Set from the offers response. While false, the toolbar home item goes straight to
     * onBackPressed.
     */
    private boolean showBackPopup = false;

    /**
     * Countdown for the first popup window. It is cancelled before a new one starts and in
     * onDestroy, so it never ticks into a destroyed view.
     */
    CountDownTimer firstPopupTimer = null;
    CountDownTimer secondPopupTimer = null;

    /**
     * Set in onCreate when the launching intent carries a hierarchical URI. onBackPressed then
     * opens the chat list instead of just closing.
     */
    private boolean openedFromDeepLink = false;

    /**
     * Reports a payment outcome to the server. Shows a loader, builds a POST URL whose query
     * parameters are each URL-encoded after being turned into strings with "" +, and queues it.
     * Success goes to handlePaymentResponse, which dismisses the loader. Failure goes to
     * handleError, which dismisses it and shows the Volley error.
     */
    private void completePayment(String paymentStatus, String transactionId, String paymentTransactionId) {
        LoaderDialogHelper.showLoader(context, getResources().getString(R.string.loading_dialogue));
        String paymentCompleteUrl = "";

        try {
            // A null transactionId or paymentTransactionId becomes the text "null" once "" + turns
            // it into a string. If encoding throws, the URL stays an empty string and the error is
            // only printed.
            paymentCompleteUrl = AppConstants.paymentCompleteUrl
                    + "?txID=" + URLEncoder.encode("" + transactionId, "UTF-8")
                    + "&txStatus=" + URLEncoder.encode("" + paymentStatus, "UTF-8")
                    + "&paymentTypeId=" + URLEncoder.encode("" + paymentTypeId, "UTF-8")
                    + "&isForeignPaypal=" + URLEncoder.encode("" + isForeignPaypal, "UTF-8")
                    + "&paymentGatewayTxID=" + URLEncoder.encode("" + paymentTransactionId, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        Utilities.ignoreConfigValueTwo("Payment COMPLETE url", paymentCompleteUrl);

        // The Volley response lambda runs on the main thread, so handlePaymentResponse may touch
        // views and start activities directly.
        StringRequest walletReq = new StringRequest(
                Request.Method.POST, paymentCompleteUrl,
                response -> {
                    handlePaymentResponse(paymentStatus, response);

                },
                this::handleError
        ) {
            @Override
            public Map getHeaders() {
                HashMap params = new HashMap();
                params.put("Authorization", prefs.getString(AppConstants.authTokenKey, ""));
                params.put("id", "" + prefs.getLong("id", -1L));
                params.put("app_id", "" + AppConstants.appId);
                params.put("business_id", "" + AppConstants.businessId);
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.acceptLanguageKey, ""));
                return params;
            }
        };

        // 60-second timeout and zero retries. Volley will not send this completion a second time
        // on its own after a timeout.
        walletReq.setRetryPolicy(
                new DefaultRetryPolicy(
                        60000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(walletReq);
    }

    /**
     * Loads the currency list. On success handleCurrenciesResponse fills the spinner and then runs
     * finallyRunnable. On a network error only the loader is closed and finallyRunnable never
     * runs.
     */
    private void fetchCurrencies(Runnable finallyRunnable) {

        String currencyUrl = AppConstants.currencyUrl;

        Utilities.ignoreConfigValueTwo("currency url", currencyUrl);

        StringRequest sr = new StringRequest(Request.Method.GET, currencyUrl, response -> {

            handleCurrenciesResponse(finallyRunnable, response);

        }, error -> handleErrorSilently(error)) {

            @Override
            public Map getHeaders() {
                HashMap params = new HashMap();
                params.put("Authorization", prefs.getString(AppConstants.authTokenKey, ""));
                params.put("id", "" + prefs.getLong("id", -1L));
                params.put("app_id", "" + AppConstants.appId);
                params.put("business_id", "" + AppConstants.businessId);
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.acceptLanguageKey, ""));
                return params;
            }
        };

        sr.setRetryPolicy(
                new DefaultRetryPolicy(
                        60000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(sr);
    }

    /**
     * Asks for the offers list. The time zone is appended to the URL without encoding, and
     * version=2 is fixed. finallyRunnable runs only after handleOffersResponse has parsed the
     * response and rebuilt the grid.
     */
    private void fetchRechargeOffers(Runnable finallyRunnable) {

        String offersUrl = AppConstants.walletOffersUrl + "?userId=" + userId
                + "&appId=" + AppConstants.appId + "&timezone=" + userTimeZone + "&version=2";

        // trim removes stray whitespace at either end that would otherwise stay in the request
        // URL.
        StringRequest sr = new StringRequest(Request.Method.GET, offersUrl.trim(), response -> {
            handleOffersResponse(finallyRunnable, response);
        }, error -> handleOffersError(error)) {
            @Override
            public Map getHeaders() {
                HashMap params = new HashMap();
                params.put("Authorization", prefs.getString(AppConstants.authTokenKey, ""));
                params.put("id", "" + prefs.getLong("id", -1L));
                params.put("app_id", "" + AppConstants.appId);
                params.put("business_id", "" + AppConstants.businessId);
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.acceptLanguageKey, ""));
                return params;
            }
        };

        sr.setRetryPolicy(
                new DefaultRetryPolicy(
                        60000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(sr);

    }

    /**
     * Loads the balance and the new-user flag. pageNo and pageSize are both sent as 0. On success
     * handleWalletResponse updates the header views and runs finallyRunnable; a network error only
     * closes the loader.
     */
    private void fetchWalletInfo(Runnable finallyRunnable) {
        String walletUrl = "";
        try {
            walletUrl = AppConstants.walletInfoUrl + "?userId=" + URLEncoder.encode("" + userId, "UTF-8") + "&pageNo=" + URLEncoder.encode("0", "UTF-8") + "&pageSize=" + URLEncoder.encode("0", "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Utilities.ignoreConfigValueTwo("url", walletUrl);

        StringRequest walletReq = new StringRequest(
                Request.Method.GET, walletUrl.trim(),
                response -> {
                    handleWalletResponse(finallyRunnable, response);

                },
                error -> handleWalletError(error)
        ) {
            @Override
            public Map getHeaders() {
                HashMap params = new HashMap();
                params.put("Authorization", prefs.getString(AppConstants.authTokenKey, ""));
                params.put("id", "" + prefs.getLong("id", -1L));
                params.put("app_id", "" + AppConstants.appId);
                params.put("business_id", "" + AppConstants.businessId);
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.acceptLanguageKey, ""));
                return params;
            }
        };

        walletReq.setRetryPolicy(
                new DefaultRetryPolicy(
                        60000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(walletReq);
    }

    /**
     * Must run after prefs is assigned. Sets up the toolbar and insets, derives time-zone state,
     * binds views, starts the loading chain and wires the spinner and proceed button. The chain
     * runs wallet info, then offers, then currencies when enabled, then closes the loader.
     */
    private void setupViews() {
        Toolbar tbr = findViewById(R.id.toolbar);
        setSupportActionBar(tbr);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.toolbarTV)).setText(getString(R.string.add_money1));
        // Edge-to-edge is turned on before the insets helper runs, so the toolbar and the main
        // container get padding for the system bars.
        EdgeToEdge.enable(this);
        applyInsetsWithStatusBarStyle(true, true, false, tbr, findViewById(R.id.main));

        // userTimeZone and savedTimeZone start equal. Later only userTimeZone follows a currency
        // change.
        userTimeZone = prefs.getString("user_time_zone", "");
        savedTimeZone = prefs.getString("user_time_zone", "");
        // Stores a "has_gst" flag for other screens: true only when the saved zone is
        // "Asia/Calcutta", ignoring case. Any other value, including an empty one, stores false.
        if (savedTimeZone.equalsIgnoreCase("Asia/Calcutta")) {
            prefs.edit().putBoolean("has_gst", true).apply();
        } else {
            prefs.edit().putBoolean("has_gst", false).apply();
        }
        // The toolbar's own listener sends the up arrow to onNavigationClick.
        tbr.setNavigationOnClickListener(v -> onNavigationClick(v));

        multipleCurrencyEnabled = prefs.getBoolean("multipleCurrencyEnabled", false);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        cleverTap = CleverTapAPI.getDefaultInstance(this);

        walletBalanceText = findViewById(R.id.tvWalletBalance);
        currencySpinner = findViewById(R.id.selectCurrencySpinner);
        customRechargeLayout = findViewById(R.id.llCustomRecharge);
        bottomSheetLayout = findViewById(R.id.ll_bottom_sheet);

        amountEditText = findViewById(R.id.etAmount);
        final RelativeLayout selectCurrencyRL = findViewById(R.id.selectCurrencyRL);

        final TextView proceedBtn = findViewById(R.id.btnEtProceed);
        walletRecyclerView = findViewById(R.id.walletRv);

        // One loader covers the whole chain started below. Every error handler and the final step,
        // loadCurrenciesIfEnabled, close it.
        LoaderDialogHelper.showLoader(context, getString(R.string.loading));

        //get wallet info and other details
        fetchWalletInfo(this::fetchWalletBalance);

        // Without a "source" extra, the page-view events keep the default source value set on the
        // field.
        if (getIntent().hasExtra("source")) {
            source = getIntent().getStringExtra("source");
        }

        // Reads the id from preferences again rather than using the userId field.
        if (prefs.getLong("id", -1L) == -1L) {
            Utilities.redirectToLogin(this);
        }

        // The selector shows only for non-domestic users with multiple currencies enabled. An
        // empty time zone counts as non-domestic, so the selector shows when currencies are
        // enabled.
        if(!userTimeZone.equalsIgnoreCase("Asia/Calcutta") && multipleCurrencyEnabled){
            selectCurrencyRL.setVisibility(View.VISIBLE);
        }else{
            selectCurrencyRL.setVisibility(View.GONE);
        }

        // to fetch the wallet recharge amount according to currency

        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Skips selections made by handleCurrenciesResponse while it is preselecting the
                // saved currency.
                if (isUpdatingCurrency) return;

                // A null item means the adapter has nothing at the selected position, so there is
                // nothing to change.
                CurrencyInfo selected = (CurrencyInfo) parent.getSelectedItem();
                if (selected == null) return;

                // Picking the currency already stored under "isoCode" sends no request. This also
                // stops a redundant update when the saved currency is selected again.
                if (prefs.getString("isoCode", "").equalsIgnoreCase(selected.getIsoCode())) {
                    return;
                }

                // Starts the server update. The stored currency changes only after the server
                // answers with Success.
                requestCurrencyChange(selected);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        proceedBtn.setOnClickListener(v -> onProceedClick(v));

        // The hint text includes the current currency code, and handleCurrencyUpdateResponse sets
        // it again after a change.
        amountEditText.setHint(getString(R.string.select_anount_hint, Utilities.getIsoCodeHtml(prefs)));

    }

    /**
     * Decides the outcome of a payment. The loader closes first whatever happens. The server
     * status must be "success" and the callback status "completed", both ignoring case; otherwise
     * the failure dialog shows. A response that fails to parse, or lacks the keys read below, is
     * only printed: no dialog, no navigation.
     */
    private void handlePaymentResponse(String status, String response) {
        String resp = response.trim();
        LoaderDialogHelper.dismissLoader();

        try {

            JSONObject responseObj = new JSONObject(resp);
            // The polling trigger has its own try block, so a failure there is sent to Crashlytics
            // but the payment outcome is still handled.
            try {
                Utilities.handlePollingTrigger("paymentTrigger");
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            if (responseObj.getString("status").equalsIgnoreCase("success")) {
                // onPaymentSuccess passes "COMPLETED", which matches here because case is ignored.
                // "FAILED" always ends in the failure dialog, even when the server reports
                // success.
                if (status.equalsIgnoreCase("completed")) {

                    // "data" is read as a string and parsed again, so the server may send it
                    // either as a nested object or as JSON text.
                    JSONObject dataObj = new JSONObject(responseObj.getString("data"));

                    // A missing or null registerDays becomes 0, which falls into the
                    // 7-days-or-less bucket.
                    if (dataObj.has("registerDays") && !dataObj.isNull("registerDays"))
                        registerDays = dataObj.getInt("registerDays");
                    else
                        registerDays = 0;

                    // getBoolean throws when isFirstRecharge is absent. The outer catch then takes
                    // over, and nothing is tracked or navigated.
                    if (dataObj.getBoolean("isFirstRecharge")) {

                        cleverTap.pushEvent("Gold_membership_active_free");

                        // Buckets: 7 or less (negative values too), 8 to 30, over 30. For example,
                        // a first recharge with registerDays 12 takes the middle branch, and for a
                        // saved zone other than "Asia/Calcutta" it also sends its foreign events.
                        if (registerDays <= 7) {

                            //first wallet recharge
                            Utilities.trackFacebookPurchase(this, orderId, "INR", transactionId, walletAmount, "purchase", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, orderId, "INR", transactionId, walletAmount, "start_journey", "wallet_recharge");
                            //spent credit and sc_30
                            Utilities.trackFacebookPurchase(this, orderId, "INR", transactionId, walletAmount, "spent_credit", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, orderId, "INR", transactionId, walletAmount, "sc_30", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, orderId, "INR", transactionId, walletAmount, "sc_7", "wallet_recharge");

                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, orderId, "INR", transactionId, walletAmount, "Completed", "purchase", "wallet_recharge");//send to firebase
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, orderId, "INR", transactionId, walletAmount, "Completed", "start_journey", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, orderId, "INR", transactionId, walletAmount, "Completed", "spent_credit", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, orderId, "INR", transactionId, walletAmount, "Completed", "sc_30", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, orderId, "INR", transactionId, walletAmount, "Completed", "sc_7", "wallet_recharge");

                            Utilities.trackCleverTapRechargeCount(cleverTap, this, orderId, "INR", transactionId, walletAmount, "Completed", "purchase", "wallet_recharge", "", "", 1);
                            Utilities.trackCleverTapRechargeCount(cleverTap, this, orderId, "INR", transactionId, walletAmount, "Completed", "start_journey", "wallet_recharge", "", "", 1);
                            Utilities.trackCleverTapRechargeCount(cleverTap, this, orderId, "INR", transactionId, walletAmount, "Completed", "spent_credit", "wallet_recharge", "", "", 1);
                            Utilities.trackCleverTapRechargeCount(cleverTap, this, orderId, "INR", transactionId, walletAmount, "Completed", "sc_30", "wallet_recharge", "", "", 1);
                            Utilities.trackCleverTapRechargeCount(cleverTap, this, orderId, "INR", transactionId, walletAmount, "Completed", "sc_7", "wallet_recharge", "", "", 1);

                            Utilities.trackCleverTapWalletRecharge(cleverTap, this, "INR", userId, walletAmount, "purchase");

                            Utilities.trackAdjustRevenue(orderId, "INR", transactionId, walletAmount, "8eb0md", "wallet_recharge");
                            Utilities.trackAdjustRevenue(orderId, "INR", transactionId, walletAmount, "gglrm5", "wallet_recharge");
                            Utilities.trackAdjustRevenue(orderId, "INR", transactionId, walletAmount, "g2bk04", "wallet_recharge");
                            Utilities.trackAdjustRevenue(orderId, "INR", transactionId, walletAmount, "1hbv9p", "wallet_recharge");
                            Utilities.trackAdjustRevenue(orderId, "INR", transactionId, walletAmount, "8nphkj", "wallet_recharge");

                            // Foreign events fire only for first recharges, and depend on the zone
                            // saved when the screen opened, not on a currency change made since.
                            if (!savedTimeZone.equalsIgnoreCase("Asia/Calcutta")) {

                                //foreign
                                Utilities.trackFacebookPurchase(this, orderId, "INR", transactionId, walletAmount, "purchase_f", "wallet_recharge");
                                Utilities.trackFacebookPurchase(this, orderId, "INR", transactionId, walletAmount, "start_journey_f", "wallet_recharge");

                                Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, orderId, "INR", transactionId, walletAmount, "Completed", "purchase_f", "wallet_recharge");
                                Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, orderId, "INR", transactionId, walletAmount, "Completed", "start_journey_f", "wallet_recharge");

                                Utilities.trackCleverTapRechargeCount(cleverTap, this, orderId, "INR", transactionId, walletAmount, "Completed", "purchase_f", "wallet_recharge", "", "", 1);
                                Utilities.trackCleverTapRechargeCount(cleverTap, this, orderId, "INR", transactionId, walletAmount, "Completed", "start_journey_f", "wallet_recharge", "", "", 1);

                                Utilities.trackAdjustRevenue(orderId, "INR", transactionId, walletAmount, "lhgz3d", "wallet_recharge");
                                Utilities.trackAdjustRevenue(orderId, "INR", transactionId, walletAmount, "rz0nsl", "wallet_recharge");
                            }



                        } else if (registerDays > 7 && registerDays <= 30) {
                            //spent credit and sc_30
                            Utilities.trackFacebookPurchase(this, orderId, "INR", transactionId, walletAmount, "start_journey", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, orderId, "INR", transactionId, walletAmount, "spent_credit", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, orderId, "INR", transactionId, walletAmount, "Sc_30", "wallet_recharge");

                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, orderId, "INR", transactionId, walletAmount, "Completed", "start_journey", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, orderId, "INR", transactionId, walletAmount, "Completed", "Sc_30", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, orderId, "INR", transactionId, walletAmount, "Completed", "spent_credit", "wallet_recharge");

                            Utilities.trackCleverTapRechargeCount(cleverTap, this, orderId, "INR", transactionId, walletAmount, "Completed", "start_journey", "wallet_recharge", "", "", 1);
                            Utilities.trackCleverTapRechargeCount(cleverTap, this, orderId, "INR", transactionId, walletAmount, "Completed", "spent_credit", "wallet_recharge", "", "", 1);
                            Utilities.trackCleverTapRechargeCount(cleverTap, this, orderId, "INR", transactionId, walletAmount, "Completed", "sc_30", "wallet_recharge", "", "", 1);

                            Utilities.trackAdjustRevenue(orderId, "INR", transactionId, walletAmount, "gglrm5", "wallet_recharge");
                            Utilities.trackAdjustRevenue(orderId, "INR", transactionId, walletAmount, "g2bk04", "wallet_recharge");
                            Utilities.trackAdjustRevenue(orderId, "INR", transactionId, walletAmount, "1hbv9p", "wallet_recharge");

                            Utilities.trackCleverTapWalletRecharge(cleverTap, this, "INR", userId, walletAmount, "purchase");

                            if (!savedTimeZone.equalsIgnoreCase("Asia/Calcutta")) {

                                //foreign
                                Utilities.trackFacebookPurchase(this, orderId, "INR", transactionId, walletAmount, "start_journey_f", "wallet_recharge");

                                Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, orderId, "INR", transactionId, walletAmount, "Completed", "start_journey_f", "wallet_recharge");

                                Utilities.trackCleverTapRechargeCount(cleverTap, this, orderId, "INR", transactionId, walletAmount, "Completed", "start_journey_f", "wallet_recharge", "", "", 1);

                                Utilities.trackAdjustRevenue(orderId, "INR", transactionId, walletAmount, "rz0nsl", "wallet_recharge");
                            }


                        } else if (registerDays > 30) {

                            //spent credit
                            Utilities.trackFacebookPurchase(this, orderId, "INR", transactionId, walletAmount, "spent_credit", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, orderId, "INR", transactionId, walletAmount, "start_journey", "wallet_recharge");

                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, orderId, "INR", transactionId, walletAmount, "Completed", "spent_credit", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, orderId, "INR", transactionId, walletAmount, "Completed", "start_journey", "wallet_recharge");

                            Utilities.trackCleverTapRechargeCount(cleverTap, this, orderId, "INR", transactionId, walletAmount, "Completed", "spent_credit", "wallet_recharge", "", "", 1);
                            Utilities.trackCleverTapRechargeCount(cleverTap, this, orderId, "INR", transactionId, walletAmount, "Completed", "start_journey", "wallet_recharge", "", "", 1);

                            Utilities.trackCleverTapWalletRecharge(cleverTap, this, "INR", userId, walletAmount, "purchase");

                            Utilities.trackAdjustRevenue(orderId, "INR", transactionId, walletAmount, "g2bk04", "wallet_recharge");
                            Utilities.trackAdjustRevenue(orderId, "INR", transactionId, walletAmount, "gglrm5", "wallet_recharge");

                            if (!savedTimeZone.equalsIgnoreCase("Asia/Calcutta")) {

                                //foreign
                                Utilities.trackFacebookPurchase(this, orderId, "INR", transactionId, walletAmount, "start_journey_f", "wallet_recharge");

                                Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, orderId, "INR", transactionId, walletAmount, "Completed", "start_journey_f", "wallet_recharge");

                                Utilities.trackCleverTapRechargeCount(cleverTap, this, orderId, "INR", transactionId, walletAmount, "Completed", "start_journey_f", "wallet_recharge", "", "", 1);

                                Utilities.trackAdjustRevenue(orderId, "INR", transactionId, walletAmount, "rz0nsl", "wallet_recharge");

                            }

                        }
                    } else {
                        // Repeat recharges use the same three buckets as first recharges but
                        // without foreign events. The wallet recharge event is tagged
                        // "spent_credit" here instead of "purchase".
                        if (registerDays <= 7) {

                            //spent credit and sc_30
                            Utilities.trackFacebookPurchase(this, orderId, "INR", transactionId, walletAmount, "spent_credit", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, orderId, "INR", transactionId, walletAmount, "sc_30", "wallet_recharge");
                            //sc_7
                            Utilities.trackFacebookPurchase(this, orderId, "INR", transactionId, walletAmount, "sc_7", "wallet_recharge");

                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, orderId, "INR", transactionId, walletAmount, "Completed", "spent_credit", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, orderId, "INR", transactionId, walletAmount, "Completed", "sc_30", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, orderId, "INR", transactionId, walletAmount, "Completed", "sc_7", "wallet_recharge");

                            Utilities.trackCleverTapRechargeCount(cleverTap, this, orderId, "INR", transactionId, walletAmount, "Completed", "spent_credit", "wallet_recharge", "", "", 1);
                            Utilities.trackCleverTapRechargeCount(cleverTap, this, orderId, "INR", transactionId, walletAmount, "Completed", "sc_7", "wallet_recharge", "", "", 1);
                            Utilities.trackCleverTapRechargeCount(cleverTap, this, orderId, "INR", transactionId, walletAmount, "Completed", "sc_30", "wallet_recharge", "", "", 1);

                            Utilities.trackCleverTapWalletRecharge(cleverTap, this, "INR", userId, walletAmount, "spent_credit");

                            Utilities.trackAdjustRevenue(orderId, "INR", transactionId, walletAmount, "g2bk04", "wallet_recharge");
                            Utilities.trackAdjustRevenue(orderId, "INR", transactionId, walletAmount, "1hbv9p", "wallet_recharge");
                            Utilities.trackAdjustRevenue(orderId, "INR", transactionId, walletAmount, "8nphkj", "wallet_recharge");

                        } else if (registerDays > 7 && registerDays <= 30) {

                            //spent credit and sc_30
                            Utilities.trackFacebookPurchase(this, orderId, "INR", transactionId, walletAmount, "spent_credit", "wallet_recharge");
                            Utilities.trackFacebookPurchase(this, orderId, "INR", transactionId, walletAmount, "sc_30", "wallet_recharge");

                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, orderId, "INR", transactionId, walletAmount, "Completed", "spent_credit", "wallet_recharge");
                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, orderId, "INR", transactionId, walletAmount, "Completed", "sc_30", "wallet_recharge");

                            Utilities.trackCleverTapRechargeCount(cleverTap, this, orderId, "INR", transactionId, walletAmount, "Completed", "spent_credit", "wallet_recharge", "", "", 1);
                            Utilities.trackCleverTapRechargeCount(cleverTap, this, orderId, "INR", transactionId, walletAmount, "Completed", "sc_30", "wallet_recharge", "", "", 1);

                            Utilities.trackCleverTapWalletRecharge(cleverTap, this, "INR", userId, walletAmount, "spent_credit");

                            Utilities.trackAdjustRevenue(orderId, "INR", transactionId, walletAmount, "g2bk04", "wallet_recharge");
                            Utilities.trackAdjustRevenue(orderId, "INR", transactionId, walletAmount, "1hbv9p", "wallet_recharge");

                        } else if (registerDays > 30 ) {
                            //spent credits
                            Utilities.trackFacebookPurchase(this, orderId, "INR", transactionId, walletAmount, "spent_credit", "wallet_recharge");

                            Utilities.logFirebasePurchaseCoupon(firebaseAnalytics, this, orderId, "INR", transactionId, walletAmount, "Completed", "spent_credit", "wallet_recharge");

                            Utilities.trackCleverTapRechargeCount(cleverTap, this, orderId, "INR", transactionId, walletAmount, "Completed", "spent_credit", "wallet_recharge", "", "", 1);

                            Utilities.trackCleverTapWalletRecharge(cleverTap, this, "INR", userId, walletAmount, "spent_credit");

                            Utilities.trackAdjustRevenue(orderId, "INR", transactionId, walletAmount, "g2bk04", "wallet_recharge");

                        }
                    }


                    // Runs only after the tracking calls above, so every event is queued before
                    // this activity may finish.
                    navigateAfterSuccess();


                } else {
                    showPaymentFailedDialog();
                }
            } else {
                showPaymentFailedDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Closes the shared loader and shows the Volley error to the user. Used only for the payment
     * completion request.
     */
    private void handleError(VolleyError error) {
        LoaderDialogHelper.dismissLoader();
        Utilities.showVolleyError(context, error);
    }

    /**
     * Closes the loader without telling the user. The currency list is optional, so a failure only
     * leaves the spinner empty.
     */
    private static void handleErrorSilently(VolleyError error) {
        LoaderDialogHelper.dismissLoader();
    }

    /**
     * Parses the "data" array into CurrencyInfo entries and binds the spinner. Calling it twice
     * would list each currency twice, because entries are appended. Any parse error closes the
     * loader and skips finallyRunnable.
     */
    private void handleCurrenciesResponse(Runnable finallyRunnable, String response) {
        try {
            JSONArray dataArray = new JSONObject(response).getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject currencyObj = dataArray.getJSONObject(i);
                CurrencyInfo currency = new CurrencyInfo(currencyObj);
                currencies.add(currency);
            }
            CurrencyAdapter currencyAdapter = new CurrencyAdapter(context, currencies, false);
            // suppress the spinner callback while the saved currency is preselected
            isUpdatingCurrency = true;
            currencySpinner.setAdapter(currencyAdapter);
            // Checks every entry, so with duplicate ISO codes the last match stays selected. With
            // no match the spinner keeps its default first item.
            for (int i = 0; i < currencies.size(); i++) {
                String isoCode = prefs.getString("isoCode", "");
                if (((CurrencyInfo) currencies.get(i)).getIsoCode().equalsIgnoreCase(isoCode)) {
                    currencySpinner.setSelection(i);
                }
            }
            isUpdatingCurrency = false;
            // Only the success path continues the chain; the catch below closes the loader
            // instead.
            if (finallyRunnable != null) {
                finallyRunnable.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoaderDialogHelper.dismissLoader();
        }
    }

    /**
     * Rebuilds the offer grid from the response. The list is cleared before parsing, so a response
     * that fails to parse leaves the grid empty after the next refresh, closes the loader and
     * stops the chain.
     */
    private void handleOffersResponse(Runnable finallyRunnable, String response) {
        offers.clear();
        walletAmount = 0;
        try {
            JSONObject responseObj = new JSONObject(response);
            // A missing or null oldDesign is treated as 2, the three-column flow_2 layout.
            if (responseObj.has("oldDesign") && !responseObj.isNull("oldDesign")) {
                oldDesign = responseObj.getInt("oldDesign");
            } else {
                oldDesign = 2;
            }
            // A missing flag turns the back popup off.
            if (responseObj.has("isToShowAddMoneyScreenBackPopUp") && !responseObj.isNull("isToShowAddMoneyScreenBackPopUp")) {
                showBackPopup = responseObj.getBoolean("isToShowAddMoneyScreenBackPopUp");
            } else {
                showBackPopup = false;
            }
            // "data" is read as a string and parsed again as an array, which accepts either an
            // inline array or array text.
            JSONArray dataArray = new JSONArray(responseObj.getString("data"));
            ArrayList offerList = new ArrayList<>();
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject offerObj = dataArray.getJSONObject(i);
                PricingInfo pricingInfo = new PricingInfo();
                // The minimum always comes from the first entry, whichever offer is being parsed.
                // An empty array leaves minimumAmount at its previous value.
                minimumAmount = dataArray.getJSONObject(0).getInt("amount");
                pricingInfo.setId(offerObj.getLong("id"));
                pricingInfo.setAmount(offerObj.getInt("amount"));
                if (offerObj.has("isPopularRecharge") && !offerObj.isNull("isPopularRecharge")) {
                    pricingInfo.setPopularRecharge(offerObj.getBoolean("isPopularRecharge"));
                } else {
                    pricingInfo.setPopularRecharge(false);
                }
                if (offerObj.has("isNewUserOffer") && !offerObj.isNull("isNewUserOffer")) {
                    pricingInfo.setNewUserOffer(offerObj.getBoolean("isNewUserOffer"));
                } else {
                    pricingInfo.setNewUserOffer(false);
                }
                // A missing or null discount counts as 0.0. discountAvailable is true only above
                // zero: 10.0 gives true, 0.0 or a negative value gives false.
                double discount;
                if (offerObj.has("discount") && !offerObj.isNull("discount")) {
                    pricingInfo.setDiscount(offerObj.getDouble("discount"));
                    discount = offerObj.getDouble("discount");
                } else {
                    pricingInfo.setDiscount(0.0);
                    discount = 0.0;
                }
                pricingInfo.setDiscountAvailable(discount > 0.0);
                // Display texts are set only when present, so absent ones keep PricingInfo's
                // defaults.
                if (offerObj.has("primaryDisplayText") && !offerObj.isNull("primaryDisplayText")) {
                    pricingInfo.setPrimaryDisplayText(offerObj.getString("primaryDisplayText"));
                }
                if (offerObj.has("secondaryDisplayText") && !offerObj.isNull("secondaryDisplayText")) {
                    pricingInfo.setSecondaryDisplayText(offerObj.getString("secondaryDisplayText"));
                }
                if (offerObj.has("amountDisplayText") && !offerObj.isNull("amountDisplayText")) {
                    pricingInfo.setAmountDisplayText(offerObj.getString("amountDisplayText"));
                }
                if (offerObj.has("discountDisplayText") && !offerObj.isNull("discountDisplayText")) {
                    pricingInfo.setDiscountDisplayText(offerObj.getString("discountDisplayText"));
                }
                offerList.add(pricingInfo);
            }
            // Offers are added in one batch after the whole array has parsed. A bad entry halfway
            // through leaves the list empty, not partly filled.
            offers.addAll(offerList);
            // Logs the page view with the variant tag and source on three trackers, then builds a
            // new adapter and grid. flow_1 uses two columns and flow_2 three.
            if (oldDesign == 1) {
                Utilities.logFirebaseSourceVariant(firebaseAnalytics, source, "flow_1", "Add_money_to_wallet_pageview");
                Utilities.trackCleverTapVariant(cleverTap, "Add_money_to_wallet_pageview", "flow_1", source);
                Utilities.trackFacebookFlowEvent(this, source, "flow_1", "Add_money_to_wallet_pageview");
                GridLayoutManager manager = new GridLayoutManager(context, 2);
                walletAdapter = new AddMoneyAdapter(context, offers, this, oldDesign);
                walletRecyclerView.setAdapter(walletAdapter);
                walletRecyclerView.setLayoutManager(manager);
            } else {
                Utilities.logFirebaseSourceVariant(firebaseAnalytics, source, "flow_2", "Add_money_to_wallet_pageview");
                Utilities.trackCleverTapVariant(cleverTap, "Add_money_to_wallet_pageview", "flow_2", source);
                Utilities.trackFacebookFlowEvent(this, source, "flow_2", "Add_money_to_wallet_pageview");
                GridLayoutManager manager = new GridLayoutManager(context, 3);
                walletAdapter = new AddMoneyAdapter(context, offers, this, oldDesign);
                walletRecyclerView.setAdapter(walletAdapter);
                walletRecyclerView.setLayoutManager(manager);
            }
            // The adapter was just created over the filled list, so this refresh only makes sure
            // the grid draws the new contents.
            walletAdapter.notifyDataSetChanged();
            if (finallyRunnable != null) {
                finallyRunnable.run();
            }
        } catch (Exception e) {
            LoaderDialogHelper.dismissLoader();
            e.printStackTrace();
        }
    }

    private static void handleOffersError(VolleyError error) {
        LoaderDialogHelper.dismissLoader();
    }

    /**
     * Updates the header from the wallet response. isNewUser true hides the custom amount entry
     * and false shows it. A missing key leaves the layout as it is. The balance appears only when
     * "amount" is present and is formatted in the stored currency.
     */
    private void handleWalletResponse(Runnable finallyRunnable, String response) {
        try {
            JSONObject responseObj = new JSONObject(response);
            if (responseObj.has("isNewUser") && !responseObj.isNull("isNewUser")) {
                if (responseObj.getBoolean("isNewUser")) {
                    customRechargeLayout.setVisibility(View.GONE);
                } else {
                    customRechargeLayout.setVisibility(View.VISIBLE);
                }
            }
            if (responseObj.has("amount") && !responseObj.isNull("amount")) {
                walletBalanceText.setVisibility(View.VISIBLE);
                double balance = responseObj.getDouble("amount");
                walletBalanceText.setText(Utilities.formatCurrencyIso(balance, prefs));
            }
            // The next link in the chain runs only after a successful parse; a parse error closes
            // the loader instead.
            if (finallyRunnable != null) {
                finallyRunnable.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoaderDialogHelper.dismissLoader();
        }
    }

    /**
     * Like the other silent handlers: the chain stops and only the loader closes.
     */
    private static void handleWalletError(VolleyError error) {
        LoaderDialogHelper.dismissLoader();
    }

    /**
     * Goes straight to onBackPressed, so the result code and deep-link handling there apply.
     */
    private void onNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * Last link of the loading chain. With multiple currencies enabled, the loader closes only
     * after the currency list has bound; otherwise it closes now.
     */
    private void loadCurrenciesIfEnabled() {
        if (multipleCurrencyEnabled) {
            fetchCurrencies(() -> LoaderDialogHelper.dismissLoader());
        } else {
            LoaderDialogHelper.dismissLoader();
        }
    }

    /**
     * Middle link of the start-up chain: loads offers, then hands over to loadCurrenciesIfEnabled.
     */
    private void fetchWalletBalance() {
        fetchRechargeOffers(this::loadCurrenciesIfEnabled);
    }

    /**
     * Checks the typed amount and opens checkout. Order of checks: empty text, then integer
     * parsing and conversion, then the minimum, then a positive value. Each failure shows a toast
     * and returns. Routing matches onAddMoney, except that the amount comes from the text field
     * and the discount from a matching offer.
     */
    private void onProceedClick(View view) {
        boolean isEmpty = amountEditText.getText().toString().equalsIgnoreCase("");
        if (isEmpty) {
            Toast.makeText(context,
                    getResources().getString(R.string.addMoney_amount_txt, Utilities.getIsoCodeHtml(prefs)), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        int enteredAmount;
        try {
            // Integer.parseInt rejects non-digits, decimals and values beyond int range with
            // NumberFormatException, which leads to the invalid-amount toast. The parsed value is
            // then converted with the stored factor and truncated to int.
            enteredAmount = (int) Utilities.convertAmountToDouble(Integer.parseInt(amountEditText.getText().toString().trim()), prefs);
        } catch (NumberFormatException e) {
            Toast.makeText(context, getResources().getString(R.string.addMoney_invalid_amount), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // Converts the first offer's amount the same way as the typed value, so both sides of the
        // comparison are in the same units.
        int convertedMinimum = (int) Utilities.convertAmountToDouble(minimumAmount, prefs);
        // Domestic users have a fixed minimum of 50 converted units, whatever the offers say. For
        // example, 40 is rejected and 50 passes. Other users must reach convertedMinimum; the
        // toast names the unconverted minimumAmount.
        if (userTimeZone.equalsIgnoreCase("Asia/Calcutta")) {
            if (enteredAmount < 50) {
                Toast.makeText(context,
                        getResources().getString(R.string.minimum_balanance_required, Utilities.getIsoCodeHtml(prefs), 50),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (enteredAmount < convertedMinimum) {
            Toast.makeText(context,
                    getResources().getString(R.string.minimum_balanance_required, Utilities.getIsoCodeHtml(prefs), minimumAmount),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (amountEditText.getText().toString().trim().length() > 0) {
            try {
                // Zero passes the minimum checks only if the minimum is zero or less. It fails
                // here and gets the invalid-amount toast.
                if (Long.parseLong(amountEditText.getText().toString()) > 0L) {
                    cleverTap.pushEvent("Add_money_click_new");
                    discountAvailable = false;
                    // The typed text is compared with each offer amount as text. "500" matches an
                    // offer of 500, but "0500" or " 500" with a space does not. The first
                    // discounted match wins.
                    for (int i = 0; i < offers.size(); i++) {
                        PricingInfo offer = (PricingInfo) offers.get(i);
                        if (amountEditText.getText().toString().equalsIgnoreCase("" + offer.getAmount())
                                && offer.getDiscount() != 0.0) {
                            discountAvailable = true;
                            discountPercent = offer.getDiscount();
                            break;
                        }
                    }
                    selectedAmount = (int) Utilities.convertAmountToDouble(Integer.parseInt(amountEditText.getText().toString().trim()), prefs);
                    // Custom-amount events fire only when the screen was opened with "from". The
                    // currency label is INR for domestic users and USD for everyone else.
                    if (getIntent().hasExtra("from")) {
                        String from = getIntent().getStringExtra("from");
                        HashMap eventParams = new HashMap<>();
                        eventParams.put("amount ", selectedAmount);
                        if (userTimeZone.equalsIgnoreCase("Asia/Calcutta")) {
                            eventParams.put("currency ", "INR");
                        } else {
                            eventParams.put("currency ", "USD");
                        }
                        cleverTap.pushEvent("Custom_Amount", eventParams);
                        Utilities.trackCleverTapAddMoneyClick(cleverTap, from, selectedAmount, discountPercent, "Add_money_click_New");
                        Utilities.trackAdjustAddMoneyClick(from, selectedAmount, "8rt2i0");
                    }
                    if (!AppConstants.isReleaseBuild) {
                        new StringBuilder().append(selectedAmount).append("");
                    }
                    // Request code 1 with from=eventlist. onActivityResult finishes this screen
                    // with RESULT_OK when checkout returns OK.
                    if (getIntent().hasExtra("from")) {
                        Intent intent = new Intent(this, WalletCheckoutActivity.class);
                        intent.putExtra("amount", Double.valueOf(selectedAmount));
                        intent.putExtra("isDiscountAvail", discountAvailable);
                        intent.putExtra("discountPer", discountPercent);
                        intent.putExtra("from", "eventlist");
                        startActivityForResult(intent, 1);
                        return;
                    }
                    // Both time-zone branches launch the same intent with request code 2.
                    if (getIntent().hasExtra("fromVoip")) {
                        if (userTimeZone.equalsIgnoreCase("Asia/Calcutta")) {
                            Intent intent = new Intent(this, WalletCheckoutActivity.class);
                            intent.putExtra("amount", Double.valueOf(selectedAmount));
                            intent.putExtra("isDiscountAvail", discountAvailable);
                            intent.putExtra("discountPer", discountPercent);
                            intent.putExtra("fromVoip", "voipCall");
                            startActivityForResult(intent, 2);
                            return;
                        }
                        Intent intent = new Intent(this, WalletCheckoutActivity.class);
                        intent.putExtra("amount", Double.valueOf(selectedAmount));
                        intent.putExtra("isDiscountAvail", discountAvailable);
                        intent.putExtra("discountPer", discountPercent);
                        intent.putExtra("fromVoip", "voipCall");
                        startActivityForResult(intent, 2);
                        return;
                    }
                    // Both time-zone branches launch the same intent with request code 10.
                    if (getIntent().hasExtra("fromVideo")) {
                        if (userTimeZone.equalsIgnoreCase("Asia/Calcutta")) {
                            Intent intent = new Intent(this, WalletCheckoutActivity.class);
                            intent.putExtra("amount", Double.valueOf(selectedAmount));
                            intent.putExtra("isDiscountAvail", discountAvailable);
                            intent.putExtra("discountPer", discountPercent);
                            intent.putExtra("fromVideo", "videoCall");
                            startActivityForResult(intent, 10);
                            return;
                        }
                        Intent intent = new Intent(this, WalletCheckoutActivity.class);
                        intent.putExtra("amount", Double.valueOf(selectedAmount));
                        intent.putExtra("isDiscountAvail", discountAvailable);
                        intent.putExtra("discountPer", discountPercent);
                        intent.putExtra("fromVideo", "videoCall");
                        startActivityForResult(intent, 10);
                        return;
                    }
                    // Without any routing extra, checkout starts without waiting for a result and
                    // this screen stays open. Both time-zone branches launch the same intent.
                    if (userTimeZone.equalsIgnoreCase("Asia/Calcutta")) {
                        Intent intent = new Intent(this, WalletCheckoutActivity.class);
                        intent.putExtra("amount", Double.valueOf(selectedAmount));
                        intent.putExtra("isDiscountAvail", discountAvailable);
                        intent.putExtra("discountPer", discountPercent);
                        startActivity(intent);
                        return;
                    }
                    Intent intent = new Intent(this, WalletCheckoutActivity.class);
                    intent.putExtra("amount", Double.valueOf(selectedAmount));
                    intent.putExtra("isDiscountAvail", discountAvailable);
                    intent.putExtra("discountPer", discountPercent);
                    startActivity(intent);
                    return;
                }
                Toast.makeText(context, getResources().getString(R.string.addMoney_invalid_amount), Toast.LENGTH_SHORT)
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the failure dialog. An exception from dismiss is printed, not thrown.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the check-status tap, then opens the old or new order history screen depending on the
     * AppPrefs flag and finishes this one. Both branches send the same extras.
     */
    private void onCheckStatusClick(View view) {
        if (!AppPrefs.Companion.isShowNewOrderHistory()) {
            HashMap eventParams = new HashMap<>();
            eventParams.put("Source", "Wallet_Recharge_Page");
            cleverTap.pushEvent("Payment_failed_check_status", eventParams);
            Intent intent = new Intent(context, OrderHistoryActivity.class);
            intent.putExtra("from", "paymentpage");
            intent.putExtra("navigation", "navigation");
            startActivity(intent);
            finish();
        } else {
            HashMap eventParams = new HashMap<>();
            eventParams.put("Source", "Wallet_Recharge_Page");
            cleverTap.pushEvent("Payment_failed_check_status", eventParams);
            Intent intent = new Intent(context, OrderHistoryTransactionActvity.class);
            intent.putExtra("from", "paymentpage");
            intent.putExtra("navigation", "navigation");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Retry only logs the tap and closes the dialog. The user then picks an amount again on this
     * screen.
     */
    private void onRetryClick(Dialog dialog, View view) {
        HashMap eventParams = new HashMap<>();
        eventParams.put("Source", "Wallet_Recharge_Page");
        cleverTap.pushEvent("Payment_failed_retry", eventParams);
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a currency change the server has accepted. It invalidates the wallet cache and
     * stores the ISO code, conversion factor (as a string) and symbol. When present, isForeign
     * rewrites the stored time zone to "Foreign" or "Asia/Calcutta". The offers are then reloaded,
     * followed by the wallet.
     */
    private void handleCurrencyUpdateResponse(CurrencyInfo currency, String response) {
        try {
            JSONObject responseObj = new JSONObject(response);
            if (responseObj.getString("status").equalsIgnoreCase("Success")) {
                WalletCache.setValid(false);
                WalletCache.setValid(false);
                Utilities.showToast(context, getString(R.string.currency_updated));
                prefs.edit().putString("isoCode", currency.getIsoCode()).apply();
                prefs.edit().putString("conversionFactor", String.valueOf(currency.getConversionFactor())).apply();
                prefs.edit().putString("symbol", currency.getSymbol()).apply();
                JSONObject dataObj = responseObj.getJSONObject("data");
                // Without an isForeign value the stored time zone stays as it was.
                if (dataObj.has("isForeign") && !dataObj.isNull("isForeign")) {
                    if (dataObj.getBoolean("isForeign")) {
                        prefs.edit().putString("user_time_zone", "Foreign").apply();
                    } else {
                        prefs.edit().putString("user_time_zone", "Asia/Calcutta").apply();
                    }
                }
                // Refreshing this field switches the domestic minimum and routing rules for later
                // clicks. savedTimeZone and the selector's visibility stay as they were.
                userTimeZone = prefs.getString("user_time_zone", "");
                amountEditText.setHint(getString(R.string.select_anount_hint, Utilities.getIsoCodeHtml(prefs)));
                // Reloads offers and then wallet info, and closes the loader opened by
                // requestCurrencyChange. Offers are now priced and displayed in the new currency.
                fetchRechargeOffers(() -> fetchWalletInfo(() -> LoaderDialogHelper.dismissLoader()));
            }
        } catch (Exception e) {
            LoaderDialogHelper.dismissLoader();
            e.printStackTrace();
        }
    }

    /**
     * Network failure of the currency update: the loader closes and the stored currency stays
     * unchanged.
     */
    private static void handleCurrencyUpdateError(VolleyError error) {
        LoaderDialogHelper.dismissLoader();
    }

    /**
     * Builds a borderless dialog with close, retry and check-status actions. It can be dismissed
     * by back or by tapping outside. It is shown only while the activity is not finishing, because
     * showing a dialog on a finishing activity can leak its window.
     */
    private void showPaymentFailedDialog() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.paymentfail_popup);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView retryBtn = (TextView) dialog.findViewById(R.id.submit_btn);
        TextView checkStatusBtn = (TextView) dialog.findViewById(R.id.checkStatus);
        ((ImageView) dialog.findViewById(R.id.crossIcon))
                .setOnClickListener(v -> dismissDialog(dialog, v));
        checkStatusBtn.setOnClickListener(v -> onCheckStatusClick(v));
        retryBtn.setOnClickListener(v -> onRetryClick(dialog, v));
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * After a successful recharge: with none of the listed caller extras, the screen was opened on
     * its own and goes to order history in a fresh task. With any of them it returns RESULT_OK to
     * the caller.
     */
    private void navigateAfterSuccess() {
        Utilities.showToast(this, "Recharge successful");
        if (!getIntent().hasExtra("from") && !getIntent().hasExtra("fromVoip") && !getIntent().hasExtra("fromVideo")
                && !getIntent().hasExtra("fromAgoraVideo") && !getIntent().hasExtra("fromLiveEvent")
                && !getIntent().hasExtra("userTeldetraChat") && !getIntent().hasExtra("chatlist")
                && !getIntent().hasExtra("callList") && !getIntent().hasExtra("teldetraProfile")
                && !getIntent().hasExtra("poojaEvents") && !getIntent().hasExtra("eventSearch")
                && !getIntent().hasExtra("globalSearch") && !getIntent().hasExtra("chatOrder")
                && !getIntent().hasExtra("callOrder") && !getIntent().hasExtra("home")) {
            if (!AppPrefs.Companion.isShowNewOrderHistory()) {
                Intent redirectIntent = new Intent(context, OrderHistoryActivity.class);
                // CLEAR_TASK only takes effect together with NEW_TASK, which is added on the next
                // line. Together they replace the whole back stack with order history.
                redirectIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                redirectIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                redirectIntent.putExtra("navigation", "navigation");
                startActivity(redirectIntent);
                finish();
            } else {
                Intent redirectIntent = new Intent(context, OrderHistoryTransactionActvity.class);
                redirectIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                redirectIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                redirectIntent.putExtra("navigation", "navigation");
                startActivity(redirectIntent);
                finish();
            }
        } else {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * Sends the chosen ISO code to the server for the logged-in id. The loader shown here is
     * closed by the reload chain, a parse error or handleCurrencyUpdateError.
     */
    private void requestCurrencyChange(CurrencyInfo newC) {
        LoaderDialogHelper.showLoader(context, getResources().getString(R.string.please_wait));
        String updateUrl = AppConstants.updateCurrencyUrl + "?userId=" + prefs.getLong("id", -1L) + "&currencyIsoCode=" + newC.getIsoCode();
        Utilities.ignoreConfigValueTwo("currency url", updateUrl);

        StringRequest sr = new StringRequest(Request.Method.POST, updateUrl, response -> {
            handleCurrencyUpdateResponse(newC, response);
        }, error -> handleCurrencyUpdateError(error)) {
            @Override
            public Map getHeaders() {
                HashMap params = new HashMap();
                params.put("Authorization", prefs.getString(AppConstants.authTokenKey, ""));
                params.put("id", "" + prefs.getLong("id", -1L));
                params.put("app_id", "" + AppConstants.appId);
                params.put("business_id", "" + AppConstants.businessId);
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.acceptLanguageKey, ""));
                return params;
            }
        };

        sr.setRetryPolicy(
                new DefaultRetryPolicy(
                        60000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(sr);
    }

    /**
     * Builds and shows the back-press popup, with a countdown for the current five-minute window
     * and a cashback line from the first offer. A popup already on screen is dismissed first, so
     * two are never stacked.
     */
    private void showAddMoneyPopup() {
        PopupWindow currentPopup = backPopup;
        if (currentPopup != null && currentPopup.isShowing()) {
            backPopup.dismiss();
        }
        View customView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.add_money_back_popup, null);
        backPopup = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView cancelBtn = (TextView) customView.findViewById(R.id.submit_btn2);
        cleverTap.pushEvent("add_money_to_wallet_popup_view ");
        TextView submitBtn = (TextView) customView.findViewById(R.id.submit_btn2);
        TextView userNameText = (TextView) customView.findViewById(R.id.userNameTV);
        TextView cashbackText = (TextView) customView.findViewById(R.id.cashbackTV);
        TextView timerText = (TextView) customView.findViewById(R.id.timerTV);
        TextView claimBtn = (TextView) customView.findViewById(R.id.claimTV);

        // the popup is offered twice, each time with its own five-minute window
        if (prefs.getLong("add_moneypopupone", -1L) == -1L && !prefs.getBoolean("SAVEDURATION", false)) {
            prefs.edit().putBoolean("SAVEDURATION", true).apply();
            prefs.edit().putInt("popUPcount", 1).apply();
            prefs.edit().putLong("add_moneypopupone", System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(5L)).apply();
        }
        // The second window arms once the first has expired. Example: a press at T+6min stores
        // T+11min and sets count 2. After T+11min onOptionsItemSelected no longer calls this
        // method.
        if (prefs.getLong("add_moneypopuptwo", -1L) == -1L && !prefs.getBoolean("SAVEDURATION_two", false)
                && prefs.getLong("add_moneypopupone", -1L) < System.currentTimeMillis()) {
            prefs.edit().putBoolean("SAVEDURATION_two", true).apply();
            prefs.edit().putLong("add_moneypopuptwo", System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(5L)).apply();
            prefs.edit().putInt("popUPcount", 2).apply();
        }
        // The popup count decides which stored deadline drives the timer. The old timer for that
        // window is cancelled first so two never tick at once.
        if (prefs.getInt("popUPcount", 0) == 1) {
            CountDownTimer timer = firstPopupTimer;
            if (timer != null) {
                timer.cancel();
                firstPopupTimer = null;
            }
            long remainingMillis = prefs.getLong("add_moneypopupone", -1L) - System.currentTimeMillis();
            new StringBuilder().append(remainingMillis).append("");
            // The remaining time is truncated to whole seconds. A deadline already passed gives
            // zero or less, and the timer finishes at once and dismisses the popup.
            long remainingSeconds = TimeUnit.MILLISECONDS.toSeconds(remainingMillis);
            new StringBuilder().append(remainingSeconds).append("");
            firstPopupTimer = new CountDownTimer(remainingSeconds * 1000L, 1000L) {
                String remainingText = "";

                @Override
                public void onFinish() {
                    backPopup.dismiss();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Hours are folded back into minutes, so the text shows minutes and seconds
                    // only. Example: 125000 ms gives hours 0, minutes 2, seconds 5, shown as "
                    // (02:05 left)".
                    long hours = millisUntilFinished / 3600000L % 24L;
                    long minutes = millisUntilFinished / 60000L % 60L + hours * 60L;
                    long seconds = millisUntilFinished / 1000L % 60L;
                    timerText.setVisibility(View.VISIBLE);
                    timerText.setText(" (" + String.format("%02d", minutes) + ":"
                            + String.format("%02d", seconds) + " left)");
                }
            }.start();
        } else if (prefs.getInt("popUPcount", 0) == 2) {
            CountDownTimer timer = secondPopupTimer;
            if (timer != null) {
                timer.cancel();
                secondPopupTimer = null;
            }
            long remainingMillis = prefs.getLong("add_moneypopuptwo", -1L) - System.currentTimeMillis();
            new StringBuilder().append(remainingMillis).append("");
            long remainingSeconds = TimeUnit.MILLISECONDS.toSeconds(remainingMillis);
            new StringBuilder().append(remainingSeconds).append("");
            secondPopupTimer = new CountDownTimer(remainingSeconds * 1000L, 1000L) {
                String remainingText = "";

                @Override
                public void onFinish() {
                    backPopup.dismiss();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    long hours = millisUntilFinished / 3600000L % 24L;
                    long minutes = millisUntilFinished / 60000L % 60L + hours * 60L;
                    long seconds = millisUntilFinished / 1000L % 60L;
                    timerText.setVisibility(View.VISIBLE);
                    timerText.setText(" (" + String.format("%02d", minutes) + ":"
                            + String.format("%02d", seconds) + " left)");
                }
            }.start();
        }
        // This reads the first offer when the offers request has loaded at least one entry before
        // the back button is pressed.
        if (!offers.isEmpty() && ((PricingInfo) offers.get(0)).isDiscountAvailable()) {
            // Cashback total is amount plus amount times discount over 100, truncated. Example:
            // 100 at 20 gives 120; 99 at 15 gives 113.85, shown as 113. With no discount on the
            // first offer, the layout's own text stays.
            PricingInfo firstOffer = (PricingInfo) offers.get(0);
            int amountWithCashback = (int) (firstOffer.getAmount() * firstOffer.getDiscount() / 100.0 + firstOffer.getAmount());
            String rechargeText = getString(R.string._recharge);
            Boolean withSymbol = Boolean.TRUE;
            cashbackText.setText(Html.fromHtml(rechargeText + "<b>" + Utilities.getCurrencyPrefix(withSymbol, prefs) + firstOffer.getAmount() + "</b>"
                    + getString(R.string.and_get) + "<b>" + Utilities.getCurrencyPrefix(withSymbol, prefs) + amountWithCashback + "</b>"));
        }
        // Falls back to "User" when no name is stored.
        userNameText.setText("Hi " + prefs.getString("user_name", "User"));
        // Closes the popup and then leaves through onBackPressed, so the result code and deep-link
        // rules still apply.
        cancelBtn.setOnClickListener(v -> {
            HashMap eventParams = new HashMap<>();
            eventParams.put("button_name", "cancel");
            cleverTap.pushEvent("add_money_to_wallet_popup_click", eventParams);
            backPopup.dismiss();
            onBackPressed();
        });
        claimBtn.setOnClickListener(v -> {
            HashMap eventParams = new HashMap<>();
            eventParams.put("button_name", "Yes");
            cleverTap.pushEvent("add_money_to_wallet_popup_click", eventParams);
            // The offers list must hold at least one entry here, because the claim always uses the
            // first offer's amount and discount.
            PricingInfo firstOffer = (PricingInfo) offers.get(0);
            // Same routing as onAddMoney, using the raw first offer amount without currency
            // conversion.
            if (getIntent().hasExtra("from")) {
                Intent intent = new Intent(AddMoneyActivity.this, WalletCheckoutActivity.class);
                intent.putExtra("amount", Double.valueOf(firstOffer.getAmount()));
                intent.putExtra("isDiscountAvail", firstOffer.isDiscountAvailable());
                intent.putExtra("discountPer", firstOffer.getDiscount());
                intent.putExtra("from", "eventlist");
                startActivityForResult(intent, 1);
            } else if (getIntent().hasExtra("fromVoip")) {
                if (userTimeZone.equalsIgnoreCase("Asia/Calcutta")) {
                    Intent intent = new Intent(AddMoneyActivity.this, WalletCheckoutActivity.class);
                    intent.putExtra("amount", Double.valueOf(firstOffer.getAmount()));
                    intent.putExtra("isDiscountAvail", firstOffer.isDiscountAvailable());
                    intent.putExtra("discountPer", firstOffer.getDiscount());
                    intent.putExtra("fromVoip", "voipCall");
                    startActivityForResult(intent, 2);
                } else {
                    Intent intent = new Intent(AddMoneyActivity.this, WalletCheckoutActivity.class);
                    intent.putExtra("amount", Double.valueOf(firstOffer.getAmount()));
                    intent.putExtra("isDiscountAvail", firstOffer.isDiscountAvailable());
                    intent.putExtra("discountPer", firstOffer.getDiscount());
                    intent.putExtra("fromVoip", "voipCall");
                    startActivityForResult(intent, 2);
                }
            } else if (getIntent().hasExtra("fromVideo")) {
                if (userTimeZone.equalsIgnoreCase("Asia/Calcutta")) {
                    Intent intent = new Intent(AddMoneyActivity.this, WalletCheckoutActivity.class);
                    intent.putExtra("amount", Double.valueOf(firstOffer.getAmount()));
                    intent.putExtra("isDiscountAvail", firstOffer.isDiscountAvailable());
                    intent.putExtra("discountPer", firstOffer.getDiscount());
                    intent.putExtra("fromVideo", "videoCall");
                    startActivityForResult(intent, 10);
                } else {
                    Intent intent = new Intent(AddMoneyActivity.this, WalletCheckoutActivity.class);
                    intent.putExtra("amount", Double.valueOf(firstOffer.getAmount()));
                    intent.putExtra("isDiscountAvail", firstOffer.isDiscountAvailable());
                    intent.putExtra("discountPer", firstOffer.getDiscount());
                    intent.putExtra("fromVideo", "videoCall");
                    startActivityForResult(intent, 10);
                }
            } else if (userTimeZone.equalsIgnoreCase("Asia/Calcutta")) {
                Intent intent = new Intent(AddMoneyActivity.this, WalletCheckoutActivity.class);
                intent.putExtra("amount", Double.valueOf(firstOffer.getAmount()));
                intent.putExtra("isDiscountAvail", firstOffer.isDiscountAvailable());
                intent.putExtra("discountPer", firstOffer.getDiscount());
                startActivity(intent);
            } else {
                Intent intent = new Intent(AddMoneyActivity.this, WalletCheckoutActivity.class);
                intent.putExtra("amount", Double.valueOf(firstOffer.getAmount()));
                intent.putExtra("isDiscountAvail", firstOffer.isDiscountAvailable());
                intent.putExtra("discountPer", firstOffer.getDiscount());
                startActivity(intent);
            }
        });
        // Shows the popup only while the activity is alive, anchored at the bottom with a vertical
        // offset equal to the bottom sheet's height. Any failure while showing is printed.
        if (!isFinishing()) {
            try {
                backPopup.setOutsideTouchable(true);
                backPopup.setFocusable(true);
                PopupWindow popup = backPopup;
                View anchor = bottomSheetLayout;
                popup.showAtLocation(anchor, Gravity.BOTTOM, 0, anchor.getHeight());
                Utilities.dimPopupWindowLight(backPopup);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called by the offer grid when the user taps an offer. Converts the offer amount with the
     * stored factor and opens checkout with the offer's discount. The request code depends on the
     * launching extra: 1 for "from", 2 for "fromVoip", 10 for "fromVideo"; no extra means no
     * result.
     */
    @Override
    public void onAddMoney(PricingInfo pricingInfo) {
        selectedAmount = 0;
        selectedAmount = (int) Utilities.convertAmountToDouble(pricingInfo.getAmount(), prefs);
        // Offer-tap events fire only when the screen was opened with "from". The offer value is
        // added to the event only when the offer has a discount.
        if (getIntent().hasExtra("from")) {
            String from = getIntent().getStringExtra("from");
            Utilities.trackCleverTapAddMoneyClick(cleverTap, from, selectedAmount, pricingInfo.getDiscount(), "Add_money_click_New");
            Utilities.logFirebaseAddMoneyClick(firebaseAnalytics, from, selectedAmount, "Add_money_click_New");
            Utilities.trackAdjustAddMoneyClick(from, selectedAmount, "8rt2i0");
            HashMap eventParams = new HashMap<>();
            eventParams.put("amount ", selectedAmount);
            if (pricingInfo.isDiscountAvailable()) {
                eventParams.put("offer ", pricingInfo.getDiscount());
            }
            eventParams.put("currency ", Utilities.getIsoCodeHtml(prefs));
            cleverTap.pushEvent("Defined_Amount", eventParams);
            Utilities.trackAdjustPurchase("77zfcu", getIntent().getStringExtra("firstname"), selectedAmount, Utilities.getIsoCodeHtml(prefs));
        }
        if (!AppConstants.isReleaseBuild) {
            new StringBuilder().append(pricingInfo).append("");
        }
        // Checked in the same order as onProceedClick, so an intent with both "from" and
        // "fromVoip" routes as "from".
        if (getIntent().hasExtra("from")) {
            Intent intent = new Intent(this, WalletCheckoutActivity.class);
            intent.putExtra("amount", Double.valueOf(selectedAmount));
            intent.putExtra("isDiscountAvail", pricingInfo.isDiscountAvailable());
            intent.putExtra("discountPer", pricingInfo.getDiscount());
            intent.putExtra("from", "eventlist");
            startActivityForResult(intent, 1);
        } else if (getIntent().hasExtra("fromVoip")) {
            if (userTimeZone.equalsIgnoreCase("Asia/Calcutta")) {
                Intent intent = new Intent(this, WalletCheckoutActivity.class);
                intent.putExtra("amount", Double.valueOf(selectedAmount));
                intent.putExtra("isDiscountAvail", pricingInfo.isDiscountAvailable());
                intent.putExtra("discountPer", pricingInfo.getDiscount());
                intent.putExtra("fromVoip", "voipCall");
                startActivityForResult(intent, 2);
            } else {
                Intent intent = new Intent(this, WalletCheckoutActivity.class);
                intent.putExtra("amount", Double.valueOf(selectedAmount));
                intent.putExtra("isDiscountAvail", pricingInfo.isDiscountAvailable());
                intent.putExtra("discountPer", pricingInfo.getDiscount());
                intent.putExtra("fromVoip", "voipCall");
                startActivityForResult(intent, 2);
            }
        } else if (getIntent().hasExtra("fromVideo")) {
            if (userTimeZone.equalsIgnoreCase("Asia/Calcutta")) {
                Intent intent = new Intent(this, WalletCheckoutActivity.class);
                intent.putExtra("amount", Double.valueOf(selectedAmount));
                intent.putExtra("isDiscountAvail", pricingInfo.isDiscountAvailable());
                intent.putExtra("discountPer", pricingInfo.getDiscount());
                intent.putExtra("fromVideo", "videoCall");
                startActivityForResult(intent, 10);
            } else {
                Intent intent = new Intent(this, WalletCheckoutActivity.class);
                intent.putExtra("amount", Double.valueOf(selectedAmount));
                intent.putExtra("isDiscountAvail", pricingInfo.isDiscountAvailable());
                intent.putExtra("discountPer", pricingInfo.getDiscount());
                intent.putExtra("fromVideo", "videoCall");
                startActivityForResult(intent, 10);
            }
        } else if (userTimeZone.equalsIgnoreCase("Asia/Calcutta")) {
            Intent intent = new Intent(this, WalletCheckoutActivity.class);
            intent.putExtra("amount", Double.valueOf(selectedAmount));
            intent.putExtra("isDiscountAvail", pricingInfo.isDiscountAvailable());
            intent.putExtra("discountPer", pricingInfo.getDiscount());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, WalletCheckoutActivity.class);
            intent.putExtra("amount", Double.valueOf(selectedAmount));
            intent.putExtra("isDiscountAvail", pricingInfo.isDiscountAvailable());
            intent.putExtra("discountPer", pricingInfo.getDiscount());
            startActivity(intent);
        }
    }

    /**
     * Request codes 1, 2 and 10 are the checkout launches above. When checkout returns OK this
     * screen passes RESULT_OK to its own caller and closes. Any other result, such as a cancel,
     * leaves it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (requestCode == 10 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (requestCode == 2561) {
            new StringBuilder().append(data).append("");
        }
    }

    /**
     * With "from", the caller gets RESULT_CANCELED. A deep-link launch opens the chat list as a
     * new root and clears this task. A normal launch just closes.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().hasExtra("from")) {
            setResult(RESULT_CANCELED, new Intent());
        } else if (openedFromDeepLink) {
            startActivity(new Intent(this, ChatAstrologerlistActivity.class).putExtra("navigation", "navigation"));
            finishAffinity();
        }
        finish();
        super.onBackPressed();
    }

    /**
     * Order matters: the layout, tracker and preferences come before setupViews, which reads them.
     * A missing login sends the user to AuthActivity and returns before any view setup or network
     * call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_money_activity);
        tracker = ((AppController) getApplication()).getDefaultTracker();
        tracker.enableAdvertisingIdCollection(true);
        tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Share").build());
        prefs = getSharedPreferences("userdetail", MODE_PRIVATE);
        userId = prefs.getLong("id", -1L);
        if (userId == -1L) {
            startActivity(new Intent(this, AuthActivity.class));
            finishAffinity();
            // Zero animations make the switch to the login screen instant.
            overridePendingTransition(0, 0);
            return;
        }
        Uri data = getIntent().getData();
        // Only a hierarchical URI, such as one with a scheme and a path, marks the launch as a
        // deep link.
        if (data != null && data.isHierarchical()) {
            openedFromDeepLink = true;
        }
        setupViews();
        // Records this screen's load only when some trace is waiting for it.
        if (!ScreenLoadTracker.pendingTraces.isEmpty()) {
            ScreenLoadTracker.record("AMS");
        }
    }

    /**
     * Handles the toolbar home item. A back click is logged when "from" is present. If the server
     * enabled the popup, it shows while a window is unarmed or still running; once both windows
     * have expired, back proceeds normally.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (getIntent().hasExtra("from")) {
            String from = getIntent().getStringExtra("from");
            HashMap eventParams = new HashMap<>();
            eventParams.put("source", from);
            cleverTap.pushEvent("Add_money_back_button_click", eventParams);
        }
        if (item.getItemId() == android.R.id.home) {
            if (showBackPopup) {
                // An unarmed first window is stored as -1, so the first press always shows the
                // popup, and showAddMoneyPopup arms that window.
                if (prefs.getLong("add_moneypopupone", -1L) == -1L) {
                    showAddMoneyPopup();
                } else if (prefs.getLong("add_moneypopupone", -1L) > System.currentTimeMillis()) {
                    showAddMoneyPopup();
                    new StringBuilder().append(prefs.getLong("add_moneypopupone", -1L)).append("");
                } else if (prefs.getLong("add_moneypopuptwo", -1L) == -1L) {
                    showAddMoneyPopup();
                } else if (prefs.getLong("add_moneypopuptwo", -1L) > System.currentTimeMillis()) {
                    showAddMoneyPopup();
                    new StringBuilder().append(prefs.getLong("add_moneypopuptwo", -1L)).append("");
                } else {
                    onBackPressed();
                }
            } else {
                onBackPressed();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Payment failure from the quick recharge sheet. The error code and response are not used; the
     * server is told "FAILED" with an empty gateway id.
     */
    @Override
    public void onPaymentError(int code, String response) {
        try {
            completePayment("FAILED", transactionId, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Payment success: paymentId becomes the gateway transaction id in the completion request.
     * Navigation waits for the server's answer in handlePaymentResponse.
     */
    @Override
    public void onPaymentSuccess(String paymentId) {
        try {
            completePayment("COMPLETED", transactionId, paymentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a screen view every time the screen returns to the foreground, not only on first
     * creation.
     */
    @Override
    protected void onResume() {
        tracker.setScreenName(getString(R.string.ga_iden) + "_Add money screen");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        super.onResume();
    }

    /**
     * Stops both countdowns so no tick or finish callback touches the popup after the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        if (firstPopupTimer != null) {
            firstPopupTimer.cancel();
        }
        if (secondPopupTimer != null) {
            secondPopupTimer.cancel();
        }
        super.onDestroy();
    }

}
