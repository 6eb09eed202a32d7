/*
 * Shows a product's ratings and reviews in a paged list that loads more as the user scrolls down.
 * onCreate logs an analytics event, reads the stored user details and calls setupViews. setupViews
 * builds the toolbar and the RecyclerView, installs a scroll listener and requests the first page.
 * fetchReviews sends a GET for the current page, appends the parsed rows to the reviews list given
 * to ProductRatingListAdapter, and advances page. The hasMore and page fields are the shared state
 * between the scroll listener and the response handlers.
 */
package com.calritro.cart;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.calritro.adapters.ProductRatingListAdapter;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.controller.DividerItemDecoration;
import com.calritro.models.OfferInfo;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductRatingActvity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout progressLayout;
    private TextView loaderView;
    private long userId = -1l;
    private Tracker tracker;
    private SharedPreferences prefs;
    private String timeZone = "";
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    ProductRatingListAdapter adapter;
    private TextView noDataView;
    private ProgressBar progressBar;
    /**
     * Given to the adapter at setup; each response appends new rows here before notifying the
     * adapter.
     */
    private ArrayList<OfferInfo> reviews = new ArrayList<>();
    /**
     * This gates scroll-triggered loads. It is cleared just before each fetch and set again by a
     * successful response that reports more pages, or by a failed request so it can be retried.
     */
    private boolean hasMore = true;
    /**
     * The zero-based page index sent as pageNo. It only advances after a response reports that
     * further pages exist.
     */
    private int page = 0;
    /**
     * The page count reported by the latest response; the first reply replaces the starting value.
     */
    private int totalPages = 1;
    /**
     * Counts taken from the layout manager, refreshed on each downward scroll and used for the
     * end-of-list test.
     */
    private int firstVisibleItem, totalItemCount, visibleItemCount;
    private TextView toolbarTitle;
    private Toolbar toolbar;
    /**
     * Read from the "product_id" extra, and -1 when the extra is absent; the request sends it
     * unchanged.
     */
    private long productId = -1l;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_rating);
        AppController application = (AppController) getApplication();

        tracker = application.getGlobalTracker();
        tracker.enableAdvertisingIdCollection(true);

        // Each time the activity is created, enables advertising-id collection on the shared
        // tracker and sends one event with category "Action" and action "Share".
        tracker.send(new HitBuilders.EventBuilder().setCategory("Action")
                .setAction("Share")
                .build());

        prefs = getSharedPreferences("userdetail", MODE_PRIVATE);
        userId = prefs.getLong("id", -1);
        timeZone = prefs.getString("user_time_zone", "");
        // Runs after prefs is set, because the first fetch reads prefs for its request headers.
        setupViews();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
    }

    private void setupViews() {


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressLayout = findViewById(R.id.progressLayout);
        loaderView = findViewById(R.id.loaderTV);
        toolbarTitle = findViewById(R.id.toolbarTV);
        noDataView = findViewById(R.id.no_data);
        toolbarTitle.setText(getResources().getString(R.string.rating_nd_review));
        progressBar = findViewById(com.razorpay.R.id.progressBar);
        productId = getIntent().getLongExtra("product_id",-1l);

        recyclerView = findViewById(R.id.recyclerrating);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        Drawable divider = getResources().getDrawable(R.drawable.recyler_devider1);
        DividerItemDecoration itemDecorator = new DividerItemDecoration(this, divider,50);
        recyclerView.addItemDecoration(itemDecorator);
        adapter = new ProductRatingListAdapter(this, reviews);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked, so scrolling back up never starts a load.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    if (hasMore) {
                        // True when the last loaded row is on screen. For example, with 10 rows, a
                        // first visible position of 4 and 6 children laid out, 6 + 4 = 10 meets
                        // the total of 10 and a load starts.
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            // This is cleared before the request so that further scroll events
                            // don't queue duplicate fetches while it is pending. If the body
                            // can't be parsed, it stays false and scrolling loads nothing more.
                            // If the request fails, it is set again so scrolling can retry.
                            hasMore = false;
                            fetchReviews();
                        }
                    }
                }
            }
        });

        // Loads page 0 once during setup; later pages come only from the scroll listener.
        fetchReviews();

    }

    private void fetchReviews() {
        String requestURL = null;
        try {
            // Asks for 10 reviews per page. appId and businessId are URL-encoded, while page and
            // productId are numbers appended directly.
            requestURL = AppConstants.PRODUCT_RATING_URL + "?appId=" + URLEncoder.encode(AppConstants.APP_ID + "", "UTF-8") + "&pageSize=10&pageNo=" + page + "&businessId=" + URLEncoder.encode(AppConstants.BUSINESS_ID + "", "UTF-8")+"&productId="+productId;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Utilities.ignoreConfigValueTwo("url", requestURL);
        // When the request finishes, Volley calls exactly one of the two listeners below.
        StringRequest request = new StringRequest(Request.Method.GET, requestURL.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject responseJson = new JSONObject(response);
                    // If totalPages is missing, getInt throws and the catch below drops the whole
                    // response, leaving page and hasMore unchanged.
                    totalPages = responseJson.getInt("totalPages");
                    // For example, when totalPages is 3 and page is 0, page becomes 1 and
                    // scrolling may load again. When page 2 arrives, loading stops.
                    if (totalPages > page + 1) {
                        hasMore = true;
                        page = page + 1;
                    } else {
                        hasMore = false;
                    }
                    JSONArray jsonArray = responseJson.getJSONArray("content");
                    // Rows are collected in this separate list and appended only after the whole
                    // array has parsed, so a bad entry adds no rows from this response.
                    ArrayList<OfferInfo> ratingReviews = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject originReviewObj = jsonArray.getJSONObject(i);
                        // OfferInfo serves as the row model: userName goes to title, rating to
                        // quantity, updationtime to maxUses, creationTime to validFrom, review to
                        // code, reply to unit and consultantName to description.
                        OfferInfo rating = new OfferInfo();
                        // Each field falls back to an empty string or 0 when the key is absent or
                        // holds JSON null.
                        if (originReviewObj.has("userName") && !originReviewObj.isNull("userName"))
                            rating.setTitle(originReviewObj.getString("userName"));
                        else
                            rating.setTitle("");
                        if (originReviewObj.has("rating") && !originReviewObj.isNull("rating"))
                            rating.setQuantity(originReviewObj.getInt("rating"));
                        else
                            rating.setQuantity(0);
                        if (originReviewObj.has("updationtime") && !originReviewObj.isNull("updationtime"))
                            rating.setMaxUses(originReviewObj.getLong("updationtime"));
                        else
                            rating.setMaxUses(0);
                        if (originReviewObj.has("creationTime") && !originReviewObj.isNull("creationTime"))
                            rating.setValidFrom(originReviewObj.getLong("creationTime"));
                        else
                            rating.setValidFrom(0);
                        if (originReviewObj.has("review") && !originReviewObj.isNull("review"))
                            rating.setCode(originReviewObj.getString("review"));
                        else
                            rating.setCode("");
                        if (originReviewObj.has("reply") && !originReviewObj.isNull("reply"))
                            rating.setUnit(originReviewObj.getString("reply"));
                        else
                            rating.setUnit("");
                        if (originReviewObj.has("consultantName") && !originReviewObj.isNull("consultantName"))
                            rating.setDescription(originReviewObj.getString("consultantName"));
                        else
                            rating.setDescription("");

                        ratingReviews.add(rating);
                    }
                    reviews.addAll(ratingReviews);
                    // Called after appending, so the adapter redraws with the new rows.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // page is left unchanged on failure, so the next scroll asks for the same page
                // again.
                hasMore = true;
            }
        }) {
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };
        // A 60-second timeout with zero retries means Volley does not repeat a failed or slow
        // request; only a later scroll tries again.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow arrives as android.R.id.home and is handled like the back button;
        // super is still called afterward.
        if(id==android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
