/*
 * Searches the product catalog as the user types and lists the matches. Each text change of three
 * or more characters calls searchProducts, which cancels the previous request and sends a GET for
 * the query. On a "success" reply it replaces the shared products list with ProductItem objects
 * parsed from the "content" array. The adapter built in initViews is given that same list, and
 * every change to it is followed by notifyDataSetChanged. A progress bar shows while a request is
 * in flight, and a no-result label appears when a successful search returns nothing.
 */
package com.calritro.cart;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalSearchProduct extends BaseActivity implements TextWatcher{

    /**
     * Passed to the adapter in initViews and changed only in place here (clear, addAll), with
     * notifyDataSetChanged after each change.
     */
    private ArrayList<ProductItem> products = new ArrayList<>();
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    private ProductListAdapter2 adapter;
    private EditText searchET;
    private Toolbar toolbar;

    private ImageView backIV;

    private Tracker tracker;
    private String timeZone="";
    private SharedPreferences userPrefs;

    private int currentPage=0;
    private int pageSize=1;
    private boolean hasMorePages=true;
    private TextView noResultTV;
    private ProgressBar progressBar;
    /**
     * Holds the latest search so the next call can cancel it before sending its own.
     */
    private Request currentRequest;


    private void searchProducts(String query) {

        progressBar.setVisibility(View.VISIBLE);
        // The query is URI-encoded, so "red shoes" is sent as "red%20shoes". The request always
        // asks for page 0 with up to 50 items, so matches beyond the first 50 are not fetched.
        String url = AppConstants.productSearchUrl
                + "?searchQuery=" + Uri.encode(query) +
                "&appId=" + AppConstants.appId +
                "&businessId=" + AppConstants.businessId +
                "&pageSize=" + 50 +
                "&pageNo=" + 0 +
                "&timezone=" + timeZone +
                "&userId=" + userPrefs.getLong("id", -1);

        Utilities.ignoreConfigValueTwo("url", url);
        Request request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);

                try {
                    // Old results are cleared before the status is checked, so a failed or
                    // unparsable reply leaves the list empty.
                    products.clear();
                    adapter.notifyDataSetChanged();
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        ArrayList<ProductItem> newProducts = new ArrayList<>();

                        // "content" is read as a string and then parsed, so it works whether the
                        // server sends a JSON array or that array's string form.
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("content"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ProductItem productItem = new ProductItem();
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // "id" is the only field read without a presence check. A missing or
                            // non-numeric id throws, which drops the whole batch into the catch
                            // and leaves the list empty.
                            productItem.setId(jsonObject1.getLong("id"));
                            // Each optional field below falls back to a default when it is absent
                            // or JSON null: "" for text, -1 for offer price, offer percent,
                            // starting price and type id, and 0 for price, rating and rating
                            // count.
                            if (jsonObject1.has("name") && !jsonObject1.isNull("name"))
                                productItem.setName(jsonObject1.getString("name"));
                            else
                                productItem.setName("");

                            // The server's isToShowConsultantList flag is stored through
                            // setStartingFrom.
                            if (jsonObject1.has("isToShowConsultantList") && !jsonObject1.isNull("isToShowConsultantList")) {
                                productItem.setStartingFrom(jsonObject1.getBoolean("isToShowConsultantList"));
                            } else {
                                productItem.setStartingFrom(false);
                            }

                            if (jsonObject1.has("offerPrice") && !jsonObject1.isNull("offerPrice"))
                                productItem.setDiscountedPrice(jsonObject1.getDouble("offerPrice"));
                            else
                                productItem.setDiscountedPrice(-1);

                            if (jsonObject1.has("offerPercent") && !jsonObject1.isNull("offerPercent"))
                                productItem.setPercentOff(jsonObject1.getInt("offerPercent"));
                            else
                                productItem.setPercentOff(-1);

                            if (jsonObject1.has("minConsultantPrice") && !jsonObject1.isNull("minConsultantPrice")) {
                                productItem.setStartingPrice(jsonObject1.getDouble("minConsultantPrice"));
                            } else {
                                productItem.setStartingPrice(-1);
                            }

                            if (jsonObject1.has("unit") && !jsonObject1.isNull("unit")) {
                                productItem.setUnit(jsonObject1.getString("unit"));
                            } else {
                                productItem.setUnit("");
                            }

                            if (jsonObject1.has("description") && !jsonObject1.isNull("description")) {
                                productItem.setSubtitle(jsonObject1.getString("description"));
                            } else {
                                productItem.setSubtitle("");
                            }

                            // The server's "tag" becomes the offer text, while "shortDescription"
                            // is stored through setTag further down.
                            if (jsonObject1.has("tag") && !jsonObject1.isNull("tag"))
                                productItem.setOfferText((jsonObject1.getString("tag")));
                            else
                                productItem.setOfferText("");

                            if (jsonObject1.has("productType") && !jsonObject1.isNull("productType")) {
                                productItem.setProductTypeName(jsonObject1.getString("productType"));
                            }
                            else{
                                productItem.setProductTypeName("");
                            }

                            if (jsonObject1.has("productTypeId") && !jsonObject1.isNull("productTypeId")) {
                                productItem.setProductType(jsonObject1.getInt("productTypeId"));
                            }
                            else{
                                productItem.setProductType(-1);
                            }

                            if (jsonObject1.has("shortDescription") && !jsonObject1.isNull("shortDescription")) {
                                productItem.setTag(jsonObject1.getString("shortDescription"));
                            }
                            else{
                                productItem.setTag("");
                            }
                            if (jsonObject1.has("fakeImageText") && !jsonObject1.isNull("fakeImageText")) {
                                productItem.setFakeImageText(jsonObject1.getString("fakeImageText"));
                            }
                            else{
                                productItem.setFakeImageText("");
                            }

                            // fakeImageIcon is stored as the thumbnail URL, separate from "image",
                            // which becomes the main image URL.
                            if (jsonObject1.has("fakeImageIcon") && !jsonObject1.isNull("fakeImageIcon")) {
                                productItem.setThumbnailUrl(jsonObject1.getString("fakeImageIcon"));
                            }
                            else{
                                productItem.setThumbnailUrl("");
                            }

                            // The rating count is stored as the item's sort order.
                            if (jsonObject1.has("totalNoOfRating") && !jsonObject1.isNull("totalNoOfRating")) {
                                productItem.setSortOrder(jsonObject1.getInt("totalNoOfRating"));
                            }
                            else{
                                productItem.setSortOrder(0);
                            }

                            if (jsonObject1.has("image") && !jsonObject1.isNull("image"))
                                productItem.setImageUrl(jsonObject1.getString("image"));
                            else
                                productItem.setImageUrl("");

                            if (jsonObject1.has("priceNew") && !jsonObject1.isNull("priceNew"))
                                productItem.setPrice(jsonObject1.getDouble("priceNew"));
                            else
                                productItem.setPrice(0);


                            if (jsonObject1.has("avgRating") && !jsonObject1.isNull("avgRating"))
                                productItem.setRating((float) jsonObject1.getDouble("avgRating"));
                            else
                                productItem.setRating(0f);
                            newProducts.add(productItem);
                        }

                        // Items are collected in a separate list first, so the shared list is
                        // filled only after the whole array parses.
                        products.addAll(newProducts);
                        adapter.notifyDataSetChanged();

                        // The no-result label is shown or hidden only here, after a successful
                        // parse; the failure paths leave it as it was.
                        if(products.size()==0) noResultTV.setVisibility(View.VISIBLE);
                        else
                            noResultTV.setVisibility(View.GONE);

                    } else {

                        // A non-success status shows the server's reason with the list already
                        // cleared. A missing "reason" throws and lands in the catch instead.
                        progressBar.setVisibility(View.GONE);
                        Utilities.showShortToast(GlobalSearchProduct.this, jsonObject.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors only hide the progress bar; results from the last successful
                // search stay on screen because clearing happens only in onResponse.
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map getHeaders() {
                // No auth token is sent; the user is identified only by the userId query
                // parameter.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("app_id", "" + AppConstants.appId);
                headers.put("business_id", "" + AppConstants.businessId);
                headers.put("version", userPrefs.getString("app_version", ""));
                headers.put("Accept-Language", userPrefs.getString(AppConstants.languageKey, ""));
                return headers;
            }
        };
        // A 60-second timeout with zero retries, so a failed search is not re-sent; the next
        // keystroke sends a fresh one.
        request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Cancelling the previous search stops Volley from delivering its response, so a slower,
        // older query cannot overwrite newer results. Typing "abcd" sends "abc" and then "abcd",
        // and the "abc" request is cancelled.
        if (currentRequest != null) currentRequest.cancel();
        currentRequest = request;
        AppController.getInstance().addToRequestQueue(request);
    }


    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        noResultTV=findViewById(R.id.no_result);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ProductListAdapter2(this, products);
        recyclerView.setAdapter(adapter);

        searchET = (EditText) findViewById(R.id.searchET);
        progressBar = (ProgressBar) findViewById(com.razorpay.R.id.progressBar);
        // The search field takes focus as soon as the screen opens.
        searchET.requestFocus();
        searchET.addTextChangedListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_category_search);
        tracker = ((AppController) getApplication()).getGlobalTracker();
        tracker.enableAdvertisingIdCollection(true);

        // An analytics event with category "Action" and action "Share" is sent each time this
        // screen is created.
        tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Share").build());

        userPrefs = getSharedPreferences("userdetail", Context.MODE_PRIVATE);

        timeZone = userPrefs.getString("user_time_zone", "");
        backIV=findViewById(R.id.backIV);
        // The back icon closes the screen directly.
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initViews();

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


        // Below three characters nothing is sent and the previous results stay. From three
        // characters on, every keystroke starts a new search, and deleting back under three does
        // not clear the list.
        if (charSequence.length() >= 3) {

            searchProducts(charSequence.toString());
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
