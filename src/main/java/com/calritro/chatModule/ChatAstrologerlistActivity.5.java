package com.calritro.chatModule;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.clevertap.android.sdk.CleverTapAPI;
import com.calritro.activities.ButtomBaseActvity;
import com.calritro.activities.intake.IntakePoActivity;
import com.calritro.adapters.CategoriesAdapter;
import com.calritro.adapters.LanguageChangeAdapter;
import com.calritro.adapters.LeaveWaitListTeldetraAdapter;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.controller.AgoraWaitlistClick;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.LowBalanceClick;
import com.calritro.controller.WaitlistClick;
import com.calritro.fragments.TeldetraHomeListFragmentForCompose;
import com.calritro.models.Consultant;
import com.calritro.models.PricingInfo2;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatAstrologerlistActivity extends ButtomBaseActvity implements View.OnClickListener, ChatTeldetraListAdapter.MyInterface, AdapterView.OnItemSelectedListener, WaitlistClick, LowBalanceClick, AgoraWaitlistClick, VideoAddMoneyAdapter.AddMoneyItemClick, ChatTeldetraListAdapter.OnChatButtonListener, ButtomBaseActvity.BottomClickListener, LanguageChangeAdapter.onLanguageInterface, ChatTeldetraListAdapter.OnLoyalmemebrshipListener, PaidSoChatKundliAdapter.OnCardClickListner, TeldetraHomeListFragmentForCompose.ChatSetUpFragment {
    public static int chatMode = AppConstants.CHAT_TYPE;
    private int pendingCount2;
    private ChatTeldetraListAdapter chatAdapter;
    private CleverTapAPI cleverTapApi2;
    private CategoriesAdapter categoriesAdapter;
    private LinearLayoutManager categoryLayoutManager;
    private String category;
    private double categoryFee2;
    private int categoryId;
    private boolean isLoading;
    private int teldetraIndex;
    private final ArrayList teldetraList4;
    private int pageIndex;
    private long lastTeldetraId;
    private long lastClickTime;
    private SharedPreferences prefs4;
    private ApiEndPointInterface apiService2;
    private RelativeLayout bannerLayout3, bottomLayout3;
    private boolean isAccepting;
    private double walletBalance4;
    private LeaveWaitListTeldetraAdapter leaveWaitListAdapter;
    private PopupWindow popupWindow;
    private int pendingCount;
    private LinearLayout anchorLayout;
    private long userId;
    private LinearLayout waitlistContainer;
    private CountDownTimer countDownTimer3;
    private TextView callButton;
    private SwipeRefreshLayout swipeRefresh;
    private int retryCount;
    private boolean isOnline;
    private String newCategory;
    private String consultantListType;
    private String audioTag;
    private ImageView[] imageViews;

    /**
     * Registers the push id and app version for userId, then refreshes the stored auth token and
     * feature flags from the reply.
     */
    private void fetchUserConfig() {
        // Stays "" if the package lookup throws, so the version parameter is still sent, just
        // empty.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = null;
        // Each value goes through URLEncoder with UTF-8, so spaces become "+" and reserved
        // characters are percent-escaped before they reach the query string.
        try {
            url = AppConstants.GCM_UPDATE_URL + "?user_id=" + userId +
                    "&app_id=" + AppConstants.APP_ID +
                    "&gcm_id=" + URLEncoder.encode(
                    prefs4.getString("gcm_id", ""), "UTF-8") +
                    "&astroyellow=" + URLEncoder.encode(prefs4.getString("gcm_id", ""), "UTF-8")+
                    "&version=" + URLEncoder.encode((version), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utilities.ignoreConfigValueTwo("gcm", url);
        StringRequest request = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<>() {
                    @Override
                    public void onResponse(String response) {
                        String TAG = AppConstants.LOG_TAG;
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getString("status").equalsIgnoreCase("success")) {
                                JSONObject userObj = json.getJSONObject("data");
                                if (!AppConstants.IS_PRODUCTION) {
                                    String creationTime = userObj.getLong("creationTime") + "";
                                }

                                // The token is stored with a "Bearer " prefix, so the
                                // Authorization headers below send the stored value unchanged.
                                if (userObj.has("authToken") && !userObj.isNull("authToken")) {
                                    getPreferences(ChatAstrologerlistActivity.this).edit().putString(AppConstants.AUTH_TOKEN_KEY, "Bearer " + userObj.getString("authToken")).apply();

                                }
                                // Every flag is written on each successful reply, and a flag that
                                // is missing or null is written as false, so a value from an
                                // earlier reply never survives one that omits it.
                                if (userObj.has("isNewPoojaDesign") && !userObj.isNull("isNewPoojaDesign")) {
                                    getPreferences(ChatAstrologerlistActivity.this).edit().putBoolean("show_epooja_new_design", userObj.getBoolean("isNewPoojaDesign")).apply();
                                } else {
                                    getPreferences(ChatAstrologerlistActivity.this).edit().putBoolean("show_epooja_new_design", false).apply();
                                }
                                if (userObj.has("isNewTag") && !userObj.isNull("isNewTag")) {
                                    getPreferences(ChatAstrologerlistActivity.this).edit().putBoolean("isNewTag", userObj.getBoolean("isNewTag")).apply();
                                } else {
                                    getPreferences(ChatAstrologerlistActivity.this).edit().putBoolean("isNewTag", false).apply();
                                }
                                if (userObj.has("isOpenIntake") && !userObj.isNull("isOpenIntake")) {
                                    getPreferences(ChatAstrologerlistActivity.this).edit().putBoolean("isOpenIntake", userObj.getBoolean("isOpenIntake")).apply();
                                } else {
                                    getPreferences(ChatAstrologerlistActivity.this).edit().putBoolean("isOpenIntake", false).apply();
                                }
                                if (userObj.has("isToShowDailyPassInRecommended") && !userObj.isNull("isToShowDailyPassInRecommended")) {
                                    getPreferences(ChatAstrologerlistActivity.this).edit().putBoolean("isTo_ShowDaily_Pass_InRecommended", userObj.getBoolean("isToShowDailyPassInRecommended")).apply();
                                } else {
                                    getPreferences(ChatAstrologerlistActivity.this).edit().putBoolean("isTo_ShowDaily_Pass_InRecommended", false).apply();
                                }
                                if (userObj.has("isToShowMoonTab") && !userObj.isNull("isToShowMoonTab")) {
                                    getPreferences(ChatAstrologerlistActivity.this).edit().putBoolean(AppConstants.SHOW_MOON_TAB_KEY, userObj.getBoolean("isToShowMoonTab")).apply();
                                } else {
                                    getPreferences(ChatAstrologerlistActivity.this).edit().putBoolean(AppConstants.SHOW_MOON_TAB_KEY, false).apply();
                                }
                                if (userObj.has("isToShowMoonPhaseBanner") && !userObj.isNull("isToShowMoonPhaseBanner")) {
                                    getPreferences(ChatAstrologerlistActivity.this).edit().putBoolean(AppConstants.SHOW_MOON_PHASE_BANNER_KEY, userObj.getBoolean("isToShowMoonPhaseBanner")).apply();

                                } else {
                                    getPreferences(ChatAstrologerlistActivity.this).edit().putBoolean(AppConstants.SHOW_MOON_PHASE_BANNER_KEY, false).apply();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        ) {
            // Volley asks for headers when the request runs, so these read the preferences at send
            // time; "id" is "-1" when no user id is stored.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));

                return headers;
            }
        };
        // 60-second timeout with zero retries, so this POST is sent at most once; the backoff
        // multiplier has no effect without retries.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Opens the PO intake flow; which intake screen is used depends on the IsNewPoIntakeForm
     * preference.
     */
    private void startPoChat(View anchorView) {
        if (!prefs4.getBoolean("IsNewPoIntakeForm", false)) {
            // An id of -1 means no signed-in user, so login is shown instead of the intake.
            if (prefs4.getLong("id", -1) != -1) {
                cleverTapApi2.pushEvent("Bottom_popup_po_chat_button_click");
                Utilities.trackAdjustEvent(this, "2phl9s");
                // In this branch an intent is started only in chat mode; the bottom layout and
                // waitlist container are hidden in every mode.
                if (chatMode == AppConstants.CHAT_TYPE) {

                    Intent intent = new Intent(ChatAstrologerlistActivity.this, ChatIntakeFormActivity.class);
                    intent.putExtra("fromPo", true);
                    intent.putExtra("newCategory", newCategory);

                    // Both fields are set before attachPoExtras runs, so anything it reads from
                    // them sees the PO values.
                    teldetraIndex = -1;
                    consultantListType = AppConstants.LIST_TYPE_PO;
                    attachPoExtras(intent);
                    startActivity(intent);

                }
                bottomLayout3.setVisibility(View.GONE);
                waitlistContainer.setVisibility(View.GONE);
            } else {
                Utilities.redirectToLogin(this);
            }
        } else {
            if (prefs4.getLong("id", -1) != -1) {
                cleverTapApi2.pushEvent("Bottom_popup_po_chat_button_click");
                Utilities.trackAdjustEvent(this, "2phl9s");

                if (chatMode == AppConstants.CHAT_TYPE) {

                    // The same intake screen serves chat and audio; isChatIntake tells it which
                    // one, true here and false in the branch below.
                    Intent intent = new Intent(ChatAstrologerlistActivity.this, IntakePoActivity.class);
                    intent.putExtra("isChatIntake", true);
                    intent.putExtra("fromPo", true);
                    intent.putExtra("newCategory", newCategory);

                    teldetraIndex = -1;
                    consultantListType = AppConstants.LIST_TYPE_PO;
                    attachPoExtras(intent);
                    startActivity(intent);

                } else {
                    Intent audioIntakeIntent = new Intent(ChatAstrologerlistActivity.this, IntakePoActivity.class);
                    audioIntakeIntent.putExtra("isChatIntake", false);
                    audioIntakeIntent.putExtra("fromPo", true);
                    audioIntakeIntent.putExtra("newCategory", newCategory);

                    teldetraIndex = -1;
                    consultantListType = AppConstants.LIST_TYPE_PO;
                    attachPoExtras(audioIntakeIntent);
                    startActivity(audioIntakeIntent);


                }
                // Only the waitlist container is hidden here; bottomLayout3 keeps its visibility
                // in this branch.
                waitlistContainer.setVisibility(View.GONE);
            } else {
                Utilities.redirectToLogin(this);
            }
        }
    }



    /**
     * Builds and shows the leave-waitlist popup for the given pricing, with a horizontal row of
     * other astrologers as alternatives.
     */
    private void showLeaveWaitlistPopup(PricingInfo2 pricing) {
        // Any popup still showing is dismissed first, so at most one is on screen and the field
        // always holds the newest one.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View leaveWaitlistLayout = inflater.inflate(R.layout.leave_waitlist_ui, null);
        TextView leaveWaitlistTitleTv = leaveWaitlistLayout.findViewById(R.id.leaveWaitlistTitleTv);

        TextView leaveWaitlistheadingTv = leaveWaitlistLayout.findViewById(R.id.leaveWaitlistheadingTv);

        RecyclerView leaveWaitListTeldetraRv = leaveWaitlistLayout.findViewById(R.id.leaveWaitListTeldetraRv);
        TextView cancelTv = leaveWaitlistLayout.findViewById(R.id.cancelTv);
        TextView leaveWaitList = leaveWaitlistLayout.findViewById(R.id.leaveWaitList);
        ImageView canelIv = leaveWaitlistLayout.findViewById(R.id.canelIv);
        canelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // The title goes through Html.fromHtml so markup in the string resource is rendered, not
        // shown as text.
        leaveWaitlistTitleTv.setText(Html.fromHtml(getString(R.string.leave_waitlist_title, pricing.getTeldetraName())));
        leaveWaitlistheadingTv.setText(getString(R.string.leaving_waitlist_text,pricing.getTeldetraName()));
        cancelTv.setOnClickListener(this::onWaitlistCancelClick);
        leaveWaitList.setOnClickListener(v -> onLeaveWaitlistClick(pricing, v));

        // Chat is the default; only a consultation type of "call", in any letter case, switches to
        // call mode.
        int waitlistMode = AppConstants.CHAT_TYPE;
        if (pricing != null && pricing.getConsultationType().equalsIgnoreCase("call")) {
            waitlistMode = AppConstants.CALL_TYPE;
        }
        leaveWaitListAdapter = new LeaveWaitListTeldetraAdapter(this, teldetraList4, waitlistMode,
                new LeaveWaitListTeldetraAdapter.OnClickRecommendedTeldetra() {

                    @Override
                    public void onRecommendedTeldetraClick(Consultant teldetra, int position) {
                        setConsultantPosition(ChatAstrologerlistActivity.this, position);
                        setRoomId(ChatAstrologerlistActivity.this, AppConstants.LIST_TYPE_RECOMMENDED);
                        setTeldetraId(ChatAstrologerlistActivity.this, teldetra.getId());
                        // With pricing that requires a waitlist order, or 5 or more entries
                        // already in getItems2, the pick goes through runWaitlistOrder instead of
                        // starting directly.
                        if (pricing != null && (pricing.requiresWaitlistOrder() || getItems2(ChatAstrologerlistActivity.this).size() >= 5)) {
                            runWaitlistOrder(ChatAstrologerlistActivity.this, pricing, true, teldetra);
                        } else {
                            int mode = AppConstants.CHAT_TYPE;

                            if (pricing != null && pricing.getConsultationType().equalsIgnoreCase("call")) {
                                mode = AppConstants.CALL_TYPE;
                            }


                            if (mode == AppConstants.CHAT_TYPE) {

                                    // The token id is reset to -1 before a new consultation starts
                                    // from this list.
                                    setTokenId(ChatAstrologerlistActivity.this, -1);


                                if (getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1) == -1) {
                                    Utilities.redirectToLogin(ChatAstrologerlistActivity.this);
                                } else {
                                    // INPROGRESS resumes the chat even for a blocked teldetra;
                                    // ASK does nothing; chat, busy and OFFLINE start only when not
                                    // blocked; any other status is ignored.
                                    if (teldetra.getStatus().equalsIgnoreCase("INPROGRESS")) {
                                        processTeldetraChat(ChatAstrologerlistActivity.this, teldetra);

                                    } else if (teldetra.getStatus().equalsIgnoreCase("ASK")) {
                                        // nothing to do for this status
                                    } else if (teldetra.getStatus().equalsIgnoreCase("chat") && !teldetra.isBlocked()) {

                                        onTeldetraSelected(ChatAstrologerlistActivity.this, teldetra);

                                    } else if (teldetra.getStatus().equalsIgnoreCase("busy") && !teldetra.isBlocked()) {

                                        onTeldetraSelected(ChatAstrologerlistActivity.this, teldetra);

                                    } else if (teldetra.getStatus().equalsIgnoreCase("OFFLINE") && !teldetra.isBlocked()) {

                                        onTeldetraSelected(ChatAstrologerlistActivity.this, teldetra);
                                    }
                                }
                            } else {
                                    setTokenId(ChatAstrologerlistActivity.this, -1);




                                if (getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1) == -1) {
                                    Utilities.redirectToLogin(ChatAstrologerlistActivity.this);
                                } else {
                                    // In call mode a null status skips the pick; call, busy and
                                    // OFFLINE are forwarded only when not blocked.
                                    if (teldetra.getStatus() != null) {
                                        if (teldetra.getStatus().equalsIgnoreCase("call") && !teldetra.isBlocked()) {
                                            forwardTeldetraAction(ChatAstrologerlistActivity.this, teldetra, false);

                                        } else if (teldetra.getStatus().equalsIgnoreCase("busy") && !teldetra.isBlocked()) {
                                            forwardTeldetraAction(ChatAstrologerlistActivity.this, teldetra, false);

                                        } else if (teldetra.getStatus().equalsIgnoreCase("OFFLINE") && !teldetra.isBlocked()) {
                                            forwardTeldetraAction(ChatAstrologerlistActivity.this, teldetra, false);
                                        }

                                    }
                                }

                            }
                        }
                    }
                });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        leaveWaitListTeldetraRv.setLayoutManager(layoutManager);
        leaveWaitListTeldetraRv.setAdapter(leaveWaitListAdapter);

        popupWindow = new PopupWindow(leaveWaitlistLayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A popup on a finishing activity would be attached to a dying window token, so it is not
        // shown then; the try/catch keeps a failed show from crashing the screen.
        if (!isFinishing()) {
            try {
                // Focusable plus outside-touchable lets a tap outside the popup, or the back key,
                // dismiss it.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // With Gravity.BOTTOM the y offset lifts the popup's bottom edge by anchorLayout's
                // height above the bottom of the window.
                popupWindow.showAtLocation(anchorLayout, Gravity.BOTTOM, 0, anchorLayout.getHeight());
                Utilities.dimPopupWindowLight(popupWindow);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static accessors give code outside the class access to these private fields.
     */
    static ChatTeldetraListAdapter getChatAdapter(ChatAstrologerlistActivity activity) {
        return activity.chatAdapter;
    }

    static int getPendingCount(ChatAstrologerlistActivity activity) {
        return activity.pendingCount;
    }

    static void setPendingCount2(ChatAstrologerlistActivity activity, int count) {
        activity.pendingCount2 = count;
    }

    /**
     * Cancels the waitlist entry for tokenId; the loader shown here is dismissed on both the
     * success and the error path.
     */
    private void cancelWaitlist(Long tokenId) {
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));

        String url = null;
        try {
            url = AppConstants.CANCEL_WAITLIST_URL + "?tokenId=" + URLEncoder.encode(tokenId + "", "UTF-8");
        } catch (UnsupportedEncodingException unused) {
        }
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest request = new StringRequest(Request.Method.POST, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject jSONObject = new JSONObject(response);
                    // On success the local waitlist state and its timer are cleared; any other
                    // status shows the server's "reason" text.
                    if (jSONObject.getString("status").equalsIgnoreCase("success")) {

                        clearWaitlistState(ChatAstrologerlistActivity.this);
                        clearWaitlistTimer();
                        Utilities.showShortToast(getActivity(ChatAstrologerlistActivity.this), "Waitlist Canceled");
                    } else {
                        Utilities.showShortToast(getActivity(ChatAstrologerlistActivity.this), jSONObject.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap hashMap = new HashMap();
                hashMap.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                hashMap.put("id", getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1) + "");
                hashMap.put("app_id", AppConstants.APP_ID + "");
                hashMap.put("business_id", AppConstants.BUSINESS_ID + "");
                hashMap.put("version", getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                hashMap.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return hashMap;
            }
        };
        // Zero retries, so a slow cancel is never sent a second time.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * The free-chat offer is shown before the dialog is dismissed.
     */
    private void dismissLeaveDialog(Dialog dialog, View view) {
        showFreeChatOffer();
        dialog.dismiss();
    }

}
