/*
 * Drives the profile screen for a teldetra who is no longer available. onCreate reads the
 * userdetail prefs and the intent, binds three horizontal carousels, and setupViews starts two
 * Retrofit loads that refill the shared lists in place. A card tap, or the yes button after a
 * top-up, sends a Volley place-order request whose reply handler routes on: offline popups,
 * prepaid popups, a waitlist-allowance check, a one-time green-tick notice, the offer dialog and
 * finally the intake screen, or the top-up sheet on LOW_BALANCE. continueTeldetra, sourcePosition,
 * serviceType and addMoneyItems carry state between these asynchronous steps.
 */
package com.calritro.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calritro.utils.AnalyticsLogger;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.calritro.adapters.AdapterRecommndedSdOffNew;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.chatModule.ChatAstrologerlistActivity;
import com.calritro.chatModule.ChatIntakeFormActivity;
import com.calritro.chatModule.UserTeldetraChatWindowActivity;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.featureCheckoutRevamp.ui.activities.WalletCheckoutActivity;
import com.calritro.models.AddMoney.AddMoneyModel;
import com.calritro.models.AddMoney.Datum;
import com.calritro.models.OfferInfo;
import com.calritro.models.Consultant;
import com.calritro.utils.Utilities;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.AppConstants;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Profile screen for an teldetra who has left the platform. It shows the name, then the similar,
 * must-try and top-choice consultant carousels, and runs the full chat or call ordering flow for
 * whichever card the user taps: login check, order placement, wallet top-up, waitlist limit,
 * offline popup, offer popup and intake form. serviceType decides throughout whether the chat or
 * the call path is taken.
 */
public class AstrolgoerSdOffActivity extends BaseActivity implements View.OnClickListener, AdapterRecommndedSdOffNew.OnClickRecommendedTeldetra, VideoAddMoneyAdapter.AddMoneyItemClick {


    /**
     * Backs recommendedAdapter, the similar carousel. loadSimilarAstrologers clears and refills
     * this same list object rather than replacing it, so the adapter created in onCreate keeps
     * pointing at current data.
     */
    private final ArrayList recommendedList = new ArrayList<>();
    /**
     * Backs mustTryAdapter. loadRecommendedAstrologers clears it before its request and appends
     * the parsed cards in one addAll once the whole reply has parsed.
     */
    private final ArrayList mustTryList = new ArrayList<>();
    private final ArrayList topChoiceList = new ArrayList<>();
    /**
     * The userdetail preferences, opened in onCreate. Request headers are built from it each time
     * a request is sent, reading the auth token, user id, stored app_version and language, so
     * values changed elsewhere apply to the next request.
     */
    SharedPreferences prefs;
    /**
     * Copied from the prefs id in onCreate and put into order, status, wallet and waitlist URLs.
     * The login checks in the tap routes read the prefs value directly, with -1 meaning nobody is
     * signed in.
     */
    long userId = -1L;
    /**
     * The user_time_zone pref. It is sent with list and order requests, sets the zone for
     * formatting next-online times, and an exact Asia/Calcutta match selects the Indian user type
     * in the offer analytics.
     */
    String timeZone;
    String selectedValue = "";
    boolean isRefreshing = false;

    private boolean isRecommendedVisible = true;
    /**
     * Anchor for the top-up PopupWindow. showAtLocation takes its window from this view, and its
     * height sets how far above the bottom edge the sheet is placed.
     */
    private LinearLayout bottomSheetLayout;
    /**
     * Retrofit service on addMoneyRetrofit, used for the top-up pack fetch in addMoneyThenNotify.
     */
    private ApiEndPointInterface apiMoney;
    /**
     * Retrofit service on recommendationRetrofit, shared by both carousel loaders.
     */
    private ApiEndPointInterface apiRecommended;
    /**
     * Analytics clients set in onCreate. Offer clicks, top-up sheet views and closes, and the
     * choices on the post-recharge prompt are reported through them.
     */
    private FirebaseAnalytics firebaseAnalytics;
    private CleverTapAPI cleverTap;
    /**
     * versionName from the PackageManager, URL-encoded into the waitlist-check URLs of
     * checkCallAllowance and checkChatAllowance.
     */
    private String appVersionName;


    /**
     * The two containers for the similar carousel. Both are set GONE in onCreate, and
     * loadSimilarAstrologers makes at most one of them visible.
     */
    private CardView similarCard;
    private CardView similarCardNew;
    private TextView nameText;
    private TextView nameLeftText;
    private TextView similarText;
    private ImageView userPicView;
    private AdapterRecommndedSdOffNew recommendedAdapter;
    private AdapterRecommndedSdOffNew mustTryAdapter;
    private AdapterRecommndedSdOffNew topChoiceAdapter;

    private String pendingCallType = "";
    private String pendingTime = "";
    private long lastOrderId = -1L;
    private boolean isFirstLoad = true;
    private String pendingTeldetraName = "";
    private boolean isWalletRecharging = false;
    private boolean isSimilarLoaded = false;
    private boolean isRecommendedLoaded = false;
    private Boolean isOfferOn = false;
    private boolean isCallConnecting = false;
    private int currentPage=1;
    private long lastWalletUpdate=-1L;
    private boolean isShowingPopup = false;
    /**
     * Appended to chat order URLs as fixedSessionId. Both tap routes reset it to -1 before
     * ordering, and at -1 the parameter is sent with an empty value.
     */
    private long fixedSessionId=-1L;
    private int retryCount=0;
    private String lastUrl="";
    private String lastEventName="";
    private String lastTimeZone="";
    private String lastSearchText="";
    private String lastSource="";
    private boolean hasOfferApplied=false;
    private boolean isVoipEnabled=false;
    private boolean isLiveEventActive=false;
    private int pendingCount=0;
    private long walletCheckedAt=0L;
    private boolean isWaitlistAllowed=false;
    private String pendingTag="";
    private boolean isChatLoadingComplete=false;
    private boolean isCallLoadingComplete=false;
    private String pendingPhone="";
    private boolean isIntroPlaying=false;
    /**
     * These two flags choose which similar container appears once three or more cards load:
     * similarCardNew only when both are false, similarCard otherwise.
     */
    private boolean showSimilarNewSection=true;
    private boolean showSimilarSection=true;
    /**
     * Chat or call mode for the whole screen, read from the serviceId extra. It decides whether
     * loaders label available consultants CHAT or CALL, which order request a tap sends, the
     * wording of the offer and post-recharge dialogs, and whether the offer dialog's start button
     * opens the intake form.
     */
    public int serviceType = AppConstants.SERVICE_ID_CHAT;
    /**
     * Top-up packs cached from the first successful fetch. While it is empty, showAddMoneyPopup
     * fetches first; once filled, later sheets reuse it with no new request.
     */
    private ArrayList<Datum> addMoneyItems=new ArrayList<>();
    /**
     * Set true when the top-up sheet opens and back to false when its cross is tapped.
     */
    private boolean isMinBalancePopupOpen=false;
    /**
     * Amount of the chosen pack after Utilities.convertAmount, truncated by an int cast, and its
     * discount. Both are reset to zero each time the sheet opens.
     */
    private int selectedAmount=0;
    private double selectedDiscount=0.0;
    /**
     * Packs at or above the current minimum. The same list is cleared and refilled for every
     * filtered sheet, so its contents always match the latest minimum.
     */
    private final ArrayList<Datum> filteredAddMoneyItems=new ArrayList<>();
    /**
     * Holds the Rx subscription of the pack fetch. Disposing it in onDestroy stops a late reply
     * from opening a sheet on a destroyed screen.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The teldetra whose profile this is, from the teldetra_details extra. Its id goes to both
     * list APIs and to each adapter, and its name fills the header texts.
     */
    private Consultant teldetraDetails=new Consultant();
    /**
     * The last card tapped. showRechargeDialog shows its name and picture, and onContinueChatYes
     * repeats the order for it after a successful top-up.
     */
    private Consultant continueTeldetra=new Consultant();
    /**
     * Position reported by the tapped card's adapter. It is replayed by onContinueChatYes and sent
     * to the intake screen as sourceConsultantListPosition.
     */
    private int sourcePosition=0;
    RecyclerView addMoneyRecycler;
    private VideoAddMoneyAdapter addMoneyAdapter;
    /**
     * The current top-up sheet. showAddMoneyPopup builds a new one each time and dismisses a sheet
     * still on screen first, so two never stack.
     */
    private PopupWindow addMoneyPopup;


