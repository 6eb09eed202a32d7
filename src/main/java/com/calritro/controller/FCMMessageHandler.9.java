package com.calritro.controller;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.pushnotification.CTPushNotificationListener;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.calritro.utils.Constants;
import com.calritro.utils.Utilities;

import io.reactivex.Observable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import notifications.NotificationDatabase;

import org.json.JSONException;
import org.json.JSONObject;

import settings.AppSettingsParser;

/**
 * Firebase messaging service that also fetches currency and user settings and caches them in
 * SharedPreferences. Each key is written with its own edit().apply(), so a JSONException partway
 * through leaves the earlier keys updated and the later ones at their old values.
 */
public class FCMMessageHandler extends FirebaseMessagingService implements CTPushNotificationListener {
    Calendar calendar = Calendar.getInstance();
    CleverTapAPI cleverTapInstance;
    private CleverTapAPI cleverTapApi;
    String lastTitle = "";
    SharedPreferences sharedpref;
    private String authToken = "";
    long userId = -1;
    int count = 0;
    private ApiEndPointInterface apiService;
    private NotificationDatabase notificationDatabase;
    private Observable callObservable, callStatusObservable;

    /**
     * Both this method and fetchUserSettings write conversionFactor, isoCode, symbol and
     * multipleCurrencyEnabled, so whichever response arrives last decides the stored values.
     */
    public void fetchCurrencyInfo() {
        String retrieveAPI = null;
        try {
            // Each value is URL-encoded so spaces or '&' cannot split the query string. The
            // timezone parameter is taken from lastTitle, which starts as "".
            retrieveAPI=Constants.CURRENCY_URL+"?fcmId="+ URLEncoder.encode(sharedpref.getString("gcm_id",""),"UTF-8")+"&businessId="+URLEncoder.encode(""+Constants.BUSINESS_ID,"UTF-8")+"&timezone="+URLEncoder.encode(lastTitle,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            //do nothing
        }
        Utilities.ignoreConfigValue(retrieveAPI);

        StringRequest request = new StringRequest(Request.Method.POST,
                retrieveAPI,
                response -> {
                    response.toString();
                    try {
                        JSONObject obj = new JSONObject(response);
                        // Any status other than "success" (compared ignoring case) leaves every
                        // cached value unchanged.
                        if (obj.getString("status").equalsIgnoreCase("success")) {
                            JSONObject detailsObject = obj.getJSONObject("data");
                            // Missing isoCode falls back to "INR" and a missing conversionFactor
                            // to 1.0. Symbol uses getString, so a missing symbol throws before
                            // anything is stored.
                            String isoCode = detailsObject.optString("isoCode","INR");
                            double conversionFactor = detailsObject.optDouble("conversionFactor", 1.0);
                            String symbol = detailsObject.getString("symbol");
                            // The factor is stored as text, e.g. 1.0 becomes "1.0", so readers
                            // must parse it back.
                            sharedpref.edit().putString("conversionFactor", String.valueOf(conversionFactor)).apply();
                            sharedpref.edit().putString("isoCode", isoCode).apply();
                            sharedpref.edit().putString("symbol", symbol).apply();

                            if (detailsObject.has("multipleCurrencyEnabled") && !detailsObject.isNull("multipleCurrencyEnabled")) {
                                sharedpref.edit().putBoolean("multipleCurrencyEnabled", detailsObject.getBoolean("multipleCurrencyEnabled")).apply();
                            }else {
                                // An absent or null flag is written as false instead of keeping
                                // the previous value.
                                sharedpref.edit().putBoolean("multipleCurrencyEnabled", false).apply();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                },
                error -> {

                }) {


            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("app_id", "" + Constants.APP_ID);
                headers.put("business_id", "" + Constants.BUSINESS_ID);
                // Sends "" when app_version was never stored.
                headers.put("version", sharedpref.getString("app_version", ""));

                headers.put("Accept-Language", sharedpref.getString(Constants.LANGUAGE_PREF_KEY, ""));

                return headers;

            }

        };
        // 6000 ms timeout with zero retries, so the POST is never sent twice. The backoff
        // multiplier has no effect without retries.
        request.setRetryPolicy(new
                DefaultRetryPolicy(6000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(request);

    }

    /**
     * Request and header fields differ: the query carries the userId field (default -1), while the
     * "id" header reads the "id" preference.
     */
    public void fetchUserSettings() {

        String versionName = "";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    this.getPackageName(), 0);
            // Falls back to "" if the package lookup fails, so the version parameter is still
            // sent.
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "";
        }
        String retrieveAPI = null;
        try {
            // The same gcm_id value is sent under both gcm_id and astroyellow.
            retrieveAPI = Constants.USER_SETTINGS_URL + "?user_id=" + userId + "&gcm_id=" + URLEncoder.encode(sharedpref.getString("gcm_id", ""), "UTF-8") + "&astroyellow=" + URLEncoder.encode(sharedpref.getString("gcm_id", ""), "UTF-8") + "&version=" + URLEncoder.encode(versionName, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            retrieveAPI = null;
        }
        Utilities.ignoreConfigValueWithTag("gcm", retrieveAPI);

        StringRequest request = new StringRequest(Request.Method.POST,
                retrieveAPI,
                response -> {
                    String tag = Constants.TAG;
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.getString("status").equalsIgnoreCase("success")) {
                            JSONObject dataobj = obj.getJSONObject("data");
                            if (!Constants.IS_RELEASE_BUILD) {
                                new StringBuilder().append(dataobj.getLong("creationTime")).append("");
                            }
                            // creationTime is read with getLong before any other write. If it is
                            // missing, the JSONException skips every setting below.
                            sharedpref.edit().putLong("USER_CREATION_TIME", dataobj.getLong("creationTime")).apply();


                            // From here on, every flag that is absent or null is written as false,
                            // so a flag the server drops is switched off.
                            if (dataobj.has("isNewPoojaDesign") && !dataobj.isNull("isNewPoojaDesign")) {
                                sharedpref.edit().putBoolean("show_epooja_new_design", dataobj.getBoolean("isNewPoojaDesign")).apply();
                            }else {
                                sharedpref.edit().putBoolean("show_epooja_new_design", false).apply();
                            }

                            if (dataobj.has("isToShowLumusHoroscopeV2Feature") && !dataobj.isNull("isToShowLumusHoroscopeV2Feature")) {
                                sharedpref.edit().putBoolean(Constants.LUMUS_HOROSCOPE_V2_KEY, dataobj.getBoolean("isToShowLumusHoroscopeV2Feature")).apply();
                            }else {
                                sharedpref.edit().putBoolean(Constants.LUMUS_HOROSCOPE_V2_KEY, false).apply();
                            }

                            if (dataobj.has("dailyInsightsConfig") && !dataobj.isNull("dailyInsightsConfig")) {

                                JSONObject insightObj = dataobj.getJSONObject("dailyInsightsConfig");

                                if (insightObj.has("insightsTabVisible") && !insightObj.isNull("insightsTabVisible")) {
                                    sharedpref.edit().putBoolean("insightsTabVisible", insightObj.getBoolean("insightsTabVisible")).apply();
                                }else {
                                    sharedpref.edit().putBoolean("insightsTabVisible", false).apply();
                                }

                                if (insightObj.has("isActive") && !insightObj.isNull("isActive")) {
                                    sharedpref.edit().putBoolean("isActiveInsights", insightObj.getBoolean("isActive")).apply();
                                }else {
                                    sharedpref.edit().putBoolean("isActiveInsights", false).apply();
                                }

                                if (insightObj.has("skuType") && !insightObj.isNull("skuType")) {
                                    sharedpref.edit().putString("skuTypeInsights", insightObj.getString("skuType")).apply();
                                }else {
                                    sharedpref.edit().putString("skuTypeInsights", "").apply();
                                }

                                if (insightObj.has("isDailyInsightsActive") && !insightObj.isNull("isDailyInsightsActive")) {
                                    sharedpref.edit().putBoolean("isDailyInsightOn", insightObj.getBoolean("isDailyInsightsActive")).apply();
                                }else {
                                    sharedpref.edit().putBoolean("isDailyInsightOn", false).apply();
                                }

                            }else {
                                sharedpref.edit().putBoolean("insightsTabVisible", false).apply();
                                sharedpref.edit().putBoolean("isActiveInsights", false).apply();
                                sharedpref.edit().putString("skuTypeInsights", "").apply();
                                sharedpref.edit().putBoolean("isDailyInsightOn", false).apply();
                            }

                            if (dataobj.has("isNewTag") && !dataobj.isNull("isNewTag")) {
                                sharedpref.edit().putBoolean("isNewTag", dataobj.getBoolean("isNewTag")).apply();
                            }else {
                                sharedpref.edit().putBoolean("isNewTag", false).apply();
                            }

                            if (dataobj.has("isOpenIntake") && !dataobj.isNull("isOpenIntake")) {
                                sharedpref.edit().putBoolean("isOpenIntake", dataobj.getBoolean("isOpenIntake")).apply();
                            }else {
                                sharedpref.edit().putBoolean("isOpenIntake", false).apply();
                            }

                            // Unlike the flags, an absent currencyDto writes nothing, so values
                            // from fetchCurrencyInfo are kept.
                            if (dataobj.has("currencyDto") && !dataobj.isNull("currencyDto")) {
                                JSONObject detailsObject = dataobj.getJSONObject("currencyDto");
                                String isoCode = detailsObject.optString("isoCode", "");
                                // optDouble with no fallback gives NaN when the field is missing,
                                // and that is stored as the string "NaN".
                                double conversionFactor = detailsObject.optDouble("conversionFactor");
                                // A missing symbol throws here and skips timeSinceRegistration,
                                // the remaining flags and AppSettingsParser.
                                String symbol = detailsObject.getString("symbol");
                                sharedpref.edit().putString("conversionFactor", String.valueOf(conversionFactor)).apply();
                                sharedpref.edit().putString("isoCode", isoCode).apply();
                                sharedpref.edit().putString("symbol", symbol).apply();

                            }

                            //timeSinceRegistration
                            if (dataobj.has("timeSinceRegistration") && !dataobj.isNull("timeSinceRegistration")) {
                                // The server's timeSinceRegistration is stored under
                                // ree_screen_offer_timer, with 0 when it is absent.
                                sharedpref.edit().putLong("ree_screen_offer_timer", dataobj.getLong("timeSinceRegistration")).apply();
                            }else {
                                sharedpref.edit().putLong("ree_screen_offer_timer",0).apply();
                            }

                            if (dataobj.has("isToShowDailyPassInRecommended") && !dataobj.isNull("isToShowDailyPassInRecommended")) {
                                sharedpref.edit().putBoolean("isTo_ShowDaily_Pass_InRecommended", dataobj.getBoolean("isToShowDailyPassInRecommended")).apply();
                            }else {
                                sharedpref.edit().putBoolean("isTo_ShowDaily_Pass_InRecommended", false).apply();
                            }

                            if (dataobj.has("isToShowMoonTab") && !dataobj.isNull("isToShowMoonTab")) {
                                sharedpref.edit().putBoolean(Constants.MOON_TAB_KEY, dataobj.getBoolean("isToShowMoonTab")).apply();
                            }else {
                                sharedpref.edit().putBoolean(Constants.MOON_TAB_KEY, false).apply();
                            }

                            if (dataobj.has("isToShowMoonPhaseBanner") && !dataobj.isNull("isToShowMoonPhaseBanner")) {
                                sharedpref.edit().putBoolean(Constants.MOON_PHASE_BANNER_KEY, dataobj.getBoolean("isToShowMoonPhaseBanner")).apply();
                            }else {
                                sharedpref.edit().putBoolean(Constants.MOON_PHASE_BANNER_KEY, false).apply();
                            }
                            if (dataobj.has("isToShowPoScreen") && !dataobj.isNull("isToShowPoScreen")) {
                                sharedpref.edit().putBoolean("is_free_screen_from_backend", dataobj.getBoolean("isToShowPoScreen")).apply();
                            }else {
                                sharedpref.edit().putBoolean("is_free_screen_from_backend", false).apply();
                            }
                            // Runs after the flags above have been written and before
                            // isOpenDirectLiveScreen and multipleCurrencyEnabled.
                            AppSettingsParser.parse(dataobj);

                            if (dataobj.has("isOpenDirectLiveScreen") && !dataobj.isNull("isOpenDirectLiveScreen")) {
                                sharedpref.edit().putBoolean("isOpenDirectLiveScreen", dataobj.getBoolean("isOpenDirectLiveScreen")).apply();
                            }else {
                                sharedpref.edit().putBoolean("isOpenDirectLiveScreen", false).apply();
                            }

                            if (dataobj.has("multipleCurrencyEnabled") && !dataobj.isNull("multipleCurrencyEnabled")) {
                                sharedpref.edit().putBoolean("multipleCurrencyEnabled", dataobj.getBoolean("multipleCurrencyEnabled")).apply();
                            }else {
                                sharedpref.edit().putBoolean("multipleCurrencyEnabled", false).apply();
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                },
                error -> {

                }) {


            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();

                // Sends an empty Authorization header when no token is stored.
                headers.put("Authorization", sharedpref.getString(Constants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + sharedpref.getLong("id", -1));
                headers.put("app_id", "" + Constants.APP_ID);
                headers.put("business_id", "" + Constants.BUSINESS_ID);
                headers.put("version", sharedpref.getString("app_version", ""));

                headers.put("Accept-Language", sharedpref.getString(Constants.LANGUAGE_PREF_KEY, ""));

                return headers;

            }

        };
        // 60-second timeout with zero retries, ten times the currency request's limit. On failure
        // the empty error listener leaves all cached settings as they were.
        request.setRetryPolicy(new
                DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(request);

    }

}
