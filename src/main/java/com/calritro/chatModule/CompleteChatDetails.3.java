package com.calritro.chatModule;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.raldevo.data.models.LowRechargeCard;
import com.raldevo.data.models.LowRechargeInfoDto;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.gson.Gson;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.data.model.chat.ChatPayload;
import com.calritro.models.AppPrefs;
import com.calritro.models.Consultant;
import com.calritro.utils.AppConstants;
import com.calritro.utils.DateFormats;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.ShareHelper;
import com.calritro.utils.Utilities;
import app.payments.PaymentDtoMappers;
import app.recharge.mapping.LowRechargeInfoDto2;
import chat.ChatSession;
import chat.ChatUpdate;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.Observable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

@AndroidEntryPoint
public class CompleteChatDetails extends ChatBaseActivity implements View.OnClickListener, TextWatcher, UserTeldetraChatWindowAdapter.ItemClickListener, UserTeldetraChatWindowAdapter.ParentReplyClick, VideoAddMoneyAdapter.AddMoneyItemClick,PaidSoChatKundliAdapter.OnCardClickListner  {

    private CardView cardView;
    private int currentPage;
    private int pageIndex;
    private TextView offerTimerText;
    private Observable bannerObservable;
    private RelativeLayout bottomBarLayout;
    private ApiEndPointInterface apiEndPoints;
    private ImageView teldetraImage2;
    private ApiEndPointInterface apiService;
    private TextView chatStatusText;
    private RatingBar teldetraRatingBar;
    private TextView expireTextView;
    private ProgressBar progressBar;
    private RatingBar ratingBar;
    private RatingBar averageRatingBar;
    ImageView deleteIcon;
    private TextView statusText;
    private SharedPreferences prefs;
    private CardView ratingReviewCard;
    String appVersion;
    private LinearLayout consentLayout;
    private ImageView deleteReviewIv;
    private TextView reviewText;
    private TextView priceText2;
    TextView dateTeldetra;
    private UserTeldetraChatWindowAdapter chatAdapter;
    ImageView shortNameIv;
    TextView replyText;
    private RelativeLayout promoLayout;
    private String chatId;
    TextView nameRating;
    TextView teldetraName3;
    private CleverTapAPI cleverTapApi;
    String userName;
    String chatMessage;
    private final ArrayList kundliList;
    private int pageIndex2;
    private int pageSize;
    private long orderId2;
    private long teldetraId2;
    private boolean isSessionActive;
    private boolean hasMore;
    private boolean isFirstLoad;
    private String messageText;
    private String errorReason;
    private String lastMessage;
    private float ratingValue;
    private boolean canEditReview;
    private String collapsibleCard;
    private int listPosition;
    private boolean hasCashback;
    private Boolean showName;
    private Boolean offerOnlineFlag;
    private String pendingCount;
    private String userImageUrl;
    private Boolean pendingFlag;
    private Boolean isChatEnded;
    private String teldetraName;
    private String sessionStatus;
    private String unreadCount;
    private String reviewFeedback;
    private String phoneNumber;
    private boolean isTeldetraBusy;
    private ChatSession chatSession;
    private boolean isFreeChatOffer;
    private String notServedTitle;
    private String notServedProceedText;
    private String notServedImageUrl;
    private String fromScreen;
    private int chatType;
    private boolean isBottomSheetShown;
    private boolean isChatLoaded;
    private long firstVisibleOffset;
    private boolean isAdapterReady;
    private String chatTitle;
    private ArrayList chatItems;

