package com.calritro.chatModule;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.beldatix.calritro.R;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.activities.ButtomBaseActvity;
import com.calritro.activities.FragmentNavigation;
import com.calritro.adapters.CategoriesAdapter;
import com.calritro.adapters.LanguageChangeAdapter;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.adapters.WaitlistAdapter;
import com.calritro.controller.AgoraWaitlistClick;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.DividerItemDecoration;
import com.calritro.controller.LowBalanceClick;
import com.calritro.controller.WaitlistClick;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.fragments.TeldetraHomeListFragmentForCompose;
import com.calritro.models.AppPrefs;
import com.calritro.utils.AppConstants;
import com.calritro.utils.ProfileDesignRouter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import me.AnalyticsEventBuilder;
import me.AnalyticsTracker;

public class ChatAstrologerlistActivity extends ButtomBaseActvity implements View.OnClickListener, ChatTeldetraListAdapter.MyInterface, AdapterView.OnItemSelectedListener, WaitlistClick, LowBalanceClick, AgoraWaitlistClick, VideoAddMoneyAdapter.AddMoneyItemClick

        , ChatTeldetraListAdapter.OnChatButtonListener, ButtomBaseActvity.BottomClickListener, LanguageChangeAdapter.onLanguageInterface, ChatTeldetraListAdapter.OnLoyalmemebrshipListener, PaidSoChatKundliAdapter.OnCardClickListner, TeldetraHomeListFragmentForCompose.ChatSetUpFragment {
    public static int consultantType;
    public static boolean isListActive = false;
    public static int chatMode = AppConstants.SERVICE_CHAT;
    private int pageNumber;
    private Activity activity;
    private ImageView bannerImage;
    private View contentView;
    private RelativeLayout timeLeftLayout;
    private TextView timerText;
    private LinearLayout bottomBarLayout;
    private TextView descText;
    public DrawerLayout drawerLayout;
    private TextView emptyText;
    private ImageView closeImage;
    private TextView claimFreeChatText;
    TextView tokenNumberText;
    private ImageView avatarImage;
    private TextView nameText;
    private TextView connectText;
    private View dividerView;
    private LinearLayout filterToolbar;
    private Toolbar toolbar;
    CardView addLanguageCard;
    private RelativeLayout headerLayout;
    private TextView chatButton;
    private RelativeLayout moveAnimationLayout;
    CardView addFilterCard;
    private SwipeRefreshLayout swipeRefresh;
    private TextView callButton;
    RelativeLayout addLanguageLayout;
    private String appVersion;
    private TextView balanceTextView;
    RelativeLayout freeLayout;
    private RelativeLayout bannerLayout;
    private TextView callButton2;
    private FirebaseAnalytics firebaseAnalytics;
    private LinearLayout waitlistContainer;
    private CleverTapAPI cleverTapApi;
    private ImageView avatarImage2;
    private BottomSheetDialog bottomSheetDialog;
    private RelativeLayout addFilterCardLayout;
    CountDownLatch loadLatch;
    private RelativeLayout addFilterFavouriteLayout;
    private CountDownTimer countDownTimer;
    private View headerView;
    TextView creditPointText;
    private LinearLayout bottomLayout4;
    private RelativeLayout bannerLayout2;
    private ImageView avatarView;
    private TextView poBannerTimerText;
    private ImageView arrowIcon;
    private CountDownTimer poBannerTimer;
    private ChatTeldetraListAdapter chatAdapter;
    private WaitlistAdapter waitlistAdapter;
    private RecyclerView teldetraList3;
    private BottomSheetDialog bottomSheet2;
    private RecyclerView categoriesRecycler;
    private RelativeLayout categoryLayout;
    private LinearLayoutManager categoryLayoutManager;
    private int listPosition;
    private CategoriesAdapter categoriesAdapter;
    private ImageView backImage;
    private CardView cardView;
    private WrapContentLinearLayoutManager chatLayoutManager;
    private RelativeLayout categoryBackground;
    private TextView headerText;
    private ViewPager bannerPager;
    private PlayerView playerView;
    private LinearLayout anchorLayout;
    ImageView leftIcon;
    ImageView rightIcon;
    private ProgressBar loadingIndicator;
    private RelativeLayout bannerLayout3;
    private AnalyticsTracker analyticsHelper;
    private RelativeLayout bottomLayout2;
    private SharedPreferences prefs4;
    private RelativeLayout emptyLayout;
    private RelativeLayout localVideoContainer;
    private Boolean flagRefresh;
    private ImageView notificationIcon;
    private RelativeLayout bottomLayout3;
    private Boolean reloadRequested;
    private ImageView headerImage;
    private ImageView closeImage2;
    private Boolean notificationPromptShown;
    private ImageView arrowImage;
    private TextView titleText;
    private Boolean waitlistRequested;
    private View contentView2;
    ActionBarDrawerToggle drawerToggle;
    private RecyclerView waitlistRecyclerView;
    private ApiEndPointInterface apiService3;
    private View footerView;
    private ApiEndPointInterface apiEndPoints;
    private AppController appController;
    private ApiEndPointInterface apiService2;
    private ApiEndPointInterface apiServiceFourth;
    private final ArrayList teldetraList = new ArrayList<>();
    private final List pendingList2 = new ArrayList<>();
    private final ArrayList waitlistTeldetraList = new ArrayList<>();
    private final List categoryList;
    int entryPoint;
    private boolean isLoading;
    private String timezone;
    private long userId;
    private String cityFilter;
    private boolean callAllowed;
    private long lastClickTime;
    private String teldetraName;
    private String networkType;
    private long actualCallTime;
    private boolean hasCallSupport;
    private boolean isFreeTrial;
    private boolean isOnline;
    private String chatType;
    private boolean finishRequested;
    private boolean isPoOn;
    private double walletBalance2;
    private ArrayList promoList;
    private int categoryId;
    private int pageNumber2;
    private String categoryName;
    private long teldetraId;
    private final BroadcastReceiver callEndReceiver;
    private boolean isDialogVisible;
    private boolean isBannerShown;
    private boolean isLowBalance;
    private String languageCode;
    private long languageId;
    long deferredPurchaseTime;
    private String searchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        CleverTapAPI.getDefaultInstance(this).n0();

        // Opening this screen clears the notification count.
        AppConstants.getInstance(this).setNotificationCount(0);

        // These fields are static and shared by every instance, so they are reset on each creation
        // rather than carried over from an earlier screen.
        chatMode = AppConstants.SERVICE_CHAT;

        consultantType = 1;

        onTabIndexRequested(AppConstants.getInstance(ChatAstrologerlistActivity.this).getSelectedTab());

        inflateIntoContainer(R.layout.chat_teldetra_list_2);
        // ViewStub.inflate may be called only once; a second call throws IllegalStateException.
        ViewStub stub = (ViewStub) findViewById(R.id.viewStubChat);
        stub.inflate();
        swipeRefresh = findViewById(R.id.swipe_refresh);

        if (ProfileDesignRouter.isNewHomeListEnabled()) {
            applyEdgeInsets(false, findViewById(R.id.viewStubChat), findViewById(R.id.navFragment));

            findViewById(R.id.LayoutComposeViewFragment).setVisibility(View.VISIBLE);
            showHomeListFragment();
            setLightStatusBar(true);
        } else {
            applyEdgeInsets(false, findViewById(R.id.viewStubChat), findViewById(R.id.navFragment));

            findViewById(R.id.LayoutComposeViewFragment).setVisibility(View.VISIBLE);
            showHomeListFragment();
            setLightStatusBar(true);
        }
        appController = (AppController) getApplication();

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        cleverTapApi = CleverTapAPI.getDefaultInstance(this);

        prefs4 = getSharedPreferences("userdetail", MODE_PRIVATE);

        // The notification permission is requested at most once: the flag is saved straight after
        // the request, whether the user grants, denies or ignores it.
        if (!prefs4.getBoolean("already_show_notification_permission", false)) {
            requestNotificationPermission();
            prefs4.edit().putBoolean("already_show_notification_permission", true).apply();
        }

        // -1 means no stored user id; the refresh handler checks the same value before reloading
        // user data.
        userId = prefs4.getLong("id", -1);
        isPoOn = prefs4.getBoolean("is_po_on", false);

        // Without the "from" extra, entryPoint keeps its default of 0, not the extra's default of
        // 1.
        if (getIntent().hasExtra("from")) {
            entryPoint = getIntent().getIntExtra("from", 1);
        }

        // The waitlist is fetched on start only for an "id" extra other than -1.
        if (getIntent().hasExtra("id")) {
            teldetraId = getIntent().getLongExtra("id", -1);

            if (teldetraId != -1) {
                fetchWaitlist(true);

            }
        }

        // On failure the field falls back to a single space and nothing is saved under
        // "hard_wareid".
        try {
            cityFilter = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            prefs4.edit().putString("hard_wareid", cityFilter).apply();
        } catch (Exception e) {
            cityFilter = " ";
        }

        isFreeTrial = getIntent().hasExtra("fromMain");
        chatMode = AppConstants.SERVICE_CHAT;

        if (getIntent().hasExtra("fromhome")) {
            chatMode = AppConstants.SERVICE_CALL;
        } else {
            chatMode = AppConstants.SERVICE_CHAT;
        }

        consultantType = 1;

        if (getIntent().hasExtra("fromPo")) {
            finishRequested = getIntent().getBooleanExtra("fromPo", false);
        } else {
            finishRequested = false;
        }

        if (getIntent().hasExtra("fromBack")) {
            isOnline = getIntent().getBooleanExtra("fromBack", false);
        } else {
            isOnline = false;
        }

        // The page-view events are sent only when the caller passed no consultantType extra.
        if (getIntent().hasExtra("consultantType")) {
            consultantType = getIntent().getIntExtra("consultantType", 1);
        } else {
            consultantType = 1;
            cleverTapApi.pushEvent("Chat_teldetra_list_pageview");
            Adjust.trackEvent(new AdjustEvent("cswiov"));
        }

        // getQueryParameter throws UnsupportedOperationException on opaque URIs, so only
        // hierarchical links are read; when there is no link, the values taken from the intent
        // extras stay in place.
        Uri data2 = getIntent().getData();
        if (data2 != null && data2.isHierarchical()) {
            // A link with an "offer" parameter overrides the "fromMain" extra, and a link without
            // one forces the free-trial flag off.
            if (data2.getQueryParameter("offer") != null) {
                isFreeTrial = data2.getBooleanQueryParameter("offer", false);
                callAllowed = true;
            } else {
                isFreeTrial = false;
            }
            // "categorieId" and "consultantType" must be decimal integers; Integer.parseInt throws
            // NumberFormatException for anything else, including an empty value.
            if (data2.getQueryParameter("categorieId") != null) {
                String videoCallStatus = data2.getQueryParameter("categorieId");
                Objects.requireNonNull(videoCallStatus);
                categoryId = Integer.parseInt(videoCallStatus);
            } else {
                categoryId = 0;
            }

            // A link's consultantType replaces the one from the intent extras, and a link without
            // it resets the type to 1.
            if (data2.getQueryParameter("consultantType") != null) {
                String videoCallStatus = data2.getQueryParameter("consultantType");
                Objects.requireNonNull(videoCallStatus);
                consultantType = Integer.parseInt(videoCallStatus);
            } else {
                consultantType = 1;
            }

        }

        // The latch starts at two, so anything awaiting it stays blocked until countDown has been
        // called twice; the count cannot be raised afterwards, so adding a third load step means
        // changing this number.
        loadLatch = new CountDownLatch(2);
        headerImage = findViewById(R.id.imv_language_icon);

        headerImage.setOnClickListener(v -> onChatHelpClicked(v));
        // The status fetch runs once per stored preferences, because the flag is written as soon
        // as the call is made, whatever the call's result.
        if (!prefs4.getBoolean("kundli_api_call", false)) {
            fetchChatStatus();
            prefs4.edit().putBoolean("kundli_api_call", true).apply();
        }
        // This second read replaces the value from the first one, and its fallback is an empty
        // string, not a space.
        try {
            cityFilter = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            cityFilter = "";
        }

        if (getIntent().hasExtra("isToShowPip")) {
            isLowBalance = getIntent().getBooleanExtra("isToShowPip", false);
        }

        // Entries go in a fixed order, so each sort option's index depends on its place in this
        // list; the first entry is the "sort by" label.
        pendingList2.add(getResources().getString(R.string.sort_by_drop_down));
        pendingList2.add(getResources().getString(R.string.experience_drop_down));
        pendingList2.add(getResources().getString(R.string.experience_drop_down1));
        pendingList2.add(getResources().getString(R.string.ratings_drop_down));
        pendingList2.add(getResources().getString(R.string.ratings_drop_down1));
        pendingList2.add(getResources().getString(R.string.price_drop_down));
        pendingList2.add(getResources().getString(R.string.price_drop_down1));

        // Static flag, set for the life of the process until something clears it, so other classes
        // can tell the list has been opened.
        isListActive = true;

        // Only in-process broadcasts sent through LocalBroadcastManager with the action
        // "chat_teldetra_list" reach this receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(callEndReceiver, new IntentFilter("chat_teldetra_list"));

        bannerImage = findViewById(R.id.message_iv);
        bannerImage.setOnClickListener(this);
        localVideoContainer = findViewById(R.id.local_video_view_container);
        backImage = findViewById(R.id.imv_volume);
        closeImage2 = findViewById(R.id.imv_live_window);
        headerLayout = findViewById(R.id.waitlistHolder);
        filterToolbar = findViewById(R.id.filter_toolbar);
        apiService3 = ApiEndPointInterface.primaryRetrofit.create(ApiEndPointInterface.class);
        apiEndPoints = ApiEndPointInterface.secondaryRetrofit.create(ApiEndPointInterface.class);
        apiService2 = ApiEndPointInterface.backupRetrofit.create(ApiEndPointInterface.class);
        apiServiceFourth = ApiEndPointInterface.auxiliaryRetrofit.create(ApiEndPointInterface.class);
        activity = this;
        timezone = prefs4.getString("user_time_zone", "");
        languageCode = prefs4.getString(AppConstants.LANGUAGE_CODE_KEY, "");
        // A missing stored language id is treated as 1.
        languageId = prefs4.getLong("language_id", 1);

        // "has_gst" is rewritten on every creation; an empty or different time zone stores false,
        // and the comparison ignores case.
        if (timezone.equalsIgnoreCase("Asia/Calcutta")) {
            prefs4.edit().putBoolean("has_gst", true).apply();
        } else {
            prefs4.edit().putBoolean("has_gst", false).apply();
        }


        cardView = findViewById(R.id.sliderCardView);
        closeImage = findViewById(R.id.freePopupIvClose);
        connectText = findViewById(R.id.textConnect);
        moveAnimationLayout = findViewById(R.id.moveAnimationRL);
        bannerLayout = findViewById(R.id.wallet_rl_tool);
        categoriesRecycler = findViewById(R.id.CategoryRv);
        categoryLayout = findViewById(R.id.categoryRL);
        categoryBackground = findViewById(R.id.chatListParentRL);
        bannerLayout.setOnClickListener(this);
        creditPointText = findViewById(R.id.credit_point);
        avatarView = findViewById(R.id.wallet_icon);
        playerView = findViewById(R.id.player_view);
        bannerPager =  findViewById(R.id.pager_introduction);
        tokenNumberText = findViewById(R.id.show_token_number);
        bottomLayout4 = findViewById(R.id.viewPagerCountDots);

        waitlistContainer = findViewById(R.id.switchLL);
        avatarImage2 = findViewById(R.id.imv_filter_dot);
        bottomLayout2 = findViewById(R.id.dot_layout);
        contentView2 = findViewById(R.id.view_switch);
        emptyLayout = findViewById(R.id.whomToConnectRL);
        bannerLayout3 = findViewById(R.id.dailypassRL);
        bottomLayout3 = findViewById(R.id.poRandomConnect);
        timeLeftLayout = findViewById(R.id.timeLeftRl);
        timerText = findViewById(R.id.timerTv);
        descText = findViewById(R.id.descTv);
        claimFreeChatText = findViewById(R.id.claimFreeChat);
        dividerView = findViewById(R.id.freeChatView);
        headerView = findViewById(R.id.so_po_bottom_sheet);
        bannerLayout2 = findViewById(R.id.timeLeftProgressRl);
        poBannerTimerText = findViewById(R.id.timerPoBannerTv);

        restoreSortingPrefs();

        bannerLayout3.setOnClickListener(v -> hideDismissLayout(v));

        // The flag defaults to true, so membership details are fetched unless the preference was
        // explicitly set to false.
        if (prefs4.getBoolean("isTo_ShowDaily_Pass_InRecommended", true)) {
            fetchMembershipDetails();
        }

        emptyLayout.setOnClickListener(v -> onBannerConnectClicked(v));

        // A value of 1, which is also the default, removes the bottom padding from the three
        // banners; any other value gives them 15 or 18 px.
        if (prefs4.getInt("show_live_event_list_screen", 1) == 1) {
            emptyLayout.setPadding(0, 0, 0, 0);
            bottomLayout3.setPadding(0, 0, 0, 0);
            bannerLayout3.setPadding(0, 0, 0, 0);
        } else {
            emptyLayout.setPadding(0, 0, 0, 15);
            bottomLayout3.setPadding(0, 0, 0, 18);
            bannerLayout3.setPadding(0, 0, 0, 18);
        }

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting "po_random_popup" here is what stops the scroll listener from showing
                // the random popup again on later scrolls.
                getPreferences(ChatAstrologerlistActivity.this).edit().putBoolean("po_random_popup", true).apply();
                getRandomPoPopup(ChatAstrologerlistActivity.this).setVisibility(View.GONE);
                refreshWaitlistUi(ChatAstrologerlistActivity.this);
            }
        });

        bottomLayout3.setOnClickListener(v -> onPoChatButtonClick(v));


        AppController application = (AppController) getApplication();
        analyticsHelper = application.getGlobalTracker();
        analyticsHelper.enableTracking(true);
        // Send single event
        analyticsHelper.send(new AnalyticsEventBuilder()
                .setCategory("Action")
                .setAction("Share")
                .build());
        loadingIndicator = findViewById(com.razorpay.R.id.progressBar);

        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        drawerLayout = findViewById(R.id.drawer_layout);
        FragmentNavigation navigationDrawerFragment = (FragmentNavigation) getSupportFragmentManager().findFragmentById(R.id.navFragment);
        navigationDrawerFragment.setUp(R.id.navFragment, drawerLayout, toolbar);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open_drawer, com.stripe.android.R.string.close_drawer);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.i();

        headerText = findViewById(R.id.toolbarTV);
        addLanguageLayout = findViewById(R.id.add_language_rl);
        addLanguageCard = findViewById(R.id.add_language_card);
        addFilterCard = findViewById(R.id.add_filter_card);
        addFilterCard.setOnClickListener(this);
        freeLayout = findViewById(R.id.free_Rl);
        freeLayout.setOnClickListener(this);
        arrowIcon = findViewById(R.id.filter_ivNew);
        avatarImage = findViewById(R.id.filter_iv);
        footerView=findViewById(R.id.lineView);

        arrowIcon.setOnClickListener(this);
        bottomBarLayout = findViewById(R.id.noDataLL);
        emptyText = findViewById(R.id.no_data_text);
        emptyStateLayout = findViewById(R.id.textRl);
        nameText = findViewById(R.id.tickettext);
        chatButton = findViewById(R.id.btn_chat);
        callButton = findViewById(R.id.btn_call);
        balanceTextView = findViewById(R.id.btn_chat2);
        callButton2 = findViewById(R.id.btn_call2);
        titleText = findViewById(R.id.chatNowBtnPO);
        chatButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        contentView = findViewById(R.id.view);
        // In free-trial mode the filter bar is hidden and the banner image shown; counsellors
        // still get the waitlist switch in both modes.
        if (isFreeTrial) {
            contentView.setVisibility(View.GONE);
            filterToolbar.setVisibility(View.GONE);
            bannerImage.setVisibility(View.VISIBLE);
            if (consultantType == AppConstants.COUNSELLOR_TYPE) {
                waitlistContainer.setVisibility(View.VISIBLE);
            }
            // An empty or missing offer text hides both the offer row and its text.
            if (prefs4.getString("offer_textList", "").equalsIgnoreCase("")) {
                emptyStateLayout.setVisibility(View.GONE);
                nameText.setVisibility(View.GONE);
            } else {
                emptyStateLayout.setVisibility(View.VISIBLE);
                nameText.setVisibility(View.VISIBLE);
                nameText.setText(prefs4.getString("offer_textList", ""));
            }
        } else {
            if (consultantType == AppConstants.COUNSELLOR_TYPE) {
                waitlistContainer.setVisibility(View.VISIBLE);
            }
            contentView.setVisibility(View.VISIBLE);
            avatarImage.setVisibility(View.GONE);
            bannerImage.setVisibility(View.GONE);
            if (prefs4.getBoolean("is_show_special_offer", false) && prefs4.getBoolean("is_po_on", false)) {
                freeLayout.setVisibility(View.GONE);
            } else {
                freeLayout.setVisibility(View.GONE);
            }
        }
        // This runs after the free-trial branch, so teldetra lists show the filter bar even in
        // free-trial mode.
        if (consultantType == AppConstants.TELDETRA_TYPE) {
            filterToolbar.setVisibility(View.VISIBLE);
        } else {
            filterToolbar.setVisibility(View.GONE);
        }

        arrowImage = findViewById(R.id.collapseActionView);

        arrowImage.setOnClickListener(this);


        // Paging starts from page 1.
        pageNumber = 1;
        try {
            // The arrow reflects the stored expanded or collapsed state of the waitlist.
            if (prefs4.getBoolean("waitlistshowHIde", false)) {
                arrowImage.setImageResource(R.drawable.ic_up_arrow_waitlist);
            } else {
                arrowImage.setImageResource(R.drawable.ic_down_arrow_waitlist);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the package lookup fails, appVersion stays null.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        addFilterCardLayout = findViewById(R.id.add_filter_card_rl);
        addFilterFavouriteLayout = findViewById(R.id.add_filter_card_rl_favourite);
        anchorLayout = findViewById(R.id.ll_bottom_sheet);
        addLanguageLayout.setOnClickListener(this);

        callAllowed = prefs4.getBoolean("new_filter_use", true);

        headerLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        waitlistRecyclerView =  findViewById(R.id.waitlistRecycler);
        Drawable divider = getResources().getDrawable(R.drawable.recycler_div_grey);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, divider, 0);
        waitlistRecyclerView.addItemDecoration(itemDecoration);
        // The adapter holds the same list instance that the activity fills, so changes to that
        // list need an adapter notify to show up.
        waitlistAdapter = new WaitlistAdapter(ChatAstrologerlistActivity.this, waitlistTeldetraList, this, false, this, "fromChat");
        waitlistAdapter.setCallStatusListener(item -> handleCallStatus(item));
        waitlistRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        waitlistRecyclerView.setAdapter(waitlistAdapter);
        teldetraList3 = findViewById(R.id.recycler_view);
        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size,
        // which skips a full relayout on each change.
        teldetraList3.setHasFixedSize(true);
        chatLayoutManager = new WrapContentLinearLayoutManager(this);
        teldetraList3.setLayoutManager(chatLayoutManager);
        chatAdapter = new ChatTeldetraListAdapter(this, teldetraList, this, "list", this, ChatAstrologerlistActivity.this, this);
        teldetraList3.setAdapter(chatAdapter);

        // Single-element arrays let the anonymous scroll listener change these values, because a
        // captured local must be effectively final.
        final boolean[] scrollingUp = {true};
        final int[] velocityY = {0};
        teldetraList3.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                velocityY[0] = dy;
                if (dy > 0) {
                    scrollingUp[0] = false;
                    // The three stored counters are refreshed only on downward scrolls (dy > 0),
                    // so the threshold check below always sees values from the latest downward
                    // movement.
                    setUnreadCount(ChatAstrologerlistActivity.this, getLayoutManager(ChatAstrologerlistActivity.this).getChildCount());
                    setTotalCount(ChatAstrologerlistActivity.this, getLayoutManager(ChatAstrologerlistActivity.this).getItemCount());
                    setScrollPosition(ChatAstrologerlistActivity.this, getLayoutManager(ChatAstrologerlistActivity.this).findFirstVisibleItemPosition());

                    if (isFetching(ChatAstrologerlistActivity.this)) {
                        // Loading starts two items before the limit is reached: if the first value
                        // is 8, the second 5 and the third 15, then 8 + 5 = 13 >= 15 - 2 = 13 and
                        // the next page is requested.
                        if ((getSelectedPosition(ChatAstrologerlistActivity.this) + getPageIndex(ChatAstrologerlistActivity.this)) >= (getPendingPosition(ChatAstrologerlistActivity.this) - 2)) {
                            setBannerVisible(ChatAstrologerlistActivity.this, false);
                            if (!isWaitlistShown(ChatAstrologerlistActivity.this)) {
                                loadTeldetraList();
                            }
                        }
                    }
                } else if (dy < 0) {
                    scrollingUp[0] = true;
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        refreshWaitlistUi(ChatAstrologerlistActivity.this);

                        // canScrollVertically(-1) is false only when the list sits at its very
                        // top, so this block runs only when a scroll settles at the top.
                        if (!recyclerView.canScrollVertically(-1)) {
                            // For consultant types other than 1, the root layout is hidden first
                            // so that the visibility check below then expands it with a 200 ms
                            // animation.
                            if (consultantType != 1) {
                                getRootLayout(ChatAstrologerlistActivity.this).setVisibility(View.GONE);
                            } else {
                                getChatRecyclerView(ChatAstrologerlistActivity.this).setVisibility(View.GONE);
                                getCardView(ChatAstrologerlistActivity.this).setVisibility(View.GONE);
                            }
                            // With the "all" filter the card stays hidden even when consultant
                            // type is 1.
                            if (getSelectedFilter(ChatAstrologerlistActivity.this).equalsIgnoreCase("all")) {
                                getCardView(ChatAstrologerlistActivity.this).setVisibility(View.GONE);
                            }
                            if (getRootLayout(ChatAstrologerlistActivity.this).getVisibility() != View.VISIBLE) {
                                expand(getRootLayout(ChatAstrologerlistActivity.this), 200, false);
                            }

                        }

                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        refreshWaitlistUi(ChatAstrologerlistActivity.this);

                        // Scrolling up collapses whichever offer layout the daily-pass flag
                        // selects; scrolling down collapses the root layout and may show an offer
                        // instead.
                        if (scrollingUp[0]) {
                            if (getPreferences(ChatAstrologerlistActivity.this).getBoolean("isTo_ShowDaily_Pass_InRecommended", true)) {
                                if (getPopupLayout(ChatAstrologerlistActivity.this).getVisibility() == View.VISIBLE) {
                                    collapse(getPopupLayout(ChatAstrologerlistActivity.this));
                                }
                            } else {
                                if (getPromoLayout(ChatAstrologerlistActivity.this).getVisibility() == View.VISIBLE) {
                                    collapse(getPromoLayout(ChatAstrologerlistActivity.this));
                                }
                            }
                        } else {
                            if (getRootLayout(ChatAstrologerlistActivity.this).getVisibility() == View.VISIBLE) {
                                collapse(getRootLayout(ChatAstrologerlistActivity.this));
                            }

                            int lastPosition = getLayoutManager(ChatAstrologerlistActivity.this).findLastVisibleItemPosition();
                            // Offers appear only once the last visible position is past 6 (the
                            // eighth row or later), only for astrologers and only while the
                            // waitlist is empty.
                            if (lastPosition > 6 && consultantType == AppConstants.TELDETRA_TYPE && getWaitlistEntries(ChatAstrologerlistActivity.this).size() <= 0) {
                                if (isPoOfferEnabled(ChatAstrologerlistActivity.this)) {
                                    if (!getTimeZoneId(ChatAstrologerlistActivity.this).equalsIgnoreCase("Asia/Calcutta") && chatMode == AppConstants.SERVICE_CALL) {
                                        if (getPreferences(ChatAstrologerlistActivity.this).getBoolean("isTo_ShowDaily_Pass_InRecommended", true)) {
                                            if (getPopupLayout(ChatAstrologerlistActivity.this).getVisibility() != View.VISIBLE) {
                                                expand(getPopupLayout(ChatAstrologerlistActivity.this), 0, false);
                                                getRandomPoPopup(ChatAstrologerlistActivity.this).setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (getPromoLayout(ChatAstrologerlistActivity.this).getVisibility() != View.VISIBLE) {
                                                expand(getPromoLayout(ChatAstrologerlistActivity.this), 0, true);
                                                getRandomPoPopup(ChatAstrologerlistActivity.this).setVisibility(View.GONE);
                                            }
                                        }
                                    } else {
                                        // The random popup shows only for consultant type 1, only
                                        // if the user has not closed it before
                                        // ("po_random_popup"), only if "show_radom_po" is set and
                                        // only while AppPrefs does not report it as disabled.
                                        if (getRandomPoPopup(ChatAstrologerlistActivity.this).getVisibility() != View.VISIBLE && consultantType == 1 && !getPreferences(ChatAstrologerlistActivity.this).getBoolean("po_random_popup", false) && getPreferences(ChatAstrologerlistActivity.this).getBoolean("show_radom_po", false) && !AppPrefs.reader.isRandomPoDisabled()) {

                                            getRandomPoPopup(ChatAstrologerlistActivity.this).setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    if (getPreferences(ChatAstrologerlistActivity.this).getBoolean("isTo_ShowDaily_Pass_InRecommended", true)) {
                                        if (getPopupLayout(ChatAstrologerlistActivity.this).getVisibility() != View.VISIBLE) {
                                            expand(getPopupLayout(ChatAstrologerlistActivity.this), 0, true);
                                        }
                                    } else {
                                        if (getPromoLayout(ChatAstrologerlistActivity.this).getVisibility() != View.VISIBLE) {
                                            expand(getPromoLayout(ChatAstrologerlistActivity.this), 0, true);
                                        }
                                    }
                                }

                                // The waitlist container is hidden whenever one of the offer
                                // branches above has run.
                                getWaitlistContainer(ChatAstrologerlistActivity.this).setVisibility(View.GONE);
                            }
                        }
                        break;
                }
            }
        });
        // Counsellor lists have no category strip.
        if (consultantType == AppConstants.COUNSELLOR_TYPE) {
            categoriesRecycler.setVisibility(View.GONE);
        }
        // For astrologers, the "fromhome" extra selects the call tab and its texts, and its
        // absence selects the chat tab; the adapter gets the same service type.
        if (consultantType == AppConstants.TELDETRA_TYPE) {
            if (getIntent().hasExtra("fromhome")) {
                TextView callNowButton = findViewById(R.id.chatNowBtn);

                callButton2.setBackgroundResource(R.drawable.chat_tab_background_yellow);
                balanceTextView.setBackgroundResource(android.R.color.transparent);
                chatMode = AppConstants.SERVICE_CALL;
                callNowButton.setText(R.string.whom_to_connect_call_now_txt);
                titleText.setText(R.string.chatlist_free_call);
                connectText.setText(R.string.call_for_free);
                chatAdapter.setServiceType(chatMode);
                Spanned result = Html.fromHtml(getString(R.string.call_for_b_free_b_with_our_best_teldetra));
                titleText.setText(result);
                descText.setText(Html.fromHtml(getString(R.string.you_got_a_font_color_af0707_free_font_call)));
                headerText.setText(getString(R.string.call_with_teldetra));
            } else {
                TextView callNowButton = findViewById(R.id.chatNowBtn);

                balanceTextView.setBackgroundResource(R.drawable.chat_tab_background_yellow);
                callButton2.setBackgroundResource(android.R.color.transparent);
                chatMode = AppConstants.SERVICE_CHAT;
                callNowButton.setText(R.string.whom_to_connect_chat_now_txt);
                titleText.setText(R.string.chatlist_free_chat);
                connectText.setText(R.string.chat_for_free);
                Spanned result = Html.fromHtml(getString(R.string.chat_for_b_free_b_with_our_best_teldetra));

                descText.setText(Html.fromHtml(getString(R.string.you_got_a_font_color_af0707_free_font_chat)));
                titleText.setText(result);
                chatAdapter.setServiceType(chatMode);
                headerText.setText(getString(R.string.chat_to_teldetra));
            }

        }

        connectText.setText(R.string._confused_in_selecting_teldetra);

        TextView callNowButton = findViewById(R.id.chatNowBtn);
        balanceTextView.setOnClickListener(view -> switchToChatTab(callNowButton, view));
        callButton2.setOnClickListener(view -> switchToCallTab(callNowButton, view));

        categoryLayoutManager = new LinearLayoutManager(this);
        categoryLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // The category read from the link, or 0 when there is none, is passed as the initially
        // selected category.
        categoriesAdapter = new CategoriesAdapter(this, categoryList, categoryId, (category, position) -> selectCategory((category), position));

        categoriesRecycler.setLayoutManager(categoryLayoutManager);
        categoriesRecycler.setAdapter(categoriesAdapter);

        notificationIcon = findViewById(R.id.notification_iv);
        notificationIcon.setImageResource(R.drawable.search_new_counslor);
        notificationIcon.setOnClickListener(this);
        // INVISIBLE keeps the icon's space in the toolbar, so the title does not shift in
        // free-trial mode.
        if (isFreeTrial) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("Type", "Chat");
            cleverTapApi.pushEvent("PO_list_open", map);
            notificationIcon.setVisibility(View.INVISIBLE);
            headerText.setText(getResources().getString(R.string.chat_with_teldetra_heading_offer));
        } else {
            notificationIcon.setVisibility(View.VISIBLE);
            // Outside free-trial mode the title depends on consultant type and then on chat or
            // call mode.
            if (consultantType == 1) {
                if (chatMode == AppConstants.SERVICE_CHAT) {
                    headerText.setText(getString(R.string.chat_to_teldetra));
                } else {
                    headerText.setText(getString(R.string.call_with_teldetra));
                }
            } else {
                headerText.setText(getString(R.string.chat_to_counsellor));
            }
        }
        loadBanners(false);


        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // All dots are reset before the selected one is marked; the position must be
                // smaller than the dot count or the array access throws.
                for (int i = 0; i < getDots(ChatAstrologerlistActivity.this).length; i++) {
                    getDots(ChatAstrologerlistActivity.this)[i].setImageResource(R.drawable.default_dot);
                }
                // With no dots at all, the dot row is hidden instead.
                if (getDots(ChatAstrologerlistActivity.this).length == 0) {
                    getBottomLayout(ChatAstrologerlistActivity.this).setVisibility(View.GONE);
                } else {
                    getDots(ChatAstrologerlistActivity.this)[position].setImageResource(R.drawable.selected_dot);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // For consultant type 1, a pull-to-refresh brings back the list, the card (unless
                // the filter is "all") and the root layout that the top-of-list scroll handling
                // hid.
                if (consultantType == 1) {
                    getChatRecyclerView(ChatAstrologerlistActivity.this).setVisibility(View.VISIBLE);
                    if (!getSelectedFilter(ChatAstrologerlistActivity.this).equalsIgnoreCase("all")) {
                        getCardView(ChatAstrologerlistActivity.this).setVisibility(View.VISIBLE);
                    }
                    if (getRootLayout(ChatAstrologerlistActivity.this).getVisibility() != View.VISIBLE) {
                        expand(getRootLayout(ChatAstrologerlistActivity.this), 0, false);
                    }
                }
                // Offset, page and waiting state are reset to their first-page values before the
                // list is reloaded, so the refresh starts again from page 1.
                setListOffset(ChatAstrologerlistActivity.this, 0);
                setBannerVisible(ChatAstrologerlistActivity.this, true);
                setCurrentPage(ChatAstrologerlistActivity.this, 1);
                setWaiting(ChatAstrologerlistActivity.this, true);
                loadTeldetraList();
                applyPermissionState(ChatAstrologerlistActivity.this, false);

                // User data and the waitlist are refreshed only when a user id is stored.
                if (getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1) != -1) {
                    reloadUserData();
                    refreshWaitlist(ChatAstrologerlistActivity.this);
                }

            }
        });

        // The dialog is created before the loads below so that their callbacks have a dialog to
        // use.
        bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        fetchTeldetraList();
        resetChatList();
        fetchUserBanner();
        showFreeChatOffer();


    }


}
