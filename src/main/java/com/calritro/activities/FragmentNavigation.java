/*
 * Builds the navigation drawer's side menu. It inflates the menu layout, reads user state from the
 * "userdetail" shared preferences, and routes each menu tap to an activity, an external link, a
 * dialog or a login redirect. onCreateView reads preferences and creates the analytics clients,
 * then calls initViews, which assigns the view fields and the time zone that later methods read;
 * for a stored user it also starts the name-visibility, referral and gender updates. onResume
 * refreshes labels from preferences and, for a stored user, sends the logout-check and profile
 * requests. Every Volley request goes through the AppController queue with the same header set and
 * a single-attempt 60-second policy, and its callback updates views or writes results back to
 * preferences.
 */
package com.calritro.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.clevertap.android.sdk.CleverTapAPI;
import com.facebook.accountkit.AccountKit;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.cart.ProductCategoriesActvity;
import com.calritro.chatModule.ChatAstrologerlistActivity;
import com.calritro.controller.AppController;
import com.calritro.epooja.EpoojaProductList;
import com.calritro.epooja.EpoojaProductList2;
import com.calritro.models.AppPrefs;
import com.calritro.ticket.ChatTicketListActivity;
import com.calritro.utils.AppConstants;
import com.calritro.utils.DateUtils2;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import product.ProductType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so initViews can pass this fragment as the listener for most
 * menu rows; onClick then dispatches on the view id.
 */
public class FragmentNavigation extends Fragment implements View.OnClickListener {

    /**
     * Assigned only by setupDrawer and null until then, which is why most drawer-closing paths
     * check it before calling closeDrawers.
     */
    private DrawerLayout drawerLayout;
    /**
     * Created in setupDrawer; its icon state is synced from a runnable posted to the drawer.
     */
    private ActionBarDrawerToggle drawerToggle;
    boolean enabledFlag = true;
    boolean pendingFlag = false;
    String promoCode = null;
    /**
     * Filled in initViews from Settings.Secure.ANDROID_ID, or left empty if that lookup throws;
     * sent as the hardwareId parameter when a promo code is applied.
     */
    private String hardwareId = "";
    private int pendingCount = 0;
    /**
     * Promo entry row: onPromoClick opens the promo dialog from it, a successful promo apply hides
     * it, and onResume hides it for logged-out users.
     */
    private RelativeLayout promotionalLayout;
    private RelativeLayout reportLayout,blogLayout;
    private RelativeLayout membershipLayout;
    private RelativeLayout homeLayout;
    private RelativeLayout freeSessionLayout;
    private RelativeLayout hearAboutUsLayout;
    /**
     * Visibility is set by initViews for logged-out users and by updateReferralVisibility for
     * stored users.
     */
    private LinearLayout referAndEarnLayout;
    private ImageView userImageView, appLogoView;
    private ImageView editIconView;
    private ImageView logoutImageView;
    private View rootView;
    TextView versionNameView;
    private TextView userNameView, emailView, phoneNumberView, walletAmountView, logoutTextView;
    private ImageView uploadImageView;
    private ImageView uploadIconView;
    private ViewStub fragmentViewStub;
    private String cachedDisplayName = "";
    /**
     * The "userdetail" preferences file; key "id" holds the user id, and the default -1 used
     * throughout means no user is logged in.
     */
    private SharedPreferences preferences;
    /**
     * Read from "user_time_zone" in initViews with an empty default; used by the referral check
     * and sent as a query parameter.
     */
    private String timeZone;
    /**
     * Starts from the stored "is_referral_share" value, is narrowed by updateReferralVisibility,
     * and is written back there.
     */
    private boolean isReferralShare = false;
    /**
     * Set from "isPo" in fetchOfferStatus; with offerStatus it decides whether the free-session
     * row shows. Each keeps its previous value when a response omits or nulls its key.
     */
    private boolean isPaidOrder = false;
    private long userId;
    private boolean unusedFlag = false;
    private boolean offerStatus = false;
    private FirebaseAnalytics firebaseAnalytics;
    private CleverTapAPI cleverTapApi;
    /**
     * Updated from the "name-visible" response field and stored under "show_name".
     */
    private Boolean nameVisible = true;
    /**
     * Also the fallback stored in fetchUserGender when the response has no usable gender.
     */
    private String gender = "female";

    /**
     * Aligns the toggle's hamburger or arrow icon with the drawer's current open or closed state;
     * drawerToggle must already be assigned by setupDrawer.
     */
    private void syncDrawerToggle() {
        drawerToggle.syncState();
    }


    /**
     * @param drawerLayout             DrawerLayout to be tied with its indication
     *                                 icon.
     * @param toolbar                  Toolbar associated with DrawerLayout.
     * @param fragmentId               not used.
     */
    public void setupDrawer(int fragmentId,
                            DrawerLayout drawerLayout, Toolbar toolbar) {

        // Set member variables.
        this.drawerLayout = drawerLayout;

        // Set listener to listen on drawer events.
        drawerToggle = new ActionBarDrawerToggle(
                getActivity(), drawerLayout, toolbar,
                R.string.openDrawer, R.string.closeDrawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // invalidateOptionsMenu makes the host activity rebuild its options menu, so menu
                // items can reflect the new drawer state; the same call is made on open.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getActivity().invalidateOptionsMenu();
            }
        };
        // setDrawerListener keeps a single listener, so the toggle replaces any listener set on
        // this drawer earlier.
        this.drawerLayout.setDrawerListener(drawerToggle);

        // Sync the toggle later, from the drawer's message queue.
        this.drawerLayout.post(() -> syncDrawerToggle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate layout for this fragment.
        rootView = inflater.inflate(R.layout.navigation_fragment, null);
        // Without an attached activity the preferences and views cannot be set up, so the bare
        // inflated layout is returned.
        if (getActivity() == null)
            return rootView;
        preferences = getActivity().getSharedPreferences("userdetail",
                Context.MODE_PRIVATE);
        // Read before initViews; updateReferralVisibility may later narrow this value and store it
        // again.
        isReferralShare = preferences.getBoolean("is_referral_share", false);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        cleverTapApi = CleverTapAPI.getDefaultInstance(getActivity());
        // Must run before the block below, because updateReferralVisibility reads timeZone and
        // referAndEarnLayout, which initViews assigns.
        initViews();
        // The three follow-ups run only for a stored user id; -1 marks a logged-out user.
        if (preferences.getLong("id", -1) != -1) {
            // Once a successful response stores "show_name", later view creations skip this
            // request; a failed or unparsed response leaves the key absent, so the next creation
            // tries again.
            if (!preferences.contains("show_name"))
                fetchNameVisibility();
            updateReferralVisibility();
            // The flag is set true by fetchUserGender's response handler and reset to false by
            // performLogout, so the gender is fetched again after a new login.
            if (!ProductType.isGenderFetched())
                fetchUserGender();
        }
        return rootView;
    }

