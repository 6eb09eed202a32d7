package com.calritro.chatModule;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calritro.activities.OrderHistoryActivity;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.chatModule.viewmodel.ChatScreenViewModel;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.FCMMessageHandler;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.models.AppPrefs;
import com.calritro.models.ChatMessage;
import com.calritro.models.Consultant;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;

import dagger.hilt.android.AndroidEntryPoint;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsEventBuilder;
import analytics.AnalyticsTracker;
import analytics.ScreenViewBuilder;

/**
 * Screen showing a finished chat order: the message history, a rating and review card, copy and
 * delete actions on a selected message, and a post-chat offer panel whose timer is logged when the
 * user leaves.
 */
@AndroidEntryPoint
public class CompleteChatDetails extends ChatBaseActivity implements View.OnClickListener, TextWatcher, UserTeldetraChatWindowAdapter.ItemClickListener, UserTeldetraChatWindowAdapter.ParentReplyClick, VideoAddMoneyAdapter.AddMoneyItemClick, PaidSoChatKundliAdapter.OnCardClickListner {

    LinearLayout editableLayout;
    RelativeLayout chatFooterLayout;
    private CardView cardView;
    private CardView ratingReviewCard;
    private RecyclerView chatRecyclerView;
    private UserTeldetraChatWindowAdapter chatAdapter;
    private SharedPreferences prefs;
    static int instanceCounter;
    private long teldetraId2, orderId2;
    private boolean isInitialLoad;
    private boolean isAutoRefresh;
    private String sessionStatus;
    private String teldetraName2;
    String copiedText;
    private boolean isDeleted;
    private int isListAtEnd;
    private int currentPage;
    private boolean hasMoreItems;
    private boolean isRefreshing;
    private Boolean showName;
    private String collapsibleCard;
    private String intakeType2;
    private String pendingCount;
    private boolean chatAdapterRef;
    private Boolean pendingFlag;

    ChatScreenViewModel chatViewModel;
    private ApiEndPointInterface apiService, apiEndPoints;
    private String teldetraNameExtra;
    TextView dateTeldetra, replyText, teldetraName3, toolbarTitle, nameRating;
    private TextView chatStatusText, reviewDateText;
    ImageView shareIv, notificationIv, deleteIcon, shortNameIv, teldetraPic;
    private ImageView statusIcon;
    private boolean isSessionActive;
    private LinearLayout consentLayout;
    private TextView expireTextView, charCounter, editBtn, submitButton;
    private EditText messageInput;
    private boolean isChatInProgress;
    private ProgressBar progressBar;
    private ReviewManager reviewManager;
    private long firstVisibleOffset;
    private TextView giftSubtitle, giftTitle;
    private View giftRibbon;
    private ProgressBar offerProgress;
    private ImageView teldetraImage2, closeButton;
    private CountDownTimer countDownTimer;
    private RelativeLayout feedbackLayout, bottomBarLayout;
    private RatingBar ratingBar, teldetraRatingBar;

    private CleverTapAPI cleverTapApi;
    private FirebaseAnalytics analytics;
    private boolean canEditReview, hasReviewed;
    private AnalyticsTracker analyticsTracker2;
    private View soLayoutView, soBotLayoutView;

    int selectedMessageIndex;
    private boolean isChatActive;
    private Consultant teldetraDetails;
    private String unreadCount;
    private String chatId;
    private boolean isCallRequested, isCallEnding;
    private int pageIndex, chatType;

    private LinearLayout anchorLayout;
    private WrapContentLinearLayoutManager layoutManager;
    private boolean hasStoragePermission;

    private final ArrayList chatItems;

