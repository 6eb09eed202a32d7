/*
 * Searches a paged server list of consultants for one product and shows the results in a
 * RecyclerView. Typing, the search button, the keyboard's search action and scrolling near the
 * list end all lead to loadAstrologers. It sends a Volley GET built from searchQuery and pageNo,
 * parses the JSON reply into Consultant objects and adds them to astrologers, the list the adapter
 * was given. pageNo, totalPages, hasMore and searchQuery are shared by the triggers and the
 * response handler: each new search resets them, and a reply is dropped if the query or page
 * changed after it was sent. onCreate must run first, since it sets prefs, the adapter and the
 * views that the request code uses.
 */
package com.calritro.cart;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.models.Consultant;
import com.calritro.utils.Utilities;
import com.calritro.utils.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the search button and its own text watcher for the search
 * field, so both of these paths start a fresh search.
 */
public class ProductTeldetraSerachActivity extends BaseActivity implements View.OnClickListener,TextWatcher{

    ImageView backButton,searchButton;
    RecyclerView recyclerView;
    WrapContentLinearLayoutManager layoutManager;
    TeldetraProductAdapter adapter;
    SharedPreferences prefs;
    /**
     * The adapter is built with this list, and the code changes it only in place with clear and
     * addAll, each followed by notifyDataSetChanged.
     */
    ArrayList<Consultant> astrologers = new ArrayList<Consultant>();
    private String userTimeZone = "";
    long savedUserId = -1;
    private ApiEndPointInterface apiService;
    private Long productTypeId,productId;
    ProgressBar progressBar;
    /**
     * pageNo is the zero-based page the next request asks for, and only a successful reply
     * advances it; totalPages comes from the server. The three scroll fields are scratch values
     * rewritten on every downward scroll.
     */
    private int visibleCount,itemCount,firstVisibleItem,pageNo=0,totalPages=1;
    /**
     * A scroll may request another page only while this is true. The scroll listener sets it false
     * before sending, so further scroll events send nothing until the reply or the error handler
     * sets it again.
     */
    private boolean hasMore = true;
    private Tracker analyticsTracker;
    EditText searchEditText;
    String searchQuery = "";
    private TextView noResultText;
    private String unit = "";
    private long userId;
    private String productName="", timeZone = "";
    private boolean isCod = false,isAvailable;

