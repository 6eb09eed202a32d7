/*
 * Shows the addresses saved for the user whose id is stored in preferences, and lets them open the
 * add-address screen. onCreate wires the toolbar, the list and its adapter. Every onResume fetches
 * the addresses with a GET request keyed by that user id, parses the JSON reply into Address
 * objects and hands them to setAddressList, which replaces the contents of the list the adapter
 * was built with. The request query and headers use the preferences read in onCreate, so onCreate
 * must run before loadAddresses.
 */
package com.calritro.cart;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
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
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the Address rows. The same object is passed to the adapter constructor in onCreate,
     * and setAddressList only clears and refills it, never reassigning the field.
     */
    ArrayList addresses = new ArrayList();
    /**
     * Read from preferences in onCreate; stays -1 in the query when no id is stored.
     */
    private long userId = -1L;
    RecyclerView recyclerView;
    WrapContentLinearLayoutManager layoutManager;
    AddressListAdapter addressAdapter;

    SharedPreferences prefs;
    private TextView noDataView;
    private long selectedId = -1L;

    private void loadAddresses() {

        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.please_wait));

        // The id goes in the query string, e.g. userId 42 gives ...?userId=42; the stored id is
        // also sent again as the id header below.
        String url = AppConstants.addressListUrl + "?userId=" + userId;
        Utilities.ignoreConfigValueTwo("url", url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        LoaderDialogHelper.dismissLoader();
                        // Empties the list before parsing, so a non-success status or malformed
                        // JSON leaves the screen with no addresses rather than the previous ones.
                        setAddressList(new ArrayList());
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                List<Address> temp = new ArrayList<>();
                                // data is read as a string and reparsed as an array, which accepts
                                // either a nested array or an array sent as text.
                                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject json = jsonArray.getJSONObject(i);

                                    // country, id, pincode, city, mobile, userName, locality,
                                    // buildingName and countryCode are required. If any one is
                                    // missing, getString or getLong throws JSONException, the
                                    // whole batch is abandoned and the list stays empty.
                                    Address address = new Address();
                                    address.setCountry(json.getString("country"));
                                    address.setAddressId(json.getLong("id"));
                                    address.setPinCode(json.getString("pincode"));
                                    address.setCity(json.getString("city"));
                                    address.setPhone(json.getString("mobile"));
                                    address.setName(json.getString("userName"));
                                    address.setStreet(json.getString("locality"));
                                    // Optional keys fall back to an empty string when they are
                                    // absent or JSON null, so the Address never holds null for
                                    // them.
                                    if (json.has("GSTIN") && !json.isNull("GSTIN"))
                                        address.setGstin(json.getString("GSTIN"));
                                    else
                                        address.setGstin("");

                                    if (json.has("alternativeCountryCode") && !json.isNull("alternativeCountryCode"))
                                        address.setExtraInfoLabel(json.getString("alternativeCountryCode"));
                                    else
                                        address.setExtraInfoLabel("");

                                    address.setBuilding(json.getString("buildingName"));
                                    address.setArea(json.getString("countryCode"));
                                    if (json.has("state") && !json.isNull("state"))
                                        address.setState(json.getString("state"));
                                    else
                                        address.setState("");
                                    if (json.has("landmark") && !json.isNull("landmark"))
                                        address.setLandmark(json.getString("landmark"));
                                    else
                                        address.setLandmark("");
                                    if (json.has("alternativeMobile") && !json.isNull("alternativeMobile"))
                                        address.setExtraInfo(json.getString("alternativeMobile"));
                                    else
                                        address.setExtraInfo("");
                                    temp.add(address);
                                }
                                // Rows are collected in temp and swapped in once, so a parse
                                // failure part way through never shows a partial list.
                                setAddressList(temp);
                                // The empty-state view is only updated on a success reply; an
                                // empty data array shows it.
                                if (addresses.size() == 0)
                                    noDataView.setVisibility(View.VISIBLE);
                                else
                                    noDataView.setVisibility(View.GONE);
                            } else {
                                // A failure reply must carry a reason; without one, getString
                                // throws and no toast is shown.
                                Utilities.showShortToast(AddressListActivity.this, jsonObject.getString("reason"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors only close the loader, so unlike onResponse this path
                        // leaves the existing list as it was.
                        LoaderDialogHelper.dismissLoader();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Authorization", prefs.getString(AppConstants.authTokenKey, ""));
                params.put("id", "" + prefs.getLong("id", -1));
                params.put("app_id", "" + AppConstants.appId);
                params.put("business_id", "" + AppConstants.businessId);
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.languageKey, ""));
                return params;
            }
        };

        // Sets a 60-second timeout with zero retries, so a slow request fails once rather than
        // being resent.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //Adding the string request to the queue
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        // No result is awaited here: the new address appears because onResume reloads the list on
        // return.
        if (id == R.id.add_new_address) {
            startActivity(new Intent(this, AddressAddActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_list_activity);
        prefs = getSharedPreferences("userdetail", MODE_PRIVATE);
        userId = prefs.getLong("id", -1);
        String userTimeZone = prefs.getString("user_time_zone", "");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView title = (TextView) findViewById(R.id.toolbarTV);

        TextView add =   findViewById(R.id.add_new_address);
        add.setOnClickListener(this);

        // getExtras() must not be null. A missing id key yields 0. Both values go only to the
        // adapter.
        boolean isCod = getIntent().getBooleanExtra("isCod",false);
        long id= getIntent().getExtras().getLong("id");

        EdgeToEdge.enable(this);
        applyInsetsWithStatusBarStyle(true,true,false,toolbar,findViewById(R.id.main));

        recyclerView = findViewById(R.id.recycler_view);
        Drawable dividerDrawable = getResources().getDrawable(R.drawable.recyler_devider);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, dividerDrawable, 0);
        recyclerView.addItemDecoration(dividerItemDecoration);

        layoutManager = new WrapContentLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        addressAdapter = new AddressListAdapter(this,addresses,id,isCod);
        recyclerView.setAdapter(addressAdapter);

        title.setText(getString(R.string.address));

        // Assigned last, but it is first read in a response, and a response can only arrive after
        // the request sent from onResume.
        noDataView = findViewById(R.id.no_data);
    }

    @Override
    protected void onResume() {
        // Reloads on every resume, including the return from AddressAddActivity, so addresses
        // added there show up here.
        loadAddresses();
        super.onResume();
    }

    /**
     * The old count is taken before clear(). With 3 old rows and 5 new ones, rows 0-2 are reported
     * removed and rows 0-4 inserted. The list is already refilled when the adapter is notified.
     */
    public void setAddressList(List result){

        int count = addresses.size();
        addresses.clear();
        addresses.addAll(result);
        addressAdapter.notifyItemRangeRemoved(0,count);
        addressAdapter.notifyItemRangeInserted(0,result.size());

    }

}
