package com.calritro.chatModule;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.VolleyError;
import com.beldatix.calritro.R;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.bumptech.glide.Glide;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.chatModule.viewmodel.ChatScreenViewModel;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.data.model.AbcAlterConsultant;
import com.calritro.models.AppPrefs;
import com.calritro.models.Consultant;
import com.calritro.utils.AppConstants;
import com.calritro.utils.ProfileDesignRouter;
import com.calritro.utils.Utilities;
import com.calritro.utils.WalletGiftPopup;
import com.squareup.picasso.Picasso;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;

import analytics3.AnalyticsEvents;
import analytics.AnalyticsTracker;
import org.json.JSONException;
import org.json.JSONObject;

import app.teldetra.model.PoOngoingCashbackConfig;

/**
 * Hilt-injected activity for a finished chat. It runs the post-chat rating flow, the timed
 * end-of-session offer card, the cashback-finished popup, the continue-chat compose view and the
 * anonymous review toggle.
 */
@AndroidEntryPoint
public class CompleteChatDetails extends ChatBaseActivity implements View.OnClickListener, TextWatcher, UserTeldetraChatWindowAdapter.ItemClickListener, UserTeldetraChatWindowAdapter.ParentReplyClick, VideoAddMoneyAdapter.AddMoneyItemClick, PaidSoChatKundliAdapter.OnCardClickListner {
    static int instanceCounter;
    private Observable addMoneyObservable;
    ImageView backIv;
    private PopupWindow popupWindow;
    private CardView ratingReviewCard;
    private int firstVisibleItem;
    private LinearLayout chatOfferLayout;
    private int visibleItemCount;
    private LinearLayout loadChatLayout;
    private int totalItemCount;
    private TextView consentText;
    private WrapContentLinearLayoutManager layoutManager;
    private ImageView closeButton;
    private Observable bannerObservable;
    private RelativeLayout offerDialogBg;
    ImageView teldetraPic;
    long teldetraId;
    private ApiEndPointInterface apiService;
    private ImageView notificationIconImg;
    private ApiEndPointInterface chatApiService;
    private TextView giftTitle;
    private RatingBar averageRatingBar;
    private TextView ratingCountText;
    private ProgressBar progressBar;
    private RatingBar ratingBar;
    private RatingBar teldetraRatingBar;
    private EditText messageInput;
    TextView replyText;
    private TextView submitButton;
    private ProgressBar offerProgress;
    ImageView teldetraImage;
    private TextView reviewText;
    private View soBotLayoutView;
    ImageView teldetraImage2;
    private TextView teldetraStatusText;
    private SharedPreferences prefs;
    private AnalyticsTracker analyticsTracker;
    private TextView ratingDisplayText;
    private FirebaseAnalytics analytics;
    private CardView cardView;
    private LinearLayout anchorLayout;
    String chatMode;
    public PaidSoChatKundliAdapter kundliAdapter;
    private View teldetraCardView;
    public com.google.android.material.bottomsheet.c_2 blockDialog;
    private LinearLayout consentLayout;
    private ImageView closeButton2;
    private TextView offerTimerText;
    private RelativeLayout walletGiftDialogBg;
    RelativeLayout rechargeBg;
    private RelativeLayout feedbackLayout;
    private RelativeLayout footerLayout;
    private ImageView rechargeImageView;
    private TextView timerSeekbarText;
    private RelativeLayout activeLayout;
    ChatScreenViewModel chatViewModel;
    private TextView reviewPlaceholderText;
    private TextView offerTimerTextLarge;
    private RelativeLayout introDialogBg;
    private View mainSessionLayout;
    LinearLayout editableLayout;
    TextView toolbarTitle;
    private ProgressBar loveProgressBar;
    private UserTeldetraChatWindowAdapter chatAdapter;
    private ReviewManager reviewManager;
    private CountDownTimer countDownTimer;
    private TextView charCounter;
    ImageView arrow;
    TextView nameRating;
    private RecyclerView chatRecyclerView;
    private TextView submissionTimeText;
    private RelativeLayout bottomLayout;
    private boolean isChatActive;
    private String chatTitle;
    TextView priceText;
    TextView dateTeldetra;
    private Consultant teldetraDetails;
    private CleverTapAPI cleverTapApi;
    private VideoAddMoneyAdapter addMoneyAdapter;
    private final int requestCode = 101;
    private boolean hasStoragePermission = false;
    private final CompositeDisposable disposables = new CompositeDisposable();
    int selectedOption = 1;
    int selectedMessageIndex = -1;
    String copiedText = "";
    String chatMessage = "";
    String teldetraName = "";
    String teldetraImageUrl = "";
    boolean isBlocked = false;
    ArrayList questionList = new ArrayList<>();
    private final ArrayList chatItems = new ArrayList<>();
    private int pageIndex = 0;
    private int currentPage = 1;
    private long lastOrderId = -1L;
    private long pendingTeldetraId = -1L;
    private boolean isRefreshing = false;
    private boolean isScrolling = false;
    private boolean isLoadingMore = false;
    private String sessionStatus = "";
    private String orderIdText = "";
    private String unreadCount = "";
    private float ratingValue = 0.0F;
    private String reviewFeedback = "";
    private boolean isFirstLoad = true;
    private boolean hasPendingRating = true;
    private String lastMessage = "";
    private boolean deletedForConsultant = false;
    private boolean deletedForUser = false;
    private boolean hasMoreItems = false;
    private int selectedTab = 0;
    private boolean canEditReview = false;
    private boolean isMuted = false;
    private boolean hasCashback = false;
    private Boolean showName = Boolean.TRUE;
    private Boolean isChatEnded = Boolean.FALSE;
    private int reportQuestionCount = 0;
    private int savedCount = 0;
    private String countryCode = "";
    private String phoneNumber = "";
    private String userImageUrl = "";
    private Boolean pendingFlag = Boolean.TRUE;
    private Boolean deletePopUp = Boolean.FALSE;
    private long lastTapTime = 0L;
    private boolean isCallRequested = false;
    private boolean isConsultantFetching = false;
    private String poFinishedDiscountText = "";
    private String poFinishedSessionText = "";
    private String poFinishedOfferDetail = "";
    private String poFinishedButtonText = "";
    private String poFinishedImageUrl = "";
    private boolean isHandleConsentPopUp = false;
    private PoOngoingCashbackConfig cashbackOffer = null;
    private boolean isFreeChatOffer = false;
    private boolean isIntakeOpen = false;
    private boolean isChatInProgress = false;
    private String notServedTitle = "";
    private String fromScreen = "";
    private String notServedProceedText = "";
    private String notServedImageUrl = "";
    private boolean isOfferActive = false;
    private boolean isTeldetraBusy = false;
    private boolean chatEnabled = true;
    private int progressPercent = 0;
    private boolean canSendMessage = true;
    private boolean offerTimerRunning = false;
    private int chatType = 0;
    private String offerPriceHtml = "";
    private int addMoneyAmount = 0;
    private int addMoneyId = 0;
    private double addMoneyDiscount = 0.0;
    private ArrayList addMoneyOptions = new ArrayList<>();
    private final ArrayList filteredAddMoneyOptions = new ArrayList<>();
    private boolean isBottomSheetShown = false;
    private boolean hasMore = false;
    private long pendingOrderId = -1L;
    private boolean isRatingSubmitted = false;
    private boolean isOfferVisible = false;
    private boolean deleteHistory = false;
    private boolean openWallet = false;
    private boolean hasDiscount = false;
    private boolean isAutoRefresh = true;
    private long timestamp = 0L;
    private int ratingStep = 1;
    private int retryCount = 0;
    private String messageText = "";
    private String intakeType = "";
    boolean isShowing = false;
    private String errorReason = "";
    private int retryLimit = 3;
    private ArrayList kundliList = new ArrayList<>();
    private boolean isFreeSession = false;
    private boolean isSessionActive = false;

