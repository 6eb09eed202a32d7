package com.calritro.chatModule;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.raldevo.activities.bottomsheet.PaidSoChatKundliAdapter;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.calritro.activities.ButtomBaseActvity;
import com.calritro.activities.intake.IntakePoActivity;
import com.calritro.adapters.FreeChatPopupCategoriesAdapter;
import com.calritro.adapters.LanguageChangeAdapter;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.controller.AgoraWaitlistClick;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.LowBalanceClick;
import com.calritro.controller.WaitlistClick;
import com.calritro.fragments.TeldetraHomeListFragmentForCompose;
import com.calritro.models.AppPrefs;
import com.calritro.models.CategoryItem;
import com.calritro.models.PricingInfo2;
import com.calritro.models.SetNetworkData;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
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
import sorting.ProductType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatAstrologerlistActivity extends ButtomBaseActvity implements View.OnClickListener,
        ChatTeldetraListAdapter.MyInterface, AdapterView.OnItemSelectedListener, WaitlistClick, LowBalanceClick, AgoraWaitlistClick,
        VideoAddMoneyAdapter.AddMoneyItemClick, ChatTeldetraListAdapter.OnChatButtonListener,
        ButtomBaseActvity.BottomClickListener, LanguageChangeAdapter.onLanguageInterface, ChatTeldetraListAdapter.OnLoyalmemebrshipListener
        , PaidSoChatKundliAdapter.OnCardClickListner, TeldetraHomeListFragmentForCompose.ChatSetUpFragment {

    /**
     * Static, so the chat or call mode is shared by every instance and read by showFreeChatPopup
     * and onPoChatClicked.
     */
    public static int chatMode = AppConstants.CHAT_TYPE_CHAT;
    /**
     * 5 * 60 * 1000 = 300000 ms, a five-minute offer window counted from the first popup.
     */
    private static final long FREE_CHAT_POPUP_TIMER_DURATION = 5 * 60 * 1000;
    private ImageView chatIcon;
    private String appVersion;
    private LinearLayout waitlistContainer;
    private CleverTapAPI cleverTapApi2;
    private CountDownTimer countDownTimer;
    private CountDownTimer countDownTimer3;
    private LinearLayout bottomLayout4;
    RecyclerView addMoneyRecycler;
    private CountDownTimer countDownTimer4;
    private VideoAddMoneyAdapter addMoneyAdapter;
    private TextView emptyText;
    private PopupWindow popupWindow;
    private ImageView consultantPicView;
    private LinearLayoutManager categoryLayoutManager;
    private int retryLimit;
    private RelativeLayout bannerLayout3;
    private Observable intakeObservable;
    private TextView acceptButton;
    private ViewPager bannerPager;
    private PlayerView playerView;
    ImageView bottomIcon;
    private LinearLayout anchorLayout;
    SimpleExoPlayer player;
    private CountDownTimer countdown;
    ImageView filterIcon;
    private RelativeLayout categoryBackground;
    private SharedPreferences prefs4;
    private Observable networkObservable;
    private int pageIndex3;
    private RelativeLayout bottomLayout3;
    private Boolean isOfferAvailable;
    private ApiEndPointInterface apiService3;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List bannerList;
    private final ArrayList filteredAddMoney;
    private final List popupCategories;
    private boolean isFreeTrial;
    private String timezone;
    private long userId;
    private boolean sortDescending;
    private boolean sortByExperience;
    private boolean sortByPrice;
    private boolean sortByRating;
    private ArrayList selectedAstrologers;
    private int pendingCount2;
    private String countryCode;
    private String lastStatus;
    private String teldetraName2;
    private boolean sortByOrder;
    private boolean isConnected;
    private boolean isLoading;
    private int selectedAmountIndex;
    private double selectedAmount;
    private ArrayList addMoneyList;
    private ImageView[] bannerDots;
    private String newCategory;
    private int chatRetries;
    private long lastTeldetraId;
    private long fixedSessionId;
    private boolean isAccepted;
    private List filterList;
    private List selectedFilters;
    private int teldetraIndex;
    private String consultantListType;
    private String consultantListData;
    private String selectedCategoryName;
    private int categoryId;
    private boolean ageCheckBypassed;
    private boolean filterOnlineOnly;
    private Boolean filterApplied;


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
                refreshTeldetraList(ChatAstrologerlistActivity.this);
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
        this.disposables.add((Disposable) ((DisposableObserver) ((Observable) this.networkObservable.subscribeOn(Schedulers.io())).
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

                Utilities.logFirebaseEventSimple(ChatAstrologerlistActivity.getFirebaseAnalytics(ChatAstrologerlistActivity.this), ChatAstrologerlistActivity.this, "Min_balance_add_money_closed");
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

    static void setConsultantListData(ChatAstrologerlistActivity activity, String listData) {
        activity.consultantListData = listData;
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
                        for (int i2 = 0; i2 < ChatAstrologerlistActivity.getAllCategories(ChatAstrologerlistActivity.this).size(); i2++) {
                            if (ChatAstrologerlistActivity.getCurrentCategoryId(ChatAstrologerlistActivity.this)
                                    == ((CategoryItem) ChatAstrologerlistActivity.getAllCategories(ChatAstrologerlistActivity.this).get(i2)).getCategoryId()) {
                                // Scrolls to one position before the matching category, so the
                                // item just before it stays in view.
                                ChatAstrologerlistActivity.getCategoryLayoutManager(ChatAstrologerlistActivity.this).scrollToPosition(i2 - 1);
                                break;
                            }
                        }
                    }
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
            public void onResponse(Object obj) {
                handleCategoriesResponse((String) obj);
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
                    consultantListType = AppConstants.LIST_TYPE_PO;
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
                consultantListType = AppConstants.LIST_TYPE_PO;
                prepareIntakeIntent(intent2);
                startActivity(intent2);
            } else {
                Intent intent3 = new Intent(this, IntakePoActivity.class);
                intent3.putExtra("isChatIntake", false);
                intent3.putExtra("fromPo", true);
                intent3.putExtra("newCategory", newCategory);
                teldetraIndex = -1;
                consultantListType = AppConstants.LIST_TYPE_PO;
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
}
