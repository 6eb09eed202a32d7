package com.calritro.chatModule;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.gson.Gson;
import com.calritro.activities.ButtomBaseActvity;
import com.calritro.adapters.CategoriesAdapter;
import com.calritro.adapters.LanguageChangeAdapter$onLanguageInterface;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.controller.AgoraWaitlistClick;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.LowBalanceClick;
import com.calritro.controller.WaitlistClick;
import com.calritro.fragments.TeldetraHomeListFragmentForCompose;
import com.calritro.models.AppPrefs;
import com.calritro.models.IntakePermissions.IntakePermissons;
import com.calritro.models.Consultant;
import com.calritro.models.PricingInfo2;
import com.calritro.utils.Utilities;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.AppConstants;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import analytics.AnalyticsTracker;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ChatAstrologerlistActivity extends ButtomBaseActvity implements
        View.OnClickListener, ChatTeldetraListAdapter.MyInterface, AdapterView.OnItemSelectedListener, WaitlistClick, LowBalanceClick, AgoraWaitlistClick, VideoAddMoneyAdapter.AddMoneyItemClick, ChatTeldetraListAdapter.OnChatButtonListener, ButtomBaseActvity.BottomClickListener, LanguageChangeAdapter$onLanguageInterface, ChatTeldetraListAdapter.OnLoyalmemebrshipListener, PaidSoChatKundliAdapter.OnCardClickListner, TeldetraHomeListFragmentForCompose.ChatSetUpFragment {
    public static int chatMode = AppConstants.LIST_MODE_PRIMARY;
    private TextView claimFreeChatText;
    private View dividerView;
    private String categoryName;
    private TextView pageText;
    private CleverTapAPI cleverTapApi2;
    private ImageView backImage;
    private CountDownTimer countDownTimer;
    private CountDownTimer countDownTimer1;
    private PopupWindow popupWindow;
    private int pendingCount;
    private Observable chatObservable;
    private CategoriesAdapter categoriesAdapter;
    private ImageView closeImage2;
    private Call requestCall;
    private CardView cardView;
    private Observable intakeObservable;
    ImageView chatIcon;
    ImageView avatarImage3;
    ImageView bottomIcon;
    ImageView callIcon;
    private AnalyticsTracker analyticsHelper;
    private SharedPreferences prefs4;
    private Boolean flagRefresh;
    private Boolean flagPending;
    private ImageView avatarImage2;
    private Boolean isLoading2;
    private Boolean isOfferAvailable;
    private ApiEndPointInterface apiService3;
    private AppController appController;
    private final CompositeDisposable disposables = new CompositeDisposable();
    int entryPoint;
    private String timezone;
    private long userId;
    private boolean cancelLast;
    private boolean ageCheckBypassed;
    private String teldetraName;
    private int maxDisplayCount;
    private boolean isOfferEnabled;
    private String networkType;
    private long fixedSessionId;
    private boolean isAccepting;
    private CountDownTimer countDownTimer2;
    private boolean isFromBotSheetOfferRecharge;
    private double walletBalance;
    private String chatStatusFilter;
    private int teldetraPosition;
    private String consultantListType;
    private String consultantListData;
    private String countryCode;
    private String cachedWaitlistUrl;
    private int maxWaitlistSize;
    private int pageSize;
    private boolean isVisible;
    private String chatType;
    private Boolean intakeOneChecked;
    private Boolean intakeTwoChecked;
    private Boolean filterApplied;
    private Boolean intakeThreeChecked;


    /**
     * Requests a CALL token for the consultant and, on success, reports the intake and moves the
     * returned order out of the waitlist. chatStatusFilter, consultantListType, countryCode,
     * cachedWaitlistUrl, timezone and consultantListData must be non-null, because isEmpty and
     * URLEncoder.encode throw on null.
     */
    private void requestCallIntake(long intakeFormPassed, Consultant consultant) {

        String callUrl = null;


        // A position of -1 means none was recorded, and the parameter is then left out entirely
        // rather than sent as -1.
        String sourcePositionParam = "";
        if(teldetraPosition!=-1)
        {
            sourcePositionParam = "&sourceConsultantListPosition="+teldetraPosition;

        }

        // Sent only when a filter is set, so an empty filter adds nothing to the query.
        String getListParam = "";
        if(!chatStatusFilter.isEmpty())
        {
            try {
                // Encode parameters properly
                String encodedGetListParam = URLEncoder.encode("" + chatStatusFilter, "UTF-8");
                getListParam = "&getListParam="+encodedGetListParam;

            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }

        String consultantListParam = "";
        if(!consultantListType.isEmpty())
        {
            try {
                String encodedConsultantListParam = URLEncoder.encode(consultantListType, "UTF-8");
                consultantListParam = "&sourceConsultantListType="+encodedConsultantListParam;

            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }

        // When the flow started from the bottom-sheet offer recharge, the offer flag is always
        // false. Otherwise PO/SO wins and the special flag is the fallback.
        boolean isPO = false;
        if(!isFromBotSheetOfferRecharge)
        {
            if(consultant.getPoSo())
                isPO = true;
            else {
                isPO = consultant.isSpecial();
            }
        }

        try {

            // The computed offer flag travels as isOfferV3, while isPo is always sent as false.
            // Values with reserved characters go through URLEncoder, which turns spaces into '+'
            // and '&' into %26.
            callUrl = AppConstants.TOKEN_GENERATE_URL + "?userId=" + URLEncoder.encode("" + userId, "UTF-8") + "&consultantId=" + URLEncoder.encode("" + consultant.getConsultantId(), "UTF-8") +
                    "&callIntakeFormId=" + URLEncoder.encode("" + intakeFormPassed, "UTF-8") + "&appType=" +
                    URLEncoder.encode("RALDEVO", "UTF-8") + "&userType=" + URLEncoder.encode("ANDROID", "UTF-8")
                    + "&countryCode=" + URLEncoder.encode(countryCode, "UTF-8") + "&callTo=" + URLEncoder.encode(cachedWaitlistUrl, "UTF-8") + "&timezone=" + URLEncoder.encode(timezone, "UTF-8") + "&tokenType=" + URLEncoder.encode("CALL", "UTF-8") + "&cancelLast=" + cancelLast + "&isOfferV3=" + isPO
                    + "&isSuggested=" + false + "&appVersionUser=" + Utilities.getAppVersionName(ChatAstrologerlistActivity.this) + "&isAgoraVoip=" + true + "&isPo=" + false + "&networkType=" + networkType + "&networkStrength=" + 5 + "&consultantListData=" + URLEncoder.encode(consultantListData, "UTF-8") +
                    "&appId="+URLEncoder.encode(""+AppConstants.APP_ID, "UTF-8")+"&businessId="+URLEncoder.encode(""+AppConstants.BUSINESS_ID, "UTF-8") +
                    "&isVOIP="+false +"&callType="+"NORMAL"+
                    consultantListParam+sourcePositionParam+getListParam;
            // UTF-8 support is required of every Java platform, so none of the catch blocks around
            // these encode calls is reached in practice.
            callUrl += "&isClientSocketCompatible=" + URLEncoder.encode("true", "UTF-8");

        } catch (UnsupportedEncodingException e) {
        }

        // Passes the full URL, user id included, to the config helper.
        Utilities.ignoreConfigValueTwo("url", callUrl);

        // Request a string response from the provided URL.
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, callUrl.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {
                            JSONObject jobject = new JSONObject(response);
                            jobject.toString();


                            // Expects {"status", "data"} on success and {"status", "reason"}
                            // otherwise. getString on "data" returns text whether the field holds
                            // an object or a JSON string, so both forms parse.
                            if (jobject.getString("status").equalsIgnoreCase("success")) {
                                JSONObject jsonObject = new JSONObject(jobject.getString("data"));

                                Utilities.logFirebaseContentOnly(getFirebaseAnalytics(ChatAstrologerlistActivity.this), ChatAstrologerlistActivity.this, "Call", "Call_Start");
                                getCleverTap(ChatAstrologerlistActivity.this).pushEvent("Call_Start");


                                // Each successful start clears the five-minute tips flag.
                                getPreferences(ChatAstrologerlistActivity.this).edit().putBoolean("five_min_tips", false).apply();

                                getCleverTap(ChatAstrologerlistActivity.this).pushEvent("Suggested_PO_intake_submit");
                                Utilities.trackAdjustEvent(ChatAstrologerlistActivity.this , "og80ym");


                                HashMap<String,Object> intake_data = new HashMap<>();
                                intake_data.put("Type","Call");
                                intake_data.put("Source","Call_list");
                                intake_data.put("is_PO",1);
                                intake_data.put("is_SO",0);


                                // Real consultant details go into the event only when the screen
                                // was opened with teldetra_details. Otherwise fixed placeholder
                                // names are sent and the Id key is omitted.
                                if(getIntent().hasExtra("teldetra_details"))
                                {

                                    intake_data.put("Teldetra_name",consultant.getName());
                                    intake_data.put("Astrolgoer_pic",AppConstants.IMAGE_BASE_URL+ consultant.getPicId());
                                    intake_data.put("Astrolgoer_Id",consultant.getConsultantId());
                                }
                                else
                                {
                                    intake_data.put("Teldetra_name","random_teldetra");
                                    intake_data.put("Astrolgoer_pic","random_teldetra_pic");

                                }
                                intake_data.put("Categories",getCategoryName(ChatAstrologerlistActivity.this));
                                getCleverTap(ChatAstrologerlistActivity.this).pushEvent("intake_form_submit", intake_data);


                                // Entry point 2 is reported under the Teldetra_Profile source,
                                // and any other value under Call_list.
                                if(entryPoint==2) {
                                    Utilities.trackAdjustTypeSource("6ptgau", "Call", "Teldetra_Profile");
                                }
                                else {
                                    Utilities.trackAdjustTypeSource("6ptgau", "Call", "Call_list");
                                }

                                onIntakeSubmitted();


                                // The id in the response data identifies the waitlist entry to
                                // cancel. The waitlist is flagged active again only while a chat
                                // order id is stored.
                                cancelWaitlist (ChatAstrologerlistActivity.this , jsonObject.getLong("id"));
                                if(getChatOrderId(ChatAstrologerlistActivity.this) != -1) {

                                    setWaitlistActive(ChatAstrologerlistActivity.this, true);

                                }

                            } else {

                                Utilities.showShortToast(ChatAstrologerlistActivity.this, jobject.getString("reason"));
                                LoaderDialogHelper.dismissLoader();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            LoaderDialogHelper.dismissLoader();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Utilities.showShortToast(ChatAstrologerlistActivity.this, getResources().getString(com.beldatix.calritro.R.string.call_failed_contact_customer_support));
                error.printStackTrace();
                LoaderDialogHelper.dismissLoader();

            }
        }) {
            // Headers are rebuilt from preferences whenever Volley asks for them. A missing token
            // is sent as an empty string and a missing id as "-1".
            @Override
            public Map getHeaders() {

                Map mHeaders = new HashMap();
                mHeaders.put("Authorization",
                        getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.PREF_AUTH_TOKEN,
                                ""));
                mHeaders.put("id", "" + getPreferences(ChatAstrologerlistActivity.this).getLong("id",
                        -1));
                mHeaders.put("app_id", ""+AppConstants.APP_ID);
                mHeaders.put("business_id", ""+AppConstants.BUSINESS_ID);
                mHeaders.put("version", "" + getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                mHeaders.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.PREF_LANGUAGE, ""));

                return mHeaders;
            }


        };
        // The call token POST waits 60 s and is never retried, so a timeout shows the support
        // message instead of sending a second request.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsonObjectRequest);


    }




    /**
     * Dismissing is null-guarded because the popup may never have been created.
     */
    private void onWaitlistCancelClick(View v){

        cleverTapApi2.pushEvent("Leave_WL_cancel_button_click");
        Utilities.trackAdjustEvent(ChatAstrologerlistActivity.this, "a9vp7c");
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    /**
     * With null pricing info nothing happens and the popup stays open. Otherwise the popup is
     * closed before joinWaitlist runs, with false and null as its extra arguments.
     */
    private void onLeaveWaitlistClick(PricingInfo2 pricingInfo,View v){


        cleverTapApi2.pushEvent("Leave_WL_leave_button_click");
        Utilities.trackAdjustEvent(ChatAstrologerlistActivity.this, "a9vp7c");

        if (pricingInfo != null) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            joinWaitlist(pricingInfo,false,null);

        }

    }


    /**
     * The countdown appears only when the mode is not secondary or the device is in the Indian
     * time zone, the free-chat popup was cancelled, and the PO reminder is on.
     */
    private void showFreeChatOffer() {

        if(chatMode!= AppConstants.LIST_MODE_SECONDARY || AppPrefs.reader.isIndianTimeZone())
        {


            if(AppPrefs.reader.isFreeChatPopupCancelled()) {
                if(AppPrefs.reader.isReminderForPoEnabled()) {
                    dividerView.setVisibility(View.VISIBLE);
                    dividerView.setClickable(true);
                    claimFreeChatText.setOnClickListener(this::onPoChatClicked);

                    // Despite its name, this key holds the epoch millisecond at which the
                    // countdown first started. It is written once, so reopening the screen resumes
                    // the same five minutes instead of restarting them.
                    long triggeredAtMillis = prefs4.getLong("free_chat_offer_timer_left", -1L);
                    if (triggeredAtMillis == -1L) {
                        // If it's not set, save the current time
                        prefs4.edit().putLong("free_chat_offer_timer_left", System.currentTimeMillis()).apply();
                    }
                    // Read back after the possible write, so both branches work from the stored
                    // value.
                    triggeredAtMillis = prefs4.getLong("free_chat_offer_timer_left", -1L);
                    long currentTimeMillis = System.currentTimeMillis();
                    long elapsedTimeMillis = currentTimeMillis - triggeredAtMillis;
                    // 5 min = 300000 ms. If the start was stored 200000 ms ago, 100000 ms remain
                    // and the first tick shows "1:40 left".
                    long totalDuration = 5 * 60 * 1000;
                    // If the device clock is moved back, elapsed time goes negative and more than
                    // five minutes remain.
                    long remainingTimeMillis = totalDuration - elapsedTimeMillis;

                    // Ensure the timer doesn't go below 0
                    if (remainingTimeMillis < 0) {
                        // A zero duration makes the timer finish at once, which hides the chat
                        // layout without showing any time.
                        remainingTimeMillis = 0;
                    }

                    // Start the CountDownTimer for the remaining time
                    countDownTimer = new CountDownTimer(remainingTimeMillis, 1000) {  // Tick every second (1000 ms)
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Integer division truncates, so 59999 ms shows "0:59".
                            long minutes = (millisUntilFinished / 1000) / 60;
                            long seconds = (millisUntilFinished / 1000) % 60;

                            // Format the time as M:ss
                            String timeRemaining = String.format("%d:%02d", minutes, seconds);
                            String f = timeRemaining + " left";
                            getFirstTextView(ChatAstrologerlistActivity.this).setText(f);
                        }

                        @Override
                        public void onFinish() {
                            ChatAstrologerlistActivity.getChatLayout(ChatAstrologerlistActivity.this).setVisibility(View.GONE);
                        }
                    }.start();
                }
            }
        }

    }

    /**
     * Package-level accessors let collaborating classes read and write private state without
     * exposing it publicly.
     */
    static boolean isOnline(ChatAstrologerlistActivity activity)
    {
        return activity.isAccepting;

    }

    static void setConsultantPosition(ChatAstrologerlistActivity activity , int position)
    {
        activity.teldetraPosition = position;
    }

    /**
     * The flag is passed straight through to loadTeldetraList.
     */
    static void applyPermissionState(ChatAstrologerlistActivity activity , boolean isLocationAvailable)
    {
        activity.loadTeldetraList(isLocationAvailable);
    }

    /**
     * Requests a CHAT token and shows a loader for the duration of the request. Here the user id
     * comes from preferences (-1 if absent), not from the userId field used for calls.
     */
    private void requestChatIntake(long intakeFormPassed, Consultant consultant) {


        String sourcePositionParam = "";
        if(teldetraPosition!=-1)
        {
            sourcePositionParam = "&sourceConsultantListPosition="+teldetraPosition;

        }

        String getListParam = "";
        if(!chatStatusFilter.isEmpty())
        {
            try {
                // Encode parameters properly
                String encodedGetListParam = URLEncoder.encode("" + chatStatusFilter, "UTF-8");
                getListParam = "&getListParam="+encodedGetListParam;

            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }

        // Follows the same offer rule as the call flow: false after a bottom-sheet offer recharge,
        // otherwise PO/SO or special.
        boolean isPo = false;
        if(!isFromBotSheetOfferRecharge)
        {
            if(consultant.getPoSo())
            {
                isPo = true;

            }
            else
            {
                isPo = consultant.isSpecial();
            }
        }

        // A fixedSessionId of -1 means no fixed session. The key is still sent, with an empty
        // value.
        String fixedSession = "&fixedSessionId=";
        if(fixedSessionId!=-1)
        {
            fixedSession = fixedSession+fixedSessionId;
            // The chatType field is overwritten with its normalized value, so later requests see
            // FIXED, EMERGENCY or NORMAL. Without a fixed session chatType must be non-null,
            // because equalsIgnoreCase is called on it.
            chatType = "FIXED";
        }
        else {
            // The match is case-insensitive, so "emergency" or "Emergency" both become EMERGENCY,
            // and any other value becomes NORMAL.
            if (chatType.equalsIgnoreCase("Emergency")) {
                chatType = "EMERGENCY";
            } else {
                chatType = "NORMAL";
            }
        }

        String consultantListParam = "";

        if(!consultantListType.isEmpty())
        {
            try {
                // Encode parameters properly
                String encodedConsultantListParam = URLEncoder.encode(consultantListType, "UTF-8");
                consultantListParam = "&sourceConsultantListType="+encodedConsultantListParam;

            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        LoaderDialogHelper.showLoader(this, getResources().getString(com.beldatix.calritro.R.string.please_wait));

        String chatUrl = null;

        try {
            chatUrl = AppConstants.TOKEN_GENERATE_URL + "?chatIntakeFormId=" + URLEncoder.encode("" + intakeFormPassed, "UTF-8") + "&userId=" + URLEncoder.encode("" + prefs4.getLong("id", -1), "UTF-8") + "&consultantId=" +
                    URLEncoder.encode("" + consultant.getConsultantId(), "UTF-8") + "&tokenType=" + URLEncoder.encode("CHAT", "UTF-8") +
                    "&cancelLast=" + cancelLast + "&appVersionUser=" + Utilities.getAppVersionName(ChatAstrologerlistActivity.this)
                    + "&isOfferV3=" + isPo + "&isPo=" + false + "&isToApplyDPMO=" + false + "&consultantListData=" + URLEncoder.encode(consultantListData, "UTF-8") +
                    "&appId="+URLEncoder.encode(""+AppConstants.APP_ID, "UTF-8")+"&businessId="+URLEncoder.encode(""+AppConstants.BUSINESS_ID, "UTF-8")+"&timezone=" + URLEncoder.encode(timezone, "UTF-8") + "&chatType=" + URLEncoder.encode(chatType, "UTF-8")+
                    consultantListParam+sourcePositionParam+getListParam+fixedSession;


            chatUrl +="&isClientSocketCompatible="+ URLEncoder.encode("true", "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Request a string response from the provided URL.
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, chatUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The loader is dismissed for every response before parsing, so a failure
                        // status or malformed JSON leaves no loader behind.
                        LoaderDialogHelper.dismissLoader();

                        try {

                            JSONObject jobject = new JSONObject(response);
                            if (jobject.getString("status").equalsIgnoreCase("success")) {
                                JSONObject dataArray = new JSONObject(jobject.getString("data"));

                                getPreferences(ChatAstrologerlistActivity.this).edit().putBoolean("five_min_tips", false).apply();
                                HashMap<String,Object> addding = new HashMap<>();
                                addding.put("source","bottom_sheet");
                                getCleverTap(ChatAstrologerlistActivity.this).pushEvent("start_chat_with_teldetra_click", addding);



                                // An existing chat order id means the session is ready. The chat
                                // window opens and the method returns, so the waitlist cancel and
                                // intake analytics below are skipped.
                                if (dataArray.has("chatOrderId") && !dataArray.isNull("chatOrderId")) {

                                    long chatOrderId = dataArray.getLong("chatOrderId");
                                    Intent intent = new Intent(ChatAstrologerlistActivity.this, UserTeldetraChatWindowActivity.class);
                                    intent.putExtra("chatorder_id", chatOrderId);
                                    startActivity(intent);
                                    return;
                                }
                                else {

                                    if(entryPoint==2)
                                    {
                                        onIntakeSubmitted();
                                    }
                                    else {
                                        onIntakeSubmitted();
                                        getCleverTap(ChatAstrologerlistActivity.this).pushEvent("Chat_start_list");
                                        getCleverTap(ChatAstrologerlistActivity.this).pushEvent("Chat_start_list");
                                    }

                                    // The order id comes from the response data and is cancelled
                                    // from the waitlist. The waitlist is flagged active only while
                                    // a chat order id is stored.
                                    cancelWaitlist(ChatAstrologerlistActivity.this, dataArray.getLong("id"));
                                    if (getChatOrderId(ChatAstrologerlistActivity.this) != -1) {
                                        setWaitlistActive(ChatAstrologerlistActivity.this, true);
                                    }

                                }


                                HashMap<String,Object> intake_data = new HashMap<>();
                                intake_data.put("Type","Chat");
                                // Entry point 2 is reported as the profile chat source, and
                                // everything else as Chat_list.
                                if(entryPoint==2) {
                                    intake_data.put("Source", "Teldetra_Profile_chat");
                                }
                                else {
                                    intake_data.put("Source", "Chat_list");
                                }
                                intake_data.put("is_PO",1);
                                intake_data.put("is_SO",0);

                                if(getIntent().hasExtra("teldetra_details"))
                                {

                                    intake_data.put("Teldetra_name",consultant.getName());
                                    intake_data.put("Astrolgoer_pic",AppConstants.IMAGE_BASE_URL+consultant.getPicId());
                                    intake_data.put("Astrolgoer_Id",consultant.getConsultantId());
                                }
                                else
                                {
                                    intake_data.put("Teldetra_name","random_teldetra");
                                    intake_data.put("Astrolgoer_pic","random_teldetra_pic");

                                }
                                getCleverTap(ChatAstrologerlistActivity.this).pushEvent("intake_form_submit", intake_data);
                                if(entryPoint==2) {
                                    Utilities.trackAdjustTypeSource("6ptgau","Chat","Teldetra_Profile_chat");
                                }
                                else {
                                    Utilities.trackAdjustTypeSource("6ptgau","Chat","Chat_list");
                                }


                            } else {
                                Utilities.showShortToast(ChatAstrologerlistActivity.this, jobject.getString("reason"));

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            LoaderDialogHelper.dismissLoader();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                LoaderDialogHelper.dismissLoader();

            }
        }) {
            @Override
            public Map getHeaders() {

                Map mHeaders = new HashMap();
                mHeaders.put("Authorization",
                        getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.PREF_AUTH_TOKEN,
                                ""));
                mHeaders.put("id", "" + getPreferences(ChatAstrologerlistActivity.this).getLong("id",
                        -1));
                mHeaders.put("app_id", ""+AppConstants.APP_ID);
                mHeaders.put("business_id", ""+AppConstants.BUSINESS_ID);
                mHeaders.put("version", "" + getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                mHeaders.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.PREF_LANGUAGE, ""));

                return mHeaders;
            }


        };
        // A 60 s timeout with one retry, so this POST can reach the server up to twice.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Add the request to the RequestQueue.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);


    }




    /**
     * Sends the intake permission choices, or a skip, for the stored user. Each flag is refreshed
     * from its checkbox Boolean only when the matching view exists. Otherwise it keeps its
     * previous value, which may still be null.
     */
    private void savePermissions(boolean skipIntake) {
        if (callIcon != null) {
            // Unboxing the Boolean throws if filterApplied is null while callIcon is present. The
            // same holds for each checkbox below.
            if (filterApplied) {
                isLoading2 = true;
            } else {
                isLoading2 = false;

            }

        }

        if (avatarImage3 != null) {
            if (intakeTwoChecked) {
                flagPending = true;
            } else {
                flagPending = false;
            }
        }

        if (bottomIcon != null) {
            if (intakeThreeChecked) {
                isOfferAvailable = true;
            } else {
                isOfferAvailable = false;

            }

        }

        if (chatIcon != null) {
            if (intakeOneChecked) {
                flagRefresh = true;
            } else {
                flagRefresh = false;

            }

        }

        // The skip endpoint sends only the skip flag and ignores the four permission flags.
        if(skipIntake)
        {
            intakeObservable = apiService3.set_intake_permissions_with_skip(String.valueOf(prefs4.getLong("id", -1)), prefs4.getString(AppConstants.PREF_AUTH_TOKEN, ""), String.valueOf(prefs4.getLong("id", -1)), skipIntake, AppConstants.APP_ID, AppConstants.BUSINESS_ID);

        }
        else
        {
            // Argument order is flagRefresh (one), flagPending (two), isOfferAvailable (three),
            // isLoading2 (filter). It must match the service signature.
            intakeObservable = apiService3.set_intake_permissions(String.valueOf(prefs4.getLong("id", -1)), prefs4.getString(AppConstants.PREF_AUTH_TOKEN, ""), String.valueOf(prefs4.getLong("id", -1)), flagRefresh, flagPending, isOfferAvailable, isLoading2, AppConstants.APP_ID, AppConstants.BUSINESS_ID);

        }
        // The request runs on the IO scheduler and delivers on the main thread, so the Toast below
        // runs on the UI thread. Holding it in disposables lets it be cleared together with the
        // other subscriptions.
        disposables.add((Disposable) intakeObservable.subscribeOn(Schedulers.io()) // Perform network operation on a background thread
                .observeOn(AndroidSchedulers.mainThread()) // Observe the result on the main thread
                .subscribeWith(new DisposableObserver<IntakePermissons>() {
                    @Override
                    public void onNext(IntakePermissons intakePermissions) {
                        handleResult(intakePermissions);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing errors are only printed, and the user sees nothing.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResult(IntakePermissons intakePermissons) {

                        Gson gson = new Gson();
                        gson.toJson(intakePermissons);
                        // A non-success status shows the server's reason when one is given.
                        // Otherwise it fails silently.
                        if (!intakePermissons.getStatus().equalsIgnoreCase("success")) {
                            if (intakePermissons.getReason() != null)
                                Toast.makeText(ChatAstrologerlistActivity.this, intakePermissons.getReason(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }));
    }

    static Boolean getIntakeThreeChecked(ChatAstrologerlistActivity activity) {
        return activity.intakeThreeChecked;
    }

    /**
     * Replaces the reference without cancelling any timer already held there.
     */
    static void setCountDownTimer2(ChatAstrologerlistActivity activity, CountDownTimer timer) {
        activity.countDownTimer2 = timer;
    }

    static void fetchWalletBalanceOf(ChatAstrologerlistActivity activity) {
        activity.fetchWalletBalance();
    }
}
