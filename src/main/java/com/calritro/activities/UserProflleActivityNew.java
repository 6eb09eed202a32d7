/*
 * Runs the profile tab of the bottom-navigation screen. It shows the signed-in user's name, phone,
 * picture, membership badge and app version, and sends taps on its rows and icons to other
 * screens, the login flow, external links or a share sheet. onCreate wires the views and, only
 * when a stored user id exists, loads profile settings, sets up the referral row and loads the
 * profile. onResume loads the membership status and reloads the profile when ProductType asks for
 * it. Each network call is a Volley GET queued on AppController, and its listener writes the reply
 * into fields and views on this instance; a stored id of -1 stands for no signed-in user.
 */
package com.calritro.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.cart.ProductCategoriesActvity;
import com.calritro.chatModule.ChatAstrologerlistActivity;
import com.calritro.controller.AppController;
import com.calritro.models.AppPrefs;
import com.calritro.ticket.ChatTicketListActivity;
import com.calritro.utils.AppConstants;
import com.calritro.utils.DateFormats;
import com.calritro.utils.LanguageSelector;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import product.ProductType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most rows and icons register this activity as their click listener, so onClick is the single
 * dispatcher, keyed on the clicked view's id.
 */
public class UserProflleActivityNew extends ButtomBaseActvity implements View.OnClickListener {
    private RelativeLayout editProfileLayout, walletLayout, helpLayout, shareLayout, rateUsLayout, referEarnLayout,
            goldMembershipLayout,orderHistoryLayout,notificationLayout,myOrderLayout,counsellorsLayout,followingLayout,
            settingsLayout,reportLayout,signUpTeldetraLayout,astromallLayout ;
    private Toolbar toolbar;
    private SharedPreferences userPrefs;
    /**
     * Cached from the userdetail id in onCreate, with -1 when absent. Only prepareShareText reads
     * this copy; every other check reads the preference again at the moment it runs.
     */
    private long userId = -1;
    /**
     * Read from user_time_zone and empty when unset. It goes into the membership query and gates
     * both the referral row and the share message branch.
     */
    private String timeZone = "";
    private TextView userNameView, toolbarTitle, versionNameView, walletBalanceView,goldMembershipText,
            goldActiveText,phoneView;
    private ImageView profileImage, iosIcon, websiteIcon, facebookIcon, twitterIcon, instagramIcon, linkedinIcon,
            pinterestIcon, youtubeIcon, editIcon,messageIcon,languageIcon;
    /**
     * Starts from the stored is_referral_share flag and is then narrowed by
     * updateReferralVisibility. onClick uses it to choose between the server-backed shareApp flow
     * and the locally built link text.
     */
    private  boolean isReferralShare = false;
    /**
     * Stays null until prepareShareText first builds it. Later share taps reuse the cached text
     * instead of rebuilding it.
     */
    String shareText = null;

