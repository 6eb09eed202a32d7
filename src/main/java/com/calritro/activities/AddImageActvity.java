/*
 * Shows a two-column grid of image entries for one order and service. onCreate loads the
 * "userdetail" preferences and then calls initViews. initViews reads the order and service ids
 * from the Intent, binds the adapter to the shared images list and then calls loadImages.
 * loadImages sends one Volley GET with headers taken from those preferences. On success it turns
 * each item of the response's "data" array into a TitleHolder, appends them to images, and
 * switches between the image and no-data texts. An error shows the no-data text and the Volley
 * error.
 */
package com.calritro.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.calritro.controller.AppController;
import com.calritro.models.TitleHolder;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapters.product.ImageAdapter;

public class AddImageActvity extends AppCompatActivity {


    private TextView imageTextView;
    private TextView noDataTextView;
    RecyclerView recyclerView;
    ImageAdapter adapter;
    /**
     * The adapter holds this same list, so loadImages appends to it and then calls
     * notifyDataSetChanged. Assigning a new list object would leave the adapter showing the old
     * one.
     */
    ArrayList images = new ArrayList();
    /**
     * Stays -1 when the Intent lacks the extra, and -1 is then sent as-is in the query string.
     */
    long orderId = -1;
    long serviceId = -1;

    SharedPreferences userPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_image);
        // Must be assigned before initViews, because initViews calls loadImages, which reads the
        // user id and header values from these preferences.
        userPrefs = getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        initViews();
    }

    private void loadImages() {
        // The userId falls back to -1 when none is stored. For example, orderId 42 and serviceId 7
        // yield "...&orderId=42&serviceId=7&isUser=false&userId=...".
        String url = AppConstants.orderImagesUrl + "?adminId=1&appId=1&consultantId=-1&businessId=" + AppConstants.businessId + "&orderId=" + orderId + "&serviceId=" + serviceId + "&isUser=false" + "&userId=" + userPrefs.getLong("id", -1);
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest sr = new StringRequest(Request.Method.GET, url.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so the loader closes even when the JSON below throws.
                LoaderDialogHelper.dismissLoader();

                try {
                    JSONObject responseObject = new JSONObject(response.toString());
                    response.toString();
                    JSONArray data = responseObject.getJSONArray("data");
                    ArrayList dataSet = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject image = data.getJSONObject(i);
                        TitleHolder titleHolder = new TitleHolder();

                        // A missing or null "image" key still adds a TitleHolder with no title, so
                        // the grid keeps one cell per array entry.
                        if (image.has("image") && !image.isNull("image")) {
                            titleHolder.setTitle(image.getString("image"));
                        }
                        dataSet.add(titleHolder);

                    }
                    // Appends instead of replacing, so running loadImages a second time shows the
                    // same images twice.
                    images.addAll(dataSet);
                    adapter.notifyDataSetChanged();

                    // Checks the whole accumulated list, not only this response, to decide which
                    // of the two texts is visible.
                    if (images.size() == 0) {
                        noDataTextView.setVisibility(View.VISIBLE);
                        imageTextView.setVisibility(View.GONE);
                    } else {
                        imageTextView.setVisibility(View.VISIBLE);
                        noDataTextView.setVisibility(View.GONE);
                    }
                } catch (JSONException e1) {
                    // A body without a "data" array, or one that is not JSON, ends here. Only a
                    // stack trace is printed and both texts keep their current visibility.
                    e1.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                noDataTextView.setVisibility(View.VISIBLE);
                imageTextView.setVisibility(View.GONE);
                Utilities.showVolleyError(AddImageActvity.this, error);
            }
        }) {

            @Override
            public Map getHeaders() {
                Map params = new HashMap();

                // An empty string is sent when no token is stored. The "id" header below matches
                // the userId query parameter.
                params.put("Authorization", AddImageActvity.this.userPrefs.getString(AppConstants.authorizationKey, ""));
                params.put("id", "" + AddImageActvity.this.userPrefs.getLong("id", -1));
                params.put("app_id", "" + AppConstants.appId);
                params.put("business_id", "" + AppConstants.businessId);
                params.put("version", AddImageActvity.this.userPrefs.getString("app_version", ""));
                params.put("Accept-Language", AddImageActvity.this.userPrefs.getString(AppConstants.languageKey, ""));


                return params;
            }
        };
        int socketTimeout = 60000;// 60 seconds
        // Zero retries, so a request that fails or runs past 60 seconds goes straight to the error
        // listener.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        sr.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(sr);
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView title = findViewById(R.id.toolbarTV);
        title.setText(R.string.order_images);
        imageTextView = findViewById(R.id.imageText);
        noDataTextView = findViewById(R.id.no_data_text);

        recyclerView = findViewById(R.id.recycler_view);
        orderId = getIntent().getLongExtra("orderId", -1);
        // Read as an int extra and widened to long. A missing extra gives -1.
        serviceId = getIntent().getIntExtra("service_id", -1);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ImageAdapter(this, images);
        recyclerView.setAdapter(adapter);

        // Runs last because the response callback uses the adapter and both text views, which are
        // all assigned above.
        loadImages();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar's up arrow finishes this screen. The super call still runs for every item.
        if (item.getItemId() == android.R.id.home) {
            AddImageActvity.this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
