/*
 * Runs the launch screen. It decides which screen opens next from saved prefs, the launching
 * intent and several server responses. It also copies remote settings into the "userdetail"
 * SharedPreferences for the rest of the app. onCreate parses any deeplink, sends the static-values
 * request, starts the install-referrer lookup and waits for the Firebase app-instance id. A
 * signed-in user then passes the root check into the user-details POST, whose response fills prefs
 * and the routing fields before routeDeeplink or routeAfterConfig picks a destination. A
 * signed-out user is handled from onResume, where the no-login registration chooses onboarding or
 * a sign-in screen.
 */
package com.calritro.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.appsflyer.AppsFlyerLib;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.calritro.activities.intake.PoScreenActivity;
import com.calritro.atPayments.AddMoneyRevampActivity;
import com.calritro.authPackage.AuthActivity;
import com.calritro.cart.ProductDetailsActivity;
import com.calritro.chatModule.ChatAstrologerlistActivity;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.epooja.EpoojaProductList2;
import com.calritro.epooja.PoojaProductDetailsActivity;
import com.calritro.models.DeviceToken;
import com.calritro.models.PoojaEventModel.Content;
import com.calritro.models.Consultant;
import com.calritro.onboarding.OnboardingScreensActivity;
import com.calritro.utils.AesDecryptor;
import com.calritro.utils.AnalyticsLogger;
import com.calritro.utils.Utilities;
import com.calritro.utils.Withoutlogin;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.AppConstants;
import com.calritro.utils.ProfileDesignRouter;

import app.domain.EventApiPollingConfigDomain;
import app.events.EventPollingManager;
import app.features.FeatureValue;
import app.features.GrowthBookManager;
import logging.Logger;
import product.ProductType;
import app.rtc.SessionIds;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import security.RootDetector;
import settings.AppSettingsParser;
import analytics3.RudderAnalytics;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements InstallReferrerStateListener so the install-referrer client reports back to
 * onInstallReferrerSetupFinished on this instance. Routing depends on fields that several
 * asynchronous responses fill in. Volley listeners, the RxJava main-thread scheduler and
 * Retrofit's enqueue callback all deliver on the main thread, so these fields are only touched
 * from that thread.
 */
public class SplashActivity extends AppCompatActivity implements InstallReferrerStateListener {
    /**
     * Opened in onCreate on the "userdetail" file. Every request builder and response handler
     * below reads or writes it, so no request may be built before onCreate has assigned it.
     */
    SharedPreferences prefs;
    /**
     * Copied once from the "id" pref in onCreate and never refreshed, so the value seen at launch
     * decides the flow. -1 means no signed-in user: it selects the onResume path, the onboarding
     * check and the sign-in routing in registerGcmWithoutLogin.
     */
    long userId = -1;

    /**
     * The application's global analytics tracker, assigned in onCreate. onResume dereferences it,
     * which works because the framework always runs onCreate before onResume.
     */
    private Tracker tracker;
    /**
     * Retrofit service built from MAIN_RETROFIT. It serves the install-source call and the
     * no-login registration.
     */
    private ApiEndPointInterface apiService;
    /**
     * Retrofit service built from EVENTS_RETROFIT. It is used only by loadPoojaEventList.
     */
    private ApiEndPointInterface secondaryApiService;

    /**
     * Created in onCreate only while the "installrefreal" pref is false, so on later launches it
     * stays null and the referrer callback never fires.
     */
    InstallReferrerClient installReferrer;
    /**
     * Refilled from the package info by each method that sends a version, right before it builds
     * its URL.
     */
    String appVersionName;
    /**
     * Holds the Retrofit observable of the latest install-source call. Its subscription is tracked
     * in disposables.
     */
    private Observable installSourceObservable;
    private final int pendingFlag = 0;
    DisplayMetrics displayMetrics;
    int densityDpi;
    /**
     * Smaller and larger of the display's pixel width and height, so the pair stays the same in
     * portrait and landscape. For example, 1080 by 2400 gives 1080 and 2400 either way round.
     */
    int screenShortSide = 0;
    int screenLongSide = 0;
    /**
     * The "data" object from the free-offer response. It stays null until fetchOfferFree succeeds.
     * Every chat-list route attaches it only when it is non-null and offerFailed is false.
     */
    JSONObject offerObject = null;
    /**
     * Receives the first event's ids from handleOngoingCall when that event's status is ONGOING.
     */
    SessionIds ongoingCallHelper = new SessionIds();
    /**
     * Receives the profile index that saveStaticValues derives from static value "210".
     */
    private final SessionIds profileIndexHelper = new SessionIds();
    CleverTapAPI cleverTap;

    /**
     * ANDROID_ID read in onCreate, or empty when that read throws. It is sent with both
     * install-source calls and with the no-login registration.
     */
    private String deviceId = "";
    /**
     * Collects the Rx subscriptions of the install-source call and the no-login registration.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set true when the free-offer request fails or its body cannot be parsed, and set false again
     * on a later good response. While it is true the offer extras are left off.
     */
    private boolean offerFailed = false;
    /**
     * Copied from isToShowPip in the user-details response, default false. It is forwarded as the
     * "isToShowPip" extra only on the redirection-5 route.
     */
    private boolean pipEnabled = false;
    /**
     * Events parsed by loadPoojaEventList. Entries are appended on each successful load and never
     * removed.
     */
    private final ArrayList<Content> contentList = new ArrayList<>();
    private String firebaseToken = "";
    /**
     * Set from redirectionV2 in the user-details response, default 1. In routeAfterConfig, 0
     * pushes launch_home and passes the offer, 1 opens the chat list, 2 loads events first, 3
     * opens the call tab, and 5 opens a cleared task with the pip flag. Any other value takes the
     * final chat route.
     */
    private int redirectionType = 1;
    /**
     * Country, state and city come from the user-details response, each defaulting to "Not found".
     * They are sent to CleverTap through onUserLogin.
     */
    private String country = "";
    private String state = "";
    private String city = "";
    /**
     * Set in onCreate when the intent carries a data URI. Later it makes handleUserDataResponse
     * route through routeDeeplink instead of routeAfterConfig.
     */
    private boolean fromDeeplink = false;
    /**
     * The URI path, matched case-insensitively in routeDeeplink. For example, a link ending in
     * /astro?cid=7 stores "/astro".
     */
    private String deeplinkPath = "";
    /**
     * Legacy sign-in mode, "MOBILE" unless the no-login response names another. It is only
     * consulted when loginModeV2 is not one of the three recognised values.
     */
    private String loginMode = "MOBILE";
    /**
     * Null until a no-login response provides userLoginModeV2. MOBILE, EMAIL or EMAIL_AND_MOBILE
     * (any case) sends a signed-out user to AuthActivity.
     */
    private String loginModeV2;
    /**
     * Deeplink query values for id, cid and pcmId. Each stays -1 when the parameter is absent or
     * is not a whole number.
     */
    private long deeplinkProductId = -1;
    private long deeplinkTeldetraId = -1;
    private long deeplinkPcmId = -1;
    /**
     * Polled by the system splash screen's keep-on-screen condition. The splash stays drawn until
     * a routing path sets this false or the activity finishes.
     */
    private boolean keepSplash = true;

