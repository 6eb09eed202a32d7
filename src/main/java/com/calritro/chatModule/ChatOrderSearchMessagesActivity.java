/*
 * Lets the user pick one consultant and search the chat messages with them, showing results in a
 * list that loads more pages as it is scrolled. initViews wires the views and listeners, then
 * fetchAstrologers loads the consultants into teldetraList; a single result becomes
 * selectedTeldetra at once, while two or more open showTeldetraPopup, whose click listeners set
 * it. The search-action key and the search icon reset the paging state and call
 * fetchSearchMessages, and the scroll listener calls it again with the stored query to append
 * results. pageNo, hasMore, resetOnLoad and searchGeneration are shared across these paths, and
 * searchGeneration lets responses to an older search be dropped.
 */
package com.calritro.chatModule;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.calritro.activities.PopupAstrologersListAdapter;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.utils.Utilities;
import com.calritro.utils.AppConstants;

import models.AstrologerItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Searches the user's chat messages with one selected teldetra, ten results per page. No search
 * request is sent until an teldetra is selected, either automatically when only one is returned
 * or from the popup list.
 */
public class ChatOrderSearchMessagesActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Assigned in onCreate before initViews runs, because initViews passes it to the layout
     * manager, the adapter and the toasts.
     */
    private Context context;
    private String userTimeZone = "";
    private long userId = -1;
    private SearchChatAdapter messageAdapter;
    /**
     * Built once and never reassigned. The adapter receives it at construction, and the code
     * changes it in place with clear and addAll, then calls notifyDataSetChanged.
     */
    private ArrayList messageList = new ArrayList();


    /**
     * Written by the scroll listener on each downward scroll to test whether the last item is on
     * screen.
     */
    private int firstVisiblePosition;
    private int visibleCount;
    private int totalCount;


    private EditText searchEditText, popupSearchEditText;
    private WrapContentLinearLayoutManager layoutManager;
    private ImageView backButton, searchIcon;
    private TextView noResultView, searchForLabel, selectTeldetraLabel, searchByNameLabel;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private Tracker analyticsTracker;
    private SharedPreferences prefs;
    /**
     * pageNo is the next page to request. A new search sets it to 0, and it advances by one after
     * each successful response whose totalPages is greater than it. For example, with totalPages
     * 3, successive requests use pages 0, 1, 2 and 3, and the response to page 3 sets hasMore to
     * false.
     */
    private int pageNo = 0, totalPages = 0;
    /**
     * Gates the scroll listener. It is cleared just before a page request so that further scroll
     * events cannot send duplicates, and it is set again by a response with pages left, by an
     * error, or by a new search.
     */
    private boolean hasMore = true;

    /**
     * Sent as a query parameter and copied into each result's visible flag. The shown code only
     * ever sets it to false.
     */
    boolean teldetraSearch = false;
    private RelativeLayout progressBarLayout;

    /**
     * Both the inflated view and the window are replaced on each call to showTeldetraPopup, so the
     * close button, the touch interceptor and onBackPressed refer to the latest popup.
     */
    private View popupView;
    private PopupWindow popupWindow;
    private RecyclerView popupRecyclerView;
    private LinearLayout bottomSheetLayout;
    /**
     * Replaced with a new empty list at the start of fetchAstrologers. Popup click listeners that
     * index it by position read whichever list is current when the click happens.
     */
    private ArrayList teldetraList = new ArrayList();
    private PopupAstrologersListAdapter teldetraListAdapter = null;
    /**
     * Stays null until a consultant is chosen. Every search path checks it before calling
     * fetchSearchMessages, which reads its id.
     */
    private AstrologerItem selectedTeldetra = null;
    /**
     * firstPopupShow and popupHeight fix the popup height on its first display, so later displays
     * keep the same height.
     */
    private boolean firstPopupShow = true;
    private int popupHeight = 0;
    /**
     * Set by each caller before it calls fetchSearchMessages and passed in as an argument. The
     * response handler uses the captured parameter, not this field.
     */
    private boolean resetOnLoad = true;
    /** Query of the current search, reused when further pages are requested. */
    private String currentQuery = "";
    /** Bumped by every new search so responses to earlier searches are ignored. */
    private int searchGeneration = 0;
    /**
     * Holds the most recent debounce timer from the search box so that onDestroy can cancel it.
     */
    private Timer searchTimer;

    /**
     * Must run after setContentView and after context is set, since it looks up views and builds
     * the adapter with context. It ends by starting the consultant request.
     */
    private void initViews() {
        bottomSheetLayout = (LinearLayout) findViewById(R.id.ll_bottom_sheet);
        searchForLabel = findViewById(R.id.tvSearchFor);
        backButton = findViewById(R.id.backIV);
        noResultView = findViewById(R.id.no_result);
        searchIcon = findViewById(R.id.search);
        // The icon and the label both go to onClick, which acts on the icon id and on
        // tvSelectTeldetra.
        searchIcon.setOnClickListener(this);
        searchForLabel.setOnClickListener(this);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatOrderSearchMessagesActivity.this.finish();
            }
        });

        searchEditText = (EditText) findViewById(R.id.searchET);
        searchForLabel = (TextView) findViewById(R.id.tvSearchFor);
        progressBarLayout = findViewById(R.id.progressBarLayout);
        searchByNameLabel = (TextView) findViewById(R.id.searchByTeldetraName);
        selectTeldetraLabel = (TextView) findViewById(R.id.tvSelectTeldetra);

        // prefs has to be assigned here, before fetchAstrologers runs, because the request URLs
        // and headers read the user id, token and language from it. A missing id defaults to -1.
        prefs = getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        userId = prefs.getLong("id", -1);
        userTimeZone = prefs.getString("user_time_zone", "");

        AppController application = (AppController) getApplication();
        analyticsTracker = application.getGlobalTracker();
        analyticsTracker.enableAdvertisingIdCollection(true);
        // Sends this analytics event once each time the activity is created.
        analyticsTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Share")
                .build());
        progressBar = (ProgressBar) findViewById(com.razorpay.R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new WrapContentLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        messageAdapter = new SearchChatAdapter(messageList, context);
        recyclerView.setAdapter(messageAdapter);

        // Loads the next page once the list is scrolled to its end
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (positive dy) can trigger the next page.
                if (dy > 0) {
                    visibleCount = layoutManager.getChildCount();
                    totalCount = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                    if (hasMore) {
                        // For example, with 4 children visible starting at position 6 and 10 items
                        // in total, 4 + 6 = 10 ≥ 10, so the next page is requested.
                        if ((visibleCount + firstVisiblePosition) >= totalCount) {
                            hasMore = false;
                            // Makes the coming response append to messageList instead of replacing
                            // it.
                            resetOnLoad = false;
                            if (selectedTeldetra != null) {
                                // Paging reuses the query of the current search and appends to
                                // the existing results.
                                fetchSearchMessages(currentQuery, resetOnLoad);
                            }else{
                                // When no consultant is selected, hasMore stays false, so further
                                // scrolls do nothing until a new search sets it back to true.
                                Utilities.showShortToast(context,getString(R.string.please_select_any_teldetra_first));
                            }
                        }
                    }
                }
            }
        });

        // Styles the consultant label as the active choice and the name-search label as inactive,
        // matching teldetraSearch being false.
        searchByNameLabel.setBackgroundResource(R.drawable.searc_unselected_background_view);
        selectTeldetraLabel.setBackgroundResource(R.drawable.search_selected_background_view);
        selectTeldetraLabel.setTextColor(Color.parseColor("#ffffff"));
        teldetraSearch = false;

        // Debounces typing. Each edit cancels the pending timer and schedules a fresh task 1000 ms
        // later, so only the last edit in a burst runs. The task only reminds the user to pick a
        // consultant when the text is not blank. It never starts a search, which happens only from
        // the search key or the icon.
        searchEditText.addTextChangedListener(new TextWatcher() {
            private Timer timer = new Timer();
            private final long delay = 1000; // milliseconds
            boolean pending = false;

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(final Editable s) {
                if (!pending) {
                    pending = true;
                }
                // A cancelled Timer cannot be scheduled again, so a new one is created for each
                // edit.
                timer.cancel();
                timer = new Timer();
                // Publishes the live timer so that onDestroy cancels the one still pending.
                searchTimer = timer;
                timer.schedule(
                        new TimerTask() {
                            // Runs on the Timer's background thread, so the toast is posted with
                            // runOnUiThread.
                            public void run() {
                                pending = false;
                                if (s.toString().trim().length() > 0) {
                                    if (selectedTeldetra == null) {
                                        runOnUiThread(() -> {
                                            Utilities.showShortToast(context,getString(R.string.please_select_any_teldetra_first));
                                        });
                                    }
                                }
                            }
                        },
                        delay
                );
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false for other actions leaves
                // them to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Resets the paging state as the icon path does, so the request asks for page
                    // 0 and its response replaces the current results.
                    pageNo = 0;
                    totalPages = 0;
                    hasMore = true;
                    resetOnLoad = true;
                    if (selectedTeldetra != null) {
                        fetchSearchMessages(searchEditText.getText().toString().trim(), resetOnLoad);
                    }else{
                        Utilities.showShortToast(context,getString(R.string.please_select_any_teldetra_first));
                    }

                    return true;
                }
                return false;
            }
        });
        selectTeldetraLabel.setOnClickListener(this);

        // Loads the consultant list once, when the views are set up.
        fetchAstrologers();
    }

    /**
     * Fetches the consultants that can be searched. On success it fills teldetraList and then
     * either selects the single entry or opens the popup.
     */
    private void fetchAstrologers() {
        teldetraList = new ArrayList();
        progressBarLayout.setVisibility(View.VISIBLE);
        String url = "";

        try {
            // appId and businessId are encoded as UTF-8. userId uses the one-argument
            // URLEncoder.encode overload, which uses the platform default charset.
            url = AppConstants.CHAT_ASTROLOGERS_URL + "?appId=" + URLEncoder.encode(AppConstants.APP_ID + "", "UTF-8")
                    + "&businessId=" + URLEncoder.encode(AppConstants.BUSINESS_ID + "", "UTF-8")
                    + "&userId=" + URLEncoder.encode(prefs.getLong("id", -1) + "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringRequest jsonObjReq = new StringRequest(com.android.volley.Request.Method.GET,
                url.trim(), new Response.Listener() {
            @Override
            public void onResponse(Object responseBody) {

                // Hidden before parsing so the spinner is gone even when the body fails to parse.
                progressBarLayout.setVisibility(View.GONE);
                try {
                    JSONObject response = new JSONObject(((String) responseBody));

                    // The status is compared case-insensitively. Any other status shows the
                    // server's reason text instead of changing the list.
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        JSONArray data = response.getJSONArray("data");
                        if (data.length() > 0) {
                            for (int i = 0; i < data.length(); i++) {
                                AstrologerItem item = new AstrologerItem();
                                JSONObject obj = data.getJSONObject(i);

                                // Missing or null fields fall back to 0 or an empty string, so
                                // consultant names are never null when filterAstrologers
                                // lowercases them.
                                if (obj.has("consultantId") && !obj.isNull("consultantId")) {
                                    item.setConsultantId(obj.getLong("consultantId"));
                                } else {
                                    item.setConsultantId(0);
                                }

                                if (obj.has("consultantName") && !obj.isNull("consultantName")) {
                                    item.setConsultantName(obj.getString("consultantName"));
                                } else {
                                    item.setConsultantName("");
                                }

                                if (obj.has("profilePic") && !obj.isNull("profilePic")) {
                                    item.setProfilePic(obj.getString("profilePic"));
                                } else {
                                    item.setProfilePic("");
                                }

                                teldetraList.add(item);
                                // Holds only on the last iteration, so the choice between
                                // auto-select and popup is made once, after the whole list is
                                // built. For example, with 3 entries it is true only at i = 2.
                                if (data.length() == teldetraList.size()) {
                                    if (data.length() == 1) {
                                        // Exactly one consultant is selected without a popup, and
                                        // the label shows their name.
                                        selectedTeldetra = ((AstrologerItem) teldetraList.get(0));
                                        selectTeldetraLabel.setVisibility(View.VISIBLE);
                                        selectTeldetraLabel.setText(selectedTeldetra.getConsultantName());
                                    } else {
                                        // Two or more consultants open the popup so the user can
                                        // choose.
                                        showTeldetraPopup();
                                    }
                                }
                            }
                        } else {
                            // With no astrologers, the selector is hidden and selectedTeldetra
                            // stays null, so every search only shows the selection toast.
                            noResultView.setVisibility(View.VISIBLE);
                            selectTeldetraLabel.setVisibility(View.GONE);
                        }
                    } else {
                        // If the reason key is missing, getString throws, and the catch below only
                        // prints the stack trace.
                        Utilities.showShortToast(ChatOrderSearchMessagesActivity.this, response.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the spinner is hidden. teldetraList stays empty, and
                // nothing is selected.
                progressBarLayout.setVisibility(View.GONE);
            }

        }) {
            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", prefs.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };

        // Adding request to request queue
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Requests page pageNo for searchKey. Requires selectedTeldetra to be non-null because its
     * id is read unconditionally. The resetOnLoad parameter, not the field, decides whether the
     * response replaces or appends.
     */
    private void fetchSearchMessages(String searchKey, boolean resetOnLoad) {
        // Only a new search increments the generation and stores the query. Paged requests keep
        // the current generation, so their responses are still accepted. For example, search "a"
        // takes generation 1 and search "b" takes 2; a late response for "a" sees 1 ≠ 2 and is
        // dropped.
        if (resetOnLoad) {
            searchGeneration++;
            currentQuery = searchKey;
        }
        // Captured as a final local so that both listeners can compare it with the field when the
        // response arrives.
        final int generation = searchGeneration;
        progressBarLayout.setVisibility(View.VISIBLE);
        // Builds the query from pageNo at call time, a fixed page size of 10, the encoded search
        // text, the mode flag, the user id and the selected consultant's id.
        String url = AppConstants.CHAT_SEARCH_MESSAGES_URL
                + "?pageNo=" + pageNo
                + "&pageSize=10"
                + "&query=" + URLEncoder.encode(searchKey)
                + "&teldetraSearch=" + teldetraSearch
                + "&userId=" + URLEncoder.encode(prefs.getLong("id", -1) + "")
                + "&consultantId=" + selectedTeldetra.getConsultantId();

        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest jsonObjReq = new StringRequest(com.android.volley.Request.Method.GET,
                url.trim(), new Response.Listener() {
            @Override
            public void onResponse(Object responseBody) {

                // This check runs before the spinner is hidden, so a stale response cannot hide
                // the spinner of a newer request in progress.
                if (generation != searchGeneration) {
                    return;
                }
                progressBarLayout.setVisibility(View.GONE);
                try {
                    JSONObject response = new JSONObject(((String) responseBody));
                    // If totalPages or content is missing, the JSONException skips the list
                    // update, and hasMore keeps whatever value the caller left.
                    totalPages = response.getInt("totalPages");
                    // A page is counted as remaining while totalPages exceeds pageNo. In that case
                    // hasMore is reopened and pageNo moves to the next page.
                    if (totalPages > pageNo) {
                        hasMore = true;
                        if (!AppConstants.IS_RELEASE_BUILD) {
                            new StringBuilder().append(hasMore).append("");
                        }
                        pageNo = pageNo + 1;
                    } else {
                        hasMore = false;
                    }
                    JSONArray data = response.getJSONArray("content");

                    // Rows are collected in a separate list first, so messageList changes only
                    // after the whole array has parsed.
                    ArrayList list = new ArrayList();

                    for (int i = 0; i < data.length(); i++) {
                        JSONObject obj = data.getJSONObject(i);
                        // Fields are stored in ChatSessionInfo under other names: message text as
                        // title, consultant name as summary, the current query as status,
                        // creationTime as recordId, consultantId as sessionId, and chatOrderId as
                        // count.
                        ChatSessionInfo message = new ChatSessionInfo();
                        if (obj.has("message") && !obj.isNull("message")) {
                            message.setTitle(obj.getString("message"));
                        } else {
                            message.setTitle("");
                        }
                        if (obj.has("consultantName") && !obj.isNull("consultantName")) {
                            message.setSummary(obj.getString("consultantName"));
                        } else {
                            message.setSummary("");
                        }
                        message.setStatus(searchEditText.getText().toString().trim());
                        if (obj.has("creationTime") && !obj.isNull("creationTime")) {
                            message.setRecordId(obj.getLong("creationTime"));
                        } else {
                            message.setRecordId(0L);
                        }

                        if (obj.has("consultantId") && !obj.isNull("consultantId")) {
                            message.setSessionId(obj.getLong("consultantId"));
                        } else {
                            message.setSessionId(0L);
                        }

                        if (obj.has("chatOrderId") && !obj.isNull("chatOrderId")) {
                            message.setCount(obj.getLong("chatOrderId"));
                        } else {
                            message.setCount(0L);
                        }
                        // The visible flag carries the search mode, and the enabled check below
                        // depends on it.
                        message.setVisible(teldetraSearch);

                        if (obj.has("isConsultant") && !obj.isNull("isConsultant")) {
                            // In teldetra-name search mode the item is always disabled.
                            // Otherwise it takes isConsultant, and false when that is absent.
                            if (message.getVisible()) {
                                message.setEnabled(false);
                            } else {
                                message.setEnabled(obj.getBoolean("isConsultant"));
                            }
                        } else {
                            message.setEnabled(false);
                        }

                        list.add(message);
                    }

                    // resetOnLoad is the method parameter captured by this listener: true clears
                    // the earlier results, and false appends the new page to them.
                    if (resetOnLoad) {
                        messageList.clear();
                    }
                    messageList.addAll(list);
                    if (messageAdapter != null) {
                        messageAdapter.notifyDataSetChanged();

                    }
                    // The empty-result view is toggled on the combined list, so an empty appended
                    // page keeps it hidden as long as earlier rows exist.
                    if (messageList.size() == 0) {
                        noResultView.setVisibility(View.VISIBLE);
                    } else {
                        noResultView.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors for an older search are ignored as well, so they cannot change the
                // spinner or the paging flag of the current one.
                if (generation != searchGeneration) {
                    return;
                }
                progressBarLayout.setVisibility(View.GONE);
                // pageNo only advances on success, so reopening hasMore lets the next downward
                // scroll request the same page again.
                hasMore = true;
            }

        }) {
            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", prefs.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };

        // Adding request to request queue
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView and the context assignment must precede initViews, which finds views by
        // id and uses context.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_order_search_messages);
        context = this;
        initViews();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onDestroy() {
        // Cancels the last debounce timer, so no pending task posts a toast after the activity is
        // destroyed.
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button goes through onBackPressed, and the item is then still passed to the
        // superclass.
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        // Records a screen view each time the activity resumes.
        analyticsTracker.setScreenName(getString(R.string.ga_iden) + "_Teldetra search list for chat");
        analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The consultant label reopens the popup, which is rebuilt from the current teldetraList.
        if (id == R.id.tvSelectTeldetra) {
            showTeldetraPopup();
        } else if (id == R.id.search) {
            // The icon rejects an empty query before checking for an teldetra.
            if (searchEditText.getText().toString().trim().isEmpty()) {
                Utilities.showShortToast(this, getResources().getString(R.string.enter_text_txt));
            } else {
                // Same reset as the search-key path: start from page 0, reopen paging, and replace
                // the results.
                pageNo = 0;
                totalPages = 0;
                hasMore = true;
                resetOnLoad = true;
                if (selectedTeldetra != null) {
                    fetchSearchMessages(searchEditText.getText().toString().trim(), true);
                }else{
                    Utilities.showShortToast(this,getString(R.string.please_select_any_teldetra_first));
                }

            }
        }
    }

    /**
     * Builds a new popup each time it is called: an inflated list view, an adapter over
     * teldetraList, a filter box, and a close button. The popup is sized from the screen and shown
     * centred over bottomSheetLayout. Choosing a row sets selectedTeldetra and updates the label,
     * but does not start a search.
     */
    public void showTeldetraPopup() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the popup's size comes from the PopupWindow constructor
        // and the setters below, not from the layout's root parameters.
        popupView = inflater.inflate(R.layout.popup_astrologers_list, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View astrologersListView = popupView;
        popupRecyclerView = (RecyclerView) astrologersListView.findViewById(R.id.rvAstrologers);
        popupSearchEditText = (EditText) astrologersListView.findViewById(R.id.searchET);
        LinearLayout closeBtn = (LinearLayout) astrologersListView.findViewById(R.id.ic_close);
        RelativeLayout cardView = (RelativeLayout) astrologersListView.findViewById(R.id.card_view);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        popupSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text filters the list. Clearing the text restores the full list
                // together with a listener that indexes teldetraList.
                if (!s.toString().trim().isEmpty()) {
                    filterAstrologers(s.toString().toLowerCase());
                } else {
                    if (teldetraListAdapter != null) {
                        teldetraListAdapter.setAstrologers(teldetraList);
                        teldetraListAdapter.setClickListener(new PopupAstrologersListAdapter.ClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // Switching to a different consultant clears the shown results,
                                // since they belong to the previous one. Choosing the same
                                // consultant keeps them.
                                if (selectedTeldetra != null) {
                                    if (selectedTeldetra.getConsultantId() != ((AstrologerItem) teldetraList.get(position)).getConsultantId()) {
                                        messageList.clear();
                                        if (messageAdapter != null) {
                                            messageAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                selectedTeldetra = ((AstrologerItem) teldetraList.get(position));
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }
                                selectTeldetraLabel.setVisibility(View.VISIBLE);
                                selectTeldetraLabel.setText(selectedTeldetra.getConsultantName());
                            }
                        });
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        popupRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        teldetraListAdapter = new PopupAstrologersListAdapter(this, teldetraList);
        popupRecyclerView.setAdapter(teldetraListAdapter);
        // With an empty list no click listener is attached, so the popup only shows its list and
        // the close button.
        if (teldetraList.size() > 0) {
            teldetraListAdapter.setAstrologers(teldetraList);
            teldetraListAdapter.setClickListener(new PopupAstrologersListAdapter.ClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (selectedTeldetra != null) {
                        if (selectedTeldetra.getConsultantId() != ((AstrologerItem) teldetraList.get(position)).getConsultantId()) {
                            messageList.clear();
                            if (messageAdapter != null) {
                                messageAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    selectedTeldetra = ((AstrologerItem) teldetraList.get(position));
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    selectTeldetraLabel.setVisibility(View.VISIBLE);
                    selectTeldetraLabel.setText(selectedTeldetra.getConsultantName());
                }
            });
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Width is 90% of the screen. For example, 1080 px becomes 972 px.
        int w = (int) (displayMetrics.widthPixels * 0.9f);
        popupWindow.setWidth(w);
        // The popup height is chosen from the list size on first show and reused afterwards
        if (firstPopupShow) {
            // Height depends on the count: more than 5 consultants takes 60% of the screen height,
            // 3 to 5 takes 50%, and 0 to 2 takes 40%. For example, 4 consultants on a 2000 px
            // screen give 1000 px.
            if (teldetraList.size() > 5) {
                popupHeight = (int) (displayMetrics.heightPixels * 0.6f);
                popupWindow.setHeight(popupHeight);
            } else if (teldetraList.size() >= 3) {
                popupHeight = (int) (displayMetrics.heightPixels * 0.5f);
                popupWindow.setHeight(popupHeight);
            } else {
                popupHeight = (int) (displayMetrics.heightPixels * 0.4f);
                popupWindow.setHeight(popupHeight);
            }
            firstPopupShow = false;
        } else {
            // Later displays reuse the first height even if the list size has changed since then.
            popupWindow.setHeight(popupHeight);
        }
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // A background drawable is set because PopupWindow relies on one to handle outside touches
        // and back-key dismissal on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Event coordinates are relative to the popup, so a point below 0 or past
                // popupView's width or height lies outside the content. Those events are consumed
                // by returning true, and the rest pass on normally.
                if (motionEvent.getX() < 0f
                        || motionEvent.getX() > popupView.getWidth()
                        || motionEvent.getY() < 0f
                        || motionEvent.getY() > popupView.getHeight()) {
                    return true;
                }
                return false;
            }
        });
        // Asks for the keyboard to be visible while the popup is shown, for the filter box.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // Focusable so the filter box can take keyboard input. update applies the size and flag
        // changes made above.
        popupWindow.setFocusable(true);
        popupWindow.update();
        // The teldetra response can arrive after the activity is closing. Showing a window for a
        // finished activity fails, so the popup is skipped then.
        if (!(isFinishing() || isDestroyed())) {
            popupWindow.showAtLocation(bottomSheetLayout, Gravity.CENTER, 0, bottomSheetLayout.getHeight());
            Utilities.dimPopupWindowLight(popupWindow);
        }

    }

    /**
     * Keeps the consultants whose lowercased name contains the given text. The caller lowercases
     * the query but does not trim it. For example, "ab" matches "Abc" but not "Acb". A new click
     * listener is attached for each filter, bound to that filtered list.
     */
    private void filterAstrologers(String toLowerCase) {
        ArrayList filtered = new ArrayList();
        for (int i = 0; i < teldetraList.size(); i++) {
            // Names are never null here because fetchAstrologers stores an empty string for a
            // missing name.
            if (((AstrologerItem) teldetraList.get(i)).getConsultantName().toLowerCase().contains(toLowerCase)) {
                filtered.add((AstrologerItem) teldetraList.get(i));
            }
        }
        if (teldetraListAdapter != null) {
            teldetraListAdapter.setAstrologers(filtered);
            teldetraListAdapter.setClickListener(new PopupAstrologersListAdapter.ClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (selectedTeldetra != null) {
                        // Positions here index the filtered list, not teldetraList.
                        if (selectedTeldetra.getConsultantId() != ((AstrologerItem) filtered.get(position)).getConsultantId()) {
                            messageList.clear();
                            if (messageAdapter != null) {
                                messageAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    selectedTeldetra = ((AstrologerItem) filtered.get(position));
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    selectTeldetraLabel.setVisibility(View.VISIBLE);
                    selectTeldetraLabel.setText(selectedTeldetra.getConsultantName());
                    // Only a selection from the filtered list moves focus back to the message
                    // search box.
                    searchEditText.requestFocus();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // While the popup is showing, back finishes the activity directly. Otherwise, and when no
        // popup has been built, the default back handling runs.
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
}
