/*
 * Lets the user edit a saved address passed in the launching intent and posts the changes to the
 * server. onCreate reads the user id and time zone from the "userdetail" preferences and the
 * Address extra, then initViews fills the form from that Address. onClick re-reads both
 * country-code pickers, checks the required fields in a fixed order and calls submitAddress only
 * when all of them pass. submitAddress sends the form as POST parameters with auth headers; a
 * "success" status closes the screen, and any other status shows the server's reason.
 */
package com.calritro.cart;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.hbb20.CountryCodePicker;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditAddressActivity extends BaseActivity implements View.OnClickListener {

    EditText nameET, phoneET, alternatePhoneET, flatNoET, landmarkET, localityET,
            cityET, stateET, countryET, pincodeET;
    CountryCodePicker countryCodePicker, alternateCountryCodePicker;
    TextView submitTV;
    SharedPreferences userPrefs;
    /**
     * Both codes are set from the pickers in initViews and again on every submit click; getParams
     * reads them and may overwrite alternateCountryCode with "".
     */
    String countryCode, alternateCountryCode;
    private String timeZone="";

    /**
     * Stays -1 when the "id" preference is absent, and is sent as the "userId" parameter.
     */
    private long userId=-1;
    /**
     * Read from the "address" intent extra; initViews and getParams both dereference it, so the
     * screen needs that extra to be present.
     */
    Address address;


    private void submitAddress() {

        // The loader opened here is closed by both the success and the error listener, so it never
        // stays up after the request ends.
        LoaderDialogHelper.showLoader(this, "loading");
        String url = AppConstants.submitAddressUrl;
        Utilities.ignoreConfigValueTwo("url", url);
        Request request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Utilities.ignoreConfigValueTwo("response", response);
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // Only a "success" status (in any case) closes the screen; any other status
                    // shows the "reason" text and keeps the form open for another try.
                    if (status.equalsIgnoreCase("success")) {
                        finish();
                    } else {
                        Utilities.showShortToast(EditAddressActivity.this, jsonObject.getString("reason"));
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing "status" or "reason" field lands here without
                    // any message to the user, and execution still falls through to dismiss the
                    // loader.
                    e.printStackTrace();
                }
                LoaderDialogHelper.dismissLoader();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors and timeouts only hide the loader, so the form stays open with no
                // message.
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Values are read from the preferences when the request is sent. With no stored
                // token the Authorization header is "", and the "id" header is "-1" when no id is
                // stored.
                headers.put("Authorization", userPrefs.getString(AppConstants.authTokenKey, ""));
                headers.put("id", "" + userPrefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.appId);
                headers.put("business_id", "" + AppConstants.businessId);
                headers.put("version", userPrefs.getString("app_version", ""));
                headers.put("Accept-Language", userPrefs.getString(AppConstants.languageKey, ""));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                // "id" identifies the address being updated and comes from the Address passed in,
                // not from the form.
                map.put("userId", "" + userId);
                map.put("id", "" + address.getAddressId());
                map.put("userName", "" + nameET.getText().toString().trim());
                map.put("mobile", "" + phoneET.getText().toString().trim());
                map.put("alternativeMobile", "" + alternatePhoneET.getText().toString().trim());
                // countryCode holds the value read from the picker at submit.
                map.put("countryCode", "" + countryCode.trim());
                alternatePhoneET.getText().toString();
                // With no alternate number, the alternate code is sent as "" instead of a picker
                // value.
                if (alternatePhoneET.getText().toString().trim().isEmpty()) {
                    alternateCountryCode = "";
                }
                map.put("alternativeCountryCode", alternateCountryCode);
                map.put("buildingName", "" + flatNoET.getText().toString().trim());
                map.put("landmark", "" + landmarkET.getText().toString().trim());
                map.put("city", "" + cityET.getText().toString().trim());
                map.put("state", "" + stateET.getText().toString());
                map.put("country", "" + countryET.getText().toString().trim());
                map.put("pincode", "" + pincodeET.getText().toString().trim());
                map.put("locality", "" + localityET.getText().toString().trim());
                return map;
            }
        };
        // Each attempt waits up to 60 seconds, with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    private void initViews() {
        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbarTV=findViewById(R.id.toolbarTV);
        toolbarTV.setText(getResources().getString(R.string.edit_address));

        nameET = (EditText) findViewById(R.id.nameET);
        countryCodePicker = (CountryCodePicker) findViewById(R.id.country_code_picker);
        phoneET = (EditText) findViewById(R.id.phoneET);
        alternateCountryCodePicker = (CountryCodePicker) findViewById(R.id.country_code_picker_alternate);
        alternatePhoneET = (EditText) findViewById(R.id.alternate_phoneET);
        flatNoET = (EditText) findViewById(R.id.flatno);
        landmarkET = (EditText) findViewById(R.id.landmark);
        cityET = (EditText) findViewById(R.id.city);
        stateET = (EditText) findViewById(R.id.state);
        countryET = (EditText) findViewById(R.id.country);
        pincodeET = (EditText) findViewById(R.id.pincode);
        localityET = (EditText) findViewById(R.id.locality);

        submitTV = (TextView) findViewById(R.id.submit);
        submitTV.setOnClickListener(this);

        // The alternate phone is prefilled from getExtraInfo and the locality from getStreet, so
        // those Address fields hold these values.
        nameET.setText(address.getName());
        phoneET.setText(address.getPhone());
        alternatePhoneET.setText(address.getExtraInfo());
        flatNoET.setText(address.getBuilding());
        localityET.setText(address.getStreet());
        landmarkET.setText(address.getLandmark());
        cityET.setText(address.getCity());
        stateET.setText(address.getState());
        countryET.setText(address.getCountry());
        pincodeET.setText(address.getPinCode());

        // Captures the pickers' initial selections; onClick reads them again, so a code changed
        // later in the picker is still what gets sent.
        countryCode = countryCodePicker.getSelectedCountryCodeWithPlus();
        alternateCountryCode = alternateCountryCodePicker.getSelectedCountryCodeWithPlus();
        // Only for the time zone "Asia/Calcutta" (compared case-insensitively) are both phone
        // fields capped at 10 characters; any other zone gets no length limit.
        if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
            phoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            alternatePhoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submit) {
            countryCode = countryCodePicker.getSelectedCountryCodeWithPlus();
            alternateCountryCode = alternateCountryCodePicker.getSelectedCountryCodeWithPlus();
            // The fields are checked in this order and only the first empty one is reported.
            // Alternate phone, landmark and state are the only fields that may be left blank.
            if (nameET.getText().toString().trim().isEmpty()) {
                Utilities.showShortToast(this, getResources().getString(R.string.please_enter_name));
            } else if (countryCode.trim().isEmpty()) {
                Utilities.showShortToast(this, getResources().getString(R.string.please_enter_country_code));
            } else if (phoneET.getText().toString().trim().isEmpty()) {
                Utilities.showShortToast(this, getResources().getString(R.string.enter_phone_number));
            } else if (flatNoET.getText().toString().trim().isEmpty()) {
                Utilities.showShortToast(this, getResources().getString(R.string.please_enter_flat_no));
            } else if (localityET.getText().toString().trim().isEmpty()) {
                Utilities.showShortToast(this, getResources().getString(R.string.please_enter_locality));
            } else if (cityET.getText().toString().trim().isEmpty()) {
                Utilities.showShortToast(this, getResources().getString(R.string.please_enter_city));
            } else if (countryET.getText().toString().trim().isEmpty()) {
                Utilities.showShortToast(this, getResources().getString(R.string.please_enter_country));
            } else if (pincodeET.getText().toString().trim().isEmpty()) {
                Utilities.showShortToast(this, getResources().getString(R.string.please_enter_pincode));
            } else {
                submitAddress();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_address_activity);

        // The same "userdetail" preferences also supply the header values in submitAddress when
        // the request is sent.
        userPrefs = getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        userId = userPrefs.getLong("id", -1);
        timeZone = userPrefs.getString("user_time_zone", "");
        address = (Address) getIntent().getSerializableExtra("address");
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // The up arrow goes through onBackPressed, which only calls the default, so it closes
            // the screen without saving, just like the back key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
