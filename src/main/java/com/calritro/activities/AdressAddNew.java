/*
 * Shows the signed-in user's saved addresses and turns a chosen address into a prescription order.
 * onResume loads the list with a GET and refills the list that the adapter was built with. The
 * adapter's selection callback then runs a chain of requests. A product type lookup gives the GST
 * rate and the wallet flag, an optional wallet lookup gives the balance, and a POST creates the
 * order before NewCartPaymentActivity opens with the order's details. The stored preferences and
 * the CallDetails extra read in onCreate feed the URLs, headers and order body.
 */
package com.calritro.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.DefaultRetryPolicy;
import com.beldatix.calritro.R;
import com.calritro.adapters.AddressList_new;
import com.calritro.cart.Address;
import com.calritro.cart.AddressAddActivity;
import com.calritro.cart.NewCartPaymentActivity;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.controller.DividerItemDecoration;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.models.CallDetails;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;
import com.calritro.utils.LoaderDialogHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the add button and as the adapter's selection callback, so
 * both paths land in this class.
 */
public class AdressAddNew extends BaseActivity implements View.OnClickListener, AddressList_new.AddresSelectClick {

    RecyclerView recyclerView;
    SharedPreferences preferences;
    AddressList_new adapter;
    WrapContentLinearLayoutManager layoutManager;
    /**
     * Rows shown by the adapter. updateAddressList clears and refills this same object rather than
     * replacing it, so the reference handed to the adapter in onCreate stays the one that is
     * filled.
     */
    ArrayList addressList = new ArrayList<Address>();
    /**
     * Read once in onCreate. It is -1 when no id is stored, which then goes into the address URL
     * as userId=-1; the request headers read the id from preferences again on each call instead.
     */
    private long userId = -1;
    private long pendingId = -1;
    private TextView noDataView;
    /**
     * Stored user time zone, sent as the timezone order parameter; empty when none is stored.
     */
    private String timeZone = "";


