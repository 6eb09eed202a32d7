package com.calritro.chatModule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.activities.ButtomBaseActvity;
import com.calritro.adapters.CategoriesAdapter;
import com.calritro.adapters.CategoryBannerAdapter;
import com.calritro.adapters.LanguageChangeAdapter;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.controller.AgoraWaitlistClick;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.LowBalanceClick;
import com.calritro.controller.WaitlistClick;
import com.calritro.fragments.TeldetraHomeListFragmentForCompose;
import com.calritro.models.AppPrefs;
import com.calritro.models.VoipCall.VoipAcceptStatus.VoipAcceptStatus;
import com.calritro.models.Consultant;
import com.calritro.models.kundli.KundliSortedList.Datum;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import com.calritro.videoCall.VideoViewActivity;
import com.calritro.voipCall.VoipCallViewActivity;
import broadcast.BroadcastSender;
import com.calritro.utils.AnalyticsLogger;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatAstrologerlistActivity extends ButtomBaseActvity implements View.OnClickListener,
        ChatTeldetraListAdapter.MyInterface, AdapterView.OnItemSelectedListener, WaitlistClick, LowBalanceClick,
        AgoraWaitlistClick, VideoAddMoneyAdapter.AddMoneyItemClick, ChatTeldetraListAdapter.OnChatButtonListener,
        ButtomBaseActvity.BottomClickListener, LanguageChangeAdapter.onLanguageInterface,
        ChatTeldetraListAdapter.OnLoyalmemebrshipListener, PaidSoChatKundliAdapter.OnCardClickListner,
        TeldetraHomeListFragmentForCompose.ChatSetUpFragment {

    /**
     * These static fields outlive any single instance and are shared by every list screen.
     * chatMode starts as MODE_CHAT until something changes it.
     */
    public static CountDownTimer countDownTimer;
    public static int consultantType;
    public static boolean isListActive = false;
    public static int chatMode = AppConstants.MODE_CHAT;
    private Activity hostActivity;
    private RelativeLayout timeLeftLayout;
    private Toolbar toolbar;
    private RelativeLayout moveAnimationLayout;
    private String appVersion;
    private FirebaseAnalytics firebaseAnalytics;
    private CleverTapAPI cleverTapApi;
    private RelativeLayout bannerLayout;
    CountDownLatch loadLatch;
    Runnable pendingRunnable;
    private CategoryBannerAdapter homeOfferBannerAdapter;
    private Dialog confirmDialog;
    private Observable dataObservable;
    private ImageView arrowIcon;
    private CountDownTimer timer;
    public PaidSoChatKundliAdapter kundliAdapter;
    private ChatTeldetraListAdapter adapter;
    private RecyclerView teldetraList;
    private ImageView backImage;
    private int visibleItemCount;
    private int totalItemCount;
    private Observable consultationsObservable;
    private CategoriesAdapter categoriesAdapter;
    private ImageView chatIcon;
    private int pastVisibleItems;
    private ViewPager bannerBg;
    ImageView avatarImage;
    ImageView defaultIcon;
    private ProgressBar loadingBar;
    private RelativeLayout bottomLayout;
    private SharedPreferences prefs;
    private RelativeLayout addFilterCardLayout;
    private ApiEndPointInterface apiService;
    private ApiEndPointInterface chatApiService;
    /**
     * Final list of rows. It is cleared and refilled in place and never reassigned.
     */
    private final ArrayList teldetraItems = new ArrayList<>();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final ArrayList categoryList;
    Handler handler;
    int scrollDelay;
    private int currentOffset;
    private int currentPage;
    private boolean isLoading;
    private long sessionStartTime;
    private boolean isUserLogged;
    private boolean isAgeLayoutActive;
    private String networkType;
    private String callType;
    private double walletBalance;
    private int pendingPosition;
    private String chatStatus;
    private long lastChatOrderId;
    private boolean hasPermissionRequest;
    private String searchText;
    private int teldetraIndex;
    private String consultantListType;
    private int pageSize;
    private boolean userAlreadyConfirm;

    /**
     * userAlreadyConfirm is set before any branch runs. pageSize of -1 routes to the intake form,
     * and every other value goes to the age check. The dialog is dismissed only after the chosen
     * handler returns.
     */
    private void onConfirmSelected(final Datum consultantData, final Consultant consultant,
                                   final Dialog dialog4, View view2) {
        userAlreadyConfirm = true;
        if (chatMode == AppConstants.MODE_KUNDLI) {
            requestKundliDetails(consultantData, consultant);
        } else {
            if (pageSize == -1) {
                showIntakeFormPopup(consultantData, consultant);
            } else {
                checkAgeAndChat(consultantData, consultant);
            }
        }
        dialog4.dismiss();
    }

    /**
     * Handles the server's answer before a consult starts. The loader is dismissed first, so it
     * closes even when parsing fails. A missing "reason", "message" or
     * "minimumRechargeBalanceInCurrency" throws JSONException, which is only printed, and the user
     * sees nothing further.
     */
    private void handleConsultantResponse(Consultant consultant, boolean forceCheck,
                                          String response) {
        LoaderDialogHelper.dismissLoader();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                // An OFFLINE consultant who is not video-busy goes straight to the wait-time
                // check. The "data" object is never read for them, so it may be absent in that
                // case.
                if (consultant.getSpecialization()
                        .equalsIgnoreCase("OFFLINE")
                        && !consultant.getVideoBusy()) {
                    checkTeldetraWaitTime(consultant, false);
                } else {
                    JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                    String callType2 = jsonObject2.getString("callType");
                    // googlePlaces and atLocationApi default to FALSE when the key is missing or
                    // JSON null, so later calls never receive a null Boolean.
                    Boolean googlePlaces2 = Boolean.FALSE;
                    if (jsonObject2.has("googlePlaces") && !jsonObject2
                            .isNull("googlePlaces")) {
                        googlePlaces2 = jsonObject2.getBoolean("googlePlaces");
                    }
                    Boolean atLocationApi2 = Boolean.FALSE;
                    if (jsonObject2.has("atLocationApi") && !jsonObject2
                            .isNull("atLocationApi")) {
                        atLocationApi2 = jsonObject2.getBoolean("atLocationApi");
                    }
                    // Only an explicit isAutoDebit of true shows the prepaid popup. False, null or
                    // a missing key all fall through to the waitlist check.
                    if (jsonObject2.has("isAutoDebit") && !jsonObject2.isNull
                            ("isAutoDebit")) {
                        if (jsonObject2.getBoolean("isAutoDebit")) {
                            showPrepaidPopup(callType2, consultant, googlePlaces2,
                                    atLocationApi2);
                        } else {
                            requestWaitlistCheck(callType2, consultant, googlePlaces2,
                                    atLocationApi2, forceCheck);
                        }
                    } else {
                        requestWaitlistCheck(callType2, consultant, googlePlaces2, atLocationApi2, forceCheck);
                    }
                }
            } else if (!jsonObject.has("flag") || jsonObject
                    .isNull("flag")) {
                showErrorReason(jsonObject.getString("reason"));
            } else if (jsonObject.getString("flag").equalsIgnoreCase("LOW_BALANCE")) {
                double minimumRechargeBalanceInCurrency3 = jsonObject
                        .getDouble("minimumRechargeBalanceInCurrency");
                // Recharge flow type 1 checks the wallet and then continues to chat. Every other
                // flow type only shows the add-money popup with the server message and minimum
                // amount.
                if (AppPrefs.reader.getRechargeFlowType() == 1) {
                    checkWalletThenChat(minimumRechargeBalanceInCurrency3, consultant);
                } else {
                    showAddMoneyPopup(jsonObject.getString("message"),
                            minimumRechargeBalanceInCurrency3);
                }
            } else {
                showErrorReason(jsonObject.getString("reason"));
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    private void logPositionTracking(String serviceType, String displayName, Consultant consultant) {
        // Tracking positions are 1-based, so teldetraIndex 0 is reported as 1. The same event
        // goes to CleverTap, Adjust and Firebase, and one more Adjust event is sent under a
        // separate token.
        int position = teldetraIndex + 1;
        Utilities.trackCleverTapServiceClick(cleverTapApi, "astrolgoerList_position_tracking", displayName, consultantListType, serviceType, position, prefs.getLong("id", -1L), consultant.getConsultantId());
        Utilities.trackAdjustServiceOrder("astrolgoerList_position_tracking", displayName, consultantListType, serviceType, position, prefs.getLong("id", -1L), consultant.getConsultantId());
        Utilities.logFirebasePositionTeldetra(firebaseAnalytics, "astrolgoerList_position_tracking", displayName, consultantListType, serviceType, position, prefs.getLong("id", -1L), consultant.getConsultantId());
        Utilities.trackAdjustServiceOrder("vz14s9", displayName, consultantListType, serviceType, position, prefs.getLong("id", -1L), consultant.getConsultantId());
    }

    /**
     * Static accessors let code outside this instance read and write private fields. They take the
     * instance explicitly.
     */
    static Activity getHostActivity(ChatAstrologerlistActivity activity) {
        return activity.hostActivity;
    }

    static RelativeLayout getAddFilterCardLayout(ChatAstrologerlistActivity activity) {
        return activity.addFilterCardLayout;
    }

    static void setCurrentOffset(ChatAstrologerlistActivity activity, int currentOffset) {
        activity.currentOffset = currentOffset;
    }

    /**
     * A null age throws on unboxing, which is caught, so null counts as not under age. An age of
     * exactly 18 also returns false.
     */
    private boolean isUserBelowEighteen(Long age) {
        try {
            if (age < 18L) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    private void hideMoveAnimation() {
        moveAnimationLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * The error is ignored. Its only effect is closing the loader.
     */
    private static void dismissLoaderOnError(VolleyError error) {
        LoaderDialogHelper.dismissLoader();
    }

    private void requestUnholdToken(long queueTokenId, final boolean silent) {
        LoaderDialogHelper.showLoader(this, getResources().getString(com.beldatix.calritro.R.string.loading_dialogue));
        String str = null;
        try {
            // Each value is URL-encoded as UTF-8. apiVersion is always 2, and userId is -1 when no
            // id is stored.
            str = (((((((AppConstants.UNHOLD_URL + "?queueTokenId=" + URLEncoder
                    .encode("" + queueTokenId, "UTF-8")) + "&isOnHold=" + URLEncoder
                    .encode("false", "UTF-8")) + "&userId=" + URLEncoder
                    .encode("" + prefs.getLong("id", -1L), "UTF-8")) + "&appId=" + URLEncoder
                    .encode("" + AppConstants.APP_ID, "UTF-8")) + "&businessId=" + URLEncoder
                    .encode("" + AppConstants.BUSINESS_ID, "UTF-8")) + "&appVersion=" + URLEncoder
                    .encode("" + appVersion, "UTF-8")) + "&apiVersion=" + URLEncoder
                    .encode("2", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        Utilities.ignoreConfigValue(str);
        String url = str;
        // Method 1 is Volley's POST. Every parameter still travels in the query string built
        // above, not in the body.
        StringRequest stringRequest = new StringRequest(1, url.trim(), new Response
                .Listener() {

            @Override
            public void onResponse(Object o) {
                handleUnholdResponse((String) o);
            }

            private void handleUnholdResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject jSONObject = new JSONObject(response);
                    if (jSONObject.getString("status").equalsIgnoreCase("success")) {
                        // On success the list and banner are reset before reloading, so rows from
                        // before the unhold do not stay next to fresh ones. The silent flag
                        // suppresses only the dialog and toast, never the reload.
                        getTeldetraItems(ChatAstrologerlistActivity.this).clear();
                        resetBannerLayout(ChatAstrologerlistActivity.this);
                        reloadAstrologers();
                        if (!silent) {
                            showUnholdTokenInfoDialog();
                            Utilities.showShortToast(getHostActivity(ChatAstrologerlistActivity.this), getResources().getString(com.beldatix.calritro.R.string.token_unhold_successfully));
                        }
                    } else if (jSONObject.getString("reason").equalsIgnoreCase("LOW_BALANCE")) {
                        final Dialog dialog3 = new Dialog(ChatAstrologerlistActivity.this);
                        dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog3.setContentView(com.beldatix.calritro.R.layout.unhold_pop_up);
                        Window window = dialog3.getWindow();
                        WindowManager.LayoutParams wlp = window.getAttributes();
                        // 17 is the value of Gravity.CENTER, the same gravity showPrepaidPopup
                        // sets by name.
                        wlp.gravity = 17;
                        // -5 is ~4, so this clears only the flag bit with value 4 and keeps every
                        // other window flag.
                        wlp.flags &= -5;
                        window.setAttributes(wlp);
                        // The popup cannot be dismissed by back or an outside tap. The user has to
                        // pick recharge or cancel, so one of the two token callbacks always runs.
                        dialog3.setCancelable(false);
                        dialog3.setCanceledOnTouchOutside(false);
                        TextView close = dialog3.findViewById(com.beldatix.calritro.R.id.cancel_btn);
                        TextView submit = dialog3.findViewById(com.beldatix.calritro.R.id.submit_btn);
                        ((TextView) dialog3.findViewById(com.razorpay.R.id.text)).setText(jSONObject.getString("message"));
                        submit.setOnClickListener(v -> onUnholdConfirmed(queueTokenId, dialog3, v));
                        View.OnClickListener onClickListener = v ->
                                onUnholdCancelled(queueTokenId, dialog3, v);
                        close.setOnClickListener(onClickListener);
                        if (! isFinishing()) {
                            try {
                                dialog3.show();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Utilities.showShortToast(getHostActivity(ChatAstrologerlistActivity.this), jSONObject.getString("reason"));
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }

            private void onUnholdConfirmed(long queueTokenId, Dialog dialog3, View view) {
                try {
                    // The queue token id is passed on before the price info opens. Recharge then
                    // continues with an empty message and zero amount.
                    setSessionStartTime(ChatAstrologerlistActivity.this, queueTokenId);
                    AnalyticsLogger.setRechargeSource("WAITLIST_LOW_BALANCE");
                    showPriceInfo(ChatAstrologerlistActivity.this, "", 0.0);
                    dialog3.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void onUnholdCancelled(long queueTokenId, Dialog dialog3, View v) {
                try {
                    updatePendingTime(ChatAstrologerlistActivity.this, queueTokenId);
                    dialog3.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, error -> onVolleyError(error)) {
            @Override
            public Map getHeaders() {
                Map hashMap = new HashMap();
                // Headers are read from preferences on every request. A missing token or language
                // is sent as an empty string, and a missing user id is sent as "-1".
                hashMap.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.KEY_AUTH_TOKEN, ""));
                hashMap.put("id", "" + getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1L));
                hashMap.put("app_id", "" + AppConstants.APP_ID);
                hashMap.put("business_id", "" + AppConstants.BUSINESS_ID);
                hashMap.put("version", getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                hashMap.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.KEY_LANGUAGE, ""));
                return hashMap;
            }
        };
        // Volley is given a 60-second timeout and zero retries, so a slow unhold POST is never
        // resent on its own. The backoff multiplier of 1.0 has no effect with no retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    static RelativeLayout getBannerLayout(ChatAstrologerlistActivity activity) {
        return activity.bannerLayout;
    }

    static ProgressBar getLoadingBar(ChatAstrologerlistActivity activity) {
        return activity.loadingBar;
    }

    static void setVisibleItemCount(ChatAstrologerlistActivity activity, int visibleItemCount) {
        activity.visibleItemCount = visibleItemCount;
    }

    private void acceptCall(long callId, boolean isVideoCall) {
        LoaderDialogHelper.showLoader(this,
                getString(com.beldatix.calritro.R.string._please_wait));
        // The pip broadcast is sent, and any Agora channel is left, before the accept request. A
        // failure while leaving is only printed, so accepting still goes ahead.
        BroadcastSender.getInstance(this)
                .sendBroadcast(new Intent("pip_broadcast"));
        IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {

        };
        try {
            RtcEngine.create(getApplicationContext(), "YOUR_AGORA_APP_ID", eventHandler).leaveChannel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String valueOf = String.valueOf(prefs.getLong("id", -1L));
        String string = prefs.getString(AppConstants.KEY_AUTH_TOKEN, "");
        dataObservable = apiService.voip_acceptStatus_call(valueOf, string, String.valueOf
                (prefs.getLong("id", -1L)), AppConstants.APP_ID, AppConstants.BUSINESS_ID,
                String.valueOf(callId), networkType, callType);
        // Work runs on the io scheduler and results arrive on the main thread, because the handler
        // starts activities and shows toasts. Adding the subscription to compositeDisposable lets
        // it be disposed with the others.
        compositeDisposable.add((Disposable) dataObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {

                    public void handleAcceptStatus(VoipAcceptStatus acceptStatus) {
                        LoaderDialogHelper.dismissLoader();
                        if (acceptStatus.getStatus().equalsIgnoreCase("success")) {
                            // A success with no token cannot join, so it ends in the
                            // cant_join_call toast instead of a call screen.
                            if (acceptStatus.getToken() != null) {
                                Intent callIntent;
                                if (!isVideoCall) {
                                    callIntent = new Intent(ChatAstrologerlistActivity.this,
                                            VoipCallViewActivity.class);
                                    callIntent.putExtra("callId", String.valueOf(callId));
                                    callIntent.putExtra("access_token", acceptStatus.getToken());
                                    callIntent.putExtra("image", acceptStatus.getConsultantPic());
                                    callIntent.putExtra("name", acceptStatus.getConsultantName());
                                    startActivity(callIntent);
                                    // The list finishes after the call screen starts, so back from
                                    // the call does not return here.
                                    finish();
                                    return;
                                }
                                callIntent = new Intent(ChatAstrologerlistActivity.this,
                                        VideoViewActivity.class);
                                callIntent.putExtra("callId", String.valueOf(callId));
                                callIntent.putExtra("access_token", acceptStatus.getToken());
                                callIntent.putExtra("image", acceptStatus.getConsultantPic());
                                callIntent.putExtra("name", acceptStatus.getConsultantName());
                                // Only the video screen receives consultantId. The voice screen
                                // gets call id, token, picture and name.
                                callIntent.putExtra("consultantId", String.valueOf(acceptStatus.getConsultantId()));
                                startActivity(callIntent);
                                finish();
                                return;
                            }
                            Toast.makeText(ChatAstrologerlistActivity.this, getResources().getString(com.beldatix.calritro.R.string.cant_join_call), Toast.LENGTH_SHORT).show();
                        } else if (acceptStatus.getReason() != null) {
                            Toast.makeText(ChatAstrologerlistActivity.this, acceptStatus.getReason(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ChatAstrologerlistActivity.this, getResources().getString(com.beldatix.calritro.R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The loader is dismissed in onNext, onError and onComplete alike, so
                        // every way the stream ends closes it.
                        LoaderDialogHelper.dismissLoader();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LoaderDialogHelper.dismissLoader();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onNext(Object value) {
                        handleAcceptStatus((VoipAcceptStatus) value);
                    }
                }));
    }

    // Method to scroll banner images
    private void scrollBanner() {
        // The next tick is posted before the page changes, so the loop keeps running on every
        // call. A new scrollDelay takes effect from the following post, not this one.
        handler.postDelayed(pendingRunnable, scrollDelay);
        // On the last page the pager jumps back to page 0 without animation. With 4 banners, page
        // 3 goes to 0 and pages 0 to 2 step forward by one.
        if (bannerBg.getCurrentItem() == homeOfferBannerAdapter.getCount() - 1) {
            bannerBg.setCurrentItem(0, false);
            scrollDelay = 3000;
            bannerBg.setCurrentItem(0, false);
            scrollDelay = 3000;
        } else {
            bannerBg.setCurrentItem(bannerBg.getCurrentItem() + 1, false);
        }
    }

    /**
     * Same branching as handleConsultantResponse. A change to one should be mirrored in the other,
     * or the two entry points will react differently to the same response.
     */
    private void handleChatCheckResponse(Consultant consultant, boolean forceCheck,
                                         String response) {
        LoaderDialogHelper.dismissLoader();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                if (consultant.getSpecialization()
                        .equalsIgnoreCase("OFFLINE")
                        && !consultant.getVideoBusy()) {
                    checkTeldetraWaitTime(consultant, false);
                } else {
                    JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                    String callType2 = jsonObject2.getString("callType");
                    Boolean googlePlaces2 = Boolean.FALSE;
                    if (jsonObject2.has("googlePlaces") && !jsonObject2
                            .isNull("googlePlaces")) {
                        googlePlaces2 = jsonObject2.getBoolean("googlePlaces");
                    }
                    Boolean atLocationApi2 = Boolean.FALSE;
                    if (jsonObject2.has("atLocationApi") && !jsonObject2
                            .isNull("atLocationApi")) {
                        atLocationApi2 = jsonObject2.getBoolean("atLocationApi");
                    }
                    if (jsonObject2.has("isAutoDebit") && !jsonObject2.isNull
                            ("isAutoDebit")) {
                        if (jsonObject2.getBoolean("isAutoDebit")) {
                            showPrepaidPopup(callType2, consultant, googlePlaces2,
                                    atLocationApi2);
                        } else {
                            requestWaitlistCheck(callType2, consultant, googlePlaces2,
                                    atLocationApi2, forceCheck);
                        }
                    } else {
                        requestWaitlistCheck(callType2, consultant, googlePlaces2,
                                atLocationApi2, forceCheck);
                    }
                }
            } else if (!jsonObject.has("flag") || jsonObject
                    .isNull("flag")) {
                showErrorReason(jsonObject.getString("reason"));
            } else if (jsonObject.getString("flag").equalsIgnoreCase("LOW_BALANCE")) {
                double minimumRechargeBalanceInCurrency3 = jsonObject
                        .getDouble("minimumRechargeBalanceInCurrency");
                if (AppPrefs.reader.getRechargeFlowType() == 1) {
                    checkWalletThenChat(minimumRechargeBalanceInCurrency3, consultant);
                } else {
                    showAddMoneyPopup(jsonObject.getString("message"),
                            minimumRechargeBalanceInCurrency3);
                }
            } else {
                showErrorReason(jsonObject.getString("reason"));
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Resets paging to offset 0 and page 1 and marks loading before the fetch. The adapter is
     * notified right after the clear, so the RecyclerView never binds positions that no longer
     * exist.
     */
    private void resetListAndReload() {
        currentOffset = 0;
        isLoading = true;
        currentPage = 1;
        teldetraItems.clear();
        adapter.notifyDataSetChanged();
        loadTeldetraList();
    }

    public void animateMoveButton() {
        try {
            moveAnimationLayout.setVisibility(View.VISIBLE);
            // Centres the moving layout on the arrow. Widths are halved with integer division
            // first, so an arrow 40 wide at x 100 with a layout 60 wide gives 100 + 20 - 30 = 90.
            float targetX = arrowIcon.getX() + arrowIcon.getWidth() / 2 -
                    moveAnimationLayout.getWidth() / 2;
            float targetY = arrowIcon.getY() + arrowIcon.getHeight() / 2 -
                    moveAnimationLayout.getHeight() / 2;

            // Get X based on screen position
            int locationOnScreen[] = new int[2];
            arrowIcon.getLocationOnScreen(locationOnScreen);
            final int x = locationOnScreen[0];
            // translationXBy adds the arrow's screen x minus its width on top of the centred
            // position. The end action hides the layout again after 1.5 seconds.
            moveAnimationLayout.animate().x(targetX).y(targetY).
                    translationXBy(x - arrowIcon.getWidth()).setDuration(1500).withEndAction(
                    () -> ChatAstrologerlistActivity.this.hideMoveAnimation()).start();
        } catch (Exception e) {
            // Any failure while measuring or animating is dropped, and the layout may stay
            // visible.
            e.toString();
        }

    }

    public void showPrepaidPopup(final String callType, final Consultant consultant,
                                 final Boolean googlePlaces, final Boolean atLocationApi) {
        final Dialog dialog3 = new Dialog(this);
        dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog3.setContentView(com.beldatix.calritro.R.layout.prepaid_popup);
        Window window3 = dialog3.getWindow();
        WindowManager.LayoutParams wlp3 = window3.getAttributes();
        wlp3.gravity = Gravity.CENTER;
        wlp3.flags &= -5;
        window3.setAttributes(wlp3);
        // The layout is set after the attributes, so the popup spans the full width and wraps its
        // height. It stays cancelable, unlike the unhold popup.
        dialog3.getWindow()
                .setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView3 = dialog3.findViewById(com.beldatix.calritro.R.id.submit_btn);
        TextView messageText = dialog3.findViewById(com.razorpay.R.id.text);
        textView3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {

                    // The dialog is dismissed before the chat starts, so it does not stay over the
                    // next screen. A failure in either step is only printed.
                    dialog3.dismiss();
                    startChatWithTeldetra(ChatAstrologerlistActivity.this, callType,
                            consultant, googlePlaces, atLocationApi, false);
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        });
        // show() is skipped while finishing and guarded, because showing a dialog on a window that
        // is going away can throw.
        if (! isFinishing()) {
            try {
                dialog3.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
