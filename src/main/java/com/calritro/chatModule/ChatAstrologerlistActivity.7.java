package com.calritro.chatModule;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.calritro.activities.ButtomBaseActvity;
import com.calritro.adapters.CategoriesAdapter;
import com.calritro.adapters.LanguageChangeAdapter;
import com.calritro.adapters.NewRecommendedTeldetraAdapter;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.controller.AgoraWaitlistClick;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.LowBalanceClick;
import com.calritro.controller.WaitlistClick;
import com.calritro.fragments.TeldetraHomeListFragmentForCompose;
import com.calritro.models.Consultant;
import com.calritro.models.PricingInfo2;
import com.calritro.models.kundli.KundliSortedList.Datum;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import io.reactivex.Observable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatAstrologerlistActivity extends ButtomBaseActvity implements View.OnClickListener, ChatTeldetraListAdapter.MyInterface, AdapterView.OnItemSelectedListener, WaitlistClick, LowBalanceClick, AgoraWaitlistClick, VideoAddMoneyAdapter.AddMoneyItemClick, ChatTeldetraListAdapter.OnChatButtonListener, ButtomBaseActvity.BottomClickListener, LanguageChangeAdapter.onLanguageInterface, ChatTeldetraListAdapter.OnLoyalmemebrshipListener, PaidSoChatKundliAdapter.OnCardClickListner, TeldetraHomeListFragmentForCompose.ChatSetUpFragment {



    private View contentView;

    private String appVersion;

    private int maxWaitlistSize2;

    private long kundliTimestamp;

    private int pendingCount2;

    private double walletBalance4;

    private PopupWindow popupWindow;

    private boolean ageCheckBypassed;

    private boolean isAccepted;

    private String callToken;

    private int pendingPosition;

    private Boolean availabilityFilter;

    private Observable chatObservable;

    private long userId;
    private int categoryId;
    private String networkType, callType;

    private CategoriesAdapter categoriesAdapter;

    private ImageView bannerImage;

    private int teldetraIndex;
    private long lastTeldetraId;

    private long lastChatOrderId;

    private long lastClickTime;

    private final List teldetraList5;
    boolean hasOffers;

    private final ArrayList teldetraList6;

    private ImageView[] starImages;

    private TextView descriptionText;

    private boolean isOnline;

    TextView creditPointText;

    CountDownLatch loadLatch;

    private int retryCount;

    private CardView cardView;
    private SharedPreferences prefs4;
    private LinearLayout anchorLayout;
    private RelativeLayout bottomLayout2;
    private RelativeLayout addFilterFavouriteLayout;
    private RelativeLayout bannerLayout3;
    private RelativeLayout addFilterCardLayout;
    private LinearLayoutManager categoryLayoutManager;
    private CountDownTimer countDownTimer;
    private com.google.android.material.bottomsheet.c_2 bottomSheetDialog;

    private ApiEndPointInterface apiEndPoints;


    /**
     * This is static, so the mode is shared by every instance and stays set after the activity is
     * recreated. The popup click handler reads it to choose between the chat flow and the other
     * flow.
     */
    public static int chatMode = AppConstants.MODE_CHAT;

    private String teldetraName2;

    /**
     * This posts a connect request for an existing chat order. On success it closes open dialogs
     * and the offer timer, opens the chat window with the order, teldetra id and name, and
     * finishes this activity.
     */
    private void startChat(final long chatOrderId, final long teldetraId, final String teldetraName) {

        String url = null;
        try {
            url = AppConstants.CHAT_CONNECT_URL + "?chatOrderId=" +
                    URLEncoder.encode(chatOrderId + "", "UTF-8") + "&appId=" +
                    URLEncoder.encode(AppConstants.APP_ID + "", "UTF-8") + "&userId=" +
                    URLEncoder.encode(prefs4.getLong("id", -1) + "", "UTF-8") +
                    "&isClientSocketCompatible=" + URLEncoder.encode(true + "", "UTF-8");

        } catch (Exception exception) {
            exception.printStackTrace();
        }


        // Every path below dismisses this loader: success, non-success, a JSON error, and a
        // network error.
        LoaderDialogHelper.showLoader(ChatAstrologerlistActivity.this, getResources().getString(R.string.loading_dialogue));


        StringRequest jsonObjRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    LoaderDialogHelper.dismissLoader();

                    // The offer countdown is cancelled and its reference cleared before the chat
                    // opens. This keeps it from firing over the chat window, and later null checks
                    // then see no timer.
                    if(getCountDownTimer(ChatAstrologerlistActivity.this)!=null)
                    {
                        getCountDownTimer(ChatAstrologerlistActivity.this).cancel();
                        setOfferTimer(ChatAstrologerlistActivity.this,null);
                    }
                    if (getDialog(ChatAstrologerlistActivity.this)!=null)
                    {
                        getDialog(ChatAstrologerlistActivity.this).dismiss();
                    }
                    if (getConfirmDialog(ChatAstrologerlistActivity.this)!=null)
                    {
                        getConfirmDialog(ChatAstrologerlistActivity.this).dismiss();
                    }
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {

                        // A missing or null isPo counts as false, so the PO_Started events are
                        // logged only when the server sends true.
                        boolean ispo = jsonObject.has("isPo") && !jsonObject.isNull("isPo") ? jsonObject.getBoolean("isPo"):false;

                        if(ispo)
                        {
                            Utilities.logFirebaseEvent(getFirebaseAnalytics(ChatAstrologerlistActivity.this),ChatAstrologerlistActivity.this,"PO_Started ");
                            Utilities.logCleverTapEvent(ChatAstrologerlistActivity.this,getCleverTap(ChatAstrologerlistActivity.this),"PO_Started ");
                            Utilities.trackEvent(ChatAstrologerlistActivity.this,"7xcwzo");
                            Utilities.logAnalyticsEvent(ChatAstrologerlistActivity.this,"PO_Started");
                        }

                        Utilities.showToast(ChatAstrologerlistActivity.this, "Succuss");

                        Intent intent = new Intent(ChatAstrologerlistActivity.this, UserTeldetraChatWindowActivity.class);
                        intent.putExtra("chatorder_id", chatOrderId);
                        intent.putExtra("teldetra_id", teldetraId);
                        intent.putExtra("teldetra_name", teldetraName);


                        startActivity(intent);
                        // This activity is finished after the chat window starts, so Back from the
                        // chat does not return to this list.
                        finish();
                    } else {

                        // When the status is not success, the server's reason is shown. If reason
                        // is absent, getString throws, and the catch below still dismisses the
                        // loader.
                        Utilities.showToast(ChatAstrologerlistActivity.this, jsonObject.getString("reason"));
                    }

                } catch (JSONException e) {
                    LoaderDialogHelper.dismissLoader();
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {

            // Headers are built when the request is sent, so they carry the token and language
            // stored at that moment. The id header is "-1" when no user id is stored.
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.PREF_AUTH_TOKEN, ""));
                headers.put("id", getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.PREF_LANGUAGE, ""));

                return headers;
            }
        };


        // The timeout is 60 seconds with zero retries, so Volley never resends this POST. A slow
        // server cannot receive a second connect request for the same chat order.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsonObjRequest);
    }

    /**
     * If the server reports an order whose chatStatus is INPROGRESS, this reopens that chat window
     * as a waitlist entry. Any other outcome goes to requestChatConnect: no order, a different
     * status, or a non-success reply. On malformed JSON the stack trace is printed and nothing
     * else happens.
     */
    private void checkStatus(Consultant consultant, String response) {

        String chatStatus = AppConstants.DEFAULT_CHAT_STATUS;

        try{
            JSONObject jsonObjectStatus = new JSONObject(response);

            if (jsonObjectStatus.getString("status").equalsIgnoreCase("success")) {

                // The data field holds JSON encoded as a string, so it is parsed a second time
                // rather than read with getJSONObject.
                JSONObject jsonObject = new JSONObject(jsonObjectStatus.getString("data"));

                // A missing or null hasOrder counts as false and leads to a fresh connect request.
                boolean hasOrder = jsonObject.has("hasOrder") && !jsonObject.isNull("hasOrder")?jsonObject.getBoolean("hasOrder"):false;

                if(hasOrder)
                {
                    chatStatus = (jsonObject.has("chatStatus") && !jsonObject.isNull("chatStatus")?jsonObject.getString("chatStatus"):"");

                    if(chatStatus.equalsIgnoreCase("INPROGRESS"))
                    {
                        Intent intent = new Intent(this, UserTeldetraChatWindowActivity.class);

                        intent.putExtra("chatorder_id", jsonObject.getLong("orderId"));

                        intent.putExtra("isWaitList",true);
                        startActivity(intent);
                    }
                    else {

                        requestChatConnect(consultant);
                    }

                }
                else
                {
                    requestChatConnect(consultant);
                }

            }
            else
            {
                requestChatConnect(consultant);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * This goes straight to the quick recharge flow with the given balance. No balance comparison
     * happens here.
     */
    private void checkWalletThenChat(double walletBalance,Consultant consultant) {
        showQuickRecharge(walletBalance,consultant);
    }

    /**
     * The adult chat starts only when the year passes isAgeAdult and ageCheckBypassed is false. In
     * every other case requestSoChatStart runs instead.
     */
    private void checkAgeAndChat(Datum teldetraDetails, Consultant consultant) {

        if( isAgeAdult(teldetraDetails.getYear()) && !ageCheckBypassed) {

            // This logs the same condition that chose the branch, so it prints true here and false
            // in the else branch.
            logging.Logger.debug("robin age + 18 = "+((isAgeAdult(teldetraDetails.getYear()) && !ageCheckBypassed)));

            startAdultChat(teldetraDetails, consultant);
        }
        else{

            logging.Logger.debug("robin age + 18 = "+((isAgeAdult(teldetraDetails.getYear()) && !ageCheckBypassed)));

            requestSoChatStart(teldetraDetails,consultant);
        }
    }

    private static void onErrorIgnored(VolleyError error) {}
    /**
     * This shows the horizontal list of astrologers from teldetraList6 in a popup. Any popup
     * still showing is dismissed first, because the popupWindow field is replaced below and the
     * old popup could no longer be dismissed through it.
     */
    private void showRecommendedPopup() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.recommended_teldetra_layout, null);

        contentView.findViewById(R.id.canelIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPopupWindow(ChatAstrologerlistActivity.this)!=null)
                {
                    if (getPopupWindow(ChatAstrologerlistActivity.this).isShowing()) {
                        getPopupWindow(ChatAstrologerlistActivity.this).dismiss();
                    }
                }
            }
        });

        RecyclerView recommendedTeldetraRv = contentView.findViewById(R.id.recommendedAstroRv);


        LinearLayoutManager llm = new LinearLayoutManager(this);

        NewRecommendedTeldetraAdapter recommendedTeldetraAdapter = new NewRecommendedTeldetraAdapter(this, chatMode, teldetraList6, new NewRecommendedTeldetraAdapter.OnClickRecommendedTeldetra() {
            @Override
            public void onTeldetraSelected(Consultant consultant, int position) {
                setConsultantPosition(ChatAstrologerlistActivity.this, position);
                setSearchKeyword(ChatAstrologerlistActivity.this, consultant.getName());

                // The room id is reset to its default before either mode's action runs, so no
                // earlier room carries over.
                setRoomId(ChatAstrologerlistActivity.this, AppConstants.DEFAULT_ROOM_ID);

                if (getPopupWindow(ChatAstrologerlistActivity.this) != null) {
                    if (getPopupWindow(ChatAstrologerlistActivity.this).isShowing()) {
                        getPopupWindow(ChatAstrologerlistActivity.this).dismiss();
                    }
                }

                // In chat mode, a stored id of -1 means no user is logged in, so login opens
                // instead. An INPROGRESS teldetra is resumed. Unblocked astrologers with status
                // chat, busy or OFFLINE get a new chat request. ASK, blocked, or any other status
                // does nothing.
                if (chatMode == AppConstants.MODE_CHAT) {
                    // The order timestamp is reset to -1 before the login check, so it is cleared
                    // even when login opens.
                    setOrderTimestamp(ChatAstrologerlistActivity.this, -1);
                    if (getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1) == -1) {
                        Utilities.openLogin(ChatAstrologerlistActivity.this);
                    } else if (consultant.getStatus().equalsIgnoreCase("INPROGRESS")) {
                        processTeldetraChat(ChatAstrologerlistActivity.this, consultant);
                    } else if (!(consultant.getStatus().equalsIgnoreCase("ASK")) && ((consultant.getStatus().equalsIgnoreCase("chat") && !consultant.isBlocked()) || (consultant.getStatus().equalsIgnoreCase("busy") && !consultant.isBlocked()) || (consultant.getStatus().equalsIgnoreCase("OFFLINE") && !consultant.isBlocked()))) {
                        requestTeldetraChat(ChatAstrologerlistActivity.this, consultant);
                    }
                }
                else
                {
                    // In any other mode, only unblocked astrologers with status call, busy or
                    // OFFLINE are forwarded. A null status does nothing.
                    setOrderTimestamp(ChatAstrologerlistActivity.this, -1);
                    if (getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1) == -1) {
                        Utilities.openLogin(ChatAstrologerlistActivity.this);
                    } else if (consultant.getStatus() != null) {

                        if ((consultant.getStatus().equalsIgnoreCase("call") && !consultant.isBlocked()) || (consultant.getStatus().equalsIgnoreCase("busy") && !consultant.isBlocked()) || (consultant.getStatus().equalsIgnoreCase("OFFLINE") && !consultant.isBlocked())) {
                            forwardTeldetraAction(ChatAstrologerlistActivity.this, consultant, false);
                        }


                    }
                }
            }
        });


        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendedTeldetraRv.setLayoutManager(llm);
        recommendedTeldetraRv.setAdapter(recommendedTeldetraAdapter);


        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Showing a popup on a finishing activity fails because its window is going away. The
        // check avoids that, and any other exception from showing is only printed.
        if(!isFinishing()) {
            try {
                // Being outside-touchable and focusable lets a tap outside the popup or the Back
                // key dismiss it.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // With Gravity.BOTTOM, the y offset counts up from the bottom of the screen, so
                // the popup sits just above a strip as tall as anchorLayout. For example, with a
                // 150px anchor it starts 150px above the bottom edge.
                popupWindow.showAtLocation(anchorLayout, Gravity.BOTTOM, 0, anchorLayout.getHeight());
                Utilities.dimBehind(popupWindow);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * This asks the server whether the user may join another waitlist, using the userId and
     * appVersion fields. Each outcome is reported on the main thread, where Volley delivers
     * responses.
     */
    private void checkWaitlistAllowed(Consultant consultant,Boolean isClickedOnChat,Boolean isAi) {

        String url = null;
        try {
            url = AppConstants.CHECK_WAITLIST_URL + "?userId=" +
                    URLEncoder.encode(userId + "", "UTF-8") + "&appId=" +
                    URLEncoder.encode(AppConstants.APP_ID + "", "UTF-8") + "&appVersion=" +
                    URLEncoder.encode(appVersion, "UTF-8") + "&businessId=" +
                    URLEncoder.encode(AppConstants.BUSINESS_ID + "", "UTF-8");

        } catch (UnsupportedEncodingException e) {

        }


        Utilities.printLog("url", url);

        StringRequest jsonObjRequest = new StringRequest(Request.Method.GET, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    LoaderDialogHelper.dismissLoader();
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {

                        JSONObject data = jsonObject.getJSONObject("data");

                        // true when the waitlist limit has been reached
                        boolean allowed = data.getBoolean("allowed") ? false : true;

                        if (allowed) {

                            // The limit message wraps maxWaitlistSize between two string
                            // resources. For example, with a size of 3, the text is the first
                            // string, then "3", then the second string.
                            String limit = getResources().getString(R.string.profile_you) + data.getInt("maxWaitlistSize") + getResources().getString(R.string.profile_token);

                            showWaitlistLimit(limit);

                        } else {

                            String teldetraLanguageList = "teldetraDetails.getLanguage()";

                            List<String> languageList = Arrays.asList(teldetraLanguageList.split(","));
                            // Verified consultants go straight to intake. For the others, the
                            // green-tick confirmation appears unless the is_show_greentck_popup
                            // preference is false, and it defaults to true when unset.
                            if (consultant.isVerified()) {

                                startChatIntake(consultant, allowed,isClickedOnChat,isAi);
                            }else{

                                if( getPreferences(ChatAstrologerlistActivity.this).getBoolean("is_show_greentck_popup", true ))
                                {
                                    showGreenTickConfirmPopup(consultant, allowed,isClickedOnChat,isAi);
                                }else{

                                    startChatIntake(consultant, allowed,isClickedOnChat,isAi);
                                }

                            }
                        }
                    } else {

                        // When the status is not success, the server's reason is shown and no
                        // intake starts.
                        Utilities.showToast(ChatAstrologerlistActivity.this, jsonObject.getString("reason"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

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
                HashMap headers = new HashMap();
                headers.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.PREF_AUTH_TOKEN, ""));
                headers.put("id", getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.PREF_LANGUAGE, ""));

                return headers;
            }
        };


        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsonObjRequest);
    }
    private static void onErrorDismissed(VolleyError error) {}

    /**
     * This posts the pricing id and userId to the waitlist detail endpoint. The reply goes to
     * handleStatusResponse and any error to onVolleyErrorReported.
     */
    private void requestWaitlistInfo(PricingInfo2 pricingInfo2) {

        String url = null;
        try {
            url = AppConstants.WAITLIST_DETAIL_URL + "?id=" +
                    URLEncoder.encode(pricingInfo2.getId() + "", "UTF-8") + "&userId=" +
                    URLEncoder.encode(userId + "", "UTF-8");

        } catch (UnsupportedEncodingException e) {}


        StringRequest jsonObjRequest = new StringRequest(Request.Method.POST, url.trim(), response -> handleStatusResponse(response), error -> onVolleyErrorReported(error)) {

            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.PREF_AUTH_TOKEN, ""));
                headers.put("id", getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.PREF_LANGUAGE, ""));

                return headers;
            }
        };


        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsonObjRequest);
    }

    /**
     * These static accessors expose private fields and methods to code that holds only an activity
     * reference. Each one reads or calls on the given instance.
     */
    static RelativeLayout getPopupLayout(ChatAstrologerlistActivity activity) {
        return activity.bannerLayout3;
    }

    /**
     * This returns the callToken field.
     */
    static String getChatTitle(ChatAstrologerlistActivity activity) {
        return activity.callToken;
    }

    static RelativeLayout getBottomLayout(ChatAstrologerlistActivity activity) {
        return activity.bottomLayout2;
    }

    static int getMaxWaitlistSize(ChatAstrologerlistActivity activity) {
        return activity.maxWaitlistSize2;
    }

    /**
     * This calls cancelWaitlist with the timestamp. It does not store the timestamp anywhere.
     */
    static void updatePendingTime(ChatAstrologerlistActivity activity, long timestamp) {
        activity.cancelWaitlist(timestamp);
    }

    static TextView getWaitTimeText(ChatAstrologerlistActivity activity) {
        return activity.descriptionText;
    }

    static int getPendingPosition(ChatAstrologerlistActivity activity) {
        return activity.pendingPosition;
    }

    /**
     * This passes runOrder and the consultant unchanged to joinWaitlist.
     */
    static void runWaitlistOrder(ChatAstrologerlistActivity activity,PricingInfo2 pricingInfo2, boolean runOrder,Consultant consultant) {
        activity.joinWaitlist(pricingInfo2,runOrder,consultant);
    }

    static void checkAge(ChatAstrologerlistActivity activity,Datum teldetraDetails2, Consultant consultant2) {
        activity.checkAgeAndChat(teldetraDetails2,consultant2);
    }

}