    /**
     * This posts a score for one card question against the current order and teldetra. A
     * successful response refreshes the chat state.
     */
    private void recordPromoCount(long cardId, int count) {
        // The user id falls back to -1 when none is stored. The server then receives userId=-1
        // rather than a missing parameter.
        String url = AppConstants.ratingUrl + "?userId=" + prefs.getLong("id", -1L)
                + "&consultantId=" + teldetraId2 + "&orderId=" + orderId2
                + "&questionId=" + cardId + "&score=" + count + "&businessId=" + AppConstants.businessId
                + "&appId=" + AppConstants.appId + "&serviceId=" + AppConstants.serviceId;

        StringRequest smsreq = new StringRequest(Request.Method.POST, url,
                this::refreshChatState,
                CompleteChatDetails::handleVolleyError) {
            @Override
            public Map getHeaders() {
                Map params = new HashMap<>();
                params.put("Authorization", getPrefs(CompleteChatDetails.this).getString(AppConstants.authTokenKey, ""));
                params.put("id", "" + getPrefs(CompleteChatDetails.this).getLong("id", -1L));
                params.put("app_id", "" + AppConstants.appId);
                params.put("business_id", "" + AppConstants.businessId);
                params.put("version", getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                params.put("Accept-Language", getPrefs(CompleteChatDetails.this).getString(AppConstants.languageKey, ""));
                return params;
            }
        };
        // Volley's DefaultRetryPolicy here sets a 60 000 ms timeout, 0 retries and a 1.0 backoff
        // multiplier. A failed POST is therefore never re-sent automatically and cannot be
        // submitted twice by the queue.
        smsreq.setRetryPolicy(new DefaultRetryPolicy(1000 * 60, 0, 1.0F));
        AppController.getInstance().addToRequestQueue(smsreq);
    }

    /**
     * The static getters, setters and invoke helpers below expose private fields and methods. Each
     * takes the instance as its first argument.
     */
    static Boolean getIsChatEnded(CompleteChatDetails details) {
        return details.isChatEnded;
    }

    static TextView getOfferTimerText(CompleteChatDetails details) {
        return details.offerTimerText;
    }

    static void setFreeChatOffer(CompleteChatDetails details, boolean freeChatOffer) {
        details.isFreeChatOffer = freeChatOffer;
    }

    static void invokeRefreshChatView(CompleteChatDetails details) {
        details.refreshChatView();
    }

    private void openRatingCard(View view) {
        // offerOnlineFlag is a Boolean that is unboxed here, so it must be assigned before this
        // click can fire.
        if (offerOnlineFlag) {
            ratingValue = 0;
            hidePromoPanel();
        }
    }

    private void openRatingCardFromBanner(View view) {
        if (offerOnlineFlag) {
            ratingValue = 0;
            hidePromoPanel();
        }
    }

    static RatingBar getAverageRatingBar(CompleteChatDetails details) {
        return details.averageRatingBar;
    }

    static RatingBar getRatingBar(CompleteChatDetails details) {
        return details.ratingBar;
    }

    static void setCanEditReview(CompleteChatDetails details, boolean canEditReview) {
        details.canEditReview = canEditReview;
    }

    static void invokeApplyChatPayload(CompleteChatDetails details, ChatPayload payload, String text, boolean flag) {
        details.applyChatPayload(payload, text, flag);
    }

    /**
     * This asks the server whether this consultant can take a chat order for the current user. A
     * loader covers the screen while the request runs. A null consultant does nothing.
     */
    private void refreshChatOrder(Consultant consultant, boolean bypassOfflineCheck) {
        if (consultant == null) {
            return;
        }

        // A PoSo consultant always counts as an offer. Otherwise the special flag decides.
        boolean isOffer;
        if (consultant.getPoSo()) {
            isOffer = true;
        } else {
            isOffer = consultant.isSpecial();
        }
        new StringBuilder().append("isOffer: ").append(isOffer);
        new StringBuilder().append("isHasPromotionalOffer ").append(consultant.isReady());
        String getPricingUrl = AppConstants.offerCheckUrl + "?userId=" + AppPrefs.reader.getUserId() + "&consultantId="
                + consultant.getConsultantId() + "&isCall=false" + "&isPo=" + consultant.isReady() + "&appId=" + AppConstants.appId
                + "&businessId=" + AppConstants.businessId + "&appVersionUser=" + Utilities.getAppVersionName(CompleteChatDetails.this) + "&timezone=" + chatId +
                "&isOfferV3=" + isOffer + "&apiVersion=2";
        Utilities.ignoreConfigValueTwo("url", getPricingUrl);
        LoaderDialogHelper.showLoader(CompleteChatDetails.this, getResources().getString(R.string.loading_dialogue));
        // The response is handled in a fixed order. A non-success status is checked first for a
        // flag. An offline teldetra is checked next, and the auto-debit choice comes last. Any
        // JSON failure hides the loader and stops without routing the user anywhere.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getPricingUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jobj;
                try {
                    jobj = new JSONObject(response);
                    if (jobj.getString("status").equalsIgnoreCase("success")) {
                        LoaderDialogHelper.dismissLoader();
                        // The offline path is taken only when all three hold: the teldetra is
                        // OFFLINE, is not busy and the caller did not ask to bypass the check. A
                        // busy teldetra whose state reads OFFLINE still goes through to routing.
                        if (consultant.getChatState().equalsIgnoreCase("OFFLINE") && !consultant.getChatBusy() && !bypassOfflineCheck) {
                            handleOfflineTeldetra(CompleteChatDetails.this, consultant);
                        } else {
                            JSONObject data = jobj.getJSONObject("data");
                            // Both flags default to false when the key is absent or null, so a
                            // sparse response still routes with known values.
                            Boolean googlePlaces = false, atLocation = false;
                            if (data.has("googlePlaces") && !data.isNull("googlePlaces")) {
                                googlePlaces = data.getBoolean("googlePlaces");
                            }
                            if (data.has("atLocationApi") && !data.isNull("atLocationApi")) {
                                atLocation = data.getBoolean("atLocationApi");
                            }

                            // When isAutoDebit is true the prepaid popup is shown. When it is
                            // false, absent or null, the same routeAfterOfferCheck call runs.
                            if (data.has("isAutoDebit") && !data.isNull("isAutoDebit")) {
                                if (data.getBoolean("isAutoDebit")) {
                                    showPrepaidPopup(consultant, googlePlaces, atLocation);
                                } else {
                                    routeAfterOfferCheck(CompleteChatDetails.this, consultant, googlePlaces, atLocation);
                                }
                            } else {
                                routeAfterOfferCheck(CompleteChatDetails.this, consultant, googlePlaces, atLocation);
                            }
                        }
                    } else {
                        // A non-success response without a flag, or with a flag other than
                        // LOW_BALANCE, only shows the server's reason in a dialog.
                        if (jobj.has("flag") && !jobj.isNull("flag")) {
                            if (jobj.getString("flag").equalsIgnoreCase("LOW_BALANCE")) {
                                // Eligibility for the pay-later sheet defaults to false unless the
                                // response carries the key with a non-null value.
                                boolean isUserEligibleForAutoPayV6 = false;
                                if (jobj.has("isUserEligibleForAutoPayV6") && !jobj.isNull("isUserEligibleForAutoPayV6")) {
                                    isUserEligibleForAutoPayV6 = jobj.getBoolean("isUserEligibleForAutoPayV6");
                                }

                                try {
                                    LowRechargeInfoDto2 merUi;
                                    // When lowBalanceAttributes is missing, a DTO with an empty
                                    // card, empty strings and false flags is mapped instead. This
                                    // keeps merUi non-null before getTitle and getDescription are
                                    // read.
                                    if (jobj.has("lowBalanceAttributes") && !jobj.isNull("lowBalanceAttributes")) {
                                        merUi = PaymentDtoMappers.toLowRechargeUiModel(new Gson().fromJson(jobj.getJSONObject("lowBalanceAttributes").toString(), LowRechargeInfoDto.class));
                                    } else {
                                        merUi = PaymentDtoMappers.toLowRechargeUiModel(new LowRechargeInfoDto(
                                                new LowRechargeCard(),
                                                "", "", false, false, false));

                                    }

                                    if (isUserEligibleForAutoPayV6) {
                                        openPayLaterSheet(jobj.optDouble("minimumRechargeBalanceInCurrency"), jobj.optString("reason"), merUi.getTitle(), merUi.getDescription(), jobj.optDouble("minimumRechargeBalanceInCurrency"), getStartTime(CompleteChatDetails.this), true, false, AppConstants.serviceId, consultant);
                                    } else {
                                        LoaderDialogHelper.dismissLoader();
                                        double minBalance = jobj.getDouble("minimumRechargeBalanceInCurrency");
                                        // For users not eligible for pay-later, mode 1 opens the
                                        // quick recharge flow with the minimum balance. Every
                                        // other mode shows the low-balance sheet with the server's
                                        // reason.
                                        if (AppPrefs.reader.getMode() == 1) {
                                            showQuickRecharge(minBalance, consultant);
                                        } else {
                                            showLowBalanceSheet(CompleteChatDetails.this, jobj.getString("reason"), minBalance);
                                        }
                                    }
                                } catch (Exception e) {
                                    LoaderDialogHelper.dismissLoader();
                                    e.printStackTrace();
                                }
                            } else {
                                showMessageDialog(jobj.getString("reason"));
                                LoaderDialogHelper.dismissLoader();
                            }
                        } else {
                            LoaderDialogHelper.dismissLoader();
                            showMessageDialog(jobj.getString("reason"));
                        }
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
            @Override
            public Map getHeaders() {
                Map params = new HashMap();
                params.put("Authorization", getPrefs(CompleteChatDetails.this).getString(AppConstants.authTokenKey, ""));
                params.put("id", "" + getPrefs(CompleteChatDetails.this).getLong("id", -1L));
                params.put("app_id", "" + AppConstants.appId);
                params.put("business_id", "" + AppConstants.businessId);
                params.put("version", getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                params.put("Accept-Language", getPrefs(CompleteChatDetails.this).getString(AppConstants.languageKey, ""));
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 60, 0, 1.0F));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * This refreshes the app version from the package manager, then posts the user's stored
     * identifiers to the splash endpoint. The response goes to applySettingsResponse.
     */
    private void loadChatData() {
        try {
            // If the package lookup throws, appVersion keeps whatever value it held before.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "";
        try {
            // The same stored gcm_id is URL-encoded and sent under both the gcm_id and astroyellow
            // parameters.
            url =
                    AppConstants.splashUrl + "?user_id=" + prefs.getLong("id", -1L) +
                            "&app_id=" + AppConstants.appId + "&gpsAdId=" + prefs.getString("saveadd_id", "") +
                            "&gcm_id=" + URLEncoder.encode(prefs.getString("gcm_id", ""), "UTF-8") +
                            "&astroyellow=" + URLEncoder.encode(prefs.getString("gcm_id", ""), "UTF-8") +
                            "&version=" + URLEncoder.encode(appVersion, "UTF-8") + "&isSplash=true";
        } catch (Exception e) {
            e.printStackTrace();
        }

        prefs.getString("gcm_id", "");
        StringRequest smsreq = new StringRequest(Request.Method.POST, url,
                this::applySettingsResponse,
                CompleteChatDetails::handleVolleyError2) {
            @Override
            public Map getHeaders() {
                Map params = new HashMap<>();
                params.put("Authorization", getPrefs(CompleteChatDetails.this).getString(AppConstants.authTokenKey, ""));
                params.put("id", "" + getPrefs(CompleteChatDetails.this).getLong("id", -1L));
                params.put("app_id", "" + AppConstants.appId);
                params.put("business_id", "" + AppConstants.businessId);
                params.put("version", getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                params.put("Accept-Language", getPrefs(CompleteChatDetails.this).getString(AppConstants.languageKey, ""));
                return params;
            }
        };
        smsreq.setRetryPolicy(new DefaultRetryPolicy(1000 * 60, 0, 1.0F));
        AppController.getInstance().addToRequestQueue(smsreq);
    }

    static RatingBar getTeldetraRatingBar(CompleteChatDetails details) {
        return details.teldetraRatingBar;
    }

    static CardView getRatingReviewCard(CompleteChatDetails details) {
        return details.ratingReviewCard;
    }

    static void setFromScreen(CompleteChatDetails details, String fromScreen) {
        details.fromScreen = fromScreen;
    }

    static void invokeReloadMessages(CompleteChatDetails details) {
        details.reloadMessages();
    }

    static UserTeldetraChatWindowAdapter getChatAdapter(CompleteChatDetails details) {
        return details.chatAdapter;
    }

    static CardView getCardView(CompleteChatDetails details) {
        return details.cardView;
    }

    static void setNotServedTitle(CompleteChatDetails details, String title) {
        details.notServedTitle = title;
    }

    static void invokeHandleChatUpdate(CompleteChatDetails details, ChatUpdate update) {
        details.handleChatUpdate(update);
    }

    /**
     * This logs a chat share event, prepares the share content, briefly disables the tapped view
     * and then assigns the current order.
     */
    private void shareApp(View view) {
        HashMap<String, Object> eventLog = new HashMap<>();
        eventLog.put("Share_Type", "chat");
        eventLog.put("Teldetra_name", teldetraName3);
        eventLog.put("Source", "Chat");
        cleverTapApi.pushEvent("Share_app", eventLog);
        prepareChatShare();
        Utilities.disableViewBriefly(view);
        assignChatOrder(orderId2);
    }

    static ArrayList getKundliList(CompleteChatDetails details) {
        return details.kundliList;
    }

    static int getListPosition(CompleteChatDetails details) {
        return details.listPosition;
    }

    static void setNotServedProceedText(CompleteChatDetails details, String text) {
        details.notServedProceedText = text;
    }

    static void invokeRefreshChatOrder(CompleteChatDetails details, Consultant consultant, boolean bypassOfflineCheck) {
        details.refreshChatOrder(consultant, bypassOfflineCheck);
    }

    /**
     * This logs a profile share event, then shares chatMessage and pendingCount through
     * ShareHelper.
     */
    private void shareProfile(View view) {
        HashMap<String, Object> eventLog = new HashMap<>();
        eventLog.put("Share_Type", "profile");
        eventLog.put("Teldetra_name", teldetraName3);
        eventLog.put("Source", "Chat");
        cleverTapApi.pushEvent("Share_app", eventLog);
        ShareHelper.shareRecommendation(this, chatMessage, pendingCount);
    }

    static RelativeLayout getPromoLayout(CompleteChatDetails details) {
        return details.promoLayout;
    }

    static ArrayList getChatItems(CompleteChatDetails details) {
        return details.chatItems;
    }

    static void setNotServedImageUrl(CompleteChatDetails details, String imageUrl) {
        details.notServedImageUrl = imageUrl;
    }

    /**
     * This logs the chat-again event before fetching the teldetra's profile with the flag set to
     * true.
     */
    private void chatAgain(View view) {
        HashMap<String, Object> eventLog = new HashMap<>();
        eventLog.put("Teldetra_name", teldetraName3);
        cleverTapApi.pushEvent("Chat_again", eventLog);
        fetchTeldetraProfile(true);
    }

    static CleverTapAPI getCleverTapApi(CompleteChatDetails details) {
        return details.cleverTapApi;
    }

    static LinearLayout getDefaultCard(CompleteChatDetails details) {
        return details.consentLayout;
    }

    static void setHasCashback(CompleteChatDetails details, boolean hasCashback) {
        details.hasCashback = hasCashback;
    }

    // Shows the user's own picture and name, or an anonymous placeholder when the name is hidden
    private void loadUserInfo() {
        // This line assigns as well as tests: the stored show_name preference, defaulting to true,
        // is saved into showName and then decides the branch.
        if (showName = prefs.getBoolean("show_name", true)) {
            // An empty image URL goes straight to the default icon, and no image load is started.
            if (userImageUrl.isEmpty()) {
                shortNameIv.setImageResource(R.drawable.user_icon);
            } else {
                // Exceptions from starting the image load are swallowed. The name below is still
                // set.
                try {
                    ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(userImageUrl).g()).W(R.drawable.user_icon)).into(shortNameIv);
                } catch (Exception e) {
                }
            }
            nameRating.setText(userName);
        } else {
            shortNameIv.setImageResource(R.drawable.user_icon);
            nameRating.setText(getString(R.string.review_anonymous));
        }
    }

    /**
     * The view argument is unused. The signature matches a click listener, so this can be passed
     * as a method reference.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    static boolean getIsFirstLoad(CompleteChatDetails details) {
        return details.isFirstLoad;
    }

    static String getCollapsibleCard(CompleteChatDetails details) {
        return details.collapsibleCard;
    }

    static void setPageIndex2(CompleteChatDetails details, int index) {
        details.pageIndex2 = index;
    }

    static String getMessageText(CompleteChatDetails details) {
        return details.messageText;
    }

    static TextView getReviewText(CompleteChatDetails details) {
        return details.reviewText;
    }

    static void setCurrentPage(CompleteChatDetails details, int page) {
        details.currentPage = page;
    }

    static ImageView getDeleteReviewIv(CompleteChatDetails details) {
        return details.deleteReviewIv;
    }

    static TextView getStatusText(CompleteChatDetails details) {
        return details.statusText;
    }

    static void setChatTitle(CompleteChatDetails details, String chatTitle) {
        details.chatTitle = chatTitle;
    }

    /**
     * This fetches the order's status by orderId and fills the reply card with the consultant's
     * reply, name and update time.
     */
    private void loadConsultantReply() {

        String getPricingUrl =
                AppConstants.chatStatusUrl
                        + "?serviceId=" + AppConstants.serviceId
                        + "&orderId=" + orderId2;
        Utilities.ignoreConfigValueTwo("url", getPricingUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, getPricingUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jobj;
                try {
                    jobj = new JSONObject(response);
                    if (jobj.getString("status").equalsIgnoreCase("success")) {
                        // The data field is read as a string and parsed again, so the server must
                        // send it as JSON text.
                        JSONObject order = new JSONObject(jobj.getString("data"));

                        if (order.has("consultantReply") && !order.isNull("consultantReply")) {
                            // The card is shown only when consultantReply is present. A missing
                            // name or update time below hides it again, so all three fields are
                            // needed for it to stay visible.
                            getDefaultCard(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                            replyText.setText(order.getString("consultantReply"));
                        } else {
                            getDefaultCard(CompleteChatDetails.this).setVisibility(View.GONE);
                        }

                        if (order.has("consultantName") && !order.isNull("consultantName")) {
                            teldetraName3.setText(order.getString("consultantName"));
                        } else {
                            getDefaultCard(CompleteChatDetails.this).setVisibility(View.GONE);
                        }

                        if (order.has("updationtime") && !order.isNull("updationtime")) {
                            // updationtime is read as a long and passed to DateFormats.formatDate.
                            dateTeldetra.setText(DateFormats.formatDate(order.getLong("updationtime")));
                        } else {
                            getDefaultCard(CompleteChatDetails.this).setVisibility(View.GONE);
                        }
                    } else {
                        // A non-success status shows the server's reason as a short toast and
                        // leaves the card untouched.
                        Utilities.showShortToast(CompleteChatDetails.this, jobj.getString("reason"));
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
                Map params = new HashMap();
                params.put("Authorization", getPrefs(CompleteChatDetails.this).getString(AppConstants.authTokenKey, ""));
                params.put("id", "" + getPrefs(CompleteChatDetails.this).getLong("id", -1L));
                params.put("app_id", "" + AppConstants.appId);
                params.put("business_id", "" + AppConstants.businessId);
                params.put("version", getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                params.put("Accept-Language", getPrefs(CompleteChatDetails.this).getString(AppConstants.languageKey, ""));
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 60, 0, 1.0F));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * This fetches the tapped consultant's profile by their id.
     */
    private void onConsultantClicked(Consultant consultant, View view) {
        new StringBuilder().append("").append(consultant.getConsultantId());
        fetchTeldetraProfileById(true, consultant.getConsultantId());
    }

    /**
     * remainingTime is in milliseconds. A chat of type 1 always reports 0 seconds to the end-chat
     * event.
     */
    private void onEndChatClicked(long remainingTime, View view) {
        if (remainingTime > 0 && !(chatType == 1)) {
            // The cast applies before the division, so 90 500 ms becomes 90 seconds, and any
            // remainder under a second is dropped.
            int timeInSeconds = (int) remainingTime / 1000;
            Utilities.trackCleverTapChatEndPopup(cleverTapApi, chatType, timeInSeconds);
        } else {
            Utilities.trackCleverTapChatEndPopup(cleverTapApi, chatType, 0);
        }
        // Tracking happens first, then onStartChatClicked runs whatever the remaining time.
        onStartChatClicked();
    }


    /**
     * The claim dialog cannot be dismissed by back or an outside tap, so the OK button is the only
     * way out.
     */
    private void showCashbackClaimDialog(double amount) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.cashback_claim_pop_up);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // The blur-behind flag is cleared so the content behind the transparent dialog is not
        // blurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Full width and content height are set after setContentView, so the layout's own size
        // does not cap the width.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView okButton = dialog.findViewById(R.id.ok_btn);
        TextView headingTextView = dialog.findViewById(R.id.heading);
        TextView amountTextView = dialog.findViewById(R.id.amount_tv);
        TextView textDisplayView = dialog.findViewById(R.id.text_display);
        amountTextView.setText(Utilities.formatCurrencyIso(amount, prefs));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // On OK, the large offer timer is shown in place of the promo layout.
                getOfferTimerTextLarge(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                getPromoLayout(CompleteChatDetails.this).setVisibility(View.GONE);
                // The promo state is reset only when the consent has not been shown yet.
                if (!isConsentShown(CompleteChatDetails.this)) {
                    resetPromoState(CompleteChatDetails.this);
                }
            }
        });
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogThemeReviewEnterExit;
        dialog.show();
    }

    /**
     * This opens the system app-details settings screen for the com.beldatix.calritro package.
     * The dialog and button arguments are unused.
     */
    private void openAppSettings(DialogInterface d, int i) {
        startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:com.beldatix.calritro")));
    }
}
