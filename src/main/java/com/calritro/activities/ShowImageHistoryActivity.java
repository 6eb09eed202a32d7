/*
 * Shows one consultation's shared images in a three-column grid. onCreate reads the order id and
 * hands the images list to the adapter, then loadImages fetches the images with Volley and refills
 * that list from the reply's data array. The adapter reports deletions through onImageDeleted,
 * which sets the result code and rechecks the empty message. showEmptyState is the one place that
 * toggles that message.
 */
package com.calritro.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.calritro.adapters.ShowImageHistoryAdapter;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.models.SyncState;
import com.calritro.utils.AppConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The images the user has shared in one consultation ("orderId"). Each can be opened in the
 * gallery popup or deleted; after a deletion the screen answers with result code 40, which tells
 * the order history to read the image-sharing state again.
 */
public class ShowImageHistoryActivity extends BaseActivity implements ShowImageHistoryAdapter.ClickListener {

    /**
     * It is package-private so a caller in this package can match the returned result code against
     * it.
     */
    static final int RESULT_IMAGES_CHANGED = 40;

    /**
     * The adapter receives this list once in onCreate. loadImages clears and refills this same
     * list and then notifies the adapter, rather than assigning a new one.
     */
    private final ArrayList<SyncState> images = new ArrayList<>();
    private ShowImageHistoryAdapter adapter;
    private SharedPreferences prefs;
    private TextView noDataText;
    private ProgressBar progressBar;
    private long orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image_history);
        prefs = getSharedPreferences("userdetail", MODE_PRIVATE);
        // The value is -1 when the extra is missing, and the request is then still sent with
        // orderId=-1.
        orderId = getIntent().getLongExtra("orderId", -1L);

        noDataText = findViewById(R.id.noDataText);
        progressBar = findViewById(R.id.progressBar);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ShowImageHistoryAdapter(this, images, this);
        recyclerView.setAdapter(adapter);
        loadImages();
    }

    private void loadImages() {
        progressBar.setVisibility(View.VISIBLE);
        // Values are appended without encoding. All are numbers or constants, for example
        // orderId=512&isUser=true&userId=77, and a missing user id shows as -1.
        String url = AppConstants.orderImagesUrl + "?appId=" + AppConstants.APP_ID + "&businessId=" + AppConstants.BUSINESS_ID
                + "&orderId=" + orderId + "&isUser=true&userId=" + prefs.getLong("id", -1L);
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            progressBar.setVisibility(View.GONE);
            try {
                // A reply without a "data" array throws JSONException. That leaves the list
                // untouched, and control still reaches showEmptyState.
                JSONArray data = new JSONObject(response).getJSONArray("data");
                // The list is cleared only once the array was found, so a malformed reply keeps
                // the images already shown.
                images.clear();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject image = data.getJSONObject(i);
                    // Entries without an image, or with a null one, are skipped. For example,
                    // three entries with one null image give two tiles.
                    if (!image.has("image") || image.isNull("image")) {
                        continue;
                    }
                    SyncState item = new SyncState();
                    // SyncState is reused as a holder: name carries the image value and updatedAt
                    // carries the entry's id, which is -1 when the entry has none.
                    item.setName(image.getString("image"));
                    item.setUpdatedAt(image.optLong("id", -1L));
                    images.add(item);
                }
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This runs after both a parsed reply and a parse failure, so the empty message always
            // matches what the list holds.
            showEmptyState();
        }, error -> {
            progressBar.setVisibility(View.GONE);
            showEmptyState();
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Headers are read when the request is sent. A missing authorization preference
                // sends an empty value.
                headers.put("Authorization", prefs.getString(AppConstants.authorizationKey, ""));
                headers.put("id", "" + prefs.getLong("id", -1L));
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }

    private void showEmptyState() {
        noDataText.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onImageDeleted() {
        // This sets the result without finishing, so code 40 reaches the caller only when the user
        // leaves the screen.
        setResult(RESULT_IMAGES_CHANGED);
        // It reads the shared images list, so the empty message shows only once that list has no
        // entries left.
        showEmptyState();
    }
}