    /**
     * Fixed channel key that onClick passes to prepareShareText, which compares it
     * case-insensitively.
     */
    private final String shareChannel = "whatsapp";
    private FirebaseAnalytics analytics4;
    private CleverTapAPI cleverTap;
    /**
     * Both values are filled from the referral-details reply in shareApp through the static
     * setters near the end of the class.
     */
    private int cashbackAmount = 0;
    private String referralId = "";
    /**
     * Written by the profile-settings callbacks. The settings row forwards profileData to
     * SettingActivity only when hasLoadError is false and the object is non-null.
     */
    private JSONObject profileData = null;
    private boolean hasLoadError = false;
    /**
     * Mirrors the name-visible flag from the settings reply. It is also saved under show_name in
     * the userdetail preferences.
     */
    private Boolean nameVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Stores tab index 4 in the shared AppConstants instance, then reads that same value back
        // for onTabIndexRequested, so the base activity receives the index that was just stored.
        AppConstants.getInstance(this).setSelectedTab(4);
        inflateIntoContainer(R.layout.activity_user_proflle_new_2);
        onTabIndexRequested((AppConstants.getInstance(this).getSelectedTab()));

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        messageIcon = findViewById(R.id.message_iv);
        // The message icon is hidden on this tab. The language icon is shown below and its tap is
        // handled by onClick.
        messageIcon.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle = findViewById(R.id.toolbarTV);
        toolbarTitle.setText(getResources().getString(R.string.user_profile_toolbar));
        // The userdetail preferences hold the id, time zone and referral flag read here. The
        // request headers read the same file through getUserPrefs.
        userPrefs = getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        userId = userPrefs.getLong("id", -1);
        timeZone = userPrefs.getString("user_time_zone", "");
        isReferralShare = userPrefs.getBoolean("is_referral_share", false);
        analytics4 = FirebaseAnalytics.getInstance(this);
        cleverTap = CleverTapAPI.getDefaultInstance(this);
        goldActiveText = findViewById(R.id.goldActivetText);
        languageIcon = findViewById(R.id.imv_language_icon);
        languageIcon.setVisibility(View.VISIBLE);
        languageIcon.setOnClickListener(this);
        // Views must exist before the referral row's visibility is updated
        initViews();
        // The network loads run only when an id is stored. Both fetch methods just queue requests
        // whose results arrive later on their listeners, while updateReferralVisibility acts at
        // once from stored values.
        if (userPrefs.getLong("id", -1) != -1) {
            fetchProfileSettings();
            updateReferralVisibility();
            fetchUserProfile();
        }
    }

    /**
     * Asks the membership-status endpoint about the user and updates the gold badge and the
     * membership text from the reply. Each query value is URL-encoded as UTF-8, so a time zone of
     * Asia/Calcutta is sent as Asia%2FCalcutta. onResume calls this on every resume, including
     * with no stored user, in which case the id goes out as -1.
     */
    private void fetchMembershipStatus() {
        String url = null;
        try {
            url = AppConstants.MEMBERSHIP_STATUS_URL +
                    "?userId=" +
                    URLEncoder.encode("" + userPrefs.getLong("id", -1), "UTF-8") +
                    "&appId=" +
                    URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8") +
                    "&timezone=" +
                    URLEncoder.encode("" + timeZone, "UTF-8") +
                    "&businessId=" +
                    URLEncoder.encode("" + AppConstants.BUSINESS_ID, "UTF-8") +
                    "&membershipId=" +
                    URLEncoder.encode("" + 1, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }
        // Volley delivers both listeners on the main thread, which is what lets them change views
        // directly.
        StringRequest membershipStatus_Requst = new StringRequest(Request.Method.GET,
                url.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jobject = new JSONObject(response);
                            // The data member is parsed through its string form. If it is missing,
                            // a JSONException is thrown and only logged, and every view keeps its
                            // current state.
                            JSONObject jObjectData = new JSONObject(jobject.getString("data"));
                            // When isMembershipActive is absent or null, the reply changes nothing
                            // on screen.
                            if (jObjectData.has("isMembershipActive") && !jObjectData.isNull("isMembershipActive")) {
                                if (jObjectData.getBoolean("isMembershipActive")) {
                                    // An active membership shows the gold badge. The text below it
                                    // then depends on activeDetailsMap, and when that map is
                                    // absent the text is left untouched.
                                    goldActiveText.setVisibility(View.VISIBLE);
                                    if (jObjectData.has("activeDetailsMap") && !jObjectData.isNull("activeDetailsMap")) {

                                        JSONObject jobjectActiveDetail = new JSONObject(jObjectData.getString("activeDetailsMap"));
                                        if (jobjectActiveDetail.has("isExpireSoon") && !jobjectActiveDetail.isNull("isExpireSoon")) {

                                            // This branch and its else branch take the same route.
                                            // A description is written into the text view but the
                                            // view is hidden. If membershipExpireTime exists, the
                                            // view is shown again with the valid-till string
                                            // followed by DateFormats.formatLongDate of that time,
                                            // parsed as HTML. Without an expiry time the text
                                            // stays hidden.
                                            if (jobjectActiveDetail.getBoolean("isExpireSoon")) {

                                                if (jobjectActiveDetail.has("description") && !jobjectActiveDetail.isNull("description")) {

                                                    String st = jobjectActiveDetail.getString("description");
                                                    goldMembershipText.setText(st);
                                                    // Hiding right after setting means a description is
                                                    // only ever visible if a later step shows the view.
                                                    // Here that step is the expiry-time branch, which
                                                    // also replaces the text.
                                                    goldMembershipText.setVisibility(View.GONE);
                                                } else {
                                                    goldMembershipText.setText("");
                                                }

                                                if (jobjectActiveDetail.has("membershipExpireTime") && !jobjectActiveDetail.isNull("membershipExpireTime")) {
                                                    goldMembershipText.setVisibility(View.VISIBLE);
                                                    // The night_mode preference is read from the same
                                                    // userdetail file through getUserPrefs.
                                                    if(getUserPrefs(UserProflleActivityNew.this).getBoolean("night_mode", false)) {
                                                        goldMembershipText.setText(Html.fromHtml(getResources().getString(R.string.astogold_valid_till_1)
                                                                + DateFormats.formatLongDate(jobjectActiveDetail.getLong("membershipExpireTime"))));

                                                    }else{
                                                        goldMembershipText.setText(Html.fromHtml(getResources().getString(R.string.astogold_valid_till_1)
                                                                + DateFormats.formatLongDate(jobjectActiveDetail.getLong("membershipExpireTime"))));

                                                    }

                                                }

                                            } else {

                                                if (jobjectActiveDetail.has("description") && !jobjectActiveDetail.isNull("description")) {

                                                    String st = jobjectActiveDetail.getString("description");
                                                    goldMembershipText.setText(st);
                                                    goldMembershipText.setVisibility(View.GONE);
                                                } else {
                                                    goldMembershipText.setText("");
                                                }

                                                if (jobjectActiveDetail.has("membershipExpireTime") && !jobjectActiveDetail.isNull("membershipExpireTime")) {
                                                    goldMembershipText.setVisibility(View.VISIBLE);
                                                    if(getUserPrefs(UserProflleActivityNew.this).getBoolean("night_mode", false)) {
                                                        goldMembershipText.setText(Html.fromHtml(getResources().getString(R.string.astogold_valid_till_1)
                                                                + DateFormats.formatLongDate(jobjectActiveDetail.getLong("membershipExpireTime"))));

                                                    }else{
                                                        goldMembershipText.setText(Html.fromHtml(getResources().getString(R.string.astogold_valid_till_1)
                                                                + DateFormats.formatLongDate(jobjectActiveDetail.getLong("membershipExpireTime")) + "</font>"));


                                                    }

                                                }


                                            }

                                        }

                                    }


                                } else {
                                    // An inactive membership hides the badge. When a cashback
                                    // value exists, the text shows the flat string, a space, the
                                    // number with a percent sign, and the off-every-session
                                    // string. For example, a cashback of 20 gives the flat text,
                                    // then 20%, then the closing text.
                                    goldActiveText.setVisibility(View.GONE);
                                    if (jObjectData.has("inactiveDetails") && !jObjectData.isNull("inactiveDetails")) {

                                        JSONObject jobjectInActiveDetail = new JSONObject(jObjectData.getString("inactiveDetails"));


                                        if (jobjectInActiveDetail.has("cashback") && !jobjectInActiveDetail.isNull("cashback")) {

                                            // getInt also accepts a numeric string in the JSON. A
                                            // non-numeric value throws JSONException, which lands
                                            // in the catch below.
                                            int val = jobjectInActiveDetail.getInt("cashback");
                                            goldMembershipText.setVisibility(View.VISIBLE);
                                            goldMembershipText.setText(getResources().getString(R.string.astogold_flat_2) + " " + val + "% " + getResources().getString(R.string.astogold_off_every_session));


                                        }
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            // A parse failure is only logged, so whatever the views showed before
                            // stays on screen.
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {

            // Network errors are ignored here. The badge and text keep their previous state until
            // the next resume queries again.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map getHeaders() {
                // Every request on this screen sends this same header set. Missing string
                // preferences are sent as empty strings and a missing id as -1. The headers are
                // built when Volley asks for them, so they carry the token and language stored at
                // send time.
                HashMap headers = new HashMap();
                headers.put("Authorization", getUserPrefs(UserProflleActivityNew.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", getUserPrefs(UserProflleActivityNew.this).getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", getUserPrefs(UserProflleActivityNew.this).getString("app_version", ""));
                headers.put("Accept-Language", getUserPrefs(UserProflleActivityNew.this).getString(AppConstants.SELECTED_LANGUAGE, ""));
                return headers;
            }

        };
        // Uses a 60-second timeout and a retry count of 0, so Volley makes a single attempt and
        // reports a slow or failed request straight to the error listener.
        membershipStatus_Requst.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES));
        AppController.getInstance().addToRequestQueue(membershipStatus_Requst);

    }

    /**
     * Builds the referral link text from the user id, caches it in shareText, and opens the share
     * sheet when the channel matches. onClick always passes shareChannel, so the share step runs
     * on that path.
     */
    private void prepareShareText(String shareChannel){
        try {
            // Encodes the cached userId rather than a fresh preference read. For id 42 the UTF-8
            // bytes of 42 become NDI= plus the trailing line break that Base64.DEFAULT adds, and
            // that result is appended after adjust_label in the link.
            String encodedText = Base64.encodeToString(String.valueOf(userId).getBytes("UTF-8"), Base64.DEFAULT);
            String str_link = "https://starline.example/?adj_t=ADJUST_TRACKER_TOKEN&adjust_label=";
            str_link = str_link + encodedText;
            shareText = "Hey! Download Starline app & get the first chat with an teldetra for FREE! Ask anything related to love, relationship, marriage or Career. I am loving it \uD83E\uDD70 " + str_link;

        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (shareChannel.equalsIgnoreCase("whatsapp")){
            shareToWhatsApp(shareText);
        }
    }


    /**
     * Loads the user's profile settings. The reply goes to onProfileSettingsLoaded or
     * onProfileSettingsError, which record the data and the error state that the settings row
     * reads on tap.
     */
    private void fetchProfileSettings() {
        String url = null;
        try {
            url = AppConstants.PROFILE_SETTINGS_URL +
                    "?userId=" +
                    URLEncoder.encode("" + userPrefs.getLong("id", -1), "UTF-8");
        } catch (Exception e) {
        }
        Utilities.ignoreConfigValueTwo("url", url);
        // The method references route the success and error callbacks to the two private handlers
        // further down. This keeps the state updates out of the request setup.
        StringRequest profileSettings = new StringRequest(
                Request.Method.GET,
                url.trim(),
                this::onProfileSettingsLoaded,
                this::onProfileSettingsError) {
            /**
             * Passing some request headers
             */
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("Authorization", getUserPrefs(UserProflleActivityNew.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", getUserPrefs(UserProflleActivityNew.this).getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", getUserPrefs(UserProflleActivityNew.this).getString("app_version", ""));
                headers.put("Accept-Language", getUserPrefs(UserProflleActivityNew.this).getString(AppConstants.SELECTED_LANGUAGE, ""));
                return headers;
            }
        };
        // Same policy as the membership request: a single attempt with a 60-second timeout.
        profileSettings.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES));
        AppController.getInstance().addToRequestQueue(profileSettings);
    }

    /**
     * Share flow used when referral sharing is off. It logs the share to each analytics tool with
     * the stored id, then fetches the referral details and, on success, opens a plain-text share
     * chooser.
     */
    private void shareApp() {

        Utilities.logFacebookContentIdLong(this, "App share", "App Share",userPrefs.getLong("id", -1));
        Utilities.logFirebaseContentId(analytics4, this, "App_share", "App Share",userPrefs.getLong("id", -1));
        Utilities.trackCleverTapContentView(cleverTap, this, "App_share", "App Share",userPrefs.getLong("id", -1));
        // The Adjust event carries the content type and the user id as callback parameters. The id
        // is sent as -1 only if none is stored, which onClick rules out before calling here.
        AdjustEvent event = new AdjustEvent("ADJUST_SHARE_EVENT_TOKEN");
        event.addCallbackParameter("Content Type", "App Share");
        event.addCallbackParameter("Id", String.valueOf(userPrefs.getLong("id", -1)));
        Adjust.trackEvent(event);


        // The loader blocks the screen while the referral details load. Each response path below
        // dismisses it: the success path at its start, the JSON failure again in its catch, and
        // the network error in the error listener.
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
        // The id is appended without URL encoding. A long renders only as digits and an optional
        // minus sign, so the query stays valid.
        String url = AppConstants.REFERRAL_DETAILS_URL + "?userId=" + userPrefs.getLong("id", -1);
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest shareRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoaderDialogHelper.dismissLoader();
                        try {
                            JSONObject jobject = new JSONObject(response);
                            jobject.toString();
                            String status = jobject.getString("status");
                            // The status is compared case-insensitively. Any other status shows
                            // the server's reason text as a short toast and opens no share sheet.
                            if (status.equalsIgnoreCase("success")){
                                JSONObject dataObject = new JSONObject(jobject.getString("data"));
                                // cashbackAmount arrives as a string and is parsed, so a value of
                                // 50 becomes 50. It is stored with referralId on this instance
                                // through the static setters.
                                setCashbackAmount(UserProflleActivityNew.this, Integer.parseInt(dataObject.getString("cashbackAmount")));
                                setReferralId(UserProflleActivityNew.this, dataObject.getString("referralId"));

                                String message;
                                if (getTimeZone(UserProflleActivityNew.this).equalsIgnoreCase("Asia/Calcutta")) {
                                    message = getResources().getString(R.string.referral_frag_nav);
                                } else {
                                    Utilities.convertAmountToString(getCashbackAmount(UserProflleActivityNew.this), getUserPrefs(UserProflleActivityNew.this));
                                    message = getResources().getString(R.string.referral_frag_nav);
                                }
                                // Builds a plain-text ACTION_SEND with the app name as subject and
                                // the message as body. It is wrapped in a chooser with an empty
                                // title, so the user picks the receiving app.
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.setType("text/plain");
                                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(com.paytm.pgsdk.R.string.app_name));
                                sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                                startActivity(Intent.createChooser(sendIntent, ""));
                            }else{
                                Utilities.showShortToast(UserProflleActivityNew.this, jobject.getString("reason"));
                            }

                        } catch (JSONException e) {
                            // A JSON failure is logged and the loader is dismissed again. No share
                            // sheet opens.
                            e.printStackTrace();
                            LoaderDialogHelper.dismissLoader();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only closes the loader, with no message shown to the user.
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("Authorization", getUserPrefs(UserProflleActivityNew.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", getUserPrefs(UserProflleActivityNew.this).getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", getUserPrefs(UserProflleActivityNew.this).getString("app_version", ""));
                headers.put("Accept-Language", getUserPrefs(UserProflleActivityNew.this).getString(AppConstants.SELECTED_LANGUAGE, ""));
                return headers;
            }

        };

        shareRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES));
        AppController.getInstance().addToRequestQueue(shareRequest);
    }
    /**
     * Loads the name, phone and picture for the stored id. A field that is absent or null in the
     * reply leaves its view as it was.
     */
    private void fetchUserProfile() {
        String url = AppConstants.USER_PROFILE_URL + "?userId=" + userPrefs.getLong("id", -1);
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest profileRequest = new StringRequest(
                Request.Method.GET,
                url.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject data = new JSONObject(jsonObject.getString("data"));
                            if (data.has("profile_pic") && !data.isNull("profile_pic")) {
                                String imageUrl = data.getString("profile_pic");
                                // The picture loads through Glide with the user icon as both
                                // placeholder and error image, cropped to the center.
                                // skipMemoryCache keeps an edited picture at the same address from
                                // being served from memory.
                                Glide.with(UserProflleActivityNew.this).load(imageUrl).placeholder(R.drawable.user_icon).error(R.drawable.user_icon).centerCrop().skipMemoryCache(true).into(profileImage);
                            }
                            if (data.has("name") && !data.isNull("name")) {
                                // The name User, in any letter case, is shown as a blank rather
                                // than as text.
                                if (data.getString("name").equalsIgnoreCase("User")) {
                                    userNameView.setText("");
                                } else {
                                    userNameView.setText(data.getString("name"));
                                }
                            }
                            if (data.has("phone") && !data.isNull("phone")) {
                                // With a country code, the two values are joined by a hyphen, so
                                // countrycode 44 and phone 7000000000 show as 44-7000000000.
                                // Without one, the phone alone is shown.
                                if (data.has("countrycode") && !data.isNull("countrycode")) {
                                    phoneView.setVisibility(View.VISIBLE);
                                    phoneView.setText(data.getString("countrycode") + "-" + data.getString("phone"));
                                } else {
                                    phoneView.setVisibility(View.VISIBLE);
                                    phoneView.setText(data.getString("phone"));
                                }
                            } }
                        catch (JSONException e) {
                            e.printStackTrace();

                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The refresh flag is cleared once any response has been handled, even if
                        // parsing failed. A network error skips this line and leaves the flag as
                        // it was.
                        ProductType.setProfileRefreshNeeded(false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        ) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("Authorization", getUserPrefs(UserProflleActivityNew.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", getUserPrefs(UserProflleActivityNew.this).getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", getUserPrefs(UserProflleActivityNew.this).getString("app_version", ""));
                headers.put("Accept-Language", getUserPrefs(UserProflleActivityNew.this).getString(AppConstants.SELECTED_LANGUAGE, ""));
                return headers;
            }
        };
        profileRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES));
        AppController.getInstance().addToRequestQueue(profileRequest);
    }

    /**
     * The membership status is requested on every resume before the base class runs. The profile
     * is reloaded only for a stored user when ProductType flags a refresh. On first show onCreate
     * has already queued a profile load, so a set flag can queue a second one.
     */
    @Override
    protected void onResume() {
        fetchMembershipStatus();
        if (userPrefs.getLong("id", -1) != -1) {
            if (ProductType.isProfileRefreshNeeded()) {
                fetchUserProfile();
            }
        }
        super.onResume();
    }

    /**
     * Looks up the views and registers this activity as their click listener. With no stored user,
     * the edit icon is hidden and the phone line becomes a blue prompt to log in, which
     * fetchUserProfile never overwrites because it only runs for a stored user.
     */
    private void initViews() {
        userNameView = findViewById(R.id.userName);
        phoneView = findViewById(R.id.userPhoneNumber);
        profileImage = findViewById(R.id.profile_img);
        profileImage.setOnClickListener(this);
        myOrderLayout = findViewById(R.id.myOrderRl);
        followingLayout = findViewById(R.id.followingRL);
        notificationLayout = (RelativeLayout) findViewById(R.id.notificationRL);
        settingsLayout = (RelativeLayout) findViewById(R.id.settingsRL);
        walletLayout = (RelativeLayout) findViewById(R.id.walletRL);
        orderHistoryLayout = (RelativeLayout) findViewById(R.id.orderHistoryRL);
        rateUsLayout = (RelativeLayout) findViewById(R.id.rateUsRL); editIcon = findViewById(R.id.editIv);
        counsellorsLayout = (RelativeLayout) findViewById(R.id.counsellors_ll);
        signUpTeldetraLayout = (RelativeLayout) findViewById(R.id.signUpAsTeldetraRL);
        astromallLayout = (RelativeLayout) findViewById(R.id.order_astromall_LL);
        reportLayout = (RelativeLayout) findViewById(R.id.report_ll);
        goldMembershipLayout = (RelativeLayout) findViewById(R.id.goldMemberShipRL);
        shareLayout = (RelativeLayout) findViewById(R.id.shareRL);
        helpLayout = (RelativeLayout) findViewById(R.id.helpRl);
        referEarnLayout = (RelativeLayout) findViewById(R.id.referEarnRL);
        walletBalanceView = findViewById(R.id.walletBalance);


        // The wallet balance view is hidden here, and no code in this class shows it again.
        walletBalanceView.setVisibility(View.GONE);
        editProfileLayout = (RelativeLayout) findViewById(R.id.editProfileRL);

        goldMembershipText = findViewById(R.id.goldMerbershipTxt);
        versionNameView = findViewById(R.id.version_name);
        iosIcon = findViewById(R.id.ios);
        facebookIcon = findViewById(R.id.facebook);
        twitterIcon = findViewById(R.id.twitter);
        instagramIcon = findViewById(R.id.instagram);
        linkedinIcon = findViewById(R.id.linkdin);
        pinterestIcon = findViewById(R.id.pintres);
        websiteIcon = findViewById(R.id.web);
        youtubeIcon = findViewById(R.id.youtube);
        reportLayout.setOnClickListener(this);
        counsellorsLayout.setOnClickListener(this);
        astromallLayout.setOnClickListener(this);
        signUpTeldetraLayout.setOnClickListener(this);
        iosIcon.setOnClickListener(this);
        websiteIcon.setOnClickListener(this);
        facebookIcon.setOnClickListener(this);
        twitterIcon.setOnClickListener(this);
        instagramIcon.setOnClickListener(this);
        linkedinIcon.setOnClickListener(this);
        pinterestIcon.setOnClickListener(this);
        youtubeIcon.setOnClickListener(this);
        followingLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        orderHistoryLayout.setOnClickListener(this);
        notificationLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);
        goldMembershipLayout.setOnClickListener(this);
        referEarnLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        editProfileLayout.setOnClickListener(this);
        if (userPrefs.getLong("id", -1) == -1) {
            editIcon.setVisibility(View.GONE);
            phoneView.setText(getString(R.string.login_to_view_your_profile));
            phoneView.setTextColor(ContextCompat.getColor(this, R.color.blue));
        } else {
            editIcon.setVisibility(View.VISIBLE);
        }
        // This lambda replaces the listener set to this activity a few lines above, so taps on the
        // counsellors row never reach onClick. They open the teldetra list with the counsellor
        // consultant type instead.
        counsellorsLayout.setOnClickListener(view -> {
            Intent intent = new Intent(UserProflleActivityNew.this,ChatAstrologerlistActivity.class);
            intent.putExtra("consultantType", AppConstants.COUNSELLOR_CONSULTANT_TYPE);
            startActivity(intent);
        });

        String versionName = "";
        try {
            // The version name comes from the installed package info. A lookup failure is only
            // logged, and the label keeps its layout text.
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionNameView.setText(getString(R.string.version) + " " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Parses the settings reply. profileData is assigned before name-visible is read, so a missing
     * or non-boolean flag throws after assignment. The catch then sets hasLoadError while
     * profileData stays set, and the settings row does not forward it. The show_name write uses
     * apply, so it is saved asynchronously.
     */
    private void onProfileSettingsLoaded(String response) {

        try {
            JSONObject jObj = new JSONObject(response);
            String status = jObj.getString("status");
            if (status.equalsIgnoreCase("success")) {
                profileData = jObj.getJSONObject("data");
                nameVisible = profileData.getBoolean("name-visible");
                hasLoadError = false;
                userPrefs.edit().putBoolean("show_name", nameVisible).apply();
            } else {
                hasLoadError = true;
            }
        } catch (Exception e) {
            hasLoadError = true;
        }
    }

    /**
     * A failed request marks the settings as unusable. Any profileData kept from an earlier load
     * is then held back from SettingActivity.
     */
    private void onProfileSettingsError(VolleyError error) {
        hasLoadError = true;
    }

    /**
     * Sends the text through a generic chooser. The intent names no package, so any app that
     * accepts plain text can receive it.
     */
    private void shareToWhatsApp(String text) {
        PackageManager pm = getPackageManager();
        Utilities.isPackageInstalled("com.whatsapp", pm);
        Utilities.isPackageInstalled("com.whatsapp.w4b", pm);
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(shareIntent, ""));
    }

    /**
     * Dispatches on the clicked view's id. Rows that need an account check the stored id at tap
     * time and call redirectToLogin when it is -1. Most branches also send a
     * Profile_feature_clicked event to CleverTap naming the feature.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imv_language_icon) {
            // Opens the language dialog, passing profile as the calling screen, and tracks the
            // change in both CleverTap and Adjust.
            LanguageSelector.showLanguageDialog(this, "profile");
            Utilities.trackCleverTapProfileType(cleverTap, "Profile_feature_clicked", "language_change");
            Utilities.trackAdjustContentType("ADJUST_LANGUAGE_EVENT_TOKEN", "language_change");
        } else if (id == R.id.orderHistoryRL) {
            Utilities.trackCleverTapProfileType(cleverTap, "Profile_feature_clicked", "order_history");
            if (userPrefs.getLong("id", -1) == -1) {
                Utilities.redirectToLogin(this);
            } else {
                // The profile extra is passed on to the order history screen.
                Intent intent = new Intent(this, OrderHistoryTransactionActvity.class);
                intent.putExtra("profile", "profile");
                startActivity(intent);
            }

        } else if (id == R.id.helpRl) {
            Utilities.trackCleverTapProfileType(cleverTap, "Profile_feature_clicked", "help");
            if (userPrefs.getLong("id", -1) == -1) {
                Utilities.redirectToLogin(this);
            } else {
                Intent intent = new Intent(this, ChatTicketListActivity.class);
                intent.putExtra("profile", "profile");
                startActivity(intent);
            }
        } else if (id == R.id.rateUsRL) {
            Utilities.trackCleverTapProfileType(cleverTap, "Profile_feature_clicked", "rate_us");
            // The store listing opens through an ACTION_VIEW intent, so the system picks the app
            // that handles the address.
            String uri = "https://play.google.com/store/apps/details?id=com.starline.app&hl=en";
            Intent goToMarket = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(uri));
            startActivity(goToMarket);
        } else if (id == R.id.signUpAsTeldetraRL) {
            // The sign-up row needs no account. It pushes its own CleverTap event and opens the
            // sign-up page in a browser.
            cleverTap.pushEvent("Sign_up_teldetra");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("https://starline.example/signup"));
            startActivity(goToMarket);
        }else if (id == R.id.order_astromall_LL) {
            // The product categories screen opens with no login check and no tracking event.
            Intent intent = new Intent(UserProflleActivityNew.this, ProductCategoriesActvity.class);
            startActivity(intent);
        } else if (id == R.id.editProfileRL || id == R.id.profile_img) {

        // Both the edit row and the profile picture lead here. FLAG_ACTIVITY_CLEAR_TOP brings an
        // existing UserProfileActivity in the task forward and clears the activities above it. The
        // CleverTap event is sent only after the screen starts and only for a stored user.
        if(userPrefs.getLong("id",-1) == -1){
            Utilities.redirectToLogin(this);
        }else{
            Intent in = new Intent(this, UserProfileActivity.class);
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);
            Utilities.trackCleverTapProfileType(cleverTap, "Profile_feature_clicked", "edit_profile");
        }

        } else if (id == R.id.shareRL) {
            Utilities.trackCleverTapProfileType(cleverTap, "Profile_feature_clicked", "share");
            if (userPrefs.getLong("id", -1) == -1) {
                Utilities.redirectToLogin(this);
            } else {
                // When referral sharing is off, the server-backed shareApp flow runs. Otherwise
                // the locally built link is used: it is built on the first tap and reused after
                // that.
                if (!isReferralShare){
                    shareApp();
                }else{
                    if (shareText == null){
                        prepareShareText(shareChannel);
                    } else {
                        shareToWhatsApp(shareText);
                    }
                }

            }
        } else if (id == R.id.walletRL) {
            Utilities.trackCleverTapProfileType(cleverTap, "Profile_feature_clicked", "wallet");
            if (userPrefs.getLong("id", -1) == -1) {
                Utilities.redirectToLogin(this);
            } else {
                Intent intent;
                // The AppPrefs flag chooses which order history screen the wallet row opens. Both
                // receive the same profile extra.
                if (!AppPrefs.Companion.isShowNewOrderHistory()) {
                    intent = new Intent(this, OrderHistoryActivity.class);
                } else {
                    intent = new Intent(this, OrderHistoryTransactionActvity.class);
                }
                intent.putExtra("profile", "profile");
                startActivity(intent);
            }
        } else if (id == R.id.ios) {
            // This branch and the social-link branches below each track an event with the target
            // name, then open a fixed address through ACTION_VIEW. None of them checks for a
            // signed-in user.
            Utilities.trackCleverTapProfileType(cleverTap, "Profile_feature_clicked", "ios");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://itunes.apple.com/in/app/starline/id0000000000?mt=8"));
            startActivity(goToMarket);
        } else if (id == R.id.web) {
            Utilities.trackCleverTapProfileType(cleverTap, "Profile_feature_clicked", "website");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(AppConstants.WEBSITE_URL));
            startActivity(goToMarket);
        } else if (id == R.id.facebook) {
            Utilities.trackCleverTapProfileType(cleverTap, "Profile_feature_clicked", "facebook");
            String uri = "https://www.facebook.com/starline";
            Intent goToMarket = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(uri));
            startActivity(goToMarket);
        } else if (id == R.id.twitter) {
            Utilities.trackCleverTapProfileType(cleverTap, "Profile_feature_clicked", "twitter");
            String tapToPay = "https://twitter.com/starline_app";

            Intent tapToPayIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(tapToPay));
            startActivity(tapToPayIntent);
        } else if (id == R.id.instagram) {
            Utilities.trackCleverTapProfileType(cleverTap, "Profile_feature_clicked", "instagram");
            String uri = "https://www.instagram.com/starline/";

            Intent goToMarket = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(uri));
            startActivity(goToMarket);
        } else if (id == R.id.linkdin) {
            Utilities.trackCleverTapProfileType(cleverTap, "Profile_feature_clicked", "linkedin");
            String uri = "https://www.linkedin.com/company/starline/";

            Intent linkedIn = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(uri));
            startActivity(linkedIn);
        } else if (id == R.id.pintres) {
            Utilities.trackCleverTapProfileType(cleverTap, "Profile_feature_clicked", "pinterest");
            String uri = "https://in.pinterest.com/Starline_/";
            Intent pinterest = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(uri));
            startActivity(pinterest);
        } else if (id == R.id.youtube) {
            Utilities.trackCleverTapProfileType(cleverTap, "Profile_feature_clicked", "youtube");
            String YoutubeURL = "https://www.youtube.com/channel/starline";

            Intent youtube = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(YoutubeURL));
            startActivity(youtube);
        } else if (id == R.id.settingsRL) {
            Utilities.trackCleverTapProfileType(cleverTap, "Profile_feature_clicked", "settings");
            if (userPrefs.getLong("id", -1) == -1) {
                Utilities.redirectToLogin(this);
            } else {
                Intent settings = new Intent(this, SettingActivity.class);
                // Settings data is forwarded as a JSON string only after a successful load.
                // Otherwise SettingActivity starts without the data extra.
                if (!hasLoadError && profileData != null) {
                    settings.putExtra("data", profileData.toString());
                }
                startActivity(settings);
            }
        } else if (id == R.id.notificationRL) {
            Utilities.trackCleverTapProfileType(cleverTap, "Profile_feature_clicked", "notification");
            if (userPrefs.getLong("id", -1) == -1) {
                Utilities.redirectToLogin(this);
            } else {
                // Notifications open only for a stored user, with no extras.
                Intent intent = new Intent(this, NotificationScreenActivity.class);
                startActivity(intent);
            }
        }
    }
    /**
     * These package-private static accessors read or write this instance's fields. The anonymous
     * request listeners above use getUserPrefs, getTimeZone, getCashbackAmount and the two setters
     * rather than the fields themselves.
     */
    static TextView getGoldActiveText(UserProflleActivityNew userProflleActivityNew) {
        return userProflleActivityNew.goldActiveText;
    }

    static SharedPreferences getUserPrefs(UserProflleActivityNew userProflleActivityNew) {
        return userProflleActivityNew.userPrefs;
    }

    static ImageView getProfileImage(UserProflleActivityNew userProflleActivityNew) {
        return userProflleActivityNew.profileImage;
    }

    static int getCashbackAmount(UserProflleActivityNew userProflleActivityNew) {
        return userProflleActivityNew.cashbackAmount;
    }

    static TextView getGoldMembershipText(UserProflleActivityNew userProflleActivityNew) {
        return userProflleActivityNew.goldMembershipText;
    }

    static String getTimeZone(UserProflleActivityNew userProflleActivityNew) {
        return userProflleActivityNew.timeZone;
    }

    static TextView getUserNameView(UserProflleActivityNew userProflleActivityNew) {
        return userProflleActivityNew.userNameView;
    }

    static TextView getPhoneView(UserProflleActivityNew userProflleActivityNew) {
        return userProflleActivityNew.phoneView;
    }

    static void setCashbackAmount(UserProflleActivityNew userProflleActivityNew, int amount) {
        userProflleActivityNew.cashbackAmount = amount;
    }

    static void setReferralId(UserProflleActivityNew userProflleActivityNew, String referralId) {
        userProflleActivityNew.referralId = referralId;
    }

    // Referral sharing is only offered for the Asia/Calcutta time zone
    private void updateReferralVisibility() {
        // The time zone is compared case-insensitively, so asia/calcutta also keeps the row. For a
        // stored true flag and a time zone of Europe/London, the flag becomes false and the row is
        // hidden.
        if (isReferralShare) {
            if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                isReferralShare = true;
                referEarnLayout.setVisibility(View.VISIBLE);
                referEarnLayout.setClickable(true);
                referEarnLayout.setEnabled(true);
            }else {
                isReferralShare = false;
                referEarnLayout.setVisibility(View.GONE);
            }
        } else {
            isReferralShare = false;
            referEarnLayout.setVisibility(View.GONE);
        }
        // The result is written back to is_referral_share, and onCreate reads that flag on the
        // next launch. A flag turned off here therefore starts the next launch as false.
        userPrefs.edit().putBoolean("is_referral_share", isReferralShare).apply();
    }
    @Override
    protected void onStart() {
        // Only delegates to the base activity.
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home item triggers back navigation. The item is then still passed to the
        // base implementation, and its result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
