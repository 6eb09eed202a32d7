package com.calritro.chatModule;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.activities.AstrolgoerSdOffActivity;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.models.Consultant;
import com.calritro.models.kundli.KundliSortedList.Datum;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.ProfileDesignRouter;
import com.calritro.utils.Utilities;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import analytics3.AnalyticsEvents;
import analytics.AnalyticsTracker;
import org.json.JSONException;
import org.json.JSONObject;

import app.teldetra.model.PoOngoingCashbackConfig;

/**
 * Chat detail screen for a finished or past consultation. It implements the click, text-change,
 * chat-adapter, add-money and kundli-card callbacks itself, so each of those adapters reports back
 * to this activity.
 */
@AndroidEntryPoint

public class CompleteChatDetails extends HiltChatActivityBase implements View.OnClickListener, TextWatcher, UserTeldetraChatWindowAdapter.ItemClickListener, UserTeldetraChatWindowAdapter.ParentReplyClick, VideoAddMoneyAdapter.AddMoneyItemClick, PaidSoChatKundliAdapter.OnCardClickListner {

    private PopupWindow popupWindow;
    private int selectedIndex;
    private Observable bannerObservable;
    long teldetraId;
    private ApiEndPointInterface apiService;
    private RatingBar ratingBar;
    private RatingBar teldetraRatingBar;
    private TextView submitButton;
    ImageView teldetraImage;
    private SharedPreferences prefs;
    private AnalyticsTracker analyticsTracker;
    private TextView titleText;
    private FirebaseAnalytics analytics;
    private CardView cardView;
    private LinearLayout chatFooter;
    String appVersion;
    public PaidSoChatKundliAdapter kundliAdapter;
    private View headerView;
    public com.google.android.material.bottomsheet.c_2 bottomSheetDialog;
    private LinearLayout consentLayout;
    private ImageView backBtnImg;
    RelativeLayout chatFooterLayout;
    private TextView priceText;
    private TextView timerText;
    LinearLayout editableLayout;
    private boolean isOnline;
    private String timezone;
    private Consultant teldetraDetails;
    private CleverTapAPI cleverTapApi;
    String teldetraName;
    String teldetraImageUrl;
    private int savedCount;
    private long orderId2;
    private boolean chatAdapterRef;
    private boolean isFreeChatOffer;
    private String consultationType;
    private float ratingValue;
    private String fromScreen;
    private boolean isFirstLoad;
    private boolean isChatActive;
    private String ratingText;
    private int lastSelectedRating;
    private boolean canEditReview;
    private boolean hasReview;
    private int currentPage;
    private int pageIndex2;
    private String teldetraProfileUrl;
    private String intakeDetails;
    private Boolean pendingFlag;
    private Boolean isChatEnded;
    private boolean isMuted;
    private String messageText;
    private String countryCode;
    private boolean reviewChanged;
    private PoOngoingCashbackConfig cashbackConfig;
    private boolean checkEntry;
    private boolean isOfferVisible;
    private boolean isOfferActive;
    private boolean isSdOffActive;
    private boolean isRecharge;
    private boolean chatWatermark;
    private int chatType;
    /**
     * Final reference: the list object is never replaced, only its contents.
     */
    private final ArrayList filteredAddMoneyOptions;
    private boolean isFreeChat;
    private long rechargeTakenTimeStamp;
    private int offerAmount;
    private int popupFlag;
    private String startTime;
    private String endTime;
    boolean isIntakeOpen;
    private String intakeType2;

    private void onRechargeCloseClicked(Dialog dialog, View view) {
        // Analytics go out before the dialog closes, so the dismiss is recorded even if the state
        // changes below throw.
        AnalyticsEvents.trackCashbackPopupClick("1", "dismiss");

        cleverTapApi.pushEvent("PO_finished_recharge_close_clicked");
        dialog.dismiss();
        // isMuted is set even when pendingFlag is false, so every close of the recharge dialog
        // marks this state.
        isMuted = true;
        // Runs only while pendingFlag is set. If the chat has ended, the rating and promo panel
        // are reset and the flag is cleared. Otherwise, when the review cannot be edited, the
        // offer is switched off unless it is both active and already visible.
        if (pendingFlag) {
            if (isChatEnded) {
                ratingValue = 0.0f;
                hidePromoPanel();
                pendingFlag = false;
            } else if (!canEditReview) {
                if (isOfferActive) {
                    if (!isOfferVisible) {
                        setPoOfferState(false);
                    }
                } else {
                    setPoOfferState(false);
                }
            }
        }
    }

