package com.calritro.chatModule;

import android.content.SharedPreferences;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.chatModule.viewmodel.ChatScreenViewModel;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.models.Consultant;
import com.calritro.models.kundli.KundliSortedList.Datum;
import com.calritro.models.kundli.KundliSortedList.KundliSortedList;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import settings.AppSettingsParser;

/**
 * Hilt entry point for the chat details screen. It serves as its own click listener, text watcher
 * and callback for the chat, add-money and kundli adapters.
 */
@AndroidEntryPoint
public class CompleteChatDetails extends HiltChatActivityBase implements View.OnClickListener, TextWatcher,
        UserTeldetraChatWindowAdapter.ItemClickListener, UserTeldetraChatWindowAdapter.ParentReplyClick, VideoAddMoneyAdapter.AddMoneyItemClick, PaidSoChatKundliAdapter.OnCardClickListner
{
    private int chatStatus;
    ChatScreenViewModel chatViewModel;
    private ApiEndPointInterface apiService;
    /**
     * Every Rx subscription in this screen goes into this container, so all of them can be
     * disposed together.
     */
    private final CompositeDisposable disposables;
    private boolean autoRefresh;
    private boolean hasMoreItems;
    private boolean chatActive;
    private boolean chatActive2;
    private long lastAssignTime;
    private int pageIndex;
    private long firstVisibleOffset;
    private int retryCount;
    private Boolean pendingFlag;
    private String orderId;
    private boolean isCallRequested;
    private boolean isMuted;
    private String chatId;
    private int pageIndex2;
    private long orderId2;
    private String errorReason;

    private SharedPreferences prefs;
    private Consultant teldetraDetails;
    private boolean hasMore;

    private int currentPage;

    String appVersion;

    /**
     * Public so the kundli adapter can be attached from outside. It may be null while a kundli
     * response is handled.
     */
    public PaidSoChatKundliAdapter kundliAdapter;
    private int kundliPage;
    private ArrayList itemList;
    private ImageView iconView;
    private ImageView avatarView;
    private TextView titleView;

    private boolean isOnline;
    private RelativeLayout feedbackLayout;
    private RelativeLayout footerLayout;
    private RelativeLayout activeLayout;

    /**
     * Stores each server setting in prefs. Most boolean flags fall back to false when their key is
     * missing or null, so a stale true from an earlier session never survives. Nothing is written
     * unless status equals "success", ignoring case.
     */
    private void applySettingsResponse(String responseText)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(responseText);
            if (jsonObject.getString("status").equalsIgnoreCase("success"))
            {
                JSONObject data = jsonObject.getJSONObject("data");
                // creationTime is read with getLong and no has() check. If it is missing, a
                // JSONException jumps to the catch and none of the later keys are stored for this
                // response.
                prefs.edit().putLong("USER_CREATION_TIME", data.getLong("creationTime")).apply();
                // Each setting is its own apply(), so values written before an exception stay
                // saved. Settings after the failing key keep whatever they held before.
                if (data.has("isNewPoojaDesign") && !data.isNull("isNewPoojaDesign"))
                    prefs.edit().putBoolean("show_epooja_new_design", data.getBoolean("isNewPoojaDesign")).apply();
                else
                    prefs.edit().putBoolean("show_epooja_new_design", false).apply();


                if (data.has("isToShowLumusHoroscopeV2Feature") && !data.isNull("isToShowLumusHoroscopeV2Feature"))
                    prefs.edit().putBoolean(AppConstants.SHOW_LUMUS_HOROSCOPE_V2, data.getBoolean("isToShowLumusHoroscopeV2Feature")).apply();
                else
                    prefs.edit().putBoolean(AppConstants.SHOW_LUMUS_HOROSCOPE_V2, false).apply();


                if (data.has("isToShowMoonTab") && !data.isNull("isToShowMoonTab"))
                    prefs.edit().putBoolean(AppConstants.SHOW_MOON_TAB, data.getBoolean("isToShowMoonTab")).apply();
                else
                    prefs.edit().putBoolean(AppConstants.SHOW_MOON_TAB, false).apply();

                if (data.has("isToShowMoonPhaseBanner") && !data.isNull("isToShowMoonPhaseBanner"))
                    prefs.edit().putBoolean(AppConstants.SHOW_MOON_PHASE_BANNER, data.getBoolean("isToShowMoonPhaseBanner")).apply();
                else
                    prefs.edit().putBoolean(AppConstants.SHOW_MOON_PHASE_BANNER, false).apply();

                // When the dailyInsightsConfig object is absent, all four insight keys are reset
                // together. This keeps them from disagreeing with each other.
                if (data.has("dailyInsightsConfig") && !data.isNull("dailyInsightsConfig")) {
                    JSONObject dailyInsightsConfig = data.getJSONObject("dailyInsightsConfig");

                    if (dailyInsightsConfig.has("insightsTabVisible") && !dailyInsightsConfig.isNull("insightsTabVisible"))
                        prefs.edit().putBoolean("insightsTabVisible", dailyInsightsConfig.getBoolean("insightsTabVisible")).apply();
                    else
                        prefs.edit().putBoolean("insightsTabVisible", false).apply();

                    if (dailyInsightsConfig.has("isActive") && !dailyInsightsConfig.isNull("isActive"))
                        prefs.edit().putBoolean("isActiveInsights", dailyInsightsConfig.getBoolean("isActive")).apply();
                    else
                        prefs.edit().putBoolean("isActiveInsights", false).apply();

                    // A missing skuType is stored as an empty string rather than removed. Readers
                    // get "" instead of their own default.
                    if (dailyInsightsConfig.has("skuType") && !dailyInsightsConfig.isNull("skuType"))
                        prefs.edit().putString("skuTypeInsights", dailyInsightsConfig.getString("skuType")).apply();
                    else
                        prefs.edit().putString("skuTypeInsights", "").apply();

                    if (dailyInsightsConfig.has("isDailyInsightsActive") && !dailyInsightsConfig.isNull("isDailyInsightsActive"))
                        prefs.edit().putBoolean("isDailyInsightOn", dailyInsightsConfig.getBoolean("isDailyInsightsActive")).apply();
                    else
                        prefs.edit().putBoolean("isDailyInsightOn", false).apply();
                } else {
                    prefs.edit().putBoolean("insightsTabVisible", false).apply();
                    prefs.edit().putBoolean("isActiveInsights", false).apply();
                    prefs.edit().putString("skuTypeInsights", "").apply();
                    prefs.edit().putBoolean("isDailyInsightOn", false).apply();
                }

                if (data.has("poDirectChatWindow") && !data.isNull("poDirectChatWindow"))
                    prefs.edit().putBoolean("po_direct_chat-window", data.getBoolean("poDirectChatWindow")).apply();
                else
                    prefs.edit().putBoolean("po_direct_chat-window", false).apply();
                if (data.has("istoHideEPooja") && !data.isNull("istoHideEPooja"))
                    prefs.edit().putBoolean("istoHideEPooja", data.getBoolean("istoHideEPooja")).apply();
                else
                    prefs.edit().putBoolean("istoHideEPooja", false).apply();

                if (data.has("isNewTag") && !data.isNull("isNewTag"))
                    prefs.edit().putBoolean("isNewTag", data.getBoolean("isNewTag")).apply();
                else
                    prefs.edit().putBoolean("isNewTag", false).apply();

                if (data.has("isOpenIntake") && !data.isNull("isOpenIntake"))
                    prefs.edit().putBoolean("isOpenIntake", data.getBoolean("isOpenIntake")).apply();
                else
                    prefs.edit().putBoolean("isOpenIntake", false).apply();


                // This has no else branch, so a response without authToken leaves the stored token
                // as it is. The "Bearer " prefix is added here, and the request headers below send
                // the stored value unchanged.
                if (data.has("authToken") && !data.isNull("authToken"))
                    prefs.edit().putString(AppConstants.AUTH_TOKEN, "Bearer " + data.getString("authToken")).apply();

                if (data.has("IsNewPoIntakeForm") && !data.isNull("IsNewPoIntakeForm"))
                    prefs.edit().putBoolean("IsNewPoIntakeForm", data.getBoolean("IsNewPoIntakeForm")).apply();
                else
                    prefs.edit().putBoolean("IsNewPoIntakeForm", false).apply();

                if (data.has("reminderForPo") && !data.isNull("reminderForPo"))
                    prefs.edit().putBoolean("reminderForPo", data.getBoolean("reminderForPo")).apply();
                else
                    prefs.edit().putBoolean("reminderForPo", false).apply();

                if (data.has("isToShowMembership") && !data.isNull("isToShowMembership"))
                    prefs.edit().putBoolean("is_show_membership", data.getBoolean("isToShowMembership")).apply();
                else
                    prefs.edit().putBoolean("is_show_membership", false).apply();


                // The same data object also goes to AppSettingsParser, after the keys above have
                // been stored.
                AppSettingsParser.parse(data);




                if (data.has("isRandompoUiShow") && !data.isNull("isRandompoUiShow"))
                    prefs.edit().putBoolean("show_radom_po", data.getBoolean("isRandompoUiShow")).apply();
                else
                    prefs.edit().putBoolean("show_radom_po", false).apply();


                if (data.has("isToShowDailyPassInRecommended") && !data.isNull("isToShowDailyPassInRecommended"))
                    prefs.edit().putBoolean("isTo_ShowDaily_Pass_InRecommended", data.getBoolean("isToShowDailyPassInRecommended")).apply();
                else
                    prefs.edit().putBoolean("isTo_ShowDaily_Pass_InRecommended", false).apply();


                if (data.has("isToShowLoyalClubMembership") && !data.isNull("isToShowLoyalClubMembership"))
                    prefs.edit().putBoolean("isToShowLoyalClubMembership", data.getBoolean("isToShowLoyalClubMembership")).apply();
                else
                    prefs.edit().putBoolean("isToShowLoyalClubMembership", false).apply();


                if (data.has("isOpenDirectLiveScreen") && !data.isNull("isOpenDirectLiveScreen"))
                    prefs.edit().putBoolean("isOpenDirectLiveScreen", true).apply();
                else
                    prefs.edit().putBoolean("isOpenDirectLiveScreen", true).apply();




                if (data.has("isToShowDailyPassMembership") && !data.isNull("isToShowDailyPassMembership"))
                    prefs.edit().putBoolean("isToShowDailyPassMembership", data.getBoolean("isToShowDailyPassMembership")).apply();
                else
                    prefs.edit().putBoolean("isToShowDailyPassMembership", false).apply();


                if (data.has("isToShowBuyNowLoyalClub") && !data.isNull("isToShowBuyNowLoyalClub"))
                    prefs.edit().putBoolean("isToShowBuyNowLoyalClub", data.getBoolean("isToShowBuyNowLoyalClub")).apply();
                else
                    prefs.edit().putBoolean("isToShowBuyNowLoyalClub", false).apply();



                if (data.has("isToShowBuyNowDailyPass") && !data.isNull("isToShowBuyNowDailyPass"))
                    prefs.edit().putBoolean("isToShowBuyNowDailyPass", data.getBoolean("isToShowBuyNowDailyPass")).apply();
                else
                    prefs.edit().putBoolean("isToShowBuyNowDailyPass", false).apply();



                // Unlike most flags, a missing showOrderHistoryNewUI defaults to true.
                if (data.has("showOrderHistoryNewUI") && !data.isNull("showOrderHistoryNewUI"))
                    prefs.edit().putBoolean("show_new_order_history", data.getBoolean("showOrderHistoryNewUI")).apply();
                else
                    prefs.edit().putBoolean("show_new_order_history", true).apply();

                // A missing liveEvent is stored as the int 1, not 0.
                if (data.has("liveEvent") && !data.isNull("liveEvent"))
                    prefs.edit().putInt("show_live_event_list_screen", data.getInt("liveEvent")).apply();
                else
                    prefs.edit().putInt("show_live_event_list_screen", 1).apply();

                // A missing or null isForeign is treated the same as isForeign true and stores
                // "Foreign". Only an explicit false stores "Asia/Calcutta".
                if (data.has("isForeign") && !data.isNull("isForeign")) {
                    if (data.getBoolean("isForeign"))
                        prefs.edit().putString("user_time_zone", "Foreign").apply();
                    else
                        prefs.edit().putString("user_time_zone", "Asia/Calcutta").apply();
                } else
                    prefs.edit().putString("user_time_zone", "Foreign").apply();


                //Offer Timer
                if (data.has("timeSinceRegistration") && !data.isNull("timeSinceRegistration"))
                    prefs.edit().putLong("ree_screen_offer_timer", data.getLong("timeSinceRegistration")).apply();
                else
                    prefs.edit().putLong("ree_screen_offer_timer", 0).apply();

                if (data.has("isToShowPoScreen") && !data.isNull("isToShowPoScreen")) {
                    prefs.edit().putBoolean("is_free_screen_from_backend", data.getBoolean("isToShowPoScreen")).apply();
                } else {
                    prefs.edit().putBoolean("is_free_screen_from_backend", false).apply();
                }


                if (data.has("isPo") && !data.isNull("isPo"))
                    prefs.edit().putBoolean("is_po_on", data.getBoolean("isPo")).apply();
                else
                    prefs.edit().putBoolean("is_po_on", false).apply();

                if (data.has("multipleCurrencyEnabled") && !data.isNull("multipleCurrencyEnabled")) {
                    prefs.edit().putBoolean("multipleCurrencyEnabled", data.getBoolean("multipleCurrencyEnabled")).apply();
                } else {
                    prefs.edit().putBoolean("multipleCurrencyEnabled", false).apply();
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * These static accessors reach private fields through an instance argument. The method name
     * need not match the field: this one returns isMuted.
     */
    static boolean isSyncing(CompleteChatDetails completeChatDetails)
    {
        return completeChatDetails.isMuted;
    }

    static String getSessionId2(CompleteChatDetails completeChatDetails)
    {
        return completeChatDetails.chatId;
    }

    static void setCurrentPage(CompleteChatDetails completeChatDetails, int currentPage)
    {
        completeChatDetails.currentPage = currentPage;
    }

    /**
     * Asks the server whether this user is eligible for auto pay for the order in orderId2,
     * sending a fixed page size of 20. Only a true eligibility flag leads on to
     * fetchConsultantDetails.
     */
    private void fetchAutoPayEligibility() {
        String base = AppConstants.AUTO_PAY_ELIGIBILITY_URL;
        // If no id is stored, -1 is sent as userId.
        long userId = prefs.getLong("id", -1);
        long orderId = orderId2;
        String url = base + "?userId=" + userId
                + "&chatOrderId=" + orderId
                + "&pageno=" + pageIndex
                + "&pagesize=20"
                + "&triggerSource=CHAT_END_LOW_BALANCE";

        StringRequest req = new StringRequest(Request.Method.GET, url,
                willInitiateCall -> {
                    // The response can arrive after the activity has started finishing. Returning
                    // here keeps any follow-up work off a closing screen.
                    if (isFinishing()) return;

                    try {
                        JSONObject response = new JSONObject(willInitiateCall);

                        // A missing, null or false flag all count as not eligible.
                        boolean autoPayEligibility = response.has("userEligibilityForAutoPayV6") && !response.isNull("userEligibilityForAutoPayV6") && response.getBoolean("userEligibilityForAutoPayV6");
                        if (autoPayEligibility) {
                            fetchConsultantDetails(getStartTime(this));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                CompleteChatDetails::handleVolleyError2
        ) {
            // Headers are read from prefs each time Volley asks for them. A token updated by
            // applySettingsResponse is therefore picked up without rebuilding the request.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String authToken = getPrefs(CompleteChatDetails.this).getString(AppConstants.AUTH_TOKEN, "");
                headers.put(
                        "Authorization",
                        getPrefs(CompleteChatDetails.this).getString(AppConstants.AUTH_TOKEN, "")
                );
                headers.put("id", getPrefs(CompleteChatDetails.this).getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                headers.put("Accept-Language", getPrefs(CompleteChatDetails.this).getString(AppConstants.LANGUAGE, ""));
                return headers;
            }
        };
        // The timeout is 60 seconds and the retry count is 0, so the GET goes out once. A timeout
        // ends in the error listener.
        req.setRetryPolicy(new DefaultRetryPolicy(60_000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Volley errors from the eligibility request are dropped without any user-visible result.
     */
    private static void handleVolleyError2(VolleyError volleyError) {
    }

    static boolean isChatActive(CompleteChatDetails completeChatDetails)
    {
        return completeChatDetails.chatActive;
    }

    /**
     * Returns retryCount.
     */
    static int getTotalItems(CompleteChatDetails completeChatDetails)
    {
        return completeChatDetails.retryCount;
    }

    static void setAutoRefresh(CompleteChatDetails completeChatDetails, boolean z)
    {
        completeChatDetails.autoRefresh = z;
    }

    /**
     * Loads one page of 50 saved kundli entries for the stored user id, passing lastAssignTime and
     * kundliPage. The result replaces the current list rather than appending to it.
     */
    private void loadKundliList()
    {
        Observable<KundliSortedList> kundliCall = apiService.get_kundli_sorted_list(prefs.getString(AppConstants.AUTH_TOKEN, ""), String.valueOf(prefs.getLong("id", -1)), String.valueOf(prefs.getLong("id", -1)), kundliPage, 50,lastAssignTime);
        disposables.add(kundliCall.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<KundliSortedList>()
        {

            // The progress view is hidden in onNext, onError and onComplete alike. An error
            // therefore does not leave the spinner showing.
            @Override
            public void onComplete()
            {
                getRatingProgress(CompleteChatDetails.this).setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable t)
            {
                getRatingProgress(CompleteChatDetails.this).setVisibility(View.GONE);

            }

            @Override
            public void onNext(KundliSortedList kundliList)
            {
                getRatingProgress(CompleteChatDetails.this).setVisibility(View.GONE);

                if (kundliList.getStatus().equalsIgnoreCase("success"))
                {
                    setKundliPosition(CompleteChatDetails.this, kundliList.getTotalPages());


                    // Saves the value of getPageCount under "kundli_list" so it persists beyond
                    // this screen.
                    getPrefs(CompleteChatDetails.this).edit().putInt("kundli_list", getPageCount(CompleteChatDetails.this)).apply();
                    //insert kundli

                    getKundliItems(CompleteChatDetails.this).clear();
                    if (kundliList.getData().size() > 0 || getKundliItems(CompleteChatDetails.this).size() > 0)
                    {
                        // When getPricePerMinute is 0, each entry is rebuilt as a new Datum. Only
                        // index 0 gets true in the last argument and every other entry gets false.
                        // Otherwise the server objects are added as they are.
                        if (getPricePerMinute(CompleteChatDetails.this) == 0)
                        {

                            for (int i = 0; i < kundliList.getData().size(); i++)
                            {
                                if (i == 0)
                                {
                                    getKundliItems(CompleteChatDetails.this).add(new Datum(kundliList.getData().get(i).getCreationTime(), kundliList.getData().get(i).getYear(), kundliList.getData().get(i).getLon(), kundliList.getData().get(i).getGender(), kundliList.getData().get(i).getUpdationTime(), kundliList.getData().get(i).getUserId(), kundliList.getData().get(i).getMin(), kundliList.getData().get(i).getMonth(), kundliList.getData().get(i).getHour(), kundliList.getData().get(i).getName(), kundliList.getData().get(i).getId(), kundliList.getData().get(i).getPlace(), kundliList.getData().get(i).getTzone(), kundliList.getData().get(i).getDay(), kundliList.getData().get(i).getLat(), true));
                                }
                                else
                                {
                                    getKundliItems(CompleteChatDetails.this).add(new Datum(kundliList.getData().get(i).getCreationTime(), kundliList.getData().get(i).getYear(), kundliList.getData().get(i).getLon(), kundliList.getData().get(i).getGender(), kundliList.getData().get(i).getUpdationTime(), kundliList.getData().get(i).getUserId(), kundliList.getData().get(i).getMin(), kundliList.getData().get(i).getMonth(), kundliList.getData().get(i).getHour(), kundliList.getData().get(i).getName(), kundliList.getData().get(i).getId(), kundliList.getData().get(i).getPlace(), kundliList.getData().get(i).getTzone(), kundliList.getData().get(i).getDay(), kundliList.getData().get(i).getLat(), false));
                                }
                            }
                        }
                        else
                            getKundliItems(CompleteChatDetails.this).addAll(kundliList.getData());

                        // The adapter can still be null if the list arrives before it is created.
                        // The data is then only held in the list.
                        if (kundliAdapter != null)
                        {
                            kundliAdapter.notifyDataSetChanged();
                        }
                    }

                    // More pages exist only while getPageCount is strictly greater than
                    // getPricePerMinute. In that case the page number advances by one for the next
                    // call. For example, with 3 and 1, page 1 moves on to page 2.
                    if (getPageCount(CompleteChatDetails.this) > getPricePerMinute(CompleteChatDetails.this))
                    {
                        setHasMore(CompleteChatDetails.this, true);
                        setPageNo(CompleteChatDetails.this, getPageNo(CompleteChatDetails.this) + 1);
                    }
                    else
                        setHasMore(CompleteChatDetails.this, false);

                }
                else
                {

                    // A failed status with no reason shows nothing to the user.
                    if (kundliList.getReason() != null)
                        Toast.makeText(CompleteChatDetails.this, kundliList.getReason(), Toast.LENGTH_SHORT).show();

                }

            }
        }));
    }



    /**
     * Sends nameVisible to the server as a query parameter on a POST for the stored user id.
     */
    private void updateNameVisibility(int nameVisible) {
        String encodedUserId;
        String updateUrl=null;

        try {
            // The user id is URL-encoded as UTF-8 before it goes into the query string.
            encodedUserId = URLEncoder.encode(prefs.getLong("id", -1) + "", "UTF-8");
            updateUrl = AppConstants.NAME_VISIBILITY_URL + "?userId=" + encodedUserId
                    + "&nameVisible=" + nameVisible;
        } catch (Exception e) {
            String.valueOf(e);

        }



        // Passes the built URL to Utilities under the label "url" before the request is queued.
        Utilities.ignoreConfigValueTwo("url",updateUrl);


        // The success and error handlers are static method references, so they hold no reference
        // to this activity.
        StringRequest req = new StringRequest(Request.Method.POST,
                updateUrl.trim(),
                CompleteChatDetails::handleNameVisibilityResponse,
                CompleteChatDetails::handleNameVisibilityError
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", getPrefs(CompleteChatDetails.this).getString(AppConstants.AUTH_TOKEN, ""));
                headers.put("id", getPrefs(CompleteChatDetails.this).getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                headers.put("Accept-Language", getPrefs(CompleteChatDetails.this).getString(AppConstants.LANGUAGE, ""));
                return headers;
            }
        };
        // The timeout is 60 seconds with 0 retries, so the POST is sent at most once and a slow
        // server is not hit with duplicate updates.
        req.setRetryPolicy(new DefaultRetryPolicy(
                60_000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        AppController.getInstance().addToRequestQueue(req);
    }


    static boolean isLoadingMore(CompleteChatDetails completeChatDetails)
    {
        return completeChatDetails.hasMoreItems;
    }

    static void setUpdatedAt(CompleteChatDetails completeChatDetails, long j)
    {
        completeChatDetails.firstVisibleOffset = j;
    }

    static void setChatUser(CompleteChatDetails completeChatDetails, Consultant consultant)
    {
        completeChatDetails.teldetraDetails = consultant;
    }
}
