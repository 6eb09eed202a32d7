/*
 * Shows a paged, pull-to-refresh list of entries for one product, fetched from a server endpoint
 * and parsed into Consultant objects that a TeldetraProductAdapter displays. onCreate reads the
 * product context from intent extras and the user's time zone from preferences, builds the views,
 * and requests page 0. Scrolling to the end requests the next page, and a swipe refresh resets
 * paging to page 0. The activity's list is handed to the adapter, and each change to it goes
 * through replaceAstrologers or addAstrologers, which send matching range notifications.
 */
package com.calritro.cart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.models.Consultant;
import com.calritro.utils.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductTeldetraListActivity extends BaseActivity
{

    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefresh;
    private WrapContentLinearLayoutManager layoutManager;
    private SharedPreferences preferences;
    private RecyclerView recyclerView;
    private TeldetraProductAdapter adapter;
    /**
     * Raw list of Consultant objects given to the adapter at construction; it is only mutated in
     * replaceAstrologers and addAstrologers so the adapter's range notifications stay in step.
     */
    private ArrayList astrologers = new ArrayList();
    private Long productId;
    private Long productTypeId;
    private String unit = "";
    private String productName = "";
    /**
     * Scroll metrics recomputed on every downward scroll and compared to decide whether the end of
     * the list has been reached.
     */
    private int visibleItemCount;
    private int totalItemCount;
    /**
     * Set from the "totalPages" field of each response and compared with pageNumber to decide
     * whether another page exists.
     */
    private int totalPages = 1;
    /**
     * Gates scroll-triggered loading: cleared just before a scroll fetch so further scrolling does
     * not start another request, then set again by the response or the error handler.
     */
    private boolean hasMorePages = true;
    /**
     * Zero-based page index sent as pageNo; it advances only after a response that reports more
     * pages.
     */
    private int pageNumber = 0;
    /**
     * Read once in onCreate and appended as-is to the request URL; empty when the preference was
     * never stored.
     */
    private String timeZone = "";
    private ProgressBar progressBar;
    private Tracker tracker;
    private Activity activity;
    private int firstVisibleItem;
    private TextView noDataView;
    private boolean isCod = false;
    private boolean addressRequired = false;
    private long itemId;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_teldetra_list);

        // All user settings used here, including the time zone, user id, app version and language
        // headers, come from the private "userdetail" preferences file.
        preferences = getSharedPreferences("userdetail", Context.MODE_PRIVATE);
timeZone=preferences.getString("user_time_zone", "");

       final AppController application = (AppController) getApplication();
        // getExtras() returns null for an intent without extras, so this screen must be started
        // with extras; missing long keys read as 0.
        productTypeId = getIntent().getExtras().getLong("product_typeid");
        productId = getIntent().getExtras().getLong("product_id");
        unit = getIntent().getExtras().getString("unit");
        productName = getIntent().getExtras().getString("name");
        productName = getIntent().getExtras().getString("name");
        isCod=getIntent().getBooleanExtra("isCod",false);
        addressRequired=getIntent().getBooleanExtra("isAddressRequired",false);
        itemId=getIntent().getExtras().getLong("id");

        activity=this;
        // The global analytics tracker is also used in onResume to send a screen view.
        tracker = application.getGlobalTracker();
        tracker.enableAdvertisingIdCollection(true);
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Share")
                .build());
        // initViews must run first: fetchAstrologers shows progressBar immediately, and its
        // response callback uses adapter, swipeRefresh and noDataView.
        initViews();
        fetchAstrologers();
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
// Resetting all three paging fields makes the next request fetch page 0; the response handler sees
// swipeRefresh still refreshing and replaces the list instead of appending.
pageNumber=0;
                hasMorePages=true;
                totalPages=1;
                fetchAstrologers();
            }
        });
    }

    private TextView  toolbarTV;
ImageView notificationIcon;
    /**
     * Binds the toolbar, search icon, progress bar and empty-state text, then attaches the adapter
     * and the scroll listener that drives paging.
     */
    private void initViews() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        toolbar=findViewById(R.id.toolbar);
        notificationIcon =(ImageView)findViewById(R.id.notification_iv);

        notificationIcon.setImageResource(R.drawable.search_new);

        notificationIcon.setVisibility(View.VISIBLE);

