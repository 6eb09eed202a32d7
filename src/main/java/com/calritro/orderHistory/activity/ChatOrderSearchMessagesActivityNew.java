/*
 * Searches one consultant's chat messages on a server and shows the matches as a paged, scrollable
 * list. onCreate reads the consultant from the launching intent and calls initViews, which wires
 * the search icon, search-for label, keyboard search action and list scrolling into
 * fetchSearchResults. That method sends a paged GET request. Its reply handler maps each JSON row
 * to a ChatSessionInfo, then replaces or extends the shared messages list behind the adapter. The
 * fields pageNo, hasMorePages and searchGeneration carry paging state between calls, so a new
 * search resets them before fetching and a scroll-triggered fetch builds on them.
 */
package com.calritro.orderHistory.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.calritro.activities.PopupAstrologersListAdapter;
import com.calritro.chatModule.ChatSessionInfo;
import com.calritro.chatModule.SearchChatAdapter;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.utils.Utilities;
import com.calritro.utils.AppConstants;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import astrologers.TeldetraItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatOrderSearchMessagesActivityNew extends BaseActivity implements View.OnClickListener {
    private TextView noResultText;
    private RecyclerView recyclerView;
    private WrapContentLinearLayoutManager layoutManager;
    private SearchChatAdapter messagesAdapter;
    private SharedPreferences prefs;
    private Tracker tracker;
    private String userTimeZone = "";
    private long userId = -1;
    /**
     * Backing list handed to SearchChatAdapter in initViews; the response handler clears or
     * appends to it and then calls notifyDataSetChanged, so rows change only through that handler.
     */
    private ArrayList messages = new ArrayList();
    private RelativeLayout progressBarLayout;
    /**
     * Zero-based page number sent with the next request; it is reset to 0 by each new search and
     * advanced by one only inside the response handler.
     */
    private int pageNo = 0;
    private int totalPages = 0;
    /**
     * Gates scroll-triggered loading: the scroll listener clears it before fetching, and only a
     * reply with more pages sets it back to true.
     */
    private boolean hasMorePages = true;
    private int visibleItemCount;
    private int firstVisiblePosition;
    private int totalItemCount;

    /**
     * Always false here; it is sent as the teldetraSearch query parameter and copied into each
     * row's visible flag, which decides how the enabled flag is set.
     */
    boolean teldetraSearch = false;
    private TextView searchByNameLabel, selectTeldetraLabel;

    private EditText searchEditText;
    private ImageView searchButton, backButton;
    private ArrayList searchResults = new ArrayList();
    private PopupWindow popupWindow;
    private PopupAstrologersListAdapter astrologersAdapter = null;
    private TeldetraItem astroSheet = null;
    private ProgressBar progressBar;
    private boolean initialLoad = true;
    private int retryCount = 0;
    /**
     * True when a search starts from scratch and false for a scroll-triggered next page; the value
     * passed to fetchSearchResults decides whether the reply replaces or extends the list.
     */
    private boolean loadMoreEnabled = true;
    /**
     * Counter that ties each reply to the search that sent it; only new searches bump it, so
     * next-page requests share the current search's number.
     */
    private int searchGeneration = 0;
    /**
     * Holds the untrimmed search text set just before each fetch, while the request itself uses
     * the trimmed text.
     */
    public static String lastSearchQuery="";
    private Context context;
    /**
     * -1 means no consultant was passed in; every search path checks this and shows a "select
     * first" toast instead of sending a request.
     */
    private long consultantId = -1;
    private String consultantName = "";
    private TextView tvSearchFor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_order_search_messages);
        context = this;
        // Both extras are optional; without them the defaults stay, consultantId at -1 (which
        // blocks searching) and an empty consultantName label.
        if (getIntent().hasExtra("consultantId")) {
            consultantId = getIntent().getLongExtra("consultantId", -1);
        }
        if (getIntent().hasExtra("consultantName")) {
            consultantName = getIntent().getStringExtra("consultantName");
        }

        initViews();
        applyInsetsWithLightStatus(true,findViewById(R.id.main));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        // tracker is set in initViews during onCreate, which runs before onResume, so it is not
        // null here.
        tracker.setScreenName(getString(R.string.ga_iden) + "_" + "Teldetra search list for chat");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When the popup is showing, back closes the whole activity rather than only the popup;
        // otherwise the default back handling runs.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                finish();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    private void initViews() {
        bottomSheetLayout = findViewById(R.id.ll_bottom_sheet);
        tvSearchFor = findViewById(R.id.tvSearchFor);
        backButton = findViewById(R.id.backIV);
        noResultText = findViewById(R.id.no_result);
        searchButton = findViewById(R.id.search);
        searchButton.setOnClickListener(this);
        tvSearchFor.setOnClickListener(this);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchEditText = findViewById(R.id.searchET);
        tvSearchFor = findViewById(R.id.tvSearchFor);
        progressBarLayout = findViewById(R.id.progressBarLayout);
        searchByNameLabel = findViewById(R.id.searchByTeldetraName);
        selectTeldetraLabel = findViewById(R.id.tvSelectTeldetra);
        // The same "userdetail" preferences supply the user id, time zone, and later the auth
        // token and other request headers.
        prefs = getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        userId = prefs.getLong("id", -1);
        userTimeZone = prefs.getString("user_time_zone", "");
        tracker = ((AppController) getApplication()).getGlobalTracker();
        tracker.enableAutoActivityTracking(true);
        tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Share").build());
        progressBar = findViewById(com.razorpay.R.id.progressBar);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new WrapContentLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        messagesAdapter = new SearchChatAdapter(messages, context);
        recyclerView.setAdapter(messagesAdapter);
        // Loads the next page when the user scrolls down to the end of the list.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) { //check for scroll down
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                    if (hasMorePages) {
                        // The end is reached when the count of visible rows plus the first visible
                        // index covers every item; for example, 4 visible rows starting at index 6
                        // in a 10-item list gives 4 + 6 = 10 >= 10, which triggers a load.
                        if ((visibleItemCount + firstVisiblePosition) >= totalItemCount) {
                            // Both flags are cleared before fetching so further scroll events
                            // can't queue duplicate page requests; if no consultant is set,
                            // hasMorePages stays false until a new search resets it.
                            hasMorePages =false;
                            loadMoreEnabled =false;
                            if (consultantId!=-1) {
                                lastSearchQuery =searchEditText.getText().toString();
                                fetchSearchResults(searchEditText.getText().toString().trim(), loadMoreEnabled);
                            }else {
                                Utilities.showShortToast(ChatOrderSearchMessagesActivityNew.this, getString(R.string.please_select_any_teldetra_first));
                            }
                        }
                    }
                }
            }
        });
        // Starts with the consultant label styled as selected and the name-search label as
        // unselected, matching teldetraSearch being false.
        searchByNameLabel.setBackgroundResource(R.drawable.searc_unselected_background_view);
        selectTeldetraLabel.setBackgroundResource(R.drawable.search_selected_background_view);
        selectTeldetraLabel.setTextColor(Color.parseColor("#ffffff"));
        teldetraSearch = false;
        // Hides any open keyboard while still moving focus to the search field.
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        searchEditText.requestFocus();
        // Debounces typing: each edit cancels the pending Timer and schedules a new one, so only a
        // pause of one second after the last change runs the check. The check only prompts for a
        // consultant and never starts a search.
        searchEditText.addTextChangedListener(new TextWatcher() {
            private Timer timer = new Timer();
            private final long delayMillis = 1000; // Delay of 1000 milliseconds
            boolean pending = false;

            @Override
            public void beforeTextChanged(
                    CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(
                    CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                if (!pending) {
                    pending = true;
                }
                timer.cancel(); // Cancel any existing timer
                timer = new Timer(); // Create a new timer
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        pending = false;
                        // This runs on the Timer's background thread, which is why the toast is
                        // posted through runOnUiThread.
                        if (editable.toString().trim().length() > 0) {
                            if (consultantId==-1) {
                                runOnUiThread(() -> showSelectTeldetraToast());
                            }
                        }

                    }
                }, delayMillis);
            }

            private void showSelectTeldetraToast() {
                Utilities.showShortToast(ChatOrderSearchMessagesActivityNew.this, getString(R.string.please_select_any_teldetra_first));
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action starts a fresh search: paging is reset to the first
                // page and loadMoreEnabled is true so the reply replaces the current list. Unlike
                // the click path, blank text is not rejected here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageNo =0;
                    totalPages =0;
                    hasMorePages =true;
                    loadMoreEnabled =true;
                    if (consultantId!=-1) {
                        lastSearchQuery =searchEditText.getText().toString();
                        fetchSearchResults(searchEditText.getText().toString().trim(), loadMoreEnabled);
                    }else {
                        Utilities.showShortToast(ChatOrderSearchMessagesActivityNew.this, getString(R.string.please_select_any_teldetra_first));
                    }
                    return true;
                }
                return false;
            }
        });

        selectTeldetraLabel.setOnClickListener(this);
        selectTeldetraLabel.setVisibility(View.VISIBLE);
        selectTeldetraLabel.setText(consultantName);
    }

    @Override
    public void onClick(View v) {
        // Only a click on the search icon or the search-for label runs a search; a blank query
        // shows a prompt instead of sending a request.
        if (v.getId() == R.id.search || v.getId() == R.id.tvSearchFor) {
            if (searchEditText.getText().toString().trim().isEmpty()) {
                Utilities.showShortToast(ChatOrderSearchMessagesActivityNew.this, getResources().getString(R.string.enter_text_txt));
            } else {
                // Same fresh-search reset as the keyboard action: first page, paging allowed, and
                // results replace the list.
                pageNo =0;
                totalPages =0;
                hasMorePages =true;
                loadMoreEnabled =true;
                if (consultantId!=-1) {
                    lastSearchQuery =searchEditText.getText().toString();
                    fetchSearchResults(searchEditText.getText().toString().trim(), loadMoreEnabled);
                }else {
                    Utilities.showShortToast(ChatOrderSearchMessagesActivityNew.this, getString(R.string.please_select_any_teldetra_first));
                }
            }
        }
    }

    /**
     * Sends one page request for searchQuery and updates the list from the reply on the main
     * thread. Pass loadMoreEnabled true for a new search (the list is cleared) and false for the
     * next page of the same search (rows are appended). Paging reads pageNo as it is when the call
     * is made.
     */
    private void fetchSearchResults(String searchQuery, boolean loadMoreEnabled) {
        // A new search gets a new generation number, so any reply still in flight from an earlier
        // search is ignored when it arrives.
        if (loadMoreEnabled) {
            searchGeneration++;
        }
        final int requestGeneration = searchGeneration;
        progressBarLayout.setVisibility(View.VISIBLE);
        String url = "";
        // Each page holds 10 rows; the query and user id are URL-encoded so spaces or '&' in the
        // text can't break the query string.
        url = AppConstants.SEARCH_CHAT_MESSAGES_URL + "?pageNo=" + pageNo + "&pageSize=10" +
                "&query=" + URLEncoder.encode(searchQuery) + "&teldetraSearch=" + teldetraSearch + "&userId=" + URLEncoder.encode(prefs.getLong("id", -1) + "")+
                "&consultantId=" + consultantId;
        Utilities.ignoreConfigValueTwo("url",url);
        StringRequest stringRequest =
                new StringRequest(Request.Method.GET, url.trim(),
                        new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                // Stale reply from a superseded search: it returns before hiding
                                // the progress layout, because the newer request still owns it.
                                if (requestGeneration != searchGeneration) {
                                    return;
                                }
                                progressBarLayout.setVisibility(View.GONE);
                                try {
                                    //here when reached last page then hasMorePages will be false so we are not going to get more contents due to false
                                    JSONObject jsonObject = new JSONObject((String) response);
                                    // pageNo advances only while totalPages exceeds it. With
                                    // totalPages 3, requests go out for pageNo 0, 1, 2 and 3, and
                                    // the reply to pageNo 3 (3 > 3 is false) stops further paging.
                                    totalPages = jsonObject.getInt("totalPages");
                                    if (totalPages > pageNo) {
                                        hasMorePages = true;
                                        pageNo++;
                                    } else {
                                        hasMorePages = false;
                                    }
                                    JSONArray content = jsonObject.getJSONArray("content");
                                    ArrayList tempItems = new ArrayList();
                                    JSONObject tempJsonObject;
                                    ChatSessionInfo chatMessageItem;
                                    for (int i = 0; i < content.length(); i++) {
                                        tempJsonObject = content.getJSONObject(i);
                                        chatMessageItem = new ChatSessionInfo();
                                        if (tempJsonObject.has("message") && !tempJsonObject.isNull("message")) {
                                            chatMessageItem.setTitle(tempJsonObject.getString("message"));
                                        } else {
                                            chatMessageItem.setTitle("");
                                        }
                                        if (tempJsonObject.has("consultantName") && !tempJsonObject.isNull("consultantName")) {
                                            chatMessageItem.setSummary(tempJsonObject.getString("consultantName"));
                                        } else {
                                            chatMessageItem.setSummary("");
                                        }
                                        // The status is the search box's text when the reply
                                        // arrives, not the query that was sent, so edits made
                                        // while waiting show up here.
                                        chatMessageItem.setStatus(searchEditText.getText().toString().trim());
                                        if (tempJsonObject.has("creationTime")&& !tempJsonObject.isNull("creationTime")){
                                            chatMessageItem.setRecordId(tempJsonObject.getLong("creationTime"));
                                        }else {
                                            chatMessageItem.setRecordId(0L);
                                        }
                                        if (tempJsonObject.has("consultantId")&& !tempJsonObject.isNull("consultantId")){
                                            chatMessageItem.setSessionId(tempJsonObject.getLong("consultantId"));
                                        }else {
                                            chatMessageItem.setSessionId(0L);
                                        }
                                        if (tempJsonObject.has("messageId")&& !tempJsonObject.isNull("messageId")){
                                            chatMessageItem.setLastSeen(tempJsonObject.getLong("messageId"));
                                        }else {
                                            // A missing messageId is stored as -1, while the other
                                            // missing numeric fields default to 0.
                                            chatMessageItem.setLastSeen(-1);
                                        }
                                        if (tempJsonObject.has("chatOrderId")&& !tempJsonObject.isNull("chatOrderId")){
                                            chatMessageItem.setCount(tempJsonObject.getLong("chatOrderId"));
                                        }else {
                                            chatMessageItem.setCount(0L);
                                        }
                                        // Copies the search mode into each row; with
                                        // teldetraSearch false the isConsultant flag below decides
                                        // the enabled state.
                                        chatMessageItem.setVisible(teldetraSearch);
                                        // A row is enabled only when teldetraSearch is off and
                                        // the reply's isConsultant is true; a missing flag leaves
                                        // it disabled.
                                        if (tempJsonObject.has("isConsultant") && !tempJsonObject.isNull("isConsultant")) {
                                            if (chatMessageItem.getVisible()) {
                                                chatMessageItem.setEnabled(false);
                                            } else {
                                                chatMessageItem.setEnabled(tempJsonObject.getBoolean("isConsultant"));
                                            }
                                        } else {
                                            chatMessageItem.setEnabled(false);
                                        }
                                        tempItems.add(chatMessageItem);
                                    }
                                    // Clearing happens only after the whole reply parsed without
                                    // error, so a bad reply leaves the old rows in place.
                                    if (loadMoreEnabled) {
                                        messages.clear();
                                    }
                                    messages.addAll(tempItems);
                                    if (messagesAdapter != null) {
                                        messagesAdapter.notifyDataSetChanged();
                                    }
                                    // The no-result text is based on the whole list, so it appears
                                    // only when a new search returns nothing, not when a later
                                    // page comes back empty.
                                    if (messages.size() == 0) {
                                        noResultText.setVisibility(View.VISIBLE);
                                    } else {
                                        noResultText.setVisibility(View.GONE);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On a network or server error only the spinner is hidden;
                                // hasMorePages stays as the scroll listener left it, so scrolling
                                // doesn't retry until a new search.
                                progressBarLayout.setVisibility(View.GONE);
                            }
                        }
                ) {
                    @Override
                    public Map getHeaders() {
                        HashMap headers = new HashMap();
                        headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                        headers.put("id", prefs.getLong("id", -1) + "");
                        headers.put("app_id", AppConstants.APP_ID + "");
                        headers.put("business_id", AppConstants.BUSINESS_ID + "");
                        headers.put("version", prefs.getString("app_version", ""));
                        headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                        return headers;
                    }
                };
        // A single attempt with a 60-second timeout: zero retries, so the backoff multiplier never
        // applies.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request goes on the app-wide Volley queue; replies and errors come back on the main
        // thread, which is why the listeners update views directly.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private LinearLayout bottomSheetLayout;
}