    /**
     * These static accessors read or write private fields of the given instance. The anonymous
     * request listeners and other classes in this package use them instead of touching the fields
     * directly.
     */
    static String getIntakeDetails(CompleteChatDetails details) {
        return details.intakeDetails;
    }

    static String getIntakeType2(CompleteChatDetails details) {
        return details.intakeType2;
    }

    static void setLastSelectedRating(CompleteChatDetails details, int lastSelectedRating) {
        details.lastSelectedRating = lastSelectedRating;
    }

    /**
     * Forwards the chosen kundli card together with its list position to the intake flow.
     */
    private void onKundliCardSelected(Datum card, Consultant teldetraDetails, int position) {
        openKundliChatIntake(card, teldetraDetails, position);
    }

    /**
     * Opens the profile of the consultant that was tapped, by its own id rather than this screen's
     * teldetraId.
     */
    private void onTeldetraProfileClicked(Consultant teldetra, View v) {

        fetchTeldetraProfileById(true, teldetra.getConsultantId());
    }

    static boolean getIsFreeChat(CompleteChatDetails details) {
        return details.isFreeChat;
    }

    static TextView getSubmitButton(CompleteChatDetails details) {
        return details.submitButton;
    }

    static void setMessageText(CompleteChatDetails details, String messageText) {
        details.messageText = messageText;
    }

    static boolean getHasReview(CompleteChatDetails details) {
        return details.hasReview;
    }

    static TextView getPriceText(CompleteChatDetails details) {
        return details.priceText;
    }

    static void setRatingText(CompleteChatDetails details, String ratingText) {
        details.ratingText = ratingText;
    }

    static boolean getIsOnline(CompleteChatDetails details) {
        return details.isOnline;
    }

    static TextView getTimerText(CompleteChatDetails details) {
        return details.timerText;
    }

    static void setCurrentPage(CompleteChatDetails details, int currentPage) {
        details.currentPage = currentPage;
    }

    static boolean getIsSdOffActive(CompleteChatDetails details) {
        return details.isSdOffActive;
    }

    static int getSelectedIndex(CompleteChatDetails details) {
        return details.selectedIndex;
    }

    static void setPageIndex2(CompleteChatDetails details, int pageIndex2) {
        details.pageIndex2 = pageIndex2;
    }

    static boolean getIsRecharge(CompleteChatDetails details) {
        return details.isRecharge;
    }

    static int getOfferAmount(CompleteChatDetails details) {
        return details.offerAmount;
    }

    static void setTeldetraProfileUrl(CompleteChatDetails details, String teldetraProfileUrl) {
        details.teldetraProfileUrl = teldetraProfileUrl;
    }

    static boolean getIsOfferVisible(CompleteChatDetails details) {
        return details.isOfferVisible;
    }

    static int getSavedCount(CompleteChatDetails details) {
        return details.savedCount;
    }

    static void setReviewChanged(CompleteChatDetails details, boolean reviewChanged) {
        details.reviewChanged = reviewChanged;
    }

    static boolean getIsOfferActive(CompleteChatDetails details) {
        return details.isOfferActive;
    }

    static boolean getChatWatermark(CompleteChatDetails details) {
        return details.chatWatermark;
    }

    static void setIntakeType2(CompleteChatDetails details, String intakeType2) {
        details.intakeType2 = intakeType2;
    }