    public void loadAstrologers(final int action) {
        // The page size is fixed at 10, and searchQuery is URI-encoded so spaces and symbols
        // survive in the query string. The userId parameter comes from the stored preference, not
        // from the intent extra held in userId.
        String url = AppConstants.PRODUCT_ASTROLOGERS_URL + "?appId=" + AppConstants.APP_ID + "&businessId=" + AppConstants.BUSINESS_ID + "&productId="+productId+"&pageNo="+pageNo+"&isToShowDate=true&timezone="+timeZone+"&userId="+prefs.getLong("id",-1)+"&pageSize=10&searchQuery="+Uri.encode(searchQuery);
        // Capturing the query and page here lets parseResponse tell whether the user searched
        // again, or a newer page was fetched, while this request was in flight.
        final String requestedQuery = searchQuery;
        final int requestedPage = pageNo;
        StringRequest req = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            // The progress bar is hidden before the stale check, so a reply that is dropped still
            // hides it.
            public void parseResponse(String res) {
                progressBar.setVisibility(View.GONE);
                // For example, if a request goes out for one text and the user then types another
                // character, searchQuery no longer matches and the older reply returns here
                // without touching the list.
                if (!requestedQuery.equals(searchQuery) || requestedPage != pageNo) {
                    return;
                }
                res.toString();
                try {

                    JSONObject ob = new JSONObject(res);
                    ob.toString();

                    // With totalPages 3, replies to pages 0, 1 and 2 move pageNo to 1, 2 and 3 and
                    // keep hasMore true. The reply for page 3 sets hasMore false and leaves pageNo
                    // at 3.
                    totalPages =   ob.getInt("totalPages");
                    if (totalPages>pageNo) {
                        hasMore = true;
                        pageNo++;
                    }else{
                        hasMore = false;
                    }
                    // pageNo has already advanced above. A reply missing content, or an item
                    // missing consultantId, therefore goes to the catch with pageNo moved on and
                    // no rows added.
                    JSONArray jsonArray = ob.getJSONArray("content");
                    List<Consultant>consultantList = new ArrayList<>();

                    // Each optional key that is absent or JSON null gets a default value.
                    // consultantId is required, and inside languages each entry must carry a
                    // language string.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Consultant c = new Consultant();
                        JSONObject obc = jsonArray.getJSONObject(i);
                        c.setConsultantId(obc.getLong("consultantId"));
                        if (obc.has("name") && !obc.isNull("name")){
                            c.setName(obc.getString("name"));
                        }else {
                            c.setName("");
                        }

                        if (obc.has("pcmId") && !obc.isNull("pcmId")){
                            c.setTimestamp(obc.getLong("pcmId"));
                        }else {
                            c.setTimestamp(0);
                        }
                        if (obc.has("experience") && !obc.isNull("experience")){
                            c.setExperience(obc.getString("experience"));
                        }else {
                            c.setExperience("0 year");
                        }
                        // Several JSON fields are stored in Consultant fields with other names,
                        // such as offerPrice in slot and offerPercent in queueSize. The
                        // adapter reads them back through those names, so both sides must be
                        // renamed together. -1 marks an absent offer.
                        if (obc.has("offerPrice") && !obc.isNull("offerPrice")){
                            c.setSlot(obc.getInt("offerPrice"));
                        }else {
                            c.setSlot(-1);
                        }
                        if (obc.has("offerPercent") && !obc.isNull("offerPercent")){
                            c.setQueueSize(obc.getInt("offerPercent"));
                        }else {
                            c.setQueueSize(-1);
                        }
                        // Each languages entry is an object, and its language values are joined
                        // with a comma and a space, so two entries become one string such as "A,
                        // B".
                        if (obc.has("languages") && !obc.isNull("languages")) {
                            List<String> languages = new ArrayList<>();
                            JSONArray array = obc.getJSONArray("languages");
                            for (int k = 0 ; k<array.length(); k++){
                                JSONObject object = array.getJSONObject(k);
                                String language = object.getString("language");
                                languages.add(language);
                            }
                            c.setLanguages(TextUtils.join(", ", languages));
                        }else {
                            c.setLanguages("");
                        }

                        if (obc.has("profilePic") && !obc.isNull("profilePic")){
                            c.setPicId(obc.getString("profilePic"));
                        }else {
                            c.setPicId("");
                        }
                        // A missing price defaults to 1100, a missing avgRating or noOfRating
                        // defaults to 5, and a missing localOnlineStatus counts as true.
                        if (obc.has("price") && !obc.isNull("price")){
                            c.setPrice(obc.getInt("price"));
                        }else {
                            c.setPrice(1100);
                        }
                        // More renamed fields follow: localOnlineStatus goes to pinned,
                        // nextOnlineTime to lastActive, noOfRating to order and isNew to
                        // firstOrder.
                        if (obc.has("localOnlineStatus") && !obc.isNull("localOnlineStatus")){
                            c.setPinned(obc.getBoolean("localOnlineStatus"));

                        }else {
                            c.setPinned(true);
                        }
                        if (obc.has("nextOnlineTime") && !obc.isNull("nextOnlineTime")){
                            c.setLastActive(obc.getLong("nextOnlineTime"));
                        }else {
                            c.setLastActive(0);
                        }
                        if (obc.has("avgRating") && !obc.isNull("avgRating")){
                            c.setRating(obc.getDouble("avgRating"));
                        }else {
                            c.setRating(5);
                        }
                        if (obc.has("noOfRating") && !obc.isNull("noOfRating")){
                            c.setOrder(obc.getInt("noOfRating"));
                        }else {
                            c.setOrder(5);
                        }
                        if (obc.has("astromallTags") && !obc.isNull("astromallTags")){
                            c.setTagText(obc.getString("astromallTags"));
                        }else {
                            c.setTagText("");
                        }

                        if (obc.has("isNew") && !obc.isNull("isNew")){
                            c.setFirstOrder(obc.getBoolean("isNew"));
                        }else {
                            c.setFirstOrder(false);
                        }
                        // title, templeName, performDate and performTime go into specialty,
                        // subText, bioText and subtitle, kept as the raw strings the server sends.
                        if (obc.has("title") && !obc.isNull("title")){
                            c.setSpecialty(obc.getString("title"));
                        }else {
                            c.setSpecialty("");
                        }
                        if (obc.has("templeName") && !obc.isNull("templeName")){
                            c.setSubText(obc.getString("templeName"));
                        }else {
                            c.setSubText("");
                        }
                        if (obc.has("performDate") && !obc.isNull("performDate")){
                            c.setBioText(obc.getString("performDate"));
                        }else {
                            c.setBioText("");
                        }
                        if (obc.has("performTime") && !obc.isNull("performTime")){
                            c.setSubtitle(obc.getString("performTime"));
                        }else {
                            c.setSubtitle("");
                        }
                        if (obc.has("performBy") && !obc.isNull("performBy")){
                            c.setPerformBy(obc.getString("performBy"));
                        }else {
                            c.setPerformBy("");
                        }
                        consultantList.add(c);
                    }
                    // Action 1 (typed text) replaces the list and any other action appends. The
                    // button and keyboard searches still get a fresh list because they clear it
                    // before sending.
                    if (action == 1){
                        astrologers.clear();
                        adapter.notifyDataSetChanged();

                    }
                    astrologers.addAll(consultantList);

                    adapter.notifyDataSetChanged();
                    // Checked after merging, so the empty-state text shows only when the whole
                    // list is empty, not just when this page is empty.
                    if (astrologers.size() == 0){
                        noResultText.setVisibility(View.VISIBLE);
                    }else {
                        noResultText.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    // A parse failure is only logged; the rows already shown stay as they were and
                    // the no-result text is not updated.
                    e.printStackTrace();
                }

            }

            @Override
            public void onResponse(String response) {
                parseResponse(response);
            }
        }, new Response.ErrorListener() {
            // On error the progress bar is hidden, a short message is shown, and hasMore is set
            // again so a later scroll can retry the page.
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                hasMore = true;
                Utilities.showShortToast(ProductTeldetraSerachActivity.this, getResources().getString(R.string.unable_to_load_data));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Headers are read from prefs on each send. Missing values go out as empty
                // strings, and a missing user id as -1.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", prefs.getString(AppConstants.PREF_AUTH_TOKEN, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id",""+ AppConstants.APP_ID);
                headers.put("business_id",""+ AppConstants.BUSINESS_ID);
                headers.put("version",prefs.getString("app_version", ""));
                headers.put("Accept-Language",prefs.getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }
        };
        // A 60-second timeout with zero retries means each page is attempted once, and a timeout
        // goes straight to the error listener.
        req.setRetryPolicy(new DefaultRetryPolicy(60000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(req);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.search){
            // Empty or whitespace-only text only shows a toast and leaves the list and the paging
            // state untouched.
            if (searchEditText.getText().toString().trim().isEmpty()){
                Utilities.showShortToast(ProductTeldetraSerachActivity.this, getResources().getString(R.string.enter_text_txt));
            }else {
                searchQuery = searchEditText.getText().toString().trim();
                // Paging is reset and the list cleared before the request, so the first reply
                // appends to an empty list and late replies for the previous query fail the query
                // check.
                pageNo = 0;
                hasMore = true;
                totalPages = 1;
                astrologers.clear();
                adapter.notifyDataSetChanged();
                loadAstrologers(2);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_teldetra_search);
        applyInsetsWithLightStatus(true, findViewById(R.id.main));
        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with a bundle. getLong gives 0 for a missing key.
        productTypeId = getIntent().getExtras().getLong("product_typeid");
        productId = getIntent().getExtras().getLong("product_id");
        unit = getIntent().getExtras().getString("unit");
        productName = getIntent().getExtras().getString("name");
        isCod = getIntent().getBooleanExtra("isCod", false);
        apiService =
                ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);

        backButton = (ImageView)findViewById(R.id.backIV);
        userId = getIntent().getExtras().getLong("id");
        noResultText = (TextView) findViewById(R.id.no_result);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        searchEditText = (EditText)findViewById(R.id.searchET);
        searchEditText.addTextChangedListener(this);
        // loadAstrologers reads prefs for its URL and headers, so no request may start before this
        // assignment.
        prefs = getSharedPreferences("userdetail",
                Context.MODE_PRIVATE);
        timeZone = prefs.getString("user_time_zone", "");
        savedUserId = prefs.getLong("id", -1);
        userTimeZone = prefs.getString("user_time_zone", "");
        AppController application = (AppController) getApplication();
        // Obtain the shared Tracker instance.
        analyticsTracker = application.getGlobalTracker();
        // Turns on advertising-id collection and sends one event, with category Action and action
        // Share, each time the screen is created.
        analyticsTracker.enableAdvertisingIdCollection(true);
        // Build and send an Event.
        analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Share").build());
        progressBar = findViewById(com.razorpay.R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new WrapContentLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the shared astrologers list together with the product details read from
        // the intent above.
        adapter = new TeldetraProductAdapter(ProductTeldetraSerachActivity.this, astrologers, productTypeId, productId,unit,productName,isCod,userId,isAvailable);
        recyclerView.setAdapter(adapter);
        searchEditText.requestFocus();
        searchButton = (ImageView)findViewById(R.id.search);
        searchButton.setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Upward scrolls are ignored, and so are callbacks with a zero vertical offset.
                if (dy > 0) //check for scroll down
                {
                    visibleCount = layoutManager.getChildCount();
                    itemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (hasMore) {
                        // Loads when the last visible row is within two of the end. For example, 5
                        // visible rows starting at position 4 with 10 items gives 9 >= 8, so the
                        // next page is requested.
                        if (visibleCount + firstVisibleItem >= itemCount-2) {
                            // Cleared before the request so that the burst of scroll callbacks
                            // during a fling sends only one request.
                            hasMore = false;
                            loadAstrologers(2);

                        }
                    }
                }
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Unlike the search button, this path does not reject empty text, so an empty
                // query is sent with page 0. Other keyboard actions return false so the default
                // handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageNo = 0;
                    hasMore = true;
                    totalPages = 1;
                    astrologers.clear();
                    adapter.notifyDataSetChanged();
                    searchQuery = searchEditText.getText().toString().trim();
                    loadAstrologers(2);
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle navigation icon press
        if (item.getItemId() == android.R.id.home){
            // The home press goes back, and the item is still passed to the superclass afterwards.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The screen name is set and a screen view is sent on every resume, not only the first.
        analyticsTracker.setScreenName(getString(R.string.ga_iden)+"_Teldetra search list for chat");
        analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
        super.onResume();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Only text longer than 3 characters (4 or more) resets the paging state and triggers a
     * search. That text is used untrimmed and replaces the list on response (action 1).
     * Shorter text leaves searchQuery, the paging state and the shown list as they were.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 3){
            pageNo = 0;
            hasMore = true;
            totalPages = 1;
            searchQuery = s.toString();
            // Each keystroke past three characters sends its own request. Only the reply whose
            // query still matches searchQuery is applied; earlier replies are dropped.
            loadAstrologers(1);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
