package com.calritro.chatModule;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.beldatix.calritro.R;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calritro.activities.ButtomBaseActvity;
import com.calritro.adapters.LanguageChangeAdapter;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.controller.AgoraWaitlistClick;
import com.calritro.controller.LowBalanceClick;
import com.calritro.controller.WaitlistClick;
import com.calritro.fragments.TeldetraHomeListFragmentForCompose;
import com.calritro.kundli.UpdateKundliActivity;
import com.calritro.models.Consultant;
import com.calritro.models.kundli.KundliSortedList.Datum;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;
import analytics.AnalyticsTracker;
import analytics.ScreenViewBuilder;
import broadcast.LocalBroadcaster;
import product.ProductType;
import logging.Logger;
import fullscreen.FullScreenIntentUtils;
import java.util.ArrayList;
import java.util.HashMap;

public class ChatAstrologerlistActivity extends ButtomBaseActvity implements View.OnClickListener, ChatTeldetraListAdapter.MyInterface
        , AdapterView.OnItemSelectedListener, WaitlistClick, LowBalanceClick, AgoraWaitlistClick, VideoAddMoneyAdapter.AddMoneyItemClick, ChatTeldetraListAdapter.OnChatButtonListener, ButtomBaseActvity.BottomClickListener, LanguageChangeAdapter.onLanguageInterface, ChatTeldetraListAdapter.OnLoyalmemebrshipListener, PaidSoChatKundliAdapter.OnCardClickListner, TeldetraHomeListFragmentForCompose.ChatSetUpFragment {
    private final BroadcastReceiver callEndReceiver;
    public DrawerLayout drawerLayout;
    Runnable pendingRunnable;
    boolean hasTokens;
    Handler handler;
    /**
     * Delay in milliseconds before the first status poll and between later polls.
     */
    int pollDelayMillis;
    private ChatTeldetraListAdapter chatAdapter;
    private boolean isLoading;
    private SharedPreferences prefs4;
    private AnalyticsTracker analyticsHelper;
    private boolean filterVerified, filterFree, filterAvailable;
    private String chatStatus;
    private CleverTapAPI cleverTapApi2;
    private int currentOffset;
    private boolean filterOnlineOnly;
    private FirebaseAnalytics firebaseAnalytics7;
    private long consultantId3;
    private Boolean isLoading2;
    private final ArrayList<Consultant> teldetraList2 = new ArrayList<>();
    private RelativeLayout emptyLayout, bottomLayout3;
    private int pendingCount2;
    ImageView avatarImage3;
    private ImageView[] starImages;
    private int currentPage;
    private LinearLayout anchorLayout;
    private PopupWindow popupWindow;
    private CountDownTimer countDownTimer, refreshTimer;
    private CountDownTimer countDownTimer3;
    private Consultant teldetra;
    private String callStatus;
    private boolean hasPermissionRequest;
    private String callType;
    private String networkType;
    private long fixedSessionId;
    private RelativeLayout localVideoContainer;
    private int teldetraIndex;
    private String consultantListType;
    private String consultantListData;
    private Boolean filterApplied;
    private boolean isBannerShown;
    private Boolean intakeOneChecked;
    private String countryCode;
    private String cachedWaitlistUrl;
    BottomSheetDialog bannerBottomSheet;
    /**
     * Static, so its value is shared by every instance of this screen and visible from outside it.
     */
    public static boolean isListActive = false;
    private BottomSheetDialog bottomSheetDialog;
    ActionBarDrawerToggle drawerToggle;
    /**
     * Holds -1 when there is no time to persist on pause.
     */
    long deferredPurchaseTime;
    /**
     * Static mode flag, shared across instances. Anything other than MODE_CHAT is handled as call
     * mode in onChatButtonClicked.
     */
    public static int chatMode = AppConstants.MODE_CHAT;
    private Boolean flagRefresh;
    private Boolean flagPending;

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
        LocalBroadcaster.getInstance(this).unregisterReceiver(callEndReceiver);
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
            teldetraList2.clear();
            chatAdapter.notifyDataSetChanged();
            reloadTeldetraList();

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
            teldetraList2.clear();
            chatAdapter.notifyDataSetChanged();
            reloadTeldetraList();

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
            teldetraList2.clear();
            chatAdapter.notifyDataSetChanged();
            reloadTeldetraList();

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
            teldetraList2.clear();
            chatAdapter.notifyDataSetChanged();
            reloadTeldetraList();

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

            teldetraList2.clear();
            chatAdapter.notifyDataSetChanged();
            reloadTeldetraList();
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

            teldetraList2.clear();
            chatAdapter.notifyDataSetChanged();
            reloadTeldetraList();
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
        analyticsHelper.send(new ScreenViewBuilder().build());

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
        emptyLayout.setVisibility(View.GONE);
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
        drawerLayout.L(Gravity.START);
    }
}
