package com.calritro.chatModule;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.models.AppPrefs;
import com.calritro.models.Consultant;
import com.calritro.models.kundli.KundliSortedList.Datum;
import com.calritro.utils.AddMoneyNavigator;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import com.squareup.picasso.Picasso;
import app.teldetra.model.RibbonConfig;
import com.calritro.utils.AnalyticsLogger;

import dagger.hilt.android.AndroidEntryPoint;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.json.JSONException;
import org.json.JSONObject;

@AndroidEntryPoint

public class CompleteChatDetails extends HiltChatActivityBase implements View.OnClickListener, TextWatcher, UserTeldetraChatWindowAdapter.ItemClickListener, UserTeldetraChatWindowAdapter.ParentReplyClick, VideoAddMoneyAdapter.AddMoneyItemClick, PaidSoChatKundliAdapter.OnCardClickListner {

    private PopupWindow popupWindow;
    private CardView ratingReviewCard;
    private LinearLayout chatInputLayout;
    private int visibleItemCount;
    private LinearLayout questionCard;
    private int totalItemCount;
    private TextView statusText;
    private WrapContentLinearLayoutManager layoutManager;
    private ImageView profilePic;
    private ApiEndPointInterface apiEndPointInterface;
    private ProgressBar offerProgress;
    private TextView titleText;
    private SharedPreferences prefs;
    private TextView subtitleText;
    private FirebaseAnalytics mFirebaseAnalytics;
    private CardView cardView;
    private LinearLayout anchorLayout;
    String appVersion;
    private View defaultCard;
    private RelativeLayout chatContainer;
    private RelativeLayout feedbackLayout;
    private RelativeLayout chatOfferLayout2;
    private RelativeLayout offerLayout;
    private View giftRibbon;
    private ProgressBar progressBar;
    private CountDownTimer countDownTimer;
    private TextView giftTitle;
    private TextView giftSubtitle;
    private boolean isOnline;
    private CleverTapAPI cleverTapApi;
    String teldetraName;
    String teldetraImageUrl;
    private long chatId;
    private boolean isCallRequested;
    private boolean loading;
    private String chatStatus;
    private float ratingValue;
    private String messageText;
    private boolean hasMoreItems;
    private boolean isRatingGiven;
    private Boolean showName;
    private Boolean offerOnlineFlag;
    private int savedCount;
    private int promoCount;
    private String sessionType;
    private Boolean isFromNotification;
    private Boolean isFirstRecharge;
    private long lastTapTime;
    private boolean isKeyboardVisible;
    private boolean isChatActive;
    private String teldetraId;
    private String chatSource;
    private String orderType;
    private boolean isReviewSubmitted;
    private int offerProgress2;
    private int chatType;
    private String chatMode;
    private boolean isBottomSheetShown;
    private long chatStartTime;
    private boolean isChatClosed;
    private boolean hasDiscount;

    private void showOfferPopup() {
        // A popup already showing is dismissed before the field is replaced. Otherwise it would
        // stay on screen with nothing referring to it.
        if (popupWindow != null && popupWindow.isShowing()) { popupWindow.dismiss(); }
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_so_bottom_popup, null);

