/*
 * Shows a user's wallet screen: a total balance with an expandable recharge/cashback break-up, and
 * three tabs listing wallet transactions, payment logs and expiring cashback entries. Transactions
 * and payment logs are fetched page by page with Volley GET requests. Each response is parsed from
 * JSON into model objects and added to a RecyclerView adapter as the user scrolls down. Expiry
 * items, the balance break-up, and the hide and renew actions go through
 * WalletTransactionViewModel and arrive as ApiResult states on LiveData this fragment observes.
 * onViewCreated must run first, and onResume and pull-to-refresh reset both page counters and
 * reload everything from page zero.
 */
package app.assistant;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.calritro.activities.OrderHistoryTransactionActvity;
import com.calritro.adapters.PaymentLogAdapter;
import com.calritro.controller.AppController;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.interfaces.BottomNavClick;
import com.calritro.models.ModelTemplate;
import com.calritro.models.RealVirtualData;
import com.calritro.models.AppPrefs;
import com.calritro.models.SessionInfo;
import com.calritro.models.WalletInfo;
import com.calritro.utils.AddMoneyNavigator;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import com.calritro.utils.ViewAnimations;
import com.calritro.walletTransactions.data.dto.HideLedgerRequestBody;
import com.calritro.walletTransactions.presentation.OnExpiryItemClickListener;
import com.calritro.walletTransactions.presentation.WalletTransactionViewModel;

import app.wallet.WalletBreakUpDomain;
import wallet.expiry.ExpiryDomainModel;
import wallet.expiry.ExpiryUiModel;
import wallet.expiry.RenewCashBackExpiryDataDomain;
import wallet.expiry.RenewCashBackExpiryDomain;

import dagger.hilt.android.AndroidEntryPoint;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import expirylist.ExpiryAdapter;

import adapters.product.WalletTransactionAdapter;

import network.ApiResult;

import com.calritro.utils.AnalyticsLogger;

/**
 * Hilt entry point that handles its own tab and button clicks, delete clicks from the payment log
 * adapter, hide and renew clicks from the expiry adapter, and payment status flags delivered
 * through BottomNavClick.
 */
@AndroidEntryPoint
public class WalletFragment extends BaseInjectableFragment implements View.OnClickListener, PaymentLogAdapter.DeleteItemClick, OnExpiryItemClickListener, BottomNavClick {
    ImageView cashbackIcon;
    ImageView walletIcon;
    ConstraintLayout expiryWarningBox;
    private TextView totalAmountText;
    /**
     * Set to true only when a transactions response carries realVirtualData whose
     * getRealVirtualUiGrowthBookCheck() is true. Nothing in this class sets it back to false, so
     * once it is on, the three-tab layout stays enabled for the fragment's life.
     */
    boolean realVirtualUiEnabled = false;
    ExpiryAdapter expiryAdapter;
    RecyclerView expiryRecyclerView;
    RelativeLayout expiryLayout;
    TextView expiryNoDataText;
    TextView expiryTab;
    private TextView paymentLogsTab;
    private RecyclerView transactionsRecyclerView;
    private RecyclerView logsRecyclerView;
    LinearLayout categoriesLayout;
    private SwipeRefreshLayout swipeRefresh;
    private ProgressBar progressBar;
    private TextView noTransactionsText;
    private TextView noLogsText;
    private TextView walletTransactionsTab;
    private PaymentLogAdapter paymentLogAdapter;
    private RelativeLayout bottomSheetLayout;
    private ImageView logoImage;
    private TextView paymentFailedText;
    private TextView failedText;
    /**
     * Scratch values copied from transactionsLayoutManager on each downward scroll. When child
     * count plus first visible position reaches the item count, the last loaded row is on screen.
     */
    private int transactionFirstVisible;
    private int transactionItemCount;
    private int transactionChildCount;
    private int logFirstVisible;
    private int logItemCount;
    private int logChildCount;
    private TextView expiryWarningText;
    /**
     * Holds only the renew-success dialog. It is cleared in onRenewDialogDismissed so that
     * showRenewExpiryDialog can build a new one later.
     */
    private Dialog dialog;
    private RelativeLayout cashbackCardLayout;
    private TextView rechargeBalanceAmount;
    private TextView cashbackAmount;
    private TextView rechargeBalanceLabel;
    private TextView cashbackLabel;
    private ImageView infoIcon;

    private WrapContentLinearLayoutManager transactionsLayoutManager;
    private RelativeLayout walletTransactionLayout;
    private RelativeLayout paymentLogsLayout;
    /**
     * Records whether the transactions tab was last chosen through selectTab. It decides whether
     * the empty-state text is updated after a transactions response, and which list the clear-all
     * confirmation deletes; choosing either other tab sets it false.
     */
    private Boolean transactionTabSelected = true;
    private String placeholderText = "";
    /**
     * Set from outside through setContextAndSource. initViews reads it once to open the payment
     * logs tab for "paymentpage" or the expiry tab for "fromCashExpiryNotification".
     */
    private String sourceScreen = "";
    private View rootView;
    private WalletTransactionAdapter transactionsAdapter;
    /**
     * Backing list of SessionInfo rows shown by transactionsAdapter. It is changed in place, and
     * each change in updateTransactions is followed by a matching adapter notification.
     */
    private ArrayList transactions = new ArrayList();
    private String userTimeZone = "";
    /**
     * Read from shared preferences in onViewCreated and stays -1 when no "id" is stored. It is
     * sent as the userId query parameter for transactions and payment logs, and with renew
     * requests.
     */
    private long userId = -1L;
    /**
     * Index of the next transactions page to request. requestTransactions increments it whenever
     * the response's totalPages is still greater than it.
     */
    private int transactionPage = 0;
    private int transactionTotalPages = 1;
    /**
     * Serves both as a "more pages exist" flag and as an in-flight guard. The scroll listener
     * clears it before loading, and the response sets it again when more pages remain.
     */
    private boolean transactionsHasMore = true;
    /**
     * Last realVirtualData block parsed from a transactions response; updateExpiryWarning and the
     * info icon's dialog read from it.
     */
    private RealVirtualData realVirtualData = null;
    private ArrayList paymentLogs = new ArrayList();
    /**
     * Uses the same paging scheme as transactionPage but for payment logs, which request 15 rows
     * per page instead of 12.
     */
    private int logPage = 0;
    private int logTotalPages = 1;
    private boolean logsHasMore = true;
    private WrapContentLinearLayoutManager logsLayoutManager;

    Context context;

    private CleverTapAPI cleverTap;

    private SharedPreferences userPrefs;

    WalletTransactionViewModel viewModel;

