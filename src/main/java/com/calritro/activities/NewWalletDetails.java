/*
 * Shows a signed-in user's wallet as two tabbed, paged lists: wallet transactions and payment
 * logs. Both are fetched as JSON with Volley and shown through two RecyclerView adapters. onCreate
 * reads the stored user id and time zone and builds the views and scroll listeners, then onResume
 * clears both lists and loads page 0 of each; scrolling to the end of a list loads its next page,
 * and a swipe refresh reloads both. Each list has its own page counter, page total and next-page
 * flag, which the response callbacks advance and the scroll listeners, resets and delete calls
 * change. The delete icon clears whichever list isWallet marks as active on the server, after a
 * confirmation dialog, and then reloads it, while a bottom sheet reports pending or failed
 * payments and hides itself after a delay.
 */
package com.calritro.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.adapters.PaymentLogAdapter;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.models.SessionInfo;
import com.calritro.models.WalletInfo;
import com.calritro.utils.AddMoneyNavigator;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;

import com.calritro.utils.AnalyticsLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import adapters.product.WalletTransactionAdapter;

/**
 * Handles clicks for its own tab labels, add-money button and delete icon, and overrides
 * updateStatusFlags to drive the payment status sheet.
 */
public class NewWalletDetails extends BaseActivity implements View.OnClickListener, PaymentLogAdapter.DeleteItemClick {


    private FirebaseAnalytics firebaseAnalytics;
    private WrapContentLinearLayoutManager layoutManager, layoutManagerPayments;
    private RecyclerView transactionRecyclerView, paymentLogsRecyclerView;
    private ImageView logoImage, deleteIcon;
    private WalletTransactionAdapter transactionAdapter;
    private PaymentLogAdapter paymentAdapter;
    private TextView tvWalletTransactions, tvPaymentLogs, addbtn;
    private RelativeLayout rlWalletTransactions, rlPaymentLogs, rlBottomSheet;
    private TextView no_data, no_data_logs, totalAmount, paymentFailed, failedTextView;
    private Toolbar toolbar;
    private TextView toolbarTv;
    private SharedPreferences sp;
    /**
     * Read from preferences in onCreate and sent in both list URLs; -1 is the preference default
     * when no id is stored.
     */
    private long user_id = -1;
    private Tracker tracker;
    private CleverTapAPI cleverTap;
    /**
     * Backing lists handed to the two adapters at construction; the update methods change them in
     * place and then send item-range notifications, and the other places that clear them follow
     * with notifyDataSetChanged.
     */
    private ArrayList<SessionInfo> data = new ArrayList<>();
    private ArrayList<WalletInfo> paymentLogData = new ArrayList<>();
    /**
     * True while the transactions tab is shown; it picks which server list the delete dialog
     * clears and which response may change the delete icon's visibility.
     */
    private boolean isWallet = true;
    private String iden = "", version_name;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String currencyStr = "";

    /**
     * Scratch values for the end-of-list check in the transactions scroll listener.
     */
    private int visibleItemCount, totalItemCount, firstVisibleItem;

    /**
     * page is the next page number to request and is advanced by the response handler; total_pages
     * holds the last totalPages the server sent, e.g. page 0 with totalPages 3 leaves page at 1
     * after the first response.
     */
    private int page = 0, total_pages = 1;
    /**
     * Cleared by the scroll listener just before it requests a page, so more scrolling cannot
     * queue the same page twice while one is in flight; only a response that parses totalPages, or
     * a reset, sets it again, so after a failed request paging stops until a refresh or resume.
     */
    private boolean hasNextPage = true;

    /**
     * Same scratch values for the payment logs scroll listener.
     */
    private int logsVisibleItemCount, logsTotalItemCount, logsFirstVisibleItem;

    /**
     * Counterparts of page, total_pages and hasNextPage for the payment logs list, kept by the
     * same rules.
     */
    private int logs_page = 0, logs_total_pages = 1;
    private boolean logs_hasNextPage = true;