    // Dismisses the popup when the user touches outside of it.
    private boolean onPopupTouch2(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popupWindow.dismiss();
            // Returning true consumes the outside touch, so it does not also reach views behind
            // the popup.
            return true;
        }
        return false;
    }

    /**
     * Dismissing the popup refreshes the offer timer so the shown countdown is current again.
     */
    private void onPopupDismiss() {
        updateOfferTimer();
    }

    /**
     * str is parsed with the pattern passed as newFormat and written out with the pattern passed
     * as oldFormat, both in Locale.ENGLISH. A parse failure is logged and yields an empty string
     * rather than an exception.
     */
    private String reformatDate(String str, String newFormat, String oldFormat) {
        DateFormat originalFormat = new SimpleDateFormat(newFormat, Locale.ENGLISH);
        DateFormat targetFormat = new SimpleDateFormat(oldFormat, Locale.ENGLISH);
        String formattedDate = "";
        try {
            Date date = originalFormat.parse(str);
            formattedDate = targetFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    private void onDurationChanged(long i, View v) {
        // The duration arrives in milliseconds and is reported in whole seconds, e.g. 90500
        // becomes 90. When chatType is 1 or the duration is not positive, 0 is reported instead.
        // The chat start follows in every case.
        if (i > 0 && (chatType != 1)) {
            int durationInSeconds = (int) i / 1000;
            Utilities.pushDurationEvent(cleverTapApi, chatType, durationInSeconds);
        } else {
            Utilities.pushDurationEvent(cleverTapApi, chatType, 0);
        }
        onStartChatClicked();
    }

    private void onDurationClicked(long i, View v) {

        // Same reporting as onDurationChanged: milliseconds become whole seconds, and 0 is sent
        // for chatType 1 or a non-positive duration. The chat always starts afterwards.
        if (i > 0 && (chatType != 1)) {
            int durationInSeconds = (int) i / 1000;
            Utilities.pushDurationEvent(cleverTapApi, chatType, durationInSeconds);
        } else {
            Utilities.pushDurationEvent(cleverTapApi, chatType, 0);
        }
        onStartChatClicked();
    }

    private void onContinueClick(long i, View v) {

        // Same reporting as onDurationChanged: milliseconds become whole seconds, and 0 is sent
        // for chatType 1 or a non-positive duration. The chat always starts afterwards.
        if (i > 0 && (chatType != 1)) {
            int durationInSeconds = (int) i / 1000;
            Utilities.pushDurationEvent(cleverTapApi, chatType, durationInSeconds);
        } else {
            Utilities.pushDurationEvent(cleverTapApi, chatType, 0);
        }
        onStartChatClicked();
    }

    private void onViewProfileClicked(View view) {
        // The request itself is keyed by the teldetraId field. teldetraDetails only gates
        // whether it is sent at all.
        if (teldetraDetails != null) {
            fetchTeldetraProfile(true);
        }
    }

    private void submitIntakeForm(long form_id, Consultant teldetraDetails, int position) {
        String questionSource = "";
        // The source list type is appended only when intakeType2 is non-empty. It is URL-encoded
        // because it is caller-supplied text.
        if (!intakeType2.isEmpty()) {
            try {
                questionSource = "&sourceConsultantListType=" + URLEncoder.encode(intakeType2, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.please_wait));
        String url = null;
        try {
            url = AppConstants.INTAKE_FORM_SUBMIT_URL + "?chatIntakeFormId=" + URLEncoder.encode("" + form_id, "UTF-8") + "&userId=" + URLEncoder.encode("" + prefs.getLong("id", -1), "UTF-8") + "&consultantId=" + URLEncoder.encode("" + teldetraDetails.getConsultantId(), "UTF-8") + "&tokenType=" + URLEncoder.encode("CHAT", "UTF-8") + "&cancelLast=" + isIntakeOpen + "&appVersionUser=" + appVersion + "&isOfferV3=" + "false" + "&isPo=" + "false" + "&isToApplyDPMO=" + "false" + "&appId=" + URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8") + "&businessId=" + URLEncoder.encode("" + AppConstants.BUSINESS_ID, "UTF-8") + "&timezone=" + URLEncoder.encode(timezone, "UTF-8") + "&chatType=" + URLEncoder.encode("NORMAL", "UTF-8") + questionSource;
            url += "&isClientSocketCompatible=" + URLEncoder.encode("true", "UTF-8");
            // The marketing-consent parameter is sent only when chatAdapterRef is true, and it
            // carries isFreeChatOffer as its value.
            if (chatAdapterRef) {
                url += "&isMarketingConsentGiven=" + isFreeChatOffer;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        StringRequest request = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    // Only a "success" status moves on, and only after reading data.id as the new
                    // chat id. Any other status shows the server's "reason" and keeps this screen
                    // open.
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        JSONObject jsonObject1 = new JSONObject(jsonObject.getString("data"));
                        Intent intent = new Intent(CompleteChatDetails.this, ChatAstrologerlistActivity.class);
                        // NEW_TASK together with CLEAR_TASK clears the existing back stack, so the
                        // chat list becomes the only activity and this screen cannot be returned
                        // to with Back; finish() then closes this instance as well.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("from", CompleteChatDetails.getFrom(CompleteChatDetails.this));
                        intent.putExtra("id", jsonObject1.getLong("id"));
                        startActivity(intent);
                        finish();
                        HashMap<String, Object> data = new HashMap<>();
                        data.put("Type", "Chat");
                        data.put("is_PO", 1);
                        data.put("is_SO", 0);
                        // Inside this listener, teldetraDetails is the method parameter, not the
                        // field. The real name, picture and id are reported only when the
                        // launching intent carried "teldetra_details"; otherwise fixed
                        // placeholder values are sent and no id key is added.
                        if (getIntent().hasExtra("teldetra_details")) {
                            data.put("Teldetra_name", teldetraDetails.getName());
                            data.put("Astrolgoer_pic", AppConstants.IMAGE_BASE_URL + teldetraDetails.getPicId());
                            data.put("Astrolgoer_Id", teldetraDetails.getConsultantId());
                        } else {
                            data.put("Teldetra_name", "random_teldetra");
                            data.put("Astrolgoer_pic", "random_teldetra_pic");
                        }
                        CompleteChatDetails.getCleverTap(CompleteChatDetails.this).pushEvent("intake_form_submit", data);
                    } else {
                        Utilities.showMessage(CompleteChatDetails.this, jsonObject.getString("reason"));
                    }
                } catch (JSONException e) {
                    // A malformed body or missing key lands here: the loader is dismissed and the
                    // user stays on this screen with no message.
                    e.printStackTrace();
                    LoaderDialogHelper.dismissLoader();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                // Headers are rebuilt from prefs on each send, so a token or language changed in
                // prefs is used on a retry. A missing token sends an empty Authorization value,
                // and a missing id sends -1.
                params.put("Authorization", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                params.put("id", "" + CompleteChatDetails.getPrefs(CompleteChatDetails.this).getLong("id", -1L));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                params.put("Accept-Language", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }
        };
        // Allows 60 seconds per attempt with Volley's default retry count and backoff, so a slow
        // submit can be sent more than once.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    private void deleteReview() {

        String url = null;
        try {
            url = AppConstants.DELETE_REVIEW_URL + "?orderId=" + orderId2 + "&serviceId=" + URLEncoder.encode("" + AppConstants.SERVICE_ID, "UTF-8") + "&userId=" + URLEncoder.encode("" + prefs.getLong("id", -1), "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        // No retry policy is set here, so Volley's default timeout and retry count apply, unlike
        // the 60-second policies on the other requests.
        StringRequest request = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A successful delete returns the screen to an unrated state: rating bar 0,
                    // message cleared, submit greyed and disabled until a new rating is chosen,
                    // the rating views shown and the offer views hidden.
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        Toast.makeText(CompleteChatDetails.this, getResources().getString(R.string.review_deleted), Toast.LENGTH_SHORT).show();
                        CompleteChatDetails.getDeleteIcon(CompleteChatDetails.this).setVisibility(View.GONE);
                        CompleteChatDetails.getTeldetraImageView(CompleteChatDetails.this).setVisibility(View.GONE);
                        editableLayout.setVisibility(View.VISIBLE);
                        CompleteChatDetails.getRatingLayout(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                        chatFooterLayout.setVisibility(View.GONE);
                        CompleteChatDetails.getChatOverlayLayout(CompleteChatDetails.this).setVisibility(View.GONE);
                        CompleteChatDetails.getBannerText(CompleteChatDetails.this).setVisibility(View.GONE);
                        CompleteChatDetails.setOfferVisibleState(CompleteChatDetails.this, Boolean.TRUE);
                        submitButton.setBackground(getResources().getDrawable(R.drawable.rounded_button_grey));
                        submitButton.setTextColor(getResources().getColor(R.color.new_gray));
                        submitButton.setEnabled(false);
                        submitButton.setClickable(false);
                        CompleteChatDetails.getRatingBarView(CompleteChatDetails.this).setRating(0);
                        CompleteChatDetails.getCashbackText(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                        CompleteChatDetails.getRatingLabel(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                        CompleteChatDetails.getMessageInput(CompleteChatDetails.this).setText("");
                        CompleteChatDetails.setRatingVisible(CompleteChatDetails.this, false);
                        CompleteChatDetails.getOfferLayout(CompleteChatDetails.this).setVisibility(View.GONE);
                    } else {
                        Utilities.showMessage(CompleteChatDetails.this, jsonObject.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utilities.log("voller error", error.toString());
                LoaderDialogHelper.dismissLoader();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                params.put("id", "" + CompleteChatDetails.getPrefs(CompleteChatDetails.this).getLong("id", -1L));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                params.put("Accept-Language", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }

    // Loads the profile slug of the current teldetra and optionally opens the profile screen.
    private void fetchTeldetraProfile(Boolean openProfile) {
        String url = AppConstants.TELDETRA_SLUG_URL + teldetraId;
        String baseUrl = AppConstants.BASE_URL;
        StringRequest request = new StringRequest(Request.Method.GET, url.trim(), new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        Utilities.pushCleverTapEvent(CompleteChatDetails.getCleverTap(CompleteChatDetails.this), "Teldetra_profile_page_view ", "History_chat", teldetraName);
                        Utilities.trackTokenEvent("yng42o", "History_chat", teldetraName);
                        Utilities.logAppEvent(CompleteChatDetails.this, "Teldetra_profile_page_view", "History_chat", teldetraName);
                        Utilities.logFirebaseEvent(CompleteChatDetails.getFirebaseAnalytics(CompleteChatDetails.this), CompleteChatDetails.this, "History_chat", "Teldetra_profile_page_view", teldetraName);
                        // The profile URL is built from the slug returned in "message". It is
                        // stored on every success, even when openProfile is false, so a later
                        // share or open can reuse it.
                        teldetraProfileUrl = "https://app.example/best-teldetra/" + jsonObject.getString("message");
                        Consultant consultant = new Consultant();
                        consultant.setProfileUrl("https://app.example/best-teldetra/" + jsonObject.getString("message"));
                        consultant.setName(teldetraName);
                        consultant.setConsultantId(teldetraId);
                        consultant.setPicUrl(teldetraImageUrl);
                        // While isSdOffActive is set, the profile opens in
                        // AstrolgoerSdOffActivity; otherwise ProfileDesignRouter picks the screen.
                        // Neither opens when openProfile is false.
                        if (isSdOffActive) {
                            if (openProfile) {
                                Intent intent = new Intent(CompleteChatDetails.this, AstrolgoerSdOffActivity.class);
                                intent.putExtra("serviceId", AppConstants.SERVICE_ID);
                                intent.putExtra("teldetra_details", consultant);
                                startActivity(intent);
                            }
                        } else if (openProfile) {
                            Intent intent = ProfileDesignRouter.createProfileIntent(CompleteChatDetails.this);
                            intent.putExtra("serviceId", AppConstants.SERVICE_ID);
                            intent.putExtra("teldetra_details", consultant);
                            startActivity(intent);
                        }
                    } else {
                        Utilities.showMessage(CompleteChatDetails.this, jsonObject.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoaderDialogHelper.dismissLoader();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                params.put("Accept-Language", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }
        };
        // A 60-second timeout with 0 retries means a single attempt; a failure only dismisses the
        // loader.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    // Loads the profile slug of the given teldetra and optionally opens the profile screen.
    private void fetchTeldetraProfileById(Boolean openProfile, long consultantId) {
        String url = AppConstants.TELDETRA_SLUG_URL + consultantId;
        String baseUrl = AppConstants.BASE_URL;
        StringRequest request = new StringRequest(Request.Method.GET, url.trim(), new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        Utilities.pushCleverTapEvent(CompleteChatDetails.getCleverTap(CompleteChatDetails.this), "Teldetra_profile_page_view ", "History_chat", teldetraName);
                        Utilities.trackTokenEvent("yng42o", "History_chat", teldetraName);
                        Utilities.logAppEvent(CompleteChatDetails.this, "Teldetra_profile_page_view", "History_chat", teldetraName);
                        Utilities.logFirebaseEvent(CompleteChatDetails.getFirebaseAnalytics(CompleteChatDetails.this), CompleteChatDetails.this, "History_chat", "Teldetra_profile_page_view", teldetraName);
                        teldetraProfileUrl = "https://app.example/best-teldetra/" + jsonObject.getString("message");
                        Consultant consultant = new Consultant();
                        consultant.setProfileUrl("https://app.example/best-teldetra/" + jsonObject.getString("message"));
                        consultant.setName(teldetraName);
                        consultant.setConsultantId(consultantId);
                        consultant.setPicUrl(teldetraImageUrl);
                        if (isSdOffActive) {
                            if (openProfile) {
                                Intent intent = new Intent(CompleteChatDetails.this, AstrolgoerSdOffActivity.class);
                                intent.putExtra("serviceId", AppConstants.SERVICE_ID);
                                intent.putExtra("teldetra_details", consultant);
                                startActivity(intent);
                            }
                        } else if (openProfile) {
                            Intent intent = ProfileDesignRouter.createProfileIntent(CompleteChatDetails.this);
                            intent.putExtra("serviceId", AppConstants.SERVICE_ID);
                            intent.putExtra("teldetra_details", consultant);
                            startActivity(intent);
                        }
                    } else {
                        Utilities.showMessage(CompleteChatDetails.this, jsonObject.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoaderDialogHelper.dismissLoader();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                params.put("Accept-Language", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }
        };
        // A single attempt with a 60-second timeout, matching fetchTeldetraProfile.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }
}
