package com.calritro.chatModule;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.clevertap.android.sdk.CleverTapAPI;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.models.Consultant;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;
import com.squareup.picasso.Picasso;

import dagger.hilt.android.AndroidEntryPoint;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for managing and displaying details of a chat session between a user and an teldetra.
 */
@AndroidEntryPoint
public class CompleteChatDetails extends HiltChatActivityBase implements View.OnClickListener, TextWatcher, UserTeldetraChatWindowAdapter.ItemClickListener, UserTeldetraChatWindowAdapter.ParentReplyClick, VideoAddMoneyAdapter.AddMoneyItemClick, PaidSoChatKundliAdapter.OnCardClickListner {

    private PopupWindow popupWindow;
    private CardView ratingReviewCard;
    private LinearLayout chatInputLayout;
    private RelativeLayout chatOverlayLayout;
    private ApiEndPointInterface apiEndPoints;
    private TextView headerTextView;
    private TextView titleTextView;
    private SharedPreferences prefs;
    private TextView subtitleTextView;
    private CardView cardView;
    private LinearLayout anchorLayout;
    private RelativeLayout feedbackLayout;
    private ImageView headerImageView;
    private TextView footerTextView;
    private CountDownTimer countDownTimer;
    private boolean isOnline;
    private CleverTapAPI cleverTapApi;
    private VideoAddMoneyAdapter addMoneyAdapter;
    private boolean hasMoreItems;
    private boolean isAutoRefresh;
    private Boolean isChatEnabled;
    private Boolean isCallEnabled;
    private Boolean isVideoEnabled;
    private long selectedOrderId;
    private String selectedTeldetraName;
    private boolean isSessionStarted;
    private boolean isReplyMode;
    private boolean isReviewPending;
    private int progressPercent;
    private int chatType;
    private String chatMode;
    private int addMoneyId;
    private double addMoneyDiscount;
    private boolean isBottomSheetShown;
    private boolean hasDiscount;
    private boolean isPaymentPending;