        ImageView teldetraImage = popupView.findViewById(R.id.imv_teldetra_picc);
        TextView imvOfferName = popupView.findViewById(R.id.priceText);
        TextView imvOfferTimer = popupView.findViewById(R.id.timerTv);
        RelativeLayout btnSubmit = popupView.findViewById(R.id.btnSubmit1);
        RelativeLayout timeLeftSeekbarProgressRl = popupView.findViewById(R.id.timeLeftSeekbarProgressRl);
        TextView timerSeekbarTv = popupView.findViewById(R.id.timerSeekbarTv);
        RelativeLayout timeLeftProgressRl = popupView.findViewById(R.id.timeLeftProgressRl);
        ProgressBar progressBar = popupView.findViewById(R.id.progressLove);
        // The offer start is stamped once, using -1 to mean unset. Later calls reuse the stored
        // start, so the countdown continues across screens and restarts instead of resetting.
        // updateOfferTimer uses the same key, so the popup and the inline card count down the same
        // offer.
        if (prefs.getLong("po_end_offer_timer_left", -1) == -1) {
            prefs.edit().putLong("po_end_offer_timer_left", System.currentTimeMillis()).apply();
        }
        long mEndOfferTimerLeft = prefs.getLong("po_end_offer_timer_left", -1);
        // po_end_offer_time is read as a string of whole seconds and must parse as an int. The
        // 1000L makes the multiply long, so the default "300" gives 300000 ms.
        long mEndOfferTime = (Integer.parseInt(prefs.getString("po_end_offer_time", "300")) * 1000L);
        // Remaining is duration minus elapsed time since the stored start. Started 120 s ago with
        // 300 s gives 180000 ms. Anything past the end is clamped to 0 on the next line.
        long remainingMillis1 = mEndOfferTime - (System.currentTimeMillis() - mEndOfferTimerLeft);
        remainingMillis1 = remainingMillis1 < 0 ? 0 : remainingMillis1;
        Picasso.get().load(teldetraImageUrl).j(R.drawable.user_icon).d(R.drawable.user_icon).into(teldetraImage);
        long finalRemainingMillis = remainingMillis1;
        teldetraImage.setOnClickListener(v -> onTeldetraImageClick(v));
        imvOfferName.setText(Html.fromHtml(chatMode));
        // Type 1 hides both timer layouts. Type 2 uses the plain time-left layout. Every other
        // value uses the seekbar layout.
        if (chatType == 1) {
            Utilities.trackCleverTapChatPopupView(cleverTapApi, chatType);
            timeLeftProgressRl.setVisibility(View.GONE);
            timeLeftSeekbarProgressRl.setVisibility(View.GONE);
            isBottomSheetShown = true;
            if (hasMoreItems) {
                ratingReviewCard.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.GONE);
            }
        } else if (chatType == 2) {
            timeLeftProgressRl.setVisibility(View.VISIBLE);
            timeLeftSeekbarProgressRl.setVisibility(View.GONE);
        } else {
            timeLeftProgressRl.setVisibility(View.GONE);
            timeLeftSeekbarProgressRl.setVisibility(View.VISIBLE);
        }
        boolean showPopup = false;
        // chatType 1 has no time limit, so its popup is always shown. Other types show it only
        // while time remains; otherwise the cards return to their expired state.
        if (chatType == 1 || finalRemainingMillis > 0) {
            Utilities.trackCleverTapChatPopupView(cleverTapApi, chatType);
            isBottomSheetShown = true;
            if (hasMoreItems) {
                ratingReviewCard.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.GONE);
            }
            showPopup = true;
        } else {
            isBottomSheetShown = false;
            if (hasMoreItems) {
                ratingReviewCard.setVisibility(View.GONE);
                cardView.setVisibility(View.VISIBLE);
            }
            if ((!isOnline) && hasDiscount) { feedbackLayout.setVisibility(View.GONE); }
        }
        try {
            // Type 1 never gets a countdown or a progress loop, so nothing ever expires it here.
            if (chatType != 1) {
                countDownTimer = new CountDownTimer(finalRemainingMillis, 1000) {
                    @Override
                    public void onTick(long l) {
                        // The last tick can arrive with under one interval left, so anything below
                        // 1000 ms counts as expired. The expiry UI is applied here, because
                        // onFinish only resets the label.
                        if (l < 1000) {
                            if (getHasMoreItems(CompleteChatDetails.this)) {
                                getRatingReviewCard(CompleteChatDetails.this).setVisibility(View.GONE);
                                getCardView(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                            }
                            if (!getIsOnline(CompleteChatDetails.this) && getHasDiscount(CompleteChatDetails.this)) {
                                getFeedbackLayout(CompleteChatDetails.this).setVisibility(View.GONE);
                            }
                            setBottomSheetShown(CompleteChatDetails.this, false);
                            if (getPopupWindow(CompleteChatDetails.this) != null && getPopupWindow(CompleteChatDetails.this).isShowing()) {
                                getPopupWindow(CompleteChatDetails.this).dismiss();
                            }
                        } else {
                            // Minutes and zero-padded seconds. For l = 185000, toMinutes gives 3
                            // and 185000 % 60000 / 1000 gives 5, so the text is "3:05".
                            String tempTime = String.format("%d:%02d",
                                    TimeUnit.MILLISECONDS.toMinutes(l),
                                    l % 60000 / 1000);
                            imvOfferTimer.setText(tempTime + " left");
                            timerSeekbarTv.setText("Offer Expire in " + tempTime);
                        }
                    }

                    @Override
                    public void onFinish() {
                        timerSeekbarTv.setText("Offer Expire in 0:00");
                    }
                }.start();

                Handler handler = new Handler();
                // The starting percentage of the offer left. 180000 of 300000 ms gives 60.
                offerProgress2 = (int) (((float) finalRemainingMillis / mEndOfferTime) * 100);
                progressBar.setProgress(offerProgress2);

                // Polls every 500 ms and recomputes the percentage from the wall clock instead of
                // counting down, so it stays correct if a post runs late. The int cast truncates,
                // so the loop ends once less than 1% is left: with a 300 s offer that is under
                // 3000 ms, before the CountDownTimer reaches its last second.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // offerProgress2 is the one field shared by this loop and the one in
                        // updateOfferTimer. Each loop writes it and stops when it is no longer
                        // positive.
                        if (getOfferProgressValue(CompleteChatDetails.this) > 0) {
                            long remaining = mEndOfferTime - (System.currentTimeMillis() - mEndOfferTimerLeft);
                            setOfferProgressValue(CompleteChatDetails.this, (int) (((float) remaining / mEndOfferTime) * 100));
                            progressBar.setProgress(getOfferProgressValue(CompleteChatDetails.this));
                            handler.postDelayed(this, 500);
                        } else {

                            if (getHasMoreItems(CompleteChatDetails.this)) {
                                getRatingReviewCard(CompleteChatDetails.this).setVisibility(View.GONE);
                                getCardView(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                            }
                            if (!getIsOnline(CompleteChatDetails.this) && getHasDiscount(CompleteChatDetails.this)) {
                                getFeedbackLayout(CompleteChatDetails.this).setVisibility(View.GONE);
                            }

                            setBottomSheetShown(CompleteChatDetails.this, false);
                            if (getPopupWindow(CompleteChatDetails.this) != null && getPopupWindow(CompleteChatDetails.this).isShowing()) {
                                getPopupWindow(CompleteChatDetails.this).dismiss();
                            }
                        }
                    }
                };

                handler.postDelayed(runnable, 500);
            }
        } catch (Exception e) {
            new StringBuilder().append("soUIBottomSheet: ").append(e.toString());
        }
        // The click handler receives the time left when the popup was built, not the live value.
        btnSubmit.setOnClickListener(v -> onContinueClick(finalRemainingMillis, v));
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(() -> onPopupDismiss());
        popupWindow.setTouchInterceptor((v, event) -> onPopupTouch2(v, event));

        // Showing a window on a finishing activity fails, so the popup is built but never shown
        // then. popupWindow still refers to the unshown window.
        if (!isFinishing() && showPopup) {
            try {
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // Anchored at the bottom and raised by the anchor's current height. Before layout
                // that height is 0.
                popupWindow.showAtLocation(anchorLayout, Gravity.BOTTOM, 0, anchorLayout.getHeight());
                Utilities.dimPopupWindowLight(popupWindow);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static ProgressBar getOfferProgressBar(CompleteChatDetails details) {
        return details.offerProgress;
    }

    static void setBottomSheetShown(CompleteChatDetails details, boolean shown) {
        details.isBottomSheetShown = shown;
    }

    static void invokeRefreshChatState(CompleteChatDetails details) {
        details.refreshChatState();
    }

    private void applyRating(RatingBar ratingBar, RelativeLayout submitBtn, TextView submitText, RatingBar ratingBar1, float starCount, boolean fromUser) {
        ratingValue = starCount;

        // A zero rating is not accepted. The bar is pushed back to 1 while ratingValue keeps 0.
        // The submit button is enabled only for a non-zero rating and is never disabled again
        // here.
        if (starCount == 0) {
            ratingBar.setRating(1);
        } else {
            submitBtn.setBackground(getResources().getDrawable(R.drawable.gradient_button_with_ripple_more_rounded));
            submitText.setTextColor(getResources().getColor(R.color.white2));
            submitBtn.setEnabled(true);
            submitBtn.setClickable(true);
        }
    }

    /**
     * Inline version of the offer countdown. It uses the same prefs keys and math as
     * showOfferPopup, but toggles the default and offer cards instead of a popup.
     */
    private void updateOfferTimer() {
        if (prefs.getLong("po_end_offer_timer_left", -1) == -1) {
            prefs.edit().putLong("po_end_offer_timer_left", System.currentTimeMillis()).apply();
        }
        long endOfferTimerLeft = prefs.getLong("po_end_offer_timer_left", -1);
        long endOfferTime = (Integer.parseInt(prefs.getString("po_end_offer_time", "300")) * 1000L);
        long remainingMillis = endOfferTime - (System.currentTimeMillis() - endOfferTimerLeft);
        remainingMillis = remainingMillis < 0 ? 0 : remainingMillis;
        // chatType 1 always shows the default card and hides both offer layouts. Type 2 shows
        // offerLayout, and any other type shows chatOfferLayout2.
        if (chatType == 1) {
            Utilities.trackCleverTapChatPopupView(cleverTapApi, chatType);
            defaultCard.setVisibility(View.VISIBLE);
            offerLayout.setVisibility(View.GONE);
            chatOfferLayout2.setVisibility(View.GONE);
            isBottomSheetShown = true;
            if (hasMoreItems) {
                ratingReviewCard.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.GONE);
            }
        } else if (chatType == 2) {
            offerLayout.setVisibility(View.VISIBLE);
            chatOfferLayout2.setVisibility(View.GONE);
        } else {
            offerLayout.setVisibility(View.GONE);
            chatOfferLayout2.setVisibility(View.VISIBLE);
        }

        if (chatType == 1 || remainingMillis > 0) {
            defaultCard.setVisibility(View.VISIBLE);
            Utilities.trackCleverTapChatPopupView(cleverTapApi, chatType);
            isBottomSheetShown = true;
            if (hasMoreItems) {
                ratingReviewCard.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.GONE);
            }
        } else {
            defaultCard.setVisibility(View.GONE);
            isBottomSheetShown = false;
            if (hasMoreItems) {
                ratingReviewCard.setVisibility(View.GONE);
                cardView.setVisibility(View.VISIBLE);
            }
            if ((!isOnline) && hasDiscount) { feedbackLayout.setVisibility(View.GONE); }
        }
        long finalRemainingMillis = remainingMillis;
        if (chatType != 1) {
            // Started only for types other than 1. A remaining value of 0 still starts the timer,
            // which then finishes almost at once.
            countDownTimer = new CountDownTimer(remainingMillis, 1000) {
                @Override
                public void onTick(long l) {
                    if (l < 1000) {
                        getDefaultCard(CompleteChatDetails.this).setVisibility(View.GONE);
                        if (getHasMoreItems(CompleteChatDetails.this)) {
                            getRatingReviewCard(CompleteChatDetails.this).setVisibility(View.GONE);
                            getCardView(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                        }
                        if (!getIsOnline(CompleteChatDetails.this) && getHasDiscount(CompleteChatDetails.this)) {
                            getFeedbackLayout(CompleteChatDetails.this).setVisibility(View.GONE);
                        }
                    } else {
                        String tempTime = String.format("%d:%02d",
                                TimeUnit.MILLISECONDS.toMinutes(l),
                                l % 60000 / 1000);
                        getTimerText(CompleteChatDetails.this).setText(tempTime + " left");
                        getExpireTextView(CompleteChatDetails.this).setText("Offer Expire in " + tempTime);
                    }
                }

                @Override
                public void onFinish() {
                    getExpireTextView(CompleteChatDetails.this).setText("Offer Expire in 0:00");
                }
            }.start();

            Handler handler = new Handler();
            offerProgress2 = (int) (((float) remainingMillis / endOfferTime) * 100);
            offerProgress.setProgress(offerProgress2);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getOfferProgressValue(CompleteChatDetails.this) > 0) {
                        long remaining = endOfferTime - (System.currentTimeMillis() - endOfferTimerLeft);
                        setOfferProgressValue(CompleteChatDetails.this, (int) (((float) remaining / endOfferTime) * 100));
                        getOfferProgressBar(CompleteChatDetails.this).setProgress(getOfferProgressValue(CompleteChatDetails.this));
                        handler.postDelayed(this, 500);
                    } else {
                        getDefaultCard(CompleteChatDetails.this).setVisibility(View.GONE);
                        if (getHasMoreItems(CompleteChatDetails.this)) {
                            getRatingReviewCard(CompleteChatDetails.this).setVisibility(View.GONE);
                            getCardView(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                        }
                        if (!getIsOnline(CompleteChatDetails.this) && getHasDiscount(CompleteChatDetails.this)) {
                            getFeedbackLayout(CompleteChatDetails.this).setVisibility(View.GONE);
                        }
                    }
                }
            }, 500);
        }

        // Captures the time left at setup; the value is not refreshed on later clicks.
        chatContainer.setOnClickListener(v -> onDurationChanged(finalRemainingMillis, v));
    }

    static long getChatStartTime(CompleteChatDetails details) {
        return details.chatStartTime;
    }

    static int getOfferProgressValue(CompleteChatDetails details) {
        return details.offerProgress2;
    }

    static void setChatClosed(CompleteChatDetails details, boolean closed) {
        details.isChatClosed = closed;
    }

    static void invokeApplyOfferState(CompleteChatDetails details, Boolean state) {
        details.applyOfferState(state);
    }

    private void submitFeedback(EditText editText, Dialog dialog, View view) {
        // Taps closer than 500 ms apart are ignored. elapsedRealtime is monotonic, so wall-clock
        // changes cannot block or release the guard.
        if (SystemClock.elapsedRealtime() - lastTapTime < 500) {
            return;
        }
        lastTapTime = SystemClock.elapsedRealtime();
        offerOnlineFlag = false;
        messageText = editText.getText().toString().trim();

        // getProperty can return null, and replace would then throw. The catch keeps the trimmed
        // text unchanged in that case.
        try {
            messageText = messageText.replace(System.getProperty("line.separator"), " ");
        } catch (Exception e) {
        }

        submitRating(dialog);

    }

    /**
     * Posts the selected birth details and opens a chat with the id the server returns. The loader
     * is dismissed on every outcome, including failure.
     */
    private void createChatRequest(Datum datum, Consultant consultant, int chatType) {
        String url = AppConstants.KUNDLI_URL;
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    Utilities.ignoreConfigValueTwo("response", response);
                    JSONObject jsonObject = new JSONObject(response);
                    // Success is matched case-insensitively. Any other status shows the server's
                    // "reason" as a toast.
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        // "data" is read as a string and parsed again, so this works whether it
                        // holds a nested object or a JSON-encoded string.
                        JSONObject jsonObjectData = new JSONObject(jsonObject.getString("data"));
                        // This local value shadows the chatId field, which this response leaves
                        // unchanged.
                        long chatId = jsonObjectData.getLong("id");
                        openChatSession(CompleteChatDetails.this, chatId, consultant, chatType);
                    } else {
                        Utilities.showShortToast(CompleteChatDetails.this, jsonObject.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures only close the loader; no message is shown.
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", getPrefs(CompleteChatDetails.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                // When no user id is stored, -1 is sent.
                headers.put("id", "" + getPrefs(CompleteChatDetails.this).getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                headers.put("Accept-Language", getPrefs(CompleteChatDetails.this).getString(AppConstants.ACCEPT_LANGUAGE_KEY, ""));
                return headers;
            }

            @Override
            protected Map getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userId", "" + getPrefs(CompleteChatDetails.this).getLong("id", -1));
                params.put("name", datum.getName());
                params.put("tzOffSet", "" + datum.getTzone());
                params.put("mobile", "");
                params.put("countrycode", "");
                // An id of -1 means the birth details have no stored record, so birthDetailId is
                // left out.
                if (datum.getId() != -1)
                    params.put("birthDetailId", String.valueOf(datum.getId()));

                params.put("email", getPrefs(CompleteChatDetails.this).getString("email", ""));
                // Parts are joined without padding, for example "5-3-1990" and "14:7". They are
                // handed to convertDateFormat with the patterns next to them, and the two results
                // are joined by a comma.
                String dateofBirth = datum.getDay() + "-" + datum.getMonth() + "-" + datum.getYear();
                String timeOfBirth = datum.getHour() + ":" + datum.getMin();
                params.put("dob", convertDateFormat(CompleteChatDetails.this, dateofBirth, "dd-MM-yyyy", "dd-MMMM-yyyy") + "," + convertDateFormat(CompleteChatDetails.this, timeOfBirth, "HH:mm", "hh:mm a"));
                params.put("gender", datum.getGender());
                params.put("placeOfBirth", datum.getPlace());
                params.put("lat", "" + datum.getLat());
                params.put("lon", "" + datum.getLon());
                params.put("address", datum.getPlace());
                params.put("timezoneid", getPrefs(CompleteChatDetails.this).getString("user_time_zone", ""));
                params.put("userType", "EXAMPLEAPP");
                params.put("deviceType", "ANDROID");
                params.put("chatVersion", "v2");
                params.put("appVersionUser", appVersion);
                params.put("appId", "" + AppConstants.APP_ID);
                params.put("businessId", "" + AppConstants.BUSINESS_ID);
                params.toString();
                return params;
            }
        };
        // 60 s timeout with Volley's default retries, so a POST that times out can be sent again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    static long getChatId(CompleteChatDetails details) {
        return details.chatId;
    }

    static ProgressBar getProgressBar(CompleteChatDetails details) {
        return details.progressBar;
    }

    static void setLoading(CompleteChatDetails details, boolean loading) {
        details.loading = loading;
    }

    static void invokeUpdateChatViews(CompleteChatDetails details) {
        details.updateChatViews();
    }

    private void confirmRating(Dialog dialog, View view) {
        dialog.dismiss();
        // savedCount is set to the promoted count only after it is recorded.
        recordPromoCount(2L, promoCount);
        savedCount = promoCount;
        Map<String, Object> clevertapMap = new HashMap<>();
        clevertapMap.put("Type", "Chat");
        clevertapMap.put("Count", promoCount);
        clevertapMap.put("Teldetra_name", teldetraName);
        cleverTapApi.pushEvent("Promote_teldetra", clevertapMap);
        Utilities.showShortToast(CompleteChatDetails.this, getString(R.string.thank_rating));
    }

    private void showGiftRibbon(RibbonConfig ribbon) {
        // Nothing happens when the ribbon view is absent or the config says not to show it.
        if (giftRibbon != null && ribbon.getShouldShow()) {
            giftTitle.setText(Html.fromHtml(ribbon.getHeading(), Html.FROM_HTML_MODE_LEGACY));
            giftSubtitle.setText(Html.fromHtml(ribbon.getRechargeCta(), Html.FROM_HTML_MODE_LEGACY));
            giftRibbon.setVisibility(View.VISIBLE);
            // The subtitle is made visible only when the CTA text is non-empty, but its click
            // listener is attached either way.
            if (!ribbon.getRechargeCta().isEmpty()) {
                giftSubtitle.setVisibility(View.VISIBLE);
            }
            giftSubtitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsLogger.setRechargeSource("SURPRISE_GIFT_RIBBON");
                    // Recharge screen when shouldOpenRecharge allows it. Quick recharge with
                    // amount 0.0 when the mode registry reports 1. The recharge screen otherwise.
                    // Both intents use request code 1.
                    if (shouldOpenRecharge(CompleteChatDetails.this)) {
                        Intent intent = AddMoneyNavigator.createAddMoneyIntent(CompleteChatDetails.this);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("from", "main");
                        intent.putExtra("source", "complete_chat_detail");
                        startActivityForResult(intent, 1);
                    } else if (AppPrefs.modeRegistry.getMode() == 1) {
                        CompleteChatDetails.this.showQuickRecharge(0.0, null);
                    } else {
                        Intent intent = AddMoneyNavigator.createAddMoneyIntent(CompleteChatDetails.this);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("from", "main");
                        intent.putExtra("source", "complete_chat_detail");
                        startActivityForResult(intent, 1);
                    }
                }
            });
        }
    }

    static String getChatStatus(CompleteChatDetails details) {
        return details.chatStatus;
    }

    static String getSessionType(CompleteChatDetails details) {
        return details.sessionType;
    }

    static void setCallRequested(CompleteChatDetails details, boolean requested) {
        details.isCallRequested = requested;
    }

    static void invokeHandleChatEvent(CompleteChatDetails details, String event) {
        details.handleChatEvent(event);
    }

    private void onPromoDialogClosed(Boolean accepted, Dialog dialog, View view) {
        // Only an accepted close resets savedCount. The close event is pushed in both cases.
        if (accepted) {
            savedCount = 0;
        }
        CleverTapAPI clevertapDefaultInstance = cleverTapApi;
        clevertapDefaultInstance.pushEvent("Promote_teldetra_closed");
        dialog.dismiss();
    }
}
