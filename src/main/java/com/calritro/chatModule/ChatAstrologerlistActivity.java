package com.calritro.chatModule;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.activities.ButtomBaseActvity;
import com.calritro.adapters.CategoriesAdapter;
import com.calritro.adapters.CategoryBannerAdapter;
import com.calritro.adapters.LanguageChangeAdapter$onLanguageInterface;
import com.calritro.adapters.LeaveWaitListTeldetraAdapter;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.adapters.WaitlistAdapter;
import com.calritro.controller.AgoraWaitlistClick;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.LowBalanceClick;
import com.calritro.controller.WaitlistClick;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.fragments.TeldetraHomeListFragmentForCompose;
import com.calritro.models.AppPrefs;
import com.calritro.models.Consultant;
import com.calritro.models.kundli.KundliSortedList.Datum;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import com.google.android.gms.analytics.GoogleAnalytics;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import android.Manifest;
import android.content.DialogInterface;
import android.widget.Toast;
import com.android.volley.Response;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calritro.AgoraUser.model.AstroMallCall.AstroMallJoinVideoModel;
import com.calritro.models.PricingInfo2;
import com.calritro.videoAstromall.VideoAstromallViewActivity;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import permission.PermissionHelper;
import android.text.Html;
import android.widget.FrameLayout;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.binding.SoPoBottomSheetBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.calritro.activities.intake.IntakePoActivity;
import com.calritro.models.soOfferList.OfferSoData;
import com.calritro.utils.AnalyticsLogger;
import logging.Logger;
import fullscreen.FullScreenIntentUtils;
import org.json.JSONArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.Button;
import androidx.core.content.ContextCompat;
import com.google.gson.Gson;
import com.calritro.models.AddMoney.AddMoneyModel;
import io.reactivex.disposables.Disposable;
import com.calritro.adapters.NewRecommendedTeldetraAdapter;
import java.util.Arrays;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.calritro.models.VoipCall.VoipRejoin.VoipRejoinStatus;
import com.calritro.utils.LanguageSelector;
import com.calritro.videoCall.VideoViewActivity;
import com.calritro.voipCall.VoipCallViewActivity;
import com.squareup.picasso.Picasso;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import android.animation.ValueAnimator;
import android.net.Uri;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import androidx.databinding.DataBindingUtil;
import com.calritro.data.repository.BaseActivityCallbacks;
import com.calritro.models.CategoryItem;
import com.calritro.utils.AnalyticsLogger;
import app.teldetra.model.UserCanChatModel;
import helper.ListStateHelper;
import kotlin.Unit;
import chat.ChatOrderInfo;
import product.ProductType;
import com.calritro.models.IntakePermissions.IntakePermissons;
import com.google.android.gms.analytics.Tracker;
import androidx.recyclerview.widget.GridLayoutManager;
import com.calritro.adapters.FreeChatPopupCategoriesAdapter;
import com.calritro.models.SetNetworkData;
import com.calritro.models.Question;
import com.calritro.models.Filter.GetFilter.Filter;
import com.calritro.models.kundli.KundliSortedList.KundliSortedList;
import java.io.IOException;
import okhttp3.ResponseBody;
import retrofit2.Callback;
import androidx.appcompat.app.AppCompatDelegate;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.calritro.models.UserinfoForBanner;
import com.calritro.models.soOfferList.OfferSoModel;
import util.DateConverter;
import com.calritro.models.VoipCall.VoipAcceptStatus.VoipAcceptStatus;
import com.calritro.activities.intake.IntakePaidActivity;
import com.calritro.featuredailycompatibility.ui.DailyCompatibilityActivity;
import java.util.Calendar;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import com.calritro.featureCheckoutRevamp.ui.activities.WalletCheckoutActivity;
import com.calritro.models.PricingInfo;
import android.text.TextUtils;
import java.util.LinkedHashSet;
import android.graphics.drawable.Drawable;
import androidx.core.view.GravityCompat;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calritro.activities.GlobalSearchActvity;
import com.calritro.controller.DividerItemDecoration;
import com.calritro.ticket.ChatTicketListActivity;
import com.calritro.utils.AddMoneyNavigator;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spanned;
import android.view.ViewStub;
import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.calritro.activities.FragmentNavigation;
import com.calritro.utils.ProfileDesignRouter;
import java.util.Objects;
import com.google.android.gms.analytics.HitBuilders;
import android.view.Menu;
import com.calritro.kundli.UpdateKundliActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The screen with the teldetra list. It starts chat, voice and video connects against
 * CONNECT_URL, cancels waitlist and PO requests, and joins astromall video calls.
 * <p>
 * Teldetra list screen for chat. It builds chat-session and config requests, shows the offer
 * banner sheet and the cancel pop-up, and serves as the callback target for many adapters and
 * fragments.
 * <p>
 * Screen listing astrologers for chat. It implements the adapter, waitlist, low-balance, add-money
 * and bottom-bar callbacks itself, so those adapters call back into this activity.
 * <p>
 * Teldetra list screen for chat. It implements the list, waitlist, low-balance, add-money,
 * language, membership and kundli card callbacks itself, so those adapters and fragments report
 * back to this activity.
 * <p>
 * Chat/call teldetra list screen. The tab state is kept in the static chatMode, while most
 * per-screen state lives in the fields below. Many callback interfaces are implemented here so
 * adapters and fragments can report back to this activity.
 * <p>
 * Screen listing consultants for chat. It implements the list, waitlist, low-balance, add-money,
 * language, membership and kundli card callbacks itself, so those adapters report back to this
 * activity.
 * <p>
 * Teldetra list screen for chat or call. It loads consultants, shows waitlist pop-ups with a
 * live countdown, and fetches daily pass membership details. chatMode decides chat versus call
 * wording across the whole screen.
 * <p>
 * Consultant list screen for both chat and call; the static chatMode decides which flow and
 * wording the shared dialogs use. The package-level static helpers below let other classes read or
 * change this activity's private state through an instance passed in.
 * <p>
 * Lists consultants for chat or call, chosen by chatMode. It saves birth details before a session
 * and shows offer banners and dialogs. It also handles the click callbacks of the adapters and
 * fragments it implements.
 * <p>
 * Consultant list screen that sends each tap into an intake flow: the new-user offer dialog, the
 * profile bottom sheet, the PO intake, or the chat intake form. Which one runs depends on
 * preference flags, consultantType and fields such as isBannerShown.
 * <p>
 * Loads and shows consultants for chat or call, one page per request, and sets the cards, popups
 * and empty states from each response.
 * <p>
 * Screen listing astrologers for chat or call consultations.
 */
public class ChatAstrologerlistActivity extends ButtomBaseActvity implements View.OnClickListener, ChatTeldetraListAdapter.MyInterface, AdapterView.OnItemSelectedListener, WaitlistClick, LowBalanceClick, AgoraWaitlistClick, VideoAddMoneyAdapter.AddMoneyItemClick, ChatTeldetraListAdapter.OnChatButtonListener
        , ButtomBaseActvity.BottomClickListener, LanguageChangeAdapter$onLanguageInterface, ChatTeldetraListAdapter.OnLoyalmemebrshipListener, PaidSoChatKundliAdapter.OnCardClickListner, TeldetraHomeListFragmentForCompose.ChatSetUpFragment {

    /**
     * Static, so the timer, index, list-active flag, chat mode and shared list live with the class
     * rather than with one activity instance, and a recreated activity sees the same values.
     */
    public static CountDownTimer sharedTimer;
    public static int sharedIndex;
    /**
     * Audio and camera are requested together; permissionRequestCode (112) tags that request so
     * its result can be matched.
     */
    // ── Fields ──
    private static final String[] requiredPermissions = {"android.permission.RECORD_AUDIO", "android.permission.CAMERA"};
    /**
     * Static, so its value is shared by every instance of this screen and visible from outside it.
     */
    public static boolean isListActive = false;


    /**
     * This is static, so the mode is shared by every instance and stays set after the activity is
     * recreated. The popup click handler reads it to choose between the chat flow and the other
     * flow.
     */
    /**
     * Static, so the chosen tab outlives this instance and is shared with every other reader in
     * the process. It starts on the chat tab.
     */
    /**
     * Static, so the chat or call mode is shared by every instance and read by showFreeChatPopup
     * and onPoChatClicked.
     */
    /**
     * Only CHAT_MODE gives chat wording and the "CHAT" button status. Any other value is treated
     * as call mode.
     */
    /**
     * Static, so the value is shared by every instance and outlives one activity; it starts as
     * AppConstants.CHAT_MODE and any other value takes the call path.
     */
    /**
     * Chooses the "CHAT" or "Call" labels and the CTA fallback text, and is sent to the endpoint
     * used with hasPermissionRequest.
     */
    /**
     * Also static and shared across instances. It starts as chat mode until something assigns
     * another mode, and a mode set earlier is not reset when a new instance opens.
     */
    /**
     * Static mode flag, shared across instances. Anything other than MODE_CHAT is handled as call
     * mode in onChatButtonClicked.
     */
    public static int chatMode = AppConstants.DEFAULT_CHAT_MODE;
    public static ArrayList sharedList = new ArrayList<>();
    private int counter1;
    private Activity hostActivity;
    private ImageView imageView1;
    private View view1;
    private Dialog dialog1;
    private RelativeLayout relativeLayout1;
    private RelativeLayout relativeLayout2;
    private TextView textView1;
    private LinearLayout linearLayout1;
    private LeaveWaitListTeldetraAdapter leaveWaitListTeldetraAdapter;
    private TextView textView2;
    public DrawerLayout drawerLayout;
    private TextView textView3;
    private ImageView imageView2;
    private TextView textView4;
    TextView textView5;
    private ImageView imageView3;
    private TextView textView6;
    private TextView textView7;
    private View view2;
    private LinearLayout linearLayout2;
    private Toolbar toolbar;
    /**
     * Replaced on every showKundliBottomSheet call. The click handlers read this field rather than
     * a local, so they always dismiss the latest sheet.
     */
    public BottomSheetDialog bottomSheet;
    CardView cardView1;
    private RelativeLayout relativeLayout3;
    private TextView textView8;
    private RelativeLayout relativeLayout4;
    CardView cardView2;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView textView9;
    RelativeLayout relativeLayout5;
    private String textValue1 = "";
    private TextView textView10;
    RelativeLayout relativeLayout6;
    private RelativeLayout relativeLayout7;
    private TextView textView11;
    private FirebaseAnalytics firebaseAnalytics;
    private LinearLayout linearLayout3;
    private CleverTapAPI cleverTapAPI;
    private ImageView imageView4;
    private BottomSheetDialog bottomSheet2;
    private RelativeLayout relativeLayout8;
    CountDownLatch countDownLatch;
    Runnable ctaRunnable;
    private RelativeLayout relativeLayout9;
    private CountDownTimer countDownTimer1;

    /**
     * Set to null whenever it is cancelled, so null means no countdown is active.
     */
    private CountDownTimer countDownTimer2;
    private CategoryBannerAdapter categoryBannerAdapter;
    private View view3;
    TextView textView12;
    private LinearLayout linearLayout4;
    com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet3;
    private Observable observable1;
    private Dialog dialog2;
    RecyclerView recyclerView1;
    private Observable observable2;
    private TextView textView13;
    private RelativeLayout relativeLayout10;
    private ImageView imageView5;
    private TextView textView14;
    private TextView textView15;
    private ImageView imageView6;
    private TextView textView16;
    private CountDownTimer countDownTimer3;
    private VideoAddMoneyAdapter videoAddMoneyAdapter;
    private TextView textView17;
    /**
     * Replaced together with bottomSheet. The select-profile handler reads the selection from
     * whichever adapter is current.
     */
    public PaidSoChatKundliAdapter kundliAdapter;
    private ChatTeldetraListAdapter chatTeldetraListAdapter;
    private WaitlistAdapter waitlistAdapter;
    private Observable observable3;
    private TextView textView18;
    private RecyclerView recyclerView2;
    private PopupWindow popupWindow;
    private ImageView imageView7;
    private com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet4;
    private RecyclerView recyclerView3;
    private ImageView imageView8;
    private int counter2;
    private RelativeLayout relativeLayout11;
    private LinearLayoutManager linearLayoutManager;
    private int counter3;
    private Observable observable4;

    // ---------------------------------------------------------------------------
    // UI refs
    // ---------------------------------------------------------------------------
    private CategoriesAdapter categoriesAdapter;
    private ImageView imageView9;
    private int counter4;

    /**
     * Kept so the next load can cancel it before starting another.
     */
    private Call requestCall;
    private CardView cardView3;
    private WrapContentLinearLayoutManager wrapContentLayoutManager;
    private RelativeLayout relativeLayout12;
    private Observable observable5;
    private TextView textView19;
    private ViewPager bannerViewPager;
    private PlayerView playerView;
    ImageView imageView10;
    private LinearLayout linearLayout5;
    SimpleExoPlayer player;
    ImageView imageView11;
    private CountDownTimer countDownTimer4;
    ImageView imageView12;
    private ProgressBar progressBar;
    private RelativeLayout relativeLayout13;
    ImageView imageView13;
    private GoogleAnalytics listHelper;
    private RelativeLayout relativeLayout14;
    private SharedPreferences preferences;
    private RelativeLayout relativeLayout15;
    private int counter5;
    private Observable observable6;
    private RelativeLayout relativeLayout16;
    private int counter6;
    private Boolean option1;
    private ImageView imageView14;
    private RelativeLayout poLayout;
    private Boolean option2;
    private ImageView imageView15;
    private Boolean option3;
    private ImageView imageView16;
    private Boolean option4;
    private ImageView imageView17;
    private TextView textView20;
    private Boolean option5;
    private View view4;
    ActionBarDrawerToggle drawerToggle;
    private RecyclerView recyclerView4;
    private ApiEndPointInterface apiEndPointInterface1;
    private View view5;
    private ApiEndPointInterface apiEndPointInterface2;
    private AppController appController;
    private ApiEndPointInterface apiEndPointInterface3;
    private ApiEndPointInterface apiEndPointInterface4;
    public String sortOrder = "";
    private final ArrayList list1 = new ArrayList<>();
    private final List list2 = new ArrayList<>();
    private final ArrayList list3 = new ArrayList<>();
    /**
     * Holds the subscriptions made in joinAstroMallVideoCall.
     */
    /**
     * Collects the Rx subscriptions made here so they can be disposed together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ArrayList list4 = new ArrayList<>();
    private final ArrayList list5 = new ArrayList<>();
    private final ArrayList list6 = new ArrayList<>();
    private final boolean flag1;
    private final ArrayList membershipBio;
    private final ArrayList list8;
    private final ArrayList list9;
    private final boolean flag2;
    private final List list10;
    private final ArrayList list11;
    private final ArrayList list12;
    private final List list13;
    private final List list14;
    int counter7;
    boolean flag3;
    Handler handler;
    Handler retryHandler;
    /**
     * Delay in milliseconds before the first status poll and between later polls.
     */
    int pollDelayMillis;
    int shortDelayMillis;
    int counter8;
    double amount1;

    // ---------------------------------------------------------------------------
    // Other data
    // ---------------------------------------------------------------------------
    private Consultant teldetra;
    private Boolean option6;
    private int counter9;
    private int counter10;
    private boolean flag4;
    private boolean flag5;
    /**
     * Compared against "Asia/Calcutta" to tag analytics as Indian or Foreign. It must be set
     * before either intake method runs.
     */
    private String timezone;
    private long userId;
    private boolean flag6;
    private boolean flag7;
    private boolean flag8;
    private String membershipDays;
    private long longValue1;
    private boolean flag9;
    private boolean flag10;
    private boolean flag11;
    private boolean flag12;
    private boolean flag13;
    private String textValue3;
    private int counter11;
    private boolean flag14;
    private long longValue2;
    private ArrayList list15;
    private int counter12;
    private String textValue4;
    private String textValue5;
    private String textValue6;
    private String textValue7;
    private String textValue8;
    private String textValue9;
    private String textValue10;
    private String textValue11;
    private boolean flag15;
    private int counter13;
    private long longValue3;
    private long longValue4;
    private boolean flag16;
    private String textValue12;
    private boolean flag17;
    private boolean flag18;
    private boolean flag19;
    private Boolean option7;
    private String textValue13;
    private String textValue14;
    private boolean flag20;
    boolean isPoOn;
    private int counter14;
    private double amount2;
    private ArrayList list16;
    private ImageView[] bannerIndicators;
    private String selectedCategory;
    private int counter15;
    private long longValue5;
    private int counter16;
    private long longValue6;
    private boolean flag21;
    private int counter17;
    private String textValue15;
    private long longValue7;
    private final ArrayList list17;
    private int counter18;
    private int counter19;
    private final BroadcastReceiver refreshReceiver;
    private boolean flag22;
    private boolean flag23;
    private int counter20;
    private String textValue16;
    private long longValue8;
    private long longValue9;
    private long longValue10;
    private boolean flag24;
    private boolean flag25;
    private CountDownTimer countDownTimer5;
    private boolean flag26;
    private List list18;
    private List list19;
    private String textValue17;
    private boolean flag27;
    private boolean flag28;
    private double amount3;
    private boolean flag29;
    private long longValue11;
    private boolean flag30;
    private double amount4;
    private long longValue12;
    private boolean flag31;
    private String textValue18;
    private int counter21;
    private String textValue19;
    private String textValue20;
    private boolean flag32;
    private String textValue21;
    private String textValue22;
    private String textValue23;
    private long longValue13;
    private int counter22;
    boolean flag33;
    int counter23;
    long longValue14;
    boolean flag34;
    private ArrayList list20;
    private int counter24;
    private int counter25;
    private boolean flag35;
    private boolean flag36;
    private String listMode;
    private Boolean option8;
    private Boolean option9;
    private Boolean option10;
    private Boolean option11;
    /**
     * Set to 112 in the constructor and tied to the requiredPermissions request.
     */
    final int permissionRequestCode;

    public ChatAstrologerlistActivity() {
        flag1 = false;
        isCallMode = flag1;
        membershipBio = new ArrayList<>();
        list8 = new ArrayList<>();
        list9 = new ArrayList<>();
        flag2 = false;
        list10 = new ArrayList<>();
        list11 = new ArrayList<>();
        list12 = new ArrayList<>();
        list13 = new ArrayList<>();
        list14 = new ArrayList<>();
        counter7 = 1;
        flag3 = false;
        handler = new Handler();
        retryHandler = new Handler();
        // One minute between polls, and three seconds for the short delay.
        pollDelayMillis = 60000;
        shortDelayMillis = 3000;
        counter8 = 0;
        amount1 = 0.0;
        teldetra = new Consultant();
        option6 = Boolean.FALSE;
        counter9 = 0;
        counter10 = 1;
        flag4 = true;
        flag5 = false;
        timezone = "";
        // -1 stays until a real id is assigned; startCallSession puts this value into the URL as
        // it is.
        userId = -1L;
        flag6 = false;
        flag7 = true;
        flag8 = false;
        membershipDays = "";
        longValue1 = -1L;
        flag9 = false;
        flag10 = false;
        flag11 = false;
        flag12 = false;
        flag13 = false;
        textValue3 = "";
        counter11 = 0;
        flag14 = true;
        longValue2 = 0L;
        list15 = new ArrayList<>();
        counter12 = 0;
        textValue4 = "";
        textValue5 = "";
        textValue6 = "";
        textValue7 = "";
        textValue8 = "";
        textValue9 = "";
        textValue10 = "";
        textValue11 = "";
        flag15 = false;
        counter13 = 0;
        longValue3 = -1L;
        longValue4 = 0L;
        flag16 = false;
        textValue12 = "";
        flag17 = false;
        flag18 = false;
        flag19 = false;
        option7 = Boolean.FALSE;
        textValue13 = "";
        textValue14 = "";
        flag20 = false;
        isPoOn = false;
        counter14 = 0;
        amount2 = 0.0;
        list16 = new ArrayList<>();
        bannerIndicators = new ImageView[0];
        // The category list starts on "all" until another category is picked.
        selectedCategory = "all";
        counter15 = 0;
        longValue5 = -1L;
        counter16 = 0;
        longValue6 = -1L;
        flag21 = false;
        counter17 = 0;
        textValue15 = "";
        longValue7 = -1L;
        list17 = new ArrayList<>();
        counter18 = -1;
        counter19 = 0;
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The refresh runs between prepareRefresh and finishRefresh, so anything
                // prepareRefresh sets up is in place before the list reloads.
                ChatAstrologerlistActivity.prepareRefresh(ChatAstrologerlistActivity.this);
                ChatAstrologerlistActivity.this.refreshList();
                ChatAstrologerlistActivity.finishRefresh(ChatAstrologerlistActivity.this);
            }
        };
        callEndReceiver = refreshReceiver;
        flag22 = false;
        flag23 = false;
        counter20 = 0;
        textValue16 = "";
        longValue8 = -1L;
        longValue9 = -1L;
        longValue10 = -1L;
        flag24 = false;
        flag25 = false;
        countDownTimer5 = null;
        flag26 = false;
        list18 = new ArrayList<>();
        list19 = new ArrayList<>();
        textValue17 = "";
        flag27 = false;
        flag28 = false;
        amount3 = 0.0;
        flag29 = false;
        longValue11 = 0L;
        flag30 = false;
        amount4 = 0.0;
        longValue12 = 0L;
        flag31 = false;
        textValue18 = "";
        counter21 = -1;
        textValue19 = "";
        textValue20 = "";
        flag32 = false;
        textValue21 = "";
        textValue22 = "";
        textValue23 = "";
        longValue13 = 0L;
        counter22 = 1;
        flag33 = false;
        counter23 = -1;
        longValue14 = -1L;
        flag34 = true;
        list20 = new ArrayList<>();
        counter24 = 0;
        counter25 = -2;
        flag35 = false;
        flag36 = false;
        listMode = "NORMAL";
        option8 = Boolean.TRUE;
        option9 = Boolean.TRUE;
        option10 = Boolean.TRUE;
        option11 = Boolean.TRUE;
        permissionRequestCode = 112;
        requestCode = permissionRequestCode;
    }

    /**
     * Package-level static accessors take the activity explicitly, so code outside this class can
     * read or write its private fields.
     */
    static RelativeLayout getRelativeLayout9(ChatAstrologerlistActivity activity) {
        return activity.relativeLayout9;
    }

    static ArrayList getList20(ChatAstrologerlistActivity activity) {
        return activity.list20;
    }

    static void setTextValue22(ChatAstrologerlistActivity activity, String value) {
        activity.textValue22 = value;
    }

    // Shows the age confirmation dialog before continuing with the selected kundli
    private void showAgeDialog(Datum datum, Consultant consultant) {
        Dialog dialog = new Dialog(this);
        // The window feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_show_age);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        // The screen behind the dialog is not blurred.
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        // A transparent window background leaves only the layout's own background visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(attributes);
        // The dialog cannot be dismissed by back or by an outside touch, so it closes only through
        // the cancel or submit handlers.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        LinearLayout ageLayout = (LinearLayout) dialog.findViewById(R.id.ageLL);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.cancel_btn);
        TextView submitButton = (TextView) dialog.findViewById(R.id.submit_btn);
        cancelButton.setOnClickListener(v -> onAgeDialogCancel(dialog, v));
        submitButton.setOnClickListener(v -> onAgeDialogSubmit(datum, consultant, dialog, v));
        // Showing a dialog on a finishing or destroyed activity throws a bad window token error,
        // so in that case the dialog is built but never shown.
        if (!isFinishing() && !isDestroyed()) {
            dialog.show();
        }
    }

    private void handlePoStatusResponse(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            // getString turns a nested object into its JSON text, so "data" parses whether the
            // server sends an object or a JSON-encoded string.
            JSONObject data = new JSONObject(responseObject.getString("data"));
            if (data.has("isPo") && !data.isNull("isPo")) {
                // The preference is written before the field and the layout change. The stored
                // value and isPoOn are always set to the same value.
                preferences.edit().putBoolean("is_po_on", data.getBoolean("isPo")).apply();
                isPoOn = data.getBoolean("isPo");
                if (isPoOn) {
                    showPoLayout();
                }
                if (!isPoOn) {
                    poLayout.setVisibility(View.GONE);
                }
            } else {
                preferences.edit().putBoolean("is_po_on", false).apply();
                isPoOn = false;
                poLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // If parsing fails, the preference, isPoOn and the layout all keep their previous
            // state.
            e.printStackTrace();
        }
    }

    /**
     * The only action on a failed request is to remove the loader shown before it was sent.
     */
    private static void handleRequestError(VolleyError error) {
        LoaderDialogHelper.dismissLoader();
    }

    private void startCallSession(Consultant consultant, boolean isVideo) {

        // loadKundliSortedList is called before the URL is built, on both the voice and the video
        // path.
        loadKundliSortedList();
        String url;
        // po is true when getPoSo() is true. Otherwise it takes isSpecial(). It is sent as
        // isOfferV3, while isPo carries isReady().
        boolean po = consultant.getPoSo() ? consultant.getPoSo() : consultant.isSpecial();
        if (!isVideo) {
            // Voice and video URLs are the same except that the video one adds isVideoCall=true.
            url = AppConstants.CHECK_CALL_URL + "?userId=" + userId + "&consultantId=" + consultant.getConsultantId()
                    + "&isCall=true&timezone=" + timezone + "&isPo=" + consultant.isReady() +
                    "&appId=" + AppConstants.APP_ID + "&businessId=" + AppConstants.BUSINESS_ID + "&appVersionUser=" + Utilities.getAppVersionName(ChatAstrologerlistActivity.this) +
                    "&isVOIP=false&isOfferV3=" + po + "&apiVersion=2";
        } else {
            url = AppConstants.CHECK_CALL_URL + "?userId=" + userId + "&consultantId=" + consultant.getConsultantId()
                    + "&isCall=true&timezone=" + timezone + "&isVideoCall=true&isPo=" + consultant.isReady() +
                    "&appId=" + AppConstants.APP_ID + "&businessId=" + AppConstants.BUSINESS_ID + "&appVersionUser=" + Utilities.getAppVersionName(ChatAstrologerlistActivity.this) +
                    "&isVOIP=false&isOfferV3=" + po + "&apiVersion=2";

        }

        Utilities.ignoreConfigValueTwo("url", url);
        // The loader stays up until a response or error handler removes it.
        LoaderDialogHelper.showLoader(ChatAstrologerlistActivity.this, this.getResources().getString(R.string.loading_dialogue));
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, response -> handleCallInitResponse(consultant, isVideo, response), error -> handleCallInitError(error)) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1L));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };

        // 60 s timeout, 0 retries, backoff 1.0: the POST is sent once and never resent
        // automatically. A slow server can leave the loader up for a full minute.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    static ArrayList getList1(ChatAstrologerlistActivity activity) {
        return activity.list1;
    }

    static String getSelectedCategory(ChatAstrologerlistActivity activity) {
        return activity.selectedCategory;
    }

    static void setCounter6(ChatAstrologerlistActivity activity, int value) {
        activity.counter6 = value;
    }

    /**
     * Swallows the error with no loader dismissal or message.
     */
    private static void ignoreRequestError(VolleyError error) {
    }

    private void handleCallResponse(Consultant consultant, boolean isVideo, String response) {
        // The loader is dismissed first, so it goes away on every path, including a JSON parse
        // failure.
        LoaderDialogHelper.dismissLoader();
        // This default applies only until "callType" is read. A missing "callType" throws, and the
        // catch ends the method with nothing started.
        String call_type = AppConstants.DEFAULT_CALL_TYPE;
        try {
            JSONObject respose = new JSONObject(response);
            // Status is compared without regard to case, so "SUCCESS" and "success" both count.
            if (respose.getString("status").equalsIgnoreCase("success")) {
                JSONObject jsonObject = respose.getJSONObject("data");
                call_type = jsonObject.getString("callType");
                // googlePlaces and atLocationApi stay false when the field is absent or null.
                Boolean isGooglePlaces = false, atLocationApi = false;
                if (jsonObject.has("googlePlaces") && !jsonObject.isNull("googlePlaces")) {
                    isGooglePlaces = jsonObject.getBoolean("googlePlaces");
                }
                if (jsonObject.has("atLocationApi") && !jsonObject.isNull("atLocationApi")) {
                    atLocationApi = jsonObject.getBoolean("atLocationApi");
                }
                // isAutoDebit true starts the auto-debit call. False, null or absent all go to the
                // waitlist check, which alone receives isVideo.
                if (jsonObject.has("isAutoDebit") && !jsonObject.isNull("isAutoDebit")) {
                    boolean isAuto = jsonObject.getBoolean("isAutoDebit");
                    if (isAuto)
                        startAutoDebitCall(call_type, consultant, isGooglePlaces, atLocationApi);
                    else
                        requestWaitlistCheck(call_type, consultant, isGooglePlaces, atLocationApi, isVideo);

                } else {
                    requestWaitlistCheck(call_type, consultant, isGooglePlaces, atLocationApi, isVideo);
                }

            } else {
                if (respose.has("flag") && !respose.isNull("flag")) {
                    // Only the LOW_BALANCE flag reads minimumRechargeBalanceInCurrency. Any other
                    // flag, or no flag, shows the server's "reason".
                    if (respose.getString("flag").equalsIgnoreCase("LOW_BALANCE")) {
                        double minrech = respose.getDouble("minimumRechargeBalanceInCurrency");
                        // Recharge flow type 1 checks the wallet before chatting. Any other type
                        // shows the add-money popup with the server message and the minimum
                        // amount.
                        if (AppPrefs.Companion.getQuickRechargeForPaidSo() == 1)
                           checkWalletThenChat(minrech,consultant);
                        else {
                            showAddMoneyPopup(respose.getString("message"), minrech);
                        }
                    } else {
                        showOfflineReason(respose.getString("reason"));
                    }
                } else {
                    // If "reason" is missing, getString throws, the catch only logs, and the user
                    // sees nothing.
                    showOfflineReason(respose.getString("reason"));
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------------------
    // Shared preferences & state
    // ---------------------------------------------------------------------------
    private SharedPreferences prefs4;
    private ApiEndPointInterface apiService3;
    private RecyclerView teldetraList3;
    private Dialog confirmDialog, cancelDialog;
    private FirebaseAnalytics firebaseAnalytics7;

    // ---------------------------------------------------------------------------
    // CleverTap / Analytics refs
    // ---------------------------------------------------------------------------
    private CleverTapAPI cleverTapApi2;
    private String consultantListType;
    /**
     * fixedSessionId uses -1 to mean no fixed session.
     */
    private long fixedSessionId;
    ImageView chatIcon;
    private int categoryId, pendingCount2;
    private boolean cancelLast, hasPendingRequests, filterFree, filterOnlineOnly, callsAllowed;
    private boolean isLowBalance;
    private long lastTeldetraId;
    private int retryCount;
    private String callToken = "";
    private View contentView;
    /** The tapped consultant's list data; none (the free chat's random connect) until one is tapped. */
    private String consultantListData = "";
    private String bannerText;
    boolean hasOffers;
    int designNumberPo;
    private TextView headerText, poBannerTimerText;
    private ImageView bannerImage;
    private boolean isFreeTrial;
    private Boolean filterApplied;

    private Boolean intakeTwoChecked;
    private int maxWaitlistSize;
    private String cachedWaitlistUrl = "";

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
                response -> this.handleCallResponse(consultant, isVideoCall, response), error -> ChatAstrologerlistActivity.handleCallConnectError(error)) {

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
    static com.google.android.material.bottomsheet.BottomSheetDialog getBottomSheet(ChatAstrologerlistActivity activity) {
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
                response -> this.handleCallResponse(consultant, isVideoCall, response), error -> ChatAstrologerlistActivity.hideLoadingOnError(error)) {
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

    static void setConsultantListData(ChatAstrologerlistActivity activity, String listData) {
        activity.consultantListData = listData;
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
                    if (AppPrefs.Companion.getQuickRechargeForPaidSo() == 1) {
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
                    if (AppPrefs.Companion.getQuickRechargeForPaidSo() == 1) {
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
    /**
     * Static, so the value is shared by every instance of this activity. updateEmptyState reads it
     * to decide whether the waitlist may be shown.
     */
    /**
     * Static, so the value is shared by every instance and survives this activity. It decides
     * which list is requested and how the availability filter is set.
     */
    // 1 means teldetra, any other value counsellor
    // ---------------------------------------------------------------------------
    // Consultant type constant
    // ---------------------------------------------------------------------------
    /**
     * Static, so every instance and every pending callback reads the same value. The request and
     * the status handling both depend on it.
     */
    /**
     * Static, so one value is shared by every instance of this screen and outlives a recreated
     * activity while the process lives; a write from anywhere changes what all instances see.
     */
    public static int consultantType = 0;
    /**
     * Static, so one list is shared by every instance of this screen and outlives any single one.
     * The list is raw-typed, so nothing enforces that it holds only Long values.
     */
    public static ArrayList pendingChatList = new ArrayList<Long>();
    private RelativeLayout categoryLayout;
    private LinearLayout filterToolbar;
    private LeaveWaitListTeldetraAdapter leaveWaitListAdapter;
    private TextView nameText;
    private TextView descText;
    private ImageView closeImage;
    private TextView balanceText;
    ImageView avatarImage;
    private TextView connectText;
    private TextView claimFreeChatText;
    private View dividerView;
    private LinearLayout waitlistContainer;
    private Toolbar toolbarLayout;
    private SwipeRefreshLayout swipeRefresh;
    private String cityFilter;
    private RelativeLayout bannerLayout;
    private LinearLayout bottomBarLayout;
    Runnable pendingRunnable;
    private View headerView;
    BottomSheetDialog bannerBottomSheet;
    private RecyclerView teldetraRecyclerView;
    private RelativeLayout emptyStateLayout;
    private int waitTimeSeconds;
    private int pendingPosition;
    private CardView cardView;
    private SharedPreferences prefs;
    private ApiEndPointInterface apiEndPoints;
    private final ArrayList teldetraList = new ArrayList<>();
    private final List categoryList = new ArrayList<>();
    int retryDelay;
    int currentPage;
    private boolean isOnline;
    private boolean hasCallSupport;
    private String appVersion;
    private long lastRequestTime;
    private String teldetraName = "";
    private String categoryName;
    private long pendingTeldetraId;
    private boolean filterAvailable;
    private boolean filterVerified;
    private final BroadcastReceiver callEndReceiver;
    private long lastClickTime;

    /**
     * Static package-level accessors and setters like this one let outside code read and write
     * private fields without widening their visibility.
     */
    static CardView getCardView(ChatAstrologerlistActivity activity) {
        return activity.cardView;
    }

    static void setPendingPosition(ChatAstrologerlistActivity activity, int pendingPosition) {
        activity.pendingPosition = pendingPosition;
    }

    /**
     * Even if dismiss throws (for example, when the window is already gone), the exception is
     * printed and the session request still goes out.
     */
    private void dismissAndCheckout(Dialog dialog, Consultant consultant, View view) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestSession(consultant);
    }

    /**
     * The loader is dismissed before parsing, so it never stays on screen when the body fails to
     * parse. Any JSONException, such as a missing status, data or reason, is only printed and
     * nothing else is shown.
     */
    private void handleSessionResponse(Consultant consultant, String response) {
        LoaderDialogHelper.dismissLoader();
        try {
            JSONObject jSONObject = new JSONObject(response);
            if (jSONObject.getString("status").equalsIgnoreCase("success")) {
                JSONObject dataJson = jSONObject.getJSONObject("data");
                // Both location flags default to FALSE and change only when the key is present and
                // not JSON null.
                Boolean bool = Boolean.FALSE;
                Boolean googlePlaces = bool;
                if (dataJson.has("googlePlaces") && !dataJson.isNull("googlePlaces")) {
                    googlePlaces = Boolean.valueOf(dataJson.getBoolean("googlePlaces"));
                }
                Boolean atLocationApi = bool;
                if (dataJson.has("atLocationApi")) {
                    atLocationApi = bool;
                    if (!dataJson.isNull("atLocationApi")) {
                        atLocationApi = Boolean.valueOf(dataJson.getBoolean("atLocationApi"));
                    }
                }
                // True goes to the prepaid pop-up. False, absent or null all go to the waitlist
                // check.
                if (dataJson.has("isAutoDebit") && !dataJson.isNull("isAutoDebit")) {
                    if (dataJson.getBoolean("isAutoDebit")) {
                        showPrepaidPopup(consultant, googlePlaces, atLocationApi);
                        return;
                    } else {
                        checkWaitlistAllowed(consultant, googlePlaces, atLocationApi);
                        return;
                    }
                }
                checkWaitlistAllowed(consultant, googlePlaces, atLocationApi);
            } else {
                // Only the LOW_BALANCE flag routes to a wallet or recharge path. Any other flag,
                // or no flag at all, shows the server's reason text.
                if (jSONObject.has("flag") && !jSONObject.isNull("flag")) {
                    if (jSONObject.getString("flag").equalsIgnoreCase("LOW_BALANCE")) {
                        double minimumRechargeBalance = jSONObject.getDouble("minimumRechargeBalanceInCurrency");
                        // Mode 1 checks the wallet before chatting. Every other mode shows the
                        // add-money pop-up with the minimum recharge amount.
                        if (AppPrefs.Companion.getQuickRechargeForPaidSo() == 1) {
                            checkWalletThenChat(minimumRechargeBalance, consultant);
                            return;
                        } else {
                            showAddMoneyPopup(jSONObject.getString("reason"), minimumRechargeBalance);
                            return;
                        }
                    }
                    showErrorMessage(jSONObject.getString("reason"));
                    return;
                }
                showErrorMessage(jSONObject.getString("reason"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void requestSession(Consultant consultant) {
        long j = this.fixedSessionId;
        // The parameter is always sent, but with an empty value when the id is -1. For example, 42
        // gives "&fixedSessionId=42" and -1 gives "&fixedSessionId=".
        String sb = "&fixedSessionId=" + ((j != -1) ? j : "");

        // True when the consultant is either PoSo or special.
        boolean isOfferV3 = consultant.getPoSo() || consultant.isSpecial();
        String sessionUrl = AppConstants.chatSessionUrl + "?userId=" + userId +
                "&consultantId=" + consultant.getConsultantId() +
                "&isCall=" + false +
                "&isPo=" + consultant.isReady() +
                "&appId=" + AppConstants.appId +
                "&businessId=" + AppConstants.businessId +
                "&appVersionUser=" + Utilities.getAppVersionName(this) +
                "&timezone=" + timezone +
                sb +
                "&isOfferV3=" + isOfferV3 +
                "&apiVersion=2";

        Utilities.ignoreConfigValueTwo("url", sessionUrl);
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));

        // On a network or HTTP error the loader is only dismissed. No message is shown and no
        // retry is made.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, sessionUrl, response -> handleSessionResponse(consultant, response), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map getHeaders() {
                // Headers are rebuilt from preferences on every call, so a token or language
                // change applies to the next request. A missing token or version becomes an empty
                // string, and a missing id becomes "-1".
                Map hashMap = new HashMap();
                hashMap.put("Authorization", ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.authTokenKey, ""));
                hashMap.put("id", "" + ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1));
                hashMap.put("app_id", "" + AppConstants.appId);
                hashMap.put("business_id", "" + AppConstants.businessId);
                hashMap.put("version", ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                hashMap.put("Accept-Language", ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.languageHeaderKey, ""));
                return hashMap;
            }
        };
        // A 60-second timeout with 0 retries means this POST is never resent automatically. The
        // 1.0 backoff multiplier has no effect when there are no retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    static String getTeldetraName(ChatAstrologerlistActivity activity) {
        return activity.teldetraName;
    }

    static View getHeaderView(ChatAstrologerlistActivity activity) {
        return activity.headerView;
    }

    static void setMaxWaitlistSize(ChatAstrologerlistActivity activity, int maxWaitlistSize) {
        activity.maxWaitlistSize = maxWaitlistSize;
    }

    private void showPoBanner(OfferSoData offerSoData) {
        Dialog dialog = this.bannerBottomSheet;
        // This guard keeps a second sheet from stacking on top of one that is already visible.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        bannerBottomSheet = new BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme);
        SoPoBottomSheetBinding bottomSheetBinding1 = SoPoBottomSheetBinding.inflate(this.getLayoutInflater(), null, false);
        bottomSheetBinding1.titleText.setText(offerSoData.getConsultantName());
        bottomSheetBinding1.primaryText.setText(offerSoData.getCtaText());
        bottomSheetBinding1.badgeIcon.setVisibility(View.GONE);
        // Heading tags become bold only on the "Congratulations!" path with offers on. For
        // example, "<H2>Hi</H2>" becomes "<b>Hi</b>". The check is case-sensitive, while the tag
        // replacement is not.
        if (offerSoData.getTextToShow().contains("Congratulations!") && hasOffers) {
            String cleanedText = offerSoData.getTextToShow()
                    .replaceAll("(?i)<h\\d+>", "<b>")
                    .replaceAll("(?i)</h\\d+>", "</b>");
            bottomSheetBinding1.secondaryText.setText(HtmlCompat.fromHtml(cleanedText.trim(), 0));
            bottomSheetBinding1.secondaryText.setVisibility(View.VISIBLE);
            bottomSheetBinding1.tertiaryText.setVisibility(View.GONE);
        } else {
            bottomSheetBinding1.tertiaryText.setText(Html.fromHtml(offerSoData.getTextToShow().trim()));
            bottomSheetBinding1.tertiaryText.setVisibility(View.VISIBLE);
            bottomSheetBinding1.secondaryText.setVisibility(View.GONE);
        }


        // Load image via Glide
        if (!isFinishing() && !isDestroyed()) {
            ((RequestBuilder) Glide.with(this)
                    .load(AppConstants.picBaseUrl + offerSoData.getConsultantPic())
                    .centerCrop())
                    .into(bottomSheetBinding1.avatarImage);
            // A case-insensitive match on "Teldetra" hides the second avatar.
            if (offerSoData.getConsultantName().equalsIgnoreCase("Teldetra")) {
                bottomSheetBinding1.secondaryAvatarImage.setVisibility(View.GONE);
            } else {
                bottomSheetBinding1.secondaryAvatarImage.setVisibility(View.VISIBLE);
            }
        }

        // Handle close button
        bottomSheetBinding1.icon.setVisibility(View.VISIBLE);
        bottomSheetBinding1.icon.setOnClickListener(v -> {
            if (bannerBottomSheet != null) {
                bannerBottomSheet.dismiss();
            }
        });
        // The sheet is dismissed before navigating, so it is not left behind when the next screen
        // opens.
        bottomSheetBinding1.primaryText.setOnClickListener(v -> {
            AnalyticsLogger.instance.logEvent("po_banner_design_1_click");
            if (bannerBottomSheet != null) {
                bannerBottomSheet.dismiss();
            }
            if (isPoOfferEnabled(this)) {
                getCleverTap(this).pushEvent("Po_banner_click");
                Intent intent = new Intent(ChatAstrologerlistActivity.this, IntakePoActivity.class);
                intent.putExtra("isChatIntake", true);
                intent.putExtra("fromPo", true);
                intent.putExtra("isOfferV3", true);
                intent.putExtra("newCategory", getNewCategory(ChatAstrologerlistActivity.this));
                intent.putExtra("Po_banner", true);
                addSourceExtras(intent);
                startActivity(intent);
            } else {
                // The setters run in order, and soDuration is last. A non-numeric or null duration
                // therefore leaves only the duration unset, and the consultant is still passed on.
                Consultant consultant = new Consultant();
                try {
                    consultant.setConsultantId(offerSoData.getConsultantId());
                    consultant.setName(offerSoData.getConsultantName());
                    consultant.setPoSo(true);
                    consultant.setPicId(offerSoData.getConsultantPic());
                    consultant.setNetPriceOffer(offerSoData.getPriceNewInCurrency());
                    consultant.setNetPrice(offerSoData.getNetPriceInCurrency());
                    consultant.setSoDuration(Integer.parseInt(offerSoData.getSoDuration()));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                onTeldetraSelected(ChatAstrologerlistActivity.this, consultant);
            }
        });
        AnalyticsLogger.instance.logEvent("po_banner_design_1_view");
        if (bannerBottomSheet != null) {
            // Touching outside or dragging cannot close the sheet. Only the close icon or the
            // primary action dismisses it.
            bannerBottomSheet.setCanceledOnTouchOutside(false);
            BottomSheetBehavior<FrameLayout> behavior = bannerBottomSheet.getBehavior();
            behavior.setDraggable(false);
        }
        if (bannerBottomSheet != null && bannerBottomSheet.getWindow() != null) {
            bannerBottomSheet.getWindow().setDimAmount(0.7f); // 0.0f = no dim, 1.0f = full black
        }

        bannerBottomSheet.setContentView(bottomSheetBinding1.getRoot());
    }

    /**
     * The view parameter is not read. Dismiss failures are only printed.
     */
    private static void dismissQuietly(Dialog dialog, View view) {
        try {
            dialog.dismiss();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    private void showHomeListFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A new fragment instance is created on every call.
        fragmentTransaction.replace(R.id.LayoutComposeViewFragment, new TeldetraHomeListFragmentForCompose());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Package-level accessor that lets other classes reach this private field without a getter on
     * the activity.
     */
    static ArrayList getTeldetraList(ChatAstrologerlistActivity activity) {
        return activity.teldetraList4;
    }

    static SwipeRefreshLayout getSwipeRefresh(ChatAstrologerlistActivity activity) {
        return activity.swipeRefresh;
    }

    static void setCurrentPage(ChatAstrologerlistActivity activity, int currentPage) {
        activity.currentPage = currentPage;
    }

    private void scheduleRefresh() {
        // Only the most recent runnable is kept in pendingRunnable. Each call overwrites it, so an
        // earlier post can no longer be found through this field. The delay is in milliseconds.
        handler.postDelayed(pendingRunnable = () -> {
            refreshList();
        }, retryDelay);
    }

    private void saveKundliStatus(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Nothing is written when "data" is missing or null, not even kundli_api_call.
            if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                JSONObject dataObject = jsonObject.getJSONObject("data");

                if (dataObject.has("kundli_detail_exist") && !dataObject.isNull("kundli_detail_exist")) {
                    boolean isKundliExist = dataObject.getBoolean("kundli_detail_exist");
                    prefs.edit().putBoolean("kundli_detail_exist", Boolean.valueOf(isKundliExist)).apply();
                }

                if (dataObject.has("birth_details_count") && !dataObject.isNull("birth_details_count")) {
                    int kundliCount = dataObject.getInt("birth_details_count");
                    prefs.edit().putInt("kundli_list", kundliCount).apply();

                }
                // This is set to true whenever "data" exists, even if neither of the two kundli
                // keys was present.
                prefs.edit().putBoolean("kundli_api_call", true).apply();
            }
        } catch (Exception e) {
            e.toString();
        }

    }

    static List getCategoryList(ChatAstrologerlistActivity activity) {
        return activity.categoryList;
    }

    static LinearLayout getBottomBarLayout(ChatAstrologerlistActivity activity) {
        return activity.bottomBarLayout;
    }

    static void setWaitTimeSeconds(ChatAstrologerlistActivity activity, int waitTimeSeconds) {
        activity.waitTimeSeconds = waitTimeSeconds;
    }

    private void fetchChatConfig() {
        String finalUrl = null;
        try {
            String baseUrl = AppConstants.chatConfigUrl;

            // A missing id is sent as "-1". A null timezone becomes the literal text "null" before
            // encoding.
            String encodedUserId = URLEncoder.encode("" + prefs.getLong("id", -1), "UTF-8");
            String encodedAppId = URLEncoder.encode("" + AppConstants.appId, "UTF-8");
            String encodedTimezone = URLEncoder.encode("" + timezone, "UTF-8");
            String encodedBusinessId = URLEncoder.encode("" + AppConstants.businessId, "UTF-8");

            finalUrl = baseUrl + "?userId=" + encodedUserId +
                    "&appId=" + encodedAppId +
                    "&timezone=" + encodedTimezone +
                    "&businessId=" + encodedBusinessId;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        StringRequest request = new StringRequest(Request.Method.GET, finalUrl.trim(), response -> handleChatConfig(response), error -> onConfigError(error)) {
            @Override
            public Map getHeaders() {
                HashMap hashMap = new HashMap();
                hashMap.put("Authorization", ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.authTokenKey, ""));
                hashMap.put("id", "" + ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1));
                hashMap.put("app_id", "" + AppConstants.appId);
                hashMap.put("business_id", "" + AppConstants.businessId);
                hashMap.put("version", ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                hashMap.put("Accept-Language", ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.languageHeaderKey, ""));
                return hashMap;
            }
        };
        // The same policy applies here: a 60-second timeout and no automatic resend.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    private static void logError(VolleyError volleyError) {
        volleyError.toString();
    }

    static RelativeLayout getEmptyStateLayout(ChatAstrologerlistActivity activity) {
        return activity.emptyStateLayout;
    }

    static RelativeLayout getCategoryLayout(ChatAstrologerlistActivity activity) {
        return activity.categoryLayout;
    }

    static void setPendingTeldetraId(ChatAstrologerlistActivity activity, long pendingTeldetraId) {
        activity.pendingTeldetraId = pendingTeldetraId;
    }

    private void showCancelDialog(Dialog dialog, long j) {
        this.cancelDialog = new Dialog(ChatAstrologerlistActivity.this);
        // The window feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        this.cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.cancelDialog.setContentView(R.layout.pop_up_cancel);
        Window window = this.cancelDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        this.cancelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(attributes);
        // Back press and outside touch both do nothing. The dialog closes only through the cross
        // button or the submit button.
        this.cancelDialog.setCancelable(false);
        this.cancelDialog.setCanceledOnTouchOutside(false);
        this.cancelDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView textView = (TextView) this.cancelDialog.findViewById(R.id.submit_btn2);
        ((TextView) this.cancelDialog.findViewById(R.id.crossButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tracker gets the same event name, the stored user id (-1 if absent) and the
                // last request time.
                ChatAstrologerlistActivity activity = ChatAstrologerlistActivity.this;
                Utilities.logFacebookUserTeldetra(activity, "Po_canceling_choice_No_click",
                        ChatAstrologerlistActivity.getPreferences(activity).getLong("id", -1),
                        ChatAstrologerlistActivity.getLastTeldetraId(activity));
                FirebaseAnalytics firebaseAnalytics = ChatAstrologerlistActivity.getFirebaseAnalytics(activity);
                Utilities.logFirebaseUserTeldetra(firebaseAnalytics, activity, "Po_canceling_choice_No_click",
                        ChatAstrologerlistActivity.getPreferences(activity).getLong("id", -1),
                        ChatAstrologerlistActivity.getLastTeldetraId(activity));
                CleverTapAPI cleverTapAPI = ChatAstrologerlistActivity.getCleverTap(activity);
                Utilities.trackCleverTapUserTeldetra(cleverTapAPI, activity, "Po_canceling_choice_No_click",
                        ChatAstrologerlistActivity.getPreferences(activity).getLong("id", -1),
                        ChatAstrologerlistActivity.getLastTeldetraId(activity));
                Utilities.trackAdjustUserTeldetra("a2nrun", ChatAstrologerlistActivity.getPreferences(activity).getLong("id", -1),
                        ChatAstrologerlistActivity.getLastTeldetraId(activity));
                // The cross button closes whatever getActiveDialog returns, if it is not null,
                // rather than this.cancelDialog directly.
                if (ChatAstrologerlistActivity.getActiveDialog(activity) != null) {
                    ChatAstrologerlistActivity.getActiveDialog(activity).dismiss();
                }
            }
        });
        // Submit hands the caller's dialog and the id on unchanged.
        textView.setOnClickListener(view -> {
            cancelPendingCall(dialog, j, view);
        });
        // show() is skipped while the activity is finishing. Even when it runs, it can still throw
        // if the window is no longer valid, so it is wrapped in a try.
        if (!isFinishing()) {
            try {
                this.cancelDialog.show();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    private TextView infoText;
    private RelativeLayout topLayout;
    private TextView titleText;
    private RelativeLayout containerLayout;
    private String sourceScreen = "";
    private BottomSheetDialog bottomSheetDialog;

    /**
     * Counted down once per fully parsed page.
     */
    CountDownLatch loadLatch;
    private RecyclerView secondaryRecyclerView;

    // ---------------------------------------------------------------------------
    // RXJava observables
    // ---------------------------------------------------------------------------
    private Observable chatObservable;
    private RelativeLayout bottomLayout3;
    private ImageView arrowImage;
    private View contentView2;
    private RecyclerView waitlistRecyclerView;
    private View footerView;
    /**
     * The waitlist's entries: the list the waitlist adapter shows (waitlistTeldetraList) and that
     * sendConsultantListRequest empties before each fetch (waitlistItems).
     */
    private final ArrayList<PricingInfo2> dataList = new ArrayList<>();
    boolean hasTokens;
    private int maxDisplayCount;
    private int selectedPosition;

    /**
     * Reads the waitlist response into dataList and sets the list, arrow, banner and latch state.
     * "data", "allowed" and "isUnHoldUsed" are required; every per-token key is optional and falls
     * back to "", false, 0 or -1.
     */
    private void parseWaitlistResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONObject data = object.getJSONObject("data");

            // cancelLast is the inverse of "allowed". If "allowed" or "isUnHoldUsed" is missing,
            // getBoolean throws and the whole parse stops here, leaving maxDisplayCount and the
            // list untouched.
            cancelLast = !data.getBoolean("allowed");
            hasCallSupport = data.getBoolean("isUnHoldUsed");

            // A missing or null maxWaitlistSize is treated as 0, not as "no limit".
            if (data.has("maxWaitlistSize") && !data.isNull("maxWaitlistSize")) {
                maxDisplayCount = data.getInt("maxWaitlistSize");
            } else {
                maxDisplayCount = 0;
            }
            // Without "tokens", nothing below runs, including the astromallTokens block; the else
            // at the end only hides the list.
            if (data.has("tokens") && !data.isNull("tokens")) {
                JSONArray tokensArray = data.getJSONArray("tokens");
                if (tokensArray != null) {
                    hasTokens = tokensArray.length() > 0;
                }

                ArrayList<PricingInfo2> tokenList = new ArrayList<>();
                for (int i = 0; i < tokensArray.length(); i++) {
                    JSONObject json = tokensArray.getJSONObject(i);
                    // Response keys are stored through setters whose names do not match them, for
                    // example callTxnId into setRefundAmount and id into setCancelFee. Readers of
                    // PricingInfo2 must use the same mapping, and both loops here must stay in
                    // step.
                    PricingInfo2 item = new PricingInfo2(json);
                    String consultantName = json.has("consultantName") && !json.isNull("consultantName")
                            ? json.getString("consultantName")
                            : "";
                    item.setLocale(consultantName);

                    // Wait time in seconds defaults to 0, while id-like fields below default to
                    // -1L and fixedSessionDuration to -1.
                    int currentTime = json.has("wtInSecs") && !json.isNull("wtInSecs")
                            ? json.getInt("wtInSecs")
                            : 0;

                    item.setDecimals(currentTime);
                    String status = json.has("tokenStatus") && !json.isNull("tokenStatus")
                            ? json.getString("tokenStatus")
                            : "";

                    item.setSymbol(status);
                    boolean isVideoCall = json.has("isVideoCall") && !json.isNull("isVideoCall")
                            ? json.getBoolean("isVideoCall")
                            : false;

                    item.setRecurring(isVideoCall);
                    String tokenSubType = json.has("tokenSubType") && !json.isNull("tokenSubType")
                            ? json.getString("tokenSubType")
                            : "";
                    item.setHeader(tokenSubType);
                    boolean isPo = json.has("isPo") && !json.isNull("isPo")
                            ? json.getBoolean("isPo")
                            : false;

                    item.setMandatory(isPo);
                    String ololStatus = json.has("leStatus") && !json.isNull("leStatus")
                            ? json.getString("leStatus")
                            : "";
                    item.setCurrency(ololStatus);
                    long ololId = json.has("liveEventId") && !json.isNull("liveEventId")
                            ? json.getLong("liveEventId")
                            : -1L;

                    item.setValidUntil(ololId);
                    String ololName = json.has("liveEventType") && !json.isNull("liveEventType")
                            ? json.getString("liveEventType")
                            : "";
                    item.setType(ololName);
                    String waitTimeString = json.has("wt") && !json.isNull("wt")
                            ? json.getString("wt")
                            : "";
                    item.setDescription(waitTimeString);
                    String tat = json.has("wtLoyalClub") && !json.isNull("wtLoyalClub")
                            ? json.getString("wtLoyalClub")
                            : "";
                    item.setNote(tat);
                    int fixedSessionDuration = json.has("fixedSessionDuration") && !json.isNull("fixedSessionDuration")
                            ? json.getInt("fixedSessionDuration")
                            : -1;

                    item.setSortOrder(fixedSessionDuration);
                    long fixedSessionId = json.has("fixedSessionId") && !json.isNull("fixedSessionId")
                            ? json.getLong("fixedSessionId")
                            : -1L;

                    item.setMinAmount(fixedSessionId);
                    long offerV3Id = json.has("offerV3id") && !json.isNull("offerV3id")
                            ? json.getLong("offerV3id")
                            : -1L;

                    item.setMaxAmount(offerV3Id);
                    String holdReason = json.has("holdReason") && !json.isNull("holdReason")
                            ? json.getString("holdReason")
                            : "";
                    item.setSubtitle(holdReason);
                    String holdBy = json.has("holdBy") && !json.isNull("holdBy")
                            ? json.getString("holdBy")
                            : "";

                    item.setLabel(holdBy);
                    // These two values come from the response level, not the token, so they must
                    // be parsed before this loop. Every item gets the same copy.
                    item.setMaxMinutes(maxDisplayCount);
                    item.setFreeTrial(hasCallSupport);
                    boolean isHold = json.has("isHold") && !json.isNull("isHold") ? json.getBoolean("isHold") : false;

                    item.setChargeable(isHold);
                    long reportId = json.has("reportId") && !json.isNull("reportId") ? json.getLong("reportId") : -1L;

                    item.setMinimumFee(reportId);
                    long consultantId = json.has("consultantId") && !json.isNull("consultantId")
                            ? json.getLong("consultantId")
                            : -1L;

                    item.setCommission(consultantId);
                    String callSubStatus = json.has("callSubStatus") && !json.isNull("callSubStatus")
                            ? json.getString("callSubStatus")
                            : "";
                    item.setIconUrl(callSubStatus);
                    boolean isAgoraVoip = json.has("isAgoraVoip") && !json.isNull("isAgoraVoip")
                            ? json.getBoolean("isAgoraVoip")
                            : false;

                    item.setScheduled(isAgoraVoip);
                    long refundAmount = json.has("callTxnId") && !json.isNull("callTxnId")
                            ? json.getLong("callTxnId")
                            : -1L;

                    item.setRefundAmount(refundAmount);
                    long rechargeThreshold = json.has("rt") && !json.isNull("rt") ? json.getLong("rt") : -1L;

                    item.setMinimumCharge(rechargeThreshold);
                    long liveEventTokenId = json.has("chatOrderId") && !json.isNull("chatOrderId")
                            ? json.getLong("chatOrderId")
                            : -1L;

                    item.setBonus(liveEventTokenId);
                    long voipDiscountPercent = json.has("intakeForm") && !json.isNull("intakeForm")
                            ? json.getLong("intakeForm")
                            : -1L;

                    item.setTax(voipDiscountPercent);
                    String toggleIconUrl = json.has("consultantPic") && !json.isNull("consultantPic")
                            ? json.getString("consultantPic")
                            : "";
                    item.setDisplayName(toggleIconUrl);
                    String consultantName2 = json.has("displayStatus") && !json.isNull("displayStatus")
                            ? json.getString("displayStatus")
                            : "";

                    item.setIsoCode(consultantName2);
                    boolean isConsultantOffline = json.has("isConsultantOffline") && !json.isNull("isConsultantOffline")
                            ? json.getBoolean("isConsultantOffline")
                            : false;

                    item.setPrepaid(isConsultantOffline);
                    String tokenType = json.has("tokenType") && !json.isNull("tokenType")
                            ? json.getString("tokenType")
                            : "";

                    item.setCountryName(tokenType);
                    String mobile = json.has("mobile") && !json.isNull("mobile")
                            ? json.getString("mobile")
                            : "";
                    item.setFooter(mobile);
                    String countryCode = json.has("countryCode") && !json.isNull("countryCode")
                            ? json.getString("countryCode")
                            : "";

                    item.setHint(countryCode);
                    String chatStatus = json.has("chatStatus") && !json.isNull("chatStatus")
                            ? json.getString("chatStatus")
                            : "";

                    item.setRateNote(chatStatus);
                    boolean isRecharge = json.has("isRecharge") && !json.isNull("isRecharge")
                            ? json.getBoolean("isRecharge")
                            : false;

                    item.setEnabled(isRecharge);
                    long idTwo = json.has("id") && !json.isNull("id") ? json.getLong("id") : -1L;

                    item.setCancelFee(idTwo);
                    String orderType = json.has("orderType") && !json.isNull("orderType")
                            ? json.getString("orderType")
                            : "";

                    item.setPlanName(orderType);
                    String productNameTwo = json.has("productName") && !json.isNull("productName")
                            ? json.getString("productName")
                            : "";

                    item.setPlanCode(productNameTwo);
                    long callId = json.has("callId") && !json.isNull("callId")
                            ? json.getLong("callId")
                            : -1L;

                    item.setExpiresAt(callId);
                    String accessTokenTwo = json.has("access_token") && !json.isNull("access_token")
                            ? json.getString("access_token")
                            : "";

                    item.setErrorMessage(accessTokenTwo);
                    // Only tokens with no reportId, where the -1L default is still in place, are
                    // kept. Tokens carrying a report are dropped from the list.
                    if (item.getMinimumFee() == -1L) {
                        tokenList.add(item);
                    }
                }
                // Appends to whatever dataList already holds, then refreshes the adapter once for
                // the whole batch.
                dataList.addAll(tokenList);
                waitlistAdapter.notifyDataSetChanged();

                // Astromall tokens are read only when "tokens" was present. They skip the reportId
                // filter and set a smaller subset of fields.
                if (data.has("astromallTokens") && !data.isNull("astromallTokens")) {
                    JSONArray array1 = data.getJSONArray("astromallTokens");
                    ArrayList<PricingInfo2> list1 = new ArrayList<>();
                    for (int i = 0; i < array1.length(); i++) {
                        JSONObject json = array1.getJSONObject(i);
                        PricingInfo2 item = new PricingInfo2(json);
                        String consultantName = json.has("consultantName") && !json.isNull("consultantName")
                                ? json.getString("consultantName")
                                : "";
                        item.setLocale(consultantName);
                        String status = json.has("tokenStatus") && !json.isNull("tokenStatus")
                                ? json.getString("tokenStatus")
                                : "";
                        item.setSymbol(status);
                        String tokenSubType = json.has("tokenSubType") && !json.isNull("tokenSubType")
                                ? json.getString("tokenSubType")
                                : "";
                        item.setHeader(tokenSubType);
                        long consultantId = json.has("consultantId") && !json.isNull("consultantId")
                                ? json.getLong("consultantId")
                                : -1L;
                        item.setCommission(consultantId);
                        long callId = json.has("callId") && !json.isNull("callId")
                                ? json.getLong("callId")
                                : -1L;
                        item.setExpiresAt(callId);
                        String accessToken = json.has("access_token") && !json.isNull("access_token")
                                ? json.getString("access_token")
                                : "";
                        item.setErrorMessage(accessToken);
                        String toggleIconUrl = json.has("consultantPic") && !json.isNull("consultantPic")
                                ? json.getString("consultantPic")
                                : "";
                        item.setDisplayName(toggleIconUrl);
                        String consultantName2 = json.has("displayStatus") && !json.isNull("displayStatus")
                                ? json.getString("displayStatus")
                                : "";
                        item.setIsoCode(consultantName2);
                        String tokenType = json.has("tokenType") && !json.isNull("tokenType")
                                ? json.getString("tokenType")
                                : "";
                        item.setCountryName(tokenType);
                        long idTwo = json.has("id") && !json.isNull("id") ? json.getLong("id") : -1L;
                        item.setCancelFee(idTwo);
                        String orderType = json.has("orderType") && !json.isNull("orderType")
                                ? json.getString("orderType")
                                : "";
                        item.setPlanName(orderType);
                        String productNameTwo = json.has("productName") && !json.isNull("productName")
                                ? json.getString("productName")
                                : "";
                        item.setPlanCode(productNameTwo);
                        String chatStatus = json.has("chatStatus") && !json.isNull("chatStatus")
                                ? json.getString("chatStatus")
                                : "";
                        item.setRateNote(chatStatus);
                        list1.add(item);
                    }
                    // Inserted at index 0, so astromall entries always show before the regular
                    // tokens.
                    dataList.addAll(0, list1);
                    waitlistAdapter.notifyDataSetChanged();
                }

                // An empty list goes through this branch and also through the size <= 1 branch
                // below. loadLatch is then counted down twice, and the banner is set true, then
                // false, then true again.
                if (dataList.isEmpty()) {
                    waitlistRecyclerView.setVisibility(View.GONE);
                    loadLatch.countDown();
                    updatePoBannerVisibility(true);

                } else {
                    waitlistRecyclerView.setVisibility(View.VISIBLE);
                    updatePoBannerVisibility(false);
                }

                if (dataList.size() > 1) {
                    // LayoutParams heights are in pixels. The height is 35 for more than one entry
                    // and 5 otherwise.
                    contentView2.getLayoutParams().height = 35;
                } else {
                    contentView2.getLayoutParams().height = 5;
                }

                // For an empty list this else runs after the isEmpty branch above, so the waitlist
                // ends up VISIBLE even with no entries.
                if (dataList.size() != 0) {
                    bottomLayout3.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                } else {
                    waitlistRecyclerView.setVisibility(View.VISIBLE);
                    updatePoBannerVisibility(false);
                }

                // Both branches hide the footer, so it is GONE whatever the size.
                if (dataList.size() > 4) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.GONE);
                }

                // The arrow appears only with two or more entries. With one or zero, loadLatch is
                // counted down here as well.
                if (dataList.size() > 1) {
                    arrowImage.setVisibility(View.VISIBLE);
                } else {
                    arrowImage.setVisibility(View.GONE);
                    loadLatch.countDown();
                    updatePoBannerVisibility(true);
                }

            } else {
                // On this path loadLatch is not counted down and the banner is not changed, so
                // anything waiting on the latch depends on other code to release it.
                waitlistRecyclerView.setVisibility(View.GONE);
                hasTokens = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers the full-screen-intent permission sheet when FullScreenIntentUtils says it should be
     * shown. Any exception is logged and swallowed, so a failure here never reaches the caller.
     */
    private void showFullScreenIntentSheet() {
        Logger.log("ShowFSN block");
        try {

            Logger.log("ShowFSN try");
            // The cancel listener is attached before the check, so it stays on bottomSheetDialog
            // even when the sheet is not shown this time. bottomSheetDialog must already exist, or
            // the catch below absorbs the failure.
            bottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    HashMap<String, Object> eventMap = new HashMap<>();
                    eventMap.put("Clicktype", "Close");
                    getCleverTap(ChatAstrologerlistActivity.this).pushEvent("Full_screen_intent_bs_click", eventMap);
                }
            });

            if (FullScreenIntentUtils.shouldShowPermissionSheet(this)) {
                Logger.log("ShowFSN");

                // The view event is pushed only when the sheet is actually shown. The close event
                // above goes through getCleverTap rather than cleverTapApi2.
                cleverTapApi2.pushEvent("Full_screen_intent_bs_view");
                FullScreenIntentUtils.showPermissionSheet(ChatAstrologerlistActivity.this, bottomSheetDialog,
                        () -> showFullScreenIntentSettings(),
                        () -> dismissFullScreenIntentDialog(),
                        AppConstants.fullScreenIntentSource);

            } else {
                Logger.log("ShowFSN not shown");
            }

        } catch (Exception e) {
            Logger.log("ShowFSN exception");
            e.printStackTrace();
        }
    }

    // Static accessors used from nested classes.
    static RecyclerView getSecondaryRecyclerView(ChatAstrologerlistActivity activity) {
        return activity.secondaryRecyclerView;
    }

    /**
     * Returns the field as it is, which may be null before the view is set up.
     */
    static TextView getInfoText(ChatAstrologerlistActivity activity) {
        return activity.infoText;
    }

    /**
     * No range check; any int, including -1, is stored as given.
     */
    static void setSelectedPosition(ChatAstrologerlistActivity activity, int position) {
        activity.selectedPosition = position;
    }
    private ChatTeldetraListAdapter chatAdapter;
    private LinearLayoutManager categoryLayoutManager;
    private String category = "";
    private double categoryFee2;
    private boolean isLoading;
    private int teldetraIndex;
    private final ArrayList<Consultant> teldetraList4 = new ArrayList<>();
    private int pageIndex;
    private ApiEndPointInterface apiService2;
    private RelativeLayout bannerLayout3;
    private boolean isAccepting;
    private double walletBalance4;
    private LinearLayout anchorLayout;
    private TextView callButton;
    private String newCategory;
    private String audioTag = "";
    private ImageView[] imageViews;

    /**
     * Registers the push id and app version for userId, then refreshes the stored auth token and
     * feature flags from the reply.
     */
    private void fetchUserConfig() {
        // Stays "" if the package lookup throws, so the version parameter is still sent, just
        // empty.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = null;
        // Each value goes through URLEncoder with UTF-8, so spaces become "+" and reserved
        // characters are percent-escaped before they reach the query string.
        try {
            url = AppConstants.GCM_UPDATE_URL + "?user_id=" + userId +
                    "&app_id=" + AppConstants.APP_ID +
                    "&gcm_id=" + URLEncoder.encode(
                    prefs4.getString("gcm_id", ""), "UTF-8") +
                    "&astroyellow=" + URLEncoder.encode(prefs4.getString("gcm_id", ""), "UTF-8")+
                    "&version=" + URLEncoder.encode((version), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utilities.ignoreConfigValueTwo("gcm", url);
        StringRequest request = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<>() {
                    @Override
                    public void onResponse(String response) {
                        String TAG = AppConstants.LOG_TAG;
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getString("status").equalsIgnoreCase("success")) {
                                JSONObject userObj = json.getJSONObject("data");
                                if (!AppConstants.IS_PRODUCTION) {
                                    String creationTime = userObj.getLong("creationTime") + "";
                                }

                                // The token is stored with a "Bearer " prefix, so the
                                // Authorization headers below send the stored value unchanged.
                                if (userObj.has("authToken") && !userObj.isNull("authToken")) {
                                    getPreferences(ChatAstrologerlistActivity.this).edit().putString(AppConstants.AUTH_TOKEN_KEY, "Bearer " + userObj.getString("authToken")).apply();

                                }
                                // Every flag is written on each successful reply, and a flag that
                                // is missing or null is written as false, so a value from an
                                // earlier reply never survives one that omits it.
                                if (userObj.has("isNewPoojaDesign") && !userObj.isNull("isNewPoojaDesign")) {
                                    getPreferences(ChatAstrologerlistActivity.this).edit().putBoolean("show_epooja_new_design", userObj.getBoolean("isNewPoojaDesign")).apply();
                                } else {
                                    getPreferences(ChatAstrologerlistActivity.this).edit().putBoolean("show_epooja_new_design", false).apply();
                                }
                                if (userObj.has("isNewTag") && !userObj.isNull("isNewTag")) {
                                    getPreferences(ChatAstrologerlistActivity.this).edit().putBoolean("isNewTag", userObj.getBoolean("isNewTag")).apply();
                                } else {
                                    getPreferences(ChatAstrologerlistActivity.this).edit().putBoolean("isNewTag", false).apply();
                                }
                                if (userObj.has("isOpenIntake") && !userObj.isNull("isOpenIntake")) {
                                    getPreferences(ChatAstrologerlistActivity.this).edit().putBoolean("isOpenIntake", userObj.getBoolean("isOpenIntake")).apply();
                                } else {
                                    getPreferences(ChatAstrologerlistActivity.this).edit().putBoolean("isOpenIntake", false).apply();
                                }
                                if (userObj.has("isToShowDailyPassInRecommended") && !userObj.isNull("isToShowDailyPassInRecommended")) {
                                    getPreferences(ChatAstrologerlistActivity.this).edit().putBoolean("isTo_ShowDaily_Pass_InRecommended", userObj.getBoolean("isToShowDailyPassInRecommended")).apply();
                                } else {
                                    getPreferences(ChatAstrologerlistActivity.this).edit().putBoolean("isTo_ShowDaily_Pass_InRecommended", false).apply();
                                }
                                if (userObj.has("isToShowMoonTab") && !userObj.isNull("isToShowMoonTab")) {
                                    getPreferences(ChatAstrologerlistActivity.this).edit().putBoolean(AppConstants.SHOW_MOON_TAB_KEY, userObj.getBoolean("isToShowMoonTab")).apply();
                                } else {
                                    getPreferences(ChatAstrologerlistActivity.this).edit().putBoolean(AppConstants.SHOW_MOON_TAB_KEY, false).apply();
                                }
                                if (userObj.has("isToShowMoonPhaseBanner") && !userObj.isNull("isToShowMoonPhaseBanner")) {
                                    getPreferences(ChatAstrologerlistActivity.this).edit().putBoolean(AppConstants.SHOW_MOON_PHASE_BANNER_KEY, userObj.getBoolean("isToShowMoonPhaseBanner")).apply();

                                } else {
                                    getPreferences(ChatAstrologerlistActivity.this).edit().putBoolean(AppConstants.SHOW_MOON_PHASE_BANNER_KEY, false).apply();
                                }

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
                }
        ) {
            // Volley asks for headers when the request runs, so these read the preferences at send
            // time; "id" is "-1" when no user id is stored.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));

                return headers;
            }
        };
        // 60-second timeout with zero retries, so this POST is sent at most once; the backoff
        // multiplier has no effect without retries.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Opens the PO intake flow; which intake screen is used depends on the IsNewPoIntakeForm
     * preference.
     */
    private void startPoChat(View anchorView) {
        if (!prefs4.getBoolean("IsNewPoIntakeForm", false)) {
            // An id of -1 means no signed-in user, so login is shown instead of the intake.
            if (prefs4.getLong("id", -1) != -1) {
                cleverTapApi2.pushEvent("Bottom_popup_po_chat_button_click");
                Utilities.trackAdjustEvent(this, "2phl9s");
                // In this branch an intent is started only in chat mode; the bottom layout and
                // waitlist container are hidden in every mode.
                if (chatMode == AppConstants.CHAT_TYPE) {

                    Intent intent = new Intent(ChatAstrologerlistActivity.this, ChatIntakeFormActivity.class);
                    intent.putExtra("fromPo", true);
                    intent.putExtra("newCategory", newCategory);

                    // Both fields are set before attachPoExtras runs, so anything it reads from
                    // them sees the PO values.
                    teldetraIndex = -1;
                    consultantListType = String.valueOf(AppConstants.LIST_TYPE_PO);
                    attachPoExtras(intent);
                    startActivity(intent);

                }
                bottomLayout3.setVisibility(View.GONE);
                waitlistContainer.setVisibility(View.GONE);
            } else {
                Utilities.redirectToLogin(this);
            }
        } else {
            if (prefs4.getLong("id", -1) != -1) {
                cleverTapApi2.pushEvent("Bottom_popup_po_chat_button_click");
                Utilities.trackAdjustEvent(this, "2phl9s");

                if (chatMode == AppConstants.CHAT_TYPE) {

                    // The same intake screen serves chat and audio; isChatIntake tells it which
                    // one, true here and false in the branch below.
                    Intent intent = new Intent(ChatAstrologerlistActivity.this, IntakePoActivity.class);
                    intent.putExtra("isChatIntake", true);
                    intent.putExtra("fromPo", true);
                    intent.putExtra("newCategory", newCategory);

                    teldetraIndex = -1;
                    consultantListType = String.valueOf(AppConstants.LIST_TYPE_PO);
                    attachPoExtras(intent);
                    startActivity(intent);

                } else {
                    Intent audioIntakeIntent = new Intent(ChatAstrologerlistActivity.this, IntakePoActivity.class);
                    audioIntakeIntent.putExtra("isChatIntake", false);
                    audioIntakeIntent.putExtra("fromPo", true);
                    audioIntakeIntent.putExtra("newCategory", newCategory);

                    teldetraIndex = -1;
                    consultantListType = String.valueOf(AppConstants.LIST_TYPE_PO);
                    attachPoExtras(audioIntakeIntent);
                    startActivity(audioIntakeIntent);


                }
                // Only the waitlist container is hidden here; bottomLayout3 keeps its visibility
                // in this branch.
                waitlistContainer.setVisibility(View.GONE);
            } else {
                Utilities.redirectToLogin(this);
            }
        }
    }



    /**
     * Builds and shows the leave-waitlist popup for the given pricing, with a horizontal row of
     * other astrologers as alternatives.
     */
    private void showLeaveWaitlistPopup(PricingInfo2 pricing) {
        // Any popup still showing is dismissed first, so at most one is on screen and the field
        // always holds the newest one.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View leaveWaitlistLayout = inflater.inflate(R.layout.leave_waitlist_ui, null);
        TextView leaveWaitlistTitleTv = leaveWaitlistLayout.findViewById(R.id.leaveWaitlistTitleTv);

        TextView leaveWaitlistheadingTv = leaveWaitlistLayout.findViewById(R.id.leaveWaitlistheadingTv);

        RecyclerView leaveWaitListTeldetraRv = leaveWaitlistLayout.findViewById(R.id.leaveWaitListTeldetraRv);
        TextView cancelTv = leaveWaitlistLayout.findViewById(R.id.cancelTv);
        TextView leaveWaitList = leaveWaitlistLayout.findViewById(R.id.leaveWaitList);
        ImageView canelIv = leaveWaitlistLayout.findViewById(R.id.canelIv);
        canelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // The title goes through Html.fromHtml so markup in the string resource is rendered, not
        // shown as text.
        leaveWaitlistTitleTv.setText(Html.fromHtml(getString(R.string.leave_waitlist_title, pricing.getLocale())));
        leaveWaitlistheadingTv.setText(getString(R.string.leaving_waitlist_text,pricing.getLocale()));
        cancelTv.setOnClickListener(this::onWaitlistCancelClick);
        leaveWaitList.setOnClickListener(v -> onLeaveWaitlistClick(pricing, v));

        // Chat is the default; only a consultation type of "call", in any letter case, switches to
        // call mode.
        int waitlistMode = AppConstants.CHAT_TYPE;
        if (pricing != null && pricing.getCountryName().equalsIgnoreCase("call")) {
            waitlistMode = AppConstants.CALL_TYPE;
        }
        leaveWaitListAdapter = new LeaveWaitListTeldetraAdapter(this, teldetraList4, waitlistMode,
                new LeaveWaitListTeldetraAdapter.OnClickRecommendedTeldetra() {

                    @Override
                    public void onClick(Consultant teldetra, int position) {
                        setConsultantPosition(ChatAstrologerlistActivity.this, position);
                        setRoomId(ChatAstrologerlistActivity.this, AppConstants.LIST_TYPE_RECOMMENDED);
                        setLastTeldetraId(ChatAstrologerlistActivity.this, teldetra.getConsultantId());
                        // With pricing that requires a waitlist order, or 5 or more entries
                        // already in getWaitlistItems, the pick goes through runWaitlistOrder instead of
                        // starting directly.
                        if (pricing != null && (pricing.isMandatory() || getWaitlistItems(ChatAstrologerlistActivity.this).size() >= 5)) {
                            runWaitlistOrder(ChatAstrologerlistActivity.this, pricing, true, teldetra);
                        } else {
                            int mode = AppConstants.CHAT_TYPE;

                            if (pricing != null && pricing.getCountryName().equalsIgnoreCase("call")) {
                                mode = AppConstants.CALL_TYPE;
                            }


                            if (mode == AppConstants.CHAT_TYPE) {

                                    // The token id is reset to -1 before a new consultation starts
                                    // from this list.
                                    setFixedSessionId(ChatAstrologerlistActivity.this, -1);


                                if (getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1) == -1) {
                                    Utilities.redirectToLogin(ChatAstrologerlistActivity.this);
                                } else {
                                    // INPROGRESS resumes the chat even for a blocked teldetra;
                                    // ASK does nothing; chat, busy and OFFLINE start only when not
                                    // blocked; any other status is ignored.
                                    if (teldetra.getSpecialization().equalsIgnoreCase("INPROGRESS")) {
                                        loadChatStatus(ChatAstrologerlistActivity.this, teldetra);

                                    } else if (teldetra.getSpecialization().equalsIgnoreCase("ASK")) {
                                        // nothing to do for this status
                                    } else if (teldetra.getSpecialization().equalsIgnoreCase("chat") && !teldetra.getVideoBusy()) {

                                        onTeldetraSelected(ChatAstrologerlistActivity.this, teldetra);

                                    } else if (teldetra.getSpecialization().equalsIgnoreCase("busy") && !teldetra.getVideoBusy()) {

                                        onTeldetraSelected(ChatAstrologerlistActivity.this, teldetra);

                                    } else if (teldetra.getSpecialization().equalsIgnoreCase("OFFLINE") && !teldetra.getVideoBusy()) {

                                        onTeldetraSelected(ChatAstrologerlistActivity.this, teldetra);
                                    }
                                }
                            } else {
                                    setFixedSessionId(ChatAstrologerlistActivity.this, -1);




                                if (getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1) == -1) {
                                    Utilities.redirectToLogin(ChatAstrologerlistActivity.this);
                                } else {
                                    // In call mode a null status skips the pick; call, busy and
                                    // OFFLINE are forwarded only when not blocked.
                                    if (teldetra.getSpecialization() != null) {
                                        if (teldetra.getSpecialization().equalsIgnoreCase("call") && !teldetra.getVideoBusy()) {
                                            forwardTeldetraAction(ChatAstrologerlistActivity.this, teldetra, false);

                                        } else if (teldetra.getSpecialization().equalsIgnoreCase("busy") && !teldetra.getVideoBusy()) {
                                            forwardTeldetraAction(ChatAstrologerlistActivity.this, teldetra, false);

                                        } else if (teldetra.getSpecialization().equalsIgnoreCase("OFFLINE") && !teldetra.getVideoBusy()) {
                                            forwardTeldetraAction(ChatAstrologerlistActivity.this, teldetra, false);
                                        }

                                    }
                                }

                            }
                        }
                    }
                });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        leaveWaitListTeldetraRv.setLayoutManager(layoutManager);
        leaveWaitListTeldetraRv.setAdapter(leaveWaitListAdapter);

        popupWindow = new PopupWindow(leaveWaitlistLayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A popup on a finishing activity would be attached to a dying window token, so it is not
        // shown then; the try/catch keeps a failed show from crashing the screen.
        if (!isFinishing()) {
            try {
                // Focusable plus outside-touchable lets a tap outside the popup, or the back key,
                // dismiss it.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // With Gravity.BOTTOM the y offset lifts the popup's bottom edge by anchorLayout's
                // height above the bottom of the window.
                popupWindow.showAtLocation(anchorLayout, Gravity.BOTTOM, 0, anchorLayout.getHeight());
                Utilities.dimPopupWindowLight(popupWindow);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static accessors give code outside the class access to these private fields.
     */
    static ChatTeldetraListAdapter getChatAdapter(ChatAstrologerlistActivity activity) {
        return activity.chatAdapter;
    }

    static void setPendingCount2(ChatAstrologerlistActivity activity, int count) {
        activity.pendingCount2 = count;
    }

    /**
     * Cancels the waitlist entry for tokenId; the loader shown here is dismissed on both the
     * success and the error path.
     */
    private void cancelWaitlist(Long tokenId) {
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));

        String url = null;
        try {
            url = AppConstants.CANCEL_WAITLIST_URL + "?tokenId=" + URLEncoder.encode(tokenId + "", "UTF-8");
        } catch (UnsupportedEncodingException unused) {
        }
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest request = new StringRequest(Request.Method.POST, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject jSONObject = new JSONObject(response);
                    // On success the local waitlist state and its timer are cleared; any other
                    // status shows the server's "reason" text.
                    if (jSONObject.getString("status").equalsIgnoreCase("success")) {

                        getWaitlistItems(ChatAstrologerlistActivity.this).clear();
                        resetCountDown();
                        Utilities.showShortToast(getActivity(ChatAstrologerlistActivity.this), "Waitlist Canceled");
                    } else {
                        Utilities.showShortToast(getActivity(ChatAstrologerlistActivity.this), jSONObject.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap hashMap = new HashMap();
                hashMap.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                hashMap.put("id", getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1) + "");
                hashMap.put("app_id", AppConstants.APP_ID + "");
                hashMap.put("business_id", AppConstants.BUSINESS_ID + "");
                hashMap.put("version", getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                hashMap.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return hashMap;
            }
        };
        // Zero retries, so a slow cancel is never sent a second time.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * The free-chat offer is shown before the dialog is dismissed.
     */
    private void dismissLeaveDialog(Dialog dialog, View view) {
        showFreeChatOffer();
        dialog.dismiss();
    }
    private double walletBalance2;
    ImageView avatarImage3, bottomIcon, callIcon;
    private RelativeLayout bottomLayout2;
    private RelativeLayout categoryBackground;
    private boolean isAccepted;
    private boolean fetchingFlag;
    private boolean isWaitlistJoined;
    private List filterList = new ArrayList<>();
    private int maxWaitlistSize2;
    private long kundliTimestamp;
    private int categoryId2;
    private Observable addMoneyObservable;
    private Observable fetchObservable;
    private ImageView avatarImage2;
    private long lastCallTime;
    private Boolean intakeOneChecked;
    private Boolean intakeThreeChecked;
    private String countryCode;
    private VideoAddMoneyAdapter addMoneyAdapter;
    private ImageView backIcon;
    private TextView balanceTextView;
    private TextView callButton2;
    private ImageView arrowIcon;
    private RelativeLayout bannerLayout2;
    private Boolean intakeEnabled;
    private RelativeLayout timeLeftLayout;

    /**
     * Builds the intake sheet with four toggles and stores the views in fields, so the listeners
     * and the restore step update the same instances. Each call creates a new sheet and overwrites
     * bottomSheet2.
     */
    private void showIntakeFormPopup(Datum consultant, Consultant consultant2) {
        bottomSheet2 = new BottomSheetDialog(this, R.style.BottomSheetDialog);

        View bottomSheetView = getLayoutInflater().inflate(R.layout.intake_form_poup_text, null);
        bottomSheet2.setContentView(bottomSheetView);
        bottomSheet2.setDismissWithAnimation(true);
        chatIcon = bottomSheet2.findViewById(R.id.checkBox);
        avatarImage3 = bottomSheet2.findViewById(R.id.checkBox1);
        bottomIcon = bottomSheet2.findViewById(R.id.checkBox2);
        callIcon = bottomSheet2.findViewById(R.id.checkBox3);

        Button ok = bottomSheet2.findViewById(R.id.ok_btn);
        Button cancel = bottomSheet2.findViewById(R.id.cancel_btn);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK and Cancel differ only in the flag given to applyWaitlistState: false here,
                // true for Cancel. Both then run checkAge, so the state is applied before checkAge
                // runs, and the sheet is dismissed last.
                ChatAstrologerlistActivity.applyWaitlistState(ChatAstrologerlistActivity.this, false);

                ChatAstrologerlistActivity.checkAge(ChatAstrologerlistActivity.this, consultant, consultant2);
                ChatAstrologerlistActivity.getBottomSheet(ChatAstrologerlistActivity.this).dismiss();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatAstrologerlistActivity.applyWaitlistState(ChatAstrologerlistActivity.this, true);
                ChatAstrologerlistActivity.checkAge(ChatAstrologerlistActivity.this, consultant, consultant2);
                ChatAstrologerlistActivity.getBottomSheet(ChatAstrologerlistActivity.this).dismiss();

            }
        });
        chatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each toggle reads its current state through one accessor and stores the opposite
                // through a setter. It then swaps the drawable to match the new value.
                if (getIntakeThreeChecked(ChatAstrologerlistActivity.this)) {
                    chatIcon.setBackground(ContextCompat.getDrawable(ChatAstrologerlistActivity.this, R.drawable.chat_intake_toggle_off));
                    ChatAstrologerlistActivity.setIntakeThreeChecked(ChatAstrologerlistActivity.this, false);
                } else {
                    chatIcon.setBackground(ContextCompat.getDrawable(ChatAstrologerlistActivity.this, R.drawable.chat_intake_toggle_on));
                    ChatAstrologerlistActivity.setIntakeThreeChecked(ChatAstrologerlistActivity.this, true);
                }
            }
        });
        avatarImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getIntakeTwoChecked(ChatAstrologerlistActivity.this)) {
                    avatarImage3.setBackground(ContextCompat.getDrawable(ChatAstrologerlistActivity.this, R.drawable.chat_intake_toggle_off));
                    ChatAstrologerlistActivity.setIntakeTwoChecked(ChatAstrologerlistActivity.this, false);
                } else {
                    avatarImage3.setBackground(ContextCompat.getDrawable(ChatAstrologerlistActivity.this, R.drawable.chat_intake_toggle_on));
                    ChatAstrologerlistActivity.setIntakeTwoChecked(ChatAstrologerlistActivity.this, true);
                }
            }
        });
        bottomIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChatAstrologerlistActivity.getOfferEnabledFlag(ChatAstrologerlistActivity.this)) {
                    bottomIcon.setBackground(ContextCompat.getDrawable(ChatAstrologerlistActivity.this, R.drawable.chat_intake_toggle_off));
                    ChatAstrologerlistActivity.setFilterApplied(ChatAstrologerlistActivity.this, false);
                } else {
                    bottomIcon.setBackground(ContextCompat.getDrawable(ChatAstrologerlistActivity.this, R.drawable.chat_intake_toggle_on));
                    ChatAstrologerlistActivity.setFilterApplied(ChatAstrologerlistActivity.this, true);
                }
            }
        });
        callIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getIntakeOneChecked(ChatAstrologerlistActivity.this)) {
                    callIcon.setBackground(ContextCompat.getDrawable(ChatAstrologerlistActivity.this, R.drawable.chat_intake_toggle_off));
                    ChatAstrologerlistActivity.setIntakeOneChecked(ChatAstrologerlistActivity.this, false);
                } else {
                    callIcon.setBackground(ContextCompat.getDrawable(ChatAstrologerlistActivity.this, R.drawable.chat_intake_toggle_on));
                    ChatAstrologerlistActivity.setIntakeOneChecked(ChatAstrologerlistActivity.this, true);
                }
            }
        });
        // Restore the previously chosen toggle states
        if (intakeEnabled != null && intakeEnabled) {
            // Nothing is restored unless intakeEnabled is true. A null field leaves that toggle at
            // its layout default. intakeOneChecked drives checkBox, intakeTwoChecked checkBox1,
            // intakeThreeChecked checkBox2 and filterApplied checkBox3.
            if (intakeOneChecked != null) {
                if (intakeOneChecked) {
                    chatIcon.setBackground(ContextCompat.getDrawable(ChatAstrologerlistActivity.this, R.drawable.chat_intake_toggle_on));
                } else {
                    chatIcon.setBackground(ContextCompat.getDrawable(ChatAstrologerlistActivity.this, R.drawable.chat_intake_toggle_off));
                }
            }
            if (intakeThreeChecked != null) {
                if (intakeThreeChecked) {
                    bottomIcon.setBackground(ContextCompat.getDrawable(ChatAstrologerlistActivity.this, R.drawable.chat_intake_toggle_on));
                } else {
                    bottomIcon.setBackground(ContextCompat.getDrawable(ChatAstrologerlistActivity.this, R.drawable.chat_intake_toggle_off));
                }
            }
            if (intakeTwoChecked != null) {
                if (intakeTwoChecked) {
                    avatarImage3.setBackground(ContextCompat.getDrawable(ChatAstrologerlistActivity.this, R.drawable.chat_intake_toggle_on));
                } else {
                    avatarImage3.setBackground(ContextCompat.getDrawable(ChatAstrologerlistActivity.this, R.drawable.chat_intake_toggle_off));
                }
            }
            if (filterApplied != null) {
                if (filterApplied) {
                    callIcon.setBackground(ContextCompat.getDrawable(ChatAstrologerlistActivity.this, R.drawable.chat_intake_toggle_on));
                } else {
                    callIcon.setBackground(ContextCompat.getDrawable(ChatAstrologerlistActivity.this, R.drawable.chat_intake_toggle_off));
                }
            }
        }
        bottomSheet2.show();
    }

    /**
     * Static accessors give the anonymous listeners and other classes access to private fields.
     */
    static RelativeLayout getPoBannerLayout(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        return chatAstrologerlistActivity.bannerLayout2;
    }

    static void showOfferSoData(ChatAstrologerlistActivity chatAstrologerlistActivity, OfferSoData offerSoData) {
        chatAstrologerlistActivity.showPoBanner(offerSoData);
    }

    static CleverTapAPI getCleverTap(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        return chatAstrologerlistActivity.cleverTapApi2;
    }

    private void showLeaveWaitlistDialog(Long requestId, String teldetraName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.leave_waitlist_heading));
        builder.setMessage(getResources().getString(R.string.leave_waitlist_question) + " " + teldetraName + "?");
        // Not cancelable, so back and outside taps do nothing and the user must answer yes or no.
        builder.setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes), (dialog, id) -> cancelCallRequest(requestId, dialog, id))
                .setNegativeButton(getResources().getString(R.string.no), (dialog, id) -> dialog.dismiss());

        AlertDialog alert = builder.create();
        // Showing a dialog on a finishing activity fails for lack of a valid window, so it is
        // skipped then.
        if (!isFinishing()) {
            alert.show();
            // AlertDialog creates its buttons when shown, so getButton is only usable after show()
            // and the colours are set here.
            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
        }
    }

    private void onAddMoneyListClick(View view) {
        try {
            // Always passes position 0. Any exception is printed and swallowed, so the click then
            // does nothing.
            this.onAddMoneyItemClick(addMoneyAdapter.getItems(), 0);
        } catch (Exception e5) {
            e5.printStackTrace();
        }
    }

    static String getCountryCode(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        return chatAstrologerlistActivity.countryCode;
    }

    static long getLastTeldetraId(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        return chatAstrologerlistActivity.lastTeldetraId;
    }

    static RelativeLayout getTimeLeftLayout(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        return chatAstrologerlistActivity.timeLeftLayout;
    }

    static TextView getHeaderText(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        return chatAstrologerlistActivity.headerText;
    }

    static void refreshHeaderView(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        chatAstrologerlistActivity.scheduleRefresh();
    }

    /**
     * Cancels the waitlist entry for appointmentId2 with a POST. Volley delivers the response and
     * error callbacks on the main thread.
     */
    private void cancelWaitlist(final long appointmentId2) {
        LoaderDialogHelper.showLoader(hostActivity, getResources().getString(R.string.loading_dialogue));
        String cancelUrl = null;
        try {
            // UTF-8 is a charset every Java platform supports, so this encode does not throw and
            // cancelUrl is set.
            cancelUrl = AppConstants.CANCEL_WAITLIST_URL + "?tokenId=" + URLEncoder.encode("" + appointmentId2, "UTF-8");
        } catch (UnsupportedEncodingException unused) {
        }
        Utilities.ignoreConfigValueTwo("url", cancelUrl);
        StringRequest request = new StringRequest(Request.Method.POST, cancelUrl.trim(), new Response.Listener<String>() {
            public void onResponse(String response) {
                // The loader is dismissed before parsing, so a malformed body, which is only
                // printed, does not leave it on screen.
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject jSONObject = new JSONObject(response);
                    if (jSONObject.getString("status").equalsIgnoreCase("success")) {
                        // On success the waitlist entries are cleared and the timer stopped before
                        // the list is reset.
                        getWaitlistItems(ChatAstrologerlistActivity.this).clear();
                        ChatAstrologerlistActivity.this.resetCountDown();
                        resetBannerLayout(ChatAstrologerlistActivity.this);
                        Utilities.showShortToast(getHostActivity(ChatAstrologerlistActivity.this), jSONObject.getString("Waitlist Canceled"));
                        return;
                    }
                    // Any status other than success shows the server's reason text.
                    Utilities.showShortToast(getHostActivity(ChatAstrologerlistActivity.this), jSONObject.getString("reason"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error only the loader is closed and no message is shown.
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            public Map getHeaders() {
                // Headers are rebuilt from preferences on every call. Missing strings go out empty
                // and a missing user id goes out as -1.
                HashMap hashMap = new HashMap();
                hashMap.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN, ""));
                hashMap.put("id", "" + getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1L));
                hashMap.put("app_id", "" + AppConstants.APP_ID);
                hashMap.put("business_id", "" + AppConstants.BUSINESS_ID);
                hashMap.put("version", getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                hashMap.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.LANGUAGE, ""));
                return hashMap;
            }
        };
        // Sixty-second timeout with zero retries, so Volley never resends this POST after a slow
        // reply. The backoff multiplier has no effect when nothing is retried.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    private static void logVolleyError(VolleyError volleyError) {
        volleyError.toString();
    }

    /**
     * Loads the add-money options and replaces the list with them on success.
     */
    private void fetchAddMoneyData() {
        this.addMoneyObservable = this.apiService3.get_add_money(this.prefs4.getString(AppConstants.AUTH_TOKEN, ""), String.valueOf(this.prefs4.getLong("id", -1L)), String.valueOf(this.prefs4.getLong("id", -1L)), this.timezone, "2");
        // The call runs on the io scheduler and delivers on the main thread, where the list and
        // toasts are touched. It is kept in disposables so it can be disposed along with the
        // others.
        disposables.add((Disposable) this.addMoneyObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<AddMoneyModel>() {
            public void handleAddMoneyResponse(AddMoneyModel addMoneyModel) {
                if (addMoneyModel.getStatus().equalsIgnoreCase("success")) {
                    new Gson().toJson(addMoneyModel);
                    // A success with null data leaves the current list unchanged.
                    if (addMoneyModel.getData() != null) {
                        setAddMoneyList(ChatAstrologerlistActivity.this, (ArrayList) addMoneyModel.getData());
                    }
                } else if (addMoneyModel.getReason() != null) {
                    // A failure without a reason shows nothing.
                    Toast.makeText(ChatAstrologerlistActivity.this, addMoneyModel.getReason(), Toast.LENGTH_SHORT).show();
                }
            }

            public void onNext(AddMoneyModel addMoneyModel) {
                handleAddMoneyResponse(addMoneyModel);
            }

            public void onError(Throwable th) {
                // Errors are only printed, and the list and UI stay as they were.
                th.printStackTrace();
            }

            public void onComplete() {
            }
        }));
    }

    static void showLeaveWaitlistConfirm(ChatAstrologerlistActivity chatAstrologerlistActivity, Long requestId, String teldetraName) {
        chatAstrologerlistActivity.showLeaveWaitlistDialog(requestId, teldetraName);
    }

    static List getFilterList(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        return chatAstrologerlistActivity.filterList;
    }

    static TextView getPoBannerTimerText(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        return chatAstrologerlistActivity.poBannerTimerText;
    }

    static void refreshFooterView(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        chatAstrologerlistActivity.fetchChatConfig();
    }

    // Leaves the waitlist; when startNewSession is set, opens a chat or call with the consultant afterwards
    private void joinWaitlist(PricingInfo2 pricingInfo2, boolean startNewSession, Consultant consultant) {
        // The loader is closed in both the response and the error listener, so it never outlives
        // the request.
        LoaderDialogHelper.showLoader(hostActivity, getResources().getString(R.string.loading_dialogue));
        String cancelUrl = null;
        try {
            cancelUrl = AppConstants.CANCEL_WAITLIST_URL + "?tokenId=" + URLEncoder.encode("" + pricingInfo2.getCancelFee(), "UTF-8");
        } catch (UnsupportedEncodingException unused) {
        }
        Utilities.ignoreConfigValueTwo("url", cancelUrl);
        StringRequest request = new StringRequest(Request.Method.POST, cancelUrl.trim(), new Response.Listener<String>() {
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject jSONObject = new JSONObject(response);
                    if (jSONObject.getString("status").equalsIgnoreCase("success")) {
                        getWaitlistItems(ChatAstrologerlistActivity.this).clear();
                        ChatAstrologerlistActivity.this.resetCountDown();
                        resetBannerLayout(ChatAstrologerlistActivity.this);
                        // A new chat or call starts only after the server reports success and the
                        // local waitlist, timer and list have been reset. On any other status only
                        // the reason is shown and nothing is started.
                        if (!startNewSession) {
                            Utilities.showShortToast(getHostActivity(ChatAstrologerlistActivity.this), jSONObject.getString("Waitlist Canceled"));
                        } else if (pricingInfo2.getCountryName().equalsIgnoreCase("chat")) {
                            onTeldetraSelected(ChatAstrologerlistActivity.this, consultant);
                        } else {
                            ChatAstrologerlistActivity.forwardTeldetraAction(ChatAstrologerlistActivity.this, consultant, false);
                        }
                    } else {
                        Utilities.showShortToast(getHostActivity(ChatAstrologerlistActivity.this), jSONObject.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            public Map getHeaders() {
                HashMap hashMap = new HashMap();
                hashMap.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN, ""));
                hashMap.put("id", "" + getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1L));
                hashMap.put("app_id", "" + AppConstants.APP_ID);
                hashMap.put("business_id", "" + AppConstants.BUSINESS_ID);
                hashMap.put("version", getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                hashMap.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.LANGUAGE, ""));
                return hashMap;
            }
        };
        // Same policy as the plain cancel: one attempt with a sixty-second timeout, so a leave
        // request is never sent twice.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    private static void logRequestError(VolleyError volleyError) {
        volleyError.toString();
    }

    /**
     * Same load as fetchAddMoneyData, followed by showing price info for name and amount.
     */
    private void fetchAddMoneyAndApply(String name, double amount) {
        this.addMoneyObservable = this.apiService3.get_add_money(this.prefs4.getString(AppConstants.AUTH_TOKEN, ""), String.valueOf(this.prefs4.getLong("id", -1L)), String.valueOf(this.prefs4.getLong("id", -1L)), this.timezone, "2");
        disposables.add((Disposable) this.addMoneyObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<AddMoneyModel>() {
            public void handleAddMoneyResponse(AddMoneyModel addMoneyModel) {
                if (addMoneyModel.getStatus().equalsIgnoreCase("success")) {
                    new Gson().toJson(addMoneyModel);
                    if (addMoneyModel.getData() != null) {
                        setAddMoneyList(ChatAstrologerlistActivity.this, (ArrayList) addMoneyModel.getData());
                        // Price info is shown only after the new list is set. A failure status or
                        // null data shows nothing.
                        ChatAstrologerlistActivity.showPriceInfo(ChatAstrologerlistActivity.this, name, amount);
                    }
                } else if (addMoneyModel.getReason() != null) {
                    Toast.makeText(ChatAstrologerlistActivity.this, addMoneyModel.getReason(), Toast.LENGTH_SHORT).show();
                }
            }

            public void onNext(AddMoneyModel addMoneyModel) {
                handleAddMoneyResponse(addMoneyModel);
            }

            public void onError(Throwable th) {
                th.printStackTrace();
            }

            public void onComplete() {
            }
        }));
    }

    private boolean ageCheckBypassed;

    private Boolean availabilityFilter;
    private String networkType, callType;

    private long lastChatOrderId;

    private final List teldetraList5 = new ArrayList<>();

    private final ArrayList teldetraList6 = new ArrayList<>();

    private ImageView[] starImages;

    private TextView descriptionText;

    TextView creditPointText;
    private RelativeLayout addFilterFavouriteLayout;
    private RelativeLayout addFilterCardLayout;


    /**
     * These static fields outlive any single instance and are shared by every list screen.
     * chatMode starts as MODE_CHAT until something changes it.
     */
    public CountDownTimer countDownTimer;

    private String teldetraName2 = "";

    /**
     * This posts a connect request for an existing chat order. On success it closes open dialogs
     * and the offer timer, opens the chat window with the order, teldetra id and name, and
     * finishes this activity.
     */
    private void startChat(final long chatOrderId, final long teldetraId, final String teldetraName) {

        String url = null;
        try {
            url = AppConstants.CHAT_CONNECT_URL + "?chatOrderId=" +
                    URLEncoder.encode(chatOrderId + "", "UTF-8") + "&appId=" +
                    URLEncoder.encode(AppConstants.APP_ID + "", "UTF-8") + "&userId=" +
                    URLEncoder.encode(prefs4.getLong("id", -1) + "", "UTF-8") +
                    "&isClientSocketCompatible=" + URLEncoder.encode(true + "", "UTF-8");

        } catch (Exception exception) {
            exception.printStackTrace();
        }


        // Every path below dismisses this loader: success, non-success, a JSON error, and a
        // network error.
        LoaderDialogHelper.showLoader(ChatAstrologerlistActivity.this, getResources().getString(R.string.loading_dialogue));


        StringRequest jsonObjRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    LoaderDialogHelper.dismissLoader();

                    // The offer countdown is cancelled and its reference cleared before the chat
                    // opens. This keeps it from firing over the chat window, and later null checks
                    // then see no timer.
                    if(getCountDownTimer(ChatAstrologerlistActivity.this)!=null)
                    {
                        getCountDownTimer(ChatAstrologerlistActivity.this).cancel();
                        setCountDownTimer2(ChatAstrologerlistActivity.this,null);
                    }
                    if (cancelDialog!=null)
                    {
                        cancelDialog.dismiss();
                    }
                    if (getConfirmDialog(ChatAstrologerlistActivity.this)!=null)
                    {
                        getConfirmDialog(ChatAstrologerlistActivity.this).dismiss();
                    }
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {

                        // A missing or null isPo counts as false, so the PO_Started events are
                        // logged only when the server sends true.
                        boolean ispo = jsonObject.has("isPo") && !jsonObject.isNull("isPo") ? jsonObject.getBoolean("isPo"):false;

                        if(ispo)
                        {
                            Utilities.logFirebaseEventOnly(getFirebaseAnalytics(ChatAstrologerlistActivity.this),ChatAstrologerlistActivity.this,"PO_Started ");
                            Utilities.logCleverTapEvent(ChatAstrologerlistActivity.this,getCleverTap(ChatAstrologerlistActivity.this),"PO_Started ");
                            Utilities.trackAdjustEvent(ChatAstrologerlistActivity.this,"7xcwzo");
                            Utilities.logAnalyticsEvent(ChatAstrologerlistActivity.this,"PO_Started");
                        }

                        Utilities.showToast(ChatAstrologerlistActivity.this, "Succuss");

                        Intent intent = new Intent(ChatAstrologerlistActivity.this, UserTeldetraChatWindowActivity.class);
                        intent.putExtra("chatorder_id", chatOrderId);
                        intent.putExtra("teldetra_id", teldetraId);
                        intent.putExtra("teldetra_name", teldetraName);


                        startActivity(intent);
                        // This activity is finished after the chat window starts, so Back from the
                        // chat does not return to this list.
                        finish();
                    } else {

                        // When the status is not success, the server's reason is shown. If reason
                        // is absent, getString throws, and the catch below still dismisses the
                        // loader.
                        Utilities.showToast(ChatAstrologerlistActivity.this, jsonObject.getString("reason"));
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

            // Headers are built when the request is sent, so they carry the token and language
            // stored at that moment. The id header is "-1" when no user id is stored.
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.PREF_AUTH_TOKEN, ""));
                headers.put("id", getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.PREF_LANGUAGE, ""));

                return headers;
            }
        };


        // The timeout is 60 seconds with zero retries, so Volley never resends this POST. A slow
        // server cannot receive a second connect request for the same chat order.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsonObjRequest);
    }

    /**
     * If the server reports an order whose chatStatus is INPROGRESS, this reopens that chat window
     * as a waitlist entry. Any other outcome goes to requestChatConnect: no order, a different
     * status, or a non-success reply. On malformed JSON the stack trace is printed and nothing
     * else happens.
     */
    private void checkStatus(Consultant consultant, String response) {

        String chatStatus = AppConstants.DEFAULT_CHAT_STATUS;

        try{
            JSONObject jsonObjectStatus = new JSONObject(response);

            if (jsonObjectStatus.getString("status").equalsIgnoreCase("success")) {

                // The data field holds JSON encoded as a string, so it is parsed a second time
                // rather than read with getJSONObject.
                JSONObject jsonObject = new JSONObject(jsonObjectStatus.getString("data"));

                // A missing or null hasOrder counts as false and leads to a fresh connect request.
                boolean hasOrder = jsonObject.has("hasOrder") && !jsonObject.isNull("hasOrder")?jsonObject.getBoolean("hasOrder"):false;

                if(hasOrder)
                {
                    chatStatus = (jsonObject.has("chatStatus") && !jsonObject.isNull("chatStatus")?jsonObject.getString("chatStatus"):"");

                    if(chatStatus.equalsIgnoreCase("INPROGRESS"))
                    {
                        Intent intent = new Intent(this, UserTeldetraChatWindowActivity.class);

                        intent.putExtra("chatorder_id", jsonObject.getLong("orderId"));

                        intent.putExtra("isWaitList",true);
                        startActivity(intent);
                    }
                    else {

                        requestChatConnect(consultant);
                    }

                }
                else
                {
                    requestChatConnect(consultant);
                }

            }
            else
            {
                requestChatConnect(consultant);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * This goes straight to the quick recharge flow with the given balance. No balance comparison
     * happens here.
     */
    private void checkWalletThenChat(double walletBalance,Consultant consultant) {
        showQuickRecharge(walletBalance,consultant);
    }

    /**
     * The adult chat starts only when the year passes isAgeAdult and ageCheckBypassed is false. In
     * every other case requestSoChatStart runs instead.
     */
    private void checkAgeAndChat(Datum teldetraDetails, Consultant consultant) {

        if( isAgeAdult(teldetraDetails.getYear()) && !ageCheckBypassed) {

            // This logs the same condition that chose the branch, so it prints true here and false
            // in the else branch.
            logging.Logger.debug("robin age + 18 = "+((isAgeAdult(teldetraDetails.getYear()) && !ageCheckBypassed)));

            startAdultChat(teldetraDetails, consultant);
        }
        else{

            logging.Logger.debug("robin age + 18 = "+((isAgeAdult(teldetraDetails.getYear()) && !ageCheckBypassed)));

            requestSoChatStart(teldetraDetails,consultant);
        }
    }

    private static void onErrorIgnored(VolleyError error) {}
    /**
     * This shows the horizontal list of astrologers from teldetraList6 in a popup. Any popup
     * still showing is dismissed first, because the popupWindow field is replaced below and the
     * old popup could no longer be dismissed through it.
     */
    private void showRecommendedPopup() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.recommended_teldetra_layout, null);

        contentView.findViewById(R.id.canelIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPopupWindow(ChatAstrologerlistActivity.this)!=null)
                {
                    if (getPopupWindow(ChatAstrologerlistActivity.this).isShowing()) {
                        getPopupWindow(ChatAstrologerlistActivity.this).dismiss();
                    }
                }
            }
        });

        RecyclerView recommendedTeldetraRv = contentView.findViewById(R.id.recommendedAstroRv);


        LinearLayoutManager llm = new LinearLayoutManager(this);

        NewRecommendedTeldetraAdapter recommendedTeldetraAdapter = new NewRecommendedTeldetraAdapter(this, chatMode, teldetraList6, new NewRecommendedTeldetraAdapter.OnClickRecommendedTeldetra() {
            @Override
            public void onTeldetraSelected(Consultant consultant, int position) {
                setConsultantPosition(ChatAstrologerlistActivity.this, position);
                setTeldetraName(ChatAstrologerlistActivity.this, consultant.getName());

                // The room id is reset to its default before either mode's action runs, so no
                // earlier room carries over.
                setRoomId(ChatAstrologerlistActivity.this, AppConstants.DEFAULT_ROOM_ID);

                if (getPopupWindow(ChatAstrologerlistActivity.this) != null) {
                    if (getPopupWindow(ChatAstrologerlistActivity.this).isShowing()) {
                        getPopupWindow(ChatAstrologerlistActivity.this).dismiss();
                    }
                }

                // In chat mode, a stored id of -1 means no user is logged in, so login opens
                // instead. An INPROGRESS teldetra is resumed. Unblocked astrologers with status
                // chat, busy or OFFLINE get a new chat request. ASK, blocked, or any other status
                // does nothing.
                if (chatMode == AppConstants.MODE_CHAT) {
                    // The order timestamp is reset to -1 before the login check, so it is cleared
                    // even when login opens.
                    setFixedSessionId(ChatAstrologerlistActivity.this, -1);
                    if (getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1) == -1) {
                        Utilities.redirectToLogin(ChatAstrologerlistActivity.this);
                    } else if (consultant.getSpecialization().equalsIgnoreCase("INPROGRESS")) {
                        loadChatStatus(ChatAstrologerlistActivity.this, consultant);
                    } else if (!(consultant.getSpecialization().equalsIgnoreCase("ASK")) && ((consultant.getSpecialization().equalsIgnoreCase("chat") && !consultant.getVideoBusy()) || (consultant.getSpecialization().equalsIgnoreCase("busy") && !consultant.getVideoBusy()) || (consultant.getSpecialization().equalsIgnoreCase("OFFLINE") && !consultant.getVideoBusy()))) {
                        requestChatConnect(consultant);
                    }
                }
                else
                {
                    // In any other mode, only unblocked astrologers with status call, busy or
                    // OFFLINE are forwarded. A null status does nothing.
                    setFixedSessionId(ChatAstrologerlistActivity.this, -1);
                    if (getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1) == -1) {
                        Utilities.redirectToLogin(ChatAstrologerlistActivity.this);
                    } else if (consultant.getSpecialization() != null) {

                        if ((consultant.getSpecialization().equalsIgnoreCase("call") && !consultant.getVideoBusy()) || (consultant.getSpecialization().equalsIgnoreCase("busy") && !consultant.getVideoBusy()) || (consultant.getSpecialization().equalsIgnoreCase("OFFLINE") && !consultant.getVideoBusy())) {
                            forwardTeldetraAction(ChatAstrologerlistActivity.this, consultant, false);
                        }


                    }
                }
            }
        });


        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendedTeldetraRv.setLayoutManager(llm);
        recommendedTeldetraRv.setAdapter(recommendedTeldetraAdapter);


        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Showing a popup on a finishing activity fails because its window is going away. The
        // check avoids that, and any other exception from showing is only printed.
        if(!isFinishing()) {
            try {
                // Being outside-touchable and focusable lets a tap outside the popup or the Back
                // key dismiss it.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // With Gravity.BOTTOM, the y offset counts up from the bottom of the screen, so
                // the popup sits just above a strip as tall as anchorLayout. For example, with a
                // 150px anchor it starts 150px above the bottom edge.
                popupWindow.showAtLocation(anchorLayout, Gravity.BOTTOM, 0, anchorLayout.getHeight());
                Utilities.dimPopupWindowLight(popupWindow);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * This asks the server whether the user may join another waitlist, using the userId and
     * appVersion fields. Each outcome is reported on the main thread, where Volley delivers
     * responses.
     */
    private void checkWaitlistAllowed(Consultant consultant,Boolean isClickedOnChat,Boolean isAi) {

        String url = null;
        try {
            url = AppConstants.CHECK_WAITLIST_URL + "?userId=" +
                    URLEncoder.encode(userId + "", "UTF-8") + "&appId=" +
                    URLEncoder.encode(AppConstants.APP_ID + "", "UTF-8") + "&appVersion=" +
                    URLEncoder.encode(appVersion, "UTF-8") + "&businessId=" +
                    URLEncoder.encode(AppConstants.BUSINESS_ID + "", "UTF-8");

        } catch (UnsupportedEncodingException e) {

        }


        Utilities.printLog("url", url);

        StringRequest jsonObjRequest = new StringRequest(Request.Method.GET, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    LoaderDialogHelper.dismissLoader();
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {

                        JSONObject data = jsonObject.getJSONObject("data");

                        // true when the waitlist limit has been reached
                        boolean allowed = data.getBoolean("allowed") ? false : true;

                        if (allowed) {

                            // The limit message wraps maxWaitlistSize between two string
                            // resources. For example, with a size of 3, the text is the first
                            // string, then "3", then the second string.
                            String limit = getResources().getString(R.string.profile_you) + data.getInt("maxWaitlistSize") + getResources().getString(R.string.profile_token);

                            showWaitlistLimitDialog(limit);

                        } else {

                            String teldetraLanguageList = "teldetraDetails.getLanguage()";

                            List<String> languageList = Arrays.asList(teldetraLanguageList.split(","));
                            // Verified consultants go straight to intake. For the others, the
                            // green-tick confirmation appears unless the is_show_greentck_popup
                            // preference is false, and it defaults to true when unset.
                            if (consultant.isTick()) {

                                startChatIntake(consultant, allowed,isClickedOnChat,isAi);
                            }else{

                                if( getPreferences(ChatAstrologerlistActivity.this).getBoolean("is_show_greentck_popup", true ))
                                {
                                    showGreenTickConfirmPopup(consultant, allowed,isClickedOnChat,isAi);
                                }else{

                                    startChatIntake(consultant, allowed,isClickedOnChat,isAi);
                                }

                            }
                        }
                    } else {

                        // When the status is not success, the server's reason is shown and no
                        // intake starts.
                        Utilities.showToast(ChatAstrologerlistActivity.this, jsonObject.getString("reason"));
                    }

                } catch (JSONException e) {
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
                HashMap headers = new HashMap();
                headers.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.PREF_AUTH_TOKEN, ""));
                headers.put("id", getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.PREF_LANGUAGE, ""));

                return headers;
            }
        };


        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsonObjRequest);
    }
    private static void onErrorDismissed(VolleyError error) {}

    /**
     * This posts the pricing id and userId to the waitlist detail endpoint. The reply goes to
     * handleStatusResponse and any error to onVolleyErrorReported.
     */
    private void requestWaitlistInfo(PricingInfo2 pricingInfo2) {

        String url = null;
        try {
            url = AppConstants.WAITLIST_DETAIL_URL + "?id=" +
                    URLEncoder.encode(pricingInfo2.getCancelFee() + "", "UTF-8") + "&userId=" +
                    URLEncoder.encode(userId + "", "UTF-8");

        } catch (UnsupportedEncodingException e) {}


        StringRequest jsonObjRequest = new StringRequest(Request.Method.POST, url.trim(), response -> handleStatusResponse(response), error -> onVolleyErrorReported(error)) {

            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.PREF_AUTH_TOKEN, ""));
                headers.put("id", getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.PREF_LANGUAGE, ""));

                return headers;
            }
        };


        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsonObjRequest);
    }

    /**
     * These static accessors expose private fields and methods to code that holds only an activity
     * reference. Each one reads or calls on the given instance.
     */
    static RelativeLayout getDailyPassLayout(ChatAstrologerlistActivity activity) {
        return activity.bannerLayout3;
    }

    /**
     * This returns the callToken field.
     */
    static String getCallToken(ChatAstrologerlistActivity activity) {
        return activity.callToken;
    }

    static RelativeLayout getBottomLayout(ChatAstrologerlistActivity activity) {
        return activity.bottomLayout2;
    }

    static int getMaxWaitlistSize(ChatAstrologerlistActivity activity) {
        return activity.maxWaitlistSize;
    }

    /**
     * This calls cancelWaitlist with the timestamp. It does not store the timestamp anywhere.
     */
    static void updatePendingTime(ChatAstrologerlistActivity activity, long timestamp) {
        activity.cancelWaitlist(timestamp);
    }

    static TextView getWaitTimeText(ChatAstrologerlistActivity activity) {
        return activity.descriptionText;
    }

    static int getPendingPosition(ChatAstrologerlistActivity activity) {
        return activity.pendingPosition;
    }

    /**
     * This passes runOrder and the consultant unchanged to joinWaitlist.
     */
    static void runWaitlistOrder(ChatAstrologerlistActivity activity,PricingInfo2 pricingInfo2, boolean runOrder,Consultant consultant) {
        activity.joinWaitlist(pricingInfo2,runOrder,consultant);
    }

    static void checkAge(ChatAstrologerlistActivity activity,Datum teldetraDetails2, Consultant consultant2) {
        activity.checkAgeAndChat(teldetraDetails2,consultant2);
    }
    private ImageView statusIcon;
    private CategoryBannerAdapter bannerAdapter;
    private RelativeLayout bottomLayout;
    private Dialog popupDialog;
    private Observable callback;
    private TextView queueText;
    private RelativeLayout highDemandLayout;
    private RelativeLayout whomToConnectLayout;
    private Boolean flagRefresh;
    private final ArrayList<Consultant> teldetraList2 = new ArrayList<>();
    private int currentOffset;
    private boolean isChatAccepted;
    private boolean isRefreshing;
    boolean isBannerShown;
    private boolean finishRequested;
    /**
     * Holds -1 when there is no time to persist on pause.
     */
    long deferredPurchaseTime;
    /**
     * Saved profiles handed to kundliAdapter. Its size decides whether showKundliBottomSheet shows
     * the sheet or opens IntakePaidActivity directly, so it must be non-null before that method
     * runs.
     */
    private ArrayList cachedOffers = new ArrayList<>();

    /**
     * Every path here ends in the offline popup. An empty next-chat value shows it at once with no
     * request. Otherwise the popup appears after the lookup succeeds, after it reports a
     * non-success status, after it fails to parse, or after a network error, so a tap always gets
     * a response.
     */
    private void checkOnlineTime(Consultant consultant) {
        consultant.getNextSession();
        String nextChat = consultant.getNextChat();
        if ((nextChat == null) || nextChat.trim().isEmpty()) {
            showOfflinePopup(consultant);
            return;
        }
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
        String url = AppConstants.nextOnlineUrl + "?userId=" + userId + "&consultantId=" + consultant.getConsultantId();
        Utilities.ignoreConfigValueTwo("url", url);


        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    // The loader is closed first, before parsing, so a parse failure cannot leave
                    // it on screen.
                    LoaderDialogHelper.dismissLoader();
                    String TAG= AppConstants.logTag;
                    try {
                        JSONObject res = new JSONObject(response);
                        if (res.getString( "status").equalsIgnoreCase("success")) {
                            JSONObject data = res.getJSONObject( "data");

                            String nextSession;
                            int waitlistWaitTime;

                            // Formats the epoch millis as abbreviated month, day, 12-hour time and
                            // AM/PM marker, in the user's stored timezone rather than the
                            // device's.
                            DateFormat outputFormat = new SimpleDateFormat("MMM dd hh:mm aaa");
                            outputFormat.setTimeZone(TimeZone.getTimeZone(getTimezone(this)));

                            if (data.has("nextOnlineTimeChat") && !data.isNull("nextOnlineTimeChat")) {
                                nextSession = outputFormat.format(new Date(data.getLong("nextOnlineTimeChat")));
                            } else {
                                nextSession = "";
                            }

                            if (data.has("waitlistWaitTime") && !data.isNull("waitlistWaitTime")) {
                                waitlistWaitTime = data.getInt("waitlistWaitTime");
                            } else {
                                // A missing or null wait time becomes 0, and the popup hides the
                                // wait-time row when the position is 0.
                                waitlistWaitTime = 0;
                            }

                            // An empty description is what makes the popup hide the next-online
                            // row. Clearing it here keeps a value from an earlier lookup from
                            // showing up again.
                            if (nextSession.isEmpty()) {
                                consultant.setNextSession(null);
                                consultant.setDescription("");
                            } else {
                                consultant.setDescription(nextSession);
                                // Keeps the raw epoch millis alongside the formatted text, and the
                                // wait time in the position field.
                                consultant.setLastSeen(data.getLong("nextOnlineTimeChat"));
                                consultant.setPosition(waitlistWaitTime);
                            }
                            notifyOfflineTeldetra(this, consultant);

                        }
                        else {
                            consultant.setNextSession(null);
                            notifyOfflineTeldetra(this, consultant);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        consultant.setNextSession(null);
                        notifyOfflineTeldetra(this, consultant);
                    }
                },
                error -> {
                    // Handle error
                    LoaderDialogHelper.dismissLoader();
                    consultant.setNextSession(null);
                    notifyOfflineTeldetra(this, consultant);
                }) {
            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                headers.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.authKey, ""));
                // With no stored id this header is sent as "-1".
                headers.put("id", "" + getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1));
                headers.put("app_id", "" + AppConstants.appId);
                headers.put("business_id", "" + AppConstants.businessId);
                headers.put("version", "" + getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", "" + getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.languageKey, ""));
                return headers;
            }
        };
        // 60 second timeout with 0 retries, so the GET is sent once and a slow reply goes to the
        // error callback instead of being repeated.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);


    }

    /**
     * Volley error callback that only closes the loader.
     */
    private static void hideLoaderOnError(VolleyError error) {
        LoaderDialogHelper.dismissLoader();
    }

    static int getCurrentPage(ChatAstrologerlistActivity activity) {
        return activity.currentPage;
    }

    static void callStartConsultation(ChatAstrologerlistActivity activity, Consultant consultant, Boolean first, Boolean second) {
        activity.startConsultation(consultant, first, second);
    }

    private void showOfflinePopup(Consultant consultant) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.offline_when_online_popup_new);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView submitBtn = dialog.findViewById(R.id.submit_btn);
        TextView cancelBtn = dialog.findViewById(R.id.cancel_btn);
        TextView onlineInTv = dialog.findViewById(R.id.onlineInTv);
        TextView consultantNameTv = dialog.findViewById(R.id.consultantNameTV);
        RelativeLayout nextOnlineLayout = dialog.findViewById(R.id.nextOnlineTimeRL);
        RelativeLayout waitTimeLayout = dialog.findViewById(R.id.waitTimeRL);
        TextView waitTimeTv = dialog.findViewById(R.id.waitTimeTV);
        ImageView imageView = dialog.findViewById(R.id.consultantPic);
        TextView offlineLine2 = dialog.findViewById(R.id.text);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // Dialog width is 80% of the screen, e.g. 1080 px wide gives 864 px. Height follows the
        // content.
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);

        // Expects a non-null profile picture path. A blank one falls back to the bundled image,
        // and Picasso uses the same image while loading and on failure.
        if (consultant.getPicId().trim().isEmpty()) {
            imageView.setImageResource(R.drawable.teldetra_bg_new);
        } else {
            Picasso.get().load(AppConstants.imageBaseUrl + consultant.getPicId().trim()).placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).into(imageView);
        }


        consultantNameTv.setText(consultant.getName());
        waitTimeTv.setTextColor(getResources().getColor(R.color.black));
        waitTimeTv.setText(" " + (consultant.getPosition() / 60) + " minutes");
        if ((consultant.getDescription()==null) || consultant.getDescription().trim().isEmpty()) {
            nextOnlineLayout.setVisibility(View.GONE);
        }
        if (consultant.getPosition()==0) {
            waitTimeLayout.setVisibility(View.GONE);
        }
        // Both branches set the same centred three-line offline text. Only the next-online label
        // depends on the description.
        if ((consultant.getDescription()!=null) && !consultant.getDescription().trim().isEmpty()) {
            onlineInTv.setText(" " + consultant.getDescription());
            String offlineLine1 = (getResources().getString(R.string.teldetra_is_offline_text_popup_new)).replaceAll("@TELDETRA", consultant.getName());
            offlineLine2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            offlineLine2.setMinLines(3);
            offlineLine2.setVisibility(View.VISIBLE);
            offlineLine2.setText(Html.fromHtml( offlineLine1));
        } else {
            String offlineLine1 = (getResources().getString(R.string.teldetra_is_offline_text_popup_new)).replaceAll("@TELDETRA", consultant.getName());
            offlineLine2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            offlineLine2.setMinLines(3);
            offlineLine2.setVisibility(View.VISIBLE);
            offlineLine2.setText(Html.fromHtml( offlineLine1));
        }

        submitBtn.setOnClickListener(v -> {
            dismissAndCheckout(dialog, consultant, v);
        });

        cancelBtn.setOnClickListener(v -> {
            dismissDialog17(dialog, v);
        });

        // Show dialog only if activity still alive
        if (!isFinishing()) {
            // Showing can still fail if the window goes away between the finishing check and the
            // call, so the exception is caught and the popup is dropped.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void ignoreError(VolleyError error) {
    }

    static ImageView getStatusIcon(ChatAstrologerlistActivity activity) {
        return activity.statusIcon;
    }

    static String getTimezone(ChatAstrologerlistActivity activity) {
        return activity.timezone;
    }

    /**
     * Always shows the offline popup for the consultant.
     */
    static void notifyOfflineTeldetra(ChatAstrologerlistActivity activity, Consultant consultant) {
        activity.showOfflinePopup(consultant);
    }

    /**
     * Opens the language picker in its chat mode.
     */
    private void onChatHelpClicked(View view) {
        LanguageSelector.showLanguageDialog(this, "chat");
    }

    /**
     * Goes back to the first page, page 1 and offset 0, and marks loading before clearing, so the
     * reload starts from the top with the flag already set.
     */
    private void resetChatList() {
        currentOffset = 0;
        isLoading = true;
        currentPage = 1;
        teldetraList2.clear();
        loadTeldetraList();
    }

    static Boolean getIntakeOneChecked(ChatAstrologerlistActivity activity) {
        return activity.intakeOneChecked;
    }

    static long getUserId(ChatAstrologerlistActivity activity) {
        return activity.userId;
    }

    static void callStartConsultationRequest(ChatAstrologerlistActivity activity, String type, Consultant consultant, Boolean first, Boolean second, boolean flag) {
        activity.startConsultationRequest(type, consultant, first, second, flag);
    }

    private void fetchChatStatus() {
        String url = null;
        try {
            // The user id comes from preferences and is -1 when none is stored. It is URL-encoded
            // as UTF-8.
            url = AppConstants.chatStatusUrl
                    + "?userId=" + URLEncoder.encode(prefs4.getLong("id", -1) + "", "UTF-8");
        } catch (Exception e) {
            e.toString();
        }
        Utilities.ignoreConfigValueTwo("url", url);
        // The status response is handed to saveKundliStatus, and errors are only logged.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url.trim(),
                response -> saveKundliStatus(response),
                error -> logError(error)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.authKey, ""));
                headers.put("id", "" + getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1));
                headers.put("app_id", "" + AppConstants.appId);
                headers.put("business_id", "" + AppConstants.businessId);
                headers.put("version", "" + getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                headers.put("Accept-Language",""+ getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.languageKey, ""));
                return headers;
            }
        };
        // Same single-attempt, 60 second policy as the next-online lookup.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void hideDismissLayout(View view) {
        bannerLayout3.setVisibility(View.GONE);
    }

    /**
     * Order matters: picture-in-picture listeners are told first, then any Agora channel is left,
     * and only then is the server asked for the call to rejoin.
     */
    private void rejoinCall(boolean flag) {

        Intent intent = new Intent("pip_broadcast");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        IRtcEngineEventHandler engine = new IRtcEngineEventHandler() {

        };
        String APP_ID = "YOUR_AGORA_APP_ID";
        RtcEngine mRtcEngine = null;
        try {
            mRtcEngine = RtcEngine.create(getApplicationContext(), APP_ID, engine);
            mRtcEngine.leaveChannel();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //check status
        fetchObservable = apiService3.voip_get_status_rejoin(prefs4.getLong("id", -1) + "", prefs4.getString(AppConstants.authKey, ""), prefs4.getLong("id", -1) + "", AppConstants.appId, AppConstants.businessId);
        // Added to the composite so this subscription is disposed together with the others.
        disposables.add((Disposable) fetchObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        VoipRejoinStatus response = (VoipRejoinStatus) o;
                        // Only a success status opens a call screen. Any other status, or an
                        // error, leaves the user on this list.
                        if (response.getStatus().equalsIgnoreCase("success")) {

                            // false opens the voice call screen and true opens the video screen,
                            // which also needs the consultant id. Either way this activity
                            // finishes so back does not return to the list.
                            if (!flag) {
                                Intent intent = new Intent(ChatAstrologerlistActivity.this, VoipCallViewActivity.class);
                                intent.putExtra("name", response.getData().getName());
                                intent.putExtra("access_token", response.getData().getToken());
                                intent.putExtra("image", response.getData().getPic());
                                intent.putExtra("callId", String.valueOf(response.getData().getId()));
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(ChatAstrologerlistActivity.this, VideoViewActivity.class);
                                intent.putExtra("name", response.getData().getName());
                                intent.putExtra("access_token", response.getData().getToken());
                                intent.putExtra("image", response.getData().getPic());
                                intent.putExtra("callId", String.valueOf(response.getData().getId()));
                                intent.putExtra("consultantId", String.valueOf(response.getData().getConsultantId()));
                                startActivity(intent);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));


    }

    static boolean isFinishRequested(ChatAstrologerlistActivity activity) {
        return activity.finishRequested;
    }

    static int getPendingCount2(ChatAstrologerlistActivity activity) {
        return activity.pendingCount2;
    }

    static void callStartKundliConsultation(ChatAstrologerlistActivity activity, Datum datum, Consultant consultant) {
        activity.startKundliConsultation(datum, consultant);
    }

    /**
     * Returns true only when already granted. Otherwise it asks for the permission and returns
     * false, and the answer arrives later with request code r.
     */
    private boolean checkPermission(String permission, int r) {
        new StringBuilder().append("checkSelfPermission ").append(permission).append(" ").append(r);
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, r);
            return false;

        }
        return true;
    }

    private void onBannerConnectClicked(View view) {
        // The same event name goes to Firebase, CleverTap and Adjust so the three reports line up.
        Utilities.logFirebaseEventOnly(firebaseAnalytics7, this, "Not_sure_whom_connect_banner");
        Utilities.sendCleverTapEvent(this, cleverTapApi2, "Not_sure_whom_connect_banner");
        Utilities.trackAdjustEvent(this, "lfpgo0");
        whomToConnectLayout.setVisibility(View.GONE);
        // With no recommended astrologers cached they are fetched, otherwise the popup is built
        // from the cached list. The empty-state and waitlist views are hidden in both cases.
        if (teldetraList6.isEmpty()) {
            loadRecommendedAstrologers(true);
        } else
            showRecommendedPopup();
        waitlistContainer.setVisibility(View.GONE);
    }
    private ImageView walletIcon;
    private TextView bottomText, actionText;
    private Boolean locationFlag;
    private double balanceAmount;
    private boolean isConsultantOffline;
    private final ArrayList waitlistItems = dataList;
    private int pageSize;
    private boolean callAllowed;
    private int categoryCount;
    private int kundliPageNumber = 0;

    /**
     * Package-level accessors let classes in this package read or act on private state without
     * widening field visibility. This one returns isConsultantOffline.
     */
    static boolean isConsultantOffline(ChatAstrologerlistActivity activity) {
        return activity.isConsultantOffline;
    }

    static WaitlistAdapter getWaitlistAdapter(ChatAstrologerlistActivity activity) {
        return activity.waitlistAdapter;
    }

    static void refreshItem(ChatAstrologerlistActivity activity, Datum datum, Consultant consultant) {
        activity.handleTeldetraSelection(datum, consultant);
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it asks for both entries
     * of requiredPermissions at once and returns false. The result then arrives through the
     * permission callback with requestCode.
     */
    private boolean checkOrRequestPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this.hostActivity, requiredPermissions, requestCode);
            return false;
        } else {
            return true;
        }
    }

    static ArrayList getWaitlistItems(ChatAstrologerlistActivity activity) {
        return activity.waitlistItems;
    }

    static void updateEntryById(ChatAstrologerlistActivity activity, long id, Consultant consultant) {
        activity.requestCallIntake(id, consultant);
    }

    /**
     * Returns early when chat is already selected, so a repeat tap neither pushes the analytics
     * event again nor redraws the tabs.
     */
    private void switchToChatTab(TextView headerText, View clickedView) {
        if (chatMode == AppConstants.CHAT_TYPE) {
            return;
        }

        cleverTapApi2.pushEvent("Main_list_switch_chat");
        balanceTextView.setBackgroundResource(R.drawable.chat_tab_background_yellow);
        callButton2.setBackgroundResource(android.R.color.transparent);

        // Sets the static mode before handing it to the adapter, so the adapter and
        // updateHeaderTitle see the new value.
        chatMode = AppConstants.CHAT_TYPE;
        headerText.setText(R.string.whom_to_connect_chat_now_txt);
        titleText.setText(R.string.chatlist_free_chat);
        connectText.setText(R.string.chat_for_free);
        chatAdapter.setServiceType(chatMode);
        updateHeaderTitle();
    }

    /**
     * Maps a category name to a background color for categoryBackground. The match ignores case,
     * so "Love" and "LOVE" both give group 1. A null category throws at toLowerCase.
     */
    private void applyCategoryColor(String category) {
        cardView.setVisibility(View.VISIBLE);
        String lowerCategory = category.toLowerCase();
        // Stays -1 for any name not listed. That falls to the default branch, which leaves the
        // background unchanged even though the card has already been made visible.
        byte colorGroup = -1;
        switch (lowerCategory) {
            case "all":
                colorGroup = 0;
                break;
            case "love":
                colorGroup = 1;
                break;
            case "career":
                colorGroup = 2;
                break;
            case "kids":
                colorGroup = 3;
                break;
            case "marriage":
                colorGroup = 4;
                break;
            case "legal":
                colorGroup = 5;
                break;
            case "business":
                colorGroup = 6;
                break;
            case "health":
                colorGroup = 7;
                break;
            case "wealth":
                colorGroup = 8;
                break;
            case "parents":
                colorGroup = 9;
                break;
            case "finance":
                colorGroup = 10;
                break;
            case "education":
                colorGroup = 11;
                break;
            case "remedies":
                colorGroup = 12;
                break;
            case "50% offer":
                colorGroup = 13;
                break;
            case "favourite":
                colorGroup = 14;
                break;
        }
        // Several categories share one color. For example, "love" (1) and "remedies" (12) both use
        // category_color_love, and "kids", "finance" and "50% offer" share category_color_kids.
        switch (colorGroup) {
            case 0:
                categoryBackground.setBackgroundColor(ContextCompat.getColor(this, R.color.kundli_text_background_color2));
                break;
            case 1:
            case 12:
                categoryBackground.setBackgroundColor(ContextCompat.getColor(this, R.color.category_color_love));
                break;
            case 2:
            case 5:
                categoryBackground.setBackgroundColor(ContextCompat.getColor(this, R.color.category_color_career));
                break;
            case 3:
            case 10:
            case 13:
                categoryBackground.setBackgroundColor(ContextCompat.getColor(this, R.color.category_color_kids));
                break;
            case 6:
            case 7:
            case 14:
                categoryBackground.setBackgroundColor(ContextCompat.getColor(this, R.color.category_color_health));
                break;
            case 8:
            case 9:
                categoryBackground.setBackgroundColor(ContextCompat.getColor(this, R.color.category_color_wealth));
                break;
            case 4:
            case 11:
                categoryBackground.setBackgroundColor(ContextCompat.getColor(this, R.color.category_color_marriage));
                break;
            default:
                break;
        }

    }

    static Boolean getWaitlistEnabled(ChatAstrologerlistActivity activity) {
        return activity.locationFlag;
    }

    static ImageView getBalanceIcon(ChatAstrologerlistActivity activity) {
        return activity.walletIcon;
    }

    static void updateEntryByIdFlag(ChatAstrologerlistActivity activity, long id, Consultant consultant) {
        activity.requestChatIntake(id, consultant);
    }

    /**
     * Asks the server whether the user may join another waitlist. If allowed, it continues to the
     * call intake, possibly through the green tick popup.
     */
    private void requestWaitlistCheck(String requestKey, Consultant consultant, Boolean primaryFlag, Boolean secondaryFlag, boolean forwardFlag) {
        String url = null;

        try {
            url = AppConstants.WAITLIST_CHECK_URL + "?" + "userId" + "=" + URLEncoder.encode("" + this.userId, "UTF-8") + "&" + "appId" + "=" + URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8") + "&" + "appVersion" + "=" + URLEncoder.encode(this.appVersion, "UTF-8") + "&" + "businessId" + "=" + URLEncoder.encode("" + AppConstants.BUSINESS_ID, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        Utilities.log("url", url);
        // The loader is dismissed in both the success and error listeners, so it closes whatever
        // the outcome.
        StringRequest request = new StringRequest(Request.Method.GET, url.trim(), new Response.Listener<String>() {
            public void onResponse(String response) {
                String tag = AppConstants.TAG;
                LoaderDialogHelper.dismissLoader();

                try {
                    JSONObject responseJson = new JSONObject(response);
                    if (responseJson.getString("status").equalsIgnoreCase("success")) {
                        JSONObject data = responseJson.getJSONObject("data");
                        // When the server refuses, the message is built from two string resources
                        // around maxWaitlistSize. For a size of 3 it reads "<profile_you> 3
                        // <profile_token>".
                        boolean notAllowed = !data.getBoolean("allowed");
                        if (notAllowed) {
                            String message = ChatAstrologerlistActivity.this.getResources().getString(R.string.profile_you).concat(" ") + data.getInt("maxWaitlistSize") + " " + ChatAstrologerlistActivity.this.getResources().getString(R.string.profile_token);
                            ChatAstrologerlistActivity.this.showWaitlistLimitDialog(message);
                        } else {
                            Arrays.asList(consultant.getLanguages().split(","));
                            // notAllowed is always false on this branch, so every path below
                            // receives false. A ticked consultant goes straight to the intake.
                            // Otherwise the popup appears unless the user has turned it off, since
                            // the preference defaults to true.
                            if (consultant.isTick()) {
                                ChatAstrologerlistActivity.this.startCallIntake(consultant, notAllowed, primaryFlag, secondaryFlag, forwardFlag);
                            } else if (ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getBoolean("is_show_greentck_popup", true)) {
                                ChatAstrologerlistActivity.this.showGreenTickPopup(consultant, notAllowed, primaryFlag, secondaryFlag, forwardFlag);
                            } else {
                                ChatAstrologerlistActivity.this.startCallIntake(consultant, notAllowed, primaryFlag, secondaryFlag, forwardFlag);
                            }
                        }
                    } else {
                        Utilities.showToast(ChatAstrologerlistActivity.this, responseJson.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                // Sends "-1" when no user id is stored.
                headers.put("id", "" + ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1L));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };
        // 60 000 ms timeout with zero retries, so the check is sent once and waits up to a minute.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Bottom popup PO chat button. The IsNewPoIntakeForm preference picks between
     * ChatIntakeFormActivity and IntakePoActivity. A stored id of -1 means no logged-in user, so
     * both flows open login instead.
     */
    private void onPoChatButtonClick(View view) {
        if (!prefs4.getBoolean("IsNewPoIntakeForm", false)) {
            if (prefs4.getLong("id", -1L) != -1L) {
                cleverTapApi2.pushEvent("Bottom_popup_po_chat_button_click");
                Utilities.trackAdjustEvent(this, "2phl9s");

                // The older form is opened only in chat mode. The bottom layout and waitlist
                // container are still hidden in call mode.
                if (ChatAstrologerlistActivity.chatMode == AppConstants.CHAT_TYPE) {
                    Intent intent = new Intent(this, ChatIntakeFormActivity.class);
                    intent.putExtra("fromPo", true);
                    intent.putExtra("newCategory", newCategory);
                    // Set before putCommonExtras(intent), so any of these fields it reads see the
                    // PO values rather than those of a previously chosen teldetra.
                    teldetraIndex = -1;
                    consultantListType = String.valueOf(AppConstants.PO_LIST_TYPE);
                    putCommonExtras(intent);
                    startActivity(intent);
                }
                bottomLayout3.setVisibility(View.GONE);
                waitlistContainer.setVisibility(View.GONE);
            } else {
                Utilities.redirectToLogin(this);
            }
        } else if (prefs4.getLong("id", -1L) != -1L) {
            cleverTapApi2.pushEvent("Bottom_popup_po_chat_button_click");
            Utilities.trackAdjustEvent(this, "2phl9s");
            // The newer form serves both modes. Only isChatIntake differs between the two
            // branches.
            if (ChatAstrologerlistActivity.chatMode == AppConstants.CHAT_TYPE) {
                Intent intent = new Intent(this, IntakePoActivity.class);
                intent.putExtra("isChatIntake", true);
                intent.putExtra("fromPo", true);
                intent.putExtra("newCategory", newCategory);
                teldetraIndex = -1;
                consultantListType = String.valueOf(AppConstants.PO_LIST_TYPE);
                putCommonExtras(intent);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, IntakePoActivity.class);
                intent.putExtra("isChatIntake", false);
                intent.putExtra("fromPo", true);
                intent.putExtra("newCategory", newCategory);
                teldetraIndex = -1;
                consultantListType = String.valueOf(AppConstants.PO_LIST_TYPE);
                putCommonExtras(intent);
                startActivity(intent);
            }
            waitlistContainer.setVisibility(View.GONE);
        } else {
            Utilities.redirectToLogin(this);
        }
    }

    /**
     * Mirror of switchToChatTab for the call tab. It returns early when call is already selected.
     */
    private void switchToCallTab(TextView headerText, View clickedView) {
        if (chatMode == AppConstants.CALL_TYPE) {
            return;
        }

        cleverTapApi2.pushEvent("Main_list_switch_call");
        callButton2.setBackgroundResource(R.drawable.chat_tab_background_yellow);
        balanceTextView.setBackgroundResource(android.R.color.transparent);

        chatMode = AppConstants.CALL_TYPE;
        headerText.setText(R.string.whom_to_connect_call_now_txt);
        titleText.setText(R.string.chatlist_free_call);
        connectText.setText(R.string.call_for_free);
        chatAdapter.setServiceType(chatMode);
        updateHeaderTitle();
    }


    /**
     * Pushes an analytics event with the tapped teldetra, their list position and the currently
     * selected filters. An empty filterList sends every filter field as an empty string.
     */
    private void sendPositionTracking(ArrayList filterList, Consultant consultant, int position) {
        String skill = "";
        String problemArea = "";
        String language = "";
        String gender = "";
        String country = "";
        String topAstrologers = "";
        String religion = "";
        for (int i = 0; i < filterList.size(); i++) {
            for (int j = 0; j < ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getItems().size(); j++) {
                if (((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getItems().get(j).isSelected()) {
                    // A group is matched by its id or by its name, ignoring case. A group with id
                    // 1 counts as Skill whatever its name.
                    if (((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getId() == 1 || ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getName().equalsIgnoreCase("Skill")) {
                        String name = ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getItems().get(j).getName();
                        // Each selected name is prepended with a trailing comma. Selecting "Hindi"
                        // then "English" gives "English,Hindi,".
                        skill = ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getItems().get(j).getName() + "," + skill;
                    }
                    if (((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getId() == 2 || ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getName().equalsIgnoreCase("Problem Area")) {
                        String name = ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getItems().get(j).getName();
                        problemArea = ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getItems().get(j).getName() + "," + problemArea;
                    }
                    if (((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getId() == 3 || ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getName().equalsIgnoreCase("Language")) {
                        String name = ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getItems().get(j).getName();
                        language = ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getItems().get(j).getName() + "," + language;
                    }
                    if (((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getId() == 5 || ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getName().equalsIgnoreCase("Country")) {

                        country = ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getItems().get(j).getName() + "," + country;
                    }
                    if (((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getId() == 4 || ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getName().equalsIgnoreCase("Gender")) {
                        String name = ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getItems().get(j).getName();
                        gender = ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getItems().get(j).getName() + "," + gender;
                    }
                    if (((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getId() == 6 || ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getName().equalsIgnoreCase("Religion")) {
                        String name = ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getItems().get(j).getName();
                        religion = ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getItems().get(j).getName() + "," + religion;
                    }
                    if (((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getId() == 8 || ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getName().equalsIgnoreCase("Top Astrologers")) {
                        topAstrologers = ((com.calritro.models.Filter.GetFilter.Datum) filterList.get(i)).getItems().get(j).getName() + "," + topAstrologers;
                    }
                }
            }
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("astrolgoer_id", consultant.getConsultantId());
        hashMap.put("astrolgoer_name", consultant.getName());
        hashMap.put("userid", prefs4.getLong("id", -1));
        // The event uses a 1-based position, so the first row, at index 0, is sent as 1.
        hashMap.put("postion", position + 1);
        // Reads the static mode at send time, so the type reflects the tab that is active when the
        // event is sent.
        if (ChatAstrologerlistActivity.chatMode == AppConstants.CHAT_TYPE) {
            hashMap.put("type", "chat");
        } else {
            hashMap.put("type", "call");
        }
        hashMap.put("source", "list");
        hashMap.put("Skill", skill);
        hashMap.put("Category", problemArea);
        hashMap.put("Language", language);
        hashMap.put("Gender", gender);
        hashMap.put("Country", country);
        hashMap.put("Top_Astrologers", topAstrologers);
        cleverTapApi2.pushEvent("po_position_tracking_", hashMap);

    }
    private String chatType;
    private TextView acceptButton;
    private CountDownTimer refreshTimer;
    private RecyclerView categoriesRecycler;
    private ImageView consultantPicView;
    private TextView emptyText;
    private ListStateHelper listStateHelper;
    int entryPoint;
    double walletBalance;
    private boolean firstLoad;
    private ArrayList favouriteCards;
    private long lastRefreshTime;
    private boolean isConnected;
    boolean isGuest;
    private int selectedKundliPosition;
    private boolean waitlistIsPo;

    private void exitActivity() {
        // Every path reaches finish(), since both branches at 148 call it. The other checks only
        // repeat the call.
        if (finishRequested) {
            finish();
        }
        if (this.getIntent().hasExtra("navigation")) {
            finish();
        }
        if (this.getIntent().hasExtra("isToShowPip")) {
            finish();
        }
        if (this.entryPoint == 2 || this.isOnline) {
            this.finish();
        } else {
            this.finish();
        }
        // finish() does not return early, so the timers are still cancelled and cleared here and
        // cannot tick after exit.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (getIntent().getData() != null) {
            finish();
        }
    }

    private void selectCategory(CategoryItem category, int position) {
        // Reselecting the current category (case-insensitive) does nothing: no tracking and no
        // reload.
        if (category.getName().equalsIgnoreCase(newCategory)) {
            return;
        }

        whomToConnectLayout.setVisibility(View.GONE);
        bannerLayout3.setVisibility(View.GONE);
        this.categoryId2 = position;
        newCategory = category.getName();
        categoryId = category.getCategoryId();

        Utilities.trackCleverTapCategory(cleverTapApi2, newCategory, position);

        Utilities.trackAdjustCategorySequence(newCategory, position);

        Utilities.logCategorySequence(firebaseAnalytics7, newCategory, position);

        // The field becomes 0 for "all", but the load call and adapter below still receive the
        // item's own category id.
        if (newCategory.equalsIgnoreCase("all")) {
            categoryId = 0;
        }

        applyCategoryColor(category.getName());
        loadAstrologersByCategory(category.getCategoryId());

        if (chatAdapter != null) {
            chatAdapter.setCategoryId(category.getCategoryId());
            chatAdapter.setCategoryIcon(category.getCategoryId());
        }

        updateListState();
        loadTeldetraList(false);

        // Scroll the category strip so the neighbour of a partly visible selection comes into view.
        if (categoriesAdapter != null) {
            int count = categoriesAdapter.getItemCount();
            // With no items, or with the first or last item selected, there is no neighbour to
            // reveal. Returning here is safe because this is the method's last step.
            if (count == 0 || categoryId2 == 0 || categoryId2 == count - 1) {
                return;
            }

            int lastVisible = categoryLayoutManager.findLastVisibleItemPosition();
            int firstVisible = categoryLayoutManager.findFirstVisibleItemPosition();
            int lastCompletelyVisible = categoryLayoutManager.findLastCompletelyVisibleItemPosition();
            int firstCompletelyVisible = categoryLayoutManager.findFirstCompletelyVisibleItemPosition();

            // A selection at either edge of the visible range scrolls one item further in that
            // direction. Partly visible edges are checked before completely visible ones.
            if (categoryId2 == firstVisible) {
                categoryLayoutManager.smoothScrollToPosition(categoriesRecycler, null, firstVisible - 1);
            } else if (categoryId2 == firstCompletelyVisible) {
                categoryLayoutManager.smoothScrollToPosition(categoriesRecycler, null, firstCompletelyVisible - 1);
            } else if (categoryId2 == lastVisible) {
                categoryLayoutManager.smoothScrollToPosition(categoriesRecycler, null, lastVisible + 1);
            } else if (categoryId2 == lastCompletelyVisible) {
                categoryLayoutManager.smoothScrollToPosition(categoriesRecycler, null, lastCompletelyVisible + 1);
            }
        }
    }


    private void updateHeaderTitle() {
        waitlistContainer.setVisibility(View.GONE);
        if (consultantType == 1) {
            if (chatMode == AppConstants.TYPE_CHAT) {
                emptyText.setText(getString(com.beldatix.calritro.R.string.chat_to_teldetra));
            } else {
                emptyText.setText(getString(com.beldatix.calritro.R.string.call_to_teldetra));
            }
        } else {
            if (chatMode == AppConstants.TYPE_CHAT) {
                emptyText.setText(getString(com.beldatix.calritro.R.string.chat_to_counsellor));
            } else {
                emptyText.setText(getString(com.beldatix.calritro.R.string.call_to_counsellor));
            }
        }

        // Category UI is shown only for consultantType 1. The "all" check below can still hide the
        // card for that type.
        if (consultantType != 1) {
            categoriesRecycler.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
        } else {
            categoriesRecycler.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.VISIBLE);
        }

        // newCategory must be non-null before this runs.
        if (newCategory.equalsIgnoreCase("all")) {
            cardView.setVisibility(View.GONE);
        }

        if (categoryLayout.getVisibility() != View.VISIBLE) {
            // The category layout is revealed only when hidden, with no delay.
            showView(categoryLayout, 0L, false);
        }

        updateListState();
        loadTeldetraList(false);
    }

    /**
     * Static accessors like this give inner classes and listeners access to private state and
     * methods.
     */
    static boolean isFirstLoadDone(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        return chatAstrologerlistActivity.firstLoad;
    }

    static RelativeLayout getBannerLayout(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        return chatAstrologerlistActivity.bannerLayout;
    }

    static void showFreeChatPopup(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        chatAstrologerlistActivity.showFreeChatPopup();
    }

    static void showPriceInfo(ChatAstrologerlistActivity chatAstrologerlistActivity, String message, double minimumAmount) {
        chatAstrologerlistActivity.showPriceInfo(message, minimumAmount);
    }

    static boolean isCallSupported(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        return chatAstrologerlistActivity.hasCallSupport;
    }

    static int getPageIndex(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        return chatAstrologerlistActivity.kundliPageNumber;
    }

    static void loadAstrologersByCategory(ChatAstrologerlistActivity chatAstrologerlistActivity, int categoryId) {
        chatAstrologerlistActivity.loadAstrologersByCategory(categoryId);
    }

    private void openTeldetraDetail(Datum teldetraData, Consultant teldetra) {
        // A kundli position of -1 goes to the intake form. Any other position goes on to the age
        // check.
        if (selectedKundliPosition == -1) {
            showIntakeFormPopup(teldetraData, teldetra);
        } else {
            checkAgeAndChat(teldetraData, teldetra);
        }
    }

    private void updatePoBannerVisibility(boolean isBannerEnabled) {
        if (isFinishing()) {
            return;
        }

        try {
            // The inline header shows only when all of these hold: the banner is enabled, the
            // waitlist is empty, the load latch has reached zero, offers exist, the design is not
            // 1 and no banner has been shown yet.
            if (isBannerEnabled && waitlistItems.isEmpty() && loadLatch.getCount() <= 0L && hasOffers && designNumberPo != 1 && !ProductType.isBannerShown()) {
                headerView.setVisibility(View.VISIBLE);
                cleverTapApi2.pushEvent("Po_banner_view");

                bottomLayout3.setVisibility(View.GONE);
                whomToConnectLayout.setVisibility(View.GONE);

                if (designNumberPo == 3 && deferredPurchaseTime > 1000L) {
                    bannerLayout2.setVisibility(View.VISIBLE);
                } else {
                    bannerLayout2.setVisibility(View.GONE);
                }
            } else if (isBannerEnabled && waitlistItems.isEmpty() && loadLatch.getCount() <= 0L && hasOffers && designNumberPo == 1 && isPoOn) {
                if (!isFinishing() && !isDestroyed() && bannerBottomSheet != null && !ProductType.isBannerShown()) {
                    bannerBottomSheet.show();
                    ProductType.setBannerShown(true);
                }
            } else {
                headerView.setVisibility(View.GONE);
                if (designNumberPo == 3) {
                    bannerLayout2.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    static boolean isFetchingData(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        return chatAstrologerlistActivity.fetchingFlag;
    }

    static RelativeLayout getPromoLayout(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        return chatAstrologerlistActivity.whomToConnectLayout;
    }

    private void startChatWithTeldetra(Consultant teldetra) {
        parseTeldetraDetailsAndProceed(new BaseActivityCallbacks() {
            @Override
            public void onActivityLaunched(long chatOrder, Consultant teldetraResponse, boolean isVideo) {
                ChatAstrologerlistActivity.this.sendConsultantListRequest();
            }

            @Override
            public void onActivityResult(final ChatOrderInfo chatOrderResponse, final Consultant teldetraResponse, final boolean isVideo) {
                // An order id above 0 opens the chat window. Zero or a negative id only refreshes
                // the list.
                if (chatOrderResponse.getChatOrderId() > 0L) {
                    Intent intent = new Intent(ChatAstrologerlistActivity.this, UserTeldetraChatWindowActivity.class);

                    intent.putExtra("chatorder_id", chatOrderResponse.getChatOrderId());
                    intent.putExtra("from", "createToken");
                    ChatAstrologerlistActivity.this.startActivity(intent);

                } else {
                    ChatAstrologerlistActivity.this.sendConsultantListRequest();
                }
            }

            @Override
            public void onRefresh() {
                UserCanChatModel userCanChatModel = new UserCanChatModel(AppConstants.TYPE_CHAT, ChatAstrologerlistActivity.getUserId(ChatAstrologerlistActivity.this), -1L, null, null, null,
                        ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString("user_time_zone", ""), Utilities.getAppVersionName(ChatAstrologerlistActivity.this), teldetra.getNetPrice(),
                        AppConstants.CHAT_SOURCE, teldetra.getConsultantData(), false, null, null, false, null, null, "", null);
                userCanChatModel.setTeldetraListModel(teldetra);
                userCanChatModel.setCallEnded(Boolean.FALSE);
                // The disconnected flag is set only for consultants without a PoSo offer.
                if (!teldetra.getPoSo()) {
                    userCanChatModel.setDisconnected(true);
                }
                ChatAstrologerlistActivity.this.applyUserCanChatModel(userCanChatModel);

            }
        });
    }

    private void handleTeldetraSelection(Datum teldetraData, Consultant teldetra) {
        // Age confirmation is asked only when isAgeEligible returns true and the check has not
        // been bypassed. Otherwise kundli details are requested directly.
        if (isAgeEligible(teldetraData.getYear()) && !ageCheckBypassed) {
            askAgeConfirmation(teldetraData, teldetra);
        } else {
            requestKundliDetails(teldetraData, teldetra);
        }

    }

    private Unit showFullScreenIntentSettings() {

        // This runs only on API 34 and later. On older versions nothing happens, not even the
        // click event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            HashMap map = new HashMap<>();
            map.put("Clicktype", "Allow");
            cleverTapApi2.pushEvent("Full_screen_intent_bs_click", map);
            Intent intent = new Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT").setData(Uri.parse("package:com.beldatix.calritro")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // The Unit return is always null. Callers only use this as a click callback.
        return null;
    }

    private Unit dismissFullScreenIntentDialog() {
        Dialog dialog = bottomSheetDialog;
        // The Skip event is logged only if the sheet is actually showing, so repeated calls do not
        // log twice.
        if (dialog != null && dialog.isShowing()) {
            HashMap map = new HashMap<>();
            map.put("Clicktype", "Skip");
            cleverTapApi2.pushEvent("Full_screen_intent_bs_click", map);
            bottomSheetDialog.dismiss();
        }
        return null;
    }

    public static void collapse(final View view) {
        // Uses the measured height, so the view must already have been measured. A height of 0
        // gives a zero-length animation.
        final int initialHeight = view.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                // On the last frame the view is set GONE and its height is left at the previous
                // frame's value. Showing it again requires restoring the height.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Duration is 3 ms per dp of height, e.g. 300 px at density 2 is 150 dp, giving 450 ms.
        animation.setDuration((int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density) * 3);
        view.startAnimation(animation);
    }

    static void setFavouriteCards(ChatAstrologerlistActivity chatAstrologerlistActivity, ArrayList arrayList) {
        chatAstrologerlistActivity.favouriteCards = arrayList;
    }

    static void loadChatStatus(ChatAstrologerlistActivity chatAstrologerlistActivity, Consultant consultant) {
        chatAstrologerlistActivity.loadChatStatus(consultant);
    }

    static boolean isPoOfferEnabled(ChatAstrologerlistActivity chatAstrologerlistActivity) {
        return chatAstrologerlistActivity.isPoOn;
    }

    private void bindOfferBanner(OfferSoData offerData) {
        SoPoBottomSheetBinding bannerBinding = DataBindingUtil.bind(headerView);

        bannerBinding.titleText.setText(offerData.getConsultantName());
        bannerBinding.primaryText.setText(offerData.getCtaText());

        bannerBinding.icon.setVisibility(View.GONE);
        bannerBinding.badgeIcon.setVisibility(View.VISIBLE);

        if (offerData.getTextToShow().contains("Congratulations!") && isPoOn) {
            // Turns <h1>…</h1> style tags, with any digit count and any case, into <b>, so they
            // render as inline bold text rather than heading blocks.
            String htmlText = offerData.getTextToShow().replaceAll("(?i)<h\\d+>", "<b>").replaceAll("(?i)</h\\d+>", "</b>");
            bannerBinding.secondaryText.setText(HtmlCompat.fromHtml(htmlText.trim(), 0));
            bannerBinding.secondaryText.setVisibility(View.VISIBLE);
            bannerBinding.tertiaryText.setVisibility(View.GONE);
        } else {
            bannerBinding.tertiaryText.setText(Html.fromHtml(offerData.getTextToShow().trim()));
            // Length is measured on the text after HTML conversion, so tags do not count. Text of
            // fewer than 80 characters gets 30 px of bottom padding and 1.2 line spacing.
            if (bannerBinding.tertiaryText.getText().length() < 80) {
                bannerBinding.tertiaryText.setPadding(0, 0, 0, 30);
                bannerBinding.tertiaryText.setLineSpacing(0, 1.2f);
            }
            bannerBinding.tertiaryText.setVisibility(View.VISIBLE);
            bannerBinding.secondaryText.setVisibility(View.GONE);
        }

        // Glide.with throws for an activity that is already destroyed, so image loading is skipped
        // once the activity is finishing.
        if (!isFinishing() && !isDestroyed()) {
            ((RequestBuilder) Glide.with(this).load(AppConstants.IMAGE_BASE_URL + offerData.getConsultantPic()).centerCrop()).into(bannerBinding.avatarImage);

            // These two names hide the secondary avatar. Any other name shows it.
            if (offerData.getConsultantName().equalsIgnoreCase("Psychic") || offerData.getConsultantName().equalsIgnoreCase("Starwise")) {
                bannerBinding.secondaryAvatarImage.setVisibility(View.GONE);
            } else {
                bannerBinding.secondaryAvatarImage.setVisibility(View.VISIBLE);
            }
        }

        // Designs 2 and 3 apply only while isPoOn is true. Otherwise the plain background is used
        // and the timer strip is hidden.
        if (offerData.getDesignNumberPO() == 2 && isPoOn) {
            bannerBinding.topContainer.setBackground(getResources().getDrawable(com.beldatix.calritro.R.drawable.gradient_po_so_background_rect));
            bannerLayout2.setVisibility(View.GONE);

            deferredPurchaseTime = prefs4.getLong("deffered_po_time", -1L);
            // A countdown is only shown with more than one second left. A missing preference reads
            // as -1 and takes the static-background branch.
            if (deferredPurchaseTime > 1000L) {
                bannerBinding.progressBar.setVisibility(View.VISIBLE);

                // Remaining offer time as a percentage of the full offer window.
                int startProgress = (int) ((deferredPurchaseTime / (double) prefs4.getLong("deffered_po_time_static", -1L)) * 100);
                // The bar animates from that percentage down to 0 over exactly the remaining
                // milliseconds, so it empties when the offer time runs out.
                ValueAnimator progressAnimator = ValueAnimator.ofInt(startProgress, 0);
                progressAnimator.setDuration(deferredPurchaseTime);
                progressAnimator.setInterpolator(new LinearInterpolator());
                progressAnimator.addUpdateListener(animation -> {
                    int currentValue = (Integer) animation.getAnimatedValue();
                    bannerBinding.progressBar.setProgress(currentValue);
                });
                progressAnimator.start();

                countDownTimer3 = new CountDownTimer(deferredPurchaseTime, 1000L) {
                    @Override
                    public void onTick(long millis) {
                        // Keeps deferredPurchaseTime at the remaining time, to the nearest
                        // one-second tick, so later "> 1000" checks in updatePoBannerVisibility
                        // see the current value.
                        deferredPurchaseTime = millis;
                    }

                    @Override
                    public void onFinish() {
                        bannerBinding.progressBar.setVisibility(View.GONE);
                    }
                }.start();
            } else {
                bannerBinding.progressBar.setVisibility(View.GONE);
                bannerBinding.topContainer.setBackground(getResources().getDrawable(com.beldatix.calritro.R.drawable.gradient_po_so_background));
            }

        } else if (offerData.getDesignNumberPO() == 3 && isPoOn) {
            bannerBinding.progressBar.setVisibility(View.GONE);
            bannerBinding.topContainer.setBackground(getResources().getDrawable(com.beldatix.calritro.R.drawable.gradient_po_so_background));

            deferredPurchaseTime = prefs4.getLong("deffered_po_time", -1L);
            if (deferredPurchaseTime > 1000L) {
                bannerLayout2.setVisibility(View.VISIBLE);

                countDownTimer3 = new CountDownTimer(deferredPurchaseTime, 1000L) {
                    @Override
                    public void onTick(long millis) {
                        // Minutes are not wrapped at 60. For example, 125000 ms shows "2:05" and
                        // 3725000 ms shows "62:05".
                        String timeString = String.format("%d:%02d", millis / 60000L, (millis % 60000L) / 1000L);
                        getPoBannerTimerText(ChatAstrologerlistActivity.this).setText(timeString + " left");
                        deferredPurchaseTime = millis;
                    }

                    @Override
                    public void onFinish() {
                        getPoBannerLayout(ChatAstrologerlistActivity.this).setVisibility(View.GONE);
                        bannerBinding.topContainer.setBackground(getResources().getDrawable(com.beldatix.calritro.R.drawable.gradient_po_so_background));
                    }
                }.start();
            } else {
                bannerLayout2.setVisibility(View.GONE);
                bannerBinding.topContainer.setBackground(getResources().getDrawable(com.beldatix.calritro.R.drawable.gradient_po_so_background));
            }

        } else {
            bannerLayout2.setVisibility(View.GONE);
            bannerBinding.progressBar.setVisibility(View.GONE);
            bannerBinding.topContainer.setBackground(getResources().getDrawable(com.beldatix.calritro.R.drawable.gradient_po_so_background));
        }

        bannerBinding.badgeIcon.setOnClickListener(view -> {
            // Closing the banner also marks it shown, so updatePoBannerVisibility will not bring
            // it back.
            getHeaderView(ChatAstrologerlistActivity.this).setVisibility(View.GONE);
            ProductType.setBannerShown(true);
        });

        bannerBinding.primaryText.setOnClickListener(view -> {
            try {
                if (offerData.getDesignNumberPO() == 2 && isPoOfferEnabled(ChatAstrologerlistActivity.this)) {
                    AnalyticsLogger.instance.logEvent("po_banner_design_2_click");
                } else if (offerData.getDesignNumberPO() == 3 && isPoOfferEnabled(ChatAstrologerlistActivity.this)) {
                    AnalyticsLogger.instance.logEvent("po_banner_design_3_click");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // With PO on, the user goes to the intake form. With PO off, a Consultant is built
            // from the offer and selected directly.
            if (isPoOfferEnabled(ChatAstrologerlistActivity.this)) {
                getCleverTap(ChatAstrologerlistActivity.this).pushEvent("Po_banner_click");
                Intent intakeIntent = new Intent(ChatAstrologerlistActivity.this, IntakePoActivity.class);
                intakeIntent.putExtra("isChatIntake", true);
                intakeIntent.putExtra("fromPo", true);
                intakeIntent.putExtra("isOfferV3", true);
                intakeIntent.putExtra("newCategory", getCategoryName(ChatAstrologerlistActivity.this));
                intakeIntent.putExtra("Po_banner", true);
                prepareIntent(intakeIntent);
                startActivity(intakeIntent);
            } else {
                Consultant consultantData = new Consultant();
                // A failure in any setter, such as a non-numeric soDuration, skips the setters
                // after it. The partly filled consultant is still selected.
                try {
                    consultantData.setConsultantId(offerData.getConsultantId());
                    consultantData.setName(offerData.getConsultantName());
                    consultantData.setPoSo(Boolean.TRUE);
                    consultantData.setPicId(offerData.getConsultantPic());
                    consultantData.setNetPriceOffer(offerData.getPriceNewInCurrency());
                    consultantData.setNetPrice(offerData.getNetPriceInCurrency());
                    consultantData.setSoDuration(Integer.parseInt(offerData.getSoDuration()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                onTeldetraSelected(ChatAstrologerlistActivity.this, consultantData);
            }
        });

        try {
            if (offerData.getDesignNumberPO() == 2 && isPoOn) {
                AnalyticsLogger.instance.logEvent("po_banner_design_2_view");
            } else if (offerData.getDesignNumberPO() == 3 && isPoOn) {
                AnalyticsLogger.instance.logEvent("po_banner_design_3_view");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    private TextView pageText;
    private ImageView backImage;
    private ImageView closeImage2;
    private Observable intakeObservable;
    private Tracker analyticsHelper;
    private Boolean flagPending;
    private Boolean isLoading2;
    private Boolean isOfferAvailable;
    private boolean isOfferEnabled;
    private boolean isFromBotSheetOfferRecharge;
    private String chatStatusFilter = "";
    private int teldetraPosition;
    private boolean isVisible;


    /**
     * Requests a CALL token for the consultant and, on success, reports the intake and moves the
     * returned order out of the waitlist. chatStatusFilter, consultantListType, countryCode,
     * cachedWaitlistUrl, timezone and consultantListData must be non-null, because isEmpty and
     * URLEncoder.encode throw on null.
     */
    private void requestCallIntake(long intakeFormPassed, Consultant consultant) {

        String callUrl = null;


        // A position of -1 means none was recorded, and the parameter is then left out entirely
        // rather than sent as -1.
        String sourcePositionParam = "";
        if(teldetraPosition!=-1)
        {
            sourcePositionParam = "&sourceConsultantListPosition="+teldetraPosition;

        }

        // Sent only when a filter is set, so an empty filter adds nothing to the query.
        String getListParam = "";
        if(!chatStatusFilter.isEmpty())
        {
            try {
                // Encode parameters properly
                String encodedGetListParam = URLEncoder.encode("" + chatStatusFilter, "UTF-8");
                getListParam = "&getListParam="+encodedGetListParam;

            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }

        String consultantListParam = "";
        if(!consultantListType.isEmpty())
        {
            try {
                String encodedConsultantListParam = URLEncoder.encode(consultantListType, "UTF-8");
                consultantListParam = "&sourceConsultantListType="+encodedConsultantListParam;

            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }

        // When the flow started from the bottom-sheet offer recharge, the offer flag is always
        // false. Otherwise PO/SO wins and the special flag is the fallback.
        boolean isPO = false;
        if(!isFromBotSheetOfferRecharge)
        {
            if(consultant.getPoSo())
                isPO = true;
            else {
                isPO = consultant.isSpecial();
            }
        }

        try {

            // The computed offer flag travels as isOfferV3, while isPo is always sent as false.
            // Values with reserved characters go through URLEncoder, which turns spaces into '+'
            // and '&' into %26.
            callUrl = AppConstants.TOKEN_GENERATE_URL + "?userId=" + URLEncoder.encode("" + userId, "UTF-8") + "&consultantId=" + URLEncoder.encode("" + consultant.getConsultantId(), "UTF-8") +
                    "&callIntakeFormId=" + URLEncoder.encode("" + intakeFormPassed, "UTF-8") + "&appType=" +
                    URLEncoder.encode("RALDEVO", "UTF-8") + "&userType=" + URLEncoder.encode("ANDROID", "UTF-8")
                    + "&countryCode=" + URLEncoder.encode(countryCode, "UTF-8") + "&callTo=" + URLEncoder.encode(cachedWaitlistUrl, "UTF-8") + "&timezone=" + URLEncoder.encode(timezone, "UTF-8") + "&tokenType=" + URLEncoder.encode("CALL", "UTF-8") + "&cancelLast=" + cancelLast + "&isOfferV3=" + isPO
                    + "&isSuggested=" + false + "&appVersionUser=" + Utilities.getAppVersionName(ChatAstrologerlistActivity.this) + "&isAgoraVoip=" + true + "&isPo=" + false + "&networkType=" + networkType + "&networkStrength=" + 5 + "&consultantListData=" + URLEncoder.encode(consultantListData, "UTF-8") +
                    "&appId="+URLEncoder.encode(""+AppConstants.APP_ID, "UTF-8")+"&businessId="+URLEncoder.encode(""+AppConstants.BUSINESS_ID, "UTF-8") +
                    "&isVOIP="+false +"&callType="+"NORMAL"+
                    consultantListParam+sourcePositionParam+getListParam;
            // UTF-8 support is required of every Java platform, so none of the catch blocks around
            // these encode calls is reached in practice.
            callUrl += "&isClientSocketCompatible=" + URLEncoder.encode("true", "UTF-8");

        } catch (UnsupportedEncodingException e) {
        }

        // Passes the full URL, user id included, to the config helper.
        Utilities.ignoreConfigValueTwo("url", callUrl);

        // Request a string response from the provided URL.
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, callUrl.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {
                            JSONObject jobject = new JSONObject(response);
                            jobject.toString();


                            // Expects {"status", "data"} on success and {"status", "reason"}
                            // otherwise. getString on "data" returns text whether the field holds
                            // an object or a JSON string, so both forms parse.
                            if (jobject.getString("status").equalsIgnoreCase("success")) {
                                JSONObject jsonObject = new JSONObject(jobject.getString("data"));

                                Utilities.logFirebaseContentOnly(getFirebaseAnalytics(ChatAstrologerlistActivity.this), ChatAstrologerlistActivity.this, "Call", "Call_Start");
                                getCleverTap(ChatAstrologerlistActivity.this).pushEvent("Call_Start");


                                // Each successful start clears the five-minute tips flag.
                                getPreferences(ChatAstrologerlistActivity.this).edit().putBoolean("five_min_tips", false).apply();

                                getCleverTap(ChatAstrologerlistActivity.this).pushEvent("Suggested_PO_intake_submit");
                                Utilities.trackAdjustEvent(ChatAstrologerlistActivity.this , "og80ym");


                                HashMap<String,Object> intake_data = new HashMap<>();
                                intake_data.put("Type","Call");
                                intake_data.put("Source","Call_list");
                                intake_data.put("is_PO",1);
                                intake_data.put("is_SO",0);


                                // Real consultant details go into the event only when the screen
                                // was opened with teldetra_details. Otherwise fixed placeholder
                                // names are sent and the Id key is omitted.
                                if(getIntent().hasExtra("teldetra_details"))
                                {

                                    intake_data.put("Teldetra_name",consultant.getName());
                                    intake_data.put("Astrolgoer_pic",AppConstants.IMAGE_BASE_URL+ consultant.getPicId());
                                    intake_data.put("Astrolgoer_Id",consultant.getConsultantId());
                                }
                                else
                                {
                                    intake_data.put("Teldetra_name","random_teldetra");
                                    intake_data.put("Astrolgoer_pic","random_teldetra_pic");

                                }
                                intake_data.put("Categories",getCategoryName(ChatAstrologerlistActivity.this));
                                getCleverTap(ChatAstrologerlistActivity.this).pushEvent("intake_form_submit", intake_data);


                                // Entry point 2 is reported under the Teldetra_Profile source,
                                // and any other value under Call_list.
                                if(entryPoint==2) {
                                    Utilities.trackAdjustTypeSource("6ptgau", "Call", "Teldetra_Profile");
                                }
                                else {
                                    Utilities.trackAdjustTypeSource("6ptgau", "Call", "Call_list");
                                }

                                sendConsultantListRequest();


                                // The id in the response data identifies the waitlist entry to
                                // cancel. The waitlist is flagged active again only while a chat
                                // order id is stored.
                                cancelWaitlist(jsonObject.getLong("id"));
                                if(getWaitlistId(ChatAstrologerlistActivity.this) != -1) {

                                    setWaitlistActive(ChatAstrologerlistActivity.this, true);

                                }

                            } else {

                                Utilities.showShortToast(ChatAstrologerlistActivity.this, jobject.getString("reason"));
                                LoaderDialogHelper.dismissLoader();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            LoaderDialogHelper.dismissLoader();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Utilities.showShortToast(ChatAstrologerlistActivity.this, getResources().getString(com.beldatix.calritro.R.string.call_failed_contact_customer_support));
                error.printStackTrace();
                LoaderDialogHelper.dismissLoader();

            }
        }) {
            // Headers are rebuilt from preferences whenever Volley asks for them. A missing token
            // is sent as an empty string and a missing id as "-1".
            @Override
            public Map getHeaders() {

                Map mHeaders = new HashMap();
                mHeaders.put("Authorization",
                        getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.PREF_AUTH_TOKEN,
                                ""));
                mHeaders.put("id", "" + getPreferences(ChatAstrologerlistActivity.this).getLong("id",
                        -1));
                mHeaders.put("app_id", ""+AppConstants.APP_ID);
                mHeaders.put("business_id", ""+AppConstants.BUSINESS_ID);
                mHeaders.put("version", "" + getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                mHeaders.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.PREF_LANGUAGE, ""));

                return mHeaders;
            }


        };
        // The call token POST waits 60 s and is never retried, so a timeout shows the support
        // message instead of sending a second request.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsonObjectRequest);


    }




    /**
     * Dismissing is null-guarded because the popup may never have been created.
     */
    private void onWaitlistCancelClick(View v){

        cleverTapApi2.pushEvent("Leave_WL_cancel_button_click");
        Utilities.trackAdjustEvent(ChatAstrologerlistActivity.this, "a9vp7c");
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    /**
     * With null pricing info nothing happens and the popup stays open. Otherwise the popup is
     * closed before joinWaitlist runs, with false and null as its extra arguments.
     */
    private void onLeaveWaitlistClick(PricingInfo2 pricingInfo,View v){


        cleverTapApi2.pushEvent("Leave_WL_leave_button_click");
        Utilities.trackAdjustEvent(ChatAstrologerlistActivity.this, "a9vp7c");

        if (pricingInfo != null) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            joinWaitlist(pricingInfo,false,null);

        }

    }


    /**
     * The countdown appears only when the mode is not secondary or the device is in the Indian
     * time zone, the free-chat popup was cancelled, and the PO reminder is on.
     */
    private void showFreeChatOffer() {

        if(chatMode!= AppConstants.LIST_MODE_SECONDARY || AppPrefs.Companion.isIndianTimeZone())
        {


            if(AppPrefs.Companion.isFreeChatPopupCancelled()) {
                if(AppPrefs.Companion.isReminderForPoEnabled()) {
                    dividerView.setVisibility(View.VISIBLE);
                    dividerView.setClickable(true);
                    claimFreeChatText.setOnClickListener(this::onPoChatClicked);

                    // Despite its name, this key holds the epoch millisecond at which the
                    // countdown first started. It is written once, so reopening the screen resumes
                    // the same five minutes instead of restarting them.
                    long triggeredAtMillis = prefs4.getLong("free_chat_offer_timer_left", -1L);
                    if (triggeredAtMillis == -1L) {
                        // If it's not set, save the current time
                        prefs4.edit().putLong("free_chat_offer_timer_left", System.currentTimeMillis()).apply();
                    }
                    // Read back after the possible write, so both branches work from the stored
                    // value.
                    triggeredAtMillis = prefs4.getLong("free_chat_offer_timer_left", -1L);
                    long currentTimeMillis = System.currentTimeMillis();
                    long elapsedTimeMillis = currentTimeMillis - triggeredAtMillis;
                    // 5 min = 300000 ms. If the start was stored 200000 ms ago, 100000 ms remain
                    // and the first tick shows "1:40 left".
                    long totalDuration = 5 * 60 * 1000;
                    // If the device clock is moved back, elapsed time goes negative and more than
                    // five minutes remain.
                    long remainingTimeMillis = totalDuration - elapsedTimeMillis;

                    // Ensure the timer doesn't go below 0
                    if (remainingTimeMillis < 0) {
                        // A zero duration makes the timer finish at once, which hides the chat
                        // layout without showing any time.
                        remainingTimeMillis = 0;
                    }

                    // Start the CountDownTimer for the remaining time
                    countDownTimer = new CountDownTimer(remainingTimeMillis, 1000) {  // Tick every second (1000 ms)
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Integer division truncates, so 59999 ms shows "0:59".
                            long minutes = (millisUntilFinished / 1000) / 60;
                            long seconds = (millisUntilFinished / 1000) % 60;

                            // Format the time as M:ss
                            String timeRemaining = String.format("%d:%02d", minutes, seconds);
                            String f = timeRemaining + " left";
                            getHeaderText(ChatAstrologerlistActivity.this).setText(f);
                        }

                        @Override
                        public void onFinish() {
                            ChatAstrologerlistActivity.getTimeLeftLayout(ChatAstrologerlistActivity.this).setVisibility(View.GONE);
                        }
                    }.start();
                }
            }
        }

    }

    /**
     * Package-level accessors let collaborating classes read and write private state without
     * exposing it publicly.
     */
    static boolean isOnline(ChatAstrologerlistActivity activity)
    {
        return activity.isAccepting;

    }

    static void setConsultantPosition(ChatAstrologerlistActivity activity , int position)
    {
        activity.teldetraPosition = position;
    }

    /**
     * The flag is passed straight through to loadTeldetraList.
     */
    static void applyPermissionState(ChatAstrologerlistActivity activity , boolean isLocationAvailable)
    {
        activity.loadTeldetraList(isLocationAvailable);
    }

    /**
     * Requests a CHAT token and shows a loader for the duration of the request. Here the user id
     * comes from preferences (-1 if absent), not from the userId field used for calls.
     */
    private void requestChatIntake(long intakeFormPassed, Consultant consultant) {


        String sourcePositionParam = "";
        if(teldetraPosition!=-1)
        {
            sourcePositionParam = "&sourceConsultantListPosition="+teldetraPosition;

        }

        String getListParam = "";
        if(!chatStatusFilter.isEmpty())
        {
            try {
                // Encode parameters properly
                String encodedGetListParam = URLEncoder.encode("" + chatStatusFilter, "UTF-8");
                getListParam = "&getListParam="+encodedGetListParam;

            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }

        // Follows the same offer rule as the call flow: false after a bottom-sheet offer recharge,
        // otherwise PO/SO or special.
        boolean isPo = false;
        if(!isFromBotSheetOfferRecharge)
        {
            if(consultant.getPoSo())
            {
                isPo = true;

            }
            else
            {
                isPo = consultant.isSpecial();
            }
        }

        // A fixedSessionId of -1 means no fixed session. The key is still sent, with an empty
        // value.
        String fixedSession = "&fixedSessionId=";
        if(fixedSessionId!=-1)
        {
            fixedSession = fixedSession+fixedSessionId;
            // The chatType field is overwritten with its normalized value, so later requests see
            // FIXED, EMERGENCY or NORMAL. Without a fixed session chatType must be non-null,
            // because equalsIgnoreCase is called on it.
            chatType = "FIXED";
        }
        else {
            // The match is case-insensitive, so "emergency" or "Emergency" both become EMERGENCY,
            // and any other value becomes NORMAL.
            if (chatType.equalsIgnoreCase("Emergency")) {
                chatType = "EMERGENCY";
            } else {
                chatType = "NORMAL";
            }
        }

        String consultantListParam = "";

        if(!consultantListType.isEmpty())
        {
            try {
                // Encode parameters properly
                String encodedConsultantListParam = URLEncoder.encode(consultantListType, "UTF-8");
                consultantListParam = "&sourceConsultantListType="+encodedConsultantListParam;

            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        LoaderDialogHelper.showLoader(this, getResources().getString(com.beldatix.calritro.R.string.please_wait));

        String chatUrl = null;

        try {
            chatUrl = AppConstants.TOKEN_GENERATE_URL + "?chatIntakeFormId=" + URLEncoder.encode("" + intakeFormPassed, "UTF-8") + "&userId=" + URLEncoder.encode("" + prefs4.getLong("id", -1), "UTF-8") + "&consultantId=" +
                    URLEncoder.encode("" + consultant.getConsultantId(), "UTF-8") + "&tokenType=" + URLEncoder.encode("CHAT", "UTF-8") +
                    "&cancelLast=" + cancelLast + "&appVersionUser=" + Utilities.getAppVersionName(ChatAstrologerlistActivity.this)
                    + "&isOfferV3=" + isPo + "&isPo=" + false + "&isToApplyDPMO=" + false + "&consultantListData=" + URLEncoder.encode(consultantListData, "UTF-8") +
                    "&appId="+URLEncoder.encode(""+AppConstants.APP_ID, "UTF-8")+"&businessId="+URLEncoder.encode(""+AppConstants.BUSINESS_ID, "UTF-8")+"&timezone=" + URLEncoder.encode(timezone, "UTF-8") + "&chatType=" + URLEncoder.encode(chatType, "UTF-8")+
                    consultantListParam+sourcePositionParam+getListParam+fixedSession;


            chatUrl +="&isClientSocketCompatible="+ URLEncoder.encode("true", "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Request a string response from the provided URL.
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, chatUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The loader is dismissed for every response before parsing, so a failure
                        // status or malformed JSON leaves no loader behind.
                        LoaderDialogHelper.dismissLoader();

                        try {

                            JSONObject jobject = new JSONObject(response);
                            if (jobject.getString("status").equalsIgnoreCase("success")) {
                                JSONObject dataArray = new JSONObject(jobject.getString("data"));

                                getPreferences(ChatAstrologerlistActivity.this).edit().putBoolean("five_min_tips", false).apply();
                                HashMap<String,Object> addding = new HashMap<>();
                                addding.put("source","bottom_sheet");
                                getCleverTap(ChatAstrologerlistActivity.this).pushEvent("start_chat_with_teldetra_click", addding);



                                // An existing chat order id means the session is ready. The chat
                                // window opens and the method returns, so the waitlist cancel and
                                // intake analytics below are skipped.
                                if (dataArray.has("chatOrderId") && !dataArray.isNull("chatOrderId")) {

                                    long chatOrderId = dataArray.getLong("chatOrderId");
                                    Intent intent = new Intent(ChatAstrologerlistActivity.this, UserTeldetraChatWindowActivity.class);
                                    intent.putExtra("chatorder_id", chatOrderId);
                                    startActivity(intent);
                                    return;
                                }
                                else {

                                    if(entryPoint==2)
                                    {
                                        sendConsultantListRequest();
                                    }
                                    else {
                                        sendConsultantListRequest();
                                        getCleverTap(ChatAstrologerlistActivity.this).pushEvent("Chat_start_list");
                                        getCleverTap(ChatAstrologerlistActivity.this).pushEvent("Chat_start_list");
                                    }

                                    // The order id comes from the response data and is cancelled
                                    // from the waitlist. The waitlist is flagged active only while
                                    // a chat order id is stored.
                                    cancelWaitlist(dataArray.getLong("id"));
                                    if (getWaitlistId(ChatAstrologerlistActivity.this) != -1) {
                                        setWaitlistActive(ChatAstrologerlistActivity.this, true);
                                    }

                                }


                                HashMap<String,Object> intake_data = new HashMap<>();
                                intake_data.put("Type","Chat");
                                // Entry point 2 is reported as the profile chat source, and
                                // everything else as Chat_list.
                                if(entryPoint==2) {
                                    intake_data.put("Source", "Teldetra_Profile_chat");
                                }
                                else {
                                    intake_data.put("Source", "Chat_list");
                                }
                                intake_data.put("is_PO",1);
                                intake_data.put("is_SO",0);

                                if(getIntent().hasExtra("teldetra_details"))
                                {

                                    intake_data.put("Teldetra_name",consultant.getName());
                                    intake_data.put("Astrolgoer_pic",AppConstants.IMAGE_BASE_URL+consultant.getPicId());
                                    intake_data.put("Astrolgoer_Id",consultant.getConsultantId());
                                }
                                else
                                {
                                    intake_data.put("Teldetra_name","random_teldetra");
                                    intake_data.put("Astrolgoer_pic","random_teldetra_pic");

                                }
                                getCleverTap(ChatAstrologerlistActivity.this).pushEvent("intake_form_submit", intake_data);
                                if(entryPoint==2) {
                                    Utilities.trackAdjustTypeSource("6ptgau","Chat","Teldetra_Profile_chat");
                                }
                                else {
                                    Utilities.trackAdjustTypeSource("6ptgau","Chat","Chat_list");
                                }


                            } else {
                                Utilities.showShortToast(ChatAstrologerlistActivity.this, jobject.getString("reason"));

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            LoaderDialogHelper.dismissLoader();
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

                Map mHeaders = new HashMap();
                mHeaders.put("Authorization",
                        getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.PREF_AUTH_TOKEN,
                                ""));
                mHeaders.put("id", "" + getPreferences(ChatAstrologerlistActivity.this).getLong("id",
                        -1));
                mHeaders.put("app_id", ""+AppConstants.APP_ID);
                mHeaders.put("business_id", ""+AppConstants.BUSINESS_ID);
                mHeaders.put("version", "" + getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                mHeaders.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.PREF_LANGUAGE, ""));

                return mHeaders;
            }


        };
        // A 60 s timeout with one retry, so this POST can reach the server up to twice.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Add the request to the RequestQueue.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);


    }




    /**
     * Sends the intake permission choices, or a skip, for the stored user. Each flag is refreshed
     * from its checkbox Boolean only when the matching view exists. Otherwise it keeps its
     * previous value, which may still be null.
     */
    private void savePermissions(boolean skipIntake) {
        if (callIcon != null) {
            // Unboxing the Boolean throws if filterApplied is null while callIcon is present. The
            // same holds for each checkbox below.
            if (filterApplied) {
                isLoading2 = true;
            } else {
                isLoading2 = false;

            }

        }

        if (avatarImage3 != null) {
            if (intakeTwoChecked) {
                flagPending = true;
            } else {
                flagPending = false;
            }
        }

        if (bottomIcon != null) {
            if (intakeThreeChecked) {
                isOfferAvailable = true;
            } else {
                isOfferAvailable = false;

            }

        }

        if (chatIcon != null) {
            if (intakeOneChecked) {
                flagRefresh = true;
            } else {
                flagRefresh = false;

            }

        }

        // The skip endpoint sends only the skip flag and ignores the four permission flags.
        if(skipIntake)
        {
            intakeObservable = apiService3.set_intake_permissions_with_skip(String.valueOf(prefs4.getLong("id", -1)), prefs4.getString(AppConstants.PREF_AUTH_TOKEN, ""), String.valueOf(prefs4.getLong("id", -1)), skipIntake, AppConstants.APP_ID, AppConstants.BUSINESS_ID);

        }
        else
        {
            // Argument order is flagRefresh (one), flagPending (two), isOfferAvailable (three),
            // isLoading2 (filter). It must match the service signature.
            intakeObservable = apiService3.set_intake_permissions(String.valueOf(prefs4.getLong("id", -1)), prefs4.getString(AppConstants.PREF_AUTH_TOKEN, ""), String.valueOf(prefs4.getLong("id", -1)), flagRefresh, flagPending, isOfferAvailable, isLoading2, AppConstants.APP_ID, AppConstants.BUSINESS_ID);

        }
        // The request runs on the IO scheduler and delivers on the main thread, so the Toast below
        // runs on the UI thread. Holding it in disposables lets it be cleared together with the
        // other subscriptions.
        disposables.add((Disposable) intakeObservable.subscribeOn(Schedulers.io()) // Perform network operation on a background thread
                .observeOn(AndroidSchedulers.mainThread()) // Observe the result on the main thread
                .subscribeWith(new DisposableObserver<IntakePermissons>() {
                    @Override
                    public void onNext(IntakePermissons intakePermissions) {
                        handleResult(intakePermissions);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing errors are only printed, and the user sees nothing.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResult(IntakePermissons intakePermissons) {

                        Gson gson = new Gson();
                        gson.toJson(intakePermissons);
                        // A non-success status shows the server's reason when one is given.
                        // Otherwise it fails silently.
                        if (!intakePermissons.getStatus().equalsIgnoreCase("success")) {
                            if (intakePermissons.getReason() != null)
                                Toast.makeText(ChatAstrologerlistActivity.this, intakePermissons.getReason(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }));
    }

    static Boolean getIntakeThreeChecked(ChatAstrologerlistActivity activity) {
        return activity.intakeThreeChecked;
    }

    /**
     * Replaces the reference without cancelling any timer already held there.
     */
    static void setCountDownTimer2(ChatAstrologerlistActivity activity, CountDownTimer timer) {
        activity.countDownTimer2 = timer;
    }

    static void fetchWalletBalanceOf(ChatAstrologerlistActivity activity) {
        activity.fetchWalletBalance();
    }
    /**
     * 5 * 60 * 1000 = 300000 ms, a five-minute offer window counted from the first popup.
     */
    private static final long FREE_CHAT_POPUP_TIMER_DURATION = 5 * 60 * 1000;
    private LinearLayout bottomLayout4;
    RecyclerView addMoneyRecycler;
    private int retryLimit;
    private ViewPager bannerPager;
    private CountDownTimer countdown;
    ImageView filterIcon;
    private Observable networkObservable;
    private int pageIndex3;
    private final List bannerList = new ArrayList<>();
    private final ArrayList filteredAddMoney = new ArrayList<>();
    private final List popupCategories = new ArrayList<>();
    private boolean sortDescending;
    private boolean sortByExperience;
    private boolean sortByPrice;
    private boolean sortByRating;
    private ArrayList selectedAstrologers = new ArrayList<>();
    private String lastStatus = "";
    private boolean sortByOrder;
    private int selectedAmountIndex;
    private double selectedAmount;
    private ArrayList addMoneyList;
    private ImageView[] bannerDots;
    private List selectedFilters = new ArrayList<>();
    private String selectedCategoryName;


    private void showFreeChatPopup() {
        // In call mode the popup is shown only in the Indian time zone. In chat mode it is always
        // shown.
        if(ChatAstrologerlistActivity.chatMode == AppConstants.CHAT_TYPE_CALL && !AppPrefs.Companion.isIndianTimeZone()) {
            return;
        }

        // Set preference flag using SharedPreferences
        prefs4.edit().putBoolean("free_chat_popup_cancel", true).apply();

        int height;
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, Utilities.getHalfScreenHeight(this));
        dialog.setContentView(R.layout.layout_free_chat_popup);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        height = getResources().getDisplayMetrics().heightPixels;

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // This later setLayout call decides the final size: 85% of the screen width with wrapped
        // height. Example: a 1080 px wide screen gives a dialog 918 px wide.
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView imvCross = dialog.findViewById(R.id.imvCross);
        RelativeLayout timeLeftRl = dialog.findViewById(R.id.timeLeftRl);
        TextView timerTv = dialog.findViewById(R.id.timerTv);
        Button freeChatBtn = dialog.findViewById(R.id.freeChatBtn);
        RecyclerView CategoryRv = dialog.findViewById(R.id.CategoryRv);
        TextView descTv = dialog.findViewById(R.id.descTv);

        descTv.setText(Html.fromHtml(getString(R.string.you_got_a_font_color_fffff_free_font_chat)));

        CategoryRv.setAdapter(new FreeChatPopupCategoriesAdapter(this, popupCategories));

        freeChatBtn.setOnClickListener(view -> startPoChat(view));

        // The first-show time is stored only once (-1 means never stored), so closing and
        // reopening the popup does not restart the offer countdown. It keeps counting from the
        // first display.
        if(prefs4.getLong("free_chat_offer_timer_left", -1) == -1) {
            prefs4.edit().putLong("free_chat_offer_timer_left", System.currentTimeMillis()).apply();
        }
        long saveTime = prefs4.getLong("free_chat_offer_timer_left", -1);

        // Time left of the offer, counted from when the popup was first shown
        long millis = (saveTime + FREE_CHAT_POPUP_TIMER_DURATION) - System.currentTimeMillis();
        // A negative remainder is clamped to zero. Example: first shown 10 minutes ago gives
        // 300000 - 600000 = -300000, so the timer gets 0 and finishes almost at once.
        millis = millis >= 0 ? millis : 0;

        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Formats as minutes:seconds with zero-padded seconds. Example: 125000 ms gives
                // 125000 / 60000 = 2 and (125000 % 60000) / 1000 = 5, shown as "2:05".
                String formattedTime = String.format("%d:%02d", millisUntilFinished / (60 * 1000), (millisUntilFinished % (60 * 1000)) / 1000);
                timerTv.setText(getString(R.string._offer_ends_in) + formattedTime);
            }

            @Override
            public void onFinish() {
                // When the offer time runs out, the teldetra list is refreshed and the popup
                // closes by itself.
                reloadAstrologers(ChatAstrologerlistActivity.this);
                dialog.dismiss();
                timeLeftRl.setVisibility(View.GONE);
                timerTv.setText(getString(R.string._offer_ends_in) + getString(R.string._0_00));

            }
        }.start();

        imvCross.setOnClickListener(view -> dismissLeaveDialog(dialog, view));

        // The dialog is shown only while the activity is not finishing. Failures in show() are
        // logged rather than thrown.
        if(!isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The loader is dismissed before parsing, so it closes on failure responses and on malformed
     * JSON too. A response without "status" or "reason" throws, is only logged, and no toast is
     * shown.
     */
    private void handleStatusResponse(String response) {
        LoaderDialogHelper.dismissLoader();
        try {
            JSONObject jsonObject2 = new JSONObject(response);
            // The status string is compared case-insensitively, so "SUCCESS" and "Success" also
            // count.
            if (jsonObject2.getString("status").equalsIgnoreCase("success")) {
                onStatusSuccess();
            } else {
                Utilities.showShortToast(this, jsonObject2.getString("reason"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void setNetworkData(String voiceNetwork, String callsNetwork, String videoNetwork) {
        String token = prefs4.getString(AppConstants.PREF_AUTH_TOKEN, "");
        // The user and consultant ids both come from the same "id" preference. They are "-1" when
        // no id is stored.
        String userID = String.valueOf(prefs4.getLong("id", -1));
        String consultant = String.valueOf(prefs4.getLong("id", -1));
        String user = "user";

        this.networkObservable = this.apiService3.set_network_data(token, userID, consultant, voiceNetwork, user, callsNetwork, videoNetwork);
        // The request runs on the IO scheduler and its result is delivered on the main thread. The
        // subscription goes into disposables so it can be disposed together with the others.
        // Errors are only logged.
        this.disposables.add((Disposable) ((DisposableObserver) this.networkObservable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new DisposableObserver<SetNetworkData>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable th) {
                        th.printStackTrace();
                    }

                    @Override
                    public void onNext(SetNetworkData setNetworkData) {
                        handleNetworkData(setNetworkData);
                    }

                    public void handleNetworkData(SetNetworkData networkData) {

                    }
                })));
    }

    static boolean getAccepted(ChatAstrologerlistActivity activity) {
        return activity.isAccepted;
    }

    static void setFilterApplied(ChatAstrologerlistActivity activity, Boolean filterApplied) {
        activity.filterApplied = filterApplied;
    }

    static void callApplyOfferState(ChatAstrologerlistActivity activity, Boolean offerState) {
        activity.applyOfferState(offerState);
    }

    /**
     * A Volley error only closes the loader. Nothing is shown to the user.
     */
    private static void dismissLoaderOnVolleyError(VolleyError volleyError) {
        LoaderDialogHelper.dismissLoader();
    }


    private void restoreSortingPrefs() {
        // The default "" is not valid JSON, so with nothing saved the parse throws. All sort flags
        // then keep their current values, and the sort id is not reset.
        String objestsort = prefs4.getString("chat_call_sorting", "");
        try {
            JSONObject jsonObject1 = new JSONObject(objestsort);
            sortDescending = jsonObject1.optBoolean("isDesc", false);

            sortByRating = jsonObject1.optBoolean("sortByRating", false);
            sortByPrice = jsonObject1.optBoolean("sortByPrice", false);
            sortByOrder = jsonObject1.optBoolean("sortByOrder", false);

            sortByExperience = jsonObject1.optBoolean("sortByExperience", false);
            // A saved object without "sortSelectedid" sets the sort id to 0.
            ProductType.setSelectedSortId(jsonObject1.optInt("sortSelectedid", 0));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static boolean getAgeCheckBypassed(ChatAstrologerlistActivity activity) {
        return activity.ageCheckBypassed;
    }

    static void setFixedSessionId(ChatAstrologerlistActivity activity, long sessionId) {
        activity.fixedSessionId = sessionId;
    }

    static void callRefreshWaitlist(ChatAstrologerlistActivity activity) {
        activity.refreshWaitlist();
    }


    private void showAddMoneyPopup(String errorMessage, double minimumAmount) {
        // With no cached amounts, the popup is not built here. Control passes to
        // fetchAddMoneyAndApply with the same message and minimum.
        if (addMoneyList == null || addMoneyList.isEmpty()) {
            fetchAddMoneyAndApply(errorMessage, minimumAmount);
            return;
        }
        cleverTapApi2.pushEvent("min_balance_add_money_viewed");

        Utilities.trackAdjustEvent(this, "f8hg5h");
        // Any popup already on screen is dismissed first, so at most one recharge popup is
        // visible.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The selection is reset on each show, so a choice from an earlier popup does not carry
        // over.
        selectedAmountIndex = 0;
        selectedAmount = 0;
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.recharge_bottom_sheet, null);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        addMoneyRecycler = popupView.findViewById(R.id.rv_add_money);
        ImageView imvUserClose = popupView.findViewById(R.id.imv_user_close);
        Button followBtn = popupView.findViewById(R.id.tv_astrotv_follow);
        followBtn.setVisibility(View.VISIBLE);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        addMoneyRecycler.setLayoutManager(gridLayoutManager);


        // Only amounts greater than or equal to the minimum are offered. Example: with a minimum
        // of 100 and amounts 50, 100 and 200, the popup shows 100 and 200. If no amount qualifies,
        // the grid is empty.
        if (minimumAmount > 0) {
            // Only offer amounts that cover the required minimum
            filteredAddMoney.clear();
            for (int i = 0; i < addMoneyList.size(); i++) {
                if (((com.calritro.models.AddMoney.Datum) addMoneyList.get(i)).getAmount() >= minimumAmount) {
                    filteredAddMoney.add(addMoneyList.get(i));
                }
            }
            addMoneyAdapter = new VideoAddMoneyAdapter(this, filteredAddMoney, this, true);
            addMoneyRecycler.setAdapter(addMoneyAdapter);
        } else {
            addMoneyAdapter = new VideoAddMoneyAdapter(this, addMoneyList, this, false);
            addMoneyRecycler.setAdapter(addMoneyAdapter);
            // The follow button is shown only when a minimum amount applies.
            followBtn.setVisibility(View.GONE);
        }

        TextView textView = popupView.findViewById(R.id.minimumRechargeBalanceTv);
        if (errorMessage != null && !errorMessage.isEmpty()) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(errorMessage);
        } else {
            textView.setVisibility(View.GONE);
        }

        followBtn.setOnClickListener(view -> onAddMoneyListClick(view));

        imvUserClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Utilities.logFirebaseEventOnly(ChatAstrologerlistActivity.getFirebaseAnalytics(ChatAstrologerlistActivity.this), ChatAstrologerlistActivity.this, "Min_balance_add_money_closed");
                Utilities.sendCleverTapEvent(ChatAstrologerlistActivity.this, ChatAstrologerlistActivity.getCleverTap(ChatAstrologerlistActivity.this), "Min_balance_add_money_closed");
                Utilities.trackAdjustEvent(ChatAstrologerlistActivity.this, "sz3cn0");
                // Outside touch and focus are turned off before dismissing, undoing the settings
                // applied when the popup was shown.
                ChatAstrologerlistActivity.getPopupWindow(ChatAstrologerlistActivity.this).setOutsideTouchable(false);
                ChatAstrologerlistActivity.getPopupWindow(ChatAstrologerlistActivity.this).setFocusable(false);
                ChatAstrologerlistActivity.getPopupWindow(ChatAstrologerlistActivity.this).dismiss();

            }
        });

        if (!isFinishing()) {
            try {
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // The vertical offset equals the anchor layout's height. Errors while showing,
                // such as a detached window, are swallowed.
                popupWindow.showAtLocation(anchorLayout, Gravity.BOTTOM, 0, anchorLayout.getHeight());
                Utilities.dimPopupWindowLight(popupWindow);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The adapter is notified even when the popup was not shown because the activity is
        // finishing.
        addMoneyAdapter.notifyDataSetChanged();
    }

    /** A recharge pack tapped in the add-money popup: checkout opens with its amount. */
    @Override
    public void onAddMoneyItemClick(ArrayList addMoneyList, int position) {
        selectedAmountIndex = position;
        selectedAmount = ((com.calritro.models.AddMoney.Datum) addMoneyList.get(position)).getAmount();
        Intent intent = new Intent(this, WalletCheckoutActivity.class);
        intent.putExtra("amount", selectedAmount);
        intent.putExtra("chatlist", "chatlist");
        startActivity(intent);
        popupWindow.dismiss();
    }

    private static void dismissDialogSafely(Dialog dialog2, View view) {
        try {
            dialog2.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static ImageView[] getBannerDots(ChatAstrologerlistActivity activity) {
        return activity.bannerDots;
    }

    static void callHandlePricingInfo(ChatAstrologerlistActivity activity, PricingInfo2 pricingInfo) {
        activity.handlePricingInfo(pricingInfo);
    }

    private static void dismissPopupDialog(Dialog dialog2, View view) {
        try {
            dialog2.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void buildBannerDots() {
        bottomLayout4.removeAllViews();
        // Creates one dot per banner, replacing any dots from an earlier call. An empty banner
        // list leaves the container empty.
        bannerDots = new ImageView[bannerList.size()];
        int i = 0;
        while (true) {
            ImageView[] imageViewArr = bannerDots;
            // The loop's only exit is when every dot has been created.
            if (i >= imageViewArr.length) {
                return;
            }
            imageViewArr[i] = new ImageView(this);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT

            );

            // setMargins takes pixels, so the 5 px gap between dots changes with screen density.
            layoutParams.setMargins(5, 0, 5, 0);
            bannerDots[i].setLayoutParams(layoutParams);
            bannerDots[i].setImageResource(R.drawable.default_dot);

            bannerDots[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap only makes the tapped dot fully opaque. It does not change the banner
                    // page.
                    view.setAlpha(1.0f);
                }
            });
            bottomLayout4.addView(bannerDots[i]);
            // Called for each dot to keep the dot row drawn above sibling views such as the banner
            // pager.
            bottomLayout4.bringToFront();
            i++;
        }
    }

    static int getCategoryId(ChatAstrologerlistActivity activity) {
        return activity.categoryId;
    }

    static void setSelectedCategoryName(ChatAstrologerlistActivity activity, String categoryName) {
        activity.selectedCategoryName = categoryName;
    }

    static void callUpdateChatButtons(ChatAstrologerlistActivity activity) {
        activity.updateChatButtons();
    }

    private void fetchCategories() {
        String tempurl = AppConstants.CHAT_CATEGORIES_URL + "?userId=" + userId + "&languageId=" + prefs4.getLong("language_id", 1) + "&appId="
                + AppConstants.APP_ID + "&appVersion=" + Utilities.getAppVersionName(this) + "&pageNo=0" + "&timezone=" + timezone + "&pageSize=25";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, tempurl.trim(), new Response.Listener() {
            public void handleCategoriesResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                    // The synthetic "All" entry has id 0 and sits at index 0. It is added before
                    // the server items, so index 0 always holds it.
                    CategoryItem categoryItem1 = new CategoryItem("All", 0);

                    ChatAstrologerlistActivity.getAllCategories(ChatAstrologerlistActivity.this).add(categoryItem1);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        json.toString();
                        CategoryItem item = new CategoryItem(json);
                        ChatAstrologerlistActivity.getAllCategories(ChatAstrologerlistActivity.this).add(item);
                        // Only the first six server categories go into the popup list. The "All"
                        // entry is never added there because it is not part of the loop.
                        if (i < 6) {
                            ChatAstrologerlistActivity.getPopupCategories(ChatAstrologerlistActivity.this).add(item);
                        }
                        json.toString();
                    }
                    ChatAstrologerlistActivity.getCategoriesAdapter(ChatAstrologerlistActivity.this).notifyDataSetChanged();
                    // A current category id of 0 selects index 0, the "All" entry, whose id is
                    // also 0.
                    if (ChatAstrologerlistActivity.getCurrentCategoryId(ChatAstrologerlistActivity.this) == 0) {
                        ChatAstrologerlistActivity.applyCategoryId(ChatAstrologerlistActivity.this,
                                ((CategoryItem) ChatAstrologerlistActivity.getAllCategories(ChatAstrologerlistActivity.this).get(0)).getCategoryId());
                        ChatAstrologerlistActivity.applyCategoryName(ChatAstrologerlistActivity.this,
                                ((CategoryItem) ChatAstrologerlistActivity.getAllCategories(ChatAstrologerlistActivity.this).get(0)).getName());
                    } else if (ChatAstrologerlistActivity.getCategoryLayoutManager(ChatAstrologerlistActivity.this) != null) {
                        for (int categoryIndex = 0; categoryIndex < ChatAstrologerlistActivity.getAllCategories(ChatAstrologerlistActivity.this).size(); categoryIndex++) {
                            if (ChatAstrologerlistActivity.getCurrentCategoryId(ChatAstrologerlistActivity.this)
                                    == ((CategoryItem) ChatAstrologerlistActivity.getAllCategories(ChatAstrologerlistActivity.this).get(categoryIndex)).getCategoryId()) {
                                // Scrolls to one position before the matching category, so the
                                // item just before it stays in view.
                                ChatAstrologerlistActivity.getCategoryLayoutManager(ChatAstrologerlistActivity.this).scrollToPosition(categoryIndex - 1);
                                break;
                            }
                        }
                    }
                    // the strip's first category loads as a tap on it does, and the list follows it
                    ChatAstrologerlistActivity.loadAstrologersByCategory(ChatAstrologerlistActivity.this,
                            ChatAstrologerlistActivity.getCurrentCategoryId(ChatAstrologerlistActivity.this));
                    AppPrefs.Companion prefsReader = AppPrefs.Companion;
                    // The teldetra list is reloaded only if PO reminders are on and the
                    // free-chat popup has not been cancelled.
                    if (prefsReader.isReminderForPoEnabled() && !prefsReader.isFreeChatPopupCancelled()) {
                        ChatAstrologerlistActivity.reloadAstrologers(ChatAstrologerlistActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(Object response) {
                handleCategoriesResponse((String) response);
            }
        }, error -> logVolleyError(error)) {
            @Override
            public Map getHeaders() {
                HashMap hashMap = new HashMap();
                hashMap.put("Authorization", ChatAstrologerlistActivity.getSharedPrefs(ChatAstrologerlistActivity.this).getString(AppConstants.PREF_AUTH_TOKEN, ""));
                // Sends "-1" as the id when no user id is stored.
                hashMap.put("id", "" + ChatAstrologerlistActivity.getSharedPrefs(ChatAstrologerlistActivity.this).getLong("id", -1));
                hashMap.put("app_id", "" + AppConstants.APP_ID);
                hashMap.put("business_id", "" + AppConstants.BUSINESS_ID);
                hashMap.put("version", ChatAstrologerlistActivity.getSharedPrefs(ChatAstrologerlistActivity.this).getString("app_version", ""));
                hashMap.put("Accept-Language", ChatAstrologerlistActivity.getSharedPrefs(ChatAstrologerlistActivity.this).getString(AppConstants.PREF_LANGUAGE_CODE, ""));
                return hashMap;
            }
        };
        // 60-second timeout, 0 retries and a backoff multiplier of 1.0, so the request is sent
        // once and never retried.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void onPoChatClicked(View view) {
        // With the old intake form, only chat mode opens an intake screen. In other modes this
        // branch just hides the bottom layouts.
        if (!prefs4.getBoolean("IsNewPoIntakeForm", false)) {
            if (prefs4.getLong("id", -1) != -1) {
                cleverTapApi2.pushEvent("Bottom_popup_po_chat_button_click");
                Utilities.trackAdjustEvent(this, "2phl9s");
                if (chatMode == AppConstants.CHAT_TYPE_CHAT) {
                    Intent intent = new Intent(this, ChatIntakeFormActivity.class);
                    intent.putExtra("fromPo", true);
                    intent.putExtra("newCategory", newCategory);
                    // The index and list type are assigned before prepareIntakeIntent runs, so any
                    // read of them there sees the PO values.
                    teldetraIndex = -1;
                    consultantListType = String.valueOf(AppConstants.LIST_TYPE_PO);
                    prepareIntakeIntent(intent);
                    startActivity(intent);
                }
                bottomLayout3.setVisibility(View.GONE);
                waitlistContainer.setVisibility(View.GONE);
            } else {
                // Without a stored user id, the user is sent to login and no intake screen opens.
                Utilities.redirectToLogin(this);
            }
        } else if (prefs4.getLong("id", -1) != -1) {
            cleverTapApi2.pushEvent("Bottom_popup_po_chat_button_click");
            Utilities.trackAdjustEvent(this, "2phl9s");
            // With the new intake form, both modes open IntakePoActivity. isChatIntake tells them
            // apart.
            if (chatMode == AppConstants.CHAT_TYPE_CHAT) {
                Intent intent2 = new Intent(this, IntakePoActivity.class);
                intent2.putExtra("isChatIntake", true);
                intent2.putExtra("fromPo", true);
                intent2.putExtra("newCategory", newCategory);
                teldetraIndex = -1;
                consultantListType = String.valueOf(AppConstants.LIST_TYPE_PO);
                prepareIntakeIntent(intent2);
                startActivity(intent2);
            } else {
                Intent intent3 = new Intent(this, IntakePoActivity.class);
                intent3.putExtra("isChatIntake", false);
                intent3.putExtra("fromPo", true);
                intent3.putExtra("newCategory", newCategory);
                teldetraIndex = -1;
                consultantListType = String.valueOf(AppConstants.LIST_TYPE_PO);
                prepareIntakeIntent(intent3);
                startActivity(intent3);
            }
            waitlistContainer.setVisibility(View.GONE);
        } else {
            Utilities.redirectToLogin(this);
        }
    }

    static LinearLayoutManager getCategoryLayoutManager(ChatAstrologerlistActivity activity) {
        return activity.categoryLayoutManager;
    }

    static void setLastTeldetraId(ChatAstrologerlistActivity activity, long teldetraId) {
        activity.lastTeldetraId = teldetraId;
    }

    static void callRefreshBalance(ChatAstrologerlistActivity activity) {
        activity.refreshBalance();
    }
    private int totalCount;
    private WrapContentLinearLayoutManager chatLayoutManager;
    ImageView iconImage;
    private double walletBalance3;
    private boolean hasPermissionRequest;
    private String chatStatus;
    private String languageCode;
    private String statusMessage, offerText;


    /**
     * Loads consultants for one category and replaces the category list with them. The language is
     * always sent as languageId=1, whatever the stored language key holds.
     */
    private void loadAstrologersByCategory(int categoryId) {
        String url = AppConstants.TELDETRA_CATEGORY_URL + "?userId=" + userId + "&catId=" + categoryId + "&languageId=1";
        Request req = new StringRequest(Request.Method.GET, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // The list is cleared before the body is parsed. A malformed response
                    // therefore leaves it empty or partly filled, and refreshList is not called.
                    ChatAstrologerlistActivity.this.teldetraList5.clear();
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject itemObject = jsonArray.getJSONObject(i);
                        Question question = new Question(itemObject);
                        ChatAstrologerlistActivity.this.teldetraList5.add(question);

                    }
                    refreshList();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error -> logRequestError(error)) {

            @Override
            public Map<String, String> getHeaders() {
                // Headers are rebuilt from preferences on every request. A missing token is sent
                // as an empty string and a missing id as "-1".
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN, ""));
                headers.put("id", "" + getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1L));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };
        // Timeout is 60000 ms with 0 retries, so a failed or slow request is never resent. Errors
        // go only to logRequestError.
        req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(req);
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    static void setChatStatus(ChatAstrologerlistActivity activity, String chatStatus) {
        activity.chatStatus = chatStatus;
    }

    static void dispatchFilterResults(ChatAstrologerlistActivity activity, ArrayList list, Consultant consultant, int position) {
        activity.addFilterResults(list, consultant, position);
    }


    /**
     * Fetches the filter options and hands them to addFilterResults together with the consultant
     * and position that triggered the load.
     */
    private void loadFilterData(Consultant consultant, int position) {
        chatObservable = apiService3.getFilterDataNew(prefs4.getString(AppConstants.AUTH_TOKEN, ""), String.valueOf(prefs4.getLong("id", -1L)), String.valueOf(prefs4.getLong("id", -1L)), AppConstants.APP_ID, "1.1.364");
        // Adding the subscription to the composite lets it be disposed along with the others held
        // by this activity.
        disposables.add(
                (Disposable) chatObservable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Filter>() {
                            @Override
                            public void onNext(Filter model) {
                                // A non-success status is dropped silently. No filter results are
                                // delivered and the user is not told.
                                if (model.getStatus().equalsIgnoreCase("success")) {

                                    ArrayList<com.calritro.models.Filter.GetFilter.Datum> arrayList = model.getData();
                                    // Every option is cleared before display, so the filter always
                                    // opens with nothing selected, whatever the server flagged.
                                    for (int i = 0; i < arrayList.size(); i++) {
                                        arrayList.get(i).setSelected(false);
                                    }

                                    addFilterResults(arrayList, consultant, position);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                                // Failures are only logged, so the caller gets no callback on
                                // error.
                                e.printStackTrace();

                            }

                            @Override
                            public void onComplete() {
                            }
                        })
        );
    }

    /**
     * Clearing is_show_greentck_popup on dismiss keeps this popup from being offered again while
     * the flag stays false.
     */
    private void dismissGreenTickPopup(Dialog dialog, View v) {
        prefs4.edit().putBoolean("is_show_greentck_popup", false).apply();
        dialog.dismiss();

    }

    private void updateEmptyState() {
        // The waitlist is shown only when both the empty view and bottomLayout3 are hidden and the
        // screen is in chat mode. If either is visible it is hidden. If neither is visible and the
        // mode is not chat, its visibility is left as it was.
        if (whomToConnectLayout.getVisibility() != View.VISIBLE && bottomLayout3.getVisibility() != View.VISIBLE) {
            if (ChatAstrologerlistActivity.consultantType == AppConstants.CHAT_CONSULTANT_TYPE) {
                waitlistContainer.setVisibility(View.VISIBLE);
            }
        } else
            waitlistContainer.setVisibility(View.GONE);
    }

    static WrapContentLinearLayoutManager getChatLayoutManager(ChatAstrologerlistActivity activity) {
        return activity.chatLayoutManager;
    }

    static void setIntakeOneChecked(ChatAstrologerlistActivity activity, Boolean intakeOneChecked) {
        activity.intakeOneChecked = intakeOneChecked;
    }

    static void callHandleResponse(ChatAstrologerlistActivity activity, String response) {
        activity.handleResponse(response);
    }

    /**
     * Loads the user's saved kundlis for the chat intake. A response replaces the list rather than
     * appending to it.
     */
    private void loadKundliSortedList() {
        Observable observable = apiService3.get_kundli_sorted_list(teldetraName, "" + userId, String.valueOf(userId), kundliPageNumber, 50, kundliTimestamp);
        disposables.add(
                (Disposable) observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<KundliSortedList>() {
                            @Override
                            public void onNext(KundliSortedList model) {

                                // The progress bar is hidden in onNext, onError and onComplete, so
                                // every outcome clears it.
                                getProgressBar(ChatAstrologerlistActivity.this).setVisibility(View.GONE);
                                if (model.getStatus().equalsIgnoreCase("success")) {
                                    setMaxWaitlistSize(ChatAstrologerlistActivity.this, model.getTotalPages());
                                    // The total page count is stored under "kundli_list", so it
                                    // persists beyond this screen.
                                    getPreferences(ChatAstrologerlistActivity.this).edit().putInt("kundli_list", getMaxWaitlistSize(ChatAstrologerlistActivity.this)).apply();
                                    // The list is cleared first, so only a non-empty data array
                                    // enters the branch below. On later pages the list then holds
                                    // just that page's entries.
                                    ChatAstrologerlistActivity.this.cachedOffers.clear();
                                    if (model.getData().size() > 0 || ChatAstrologerlistActivity.this.cachedOffers.size() > 0) {
                                        // On the first page each entry is copied into a new Datum
                                        // whose last argument is true only for i == 0. This
                                        // preselects exactly the first kundli. Entries from later
                                        // pages keep the selection flags the server sent.
                                        if (getPageIndex(ChatAstrologerlistActivity.this) == 0) {
                                            // Only the first kundli is marked as selected
                                            for (int i = 0; i < model.getData().size(); i++) {
                                                ChatAstrologerlistActivity.this.cachedOffers.add(new Datum(model.getData().get(i).getCreationTime(),
                                                        model.getData().get(i).getYear(),
                                                        model.getData().get(i).getLon(),
                                                        model.getData().get(i).getGender(),
                                                        model.getData().get(i).getUpdationTime(),
                                                        model.getData().get(i).getUserId(),
                                                        model.getData().get(i).getMin(),
                                                        model.getData().get(i).getMonth(),
                                                        model.getData().get(i).getHour(),
                                                        model.getData().get(i).getName(),
                                                        model.getData().get(i).getId(),
                                                        model.getData().get(i).getPlace(),
                                                        model.getData().get(i).getTzone(),
                                                        model.getData().get(i).getDay(),
                                                        model.getData().get(i).getLat(),
                                                        i == 0 ? true : false));
                                            }
                                        } else
                                            ChatAstrologerlistActivity.this.cachedOffers.addAll(model.getData());
                                        // The adapter may not exist yet. The list is still filled,
                                        // so an adapter created later sees the data.
                                        if (kundliAdapter != null)
                                            kundliAdapter.notifyDataSetChanged();
                                    }
                                    // While the total page count exceeds the current page index,
                                    // the banner is shown and the next page number is set to the
                                    // page number plus one. For example, 3 total pages at index
                                    // 0 show the banner, and a page number of 2 sets page 3.
                                    if (getMaxWaitlistSize(ChatAstrologerlistActivity.this) > getPageIndex(ChatAstrologerlistActivity.this)) {
                                        setFetchingFlag(ChatAstrologerlistActivity.this, true);
                                        setPageNumber(ChatAstrologerlistActivity.this, getPageNumber(ChatAstrologerlistActivity.this) + 1);
                                    } else {
                                        setFetchingFlag(ChatAstrologerlistActivity.this, false);
                                    }
                                } else {
                                    // The failure reason is shown only when the server sends one.
                                    // Otherwise the failure passes silently.
                                    if (model.getReason() != null)
                                        Toast.makeText(ChatAstrologerlistActivity.this, model.getReason(), Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void onError(Throwable e) {

                                getProgressBar(ChatAstrologerlistActivity.this).setVisibility(View.GONE);

                            }

                            @Override
                            public void onComplete() {
                                getProgressBar(ChatAstrologerlistActivity.this).setVisibility(View.GONE);


                            }
                        })
        );
    }

    /**
     * The dialog is closed before the intake starts. The popup flag is written afterwards, so it
     * is cleared even though the intake has already begun.
     */
    private void onPopupConfirmed(Dialog dialog, Consultant consultantData, boolean canStartChat, Boolean isShowGreenTick, Boolean isShowAddMoney, View v) {
        dialog.dismiss();
        startChatIntake(consultantData, canStartChat, isShowGreenTick, isShowAddMoney);
        prefs4.edit().putBoolean("is_show_greentck_popup", false).apply();
    }

    /**
     * Both branches end in startSessionFromActivity, or in the offline popup when there is nothing
     * to look up. With canStartChat the gate is getNextVideoCall. Without it the gate is isActive.
     * An empty or null gate value skips the network call and shows the offline popup at once.
     */
    private void checkTeldetraWaitTime(Consultant consultantData, boolean canStartChat) {
        if (canStartChat) {
            if (consultantData.getNextVideoCall() == null || consultantData.getNextVideoCall().trim().isEmpty()) {
                // The description is cleared so the offline popup never shows a stale next-online
                // time.
                consultantData.setDescription("");
                showOfflineTeldetraPopup(consultantData, canStartChat);
                return;
            }
            LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
            String url = AppConstants.NEXT_ONLINE_TIME_URL + "?userId=" + userId + "&consultantId=" + consultantData.getConsultantId();
            Utilities.ignoreConfigValueTwo("url", url);
            Request req = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    LoaderDialogHelper.dismissLoader();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            // "MMM dd hh:mm aaa" gives a 12-hour time with an AM/PM marker, for
                            // example "Jan 07 09:05 PM". It is rendered in the zone returned by
                            // getTimeZoneId, not the device zone.
                            DateFormat formatter = new SimpleDateFormat("MMM dd hh:mm aaa");
                            formatter.setTimeZone(TimeZone.getTimeZone(getTimezone(ChatAstrologerlistActivity.this)));
                            // A missing or JSON-null nextOnlineTimeCall becomes an empty string.
                            // Otherwise the value is read as epoch milliseconds.
                            String nextOnlineTimeCall = jsonObject1.has("nextOnlineTimeCall") && !jsonObject1.isNull("nextOnlineTimeCall") ? formatter.format(new Date(jsonObject1.getLong("nextOnlineTimeCall"))) : "";
                            // A missing or null wait time counts as 0.
                            int waitTime = jsonObject1.has("waitlistWaitTime") && !jsonObject1.isNull("waitlistWaitTime") ? jsonObject1.getInt("waitlistWaitTime") : 0;
                            if (nextOnlineTimeCall.isEmpty()) {
                                consultantData.setNextAppointment("");
                                consultantData.setDescription("");
                            } else {
                                // In this branch the description stays empty even when a time is
                                // known. Only the raw millis go to lastSeen and the wait time to
                                // position. The other branch puts the formatted time in the
                                // description instead.
                                consultantData.setDescription("");
                                consultantData.setLastSeen(jsonObject1.getLong("nextOnlineTimeCall"));
                                consultantData.setPosition(waitTime);
                            }
                            startSessionFromActivity(ChatAstrologerlistActivity.this, consultantData, canStartChat);

                        } else {
                            consultantData.setNextAppointment(null);
                            startSessionFromActivity(ChatAstrologerlistActivity.this, consultantData, canStartChat);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        consultantData.setNextAppointment(null);
                        startSessionFromActivity(ChatAstrologerlistActivity.this, consultantData, canStartChat);

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LoaderDialogHelper.dismissLoader();
                    consultantData.setNextAppointment(null);
                    startSessionFromActivity(ChatAstrologerlistActivity.this, consultantData, canStartChat);

                }
            }) {

                /**
                 * Passing some request headers*
                 */
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN, ""));
                    headers.put("id", "" + getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1L));
                    headers.put("app_id", "" + AppConstants.APP_ID);
                    headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                    headers.put("version", getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                    headers.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                    return headers;
                }
            };
            req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(req);
        } else {
            if (consultantData.getNextCall() == null || consultantData.getNextCall().trim().isEmpty()) {
                showOfflineTeldetraPopup(consultantData, canStartChat);
                return;
            }
            LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
            String url = AppConstants.NEXT_ONLINE_TIME_URL + "?userId=" + userId + "&consultantId=" + consultantData.getConsultantId();
            Utilities.ignoreConfigValueTwo("url", url);
            Request req = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    LoaderDialogHelper.dismissLoader();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            DateFormat formatter = new SimpleDateFormat("MMM dd hh:mm aaa");
                            formatter.setTimeZone(TimeZone.getTimeZone(getTimezone(ChatAstrologerlistActivity.this)));
                            String nextOnlineTimeCall = jsonObject1.has("nextOnlineTimeCall") && !jsonObject1.isNull("nextOnlineTimeCall") ? formatter.format(new Date(jsonObject1.getLong("nextOnlineTimeCall"))) : "";
                            int waitTime = jsonObject1.has("waitlistWaitTime") && !jsonObject1.isNull("waitlistWaitTime") ? jsonObject1.getInt("waitlistWaitTime") : 0;
                            if (nextOnlineTimeCall.isEmpty()) {
                                // This branch nulls the next appointment when no time comes back,
                                // while the canStartChat branch sets it to an empty string. Code
                                // reading it may need to handle both.
                                consultantData.setNextAppointment(null);
                                consultantData.setDescription("");
                            } else {
                                // Here the formatted time, such as "Jan 07 09:05 PM", is what the
                                // description shows.
                                consultantData.setDescription(nextOnlineTimeCall);
                                consultantData.setLastSeen(jsonObject1.getLong("nextOnlineTimeCall"));
                                consultantData.setPosition(waitTime);
                            }
                            startSessionFromActivity(ChatAstrologerlistActivity.this, consultantData, canStartChat);

                        } else {
                            consultantData.setNextAppointment(null);
                            startSessionFromActivity(ChatAstrologerlistActivity.this, consultantData, canStartChat);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        consultantData.setNextAppointment(null);
                        startSessionFromActivity(ChatAstrologerlistActivity.this, consultantData, canStartChat);

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LoaderDialogHelper.dismissLoader();
                    consultantData.setNextAppointment(null);
                    startSessionFromActivity(ChatAstrologerlistActivity.this, consultantData, canStartChat);

                }
            }) {

                /**
                 * Passing some request headers*
                 */
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN, ""));
                    headers.put("id", "" + getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1L));
                    headers.put("app_id", "" + AppConstants.APP_ID);
                    headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                    headers.put("version", getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                    headers.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                    return headers;
                }
            };
            req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(req);

        }

    }

    static void setIntakeTwoChecked(ChatAstrologerlistActivity activity, Boolean intakeTwoChecked) {
        activity.intakeTwoChecked = intakeTwoChecked;
    }

    static void callApplyOffer(ChatAstrologerlistActivity activity, OfferSoData data) {
        activity.applyOffer(data);
    }

    /**
     * Fetches the user's chat status and passes it to handleChatStatus together with the
     * consultant. Errors go to onErrorIgnored, so on failure handleChatStatus is never called.
     */
    private void loadChatStatus(Consultant consultantData) {
        String url = AppConstants.CHAT_STATUS_URL + "?userId=" + userId;
        Utilities.ignoreConfigValueTwo("url", url);
        Request req = new StringRequest(Request.Method.GET, url, response -> handleChatStatus(consultantData, response), error -> onErrorIgnored(error)) {

            /**
             * Passing some request headers*
             */
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN, ""));
                headers.put("id", "" + getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1L));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };
        req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(req);
    }

    private void dismissPopup3(Dialog dialog, View v) {
        dialog.dismiss();
        prefs4.edit().putBoolean("is_show_greentck_popup", false).apply();

    }
    private int registrationPosition;
    private int loadCount;
    private RelativeLayout localVideoContainer;
    private final boolean isCallMode;
    private Boolean paidEndpointFlag;

    /**
     * Shows the offline popup for a consultant. Submit dismisses it and requests a call-connect
     * offer with the given free-trial flag; cancel just closes it.
     */
    private void showOfflineTeldetraPopup(Consultant consultant, boolean isFreeTrial) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.beldatix.calritro.R.layout.offline_when_online_popup_new);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView submitButton = dialog.findViewById(com.beldatix.calritro.R.id.submit_btn);
        TextView cancelButton = dialog.findViewById(com.beldatix.calritro.R.id.cancel_btn);
        TextView onlineText = dialog.findViewById(com.beldatix.calritro.R.id.onlineInTv);
        TextView consultantNameTextView = dialog.findViewById(com.beldatix.calritro.R.id.consultantNameTV);
        RelativeLayout nextOnlineRelativeLayout = dialog.findViewById(com.beldatix.calritro.R.id.nextOnlineTimeRL);
        RelativeLayout waitTimeRelativeLayout = dialog.findViewById(com.beldatix.calritro.R.id.waitTimeRL);
        TextView waitTimeTextView = dialog.findViewById(com.beldatix.calritro.R.id.waitTimeTV);
        ImageView consultantImageView = dialog.findViewById(com.beldatix.calritro.R.id.consultantPic);
        TextView isTeldetraOfflinePopupMsgTv = dialog.findViewById(com.razorpay.R.id.text);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // The dialog is 80% of the screen width; for example, 1080 px becomes 864 px. The height
        // wraps the content.
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8); // Set width to 80% of screen width
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // Set height to wrap content
        dialog.getWindow().setAttributes(layoutParams);

        // A blank picture id after trimming uses the placeholder. Otherwise the image loads from
        // IMAGE_BASE_URL plus the trimmed id, with the same placeholder as fallback.
        if (consultant.getPicId().trim().isEmpty()) {
            consultantImageView.setImageResource(com.beldatix.calritro.R.drawable.teldetra_bg_new);
        } else {
            Picasso.get().load(AppConstants.IMAGE_BASE_URL + consultant.getPicId().trim()).placeholder(com.beldatix.calritro.R.drawable.teldetra_bg_new).error(com.beldatix.calritro.R.drawable.teldetra_bg_new).into(consultantImageView);

        }
        consultantNameTextView.setText(consultant.getName());
        waitTimeTextView.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.black));
        waitTimeTextView.setText(" " + (consultant.getPosition() / 60) + " minutes");

        // Without a description, the next-online row is hidden.
        if (consultant.getDescription() == null || consultant.getDescription().trim().isEmpty()) {
            nextOnlineRelativeLayout.setVisibility(View.GONE);
        }
        // Position 0 hides the wait-time row.
        if (consultant.getPosition() == 0) {
            waitTimeRelativeLayout.setVisibility(View.GONE);
        }
        if (consultant.getDescription() == null || consultant.getDescription().trim().isEmpty()) {
            isTeldetraOfflinePopupMsgTv.setVisibility(View.VISIBLE);
        } else {
            // The leading space separates the description from the label before it.
            onlineText.setText(" " + consultant.getDescription());
            String teldetraOfflineTextPopup = getResources().getString(com.beldatix.calritro.R.string.teldetra_is_offline_text_popup_new).replaceAll("@TELDETRA", consultant.getName());
            isTeldetraOfflinePopupMsgTv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            isTeldetraOfflinePopupMsgTv.setMinLines(3);
            isTeldetraOfflinePopupMsgTv.setVisibility(View.VISIBLE);
            isTeldetraOfflinePopupMsgTv.setText(Html.fromHtml(teldetraOfflineTextPopup));
        }
        // The offline message is set in every case, with the consultant's name substituted for
        // "@TELDETRA".
        String teldetraOfflineTextPopup = getResources().getString(com.beldatix.calritro.R.string.teldetra_is_offline_text_popup_new).replaceAll("@TELDETRA", consultant.getName());
        isTeldetraOfflinePopupMsgTv.setMinLines(3);
        isTeldetraOfflinePopupMsgTv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        isTeldetraOfflinePopupMsgTv.setText(Html.fromHtml(teldetraOfflineTextPopup));
        submitButton.setOnClickListener(v -> onOfflinePopupSubmit(dialog, consultant, isFreeTrial, v));

        cancelButton.setOnClickListener(v -> {
            dismissDialog2(dialog, v);
        });


        // The dialog is shown only while the activity is not finishing. show() is guarded because
        // the window may already be gone.
        if (!this.isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static accessors let callbacks outside this class read and change its private state.
     */
    static FirebaseAnalytics getFirebaseAnalytics(ChatAstrologerlistActivity activity) {
        return activity.firebaseAnalytics7;
    }

    static void setLocationFlag(ChatAstrologerlistActivity activity, Boolean value) {
        activity.locationFlag = value;
    }

    static void invokeApplyFilterState(ChatAstrologerlistActivity activity, boolean enabled) {
        activity.applyFilterState(enabled);
    }

    private void fetchTeldetraList(PricingInfo2 item) {
        cleverTapApi2.pushEvent("Leave_WL_popup_viewed");
        Utilities.trackAdjustEvent(ChatAstrologerlistActivity.this, "bh1awd");
        // The list is cleared before the request, so results replace the old entries rather than
        // append. On failure it stays empty.
        teldetraList4.clear();
        // availabilityFilter is true only for the special consultant type outside a free trial;
        // all other types get false.
        if (consultantType == AppConstants.SPECIAL_CONSULTANT_TYPE) {
            availabilityFilter = !isFreeTrial;
        } else {
            availabilityFilter = false;
        }
        int type = AppConstants.CHAT_TYPE;
        // The list type is CALL_TYPE only when the item's country name equals "call"
        // (case-insensitive); otherwise it is CHAT_TYPE.
        if (item.getCountryName().equalsIgnoreCase("call")) {
            type = AppConstants.CALL_TYPE;
        }

        LoaderDialogHelper.showLoader(this, getResources().getString(com.beldatix.calritro.R.string.loading_dialogue));
        Call<ResponseBody> call;
        // Mandatory items use the sorting/filter endpoint and other items use the must-try
        // endpoint. Both request page 0 with size 1000 in a single call. language_id defaults to
        // 1, and the IP country code defaults to "".
        if (item.isMandatory()) {
            call = apiService2.getTeldetraListSortingFilter(AppConstants.APP_ID, AppConstants.BUSINESS_ID, 1L, this.timezone, this.userId, 0, 1000, Utilities.getAppVersionName(this), type, false, false, false, prefs4.getLong("language_id", 1L), false, this.cityFilter, prefs4.getString("country_code_from_ip", ""), false, true, true);
        } else {
            call = apiService2.getNewMustTryTeldetraList(AppConstants.APP_ID, AppConstants.BUSINESS_ID, 1L, this.timezone, this.userId, 0, 1000, Utilities.getAppVersionName(this), type, false, false, false, prefs4.getLong("language_id", 1L), false, this.cityFilter, prefs4.getString("country_code_from_ip", ""), false, this.isFreeTrial, false, "0", true);

        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoaderDialogHelper.dismissLoader();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                LoaderDialogHelper.dismissLoader();

                // A non-2xx response or a null body is ignored apart from hiding the loader.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        JSONObject chatTeldetraListResponse = new JSONObject(response.body().string());
                        JSONArray jArray = chatTeldetraListResponse.getJSONArray("content");
                        // Results are collected in a local list first. If parsing fails partway,
                        // nothing is added and the screen list stays empty.
                        ArrayList<Consultant> consultants = new ArrayList<>();
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jobj = jArray.getJSONObject(i);
                            Consultant consultant = new Consultant(jobj);
                            consultant.setSpecial(ChatAstrologerlistActivity.shouldMarkSpecial(ChatAstrologerlistActivity.this));

                            // When status is missing or null, it defaults to "2", so the
                            // consultant is treated as available for chat or call.
                            String resultStatus = "2";

                            if (jobj.has("status") && !jobj.isNull("status")) {
                                resultStatus = jobj.getString("status");
                            }
                            // Map the numeric status code to the consultant's display state
                            if (resultStatus.equalsIgnoreCase("1")) {
                                consultant.setSpecialization("BUSY");

                            } else if (resultStatus.equalsIgnoreCase("2")) {
                                String s = AppConstants.CHAT_STATUS;
                                consultant.setSpecialization("CHAT");
                                // An item whose country name equals "call" (case-insensitive)
                                // labels available consultants "Call" instead of "CHAT".
                                if (item.getCountryName().equalsIgnoreCase("call")) {
                                    consultant.setSpecialization("Call");

                                }


                            } else if (resultStatus.equalsIgnoreCase("3")) {
                                consultant.setSpecialization("OFFLINE");


                            } else if (resultStatus.equalsIgnoreCase("4")) {
                                // Status 4 marks a video-busy consultant, and it is still shown as
                                // BUSY.
                                consultant.setVideoBusy(Boolean.TRUE);
                                consultant.setSpecialization("BUSY");

                            } else if (resultStatus.equalsIgnoreCase("5")) {


                                consultant.setSpecialization("ASK");

                            } else if (resultStatus.equalsIgnoreCase("6")) {


                                consultant.setSpecialization("INPROGRESS");


                            } else if (resultStatus.equalsIgnoreCase("7")) {
                                consultant.setSpecialization("NOTAVILABLE");


                            } else {
                                // Unknown status codes are handled exactly like "2", as available.
                                String s = AppConstants.CHAT_STATUS;
                                consultant.setSpecialization("CHAT");
                                if (item.getCountryName().equalsIgnoreCase("call")) {
                                    consultant.setSpecialization("Call");


                                }
                            }
                            consultants.add(consultant);


                        }
                        ChatAstrologerlistActivity.getTeldetraList(ChatAstrologerlistActivity.this).addAll(consultants);
                        // An empty result opens the leave-waitlist confirmation with the item's
                        // cancel fee and locale. Otherwise the list is shown for this item.
                        if (ChatAstrologerlistActivity.getTeldetraList(ChatAstrologerlistActivity.this).size() == 0) {
                            ChatAstrologerlistActivity.showLeaveWaitlistConfirm(ChatAstrologerlistActivity.this, item.getCancelFee(), item.getLocale());

                        } else {
                            ChatAstrologerlistActivity.showTeldetraList(ChatAstrologerlistActivity.this, item);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


            }
        });
    }

    /**
     * The offer request runs even if dismissing the dialog throws.
     */
    private void onOfflinePopupSubmit(Dialog d, Consultant consultant, boolean isFreeTrial, View v) {
        try {
            d.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestCallConnectOffer(consultant, isFreeTrial);
    }

    /**
     * Builds the waitlist dialog from the server JSON. It logs the popup type, and then either
     * shows the offline text or runs a live countdown that closes the dialog.
     */
    private void showOfflineConsultant(JSONObject jsonObject) {
        final Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(com.beldatix.calritro.R.layout.dialog_joined_waitlist);
        Window window01 = d.getWindow();
        WindowManager.LayoutParams wlp = window01.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears the blur flag so the content behind the centered dialog stays unblurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window01.setAttributes(wlp);
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(d.getWindow().getAttributes());
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8); // Set width to 80% of screen width
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // Set height to wrap content
        d.getWindow().setAttributes(layoutParams);
        TextView joinedText = d.findViewById(com.beldatix.calritro.R.id.username);
        TextView positionText = d.findViewById(com.beldatix.calritro.R.id.totalcount);
        TextView description = d.findViewById(com.beldatix.calritro.R.id.buttomText);
        TextView tvDescription = d.findViewById(com.beldatix.calritro.R.id.tvDescription);
        TextView iwantFree = d.findViewById(com.beldatix.calritro.R.id.iwantFree);

        ImageView userPic = d.findViewById(com.beldatix.calritro.R.id.user_pic);
        ImageView astrolgoerpic = d.findViewById(com.beldatix.calritro.R.id.astrolgoerpic);
        try {
            // Depends on isPo. When true, it shows text2 and logs "PO_PopUp"; when false, it shows
            // text3 and logs "Normal". If isPo is missing or null, no event is logged. Both
            // branches need wtInSecs, and without it getInt throws.
            if (jsonObject.has("isPo") && !jsonObject.isNull("isPo")) {
                if (jsonObject.getBoolean("isPo")) {
                    description.setText(jsonObject.getString("text2"));
                    Map<String, Object> eventMap = new HashMap<>();
                    eventMap.put("Popup_type", "PO_PopUp");
                    eventMap.put("Waiting_time", jsonObject.getInt("wtInSecs"));
                    cleverTapApi2.pushEvent("Waiting_time_popup_viewed", eventMap);
                } else {
                    Map<String, Object> eventMap = new HashMap<>();
                    eventMap.put("Popup_type", "Normal");
                    eventMap.put("Waiting_time", jsonObject.getInt("wtInSecs"));
                    cleverTapApi2.pushEvent("Waiting_time_popup_viewed", eventMap);
                    description.setText(jsonObject.getString("text3"));
                }
            }
            // This method only ever sets isConsultantOffline to true; it never resets it to false.
            // In the offline case no countdown runs, so the dialog stays open until it is
            // dismissed.
            if (jsonObject.has("isConsultantOffline") && !jsonObject.isNull("isConsultantOffline")) {
                if (jsonObject.getBoolean("isConsultantOffline")) {
                    isConsultantOffline = jsonObject.getBoolean("isConsultantOffline");
                    Map<String, Object> eventMap = new HashMap<>();
                    eventMap.put("Popup_type", "Astrolgoer_offline");
                    eventMap.put("Waiting_time", "Offline");
                    cleverTapApi2.pushEvent("Waiting_time_popup_viewed", eventMap);
                    if (jsonObject.has("text4") && !jsonObject.isNull("text4")) {
                        String text4 = jsonObject.getString("text4");
                        tvDescription.setText(text4);
                    }
                } else {
                    if (jsonObject.has("text1")) {
                        jsonObject.isNull("text1");
                    }
                    // Remembers the wait in seconds; getWaitTimeSeconds reports it in the click
                    // event.
                    waitTimeSeconds = jsonObject.getInt("wtInSecs");
                    // Any earlier countdown is cancelled first. Otherwise it would keep ticking
                    // and later dismiss an older dialog.
                    if (countDownTimer != null) {

                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    // Counts down wtInSecs seconds and ticks once a second. Each tick rewrites
                    // tvDescription with text1 plus the remaining time. When it finishes, it
                    // dismisses the dialog.
                    countDownTimer = new CountDownTimer(jsonObject.getInt("wtInSecs") * 1000, 1000) {
                        private String finalStr = "";

                        @Override
                        public void onTick(long millisUntilFinished) {

                            // Shows minutes:seconds, where minutes are the hours (mod 24) times 60
                            // plus the minutes (mod 60). For example, 125000 ms gives "02:05 min"
                            // and 3725000 ms gives "62:05 min". Because of the mod 24, whole days
                            // are dropped.
                            String timeString = String.format("%02d", (millisUntilFinished / (1000 * 60 * 60) % 24) * 60 + (millisUntilFinished) / (1000 * 60) % 60) + ":" + String.format("%02d", millisUntilFinished / 1000 % 60) + " min";
                            finalStr = timeString;
                            try {
                                tvDescription.setText(Html.fromHtml(jsonObject.getString("text1") + " <font color='#1aa260'>" + timeString + "</font>"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFinish() {
                            if (!ChatAstrologerlistActivity.this.isFinishing()) {
                                try {
                                    d.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }.start();
                }
            }
            if (jsonObject.has("userName") && !jsonObject.isNull("userName")) {
                joinedText.setText(jsonObject.getString("userName"));
            }
            if (jsonObject.has("consultantName") && !jsonObject.isNull("consultantName")) {
                positionText.setText(jsonObject.getString("consultantName"));
            }

            if (jsonObject.has("userPic") && !jsonObject.isNull("userPic")) {
                // An empty userPic string gets the zodiac placeholder. A non-empty one loads
                // through Glide with user_icon as fallback, and load errors are ignored.
                if (jsonObject.getString("userPic").isEmpty()) {
                    userPic.setImageResource(com.beldatix.calritro.R.drawable.zodiac_aqarious);
                } else {
                    try {
                        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(jsonObject.getString("userPic")).centerCrop())
                                .error(com.beldatix.calritro.R.drawable.user_icon))
                                .placeholder(com.beldatix.calritro.R.drawable.user_icon)).into(userPic);
                    } catch (Exception ignored) {
                    }
                }
            } else {
                userPic.setImageResource(com.beldatix.calritro.R.drawable.zodiac_aqarious);
            }

            if (jsonObject.has("consultantPic") && !jsonObject.isNull("consultantPic")) {
                // An empty or missing consultantPic gets the teldetra placeholder instead of a
                // network load.
                if (jsonObject.getString("consultantPic").isEmpty()) {
                    astrolgoerpic.setImageResource(com.beldatix.calritro.R.drawable.teldetra_bg_new);
                } else {
                    try {
                        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(jsonObject.getString("consultantPic")).centerCrop())
                                .error(com.beldatix.calritro.R.drawable.teldetra_bg_new))
                                .placeholder(com.beldatix.calritro.R.drawable.teldetra_bg_new)).into(astrolgoerpic);
                    } catch (Exception ignored) {
                    }
                }
            } else {
                astrolgoerpic.setImageResource(com.beldatix.calritro.R.drawable.teldetra_bg_new);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        iwantFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click event reports "Offline" or the stored wait seconds, depending on the
                // offline flag, and then closes the dialog.
                if (ChatAstrologerlistActivity.checkConsultantOffline(ChatAstrologerlistActivity.this)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("Popup_type", "Astrolgoer_offline");
                    map.put("Waiting_time", "Offline");
                    map.put("Button_name", "ok");
                    ChatAstrologerlistActivity.getCleverTap(ChatAstrologerlistActivity.this).pushEvent("Waiting_time_popup_click", map);
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("Popup_type", "Normal");
                    map.put("Waiting_time", ChatAstrologerlistActivity.getWaitTimeSeconds(ChatAstrologerlistActivity.this));
                    map.put("Button_name", "ok");
                    ChatAstrologerlistActivity.getCleverTap(ChatAstrologerlistActivity.this).pushEvent("Waiting_time_popup_click", map);
                }
                d.dismiss();
            }
        });


        if (!this.isFinishing()) {
            try {
                d.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Every dismissal resumes the screen through resumeAfterPopup: the ok button, the
        // countdown end, back, or an outside touch. The listener is attached after show(), which
        // still works because dismissal happens later.
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Logger.log("ShowFSN dismiss");
                ChatAstrologerlistActivity.resumeAfterPopup(ChatAstrologerlistActivity.this);
            }
        });


    }

    static PopupWindow getPopupWindow(ChatAstrologerlistActivity activity) {
        return activity.popupWindow;
    }

    static void setFirstLoad(ChatAstrologerlistActivity activity, boolean firstLoad) {
        activity.firstLoad = firstLoad;
    }

    static void invokeReloadData(ChatAstrologerlistActivity activity) {
        activity.reloadData();
    }
    private View mainView;
    private CleverTapAPI cleverTapApi;
    private CountDownTimer waitTimeTimer;
    private TextView userNameText;
    private TextView consultantNameText;
    private ImageView userPicView;
    private SharedPreferences sharedPreferences;
    private RelativeLayout filterLayout;
    private ApiEndPointInterface apiService;
    private long waitlistId;
    private boolean stopTimer;
    private final ArrayList pendingList = new ArrayList<>();
    private boolean isDialogVisible;
    private int waitingTime;
    private boolean isPoDialogShown;
    private CountDownTimer poRefreshTimer;
    private boolean isPaused;
    private boolean hasLoaded;

    private void fetchMembershipDetails() {
        // Built by plain concatenation with no encoding. If no user id is stored, userId becomes
        // -1. Only the daily pass membership type is requested.
        String url = AppConstants.MEMBERSHIP_URL + "?" +
                "userId=" + sharedPreferences.getLong("id", -1L) + "&" +
                "appId=" + AppConstants.APP_ID + "&" +
                "appVersionUser=" + Utilities.getAppVersionName(this) + "&" +
                "membershipType=DAILY_PASS_MEMBERSHIP";

        Utilities.ignoreConfigValueTwo("assign", url);

                StringRequest stringRequestPayment = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The loader is dismissed first on both the success and the error path, so
                        // a parse failure never leaves it spinning.
                        LoaderDialogHelper.dismissLoader();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");

                            // The status match ignores case. Any other status shows the server's
                            // "reason" as a toast. If "reason" is missing, the JSONException is
                            // caught and nothing is shown.
                            if (status.equalsIgnoreCase("success")) {

                                // getString followed by a re-parse accepts "data" either as a
                                // nested object or as a JSON-encoded string. The same holds for
                                // "subscription" and "membership".
                                JSONObject data = new JSONObject(jsonObject.getString("data"));
                                if (data.has("subscription") && !data.isNull("subscription")) {
                                    JSONArray subArray = new JSONArray(data.getString("subscription"));
                                    for (int i = 0; i < subArray.length(); i++) {
                                    }
                                }
                                if (data.has("membership") && !data.isNull("membership")) {

                                    JSONObject memberObj = new JSONObject(data.getString("membership"));

                                    // Each field is stored only when present and non-null. A
                                    // missing field keeps whatever value was stored before.
                                    if (memberObj.has("mrp") && !memberObj.isNull("mrp")) {
                                        setMembershipMrp(ChatAstrologerlistActivity.this, memberObj.getInt("mrp"));
                                    }
                                    if (memberObj.has("cost") && !memberObj.isNull("cost")) {
                                        setMembershipCost(ChatAstrologerlistActivity.this, memberObj.getInt("cost"));
                                    }

                                    if (memberObj.has("subscriptionAvailableForDays") && !memberObj.isNull("subscriptionAvailableForDays")) {
                                        setMembershipDays(ChatAstrologerlistActivity.this, memberObj.getString("subscriptionAvailableForDays"));
                                    }

                                    if (memberObj.has("bio") && !memberObj.isNull("bio")) {

                                        JSONArray bioArray = memberObj.getJSONArray("bio");

                                        // The bio list is cleared before refilling, so repeated
                                        // fetches do not duplicate entries. If "bio" is absent,
                                        // the old list is kept untouched.
                                        getMembershipBio(ChatAstrologerlistActivity.this).clear();
                                        if (bioArray.length() > 0) {
                                            for (int j = 0; j < bioArray.length(); j++) {
                                                getMembershipBio(ChatAstrologerlistActivity.this).add(bioArray.getString(j));
                                            }
                                        }
                                    }
                                }
                            } else {
                                Utilities.showShortToast(ChatAstrologerlistActivity.this, jsonObject.getString("reason"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LoaderDialogHelper.dismissLoader();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                // A missing token or language is sent as an empty header value, and a missing id
                // as "-1".
                params.put("Authorization", getSharedPrefs(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                params.put("id", getSharedPrefs(ChatAstrologerlistActivity.this).getLong("id", -1L) + "");
                params.put("app_id", AppConstants.APP_ID + "");
                params.put("business_id", AppConstants.BUSINESS_ID + "");
                params.put("version", getSharedPrefs(ChatAstrologerlistActivity.this).getString("app_version", ""));
                params.put("Accept-Language", getSharedPrefs(ChatAstrologerlistActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));

                return params;
            }
        };
        // 60 s timeout with zero retries, so the request is attempted exactly once.
        stringRequestPayment.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000,
                0,
                1.0F));

        AppController.getInstance().addToRequestQueue(stringRequestPayment);
    }

    /****************************waitlist pop up***********************************************/
    private void showPriorityWaitlistPopup(JSONObject jsonObject) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("Popup_type", "Astrolgoer_Priority");
        map.put("Waiting_time", "Priority");
        cleverTapApi.pushEvent("Waiting_time_popup_viewed", map);

        Dialog rejoinWaitlist = new Dialog(this);
        rejoinWaitlist.setContentView(R.layout.pop_up_rejoin_waitlsit);
        rejoinWaitlist.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Window window = rejoinWaitlist.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        // Clears the blur flag so the activity behind stays unblurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        rejoinWaitlist.setCancelable(true);
        rejoinWaitlist.setCanceledOnTouchOutside(true);
        // Full width and content height. The layout is set after setContentView so it applies to
        // the inflated view.
        rejoinWaitlist.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView crossOnPriority = (TextView) rejoinWaitlist.findViewById(R.id.crossButton);
        TextView tvDescription = (TextView) rejoinWaitlist.findViewById(R.id.buttomText);

        try {
            // A positive retryCount means the consultant was already busy, so the "placed right
            // after the ongoing session" text is used instead of the "joined" text.
            if (retryCount > 0) {

                tvDescription.setText(getString(R.string.uh_ho_seems_like) + jsonObject.getString("consultantName") + getString(R.string.is_already_in_a_session_don_t_worry_we_have_placed_you_right_after_the_ongoing_session));

            } else {

                if (chatMode == AppConstants.CHAT_MODE) {
                    tvDescription.setText(getString(R.string.waitlist_joined_successfully) + getString(R.string.we_have_prioritised_your_chat_with) + jsonObject.getString("consultantName") + getString(R.string.you_ll_receive_a_chat_request_soon));

                } else {
                    tvDescription.setText(getString(R.string.waitlist_joined_successfully) + getString(R.string.we_have_prioritise_your_call_with) + jsonObject.getString("consultantName") + getString(R.string.you_ll_receive_a_call_request_soon));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        crossOnPriority.setOnClickListener(view -> dismissDialogOnClick(rejoinWaitlist, view));

        // Showing a dialog while the activity is finishing or its window is gone throws, so the
        // show is guarded and wrapped.
        if (!isFinishing()) {
            try {
                rejoinWaitlist.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static void setFetchingFlag(ChatAstrologerlistActivity activity, boolean flag) {
        activity.fetchingFlag = flag;
    }

    static void callRefreshAstrologers(ChatAstrologerlistActivity activity, boolean refresh) {
        activity.refreshAstrologers(refresh);
    }

    private void loadTeldetraList(boolean b) {

        // The list is cleared before the request. It stays empty until a successful response, and
        // also after a failure, because both failure paths do nothing.
        this.teldetraList.clear();
        updateListState();

        //By default if filter is not applied
        if (consultantType == AppConstants.CONSULTANT_TYPE_FREE) {
            availabilityFilter = !isFreeTrial;
        } else {
            availabilityFilter = false;
        }

        Call<ResponseBody> ignoreCallAstrolgoers = this.apiService.getMustTryTeldetraList(AppConstants.APP_ID, AppConstants.BUSINESS_ID, consultantType, this.timezone, this.userId,
                0, 1000, Utilities.getAppVersionName(this), chatMode, false, false, false, sharedPreferences.getLong("language_id", 1L), false,
                cityFilter, sharedPreferences.getString("country_code_from_ip", ""), false, isFreeTrial, availabilityFilter, String.valueOf(categoryId), true);
        ignoreCallAstrolgoers.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // A non-2xx reply or an empty body leaves the list empty and skips
                // onAstrologersLoaded.
                if (response.isSuccessful() && response.body() != null) {

                    try {

                        JSONObject jsonObject = new JSONObject(response.body().string());
                        JSONArray response2 = jsonObject.getJSONArray("content");
                        // Items are collected first and added in one addAll. If a parse error
                        // occurs part-way through, nothing is added, rather than a partial list.
                        ArrayList newList = new ArrayList();
                        JSONObject jobj;
                        for (int i = 0; i < response2.length(); i++) {
                            jobj = response2.getJSONObject(i);

                            Consultant consultant2 = new Consultant(jobj);
                            // The same activity-wide pending chat flag is set on every consultant.
                            consultant2.setSpecial(ChatAstrologerlistActivity.shouldMarkSpecial(ChatAstrologerlistActivity.this));

                            // A missing or null status defaults to "2", so the consultant shows as
                            // available.
                            String status = "2";
                            if (jobj.has("status") && !jobj.isNull("status")) {
                                status = jobj.getString("status");
                            }

                            // Status codes map to buttons as follows: 1 is BUSY, 2 is CHAT or
                            // Call, 3 is OFFLINE, 4 is BUSY plus the busy-with-waitlist flag, 5 is
                            // ASK, 6 is INPROGRESS, and 7 is NOTAVILABLE. Any unknown code is
                            // treated like 2.
                            if (status.equalsIgnoreCase("1")) {
                                consultant2.setSpecialization("BUSY");
                            } else if (status.equalsIgnoreCase("2")) {

                                if (chatMode == AppConstants.CHAT_MODE) {
                                    consultant2.setSpecialization("CHAT");
                                } else {
                                    consultant2.setSpecialization("Call");
                                }
                            } else if (status.equalsIgnoreCase("3")) {
                                consultant2.setSpecialization("OFFLINE");
                            } else if (status.equalsIgnoreCase("4")) {
                                consultant2.setVideoBusy(true);
                                consultant2.setSpecialization("BUSY");
                            } else if (status.equalsIgnoreCase("5")) {

                                consultant2.setSpecialization("ASK");
                            } else if (status.equalsIgnoreCase("6")) {

                                consultant2.setSpecialization("INPROGRESS");
                            } else if (status.equalsIgnoreCase("7")) {

                                consultant2.setSpecialization("NOTAVILABLE");
                            } else {
                                if (chatMode == AppConstants.CHAT_MODE) {
                                    consultant2.setSpecialization("CHAT");
                                } else {
                                    consultant2.setSpecialization("Call");
                                }
                            }
                            newList.add(consultant2);
                        }
                        // The list's other load may have filled it since the clear before the
                        // request, so this answer replaces what it holds.
                        teldetraList.clear();
                        teldetraList.addAll(newList);
                        callUpdateChatButtons(ChatAstrologerlistActivity.this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable th) {
            }
        });
    }

    private static void dismissDialogOnClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * With isCancel true, this builds and shows a new PO waitlist dialog and binds its views to
     * fields. With isCancel false, no dialog is built, and the views bound by an earlier true call
     * are updated in place.
     */
    private void showWaitlistPopup(JSONObject obj2, Boolean isCancel) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("Popup_type", "PO_PopUp");
        map.put("Waiting_time", waitingTime);
        cleverTapApi.pushEvent("Waiting_time_popup_viewed", map);

        if (isCancel) {
            confirmDialog = new Dialog(this);
            confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            confirmDialog.setContentView(R.layout.dialog_joined_waitlist_po);
            Window window = confirmDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(wlp);
            confirmDialog.setCancelable(false);
            confirmDialog.setCanceledOnTouchOutside(false);

            // 80% of the screen width
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(confirmDialog.getWindow().getAttributes());
            // 80% of screen width, for example 1080 px gives 864 px.
            lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.80);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            confirmDialog.getWindow().setAttributes(lp);

            userNameText = (TextView) confirmDialog.findViewById(R.id.username);
            consultantNameText = (TextView) confirmDialog.findViewById(R.id.totalcount);
            bottomText = (TextView) confirmDialog.findViewById(R.id.buttomText);

            descriptionText = (TextView) confirmDialog.findViewById(R.id.tvDescription);

            acceptButton = (TextView) confirmDialog.findViewById(R.id.iwantFree);
            userPicView = (ImageView) confirmDialog.findViewById(R.id.user_pic);
            consultantPicView = (ImageView) confirmDialog.findViewById(R.id.astrolgoerpic);

            isPoDialogShown = true;

            // Runs for 12 minutes with a tick every 30 s. It polls waitlist status only while a
            // waitlist is active, and finishing does nothing further.
            poRefreshTimer = new CountDownTimer(12 * 60000L, 30000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (isWaitlistActive(ChatAstrologerlistActivity.this)) {
                        fetchWaitlist(Boolean.FALSE);
                    }
                }

                @Override
                public void onFinish() {

                }
            };
            poRefreshTimer.start();

            if (!isFinishing()) {
                try {
                    Utilities.logFacebookUserTeldetra(ChatAstrologerlistActivity.this, "Po_connecting_pop_up", sharedPreferences.getLong("id", -1L), lastTeldetraId);
                    Utilities.logFirebaseUserTeldetra(firebaseAnalytics, ChatAstrologerlistActivity.this, "Po_connecting_pop_up", sharedPreferences.getLong("id", -1L), lastTeldetraId);
                    Utilities.trackCleverTapUserTeldetra(cleverTapApi, ChatAstrologerlistActivity.this, "Po_connecting_pop_up", sharedPreferences.getLong("id", -1L), lastTeldetraId);
                    Utilities.trackAdjustUserTeldetra("6czupg", sharedPreferences.getLong("id", -1L), lastTeldetraId);
                    confirmDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Reassigned on every call, so the click handler always sees the latest response object.
        acceptButton.setOnClickListener(view -> handleConnectingResult(obj2, view));

        try {

            // Only ACCEPTED_BY_CONSULTANT turns the button into the accept action. Every other
            // status shows a grey cancel button.
            if (obj2.getString("chatStatus").equalsIgnoreCase("ACCEPTED_BY_CONSULTANT")) {
                isChatAccepted = true;
                acceptButton.setText(getResources().getString(R.string.accept_chat_btn));
                descriptionText.setText(getResources().getString(R.string.astrooger_joined));
                acceptButton.setBackgroundResource(R.drawable.chat_progress_btn);
                acceptButton.setTextColor(getResources().getColor(R.color.link));
            } else {
                isChatAccepted = false;
                acceptButton.setText(getResources().getString(com.stripe.android.R.string.cancel));
                acceptButton.setBackgroundResource(R.drawable.rounded_button_grey_stroke);
                acceptButton.setTextColor(getResources().getColor(com.paytm.pgsdk.R.color.black));
            }

            // An offline consultant shows text4 and starts no countdown. An online one starts a
            // countdown of wtInSecs. If the key is absent, neither happens.
            if (obj2.has("isConsultantOffline") && !obj2.isNull("isConsultantOffline")) {

                if (obj2.getBoolean("isConsultantOffline")) {
                    if (obj2.has("text4") && !obj2.isNull("text4")) {
                        descriptionText.setText(obj2.getString("text4"));
                    }
                } else {
                    // The previous countdown is cancelled first, so only one timer writes to the
                    // wait text.
                    if (waitTimeTimer != null) {
                        waitTimeTimer.cancel();
                        waitTimeTimer = null;
                    }

                    // Counts down wtInSecs seconds and ticks once per second. The dialog is
                    // dismissed when the countdown ends.
                    waitTimeTimer = new CountDownTimer(obj2.getInt("wtInSecs") * 1000, 1000) {
                        String MM = "";

                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Minutes are formatted as (hours mod 24) times 60 plus the minutes
                            // part, so hours fold into minutes. For example, 3,725,000 ms gives
                            // "62:05 min".
                            String sb = "" +
                                    String.format("%02d", ((millisUntilFinished / 3600000L) % 24) * 60 + (millisUntilFinished / 60000) % 60) +
                                    ":" +
                                    String.format("%02d", (millisUntilFinished / 1000) % 60) +
                                    " min";
                            MM = sb;
                            try {

                                getWaitTimeText(ChatAstrologerlistActivity.this).setText(Html.fromHtml(obj2.getString("text1") + " <font color='#1aa260'>" + MM + "</font>"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Dismissing is skipped while the activity is finishing, to avoid
                            // touching a window that is going away.
                            if (!isFinishing()) {
                                try {
                                    getConfirmDialog(ChatAstrologerlistActivity.this).dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    };
                    waitTimeTimer.start();

                }
            }

            if (obj2.has("userName") && !obj2.isNull("userName")) {
                userNameText.setText(obj2.getString("userName"));
            }
            if (obj2.has("consultantName") && !obj2.isNull("consultantName")) {
                consultantNameText.setText(obj2.getString("consultantName"));
            }
            if (obj2.has("userPic") && !obj2.isNull("userPic")) {
                // An empty URL falls back to the bundled default image and skips Glide entirely.
                // The same applies to the consultant picture below.
                if (obj2.getString("userPic").isEmpty()) {
                    userPicView.setImageResource(R.drawable.zodiac_aqarious);
                } else {
                    try {
                        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this)
                                .load(obj2.getString("userPic"))
                                .centerCrop())
                                .error(R.drawable.user_icon))
                                .placeholder(R.drawable.user_icon))
                                .into(userPicView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                userPicView.setImageResource(R.drawable.zodiac_aqarious);
            }
            if (obj2.has("consultantPic") && !obj2.isNull("consultantPic")) {
                if (obj2.getString("consultantPic").isEmpty()) {
                    consultantPicView.setImageResource(R.drawable.teldetra_bg_new);
                } else {
                    try {
                        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this)
                                .load(obj2.getString("consultantPic"))
                                .centerCrop())
                                .error(R.drawable.teldetra_bg_new))
                                .placeholder(R.drawable.teldetra_bg_new))
                                .into(consultantPicView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                consultantPicView.setImageResource(R.drawable.teldetra_bg_new);
            }
            // isPo selects text2 over text3. If the chosen key is missing, this throws and the
            // remaining fields are skipped.
            if (obj2.has("isPo") && !obj2.isNull("isPo")) {

                if (obj2.getBoolean("isPo")) {
                    bottomText.setText(obj2.getString("text2"));
                } else {
                    bottomText.setText(obj2.getString("text3"));
                }

            }


            // waitlistId changes only when the response carries an id, so an earlier id is kept
            // otherwise.
            if (obj2.has("id") && !obj2.isNull("id")) {
                waitlistId = obj2.getLong("id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static long getLastCallTime(ChatAstrologerlistActivity activity) {
        return activity.lastCallTime;
    }

    static void setDialogVisible(ChatAstrologerlistActivity activity, boolean visible) {
        activity.isDialogVisible = visible;
    }

    static void callUpdateWaitlistUi(ChatAstrologerlistActivity activity) {
        activity.updateWaitlistUi();
    }
    private boolean isCallAgain;
    private boolean isLoader;
    private boolean isSearching;
    private long teldetraId;
    private int selectedCategoryIndex;
    private RelativeLayout moveAnimationLayout;
    private boolean shouldRefresh;
    private boolean isNewUser;
    private Observable beginCallObservable;
    private long bannerTime;
    private final List pendingList2 = new ArrayList<>();
    private long consultantId;
    private ImageView headerImage;
    private String lastConsultantKey = "";

    private void fetchWalletBalance() {
        String url = null;
        // Every JVM supports UTF-8, so this catch is not expected to run; pageNo and pageSize are
        // both sent as 0.
        try {
            url = AppConstants.WALLET_BALANCE_URL + "?" +
                    "userId=" + URLEncoder.encode("" + userId, "UTF-8") + "&" + "pageNo=" + URLEncoder.encode("" + 0, "UTF-8") + "&pageSize=" + URLEncoder.encode("" + 0, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest paymentsplitRequest = new StringRequest(Request.Method.GET, url.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // When "amount" is missing or JSON null, nothing is stored and no view
                            // changes, so the balance views keep their earlier state.
                            if (obj.has("amount") && !obj.isNull("amount")) {
                                double amount = obj.getDouble("amount");
                                // The analytics profile is updated only for balances of 50 or
                                // more, while the field, preference and label below are updated
                                // for any amount.
                                if (amount >= 50) {
                                    HashMap<String, Object> profileMap;
                                    profileMap = new HashMap<>();
                                    profileMap.put("Identity", getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1));
                                    profileMap.put("wallet_balance", amount);
                                    getCleverTap(ChatAstrologerlistActivity.this).onUserLogin(profileMap);
                                }
                                walletBalance = obj.getDouble("amount");

                                // Stored as a long, so the fraction is dropped: 49.75 is saved as
                                // 49.
                                getPreferences(ChatAstrologerlistActivity.this).edit().putLong("wallet_balance", (long) amount).apply();

                                // Only this time zone gets the converted amount truncated to whole
                                // units, e.g. 123.9 shows as the symbol plus "123"; all others use
                                // the ISO currency formatter with decimals kept.
                                if (getTimezone(ChatAstrologerlistActivity.this).equalsIgnoreCase("Asia/Calcutta")) {
                                    double indianAmount = Utilities.convertAmountToDouble(amount, getPreferences(ChatAstrologerlistActivity.this));
                                    int roundedAmount = (int) indianAmount;

                                    creditPointText.setText(Utilities.getCurrencySymbol(getPreferences(ChatAstrologerlistActivity.this)) + " " + roundedAmount + "");
                                } else {
                                    creditPointText.setText(Utilities.formatCurrencyIso(amount, getPreferences(ChatAstrologerlistActivity.this)));

                                }
                                // The balance label and banner root are shown and the balance icon
                                // hidden only after a usable amount has been parsed.
                                creditPointText.setVisibility(View.VISIBLE);
                                getBannerLayout(ChatAstrologerlistActivity.this).setVisibility(View.VISIBLE);
                                getBalanceIcon(ChatAstrologerlistActivity.this).setVisibility(View.GONE);


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }, error -> {
            onErrorDismissed(error);
        }) {
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();

                // Missing preferences fall back to "" for token, version and language, and to -1
                // for the user id header, so a logged-out request still goes out.
                headers.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }

        };
        // 60 s timeout with zero retries, so a failed balance fetch is never resent here;
        // onErrorDismissed handles the failure.
        paymentsplitRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(paymentsplitRequest);
    }

    private void handleConnectingResult(JSONObject obj, View v) {

        // Both branches report the same event name to four trackers with the stored user id and
        // lastTeldetraId; only the event name differs.
        if (isChatAccepted) {
            try {
                Utilities.logFacebookUserTeldetra(ChatAstrologerlistActivity.this, "Po_connecting_accept", prefs4.getLong("id", -1), lastTeldetraId);
                Utilities.logFirebaseUserTeldetra(firebaseAnalytics7, ChatAstrologerlistActivity.this, "Po_connecting_accept", prefs4.getLong("id", -1), lastTeldetraId);
                Utilities.trackCleverTapUserTeldetra(cleverTapApi2, ChatAstrologerlistActivity.this, "Po_connecting_accept", prefs4.getLong("id", -1), lastTeldetraId);
                Utilities.trackAdjustUserTeldetra("zaasiq", prefs4.getLong("id", -1), lastTeldetraId);

                // chatOrderId, consultantId and consultantName must all be in obj; a missing one
                // throws, the catch swallows it and no chat starts.
                startChat(obj.getLong("chatOrderId"), obj.getLong("consultantId"), obj.getString("consultantName"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            Utilities.logFacebookUserTeldetra(ChatAstrologerlistActivity.this, "Po_connecting_cancel_click", prefs4.getLong("id", -1), lastTeldetraId);
            Utilities.logFirebaseUserTeldetra(firebaseAnalytics7, ChatAstrologerlistActivity.this, "Po_connecting_cancel_click", prefs4.getLong("id", -1), lastTeldetraId);
            Utilities.trackCleverTapUserTeldetra(cleverTapApi2, ChatAstrologerlistActivity.this, "Po_connecting_cancel_click", prefs4.getLong("id", -1), lastTeldetraId);
            Utilities.trackAdjustUserTeldetra("8urvpg", prefs4.getLong("id", -1), lastTeldetraId);
            // isAccepted is cleared before the cancel dialog opens, so the dialog sees the
            // connection as not accepted.
            isAccepted = false;
            showCancelDialog(confirmDialog, waitlistId);
        }
    }

    /**
     * Shown after a recharge to offer resuming with the current teldetra field, which must be
     * set before this runs.
     */
    private void showRechargePopup() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.pop_up_after_recharge);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears only the blur flag and keeps the window's other flags.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        dialog.getWindow().setAttributes(wlp);
        // Neither back nor an outside touch closes it; only the cross or submit button dismisses
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView submitBtn = (TextView) dialog.findViewById(R.id.submit_btn2);
        TextView crossbtn = (TextView) dialog.findViewById(R.id.crossButton);
        ImageView profileImage = dialog.findViewById(R.id.background_user_pic);
        TextView textRecharge = (TextView) dialog.findViewById(R.id.textrechage);
        TextView tvTeldetraName = (TextView) dialog.findViewById(R.id.tv_astrologername);

        crossbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getCleverTap(ChatAstrologerlistActivity.this).pushEvent("Continue_chat_no");
                Utilities.trackAdjustEvent(ChatAstrologerlistActivity.this, "y0af4m");
                dialog.dismiss();
            }
        });


        if (chatMode == AppConstants.CHAT_MODE) {
            tvTeldetraName.setText(getResources().getString(R.string.continew_chat) + " " + teldetra.getName() + "?");
        } else {
            tvTeldetraName.setText(getResources().getString(R.string.continew_call) + " " + teldetra.getName() + "?");
        }

        try {
            // An empty picture id shows the local placeholder; any exception here, including trim
            // on a null id, only leaves the image unset and the popup still shows.
            if (teldetra.getPicId().trim().isEmpty()) {
                profileImage.setImageResource(R.drawable.teldetra_bg_new);
            } else {
                Picasso.get().load(AppConstants.IMAGE_BASE_URL + teldetra.getPicId().trim()).placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).into(profileImage);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        submitBtn.setOnClickListener(v -> onContinueChatClick(dialog, v));

        // A dialog cannot be shown once the activity is finishing; show is still wrapped because
        // it can throw if the window is already gone.
        if (!isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    static LinearLayout getStatusLayout(ChatAstrologerlistActivity activity) {
        return activity.bottomBarLayout;
    }


    static void setWaiting(ChatAstrologerlistActivity activity, boolean searching) {
        activity.isSearching = searching;
    }


    static void startSessionFromActivity(ChatAstrologerlistActivity activity, Consultant consultant, boolean freeTrial) {
        activity.showOfflineTeldetraPopup(consultant, freeTrial);
    }

    private void onContinueChatClick(Dialog dialog, View v) {
        cleverTapApi2.pushEvent("Continue_chat_yes");
        Utilities.trackAdjustEvent(ChatAstrologerlistActivity.this, "ao6buo");
        dialog.dismiss();
        // Both branches reset fixedSessionId to -1 and send users whose stored id is -1 to login
        // before looking at the consultant status.
        if (chatMode == AppConstants.CHAT_MODE) {
            fixedSessionId = -1;
            if (prefs4.getLong("id", -1) == -1) {
                Utilities.redirectToLogin(ChatAstrologerlistActivity.this);
                return;
            } else {
                String fsnIntent = teldetra.getSpecialization() + "";
                String videoBusy = teldetra.getVideoBusy() + "";
                // Status matching ignores case. INPROGRESS reloads the chat status, ASK does
                // nothing, and chat, busy or OFFLINE start a connect request only when
                // getVideoBusy() is false; any other value does nothing.
                if (teldetra.getSpecialization().equalsIgnoreCase("INPROGRESS")) {
                    loadChatStatus(teldetra);
                } else if (teldetra.getSpecialization().equalsIgnoreCase("ASK")) {
                    // no connect request for this status
                } else if ((teldetra.getSpecialization().equalsIgnoreCase("chat") && teldetra.getVideoBusy() == false) || (teldetra.getSpecialization().equalsIgnoreCase("busy") && teldetra.getVideoBusy() == false)
                        || (teldetra.getSpecialization().equalsIgnoreCase("OFFLINE") && teldetra.getVideoBusy() == false)) {
                    requestChatConnect(teldetra);
                }
            }
        } else {
            dialog.dismiss();
            fixedSessionId = -1;
            if (prefs4.getLong("id", -1) == -1) {
                Utilities.redirectToLogin(ChatAstrologerlistActivity.this);
                return;
            } else {
                String fsnIntent = teldetra.getSpecialization() + "";
                String videoBusy = teldetra.getVideoBusy() + "";
                // The call path checks for a null status first and accepts "call" where the chat
                // path accepts "chat"; a null status or a busy video state does nothing.
                if (teldetra.getSpecialization() != null) {
                    if ((teldetra.getSpecialization().equalsIgnoreCase("call") && teldetra.getVideoBusy() == false) || (teldetra.getSpecialization().equalsIgnoreCase("busy") && teldetra.getVideoBusy() == false)
                            || (teldetra.getSpecialization().equalsIgnoreCase("OFFLINE") && teldetra.getVideoBusy() == false)) {
                        startCallSession(teldetra, false);
                    }
                }
            }
        }

    }

    /**
     * Offer sheet at half the screen height; an outside touch or back closes it. The submit button
     * shows the regular per-minute price, the underlined button shows the offer price.
     */
    private void showSoOfferDialog(Consultant teldetra, boolean isFree, Boolean offerAvailable, Boolean isLiveEvent) {
        Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, Utilities.getHalfScreenHeight(this));
        dialog.setContentView(R.layout.popup_so_offer);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        TextView submitBtn = (TextView) dialog.findViewById(R.id.submit_btn);
        TextView continueBtn1 = (TextView) dialog.findViewById(R.id.continue_btn_normal);
        TextView textLastSession = (TextView) dialog.findViewById(R.id.teldetraName);
        textLastSession.setText(teldetra.getName());
        String netPrice = Utilities.formatCurrencyFallback(teldetra.getNetPrice()) + getResources().getString(R.string.min);
        String netOfferPrice = Utilities.formatCurrencyFallback(teldetra.getNetPriceOffer())  + getResources().getString(R.string.min);
        if (chatMode == AppConstants.CHAT_MODE) {
            submitBtn.setText(getString(R.string._start_chat) + netPrice);
            continueBtn1.setText(Html.fromHtml("<u>Chat for unlimited time @ " + netOfferPrice + "</u>"));

        } else {
            continueBtn1.setText(Html.fromHtml("<u>Call for unlimited time @ " + netOfferPrice + "</u>"));

            submitBtn.setText(getString(R.string._start_call) + netPrice);
        }


        ImageView profileImage = dialog.findViewById(R.id.background_user_pic);
        ImageView closeImage = dialog.findViewById(R.id.imv_close);
        TextView liveEventOfferTV = dialog.findViewById(R.id.tv_live_event_offer);
        String potResponse = Utilities.formatCurrencyFallback(teldetra.getNetPrice()) + getResources().getString(R.string.min);
        // In MODE_NIGHT_YES the text stays plain so it takes the theme colour; otherwise it is
        // wrapped in black font HTML and followed by the answer-at-least-one-question line.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            liveEventOfferTV.setText(getResources().getString(R.string.live_event_offer_txt, potResponse));
        } else {
            liveEventOfferTV.setText(Html.fromHtml("<font color='#000000'>" + getResources().getString(R.string.live_event_offer_txt_new, potResponse) + "</font>" + getString(R.string.teldetra_will_try_to_answer_at_least_one_question)));
        }
        closeImage.setOnClickListener(v -> dismissDialog3(dialog, v));

        try {
            if (teldetra.getPicId().trim().isEmpty()) {
                profileImage.setImageResource(R.drawable.teldetra_bg_new);
            } else {
                Picasso.get().load(AppConstants.IMAGE_BASE_URL + teldetra.getPicId().trim()).placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).into(profileImage);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The flags are captured as given, so the handler sees the values from when the sheet was
        // opened.
        submitBtn.setOnClickListener(v -> {
            onChatStartClicked(dialog, teldetra, isFree, offerAvailable, isLiveEvent, v);
        });
        continueBtn1.setOnClickListener(v -> {
            onOfferCallClick(dialog, teldetra, v);
        });
        if (!isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    static TextView getStatusText(ChatAstrologerlistActivity activity) {
        return activity.emptyText;
    }


    static void setIntakeThreeChecked(ChatAstrologerlistActivity activity, Boolean intakeThreeChecked) {
        activity.intakeThreeChecked = intakeThreeChecked;
    }


    static void showOfflineDialog(ChatAstrologerlistActivity activity, JSONObject data5) {
        activity.showOfflineConsultant(data5);
    }

    /**
     * The loader shows only when showLoader is true and is dismissed at the start of every success
     * response, whatever its status.
     */
    private void fetchWaitlist(Boolean showLoader) {
        if (showLoader) {
            LoaderDialogHelper.showLoader(this, "" + this.getResources().getString(R.string.please_wait));
        }
        String response = "" + teldetraId;
        String url = null;
        try {
            url = AppConstants.WAITLIST_URL + "?" +
                    "id=" + URLEncoder.encode("" + teldetraId, "UTF-8") + "&" + "appId=" + URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8") + "&" + "businessId=" + URLEncoder.encode("" + AppConstants.BUSINESS_ID, "UTF-8") + "&" + "userId=" + URLEncoder.encode("" + prefs4.getLong("id", -1), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringRequest paymentsplitRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject obj = new JSONObject(response);
                    String status2 = obj.getString("status");
                    if (status2.equalsIgnoreCase("success")) {
                        // "data" is parsed again from its string form, so it works whether the
                        // server sends a nested object or an encoded JSON string.
                        final JSONObject data2 = new JSONObject(obj.getString("data"));
                        // Each field is applied only when present and non-null; an absent field
                        // leaves the value from an earlier call untouched.
                        if (data2.has("waitlistSize") && !data2.isNull("waitlistSize")) {
                            int waitlistSize = data2.getInt("waitlistSize");
                            setSelectedPosition(ChatAstrologerlistActivity.this, waitlistSize);
                        }
                        if (data2.has("isNew") && !data2.isNull("isNew")) {
                            boolean isNewUser = data2.getBoolean("isNew");
                            setNewUserFlag(ChatAstrologerlistActivity.this, isNewUser);
                        }
                        if (data2.has("consultantId") && !data2.isNull("consultantId")) {
                            long consultantId = data2.getLong("consultantId");
                            setConsultantId(ChatAstrologerlistActivity.this, consultantId);
                        }
                        if (data2.has("isPo") && !data2.isNull("isPo")) {
                            boolean isPo = data2.getBoolean("isPo");
                            setPoFlag(ChatAstrologerlistActivity.this, isPo);
                        }

                        if (data2.has("wtInSecs") && !data2.isNull("wtInSecs")) {
                            setSelectedCategoryIndex(ChatAstrologerlistActivity.this, data2.getInt("wtInSecs"));
                        }
                        if (data2.has("tokentype") && !data2.isNull("tokentype")) {
                            String tokentype = data2.getString("tokentype");
                            setCallToken(ChatAstrologerlistActivity.this, tokentype);
                        }
                        if (data2.has("tokenId") && !data2.isNull("tokenId")) {
                            long tokenId = data2.getLong("tokenId");
                            setTokenId(ChatAstrologerlistActivity.this, tokenId);
                        }

                        // When getLastCallTime is set (not -1) and differs from getWaitlistId,
                        // that entry is cancelled and the waitlist marked inactive, and the
                        // offline and prioritize checks below are skipped.
                        if (getLastCallTime(ChatAstrologerlistActivity.this) != -1 && getLastCallTime(ChatAstrologerlistActivity.this) != getWaitlistId(ChatAstrologerlistActivity.this)) {

                            cancelWaitlist(getLastCallTime(ChatAstrologerlistActivity.this));
                            setWaitlistActive(ChatAstrologerlistActivity.this, false);
                        } else {
                            // All four conditions must hold, including a call token equal to
                            // "chat" ignoring case, for the full response to go to
                            // handleJsonResponse.
                            if (isFetchingData(ChatAstrologerlistActivity.this) && isOnline(ChatAstrologerlistActivity.this) && getSelectedPosition(ChatAstrologerlistActivity.this) > 0 && getCallToken(ChatAstrologerlistActivity.this).equalsIgnoreCase("chat")) {
                                showWaitlistPopup(data2, showLoader);
                            } else {
                                // processJsonObject runs only when isConsultantOffline is present
                                // and false and isPrioritize is present and true; every other
                                // case, missing flags included, shows the offline dialog.
                                if (data2.has("isConsultantOffline") && !data2.isNull("isConsultantOffline")) {
                                    if (data2.getBoolean("isConsultantOffline")) {
                                        showOfflineDialog(ChatAstrologerlistActivity.this, data2);
                                    } else {
                                        if (data2.has("isPrioritize") && !data2.isNull("isPrioritize")) {
                                            if (data2.getBoolean("isPrioritize")) {
                                                showPriorityWaitlistPopup(data2);
                                            } else {
                                                showOfflineDialog(ChatAstrologerlistActivity.this, data2);
                                            }
                                        } else {
                                            showOfflineDialog(ChatAstrologerlistActivity.this, data2);
                                        }
                                    }
                                } else {
                                    showOfflineDialog(ChatAstrologerlistActivity.this, data2);
                                }
                            }
                        }
                    } else {
                        // If "reason" is missing, getString throws, the catch swallows it and no
                        // toast is shown.
                        String message = obj.getString("reason");
                        Utilities.showShortToast(ChatAstrologerlistActivity.this, message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        }, error -> {
            hideLoaderOnError(error);
        }) {
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }

        };
        // 6 * 10000 = 60000 ms timeout, one retry, backoff multiplier 1.0, so the retry also gets
        // 60 s and the worst case is about two minutes before the error callback.
        paymentsplitRequest.setRetryPolicy(new DefaultRetryPolicy(6 * 10000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(paymentsplitRequest);
    }
    private static final String[] REQUIRED_PERMISSIONS = {"android.permission.RECORD_AUDIO", "android.permission.CAMERA"};
    private int totalPages;
    private TextView retryText;
    private int scrollPosition;
    private View loaderView;
    private RecyclerView recyclerView;
    private ApiEndPointInterface bannerApiService;
    private View emptyView;
    private ApiEndPointInterface offerApiService;
    private boolean isLastPage;
    private boolean isFirstLoad;
    private int filterPosition;
    private long selectedTeldetraId;
    private boolean isOfferApplied;
    private long offerTimeLeft;
    private boolean isSoClicked;
    private long remainingTime;
    private boolean isTimerRunning;
    private double walletAmount;
    private long orderId;
    private String mobileNumber;
    int poDesignNumber;
    private boolean isDialogDismissed;
    private Boolean isFreeChat;
    final int requestCode;

    /**
     * The View parameter gives this the shape of a click handler; it is not read.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Loads the offer banner settings. It records the deferred timer once, then shows either the
     * design-1 dialog or the banner and tracks the view.
     */
    private void fetchSoBannerList() {
        // The user id goes in twice and is -1 when nobody is logged in. is_po_on defaults to false
        // when it was never stored.
        Observable observable = offerApiService.show_so_banner_list(String.valueOf(sharedPreferences.getLong("id", -1L)), sharedPreferences.getString(AppConstants.AUTH_TOKEN_KEY, ""),
                String.valueOf(sharedPreferences.getLong("id", -1L)), "" + AppConstants.APP_ID, "" + AppConstants.BUSINESS_ID, sharedPreferences.getBoolean("is_po_on", false), false);

        disposables.add((Disposable) observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<OfferSoModel>() {
                    @Override
                    public void onNext(OfferSoModel model) {
                        // A status other than "success" leaves isBannerShown and the banner
                        // visibility as they were. So does onError below, which only logs.
                        if (model.getStatus().equalsIgnoreCase("success")) {
                            if (model.getData() != null && model.getData().getIsToShowBanner()) {
                                poDesignNumber = model.getData().getDesignNumberPO();
                                // The timer is given in minutes and stored only once
                                if (model.getData().getTimer() != -1L
                                        && getPreferences(ChatAstrologerlistActivity.this).getLong("deffered_po_time", -1L) == -1L) {
                                    // The server timer is in minutes and is stored in
                                    // milliseconds, so a timer of 5 becomes 5 × 60000 = 300000.
                                    // The check above means a later response never overwrites a
                                    // stored value.
                                    getPreferences(ChatAstrologerlistActivity.this).edit()
                                            .putLong("deffered_po_time", model.getData().getTimer() * 60000L).apply();
                                    // Written with the same value as deffered_po_time, so both
                                    // keys start out equal.
                                    getPreferences(ChatAstrologerlistActivity.this).edit()
                                            .putLong("deffered_po_time_static", model.getData().getTimer() * 60000L).apply();
                                }
                                // Design 1 appears as a dialog only when isPoOfferEnabled
                                // allows it. Every other case, including design 1 when the dialog
                                // is not allowed, falls back to the banner.
                                if (model.getData().getDesignNumberPO() == 1
                                        && isPoOfferEnabled(ChatAstrologerlistActivity.this)) {
                                    showOfferSoData(ChatAstrologerlistActivity.this, model.getData());
                                } else {
                                    callApplyOffer(ChatAstrologerlistActivity.this, model.getData());
                                }
                                if (model.getData().getIsToShowBanner()) {
                                    isBannerShown = true;
                                    updatePoBannerVisibility(true);
                                    getCleverTap(ChatAstrologerlistActivity.this).pushEvent("chat_list_bottom_sheet_view");
                                } else {
                                    isBannerShown = false;
                                    updatePoBannerVisibility(false);
                                }
                            } else {
                                isBannerShown = false;
                                updatePoBannerVisibility(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                })
        );
    }

    /**
     * Refreshes the user's recharge count and redraws the waitlist rows that depend on it.
     * Failures are only logged.
     */
    private void fetchUserBanner() {
        Observable observable = bannerApiService.user_banner_info(
                sharedPreferences.getString(AppConstants.AUTH_TOKEN_KEY, ""),
                String.valueOf(sharedPreferences.getLong("id", -1L)),
                String.valueOf(sharedPreferences.getLong("id", -1L)),
                AppConstants.APP_ID,
                AppConstants.BUSINESS_ID
        );

        disposables.add((Disposable) observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<UserinfoForBanner>() {
                    @Override
                    public void onNext(UserinfoForBanner response) {
                        Gson gson = new Gson();

                        if (response.getStatus().equalsIgnoreCase("success")) {

                            // The recharge count is applied only for a logged-in user, where the
                            // stored id is not -1, and only when the server sent one.
                            if (getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1L) != -1L) {

                                if (response.getNoOfRecharge() != null) {

                                    String noOfRecharge = response.getNoOfRecharge() + "";

                                    // The count is stored globally before the waitlist adapter
                                    // refreshes, so the rebound rows can read the new value.
                                    ProductType.setCode(response.getNoOfRecharge());

                                    if (getWaitlistAdapter(ChatAstrologerlistActivity.this) != null) {

                                        getWaitlistAdapter(ChatAstrologerlistActivity.this).notifyDataSetChanged();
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
                    public void onComplete() {
                    }
                })
        );
    }

    private void onStartConsultationClick(Dialog dialog, Consultant consultant, boolean isWaitListJoined, Boolean isToShowPlaces, Boolean atLocationApi, View view) {
        dialog.dismiss();
        // chatMode is static, so the value set by one instance decides this branch for all of
        // them.
        if (chatMode == AppConstants.CHAT) {
            // Experiment value 2 opens the kundli sheet, any other value the intake form
            if (sharedPreferences.getInt("chatIntakeFormExperimentValue", 2) == 2) {
                // An unset experiment value defaults to 2, so this sheet is the default path.
                showKundliBottomSheet(consultant, getString(com.beldatix.calritro.R.string._start_chat_with) + consultant.getName(), consultant, AppConstants.CHAT);
            } else {
                trackConsultationEvent("Chat", "Paid", consultant);
                Intent intent = new Intent(this, ChatIntakeFormActivity.class);
                intent.putExtra("teldetra_details", consultant);
                intent.putExtra("isWaitListJoined", isWaitListJoined);
                intent.putExtra("isToShowPlaces", isToShowPlaces);
                intent.putExtra("atLocationApi", atLocationApi);
                intent.putExtra("newCategory", newCategory);
                intent.putExtra("isPO", consultant.isPo());
                intent.putExtra("isDPMO", consultant.isDpmo());
                // When offer V3 is enabled the extra is forced to true, whatever isOfferV3 says.
                if (consultant.isOfferV3Enabled()) {
                    intent.putExtra("isOfferV3", true);
                } else {
                    intent.putExtra("isOfferV3", consultant.isOfferV3());
                }
                intent.putExtra("status", consultant.getSpecialization());
                // consultantType 1 maps to "teldetra" and any other value to "counsellor".
                if (consultantType == 1) {
                    intent.putExtra("consultant", "teldetra");
                } else {
                    intent.putExtra("consultant", "counsellor");
                }
                addOfferExtras(intent);
                startActivity(intent);
            }
        } else if (sharedPreferences.getInt("chatIntakeFormExperimentValue", 2) == 2) {
            showKundliBottomSheet(consultant, getString(com.beldatix.calritro.R.string._start_call_with) + consultant.getName(), consultant, AppConstants.CALL);
        }
    }

    /**
     * Both fields are set to null after release, so a second call does nothing.
     */
    private void releasePlayerAndTimer() {

        if (player != null) {
            player.stop();
            player = null;
        }

        if (countDownTimer != null) {

            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    /**
     * The pending selection is cleared first in both modes, so it is handled once even when the
     * flow below does not start.
     */
    private void handleSelectedTeldetraClick() {
        if (chatMode == AppConstants.CHAT) {
            pendingTeldetraId = -1L;
            if (sharedPreferences.getLong("id", -1L) == -1L) {
                Utilities.redirectToLogin(this);
            } else if (teldetra.getSpecialization().equalsIgnoreCase("INPROGRESS")) {
                showInProgressDialog(teldetra);
            } else if (!teldetra.getSpecialization().equalsIgnoreCase("ASK") && (teldetra.getSpecialization().equalsIgnoreCase("chat") && !teldetra.getVideoBusy()
                    || teldetra.getSpecialization().equalsIgnoreCase("busy") && !teldetra.getVideoBusy() || teldetra.getSpecialization().equalsIgnoreCase("OFFLINE") && !teldetra.getVideoBusy())) {
                startChatFlow(teldetra);
            }
        } else {
            pendingTeldetraId = -1L;
            if (sharedPreferences.getLong("id", -1L) == -1L) {
                Utilities.redirectToLogin(this);
            } else if (teldetra.getSpecialization() != null && (teldetra.getSpecialization().equalsIgnoreCase("call") && !teldetra.getVideoBusy()
                    || teldetra.getSpecialization().equalsIgnoreCase("busy") && !teldetra.getVideoBusy() || teldetra.getSpecialization().equalsIgnoreCase("OFFLINE") && !teldetra.getVideoBusy())) {
                startCallFlow(teldetra, false);
            }
        }
    }

    /**
     * Marks the offer as clicked and tracks the list position to four event sinks. It then starts
     * the offer session in the current mode.
     */
    private void onSoOfferClick(Dialog dialog, Consultant consultant, View view) {
        dialog.dismiss();
        isSoClicked = true;
        if (chatMode == AppConstants.CHAT) {
            // teldetraIndex is zero-based, so it is reported as index + 1. A value of -1 means
            // no list position is known, and no tracking event is sent.
            if (teldetraIndex != -1) {
                Utilities.trackCleverTapServiceClick(cleverTapAPI, "astrolgoerList_position_tracking", "SO", "list", "Chat", teldetraIndex + 1, sharedPreferences.getLong("id", -1L), consultant.getConsultantId());
                Utilities.trackAdjustServiceOrder("astrolgoerList_position_tracking", "SO", "list", "Chat", teldetraIndex + 1, sharedPreferences.getLong("id", -1L), consultant.getConsultantId());
                Utilities.logFirebasePositionTeldetra(firebaseAnalytics, "astrolgoerList_position_tracking", "SO", "list", "Chat", teldetraIndex + 1, sharedPreferences.getLong("id", -1L), consultant.getConsultantId());
                Utilities.trackAdjustServiceOrder("vz14s9", "SO", "list", "Chat", teldetraIndex + 1, sharedPreferences.getLong("id", -1L), consultant.getConsultantId());
            }
            // The session starts whether or not the position could be tracked.
            startSoChatFlow(consultant);
        } else {
            if (teldetraIndex != -1) {
                Utilities.trackCleverTapServiceClick(cleverTapAPI, "astrolgoerList_position_tracking", "SO", "list", "Call", teldetraIndex + 1, sharedPreferences.getLong("id", -1L), consultant.getConsultantId());
                Utilities.trackAdjustServiceOrder("astrolgoerList_position_tracking", "SO", "list", "Call", teldetraIndex + 1, sharedPreferences.getLong("id", -1L), consultant.getConsultantId());
                Utilities.logFirebasePositionTeldetra(firebaseAnalytics, "astrolgoerList_position_tracking", "SO", "list", "Call", teldetraIndex + 1, sharedPreferences.getLong("id", -1L), consultant.getConsultantId());
                Utilities.trackAdjustServiceOrder("vz14s9", "SO", "list", "Call", teldetraIndex + 1, sharedPreferences.getLong("id", -1L), consultant.getConsultantId());
            }
            startSoCallFlow(consultant, false);
        }
    }

    /**
     * Saves the chosen birth details for a chat. On success it hands the server's id to
     * requestChatIntake, and on failure it shows the server's reason.
     */
    private void saveChatBirthDetails(Datum birthDetail, Consultant consultant) {
        String url = AppConstants.SAVE_CHAT_BIRTH_DETAILS_URL;
        Utilities.logDebug("url", url);
        // Method 1 is a POST in Volley, so getParams supplies the form body.
        Request request = new StringRequest(1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The loader is hidden on every response, whatever its status or parse result.
                // This method never shows the loader; it hides one shown before the call.
                LoaderDialogHelper.dismissLoader();
                try {
                    Utilities.logDebug("response", response);
                    JSONObject object = new JSONObject(response);
                    if (object.getString("status").equalsIgnoreCase("success")) {
                        // "data" arrives as a JSON string, not an object, so it is parsed a second
                        // time to read the saved id.
                        JSONObject data = new JSONObject(object.getString("data"));
                        requestChatIntake(data.getLong("id"), consultant);
                    } else {
                        Utilities.showToast(ChatAstrologerlistActivity.this, object.getString("reason"));
                    }
                } catch (JSONException e) {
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
            public Map<String, String> getHeaders() {
                HashMap<String, String> map = new HashMap<>();
                map.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                // The id header is sent as -1 when no user is logged in.
                map.put("id", "" + getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1L));
                map.put("app_id", "" + AppConstants.APP_ID);
                map.put("business_id", "" + AppConstants.BUSINESS_ID);
                map.put("version", getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                map.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return map;
            }

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> map = new HashMap<>();
                map.put("userId", "" + getUserId(ChatAstrologerlistActivity.this));
                map.put("name", birthDetail.getName());
                map.put("tzOffSet", "" + birthDetail.getTzone());
                // The chat save sends mobile and country code empty. The call save below sends the
                // real ones.
                map.put("mobile", "");
                map.put("countrycode", "");
                // An id of -1 means the birth detail has no saved record, so birthDetailId is sent
                // only for an existing one.
                if (birthDetail.getId() != -1L) {
                    map.put("birthDetailId", String.valueOf(birthDetail.getId()));
                }
                // The flag is sent only when true. For adults the key is left out rather than sent
                // as false.
                if (getAgeCheckBypassed(ChatAstrologerlistActivity.this)) {
                    map.put("isUserBelowEighteen", "true");
                }
                map.put("email", getPreferences(ChatAstrologerlistActivity.this).getString("email", ""));
                // Day, month and year are joined unpadded, for example 5-3-1990, and the time
                // likewise, for example 19:5. They are then reformatted from dd-MM-yyyy and HH:mm
                // into a month-name date and a 12-hour time, joined by a comma.
                String date = birthDetail.getDay() + "-" + birthDetail.getMonth() + "-" + birthDetail.getYear();
                String time = birthDetail.getHour() + ":" + birthDetail.getMin();
                map.put("dob", DateConverter.getInstance().convert(date, "dd-MM-yyyy", "dd-MMMM-yyyy") + "," + DateConverter.getInstance().convert(time, "HH:mm", "hh:mm a"));
                map.put("gender", birthDetail.getGender());
                map.put("placeOfBirth", birthDetail.getPlace());
                map.put("lat", "" + birthDetail.getLat());
                map.put("lon", "" + birthDetail.getLon());
                map.put("address", birthDetail.getPlace());
                // This endpoint takes the zone under "timezoneid", while the call save uses
                // "timezone".
                map.put("timezoneid", getTimezone(ChatAstrologerlistActivity.this));
                map.put("userType", "RALDEVO");
                map.put("deviceType", "ANDROID");
                map.put("chatVersion", "v2");
                map.put("appVersionUser", Utilities.getAppVersionName(ChatAstrologerlistActivity.this));
                map.put("appId", "" + AppConstants.APP_ID);
                map.put("businessId", "" + AppConstants.BUSINESS_ID);
                map.toString();
                return map;
            }
        };
        // Timeout of 60000 ms with one retry. With a multiplier of 1.0 the retry timeout grows by
        // 60000 to 120000 ms, so the worst case is about 180 s before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        AppController.getInstance().addToRequestQueue(request);
    }

    private void onDialogClose(Dialog dialog, View view) {
        // The flag is set before dismiss, so anything that runs on dismissal already sees it as
        // true.
        isDialogDismissed = true;
        dialog.dismiss();
    }

    /**
     * Static so it can serve as an error listener that needs no activity state. It only hides the
     * loader.
     */
    private static void onRequestError(VolleyError error) {
        LoaderDialogHelper.dismissLoader();
    }

    /**
     * Saves birth details for a call, showing the loader first. The server's id goes to
     * requestCallIntake.
     */
    private void saveCallBirthDetails(Datum birthDetail, Consultant consultant) {
        LoaderDialogHelper.showLoader(this, getResources().getString(com.beldatix.calritro.R.string.loading_dialogue));
        String url = AppConstants.SAVE_CALL_BIRTH_DETAILS_URL;
        Utilities.logDebug("url", url);
        Request request = new StringRequest(1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The loader shown above is not hidden here on success. Every failure path hides
                // it itself.
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("status").equalsIgnoreCase("success")) {
                        JSONObject data = new JSONObject(object.getString("data"));
                        requestCallIntake(data.getLong("id"), consultant);
                    } else {
                        LoaderDialogHelper.dismissLoader();
                        Utilities.showToast(ChatAstrologerlistActivity.this, object.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoaderDialogHelper.dismissLoader();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> map = new HashMap<>();
                map.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                map.put("id", "" + getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1L));
                map.put("app_id", "" + AppConstants.APP_ID);
                map.put("business_id", "" + AppConstants.BUSINESS_ID);
                map.put("version", getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                map.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return map;
            }

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> map = new HashMap<>();
                String date = birthDetail.getDay() + "-" + birthDetail.getMonth() + "-" + birthDetail.getYear();
                String time = birthDetail.getHour() + ":" + birthDetail.getMin();
                map.put("dob", DateConverter.getInstance().convert(date, "dd-MM-yyyy", "dd-MMMM-yyyy") + "," + DateConverter.getInstance().convert(time, "HH:mm", "hh:mm a"));
                map.put("userId", "" + getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1L));
                map.put("lat", "" + birthDetail.getLat());
                map.put("lon", "" + birthDetail.getLon());
                map.put("address", birthDetail.getPlace());
                map.put("placeOfBirth", birthDetail.getPlace());
                map.put("name", birthDetail.getName());
                map.put("gender", birthDetail.getGender());
                map.put("tzOffSet", "" + birthDetail.getTzone());
                // mobileNumber is sent as it stands in the field.
                map.put("mobile", mobileNumber);
                map.put("countrycode", ChatAstrologerlistActivity.this.countryCode);
                if (birthDetail.getId() != -1L) {
                    map.put("birthDetailId", String.valueOf(birthDetail.getId()));
                }
                if (getAgeCheckBypassed(ChatAstrologerlistActivity.this)) {
                    map.put("isUserBelowEighteen", "true");
                }
                map.put("timezone", getTimezone(ChatAstrologerlistActivity.this));
                map.put("appId", "" + AppConstants.APP_ID);
                map.put("userCurrentLocation", "");
                map.put("isTelephonicCall", "false");
                map.put("bookForFriend", "false");
                map.put("userType", "RALDEVO");
                map.put("deviceType", "ANDROID");
                map.put("appVersionUser", Utilities.getAppVersionName(ChatAstrologerlistActivity.this));
                map.toString();
                return map;
            }
        };
        // Same policy as the chat save: 60000 ms, then 120000 ms on the single retry.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        AppController.getInstance().addToRequestQueue(request);
    }
    private CategoryBannerAdapter homeOfferBannerAdapter;
    private Observable dataObservable;
    private CountDownTimer timer;
    private ChatTeldetraListAdapter adapter;
    private int visibleItemCount;
    private int totalItemCount;
    private Observable consultationsObservable;
    private int pastVisibleItems;
    private ViewPager bannerBg;
    ImageView defaultIcon;
    private ProgressBar loadingBar;
    private ApiEndPointInterface chatApiService;
    /**
     * Final list of rows. It is cleared and refilled in place and never reassigned.
     */
    private final ArrayList teldetraItems = new ArrayList<>();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    int scrollDelay;
    private long sessionStartTime;
    private boolean isUserLogged;
    private boolean isAgeLayoutActive;
    private String searchText = "";
    private boolean userAlreadyConfirm;

    /**
     * userAlreadyConfirm is set before any branch runs. pageSize of -1 routes to the intake form,
     * and every other value goes to the age check. The dialog is dismissed only after the chosen
     * handler returns.
     */
    private void onConfirmSelected(final Datum consultantData, final Consultant consultant,
                                   final Dialog dialog, View view) {
        userAlreadyConfirm = true;
        if (chatMode == AppConstants.MODE_KUNDLI) {
            requestKundliDetails(consultantData, consultant);
        } else {
            if (pageSize == -1) {
                showIntakeFormPopup(consultantData, consultant);
            } else {
                checkAgeAndChat(consultantData, consultant);
            }
        }
        dialog.dismiss();
    }

    /**
     * Handles the server's answer before a consult starts. The loader is dismissed first, so it
     * closes even when parsing fails. A missing "reason", "message" or
     * "minimumRechargeBalanceInCurrency" throws JSONException, which is only printed, and the user
     * sees nothing further.
     */
    private void handleConsultantResponse(Consultant consultant, boolean forceCheck,
                                          String response) {
        LoaderDialogHelper.dismissLoader();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                // An OFFLINE consultant who is not video-busy goes straight to the wait-time
                // check. The "data" object is never read for them, so it may be absent in that
                // case.
                if (consultant.getSpecialization()
                        .equalsIgnoreCase("OFFLINE")
                        && !consultant.getVideoBusy()) {
                    checkTeldetraWaitTime(consultant, false);
                } else {
                    JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                    String callType2 = jsonObject2.getString("callType");
                    // googlePlaces and atLocationApi default to FALSE when the key is missing or
                    // JSON null, so later calls never receive a null Boolean.
                    Boolean googlePlaces2 = Boolean.FALSE;
                    if (jsonObject2.has("googlePlaces") && !jsonObject2
                            .isNull("googlePlaces")) {
                        googlePlaces2 = jsonObject2.getBoolean("googlePlaces");
                    }
                    Boolean atLocationApi2 = Boolean.FALSE;
                    if (jsonObject2.has("atLocationApi") && !jsonObject2
                            .isNull("atLocationApi")) {
                        atLocationApi2 = jsonObject2.getBoolean("atLocationApi");
                    }
                    // Only an explicit isAutoDebit of true shows the prepaid popup. False, null or
                    // a missing key all fall through to the waitlist check.
                    if (jsonObject2.has("isAutoDebit") && !jsonObject2.isNull
                            ("isAutoDebit")) {
                        if (jsonObject2.getBoolean("isAutoDebit")) {
                            showPrepaidPopup(callType2, consultant, googlePlaces2,
                                    atLocationApi2);
                        } else {
                            requestWaitlistCheck(callType2, consultant, googlePlaces2,
                                    atLocationApi2, forceCheck);
                        }
                    } else {
                        requestWaitlistCheck(callType2, consultant, googlePlaces2, atLocationApi2, forceCheck);
                    }
                }
            } else if (!jsonObject.has("flag") || jsonObject
                    .isNull("flag")) {
                showErrorReason(jsonObject.getString("reason"));
            } else if (jsonObject.getString("flag").equalsIgnoreCase("LOW_BALANCE")) {
                double minimumRechargeBalanceInCurrency3 = jsonObject
                        .getDouble("minimumRechargeBalanceInCurrency");
                // Recharge flow type 1 checks the wallet and then continues to chat. Every other
                // flow type only shows the add-money popup with the server message and minimum
                // amount.
                if (AppPrefs.Companion.getQuickRechargeForPaidSo() == 1) {
                    checkWalletThenChat(minimumRechargeBalanceInCurrency3, consultant);
                } else {
                    showAddMoneyPopup(jsonObject.getString("message"),
                            minimumRechargeBalanceInCurrency3);
                }
            } else {
                showErrorReason(jsonObject.getString("reason"));
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    private void logPositionTracking(String serviceType, String displayName, Consultant consultant) {
        // Tracking positions are 1-based, so teldetraIndex 0 is reported as 1. The same event
        // goes to CleverTap, Adjust and Firebase, and one more Adjust event is sent under a
        // separate token.
        int position = teldetraIndex + 1;
        Utilities.trackCleverTapServiceClick(cleverTapApi, "astrolgoerList_position_tracking", displayName, consultantListType, serviceType, position, prefs.getLong("id", -1L), consultant.getConsultantId());
        Utilities.trackAdjustServiceOrder("astrolgoerList_position_tracking", displayName, consultantListType, serviceType, position, prefs.getLong("id", -1L), consultant.getConsultantId());
        Utilities.logFirebasePositionTeldetra(firebaseAnalytics, "astrolgoerList_position_tracking", displayName, consultantListType, serviceType, position, prefs.getLong("id", -1L), consultant.getConsultantId());
        Utilities.trackAdjustServiceOrder("vz14s9", displayName, consultantListType, serviceType, position, prefs.getLong("id", -1L), consultant.getConsultantId());
    }

    /**
     * Static accessors let code outside this instance read and write private fields. They take the
     * instance explicitly.
     */
    static Activity getHostActivity(ChatAstrologerlistActivity activity) {
        return activity.hostActivity;
    }

    static RelativeLayout getAddFilterCardLayout(ChatAstrologerlistActivity activity) {
        return activity.addFilterCardLayout;
    }

    static void setCurrentOffset(ChatAstrologerlistActivity activity, int currentOffset) {
        activity.currentOffset = currentOffset;
    }

    /**
     * A null age throws on unboxing, which is caught, so null counts as not under age. An age of
     * exactly 18 also returns false.
     */
    private boolean isUserBelowEighteen(Long age) {
        try {
            if (age < 18L) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    private void hideMoveAnimation() {
        moveAnimationLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * The error is ignored. Its only effect is closing the loader.
     */
    private static void dismissLoaderOnError(VolleyError error) {
        LoaderDialogHelper.dismissLoader();
    }

    private void requestUnholdToken(long queueTokenId, final boolean silent) {
        LoaderDialogHelper.showLoader(this, getResources().getString(com.beldatix.calritro.R.string.loading_dialogue));
        String unholdUrl = null;
        try {
            // Each value is URL-encoded as UTF-8. apiVersion is always 2, and userId is -1 when no
            // id is stored.
            unholdUrl = (((((((AppConstants.UNHOLD_URL + "?queueTokenId=" + URLEncoder
                    .encode("" + queueTokenId, "UTF-8")) + "&isOnHold=" + URLEncoder
                    .encode("false", "UTF-8")) + "&userId=" + URLEncoder
                    .encode("" + prefs.getLong("id", -1L), "UTF-8")) + "&appId=" + URLEncoder
                    .encode("" + AppConstants.APP_ID, "UTF-8")) + "&businessId=" + URLEncoder
                    .encode("" + AppConstants.BUSINESS_ID, "UTF-8")) + "&appVersion=" + URLEncoder
                    .encode("" + appVersion, "UTF-8")) + "&apiVersion=" + URLEncoder
                    .encode("2", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        Utilities.ignoreConfigValue(unholdUrl);
        String url = unholdUrl;
        // Method 1 is Volley's POST. Every parameter still travels in the query string built
        // above, not in the body.
        StringRequest stringRequest = new StringRequest(1, url.trim(), new Response
                .Listener() {

            @Override
            public void onResponse(Object o) {
                handleUnholdResponse((String) o);
            }

            private void handleUnholdResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject jSONObject = new JSONObject(response);
                    if (jSONObject.getString("status").equalsIgnoreCase("success")) {
                        // On success the list and banner are reset before reloading, so rows from
                        // before the unhold do not stay next to fresh ones. The silent flag
                        // suppresses only the dialog and toast, never the reload.
                        getTeldetraItems(ChatAstrologerlistActivity.this).clear();
                        resetBannerLayout(ChatAstrologerlistActivity.this);
                        reloadAstrologers(ChatAstrologerlistActivity.this);
                        if (!silent) {
                            showUnholdTokenInfoDialog();
                            Utilities.showShortToast(getHostActivity(ChatAstrologerlistActivity.this), getResources().getString(com.beldatix.calritro.R.string.token_unhold_successfully));
                        }
                    } else if (jSONObject.getString("reason").equalsIgnoreCase("LOW_BALANCE")) {
                        final Dialog dialog3 = new Dialog(ChatAstrologerlistActivity.this);
                        dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog3.setContentView(com.beldatix.calritro.R.layout.unhold_pop_up);
                        Window window = dialog3.getWindow();
                        WindowManager.LayoutParams wlp = window.getAttributes();
                        wlp.gravity = Gravity.CENTER;
                        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                        window.setAttributes(wlp);
                        // The popup cannot be dismissed by back or an outside tap. The user has to
                        // pick recharge or cancel, so one of the two token callbacks always runs.
                        dialog3.setCancelable(false);
                        dialog3.setCanceledOnTouchOutside(false);
                        TextView close = dialog3.findViewById(com.beldatix.calritro.R.id.cancel_btn);
                        TextView submit = dialog3.findViewById(com.beldatix.calritro.R.id.submit_btn);
                        ((TextView) dialog3.findViewById(com.razorpay.R.id.text)).setText(jSONObject.getString("message"));
                        submit.setOnClickListener(v -> onUnholdConfirmed(queueTokenId, dialog3, v));
                        View.OnClickListener onClickListener = v ->
                                onUnholdCancelled(queueTokenId, dialog3, v);
                        close.setOnClickListener(onClickListener);
                        if (! isFinishing()) {
                            try {
                                dialog3.show();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Utilities.showShortToast(getHostActivity(ChatAstrologerlistActivity.this), jSONObject.getString("reason"));
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }

            private void onUnholdConfirmed(long queueTokenId, Dialog dialog3, View view) {
                try {
                    // The queue token id is passed on before the price info opens. Recharge then
                    // continues with an empty message and zero amount.
                    setSessionStartTime(ChatAstrologerlistActivity.this, queueTokenId);
                    AnalyticsLogger.setRechargeSource("WAITLIST_LOW_BALANCE");
                    showPriceInfo(ChatAstrologerlistActivity.this, "", 0.0);
                    dialog3.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void onUnholdCancelled(long queueTokenId, Dialog dialog3, View v) {
                try {
                    updatePendingTime(ChatAstrologerlistActivity.this, queueTokenId);
                    dialog3.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, error -> onVolleyError(error)) {
            @Override
            public Map getHeaders() {
                Map hashMap = new HashMap();
                // Headers are read from preferences on every request. A missing token or language
                // is sent as an empty string, and a missing user id is sent as "-1".
                hashMap.put("Authorization", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.KEY_AUTH_TOKEN, ""));
                hashMap.put("id", "" + getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1L));
                hashMap.put("app_id", "" + AppConstants.APP_ID);
                hashMap.put("business_id", "" + AppConstants.BUSINESS_ID);
                hashMap.put("version", getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                hashMap.put("Accept-Language", getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.KEY_LANGUAGE, ""));
                return hashMap;
            }
        };
        // Volley is given a 60-second timeout and zero retries, so a slow unhold POST is never
        // resent on its own. The backoff multiplier of 1.0 has no effect with no retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    static ProgressBar getLoadingBar(ChatAstrologerlistActivity activity) {
        return activity.loadingBar;
    }

    static void setVisibleItemCount(ChatAstrologerlistActivity activity, int visibleItemCount) {
        activity.visibleItemCount = visibleItemCount;
    }

    private void acceptCall(long callId, boolean isVideoCall) {
        LoaderDialogHelper.showLoader(this,
                getString(com.beldatix.calritro.R.string._please_wait));
        // The pip broadcast is sent, and any Agora channel is left, before the accept request. A
        // failure while leaving is only printed, so accepting still goes ahead.
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent("pip_broadcast"));
        IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {

        };
        try {
            RtcEngine.create(getApplicationContext(), "YOUR_AGORA_APP_ID", eventHandler).leaveChannel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String userIdText = String.valueOf(prefs.getLong("id", -1L));
        String authToken = prefs.getString(AppConstants.KEY_AUTH_TOKEN, "");
        dataObservable = apiService.voip_acceptStatus_call(userIdText, authToken, String.valueOf
                (prefs.getLong("id", -1L)), AppConstants.APP_ID, AppConstants.BUSINESS_ID,
                String.valueOf(callId), networkType, callType);
        // Work runs on the io scheduler and results arrive on the main thread, because the handler
        // starts activities and shows toasts. Adding the subscription to compositeDisposable lets
        // it be disposed with the others.
        compositeDisposable.add((Disposable) dataObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {

                    public void handleAcceptStatus(VoipAcceptStatus acceptStatus) {
                        LoaderDialogHelper.dismissLoader();
                        if (acceptStatus.getStatus().equalsIgnoreCase("success")) {
                            // A success with no token cannot join, so it ends in the
                            // cant_join_call toast instead of a call screen.
                            if (acceptStatus.getToken() != null) {
                                Intent callIntent;
                                if (!isVideoCall) {
                                    callIntent = new Intent(ChatAstrologerlistActivity.this,
                                            VoipCallViewActivity.class);
                                    callIntent.putExtra("callId", String.valueOf(callId));
                                    callIntent.putExtra("access_token", acceptStatus.getToken());
                                    callIntent.putExtra("image", acceptStatus.getConsultantPic());
                                    callIntent.putExtra("name", acceptStatus.getConsultantName());
                                    startActivity(callIntent);
                                    // The list finishes after the call screen starts, so back from
                                    // the call does not return here.
                                    finish();
                                    return;
                                }
                                callIntent = new Intent(ChatAstrologerlistActivity.this,
                                        VideoViewActivity.class);
                                callIntent.putExtra("callId", String.valueOf(callId));
                                callIntent.putExtra("access_token", acceptStatus.getToken());
                                callIntent.putExtra("image", acceptStatus.getConsultantPic());
                                callIntent.putExtra("name", acceptStatus.getConsultantName());
                                // Only the video screen receives consultantId. The voice screen
                                // gets call id, token, picture and name.
                                callIntent.putExtra("consultantId", String.valueOf(acceptStatus.getConsultantId()));
                                startActivity(callIntent);
                                finish();
                                return;
                            }
                            Toast.makeText(ChatAstrologerlistActivity.this, getResources().getString(com.beldatix.calritro.R.string.cant_join_call), Toast.LENGTH_SHORT).show();
                        } else if (acceptStatus.getReason() != null) {
                            Toast.makeText(ChatAstrologerlistActivity.this, acceptStatus.getReason(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ChatAstrologerlistActivity.this, getResources().getString(com.beldatix.calritro.R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The loader is dismissed in onNext, onError and onComplete alike, so
                        // every way the stream ends closes it.
                        LoaderDialogHelper.dismissLoader();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LoaderDialogHelper.dismissLoader();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onNext(Object value) {
                        handleAcceptStatus((VoipAcceptStatus) value);
                    }
                }));
    }

    // Method to scroll banner images
    private void scrollBanner() {
        // The next tick is posted before the page changes, so the loop keeps running on every
        // call. A new scrollDelay takes effect from the following post, not this one.
        handler.postDelayed(pendingRunnable, scrollDelay);
        // On the last page the pager jumps back to page 0 without animation. With 4 banners, page
        // 3 goes to 0 and pages 0 to 2 step forward by one.
        if (bannerBg.getCurrentItem() == homeOfferBannerAdapter.getCount() - 1) {
            bannerBg.setCurrentItem(0, false);
            scrollDelay = 3000;
            bannerBg.setCurrentItem(0, false);
            scrollDelay = 3000;
        } else {
            bannerBg.setCurrentItem(bannerBg.getCurrentItem() + 1, false);
        }
    }

    /**
     * Same branching as handleConsultantResponse. A change to one should be mirrored in the other,
     * or the two entry points will react differently to the same response.
     */
    private void handleChatCheckResponse(Consultant consultant, boolean forceCheck,
                                         String response) {
        LoaderDialogHelper.dismissLoader();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                if (consultant.getSpecialization()
                        .equalsIgnoreCase("OFFLINE")
                        && !consultant.getVideoBusy()) {
                    checkTeldetraWaitTime(consultant, false);
                } else {
                    JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                    String callType2 = jsonObject2.getString("callType");
                    Boolean googlePlaces2 = Boolean.FALSE;
                    if (jsonObject2.has("googlePlaces") && !jsonObject2
                            .isNull("googlePlaces")) {
                        googlePlaces2 = jsonObject2.getBoolean("googlePlaces");
                    }
                    Boolean atLocationApi2 = Boolean.FALSE;
                    if (jsonObject2.has("atLocationApi") && !jsonObject2
                            .isNull("atLocationApi")) {
                        atLocationApi2 = jsonObject2.getBoolean("atLocationApi");
                    }
                    if (jsonObject2.has("isAutoDebit") && !jsonObject2.isNull
                            ("isAutoDebit")) {
                        if (jsonObject2.getBoolean("isAutoDebit")) {
                            showPrepaidPopup(callType2, consultant, googlePlaces2,
                                    atLocationApi2);
                        } else {
                            requestWaitlistCheck(callType2, consultant, googlePlaces2,
                                    atLocationApi2, forceCheck);
                        }
                    } else {
                        requestWaitlistCheck(callType2, consultant, googlePlaces2,
                                atLocationApi2, forceCheck);
                    }
                }
            } else if (!jsonObject.has("flag") || jsonObject
                    .isNull("flag")) {
                showErrorReason(jsonObject.getString("reason"));
            } else if (jsonObject.getString("flag").equalsIgnoreCase("LOW_BALANCE")) {
                double minimumRechargeBalanceInCurrency3 = jsonObject
                        .getDouble("minimumRechargeBalanceInCurrency");
                if (AppPrefs.Companion.getQuickRechargeForPaidSo() == 1) {
                    checkWalletThenChat(minimumRechargeBalanceInCurrency3, consultant);
                } else {
                    showAddMoneyPopup(jsonObject.getString("message"),
                            minimumRechargeBalanceInCurrency3);
                }
            } else {
                showErrorReason(jsonObject.getString("reason"));
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Resets paging to offset 0 and page 1 and marks loading before the fetch. The adapter is
     * notified right after the clear, so the RecyclerView never binds positions that no longer
     * exist.
     */
    private void resetListAndReload() {
        currentOffset = 0;
        isLoading = true;
        currentPage = 1;
        teldetraList.clear();
        chatAdapter.notifyDataSetChanged();
        loadTeldetraList();
    }

    public void animateMoveButton() {
        try {
            moveAnimationLayout.setVisibility(View.VISIBLE);
            // Centres the moving layout on the arrow. Widths are halved with integer division
            // first, so an arrow 40 wide at x 100 with a layout 60 wide gives 100 + 20 - 30 = 90.
            float targetX = arrowIcon.getX() + arrowIcon.getWidth() / 2 -
                    moveAnimationLayout.getWidth() / 2;
            float targetY = arrowIcon.getY() + arrowIcon.getHeight() / 2 -
                    moveAnimationLayout.getHeight() / 2;

            // Get X based on screen position
            int locationOnScreen[] = new int[2];
            arrowIcon.getLocationOnScreen(locationOnScreen);
            final int x = locationOnScreen[0];
            // translationXBy adds the arrow's screen x minus its width on top of the centred
            // position. The end action hides the layout again after 1.5 seconds.
            moveAnimationLayout.animate().x(targetX).y(targetY).
                    translationXBy(x - arrowIcon.getWidth()).setDuration(1500).withEndAction(
                    () -> ChatAstrologerlistActivity.this.hideMoveAnimation()).start();
        } catch (Exception e) {
            // Any failure while measuring or animating is dropped, and the layout may stay
            // visible.
            e.toString();
        }

    }

    public void showPrepaidPopup(final String callType, final Consultant consultant,
                                 final Boolean googlePlaces, final Boolean atLocationApi) {
        final Dialog dialog3 = new Dialog(this);
        dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog3.setContentView(com.beldatix.calritro.R.layout.prepaid_popup);
        Window window3 = dialog3.getWindow();
        WindowManager.LayoutParams wlp3 = window3.getAttributes();
        wlp3.gravity = Gravity.CENTER;
        wlp3.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window3.setAttributes(wlp3);
        // The layout is set after the attributes, so the popup spans the full width and wraps its
        // height. It stays cancelable, unlike the unhold popup.
        dialog3.getWindow()
                .setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView3 = dialog3.findViewById(com.beldatix.calritro.R.id.submit_btn);
        TextView messageText = dialog3.findViewById(com.razorpay.R.id.text);
        textView3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {

                    // The dialog is dismissed before the chat starts, so it does not stay over the
                    // next screen. A failure in either step is only printed.
                    dialog3.dismiss();
                    requestWaitlistCheck(callType,
                            consultant, googlePlaces, atLocationApi, false);
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        });
        // show() is skipped while finishing and guarded, because showing a dialog on a window that
        // is going away can throw.
        if (! isFinishing()) {
            try {
                dialog3.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private TextView statusText;

    // ---------------------------------------------------------------------------
    // Prepaid popup
    // ---------------------------------------------------------------------------
    public void showPrepaidPopup(final Consultant consultant, final Boolean showPlaces, final Boolean atLocationApi) {
        // Centred dialog whose submit button dismisses it and then opens a chat with the
        // consultant.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.beldatix.calritro.R.layout.prepaid_popup);
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Clears the blur flag so the screen behind the dialog is not blurred.
        lp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(lp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final TextView textView = (TextView) dialog.findViewById(com.beldatix.calritro.R.id.submit_btn);
        final TextView textView2 = (TextView) dialog.findViewById(com.razorpay.R.id.text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failure while opening the chat is printed and swallowed. The dialog is already
                // dismissed by then.
                try {
                    dialog.dismiss();
                    callStartConsultation(ChatAstrologerlistActivity.this, consultant, showPlaces, atLocationApi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Showing a dialog on a finishing or destroyed activity throws a window token error. In
        // that case the popup is silently skipped.
        if (!this.isFinishing() && !this.isDestroyed()) {
            dialog.show();
        }
    }

    // ---------------------------------------------------------------------------
    // Start call intake
    // ---------------------------------------------------------------------------
    public void startCallIntake(final Consultant consultant, final boolean isWaitListJoined, final Boolean isToShowPlaces, final Boolean atLocationApi, final boolean b) {
        // Call routing. A new-user offer on a non-PO consultant without the banner opens the offer
        // dialog, unless "is_new_intake" is true, in which case nothing opens. Otherwise only a PO
        // consultant with "IsNewPoIntakeForm" set gets the PO intake screen; any other consultant
        // gets the birth-details sheet, as the chat path does.
        if (consultant.hasNewUserOffer() && !consultant.isPo() && !this.isBannerShown) {
            if (!this.prefs4.getBoolean("is_new_intake", false)) {
                if (consultant.hasNewUserOffer()) {
                    Utilities.logFirebaseItemName(this.firebaseAnalytics7, this, "Teldetra_list", consultant.getName(), "New_offer_List");
                    // Only the exact id "Asia/Calcutta", in any letter case, counts as Indian.
                    // Every other zone id takes the Foreign branch.
                    if (this.timezone.equalsIgnoreCase("Asia/Calcutta")) {
                        final HashMap<String, Object> hashMap = new HashMap<String, Object>();
                        // The category text embeds the slot value, e.g. a slot of 5 gives
                        // "New_offer_Rs 5".
                        hashMap.put("Category", "New_offer_Rs " + consultant.getSlot());
                        hashMap.put("Action", "Teldetra_list");
                        hashMap.put("Label", consultant.getName());
                        hashMap.put("User_type", "Indian");
                        this.cleverTapApi2.pushEvent("offer_click", hashMap);
                        Utilities.trackAdjustCategoryAction("New_offer_Rs " + consultant.getSlot(), "Teldetra_list", consultant.getName(), "Indian", "f2yn4f");
                    } else {
                        final HashMap<String, Object> hashMap2 = new HashMap<String, Object>();
                        hashMap2.put("Category", "New_offer_Rs " + consultant.getSlot());
                        hashMap2.put("Action", "Teldetra_list");
                        hashMap2.put("Label", consultant.getName());
                        hashMap2.put("User_type", "Foreign");
                        this.cleverTapApi2.pushEvent("offer_click", hashMap2);
                        Utilities.trackAdjustCategoryAction("New_offer_Rs " + consultant.getSlot(), "Teldetra_list", consultant.getName(), "Indian", "f2yn4f");
                    }
                }
                this.showSoOfferDialog(consultant, isWaitListJoined, isToShowPlaces, atLocationApi);
            }
        } else {
            if (this.prefs4.getBoolean("IsNewPoIntakeForm", false) && consultant.isPo()) {
                final Intent intent = new Intent(this, IntakePoActivity.class);
                // false marks this PO intake as a call. The chat path sends true.
                intent.putExtra("isChatIntake", false);
                intent.putExtra("teldetra_details", consultant);
                intent.putExtra("isWaitListJoined", isWaitListJoined);
                intent.putExtra("isToShowPlaces", isToShowPlaces);
                intent.putExtra("atLocationApi", atLocationApi);
                intent.putExtra("newCategory", this.newCategory);
                this.prepareIntent(intent);
                this.trackConsultationEvent("Call", "PO", consultant);
                // A new-user offer forces isOfferV3 true. Otherwise the consultant's own flag is
                // passed on.
                if (consultant.hasNewUserOffer()) {
                    intent.putExtra("isOfferV3", true);
                } else {
                    intent.putExtra("isOfferV3", consultant.isOfferV3());
                }
                intent.putExtra("status", consultant.getChatState());
                // consultantType is static and shared by all instances. Only 1 maps to
                // "teldetra"; every other value becomes "counsellor".
                if (consultantType == 1) {
                    intent.putExtra("consultant", "teldetra");
                } else {
                    intent.putExtra("consultant", "counsellor");
                }
                this.startActivity(intent);
            } else if (this.prefs4.getInt("chatIntakeFormExperimentValue", 2) == 2) {
                // A paid call asks for the birth details as the offer dialog's paid call does.
                this.showKundliBottomSheet(consultant, this.getString(com.beldatix.calritro.R.string._start_call_with) + consultant.getName(), consultant, AppConstants.CALL);
            }
            // Fires whenever the consultant has offer V3, even if no intake screen was started
            // above.
            if (consultant.isOfferV3()) {
                Utilities.logFirebaseItemName(this.firebaseAnalytics7, this, "Teldetra_list", consultant.getName(), "New_offer_List");
                if (this.timezone.equalsIgnoreCase("Asia/Calcutta")) {
                    final HashMap<String, Object> hashMap3 = new HashMap<String, Object>();
                    hashMap3.put("Category", "New_offer_Rs " + consultant.getSlot());
                    hashMap3.put("Action", "Teldetra_list");
                    hashMap3.put("Label", consultant.getName());
                    hashMap3.put("User_type", "Indian");
                    this.cleverTapApi2.pushEvent("offer_click", hashMap3);
                    Utilities.trackAdjustCategoryAction("New_offer_Rs " + consultant.getSlot(), "Teldetra_list", consultant.getName(), "Indian", "f2yn4f");
                } else {
                    final HashMap<String, Object> hashMap4 = new HashMap<String, Object>();
                    hashMap4.put("Category", "New_offer_Rs " + consultant.getSlot());
                    hashMap4.put("Action", "Teldetra_list");
                    hashMap4.put("Label", consultant.getName());
                    hashMap4.put("User_type", "Foreign");
                    this.cleverTapApi2.pushEvent("offer_click", hashMap4);
                    Utilities.trackAdjustCategoryAction("New_offer_Rs " + consultant.getSlot(), "Teldetra_list", consultant.getName(), "Indian", "f2yn4f");
                }
            }
        }
    }

    // ---------------------------------------------------------------------------
    // Start chat intake
    // ---------------------------------------------------------------------------
    public void startChatIntake(final Consultant consultant, final boolean isWaitListJoined, final Boolean showPlaces, final Boolean atLocationApi) {
        // Chat routing, in priority order. A new-user offer on a non-PO consultant without the
        // banner opens the offer dialog, unless "is_new_intake" is true, in which case nothing
        // opens. Otherwise an experiment value of 2 opens the profile bottom sheet. A missing
        // preference also reads as 2, so the sheet is the default. Only other values reach the PO
        // intake or the chat intake form.
        if (consultant.hasNewUserOffer() && !consultant.isPo() && !this.isBannerShown) {
            if (!this.prefs4.getBoolean("is_new_intake", false)) {
                if (consultant.hasNewUserOffer()) {
                    Utilities.logFirebaseItemName(this.firebaseAnalytics7, this, "Teldetra_list", consultant.getName(), "New_offer_List");
                    if (this.timezone.equalsIgnoreCase("Asia/Calcutta")) {
                        final HashMap<String, Object> hashMap = new HashMap<String, Object>();
                        hashMap.put("Category", "New_offer_Rs " + consultant.getSlot());
                        hashMap.put("Action", "Teldetra_list");
                        hashMap.put("Label", consultant.getName());
                        hashMap.put("User_type", "Indian");
                        this.cleverTapApi2.pushEvent("offer_click", hashMap);
                        Utilities.trackAdjustCategoryAction("New_offer_Rs " + consultant.getSlot(), "Teldetra_list", consultant.getName(), "Indian", "f2yn4f");
                    } else {
                        final HashMap<String, Object> hashMap2 = new HashMap<String, Object>();
                        hashMap2.put("Category", "New_offer_Rs " + consultant.getSlot());
                        hashMap2.put("Action", "Teldetra_list");
                        hashMap2.put("Label", consultant.getName());
                        hashMap2.put("User_type", "Foreign");
                        this.cleverTapApi2.pushEvent("offer_click", hashMap2);
                        Utilities.trackAdjustCategoryAction("New_offer_Rs " + consultant.getSlot(), "Teldetra_list", consultant.getName(), "Foreign", "f2yn4f");
                    }
                }
                this.showSoOfferDialog(consultant, isWaitListJoined, showPlaces, atLocationApi);
            }
        } else if (this.prefs4.getInt("chatIntakeFormExperimentValue", 2) == 2) {
            // The same consultant is passed both as the display consultant and as the SO
            // consultant. The title is the localised prefix followed by the consultant's name.
            this.showKundliBottomSheet(consultant, this.getString(com.beldatix.calritro.R.string._start_chat_with) + consultant.getName(), consultant, AppConstants.CONSULTATION_TYPE_CHAT);
        } else {
            if (this.prefs4.getBoolean("IsNewPoIntakeForm", false) && consultant.isPo()) {
                final Intent intent = new Intent(this, IntakePoActivity.class);
                intent.putExtra("isChatIntake", true);
                intent.putExtra("teldetra_details", consultant);
                intent.putExtra("isWaitListJoined", isWaitListJoined);
                intent.putExtra("isToShowPlaces", showPlaces);
                intent.putExtra("atLocationApi", atLocationApi);
                intent.putExtra("newCategory", this.newCategory);
                this.prepareIntent(intent);
                this.trackConsultationEvent("Chat", "PO", consultant);
                if (consultant.hasNewUserOffer()) {
                    intent.putExtra("isOfferV3", true);
                } else {
                    intent.putExtra("isOfferV3", consultant.isOfferV3());
                }
                intent.putExtra("status", consultant.getChatState());
                if (consultantType == 1) {
                    intent.putExtra("consultant", "teldetra");
                } else {
                    intent.putExtra("consultant", "counsellor");
                }
                this.startActivity(intent);
            } else if (!this.prefs4.getBoolean("is_new_intake", false)) {
                final Intent intent2 = new Intent(this, ChatIntakeFormActivity.class);
                intent2.putExtra("teldetra_details", consultant);
                intent2.putExtra("isWaitListJoined", isWaitListJoined);
                intent2.putExtra("isToShowPlaces", showPlaces);
                intent2.putExtra("atLocationApi", atLocationApi);
                intent2.putExtra("newCategory", this.newCategory);
                intent2.putExtra("isDPMO", consultant.isDpmo());
                intent2.putExtra("isPO", consultant.isPo());
                this.prepareIntent(intent2);
                if (consultant.isPo()) {
                    this.trackConsultationEvent("Chat", "PO", consultant);
                } else {
                    this.trackConsultationEvent("Chat", "Paid", consultant);
                }
                if (consultant.hasNewUserOffer()) {
                    intent2.putExtra("isOfferV3", true);
                } else {
                    intent2.putExtra("isOfferV3", consultant.isOfferV3());
                }
                // Must come after the isOfferV3 puts above. A later putExtra with the same key
                // replaces the earlier value, so a shown banner always ends with isOfferV3 false.
                if (this.isBannerShown) {
                    intent2.putExtra("isOfferV3", false);
                }
                intent2.putExtra("status", consultant.getChatState());
                if (consultantType == 1) {
                    intent2.putExtra("consultant", "teldetra");
                } else {
                    intent2.putExtra("consultant", "counsellor");
                }
                this.startActivity(intent2);
            }
            // Fires whenever the consultant has offer V3, whether or not an intake screen was
            // started above.
            if (consultant.isOfferV3()) {
                Utilities.logFirebaseItemName(this.firebaseAnalytics7, this, "Teldetra_list", consultant.getName(), "New_offer_List");
                if (this.timezone.equalsIgnoreCase("Asia/Calcutta")) {
                    final HashMap<String, Object> hashMap3 = new HashMap<String, Object>();
                    hashMap3.put("Category", "New_offer_Rs " + consultant.getSlot());
                    hashMap3.put("Action", "Teldetra_list");
                    hashMap3.put("Label", consultant.getName());
                    hashMap3.put("User_type", "Indian");
                    this.cleverTapApi2.pushEvent("offer_click", hashMap3);
                    Utilities.trackAdjustCategoryAction("New_offer_Rs " + consultant.getSlot(), "Teldetra_list", consultant.getName(), "Indian", "f2yn4f");
                } else {
                    final HashMap<String, Object> hashMap4 = new HashMap<String, Object>();
                    hashMap4.put("Category", "New_offer_Rs " + consultant.getSlot());
                    hashMap4.put("Action", "Teldetra_list");
                    hashMap4.put("Label", consultant.getName());
                    hashMap4.put("User_type", "Foreign");
                    this.cleverTapApi2.pushEvent("offer_click", hashMap4);
                    Utilities.trackAdjustCategoryAction("New_offer_Rs " + consultant.getSlot(), "Teldetra_list", consultant.getName(), "Indian", "f2yn4f");
                }
            }
        }
    }

    // ---------------------------------------------------------------------------
    // ChatSetUpFragment callbacks
    // ---------------------------------------------------------------------------
    @Override
    public void setLoading(final boolean darkIcons) {
        this.setLightStatusBar(darkIcons);
    }

    /**
     * Logs the daily compatibility card tap and opens DailyCompatibilityActivity.
     */
    @Override
    public void hideLoader() {
        AnalyticsLogger.INSTANCE.logEvent("daily_compatibility_card_tap");
        startActivity(new Intent(ChatAstrologerlistActivity.this, DailyCompatibilityActivity.class));
    }

    // ---------------------------------------------------------------------------
    // Kundli bottom sheet for SO consultants
    // ---------------------------------------------------------------------------
    public void showKundliBottomSheet(final Consultant consultant, final String startActionText, final Consultant soConsultant, final int consultationType) {
        this.bottomSheet = new BottomSheetDialog(this, com.beldatix.calritro.R.style.BottomSheetDialog);
        final View inflate = this.getLayoutInflater().inflate(com.beldatix.calritro.R.layout.paid_so_chat_bottom_sheet, null);
        final HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("version", "bottom_sheet");
        this.cleverTapApi2.pushEvent("intake_form_open", hashMap);
        // userId is -1 when no id is stored. type is always CALLING, whatever consultationType is.
        final String userDetailsUrl = AppConstants.USER_DETAILS_URL + "?userId=" + this.prefs4.getLong("id", -1L) + "&appVersion=" + Utilities.getAppVersionName(this) + "&appId=" + AppConstants.APP_ID + "&type=CALLING";
        Utilities.ignoreConfigValueTwo("url", userDetailsUrl);
        // Method 0 is GET in Volley.
        final StringRequest stringRequest = new StringRequest(0, userDetailsUrl.trim(), new Response.Listener() {
            public void parseResponse(final String response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    // Any status other than "success" leaves the country code and mobile
                    // untouched.
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        try {
                            // The stored verified country code is applied first as the baseline,
                            // defaulting to "+91". A non-empty server value then overwrites it.
                            ChatAstrologerlistActivity.setCountryCode(ChatAstrologerlistActivity.this, ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString("verified_ncounty_code", "+91"));
                        } catch (NumberFormatException ex) {}
                        // getString also returns a nested object's text, so this parse works
                        // whether "data" arrives as an object or as an encoded string.
                        final JSONObject jsonObject2 = new JSONObject(jsonObject.getString("data"));
                        NumberFormatException ex2 = null;
                        if (jsonObject2.has("countrycode") && !jsonObject2.isNull("countrycode")) {
                            if (!jsonObject2.getString("countrycode").equalsIgnoreCase("")) {
                                try {
                                    ChatAstrologerlistActivity.setCountryCode(ChatAstrologerlistActivity.this, jsonObject2.getString("countrycode"));
                                } catch (NumberFormatException ex3) {
                                    ex2 = ex3;
                                }
                            } else {
                                ChatAstrologerlistActivity.setCountryCode(ChatAstrologerlistActivity.this, ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString("verified_ncounty_code", "+91"));
                            }
                        } else {
                            try {
                                ChatAstrologerlistActivity.setCountryCode(ChatAstrologerlistActivity.this, ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString("verified_ncounty_code", "+91"));
                            } catch (NumberFormatException ex4) {
                                ex2 = ex4;
                            }
                        }
                        // A missing, null or empty mobile falls back to the stored verified
                        // number, which defaults to an empty string.
                        if (jsonObject2.has("mobile") && !jsonObject2.isNull("mobile")) {
                            if (jsonObject2.getString("mobile").equalsIgnoreCase("")) {
                                ChatAstrologerlistActivity.setMobile(ChatAstrologerlistActivity.this, ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString("verified_number", ""));
                            } else {
                                ChatAstrologerlistActivity.setMobile(ChatAstrologerlistActivity.this, jsonObject2.getString("mobile"));
                            }
                        } else {
                            ChatAstrologerlistActivity.setMobile(ChatAstrologerlistActivity.this, ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString("verified_number", ""));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(final Object o) {
                this.parseResponse((String) o);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError volleyError) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                final HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("Authorization", ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                hashMap.put("id", "" + ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1L));
                hashMap.put("app_id", "" + AppConstants.APP_ID);
                hashMap.put("business_id", "" + AppConstants.BUSINESS_ID);
                hashMap.put("version", ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                hashMap.put("Accept-Language", ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return hashMap;
            }
        };
        // 60-second timeout with 0 retries, so the request is sent exactly once. The error
        // listener is empty, so a failure leaves the country code and mobile unchanged.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(stringRequest);
        // The adapter is built from cachedOffers right away. It does not wait for the user-details
        // response.
        this.kundliAdapter = new PaidSoChatKundliAdapter(this, this, this.cachedOffers, Calendar.getInstance(), soConsultant);
        final RecyclerView recyclerView = (RecyclerView) inflate.findViewById(com.beldatix.calritro.R.id.sheet_recyclerview);
        final TextView textView = (TextView) inflate.findViewById(com.beldatix.calritro.R.id.start_action_text);
        final ImageView imageView = (ImageView) inflate.findViewById(com.beldatix.calritro.R.id.nav_back_button);
        final CardView cardView = (CardView) inflate.findViewById(com.beldatix.calritro.R.id.add_kundli_btn);
        final RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(com.beldatix.calritro.R.id.sheet_button);
        // The list is vertical and not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        textView.setText(startActionText);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(this.kundliAdapter);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("Button name", "back");
                getCleverTap(ChatAstrologerlistActivity.this).pushEvent("intake_form_inside_click", hashMap);
                ChatAstrologerlistActivity.this.bottomSheet.dismiss();
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("Button name", "select_profile");
                getCleverTap(ChatAstrologerlistActivity.this).pushEvent("intake_form_inside_click", hashMap);
                final Datum datum = ChatAstrologerlistActivity.this.kundliAdapter.getSelectedDatum();
                Logger.debug("onChatButtonClick" + datum);
                // The chat path hands the selected profile to updateKundliTeldetra and every
                // other consultationType to refreshItem. Both then close the sheet.
                if (consultationType == AppConstants.CONSULTATION_TYPE_CHAT) {
                    ChatAstrologerlistActivity.updateKundliTeldetra(ChatAstrologerlistActivity.this, datum, soConsultant);
                    ChatAstrologerlistActivity.this.bottomSheet.dismiss();
                } else {
                    ChatAstrologerlistActivity.refreshItem(ChatAstrologerlistActivity.this, datum, soConsultant);
                    ChatAstrologerlistActivity.this.bottomSheet.dismiss();
                }
            }
        });
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("Button name", "Add profile");
                getCleverTap(ChatAstrologerlistActivity.this).pushEvent("intake_form_inside_click", hashMap);
                getCleverTap(ChatAstrologerlistActivity.this).pushEvent("Free_kundli_create_new");
                final Intent intent = new Intent(ChatAstrologerlistActivity.this, IntakePaidActivity.class);
                intent.putExtra("teldetra_details", consultant);
                intent.putExtra("isChatIntake", consultationType == AppConstants.CONSULTATION_TYPE_CHAT);
                // isOfferV3 is added only while the timer is not running. Otherwise the extra is
                // absent rather than false.
                if (!ChatAstrologerlistActivity.isTimerRunning(ChatAstrologerlistActivity.this)) {
                    intent.putExtra("isOfferV3", consultant.hasNewUserOffer());
                }
                intent.putExtra("newCategory", ChatAstrologerlistActivity.getNewCategory(ChatAstrologerlistActivity.this));
                // The same values, -1 and the chat or call list type, are written straight to
                // fields in the no-profiles branch below.
                ChatAstrologerlistActivity.setConsultantPosition(ChatAstrologerlistActivity.this, -1);
                if (consultationType == AppConstants.CONSULTATION_TYPE_CHAT) {
                    ChatAstrologerlistActivity.setRoomId(ChatAstrologerlistActivity.this, AppConstants.CONSULTANT_LIST_TYPE_CHAT);
                } else {
                    ChatAstrologerlistActivity.setRoomId(ChatAstrologerlistActivity.this, AppConstants.CONSULTANT_LIST_TYPE_CALL);
                }
                intent.putExtra("duration", soConsultant.getSoDuration());
                ChatAstrologerlistActivity.this.prepareIntent(intent);
                ChatAstrologerlistActivity.this.startActivity(intent);
            }
        });
        this.bottomSheet.setContentView(inflate);
        if (this.bottomSheet != null) {
            // A non-empty profile list shows the sheet. An empty list skips it and opens the paid
            // intake form directly.
            if (this.cachedOffers.size() > 0) {
                this.bottomSheet.show();
            } else {
                // No saved profiles yet: go straight to the intake form
                this.cleverTapApi2.pushEvent("Free_kundli_create_new");
                final Intent intent = new Intent(this, IntakePaidActivity.class);
                intent.putExtra("teldetra_details", consultant);
                intent.putExtra("isChatIntake", consultationType == AppConstants.CONSULTATION_TYPE_CHAT);
                // Here the banner flag gates isOfferV3, while the add-profile button checks the
                // timer instead.
                if (!this.isBannerShown) {
                    intent.putExtra("isOfferV3", consultant.hasNewUserOffer());
                }
                intent.putExtra("newCategory", this.newCategory);
                this.teldetraIndex = -1;
                if (consultationType == AppConstants.CONSULTATION_TYPE_CHAT) {
                    this.consultantListType = String.valueOf(AppConstants.CONSULTANT_LIST_TYPE_CHAT);
                } else {
                    this.consultantListType = String.valueOf(AppConstants.CONSULTANT_LIST_TYPE_CALL);
                }
                intent.putExtra("duration", soConsultant.getSoDuration());
                this.prepareIntent(intent);
                this.startActivity(intent);
            }
        }
    }


    public static CountDownTimer activeTimer;
    private static final String[] permissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA};
    private TextView headingText;
    private TextView messageText;
    private final ArrayList availableChatList = new ArrayList<>();
    private long consultantId3;
    private String callStatus;
    private int adapterPendingCount;
    private String currentRequestId = "";
    private Boolean isLiveExpertActive;

    @Override
    public void onWaitlistAction(PricingInfo2 pricing, boolean hasRecharge, boolean showPopup, String action) {
        // The action decides the path: "pause" fetches waitlist info, "resume" resumes, any other
        // non-empty text leaves or pauses, and only an empty action reaches the recharge and list
        // branch. A null action throws here.
        if (action.equalsIgnoreCase("pause")) {
            requestWaitlistInfo(pricing);
        } else if (action.equalsIgnoreCase("resume")) {
            requestUnholdToken(pricing.getCancelFee(), false);
        } else {
            // Every non-empty action returns inside this block, so the recharge and list branch
            // below runs only for an empty action.
            if (!action.equalsIgnoreCase("")) {
                if (showPopup) {
                    showLeaveWaitlistDialog(pricing.getCancelFee(), pricing.getLocale());
                    return;
                } else {
                    cancelWaitlist(pricing.getCancelFee());
                    return;
                }
            }
            if (hasRecharge) {
                // Reset to -1 before the popup opens, as onLowBalanceClick also does.
                pendingTeldetraId = -1L;
                showAddMoneyPopup("", 0.0);
            } else {
                fetchTeldetraList(pricing);
            }
        }
    }

    @Override
    public void onLowBalanceClick(String message, double differenceAmount, String method, Consultant consultant) {
        new StringBuilder().append(differenceAmount).append("");
        pendingTeldetraId = -1L;
        showAddMoneyPopup(message, differenceAmount);
    }

    public void showGeneralDialog(String msg) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.general_dialog);

        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        // Clears the blur flag so the screen behind the dialog is not blurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        dialog.getWindow().setLayout(width, height);

        TextView submitButton = dialog.findViewById(R.id.submit_btn);
        TextView text = dialog.findViewById(com.razorpay.R.id.text);
        text.setText(msg);


        submitButton.setOnClickListener(view -> dismissGeneralDialog(dialog, view));
        // Showing a dialog on a finishing activity fails, so it is skipped. The try catches
        // failures that still slip through.
        if (!this.isFinishing()) {
            //show dialog
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showWaitlistLimitDialog(String msg){
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.general_dialog);

        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        dialog.getWindow().setLayout(width, height);

        TextView submitButton = dialog.findViewById(R.id.submit_btn);
        TextView text = dialog.findViewById(com.razorpay.R.id.text);
        TextView heading = dialog.findViewById(R.id.heading);
        heading.setVisibility(View.VISIBLE);
        heading.setText(getResources().getString(R.string.profile_waitlist_limit));
        text.setText(msg);
        submitButton.setOnClickListener(view -> dismissWaitlistLimitDialog(dialog, view));

        // Same guard as showGeneralDialog: skip when finishing, catch show failures.
        if (!this.isFinishing()) {
            //show dialog
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Stores the connection type and its signal level (wifi) or "up|down" speed in Mbps (mobile).
    void detectNetworkType() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // Wifi wins when both are up. If neither is connected, networkType and callType keep their
        // previous values.
        if (mWifi.isConnectedOrConnecting()) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // With 5 levels the result is 0 to 4, so callType holds a single digit for wifi.
            int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
            String signal = String.valueOf(level);
            networkType = "wifi";
            callType = String.valueOf(level);
        } else if (mMobile.isConnectedOrConnecting()) {
            // Both speeds stay 0 when the capability lookup throws.
            int upSpeed = 0;
            int downSpeed = 0;

            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            Network nw = cm.getActiveNetwork();
            NetworkCapabilities actNw = cm.getNetworkCapabilities(nw);


            try {
                downSpeed = actNw.getLinkDownstreamBandwidthKbps();
                // Integer division turns Kbps into whole Mbps: 5500 becomes 5, and anything under
                // 1000 becomes 0.
                downSpeed = downSpeed / 1000;
                upSpeed = actNw.getLinkUpstreamBandwidthKbps();
                upSpeed = upSpeed / 1000;


            } catch (Exception e) {
                e.printStackTrace();
            }
            networkType = "mobileData";
            // For example, 2 Mbps up and 12 Mbps down gives "2|12".
            callType = String.valueOf(upSpeed) + "|" + String.valueOf(downSpeed);
        }
    }

    @Override
    public void onKundliSelected(int position, Datum datum) {

    }
    @Override
    public void updateWallet(double amount, long paymentType) {
        Intent intent = new Intent(this, WalletCheckoutActivity.class);
        intent.putExtra("fromInsights", "INSIGHTS_PAYMENT");
        intent.putExtra("isEmandateForInsightsTab", true);
        intent.putExtra("amount", amount);
        intent.putExtra("skuId", paymentType);
        intent.putExtra("paywallOrigin", "home_page_bottom_sheet_paywall");
        startActivity(intent);
    }


    /**
     * The extra keys must match what the receiving screen reads.
     */
    void putWaitlistExtras(Intent intent) {
        intent.putExtra("getListParams", chatStatus);
        intent.putExtra("source", consultantListType);
        intent.putExtra("consultantListData", consultantListData);
        intent.putExtra("pos", teldetraIndex);
    }

    public void sendConsultantListRequest(){
        // The timer is static and shared by every instance, so it is cancelled before the list is
        // reloaded.
        if (activeTimer != null) {
            activeTimer.cancel();
            activeTimer = null;
        }
        // Cleared before the request is sent. The error listener does nothing, so the list stays
        // empty if the call fails.
        waitlistItems.clear();

        String URL_WAITLIST_LIST = null;
        try {
            // UTF-8 is required on every Java platform, so the catch is not expected to run.
            URL_WAITLIST_LIST = AppConstants.WAITLIST_URL + "?userId=" +
                    URLEncoder.encode("" + userId, "UTF-8") +
                    "&appId=" + URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8") +
                    "&appVersion=" + URLEncoder.encode(appVersion, "UTF-8") +
                    "&businessId=" + URLEncoder.encode("" + AppConstants.BUSINESS_ID, "UTF-8");
        } catch (UnsupportedEncodingException unused) {
        }
        Utilities.ignoreConfigValueTwo("url", URL_WAITLIST_LIST);
        // Method 0 is a GET in Volley.
        StringRequest stringRequest = new StringRequest(0, URL_WAITLIST_LIST.trim(),
                response -> parseWaitlistResponse(response),
                new Response.ErrorListener()  {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            public Map getHeaders() {
                HashMap hashMap = new HashMap();
                hashMap.put("Authorization", ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.AUTH_TOKEN_KEY, ""));
                hashMap.put("id", "" + ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1L));
                hashMap.put("app_id", "" + AppConstants.APP_ID);
                hashMap.put("business_id", "" + AppConstants.BUSINESS_ID);
                hashMap.put("version", ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString("app_version", ""));
                hashMap.put("Accept-Language", ChatAstrologerlistActivity.getPreferences(ChatAstrologerlistActivity.this).getString(AppConstants.LANGUAGE_KEY, ""));
                return hashMap;
            }
        };
        // 60 second timeout with 0 retries, so a slow server fails after a single attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    @Override
    public void onWaitlistClick(PricingInfo2 pricing, boolean calledFromGrid) {
        // the call's id (callId) and its sub-status (callSubStatus), which the row's Join button shows
        consultantId3 = pricing.getExpiresAt();
        callStatus = pricing.getIconUrl();
        if (!calledFromGrid) {
            // Set before the call branches because rejoinCall and acceptCall receive this
            // flag.
            hasPermissionRequest = false;
            if (pricing.getIconUrl().equalsIgnoreCase("IN_PROGRESS")) {
                if (checkPermission(permissions[0], 22)) {
                    rejoinCall(hasPermissionRequest);
                }
            } else if (pricing.getIconUrl().equalsIgnoreCase("CONSULTANT_ACCEPTED") && checkPermission(permissions[0], 22)) {
                // Must run before setNetworkData, which otherwise sends the type and speed from an
                // earlier check.
                detectNetworkType();
                setNetworkData(String.valueOf(consultantId3), networkType, callType);
                acceptCall(consultantId3, hasPermissionRequest);
            }
        } else {
            hasPermissionRequest = true;
            if (pricing.getIconUrl().equalsIgnoreCase("IN_PROGRESS")) {
                // && short-circuits, so CAMERA is only checked once RECORD_AUDIO passes.
                if (checkOrRequestPermission(permissions[0], 33) && checkOrRequestPermission(permissions[1], 33)) {
                    rejoinCall(hasPermissionRequest);
                }
            } else if (pricing.getIconUrl().equalsIgnoreCase("CONSULTANT_ACCEPTED") && checkOrRequestPermission(permissions[0], 33) && checkOrRequestPermission(permissions[1], 33)) {
                detectNetworkType();
                setNetworkData(String.valueOf(consultantId3), networkType, callType);
                acceptCall(consultantId3, hasPermissionRequest);
            }
        }
    }

    @Override
    public void openChatOrder(long consultationId) {
          openProductDetails(consultationId);
    }

    public void expand(final View v, long duration, boolean shouldCallChatApi) {
        // Measures at the parent's exact width with unbounded height to get the full content
        // height before animating.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int targetHeight = v.getMeasuredHeight();

        // Starts at 1 pixel. The animation then grows it toward targetHeight.
        v.getLayoutParams().height = 1;
        if (shouldCallChatApi) {
            if (availableChatList.size() > 0) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.VISIBLE);
            }
        }else{
            v.setVisibility(View.VISIBLE);
        }

        // The duration below gives about 3 ms per dp: a 200 dp view animates for 600 ms. The int
        // cast drops any fraction of a dp.
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At the last frame the height switches to WRAP_CONTENT so later content changes
                // still resize the view.
                v.getLayoutParams().height = interpolatedTime == 1 ?ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 3 ms per dp of height
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density) * 3);
        v.startAnimation(a);
    }

    public void setupBanners() {

        // Removes every pending callback from an earlier setup so two refresh loops never run at
        // once.
        if (handler != null) {

            handler.removeCallbacksAndMessages(null);


        }

        bannerAdapter = new CategoryBannerAdapter(this, this.categoryId, this.teldetraList5, message -> showToast(message));
        bannerPager.setVisibility(View.VISIBLE);
        bannerPager.setAdapter(bannerAdapter);
        bottomLayout2.setVisibility(View.VISIBLE);
        // Builds starImages, which the next lines index.
        buildBannerDots();

        // Index 0 exists only when the list is non-empty, so the first dot is marked only then.
        if (this.teldetraList5.size() > 0) {
            this.starImages[0].setImageResource(R.drawable.selected_dot);
        }

        // The page listener and scheduleRefresh are set up only when there is at least one banner.
        if (this.teldetraList5.size() > 0) {
            bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // onPageScrolled fires many times during one swipe. Comparing with currentPage
                    // acts once per page change.
                    if (ChatAstrologerlistActivity.this.currentPage != position) {
                        ChatAstrologerlistActivity.this.currentPage = position;
                        if (ChatAstrologerlistActivity.getWaitlistEnabled(ChatAstrologerlistActivity.this).booleanValue()) {
                            ChatAstrologerlistActivity.setPendingFlag(ChatAstrologerlistActivity.this, Boolean.FALSE);
                            // Created lazily so a handler exists for the refresh once the waitlist
                            // is enabled.
                            if (ChatAstrologerlistActivity.this.handler == null) {
                                ChatAstrologerlistActivity.this.handler = new Handler();
                            }
                            ChatAstrologerlistActivity.refreshHeaderView(ChatAstrologerlistActivity.this);
                        }
                    }
                }

                @Override
                public void onPageSelected(int position) {

                }
            });
            scheduleRefresh();
        }

    }

    private int skillPos;

    private TextView tvProfileName;

    private TextView followMsg;

    private LinearLayout llchatSelect;

    CardView addLanguageCard;

    private TextView checkVal;

    CardView addFilterCard;

    private LinearLayout llRefreshCountdownLayout;

    private LinearLayout llHeaderLayout;

    ImageView stackedImg1;

    private ProgressBar loadingIndicator;

    private int pageNumber;

    private RelativeLayout rlRootLayout;

    private ImageView ivBanner;

    private boolean hasLoadedOnce;

    private int pageNumber2;

    private long selectedConsultantId;

    private int userOffset;

    private String selectedLabel = "";

    private boolean showPujaToast;

    private String selectedWhichList = "";


    public void loadTeldetraList() {

        if (!hasLoadedOnce && !hasOffers) {
            loadingIndicator.setVisibility(View.GONE);
        } else {
            loadingIndicator.setVisibility(View.GONE);
        }

        // Both cards and the waitlist start hidden on every load. Only a parsed response can show
        // them again.
        addFilterCard.setVisibility(View.GONE);
        waitlistContainer.setVisibility(View.GONE);

        // The availability filter is on only for astrologers when no free trial is active. Every
        // other consultant type always sends false.
        if (consultantType == AppConstants.TELDETRA_CONSULTANT) {
            availabilityFilter = !isFreeTrial;
        } else {
            availabilityFilter = false;
        }

        // Only one request is in flight at a time. A cancelled Retrofit call reports through
        // onFailure, which just hides the indicator and stops the refresh, so a stale page is
        // never appended.
        if (requestCall != null) {
            requestCall.cancel();
        }

        if (hasPermissionRequest) {

            // For category 92, false is sent for both the free-trial and availability flags,
            // whatever isFreeTrial and availabilityFilter hold.
            if (categoryId == 92) {
                requestCall = apiService2.getTeldetraListSortingFilterNew(AppConstants.APP_ID, AppConstants.APP_KEY, consultantType, timezone, userId, currentOffset, 1000, Utilities.getAppVersionName(this), chatMode, filterOnlineOnly, filterFree, filterAvailable, prefs4.getLong("language_id", 1), filterVerified, cityFilter, prefs4.getString("country_code_from_ip", ""), isRefreshing, false, false, String.valueOf(categoryId));
            } else {
                if (newCategory.equalsIgnoreCase("all")) {
                    requestCall = apiService2.getTeldetraListSortingFilterNew(AppConstants.APP_ID, AppConstants.APP_KEY, consultantType, timezone, userId, currentOffset, 1000, Utilities.getAppVersionName(this), chatMode, filterOnlineOnly, filterFree, filterAvailable, prefs4.getLong("language_id", 1), filterVerified, cityFilter, prefs4.getString("country_code_from_ip", ""), isRefreshing, isFreeTrial, availabilityFilter, String.valueOf(categoryId));
                } else {
                    requestCall = apiService2.getTeldetraListSortingFilterNew(AppConstants.APP_ID, AppConstants.APP_KEY, consultantType, timezone, userId, currentOffset, 1000, Utilities.getAppVersionName(this), chatMode, filterOnlineOnly, filterFree, filterAvailable, prefs4.getLong("language_id", 1), filterVerified, cityFilter, prefs4.getString("country_code_from_ip", ""), isRefreshing, isFreeTrial, availabilityFilter, String.valueOf(categoryId));
                }
            }


        } else {
            // This call asks for 8 per page and passes 0L where the other endpoint passes
            // chatMode. The other endpoint asks for 1000.
            requestCall = apiService2.getTeldetraListSorting(AppConstants.APP_ID, AppConstants.APP_KEY, consultantType, timezone, userId, currentOffset, 8, Utilities.getAppVersionName(this), 0L, filterOnlineOnly, filterFree, filterAvailable, prefs4.getLong("language_id", 1), filterVerified, cityFilter, prefs4.getString("country_code_from_ip", ""), availabilityFilter);
        }


        final int page = currentOffset;
        requestCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   retrofit2.Response<ResponseBody> response) {

                loadingIndicator.setVisibility(View.GONE);

                // This popup check runs before the success check, so it runs on error responses
                // too. getWaitlistItems is read before this page is added, so an empty list here means
                // nothing has been loaded yet.
                if (consultantType == AppConstants.TELDETRA_CONSULTANT && getWaitlistItems(ChatAstrologerlistActivity.this).size() <= 0 && isPoOfferEnabled(ChatAstrologerlistActivity.this)) {

                    // The comparison ignores case but matches only this exact zone id. Any other
                    // zone in call mode hides the popup.
                    if (!timezone.equalsIgnoreCase("Asia/Calcutta") && chatMode == AppConstants.CALL_MODE) {
                        bottomLayout3.setVisibility(View.GONE);
                    } else {

                        if (bottomLayout3.getVisibility() != View.VISIBLE) {
                            if (consultantType == 1) {

                                // All four must hold for the popup to show: consultantType 1,
                                // po_random_popup unset or false, show_radom_po true, and the
                                // popup not hidden in AppPrefs.
                                if (!getPreferences(ChatAstrologerlistActivity.this).getBoolean("po_random_popup", false)) {

                                    if (getPreferences(ChatAstrologerlistActivity.this).getBoolean("show_radom_po", false)) {
                                        if (!AppPrefs.Companion.isFreeChatPopupCancelled()) {
                                            bottomLayout3.setVisibility(View.VISIBLE);
                                        }
                                    }

                                }

                            }
                        }

                    }

                }

                // Any non-2xx response only stops the refresh, and the list is left unchanged.
                if (response.isSuccessful()) {

                    updateEmptyState();

                    // The waitlist container was hidden at the start of the load and is shown
                    // again only for counsellors.
                    if (consultantType == AppConstants.COUNSELLOR_CONSULTANT) {
                        waitlistContainer.setVisibility(View.VISIBLE);
                    }


                    if (response.body() != null) {
                        try {

                            JSONObject root =
                                    new JSONObject(response.body().string());

                            root.toString();

                            // totalPages must be present and an int, or parsing stops here.
                            currentPage = root.getInt("totalPages");

                            // more pages are left to load
                            if (getCurrentPage(ChatAstrologerlistActivity.this) > currentOffset) {
                                fetchingFlag = true;
                                currentOffset = currentOffset + 1;
                                addLanguageCard.setVisibility(View.GONE);
                                addFilterCard.setVisibility(View.GONE);
                            } else {
                                fetchingFlag = false;

                                if (isFreeTrial) {
                                    addFilterCard.setVisibility(View.GONE);
                                    addLanguageCard.setVisibility(View.GONE);
                                } else {
                                    if (consultantType == AppConstants.TELDETRA_CONSULTANT) {

                                        if (categoryId == 92) {
                                            addFilterCard.setCardBackgroundColor(getResources().getColor(R.color.grey_e0));
                                            addFilterCard.setVisibility(View.VISIBLE);
                                            addFilterCardLayout.setVisibility(View.GONE);
                                            addFilterFavouriteLayout.setVisibility(View.VISIBLE);

                                        } else {

                                            addFilterCard.setCardBackgroundColor(getResources().getColor(R.color.grey_e0));
                                            addFilterCard.setVisibility(View.VISIBLE);
                                            addFilterCardLayout.setVisibility(View.VISIBLE);
                                            addFilterFavouriteLayout.setVisibility(View.GONE);
                                        }


                                    } else {
                                        addFilterCard.setVisibility(View.GONE);
                                    }


                                    addLanguageCard.setVisibility(View.GONE);
                                }
                            }

                            if (root.has("getListParam") && !root.isNull("getListParam")) {
                                chatStatusFilter = root.getJSONObject("getListParam").toString();
                            }

                            if (root.has("showNewTeldetraListUI") && !root.isNull("showNewTeldetraListUI")) {
                                if (chatAdapter != null) {
                                    chatAdapter.setNewView(root.getBoolean("showNewTeldetraListUI"));
                                }
                            }

                            // A server value wins. Otherwise the stored CTA text follows chatMode,
                            // so a later reader sees "Chat" or "Call".
                            if (root.has("poCtaText") && !root.isNull("poCtaText")) {
                                getPreferences(ChatAstrologerlistActivity.this).edit().putString("poCtaText", root.getString("poCtaText")).apply();
                            } else {

                                if (chatMode == AppConstants.CHAT_MODE) {
                                    getPreferences(ChatAstrologerlistActivity.this).edit().putString("poCtaText", "Chat").apply();
                                } else {
                                    getPreferences(ChatAstrologerlistActivity.this).edit().putString("poCtaText", "Call").apply();
                                }
                            }


                            // The profile image is hidden when the server reports no filter and no
                            // local filter is active, or when the flag is absent. It is never made
                            // visible in this method.
                            if (root.has("isFilterApplied") && !root.isNull("isFilterApplied")) {
                                if (!root.getBoolean("isFilterApplied")) {

                                    if (ProductType.getActiveFilterCount() == 0) {
                                        avatarImage2.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                avatarImage2.setVisibility(View.GONE);
                            }

                            // getJSONArray throws if "content" is missing or null. The whole page
                            // is then skipped through the JSONException handler, and nothing below
                            // this point runs.
                            JSONArray contantArray = root.getJSONArray("content");


                            ArrayList<Consultant> tempList = new ArrayList<>();

                            for (int i = 0; i < contantArray.length(); i++) {

                                JSONObject obj = contantArray.getJSONObject(i);

                                // After construction, each optional field below is overwritten
                                // either from the JSON or with a fixed default. A null value is
                                // treated the same as a missing key.
                                Consultant consultant = new Consultant(obj);

                                new StringBuilder().append("selected type =").append(consultantType).append("   ").append(obj.toString());
                                // Every consultant on this page gets the same special flag, taken
                                // from the waitlist state at parse time.
                                consultant.setSpecial(isFreeTrial);

                                // A missing or null fo counts as 0. Any positive value marks the
                                // consultant featured and keeps the count.
                                int fo = (obj.has("fo") && !obj.isNull("fo")) ? obj.getInt("fo") : 0;


                                if (obj.has("isBoostOn") && !obj.isNull("isBoostOn")) {
                                    consultant.setBoostOn(obj.getBoolean("isBoostOn"));
                                } else {
                                    consultant.setBoostOn(false);
                                }

                                if (obj.has("offlineMessage") && !obj.isNull("offlineMessage")) {
                                    consultant.setDisplayTag(obj.getString("offlineMessage"));
                                } else {
                                    consultant.setDisplayTag("");
                                }


                                if (fo > 0) {
                                    consultant.setFeatured(Boolean.TRUE);
                                    consultant.setFoCount(fo);
                                } else {
                                    consultant.setFeatured(Boolean.FALSE);
                                    consultant.setFoCount(0);
                                }


                                if (obj.has("skill") && !obj.isNull("skill")) {
                                    consultant.setSkill(obj.getString("skill"));
                                } else {
                                    consultant.setSkill("No skill");
                                }


                                if (obj.has("isFavourite") && !obj.isNull("isFavourite")) {
                                    consultant.setFavourite(obj.getBoolean("isFavourite"));
                                } else {
                                    consultant.setFavourite(false);
                                }

                                if (obj.has("offerDisplayName") && !obj.isNull("offerDisplayName")) {
                                    consultant.setOfferDisplayName(obj.getString("offerDisplayName"));
                                } else {
                                    consultant.setOfferDisplayName("");
                                }

                                if (obj.has("labelId") && !obj.isNull("labelId")) {
                                    consultant.setLabelId(obj.getInt("labelId"));
                                } else {
                                    consultant.setLabelId(0);
                                }

                                if (obj.has("label") && !obj.isNull("label")) {
                                    consultant.setLabel(obj.getString("label"));
                                } else {
                                    consultant.setLabel("");
                                }

                                if (obj.has("languages") && !obj.isNull("languages")) {
                                    List<String> languages = new ArrayList<>();
                                    JSONArray langArray = obj.getJSONArray("languages");

                                    for (int j = 0; j < langArray.length(); j++) {
                                        // Every language entry must be an object with a "language"
                                        // string, or the whole page is abandoned. For example,
                                        // [{"language":"Hindi"},{"language":"English"}] becomes
                                        // "Hindi, English".
                                        languages.add(langArray.getJSONObject(j).getString("language"));
                                    }

                                    consultant.setLanguages(TextUtils.join(", ", languages));
                                } else {
                                    consultant.setLanguages("");
                                }

                                if (obj.has("isToShowLoyalClubBadge") && !obj.isNull("isToShowLoyalClubBadge")) {
                                    consultant.setVisibleEverywhere(obj.getBoolean("isToShowLoyalClubBadge"));
                                } else {
                                    consultant.setVisibleEverywhere(false);
                                }

                                if (obj.has("loyalClubBadgeText") && !obj.isNull("loyalClubBadgeText")) {
                                    consultant.setExtra(obj.getString("loyalClubBadgeText"));
                                } else {
                                    // This fallback badge text is used whenever the server sends
                                    // none.
                                    consultant.setExtra("Get 10% off on Loyal Club Membership.");
                                }


                                if (obj.has("picId") && !obj.isNull("picId")) {
                                    consultant.setPicId(obj.getString("picId"));
                                } else {
                                    consultant.setPicId("");
                                }


                                if (obj.has("notify") && !obj.isNull("notify")) {
                                    consultant.setNotify(obj.getBoolean("notify"));
                                } else {
                                    consultant.setNotify(false);
                                }

                                if (obj.has("rating") && !obj.isNull("rating")) {
                                    consultant.setRating(obj.getDouble("rating"));
                                } else {
                                    // A missing rating is shown as 5.0, not 0.
                                    consultant.setRating(5.0);
                                }

                                // First order is true exactly when order is 0. A missing order
                                // gives 0, so it also counts as first order.
                                if (obj.has("order") && !obj.isNull("order")) {
                                    consultant.setOrder(obj.getInt("order"));
                                    consultant.setFirstOrder(obj.getInt("order") == 0);
                                } else {
                                    consultant.setOrder(0);
                                    consultant.setFirstOrder(true);
                                }


                                // server status code mapped to the label shown on the list item
                                String status = (obj.has("status") && !obj.isNull("status")) ? obj.getString("status") : "2";

                                if (status.equalsIgnoreCase("1")) {
                                    consultant.setSpecialization("BUSY");
                                } else if (status.equalsIgnoreCase("2")) {
                                    if (chatMode == AppConstants.CHAT_MODE)
                                        consultant.setSpecialization("CHAT");
                                    else
                                        consultant.setSpecialization("Call");
                                } else if (status.equalsIgnoreCase("3")) {
                                    consultant.setSpecialization("OFFLINE");
                                } else if (status.equalsIgnoreCase("4")) {
                                    // Status "4" is the only code that also sets the video-busy
                                    // flag; its label is the same BUSY as "1".
                                    consultant.setVideoBusy(Boolean.TRUE);
                                    consultant.setSpecialization("BUSY");
                                } else if (status.equalsIgnoreCase("5")) {
                                    consultant.setSpecialization("ASK");
                                } else if (status.equalsIgnoreCase("6")) {
                                    consultant.setSpecialization("INPROGRESS");
                                } else if (status.equalsIgnoreCase("7")) {
                                    consultant.setSpecialization("NOTAVILABLE");
                                } else {

                                    if (chatMode == AppConstants.CHAT_MODE)
                                        consultant.setSpecialization("CHAT");
                                    else
                                        consultant.setSpecialization("Call");
                                }

                                tempList.add(consultant);
                            }


                            // A pull-to-refresh or any first page replaces the list rather than
                            // appending to it. Without the clear, the first page would be added
                            // after the old pages, or after the rows the must-try load added.
                            if (swipeRefresh.isRefreshing() || page == 0) {
                                teldetraList.clear();
                                swipeRefresh.setRefreshing(false);
                            }


                            // Duplicates are dropped only within this page, by Consultant's equals
                            // and hashCode, and the server order is kept. Entries already in the
                            // result list are not checked, so a consultant repeated across pages
                            // is added again.
                            LinkedHashSet<Consultant> consultants = new LinkedHashSet<>(tempList);
                            teldetraList.addAll(consultants);


                            // The threshold of 8 is the page size used without
                            // hasPermissionRequest. It is checked against the accumulated list, so
                            // the prompt card shows only while the total is under one such page.
                            if (teldetraList.size() < 8) {
                                if (isFreeTrial) {
                                    addLanguageCard.setVisibility(View.GONE);
                                    addFilterCard.setVisibility(View.GONE);
                                } else {
                                    if (consultantType == AppConstants.TELDETRA_CONSULTANT) {


                                        if (categoryId == 92) {
                                            addFilterCard.setCardBackgroundColor(getResources().getColor(R.color.grey_e0));
                                            addFilterCard.setVisibility(View.VISIBLE);
                                            addFilterCardLayout.setVisibility(View.GONE);
                                            addFilterFavouriteLayout.setVisibility(View.VISIBLE);

                                        } else {

                                            addFilterCard.setCardBackgroundColor(getResources().getColor(R.color.grey_e0));
                                            addFilterCard.setVisibility(View.VISIBLE);
                                            addFilterCardLayout.setVisibility(View.VISIBLE);
                                            addFilterFavouriteLayout.setVisibility(View.GONE);
                                        }


                                    } else {
                                        addFilterCard.setVisibility(View.GONE);
                                    }
                                    addLanguageCard.setVisibility(View.GONE);
                                }
                            }

                            if (isFreeTrial) {

                                // While the waitlist is shown, an empty list shows the status
                                // layout. Otherwise the offer text from preferences is shown, and
                                // an empty preference hides the title.
                                if (teldetraList.size() == 0) {
                                    getStatusText(ChatAstrologerlistActivity.this).setText(getString(R.string.no_teldetra_list));
                                    getStatusLayout(ChatAstrologerlistActivity.this).setVisibility(View.VISIBLE);
                                    getEmptyStateLayout(ChatAstrologerlistActivity.this).setVisibility(View.GONE);
                                } else {
                                    getStatusLayout(ChatAstrologerlistActivity.this).setVisibility(View.GONE);

                                    if (getPreferences(ChatAstrologerlistActivity.this).getString("offer_textList", "").equalsIgnoreCase("")) {
                                        getEmptyStateLayout(ChatAstrologerlistActivity.this).setVisibility(View.GONE);
                                        nameText.setVisibility(View.GONE);
                                    } else {
                                        getEmptyStateLayout(ChatAstrologerlistActivity.this).setVisibility(View.VISIBLE);
                                        nameText.setVisibility(View.VISIBLE);
                                        nameText.setText(getPreferences(ChatAstrologerlistActivity.this).getString("offer_textList", ""));
                                    }
                                }
                            }

                            // This replaces any status text set in the waitlist branch above. The
                            // status layout therefore always shows the message for the current
                            // consultant type.
                            if (consultantType == AppConstants.TELDETRA_CONSULTANT) {
                                getStatusText(ChatAstrologerlistActivity.this).setText(getString(R.string.no_teldetra_list));
                            } else {
                                getStatusText(ChatAstrologerlistActivity.this).setText(getString(R.string.no_counsellor_list));
                            }

                            if (teldetraList.size() == 0) {
                                getStatusLayout(ChatAstrologerlistActivity.this).setVisibility(View.VISIBLE);
                            } else {
                                getStatusLayout(ChatAstrologerlistActivity.this).setVisibility(View.GONE);
                            }


                            // The consultant type is set before notifying, so rebound rows use the
                            // type that this request was made for.
                            chatAdapter.setConsultantType(consultantType);
                            chatAdapter.notifyDataSetChanged();
                            // After the first load, the waitlist flag is cleared before the
                            // waitlist view is shown again.
                            if (isFirstLoadDone(ChatAstrologerlistActivity.this)) {
                                isFreeTrial = false;
                                updateEmptyState();
                            }
                            // Waiters on loadLatch are released only here, after a page has been
                            // fully parsed. An error response, a null body, a JSON or IO
                            // exception, or onFailure never counts the latch down.
                            loadLatch.countDown();
                            isLoading = true;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            swipeRefresh.setRefreshing(false);
                        } catch (IOException e) {
                            e.printStackTrace();
                            swipeRefresh.setRefreshing(false);
                        }

                        // The footer is refreshed after any non-null body, even when parsing
                        // failed. It is not refreshed for a null body or an unsuccessful response.
                        refreshFooterView(ChatAstrologerlistActivity.this);

                    } else {
                        swipeRefresh.setRefreshing(false);
                    }

                } else {
                    swipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // This runs for network errors and for calls cancelled by a newer load. Only the
                // loading and refresh indicators are reset, and the list is left as it was.
                loadingIndicator.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
            }
        });
    }
    RecyclerView categoriesRecycler_placeholder_unused;
    /**
     * The three request codes must stay distinct from each other and from any other request code
     * this activity uses, or a returning result cannot be matched to the screen that was opened.
     */
    private static final int REQUEST_CODE_ACTIVITY_RESULT = 1;
    private static final int REQUEST_CODE_ACTIVITY_RESULT_NEW = 10;
    private static final int REQUEST_CODE_ACTIVITY_RESULT_MEMBERSHIP = 200;
    private Activity activity;
    private TextView timerText;
    TextView tokenNumberText;
    private RelativeLayout headerLayout;
    private TextView chatButton;
    RelativeLayout addLanguageLayout;
    RelativeLayout freeLayout;
    private CountDownTimer poBannerTimer;
    private int listPosition;
    ImageView leftIcon;
    ImageView rightIcon;
    private ImageView notificationIcon;
    private Boolean reloadRequested;
    private Boolean notificationPromptShown;
    private Boolean waitlistRequested;
    private ApiEndPointInterface apiServiceFourth;
    private final ArrayList waitlistTeldetraList = dataList;
    private long actualCallTime;
    private ArrayList promoList = new ArrayList<>();
    private long languageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        CleverTapAPI.getDefaultInstance(this).enablePersonalization();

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
        // The parts of this screen read the same objects under these names too.
        prefs = prefs4;
        preferences = prefs4;
        sharedPreferences = prefs4;
        cleverTapApi2 = cleverTapApi;
        firebaseAnalytics7 = firebaseAnalytics;
        apiService = apiService3;
        bannerApiService = apiService3;
        offerApiService = apiService3;
        hostActivity = this;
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
        walletIcon = findViewById(R.id.wallet_icon);
        playerView = findViewById(R.id.player_view);
        bannerPager =  findViewById(R.id.pager_introduction);
        tokenNumberText = findViewById(R.id.show_token_number);
        bottomLayout4 = findViewById(R.id.viewPagerCountDots);

        waitlistContainer = findViewById(R.id.switchLL);
        avatarImage2 = findViewById(R.id.imv_filter_dot);
        bottomLayout2 = findViewById(R.id.dot_layout);
        contentView2 = findViewById(R.id.view_switch);
        whomToConnectLayout = findViewById(R.id.whomToConnectRL);
        bannerLayout3 = findViewById(R.id.dailypassRL);
        bottomLayout3 = findViewById(R.id.poRandomConnect);
        poLayout = findViewById(R.id.poRandomConnect);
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

        whomToConnectLayout.setOnClickListener(v -> onBannerConnectClicked(v));

        // A value of 1, which is also the default, removes the bottom padding from the three
        // banners; any other value gives them 15 or 18 px.
        if (prefs4.getInt("show_live_event_list_screen", 1) == 1) {
            whomToConnectLayout.setPadding(0, 0, 0, 0);
            bottomLayout3.setPadding(0, 0, 0, 0);
            bannerLayout3.setPadding(0, 0, 0, 0);
        } else {
            whomToConnectLayout.setPadding(0, 0, 0, 15);
            bottomLayout3.setPadding(0, 0, 0, 18);
            bannerLayout3.setPadding(0, 0, 0, 18);
        }

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting "po_random_popup" here is what stops the scroll listener from showing
                // the random popup again on later scrolls.
                getPreferences(ChatAstrologerlistActivity.this).edit().putBoolean("po_random_popup", true).apply();
                bottomLayout3.setVisibility(View.GONE);
                updateEmptyState();
            }
        });

        bottomLayout3.setOnClickListener(v -> onPoChatButtonClick(v));


        AppController application = (AppController) getApplication();
        analyticsHelper = application.getGlobalTracker();
        analyticsHelper.enableAdvertisingIdCollection(true);
        // Send single event
        analyticsHelper.send(new HitBuilders.EventBuilder()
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
        navigationDrawerFragment.setupDrawer(R.id.navFragment, drawerLayout, toolbar);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open_drawer, com.stripe.android.R.string.close_drawer);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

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
        waitlistAdapter.setOnAstromallVideoClickListener(item -> handleCallStatus(item));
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
                    setVisibleItemCount(ChatAstrologerlistActivity.this, getChatLayoutManager(ChatAstrologerlistActivity.this).getChildCount());
                    totalItemCount = getChatLayoutManager(ChatAstrologerlistActivity.this).getItemCount();
                    pastVisibleItems = getChatLayoutManager(ChatAstrologerlistActivity.this).findFirstVisibleItemPosition();

                    if (isFetchingData(ChatAstrologerlistActivity.this)) {
                        // Loading starts two items before the limit is reached: if the first value
                        // is 8, the second 5 and the third 15, then 8 + 5 = 13 >= 15 - 2 = 13 and
                        // the next page is requested.
                        if ((visibleItemCount + pastVisibleItems) >= (totalItemCount - 2)) {
                            setFetchingFlag(ChatAstrologerlistActivity.this, false);
                            if (!isFreeTrial) {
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
                        updateEmptyState();

                        // canScrollVertically(-1) is false only when the list sits at its very
                        // top, so this block runs only when a scroll settles at the top.
                        if (!recyclerView.canScrollVertically(-1)) {
                            // For consultant types other than 1, the root layout is hidden first
                            // so that the visibility check below then expands it with a 200 ms
                            // animation.
                            if (consultantType != 1) {
                                getCategoryLayout(ChatAstrologerlistActivity.this).setVisibility(View.GONE);
                            } else {
                                categoriesRecycler.setVisibility(View.GONE);
                                getCardView(ChatAstrologerlistActivity.this).setVisibility(View.GONE);
                            }
                            // With the "all" filter the card stays hidden even when consultant
                            // type is 1.
                            if (getNewCategory(ChatAstrologerlistActivity.this).equalsIgnoreCase("all")) {
                                getCardView(ChatAstrologerlistActivity.this).setVisibility(View.GONE);
                            }
                            if (getCategoryLayout(ChatAstrologerlistActivity.this).getVisibility() != View.VISIBLE) {
                                expand(getCategoryLayout(ChatAstrologerlistActivity.this), 200, false);
                            }

                        }

                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        updateEmptyState();

                        // Scrolling up collapses whichever offer layout the daily-pass flag
                        // selects; scrolling down collapses the root layout and may show an offer
                        // instead.
                        if (scrollingUp[0]) {
                            if (getPreferences(ChatAstrologerlistActivity.this).getBoolean("isTo_ShowDaily_Pass_InRecommended", true)) {
                                if (getDailyPassLayout(ChatAstrologerlistActivity.this).getVisibility() == View.VISIBLE) {
                                    collapse(getDailyPassLayout(ChatAstrologerlistActivity.this));
                                }
                            } else {
                                if (getPromoLayout(ChatAstrologerlistActivity.this).getVisibility() == View.VISIBLE) {
                                    collapse(getPromoLayout(ChatAstrologerlistActivity.this));
                                }
                            }
                        } else {
                            if (getCategoryLayout(ChatAstrologerlistActivity.this).getVisibility() == View.VISIBLE) {
                                collapse(getCategoryLayout(ChatAstrologerlistActivity.this));
                            }

                            int lastPosition = getChatLayoutManager(ChatAstrologerlistActivity.this).findLastVisibleItemPosition();
                            // Offers appear only once the last visible position is past 6 (the
                            // eighth row or later), only for astrologers and only while the
                            // waitlist is empty.
                            if (lastPosition > 6 && consultantType == AppConstants.TELDETRA_TYPE && getWaitlistItems(ChatAstrologerlistActivity.this).size() <= 0) {
                                if (isPoOfferEnabled(ChatAstrologerlistActivity.this)) {
                                    if (!getTimezone(ChatAstrologerlistActivity.this).equalsIgnoreCase("Asia/Calcutta") && chatMode == AppConstants.SERVICE_CALL) {
                                        if (getPreferences(ChatAstrologerlistActivity.this).getBoolean("isTo_ShowDaily_Pass_InRecommended", true)) {
                                            if (getDailyPassLayout(ChatAstrologerlistActivity.this).getVisibility() != View.VISIBLE) {
                                                expand(getDailyPassLayout(ChatAstrologerlistActivity.this), 0, false);
                                                bottomLayout3.setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (getPromoLayout(ChatAstrologerlistActivity.this).getVisibility() != View.VISIBLE) {
                                                expand(getPromoLayout(ChatAstrologerlistActivity.this), 0, true);
                                                bottomLayout3.setVisibility(View.GONE);
                                            }
                                        }
                                    } else {
                                        // The random popup shows only for consultant type 1, only
                                        // if the user has not closed it before
                                        // ("po_random_popup"), only if "show_radom_po" is set and
                                        // only while AppPrefs does not report it as disabled.
                                        if (bottomLayout3.getVisibility() != View.VISIBLE && consultantType == 1 && !getPreferences(ChatAstrologerlistActivity.this).getBoolean("po_random_popup", false) && getPreferences(ChatAstrologerlistActivity.this).getBoolean("show_radom_po", false) && !AppPrefs.Companion.isFreeChatPopupCancelled()) {

                                            bottomLayout3.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    if (getPreferences(ChatAstrologerlistActivity.this).getBoolean("isTo_ShowDaily_Pass_InRecommended", true)) {
                                        if (getDailyPassLayout(ChatAstrologerlistActivity.this).getVisibility() != View.VISIBLE) {
                                            expand(getDailyPassLayout(ChatAstrologerlistActivity.this), 0, true);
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
        fetchCategories();

        notificationIcon = findViewById(R.id.notification_iv);
        notificationIcon.setImageResource(R.drawable.search_new_counslor);
        notificationIcon.setContentDescription(getString(R.string.search));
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
                for (int i = 0; i < getBannerDots(ChatAstrologerlistActivity.this).length; i++) {
                    getBannerDots(ChatAstrologerlistActivity.this)[i].setImageResource(R.drawable.default_dot);
                }
                // With no dots at all, the dot row is hidden instead.
                if (getBannerDots(ChatAstrologerlistActivity.this).length == 0) {
                    getBottomLayout(ChatAstrologerlistActivity.this).setVisibility(View.GONE);
                } else {
                    getBannerDots(ChatAstrologerlistActivity.this)[position].setImageResource(R.drawable.selected_dot);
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
                    categoriesRecycler.setVisibility(View.VISIBLE);
                    if (!getNewCategory(ChatAstrologerlistActivity.this).equalsIgnoreCase("all")) {
                        getCardView(ChatAstrologerlistActivity.this).setVisibility(View.VISIBLE);
                    }
                    if (getCategoryLayout(ChatAstrologerlistActivity.this).getVisibility() != View.VISIBLE) {
                        expand(getCategoryLayout(ChatAstrologerlistActivity.this), 0, false);
                    }
                }
                // Offset, page and waiting state are reset to their first-page values before the
                // list is reloaded, so the refresh starts again from page 1.
                setCurrentOffset(ChatAstrologerlistActivity.this, 0);
                setFetchingFlag(ChatAstrologerlistActivity.this, true);
                setCurrentPage(ChatAstrologerlistActivity.this, 1);
                setWaiting(ChatAstrologerlistActivity.this, true);
                loadTeldetraList();
                applyPermissionState(ChatAstrologerlistActivity.this, false);

                // User data and the waitlist are refreshed only when a user id is stored.
                if (getPreferences(ChatAstrologerlistActivity.this).getLong("id", -1) != -1) {
                    fetchUserConfig();
                    refreshWaitlist();
                }

            }
        });

        // The dialog is created before the loads below so that their callbacks have a dialog to
        // use.
        bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        loadTeldetraList();
        resetChatList();
        fetchUserBanner();
        showFreeChatOffer();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    protected void onDestroy() {
        // Failures in hiding the video view or releasing the player are swallowed so the timers
        // are still cancelled and the receiver is still unregistered.
        try {
            localVideoContainer.setVisibility(View.GONE);
            releasePlayerAndTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        // The receiver is unregistered before super.onDestroy(), so it can no longer deliver
        // call-end broadcasts to a destroyed screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(callEndReceiver);
        super.onDestroy();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        new StringBuilder().append("onItemSelected").append(position);
        try {
            // getChildAt(0) can be null or not a TextView, so the recolouring is wrapped to keep
            // the sort handling below running.
            TextView selectedText = (TextView) parent.getChildAt(0);
            selectedText.setTextColor(getResources().getColor(R.color.link));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each sort position sets its own combination of the four filter flags. It then resets
        // paging to offset 0 and page 1 and clears the list. The adapter is notified before the
        // reload so the old rows are not shown or appended to. Position 0, or any position above
        // 6, changes nothing.
        if (position == 1) {
            Utilities.logFacebookContentType(this, "Experiene high to low", "Chat Sort Expert");
            Utilities.logFirebaseContentSimple(firebaseAnalytics7, this, "Experiene high to low", "Chat_Sort_Expert");
            Utilities.trackCleverTapDynamicKey(
                    cleverTapApi2,
                    this,
                    "Experiene high to low",   // event name
                    "Chat_Sort_Expert",        // key
                    "Experience"               // value
            );
            Utilities.trackAdjustParameter(this, "Experiene high to low", "qwwug1", "Experience");
            filterOnlineOnly = true;
            filterFree = true;
            filterVerified = false;
            filterAvailable = false;
            currentOffset = 0;
            isLoading = true;
            currentPage = 1;
            teldetraList.clear();
            chatAdapter.notifyDataSetChanged();
            loadTeldetraList();

        }
        if (position == 2) {
            Utilities.logFacebookContentType(this, "Experiene low to high", "Chat Sort Expert");
            Utilities.logFirebaseContentSimple(firebaseAnalytics7, this, "Experiene low to high", "Chat_Sort_Expert");
            Utilities.trackCleverTapDynamicKey(
                    cleverTapApi2,
                    this,
                    "Experiene low to high",   // event name
                    "Chat_Sort_Expert",        // key
                    "Experience"               // value
            );

            Utilities.trackAdjustParameter(this, "Experiene low to high", "qwwug1", "Experience");

            filterOnlineOnly = false;
            filterFree = true;
            filterVerified = false;
            filterAvailable = false;
            currentOffset = 0;
            isLoading = true;
            currentPage = 1;
            teldetraList.clear();
            chatAdapter.notifyDataSetChanged();
            loadTeldetraList();

        }
        if (position == 3) {
            Utilities.logFacebookContentType(this, "Orders high to low", "Chat Sort Expert");
            Utilities.logFirebaseContentSimple(firebaseAnalytics7, this, "Orders high to low", "Chat_Sort_Expert");
            Utilities.trackCleverTapDynamicKey(
                    cleverTapApi2,
                    this,
                    "Orders high to low",   // event name
                    "Chat_Sort_Expert",     // key
                    "Order"                 // value
            );

            Utilities.trackAdjustParameter(this, "Orders high to low", "qwwug1", "Order");

            filterOnlineOnly = true;
            filterFree = false;
            filterVerified = true;
            filterAvailable = false;
            currentOffset = 0;
            isLoading = true;
            currentPage = 1;
            teldetraList.clear();
            chatAdapter.notifyDataSetChanged();
            loadTeldetraList();

        }
        if (position == 4) {
            Utilities.logFacebookContentType(this, "Orders low to high", "Chat Sort Expert");
            Utilities.logFirebaseContentSimple(firebaseAnalytics7, this, "Orders low to high", "Chat_Sort_Expert");
            Utilities.trackCleverTapDynamicKey(
                    cleverTapApi2,
                    this,
                    "Orders low to high",   // event name
                    "Chat_Sort_Expert",     // key
                    "Order"                 // value
            );

            Utilities.trackAdjustParameter(this, "Orders low to high", "qwwug1", "Order");

            filterOnlineOnly = false;
            filterFree = false;
            filterVerified = true;
            filterAvailable = false;
            currentOffset = 0;
            isLoading = true;
            currentPage = 1;
            teldetraList.clear();
            chatAdapter.notifyDataSetChanged();
            loadTeldetraList();

        }
        if (position == 5) {
            Utilities.logFacebookContentType(this, "Price high to low", "Chat Sort Expert");
            Utilities.logFirebaseContentSimple(firebaseAnalytics7, this, "Price high to low", "Chat_Sort_Expert");

            // CleverTap event with dynamic key/value
            Utilities.trackCleverTapDynamicKey(
                    cleverTapApi2,
                    this,
                    "Price high to low",   // event name
                    "Chat_Sort_Expert",    // key
                    "Price"                // value
            );

            Utilities.trackAdjustParameter(this, "Price high to low", "qwwug1", "Price");

            // Filter logic
            filterOnlineOnly = true;
            filterFree = false;
            filterVerified = false;
            filterAvailable = true;

            currentOffset = 0;
            isLoading = true;
            currentPage = 1;

            teldetraList.clear();
            chatAdapter.notifyDataSetChanged();
            loadTeldetraList();
        }

        if (position == 6) {
            Utilities.logFacebookContentType(this, "Price low to high", "Chat Sort Expert");
            Utilities.logFirebaseContentSimple(firebaseAnalytics7, this, "Price low to high", "Chat_Sort_Expert");

            // CleverTap event with dynamic key/value
            Utilities.trackCleverTapDynamicKey(
                    cleverTapApi2,
                    this,
                    "Price low to high",   // event name
                    "Chat_Sort_Expert",    // key
                    "Price"                // value
            );

            Utilities.trackAdjustParameter(this, "Price low to high", "qwwug1", "Price");

            filterOnlineOnly = false;
            filterFree = false;
            filterVerified = false;
            filterAvailable = true;

            currentOffset = 0;
            isLoading = true;
            currentPage = 1;

            teldetraList.clear();
            chatAdapter.notifyDataSetChanged();
            loadTeldetraList();
        }


    }

    @Override
    protected void onPause() {
        // isListActive is static and is true only between onResume and onPause of this screen.
        isListActive = false;
        try {
            localVideoContainer.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The timer is nulled after cancelling so a later check sees that none is running.
        if (countDownTimer3 != null) {
            countDownTimer3.cancel();
            countDownTimer3 = null;
        }
        // -1 marks that there is no deferred time, and nothing is written in that case. Any other
        // value is persisted under "deffered_po_time" every time the screen pauses.
        if (deferredPurchaseTime != -1) {
            prefs4.edit().putLong("deffered_po_time", deferredPurchaseTime).apply();
        }
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 22 handles the microphone request. A permission is acted on only when no rationale
        // should be shown, so a plain denial that can still be retried does nothing here. The
        // resume or connect step runs once for each listed permission that is granted.
        if (requestCode == 22) {

            for (String permission : permissions) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {

                        // callStatus must be non-null here, because equalsIgnoreCase is called on
                        // it.
                        if (callStatus.equalsIgnoreCase("IN_PROGRESS")) {
                            rejoinCall(hasPermissionRequest);
                        } else if (callStatus.equalsIgnoreCase("CONSULTANT_ACCEPTED")) {
                            startChatConnection(consultantId3, hasPermissionRequest);
                            showBannerSheet();
                            setNetworkData(String.valueOf(consultantId3), networkType, callType);
                        }
                    } else {
                        Utilities.showPermissionDeniedDialog(this, "microphone");
                    }
                }
            }
        } else if (requestCode == 33) {
            // Every result must be granted. An empty grantResults array skips the loop and leaves
            // isGranted true.
            boolean isGranted = true;
            for (int result : grantResults) {
                isGranted = result == PackageManager.PERMISSION_GRANTED;
                if (!isGranted) break;
            }
            if (isGranted) {
                if (callStatus.equalsIgnoreCase("IN_PROGRESS")) {
                    rejoinCall(hasPermissionRequest);
                } else if (callStatus.equalsIgnoreCase("CONSULTANT_ACCEPTED")) {
                    showBannerSheet();
                    setNetworkData(String.valueOf(consultantId3), networkType, callType);
                    startChatConnection(consultantId3, hasPermissionRequest);
                }
            } else {
                Utilities.showPermissionDeniedDialog(this, "camera");

            }
        }
    }

    @Override
    protected void onResume() {
        analyticsHelper.setScreenName(getString(R.string.ga_iden) + "_Teldetra list for chat");
        analyticsHelper.send(new HitBuilders.ScreenViewBuilder().build());

        firebaseAnalytics7.setCurrentScreen(this, "Chat Astrolgoer List", getClass().getSimpleName());

        // The tab index is chosen again on every resume from the launching intent: 1 when
        // "fromhome" is present, otherwise 0.
        if (getIntent().hasExtra("fromhome"))
            AppConstants.getInstance(this).setTabIndex(1);
        else
            AppConstants.getInstance(this).setTabIndex(0);

        onTabIndexRequested(AppConstants.getInstance(this).getTabIndex());

        isListActive = true;
        // Status, wallet and config are refreshed only for a logged-in user, that is, a stored
        // "id" other than -1.
        if (prefs4.getLong("id", -1) != -1) {
            refreshTeldetraStatus();
            fetchWalletBalance();
            fetchUserConfig();
        }

        // Keeps polling the teldetra status while hasTokens is set
        handler.postDelayed(pendingRunnable = new Runnable() {
            @Override
            public void run() {
                if (hasTokens) {
                    refreshTeldetraStatus();
                    handler.postDelayed(pendingRunnable, pollDelayMillis);
                } else {
                    handler.removeCallbacks(pendingRunnable);
                }
            }
        }, pollDelayMillis);

        if (!ProductType.isInitialized()) {
            ProductType.setInitialized(true);
        }
        // The full list reload happens only while the flag is false. Setting it true makes later
        // resumes keep the current list.
        if (!ProductType.isChatListRefreshed()) {
            resetChatList();
            loadTeldetraList(false);
            fetchAddMoneyData();
            ProductType.setChatListRefreshed(true);
            ProductType.setChatListRefreshed(true);
        }

        // Without permission to use full-screen intents, any bottom sheet still showing is
        // dismissed on resume.
        if (!FullScreenIntentUtils.canUseFullScreenIntent(this)) {
            if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                bottomSheetDialog.dismiss();
            }
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Stopping the polling here keeps status requests from running while the screen is not
        // visible.
        if (handler != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        // The popup is dismissed so it is not left attached to a window that is going away.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        releasePlayerAndTimer();
        super.onStop();
    }

    @Override
    public void onChatButtonClicked(Consultant consultant, int actionType, String flag) {

        if (consultant.isPo()) {
            loadFilterData(consultant, actionType);
        }
        // These values are stored before any branching so later callbacks, such as permission
        // results and onViewDetails, act on the consultant that was tapped last. isBannerShown is
        // cleared so the next details screen gets the isOfferV3 extra.
        this.teldetraIndex = actionType;
        this.consultantListType = flag;
        this.consultantListData = consultant.getConsultantData();
        isBannerShown = false;
        this.teldetra = consultant;
        whomToConnectLayout.setVisibility(View.GONE);
        bottomLayout3.setVisibility(View.GONE);

        if (chatMode == AppConstants.MODE_CHAT) {
            // A stored "id" of -1 means no user is logged in, so both modes send the user to login
            // instead of starting anything.
            fixedSessionId = -1;
            if (prefs4.getLong("id", -1) == -1) {
                Utilities.redirectToLogin(this);
            } else {
                new StringBuilder().append(consultant.getSpecialization()).append("");
                new StringBuilder().append(consultant.getVideoBusy()).append("");

                // In chat mode getSpecialization() must not be null; only the call branch checks
                // for it. "INPROGRESS" resumes the existing chat status. "ASK" never connects.
                // "chat", "busy" or "OFFLINE" connect only when the consultant is not busy on
                // video.
                if (consultant.getSpecialization().equalsIgnoreCase("INPROGRESS")) {
                    loadChatStatus(consultant);
                } else {
                    boolean canChat = consultant.getSpecialization().equalsIgnoreCase("ASK");
                    boolean isChatAvailable = consultant.getSpecialization().equalsIgnoreCase("chat")
                            && !consultant.getVideoBusy();
                    boolean isBusyNotInVideo = consultant.getSpecialization().equalsIgnoreCase("busy")
                            && !consultant.getVideoBusy();
                    boolean isOfflineNotInVideo = consultant.getSpecialization().equalsIgnoreCase("OFFLINE")
                            && !consultant.getVideoBusy();

                    if (!canChat && (isChatAvailable || isBusyNotInVideo || isOfflineNotInVideo)) {
                        requestChatConnect(consultant);
                    }
                }
            }

        } else {
            fixedSessionId = -1;
            if (prefs4.getLong("id", -1) == -1) {
                Utilities.redirectToLogin(this);
            } else {
                new StringBuilder().append(consultant.getSpecialization()).append("");
                new StringBuilder().append(consultant.getVideoBusy()).append("");

                // Call mode starts a session for "call", "busy" or "OFFLINE" when the consultant
                // is not busy on video. Any other value, or null, does nothing.
                if (consultant.getSpecialization() != null) {
                    boolean isCallAvailable = consultant.getSpecialization().equalsIgnoreCase("call")
                            && !consultant.getVideoBusy();
                    boolean isBusyNotInVideo = consultant.getSpecialization().equalsIgnoreCase("busy")
                            && !consultant.getVideoBusy();
                    boolean isOfflineNotInVideo = consultant.getSpecialization().equalsIgnoreCase("OFFLINE")
                            && !consultant.getVideoBusy();

                    if (isCallAvailable || isBusyNotInVideo || isOfflineNotInVideo) {
                        startCallSession(consultant, false);
                    }

                }
            }
        }
    }

    @Override
    public void onViewDetails(Datum datum, Consultant consultant) {
        Intent intent = new Intent(this, UpdateKundliActivity.class);
        intent.putExtra("kundliData", datum);
        intent.putExtra("teldetraData", consultant);
        intent.putExtra("phoneNumber", cachedWaitlistUrl);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("networkType", networkType);
        Logger.log("countryCode" + countryCode);
        Logger.log("networkType" + networkType);
        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put("Button name", "edit");
        cleverTapApi2.pushEvent("intake_form_inside_click", eventData);

        // fromChatList is false only in call mode, so any mode other than MODE_CALL counts as
        // chat.
        if (ChatAstrologerlistActivity.chatMode == AppConstants.MODE_CALL) {
            intent.putExtra("fromChatList", false);
        } else {
            intent.putExtra("fromChatList", true);
        }
        // The offer extra is attached only while no banner has been shown since the last chat
        // button tap.
        if (!isBannerShown) {
            intent.putExtra("isOfferV3", consultant.getPoSo());
        }
        addSessionExtras(intent);
        startActivity(intent);
    }

    @Override
    public void refreshChatList() {
        openDailyReading();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }


    public void requestNotificationPermission() {
        try {
            // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so older
            // versions skip the request. Failures are reported to Crashlytics rather than thrown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 112);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);

        }
    }

    @Override
    public void showChatWallet() {
        // Sliding the toggle to offset 0 puts its icon in the closed state before the drawer call
        // that follows.
        drawerToggle.onDrawerSlide(drawerLayout, 0f);
        drawerLayout.openDrawer(Gravity.START);
    }

    // ---- Members the merged parts call under these names. Most stand for a member written above
    // under another name and pass on to it.

    static SharedPreferences getPreferences(ChatAstrologerlistActivity activity) {
        return activity.prefs4;
    }

    static SharedPreferences getSharedPrefs(ChatAstrologerlistActivity activity) {
        return activity.prefs4;
    }

    /** The host the toasts of the waitlist listener are shown on. */
    static Activity getApiService2(ChatAstrologerlistActivity activity) {
        return activity;
    }

    static Dialog getActiveDialog(ChatAstrologerlistActivity activity) {
        return activity.cancelDialog != null ? activity.cancelDialog : activity.confirmDialog;
    }

    static List getAllCategories(ChatAstrologerlistActivity activity) {
        return activity.categoryList;
    }

    static List getPopupCategories(ChatAstrologerlistActivity activity) {
        return activity.popupCategories;
    }

    static int getCurrentCategoryId(ChatAstrologerlistActivity activity) {
        return activity.categoryId;
    }

    static void applyCategoryId(ChatAstrologerlistActivity activity, int categoryId) {
        activity.categoryId = categoryId;
    }

    static void applyCategoryName(ChatAstrologerlistActivity activity, String categoryName) {
        activity.categoryName = categoryName;
        activity.newCategory = categoryName;
    }

    static String getNewCategory(ChatAstrologerlistActivity activity) {
        return activity.newCategory != null ? activity.newCategory : activity.categoryName;
    }

    static String getCategoryName(ChatAstrologerlistActivity activity) {
        return getNewCategory(activity);
    }

    static boolean getOfferEnabledFlag(ChatAstrologerlistActivity activity) {
        return Boolean.TRUE.equals(activity.filterApplied);
    }

    static void setPendingFlag(ChatAstrologerlistActivity activity, Boolean pending) {
        activity.locationFlag = pending;
    }

    static boolean checkConsultantOffline(ChatAstrologerlistActivity activity) {
        return activity.isConsultantOffline;
    }

    static int getWaitTimeSeconds(ChatAstrologerlistActivity activity) {
        return activity.waitTimeSeconds;
    }

    static boolean isTimerRunning(ChatAstrologerlistActivity activity) {
        return activity.isTimerRunning;
    }

    static void setRoomId(ChatAstrologerlistActivity activity, int listType) {
        activity.consultantListType = String.valueOf(listType);
    }

    static void setCountryCode(ChatAstrologerlistActivity activity, String countryCode) {
        activity.countryCode = countryCode;
    }

    static void setMobile(ChatAstrologerlistActivity activity, String mobile) {
        activity.mobileNumber = mobile;
    }

    /** Consultants loaded while the first-consultation offer is on are marked as special. */
    static boolean shouldMarkSpecial(ChatAstrologerlistActivity activity) {
        return activity.isPoOn;
    }

    static void applyWaitlistState(ChatAstrologerlistActivity activity, boolean bypassAgeCheck) {
        activity.ageCheckBypassed = bypassAgeCheck;
    }

    static void prepareRefresh(ChatAstrologerlistActivity activity) {
        activity.isRefreshing = true;
    }

    static void finishRefresh(ChatAstrologerlistActivity activity) {
        activity.isRefreshing = false;
        if (activity.swipeRefresh != null) {
            activity.swipeRefresh.setRefreshing(false);
        }
    }

    static void reloadAstrologers(ChatAstrologerlistActivity activity) {
        activity.reloadTeldetraList();
    }

    static void refreshBannerLayout(ChatAstrologerlistActivity activity) {
        resetBannerLayout(activity);
    }

    /** After the waitlist changed (cancelled, unheld): its entries are fetched again. */
    static void resetBannerLayout(ChatAstrologerlistActivity activity) {
        activity.sendConsultantListRequest();
    }

    static void resumeAfterPopup(ChatAstrologerlistActivity activity) {
        activity.fetchWalletBalance();
    }

    static void onTeldetraSelected(ChatAstrologerlistActivity activity, Consultant consultant) {
        activity.startChatWithTeldetra(consultant);
    }

    static void forwardTeldetraAction(ChatAstrologerlistActivity activity, Consultant consultant, boolean isVideo) {
        activity.startCallSession(consultant, isVideo);
    }

    static void showTeldetraList(ChatAstrologerlistActivity activity, PricingInfo2 item) {
        activity.showLeaveWaitlistPopup(item);
    }

    static void updateKundliTeldetra(ChatAstrologerlistActivity activity, Datum datum, Consultant consultant) {
        activity.saveChatBirthDetails(datum, consultant);
    }

    // the extras every intake and chat screen opened from the list gets
    private void addSourceExtras(Intent intent) {
        putWaitlistExtras(intent);
    }

    private void addOfferExtras(Intent intent) {
        putWaitlistExtras(intent);
    }

    private void addSessionExtras(Intent intent) {
        putWaitlistExtras(intent);
    }

    private void attachPoExtras(Intent intent) {
        putWaitlistExtras(intent);
    }

    private void putCommonExtras(Intent intent) {
        putWaitlistExtras(intent);
    }

    private void prepareIntent(Intent intent) {
        putWaitlistExtras(intent);
    }

    private void prepareIntakeIntent(Intent intent) {
        putWaitlistExtras(intent);
    }

    // messages from the server
    private void showErrorMessage(String message) {
        showToast(message);
    }

    private void showServerMessage(String message) {
        showToast(message);
    }

    private void showErrorReason(String reason) {
        showToast(reason);
    }

    private void showOfflineReason(String reason) {
        showGeneralDialog(reason);
    }

    // request failures only close the loader
    private void handleCallInitError(VolleyError error) {
        hideLoadingOnError(error);
    }

    private static void handleCallConnectError(VolleyError error) {
        LoaderDialogHelper.dismissLoader();
    }

    private void onConfigError(VolleyError error) {
        hideLoadingOnError(error);
    }

    private void onVolleyError(VolleyError error) {
        hideLoadingOnError(error);
    }

    private void onVolleyErrorReported(VolleyError error) {
        hideLoadingOnError(error);
    }

    private void handleCallInitResponse(Consultant consultant, boolean isVideo, String response) {
        handleCallResponse(consultant, isVideo, response);
    }

    private void handleChatConfig(String response) {
        handlePoStatusResponse(response);
    }

    private void handleResponse(String response) {
        handleStatusResponse(response);
    }

    private void handleChatStatus(Consultant consultant, String response) {
        checkStatus(consultant, response);
    }

    // dialogs
    private void dismissDialog2(Dialog dialog, View view) {
        dismissDialog(dialog, view);
    }

    private void dismissDialog3(Dialog dialog, View view) {
        dismissDialog(dialog, view);
    }

    private void dismissDialog17(Dialog dialog, View view) {
        dismissDialog(dialog, view);
    }

    private void dismissGeneralDialog(Dialog dialog, View view) {
        dismissDialog(dialog, view);
    }

    private void dismissWaitlistLimitDialog(Dialog dialog, View view) {
        dismissDialog(dialog, view);
    }

    private void onAgeDialogCancel(Dialog dialog, View view) {
        dismissDialog(dialog, view);
    }

    /** The user confirmed the age: the check is passed and the consultation goes ahead. */
    private void onAgeDialogSubmit(Datum datum, Consultant consultant, Dialog dialog, View view) {
        dismissDialog(dialog, view);
        ageCheckBypassed = true;
        requestKundliDetails(datum, consultant);
    }

    private void onChatStartClicked(Dialog dialog, Consultant consultant, boolean isFree, Boolean offerAvailable, Boolean isLiveEvent, View view) {
        onStartConsultationClick(dialog, consultant, isFree, offerAvailable, isLiveEvent, view);
    }

    private void onOfferCallClick(Dialog dialog, Consultant consultant, View view) {
        onSoOfferClick(dialog, consultant, view);
    }

    private void showInProgressDialog(Consultant consultant) {
        showOfflinePopup(consultant);
    }

    // age from the birth year of the chosen profile
    private static int ageFromYear(long birthYear) {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - (int) birthYear;
    }

    /** True for a profile of someone 18 or older. */
    private boolean isAgeAdult(long birthYear) {
        return birthYear > 0 && ageFromYear(birthYear) >= 18;
    }

    /** True when the profile's age must be confirmed first: it is under 18. */
    private boolean isAgeEligible(long birthYear) {
        return birthYear > 0 && ageFromYear(birthYear) < 18;
    }

    private void askAgeConfirmation(Datum datum, Consultant consultant) {
        showAgeDialog(datum, consultant);
    }

    private void requestKundliDetails(Datum datum, Consultant consultant) {
        saveChatBirthDetails(datum, consultant);
    }

    private void startAdultChat(Datum datum, Consultant consultant) {
        saveChatBirthDetails(datum, consultant);
    }

    private void requestSoChatStart(Datum datum, Consultant consultant) {
        showAgeDialog(datum, consultant);
    }

    private void startKundliConsultation(Datum datum, Consultant consultant) {
        saveChatBirthDetails(datum, consultant);
    }

    // starting consultations
    private void startConsultation(Consultant consultant, Boolean first, Boolean second) {
        checkWaitlistAllowed(consultant, first, second);
    }

    private void startConsultationRequest(String type, Consultant consultant, Boolean first, Boolean second, boolean isVideo) {
        requestWaitlistCheck(type, consultant, first, second, isVideo);
    }

    private void startAutoDebitCall(String type, Consultant consultant, Boolean first, Boolean second) {
        showPrepaidPopup(type, consultant, first, second);
    }

    private void startChatFlow(Consultant consultant) {
        requestChatConnect(consultant);
    }

    private void startCallFlow(Consultant consultant, boolean isVideo) {
        requestCallConnect(consultant, isVideo);
    }

    private void startSoChatFlow(Consultant consultant) {
        requestChatConnectFixed(consultant);
    }

    private void startSoCallFlow(Consultant consultant, boolean isVideo) {
        requestCallConnectOffer(consultant, isVideo);
    }

    private void startChatConnection(long callId, boolean isVideoCall) {
        acceptCall(callId, isVideoCall);
    }

    /** A first-consultation request the user left is withdrawn like a waitlist place. */
    private void cancelPoRequest(long tokenId) {
        cancelWaitlist(tokenId);
    }

    private void trackConsultationEvent(String service, String type, Consultant consultant) {
        Map<String, Object> event = new HashMap<>();
        event.put("Service", service);
        event.put("Type", type);
        event.put("Teldetra_id", consultant.getConsultantId());
        event.put("Teldetra_name", consultant.getName());
        cleverTapApi.pushEvent("Consultation_started", event);
    }

    // reloading
    private void refreshList() {
        resetListAndReload();
    }

    private void reloadTeldetraList() {
        loadTeldetraList(false);
    }

    private void refreshAstrologers(boolean refresh) {
        if (refresh) {
            resetListAndReload();
        } else {
            loadTeldetraList(false);
        }
    }

    private void reloadData() {
        resetListAndReload();
        fetchWalletBalance();
    }

    private void refreshBalance() {
        fetchWalletBalance();
    }

    private void refreshWaitlist() {
        sendConsultantListRequest();
    }

    private void updateWaitlistUi() {
        refreshHeaderView(this);
    }

    private void refreshTeldetraStatus() {
        fetchChatStatus();
        sendConsultantListRequest();
    }

    private void loadBanners(boolean refresh) {
        fetchUserBanner();
    }

    private void loadRecommendedAstrologers(boolean show) {
        showRecommendedPopup();
    }

    private void onStatusSuccess() {
        resetListAndReload();
    }

    private void showPoLayout() {
        updatePoBannerVisibility(true);
    }

    private void showBannerSheet() {
        fetchSoBannerList();
    }

    private void applyOffer(OfferSoData data) {
        bindOfferBanner(data);
    }

    private void applyOfferState(Boolean offerState) {
        isPoOn = Boolean.TRUE.equals(offerState);
        updatePoBannerVisibility(isPoOn);
    }

    private void applyFilterState(boolean enabled) {
        filterApplied = enabled;
        resetListAndReload();
    }

    private void handlePricingInfo(PricingInfo2 pricingInfo) {
        handleCallStatus(pricingInfo);
    }

    private void addFilterResults(ArrayList list, Consultant consultant, int position) {
        sendPositionTracking(list, consultant, position);
    }

    private void updateChatButtons() {
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    private void updateListState() {
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    private void showView(View view, long delayMillis, boolean animate) {
        view.postDelayed(() -> view.setVisibility(View.VISIBLE), delayMillis);
    }

    /** Called when a cancelled waitlist stops the countdown shown for it. */
    void resetCountDown() {
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
            countDownTimer2 = null;
        }
    }

    static void setAddMoneyList(ChatAstrologerlistActivity activity, ArrayList addMoneyOptions) {
        activity.addMoneyList = addMoneyOptions;
    }

    /** Shows the recharge amounts with the given message and minimum balance. */
    private void showPriceInfo(String message, double minimumAmount) {
        showAddMoneyPopup(message, minimumAmount);
    }

    /** Clicks on the toolbar, the tabs and the filter and language buttons of the list. */
    @Override
    public void onClick(View v) {
        if (v == chatButton) {
            switchToChatTab(headerText, v);
        } else if (v == callButton) {
            switchToCallTab(headerText, v);
        } else if (v == bannerLayout) {
            startActivity(new Intent(this, com.calritro.activities.AddMoneyActivity.class));
        } else if (v == bannerImage) {
            startActivity(new Intent(this, com.calritro.activities.NotificationScreenActivity.class));
        } else if (v == freeLayout) {
            onPoChatClicked(v);
        } else if (v == addLanguageLayout) {
            startActivity(new Intent(this, com.calritro.activities.SettingActivity.class));
        } else if (v == addFilterCard || v == avatarImage || v == arrowIcon || v == arrowImage) {
            applyFilterState(!Boolean.TRUE.equals(filterApplied));
        } else if (v == notificationIcon) {
            Intent intent = new Intent(this, GlobalSearchActvity.class);
            if (chatMode == AppConstants.CALL_TYPE) intent.putExtra("from", "callList");
            startActivity(intent);
        }
    }

    // ---- Accessors the parts call: each reads or sets the field of the same name.

    static Activity getActivity(ChatAstrologerlistActivity a) {
        return a.activity;
    }

    static ProgressBar getProgressBar(ChatAstrologerlistActivity a) {
        return a.loadingIndicator;
    }

    static String getCallStatus(ChatAstrologerlistActivity a) {
        return a.callStatus;
    }

    static void setConsultantId(ChatAstrologerlistActivity a, long value) {
        a.consultantId = value;
    }

    static void setSelectedCategoryIndex(ChatAstrologerlistActivity a, int value) {
        a.selectedCategoryIndex = value;
    }

    static void setCallToken(ChatAstrologerlistActivity a, String value) {
        a.callToken = value;
    }

    static ArrayList getTeldetraItems(ChatAstrologerlistActivity a) {
        return a.teldetraList;
    }

    static void setSessionStartTime(ChatAstrologerlistActivity a, long value) {
        a.sessionStartTime = value;
    }

    static int getSelectedPosition(ChatAstrologerlistActivity a) {
        return a.selectedPosition;
    }

    static LinearLayout getWaitlistContainer(ChatAstrologerlistActivity a) {
        return a.waitlistContainer;
    }

    static void setTeldetraName(ChatAstrologerlistActivity a, String value) {
        a.teldetraName = value;
    }

    // the waitlist entry of the consultant asked about: its token, order, state and offer flags
    static void setTokenId(ChatAstrologerlistActivity a, long value) {
        a.lastCallTime = value;
    }

    static long getWaitlistId(ChatAstrologerlistActivity a) {
        return a.waitlistId;
    }

    static void setWaitlistActive(ChatAstrologerlistActivity a, boolean value) {
        a.isWaitlistJoined = value;
    }

    static boolean isWaitlistActive(ChatAstrologerlistActivity a) {
        return a.isWaitlistJoined;
    }

    static void setNewUserFlag(ChatAstrologerlistActivity a, boolean value) {
        a.isNewUser = value;
    }

    static void setPoFlag(ChatAstrologerlistActivity a, boolean value) {
        a.waitlistIsPo = value;
    }

    // the page of the kundli list that is loaded next
    static int getPageNumber(ChatAstrologerlistActivity a) {
        return a.kundliPageNumber;
    }

    static void setPageNumber(ChatAstrologerlistActivity a, int value) {
        a.kundliPageNumber = value;
    }

    // the membership offer of the recommended list
    static void setMembershipMrp(ChatAstrologerlistActivity a, int value) {
        a.counter1 = value;
    }

    static void setMembershipCost(ChatAstrologerlistActivity a, int value) {
        a.counter2 = value;
    }

    static void setMembershipDays(ChatAstrologerlistActivity a, String value) {
        a.membershipDays = value;
    }

    static ArrayList getMembershipBio(ChatAstrologerlistActivity a) {
        return a.membershipBio;
    }

    /** The host fragment hands on a chat or call order: the shared chat flow runs it. */
    @Override
    public void addChatOrder(UserCanChatModel chatOrder) {
        applyUserCanChatModel(chatOrder);
    }

    /** After the home list was pulled to refresh, the user's waitlist is fetched again. */
    public void showChatTeldetraListTick() {
        sendConsultantListRequest();
    }

    /** Green-tick notice before a chat intake; either button keeps it from being shown again. */
    private void showGreenTickConfirmPopup(Consultant consultant, boolean canStartChat, Boolean isShowGreenTick, Boolean isShowAddMoney) {
        Dialog dialog = createGreenTickDialog();
        dialog.findViewById(R.id.ok_btn).setOnClickListener(v -> onPopupConfirmed(dialog, consultant, canStartChat, isShowGreenTick, isShowAddMoney, v));
        dialog.findViewById(R.id.ok_cancel).setOnClickListener(v -> dismissGreenTickPopup(dialog, v));
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /** Green-tick notice before a call intake; either button keeps it from being shown again. */
    private void showGreenTickPopup(Consultant consultant, boolean isWaitListJoined, Boolean isToShowPlaces, Boolean atLocationApi, boolean flag) {
        Dialog dialog = createGreenTickDialog();
        dialog.findViewById(R.id.ok_btn).setOnClickListener(v -> {
            dismissGreenTickPopup(dialog, v);
            startCallIntake(consultant, isWaitListJoined, isToShowPlaces, atLocationApi, flag);
        });
        dialog.findViewById(R.id.ok_cancel).setOnClickListener(v -> dismissGreenTickPopup(dialog, v));
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private Dialog createGreenTickDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.green_tick_alertpopup);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
