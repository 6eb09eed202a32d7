/*
 * Shows the user's blocked astrologers in a paged list and lets the user unblock one or open a
 * profile. onCreate reads the stored user id, time zone and device id. initViews then wires the
 * toolbar, the swipe refresh and the scroll listener and requests the first page through a
 * Retrofit call. Each reply is parsed into Consultant objects and appended to the astrologers
 * list, which the adapter shares and displays. Paging state (currentPage, totalPages, hasMore) is
 * shared by the scroll listener, the refresh listener and the reply handler. The adapter calls
 * back into onCallClicked, which confirms and sends an unblock POST through Volley, and into
 * onItemClicked, which fetches details before opening the profile screen.
 */
package com.calritro.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.adapters.BlockedAstrologersListAdapter;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.models.Consultant;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.ProfileDesignRouter;
import com.calritro.utils.Utilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import product.ProductType;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Lists the astrologers the user has blocked and pages through them on scroll. Tapping a row's
 * call action asks to unblock that teldetra, and tapping the row opens the profile.
 */
public class BlockedAstrologersActivity
        extends BaseActivity
        implements BlockedAstrologersListAdapter.MyInterface {

    private WrapContentLinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout noDataLayout;
    private RecyclerView recyclerView;
    /**
     * Set to false on every downward scroll and to true on any other scroll event, including one
     * with dy of zero.
     */
    final boolean[] isAtTop = new boolean[]{true};
    private BlockedAstrologersListAdapter adapter;
    /**
     * The adapter receives this same list instance in initViews, so every add, remove or clear
     * here must be followed by a notify call on the adapter.
     */
    private final ArrayList<Consultant> astrologers = new ArrayList<>();
    private SharedPreferences prefs;
    private boolean isPending = false;
    private int nextPage = 1;
    /**
     * True while the server may have further pages. The scroll listener sets it to false before
     * loading, which holds off repeat loads until the reply sets it again.
     */
    private boolean hasMore = true;
    /**
     * Page count from the latest list reply. A swipe refresh resets it to 1.
     */
    private int totalPages = 1;
    /**
     * Zero-based page number sent with the next list request. It advances by one after each
     * successful reply whose totalPages exceeds it.
     */
    private int currentPage = 0;
    /**
     * These three scroll measurements are overwritten on each downward scroll and read only inside
     * that same callback.
     */
    private int totalItemCount;
    private int visibleItemCount;
    private int firstVisiblePosition;
    private String timeZone;
    private AppController appController;
    private Tracker tracker;
    /**
     * Stays empty when the secure-settings lookup throws, and is sent that way with list requests.
     */
    private String androidId = "";
    private ProgressBar progressBar;
    /**
     * -1 when no id is stored under "id".
     */
    private Long userId;
    private FirebaseAnalytics analytics;


    private ApiEndPointInterface apiService;
    /**
     * Built on baseRetrofit and used for the blocked-list call. The Volley requests below do not
     * go through it.
     */
    private ApiEndPointInterface blockedApi;

    private String lastQuery = "";
    /**
     * Latest list call, kept so that a swipe refresh and onDestroy can cancel it before its
     * callback touches the list or the views.
     */
    private Call pendingCall;
    private boolean isRefreshing = false;
    /**
     * Rows asked for per page request.
     */
    private int pageSize = 10;
    private boolean isLoading = false;
    private boolean isBusy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actitvity_blocked_astrologers);
        // The "userdetail" preferences hold the id, time zone, language, auth token and app
        // version that later requests read on every call.
        prefs = getSharedPreferences("userdetail", MODE_PRIVATE);
        userId = prefs.getLong("id", -1);
        timeZone = prefs.getString("user_time_zone", "");

        blockedApi = ApiEndPointInterface.baseRetrofit
                .create(ApiEndPointInterface.class);
        apiService = ApiEndPointInterface.serviceRetrofit
                .create(ApiEndPointInterface.class);
        appController = (AppController) getApplication();
        tracker = appController.getGlobalTracker();
        // Sends an analytics event with category Action and action Share each time the activity is
        // created.
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Share").build());
        // If the ANDROID_ID lookup throws, androidId falls back to an empty string instead of
        // failing onCreate.
        try {
            androidId = android.provider.Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            androidId = "";
        }
        // initViews also sends the first page request, so prefs, userId, timeZone, blockedApi and
        // androidId must all be set before this call.
        initViews();
        analytics = FirebaseAnalytics.getInstance(this);
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbarTV = findViewById(R.id.toolbarTV);
        LinearLayout filterLL = findViewById(R.id.filter_toolbar);
        toolbarTV.setText(R.string.blocked_astrologers);
        // The shared toolbar layout has a filter area that this screen hides.
        filterLL.setVisibility(View.GONE);
        noDataLayout = (LinearLayout) findViewById(R.id.noDataLL);
        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(com.razorpay.R.id.progressBar);
        swipeRefresh = findViewById(R.id.swipe_refresh);

        applyInsetsWithStatusBarStyle(true, true, false, toolbar, findViewById(R.id.main));

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cancelling first stops a reply built on the old paging state from being appended
                // after the reset. onFailure ignores cancelled calls, so that reply shows no error
                // toast.
                if (pendingCall != null)
                    pendingCall.cancel();
                // Restarts at page 0. The old rows stay on screen until the reply arrives, and the
                // reply clears them because the refresh spinner is still showing.
                currentPage = 0;
                totalPages = 1;
                hasMore = true;
                loadBlockedAstrologers();
            }
        });
        layoutManager = new WrapContentLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BlockedAstrologersListAdapter(this, astrologers);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a downward scroll (dy > 0) can trigger a load. A scroll back up only marks
                // isAtTop.
                if (dy > 0) {
                    isAtTop[0] = false;
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                    // load the next page when close to the end of the list
                    if (hasMore && (visibleItemCount + firstVisiblePosition) >= (totalItemCount - 2)) {
                        // The load starts when the last visible row is within two of the end. For
                        // example, with 10 items, first visible 5 and 3 visible, 5 + 3 = 8 >= 10 -
                        // 2, so the next page loads. Clearing hasMore first keeps further scroll
                        // events from queuing duplicate requests while this one is in flight.
                        hasMore = false;

                        loadBlockedAstrologers();
                    }

                } else
                    isAtTop[0] = true;
            }
        });
        // The first page loads right away with currentPage 0.
        loadBlockedAstrologers();

    }


    /**
     * Unblocks one teldetra through a Volley POST. On success it removes the row at position from
     * the shared list.
     */
    private void sendUnblockRequest(final long teldetraId, int position) {
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.please_wait));
        // All arguments go in the query string. The comment is left empty and status=false marks
        // the request as an unblock. The language id falls back to -1 when none is stored.
        String url = AppConstants.unblockTeldetraUrl +
                "?consultantId=" + teldetraId + "&languageId=" +
                prefs.getLong("language_id", -1) + "&userId=" +
                userId + "&comment=" + "" + "&status=false" +
                "&appVersionUser=" + Utilities.getAppVersionName(this) + "&businessId=" + AppConstants.businessId +
                "&appId=" + AppConstants.appId;

        Request blockAstroReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The loader is dismissed before parsing, so it also closes when the reply turns
                // out to be malformed.
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        // getString throws JSONException when "message" is absent, which jumps to
                        // the catch. So the row is removed only when the reply carries a message.
                        if (jsonObject.getString("message") != null) {
                            Utilities.showShortToast(BlockedAstrologersActivity.this, "Teldetra unblocked successfully");
                            // Both ProductType flags are switched off before the row is removed.
                            ProductType.setCacheEnabled(false);
                            ProductType.setSyncEnabled(false);

                            // Removes by the position captured when the dialog opened, followed by
                            // a full refresh of the adapter.
                            astrologers.remove(position);
                            adapter.notifyDataSetChanged();
                            if (astrologers.size() == 0)
                                noDataLayout.setVisibility(View.VISIBLE);
                            else
                                noDataLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // On a non-success status, the server's reason text is shown and the list
                        // is left unchanged.
                        Utilities.showShortToast(BlockedAstrologersActivity.this, jsonObject.getString("reason"));
                    }


                } catch (JSONException e) {
                    // A reply that cannot be parsed is only logged. No toast appears and the row
                    // stays.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LoaderDialogHelper.dismissLoader();
                Utilities.showShortToast(BlockedAstrologersActivity.this, getResources().getString(R.string.something_went_wrong));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<String, String>();
                // The auth token and user id travel as headers. They default to an empty string
                // and -1 when not stored.
                params.put("Authorization", prefs.getString(AppConstants.authTokenKey, ""));
                params.put("id", "" + prefs.getLong("id", -1));
                params.put("app_id", "" + AppConstants.appId);
                params.put("business_id", "" + AppConstants.businessId);
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.acceptLanguageKey, ""));
                return params;
            }
        };
        // 60-second timeout, one retry and a backoff multiplier of 1.0, so the retry also waits 60
        // seconds.
        blockAstroReq.setRetryPolicy(new DefaultRetryPolicy(60000,
                1,
                1.0f));
        AppController.getInstance().addToRequestQueue(blockAstroReq);
    }

    @Override
    public void onCallClicked(final int pos) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Unblock");
        dialog.setMessage("Would you like to unblock " + astrologers.get(pos).getName() + "?");
        dialog.setCancelable(false);
        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // pos is the adapter position passed when the dialog was built. It is used both to
                // look up the consultant id and to remove the row.
                sendUnblockRequest(astrologers.get(pos).getConsultantId(), pos);
            }
        });
        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onItemClicked(int pos) {
        Consultant consultant = new Consultant();
        consultant.setConsultantId(astrologers.get(pos).getConsultantId());
        consultant.setName(astrologers.get(pos).getName());
        openTeldetraDetails(consultant);
    }

    /**
     * Requests page currentPage of the blocked list and appends the parsed rows. It is called for
     * the first load, on scroll and on swipe refresh.
     */
    public void loadBlockedAstrologers() {
        progressBar.setVisibility(View.VISIBLE);
        // The stored user id is passed twice: once read from prefs (default -1) and once as the
        // cached userId field. The language id defaults to 1 here, unlike the -1 used in the
        // unblock request.
        pendingCall = blockedApi.getBlockedAstrologersList(prefs.getLong("id", -1),
                prefs.getString(AppConstants.authTokenKey, ""), AppConstants.appId, AppConstants.businessId,
                timeZone, userId, currentPage, pageSize,
                prefs.getLong("language_id", 1), androidId, Utilities.getAppVersionName(BlockedAstrologersActivity.this),
                prefs.getString("country_code_from_ip", ""), AppConstants.serviceId);

        pendingCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable throwable) {
                // A cancelled call comes from a refresh or from onDestroy. Returning early leaves
                // the progress bar and the spinner to the newer request, or skips views that are
                // being torn down.
                if (call.isCanceled())
                    return;
                progressBar.setVisibility(View.GONE);
                Utilities.showShortToast(BlockedAstrologersActivity.this, getResources().getString(R.string.something_went_wrong));
                swipeRefresh.setRefreshing(false);

            }

            @Override
            public void onResponse(Call call, retrofit2.Response response) {
                // The bar is hidden for any completed reply, including one that fails to parse
                // below.
                progressBar.setVisibility(View.GONE);

                // A non-2xx status or an empty body only stops the refresh spinner. No toast is
                // shown and hasMore keeps its current value.
                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        try {
                            // The body is read as a string. An IOException while reading it is
                            // caught below and only stops the spinner.
                            JSONObject jsonObject = new JSONObject(((ResponseBody) response.body()).string());
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                if (!AppConstants.debugLogging)
                                    jsonObject.toString();
                                // Paging trace with totalPages 3: the replies for pages 0, 1 and 2
                                // each set hasMore and raise currentPage to 1, 2 and 3. The
                                // request for page 3 gets a reply where 3 > 3 is false, which sets
                                // hasMore to false.
                                totalPages = jsonObject.getInt("totalPages");
                                if (totalPages > currentPage) {
                                    hasMore = true;
                                    if (!AppConstants.debugLogging)
                                        String.valueOf(hasMore);
                                    currentPage++;

                                } else
                                    hasMore = false;
                                // A missing "content" array throws JSONException, and the whole
                                // page is discarded.
                                JSONArray contentArray = jsonObject.getJSONArray("content");
                                ArrayList<Consultant> newAstro = new ArrayList<>();

                                // Each entry becomes one Consultant. Missing or null fields get
                                // the fixed defaults set in the else branches.
                                for (int i = 0; i < contentArray.length(); i++) {
                                    Consultant teldetra = new Consultant();

                                    JSONObject obj = contentArray.getJSONObject(i);
                                    // "id" is required. An entry without it throws, and nothing
                                    // from this page is added.
                                    teldetra.setConsultantId(obj.getLong("id"));


                                    // name
                                    if (obj.has("name") && !obj.isNull("name"))
                                        teldetra.setName(obj.getString("name"));
                                    else
                                        teldetra.setName("");

                                    // exp
                                    if (obj.has("exp") && !obj.isNull("exp"))
                                        teldetra.setExperience(obj.getString("exp"));
                                    else
                                        teldetra.setExperience("0 year");

                                    // special
                                    teldetra.setSpecial(false);

                                    // featured / foCount
                                    int foCount = 0;
                                    // A missing or null "fo" leaves foCount at 0, which makes the
                                    // entry not featured.
                                    if (obj.has("fo") && !obj.isNull("fo"))
                                        foCount = obj.getInt("fo");
                                    if (obj.has("isBoostOn") && !obj.isNull("isBoostOn"))
                                        teldetra.setBoostOn(obj.getBoolean("isBoostOn"));
                                    else teldetra.setBoostOn(false);

                                    // Featured means fo > 0. For example, fo 3 gives featured TRUE
                                    // with foCount 3, and fo 0 or a negative value gives FALSE
                                    // with 0.
                                    if (foCount > 0) {
                                        teldetra.setFeatured(Boolean.TRUE);
                                        teldetra.setFoCount(foCount);
                                    } else {
                                        teldetra.setFeatured(Boolean.FALSE);
                                        teldetra.setFoCount(0);
                                    }

                                    // skill
                                    if (obj.has("skill") && !obj.isNull("skill"))
                                        teldetra.setSkill(obj.getString("skill"));
                                    else
                                        teldetra.setSkill("No skill");

                                    // isFavourite
                                    if (obj.has("isFavourite") && !obj.isNull("isFavourite"))
                                        teldetra.setFavourite(obj.getBoolean("isFavourite"));
                                    else
                                        teldetra.setFavourite(false);

                                    // offerDisplayName
                                    if (obj.has("offerDisplayName") && !obj.isNull("offerDisplayName"))
                                        teldetra.setOfferDisplayName(obj.getString("offerDisplayName"));
                                    else
                                        teldetra.setOfferDisplayName("");

                                    // languages
                                    if (obj.has("languages") && !obj.isNull("languages")) {
                                        // Each element of "languages" is an object whose
                                        // "language" field is collected. For example, entries for
                                        // Hindi and English become "Hindi, English".
                                        List<String> langList = new ArrayList<>();
                                        JSONArray arr = obj.getJSONArray("languages");
                                        for (int j = 0; j < arr.length(); j++) {
                                            langList.add(arr.getJSONObject(j).getString("language"));
                                        }
                                        teldetra.setLanguages(TextUtils.join(", ", langList));
                                    } else
                                        teldetra.setLanguages("");

                                    // picId
                                    if (obj.has("pic") && !obj.isNull("pic"))
                                        teldetra.setPicId(obj.getString("pic"));
                                    else
                                        teldetra.setPicId("");

                                    // price
                                    if (obj.has("price") && !obj.isNull("price"))
                                        teldetra.setPrice(obj.getInt("price"));
                                    else
                                        teldetra.setPrice(1100);

                                    // notify
                                    if (obj.has("notify") && !obj.isNull("notify"))
                                        teldetra.setNotify(obj.getBoolean("notify"));
                                    else
                                        teldetra.setNotify(false);

                                    // rating
                                    if (obj.has("rating") && !obj.isNull("rating"))
                                        teldetra.setRating(obj.getDouble("rating"));
                                    else
                                        teldetra.setRating(5.0);


                                    // order
                                    if (obj.has("orders") && !obj.isNull("orders")) {
                                        // "orders" is read twice. The second read sets firstOrder,
                                        // which is true only for 0.
                                        teldetra.setOrder(obj.getInt("orders"));
                                        // An teldetra is treated as a first order when orders is
                                        // 0 or absent.
                                        teldetra.setFirstOrder(obj.getInt("orders") == 0);
                                    } else {
                                        // With no orders field, the count is 0 and the entry
                                        // counts as a first order.
                                        teldetra.setOrder(0);
                                        teldetra.setFirstOrder(true);
                                    }

                                    // specialization / status
                                    String status = "2";
                                    // A missing or null status defaults to "2", which maps to
                                    // CHAT.
                                    if (obj.has("status") && !obj.isNull("status"))
                                        status = obj.getString("status");
                                    // Status codes map as follows: 1 to BUSY, 2 to CHAT, 3 to
                                    // OFFLINE, 4 to BUSY with videoBusy set, 5 to ASK, 6 to
                                    // INPROGRESS and 7 to NOTAVILABLE. Any other value maps to
                                    // CHAT.
                                    if (status.equalsIgnoreCase("1"))
                                        teldetra.setSpecialization("BUSY");
                                    else if (status.equalsIgnoreCase("2"))
                                        teldetra.setSpecialization("CHAT");
                                    else if (status.equalsIgnoreCase("3"))
                                        teldetra.setSpecialization("OFFLINE");
                                    else if (status.equalsIgnoreCase("4")) {
                                        // Status 4 is the only code that sets videoBusy. Every
                                        // other code leaves it at its default.
                                        teldetra.setVideoBusy(Boolean.TRUE);
                                        teldetra.setSpecialization("BUSY");
                                    } else if (status.equalsIgnoreCase("5"))
                                        teldetra.setSpecialization("ASK");
                                    else if (status.equalsIgnoreCase("6"))
                                        teldetra.setSpecialization("INPROGRESS");
                                    else if (status.equalsIgnoreCase("7"))
                                        teldetra.setSpecialization("NOTAVILABLE");
                                    else
                                        teldetra.setSpecialization("CHAT");


                                    // tick
                                    if (obj.has("tick") && !obj.isNull("tick"))
                                        teldetra.setTick(obj.getBoolean("tick"));
                                    else
                                        teldetra.setTick(false);

                                    // wait / wt
                                    if (obj.has("wt") && !obj.isNull("wt"))
                                        teldetra.setWait(obj.getInt("wt"));
                                    else
                                        teldetra.setWait(0);

                                    // next session
                                    if (obj.has("next") && !obj.isNull("next"))
                                        teldetra.setNextSession(obj.getString("next"));
                                    else
                                        teldetra.setNextSession("");

                                    // first session
                                    if (obj.has("isFirstSession") && !obj.isNull("isFirstSession"))
                                        teldetra.setFirstSession(obj.getBoolean("isFirstSession"));
                                    else
                                        teldetra.setFirstSession(false);

                                    // tag
                                    if (obj.has("tag") && !obj.isNull("tag"))
                                        teldetra.setTag(obj.getString("tag"));
                                    else
                                        teldetra.setTag("");


                                    // introVideo active
                                    if (obj.has("isIntroVideoActive") && !obj.isNull("isIntroVideoActive"))
                                        teldetra.setIntroVideoActive(obj.getBoolean("isIntroVideoActive"));
                                    else
                                        teldetra.setIntroVideoActive(false);


                                    // The intro video reference is stored even when
                                    // isIntroVideoActive is false.
                                    if (obj.has("introVideo") && !obj.isNull("introVideo"))
                                        teldetra.setIntroVideo(obj.getString("introVideo"));
                                    else
                                        teldetra.setIntroVideo("");

                                    // An entry is added only after all of its fields parse. A
                                    // throw midway discards the whole page, not just this entry.
                                    newAstro.add(teldetra);
                                }

                                // A refresh clears the old rows here, after the new page has
                                // parsed, so the screen is never empty while the request is in
                                // flight.
                                if (swipeRefresh.isRefreshing()) {
                                    astrologers.clear();
                                    swipeRefresh.setRefreshing(false);
                                }
                                // Removes duplicates within this page only, in their original
                                // order, using Consultant's equals and hashCode. Rows already in
                                // the list are not checked.
                                LinkedHashSet<Consultant> uniqueNewAstro = new LinkedHashSet<>(newAstro);

                                astrologers.addAll(uniqueNewAstro);
                                adapter.notifyDataSetChanged();
                                // The empty state shows only when the list is still empty after
                                // appending.
                                noDataLayout.setVisibility(astrologers.isEmpty() ? View.VISIBLE : View.GONE);
                            } else {
                                // A non-success status shows the server's reason. currentPage and
                                // hasMore keep their earlier values.
                                Utilities.showShortToast(BlockedAstrologersActivity.this, jsonObject.getString("reason"));
                                swipeRefresh.setRefreshing(false);
                            }
                        } catch (JSONException e) {
                            // A parse failure stops the spinner, but hasMore keeps whatever value
                            // it had before the call, including false when the load came from
                            // scrolling.
                            e.printStackTrace();
                            swipeRefresh.setRefreshing(false);
                        } catch (IOException e) {
                            e.printStackTrace();
                            swipeRefresh.setRefreshing(false);
                        }
                    } else
                        swipeRefresh.setRefreshing(false);
                } else
                    swipeRefresh.setRefreshing(false);

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps the list callback from touching views after destruction. The Volley
        // requests are not cancelled here.
        if (pendingCall != null)
            pendingCall.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves as back. super is still called with the item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Fetches a consultant's details and, on success, opens the profile screen with the consultant
     * attached as an extra.
     */
    private void openTeldetraDetails(final Consultant consultant) {
        // The consultant id is appended directly to the details base URL, and the URL is trimmed
        // before the request is built.
        String url = AppConstants.consultantDetailsUrl + consultant.getConsultantId();
        String TAG = AppConstants.defaultUrl;
        final Request detailsReq = new StringRequest(Request.Method.GET, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only a success status opens the profile. Any other status shows the server's
                    // reason.
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        // The notes field is set to a profile link built from the reply's
                        // "message", so the profile screen receives it with the consultant.
                        consultant.setNotes(("https://app.example/best-teldetra/") + jsonObject.getString("message"));
                        // ProfileDesignRouter supplies the target intent. This method only adds
                        // the service id and the consultant extra.
                        Intent intent = ProfileDesignRouter.createProfileIntent(BlockedAstrologersActivity.this);
                        intent.putExtra("serviceId", AppConstants.serviceId);
                        intent.putExtra("teldetra_details", consultant);
                        startActivity(intent);
                    } else {
                        Utilities.showShortToast(BlockedAstrologersActivity.this, jsonObject.getString("reason"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            // Network errors end here with no toast and no navigation.
            @Override
            public void onErrorResponse(VolleyError error) {


            }
        }) {

            // Unlike the unblock request, these headers carry no Authorization token or user id.
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<>();
                params.put("app_id", "" + AppConstants.appId);
                params.put("business_id", "" + AppConstants.businessId);
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.acceptLanguageKey, ""));
                return params;
            }
        };
        // Same policy as the unblock request: 60-second timeout and one retry with no backoff
        // growth.
        detailsReq.setRetryPolicy(new DefaultRetryPolicy(60000,
                1,
                1.0f));
        AppController.getInstance().addToRequestQueue(detailsReq);
    }
}
