/*
 * Runs a Google sign-in screen: onCreate binds the views, builds the Google sign-in client and
 * loads promotional label text, and a tap on the login card may fetch a reCAPTCHA token before
 * launching the Google account picker. The picker's ID token goes to loginWithGoogle, whose POST
 * response handler fills userJson and the routing fields redirection, showPip and isRegistered,
 * then starts the PO-status request and a device-info report. The PO-status response or error
 * calls saveUserAndRoute, which writes the user into the "userdetail" SharedPreferences, queues
 * the app-config request and picks the next step from isRegistered and redirection. Requests go
 * through the shared Volley queue, except the pooja event list, which uses Retrofit.
 */
package com.calritro.activities;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import com.google.android.gms.auth.api.Auth;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.recaptcha.Recaptcha;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.chatModule.ChatAstrologerlistActivity;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;

import app.features.GrowthBookManager;

import io.reactivex.disposables.CompositeDisposable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import product.ProductType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.rtc.SessionIds;

import settings.AppSettingsParser;

public class LoginEmailScreenActvity extends BaseActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener
{
   /**
    * skipBtn leaves for the astrologer list without signing in; termsPrivacyTV shows the HTML
    * terms text with tappable links.
    */
   TextView termsPrivacyTV, skipBtn;
   /**
    * The "userdetail" preferences opened in onCreate; the methods and request headers here read or
    * write it, so none of them may run before onCreate assigns it.
    */
   private SharedPreferences prefs;
   CardView googleLoginCard;
   private GoogleApiClient googleApiClient;
   private CleverTapAPI cleverTap;
   private FirebaseAnalytics firebaseAnalytics;
   private GoogleSignInOptions signInOptions;
   /**
    * Retrofit services built from two separate Retrofit instances in onCreate; fetchPoojaEvents
    * calls the pooja one.
    */
   private ApiEndPointInterface apiService, poojaApiService;
   private TextView topTV, customerTV2, astroTV2, privacyTV, customerTV, astroTV, percentTV;
   private ImageView mainImage;

   private String versionName;
   /**
    * deviceId holds Settings.Secure.ANDROID_ID, or "" when reading it throws; it is sent as
    * hardwareId on login and as deviceId in the device report.
    */
   private String deviceId = "", emptyText = "";
   private String userId = "";
   /**
    * userIdValue stays -1 until a successful login response sets it from data.id; the device
    * report and several analytics events read it.
    */
   private long userIdValue = -1;
   private String authExtra = "";
   /**
    * Screen metrics from onCreate; the sides are kept as shorter and longer edge so the reported
    * size does not depend on orientation.
    */
   private int screenDensity, screenLongSide = 0, screenShortSide = 0;
   /**
    * isPo mirrors the PO-status answer, which is also stored as "is_po_on"; it starts false and
    * keeps its value when that answer has no success status.
    */
   private boolean isPo = false, isDeepLink = false, isCampaignDeeplink = false;
   /**
    * captchaToken is filled by SuccessListener through setCaptchaToken; loginWithGoogle replaces
    * an empty value with a random UUID before sending it.
    */
   private String loginMode = "", captchaToken = "";
   /**
    * Read once in onCreate from "user_time_zone" and sent on the login URL; saveUserAndRoute later
    * rewrites that preference but not this field.
    */
   private String timeZone = "";
   /**
    * country, cityName and state are filled from the login response and again from the app-config
    * response, with "Not found" for a missing value, and go into CleverTap profiles.
    */
   private String country = "",city = "",state = "",cityName = "";
   /**
    * Starts true and is replaced by data.recentWalletActivity on each successful login.
    */
   private boolean recentWalletActivity = true;
   private RecaptchaTasksClient recaptchaClient = null;
   private DisplayMetrics displayMetrics;
   /**
    * userJson is the login response's data object; the PO-status and device-report headers and
    * saveUserAndRoute read it, so they are only reached after handleLoginResponse assigns it.
    * responseData keeps the last PO-status data.
    */
   private JSONObject responseData = null, userJson;
   /**
    * Routing code from redirectionV2, defaulting to 1; saveUserAndRoute switches on it, and a new
    * user's name screen receives it as an extra.
    */
   private int redirection = 1;
   private boolean isFromNotificationPo = false, showPip = false, isRegistered = false;
   /**
    * Raw list of PoojaEventModel.Content items; fetchPoojaEvents appends to it and
    * updateOngoingEvent reads its first element.
    */
   private ArrayList poojaEvents = new ArrayList();
   /**
    * Receives the channel and call ids of the first pooja event when that event is ongoing.
    */
   SessionIds ongoingEventTracker = new SessionIds();

   private CompositeDisposable disposables = new CompositeDisposable();

   /**
    * The login card starts the reCAPTCHA and sign-in chain; the skip button logs a "skip" event
    * with source "gmail", opens the astrologer list and finishes this screen so back does not
    * return to it.
    */
   @Override
   public void onClick(View v) {
      int id = v.getId();
      if (id == R.id.google_login_rl) {
         startRecaptchaLogin();
      } else if (id == R.id.skip_btn) {
         HashMap<String, Object> hashMap = new HashMap<>();
         hashMap.put("source", "gmail");
         cleverTap.pushEvent("skip", hashMap);
         Intent in = new Intent(LoginEmailScreenActvity.this, ChatAstrologerlistActivity.class);
         startActivity(in);
         finish();
      }
   }

