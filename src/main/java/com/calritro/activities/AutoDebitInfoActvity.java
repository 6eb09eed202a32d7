/*
 * Shows an auto debit text loaded from the server under a fixed toolbar title. onCreate loads the
 * userdetail preferences, then initViews binds the views and sends one GET request. When the reply
 * has a success status, the response fills infoText. Both the up arrow and back finish the screen.
 */
package com.calritro.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.calritro.controller.AppController;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoDebitInfoActvity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView toolbarTitle;
    SharedPreferences preferences;
    private TextView infoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_debitinfo);
            // Preferences are assigned before initViews because the request headers built during
            // loadAutoDebitInfo read them.
            preferences = getSharedPreferences("userdetail", Context.MODE_PRIVATE);
            initViews();
        }

        private void initViews() {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbarTitle = (TextView) findViewById(R.id.toolbarTV);
            toolbarTitle.setText(getResources().getString(R.string.raldevo_about_auto));
            infoText = (TextView) findViewById(R.id.textinfo);

            loadAutoDebitInfo();
        }

    /**
     * Requests AUTO_DEBIT_INFO_URL with the user headers and shows data.value when status equals
     * "success" in any letter case. Any other status, or a parse error, leaves the text unchanged.
     */
    private void loadAutoDebitInfo()
    {

                        String url = AppConstants.AUTO_DEBIT_INFO_URL;

                        Utilities.ignoreConfigValueTwo("url", url);

                        StringRequest stringRequest = new StringRequest(
                                Request.Method.GET,
                               url.trim(),
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String s) {

                                        LoaderDialogHelper.dismissLoader();
                                        try {
                                            JSONObject responseObject = new JSONObject(s);
                                            if (responseObject.getString("status").equalsIgnoreCase("success")) {
                                                // data is read as a string and parsed again, which
                                                // accepts both a nested object and a JSON-encoded
                                                // string. A missing value key throws and is only
                                                // logged.
                                                JSONObject dataObject = new JSONObject(responseObject.getString("data"));
                                                infoText.setText(dataObject.getString("value"));


                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {
                                        LoaderDialogHelper.dismissLoader();
                                    }
                                })
                        {
                            // Missing preference strings are sent as empty strings, and a missing
                            // user id is sent as "-1".
                            @Override
                            public Map<String, String> getHeaders() {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("Authorization", preferences.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                                map.put("id", "" + preferences.getLong("id", -1));
                                map.put("app_id", "" + AppConstants.APP_ID);
                                map.put("business_id", "" + AppConstants.BUSINESS_ID);

                                map.put("version", preferences.getString("app_version", ""));
                                map.put("Accept-Language", preferences.getString(AppConstants.ACCEPT_LANGUAGE_KEY, ""));
                                return map;
                            }
                        };
                        // The timeout is 60000 ms with no retries, so the request gets one
                        // attempt.
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                                60000,
                                0,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        AppController.getInstance().addToRequestQueue(stringRequest);



    }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    // The up arrow closes the screen directly, without going through
                    // onBackPressed.
                    this.finish();
                    break;
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onBackPressed() {
            // finish is called before the superclass back handling runs.
            this.finish();
            super.onBackPressed();
        }
    };