    private void handleUserRatingResponse(String response) {
        try {
            JSONObject res = new JSONObject(response);
            new StringBuilder().append("userRating").append(response);
            // Cleared first, so the rate-screen flag stays false when the status is not success,
            // data is missing or null, or parsing fails after this point.
            prefs.edit().putBoolean("show_rate_screen_dailog", false).apply();
            if (res.getString("status").equalsIgnoreCase("success") && res.has("data")
                    && !res.isNull("data")) {

                // A false "data" opens the rating screen. A true one shows the wallet gift popup
                // instead, but only when no call was requested and no offer is active.
                if (!res.getBoolean("data")) {
                    Utilities.openRatingScreen(CompleteChatDetails.this, teldetraName, "CHAT", teldetraImageUrl);
                } else {
                    if (!isCallRequested && !isOfferActive) {
                        new WalletGiftPopup(CompleteChatDetails.this, teldetraId, anchorLayout).fetchEventProducts();
                    }
                }
                // On success the flag mirrors the server's boolean.
                prefs.edit().putBoolean("show_rate_screen_dailog", res.getBoolean("data")).apply();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setupContinueChatView(AbcAlterConsultant.AbcAlterConsultantDetails abcAlterConsultantDetails,
                                       String orderId, boolean isServedTeldetra) {
        ComposeView continueIntakeView = findViewById(R.id.continueChatComposeView);
        continueIntakeView.setVisibility(View.VISIBLE);

        // The user id falls back to -1 when none is stored in prefs.
        chatViewModel.fetchConsultants(
                orderId,
                prefs.getLong("id", -1),
                !AppPrefs.ModeRegistry.isEnabled(),
                null,
                null,
                AppConstants.SERVICE_ID,
                abcAlterConsultantDetails
        );

        continueIntakeView.setViewCompositionStrategy(
                ViewCompositionStrategy.d_2.b
        );

        ComposeComponents.setContinueChatContent(
                continueIntakeView,
                chatViewModel,
                abcAlterConsultantDetails,
                consultant -> {
                    // The picked consultant is stored before onStartChatClicked runs, so the chat
                    // starts with this consultant. getStatus() must not return null, or the
                    // toLowerCase call throws.
                    teldetraDetails = consultant;
                    AnalyticsEvents.logChatButtonClick("chat",
                            String.valueOf(teldetraDetails.getId()),
                            "chat_window",
                            consultant.getStatus().toLowerCase());
                    onStartChatClicked();
                    return null;
                },
                false,
                isServedTeldetra,
                consultant -> {
                    Intent intent = ProfileDesignRouter.createIntent(CompleteChatDetails.this);
                    // With CLEAR_TOP, if the profile screen is already in the back stack, the
                    // activities above it are finished instead of stacking a new copy.
                    intent.addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                    );
                    intent.putExtra("serviceId", AppConstants.SERVICE_ID);
                    intent.putExtra("teldetra_details", consultant);
                    startActivity(intent);
                    return null;
                }
        );
        // Set only after the compose content and the consultant fetch have been set up.
        isSessionActive = true;
    }

    private static void logUserRatingError(VolleyError error) {
        new StringBuilder().append("userRating").append(error.toString());
    }

    private static void ignoreResponse(String response) {}

    private void showPoFinishedPopup() {
        // The view event is logged even when the activity is finishing and no dialog ends up
        // shown.
        cleverTapApi.pushEvent("PO_finished_popup_viewed");
        // No dialog is built for a finishing or destroyed activity. Showing a dialog on one would
        // fail with a bad window token.
        if (!isFinishing() && !isDestroyed()) {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.free_cashback_recharge_popup);
            // Back press and outside taps do not close the popup. Only the two listeners set below
            // react to the user.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView closeIv = dialog.findViewById(R.id.imv_user_close);
            ImageView rechargeIv = dialog.findViewById(R.id.rechargeIv);
            TextView discountTv = dialog.findViewById(R.id.discountTv);
            TextView enjoySessionTv = dialog.findViewById(R.id.enjoySessionTxt);
            TextView offerDetailTv = dialog.findViewById(R.id.offerDetailTv);
            TextView rechargeButton = dialog.findViewById(R.id.rechargebutton);
            // Each server-provided text replaces the layout's default only when it is non-empty.
            if (!poFinishedDiscountText.isEmpty()) {
                discountTv.setText(Utilities.trimTrailingNewlines(Html.fromHtml(poFinishedDiscountText)));
            }
            if (!poFinishedSessionText.isEmpty()) {
                enjoySessionTv.setText(Utilities.trimTrailingNewlines(Html.fromHtml(poFinishedSessionText)));
            }
            if (!poFinishedOfferDetail.isEmpty()) {
                offerDetailTv.setText(Utilities.trimTrailingNewlines(Html.fromHtml(poFinishedOfferDetail)));
            }
            if (!poFinishedButtonText.isEmpty()) {
                rechargeButton.setText(Utilities.trimTrailingNewlines(Html.fromHtml(poFinishedButtonText)));
            }
            if (!poFinishedImageUrl.isEmpty()) {
                // An image load failure is swallowed, and the popup still shows without the
                // banner.
                try {
                    Glide.with(getApplicationContext()).load(poFinishedImageUrl).g()
                            .i(R.drawable.loading44)
                            .W(R.drawable.loading44)
                            .into(rechargeIv);
                } catch (Exception e) {
                    // the banner image is optional
                }
            }
            rechargeButton.setOnClickListener(view -> onRechargeButtonClicked(dialog, view));
            closeIv.setOnClickListener(view -> onRechargePopupClosed(dialog, view));
            // Checked again right before show, since the activity can start finishing while the
            // dialog is built.
            if (!isFinishing()) {
                AnalyticsEvents.logPopupShown("1");
                dialog.show();
            }
        }
    }

    private static void logVolleyErrorSilently(VolleyError error) {
        error.toString();
    }

    private void showEndOfferCard(Consultant teldetraDetails) {
        // The offer timer counts from the first time the end offer was shown
        if (prefs.getLong("po_end_offer_timer_left", -1) == -1) {
            prefs.edit().putLong("po_end_offer_timer_left", System.currentTimeMillis()).apply();
        }
        long saveTime = prefs.getLong("po_end_offer_timer_left", -1);
        // The duration is stored as a string in seconds, 300 by default. A non-numeric value makes
        // parseInt throw NumberFormatException, and this method does not catch it.
        long timerInSeconds = Integer.parseInt(prefs.getString("po_end_offer_time", "300"));
        long timerInMillis = timerInSeconds * 1000;
        long elapsedTime = System.currentTimeMillis() - saveTime;
        long remainingTime = timerInMillis - elapsedTime;
        // Clamped so an expired offer gives 0 and never a negative timer length.
        if (remainingTime < 0) remainingTime = 0;

        Utilities.trackEndOfferViewed(cleverTapApi, chatType);
        soBotLayoutView.setVisibility(View.VISIBLE);
        activeLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        isBottomSheetShown = true;
        ImageView teldetraImage = soBotLayoutView.findViewById(R.id.imv_teldetra_picc);
        TextView priceText = soBotLayoutView.findViewById(R.id.priceText);
        TextView timerText = soBotLayoutView.findViewById(R.id.timerTv);
        TextView nameText = soBotLayoutView.findViewById(R.id.teldetraNameTv);
        TextView ratingText = soBotLayoutView.findViewById(R.id.ratingTextView);
        TextView teldetraTag = soBotLayoutView.findViewById(R.id.teldetra_tag);
        RelativeLayout btnSubmit = soBotLayoutView.findViewById(R.id.btnSubmit1);
        TextView timerSeekbarTv = soBotLayoutView.findViewById(R.id.timerSeekbarTv);
        ProgressBar progressLove = soBotLayoutView.findViewById(R.id.progressLove);
        Picasso.get().load(AppConstants.IMAGE_BASE_URL + teldetraDetails.getProfilePic())
                .j(R.drawable.user_icon)
                .d(R.drawable.user_icon)
                .into(teldetraImage);

        teldetraImage.setOnClickListener(view -> onTeldetraProfileClicked(teldetraDetails, view));
        // Concatenating with "" passes a string to setText whatever the rating's type. An int
        // argument would be read as a resource id.
        ratingText.setText("" + teldetraDetails.getRating());
        teldetraTag.setText(teldetraDetails.getTag());
        nameText.setText(teldetraDetails.getName());
        priceText.setText(Html.fromHtml(offerPriceHtml));
        // When hasMoreItems is set, the rating review card replaces the plain card while the offer
        // is visible.
        if (hasMoreItems) {
            ratingReviewCard.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.GONE);
        }
        // Chat type 1 never expires the card here and never starts a timer. For other types, an
        // offer whose time ran out is hidden at once and the rating card is swapped back.
        if(chatType != 1 && remainingTime <= 0) {
            teldetraCardView.setVisibility(View.GONE);
            isBottomSheetShown = false;
            if (hasMoreItems) {
                ratingReviewCard.setVisibility(View.GONE);
                cardView.setVisibility(View.VISIBLE);
            }
            if(!isChatActive && hasDiscount) feedbackLayout.setVisibility(View.GONE);
        } else {
            // The teldetra card only appears when hasMore is false, even while the offer is
            // still running.
            if(!hasMore) teldetraCardView.setVisibility(View.VISIBLE);
            Utilities.trackEndOfferViewed(cleverTapApi, chatType);
            isBottomSheetShown = true;
            if(hasMoreItems) {
                ratingReviewCard.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.GONE);
            }
        }
        // Both the countdown text and the progress loop run only for chat types other than 1.
        if(chatType != 1) {
            countDownTimer = new CountDownTimer(remainingTime, 1000) {
                @Override
                public void onTick(long milliSeconds) {
                    // The card is hidden in the last tick under one second, because onFinish below
                    // only resets the text.
                    if (milliSeconds < 1000) {
                        teldetraCardView.setVisibility(View.GONE);
                        if (hasMoreItems) {
                            ratingReviewCard.setVisibility(View.GONE);
                            cardView.setVisibility(View.VISIBLE);
                        }
                        if (!isChatActive && hasDiscount) {
                            feedbackLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // Minutes and zero-padded seconds, so 95000 ms shows as "1:35" and 180000
                        // ms as "3:00".
                        String text = String.format("%d:%02d",
                                milliSeconds / 60000, milliSeconds % 60000 / 1000);
                        timerText.setText(text + " left");
                        timerSeekbarTv.setText("Offer Expire in " + text);
                    }
                }

                @Override
                public void onFinish() {
                    timerSeekbarTv.setText("Offer Expire in 0:00");
                }
            }.start();

            Handler handler = new Handler();
            // Progress is the share of the window still left, truncated to an int. With the
            // default 300 s window and 120 s elapsed, 180000 / 300000 gives 60. Under 1% left
            // (below 3 s of 300 s) it already truncates to 0.
            progressPercent = (int) (((float) remainingTime / timerInMillis) * 100);
            progressLove.setProgress(progressPercent);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The loop re-polls every 500 ms from the saved start time, not from the
                    // timer, so it stays right after pauses. It stops and hides the card once the
                    // percentage reaches 0 or goes negative.
                    if (progressPercent > 0) {
                        long elapsed = System.currentTimeMillis() - saveTime;
                        long timeLeft = timerInMillis - elapsed;
                        progressPercent = (int) (((float) timeLeft / timerInMillis) * 100);
                        progressLove.setProgress(progressPercent);
                        handler.postDelayed(this, 500);
                    } else {
                        teldetraCardView.setVisibility(View.GONE);
                        if (hasMoreItems) {
                            ratingReviewCard.setVisibility(View.GONE);
                            cardView.setVisibility(View.VISIBLE);
                        }
                        if (!isChatActive && hasDiscount) {
                            feedbackLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }, 500);
        }
        // Copied into a final local so the lambda can capture it. The click handler gets the time
        // left at setup, not a live value.
        long remainingAtSetup = remainingTime;
        btnSubmit.setOnClickListener(view -> onDurationClicked(remainingAtSetup, view));
    }

