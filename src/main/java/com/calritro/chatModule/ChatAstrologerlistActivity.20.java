package com.calritro.chatModule;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.calritro.activities.ButtomBaseActvity;
import com.calritro.adapters.CategoryBannerAdapter;
import com.calritro.adapters.LanguageChangeAdapter$onLanguageInterface;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.controller.AgoraWaitlistClick;
import com.calritro.controller.AppController;
import com.calritro.controller.LowBalanceClick;
import com.calritro.controller.WaitlistClick;
import com.calritro.featureCheckoutRevamp.ui.activities.WalletCheckoutActivity;
import com.calritro.fragments.TeldetraHomeListFragmentForCompose;
import com.calritro.models.Consultant;
import com.calritro.models.PricingInfo;
import com.calritro.models.kundli.KundliSortedList.Datum;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatAstrologerlistActivity extends ButtomBaseActvity implements View.OnClickListener, ChatTeldetraListAdapter.MyInterface, AdapterView.OnItemSelectedListener,
        WaitlistClick, LowBalanceClick, AgoraWaitlistClick, VideoAddMoneyAdapter.AddMoneyItemClick, ChatTeldetraListAdapter.OnChatButtonListener, ButtomBaseActvity.BottomClickListener, LanguageChangeAdapter$onLanguageInterface, ChatTeldetraListAdapter.OnLoyalmemebrshipListener, PaidSoChatKundliAdapter.OnCardClickListner, TeldetraHomeListFragmentForCompose.ChatSetUpFragment {

    public static CountDownTimer activeTimer;
    private static final String[] permissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA};
    private TextView headingText;
    private String appVersion;
    private CategoryBannerAdapter bannerAdapter;
    com.google.android.material.bottomsheet.c_2 bannerBottomSheet;
    private RelativeLayout emptyLayout;
    private TextView messageText;
    private CountDownTimer countDownTimer;
    private int pendingCount;
    private ViewPager bannerPager;
    ImageView chatIcon;
    private RelativeLayout bottomLayout2;
    private RelativeLayout bannerLayout2;
    private final ArrayList waitlistItems = new ArrayList<>();
    private final ArrayList availableChatList;
    private final List teldetraList5;
    Handler handler;
    int currentPage;
    private boolean isLoading;
    private long userId;
    private boolean isOnline;
    private long pendingTeldetraId;
    private long consultantId3;
    private boolean hasPermissionRequest;
    private String callStatus;
    private boolean callAllowed;
    private String networkType;
    private String callType;
    private ImageView[] starImages;
    private int categoryId;
    private int adapterPendingCount;
    private String chatStatus;
    private int teldetraIndex;
    private String consultantListType;
    private String consultantListData;
    private String chatType;
    private String currentRequestId;
    private Boolean isLiveExpertActive;

    @Override
    public void onWaitlistAction(PricingInfo pricing, boolean hasRecharge, boolean showPopup, String action) {
        // The action decides the path: "pause" fetches waitlist info, "resume" resumes, any other
        // non-empty text leaves or pauses, and only an empty action reaches the recharge and list
        // branch. A null action throws here.
        if (action.equalsIgnoreCase("pause")) {
            requestWaitlistInfo(pricing);
        } else if (action.equalsIgnoreCase("resume")) {
            pauseOrResumeWaitlist(pricing.getId(), true);
        } else {
            // Every non-empty action returns inside this block, so the recharge and list branch
            // below runs only for an empty action.
            if (!action.equalsIgnoreCase("")) {
                if (showPopup) {
                    showLeaveWaitlistDialog(pricing.getId(), pricing.getName());
                    return;
                } else {
                    pauseOrResumeWaitlist(pricing.getId(), false);
                    return;
                }
            }
            if (hasRecharge) {
                // Reset to -1 before the popup opens, as onAddMoneyResult also does.
                pendingTeldetraId = -1L;
                showAddMoneyPopup("", 0.0);
            } else {
                fetchTeldetraList(pricing);
            }
        }
    }

    @Override
    public void onAddMoneyResult(String s, double v, String s1, Consultant consultant) {
        new StringBuilder().append(v).append("");
        pendingTeldetraId = -1L;
        showAddMoneyPopup(s, v);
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
    public void onWaitlistClick(PricingInfo pricing, boolean z) {
        consultantId3 = pricing.getConsultantId();
        callStatus = pricing.getStatus();
        if (!z) {
            // Set before the call branches because rejoinCall and startWaitlistCall receive this
            // flag.
            hasPermissionRequest = false;
            if (pricing.getStatus().equalsIgnoreCase("IN_PROGRESS")) {
                if (checkPermission(permissions[0], 22)) {
                    rejoinCall(hasPermissionRequest);
                }
            } else if (pricing.getStatus().equalsIgnoreCase("CONSULTANT_ACCEPTED") && checkPermission(permissions[0], 22)) {
                // Must run before setNetworkData, which otherwise sends the type and speed from an
                // earlier check.
                detectNetworkType();
                setNetworkData(String.valueOf(consultantId3), networkType, callType);
                startWaitlistCall(pricing.getConsultantId(), hasPermissionRequest);
            }
        } else {
            hasPermissionRequest = true;
            if (pricing.getStatus().equalsIgnoreCase("IN_PROGRESS")) {
                // && short-circuits, so CAMERA is only checked once RECORD_AUDIO passes.
                if (checkOrRequestPermission(permissions[0], 33) && checkOrRequestPermission(permissions[1], 33)) {
                    rejoinCall(hasPermissionRequest);
                }
            } else if (pricing.getStatus().equalsIgnoreCase("CONSULTANT_ACCEPTED") && checkOrRequestPermission(permissions[0], 33) && checkOrRequestPermission(permissions[1], 33)) {
                detectNetworkType();
                setNetworkData(String.valueOf(consultantId3), networkType, callType);
                startWaitlistCall(pricing.getConsultantId(), hasPermissionRequest);
            }
        }
    }

    @Override
    public void openChatOrder(long consultationId) {
          openProductDetails(consultationId);
    }

    public void collapse(final View v, long duration, boolean shouldCallChatApi) {
        // Measures at the parent's exact width with unbounded height to get the full content
        // height before animating.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int targetHeight = v.getMeasuredHeight();

        // Starts at 1 pixel. The animation then grows it toward targetHeight.
        v.getLayoutParams().height = 1;
        if (shouldCallChatApi) {
            if (availableChatList.size() > 0) {
                v.setVisibility(View.GONE);
            } else {
                v.setVisibility(View.GONE);
            }
        }else{
            v.setVisibility(View.GONE);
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
                public void onPageScrollStateChanged(int i) {
                }

                @Override
                public void onPageScrolled(int i, float v, int i2) {
                    // onPageScrolled fires many times during one swipe. Comparing with currentPage
                    // acts once per page change.
                    if (ChatAstrologerlistActivity.this.currentPage != i) {
                        ChatAstrologerlistActivity.this.currentPage = i;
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
                public void onPageSelected(int i) {

                }
            });
            scheduleRefresh();
        }

    }
}
