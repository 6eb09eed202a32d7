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
import com.google.android.gms.analytics.Tracker;
import org.json.JSONException;
import org.json.JSONObject;

import app.teldetra.model.PoOngoingCashbackConfig;
import android.content.Context;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.calritro.controller.AppController;
import com.calritro.models.kundli.KundliSortedList.Datum;
import com.calritro.utils.AddMoneyNavigator;
import com.calritro.utils.LoaderDialogHelper;
import app.teldetra.model.RibbonConfig;
import com.calritro.utils.AnalyticsLogger;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.WindowManager;
import com.raldevo.data.models.LowRechargeCard;
import com.raldevo.data.models.LowRechargeInfoDto;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.calritro.utils.DateFormats;
import com.calritro.utils.ShareHelper;
import app.payments.PaymentDtoMappers;
import app.recharge.mapping.LowRechargeInfoDto2;
import chat.ChatSession;
import chat.ChatUpdate;
import java.net.URLEncoder;
import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Build;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import android.widget.Toast;
import com.calritro.activities.AstrolgoerSdOffActivity;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Locale;
import android.annotation.SuppressLint;
import android.widget.Button;
import androidx.recyclerview.widget.GridLayoutManager;
import com.calritro.data.model.AbcAlterConsultantDTO;
import com.calritro.data.model.AbcAlterConsultantMapperKt;
import com.calritro.data.model.MultiReferralPostPaidChatDTO;
import com.calritro.data.model.PoOngoingCashbackConfigDTO;
import com.calritro.models.ChatMessage;
import com.calritro.chatChildCall.Model.ChildCall.ChildCall;
import app.teldetra.CashbackConfigMapper;
import org.json.JSONArray;
import session.ChatSessionHelper;
import com.calritro.models.kundli.KundliSortedList.KundliSortedList;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import settings.AppSettingsParser;
import android.text.Editable;
import com.calritro.models.CounterRecord;
import android.text.TextUtils;
import com.calritro.activities.NewPhoneNumberLogin;
import com.calritro.authPackage.AuthActivity;
import com.calritro.models.AddMoney.AddMoneyModel;
import io.reactivex.disposables.Disposable;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import com.airbnb.lottie.LottieAnimationView;
import com.calritro.featureCheckoutRevamp.ui.activities.WalletCheckoutActivity;
import app.teldetra.model.CashbackPopupConfig;
import android.content.ClipboardManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calritro.activities.OrderHistoryActivity;
import com.calritro.controller.FCMMessageHandler;
import com.google.android.gms.analytics.HitBuilders;
import android.widget.CheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.calritro.activities.intake.IntakePaidActivity;
import com.calritro.kundli.UpdateKundliActivity;
import com.calritro.models.UserinfoForBanner;
import java.util.Calendar;

/**
 * Hilt-injected activity for a finished chat. It runs the post-chat rating flow, the timed
 * end-of-session offer card, the cashback-finished popup, the continue-chat compose view and the
 * anonymous review toggle.
 * <p>
 * Screen for a finished chat: rating and review, the post-chat offer timer, recharge popups, and
 * waitlist and offline handling for a consultant. The Hilt annotation lets the activity receive
 * injected fields.
 * <p>
 * Chat detail screen for a finished or past consultation. It implements the click, text-change,
 * chat-adapter, add-money and kundli-card callbacks itself, so each of those adapters reports back
 * to this activity.
 * <p>
 * Shows the message history of a chat order together with its rating, review, offers and
 * consultant suggestions. It is filled page by page from one GET endpoint.
 * <p>
 * Hilt entry point for the chat details screen. It serves as its own click listener, text watcher
 * and callback for the chat, add-money and kundli adapters.
 * <p>
 * Hilt-injected chat activity. It acts as the click, text-change, adapter and card listener for
 * its own screen, so those callbacks run on the main thread with this instance as the receiver.
 * <p>
 * Activity for managing and displaying details of a chat session between a user and an teldetra.
 * <p>
 * Chat screen for a finished consultation: message selection and deletion, rating submission,
 * wallet top-up from the add-money popup, and the post-chat popups (cashback, not served, prepaid,
 * intake).
 * <p>
 * Screen showing a finished chat order: the message history, a rating and review card, copy and
 * delete actions on a selected message, and a post-chat offer panel whose timer is logged when the
 * user leaves.
 */
@AndroidEntryPoint
public class CompleteChatDetails extends HiltChatActivityBase implements View.OnClickListener, TextWatcher, UserTeldetraChatWindowAdapter.ItemClickListener, UserTeldetraChatWindowAdapter.ParentReplyClick, VideoAddMoneyAdapter.AddMoneyItemClick, PaidSoChatKundliAdapter.OnCardClickListner {
    /**
     * This counter is static, so it is shared by every instance of this activity.
     */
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
    private Tracker analyticsTracker;
    private TextView ratingDisplayText;
    private FirebaseAnalytics analytics;
    private CardView cardView;
    private LinearLayout anchorLayout;
    String chatMode;