    /**
     * Opens a chooser for any app that accepts plain text. The fixed subject is used only by apps
     * that read EXTRA_SUBJECT.
     */
    private void shareText(String body) {
        PackageManager packageManager = getPackageManager();
        Utilities.isPackageInstalled("com.whatsapp", packageManager);
        Utilities.isPackageInstalled("com.whatsapp.w4b", packageManager);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Moonbeam");
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Static package-level accessors like this let the anonymous callbacks and other classes in
     * the package reach private fields and methods.
     */
    static PopupWindow getOfferPopup(CompleteChatDetails details) {
        return details.popupWindow;
    }

    static void setReviewPending(CompleteChatDetails details, boolean value) {
        details.isReviewPending = value;
    }

    static String composeTextOf(CompleteChatDetails details, String first, String second, String third) {
        return details.composeText(first, second, third);
    }

    // The error details are discarded.
    private static void ignoreVolleyError(VolleyError error) {
        error.toString();
    }

    private void assignChatOrder(long orderId) {
        // With no stored id, userId is sent as -1.
        final String url = AppConstants.ASSIGN_CHAT_URL
                + "?userId=" + prefs.getLong("id", -1L)
                + "&appId=" + AppConstants.APP_ID
                + "&businessId=" + AppConstants.BUSINESS_ID
                + "&serviceId=" + AppConstants.SERVICE_ID
                + "&orderId=" + orderId;
        Utilities.ignoreConfigValueTwo("assign", url);
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // Only success with a non-null data field produces the share text. A
                            // false flag shows the server's errorMessage. A missing key throws
                            // JSONException, which is only printed.
                            if (jsonObject.getBoolean("success")) {
                                if (jsonObject.has("data") && !jsonObject.isNull("data")) {

                                    String text1 = "Check my chat with Teldetra on Starlight app \uD83D\uDE0A You should also try and see your future \uD83D\uDE2C ";
                                    // The share link is the base URL followed by the returned data
                                    // string.
                                    String t = text1 + AppConstants.SHARE_BASE_URL + new String(jsonObject.getString("data"));
                                    CompleteChatDetails.displayChatMessage(CompleteChatDetails.this, t);

                                }
                            } else {
                                Toast.makeText(CompleteChatDetails.this, jsonObject.getString("errorMessage"), Toast.LENGTH_SHORT).show();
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
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString(AppConstants.AUTH_TOKEN, ""));
                headers.put("id", "" + CompleteChatDetails.getPrefs(CompleteChatDetails.this).getLong("id", -1L));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                headers.put("Accept-Language", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString(AppConstants.APP_LANGUAGE, ""));
                return headers;
            }
        };
        // 60 second timeout with zero retries, so Volley never re-sends this POST on a slow
        // response.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    static TextView getHeaderTextView(CompleteChatDetails details) {
        return details.headerTextView;
    }

    static void setSessionStarted(CompleteChatDetails details, boolean value) {
        details.isSessionStarted = value;
    }

    static void openChatOrderOf(CompleteChatDetails details, long orderId, Consultant consultant, int position) {
        details.openChatOrder(orderId, consultant, position);
    }

    /**
     * Parses one teldetra from the response's data object and hands it to refreshChatOrder. Any
     * JSONException, such as a missing data object or id, leaves the screen unrefreshed and shows
     * nothing.
     */
    private void parseTeldetraDetails(String response1) {
        try {
            JSONObject jsonObject1 = new JSONObject(response1);
            JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
            Consultant consultant = new Consultant(jsonObject2);
            String statusValue;
            String videoStatusCode;
            String videoCallStatus;
            String statusCode;
            new StringBuilder()
                    .append("selected type =   ")
                    .append(jsonObject2.toString());
            consultant.setConsultantId(jsonObject2.getLong("id"));
            if (jsonObject2.has("name") && !jsonObject2.isNull("name")) {
                consultant.setName(jsonObject2.getString("name"));
            } else {
                consultant.setName("");
            }
            if (jsonObject2.has("offerDisplayName") && !jsonObject2.isNull("offerDisplayName")) {
                consultant.setOfferDisplayName(jsonObject2.getString("offerDisplayName"));
            } else {
                consultant.setOfferDisplayName("");
            }
            if (jsonObject2.has("languages") && !jsonObject2.isNull("languages")) {
                List<CharSequence> s = new ArrayList<>();
                JSONArray languagesJsonArray = jsonObject2.getJSONArray("languages");
                // Every entry must carry a "language" key, or the whole parse aborts. Entries
                // "Hindi" and "English" become "Hindi, English".
                for (int j = 0; j < languagesJsonArray.length(); j++) {
                    JSONObject jsonObject = languagesJsonArray.getJSONObject(j);
                    String lang = jsonObject.getString("language");
                    s.add(lang);


                }
                consultant.setLanguages(TextUtils.join(", ", s));
            } else {
                consultant.setLanguages("");
            }
            if (jsonObject2.has("pic") && !jsonObject2.isNull("pic")) {
                consultant.setPicId(jsonObject2.getString("pic"));
            } else {
                consultant.setPicId("");
            }
            if (jsonObject2.has("price") && !jsonObject2.isNull("price")) {
                consultant.setPrice(jsonObject2.getInt("price"));
            } else {
                // A missing or null price falls back to 1100.
                consultant.setPrice(1100);
            }






            // A missing or null status counts as "2". Codes 1 and 4 both show BUSY, but only 4
            // also sets the busy flag; unknown codes behave like 2.
            if (jsonObject2.has("status") && !jsonObject2.isNull("status")) {
                statusValue = jsonObject2.getString("status");
            } else {
                statusValue = "2";
            }
            if (statusValue.equalsIgnoreCase("1")) {
                consultant.setSpecialization("BUSY");
            } else if (statusValue.equalsIgnoreCase("2")) {
                consultant.setSpecialization("Call");
            } else if (statusValue.equalsIgnoreCase("3")) {
                consultant.setSpecialization("OFFLINE");
            } else if (statusValue.equalsIgnoreCase("4")) {
                consultant.setVideoBusy(true);
                consultant.setSpecialization("BUSY");
            } else {
                consultant.setSpecialization("Call");
            }
            // The raw call code is stored before mapping. The same 1 to 4 scheme as the status
            // applies, with CALL as the default label.
            if (jsonObject2.has("statusCall") && !jsonObject2.isNull("statusCall")) {
                videoStatusCode = jsonObject2.getString("statusCall");
            } else {
                videoStatusCode = "2";
            }
            consultant.setCallStatus(videoStatusCode);
            if (videoStatusCode.equalsIgnoreCase("1")) {
                consultant.setCallState("BUSY");
            } else if (videoStatusCode.equalsIgnoreCase("2")) {
                consultant.setCallState("CALL");
            } else if (videoStatusCode.equalsIgnoreCase("3")) {
                consultant.setCallState("OFFLINE");
            } else if (videoStatusCode.equalsIgnoreCase("4")) {
                consultant.setCallBusy(true);
                consultant.setCallState("BUSY");
            } else {
                consultant.setCallState("CALL");
            }
            if (jsonObject2.has("visibleForVideoLocal") && !jsonObject2.isNull("visibleForVideoLocal")) {
                consultant.setVisibleForVideo(jsonObject2.getBoolean("visibleForVideoLocal"));
            } else {
                consultant.setVisibleForVideo(false);
            }
            if (jsonObject2.has("nextCall") && !jsonObject2.isNull("nextCall")) {
                consultant.setNextCall(jsonObject2.getString("nextCall"));
            } else {
                consultant.setNextCall("");
            }
            // The video call code follows the same scheme. Its raw value is stored further down,
            // after the visibility and next-slot fields.
            if (jsonObject2.has("statusVideoCall") && !jsonObject2.isNull("statusVideoCall")) {
                videoCallStatus = jsonObject2.getString("statusVideoCall");
            } else {
                videoCallStatus = "2";
            }
            if (videoCallStatus.equalsIgnoreCase("1")) {
                consultant.setVideoCallState("BUSY");
            } else if (videoCallStatus.equalsIgnoreCase("2")) {
                consultant.setVideoCallState("CALL");
            } else if (videoCallStatus.equalsIgnoreCase("3")) {
                consultant.setVideoCallState("OFFLINE");
            } else if (videoCallStatus.equalsIgnoreCase("4")) {
                consultant.setVideoCallBusy(true);
                consultant.setVideoCallState("BUSY");
            } else {
                consultant.setVideoCallState("CALL");
            }
            if (jsonObject2.has("visibleForVideoCallLocal") && !jsonObject2.isNull("visibleForVideoCallLocal")) {
                consultant.setVisibleForVideoCall(jsonObject2.getBoolean("visibleForVideoCallLocal"));
            } else {
                consultant.setVisibleForVideoCall(false);
            }
            if (jsonObject2.has("fo") && !jsonObject2.isNull("fo")) {
                consultant.setFoCount(jsonObject2.getInt("fo"));
            } else {
                consultant.setFoCount(0);
            }
            if (jsonObject2.has("nextVideoCall") && !jsonObject2.isNull("nextVideoCall")) {
                consultant.setNextVideoCall(jsonObject2.getString("nextVideoCall"));
            } else {
                consultant.setNextVideoCall("");
            }
            consultant.setVideoStatusCode(videoCallStatus);
            // Chat codes add 5, 6 and 7 to the shared 1 to 4 scheme; anything else shows CHAT.
            if (jsonObject2.has("statusChat") && !jsonObject2.isNull("statusChat")) {
                statusCode = jsonObject2.getString("statusChat");
            } else {
                statusCode = "2";
            }
            consultant.setChatStatus(statusCode);
            if (statusCode.equalsIgnoreCase("1")) {
                consultant.setChatState("BUSY");
            } else if (statusCode.equalsIgnoreCase("2")) {
                consultant.setChatState("CHAT");
            } else if (statusCode.equalsIgnoreCase("3")) {
                consultant.setChatState("OFFLINE");
            } else if (statusCode.equalsIgnoreCase("4")) {
                consultant.setChatBusy(true);
                consultant.setChatState("BUSY");
            } else if (statusCode.equalsIgnoreCase("5")) {
                consultant.setChatState("ASK");
            } else if (statusCode.equalsIgnoreCase("6")) {
                consultant.setChatState("INPROGRESS");
            } else if (statusCode.equalsIgnoreCase("7")) {
                consultant.setChatState("NOTAVILABLE");
            } else {
                consultant.setChatState("CHAT");
            }
            if (jsonObject2.has("nextChat") && !jsonObject2.isNull("nextChat")) {
                consultant.setNextChat(jsonObject2.getString("nextChat"));
            } else {
                consultant.setNextChat("");
            }
            if (jsonObject2.has("visibleForChatLocal") && !jsonObject2.isNull("visibleForChatLocal")) {
                consultant.setVisibleForChat(jsonObject2.getBoolean("visibleForChatLocal"));
            } else {
                consultant.setVisibleForChat(false);
            }
            if (jsonObject2.has("wt") && !jsonObject2.isNull("wt")) {
                consultant.setWait(jsonObject2.getInt("wt"));
            } else {
                consultant.setWait(0);

            }
            if (jsonObject2.has("next") && !jsonObject2.isNull("next")) {
                consultant.setNextSession(jsonObject2.getString("next"));
            } else {
                consultant.setNextSession("");
            }
            if (jsonObject2.has("price") && !jsonObject2.isNull("price")) {
                consultant.setPrice(jsonObject2.getInt("price"));
            } else {
                consultant.setPrice(1100);
            }
            if (jsonObject2.has("tick") && !jsonObject2.isNull("tick")) {
                consultant.setTick(jsonObject2.getBoolean("tick"));
            } else {
                consultant.setTick(false);

            }
            if (jsonObject2.has("wt") && !jsonObject2.isNull("wt")) {
                consultant.setWait(jsonObject2.getInt("wt"));
            } else {
                consultant.setWait(0);

            }
            if (jsonObject2.has("next") && !jsonObject2.isNull("next")) {
                consultant.setNextSession(jsonObject2.getString("next"));
            } else {
                consultant.setNextSession("");
            }

            // chatMode changes only when "text" is present, so otherwise the bottom sheet shows
            // the previous value.
            if (jsonObject2.has("text") && !jsonObject2.isNull("text")) {
                chatMode = jsonObject2.getString("text");
            }
            refreshChatOrder(consultant, false);


        } catch (JSONException e) {
        }

    }

    /**
     * Shows a bottom sheet for chat session details.
     *
     * @param consultant The consultant for whom the bottom sheet is displayed.
     */
    private void showSoBottomSheet(Consultant consultant) {
        // Any popup still showing is dismissed before a new one is built, so two offer sheets
        // never stack. Dismissing it runs that popup's own dismiss listener.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(CompleteChatDetails.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.layout_bot_so_bottomsheet, null);
        ImageView teldetraPicImv = customView.findViewById(R.id.imv_teldetra_picc);
        TextView priceText = customView.findViewById(R.id.priceText);
        TextView teldetraNameTV = customView.findViewById(R.id.teldetraNameTv);
        TextView ratingText = customView.findViewById(R.id.ratingTextView);
        TextView teldetra_tag = customView.findViewById(R.id.teldetra_tag);
        RelativeLayout submitBtn = customView.findViewById(R.id.btnSubmit1);
        RelativeLayout timeLeftSeekbarProgressRl = customView.findViewById(R.id.timeLeftSeekbarProgressRl);
        TextView tvTimeLeftSeekbarProgress = customView.findViewById(R.id.timerSeekbarTv);

        RelativeLayout timeLeftProgressRl = customView.findViewById(R.id.timeLeftProgressRl);
        ProgressBar progressBar = customView.findViewById(R.id.progressLove);

        // The offer start time is stored once; the time left is counted from it
        long start = prefs.getLong("po_end_offer_timer_left", -1);
        // -1 means no start time has been stored yet. Nothing here clears the stored start, so
        // every later opening counts down from the first one.
        if (start == -1) {
            start = System.currentTimeMillis();
            prefs.edit().putLong("po_end_offer_timer_left", start).apply();
        }
        // This reads back the start just stored or found, so end equals start.
        long end = prefs.getLong("po_end_offer_timer_left", -1);
        // The duration is stored as a string in seconds and defaults to "300", so totalTime is
        // 300000 ms. A value that is not a number throws NumberFormatException here, outside the
        // try block, before any view is shown.
        long totalTime = Integer.parseInt(prefs.getString("po_end_offer_time", "300")) * 1000L;
        // Time left is measured from the first stored opening, not from this one. With 300 s total
        // and a start 120000 ms ago, timeLeft is 180000 ms.
        long timeLeft = totalTime - (System.currentTimeMillis() - end);
        if (timeLeft < 0) timeLeft = 0;

        // Effectively final copies so the lambda and the runnable can capture the values.
        long finalStart = start;
        Picasso.get().load(AppConstants.IMAGE_BASE_URL + consultant.getPicId())
                .j(R.drawable.user_icon)
                .d(R.drawable.user_icon).into(teldetraPicImv);


        // Tapping the photo goes to onTeldetraClick with this sheet's consultant.
        teldetraPicImv.setOnClickListener(v -> onTeldetraClick(consultant, v));

        ratingText.setText("" + consultant.getRating());
        teldetra_tag.setText(consultant.getLabel());
        teldetraNameTV.setText(consultant.getName());
        consultant.getLabel();

        // chatMode holds HTML from the server and is rendered as markup rather than plain text.
        priceText.setText(Html.fromHtml(chatMode));


        Utilities.trackCleverTapChatPopupView(cleverTapApi, chatType);
        timeLeftProgressRl.setVisibility(View.GONE);
        timeLeftSeekbarProgressRl.setVisibility(View.GONE);
        boolean shouldDismissPopup = false;
        isBottomSheetShown = true;
        // With more items, the rating and review card replaces the default card while the offer
        // popup is up; the else branch below restores it.
        if (hasMoreItems) {
            ratingReviewCard.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.GONE);
        }
        // The popup is shown only when this branch sets the flag: always for chatType 1, otherwise
        // only while the offer has time left.
        if (chatType == 1 || timeLeft > 0) {
            isBottomSheetShown = true;
            Utilities.trackCleverTapChatPopupView(cleverTapApi, chatType);
            if (hasMoreItems) {
                ratingReviewCard.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.GONE);
            }
            shouldDismissPopup = true;
        } else {
            isBottomSheetShown = false;
            if (hasMoreItems) {
                ratingReviewCard.setVisibility(View.GONE);
                cardView.setVisibility(View.VISIBLE);
            }
            // When the offer has run out, the user is offline and a discount applies, the feedback
            // layout is hidden.
            if (!isOnline && hasDiscount) {
                feedbackLayout.setVisibility(View.GONE);
            }
        }


        try {
            // When chatType is 1 no timer or progress loop runs, although the popup is still
            // shown.
            if (chatType != 1) {
                // The timer ticks every second for the remaining time; with timeLeft 0 it goes
                // almost straight to onFinish.
                countDownTimer = new CountDownTimer(timeLeft, 1000) {
                    @Override
                    public void onTick(long l) {
                        // The last tick below one second does the expiry work, so the offer cards
                        // and popup change before onFinish. onFinish only sets the label.
                        if (l < 1000) {
                            if (CompleteChatDetails.isLoadingMore(CompleteChatDetails.this)) {
                                CompleteChatDetails.getOfferCard(CompleteChatDetails.this).setVisibility(View.GONE);
                                CompleteChatDetails.getDefaultCard(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                            }
                            if (!CompleteChatDetails.isFreeSession(CompleteChatDetails.this)
                                    && CompleteChatDetails.isPaidUserCheck(CompleteChatDetails.this)) {
                                CompleteChatDetails.getPromoLayout(CompleteChatDetails.this).setVisibility(View.GONE);
                            }
                            // Marks the offer as over so other code stops treating it as active.
                            CompleteChatDetails.setOfferActive(CompleteChatDetails.this, false);
                            if (null != CompleteChatDetails.getOfferPopup(CompleteChatDetails.this)
                                    && CompleteChatDetails.getOfferPopup(CompleteChatDetails.this).isShowing()) {
                                CompleteChatDetails.getOfferPopup(CompleteChatDetails.this).dismiss();
                            }
                        } else {
                            String.format("%d:%02d", l / 60000, l % 60000 / 1000);
                        }
                    }

                    @Override
                    public void onFinish() {

                        tvTimeLeftSeekbarProgress.setText("Offer Expire in 0:00");
                    }
                }.start();
                Handler handler = new Handler();

                final Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        // The loop re-posts itself every 500 ms only while the last percentage was
                        // above zero. Once the elapsed time passes totalTime, the percentage turns
                        // zero or negative, the loop stops and the expiry steps run once.
                        if (CompleteChatDetails.getProgressPercent(CompleteChatDetails.this) > 0) {
                            // This uses finalStart rather than timeLeft, so the bar keeps pace
                            // with the wall clock even if posts are late.
                            long tl = totalTime - (System.currentTimeMillis() - finalStart);
                            CompleteChatDetails.setProgressPercent(CompleteChatDetails.this, (int) (((float) tl / (float) totalTime) * 100));
                            progressBar.setProgress(CompleteChatDetails.getProgressPercent(CompleteChatDetails.this));
                            handler.postDelayed(this, 500);
                        } else {
                            if (CompleteChatDetails.isLoadingMore(CompleteChatDetails.this)) {
                                CompleteChatDetails.getOfferCard(CompleteChatDetails.this).setVisibility(View.GONE);
                                CompleteChatDetails.getDefaultCard(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                            }
                            if (!CompleteChatDetails.isFreeSession(CompleteChatDetails.this)
                                    && CompleteChatDetails.isPaidUserCheck(CompleteChatDetails.this)) {
                                CompleteChatDetails.getPromoLayout(CompleteChatDetails.this).setVisibility(View.GONE);
                            }
                            CompleteChatDetails.setOfferActive(CompleteChatDetails.this, false);
                            if (null != CompleteChatDetails.getOfferPopup(CompleteChatDetails.this)
                                    && CompleteChatDetails.getOfferPopup(CompleteChatDetails.this).isShowing()) {
                                CompleteChatDetails.getOfferPopup(CompleteChatDetails.this).dismiss();
                            }
                        }
                    }
                };
                // The percentage is truncated to an int. With 180000 of 300000 ms left it is 60;
                // with 149999 left it is 49. When timeLeft is 0 it is 0, and the first run of r
                // goes straight to the expiry branch.
                progressPercent = (int) (((float) timeLeft / (float) totalTime) * 100);
                progressBar.setProgress(progressPercent);
                handler.postDelayed(r, 500);
            }
        } catch (Exception e) {
            new StringBuilder().append("soUIBottomSheet: ").append(e.toString());
        }
        long finalTimeLeft = timeLeft;
        // The button gets the time left when the sheet was built, not the live countdown.
        submitBtn.setOnClickListener(v -> onOfferButtonClick(finalTimeLeft, v));


        // Create the PopupWindow
        popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setOnDismissListener(this::startPoOfferTimer);

        popupWindow.setOnDismissListener(() -> onBottomSheetDismissed(consultant));

        // Set custom behavior when the PopupWindow is touched
        popupWindow.setTouchInterceptor(this::onPopupTouch);

        // Show the bottom sheet if it should be displayed
        if (!isFinishing() && shouldDismissPopup)
            try {
                // Focusable and outside-touchable must be set before showAtLocation; PopupWindow
                // applies them only when it is shown or updated.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // With Gravity.BOTTOM, a y offset equal to the anchor's height places the sheet
                // just above the anchor layout.
                popupWindow.showAtLocation(anchorLayout, Gravity.BOTTOM, 0, anchorLayout.getHeight());
                Utilities.dimPopupWindowDark(popupWindow);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    static RelativeLayout getChatOverlayLayout(CompleteChatDetails details) {
        return details.chatOverlayLayout;
    }

    static void setReplyMode(CompleteChatDetails details, boolean value) {
        details.isReplyMode = value;
    }

    static void reloadChatOf(CompleteChatDetails details) {
        details.reloadChat();
    }

    // The error details are discarded.
    private static void ignoreRequestError(VolleyError error) {
        error.toString();
    }
}
