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
import com.calritro.adapters.LanguageChangeAdapter;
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
import me.ChatListHelper;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ChatAstrologerlistActivity extends ButtomBaseActvity implements View.OnClickListener, ChatTeldetraListAdapter.MyInterface, AdapterView.OnItemSelectedListener, WaitlistClick, LowBalanceClick, AgoraWaitlistClick, VideoAddMoneyAdapter.AddMoneyItemClick, ChatTeldetraListAdapter.OnChatButtonListener
        , ButtomBaseActvity.BottomClickListener, LanguageChangeAdapter.onLanguageInterface, ChatTeldetraListAdapter.OnLoyalmemebrshipListener, PaidSoChatKundliAdapter.OnCardClickListner, TeldetraHomeListFragmentForCompose.ChatSetUpFragment {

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
    private static final String[] requiredPermissions = {"android.permission.RECORD_AUDIO", "android.permission.CAMERA"};
    public static boolean isListActive = false;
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
    public com.google.android.material.bottomsheet.c_2 bottomSheet;
    CardView cardView1;
    private RelativeLayout relativeLayout3;
    private TextView textView8;
    private RelativeLayout relativeLayout4;
    CardView cardView2;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView textView9;
    RelativeLayout relativeLayout5;
    private String textValue1;
    private TextView textView10;
    RelativeLayout relativeLayout6;
    private RelativeLayout relativeLayout7;
    private TextView textView11;
    private FirebaseAnalytics firebaseAnalytics;
    private LinearLayout linearLayout3;
    private CleverTapAPI cleverTapAPI;
    private ImageView imageView4;
    private com.google.android.material.bottomsheet.c_2 bottomSheet2;
    private RelativeLayout relativeLayout8;
    CountDownLatch countDownLatch;
    Runnable ctaRunnable;
    private RelativeLayout relativeLayout9;
    private CountDownTimer countDownTimer1;
    private CountDownTimer countDownTimer2;
    private CategoryBannerAdapter categoryBannerAdapter;
    private View view3;
    TextView textView12;
    private LinearLayout linearLayout4;
    com.google.android.material.bottomsheet.c_2 bottomSheet3;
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
    public PaidSoChatKundliAdapter kundliAdapter;
    private ChatTeldetraListAdapter chatTeldetraListAdapter;
    private WaitlistAdapter waitlistAdapter;
    private Observable observable3;
    private TextView textView18;
    private RecyclerView recyclerView2;
    private PopupWindow popupWindow;
    private ImageView imageView7;
    private com.google.android.material.bottomsheet.c_2 bottomSheet4;
    private RecyclerView recyclerView3;
    private ImageView imageView8;
    private int counter2;
    private RelativeLayout relativeLayout11;
    private LinearLayoutManager linearLayoutManager;
    private int counter3;
    private Observable observable4;
    private CategoriesAdapter categoriesAdapter;
    private ImageView imageView9;
    private int counter4;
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
    private ChatListHelper listHelper;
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
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ArrayList list4 = new ArrayList<>();
    private final ArrayList list5 = new ArrayList<>();
    private final ArrayList list6 = new ArrayList<>();
    private final boolean flag1;
    private final ArrayList list7;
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
    int pollDelayMillis;
    int shortDelayMillis;
    int counter8;
    double amount1;
    private Consultant teldetra;
    private Boolean option6;
    private int counter9;
    private int counter10;
    private boolean flag4;
    private boolean flag5;
    private String timezone;
    private long userId;
    private boolean flag6;
    private boolean flag7;
    private boolean flag8;
    private String textValue2;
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
    private boolean isPoOn;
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
        list7 = new ArrayList<>();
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
        textValue2 = "";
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
        // 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_show_age);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 17 is Gravity.CENTER (CENTER_VERTICAL 16 | CENTER_HORIZONTAL 1).
        attributes.gravity = 17;
        // Clears bit 4 (FLAG_BLUR_BEHIND), so the screen behind the dialog is not blurred.
        attributes.flags &= ~4;
        // A transparent window background leaves only the layout's own background visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(attributes);
        // The dialog cannot be dismissed by back or by an outside touch, so it closes only through
        // the cancel or submit handlers.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Full width (MATCH_PARENT) and height that wraps the content (WRAP_CONTENT).
        dialog.getWindow().setLayout(-1, -2);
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
                        if (AppPrefs.reader.getRechargeFlowType() == 1)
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

}
