package com.calritro.chatModule;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calritro.AgoraUser.model.AstroMallCall.AstroMallJoinVideoModel;
import com.calritro.activities.ButtomBaseActvity;
import com.calritro.adapters.CategoriesAdapter;
import com.calritro.adapters.LanguageChangeAdapter;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.controller.AgoraWaitlistClick;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.LowBalanceClick;
import com.calritro.controller.WaitlistClick;
import com.calritro.fragments.TeldetraHomeListFragmentForCompose;
import com.calritro.models.AppPrefs;
import com.calritro.models.Consultant;
import com.calritro.models.PricingInfo2;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import com.calritro.videoAstromall.VideoAstromallViewActivity;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import permission.PermissionHelper;

/**
 * The screen with the teldetra list. It starts chat, voice and video connects against
 * CONNECT_URL, cancels waitlist and PO requests, and joins astromall video calls.
 */
public class ChatAstrologerlistActivity extends ButtomBaseActvity implements View.OnClickListener,
        ChatTeldetraListAdapter.MyInterface, AdapterView.OnItemSelectedListener, WaitlistClick, LowBalanceClick, AgoraWaitlistClick, VideoAddMoneyAdapter.AddMoneyItemClick, ChatTeldetraListAdapter.OnChatButtonListener, ButtomBaseActvity.BottomClickListener, LanguageChangeAdapter.onLanguageInterface, ChatTeldetraListAdapter.OnLoyalmemebrshipListener, PaidSoChatKundliAdapter.OnCardClickListner, TeldetraHomeListFragmentForCompose.ChatSetUpFragment {

    // ── Fields ──
    private static final String[] requiredPermissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };
    private Activity hostActivity;
    private SharedPreferences prefs4;
    private ApiEndPointInterface apiService3;
    /**
     * Holds the subscriptions made in joinAstroMallVideoCall.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private RecyclerView teldetraList3;
    private CategoriesAdapter categoriesAdapter;
    private Dialog confirmDialog, cancelDialog;
    private FirebaseAnalytics firebaseAnalytics7;
    private CleverTapAPI cleverTapApi2;
    private String consultantListType;
    /**
     * fixedSessionId uses -1 to mean no fixed session.
     */
    private long userId, fixedSessionId;
    ImageView chatIcon;
    private int categoryId, pendingCount2;
    private boolean cancelLast, hasPendingRequests, filterFree, filterOnlineOnly, callsAllowed;
    private com.google.android.material.bottomsheet.c_2 bottomSheet2;
    private boolean isLowBalance;
    private long lastTeldetraId;
    private int retryCount;
    private String callToken;
    private View contentView;

    private String timezone;
    private String consultantListData;
    private String bannerText;
    boolean hasOffers;
    int designNumberPo;

    /**
     * Set to null whenever it is cancelled, so null means no countdown is active.
     */
    private CountDownTimer countDownTimer2;
    private TextView headerText, poBannerTimerText;
    private ImageView bannerImage;
    private boolean isFreeTrial;
    private Boolean filterApplied;

    private Boolean intakeTwoChecked;
    private int maxWaitlistSize;
    private String cachedWaitlistUrl;

    private void requestCallConnect(Consultant consultant, boolean isVideoCall) {
        String callConnectUrl;
        // freeTrial is true when getPoSo() is true; otherwise it takes isSpecial(). For example,
        // poSo=false and special=true give true. getPoSo() is unboxed, so it must not be null.
        boolean freeTrial = consultant.getPoSo().booleanValue() ? consultant.getPoSo().booleanValue() : consultant.isSpecial();
        // Only the video branch sends the computed freeTrial as isOfferV3. The voice branch always
        // sends false, so the same consultant can get different offer flags for voice and video.
        if (!isVideoCall) {
            callConnectUrl = AppConstants.CONNECT_URL + "?userId=" + userId + "&consultantId=" + consultant.getConsultantId()
                    + "&isCall=true&timezone=" + timezone + "&isPo=" + consultant.isReady() + "&appId=" + AppConstants.APP_ID + "&businessId=" + AppConstants.BUSINESS_ID
                    + "&appVersionUser=" + Utilities.getAppVersionName(this) + "&isVOIP=" + false + "&isOfferV3=" + false + "&apiVersion=2";
        } else {
            callConnectUrl = AppConstants.CONNECT_URL + "?userId=" + userId + "&consultantId=" + consultant.getConsultantId()
                    + "&isCall=true&timezone=" + timezone + "&isVideoCall=true&isPo=" + consultant.isReady() + "&appId=" + AppConstants.APP_ID + "&businessId=" + AppConstants.BUSINESS_ID
                    + "&appVersionUser=" + Utilities.getAppVersionName(this) + "&isVOIP=" + false + "&isOfferV3=" + freeTrial + "&apiVersion=2";
        }
        Utilities.ignoreConfigValueTwo("url", callConnectUrl);
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
        // Success and error are handled separately; the error handler is static and touches no
        // activity fields.
        StringRequest callConnectRequest = new StringRequest(Request.Method.POST, callConnectUrl,
                response -> this.handleCallConnectResponse(consultant, isVideoCall, response), error -> ChatAstrologerlistActivity.handleCallConnectError(error)) {

            @Override
            public Map getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", ChatAstrologerlistActivity.getPrefs(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + ChatAstrologerlistActivity.getPrefs(ChatAstrologerlistActivity.this).getLong("id", -1L));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", ChatAstrologerlistActivity.getPrefs(ChatAstrologerlistActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", ChatAstrologerlistActivity.getPrefs(ChatAstrologerlistActivity.this).getString(AppConstants.ACCEPT_LANGUAGE_KEY, ""));
                return headers;
            }
        };
        // A 60-second timeout with zero retries, so this POST is sent at most once.
        callConnectRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(callConnectRequest);
    }

    /**
     * Package-private static accessors let other classes in this package read or set private
     * fields of this activity.
     */
    static com.google.android.material.bottomsheet.c_2 getBottomSheet(ChatAstrologerlistActivity activity) {
        return activity.bottomSheet2;
    }

    static int getPendingCount(ChatAstrologerlistActivity activity) {
        return activity.pendingCount2;
    }

    static void setBannerText(ChatAstrologerlistActivity activity, String text) {
        activity.bannerText = text;
    }

    private void joinAstroMallVideoCall(final PricingInfo2 response) {
        // The prefs user id is sent twice, with -1 if it is unset. getExpiresAt() goes as the call
        // id and is reused as the callId extra below, so both must carry the same value.
        Observable<AstroMallJoinVideoModel> callObservable3 = apiService3.astromall_join_video_call(String.valueOf(prefs4.getLong("id", -1L)), prefs4.getString(AppConstants.AUTH_TOKEN_KEY, ""), String.valueOf(prefs4.getLong("id", -1L)), AppConstants.APP_ID, AppConstants.BUSINESS_ID, String.valueOf(response.getExpiresAt()), "" + AppConstants.APP_TYPE);
        // Work runs on the io scheduler and results are observed on the main thread, because the
        // observer shows toasts and starts an activity. The subscription is held in disposables.
        disposables.add(callObservable3.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<AstroMallJoinVideoModel>() {
                    @Override
                    public void onNext(AstroMallJoinVideoModel joinVideoModel) {
                        // The loader is dismissed in onNext, onError and onComplete, so a
                        // successful call dismisses it twice.
                        LoaderDialogHelper.dismissLoader();
                        if (joinVideoModel.getStatus().equalsIgnoreCase("success")) {
                            // A success status with a null token shows a toast and opens no
                            // screen.
                            if (joinVideoModel.getToken() != null) {
                                Intent intent = new Intent(ChatAstrologerlistActivity.this, VideoAstromallViewActivity.class);
                                intent.putExtra("callId", String.valueOf(response.getExpiresAt()));
                                intent.putExtra("access_token", joinVideoModel.getToken());
                                intent.putExtra("consultantId", String.valueOf(response.getCommission()));
                                intent.putExtra("image", response.getDisplayName());
                                intent.putExtra("name", response.getLocale());
                                startActivity(intent);
                            } else {
                                Toast.makeText(ChatAstrologerlistActivity.this, "Can't join video call", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A non-success status shows the server reason, or the generic message
                            // when the reason is null.
                            if (joinVideoModel.getReason() != null) {
                                Toast.makeText(ChatAstrologerlistActivity.this, joinVideoModel.getReason(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ChatAstrologerlistActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are recorded in Crashlytics only; no message reaches the user.
                        LoaderDialogHelper.dismissLoader();
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }


                    @Override
                    public void onComplete() {
                        LoaderDialogHelper.dismissLoader();

                    }
                }));

    }

    /**
     * The timer is cancelled and nulled first, so it cannot tick after the cancel and a null field
     * means no timer is running. Both dialogs may be null.
     */
    private void cancelPendingCall(final Dialog dialog, final long tokenId, View anchorView) {
        if (this.countDownTimer2 != null) {
            this.countDownTimer2.cancel();
            this.countDownTimer2 = null;
        }
        if (this.cancelDialog != null) {
            this.cancelDialog.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        Utilities.logFacebookUserTeldetra(this, "Po_canceling_choice_Yes_click", prefs4.getLong("id", -1L), this.lastTeldetraId);
        Utilities.logFirebaseUserTeldetra(this.firebaseAnalytics7, this, "Po_canceling_choice_Yes_click", prefs4.getLong("id", -1L), this.lastTeldetraId);
        Utilities.trackCleverTapUserTeldetra(this.cleverTapApi2, this, "Po_canceling_choice_Yes_click", prefs4.getLong("id", -1L), this.lastTeldetraId);
        Utilities.trackAdjustUserTeldetra("v5qvdq", prefs4.getLong("id", -1L), this.lastTeldetraId);
        // The cancel request is sent last, after the dialogs close and the click is logged against
        // lastTeldetraId.
        cancelPoRequest(tokenId);
    }

    private static void hideLoadingOnError(VolleyError error) {
        LoaderDialogHelper.dismissLoader();
    }

    private void requestCallConnectOffer(Consultant consultant, boolean isVideoCall) {
        // Same freeTrial rule as requestCallConnect. Here both the voice and the video branch send
        // it as isOfferV3.
        boolean freeTrial = consultant.getPoSo() ? consultant.getPoSo() : consultant.isSpecial();
        String offerConnectUrl;
        if (!isVideoCall) {
            offerConnectUrl = AppConstants.CONNECT_URL + "?userId=" + userId + "&consultantId=" + consultant.getConsultantId()
                    + "&isCall=true&timezone=" + timezone + "&isPo=" + consultant.isReady() + "&appId=" + AppConstants.APP_ID + "&businessId=" + AppConstants.BUSINESS_ID
                    + "&appVersionUser=" + Utilities.getAppVersionName(this) + "&isVOIP=" + false + "&isOfferV3=" + freeTrial + "&apiVersion=2";
        } else {
            offerConnectUrl = AppConstants.CONNECT_URL+ "?userId=" + userId + "&consultantId=" + consultant.getConsultantId()
                    + "&isCall=true&timezone=" + timezone + "&isVideoCall=true&isPo=" + consultant.isReady() + "&appId=" + AppConstants.APP_ID + "&businessId=" + AppConstants.BUSINESS_ID
                    + "&appVersionUser=" + Utilities.getAppVersionName(this) + "&isVOIP=" + false + "&isOfferV3=" + freeTrial + "&apiVersion=2";
        }
        Utilities.ignoreConfigValueTwo("url", offerConnectUrl);
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
        StringRequest offerConnectRequest = new StringRequest(Request.Method.POST, offerConnectUrl,
                response -> this.handleCallConnectOfferResponse(consultant, isVideoCall, response), error -> ChatAstrologerlistActivity.hideLoadingOnError(error)) {
            @Override
            public Map getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", ChatAstrologerlistActivity.getPrefs(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + ChatAstrologerlistActivity.getPrefs(ChatAstrologerlistActivity.this).getLong("id", -1L));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", ChatAstrologerlistActivity.getPrefs(ChatAstrologerlistActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", ChatAstrologerlistActivity.getPrefs(ChatAstrologerlistActivity.this).getString(AppConstants.ACCEPT_LANGUAGE_KEY, ""));
                return headers;
            }
        };
        // A 60-second timeout with zero retries; the connect POST is never resent by Volley.
        offerConnectRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(offerConnectRequest);
    }

    static CountDownTimer getCountDownTimer(ChatAstrologerlistActivity activity) {
        return activity.countDownTimer2;
    }

    static SharedPreferences getPrefs(ChatAstrologerlistActivity activity) {
        return activity.prefs4;
    }

    static void setConsultantListData(ChatAstrologerlistActivity activity, String data) {
        activity.consultantListData = data;
    }

    /**
     * Only IN_PROGRESS and WAITING are acted on; any other symbol does nothing. IN_PROGRESS opens
     * the video screen directly with getErrorMessage() as the access token. WAITING first asks the
     * server for a token.
     */
    private void handleCallStatus(PricingInfo2 response) {
        if (response.getSymbol().equalsIgnoreCase("IN_PROGRESS")) {
            if (!PermissionHelper.hasAccess()) {
                PermissionHelper.requestAccess(this);
            } else if (checkOrRequestPermission(requiredPermissions[0], 33) && checkOrRequestPermission(requiredPermissions[1],33)) {
                Intent videoIntent = new Intent(this, VideoAstromallViewActivity.class);
                // These extras map callId to getExpiresAt(), consultantId to getCommission(),
                // image to getDisplayName() and name to getLocale(). joinAstroMallVideoCall uses
                // the same mapping, so keep the two in step.
                videoIntent.putExtra("callId",String.valueOf(response.getExpiresAt()));
                videoIntent.putExtra("access_token",response.getErrorMessage());
                videoIntent.putExtra("image",response.getDisplayName());
                videoIntent.putExtra("name",response.getLocale());
                videoIntent.putExtra("consultantId",String.valueOf(response.getCommission()));
                startActivity(videoIntent);
            }
        } else if (response.getSymbol().equalsIgnoreCase("WAITING")) {
            if (!PermissionHelper.hasAccess()) {
                PermissionHelper.requestAccess(this);
            } else {
                if (checkOrRequestPermission(requiredPermissions[0], 33) && checkOrRequestPermission(requiredPermissions[1], 33)) {
                    joinAstroMallVideoCall(response);
                }
            }
        }
    }

    private void cancelCallRequest(Long tokenId, DialogInterface dialog, int which) {
        // cancel() is wrapped so that a failure to close the dialog still lets the cancel request
        // go out.
        try {
            dialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loader is attached to hostActivity, not to this activity.
        LoaderDialogHelper.showLoader(hostActivity, getResources().getString(R.string.loading_dialogue));
        String cancelUrl = null;
        try {
            // UTF-8 is always supported by the platform, so this catch never runs and cancelUrl is
            // always set before trim(). A null tokenId is encoded as the text "null".
            cancelUrl = AppConstants.CANCEL_REQUEST_URL + "?tokenId=" + URLEncoder.encode("" + tokenId, "UTF-8");
        } catch (UnsupportedEncodingException e) {}
        Utilities.ignoreConfigValueTwo("url", cancelUrl);
        AuthHeaderRequest cancelRequest = new AuthHeaderRequest(this, Request.Method.POST,
                cancelUrl.trim(), new WaitlistCancelListener(this), new WaitlistErrorListener(this));
        cancelRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(cancelRequest);
    }

    private void handleChatResponse(Consultant consultant, String responseBody) {
        // The loader is dismissed before parsing, so every outcome closes it, including a
        // JSONException.
        LoaderDialogHelper.dismissLoader();
        try {
            JSONObject chatJson = new JSONObject(responseBody);
            String status = chatJson.getString("status");
            if (status.equalsIgnoreCase("success")) {
                // An OFFLINE consultant who is not video-busy goes to the online-time check
                // instead of the waitlist or prepaid flow.
                if (consultant.getSpecialization().equalsIgnoreCase("OFFLINE") && !consultant.getVideoBusy()) {
                    checkOnlineTime(consultant);
                } else {
                    JSONObject data = chatJson.getJSONObject("data");
                    Boolean atLocationApi = false;
                    Boolean googlePlaces;
                    // googlePlaces falls back to atLocationApi, which is still false at this point
                    // because atLocationApi is read only below. Moving the atLocationApi read
                    // above this line would change the default for a missing googlePlaces.
                    if (data.has("googlePlaces") && !data.isNull("googlePlaces")) {
                        googlePlaces = data.getBoolean("googlePlaces");
                    } else {
                        googlePlaces = atLocationApi;
                    }
                    if (data.has("atLocationApi") && !data.isNull("atLocationApi")) {
                        atLocationApi = data.getBoolean("atLocationApi");
                    }
                    // Only an explicit isAutoDebit=true opens the prepaid popup. A value of false,
                    // null or absent goes to the waitlist check.
                    if (data.has("isAutoDebit") && !data.isNull("isAutoDebit")) {
                        if (data.getBoolean("isAutoDebit")) {
                            showPrepaidPopup(consultant, googlePlaces, atLocationApi);
                        } else {
                            checkWaitlistAllowed(consultant, googlePlaces, atLocationApi);
                        }
                    } else {
                        checkWaitlistAllowed(consultant, googlePlaces, atLocationApi);
                    }
                }
            } else if (chatJson.has("flag") && !chatJson.isNull("flag")) {
                String flag = chatJson.getString("flag");
                if (flag.equalsIgnoreCase("LOW_BALANCE")) {
                    double minBalance = chatJson.getDouble("minimumRechargeBalanceInCurrency");
                    // Low-balance mode 1 checks the wallet and then continues the chat. Any other
                    // mode shows the add-money popup with the server reason.
                    if (AppPrefs.reader.getLowBalanceMode() == 1) {
                        checkWalletThenChat(minBalance, consultant);
                    } else {
                        showAddMoneyPopup(chatJson.getString("reason"), minBalance);
                    }
                } else {
                    // A flag other than LOW_BALANCE, or no flag at all, shows the server "reason".
                    // If "reason" is absent, the JSONException is swallowed.
                    showServerMessage(chatJson.getString("reason"));
                }
            } else {
                showServerMessage(chatJson.getString("reason"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void requestChatConnect(final Consultant consultant) {
        // The kundli list is loaded before the connect request is queued, so it is started
        // whatever the outcome.
        loadKundliSortedList();
        String chatParams = "&fixedSessionId=";
        // -1 means no fixed session, and the key is then sent with an empty value rather than left
        // out.
        if (fixedSessionId != -1) {
            chatParams = ("&fixedSessionId=" + fixedSessionId);
        }
        boolean freeTrial = consultant.getPoSo() ? consultant.getPoSo() : consultant.isSpecial();
        String chatUrl = AppConstants.CONNECT_URL + "?userId=" + userId + "&consultantId="
                + consultant.getConsultantId() + "&isCall=false&isPo=" + consultant.isReady()
                + "&appId=" + AppConstants.APP_ID + "&businessId=" + AppConstants.BUSINESS_ID + "&appVersionUser="
                + Utilities.getAppVersionName(this)
                + "&timezone=" + timezone + chatParams + "&isToApplyDPMO=" + consultant.isDpmo()
                + "&isOfferV3=" + freeTrial + "&apiVersion=2";

        Utilities.ignoreConfigValueTwo("url", chatUrl);
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
        StringRequest chatRequest = new StringRequest(Request.Method.POST, chatUrl,
                response -> this.handleChatResponse(consultant, response),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error only closes the loader; the user gets no message.
                        LoaderDialogHelper.dismissLoader();
                    }
                }) {
            @Override
            public Map getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", ChatAstrologerlistActivity.getPrefs(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + ChatAstrologerlistActivity.getPrefs(ChatAstrologerlistActivity.this).getLong("id", -1L));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", ChatAstrologerlistActivity.getPrefs(ChatAstrologerlistActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", ChatAstrologerlistActivity.getPrefs(ChatAstrologerlistActivity.this).getString(AppConstants.ACCEPT_LANGUAGE_KEY, ""));
                return headers;
            }
        };
        chatRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(chatRequest);
    }

    static Boolean getIntakeTwoChecked(ChatAstrologerlistActivity activity) {
        return activity.intakeTwoChecked;
    }

    static Dialog getConfirmDialog(ChatAstrologerlistActivity activity) {
        return activity.confirmDialog;
    }

    static void setConsultantListType(ChatAstrologerlistActivity activity, String type) {
        activity.consultantListType = type;
    }

    /**
     * This only closes the dialog and prints any exception; nothing else happens.
     */
    private static void showResponseLaterMessageReason(DialogInterface dialog, int which) {
        try {
            dialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This mirrors handleChatResponse branch for branch. requestChatConnectFixed routes its chat
     * response here, so any change to one parser should be made in both.
     */
    private void handleCallResponse(Consultant consultant, String responseBody) {
        LoaderDialogHelper.dismissLoader();
        try {
            JSONObject callJson = new JSONObject(responseBody);
            String status = callJson.getString("status");
            if (status.equalsIgnoreCase("success")) {
                if (consultant.getSpecialization().equalsIgnoreCase("OFFLINE") && !consultant.getVideoBusy()) {
                    checkOnlineTime(consultant);
                } else {
                    JSONObject callData = callJson.getJSONObject("data");
                    Boolean atLocationApi = false;
                    Boolean googlePlaces;
                    // As in handleChatResponse, a missing googlePlaces defaults to false because
                    // atLocationApi has not yet been read here. Keep these two steps in this
                    // order.
                    if (callData.has("googlePlaces") && !callData.isNull("googlePlaces")) {
                        googlePlaces = callData.getBoolean("googlePlaces");
                    } else {
                        googlePlaces = atLocationApi;
                    }
                    if (callData.has("atLocationApi") && !callData.isNull("atLocationApi")) {
                        atLocationApi = callData.getBoolean("atLocationApi");
                    }
                    if (callData.has("isAutoDebit") && !callData.isNull("isAutoDebit")) {
                        if (callData.getBoolean("isAutoDebit")) {
                            showPrepaidPopup(consultant, googlePlaces, atLocationApi);
                        } else {
                            checkWaitlistAllowed(consultant, googlePlaces, atLocationApi);
                        }
                    } else {
                        checkWaitlistAllowed(consultant, googlePlaces, atLocationApi);
                    }
                }
            } else if (callJson.has("flag") && !callJson.isNull("flag")) {
                String flag = callJson.getString("flag");
                if (flag.equalsIgnoreCase("LOW_BALANCE")) {
                    double minBalance = callJson.getDouble("minimumRechargeBalanceInCurrency");
                    if (AppPrefs.reader.getLowBalanceMode() == 1) {
                        checkWalletThenChat(minBalance, consultant);
                    } else {
                        showAddMoneyPopup(callJson.getString("reason"), minBalance);
                    }
                } else {
                    showServerMessage(callJson.getString("reason"));
                }
            } else {
                showServerMessage(callJson.getString("reason"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This variant always sends isOfferV3=false. Unlike requestChatConnect, it does not call
     * loadKundliSortedList first.
     */
    private void requestChatConnectFixed(final Consultant consultant) {
        // With fixedSessionId at -1 the parameter is still sent, but empty. For example, 42 gives
        // "&fixedSessionId=42" and -1 gives "&fixedSessionId=".
        String fixedSessionParam = "&fixedSessionId=";
        if (fixedSessionId != -1) {
            fixedSessionParam = fixedSessionParam + fixedSessionId;
        }
        // (no comment)
        if (!consultant.getPoSo()) {
            consultant.isSpecial();
        }
        String chatFixedUrl = AppConstants.CONNECT_URL + "?userId=" + userId + "&consultantId=" + consultant.getConsultantId() + "&isCall=false&isPo="
                + consultant.isReady() + "&appId=" + AppConstants.APP_ID + "&businessId=" + AppConstants.BUSINESS_ID
                + "&appVersionUser=" + Utilities.getAppVersionName(this)
                + "&timezone=" + timezone + fixedSessionParam + "&isToApplyDPMO=" + consultant.isDpmo() + "&isOfferV3=" + false + "&apiVersion=2";
        Utilities.ignoreConfigValueTwo("url", chatFixedUrl);
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
        StringRequest chatFixedRequest = new StringRequest(Request.Method.POST, chatFixedUrl,
                res -> this.handleCallResponse(consultant, res),
                error -> LoaderDialogHelper.dismissLoader()) {
            @Override
            public Map getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", ChatAstrologerlistActivity.getPrefs(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + ChatAstrologerlistActivity.getPrefs(ChatAstrologerlistActivity.this).getLong("id", -1L));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", ChatAstrologerlistActivity.getPrefs(ChatAstrologerlistActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", ChatAstrologerlistActivity.getPrefs(ChatAstrologerlistActivity.this).getString(AppConstants.ACCEPT_LANGUAGE_KEY, ""));
                return headers;
            }
        };
        chatFixedRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(chatFixedRequest);
    }

    static CategoriesAdapter getCategoriesAdapter(ChatAstrologerlistActivity activity) {
        return activity.categoriesAdapter;
    }
}