    /**
     * Public so the kundli adapter can be attached from outside. It may be null while a kundli
     * response is handled.
     */
    public PaidSoChatKundliAdapter kundliAdapter;
    private View teldetraCardView;
    public com.google.android.material.bottomsheet.BottomSheetDialog blockDialog;
    private LinearLayout replyLayout;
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
    /**
     * Every Rx subscription in this screen goes into this container, so all of them can be
     * disposed together.
     */
    /**
     * Every add-money subscription is added here, so one clear call releases them all.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    int selectedOption = 1;
    int selectedMessageIndex = -1;
    String copiedText = "";
    String chatMessage = "";


    /**
     * Appended after the "rate" string in the dialog header. A null value shows as the literal
     * text "null" through string concatenation.
     */
    String teldetraName = "";
    String teldetraImageUrl = "";
    boolean isBlocked = false;
    ArrayList questionList = new ArrayList<>();
    private final ArrayList<ChatMessage> chatItems = new ArrayList<>();
    private int pageIndex = 0;
    private int pageCount = 1;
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
    /**
     * Set as soon as a rating dialog is about to be built. It is what stops a second dialog from
     * stacking on top of the first.
     */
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
    /**
     * Score used to pre-select a box when the dialog opens. Zero means no score: every box is
     * unselected and submit starts disabled. Values 1 to 10 highlight the matching box.
     */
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
    private boolean consentChecked = false;
    boolean isIntakeOpen = false;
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
    /**
     * Final reference: the list object is never replaced, only its contents.
     */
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
    private int visibleChildCount = 0;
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
                !AppPrefs.Companion.isIndianTimeZone(),
                null,
                null,
                AppConstants.SERVICE_ID,
                abcAlterConsultantDetails
        );

        continueIntakeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE
        );

        ComposeComponentsKt.setContinueChatComposeView(
                continueIntakeView,
                chatViewModel,
                abcAlterConsultantDetails,
                consultant -> {
                    // The picked consultant is stored before onStartChatClicked runs, so the chat
                    // starts with this consultant. getStatus() must not return null, or the
                    // toLowerCase call throws.
                    teldetraDetails = consultant;
                    AnalyticsEvents.trackChatCallButtonClick("chat",
                            String.valueOf(teldetraDetails.getConsultantId()),
                            "chat_window",
                            consultant.getSpecialization().toLowerCase());
                    onStartChatClicked();
                    return null;
                },
                false,
                isServedTeldetra,
                consultant -> {
                    Intent intent = ProfileDesignRouter.createProfileIntent(CompleteChatDetails.this);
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
                discountTv.setText(Utilities.trimWhitespace(Html.fromHtml(poFinishedDiscountText)));
            }
            if (!poFinishedSessionText.isEmpty()) {
                enjoySessionTv.setText(Utilities.trimWhitespace(Html.fromHtml(poFinishedSessionText)));
            }
            if (!poFinishedOfferDetail.isEmpty()) {
                offerDetailTv.setText(Utilities.trimWhitespace(Html.fromHtml(poFinishedOfferDetail)));
            }
            if (!poFinishedButtonText.isEmpty()) {
                rechargeButton.setText(Utilities.trimWhitespace(Html.fromHtml(poFinishedButtonText)));
            }
            if (!poFinishedImageUrl.isEmpty()) {
                // An image load failure is swallowed, and the popup still shows without the
                // banner.
                try {
                    Glide.with(getApplicationContext()).load(poFinishedImageUrl).centerCrop()
                            .error(R.drawable.loading44)
                            .placeholder(R.drawable.loading44)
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
                AnalyticsEvents.trackCashbackPopupView("1");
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
        Picasso.get().load(AppConstants.IMAGE_BASE_URL + teldetraDetails.getPicId())
                .placeholder(R.drawable.user_icon)
                .error(R.drawable.user_icon)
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
                    Glide.with(getApplicationContext()).load(userImageUrl).centerCrop()
                            .placeholder(R.drawable.user_icon)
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
    private LinearLayout chatInputLayout;
    private LinearLayout questionCard;
    private TextView statusText;
    private ImageView profilePic;
    private ApiEndPointInterface apiEndPointInterface;
    private TextView titleText;
    private TextView subtitleText;
    private FirebaseAnalytics mFirebaseAnalytics;
    String appVersion;
    private View defaultCard;
    private RelativeLayout chatContainer;
    private RelativeLayout chatOfferLayout2;
    private RelativeLayout offerLayout;
    private View giftRibbon;
    private TextView giftSubtitle;
    private boolean isOnline;
    private long numericChatId;
    private boolean loading;
    private String chatStatusValue = "";
    private boolean isRatingGiven;
    private Boolean offerOnlineFlag = Boolean.TRUE;
    private int promoCount;
    private String sessionType = "";
    private Boolean isFromNotification;
    private Boolean isFirstRecharge;
    private boolean isKeyboardVisible;
    private String chatSource = "";
    private String orderType = "";
    private boolean isReviewSubmitted;
    private int offerProgress2;
    private long chatStartTime;
    private boolean isChatClosed;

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
        Picasso.get().load(teldetraImageUrl).placeholder(R.drawable.user_icon).error(R.drawable.user_icon).into(teldetraImage);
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
                    public void onTick(long millisUntilFinished) {
                        // The last tick can arrive with under one interval left, so anything below
                        // 1000 ms counts as expired. The expiry UI is applied here, because
                        // onFinish only resets the label.
                        if (millisUntilFinished < 1000) {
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
                            // Minutes and zero-padded seconds. For millisUntilFinished = 185000, toMinutes gives 3
                            // and 185000 % 60000 / 1000 gives 5, so the text is "3:05".
                            String tempTime = String.format("%d:%02d",
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                                    millisUntilFinished % 60000 / 1000);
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
                            setOfferProgress2(CompleteChatDetails.this, (int) (((float) remaining / mEndOfferTime) * 100));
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
        details.refreshChatState("");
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
                public void onTick(long millisUntilFinished) {
                    if (millisUntilFinished < 1000) {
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
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                                millisUntilFinished % 60000 / 1000);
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
                        setOfferProgress2(CompleteChatDetails.this, (int) (((float) remaining / endOfferTime) * 100));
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
                        // This local value is a chat id, not the userTimeZone field, which this
                        // response leaves unchanged.
                        long numericChatId = jsonObjectData.getLong("id");
                        openChatOrderOf(CompleteChatDetails.this, numericChatId, consultant, chatType);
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
                params.put("dob", reformatDate(dateofBirth, "dd-MM-yyyy", "dd-MMMM-yyyy") + "," + reformatDate(timeOfBirth, "HH:mm", "hh:mm a"));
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
        return details.numericChatId;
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
                    if (getHasCashback(CompleteChatDetails.this)) {
                        Intent intent = AddMoneyNavigator.createAddMoneyIntent(CompleteChatDetails.this);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("from", "main");
                        intent.putExtra("source", "complete_chat_detail");
                        startActivityForResult(intent, 1);
                    } else if (AppPrefs.Companion.getQuickRechargeForPaidSo() == 1) {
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
        return details.chatStatusValue;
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
        cleverTapApi.pushEvent("Promote_teldetra_closed");
        dialog.dismiss();
    }
    private RelativeLayout claimCashbackLayout;
    private ApiEndPointInterface apiEndPoints;
    private TextView chatStatusText;
    private TextView expireTextView;
    ImageView deleteIcon;
    private ImageView deleteReviewIv;
    private TextView priceText2;
    ImageView userImageIv;
    private RelativeLayout promoLayout;
    private String userTimeZone;
    TextView teldetraName3;
    String userName;
    private int pageIndex2;
    private int pageSize;
    private long orderId2;
    private long teldetraId2;
    private String collapsibleCard = "";
    private int listPosition;
    private String pendingCount = "";
    private ChatSession chatSession;
    private boolean isChatLoaded;
    private long firstVisibleOffset;
    private boolean isAdapterReady;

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
        details.consentChecked = freeChatOffer;
    }

    static void invokeRefreshChatView(CompleteChatDetails details) {
        details.refreshChatView();
    }

    private void openRatingCard(View view) {
        // The card opens the rating, from no stars, until one is submitted (submitFeedback clears the flag).
        if (offerOnlineFlag) {
            ratingValue = 0;
            showRateTeldetraDialog();
        }
    }

    private void openRatingCardFromBanner(View view) {
        if (offerOnlineFlag) {
            ratingValue = 0;
            showRateTeldetraDialog();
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

    static void invokeApplyChatPayload(CompleteChatDetails details, AbcAlterConsultant.AbcAlterConsultantDetails payload, String text, boolean flag) {
        details.setupContinueChatView(payload, text, flag);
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
        String getPricingUrl = AppConstants.offerCheckUrl + "?userId=" + AppPrefs.Companion.getUserId() + "&consultantId="
                + consultant.getConsultantId() + "&isCall=false" + "&isPo=" + consultant.isReady() + "&appId=" + AppConstants.appId
                + "&businessId=" + AppConstants.businessId + "&appVersionUser=" + Utilities.getAppVersionName(CompleteChatDetails.this) + "&timezone=" + userTimeZone +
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
                            checkNextOnlineTime(consultant);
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
                                    openChatWithConfig(CompleteChatDetails.this, consultant, googlePlaces, atLocation);
                                }
                            } else {
                                openChatWithConfig(CompleteChatDetails.this, consultant, googlePlaces, atLocation);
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
                                        openPayLaterSheet(jobj.optDouble("minimumRechargeBalanceInCurrency"), jobj.optString("reason"), merUi.getTitle(), merUi.getDescription(), jobj.optDouble("minimumRechargeBalanceInCurrency"), getTeldetraId(CompleteChatDetails.this), true, false, AppConstants.serviceId, consultant);
                                    } else {
                                        LoaderDialogHelper.dismissLoader();
                                        double minBalance = jobj.getDouble("minimumRechargeBalanceInCurrency");
                                        // For users not eligible for pay-later, mode 1 opens the
                                        // quick recharge flow with the minimum balance. Every
                                        // other mode shows the low-balance sheet with the server's
                                        // reason.
                                        if (AppPrefs.Companion.getQuickRechargeForPaidSo() == 1) {
                                            showQuickRecharge(minBalance, consultant);
                                        } else {
                                            showMinBalancePopup(jobj.getString("reason"), minBalance);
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
        return details.claimCashbackLayout;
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
        return details.replyLayout;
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
                userImageIv.setImageResource(R.drawable.user_icon);
            } else {
                // Exceptions from starting the image load are swallowed. The name below is still
                // set.
                try {
                    ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(userImageUrl).centerCrop()).placeholder(R.drawable.user_icon)).into(userImageIv);
                } catch (Exception e) {
                }
            }
            nameRating.setText(userName);
        } else {
            userImageIv.setImageResource(R.drawable.user_icon);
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

    static void setPageIndex2(CompleteChatDetails details, int pageIndex2) {
        details.pageIndex2 = pageIndex2;
    }

    static String getMessageText(CompleteChatDetails details) {
        return details.messageText;
    }

    static TextView getReviewText(CompleteChatDetails details) {
        return details.reviewText;
    }

    static void setPageCount(CompleteChatDetails completeChatDetails, int pageCount)
    {
        completeChatDetails.pageCount = pageCount;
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
                if (!isHandleConsentPopUp) {
                    setPromoFlag(CompleteChatDetails.this, false);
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
    private void openAppSettings(DialogInterface dialog, int which) {
        startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:com.beldatix.calritro")));
    }
    private TextView editButton;
    private CardView teldetraCard;
    private ImageView teldetra_image2;
    private boolean marketingEnabled;
    private boolean consentGiven;
    private String teldetraName2;
    private String notServedMessage = "";
    private int kundliPage;

    /**
     * Marks the offer timer as running and reports the whole seconds left to analytics, or 0 once
     * the window has passed. It then shows the teldetra card in place of the rating card when
     * more items exist, and hides feedback when a discount applies but no rating has been
     * submitted.
     */
    private void startPoOfferTimer() {
        offerTimerRunning = true;
        isBottomSheetShown = false;
        long timeLeft = prefs.getLong("po_end_offer_timer_left", -1L);
        // The default "300" applies only when the key is absent. A stored value that is not an
        // integer makes parseInt throw NumberFormatException.
        int timeLimit = Integer.parseInt(prefs.getString("po_end_offer_time", "300"));
        // The stored value is used as a start time in epoch millis. With the default limit "300",
        // the window is 300000 ms; if the start was 120000 ms ago, remaining is 180000 and 180 s
        // is reported. When the key is absent (-1), elapsed time is huge, so remaining goes
        // negative and 0 is reported. The 1000L forces long arithmetic so the limit times 1000
        // cannot overflow an int.
        final long remaining = (timeLimit * 1000L) - (System.currentTimeMillis() - timeLeft);
        if (remaining > 0) {
            int sec = (int) remaining / 1000;

            Utilities.trackCleverTapChatEndBack(cleverTapApi, chatType, sec);
        } else {
            Utilities.trackCleverTapChatEndBack(cleverTapApi, chatType, 0);
        }

        if (hasMoreItems) {
            ratingReviewCard.setVisibility(View.GONE);
            teldetraCard.setVisibility(View.VISIBLE);
        }

        if (!isRatingSubmitted && hasDiscount) {
            feedbackLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server whether the user may join a waitlist. If allowed, chat intake opens. If not,
     * a dialog shows the maximum waitlist size. A non-success status shows the server's reason as
     * a toast. The loader is dismissed on both response and error.
     */
    private void checkWaitlistAllowed(final Consultant con, final Boolean isNotifyShown, final Boolean isLiveFrag) {
        String url = null;
        try {
            // Each query value is URL-encoded as UTF-8; the "" + turns numeric ids into strings
            // first.
            url = AppConstants.WAITLIST_ALLOWED_URL + "?userId=" + URLEncoder.encode((AppPrefs.Companion.getUserId() + ""), "UTF-8")
                    + "&appId=" + URLEncoder.encode((AppConstants.APP_ID + ""), "UTF-8")
                    + "&appVersion=" + URLEncoder.encode(Utilities.getAppVersionName(this), "UTF-8")
                    + "&businessId=" + URLEncoder.encode((AppConstants.BUSINESS_ID + ""), "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }

        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url.trim(), response -> {
            LoaderDialogHelper.dismissLoader();
            try {
                JSONObject obj = new JSONObject(response);
                if (obj.getString("status").equalsIgnoreCase("success")) {
                    JSONObject data = obj.getJSONObject("data");
                    if (!data.getBoolean("allowed")) {
                        showWaitlistLimitDialog(getResources().getString(R.string.profile_you) + data.getInt("maxWaitlistSize") + getResources().getString(R.string.profile_token));
                    } else {
                        // This branch runs only when allowed is true, so the second argument here
                        // is always false.
                        openChatIntake(con, !data.getBoolean("allowed"), isNotifyShown, isLiveFrag);
                    }
                } else {
                    Utilities.showShortToast(this, obj.getString("reason"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> LoaderDialogHelper.dismissLoader()) {

            /**
             * Passing some request headers
             */
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                // Auth token and user id come from prefs on every send; missing values go out as
                // "" and "-1".
                headers.put("Authorization", getPrefs(CompleteChatDetails.this).getString(AppConstants.PREF_AUTH_TOKEN, ""));
                headers.put("id", "" + getPrefs(CompleteChatDetails.this).getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                headers.put("Accept-Language", getPrefs(CompleteChatDetails.this).getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }
        };

        // 60 s timeout with zero retries, so the request is sent once and never repeated on
        // timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * The menu anchors to the close button while the bottom sheet is shown, otherwise to the
     * teldetra image, so it opens next to a visible view.
     */
    private void showOverflowMenu() {
        PopupMenu popup;

        if (isBottomSheetShown) {
            popup = new PopupMenu(this, closeButton);
        } else {
            popup = new PopupMenu(this, teldetra_image2);
        }
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.live_event_list_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == com.razorpay.R.id.info) {
                    refreshOfferState(CompleteChatDetails.this);
                    return true;
                }
                if (itemId == R.id.cancel) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CompleteChatDetails.this);

                    builder.setMessage(getResources().getString(R.string.delete_review));
                    // Not cancelable, so only OK or Cancel closes it. OK clears the pending flag,
                    // resets the offer and empties the message text, in that order.
                    builder.setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    setPendingFlag(CompleteChatDetails.this, Boolean.FALSE);
                                    deleteReview();
                                    setMessageText(CompleteChatDetails.this, "");
                                }
                            })
                            .setNegativeButton(getResources().getString(com.stripe.android.R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    return true;
                }
                return false;
            }
        });
        popup.show();
    }


    /**
     * Paints the current text with a diagonal gradient from white to a light lilac. It spans the
     * measured text width and the text size, and CLAMP repeats the end colours past that span. The
     * width is measured once, so call this again after the text changes.
     */
    private static void applyGradientText(TextView tv) {
        String text = tv.getText().toString();

        float textWidth = tv.getPaint().measureText(text);

        Shader textShader = new LinearGradient(
                0, 0,
                textWidth, tv.getTextSize(),
                Color.parseColor("#FFFFFF"),
                Color.parseColor("#F1D0FF"),
                Shader.TileMode.CLAMP);

        tv.getPaint().setShader(textShader);
        // The shader is set on the paint directly, so a redraw is requested for it to show.
        tv.invalidate();
    }

    /**
     * POSTs with every parameter in the query string. Only a success status passes the amount on
     * to applyOrderAmount; other statuses are dropped silently and network errors are only logged.
     */
    private void fetchOrderDetails() {
        // The user id is -1 when no id is stored in prefs.
        String url = AppConstants.ORDER_AMOUNT_URL + "?orderId=" + orderId2 + "&userId=" + prefs.getLong("id", -1) + "&appId=" + AppConstants.APP_ID + "&serviceId=" + AppConstants.SERVICE_ID + "&businessId=" + AppConstants.BUSINESS_ID;

        Utilities.ignoreConfigValueTwo("url", url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jobj;
                try {
                    jobj = new JSONObject(response);
                    if (jobj.getString("status").equalsIgnoreCase("success")) {
                        double amount = jobj.getDouble("amount");
                        applyOrderAmount(CompleteChatDetails.this, amount);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error -> logVolleyError(error)) {

            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("Authorization", getPrefs(CompleteChatDetails.this).getString(AppConstants.PREF_AUTH_TOKEN, ""));
                headers.put("id", "" + getPrefs(CompleteChatDetails.this).getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                headers.put("Accept-Language", getPrefs(CompleteChatDetails.this).getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }
        };

        // Zero retries keep this POST from being sent a second time after a timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Consumes an outside touch after dismissing; every other event is left to normal handling.
     */
    private boolean onPopupTouch(View v, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }
    private void processConsultant(Consultant consultant) {
        bindConsultant(consultant);
    }



    /**
     * With no next-chat text, the offline dialog opens at once and no network call is made.
     * Otherwise success, non-success status, JSON failure and network error each end in
     * onNextOnlineChecked with the consultant updated, so callers can rely on that callback for
     * the result.
     */
    private void checkNextOnlineTime(final Consultant consultant) {

        consultant.getNextSession();
        if (consultant.getNextChat() == null || consultant.getNextChat().trim().isEmpty()) {
            showOfflineDialog(consultant);
        } else {
            LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
            String url = AppConstants.NEXT_ONLINE_TIME_URL + "?userId=" + AppPrefs.Companion.getUserId() + "&consultantId=" + consultant.getConsultantId();

            Utilities.ignoreConfigValueTwo("url", url);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    LoaderDialogHelper.dismissLoader();
                    String title = AppConstants.DEFAULT_TITLE;
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.getString("status").equalsIgnoreCase("success")) {
                            JSONObject dataObj = obj.getJSONObject("data");

                            // Pattern gives a month abbreviation, a two-digit day and 12-hour time
                            // with an AM/PM marker, in the default locale.
                            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd hh:mm aaa");
                            // The time zone id comes from getUserTimeZone. TimeZone.getTimeZone
                            // falls back to GMT for an id it does not recognise, so a bad value
                            // shifts the shown time rather than failing.
                            sdf.setTimeZone(TimeZone.getTimeZone(getUserTimeZone(CompleteChatDetails.this)));
                            String msg = "";
                            // A missing or JSON-null time leaves msg empty, which clears the next
                            // session instead of setting description, last seen and position.
                            if (dataObj.has("nextOnlineTimeChat") && !dataObj.isNull("nextOnlineTimeChat")) {
                                msg = sdf.format(new Date(dataObj.getLong("nextOnlineTimeChat")));
                            }
                            // Missing or null wait time becomes 0, and position 0 hides the
                            // wait-time row in the offline dialog.
                            int position = dataObj.has("waitlistWaitTime") && !dataObj.isNull("waitlistWaitTime") ? dataObj.getInt("waitlistWaitTime") : 0;
                            if (msg.isEmpty()) {
                                consultant.setNextSession("");
                            } else {
                                consultant.setDescription(msg);
                                consultant.setLastSeen(dataObj.getLong("nextOnlineTimeChat"));
                                consultant.setPosition(position);
                            }
                            showOfflineDialog(consultant);
                        } else {
                            // A non-success status clears the next-chat text, while parse and
                            // network failures null the next session instead.
                            consultant.setNextChat("");
                            showOfflineDialog(consultant);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        consultant.setNextSession(null);
                        showOfflineDialog(consultant);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LoaderDialogHelper.dismissLoader();
                    consultant.setNextSession(null);
                    showOfflineDialog(consultant);
                }
            }) {
                @Override
                public Map getHeaders() {
                    HashMap headers = new HashMap();
                    headers.put("Authorization", getPrefs(CompleteChatDetails.this).getString(AppConstants.PREF_AUTH_TOKEN, ""));
                    headers.put("id", "" + getPrefs(CompleteChatDetails.this).getLong("id", -1));
                    headers.put("app_id", "" + AppConstants.APP_ID);
                    headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                    headers.put("version", getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                    headers.put("Accept-Language", getPrefs(CompleteChatDetails.this).getString(AppConstants.PREF_LANGUAGE, ""));
                    return headers;
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            AppController.getInstance().addToRequestQueue(stringRequest);
        }
    }

    /**
     * pendingFlag and isChatEnded are Boolean objects, so they must be set before this runs;
     * unboxing null throws. For an ended chat the rating opens from 0 stars and the flag
     * clears. Otherwise, when the review is not editable, the offer state is cleared unless an
     * active offer is still visible.
     */
    private void onRechargeCloseClicked(Dialog dialog, View v) {
        AnalyticsEvents.trackCashbackPopupClick("2", "dismiss");
        dialog.dismiss();
        cleverTapApi.pushEvent("PO_finished_recharge_close_clicked");
        isMuted = true;
        if (this.pendingFlag) {
            if (isChatEnded) {
                this.ratingValue = 0.0f;
                showRateTeldetraDialog();
                this.pendingFlag = Boolean.FALSE;
                return;
            }
            if (!canEditReview) {
                if (isOfferActive) {
                    if (!isOfferVisible) setPoOfferState(Boolean.FALSE);
                } else {
                    setPoOfferState(Boolean.FALSE);
                }
            }
        }
    }

    /**
     * True only when marketing is enabled, consent is given and the consent box is not checked.
     */
    private boolean isMarketingConsentRequired() {

        if (marketingEnabled && consentGiven && !consentChecked) {
            return true;
        }
        return false;

    }

    /**
     * Builds the offline popup. getPicId must not be null because it is trimmed. An empty
     * description hides the next-online row, and position 0 hides the wait-time row. Both branches
     * set the same offline message; only the second fills the online-in text.
     */
    private void showOfflineDialog(final Consultant consultant) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.offline_when_online_popup);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView submitButton = (TextView) dialog.findViewById(R.id.submit_btn);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.cancel_btn);
        TextView onlineInTv = (TextView) dialog.findViewById(R.id.onlineInTv);
        TextView consultantNameTv = (TextView) dialog.findViewById(R.id.consultantNameTV);
        RelativeLayout nextOnlineTimeRL = (RelativeLayout) dialog.findViewById(R.id.nextOnlineTimeRL);
        RelativeLayout waitTimeRL = (RelativeLayout) dialog.findViewById(R.id.waitTimeRL);
        TextView waitTimeTV = (TextView) dialog.findViewById(R.id.waitTimeTV);
        ImageView consultantPic = (ImageView) dialog.findViewById(R.id.consultantPic);
        TextView multiLineTextView = (TextView) dialog.findViewById(com.razorpay.R.id.text);

        if (consultant.getPicId().trim().isEmpty()) {
            consultantPic.setImageResource(R.drawable.teldetra_bg_new);
        } else {
            Picasso.get().load(AppConstants.IMAGE_BASE_URL + consultant.getPicId().trim()).placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).into(consultantPic);
        }
        consultantNameTv.setText(consultant.getName());
        multiLineTextView.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.black));
        onlineInTv.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.black));
        waitTimeTV.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.black));
        waitTimeTV.setText(" " + (consultant.getPosition() / 60) + " minutes");
        if (consultant.getDescription() == null || consultant.getDescription().trim().isEmpty()) {
            nextOnlineTimeRL.setVisibility(View.GONE);
        }
        if (consultant.getPosition() == 0) {
            waitTimeRL.setVisibility(View.GONE);
        }
        if (consultant.getDescription() == null || consultant.getDescription().trim().isEmpty()) {
            String msg = getResources().getString(R.string.teldetra_is_offline_text_popup_new).replaceAll("@TELDETRA", consultant.getName());
            multiLineTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            multiLineTextView.setMinLines(3);
            multiLineTextView.setVisibility(View.VISIBLE);
            multiLineTextView.setText(Html.fromHtml(msg));
        } else {
            onlineInTv.setText(" " + consultant.getDescription());
            String msg = getResources().getString(R.string.teldetra_is_offline_text_popup_new).replaceAll("@TELDETRA", consultant.getName());
            multiLineTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            multiLineTextView.setMinLines(3);
            multiLineTextView.setVisibility(View.VISIBLE);
            multiLineTextView.setText(Html.fromHtml(msg));
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                invokeRefreshChatOrder(CompleteChatDetails.this, consultant, true);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Showing a dialog on a finishing activity can fail, so it is skipped then, and any
        // exception from show is still caught.
        if (!isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Order of choice: an available cashback always goes to the add-money screen, mode 1 opens
     * quick recharge with no amount, and anything else goes to add-money. Request code 1 routes
     * the result back to onActivityResult, and SINGLE_TOP reuses the screen if it is already on
     * top.
     */
    private void onRechargeNowClicked(Dialog dialog, View v) {
        AnalyticsEvents.trackCashbackPopupClick("2", "recharge_now");
        dialog.dismiss();
        cleverTapApi.pushEvent("PO_finished_recharge_button_clicked");
        isMuted = true;
        if (this.hasCashback) {
            Intent intent = AddMoneyNavigator.createAddMoneyIntent(this);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("from", "main");
            intent.putExtra("source", "complete_chat_detail");
            startActivityForResult(intent, 1);
        } else if (AppPrefs.Companion.getQuickRechargeForPaidSo() == 1) {
            showQuickRecharge(0.0, null);
        } else {
            Intent intent = AddMoneyNavigator.createAddMoneyIntent(this);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("from", "main");
            intent.putExtra("source", "complete_chat_detail");
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Returns true only when everything needed is granted. Otherwise it requests the missing
     * permissions with code 101 and returns false; the outcome arrives later in
     * onRequestPermissionsResult. On API 33 and above only READ_MEDIA_AUDIO is checked, and below
     * that read and write storage are checked.
     */
    private boolean checkMediaPermissions() {
        List<String> permissions = new ArrayList<String>();
        int readStorage = 0;
        int writePermission = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            readStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO);

            if (readStorage != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_MEDIA_AUDIO);
            }
        } else {
            readStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }
            if (readStorage != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

            }
        }

        String[] array = permissions.toArray(new String[permissions.size()]);

        // An empty list means nothing is missing, so no request is made.
        if (array.length > 0) {
            ActivityCompat.requestPermissions(this, array, 101);
            return false;
        } else {
            return true;
        }

    }

    /**
     * Same routing as the other recharge button but reported as popup "1". PO_Cashback_Popup is
     * logged on the add-money paths only, never for quick recharge.
     */
    private void onCashbackRechargeClicked(Dialog dialog, View v) {
        AnalyticsEvents.trackCashbackPopupClick("1", "recharge_now");
        cleverTapApi.pushEvent("PO_finished_recharge_button_clicked");
        dialog.dismiss();
        isMuted = true;
        if (this.hasCashback) {
            AnalyticsLogger.setRechargeSource("PO_Cashback_Popup");
            Intent intent = AddMoneyNavigator.createAddMoneyIntent(this);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("from", "main");
            intent.putExtra("source", "complete_chat_detail");

            startActivityForResult(intent, 1);
        } else if (AppPrefs.Companion.getQuickRechargeForPaidSo() == 1) {
            showQuickRecharge(0.0, null);
        } else {
            AnalyticsLogger.setRechargeSource("PO_Cashback_Popup");
            Intent intent = AddMoneyNavigator.createAddMoneyIntent(this);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("from", "main");
            intent.putExtra("source", "complete_chat_detail");

            startActivityForResult(intent, 1);
        }
    }

    // Static accessors used by the inner classes of this activity.

    static ImageView getCloseButton(CompleteChatDetails details) {
        return details.closeButton;
    }

    static TextView getExpireTextView(CompleteChatDetails details) {
        return details.expireTextView;
    }

    static void setChatType(CompleteChatDetails details, int chatType) {
        details.chatType = chatType;
    }

    static String getReviewFeedback(CompleteChatDetails details) {
        return details.reviewFeedback;
    }

    static EditText getMessageInput(CompleteChatDetails details) {
        return details.messageInput;
    }

    static void setUnreadCount(CompleteChatDetails details, String unreadCount) {
        details.unreadCount = unreadCount;
    }

    static int getSavedCount(CompleteChatDetails details) {
        return details.savedCount;
    }

    static void setCashbackOffer(CompleteChatDetails details, PoOngoingCashbackConfig cashbackOffer) {
        details.cashbackOffer = cashbackOffer;
    }

    static LinearLayout getChatOfferLayout(CompleteChatDetails details) {
        return details.chatOfferLayout;
    }

    static void setTeldetraName2(CompleteChatDetails details, String teldetraName2) {
        details.teldetraName2 = teldetraName2;
    }

    static RelativeLayout getFeedbackLayout(CompleteChatDetails details) {
        return details.feedbackLayout;
    }

    static boolean getHasCashback(CompleteChatDetails details) {
        return details.hasCashback;
    }

    static void setErrorReason(CompleteChatDetails details, String errorReason) {
        details.errorReason = errorReason;
    }

    static Boolean getPendingFlag(CompleteChatDetails details) {
        return details.pendingFlag;
    }

    static Boolean getShowName(CompleteChatDetails details) {
        return details.showName;
    }

    static void setOfferProgress2(CompleteChatDetails details, int offerProgress2) {
        details.offerProgress2 = offerProgress2;
    }

    static String getChatTitle(CompleteChatDetails details) {
        return details.chatTitle;
    }

    static View getSoBotLayoutView(CompleteChatDetails details) {
        return details.soBotLayoutView;
    }
    private int selectedIndex;
    private LinearLayout chatFooter;
    private View headerView;
    public com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog;
    private ImageView backBtnImg;
    RelativeLayout chatFooterLayout;
    private TextView timerText;
    private String timezone = "";
    private boolean chatAdapterRef;
    private String consultationType = "";
    private String ratingText;
    /**
     * Copied from savedCount only when savedCount is non-zero. A dialog opened with no score
     * leaves the previous value untouched.
     */
    private int lastSelectedRating;
    private boolean hasReview;
    private String teldetraProfileUrl;
    private String intakeDetails = "";
    private boolean reviewChanged;
    private PoOngoingCashbackConfig cashbackConfig;
    private boolean checkEntry;
    private boolean isSdOffActive;
    private boolean isRecharge;
    private boolean chatWatermark;
    private boolean isFreeChat;
    private long rechargeTakenTimeStamp;
    private int offerAmount;
    private int popupFlag;
    private String startTime = "";
    private String endTime = "";
    private String intakeType2;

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

    static boolean getIsSdOffActive(CompleteChatDetails details) {
        return details.isSdOffActive;
    }

    static int getSelectedIndex(CompleteChatDetails details) {
        return details.selectedIndex;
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
     * dateText is parsed with the pattern passed as newFormat and written out with the pattern passed
     * as oldFormat, both in Locale.ENGLISH. A parse failure is logged and yields an empty string
     * rather than an exception.
     */
    private String reformatDate(String dateText, String newFormat, String oldFormat) {
        DateFormat originalFormat = new SimpleDateFormat(newFormat, Locale.ENGLISH);
        DateFormat targetFormat = new SimpleDateFormat(oldFormat, Locale.ENGLISH);
        String formattedDate = "";
        try {
            Date date = originalFormat.parse(dateText);
            formattedDate = targetFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    private void onDurationChanged(long durationMillis, View v) {
        // The duration arrives in milliseconds and is reported in whole seconds, e.g. 90500
        // becomes 90. When chatType is 1 or the duration is not positive, 0 is reported instead.
        // The chat start follows in every case.
        if (durationMillis > 0 && (chatType != 1)) {
            int durationInSeconds = (int) durationMillis / 1000;
            Utilities.pushDurationEvent(cleverTapApi, chatType, durationInSeconds);
        } else {
            Utilities.pushDurationEvent(cleverTapApi, chatType, 0);
        }
        onStartChatClicked();
    }

    private void onDurationClicked(long durationMillis, View v) {

        // Same reporting as onDurationChanged: milliseconds become whole seconds, and 0 is sent
        // for chatType 1 or a non-positive duration. The chat always starts afterwards.
        if (durationMillis > 0 && (chatType != 1)) {
            int durationInSeconds = (int) durationMillis / 1000;
            Utilities.pushDurationEvent(cleverTapApi, chatType, durationInSeconds);
        } else {
            Utilities.pushDurationEvent(cleverTapApi, chatType, 0);
        }
        onStartChatClicked();
    }

    private void onContinueClick(long durationMillis, View v) {

        // Same reporting as onDurationChanged: milliseconds become whole seconds, and 0 is sent
        // for chatType 1 or a non-positive duration. The chat always starts afterwards.
        if (durationMillis > 0 && (chatType != 1)) {
            int durationInSeconds = (int) durationMillis / 1000;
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
            // carries consentChecked as its value.
            if (chatAdapterRef) {
                url += "&isMarketingConsentGiven=" + consentChecked;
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
                        Utilities.showToast(CompleteChatDetails.this, jsonObject.getString("reason"));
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
                        Utilities.showToast(CompleteChatDetails.this, jsonObject.getString("reason"));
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
                        Utilities.trackCleverTapSourceTeldetra(CompleteChatDetails.getCleverTap(CompleteChatDetails.this), "Teldetra_profile_page_view ", "History_chat", teldetraName);
                        Utilities.trackAdjustSourceTeldetra("yng42o", "History_chat", teldetraName);
                        Utilities.logAppEvent(CompleteChatDetails.this, "Teldetra_profile_page_view", "History_chat", teldetraName);
                        Utilities.logFirebaseTeldetraName(CompleteChatDetails.getFirebaseAnalytics(CompleteChatDetails.this), CompleteChatDetails.this, "History_chat", "Teldetra_profile_page_view", teldetraName);
                        // The profile URL is built from the slug returned in "message". It is
                        // stored on every success, even when openProfile is false, so a later
                        // share or open can reuse it.
                        teldetraProfileUrl = "https://app.example/best-teldetra/" + jsonObject.getString("message");
                        Consultant consultant = new Consultant();
                        consultant.setNotes("https://app.example/best-teldetra/" + jsonObject.getString("message"));
                        consultant.setName(teldetraName);
                        consultant.setConsultantId(teldetraId);
                        consultant.setPicId(teldetraImageUrl);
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
                        Utilities.showToast(CompleteChatDetails.this, jsonObject.getString("reason"));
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
                        Utilities.trackCleverTapSourceTeldetra(CompleteChatDetails.getCleverTap(CompleteChatDetails.this), "Teldetra_profile_page_view ", "History_chat", teldetraName);
                        Utilities.trackAdjustSourceTeldetra("yng42o", "History_chat", teldetraName);
                        Utilities.logAppEvent(CompleteChatDetails.this, "Teldetra_profile_page_view", "History_chat", teldetraName);
                        Utilities.logFirebaseTeldetraName(CompleteChatDetails.getFirebaseAnalytics(CompleteChatDetails.this), CompleteChatDetails.this, "History_chat", "Teldetra_profile_page_view", teldetraName);
                        teldetraProfileUrl = "https://app.example/best-teldetra/" + jsonObject.getString("message");
                        Consultant consultant = new Consultant();
                        consultant.setNotes("https://app.example/best-teldetra/" + jsonObject.getString("message"));
                        consultant.setName(teldetraName);
                        consultant.setConsultantId(consultantId);
                        consultant.setPicId(teldetraImageUrl);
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
                        Utilities.showToast(CompleteChatDetails.this, jsonObject.getString("reason"));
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
    private boolean chatItemsRef;
    private int chatStatus;
    private boolean isCallEnding;
    private String pageOpenFrom = "";
    private int kundliPosition;

    // Shows the recharge bottom sheet; falls back to requestAddMoney when no add-money options are loaded yet.
    @SuppressLint("MissingInflatedId")
    private void showMinBalancePopup(String creaditPopupText, double minAmount) {

        // Null and empty option lists both defer to requestAddMoney, and nothing below runs in
        // that case.
        if (addMoneyOptions == null || addMoneyOptions.isEmpty()) {
            requestAddMoney(creaditPopupText, minAmount);
            return;
        }

        cleverTapApi.pushEvent("min_balance_add_money_viewed");
        Utilities.trackAdjustEvent(this, "f8hg5h");

        // Dismiss any sheet still on screen before the field is reassigned; otherwise the old
        // window stays attached with no reference left to close it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        // Clear the previous selection so an amount or discount picked in an earlier sheet does
        // not carry into this one.
        addMoneyAmount = 0;
        addMoneyDiscount = 0;

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.recharge_bottom_sheet, null);
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        RecyclerView rvAddMoney = popupView.findViewById(R.id.rv_add_money);
        ImageView imvClose = popupView.findViewById(R.id.imv_user_close);
        Button tvViewAll = popupView.findViewById(R.id.tv_astrotv_follow);
        tvViewAll.setVisibility(View.VISIBLE);

        rvAddMoney.setLayoutManager(new GridLayoutManager(this, 4));

        // A positive minimum filters the grid and keeps "view all" visible; zero or a negative
        // minimum shows every option and hides that button.
        if (minAmount > 0) {
            // The filtered list is a reused field, so it must be emptied first or entries from
            // earlier calls would pile up.
            filteredAddMoneyOptions.clear();

            // Only offer amounts that cover the required minimum
            for (int i = 0; i < addMoneyOptions.size(); i++) {
                // The check is inclusive, so with options 50, 100 and 200 and a minimum of 100,
                // the grid shows 100 and 200. If no option reaches the minimum, the grid is empty.
                if (((com.calritro.models.AddMoney.Datum) addMoneyOptions.get(i)).getAmount() >= minAmount) {
                    filteredAddMoneyOptions.add((com.calritro.models.AddMoney.Datum) addMoneyOptions.get(i));
                }
            }

            addMoneyAdapter = new VideoAddMoneyAdapter(this, filteredAddMoneyOptions, this, true);
            rvAddMoney.setAdapter(addMoneyAdapter);
        } else {
            addMoneyAdapter = new VideoAddMoneyAdapter(this, addMoneyOptions, this, false);
            rvAddMoney.setAdapter(addMoneyAdapter);
            tvViewAll.setVisibility(View.GONE);
        }

        TextView minimumRechargeBalanceTv = popupView.findViewById(R.id.minimumRechargeBalanceTv);

        if (creaditPopupText != null && !creaditPopupText.isEmpty()) {
            minimumRechargeBalanceTv.setVisibility(View.VISIBLE);
            minimumRechargeBalanceTv.setText(creaditPopupText);
        } else {
            minimumRechargeBalanceTv.setVisibility(View.GONE);
        }

        tvViewAll.setOnClickListener(v -> showAddMoneyOptions(v));

        imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.logFirebaseEventOnly(getAnalytics(CompleteChatDetails.this), CompleteChatDetails.this, "Min_balance_add_money_closed");
                Utilities.sendCleverTapEvent(CompleteChatDetails.this, getCleverTapApi(CompleteChatDetails.this), "Min_balance_add_money_closed");
                Utilities.trackAdjustEvent(CompleteChatDetails.this, "sz3cn0");
                getOfferPopup(CompleteChatDetails.this).setOutsideTouchable(false);
                getOfferPopup(CompleteChatDetails.this).setFocusable(false);
                getOfferPopup(CompleteChatDetails.this).dismiss();
            }
        });


        // A window cannot be shown over an activity that is finishing, so the sheet is built but
        // not displayed then.
        if (!(isFinishing())) {
            try {
                // Focusable plus outside-touchable lets a tap outside the sheet or the back key
                // dismiss it.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // With bottom gravity, a positive y offset moves the window up, so the sheet sits
                // one anchor height above the screen bottom.
                popupWindow.showAtLocation(anchorLayout, Gravity.BOTTOM, 0, anchorLayout.getHeight());
                Utilities.dimPopupWindowLight(popupWindow);
            } catch (Exception exce) {
                exce.printStackTrace();
            }
        }

        addMoneyAdapter.notifyDataSetChanged();
    }

    private void refreshChatState(String pageOpenLabel) {
        try {
            // The flag is set before branching, so it stays true even if a fetch below throws. Any
            // exception is only logged.
            canEditReview = true;
            if (isOnline) {
                fetchOrderDetails();
            } else if (ratingValue == 5.0F && lastSelectedRating > 7) {
                fetchChatDetails();
            } else {
                if (isCallEnding && !isOfferActive) {
                    clearPromoTimer();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void updateButtonAlpha(View view) {
        // Alpha changes only when both flags are set; otherwise the view keeps its current alpha.
        if (view != null && chatAdapterRef && chatItemsRef) {
            view.setAlpha(consentChecked ? 1.0F : 0.5F);
        }
    }


    /**
     * These static accessors take the activity as an argument so other classes can read and write
     * its private fields.
     */
    static boolean getChatInProgress(CompleteChatDetails completeChatDetails) {
        return completeChatDetails.isChatInProgress;
    }

    static Consultant getTeldetraDetails(CompleteChatDetails completeChatDetails) {
        return completeChatDetails.teldetraDetails;
    }

    static void setPageIndex(CompleteChatDetails completeChatDetails, int index) {
        completeChatDetails.pageIndex = index;
    }

    private static void handleVolleyError(VolleyError error) {
    }

    static boolean getCallRequested(CompleteChatDetails completeChatDetails) {
        return completeChatDetails.isCallRequested;
    }

    static float getRatingValue(CompleteChatDetails completeChatDetails) {
        return completeChatDetails.ratingValue;
    }

    static void setKundliPosition(CompleteChatDetails completeChatDetails, int position) {
        completeChatDetails.kundliPosition = position;
    }
    private int offerEndTime;
    private LinearLayout cardContainer;
    private Observable addMoneySubscription;
    private RatingBar reviewRatingBar;
    private TextView averageRatingText;
    private View submitView;
    private TextView errorText;
    private CardView promoCard;
    public BottomSheetDialog bottomSheet;
    private ImageView offerIcon;
    private TextView editInstructorText;
    private RelativeLayout chatWindowLayout;
    private boolean sessionPaused;
    boolean isConsultantActive;
    private long chatOrderId;
    private long installTime;
    private boolean chatEnded;
    private boolean offerShown;
    private float rating;
    private boolean offerVisible;
    private boolean offerLoading;
    private boolean offerActive;
    private boolean addMoneyBalance;
    private boolean storagePermissionGranted;
    private String abcAlterTreatments = "";
    private String poRefreshMessage = "";
    private Boolean showRatingFlag;
    private boolean ratingShown;
    private boolean ratingEnabled;
    private ChatSessionHelper sessionHelper;
    private boolean chatAfterRating;
    private boolean kundliCreated;
    private String proceedText;
    private String proceedTextTitle = "";
    private boolean reviewEnabled;
    private boolean giftShown;
    private int videoOfferId;
    private int videoOfferAmount;
    private boolean giftPopupShown;
    private boolean ratingSubmitted;
    private boolean offerDisplayed;
    private boolean deleted;
    private boolean autoRefresh;
    private int lastUnreadMessageId;
    private boolean chatClosed;

    /**
     * This loads one page of the chat order's messages. The same response also sets the offer,
     * rating, review, header and consultant-suggestion state before the messages are appended and
     * the dialogs are chosen.
     */
    private void fetchChatDetails() {
        progressBar.setVisibility(View.VISIBLE);
        // Every query value is a long or an int, so plain concatenation needs no URL encoding.
        // userId is -1 when no id is stored. The page size is fixed at 20.
        String link = AppConstants.CHAT_MESSAGES_URL
                + "?userId=" + prefs.getLong("id", -1L)
                + "&chatOrderId=" + chatOrderId
                + "&pageno=" + pageIndex
                + "&pagesize=20";

        Utilities.ignoreConfigValueTwo("url", link);

        StringRequest request = new StringRequest(Request.Method.GET, link,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response can arrive after the activity has started finishing.
                        // Returning early avoids updating views and state that are being torn
                        // down.
                        if (isFinishing()) {
                            return;
                        }
                        CompleteChatDetails.getOfferProgress(CompleteChatDetails.this).setVisibility(View.GONE);
                        Utilities.logLongMessage("chat_response", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Each optional flag or text is reset to a default when absent or
                            // null. This stops a value from an earlier page load leaking into this
                            // one. The exceptions are leaveWaitlist, poOrderTextOne,
                            // poOrderTextThree, ctaTExt and poImageUrl, which keep their previous
                            // values when absent.
                            if (obj.has("isNotServedProperly") && !obj.isNull("isNotServedProperly")) {
                                CompleteChatDetails.setOfferVisible(CompleteChatDetails.this, obj.getBoolean("isNotServedProperly"));
                            } else {
                                CompleteChatDetails.setOfferVisible(CompleteChatDetails.this, false);
                            }

                            if (obj.has("userAvailableForSo") && !obj.isNull("userAvailableForSo")) {
                                CompleteChatDetails.setAutoRefresh(CompleteChatDetails.this, obj.getBoolean("userAvailableForSo"));
                            } else {
                                CompleteChatDetails.setAutoRefresh(CompleteChatDetails.this, false);
                            }

                            if (obj.has("poEndExperimentId") && !obj.isNull("poEndExperimentId")) {
                                CompleteChatDetails.setPoEndExperimentId(CompleteChatDetails.this, obj.getInt("poEndExperimentId"));
                            } else {
                                // The default here is 1, not 0, when the server sends no
                                // poEndExperimentId.
                                CompleteChatDetails.setPoEndExperimentId(CompleteChatDetails.this, 1);
                            }

                            if (obj.has("isToShowPopUp") && !obj.isNull("isToShowPopUp")) {
                                CompleteChatDetails.setShowPopUp(CompleteChatDetails.this, obj.getBoolean("isToShowPopUp"));
                            } else {
                                CompleteChatDetails.setShowPopUp(CompleteChatDetails.this, false);
                            }

                            if (obj.has("notServedProperlyImageOne") && !obj.isNull("notServedProperlyImageOne")) {
                                CompleteChatDetails.setNotServedImageOne(CompleteChatDetails.this, obj.getString("notServedProperlyImageOne"));
                            } else {
                                CompleteChatDetails.setNotServedImageOne(CompleteChatDetails.this, "");
                            }

                            if (obj.has("notServedProperlyTextOne") && !obj.isNull("notServedProperlyTextOne")) {
                                CompleteChatDetails.setNotServedTextOne(CompleteChatDetails.this, obj.getString("notServedProperlyTextOne"));
                            } else {
                                CompleteChatDetails.setNotServedTextOne(CompleteChatDetails.this, "");
                            }

                            if (obj.has("notServedProperlyTextTwo") && !obj.isNull("notServedProperlyTextTwo")) {
                                CompleteChatDetails.setNotServedTextTwo(CompleteChatDetails.this, obj.getString("notServedProperlyTextTwo"));
                            } else {
                                CompleteChatDetails.setNotServedTextTwo(CompleteChatDetails.this, "");
                            }

                            if (obj.has("isPo") && !obj.isNull("isPo")) {
                                CompleteChatDetails.setOfferRunning(CompleteChatDetails.this, obj.getBoolean("isPo"));
                            } else {
                                CompleteChatDetails.setOfferRunning(CompleteChatDetails.this, false);
                            }

                            if (obj.has("notServedProperlyTextThree") && !obj.isNull("notServedProperlyTextThree")) {
                                CompleteChatDetails.setNotServedTextThree(CompleteChatDetails.this, obj.getString("notServedProperlyTextThree"));
                            } else {
                                CompleteChatDetails.setNotServedTextThree(CompleteChatDetails.this, "");
                            }

                            if (obj.has("leaveWaitlist") && !obj.isNull("leaveWaitlist")) {
                                CompleteChatDetails.setLeaveWaitlist(CompleteChatDetails.this, obj.getString("leaveWaitlist"));
                            }

                            if (obj.has("isSo") && !obj.isNull("isSo")) {
                                CompleteChatDetails.setTimerRunning(CompleteChatDetails.this, obj.getBoolean("isSo"));
                            } else {
                                CompleteChatDetails.setTimerRunning(CompleteChatDetails.this, false);
                            }

                            if (obj.has("isPaid") && !obj.isNull("isPaid")) {
                                CompleteChatDetails.setPaid(CompleteChatDetails.this, obj.getBoolean("isPaid"));
                            } else {
                                CompleteChatDetails.setPaid(CompleteChatDetails.this, false);
                            }

                            if (obj.has("isAbcDetailChangeExpOn") && !obj.isNull("isAbcDetailChangeExpOn")) {
                                CompleteChatDetails.setRatingVisible(CompleteChatDetails.this, obj.getBoolean("isAbcDetailChangeExpOn"));
                            } else {
                                CompleteChatDetails.setRatingVisible(CompleteChatDetails.this, false);
                            }

                            // When this object is absent, the flag from isAbcDetailChangeExpOn is
                            // forced back to false. So it ends up true only if both are present
                            // and the experiment flag is true. The consultant id is reset to 0
                            // only when the object exists without a consultantId. When the object
                            // is absent, the id keeps its earlier value.
                            if (obj.has("abcAlterConsultantDetails") && !obj.isNull("abcAlterConsultantDetails")) {
                                JSONObject consultantObj = obj.getJSONObject("abcAlterConsultantDetails");
                                if (consultantObj.has("consultantId") && !consultantObj.isNull("consultantId")) {
                                    CompleteChatDetails.setAbcConsultantId(CompleteChatDetails.this, consultantObj.getLong("consultantId"));
                                } else {
                                    CompleteChatDetails.setAbcConsultantId(CompleteChatDetails.this, 0L);
                                }
                            } else {
                                CompleteChatDetails.setRatingVisible(CompleteChatDetails.this, false);
                            }

                            if (obj.has("poOrderTextOne") && !obj.isNull("poOrderTextOne")) {
                                CompleteChatDetails.setPoOrderTextOne(CompleteChatDetails.this, obj.getString("poOrderTextOne"));
                            }

                            // Any failure while parsing or mapping the cashback config, including
                            // a null cashback, clears the promo flag instead of aborting the whole
                            // response. When the key is absent, this block is skipped and the
                            // promo flag and cashback amount keep their earlier values.
                            if (obj.has("poOngoingCashbackConfig") && !obj.isNull("poOngoingCashbackConfig")) {
                                try {
                                    PoOngoingCashbackConfigDTO cashbackDto = new Gson().fromJson(
                                            obj.getJSONObject("poOngoingCashbackConfig").toString(),
                                            PoOngoingCashbackConfigDTO.class);
                                    CompleteChatDetails.setCashbackOffer(CompleteChatDetails.this,
                                            CashbackConfigMapper.INSTANCE.map(cashbackDto));

                                    // The constant-first equals avoids a NullPointerException when
                                    // the target screen is null. The promo flag is true only for
                                    // an active offer aimed at "addMoneyScreen".
                                    boolean offerAvailable = CompleteChatDetails.getCashbackOffer(CompleteChatDetails.this).isActive()
                                            && "addMoneyScreen".equals(CompleteChatDetails.getCashbackOffer(CompleteChatDetails.this).getRechargeCTARedirectionDestination());

                                    CompleteChatDetails.setPromoFlag(CompleteChatDetails.this, offerAvailable);

                                    // The cashback amount is updated only while the offer is
                                    // active. An inactive offer leaves the previous amount in
                                    // place.
                                    if (CompleteChatDetails.getCashbackOffer(CompleteChatDetails.this).isActive()) {
                                        CompleteChatDetails.setCashbackAmount(CompleteChatDetails.this,
                                                CompleteChatDetails.getCashbackOffer(CompleteChatDetails.this).getPoPostChatCashbackConfig().getCashbackPopupConfig().getCashback());
                                    }
                                } catch (Exception exc) {
                                    CompleteChatDetails.setPromoFlag(CompleteChatDetails.this, false);
                                    exc.printStackTrace();
                                }
                            }

                            if (obj.has("poOrderTextThree") && !obj.isNull("poOrderTextThree")) {
                                CompleteChatDetails.setPoOrderTextThree(CompleteChatDetails.this, obj.getString("poOrderTextThree"));
                            }

                            // The key is matched with this exact casing. org.json keys are
                            // case-sensitive, so "ctaText" would not be found.
                            if (obj.has("ctaTExt") && !obj.isNull("ctaTExt")) {
                                CompleteChatDetails.setLastMessage(CompleteChatDetails.this, obj.getString("ctaTExt"));
                            }

                            if (obj.has("poImageUrl") && !obj.isNull("poImageUrl")) {
                                CompleteChatDetails.setPoImageUrl(CompleteChatDetails.this, obj.getString("poImageUrl"));
                            }

                            // Everything in this block runs only while the chat-active flag is
                            // true, which queuing this request or the consultant details request
                            // sets.
                            if (CompleteChatDetails.getChatActive(CompleteChatDetails.this)) {
                                if (CompleteChatDetails.isPicMissing(CompleteChatDetails.this)) {
                                    Picasso.get()
                                            .load(R.drawable.user_icon)
                                            .placeholder(R.drawable.teldetra_bg_new)
                                            .error(R.drawable.teldetra_bg_new)
                                            .into(teldetraPic);
                                } else if (obj.has("consultantPic") && !obj.isNull("consultantPic")) {
                                    // A blank or whitespace-only picture URL shows the default
                                    // icon instead of starting a load. teldetraImageUrl is
                                    // updated only for a non-blank URL.
                                    if (obj.getString("consultantPic").trim().isEmpty()) {
                                        teldetraPic.setImageResource(R.drawable.user_icon);
                                    } else {
                                        teldetraImageUrl = obj.getString("consultantPic");
                                        Picasso.get()
                                                .load(obj.getString("consultantPic"))
                                                .placeholder(R.drawable.user_icon)
                                                .error(R.drawable.user_icon)
                                                .into(teldetraPic);
                                    }
                                } else {
                                    teldetraPic.setImageResource(R.drawable.user_icon);
                                }

                                if (obj.has("isClaimed") && !obj.isNull("isClaimed")) {
                                    CompleteChatDetails.setClaimed(CompleteChatDetails.this, obj.getBoolean("isClaimed"));
                                } else {
                                    CompleteChatDetails.setClaimed(CompleteChatDetails.this, false);
                                }

                                // The promo layout is hidden in both cases. Only the offer
                                // container depends on the free-session state.
                                if (CompleteChatDetails.isFreeSession(CompleteChatDetails.this)) {
                                    CompleteChatDetails.getOfferContainer(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                                    CompleteChatDetails.getPromoLayout(CompleteChatDetails.this).setVisibility(View.GONE);
                                } else {
                                    CompleteChatDetails.getPromoLayout(CompleteChatDetails.this).setVisibility(View.GONE);
                                    CompleteChatDetails.getOfferContainer(CompleteChatDetails.this).setVisibility(View.GONE);
                                }

                                if (obj.has("isConsultantActive") && !obj.isNull("isConsultantActive")) {
                                    isConsultantActive = obj.getBoolean("isConsultantActive");
                                } else {
                                    isConsultantActive = false;
                                }

                                if (obj.has("review") && !obj.isNull("review")) {
                                    CompleteChatDetails.setReview(CompleteChatDetails.this, obj.getString("review"));
                                    CompleteChatDetails.getReviewView(CompleteChatDetails.this).setText(obj.getString("review"));
                                } else {
                                    CompleteChatDetails.getReviewView(CompleteChatDetails.this).setText("");
                                }

                                if (obj.has("consultantName") && !obj.isNull("consultantName")) {
                                    toolbarTitle.setText(obj.getString("consultantName"));
                                    teldetraName = obj.getString("consultantName");
                                } else {
                                    toolbarTitle.setText(getResources().getString(R.string.chat_details_heading));
                                }

                                if (obj.has("consultantId") && !obj.isNull("consultantId")) {
                                    teldetraId = obj.getLong("consultantId");
                                }

                                if (obj.has("review") && !obj.isNull("review")) {
                                    CompleteChatDetails.setReview(CompleteChatDetails.this, obj.getString("review"));
                                    CompleteChatDetails.getReviewTwoView(CompleteChatDetails.this).setText(obj.getString("review"));
                                    CompleteChatDetails.getReviewThreeView(CompleteChatDetails.this).setText(obj.getString("review"));
                                    CompleteChatDetails.getReviewTwoView(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                                    CompleteChatDetails.getReviewThreeView(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                                } else {
                                    CompleteChatDetails.getReviewTwoView(CompleteChatDetails.this).setText("");
                                    CompleteChatDetails.getReviewThreeView(CompleteChatDetails.this).setText("");
                                    CompleteChatDetails.getReviewTwoView(CompleteChatDetails.this).setVisibility(View.GONE);
                                    CompleteChatDetails.getReviewThreeView(CompleteChatDetails.this).setVisibility(View.GONE);
                                }

                                if (obj.has("replyTime") && !obj.isNull("replyTime")) {
                                    CompleteChatDetails.getReplyTimeView(CompleteChatDetails.this).setText(DateFormats.formatTimeWithSeconds(obj.getLong("replyTime")));
                                    CompleteChatDetails.getReplyTimeView(CompleteChatDetails.this).setVisibility(View.GONE);
                                } else {
                                    CompleteChatDetails.getReplyTimeView(CompleteChatDetails.this).setVisibility(View.GONE);
                                }

                                // The rating UI has three states when rating is active. Rating 0
                                // means not yet rated, so input is shown and submit is disabled. A
                                // nonzero rating means already rated, so it is shown read-only
                                // with submit enabled. A missing rating shows input but leaves the
                                // submit button and rating bars as they were. When rating is
                                // inactive or the flag is absent, the rating counts as submitted
                                // and the default card is hidden.
                                if (obj.has("isRatingActive") && !obj.isNull("isRatingActive")) {
                                    if (obj.getBoolean("isRatingActive")) {
                                        if (obj.has("rating") && !obj.isNull("rating")) {
                                            if (obj.getInt("rating") == 0) {
                                                CompleteChatDetails.setRatingSubmitted(CompleteChatDetails.this, false);
                                                CompleteChatDetails.setChatEnded(CompleteChatDetails.this, Boolean.TRUE);
                                                CompleteChatDetails.getRatingBar(CompleteChatDetails.this).setVisibility(View.GONE);
                                                CompleteChatDetails.getTeldetraRatingBar(CompleteChatDetails.this).setVisibility(View.GONE);
                                                editableLayout.setVisibility(View.VISIBLE);
                                                CompleteChatDetails.getNotServedLayout(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                                                chatFooterLayout.setVisibility(View.GONE);
                                                CompleteChatDetails.getChatOverlayLayout(CompleteChatDetails.this).setVisibility(View.GONE);
                                                CompleteChatDetails.getBannerView(CompleteChatDetails.this).setVisibility(View.GONE);
                                                CompleteChatDetails.setPendingBottomSheet(CompleteChatDetails.this, Boolean.TRUE);
                                                // The submit button starts grey and disabled in the
                                                // unrated state. The yellow enabled style is applied
                                                // only in the nonzero-rating branch below.
                                                CompleteChatDetails.getSubmitButton(CompleteChatDetails.this).setBackground(getResources().getDrawable(R.drawable.rounded_button_grey));
                                                CompleteChatDetails.getSubmitButton(CompleteChatDetails.this).setTextColor(getResources().getColor(R.color.new_gray));
                                                CompleteChatDetails.getSubmitButton(CompleteChatDetails.this).setEnabled(false);
                                                CompleteChatDetails.getSubmitButton(CompleteChatDetails.this).setClickable(false);

                                                // For an unrated chat, the default card is hidden
                                                // either way. A false or absent isReviewActive also
                                                // marks the rating as submitted.
                                                if (obj.has("isReviewActive") && !obj.isNull("isReviewActive")) {
                                                    if (obj.getBoolean("isReviewActive")) {
                                                        CompleteChatDetails.getDefaultCard(CompleteChatDetails.this).setVisibility(View.GONE);
                                                    } else {
                                                        CompleteChatDetails.setRatingSubmitted(CompleteChatDetails.this, true);
                                                        CompleteChatDetails.getDefaultCard(CompleteChatDetails.this).setVisibility(View.GONE);
                                                    }
                                                } else {
                                                    CompleteChatDetails.setRatingSubmitted(CompleteChatDetails.this, true);
                                                    CompleteChatDetails.getDefaultCard(CompleteChatDetails.this).setVisibility(View.GONE);
                                                }
                                            } else {
                                                CompleteChatDetails.setRatingSubmitted(CompleteChatDetails.this, true);
                                                CompleteChatDetails.setRatingValue(CompleteChatDetails.this, obj.getInt("rating"));
                                                CompleteChatDetails.refreshCallState(CompleteChatDetails.this);
                                                editableLayout.setVisibility(View.GONE);
                                                CompleteChatDetails.getNotServedLayout(CompleteChatDetails.this).setVisibility(View.GONE);
                                                CompleteChatDetails.flushPendingUpdate(CompleteChatDetails.this);
                                                chatFooterLayout.setVisibility(View.VISIBLE);
                                                CompleteChatDetails.getChatOverlayLayout(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                                                CompleteChatDetails.getBannerView(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                                                // The integer rating is copied as a float to every
                                                // rating bar, so a stored 4 shows as 4.0 stars on
                                                // each.
                                                CompleteChatDetails.setRating3(CompleteChatDetails.this, Float.valueOf(obj.getInt("rating")));
                                                CompleteChatDetails.getRatingBarTwo(CompleteChatDetails.this).setRating(Float.valueOf(obj.getInt("rating")));
                                                CompleteChatDetails.getRatingBarThree(CompleteChatDetails.this).setRating(Float.valueOf(obj.getInt("rating")));
                                                CompleteChatDetails.getRatingBarFour(CompleteChatDetails.this).setRating(Float.valueOf(obj.getInt("rating")));
                                                CompleteChatDetails.getSubmitButton(CompleteChatDetails.this).setBackground(getResources().getDrawable(R.drawable.rounded_button_yellow));
                                                CompleteChatDetails.getSubmitButton(CompleteChatDetails.this).setTextColor(getResources().getColor(R.color.textColorBlackNew));
                                                CompleteChatDetails.getSubmitButton(CompleteChatDetails.this).setEnabled(true);
                                                CompleteChatDetails.getSubmitButton(CompleteChatDetails.this).setClickable(true);
                                                CompleteChatDetails.getRatingBar(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                                                CompleteChatDetails.getTeldetraRatingBar(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            // A missing rating value is treated like an unrated
                                            // chat. The editable layout is shown and the footer,
                                            // overlay and banner are hidden.
                                            CompleteChatDetails.setReviewActive(CompleteChatDetails.this, true);
                                            CompleteChatDetails.setChatEnded(CompleteChatDetails.this, Boolean.TRUE);
                                            editableLayout.setVisibility(View.VISIBLE);
                                            CompleteChatDetails.getNotServedLayout(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                                            chatFooterLayout.setVisibility(View.GONE);
                                            CompleteChatDetails.getChatOverlayLayout(CompleteChatDetails.this).setVisibility(View.GONE);
                                            CompleteChatDetails.getBannerView(CompleteChatDetails.this).setVisibility(View.GONE);
                                            CompleteChatDetails.setPendingBottomSheet(CompleteChatDetails.this, Boolean.TRUE);
                                        }

                                        // This runs after the rating branch above for every
                                        // active-rating case and can override it. For example,
                                        // rating 0 with isReviewActive false first sets
                                        // ratingSubmitted to false, then ends with it true.
                                        if (obj.has("isReviewActive") && !obj.isNull("isReviewActive")) {
                                            if (obj.getBoolean("isReviewActive")) {
                                                CompleteChatDetails.setReviewActive(CompleteChatDetails.this, true);
                                                CompleteChatDetails.getSubmitView(CompleteChatDetails.this).setVisibility(View.GONE);
                                                // This depends on the visibility just set by the
                                                // rating branch. editableLayout is VISIBLE only when
                                                // the rating is 0 or absent, so the rating bars are
                                                // shown only for an already-rated chat. Moving this
                                                // block above the rating branch would read a stale
                                                // visibility.
                                                if (editableLayout.getVisibility() == View.VISIBLE) {
                                                    CompleteChatDetails.getRatingBar(CompleteChatDetails.this).setVisibility(View.GONE);
                                                    CompleteChatDetails.getTeldetraRatingBar(CompleteChatDetails.this).setVisibility(View.GONE);
                                                } else {
                                                    CompleteChatDetails.getRatingBar(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                                                    CompleteChatDetails.getTeldetraRatingBar(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                CompleteChatDetails.setRatingSubmitted(CompleteChatDetails.this, true);
                                                CompleteChatDetails.getSubmitView(CompleteChatDetails.this).setVisibility(View.GONE);
                                                CompleteChatDetails.getRatingBar(CompleteChatDetails.this).setVisibility(View.GONE);
                                                CompleteChatDetails.getTeldetraRatingBar(CompleteChatDetails.this).setVisibility(View.GONE);
                                            }
                                        } else {
                                            CompleteChatDetails.setRatingSubmitted(CompleteChatDetails.this, true);
                                            CompleteChatDetails.setReviewActive(CompleteChatDetails.this, false);
                                            CompleteChatDetails.getSubmitView(CompleteChatDetails.this).setVisibility(View.GONE);
                                            CompleteChatDetails.getRatingBar(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                                            CompleteChatDetails.getTeldetraRatingBar(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        CompleteChatDetails.setRatingSubmitted(CompleteChatDetails.this, true);
                                        CompleteChatDetails.setReviewActive(CompleteChatDetails.this, false);
                                        CompleteChatDetails.getDefaultCard(CompleteChatDetails.this).setVisibility(View.GONE);
                                    }
                                } else {
                                    CompleteChatDetails.setRatingSubmitted(CompleteChatDetails.this, true);
                                    CompleteChatDetails.getDefaultCard(CompleteChatDetails.this).setVisibility(View.GONE);
                                    CompleteChatDetails.setReviewActive(CompleteChatDetails.this, false);
                                }

                                // This must stay after the rating block. A present reportOrderId
                                // hides the default card and clears the review-active flag even
                                // when the rating block set it to true.
                                if (obj.has("reportOrderId") && !obj.isNull("reportOrderId")) {
                                    CompleteChatDetails.getDefaultCard(CompleteChatDetails.this).setVisibility(View.GONE);
                                    CompleteChatDetails.setReviewActive(CompleteChatDetails.this, false);
                                }

                                // userName is updated only when present. The named-review branch
                                // below reuses whatever value the field holds.
                                if (obj.has("userName") && !obj.isNull("userName")) {
                                    userName = obj.getString("userName");
                                    nameRating.setText(userName);
                                    CompleteChatDetails.getUserNameView(CompleteChatDetails.this).setText(userName);
                                }
                            }

                            // The rating-shown flag is cleared before choosing how to load
                            // alternate consultants.
                            CompleteChatDetails.setRatingShown(CompleteChatDetails.this, false);
                            // These branches are exclusive, and only the first matching one runs.
                            // Every branch that loads consultants requires the
                            // alternate-consultant state to be inactive, so a page load never
                            // replaces suggestions already in place.
                            if (obj.has("multiReferralPostPaidChatData") && !obj.isNull("multiReferralPostPaidChatData")
                                    && !CompleteChatDetails.isAbcAlterActive(CompleteChatDetails.this)) {
                                try {
                                    MultiReferralPostPaidChatDTO multiDto = new Gson().fromJson(
                                            obj.getJSONObject("multiReferralPostPaidChatData").toString(),
                                            MultiReferralPostPaidChatDTO.class);
                                    AbcAlterConsultant.AbcAlterConsultantDetails multiDetails =
                                            AbcAlterConsultantMapperKt.mapMultiReferralPostPaidChat(multiDto);

                                    // Non-empty ids are joined with commas, and a separator is
                                    // added only after the first entry, so there is no leading or
                                    // trailing comma. For example, ids "12", "" and "34" give
                                    // "12,34". A null id throws inside the try and falls back to
                                    // requestConsultantDetails.
                                    List<AbcAlterConsultant.ReferralConsultant> ids = multiDetails.getPostPoMultiReferralPremiumConsultantId();
                                    StringBuilder joined = new StringBuilder();
                                    if (!ids.isEmpty()) {
                                        for (AbcAlterConsultant.ReferralConsultant item : ids) {
                                            if (!item.getConsultantId().isEmpty()) {
                                                if (!joined.toString().isEmpty()) joined.append(",");
                                                joined.append(item.getConsultantId());
                                            }
                                        }
                                    }

                                    // If no usable id remains, the consultant list is fetched from
                                    // the server instead of applying the mapped details.
                                    if (!joined.toString().isEmpty()) {
                                        // The last argument is true here and false in the postpaid
                                        // branch below. It marks which source the details were
                                        // mapped from.
                                        setupContinueChatView(multiDetails, joined.toString(), true);
                                    } else {
                                        requestConsultantDetails(true, CompleteChatDetails.getTeldetraId(CompleteChatDetails.this));
                                    }
                                } catch (Exception e3) {
                                    requestConsultantDetails(true, CompleteChatDetails.getTeldetraId(CompleteChatDetails.this));
                                }
                            } else if (CompleteChatDetails.isPostPaid(CompleteChatDetails.this)
                                    && obj.has("abcAlterConsultantDetails") && !obj.isNull("abcAlterConsultantDetails")
                                    && !CompleteChatDetails.isAbcAlterActive(CompleteChatDetails.this)) {
                                try {
                                    AbcAlterConsultantDTO.AbcAlterConsultantDetailsDTO altConsultantDto = new Gson().fromJson(
                                            obj.getJSONObject("abcAlterConsultantDetails").toString(),
                                            AbcAlterConsultantDTO.AbcAlterConsultantDetailsDTO.class);
                                    AbcAlterConsultant.AbcAlterConsultantDetails altConsultant =
                                            AbcAlterConsultantMapperKt.mapAbcAlterConsultant(new AbcAlterConsultantDTO(altConsultantDto))
                                                    .getAbcAlterConsultantDetails();

                                    // Same comma-joining rule as the multi-referral branch,
                                    // applied to the ids from abcAlterConsultantDetails.
                                    List<AbcAlterConsultant.ReferralConsultant> ids = altConsultant.getPostPoMultiReferralPremiumConsultantId();
                                    StringBuilder joined = new StringBuilder();
                                    if (!ids.isEmpty()) {
                                        for (AbcAlterConsultant.ReferralConsultant item : ids) {
                                            if (!item.getConsultantId().isEmpty()) {
                                                if (!joined.toString().isEmpty()) joined.append(",");
                                                joined.append(item.getConsultantId());
                                            }
                                        }
                                    }

                                    if (!joined.toString().isEmpty()) {
                                        setupContinueChatView(altConsultant, joined.toString(), false);
                                    } else {
                                        // Unlike the other branches, the postpaid fallback passes
                                        // the offer end time rather than the start time.
                                        requestConsultantDetails(true, CompleteChatDetails.getOfferEndTime(CompleteChatDetails.this));
                                    }
                                } catch (Exception e2) {
                                    requestConsultantDetails(true, CompleteChatDetails.getOfferEndTime(CompleteChatDetails.this));
                                }
                            } else if (CompleteChatDetails.isOfferPending(CompleteChatDetails.this)
                                    && CompleteChatDetails.isChatActive(CompleteChatDetails.this)
                                    && !CompleteChatDetails.isChatFinished(CompleteChatDetails.this)
                                    && !CompleteChatDetails.isAbcAlterActive(CompleteChatDetails.this)) {
                                requestConsultantDetails(true, CompleteChatDetails.getTeldetraId(CompleteChatDetails.this));
                            } else if ((CompleteChatDetails.isSessionActive(CompleteChatDetails.this)
                                    || CompleteChatDetails.getChatInProgress(CompleteChatDetails.this))
                                    && !CompleteChatDetails.isAbcAlterActive(CompleteChatDetails.this)) {
                                // This is the only branch that calls requestConsultantDetails with
                                // false.
                                requestConsultantDetails(false, CompleteChatDetails.getTeldetraId(CompleteChatDetails.this));
                            } else {
                                // This is reached only when no consultant request is made. The
                                // default card is shown only while loading more.
                                if (CompleteChatDetails.isLoadingMore(CompleteChatDetails.this)) {
                                    CompleteChatDetails.getDefaultCard(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                                }
                                if (!CompleteChatDetails.isFreeSession(CompleteChatDetails.this)) {
                                    CompleteChatDetails.getPromoLayout(CompleteChatDetails.this).setVisibility(View.GONE);
                                }
                            }

                            // totalPages is read with getInt and no presence check. A response
                            // without it throws, jumps to the catch, and skips the message parsing
                            // and the dialog logic that follow.
                            CompleteChatDetails.setPageCount(CompleteChatDetails.this, obj.getInt("totalPages"));
                            // There are more pages while the page count exceeds the loaded page,
                            // and the next page is loaded + 1. For example, a count of 3 with page
                            // 1 loaded sets hasMore and next page 2. With page 3 loaded, hasMore
                            // is cleared.
                            if (CompleteChatDetails.getPageCount(CompleteChatDetails.this)
                                    > CompleteChatDetails.getLoadedPage(CompleteChatDetails.this)) {
                                CompleteChatDetails.setHasMore(CompleteChatDetails.this, true);
                                new StringBuilder().append(CompleteChatDetails.isPagingActive(CompleteChatDetails.this)).append("");
                                CompleteChatDetails.setPageIndex(CompleteChatDetails.this,
                                        CompleteChatDetails.getLoadedPage(CompleteChatDetails.this) + 1);
                            } else {
                                CompleteChatDetails.setHasMore(CompleteChatDetails.this, false);
                            }

                            // An anonymous review replaces both avatars with the default icon and
                            // both name views with the anonymous label. This overrides the
                            // userName set above.
                            if (!CompleteChatDetails.isReviewNamed(CompleteChatDetails.this)) {
                                userImageIv.setImageResource(R.drawable.user_icon);
                                CompleteChatDetails.getAvatarImage2(CompleteChatDetails.this).setImageResource(R.drawable.user_icon);
                                nameRating.setText(getString(R.string.review_anonymous));
                                CompleteChatDetails.getUserNameView(CompleteChatDetails.this).setText(getString(R.string.review_anonymous));
                            } else {
                                // A named review with no consultant picture URL falls back to the
                                // default icon instead of starting a load.
                                if (CompleteChatDetails.getConsultantPicUrl(CompleteChatDetails.this).isEmpty()) {
                                    userImageIv.setImageResource(R.drawable.user_icon);
                                    CompleteChatDetails.getAvatarImage2(CompleteChatDetails.this).setImageResource(R.drawable.user_icon);
                                } else {
                                    // The surrounding catch only handles JSONException. Without
                                    // this local catch, a runtime failure from Glide would escape
                                    // onResponse before the message list below is parsed. The
                                    // application context keeps these loads from being tied to
                                    // this activity's lifecycle.
                                    try {
                                        Glide.with(getApplicationContext())
                                                .load(CompleteChatDetails.getConsultantPicUrl(CompleteChatDetails.this))
                                                .centerCrop()
                                                .error(R.drawable.user_icon)
                                                .placeholder(R.drawable.user_icon)
                                                .into(userImageIv);

                                        Glide.with(getApplicationContext())
                                                .load(CompleteChatDetails.getConsultantPicUrl(CompleteChatDetails.this))
                                                .centerCrop()
                                                .error(R.drawable.user_icon)
                                                .placeholder(R.drawable.user_icon)
                                                .into(CompleteChatDetails.getAvatarImage2(CompleteChatDetails.this));
                                    } catch (Exception ignored) {
                                    }
                                }

                                nameRating.setText(userName);
                                CompleteChatDetails.getUserNameView(CompleteChatDetails.this).setText(userName);
                            }

                            JSONArray dataArray = obj.getJSONArray("data");
                            // Messages are collected in a local list and appended only after the
                            // loop finishes. If any item throws a JSONException (a missing id,
                            // fromId, toId, creationtime, isConsultant or type, or an unparsable
                            // payload), the whole page is dropped rather than partly added.
                            ArrayList<ChatMessage> temp = new ArrayList<>();
                            for (int i = 0; i < dataArray.length(); i++) {
                                ChatMessage msg = new ChatMessage();
                                JSONObject item = dataArray.getJSONObject(i);
                                msg.setId(item.getLong("id"));

                                if (item.has("message") && !item.isNull("message")) {
                                    msg.setMessage(item.getString("message"));
                                } else {
                                    msg.setMessage("");
                                }

                                msg.setFromId(item.getLong("fromId"));
                                msg.setToId(item.getLong("toId"));
                                msg.setCreationTime(item.getLong("creationtime"));
                                msg.setIsConsultant(item.getBoolean("isConsultant"));
                                msg.setType(item.getString("type"));

                                new StringBuilder().append("onResponse: ").append(item.toString());

                                if (item.has("lowBalanceText") && !item.isNull("lowBalanceText")) {
                                    msg.setLowBalanceText(item.getBoolean("lowBalanceText"));
                                } else {
                                    msg.setLowBalanceText(false);
                                }

                                if (item.has("birthDetailId") && !item.isNull("birthDetailId")) {
                                    // The numeric birthDetailId is stored as its decimal string.
                                    // An empty string means none was sent.
                                    msg.setBirthDetailId(String.valueOf(item.getLong("birthDetailId")));
                                } else {
                                    msg.setBirthDetailId("");
                                }

                                boolean delForUser = false;
                                boolean delForCons = false;

                                if (item.has("deletedForConsultant") && !item.isNull("deletedForConsultant")) {
                                    delForCons = item.getBoolean("deletedForConsultant");
                                }
                                if (item.has("deletedForUser") && !item.isNull("deletedForUser")) {
                                    delForUser = item.getBoolean("deletedForUser");
                                }

                                if (item.has("parentMessageType") && !item.isNull("parentMessageType")) {
                                    msg.setParentMessageType(item.getString("parentMessageType"));
                                } else {
                                    msg.setParentMessageType("");
                                }

                                if (item.has("parentMessage") && !item.isNull("parentMessage")) {
                                    msg.setParentMessage(item.getString("parentMessage"));
                                } else {
                                    msg.setParentMessage("");
                                }

                                if (item.has("parentMessageSentByUser") && !item.isNull("parentMessageSentByUser")) {
                                    msg.setParentMessageSentByUser(item.getBoolean("parentMessageSentByUser"));
                                } else {
                                    // null is kept distinct from false, so a reply without sender
                                    // information is not treated as consultant-sent.
                                    msg.setParentMessageSentByUser(null);
                                }

                                if (item.has("parentMessageId") && !item.isNull("parentMessageId")) {
                                    msg.setParentMessageId(item.getLong("parentMessageId"));
                                }

                                // The payload is read only for non-DELETE messages whose message
                                // type is CHILD_CALL. It is read as a string and parsed again, so
                                // it can arrive as encoded JSON text. Invalid text throws and
                                // drops the page.
                                if (item.has("messagePayload")
                                        && !item.isNull("messagePayload")
                                        && !msg.getType().equalsIgnoreCase("DELETE")
                                        && msg.getMessageType().equalsIgnoreCase("CHILD_CALL")) {
                                    JSONObject payload = new JSONObject(item.getString("messagePayload"));
                                    ChildCall call = new ChildCall();

                                    // Absent call fields default to an empty string or 0, so the
                                    // call view never receives null.
                                    if (payload.has("callStatus") && !payload.isNull("callStatus")) {
                                        call.setCallStatus(payload.getString("callStatus"));
                                    } else call.setCallStatus("");

                                    if (payload.has("callSubStatus") && !payload.isNull("callSubStatus")) {
                                        call.setCallSubStatus(payload.getString("callSubStatus"));
                                    } else call.setCallSubStatus("");

                                    if (payload.has("recording") && !payload.isNull("recording")) {
                                        call.setRecording(payload.getString("recording"));
                                    } else call.setRecording("");

                                    if (payload.has("duration") && !payload.isNull("duration")) {
                                        call.setDuration(payload.getLong("duration"));
                                    } else call.setDuration(0L);

                                    if (payload.has("childCallId") && !payload.isNull("childCallId")) {
                                        call.setChildCallId(payload.getLong("childCallId"));
                                    } else call.setChildCallId(0L);

                                    msg.setChildCallDetails(call);
                                }

                                // A message is marked deleted when it is deleted for both sides,
                                // or when it is deleted for the user and was sent by the
                                // consultant. For example, user-sent with only deletedForUser=true
                                // stays visible. Consultant-sent with deletedForUser=true is
                                // hidden. Either sender with only deletedForConsultant=true stays
                                // visible.
                                if (delForCons && delForUser) {
                                    msg.setDeleted(true);
                                } else if (delForUser && item.getBoolean("isConsultant")) {
                                    msg.setDeleted(true);
                                } else {
                                    msg.setDeleted(false);
                                }

                                // Each message is tagged with the current session id before being
                                // added.
                                msg.setSessionId(CompleteChatDetails.getSessionId(CompleteChatDetails.this));
                                temp.add(msg);
                            }

                            // This appends rather than replaces, so pages accumulate in load
                            // order. Fetching the same pageIndex twice adds its messages twice.
                            CompleteChatDetails.getChatItems(CompleteChatDetails.this).addAll(temp);
                            CompleteChatDetails.getChatAdapter(CompleteChatDetails.this).notifyDataSetChanged();

                            // Dialogs and promo state are decided only after the messages are in
                            // the adapter. Later pages show the not-served dialog only for a
                            // requested call on a finished, live session.
                            if (CompleteChatDetails.isInitialLoad(CompleteChatDetails.this)) {
                                if (CompleteChatDetails.getCallRequested(CompleteChatDetails.this)
                                        && !CompleteChatDetails.isMuted(CompleteChatDetails.this)) {
                                    if (CompleteChatDetails.isChatFinished(CompleteChatDetails.this)
                                            && CompleteChatDetails.isSessionLive(CompleteChatDetails.this)) {
                                        showNotServedDialog();
                                        CompleteChatDetails.setChatEnabled(CompleteChatDetails.this, false);
                                    } else {
                                        loadUserBanner();
                                    }
                                } else if (CompleteChatDetails.isRatingEnabled(CompleteChatDetails.this)) {
                                    // On the first load, the rating is reset to 0 and navigation
                                    // is not left pending.
                                    if (CompleteChatDetails.isFirstLoad(CompleteChatDetails.this)) {
                                        CompleteChatDetails.setRating3(CompleteChatDetails.this, 0.0f);
                                        CompleteChatDetails.refreshOfferState(CompleteChatDetails.this);
                                        CompleteChatDetails.setPendingNavigation(CompleteChatDetails.this, Boolean.FALSE);
                                    } else if (!CompleteChatDetails.isRatingLocked(CompleteChatDetails.this)) {
                                        if (CompleteChatDetails.getCallRequested(CompleteChatDetails.this)
                                                && CompleteChatDetails.isChatFinished(CompleteChatDetails.this)
                                                && CompleteChatDetails.isSessionLive(CompleteChatDetails.this)) {
                                            CompleteChatDetails.setChatEnabled(CompleteChatDetails.this, false);
                                            showNotServedDialog();
                                        } else if (CompleteChatDetails.isChatActive(CompleteChatDetails.this)) {
                                            if (!CompleteChatDetails.isChatFinished(CompleteChatDetails.this)) {
                                                CompleteChatDetails.applyPromoFlag(CompleteChatDetails.this, Boolean.FALSE);
                                            }
                                        } else {
                                            CompleteChatDetails.applyPromoFlag(CompleteChatDetails.this, Boolean.FALSE);
                                        }
                                    }
                                }
                            } else if (CompleteChatDetails.getCallRequested(CompleteChatDetails.this)
                                    && CompleteChatDetails.isChatFinished(CompleteChatDetails.this)
                                    && CompleteChatDetails.isSessionLive(CompleteChatDetails.this)) {
                                showNotServedDialog();
                            }

                            // The auto-refresh request is cleared only after a fully parsed
                            // response. A JSON or network error leaves it set.
                            CompleteChatDetails.setAutoRefreshRequested(CompleteChatDetails.this, Boolean.FALSE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On a parse failure, the progress indicator is hidden, and state
                            // already applied from earlier fields stays in place.
                            CompleteChatDetails.getOfferProgress(CompleteChatDetails.this).setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error only hides the progress indicator. With zero retries
                        // configured, nothing is re-sent.
                        CompleteChatDetails.getOfferProgress(CompleteChatDetails.this).setVisibility(View.GONE);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString(AppConstants.AUTH_TOKEN_KEY, "");
                headers.put("Authorization", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + CompleteChatDetails.getPrefs(CompleteChatDetails.this).getLong("id", -1L));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                headers.put("Accept-Language", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };

        // A 60-second timeout with zero retries means a timed-out GET is never re-sent. The
        // backoff multiplier of 1.0 has no effect because no retry happens. A slow or failed load
        // therefore reaches the error listener exactly once.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
        isChatActive = true;
    }
    private boolean chatActive;
    private boolean chatActive2;
    private long lastAssignTime;
    private String orderId;
    private ArrayList itemList = new ArrayList<>();
    private ImageView iconView;
    private ImageView avatarView;
    private TextView titleView;

    /**
     * Stores each server setting in prefs. Most boolean flags fall back to false when their key is
     * missing or null, so a stale true from an earlier session never survives. Nothing is written
     * unless status equals "success", ignoring case.
     */
    private void applySettingsResponse(String responseText)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(responseText);
            if (jsonObject.getString("status").equalsIgnoreCase("success"))
            {
                JSONObject data = jsonObject.getJSONObject("data");
                // creationTime is read with getLong and no has() check. If it is missing, a
                // JSONException jumps to the catch and none of the later keys are stored for this
                // response.
                prefs.edit().putLong("USER_CREATION_TIME", data.getLong("creationTime")).apply();
                // Each setting is its own apply(), so values written before an exception stay
                // saved. Settings after the failing key keep whatever they held before.
                if (data.has("isNewPoojaDesign") && !data.isNull("isNewPoojaDesign"))
                    prefs.edit().putBoolean("show_epooja_new_design", data.getBoolean("isNewPoojaDesign")).apply();
                else
                    prefs.edit().putBoolean("show_epooja_new_design", false).apply();


                if (data.has("isToShowLumusHoroscopeV2Feature") && !data.isNull("isToShowLumusHoroscopeV2Feature"))
                    prefs.edit().putBoolean(AppConstants.SHOW_LUMUS_HOROSCOPE_V2, data.getBoolean("isToShowLumusHoroscopeV2Feature")).apply();
                else
                    prefs.edit().putBoolean(AppConstants.SHOW_LUMUS_HOROSCOPE_V2, false).apply();


                if (data.has("isToShowMoonTab") && !data.isNull("isToShowMoonTab"))
                    prefs.edit().putBoolean(AppConstants.SHOW_MOON_TAB, data.getBoolean("isToShowMoonTab")).apply();
                else
                    prefs.edit().putBoolean(AppConstants.SHOW_MOON_TAB, false).apply();

                if (data.has("isToShowMoonPhaseBanner") && !data.isNull("isToShowMoonPhaseBanner"))
                    prefs.edit().putBoolean(AppConstants.SHOW_MOON_PHASE_BANNER, data.getBoolean("isToShowMoonPhaseBanner")).apply();
                else
                    prefs.edit().putBoolean(AppConstants.SHOW_MOON_PHASE_BANNER, false).apply();

                // When the dailyInsightsConfig object is absent, all four insight keys are reset
                // together. This keeps them from disagreeing with each other.
                if (data.has("dailyInsightsConfig") && !data.isNull("dailyInsightsConfig")) {
                    JSONObject dailyInsightsConfig = data.getJSONObject("dailyInsightsConfig");

                    if (dailyInsightsConfig.has("insightsTabVisible") && !dailyInsightsConfig.isNull("insightsTabVisible"))
                        prefs.edit().putBoolean("insightsTabVisible", dailyInsightsConfig.getBoolean("insightsTabVisible")).apply();
                    else
                        prefs.edit().putBoolean("insightsTabVisible", false).apply();

                    if (dailyInsightsConfig.has("isActive") && !dailyInsightsConfig.isNull("isActive"))
                        prefs.edit().putBoolean("isActiveInsights", dailyInsightsConfig.getBoolean("isActive")).apply();
                    else
                        prefs.edit().putBoolean("isActiveInsights", false).apply();

                    // A missing skuType is stored as an empty string rather than removed. Readers
                    // get "" instead of their own default.
                    if (dailyInsightsConfig.has("skuType") && !dailyInsightsConfig.isNull("skuType"))
                        prefs.edit().putString("skuTypeInsights", dailyInsightsConfig.getString("skuType")).apply();
                    else
                        prefs.edit().putString("skuTypeInsights", "").apply();

                    if (dailyInsightsConfig.has("isDailyInsightsActive") && !dailyInsightsConfig.isNull("isDailyInsightsActive"))
                        prefs.edit().putBoolean("isDailyInsightOn", dailyInsightsConfig.getBoolean("isDailyInsightsActive")).apply();
                    else
                        prefs.edit().putBoolean("isDailyInsightOn", false).apply();
                } else {
                    prefs.edit().putBoolean("insightsTabVisible", false).apply();
                    prefs.edit().putBoolean("isActiveInsights", false).apply();
                    prefs.edit().putString("skuTypeInsights", "").apply();
                    prefs.edit().putBoolean("isDailyInsightOn", false).apply();
                }

                if (data.has("poDirectChatWindow") && !data.isNull("poDirectChatWindow"))
                    prefs.edit().putBoolean("po_direct_chat-window", data.getBoolean("poDirectChatWindow")).apply();
                else
                    prefs.edit().putBoolean("po_direct_chat-window", false).apply();
                if (data.has("istoHideEPooja") && !data.isNull("istoHideEPooja"))
                    prefs.edit().putBoolean("istoHideEPooja", data.getBoolean("istoHideEPooja")).apply();
                else
                    prefs.edit().putBoolean("istoHideEPooja", false).apply();

                if (data.has("isNewTag") && !data.isNull("isNewTag"))
                    prefs.edit().putBoolean("isNewTag", data.getBoolean("isNewTag")).apply();
                else
                    prefs.edit().putBoolean("isNewTag", false).apply();

                if (data.has("isOpenIntake") && !data.isNull("isOpenIntake"))
                    prefs.edit().putBoolean("isOpenIntake", data.getBoolean("isOpenIntake")).apply();
                else
                    prefs.edit().putBoolean("isOpenIntake", false).apply();


                // This has no else branch, so a response without authToken leaves the stored token
                // as it is. The "Bearer " prefix is added here, and the request headers below send
                // the stored value unchanged.
                if (data.has("authToken") && !data.isNull("authToken"))
                    prefs.edit().putString(AppConstants.AUTH_TOKEN, "Bearer " + data.getString("authToken")).apply();

                if (data.has("IsNewPoIntakeForm") && !data.isNull("IsNewPoIntakeForm"))
                    prefs.edit().putBoolean("IsNewPoIntakeForm", data.getBoolean("IsNewPoIntakeForm")).apply();
                else
                    prefs.edit().putBoolean("IsNewPoIntakeForm", false).apply();

                if (data.has("reminderForPo") && !data.isNull("reminderForPo"))
                    prefs.edit().putBoolean("reminderForPo", data.getBoolean("reminderForPo")).apply();
                else
                    prefs.edit().putBoolean("reminderForPo", false).apply();

                if (data.has("isToShowMembership") && !data.isNull("isToShowMembership"))
                    prefs.edit().putBoolean("is_show_membership", data.getBoolean("isToShowMembership")).apply();
                else
                    prefs.edit().putBoolean("is_show_membership", false).apply();


                // The same data object also goes to AppSettingsParser, after the keys above have
                // been stored.
                AppSettingsParser.parse(data);




                if (data.has("isRandompoUiShow") && !data.isNull("isRandompoUiShow"))
                    prefs.edit().putBoolean("show_radom_po", data.getBoolean("isRandompoUiShow")).apply();
                else
                    prefs.edit().putBoolean("show_radom_po", false).apply();


                if (data.has("isToShowDailyPassInRecommended") && !data.isNull("isToShowDailyPassInRecommended"))
                    prefs.edit().putBoolean("isTo_ShowDaily_Pass_InRecommended", data.getBoolean("isToShowDailyPassInRecommended")).apply();
                else
                    prefs.edit().putBoolean("isTo_ShowDaily_Pass_InRecommended", false).apply();


                if (data.has("isToShowLoyalClubMembership") && !data.isNull("isToShowLoyalClubMembership"))
                    prefs.edit().putBoolean("isToShowLoyalClubMembership", data.getBoolean("isToShowLoyalClubMembership")).apply();
                else
                    prefs.edit().putBoolean("isToShowLoyalClubMembership", false).apply();


                if (data.has("isOpenDirectLiveScreen") && !data.isNull("isOpenDirectLiveScreen"))
                    prefs.edit().putBoolean("isOpenDirectLiveScreen", true).apply();
                else
                    prefs.edit().putBoolean("isOpenDirectLiveScreen", true).apply();




                if (data.has("isToShowDailyPassMembership") && !data.isNull("isToShowDailyPassMembership"))
                    prefs.edit().putBoolean("isToShowDailyPassMembership", data.getBoolean("isToShowDailyPassMembership")).apply();
                else
                    prefs.edit().putBoolean("isToShowDailyPassMembership", false).apply();


                if (data.has("isToShowBuyNowLoyalClub") && !data.isNull("isToShowBuyNowLoyalClub"))
                    prefs.edit().putBoolean("isToShowBuyNowLoyalClub", data.getBoolean("isToShowBuyNowLoyalClub")).apply();
                else
                    prefs.edit().putBoolean("isToShowBuyNowLoyalClub", false).apply();



                if (data.has("isToShowBuyNowDailyPass") && !data.isNull("isToShowBuyNowDailyPass"))
                    prefs.edit().putBoolean("isToShowBuyNowDailyPass", data.getBoolean("isToShowBuyNowDailyPass")).apply();
                else
                    prefs.edit().putBoolean("isToShowBuyNowDailyPass", false).apply();



                // Unlike most flags, a missing showOrderHistoryNewUI defaults to true.
                if (data.has("showOrderHistoryNewUI") && !data.isNull("showOrderHistoryNewUI"))
                    prefs.edit().putBoolean("show_new_order_history", data.getBoolean("showOrderHistoryNewUI")).apply();
                else
                    prefs.edit().putBoolean("show_new_order_history", true).apply();

                // A missing liveEvent is stored as the int 1, not 0.
                if (data.has("liveEvent") && !data.isNull("liveEvent"))
                    prefs.edit().putInt("show_live_event_list_screen", data.getInt("liveEvent")).apply();
                else
                    prefs.edit().putInt("show_live_event_list_screen", 1).apply();

                // A missing or null isForeign is treated the same as isForeign true and stores
                // "Foreign". Only an explicit false stores "Asia/Calcutta".
                if (data.has("isForeign") && !data.isNull("isForeign")) {
                    if (data.getBoolean("isForeign"))
                        prefs.edit().putString("user_time_zone", "Foreign").apply();
                    else
                        prefs.edit().putString("user_time_zone", "Asia/Calcutta").apply();
                } else
                    prefs.edit().putString("user_time_zone", "Foreign").apply();


                //Offer Timer
                if (data.has("timeSinceRegistration") && !data.isNull("timeSinceRegistration"))
                    prefs.edit().putLong("ree_screen_offer_timer", data.getLong("timeSinceRegistration")).apply();
                else
                    prefs.edit().putLong("ree_screen_offer_timer", 0).apply();

                if (data.has("isToShowPoScreen") && !data.isNull("isToShowPoScreen")) {
                    prefs.edit().putBoolean("is_free_screen_from_backend", data.getBoolean("isToShowPoScreen")).apply();
                } else {
                    prefs.edit().putBoolean("is_free_screen_from_backend", false).apply();
                }


                if (data.has("isPo") && !data.isNull("isPo"))
                    prefs.edit().putBoolean("is_po_on", data.getBoolean("isPo")).apply();
                else
                    prefs.edit().putBoolean("is_po_on", false).apply();

                if (data.has("multipleCurrencyEnabled") && !data.isNull("multipleCurrencyEnabled")) {
                    prefs.edit().putBoolean("multipleCurrencyEnabled", data.getBoolean("multipleCurrencyEnabled")).apply();
                } else {
                    prefs.edit().putBoolean("multipleCurrencyEnabled", false).apply();
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * These static accessors reach private fields through an instance argument. The method name
     * need not match the field: this one returns isMuted.
     */
    static boolean isMuted(CompleteChatDetails completeChatDetails)
    {
        return completeChatDetails.isMuted;
    }

    static String getUserTimeZone(CompleteChatDetails completeChatDetails)
    {
        return completeChatDetails.userTimeZone;
    }

    /**
     * Asks the server whether this user is eligible for auto pay for the order in orderId2,
     * sending a fixed page size of 20. Only a true eligibility flag leads on to
     * fetchConsultantDetails.
     */
    private void fetchAutoPayEligibility() {
        String base = AppConstants.AUTO_PAY_ELIGIBILITY_URL;
        // If no id is stored, -1 is sent as userId.
        long userId = prefs.getLong("id", -1);
        long orderId = orderId2;
        String url = base + "?userId=" + userId
                + "&chatOrderId=" + orderId
                + "&pageno=" + pageIndex
                + "&pagesize=20"
                + "&triggerSource=CHAT_END_LOW_BALANCE";

        StringRequest req = new StringRequest(Request.Method.GET, url,
                willInitiateCall -> {
                    // The response can arrive after the activity has started finishing. Returning
                    // here keeps any follow-up work off a closing screen.
                    if (isFinishing()) return;

                    try {
                        JSONObject response = new JSONObject(willInitiateCall);

                        // A missing, null or false flag all count as not eligible.
                        boolean autoPayEligibility = response.has("userEligibilityForAutoPayV6") && !response.isNull("userEligibilityForAutoPayV6") && response.getBoolean("userEligibilityForAutoPayV6");
                        if (autoPayEligibility) {
                            fetchConsultantDetails(getTeldetraId(this));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                CompleteChatDetails::handleVolleyError2
        ) {
            // Headers are read from prefs each time Volley asks for them. A token updated by
            // applySettingsResponse is therefore picked up without rebuilding the request.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String authToken = getPrefs(CompleteChatDetails.this).getString(AppConstants.AUTH_TOKEN, "");
                headers.put(
                        "Authorization",
                        getPrefs(CompleteChatDetails.this).getString(AppConstants.AUTH_TOKEN, "")
                );
                headers.put("id", getPrefs(CompleteChatDetails.this).getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                headers.put("Accept-Language", getPrefs(CompleteChatDetails.this).getString(AppConstants.LANGUAGE, ""));
                return headers;
            }
        };
        // The timeout is 60 seconds and the retry count is 0, so the GET goes out once. A timeout
        // ends in the error listener.
        req.setRetryPolicy(new DefaultRetryPolicy(60_000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Volley errors from the eligibility request are dropped without any user-visible result.
     */
    private static void handleVolleyError2(VolleyError volleyError) {
    }

    static boolean isChatActive(CompleteChatDetails completeChatDetails)
    {
        return completeChatDetails.isChatActive;
    }

    /**
     * Returns visibleChildCount.
     */
    static int getVisibleItemCount(CompleteChatDetails completeChatDetails)
    {
        return completeChatDetails.visibleChildCount;
    }

    static void setAutoRefresh(CompleteChatDetails completeChatDetails, boolean enabled)
    {
        completeChatDetails.autoRefresh = enabled;
    }

    /**
     * Loads one page of 50 saved kundli entries for the stored user id, passing lastAssignTime and
     * kundliPage. The result replaces the current list rather than appending to it.
     */
    private void loadKundliList()
    {
        Observable<KundliSortedList> kundliCall = apiService.get_kundli_sorted_list(prefs.getString(AppConstants.AUTH_TOKEN, ""), String.valueOf(prefs.getLong("id", -1)), String.valueOf(prefs.getLong("id", -1)), kundliPage, 50,lastAssignTime);
        disposables.add(kundliCall.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<KundliSortedList>()
        {

            // The progress view is hidden in onNext, onError and onComplete alike. An error
            // therefore does not leave the spinner showing.
            @Override
            public void onComplete()
            {
                getOfferProgress(CompleteChatDetails.this).setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable t)
            {
                getOfferProgress(CompleteChatDetails.this).setVisibility(View.GONE);

            }

            @Override
            public void onNext(KundliSortedList kundliList)
            {
                getOfferProgress(CompleteChatDetails.this).setVisibility(View.GONE);

                if (kundliList.getStatus().equalsIgnoreCase("success"))
                {
                    setKundliPosition(CompleteChatDetails.this, kundliList.getTotalPages());


                    // Saves the kundli page count under "kundli_list" so it persists beyond this
                    // screen.
                    getPrefs(CompleteChatDetails.this).edit().putInt("kundli_list", kundliPosition).apply();
                    //insert kundli

                    getKundliList(CompleteChatDetails.this).clear();
                    if (kundliList.getData().size() > 0 || getKundliList(CompleteChatDetails.this).size() > 0)
                    {
                        // When the kundli page is 0, each entry is rebuilt as a new Datum. Only
                        // index 0 gets true in the last argument and every other entry gets false.
                        // Otherwise the server objects are added as they are.
                        if (getKundliPage(CompleteChatDetails.this) == 0)
                        {

                            for (int i = 0; i < kundliList.getData().size(); i++)
                            {
                                if (i == 0)
                                {
                                    getKundliList(CompleteChatDetails.this).add(new Datum(kundliList.getData().get(i).getCreationTime(), kundliList.getData().get(i).getYear(), kundliList.getData().get(i).getLon(), kundliList.getData().get(i).getGender(), kundliList.getData().get(i).getUpdationTime(), kundliList.getData().get(i).getUserId(), kundliList.getData().get(i).getMin(), kundliList.getData().get(i).getMonth(), kundliList.getData().get(i).getHour(), kundliList.getData().get(i).getName(), kundliList.getData().get(i).getId(), kundliList.getData().get(i).getPlace(), kundliList.getData().get(i).getTzone(), kundliList.getData().get(i).getDay(), kundliList.getData().get(i).getLat(), true));
                                }
                                else
                                {
                                    getKundliList(CompleteChatDetails.this).add(new Datum(kundliList.getData().get(i).getCreationTime(), kundliList.getData().get(i).getYear(), kundliList.getData().get(i).getLon(), kundliList.getData().get(i).getGender(), kundliList.getData().get(i).getUpdationTime(), kundliList.getData().get(i).getUserId(), kundliList.getData().get(i).getMin(), kundliList.getData().get(i).getMonth(), kundliList.getData().get(i).getHour(), kundliList.getData().get(i).getName(), kundliList.getData().get(i).getId(), kundliList.getData().get(i).getPlace(), kundliList.getData().get(i).getTzone(), kundliList.getData().get(i).getDay(), kundliList.getData().get(i).getLat(), false));
                                }
                            }
                        }
                        else
                            getKundliList(CompleteChatDetails.this).addAll(kundliList.getData());

                        // The adapter can still be null if the list arrives before it is created.
                        // The data is then only held in the list.
                        if (kundliAdapter != null)
                        {
                            kundliAdapter.notifyDataSetChanged();
                        }
                    }

                    // More pages exist only while the page count is strictly greater than the
                    // kundli page. In that case the page number advances by one for the next
                    // call. For example, with 3 and 1, page 1 moves on to page 2.
                    if (kundliPosition > getKundliPage(CompleteChatDetails.this))
                    {
                        setHasMore(CompleteChatDetails.this, true);
                        kundliPage = kundliPage + 1;
                    }
                    else
                        setHasMore(CompleteChatDetails.this, false);

                }
                else
                {

                    // A failed status with no reason shows nothing to the user.
                    if (kundliList.getReason() != null)
                        Toast.makeText(CompleteChatDetails.this, kundliList.getReason(), Toast.LENGTH_SHORT).show();

                }

            }
        }));
    }



    /**
     * Sends nameVisible to the server as a query parameter on a POST for the stored user id.
     */
    private void updateNameVisibility(int nameVisible) {
        String encodedUserId;
        String updateUrl=null;

        try {
            // The user id is URL-encoded as UTF-8 before it goes into the query string.
            encodedUserId = URLEncoder.encode(prefs.getLong("id", -1) + "", "UTF-8");
            updateUrl = AppConstants.NAME_VISIBILITY_URL + "?userId=" + encodedUserId
                    + "&nameVisible=" + nameVisible;
        } catch (Exception e) {
            String.valueOf(e);

        }



        // Passes the built URL to Utilities under the label "url" before the request is queued.
        Utilities.ignoreConfigValueTwo("url",updateUrl);


        // The success and error handlers are static method references, so they hold no reference
        // to this activity.
        StringRequest req = new StringRequest(Request.Method.POST,
                updateUrl.trim(),
                CompleteChatDetails::ignoreResponse,
                CompleteChatDetails::ignoreVolleyError
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", getPrefs(CompleteChatDetails.this).getString(AppConstants.AUTH_TOKEN, ""));
                headers.put("id", getPrefs(CompleteChatDetails.this).getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                headers.put("Accept-Language", getPrefs(CompleteChatDetails.this).getString(AppConstants.LANGUAGE, ""));
                return headers;
            }
        };
        // The timeout is 60 seconds with 0 retries, so the POST is sent at most once and a slow
        // server is not hit with duplicate updates.
        req.setRetryPolicy(new DefaultRetryPolicy(
                60_000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        AppController.getInstance().addToRequestQueue(req);
    }


    static boolean isLoadingMore(CompleteChatDetails completeChatDetails)
    {
        return completeChatDetails.hasMoreItems;
    }

    static void setFirstVisibleOffset(CompleteChatDetails completeChatDetails, long offset)
    {
        completeChatDetails.firstVisibleOffset = offset;
    }

    static void setTeldetraDetails(CompleteChatDetails completeChatDetails, Consultant consultant)
    {
        completeChatDetails.teldetraDetails = consultant;
    }


    private int counter;
    private TextView nameText;
    private View containerView;
    private boolean waitingForTeldetra;
    private int selectedPosition;

    private void checkChatStatus(Consultant consultant) {
        String url = AppConstants.ORDER_STATUS_URL + "?userId=" + AppPrefs.Companion.getUserId();

        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String logTag = AppConstants.LOG_TAG;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        // "data" is read as a string and parsed again. This works whether the
                        // server sends a nested object or a JSON-encoded string.
                        JSONObject data = new JSONObject(jsonObject.getString("data"));
                        // A missing or null "hasOrder" is treated the same as no order.
                        if (data.has("hasOrder") && !data.isNull("hasOrder")) {
                            if (data.getBoolean("hasOrder")) {
                                String chatStatus = "";
                                if (data.has("chatStatus") && !data.isNull("chatStatus"))
                                    chatStatus = data.getString("chatStatus");
                                // Only an INPROGRESS order reopens the running chat. Any other
                                // status, a missing status (read as ""), or no order goes to
                                // proceedWithConsultant.
                                if (chatStatus.equalsIgnoreCase("INPROGRESS")) {
                                    Intent myIntent = new Intent(CompleteChatDetails.this, UserTeldetraChatWindowActivity.class);
                                    // getLong throws if orderId is absent. The catch below only
                                    // logs, so neither the chat window nor the consultant flow
                                    // starts.
                                    myIntent.putExtra("chatorder_id", data.getLong("orderId"));
                                    myIntent.putExtra("isWaitList", true);
                                    startActivity(myIntent);
                                } else {
                                    invokeRefreshChatOrder(CompleteChatDetails.this, consultant, false);
                                }
                            } else {
                                invokeRefreshChatOrder(CompleteChatDetails.this, consultant, false);
                            }
                        } else {
                            invokeRefreshChatOrder(CompleteChatDetails.this, consultant, false);
                        }
                    } else {
                        invokeRefreshChatOrder(CompleteChatDetails.this, consultant, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // A failed request is dropped silently: the user gets neither the chat window nor the
            // consultant flow.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", getPrefs(CompleteChatDetails.this).getString(AppConstants.AUTH_HEADER, ""));
                // A missing stored id is sent as "-1". Missing auth, version and language values
                // go out as empty strings.
                headers.put("id", String.valueOf(getPrefs(CompleteChatDetails.this).getLong("id", -1)));
                headers.put("app_id", String.valueOf(AppConstants.APP_ID));
                headers.put("business_id", String.valueOf(AppConstants.BUSINESS_ID));
                headers.put("version", getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                headers.put("Accept-Language", getPrefs(CompleteChatDetails.this).getString(AppConstants.LANGUAGE_HEADER, ""));
                return headers;
            }
        };
        // A 60-second timeout with zero retries means the request is sent once, and a timeout goes
        // straight to the error listener.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * These static helpers take the activity as an argument so code outside the instance can read
     * or write its private fields.
     */
    static boolean getWaitingForTeldetra(CompleteChatDetails details) {
        return details.waitingForTeldetra;
    }

    static void setAddMoneyOptions(CompleteChatDetails details, ArrayList list) {
        details.addMoneyOptions = list;
    }

    static void setRatingValue(CompleteChatDetails details, float value) {
        details.ratingValue = value;
    }

    private void loadQuestions() {
        String url = AppConstants.QUESTIONS_URL + "?businessId=" + AppConstants.BUSINESS_ID + "&appId=" + AppConstants.APP_ID + "&orderId=" + orderId + "&serviceId=" + AppConstants.SERVICE_ID;

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    ArrayList questions = new ArrayList();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        CounterRecord questionType = new CounterRecord();

                        if (item.has("questionString") && !item.isNull("questionString")) {
                            questionType.setLabel(item.getString("questionString"));
                        } else {
                            questionType.setLabel("");
                        }
                        if (item.has("questionId") && !item.isNull("questionId")) {
                            questionType.setTimestamp(item.getInt("questionId"));
                        } else {
                            questionType.setTimestamp(0);
                        }
                        if (item.has("score") && !item.isNull("score")) {
                            questionType.setCount(item.getInt("score"));
                        } else {
                            questionType.setCount(0);
                        }
                        questions.add(questionType);
                        // Only the second item (index 1) sets the answered flag, the rating score
                        // and the rating question. With fewer than two items these keep their
                        // previous values.
                        if (i == 1) {
                            isRatingSubmitted = questionType.getCount() != 0;
                        }
                        if (i == 1) {
                            if (item.has("score") && !item.isNull("score")) {
                                setLastSelectedRating(CompleteChatDetails.this, item.getInt("score"));
                            }
                            if (item.has("questionString") && !item.isNull("questionString")) {
                                setRatingText(CompleteChatDetails.this, item.getString("questionString"));
                            }
                            new StringBuilder().append(" Question: ").append(ratingText);
                        }
                    }
                    // Questions are appended, not replaced, so each call adds to what the list
                    // already holds. A parse failure partway through the array adds none of the
                    // items read so far.
                    questionList.addAll(questions);
                    // afterQuestionsLoaded runs on success, on a parse failure and on a network
                    // error, so the screen moves on even when no questions arrive.
                    invokeRefreshChatState(CompleteChatDetails.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                    invokeRefreshChatState(CompleteChatDetails.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                invokeRefreshChatState(CompleteChatDetails.this);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", getPrefs(CompleteChatDetails.this).getString(AppConstants.AUTH_HEADER, ""));
                headers.put("id", String.valueOf(getPrefs(CompleteChatDetails.this).getLong("id", -1)));
                headers.put("app_id", String.valueOf(AppConstants.APP_ID));
                headers.put("business_id", String.valueOf(AppConstants.BUSINESS_ID));
                headers.put("version", getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                headers.put("Accept-Language", getPrefs(CompleteChatDetails.this).getString(AppConstants.LANGUAGE_HEADER, ""));
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    private void showRateTeldetraDialog() {
        // Nothing is shown while the activity is finishing or destroyed, because building or
        // showing a dialog on it would fail.
        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }
        Dialog rateDialog = new Dialog(CompleteChatDetails.this);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setContentView(R.layout.dialog_rate_teldetra_new);
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = rateDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        // Back presses and outside touches do not close the dialog. The cross button below is the
        // shown way to dismiss it.
        rateDialog.setCancelable(false);
        rateDialog.setCanceledOnTouchOutside(false);
        rateDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        ImageView cross = (ImageView) rateDialog.findViewById(R.id.cross_popup);
        TextView teldetraNameInPopUp = (TextView) rateDialog.findViewById(R.id.teldetraName);
        ImageView user_pic = (ImageView) rateDialog.findViewById(R.id.user_pic);
        ImageView teldetra_pic = (ImageView) rateDialog.findViewById(R.id.teldetra_pic);
        TextView userName = (TextView) rateDialog.findViewById(R.id.userName);
        ImageView tickMark = (ImageView) rateDialog.findViewById(R.id.tick);
        RatingBar rating = (RatingBar) rateDialog.findViewById(R.id.ratingBar);
        EditText reviewEt = (EditText) rateDialog.findViewById(R.id.reviewet);
        RelativeLayout submitReviewButton = (RelativeLayout) rateDialog.findViewById(R.id.submit_review);
        TextView submitReviewTv = (TextView) rateDialog.findViewById(R.id.submit_txt);
        TextView commentCount = (TextView) rateDialog.findViewById(R.id.comment_count);
        rating.setRating(ratingValue);
        teldetraNameInPopUp.setText(getResources().getString(R.string.rate) + " " + teldetraName);
        reviewEt.setText(messageText);
        showName = prefs.getBoolean("show_name", true);

        // teldetraImageUrl must be non-null here. An empty URL shows the default icon instead of
        // attempting a load.
        if (!teldetraImageUrl.equalsIgnoreCase("")) {
            Picasso.get().load(teldetraImageUrl).placeholder(R.drawable.user_icon).error(R.drawable.user_icon).into(teldetra_pic);
        } else {
            teldetra_pic.setImageResource(R.drawable.user_icon);
        }
        // showName defaults to true when the preference is unset. When it is false, the review is
        // labelled anonymous and the tick is drawn checked.
        if (showName) {
            // userImageUrl must be non-null when showName is true. Exceptions from the Glide call
            // are swallowed, leaving the view as it was.
            if (userImageUrl.isEmpty()) {
                user_pic.setImageResource(R.drawable.user_icon);
            } else
                try {
                    Glide.with(CompleteChatDetails.this).load(userImageUrl).centerCrop().placeholder(R.drawable.user_icon).into(user_pic);
                } catch (Exception ignored) {
                }
            userName.setText(prefs.getString("user_name", ""));
            tickMark.setBackgroundResource(R.drawable.review_unchecked);
        } else {
            user_pic.setImageResource(R.drawable.user_icon);
            userName.setText(getString(R.string.review_anonymous));
            tickMark.setBackgroundResource(R.drawable.review_checked);
        }
        tickMark.setOnClickListener(v -> onTickClick(user_pic, userName, tickMark, v));
        reviewEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For 12 typed characters the counter reads "12/160". This listener only displays
                // the 160; it does not cut the text.
                if (s.length() == 0)
                    commentCount.setText("0/160");
                else
                    commentCount.setText(s.length() + "/160");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Submitting stays disabled until a rating is given
        if (ratingValue == 0) {
            submitReviewButton.setBackground(getResources().getDrawable(R.drawable.follow_button_bg_gray));
            submitReviewTv.setTextColor(getResources().getColor(R.color.textColorBlack));
            submitReviewButton.setEnabled(false);
            submitReviewButton.setClickable(false);
        }
        // applyRating receives the submit button and its label so it can change their state
        // whenever the rating moves.
        rating.setOnRatingBarChangeListener((ratingBar, v, b) -> applyRating(rating, submitReviewButton, submitReviewTv, ratingBar, v, b));

        submitReviewButton.setOnClickListener(v -> submitFeedback(reviewEt, rateDialog, v));

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An event is recorded before the dialog closes.
                getCleverTap(CompleteChatDetails.this).pushEvent("Rate_teldetra_closed");
                rateDialog.dismiss();
            }
        });
        // Checked again right before showing. An exception from show is logged instead of crashing
        // the screen.
        if (!isFinishing()) {
            try {
                // The exit animation is set on the window attributes before show, so it is in
                // place when the window is added.
                rateDialog.getWindow().getAttributes().windowAnimations = R.style.DialogThemeReviewExit;
                rateDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static boolean getChatActive(CompleteChatDetails details) {
        return details.isChatActive;
    }

    static void setChatEnded(CompleteChatDetails details, Boolean chatEnded) {
        details.isChatEnded = chatEnded;
    }

    static void setRandomCounter(CompleteChatDetails details, int value) {
        details.counter = value;
    }

    // Shows the 1-10 rating dialog once; the selected score is kept while the dialog is open.
    private void setPoOfferState(Boolean offerState) {
        // Building or showing a dialog on a finishing or destroyed activity can throw a window
        // token error. Returning here also leaves hasPendingRating unset, so a later call can
        // still show the dialog.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // The flag is raised before any view work is done. A second call made while this one is
        // still building returns here instead of creating a second dialog. Nothing in this method
        // clears the flag, even on the early return at the end or when show() throws.
        if (hasPendingRating) {
            return;
        } else {
            hasPendingRating = true;
        }

        // The dialog is bound to this activity's window, so it cannot outlive the activity.
        final Dialog dialog = new Dialog(CompleteChatDetails.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate_teldetra2);

        // A transparent window background means only the layout's own background is drawn, with no
        // default dialog frame around it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Window window1 = dialog.getWindow();

        WindowManager.LayoutParams wlp = window1.getAttributes();

        wlp.gravity = Gravity.CENTER;
        // Clears only the blur bit and keeps every other window flag as it was.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window1.setAttributes(wlp);

        // Back press and outside taps cannot dismiss the dialog. The only ways out wired here are
        // the cross icon and the submit button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Runs after setContentView so the full-width, wrap-height size applies to the inflated
        // layout.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        ImageView ivCross = dialog.findViewById(R.id.cross_popup);
        TextView teldetraNameTv = dialog.findViewById(R.id.teldetraNameTv);
        final TextView rateTeldetra = dialog.findViewById(R.id.rateTeldetra);
        final RelativeLayout submit_review = dialog.findViewById(R.id.submit_review);
        final TextView submit_txt = dialog.findViewById(R.id.submit_txt);

        // The layout ids mix cases: oneTV and twoTV, then threeTv through tenTv. A renamed id in
        // the layout must match exactly, or findViewById returns null and the first call on that
        // view throws. These views are final so the click listeners below can capture them.
        final TextView oneTV = dialog.findViewById(R.id.oneTV);
        final TextView twoTV = dialog.findViewById(R.id.twoTV);
        final TextView threeTV = dialog.findViewById(R.id.threeTv);
        final TextView fourTV = dialog.findViewById(R.id.fourTv);
        final TextView fiveTV = dialog.findViewById(R.id.fiveTv);
        final TextView sixTV = dialog.findViewById(R.id.sixTv);
        final TextView SevenTV = dialog.findViewById(R.id.sevenTv);
        final TextView eightTV = dialog.findViewById(R.id.eightTv);
        final TextView nineTV = dialog.findViewById(R.id.nineTv);
        final TextView tenTV = dialog.findViewById(R.id.tenTv);

        // Header text is the "rate" string, a single space, then the teldetra name.
        teldetraNameTv.setText(getResources().getString(R.string.rate) + " " + teldetraName);
        // This TextView shows the order id, not a fixed label.
        rateTeldetra.setText(orderId);
        // Sets submit's starting state from savedCount. With no score the button is grey and
        // cannot be pressed, so a rating of zero cannot be submitted. The block at the end of the
        // score switch applies the same state again.
        if (savedCount == 0) {
            submit_review.setBackground(getResources().getDrawable(R.drawable.rounded_button_grey));
            submit_txt.setTextColor(getResources().getColor(R.color.new_gray));
            submit_review.setEnabled(false);
            submit_review.setClickable(false);
        } else {
            submit_review.setBackground(getResources().getDrawable(R.drawable.rounded_button_yellow));
            submit_txt.setTextColor(getResources().getColor(R.color.textColorBlackNew));
            submit_review.setEnabled(true);
            submit_review.setClickable(true);
        }

        // Paints the ten boxes for the starting score. Boxes fall into three bands, each with its
        // own idle look: 1 to 6 use number_box with feedback1_colors, 7 and 8 use number_box_seven
        // with feedback2, and 9 and 10 use number_box_eight with feedback3. Any savedCount outside
        // 0 to 10 matches no branch. In that case the boxes keep the layout's own look while
        // submit is still enabled below.
        if (savedCount == 0) {
            oneTV.setBackgroundResource(R.drawable.number_box);
            twoTV.setBackgroundResource(R.drawable.number_box);
            threeTV.setBackgroundResource(R.drawable.number_box);
            fourTV.setBackgroundResource(R.drawable.number_box);
            fiveTV.setBackgroundResource(R.drawable.number_box);
            sixTV.setBackgroundResource(R.drawable.number_box);
            SevenTV.setBackgroundResource(R.drawable.number_box_seven);
            eightTV.setBackgroundResource(R.drawable.number_box_seven);
            nineTV.setBackgroundResource(R.drawable.number_box_eight);
            tenTV.setBackgroundResource(R.drawable.number_box_eight);

            oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
            eightTV.setTextColor(getResources().getColor(R.color.feedback2));
            nineTV.setTextColor(getResources().getColor(R.color.feedback3));
            tenTV.setTextColor(getResources().getColor(R.color.feedback3));
        } else if (savedCount == 1) {
            oneTV.setBackgroundResource(R.drawable.number_box3);
            twoTV.setBackgroundResource(R.drawable.number_box);
            threeTV.setBackgroundResource(R.drawable.number_box);
            fourTV.setBackgroundResource(R.drawable.number_box);
            fiveTV.setBackgroundResource(R.drawable.number_box);
            sixTV.setBackgroundResource(R.drawable.number_box);
            SevenTV.setBackgroundResource(R.drawable.number_box_seven);
            eightTV.setBackgroundResource(R.drawable.number_box_seven);
            nineTV.setBackgroundResource(R.drawable.number_box_eight);
            tenTV.setBackgroundResource(R.drawable.number_box_eight);

            // The white for boxes 1 to 3 comes from the payment SDK's R class, while boxes 4 to 10
            // use the app's own white2. That dependency must stay on the classpath for this line
            // to compile.
            oneTV.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.white));
            twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
            eightTV.setTextColor(getResources().getColor(R.color.feedback2));
            nineTV.setTextColor(getResources().getColor(R.color.feedback3));
            tenTV.setTextColor(getResources().getColor(R.color.feedback3));
        } else if (savedCount == 2) {
            oneTV.setBackgroundResource(R.drawable.number_box);
            twoTV.setBackgroundResource(R.drawable.number_box3);
            threeTV.setBackgroundResource(R.drawable.number_box);
            fourTV.setBackgroundResource(R.drawable.number_box);
            fiveTV.setBackgroundResource(R.drawable.number_box);
            sixTV.setBackgroundResource(R.drawable.number_box);
            SevenTV.setBackgroundResource(R.drawable.number_box_seven);
            eightTV.setBackgroundResource(R.drawable.number_box_seven);
            nineTV.setBackgroundResource(R.drawable.number_box_eight);
            tenTV.setBackgroundResource(R.drawable.number_box_eight);

            oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            twoTV.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.white));
            threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
            eightTV.setTextColor(getResources().getColor(R.color.feedback2));
            nineTV.setTextColor(getResources().getColor(R.color.feedback3));
            tenTV.setTextColor(getResources().getColor(R.color.feedback3));
        } else if (savedCount == 3) {
            twoTV.setBackgroundResource(R.drawable.number_box);
            oneTV.setBackgroundResource(R.drawable.number_box);
            threeTV.setBackgroundResource(R.drawable.number_box3);
            fourTV.setBackgroundResource(R.drawable.number_box);
            fiveTV.setBackgroundResource(R.drawable.number_box);
            sixTV.setBackgroundResource(R.drawable.number_box);
            SevenTV.setBackgroundResource(R.drawable.number_box_seven);
            eightTV.setBackgroundResource(R.drawable.number_box_seven);
            nineTV.setBackgroundResource(R.drawable.number_box_eight);
            tenTV.setBackgroundResource(R.drawable.number_box_eight);

            oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            threeTV.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.white));
            fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
            eightTV.setTextColor(getResources().getColor(R.color.feedback2));
            nineTV.setTextColor(getResources().getColor(R.color.feedback3));
            tenTV.setTextColor(getResources().getColor(R.color.feedback3));
        } else if (savedCount == 4) {
            oneTV.setBackgroundResource(R.drawable.number_box);
            twoTV.setBackgroundResource(R.drawable.number_box);
            threeTV.setBackgroundResource(R.drawable.number_box);
            fourTV.setBackgroundResource(R.drawable.number_box3);
            fiveTV.setBackgroundResource(R.drawable.number_box);
            sixTV.setBackgroundResource(R.drawable.number_box);
            SevenTV.setBackgroundResource(R.drawable.number_box_seven);
            eightTV.setBackgroundResource(R.drawable.number_box_seven);
            nineTV.setBackgroundResource(R.drawable.number_box_eight);
            tenTV.setBackgroundResource(R.drawable.number_box_eight);

            oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fourTV.setTextColor(getResources().getColor(R.color.white2));
            fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
            eightTV.setTextColor(getResources().getColor(R.color.feedback2));
            nineTV.setTextColor(getResources().getColor(R.color.feedback3));
            tenTV.setTextColor(getResources().getColor(R.color.feedback3));

        } else if (savedCount == 5) {
            oneTV.setBackgroundResource(R.drawable.number_box);
            twoTV.setBackgroundResource(R.drawable.number_box);
            threeTV.setBackgroundResource(R.drawable.number_box);
            fourTV.setBackgroundResource(R.drawable.number_box);
            fiveTV.setBackgroundResource(R.drawable.number_box3);
            sixTV.setBackgroundResource(R.drawable.number_box);
            SevenTV.setBackgroundResource(R.drawable.number_box_seven);
            eightTV.setBackgroundResource(R.drawable.number_box_seven);
            nineTV.setBackgroundResource(R.drawable.number_box_eight);
            tenTV.setBackgroundResource(R.drawable.number_box_eight);

            oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fiveTV.setTextColor(getResources().getColor(R.color.white2));
            sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
            eightTV.setTextColor(getResources().getColor(R.color.feedback2));
            nineTV.setTextColor(getResources().getColor(R.color.feedback3));
            tenTV.setTextColor(getResources().getColor(R.color.feedback3));
        } else if (savedCount == 6) {
            oneTV.setBackgroundResource(R.drawable.number_box);
            twoTV.setBackgroundResource(R.drawable.number_box);
            threeTV.setBackgroundResource(R.drawable.number_box);
            fourTV.setBackgroundResource(R.drawable.number_box);
            fiveTV.setBackgroundResource(R.drawable.number_box);
            sixTV.setBackgroundResource(R.drawable.number_box3);
            SevenTV.setBackgroundResource(R.drawable.number_box_seven);
            eightTV.setBackgroundResource(R.drawable.number_box_seven);
            nineTV.setBackgroundResource(R.drawable.number_box_eight);
            tenTV.setBackgroundResource(R.drawable.number_box_eight);

            oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            sixTV.setTextColor(getResources().getColor(R.color.white2));
            SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
            eightTV.setTextColor(getResources().getColor(R.color.feedback2));
            nineTV.setTextColor(getResources().getColor(R.color.feedback3));
            tenTV.setTextColor(getResources().getColor(R.color.feedback3));
        } else if (savedCount == 7) {
            oneTV.setBackgroundResource(R.drawable.number_box);
            twoTV.setBackgroundResource(R.drawable.number_box);
            threeTV.setBackgroundResource(R.drawable.number_box);
            fourTV.setBackgroundResource(R.drawable.number_box);
            fiveTV.setBackgroundResource(R.drawable.number_box);
            sixTV.setBackgroundResource(R.drawable.number_box);
            SevenTV.setBackgroundResource(R.drawable.number_box4);
            eightTV.setBackgroundResource(R.drawable.number_box_seven);
            nineTV.setBackgroundResource(R.drawable.number_box_eight);
            tenTV.setBackgroundResource(R.drawable.number_box_eight);

            oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            SevenTV.setTextColor(getResources().getColor(R.color.white2));
            eightTV.setTextColor(getResources().getColor(R.color.feedback2));
            nineTV.setTextColor(getResources().getColor(R.color.feedback3));
            tenTV.setTextColor(getResources().getColor(R.color.feedback3));
        } else if (savedCount == 8) {
            oneTV.setBackgroundResource(R.drawable.number_box);
            twoTV.setBackgroundResource(R.drawable.number_box);
            threeTV.setBackgroundResource(R.drawable.number_box);
            fourTV.setBackgroundResource(R.drawable.number_box);
            fiveTV.setBackgroundResource(R.drawable.number_box);
            sixTV.setBackgroundResource(R.drawable.number_box);
            SevenTV.setBackgroundResource(R.drawable.number_box_seven);
            eightTV.setBackgroundResource(R.drawable.number_box4);
            nineTV.setBackgroundResource(R.drawable.number_box_eight);
            tenTV.setBackgroundResource(R.drawable.number_box_eight);

            oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
            eightTV.setTextColor(getResources().getColor(R.color.white2));
            nineTV.setTextColor(getResources().getColor(R.color.feedback3));
            tenTV.setTextColor(getResources().getColor(R.color.feedback3));
        } else if (savedCount == 9) {
            oneTV.setBackgroundResource(R.drawable.number_box);
            twoTV.setBackgroundResource(R.drawable.number_box);
            threeTV.setBackgroundResource(R.drawable.number_box);
            fourTV.setBackgroundResource(R.drawable.number_box);
            fiveTV.setBackgroundResource(R.drawable.number_box);
            sixTV.setBackgroundResource(R.drawable.number_box);
            SevenTV.setBackgroundResource(R.drawable.number_box_seven);
            eightTV.setBackgroundResource(R.drawable.number_box_seven);
            nineTV.setBackgroundResource(R.drawable.number_box2);
            tenTV.setBackgroundResource(R.drawable.number_box_eight);

            oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
            eightTV.setTextColor(getResources().getColor(R.color.feedback2));
            nineTV.setTextColor(getResources().getColor(R.color.white2));
            tenTV.setTextColor(getResources().getColor(R.color.feedback3));
        } else if (savedCount == 10) {
            oneTV.setBackgroundResource(R.drawable.number_box);
            twoTV.setBackgroundResource(R.drawable.number_box);
            threeTV.setBackgroundResource(R.drawable.number_box);
            fourTV.setBackgroundResource(R.drawable.number_box);
            fiveTV.setBackgroundResource(R.drawable.number_box);
            sixTV.setBackgroundResource(R.drawable.number_box);
            SevenTV.setBackgroundResource(R.drawable.number_box_seven);
            eightTV.setBackgroundResource(R.drawable.number_box_seven);
            nineTV.setBackgroundResource(R.drawable.number_box_eight);
            tenTV.setBackgroundResource(R.drawable.number_box2);

            oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
            SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
            eightTV.setTextColor(getResources().getColor(R.color.feedback2));
            nineTV.setTextColor(getResources().getColor(R.color.feedback3));
            tenTV.setTextColor(getResources().getColor(R.color.white2));
        }
        // Of the two submit-state blocks, only this one also records savedCount into
        // lastSelectedRating. For example, opening with savedCount 7 highlights box 7, enables
        // submit and sets lastSelectedRating to 7.
        if (savedCount == 0) {
            submit_review.setBackground(getResources().getDrawable(R.drawable.rounded_button_grey));
            submit_txt.setTextColor(getResources().getColor(R.color.new_gray));
            submit_review.setEnabled(false);
            submit_review.setClickable(false);
        } else {
            lastSelectedRating = savedCount;
            submit_review.setBackground(getResources().getDrawable(R.drawable.rounded_button_yellow));
            submit_txt.setTextColor(getResources().getColor(R.color.textColorBlackNew));
            submit_review.setEnabled(true);
            submit_review.setClickable(true);
        }

        // Each box listener repeats the same three steps. First it enables submit, because the
        // dialog may have opened with savedCount 0 and a disabled button. Then it passes the box's
        // score, 1 to 10, to setRating. Finally it repaints all ten boxes, since the previous
        // selection could be any of them. Keep these painting rules identical to the matching
        // savedCount branch above, or a reopened dialog will look different from a fresh tap.
        oneTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit_review.setBackground(getResources().getDrawable(R.drawable.rounded_button_yellow));
                submit_txt.setTextColor(getResources().getColor(R.color.textColorBlackNew));
                submit_review.setEnabled(true);
                submit_review.setClickable(true);
                // The score is handed on before the repaint, so the value is recorded even if a
                // later view call fails.
                CompleteChatDetails.setRating(CompleteChatDetails.this, 1);
                oneTV.setBackgroundResource(R.drawable.number_box3);
                twoTV.setBackgroundResource(R.drawable.number_box);
                threeTV.setBackgroundResource(R.drawable.number_box);
                fourTV.setBackgroundResource(R.drawable.number_box);
                fiveTV.setBackgroundResource(R.drawable.number_box);
                sixTV.setBackgroundResource(R.drawable.number_box);
                SevenTV.setBackgroundResource(R.drawable.number_box_seven);
                eightTV.setBackgroundResource(R.drawable.number_box_seven);
                nineTV.setBackgroundResource(R.drawable.number_box_eight);
                tenTV.setBackgroundResource(R.drawable.number_box_eight);

                oneTV.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.white));
                twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
                eightTV.setTextColor(getResources().getColor(R.color.feedback2));
                nineTV.setTextColor(getResources().getColor(R.color.feedback3));
                tenTV.setTextColor(getResources().getColor(R.color.feedback3));

            }
        });

        // Same steps as box 1. Only box 2 gets number_box3 and white text.
        twoTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                submit_review.setBackground(getResources().getDrawable(R.drawable.rounded_button_yellow));
                submit_txt.setTextColor(getResources().getColor(R.color.textColorBlackNew));
                submit_review.setEnabled(true);
                submit_review.setClickable(true);
                CompleteChatDetails.setRating(CompleteChatDetails.this, 2);
                oneTV.setBackgroundResource(R.drawable.number_box);
                twoTV.setBackgroundResource(R.drawable.number_box3);
                threeTV.setBackgroundResource(R.drawable.number_box);
                fourTV.setBackgroundResource(R.drawable.number_box);
                fiveTV.setBackgroundResource(R.drawable.number_box);
                sixTV.setBackgroundResource(R.drawable.number_box);
                SevenTV.setBackgroundResource(R.drawable.number_box_seven);
                eightTV.setBackgroundResource(R.drawable.number_box_seven);
                nineTV.setBackgroundResource(R.drawable.number_box_eight);
                tenTV.setBackgroundResource(R.drawable.number_box_eight);

                oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                twoTV.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.white));
                threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
                eightTV.setTextColor(getResources().getColor(R.color.feedback2));
                nineTV.setTextColor(getResources().getColor(R.color.feedback3));
                tenTV.setTextColor(getResources().getColor(R.color.feedback3));
            }
        });
        // Box 3 follows the same steps. It gets number_box3 and the SDK white text.
        threeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit_review.setBackground(getResources().getDrawable(R.drawable.rounded_button_yellow));
                submit_txt.setTextColor(getResources().getColor(R.color.textColorBlackNew));
                submit_review.setEnabled(true);
                submit_review.setClickable(true);
                CompleteChatDetails.setRating(CompleteChatDetails.this, 3);
                twoTV.setBackgroundResource(R.drawable.number_box);
                oneTV.setBackgroundResource(R.drawable.number_box);
                threeTV.setBackgroundResource(R.drawable.number_box3);
                fourTV.setBackgroundResource(R.drawable.number_box);
                fiveTV.setBackgroundResource(R.drawable.number_box);
                sixTV.setBackgroundResource(R.drawable.number_box);
                SevenTV.setBackgroundResource(R.drawable.number_box_seven);
                eightTV.setBackgroundResource(R.drawable.number_box_seven);
                nineTV.setBackgroundResource(R.drawable.number_box_eight);
                tenTV.setBackgroundResource(R.drawable.number_box_eight);

                oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                threeTV.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.white));
                fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
                eightTV.setTextColor(getResources().getColor(R.color.feedback2));
                nineTV.setTextColor(getResources().getColor(R.color.feedback3));
                tenTV.setTextColor(getResources().getColor(R.color.feedback3));

            }
        });
        // Box 4 and the other boxes up to 6 use the app's white2 for the selected text instead of
        // the SDK white.
        fourTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit_review.setBackground(getResources().getDrawable(R.drawable.rounded_button_yellow));
                submit_txt.setTextColor(getResources().getColor(R.color.textColorBlackNew));
                submit_review.setEnabled(true);
                submit_review.setClickable(true);
                CompleteChatDetails.setRating(CompleteChatDetails.this, 4);
                oneTV.setBackgroundResource(R.drawable.number_box);
                twoTV.setBackgroundResource(R.drawable.number_box);
                threeTV.setBackgroundResource(R.drawable.number_box);
                fourTV.setBackgroundResource(R.drawable.number_box3);
                fiveTV.setBackgroundResource(R.drawable.number_box);
                sixTV.setBackgroundResource(R.drawable.number_box);
                SevenTV.setBackgroundResource(R.drawable.number_box_seven);
                eightTV.setBackgroundResource(R.drawable.number_box_seven);
                nineTV.setBackgroundResource(R.drawable.number_box_eight);
                tenTV.setBackgroundResource(R.drawable.number_box_eight);

                oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fourTV.setTextColor(getResources().getColor(R.color.white2));
                fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
                eightTV.setTextColor(getResources().getColor(R.color.feedback2));
                nineTV.setTextColor(getResources().getColor(R.color.feedback3));
                tenTV.setTextColor(getResources().getColor(R.color.feedback3));
            }
        });
        fiveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit_review.setBackground(getResources().getDrawable(R.drawable.rounded_button_yellow));
                submit_txt.setTextColor(getResources().getColor(R.color.textColorBlackNew));
                submit_review.setEnabled(true);
                submit_review.setClickable(true);
                CompleteChatDetails.setRating(CompleteChatDetails.this, 5);
                oneTV.setBackgroundResource(R.drawable.number_box);
                twoTV.setBackgroundResource(R.drawable.number_box);
                threeTV.setBackgroundResource(R.drawable.number_box);
                fourTV.setBackgroundResource(R.drawable.number_box);
                fiveTV.setBackgroundResource(R.drawable.number_box3);
                sixTV.setBackgroundResource(R.drawable.number_box);
                SevenTV.setBackgroundResource(R.drawable.number_box_seven);
                eightTV.setBackgroundResource(R.drawable.number_box_seven);
                nineTV.setBackgroundResource(R.drawable.number_box_eight);
                tenTV.setBackgroundResource(R.drawable.number_box_eight);

                oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fiveTV.setTextColor(getResources().getColor(R.color.white2));
                sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
                eightTV.setTextColor(getResources().getColor(R.color.feedback2));
                nineTV.setTextColor(getResources().getColor(R.color.feedback3));
                tenTV.setTextColor(getResources().getColor(R.color.feedback3));
            }
        });
        sixTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit_review.setBackground(getResources().getDrawable(R.drawable.rounded_button_yellow));
                submit_txt.setTextColor(getResources().getColor(R.color.textColorBlackNew));
                submit_review.setEnabled(true);
                submit_review.setClickable(true);
                CompleteChatDetails.setRating(CompleteChatDetails.this, 6);
                oneTV.setBackgroundResource(R.drawable.number_box);
                twoTV.setBackgroundResource(R.drawable.number_box);
                threeTV.setBackgroundResource(R.drawable.number_box);
                fourTV.setBackgroundResource(R.drawable.number_box);
                fiveTV.setBackgroundResource(R.drawable.number_box);
                sixTV.setBackgroundResource(R.drawable.number_box3);
                SevenTV.setBackgroundResource(R.drawable.number_box_seven);
                eightTV.setBackgroundResource(R.drawable.number_box_seven);
                nineTV.setBackgroundResource(R.drawable.number_box_eight);
                tenTV.setBackgroundResource(R.drawable.number_box_eight);

                oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                sixTV.setTextColor(getResources().getColor(R.color.white2));
                SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
                eightTV.setTextColor(getResources().getColor(R.color.feedback2));
                nineTV.setTextColor(getResources().getColor(R.color.feedback3));
                tenTV.setTextColor(getResources().getColor(R.color.feedback3));
            }
        });
        // Box 7 is the first box in the middle band. Its selected state uses number_box4 and
        // white2, while box 8 goes back to number_box_seven.
        SevenTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit_review.setBackground(getResources().getDrawable(R.drawable.rounded_button_yellow));
                submit_txt.setTextColor(getResources().getColor(R.color.textColorBlackNew));
                submit_review.setEnabled(true);
                submit_review.setClickable(true);
                CompleteChatDetails.setRating(CompleteChatDetails.this, 7);
                oneTV.setBackgroundResource(R.drawable.number_box);
                twoTV.setBackgroundResource(R.drawable.number_box);
                threeTV.setBackgroundResource(R.drawable.number_box);
                fourTV.setBackgroundResource(R.drawable.number_box);
                fiveTV.setBackgroundResource(R.drawable.number_box);
                sixTV.setBackgroundResource(R.drawable.number_box);
                SevenTV.setBackgroundResource(R.drawable.number_box4);
                eightTV.setBackgroundResource(R.drawable.number_box_seven);
                nineTV.setBackgroundResource(R.drawable.number_box_eight);
                tenTV.setBackgroundResource(R.drawable.number_box_eight);

                oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                SevenTV.setTextColor(getResources().getColor(R.color.white2));
                eightTV.setTextColor(getResources().getColor(R.color.feedback2));
                nineTV.setTextColor(getResources().getColor(R.color.feedback3));
                tenTV.setTextColor(getResources().getColor(R.color.feedback3));
            }
        });
        eightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit_review.setBackground(getResources().getDrawable(R.drawable.rounded_button_yellow));
                submit_txt.setTextColor(getResources().getColor(R.color.textColorBlackNew));
                submit_review.setEnabled(true);
                submit_review.setClickable(true);
                CompleteChatDetails.setRating(CompleteChatDetails.this, 8);
                oneTV.setBackgroundResource(R.drawable.number_box);
                twoTV.setBackgroundResource(R.drawable.number_box);
                threeTV.setBackgroundResource(R.drawable.number_box);
                fourTV.setBackgroundResource(R.drawable.number_box);
                fiveTV.setBackgroundResource(R.drawable.number_box);
                sixTV.setBackgroundResource(R.drawable.number_box);
                SevenTV.setBackgroundResource(R.drawable.number_box_seven);
                eightTV.setBackgroundResource(R.drawable.number_box4);
                nineTV.setBackgroundResource(R.drawable.number_box_eight);
                tenTV.setBackgroundResource(R.drawable.number_box_eight);

                oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
                eightTV.setTextColor(getResources().getColor(R.color.white2));
                nineTV.setTextColor(getResources().getColor(R.color.feedback3));
                tenTV.setTextColor(getResources().getColor(R.color.feedback3));
            }
        });
        // Box 9 is the first box in the top band. Its selected state uses number_box2, while box
        // 10 keeps number_box_eight.
        nineTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit_review.setBackground(getResources().getDrawable(R.drawable.rounded_button_yellow));
                submit_txt.setTextColor(getResources().getColor(R.color.textColorBlackNew));
                submit_review.setEnabled(true);
                submit_review.setClickable(true);
                CompleteChatDetails.setRating(CompleteChatDetails.this, 9);
                oneTV.setBackgroundResource(R.drawable.number_box);
                twoTV.setBackgroundResource(R.drawable.number_box);
                threeTV.setBackgroundResource(R.drawable.number_box);
                fourTV.setBackgroundResource(R.drawable.number_box);
                fiveTV.setBackgroundResource(R.drawable.number_box);
                sixTV.setBackgroundResource(R.drawable.number_box);
                SevenTV.setBackgroundResource(R.drawable.number_box_seven);
                eightTV.setBackgroundResource(R.drawable.number_box_seven);
                nineTV.setBackgroundResource(R.drawable.number_box2);
                tenTV.setBackgroundResource(R.drawable.number_box_eight);

                oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
                eightTV.setTextColor(getResources().getColor(R.color.feedback2));
                nineTV.setTextColor(getResources().getColor(R.color.white2));
                tenTV.setTextColor(getResources().getColor(R.color.feedback3));
            }
        });
        tenTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit_review.setBackground(getResources().getDrawable(R.drawable.rounded_button_yellow));
                submit_txt.setTextColor(getResources().getColor(R.color.textColorBlackNew));
                submit_review.setEnabled(true);
                submit_review.setClickable(true);
                CompleteChatDetails.setRating(CompleteChatDetails.this, 10);
                oneTV.setBackgroundResource(R.drawable.number_box);
                twoTV.setBackgroundResource(R.drawable.number_box);
                threeTV.setBackgroundResource(R.drawable.number_box);
                fourTV.setBackgroundResource(R.drawable.number_box);
                fiveTV.setBackgroundResource(R.drawable.number_box);
                sixTV.setBackgroundResource(R.drawable.number_box);
                SevenTV.setBackgroundResource(R.drawable.number_box_seven);
                eightTV.setBackgroundResource(R.drawable.number_box_seven);
                nineTV.setBackgroundResource(R.drawable.number_box_eight);
                tenTV.setBackgroundResource(R.drawable.number_box2);

                oneTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                twoTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                threeTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fourTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                fiveTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                sixTV.setTextColor(getResources().getColor(R.color.feedback1_colors));
                SevenTV.setTextColor(getResources().getColor(R.color.feedback2));
                eightTV.setTextColor(getResources().getColor(R.color.feedback2));
                nineTV.setTextColor(getResources().getColor(R.color.feedback3));
                tenTV.setTextColor(getResources().getColor(R.color.white2));
            }
        });

        // Submit reaches confirmRating only while it is enabled, which means after a non-zero
        // starting score or after any box was tapped. The dialog is passed so the handler can
        // close it.
        submit_review.setOnClickListener(v -> confirmRating(dialog,v));

        // offerState is used only here. It is passed through to the close handler together with
        // the dialog and the tapped view.
        ivCross.setOnClickListener(v -> onPromoDialogClosed(offerState, dialog, v));
        // The activity may have started finishing while the views were being set up. Checking
        // again right before show() avoids attaching a window to a dead activity. Returning here
        // leaves hasPendingRating set to true.
        if (isFinishing()) return;
        try {
            // The animation style is set on the window attributes before show() so the entering
            // transition uses it.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogThemeReviewEnterExit;
            dialog.show();
        } catch (Exception e) {
            // A failure in show() is only logged. The dialog is not shown, and hasPendingRating
            // stays true, so later calls to this method return early.
            e.printStackTrace();
        }
    }
    private RelativeLayout chatOverlayLayout;
    private RelativeLayout consultantCardAction;
    private TextView chatOffset;
    private TextView extraInfoText;
    private TextView secondaryInfoText;
    private RelativeLayout containerLayout;
    private boolean hasReviewed;
    private String consentCtaText;
    private boolean chatPrompt;
    private boolean isVideo;
    private boolean isChatEnabled;
    private boolean checkAutoChat;
    private boolean stateCall;
    private int chatDuration;

    /**
     * These static accessors let other classes reach private state. Each one reads, writes or
     * calls exactly what its body names, and that target may differ from the accessor's name.
     */
    static boolean isSessionActive(CompleteChatDetails details) {
        return details.isSessionActive;
    }

    static void setConsentChecked(CompleteChatDetails details, boolean checked) {
        details.consentChecked = checked;
    }

    static void flushPendingUpdate(CompleteChatDetails details) {
        details.resetChatState();

    }

    static boolean isChatActive2(CompleteChatDetails details) {
        return details.hasReviewed;
    }

    static void setConsentCtaText(CompleteChatDetails details, String value) {
        details.consentCtaText = value;
    }

    static void handleViewClick(CompleteChatDetails details, View view) {
        details.updateButtonAlpha(view);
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
                userTimeZone, "2");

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
                                setAddMoneyOptions(CompleteChatDetails.this, (ArrayList) addMoneyResult.getData());
                                showMinBalancePopup(type, amount);
                            }


                        } else {
                            if (addMoneyResult.getReason() != null) {
                                Toast.makeText(CompleteChatDetails.this, addMoneyResult.getReason(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }


                }));

    }

    static boolean canEditReview(CompleteChatDetails details) {
        return details.canEditReview;
    }

    static void setCountryCode(CompleteChatDetails details, String value) {
        details.countryCode = value;
    }

    static void setPhoneNumber(CompleteChatDetails details, String value) {
        details.phoneNumber = value;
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
                .placeholder(com.beldatix.calritro.R.drawable.user_icon)
                .error(com.beldatix.calritro.R.drawable.user_icon).into(teldetraImage);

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
                        .placeholder(com.beldatix.calritro.R.drawable.user_icon)
                        .error(com.beldatix.calritro.R.drawable.user_icon)
                        .into(imvTeldetraPic);
            }
        } else {
            imvTeldetraPic.setImageResource(com.beldatix.calritro.R.drawable.user_icon);
        }

        cardViewShareChat.setOnClickListener(this::shareApp);
        cardViewTeldetraProfile.setOnClickListener(this::shareProfile);

        // The refer card is visible only when is_referral_share is true. The default, false, hides
        // it.
        if (prefs.getBoolean("is_referral_share", false)) {
            cardViewRefer.setVisibility(LinearLayout.VISIBLE);
        } else {
            cardViewRefer.setVisibility(LinearLayout.GONE);
        }

        // The chat_again_with string takes teldetraName as its format argument.
        textView.setText(getResources().getString(com.beldatix.calritro.R.string.chat_again_with, teldetraName));
        linearLayout.setOnClickListener(this::chatAgain);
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

        String statusCode;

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
                statusCode = dataObj.getString("status");
            } else {
                statusCode = "2";
            }

            if (statusCode.equalsIgnoreCase("1")) {
                item.setSpecialization("BUSY");
            } else if (statusCode.equalsIgnoreCase("2")) {
                item.setSpecialization("Call");
            } else if (statusCode.equalsIgnoreCase("3")) {
                item.setSpecialization("OFFLINE");
            } else if (statusCode.equalsIgnoreCase("4")) {
                item.setVideoBusy(Boolean.TRUE);
                item.setSpecialization("BUSY");
            } else {
                item.setSpecialization("Call");
            }


            // This follows the same pattern as chat status. The raw code is kept through
            // setCallStatus before it is mapped, so both the code and the mapped state survive.
            if (dataObj.has("statusCall") && !dataObj.isNull("statusCall")) {
                statusCode = dataObj.getString("statusCall");
            } else {
                statusCode = "2";
            }

            item.setCallStatus(statusCode);

            if (statusCode.equalsIgnoreCase("1")) {
                item.setCallState("BUSY");
            } else if (statusCode.equalsIgnoreCase("2")) {
                item.setCallState("CALL");
            } else if (statusCode.equalsIgnoreCase("3")) {
                item.setCallState("OFFLINE");
            } else if (statusCode.equalsIgnoreCase("4")) {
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
                statusCode = dataObj.getString("statusVideoCall");
            } else {
                statusCode = "2";
            }

            if (statusCode.equalsIgnoreCase("1")) {
                item.setVideoCallState("BUSY");
            } else if (statusCode.equalsIgnoreCase("2")) {
                item.setVideoCallState("CALL");
            } else if (statusCode.equalsIgnoreCase("3")) {
                item.setVideoCallState("OFFLINE");
            } else if (statusCode.equalsIgnoreCase("4")) {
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

            // At this point statusCode still holds the statusVideoCall code read above (default "2"),
            // so the video status code is stored from it. Moving this line below the statusChat
            // read would store the chat code instead.
            item.setVideoStatusCode(statusCode);


            // Chat status adds three codes beyond the shared 1 to 4: "5" is ASK, "6" is INPROGRESS
            // and "7" is NOTAVILABLE. The raw code is stored before mapping. onStartChatClicked
            // compares these exact state names, so renaming one changes its routing.
            if (dataObj.has("statusChat") && !dataObj.isNull("statusChat")) {
                statusCode = dataObj.getString("statusChat");
            } else {
                statusCode = "2";
            }

            item.setChatStatus(statusCode);

            if (statusCode.equalsIgnoreCase("1")) {
                item.setChatState("BUSY");
            } else if (statusCode.equalsIgnoreCase("2")) {
                item.setChatState("CHAT");
            } else if (statusCode.equalsIgnoreCase("3")) {
                item.setChatState("OFFLINE");
            } else if (statusCode.equalsIgnoreCase("4")) {
                item.setChatBusy(Boolean.TRUE);
                item.setChatState("BUSY");
            } else if (statusCode.equalsIgnoreCase("5")) {
                item.setChatState("ASK");
            } else if (statusCode.equalsIgnoreCase("6")) {
                item.setChatState("INPROGRESS");
            } else if (statusCode.equalsIgnoreCase("7")) {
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
    private TextView headerTextView;
    private TextView titleTextView;
    private TextView subtitleTextView;
    private ImageView headerImageView;
    private TextView footerTextView;
    private Boolean isCallEnabled;
    private Boolean isVideoEnabled;
    private long selectedOrderId;
    private String selectedTeldetraName = "";
    private boolean isSessionStarted;
    private boolean isReplyMode;
    private boolean isReviewPending;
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
                .placeholder(R.drawable.user_icon)
                .error(R.drawable.user_icon).into(teldetraPicImv);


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
                    public void onTick(long millisUntilFinished) {
                        // The last tick below one second does the expiry work, so the offer cards
                        // and popup change before onFinish. onFinish only sets the label.
                        if (millisUntilFinished < 1000) {
                            if (CompleteChatDetails.isLoadingMore(CompleteChatDetails.this)) {
                                CompleteChatDetails.getOfferCard(CompleteChatDetails.this).setVisibility(View.GONE);
                                CompleteChatDetails.getDefaultCard(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                            }
                            if (!CompleteChatDetails.isFreeSession(CompleteChatDetails.this)
                                    && CompleteChatDetails.canEditReview(CompleteChatDetails.this)) {
                                CompleteChatDetails.getPromoLayout(CompleteChatDetails.this).setVisibility(View.GONE);
                            }
                            // Marks the offer as over so other code stops treating it as active.
                            CompleteChatDetails.setOfferActive(CompleteChatDetails.this, false);
                            if (null != CompleteChatDetails.getOfferPopup(CompleteChatDetails.this)
                                    && CompleteChatDetails.getOfferPopup(CompleteChatDetails.this).isShowing()) {
                                CompleteChatDetails.getOfferPopup(CompleteChatDetails.this).dismiss();
                            }
                        } else {
                            String.format("%d:%02d", millisUntilFinished / 60000, millisUntilFinished % 60000 / 1000);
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
                                    && CompleteChatDetails.canEditReview(CompleteChatDetails.this)) {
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
    ImageView copyIcon;
    private boolean isRefreshNeeded;
    private boolean isAdapterBound;
    private String pendingMessage = "";


    /**
     * Takes the chosen top-up option, rounds its amount through the prefs-based conversion, and
     * opens checkout with request code 10.
     */
    @Override
    public void onAddMoneyItemClick(final ArrayList list, final int position) {
        addMoneyAmount = (int) Utilities.convertAmountRounded(((com.calritro.models.AddMoney.Datum) list.get(position)).getAmount(), prefs);
        addMoneyDiscount = ((com.calritro.models.AddMoney.Datum) list.get(position)).getDiscount();
        addMoneyId = ((com.calritro.models.AddMoney.Datum) list.get(position)).getId();
        AnalyticsLogger.setRechargeSource("START_NOW_CURRENT_ORDER");
        Intent checkoutIntent = new Intent(this, WalletCheckoutActivity.class);
        // The amount is boxed as a Double extra, although the stored value is an int.
        checkoutIntent.putExtra("amount", Double.valueOf(this.addMoneyAmount));
        checkoutIntent.putExtra("chatlist", "chatlist");
        startActivityForResult(checkoutIntent, 10);
        // The popup is dismissed after the checkout launch, so popupWindow must be non-null here.
        this.popupWindow.dismiss();
    }

    /**
     * Any failure while building the cashback popup is caught, and the popup is then simply not
     * shown.
     */
    private void showCashbackRewardDialog() {
        try {
            Dialog cashbackDialog = new Dialog(this);
            cashbackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cashbackDialog.setContentView(R.layout.dialog_cashback_reward);
            cashbackDialog.setCancelable(true);
            if (cashbackDialog.getWindow() != null) {
                // Transparent background, full width, wrap height, and a 5% horizontal margin on
                // each side.
                cashbackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams params = cashbackDialog.getWindow().getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.horizontalMargin = 0.05f;
                cashbackDialog.getWindow().setAttributes(params);
            }
            ImageView bgImage = (ImageView) cashbackDialog.findViewById(R.id.ivBackground);
            ImageView closeIcon = (ImageView) cashbackDialog.findViewById(R.id.ivClose);
            LottieAnimationView lottieGift = (LottieAnimationView) cashbackDialog.findViewById(R.id.lottieGift);
            TextView congratsTitle = (TextView) cashbackDialog.findViewById(R.id.tvCongratulations);
            TextView cashbackText = (TextView) cashbackDialog.findViewById(R.id.tvCashbackValue);
            TextView subtitleText = (TextView) cashbackDialog.findViewById(R.id.tvSubtitle);
            TextView rechargeButton = (TextView) cashbackDialog.findViewById(R.id.btnRechargeNow);
            TextView offerValidity = (TextView) cashbackDialog.findViewById(R.id.tvOfferValidity);
            lottieGift.setAnimation(R.raw.gift_lumus);
            // Without an offer, the layout's own texts stay. With an offer, its post-chat config
            // must be non-null.
            if (this.cashbackOffer != null) {
                CashbackPopupConfig msgConfig = this.cashbackOffer.getPoPostChatCashbackConfig().getCashbackPopupConfig();
                // The config strings are rendered as HTML in legacy mode (0).
                congratsTitle.setText(Html.fromHtml(msgConfig.getHeading(), 0));
                cashbackText.setText(Html.fromHtml(msgConfig.getCashback(), 0));
                subtitleText.setText(Html.fromHtml(msgConfig.getSubHeading(), 0));
                rechargeButton.setText(Html.fromHtml(msgConfig.getCta(), 0));
                offerValidity.setText(Html.fromHtml(msgConfig.getFooter(), 0));
                Glide.with(this).load(msgConfig.getImageUrl()).into(bgImage);
            }
            // Posted so the gradient is applied after the text view has been laid out.
            cashbackText.post(() -> applyGradientText(cashbackText));
            closeIcon.setOnClickListener(v -> onRechargeCloseClicked(cashbackDialog, v));
            rechargeButton.setOnClickListener(v -> onRechargeNowClicked(cashbackDialog, v));
            AnalyticsEvents.trackCashbackPopupView("2");
            cashbackDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * A blocking popup for an order that was not served. Back and outside touches do not close it,
     * so only close or proceed dismiss it.
     */
    public void showNotServedDialog() {
        Dialog notServedDialog = new Dialog(this);
        notServedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        notServedDialog.setContentView(R.layout.not_servered_properly_dialog);
        notServedDialog.setCancelable(false);
        notServedDialog.setCanceledOnTouchOutside(false);
        notServedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView closeIcon = (ImageView) notServedDialog.findViewById(R.id.imv_user_close);
        TextView titleText = (TextView) notServedDialog.findViewById(R.id.tvTitle);
        TextView messageText = (TextView) notServedDialog.findViewById(R.id.tvMessage);
        TextView proceedText = (TextView) notServedDialog.findViewById(R.id.tvProceed);
        ImageView notServedImage = (ImageView) notServedDialog.findViewById(com.paytm.pgsdk.R.id.imageView);
        titleText.setText(this.notServedTitle);
        messageText.setText(this.notServedMessage);
        proceedText.setText(this.notServedProceedText);
        // A failed image load is caught so the dialog still shows.
        try {
            ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(this.notServedImageUrl).placeholder(ContextCompat.getDrawable(this, R.drawable.ic_not_serving))).centerCrop()).into(notServedImage);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompleteChatDetails.getAnalyticsTracker(CompleteChatDetails.this).pushEvent("Not_served_popup_closed");
                notServedDialog.dismiss();
            }
        });
        proceedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before starting the teldetra list, so the dialog does not outlive
                // the screen change.
                notServedDialog.dismiss();
                CompleteChatDetails.getAnalyticsTracker(CompleteChatDetails.this).pushEvent("Not_served_chat_click");
                Intent findTeldetraIntent = new Intent(CompleteChatDetails.this, ChatAstrologerlistActivity.class);
                CompleteChatDetails.this.startActivity(findTeldetraIntent);
            }
        });
        this.cleverTapApi.pushEvent("Not_served_popup_viewed");
        notServedDialog.show();
    }


    /**
     * Shows the prepaid notice. Submitting dismisses it and opens the chat with the same
     * consultant and flags.
     */
    public void showPrepaidPopup(final Consultant consultant, Boolean isToShowPlaces, Boolean atLocationApi) {
        final Dialog prepaidDialog = new Dialog(this);
        prepaidDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        prepaidDialog.setContentView(R.layout.prepaid_popup);
        Window window = prepaidDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Centered, with the blur-behind window flag cleared.
        lp.gravity = Gravity.CENTER;
        lp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(lp);
        prepaidDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView submitBtn = (TextView) prepaidDialog.findViewById(R.id.submit_btn);
        TextView messageText = (TextView) prepaidDialog.findViewById(com.razorpay.R.id.text);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    prepaidDialog.dismiss();
                    // A failure while opening the chat is caught, so the click never crashes the
                    // screen.
                    CompleteChatDetails.openChatWithConfig(CompleteChatDetails.this, consultant, isToShowPlaces, atLocationApi);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        prepaidDialog.show();
    }


    /**
     * Posts the rating with every value in the query string. The review text is URL-encoded as
     * UTF-8 and the rating is cut to an int, so 4.5 is sent as "4".
     */
    public void submitRating(final Dialog dialog) {
        String str_URL;
        try {
            String encodedReview = URLEncoder.encode(this.messageText, "UTF-8");
            String encodedServiceType = URLEncoder.encode("CHAT", "UTF-8");
            String encodedRating = URLEncoder.encode("" + ((int) this.ratingValue), "UTF-8");
            str_URL = AppConstants.RATING_URL + "?orderId=" + this.orderId2 + "&review=" + encodedReview + "&serviceType=" + encodedServiceType + "&rating=" + encodedRating;
        } catch (Exception ex) {
            ex.toString();
            str_URL = null;
        }
        // Method 1 is POST in Volley. The body is empty and the server reads only the query
        // parameters.
        StringRequest str_req = new StringRequest(1, str_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    // Only status "success" changes the screen. Any other status shows the
                    // server's "reason" text as a toast.
                    if (jsonResponse.getString("status").equalsIgnoreCase("success")) {
                        com.calritro.utils.Utilities.showShortToast(CompleteChatDetails.this, CompleteChatDetails.this.getString(R.string.thank_review));
                        CompleteChatDetails.flushPendingUpdate(CompleteChatDetails.this);

                        // Switches the footer back to read-only: footer, overlay and banner become
                        // VISIBLE, and the edit and submit rows become GONE.
                        CompleteChatDetails.this.chatFooterLayout.setVisibility(View.VISIBLE);
                        CompleteChatDetails.getChatOverlayLayout(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                        CompleteChatDetails.getBannerView(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                        CompleteChatDetails.this.editableLayout.setVisibility(View.GONE);
                        CompleteChatDetails.getSubmitLayout(CompleteChatDetails.this).setVisibility(View.GONE);
                        // Both rating bars take the same value, so the user and teldetra views
                        // never disagree after a submit.
                        CompleteChatDetails.getRatingBar(CompleteChatDetails.this).setRating(CompleteChatDetails.getRatingValue(CompleteChatDetails.this));
                        CompleteChatDetails.getTeldetraRatingBar(CompleteChatDetails.this).setRating(CompleteChatDetails.getRatingValue(CompleteChatDetails.this));
                        CompleteChatDetails.setRatingStars(CompleteChatDetails.this, (int) CompleteChatDetails.getRatingValue(CompleteChatDetails.this));
                        CompleteChatDetails.setRatingSubmitted(CompleteChatDetails.this, true);
                        CompleteChatDetails.getRatingIcon(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                        CompleteChatDetails.getCopyIv(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                        CompleteChatDetails.setRatingStars(CompleteChatDetails.this, (int) CompleteChatDetails.getRatingValue(CompleteChatDetails.this));
                        HashMap<String, String> eventProps = new HashMap<>();
                        // The float value goes into the event as is, so a 4-star rating is logged
                        // as "4.0".
                        eventProps.put("Star_count", "" + CompleteChatDetails.getRatingValue(CompleteChatDetails.this));
                        eventProps.put("Type", "Chat");
                        eventProps.put("Name_hide", "" + CompleteChatDetails.getNameHidden(CompleteChatDetails.this));
                        CompleteChatDetails.getAnalyticsTracker(CompleteChatDetails.this).pushEvent("Rate_teldetra", eventProps);
                        dialog.cancel();
                        // The promo flag is set only when the busy state is 0, and then only if
                        // consent is not asked for, or is asked for but not yet given.
                        if (CompleteChatDetails.getBusyState(CompleteChatDetails.this) == 0) {
                            if (CompleteChatDetails.shouldAskConsent(CompleteChatDetails.this)) {
                                if (!CompleteChatDetails.hasConsent(CompleteChatDetails.this)) {
                                    CompleteChatDetails.applyPromoFlag(CompleteChatDetails.this, true);
                                }
                            } else {
                                CompleteChatDetails.applyPromoFlag(CompleteChatDetails.this, true);
                            }
                        }
                        // An empty feedback string hides both cashback views. Otherwise both views
                        // show the same text.
                        if (CompleteChatDetails.getReviewFeedback(CompleteChatDetails.this).isEmpty()) {
                            CompleteChatDetails.getCashbackView(CompleteChatDetails.this).setVisibility(View.GONE);
                            CompleteChatDetails.getCashbackSubtitle(CompleteChatDetails.this).setVisibility(View.GONE);
                        } else {
                            CompleteChatDetails.getCashbackView(CompleteChatDetails.this).setText(CompleteChatDetails.getReviewFeedback(CompleteChatDetails.this));
                            CompleteChatDetails.getCashbackSubtitle(CompleteChatDetails.this).setText(CompleteChatDetails.getReviewFeedback(CompleteChatDetails.this));
                            CompleteChatDetails.getCashbackView(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                            CompleteChatDetails.getCashbackSubtitle(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                        }
                    } else {
                        com.calritro.utils.Utilities.showShortToast(CompleteChatDetails.this, jsonResponse.getString("reason"));
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Utilities.ignoreConfigValueTwo("voller error", volleyError.toString());
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map getHeaders() {
                HashMap<String, String> params = new HashMap<>();
                params.put("Authorization", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString(AppConstants.AUTHORIZATION_KEY, ""));
                params.put("id", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getLong("id", -1L) + "");
                params.put("app_id", AppConstants.APP_ID + "");
                params.put("business_id", AppConstants.BUSINESS_ID + "");
                params.put("version", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                params.put("Accept-Language", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString(AppConstants.ACCEPT_LANGUAGE_KEY, ""));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(str_req);
    }

    @Override
    public void onKundliSelected(int position, Datum selectedDatum) {

    }

    @Override
    public void onItemClick(ArrayList list, int size) {
        scrollToChatItem(list, size);
    }

    /**
     * Selecting a message records its index, type and text. Deselecting resets the index to -1 and
     * both delete flags to false.
     */
    @Override
    public void onParentReplyClick(int position, boolean isSelected, int type, String data, long chatId, boolean isSelfDelete) {
        if (isSelected) {
            this.selectedMessageIndex = position;
            this.deleteIcon.setVisibility(View.VISIBLE);
            // Copying is offered only for messages of type 0
            if (type == 0) {
                this.copyIcon.setVisibility(View.VISIBLE);
            } else {
                this.copyIcon.setVisibility(View.INVISIBLE);
            }

            this.chatItems.get(position).setTyping(true);
            this.selectedOption = type;
            this.copiedText = data;
            // A self-deletable message is deleted for both sides. Any other message is deleted
            // only for the user.
            if (!isSelfDelete) {
                this.deletedForConsultant = false;
                this.deletedForUser = true;
            } else {
                this.deletedForConsultant = true;
                this.deletedForUser = true;
            }
        } else {
            this.selectedMessageIndex = -1;
            this.deleteIcon.setVisibility(View.GONE);
            // The copy icon goes INVISIBLE rather than GONE, so it keeps its space in the
            // toolbar.
            this.copyIcon.setVisibility(View.INVISIBLE);
            this.chatItems.get(position).setTyping(false);
            this.deletedForConsultant = false;
            this.deletedForUser = false;
        }
    }

    /**
     * Shrinks the view from its measured height to zero, then sets it GONE on the last frame.
     */
    public void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();
        Animation a2 = new Animation() {
            @Override
            public boolean willChangeBounds() {
                return true;
            }

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                if (interpolatedTime != 1.0f) {
                    v.getLayoutParams().height = initialHeight - ((int) (initialHeight * interpolatedTime));
                    v.requestLayout();
                    return;
                }
                v.setVisibility(View.GONE);
            }
        };
        // The duration is 4 ms per dp of height. For example, 300 px at density 2.0 is 150 dp,
        // which gives 600 ms.
        a2.setDuration(((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density)) * 4);
        v.startAnimation(a2);
    }


    /**
     * Deletes the selected message on the server. The deletedFor flags set in onChatEvent decide
     * who stops seeing it.
     */
    public void deleteMessage() {

        // Stops when the selected index is past the end of chatItems.
        if (this.chatItems.size() <= this.selectedMessageIndex) {
            return;
        }
        String str_url = AppConstants.ASSIGN_CHAT_URL + "?userId=" + this.prefs.getLong("id", -1L) + "&deletedForConsultant=" + this.deletedForConsultant + "&deletedForUser=" + this.deletedForUser + "&chatMessageId=" + this.chatItems.get(this.selectedMessageIndex).getLocalId();
        Utilities.ignoreConfigValueTwo("assign", str_url);
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
        // Method 3 is DELETE in Volley. The loader is shown before queueing and dismissed on
        // success, failure and error.
        StringRequest str_req = new StringRequest(3, str_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    // The response handler reads selectedMessageIndex when it runs, so the
                    // selection must not change while the request is pending.
                    if (jsonResponse.getString("status").equalsIgnoreCase("success")) {
                        ((ChatMessage) CompleteChatDetails.getChatItems(CompleteChatDetails.this).get(CompleteChatDetails.this.selectedMessageIndex)).setMediaUrl(CompleteChatDetails.this.getString(R.string.you_deleted_this_message));
                        ((ChatMessage) CompleteChatDetails.getChatItems(CompleteChatDetails.this).get(CompleteChatDetails.this.selectedMessageIndex)).setBlocked(true);
                        ((ChatMessage) CompleteChatDetails.getChatItems(CompleteChatDetails.this).get(CompleteChatDetails.this.selectedMessageIndex)).setTyping(false);
                        // On success the message is blocked, its media URL field is set to the
                        // deleted-message text, and selection mode and both icons are cleared.
                        CompleteChatDetails.getChatAdapter(CompleteChatDetails.this).notifyDataSetChanged();
                        CompleteChatDetails.getChatAdapter(CompleteChatDetails.this).selectionMode = false;
                        CompleteChatDetails.this.copyIcon.setVisibility(View.GONE);
                        CompleteChatDetails.this.deleteIcon.setVisibility(View.GONE);
                        CompleteChatDetails.this.selectedMessageIndex = -1;
                        return;
                    }
                    Utilities.showShortToast(CompleteChatDetails.this, jsonResponse.getString("reason"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map getHeaders() {
                HashMap<String, String> params = new HashMap<>();
                params.put("Authorization", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString(AppConstants.AUTHORIZATION_KEY, ""));
                params.put("id", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getLong("id", -1L) + "");
                params.put("app_id", AppConstants.APP_ID + "");
                params.put("business_id", AppConstants.BUSINESS_ID + "");
                params.put("version", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                params.put("Accept-Language", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString(AppConstants.ACCEPT_LANGUAGE_KEY, ""));
                return params;
            }
        };
        // 60 s timeout and zero retries, so a slow or failed DELETE is never sent twice.
        str_req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(str_req);
    }

    @Override
    public void onReplyClick(String text) {

    }

    /**
     * Measures the view at its parent's exact width with unspecified height to find the full
     * height to grow to.
     */
    public void expand(final View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, 0));
        final int targetHeight = v.getMeasuredHeight();
        // Starts at one pixel before becoming VISIBLE, so the first frame does not flash the full
        // height.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a2 = new Animation() {
            @Override
            public boolean willChangeBounds() {
                return true;
            }

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                // The last frame sets WRAP_CONTENT instead of the pixel height, so the view
                // can still resize with its content later.
                v.getLayoutParams().height = interpolatedTime == 1.0f ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }
        };
        a2.setDuration(((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density)) * 4);
        v.startAnimation(a2);
    }


    /**
     * Ignores calls while a fetch is flagged as in progress. The flag is set before the request is
     * queued.
     */
    public void requestConsultantDetails(final Boolean isToShowPlaces, long consultantId) {
        if (this.isConsultantFetching) {
            return;
        }
        this.isConsultantFetching = true;
        // isForeign is the negation of isIndianUser. isSo and isPaid send the session and
        // in-progress flags as they are at call time.
        String str_url = AppConstants.CONSULTANT_DETAILS_URL + "?consultantId=" + consultantId + "&userId=" + this.prefs.getLong("id", -1L) + "&isForeign=" + (!AppPrefs.Companion.isIndianTimeZone()) + "&isSo=" + this.isSessionActive + "&isPaid=" + this.isChatInProgress + "&serviceId=" + AppConstants.SERVICE_ID;
        String str2 = "" + str_url;
        CompleteChatDetails $this = this;
        StringRequest str_req = new StringRequest(0, str_url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String myResponse) {
                $this.parseTeldetraJson(isToShowPlaces, myResponse);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                CompleteChatDetails.logVolleyError2(volleyError);
            }
        }) {
            @Override
            public Map getHeaders() {
                HashMap<String, String> params = new HashMap<>();
                params.put("Authorization", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString(AppConstants.AUTHORIZATION_KEY, ""));
                params.put("id", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getLong("id", -1L) + "");
                params.put("app_id", AppConstants.APP_ID + "");
                params.put("business_id", AppConstants.BUSINESS_ID + "");
                params.put("version", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                params.put("Accept-Language", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString(AppConstants.ACCEPT_LANGUAGE_KEY, ""));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(str_req);
        // The flag is set when the request is queued, as fetchChatDetails sets it.
        this.isChatActive = true;
    }

    @Override
    public void onClearChat() {

    }

    /**
     * With experiment value 2, which is also the default, the kundli bottom sheet is shown.
     * Otherwise the old intake form opens only when the new intake is off. In every other case
     * nothing is opened.
     */
    public void openChatIntake(Consultant consultant, boolean isWaitListJoined, Boolean isToShowPlaces, Boolean atLocationApi) {
        if (this.prefs.getInt("chatIntakeFormExperimentValue", 2) == 2) {
            showKundliBottomSheet(consultant, getString(R.string.start_chat_with) + consultant.getName(), consultant, AppConstants.SERVICE_ID);
        } else if (!this.prefs.getBoolean("is_new_intake", false)) {
            Intent intent = new Intent(this, (Class<?>) ChatIntakeFormActivity.class);
            Consultant sdConsultant = new Consultant();
            sdConsultant.setName(consultant.getName());
            sdConsultant.setConsultantId(consultant.getConsultantId());
            intent.putExtra("teldetra_details", consultant);
            intent.putExtra("isWaitListJoined", isWaitListJoined);
            intent.putExtra("isToShowPlaces", isToShowPlaces);
            intent.putExtra("atLocationApi", atLocationApi);
            intent.putExtra("isPO", consultant.isPo());
            // PoSo consultants always get the V3 offer. Others get it only when marked special.
            if (consultant.getPoSo()) {
                intent.putExtra("isOfferV3", true);
            } else {
                intent.putExtra("isOfferV3", consultant.isSpecial());
            }
            intent.putExtra("newCategory", "order_history_chat");
            intent.putExtra("status", consultant.getChatState());
            intent.putExtra("from", 2);
            startActivity(intent);
        }
    }
    private boolean isInitialLoad;
    private boolean isDeleted;
    private int isListAtEnd;
    private TextView reviewDateText;
    ImageView shareIv, copyIv;
    private ImageView statusIcon;
    private TextView editBtn;
    private Tracker analyticsTracker2;
    private View soLayoutView;

    /**
     * Requests consultant details for the given id, sending the result to parseTeldetraDetails
     * and any error to logVolleyErrorDetail.
     */
    public void fetchConsultantDetails(long consultantId) {
        // isForeign is the inverse of AppPrefs.Companion.isIndianTimeZone(). userId is sent as -1 when no
        // id is stored.
        final String url = AppConstants.CONSULTANT_DETAILS_URL + "?consultantId=" + consultantId + "&userId=" + prefs.getLong("id", -1) + "&isForeign=" + !AppPrefs.Companion.isIndianTimeZone() + "&isSo=" + isSessionActive + "&isPaid=" + isChatActive + "&serviceId=" + AppConstants.SERVICE_ID;
        StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, url.trim(),
                this::parseTeldetraDetails, CompleteChatDetails::logVolleyError) {

            @Override
            public Map getHeaders() {
                // Headers are read from prefs when Volley asks for them, not when the request is
                // built, so they carry the values current at send time. A missing token, version
                // or language goes out as an empty string, and a missing id as "-1".
                HashMap<String, String> params = new HashMap<>();
                params.put("Authorization", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString(AppConstants.AUTH_TOKEN, ""));
                params.put("id", "" + CompleteChatDetails.getPrefs(CompleteChatDetails.this).getLong("id", -1));
                params.put("app_id", "" + AppConstants.APP_ID);
                params.put("business_id", "" + AppConstants.BUSINESS_ID);
                params.put("version", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                params.put("Accept-Language", CompleteChatDetails.getPrefs(CompleteChatDetails.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 10 and 1 both reload the chat order, but only on RESULT_OK. Nothing
        // is reloaded if the consultant details have not arrived yet.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                if (teldetraDetails != null) {
                    refreshChatOrder(teldetraDetails, false);
                }
            }
        }

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (teldetraDetails != null) {
                    refreshChatOrder(teldetraDetails, false);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the offer panel is showing, the seconds left on the offer are logged before
        // leaving. The duration pref must hold an integer string; otherwise parseInt throws here.
        if (soLayoutView.getVisibility() == View.VISIBLE) {
            long storedTimestamp = prefs.getLong("po_end_offer_timer_left", -1L);
            String durationSeconds = prefs.getString("po_end_offer_time", "300");
            // Duration is stored in seconds. The default "300" gives 300000 ms.
            long totalDurationMs = Integer.parseInt(durationSeconds) * 1000L;
            long elapsedTime = System.currentTimeMillis() - storedTimestamp;
            // Example: a 300 s offer started 120 s ago leaves 300000 - 120000 = 180000 ms, which
            // is logged as 180. If no start time was stored (-1), elapsed time is the whole epoch,
            // so the remainder is negative and 0 is logged.
            long remainingTime = totalDurationMs - elapsedTime;

            if (remainingTime > 0) {
                int secondsLeft = (int) remainingTime / 1000;
                Utilities.logPoEndOfferEvent(cleverTapApi, chatType, secondsLeft);
            } else {
                Utilities.logPoEndOfferEvent(cleverTapApi, chatType, 0);
            }
        }

        // "chat_end" means the screen was opened right after a chat ended. Back then leads to a
        // new screen instead of just closing: the teldetra list when isPo was set, otherwise
        // order history.
        if (teldetraName2.equalsIgnoreCase("chat_end")) {
            if (isCallRequested) {
                Intent intent = new Intent(CompleteChatDetails.this, ChatAstrologerlistActivity.class);
                intent.putExtra("navigation", "navigation");
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(CompleteChatDetails.this, OrderHistoryActivity.class);
                intent.putExtra("iden", "chat_end");
                intent.putExtra("navigation", "navigation");
                startActivity(intent);
                finish();
            }
        } else {
            // The adapter's player is released before finishing, so media playback does not
            // outlive the screen.
            if (chatAdapter != null) {
                chatAdapter.releasePlayer();
            }
            finish();
        }
        super.onBackPressed();
    }

    /**
     * Every branch returns once its id matches, so at most one action runs per click.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.share_iv) {
            clearPromoTimer();
            return;
        }
        if (viewId == R.id.teldetra_pic) {
            fetchTeldetraProfile(true);
            return;
        }
        if (viewId == R.id.toolbarTV) {
            fetchTeldetraProfile(true);
            return;
        }
        if (viewId == R.id.feedback_rl) {
            setPoOfferState(false);
            return;
        }
        if (viewId == R.id.delete_review) {
            showOverflowMenu();
            return;
        }
        if (viewId == R.id.delete_review_new) {
            showOverflowMenu();
            return;
        }
        if (viewId == R.id.claim_cashback) {
            // Cashback can be claimed only after a review exists. An editable review fetches order
            // details first; otherwise the offer state is reset.
            if (!hasReviewed) {

                Toast.makeText(CompleteChatDetails.this, getResources().getString(R.string.call_history_review_text), Toast.LENGTH_SHORT).show();
                showRateTeldetraDialog();
                return;
            } else {
                if (canEditReview) {
                    fetchOrderDetails();
                } else {
                    setPoOfferState(false);
                }
                return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.complete_chat_details);

        chatViewModel = new ViewModelProvider(this).get(ChatScreenViewModel.class);
        cleverTapApi = CleverTapAPI.getDefaultInstance(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        analytics = FirebaseAnalytics.getInstance(this);
        anchorLayout = findViewById(R.id.ll_bottom_sheet);
        offerProgress = findViewById(R.id.progressLove);
        // These prefs hold the user id, auth token, version and language read by the request
        // headers and by onResume.
        prefs = CompleteChatDetails.this.getSharedPreferences("userdetail", MODE_PRIVATE);
        apiService = ApiEndPointInterface.baseRetrofit.create(ApiEndPointInterface.class);
        apiEndPoints = ApiEndPointInterface.secondaryRetrofit.create(ApiEndPointInterface.class);
        userImageIv = findViewById(R.id.short_name);
        teldetraPic = findViewById(R.id.teldetra_pic);
        teldetraPic.setOnClickListener(this);
        nameRating = findViewById(R.id.name_rating);
        chatFooterLayout = findViewById(R.id.non_edit_ll);
        editableLayout = findViewById(R.id.editable_ll);
        claimCashbackLayout = findViewById(R.id.claim_cashback);
        claimCashbackLayout.setOnClickListener(this);
        deleteIcon = findViewById(R.id.message_iv);
        shareIv = findViewById(R.id.share_iv);
        shareIv.setOnClickListener(this);
        bindRatingViews();
        deleteIcon.setImageResource(R.drawable.red_delete);
        deleteIcon.setColorFilter(ContextCompat.getColor(this, R.color.textColorBlackNew), PorterDuff.Mode.SRC_IN);
        copyIv = findViewById(R.id.notification_iv);
        copyIv.setImageResource(R.drawable.new_copy_icon);
        charCounter = findViewById(R.id.comment_count);
        // Starting value for the empty review box; 160 is the limit shown to the user.
        charCounter.setText("0/160");
        ratingBar = findViewById(R.id.ratingBar);
        teldetraRatingBar = findViewById(R.id.average_ratingbar);
        reviewDateText = findViewById(R.id.reviewDate);
        soLayoutView = findViewById(R.id.soLayoutView);
        soBotLayoutView = findViewById(R.id.soBotLayoutView);
        chatOrderId = orderId2 = getIntent().getLongExtra("chatorder_id", -1);
        teldetraId2 = getIntent().getLongExtra("teldetra_id", -1);


        teldetraId2 = getIntent().getLongExtra("teldetra_id", -1);
        giftRibbon = findViewById(R.id.surpriseGiftContainer);
        giftSubtitle = findViewById(R.id.rechargeTextView);
        giftTitle = findViewById(R.id.surpriseGiftTitleStartChat);
        if (getIntent().hasExtra("teldetra_name")) {
            teldetraName = getIntent().getStringExtra("teldetra_name");
        }
        if (getIntent().hasExtra("isDeleted")) {
            isDeleted = getIntent().getBooleanExtra("isDeleted", false);
        }
        if (getIntent().hasExtra("isLowBalanceChatEnd")) {
            isAutoRefresh = getIntent().getBooleanExtra("isLowBalanceChatEnd", false);
        }

        // Auto-pay eligibility is checked only when the chat ended because of low balance.
        if (isAutoRefresh) {
            fetchAutoPayEligibility();
        }

        teldetraName2 = getIntent().getStringExtra("iden");
        if (teldetraName2.equalsIgnoreCase("chat_end")) {
            isCallEnding = true;
        }
        if (getIntent().hasExtra("isPo")) {
            isCallRequested = getIntent().getBooleanExtra("isPo", false);

        }
        reviewManager = ReviewManagerFactory.create(CompleteChatDetails.this);
        AppController controller = (AppController) getApplication();
        analyticsTracker2 = controller.getGlobalTracker();
        analyticsTracker2.enableAdvertisingIdCollection(true);
        analyticsTracker2.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Share").build());
        progressBar = findViewById(com.razorpay.R.id.progressBar);
        userTimeZone = prefs.getString("user_time_zone", "");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle = findViewById(R.id.toolbarTV);
        toolbarTitle.setOnClickListener(this);

        // Edge-to-edge is enabled after the toolbar is installed, so the insets can pad both the
        // toolbar and the main container.
        EdgeToEdge.enable(this);
        applyInsetsWithStatusBarStyle(true, true, true, toolbar, findViewById(R.id.main));

        chatRecyclerView = findViewById(R.id.recycler_view);
        replyLayout = findViewById(R.id.replyLayout);
        dateTeldetra = findViewById(R.id.dateTeldetra);
        teldetraName3 = findViewById(R.id.astrologername);
        replyText = findViewById(R.id.reply);
        feedbackLayout = findViewById(R.id.feedback_rl);
        teldetraImage2 = findViewById(R.id.delete_review);
        feedbackLayout.setOnClickListener(this);
        teldetraImage2.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        cardView = findViewById(R.id.rating_review_card);
        layoutManager = new WrapContentLinearLayoutManager(this);
        // Reversed layout draws position 0 at the bottom. In the scroll logic, "first visible
        // position 0" therefore means the bottom of the chat is in view, and dy < 0 means the user
        // is moving toward higher positions.
        layoutManager.setReverseLayout(true);
        chatRecyclerView.setLayoutManager(layoutManager);

        chatAdapter = new UserTeldetraChatWindowAdapter(this, chatItems, this, this);
        chatRecyclerView.setAdapter(chatAdapter);
        // A one-element array lets the anonymous listener change the direction flag. It starts as
        // true, as if the list were being scrolled up.
        final boolean[] scrollingUp = {true};
        chatRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // When scrolling stops with position 0 in view, the default card is shown again.
                // The offer card collapses after an upward scroll and expands after a downward one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if ((CompleteChatDetails.isLoadingMore(CompleteChatDetails.this) || CompleteChatDetails.getUnreadCount(CompleteChatDetails.this) > 0) && !CompleteChatDetails.getWaitingForTeldetra(CompleteChatDetails.this)) {
                        int firstVisibleItemPosition = CompleteChatDetails.getLayoutManager(CompleteChatDetails.this).findFirstVisibleItemPosition();
                        if (firstVisibleItemPosition == 0) {
                            CompleteChatDetails.getDefaultCard(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                        }
                    }
                    if (scrollingUp[0]) {
                        if (CompleteChatDetails.isLoadingMore(CompleteChatDetails.this)) {
                            if (CompleteChatDetails.getWaitingForTeldetra(CompleteChatDetails.this) && CompleteChatDetails.getOfferCard(CompleteChatDetails.this).getVisibility() == View.VISIBLE) {
                                collapse(CompleteChatDetails.getOfferCard(CompleteChatDetails.this));
                            }
                        }
                    } else {
                        if (CompleteChatDetails.isLoadingMore(CompleteChatDetails.this)) {
                            if (CompleteChatDetails.getWaitingForTeldetra(CompleteChatDetails.this) && CompleteChatDetails.getOfferCard(CompleteChatDetails.this).getVisibility() != View.VISIBLE) {
                                expand(CompleteChatDetails.getOfferCard(CompleteChatDetails.this));
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Keeps the last scroll delta in a static field shared by all instances.
                instanceCounter = dy;
                if (dy > 0) {
                    scrollingUp[0] = false;
                } else {
                    scrollingUp[0] = true;
                }

                // While moving toward higher positions, the default card is hidden (8 is
                // View.GONE), but only when neither end of the list is visible.
                if (dy < 0) {
                    if ((CompleteChatDetails.isLoadingMore(CompleteChatDetails.this) || CompleteChatDetails.getUnreadCount(CompleteChatDetails.this) > 0)
                            && CompleteChatDetails.getLayoutManager(CompleteChatDetails.this).findLastVisibleItemPosition() != CompleteChatDetails.getChatItems(CompleteChatDetails.this).size()-1
                            && CompleteChatDetails.getLayoutManager(CompleteChatDetails.this).findFirstVisibleItemPosition() != 0) {
                            CompleteChatDetails.getDefaultCard(CompleteChatDetails.this).setVisibility(View.GONE);
                    }

                    // Child count, item count and first visible position are recorded on every
                    // such scroll, so the paging check below uses current values.
                    setVisibleItemCount(CompleteChatDetails.this, CompleteChatDetails.getLayoutManager(CompleteChatDetails.this).getChildCount());
                    setTotalCount(CompleteChatDetails.this, CompleteChatDetails.getLayoutManager(CompleteChatDetails.this).getItemCount());
                    setFirstVisibleItem(CompleteChatDetails.this, CompleteChatDetails.getLayoutManager(CompleteChatDetails.this).findFirstVisibleItemPosition());
                    // The fetch flag is cleared before fetchNextPage starts.
                    if (CompleteChatDetails.isPagingActive(CompleteChatDetails.this) && (CompleteChatDetails.getVisibleItemCount(CompleteChatDetails.this) + CompleteChatDetails.getFirstVisibleItem(CompleteChatDetails.this)) >= CompleteChatDetails.getTotalCount(CompleteChatDetails.this)) {
                        CompleteChatDetails.setHasMore(CompleteChatDetails.this, false);
                        invokeReloadMessages(CompleteChatDetails.this);
                    }
                } else {
                    if ((CompleteChatDetails.isLoadingMore(CompleteChatDetails.this) || CompleteChatDetails.getUnreadCount(CompleteChatDetails.this) > 0) && !CompleteChatDetails.getWaitingForTeldetra(CompleteChatDetails.this)) {
                        int firstVisibleItemPosition = CompleteChatDetails.getLayoutManager(CompleteChatDetails.this).findFirstVisibleItemPosition();
                        if (firstVisibleItemPosition == 0) {
                            CompleteChatDetails.getDefaultCard(CompleteChatDetails.this).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        submitButton = findViewById(R.id.review_tv);

        expireTextView = findViewById(R.id.edit_btn);
        messageInput = findViewById(R.id.reviewet);
        messageInput.addTextChangedListener(this);
        expireTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing swaps the read-only review footer for the editable one.
                editableLayout.setVisibility(View.VISIBLE);
                chatFooterLayout.setVisibility(View.GONE);
                refreshOfferState(CompleteChatDetails.this);
            }
        });
        editBtn = findViewById(R.id.submit_review);
        editBtn.setOnClickListener(this);
        showName = prefs.getBoolean("show_name", true);
        sessionStatus = prefs.getString("user_pic", "");

        cardView.setOnClickListener(v -> {
            openRatingCard(v);
        });
        ratingReviewCard.setOnClickListener(v -> {
            onRatingCardClick(v);
        });
        // New reviews start at five stars.
        ratingBar.setRating(5);
        copyIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedMessageIndex must point at a valid item here. It is reset to -1 below
                // once the text is copied.
                ChatMessage message = (ChatMessage) getChatItems(CompleteChatDetails.this).get(selectedMessageIndex);
                message.setTyping(false);

                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboardManager.setText(copiedText);
                getChatAdapter(CompleteChatDetails.this).notifyDataSetChanged();
                // Clearing selection mode and hiding both action icons ends the long-press
                // selection after one copy.
                getChatAdapter(CompleteChatDetails.this).selectionMode = false;
                copyIv.setVisibility(View.GONE);
                deleteIcon.setVisibility(View.GONE);
                selectedMessageIndex = -1;

            }
        });
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog cannot be dismissed by tapping outside it. The message is deleted
                // only through the positive button.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(CompleteChatDetails.this);
                builder1.setMessage(getResources().getString(R.string.delete_message));
                builder1.setCancelable(false);
                builder1.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        deleteMessage();


                    }
                });
                builder1.setNegativeButton(getResources().getString(com.stripe.android.R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder1.create();
                alert.show();
            }
        });
        // A failed event trigger is recorded to Crashlytics and does not stop the screen from
        // opening.
        try {
            Utilities.handlePollingTrigger("orderEndTrigger");
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }
    @Override
    protected void onDestroy() {
        // The timer is cancelled so its callbacks cannot touch views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        isChatInProgress = false;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow follows the same navigation as the back button, including the
        // "chat_end" redirects.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 101 needs the first result granted, and then checkMediaPermissions() must also
        // pass before storage access is marked available. A denial shows an explanation dialog.
        // Any other request code shows a generic permission message.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (checkMediaPermissions()) {
                    hasStoragePermission = true;
                } else {
                    hasStoragePermission = false;
                }
            } else {
                androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(CompleteChatDetails.this, R.style.DialogTheme);
                alertDialog.setCancelable(true);
                alertDialog.setTitle(getResources().getString(R.string.permission_necessary));
                alertDialog.setMessage(getResources().getString(R.string.external_storage_permission));
                alertDialog.setPositiveButton(android.R.string.yes, (DialogInterface.OnClickListener) (dialog, which) -> {
                    onPermissionDialogResult(dialog, which);
                });
                alertDialog.create().show();
            }
        } else {

            Utilities.showToast(CompleteChatDetails.this, getString(R.string.please_allow_permision));
        }
    }


    @Override
    protected void onResume() {
        analyticsTracker2.setScreenName(getString(R.string.ga_iden) + "_User teldetra chat details");
        analyticsTracker2.send(new HitBuilders.ScreenViewBuilder().build());
        loadQuestions();
        // Paging state and the list are reset on every resume, so the chat is reloaded from the
        // first page each time the screen returns to the foreground.
        pageIndex = 0;
        pageCount = 1;
        chatAdapterRef = false;
        chatItems.clear();
        // The adapter is told about the cleared list before new data loads, so it never draws
        // stale positions.
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
        // Loading happens only when a user id is stored; -1 means none.
        if (prefs.getLong("id", -1) != -1) {
            loadChatData();
            fetchChatDetails();
        }
        try {
            // Pending notification messages are dropped while this chat is open. A failure here is
            // only printed and does not stop the resume.
            FCMMessageHandler.notificationMessages.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }
    private boolean isOfferActiveFromResponse;
    private boolean showConsentStripFromApi, consentTextenabledFromApi;
    private String analyticsTrackenabledFromApi;
    private String consentButtonCTAFromApi;
    private LinearLayout bottomInputLayout;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows typed length against a fixed 160, e.g. 42 characters gives "42/160". This only
        // displays the count and does not stop input beyond 160. An empty field produces the same
        // "0/160" the general branch would.
        if (s.length() == 0) {
            charCounter.setText("0/" + 160);
        } else {
            charCounter.setText(s.length() + "/" + 160);
        }
    }

    /**
     * Requests banner info for the stored user. The stored id is sent twice, and -1 is sent when
     * no id is saved.
     */
    void loadUserBanner() {
        bannerObservable = apiService.user_banner_info(prefs.getString(AppConstants.TOKEN_KEY, ""), String.valueOf(prefs.getLong("id", -1)), String.valueOf(prefs.getLong("id", -1)), AppConstants.APP_ID, AppConstants.BUSINESS_ID);
        // Kept in the composite so the subscription can be cleared along with the others. The
        // network call runs on the io scheduler, and the result is handled on the main thread
        // because it drives UI prompts.
        disposables.add((Disposable) bannerObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Object>() {
                    // Acts only when status is "success" and a user id is stored. Zero recharges
                    // leads to an offer prompt. A recharge count that is non-zero or null takes
                    // the chat-enabled path instead.
                    public void handleBannerResponse(UserinfoForBanner response) {
                        new Gson().toJson(response);
                        if (response.getStatus().equalsIgnoreCase("success")) {
                            if (getPrefs(CompleteChatDetails.this).getLong("id", -1) != -1) {
                                if (response.getNoOfRecharge() != null) {
                                    if (response.getNoOfRecharge() == 0) {
                                        // An eligible user with zero recharges is prompted only
                                        // when no session is running and the teldetra is busy.
                                        // An ineligible user is always prompted.
                                        if (isChatActive(CompleteChatDetails.this)) {
                                            if (!isChatFinished(CompleteChatDetails.this)) {
                                                if (isTeldetraBusy(CompleteChatDetails.this)) {
                                                    // A null session state falls back to the regular
                                                    // prompt. Once it is non-null, result and config are
                                                    // dereferenced without further checks.
                                                    if (getCashbackOffer(CompleteChatDetails.this) != null && getCashbackOffer(CompleteChatDetails.this).getPoPostChatCashbackConfig().getCashbackPopupConfig().getShouldShow()) {
                                                        showCashbackRewardDialog();
                                                    } else {
                                                        showPoFinishedPopup();
                                                    }
                                                }
                                            }
                                        } else {

                                            if (getCashbackOffer(CompleteChatDetails.this) != null && getCashbackOffer(CompleteChatDetails.this).getPoPostChatCashbackConfig().getCashbackPopupConfig().getShouldShow()) {
                                                showCashbackRewardDialog();
                                            } else {
                                                showPoFinishedPopup();
                                            }

                                        }
                                    } else {
                                        if (isChatEnabled(CompleteChatDetails.this)) {
                                            // An active free chat resets the rating to 0,
                                            // refreshes offer state and clears pending navigation.
                                            // Otherwise the promo flag is cleared only while no
                                            // last rating is set.
                                            if (isFirstLoad(CompleteChatDetails.this)) {
                                                setRating3(CompleteChatDetails.this, 0f);
                                                refreshOfferState(CompleteChatDetails.this);
                                                setPendingNavigation(CompleteChatDetails.this, Boolean.FALSE);
                                            } else if (!isRatingLocked(CompleteChatDetails.this)) {
                                                if (isChatActive(CompleteChatDetails.this)) {
                                                    if (!isChatFinished(CompleteChatDetails.this)) {
                                                        applyPromoFlag(CompleteChatDetails.this, Boolean.FALSE);

                                                    }

                                                } else {
                                                    applyPromoFlag(CompleteChatDetails.this, Boolean.FALSE);

                                                }

                                            }

                                        }

                                    }
                                } else {
                                    if (isChatEnabled(CompleteChatDetails.this)) {
                                        if (isFirstLoad(CompleteChatDetails.this)) {
                                            setRating3(CompleteChatDetails.this, 0f);
                                            refreshOfferState(CompleteChatDetails.this);
                                            setPendingNavigation(CompleteChatDetails.this, Boolean.FALSE);
                                        } else if (!isRatingLocked(CompleteChatDetails.this)) {
                                            if (isChatActive(CompleteChatDetails.this)) {
                                                if (!isChatFinished(CompleteChatDetails.this)) {
                                                    applyPromoFlag(CompleteChatDetails.this, Boolean.FALSE);

                                                }

                                            } else {
                                                applyPromoFlag(CompleteChatDetails.this, Boolean.FALSE);

                                            }

                                        }

                                    }

                                }

                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object info) {
                        handleBannerResponse((UserinfoForBanner) info);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    public void showKundliBottomSheet(Consultant pass, String updateKundliTitle, Consultant resultBanner, int intakeType) {

        // Inflating and showing a dialog on a finishing or destroyed activity would fail, so the
        // method returns before doing any work.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        bottomSheet = new BottomSheetDialog(CompleteChatDetails.this, R.style.BottomSheetDialog);
        View modalBottomSheet = getLayoutInflater().inflate(R.layout.paid_so_chat_bottom_sheet, null);

        // ── Consent strip ──────────────────────────────────────────────────
        final LinearLayout ll_consent_strip     = (LinearLayout) modalBottomSheet.findViewById(R.id.ll_consent_strip);
        final CheckBox cb_marketing_consent = (CheckBox) modalBottomSheet.findViewById(R.id.cb_marketing_consent);
        final TextView tv_consent_text      = (TextView) modalBottomSheet.findViewById(R.id.tv_consent_text);
        final View               btn_kundli_continue       = modalBottomSheet.findViewById(R.id.sheet_button);

        // Initialise all flags before the request so they are never stale
        isOfferActiveFromResponse  = false;
        showConsentStripFromApi    = false;
        consentTextenabledFromApi  = false;
        analyticsTrackenabledFromApi = "";
        consentButtonCTAFromApi    = "";

        Utilities.ignoreConfigValueTwo("url", AppConstants.KUNDLI_URL + "?userId=" +
                prefs.getLong("id", -1) + "&appVersion=" +
                Utilities.getAppVersionName(CompleteChatDetails.this) +
                "&appId=" + AppConstants.APP_ID + "&type=CALLING");

        // The response listener receives the consent strip, its text, the checkbox and the
        // continue button so it can update them after this method returns. A failed request leaves
        // the flags at the defaults set above.
        Request strRequest = new StringRequest(Request.Method.GET,
                (AppConstants.KUNDLI_URL + "?userId=" + prefs.getLong("id", -1) +
                        "&appVersion=" + Utilities.getAppVersionName(CompleteChatDetails.this) +
                        "&appId=" + AppConstants.APP_ID + "&type=CALLING").trim(),
                new CompleteChatDetailsResponseListener(this, ll_consent_strip, tv_consent_text, cb_marketing_consent, btn_kundli_continue),
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            public Map getHeaders() {

                HashMap headers = new HashMap();
                headers.put("Authorization", getPrefs(CompleteChatDetails.this).getString(AppConstants.TOKEN_KEY, ""));
                headers.put("id", getPrefs(CompleteChatDetails.this).getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", getPrefs(CompleteChatDetails.this).getString("app_version", ""));

                headers.put("Accept-Language", getPrefs(CompleteChatDetails.this).getString(AppConstants.LANGUAGE_KEY, ""));

                return headers;
            }
        };
        // 60 s timeout with zero retries, so Volley sends this request only once.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strRequest);

        // The adapter uses kundliList as it stands now. Volley delivers the response above on the
        // main thread, so it cannot arrive before this method has finished.
        kundliAdapter = new PaidSoChatKundliAdapter(this, this, kundliList, Calendar.getInstance(), resultBanner);
        final RecyclerView sheet_recyclerview = (RecyclerView) modalBottomSheet.findViewById(R.id.sheet_recyclerview);
        final TextView start_action_text = (TextView) modalBottomSheet.findViewById(R.id.start_action_text);
        final ImageView nav_back_button = (ImageView) modalBottomSheet.findViewById(R.id.nav_back_button);
        CardView add_kundli_btn = (CardView) modalBottomSheet.findViewById(R.id.add_kundli_btn);
        // Same id as btn_kundli_continue above, so both names refer to the same view.
        RelativeLayout sheet_button = (RelativeLayout) modalBottomSheet.findViewById(R.id.sheet_button);

        sheet_recyclerview.setLayoutManager(new LinearLayoutManager(CompleteChatDetails.this, LinearLayoutManager.VERTICAL, false));
        start_action_text.setText(updateKundliTitle);
        sheet_recyclerview.setHasFixedSize(true);
        sheet_recyclerview.setAdapter(kundliAdapter);
        nav_back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
            }
        });

        sheet_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // While chat is blocked, the message text is toasted if there is any, and the
                // sheet stays open with nothing submitted.
                if (isBlocked) {
                    if (!errorReason.isEmpty()) {
                        Utilities.showShortToast(CompleteChatDetails.this, errorReason);
                    }
                    return;
                }

                // The selection is submitted only for the chat service. For any other intake type
                // the sheet simply closes.
                Datum selectedDatum = kundliAdapter.getSelectedDatum();
                if (intakeType == AppConstants.CHAT_SERVICE_ID) {
                    dispatchKundliChat(CompleteChatDetails.this, selectedDatum, resultBanner, intakeType);
                    bottomSheet.dismiss();
                } else {
                    bottomSheet.dismiss();
                }
            }
        });

        add_kundli_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getCleverTap(CompleteChatDetails.this).pushEvent("Free_kundli_create_new");

                Intent intent = new Intent(CompleteChatDetails.this, IntakePaidActivity.class);

                intent.putExtra("teldetra_details", pass);
                // Intake opens as chat intake only when intakeType equals the chat service id.
                // pass must be non-null here.
                intent.putExtra("isChatIntake", intakeType == AppConstants.CHAT_SERVICE_ID);
                intent.putExtra("isOfferV3", pass.getPoSo());
                if (intakeType == AppConstants.CHAT_SERVICE_ID) {
                    // This path records the intake type through setIntakeType and sends a source
                    // extra. The fallback path below sets the intakeType2 field and sends a
                    // duration extra instead.
                    setIntakeType2(CompleteChatDetails.this, String.valueOf(AppConstants.INTAKE_TYPE_CHAT));
                } else {
                    setIntakeType2(CompleteChatDetails.this, String.valueOf(AppConstants.INTAKE_TYPE_OTHER));
                }
                intent.putExtra("source", getFrom(CompleteChatDetails.this));
                startActivity(intent);
            }
        });
        bottomSheet.setContentView(modalBottomSheet);
        if (bottomSheet != null) {
            // With at least one kundli the sheet is shown; with none the sheet is skipped and the
            // intake screen opens directly. The lifecycle is rechecked just before show.
            if (kundliList.size() > 0) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                bottomSheet.show();
            } else {
                cleverTapApi.pushEvent("Free_kundli_create_new");
                Intent intent = new Intent(this, IntakePaidActivity.class);

                intent.putExtra("teldetra_details", pass);
                intent.putExtra("isChatIntake", intakeType == AppConstants.CHAT_SERVICE_ID);
                intent.putExtra("isOfferV3", pass.getPoSo());
                if (intakeType == AppConstants.CHAT_SERVICE_ID) {
                    intakeType2 = String.valueOf(AppConstants.INTAKE_TYPE_CHAT);
                } else {
                    intakeType2 = String.valueOf(AppConstants.INTAKE_TYPE_OTHER);
                }
                // resultBanner must be non-null on this path, since its duration is read
                // unconditionally.
                intent.putExtra("duration", resultBanner.getSoDuration());
                startActivity(intent);
            }

        }

    }

    @Override
    public void onViewDetails(Datum kundliData, Consultant teldetraData) {
        Intent intent = new Intent(CompleteChatDetails.this, UpdateKundliActivity.class);
        intent.putExtra("kundliData", kundliData);
        intent.putExtra("teldetraData", teldetraData);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("countryCode", countryCode);
        // fromChatList is false only when the chat was opened from the profile origin.
        if (chatStatus == AppConstants.ORIGIN_PROFILE) {
            intent.putExtra("fromChatList", false);
        } else {
            intent.putExtra("fromChatList", true);
        }
        intent.putExtra("isOfferV3", teldetraData.getPoSo());
        startActivity(intent);
    }


    /**
     * General dialog centred at full width and wrap height. It is shown only if the activity is
     * not finishing, and both show and dismiss are wrapped in try blocks so a detached window does
     * not crash the activity.
     */
    public void showMessageDialog(String message) {

        Dialog dialog = new Dialog(CompleteChatDetails.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.general_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears the blur-behind flag so the content behind is not blurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout(width, height);
        TextView submitButton = (TextView) dialog.findViewById(R.id.submit_btn);
        // This id comes from a dependency's R class, so general_dialog must contain a view with
        // that id or text will be null.
        TextView text = (TextView) dialog.findViewById(com.razorpay.R.id.text);
        text.setText(message);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (!CompleteChatDetails.this.isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same dialog as showMessageDialog, plus a visible heading set to the waitlist-limit string.
     */
    public void showWaitlistLimitDialog(String message) {

        Dialog dialog = new Dialog(CompleteChatDetails.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.general_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout(width, height);
        TextView submitButton = (TextView) dialog.findViewById(R.id.submit_btn);
        TextView text = (TextView) dialog.findViewById(com.razorpay.R.id.text);
        TextView heading = (TextView) dialog.findViewById(R.id.heading);
        heading.setVisibility(View.VISIBLE);
        heading.setText(getResources().getString(R.string.profile_waitlist_limit));
        text.setText(message);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (!CompleteChatDetails.this.isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the assign call as a POST with every parameter in the query string. orderId2 must hold
     * the target order before this is called, because its current value is sent as it is.
     */
    public void assignChatOrder() {
        String loginLogoutApi = AppConstants.ASSIGN_CHAT_URL + "?userId=" +
                prefs.getLong("id", -1) +
                "&appId=" + AppConstants.APP_ID +
                "&businessId=" + AppConstants.BUSINESS_ID +
                "&serviceId=" + AppConstants.CHAT_SERVICE_ID + "&orderId=" + orderId2;
        Utilities.ignoreConfigValueTwo("assign", loginLogoutApi);
        Request strRequest = new StringRequest(Request.Method.POST, loginLogoutApi,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {
                            // A malformed body is only printed, and nothing else in the activity
                            // changes based on this response.
                            JSONObject jsonObject = new JSONObject(response);
                            jsonObject.getString("status").equalsIgnoreCase("success");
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

                HashMap headers = new HashMap();
                headers.put("Authorization", getPrefs(CompleteChatDetails.this).getString(AppConstants.TOKEN_KEY, ""));
                headers.put("id", getPrefs(CompleteChatDetails.this).getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", getPrefs(CompleteChatDetails.this).getString("app_version", ""));
                headers.put("Accept-Language", getPrefs(CompleteChatDetails.this).getString(AppConstants.LANGUAGE_KEY, ""));

                return headers;
            }
        };
        // Zero retries means Volley never resends this POST after a timeout, so the server sees at
        // most one attempt from this call.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strRequest);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    // ---- Members the merged parts call under these names. The accessors reach the fields that
    // hold the value; the other methods pass on to the member written above under another name.

    private boolean postPaid;
    private boolean pendingBottomSheet;
    private boolean offerRunning;
    private boolean timerRunning;
    private boolean paidOrder;
    private boolean claimed;
    private boolean showPopUp;
    private boolean promoFlag;
    private boolean reviewActive;
    private boolean fetchPending;
    private int ratingStars;
    private int poEndExperimentId;
    private long abcConsultantId;
    private String leaveWaitlist = "";
    private String poImageUrl = "";
    private String poOrderTextOne = "";
    private String poOrderTextThree = "";
    private String notServedTextThree = "";
    private String review = "";
    private String consentCtaError = "";

    static SharedPreferences getPrefs(CompleteChatDetails details) {
        return details.prefs;
    }

    static CleverTapAPI getCleverTap(CompleteChatDetails details) {
        return details.cleverTapApi;
    }

    static CleverTapAPI getAnalyticsTracker(CompleteChatDetails details) {
        return details.cleverTapApi;
    }

    static FirebaseAnalytics getFirebaseAnalytics(CompleteChatDetails details) {
        return details.mFirebaseAnalytics;
    }

    static String getFrom(CompleteChatDetails details) {
        return details.fromScreen;
    }

    static PoOngoingCashbackConfig getCashbackOffer(CompleteChatDetails details) {
        return details.cashbackOffer;
    }

    // views
    static ImageView getDeleteIcon(CompleteChatDetails details) {
        return details.deleteIcon;
    }

    static ImageView getTeldetraImageView(CompleteChatDetails details) {
        return details.teldetraPic;
    }

    static ImageView getAvatarImage2(CompleteChatDetails details) {
        return details.teldetraImage2;
    }

    static RelativeLayout getRatingLayout(CompleteChatDetails details) {
        return details.feedbackLayout;
    }

    static TextView getBannerText(CompleteChatDetails details) {
        return details.giftTitle;
    }

    static View getBannerView(CompleteChatDetails details) {
        return details.giftRibbon;
    }

    static TextView getCashbackText(CompleteChatDetails details) {
        return details.giftSubtitle;
    }

    static TextView getCashbackView(CompleteChatDetails details) {
        return details.giftSubtitle;
    }

    static TextView getCashbackSubtitle(CompleteChatDetails details) {
        return details.giftSubtitle;
    }

    static TextView getRatingLabel(CompleteChatDetails details) {
        return details.nameRating;
    }

    static RelativeLayout getOfferLayout(CompleteChatDetails details) {
        return details.claimCashbackLayout;
    }

    static LinearLayout getOfferContainer(CompleteChatDetails details) {
        return details.anchorLayout;
    }

    static RelativeLayout getOfferCard(CompleteChatDetails details) {
        return details.claimCashbackLayout;
    }

    static RelativeLayout getNotServedLayout(CompleteChatDetails details) {
        return details.chatFooterLayout;
    }

    static ProgressBar getOfferProgress(CompleteChatDetails details) {
        return details.offerProgress;
    }

    static RatingBar getRatingBarView(CompleteChatDetails details) {
        return details.ratingBar;
    }

    static RatingBar getRatingBarTwo(CompleteChatDetails details) {
        return details.ratingBar;
    }

    static RatingBar getRatingBarThree(CompleteChatDetails details) {
        return details.teldetraRatingBar;
    }

    static RatingBar getRatingBarFour(CompleteChatDetails details) {
        return details.teldetraRatingBar;
    }

    static TextView getReviewView(CompleteChatDetails details) {
        return details.replyText;
    }

    static TextView getReviewTwoView(CompleteChatDetails details) {
        return details.replyText;
    }

    static TextView getReviewThreeView(CompleteChatDetails details) {
        return details.replyText;
    }

    static TextView getReplyTimeView(CompleteChatDetails details) {
        return details.reviewDateText;
    }

    static View getSubmitView(CompleteChatDetails details) {
        return details.soLayoutView;
    }

    static LinearLayout getSubmitLayout(CompleteChatDetails details) {
        return details.editableLayout;
    }

    static TextView getUserNameView(CompleteChatDetails details) {
        return details.nameRating;
    }

    static ImageView getRatingIcon(CompleteChatDetails details) {
        return details.userImageIv;
    }

    static ImageView getCopyIv(CompleteChatDetails details) {
        return details.copyIv;
    }

    // values
    static String getConsultantPicUrl(CompleteChatDetails details) {
        return details.teldetraImageUrl == null ? "" : details.teldetraImageUrl;
    }

    static boolean isPicMissing(CompleteChatDetails details) {
        return getConsultantPicUrl(details).trim().isEmpty();
    }

    static boolean isFreeSession(CompleteChatDetails details) {
        return details.isFreeSession;
    }

    static boolean isAbcAlterActive(CompleteChatDetails details) {
        return details.abcAlterTreatments != null && !details.abcAlterTreatments.isEmpty();
    }

    static long getTeldetraId(CompleteChatDetails details) {
        return details.teldetraId;
    }

    static long getOfferEndTime(CompleteChatDetails details) {
        return details.offerEndTime;
    }

    static boolean isPostPaid(CompleteChatDetails details) {
        return details.postPaid;
    }

    static boolean isOfferPending(CompleteChatDetails details) {
        return details.offerLoading;
    }

    static boolean isChatFinished(CompleteChatDetails details) {
        return details.chatEnded;
    }

    static int getPageCount(CompleteChatDetails details) {
        return details.pageCount;
    }

    static int getLoadedPage(CompleteChatDetails details) {
        return details.pageIndex;
    }

    static boolean isPagingActive(CompleteChatDetails details) {
        return details.hasMore;
    }

    static boolean isReviewNamed(CompleteChatDetails details) {
        return Boolean.TRUE.equals(details.showName);
    }

    static long getSessionId(CompleteChatDetails details) {
        return details.chatOrderId;
    }

    static boolean isInitialLoad(CompleteChatDetails details) {
        return details.isInitialLoad;
    }

    static boolean isSessionLive(CompleteChatDetails details) {
        return details.isSessionActive;
    }

    static boolean isRatingEnabled(CompleteChatDetails details) {
        return details.ratingEnabled;
    }

    static boolean isRatingLocked(CompleteChatDetails details) {
        return details.ratingSubmitted;
    }

    static int getProgressPercent(CompleteChatDetails details) {
        return details.progressPercent;
    }

    static String getNameHidden(CompleteChatDetails details) {
        return String.valueOf(!Boolean.TRUE.equals(details.showName));
    }

    static int getBusyState(CompleteChatDetails details) {
        return details.isTeldetraBusy ? 1 : 0;
    }

    static boolean hasConsent(CompleteChatDetails details) {
        return details.consentGiven;
    }

    static boolean shouldAskConsent(CompleteChatDetails details) {
        return details.isMarketingConsentRequired();
    }

    static int getUnreadCount(CompleteChatDetails details) {
        return parseCount(details.unreadCount);
    }

    static int getFirstVisibleItem(CompleteChatDetails details) {
        return details.firstVisibleItem;
    }

    static int getTotalCount(CompleteChatDetails details) {
        return details.totalItemCount;
    }

    static void setTotalCount(CompleteChatDetails details, int count) {
        details.totalItemCount = count;
    }

    private static int parseCount(String count) {
        try {
            return count == null || count.isEmpty() ? 0 : Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whether the marketing consent box starts checked. */
    static boolean isConsentChecked(CompleteChatDetails details) {
        return details.consentChecked;
    }

    /** The text of the marketing consent row. */
    static String getConsentCtaText(CompleteChatDetails details) {
        return details.consentCtaText;
    }

    // setters
    static void setMuted(CompleteChatDetails details, boolean showConsent) {
        details.hasReviewed = showConsent;
    }

    static void setConsentCtaError(CompleteChatDetails details, String disableCtaError) {
        details.consentCtaError = disableCtaError;
    }

    static void setOfferVisibleState(CompleteChatDetails details, Boolean visible) {
        details.isOfferVisible = Boolean.TRUE.equals(visible);
    }

    static void setOfferVisible(CompleteChatDetails details, boolean visible) {
        details.offerVisible = visible;
    }

    static void setPoEndExperimentId(CompleteChatDetails details, int id) {
        details.poEndExperimentId = id;
    }

    static void setShowPopUp(CompleteChatDetails details, boolean show) {
        details.showPopUp = show;
    }

    static void setNotServedImageOne(CompleteChatDetails details, String url) {
        details.notServedImageUrl = url;
    }

    static void setNotServedTextOne(CompleteChatDetails details, String text) {
        details.notServedTitle = text;
    }

    static void setNotServedTextTwo(CompleteChatDetails details, String text) {
        details.notServedProceedText = text;
    }

    static void setNotServedTextThree(CompleteChatDetails details, String text) {
        details.notServedTextThree = text;
    }

    static void setOfferRunning(CompleteChatDetails details, boolean running) {
        details.offerRunning = running;
    }

    static void setLeaveWaitlist(CompleteChatDetails details, String text) {
        details.leaveWaitlist = text;
    }

    static void setTimerRunning(CompleteChatDetails details, boolean running) {
        details.timerRunning = running;
    }

    static void setPaid(CompleteChatDetails details, boolean paid) {
        details.paidOrder = paid;
        details.postPaid = paid;
    }

    static void setAbcConsultantId(CompleteChatDetails details, long consultantId) {
        details.abcConsultantId = consultantId;
    }

    static void setPoOrderTextOne(CompleteChatDetails details, String text) {
        details.poOrderTextOne = text;
    }

    static void setPoOrderTextThree(CompleteChatDetails details, String text) {
        details.poOrderTextThree = text;
    }

    static void setPoImageUrl(CompleteChatDetails details, String url) {
        details.poImageUrl = url;
    }

    static void setPromoFlag(CompleteChatDetails details, boolean flag) {
        details.promoFlag = flag;
    }

    static void applyPromoFlag(CompleteChatDetails details, Boolean flag) {
        details.promoFlag = Boolean.TRUE.equals(flag);
    }

    static void applyPromoFlag(CompleteChatDetails details, boolean flag) {
        details.promoFlag = flag;
    }

    static void setClaimed(CompleteChatDetails details, boolean claimed) {
        details.claimed = claimed;
    }

    static void setReview(CompleteChatDetails details, String review) {
        details.review = review;
    }

    static void setRatingSubmitted(CompleteChatDetails details, boolean submitted) {
        details.ratingSubmitted = submitted;
    }

    static void setPendingBottomSheet(CompleteChatDetails details, Boolean pending) {
        details.pendingBottomSheet = Boolean.TRUE.equals(pending);
    }

    static void setRating3(CompleteChatDetails details, Float rating) {
        details.rating = rating == null ? 0f : rating;
    }

    static void setRating3(CompleteChatDetails details, float rating) {
        details.rating = rating;
    }

    static void setRating(CompleteChatDetails details, int stars) {
        details.ratingStep = stars;
    }

    static void setRatingStars(CompleteChatDetails details, int stars) {
        details.ratingStars = stars;
    }

    static void setReviewActive(CompleteChatDetails details, boolean active) {
        details.reviewActive = active;
    }

    static void setRatingShown(CompleteChatDetails details, boolean shown) {
        details.ratingShown = shown;
    }

    static void setHasMore(CompleteChatDetails details, boolean hasMore) {
        details.hasMore = hasMore;
    }

    static void setChatEnabled(CompleteChatDetails details, boolean enabled) {
        details.chatEnabled = enabled;
    }

    static void setAutoRefreshRequested(CompleteChatDetails details, Boolean requested) {
        details.autoRefresh = Boolean.TRUE.equals(requested);
    }

    static void setOfferActive(CompleteChatDetails details, boolean active) {
        details.offerActive = active;
    }

    static void setProgressPercent(CompleteChatDetails details, int percent) {
        details.progressPercent = percent;
    }

    static void setFetchPending(CompleteChatDetails details, boolean pending) {
        details.fetchPending = pending;
    }

    // behaviour
    static void refreshOfferState(CompleteChatDetails details) {
        details.updateOfferTimer();
    }

    static void displayChatMessage(CompleteChatDetails details, String message) {
        details.showMessageDialog(message);
    }

    static void openChatWithConfig(CompleteChatDetails details, Consultant consultant, Boolean showPlace, Boolean fromOffer) {
        details.checkWaitlistAllowed(consultant, showPlace, fromOffer);
    }

    private void applyOfferState(Boolean state) {
        setPoOfferState(state);
    }

    private void bindConsultant(Consultant consultant) {
        processConsultant(consultant);
    }

    private void bindTeldetraDetails(Consultant consultant) {
        processConsultant(consultant);
    }

    private String composeText(String first, String second, String third) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{first, second, third}) {
            if (part != null && !part.isEmpty()) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(part);
            }
        }
        return text.toString();
    }

    private void dismissPopup(Dialog dialog, View view) {
        dismissDialog(dialog, view);
    }

    private void handleChatEvent(String event) {
        fetchChatDetails();
    }

    private void handleChatUpdate(ChatUpdate update) {
        fetchChatDetails();
    }

    private static void logVolleyError2(VolleyError error) {
        logVolleyError(error);
    }

    private void onBottomSheetDismissed(Consultant consultant) {
        onPopupDismiss();
    }

    private void onOfferButtonClick(long timeLeft, View view) {
        onContinueClick(timeLeft, view);
    }

    private void onPermissionDialogResult(DialogInterface dialog, int which) {
        openAppSettings(dialog, which);
    }

    private void onRatingCardClick(View view) {
        openRatingCard(view);
    }

    private void onRechargeButtonClicked(Dialog dialog, View view) {
        onRechargeNowClicked(dialog, view);
    }

    private void onRechargePopupClosed(Dialog dialog, View view) {
        onRechargeCloseClicked(dialog, view);
    }

    private void onTeldetraClick(Consultant consultant, View view) {
        onTeldetraProfileClicked(consultant, view);
    }

    private void onTeldetraImageClick(View view) {
        onViewProfileClicked(view);
    }

    private void onTickClick(ImageView userPic, TextView userName, ImageView tickMark, View view) {
        toggleAnonymousReview(userPic, userName, tickMark, view);
    }

    private void openChatOrder(long orderId, Consultant consultant, int position) {
        assignChatOrder(orderId);
    }

    private void openKundliChat(Datum kundli, Consultant consultant, int position) {
        createChatRequest(kundli, consultant, position);
    }

    private void openKundliChatIntake(Datum kundli, Consultant consultant, int position) {
        openKundliChat(kundli, consultant, position);
    }

    private void prepareChatShare() {
        shareText(getString(R.string.app_name));
    }

    private void refreshChatView() {
        loadChatData();
    }

    private void reloadChat() {
        fetchChatDetails();
    }

    private void reloadMessages() {
        fetchChatDetails();
    }

    private void resetCallState() {
        refreshCallState(this);
    }

    private void resetChatState() {
        refreshChatState("");
    }

    private void updateChatViews() {
        bindRatingViews();
    }

    private void updateOrderAmount(double amount) {
        showCashbackClaimDialog(amount);
    }

    private void updateReviewNameVisibility(int visible) {
        updateNameVisibility(visible);
    }

    private void updateTeldetraStatus(Consultant consultant, Boolean initialSetup, Boolean refreshWallet) {
        bindTeldetraCard(consultant, initialSetup);
        if (Boolean.TRUE.equals(refreshWallet)) {
            fetchAutoPayEligibility();
        }
    }

    private void applyTeldetraDetails(Consultant consultant) {
        processConsultant(consultant);
    }

    // ---- Accessors the parts call: each reads or sets the field of the same name.

    static boolean getHasMoreItems(CompleteChatDetails a) {
        return a.hasMoreItems;
    }

    static boolean getHasDiscount(CompleteChatDetails a) {
        return a.hasDiscount;
    }

    static PopupWindow getPopupWindow(CompleteChatDetails a) {
        return a.popupWindow;
    }

    static TextView getOfferTimerTextLarge(CompleteChatDetails a) {
        return a.offerTimerTextLarge;
    }

    static void setPendingFlag(CompleteChatDetails a, Boolean value) {
        a.pendingFlag = value;
    }

    static void setVisibleItemCount(CompleteChatDetails a, int value) {
        a.visibleChildCount = value;
    }

    static void setFirstVisibleItem(CompleteChatDetails a, int value) {
        a.firstVisibleItem = value;
    }

    static boolean isChatEnabled(CompleteChatDetails a) {
        return a.chatEnabled;
    }

    static void setCashbackAmount(CompleteChatDetails a, String amount) {
        a.cashbackAmount = amount;
    }

    private String cashbackAmount = "";

    /**
     * Opens the pay-later flow for a low balance: the pay-later fragment, added without a view,
     * shows its low-balance sheet (or its clear-dues sheet) from the values given here.
     */
    private void openPayLaterSheet(double requiredBalance, String lowBalanceText, String cardHeading, String cardSubHeading,
                                   double minimumDelta, long consultantId, boolean isChatScreen, boolean isClearDues,
                                   int serviceId, Consultant consultant) {
        LoaderDialogHelper.dismissLoader();
        if (isFinishing() || isDestroyed()) {
            return;
        }
        Bundle args = new Bundle();
        args.putDouble("requiredBalance", requiredBalance);
        args.putString("lowBalanceText", lowBalanceText);
        args.putBoolean("isClearDues", isClearDues);
        args.putString("cardHeading", cardHeading);
        args.putString("cardSubHeading", cardSubHeading);
        args.putDouble("minimumDelta", minimumDelta);
        args.putLong("consultantId", consultantId);
        args.putInt("serviceId", serviceId);
        args.putBoolean("isChatScreen", isChatScreen);
        androidx.fragment.app.Fragment payLater = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), "com.calritro.atPayments.paylater.RaldevoPayLaterFragment");
        payLater.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(payLater, "pay_later").commitAllowingStateLoss();
    }
}
