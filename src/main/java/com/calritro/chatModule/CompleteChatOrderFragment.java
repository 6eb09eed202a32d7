/*
 * Lists the user's completed and cancelled chat orders page by page, with pull-to-refresh, single
 * and full deletion, and turns a tap on a row into a new chat, call or video request to that row's
 * consultant. fetchChatOrders fills the shared orders list that orderAdapter renders, while
 * pageNo, totalPages and canLoadMore carry the paging state between the scroll listener, the
 * refresh listener and every path that reloads from page 0. A row tap runs fetchOrderDetail, then
 * fetchFixedSessionOffers for FIXED orders, then showTeldetraStatusPopup. The popup's cards lead
 * through requestChatSession or startCallRequest, an optional offline or auto-debit dialog and a
 * waitlist check to an intake screen. A LOW_BALANCE reply opens a recharge popup whose plans are
 * fetched once with RxJava and cached, and an empty history on a visible tab fetches a recommended
 * list shown in a popup guarded by PopupFlags. All three popups share the popupWindow field, so
 * each new one closes the one before it.
 */
package com.calritro.chatModule;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.calritro.activities.NewPhoneNumberLogin;
import com.calritro.activities.intake.IntakePaidActivity;
import com.calritro.activities.intake.IntakePoActivity;
import com.calritro.adapters.FixedSessionOffersAdapter;
import com.calritro.adapters.RecommendedCallChatAdapter;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.authPackage.AuthActivity;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.featureCheckoutRevamp.ui.activities.WalletCheckoutActivity;
import com.calritro.interfaces.BottomNavClick;
import com.calritro.models.AddMoney.AddMoneyModel;
import com.calritro.models.AddMoney.Datum;
import com.calritro.models.Consultant;
import com.calritro.models.FixedSessionOffer;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

import com.calritro.utils.AnalyticsLogger;
import flags.PopupFlags;

/**
 * The fragment implements the callbacks of the order adapter, the add-money adapter and the
 * fixed-session offers adapter, so those adapters call straight back into it; onAddMoneyItemClick,
 * onLowBalance and onOrderItemClick are among the overrides they reach, next to the
 * View.OnClickListener used for the search card and the delete-history text.
 */