// The search icon opens the search screen with the same product id, item id, type id, name, unit
// and COD flag this screen received.
notificationIcon.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        Intent intent=new Intent(ProductTeldetraListActivity.this,ProductTeldetraSerachActivity.class);
        intent.putExtra("product_id", productId);
        intent.putExtra("id", itemId);
        intent.putExtra("product_typeid", productTypeId);
        intent.putExtra("name", productName);
        intent.putExtra("unit", unit);
        intent.putExtra("isCod", isCod);

        startActivity(intent);
    }
});

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTV = (TextView) findViewById(R.id.toolbarTV);
        noDataView = (TextView) findViewById(R.id.no_data);
        toolbarTV.setText(productName);

        // Edge-to-edge is enabled after setSupportActionBar so the inset handling below can pad
        // the toolbar and the root view.
        EdgeToEdge.enable(this);
        applyInsetsWithStatusBarStyle(true, true, false, toolbar, findViewById(R.id.main));
        progressBar = (ProgressBar) findViewById(com.razorpay.R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new WrapContentLinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the product context and the COD and address flags at construction; it
        // never receives later changes to these fields.
        adapter = new TeldetraProductAdapter(activity, astrologers, productTypeId, productId, unit, productName,isCod,itemId,addressRequired);

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                // Only downward scrolls (dy > 0) can trigger loading; upward scrolling and the
                // initial layout pass are ignored.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    if (hasMorePages)
                    {


                        // Fires when the last item is visible: with 6 children shown, first
                        // visible position 54 and 60 items, 6 + 54 = 60 >= 60, so the next page is
                        // requested.
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            hasMorePages = false;
                            fetchAstrologers();
                        }
                    }
                }
             }
        });

    }

    /**
     * Builds a GET request for the current pageNumber with a fixed page size of 60, the stored
     * time zone and user id, then queues it; the callbacks update the paging state and the shared
     * list.
     */
    private void fetchAstrologers() {
        progressBar.setVisibility(View.VISIBLE);
        // The user id falls back to -1 when no "id" preference is stored.
        String url = AppConstants.PRODUCT_TELDETRA_LIST_URL + "?productId=" + productId + "&pageSize=60&timezone="+timeZone+"&isToShowDate=true&userId="+preferences.getLong("id",-1)+"&pageNo=" + (pageNumber);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s)
            {
                progressBar.setVisibility(View.GONE);
                s.toString();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    jsonObject.toString();
                    // A missing "totalPages" key throws JSONException, so the whole response is
                    // dropped in the catch below.
                    totalPages = jsonObject.getInt("totalPages");
                    // pageNumber advances while the reported page count exceeds it: with
                    // totalPages 3, replies to pages 0, 1 and 2 raise pageNumber to 3, and the
                    // reply to page 3 clears hasMorePages.
                    if (totalPages > pageNumber) {
                        hasMorePages = true;
                        new StringBuilder().append(hasMorePages).append("");
                        pageNumber++;
                    } else {
                        hasMorePages = false;
                    }
                    JSONArray content = jsonObject.getJSONArray("content");
                    ArrayList tempArray = new ArrayList<>();
                    Consultant consultant;
                    for (int i = 0; i < content.length(); i++) {
                        consultant = new Consultant();
                        JSONObject jsonObject1 = content.getJSONObject(i);

                        // consultantId is the one required key; without it getLong throws and the
                        // whole page is abandoned in the catch.
                        consultant.setConsultantId(jsonObject1.getLong("consultantId"));
                        // Every other key is read only when present and non-null; otherwise a
                        // fixed default is stored, such as an empty string, -1 for the offer price
                        // and percent, 1100 for price, 5.0 for rating and true for online status.
                        if (jsonObject1.has("name")&&!jsonObject1.isNull("name"))
                            consultant.setName(jsonObject1.getString("name"));
                        else
                            consultant.setName("");
                        // Server keys are stored through Consultant setters with different names,
                        // for example pcmId as timestamp, offerPrice as slot and offerPercent as
                        // queueSize.
                        if (jsonObject1.has("pcmId")&&!jsonObject1.isNull("pcmId"))
                            consultant.setTimestamp(jsonObject1.getLong("pcmId"));
                        else
                            consultant.setTimestamp(0);
                        if (jsonObject1.has("experience")&&!jsonObject1.isNull("experience"))
                            consultant.setExperience(jsonObject1.getString("experience"));
                        else
                            consultant.setExperience("0 year");
                        if (jsonObject1.has("offerPrice")&&!jsonObject1.isNull("offerPrice"))
                            consultant.setSlot(jsonObject1.getInt("offerPrice"));
                        else
                            consultant.setSlot(-1);
                        if (jsonObject1.has("offerPercent")&&!jsonObject1.isNull("offerPercent"))
                            consultant.setQueueSize(jsonObject1.getInt("offerPercent"));
                        else
                            consultant.setQueueSize(-1);
                        if (jsonObject1.has("languages")&&!jsonObject1.isNull("languages"))
                        {
                            List<String> listlang = new ArrayList<String>();
                            JSONArray jsonArray=jsonObject1.getJSONArray("languages");
                            for (int j = 0; j < jsonArray.length(); j++)
                            {
                                // Each languages element must be an object with a "language"
                                // string; the values are joined, so
                                // [{"language":"Hindi"},{"language":"English"}] becomes "Hindi,
                                // English".
                                listlang.add(jsonArray.getJSONObject(j).getString("language"));
                            }
                            consultant.setLanguages(TextUtils.join(", ", listlang));
                        }
                        else
                            consultant.setLanguages("");
                        if (jsonObject1.has("profilePic")&&!jsonObject1.isNull("profilePic"))
                            consultant.setPicId(jsonObject1.getString("profilePic"));
                        else
                            consultant.setPicId("");
                        if (jsonObject1.has("price")&&!jsonObject1.isNull("price"))
                            consultant.setPrice(jsonObject1.getInt("price"));
                        else
                            consultant.setPrice(1100);
                        if (jsonObject1.has("avgRating")&&!jsonObject1.isNull("avgRating"))
                            consultant.setRating(jsonObject1.getDouble("avgRating"));
                        else
                            consultant.setRating(5.0);
                        if (jsonObject1.has("noOfRating")&&!jsonObject1.isNull("noOfRating"))
                            consultant.setOrder(jsonObject1.getInt("noOfRating"));
                        else
                            consultant.setOrder(5);

                        if (jsonObject1.has("isNew")&&!jsonObject1.isNull("isNew"))
                            consultant.setFirstOrder(jsonObject1.getBoolean("isNew"));
                        else
                            consultant.setFirstOrder(false);

                        if (jsonObject1.has("localOnlineStatus")&&!jsonObject1.isNull("localOnlineStatus"))
                            consultant.setPinned(jsonObject1.getBoolean("localOnlineStatus"));
                        else
                            consultant.setPinned(true);

                        if (jsonObject1.has("nextOnlineTime")&&!jsonObject1.isNull("nextOnlineTime"))
                            consultant.setLastActive(jsonObject1.getLong("nextOnlineTime"));
                        else
                            consultant.setLastActive(0);

                        if (jsonObject1.has("astromallTags")&&!jsonObject1.isNull("astromallTags"))
                {
                    String label=jsonObject1.getString("astromallTags");
                    consultant.setExtraLabel(label);
                }
                        else
                        {
                            consultant.setExtraLabel("");
                        }
                        if (jsonObject1.has("title")&&!jsonObject1.isNull("title"))
                        {
                            String title=jsonObject1.getString("title");
                            consultant.setSpecialty(title);
                        }
                        else
                        {
                            consultant.setSpecialty("");
                        }
                        if (jsonObject1.has("templeName")&&!jsonObject1.isNull("templeName"))
                        {
                            String templeName=jsonObject1.getString("templeName");
                            consultant.setSubText(templeName);
                        }
                        else
                        {
                            consultant.setSubText("");
                        }
                        if (jsonObject1.has("performDate")&&!jsonObject1.isNull("performDate"))
                        {
                            String performDate=jsonObject1.getString("performDate");
                            consultant.setTagText(performDate);
                        }
                        else
                        {
                            consultant.setTagText("");
                        }
                        if (jsonObject1.has("performTime")&&!jsonObject1.isNull("performTime"))
                        {
                            String performTime=jsonObject1.getString("performTime");
                            consultant.setSubtitle(performTime);
                        }
                        else
                        {
                            consultant.setSubtitle("");
                        }
                        if (jsonObject1.has("performBy")&&!jsonObject1.isNull("performBy"))
                        {
                            String performBy=jsonObject1.getString("performBy");
                            consultant.setBioText(performBy);
                        }
                        else
                        {
                            consultant.setBioText("");
                        }
                        tempArray.add(consultant);
                    }


                    // Whether refresh is still showing decides between replacing the list, after a
                    // pull-to-refresh, and appending a further page.
                    if (swipeRefresh.isRefreshing()) {
                        replaceAstrologers(tempArray);
                        swipeRefresh.setRefreshing(false);
                    } else {
                        addAstrologers(tempArray);
                    }
                    // The empty-state text is driven by the size of the whole list after the
                    // merge, not by the size of this page.
                    if(astrologers.size()==0)
                    {
                        noDataView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        noDataView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    swipeRefresh.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The error path hides both indicators and re-enables paging so the same page can
                // be requested again on scroll.
                hasMorePages = true;
                progressBar.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
            }
        }) {
            // Every request carries the app and business ids plus the stored app version and
            // language, which are sent as empty strings when missing.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("app_id", "" +AppConstants.APP_ID);
                params.put("business_id", "" +AppConstants.BUSINESS_ID);
                params.put("version", preferences.getString("app_version", ""));
                params.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE_PREF_KEY, ""));
                return params;
            }
        };


        // 60-second timeout with zero retries, so a failed page is re-requested only by a later
        // scroll or refresh.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * The parameter shadows the field, so this.astrologers is the shared list and astrologers is
     * the new page.
     */
    public void replaceAstrologers(ArrayList astrologers) {
        // The old size is captured before clearing so the removal notice covers every old row:
        // with 60 old rows and 45 new ones, rows 0 to 59 are removed and 45 are inserted at 0.
        int size = this.astrologers.size();
        this.astrologers.clear();
        this.astrologers.addAll(astrologers);

        adapter.notifyItemRangeRemoved(0, size);
        adapter.notifyItemRangeInserted(0, astrologers.size());
    }


    private void addAstrologers(ArrayList astrologers) {
        // Inserting at the old size appends the page: with 60 rows and a new page of 60, positions
        // 60 to 119 are announced.
        int sizeInit = this.astrologers.size();
        this.astrologers.addAll(astrologers);
        adapter.notifyItemRangeInserted(sizeInit, astrologers.size());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onResume() {
        // A screen view named from the ga_iden string plus a fixed suffix is sent each time the
        // screen resumes.
        tracker.setScreenName(getString(R.string.ga_iden)+"_product_teldetra_list");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        super.onResume();
    }
}
