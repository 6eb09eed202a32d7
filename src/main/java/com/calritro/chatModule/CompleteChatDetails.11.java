package com.calritro.chatModule;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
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
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.calritro.activities.NewPhoneNumberLogin;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.authPackage.AuthActivity;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.models.AddMoney.AddMoneyModel;
import com.calritro.models.ChatMessage;
import com.calritro.models.Consultant;
import com.calritro.models.kundli.KundliSortedList.Datum;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;
import com.squareup.picasso.Picasso;

import dagger.hilt.android.AndroidEntryPoint;

import com.calritro.utils.AnalyticsLogger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@AndroidEntryPoint
public class CompleteChatDetails extends HiltChatActivityBase
        implements View.OnClickListener, TextWatcher,
        UserTeldetraChatWindowAdapter.ItemClickListener,
        UserTeldetraChatWindowAdapter.ParentReplyClick,
        VideoAddMoneyAdapter.AddMoneyItemClick,
        PaidSoChatKundliAdapter.OnCardClickListner {

    static int instanceCounter;
    private Observable addMoneySubscription;
    private CardView ratingReviewCard;
    private LinearLayout chatInputLayout;
    private LinearLayout chatOfferLayout;
    private TextView offerTimerTextLarge;
    private WrapContentLinearLayoutManager layoutManager;
    private ImageView closeButton;
    private RelativeLayout chatOverlayLayout;
    ImageView teldetraPic;
    private ApiEndPointInterface apiService;
    private ImageView deleteReviewIv;
    private TextView offerTimerText;
    private RatingBar averageRatingBar;
    private TextView reviewText;
    private ProgressBar loveProgressBar;
    private SharedPreferences prefs;
    private FirebaseAnalytics analytics;
    private View teldetraCardView;
    private ImageView teldetraImage;
    private TextView priceText;
    private RelativeLayout consultantCardAction;
    private RelativeLayout footerLayout;
    private TextView chatOffset;
    private RelativeLayout activeLayout;
    private TextView priceText2;
    private RelativeLayout bottomLayout;
    private UserTeldetraChatWindowAdapter chatAdapter;
    private ReviewManager reviewManager;
    private CountDownTimer countDownTimer;
    private TextView extraInfoText;
    private RecyclerView chatRecyclerView;
    private TextView secondaryInfoText;
    private RelativeLayout containerLayout;
    private boolean isOnline;
    private String chatId;
    private Consultant teldetraDetails;
    private CleverTapAPI cleverTapApi;
    private VideoAddMoneyAdapter addMoneyAdapter;
    /**
     * Every add-money subscription is added here, so one clear call releases them all.
     */
    private final CompositeDisposable disposables;
    String teldetraName;
    String teldetraImageUrl;
    private final ArrayList<ChatMessage> chatItems;
    private boolean hasReviewed;
    private boolean isFreeChatOffer;
    private String analyticsTracker;
    private String chatTitle;
    private boolean isFirstLoad;
    private boolean chatPrompt;
    private boolean isVideo;
    private boolean isChatEnabled;
    private Boolean pendingFlag;
    private String lastMessage;
    private boolean isTeldetraBusy;
    private int chatType;
    private boolean checkAutoChat;
    private boolean stateCall;
    private int chatDuration;
    private String chatMode;
    private int addMoneyAmount;
    private boolean hasMore;
    private boolean isSessionActive;
    private boolean canEditReview;
    private int kundliPage;
    private String countryCode;
    private int chatStatus;

    /**
     * These static accessors let other classes reach private state. Each one reads, writes or
     * calls exactly what its body names, and that target may differ from the accessor's name.
     */
    static boolean isSessionActive(CompleteChatDetails details) {
        return details.isSessionActive;
    }

    static void setLoadingMore(CompleteChatDetails details, boolean loading) {
        details.isFreeChatOffer = loading;
    }

    static void flushPendingUpdate(CompleteChatDetails details) {
        details.resetChatState();

    }

    static boolean isChatActive2(CompleteChatDetails details) {
        return details.hasReviewed;
    }

    static void setCallerName(CompleteChatDetails details, String value) {
        details.analyticsTracker = value;
    }

    static void handleViewClick(CompleteChatDetails details, View view) {
        details.updateButtonAlpha(view);
    }



    /**
     * userId falls back to -1 when nobody is logged in, and the request is still sent. The
     * response goes to handleChatDetails and failures go to onChatDetailsError.
     */
    private void fetchChatDetails() {
        String url = AppConstants.USER_CHAT_DETAILS_URL + "?userId=" + prefs.getLong("id", -1L) + "&playStoreSource=CHAT";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url.trim(), response -> {

            handleChatDetails(response);

        }, CompleteChatDetails::onChatDetailsError) {

            // Volley reads these headers when the request runs, so the current token, id, app
            // version and language are sent. A missing value is sent as "" for the strings, or -1
            // for the id.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", getPrefs(CompleteChatDetails.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                params.put("id", "" + getPrefs(CompleteChatDetails.this).getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", "" +  getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                params.put("Accept-Language", "" + getPrefs(CompleteChatDetails.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }
        };

        // The timeout is 60 000 ms and the retry count is zero, so a slow or failed request is
        // never resent.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }




    /**
     * type and amount are never sent to the server. They are only handed to onAddMoneySuccess
     * after a successful reply. The reply is delivered on the main thread.
     */
    private void requestAddMoney(final String type, final double amount) {
        addMoneySubscription = apiService.get_add_money(
                prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""),
                String.valueOf(prefs.getLong("id", -1)),
                String.valueOf(prefs.getLong("id", -1)),
                chatId, "2");

        // The subscription is kept in disposables, so clearing them drops the pending callback.
        // onError only prints the stack trace and shows nothing to the user.
        disposables.add((Disposable) addMoneySubscription.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<AddMoneyModel>() {
                    @Override
                    public void onNext(AddMoneyModel addMoneyResult) {
                        handleAddMoneyResponse(addMoneyResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleAddMoneyResponse(AddMoneyModel addMoneyResult) {
                        // getStatus() must be non-null and is compared to "success" ignoring case.
                        // A success reply with null data does nothing. A failure shows a toast
                        // only when a reason is present.
                        if (addMoneyResult.getStatus().equalsIgnoreCase("success")) {
                            new Gson().toJson(addMoneyResult);

                            if (addMoneyResult.getData() != null) {
                                // This is a raw cast: the messages are set from data, and the
                                // success callback runs only after them.
                                setChatMessages(CompleteChatDetails.this, (ArrayList) addMoneyResult.getData());
                                onAddMoneySuccess(CompleteChatDetails.this, type, amount);
                            }


                        } else {
                            if (addMoneyResult.getReason() != null) {
                                Toast.makeText(CompleteChatDetails.this, addMoneyResult.getReason(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }


                }));

    }

    static boolean isPaidUserCheck(CompleteChatDetails details) {
        return details.canEditReview;
    }

    static void setCurrentOrderId(CompleteChatDetails details, String value) {
        details.countryCode = value;
    }

    static void refreshCallState(CompleteChatDetails details) {
        details.resetCallState();

    }





    /**
     * Go by the id on each line, not the field name. For example, closeButton holds
     * delete_review_new and deleteReviewIv holds short_name_new.
     */
    private void bindRatingViews() {
        ratingReviewCard = findViewById(com.beldatix.calritro.R.id.rating_review_card_new);

        offerTimerTextLarge = findViewById(com.beldatix.calritro.R.id.rate_heading_new);
        chatOfferLayout = findViewById(com.beldatix.calritro.R.id.editable_ll_new);
        chatInputLayout = findViewById(com.beldatix.calritro.R.id.rating_ll_new);
        closeButton = findViewById(com.beldatix.calritro.R.id.delete_review_new);
        chatOverlayLayout = findViewById(com.beldatix.calritro.R.id.non_edit_ll_new);
        deleteReviewIv = findViewById(com.beldatix.calritro.R.id.short_name_new);
        offerTimerText = findViewById(com.beldatix.calritro.R.id.name_rating_new);
        averageRatingBar = findViewById(com.beldatix.calritro.R.id.average_ratingbar_new);
        reviewText = findViewById(com.beldatix.calritro.R.id.review_tv_new);


    }


    /**
     * Finds the first loaded message whose local id equals the target's timestamp. It scrolls
     * there, marks it liked and redraws only that row. If nothing matches, the list is left
     * unchanged. targetPosition must be a valid index into targetItems.
     */
    private void scrollToChatItem(ArrayList targetItems, int targetPosition) {
        for (int scrollIndex = 0; scrollIndex < chatItems.size(); scrollIndex++) {
            if (chatItems.get(scrollIndex).getLocalId() == ((ChatMessage) targetItems.get(targetPosition)).getTimestamp()) {
                chatRecyclerView.scrollToPosition(scrollIndex);
                chatItems.get(scrollIndex).setLiked(true);
                chatAdapter.notifyItemChanged(scrollIndex);
                break;
            }
        }
    }


    static boolean isTeldetraBusy(CompleteChatDetails details) {
        return details.isTeldetraBusy;
    }

    static void setLastMessage(CompleteChatDetails details, String value) {
        details.lastMessage = value;
    }

    static void applyOrderAmount(CompleteChatDetails details, double amount) {
        details.updateOrderAmount(amount);
    }






    /**
     * The card's views are looked up inside teldetraCardView, except loveProgressBar, which
     * comes from the activity layout. When auto is true the SO bottom sheet opens, otherwise the
     * offer popup does.
     */
    private void bindTeldetraCard(final Consultant item, Boolean auto) {

        teldetraImage = teldetraCardView.findViewById(com.beldatix.calritro.R.id.imv_teldetra_picc);
        priceText = teldetraCardView.findViewById(com.beldatix.calritro.R.id.priceText);
        priceText2 = teldetraCardView.findViewById(com.beldatix.calritro.R.id.timerTv);
        consultantCardAction = teldetraCardView.findViewById(com.beldatix.calritro.R.id.btnSubmit1);
        footerLayout = teldetraCardView.findViewById(com.beldatix.calritro.R.id.timeLeftSeekbarProgressRl);
        chatOffset = teldetraCardView.findViewById(com.beldatix.calritro.R.id.timerSeekbarTv);
        activeLayout = teldetraCardView.findViewById(com.beldatix.calritro.R.id.timeLeftProgressRl);
        bottomLayout = teldetraCardView.findViewById(com.beldatix.calritro.R.id.progressRl);
        loveProgressBar = findViewById(com.beldatix.calritro.R.id.progressLove);

        Picasso.get().load(teldetraImageUrl)
                .j(com.beldatix.calritro.R.drawable.user_icon)
                .d(com.beldatix.calritro.R.drawable.user_icon).into(teldetraImage);

        priceText.setText(Html.fromHtml(chatMode));
        if (auto) {
            showSoBottomSheet(item);
        } else {
            showOfferPopup();
        }

    }

    static int getKundliPage(CompleteChatDetails details) {
        return details.kundliPage;
    }

    static void setChatTitle(CompleteChatDetails details, String value) {
        details.chatTitle = value;
    }

    static void applyTeldetraStatus(CompleteChatDetails details, Consultant teldetra, Boolean initialSetup, Boolean refreshWallet) {
        details.updateTeldetraStatus(teldetra, initialSetup, refreshWallet);
    }




    /**
     * The kundli list load, the chatStatus update and both wait-time events happen before the
     * login check, so they run for logged-out users too. teldetraDetails must already be set,
     * and its chat state must be non-null.
     */
    private void onStartChatClicked() {
        AnalyticsLogger.setRechargeSource("START_NOW_CURRENT_ORDER");

        loadKundliList();

        chatStatus = 4;
        Utilities.trackCleverTapWaitTime(cleverTapApi, teldetraDetails.getName(), teldetraDetails.getWait(), "Bottom_main_list_chat");
        Utilities.logFirebaseWaitTime(analytics, teldetraDetails.getName(), teldetraDetails.getWait(), "Bottom_main_list_chat");
        // A stored id of -1, the default, means no user is logged in. The
        // loginredirectionauthactivity flag picks which login screen opens, and no chat flow
        // starts.
        if (prefs.getLong("id", -1) == -1) {

            if (prefs.getBoolean("loginredirectionauthactivity", false)) {
                Intent i = new Intent(CompleteChatDetails.this, AuthActivity.class);
                startActivity(i);
            } else {
                Intent i = new Intent(CompleteChatDetails.this, NewPhoneNumberLogin.class);
                startActivity(i);
            }

        } else {

            if (teldetraDetails.getChatState() + "" != null) {
            }


            // These case-insensitive checks match the uppercase states written by
            // parseTeldetraJson ("CHAT", "BUSY", "OFFLINE"). INPROGRESS goes to checkChatStatus.
            // ASK does nothing. CHAT, BUSY or OFFLINE reach refreshChatOrder only when getChatBusy
            // is false. NOTAVILABLE, or any state with the chat-busy flag set, falls through and
            // starts nothing.
            if (teldetraDetails.getChatState().equalsIgnoreCase("INPROGRESS")) {
                checkChatStatus(teldetraDetails);
            } else if (teldetraDetails.getChatState().equalsIgnoreCase("ASK")) {
                // an ASK status starts nothing from here
            } else if ((teldetraDetails.getChatState().equalsIgnoreCase("chat") && !teldetraDetails.getChatBusy()) || (teldetraDetails.getChatState().equalsIgnoreCase("busy") && !teldetraDetails.getChatBusy())
                    || (teldetraDetails.getChatState().equalsIgnoreCase("OFFLINE") && !teldetraDetails.getChatBusy())) {
                refreshChatOrder(teldetraDetails, false);
            }


        }
    }

    static WrapContentLinearLayoutManager getLayoutManager(CompleteChatDetails details) {
        return details.layoutManager;
    }


    static void setPendingNavigation(CompleteChatDetails details, Boolean value) {
        details.pendingFlag = value;
    }

    static void updateConsultantView(CompleteChatDetails details, Consultant item) {
        details.bindTeldetraDetails(item);
    }

    private static void logVolleyError(VolleyError error) {
        error.toString();
    }

    /**
     * Builds the share dialog: centred, full width, no blur behind, and dismissible by back or an
     * outside touch. It is shown only while the activity is not finishing. show() is wrapped so
     * that a failure to attach the window is only logged.
     */
    private void clearPromoTimer() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.beldatix.calritro.R.layout.dialog_share);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        CardView cardViewShareChat = dialog.findViewById(com.beldatix.calritro.R.id.cardShareChat);
        CardView cardViewTeldetraProfile = dialog.findViewById(com.beldatix.calritro.R.id.cardTeldetraProfile);
        CardView cardViewRefer = dialog.findViewById(com.beldatix.calritro.R.id.cardRefer);
        ImageView imvClose = dialog.findViewById(com.beldatix.calritro.R.id.cross_popup);
        ImageView imvTeldetraPic = dialog.findViewById(com.beldatix.calritro.R.id.teldetraPic);
        RelativeLayout linearLayout = dialog.findViewById(com.beldatix.calritro.R.id.submit_review);
        TextView textView = dialog.findViewById(com.beldatix.calritro.R.id.submit_txt);

        // An empty image URL shows user_icon in the dialog. Otherwise the picture is loaded into
        // the dialog's own image view.
        if (!teldetraImageUrl.equalsIgnoreCase("")) {
            if (teldetraImageUrl.equalsIgnoreCase("")) {
                teldetraPic.setImageResource(com.beldatix.calritro.R.drawable.user_icon);
            } else {
                Picasso.get().load(teldetraImageUrl)
                        .j(com.beldatix.calritro.R.drawable.user_icon)
                        .d(com.beldatix.calritro.R.drawable.user_icon)
                        .into(imvTeldetraPic);
            }
        } else {
            imvTeldetraPic.setImageResource(com.beldatix.calritro.R.drawable.user_icon);
        }

        cardViewShareChat.setOnClickListener(this::onShareCardClicked);
        cardViewTeldetraProfile.setOnClickListener(this::onProfileCardClicked);

        // The refer card is visible only when is_referral_share is true. The default, false, hides
        // it.
        if (prefs.getBoolean("is_referral_share", false)) {
            cardViewRefer.setVisibility(LinearLayout.VISIBLE);
        } else {
            cardViewRefer.setVisibility(LinearLayout.GONE);
        }

        // The chat_again_with string takes teldetraName as its format argument.
        textView.setText(getResources().getString(com.beldatix.calritro.R.string.chat_again_with, teldetraName));
        linearLayout.setOnClickListener(this::onSubmitReviewClicked);
        imvClose.setOnClickListener(view1 -> dismissPopup(dialog, view1));

        if (!isFinishing()) {
            try {
                dialog.getWindow().getAttributes().windowAnimations
                        = com.beldatix.calritro.R.style.DialogThemeReviewEnterExit;

                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    static boolean isFirstLoad(CompleteChatDetails details) {
        return details.isFirstLoad;
    }


    static void setRatingVisible(CompleteChatDetails details, boolean visible) {
        details.hasMore = visible;
    }

    static void applyTeldetraDetails(CompleteChatDetails details, Consultant consultant) {
        details.applyTeldetraDetails(consultant);
    }

    /**
     * Behaves as if the first add-money option had been picked. An empty or unset item list
     * throws, and the exception is only logged, so nothing happens.
     */
    private void showAddMoneyOptions(View view) {
        try {
            onItemClick(addMoneyAdapter.getItems(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    static FirebaseAnalytics getAnalytics(CompleteChatDetails details) {
        return details.analytics;
    }

    static void setOnline(CompleteChatDetails details, boolean online) {
        details.isOnline = online;
    }

    static void dispatchKundliChat(
            CompleteChatDetails details,
            Datum kundli,
            Consultant consultant,
            int position) {
        details.openKundliChat(kundli, consultant, position);
    }


    /**
     * Builds a Consultant from the "data" object, giving each optional field a default when its
     * key is absent or null. It then stores the result and binds the card. A missing "data" or
     * "id", or a value of the wrong type, throws JSONException, which skips both the assignment
     * and the binding.
     */
    private void parseTeldetraJson(Boolean auto, String jsonString) {

        String string;

        try {
            JSONObject json = new JSONObject(jsonString);
            JSONObject dataObj = json.getJSONObject("data");

            Consultant item = new Consultant(dataObj);
            new StringBuilder().append("selected type =   ").append(dataObj.toString());
            item.setConsultantId(dataObj.getLong("id"));

            if (dataObj.has("name") && !dataObj.isNull("name")) {
                item.setName(dataObj.getString("name"));
            } else {
                item.setName("");
            }

            if (dataObj.has("offerDisplayName") && !dataObj.isNull("offerDisplayName")) {
                item.setOfferDisplayName(dataObj.getString("offerDisplayName"));
            } else {
                item.setOfferDisplayName("");
            }

            // Each element of "languages" must be an object with a "language" key, otherwise the
            // whole parse aborts. The values are joined with ", ", so ["A", "B"] becomes "A, B",
            // and an empty array gives "".
            if (dataObj.has("languages") && !dataObj.isNull("languages")) {
                List<String> languageList = new ArrayList<>();
                JSONArray langArray = dataObj.getJSONArray("languages");
                for (int k = 0; k < langArray.length(); k++) {
                    JSONObject langObj = langArray.getJSONObject(k);
                    languageList.add(langObj.getString("language"));
                }
                item.setLanguages(TextUtils.join(", ", languageList));
            } else {
                item.setLanguages("");
            }

            if (dataObj.has("pic") && !dataObj.isNull("pic")) {
                item.setPicId(dataObj.getString("pic"));
            } else {
                item.setPicId("");
            }

            if (dataObj.has("price") && !dataObj.isNull("price")) {
                item.setPrice(dataObj.getInt("price"));
            } else {
                item.setPrice(1100);
            }

            // Status codes are read as strings. A missing or JSON-null status defaults to "2"
            // (Call), and an unrecognised code also falls back to Call. Code "4" reports BUSY like
            // "1", but it also sets the video-busy flag, so the two can still be told apart.
            if (dataObj.has("status") && !dataObj.isNull("status")) {
                string = dataObj.getString("status");
            } else {
                string = "2";
            }

            if (string.equalsIgnoreCase("1")) {
                item.setSpecialization("BUSY");
            } else if (string.equalsIgnoreCase("2")) {
                item.setSpecialization("Call");
            } else if (string.equalsIgnoreCase("3")) {
                item.setSpecialization("OFFLINE");
            } else if (string.equalsIgnoreCase("4")) {
                item.setVideoBusy(Boolean.TRUE);
                item.setSpecialization("BUSY");
            } else {
                item.setSpecialization("Call");
            }


            // This follows the same pattern as chat status. The raw code is kept through
            // setCallStatus before it is mapped, so both the code and the mapped state survive.
            if (dataObj.has("statusCall") && !dataObj.isNull("statusCall")) {
                string = dataObj.getString("statusCall");
            } else {
                string = "2";
            }

            item.setCallStatus(string);

            if (string.equalsIgnoreCase("1")) {
                item.setCallState("BUSY");
            } else if (string.equalsIgnoreCase("2")) {
                item.setCallState("CALL");
            } else if (string.equalsIgnoreCase("3")) {
                item.setCallState("OFFLINE");
            } else if (string.equalsIgnoreCase("4")) {
                item.setCallBusy(Boolean.TRUE);
                item.setCallState("BUSY");
            } else {
                item.setCallState("CALL");
            }

            if (dataObj.has("visibleForVideoLocal") && !dataObj.isNull("visibleForVideoLocal")) {
                item.setVisibleForVideo(dataObj.getBoolean("visibleForVideoLocal"));
            } else {
                item.setVisibleForVideo(false);
            }

            if (dataObj.has("nextCall") && !dataObj.isNull("nextCall")) {
                item.setNextCall(dataObj.getString("nextCall"));
            } else {
                item.setNextCall("");
            }


            if (dataObj.has("statusVideoCall") && !dataObj.isNull("statusVideoCall")) {
                string = dataObj.getString("statusVideoCall");
            } else {
                string = "2";
            }

            if (string.equalsIgnoreCase("1")) {
                item.setVideoCallState("BUSY");
            } else if (string.equalsIgnoreCase("2")) {
                item.setVideoCallState("CALL");
            } else if (string.equalsIgnoreCase("3")) {
                item.setVideoCallState("OFFLINE");
            } else if (string.equalsIgnoreCase("4")) {
                item.setVideoCallBusy(Boolean.TRUE);
                item.setVideoCallState("BUSY");
            } else {
                item.setVideoCallState("CALL");
            }


            if (dataObj.has("visibleForVideoCallLocal") && !dataObj.isNull("visibleForVideoCallLocal")) {
                item.setVisibleForVideoCall(dataObj.getBoolean("visibleForVideoCallLocal"));
            } else {
                item.setVisibleForVideoCall(false);
            }


            if (dataObj.has("fo") && !dataObj.isNull("fo")) {
                item.setFoCount(dataObj.getInt("fo"));
            } else {
                item.setFoCount(0);
            }


            if (dataObj.has("nextVideoCall") && !dataObj.isNull("nextVideoCall")) {
                item.setNextVideoCall(dataObj.getString("nextVideoCall"));
            } else {
                item.setNextVideoCall("");
            }

            // At this point string still holds the statusVideoCall code read above (default "2"),
            // so the video status code is stored from it. Moving this line below the statusChat
            // read would store the chat code instead.
            item.setVideoStatusCode(string);


            // Chat status adds three codes beyond the shared 1 to 4: "5" is ASK, "6" is INPROGRESS
            // and "7" is NOTAVILABLE. The raw code is stored before mapping. onStartChatClicked
            // compares these exact state names, so renaming one changes its routing.
            if (dataObj.has("statusChat") && !dataObj.isNull("statusChat")) {
                string = dataObj.getString("statusChat");
            } else {
                string = "2";
            }

            item.setChatStatus(string);

            if (string.equalsIgnoreCase("1")) {
                item.setChatState("BUSY");
            } else if (string.equalsIgnoreCase("2")) {
                item.setChatState("CHAT");
            } else if (string.equalsIgnoreCase("3")) {
                item.setChatState("OFFLINE");
            } else if (string.equalsIgnoreCase("4")) {
                item.setChatBusy(Boolean.TRUE);
                item.setChatState("BUSY");
            } else if (string.equalsIgnoreCase("5")) {
                item.setChatState("ASK");
            } else if (string.equalsIgnoreCase("6")) {
                item.setChatState("INPROGRESS");
            } else if (string.equalsIgnoreCase("7")) {
                item.setChatState("NOTAVILABLE");
            } else {
                item.setChatState("CHAT");
            }

            if (dataObj.has("nextChat") && !dataObj.isNull("nextChat")) {
                item.setNextChat(dataObj.getString("nextChat"));
            } else {
                item.setNextChat("");
            }


            if (dataObj.has("visibleForChatLocal") && !dataObj.isNull("visibleForChatLocal")) {
                item.setVisibleForChat(dataObj.getBoolean("visibleForChatLocal"));
            } else {
                item.setVisibleForChat(false);
            }


            if (dataObj.has("wt") && !dataObj.isNull("wt")) {
                item.setWait(dataObj.getInt("wt"));
            } else {
                item.setWait(0);
            }


            if (dataObj.has("next") && !dataObj.isNull("next")) {
                item.setNextSession(dataObj.getString("next"));
            } else {
                item.setNextSession("");
            }

            if (dataObj.has("price") && !dataObj.isNull("price")) {
                item.setPrice(dataObj.getInt("price"));
            } else {
                item.setPrice(1100);
            }

            if (dataObj.has("tick") && !dataObj.isNull("tick")) {
                item.setTick(dataObj.getBoolean("tick"));
            } else {
                item.setTick(false);
            }


            if (dataObj.has("wt") && !dataObj.isNull("wt")) {
                item.setWait(dataObj.getInt("wt"));
            } else {
                item.setWait(0);
            }


            if (dataObj.has("next") && !dataObj.isNull("next")) {
                item.setNextSession(dataObj.getString("next"));
            } else {
                item.setNextSession("");
            }


            // chatMode keeps its previous value when "text" is absent. bindTeldetraCard renders
            // whatever value it holds as HTML in priceText.
            if (dataObj.has("text") && !dataObj.isNull("text")) {
                chatMode = dataObj.getString("text");
            }

            // This is assigned before binding, so the bottom sheet or popup and any later
            // start-chat click see this consultant.
            teldetraDetails = item;
            bindTeldetraCard(teldetraDetails, auto);
        } catch (JSONException e) {
            // a malformed response leaves the card unchanged
        }
    }
}