    ImageView breakUpToggleIcon;
    View breakUpLayout;
    View breakUpTitleLayout;
    /**
     * Placeholder shimmer shown while the break-up summary loads; toggleBreakUp starts it and
     * onBalanceStateChanged fades it out.
     */
    private ShimmerFrameLayout breakUpShimmer;

    /**
     * Dismisses the renew dialog only while the host activity is still alive, so the dialog's
     * window is not touched after the activity has started finishing or has been destroyed.
     */
    private void dismissDialog() {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Binds every view from rootView and wires listeners, adapters and scroll paging. It reads
     * userTimeZone, sourceScreen, userPrefs and viewModel, so onViewCreated sets those before
     * calling it.
     */
    private void initViews() {
        context = getContext();
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);

        walletTransactionsTab = (TextView) this.rootView.findViewById(R.id.tvWalletTransactions);
        walletTransactionsTab.setOnClickListener(this);
        paymentLogsTab = (TextView) this.rootView.findViewById(R.id.tvPaymentLogs);
        paymentLogsTab.setOnClickListener(this);
        categoriesLayout = (LinearLayout) rootView.findViewById(R.id.llCategories);
        expiryTab = (TextView) rootView.findViewById(R.id.tvExpiry);
        expiryNoDataText = (TextView) rootView.findViewById(R.id.no_data_text_expiry);
        expiryTab.setOnClickListener(this);
        progressBar = (ProgressBar) rootView.findViewById(com.razorpay.R.id.progressBar);
        noTransactionsText = (TextView) rootView.findViewById(R.id.no_data_text);
        noLogsText = (TextView) rootView.findViewById(R.id.no_data_text_logs);
        cashbackCardLayout = (RelativeLayout) rootView.findViewById(R.id.cashbackCardDetails);
        rechargeBalanceLabel = (TextView) rootView.findViewById(R.id.tvRechargeBalanceLabel);
        cashbackLabel = (TextView) rootView.findViewById(R.id.tvCashbackLabel);
        walletIcon = (ImageView) rootView.findViewById(R.id.ivWalletIcon);
        cashbackIcon = (ImageView) rootView.findViewById(R.id.ivCashbackIcon);
        expiryWarningText = (TextView) rootView.findViewById(R.id.tvExpiryWarning);
        rechargeBalanceAmount = (TextView) rootView.findViewById(R.id.tvRechargeBalanceAmount);
        cashbackAmount = (TextView) rootView.findViewById(R.id.tvCashbackAmount);
        infoIcon = (ImageView) rootView.findViewById(R.id.ivInfoIcon);
        expiryWarningBox = (ConstraintLayout) rootView.findViewById(R.id.expiryWarningBox);
        expiryWarningBox.setOnClickListener(this);

        logoImage = (ImageView) rootView.findViewById(R.id.ivLogo);
        paymentFailedText = (TextView) rootView.findViewById(R.id.tvPaymentFailed);
        failedText = (TextView) rootView.findViewById(R.id.failedText);
        walletTransactionLayout = (RelativeLayout) rootView.findViewById(R.id.rlWalletTransaction);
        paymentLogsLayout = (RelativeLayout) rootView.findViewById(R.id.rlPaymentLogs);
        bottomSheetLayout = (RelativeLayout) rootView.findViewById(R.id.rlBottomSheet);
        expiryLayout = (RelativeLayout) rootView.findViewById(R.id.rlExpiry);
        expiryRecyclerView = (RecyclerView) rootView.findViewById(R.id.rvExpiry);
        // The expiry adapter starts empty; its rows arrive later through
        // onTransactionsStateChanged from the view model's page state.
        expiryAdapter = new ExpiryAdapter(new ArrayList<>(), WalletFragment.this);

        expiryRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(requireContext()));
        expiryRecyclerView.setAdapter(expiryAdapter);
        // With no item animator, rows removed by onHideClick or appended by paging appear and
        // disappear without animation.
        expiryRecyclerView.setItemAnimator(null);

        // Expiry paging relies on the view model's loading and hasMore flags rather than a local
        // guard. For example, with 5 visible children starting at position 15 of 20 items and
        // nothing loading, 5 + 15 >= 20, so the next page is requested. Unlike the other two
        // lists, it reacts to scrolls in either direction.
        expiryRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager lm =
                        (LinearLayoutManager) recyclerView.getLayoutManager();
                // Nothing can be measured before a layout manager is attached.
                if (lm == null) return;

                int visibleCount = lm.getChildCount();
                int totalCount = lm.getItemCount();
                int firstVisible = lm.findFirstVisibleItemPosition();