    /**
     * Requests consultant details for the given id, sending the result to parseTeldetraDetails
     * and any error to logVolleyErrorDetail.
     */
    public void fetchConsultantDetails(long consultantId) {
        // isForeign is the inverse of AppPrefs.reader.isDomestic(). userId is sent as -1 when no
        // id is stored.
        final String url = AppConstants.CONSULTANT_DETAILS_URL + "?consultantId=" + consultantId + "&userId=" + prefs.getLong("id", -1) + "&isForeign=" + !AppPrefs.reader.isDomestic() + "&isSo=" + isSessionActive + "&isPaid=" + isChatActive + "&serviceId=" + AppConstants.SERVICE_ID;
        StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, url.trim(),
                this::parseTeldetraDetails, this::logVolleyErrorDetail) {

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

        // Request codes 10 and 1 both reload the chat order, but only on RESULT_OK (-1). Nothing
        // is reloaded if the consultant details have not arrived yet.
        if (requestCode == 10) {
            if (resultCode == -1) {
                if (teldetraDetails != null) {
                    refreshChatOrder(teldetraDetails, false);
                }
            }
        }

        if (requestCode == 1) {
            if (resultCode == -1) {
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
            long totalDurationMs = (long) (Integer.parseInt(durationSeconds) * 1000L);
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
                hidePromoPanel();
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
        analytics = FirebaseAnalytics.getInstance(this);
        anchorLayout = findViewById(R.id.ll_bottom_sheet);
        offerProgress = findViewById(R.id.progressLove);
        // These prefs hold the user id, auth token, version and language read by the request
        // headers and by onResume.
        prefs = CompleteChatDetails.this.getSharedPreferences("userdetail", MODE_PRIVATE);
        apiService = ApiEndPointInterface.baseRetrofit.create(ApiEndPointInterface.class);
        apiEndPoints = ApiEndPointInterface.secondaryRetrofit.create(ApiEndPointInterface.class);
        shortNameIv = findViewById(R.id.short_name);
        teldetraPic = findViewById(R.id.teldetra_pic);
        teldetraPic.setOnClickListener(this);
        nameRating = findViewById(R.id.name_rating);
        chatFooterLayout = findViewById(R.id.non_edit_ll);
        editableLayout = findViewById(R.id.editable_ll);
        bottomBarLayout = findViewById(R.id.claim_cashback);
        bottomBarLayout.setOnClickListener(this);
        deleteIcon = findViewById(R.id.message_iv);
        shareIv = findViewById(R.id.share_iv);
        shareIv.setOnClickListener(this);
        bindRatingViews();
        deleteIcon.setImageResource(R.drawable.red_delete);
        deleteIcon.setColorFilter(ContextCompat.getColor(this, R.color.textColorBlackNew), PorterDuff.Mode.SRC_IN);
        notificationIv = findViewById(R.id.notification_iv);
        notificationIv.setImageResource(R.drawable.new_copy_icon);
        charCounter = findViewById(R.id.comment_count);
        // Starting value for the empty review box; 160 is the limit shown to the user.
        charCounter.setText("0/160");
        ratingBar = findViewById(R.id.ratingBar);
        teldetraRatingBar = findViewById(R.id.average_ratingbar);
        reviewDateText = findViewById(R.id.reviewDate);
        soLayoutView = findViewById(R.id.soLayoutView);
        soBotLayoutView = findViewById(R.id.soBotLayoutView);
        orderId2 = getIntent().getLongExtra("chatorder_id", -1);
        teldetraId2 = getIntent().getLongExtra("teldetra_id", -1);


        teldetraId2 = getIntent().getLongExtra("teldetra_id", -1);
        giftRibbon = findViewById(R.id.surpriseGiftContainer);
        giftSubtitle = findViewById(R.id.rechargeTextView);
        giftTitle = findViewById(R.id.surpriseGiftTitleStartChat);
        if (getIntent().hasExtra("teldetra_name")) {
            teldetraNameExtra = getIntent().getStringExtra("teldetra_name");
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
        analyticsTracker2.send(new AnalyticsEventBuilder().setCategory("Action").setAction("Share").build());
        progressBar = findViewById(com.razorpay.R.id.progressBar);
        chatId = prefs.getString("user_time_zone", "");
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
        consentLayout = findViewById(R.id.replyLayout);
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

                // When scrolling stops with position 0 in view, the default card is shown again (0
                // is View.VISIBLE). The offer card collapses after an upward scroll and expands
                // after a downward one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if ((CompleteChatDetails.isLoadingMore(CompleteChatDetails.this) || CompleteChatDetails.getUnreadCount(CompleteChatDetails.this) > 0) && !CompleteChatDetails.getWaitingForTeldetra(CompleteChatDetails.this)) {
                        int firstVisibleItemPosition = CompleteChatDetails.getLayoutManager(CompleteChatDetails.this).findFirstVisibleItemPosition();
                        if (firstVisibleItemPosition == 0) {
                            CompleteChatDetails.getDefaultCard(CompleteChatDetails.this).setVisibility(0);
                        }
                    }
                    if (scrollingUp[0]) {
                        if (CompleteChatDetails.isLoadingMore(CompleteChatDetails.this)) {
                            if (CompleteChatDetails.getWaitingForTeldetra(CompleteChatDetails.this) && CompleteChatDetails.getOfferCard(CompleteChatDetails.this).getVisibility() == 0) {
                                collapse(CompleteChatDetails.getOfferCard(CompleteChatDetails.this));
                            }
                        }
                    } else {
                        if (CompleteChatDetails.isLoadingMore(CompleteChatDetails.this)) {
                            if (CompleteChatDetails.getWaitingForTeldetra(CompleteChatDetails.this) && CompleteChatDetails.getOfferCard(CompleteChatDetails.this).getVisibility() != 0) {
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
                            CompleteChatDetails.getDefaultCard(CompleteChatDetails.this).setVisibility(8);
                    }

                    // Child count, item count and first visible position are recorded on every
                    // such scroll, so the paging check below uses current values.
                    setSelectedPosition(CompleteChatDetails.this, CompleteChatDetails.getLayoutManager(CompleteChatDetails.this).getChildCount());
                    setPageIndex(CompleteChatDetails.this, CompleteChatDetails.getLayoutManager(CompleteChatDetails.this).getItemCount());
                    setFirstVisibleOffset(CompleteChatDetails.this, CompleteChatDetails.getLayoutManager(CompleteChatDetails.this).findFirstVisibleItemPosition());
                    // The fetch flag is cleared before fetchNextPage starts.
                    if (CompleteChatDetails.isFirstLoad(CompleteChatDetails.this) && (CompleteChatDetails.getTotalItems(CompleteChatDetails.this) + CompleteChatDetails.getPendingCount(CompleteChatDetails.this)) >= CompleteChatDetails.getTotalCount(CompleteChatDetails.this)) {
                        CompleteChatDetails.setFetchPending(CompleteChatDetails.this, false);
                        fetchNextPage(CompleteChatDetails.this);
                    }
                } else {
                    if ((CompleteChatDetails.isLoadingMore(CompleteChatDetails.this) || CompleteChatDetails.getUnreadCount(CompleteChatDetails.this) > 0) && !CompleteChatDetails.getWaitingForTeldetra(CompleteChatDetails.this)) {
                        int firstVisibleItemPosition = CompleteChatDetails.getLayoutManager(CompleteChatDetails.this).findFirstVisibleItemPosition();
                        if (firstVisibleItemPosition == 0) {
                            CompleteChatDetails.getDefaultCard(CompleteChatDetails.this).setVisibility(0);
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
        notificationIv.setOnClickListener(new View.OnClickListener() {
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
                getChatAdapter(CompleteChatDetails.this).selectionActive = false;
                notificationIv.setVisibility(View.GONE);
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
            Utilities.sendEventTrigger("orderEndTrigger");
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

            Utilities.showMessage(CompleteChatDetails.this, getString(R.string.please_allow_permision));
        }
    }


    @Override
    protected void onResume() {
        analyticsTracker2.setScreenName(getString(R.string.ga_iden) + "_User teldetra chat details");
        analyticsTracker2.send(new ScreenViewBuilder().build());
        loadQuestions();
        // Paging state and the list are reset on every resume, so the chat is reloaded from the
        // first page each time the screen returns to the foreground.
        pageIndex = 0;
        currentPage = 1;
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
}