    /**
     * Shows refer-and-earn only when the stored flag is true and the time zone equals
     * "Asia/Calcutta", ignoring case. For example, flag true with "Europe/London" hides the row
     * and stores false, so the next onCreateView starts from false and keeps the row hidden.
     */
    private void updateReferralVisibility() {
        if (isReferralShare) {
            // timeZone comes from initViews and defaults to an empty string, which never matches,
            // so a user with no stored zone gets the row hidden.
            if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                isReferralShare = true;
                referAndEarnLayout.setVisibility(View.VISIBLE);
                referAndEarnLayout.setClickable(true);
                referAndEarnLayout.setEnabled(true);
            } else {
                isReferralShare = false;
                referAndEarnLayout.setVisibility(View.GONE);
            }
        } else {
            referAndEarnLayout.setVisibility(View.GONE);
            isReferralShare = false;
        }
        // apply writes asynchronously but updates the in-memory preferences at once, so a read
        // right after sees the new value.
        preferences.edit().putBoolean("is_referral_share", isReferralShare).apply();
    }

    /**
     * Runs on every resume, so header text and login-dependent labels follow whatever the
     * preferences hold at that moment.
     */
    @Override
    public void onResume() {

        // Logged-out users always see the placeholder name; a logged-in user with no stored name
        // keeps whatever text the view already had.
        if (preferences.getLong("id", -1) == -1) {
            userNameView.setText("User");
            userNameView.setVisibility(View.VISIBLE);
        } else {
            if (!preferences.getString("user_name", "").equalsIgnoreCase("")) {
                userNameView.setText(preferences.getString("user_name", ""));
                userNameView.setVisibility(View.VISIBLE);
            }
        }
        if (!preferences.getString("email", "").equalsIgnoreCase("")) {
            emailView.setText(preferences.getString("email", ""));
            // The email stays hidden here; handleUserProfile makes it visible only when the
            // profile response carries a non-null email.
            emailView.setVisibility(View.GONE);
        }
        // Set even when the stored email is empty, which clears any earlier text.
        emailView.setText(preferences.getString("email", ""));
        // The bottom row acts as login or logout depending on the stored id, and the edit icon is
        // offered only to a stored user.
        if (preferences.getLong("id", -1) == -1) {
            logoutTextView.setText(getResources().getString(R.string.login));
            logoutImageView.setImageResource(R.drawable.navigation_logout);
            editIconView.setVisibility(View.GONE);
        } else {
            logoutTextView.setText(getResources().getString(R.string.nav13));
            logoutImageView.setImageResource(R.drawable.logout);
            editIconView.setVisibility(View.VISIBLE);
        }

        // The offer status is queried only when "show_offer_homepage" is true; otherwise
        // freeSessionLayout keeps whatever visibility it already had.
        if (preferences.getBoolean("show_offer_homepage", false)) {
            fetchOfferStatus();
        }


        // A stored user triggers both network checks on every resume; a logged-out user only has
        // the promo row hidden.
        if (preferences.getLong("id", -1) != -1) {
            requestLogoutCheck();
            fetchUserProfile();
        } else {
            promotionalLayout.setVisibility(View.GONE);
        }
        super.onResume();
    }

    /**
     * Sends a GET with the user id, app id, time zone and business id, each URL-encoded. The
     * free-session row becomes visible only when both isPo and offerStatus are true. For example,
     * offerStatus true with isPo false hides the row.
     */
    private void fetchOfferStatus() {
        String url = null;
        try {
            url = AppConstants.OFFER_STATUS_URL +
                    "?userId=" +
                    URLEncoder.encode(preferences.getLong("id", -1) + "", "UTF-8") +
                    "&appId=" + URLEncoder.encode(AppConstants.APP_ID + "", "UTF-8") +
                    "&timezone=" + URLEncoder.encode(timeZone + "", "UTF-8") +
                    "&businessId=" + URLEncoder.encode(AppConstants.BUSINESS_ID + "", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset that every Java platform must support, so this branch is not
            // expected to run.
            e.printStackTrace();
        }
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, url.trim(), response -> {

            try {
                JSONObject mainObj = new JSONObject(response);
                // getString returns the text of a nested object as well as a plain string, so
                // re-parsing handles "data" sent either way.
                JSONObject dataObj = new JSONObject(mainObj.getString("data"));

                if (dataObj.has("offerStatus") && !dataObj.isNull("offerStatus")) {
                    offerStatus = dataObj.getBoolean("offerStatus");
                }
                if (dataObj.has("isPo") && !dataObj.isNull("isPo")) {
                    isPaidOrder = dataObj.getBoolean("isPo");
                }
                if (isPaidOrder && offerStatus) {
                    freeSessionLayout.setVisibility(View.VISIBLE);
                } else {
                    freeSessionLayout.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }, error -> ignoreError(error)) {

            @Override
            public Map getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString(AppConstants.AUTHTOKEN, ""));
                headers.put("id", preferences.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.LANGUGAE_CODE, ""));
                return headers;
            }
        };
        // A 60-second timeout, zero retries and a backoff multiplier of 1 give exactly one attempt
        // per request; the same policy is used by every request in this class.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1));
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * POSTs the stored user id with no body. A "success" status means the user should be logged
     * out: a toast is shown and Utilities.logoutUser runs. Any other status, a parse failure or a
     * network error leaves the session untouched.
     */
    private void requestLogoutCheck() {
        String url = AppConstants.LOGOUT_CHECK_URL + "?userId=" + preferences.getLong("id", -1);
        Utilities.ignoreConfigValueTwo("has gst", url);
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject mainObj = new JSONObject(response);
                    // Checked after parsing because the response can arrive after the fragment has
                    // detached, and getString and the toast need an attached activity.
                    if (getActivity() == null)
                        return;
                    if (mainObj.getString("status").equalsIgnoreCase("success")) {
                        Utilities.showShortToast(getActivity(), getString(R.string.logout_message));
                        Utilities.logoutUser(preferences, getActivity());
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
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString(AppConstants.AUTHTOKEN, ""));
                headers.put("id", preferences.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.LANGUGAE_CODE, ""));
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Looks up every menu view, attaches click handlers, and applies the preference-driven
     * visibility rules. It also reads timeZone and the user id, and starts the report-permission
     * request.
     */
    private void initViews() {
        // The stub is inflated before any other lookup so that views inside its layout can be
        // found by the findViewById calls below.
        fragmentViewStub = rootView.findViewById(R.id.view_stub_fragment);
        fragmentViewStub.inflate();
        fragmentViewStub.setVisibility(View.VISIBLE);
        try {
            // Any exception while reading ANDROID_ID leaves hardwareId as an empty string rather
            // than failing view setup.
            hardwareId = Settings.Secure.getString(getActivity().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            hardwareId = "";
        }
        promotionalLayout = rootView.findViewById(R.id.rl_promotional);
        LinearLayout socialMediaLayout = rootView.findViewById(R.id.ll_social);
        socialMediaLayout.setOnClickListener(this);
        referAndEarnLayout = rootView.findViewById(R.id.ll_refer_and_earn);
        homeLayout = rootView.findViewById(R.id.home_LL);
        membershipLayout = rootView.findViewById(R.id.memebershipRL);
        membershipLayout.setOnClickListener(this);
        if (preferences.getBoolean("is_show_membership", false)) {
            membershipLayout.setVisibility(View.GONE);
        } else {
            membershipLayout.setVisibility(View.GONE);
        }
        referAndEarnLayout.setOnClickListener(this);
        ImageView closeImageView = rootView.findViewById(R.id.imv_close);
        closeImageView.setOnClickListener(this);
        ImageView webImageView = rootView.findViewById(R.id.web);
        phoneNumberView = rootView.findViewById(R.id.phone_number);
        versionNameView = rootView.findViewById(R.id.version_name);
        ImageView iosImageView = rootView.findViewById(R.id.ios);
        ImageView facebookImageView = rootView.findViewById(R.id.facebook);
        ImageView twitterImageView = rootView.findViewById(R.id.twitter);
        ImageView instagramImageView = rootView.findViewById(R.id.instagram);
        ImageView linkdinImageView = rootView.findViewById(R.id.linkdin);
        ImageView pintrestImageView = rootView.findViewById(R.id.pintres);
        RelativeLayout detailsLayout = rootView.findViewById(R.id.rl_user_details);
        userImageView = rootView.findViewById(R.id.user_image);
        RelativeLayout chatLayout = rootView.findViewById(R.id.counsellors_ll);
        RelativeLayout followingRL = rootView.findViewById(R.id.followingRl);
        RelativeLayout signUpAsTeldetraRL = rootView.findViewById(R.id.signUpAsTeldetraRL);
        followingRL.setOnClickListener(this);
        if (preferences.getLong("id", -1) == -1)
            followingRL.setVisibility(View.GONE);
        else
            followingRL.setVisibility(View.GONE);
        // The counsellor row shows only when SHOW_COUNSELLORS is stored as true; an absent key
        // hides it.
        if (preferences.getBoolean(AppConstants.SHOW_COUNSELLORS, false))
            chatLayout.setVisibility(View.VISIBLE);
        else
            chatLayout.setVisibility(View.GONE);
        userNameView = rootView.findViewById(R.id.user_name);
        emailView = rootView.findViewById(R.id.email);
        editIconView = rootView.findViewById(R.id.editIcon);
        editIconView.setOnClickListener(this);
        appLogoView = rootView.findViewById(R.id.app_logo);
        detailsLayout.setOnClickListener(this);
        ImageView youtubeImageView = rootView.findViewById(R.id.youtube);
        uploadImageView = rootView.findViewById(R.id.uploadImg);
        uploadIconView = rootView.findViewById(R.id.upload_imv);
        RelativeLayout astrologersListingLayout = rootView.findViewById(R.id.astrologerls_RL);
        freeSessionLayout = rootView.findViewById(R.id.freeSessionLL);
        freeSessionLayout.setOnClickListener(this);
        uploadImageView.setOnClickListener(this);
        uploadIconView.setOnClickListener(this);
        signUpAsTeldetraRL.setOnClickListener(this);
        RelativeLayout orderAstroMallLayout = rootView.findViewById(R.id.order_astromall_LL);
        RelativeLayout epoojaLayout = rootView.findViewById(R.id.astromall_epooja_LL);
        epoojaLayout.setVisibility(View.GONE);
        ImageView settingImageView = rootView.findViewById(R.id.setting_img);
        TextView settingTextView = rootView.findViewById(R.id.settingtext);
        reportLayout = rootView.findViewById(R.id.report_ll);
        blogLayout = rootView.findViewById(R.id.blog_ll);
        // An absent key shows the report row. The row's visibility is decided here only;
        // fetchReportAllowed below writes its result to preferences without touching the row.
        if (preferences.getBoolean(AppConstants.IS_SHOW_REPORT, true)) {
            reportLayout.setVisibility(View.VISIBLE);
        } else {
            reportLayout.setVisibility(View.GONE);
        }
        reportLayout.setOnClickListener(this);
        blogLayout.setOnClickListener(this);
        orderAstroMallLayout.setOnClickListener(this);
        iosImageView.setOnClickListener(this);
        webImageView.setOnClickListener(this);
        facebookImageView.setOnClickListener(this);
        twitterImageView.setOnClickListener(this);
        instagramImageView.setOnClickListener(this);
        linkdinImageView.setOnClickListener(this);
        pintrestImageView.setOnClickListener(this);
        youtubeImageView.setOnClickListener(this);
        // These rows, and the promo, counsellor and astrologer rows further down, go to their own
        // handler methods instead of the onClick switch.
        epoojaLayout.setOnClickListener(view -> openEpoojaList(view));
        RelativeLayout orderHistoryLayout = rootView.findViewById(R.id.order_history_LL);
        RelativeLayout freeForYouLayout = rootView.findViewById(R.id.free_for_you);


        if (preferences.getBoolean("show_bottom_nav", true)) {
            freeForYouLayout.setVisibility(View.GONE);
        } else {
            freeForYouLayout.setVisibility(View.GONE);
        }
        freeForYouLayout.setOnClickListener(this);
        RelativeLayout supportLayout = rootView.findViewById(R.id.support_LL);
        RelativeLayout settingLayout = rootView.findViewById(R.id.setting_ll);
        hearAboutUsLayout = rootView.findViewById(R.id.rl_hear_about_us);
        RelativeLayout referLayout = rootView.findViewById(R.id.refer_ll);
        referLayout.setVisibility(View.GONE);
        walletAmountView = rootView.findViewById(R.id.wallet_amount);
        walletAmountView.setVisibility(View.GONE);
        logoutTextView = rootView.findViewById(R.id.tv_logout);
        referLayout.setOnClickListener(this);
        // Must be read before updateReferralVisibility, fetchOfferStatus and applyPromoCode, all
        // of which use timeZone.
        timeZone = preferences.getString("user_time_zone", "");
        // Read once when the views are built. The requests read the stored id again at call time.
        userId = preferences.getLong("id", -1);

        orderHistoryLayout.setOnClickListener(this);
        supportLayout.setOnClickListener(this);
        RelativeLayout walletLayout = rootView.findViewById(R.id.newwallet_LL);
        walletLayout.setOnClickListener(this);
        logoutImageView = rootView.findViewById(R.id.logout_img);
        RelativeLayout logoutLayout = rootView.findViewById(R.id.logout_ll);
        logoutLayout.setOnClickListener(this);
        // For logged-out users the settings row is relabelled as login, and the onClick settings
        // branch redirects to login to match.
        if (preferences.getLong("id", -1) == -1) {
            settingTextView.setText(R.string.login);
            settingImageView.setImageResource(R.drawable.navigation_logout);
            hearAboutUsLayout.setVisibility(View.GONE);
            referAndEarnLayout.setVisibility(View.GONE);
        } else {
            settingTextView.setText(R.string.settings_heading);
            settingImageView.setImageResource(R.drawable.navigation_settings);
            if (preferences.getBoolean("where_did_you_hear_about_us", false)) {
                hearAboutUsLayout.setVisibility(View.GONE);
            } else {
                hearAboutUsLayout.setVisibility(View.GONE);
            }
        }
        try {
            // Reads this app's own versionName; if the package lookup fails, the exception is only
            // printed and the version text is left unset.
            String verName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            versionNameView.setText(getString(R.string.version) + " " + verName);
        } catch (PackageManager.NameNotFoundException e) {
            // handle exception
            e.printStackTrace();
        }

        settingLayout.setOnClickListener(this);
        homeLayout.setOnClickListener(this);
        hearAboutUsLayout.setOnClickListener(this);
        // Rows that take method references here are handled outside onClick, so adding them to the
        // switch would have no effect.
        promotionalLayout.setOnClickListener(view -> onPromoClick(view));
        chatLayout.setOnClickListener(view -> openCounsellorList(view));
        astrologersListingLayout.setOnClickListener(view -> openTeldetraList(view));
        // The report permission is requested every time the views are built, for the stored id or
        // -1 when logged out.
        fetchReportAllowed();

    }

    /**
     * On a "success" status, stores the boolean "data" field under "is_show_report". A non-success
     * status, a parse error or a network error leaves the stored value as it was.
     */
    private void fetchReportAllowed() {
        String url = AppConstants.REPORT_ALLOWED_URL +
                "?userId=" + preferences.getLong("id", -1);
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                new StringBuilder().append("reportAllowed").append(response);

                new StringBuilder().append("reportAllowed").append(response);
                try {
                    JSONObject mainObj = new JSONObject(response);
                    if (mainObj.getString("status").equalsIgnoreCase("success")) {
                        // getBoolean accepts a JSON boolean or the strings "true" and "false" in
                        // any case; any other value throws and is caught below.
                        boolean reportAllowed = mainObj.getBoolean("data");
                        preferences.edit().putBoolean("is_show_report", reportAllowed).apply();
                    }
                } catch (
                        JSONException e) {
                    e.printStackTrace();
                }

            }
        }, error -> ignoreReportError(error)) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString(AppConstants.AUTHTOKEN, ""));
                headers.put("id", preferences.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.LANGUGAE_CODE, ""));
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Positive-button handler for the alert shown when a promo code is rejected; it only closes
     * that alert.
     */
    private static void dismissAlert(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Several branches first check whether the host is already the target activity. If it is, they
     * only close the drawer and break before logging events or starting an intent, so the current
     * screen is not opened again.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A logged-out tap redirects to login; a logged-in tap only records the click through
            // three analytics calls.
            case R.id.memebershipRL:

                if (getActivity() == null)
                    return;

                if (preferences.getLong("id", -1) == -1) {
                    Utilities.redirectToLogin(getContext());

                    return;
                }

                Utilities.trackCleverTapSourceOnly(cleverTapApi, "side_menu", "Membership_click");
                Utilities.logFirebaseSource(firebaseAnalytics, "side_menu", "Membership_click");
                Utilities.trackEvent("side_menu", "1iguks");

                break;
            case R.id.order_history_LL:
                if (getActivity() == null)
                    return;

                if (preferences.getLong("id", -1) == -1) {
                    Utilities.redirectToLogin(getContext());
                } else {
                    if (!AppPrefs.Companion.isShowNewOrderHistory()) {
                        // Already on order history, so only the drawer closes; the break leaves
                        // the switch before the events and intent below.
                        if (getActivity() instanceof OrderHistoryTransactionActvity) {
                            if (drawerLayout != null)
                                drawerLayout.closeDrawers();
                            break;
                        }
                        Utilities.trackCleverTapSourceOnly(cleverTapApi, "Order history", "Burger_menu_click");
                        Utilities.logFirebaseSource(firebaseAnalytics, "Order history", "Burger_menu_click");
                        Intent intent = new Intent(getActivity(), OrderHistoryTransactionActvity.class);
                        // The same activity is opened from the wallet row with "iden" set to
                        // "wallet" instead of "main".
                        intent.putExtra("navigation", "navigation");
                        intent.putExtra("iden", "main");
                        startActivity(intent);
                        // finishAffinity closes this activity and those below it in the task with
                        // the same affinity, so order history becomes the bottom screen and back
                        // does not return here.
                        requireActivity().finishAffinity();
                    } else {
                        if (getActivity() instanceof OrderHistoryTransactionActvity) {
                            if (drawerLayout != null)
                                drawerLayout.closeDrawers();
                            break;
                        }
                        Utilities.trackCleverTapSourceOnly(cleverTapApi, "Order history", "Burger_menu_click");
                        Utilities.logFirebaseSource(firebaseAnalytics, "Order history", "Burger_menu_click");
                        Intent intent = new Intent(getActivity(), OrderHistoryTransactionActvity.class);
                        intent.putExtra("navigation", "navigation");
                        intent.putExtra("iden", "main");
                        startActivity(intent);
                        requireActivity().finishAffinity();
                    }
                }
                break;
            case R.id.order_astromall_LL:
                if (getActivity() == null)
                    return;

                // Unlike order history, the host is not finished, so back returns to the screen
                // the drawer was opened from.
                if (getActivity() instanceof ProductCategoriesActvity) {
                    if (drawerLayout != null)
                        drawerLayout.closeDrawers();
                    break;
                }
                Utilities.trackCleverTapSourceOnly(cleverTapApi, "Astromall", "Burger_menu_click");
                Utilities.logFirebaseSource(firebaseAnalytics, "Astromall", "Burger_menu_click");
                Intent intentAstromall = new Intent(getActivity(), ProductCategoriesActvity.class);
                startActivity(intentAstromall);
                break;

            case R.id.freeSessionLL:
                // Records a "Special Offer click" event with a "from" property before the common
                // side-menu event pair, then opens the astrologer list.
                Utilities.logFirebaseFrom(firebaseAnalytics, getActivity(), "Navigation_Screen", "Special Offer click");
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("from", "Navigation_Screen");
                cleverTapApi.pushEvent("Special Offer click", hashMap);
                Utilities.trackCleverTapSourceOnly(cleverTapApi, "Free Session", "Burger_menu_click");
                Utilities.logFirebaseSource(firebaseAnalytics, "Free Session", "Burger_menu_click");
                Intent intentFreeSession = new Intent(getActivity(), ChatAstrologerlistActivity.class);
                startActivity(intentFreeSession);
                break;

            case R.id.support_LL:
                if (getActivity() == null)
                    return;


                if (getActivity() instanceof ChatTicketListActivity) {
                    if (drawerLayout != null)
                        drawerLayout.closeDrawers();
                    break;
                }

                // A non-empty "show_support_screen" value takes precedence over the login check,
                // so the support dialog shows even for logged-out users.
                if (!preferences.getString("show_support_screen", "").equalsIgnoreCase("")) {
                    Utilities.showSupportDialog(getActivity());
                } else {
                    if (preferences.getLong("id", -1) == -1) {
                        Utilities.redirectToLogin(getContext());
                    } else {
                        Utilities.trackCleverTapSourceOnly(cleverTapApi, "Customer Support Chat", "Burger_menu_click");
                        Utilities.logFirebaseSource(firebaseAnalytics, "Customer Support Chat", "Burger_menu_click");
                        Intent intentCustomerSupport = new Intent(getActivity(), ChatTicketListActivity.class);
                        startActivity(intentCustomerSupport);
                        // Support chat becomes the bottom screen of the task, as with order
                        // history.
                        getActivity().finishAffinity();
                    }
                }
                break;

            // The header, edit icon and both upload views fall through to one branch that opens
            // the profile editor or redirects to login.
            case R.id.rl_user_details:

            case R.id.editIcon:
            case R.id.upload_imv:
            case R.id.uploadImg:
                if (preferences.getLong("id", -1) == -1) {
                    Utilities.redirectToLogin(getContext());
                } else {
                    Intent editIntent = new Intent(getActivity(), UserProfileActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing profile activity in this task
                    // forward and clears the activities above it, instead of stacking a second
                    // copy.
                    editIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(editIntent);
                    Utilities.trackCleverTapProfileType(cleverTapApi, "Profile_feature_clicked", "edit_profile");
                }
                break;

            case R.id.newwallet_LL:
                if (getActivity() == null)
                    return;

                if (preferences.getLong("id", -1) == -1) {
                    Utilities.redirectToLogin(getContext());
                } else {
                    if (getActivity() instanceof OrderHistoryTransactionActvity) {
                        if (drawerLayout != null)
                            drawerLayout.closeDrawers();
                        break;
                    }
                    Utilities.trackCleverTapSourceOnly(cleverTapApi, "Wallet Transactions", "Burger_menu_click");
                    Utilities.logFirebaseSource(firebaseAnalytics, "Wallet Transactions", "Burger_menu_click");
                    Intent intentt = new Intent(getActivity(), OrderHistoryTransactionActvity.class);
                    intentt.putExtra("navigation", "navigation");
                    intentt.putExtra("iden", "wallet");
                    startActivity(intentt);
                    // Only the current activity is finished here, unlike the order-history branch,
                    // which uses finishAffinity.
                    requireActivity().finish();
                }
                break;
            case R.id.signUpAsTeldetraRL:
                // Opens an external store listing through ACTION_VIEW, so the system picks the app
                // that handles the link.
                cleverTapApi.pushEvent("Sign_up_teldetra");
                Intent signUpTeldetraIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.hiring.app"));
                startActivity(signUpTeldetraIntent);
                break;

            case R.id.logout_ll:
                if (preferences.getLong("id", -1) == -1) {
                    Utilities.redirectToLogin(getContext());
                } else {
                    Utilities.trackCleverTapSourceOnly(cleverTapApi, "Logout", "Burger_menu_click");
                    Utilities.logFirebaseSource(firebaseAnalytics, "Logout", "Burger_menu_click");
                    // The confirmation cannot be dismissed by back or an outside tap; the user
                    // must choose yes or no.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
                    alertDialogBuilder.setTitle(getResources().getString(R.string.do_you_want_to_logout));
                    alertDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.yes), (dialog, id) -> performLogout(dialog, id))
                            .setNegativeButton(getResources().getString(R.string.no), (dialog, id) -> cancelLogoutDialog(dialog, id));
                    AlertDialog alertDialog1 = alertDialogBuilder.create();
                    alertDialog1.show();
                }
                break;
            case R.id.ios:
                Utilities.trackCleverTapSourceOnly(cleverTapApi, "IOS", "Burger_menu_click");
                Utilities.logFirebaseSource(firebaseAnalytics, "IOS", "Burger_menu_click");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://itunes.apple.com/in/app/example-app/id0000000000?mt=8"));
                startActivity(intent);
                break;
            case R.id.web:
                Utilities.trackCleverTapSourceOnly(cleverTapApi, "Web", "Burger_menu_click");
                Utilities.logFirebaseSource(firebaseAnalytics, "Web", "Burger_menu_click");
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.WEBSITE_LINK));
                startActivity(browserIntent);
                break;
            case R.id.blog_ll:
                Utilities.trackCleverTapSourceOnly(cleverTapApi, "Blog", "Burger_menu_click");
                Utilities.logFirebaseSource(firebaseAnalytics, "Blog", "Burger_menu_click");
                // The blog address is the web base URL with a fixed path appended, so webBaseUrl
                // is expected to end with a slash.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.webBaseUrl + "astrology-blog/")));
                break;
            case R.id.setting_ll:
                if (preferences.getLong("id", -1) == -1) {
                    Utilities.redirectToLogin(getContext());
                } else {
                    Utilities.trackCleverTapSourceOnly(cleverTapApi, "Settings", "Burger_menu_click");
                    Utilities.logFirebaseSource(firebaseAnalytics, "Settings", "Burger_menu_click");
                    Intent settingIntent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(settingIntent);
                }
                break;
            case R.id.imv_close:
                drawerLayout.closeDrawers();
                break;
        }
    }

    /**
     * Runs on the "yes" choice, in order: close the dialog, log out of AccountKit, clear the
     * preferences through DateUtils2, reset the gender-fetched flag, start the splash screen in a
     * fresh task, finish the host, and terminate the process with System.exit(0).
     */
    private void performLogout(DialogInterface dialog, int id) {
        dialog.cancel();
        AccountKit.logOut();
        DateUtils2.INSTANCE.clearPreferences(preferences, AppConstants.timeStamp1);
        ProductType.setGenderFetched(false);
        Intent intent = new Intent(getActivity(), SplashActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK works only together with FLAG_ACTIVITY_NEW_TASK, set next;
        // together they empty the existing task, so back cannot return to the menu screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
        System.exit(0);
    }

    private static void cancelLogoutDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * The code is trimmed before both the check and the request. For example, "  " shows the
     * invalid-code toast, while " AB12 " is sent as "AB12". The dialog stays open until
     * applyPromoCode succeeds.
     */
    private void onPromoSubmit(EditText promoCodeEditText, Dialog dialog, View v) {
        if (promoCodeEditText.getText().toString().trim().isEmpty()) {
            Utilities.showShortToast(getActivity(), getResources().getString(R.string.please_enter_a_valid_promo_code));
        } else {
            applyPromoCode(dialog, promoCodeEditText.getText().toString().trim());
        }
    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Shows the promo-code entry dialog centred and full-width. Back or an outside tap closes it,
     * and submit passes the entered code to onPromoSubmit.
     */
    public void showPromoDialog() {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.permotional_code);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // ANDing with the complement clears only the blur-behind bit and leaves the other window
        // flags as they were.
        wlp.flags &= (~WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        window.setAttributes(wlp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Applied after setContentView so the dialog window stretches to the screen width while
        // its height wraps the content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView submitButton = dialog.findViewById(R.id.submit_btn);
        TextView cancelButton = dialog.findViewById(R.id.cancel_btn);
        EditText promoCodeEditText = dialog.findViewById(R.id.consult_code_et);
        submitButton.setOnClickListener(v -> onPromoSubmit(promoCodeEditText, dialog, v));
        cancelButton.setOnClickListener(v -> dismissDialog(dialog, v));
        dialog.show();
    }

    /**
     * Shows a loader and asks the server about free-offer eligibility for the stored user; the
     * response and error handlers both dismiss the loader.
     */
    private void fetchFreeOfferEligibility() {
        if (getActivity() == null)
            return;
        LoaderDialogHelper.showLoader(getActivity(), getResources().getString(R.string.please_wait));
        String url = AppConstants.FREE_OFFER_URL +
                "?userId=" +
                preferences.getLong("id", -1)
                + "&appId=1";

        Utilities.ignoreConfigValueTwo("url", url);

        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, url, response -> handleFreeOfferResponse(response), error -> handleFreeOfferError(error)
        ) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString(AppConstants.AUTHTOKEN, ""));
                headers.put("id", preferences.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.LANGUGAE_CODE, ""));
                return headers;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private static void handleFreeOfferError(VolleyError error) {
        LoaderDialogHelper.dismissLoader();

    }

    /**
     * On success, a toast appears only when "hasPaidOrderInWaitlist" is present, non-null and
     * true; otherwise nothing is shown. On a non-success status, the server's "reason" text is
     * shown instead.
     */
    private void handleFreeOfferResponse(String response) {
        LoaderDialogHelper.dismissLoader();
        try {
            JSONObject mainObj = new JSONObject(response);
            if (mainObj.getString("status").equalsIgnoreCase("success")) {

                JSONObject dataObj = new JSONObject(mainObj.getString("data"));
                if (dataObj.has("hasPaidOrderInWaitlist") && !dataObj.isNull("hasPaidOrderInWaitlist") && dataObj.getBoolean("hasPaidOrderInWaitlist")) {
                    Utilities.showShortToast(getActivity(), getString(R.string.it_seems_you_have_an_active_session_with_another_teldetra_please_finish_it_to_avail_the_free_offer));
                }

            } else {
                // A missing "reason" key throws a JSONException, which lands in the catch below,
                // so no toast appears.
                Utilities.showShortToast(getActivity(), mainObj.getString("reason"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            LoaderDialogHelper.dismissLoader();
        }
    }

    /**
     * Sends the code as a POST with all parameters in the query string, URL-encoded, including the
     * time zone and hardware id captured in initViews. The loader shown here is dismissed by
     * either handler.
     */
    public void applyPromoCode(Dialog dialog, String promoCode) {
        LoaderDialogHelper.showLoader(getActivity(), getResources().getString(R.string.please_wait));
        String url = null;
        try {
            url = AppConstants.APPLY_PROMO_CODE_URL +
                    "?userId=" +
                    URLEncoder.encode(preferences.getLong("id", -1) + "", "UTF-8") +
                    "&code=" +
                    URLEncoder.encode(promoCode + "", "UTF-8") +
                    "&businessId=" +
                    URLEncoder.encode(AppConstants.BUSINESS_ID + "", "UTF-8") +
                    "&timezone=" +
                    URLEncoder.encode(timeZone, "UTF-8") +
                    "&hardwareId=" +
                    URLEncoder.encode(hardwareId, "UTF-8") +
                    "&appId=" +
                    URLEncoder.encode(AppConstants.APP_ID + "", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Utilities.ignoreConfigValueTwo("coupon url", url);

        // The promo dialog is handed to the response handler, so it closes only after the server
        // accepts the code.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, response -> handlePromoResponse(dialog, response), error -> handlePromoError(error)) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString(AppConstants.AUTHTOKEN, ""));
                headers.put("id", preferences.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.LANGUGAE_CODE, ""));
                return headers;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Accepted code: close the entry dialog, hide the promo row, store "is_show_po_apply_popup" as
     * true, and show the free-session popup. Rejected code: show the server's reason in an alert
     * and leave the entry dialog open for another try.
     */
    private void handlePromoResponse(Dialog dialog, String response) {
        LoaderDialogHelper.dismissLoader();
        try {
            JSONObject mainObj = new JSONObject(response);
            if (mainObj.getString("status").equalsIgnoreCase("success")) {
                dialog.dismiss();
                promotionalLayout.setVisibility(View.GONE);
                preferences.edit().putBoolean("is_show_po_apply_popup", true).apply();
                showFreeSessionPopup();
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
                alertDialogBuilder.setMessage(mainObj.getString("reason"));
                alertDialogBuilder
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.ok), (dialogs, id) -> dismissAlert(dialogs, id));

                AlertDialog alertDialog1 = alertDialogBuilder.create();
                alertDialog1.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LoaderDialogHelper.dismissLoader();
        }
    }

    /**
     * The popup cannot be dismissed by back or an outside tap, so it closes only through its two
     * buttons. The transparent window background lets the layout's own shape show at the edges.
     */
    public void showFreeSessionPopup() {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.free_session_popup_home);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= (~WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        window.setAttributes(wlp);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView okButton = dialog.findViewById(R.id.ok_btn);
        TextView cancelButton = dialog.findViewById(R.id.ok_cancel);

        okButton.setOnClickListener(v -> onFreePopupOk(dialog, v));
        cancelButton.setOnClickListener(v -> onFreePopupCancel(dialog, v));
        dialog.show();
    }

    /**
     * Both buttons store "is_show_free_popup" as true, so the flag records that the popup was
     * answered either way; only OK goes on to the eligibility check.
     */
    private void onFreePopupOk(Dialog dialog, View v) {
        dialog.dismiss();
        preferences.edit().putBoolean("is_show_free_popup", true).apply();
        fetchFreeOfferEligibility();
    }

    private void onFreePopupCancel(Dialog dialog, View v) {
        preferences.edit().putBoolean("is_show_free_popup", true).apply();
        dialog.dismiss();
    }

    /**
     * Closes the loader and shows the Volley error message; the promo dialog stays open.
     */
    private void handlePromoError(VolleyError error) {
        LoaderDialogHelper.dismissLoader();
        Utilities.showVolleyError(getActivity(), error);
    }

    /**
     * The promo dialog is offered only to a stored user; others are sent to login.
     */
    private void onPromoClick(View view) {
        if (preferences.getLong("id", -1) == -1) {
            Utilities.redirectToLogin(getContext());
        } else {
            showPromoDialog();
        }
    }


    /**
     * Opens the same list activity as openTeldetraList but adds the chat consultant type.
     * Returns when there is no context.
     */
    private void openCounsellorList(View view) {

        if (getContext() == null)
            return;

        if (getActivity() instanceof ChatAstrologerlistActivity) {
            if (drawerLayout != null)
                drawerLayout.closeDrawers();
            return;
        }

        Utilities.logFacebookPurchaseEvent(getContext(), "Click_counsellor");
        Utilities.logFirebaseSimpleEvent(firebaseAnalytics, getContext(), "Click_counsellor");
        Utilities.trackAdjustEvent(getContext(), "qr1zbh");
        Utilities.sendCleverTapEvent(getContext(), cleverTapApi, "Click_counsellor");
        // These two extra events are sent only from the counsellor row; openTeldetraList does not
        // push them.
        cleverTapApi.pushEvent("Connect_with_counsellor");
        cleverTapApi.pushEvent("Chat_counsellor_viewed");
        Intent counsellorIntent = new Intent(getContext(), ChatAstrologerlistActivity.class);
        counsellorIntent.putExtra("consultantType", AppConstants.CONSULTANT_TYPE_CHAT);
        startActivity(counsellorIntent);
    }

    /**
     * Opens the teldetra list without the consultantType extra. Returns when no activity is
     * attached.
     */
    private void openTeldetraList(View view) {

        if (getActivity() == null)
            return;

        // When the list screen is already the host, the drawer just closes. Both the counsellor
        // and teldetra rows stop here on that screen, whichever consultant type it was opened
        // with.
        if (getActivity() instanceof ChatAstrologerlistActivity) {
            if (drawerLayout != null)
                drawerLayout.closeDrawers();
            return;
        }

        Utilities.logFacebookPurchaseEvent(getContext(), "Click_teldetra");
        Utilities.logFirebaseSimpleEvent(firebaseAnalytics, getContext(), "Click_teldetra");
        Utilities.trackAdjustEvent(getContext(), "k4f84b");
        Utilities.sendCleverTapEvent(getContext(), cleverTapApi, "Click_teldetra");
        Intent intent = new Intent(getContext(), ChatAstrologerlistActivity.class);
        startActivity(intent);
    }

    /**
     * The analytics events are recorded before the same-screen check, so they fire even when the
     * tap only closes the drawer. "show_epooja_new_design" chooses between the two e-pooja list
     * activities.
     */
    private void openEpoojaList(View view) {

        Utilities.trackCleverTapSourceOnly(cleverTapApi, "e_pooja", "Burger_menu_click");
        Utilities.logFirebaseSource(firebaseAnalytics, "e_pooja", "Burger_menu_click");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("source", "Hamburger_menu");
        cleverTapApi.pushEvent("Book_a_pooja_page_view", hashMap);

        if (preferences.getBoolean("show_epooja_new_design", false)) {
            if (getActivity() instanceof EpoojaProductList2) {
                if (drawerLayout != null)
                    drawerLayout.closeDrawers();
                return;
            }

            Intent epoojaIntent = new Intent(getActivity(), EpoojaProductList2.class);
            // FLAG_ACTIVITY_SINGLE_TOP reuses the list activity when it is already at the top of
            // the task, instead of creating a new instance.
            epoojaIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(epoojaIntent);
        } else {
            if (getActivity() instanceof EpoojaProductList) {
                if (drawerLayout != null)
                    drawerLayout.closeDrawers();
                return;
            }

            Intent epoojaIntent = new Intent(getActivity(), EpoojaProductList.class);
            epoojaIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(epoojaIntent);
        }
    }

    private static void ignoreError(VolleyError error) {
    }

    /**
     * Uses the id stored at call time, not the userId snapshot taken in initViews.
     */
    private void fetchUserProfile() {
        String url = null;
        try {
            url = AppConstants.USER_PROFILE_URL +
                    "?userId=" +
                    URLEncoder.encode(preferences.getLong("id", -1) + "", "UTF-8") +
                    "&appId=" + URLEncoder.encode(AppConstants.APP_ID + "", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Utilities.ignoreConfigValueTwo("url", url);

        // The parsed profile goes to handleUserProfile; network errors are ignored, so the header
        // keeps its previous content.
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, url.trim(), response -> handleUserProfile(response), error -> ignoreProfileError(error)) {

            @Override
            public Map getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString(AppConstants.AUTHTOKEN, ""));
                headers.put("id", preferences.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.LANGUGAE_CODE, ""));
                return headers;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private static void ignoreNameError(VolleyError error) {
    }

    /**
     * Fetched only while "show_name" is absent; handleNameVisible stores the result so later view
     * creations skip this request.
     */
    private void fetchNameVisibility() {
        String url = null;
        try {
            url = AppConstants.NAME_VISIBILITY_URL +
                    "?userId=" +
                    URLEncoder.encode(preferences.getLong("id", -1) + "", "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        Utilities.ignoreConfigValueTwo("url", url);

        // requireNonNull fails fast with a NullPointerException if building the URL threw in the
        // block above.
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, Objects.requireNonNull(url).trim(),
                response -> handleNameVisible(response)
                , error -> ignoreNameError(error)
        ) {

            @Override
            public Map getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString(AppConstants.AUTHTOKEN, ""));
                headers.put("id", preferences.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.LANGUGAE_CODE, ""));
                return headers;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Unlike the other handlers, this one reads "data" with getJSONObject, so it must be a nested
     * object. A missing key or any other exception is swallowed and "show_name" stays unset, so
     * the next onCreateView asks again.
     */
    private void handleNameVisible(String response) {
        try {
            JSONObject mainObj = new JSONObject(response);
            if (mainObj.getString("status").equalsIgnoreCase("success")) {
                JSONObject dataObj = mainObj.getJSONObject("data");
                nameVisible = dataObj.getBoolean("name-visible");
                preferences.edit().putBoolean("show_name", nameVisible).apply();
            }
        } catch (Exception e) {
        }
    }

    private static void ignoreProfileError(VolleyError error) {
    }

    /**
     * Stores the mobile number and country code, shows or hides the email, and picks the header
     * picture: an empty profilePic or a missing one shows the app logo, and a non-empty one is
     * loaded into userImageView. Both upload views are hidden whenever profilePic is present.
     */
    private void handleUserProfile(String response) {
        try {
            JSONObject mainObj = new JSONObject(response);
            if (mainObj.getString("status").equalsIgnoreCase("success")) {
                if (mainObj.has("data") && !mainObj.isNull("data")) {
                    JSONObject dataObj = new JSONObject(mainObj.getString("data"));
                    if (dataObj.has("mobile") && !dataObj.isNull("mobile")) {
                        preferences.edit().putString("VERIFIED_MOBILE_SIDE_MENU", dataObj.getString("mobile")).apply();
                    }
                    if (dataObj.has("email") && !dataObj.isNull("email")) {
                        emailView.setVisibility(View.VISIBLE);
                        emailView.setText(dataObj.getString("email"));
                    } else {
                        emailView.setVisibility(View.GONE);
                    }
                    if (dataObj.has("countryCode") && !dataObj.isNull("countryCode")) {
                        preferences.edit().putString("VERIFIED_MOBILE_COUNTRYCODE_SIDE_MENU", dataObj.getString("countryCode")).apply();
                    }

                    if (dataObj.has("profilePic") && !dataObj.isNull("profilePic")) {
                        if (dataObj.getString("profilePic").equalsIgnoreCase("")) {
                            appLogoView.setVisibility(View.VISIBLE);
                            userImageView.setVisibility(View.GONE);
                            uploadIconView.setVisibility(View.GONE);
                            uploadImageView.setVisibility(View.GONE);
                        } else {
                            // Glide.with needs a live activity, so a response that arrives after
                            // detaching falls back to the app logo.
                            if (getActivity() != null) {
                                appLogoView.setVisibility(View.GONE);
                                userImageView.setVisibility(View.VISIBLE);
                                uploadIconView.setVisibility(View.GONE);
                                uploadImageView.setVisibility(View.GONE);

                                Glide.with(getActivity()).load(dataObj.getString("profilePic")).centerCrop()
                                        .placeholder(R.drawable.user_icon)
                                        .into(userImageView);
                            } else {
                                userImageView.setVisibility(View.GONE);
                                appLogoView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        userImageView.setVisibility(View.GONE);
                        appLogoView.setVisibility(View.VISIBLE);
                    }
                    // Built from the stored values, so a number saved by an earlier response still
                    // shows when this one omits it. For example, country code "44" and mobile
                    // "7000000000" display as "44-7000000000"; with no stored code the text starts
                    // with "-".
                    if (!preferences.getString("VERIFIED_MOBILE_SIDE_MENU", "").equalsIgnoreCase("")) {
                        phoneNumberView.setText(preferences.getString("VERIFIED_MOBILE_COUNTRYCODE_SIDE_MENU", "") + "-" + preferences.getString("VERIFIED_MOBILE_SIDE_MENU", ""));
                        phoneNumberView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the gender under "user_gender", using "female" when the field is absent or null. The
     * fetched flag is set only after a parse succeeds; a network error leaves it false, so the
     * next onCreateView requests the gender again.
     */
    private void fetchUserGender() {

        String url = AppConstants.USER_DETAILS_URL + "?userId=" + preferences.getLong("id", -1);
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, url.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject mainObj = new JSONObject(response);
                            // Re-parsing the getString result handles "data" whether it arrives as
                            // a nested object or as an encoded JSON string.
                            JSONObject dataObj = new JSONObject(mainObj.getString("data"));
                            if (dataObj.has("gender") && !dataObj.isNull("gender"))
                                gender = dataObj.getString("gender");
                            else
                                gender = "female";
                            preferences.edit().putString("user_gender", gender).apply();
                            ProductType.setGenderFetched(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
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
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", preferences.getString(AppConstants.AUTHTOKEN, ""));
                headers.put("id", preferences.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.LANGUGAE_CODE, ""));
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private static void ignoreReportError(VolleyError error) {
    }

}