                if (!viewModel.getLoading() && viewModel.getHasMore() && (visibleCount + firstVisible) >= totalCount) {
                    progressBar.setVisibility(View.VISIBLE);
                    viewModel.loadNextPage();
                }
            }
        });
        rootView.findViewById(R.id.add_moneybtn).setOnClickListener(this);
        totalAmountText = (TextView) rootView.findViewById(R.id.total_amount);
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        transactionsRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        logsRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_logs);

        if (userTimeZone.equalsIgnoreCase("Asia/Calcutta")) {
            getResources().getString(R.string.astogold_rs);
        } else {
            Utilities.getCurrencyPrefix(true, userPrefs);
        }

        // Lets the caller choose the starting tab: payment logs for the payment page source, or
        // expiry for the cash expiry notification. Any other source leaves the tab the layout
        // starts with.
        if ("paymentpage".equalsIgnoreCase(sourceScreen)) {
            selectTab(paymentLogsTab, walletTransactionsTab, expiryTab, paymentLogsLayout, walletTransactionLayout, expiryLayout, false);
        }
        if (sourceScreen != null && sourceScreen.equalsIgnoreCase("fromCashExpiryNotification")) {
            selectTab(expiryTab, walletTransactionsTab, paymentLogsTab, expiryLayout, walletTransactionLayout, paymentLogsLayout, false);
        }
        this.transactionsLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        this.transactionsRecyclerView.setLayoutManager(this.transactionsLayoutManager);
        this.transactionsAdapter = new WalletTransactionAdapter(getActivity(), this.transactions);
        this.transactionsRecyclerView.setAdapter(this.transactionsAdapter);
        // Loads the next transactions page only on downward scrolls once the last loaded row is
        // visible, for example 4 visible children from position 8 of 12 items. The flag is cleared
        // before the call so later scroll events cannot start a second request. As a result,
        // fetchTransactionsPage(false) always takes its loader-and-delay branch for
        // scroll-triggered pages.
        this.transactionsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    transactionChildCount = transactionsLayoutManager.getChildCount();
                    transactionItemCount = transactionsLayoutManager.getItemCount();
                    transactionFirstVisible = transactionsLayoutManager.findFirstVisibleItemPosition();
                    if (transactionsHasMore && transactionChildCount + transactionFirstVisible >= transactionItemCount) {
                        transactionsHasMore = false;
                        fetchTransactionsPage(false);
                    }
                }
            }
        });
        this.logsLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        this.logsRecyclerView.setLayoutManager(this.logsLayoutManager);
        this.paymentLogAdapter = new PaymentLogAdapter(getActivity(), this.paymentLogs, this);
        this.logsRecyclerView.setAdapter(this.paymentLogAdapter);
        // Uses the same downward-scroll paging for payment logs. Clearing logsHasMore first blocks
        // repeat requests until parsePaymentLogs sets it again.
        this.logsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    logChildCount = logsLayoutManager.getChildCount();
                    logItemCount = logsLayoutManager.getItemCount();
                    logFirstVisible = logsLayoutManager.findFirstVisibleItemPosition();
                    if (logsHasMore && logChildCount + logFirstVisible >= logItemCount) {
                        logsHasMore = false;
                        fetchPaymentLogs(false);
                    }
                }
            }
        });

        // Initialize Break Up views
        breakUpToggleIcon = rootView.findViewById(R.id.hideUnHideBreakUpIv);
        breakUpLayout = rootView.findViewById(R.id.actualBreakUpLayout);
        breakUpShimmer = rootView.findViewById(R.id.shimmerBreakUpRows);
        breakUpTitleLayout = rootView.findViewById(R.id.walletBreakUpTitleLayout);
        // The arrow icon and the whole title row both toggle the break-up, so either can be
        // tapped.
        breakUpToggleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBreakUp();
            }
        });

        breakUpTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBreakUp();
            }
        });
        // Balance observation is registered here because viewModel and the view lifecycle owner
        // both exist by this point.
        observeBalance();
    }

    /**
     * Turns one payment logs response into WalletInfo rows and passes them to updatePaymentLogs;
     * reset replaces the list, otherwise the rows are appended. The progress bar and loader are
     * hidden first, so they go away even when parsing fails.
     */
    private void parsePaymentLogs(boolean reset, String response) {
        progressBar.setVisibility(View.GONE);
        LoaderDialogHelper.dismissLoader();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!AppConstants.debugMode) {
                response.toString();
            }
            // Paging trace: starting at logPage 0 with totalPages 3, each response advances the
            // page while totalPages > logPage. The counter goes 0, 1, 2, 3, and logsHasMore
            // becomes false only on the response that arrives with logPage already at 3.
            logTotalPages = jsonObject.getInt("totalPages");
            if (logTotalPages > logPage) {
                logsHasMore = true;
                if (!AppConstants.debugMode) {
                    new StringBuilder().append(logsHasMore).append("");
                }
                logPage++;
            } else {
                logsHasMore = false;
            }

            JSONArray jsonArray = jsonObject.getJSONArray("data");
            ArrayList<WalletInfo> logsList = new ArrayList<>();
            // Fields map onto WalletInfo setters as named here: creationTime to setUpdatedAt, id
            // to setCreatedAt, gatewaytransactionId to setCurrency, status to setReference, gst to
            // setFee, and amountTextColor to setStatus. Missing or null optional keys become 0,
            // 0.0 or an empty string, or are left unset.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                WalletInfo walletInfo = new WalletInfo();
                if (jsonObject2.has("creationTime") && !jsonObject2.isNull("creationTime")) {
                    walletInfo.setUpdatedAt(jsonObject2.getLong("creationTime"));
                } else {
                    walletInfo.setUpdatedAt(0L);
                }
                if (jsonObject2.has("amount") && !jsonObject2.isNull("amount")) {
                    walletInfo.setAmount(jsonObject2.getDouble("amount"));
                } else {
                    walletInfo.setAmount(0.0);
                }
                if (jsonObject2.has("id") && !jsonObject2.isNull("id")) {
                    walletInfo.setCreatedAt(jsonObject2.getLong("id"));
                }
                if (jsonObject2.has("gatewaytransactionId") && !jsonObject2.isNull("gatewaytransactionId")) {
                    walletInfo.setCurrency(jsonObject2.getString("gatewaytransactionId"));
                } else {
                    walletInfo.setCurrency("");
                }
                // "status" is read without a presence check. If any row lacks it, a JSONException
                // ends the loop, and none of that page's rows are added.
                walletInfo.setReference(jsonObject2.getString("status"));
                if (jsonObject2.has("gst") && !jsonObject2.isNull("gst")) {
                    walletInfo.setFee(jsonObject2.getDouble("gst"));
                } else {
                    walletInfo.setFee(0.0);
                }
                if (jsonObject2.has("gstInCurrency") && !jsonObject2.isNull("gstInCurrency")) {
                    walletInfo.setNote(jsonObject2.getString("gstInCurrency"));
                }
                // When both currency strings are present, gstInCurrencyString wins because it is
                // written after gstInCurrency.
                if (jsonObject2.has("gstInCurrencyString") && !jsonObject2.isNull("gstInCurrencyString")) {
                    walletInfo.setNote(jsonObject2.getString("gstInCurrencyString"));
                }
                if (jsonObject2.has("transactionInCurrency") && !jsonObject2.isNull("transactionInCurrency")) {
                    walletInfo.setProvider(jsonObject2.getString("transactionInCurrency"));
                }

                if (jsonObject2.has("amountTextColor") && !jsonObject2.isNull("amountTextColor")) {
                    walletInfo.setStatus(jsonObject2.getString("amountTextColor"));
                }
                logsList.add(walletInfo);
            }

            updatePaymentLogs(logsList, reset);

            // The empty-state text follows the whole accumulated list, not just the page that just
            // arrived.
            if (paymentLogs.size() == 0) {
                noLogsText.setVisibility(View.VISIBLE);
            } else {
                noLogsText.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the payment logs GET URL from the page number, a fixed page size of 15, the user id,
     * app version, app id and business id, each URL-encoded. It queues the request on the app-wide
     * Volley queue, and the response goes to parsePaymentLogs with the same reset flag.
     */
    private void fetchPaymentLogs(boolean reset) {
        progressBar.setVisibility(View.VISIBLE);
        String postUrl;
        try {
            postUrl = AppConstants.paymentLogsUrl + "?pageNo=" + URLEncoder.encode(logPage + "", "UTF-8") + "&pageSize=" + URLEncoder.encode(15 + "", "UTF-8") + "&userId=" + URLEncoder.encode(userId + "", "UTF-8") + "&version=" + URLEncoder.encode(Utilities.getAppVersionName(context) + "", "UTF-8") + "&appId=" + URLEncoder.encode(AppConstants.appId + "", "UTF-8") + "&businessId=" + URLEncoder.encode(AppConstants.businessId + "", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.getMessage();
            postUrl = null;
        }
        Utilities.ignoreConfigValueTwo("url", postUrl);
        // Method 0 is Volley's GET. The error listener only hides the loader and the progress bar.
        StringRequest stringRequest = new StringRequest(0, postUrl.trim(), response -> parsePaymentLogs(reset, response), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LoaderDialogHelper.dismissLoader();
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map getHeaders() {
                Map params = new HashMap();
                params.put("Authorization", userPrefs.getString(AppConstants.authorizationKey, ""));
                params.put("id", userPrefs.getLong("id", -1L) + "");
                params.put("app_id", AppConstants.appId + "");
                params.put("business_id", AppConstants.businessId + "");
                params.put("version", userPrefs.getString("app_version", ""));
                params.put("Accept-Language", userPrefs.getString(AppConstants.languageKey, ""));
                return params;
            }
        };
        // Sets a 60-second timeout with zero retries and a backoff multiplier of 1, so Volley does
        // not resend a failed request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * When transactionsHasMore is true, the request goes out at once under the inline progress
     * bar. Otherwise a blocking loader dialog is shown and requestTransactions runs after 3
     * seconds.
     */
    private void fetchTransactionsPage(boolean reset) {

        if (this.transactionsHasMore) {
            this.progressBar.setVisibility(View.VISIBLE);
            requestTransactions(reset);
            return;
        }

        LoaderDialogHelper.showLoader(getActivity(), getString(R.string.please_wait_1));
        // A Handler built without a looper binds to the calling thread's looper, here the main
        // thread, so the delayed request is queued from the UI thread.
        new Handler().postDelayed(() -> retryFetchTransactions(reset), 3000L);

    }

    private void retryFetchTransactions(boolean reset) {

        requestTransactions(reset);

    }

    /**
     * Requests one transactions page of 12 rows. On success it updates paging state, the
     * real/virtual cash block, the total amount and the list, then shows the category tabs on
     * reset loads. Both the success and error callbacks stop the swipe-refresh spinner.
     */
    private void requestTransactions(final boolean reset) {
        String postUrl = null;
        try {
            postUrl = AppConstants.transactionsUrl + "?userId=" + URLEncoder.encode(this.userId + "", "UTF-8") + "&pageNo=" + URLEncoder.encode(this.transactionPage + "", "UTF-8") + "&pageSize=" + URLEncoder.encode(12 + "", "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        Utilities.ignoreConfigValueTwo("url", postUrl);
        Request jsonReq = new StringRequest(0, postUrl.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!AppConstants.debugMode) {
                        response.toString();
                    }
                    // Pages advance the same way as for payment logs: with totalPages 2, requests
                    // go out for pages 0, 1 and 2, and the flag drops on the response for page 2.
                    transactionTotalPages = jsonObject.getInt("totalPages");
                    if (transactionTotalPages > transactionPage) {
                        transactionsHasMore = true;
                        if (!AppConstants.debugMode) {
                            new StringBuilder().append(transactionsHasMore).append("");
                        }
                        transactionPage++;
                    } else {
                        transactionsHasMore = false;
                    }

                    // realVirtualData arrives as a nested object and Gson converts it into
                    // RealVirtualData. Only when its check flag is true is the three-tab UI
                    // enabled and the expiry warning refreshed.
                    if (jsonObject.has("realVirtualData") && !jsonObject.isNull("realVirtualData")) {
                        Gson gson = new Gson();
                        realVirtualData = gson.fromJson(jsonObject.getString("realVirtualData"), RealVirtualData.class);
                        if (realVirtualData.getRealVirtualUiGrowthBookCheck()) {
                            realVirtualUiEnabled = true;
                            updateExpiryWarning();
                        }
                    }

                    // onBalanceStateChanged also writes to this view, so whichever response lands
                    // last decides what is shown.
                    if (jsonObject.has("amount") && !jsonObject.isNull("amount")) {

                        totalAmountText.setVisibility(View.VISIBLE);
                        double amount = jsonObject.getDouble("amount");
                        totalAmountText.setText(Utilities.formatCurrencyIso(amount, userPrefs));

                    }
                    JSONArray transactionsArray = jsonObject.getJSONArray("data");
                    ArrayList newTransactions = new ArrayList();
                    // transactionId, id, comment, transaction and creationTime are required; a
                    // missing one throws, and the catch drops the rest of the page. Optional keys
                    // map onto SessionInfo setters as named, for example gst to setRate,
                    // realCashInString to setLabelText, and virtualCashInString to setNoteText.
                    for (int i = 0; i < transactionsArray.length(); i++) {
                        JSONObject transactionObj = transactionsArray.getJSONObject(i);
                        SessionInfo sessionInfo = new SessionInfo();
                        sessionInfo.setSubtitle(transactionObj.getString("transactionId"));
                        sessionInfo.setUserId(transactionObj.getLong("id"));
                        sessionInfo.setTitle(transactionObj.getString("comment"));
                        sessionInfo.setBalance(transactionObj.getDouble("transaction"));
                        sessionInfo.setStartTime(transactionObj.getLong("creationTime"));
                        if (transactionObj.has("gst") && !transactionObj.isNull("gst")) {
                            sessionInfo.setRate(transactionObj.getDouble("gst"));
                        } else {
                            sessionInfo.setRate(0.0d);
                        }
                        if (transactionObj.has("gstInCurrency") && !transactionObj.isNull("gstInCurrency")) {
                            sessionInfo.setCodeText(transactionObj.getString("gstInCurrency"));
                        }
                        if (transactionObj.has("transactionInCurrency") && !transactionObj.isNull("transactionInCurrency")) {
                            sessionInfo.setNameText(transactionObj.getString("transactionInCurrency"));
                        }
                        if (transactionObj.has("amountTextColor") && !transactionObj.isNull("amountTextColor")) {
                            sessionInfo.setDescText(transactionObj.getString("amountTextColor"));
                        }
                        if (transactionObj.has("realCashInString") && !transactionObj.isNull("realCashInString")) {
                            sessionInfo.setLabelText(transactionObj.getString("realCashInString"));
                        }

                        if (transactionObj.has("virtualCashInString") && !transactionObj.isNull("virtualCashInString")) {
                            sessionInfo.setNoteText(transactionObj.getString("virtualCashInString"));
                        }
                        // Invoice id takes precedence: when invoiceId is present, setEndTime gets
                        // it and setDuration gets -1, even if receiptId also exists. With only
                        // receiptId, setDuration holds it and setEndTime is -1; with neither, both
                        // are -1.
                        if (!transactionObj.has("invoiceId") || transactionObj.isNull("invoiceId")) {
                            if (!transactionObj.has("receiptId") || transactionObj.isNull("receiptId")) {
                                sessionInfo.setEndTime(-1L);
                                sessionInfo.setDuration(-1L);
                            } else {
                                sessionInfo.setDuration(transactionObj.getLong("receiptId"));
                                sessionInfo.setEndTime(-1L);
                            }
                        } else {
                            sessionInfo.setEndTime(transactionObj.getLong("invoiceId"));
                            sessionInfo.setDuration(-1L);
                        }
                        // Missing receipt and invoice URLs become empty strings rather than null.
                        if (transactionObj.has("receiptUrl") && !transactionObj.isNull("receiptUrl")) {
                            sessionInfo.setImageUrl(transactionObj.getString("receiptUrl"));
                        } else {
                            sessionInfo.setImageUrl("");
                        }
                        if (transactionObj.has("invoiceUrl") && !transactionObj.isNull("invoiceUrl")) {
                            sessionInfo.setLinkUrl(transactionObj.getString("invoiceUrl"));
                        } else {
                            sessionInfo.setLinkUrl("");
                        }
                        newTransactions.add(sessionInfo);
                    }

                    updateTransactions(newTransactions, reset);

                    // The transactions empty-state text is only touched while the transactions tab
                    // is the one selected.
                    if (transactionTabSelected) {
                        if (transactions.size() == 0) {
                            noTransactionsText.setVisibility(View.VISIBLE);
                        } else {
                            noTransactionsText.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    LoaderDialogHelper.dismissLoader();
                    progressBar.setVisibility(View.GONE);
                }
                // Runs after both a successful parse and a parse failure, but showCategoryTabs
                // acts only on reset loads.
                showCategoryTabs(reset);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LoaderDialogHelper.dismissLoader();
                progressBar.setVisibility(View.GONE);
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        }) {
            @Override
            public Map getHeaders() {
                Map params = new HashMap();
                params.put("Authorization", userPrefs.getString(AppConstants.authorizationKey, ""));
                params.put("id", userPrefs.getLong("id", -1L) + "");
                params.put("app_id", AppConstants.appId + "");
                params.put("business_id", AppConstants.businessId + "");
                params.put("version", userPrefs.getString("app_version", ""));
                params.put("Accept-Language", userPrefs.getString(AppConstants.languageKey, ""));
                return params;
            }
        };
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonReq);
    }

    /**
     * Handles the expiry list's page state from viewModel.getPageState(). Page 0 replaces the
     * adapter items and later pages append. An empty first page shows the no-data text and leaves
     * the adapter's current items as they are; Loading states do nothing beyond hiding that text.
     */
    private void onTransactionsStateChanged(ApiResult state) {
        expiryNoDataText.setVisibility(View.GONE);
        if (state instanceof ApiResult.Loading) return;

        if (state instanceof ApiResult.Success) {
            progressBar.setVisibility(View.GONE);

            ExpiryDomainModel result = (ExpiryDomainModel) ((ApiResult.Success) state).getData();
            if (result == null) return;

            if (viewModel.getPage() == 0) {
                if (result.getItems().isEmpty()) {
                    expiryNoDataText.setVisibility(View.VISIBLE);
                } else {
                    expiryAdapter.setItems(result.getItems());
                }
            } else {
                expiryAdapter.appendItems(result.getItems());
            }
        } else if (state instanceof ApiResult.Failure) {
            progressBar.setVisibility(View.GONE);
            Utilities.showSingleToast(context, getString(R.string.something_went_wrong));
        }
    }

    /**
     * Receives the result of hiding one ledger entry. Any state other than Loading or Success is
     * treated as failure. The adapter row was already removed in onHideClick before the request
     * was sent, and both branches reset the hide state afterwards.
     */
    private void onDeleteStateChanged(ApiResult state) {
        if (state instanceof ApiResult.Loading) return;

        if (state instanceof ApiResult.Success) {
            Utilities.showSingleToast(context, getString(R.string.entry_removed_successfully));
            viewModel.resetHideState();
        } else {
            Utilities.showSingleToast(context, getString(R.string.something_went_wrong));
            viewModel.resetHideState();
        }
    }

    /**
     * On success, the heading and subheading from the response are shown in the renew dialog;
     * requireNonNull throws if the success carries no data. On failure, the state's message is
     * shown as a toast. The renew state is reset in both cases.
     */
    private void onRenewStateChanged(ApiResult state) {
        if (state instanceof ApiResult.Loading) return;

        if (state instanceof ApiResult.Success) {
            RenewCashBackExpiryDomain response = (RenewCashBackExpiryDomain) state.getData();
            RenewCashBackExpiryDataDomain data = Objects.requireNonNull(response).getData();

            String heading = data.getHeading();
            String subHeading = data.getSubHeading();

            viewModel.resetRenewState();

            showRenewExpiryDialog(heading, subHeading);
        } else if (state instanceof ApiResult.Failure) {
            String errorMessage = state.getMessage();

            Utilities.showSingleToast(context, errorMessage);

            viewModel.resetRenewState();
        }
    }

    /**
     * Fills the break-up card from the summary: the titles and net amounts for real and virtual
     * money, plus the overall wallet string in totalAmountText. On either outcome, the shimmer
     * started by toggleBreakUp fades out over 700 ms. On failure, the error message goes into the
     * recharge label and the other three texts are blanked; Loading states change nothing.
     */
    private void onBalanceStateChanged(ApiResult state) {
        if (state instanceof ApiResult.Success) {
            WalletBreakUpDomain data = (WalletBreakUpDomain) state.getData();
            if (data != null) {
                cashbackIcon.setVisibility(View.VISIBLE);
                walletIcon.setVisibility(View.VISIBLE);

                rechargeBalanceLabel.setText(data.getData().getUserRealAmountTitle());
                cashbackLabel.setText(data.getData().getUserVirtualAmountTitle());
                rechargeBalanceAmount.setText(data.getData().getNetRealAmount());
                cashbackAmount.setText(data.getData().getNetVirtualAmount());
                totalAmountText.setText(data.getData().getWalletAmountInString());

                if (breakUpShimmer.getVisibility() == View.VISIBLE) {
                    ViewAnimations.fadeOut(breakUpShimmer, 700L, 0L, false, null);
                }
            }
        } else if (state instanceof ApiResult.Failure) {
            if (breakUpShimmer.getVisibility() == View.VISIBLE) {
                ViewAnimations.fadeOut(breakUpShimmer, 700L, 0L, false, null);
            }
            cashbackLabel.setText("");
            rechargeBalanceAmount.setText("");
            cashbackAmount.setText("");
            rechargeBalanceLabel.setText(state.getMessage());
        }
    }

    /**
     * Only reset (first-page) loads reveal the tab row. With the real/virtual UI on, three tabs
     * share weight 3 and the first tab uses the shorter transactions label. Otherwise the row uses
     * weight 2, and the expiry tab keeps whatever visibility the layout gives it.
     */
    private void showCategoryTabs(boolean reset) {
        if (!reset) {
            return;
        }
        categoriesLayout.setVisibility(View.VISIBLE);
        if (realVirtualUiEnabled) {
            expiryTab.setVisibility(View.VISIBLE);
            categoriesLayout.setWeightSum(3);
            walletTransactionsTab.setText(getString(R.string.transactions));
        } else {
            walletTransactionsTab.setText(getString(R.string.profile_wallet_transactions));
            categoriesLayout.setWeightSum(2);
        }
        walletTransactionsTab.setVisibility(View.VISIBLE);
        paymentLogsTab.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the warning box only when the expiring-in-two-days text is non-empty, rendering it as
     * HTML, and attaches the guidelines dialog to the info icon. If any exception occurs here,
     * including a null realVirtualData, the whole cashback card is hidden instead.
     */
    private void updateExpiryWarning() {
        try {
            if (realVirtualData.getAmountExpiringInNext2Days() != null && !realVirtualData.getAmountExpiringInNext2Days().isEmpty()) {
                expiryWarningBox.setVisibility(View.VISIBLE);
                expiryWarningText.setText(Html.fromHtml(realVirtualData.getAmountExpiringInNext2Days(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                expiryWarningBox.setVisibility(View.GONE);
            }

            infoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showGuidelinesDialog(realVirtualData.getModelTemplate());
                }
            });

            cashbackCardLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            cashbackCardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a centered dialog with a transparent background at 95% of the screen width; a 1080 px
     * wide screen gives 1026 px. It shows the template title and one inflated row per guideline
     * point. Back, tapping outside or the cross closes it, and any exception while building it is
     * printed and leaves the dialog unshown.
     */
    private void showGuidelinesDialog(ModelTemplate modelTemplate) {
        try {
            Dialog completePrivacyDialog = new Dialog(context);
            completePrivacyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = completePrivacyDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.CENTER;
                window.setAttributes(layoutParams);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int dialogWidth = (int) (((double) displayMetrics.widthPixels) * 0.95d);
                window.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            completePrivacyDialog.setCancelable(true);
            completePrivacyDialog.setCanceledOnTouchOutside(true);
            completePrivacyDialog.setContentView(R.layout.guidelines_dialogue);
            View ivCross = completePrivacyDialog.findViewById(R.id.ivCross);
            TextView title = (TextView) completePrivacyDialog.findViewById(R.id.tvHeading);
            LinearLayout linearLayout = (LinearLayout) completePrivacyDialog.findViewById(R.id.linearGuidelineTexts);
            title.setText(modelTemplate.getTitle());
            for (String point : modelTemplate.getPoints()) {
                View item = LayoutInflater.from(context).inflate(R.layout.layout_guidelines, linearLayout, false);
                TextView text = (TextView) item.findViewById(com.razorpay.R.id.text);
                text.setText(point);
                linearLayout.addView(item);
            }

            ivCross.setOnClickListener(v -> dismissGivenDialog(completePrivacyDialog, v));
            completePrivacyDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A reset replaces the whole list and notifies removal of the old range before insertion of
     * the new one; 12 old and 5 new rows yield remove(0, 12) then insert(0, 5). Otherwise the rows
     * are appended, and only the new range starting at the old size is reported as inserted.
     */
    private void updateTransactions(ArrayList<SessionInfo> newItems, boolean reset) {
        int oldSize = this.transactions.size();
        if (reset) {
            this.transactions.clear();
            this.transactions.addAll(newItems);
            this.transactionsAdapter.notifyItemRangeRemoved(0, oldSize);
            this.transactionsAdapter.notifyItemRangeInserted(0, newItems.size());
            return;
        }
        this.transactions.addAll(newItems);
        this.transactionsAdapter.notifyItemRangeInserted(oldSize, newItems.size());
    }

    /**
     * Applies the same replace-or-append logic as updateTransactions to the payment logs list and
     * its adapter.
     */
    private void updatePaymentLogs(ArrayList<WalletInfo> newItems, boolean reset) {
        int oldSize = this.paymentLogs.size();
        if (reset) {
            this.paymentLogs.clear();
            this.paymentLogs.addAll(newItems);
            this.paymentLogAdapter.notifyItemRangeRemoved(0, oldSize);
            this.paymentLogAdapter.notifyItemRangeInserted(0, newItems.size());
            return;
        }
        this.paymentLogs.addAll(newItems);
        this.paymentLogAdapter.notifyItemRangeInserted(oldSize, newItems.size());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout_* attributes from XML are not resolved against a
        // container.
        this.rootView = inflater.inflate(R.layout.new_wallet_details_fragment, null);
        String source = AppConstants.defaultKey;
        return this.rootView;
    }

    /**
     * Every resume collapses the break-up, empties both lists, and reloads page 0 of transactions
     * and payment logs as well as the view model's data. It dereferences views and viewModel that
     * onViewCreated sets up.
     */
    @Override
    public void onResume() {
        // Reset break up to collapsed state on resume
        breakUpLayout.setVisibility(View.GONE);
        breakUpToggleIcon.setRotation(0f);
        this.transactionPage = 0;
        this.transactionsHasMore = true;
        this.transactionTotalPages = 0;
        this.transactions.clear();
        this.transactionsAdapter.notifyDataSetChanged();
        fetchTransactionsPage(true);
        this.logPage = 0;
        this.logsHasMore = true;
        this.logTotalPages = 0;
        this.paymentLogs.clear();
        this.paymentLogAdapter.notifyDataSetChanged();
        fetchPaymentLogs(true);
        viewModel.refresh();
        super.onResume();
    }

    /**
     * Order matters here: preferences, the view model and the user id must exist before initViews,
     * whose listeners and observeBalance use them. observeViewModel needs the view lifecycle
     * owner.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        super.onActivityCreated(savedInstanceState);
        cleverTap = CleverTapAPI.getDefaultInstance(context);
        userPrefs = getActivity().getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        viewModel = new ViewModelProvider(this).get(WalletTransactionViewModel.class);
        this.userId = this.userPrefs.getLong("id", -1L);
        this.userTimeZone = this.userPrefs.getString("user_time_zone", "");
        initViews();
        observeViewModel();
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadWallet();
            }
        });
    }

    /**
     * Routes clicks by view id. The expiry warning box opens the same expiry tab as the expiry tab
     * itself.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tvWalletTransactions) {
            selectTab(walletTransactionsTab, paymentLogsTab, expiryTab, walletTransactionLayout, paymentLogsLayout, expiryLayout, true);
        } else if (viewId == R.id.tvPaymentLogs) {
            selectTab(paymentLogsTab, walletTransactionsTab, expiryTab, paymentLogsLayout, walletTransactionLayout, expiryLayout, false);
        } else if (viewId == R.id.tvExpiry) {
            selectTab(expiryTab, walletTransactionsTab, paymentLogsTab, expiryLayout, paymentLogsLayout, walletTransactionLayout, false);
        } else if (viewId == R.id.expiryWarningBox) {
            selectTab(expiryTab, walletTransactionsTab, paymentLogsTab, expiryLayout, paymentLogsLayout, walletTransactionLayout, false);
        } else if (viewId == R.id.add_moneybtn) {

            // The recharge source is set to "WB_TH" first and replaced with "QR" only on the quick
            // recharge path.
            AnalyticsLogger.setRechargeSource("WB_TH");

            if (getActivity() == null) {
                return;
            }

            // Quick recharge applies when the stored flag is 1, and it casts the host activity to
            // OrderHistoryTransactionActvity. If the flag lookup or the cast throws, the exception
            // is printed and the normal add-money screen opens instead.
            try {
                if (AppPrefs.Companion.getQuickRechargeForPaidSo() == 1) {
                    AnalyticsLogger.setRechargeSource("QR");
                    LoaderDialogHelper.showLoader(context, context.getString(R.string.please_wait_1));
                    ((OrderHistoryTransactionActvity) getActivity()).showQuickRechargeWithLoading(0.0, null, true);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent iPlansActivity = AddMoneyNavigator.createAddMoneyIntent(getActivity());
            cleverTap.pushEvent("wallet_transactions_recharge_click");
            iPlansActivity.putExtra("from", "NewWallet");
            iPlansActivity.putExtra("source", "Wallet_recharge_button");
            startActivity(iPlansActivity);

        } else if (viewId == R.id.notification_iv) {
            // Asks the user to confirm clearing all entries. If the transactions tab was last
            // selected, transactions are cleared; otherwise payment logs are cleared, which
            // includes when the expiry tab is showing.
            AlertDialog.Builder logoutAlertBuilder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
            logoutAlertBuilder.setMessage(getResources().getString(R.string.all_transaction_delete));
            logoutAlertBuilder.setCancelable(false).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    if (transactionTabSelected) {
                        clearTransactions();
                    } else {
                        clearPaymentLogs();
                    }
                }
            }).setNegativeButton(getResources().getString(com.stripe.android.R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            logoutAlertBuilder.create().show();
        }
    }

    /**
     * All three observers are bound to the view lifecycle, so they are removed when the view is
     * destroyed and added again when onViewCreated runs for a new view.
     */
    private void observeViewModel() {
        viewModel.getPageState().observe(getViewLifecycleOwner(), this::onTransactionsStateChanged);
        viewModel.getHideState().observe(getViewLifecycleOwner(), this::onDeleteStateChanged);
        viewModel.getRenewState().observe(getViewLifecycleOwner(), this::onRenewStateChanged);
    }

    /**
     * The first tab and its content are shown as selected, and the other two are greyed out and
     * hidden. isWalletTab is true only when the transactions tab is the one selected.
     */
    private void selectTab(TextView tab1, TextView tab2, TextView tab3, RelativeLayout content1, RelativeLayout content2, RelativeLayout content3, Boolean isWalletTab) {
        tab1.setTextColor(getResources().getColor(R.color.textColorBlackNew));
        tab1.setBackgroundResource(R.drawable.gradient_button_with_ripple_more_rounded);
        content1.setVisibility(View.VISIBLE);
        tab2.setTextColor(getResources().getColor(R.color.wallet_txn_txt_color));
        tab2.setBackgroundResource(R.drawable.background_wallet_disable);
        content2.setVisibility(View.GONE);
        tab3.setTextColor(getResources().getColor(R.color.wallet_txn_txt_color));
        tab3.setBackgroundResource(R.drawable.background_wallet_disable);
        content3.setVisibility(View.GONE);

        if (isWalletTab) {
            this.transactionTabSelected = true;
            this.transactions.size();
        } else {
            this.transactionTabSelected = false;
            this.paymentLogs.size();
        }
    }

    /**
     * Pull-to-refresh reload. Unlike onResume, it keeps the current rows until the reset responses
     * replace them and leaves the break-up panel as it is.
     */
    private void reloadWallet() {
        this.transactionPage = 0;
        this.transactionsHasMore = true;
        this.transactionTotalPages = 0;
        fetchTransactionsPage(true);
        this.logPage = 0;
        this.logsHasMore = true;
        this.logTotalPages = 0;
        fetchPaymentLogs(true);
        viewModel.refresh();
    }

    /**
     * Must be called before the view is created for source to choose the starting tab. The context
     * stored here is later replaced in initViews by getContext().
     */
    public void setContextAndSource(Context context, String source) {
        this.context = context;
        this.sourceScreen = source;
    }

    /**
     * Sends a DELETE (Volley method 3) for all payment logs of the stored user. A "success" status
     * clears the list and reloads page 0; any other status shows the response's reason as a toast.
     * A body without status or reason throws, and the error is only printed.
     */
    private void clearPaymentLogs() {
        String responseUrl = AppConstants.clearPaymentLogsUrl + "?userId=" + this.userPrefs.getLong("id", -1L) + "&appId=" + AppConstants.appId + "&businessId=" + AppConstants.businessId;
        Utilities.ignoreConfigValueTwo("assign", responseUrl);
        LoaderDialogHelper.showLoader(getActivity(), getResources().getString(R.string.loading_dialogue));
        Request stringReq = new StringRequest(3, responseUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        paymentLogs.clear();
                        paymentLogAdapter.notifyDataSetChanged();
                        logPage = 0;
                        logTotalPages = 0;
                        logsHasMore = true;
                        fetchPaymentLogs(true);
                    } else {
                        Utilities.showShortToast(getActivity(), jsonObject.getString("reason"));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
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
                Map params = new HashMap();
                params.put("Authorization", userPrefs.getString(AppConstants.authorizationKey, ""));
                params.put("id", userPrefs.getLong("id", -1L) + "");
                params.put("app_id", AppConstants.appId + "");
                params.put("business_id", AppConstants.businessId + "");
                params.put("version", userPrefs.getString("app_version", ""));
                params.put("Accept-Language", userPrefs.getString(AppConstants.languageKey, ""));
                return params;
            }
        };
        stringReq.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(stringReq);
    }

    /**
     * Follows the same delete-then-reload flow for wallet transactions, with a URL that carries
     * only the user id and app id.
     */
    public void clearTransactions() {
        String responseUrl = AppConstants.clearTransactionsUrl + "?userId=" + this.userPrefs.getLong("id", -1L) + "&appId=" + AppConstants.appId;
        Utilities.ignoreConfigValueTwo("assign", responseUrl);
        LoaderDialogHelper.showLoader(getActivity(), getResources().getString(R.string.loading_dialogue));
        Request stringReq = new StringRequest(3, responseUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        transactions.clear();
                        transactionPage = 0;
                        transactionTotalPages = 0;
                        transactionsHasMore = true;
                        fetchTransactionsPage(true);
                    } else {
                        Utilities.showShortToast(getActivity(), jsonObject.getString("reason"));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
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
                Map params = new HashMap();
                params.put("Authorization", userPrefs.getString(AppConstants.authorizationKey, ""));
                params.put("id", userPrefs.getLong("id", -1L) + "");
                params.put("app_id", AppConstants.appId + "");
                params.put("business_id", AppConstants.businessId + "");
                params.put("version", userPrefs.getString("app_version", ""));
                params.put("Accept-Language", userPrefs.getString(AppConstants.languageKey, ""));
                return params;
            }
        };
        stringReq.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(stringReq);
    }

    private void hidePendingSheet() {
        bottomSheetLayout.setVisibility(View.GONE);
    }

    private void hideFailedSheet() {
        bottomSheetLayout.setVisibility(View.GONE);
    }

    /**
     * Shows a status sheet for a failed or pending payment and hides it after 5 seconds. Failed
     * takes precedence when both flags are true, and when neither is set the sheet is hidden at
     * once.
     */
    @Override
    public void updateStatusFlags(final Boolean failedScreen, final Boolean pending) {
        if (failedScreen) {
            bottomSheetLayout.setVisibility(View.VISIBLE);
            logoImage.setImageResource(R.drawable.ic_wallet_failed);
            paymentFailedText.setText(getResources().getString(R.string.payment_failed_your_money_is_safe));
            failedText.setText(getResources().getString(R.string.money_debited_from_your_account));
            new Handler().postDelayed(() -> {
                hideFailedSheet();
            }, 5000L);
        } else if (pending) {
            bottomSheetLayout.setVisibility(View.VISIBLE);
            logoImage.setImageResource(R.drawable.ic_wallet_pending);
            paymentFailedText.setText(getResources().getString(R.string.checking_with_the_bank));
            failedText.setText(getResources().getString(R.string.payment_status));
            new Handler().postDelayed(() -> {
                hidePendingSheet();
            }, 5000L);
        } else {
            bottomSheetLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation. On OK, the row is removed from the adapter straight away and the hide
     * request is sent with the stored user id and true; the outcome arrives in
     * onDeleteStateChanged.
     */
    @Override
    public void onHideClick(ExpiryUiModel item, int position) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context, R.style.DialogTheme);
        alertBuilder.setMessage(context.getResources().getString(R.string.single_transaction_delete));
        alertBuilder.setCancelable(false).setPositiveButton(context.getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int id) {
                        expiryAdapter.removeItem(item);
                        viewModel.hideLedgerEntry(item.getLedgerId(), new HideLedgerRequestBody(userPrefs.getLong("id", -1L), true));
                        dialog.cancel();
                    }
                }).setNegativeButton(context.getResources().getString(com.stripe.android.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        alertBuilder.create().show();
    }

    /**
     * Sends a renew request using the user id read at view creation; the result arrives in
     * onRenewStateChanged, which may open the renew dialog.
     */
    @Override
    public void onRenewClick(ExpiryUiModel item, int position) {
        viewModel.renewExpiry(userId, item.getLedgerId(), item.getCashType());
    }

    private static void dismissGivenDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Both dialog buttons only dismiss the dialog; the follow-up work happens in
     * onRenewDialogDismissed.
     */
    private void onCloseClick(View view) {
        dismissDialog();
    }

    private void onWooHooClick(View view) {
        dismissDialog();
    }

    /**
     * Any dismissal of the renew dialog, whether by close, the celebration button or back,
     * switches to the transactions tab and reloads all data. It also clears the dialog field so a
     * later renew can show a new dialog.
     */
    private void onRenewDialogDismissed(DialogInterface dialog) {
        selectTab(walletTransactionsTab, paymentLogsTab, expiryTab, walletTransactionLayout, paymentLogsLayout, expiryLayout, true);
        reloadWallet();
        this.dialog = null;
    }

    /**
     * Does nothing while a renew dialog is already showing. The dialog is 88% of the screen width
     * (a 1080 px screen gives 950 px), and the heading and description are rendered as HTML. It is
     * shown only while the host activity is alive; otherwise the unshown dialog stays in the
     * field, and the next call replaces it because isShowing() is false.
     */
    private void showRenewExpiryDialog(String heading, String description) {
        if (dialog != null && dialog.isShowing()) return;

        dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.renew_expiry_dialog);
        dialog.setCancelable(true);

        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            double marginPercentage = 0.88;
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * marginPercentage);
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }

        TextView tvHeading = dialog.findViewById(R.id.tvHeading);
        TextView tvSubHeading = dialog.findViewById(R.id.tvSubHeading);
        LinearLayout ivClose = dialog.findViewById(R.id.ic_close);
        TextView tvWooHoo = dialog.findViewById(R.id.tv_woohoo);

        tvHeading.setText(Html.fromHtml(heading, Html.FROM_HTML_MODE_LEGACY));
        tvSubHeading.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY));

        ivClose.setOnClickListener(this::onCloseClick);
        tvWooHoo.setOnClickListener(this::onWooHooClick);
        dialog.setOnDismissListener(this::onRenewDialogDismissed);

        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * Must run after the view exists, because it observes with getViewLifecycleOwner.
     */
    public void observeBalance() {
        viewModel.getSummaryState().observe(getViewLifecycleOwner(), this::onBalanceStateChanged);
    }

    /**
     * Collapsing animates the break-up away over 200 ms. Expanding animates it open, starts the
     * shimmer and asks the view model for a fresh summary every time, which onBalanceStateChanged
     * later fills in. A rotation of 180 marks the expanded state, and onResume resets it to 0.
     */
    void toggleBreakUp() {
        if (breakUpLayout.getVisibility() == View.VISIBLE) {
            ViewAnimations.collapseHeight(breakUpLayout, 200L, 0L, null);
            breakUpToggleIcon.setRotation(0f);
        } else {
            ViewAnimations.expandHeightAfterLayout(breakUpLayout, 200L, 0L);
            breakUpShimmer.startShimmer();
            viewModel.loadSummary();
            breakUpToggleIcon.setRotation(180f);
        }
    }
}