    /**
     * This method is used to reset the paged data and request new data
     */
    private void resetData() {
        // The lists are not cleared here, unlike onResume; the true flag makes each response
        // replace its list whole, so the old rows stay on screen until new data arrives.
        page = 0;
        hasNextPage = true;
        total_pages = 0;
        // Only this transactions request stops the swipe indicator, in both its success and error
        // listeners.
        requestWalletInfo(true);

        logs_page = 0;
        logs_hasNextPage = true;
        logs_total_pages = 0;
        getPaymentLogs(true);
    }

    /**
     * This method is used to make delete Logs api call
     */
    private void deleteLogsApiCall() {
        // Uses the stored id from preferences plus app and business ids as query parameters of a
        // single DELETE.
        String clearLogsUrl = AppConstants.CLEAR_PAYMENT_LOGS_URL + "?userId=" + sp.getLong("id", -1) + "&appId=" + AppConstants.APP_ID + "&businessId=" + AppConstants.BUSINESS_ID;
        Utilities.ignoreConfigValueTwo("assign", clearLogsUrl);
        LoaderDialogHelper.showLoader(NewWalletDetails.this, getResources().getString(R.string.loading_dialogue));
        StringRequest req = new StringRequest(StringRequest.Method.DELETE, clearLogsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoaderDialogHelper.dismissLoader();
                        try {
                            JSONObject object = new JSONObject(response);
                            // On success the list is emptied and notified at once, the logs paging
                            // goes back to page 0 and a reset fetch fills it again; any other
                            // status shows the server's reason as a toast, and a body without
                            // status throws JSONException, which is only printed, leaving the list
                            // as it was.
                            if (object.getString("status").equalsIgnoreCase("success")) {
                                paymentLogData.clear();
                                paymentAdapter.notifyDataSetChanged();
                                logs_page = 0;
                                logs_total_pages = 0;
                                logs_hasNextPage = true;
                                getPaymentLogs(true);
                            } else {
                                Utilities.showShortToast(NewWalletDetails.this, object.getString("reason"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures only close the loader; the list and paging state stay
                // unchanged.
                LoaderDialogHelper.dismissLoader();
            }
        }
        ) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", sp.getString(AppConstants.AUTH_TOKEN_PREF_KEY, ""));
                headers.put("id", sp.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", sp.getString("app_version", ""));
                headers.put("Accept-Language", sp.getString(AppConstants.LANGUAGE_PREF_KEY, ""));

                return headers;
            }
        };
        // A 60-second timeout with zero retries, so each call makes exactly one attempt.
        req.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(req);

    }

    /**
     * This method is used to fetch log list from server
     *
     * @param hasReset whether to reset data or not
     */
    private void getPaymentLogs(final boolean hasReset) {
        LoaderDialogHelper.showLoader(NewWalletDetails.this, "Loading");
        String logsListurl;
        try {
            // Requests 15 rows of page logs_page with every value URL-encoded; if the version
            // lookup failed in onCreate, "" + version_name sends the text null.
            logsListurl = AppConstants.PAYMENT_LOGS_URL + "?pageNo=" + URLEncoder.encode("" + logs_page, "UTF-8") + "&pageSize=" + URLEncoder.encode("15", "UTF-8") + "&userId=" + URLEncoder.encode("" + user_id, "UTF-8") + "&version=" + URLEncoder.encode("" + version_name, "UTF-8") + "&appId=" + URLEncoder.encode("" + AppConstants.APP_ID, "UTF-8") + "&businessId=" + URLEncoder.encode("" + AppConstants.BUSINESS_ID, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.getMessage();
            logsListurl = null;
        }

        Utilities.ignoreConfigValueTwo("url", logsListurl);
        StringRequest getRequest = new StringRequest(StringRequest.Method.GET, logsListurl.trim(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        LoaderDialogHelper.dismissLoader();

                        try {
                            JSONObject responseobj = new JSONObject(response);

                            if (!AppConstants.DEBUG) {
                                response.toString();
                            }

                            // Advances only while totalPages exceeds the current page: at
                            // logs_page 2 with totalPages 3 the flag turns true and logs_page
                            // becomes 3, and the next response at page 3 sets the flag false. This
                            // runs before the rows are parsed, so a later parse error still leaves
                            // the counter advanced.
                            logs_total_pages = responseobj.getInt("totalPages");
                            if (logs_total_pages > logs_page) {
                                logs_hasNextPage = true;
                                if (!AppConstants.DEBUG) {
                                    new StringBuilder().append(logs_hasNextPage).append("");
                                }
                                logs_page++;
                            } else {
                                logs_hasNextPage = false;
                            }

                            JSONArray contactsArray = responseobj.getJSONArray("data");
                            ArrayList<WalletInfo> logsList = new ArrayList<>();
                            // Maps each log onto WalletInfo's setters: creationTime to updatedAt,
                            // id to createdAt, gatewaytransactionId to currency, status to
                            // reference and gst to fee. Missing or null numbers become 0 and a
                            // missing gateway id an empty string; a missing id leaves createdAt
                            // unset.
                            for (int i = 0; i < contactsArray.length(); i++) {
                                JSONObject object = contactsArray.getJSONObject(i);
                                WalletInfo walletInfo = new WalletInfo();
                                if (object.has("creationTime") && !object.isNull("creationTime")) {
                                    walletInfo.setUpdatedAt(object.getLong("creationTime"));
                                } else {
                                    walletInfo.setUpdatedAt(0);
                                }
                                if (object.has("amount") && !object.isNull("amount")) {
                                    walletInfo.setAmount(object.getDouble("amount"));
                                } else {
                                    walletInfo.setAmount(0);
                                }
                                if (object.has("id") && !object.isNull("id")) {
                                    walletInfo.setCreatedAt(object.getLong("id"));
                                }
                                if (object.has("gatewaytransactionId") && !object.isNull("gatewaytransactionId")) {
                                    walletInfo.setCurrency(object.getString("gatewaytransactionId"));
                                } else {
                                    walletInfo.setCurrency("");
                                }

                                // status is read without a presence check, so a row without it
                                // throws JSONException and drops the whole page, since rows reach
                                // the list only after the loop.
                                walletInfo.setReference(object.getString("status"));
                                if (object.has("gst") && !object.isNull("gst")) {
                                    walletInfo.setFee(object.getDouble("gst"));
                                } else {
                                    walletInfo.setFee(0);
                                }
                                logsList.add(walletInfo);
                            }
                            // hasReset true replaces the list; false appends after the current
                            // rows.
                            updatePaymentLogList(logsList, hasReset);

                            // The empty-state text always follows the logs list, but the delete
                            // icon is touched only while the logs tab is active, so a background
                            // response cannot change the icon shown for transactions.
                            if (paymentLogData.size() == 0) {
                                no_data_logs.setVisibility(View.VISIBLE);
                                if (!isWallet) {
                                    deleteIcon.setVisibility(View.GONE);
                                }
                            } else {
                                no_data_logs.setVisibility(View.GONE);
                                if (!isWallet) {
                                    deleteIcon.setVisibility(View.VISIBLE);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        LoaderDialogHelper.dismissLoader();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", sp.getString(AppConstants.AUTH_TOKEN_PREF_KEY, ""));
                headers.put("id", sp.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", sp.getString("app_version", ""));
                headers.put("Accept-Language", sp.getString(AppConstants.LANGUAGE_PREF_KEY, ""));

                return headers;
            }
        };
        getRequest.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(getRequest);
    }

    /**
     * This method is used to fetch wallet transactions from server
     *
     * @param hasReset whether to reset data or not
     */
    private void requestWalletInfo(final boolean hasReset) {
        LoaderDialogHelper.showLoader(NewWalletDetails.this, "Loading");

        String getTransactionListUrl = null;
        try {
            // Sends only user id, page number and a page size of 15, URL-encoded; no app, business
            // or version values go in this URL.
            getTransactionListUrl = AppConstants.TRANSACTIONS_URL + "?userId=" + URLEncoder.encode("" + user_id, "UTF-8") + "&pageNo=" + URLEncoder.encode("" + page, "UTF-8") + "&pageSize=" + URLEncoder.encode("15", "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }

        Utilities.ignoreConfigValueTwo("url", getTransactionListUrl);

        StringRequest getRequest = new StringRequest(StringRequest.Method.GET, getTransactionListUrl.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Stopping the swipe indicator here and in the error listener means a
                        // pull-to-refresh ends when the transactions request finishes, whatever
                        // state the logs request is in.
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        LoaderDialogHelper.dismissLoader();

                        try {
                            JSONObject responseobj = new JSONObject(response);

                            if (!AppConstants.DEBUG) {
                                response.toString();
                            }

                            // Same paging rule as the logs: with page 0 and totalPages 2 the flag
                            // stays true and page becomes 1; at page 2 the flag turns false and
                            // page stays 2.
                            total_pages = responseobj.getInt("totalPages");
                            if (total_pages > page) {
                                hasNextPage = true;
                                if (!AppConstants.DEBUG) {
                                    new StringBuilder().append(hasNextPage).append("");
                                }
                                page++;
                            } else {
                                hasNextPage = false;
                            }
                            // The balance label changes only when the response carries a non-null
                            // amount; otherwise it keeps its previous text and visibility.
                            if (responseobj.has("amount") && !responseobj.isNull("amount")) {
                                totalAmount.setVisibility(View.VISIBLE);
                                double amount = responseobj.getDouble("amount");
                                // Balances of 50 or more are pushed to CleverTap as a profile with
                                // Identity and wallet_balance: 49.99 sends nothing, 50 sends the
                                // update. In both cases the balance is still formatted and shown.
                                if(amount>=50){
                                    HashMap<String, Object> profileUpdate = new HashMap<String, Object>();
                                    profileUpdate.put("Identity", sp.getLong("id", -1));

                                    profileUpdate.put("wallet_balance", amount);
                                    cleverTap.onUserLogin(profileUpdate);
                                }

                                totalAmount.setText(Utilities.formatCurrencyIso(amount, sp));
                            }
                            JSONArray jsonArray = responseobj.getJSONArray("data");
                            ArrayList<SessionInfo> infoArray = new ArrayList<>();
                            // transactionId, id, comment, transaction and creationTime are read
                            // without checks, so any row missing one aborts the page through
                            // JSONException and no rows from it are added.
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jsonChild = jsonArray.getJSONObject(j);
                                SessionInfo info = new SessionInfo();
                                info.setSubtitle(jsonChild.getString("transactionId"));
                                info.setUserId(jsonChild.getLong("id"));
                                info.setTitle(jsonChild.getString("comment"));
                                info.setBalance(jsonChild.getDouble("transaction"));
                                info.setStartTime(jsonChild.getLong("creationTime"));
                                if (jsonChild.has("gst") && !jsonChild.isNull("gst")) {
                                    info.setRate(jsonChild.getDouble("gst"));

                                } else {
                                    info.setRate(0);
                                }
                                // invoiceId takes precedence over receiptId: with both present
                                // endTime gets the invoiceId and duration -1; with only receiptId
                                // duration gets it and endTime -1; with neither both are -1.
                                if (jsonChild.has("invoiceId") && !jsonChild.isNull("invoiceId")) {
                                    info.setEndTime(jsonChild.getLong("invoiceId"));
                                    info.setDuration(-1);
                                } else if (jsonChild.has("receiptId") && !jsonChild.isNull("receiptId")) {
                                    info.setDuration(jsonChild.getLong("receiptId"));
                                    info.setEndTime(-1);
                                } else {
                                    info.setEndTime(-1);
                                    info.setDuration(-1);
                                }

                                // Missing or null URLs are stored as empty strings, never null.
                                if (jsonChild.has("receiptUrl") && !jsonChild.isNull("receiptUrl")) {
                                    info.setImageUrl(jsonChild.getString("receiptUrl"));

                                } else {
                                    info.setImageUrl("");
                                }
                                if (jsonChild.has("invoiceUrl") && !jsonChild.isNull("invoiceUrl")) {
                                    info.setLinkUrl(jsonChild.getString("invoiceUrl"));

                                } else {
                                    info.setLinkUrl("");
                                }


                                infoArray.add(info);
                            }
                            updateTransactionList(infoArray, hasReset);
                            // Both the empty-state text and the delete icon change only while the
                            // transactions tab is active; selectTab recomputes the icon when the
                            // user switches tabs.
                            if (isWallet) {
                                if (data.size() == 0) {
                                    no_data.setVisibility(View.VISIBLE);
                                    deleteIcon.setVisibility(View.GONE);

                                } else {
                                    no_data.setVisibility(View.GONE);
                                    deleteIcon.setVisibility(View.VISIBLE);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        LoaderDialogHelper.dismissLoader();
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", sp.getString(AppConstants.AUTH_TOKEN_PREF_KEY, ""));
                headers.put("id", sp.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", sp.getString("app_version", ""));
                headers.put("Accept-Language", sp.getString(AppConstants.LANGUAGE_PREF_KEY, ""));

                return headers;
            }
        };
        getRequest.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(getRequest);
    }

    /**
     * Binds the views, click listeners, toolbar, both adapters and their paging scroll listeners,
     * and picks the starting tab. It reads userTimeZone and sp, so onCreate sets both before
     * calling it.
     */
    private void initViews() {

        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        tvWalletTransactions = (TextView) findViewById(R.id.tvWalletTransactions);
        tvWalletTransactions.setOnClickListener(this);
        tvPaymentLogs = (TextView) findViewById(R.id.tvPaymentLogs);
        tvPaymentLogs.setOnClickListener(this);
        no_data = findViewById(R.id.no_data_text);
        no_data_logs = findViewById(R.id.no_data_text_logs);
        logoImage = findViewById(R.id.ivLogo);
        paymentFailed = findViewById(R.id.tvPaymentFailed);
        failedTextView = findViewById(R.id.failedText);
        rlWalletTransactions = findViewById(R.id.rlWalletTransaction);
        rlPaymentLogs = findViewById(R.id.rlPaymentLogs);
        rlBottomSheet = findViewById(R.id.rlBottomSheet);
        deleteIcon = findViewById(R.id.notification_iv);
        deleteIcon.setImageResource(R.drawable.red_delete);
        // Tints the delete drawable with a plain text colour so it matches the toolbar text.
        deleteIcon.setColorFilter(ContextCompat.getColor(NewWalletDetails.this, R.color.textColorBlackNew), PorterDuff.Mode.SRC_IN);

        deleteIcon.setOnClickListener(this);
        addbtn = (TextView) findViewById(R.id.add_moneybtn);
        addbtn.setOnClickListener(this);
        totalAmount = findViewById(R.id.total_amount);
        toolbar = findViewById(R.id.toolbar);
        // Installing the toolbar as the action bar with the up arrow sends its taps to
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbarTv = findViewById(R.id.toolbarTV);
        toolbarTv.setText(getString(R.string.transactions));

        transactionRecyclerView = findViewById(R.id.recycler_view);
        paymentLogsRecyclerView = findViewById(R.id.recycler_view_logs);
        // The currency label comes from a string resource for the Asia/Calcutta zone and from
        // Utilities' prefix, read through sp, for any other zone, including an empty one.
        if (userTimeZone.equalsIgnoreCase("Asia/Calcutta")) {
            currencyStr = getResources().getString(R.string.astogold_rs);
        } else {
            currencyStr = Utilities.getCurrencyPrefix(true, sp);
        }
        layoutManager = new WrapContentLinearLayoutManager(this);
        transactionRecyclerView.setLayoutManager(layoutManager);
        transactionAdapter = new WalletTransactionAdapter(NewWalletDetails.this, data);
        transactionRecyclerView.setAdapter(transactionAdapter);
        transactionRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked. With 10 children shown, first visible
                // position 20 and 30 items in total, 10 + 20 >= 30, so the next page is requested.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    if (hasNextPage && (visibleItemCount + firstVisibleItem) >= totalItemCount) {
                        // Cleared before the call so further scroll events cannot start a second
                        // request for the same page.
                        hasNextPage = false;
                        requestWalletInfo(false);
                    }
                }
            }
        });

        layoutManagerPayments = new WrapContentLinearLayoutManager(this);
        paymentLogsRecyclerView.setLayoutManager(layoutManagerPayments);
        paymentAdapter = new PaymentLogAdapter(NewWalletDetails.this, paymentLogData, this);
        paymentLogsRecyclerView.setAdapter(paymentAdapter);

        paymentLogsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Same end-of-list check for the logs list, using its own counters and flag.
                if (dy > 0) {
                    logsVisibleItemCount = layoutManagerPayments.getChildCount();
                    logsTotalItemCount = layoutManagerPayments.getItemCount();
                    logsFirstVisibleItem = layoutManagerPayments.findFirstVisibleItemPosition();

                    if (logs_hasNextPage && (logsVisibleItemCount + logsFirstVisibleItem) >= logsTotalItemCount) {
                        logs_hasNextPage = false;
                        getPaymentLogs(false);

                    }
                }
            }
        });
        // Any "from" extra opens the screen on the logs tab with the pending-payment sheet, which
        // hides itself after 8 seconds.
        if (getIntent().hasExtra("from")) {

            selectTab(tvPaymentLogs, tvWalletTransactions, rlPaymentLogs, rlWalletTransactions, false);
            rlBottomSheet.setVisibility(View.VISIBLE);
            logoImage.setImageResource(R.drawable.ic_wallet_pending);
            paymentFailed.setText(getResources().getString(R.string.checking_with_the_bank));
            failedTextView.setText(getResources().getString(R.string.payment_status));
            // The no-argument Handler uses the calling thread's looper, here the main thread, so
            // the hide runs on the UI thread.
            new Handler().postDelayed(() -> hidePaymentSheet(), 8000);

        }

    }

    /**
     * This and the next two methods do the same thing, hiding the sheet; they differ only in which
     * delayed post calls them.
     */
    private void hidePaymentSheet() {
        rlBottomSheet.setVisibility(View.GONE);

    }

    private void hidePaymentSheetFailed() {
        rlBottomSheet.setVisibility(View.GONE);

    }

    private void hidePaymentSheetPending() {
        rlBottomSheet.setVisibility(View.GONE);

    }


    /**
     * This method is used to update recycler view with new data
     * @param newData new data list
     * @param isRefresh whether to add or reset data
     */
    private void updateTransactionList(ArrayList<SessionInfo> newData, boolean isRefresh) {
        // oldSize is taken before the list changes so the notifications can cover the rows that
        // were there before.
        int oldSize = data.size();

        if (isRefresh) {
            data.clear();
            data.addAll(newData);
            // Sends a remove of all old rows and an insert of all new ones: 15 old and 15 new rows
            // give remove(0, 15) then insert(0, 15); an empty refresh gives an insert of zero
            // rows.
            transactionAdapter.notifyItemRangeRemoved(0, oldSize);
            transactionAdapter.notifyItemRangeInserted(0, newData.size());
            return;
        } else {
            data.addAll(newData);
            // Appending 15 rows to 30 inserts positions 30 to 44.
            transactionAdapter.notifyItemRangeInserted(oldSize, newData.size());
            return;

        }

    }

    private void updatePaymentLogList(ArrayList<WalletInfo> newData, boolean isRefresh) {
        // Same replace-or-append rules and range notifications as updateTransactionList, applied
        // to the payment logs.
        int oldSize = paymentLogData.size();

        if (isRefresh) {
            paymentLogData.clear();
            paymentLogData.addAll(newData);
            paymentAdapter.notifyItemRangeRemoved(0, oldSize);
            paymentAdapter.notifyItemRangeInserted(0, newData.size());
            return;
        } else {
            paymentLogData.addAll(newData);
            paymentAdapter.notifyItemRangeInserted(oldSize, newData.size());
            return;

        }

    }

    /**
     * This method is used to select tab and show respective data
     * @param tvSelected selected tab
     * @param tvUnSelected unselected tab
     * @param rlSelected selected container
     * @param rlUnSelected unselected container
     * @param isWalletSelected is transaction type or log type
     */
    private void selectTab(TextView tvSelected, TextView tvUnSelected, RelativeLayout rlSelected, RelativeLayout rlUnSelected, Boolean isWalletSelected) {
        tvSelected.setTextColor(getResources().getColor(R.color.textColorBlackNew));
        tvSelected.setBackgroundResource(R.drawable.background_wallet_enable);
        rlSelected.setVisibility(View.VISIBLE);
        tvUnSelected.setTextColor(getResources().getColor(R.color.wallet_txn_txt_color));
        tvUnSelected.setBackgroundResource(R.drawable.background_wallet_disable);
        rlUnSelected.setVisibility(View.GONE);
        // Records the active tab and shows the delete icon only when that tab's list holds rows,
        // so an empty list offers nothing to clear.
        if (isWalletSelected) {
            isWallet = true;
            if (data.size() == 0) {
                deleteIcon.setVisibility(View.GONE);
            } else {
                deleteIcon.setVisibility(View.VISIBLE);
            }

        } else {
            isWallet = false;
            if (paymentLogData.size() == 0) {
                deleteIcon.setVisibility(View.GONE);

            } else {
                deleteIcon.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * This method is used to clear the wallet transactions on the server
     */
    public void getAddFaultReport() {
        // Sends one DELETE with the stored id and app id; unlike the logs delete, no business id
        // is in the URL.
        String addFaultReport = AppConstants.CLEAR_TRANSACTIONS_URL + "?userId=" + sp.getLong("id", -1) + "&appId=" + AppConstants.APP_ID;
        Utilities.ignoreConfigValueTwo("assign", addFaultReport);
        LoaderDialogHelper.showLoader(NewWalletDetails.this, getResources().getString(R.string.loading_dialogue));
        StringRequest req = new StringRequest(StringRequest.Method.DELETE, addFaultReport,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoaderDialogHelper.dismissLoader();
                        try {
                            JSONObject object = new JSONObject(response);
                            // On success the transactions list is emptied and notified, paging
                            // returns to page 0 and a reset fetch reloads it; other statuses show
                            // the server's reason, and a malformed body is only printed.
                            if (object.getString("status").equalsIgnoreCase("success")) {
                                data.clear();
                                transactionAdapter.notifyDataSetChanged();
                                page = 0;
                                total_pages = 0;
                                hasNextPage = true;
                                requestWalletInfo(true);
                            } else {
                                Utilities.showShortToast(NewWalletDetails.this, object.getString("reason"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures only close the loader.
                LoaderDialogHelper.dismissLoader();
            }
        }
        ) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", sp.getString(AppConstants.AUTH_TOKEN_PREF_KEY, ""));
                headers.put("id", sp.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", sp.getString("app_version", ""));
                headers.put("Accept-Language", sp.getString(AppConstants.LANGUAGE_PREF_KEY, ""));

                return headers;
            }
        };
        req.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(req);

    }

    @Override
    public void updateStatusFlags(Boolean isPaymentFailed, Boolean isPaymentPending) {
        if (isPaymentFailed) {
            rlBottomSheet.setVisibility(View.VISIBLE);
            logoImage.setImageResource(R.drawable.ic_wallet_failed);
            paymentFailed.setText(getResources().getString(R.string.payment_failed_your_money_is_safe));
            failedTextView.setText(getResources().getString(R.string.money_debited_from_your_account));
            new Handler().postDelayed(() -> hidePaymentSheetFailed(), 5000);
        } else if (isPaymentPending) {
            rlBottomSheet.setVisibility(View.VISIBLE);
            logoImage.setImageResource(R.drawable.ic_wallet_pending);
            paymentFailed.setText(getResources().getString(R.string.checking_with_the_bank));
            failedTextView.setText(getResources().getString(R.string.payment_status));
            new Handler().postDelayed(() -> hidePaymentSheetPending(), 5000);
        } else {
            rlBottomSheet.setVisibility(View.GONE);
        }
    }

    /**
     * Filled from the "iden" extra in onCreate; the value "home", in any letter case, lets a back
     * press close the screen.
     */
    private String sourceString = "";

    @Override
    public void onBackPressed() {
        // Finishes only when opened with a "profile" or "from" extra or with sourceString "home";
        // in every other case the press runs none of these branches and does not reach the
        // superclass.
        if (getIntent().hasExtra("profile")) {
            finish();
        } else if (getIntent().hasExtra("from")) {
            finish();
        } else if (sourceString.equalsIgnoreCase("home")) {
            finish();
        }

    }

    @Override
    public void onClick(View view) {

        int viewId = view.getId();
        // Routes taps from the two tab labels, the add-money button and the delete icon, matched
        // by view id.
        if (viewId == R.id.tvWalletTransactions) {
            selectTab(tvWalletTransactions, tvPaymentLogs, rlWalletTransactions, rlPaymentLogs, true);
        } else if (viewId == R.id.tvPaymentLogs) {
            selectTab(tvPaymentLogs, tvWalletTransactions, rlPaymentLogs, rlWalletTransactions, false);

        } else if (viewId == R.id.add_moneybtn) {
            // Records the recharge source and tags the add-money intent with its origin before
            // opening it.
            AnalyticsLogger.setRechargeSource("WB_HP");
            Intent mintent = AddMoneyNavigator.createAddMoneyIntent(this);
            mintent.putExtra("from", "NewWallet");
            mintent.putExtra("source", "Wallet_recharge_button");
            Utilities.trackAdjustEvent(this, "jsgnjx");
            // Coming back from the add-money screen triggers onResume, which reloads both lists,
            // so the new balance and rows appear.
            startActivity(mintent);


        } else if (viewId == R.id.notification_iv) {
            // A confirmation that back and outside taps cannot dismiss; OK clears the list of the
            // tab active at that moment, and cancel only closes it.
            final AlertDialog.Builder builder = new AlertDialog.Builder(NewWalletDetails.this, R.style.DialogTheme);
            builder.setMessage(getResources().getString(R.string.all_transaction_delete));
            builder.setCancelable(false).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    if (isWallet) {
                        getAddFaultReport();
                    } else {
                        deleteLogsApiCall();
                    }
                }
            }).setNegativeButton(getResources().getString(com.stripe.android.R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            final AlertDialog confirmationDialog = builder.create();
            confirmationDialog.show();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_wallet_details);

        AppController application = (AppController) getApplication();
        // Analytics clients are taken before the views are built, since the transactions response
        // uses cleverTap and onResume uses tracker.
        cleverTap = CleverTapAPI.getDefaultInstance(this);
        tracker = application.getGlobalTracker();

        tracker.enableAdvertisingIdCollection(true);
        tracker.send((new HitBuilders.EventBuilder().setCategory("Action").setAction("Share").build()));

        // The "userdetail" preferences supply the id, auth token, language, app version and time
        // zone used throughout.
        sp = getSharedPreferences("userdetail", MODE_PRIVATE);
        user_id = sp.getLong("id", -1);



        // Read before initViews because it decides the currency label there.
        userTimeZone = sp.getString("user_time_zone", "");
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        initViews();

        if (getIntent().hasExtra("iden")) {
            sourceString = getIntent().getStringExtra("iden");

        }


        try {
            // version_name feeds the logs URL; on a failed lookup it stays null.
            version_name = NewWalletDetails.this.getPackageManager()
                    .getPackageInfo(NewWalletDetails.this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Without a stored id the login screen is opened, yet the rest of onCreate still runs.
        if (sp.getLong("id", -1) == -1) {
            Utilities.redirectToLogin(this);
        }
        // A pull-to-refresh reloads page 0 of both lists via resetData.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetData();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow follows the same finish rules as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private String userTimeZone = "";

    @Override
    protected void onResume() {
        // Each resume reports a screen view named from the ga_iden string.
        tracker.setScreenName(getString(R.string.ga_iden) + "_wallet transaction details");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Every resume, including the first one after onCreate, clears both lists and fetches page
        // 0 of each, so rows loaded before leaving the screen are discarded rather than kept.
        page = 0;
        hasNextPage = true;
        total_pages = 0;
        data.clear();
        transactionAdapter.notifyDataSetChanged();
        requestWalletInfo(true);

        logs_page = 0;
        logs_hasNextPage = true;
        logs_total_pages = 0;
        paymentLogData.clear();
        paymentAdapter.notifyDataSetChanged();
        getPaymentLogs(true);
        super.onResume();
    }


}