    /**
     * Close icon of the offer dialog: it only dismisses the dialog.
     */
    private static void dismissDialog5(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Start button of the offer dialog. It dismisses the dialog and, only in chat mode, opens
     * ChatIntakeFormActivity with the consultant, the waitlist and location flags and the offer
     * flags; in call mode the tap just closes the dialog.
     */
    private void openChatIntakeFromOffer(Dialog dialog, Consultant consultant, boolean isWaitList, Boolean toShowPlaces, Boolean atLocationApi, View view) {
        dialog.dismiss();
        if(serviceType==AppConstants.SERVICE_ID_CHAT) {
            Intent intent = new Intent(this, ChatIntakeFormActivity.class);
            intent.putExtra("teldetra_details", consultant);
            intent.putExtra("isWaitListJoined", isWaitList);
            intent.putExtra("isToShowPlaces", toShowPlaces);
            intent.putExtra("atLocationApi", atLocationApi);
            intent.putExtra("atLocationApi", atLocationApi);
            // Reads the field, which showOfferDialog set from its sc argument before this dialog
            // could be tapped.
            intent.putExtra("sourceConsultantListPosition", sourcePosition);
            intent.putExtra("isPO", consultant.isPo());
            intent.putExtra("isDPMO", consultant.isDpmo());
            // A new-offer consultant is always sent with isOfferV3 true; otherwise the
            // consultant's own offerV3 flag is passed, e.g. false and false gives false.
            if(consultant.isNewOffer()){
                intent.putExtra("isOfferV3", true);
            }
            else{
                intent.putExtra("isOfferV3", consultant.isOfferV3());
            }
            // The intake screen receives the specialization string the loaders assigned, such as
            // OFFLINE, BUSY, CHAT or CALL.
            intent.putExtra("status",consultant.getSpecialization());

            intent.putExtra("consultant","teldetra");

            startActivity(intent);
        }
    }

    /**
     * Bound to the offer dialog's unlimited-time link; it only dismisses, so that choice places no
     * order from this screen.
     */
    private static void dismissDialogOnCancel(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Reply handler for startCallRequest, the call-mode order. The loader is closed before parsing
     * so no branch leaves it open. Success with an offline, non-video-busy consultant goes to the
     * next-online popup; other successes go to the auto-debit popup or straight to
     * checkChatAllowance; a failure opens the top-up sheet on LOW_BALANCE or shows reason. A
     * JSONException, such as a missing key, only prints the trace and nothing is shown.
     */
    private void handleCallResponseWithOffline(Consultant consultant, int sourcePosition, boolean isWaitList, String response) {
        LoaderDialogHelper.dismissLoader();

        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");

            if (status.equalsIgnoreCase("success")) {

                // an offline consultant gets the next-online popup instead of the normal flow
                if (consultant.getSpecialization().equalsIgnoreCase("OFFLINE") && !consultant.getVideoBusy()) {

                    // The false argument selects the branch of checkWaitlistOrShowPopup that gates
                    // on nextSession.
                    checkWaitlistOrShowPopup(
                            consultant,
                            false,
                            sourcePosition
                    );

                    // Returning here means an offline reply is never asked for data or callType,
                    // so it may omit them.
                    return;
                }
                // normal success flow
                JSONObject dataObject = jsonObject.getJSONObject("data");
                // getJSONObject and getString throw when data or callType is missing, which lands
                // in the catch below with nothing shown to the user.
                String callType = dataObject.getString("callType");

                // Boxed flags start as false, so a missing or null googlePlaces or atLocationApi
                // still gives a value for the intent extras later.
                Boolean googlePlaces = false;
                Boolean atLocationApi = false;

                if (dataObject.has("googlePlaces") && !dataObject.isNull("googlePlaces")) {
                    googlePlaces = dataObject.getBoolean("googlePlaces");
                }
                if (dataObject.has("atLocationApi") && !dataObject.isNull("atLocationApi")) {
                    atLocationApi = dataObject.getBoolean("atLocationApi");
                }

                // isAutoDebit true shows the auto-debit popup, whose button continues to
                // checkChatAllowance; false or absent goes there directly. Either way the waitlist
                // allowance is checked next.
                if (dataObject.has("isAutoDebit") && !dataObject.isNull("isAutoDebit")) {
                    if (dataObject.getBoolean("isAutoDebit")) {
                        showPrepaidAutoDebitPopup(callType, consultant, googlePlaces, atLocationApi, sourcePosition);
                    } else {
                        checkChatAllowance(callType, consultant, googlePlaces, atLocationApi, isWaitList, sourcePosition);
                    }
                } else {
                    checkChatAllowance(callType, consultant, googlePlaces, atLocationApi, isWaitList, sourcePosition);
                }

            } else {

                // A failure reply may carry a flag. LOW_BALANCE opens the top-up sheet; any other
                // flag, or none, shows reason in the general dialog.
                if (jsonObject.has("flag") && !jsonObject.isNull("flag")) {
                    String flag = jsonObject.getString("flag");

                    if (flag.equalsIgnoreCase("LOW_BALANCE")) {

                        // The minimum becomes the pack floor in showAddMoneyPopup; e.g. 100 keeps
                        // only packs of 100 or more and shows the continue button. getDouble also
                        // accepts a numeric string.
                        double minimumRechargeBalanceInCurrency =
                                jsonObject.getDouble("minimumRechargeBalanceInCurrency");

                        showAddMoneyPopup(
                                jsonObject.getString("message"),
                                minimumRechargeBalanceInCurrency
                        );

                    } else {
                        showGeneralDialog(jsonObject.getString("reason"));
                    }

                } else {
                    showGeneralDialog(jsonObject.getString("reason"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Error path of startCallRequest. Closing the loader is its only effect, so a network failure
     * shows nothing else.
     */
    private static void onCallOrderError(VolleyError n) {
        LoaderDialogHelper.dismissLoader();
    }

    /**
     * Reply handler for startVideoCallRequest, reached after the user accepted the call-mode
     * offline popup. Its routing matches handleCallResponseWithOffline but without the offline
     * check, so an offline consultant now moves on to the auto-debit popup or checkChatAllowance
     * instead of returning to the popup.
     */
    private void handleCallResponse(Consultant consultant, int sourcePosition, boolean isWaitList, String response) {
        LoaderDialogHelper.dismissLoader();
        String TAG = AppConstants.LOG_TAG;

        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if (status.equalsIgnoreCase("success")) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                String callType = dataObject.getString("callType");
                Boolean googlePlaces = false;
                Boolean atLocationApi = false;
                if (dataObject.has("googlePlaces") && !dataObject.isNull("googlePlaces")) {
                    googlePlaces = dataObject.getBoolean("googlePlaces");
                }
                if (dataObject.has("atLocationApi") && !dataObject.isNull("atLocationApi")) {
                    atLocationApi = dataObject.getBoolean("atLocationApi");
                }
                // Same three-way choice as the other call handler: auto-debit popup when true,
                // direct allowance check when false or missing.
                if (dataObject.has("isAutoDebit")&&!dataObject.isNull("isAutoDebit")){
                    if (dataObject.getBoolean("isAutoDebit")){
                        showPrepaidAutoDebitPopup(callType,consultant,googlePlaces,atLocationApi,sourcePosition);
                    }else {
                        checkChatAllowance(callType,consultant,googlePlaces,atLocationApi,isWaitList,sourcePosition);
                    }
                }else {
                    checkChatAllowance(callType,consultant,googlePlaces,atLocationApi,isWaitList,sourcePosition);
                }
            } else {
                if (jsonObject.has("flag") && !jsonObject.isNull("flag")) {
                    String flag = jsonObject.getString("flag");
                    // Both call handlers take the sheet text from message, while the two chat
                    // handlers use reason.
                    if(flag.equalsIgnoreCase("LOW_BALANCE")){
                     double minimumRechargeBalanceInCurrency =  jsonObject.getDouble("minimumRechargeBalanceInCurrency");
                     showAddMoneyPopup(jsonObject.getString("message"),minimumRechargeBalanceInCurrency);
                    }
                    else {
                        showGeneralDialog(jsonObject.getString("reason"));
                    }
                } else {
                    showGeneralDialog(jsonObject.getString("reason"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Error path of startVideoCallRequest; only the loader is closed.
     */
    private static void onCallResponseError(VolleyError n) {
        LoaderDialogHelper.dismissLoader();
    }

    /**
     * Reply handler for startChatOrder in chat mode. An offline, non-video-busy consultant goes to
     * checkChatWaitTime; other successes go to showPrepaidPopup when isAutoDebit is true,
     * otherwise straight to checkCallAllowance. On failure LOW_BALANCE opens the top-up sheet with
     * reason as its text, and anything else shows reason in the general dialog.
     */
    private void handleChatResponseWithOffline(Consultant consultant, int sourcePosition, String response) {
        LoaderDialogHelper.dismissLoader();

        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");

            if (status.equalsIgnoreCase("success")) {

                // an offline consultant gets the next-online popup instead of the normal flow
                if (consultant.getSpecialization().equalsIgnoreCase("OFFLINE") && !consultant.getVideoBusy()) {
                    // Returning before data is read means an offline reply needs no data object.
                    checkChatWaitTime(consultant, sourcePosition);
                    return;
                }

                // normal flow
                JSONObject dataObject = jsonObject.getJSONObject("data");

                // Unlike the call handlers, no callType is read on this path; only the two
                // location flags and isAutoDebit are used.
                Boolean googlePlaces = false;
                Boolean atLocationApi = false;

                if (dataObject.has("googlePlaces") && !dataObject.isNull("googlePlaces")) {
                    googlePlaces = dataObject.getBoolean("googlePlaces");
                }
                if (dataObject.has("atLocationApi") && !dataObject.isNull("atLocationApi")) {
                    atLocationApi = dataObject.getBoolean("atLocationApi");
                }

                // isAutoDebit true shows the chat-mode prepaid popup, whose button leads to
                // checkCallAllowance; false or missing goes there at once.
                if (dataObject.has("isAutoDebit") && !dataObject.isNull("isAutoDebit")) {
                    if (dataObject.getBoolean("isAutoDebit")) {
                        showPrepaidPopup(consultant, googlePlaces, atLocationApi, sourcePosition);
                    } else {
                        checkCallAllowance(consultant, googlePlaces, atLocationApi, sourcePosition);
                    }
                } else {
                    checkCallAllowance(consultant, googlePlaces, atLocationApi, sourcePosition);
                }

            } else {

                if (jsonObject.has("flag") && !jsonObject.isNull("flag")) {

                    String flag = jsonObject.getString("flag");

                    if (flag.equalsIgnoreCase("LOW_BALANCE")) {

                        double minimumRechargeBalanceInCurrency =
                                jsonObject.getDouble("minimumRechargeBalanceInCurrency");

                        showAddMoneyPopup(
                                jsonObject.getString("reason"),
                                minimumRechargeBalanceInCurrency
                        );

                    } else {
                        showGeneralDialog(jsonObject.getString("reason"));
                    }

                } else {
                    showGeneralDialog(jsonObject.getString("reason"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reply handler for startChatOrderWithoutSession, reached after the user accepts the
     * offline-chat popup. It routes like handleChatResponseWithOffline but skips the offline
     * check, so the flow moves on to prepaid and allowance steps instead of showing the popup
     * again.
     */
    private void handleChatResponse(Consultant consultant, int sourcePosition, String response) {
        LoaderDialogHelper.dismissLoader();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if (status.equalsIgnoreCase("success")) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                Boolean googlePlaces = false;
                Boolean atLocationApi = false;
                if (dataObject.has("googlePlaces") && !dataObject.isNull("googlePlaces")) {
                    googlePlaces = dataObject.getBoolean("googlePlaces");
                }
                if (dataObject.has("atLocationApi") && !dataObject.isNull("atLocationApi")) {
                    atLocationApi = dataObject.getBoolean("atLocationApi");
                }
                // Missing, null or false isAutoDebit all skip the prepaid popup and check the
                // waitlist allowance directly.
                if (dataObject.has("isAutoDebit")&&!dataObject.isNull("isAutoDebit")){
                    if (dataObject.getBoolean("isAutoDebit")){
                        showPrepaidPopup(consultant,googlePlaces,atLocationApi,sourcePosition);
                    }else {
                        checkCallAllowance(consultant,googlePlaces,atLocationApi,sourcePosition);
                    }
                }else {
                    checkCallAllowance(consultant,googlePlaces,atLocationApi,sourcePosition);
                }

            } else {
                if (jsonObject.has("flag") && !jsonObject.isNull("flag")) {
                    String flag = jsonObject.getString("flag");
                    if(flag.equalsIgnoreCase("LOW_BALANCE")) {
                        double minimumRechargeBalanceInCurrency = jsonObject.getDouble("minimumRechargeBalanceInCurrency");
                        showAddMoneyPopup(jsonObject.getString("reason"),minimumRechargeBalanceInCurrency);
                    }
                    else {
                        showGeneralDialog(jsonObject.getString("reason"));
                    }
                } else {
                    showGeneralDialog(jsonObject.getString("reason"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the top-up packs, stores them, and reopens the top-up sheet with the same text and
     * minimum. Only a success status with non-empty data shows the sheet. A failure status shows
     * the reason as a toast, and a network error is only logged.
     */
    private void addMoneyThenNotify(String value, double getMinimumBalance) {
        // Token and id are read from prefs when the call is built; the user id appears in two
        // argument positions, followed by timeZone and the literal 2.
        Observable<AddMoneyModel> getAddMoneyObject = apiMoney.get_add_money(prefs.getString(AppConstants.PREF_AUTH_TOKEN,""), String.valueOf(prefs.getLong("id", -1)), String.valueOf(prefs.getLong("id", -1)), timeZone,"2");
        // subscribeOn(io) runs the request off the main thread and observeOn(mainThread) brings
        // onNext back, which the sheet and the toast need.
        disposables.add(
                getAddMoneyObject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<AddMoneyModel>() {
                            @Override
                            public void onNext(AddMoneyModel addMoneyObject) {
                                if(addMoneyObject.getStatus().equalsIgnoreCase("success")){
                                    new Gson().toJson(addMoneyObject);
                                    // The recursive call runs only with a non-empty list, so
                                    // showAddMoneyPopup takes its display branch and cannot come
                                    // back here; an empty data list ends the flow with no sheet
                                    // and no message.
                                    if (addMoneyObject.getData()!=null && !addMoneyObject.getData().isEmpty()) {
                                        addMoneyItems = (ArrayList<Datum>) addMoneyObject.getData();
                                        showAddMoneyWithBalance(AstrolgoerSdOffActivity.this, value, getMinimumBalance);
                                    }
                                }
                                else {
                                    if (addMoneyObject.getReason() != null) {
                                        Toast.makeText(AstrolgoerSdOffActivity.this, addMoneyObject.getReason(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {

                            }
                        })
        );
    }

    /**
     * Chat-mode step for an INPROGRESS card. It asks for the user's current chat order and lets
     * handleChatOrderStatus either reopen that chat or place a new order; c is the card position,
     * passed through unchanged.
     */
    private void fetchChatOrderStatus(Consultant consultant, int c) {
        String statusUrl = AppConstants.CHAT_ORDER_STATUS_URL + "?userId="
                + userId;
        Utilities.ignoreConfigValueTwo("url",statusUrl);
        // Volley delivers the listener on the main thread, so the handler may start activities and
        // dialogs directly.
        Request request = new StringRequest(Request.Method.GET, statusUrl, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleChatOrderStatus(consultant,c,(String) response);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError n) {
                // onChatOrderError does nothing, so a network failure here leaves the tap with no
                // visible result.
                onChatOrderError(n);
            }
        }) {
            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.PREF_AUTH_TOKEN, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }
        };
        // 60 s timeout, zero retries and a backoff multiplier of 1: a slow reply fails once
        // instead of the request being sent again.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        AppController.getInstance().addToRequestQueue(request);
    }

    private static void onChatOrderError(VolleyError n) {
    }

    /**
     * Refreshes the stored wallet balance after a successful checkout, called from
     * onActivityResult. Failures are silent: a network error goes to onWalletError and bad JSON
     * only prints the trace.
     */
    private void fetchWalletBalance() {
        String paymentUrl = null;
        try {
            // pageNo and pageSize are both sent as 0; the values are URL-encoded with UTF-8, which
            // every Java runtime supports.
            paymentUrl = AppConstants.WALLET_BALANCE_URL + "?userId=" + URLEncoder.encode("" + userId, "UTF-8") + "&pageNo=" + URLEncoder.encode("" + 0, "UTF-8") + "&pageSize=" + URLEncoder.encode("" + 0, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }

        Utilities.ignoreConfigValueTwo("url",paymentUrl);
        Request request = new StringRequest(Request.Method.GET, paymentUrl.trim(), new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject((String) response);
                    if (jsonObject.has("amount") && !jsonObject.isNull("amount")) {
                        // The balance is read only when amount is present and non-null; otherwise
                        // the stored value stays as it was.
                        double amount = jsonObject.getDouble("amount");
                        // The profile push needs at least 50: e.g. 49.9 is stored below but not
                        // pushed, while 50 is both pushed and stored.
                        if (amount>=50){
                            Map<String,Object> map = new HashMap<>();
                            map.put("Identity",prefs.getLong("id", -1));
                            map.put("wallet_balance",amount);
                            cleverTap.pushProfile(map);
                        }
                        // The long cast drops the fraction, e.g. 149.75 is stored as 149.
                        prefs.edit().putLong("wallet_balance", (long) amount).apply();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError n) {
                onWalletError(n);
            }
        }) {
            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.PREF_AUTH_TOKEN, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        AppController.getInstance().addToRequestQueue(request);
    }

    private static void onWalletError(VolleyError n) {
    }


    /**
     * Loads consultants similar to the shown teldetra into recommendedList. The list is cleared
     * and the adapter notified before the request, so old cards disappear at once. On failure or a
     * non-success reply the list stays empty and the similar cards keep their current visibility.
     */
    private void loadSimilarAstrologers() {
        recommendedList.clear();
        if (recommendedAdapter != null) {
            recommendedAdapter.notifyDataSetChanged();
        }

        // Retrofit runs the call asynchronously and calls back on the main thread, where the list
        // and the card views can be changed directly.
        apiRecommended.getRecommendedTeldetraList(prefs.getLong("id", -1), prefs.getString(AppConstants.PREF_AUTH_TOKEN, ""), AppConstants.APP_ID, AppConstants.BUSINESS_ID, timeZone, userId, prefs.getLong("language_id", -1L), Utilities.getAppVersionName(this), teldetraDetails.getConsultantId(),serviceType).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, retrofit2.Response response) {
                if (!AppConstants.IS_RELEASE_BUILD) {
                    new StringBuilder().append("").append(response);
                }
                // Only a 2xx reply with a body is parsed. A failed call, a non-2xx reply or an
                // empty body leaves the list empty and both containers hidden.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        // ResponseBody.string reads the whole body and closes it, so it can be
                        // read only once.
                        JSONObject out = new JSONObject(((ResponseBody) response.body()).string());

                        if (!AppConstants.IS_RELEASE_BUILD) {
                            new StringBuilder().append("").append(out);
                        }

                        // content must be an array; if it is missing the catch-all below drops the
                        // whole reply.
                        JSONArray prediction = out.getJSONArray("content");
                        // Cards collect in tmpList and reach the shared list only after every item
                        // parses, so one bad item, such as one without an id, leaves the list
                        // empty rather than half-filled.
                        ArrayList<Consultant> tmpList = new ArrayList();

                        for (int i = 0; i < prediction.length(); i++) {
                            JSONObject topnew = prediction.getJSONObject(i);
                            // The Consultant constructor gets the raw item first; the setters
                            // below then overwrite the fields this screen uses, with a default for
                            // every missing or null key.
                            Consultant consultant = new Consultant(topnew);

                            consultant.setConsultantId(topnew.getLong("id"));
                            if (topnew.has("name") && !topnew.isNull("name")) {
                                consultant.setName(topnew.getString("name"));
                            } else {
                                consultant.setName("");
                            }
                            if (topnew.has("isBoostOn") && !topnew.isNull("isBoostOn")) {
                                consultant.setBoostOn(topnew.getBoolean("isBoostOn"));
                            } else {
                                consultant.setBoostOn(false);
                            }
                            // Defaults when the key is missing or null: experience 0 year, skill
                            // No skill, price 1100 and rating 5, so a card never shows an empty
                            // value for these.
                            if (topnew.has("exp") && !topnew.isNull("exp")) {
                                consultant.setExperience(topnew.getString("exp"));
                            } else {
                                consultant.setExperience("0 year");

                            }
                            Boolean status2 = false;
                            int fo = 0;
                            // fo above zero marks the card featured and stores the count, e.g. fo
                            // 3 gives featured with count 3; zero, a negative value or a missing
                            // key clears both.
                            if (topnew.has("fo") && !topnew.isNull("fo")) {
                                fo = topnew.getInt("fo");

                            }

                            if (fo > 0) {
                                status2 = true;
                                consultant.setFeatured(status2);
                                consultant.setFoCount(fo);
                            } else {
                                status2 = false;
                                consultant.setFeatured(status2);
                                consultant.setFoCount(0);
                            }
                            if (topnew.has("offerDisplayName") && !topnew.isNull("offerDisplayName")) {
                                consultant.setOfferDisplayName(topnew.getString("offerDisplayName"));
                            } else {
                                consultant.setOfferDisplayName("");
                            }
                            if (topnew.has("skill") && !topnew.isNull("skill")) {
                                consultant.setSkill(topnew.getString("skill"));

                            } else {
                                consultant.setSkill("No skill");

                            }
                            // Each language entry must be an object with a language key; the names
                            // are joined with a comma and space, e.g. Hindi and English give
                            // Hindi, English, and an empty array gives an empty string.
                            if (topnew.has("languages") && !topnew.isNull("languages")) {
                                List<String> langauges = new ArrayList<String>();
                                JSONArray jArray = topnew.getJSONArray("languages");
                                for (int i1 = 0; i1 < jArray.length(); i1++) {
                                    JSONObject jsonObject = jArray.getJSONObject(i1);
                                    langauges.add(jsonObject.getString("language"));
                                }
                                consultant.setLanguages(TextUtils.join(", ", langauges));

                            } else {
                                consultant.setLanguages("");

                            }

                            // Each rating becomes an OfferInfo with review as code, rating as
                            // quantity and userName as title, each blank or zero when absent.
                            // Without a ratings key setRatings is not called, so the value from
                            // the constructor stays.
                            if (topnew.has("ratings") && !topnew.isNull("ratings")) {
                                // get ratings array
                                ArrayList<OfferInfo> ratings = new ArrayList<OfferInfo>();
                                JSONArray jallRatings = topnew.getJSONArray("ratings");
                                for (int i1 = 0; i1 < jallRatings.length(); i1++) {
                                    JSONObject jsonObject = jallRatings.getJSONObject(i1);
                                    OfferInfo offer = new OfferInfo();
                                    if (jsonObject.has("review") && !jsonObject.isNull("review")) {
                                        offer.setCode(jsonObject.getString("review"));

                                    } else {
                                        offer.setCode("");

                                    }
                                    if (jsonObject.has("rating") && !jsonObject.isNull("rating")) {
                                        offer.setQuantity(jsonObject.getInt("rating"));

                                    } else {
                                        offer.setQuantity(0);
                                    }
                                    if (jsonObject.has("userName") && !jsonObject.isNull("userName")) {
                                        offer.setTitle(jsonObject.getString("userName"));

                                    } else {
                                        offer.setTitle("");
                                    }

                                    ratings.add(offer);
                                }
                                consultant.setRatings(ratings);
                            }
                            // An empty picId makes the dialogs here show the local placeholder
                            // instead of loading an image.
                            if (topnew.has("picId") && !topnew.isNull("picId")) {
                                consultant.setPicId(topnew.getString("picId"));

                            } else {
                                consultant.setPicId("");

                            }
                            if (topnew.has("price") && !topnew.isNull("price")) {
                                consultant.setPrice(topnew.getInt("price"));

                            } else {
                                consultant.setPrice(1100);

                            }
                            if (topnew.has("notify") && !topnew.isNull("notify")) {
                                consultant.setNotify(topnew.getBoolean("notify"));

                            } else {
                                consultant.setNotify(false);

                            }
                            if (topnew.has("rating") && !topnew.isNull("rating")) {
                                consultant.setRating(topnew.getDouble("rating"));

                            } else {
                                consultant.setRating(5);

                            }
                            // order 0, or a missing order, marks a first order; e.g. order 2
                            // stores 2 and firstOrder false.
                            if (topnew.has("order") && !topnew.isNull("order")) {
                                consultant.setOrder(topnew.getInt("order"));
                                consultant.setFirstOrder(topnew.getInt("order") == 0);
                            } else {
                                consultant.setOrder(0);
                                consultant.setFirstOrder(true);
                            }
                            // Status codes become the specialization that the tap routing tests: 1
                            // is BUSY, 2 or any unknown code is CHAT in chat mode and CALL
                            // otherwise, 3 is OFFLINE, and 4 is BUSY with videoBusy set, which
                            // every tap branch rejects. A missing status counts as 2.
                            String status = "2";
                            if (topnew.has("status") && !topnew.isNull("status")) {
                                status = topnew.getString("status");
                            }

                            if (status.equalsIgnoreCase("1")) {
                                consultant.setSpecialization("BUSY");
                            } else if (status.equalsIgnoreCase("2")) {
                                if(serviceType==AppConstants.SERVICE_ID_CHAT) {
                                    consultant.setSpecialization("CHAT");
                                }
                                else {
                                    consultant.setSpecialization("CALL");
                                }
                            } else if (status.equalsIgnoreCase("3")) {
                                consultant.setSpecialization("OFFLINE");
                            } else if(status.equalsIgnoreCase("4")) {
                                consultant.setVideoBusy(true);
                                consultant.setSpecialization("BUSY");
                            } else {

                                if(serviceType==AppConstants.SERVICE_ID_CHAT) {
                                    consultant.setSpecialization("CHAT");
                                }
                                else {
                                    consultant.setSpecialization("CALL");
                                }
                            }
                            if (topnew.has("tick") && !topnew.isNull("tick")) {
                                consultant.setTick(topnew.getBoolean("tick"));

                            } else {
                                consultant.setTick(false);

                            }
                            // wt is stored as the card's wait, 0 when absent.
                            if (topnew.has("wt") && !topnew.isNull("wt")) {
                                consultant.setWait(topnew.getInt("wt"));

                            } else {
                                consultant.setWait(0);

                            }
                            // next is stored as nextSession, the value checkWaitlistOrShowPopup
                            // tests before it asks for a next-online time; absent gives an empty
                            // string.
                            if (topnew.has("next") && !topnew.isNull("next")) {
                                consultant.setNextSession(topnew.getString("next"));

                            } else {
                                consultant.setNextSession("");

                            }
                            if (topnew.has("isFirstSession") && !topnew.isNull("isFirstSession")) {
                                consultant.setFirstSession(topnew.getBoolean("isFirstSession"));

                            } else {
                                consultant.setFirstSession(false);

                            }
                            if (topnew.has("tag") && !topnew.isNull("tag")) {
                                consultant.setTag(topnew.getString("tag"));

                            } else {
                                consultant.setTag("");

                            }

                            //Intro Video

                            if(topnew.has("isIntroVideoActive") && !topnew.isNull("isIntroVideoActive")){
                                // Intro video fields default to inactive and an empty link when
                                // missing.
                                consultant.setIntroVideoActive(topnew.getBoolean("isIntroVideoActive"));
                            }
                            else {
                                consultant.setIntroVideoActive(false);
                            }
                            if(topnew.has("introVideo") && !topnew.isNull("introVideo")){
                                consultant.setIntroVideo(topnew.getString("introVideo"));
                            }
                            else {
                                consultant.setIntroVideo("");
                            }
                            tmpList.add(consultant);
                        }
                        // The anonymous Callback reaches the shared list through the static
                        // accessor; it is the same list object the adapter was given.
                        getRecommendedList(AstrolgoerSdOffActivity.this).addAll(tmpList);
                        new StringBuilder().append(getRecommendedList(AstrolgoerSdOffActivity.this).size()).append("");
                        // Fewer than three cards hides both containers; e.g. two cards leave both
                        // GONE, while five cards show similarCard as long as both show flags keep
                        // their initial true.
                        if (getRecommendedList(AstrolgoerSdOffActivity.this).size() < 3) {
                            getSimilarCard(AstrolgoerSdOffActivity.this).setVisibility(View.GONE);
                            getSimilarCardNew(AstrolgoerSdOffActivity.this).setVisibility(View.GONE);
                        } else if (!getShowSimilarSection(AstrolgoerSdOffActivity.this)
                                && !getShowSimilarNewSection(AstrolgoerSdOffActivity.this)) {
                            getSimilarCardNew(AstrolgoerSdOffActivity.this).setVisibility(View.VISIBLE);
                        } else {
                            getSimilarCard(AstrolgoerSdOffActivity.this).setVisibility(View.VISIBLE);
                        }
                        // The adapter is notified last, after the container visibility is set.
                        getRecommendedAdapter(AstrolgoerSdOffActivity.this).notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
            }
        });

    }

    /**
     * Fills mustTryList for the mustTry carousel. Parsing matches loadSimilarAstrologers, except
     * that labelId is read, defaulting to 0, and isBoostOn is not. It changes no container
     * visibility, and as in the similar loader a single unparsable item or a failed call leaves
     * the list empty.
     */
    private void loadRecommendedAstrologers() {
        mustTryList.clear();
        if (mustTryAdapter != null) {
            mustTryAdapter.notifyDataSetChanged();
        }

        // Differs from the similar-list call by the literals 10 and 1 passed before the teldetra
        // id.
        apiRecommended.getRecommendedTeldetraListSdOff(prefs.getLong("id", -1), prefs.getString(AppConstants.PREF_AUTH_TOKEN, ""), AppConstants.APP_ID, AppConstants.BUSINESS_ID, timeZone, userId, prefs.getLong("language_id", -1L), Utilities.getAppVersionName(this), 10, 1,teldetraDetails.getConsultantId(),serviceType).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, retrofit2.Response response) {
                if (!AppConstants.IS_RELEASE_BUILD) {
                    new StringBuilder().append("").append(response);
                }
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        JSONObject out = new JSONObject(((ResponseBody) response.body()).string());

                        if (!AppConstants.IS_RELEASE_BUILD) {
                            new StringBuilder().append("").append(out);
                        }

                        JSONArray prediction = out.getJSONArray("content");
                        ArrayList<Consultant> tmpList = new ArrayList();

                        for (int i = 0; i < prediction.length(); i++) {
                            JSONObject recommendedJson = prediction.getJSONObject(i);
                            Consultant consultant = new Consultant(recommendedJson);

                            consultant.setConsultantId(recommendedJson.getLong("id"));
                            if (recommendedJson.has("name") && !recommendedJson.isNull("name")) {
                                consultant.setName(recommendedJson.getString("name"));
                            } else {
                                consultant.setName("");
                            }
                            if (recommendedJson.has("exp") && !recommendedJson.isNull("exp")) {
                                consultant.setExperience(recommendedJson.getString("exp"));
                            } else {
                                consultant.setExperience("0 year");

                            }
                            Boolean status2 = false;
                            int fo = 0;
                            if (recommendedJson.has("fo") && !recommendedJson.isNull("fo")) {
                                fo = recommendedJson.getInt("fo");

                            }
                            // labelId defaults to 0 when absent or null.
                            if (recommendedJson.has("labelId") && !recommendedJson.isNull("labelId")) {
                                consultant.setLabelId(recommendedJson.getInt("labelId"));

                            } else {
                                consultant.setLabelId(0);

                            }

                            // Same featured rule as the similar loader: fo above zero sets
                            // featured and the count.
                            if (fo > 0) {
                                status2 = true;
                                consultant.setFeatured(status2);
                                consultant.setFoCount(fo);
                            } else {
                                status2 = false;
                                consultant.setFeatured(status2);
                                consultant.setFoCount(0);
                            }
                            if (recommendedJson.has("offerDisplayName") && !recommendedJson.isNull("offerDisplayName")) {
                                consultant.setOfferDisplayName(recommendedJson.getString("offerDisplayName"));
                            } else {
                                consultant.setOfferDisplayName("");
                            }
                            if (recommendedJson.has("skill") && !recommendedJson.isNull("skill")) {
                                consultant.setSkill(recommendedJson.getString("skill"));

                            } else {
                                consultant.setSkill("No skill");

                            }
                            if (recommendedJson.has("languages") && !recommendedJson.isNull("languages")) {
                                List<String> langauges = new ArrayList<String>();
                                JSONArray jArray = recommendedJson.getJSONArray("languages");
                                for (int i1 = 0; i1 < jArray.length(); i1++) {
                                    JSONObject jsonObject = jArray.getJSONObject(i1);
                                    langauges.add(jsonObject.getString("language"));
                                }
                                consultant.setLanguages(TextUtils.join(", ", langauges));

                            } else {
                                consultant.setLanguages("");

                            }

                            if (recommendedJson.has("ratings") && !recommendedJson.isNull("ratings")) {
                                // get ratings array
                                ArrayList<OfferInfo> ratings = new ArrayList<OfferInfo>();
                                JSONArray jallRatings = recommendedJson.getJSONArray("ratings");
                                for (int i1 = 0; i1 < jallRatings.length(); i1++) {
                                    JSONObject jsonObject = jallRatings.getJSONObject(i1);
                                    OfferInfo offer = new OfferInfo();
                                    if (jsonObject.has("review") && !jsonObject.isNull("review")) {
                                        offer.setCode(jsonObject.getString("review"));

                                    } else {
                                        offer.setCode("");

                                    }
                                    if (jsonObject.has("rating") && !jsonObject.isNull("rating")) {
                                        offer.setQuantity(jsonObject.getInt("rating"));

                                    } else {
                                        offer.setQuantity(0);
                                    }
                                    if (jsonObject.has("userName") && !jsonObject.isNull("userName")) {
                                        offer.setTitle(jsonObject.getString("userName"));

                                    } else {
                                        offer.setTitle("");
                                    }

                                    ratings.add(offer);
                                }
                                consultant.setRatings(ratings);
                            }
                            if (recommendedJson.has("picId") && !recommendedJson.isNull("picId")) {
                                consultant.setPicId(recommendedJson.getString("picId"));

                            } else {
                                consultant.setPicId("");

                            }
                            if (recommendedJson.has("price") && !recommendedJson.isNull("price")) {
                                consultant.setPrice(recommendedJson.getInt("price"));

                            } else {
                                consultant.setPrice(1100);

                            }
                            if (recommendedJson.has("notify") && !recommendedJson.isNull("notify")) {
                                consultant.setNotify(recommendedJson.getBoolean("notify"));

                            } else {
                                consultant.setNotify(false);

                            }
                            if (recommendedJson.has("rating") && !recommendedJson.isNull("rating")) {
                                consultant.setRating(recommendedJson.getDouble("rating"));

                            } else {
                                consultant.setRating(5);

                            }
                            if (recommendedJson.has("order") && !recommendedJson.isNull("order")) {
                                consultant.setOrder(recommendedJson.getInt("order"));
                                consultant.setFirstOrder(recommendedJson.getInt("order") == 0);
                            } else {
                                consultant.setOrder(0);
                                consultant.setFirstOrder(true);
                            }
                            String status = "2";
                            if (recommendedJson.has("status") && !recommendedJson.isNull("status")) {
                                status = recommendedJson.getString("status");
                            }

                            if (status.equalsIgnoreCase("1")) {
                                consultant.setSpecialization("BUSY");
                            } else if (status.equalsIgnoreCase("2")) {
                                if(serviceType==AppConstants.SERVICE_ID_CHAT) {
                                    consultant.setSpecialization("CHAT");
                                }
                                else {
                                    consultant.setSpecialization("CALL");
                                }
                            } else if (status.equalsIgnoreCase("3")) {
                                consultant.setSpecialization("OFFLINE");
                            } else if(status.equalsIgnoreCase("4")) {
                                consultant.setVideoBusy(true);
                                consultant.setSpecialization("BUSY");
                            } else {

                                if(serviceType==AppConstants.SERVICE_ID_CHAT) {
                                    consultant.setSpecialization("CHAT");
                                }
                                else {
                                    consultant.setSpecialization("CALL");
                                }
                            }
                            if (recommendedJson.has("tick") && !recommendedJson.isNull("tick")) {
                                consultant.setTick(recommendedJson.getBoolean("tick"));

                            } else {
                                consultant.setTick(false);

                            }
                            if (recommendedJson.has("wt") && !recommendedJson.isNull("wt")) {
                                consultant.setWait(recommendedJson.getInt("wt"));

                            } else {
                                consultant.setWait(0);

                            }
                            if (recommendedJson.has("next") && !recommendedJson.isNull("next")) {
                                consultant.setNextSession(recommendedJson.getString("next"));

                            } else {
                                consultant.setNextSession("");

                            }
                            if (recommendedJson.has("isFirstSession") && !recommendedJson.isNull("isFirstSession")) {
                                consultant.setFirstSession(recommendedJson.getBoolean("isFirstSession"));

                            } else {
                                consultant.setFirstSession(false);

                            }
                            if (recommendedJson.has("tag") && !recommendedJson.isNull("tag")) {
                                consultant.setTag(recommendedJson.getString("tag"));

                            } else {
                                consultant.setTag("");

                            }

                            //Intro Video

                            if(recommendedJson.has("isIntroVideoActive") && !recommendedJson.isNull("isIntroVideoActive")){
                                consultant.setIntroVideoActive(recommendedJson.getBoolean("isIntroVideoActive"));
                            }
                            else {
                                consultant.setIntroVideoActive(false);
                            }
                            if(recommendedJson.has("introVideo") && !recommendedJson.isNull("introVideo")){
                                consultant.setIntroVideo(recommendedJson.getString("introVideo"));
                            }
                            else {
                                consultant.setIntroVideo("");
                            }

                            tmpList.add(consultant);
                        }
                        // Appended in one step after the whole reply parsed, then the adapter is
                        // told the data changed.
                        getMustTryList(AstrolgoerSdOffActivity.this).addAll(tmpList);
                        getMustTryAdapter(AstrolgoerSdOffActivity.this).notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
            }
        });

    }

    /**
     * Waitlist gate on the chat-mode path, reached from handleChatResponse,
     * handleChatResponseWithOffline or the prepaid popup. allowed false shows the limit dialog
     * with maxWaitlistSize and stops. Otherwise a green-ticked consultant goes straight to
     * routeToCallIntake, and others first see the green-tick notice while is_show_greentck_popup
     * is still true, its default.
     */
    private void checkCallAllowance(Consultant consultant,Boolean googlePlaces,Boolean atLocationApi,int sourcePosition) {
        String t = null;
        try {
            // Each value is URL-encoded with UTF-8, which every Java runtime supports, so the
            // catch is not expected to run.
            t = AppConstants.WAITLIST_CHECK_URL + "?userId=" + URLEncoder.encode("" + userId, "UTF-8") + "&appId=" + URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8") + "&appVersion=" + URLEncoder.encode(appVersionName, "UTF-8") + "&businessId=" + URLEncoder.encode("" + AppConstants.BUSINESS_ID, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        Utilities.ignoreConfigValueTwo("url",t);
        Request request = new StringRequest(Request.Method.GET, t.trim(), new com.android.volley.Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // The loader is closed first so neither a success nor a failure status leaves it
                // on screen.
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject jsonObject = new JSONObject((String) response);
                    String status = jsonObject.getString("status");
                    if (status.equalsIgnoreCase("success")){
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        // isWaitListJoined is the negation of allowed, so past the return below it
                        // is always false: the intake step receives false.
                        boolean isWaitListJoined = !dataObject.getBoolean("allowed");
                        if (isWaitListJoined){
                            // The size is concatenated with no spaces, e.g. 5 sits directly
                            // between the two strings; checkChatAllowance inserts a space on each
                            // side.
                            showWaitlistLimitDialog(getResources().getString(R.string.profile_you)+dataObject.getInt("maxWaitlistSize")+getResources().getString(R.string.profile_token));
                            return;
                        }
                        Arrays.asList("teldetraDetails.getLanguage()".split(","));
                        // A green-ticked consultant skips the notice entirely.
                        if (consultant.isTick()){
                           routeToCallIntake(consultant,isWaitListJoined,googlePlaces,atLocationApi,sourcePosition);
                        }else {
                            // The pref defaults to true, so the notice shows until one of its
                            // buttons writes false.
                            if(prefs.getBoolean("is_show_greentck_popup",true)) {
                                showGreenTickDialog(consultant,isWaitListJoined,googlePlaces,atLocationApi,sourcePosition);
                            } else {
                                routeToCallIntake(consultant,isWaitListJoined,googlePlaces,atLocationApi,sourcePosition);
                            }
                        }
                    }else {
                        // A failure status shows reason as a toast and stops the flow.
                        Utilities.showToast(AstrolgoerSdOffActivity.this,jsonObject.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError n) {
                // A network error only closes the loader.
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.PREF_AUTH_TOKEN, ""));
                headers.put("id",""+prefs.getLong("id",-1));
                headers.put("app_id", ""+ AppConstants.APP_ID);
                headers.put("business_id", ""+ AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version",""));
                headers.put("Accept-Language", prefs.getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Offline step of chat mode. When nextChat has text it first fetches the next online time and
     * wait, storing them on the consultant; success, a failure status, bad JSON and a network
     * error all still end in showOfflineChatPopup. Without nextChat it shows the dialog at once,
     * with whatever description and position the consultant already holds.
     */
    private void checkChatWaitTime(Consultant consultant, int c) {
        consultant.getNextChat();
        if (consultant.getNextChat()!=null && !consultant.getNextChat().trim().isEmpty()) {
            // The loader opened here is closed by the first line of the listener and of the error
            // listener.
            LoaderDialogHelper.showLoader(AstrolgoerSdOffActivity.this,getResources().getString(R.string.loading_dialogue));
            String nextOnlineUrl = AppConstants.NEXT_ONLINE_TIME_URL + "?userId="
                    + userId + "&consultantId=" + consultant.getConsultantId();
            Utilities.ignoreConfigValueTwo("url",nextOnlineUrl);
            Request request = new StringRequest(Request.Method.GET, nextOnlineUrl, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    LoaderDialogHelper.dismissLoader();
                    String TAG = AppConstants.LOG_TAG;
                    try {
                        JSONObject jsonObject = new JSONObject((String) response);
                        if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            // The pattern gives the short month name, day, 12-hour hour and
                            // minute, and the AM or PM marker. A fresh formatter is made per reply
                            // because SimpleDateFormat is not thread-safe.
                            DateFormat sdf = new SimpleDateFormat("MMM dd hh:mm aaa");
                            // Times are formatted in the user's zone; an ID that TimeZone does not
                            // recognise falls back to GMT.
                            sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
                            String next = "";
                            if (dataObject.has("nextOnlineTimeChat") && !dataObject.isNull("nextOnlineTimeChat")) {
                                // nextOnlineTimeChat is read as epoch milliseconds, which is what
                                // Date(long) expects.
                                Date date = new Date(dataObject.getLong("nextOnlineTimeChat"));
                                next = sdf.format(date);
                            }
                            // waitlistWaitTime defaults to 0, which hides the wait row in the
                            // dialog.
                            int waitlistWaitTime = 0;
                            if (dataObject.has("waitlistWaitTime") && !dataObject.isNull("waitlistWaitTime")) {
                                waitlistWaitTime = dataObject.getInt("waitlistWaitTime");
                            }

                            // No time: nextChat is cleared and description emptied so the dialog
                            // hides its next-online row. With a time: the formatted text goes to
                            // description, the raw milliseconds to lastSeen and the wait to
                            // position, which the dialog divides by 60 and labels minutes.
                            if (next.isEmpty()) {
                                consultant.setNextChat(null);
                                consultant.setDescription("");
                            } else {
                                consultant.setDescription(next);
                                consultant.setLastSeen(dataObject.getLong("nextOnlineTimeChat"));
                                consultant.setPosition(waitlistWaitTime);
                            }
                            showOfflineChatPopup(AstrolgoerSdOffActivity.this,consultant,c);
                        }else {
                            consultant.setNextChat(null);
                            showOfflineChatPopup(AstrolgoerSdOffActivity.this,consultant,c);
                        }

                    }catch (JSONException e) {
                        e.printStackTrace();
                        // Bad JSON is handled the same way as a failure status, so the user is
                        // never left without the popup.
                        consultant.setNextChat(null);
                        showOfflineChatPopup(AstrolgoerSdOffActivity.this,consultant,c);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError n) {
                    LoaderDialogHelper.dismissLoader();
                    // On a network error the loader is closed and the popup still shown.
                    consultant.setNextChat(null);
                    showOfflineChatPopup(AstrolgoerSdOffActivity.this,consultant,c);
                }
            }) {
                @Override
                public Map getHeaders() {
                    Map headers = new HashMap();
                    headers.put("Authorization", prefs.getString(AppConstants.PREF_AUTH_TOKEN, ""));
                    headers.put("id", "" + prefs.getLong("id", -1));
                    headers.put("app_id", "" + AppConstants.APP_ID);
                    headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                    headers.put("version", prefs.getString("app_version", ""));
                    headers.put("Accept-Language", prefs.getString(AppConstants.PREF_LANGUAGE, ""));
                    return headers;
                }
            };
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
            AppController.getInstance().addToRequestQueue(request);
        } else {
            // Without nextChat no request is sent and the dialog opens at once.
            showOfflineChatDialog(consultant,c);
        }
    }

    /**
     * Offline popup for chat mode, filled from the consultant's picId, name, position and
     * description. submit closes it and places a chat order through startChatOrderWithoutSession;
     * cancel, back or an outside tap only close it.
     */
    private void showOfflineChatDialog(Consultant consultant,int c) {
        Dialog dialog = new Dialog(this);
        // The window feature must be requested before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.offline_when_online_popup_new);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // A fully transparent background, so the layout's own background shows through.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView submit_btn = dialog.findViewById(R.id.submit_btn);
        final TextView cancel_btn = dialog.findViewById(R.id.cancel_btn);
        TextView onId = dialog.findViewById(R.id.onlineInTv);
        TextView consultantName = dialog.findViewById(R.id.consultantNameTV);
        RelativeLayout nextOnlienTimeRl = dialog.findViewById(R.id.nextOnlineTimeRL);
        RelativeLayout waitTimeRl = dialog.findViewById(R.id.waitTimeRL);
        TextView waitTimeTv = dialog.findViewById(R.id.waitTimeTV);
        ImageView consultantImageIv = dialog.findViewById(R.id.consultantPic);
        TextView offDisc = dialog.findViewById(com.razorpay.R.id.text);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // The dialog takes 80% of the screen width, e.g. 1080 px gives 864 px, and its height
        // wraps the content.
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.80);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        // An empty picId sets the local drawable with no network load; otherwise Picasso shows the
        // same drawable while loading and on error.
        if (consultant.getPicId().trim().isEmpty()) {
            consultantImageIv.setImageResource(R.drawable.teldetra_bg_new);
        } else {
            Picasso.get().load(AppConstants.IMAGE_BASE_URL + consultant.getPicId().trim()).placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).into(consultantImageIv);
        }
        consultantName.setText(consultant.getName());
        waitTimeTv.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.black));
        // position / 60 is integer division: 300 gives " 5 minutes" and 90 gives " 1 minutes". The
        // row is hidden just below when position is 0.
        waitTimeTv.setText(" " + (consultant.getPosition() / 60) + " minutes");
        // A missing or blank description hides the next-online row.
        if (consultant.getDescription() == null || consultant.getDescription().trim().isEmpty()) {
            nextOnlienTimeRl.setVisibility(View.GONE);
        }
        if (consultant.getPosition() == 0) {
            waitTimeRl.setVisibility(View.GONE);
        }
        // Both branches show the same disclaimer, centred with at least three lines; only a
        // non-empty description also fills onlineInTv with the time.
        if (consultant.getDescription() != null && !consultant.getDescription().trim().isEmpty()) {
            onId.setText(" " + consultant.getDescription());
            String disclaimer = getResources().getString(R.string.teldetra_is_offline_text_popup_new);
            // The @TELDETRA placeholder in the string resource is replaced with the consultant's
            // name, and the result is rendered as HTML.
            disclaimer = disclaimer.replaceAll("@TELDETRA", consultant.getName());
            offDisc.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            offDisc.setMinLines(3);
            offDisc.setVisibility(View.VISIBLE);
            offDisc.setText(Html.fromHtml(disclaimer));
        } else {
            String disclaimer = getResources().getString(R.string.teldetra_is_offline_text_popup_new);
            disclaimer = disclaimer.replaceAll("@TELDETRA", consultant.getName());
            offDisc.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            offDisc.setMinLines(3);
            offDisc.setVisibility(View.VISIBLE);
            offDisc.setText(Html.fromHtml(disclaimer));
        }

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The dismiss is wrapped so a failure to close the dialog cannot stop the order
                // from being placed.
                showOfflineChatWithoutSession(AstrolgoerSdOffActivity.this,consultant,c);

            }
        });
        // Cancel only closes the dialog, so the flow ends here.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // isFinishing is checked because showing a dialog for a closing activity throws; show is
        // still wrapped for other window errors.
        if (!isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Waitlist gate on the call-mode path, reached from handleCallResponse,
     * handleCallResponseWithOffline or the auto-debit popup. The rule matches checkCallAllowance:
     * allowed false shows the limit dialog and stops, otherwise green-ticked consultants go
     * straight to routeToChatIntake and others see the green-tick notice first. isWaitListNew is
     * forwarded as the waitlist flag, and the caller's isWaitListJoined travels on as isPaid.
     */
    private void checkChatAllowance(String callType,Consultant consultant,Boolean googlePlaces,Boolean atLocationApi,boolean isWaitListJoined,int sourcePosition) {
        String t = null;
        try {
            t = AppConstants.WAITLIST_CHECK_URL + "?userId=" + URLEncoder.encode("" + userId, "UTF-8") + "&appId=" + URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8") + "&appVersion=" + URLEncoder.encode(appVersionName, "UTF-8") + "&businessId=" + URLEncoder.encode("" + AppConstants.BUSINESS_ID, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        Utilities.ignoreConfigValueTwo("url",t);
        Request request = new StringRequest(Request.Method.GET, t.trim(), new com.android.volley.Response.Listener() {
            @Override
            public void onResponse(Object response) {
                String TAG = AppConstants.LOG_TAG;
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject jsonObject = new JSONObject((String) response);
                    String status = jsonObject.getString("status");
                    if (status.equalsIgnoreCase("success")){
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        // The negation of allowed; past the return it is always false.
                        boolean isWaitListNew = !dataObject.getBoolean("allowed");
                        if (isWaitListNew){
                            // Here a space goes on each side of the size, e.g. 3 is inserted as "
                            // 3 " between the two strings.
                            showWaitlistLimitDialog(getResources().getString(R.string.profile_you).concat(" ")+dataObject.getInt("maxWaitlistSize")+" "+getResources().getString(R.string.profile_token));
                            return;
                        }
                        Arrays.asList(consultant.getLanguages().split(","));
                        // A green-ticked consultant skips the notice.
                        if (consultant.isTick()){
                            routeToChatIntake(consultant,isWaitListNew,googlePlaces,atLocationApi,isWaitListJoined,sourcePosition);
                        }else {
                            // While the pref is true the notice is shown first; its ok button
                            // writes false and then routes to the intake step.
                            if(prefs.getBoolean("is_show_greentck_popup",true)) {
                                showGreenTickDialogOnce(consultant,isWaitListNew,googlePlaces,atLocationApi,isWaitListJoined,sourcePosition);
                            } else {
                                routeToChatIntake(consultant,isWaitListNew,googlePlaces,atLocationApi,isWaitListJoined,sourcePosition);
                            }
                        }
                    }else {
                        // A failure status shows reason as a toast and ends the flow.
                        Utilities.showToast(AstrolgoerSdOffActivity.this,jsonObject.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError n) {
                // A network error only closes the loader.
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.PREF_AUTH_TOKEN, ""));
                headers.put("id",""+prefs.getLong("id",-1));
                headers.put("app_id", ""+ AppConstants.APP_ID);
                headers.put("business_id", ""+ AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version",""));
                headers.put("Accept-Language", prefs.getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Opens the top-up sheet as a bottom PopupWindow, or fetches packs first through
     * addMoneyThenNotify when none are cached. A positive minimum filters the packs and keeps a
     * continue button that buys the first remaining pack; zero or less lists every pack and hides
     * that button, so only a pack tap proceeds. value, when not empty, is shown above the grid.
     */
    private void showAddMoneyPopup(String value, double getMinimumBalance) {

        // Both null and empty lists take the fetch path below.
        if (addMoneyItems!=null&&!addMoneyItems.isEmpty()){
            cleverTap.pushEvent("min_balance_add_money_viewed");

            Utilities.trackAdjustEvent(AstrolgoerSdOffActivity.this,"f8hg5h");

            // A sheet still on screen is dismissed so the new one does not stack on top of it.
            if (addMoneyPopup!=null&&addMoneyPopup.isShowing()){
                addMoneyPopup.dismiss();
            }
            // Opening resets the selection, so a pack picked on an earlier sheet is not reused.
            isMinBalancePopupOpen=true;
            selectedAmount=0;
            selectedDiscount=0.0;
            LayoutInflater inflater= (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupView=inflater.inflate(R.layout.recharge_bottom_sheet, null);
            // The sheet spans the screen width and wraps its content height.
            addMoneyPopup=new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addMoneyRecycler=popupView.findViewById(R.id.rv_add_money);
            ImageView crossButton = popupView.findViewById(R.id.imv_user_close);
            TextView btnContinue = popupView.findViewById(R.id.tv_astrotv_follow);
            btnContinue.setVisibility(View.VISIBLE);
            // Four columns, e.g. eight packs fill two rows.
            addMoneyRecycler.setLayoutManager(new GridLayoutManager(this,4));
            // Only a positive minimum filters; zero or a negative value shows the full list.
            if (getMinimumBalance>0){
                filteredAddMoneyItems.clear();
                for (int i=0;i< addMoneyItems.size();i++){
                    // Keeps packs whose amount is at least the minimum, in their original order:
                    // packs 50, 100, 200 and 500 with minimum 150 leave 200 and 500.
                    if (addMoneyItems.get(i).getAmount()>=getMinimumBalance){
                        filteredAddMoneyItems.add(addMoneyItems.get(i));
                    }
                }
                // The adapter's boolean is true only on this filtered path.
                addMoneyAdapter = new VideoAddMoneyAdapter(this, filteredAddMoneyItems, (VideoAddMoneyAdapter.AddMoneyItemClick) this,true);
                addMoneyRecycler.setAdapter(addMoneyAdapter);
            }else {
                addMoneyAdapter = new VideoAddMoneyAdapter(this, addMoneyItems, (VideoAddMoneyAdapter.AddMoneyItemClick) this,false);
                addMoneyRecycler.setAdapter(addMoneyAdapter);
                // Without a minimum there is no continue button, so only a pack tap moves on to
                // checkout.
                btnContinue.setVisibility(View.GONE);
            }
            TextView minBalanceText = popupView.findViewById(R.id.minimumRechargeBalanceTv);
            // A null or empty value hides the text view instead of leaving it blank.
            if (value!=null&&!value.isEmpty()){
                minBalanceText.setVisibility(View.VISIBLE);
                minBalanceText.setText(value);
            }
            else {
                minBalanceText.setVisibility(View.GONE);
            }
            // Continue buys the adapter's first pack through onAddMoneyClick.
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onAddMoneyClick(view);
                }
            });
            crossButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utilities.logFirebaseEventOnly(firebaseAnalytics,AstrolgoerSdOffActivity.this,"Min_balance_add_money_closed");
                    Utilities.logCleverTapEvent(AstrolgoerSdOffActivity.this, cleverTap,"Min_balance_add_money_closed");
                    Utilities.trackAdjustEvent(AstrolgoerSdOffActivity.this,"sz3cn0");

                    // The flag is cleared before the sheet closes; outside-touch and focus are
                    // turned off to undo what was set when it was shown.
                    isMinBalancePopupOpen=false;
                    addMoneyPopup.setOutsideTouchable(false);
                    addMoneyPopup.setFocusable(false);
                    addMoneyPopup.dismiss();
                }
            });
            if(!isFinishing()) {
                try{
                    // Outside-touch and focus are enabled so a tap outside closes the sheet and it
                    // receives key events such as back.
                    addMoneyPopup.setOutsideTouchable(true);
                    addMoneyPopup.setFocusable(true);
                    // Gravity BOTTOM with a y offset equal to bottomSheetLayout's height at show
                    // time raises the sheet by that height from the bottom edge.
                    addMoneyPopup.showAtLocation(bottomSheetLayout, Gravity.BOTTOM, 0, bottomSheetLayout.getHeight());
                    // Dimming is applied after showing, inside the same try, so a failure here is
                    // only printed.
                    Utilities.dimPopupWindowLight(addMoneyPopup);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            addMoneyAdapter.notifyDataSetChanged();
        }else {
            // The fetch reopens this method once packs arrive, with the same text and minimum.
            addMoneyThenNotify(value,getMinimumBalance);
        }
    }

    /**
     * Offer prompt for a new-offer consultant. It stores sc in sourcePosition for
     * openChatIntakeFromOffer, shows netPriceOffer on the start button and netPrice on the
     * unlimited-time link, and words both for chat or call according to serviceType. Back and
     * outside taps close it with no order.
     */
    private void showOfferDialog(Consultant consultant, boolean isWaitListJoined, Boolean googlePlaces, Boolean atLocationApi,int sc) {
        sourcePosition=sc;
        Dialog dialog5 = new Dialog(AstrolgoerSdOffActivity.this);

        dialog5.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window spans the full width and the height returned by Utilities.getScreenHeight.
        dialog5.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, Utilities.getScreenHeight(AstrolgoerSdOffActivity.this));
        dialog5.setContentView(R.layout.popup_so_offer);
        dialog5.setCanceledOnTouchOutside(true);
        dialog5.setCancelable(true);
        TextView btnStartChat = dialog5.findViewById(R.id.submit_btn);
        TextView btnContinueChat = dialog5.findViewById(R.id.continue_btn_normal);
        TextView teldetraName = dialog5.findViewById(R.id.teldetraName);
        teldetraName.setText(consultant.getName());
        // Each price is formatted by Utilities.formatCurrencyFallback and followed by the min
        // string.
        String actualPrice = Utilities.formatCurrencyFallback(consultant.getNetPriceOffer())+getResources().getString(R.string.min);
        String discountedPrice = Utilities.formatCurrencyFallback(consultant.getNetPrice())+getResources().getString(R.string.min);
        if (serviceType==AppConstants.SERVICE_ID_CHAT){
            btnStartChat.setText("Start Chat @ " + actualPrice);
            btnContinueChat.setText(Html.fromHtml("<u>Chat for unlimited time @ " + discountedPrice + "</u>"));
        }else {
            btnStartChat.setText("Start Call @ " + actualPrice);
            btnContinueChat.setText(Html.fromHtml("<u>Call for unlimited time @ " + discountedPrice + "</u>"));
        }
        ImageView consultantImage = dialog5.findViewById(R.id.background_user_pic);
        ImageView close = dialog5.findViewById(R.id.imv_close);
        TextView liveEventOfferTxt = dialog5.findViewById(R.id.tv_live_event_offer);
        String offerPrice = Utilities.formatCurrencyFallback(consultant.getNetPriceOffer())+ getResources().getString(R.string.min);
        // In dark mode the plain live_event_offer_txt is used; otherwise live_event_offer_txt_new
        // is wrapped in black HTML and followed by a fixed English sentence.
        if (AppCompatDelegate.getDefaultNightMode()==AppCompatDelegate.MODE_NIGHT_YES){
            liveEventOfferTxt.setText(getResources().getString(R.string.live_event_offer_txt, offerPrice));
        }else {
            liveEventOfferTxt.setText(Html.fromHtml("<font color='#000000'>"+getResources().getString(R.string.live_event_offer_txt_new, offerPrice)+"</font> Teldetra will try to answer at least one question"));
        }
        close.setOnClickListener(view -> dismissDialog5(dialog5, view));
        try {
            // Image loading is wrapped so a failure only prints and the dialog still opens.
            if (consultant.getPicId().trim().isEmpty()) {
                consultantImage.setImageResource(R.drawable.teldetra_bg_new);
            } else {
                Picasso.get().load(AppConstants.IMAGE_BASE_URL + consultant.getPicId().trim()).placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).into(consultantImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Start goes to openChatIntakeFromOffer with the same flags this dialog received.
        btnStartChat.setOnClickListener(view -> openChatIntakeFromOffer(dialog5, consultant, isWaitListJoined, googlePlaces, atLocationApi, view));
        btnContinueChat.setOnClickListener(view -> dismissDialogOnCancel(dialog5, view));
        // The dialog is shown only while the activity is not finishing.
        if (!isFinishing()) {
            try {
                dialog5.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Places a call order (isCall=true) for a call-mode tap or the post-recharge replay; both pass
     * isWaitListJoined false, so isVideoCall is left out. true would add isVideoCall=true. The
     * reply goes to handleCallResponseWithOffline, which checks for an offline consultant first.
     */
    private void startCallRequest(Consultant consultant,boolean isWaitListJoined,int sourcePosition) {
        String url;
        // isOfferV3 is sent true when either offer flag is set, e.g. isNewOffer true and isOfferV3
        // false gives isOfferV3=true.
        boolean isOfferV3 = consultant.isNewOffer()||consultant.isOfferV3();
        if (!isWaitListJoined) {
            url = AppConstants.PLACE_ORDER_URL + "?userId=" + userId + "&consultantId=" + consultant.getConsultantId() + "&isCall="+ true+"&timezone="+ timeZone+"&isPo="+consultant.isPo()+"&appId="+AppConstants.APP_ID+"&businessId="+AppConstants.BUSINESS_ID+"&appVersionUser="+ Utilities.getAppVersionName(AstrolgoerSdOffActivity.this)+"&isVOIP=false"+"&isOfferV3="+isOfferV3+"&apiVersion=2";
        } else {
            url = AppConstants.PLACE_ORDER_URL + "?userId=" + userId + "&consultantId=" + consultant.getConsultantId() + "&isCall="+ true+"&timezone="+ timeZone+"&isVideoCall=true"+"&isPo="+consultant.isPo()+"&appId="+AppConstants.APP_ID+"&businessId="+AppConstants.BUSINESS_ID+"&appVersionUser="+ Utilities.getAppVersionName(AstrolgoerSdOffActivity.this)+"&isVOIP=false"+"&isOfferV3="+isOfferV3+"&apiVersion=2";
        }


        Utilities.ignoreConfigValueTwo("url",url);
        // The loader opened here is closed by handleCallResponseWithOffline or onCallOrderError,
        // whichever runs.
        LoaderDialogHelper.showLoader(AstrolgoerSdOffActivity.this,getResources().getString(R.string.loading_dialogue));
        Request request = new StringRequest(Request.Method.POST, url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleCallResponseWithOffline(consultant,sourcePosition,isWaitListJoined,(String) response);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError n) {
                onCallOrderError(n);
            }
        }) {
            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.PREF_AUTH_TOKEN, ""));
                headers.put("id",""+prefs.getLong("id",-1));
                headers.put("app_id", ""+ AppConstants.APP_ID);
                headers.put("business_id", ""+ AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version",""));
                headers.put("Accept-Language", prefs.getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }
        };
        // 60 s timeout with no retries, so a slow order request is not sent twice.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        AppController.getInstance().addToRequestQueue(request);
    }


    /**
     * Builds the same URLs as startCallRequest, but its reply goes to handleCallResponse, which
     * has no offline check. It is called only through showOfferDialogCallback from the offline
     * wait dialog's submit, where the flag is false, so isVideoCall is omitted on that path.
     */
    private void startVideoCallRequest(Consultant consultant,boolean isWaitListJoined,int sourcePosition) {
        String url;
        boolean isOfferV3 = consultant.isNewOffer()||consultant.isOfferV3();
        if (!isWaitListJoined) {
            url = AppConstants.PLACE_ORDER_URL + "?userId=" + userId + "&consultantId=" + consultant.getConsultantId() + "&isCall="+ true+"&timezone="+ timeZone+"&isPo="+consultant.isPo()+"&appId="+AppConstants.APP_ID+"&businessId="+AppConstants.BUSINESS_ID+"&appVersionUser="+ Utilities.getAppVersionName(AstrolgoerSdOffActivity.this)+"&isVOIP=false"+"&isOfferV3="+isOfferV3+"&apiVersion=2";
        } else {
            url = AppConstants.PLACE_ORDER_URL + "?userId=" + userId + "&consultantId=" + consultant.getConsultantId() + "&isCall="+ true+"&timezone="+ timeZone+"&isVideoCall=true"+"&isPo="+consultant.isPo()+"&appId="+AppConstants.APP_ID+"&businessId="+AppConstants.BUSINESS_ID+"&appVersionUser="+ Utilities.getAppVersionName(AstrolgoerSdOffActivity.this)+"&isVOIP=false"+"&isOfferV3="+isOfferV3+"&apiVersion=2";
        }


        Utilities.ignoreConfigValueTwo("url",url);
        LoaderDialogHelper.showLoader(AstrolgoerSdOffActivity.this,getResources().getString(R.string.loading_dialogue));
        Request request = new StringRequest(Request.Method.POST, url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // Unlike startCallRequest, the reply skips the offline check, so the call-mode
                // offline popup is not shown twice.
                handleCallResponse(consultant,sourcePosition,isWaitListJoined,(String) response);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError n) {
                onCallResponseError(n);
            }
        }) {
            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.PREF_AUTH_TOKEN, ""));
                headers.put("id",""+prefs.getLong("id",-1));
                headers.put("app_id", ""+ AppConstants.APP_ID);
                headers.put("business_id", ""+ AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version",""));
                headers.put("Accept-Language", prefs.getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Places a chat order (isCall=false) for a chat-mode tap, an INPROGRESS card without a live
     * chat, or the post-recharge replay. Compared with startChatOrderWithoutSession it adds
     * isToApplyDPMO, and its reply goes to handleChatResponseWithOffline so an offline consultant
     * gets the wait-time popup first.
     */
    private void startChatOrder(Consultant consultant,int sourcePosition) {
        long consultantId=consultant.getConsultantId();
        String appVersion = Utilities.getAppVersionName(AstrolgoerSdOffActivity.this);
        String type = "false";
        String fictSession="";
        // Any value other than -1 is sent as the session id; -1 sends the parameter with no value.
        if (fixedSessionId!=-1){
            fictSession="&fixedSessionId="+fixedSessionId;
        }else {
            fictSession="&fixedSessionId=";
        }
        // true when either offer flag is set on the consultant.
        boolean isOfferV3 = consultant.isNewOffer()||consultant.isOfferV3();
        String url = AppConstants.PLACE_ORDER_URL + "?userId=" + userId + "&consultantId=" + consultantId + "&isCall="+ type+"&isPo="+consultant.isPo()+"&appId="+AppConstants.APP_ID+"&businessId="+AppConstants.BUSINESS_ID+"&appVersionUser="+ appVersion+"&timezone="+ timeZone+fictSession+"&isToApplyDPMO="+consultant.isDpmo()+"&isOfferV3="+isOfferV3+"&apiVersion=2";
        Utilities.ignoreConfigValueTwo("url",url);
        LoaderDialogHelper.showLoader(AstrolgoerSdOffActivity.this,getResources().getString(R.string.loading_dialogue));
        Request request = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // The handler closes the loader before parsing the reply.
                handleChatResponseWithOffline(consultant,sourcePosition,(String) response);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError n) {
                // A network error closes the loader and the tap has no further effect.
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.PREF_AUTH_TOKEN, ""));
                headers.put("id",""+prefs.getLong("id",-1));
                headers.put("app_id", ""+ AppConstants.APP_ID);
                headers.put("business_id", ""+ AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version",""));
                headers.put("Accept-Language", prefs.getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Second chat order, sent when the user accepts the offline-chat popup. The URL leaves out
     * isToApplyDPMO, and handleChatResponse takes the reply without the offline check, so the flow
     * moves on to the prepaid and allowance steps.
     */
    private void startChatOrderWithoutSession(Consultant consultant,int sourcePosition) {
        long consultantId=consultant.getConsultantId();
        String appVersion = Utilities.getAppVersionName(AstrolgoerSdOffActivity.this);
        String type = "false";
        String fictSession="";
        if (fixedSessionId!=-1){
            fictSession="&fixedSessionId="+fixedSessionId;
        }else {
            fictSession="&fixedSessionId=";
        }
        boolean isOfferV3 = consultant.isNewOffer()||consultant.isOfferV3();
        // Same parameters as startChatOrder except isToApplyDPMO.
        String url = AppConstants.PLACE_ORDER_URL + "?userId=" + userId + "&consultantId=" + consultantId + "&isCall="+ type+"&isPo="+consultant.isPo()+"&appId="+AppConstants.APP_ID+"&businessId="+AppConstants.BUSINESS_ID+"&appVersionUser="+ appVersion+"&timezone="+ timeZone+fictSession+"&isOfferV3="+isOfferV3+"&apiVersion=2";
        Utilities.ignoreConfigValueTwo("url",url);
        LoaderDialogHelper.showLoader(AstrolgoerSdOffActivity.this,getResources().getString(R.string.loading_dialogue));
        Request request = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener() {
            @Override
            public void onResponse(Object response) {
              handleChatResponse(consultant,sourcePosition,(String) response);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError n) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.PREF_AUTH_TOKEN, ""));
                headers.put("id",""+prefs.getLong("id",-1));
                headers.put("app_id", ""+ AppConstants.APP_ID);
                headers.put("business_id", ""+ AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version",""));
                headers.put("Accept-Language", prefs.getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Offline popup for the call-mode path, with the same layout and fields as
     * showOfflineChatDialog. submit closes it and calls startVideoCallRequest through
     * showOfferDialogCallback, passing c and d through; cancel, back or an outside tap only close
     * it.
     */
    private void showOfflineWaitDialog(Consultant consultant, boolean c, int d) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.offline_when_online_popup_new);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView submit_btn = dialog.findViewById(R.id.submit_btn);
        final TextView cancel_btn = dialog.findViewById(R.id.cancel_btn);
        TextView onId = dialog.findViewById(R.id.onlineInTv);
        TextView consultantName = dialog.findViewById(R.id.consultantNameTV);
        RelativeLayout nextOnlienTimeRl = dialog.findViewById(R.id.nextOnlineTimeRL);
        RelativeLayout waitTimeRl = dialog.findViewById(R.id.waitTimeRL);
        TextView waitTimeTv = dialog.findViewById(R.id.waitTimeTV);
        ImageView consultantImageIv = dialog.findViewById(R.id.consultantPic);
        TextView offDisc = dialog.findViewById(com.razorpay.R.id.text);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.80);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        if (consultant.getPicId().trim().isEmpty()) {
            consultantImageIv.setImageResource(R.drawable.teldetra_bg_new);
        } else {
            Picasso.get().load(AppConstants.IMAGE_BASE_URL + consultant.getPicId().trim()).placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).into(consultantImageIv);
        }
        consultantName.setText(consultant.getName());
        waitTimeTv.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.black));
        // Same integer division as the chat popup: 300 gives " 5 minutes", and a position of 0
        // hides the row.
        waitTimeTv.setText(" " + (consultant.getPosition() / 60) + " minutes");
        if (consultant.getDescription() == null || consultant.getDescription().trim().isEmpty()) {
            nextOnlienTimeRl.setVisibility(View.GONE);
        }
        if (consultant.getPosition() == 0) {
            waitTimeRl.setVisibility(View.GONE);
        }
        // The branch only decides whether onlineInTv gets the time; the disclaimer is set again
        // after it.
        if (consultant.getDescription() != null && !consultant.getDescription().trim().isEmpty()) {
            onId.setText(" " + consultant.getDescription());
            String disclaimer = getResources().getString(R.string.teldetra_is_offline_text_popup_new);
            disclaimer = disclaimer.replaceAll("@TELDETRA", consultant.getName());
            offDisc.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            offDisc.setMinLines(3);
            offDisc.setVisibility(View.VISIBLE);
            offDisc.setText(Html.fromHtml(disclaimer));
        } else {
            offDisc.setVisibility(View.VISIBLE);
        }

        // The disclaimer is applied whatever the description, so the popup always shows it,
        // centred with at least three lines.
        String disclaimer = getResources().getString(R.string.teldetra_is_offline_text_popup_new);
        disclaimer = disclaimer.replaceAll("@TELDETRA", consultant.getName());
        offDisc.setMinLines(3);
        offDisc.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        offDisc.setText(Html.fromHtml(disclaimer));

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The dismiss is wrapped so a failure to close cannot stop the order request.
                showOfferDialogCallback(AstrolgoerSdOffActivity.this,consultant,c,d);

            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        if (!isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the next online time before the call-mode offline popup. isCall picks the gate
     * field, nextCall when true and nextSession when false, while both branches read
     * nextOnlineTimeCall from the reply. Any reply, failure status, bad JSON or network error
     * still ends in the popup, and an empty gate field skips the request.
     */
    private void checkWaitlistOrShowPopup(Consultant consultant, boolean isCall, int sc) {
        if (isCall) {
            if (consultant.getNextCall()!=null && !consultant.getNextCall().trim().isEmpty()) {
                // The loader is closed first in both listeners below.
                LoaderDialogHelper.showLoader(AstrolgoerSdOffActivity.this,getResources().getString(R.string.loading_dialogue));
                String nextOnlineUrl = AppConstants.NEXT_ONLINE_TIME_URL + "?userId="
                        + userId + "&consultantId=" + consultant.getConsultantId();
                Utilities.ignoreConfigValueTwo("url",nextOnlineUrl);

                Request request = new StringRequest(Request.Method.GET, nextOnlineUrl, new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        LoaderDialogHelper.dismissLoader();
                        try {
                            JSONObject jsonObject = new JSONObject((String) response);
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                // Short month, day, 12-hour time and AM or PM, in the user's zone;
                                // an unrecognised zone ID falls back to GMT.
                                DateFormat sdf = new SimpleDateFormat("MMM dd hh:mm aaa");
                                sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
                                String next = "";
                                if (dataObject.has("nextOnlineTimeCall") && !dataObject.isNull("nextOnlineTimeCall")) {
                                    Date date = new Date(dataObject.getLong("nextOnlineTimeCall"));
                                    next = sdf.format(date);
                                }
                                int waitlistWaitTime = 0;
                                if (dataObject.has("waitlistWaitTime") && !dataObject.isNull("waitlistWaitTime")) {
                                    waitlistWaitTime = dataObject.getInt("waitlistWaitTime");
                                }
                                // In this branch description is cleared whether or not a time came
                                // back, so the popup's next-online row stays hidden; lastSeen and
                                // position are still stored when a time is present.
                                if (next.isEmpty()) {
                                    consultant.setNextSession("");
                                    consultant.setDescription("");

                                } else {

                                    consultant.setDescription("");
                                    consultant.setLastSeen(dataObject.getLong("nextOnlineTimeCall"));
                                    consultant.setPosition(waitlistWaitTime);

                                }
                                // Shown through the static bridge because this runs inside the
                                // anonymous listener.
                                showOfflineWaitDialogCallback(AstrolgoerSdOffActivity.this, consultant, isCall, sc);


                            } else {
                                // A failure status clears nextSession and still shows the popup.
                                consultant.setNextSession(null);
                                showOfflineWaitDialogCallback(AstrolgoerSdOffActivity.this, consultant, isCall, sc);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            consultant.setNextSession(null);
                            showOfflineWaitDialogCallback(AstrolgoerSdOffActivity.this, consultant, isCall, sc);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError n) {
                        LoaderDialogHelper.dismissLoader();
                        // On a network error nextSession is cleared and the popup still opens.
                        consultant.setNextSession(null);
                        showOfflineWaitDialogCallback(AstrolgoerSdOffActivity.this, consultant, isCall, sc);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Authorization", prefs.getString(AppConstants.PREF_AUTH_TOKEN, ""));
                        headers.put("id",""+prefs.getLong("id", -1));
                        headers.put("app_id", ""+ AppConstants.APP_ID);
                        headers.put("business_id", ""+ AppConstants.BUSINESS_ID);
                        headers.put("version", prefs.getString("app_version",""));
                        headers.put("Accept-Language", prefs.getString(AppConstants.PREF_LANGUAGE, ""));

                        return headers;
                    }
                };
                request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
                AppController.getInstance().addToRequestQueue(request);
            } else {
                // Without nextCall the description is emptied and the popup opens with no request.
                consultant.setDescription("");
                showOfflineWaitDialog(consultant,isCall,sc);
            }
        } else {
            // The branch used by handleCallResponseWithOffline, which passes false.
            if (consultant.getNextSession()!=null && !consultant.getNextSession().trim().isEmpty()) {
                LoaderDialogHelper.showLoader(AstrolgoerSdOffActivity.this,this.getResources().getString(R.string.loading_dialogue));
                String nextOnlineUrl = AppConstants.NEXT_ONLINE_TIME_URL + "?userId=" + userId + "&consultantId=" + consultant.getConsultantId();
                Utilities.ignoreConfigValueTwo("url",nextOnlineUrl);
                Request request = new StringRequest(Request.Method.GET, nextOnlineUrl, new com.android.volley.Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        LoaderDialogHelper.dismissLoader();
                        try {
                            JSONObject jsonObject = new JSONObject((String) response);
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                DateFormat sdf = new SimpleDateFormat("MMM dd hh:mm aaa");
                                sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
                                String next = "";
                                if (dataObject.has("nextOnlineTimeCall") && !dataObject.isNull("nextOnlineTimeCall")) {
                                    Date date = new Date(dataObject.getLong("nextOnlineTimeCall"));
                                    next = sdf.format(date);
                                }
                                int waitlistWaitTime = 0;
                                if (dataObject.has("waitlistWaitTime") && !dataObject.isNull("waitlistWaitTime")) {
                                    waitlistWaitTime = dataObject.getInt("waitlistWaitTime");
                                }

                                // No time clears nextSession and description; with a time, the
                                // formatted text goes to description so the popup's next-online
                                // row shows it, with the raw milliseconds in lastSeen and the wait
                                // in position.
                                if (next.isEmpty()) {
                                    consultant.setNextSession(null);
                                    consultant.setDescription("");

                                } else {
                                    consultant.setDescription(next);
                                    consultant.setLastSeen(dataObject.getLong("nextOnlineTimeCall"));
                                    consultant.setPosition(waitlistWaitTime);

                                }
                                showOfflineWaitDialogCallback(AstrolgoerSdOffActivity.this, consultant, isCall, sc);
                            } else {

                                consultant.setNextSession(null);
                                showOfflineWaitDialogCallback(AstrolgoerSdOffActivity.this, consultant, isCall, sc);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            consultant.setNextSession(null);
                            showOfflineWaitDialogCallback(AstrolgoerSdOffActivity.this, consultant, isCall, sc);

                        }
                    }

                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError n) {
                        LoaderDialogHelper.dismissLoader();
                        // Same fallback as the other branch: the popup opens after any error.
                        consultant.setNextSession(null);
                        showOfflineWaitDialogCallback(AstrolgoerSdOffActivity.this, consultant, isCall, sc);

                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Authorization", prefs.getString(AppConstants.PREF_AUTH_TOKEN, ""));
                        headers.put("id",""+prefs.getLong("id", -1));
                        headers.put("app_id", ""+ AppConstants.APP_ID);
                        headers.put("business_id", ""+ AppConstants.BUSINESS_ID);
                        headers.put("version", prefs.getString("app_version",""));
                        headers.put("Accept-Language", prefs.getString(AppConstants.PREF_LANGUAGE, ""));

                        return headers;
                    }
                };
                request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
                AppController.getInstance().addToRequestQueue(request);
            } else {
                // No request when nextSession is empty; the popup shows with the current fields.
                showOfflineWaitDialog(consultant,isCall,sc);
            }
        }
    }

    /**
     * Starts both carousel loads and then fills the header texts. The loads finish asynchronously,
     * so the texts appear first and the cards later.
     */
    private void setupViews() {
        loadSimilarAstrologers();
        loadRecommendedAstrologers();
        nameText.setText(teldetraDetails.getName());
        String nameLeft = teldetraDetails.getName()+" has left the platfrom";
        nameLeftText.setText(nameLeft);
        String similar = "Teldetra similar to "+teldetraDetails.getName();
        similarText.setText(similar);
        // The top picture is a fixed drawable; teldetraDetails' picId is not loaded here.
        userPicView.setImageResource(R.drawable.backgroun_image_for_image);

        TextView viewAllSimilar = findViewById(R.id.viewAllSimilar);
        TextView viewAllRecommended = findViewById(R.id.viewAllRecommended);
        TextView viewAllTopChoices = findViewById(R.id.viewAllRecommendedRaldevo);

        // All three view-all links open the same list screen.
        viewAllSimilar.setOnClickListener(v -> openSimilarTeldetraList(v));
        viewAllRecommended.setOnClickListener(v -> openRecommendedTeldetraList(v));
        viewAllTopChoices.setOnClickListener(v -> openTopChoiceTeldetraList(v));

    }

    /**
     * Continue button of the top-up sheet: buys the adapter's first pack, which on the filtered
     * path is the first pack at or above the minimum. A failure such as an empty list is caught
     * and printed, and the sheet stays open.
     */
    private void onAddMoneyClick(View v) {
        try{
            onAddMoneyItemClick(addMoneyAdapter.getItems(), 0);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses between reopening a chat and ordering again. Only a success reply whose data has
     * hasOrder true and chatStatus INPROGRESS opens UserTeldetraChatWindowActivity with that
     * orderId; every other well-formed reply places a new order through startChatOrder. Malformed
     * JSON only prints the trace.
     */
    private void handleChatOrderStatus(Consultant c, int sourcePosition, String response) {
        String TAG = AppConstants.LOG_TAG;

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                // getString also returns an object value as its JSON text, so data parses whether
                // it arrives as an object or as a JSON string.
                JSONObject data = new JSONObject(jsonObject.getString("data"));
                if (data.has("hasOrder") && !data.isNull("hasOrder")) {
                    if (data.getBoolean("hasOrder")) {
                        String chatStatus = "";
                        if (data.has("chatStatus") && !data.isNull("chatStatus")) {
                            chatStatus = data.getString("chatStatus");

                        }
                        // chatStatus defaults to empty, so a missing value counts as no live chat.
                        if (chatStatus.equalsIgnoreCase("INPROGRESS")) {
                            Intent intent = new Intent(this, UserTeldetraChatWindowActivity.class);
                            // orderId must be present here; without it getLong throws and no
                            // screen opens.
                            intent.putExtra("chatorder_id", data.getLong("orderId"));
                            intent.putExtra("isWaitList", true);
                            startActivity(intent);
                        } else {
                            // hasOrder true with any other chat status still places a new order.
                            startChatOrder(c, sourcePosition);

                        }
                    } else {
                        startChatOrder(c, sourcePosition);

                    }
                } else {
                    startChatOrder(c, sourcePosition);

                }
            } else {
                // A failure status also falls through to a new order.
                startChatOrder(c, sourcePosition);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by VideoAddMoneyAdapter for a pack tap, and by onAddMoneyClick with position 0. It
     * records the chosen amount and discount, sets the recharge source, opens
     * WalletCheckoutActivity with request code 1 and closes the sheet.
     */
    @Override
    public void onAddMoneyItemClick(ArrayList addMoneyList, int position) {
        ArrayList<Datum> getItems = addMoneyList;
        // The int cast truncates, e.g. a converted 199.5 becomes 199, and that value is what
        // checkout receives as a Double.
        selectedAmount = (int) Utilities.convertAmount(getItems.get(position).getAmount(), prefs);
        // The discount is kept in the field only; the checkout intent carries the amount alone.
        selectedDiscount=getItems.get(position).getDiscount();
        getItems.get(position).getId();
        // The recharge source is set before checkout starts.
        AnalyticsLogger.setRechargeSource("WB_HP");
        Intent i = new Intent(this, WalletCheckoutActivity.class);
        i.putExtra("amount", Double.valueOf(selectedAmount));
        i.putExtra("chatlist","chatlist");
        // Request code 1 is the value onActivityResult matches.
        this.startActivityForResult(i, 1);
        // The sheet closes after checkout is launched.
        addMoneyPopup.dismiss();
    }

    /**
     * Only a successful checkout, request code 1 with RESULT_OK, refreshes the stored balance and
     * offers to continue with continueTeldetra; a cancelled checkout does nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // fetchWalletBalance is asynchronous, so the prompt below appears before the new
                // balance is stored.
                fetchWalletBalance();
                showRechargeDialog();
            }
        }
    }

    /**
     * Post-recharge prompt for continueTeldetra. Back and outside taps do not close it; only the
     * cross or the submit button does.
     */
    private void showRechargeDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.pop_up_after_recharge);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clearing FLAG_BLUR_BEHIND leaves the content behind the dialog unblurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        // Back and outside taps are disabled, so the user has to answer.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final TextView submit_btn = (TextView) dialog.findViewById(R.id.submit_btn2);
        TextView crossButton = (TextView) dialog.findViewById(R.id.crossButton);
        ImageView background_user_pic = (ImageView) dialog.findViewById(R.id.background_user_pic);
        TextView textrechageTV = (TextView) dialog.findViewById(R.id.textrechage);
        TextView tvAstroName = (TextView) dialog.findViewById(R.id.tv_astrologername);

        // No only records the choice and closes the dialog.
        crossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleverTap.pushEvent("Continue_chat_no");
                Utilities.trackAdjustEvent(AstrolgoerSdOffActivity.this,"y0af4m");
                dialog.dismiss();
            }
        });
        // The question names continueTeldetra and uses the chat or call wording according to
        // serviceType.
        if(serviceType==AppConstants.SERVICE_ID_CHAT) {
            tvAstroName.setText(getResources().getString(R.string.continew_chat) + " " + continueTeldetra.getName() + "?");
        }
        else {
            tvAstroName.setText(getResources().getString(R.string.continew_call) + " " + continueTeldetra.getName() + "?");
        }

        try {
            // An empty picId uses the local drawable; otherwise Picasso loads it with the same
            // drawable as placeholder and error image.
            if (continueTeldetra.getPicId().trim().isEmpty()) {
                background_user_pic.setImageResource(R.drawable.teldetra_bg_new);
            } else {
                Picasso.get().load(AppConstants.IMAGE_BASE_URL + continueTeldetra.getPicId().trim()).placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).into(background_user_pic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Yes replays the tap through onContinueChatYes.
        submit_btn.setOnClickListener(v -> onContinueChatYes(dialog, v));
        if (!isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the screen from the userdetail prefs and the intent: serviceId sets the mode,
     * teldetra_details sets the profile, then the three carousels are bound before setupViews
     * starts loading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. Prefs, timeZone and userId are read before anything builds a URL. A
        // missing teldetra_details extra closes the screen before any view or adapter is set up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.astrolgoer_profile_new_sd_off);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        cleverTap = CleverTapAPI.getDefaultInstance(this);
        // Prefs are opened before any field that reads them, since timeZone and userId come from
        // here.
        prefs = getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        timeZone = prefs.getString("user_time_zone", "");
        userId = prefs.getLong("id", -1);
        String message = prefs.getString("similar_teldetra_message", getResources().getString(R.string.similar_teldetra_message));

        // Initialize views
        userPicView = (ImageView) findViewById(R.id.imv_user_pic);
        bottomSheetLayout = (LinearLayout) findViewById(R.id.ll_bottom_sheet);
        ImageView image = findViewById(R.id.user_pic);
        ImageView image1 = findViewById(R.id.background_user_pic_circle);
        nameText=findViewById(R.id.nameET);
        nameLeftText=findViewById(R.id.nameLeft);
        similarText=findViewById(R.id.simmilarText);
        TextView header = findViewById(R.id.toolbarTV);
        String headerText = getResources().getString(R.string.teldetra_profile);
        header.setText(headerText);

        // apiMoney serves the top-up pack fetch and apiRecommended both carousel loaders.
        apiMoney = ApiEndPointInterface.addMoneyRetrofit.create(ApiEndPointInterface.class);
        apiRecommended = ApiEndPointInterface.recommendationRetrofit.create(ApiEndPointInterface.class);
        ApiEndPointInterface paymentApi = ApiEndPointInterface.paymentRetrofit.create(ApiEndPointInterface.class);
        ApiEndPointInterface walletApi = ApiEndPointInterface.walletRetrofit.create(ApiEndPointInterface.class);
        // Get app version
        try {
            appVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        RelativeLayout shareLayout = (RelativeLayout) this.findViewById(R.id.share_rl_tool);

        shareLayout.setVisibility(View.GONE);
        teldetraDetails= (Consultant) getIntent().getSerializableExtra("teldetra_details");
        // A missing serviceId extra gives 1.
        serviceType=getIntent().getIntExtra("serviceId",1);
        getIntent().getData();
        // Returning here means setupViews never runs, so no request is made for a missing
        // teldetra.
        if (teldetraDetails==null){
            this.onBackPressed();
            return;
        }
        similarCard=findViewById(R.id.similarRL);
        // Both containers start hidden; loadSimilarAstrologers decides which one, if any, to show.
        similarCard.setVisibility(View.GONE);
        RecyclerView recommededRecyclerView=findViewById(R.id.recyclersimmler);
        similarCardNew=findViewById(R.id.similarRlNew);
        similarCardNew.setVisibility(View.GONE);
        RecyclerView recommededRecyclerViewNew=findViewById(R.id.recyclersimmler2);
        RecyclerView recommededRecyclerViewRaldevo=findViewById(R.id.recylerastrotalk);
        RecyclerView topChoiceRecyclerView=findViewById(R.id.topchoiseRV);
        recommededRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Each adapter gets its list, the teldetra id, serviceType, this activity as the
        // card-click listener and a tag string. The adapters must exist before setupViews starts
        // the loads, because the callbacks notify them.
        recommededRecyclerView.setAdapter(recommendedAdapter = new AdapterRecommndedSdOffNew(this, recommendedList, teldetraDetails.getConsultantId(),serviceType, this,"recommended"));
        topChoiceRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // topChoiceAdapter is bound to topChoiceList with the topChoice tag.
        topChoiceRecyclerView.setAdapter(topChoiceAdapter= new AdapterRecommndedSdOffNew(this, topChoiceList, teldetraDetails.getConsultantId(),serviceType, this,"topChoice"));
        recommededRecyclerViewRaldevo.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recommededRecyclerViewRaldevo.setAdapter(mustTryAdapter = new AdapterRecommndedSdOffNew(this, mustTryList, teldetraDetails.getConsultantId(),serviceType, this,"mustTry"));
        // Runs after every adapter is set, so the load callbacks always find them.
        setupViews();

    }

    @Override
    protected void onDestroy() {
        // Disposing before super stops a pending pack fetch from reaching onNext once the screen
        // is gone.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        view.getId();

    }

    /**
     * Entry point for every carousel card. It stores the card and position for the post-recharge
     * replay, resets fixedSessionId and sends a signed-out user, prefs id -1, to login. In chat
     * mode INPROGRESS checks the existing order, ASK does nothing, and CHAT, BUSY or OFFLINE
     * without videoBusy place a chat order. In call mode CALL, BUSY or OFFLINE without videoBusy
     * place a call order; any other status does nothing.
     */
    @Override
    public void onTeldetraClicked(Consultant consultant, int sc, String type) {
        // Stored before the login check, so the replay target is the last tapped card even when
        // login was required.
        continueTeldetra = consultant;
        sourcePosition=sc;
        if(serviceType==AppConstants.SERVICE_ID_CHAT) {
            fixedSessionId=-1;
            if (prefs.getLong("id", -1) == -1) {
                Utilities.redirectToLogin(this);

            } else {
                if (consultant.getSpecialization().equalsIgnoreCase("INPROGRESS")) {
                    fetchChatOrderStatus(consultant, sc);
                }
                else if (!consultant.getSpecialization().equalsIgnoreCase("ASK")) {
                    // && binds tighter than ||, so each status is paired with its own videoBusy
                    // test; e.g. BUSY from status 4 fails while plain BUSY passes.
                    if (consultant.getSpecialization().equalsIgnoreCase("chat") && !consultant.getVideoBusy() || consultant.getSpecialization().equalsIgnoreCase("busy") && !consultant.getVideoBusy() || consultant.getSpecialization().equalsIgnoreCase("OFFLINE") && !consultant.getVideoBusy()) {
                        startChatOrder(consultant,sourcePosition);
                    }
                    consultant.getSpecialization();
                }
            }
        } else {
            fixedSessionId=-1;
            if (prefs.getLong("id", -1) == -1) {
                Utilities.redirectToLogin(this);
            } else {
                // A null specialization is skipped in call mode; the checks are case-insensitive,
                // so the loaders' CALL matches call.
                if (consultant.getSpecialization()!=null)
                {
                    if(((consultant.getSpecialization().equalsIgnoreCase("call") && !consultant.getVideoBusy()) || (consultant.getSpecialization().equalsIgnoreCase("busy") && !consultant.getVideoBusy()) || (consultant.getSpecialization().equalsIgnoreCase("OFFLINE") && !consultant.getVideoBusy()))){
                        startCallRequest(consultant,false,sourcePosition);
                    }
                }
            }
        }

    }



    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses the list screen only if it is already on top of the task;
     * otherwise a new one starts. No extras are passed.
     */
    private void openSimilarTeldetraList(View view) {
        Intent intent = new Intent(this, ChatAstrologerlistActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void openRecommendedTeldetraList(View view) {
        // Open recommended teldetra list activity
        Intent intent = new Intent(this, ChatAstrologerlistActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Same target and flag as the other two links.
     */
    private void openTopChoiceTeldetraList(View view) {
        // Open top choice teldetra list activity
        Intent intent = new Intent(this, ChatAstrologerlistActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Yes button of the post-recharge prompt. It repeats the card-tap routing for
     * continueTeldetra and the stored sourcePosition.
     */
    private void onContinueChatYes(final Dialog dialog, View view) {
        cleverTap.pushEvent("Continue_chat_yes");
        Utilities.trackAdjustEvent(AstrolgoerSdOffActivity.this,"ao6buo");
        dialog.dismiss();
        // The chat branch checks the same statuses in the same order as onTeldetraClicked, but for
        // continueTeldetra and the stored sourcePosition.
        if(serviceType==AppConstants.SERVICE_ID_CHAT) {
            fixedSessionId=-1;
            if (prefs.getLong("id", -1) == -1) {
                Utilities.redirectToLogin(this);

            } else {
                new StringBuilder().append(continueTeldetra.getSpecialization()).append("");
                new StringBuilder().append(continueTeldetra.getVideoBusy()).append("");
                // An INPROGRESS card checks the existing order before ordering again.
                if (continueTeldetra.getSpecialization().equalsIgnoreCase("INPROGRESS")) {
                    fetchChatOrderStatus(continueTeldetra, sourcePosition);
                }
                else if (!continueTeldetra.getSpecialization().equalsIgnoreCase("ASK")) {
                    // Each status is paired with its own videoBusy test, as in the tap route.
                    if (continueTeldetra.getSpecialization().equalsIgnoreCase("chat") && !continueTeldetra.getVideoBusy() || continueTeldetra.getSpecialization().equalsIgnoreCase("busy") && !continueTeldetra.getVideoBusy() || continueTeldetra.getSpecialization().equalsIgnoreCase("OFFLINE") && !continueTeldetra.getVideoBusy()) {
                        startChatOrder(continueTeldetra,sourcePosition);
                    }
                }
            }
        } else {
            dialog.dismiss();
            fixedSessionId=-1;
            if (prefs.getLong("id", -1) == -1) {
                Utilities.redirectToLogin(this);
            } else {
                new StringBuilder().append(continueTeldetra.getSpecialization()).append("");
                new StringBuilder().append(continueTeldetra.getVideoBusy()).append("");
                // Call mode places a call order only for CALL, BUSY or OFFLINE without videoBusy.
                if (continueTeldetra.getSpecialization()!=null)
                {
                    if(((continueTeldetra.getSpecialization().equalsIgnoreCase("call") && !continueTeldetra.getVideoBusy()) || (continueTeldetra.getSpecialization().equalsIgnoreCase("busy") && !continueTeldetra.getVideoBusy()) || (continueTeldetra.getSpecialization().equalsIgnoreCase("OFFLINE") && !continueTeldetra.getVideoBusy()))){
                        startCallRequest(continueTeldetra,false,sourcePosition);
                    }
                }
            }
        }
    }

    /**
     * Last step of the call-mode path. A new-offer, non-PO consultant gets offer analytics and
     * then showOfferDialog, unless is_new_intake is set. Otherwise an offerV3 consultant gets the
     * offer analytics. isWaitListJoined and isPaid come from checkChatAllowance.
     */
    public void routeToChatIntake(Consultant consultant,boolean isWaitListJoined,Boolean googlePlaces,Boolean atLocationApi,boolean isPaid,int sc) {
        sourcePosition=sc;
        if(consultant.isNewOffer()&&!consultant.isPo()) {
            // is_new_intake defaults to false, so the offer dialog shows unless the pref was set
            // to true.
            if (!prefs.getBoolean("is_new_intake", false)) {
                if (consultant.isNewOffer()) {
                    Utilities.logFirebaseOfferEvent(firebaseAnalytics, this, "Teldetra_list", consultant.getName(), "New_offer_List");
                    // An exact Asia/Calcutta match marks the user Indian in the offer_click event
                    // and the offer tracking; any other zone is Foreign.
                    if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                        final HashMap<String, Object> eventDetails11 = new HashMap<>();
                        // Category carries the offer amount, e.g. an amount of 99 gives
                        // New_offer_Rs 99.
                        eventDetails11.put("Category", "New_offer_Rs " + consultant.getOfferAmount());
                        eventDetails11.put("Action", "Teldetra_list");
                        eventDetails11.put("Label", consultant.getName());
                        eventDetails11.put("User_type", "Indian");
                        cleverTap.pushEvent("offer_click", eventDetails11);

                        Utilities.trackOfferEvent("New_offer_Rs " + consultant.getOfferAmount(), "Teldetra_list", consultant.getName(), "Indian", "f2yn4f");
                    } else {
                        final HashMap<String, Object> eventDetails11 = new HashMap<>();
                        eventDetails11.put("Category", "New_offer_Rs " + consultant.getOfferAmount());
                        eventDetails11.put("Action", "Teldetra_list");
                        eventDetails11.put("Label", consultant.getName());
                        eventDetails11.put("User_type", "Foreign");
                        cleverTap.pushEvent("offer_click", eventDetails11);
                        Utilities.trackOfferEvent("New_offer_Rs " + consultant.getOfferAmount(), "Teldetra_list", consultant.getName(), "Foreign", "f2yn4f");
                    }
                }
                // The dialog receives sc so it can store it for its start button.
                showOfferDialog(consultant, isWaitListJoined, googlePlaces, atLocationApi,sc);

            }
        } else if(consultant.isOfferV3()) {
            // The offerV3 branch logs the same events, with the same Indian or Foreign split by
            // timeZone.
            Utilities.logFirebaseOfferEvent(firebaseAnalytics, this, "Teldetra_list", consultant.getName(), "New_offer_List");
            if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                final HashMap<String, Object> eventDetails11 = new HashMap<>();
                eventDetails11.put("Category", "New_offer_Rs " + consultant.getOfferAmount());
                eventDetails11.put("Action", "Teldetra_list");
                eventDetails11.put("Label", consultant.getName());
                eventDetails11.put("User_type", "Indian");
                cleverTap.pushEvent("offer_click", eventDetails11);
                Utilities.trackOfferEvent("New_offer_Rs " + consultant.getOfferAmount(), "Teldetra_list", consultant.getName(), "Indian", "f2yn4f");
            } else {
                final HashMap<String, Object> eventDetails11 = new HashMap<>();
                eventDetails11.put("Category", "New_offer_Rs " + consultant.getOfferAmount());
                eventDetails11.put("Action", "Teldetra_list");
                eventDetails11.put("Label", consultant.getName());
                eventDetails11.put("User_type", "Foreign");
                cleverTap.pushEvent("offer_click", eventDetails11);
                Utilities.trackOfferEvent("New_offer_Rs " + consultant.getOfferAmount(), "Teldetra_list", consultant.getName(), "Foreign", "f2yn4f");
            }

        }
    }

    /**
     * Last step of the chat-mode path. A new-offer, non-PO consultant gets offer analytics and
     * showOfferDialog unless is_new_intake is set. Any other consultant opens
     * ChatIntakeFormActivity while is_new_intake is false, and an offerV3 consultant also logs
     * offer analytics. c is put into the intent as isWaitListJoined.
     */
    public void routeToCallIntake(Consultant consultant, boolean c, Boolean googlePlaces, Boolean atLocationApi,int sc) {
        if (consultant.isNewOffer()&&!consultant.isPo()) {
            // is_new_intake defaults to false, so the offer dialog shows unless the pref is true.
            if (!prefs.getBoolean("is_new_intake", false)) {
                if (consultant.isNewOffer()) {
                    Utilities.logFirebaseOfferEvent(firebaseAnalytics, this, "Teldetra_list", consultant.getName(), "New_offer_List"); // capture new offer List Booking
                    if (timeZone.equalsIgnoreCase("Asia/Calcutta")){
                        final HashMap<String, Object> eventDetails11 = new HashMap<>();
                        eventDetails11.put("Category", "New_offer_Rs "+consultant.getOfferAmount());
                        eventDetails11.put("Action","Teldetra_list");
                        eventDetails11.put("Label",consultant.getName());
                        eventDetails11.put("User_type","Indian");
                        cleverTap.pushEvent("offer_click", eventDetails11);

                        Utilities.trackOfferEvent("New_offer_Rs "+consultant.getOfferAmount(),"Teldetra_list",consultant.getName(),"Indian", "f2yn4f");
                    }else {
                        final HashMap<String, Object> eventDetails11 = new HashMap<>();
                        eventDetails11.put("Category", "New_offer_Rs "+consultant.getOfferAmount());
                        eventDetails11.put("Action","Teldetra_list");
                        eventDetails11.put("Label",consultant.getName());
                        eventDetails11.put("User_type","Foreign");
                        cleverTap.pushEvent("offer_click", eventDetails11);
                        Utilities.trackOfferEvent("New_offer_Rs "+consultant.getOfferAmount(),"Teldetra_list",consultant.getName(),"Foreign", "f2yn4f");
                    }
                }
                showOfferDialog(consultant, c,googlePlaces,atLocationApi,sc);
            }
        } else {
            // The intake form opens only while is_new_intake is false; the analytics below run
            // either way.
            if (!prefs.getBoolean("is_new_intake", false)) {
                Intent intent = new Intent(this, ChatIntakeFormActivity.class);
                intent.putExtra("teldetra_details", consultant);
                intent.putExtra("isWaitListJoined", c);
                intent.putExtra("isToShowPlaces", googlePlaces);
                intent.putExtra("atLocationApi", atLocationApi);
                intent.putExtra("isDPMO", consultant.isDpmo());
                intent.putExtra("isPO",consultant.isPo());
                // A new-offer consultant is sent as isOfferV3 true; otherwise its own flag is
                // used.
                if(consultant.isNewOffer()){
                    intent.putExtra("isOfferV3", true);
                }
                else{
                    intent.putExtra("isOfferV3", consultant.isOfferV3());
                }

                // The intake screen receives the specialization assigned by the loaders.
                intent.putExtra("status",consultant.getSpecialization());
                intent.putExtra("consultant","teldetra");
                startActivity(intent);
            }
            // Offer analytics are logged after the intake screen starts, independent of the pref
            // check.
            if (consultant.isOfferV3()) {
                Utilities.logFirebaseOfferEvent(firebaseAnalytics, this, "Teldetra_list", consultant.getName(), "New_offer_List"); // capture new offer List Booking
                if (timeZone.equalsIgnoreCase("Asia/Calcutta")){
                    final HashMap<String, Object> eventDetails11 = new HashMap<>();
                    eventDetails11.put("Category", "New_offer_Rs "+consultant.getOfferAmount());
                    eventDetails11.put("Action","Teldetra_list");
                    eventDetails11.put("Label",consultant.getName());
                    eventDetails11.put("User_type","Indian");
                    cleverTap.pushEvent("offer_click", eventDetails11);
                    Utilities.trackOfferEvent("New_offer_Rs "+consultant.getOfferAmount(),"Teldetra_list",consultant.getName(),"Indian", "f2yn4f");
                }else {
                    final HashMap<String, Object> eventDetails11 = new HashMap<>();
                    eventDetails11.put("Category", "New_offer_Rs "+consultant.getOfferAmount());
                    eventDetails11.put("Action","Teldetra_list");
                    eventDetails11.put("Label",consultant.getName());
                    eventDetails11.put("User_type","Foreign");
                    cleverTap.pushEvent("offer_click", eventDetails11);
                    Utilities.trackOfferEvent("New_offer_Rs "+consultant.getOfferAmount(),"Teldetra_list",consultant.getName(),"Foreign", "f2yn4f");
                }
            }
        }
    }

    /**
     * Shows c as the message; its single button only closes the dialog. Every failure reply
     * without a LOW_BALANCE flag ends here.
     */
    public void showGeneralDialog(String c) {
        final Dialog dialog = new Dialog(AstrolgoerSdOffActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.general_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clearing FLAG_BLUR_BEHIND keeps the background unblurred; the dialog spans the width and
        // wraps its height.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final TextView submit_btn = dialog.findViewById(R.id.submit_btn);
        TextView message = (TextView) dialog.findViewById(com.razorpay.R.id.text);
        message.setText(c);

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (!isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same general_dialog layout, with the heading made visible and set to profile_waitlist_limit;
     * message is the composed limit text and the button only closes.
     */
    public void showWaitlistLimitDialog(String message) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.general_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final TextView submit_btn = dialog.findViewById(R.id.submit_btn);
        TextView text = (TextView) dialog.findViewById(com.razorpay.R.id.text);
        TextView heading = (TextView) dialog.findViewById(R.id.heading);
        heading.setVisibility(View.VISIBLE);
        heading.setText(getResources().getString(R.string.profile_waitlist_limit));

        text.setText(message);

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (!isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Green-tick notice on the call-mode path. Back and outside taps cannot close it. Both buttons
     * write is_show_greentck_popup false so it appears once, but only ok continues to
     * routeToChatIntake.
     */
    public void showGreenTickDialogOnce(Consultant consultant, boolean c, Boolean googlePlaces, Boolean atLocationApi,boolean isPaid,int sc) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.green_tick_alertpopup);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final TextView ok_btn = dialog.findViewById(R.id.ok_btn);
        final TextView okCancel = dialog.findViewById(R.id.ok_cancel);
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The pref is written before routing, so the notice stays off even if the next
                // step fails.
                prefs.edit().putBoolean("is_show_greentck_popup",false).apply();
                routeToChatIntake(consultant,c,googlePlaces,atLocationApi,isPaid,sc);
            }
        });
        okCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel still turns the notice off for later orders but places nothing now.
                prefs.edit().putBoolean("is_show_greentck_popup",false).apply();
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chat-mode counterpart of showGreenTickDialogOnce, continuing to routeToCallIntake. Both
     * buttons likewise write the pref false; ok writes it after routing.
     */
    public void showGreenTickDialog(Consultant consultant, boolean c, Boolean googlePlaces, Boolean atLocationApi,int sc) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.green_tick_alertpopup);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final TextView ok_btn = dialog.findViewById(R.id.ok_btn);
        final TextView okCancel = dialog.findViewById(R.id.ok_cancel);
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Routing happens before the pref is written, the reverse of the call-mode notice.
                routeToCallIntake(consultant,c,googlePlaces,atLocationApi,sc);
                prefs.edit().putBoolean("is_show_greentck_popup",false).apply();
            }
        });
        okCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                prefs.edit().putBoolean("is_show_greentck_popup",false).apply();
            }
        });
        if (!isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shown when a call-mode order reply has isAutoDebit true. It stays cancelable, and cancelling
     * ends the flow; the button continues to checkChatAllowance with isPaid false.
     */
    public void showPrepaidAutoDebitPopup(String callType,Consultant consultant,Boolean googlePlaces,Boolean atLocationApi,int sc) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.prepaid_popup);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final TextView submit_btn = dialog.findViewById(R.id.submit_btn);
        TextView message = (TextView) dialog.findViewById(com.razorpay.R.id.text);

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                    // Dismiss and the next step share one try, so an exception in either is only
                    // printed.
                    checkChatAllowanceAfterPrepaid(AstrolgoerSdOffActivity.this,callType,consultant,googlePlaces,atLocationApi,false,sc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (!isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chat-mode auto-debit notice; its button continues to checkCallAllowance through the static
     * bridge.
     */
    public void showPrepaidPopup(Consultant consultant,Boolean googlePlaces,Boolean atLocationApi,int sc) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.prepaid_popup);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final TextView submit_btn = dialog.findViewById(R.id.submit_btn);
        TextView message = (TextView) dialog.findViewById(com.razorpay.R.id.text);

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                    checkCallAllowanceAfterPrepaid(AstrolgoerSdOffActivity.this,consultant,googlePlaces,atLocationApi,sc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Shown only while the activity is neither finishing nor destroyed.
        if (!isFinishing() && !isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * Static accessors take the activity as receiver$0 and return its field; the anonymous
     * callbacks reach lists, adapters and cards through them.
     */
    static CleverTapAPI getCleverTapApi(AstrolgoerSdOffActivity receiver$0) {
        return receiver$0.cleverTap;
    }

    /**
     * Read by loadSimilarAstrologers when choosing which similar container to show.
     */
    static boolean getShowSimilarNewSection(AstrolgoerSdOffActivity receiver$0) {
        return receiver$0.showSimilarNewSection;
    }

    static boolean getShowSimilarSection(AstrolgoerSdOffActivity receiver$0) {
        return receiver$0.showSimilarSection;
    }

    static FirebaseAnalytics getFirebaseAnalytics(AstrolgoerSdOffActivity receiver$0) {
        return receiver$0.firebaseAnalytics;
    }

    static PopupWindow getAddMoneyPopup(AstrolgoerSdOffActivity receiver$0) {
        return receiver$0.addMoneyPopup;
    }

    static AdapterRecommndedSdOffNew getMustTryAdapter(AstrolgoerSdOffActivity receiver$0) {
        return receiver$0.mustTryAdapter;
    }

    static ArrayList getMustTryList(AstrolgoerSdOffActivity receiver$0) {
        return receiver$0.mustTryList;
    }

    /**
     * Returns the same list object recommendedAdapter holds, so additions through it are what the
     * adapter displays.
     */
    static ArrayList getRecommendedList(AstrolgoerSdOffActivity receiver$0) {
        return receiver$0.recommendedList;
    }

    static AdapterRecommndedSdOffNew getRecommendedAdapter(AstrolgoerSdOffActivity receiver$0) {
        return receiver$0.recommendedAdapter;
    }

    /**
     * Used by the similar loader to hide or show this container.
     */
    static CardView getSimilarCard(AstrolgoerSdOffActivity receiver$0) {
        return receiver$0.similarCard;
    }

    static CardView getSimilarCardNew(AstrolgoerSdOffActivity receiver$0) {
        return receiver$0.similarCardNew;
    }

    static void setAddMoneyItems(AstrolgoerSdOffActivity receiver$0, ArrayList arrayList) {
        receiver$0.addMoneyItems = arrayList;
    }

    static void setMinBalancePopupOpen(AstrolgoerSdOffActivity receiver$0, boolean newValue) {
        receiver$0.isMinBalancePopupOpen = newValue;
    }

    /**
     * Forwards to checkCallAllowance; the chat-mode prepaid popup's button uses it.
     */
    static void checkCallAllowanceAfterPrepaid(AstrolgoerSdOffActivity receiver$0, Consultant consultant, Boolean googlePlaces, Boolean atLocationApi, int sc) {
        receiver$0.checkCallAllowance(consultant, googlePlaces, atLocationApi, sc);
    }

    /**
     * Forwards to showOfflineChatDialog; checkChatWaitTime's listeners use it on every outcome.
     */
    static void showOfflineChatPopup(AstrolgoerSdOffActivity receiver$0, Consultant consultant, int sc) {
        receiver$0.showOfflineChatDialog(consultant, sc);
    }

    /**
     * Forwards to checkChatAllowance, with isPaid in the isWaitListJoined position; the auto-debit
     * popup's button uses it.
     */
    static void checkChatAllowanceAfterPrepaid(AstrolgoerSdOffActivity receiver$0, String callType, Consultant consultant, Boolean googlePlaces, Boolean atLocationApi, boolean isPaid, int sc) {
        receiver$0.checkChatAllowance(callType, consultant, googlePlaces, atLocationApi, isPaid, sc);
    }

    /**
     * Forwards to showAddMoneyPopup; the pack fetch calls it once packs are cached.
     */
    static void showAddMoneyWithBalance(AstrolgoerSdOffActivity receiver$0, String value, double getMinimumBalance) {
        receiver$0.showAddMoneyPopup(value, getMinimumBalance);
    }

    /**
     * Forwards to showOfflineWaitDialog; checkWaitlistOrShowPopup's listeners use it on every
     * outcome.
     */
    static void showOfflineWaitDialogCallback(AstrolgoerSdOffActivity receiver$0, Consultant consultant, boolean c, int d) {
        receiver$0.showOfflineWaitDialog(consultant, c, d);
    }

    /**
     * Forwards to startVideoCallRequest, with isCall as its waitlist flag; the offline wait
     * dialog's submit uses it.
     */
    static void showOfferDialogCallback(AstrolgoerSdOffActivity receiver$0, Consultant consultant, boolean isCall, int sc) {
        receiver$0.startVideoCallRequest(consultant, isCall, sc);
    }

    /**
     * Forwards to startChatOrderWithoutSession; the offline chat dialog's submit uses it.
     */
    static void showOfflineChatWithoutSession(AstrolgoerSdOffActivity receiver$0, Consultant consultant, int sc) {
        receiver$0.startChatOrderWithoutSession(consultant, sc);
    }
}