public class CompleteChatOrderFragment extends Fragment implements View.OnClickListener, VideoAddMoneyAdapter.AddMoneyItemClick, ChatCompleteOrderAdapter.OnChatButtonListener, BottomNavClick, FixedSessionOffersAdapter.AddMoneyListener, ChatCompleteOrderAdapter.OnLoyalmemebrshipListener {
    /**
     * Request code for the wallet checkout screen. onActivityResult compares against it and, on
     * RESULT_OK, refetches the detail of selectedOrder, so the consultant status popup is shown
     * again for the same order.
     */
    private static int WALLET_REQUEST_CODE = 24;
    /**
     * Static, so one value is shared by every instance of this fragment class rather than held per
     * instance. setUserVisibleHint sets it and onDestroyView clears it. It decides whether an
     * empty first page fetches the recommended list and whether that list's reply opens its popup.
     */
    private static boolean isVisibleToUser;
    /**
     * Every popup in this class is shown at the bottom of the window with a y offset equal to this
     * layout's height, which places it just above this layout.
     */
    private LinearLayout anchorLayout;
    private ApiEndPointInterface apiService;
    private ApiEndPointInterface teldetraApiService;
    private FirebaseAnalytics firebaseAnalytics;
    private CleverTapAPI cleverTapApi;
    /**
     * Rebuilt each time the recommended popup opens, over the recommendedAstrologers list.
     */
    private RecommendedCallChatAdapter recommendedAdapter;
    private RelativeLayout noDataLayout;
    private TextView noDataTextView;
    private ProgressBar progressBar;
    /**
     * Fixed-session strip inside the current status popup. It is reassigned every time
     * showTeldetraStatusPopup inflates a new popup and is shown only when hasFixedOffers is true.
     */
    RelativeLayout fixedSessionLayout;
    FixedSessionOffersAdapter fixedSessionAdapter;
    /**
     * Renders orders. Every change to that list in this class is followed by notifyDataSetChanged,
     * which redraws all rows rather than just the changed ones.
     */
    ChatCompleteOrderAdapter orderAdapter;
    RecyclerView recyclerView;
    /**
     * Logged-in user id, read once in onViewCreated and -1 when none is stored. Several URLs use
     * this copy, while most request headers and the login checks read the id from prefs again.
     */
    private long userId;
    SharedPreferences prefs;
    /**
     * Kept in a field because the scroll listener asks it for the child count, the item count and
     * the first visible position on every downward scroll.
     */
    WrapContentLinearLayoutManager layoutManager;
    TextView noDataText;
    private View rootView;
    Context context;
    /**
     * Scratch values written by the scroll listener on each downward scroll and read only inside
     * that same callback.
     */
    int firstVisiblePosition;
    int visibleItemCount;
    int totalItemCount;
    private CardView searchCard;
    TextView deleteHistoryText;
    private SwipeRefreshLayout swipeRefresh;
    private VideoAddMoneyAdapter addMoneyAdapter;
    private PopupWindow popupWindow;
    RecyclerView addMoneyRecycler;
    /**
     * Holds the last add-money request built by fetchAddMoneyData; the live subscription itself is
     * tracked in disposables.
     */
    private Observable addMoneyObservable;
    /**
     * Raw list of ChatMessage rows shown by orderAdapter. It is a field of the fragment and so
     * survives view recreation, which is why onViewCreated clears it before the first fetch of a
     * new view.
     */
    ArrayList orders = new ArrayList<>();
    /**
     * Index of the next page to request. The response handler advances it by one only while
     * totalPages is greater than it, and every reset path sets it back to 0.
     */
    int pageNo = 0;
    int totalPages = 0;
    /**
     * Gate for scroll-triggered loading. The scroll listener clears it before calling
     * fetchChatOrders, so further scroll events cannot start a second request for the same page;
     * the response or error listener sets it again.
     */
    private boolean canLoadMore = true;
    private String userTimeZone = "";
    /**
     * Amount, discount and plan id of the last tapped recharge plan. Only the amount is put into
     * the checkout intent, and showAddMoneyPopup resets amount and discount to 0 each time it
     * builds a popup.
     */
    private int selectedAmount = 0;
    private int selectedDatumId = 0;
    private double selectedDiscount = 0.0;
    /**
     * Holds the add-money subscription. onDestroyView clears it, which disposes the subscription,
     * so its onNext cannot open a popup on a destroyed view, while the container stays usable
     * afterwards.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Cache of recharge plans. While it is empty, showAddMoneyPopup shows nothing and fetches
     * first; fetchAddMoneyData then stores the plans and calls showAddMoneyPopup again with the
     * same message and minimum.
     */
    private ArrayList addMoneyData = new ArrayList<>();
    /**
     * Subset of addMoneyData at or above a minimum. It is cleared and refilled on each filtered
     * popup, so entries do not pile up across repeated opens.
     */
    private ArrayList filteredAddMoneyData = new ArrayList<>();
    private long pendingChatOrderId = -1L;
    /**
     * Final list handed to RecommendedCallChatAdapter. fetchTeldetraList clears it before each
     * request and fills it only after the whole reply has parsed.
     */
    private final ArrayList recommendedAstrologers = new ArrayList<>();
    /**
     * Read from prefs at view creation. It picks which recommended-list endpoint is called,
     * becomes the special flag of each recommended consultant, and chooses the recommended popup's
     * heading.
     */
    private boolean isPoOn = false;
    private String androidId = "";
    /**
     * True once a page of orders has parsed for the current view, and reset in onDestroyView.
     * setUserVisibleHint uses it to tell an empty history apart from one that has not loaded yet.
     */
    private boolean ordersLoaded = false;
    Consultant placeholderTeldetra = new Consultant();
    Consultant placeholderTeldetraTwo = new Consultant();
    /**
     * Row last tapped, kept so a successful wallet checkout can refetch its consultant detail and
     * reopen the status popup.
     */
    private ChatMessage selectedOrder = null;
    private String appVersionName = "";
    private int selectedIndex = 0;
    /**
     * Whether the consultant in the next status popup has fixed-session offers. onOrderItemClick
     * resets it to false and parseFixedSessionOffers sets it from the offer count, so offers found
     * for an earlier tap never show for a later one.
     */
    private boolean hasFixedOffers = false;
    /**
     * Final list of parsed offers; fetchFixedSessionOffers clears it before each request, and
     * parseFixedSessionOffers relies on that.
     */
    private final ArrayList fixedSessionOffers = new ArrayList<>();
    private List teldetraCache = new ArrayList<>();
    private String pendingSource = "";
    private boolean isRefreshing = false;
    private boolean isAutoDebitOn = false;
    private double walletBalance = 0.0;
    private boolean isSearchVisible = false;
    private long lastClickTime = 0L;
    private double minRechargeAmount = 0.0;
    private long lastRefreshTime = 0L;
    private boolean isLoyalClubMember = false;
    /**
     * Consultant id sent in the membership request that onActivityResult posts when request code
     * 200 returns RESULT_OK.
     */
    private long loyalConsultantId = -1L;
    /**
     * Zero-based position of the tapped order row or recommended card. Tracking events add one, so
     * the first row is reported as position 1, while putTrackingExtras passes it unchanged as pos.
     */
    private int selectedPosition = -1;
    /**
     * Where the current flow started: AppConstants.defaultTrackingSource for an order row,
     * AppConstants.recommendedSource for a recommended card. It goes into intake intents and
     * tracking events.
     */
    private String trackingSource = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the root element's layout_ attributes from the XML are not applied.
        // The view is kept in rootView because init looks up every child through it.
        rootView = inflater.inflate(R.layout.complete_chat_order_fragment, null);
        String tag = AppConstants.logTag;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that a visibility change before the next view's first page has parsed does not
        // treat the old list as an empty history.
        ordersLoaded = false;
        isVisibleToUser = false;
        // Popups are anchored to views of this layout, so any open one is closed together with it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // clear disposes the add-money subscription, so a late reply cannot reach
        // showAddMoneyPopup after the view is gone, while the container can still take new
        // subscriptions from the next view.
        disposables.clear();
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        super.onActivityCreated(savedInstanceState);
        // Mode 0 is Context.MODE_PRIVATE. The same userdetail prefs supply the auth token, user
        // id, language, flags and app version for every request in this class.
        prefs = getActivity().getSharedPreferences("userdetail",
                0);
        // -1 when no user is stored. The card click handlers check the same key for -1 and send
        // the user to a login screen instead of making a request.
        userId = prefs.getLong("id", -1);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        cleverTapApi = CleverTapAPI.getDefaultInstance(getActivity());
        try {
            // The package looked up is the app's own, so NameNotFoundException is not expected; if
            // it happens the exception is printed and appVersionName stays empty.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            appVersionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Defaults to Asia/Calcutta when no zone is stored. This value goes unencoded into several
        // URLs and is the zone for the next-online-time date formats.
        userTimeZone = prefs.getString("user_time_zone", "Asia/Calcutta");
        try {
            // Passed to the recommended teldetra list call. It stays empty if the lookup throws.
            androidId = Settings.Secure.getString(
                    getActivity().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            androidId = "";
        }
        // False when the key is absent, which selects the must-try recommended endpoint and the
        // plain heading.
        isPoOn = prefs.getBoolean("is_po_on", false);
        // The main service serves the add-money plans. The teldetra service serves the
        // recommended list.
        apiService = ApiEndPointInterface.mainRetrofit.create(ApiEndPointInterface.class);
        teldetraApiService = ApiEndPointInterface.teldetraRetrofit.create(ApiEndPointInterface.class);
        // The fragment and its orders list can outlive a view, so paging is reset here; without it
        // the first fetch of a new view would append to the rows and page numbers left by the old
        // one.
        orders.clear();
        pageNo = 0;
        totalPages = 0;
        canLoadMore = true;
        // init needs prefs, userId and both API services set above, since it ends by starting the
        // first fetch.
        init();
    }

    public void init() {
        // getContext is captured once here; dialogs, adapters, requests and popups later use this
        // copy instead of asking again.
        context = getContext();

        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        noDataText = rootView.findViewById(R.id.no_data_text);
        deleteHistoryText = rootView.findViewById(R.id.delete_history);
        noDataTextView = rootView.findViewById(R.id.tvNoDataText);
        // Text for the empty-state layout that fetchChatOrders shows when no rows are left.
        noDataTextView.setText(context.getResources().getString(R.string.no_chat_found));
        deleteHistoryText.setOnClickListener(this);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        searchCard = rootView.findViewById(R.id.search_rl);
        // Both the search card and the delete-history text go through the same onClick, which
        // tells them apart by view id.
        searchCard.setOnClickListener(this::onClick);
        anchorLayout = rootView.findViewById(R.id.ll_bottom_sheet);
        noDataLayout = rootView.findViewById(R.id.rl_no_data);
        progressBar = rootView.findViewById(R.id.progressBar);
        layoutManager = new WrapContentLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The fragment itself is passed for both listener parameters of the adapter, so row taps
        // reach onOrderItemClick here.
        orderAdapter = new ChatCompleteOrderAdapter(getActivity(), orders, this, this);
        // The adapter reports only a position; onOrderDeleteRequested looks the row up in orders
        // before sending the delete.
        orderAdapter.setOnDeleteListener(position -> onOrderDeleteRequested(position));
        // A recharge tap from a row opens the full plan list, with no message and no minimum
        // amount.
        orderAdapter.setOnRechargeListener(() -> showRechargePopupDefault());
        recyclerView.setAdapter(orderAdapter);

        // Loads the next page once the last visible row reaches the end of what is loaded.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are counted, so scrolling back up never triggers a page
                // load.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    if (canLoadMore) {
                        // Example: 7 rows loaded, 4 visible and the first visible index 3 gives 4
                        // + 3 = 7, which reaches the total of 7 and starts the next page; at first
                        // visible index 2 the sum is 6 and nothing loads.
                        if ((visibleItemCount + firstVisiblePosition) >= totalItemCount) {
                            // Cleared before the request so the many scroll events that follow
                            // cannot start a duplicate fetch of the same page while this one is in
                            // flight.
                            canLoadMore = false;
                            fetchChatOrders(false);
                        }
                    }
                }
            }

        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Paging is reset but orders is not cleared here. fetchChatOrders clears it in its
                // response while swipeRefresh still reports refreshing, so the old rows stay
                // visible until the new first page has arrived and parsed.
                pageNo = 0;
                canLoadMore = true;
                totalPages = 0;
                fetchChatOrders(true);


            }
        });

        // First page for this view. Passing true lets an empty first page hide the search card.
        fetchChatOrders(true);


    }

    public void deleteChatHistory() {
        // The user id comes from prefs rather than the userId field, together with
        // AppConstants.serviceId and appId, and the call uses the DELETE method.
        String url = AppConstants.deleteHistoryUrl + "?userId=" + prefs.getLong("id", -1) + "&serviceId=" + AppConstants.serviceId + "&appId=" + AppConstants.appId;
        Utilities.printLog("assign", url);
        // Both the response and the error listener dismiss this loader; a reply that is not valid
        // JSON still dismisses it first and then only prints the exception.
        LoaderDialogHelper.showLoader(getActivity(), getActivity().getResources().getString(R.string.loading_dialogue));
        StringRequest stringRequest = new StringRequest(Request.Method.DELETE, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoaderDialogHelper.dismissLoader();
                        JSONObject json = null;
                        try {
                            json = new JSONObject(response);
                            String status = json.getString("status");
                            // On success the whole list is rebuilt from page 0; if the server now
                            // returns no rows, that fetch shows the empty state and, while the tab
                            // is visible, fetches the recommended list. Any other status shows the
                            // server's reason as a toast.
                            if (status.equalsIgnoreCase("success")) {
                                orders.clear();
                                pageNo = 0;
                                totalPages = 0;
                                canLoadMore = true;
                                fetchChatOrders(true);
                            } else {
                                Utilities.showToast(getActivity(),
                                        json.getString("reason"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LoaderDialogHelper.dismissLoader();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                // Same header set as the other authenticated requests in this class: stored auth
                // token, user id, app and business ids, stored app version and language.
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", prefs.getString(AppConstants.authTokenKey, ""));
                headers.put("id", prefs.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.appId + "");
                headers.put("business_id", AppConstants.businessId + "");
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.languageKey, ""));
                return headers;
            }
        };
        // 60 second timeout with zero retries, so a DELETE that times out is not sent again by
        // Volley.
        int DEFAULT_TIMEOUT_MS = 60000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                DEFAULT_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Requests in this class go through the shared queue held by AppController.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    public void deleteOrder(ChatMessage order, int position) {
        // Deletes one order by the row's id; the loader and the toasts use the cached context
        // field rather than getActivity.
        String url = AppConstants.deleteOrderUrl + "?id=" + order.getId() + "&serviceId=4";
        Utilities.printLog("assign", url);
        LoaderDialogHelper.showLoader(context, context.getResources().getString(R.string.loading_dialogue));
        StringRequest stringRequest = new StringRequest(Request.Method.DELETE, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoaderDialogHelper.dismissLoader();
                        JSONObject json = null;
                        try {
                            json = new JSONObject(response);
                            String status = json.getString("status");
                            if (status.equalsIgnoreCase("success")) {
                                Utilities.showToast(context, context.getResources().getString(R.string.order_deleted_successfully));
                                // position is the index captured when the delete was requested, so
                                // the row removed is whatever sits at that index when the reply
                                // arrives.
                                orders.remove(position);
                                orderAdapter.notifyDataSetChanged();
                                // With the last row gone the search card is hidden, since there is
                                // nothing left to search.
                                if (orders.size() == 0) {
                                    searchCard.setVisibility(View.GONE);
                                }
                            } else {
                                Utilities.showToast(context,
                                        json.getString("reason"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LoaderDialogHelper.dismissLoader();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", prefs.getString(AppConstants.authTokenKey, ""));
                headers.put("id", prefs.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.appId + "");
                headers.put("business_id", AppConstants.businessId + "");
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.languageKey, ""));
                return headers;
            }
        };
        int DEFAULT_TIMEOUT_MS = 60000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                DEFAULT_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Called by a pager-style host as this tab becomes shown or hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When shown and the first page has already loaded empty, the recommended list is fetched
        // now. This covers a history that finished loading while the tab was hidden, since
        // fetchChatOrders fetches that list only while isVisibleToUser is set.
        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            if (ordersLoaded) {
                if (orders.size() == 0) {
                    fetchTeldetraList();
                }
            }
        } else {
            // Leaving the tab closes any popup, so it does not stay over another page.
            this.isVisibleToUser = false;
            if (popupWindow != null && popupWindow.isShowing() == true) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Requests page pageNo of chat orders and appends the finished ones to orders. The flag is
     * true for the first page of a view, for pull-to-refresh and after a history delete or
     * membership purchase; it only affects whether an empty page hides the search card.
     */
    private void fetchChatOrders(boolean isFirsfetchChatOrders) {
        // Hidden again by the response listener, the error listener and the parse-error branch.
        progressBar.setVisibility(View.VISIBLE);
        String url = null;
        try {
            // Seven orders per page. The time zone is read from prefs here with an empty default
            // and URL-encoded, so Asia/Calcutta is sent as Asia%2FCalcutta.
            url = AppConstants.chatOrdersUrl + "?userId=" + userId + "&pageno=" + pageNo + "&pagesize=7&timezone=" + URLEncoder.encode(prefs.getString("user_time_zone", ""), "UTF-8");
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
        }
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        progressBar.setVisibility(View.GONE);
                        // Also dismisses the shared loader dialog, in case one from another flow
                        // is still showing.
                        LoaderDialogHelper.dismissLoader();
                        try {
                            response.toString();
                            JSONObject json = new JSONObject(response);
                            // totalPages is required. If it is missing the catch below runs, and
                            // canLoadMore keeps the false set by the scroll listener, so further
                            // scrolling loads nothing until a refresh or reset.
                            totalPages = json.getInt("totalPages");
                            // Compared with the page just requested. With totalPages 3 the
                            // requests go to pages 0, 1, 2 and 3; the reply for page 3 finds 3 > 3
                            // false and stops further loading.
                            if (totalPages > pageNo) {
                                canLoadMore = true;
                                pageNo = pageNo + 1;
                            } else {
                                canLoadMore = false;
                            }
                            JSONArray messagesArray = json.getJSONArray("data");
                            // Only an empty first page hides the search card; an empty later page
                            // leaves it visible because earlier rows exist.
                            if (messagesArray.length() == 0 && isFirsfetchChatOrders) {
                                searchCard.setVisibility(View.GONE);
                            } else {
                                searchCard.setVisibility(View.VISIBLE);
                            }
                            // Rows are parsed into a local list first, so the refresh branch below
                            // can clear orders only after the whole page has parsed without error.
                            ArrayList<ChatMessage> parsedOrders = new ArrayList<>();
                            for (int i = 0; i < messagesArray.length(); i++) {
                                JSONObject obj = messagesArray.getJSONObject(i);
                                obj.toString();
                                ChatMessage message = new ChatMessage();
                                // only finished orders are listed
                                if (obj.getString("status").equalsIgnoreCase("COMPLETED") || obj.getString("status").equalsIgnoreCase("CANCELLED")) {
                                    // Each optional field follows one pattern: read it only when
                                    // present and not null, otherwise store a fixed default.
                                    // Fields read without this guard, id, creationTime and status,
                                    // are required, and a missing one throws and drops the whole
                                    // page into the catch.
                                    if (obj.has("pricePerMinuteInCurrency") && !obj.isNull("pricePerMinuteInCurrency")) {
                                        message.setPricePerMinute(obj.getDouble("pricePerMinuteInCurrency"));
                                    } else {
                                        message.setPricePerMinute(0.0);
                                    }

                                    if (obj.has("isPrescribed") && !obj.isNull("isPrescribed")) {
                                        message.setPrescribed(obj.getBoolean("isPrescribed"));
                                    } else {
                                        message.setPrescribed(false);
                                    }


                                    if (obj.has("isToShowLoyalClubBadge") && !obj.isNull("isToShowLoyalClubBadge")) {
                                        message.setShowLoyalClubBadge(obj.getBoolean("isToShowLoyalClubBadge"));
                                    } else {
                                        message.setShowLoyalClubBadge(false);
                                    }

                                    if (obj.has("isDeletedConsultant") && !obj.isNull("isDeletedConsultant")) {
                                        message.setDeletedConsultant(obj.getBoolean("isDeletedConsultant"));
                                    } else {
                                        message.setDeletedConsultant(false);
                                    }
                                    if (obj.has("isToEnableForLoyalClubConsultant") && !obj.isNull("isToEnableForLoyalClubConsultant")) {
                                        message.setEnableForLoyalClubConsultant(obj.getBoolean("isToEnableForLoyalClubConsultant"));
                                    } else {
                                        message.setEnableForLoyalClubConsultant(false);
                                    }
                                    if (obj.has("loyalClubBadgeText") && !obj.isNull("loyalClubBadgeText")) {
                                        message.setLoyalClubBadgeText(obj.getString("loyalClubBadgeText"));
                                    } else {
                                        // A fixed English badge text is used when the server sends
                                        // none.
                                        message.setLoyalClubBadgeText("Get 10% off on Loyal Club Membership.");
                                    }
                                    // The membership block is optional. Its presence alone sets
                                    // hasLoyalClubSubscription to true, and each inner field then
                                    // falls back to its own default.
                                    if (obj.has("membershipLoyalClubSubscription") && !obj.isNull("membershipLoyalClubSubscription")) {
                                        JSONObject membershipObject = obj.getJSONObject("membershipLoyalClubSubscription");
                                        message.setHasLoyalClubSubscription(true);
                                        if (membershipObject.has("date") && !membershipObject.isNull("date")) {
                                            message.setMembershipDate(membershipObject.getString("date"));
                                        }
                                        if (membershipObject.has("isValid") && !membershipObject.isNull("isValid")) {
                                            message.setMembershipValid(membershipObject.getBoolean("isValid"));
                                        } else {
                                            message.setMembershipValid(false);
                                        }
                                        if (membershipObject.has("isActive") && !membershipObject.isNull("isActive")) {
                                            message.setMembershipActive(membershipObject.getBoolean("isActive"));
                                        } else {
                                            message.setMembershipActive(false);
                                        }
                                        if (membershipObject.has("status") && !membershipObject.isNull("status")) {
                                            message.setStatus(membershipObject.getString("status"));
                                        } else {
                                            message.setStatus("");
                                        }
                                        if (membershipObject.has("expiringInDays") && !membershipObject.isNull("expiringInDays")) {
                                            message.setExpiringInDays(membershipObject.getInt("expiringInDays"));
                                        } else {
                                            message.setExpiringInDays(0);
                                        }
                                        if (membershipObject.has("membershipExpirationTime") && !membershipObject.isNull("membershipExpirationTime")) {
                                            message.setMembershipExpirationTime(membershipObject.getLong("membershipExpirationTime"));
                                        } else {
                                            message.setMembershipExpirationTime(0L);
                                        }
                                        if (membershipObject.has("validTill") && !membershipObject.isNull("validTill")) {
                                            message.setValidTill(membershipObject.getLong("validTill"));
                                        } else {
                                            message.setValidTill(0L);
                                        }

                                        if (membershipObject.has("isUsed") && !membershipObject.isNull("isUsed")) {
                                            message.setMembershipUsed(membershipObject.getBoolean("isUsed"));
                                        } else {
                                            message.setMembershipUsed(false);
                                        }
                                        if (membershipObject.has("isToShowExpiringInDays") && !membershipObject.isNull("isToShowExpiringInDays")) {
                                            message.setShowExpiringInDays(membershipObject.getBoolean("isToShowExpiringInDays"));
                                        } else {
                                            message.setShowExpiringInDays(false);
                                        }
                                    } else {
                                        message.setHasLoyalClubSubscription(false);
                                    }

                                    if (obj.has("isDPMO") && !obj.isNull("isDPMO")) {
                                        message.setDpmo(obj.getBoolean("isDPMO"));
                                    } else {
                                        message.setDpmo(false);
                                    }
                                    if (obj.has("totalPriceSpentInCurrency") && !obj.isNull("totalPriceSpentInCurrency")) {
                                        message.setTotalPriceSpent(obj.getDouble("totalPriceSpentInCurrency"));
                                    } else {
                                        message.setTotalPriceSpent(0.0);
                                    }
                                    // Required: a missing id throws and abandons the page.
                                    message.setId(obj.getLong("id"));
                                    if (obj.has("consultantId") && !obj.isNull("consultantId")) {
                                        message.setConsultantId(obj.getLong("consultantId"));
                                    } else {
                                        // -1 when absent; fetchOrderDetail sends this value as the
                                        // consultant id when the row is tapped.
                                        message.setConsultantId(-1);
                                    }
                                    if (obj.has("consultantName") && !obj.isNull("consultantName")) {
                                        message.setConsultantName(obj.getString("consultantName"));
                                    } else {
                                        message.setConsultantName(" ");
                                    }
                                    if (obj.has("durationInMin") && !obj.isNull("durationInMin")) {
                                        message.setDurationInMin(obj.getInt("durationInMin"));
                                    } else {
                                        message.setDurationInMin(0);
                                    }
                                    if (obj.has("fixedId") && !obj.isNull("fixedId")) {
                                        message.setFixedId(obj.getLong("fixedId"));
                                    } else {
                                        message.setFixedId(-1);
                                    }
                                    if (obj.has("rating") && !obj.isNull("rating")) {
                                        message.setRating(obj.getInt("rating"));
                                    } else {
                                        message.setRating(0);
                                    }
                                    if (obj.has("reviewPublic") && !obj.isNull("reviewPublic")) {
                                        message.setReviewPublic(obj.getString("reviewPublic"));
                                    } else {
                                        message.setReviewPublic("");
                                    }
                                    if (obj.has("chatTypeToken") && !obj.isNull("chatTypeToken")) {
                                        message.setChatTypeToken(obj.getString("chatTypeToken"));
                                    } else {
                                        message.setChatTypeToken("");
                                    }
                                    if (obj.has("startTime") && !obj.isNull("startTime")) {
                                        message.setStartTime(obj.getLong("startTime"));
                                    } else {
                                        // Missing start and end times both default to the moment
                                        // of parsing, so such a row has almost no span between
                                        // them.
                                        message.setStartTime(System.currentTimeMillis());
                                    }
                                    if (obj.has("endTime") && !obj.isNull("endTime")) {
                                        message.setEndTime(obj.getLong("endTime"));
                                    } else {
                                        message.setEndTime(System.currentTimeMillis());
                                    }
                                    if (obj.has("orderId") && !obj.isNull("orderId")) {
                                        message.setOrderId(obj.getString("orderId"));
                                    } else {
                                        message.setOrderId("");
                                    }
                                    if (obj.has("consultantPic") && !obj.isNull("consultantPic")) {
                                        message.setConsultantPic(obj.getString("consultantPic"));
                                    } else {
                                        message.setConsultantPic("");
                                    }
                                    if (obj.has("isPromotional") && !obj.isNull("isPromotional")) {
                                        message.setPromotional(obj.getBoolean("isPromotional"));
                                    } else {
                                        message.setPromotional(false);
                                    }
                                    if (obj.has("offerV3id") && !obj.isNull("offerV3id")) {
                                        message.setOfferV3Id(obj.getLong("offerV3id"));
                                    } else {
                                        message.setOfferV3Id(-1);
                                    }
                                    if (obj.has("isSo") && !obj.isNull("isSo")) {
                                        message.setSo(obj.getBoolean("isSo"));
                                    } else {
                                        message.setSo(false);
                                    }
                                    if (obj.has("reportOrderId") && !obj.isNull("reportOrderId")) {
                                        message.setReportOrderId(obj.getLong("reportOrderId"));
                                    } else {
                                        message.setReportOrderId(-1);
                                    }
                                    // Required, like id and status.
                                    message.setCreationTime(obj.getLong("creationTime"));
                                    message.setStatus(obj.getString("status"));

                                    if (obj.has("consultantStatus") && !obj.isNull("consultantStatus")) {
                                        // consultantStatus is read with getString and parsed
                                        // again, which works whether the server sends a nested
                                        // object or a JSON string, because getString turns an
                                        // object value into its JSON text.
                                        JSONObject innerJson = new JSONObject(obj.getString("consultantStatus"));
                                        if (innerJson.has("isActive") && !innerJson.isNull("isActive")) {
                                            if (innerJson.getBoolean("isActive")) {
                                                message.setConsultantActive(true);
                                            } else {
                                                message.setConsultantActive(false);
                                            }
                                        } else {
                                            message.setConsultantActive(false);
                                        }

                                        // Maps the general status code: 1 to BUSY, 2 to CHAT, 3 to
                                        // OFFLINE, 4 to BUSY with the busy flag set, 5 to ASK, 6
                                        // to INPROGRESS. A missing code defaults to 2, and any
                                        // other code also gives CHAT.
                                        String status;
                                        if (innerJson.has("status") && !innerJson.isNull("status")) {
                                            status = innerJson.getString("status");
                                        } else {
                                            status = "2";
                                        }
                                        if (status.equalsIgnoreCase("1")) {
                                            message.setConsultantState("BUSY");
                                        } else if (status.equalsIgnoreCase("2")) {
                                            message.setConsultantState("CHAT");
                                        } else if (status.equalsIgnoreCase("3")) {
                                            message.setConsultantState("OFFLINE");
                                        } else if (status.equalsIgnoreCase("4")) {
                                            message.setConsultantBusy(true);
                                            message.setConsultantState("BUSY");
                                        } else if (status.equalsIgnoreCase("5")) {
                                            message.setConsultantState("ASK");
                                        } else if (status.equalsIgnoreCase("6")) {
                                            message.setConsultantState("INPROGRESS");
                                        } else {
                                            message.setConsultantState("CHAT");
                                        }
                                        if (innerJson.has("wt") && !innerJson.isNull("wt")) {
                                            message.setWaitTime(innerJson.getInt("wt"));
                                        } else {
                                            message.setWaitTime(0);
                                        }
                                        if (innerJson.has("next") && !innerJson.isNull("next")) {
                                            message.setNextAppointment(innerJson.getString("next"));
                                        } else {
                                            message.setNextAppointment("");
                                        }

                                        // The raw call code is stored as well, because several
                                        // codes share one state here: 0 and 7 both end in CALL,
                                        // and only the stored code tells them apart later.
                                        if (innerJson.has("statusCall") && !innerJson.isNull("statusCall")) {
                                            status = innerJson.getString("statusCall");
                                        } else {
                                            status = "2";
                                        }
                                        message.setCallStatus(status);
                                        if (status.equalsIgnoreCase("1")) {
                                            message.setCallState("BUSY");
                                        } else if (status.equalsIgnoreCase("2")) {
                                            message.setCallState("CALL");
                                        } else if (status.equalsIgnoreCase("3")) {
                                            message.setCallState("OFFLINE");
                                        } else if (status.equalsIgnoreCase("4")) {
                                            message.setCallBusy(true);
                                            message.setCallState("BUSY");
                                        } else {
                                            message.setCallState("CALL");
                                        }
                                        if (innerJson.has("visibleForVideoLocal") && !innerJson.isNull("visibleForVideoLocal")) {
                                            message.setVisibleForVideo(innerJson.getBoolean("visibleForVideoLocal"));
                                        } else {
                                            message.setVisibleForVideo(false);
                                        }

                                        if (innerJson.has("nextCall") && !innerJson.isNull("nextCall")) {
                                            message.setNextCall(innerJson.getString("nextCall"));
                                        } else {
                                            message.setNextCall("");
                                        }
                                        // Video status uses the same mapping as calls. The code
                                        // stays in status until setVideoStatusCode below, so that
                                        // call has to stay before status is reused for the chat
                                        // code.
                                        if (innerJson.has("statusVideoCall") && !innerJson.isNull("statusVideoCall")) {
                                            status = innerJson.getString("statusVideoCall");
                                        } else {
                                            status = "2";
                                        }
                                        if (status.equalsIgnoreCase("1")) {
                                            message.setVideoCallState("BUSY");
                                        } else if (status.equalsIgnoreCase("2")) {
                                            message.setVideoCallState("CALL");
                                        } else if (status.equalsIgnoreCase("3")) {
                                            message.setVideoCallState("OFFLINE");
                                        } else if (status.equalsIgnoreCase("4")) {
                                            message.setVideoCallBusy(true);
                                            message.setVideoCallState("BUSY");
                                        } else {
                                            message.setVideoCallState("CALL");
                                        }
                                        if (innerJson.has("visibleForVideoCallLocal") && !innerJson.isNull("visibleForVideoCallLocal")) {
                                            message.setVisibleForVideoCall(innerJson.getBoolean("visibleForVideoCallLocal"));
                                        } else {
                                            message.setVisibleForVideoCall(false);
                                        }
                                        if (innerJson.has("nextVideoCall") && !innerJson.isNull("nextVideoCall")) {
                                            message.setNextVideoCall(innerJson.getString("nextVideoCall"));
                                        } else {
                                            message.setNextVideoCall("");
                                        }
                                        message.setVideoStatusCode(status);
                                        // Chat status has the widest mapping: besides 1 to 6 as in
                                        // the general status, 7 gives NOTAVILABLE. The raw code is
                                        // stored first, since the status popup disables its chat
                                        // card on codes 0 and 7.
                                        if (innerJson.has("statusChat") && !innerJson.isNull("statusChat")) {
                                            status = innerJson.getString("statusChat");
                                        } else {
                                            status = "2";
                                        }
                                        message.setChatStatus(status);
                                        if (status.equalsIgnoreCase("1")) {
                                            message.setChatState("BUSY");
                                        } else if (status.equalsIgnoreCase("2")) {
                                            message.setChatState("CHAT");
                                        } else if (status.equalsIgnoreCase("3")) {
                                            message.setChatState("OFFLINE");
                                        } else if (status.equalsIgnoreCase("4")) {
                                            message.setChatBusy(true);
                                            message.setChatState("BUSY");
                                        } else if (status.equalsIgnoreCase("5")) {
                                            message.setChatState("ASK");
                                        } else if (status.equalsIgnoreCase("6")) {
                                            message.setChatState("INPROGRESS");
                                        } else if (status.equalsIgnoreCase("7")) {
                                            message.setChatState("NOTAVILABLE");
                                        } else {
                                            message.setChatState("CHAT");
                                        }
                                        if (innerJson.has("nextChat") && !innerJson.isNull("nextChat")) {
                                            message.setNextChat(innerJson.getString("nextChat"));
                                        } else {
                                            message.setNextChat("");
                                        }
                                        if (innerJson.has("visibleForChatLocal") && !innerJson.isNull("visibleForChatLocal")) {
                                            message.setVisibleForChat(innerJson.getBoolean("visibleForChatLocal"));
                                        } else {
                                            message.setVisibleForChat(false);
                                        }
                                        if (innerJson.has("wt") && !innerJson.isNull("wt")) {
                                            message.setWaitTime(innerJson.getInt("wt"));
                                        } else {
                                            message.setWaitTime(0);
                                        }
                                        if (innerJson.has("next") && !innerJson.isNull("next")) {
                                            message.setNextAppointment(innerJson.getString("next"));
                                        } else {
                                            message.setNextAppointment("");
                                        }
                                        if (innerJson.has("netPriceInCurrency") && !innerJson.isNull("netPriceInCurrency")) {
                                            message.setNetPrice(innerJson.getDouble("netPriceInCurrency"));
                                        } else {
                                            message.setNetPrice(1100);
                                        }

                                    } else {
                                        // Without a status block only the active flag is set; the
                                        // other state values stay as a new ChatMessage has them.
                                        message.setConsultantActive(false);
                                    }
                                    parsedOrders.add(message);
                                } else {
                                    continue;
                                }
                            }
                            // A pull-to-refresh is still marked as refreshing at this point, which
                            // is the signal to replace the rows rather than append to them.
                            if (swipeRefresh.isRefreshing()) {
                                orders.clear();
                                swipeRefresh.setRefreshing(false);
                            }
                            // Appends after any refresh clear, so ordinary paged loads keep the
                            // rows already shown.
                            orders.addAll(parsedOrders);
                            orderAdapter.notifyDataSetChanged();

                            // Marks that a page has loaded for this view, so setUserVisibleHint
                            // may now treat an empty list as a real empty history.
                            ordersLoaded = true;
                            // An empty list shows the empty-state layout and, if the tab is
                            // visible now, fetches the recommended list; a hidden tab leaves that
                            // to setUserVisibleHint.
                            if (orders.size() == 0) {
                                noDataLayout.setVisibility(View.VISIBLE);

                                if (isVisibleToUser) {
                                    fetchTeldetraList();
                                }

                            } else {
                                noDataLayout.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            // On a parse error the spinner and refresh indicator stop, but the
                            // rows and paging values stay as they were at the point of failure.
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            swipeRefresh.setRefreshing(false);
                        }

                    }
                },
                new Response.ErrorListener() {
                    // The network error path turns canLoadMore back on, so the next scroll
                    // retries the same page.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LoaderDialogHelper.dismissLoader();
                        progressBar.setVisibility(View.GONE);
                        canLoadMore = true;
                        // The search card is hidden on any network error, even when rows from
                        // earlier pages are still shown.
                        searchCard.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", prefs.getString(AppConstants.authTokenKey, ""));
                headers.put("id", prefs.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.appId + "");
                headers.put("business_id", AppConstants.businessId + "");
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.languageKey, ""));
                return headers;
            }
        };
        // Zero retries, so a timed-out page is not refetched by Volley; the canLoadMore reset in
        // the error listener lets the next scroll request it.
        int DEFAULT_TIMEOUT_MS = 60000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                DEFAULT_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The search screen is started from the cached context rather than through the fragment.
        if (id == R.id.search_rl) {
            Intent pharmaProducts = new Intent(context, ChatOrderSearchMessagesActivity.class);
            context.startActivity(pharmaProducts);
        }else if(id==R.id.delete_history){
            // Deleting the whole history needs confirmation. The dialog is not cancelable, so only
            // its OK or Cancel button closes it, and only OK calls deleteChatHistory.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            // set dialog message
            alertDialogBuilder
                    .setMessage(getResources().getString(R.string.chat_delete_pop));
            alertDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            deleteChatHistory();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    @Override
    public void onAddMoneyItemClick(ArrayList arrayList, int Position) {
        int recRechargePrice;
        // The plan amount is converted with Utilities.convertAmount using prefs, and the int cast
        // then drops any fraction: a converted 149.75 becomes 149.
        recRechargePrice = (int) Utilities.convertAmount(((Datum) arrayList.get(Position)).getAmount(), prefs);
        selectedAmount = recRechargePrice;
        // Discount and plan id are stored but not sent to checkout; only the amount travels in the
        // intent.
        selectedDiscount = ((Datum) arrayList.get(Position)).getDiscount();
        selectedDatumId = ((Datum) arrayList.get(Position)).getId();

        // Labels the recharge source for analytics before the checkout screen opens.
        AnalyticsLogger.setRechargeSource("START_NOW_CURRENT_ORDER");
        Intent intent = new Intent(context, WalletCheckoutActivity.class);
        // Sent as a Double, so the receiving screen has to read it with the double getter; the
        // chatOrder extra marks that checkout started from this list.
        intent.putExtra("amount", Double.valueOf(selectedAmount));
        intent.putExtra("chatOrder", "chatOrder");
        // Started through the fragment, so the result comes back to this fragment's
        // onActivityResult with WALLET_REQUEST_CODE.
        startActivityForResult(intent, WALLET_REQUEST_CODE);
        // popupWindow holds the recharge popup at this point, since a plan tap can only come from
        // that popup.
        popupWindow.dismiss();
    }

    @Override
    public void onLowBalance(String message, double addMoneyMinBalance) {
        // Opens the recharge popup with the server's message and a minimum, so only plans at or
        // above that minimum are listed and the buy button is shown.
        showAddMoneyPopup(message, addMoneyMinBalance);
    }

    private void onAddMoneyButtonClick(View v) {
        // The popup's button picks the first plan the adapter holds. The button is visible only in
        // the filtered popup, so this is the first plan at or above the minimum; with no such plan
        // the lookup throws and is only printed.
        try {
            onAddMoneyItemClick(addMoneyAdapter.getItems(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRechargePopupDefault() {
        // Empty message and zero minimum select the unfiltered branch of showAddMoneyPopup, which
        // lists every plan and hides the buy button.
        showAddMoneyPopup("", 0);
    }

    private void showAddMoneyPopup(String message, double addMoneyMinBalance) {
        // With no cached plans nothing is shown yet; fetchAddMoneyData loads them and calls back
        // here with the same message and minimum.
        if (addMoneyData != null && !addMoneyData.isEmpty()) {
            // The shared popup field may hold the status or recommended popup; it is dismissed
            // before being replaced by this one.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            // Selection is cleared for each new popup, so an earlier tap's amount and discount do
            // not carry over.
            selectedAmount = 0;
            selectedDiscount = 0;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.video__recharge_bottom_sheet, null);
            // Full width and as tall as its content.
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addMoneyRecycler = popupView.findViewById(R.id.rv_add_money);
            ImageView imvClose = popupView.findViewById(R.id.imv_user_close);

            Button tvFollow = popupView.findViewById(R.id.tv_astrotv_follow);
            tvFollow.setOnClickListener(this::onAddMoneyButtonClick);
            // Plans are laid out four per row.
            addMoneyRecycler.setLayoutManager(new GridLayoutManager(context, 4));
            // Example: plans of 50, 100 and 200 with a minimum of 100 leave 100 and 200. The
            // comparison uses each plan amount as stored, before the conversion that
            // onAddMoneyItemClick applies.
            if (addMoneyMinBalance > 0) {
                filteredAddMoneyData.clear();
                for (int i = 0; i < addMoneyData.size(); i++) {
                    if (((Datum) addMoneyData.get(i)).getAmount() >= addMoneyMinBalance) {
                        filteredAddMoneyData.add(addMoneyData.get(i));
                    }
                }
                addMoneyAdapter = new VideoAddMoneyAdapter(context, filteredAddMoneyData, this, true);
                addMoneyRecycler.setAdapter(addMoneyAdapter);
            } else {
                addMoneyAdapter = new VideoAddMoneyAdapter(context, addMoneyData, this, false);
                addMoneyRecycler.setAdapter(addMoneyAdapter);
                // Without a minimum the buy button is hidden; the user picks a plan directly.
                tvFollow.setVisibility(View.GONE);
            }
            TextView minimumRechargeBalanceTv = popupView.findViewById(R.id.minimumRechargeBalanceTv);
            // The message row appears only for a non-empty message, such as the reason from a
            // low-balance reply.
            if (message != null && !message.isEmpty()) {
                minimumRechargeBalanceTv.setVisibility(View.VISIBLE);
                minimumRechargeBalanceTv.setText(message);
            } else {
                minimumRechargeBalanceTv.setVisibility(View.GONE);
            }
            // Closing logs the same event name to Firebase Analytics and CleverTap before
            // dismissing.
            imvClose.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Utilities.logFirebaseEventOnly(firebaseAnalytics, context, "Min_balance_add_money_closed");
                    Utilities.logCleverTapEvent(context, cleverTapApi, "Min_balance_add_money_closed");
                    popupWindow.dismiss();
                }
            });
            // Showing is wrapped in try, so if the popup cannot be shown, for example because the
            // anchor's window is gone, the exception is only printed and no popup appears.
            try {
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // With Gravity.BOTTOM the y offset counts up from the bottom edge, so the popup
                // sits just above the anchor layout.
                popupWindow.showAtLocation(anchorLayout, Gravity.BOTTOM, 0, anchorLayout.getHeight());
                Utilities.dimPopupWindowLight(popupWindow);
            } catch (Exception e) {
                e.printStackTrace();
            }
            addMoneyAdapter.notifyDataSetChanged();
        } else {
            fetchAddMoneyData(message, addMoneyMinBalance);
        }
    }

    @Override
    public void onOrderItemClick(ChatMessage order, int position) {
        // A row tap records its position and the default tracking source; intake screens and
        // tracking events opened later in this flow read both.
        selectedPosition = position;
        trackingSource = AppConstants.defaultTrackingSource;

        // Cleared so that offers found for an earlier consultant do not show in this consultant's
        // popup; only a FIXED order fetches offers again.
        hasFixedOffers = false;
        selectedOrder = order;
        fetchOrderDetail(order);
    }

    private void onOrderDeleteRequested(int position) {
        // Looks up the row by the adapter's position, and the same index is handed on so the
        // success handler removes that slot.
        ChatMessage selectedOrderItem = (ChatMessage) orders.get(position);
        deleteOrder(selectedOrderItem, position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A completed wallet checkout reopens the status popup for the order the user last tapped;
        // a cancelled checkout changes nothing.
        if (requestCode == WALLET_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (selectedOrder != null) {
                fetchOrderDetail(selectedOrder);
            }
        }

        // loyal club membership checkout result
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            // Posts a JSON body, unlike the other requests in this class, which put their data in
            // the URL.
            String url = AppConstants.loyalClubMembershipUrl;
            JSONObject jsonPayload = new JSONObject();
            // A failure while building the payload is only printed; the request is still sent with
            // whatever keys were put before it.
            try {
                jsonPayload.put("userId", prefs.getLong("id", -1));
                jsonPayload.put("consultantId", loyalConsultantId);
                jsonPayload.put("membershipType", "LOYAL_CLUB_MEMBERSHIP");
                jsonPayload.put("appId", AppConstants.appId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            JsonObjectRequest stringRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    url,
                    jsonPayload,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                response.toString();
                                String status = response.getString("status");
                                // Success closes any open popup, such as the status popup, before
                                // the list is reloaded.
                                if (status.equalsIgnoreCase("success")) {
                                    if (popupWindow != null && popupWindow.isShowing()) {
                                        popupWindow.dismiss();
                                    }
                                    // Paging is reset and the list cleared so page 0 replaces
                                    // the rows.
                                    orders.clear();
                                    pageNo = 0;
                                    totalPages = 0;
                                    canLoadMore = true;
                                    fetchChatOrders(true);
                                } else {
                                    // A failure status shows the server's reason as a toast, while
                                    // a network error reaches only the empty error listener and
                                    // shows nothing.
                                    Toast.makeText(context, response.getString("reason"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    error -> {
                    }
            ) {
                @Override
                public HashMap getHeaders() {
                    // Raw HashMap, but the same header set as the other authenticated requests.
                    HashMap headers = new HashMap();
                    headers.put("Authorization", prefs.getString(AppConstants.authTokenKey, ""));
                    headers.put("id", prefs.getLong("id", -1) + "");
                    headers.put("app_id", AppConstants.appId + "");
                    headers.put("business_id", AppConstants.businessId + "");
                    headers.put("version", prefs.getString("app_version", ""));
                    headers.put("Accept-Language", prefs.getString(AppConstants.languageKey, ""));
                    return headers;
                }
            };

            // Unlike the other requests in this class, this one allows one retry after a timeout.
            int socketTimeout = 60000;
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    socketTimeout,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            AppController.getInstance().addToRequestQueue(stringRequest);
        }
    }

    private void handleOrderDetailResponse(ChatMessage order, String response) {
        try {
            // The consultant sits under data. Any missing required key ends in the empty catch at
            // the bottom, so nothing is shown for the tap.
            JSONObject json = new JSONObject(response);
            JSONObject obj = json.getJSONObject("data");
            Consultant consultant = new Consultant(obj);

            // Required: without id the parse fails and the tap has no visible result, since no
            // loader was shown for this request.
            consultant.setConsultantId(obj.getLong("id"));

            if (obj.has("name") && !obj.isNull("name")) {
                consultant.setName(obj.getString("name"));
            } else {
                consultant.setName("");
            }
            if (obj.has("offerDisplayName") && !obj.isNull("offerDisplayName")) {
                consultant.setOfferDisplayName(obj.getString("offerDisplayName"));
            } else {
                consultant.setOfferDisplayName("");
            }

            // languages is an array of objects, each with a language key, joined with a comma and
            // a space: two entries Hindi and English give Hindi, English.
            if (obj.has("languages") && !obj.isNull("languages")) {
                List<String> languages = new ArrayList<>();
                JSONArray array = obj.getJSONArray("languages");
                for (int j = 0; j < array.length(); j++) {
                    JSONObject obj1 = array.getJSONObject(j);
                    languages.add(obj1.getString("language"));
                }
                consultant.setLanguages(TextUtils.join(", ", languages));
            } else {
                consultant.setLanguages("");
            }
            if (obj.has("pic") && !obj.isNull("pic")) {
                consultant.setPicId(obj.getString("pic"));
            } else {
                consultant.setPicId("");
            }

            if (obj.has("price") && !obj.isNull("price")) {
                consultant.setPrice(obj.getInt("price"));
            } else {
                consultant.setPrice(1100);
            }


            // The general status fills specialization: 1 BUSY, 2 Call, 3 OFFLINE, 4 BUSY with the
            // video-busy flag set, and a missing or any other code Call.
            String status;
            if (obj.has("status") && !obj.isNull("status")) {
                status = obj.getString("status");
            } else {
                status = "2";
            }
            if (status.equalsIgnoreCase("1")) {
                consultant.setSpecialization("BUSY");
            } else if (status.equalsIgnoreCase("2")) {
                consultant.setSpecialization("Call");
            } else if (status.equalsIgnoreCase("3")) {
                consultant.setSpecialization("OFFLINE");
            } else if (status.equalsIgnoreCase("4")) {
                consultant.setVideoBusy(true);
                consultant.setSpecialization("BUSY");
            } else {
                consultant.setSpecialization("Call");
            }

            if (obj.has("statusCall") && !obj.isNull("statusCall")) {
                status = obj.getString("statusCall");
            } else {
                status = "2";
            }
            // The raw call code is stored so the popup can disable the call card on codes 0 and 7,
            // which both map to CALL here.
            consultant.setCallStatus(status);
            if (status.equalsIgnoreCase("1")) {
                consultant.setCallState("BUSY");
            } else if (status.equalsIgnoreCase("2")) {
                consultant.setCallState("CALL");
            } else if (status.equalsIgnoreCase("3")) {
                consultant.setCallState("OFFLINE");
            } else if (status.equalsIgnoreCase("4")) {
                consultant.setCallBusy(true);
                consultant.setCallState("BUSY");
            } else {
                consultant.setCallState("CALL");
            }
            if (obj.has("visibleForVideoLocal") && !obj.isNull("visibleForVideoLocal")) {
                consultant.setVisibleForVideo(obj.getBoolean("visibleForVideoLocal"));
            } else {
                consultant.setVisibleForVideo(false);
            }

            if (obj.has("nextCall") && !obj.isNull("nextCall")) {
                consultant.setNextCall(obj.getString("nextCall"));
            } else {
                consultant.setNextCall("");
            }

            // status keeps the video code through setVideoStatusCode below; the chat code is read
            // into it only after that.
            if (obj.has("statusVideoCall") && !obj.isNull("statusVideoCall")) {
                status = obj.getString("statusVideoCall");
            } else {
                status = "2";
            }
            if (status.equalsIgnoreCase("1")) {
                consultant.setVideoCallState("BUSY");
            } else if (status.equalsIgnoreCase("2")) {
                consultant.setVideoCallState("CALL");
            } else if (status.equalsIgnoreCase("3")) {
                consultant.setVideoCallState("OFFLINE");
            } else if (status.equalsIgnoreCase("4")) {
                consultant.setVideoCallBusy(true);
                consultant.setVideoCallState("BUSY");
            } else {
                consultant.setVideoCallState("CALL");
            }

            if (obj.has("visibleForVideoCallLocal") && !obj.isNull("visibleForVideoCallLocal")) {
                consultant.setVisibleForVideoCall(obj.getBoolean("visibleForVideoCallLocal"));
            } else {
                consultant.setVisibleForVideoCall(false);
            }

            if (obj.has("fo") && !obj.isNull("fo")) {
                consultant.setFoCount(obj.getInt("fo"));
            } else {
                consultant.setFoCount(0);
            }


            if (obj.has("nextVideoCall") && !obj.isNull("nextVideoCall")) {
                consultant.setNextVideoCall(obj.getString("nextVideoCall"));
            } else {
                consultant.setNextVideoCall("");
            }

            consultant.setVideoStatusCode(status);

            if (obj.has("statusChat") && !obj.isNull("statusChat")) {
                status = obj.getString("statusChat");
            } else {
                status = "2";
            }
            // The raw chat code is stored before mapping, for the popup's check on codes 0 and 7.
            consultant.setChatStatus(status);
            if (status.equalsIgnoreCase("1")) {
                consultant.setChatState("BUSY");
            } else if (status.equalsIgnoreCase("2")) {
                consultant.setChatState("CHAT");
            } else if (status.equalsIgnoreCase("3")) {
                consultant.setChatState("OFFLINE");
            } else if (status.equalsIgnoreCase("4")) {
                consultant.setChatBusy(true);
                consultant.setChatState("BUSY");
            } else if (status.equalsIgnoreCase("5")) {
                consultant.setChatState("ASK");
            } else if (status.equalsIgnoreCase("6")) {
                consultant.setChatState("INPROGRESS");
            } else if (status.equalsIgnoreCase("7")) {
                consultant.setChatState("NOTAVILABLE");
            } else {
                consultant.setChatState("CHAT");
            }

            if (obj.has("nextChat") && !obj.isNull("nextChat")) {
                consultant.setNextChat(obj.getString("nextChat"));
            } else {
                consultant.setNextChat("");
            }


            if (obj.has("visibleForChatLocal") && !obj.isNull("visibleForChatLocal")) {
                consultant.setVisibleForChat(obj.getBoolean("visibleForChatLocal"));
            } else {
                consultant.setVisibleForChat(false);
            }

            if (obj.has("wt") && !obj.isNull("wt")) {
                consultant.setWait(obj.getInt("wt"));
            } else {
                consultant.setWait(0);
            }
            if (obj.has("next") && !obj.isNull("next")) {
                consultant.setNextAppointment(obj.getString("next"));
            } else {
                consultant.setNextAppointment("");
            }

            if (obj.has("price") && !obj.isNull("price")) {
                consultant.setPrice(obj.getInt("price"));
            } else {
                consultant.setPrice(1100);
            }

            if (obj.has("tick") && !obj.isNull("tick")) {
                consultant.setTick(obj.getBoolean("tick"));
            } else {
                consultant.setTick(false);
            }

            if (obj.has("wt") && !obj.isNull("wt")) {
                consultant.setWait(obj.getInt("wt"));
            } else {
                consultant.setWait(0);
            }
            if (obj.has("next") && !obj.isNull("next")) {
                consultant.setNextAppointment(obj.getString("next"));
            } else {
                consultant.setNextAppointment("");
            }

            // FIXED orders first fetch the consultant's fixed-session offers, and the popup opens
            // from that reply or its error; any other chat type opens the popup straight away.
            if (order.getChatTypeToken().equalsIgnoreCase("FIXED")) {
                fetchFixedSessionOffers(consultant);
            } else {
                showTeldetraStatusPopup(consultant);
            }


        } catch (JSONException ignored) {
        }
    }

    /**
     * Error listener for the chat and call requests that showed the loader; it only closes it.
     */
    private static void hideLoadingOnError(VolleyError error) {
        LoaderDialogHelper.dismissLoader();
    }

    public void fetchOrderDetail(ChatMessage order) {
        // The row's consultant id is sent as id. No loader is shown and no retry policy is set, so
        // Volley's default timeout and retry apply.
        String url = AppConstants.orderDetailUrl + "?id=" + String.valueOf(order.getConsultantId()) + "&userId=" + prefs.getLong("id", -1) + "&appId=" + AppConstants.appId +
                "&businessId=" + AppConstants.businessId + "&timezone=" + userTimeZone + "&appVersionUser=" + Utilities.getAppVersionName(context);
        // A failed request reaches only logVolleyError, which shows nothing, so the tap has no
        // visible result.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url.trim(),
                response -> {
                    // The order is passed along so its chat type can choose between the
                    // fixed-session path and the plain popup.
                    handleOrderDetailResponse(order, response);
                },
                volleyError -> logVolleyError(volleyError)
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", prefs.getString(AppConstants.authTokenKey, ""));
                headers.put("id", prefs.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.appId + "");
                headers.put("business_id", AppConstants.businessId + "");
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.languageKey, ""));
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private static void logVolleyError(VolleyError volleyError) {
        volleyError.toString();
    }

    private void parseFixedSessionOffers(Consultant foundConsultant, String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A reply that is not success still opens the popup, just without offers; so does an
            // exception, which also closes the loader.
            String status = json.getString("status");
            if (status.equalsIgnoreCase("success")) {
                JSONArray offersArray = json.getJSONArray("data");
                // The flag follows the offer count, so an empty array hides the fixed-session
                // strip in the popup.
                if (offersArray.length() == 0) {
                    hasFixedOffers = false;
                } else {
                    hasFixedOffers = true;
                }
                for (int i = 0; i < offersArray.length(); i++) {
                    FixedSessionOffer fixedSessionOffer = new FixedSessionOffer();
                    JSONObject offer = offersArray.getJSONObject(i);
                    // Every offer value is kept as a string; fixedSessionId defaults to -1 and the
                    // other fields to empty.
                    if (offer.has("duration") && !offer.isNull("duration")) {
                        fixedSessionOffer.setDuration(offer.getString("duration"));
                    } else {
                        fixedSessionOffer.setDuration("");
                    }
                    if (offer.has("originalPriceTotal") && !offer.isNull("originalPriceTotal")) {
                        fixedSessionOffer.setOriginalPriceTotal(offer.getString("originalPriceTotal"));
                    } else {
                        fixedSessionOffer.setOriginalPriceTotal("");
                    }
                    if (offer.has("fixedSessionId") && !offer.isNull("fixedSessionId")) {
                        fixedSessionOffer.setFixedSessionId(offer.getString("fixedSessionId"));
                    } else {
                        fixedSessionOffer.setFixedSessionId("-1");
                    }
                    if (offer.has("discount") && !offer.isNull("discount")) {
                        fixedSessionOffer.setDiscount(offer.getString("discount"));
                    } else {
                        fixedSessionOffer.setDiscount("");
                    }
                    if (offer.has("discountedPriceTotal") && !offer.isNull("discountedPriceTotal")) {
                        fixedSessionOffer.setDiscountedPriceTotal(offer.getString("discountedPriceTotal"));
                    } else {
                        fixedSessionOffer.setDiscountedPriceTotal("");
                    }
                    if (offer.has("consultantPricePerMin") && !offer.isNull("consultantPricePerMin")) {
                        fixedSessionOffer.setConsultantPricePerMin(offer.getString("consultantPricePerMin"));
                    } else {
                        fixedSessionOffer.setConsultantPricePerMin("");
                    }
                    if (offer.has("discountedPricePerMin") && !offer.isNull("discountedPricePerMin")) {
                        fixedSessionOffer.setDiscountedPricePerMin(offer.getString("discountedPricePerMin"));
                    } else {
                        fixedSessionOffer.setDiscountedPricePerMin("");
                    }
                    fixedSessionOffers.add(fixedSessionOffer);
                    // fetchFixedSessionOffers cleared the list, so the sizes match only after the
                    // last offer is added: with 3 offers the adapter is built once, on the third
                    // pass.
                    if (offersArray.length() == fixedSessionOffers.size()) {
                        fixedSessionAdapter = new FixedSessionOffersAdapter(getActivity(), fixedSessionOffers, this);
                    }
                }

                showTeldetraStatusPopup(foundConsultant);

            } else {
                showTeldetraStatusPopup(foundConsultant);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
            showTeldetraStatusPopup(foundConsultant);
            LoaderDialogHelper.dismissLoader();
        }
    }

    private void putTrackingExtras(Intent intent) {
        // pos is the zero-based position, unlike the tracking events, which add one.
        intent.putExtra("source", trackingSource);
        intent.putExtra("pos", selectedPosition);
    }

    private void showTeldetraStatusPopup(Consultant foundConsultant) {
        // Replies can arrive after the fragment has detached; with no context the popup is
        // skipped.
        if (getContext() == null) return;

        // Close any existing popup first
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        // Inflated fresh on every call, so the views and listeners below always belong to this
        // consultant.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        View popupView = inflater.inflate(R.layout.teldetra_list_call_chat_popup_loyal, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView headingSpTv = (TextView) popupView.findViewById(R.id.heading_text);
        TextView chatPriceTv3 = (TextView) popupView.findViewById(R.id.tv_call_price3);

        TextView callPriceTv = popupView.findViewById(R.id.tv_call_price);
        TextView fix_session_txt = popupView.findViewById(R.id.fix_session_txt);

        ImageView backgroundUserPic = popupView.findViewById(R.id.background_user_pic);
        ImageView imvTeldetraPic = (ImageView) popupView.findViewById(R.id.imv_teldetra_picc);
        RelativeLayout rlReportDownloadPopup = (RelativeLayout) popupView.findViewById(R.id.rel);
        TextView tvAstroName = (TextView) popupView.findViewById(R.id.tv_astro_name);

        RelativeLayout rlWaitTime = (RelativeLayout) popupView.findViewById(R.id.rl_wait_time);
        final TextView tvWaitTime = (TextView) popupView.findViewById(R.id.wait);


        fixedSessionLayout = popupView.findViewById(R.id.fix_sessionRl);
        TextView fix_session_txt2 = popupView.findViewById(R.id.fix_session_txt);
        // Text for the fixed-session strip, built from two string resources around the
        // consultant's name.
        String txt = getString(R.string.chat_with) + " " + foundConsultant.getName() + getString(R.string.at_discounted_price);
        fix_session_txt2.setText(txt);

        // By default the net price is shown with the per-minute suffix.
        chatPriceTv3.setText(Utilities.formatCurrencyFallback(foundConsultant.getNetPrice()) + getResources().getString(R.string.per_minute));

        // With an offer, the new price is shown per minute with a strike-through background, and
        // the net price is shown in dark red without the per-minute suffix.
        if (foundConsultant.isShowOffer()) {
            callPriceTv.setText(Utilities.formatCurrencyFallback(foundConsultant.getPriceNew()) + getResources().getString(R.string.per_minute));
            chatPriceTv3.setTextColor(context.getResources().getColor(R.color.dark_red));
            chatPriceTv3.setText("" + Utilities.formatCurrencyFallback(foundConsultant.getNetPrice()));
            callPriceTv.setBackground(context.getResources().getDrawable(R.drawable.strike_line));

        }

        if (hasFixedOffers) {
            fixedSessionLayout.setVisibility(View.VISIBLE);
        } else {
            fixedSessionLayout.setVisibility(View.GONE);
        }

        // A blank picture id shows the default image; otherwise Picasso loads the image base URL
        // plus the trimmed id, with the default image as placeholder and on error.
        if (foundConsultant.getPicId().trim().isEmpty()) {
            imvTeldetraPic.setImageResource(R.drawable.teldetra_bg_new);
        } else {
            String imagepath = AppConstants.imageBaseUrl + foundConsultant.getPicId().trim();
            Picasso.get() // Context
                    .load(imagepath)// Path
                    .placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new)
                    .into(imvTeldetraPic);// ImageView
        }


        // The heading formats the connect string with the consultant's name as its argument.
        headingSpTv.setText(context.getResources().getString(R.string.connect_to_counsultant, foundConsultant.getName()));


        tvAstroName.setText(foundConsultant.getName());
        // Set waiting time
        if (foundConsultant.getWait() > 0) {
            rlWaitTime.setVisibility(View.VISIBLE);
            tvWaitTime.setTextColor(getResources().getColor(R.color.waitlistcolor_call_chat));

            // The wait is treated as seconds and turned into minutes, at least 1. Example: 3725
            // seconds is 62 minutes, shown as 1h 2m; 30 seconds shows 1m; exactly 60 minutes stays
            // 60m, since only more than 60 is split into hours.
            long waitTimeMinutes = foundConsultant.getWait() / 60;
            if (waitTimeMinutes < 1) {
                waitTimeMinutes = 1;
            }

            String waitTimeString = "";
            long hours = 0;
            long minutes = 0;

            if (waitTimeMinutes > 60) {
                hours = (waitTimeMinutes / 60);
                minutes = (waitTimeMinutes % 60);
                waitTimeString = hours + "h " + minutes + "m";
            } else {
                minutes = waitTimeMinutes;
                waitTimeString = minutes + "m";
            }
            // More than 24 hours switches to days and hours and drops the minutes: 90000 seconds
            // is 1500 minutes, which is 25 hours, shown as 1d 1h.
            if (hours > 24) {
                long days = hours / 24;
                long remainingHours = hours % 24;
                waitTimeString = days + "d " + remainingHours + "h ";
            }

            // The string resource holds the /@TIME placeholder, and replaceAll puts the formatted
            // wait in its place.
            waitTimeString = getResources().getString(R.string.available_in_txt).replaceAll("/@TIME", waitTimeString);
            tvWaitTime.setText(waitTimeString);
        } else {
            rlWaitTime.setVisibility(View.GONE);
        }

        rlWaitTime.setVisibility(View.GONE);
        ImageView imvUserClose = (ImageView) popupView.findViewById(R.id.imv_user_close);
        // The close icon dismisses through the field, which still holds this popup while it is
        // showing.
        imvUserClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        View waitBg = popupView.findViewById(R.id.views);


        TextView chatNameTVPop = popupView.findViewById(R.id.chat_tv);
        TextView timeValueTVPop = popupView.findViewById(R.id.chat_online_time);
        TextView PriceValuePop = popupView.findViewById(R.id.chat_priceTV);
        TextView PerValuePop = popupView.findViewById(R.id.chat_per);
        ImageView imvChatPlusPop = popupView.findViewById(R.id.chat_icon);
        RelativeLayout relativeLayoutPop = popupView.findViewById(R.id.card_chat);
        ImageView Video_iconPop = popupView.findViewById(R.id.video_icon);
        TextView Video_tvPop = popupView.findViewById(R.id.video_tv);
        TextView video_online_timePop = popupView.findViewById(R.id.video_online_time);
        TextView video_priceTVPop = popupView.findViewById(R.id.video_priceTV);
        TextView video_perPop = popupView.findViewById(R.id.video_per);
        RelativeLayout relativeLayoutPop2 = popupView.findViewById(R.id.card_video_call);
        TextView call_tvPop = popupView.findViewById(R.id.call_tv);
        TextView call_online_timePop = popupView.findViewById(R.id.call_online_time);
        TextView call_priceTVPop = popupView.findViewById(R.id.call_priceTV);
        TextView call_perPop = popupView.findViewById(R.id.call_per);
        ImageView Call_iconPop = popupView.findViewById(R.id.call_icon);
        RelativeLayout relativeLayoutPop3 = popupView.findViewById(R.id.card_call);
        LinearLayout chatll = popupView.findViewById(R.id.chatLL);
        LinearLayout callll = popupView.findViewById(R.id.callLL);
        LinearLayout videll = popupView.findViewById(R.id.videLL);

        // chat card
        if (foundConsultant.getChatState().equalsIgnoreCase("BUSY")) {
            // BUSY gives a red card and, when a wait is known, a red available-in line built with
            // the same wait formatting as above.
            imvChatPlusPop.setImageResource(R.drawable.gray_chat_btn);
            chatNameTVPop.setTextColor(getResources().getColor(R.color.new_red_2));
            imvChatPlusPop.setColorFilter(ContextCompat.getColor(context, R.color.new_red_2), android.graphics.PorterDuff.Mode.SRC_IN);
            PriceValuePop.setTextColor(getResources().getColor(R.color.new_red_2));
            PerValuePop.setTextColor(getResources().getColor(R.color.new_red_2));
            timeValueTVPop.setTextColor(getResources().getColor(R.color.new_red_2));


            chatNameTVPop.setText(getResources().getString(R.string.chat));
            if (foundConsultant.getWait() > 0) {
                timeValueTVPop.setVisibility(View.VISIBLE);
                timeValueTVPop.setTextColor(getResources().getColor(R.color.new_red_2));

                // Same seconds-to-text rules as the wait row: at least 1m, hours above 60 minutes,
                // days above 24 hours.
                long waitTimeMinutes = foundConsultant.getWait() / 60;
                if (waitTimeMinutes < 1) {
                    waitTimeMinutes = 1;
                }

                String waitTimeString = "";
                long hours = 0;
                long minutes = 0;

                if (waitTimeMinutes > 60) {
                    hours = (waitTimeMinutes / 60);
                    minutes = (waitTimeMinutes % 60);
                    waitTimeString = hours + "h " + minutes + "m";
                } else {
                    minutes = waitTimeMinutes;
                    waitTimeString = minutes + "m";
                }
                if (hours > 24) {
                    long days = hours / 24;
                    long remainingHours = hours % 24;
                    waitTimeString = days + "d " + remainingHours + "h ";
                }

                waitTimeString = getResources().getString(R.string.available_in_txt2).replaceAll("/@TIME", waitTimeString);
                timeValueTVPop.setText(waitTimeString);
            } else {
                timeValueTVPop.setVisibility(View.GONE);
            }
        } else if (foundConsultant.getChatState().equalsIgnoreCase("OFFLINE")) {
            // OFFLINE gives a gray card. With no next chat time the line reads currently offline
            // in red; otherwise it reads online in with the next chat text, in green.
            imvChatPlusPop.setImageResource(R.drawable.gray_chat_btn);
            imvChatPlusPop.setColorFilter(ContextCompat.getColor(context, R.color.new_gray), android.graphics.PorterDuff.Mode.SRC_IN);
            chatNameTVPop.setTextColor(getResources().getColor(R.color.new_gray));
            PriceValuePop.setTextColor(getResources().getColor(R.color.new_gray));
            PerValuePop.setTextColor(getResources().getColor(R.color.new_gray));
            timeValueTVPop.setTextColor(getResources().getColor(R.color.new_gray));


            chatNameTVPop.setText(getResources().getString(R.string.chat));
            if (foundConsultant.getNextChat().equalsIgnoreCase("")) {
                timeValueTVPop.setVisibility(View.VISIBLE);
                timeValueTVPop.setTextColor(getResources().getColor(R.color.new_red_2));
                timeValueTVPop.setText(getResources().getString(R.string.profile_currently_offline));
            } else {
                timeValueTVPop.setVisibility(View.VISIBLE);
                timeValueTVPop.setTextColor(getResources().getColor(R.color.new_green));
                String next = getResources().getString(R.string.online_in).replaceAll("/@TIME", foundConsultant.getNextChat());
                timeValueTVPop.setText(next);
            }
        } else if (foundConsultant.getChatState().equalsIgnoreCase("INPROGRESS")) {
            // INPROGRESS and ASK use the link colour; ASK also relabels the card as waiting list.
            imvChatPlusPop.setImageResource(R.drawable.gray_chat_btn);
            chatNameTVPop.setText(getResources().getString(R.string.chat));
            chatNameTVPop.setTextColor(getResources().getColor(R.color.link));
            imvChatPlusPop.setColorFilter(ContextCompat.getColor(context, R.color.link), android.graphics.PorterDuff.Mode.SRC_IN);
            PriceValuePop.setTextColor(getResources().getColor(R.color.link));
            PerValuePop.setTextColor(getResources().getColor(R.color.link));
            timeValueTVPop.setTextColor(getResources().getColor(R.color.link));
            timeValueTVPop.setVisibility(View.GONE);

        } else if (foundConsultant.getChatState().equalsIgnoreCase("ASK")) {
            imvChatPlusPop.setImageResource(R.drawable.gray_chat_btn);
            imvChatPlusPop.setColorFilter(ContextCompat.getColor(context, R.color.link), android.graphics.PorterDuff.Mode.SRC_IN);
            chatNameTVPop.setText(getResources().getString(R.string.waiting_list));
            timeValueTVPop.setVisibility(View.GONE);
            chatNameTVPop.setTextColor(getResources().getColor(R.color.link));
            PriceValuePop.setTextColor(getResources().getColor(R.color.link));
            PerValuePop.setTextColor(getResources().getColor(R.color.link));
            timeValueTVPop.setTextColor(getResources().getColor(R.color.link));

        } else {
            // Any other state, CHAT included, gives a green card with no time line.
            chatNameTVPop.setText(getResources().getString(R.string.chat));
            timeValueTVPop.setVisibility(View.GONE);
            imvChatPlusPop.setImageResource(R.drawable.gray_chat_btn);
            imvChatPlusPop.setColorFilter(ContextCompat.getColor(context, R.color.new_green), android.graphics.PorterDuff.Mode.SRC_IN);
            chatNameTVPop.setTextColor(getResources().getColor(R.color.new_green));
            chatNameTVPop.setTextColor(getResources().getColor(R.color.new_green));
            PriceValuePop.setTextColor(getResources().getColor(R.color.new_green));
            PerValuePop.setTextColor(getResources().getColor(R.color.new_green));
            timeValueTVPop.setTextColor(getResources().getColor(R.color.new_green));
        }

        // The chat busy flag overrides the state colours above: code 4 first takes the red BUSY
        // branch and is then turned into the waiting-list look here.
        if (foundConsultant.getChatBusy()) {
            chatNameTVPop.setText(getResources().getString(R.string.waiting_list));
            timeValueTVPop.setVisibility(View.GONE);
            imvChatPlusPop.setImageResource(R.drawable.gray_chat_btn);
            imvChatPlusPop.setColorFilter(ContextCompat.getColor(context, R.color.link), android.graphics.PorterDuff.Mode.SRC_IN);
            chatNameTVPop.setTextColor(getResources().getColor(R.color.link));
            PriceValuePop.setTextColor(getResources().getColor(R.color.link));
            PerValuePop.setTextColor(getResources().getColor(R.color.link));
            timeValueTVPop.setTextColor(getResources().getColor(R.color.link));
        }

        // INPROGRESS is applied again after the busy override, so its label and colour win.
        if (foundConsultant.getChatState().equalsIgnoreCase("INPROGRESS")) {
            chatNameTVPop.setText(getResources().getString(R.string.chat));
            timeValueTVPop.setVisibility(View.GONE);
            chatNameTVPop.setTextColor(getResources().getColor(R.color.link));
        }

        // Codes 0 and 7 gray out and disable the card whatever state was drawn above. Code 0 maps
        // to CHAT, so it is first drawn green and then grayed here.
        if (foundConsultant.getChatStatus().equalsIgnoreCase("0") || foundConsultant.getChatStatus().equalsIgnoreCase("7")) {
            relativeLayoutPop.setClickable(false);
            relativeLayoutPop.setEnabled(false);

            imvChatPlusPop.setImageResource(R.drawable.gray_chat_btn);
            imvChatPlusPop.setColorFilter(ContextCompat.getColor(context, R.color.new_gray), android.graphics.PorterDuff.Mode.SRC_IN);
            chatNameTVPop.setTextColor(getResources().getColor(R.color.new_gray));
            PriceValuePop.setTextColor(getResources().getColor(R.color.new_gray));
            PerValuePop.setTextColor(getResources().getColor(R.color.new_gray));
            timeValueTVPop.setTextColor(getResources().getColor(R.color.new_gray));
            timeValueTVPop.setVisibility(View.VISIBLE);

            timeValueTVPop.setText(getResources().getString(R.string.not_available));
        } else {
            relativeLayoutPop.setEnabled(true);
            relativeLayoutPop.setClickable(true);
        }

        // call card
        if (foundConsultant.getCallState().equalsIgnoreCase("BUSY")) {
            // On the call card, BUSY shows red with the formatted wait when one is known.
            Call_iconPop.setImageResource(R.drawable.gray_call_btn);
            Call_iconPop.setColorFilter(ContextCompat.getColor(context, R.color.new_red_2), android.graphics.PorterDuff.Mode.SRC_IN);
            call_tvPop.setText(getResources().getString(R.string.call));
            call_tvPop.setTextColor(getResources().getColor(R.color.new_red_2));
            call_perPop.setTextColor(getResources().getColor(R.color.new_red_2));
            call_priceTVPop.setTextColor(getResources().getColor(R.color.new_red_2));
            call_online_timePop.setTextColor(getResources().getColor(R.color.new_red_2));
            if (foundConsultant.getWait() > 0) {
                call_online_timePop.setVisibility(View.VISIBLE);
                long waitTimeMinutes = foundConsultant.getWait() / 60;
                if (waitTimeMinutes < 1) {
                    waitTimeMinutes = 1;
                }

                String waitTimeString = "";
                long hours = 0;
                long minutes = 0;

                if (waitTimeMinutes > 60) {
                    hours = (waitTimeMinutes / 60);
                    minutes = (waitTimeMinutes % 60);
                    waitTimeString = hours + "h " + minutes + "m";
                } else {
                    minutes = waitTimeMinutes;
                    waitTimeString = minutes + "m";
                }
                if (hours > 24) {
                    long days = hours / 24;
                    long remainingHours = hours % 24;
                    waitTimeString = days + "d " + remainingHours + "h ";
                }

                waitTimeString = getResources().getString(R.string.available_in_txt2).replaceAll("/@TIME", waitTimeString);
                call_online_timePop.setText(waitTimeString);
            } else {
                call_online_timePop.setVisibility(View.GONE);
            }
        } else if (foundConsultant.getCallState().equalsIgnoreCase("OFFLINE")) {
            // OFFLINE on the call card uses the general next appointment, not the next call time,
            // for its online-in line.
            Call_iconPop.setImageResource(R.drawable.gray_call_btn);
            Call_iconPop.setColorFilter(ContextCompat.getColor(context, R.color.new_gray), android.graphics.PorterDuff.Mode.SRC_IN);
            call_tvPop.setTextColor(getResources().getColor(R.color.new_gray));
            call_perPop.setTextColor(getResources().getColor(R.color.new_gray));
            call_priceTVPop.setTextColor(getResources().getColor(R.color.new_gray));
            call_online_timePop.setTextColor(getResources().getColor(R.color.new_gray));
            call_tvPop.setText(getResources().getString(R.string.call));
            if (foundConsultant.getNextAppointment().equalsIgnoreCase("")) {
                call_online_timePop.setVisibility(View.VISIBLE);
                call_online_timePop.setTextColor(getResources().getColor(R.color.new_red_2));
                call_online_timePop.setText(getResources().getString(R.string.profile_currently_offline));
            } else {
                call_online_timePop.setVisibility(View.VISIBLE);
                call_online_timePop.setTextColor(getResources().getColor(R.color.new_green));
                String next = getResources().getString(R.string.online_in).replaceAll("/@TIME", foundConsultant.getNextAppointment());
                call_online_timePop.setText(next);
            }
        } else {
            // Any other call state shows green with no time line; call codes only map to BUSY,
            // CALL or OFFLINE, so there are no INPROGRESS or ASK branches here.
            call_tvPop.setText(getResources().getString(R.string.call));
            Call_iconPop.setImageResource(R.drawable.gray_call_btn);
            Call_iconPop.setColorFilter(ContextCompat.getColor(context, R.color.new_green), android.graphics.PorterDuff.Mode.SRC_IN);
            call_tvPop.setTextColor(getResources().getColor(R.color.new_green));
            call_perPop.setTextColor(getResources().getColor(R.color.new_green));
            call_priceTVPop.setTextColor(getResources().getColor(R.color.new_green));
            call_online_timePop.setTextColor(getResources().getColor(R.color.new_green));
            call_online_timePop.setVisibility(View.GONE);
        }


        // The call busy flag, set by code 4, turns the card into a waiting-list card after the
        // state colours.
        if (foundConsultant.getCallBusy()) {
            Call_iconPop.setImageResource(R.drawable.gray_call_btn);
            Call_iconPop.setColorFilter(ContextCompat.getColor(context, R.color.link), android.graphics.PorterDuff.Mode.SRC_IN);
            call_tvPop.setTextColor(getResources().getColor(R.color.link));
            call_perPop.setTextColor(getResources().getColor(R.color.link));
            call_priceTVPop.setTextColor(getResources().getColor(R.color.link));
            call_online_timePop.setTextColor(getResources().getColor(R.color.link));
            call_tvPop.setText(getResources().getString(R.string.waiting_list));
            call_online_timePop.setVisibility(View.GONE);
        }

        // Codes 0 and 7 gray the call card out and disable it.
        if (foundConsultant.getCallStatus().equalsIgnoreCase("0") || foundConsultant.getCallStatus().equalsIgnoreCase("7")) {
            Call_iconPop.setImageResource(R.drawable.gray_call_btn);
            Call_iconPop.setColorFilter(ContextCompat.getColor(context, R.color.new_gray), android.graphics.PorterDuff.Mode.SRC_IN);
            call_tvPop.setTextColor(getResources().getColor(R.color.new_gray));
            call_priceTVPop.setTextColor(getResources().getColor(R.color.new_gray));
            call_perPop.setTextColor(getResources().getColor(R.color.new_gray));


            call_online_timePop.setTextColor(getResources().getColor(R.color.new_gray));
            call_online_timePop.setVisibility(View.VISIBLE);
            call_online_timePop.setText(getResources().getString(R.string.not_available));

            relativeLayoutPop3.setClickable(false);
            relativeLayoutPop3.setEnabled(false);
        } else {
            relativeLayoutPop3.setEnabled(true);
            relativeLayoutPop3.setClickable(true);
        }

        // video card
        if (foundConsultant.getVideoCallState().equalsIgnoreCase("BUSY")) {
            // The video card follows the same order: state colours first, then INPROGRESS, then
            // the busy flag, then codes 0 and 7 last.
            Video_iconPop.setImageResource(R.drawable.video_icon_popnew);
            Video_iconPop.setColorFilter(ContextCompat.getColor(context, R.color.new_red_2), android.graphics.PorterDuff.Mode.SRC_IN);
            Video_tvPop.setTextColor(getResources().getColor(R.color.new_red_2));
            video_priceTVPop.setTextColor(getResources().getColor(R.color.new_red_2));
            video_perPop.setTextColor(getResources().getColor(R.color.new_red_2));
            video_online_timePop.setTextColor(getResources().getColor(R.color.new_red_2));


            Video_tvPop.setText(getResources().getString(R.string.video));
            if (foundConsultant.getWait() > 0) {
                video_online_timePop.setVisibility(View.VISIBLE);
                video_online_timePop.setTextColor(getResources().getColor(R.color.new_red_2));
                long waitTimeMinutes = foundConsultant.getWait() / 60;
                if (waitTimeMinutes < 1) {
                    waitTimeMinutes = 1;
                }

                String waitTimeString = "";
                long hours = 0;
                long minutes = 0;

                if (waitTimeMinutes > 60) {
                    hours = (waitTimeMinutes / 60);
                    minutes = (waitTimeMinutes % 60);
                    waitTimeString = hours + "h " + minutes + "m";
                } else {
                    minutes = waitTimeMinutes;
                    waitTimeString = minutes + "m";
                }
                if (hours > 24) {
                    long days = hours / 24;
                    long remainingHours = hours % 24;
                    waitTimeString = days + "d " + remainingHours + "h ";
                }

                waitTimeString = getResources().getString(R.string.available_in_txt2).replaceAll("/@TIME", waitTimeString);
                video_online_timePop.setText(waitTimeString);
            } else {
                video_online_timePop.setVisibility(View.GONE);
            }
        } else if (foundConsultant.getVideoCallState().equalsIgnoreCase("OFFLINE")) {
            Video_iconPop.setImageResource(R.drawable.video_icon_popnew);
            Video_iconPop.setColorFilter(ContextCompat.getColor(context, R.color.new_gray), android.graphics.PorterDuff.Mode.SRC_IN);
            Video_tvPop.setTextColor(getResources().getColor(R.color.new_gray));
            video_priceTVPop.setTextColor(getResources().getColor(R.color.new_gray));
            video_perPop.setTextColor(getResources().getColor(R.color.new_gray));
            video_online_timePop.setTextColor(getResources().getColor(R.color.new_gray));


            Video_tvPop.setText(getResources().getString(R.string.video));
            // OFFLINE on the video card uses the next video call time for its online-in line.
            if (foundConsultant.getNextVideoCall().equalsIgnoreCase("")) {
                video_online_timePop.setVisibility(View.VISIBLE);
                video_online_timePop.setTextColor(getResources().getColor(R.color.new_red_2));
                video_online_timePop.setText(getResources().getString(R.string.profile_currently_offline));
            } else {
                video_online_timePop.setVisibility(View.VISIBLE);
                video_online_timePop.setTextColor(getResources().getColor(R.color.new_green));
                String next = getResources().getString(R.string.online_in).replaceAll("/@TIME", foundConsultant.getNextVideoCall());
                video_online_timePop.setText(next);
            }
        } else if (foundConsultant.getVideoCallState().equalsIgnoreCase("INPROGRESS")) {
            Video_iconPop.setImageResource(R.drawable.video_icon_popnew);
            Video_tvPop.setText(getResources().getString(R.string.video));
            Video_tvPop.setTextColor(getResources().getColor(R.color.link));
            Video_iconPop.setColorFilter(ContextCompat.getColor(context, R.color.link), android.graphics.PorterDuff.Mode.SRC_IN);
            video_priceTVPop.setTextColor(getResources().getColor(R.color.link));
            video_perPop.setTextColor(getResources().getColor(R.color.link));
            video_online_timePop.setTextColor(getResources().getColor(R.color.link));
            video_online_timePop.setVisibility(View.GONE);

        } else if (foundConsultant.getVideoCallState().equalsIgnoreCase("ASK")) {
            Video_iconPop.setImageResource(R.drawable.video_call_blue);
            Video_iconPop.setColorFilter(ContextCompat.getColor(context, R.color.link), android.graphics.PorterDuff.Mode.SRC_IN);
            Video_tvPop.setText(getResources().getString(R.string.waiting_list));
            video_online_timePop.setVisibility(View.GONE);
            Video_tvPop.setTextColor(getResources().getColor(R.color.link));
            video_priceTVPop.setTextColor(getResources().getColor(R.color.link));
            video_perPop.setTextColor(getResources().getColor(R.color.link));
            video_online_timePop.setTextColor(getResources().getColor(R.color.link));
        } else {
            Video_tvPop.setText(getResources().getString(R.string.video));
            video_online_timePop.setVisibility(View.GONE);
            Video_iconPop.setImageResource(R.drawable.video_icon_popnew);
            Video_iconPop.setColorFilter(ContextCompat.getColor(context, R.color.new_green), android.graphics.PorterDuff.Mode.SRC_IN);
            Video_tvPop.setTextColor(getResources().getColor(R.color.new_green));
            Video_tvPop.setTextColor(getResources().getColor(R.color.new_green));
            video_priceTVPop.setTextColor(getResources().getColor(R.color.new_green));
            video_perPop.setTextColor(getResources().getColor(R.color.new_green));
            video_online_timePop.setTextColor(getResources().getColor(R.color.new_green));
        }

        if (foundConsultant.getVideoCallState().equalsIgnoreCase("INPROGRESS")) {
            Video_tvPop.setText(getResources().getString(R.string.video));
            video_online_timePop.setVisibility(View.GONE);
            Video_tvPop.setTextColor(getResources().getColor(R.color.link));
        }


        if (foundConsultant.getVideoCallBusy()) {
            Video_iconPop.setImageResource(R.drawable.video_icon_popnew);
            Video_iconPop.setColorFilter(ContextCompat.getColor(context, R.color.link), android.graphics.PorterDuff.Mode.SRC_IN);
            Video_tvPop.setTextColor(getResources().getColor(R.color.link));
            video_perPop.setTextColor(getResources().getColor(R.color.link));
            video_priceTVPop.setTextColor(getResources().getColor(R.color.link));
            video_online_timePop.setTextColor(getResources().getColor(R.color.link));
            Video_tvPop.setText(getResources().getString(R.string.waiting_list));
            video_online_timePop.setVisibility(View.GONE);
        }


        // getVideoStatusCode holds the raw video code saved during parsing.
        if (foundConsultant.getVideoStatusCode().equalsIgnoreCase("0") || foundConsultant.getVideoStatusCode().equalsIgnoreCase("7")) {
            relativeLayoutPop2.setClickable(false);
            relativeLayoutPop2.setEnabled(false);
            Video_iconPop.setImageResource(R.drawable.video_icon_popnew);
            Video_iconPop.setColorFilter(ContextCompat.getColor(context, R.color.new_gray), android.graphics.PorterDuff.Mode.SRC_IN);
            Video_tvPop.setTextColor(getResources().getColor(R.color.new_gray));
            video_priceTVPop.setTextColor(getResources().getColor(R.color.new_gray));
            video_perPop.setTextColor(getResources().getColor(R.color.new_gray));
            video_online_timePop.setTextColor(getResources().getColor(R.color.new_gray));

            video_online_timePop.setVisibility(View.VISIBLE);
            video_online_timePop.setText(getResources().getString(R.string.not_available));
        } else {
            relativeLayoutPop2.setEnabled(true);
            relativeLayoutPop2.setClickable(true);
        }

        // Disabled cards do not deliver clicks, so these handlers run only for cards the checks
        // above left enabled.
        relativeLayoutPop.setOnClickListener(view -> onChatCardClicked(foundConsultant, view));
        relativeLayoutPop3.setOnClickListener(view -> onCallCardClicked(foundConsultant, view));
        relativeLayoutPop2.setOnClickListener(view -> onVideoCardClicked(foundConsultant, view));

        // Touches outside the popup dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(anchorLayout, Gravity.BOTTOM, 0, anchorLayout.getHeight());
        Utilities.dimPopupWindowLight(popupWindow);
    }

    private void onChatCardClicked(Consultant foundConsultant, View v) {
        // Logs the consultant's wait under a chat-card event name to both analytics SDKs before
        // any other check.
        Utilities.trackCleverTapWaitTime(cleverTapApi, foundConsultant.getName(),
                foundConsultant.getWait(), "Bottom_main_list_chat");
        Utilities.logFirebaseWaitTime(firebaseAnalytics, foundConsultant.getName(),
                foundConsultant.getWait(), "Bottom_main_list_chat");
        pendingChatOrderId = -1;
        // With no stored user id the tap goes to login instead: AuthActivity when
        // loginredirectionauthactivity is set, the phone-number login otherwise.
        if (prefs.getLong("id", -1) == -1) {
            if (prefs.getBoolean("loginredirectionauthactivity", false)) {
                Intent intent = new Intent(context, AuthActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, NewPhoneNumberLogin.class);
                startActivity(intent);
            }
        } else {
            // INPROGRESS first checks for an existing order, and ASK does nothing. CHAT, BUSY and
            // OFFLINE request a chat only when the busy flag is clear, so NOTAVILABLE or a busy
            // consultant also does nothing.
            if (foundConsultant.getChatState().equalsIgnoreCase("INPROGRESS")) {
                checkInProgressOrder(foundConsultant);
            } else if (!foundConsultant.getChatState().equalsIgnoreCase("ASK")) {
                if (foundConsultant.getChatState().equalsIgnoreCase("chat") && !foundConsultant.getChatBusy()) {
                    requestChatSession(foundConsultant, false);
                } else if (foundConsultant.getChatState().equalsIgnoreCase("busy") && !foundConsultant.getChatBusy()) {
                    requestChatSession(foundConsultant, false);
                } else if (foundConsultant.getChatState().equalsIgnoreCase("OFFLINE") && !foundConsultant.getChatBusy()) {
                    requestChatSession(foundConsultant, false);
                }
            }
        }
    }

    private void onCallCardClicked(Consultant foundConsultant, View v) {
        // Same flow as the chat card but for a voice call; the null check skips the request when
        // no call state is set.
        Utilities.trackCleverTapWaitTime(cleverTapApi, foundConsultant.getName(),
                foundConsultant.getWait(),
                "Bottom_main_list_call");

        Utilities.logFirebaseWaitTime(firebaseAnalytics, foundConsultant.getName(),
                foundConsultant.getWait(), "Bottom_main_list_call");
        pendingChatOrderId = -1;
        if (prefs.getLong("id", -1) == -1) {
            if (prefs.getBoolean("loginredirectionauthactivity", false)) {
                Intent intent = new Intent(context, AuthActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, NewPhoneNumberLogin.class);
                startActivity(intent);
            }
        } else {
            if (foundConsultant.getCallState() != null) {
                if (foundConsultant.getCallState().equalsIgnoreCase("call") && !foundConsultant.getCallBusy()) {
                    startCallRequest(foundConsultant, false, false);
                } else if (foundConsultant.getCallState().equalsIgnoreCase("busy") && !foundConsultant.getCallBusy()) {
                    startCallRequest(foundConsultant, false, false);
                } else if (foundConsultant.getCallState().equalsIgnoreCase("OFFLINE") && !foundConsultant.getCallBusy()) {
                    startCallRequest(foundConsultant, false, false);
                }
            }
        }
    }

    private void onVideoCardClicked(Consultant foundConsultant, View v) {
        // Same flow again for video, passing true for isVideoCall.
        Utilities.trackCleverTapWaitTime(cleverTapApi, foundConsultant.getName(),
                foundConsultant.getWait(), "Bottom_main_list_video");
        Utilities.logFirebaseWaitTime(firebaseAnalytics, foundConsultant.getName(),
                foundConsultant.getWait(), "Bottom_main_list_video");
        pendingChatOrderId = -1;
        if (prefs.getLong("id", -1) == -1) {
            if (prefs.getBoolean("loginredirectionauthactivity", false)) {
                Intent intent = new Intent(context, AuthActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, NewPhoneNumberLogin.class);
                startActivity(intent);
            }
        } else {
            if (foundConsultant.getVideoCallState() != null) {
                if (foundConsultant.getVideoCallState().equalsIgnoreCase("call") && !foundConsultant.getVideoCallBusy()) {
                    startCallRequest(foundConsultant, true, false);
                } else if (foundConsultant.getVideoCallState().equalsIgnoreCase("busy") && !foundConsultant.getVideoCallBusy()) {
                    startCallRequest(foundConsultant, true, false);
                } else if (foundConsultant.getVideoCallState().equalsIgnoreCase("OFFLINE") && !foundConsultant.getVideoCallBusy()) {

                    startCallRequest(foundConsultant, true, false);
                }
            }
        }
    }

    private void fetchFixedSessionOffers(Consultant consultant) {
        // With no activity the method returns, so no popup opens for this tap.
        if (getActivity() == null) {
            return;
        }
        // Cleared before the request; parseFixedSessionOffers relies on this to know when every
        // offer has been added.
        fixedSessionOffers.clear();
        // Besides the ids, the URL carries the stored language id (-1 if absent), the stored
        // hardware id and the app version.
        String url = AppConstants.fixedSessionOffersUrl + "?consultantId=" + consultant.getConsultantId() + "&languageId=" + prefs.getLong("language_id", -1) + "&userId=" +
                userId + "&timeZone=" + userTimeZone + "&hardwareId=" + prefs.getString("hard_wareid", "") + "&appVersionUser=" + Utilities.getAppVersionName(getActivity()) + "&serviceId=" + AppConstants.serviceId + "&businessId=" + AppConstants.businessId + "&appId=" + AppConstants.appId;
        Utilities.printLog("url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    // Success, failure status, parse error and network error all end in
                    // showTeldetraStatusPopup, so a FIXED order always reaches the popup while the
                    // fragment is attached.
                    parseFixedSessionOffers(consultant, response);
                },
                volleyError -> onFixedSessionOffersError(consultant, volleyError)
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();

                headers.put("app_id", AppConstants.appId + "");
                headers.put("business_id", AppConstants.businessId + "");
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.languageKey, ""));
                return headers;
            }
        };
        int DEFAULT_TIMEOUT_MS = 60000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                DEFAULT_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void onFixedSessionOffersError(Consultant consultant, VolleyError volleyError) {
        showTeldetraStatusPopup(consultant);
    }

    private void checkInProgressOrder(Consultant foundConsultant) {
        // Asks whether the user already has an order running before starting a new chat with an
        // INPROGRESS consultant.
        String url = AppConstants.inProgressOrderUrl + "?userId=" + userId;
        Utilities.printLog("url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!AppConstants.isDebug)
                            response.toString();
                        try {
                            JSONObject json = new JSONObject(response);
                            String status = json.getString("status");
                            if (status.equalsIgnoreCase("success")) {
                                // data is read as a string and parsed again, which accepts a
                                // nested object or a JSON string.
                                JSONObject data = new JSONObject(json.getString("data"));


                                if (data.has("hasOrder") && !data.isNull("hasOrder")) {
                                    if (data.getBoolean("hasOrder")) {
                                        String chatStatus;
                                        if (data.has("chatStatus") && !data.isNull("chatStatus")) {
                                            chatStatus = data.getString("chatStatus");
                                        } else {
                                            chatStatus = "";
                                        }
                                        // Only an order whose chat is INPROGRESS reopens that chat
                                        // window, by its orderId, with isWaitList true; every
                                        // other parsed reply, including success with no order,
                                        // requests a new chat session.
                                        if (chatStatus.equalsIgnoreCase("INPROGRESS")) {
                                            Intent intent = new Intent(context, UserTeldetraChatWindowActivity.class);
                                            intent.putExtra("chatorder_id", data.getLong("orderId"));
                                            intent.putExtra("isWaitList", true);
                                            startActivity(intent);

                                        } else {
                                            requestChatSession(foundConsultant, false);
                                        }
                                    } else {
                                        requestChatSession(foundConsultant, false);
                                    }
                                } else {
                                    requestChatSession(foundConsultant, false);
                                }

                            } else {
                                requestChatSession(foundConsultant, false);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    // A network error does nothing: no loader was shown for this request and no
                    // message appears.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {


                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", prefs.getString(AppConstants.authTokenKey, ""));
                headers.put("id", prefs.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.appId + "");
                headers.put("business_id", AppConstants.businessId + "");
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.languageKey, ""));
                return headers;
            }
        };
        int DEFAULT_TIMEOUT_MS = 60000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                DEFAULT_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void requestChatSession(Consultant consultant, boolean showOfflinePopUp) {

        // isOffer is true when the consultant has the V3 offer and otherwise follows the special
        // flag; recommended consultants get special from isPoOn.
        boolean isOffer;
        if (consultant.isOfferV3()) {
            isOffer = true;
        } else {
            isOffer = consultant.isSpecial();
        }
        // A POST with all data in the query string and no body. isCall is false here, while
        // startCallRequest builds the same endpoint with isCall true.
        String url = AppConstants.chatRequestUrl + "?userId=" + userId + "&consultantId=" + consultant.getConsultantId() + "&isCall=false&isPo=" + consultant.isReady() + "&appId=" +
                AppConstants.appId + "&businessId=" + AppConstants.businessId + "&appVersionUser=" + Utilities.getAppVersionName(context)
                + "&timezone=" + userTimeZone + "&isOfferV3=" + isOffer + "&apiVersion=2";
        Utilities.printLog("url", url);
        // The loader is dismissed in the response listener or by hideLoadingOnError.
        LoaderDialogHelper.showLoader(context, getResources().getString(R.string.loading_dialogue));
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoaderDialogHelper.dismissLoader();
                        String tag = AppConstants.logTag;
                        try {
                            JSONObject json = new JSONObject(response);
                            String status = json.getString("status");
                            if (status.equalsIgnoreCase("success")) {
                                // The first request for an offline, not busy consultant stops here
                                // to fetch the next online time and show the offline dialog. That
                                // dialog's submit calls back with showOfflinePopUp true, which
                                // skips this branch and goes on.
                                if (consultant.getChatState().equalsIgnoreCase("OFFLINE") && !consultant.getChatBusy() && !showOfflinePopUp) {
                                    fetchChatNextOnlineTimeDetail(consultant);
                                    return;
                                }
                                JSONObject data = json.getJSONObject("data");
                                // Both flags default to false and are passed on to the intake
                                // screens.
                                Boolean googlePlaces = false;
                                Boolean atLocationApi = false;
                                if (data.has("googlePlaces") && !data.isNull("googlePlaces")) {
                                    googlePlaces = data.getBoolean("googlePlaces");
                                }
                                if (data.has("atLocationApi") && !data.isNull("atLocationApi")) {
                                    atLocationApi = data.getBoolean("atLocationApi");
                                }
                                // isAutoDebit true asks for confirmation first; that dialog's
                                // button then runs the same waitlist check that runs directly
                                // otherwise.
                                if (data.has("isAutoDebit") && !data.isNull("isAutoDebit")) {
                                    if (data.getBoolean("isAutoDebit")) {
                                        showChatPrepaidDialog(consultant, googlePlaces, atLocationApi);
                                    } else {
                                        checkChatWaitlistAllowed(consultant, googlePlaces, atLocationApi);
                                    }
                                } else {
                                    checkChatWaitlistAllowed(consultant, googlePlaces, atLocationApi);
                                }
                            } else {
                                // A failure flagged LOW_BALANCE opens the recharge popup with the
                                // reason as its message and minimumRechargeBalanceInCurrency as
                                // the minimum; any other failure shows the reason in an error
                                // dialog.
                                if (json.has("flag") && !json.isNull("flag")) {
                                    if (json.getString("flag").equalsIgnoreCase("LOW_BALANCE")) {
                                        double minRechargeAmount = json.getDouble("minimumRechargeBalanceInCurrency");
                                        showAddMoneyPopup(json.getString("reason"), minRechargeAmount);
                                    } else {
                                        showErrorDialog(json.getString("reason"));
                                    }
                                } else {
                                    showErrorDialog(json.getString("reason"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                error -> hideLoadingOnError(error)
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", prefs.getString(AppConstants.authTokenKey, ""));
                headers.put("id", prefs.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.appId + "");
                headers.put("business_id", AppConstants.businessId + "");
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.languageKey, ""));
                return headers;
            }
        };
        int DEFAULT_TIMEOUT_MS = 60000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                DEFAULT_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void fetchChatNextOnlineTimeDetail(Consultant consultant) {
        consultant.getLabel();
        // With no next chat time known, the offline dialog opens without a request.
        if (consultant.getNextChat() == null || consultant.getNextChat().trim().isEmpty()) {
            showChatOfflineDialog(consultant);
        } else {
            LoaderDialogHelper.showLoader(context, getResources().getString(R.string.loading_dialogue));
            String url = AppConstants.nextOnlineTimeUrl + "?userId=" + userId + "&consultantId=" + consultant.getConsultantId();
            Utilities.printLog("url", url);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            LoaderDialogHelper.dismissLoader();
                            if (!AppConstants.isDebug)
                                response.toString();
                            try {
                                JSONObject obj = new JSONObject(response);

                                String status = obj.getString("status");
                                if (status.equalsIgnoreCase("success")) {
                                    JSONObject json = obj.getJSONObject("data");
                                    // Formats the next online time in the user's zone as month,
                                    // day and 12-hour time, for example Mar 05 04:30 PM; month
                                    // names follow the device's default locale.
                                    DateFormat dateFormat = new SimpleDateFormat("MMM dd hh:mm aaa");
                                    dateFormat.setTimeZone(TimeZone.getTimeZone(userTimeZone));

                                    String nextAppointment;
                                    // The millisecond timestamp is formatted; when it is absent
                                    // the next appointment stays empty.
                                    if (json.has("nextOnlineTimeChat") && !json.isNull("nextOnlineTimeChat")) {
                                        nextAppointment = dateFormat.format(new Date(json.getLong("nextOnlineTimeChat")));
                                    } else {
                                        nextAppointment = "";
                                    }
                                    int waitlistWaitTime;
                                    if (json.has("waitlistWaitTime") && !json.isNull("waitlistWaitTime")) {
                                        waitlistWaitTime = json.getInt("waitlistWaitTime");
                                    } else {
                                        waitlistWaitTime = 0;
                                    }

                                    // A known time is stored as text in nextAppointment, as
                                    // milliseconds in lastSeen, and the waitlist wait in slot.
                                    if (nextAppointment.isEmpty()) {
                                        consultant.setNextAppointment("");
                                    } else {
                                        consultant.setNextAppointment(nextAppointment);
                                        consultant.setLastSeen(json.getLong("nextOnlineTimeChat"));
                                        consultant.setSlot(waitlistWaitTime);
                                    }
                                    showChatOfflineDialog(consultant);
                                } else {
                                    // A failure status clears the next chat time, while a parse or
                                    // network error sets nextAppointment to null; the dialog opens
                                    // in every case.
                                    consultant.setNextChat("");
                                    showChatOfflineDialog(consultant);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                consultant.setNextAppointment(null);
                                showChatOfflineDialog(consultant);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            LoaderDialogHelper.dismissLoader();
                            consultant.setNextAppointment(null);
                            showChatOfflineDialog(consultant);
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", prefs.getString(AppConstants.authTokenKey, ""));
                    headers.put("id", prefs.getLong("id", -1) + "");
                    headers.put("app_id", AppConstants.appId + "");
                    headers.put("business_id", AppConstants.businessId + "");
                    headers.put("version", prefs.getString("app_version", ""));
                    headers.put("Accept-Language", prefs.getString(AppConstants.languageKey, ""));
                    return headers;
                }
            };
            int DEFAULT_TIMEOUT_MS = 60000;
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    DEFAULT_TIMEOUT_MS,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(stringRequest);
        }
    }

    private void showChatOfflineDialog(Consultant consultant) {
        // Dialog offering to request a chat from an offline consultant; Cancel only closes it.
        final Dialog dialogMsg = new Dialog(context);
        dialogMsg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogMsg.setContentView(R.layout.offline_when_online_popup);
        dialogMsg.setCancelable(true);
        dialogMsg.setCanceledOnTouchOutside(true);
        dialogMsg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView submitBtn = dialogMsg.findViewById(R.id.submit_btn);
        TextView cancel_btn = dialogMsg.findViewById(R.id.cancel_btn);
        TextView commentTv = dialogMsg.findViewById(R.id.onlineInTv);
        TextView consultantNameTV = dialogMsg.findViewById(R.id.consultantNameTV);
        RelativeLayout nextOnlineTimeRL = dialogMsg.findViewById(R.id.nextOnlineTimeRL);
        RelativeLayout waitTimeRL = dialogMsg.findViewById(R.id.waitTimeRL);
        TextView waitTimeTV = dialogMsg.findViewById(R.id.waitTimeTV);
        ImageView consultantPic = dialogMsg.findViewById(R.id.consultantPic);
        TextView msgTv = (TextView) dialogMsg.findViewById(R.id.text);
        // Same picture rule as the status popup: default image for a blank id, Picasso load
        // otherwise.
        if (consultant.getPicId().trim().isEmpty()) {
            consultantPic.setImageResource(R.drawable.teldetra_bg_new);
        } else {
            String imagepath = AppConstants.imageBaseUrl + consultant.getPicId().trim();
            Picasso.get() // Context
                    .load(imagepath)// Path
                    .placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new)
                    .into(consultantPic);// ImageView
        }
        consultantNameTV.setText(consultant.getName());
        msgTv.setTextColor(this.getResources().getColor(R.color.black));
        commentTv.setTextColor(this.getResources().getColor(R.color.black));
        waitTimeTV.setTextColor(this.getResources().getColor(R.color.black));

        // The next-online row is hidden when the description is blank, and the wait row when order
        // is 0.
        if (consultant.getDescription() == null || consultant.getDescription().trim().isEmpty()) {
            nextOnlineTimeRL.setVisibility(View.GONE);
        }

        if (consultant.getOrder() == 0) {
            waitTimeRL.setVisibility(View.GONE);
        }


        if (consultant.getDescription() != null && !consultant.getDescription().trim().isEmpty()) {
            commentTv.setText(" " + consultant.getDescription());

            // @TELDETRA in the resource is replaced with the consultant's name and the result is
            // rendered as HTML; both branches set the same message.
            String s = getResources().getString(R.string.teldetra_is_offline_text_popup_new).replaceAll("@TELDETRA", consultant.getName());
            msgTv.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            msgTv.setMinLines(3);
            msgTv.setVisibility(View.VISIBLE);
            msgTv.setText(Html.fromHtml(s));
        } else {
            String s = getResources().getString(R.string.teldetra_is_offline_text_popup_new).replaceAll("@TELDETRA", consultant.getName());
            msgTv.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            msgTv.setMinLines(3);
            msgTv.setVisibility(View.VISIBLE);
            msgTv.setText(Html.fromHtml(s));
        }

        // Confirming dismisses the dialog, then repeats the chat request with showOfflinePopUp
        // true so requestChatSession skips its offline check.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dialogMsg.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                requestChatSession(consultant, true);
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dialogMsg.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Shown only while the activity is not finishing; a failure to show is only printed.
        if (!getActivity().isFinishing()) {
            try {
                dialogMsg.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void checkChatWaitlistAllowed(Consultant clickedOnTeldetra, Boolean googlePlaces, Boolean atLocationApi) {
        String url = null;
        try {
            // Every query value is URL-encoded. UnsupportedEncodingException cannot occur for
            // UTF-8, a charset every Java platform supports.
            url = AppConstants.waitlistCheckUrl + "?userId=" + URLEncoder.encode(userId + "", "UTF-8") + "&appId=" + URLEncoder.encode(AppConstants.appId + "", "UTF-8")
                    + "&appVersion=" + URLEncoder.encode(Utilities.getAppVersionName(context), "UTF-8") + "&businessId=" + URLEncoder.encode(AppConstants.businessId + "", "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        Utilities.printLog("url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Closes any loader still showing; requestChatSession has already closed
                        // its own.
                        LoaderDialogHelper.dismissLoader();
                        try {
                            JSONObject json = new JSONObject(response);
                            response.toString();
                            String status = json.getString("status");
                            if (status.equalsIgnoreCase("success")) {
                                JSONObject obj = json.getJSONObject("data");
                                // Over the limit, the dialog states the maximum waitlist size
                                // between two string resources; when allowed, the intake form
                                // opens.
                                boolean isNotAllowed = !obj.getBoolean("allowed");
                                if (isNotAllowed) {
                                    showWaitlistLimitDialog(getResources().getString(R.string.profile_you) + obj.getInt("maxWaitlistSize") + getResources().getString(R.string.profile_token));
                                } else {
                                    // isNotAllowed is false on this branch, so the form always
                                    // receives isWaitListJoined false from here.
                                    openIntakeForm(clickedOnTeldetra, isNotAllowed, googlePlaces, atLocationApi);
                                }
                            } else {
                                // A failure status shows the server's reason as a toast; a network
                                // error only closes the loader.
                                Utilities.showToast(context, json.getString("reason"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LoaderDialogHelper.dismissLoader();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", prefs.getString(AppConstants.authTokenKey, ""));
                headers.put("id", prefs.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.appId + "");
                headers.put("business_id", AppConstants.businessId + "");
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.languageKey, ""));
                return headers;
            }
        };

        int DEFAULT_TIMEOUT_MS = 60000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                DEFAULT_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    public void openIntakeForm(Consultant foundConsultant, boolean isWaitListJoined, Boolean googlePlaces, Boolean atLocationApi) {
        // Two routes: the PO intake when the IsNewPoIntakeForm pref is set and the consultant is
        // PO, otherwise the chat intake only when is_new_intake is not set. With is_new_intake set
        // and no PO route, nothing opens.
        if (prefs.getBoolean("IsNewPoIntakeForm", false) && foundConsultant.isPo()) {
            Intent intent = new Intent(context, IntakePoActivity.class);
            Consultant newTeldetra = new Consultant();
            newTeldetra.setName(foundConsultant.getName());
            newTeldetra.setConsultantId(foundConsultant.getConsultantId());

            // The consultant travels whole as teldetra_details, with the waitlist, places and
            // location flags; newCategory and from are fixed values for this screen.
            intent.putExtra("isChatIntake", true);
            intent.putExtra("teldetra_details", foundConsultant);
            intent.putExtra("isWaitListJoined", isWaitListJoined);
            intent.putExtra("isToShowPlaces", googlePlaces);
            intent.putExtra("atLocationApi", atLocationApi);
            intent.putExtra("newCategory", "order_history_chat");
            intent.putExtra("status", foundConsultant.getChatState());
            intent.putExtra("from", 2);
            // Adds the tracking source and position before the screen starts.
            putTrackingExtras(intent);
            // Inside this branch isPo is already true, so the click is always tracked as PO.
            if (foundConsultant.isPo()) {
                trackTeldetraClick("Chat", "PO", foundConsultant);
            } else {
                trackTeldetraClick("Chat", "Paid", foundConsultant);
            }
            context.startActivity(intent);
        } else if (!prefs.getBoolean("is_new_intake", false)) {
            Intent intent = new Intent(context, ChatIntakeFormActivity.class);
            Consultant newTeldetra = new Consultant();
            newTeldetra.setName(foundConsultant.getName());
            newTeldetra.setConsultantId(foundConsultant.getConsultantId());
            intent.putExtra("teldetra_details", foundConsultant);
            intent.putExtra("isWaitListJoined", isWaitListJoined);
            intent.putExtra("isToShowPlaces", googlePlaces);
            intent.putExtra("atLocationApi", atLocationApi);
            intent.putExtra("isPO", foundConsultant.isPo());
            putTrackingExtras(intent);
            // isOfferV3 follows the same rule as in requestChatSession: true with the V3 offer,
            // otherwise the special flag.
            if (foundConsultant.isOfferV3()) {
                intent.putExtra("isOfferV3", true);
            } else {
                intent.putExtra("isOfferV3", foundConsultant.isSpecial());
            }
            intent.putExtra("newCategory", "order_history_chat");
            intent.putExtra("status", foundConsultant.getChatState());
            intent.putExtra("from", 2);
            if (foundConsultant.isPo()) {
                trackTeldetraClick("Chat", "PO", foundConsultant);
            } else {
                trackTeldetraClick("Chat", "Paid", foundConsultant);
            }
            context.startActivity(intent);
        }
    }

    public void showErrorDialog(String msg) {
        // Plain centred message dialog used for chat and call failures; its button only closes it.
        final Dialog dialogMsg = new Dialog(context);
        dialogMsg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogMsg.setContentView(R.layout.general_dialog);
        Window window = dialogMsg.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears only the blur-behind bit and keeps every other window flag.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialogMsg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView text = dialogMsg.findViewById(R.id.submit_btn);
        TextView text2 = dialogMsg.findViewById(R.id.text);
        text2.setText(msg);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialogMsg.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Shown only while the activity is not finishing; a failure to show is only printed.
        if (!getActivity().isFinishing()) {
            try {
                dialogMsg.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showWaitlistLimitDialog(String msg) {
        // Same layout as showErrorDialog, with the heading made visible and set to the
        // waitlist-limit title.
        final Dialog dialogMsg = new Dialog(context);
        dialogMsg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogMsg.setContentView(R.layout.general_dialog);
        Window window = dialogMsg.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialogMsg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView text = dialogMsg.findViewById(R.id.submit_btn);
        TextView text2 = dialogMsg.findViewById(R.id.text);
        TextView text3 = dialogMsg.findViewById(R.id.heading);
        text3.setVisibility(View.VISIBLE);
        text3.setText(this.getResources().getString(R.string.profile_waitlist_limit));
        text2.setText(msg);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialogMsg.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (!getActivity().isFinishing()) {
            try {
                dialogMsg.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showChatPrepaidDialog(Consultant consultant, Boolean googlePlaces, Boolean atLocationApi) {
        // Confirmation shown when the server reports auto debit for a chat; its button closes the
        // dialog and runs the chat waitlist check.
        final Dialog dialogMsg = new Dialog(context);
        dialogMsg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogMsg.setContentView(R.layout.prepaid_popup);
        Window window = dialogMsg.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialogMsg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView submitBtn = dialogMsg.findViewById(R.id.submit_btn);
        TextView text2 = dialogMsg.findViewById(R.id.text);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialogMsg.dismiss();
                    checkChatWaitlistAllowed(consultant, googlePlaces, atLocationApi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialogMsg.show();

    }

    public void showCallPrepaidDialog(String callType, Consultant clickedOnTeldetra, Boolean googlePlaces, Boolean atLocationApi) {
        // Call version of the auto-debit confirmation; its button continues to
        // checkCallWaitlistAllowed with the call type from the reply.
        final Dialog dialogMsg = new Dialog(context);
        dialogMsg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogMsg.setContentView(R.layout.prepaid_popup);
        Window window = dialogMsg.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialogMsg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView submitBtn = dialogMsg.findViewById(R.id.submit_btn);
        TextView text2 = dialogMsg.findViewById(R.id.text);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialogMsg.dismiss();
                    checkCallWaitlistAllowed(callType, clickedOnTeldetra, googlePlaces, atLocationApi, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialogMsg.show();
    }

    private void fetchCallNextOnlineTime(Consultant consultant, boolean isVideoCall) {
        // The call path keys on the general next appointment; when it is blank the offline dialog
        // opens without a request.
        if (consultant.getNextAppointment() == null || consultant.getNextAppointment().trim().isEmpty()) {
            showCallOfflineDialog(consultant, isVideoCall);
        } else {
            LoaderDialogHelper.showLoader(context, getResources().getString(R.string.loading_dialogue));
            String url = AppConstants.nextOnlineTimeUrl + "?userId=" + userId + "&consultantId=" + consultant.getConsultantId();
            Utilities.printLog("url", url);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            LoaderDialogHelper.dismissLoader();
                            if (!AppConstants.isDebug)
                                response.toString();
                            try {
                                JSONObject obj = new JSONObject(response);

                                String status = obj.getString("status");
                                if (status.equalsIgnoreCase("success")) {
                                    JSONObject json = obj.getJSONObject("data");
                                    DateFormat dateFormat = new SimpleDateFormat("MMM dd hh:mm aaa");
                                    dateFormat.setTimeZone(TimeZone.getTimeZone(userTimeZone));
                                    String nextAppointment;
                                    // Same request as the chat version, but reading
                                    // nextOnlineTimeCall.
                                    if (json.has("nextOnlineTimeCall") && !json.isNull("nextOnlineTimeCall")) {
                                        nextAppointment = dateFormat.format(new Date(json.getLong("nextOnlineTimeCall")));
                                    } else {
                                        nextAppointment = "";
                                    }
                                    int waitlistWaitTime;
                                    if (json.has("waitlistWaitTime") && !json.isNull("waitlistWaitTime")) {
                                        waitlistWaitTime = json.getInt("waitlistWaitTime");
                                    } else {
                                        waitlistWaitTime = 0;
                                    }

                                    // Every outcome, failure status, parse error and network error
                                    // included, ends in showCallOfflineDialog; only a known time
                                    // leaves a non-null next appointment.
                                    if (nextAppointment.isEmpty()) {
                                        consultant.setNextAppointment(null);
                                        showCallOfflineDialog(consultant, isVideoCall);
                                    } else {
                                        consultant.setNextAppointment(nextAppointment);
                                        consultant.setLastSeen(json.getLong("nextOnlineTimeCall"));
                                        consultant.setSlot(waitlistWaitTime);
                                        showCallOfflineDialog(consultant, isVideoCall);
                                    }
                                } else {
                                    consultant.setNextAppointment(null);
                                    showCallOfflineDialog(consultant, isVideoCall);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                consultant.setNextAppointment(null);
                                showCallOfflineDialog(consultant, isVideoCall);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            LoaderDialogHelper.dismissLoader();
                            consultant.setNextAppointment(null);
                            showCallOfflineDialog(consultant, isVideoCall);
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", prefs.getString(AppConstants.authTokenKey, ""));
                    headers.put("id", prefs.getLong("id", -1) + "");
                    headers.put("app_id", AppConstants.appId + "");
                    headers.put("business_id", AppConstants.businessId + "");
                    headers.put("version", prefs.getString("app_version", ""));
                    headers.put("Accept-Language", prefs.getString(AppConstants.languageKey, ""));
                    return headers;
                }
            };
            int DEFAULT_TIMEOUT_MS = 60000;
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    DEFAULT_TIMEOUT_MS,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(stringRequest);
        }
    }

    private void showCallOfflineDialog(Consultant consultant, boolean isVideoCall) {
        // Offline dialog for calls; confirming repeats the call request with isPrepaid true, which
        // skips the offline check in startCallRequest.
        final Dialog dialogMsg = new Dialog(context);
        dialogMsg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogMsg.setContentView(R.layout.offline_when_online_popup);
        dialogMsg.setCancelable(true);
        dialogMsg.setCanceledOnTouchOutside(true);
        dialogMsg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView submitBtn = dialogMsg.findViewById(R.id.submit_btn);
        TextView cancel_btn = dialogMsg.findViewById(R.id.cancel_btn);
        TextView commentTv = dialogMsg.findViewById(R.id.onlineInTv);
        TextView consultantNameTV = dialogMsg.findViewById(R.id.consultantNameTV);
        RelativeLayout nextOnlineTimeRL = dialogMsg.findViewById(R.id.nextOnlineTimeRL);
        RelativeLayout waitTimeRL = dialogMsg.findViewById(R.id.waitTimeRL);
        TextView waitTimeTV = dialogMsg.findViewById(R.id.waitTimeTV);
        ImageView consultantPic = dialogMsg.findViewById(R.id.consultantPic);
        TextView msgTv = (TextView) dialogMsg.findViewById(R.id.text);
        if (consultant.getPicId().trim().isEmpty()) {
            consultantPic.setImageResource(R.drawable.teldetra_bg_new);
        } else {
            String imagepath = AppConstants.imageBaseUrl + consultant.getPicId().trim();
            Picasso.get() // Context
                    .load(imagepath)// Path
                    .placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new)
                    .into(consultantPic);// ImageView
        }
        consultantNameTV.setText(consultant.getName());
        msgTv.setTextColor(this.getResources().getColor(R.color.black));
        commentTv.setTextColor(this.getResources().getColor(R.color.black));
        waitTimeTV.setTextColor(this.getResources().getColor(R.color.black));


        // The next-online row is hidden when no time is known, and always for video calls.
        if (consultant.getNextAppointment() == null || consultant.getNextAppointment().trim().isEmpty()) {
            nextOnlineTimeRL.setVisibility(View.GONE);
        }

        if (isVideoCall) {
            nextOnlineTimeRL.setVisibility(View.GONE);
        }
        if (consultant.getOrder() == 0) {
            waitTimeRL.setVisibility(View.GONE);
        }


        // The description, when present, fills the online-in line with a leading space.
        if (consultant.getDescription() != null && !consultant.getDescription().trim().isEmpty()) {
            commentTv.setText(" " + consultant.getDescription());

            String s = getResources().getString(R.string.teldetra_is_offline_text_popup_new).replaceAll("@TELDETRA", consultant.getName());
            msgTv.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            msgTv.setMinLines(3);
            msgTv.setVisibility(View.VISIBLE);
            msgTv.setText(Html.fromHtml(s));
        } else {
            msgTv.setVisibility(View.VISIBLE);
        }


        // The message is set after the branch in every case, so it is present even without a
        // description.
        String s = getResources().getString(R.string.teldetra_is_offline_text_popup_new).replaceAll("@TELDETRA", consultant.getName());
        msgTv.setMinLines(3);
        msgTv.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        msgTv.setText(Html.fromHtml(s));

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dialogMsg.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // isPrepaid true makes startCallRequest skip fetchCallNextOnlineTime and go
                // straight to its auto-debit and waitlist steps.
                startCallRequest(consultant, isVideoCall, true);
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dialogMsg.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (!getActivity().isFinishing()) {
            try {
                dialogMsg.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void trackTeldetraClick(String type, String description, Consultant consultant) {
        // Sends the same position event, with a one-based position, to CleverTap, to
        // Utilities.trackAdjustServiceOrder and to Firebase Analytics: the row at index 2 is
        // reported as 3.
        Utilities.trackCleverTapServiceClick(cleverTapApi, "astrolgoerList_position_tracking", description,
                trackingSource, type, selectedPosition + 1, prefs.getLong("id", -1),
                consultant.getConsultantId());

        Utilities.trackAdjustServiceOrder("astrolgoerList_position_tracking", description,
                trackingSource, type, selectedPosition + 1, prefs.getLong("id", -1),
                consultant.getConsultantId());

        Utilities.logFirebasePositionTeldetra(firebaseAnalytics, "astrolgoerList_position_tracking",
                description, trackingSource, type, selectedPosition + 1, prefs.getLong("id", -1),
                consultant.getConsultantId());

        // A second trackAdjustServiceOrder call sends the same values under a fixed token in place
        // of the event name.
        Utilities.trackAdjustServiceOrder("vz14s9", description, trackingSource, type, selectedPosition + 1, prefs.getLong("id", -1),
                consultant.getConsultantId());
    }

    /**
     * Call-side waitlist check. When the user is over the limit it shows the limit dialog, when
     * allowed it opens the call's intake form, and a failure status shows the server's reason.
     */
    private void checkCallWaitlistAllowed(String callType, Consultant clickedOnTeldetra, Boolean googlePlaces, Boolean atLocationApi, boolean isVideoCall) {
        // Same waitlist check as for chats, with every query value URL-encoded.
        String url = null;
        try {
            url = AppConstants.waitlistCheckUrl + "?userId=" + URLEncoder.encode(userId + "", "UTF-8") + "&appId=" + URLEncoder.encode(AppConstants.appId + "", "UTF-8")
                    + "&appVersion=" + URLEncoder.encode(Utilities.getAppVersionName(context), "UTF-8") + "&businessId=" + URLEncoder.encode(AppConstants.businessId + "", "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        Utilities.printLog("url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String tag = AppConstants.logTag;
                        LoaderDialogHelper.dismissLoader();
                        try {
                            JSONObject json = new JSONObject(response);
                            String status = json.getString("status");
                            if (status.equalsIgnoreCase("success")) {
                                JSONObject obj = json.getJSONObject("data");
                                if (!obj.getBoolean("allowed")) {
                                    // This message puts a space on each side of the maximum,
                                    // between the two string resources.
                                    showWaitlistLimitDialog(getResources().getString(R.string.profile_you).concat(" ") + obj.getInt("maxWaitlistSize") + " " + getResources().getString(R.string.profile_token));
                                } else {
                                    // Allowed: the call goes on to its intake form, as the home
                                    // list opens it for a call.
                                    Intent intent = new Intent(context, IntakePaidActivity.class);
                                    intent.putExtra("teldetra_details", clickedOnTeldetra);
                                    intent.putExtra("isChatIntake", false);
                                    putTrackingExtras(intent);
                                    context.startActivity(intent);
                                }
                            } else {
                                Utilities.showToast(context, json.getString("reason"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LoaderDialogHelper.dismissLoader();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", prefs.getString(AppConstants.authTokenKey, ""));
                headers.put("id", prefs.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.appId + "");
                headers.put("business_id", AppConstants.businessId + "");
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.languageKey, ""));
                return headers;
            }
        };

        int DEFAULT_TIMEOUT_MS = 60000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                DEFAULT_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void startCallRequest(Consultant foundConsultant, boolean isVideoCall, boolean isPrepaid) {
        String url;
        // The two URLs differ only by isVideoCall=true; both send isCall=true, isPo=false and
        // isVOIP=false.
        if (isVideoCall) {
            url = AppConstants.chatRequestUrl + "?userId=" + userId + "&consultantId=" + foundConsultant.getConsultantId() +
                    "&isCall=true&timezone=" + userTimeZone + "&isVideoCall=true&isPo=" + false +
                    "&appId=" + AppConstants.appId + "&businessId=" + AppConstants.businessId + "&appVersionUser=" + Utilities.getAppVersionName(context) +
                    "&isVOIP=false&apiVersion=2";
        } else {
            url = AppConstants.chatRequestUrl + "?userId=" + userId + "&consultantId=" + foundConsultant.getConsultantId() +
                    "&isCall=true&timezone=" + userTimeZone + "&isPo=" + false +
                    "&appId=" + AppConstants.appId + "&businessId=" + AppConstants.businessId + "&appVersionUser=" + Utilities.getAppVersionName(context) +
                    "&isVOIP=false&apiVersion=2";
        }
        Utilities.printLog("url", url);
        // Dismissed in the response listener or by hideLoadingOnError.
        LoaderDialogHelper.showLoader(context, getResources().getString(R.string.loading_dialogue));
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoaderDialogHelper.dismissLoader();
                        if (!AppConstants.isDebug)
                            response.toString();
                        try {
                            JSONObject json = new JSONObject(response);
                            String status = json.getString("status");
                            if (status.equalsIgnoreCase("success")) {
                                // The first request for an offline, not busy consultant stops here
                                // to fetch the next online time; the offline dialog's confirm
                                // comes back with isPrepaid true and goes on.
                                if (foundConsultant.getCallState().equalsIgnoreCase("OFFLINE") && !foundConsultant.getCallBusy() && !isPrepaid) {
                                    fetchCallNextOnlineTime(foundConsultant, isVideoCall);
                                    return;
                                }
                                JSONObject data = json.getJSONObject("data");
                                // callType is required; without it the parse throws, the exception
                                // is printed and nothing more happens, the loader having closed
                                // already.
                                String type = data.getString("callType");
                                Boolean googlePlaces = false;
                                Boolean atLocationApi = false;
                                if (data.has("googlePlaces") && !data.isNull("googlePlaces")) {
                                    googlePlaces = data.getBoolean("googlePlaces");
                                }
                                if (data.has("atLocationApi") && !data.isNull("atLocationApi")) {
                                    atLocationApi = data.getBoolean("atLocationApi");
                                }
                                // Auto debit asks for confirmation before the waitlist check;
                                // without it the check runs directly, with isVideoCall passed
                                // through.
                                if (data.has("isAutoDebit") && !data.isNull("isAutoDebit")) {
                                    if (data.getBoolean("isAutoDebit")) {
                                        showCallPrepaidDialog(type, foundConsultant, googlePlaces, atLocationApi);
                                    } else {
                                        if (!isVideoCall) {
                                            checkCallWaitlistAllowed(type, foundConsultant, googlePlaces, atLocationApi, false);
                                        } else {
                                            checkCallWaitlistAllowed(type, foundConsultant, googlePlaces, atLocationApi, true);
                                        }
                                    }
                                } else {
                                    if (!isVideoCall) {
                                        checkCallWaitlistAllowed(type, foundConsultant, googlePlaces, atLocationApi, false);
                                    } else {
                                        checkCallWaitlistAllowed(type, foundConsultant, googlePlaces, atLocationApi, true);
                                    }
                                }
                            } else {
                                // A LOW_BALANCE failure opens the recharge popup with the reply's
                                // message field as its text; other failures show the reason in an
                                // error dialog.
                                if (json.has("flag") && !json.isNull("flag")) {
                                    if (json.getString("flag").equalsIgnoreCase("LOW_BALANCE")) {
                                        double minRechargeAmount = json.getDouble("minimumRechargeBalanceInCurrency");
                                        showAddMoneyPopup(json.getString("message"), minRechargeAmount);
                                    } else {
                                        showErrorDialog(json.getString("reason"));
                                    }
                                } else {
                                    showErrorDialog(json.getString("reason"));
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                error -> hideLoadingOnError(error)
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", prefs.getString(AppConstants.authTokenKey, ""));
                headers.put("id", prefs.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.appId + "");
                headers.put("business_id", AppConstants.businessId + "");
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.languageKey, ""));
                return headers;
            }
        };
        int DEFAULT_TIMEOUT_MS = 60000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                DEFAULT_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    // ── Recommended astrologers popup ────────────────────────────────────
    public void fetchTeldetraList() {
        // Cleared before the request, so the adapter never mixes entries from two replies.
        recommendedAstrologers.clear();
        Call<ResponseBody> call;
        int consultantServiceId = AppConstants.serviceId;
        // isPoOn picks the sorting-filter endpoint, otherwise the must-try endpoint is called.
        // Both send the stored language id (1 if absent), the device's Android id and the country
        // code stored in prefs.
        if (isPoOn) {
            call = teldetraApiService.getTeldetraListSortingFilter(AppConstants.appId,
                    AppConstants.businessId, 1L,
                    userTimeZone, userId, 0, 1000,
                    Utilities.getAppVersionName(context), consultantServiceId,
                    false, false, false, prefs.getLong("language_id", 1L),
                    false, androidId, prefs.getString("country_code_from_ip", ""),
                    false, true, true);
        } else {
            call = teldetraApiService.getNewMustTryTeldetraList(AppConstants.appId, AppConstants.businessId,
                    1L, userTimeZone, userId, 0, 1000,
                    Utilities.getAppVersionName(context), consultantServiceId,
                    false, false, false, prefs.getLong("language_id", 1L),
                    false, androidId, prefs.getString("country_code_from_ip", ""),
                    false, isPoOn, false, "0", true);
        }
        // Retrofit runs the call asynchronously and, on Android, delivers both callbacks on the
        // main thread.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failure only closes the loader; the list stays empty and no popup opens.
                LoaderDialogHelper.dismissLoader();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // Unsuccessful replies and replies without a body are ignored.
                if (response.isSuccessful() && response.body() != null) {
                    try {

                        // A response body can be read only once, so it is turned into a string a
                        // single time and then parsed.
                        JSONObject json = new JSONObject(response.body().string());
                        JSONArray jsonArray = json.getJSONArray("content");
                        ArrayList foundConsultants = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Consultant consultantItem = new Consultant();
                            JSONObject obj = jsonArray.getJSONObject(i);
                            // id is required; one consultant without it aborts the whole list
                            // through the JSONException catch.
                            consultantItem.setConsultantId(obj.getLong("id"));
                            if (obj.has("name") && !obj.isNull("name")) {
                                consultantItem.setName(obj.getString("name"));
                            } else {
                                consultantItem.setName("");
                            }
                            if (obj.has("exp") && !obj.isNull("exp")) {
                                consultantItem.setExperience(obj.getString("exp"));
                            } else {
                                consultantItem.setExperience("0 year");
                            }

                            if (obj.has("isPo") && !obj.isNull("isPo")) {
                                consultantItem.setPo(obj.getBoolean("isPo"));
                            } else {
                                consultantItem.setPo(false);
                            }

                            if (obj.has("isPoSo") && !obj.isNull("isPoSo")) {
                                consultantItem.setPoSo(obj.getBoolean("isPoSo"));
                            } else {
                                consultantItem.setPoSo(false);
                            }
                            // special mirrors isPoOn, which requestChatSession turns into the
                            // isOfferV3 query value.
                            consultantItem.setSpecial(isPoOn);

                            int fo;
                            if (obj.has("fo") && !obj.isNull("fo")) {
                                fo = obj.getInt("fo");
                            } else {
                                fo = 0;
                            }

                            if (obj.has("isBoostOn") && !obj.isNull("isBoostOn")) {
                                consultantItem.setBoostOn(obj.getBoolean("isBoostOn"));
                            } else {
                                consultantItem.setBoostOn(false);
                            }

                            // A positive fo count marks the consultant as featured and keeps the
                            // count; otherwise both are cleared.
                            if (fo > 0) {
                                consultantItem.setFeatured(true);
                                consultantItem.setFoCount(fo);
                            } else {
                                consultantItem.setFeatured(false);
                                consultantItem.setFoCount(0);
                            }

                            if (obj.has("skill") && !obj.isNull("skill")) {
                                consultantItem.setSkill(obj.getString("skill"));
                            } else {
                                consultantItem.setSkill("No skill");
                            }
                            if (obj.has("isFavourite") && !obj.isNull("isFavourite")) {
                                consultantItem.setFavourite(obj.getBoolean("isFavourite"));
                            } else {
                                consultantItem.setFavourite(false);
                            }
                            if (obj.has("offerDisplayName") && !obj.isNull("offerDisplayName")) {
                                consultantItem.setOfferDisplayName(obj.getString("offerDisplayName"));
                            } else {
                                consultantItem.setOfferDisplayName("");
                            }
                            if (obj.has("label") && !obj.isNull("label")) {
                                consultantItem.setLabel(obj.getString("label"));
                            } else {
                                consultantItem.setLabel("");
                            }
                            if (obj.has("labelId") && !obj.isNull("labelId")) {
                                consultantItem.setLabelId(obj.getInt("labelId"));
                            } else {
                                consultantItem.setLabelId(0);
                            }
                            if (obj.has("languages") && !obj.isNull("languages")) {
                                List<String> languages = new ArrayList<String>();
                                JSONArray array = obj.getJSONArray("languages");
                                for (int j = 0; j < array.length(); j++) {
                                    JSONObject obj1 = array.getJSONObject(j);
                                    languages.add(obj1.getString("language"));
                                }
                                consultantItem.setLanguages(TextUtils.join(", ", languages));
                            } else {
                                consultantItem.setLanguages("");
                            }
                            if (obj.has("picId") && !obj.isNull("picId")) {
                                consultantItem.setPicId(obj.getString("picId"));
                            } else {
                                consultantItem.setPicId("");
                            }

                            if (obj.has("price") && !obj.isNull("price")) {
                                consultantItem.setPrice(obj.getInt("price"));
                            } else {
                                consultantItem.setPrice(1100);
                            }

                            if (obj.has("notify") && !obj.isNull("notify")) {
                                consultantItem.setNotify(obj.getBoolean("notify"));
                            } else {
                                consultantItem.setNotify(false);
                            }
                            if (obj.has("rating") && !obj.isNull("rating")) {
                                consultantItem.setRating(obj.getDouble("rating"));
                            } else {
                                consultantItem.setRating(5);
                            }
                            // firstOrder is true when order is 0 or missing.
                            if (obj.has("order") && !obj.isNull("order")) {
                                consultantItem.setOrder(obj.getInt("order"));
                                consultantItem.setFirstOrder((obj.getInt("order") == 0) ? true : false);
                            } else {
                                consultantItem.setOrder(0);
                                consultantItem.setFirstOrder(true);
                            }

                            String status;

                            // The general status fills specialization, which the recommended card
                            // click reads: 1 BUSY, 2 CHAT, 3 OFFLINE, 4 BUSY with the video-busy
                            // flag, 5 ASK, 6 INPROGRESS, 7 NOTAVILABLE, anything else CHAT.
                            if (obj.has("status") && !obj.isNull("status")) {
                                status = obj.getString("status");
                            } else {
                                status = "2";
                            }


                            if (status.equalsIgnoreCase("1")) {
                                consultantItem.setSpecialization("BUSY");
                            } else if (status.equalsIgnoreCase("2")) {

                                String tag = AppConstants.logTag;
                                consultantItem.setSpecialization("CHAT");
                            } else if (status.equalsIgnoreCase("3")) {
                                consultantItem.setSpecialization("OFFLINE");
                            } else if (status.equalsIgnoreCase("4")) {
                                consultantItem.setVideoBusy(true);
                                consultantItem.setSpecialization("BUSY");
                            } else if (status.equalsIgnoreCase("5")) {
                                consultantItem.setSpecialization("ASK");
                            } else if (status.equalsIgnoreCase("6")) {
                                consultantItem.setSpecialization("INPROGRESS");
                            } else if (status.equalsIgnoreCase("7")) {
                                consultantItem.setSpecialization("NOTAVILABLE");
                            } else {
                                String tag = AppConstants.logTag;
                                consultantItem.setSpecialization("CHAT");
                            }


                            // Call, video and chat codes use the same mappings as
                            // handleOrderDetailResponse, and each raw code is stored for the
                            // checks on codes 0 and 7.
                            if (obj.has("statusCall") && !obj.isNull("statusCall")) {
                                status = obj.getString("statusCall");
                            } else {
                                status = "2";
                            }
                            consultantItem.setCallStatus(status);
                            if (status.equalsIgnoreCase("1")) {
                                consultantItem.setCallState("BUSY");
                            } else if (status.equalsIgnoreCase("2")) {
                                consultantItem.setCallState("CALL");
                            } else if (status.equalsIgnoreCase("3")) {
                                consultantItem.setCallState("OFFLINE");
                            } else if (status.equalsIgnoreCase("4")) {
                                consultantItem.setCallBusy(true);
                                consultantItem.setCallState("BUSY");
                            } else {
                                consultantItem.setCallState("CALL");
                            }
                            if (obj.has("visibleForVideoLocal") && !obj.isNull("visibleForVideoLocal")) {
                                consultantItem.setVisibleForVideo(obj.getBoolean("visibleForVideoLocal"));
                            } else {
                                consultantItem.setVisibleForVideo(false);
                            }

                            if (obj.has("nextCall") && !obj.isNull("nextCall")) {
                                consultantItem.setNextCall(obj.getString("nextCall"));
                            } else {
                                consultantItem.setNextCall("");
                            }

                            if (obj.has("statusVideoCall") && !obj.isNull("statusVideoCall")) {
                                status = obj.getString("statusVideoCall");
                            } else {
                                status = "2";
                            }
                            if (status.equalsIgnoreCase("1")) {
                                consultantItem.setVideoCallState("BUSY");
                            } else if (status.equalsIgnoreCase("2")) {
                                consultantItem.setVideoCallState("CALL");
                            } else if (status.equalsIgnoreCase("3")) {
                                consultantItem.setVideoCallState("OFFLINE");
                            } else if (status.equalsIgnoreCase("4")) {
                                consultantItem.setVideoCallBusy(true);
                                consultantItem.setVideoCallState("BUSY");
                            } else {
                                consultantItem.setVideoCallState("CALL");
                            }

                            if (obj.has("visibleForVideoCallLocal") && !obj.isNull("visibleForVideoCallLocal")) {
                                consultantItem.setVisibleForVideoCall(obj.getBoolean("visibleForVideoCallLocal"));
                            } else {
                                consultantItem.setVisibleForVideoCall(false);
                            }

                            if (obj.has("nextVideoCall") && !obj.isNull("nextVideoCall")) {
                                consultantItem.setNextVideoCall(obj.getString("nextVideoCall"));
                            } else {
                                consultantItem.setNextVideoCall("");
                            }


                            // status still holds the video code here, since the chat code is read
                            // after this line.
                            consultantItem.setVideoStatusCode(status);

                            if (obj.has("statusChat") && !obj.isNull("statusChat")) {
                                status = obj.getString("statusChat");
                            } else {
                                status = "2";
                            }
                            consultantItem.setChatStatus(status);
                            if (status.equalsIgnoreCase("1")) {
                                consultantItem.setChatState("BUSY");
                            } else if (status.equalsIgnoreCase("2")) {
                                consultantItem.setChatState("CHAT");
                            } else if (status.equalsIgnoreCase("3")) {
                                consultantItem.setChatState("OFFLINE");
                            } else if (status.equalsIgnoreCase("4")) {
                                consultantItem.setChatBusy(true);
                                consultantItem.setChatState("BUSY");
                            } else if (status.equalsIgnoreCase("5")) {
                                consultantItem.setChatState("ASK");
                            } else if (status.equalsIgnoreCase("6")) {
                                consultantItem.setChatState("INPROGRESS");
                            } else if (status.equalsIgnoreCase("7")) {
                                consultantItem.setChatState("NOTAVILABLE");
                            } else {
                                consultantItem.setChatState("CHAT");
                            }

                            if (obj.has("nextChat") && !obj.isNull("nextChat")) {
                                consultantItem.setNextChat(obj.getString("nextChat"));
                            } else {
                                consultantItem.setNextChat("");
                            }


                            if (obj.has("visibleForChatLocal") && !obj.isNull("visibleForChatLocal")) {
                                consultantItem.setVisibleForChat(obj.getBoolean("visibleForChatLocal"));
                            } else {
                                consultantItem.setVisibleForChat(false);
                            }
                            if (obj.has("tick") && !obj.isNull("tick")) {
                                consultantItem.setTick(obj.getBoolean("tick"));
                            } else {
                                consultantItem.setTick(false);
                            }


                            if (obj.has("wt") && !obj.isNull("wt")) {
                                consultantItem.setWait(obj.getInt("wt"));
                            } else {
                                consultantItem.setWait(0);
                            }

                            if (obj.has("next") && !obj.isNull("next")) {
                                consultantItem.setNextAppointment(obj.getString("next"));
                            } else {
                                consultantItem.setNextAppointment("");
                            }


                            if (obj.has("isFirstSession") && !obj.isNull("isFirstSession")) {
                                consultantItem.setFirstSession(obj.getBoolean("isFirstSession"));
                            } else {
                                consultantItem.setFirstSession(false);
                            }

                            if (obj.has("tag") && !obj.isNull("tag")) {
                                consultantItem.setTag(obj.getString("tag"));
                            } else {
                                consultantItem.setTag("");
                            }


                            if (obj.has("isIntroVideoActive") && !obj.isNull("isIntroVideoActive")) {
                                consultantItem.setIntroVideoActive(obj.getBoolean("isIntroVideoActive"));
                            } else {
                                consultantItem.setIntroVideoActive(false);
                            }

                            if (obj.has("introVideo") && !obj.isNull("introVideo")) {
                                consultantItem.setIntroVideo(obj.getString("introVideo"));
                            } else {
                                consultantItem.setIntroVideo("");
                            }


                            foundConsultants.add(consultantItem);


                        }

                        // Added only after every item has parsed, so a parse error leaves the list
                        // empty.
                        recommendedAstrologers.addAll(foundConsultants);


                        // The popup opens only if the tab is still visible when the reply arrives.
                        if (isVisibleToUser) {
                            showRecommendedAstrologersPopup();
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

    private void showRecommendedAstrologersPopup() {
        // PopupFlags marks the popup as shown before any other check, so a later return for a
        // missing context still counts as shown.
        if (PopupFlags.isRecommendedShown()) return; // already shown
        PopupFlags.setRecommendedShown(true);       // mark as shown

        // Any other popup is closed first, since they share the popupWindow field.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        if (getContext() == null) return;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.recommended_teldetra_popup_new, null);
        TextView whomToConnectTv = (TextView) popupView.findViewById(R.id.whomToConnectTv);
        RecyclerView recommendedAstroRV = (RecyclerView) popupView.findViewById(R.id.recommendedAstroRv);
        ImageView imvUserClose = (ImageView) popupView.findViewById(R.id.imv_user_close);

        imvUserClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // The heading text depends on isPoOn and is rendered as HTML.
        if (isPoOn) {
            whomToConnectTv.setText(Html.fromHtml(getString(R.string.free_chat_with_recommended_teldetra)));
        } else {
            whomToConnectTv.setText(Html.fromHtml(getString(R.string.chat_with_recommended_teldetra)));

        }
        int serviceId = AppConstants.serviceId;
        // A recommended card tap records its position and the recommended source, then follows the
        // chat-card rules, with specialization and the video-busy flag in place of chat state and
        // chat busy.
        recommendedAdapter = new RecommendedCallChatAdapter(getActivity(), recommendedAstrologers, serviceId, new RecommendedCallChatAdapter.OnClickRecommendedTeldetra() {
            @Override
            public void onClick(Consultant clickedOnTeldetra, int position) {
                selectedPosition = position;
                trackingSource = AppConstants.recommendedSource;
                String logTag = AppConstants.logTag;
                pendingChatOrderId = -1;
                // No stored user: the same login routing as the status popup cards.
                if (prefs.getLong("id", -1) == -1) {
                    if (prefs.getBoolean("loginredirectionauthactivity", false)) {
                        Intent intent = new Intent(context, AuthActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, NewPhoneNumberLogin.class);
                        startActivity(intent);
                    }
                } else {
                    if (clickedOnTeldetra.getSpecialization().equalsIgnoreCase("INPROGRESS")) {
                        checkInProgressOrder(clickedOnTeldetra);
                    } else if (!clickedOnTeldetra.getSpecialization().equalsIgnoreCase("ASK")) {
                        if (clickedOnTeldetra.getSpecialization().equalsIgnoreCase("chat") && !clickedOnTeldetra.getVideoBusy()) {
                            requestChatSession(clickedOnTeldetra, false);
                        } else if (clickedOnTeldetra.getSpecialization().equalsIgnoreCase("busy") && !clickedOnTeldetra.getVideoBusy()) {
                            requestChatSession(clickedOnTeldetra, false);
                        } else if (clickedOnTeldetra.getSpecialization().equalsIgnoreCase("OFFLINE") && !clickedOnTeldetra.getVideoBusy()) {
                            requestChatSession(clickedOnTeldetra, false);
                        }
                    }
                }
            }
        });
        // Recommended cards scroll horizontally.
        LinearLayoutManager serialDataLayoutManager = new LinearLayoutManager(context);
        serialDataLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendedAstroRV.setLayoutManager(serialDataLayoutManager);
        recommendedAstroRV.setAdapter(recommendedAdapter);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Shown only while the activity is not finishing; a failure to show is only printed.
        if (!getActivity().isFinishing()) {
            try {
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(anchorLayout, Gravity.BOTTOM, 0, anchorLayout.getHeight());
                Utilities.dimPopupWindowLight(popupWindow);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void fetchAddMoneyData(String message, double minBalance) {
        // The stored token and user id go into the add-money request; the Observable is built here
        // and subscribed below.
        addMoneyObservable = apiService.get_add_money(prefs.getString(AppConstants.authTokenKey, ""), String.valueOf(prefs.getLong("id", -1)), String.valueOf(prefs.getLong("id", -1)), userTimeZone, "2");
        // Runs on the io scheduler and delivers on the main thread; added to disposables so
        // onDestroyView can dispose it.
        disposables.add((Disposable) addMoneyObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<AddMoneyModel>() {
                    @Override
                    public void onNext(AddMoneyModel model) {
                        // A success with data caches the plans and reopens the popup with the
                        // original message and minimum; a success with null data does nothing.
                        if (model.getStatus().equalsIgnoreCase("success")) {
                            Gson gson = new Gson();
                            String json = gson.toJson(model);
                            if (model.getData() != null) {
                                addMoneyData = (ArrayList) model.getData();
                                showAddMoneyPopup(message, minBalance);
                            }
                        } else {
                            // A failure shows the reason as a toast when the reply carries one.
                            if (model.getReason() != null) {
                                Toast.makeText(context, model.getReason(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed; no popup opens and the cache stays empty.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