    private void toggleAnonymousReview(ImageView userImage, TextView userNameText, ImageView checkImage, View view) {
        // Toggles between anonymous and named review. showName is a Boolean, so it must not be
        // null here.
        if (showName) {
            userImage.setImageResource(R.drawable.user_icon);
            userNameText.setText(getString(R.string.review_anonymous));
            checkImage.setBackgroundResource(R.drawable.review_checked);
            showName = Boolean.FALSE;
            // Passes 0 when switching to anonymous and 1 when switching back to named.
            updateReviewNameVisibility(0);
        } else {
            // An empty image URL falls back to the default icon without calling Glide. A load
            // failure keeps whatever image is already shown.
            if (userImageUrl.isEmpty()) {
                userImage.setImageResource(R.drawable.user_icon);
            } else {
                try {
                    Glide.with(getApplicationContext()).load(userImageUrl).g()
                            .W(R.drawable.user_icon)
                            .into(userImage);
                } catch (Exception e) {
                    // keep the current image if loading fails
                }
            }
            userNameText.setText(prefs.getString("user_name", ""));
            checkImage.setBackgroundResource(R.drawable.review_unchecked);
            showName = Boolean.TRUE;
            updateReviewNameVisibility(1);
        }
        // The choice is saved so the anonymous setting is kept the next time it is read from
        // prefs.
        prefs.edit().putBoolean("show_name", showName).apply();
    }
}
