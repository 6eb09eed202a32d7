package com.calritro.chatModule;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.activities.ButtomBaseActvity;
import com.calritro.adapters.LanguageChangeAdapter$onLanguageInterface;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.controller.AgoraWaitlistClick;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.LowBalanceClick;
import com.calritro.controller.WaitlistClick;
import com.calritro.fragments.TeldetraHomeListFragmentForCompose;
import com.calritro.models.Consultant;
import com.calritro.utils.Utilities;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.AppConstants;
import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import analytics.AnalyticsTracker;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Teldetra list screen for chat or call. It loads consultants, shows waitlist pop-ups with a
 * live countdown, and fetches daily pass membership details. chatMode decides chat versus call
 * wording across the whole screen.
 */
public class ChatAstrologerlistActivity extends ButtomBaseActvity implements View.OnClickListener,
       ChatTeldetraListAdapter.MyInterface, AdapterView.OnItemSelectedListener,
        WaitlistClick, LowBalanceClick, AgoraWaitlistClick,
        VideoAddMoneyAdapter.AddMoneyItemClick, ChatTeldetraListAdapter.OnChatButtonListener, ButtomBaseActvity.BottomClickListener,
        LanguageChangeAdapter$onLanguageInterface, ChatTeldetraListAdapter.OnLoyalmemebrshipListener,
        PaidSoChatKundliAdapter.OnCardClickListner, TeldetraHomeListFragmentForCompose.ChatSetUpFragment {
    /**
     * Static, so the value is shared by every instance and survives this activity. It decides
     * which list is requested and how the availability filter is set.
     */
    public static int consultantType;
    /**
     * Only CHAT_MODE gives chat wording and the "CHAT" button status. Any other value is treated
     * as call mode.
     */
    public static int chatMode = AppConstants.CHAT_MODE;
    private View mainView;
    private FirebaseAnalytics firebaseAnalytics;
    private CleverTapAPI cleverTapApi;
    private RelativeLayout bottomLayout;
    private CountDownTimer waitTimeTimer;
    private Dialog confirmDialog;
    private TextView userNameText;
    private TextView consultantNameText;
    private TextView bottomText;
    private TextView descriptionText;
    private TextView acceptButton;
    private ImageView userPicView;
    private com.google.android.material.bottomsheet.c_2 bottomSheet;
    private ImageView consultantPicView;
    private int selectedPosition;
    private Observable chatObservable;
    private Observable intakeObservable;
    private CountDownTimer refreshTimer;
    private AnalyticsTracker analyticsHelper;
    private SharedPreferences sharedPreferences;
    private Boolean intakeEnabled;
    private RelativeLayout filterLayout;
    private Boolean flagRefresh;
    private ImageView filterIcon;
    private ApiEndPointInterface apiService;
    private final ArrayList teldetraList;
    private boolean isLoading;
    private String timezone;
    private long userId;
    private String cityFilter;
    private ArrayList selectedAstrologers;
    private String selectedCategory;
    private String lastStatus;
    private String sortOrder;
    private boolean isFreeTrial;
    private boolean isOnline;
    private Boolean availabilityFilter;
    private int categoryId;
    private long waitlistId;
    private boolean stopTimer;
    private final ArrayList pendingList;
    private int retryCount;
    private int pendingCount;
    private boolean isDialogVisible;
    private boolean fetchingFlag;
    private int waitingTime;
    private long lastCallTime;
    private long lastTeldetraId;
    private boolean isPoDialogShown;
    private boolean isChatAccepted;
    private CountDownTimer poRefreshTimer;
    private boolean isPaused;
    private boolean hasLoaded;

    private void fetchMembershipDetails() {
        // Built by plain concatenation with no encoding. If no user id is stored, userId becomes
        // -1. Only the daily pass membership type is requested.
        String url = AppConstants.MEMBERSHIP_URL + "?" +
                "userId=" + sharedPreferences.getLong("id", -1L) + "&" +
                "appId=" + AppConstants.APP_ID + "&" +
                "appVersionUser=" + Utilities.getAppVersionName(this) + "&" +
                "membershipType=DAILY_PASS_MEMBERSHIP";

        Utilities.ignoreConfigValueTwo("assign", url);

                StringRequest stringRequestPayment = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The loader is dismissed first on both the success and the error path, so
                        // a parse failure never leaves it spinning.
                        LoaderDialogHelper.dismissLoader();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");

                            // The status match ignores case. Any other status shows the server's
                            // "reason" as a toast. If "reason" is missing, the JSONException is
                            // caught and nothing is shown.
                            if (status.equalsIgnoreCase("success")) {

                                // getString followed by a re-parse accepts "data" either as a
                                // nested object or as a JSON-encoded string. The same holds for
                                // "subscription" and "membership".
                                JSONObject data = new JSONObject(jsonObject.getString("data"));
                                if (data.has("subscription") && !data.isNull("subscription")) {
                                    JSONArray subArray = new JSONArray(data.getString("subscription"));
                                    for (int i = 0; i < subArray.length(); i++) {
                                    }
                                }
                                if (data.has("membership") && !data.isNull("membership")) {

                                    JSONObject memberObj = new JSONObject(data.getString("membership"));

                                    // Each field is stored only when present and non-null. A
                                    // missing field keeps whatever value was stored before.
                                    if (memberObj.has("mrp") && !memberObj.isNull("mrp")) {
                                        setMembershipMrp(ChatAstrologerlistActivity.this, memberObj.getInt("mrp"));
                                    }
                                    if (memberObj.has("cost") && !memberObj.isNull("cost")) {
                                        setMembershipCost(ChatAstrologerlistActivity.this, memberObj.getInt("cost"));
                                    }

                                    if (memberObj.has("subscriptionAvailableForDays") && !memberObj.isNull("subscriptionAvailableForDays")) {
                                        setMembershipDays(ChatAstrologerlistActivity.this, memberObj.getString("subscriptionAvailableForDays"));
                                    }

                                    if (memberObj.has("bio") && !memberObj.isNull("bio")) {

                                        JSONArray bioArray = memberObj.getJSONArray("bio");

                                        // The bio list is cleared before refilling, so repeated
                                        // fetches do not duplicate entries. If "bio" is absent,
                                        // the old list is kept untouched.
                                        getMembershipBio(ChatAstrologerlistActivity.this).clear();
                                        if (bioArray.length() > 0) {
                                            for (int j = 0; j < bioArray.length(); j++) {
                                                getMembershipBio(ChatAstrologerlistActivity.this).add(bioArray.getString(j));
                                            }
                                        }
                                    }
                                }
                            } else {
                                Utilities.showShortToast(ChatAstrologerlistActivity.this, jsonObject.getString("reason"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LoaderDialogHelper.dismissLoader();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                // A missing token or language is sent as an empty header value, and a missing id
                // as "-1".
                params.put("Authorization", getSharedPrefs(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                params.put("id", getSharedPrefs(ChatAstrologerlistActivity.this).getLong("id", -1L) + "");
                params.put("app_id", AppConstants.APP_ID + "");
                params.put("business_id", AppConstants.BUSINESS_ID + "");
                params.put("version", getSharedPrefs(ChatAstrologerlistActivity.this).getString("app_version", ""));
                params.put("Accept-Language", getSharedPrefs(ChatAstrologerlistActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));

                return params;
            }
        };
        // 60 s timeout with zero retries, so the request is attempted exactly once.
        stringRequestPayment.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000,
                0,
                1.0F));

        AppController.getInstance().addToRequestQueue(stringRequestPayment);
    }

    /**
     * Dismiss errors are swallowed, for example when the dialog's window is already gone.
     */
    private static void dismissDialogSafely(Dialog dialog, View view) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /****************************waitlist pop up***********************************************/
    private void showPriorityWaitlistPopup(JSONObject jsonObject) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("Popup_type", "Astrolgoer_Priority");
        map.put("Waiting_time", "Priority");
        cleverTapApi.pushEvent("Waiting_time_popup_viewed", map);

        Dialog rejoinWaitlist = new Dialog(this);
        rejoinWaitlist.setContentView(R.layout.pop_up_rejoin_waitlsit);
        rejoinWaitlist.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Window window = rejoinWaitlist.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        // Clears the blur flag so the activity behind stays unblurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        rejoinWaitlist.setCancelable(true);
        rejoinWaitlist.setCanceledOnTouchOutside(true);
        // Full width and content height. The layout is set after setContentView so it applies to
        // the inflated view.
        rejoinWaitlist.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView crossOnPriority = (TextView) rejoinWaitlist.findViewById(R.id.crossButton);
        TextView tvDescription = (TextView) rejoinWaitlist.findViewById(R.id.buttomText);

        try {
            // A positive retryCount means the consultant was already busy, so the "placed right
            // after the ongoing session" text is used instead of the "joined" text.
            if (retryCount > 0) {

                tvDescription.setText(getString(R.string.uh_ho_seems_like) + jsonObject.getString("consultantName") + getString(R.string.is_already_in_a_session_don_t_worry_we_have_placed_you_right_after_the_ongoing_session));

            } else {

                if (chatMode == AppConstants.CHAT_MODE) {
                    tvDescription.setText(getString(R.string.waitlist_joined_successfully) + getString(R.string.we_have_prioritised_your_chat_with) + jsonObject.getString("consultantName") + getString(R.string.you_ll_receive_a_chat_request_soon));

                } else {
                    tvDescription.setText(getString(R.string.waitlist_joined_successfully) + getString(R.string.we_have_prioritise_your_call_with) + jsonObject.getString("consultantName") + getString(R.string.you_ll_receive_a_call_request_soon));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        crossOnPriority.setOnClickListener(view -> dismissDialogOnClick(rejoinWaitlist, view));

        // Showing a dialog while the activity is finishing or its window is gone throws, so the
        // show is guarded and wrapped.
        if (!isFinishing()) {
            try {
                rejoinWaitlist.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Package-level static accessors let callbacks and helpers outside this class read or drive
     * private state.
     */
    static ArrayList getTeldetraList(ChatAstrologerlistActivity activity) {
        return activity.teldetraList;
    }

    static void setFetchingFlag(ChatAstrologerlistActivity activity, boolean flag) {
        activity.fetchingFlag = flag;
    }

    static void callRefreshAstrologers(ChatAstrologerlistActivity activity, boolean refresh) {
        activity.refreshAstrologers(refresh);
    }

    private void loadTeldetraList(boolean b) {

        // The list is cleared before the request. It stays empty until a successful response, and
        // also after a failure, because both failure paths do nothing.
        this.teldetraList.clear();

        //By default if filter is not applied
        if (consultantType == AppConstants.CONSULTANT_TYPE_FREE) {
            availabilityFilter = !isFreeTrial;
        } else {
            availabilityFilter = false;
        }

        Call<ResponseBody> ignoreCallAstrolgoers = this.apiService.getMustTryTeldetraList(AppConstants.APP_ID, AppConstants.BUSINESS_ID, consultantType, this.timezone, this.userId,
                0, 1000, Utilities.getAppVersionName(this), chatMode, false, false, false, sharedPreferences.getLong("language_id", 1L), false,
                cityFilter, sharedPreferences.getString("country_code_from_ip", ""), false, isFreeTrial, availabilityFilter, String.valueOf(categoryId), true);
        ignoreCallAstrolgoers.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // A non-2xx reply or an empty body leaves the list empty and skips
                // onAstrologersLoaded.
                if (response.isSuccessful() && response.body() != null) {

                    try {

                        JSONObject jsonObject = new JSONObject(response.body().string());
                        JSONArray response2 = jsonObject.getJSONArray("content");
                        // Items are collected first and added in one addAll. If a parse error
                        // occurs part-way through, nothing is added, rather than a partial list.
                        ArrayList newList = new ArrayList();
                        JSONObject jobj;
                        for (int i = 0; i < response2.length(); i++) {
                            jobj = response2.getJSONObject(i);

                            Consultant consultant2 = new Consultant(jobj);
                            // The same activity-wide pending chat flag is set on every consultant.
                            consultant2.setPendingChatFlag(isPendingChatFlag(ChatAstrologerlistActivity.this));

                            // A missing or null status defaults to "2", so the consultant shows as
                            // available.
                            String status = "2";
                            if (jobj.has("status") && !jobj.isNull("status")) {
                                status = jobj.getString("status");
                            }

                            // Status codes map to buttons as follows: 1 is BUSY, 2 is CHAT or
                            // Call, 3 is OFFLINE, 4 is BUSY plus the busy-with-waitlist flag, 5 is
                            // ASK, 6 is INPROGRESS, and 7 is NOTAVILABLE. Any unknown code is
                            // treated like 2.
                            if (status.equalsIgnoreCase("1")) {
                                consultant2.setButtonStatus("BUSY");
                            } else if (status.equalsIgnoreCase("2")) {

                                if (chatMode == AppConstants.CHAT_MODE) {
                                    consultant2.setButtonStatus("CHAT");
                                } else {
                                    consultant2.setButtonStatus("Call");
                                }
                            } else if (status.equalsIgnoreCase("3")) {
                                consultant2.setButtonStatus("OFFLINE");
                            } else if (status.equalsIgnoreCase("4")) {
                                consultant2.setBusyWithWaitlist(true);
                                consultant2.setButtonStatus("BUSY");
                            } else if (status.equalsIgnoreCase("5")) {

                                consultant2.setButtonStatus("ASK");
                            } else if (status.equalsIgnoreCase("6")) {

                                consultant2.setButtonStatus("INPROGRESS");
                            } else if (status.equalsIgnoreCase("7")) {

                                consultant2.setButtonStatus("NOTAVILABLE");
                            } else {
                                if (chatMode == AppConstants.CHAT_MODE) {
                                    consultant2.setButtonStatus("CHAT");
                                } else {
                                    consultant2.setButtonStatus("Call");
                                }
                            }
                            newList.add(consultant2);
                        }
                        getTeldetraList(ChatAstrologerlistActivity.this).addAll(newList);
                        // Only when b is true is the loaded callback fired. Otherwise the list is
                        // filled silently.
                        if (b) {
                            onAstrologersLoaded(ChatAstrologerlistActivity.this);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable th) {
            }
        });
    }

    private static void dismissDialogOnClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * With isCancel true, this builds and shows a new PO waitlist dialog and binds its views to
     * fields. With isCancel false, no dialog is built, and the views bound by an earlier true call
     * are updated in place.
     */
    private void showWaitlistPopup(JSONObject obj2, Boolean isCancel) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("Popup_type", "PO_PopUp");
        map.put("Waiting_time", waitingTime);
        cleverTapApi.pushEvent("Waiting_time_popup_viewed", map);

        if (isCancel) {
            confirmDialog = new Dialog(this);
            confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            confirmDialog.setContentView(R.layout.dialog_joined_waitlist_po);
            Window window = confirmDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(wlp);
            confirmDialog.setCancelable(false);
            confirmDialog.setCanceledOnTouchOutside(false);

            // 80% of the screen width
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(confirmDialog.getWindow().getAttributes());
            // 80% of screen width, for example 1080 px gives 864 px.
            lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.80);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            confirmDialog.getWindow().setAttributes(lp);

            userNameText = (TextView) confirmDialog.findViewById(R.id.username);
            consultantNameText = (TextView) confirmDialog.findViewById(R.id.totalcount);
            bottomText = (TextView) confirmDialog.findViewById(R.id.buttomText);

            descriptionText = (TextView) confirmDialog.findViewById(R.id.tvDescription);

            acceptButton = (TextView) confirmDialog.findViewById(R.id.iwantFree);
            userPicView = (ImageView) confirmDialog.findViewById(R.id.user_pic);
            consultantPicView = (ImageView) confirmDialog.findViewById(R.id.astrolgoerpic);

            isPoDialogShown = true;

            // Runs for 12 minutes with a tick every 30 s. It polls waitlist status only while a
            // waitlist is active, and finishing does nothing further.
            poRefreshTimer = new CountDownTimer(12 * 60000L, 30000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (isWaitlistActive(ChatAstrologerlistActivity.this)) {
                        fetchWaitlistStatus(ChatAstrologerlistActivity.this, Boolean.FALSE);
                    }
                }

                @Override
                public void onFinish() {

                }
            };
            poRefreshTimer.start();

            if (!isFinishing()) {
                try {
                    Utilities.logFacebookUserTeldetra(ChatAstrologerlistActivity.this, "Po_connecting_pop_up", sharedPreferences.getLong("id", -1L), lastTeldetraId);
                    Utilities.logFirebaseUserTeldetra(firebaseAnalytics, ChatAstrologerlistActivity.this, "Po_connecting_pop_up", sharedPreferences.getLong("id", -1L), lastTeldetraId);
                    Utilities.trackCleverTapUserTeldetra(cleverTapApi, ChatAstrologerlistActivity.this, "Po_connecting_pop_up", sharedPreferences.getLong("id", -1L), lastTeldetraId);
                    Utilities.trackAdjustUserTeldetra("6czupg", sharedPreferences.getLong("id", -1L), lastTeldetraId);
                    confirmDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Reassigned on every call, so the click handler always sees the latest response object.
        acceptButton.setOnClickListener(view -> handleConnectingResult(obj2, view));

        try {

            // Only ACCEPTED_BY_CONSULTANT turns the button into the accept action. Every other
            // status shows a grey cancel button.
            if (obj2.getString("chatStatus").equalsIgnoreCase("ACCEPTED_BY_CONSULTANT")) {
                isChatAccepted = true;
                acceptButton.setText(getResources().getString(R.string.accept_chat_btn));
                descriptionText.setText(getResources().getString(R.string.astrooger_joined));
                acceptButton.setBackgroundResource(R.drawable.chat_progress_btn);
                acceptButton.setTextColor(getResources().getColor(R.color.link));
            } else {
                isChatAccepted = false;
                acceptButton.setText(getResources().getString(com.stripe.android.R.string.cancel));
                acceptButton.setBackgroundResource(R.drawable.rounded_button_grey_stroke);
                acceptButton.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.black));
            }

            // An offline consultant shows text4 and starts no countdown. An online one starts a
            // countdown of wtInSecs. If the key is absent, neither happens.
            if (obj2.has("isConsultantOffline") && !obj2.isNull("isConsultantOffline")) {

                if (obj2.getBoolean("isConsultantOffline")) {
                    if (obj2.has("text4") && !obj2.isNull("text4")) {
                        descriptionText.setText(obj2.getString("text4"));
                    }
                } else {
                    // The previous countdown is cancelled first, so only one timer writes to the
                    // wait text.
                    if (waitTimeTimer != null) {
                        waitTimeTimer.cancel();
                        waitTimeTimer = null;
                    }

                    // Counts down wtInSecs seconds and ticks once per second. The dialog is
                    // dismissed when the countdown ends.
                    waitTimeTimer = new CountDownTimer(obj2.getInt("wtInSecs") * 1000, 1000) {
                        String MM = "";

                        @Override
                        public void onTick(long j) {
                            // Minutes are formatted as (hours mod 24) times 60 plus the minutes
                            // part, so hours fold into minutes. For example, 3,725,000 ms gives
                            // "62:05 min".
                            String sb = "" +
                                    String.format("%02d", ((j / 3600000L) % 24) * 60 + (j / 60000) % 60) +
                                    ":" +
                                    String.format("%02d", (j / 1000) % 60) +
                                    " min";
                            MM = sb;
                            try {

                                getWaitTimeText(ChatAstrologerlistActivity.this).setText(Html.fromHtml(obj2.getString("text1") + " <font color='#1aa260'>" + MM + "</font>"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Dismissing is skipped while the activity is finishing, to avoid
                            // touching a window that is going away.
                            if (!isFinishing()) {
                                try {
                                    getConfirmDialog(ChatAstrologerlistActivity.this).dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    };
                    waitTimeTimer.start();

                }
            }

            if (obj2.has("userName") && !obj2.isNull("userName")) {
                userNameText.setText(obj2.getString("userName"));
            }
            if (obj2.has("consultantName") && !obj2.isNull("consultantName")) {
                consultantNameText.setText(obj2.getString("consultantName"));
            }
            if (obj2.has("userPic") && !obj2.isNull("userPic")) {
                // An empty URL falls back to the bundled default image and skips Glide entirely.
                // The same applies to the consultant picture below.
                if (obj2.getString("userPic").isEmpty()) {
                    userPicView.setImageResource(R.drawable.zodiac_aqarious);
                } else {
                    try {
                        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this)
                                .load(obj2.getString("userPic"))
                                .g())
                                .i(R.drawable.user_icon))
                                .W(R.drawable.user_icon))
                                .into(userPicView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                userPicView.setImageResource(R.drawable.zodiac_aqarious);
            }
            if (obj2.has("consultantPic") && !obj2.isNull("consultantPic")) {
                if (obj2.getString("consultantPic").isEmpty()) {
                    consultantPicView.setImageResource(R.drawable.teldetra_bg_new);
                } else {
                    try {
                        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this)
                                .load(obj2.getString("consultantPic"))
                                .g())
                                .i(R.drawable.teldetra_bg_new))
                                .W(R.drawable.teldetra_bg_new))
                                .into(consultantPicView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                consultantPicView.setImageResource(R.drawable.teldetra_bg_new);
            }
            // isPo selects text2 over text3. If the chosen key is missing, this throws and the
            // remaining fields are skipped.
            if (obj2.has("isPo") && !obj2.isNull("isPo")) {

                if (obj2.getBoolean("isPo")) {
                    bottomText.setText(obj2.getString("text2"));
                } else {
                    bottomText.setText(obj2.getString("text3"));
                }

            }


            // waitlistId changes only when the response carries an id, so an earlier id is kept
            // otherwise.
            if (obj2.has("id") && !obj2.isNull("id")) {
                waitlistId = obj2.getLong("id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static long getLastCallTime(ChatAstrologerlistActivity activity) {
        return activity.lastCallTime;
    }

    static void setDialogVisible(ChatAstrologerlistActivity activity, boolean visible) {
        activity.isDialogVisible = visible;
    }

    static void callUpdateWaitlistUi(ChatAstrologerlistActivity activity) {
        activity.updateWaitlistUi();
    }
}
