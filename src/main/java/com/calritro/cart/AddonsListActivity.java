/*
 * Shows a paged list of add-ons for one product type, fetched from the add-ons endpoint twenty at
 * a time. onCreate reads the user preferences and the productTypeId extra, sets up the toolbar and
 * RecyclerView, attaches a scroll listener and requests the first page. loadAddons sends a GET for
 * the current page number. Its response updates the paging state and parses the items, and
 * appendAddons adds them to the items list behind the adapter. The hasMorePages flag, shared by
 * the listener and the response, keeps a scroll from starting another load while one it started is
 * running. Back and home both finish with RESULT_CANCELED.
 */
package com.calritro.cart;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.controller.DividerItemDecoration;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.utils.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddonsListActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * The "userdetail" store supplies the time zone, user id, app version and language used by the
     * request.
     */
    SharedPreferences prefs;
    RecyclerView recyclerView;
    /**
     * The same list instance backs the adapter. It only grows, through appendAddons, so rows
     * already shown keep their positions.
     */
    ArrayList items = new ArrayList();
    AddOnAdapter adapter;
    /**
     * Sent as pageNo. It starts at 0 and advances by one after each response whose totalPages
     * exceeds it.
     */
    int currentPage=0;
    int totalPages=1;
    private boolean hasMorePages = true;
    WrapContentLinearLayoutManager layoutManager;
    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;
    ProgressBar progressBar;
    TextView emptyView;

    private long productTypeId = -1;

    private String timeZone="";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_ons_listactivity);

        prefs = getSharedPreferences("userdetail", MODE_PRIVATE);

        long userId = prefs.getLong("id",-1);

        // The launching intent must carry extras because getExtras is used directly; a missing
        // productTypeId reads as 0.
        productTypeId = getIntent().getExtras().getLong("productTypeId");

        // The time zone picks the price field read from the response: Asia/Calcutta selects price,
        // and any other value, including empty, selects priceForeign.
        timeZone = prefs.getString("user_time_zone", "");

        progressBar = (ProgressBar)findViewById(com.razorpay.R.id.progressBar);

        emptyView = (TextView)findViewById(R.id.no_data);

        //set toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = (TextView)findViewById(R.id.toolbarTV);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        layoutManager = new WrapContentLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AddOnAdapter(this, items, (pos, item, clicked) -> { });
        recyclerView.setAdapter(adapter);
        Drawable verticalDividerDrawable = getResources().getDrawable(R.drawable.recyler_devider);
        RecyclerView.ItemDecoration dataDivider = new DividerItemDecoration(this, verticalDividerDrawable, 0);
        recyclerView.addItemDecoration(dataDivider);
        title.setText(getResources().getString(R.string.add_ons));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                //check for scroll down
                if (dy > 0) {

                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    if(hasMorePages)
                    {
                        // Loads once the last visible row reaches the end of the list. For
                        // example, 20 loaded items with rows 12 to 19 on screen give 8 + 12 = 20,
                        // which meets the count.
                        if ((visibleItemCount+firstVisibleItem) >= totalItemCount)
                        {
                            // Cleared before the request so further scroll events start no second
                            // load. Only a parsed response that reports more pages sets it back to
                            // true.
                            hasMorePages=false;
                            loadAddons();

                        }
                    }

                }

            }
        });

        loadAddons();

    }

    private void loadAddons()
    {

        progressBar.setVisibility(View.VISIBLE);


        // Built by concatenation: page size 20, productTypeId, the stored user id (-1 when absent)
        // and currentPage as pageNo.
        String url = AppConstants.ADDONS_URL+"?pageSize=20&productTypeId="+productTypeId+"&userId="+prefs.getLong("id",-1)+"&pageNo="+currentPage;

        final String TAG = AppConstants.TAG;

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener< String >() {
            @Override
            public void onResponse(String response) {

                progressBar.setVisibility(View.GONE);

                try {
                    JSONObject jObj = new JSONObject(response);

                    // totalPages is required. If it is missing, the JSONException skips the whole
                    // page, and the progress bar is already hidden.
                    totalPages = jObj.getInt("totalPages");

                    // With totalPages 3 and currentPage 0, more pages remain and the next request
                    // asks for pageNo 1. Once currentPage is no longer below totalPages, scrolling
                    // stops triggering loads.
                    if(totalPages > currentPage)
                    {
                        hasMorePages = true;

                        if(!AppConstants.IS_RELEASE)
                        {
                            new StringBuilder().append(hasMorePages).append("");
                        }

                        currentPage = currentPage + 1;
                    }
                    else
                    {
                        hasMorePages = false;
                    }


                    JSONArray addonsArray = jObj.getJSONArray("content");

                    ArrayList<AddOnItem> addons = new ArrayList<>();

                    for(int i=0 ;i<addonsArray.length();i++)
                    {
                        AddOnItem cartItem = new AddOnItem();

                        JSONObject itemObject = addonsArray.getJSONObject(i);

                        // id is required: getLong throws when it is missing, which abandons the
                        // whole page before any of its items are appended. Missing name or image
                        // become empty strings instead.
                        cartItem.setId(itemObject.getLong("id"));

                        if((itemObject.has("name"))&&(!itemObject.isNull("name")))
                        {
                            cartItem.setTitle(itemObject.getString("name"));
                        }
                        else
                        {
                            cartItem.setTitle("");
                        }

                        if((itemObject.has("defaultImage"))&&(!itemObject.isNull("defaultImage")))
                        {
                            cartItem.setImageUrl(itemObject.getString("defaultImage"));
                        }
                        else
                        {
                            cartItem.setImageUrl("");
                        }

                        // An absent or null price in the chosen field gives an amount of 0 rather
                        // than an error.
                        if(timeZone.equalsIgnoreCase("Asia/Calcutta"))

                        {
                            if((itemObject.has("price"))&&(!itemObject.isNull("price")))
                            {
                                cartItem.setAmount(itemObject.getDouble("price"));
                            }
                            else
                            {
                                cartItem.setAmount(0);
                            }
                        }
                        else
                        {
                            if((itemObject.has("priceForeign"))&&(!itemObject.isNull("priceForeign")))
                            {
                                cartItem.setAmount(itemObject.getDouble("priceForeign"));
                            }
                            else
                            {
                                cartItem.setAmount(0);
                            }
                        }




                        addons.add(cartItem);

                    }

                    appendAddons(addons);

                    // Checked against the whole list, so the empty view shows only when no page so
                    // far has produced items.
                    if(items.size()==0)
                    {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        emptyView.setVisibility(View.GONE);
                    }


                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only hides the progress bar and leaves the paging state as it
                // was.
                progressBar.setVisibility(View.GONE);

            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                // Every header comes from constants or preferences, and each missing preference is
                // sent as an empty string.
                Map<String, String> params = new HashMap<String, String>();
                params.put("app_id",""+ AppConstants.APP_ID);
                params.put("business_id",""+ AppConstants.BUSINESS_ID);
                params.put("version",prefs.getString("app_version",""));
                params.put("Accept-Language",prefs.getString(AppConstants.LANGUAGE_KEY,""));

                return params;
            }




        };

        // 60-second timeout with no retries.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        AppController.getInstance().addToRequestQueue(strReq);

    }

    private void appendAddons(ArrayList<AddOnItem> transactions)
    {
        // The inserted range starts at the old size. With 20 items shown and 20 new ones,
        // positions 20 to 39 are announced.
        int sizeInit = items.size();
        this.items.addAll(transactions);
        adapter.notifyItemRangeInserted(sizeInit, transactions.size());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The toolbar home arrow is handled exactly like the back button.
        if(id== android.R.id.home)
        {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        // Reports RESULT_CANCELED with an empty intent before finishing, so the caller gets no
        // data back.
        Intent intent = new Intent();

        setResult(RESULT_CANCELED, intent);

        finish();

        super.onBackPressed();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {



        }
    }
}