    /**
     * Replaced in onCreate by the presciption_detail extra. Its caller id, callee id, quality and
     * startedAt values become the product type id, product id, price and prescriptionId of the
     * order.
     */
    private CallDetails prescription = new CallDetails();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.address_list_activity);
        // The same preference file is read again by every request's headers, so they use the
        // values stored at the time each request is sent.
        preferences = getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        userId = preferences.getLong("id", -1);

        timeZone = preferences.getString("user_time_zone", "");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView mTitle = findViewById(R.id.toolbarTV);
        TextView addnewaddress = findViewById(R.id.add_new_address);

        addnewaddress.setOnClickListener(this);
        recyclerView = findViewById(R.id.recycler_view);
        final Drawable divider = getResources().getDrawable(R.drawable.recyler_devider);
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(this, divider, 0);
        recyclerView.addItemDecoration(itemDecoration);
        layoutManager = new WrapContentLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets this activity both as its context and as the AddresSelectClick that
        // receives onAddressSelected.
        adapter = new AddressList_new(this, addressList, this);
        recyclerView.setAdapter(adapter);
        mTitle.setText(getString(R.string.address));
        noDataView = findViewById(R.id.no_data);

        prescription = (CallDetails) getIntent().getSerializableExtra("presciption_detail");

    }

    /**
     * Called from every onResume, so the list also refreshes after returning from
     * AddressAddActivity. The loader shown here is closed by both the response and error
     * listeners.
     */
    private void loadAddresses() {

        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.please_wait));
        // For a userId of 42, this builds USER_ADDRESSES_URL + "?userId=42".
        String url = AppConstants.USER_ADDRESSES_URL + "?userId=" + userId;
        Utilities.ignoreConfigValueTwo("url", url);
        Request<String> jsonObjRequest = new com.android.volley.toolbox.StringRequest(Request.Method.GET, url, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                try {
                    LoaderDialogHelper.dismissLoader();
                    // The list is emptied before parsing, so a non-success status or a JSON error
                    // leaves the screen with no rows rather than the previous ones. A network
                    // error skips this listener and keeps the old rows.
                    addressList.clear();
                    adapter.notifyDataSetChanged();
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        // This local list shadows the field, which is why the size check below has
                        // to name AdressAddNew.this.addressList.
                        List<Address> addressList = new ArrayList<>();
                        // Reading data with getString and then parsing it accepts both a JSON
                        // array and a string that holds one.
                        JSONArray array = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            Address address = new Address();
                            // getString and getLong throw JSONException on a missing key. An entry
                            // without country, id, pincode, city, mobile, userName, locality,
                            // buildingName or countryCode therefore aborts the whole parse, and no
                            // rows are shown.
                            address.setCountry(object.getString("country"));
                            address.setAddressId(object.getLong("id"));
                            address.setPinCode(object.getString("pincode"));
                            // Each JSON key goes to the field of its name; "countryCode" goes
                            // to area.
                            address.setCity(object.getString("city"));
                            address.setPhone(object.getString("mobile"));
                            address.setName(object.getString("userName"));
                            address.setStreet(object.getString("locality"));

                            // Optional keys: an absent key or a JSON null becomes an empty string
                            // instead of an exception.
                            if (object.has("GSTIN") && !object.isNull("GSTIN")) {
                                address.setGstin(object.getString("GSTIN"));
                            } else {
                                address.setGstin("");
                            }

                            // alternativeCountryCode is stored as the extra info label, and
                            // alternativeMobile, below, is stored as the extra info.
                            if (object.has("alternativeCountryCode") && !object.isNull("alternativeCountryCode")) {
                                address.setExtraInfoLabel(object.getString("alternativeCountryCode"));
                            } else {
                                address.setExtraInfoLabel("");
                            }

                            address.setBuilding(object.getString("buildingName"));
                            address.setArea(object.getString("countryCode"));

                            if (object.has("state") && !object.isNull("state")) {
                                address.setState(object.getString("state"));
                            } else {
                                address.setState("");
                            }

                            if (object.has("landmark") && !object.isNull("landmark")) {
                                address.setLandmark(object.getString("landmark"));
                            } else {
                                address.setLandmark("");
                            }

                            if (object.has("alternativeMobile") && !object.isNull("alternativeMobile")) {
                                address.setExtraInfo(object.getString("alternativeMobile"));
                            } else {
                                address.setExtraInfo("");
                            }

                            addressList.add(address);
                        }
                        // The field was already cleared at the top of the listener, so oldSize
                        // there is 0 and only the insert notification covers the new rows.
                        updateAddressList(addressList);
                        // An empty data array shows the no-data view; a non-success status leaves
                        // its visibility as it was.
                        if (AdressAddNew.this.addressList.size() == 0) {
                            noDataView.setVisibility(View.VISIBLE);
                        } else {
                            noDataView.setVisibility(View.GONE);
                        }
                    } else {
                        Utilities.showShortToast(AdressAddNew.this, jsonObject.getString("reason"));
                    }


                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString(AppConstants.PREF_AUTHORIZATION, ""));
                headers.put("id", preferences.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID +"");
                headers.put("business_id", AppConstants.BUSINESS_ID +"");
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }
        };

        // This policy gives a 60 second timeout and 0 retries, so a request that times out fails
        // once and goes to the error listener.
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjRequest);
    }

    /**
     * Removes the old range and then inserts the new one. Example: 3 old rows and 5 new ones
     * notify the removal of positions 0 to 2 and then the insertion of 0 to 4.
     */
    public void updateAddressList(List<Address> addressList) {
        int oldSize = this.addressList.size();
        this.addressList.clear();
        this.addressList.addAll(addressList);
        adapter.notifyItemRangeRemoved(0, oldSize);
        adapter.notifyItemRangeInserted(0, addressList.size());
    }

    /**
     * Starts the ordering chain for the tapped address. The loader shown here stays up across the
     * later requests. It is closed by this method's own failure paths, by
     * loadWalletAndPlaceOrder's failure paths, or once placeOrder's response or error arrives.
     */
    @Override
    public void onAddressSelected(final int type, final Address address, final String addressText) {

        LoaderDialogHelper.showLoader(AdressAddNew.this, this.getResources().getString(R.string.loading_dialogue));
        // The prescription's caller id is sent as productTypeId.
        String url = AppConstants.PRODUCT_TYPE_URL + "?productTypeId=" + prescription.getCallerId();

        Request<String> req = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String data) {
                        data.toString();
                        try {
                            JSONObject object = new JSONObject(data);
                            if (object.getString("status").equalsIgnoreCase("success")) {
                                JSONObject innerObject = new JSONObject(object.getString("data"));
                                final double gst = innerObject.getDouble("gst");
                                // isToUseWallet defaults to false when the key is absent or null,
                                // which sends the order straight to placeOrder with a wallet value
                                // of 0.
                                final boolean isWalletApply = innerObject.has("isToUseWallet") && !innerObject.isNull("isToUseWallet") ? innerObject.getBoolean("isToUseWallet") : false;
                                if (isWalletApply) {
                                    loadWalletAndPlaceOrder(gst, isWalletApply, address, addressText);
                                } else {
                                    placeOrder(gst, false, address, 0d, addressText);
                                }
                            } else {
                                LoaderDialogHelper.dismissLoader();
                                Utilities.showShortToast(AdressAddNew.this, object.getString("reason"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            LoaderDialogHelper.dismissLoader();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            // Unlike the other requests in this class, this lookup sends no Authorization or id
            // header.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> map = new HashMap<>();
                map.put("app_id", AppConstants.APP_ID +"");
                map.put("business_id", AppConstants.BUSINESS_ID +"");
                map.put("version", preferences.getString("app_version", ""));
                map.put("Accept-Language", preferences.getString(AppConstants.PREF_LANGUAGE, ""));
                return map;
            }
        };
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        req.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(req);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // No result is requested. The new address shows up because onResume reloads the list
            // when this screen returns.
            case R.id.add_new_address:
                Intent adressIntent = new Intent(AdressAddNew.this, AddressAddActivity.class);
                startActivity(adressIntent);

                break;
        }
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
        switch (item.getItemId()) {
            // The toolbar's up arrow acts like the back key, and the call still falls through to
            // the superclass afterwards.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Loads on every resume, including the first one after onCreate, so no separate initial
        // load is needed.
        loadAddresses();
        super.onResume();
    }

    /**
     * POSTs an order for one unit of the prescription product and, on success, opens the payment
     * screen with the new order id. It shows no loader of its own; it closes the one opened in
     * onAddressSelected once the response or error arrives.
     */
    private void placeOrder(final double gst, final boolean isWalletApply, final Address address, final double wallet, final String addressText) {
        String url = AppConstants.PRESCRIPTION_ORDER_URL;
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest jsonObjRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {


            public void onResponse(String response) {
                try {
                    Utilities.ignoreConfigValueTwo("response", response);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        // Prescription orders carry no add-ons, so the payment screen gets an
                        // empty list.
                        ArrayList addonlist = new ArrayList<>();

                        Intent intent = new Intent(AdressAddNew.this, NewCartPaymentActivity.class);

                        intent.putExtra("total_product_amount", Double.valueOf(prescription.getQuality()));
                        intent.putExtra("addons", addonlist);
                        intent.putExtra("name", prescription.getCallerName());
                        // This is the server's id for the created order. A missing id throws, and
                        // the payment screen is not opened.
                        intent.putExtra("orderId", jsonObject.getLong("id"));
                        intent.putExtra("wallet", wallet);
                        intent.putExtra("gst_percentage", gst);
                        intent.putExtra("is_wallet_apply", isWalletApply);
                        intent.putExtra("isCod", false);
                        intent.putExtra("from_presciption", "1");



                        startActivity(intent);
                    } else {
                        Utilities.showShortToast(AdressAddNew.this,  jsonObject.getString("reason"));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // This call sits outside the try block, so the loader closes after a success, a
                // non-success toast or a JSON error alike.
                LoaderDialogHelper.dismissLoader();

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString(AppConstants.PREF_AUTHORIZATION, ""));
                headers.put("id", preferences.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID +"");
                headers.put("business_id", AppConstants.BUSINESS_ID +"");
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                String vname;
                HashMap<String, String> map = new HashMap<>();
                try {
                    // App version name from the package manager; it falls back to an empty string
                    // if the lookup fails.
                    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    vname = pInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    vname = "";
                }

                map.put("userId", preferences.getLong("id", -1) + "");
                map.put("name", preferences.getString("user_name", ""));
                map.put("productId", prescription.getCalleeId() + "");
                map.put("appId", AppConstants.APP_ID +"");
                map.put("businessId", AppConstants.BUSINESS_ID +"");
                map.put("timezone", timeZone);
                map.put("appVersion", vname);
                // Quantity is fixed at 1, and price is the prescription's quality value as text.
                map.put("quantity", "" + 1);
                map.put("address", addressText);
                map.put("addressId", "" + address.getAddressId());
                // A double is formatted with a decimal point, so a rate of 18 is sent as "18.0".
                map.put("gstPercent", gst + "");
                map.put("price", prescription.getQuality() + "");
                map.put("prescriptionId", "" + prescription.getStartedAt());


                return map;
            }
        };


        int socketTimeout = 60000;
        // Like the GET requests on this screen, this POST is not retried, so a slow server
        // receives the order body only once.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjRequest);

    }

    /**
     * Fetches the wallet balance and passes it to placeOrder. When the response lacks amount, has
     * it as null or cannot be parsed, the loader closes and no order is placed, without any
     * message to the user.
     */
    private void loadWalletAndPlaceOrder(final double gst, final boolean isWalletApply, final Address address, final String addressText) {

        String url = null;
        try {
            // pageNo and pageSize are both sent as 0; only the top-level amount of the response is
            // read.
            url = AppConstants.WALLET_URL + "?" +
                    "userId=" + URLEncoder.encode(preferences.getLong("id", -1) + "", "UTF-8") + "&" +
                    "pageNo=" + URLEncoder.encode("0", "UTF-8") + "&" +
                    "pageSize=" + URLEncoder.encode("0", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported
        }
        Utilities.ignoreConfigValueTwo("url", url);

        StringRequest jsonObjRequest = new StringRequest(Request.Method.GET, url.trim(), new Response.Listener<String>() {


            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only a present, non-null amount continues the chain. For example, an amount
                    // of 120.5 reaches placeOrder as the wallet value, with isWalletApply still
                    // true.
                    if (jsonObject.has("amount") && !jsonObject.isNull("amount")) {
                        double wallet = jsonObject.has("amount") && !jsonObject.isNull("amount") ? jsonObject.getDouble("amount") : 0;
                        placeOrder(gst, isWalletApply, address, wallet, addressText);
                    } else {
                        LoaderDialogHelper.dismissLoader();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    LoaderDialogHelper.dismissLoader();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", preferences.getString(AppConstants.PREF_AUTHORIZATION, ""));
                headers.put("id", preferences.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID +"");
                headers.put("business_id", AppConstants.BUSINESS_ID +"");
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.PREF_LANGUAGE, ""));
                return headers;
            }
        };


        // Same single-attempt, 60 second policy as the other requests here.
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjRequest);

    }
}
