package com.calritro.chatModule;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.binding.SoPoBottomSheetBinding;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.activities.ButtomBaseActvity;
import com.calritro.activities.intake.IntakePoActivity;
import com.calritro.adapters.LanguageChangeAdapter;
import com.calritro.adapters.LeaveWaitListTeldetraAdapter;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.controller.AgoraWaitlistClick;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.LowBalanceClick;
import com.calritro.controller.WaitlistClick;
import com.calritro.fragments.TeldetraHomeListFragmentForCompose;
import com.calritro.models.AppPrefs;
import com.calritro.models.Consultant;
import com.calritro.models.soOfferList.OfferSoData;
import com.calritro.utils.AnalyticsLogger;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Teldetra list screen for chat. It builds chat-session and config requests, shows the offer
 * banner sheet and the cancel pop-up, and serves as the callback target for many adapters and
 * fragments.
 */
public class ChatAstrologerlistActivity extends ButtomBaseActvity
        implements View.OnClickListener, ChatTeldetraListAdapter.MyInterface, AdapterView.OnItemSelectedListener, WaitlistClick, LowBalanceClick, AgoraWaitlistClick, VideoAddMoneyAdapter.AddMoneyItemClick, ChatTeldetraListAdapter.OnChatButtonListener, ButtomBaseActvity.BottomClickListener, LanguageChangeAdapter.onLanguageInterface, ChatTeldetraListAdapter.OnLoyalmemebrshipListener, PaidSoChatKundliAdapter.OnCardClickListner, TeldetraHomeListFragmentForCompose.ChatSetUpFragment {
    public static int consultantType = 0;
    public static int chatMode = AppConstants.defaultChatMode;
    /**
     * Static, so one list is shared by every instance of this screen and outlives any single one.
     * The list is raw-typed, so nothing enforces that it holds only Long values.
     */
    public static ArrayList pendingChatList = new ArrayList<Long>();
    private Dialog cancelDialog;
    private RelativeLayout categoryLayout;
    private TextView headerText;
    private LinearLayout filterToolbar;
    private LeaveWaitListTeldetraAdapter leaveWaitListAdapter;
    private TextView nameText;
    private TextView descText;
    private ImageView closeImage;
    private TextView balanceText;
    private ImageView avatarImage;
    private TextView connectText;
    private TextView claimFreeChatText;
    private View dividerView;
    private LinearLayout waitlistContainer;
    private Toolbar toolbarLayout;
    public BottomSheetDialog bottomSheet;
    private SwipeRefreshLayout swipeRefresh;
    private String cityFilter;
    private RelativeLayout bannerLayout;
    private LinearLayout bottomBarLayout;
    Runnable pendingRunnable;
    private View headerView;
    BottomSheetDialog bannerBottomSheet;
    private RecyclerView teldetraRecyclerView;
    private RelativeLayout emptyStateLayout;
    private int pendingCount;
    private int pendingPosition;
    private CardView cardView;
    ImageView chatIcon;
    private SharedPreferences prefs;
    private ApiEndPointInterface apiEndPoints;
    private final List teldetraList;
    private final List categoryList;
    Handler handler;
    int retryDelay;
    private int currentPage;
    private String timezone;
    private long userId;
    private boolean isOnline;
    private boolean callsAllowed;
    private boolean hasCallSupport;
    private String appVersion;
    private long lastRequestTime;
    private String teldetraName;
    private String categoryName;
    private long pendingTeldetraId;
    private boolean filterAvailable;
    private boolean filterVerified;
    private boolean hasOffers;
    private long fixedSessionId;
    private final BroadcastReceiver callEndReceiver;
    private long lastClickTime;
    private int maxWaitlistSize;
    boolean isPoOn;

    /**
     * Static package-level accessors and setters like this one let outside code read and write
     * private fields without widening their visibility.
     */
    static CardView getCardView(ChatAstrologerlistActivity activity) {
        return activity.cardView;
    }

    static void setPendingPosition(ChatAstrologerlistActivity activity, int pendingPosition) {
        activity.pendingPosition = pendingPosition;
    }

    /**
     * Even if dismiss throws (for example, when the window is already gone), the exception is
     * printed and the session request still goes out.
     */
    private void dismissAndCheckout(Dialog dialog, Consultant consultant, View view) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestSession(consultant);
    }

    /**
     * The loader is dismissed before parsing, so it never stays on screen when the body fails to
     * parse. Any JSONException, such as a missing status, data or reason, is only printed and
     * nothing else is shown.
     */
    private void handleSessionResponse(Consultant consultant, String str) {
        LoaderDialogHelper.dismissLoader();
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.getString("status").equalsIgnoreCase("success")) {
                JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                // Both location flags default to FALSE and change only when the key is present and
                // not JSON null.
                Boolean bool = Boolean.FALSE;
                Boolean bool2 = bool;
                if (jSONObject2.has("googlePlaces") && !jSONObject2.isNull("googlePlaces")) {
                    bool2 = Boolean.valueOf(jSONObject2.getBoolean("googlePlaces"));
                }
                Boolean bool3 = bool;
                if (jSONObject2.has("atLocationApi")) {
                    bool3 = bool;
                    if (!jSONObject2.isNull("atLocationApi")) {
                        bool3 = Boolean.valueOf(jSONObject2.getBoolean("atLocationApi"));
                    }
                }
                // True goes to the prepaid pop-up. False, absent or null all go to the waitlist
                // check.
                if (jSONObject2.has("isAutoDebit") && !jSONObject2.isNull("isAutoDebit")) {
                    if (jSONObject2.getBoolean("isAutoDebit")) {
                        showPrepaidPopup(consultant, bool2, bool3);
                        return;
                    } else {
                        checkWaitlistAllowed(consultant, bool2, bool3);
                        return;
                    }
                }
                checkWaitlistAllowed(consultant, bool2, bool3);
            } else {
                // Only the LOW_BALANCE flag routes to a wallet or recharge path. Any other flag,
                // or no flag at all, shows the server's reason text.
                if (jSONObject.has("flag") && !jSONObject.isNull("flag")) {
                    if (jSONObject.getString("flag").equalsIgnoreCase("LOW_BALANCE")) {
                        double d = jSONObject.getDouble("minimumRechargeBalanceInCurrency");
                        // Mode 1 checks the wallet before chatting. Every other mode shows the
                        // add-money pop-up with the minimum recharge amount.
                        if (AppPrefs.reader.getMode() == 1) {
                            checkWalletThenChat(d, consultant);
                            return;
                        } else {
                            showAddMoneyPopup(jSONObject.getString("reason"), d);
                            return;
                        }
                    }
                    showErrorMessage(jSONObject.getString("reason"));
                    return;
                }
                showErrorMessage(jSONObject.getString("reason"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void requestSession(Consultant consultant) {
        long j = this.fixedSessionId;
        // The parameter is always sent, but with an empty value when the id is -1. For example, 42
        // gives "&fixedSessionId=42" and -1 gives "&fixedSessionId=".
        String sb = "&fixedSessionId=" + ((j != -1) ? j : "");

        // True when the consultant is either PoSo or special.
        boolean isOfferV3 = consultant.getPoSo() || consultant.isSpecial();
        String str = AppConstants.chatSessionUrl + "?userId=" + userId +
                "&consultantId=" + consultant.getConsultantId() +
                "&isCall=" + false +
                "&isPo=" + consultant.isReady() +
                "&appId=" + AppConstants.appId +
                "&businessId=" + AppConstants.businessId +
                "&appVersionUser=" + Utilities.getAppVersionName(this) +
                "&timezone=" + timezone +
                sb +
                "&isOfferV3=" + isOfferV3 +
                "&apiVersion=2";

        Utilities.ignoreConfigValueTwo("url", str);
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));

        // On a network or HTTP error the loader is only dismissed. No message is shown and no
        // retry is made.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, str, response -> handleSessionResponse(consultant, response), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map getHeaders() {
                // Headers are rebuilt from preferences on every call, so a token or language
                // change applies to the next request. A missing token or version becomes an empty
                // string, and a missing id becomes "-1".
                Map hashMap = new HashMap();
                hashMap.put("Authorization", ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.authTokenKey, ""));
                hashMap.put("id", "" + ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1));
                hashMap.put("app_id", "" + AppConstants.appId);
                hashMap.put("business_id", "" + AppConstants.businessId);
                hashMap.put("version", ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                hashMap.put("Accept-Language", ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.languageHeaderKey, ""));
                return hashMap;
            }
        };
        // A 60-second timeout with 0 retries means this POST is never resent automatically. The
        // 1.0 backoff multiplier has no effect when there are no retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    static String getTeldetraName(ChatAstrologerlistActivity activity) {
        return activity.teldetraName;
    }

    static View getHeaderView(ChatAstrologerlistActivity activity) {
        return activity.headerView;
    }

    static void setMaxWaitlistSize(ChatAstrologerlistActivity activity, int maxWaitlistSize) {
        activity.maxWaitlistSize = maxWaitlistSize;
    }

    private void showPoBanner(OfferSoData offerSoData) {
        Dialog dialog = this.bannerBottomSheet;
        // This guard keeps a second sheet from stacking on top of one that is already visible.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        bannerBottomSheet = new BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme);
        SoPoBottomSheetBinding bottomSheetBinding1 = SoPoBottomSheetBinding.inflate(this.getLayoutInflater(), null, false);
        bottomSheetBinding1.titleText.setText(offerSoData.getConsultantName());
        bottomSheetBinding1.primaryText.setText(offerSoData.getCtaText());
        bottomSheetBinding1.badgeIcon.setVisibility(View.GONE);
        // Heading tags become bold only on the "Congratulations!" path with offers on. For
        // example, "<H2>Hi</H2>" becomes "<b>Hi</b>". The check is case-sensitive, while the tag
        // replacement is not.
        if (offerSoData.getTextToShow().contains("Congratulations!") && hasOffers) {
            String cleanedText = offerSoData.getTextToShow()
                    .replaceAll("(?i)<h\\d+>", "<b>")
                    .replaceAll("(?i)</h\\d+>", "</b>");
            bottomSheetBinding1.secondaryText.setText(HtmlCompat.fromHtml(cleanedText.trim(), 0));
            bottomSheetBinding1.secondaryText.setVisibility(View.VISIBLE);
            bottomSheetBinding1.tertiaryText.setVisibility(View.GONE);
        } else {
            bottomSheetBinding1.tertiaryText.setText(Html.fromHtml(offerSoData.getTextToShow().trim()));
            bottomSheetBinding1.tertiaryText.setVisibility(View.VISIBLE);
            bottomSheetBinding1.secondaryText.setVisibility(View.GONE);
        }


        // Load image via Glide
        if (!isFinishing() && !isDestroyed()) {
            ((RequestBuilder) Glide.with(this)
                    .load(AppConstants.picBaseUrl + offerSoData.getConsultantPic())
                    .g())
                    .into(bottomSheetBinding1.avatarImage);
            // A case-insensitive match on "Teldetra" hides the second avatar.
            if (offerSoData.getConsultantName().equalsIgnoreCase("Teldetra")) {
                bottomSheetBinding1.secondaryAvatarImage.setVisibility(View.GONE);
            } else {
                bottomSheetBinding1.secondaryAvatarImage.setVisibility(View.VISIBLE);
            }
        }

        // Handle close button
        bottomSheetBinding1.icon.setVisibility(View.VISIBLE);
        bottomSheetBinding1.icon.setOnClickListener(v -> {
            if (bannerBottomSheet != null) {
                bannerBottomSheet.dismiss();
            }
        });
        // The sheet is dismissed before navigating, so it is not left behind when the next screen
        // opens.
        bottomSheetBinding1.primaryText.setOnClickListener(v -> {
            AnalyticsLogger.logEvent("po_banner_design_1_click");
            if (bannerBottomSheet != null) {
                bannerBottomSheet.dismiss();
            }
            if (isPoOfferEnabled(this)) {
                getCleverTap(this).b0("Po_banner_click");
                Intent intent = new Intent(ChatAstrologerlistActivity.this, IntakePoActivity.class);
                intent.putExtra("isChatIntake", true);
                intent.putExtra("fromPo", true);
                intent.putExtra("isOfferV3", true);
                intent.putExtra("newCategory", getNewCategory(ChatAstrologerlistActivity.this));
                intent.putExtra("Po_banner", true);
                addSourceExtras(intent);
                startActivity(intent);
            } else {
                // The setters run in order, and soDuration is last. A non-numeric or null duration
                // therefore leaves only the duration unset, and the consultant is still passed on.
                Consultant consultant = new Consultant();
                try {
                    consultant.setConsultantId(offerSoData.getConsultantId());
                    consultant.setName(offerSoData.getConsultantName());
                    consultant.setPoSo(true);
                    consultant.setPicId(offerSoData.getConsultantPic());
                    consultant.setNetPriceOffer(offerSoData.getPriceNewInCurrency());
                    consultant.setNetPrice(offerSoData.getNetPriceInCurrency());
                    consultant.setSoDuration(Integer.parseInt(offerSoData.getSoDuration()));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                onTeldetraSelected(ChatAstrologerlistActivity.this, consultant);
            }
        });
        AnalyticsLogger.logEvent("po_banner_design_1_view");
        if (bannerBottomSheet != null) {
            // Touching outside or dragging cannot close the sheet. Only the close icon or the
            // primary action dismisses it.
            bannerBottomSheet.setCanceledOnTouchOutside(false);
            BottomSheetBehavior<FrameLayout> behavior = bannerBottomSheet.getBehavior();
            behavior.setDraggable(false);
        }
        if (bannerBottomSheet != null && bannerBottomSheet.getWindow() != null) {
            bannerBottomSheet.getWindow().setDimAmount(0.7f); // 0.0f = no dim, 1.0f = full black
        }

        bannerBottomSheet.setContentView(bottomSheetBinding1.getRoot());
    }

    /**
     * The view parameter is not read. Dismiss failures are only printed.
     */
    private static void dismissQuietly(Dialog dialog, View view) {
        try {
            dialog.dismiss();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    private void showHomeListFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.q();
        // A new fragment instance is created on every call.
        fragmentTransaction.t(R.id.LayoutComposeViewFragment, new TeldetraHomeListFragmentForCompose());
        fragmentTransaction.i(null);
        fragmentTransaction.k();
    }

    static List getTeldetraList(ChatAstrologerlistActivity activity) {
        return activity.teldetraList;
    }

    static SwipeRefreshLayout getSwipeRefresh(ChatAstrologerlistActivity activity) {
        return activity.swipeRefresh;
    }

    static void setCurrentPage(ChatAstrologerlistActivity activity, int currentPage) {
        activity.currentPage = currentPage;
    }

    private void scheduleRefresh() {
        // Only the most recent runnable is kept in pendingRunnable. Each call overwrites it, so an
        // earlier post can no longer be found through this field. The delay is in milliseconds.
        handler.postDelayed(pendingRunnable = () -> {
            refreshList();
        }, retryDelay);
    }

    private void saveKundliStatus(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Nothing is written when "data" is missing or null, not even kundli_api_call.
            if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                JSONObject dataObject = jsonObject.getJSONObject("data");

                if (dataObject.has("kundli_detail_exist") && !dataObject.isNull("kundli_detail_exist")) {
                    boolean isKundliExist = dataObject.getBoolean("kundli_detail_exist");
                    prefs.edit().putBoolean("kundli_detail_exist", Boolean.valueOf(isKundliExist)).apply();
                }

                if (dataObject.has("birth_details_count") && !dataObject.isNull("birth_details_count")) {
                    int kundliCount = dataObject.getInt("birth_details_count");
                    prefs.edit().putInt("kundli_list", kundliCount).apply();

                }
                // This is set to true whenever "data" exists, even if neither of the two kundli
                // keys was present.
                prefs.edit().putBoolean("kundli_api_call", true).apply();
            }
        } catch (Exception e) {
            e.toString();
        }

    }

    static List getCategoryList(ChatAstrologerlistActivity activity) {
        return activity.categoryList;
    }

    static LinearLayout getBottomBarLayout(ChatAstrologerlistActivity activity) {
        return activity.bottomBarLayout;
    }

    static void setPendingCount(ChatAstrologerlistActivity activity, int pendingCount) {
        activity.pendingCount = pendingCount;
    }

    private void fetchChatConfig() {
        String finalUrl = null;
        try {
            String baseUrl = AppConstants.chatConfigUrl;

            // A missing id is sent as "-1". A null timezone becomes the literal text "null" before
            // encoding.
            String encodedUserId = URLEncoder.encode("" + prefs.getLong("id", -1), "UTF-8");
            String encodedAppId = URLEncoder.encode("" + AppConstants.appId, "UTF-8");
            String encodedTimezone = URLEncoder.encode("" + timezone, "UTF-8");
            String encodedBusinessId = URLEncoder.encode("" + AppConstants.businessId, "UTF-8");

            finalUrl = baseUrl + "?userId=" + encodedUserId +
                    "&appId=" + encodedAppId +
                    "&timezone=" + encodedTimezone +
                    "&businessId=" + encodedBusinessId;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        StringRequest request = new StringRequest(Request.Method.GET, finalUrl.trim(), response -> handleChatConfig(response), error -> onConfigError(error)) {
            @Override
            public Map getHeaders() {
                HashMap hashMap = new HashMap();
                hashMap.put("Authorization", ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.authTokenKey, ""));
                hashMap.put("id", "" + ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1));
                hashMap.put("app_id", "" + AppConstants.appId);
                hashMap.put("business_id", "" + AppConstants.businessId);
                hashMap.put("version", ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                hashMap.put("Accept-Language", ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.languageHeaderKey, ""));
                return hashMap;
            }
        };
        // The same policy applies here: a 60-second timeout and no automatic resend.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    private static void logError(VolleyError volleyError) {
        volleyError.toString();
    }

    static RelativeLayout getEmptyStateLayout(ChatAstrologerlistActivity activity) {
        return activity.emptyStateLayout;
    }

    static RelativeLayout getCategoryLayout(ChatAstrologerlistActivity activity) {
        return activity.categoryLayout;
    }

    static void setPendingTeldetraId(ChatAstrologerlistActivity activity, long pendingTeldetraId) {
        activity.pendingTeldetraId = pendingTeldetraId;
    }

    private void showCancelDialog(Dialog dialog, long j) {
        this.cancelDialog = new Dialog(ChatAstrologerlistActivity.this);
        // The window feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        this.cancelDialog.requestWindowFeature(1);
        this.cancelDialog.setContentView(R.layout.pop_up_cancel);
        Window window = this.cancelDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = 17;
        // -5 is ~4, so this clears only the 4 bit and leaves the other flags unchanged.
        attributes.flags &= -5;
        this.cancelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(attributes);
        // Back press and outside touch both do nothing. The dialog closes only through the cross
        // button or the submit button.
        this.cancelDialog.setCancelable(false);
        this.cancelDialog.setCanceledOnTouchOutside(false);
        this.cancelDialog.getWindow().setLayout(-1, -2);
        TextView textView = (TextView) this.cancelDialog.findViewById(R.id.submit_btn2);
        ((TextView) this.cancelDialog.findViewById(R.id.crossButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tracker gets the same event name, the stored user id (-1 if absent) and the
                // last request time.
                ChatAstrologerlistActivity activity = ChatAstrologerlistActivity.this;
                Utilities.logFacebookUserTeldetra(activity, "Po_canceling_choice_No_click",
                        ChatAstrologerlistActivity.getPreferences(activity).getLong("id", -1),
                        ChatAstrologerlistActivity.getLastRequestTime(activity));
                FirebaseAnalytics firebaseAnalytics = ChatAstrologerlistActivity.getFirebaseAnalytics(activity);
                Utilities.logFirebaseUserTeldetra(firebaseAnalytics, activity, "Po_canceling_choice_No_click",
                        ChatAstrologerlistActivity.getPreferences(activity).getLong("id", -1),
                        ChatAstrologerlistActivity.getLastRequestTime(activity));
                CleverTapAPI cleverTapAPI = ChatAstrologerlistActivity.getCleverTap(activity);
                Utilities.trackCleverTapUserTeldetra(cleverTapAPI, activity, "Po_canceling_choice_No_click",
                        ChatAstrologerlistActivity.getPreferences(activity).getLong("id", -1),
                        ChatAstrologerlistActivity.getLastRequestTime(activity));
                Utilities.trackAdjustUserTeldetra("a2nrun", ChatAstrologerlistActivity.getPreferences(activity).getLong("id", -1),
                        ChatAstrologerlistActivity.getLastRequestTime(activity));
                // The cross button closes whatever getActiveDialog returns, if it is not null,
                // rather than this.cancelDialog directly.
                if (ChatAstrologerlistActivity.getActiveDialog(activity) != null) {
                    ChatAstrologerlistActivity.getActiveDialog(activity).dismiss();
                }
            }
        });
        // Submit hands the caller's dialog and the id on unchanged.
        textView.setOnClickListener(view -> {
            cancelPendingCall(dialog, j, view);
        });
        // show() is skipped while the activity is finishing. Even when it runs, it can still throw
        // if the window is no longer valid, so it is wrapped in a try.
        if (!isFinishing()) {
            try {
                this.cancelDialog.show();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

}