   /**
    * Binds views and listeners, reads the login-mode and auth extras, measures the screen, builds
    * the Google client and Retrofit services, reads ANDROID_ID and then requests the banner text.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Fullscreen is requested before setContentView so the layout is laid out without the status
      // bar.
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      setContentView(R.layout.login_tutorial_screen);
      // prefs is assigned before anything else touches it; the login chain started from onClick
      // and every request header depend on it.
      prefs = getSharedPreferences("userdetail", MODE_PRIVATE);
      skipBtn = findViewById(R.id.skip_btn);
      skipBtn.setOnClickListener(this);
      timeZone = prefs.getString("user_time_zone", "");
      googleLoginCard = findViewById(R.id.google_login_rl);
      googleLoginCard.setOnClickListener(this);
      if (getIntent().hasExtra("loginMode"))
         loginMode = getIntent().getStringExtra("LoginMode");
      firebaseAnalytics = FirebaseAnalytics.getInstance(this);
      cleverTap = CleverTapAPI.getDefaultInstance(this);
      // authExtra stays "" when the intent has no "auth" extra.
      if (getIntent().hasExtra("auth"))
         authExtra = getIntent().getStringExtra("auth");
      // densityDpi is later sent as screenDensity in the device report.
      screenDensity = getResources().getDisplayMetrics().densityDpi;
      displayMetrics = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
      // min and max cancel out orientation: metrics of 2400x1080 in landscape and 1080x2400 in
      // portrait both give short 1080 and long 2400, reported as "1080x2400".
      screenShortSide = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
      screenLongSide = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);

      termsPrivacyTV = (TextView) findViewById(R.id.terms_privacy);
      // The string resource holds HTML; Html.fromHtml turns its anchors into link spans, and
      // LinkMovementMethod makes those spans respond to taps.
      termsPrivacyTV.setLinkTextColor(Color.parseColor("#4265ad"));
      String termsPrivacyText = getResources().getString(R.string.privacy_policy_login);
      termsPrivacyTV.setMovementMethod(LinkMovementMethod.getInstance());
      termsPrivacyTV.setText(Html.fromHtml(termsPrivacyText));

      // The ID token requested here is what handleSignInResult passes to loginWithGoogle as
      // googleAuthToken; requestEmail makes the account's email available to getEmail.
      signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com").requestEmail().build();
      // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle and
      // routes unresolved connection failures to onConnectionFailed.
      googleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, this).addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions).build();
      apiService = ApiEndPointInterface.RETROFIT.create(ApiEndPointInterface.class);
      poojaApiService = ApiEndPointInterface.POOJA_RETROFIT.create(ApiEndPointInterface.class);

      // Any exception while reading ANDROID_ID leaves deviceId empty rather than stopping
      // onCreate.
      try {
         deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
      } catch (Exception ignored) {
         deviceId = "";
      }

      topTV = findViewById(R.id.topTV);
      mainImage = findViewById(R.id.mainIV);
      percentTV = findViewById(R.id.percentTV);
      privacyTV = findViewById(R.id.privacyTV);
      astroTV = findViewById(R.id.astroTV);
      astroTV2 = findViewById(R.id.astrotv2);
      customerTV = findViewById(R.id.customerTv);
      customerTV2 = findViewById(R.id.customerTV2);
      // Called last, after every label view is found, because its response callback writes into
      // them.
      fetchOfferBanner();
   }



   /**
    * GETs the offer banner and, when status is "success", fills the label views, each from its
    * data key or a fixed fallback; a key present but null also takes the fallback. A non-success
    * status or a network error leaves the layout's own text, and a JSON error stops at the failing
    * key, keeping labels not yet set.
    */
   private void fetchOfferBanner() {
      String bannerUrl = AppConstants.OFFER_BANNER_URL;
      Utilities.ignoreConfigValueTwo("url", bannerUrl);
      StringRequest request = new StringRequest(Request.Method.GET, bannerUrl.trim(), response -> {
         Utilities.ignoreConfigValue("Offer response " + response);
         try {
            JSONObject resObj = new JSONObject(response);
            if (resObj.getString("status").equalsIgnoreCase("success")) {
               // getString returns the text of "data" whether it is a nested object or a string
               // holding JSON, so reparsing accepts both forms.
               JSONObject data = new JSONObject(resObj.getString("data"));
               if(data.has("topText") && !data.isNull("topText")){
                  topTV.setText(data.getString("topText"));
               }
               else {
                  topTV.setText(getResources().getString(R.string.first_chat));
               }

               if(data.has("rightText0") && !data.isNull("rightText0")){
                  percentTV.setText(data.getString("rightText0"));
               }
               else {
                  percentTV.setText("100%");
               }

               if(data.has("rightText1") && !data.isNull("rightText1")){
                  privacyTV.setText(data.getString("rightText1"));
               }
               else {
                  privacyTV.setText(getResources().getString(R.string.privacy_1));
               }

               if(data.has("rightText0") && !data.isNull("rightText0")){
                  percentTV.setText(data.getString("rightText0"));
               }
               else {
                  percentTV.setText("100%");
               }

               if(data.has("rightText1") && !data.isNull("rightText1")){
                  privacyTV.setText(data.getString("rightText1"));
               }
               else {
                  privacyTV.setText(getResources().getString(R.string.privacy_1));
               }

               if(data.has("centerText0") && !data.isNull("centerText0")){
                  astroTV.setText(data.getString("centerText0"));
               }
               else {
                  astroTV.setText("3000+");
               }

               if(data.has("centerText1") && !data.isNull("centerText1")){
                  astroTV2.setText(data.getString("centerText1"));
               }
               else {
                  astroTV2.setText(getResources().getString(R.string.top_astrologers_of_india));
               }

               if(data.has("leftText0") && !data.isNull("leftText0")){
                  customerTV.setText(data.getString("leftText0"));
               }
               else {
                  customerTV.setText("2 Cr+");
               }

               if(data.has("leftText1") && !data.isNull("leftText1")){
                  customerTV2.setText(data.getString("leftText1"));
               }
               else {
                  customerTV2.setText(getResources().getString(R.string.happy_customers));
               }


            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }, LoginEmailScreenActvity::ignoreVolleyError) {
         // Headers are built when Volley sends the request, so version and language come from
         // prefs at that moment; no Authorization header is sent for the banner.
         @Override
         public Map getHeaders() {
            HashMap headers = new HashMap();
            headers.put("app_id", "" + AppConstants.APP_ID);
            headers.put("business_id", "" + AppConstants.BUSINESS_ID);
            headers.put("version", prefs.getString("app_version", ""));
            headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
            return headers;
         }
      };
      // 60-second timeout with zero retries, so one timeout goes straight to the error listener;
      // the 1.0 backoff multiplier has no effect without retries.
      request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
      AppController.getInstance().addToRequestQueue(request);
   }

   /**
    * Banner errors are dropped; the labels keep the text from the layout.
    */
   private static void ignoreVolleyError(VolleyError error) {
   }

   /**
    * GETs the PO status for the logged-in user with URL-encoded query values; e.g. user 42 and
    * stored time zone "Asia/Calcutta" give userId=42 and timezone=Asia%2FCalcutta. The time zone
    * is the one stored before this login, since saveUserAndRoute rewrites it only after the
    * response. Success and error both end in saveUserAndRoute, so routing waits on this request.
    */
   private void fetchPoStatus(long userId) {
      String url = null;
      try {
         String encodedUserId = URLEncoder.encode("" + userId, "UTF-8");
         String encodedAppId = URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8");
         String encodedTimezone = URLEncoder.encode("" + prefs.getString("user_time_zone", ""), "UTF-8");
         String encodedBusinessId = URLEncoder.encode("" + AppConstants.BUSINESS_ID, "UTF-8");
         url = AppConstants.PO_STATUS_URL + "?userId=" + encodedUserId + "&appId=" + encodedAppId + "&timezone=" + encodedTimezone + "&businessId=" + encodedBusinessId;
      } catch (Exception e) {
         e.getMessage();
      }
      // Each outcome continues the login: the response goes to handlePoStatusResponse and the
      // error to onPoStatusError.
      StringRequest request = new StringRequest(Request.Method.GET,
              url.trim(), response -> handlePoStatusResponse(response), error -> onPoStatusError(error)) {
         @Override
         public Map getHeaders() {
            HashMap headers = new HashMap();
            // Volley calls getHeaders when it sends the request. The auth and id come from this
            // login's response; the other values are read from prefs at that moment.
            headers.put("Authorization", "Bearer " + userJson.optString("authToken", ""));
            headers.put("id", "" + userId);
            headers.put("app_id", "" + AppConstants.APP_ID);
            headers.put("business_id", "" + AppConstants.BUSINESS_ID);
            headers.put("version", prefs.getString("app_version", ""));
            headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
            return headers;
         }
      };
      // Same 60-second, no-retry policy as the other requests; a timeout takes the error path,
      // which still routes the user.
      request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
      AppController.getInstance().addToRequestQueue(request);
   }

   /**
    * Sets isPo from data.isPo on a "success" status, false when the key is missing or null, and
    * mirrors it to "is_po_on"; other statuses leave both as they were. Any status then calls
    * saveUserAndRoute with isPo.
    */
   private void handlePoStatusResponse(String response) {
      try {
         JSONObject jsonObject = new JSONObject(response);
         if (jsonObject.getString("status").equalsIgnoreCase("success")) {
            // data is reparsed from its text, as in the banner handler.
            responseData = new JSONObject(jsonObject.getString("data"));
            if (responseData.has("isPo") && !responseData.isNull("isPo")) {
               isPo = responseData.getBoolean("isPo");
               prefs.edit().putBoolean("is_po_on", responseData.getBoolean("isPo")).apply();
            } else {
               isPo = false;
               prefs.edit().putBoolean("is_po_on", false).apply();
            }
         }
         // saveUserAndRoute catches its own JSONException, so the catch below only sees parse
         // errors from this method and routing runs once.
         saveUserAndRoute(isPo);
      } catch (JSONException e) {
         e.toString();
         // A malformed response still routes the user, passing false.
         saveUserAndRoute(false);
      }
   }


   /**
    * A network or HTTP error still routes the user, passing false, so the login does not stall on
    * this request.
    */
   private void onPoStatusError(VolleyError error) {
      saveUserAndRoute(false);
   }

   /**
    * Loads the pooja event list through Retrofit with the stored id and auth token plus fixed
    * arguments; it runs only from saveUserAndRoute, after those preferences are written. Each item
    * becomes a PoojaEventModel.Content with missing or null fields set to 0, "" or false, the
    * items are appended to poojaEvents, and updateOngoingEvent then reads the first.
    */
   private void fetchPoojaEvents() {

      // The stored token already carries the "Bearer " prefix written by saveUserAndRoute; an
      // absent id gives -1 both as the number and in its string form.
      Call<ResponseBody> eventList = poojaApiService.getPoojaEventListv2(prefs.getLong("id", -1), prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""), String.valueOf(prefs.getLong("id", -1)),
              AppConstants.APP_ID, AppConstants.BUSINESS_ID, 0L, 25L, "AT_TAMIL", false, AppConstants.POOJA_EVENT_TYPE,
              false);
      eventList.enqueue(new Callback<ResponseBody>() {
         @Override
         public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // An unsuccessful HTTP status or an empty body is ignored without parsing.
            if (response.isSuccessful() && response.body() != null) {
               try {
                  LoaderDialogHelper.dismissLoader();
                  // body().string() consumes the response body, so it is read once here.
                  JSONObject jsonObject = new JSONObject(response.body().string());
                  if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                     JSONArray jsonarray = jsonObject.getJSONArray("content");
                     jsonarray.toString();
                     ArrayList poojaEventList = new ArrayList();
                     // Every field falls back to a default when missing or null, so
                     // updateOngoingEvent can call getStatus on these items without a null check.
                     for (int i = 0; i < jsonarray.length(); i++) {
                        com.calritro.models.PoojaEventModel.Content content = new com.calritro.models.PoojaEventModel.Content();
                        JSONObject obj = jsonarray.getJSONObject(i);
                        if (obj.has("id") && !obj.isNull("id")) {
                           content.setId(obj.getLong("id"));
                        } else {
                           content.setId(0L);
                        }
                        if (obj.has("title") && !obj.isNull("title")) {
                           content.setTitle(obj.getString("title"));
                        } else {
                           content.setTitle("");
                        }
                        if (obj.has("teldetraName") && !obj.isNull("teldetraName")) {
                           content.setTeldetraName(obj.getString("teldetraName"));
                        } else {
                           content.setTeldetraName("");
                        }
                        if (obj.has("eventLanguage") && !obj.isNull("eventLanguage")) {
                           content.setEventLanguage(obj.getString("eventLanguage"));
                        } else {
                           content.setEventLanguage("");
                        }
                        if (obj.has("teldetraPic") && !obj.isNull("teldetraPic")) {
                           content.setTeldetraPic(obj.getString("teldetraPic"));
                        } else {
                           content.setTeldetraPic("");
                        }
                        if (obj.has("status") && !obj.isNull("status")) {
                           content.setStatus(obj.getString("status"));
                        } else {
                           content.setStatus("");
                        }
                        if (obj.has("currentUserBooked") && !obj.isNull("currentUserBooked")) {
                           content.setCurrentUserBooked(obj.getBoolean("currentUserBooked"));
                        } else {
                           content.setCurrentUserBooked(false);
                        }
                        if (obj.has("recordingUrl") && !obj.isNull("recordingUrl")) {
                           content.setRecordingUrl(obj.getString("recordingUrl"));
                        } else {
                           content.setRecordingUrl("");
                        }
                        if (obj.has("actualSubsCount") && !obj.isNull("actualSubsCount")) {
                           content.setActualSubsCount(obj.getInt("actualSubsCount"));
                        } else {
                           content.setActualSubsCount(0);
                        }
                        if (obj.has("extraSubsCount") && !obj.isNull("extraSubsCount")) {
                           content.setExtraSubsCount(obj.getInt("extraSubsCount"));
                        } else {
                           content.setExtraSubsCount(0);
                        }
                        if (obj.has("entryFee") && !obj.isNull("entryFee")) {
                           content.setEntryFee(obj.getLong("entryFee"));
                        } else {
                           content.setEntryFee(0L);
                        }
                        if (obj.has("actualSubsCount") && !obj.isNull("actualSubsCount")) {
                           content.setActualSubsCount(obj.getInt("actualSubsCount"));
                        } else {
                           content.setActualSubsCount(0);
                        }
                        if (obj.has("extraSubsCount") && !obj.isNull("extraSubsCount")) {
                           content.setExtraSubsCount(obj.getInt("extraSubsCount"));
                        } else {
                           content.setExtraSubsCount(0);
                        }
                        if (obj.has("estimatedStartTime") && !obj.isNull("estimatedStartTime")) {
                           content.setEstimatedStartTime(obj.getLong("estimatedStartTime"));
                        } else {
                           content.setEstimatedStartTime(0L);
                        }
                        if (obj.has("estimatedEndTime") && !obj.isNull("estimatedEndTime")) {
                           content.setEstimatedEndTime(obj.getLong("estimatedEndTime"));
                        } else {
                           content.setEstimatedEndTime(0L);
                        }
                        if (obj.has("description") && !obj.isNull("description")) {
                           content.setDescription(obj.getString("description"));
                        } else {
                           content.setDescription("");
                        }
                        if (obj.has("teldetraId") && !obj.isNull("teldetraId")) {
                           content.setTeldetraId(obj.getLong("teldetraId"));
                        } else {
                           content.setTeldetraId(0L);
                        }
                        poojaEventList.add(content);
                        // True only after the last element is added, so ProductType.setCount(0)
                        // runs once per non-empty array: for 3 items it fires on the third pass,
                        // and never for an empty array.
                        if (poojaEventList.size() == jsonarray.length()) {
                           ProductType.setCount(0);
                        }
                     }
                     // New items are appended, so repeated calls accumulate entries, and the
                     // ongoing check looks at index 0, the first entry ever added.
                     poojaEvents.addAll(poojaEventList);
                     if (poojaEvents.size() != 0) {
                        if (poojaEvents.size() > 0) {
                           LoginEmailScreenActvity.this.updateOngoingEvent();
                        }
                     }
                  }
               } catch (Exception e) {
                  e.toString();
               }
            }
         }

         // Transport failures only dismiss the loader.
         @Override
         public void onFailure(Call<ResponseBody> call, Throwable t) {
            LoaderDialogHelper.dismissLoader();
         }
      });
   }

   // Fetches a reCAPTCHA token before Google sign-in when required; otherwise signs in directly.
   private void startRecaptchaLogin() {
      // The loader shown here is dismissed in handleSignInResult once the Google picker returns.
      LoaderDialogHelper.showLoader(this, getResources().getString(R.string.please_wait));

      // The preference defaults to true, so a device where it was never written takes the
      // reCAPTCHA path; failing to create the client signs in without a token.
      if (prefs.getBoolean("foreign_user_registration_n", true)) {
         Recaptcha.getTasksClient(this.getApplication(), AppConstants.RECAPTCHA_SITE_KEY)
                 .addOnSuccessListener(this, client -> onRecaptchaClientReady(client))
                 .addOnFailureListener(e -> onRecaptchaError(e));
      } else startGoogleSignIn("");
   }

   /**
    * Keeps the client and runs the LOGIN action; SuccessListener stores the token and then signs
    * in, FailureListener signs in directly, so Google sign-in starts in both outcomes.
    */
   private void onRecaptchaClientReady(RecaptchaTasksClient client) {
      this.recaptchaClient = client;
      client.executeTask(RecaptchaAction.LOGIN).addOnSuccessListener(new SuccessListener(LoginEmailScreenActvity.this)).addOnFailureListener(new FailureListener(LoginEmailScreenActvity.this));
   }

   /**
    * Static so the package-private listener classes can set the private field.
    */
   static void setCaptchaToken(LoginEmailScreenActvity instance, String token) {
      instance.captchaToken = token;
   }

   /**
    * Static entry for the listener classes; the captcha value that reaches the server comes from
    * the captchaToken field.
    */
   static void signInWithGoogle(LoginEmailScreenActvity instance, String token) {
      instance.startGoogleSignIn(token);
   }
   /**
    * The field keeps whatever it holds; if that is empty, loginWithGoogle later substitutes a
    * random UUID.
    */
   private void onRecaptchaError(Exception ignored) {
      String captchaToken = "";
      startGoogleSignIn(captchaToken);
   }

   /**
    * Logs the click, clears the client's default account so the account choice is offered again,
    * and launches the sign-in intent.
    */
   private void startGoogleSignIn(String captchaToken) {
      cleverTap.pushEvent("login_with_google_click");
      try {
         googleApiClient.clearDefaultAccountAndReconnect();
      } catch (IllegalStateException e) {
         e.printStackTrace();
      }
      Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
      // 9001 must match the request code checked in onActivityResult.
      startActivityForResult(signInIntent, 9001);
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only the Google sign-in request code is handled; other results go to the base class alone.
      if (requestCode == 9001) {
         GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
         handleSignInResult(result);
      }
   }

   /**
    * Dismisses the loader, then on success passes the email, a display name and the ID token to
    * loginWithGoogle; on failure or cancel the user stays on this screen.
    */
   private void handleSignInResult(GoogleSignInResult result) {
      LoaderDialogHelper.dismissLoader();
      if (!AppConstants.IS_RELEASE)
         new StringBuilder().append("handleSignInResult:").append(result.isSuccess());
      if (result.isSuccess()) {
         GoogleSignInAccount acct = result.getSignInAccount();
         // name starts as the email and is replaced by the display name, or, when that is null, by
         // the email text before the first "@".
         String email = acct.getEmail(), name = acct.getEmail();
         try {
            new StringBuilder().append("handleSignInResult:").append(acct.getIdToken());
            // If both display name and email are null, the split throws NullPointerException,
            // which is ignored, and name stays null.
            if (acct.getDisplayName() != null) name = acct.getDisplayName();
            else name = acct.getEmail().split("@")[0];
         } catch (NullPointerException ignored) {
         }
         loginWithGoogle(email, name, acct.getIdToken());
      } else {
         LoaderDialogHelper.dismissLoader();
      }
   }

   /**
    * Required by enableAutoManage; it shows nothing, so a connection problem surfaces to the user
    * as an unsuccessful sign-in result.
    */
   @Override
   public void onConnectionFailed(ConnectionResult connectionResult) {
   }

   /**
    * Builds the login POST URL from the Google ID token, app and business ids, captcha token, app
    * version, the fixed login mode "EMAIL", device id, stored time zone and gcm id, and queues it
    * on the shared Volley queue.
    */
   public void loginWithGoogle(String email, String displayName, String authToken) {
      // An empty token becomes a random UUID, so captchaEnterPrise is never empty; a token set by
      // SuccessListener is sent as received.
      if (captchaToken.equalsIgnoreCase(""))
         captchaToken = UUID.randomUUID().toString();

      try {
         // The version name is re-read on each login; on NameNotFoundException it keeps any
         // earlier value.
         versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }
      String url = null;
      try {
         // The ID token is appended as is; the other values go through URLEncoder, e.g. time zone
         // "Asia/Calcutta" becomes "Asia%2FCalcutta" and an absent gcm id becomes an empty value.
         url = AppConstants.EMAIL_LOGIN_URL + "?googleAuthToken=" + authToken + "&appId=" + URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8") + "&businessId=" + URLEncoder.encode("" + AppConstants.BUSINESS_ID, "UTF-8")
                 + "&captchaEnterPrise=" + URLEncoder.encode(captchaToken, "UTF-8") + "&appVersion=" + URLEncoder.encode(versionName, "UTF-8") + "&userLoginMode=" + URLEncoder.encode("EMAIL", "UTF-8") + "&hardwareId=" + URLEncoder.encode(deviceId, "UTF-8") + "&timeZone=" + URLEncoder.encode(timeZone, "UTF-8") + "&gcmId=" + URLEncoder.encode(prefs.getString("gcm_id", ""), "UTF-8");
      } catch (Exception e) {
         e.printStackTrace();
      }

      // All data travels in the query string with no request body; the ID token is captured for
      // handleLoginResponse, which forwards it when a mobile number is required.
      StringRequest request = new StringRequest(Request.Method.POST, url,
              response -> handleLoginResponse(authToken, response), error -> onLoginError(error)) {
         @Override
         public Map getHeaders() {
            HashMap headers = new HashMap();
            headers.put("app_id", "" + AppConstants.APP_ID);
            headers.put("business_id", "" + AppConstants.BUSINESS_ID);
            headers.put("version", prefs.getString("app_version", ""));
            headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
            return headers;
         }
      };
      // 60-second timeout and no retries, so one slow response ends in onLoginError.
      request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
      AppController.getInstance().addToRequestQueue(request);
   }

   /**
    * Only the first list entry is checked; when its status equals "ONGOING" ignoring case, its
    * teldetraId and id become the tracker's channel and call ids, with 0 for a null id. Entries
    * from fetchPoojaEvents always carry a non-null status, defaulting to "".
    */
   private void updateOngoingEvent() {
      if (poojaEvents.size() > 0 && ((com.calritro.models.PoojaEventModel.Content) poojaEvents.get(0)).getStatus().equalsIgnoreCase("ONGOING")) {
         if (((com.calritro.models.PoojaEventModel.Content) poojaEvents.get(0)).getTeldetraId() != null)
            ongoingEventTracker.setChannelId(((com.calritro.models.PoojaEventModel.Content) poojaEvents.get(0)).getTeldetraId());
         else ongoingEventTracker.setChannelId(0L);
         if (((com.calritro.models.PoojaEventModel.Content) poojaEvents.get(0)).getId() != null)
            ongoingEventTracker.setCallId(((com.calritro.models.PoojaEventModel.Content) poojaEvents.get(0)).getId());
         else ongoingEventTracker.setCallId(0L);
      }
   }

   /**
    * On a "success" status, reads routing and feature values from the top level and user values
    * from data, writes them to fields and prefs, then starts the PO-status request, analytics and
    * the device report. Otherwise a true isMobileRequired opens the phone login screen, a false
    * one does nothing, and a response without it shows "reason" in a toast.
    */
   private void handleLoginResponse(String authToken, String response) {
      // The loader is dismissed up front, so every outcome below leaves it closed.
      LoaderDialogHelper.dismissLoader();
      try {
         JSONObject jsonObject = new JSONObject(response);
         if (jsonObject.getString("status").equalsIgnoreCase("success")) {
            // A missing or null redirectionV2 defaults to 1, which saveUserAndRoute handles by
            // opening the astrologer list.
            if (jsonObject.has("redirectionV2") && !jsonObject.isNull("redirectionV2")) {
               redirection = jsonObject.getInt("redirectionV2");
            } else {
               redirection = 1;
            }

            if (jsonObject.has("isToShowPip") && !jsonObject.isNull("isToShowPip")) {
               showPip = jsonObject.getBoolean("isToShowPip");
            } else {
               showPip = false;
            }


            // isRegistered picks between the returning-user routing and the new-user name screen
            // in saveUserAndRoute.
            if (jsonObject.has("isRegistered") && !jsonObject.isNull("isRegistered")) {
               isRegistered = jsonObject.getBoolean("isRegistered");
            } else {
               isRegistered = false;
            }

            // Stored as an int; a missing or null value stores 1.
            if (jsonObject.has("liveEvent") && !jsonObject.isNull("liveEvent")) {
               prefs.edit().putInt("show_live_event_list_screen", jsonObject.getInt("liveEvent")).apply();
            } else {
               prefs.edit().putInt("show_live_event_list_screen", 1).apply();
            }

            // userJson must be assigned before fetchPoStatus and reportDeviceInfo, whose headers
            // read its authToken.
            userJson = new JSONObject(jsonObject.getString("data"));
            // data.id is required: a missing or non-numeric id throws, the catch logs it, and no
            // request or routing follows.
            userIdValue = userJson.getLong("id");

            // Missing location fields become "Not found" and go with the id to CleverTap's
            // onUserLogin.
            if (userJson.has("country") && !userJson.isNull("country")) {
               country = userJson.getString("country");
            } else {
               country = "Not found";
            }

            if (userJson.has("city") && !userJson.isNull("city")) {
               cityName = userJson.getString("city");
            } else {
               cityName = "Not found";
            }

            if (userJson.has("state") && !userJson.isNull("state")) {
               state = userJson.getString("state");
            } else {
               state = "Not found";
            }

            HashMap<String, Object> profile = new HashMap<>();
            profile.put("Identity", userIdValue);
            profile.put("country", country);
            profile.put("city", cityName);
            profile.put("state", state);
            cleverTap.onUserLogin(profile);

            // Each membership flag is written on every login, false when missing or null, so a
            // true value from an earlier account does not carry over.
            if (userJson.has("isToShowMembership") && !userJson.isNull("isToShowMembership")) {
               prefs.edit().putBoolean("is_show_membership", userJson.getBoolean("isToShowMembership")).apply();
            } else {
               prefs.edit().putBoolean("is_show_membership", false).apply();
            }

            if (userJson.has("isToShowLoyalClubMembership") && !userJson.isNull("isToShowLoyalClubMembership")) {
               prefs.edit().putBoolean("isToShowLoyalClubMembership", userJson.getBoolean("isToShowLoyalClubMembership")).apply();
            } else {
               prefs.edit().putBoolean("isToShowLoyalClubMembership", false).apply();
            }

            if (userJson.has("isToShowDailyPassMembership") && !userJson.isNull("isToShowDailyPassMembership")) {
               prefs.edit().putBoolean("isToShowDailyPassMembership", userJson.getBoolean("isToShowDailyPassMembership")).apply();
            } else {
               prefs.edit().putBoolean("isToShowDailyPassMembership", false).apply();
            }

            if (userJson.has("isToShowBuyNowLoyalClub") && !userJson.isNull("isToShowBuyNowLoyalClub")) {
               prefs.edit().putBoolean("isToShowBuyNowLoyalClub", userJson.getBoolean("isToShowBuyNowLoyalClub")).apply();
            } else {
               prefs.edit().putBoolean("isToShowBuyNowLoyalClub", false).apply();
            }

            if (userJson.has("isToShowBuyNowDailyPass") && !userJson.isNull("isToShowBuyNowDailyPass")) {
               prefs.edit().putBoolean("isToShowBuyNowDailyPass", userJson.getBoolean("isToShowBuyNowDailyPass")).apply();
            } else {
               prefs.edit().putBoolean("isToShowBuyNowDailyPass", false).apply();
            }

            // Stored as "ree_screen_offer_timer", 0 when absent; the app-config response later
            // writes the same key again.
            if (userJson.has("timeSinceRegistration") && !userJson.isNull("timeSinceRegistration")) {
               prefs.edit().putLong("ree_screen_offer_timer", userJson.getLong("timeSinceRegistration")).apply();
            } else {
               prefs.edit().putLong("ree_screen_offer_timer", 0).apply();
            }

            // recentWalletActivity goes back to true when the key is missing or null.
            if (userJson.has("recentWalletActivity") && !userJson.isNull("recentWalletActivity")) {
               recentWalletActivity = userJson.getBoolean("recentWalletActivity");
            } else {
               recentWalletActivity = true;
            }

            // Read from the top level, not from data; fetchAppConfig later rewrites the same key
            // from its own data.
            if (jsonObject.has("isToShowPoScreen") && !jsonObject.isNull("isToShowPoScreen")) {
               prefs.edit().putBoolean("is_free_screen_from_backend", jsonObject.getBoolean("isToShowPoScreen")).apply();
            } else {
               prefs.edit().putBoolean("is_free_screen_from_backend", false).apply();
            }
            // Asynchronous: the analytics below and reportDeviceInfo run before its response, and
            // routing happens in its callbacks.
            fetchPoStatus(userIdValue);
            HashMap<String, Object> hashMap1 = new HashMap<>();
            hashMap1.put("type", "Phone_login");
            cleverTap.pushEvent("user_login_type", hashMap1);
            Utilities.logFirebaseType(firebaseAnalytics, "Phone_login", "user_login_type");
            // This email login is labelled "Phone_login" in CleverTap, Firebase and Adjust alike;
            // the Adjust event also carries the user id.
            AdjustEvent event = new AdjustEvent("fwak7n");
            event.addCallbackParameter("type", "Phone_login");
            event.addCallbackParameter("id", "" + userIdValue);
            Adjust.trackEvent(event);
            // Runs after userIdValue and userJson are set, since its URL and headers read both.
            reportDeviceInfo();
         } else if (jsonObject.has("isMobileRequired") && !jsonObject.isNull("isMobileRequired")) {
            // Reached only when status is not "success"; the phone screen gets the login mode and
            // the Google ID token as extras.
            boolean isMobileRequired = jsonObject.getBoolean("isMobileRequired");
            if (isMobileRequired) {
               Intent intent = new Intent(LoginEmailScreenActvity.this, NewPhoneEmailLoginActvity.class);
               intent.putExtra("Loginmode", "EMAIL");
               intent.putExtra("auth", authToken);
               startActivity(intent);
            }
         } else {
            // A missing "reason" throws and is caught below, so no toast appears.
            Toast.makeText(LoginEmailScreenActvity.this, jsonObject.getString("reason"), Toast.LENGTH_SHORT).show();
         }
      } catch (JSONException e) {
         // Logged only; the user stays on this screen with the loader closed.
         e.printStackTrace();
         LoaderDialogHelper.dismissLoader();
      }
   }

   /**
    * Shows the Volley error through Utilities and closes the loader; the user can tap the login
    * card again.
    */
   private void onLoginError(VolleyError error) {
      Utilities.showVolleyError(getApplicationContext(), error);
      LoaderDialogHelper.dismissLoader();
   }

   /**
    * App-config errors are dropped, so GrowthBookManager.initialize() is not called on that path.
    */
   private static void ignoreVolleyErrorStatic(VolleyError error) {
   }

   /**
    * POSTs device details in the query string with the user id and token from the login response;
    * the response is ignored, and an error is shown to the user without affecting login.
    */
   private void reportDeviceInfo() {
      try {
         versionName = LoginEmailScreenActvity.this.getPackageManager().getPackageInfo(LoginEmailScreenActvity.this.getPackageName(), 0).versionName;
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }
      String url = null;
      try {
         // Example: a 1080x2400 screen at 440 dpi sends screenSize=1080x2400 and
         // screenDensity=440; Build supplies the OS release, manufacturer and model.
         url = AppConstants.DEVICE_INFO_URL + "?androidVersion=" + URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8") + "&appVersion=" + URLEncoder.encode(versionName, "UTF-8") + "&userId=" + URLEncoder.encode("" + userIdValue, "UTF-8") + "&manufacturer=" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8") + "&appId=" + URLEncoder.encode("1", "UTF-8") + "&deviceId=" + URLEncoder.encode(deviceId, "UTF-8") + "&screenSize=" + URLEncoder.encode(screenShortSide + "x" + screenLongSide, "UTF-8") + "&screenDensity=" + URLEncoder.encode("" + screenDensity, "UTF-8") + "&device=" + URLEncoder.encode(Build.MODEL, "UTF-8");
      } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
      }
      StringRequest request = new StringRequest(Request.Method.POST, url, response -> ignoreResponse(response), error -> onDeviceInfoError(error)) {
         @Override
         public Map getHeaders() {
            HashMap headers = new HashMap();
            // Built from userJson's raw token with a "Bearer " prefix, matching the form stored in
            // prefs.
            headers.put("Authorization", "Bearer " + userJson.optString("authToken", ""));
            headers.put("id", "" + userIdValue);
            headers.put("app_id", "" + AppConstants.APP_ID);
            headers.put("business_id", "" + AppConstants.BUSINESS_ID);
            headers.put("version", prefs.getString("app_version", ""));
            headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
            return headers;
         }
      };
      request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
      AppController.getInstance().addToRequestQueue(request);


   }

   private static void ignoreResponse(String response) {
   }

   /**
    * Shown to the user even though login and routing continue.
    */
   private void onDeviceInfoError(VolleyError error) {
      Utilities.showVolleyError(getApplicationContext(), error);
   }

   /**
    * Persists the user from userJson, queues the app-config request, logs login or sign-up
    * analytics and picks the next step. Optional fields are written only when present; id,
    * creationTime, email, name and authToken are required, and a missing one throws into the
    * catch, skipping the logged-in flag and all routing.
    */
   private void saveUserAndRoute(boolean isPo) {
      try {
         // verifiedMobile, verifiedCountryCode and lastName are optional; absent ones keep
         // whatever the preferences held before.
         if (userJson.has("verifiedMobile") && !userJson.isNull("verifiedMobile"))
            prefs.edit().putString("verified_number", userJson.getString("verifiedMobile")).apply();
         if (userJson.has("verifiedCountryCode") && !userJson.isNull("verifiedCountryCode"))
            prefs.edit().putString("verified_ncounty_code", userJson.getString("verifiedCountryCode")).apply();
         if (userJson.has("lastName") && !userJson.isNull("lastName"))
            prefs.edit().putString("user_last_name", userJson.getString("lastName")).apply();
         // apply() updates the in-memory preferences at once, so the getLong("id") reads below
         // already see this value.
         prefs.edit().putLong("id", userJson.getLong("id")).apply();
         prefs.edit().putLong("USER_CREATION_TIME", userJson.getLong("creationTime")).apply();
         prefs.edit().putString("email", userJson.getString("email")).apply();
         prefs.edit().putString("user_name", userJson.getString("name")).apply();
         prefs.edit().putBoolean("is_other_notification_on", true).apply();
         // Stored with the "Bearer " prefix. Every Authorization header in this class sends the
         // value in this same form.
         prefs.edit().putString(AppConstants.AUTH_TOKEN_KEY, "Bearer " + userJson.getString("authToken")).apply();
         // Must follow the id and token writes: fetchAppConfig takes the id from prefs and its
         // headers read the stored token.
         fetchAppConfig(prefs.getLong("id", -1));
         HashMap<String, Object> hashMap = new HashMap<>();
         hashMap.put("Name", userJson.getString("name"));
         hashMap.put("Identity", userJson.getLong("id"));
         cleverTap.onUserLogin(hashMap);
         // isForeign true stores "Foreign", false stores "Asia/Calcutta", and a missing or null
         // value also stores "Foreign"; the Adjust User_Region values below read this key.
         if (userJson.has("isForeign") && !userJson.isNull("isForeign")) {
            if (userJson.getBoolean("isForeign"))
               prefs.edit().putString("user_time_zone", "Foreign").apply();
            else prefs.edit().putString("user_time_zone", "Asia/Calcutta").apply();
         } else prefs.edit().putString("user_time_zone", "Foreign").apply();
         // A missing picture stores "", clearing an earlier one.
         if (userJson.has("profile_pic") && !userJson.isNull("profile_pic"))
            prefs.edit().putString("user_pic", userJson.getString("profile_pic")).apply();
         else prefs.edit().putString("user_pic", "").apply();
         // the content tabs' and the free-chat bar's flags of the user, as the other sign-in screen and the splash
         // store them: the home that opens next builds its tabs before fetchAppConfig's answer comes
         prefs.edit().putBoolean("show_tarot_screen", userJson.optBoolean("isToShowTarotTab", false))
                 .putBoolean(AppConstants.HOROSCOPE_V2_KEY, userJson.optBoolean("isToShowLumusHoroscopeV2Feature", false))
                 .putBoolean(AppConstants.MOON_TAB_KEY, userJson.optBoolean("isToShowMoonTab", false))
                 .putBoolean("show_radom_po", userJson.optBoolean("isRandompoUiShow", false)).apply();
         // Set only after every required field has been written, since a JSONException above skips
         // it.
         prefs.edit().putBoolean(AppConstants.IS_LOGGED_IN_KEY, true).apply();
         // Returning users log "Login" events and route by redirection; new users log sign-up
         // events and go to the name screen.
         if (isRegistered) {
            Utilities.logEmptyEvent(this, "Login", "phonnumber");
            Utilities.logFirebaseContentType(firebaseAnalytics, LoginEmailScreenActvity.this, "Login", "phonnumber");
            HashMap<String, Object> hashMap1 = new HashMap<>();
            hashMap1.put("Status", "success");
            hashMap1.put("type", "phone Register");
            hashMap1.put("User_Region", "India");
            cleverTap.pushEvent("Login", hashMap1);
            AdjustEvent event = new AdjustEvent("dgd463");
            event.addCallbackParameter("type", "phone Register");
            event.addCallbackParameter("Status", "success");
            event.addCallbackParameter("id", "" + prefs.getLong("id", -1));
            event.addPartnerParameter("type", "phone Register");
            event.addPartnerParameter("Status", "success");
            event.addPartnerParameter("id", "" + prefs.getLong("id", -1));
            // The key is written above in every branch, so "Foreign" gives Foreign and any other
            // stored zone gives India.
            if (prefs.getString("user_time_zone", "Asia/Calcutta").equalsIgnoreCase("Foreign")) {
               event.addCallbackParameter("User_Region", "Foreign");
            } else {
               event.addCallbackParameter("User_Region", "India");
            }
            Adjust.trackEvent(event);
            // 0 only logs launch_home and stays here; 1 and any unlisted value such as 4 open the
            // astrologer list with fromPo; 2 loads pooja events without leaving; 3 adds the call
            // extra; 5 passes the pip flag.
            if (redirection == 0) {
               cleverTap.pushEvent("launch_home");
            } else if (redirection == 1) {
               cleverTap.pushEvent("launch_chat");
               cleverTap.pushEvent("Bottom_nav_chat");
               Intent in = new Intent(LoginEmailScreenActvity.this, ChatAstrologerlistActivity.class);
               // NEW_TASK with CLEAR_TASK empties the back stack, so back from the astrologer list
               // does not return to this screen.
               in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
               in.putExtra("fromPo", true);
               LoginEmailScreenActvity.this.startActivity(in);
               finish();
            } else if (redirection == 2) {
               cleverTap.pushEvent("launch_live");
               // No screen is opened or finished on this branch; fetchPoojaEvents fills
               // poojaEvents and the tracker.
               fetchPoojaEvents();
            } else if (redirection == 3) {
               cleverTap.pushEvent("launch_call");
               cleverTap.pushEvent("Bottom_nav_chat");
               Intent in = new Intent(LoginEmailScreenActvity.this, ChatAstrologerlistActivity.class);
               in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
               in.putExtra("fromhome", AppConstants.FROM_HOME_CALL);
               in.putExtra("fromPo", true);
               LoginEmailScreenActvity.this.startActivity(in);
               finish();
            } else if (redirection == 5) {
               // Unlike the other routes, no launch event is logged and fromPo is not set; only
               // isToShowPip is passed.
               Intent in = new Intent(LoginEmailScreenActvity.this, ChatAstrologerlistActivity.class);
               in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
               in.putExtra("isToShowPip", showPip);
               LoginEmailScreenActvity.this.startActivity(in);
               finish();
            } else {
               cleverTap.pushEvent("launch_chat");
               cleverTap.pushEvent("Bottom_nav_chat");
               Intent in = new Intent(LoginEmailScreenActvity.this, ChatAstrologerlistActivity.class);
               in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
               in.putExtra("fromPo", true);
               LoginEmailScreenActvity.this.startActivity(in);
               finish();
            }
         } else {
            // is_registered is reset to false and set to true only when a referral flag is stored,
            // after the referral Adjust event carries the stored reference id.
            Utilities.logEmptyEvent(this, "Login", "phonnumber");
            Utilities.logFirebaseContentType(firebaseAnalytics, LoginEmailScreenActvity.this, "Login", "phonnumber");
            prefs.edit().putBoolean("is_registered", false).apply();
            if (prefs.getBoolean("is_referral_by_anyone", false)) {
               AdjustEvent adjustEvent = new AdjustEvent("nd95ye");
               adjustEvent.addCallbackParameter("reference_id", prefs.getString("stored_reference_id", ""));
               adjustEvent.addCallbackParameter("userId", String.valueOf(userIdValue));
               adjustEvent.addCallbackParameter("type", "phone Register");
               Adjust.trackEvent(adjustEvent);
               prefs.edit().putBoolean("is_registered", true).apply();
            }
            HashMap<String, Object> hashMap1 = new HashMap<>();
            hashMap1.put("Status", "success");
            hashMap1.put("type", "phone Register");
            hashMap1.put("User_Region", "India");
            // Sign-up is reported under two CleverTap event names.
            cleverTap.pushEvent("Sign_up", hashMap1);
            HashMap<String, Object> hashMap2 = new HashMap<>();
            hashMap2.put("source", "OTP");
            cleverTap.pushEvent("sign_up_new", hashMap2);
            Utilities.logFacebookEvent(this, "sign_up_new");
            AdjustEvent event = new AdjustEvent("9ekfgk");
            event.addCallbackParameter("type", "phone Register");
            event.addCallbackParameter("Status", "success");
            event.addCallbackParameter("id", "" + prefs.getLong("id", -1));


            event.addPartnerParameter("type", "phone Register");
            event.addPartnerParameter("Status", "success");
            event.addPartnerParameter("id", "" + prefs.getLong("id", -1));

            // New users get User_Region as both callback and partner parameter, from the same
            // stored time zone.
            if (prefs.getString("user_time_zone", "Asia/Calcutta").equalsIgnoreCase("Foreign")) {
               event.addCallbackParameter("User_Region", "Foreign");
               event.addPartnerParameter("User_Region", "Foreign");
            } else {
               event.addCallbackParameter("User_Region", "India");
               event.addPartnerParameter("User_Region", "India");
            }

            Adjust.trackEvent(event);

            Intent intent;
            // The name screen receives the source "Login", the pip flag and the redirection code
            // from the login response, with the back stack cleared.
            intent = new Intent(LoginEmailScreenActvity.this, EnterUserNameNewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("from", "Login");
            intent.putExtra("isToShowPip", showPip);
            intent.putExtra("redirection", redirection);
            startActivity(intent);
            finish();
         }

      } catch (JSONException e) {
         // A missing required field lands here: nothing after it is stored and no screen opens.
         e.printStackTrace();
      }
   }

   /**
    * POSTs to the app-config URL with the user id, stored ad id, gcm id, a locally read version
    * name and isSplash=true, none of them URL-encoded; e.g. id 42 with no stored ids gives
    * user_id=42&gpsAdId=&gcm_id=. The response writes feature flags with defaults, optional
    * currency values and location to prefs and CleverTap, then initializes GrowthBookManager.
    */
   private void fetchAppConfig(long userId) {
      // A local versionName shadows the field and stays "" if the lookup throws.
      String versionName = "";
      try {
         versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
      } catch (Exception e) {
         e.printStackTrace();
      }
      String param = AppConstants.APP_CONFIG_URL + "?user_id=" + userId + "&gpsAdId=" + prefs.getString("saveadd_id", "") + "&gcm_id=" + prefs.getString("gcm_id", "") + "&version=" + versionName + "&isSplash=true";

      StringRequest stringRequest = new StringRequest(Request.Method.POST, param, new com.android.volley.Response.Listener<String>() {
         @Override
         public void onResponse(String response) {
            try {
               JSONObject jsonObject = new JSONObject(response);
               // On a non-success status no flags change, but GrowthBookManager.initialize()
               // still runs.
               if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                  // Unlike the login and banner handlers, "data" must be a JSON object here; a
                  // string-encoded one throws and, through the catch, skips every flag.
                  JSONObject object = jsonObject.getJSONObject("data");
                  if (object.has("isNewPoojaDesign") && !object.isNull("isNewPoojaDesign")) {
                     prefs.edit().putBoolean("show_epooja_new_design", object.getBoolean("isNewPoojaDesign")).apply();
                  } else {
                     prefs.edit().putBoolean("show_epooja_new_design", false).apply();
                  }

                  if (object.has("supportEmailPrompt") && !object.isNull("supportEmailPrompt")) {
                     prefs.edit().putString("show_support_screen", object.getString("supportEmailPrompt")).apply();
                  } else {
                     prefs.edit().putString("show_support_screen", "").apply();
                  }

                  if (object.has("isToShowLumusHoroscopeV2Feature") && !object.isNull("isToShowLumusHoroscopeV2Feature")) {
                     prefs.edit().putBoolean(AppConstants.HOROSCOPE_V2_KEY, object.getBoolean("isToShowLumusHoroscopeV2Feature")).apply();
                  } else {
                     prefs.edit().putBoolean(AppConstants.HOROSCOPE_V2_KEY, false).apply();
                  }

                  // Without dailyInsightsConfig all four insight keys are reset; with it, each
                  // missing inner key is reset on its own.
                  if (object.has("dailyInsightsConfig") && !object.isNull("dailyInsightsConfig")) {
                     JSONObject object1 = object.getJSONObject("dailyInsightsConfig");
                     if (object1.has("insightsTabVisible") && !object1.isNull("insightsTabVisible")) {
                        prefs.edit().putBoolean("insightsTabVisible", object1.getBoolean("insightsTabVisible")).apply();
                     } else {
                        prefs.edit().putBoolean("insightsTabVisible", false).apply();
                     }
                     if (object1.has("isActive") && !object1.isNull("isActive")) {
                        prefs.edit().putBoolean("isActiveInsights", object1.getBoolean("isActive")).apply();
                     } else {
                        prefs.edit().putBoolean("isActiveInsights", false).apply();
                     }
                     if (object1.has("skuType") && !object1.isNull("skuType")) {
                        prefs.edit().putString("skuTypeInsights", object1.getString("skuType")).apply();
                     } else {
                        prefs.edit().putString("skuTypeInsights", "").apply();
                     }
                     if (object1.has("isDailyInsightsActive") && !object1.isNull("isDailyInsightsActive")) {
                        prefs.edit().putBoolean("isDailyInsightOn", object1.getBoolean("isDailyInsightsActive")).apply();
                     } else {
                        prefs.edit().putBoolean("isDailyInsightOn", false).apply();
                     }
                  } else {
                     prefs.edit().putBoolean("insightsTabVisible", false).apply();
                     prefs.edit().putBoolean("isActiveInsights", false).apply();
                     prefs.edit().putString("skuTypeInsights", "").apply();
                     prefs.edit().putBoolean("isDailyInsightOn", false).apply();
                  }

                  if (object.has("isNewTag") && !object.isNull("isNewTag")) {
                     prefs.edit().putBoolean("isNewTag", object.getBoolean("isNewTag")).apply();
                  } else {
                     prefs.edit().putBoolean("isNewTag", false).apply();
                  }
                  if (object.has("isOpenIntake") && !object.isNull("isOpenIntake")) {
                     prefs.edit().putBoolean("isOpenIntake", object.getBoolean("isOpenIntake")).apply();
                  } else {
                     prefs.edit().putBoolean("isOpenIntake", false).apply();
                  }
                  if (object.has("IsNewPoIntakeForm") && !object.isNull("IsNewPoIntakeForm")) {
                     prefs.edit().putBoolean("IsNewPoIntakeForm", object.getBoolean("IsNewPoIntakeForm")).apply();
                  } else {
                     prefs.edit().putBoolean("IsNewPoIntakeForm", false).apply();
                  }
                  // Currency keys are written only when currencyDto is present; otherwise earlier
                  // values survive. optDouble gives NaN for a missing conversionFactor, stored as
                  // "NaN". A missing symbol throws and skips every later key and GrowthBookManager.initialize().
                  if (object.has("currencyDto") && !object.isNull("currencyDto")) {
                     JSONObject currencyDto = object.getJSONObject("currencyDto");

                     String isoCode = currencyDto.optString("isoCode", "");
                     double conversionFactor = currencyDto.optDouble("conversionFactor");
                     String symbol = currencyDto.getString("symbol");
                     prefs.edit().putString("conversionFactor", String.valueOf(conversionFactor)).apply();
                     prefs.edit().putString("isoCode", isoCode).apply();
                     prefs.edit().putString("symbol", symbol).apply();
                  }
                  // Overwrites the value the login response stored under the same key.
                  if (object.has("timeSinceRegistration") && !object.isNull("timeSinceRegistration")) {
                     prefs.edit().putLong("ree_screen_offer_timer", object.getLong("timeSinceRegistration")).apply();
                  } else {
                     prefs.edit().putLong("ree_screen_offer_timer", 0).apply();
                  }
                  if (object.has("isToShowDailyPassInRecommended") && !object.isNull("isToShowDailyPassInRecommended")) {
                     prefs.edit().putBoolean("isTo_ShowDaily_Pass_InRecommended", object.getBoolean("isToShowDailyPassInRecommended")).apply();
                  } else {
                     prefs.edit().putBoolean("isTo_ShowDaily_Pass_InRecommended", false).apply();
                  }
                  if (object.has("isToShowMoonTab") && !object.isNull("isToShowMoonTab")) {
                     prefs.edit().putBoolean(AppConstants.MOON_TAB_KEY, object.getBoolean("isToShowMoonTab")).apply();
                  } else {
                     prefs.edit().putBoolean(AppConstants.MOON_TAB_KEY, false).apply();
                  }
                  if (object.has("isToShowMoonPhaseBanner") && !object.isNull("isToShowMoonPhaseBanner")) {
                     prefs.edit().putBoolean(AppConstants.MOON_PHASE_BANNER_KEY, object.getBoolean("isToShowMoonPhaseBanner")).apply();
                  } else {
                     prefs.edit().putBoolean(AppConstants.MOON_PHASE_BANNER_KEY, false).apply();
                  }
                  // Same key the login handler wrote; this later write wins.
                  if (object.has("isToShowPoScreen") && !object.isNull("isToShowPoScreen")) {
                     prefs.edit().putBoolean("is_free_screen_from_backend", object.getBoolean("isToShowPoScreen")).apply();
                  } else {
                     prefs.edit().putBoolean("is_free_screen_from_backend", false).apply();
                  }
                  // Defaults to true when missing, unlike the flags around it, which default to
                  // false.
                  if (object.has("isOpenDirectLiveScreen") && !object.isNull("isOpenDirectLiveScreen")) {
                     prefs.edit().putBoolean("isOpenDirectLiveScreen", object.getBoolean("isOpenDirectLiveScreen")).apply();
                  } else {
                     prefs.edit().putBoolean("isOpenDirectLiveScreen", true).apply();
                  }
                  if (object.has("showOrderHistoryNewUI") && !object.isNull("showOrderHistoryNewUI")) {
                     prefs.edit().putBoolean("show_new_order_history", object.getBoolean("showOrderHistoryNewUI")).apply();
                  } else {
                     prefs.edit().putBoolean("show_new_order_history", false).apply();
                  }
                  // AppSettingsParser gets the whole data object; the keys after it are written
                  // once it returns.
                  AppSettingsParser.parse(object);
                  if (object.has("multipleCurrencyEnabled") && !object.isNull("multipleCurrencyEnabled")) {
                     prefs.edit().putBoolean("multipleCurrencyEnabled", object.getBoolean("multipleCurrencyEnabled")).apply();
                  } else {
                     prefs.edit().putBoolean("multipleCurrencyEnabled", false).apply();
                  }
                  // Location fields overwrite those from the login response; the CleverTap profile
                  // is sent again with the id passed into this method as Identity.
                  if (object.has("country") && !object.isNull("country")) {
                     country = object.getString("country");
                  } else {
                     country = "Not found";
                  }

                  if (object.has("city") && !object.isNull("city")) {
                     cityName = object.getString("city");
                  } else {
                     cityName = "Not found";
                  }

                  if (object.has("state") && !object.isNull("state")) {
                     state = object.getString("state");
                  } else {
                     state = "Not found";
                  }
                  HashMap<String, Object> profile = new HashMap<>();
                  profile.put("Identity", userId);
                  profile.put("country", country);
                  profile.put("city", cityName);
                  profile.put("state", state);
                  cleverTap.onUserLogin(profile);
               }
               GrowthBookManager.initialize();
            } catch (JSONException e) {
               // A JSON error anywhere above skips the remaining keys and GrowthBookManager.initialize().
               e.printStackTrace();
            }
         }
      }, LoginEmailScreenActvity::ignoreVolleyErrorStatic) {
         // Read from prefs at send time; the stored token already has its "Bearer " prefix and is
         // sent as stored.
         @Override
         public Map<String, String> getHeaders() {
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
            headers.put("id", "" + prefs.getLong("id", -1));
            headers.put("app_id", "" + AppConstants.APP_ID);
            headers.put("business_id", "" + AppConstants.BUSINESS_ID);
            headers.put("version", prefs.getString("app_version", ""));
            headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
            return headers;
         }
      };

      // No retry policy is set, so Volley's DefaultRetryPolicy defaults apply instead of the
      // 60-second, no-retry policy used by the other requests here.
      AppController.getInstance().addToRequestQueue(stringRequest);
   }
}
