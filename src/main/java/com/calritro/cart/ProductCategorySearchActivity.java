/*
 * Searches product categories by text and shows the matches in a two-column grid. Pressing the
 * search button rejects blank input, clears the current results, shows a loader and sends one GET
 * request with the query and the stored language id. The response fills the same list the adapter
 * was given, then the adapter is refreshed and the no-result label is toggled. The
 * SharedPreferences store read in onCreate supplies the language id, the request headers and the
 * time zone, so views and preferences must be set up before any search.
 */
package com.calritro.cart;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.utils.Utilities;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The TextWatcher methods are all empty, so typing never triggers a search; only the search button
 * does.
 */
public class ProductCategorySearchActivity extends BaseActivity implements TextWatcher {
    private Toolbar toolbar;
    private EditText searchEditText;
    private ImageView backButton;
    private TextView noResultText;
    private ImageView searchButton;
    private RecyclerView recyclerView;
    private CategoryListAdapter adapter;
    private SharedPreferences preferences;
    private ArrayList<CategoryItem> products = new ArrayList<>();
    private Tracker tracker;
    private String userTimeZone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_category_search);
        // An analytics event with category "Action" and action "Share" is sent on every creation,
        // including recreation after a rotation.
        tracker = ((AppController) getApplication()).getGlobalTracker();
        tracker.enableAdvertisingIdCollection(true);
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Share");
        tracker.send(eventBuilder.build());

        preferences = getSharedPreferences("userdetail", MODE_PRIVATE);
        userTimeZone = preferences.getString("user_time_zone","");

        backButton = findViewById(R.id.backIV);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initViews();
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        noResultText = findViewById(R.id.no_result);
        recyclerView = findViewById(R.id.recycler_view);
        // Two columns, so results fill the grid in rows of two.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        // The products list is handed to the adapter here, so searchProducts must call
        // notifyDataSetChanged after each change to it.
        adapter = new CategoryListAdapter(this,products);
        recyclerView.setAdapter(adapter);

        searchEditText = findViewById(R.id.searchET);
        // Focus is placed on the field so the user can type straight away.
        searchEditText.requestFocus();
        searchEditText.addTextChangedListener(this);

        searchButton = findViewById(R.id.search);
        searchButton.setOnClickListener(this::onSearchClicked);
    }

    private void onSearchClicked(View view) {
        // The check trims the text, but the untrimmed text is sent. "   " shows the toast, while "
        // tea " is searched as " tea ", encoded as "%20tea%20".
        if (searchEditText.getText().toString().trim().isEmpty()){
            Utilities.showShortToast(this, getResources().getString(R.string.enter_text_txt));
        }else{
            searchProducts(searchEditText.getText().toString());
        }
    }

    private void searchProducts(String query){
        // Old results are cleared before the request, so they are gone even if the request fails.
        products.clear();
        adapter.notifyDataSetChanged();
        LoaderDialogHelper.showLoader(this,getResources().getString(R.string.please_wait));
        // For example, the query "red shoes" with no stored language id gives
        // "?query=red%20shoes&languageId=1".
        String url = AppConstants.SEARCH_PRODUCT_CATEGORY_URL+"?query="+Uri.encode(query)+"&languageId="+preferences.getLong("language_id", 1);
        Utilities.ignoreConfigValueTwo("url",url);
        StringRequest req = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoaderDialogHelper.dismissLoader();
                        try {
                            JSONObject jsonRootObject = new JSONObject(response);
                            // The status is compared case-insensitively. "data" is read as a
                            // string and parsed again as an array.
                            if (jsonRootObject.getString("status").equalsIgnoreCase("success")){
                                JSONArray jsonArray = new JSONArray(jsonRootObject.getString("data"));
                                for (int i=0; i< jsonArray.length(); i++){
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    if (!AppConstants.IS_LANGUAGE_ENABLED){
                                        // Result unused; fails with a JSONException when the item has no name
                                        jsonObject.getString("name");
                                    }
                                    CategoryItem item = new CategoryItem();
                                    item.setName(jsonObject.getString("name"));
                                    // Each optional field falls back when it is absent or JSON
                                    // null: image "", productId -1, isToShowConsultantList false,
                                    // tag "".
                                    if (!jsonObject.has("image") || jsonObject.isNull("image")){
                                        item.setImageUrl("");
                                    }else{
                                        item.setImageUrl(jsonObject.getString("image"));
                                    }
                                    if (!jsonObject.has("productId") || jsonObject.isNull("productId")){
                                        item.setId(-1);
                                    }else{
                                        item.setId(jsonObject.getLong("productId"));
                                    }
                                    if (!jsonObject.has("isToShowConsultantList") || jsonObject.isNull("isToShowConsultantList")){
                                        item.setShowPrice(false);
                                    }else{
                                        item.setShowPrice(jsonObject.getBoolean("isToShowConsultantList"));
                                    }
                                    if (!jsonObject.has("tag") || jsonObject.isNull("tag")){
                                        item.setSubtitle("");
                                    }else{
                                        item.setSubtitle(jsonObject.getString("tag"));
                                    }
                                    // "id" has no fallback. If it is missing, a JSONException ends
                                    // the loop, and items already added stay in the list.
                                    item.setParentId(jsonObject.getLong("id"));
                                    products.add(item);
                                }
                                adapter.notifyDataSetChanged();
                                // The empty-result label is updated only on a success status, not
                                // in the catch branch.
                                if (products.size() == 0){
                                    noResultText.setVisibility(View.VISIBLE);
                                }else{
                                    noResultText.setVisibility(View.GONE);
                                }
                            }else{
                                // On a non-success status, the server's "reason" is shown. If
                                // "reason" is absent, this throws and the catch handles it.
                                Utilities.showShortToast(ProductCategorySearchActivity.this,jsonRootObject.getString("reason"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The refresh still runs after a parse error, so the grid shows any
                            // items added before the failure.
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error, only the loader is closed. The list stays empty and
                // no message is shown.
                LoaderDialogHelper.dismissLoader();
            }
        }){
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                // The numeric ids are turned into strings by concatenation. Version and locale
                // default to "" when they are not stored.
                headers.put("app_id", ""+ AppConstants.APP_ID);
                headers.put("business_id", ""+AppConstants.BUSINESS_ID);
                headers.put("version",preferences.getString("app_version",""));

                headers.put("Accept-Language",preferences.getString(AppConstants.USER_LOCALE,""));

                return headers;
            }
        };
        // The timeout is 60 seconds with zero retries, so the backoff multiplier never takes
        // effect.
        req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * The watcher is registered in initViews, but all three callbacks are empty, so text changes
     * have no effect.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