    /**
     * Asks the events service for an event list for the saved user, passing the saved id and auth
     * token, the fixed values 0 and 25 and a language string. It appends every parsed item to
     * contentList, then runs handleOngoingCall when the list is not empty.
     */
    private void loadPoojaEventList() {
        Call<ResponseBody> call = secondaryApiService.getPoojaEventListv2(prefs.getLong("id", -1), prefs.getString(AppConstants.PREF_AUTH_TOKEN, ""), String.valueOf(prefs.getLong("id", -1)), AppConstants.APP_ID, AppConstants.BUSINESS_ID, 0L, 25L, "AT_TAMIL", false, AppConstants.EVENT_LIST_FILTER, false);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only closes the loader. contentList and ongoingCallHelper stay
                // as they were.
                LoaderDialogHelper.dismissLoader();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a successful response with a body is parsed. Anything else is dropped
                // without changing state.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        // The loader is closed before parsing, so a malformed body further down
                        // still leaves it dismissed.
                        LoaderDialogHelper.dismissLoader();
                        // The ResponseBody stream can be read only once, so its text is taken here
                        // and parsed into one JSONObject.
                        JSONObject jsonResponse = new JSONObject(response.body().string());
                        // getString throws when "status" is missing. The catch below then swallows
                        // it and nothing is added.
                        if (jsonResponse.getString("status").equalsIgnoreCase("success")) {
                            JSONArray array = jsonResponse.getJSONArray("content");
                            ArrayList<Content> localList = new ArrayList<>();
                            // Builds one Content per array element. Each field falls back to 0, ""
                            // or false when its key is missing or JSON null, so every Content
                            // built here carries a value for each field.
                            for (int k = 0; k < array.length(); k++) {
                                Content obj = new Content();
                                JSONObject json = array.getJSONObject(k);
                                if (json.has("id") && !json.isNull("id")) {
                                    obj.setId(json.getLong("id"));
                                } else {
                                    obj.setId(0L);
                                }

                                if (json.has("title") && !json.isNull("title")) {
                                    obj.setTitle(json.getString("title"));
                                } else {
                                    obj.setTitle("");
                                }

                                if (json.has("teldetraName") && !json.isNull("teldetraName")) {
                                    obj.setTeldetraName(json.getString("teldetraName"));
                                } else {
                                    obj.setTeldetraName("");
                                }
                                if (json.has("eventLanguage") && !json.isNull("eventLanguage")) {
                                    obj.setEventLanguage(json.getString("eventLanguage"));
                                } else {
                                    obj.setEventLanguage("");
                                }

                                if (json.has("teldetraPic") && !json.isNull("teldetraPic")) {
                                    obj.setTeldetraPic(json.getString("teldetraPic"));
                                } else {
                                    obj.setTeldetraPic("");
                                }
                                if (json.has("status") && !json.isNull("status")) {
                                    obj.setStatus(json.getString("status"));
                                } else {
                                    obj.setStatus("");
                                }

                                if (json.has("currentUserBooked") && !json.isNull("currentUserBooked")) {
                                    obj.setCurrentUserBooked(json.getBoolean("currentUserBooked"));
                                } else {
                                    obj.setCurrentUserBooked(false);
                                }
                                if (json.has("recordingUrl") && !json.isNull("recordingUrl")) {
                                    obj.setRecordingUrl(json.getString("recordingUrl"));
                                } else {
                                    obj.setRecordingUrl("");
                                }
                                if (json.has("actualSubsCount") && !json.isNull("actualSubsCount")) {
                                    obj.setActualSubsCount(json.getInt("actualSubsCount"));
                                } else {
                                    obj.setActualSubsCount(0);
                                }
                                if (json.has("extraSubsCount") && !json.isNull("extraSubsCount")) {
                                    obj.setExtraSubsCount(json.getInt("extraSubsCount"));
                                } else {
                                    obj.setExtraSubsCount(0);
                                }
                                if (json.has("entryFee") && !json.isNull("entryFee")) {
                                    obj.setEntryFee(json.getLong("entryFee"));
                                } else {
                                    obj.setEntryFee(0L);
                                }
                                if (json.has("actualSubsCount") && !json.isNull("actualSubsCount")) {
                                    obj.setActualSubsCount(json.getInt("actualSubsCount"));
                                } else {
                                    obj.setActualSubsCount(0);
                                }
                                if (json.has("extraSubsCount") && !json.isNull("extraSubsCount")) {
                                    obj.setExtraSubsCount(json.getInt("extraSubsCount"));
                                } else {
                                    obj.setExtraSubsCount(0);
                                }
                                if (json.has("estimatedStartTime") && !json.isNull("estimatedStartTime")) {
                                    obj.setEstimatedStartTime(json.getLong("estimatedStartTime"));
                                } else {
                                    obj.setEstimatedStartTime(0L);
                                }
                                if (json.has("estimatedEndTime") && !json.isNull("estimatedEndTime")) {
                                    obj.setEstimatedEndTime(json.getLong("estimatedEndTime"));
                                } else {
                                    obj.setEstimatedEndTime(0L);
                                }
                                if (json.has("description") && !json.isNull("description")) {
                                    obj.setDescription(json.getString("description"));
                                } else {
                                    obj.setDescription("");
                                }

                                if (json.has("teldetraId") && !json.isNull("teldetraId")) {
                                    obj.setTeldetraId(json.getLong("teldetraId"));
                                } else {
                                    obj.setTeldetraId(0L);
                                }

                                // Items collect in a local list first, so a JSONException in a
                                // later element leaves contentList without any item from this
                                // response.
                                localList.add(obj);
                                // True only after the last element is added, so a non-empty
                                // response resets ProductType's selected index exactly once. An
                                // empty array never resets it.
                                if (localList.size() == array.length()) {
                                    ProductType.setSelectedIndex(0);
                                }
                            }
                            // Appended to whatever earlier loads stored, so the list grows across
                            // calls instead of being replaced.
                            contentList.addAll(localList);
                            // handleOngoingCall inspects index 0. Because loads only append, index
                            // 0 remains the first event of the first successful load.
                            if (contentList.size() != 0) {
                                if (contentList.size() > 0)
                                    handleOngoingCall();
                            }
                        }
                    } catch (Exception ignored) {

                    }
                }
            }
        });
    }

    /**
     * Requests the free offer for the saved user. The user id, app id, saved time zone and
     * business id go URL-encoded in the query. The listener either stores the parsed "data" object
     * in offerObject or marks offerFailed. The routes read these fields later and do not wait for
     * this request.
     */
    private void fetchOfferFree() {
        String serviceURL = null;
        try {
            // The time zone comes from "user_time_zone", which handleUserDataResponse writes just
            // before it calls this method. A user reported as foreign therefore sends "Foreign".
            serviceURL = AppConstants.FREE_OFFER_URL + "?userId=" + URLEncoder.encode("" + prefs.getLong("id", -1), "UTF-8") + "&appId=" + URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8") + "&timezone=" + URLEncoder.encode("" + prefs.getString("user_time_zone", ""), "UTF-8") + "&businessId=" + URLEncoder.encode("" + AppConstants.BUSINESS_ID, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        Request<String> req = new StringRequest(Request.Method.GET, serviceURL.trim(),
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        new StringBuilder().append("offerFree").append(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // "data" carries a JSON object encoded as a string, so it is read with
                            // getString and parsed a second time. A missing or non-object value
                            // sets offerFailed.
                            offerObject = new JSONObject(jsonObject.getString("data"));
                            offerFailed = false;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            offerFailed = true;
                        }
                    }
                },
                error -> onOfferFetchError(error)
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", prefs.getString(AppConstants.PREF_AUTH_TOKEN, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }
        };
        // A 60000 ms timeout with 0 retries and multiplier 1 gives a single attempt that can wait
        // up to one minute.
        req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        // Queued on the application-wide Volley queue. The listener and error callback later run
        // on the main thread.
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Posts the utm source and medium taken from the install referrer, together with the device id
     * and current version name, as query parameters. On a "success" status,
     * handleInstallSourceResponse records the referrer as sent.
     */
    private void sendInstallReferrerSource(String utm_source, String utm_medium) {
        try {
            // The version name is looked up again here. If that fails, appVersionName keeps
            // whatever an earlier lookup stored.
            appVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        // The source and medium are appended exactly as they were split out of the referrer
        // string.
        String serviceURL = AppConstants.INSTALL_SOURCE_URL + "?source=" + utm_source + "&appId=" + AppConstants.APP_ID + "&businessId=" +
                AppConstants.BUSINESS_ID + "&medium=" + utm_medium + "&deviceId=" + deviceId + "&version=" + appVersionName;
        Request<String> req = new StringRequest(Request.Method.POST, serviceURL,
                response -> handleInstallSourceResponse(response),
                error -> ignoreInstallSourceError(error)
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }
        };
        // Same single-attempt, 60-second policy as the other Volley requests here.
        req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Reports the raw referrer string with the referrer name (the callback passes "PLAY") through
     * Retrofit's installsource call. The call runs on the IO scheduler and is observed on the main
     * thread.
     */
    private void sendInstallSource(String installReferrer, String referrerName) {
        DeviceToken dt = new DeviceToken();
        dt.setInstallReferrer(installReferrer);
        dt.setReferrerName(referrerName);
        // The device id goes as a separate argument next to the DeviceToken body.
        installSourceObservable = apiService.installsource(dt, deviceId);
        // installSourceObservable is a raw Observable, so subscribeWith returns Object and needs
        // the cast before the subscription can be added to disposables.
        disposables.add((Disposable) installSourceObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            // Reads the body so the response is consumed. Its content is not used.
                            value.string();
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the loader is closed, and no retry is scheduled.
                        LoaderDialogHelper.dismissLoader();
                    }

                    @Override
                    public void onComplete() {

                    }
                })

        );
    }

    /**
     * Looks up the teldetra for a "/astro" deeplink. The id from the cid query parameter is
     * appended directly to the path.
     */
    private void fetchTeldetraById(final long teldetraId) {
        // deeplinkTeldetraId is -1 when cid was absent or not a number, and that -1 is sent in the
        // path as it is.
        String serviceURL = AppConstants.TELDETRA_PROFILE_URL + teldetraId;
        Request<String> req = new StringRequest(Request.Method.GET, serviceURL.trim(),
                response -> handleTeldetraDeeplinkResponse(response),
                error -> onTeldetraError(error)
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }
        };
        // One attempt with a 60-second timeout. A timeout reaches onTeldetraError and opens the
        // chat list.
        req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * offerObject keeps any earlier value, but offerFailed now keeps the routes from attaching it.
     */
    private void onOfferFetchError(VolleyError error) {
        offerFailed = true;
    }

    /**
     * Stores "installrefreal" only when the status is "success". That flag stops onCreate from
     * connecting to the referrer client on later launches.
     */
    private void handleInstallSourceResponse(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            if (responseObject.getString("status").equalsIgnoreCase("success")) {
                prefs.edit().putBoolean("installrefreal", true).apply();
            }
        } catch (JSONException e) {
            // A body that is not JSON, or has no "status", is printed and closes the loader. The
            // flag stays false, so the next launch sends the referrer again.
            e.printStackTrace();
            LoaderDialogHelper.dismissLoader();
        }
    }

    /**
     * A network failure also leaves "installrefreal" false, so the referrer is reported again on
     * the next launch.
     */
    private static void ignoreInstallSourceError(VolleyError error) {
    }

    /**
     * Opens the teldetra profile for an "/astro" deeplink. On success it builds a Consultant whose
     * notes hold a fixed base URL followed by the response's "message" and whose id is
     * deeplinkTeldetraId. It then starts the screen chosen by ProfileDesignRouter and finishes.
     */
    private void handleTeldetraDeeplinkResponse(String response) {
        try {
            JSONObject astroObject = new JSONObject(response);
            if (astroObject.getString("status").equalsIgnoreCase("success")) {
                String strAstroLogeProfileDesignUrl = "https://app.example/best-teldetra/" + astroObject.getString("message");
                Consultant consultant = new Consultant();
                consultant.setNotes(strAstroLogeProfileDesignUrl);
                consultant.setConsultantId(deeplinkTeldetraId);
                // ProfileDesignRouter picks the target activity. The extras below are added to
                // whatever intent it returns.
                Intent ss = ProfileDesignRouter.createProfileIntent(this);
                ss.putExtra("serviceId", AppConstants.PROFILE_SERVICE_ID);
                ss.putExtra("teldetra_details", consultant);
                // The index extra goes under the key "postion", spelled as here. A receiver must
                // read that exact key.
                ss.putExtra("postion", 0);
                startActivity(ss);
                finish();
            } else {
                // A non-success status shows the server's reason and opens the chat list.
                Utilities.showShortToast(this, astroObject.getString("reason"));
                openChatListNoDelay();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            openChatListNoDelay();
        }
    }

    /**
     * Any Volley error on the profile lookup falls back to the plain chat list.
     */
    private void onTeldetraError(VolleyError error) {
        openChatListNoDelay();
    }

    /**
     * Stores the country code and calling code from the IP lookup response. "data" is a
     * string-encoded object that is parsed a second time. Keys that are missing leave their prefs
     * unchanged.
     */
    private void saveLocationFromIp(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            if (responseObject.has("data") && !responseObject.isNull("data")) {
                if (responseObject.has("data") && !responseObject.isNull("data")) {
                    JSONObject locationObject = new JSONObject(responseObject.getString("data"));
                    if (locationObject.has("countryCode") && !locationObject.isNull("countryCode")) {
                        prefs.edit().putString("country_code_from_ip", locationObject.getString("countryCode")).apply();
                    }
                    if (locationObject.has("callingCode") && !locationObject.isNull("callingCode")) {
                        // The first character of the calling code is dropped. For example, "+91"
                        // is saved as "91".
                        prefs.edit().putString("calling_code_from_ip", locationObject.getString("callingCode").substring(1)).apply();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed IP lookup leaves the two location prefs at the values an earlier launch stored.
     */
    private static void ignoreLocationError(VolleyError error) {
    }

    /**
     * Maps the numeric ids of the static-values response onto named prefs. Each id that is missing
     * or null writes the fixed default in its else branch. A non-success status, or any
     * JSONException, switches to applyDefaultSettings.
     */
    private void saveStaticValues(String response) {
        new StringBuilder().append("static_values").append(response);
        try {
            JSONObject responseObject = new JSONObject(response);
            if (responseObject.getString("status").equalsIgnoreCase("success")) {
                // "data" is a JSON object sent as a string, so it is parsed separately.
                JSONObject dataObject = new JSONObject(responseObject.getString("data"));
                // Every block follows this pattern. A value that is not a boolean (or
                // "true"/"false" text) throws, which skips every later key and runs
                // applyDefaultSettings. That method covers only some of these prefs, so the prefs
                // it leaves out keep the values from previous launches.
                if (dataObject.has("320") && !dataObject.isNull("320")) {
                    prefs.edit().putBoolean("maintanace_api_hit", dataObject.getBoolean("320")).apply();
                } else {
                    prefs.edit().putBoolean("maintanace_api_hit", false).apply();
                }
                if (dataObject.has("654") && !dataObject.isNull("654")) {
                    prefs.edit().putString("po_end_offer_time", dataObject.getString("654")).apply();
                } else {
                    // Kept as a string, default "300". Readers must parse it themselves.
                    prefs.edit().putString("po_end_offer_time", "300").apply();
                }
                if (dataObject.has("638") && !dataObject.isNull("638")) {
                    prefs.edit().putBoolean("is_otp_less_india", dataObject.getBoolean("638")).apply();
                } else {
                    prefs.edit().putBoolean("is_otp_less_india", false).apply();
                }
                if (dataObject.has("639") && !dataObject.isNull("639")) {
                    prefs.edit().putBoolean("is_otp_less_forgin", dataObject.getBoolean("639")).apply();
                } else {
                    prefs.edit().putBoolean("is_otp_less_forgin", false).apply();
                }
                if (dataObject.has("426") && !dataObject.isNull("426")) {
                    prefs.edit().putBoolean("indian_user_registration", dataObject.getBoolean("426")).apply();
                } else {
                    prefs.edit().putBoolean("indian_user_registration", false).apply();
                }
                if (dataObject.has("577") && !dataObject.isNull("577")) {
                    prefs.edit().putBoolean("is_show_live_anonymous_call", dataObject.getBoolean("577")).apply();
                } else {
                    prefs.edit().putBoolean("is_show_live_anonymous_call", false).apply();
                }
                if (dataObject.has("630") && !dataObject.isNull("630")) {
                    prefs.edit().putBoolean("is_show_live_anonymous_chat", dataObject.getBoolean("630")).apply();
                } else {
                    prefs.edit().putBoolean("is_show_live_anonymous_chat", false).apply();
                }
                if (dataObject.has("556") && !dataObject.isNull("556")) {
                    prefs.edit().putBoolean(AppConstants.PREF_CONFIG_556, dataObject.getBoolean("556")).apply();
                } else {
                    prefs.edit().putBoolean(AppConstants.PREF_CONFIG_556, false).apply();
                }
                if (dataObject.has("557") && !dataObject.isNull("557")) {
                    prefs.edit().putBoolean(AppConstants.PREF_CONFIG_557, dataObject.getBoolean("557")).apply();
                } else {
                    prefs.edit().putBoolean(AppConstants.PREF_CONFIG_557, false).apply();
                }

                if (dataObject.has("515") && !dataObject.isNull("515")) {
                    prefs.edit().putBoolean(AppConstants.PREF_CONFIG_515, dataObject.getBoolean("515")).apply();
                } else {
                    prefs.edit().putBoolean(AppConstants.PREF_CONFIG_515, false).apply();
                }
                if (dataObject.has("597") && !dataObject.isNull("597")) {
                    prefs.edit().putBoolean(AppConstants.PREF_CONFIG_597, dataObject.getBoolean("597")).apply();
                } else {
                    prefs.edit().putBoolean(AppConstants.PREF_CONFIG_597, false).apply();
                }
                if (dataObject.has("496") && !dataObject.isNull("496")) {
                    prefs.edit().putBoolean("is_to_show_group_video_call", dataObject.getBoolean("496")).apply();
                } else {
                    prefs.edit().putBoolean("is_to_show_group_video_call", false).apply();
                }

                if (dataObject.has("427") && !dataObject.isNull("427")) {
                    prefs.edit().putBoolean("forgin_user_registration", dataObject.getBoolean("427")).apply();
                } else {
                    prefs.edit().putBoolean("forgin_user_registration", false).apply();
                }
                if (dataObject.has("263") && !dataObject.isNull("263")) {
                    prefs.edit().putBoolean("istoshowOffer", dataObject.getBoolean("263")).apply();
                } else {
                    prefs.edit().putBoolean("istoshowOffer", false).apply();
                }
                if (dataObject.has("337") && !dataObject.isNull("337")) {
                    prefs.edit().putBoolean("show_gold_memebership", false).apply();
                } else {
                    prefs.edit().putBoolean("show_gold_memebership", false).apply();
                }


                if (dataObject.has("141") && !dataObject.isNull("141")) {
                    prefs.edit().putString("similar_teldetra_message", dataObject.getString("141")).apply();
                } else {
                    // The default text comes from the app's string resources, so it follows the
                    // device locale.
                    prefs.edit().putString("similar_teldetra_message", getResources().getString(R.string.similar_teldetra_message)).apply();
                }
                if (dataObject.has("594") && !dataObject.isNull("594")) {
                    prefs.edit().putString("voip_callkit_time", dataObject.getString("594")).apply();
                } else {
                    // Stored as text, default "45".
                    prefs.edit().putString("voip_callkit_time", "45").apply();
                }

                if (dataObject.has("268") && !dataObject.isNull("268")) {
                    prefs.edit().putBoolean("is_chat_continue_enable", dataObject.getBoolean("268")).apply();
                } else {
                    prefs.edit().putBoolean("is_chat_continue_enable", false).apply();
                }
                if (dataObject.has("259") && !dataObject.isNull("259")) {
                    prefs.edit().putBoolean("is_referral_share", dataObject.getBoolean("259")).apply();
                } else {
                    prefs.edit().putBoolean("is_referral_share", false).apply();
                }

                if (dataObject.has("286") && !dataObject.isNull("286")) {
                    boolean isFullWalletUsagePopup = dataObject.getBoolean("286");
                    prefs.edit().putBoolean("is_rating_popup_enable_from_utils", isFullWalletUsagePopup).apply();
                } else {
                    prefs.edit().putBoolean("is_rating_popup_enable_from_utils", false).apply();
                }

                if (dataObject.has("203") && !dataObject.isNull("203")) {
                    prefs.edit().putBoolean("show_truecaller_login", dataObject.getBoolean("203")).apply();
                } else {
                    prefs.edit().putBoolean("show_truecaller_login", false).apply();
                }
                // "210" chooses profile index 1 (true) or 0 (false). It saves the index and hands
                // the same value to profileIndexHelper. When the key is absent, neither the pref
                // nor the helper changes.
                if (dataObject.has("210") && !dataObject.isNull("210")) {

                    if (dataObject.getBoolean("210")){
                        prefs.edit().putInt("pref_profile_index", 1).apply();
                        profileIndexHelper.setRole(prefs.getInt("pref_profile_index",1));

                    }
                    else{
                        prefs.edit().putInt("pref_profile_index", 0).apply();
                        profileIndexHelper.setRole(prefs.getInt("pref_profile_index",0));

                    }
                }
                if (dataObject.has("203") && !dataObject.isNull("203")) {
                    prefs.edit().putBoolean("show_truecaller_login", dataObject.getBoolean("203")).apply();
                } else {
                    prefs.edit().putBoolean("show_truecaller_login", false).apply();
                }
                if (dataObject.has("341") && !dataObject.isNull("341")) {
                    prefs.edit().putBoolean("show_recommeded_list", dataObject.getBoolean("341")).apply();
                } else {
                    // Unlike most flags here, "show_recommeded_list" defaults to true when "341"
                    // is missing.
                    prefs.edit().putBoolean("show_recommeded_list", true).apply();
                }

                if (dataObject.has("294") && !dataObject.isNull("294")) {
                    prefs.edit().putBoolean("show_po", dataObject.getBoolean("294")).apply();
                } else {
                    // "show_po" also defaults to true, matching applyDefaultSettings.
                    prefs.edit().putBoolean("show_po", true).apply();
                }
                // "263" feeds both "istoshowOffer" above and "show_offer_homepage", so the two
                // prefs always hold the same value after a successful parse.
                if (dataObject.has("263") && !dataObject.isNull("263")) {
                    prefs.edit().putBoolean("show_offer_homepage", dataObject.getBoolean("263")).apply();
                } else {
                    prefs.edit().putBoolean("show_offer_homepage", false).apply();
                }
                if (dataObject.has("151") && !dataObject.isNull("151")) {
                    prefs.edit().putBoolean("astrolgoer_timetable", dataObject.getBoolean("151")).apply();
                } else {
                    prefs.edit().putBoolean("astrolgoer_timetable", false).apply();
                }

                if (dataObject.has("277") && !dataObject.isNull("277")) {
                    prefs.edit().putString("assistant_chat_default_message", dataObject.getString("277")).apply();
                } else {
                    prefs.edit().putString("assistant_chat_default_message", getResources().getString(R.string.assistant_chat_default_message)).apply();
                }
                if (dataObject.has("500") && !dataObject.isNull("500")) {
                    // "500" writes the same pref that "427" wrote a few lines earlier. This later
                    // write decides the stored value, including its false default when "500" is
                    // missing.
                    prefs.edit().putBoolean("forgin_user_registration", dataObject.getBoolean("500")).apply();
                } else {
                    prefs.edit().putBoolean("forgin_user_registration", false).apply();
                }
                if (dataObject.has("507") && !dataObject.isNull("507")) {
                    prefs.edit().putBoolean("foreign_user_registration_n", dataObject.getBoolean("507")).apply();
                } else {
                    // Defaults to true, the same value applyDefaultSettings writes.
                    prefs.edit().putBoolean("foreign_user_registration_n", true).apply();
                }
                if (dataObject.has("674") && !dataObject.isNull("674")) {
                    // Empty when "674" is missing. Readers must treat "" as no message.
                    prefs.edit().putString("payment_failure_message", dataObject.getString("674")).apply();
                } else {
                    prefs.edit().putString("payment_failure_message", "").apply();
                }
            } else {
                // A non-success status falls back to the same defaults as a parse failure.
                applyDefaultSettings();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            applyDefaultSettings();
        }

    }


    /**
     * A network failure or timeout also applies the defaults, so the app starts with known values
     * for the keys that method sets.
     */
    private void onStaticValuesError(VolleyError error) {
        applyDefaultSettings();
    }


    /**
     * The GCM update's response and errors are both discarded. Routing never waits for that
     * request.
     */
    private static void ignoreGcmResponse(String response) {
    }

    private static void ignoreGcmError(VolleyError error) {
    }

    /**
     * Routes a deeplink launch after the user-details response has arrived. It first queues the
     * GCM update, then matches deeplinkPath case-insensitively. A path that is not listed falls
     * through to the product-id and redirectionType checks.
     */
    private void routeDeeplink() {
        fetchGcmDetails();
        if (deeplinkPath.equalsIgnoreCase("/chat-with-psychic")) {
            cleverTap.pushEvent("launch_home");
            Intent homeauth = new Intent(SplashActivity.this, ChatAstrologerlistActivity.class);
            // offerObject is only set once fetchOfferFree's response has arrived. Until then the
            // chat list opens without the offer extras.
            if (!offerFailed)
                if (offerObject != null) {
                    homeauth.putExtra("data", offerObject.toString());
                    homeauth.putExtra("offerObject", true);
                }
            startActivity(homeauth);
            finish();
        } else if (deeplinkPath.equalsIgnoreCase("/live")) {
            cleverTap.pushEvent("launch_live");
            // The event load keeps running after the chat list opens. Its results update this
            // finishing activity's fields only.
            loadPoojaEventList();
            openChatListNoDelay();
        } else if (deeplinkPath.equalsIgnoreCase("/AddMoney")) {
            // Opens AddMoneyActivity by default and switches to the revamped page when the
            // GrowthBook flag is on. If the flag lookup throws, the exception is recorded and the
            // default page is kept.
            Intent intent = new Intent(SplashActivity.this, AddMoneyActivity.class);
            try {
                if (GrowthBookManager.getFeatureControlKeys().getEnableNewAddMoneyPageDesign()) {
                    intent = new Intent(SplashActivity.this, AddMoneyRevampActivity.class);
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            intent.putExtra("fromDeeplink", true);
            startActivity(intent);
            finish();
        } else if (deeplinkPath.equalsIgnoreCase("/astro")) {
            // Routing continues in the profile lookup's listener, which starts the next screen and
            // finishes this one.
            fetchTeldetraById(deeplinkTeldetraId);
        } else if (deeplinkPath.equalsIgnoreCase("/e-pooja")) {
            Intent ePoojaIntent = new Intent(SplashActivity.this, EpoojaProductList2.class);
            ePoojaIntent.putExtra("fromDeeplink", true);
            startActivity(ePoojaIntent);
            finish();
        } else {
            // Both id and pcmId open pooja product details, and id alone opens product details.
            // For example, ?id=12&pcmId=3 opens the former and ?id=12 the latter.
            if (deeplinkProductId != -1 && deeplinkPcmId != -1) {
                Intent poojaIntent = new Intent(SplashActivity.this, PoojaProductDetailsActivity.class);
                poojaIntent.putExtra("product_id", deeplinkProductId);
                poojaIntent.putExtra("pcmId", deeplinkPcmId);
                poojaIntent.putExtra("from", true);
                startActivity(poojaIntent);
                finish();
            } else if (deeplinkProductId != -1) {
                Intent ss = new Intent(SplashActivity.this, ProductDetailsActivity.class);
                ss.putExtra("product_id", deeplinkProductId);
                startActivity(ss);
                finish();
            } else if (redirectionType == 3) {
                cleverTap.pushEvent("launch_call");
                Intent callIntent = new Intent(SplashActivity.this, ChatAstrologerlistActivity.class);
                callIntent.putExtra("fromhome", AppConstants.FROM_HOME_CALL);
                callIntent.putExtra("fromPo", true);
                startActivity(callIntent);
                finish();
            } else if (redirectionType == 5) {
                Intent chatServiceTabIntent = new Intent(SplashActivity.this, ChatAstrologerlistActivity.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the chat tab does
                // not return to any earlier screen.
                chatServiceTabIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                chatServiceTabIntent.putExtra("isToShowPip", pipEnabled);
                startActivity(chatServiceTabIntent);
                finish();
            } else {
                cleverTap.pushEvent("launch_chat");
                Intent chatIntent = new Intent(SplashActivity.this, ChatAstrologerlistActivity.class);
                chatIntent.putExtra("fromPo", true);
                startActivity(chatIntent);
                finish();
            }

        }
    }


    /**
     * Chooses the first screen for a launch without a deeplink. PoScreenActivity opens when the
     * user-details object has isToShowNewPoDesignScreen true; otherwise redirectionType decides.
     * The GCM update is queued first and is not awaited.
     */
    private void routeAfterConfig(JSONObject configObject) {
        fetchGcmDetails(); // Call GCM Details
        int introFamilyDesignNumber = 1; // Default
        if (configObject.has("directPoDesignNumber") && !configObject.isNull("directPoDesignNumber")) {
            try {
                introFamilyDesignNumber = configObject.getInt("directPoDesignNumber");
            } catch (JSONException e) {
                e.toString();
            }
        }

        // A missing, null or non-boolean value leaves the flag false, so redirectionType decides.
        boolean toShowNewPoDesignScreen = false;
        if (configObject.has("isToShowNewPoDesignScreen") && !configObject.isNull("isToShowNewPoDesignScreen")) {
            try {
                toShowNewPoDesignScreen = configObject.getBoolean("isToShowNewPoDesignScreen");
            } catch (JSONException e) {
                e.toString();
            }
        }

        if (toShowNewPoDesignScreen) {
            Intent poScreenIntent = new Intent(SplashActivity.this, PoScreenActivity.class);
            startActivity(poScreenIntent);
            finish();
        }

            else {
            // redirectionType was set by handleUserDataResponse before this method was posted, so
            // it always reflects the same response as configObject.
            if (redirectionType == 0) {
                cleverTap.pushEvent("launch_home");
                Intent firebaseauth = new Intent(SplashActivity.this, ChatAstrologerlistActivity.class);
                if (!offerFailed)
                    if (offerObject != null) {
                        firebaseauth.putExtra("data", offerObject.toString());
                        firebaseauth.putExtra("offerObject", true);
                    }
                startActivity(firebaseauth);
                finish();
            } else if (redirectionType == 1) {
                cleverTap.pushEvent("launch_chat");
                Intent chatIntent = new Intent(SplashActivity.this, ChatAstrologerlistActivity.class);
                chatIntent.putExtra("fromPo", true);
                startActivity(chatIntent);
                finish();
            } else if (redirectionType == 2) {
                // The event list is requested, but the chat list opens at once without waiting for
                // it.
                cleverTap.pushEvent("launch_live");
                loadPoojaEventList();
                openChatListNoDelay();
            } else if (redirectionType == 3) {
                cleverTap.pushEvent("launch_call");
                Intent callIntent = new Intent(SplashActivity.this, ChatAstrologerlistActivity.class);
                callIntent.putExtra("fromhome", AppConstants.FROM_HOME_CALL);
                callIntent.putExtra("fromPo", true);
                startActivity(callIntent);
                finish();
            } else if (redirectionType == 5) {
                Intent chatServiceTabIntent = new Intent(SplashActivity.this, ChatAstrologerlistActivity.class);
                chatServiceTabIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                chatServiceTabIntent.putExtra("isToShowPip", pipEnabled);
                startActivity(chatServiceTabIntent);
                finish();
            } else {
                cleverTap.pushEvent("launch_chat");
                Intent intent = new Intent(SplashActivity.this, ChatAstrologerlistActivity.class);
                intent.putExtra("fromPo", true);
                startActivity(intent);
                finish();
            }
        }



    }

    /**
     * Used when the user-details status is not "success". It attaches the offer only if that
     * request has already finished without failing.
     */
    private void openChatListWithOffer() {
        Intent ss = new Intent(SplashActivity.this, ChatAstrologerlistActivity.class);
        if (!offerFailed)
            if (offerObject != null) {
                ss.putExtra("data", offerObject.toString());
                ss.putExtra("offerObject", true);
            }
        startActivity(ss);
        finish();
    }

    /**
     * Used after the user-details body fails to parse. It releases the system splash itself,
     * because that error path posts without clearing keepSplash.
     */
    private void openChatListAfterError() {
        Intent ss = new Intent(SplashActivity.this, ChatAstrologerlistActivity.class);
        startActivity(ss);
        keepSplash = false;
        finish();
    }

    /**
     * Handles the user-details POST response. It copies many flags into prefs with false or fixed
     * defaults, sets redirectionType, pipEnabled and the location fields, reports the user to
     * CleverTap and queues fetchOfferFree. It then posts the deeplink or normal route. A
     * non-success status opens the chat list with any offer, and a JSONException opens it without
     * one.
     */
    private void handleUserDataResponse(String response) {

        try {
            JSONObject responseObject = new JSONObject(response);
            if (responseObject.getString("status").equalsIgnoreCase("success")) {
                JSONObject dataContainerObject = responseObject.getJSONObject("data");
                if (!AppConstants.LIVE_MODE)
                    new StringBuilder().append(dataContainerObject.toString()).append("");
                // creationTime is read without a has-check. A response lacking it throws before
                // any later pref is written and takes the error route.
                prefs.edit().putLong("USER_CREATION_TIME", dataContainerObject.getLong("creationTime")).apply();
                if (dataContainerObject.has("isNewPoojaDesign") && !dataContainerObject.isNull("isNewPoojaDesign")) {
                    prefs.edit().putBoolean("show_epooja_new_design", dataContainerObject.getBoolean("isNewPoojaDesign")).apply();
                } else {
                    prefs.edit().putBoolean("show_epooja_new_design", false).apply();
                }
                // The method list is saved as JSON text only when present. Otherwise the value
                // from a previous launch stays.
                if (dataContainerObject.has("activeUpiMethods") && !dataContainerObject.isNull("activeUpiMethods")) {
                    JSONArray activeUpiMethodsArray = dataContainerObject.getJSONArray("activeUpiMethods");
                    prefs.edit().putString("get_active_upi_method", activeUpiMethodsArray.toString()).apply();
                    Logger.debug("Saved: " + activeUpiMethodsArray.toString());
                }
                if (dataContainerObject.has("supportEmailPrompt") && !dataContainerObject.isNull("supportEmailPrompt")) {
                    prefs.edit().putString("show_support_screen", dataContainerObject.getString("supportEmailPrompt")).apply();
                } else {
                    prefs.edit().putString("show_support_screen", "").apply();
                }
                if (dataContainerObject.has("isToShowTarotTab") && !dataContainerObject.isNull("isToShowTarotTab")) {
                    prefs.edit().putBoolean("show_tarot_screen", dataContainerObject.getBoolean("isToShowTarotTab")).apply();
                } else {
                    prefs.edit().putBoolean("show_tarot_screen", false).apply();
                }

                // When dailyInsightsConfig is absent, all four insight prefs are reset together,
                // so no stale value from a previous launch survives.
                if (dataContainerObject.has("dailyInsightsConfig") && !dataContainerObject.isNull("dailyInsightsConfig")) {
                    JSONObject dailyInsightsObject = dataContainerObject.getJSONObject("dailyInsightsConfig");
                    if (dailyInsightsObject.has("insightsTabVisible") && !dailyInsightsObject.isNull("insightsTabVisible")) {
                        prefs.edit().putBoolean("insightsTabVisible", dailyInsightsObject.getBoolean("insightsTabVisible")).apply();
                    } else {
                        prefs.edit().putBoolean("insightsTabVisible", false).apply();
                    }
                    if (dailyInsightsObject.has("isActive") && !dailyInsightsObject.isNull("isActive")) {
                        prefs.edit().putBoolean("isActiveInsights", dailyInsightsObject.getBoolean("isActive")).apply();
                    } else {
                        prefs.edit().putBoolean("isActiveInsights", false).apply();
                    }

                    if (dailyInsightsObject.has("skuType") && !dailyInsightsObject.isNull("skuType")) {
                        prefs.edit().putString("skuTypeInsights", dailyInsightsObject.getString("skuType")).apply();
                    } else {
                        prefs.edit().putString("skuTypeInsights", "").apply();
                    }
                    if (dailyInsightsObject.has("isDailyInsightsActive") && !dailyInsightsObject.isNull("isDailyInsightsActive")) {
                        prefs.edit().putBoolean("isDailyInsightOn", dailyInsightsObject.getBoolean("isDailyInsightsActive")).apply();
                    } else {
                        prefs.edit().putBoolean("isDailyInsightOn", false).apply();
                    }

                } else {
                    prefs.edit().putBoolean("insightsTabVisible", false).apply();
                    prefs.edit().putBoolean("isActiveInsights", false).apply();
                    prefs.edit().putString("skuTypeInsights", "").apply();
                    prefs.edit().putBoolean("isDailyInsightOn", false).apply();
                }

                if (dataContainerObject.has("isToShowLumusHoroscopeV2Feature") && !dataContainerObject.isNull("isToShowLumusHoroscopeV2Feature")) {
                    prefs.edit().putBoolean(AppConstants.PREF_SHOW_HOROSCOPE_V2, dataContainerObject.getBoolean("isToShowLumusHoroscopeV2Feature")).apply();
                } else {
                    prefs.edit().putBoolean(AppConstants.PREF_SHOW_HOROSCOPE_V2, false).apply();
                }
                if (dataContainerObject.has("isToShowMoonTab") && !dataContainerObject.isNull("isToShowMoonTab")) {
                    prefs.edit().putBoolean(AppConstants.PREF_SHOW_MOON_TAB, dataContainerObject.getBoolean("isToShowMoonTab")).apply();
                } else {
                    prefs.edit().putBoolean(AppConstants.PREF_SHOW_MOON_TAB, false).apply();
                }
                if (dataContainerObject.has("isToShowMoonPhaseBanner") && !dataContainerObject.isNull("isToShowMoonPhaseBanner")) {
                    prefs.edit().putBoolean(AppConstants.PREF_SHOW_MOON_PHASE_BANNER, dataContainerObject.getBoolean("isToShowMoonPhaseBanner")).apply();
                } else {
                    prefs.edit().putBoolean(AppConstants.PREF_SHOW_MOON_PHASE_BANNER, false).apply();
                }
                if (dataContainerObject.has("istoHideEPooja") && !dataContainerObject.isNull("istoHideEPooja")) {
                    prefs.edit().putBoolean("istoHideEPooja", dataContainerObject.getBoolean("istoHideEPooja")).apply();
                } else {
                    prefs.edit().putBoolean("istoHideEPooja", false).apply();
                }
                if (dataContainerObject.has("isNewTag") && !dataContainerObject.isNull("isNewTag")) {
                    prefs.edit().putBoolean("isNewTag", dataContainerObject.getBoolean("isNewTag")).apply();
                } else {
                    prefs.edit().putBoolean("isNewTag", false).apply();
                }

                if (dataContainerObject.has("isOpenIntake") && !dataContainerObject.isNull("isOpenIntake")) {
                    prefs.edit().putBoolean("isOpenIntake", dataContainerObject.getBoolean("isOpenIntake")).apply();
                } else {
                    prefs.edit().putBoolean("isOpenIntake", false).apply();
                }

                // Written as the fixed value 2 on every successful response, whatever the server
                // sends.
                prefs.edit().putInt("chatIntakeFormExperimentValue", 2).apply();

                if (dataContainerObject.has("authToken") && !dataContainerObject.isNull("authToken")){
                    // The raw token is saved with a "Bearer " prefix, so "abc" is stored as
                    // "Bearer abc". Later requests send the stored text unchanged as their
                    // Authorization header. A response without authToken keeps the old token.
                    prefs.edit().putString(AppConstants.PREF_AUTH_TOKEN, "Bearer " + dataContainerObject.getString("authToken")).apply();
                }

                if (dataContainerObject.has("IsNewPoIntakeForm") && !dataContainerObject.isNull("IsNewPoIntakeForm")) {
                    prefs.edit().putBoolean("IsNewPoIntakeForm", dataContainerObject.getBoolean("IsNewPoIntakeForm")).apply();
                } else {
                    prefs.edit().putBoolean("IsNewPoIntakeForm", false).apply();
                }
                if (dataContainerObject.has("reminderForPo") && !dataContainerObject.isNull("reminderForPo")) {
                    prefs.edit().putBoolean("reminderForPo", dataContainerObject.getBoolean("reminderForPo")).apply();
                } else {
                    prefs.edit().putBoolean("reminderForPo", false).apply();
                }
                if (dataContainerObject.has("redirectionV2") && !dataContainerObject.isNull("redirectionV2")) {
                    // Defaults to 1 when redirectionV2 is missing, which selects the chat route in
                    // routeAfterConfig.
                    redirectionType = dataContainerObject.getInt("redirectionV2");
                } else {
                    redirectionType = 1;
                }
                if (dataContainerObject.has("country") && !dataContainerObject.isNull("country")) {
                    country = dataContainerObject.getString("country");
                } else {
                    country = "Not found";
                }

                if (dataContainerObject.has("city") && !dataContainerObject.isNull("city")) {
                    city = dataContainerObject.getString("city");
                } else {
                    city = "Not found";
                }

                if (dataContainerObject.has("state") && !dataContainerObject.isNull("state")) {
                    state = dataContainerObject.getString("state");
                } else {
                    state = "Not found";
                }
                // Identity is the userId read at launch. The location fields fall back to "Not
                // found" when absent.
                Map<String, Object> map = new HashMap<>();
                map.put("Identity", userId);
                map.put("country", country);
                map.put("city", city);
                map.put("state", state);
                cleverTap.onUserLogin(map);
                if (dataContainerObject.has("isToShowMembership") && !dataContainerObject.isNull("isToShowMembership")) {
                    prefs.edit().putBoolean("is_show_membership", dataContainerObject.getBoolean("isToShowMembership")).apply();
                } else {
                    prefs.edit().putBoolean("is_show_membership", false).apply();
                }
                if (dataContainerObject.has("isRandompoUiShow") && !dataContainerObject.isNull("isRandompoUiShow")) {
                    prefs.edit().putBoolean("show_radom_po", dataContainerObject.getBoolean("isRandompoUiShow")).apply();
                } else {
                    prefs.edit().putBoolean("show_radom_po", false).apply();
                }
                if (dataContainerObject.has("isToShowDailyPassInRecommended") && !dataContainerObject.isNull("isToShowDailyPassInRecommended")) {
                    prefs.edit().putBoolean("isTo_ShowDaily_Pass_InRecommended", dataContainerObject.getBoolean("isToShowDailyPassInRecommended")).apply();
                } else {
                    prefs.edit().putBoolean("isTo_ShowDaily_Pass_InRecommended", false).apply();
                }
                if (dataContainerObject.has("isToShowLoyalClubMembership") && !dataContainerObject.isNull("isToShowLoyalClubMembership")) {
                    prefs.edit().putBoolean("isToShowLoyalClubMembership", dataContainerObject.getBoolean("isToShowLoyalClubMembership")).apply();
                } else {
                    prefs.edit().putBoolean("isToShowLoyalClubMembership", false).apply();
                }
                if (dataContainerObject.has("isOpenDirectLiveScreen") && !dataContainerObject.isNull("isOpenDirectLiveScreen")) {
                    prefs.edit().putBoolean("isOpenDirectLiveScreen", true).apply();
                } else {
                    prefs.edit().putBoolean("isOpenDirectLiveScreen", true).apply();
                }

                AppSettingsParser.parse(dataContainerObject);


                if (dataContainerObject.has("isToShowDailyPassMembership") && !dataContainerObject.isNull("isToShowDailyPassMembership")) {
                    prefs.edit().putBoolean("isToShowDailyPassMembership", dataContainerObject.getBoolean("isToShowDailyPassMembership")).apply();
                } else {
                    prefs.edit().putBoolean("isToShowDailyPassMembership", false).apply();
                }
                if (dataContainerObject.has("isToShowBuyNowLoyalClub") && !dataContainerObject.isNull("isToShowBuyNowLoyalClub")) {
                    prefs.edit().putBoolean("isToShowBuyNowLoyalClub", dataContainerObject.getBoolean("isToShowBuyNowLoyalClub")).apply();
                } else {
                    prefs.edit().putBoolean("isToShowBuyNowLoyalClub", false).apply();
                }
                if (dataContainerObject.has("isToShowBuyNowDailyPass") && !dataContainerObject.isNull("isToShowBuyNowDailyPass")) {
                    prefs.edit().putBoolean("isToShowBuyNowDailyPass", dataContainerObject.getBoolean("isToShowBuyNowDailyPass")).apply();
                } else {
                    prefs.edit().putBoolean("isToShowBuyNowDailyPass", false).apply();
                }
                if (dataContainerObject.has("showOrderHistoryNewUI") && !dataContainerObject.isNull("showOrderHistoryNewUI")) {
                    prefs.edit().putBoolean("show_new_order_history", dataContainerObject.getBoolean("showOrderHistoryNewUI")).apply();
                } else {
                    prefs.edit().putBoolean("show_new_order_history", true).apply();
                }
                if (dataContainerObject.has("liveEvent")  && !dataContainerObject.isNull("liveEvent")) {
                    // A missing liveEvent stores 1.
                    prefs.edit().putInt("show_live_event_list_screen", dataContainerObject.getInt("liveEvent")).apply();

                }
                else {
                    prefs.edit().putInt("show_live_event_list_screen", 1).apply();

                }

                if (dataContainerObject.has("poDirectChatWindow")  && !dataContainerObject.isNull("poDirectChatWindow") ) {
                    prefs.edit().putBoolean("po_direct_chat-window", dataContainerObject.getBoolean("poDirectChatWindow")).apply();
                }
                else {
                    prefs.edit().putBoolean("po_direct_chat-window", false).apply();
                }

                // isForeign true, or a missing value, stores "Foreign". false stores
                // "Asia/Calcutta". fetchOfferFree and fetchGcmDetails then send this text as their
                // time zone.
                if ((dataContainerObject.has("isForeign")) && !dataContainerObject.isNull("isForeign")) {
                    if (dataContainerObject.getBoolean("isForeign")) {
                        prefs.edit().putString("user_time_zone", "Foreign").apply();
                    } else {
                        prefs.edit().putString("user_time_zone", "Asia/Calcutta").apply();
                    }
                } else {
                    prefs.edit().putString("user_time_zone", "Foreign").apply();
                }
                if ((dataContainerObject.has("timeSinceRegistration")) && !dataContainerObject.isNull("timeSinceRegistration")) {
                    // A missing value stores 0.
                    prefs.edit().putLong("ree_screen_offer_timer", dataContainerObject.getLong("timeSinceRegistration")).apply();
                } else {
                    prefs.edit().putLong("ree_screen_offer_timer", 0).apply();
                }
                if ((dataContainerObject.has("isToShowPoScreen")) && !dataContainerObject.isNull("isToShowPoScreen")) {
                    prefs.edit().putBoolean("is_free_screen_from_backend", dataContainerObject.getBoolean("isToShowPoScreen")).apply();
                } else {
                    prefs.edit().putBoolean("is_free_screen_from_backend", false).apply();
                }

                if ((dataContainerObject.has("isPo")) && !dataContainerObject.isNull("isPo")) {
                    prefs.edit().putBoolean("is_po_on", dataContainerObject.getBoolean("isPo")).apply();
                } else {
                    prefs.edit().putBoolean("is_po_on",false).apply();
                }

                // Only the redirection-5 routes read pipEnabled.
                if ((dataContainerObject.has("isToShowPip")) && !dataContainerObject.isNull("isToShowPip")) {
                    pipEnabled = dataContainerObject.getBoolean("isToShowPip");
                } else {
                    pipEnabled = false;
                }
                // isoCode and conversionFactor fall back to "" and 0, but symbol is required. A
                // currencyDto without symbol throws and takes the error route. The factor is saved
                // as text, so 83 becomes "83".
                if (dataContainerObject.has("currencyDto") && !dataContainerObject.isNull("currencyDto")) {
                    JSONObject currencyObject = dataContainerObject.getJSONObject("currencyDto");
                    String isoCode = currencyObject.optString("isoCode", "");
                    int conversionFactor = currencyObject.optInt("conversionFactor");
                    String symbol = currencyObject.getString("symbol");
                    prefs.edit().putString("conversionFactor", String.valueOf(conversionFactor)).apply();
                    prefs.edit().putString("isoCode", isoCode).apply();
                    prefs.edit().putString("symbol", symbol).apply();
                }
                // Queued after user_time_zone and the auth token are saved above, because its URL
                // and headers read both. Routing below does not wait for its response.
                fetchOfferFree();
                if (dataContainerObject.has("multipleCurrencyEnabled") && !dataContainerObject.isNull("multipleCurrencyEnabled")) {
                    prefs.edit().putBoolean("multipleCurrencyEnabled", dataContainerObject.getBoolean("multipleCurrencyEnabled")).apply();
                } else {
                    prefs.edit().putBoolean("multipleCurrencyEnabled", false).apply();
                }

                // postDelayed with 0 runs the route after this listener returns. Clearing
                // keepSplash lets the system splash go while the next screen starts.
                if (fromDeeplink) {
                    new Handler().postDelayed(() -> routeDeeplink(), 0);
                    keepSplash = false;
                } else {
                    new Handler().postDelayed(() -> routeAfterConfig(dataContainerObject), 0);
                    keepSplash = false;
                }
            } else {
                // A non-success status skips all the parsing above and opens the chat list
                // directly.
                new Handler().postDelayed(() -> openChatListWithOffer(), 0);
                keepSplash = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException in any required field opens the chat list. openChatListAfterError
            // releases the splash itself.
            new Handler().postDelayed(() -> openChatListAfterError(), 0);
        }
    }

    /**
     * Plain fallback to the chat list with no extras. It leaves keepSplash alone, since finishing
     * the activity removes the splash anyway.
     */
    private void openChatListNoDelay() {
        Intent ss = new Intent(SplashActivity.this, ChatAstrologerlistActivity.class);
        startActivity(ss);
        finish();
    }

    /**
     * Any network error, timeout or non-2xx status from the user-details request opens the plain
     * chat list.
     */
    private void onUserDataError(VolleyError error) {
        new Handler().postDelayed(() -> openChatListNoDelay(), 0);
    }

    /**
     * Copies the first event's teldetra and event ids into ongoingCallHelper when that event's
     * status is ONGOING, in any case.
     */
    private void handleOngoingCall() {
        if (contentList.size() > 0) {
            // Items reach contentList only through loadPoojaEventList, which gives every status at
            // least "", so the call always has a string to compare.
            if (contentList.get(0).getStatus().equalsIgnoreCase("ONGOING")) {
                // A missing teldetra id or event id is stored as 0L rather than skipped.
                if (contentList.get(0).getTeldetraId() != null) {
                    ongoingCallHelper.setChannelId(contentList.get(0).getTeldetraId());
                } else {
                    ongoingCallHelper.setChannelId(0L);
                }
                if (contentList.get(0).getId() != null) {
                    ongoingCallHelper.setCallId(contentList.get(0).getId());
                } else {
                    ongoingCallHelper.setCallId(0L);
                }
            }
        }
    }

    /**
     * Fallback for static values that cannot be read. It writes only part of the prefs
     * saveStaticValues writes, so the others keep earlier values. maintanace_api_hit is set true
     * here, whereas a missing "320" key stores false.
     */
    private void applyDefaultSettings() {
        prefs.edit().putBoolean("astrolgoer_timetable", false).apply();
        prefs.edit().putBoolean("show_offer_homepage", false).apply();
        prefs.edit().putBoolean("show_po", true).apply();
        prefs.edit().putBoolean("maintanace_api_hit", true).apply();
        prefs.edit().putBoolean("show_truecaller_login", false).apply();
        prefs.edit().putString("similar_teldetra_message", getResources().getString(R.string.similar_teldetra_message)).apply();
        prefs.edit().putString("assistant_chat_default_message", getResources().getString(R.string.assistant_chat_default_message)).apply();
        prefs.edit().putBoolean("is_chat_continue_enable", false).apply();
        prefs.edit().putBoolean("is_referral_share", false).apply();
        prefs.edit().putBoolean("is_rating_popup_enable_from_utils", false).apply();
        prefs.edit().putBoolean("foreign_user_registration_n", true).apply();
    }

    /**
     * Requests the listed static values in one GET. saveStaticValues handles the reply, and
     * onStaticValuesError falls back to the defaults.
     */
    private void fetchStaticValues() {
        System.currentTimeMillis();
        String serviceURL = null;
        try {
            // Ids of the remote static values read in saveStaticValues
            final String[] configKeys = {
                    "320", "337", "141", "268", "259", "286", "203", "210", "341", "294",
                    "263", "151", "277", "263", "426", "427", "500", "507", "515", "556",
                    "557", "290", "577", "575", "594", "597", "630", "638", "639", "654"
            };
            // The ids are joined with commas and URL-encoded, so the query begins
            // ids=320%2C337%2C141.
            serviceURL = AppConstants.STATIC_VALUES_URL + "?ids=" +
                    URLEncoder.encode(TextUtils.join(",", configKeys), "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }

        Utilities.ignoreConfigValueTwo("SplashActivity", serviceURL);
        Request<String> req = new StringRequest(Request.Method.GET, serviceURL.trim(),
                response -> saveStaticValues(response),
                error -> onStaticValuesError(error)
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }
        };
        // One attempt with a 60-second timeout. A timeout applies the defaults.
        req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Reads the GrowthBook "remote-config-root-check" feature. When the feature is on and its JSON
     * holds enableRootCheck as a primitive, it saves whether that content is exactly "true". It
     * returns true by default. An off feature, a missing key or a non-primitive value leaves the
     * saved pref unchanged.
     */
    boolean checkRootRemoteConfig() {
        boolean enableRootChecksVal = true;
        String enableRootCheckAttributeName = "enableRootCheck";
        FeatureValue featureValue = GrowthBookManager.getFeature("remote-config-root-check");
        boolean isOn = featureValue.getFeatureResult().getOn();
        if (isOn) {
            try {
                JsonObject jsonValue = featureValue.getJsonValue();
                if (jsonValue.containsKey(enableRootCheckAttributeName)) {
                    JsonElement element = jsonValue.get(enableRootCheckAttributeName);
                    if (element instanceof JsonPrimitive) {
                        JsonPrimitive primitive = (JsonPrimitive) element;
                        // The comparison is exact text, so "true" enables the check while "TRUE",
                        // "1" or "yes" disable it.
                        if (primitive.getContent().equals("true")) {
                            enableRootChecksVal = true;
                            prefs.edit().putBoolean("enableRootCheck", true).apply();
                        } else {
                            enableRootChecksVal = false;
                            prefs.edit().putBoolean("enableRootCheck", false).apply();
                        }
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return enableRootChecksVal;
    }

    /**
     * Looks up the user's country from the request's IP address and hands the result to
     * saveLocationFromIp. onResume calls it for signed-out users only.
     */
    public void fetchAppVersionConfig() {
        try {
            // The lookup is for this app's own package. On failure, appVersionName keeps any
            // earlier value.
            appVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
            ignored.printStackTrace();
        }
        String serviceURL = null;
        try {
            serviceURL = AppConstants.COUNTRY_FROM_IP_URL + "?appId=" + URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8") + "&businessId=" + URLEncoder.encode("" + AppConstants.BUSINESS_ID, "UTF-8") + "&version=" + URLEncoder.encode(appVersionName, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        Utilities.ignoreConfigValue(serviceURL);
        Request<String> req = new StringRequest(Request.Method.GET, serviceURL,
                response -> saveLocationFromIp(response),
                error -> ignoreLocationError(error)
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }
        };
        // A 6000 ms timeout, a tenth of the other requests, with no retry. Errors are ignored.
        req.setRetryPolicy(new DefaultRetryPolicy(6000, 0, 1f));
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Runs the device root check unless the enableRootCheck pref is false; it defaults to true, so
     * a fresh install is checked. A rooted device is reported to CleverTap and sent to
     * RootBaseActivity. Otherwise the flow continues to user details (true) or the no-login
     * registration (false).
     */
    void checkRootAndProceed(boolean isNormalLogin) {

        if (prefs.getBoolean("enableRootCheck", true)) {

            boolean rootCheck = RootDetector.isRooted();

            if (rootCheck) {
                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put("RootCheck", rootCheck);
                    params.put("Source", RootDetector.getDetectionSource(SplashActivity.this));
                    // A failure while reporting is only printed, so a rooted device still reaches
                    // RootBaseActivity.
                    cleverTap.pushEvent("AT_CONSULTANT_SECURITY_CHECK", params);
                } catch (Exception er) {
                    er.printStackTrace();
                }

                // to move to RootBaseActivity for root detection if root check returns true
                Intent intent = new Intent(SplashActivity.this, RootBaseActivity.class);
                startActivity(intent);
                finish();
            } else {
                // The same continuation appears in both branches, so turning the check off changes
                // nothing else in the flow.
                if (isNormalLogin) {
                    fetchUserLoginDetails();
                } else {
                    registerGcmWithoutLogin();
                }
            }
        } else {
            if (isNormalLogin) {
                fetchUserLoginDetails();
            } else {
                registerGcmWithoutLogin();
            }
        }
    }

    /**
     * Sends a PUT with the user id, app id and saved time zone, plus the auth headers. Both
     * outcomes are discarded, and callers continue without waiting.
     */
    public void fetchGcmDetails() {
        String serviceURL = null;
        try {
            // userId goes unencoded. A signed-out value would be sent as "-1".
            serviceURL = AppConstants.GCM_DETAILS_URL + "?userId=" + userId + "&appId=" + URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8") + "&timezone=" + URLEncoder.encode(prefs.getString("user_time_zone", ""), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Utilities.ignoreConfigValueTwo("gcm", serviceURL);
        Request<String> req = new StringRequest(Request.Method.PUT, serviceURL,
                response -> ignoreGcmResponse(response),
                error -> ignoreGcmError(error)
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", prefs.getString(AppConstants.PREF_AUTH_TOKEN, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }
        };
        req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Registers the device without a sign-in. It sends the saved gcm_id, business id, device time
     * zone, app id and device id. A success stores the login options, currency and device time
     * zone, then routes a signed-out user to onboarding, AuthActivity, phone login or email login.
     * A failure opens phone login.
     */
    public void registerGcmWithoutLogin() {
        String timeZoneId = Calendar.getInstance().getTimeZone().getID();
        AppsFlyerLib.getInstance().getAppsFlyerUID(SplashActivity.this);
        try {
            appVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Subscribed on the IO scheduler and observed on the main thread. The subscription is
        // added to disposables.
        Observable<Withoutlogin> observable = apiService.updateGcmWithoutLogin(prefs.getString("gcm_id", ""), AppConstants.BUSINESS_ID, timeZoneId, AppConstants.APP_ID, deviceId, "");
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Withoutlogin>() {
                    @Override
                    public void onNext(Withoutlogin withoutlogin) {
                        new Gson().toJson(withoutlogin);
                        if (withoutlogin.getStatus().equalsIgnoreCase("success")) {
                            // The remaining fields are read only when the status is "success".
                            prefs.edit().putBoolean("s_whatsapp_enable", withoutlogin.isWhatsAppLoginButtonEnabled()).apply();

                            // login_type first gets the legacy mode, or "MOBILE" when absent.
                            if (withoutlogin.getUserLoginMode() != null) {
                                loginMode = withoutlogin.getUserLoginMode();
                                prefs.edit().putString("login_type", withoutlogin.getUserLoginMode()).apply();

                            } else {
                                loginMode = "MOBILE";
                                prefs.edit().putString("login_type", "MOBILE").apply();

                            }
                            Map<String, Object> param = new HashMap<>();
                            param.put("step", "loginModeCheck");
                            param.put("source", "SplashActivity");
                            param.put("time_stamp", System.currentTimeMillis());
                            if (withoutlogin.getUserLoginModeV2() != null) {
                                loginModeV2 = withoutlogin.getUserLoginModeV2();
                                param.put("userLoginModeV2", withoutlogin.getUserLoginModeV2());

                                // When userLoginModeV2 is present it overwrites login_type, so the
                                // V2 value is the one stored.
                                prefs.edit().putString("login_type", withoutlogin.getUserLoginModeV2()).apply();
                                prefs.edit().putBoolean("loginredirectionauthactivity", true).apply();
                            } else {
                                param.put("userLoginModeV2", "null");
                                prefs.edit().putBoolean("loginredirectionauthactivity", false).apply();

                            }

                            if (withoutlogin.isGoogleLoginEnabled()) {
                                param.put("isGoogleLoginEnabled", withoutlogin.isGoogleLoginEnabled());
                                prefs.edit().putBoolean("isGoogleLoginEnabled", withoutlogin.isGoogleLoginEnabled()).apply();
                            } else {
                                param.put("isGoogleLoginEnabled", false);
                                prefs.edit().putBoolean("isGoogleLoginEnabled", false).apply();

                            }
                            // One analytics event records the chosen V2 mode (or the text "null")
                            // and the Google-login flag.
                            AnalyticsLogger.logEventWithMap("login_flow_revamp", param);

                            if (withoutlogin.isToShowWhatsappLoginMethod()) {
                                prefs.edit().putBoolean("is_to_show_whatsapp_login_method", true).apply();
                            } else {
                                prefs.edit().putBoolean("is_to_show_whatsapp_login_method", false).apply();
                            }
                            if (withoutlogin.getWhatsappLoginMethodPriority() != null) {
                                // Saved as JSON array text. A missing priority stores "[]", so
                                // readers can always parse it.
                                JSONArray whatsappLoginMethodPriority = new JSONArray(withoutlogin.getWhatsappLoginMethodPriority());
                                prefs.edit().putString("whatsapp_login_method_priority", whatsappLoginMethodPriority.toString()).apply();
                            } else {
                                prefs.edit().putString("whatsapp_login_method_priority", "[]").apply();
                            }
                            // Signed-out users store the device's zone id here, replacing any
                            // "Foreign" or "Asia/Calcutta" set by an earlier user-details
                            // response.
                            String timeZoneId = Calendar.getInstance().getTimeZone().getID();
                            prefs.edit().putString("user_time_zone", timeZoneId).apply();
                            // Currency values come from the response's data object and are stored
                            // as text.
                            prefs.edit().putString("conversionFactor", String.valueOf(withoutlogin.getData().getConversionFactor())).apply();
                            prefs.edit().putString("isoCode", withoutlogin.getData().getIsoCode()).apply();
                            prefs.edit().putString("symbol", withoutlogin.getData().getSymbol()).apply();
                            // A signed-out user sees the onboarding pages until they are passed
                            // once; they open the sign-in screen chosen from the prefs above.
                            if (userId == -1 && prefs.getBoolean("show_onboarding_screen", true)) {
                                startActivity(new Intent(SplashActivity.this, OnboardingScreensActivity.class));
                                finish();
                                return;
                            }
                            // A recognised V2 mode opens AuthActivity. Otherwise the legacy mode
                            // decides: "MOBILE" opens phone login, and any other mode opens the
                            // email screen with that mode as an extra. A signed-in user reaching
                            // here gets no navigation.
                            if (loginModeV2 != null && (loginModeV2.equalsIgnoreCase("MOBILE") || loginModeV2.equalsIgnoreCase("EMAIL") || loginModeV2.equalsIgnoreCase("EMAIL_AND_MOBILE"))) {
                                if (userId == -1) {
                                    new Handler().postDelayed(() -> {
                                        Intent authIntent = new Intent(SplashActivity.this, AuthActivity.class);
                                        startActivity(authIntent);
                                        finish();
                                    }, 0);

                                }
                            } else {
                                if (loginMode.equalsIgnoreCase("MOBILE")) {
                                    if (userId == -1) {
                                        new Handler().postDelayed(() -> {
                                            Intent loginIntent = new Intent(SplashActivity.this, NewPhoneNumberLogin.class);
                                            startActivity(loginIntent);
                                            finish();
                                        }, 0);
                                    }
                                } else {
                                    if (userId == -1) {
                                        new Handler().postDelayed(() -> {
                                            Utilities.trackCleverTapClick(cleverTap, "email", "login_screen_click");
                                            Intent loginIntent = new Intent(SplashActivity.this, LoginEmailScreenActvity.class);
                                            loginIntent.putExtra("Loginmode", loginMode);
                                            startActivity(loginIntent);
                                            finish();
                                        }, 0);
                                    }
                                }
                            }
                        } else {
                            // For a non-success status, loginModeV2 still holds whatever an
                            // earlier response in this instance set. On the first call it is null,
                            // which leads to phone login.
                            if (userId == -1) {
                                if (loginModeV2 != null && (loginModeV2.equalsIgnoreCase("MOBILE") || loginModeV2.equalsIgnoreCase("EMAIL") || loginModeV2.equalsIgnoreCase("EMAIL_AND_MOBILE"))) {
                                    new Handler().postDelayed(() -> {
                                        Intent authIntent = new Intent(SplashActivity.this, AuthActivity.class);
                                        startActivity(authIntent);
                                        finish();
                                    }, 0);
                                } else {
                                    new Handler().postDelayed(() -> {
                                        Intent loginIntent = new Intent(SplashActivity.this, NewPhoneNumberLogin.class);
                                        startActivity(loginIntent);
                                        finish();

                                    }, 0);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed call, such as one without network, opens the phone login, as
                        // a first failed status does.
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                        // Only a signed-out user is redirected. A signed-in user stays on this
                        // screen.
                        if (userId == -1) {
                            new Handler().postDelayed(() -> {
                                Intent loginIntent = new Intent(SplashActivity.this, NewPhoneNumberLogin.class);
                                startActivity(loginIntent);
                                finish();
                            }, 0);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Sends the user-details POST for a signed-in user. The AppsFlyer id, saved ad id, gcm id
     * (under two parameter names), version and Firebase app-instance id go in the query with
     * isSplash=true. The auth headers go with it, and handleUserDataResponse or onUserDataError
     * decides the next screen.
     */
    public void fetchUserLoginDetails() {
        new StringBuilder().append("gcm id is").append(prefs.getString("gcm_id", ""));

        String afUID = AppsFlyerLib.getInstance().getAppsFlyerUID(SplashActivity.this);

        try {
            appVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String serviceUrl = "";
        try {
            // firebaseToken is "" when the instance-id task failed, so the parameter is sent
            // empty.
            serviceUrl = AppConstants.USER_DETAILS_URL + "?user_id=" + userId + "&app_id=" + AppConstants.APP_ID + "&appsFlierId=" + afUID + "&gpsAdId=" + prefs.getString("saveadd_id", "") + "&gcm_id=" + URLEncoder.encode(prefs.getString("gcm_id", ""), "UTF-8") + "&astroyellow=" + URLEncoder.encode(prefs.getString("gcm_id", ""), "UTF-8") + "&version=" + URLEncoder.encode(appVersionName, "UTF-8") + "&firebaseAppInstanceId=" + URLEncoder.encode(firebaseToken, "UTF-8") + "&isSplash=true";

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            new StringBuilder().append(serviceUrl).append("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Request<String> req = new StringRequest(Request.Method.POST, serviceUrl,
                response -> handleUserDataResponse(response),
                error -> onUserDataError(error)
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", prefs.getString(AppConstants.PREF_AUTH_TOKEN, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }
        };
        // One attempt with a 60-second timeout. Any failure ends in onUserDataError and the chat
        // list.
        req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        AppController.getInstance().addToRequestQueue(req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // installSplashScreen has to run before super.onCreate so the system splash can hand over
        // to this activity's theme.
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);

        CleverTapAPI.getDefaultInstance(this).enablePersonalization();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Uri data = getIntent().getData();

        // Any data URI marks the launch as a deeplink. Its path and query values are stored in
        // fields for routeDeeplink.
        if (data != null) {
            Uri uri = getIntent().getData();

            fromDeeplink = true;
            deeplinkPath = uri.getPath();

            // Opaque URIs, such as mailto:, have no query component and would throw from
            // getQueryParameter, so only hierarchical ones are read.
            if (uri.isHierarchical()) {

                if (uri.getQueryParameter("id") != null) {
                    try {
                        // A non-numeric value such as "abc" is ignored, and the field keeps -1.
                        deeplinkProductId = Long.parseLong(uri.getQueryParameter("id"));
                    } catch (NumberFormatException ignored) {
                    }
                }

                if (uri.getQueryParameter("pcmId") != null) {
                    try {
                        deeplinkPcmId = Long.parseLong(uri.getQueryParameter("pcmId"));
                    } catch (NumberFormatException ignored) {
                    }
                }

                if (uri.getQueryParameter("cid") != null) {
                    try {
                        deeplinkTeldetraId = Long.parseLong(uri.getQueryParameter("cid"));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }

        if (getIntent().hasExtra("language")) {
            String openScreen = getIntent().getStringExtra("language");
            // finish() does not end onCreate. The rest of the method, including the network calls,
            // still runs after one of these screens is started, all but the user-details request
            // that would route again. A value matching none of the cases falls through with no
            // action.
            switch (openScreen) {
                case "chat":
                    Intent chatIntent = new Intent(SplashActivity.this, ChatAstrologerlistActivity.class);
                    chatIntent.putExtra("navigation", "navigation");
                    startActivity(chatIntent);
                    finish();
                    break;
                case "main":
                    Intent ss = new Intent(SplashActivity.this, ChatAstrologerlistActivity.class);
                    startActivity(ss);
                    finish();
                    break;
                case "profile":
                    Intent profileIntent = new Intent(SplashActivity.this, OrderHistoryTransactionActvity.class);
                    profileIntent.putExtra("navigation", "navigation");
                    startActivity(profileIntent);
                    finish();
                    break;
            }
        }

        AppController application = (AppController) getApplication();
        // Two Retrofit services are built from separate base clients: the main one and the events
        // one.
        apiService = ApiEndPointInterface.MAIN_RETROFIT.create(ApiEndPointInterface.class);
        secondaryApiService = ApiEndPointInterface.EVENTS_RETROFIT.create(ApiEndPointInterface.class);
        tracker = application.getGlobalTracker();
        tracker.enableAdvertisingIdCollection(true);
        // An analytics event is sent on every creation of this activity.
        tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Share").build());

        // prefs is assigned only here. The "language" routes above do not touch it, and everything
        // after this line may.
        prefs = getSharedPreferences("userdetail", MODE_PRIVATE);
        userId = prefs.getLong("id", -1);
        mFirebaseAnalytics.getAppInstanceId().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // Only a logged-in user goes through the root check and the user-details request
                // from here, unless a "language" screen has been opened already; logged-out users
                // are handled in onResume. A failed instance-id task leaves firebaseToken "", and
                // the request goes out without it.
                if (userId != -1 && !isFinishing()) {
                    if (task.isSuccessful())
                        firebaseToken = task.getResult();
                    // Runs for a signed-in user once the instance-id task settles, with or without
                    // a token.
                    checkRootAndProceed(true);
                }
            }
        });


        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // Every request's "version" header reads this pref, so it is refreshed on each launch.
            prefs.edit().putString("app_version", versionName).apply();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String apiKey = "657L+RcIzGXydSnuJLASbdmvL4y+fauhLMVaPjtcrnXd8UewAsL93N0te0/Vmynk";
        String secretKey = new String(Base64.decode("bUJ5KTLVC2OLemw8R1A5Tw==".getBytes(StandardCharsets.UTF_8), 0));
        apiKey = AesDecryptor.decrypt(apiKey, secretKey);
        prefs.edit().putString("you_tube_key", apiKey).apply();

        // Static values are requested on every launch, signed in or not, before the referrer and
        // sign-in flows begin.
        fetchStaticValues();

        // The referrer client connects only until a "success" reply has set installrefreal. Its
        // result arrives in onInstallReferrerSetupFinished.
        if (!prefs.getBoolean("installrefreal", false)) {
            installReferrer = InstallReferrerClient.newBuilder(this).build();
            installReferrer.startConnection(this);
        }
        // The instance-id listener above is dispatched later on the main thread, so cleverTap is
        // already set when checkRootAndProceed and the routes use it.
        cleverTap = CleverTapAPI.getDefaultInstance(getApplicationContext());

        // These display flags are reset to true on every launch, overriding any value stored
        // elsewhere.
        prefs.edit().putBoolean("show_floating_button", true).apply();
        prefs.edit().putBoolean("show_floating_button_free", true).apply();
        prefs.edit().putBoolean("show_floating_button_horoscope", true).apply();
        prefs.edit().putBoolean("show_floating_button_horoscope", true).apply();
        prefs.edit().putBoolean("new_filter_use", true).apply();

        prefs.edit().putBoolean("SUPPORT_LAYER_HIDE", true).apply();

        if (userId != -1) {
            Map<String, Object> index = new HashMap<>();
            index.put("Identity", prefs.getLong("id", -1));
            index.put("User_Id", prefs.getLong("id", -1));
            index.put("Name", prefs.getString("user_name", ""));
            // The id modulo 5 and modulo 10 are sent as profile properties. For example, id 1237
            // gives Mod5 2 and Mod10 7.
            index.put("Mod5", prefs.getLong("id", -1) % 5);
            index.put("Mod10", prefs.getLong("id", -1) % 10);
            index.put("AppType", "Tamil_User");
            cleverTap.onUserLogin(index);
        }

        prefs.getString(AppConstants.PREF_AUTH_TOKEN, "");

        try {
            // ANDROID_ID is read once per creation. Any exception leaves deviceId empty for the
            // install-source and registration calls.
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception s) {
            deviceId = "";
        }


        densityDpi = getResources().getDisplayMetrics().densityDpi;
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenShortSide = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        screenLongSide = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);

        // The condition is polled while the system splash is shown. It stays up until a route
        // clears keepSplash or the activity finishes.
        splashScreen.setKeepOnScreenCondition(new SplashScreen.KeepOnScreenCondition() {
            @Override
            public boolean shouldKeepOnScreen() {
                return keepSplash;
            }
        });

        // The GrowthBook credentials are requested before checkRootRemoteConfig reads a feature.
        // Its result is not used here; it only updates the saved pref.
        GrowthBookManager.INSTANCE.getSdkCredentials(AppConstants.SDK_CREDENTIALS_KEY);
        checkRootRemoteConfig();

        EventPollingManager.Companion pollingCompanion = EventPollingManager.Companion;
        // A single event fetch runs only when the polling manager exists and LIVE_MODE is on.
        // Otherwise an event records whether the manager exists.
        if (pollingCompanion.getInstance() != null && AppConstants.LIVE_MODE) {
            pollingCompanion.getInstance().fetchEventsOnce();
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("getInstance", pollingCompanion.getInstance() != null);
            cleverTap.pushEvent("single_poll_api_hit_fail", map);
        }

        EventApiPollingConfigDomain eventApiPollingConfigDomain = new EventApiPollingConfigDomain();
        // The polling loop starts with the moderate interval from EventApiPollingConfigDomain,
        // under the same two conditions as the single fetch.
        if (AppConstants.LIVE_MODE && pollingCompanion.getInstance() != null) {

            pollingCompanion.getInstance()
                    .startPollingLoop(eventApiPollingConfigDomain.getModeratePollingIntervalInMs());

        } else {
            try {
                // Report why event polling did not start
                Map<String, Object> map = new HashMap<>();
                map.put("LIVE_MODE", AppConstants.LIVE_MODE);
                // This records true exactly when the polling manager exists.
                map.put("getInstance", pollingCompanion.getInstance() == null ? false : true);
                map.put("getShouldDoApiPolling", eventApiPollingConfigDomain.getShouldDoApiPolling());
                cleverTap.pushEvent("event_polling_not_starting", map);
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        // Signed-in users are identified to RudderAnalytics on each launch.
        if (prefs.getLong("id", -1) != -1) {
            RudderAnalytics.identifyCurrentUser();
        }
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // 0 is the install-referrer OK code. Other setup results are ignored, and the client is
        // left connected.
        if (responseCode == 0) {
            try {
                ReferrerDetails response = installReferrer.getInstallReferrer();
                String referralUrl = response.getInstallReferrer();
                String utm_source = "";
                String utm_medium = "";
                // The referrer is split on "&" and then "=". For example,
                // utm_source=ads&utm_medium=cpc gives source "ads" and medium "cpc". A missing key
                // leaves "".
                String[] detail_arr = referralUrl.split("&");
                for (String detail : detail_arr) {
                    String[] internalarr = detail.split("=");
                    if (internalarr[0].equals("utm_source")) {
                        utm_source = internalarr[1];
                    }
                    if (internalarr[0].equals("utm_medium")) {
                        utm_medium = internalarr[1];
                    }
                }
                new StringBuilder().append(utm_source).append(", ").append(utm_medium);
                // Both reports go out: the parsed utm pair and the raw referrer string.
                sendInstallReferrerSource(utm_source, utm_medium);
                sendInstallSource(response.getInstallReferrer(), "PLAY");
                // The connection is ended only after both requests are queued. An exception
                // anywhere above skips the reports and this call.
                installReferrer.endConnection();
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * A lost connection is ignored, with no reconnect.
     */
    @Override
    public void onInstallReferrerServiceDisconnected() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent then returns the new intent. Deeplink fields are parsed only in onCreate,
        // though, so they keep the values from the first launch.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        // A screen view is sent on every resume.
        tracker.setScreenName(getString(R.string.ga_iden) + "_" + "Splash Screen");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        // For a signed-out user, the no-login registration and the IP lookup run on every resume,
        // so returning to this screen repeats them.
        if (userId == -1) {
            registerGcmWithoutLogin();
            fetchAppVersionConfig();
        }
        super.onResume();
    }

}
