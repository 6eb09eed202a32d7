/*
 * Collects an address, checks it and posts it to the add-address endpoint. onCreate loads the
 * stored user id and time zone, and initViews binds the form, the two country-code pickers and the
 * submit button. Tapping submit refreshes both country codes, checks the required fields in order
 * and calls submitAddress. That method shows a loader and sends a form POST built from the current
 * field values. A success status closes the activity, and any other status shows the server's
 * reason as a toast.
 */
package com.calritro.cart;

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

public class AddressAddActivity extends BaseActivity implements View.OnClickListener
{
    TextView submitButton;
    EditText nameEt,phoneEt,alternatePhoneEt,flatNoEt,landmarkEt,cityEt,stateEt,countryEt,pincodeEt,localityEt;
    SharedPreferences  prefs;
    private long userId = -1;
    CountryCodePicker countryCodePicker,alternateCountryCodePicker;
    /**
     * Codes include the leading plus and are refreshed from the pickers on every submit tap.
     * alternateCountryCode is blanked in getParams when no alternate number is entered.
     */
    String countryCode,alternateCountryCode;
    private String timeZone ="";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.address_edit_add_activity);

        prefs = getSharedPreferences("userdetail", MODE_PRIVATE);

        // -1 when no id is stored. This value is sent as the userId form field, while the id
        // header reads the preference again at request time.
        userId = prefs.getLong("id",-1);

        timeZone = prefs.getString("user_time_zone", "");

        initViews();

    }

    private void initViews()
    {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = (TextView)findViewById(R.id.toolbarTV);
        title.setText(getResources().getString(R.string.address));
        nameEt = (EditText)findViewById(R.id.nameET);
        countryCodePicker = (CountryCodePicker)findViewById(R.id.country_code_picker);
        phoneEt = (EditText)findViewById(R.id.phoneET);
        alternateCountryCodePicker = (CountryCodePicker)findViewById(R.id.country_code_picker_alternate);
        alternatePhoneEt = (EditText)findViewById(R.id.alternate_phoneET);
        // For the Asia/Calcutta time zone both phone fields are capped at 10 characters, and the
        // new filter array replaces any filters already on them. Other zones get no length limit
        // here.
        if(timeZone.equalsIgnoreCase("Asia/Calcutta"))
        {
            phoneEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            alternatePhoneEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        }
        flatNoEt = (EditText)findViewById(R.id.flatno);
        landmarkEt = (EditText)findViewById(R.id.landmark);
        cityEt = (EditText)findViewById(R.id.city);
        stateEt = (EditText)findViewById(R.id.state);
        countryEt = (EditText)findViewById(R.id.country);
        pincodeEt = (EditText)findViewById(R.id.pincode);
        localityEt = (EditText)findViewById(R.id.locality);

        submitButton = (TextView)findViewById(R.id.submit);
        submitButton.setOnClickListener(this);

        // countryCode is assigned only here and at submit time, so the value sent is the picker's
        // selection at submit, including the leading plus.
        countryCode = countryCodePicker.getSelectedCountryCodeWithPlus();
        alternateCountryCode = alternateCountryCodePicker.getSelectedCountryCodeWithPlus();

    }

    private void submitAddress()
    {
        //progress dailog
        LoaderDialogHelper.showLoader(this,getString(R.string.loading));
        //post data to server

        String url = AppConstants.ADD_ADDRESS_URL;

        Utilities.ignoreConfigValueTwo("url",url);

        // POST whose body comes from getParams. The loader shown above stays until one of the two
        // listeners dismisses it.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener< String >() {
            @Override
            public void onResponse(String response) {

                try
                {
                    Utilities.ignoreConfigValueTwo("response",response);

                    JSONObject jObj = new JSONObject(response);

                    // status is required. If it is absent, or a non-success reply lacks reason,
                    // the JSONException is caught and the activity stays open.
                    String status = jObj.getString("status");

                    // The comparison ignores case, so "SUCCESS" also closes the screen.
                    if(status.equalsIgnoreCase("success"))
                    {


                        finish();

                    }
                    else
                    {
                        Utilities.showShortToast(AddressAddActivity.this, jObj.getString("reason"));
                    }

                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();

                }

                // Placed after the try so the loader is dismissed on success, on a server-reported
                // failure and on malformed JSON alike.
                LoaderDialogHelper.dismissLoader();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only dismisses the loader; no message is shown and the form
                // keeps its contents.
                LoaderDialogHelper.dismissLoader();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                // Sends the stored auth token and user id, each falling back to an empty string or
                // -1 when nothing is stored.
                params.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY,""));
                params.put("id",""+ prefs.getLong("id",-1));
                params.put("app_id",""+ AppConstants.APP_ID);
                params.put("business_id",""+ AppConstants.BUSINESS_ID);
                params.put("version",prefs.getString("app_version",""));
                params.put("Accept-Language",prefs.getString(AppConstants.LANGUAGE_KEY,""));

                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                // Volley reads these when it builds the request body, so they hold the field
                // contents at that moment rather than at the tap.
                Map<String, String> params = new HashMap<String, String>();

                params.put("userId",""+ userId);

                params.put("userName",""+ nameEt.getText().toString().trim());

                params.put("mobile",""+phoneEt.getText().toString().trim());

                params.put("alternativeMobile",""+alternatePhoneEt.getText().toString().trim());

                params.put("countryCode",""+countryCode.trim());

                // An empty alternate number clears alternateCountryCode, so the picker's code is
                // never sent without a number to go with it.
                if(alternatePhoneEt.getText().toString().trim().isEmpty())
                {
                    alternateCountryCode = "";
                }

                params.put("alternativeCountryCode", alternateCountryCode);

                params.put("buildingName",""+flatNoEt.getText().toString().trim());

                params.put("landmark",""+landmarkEt.getText().toString().trim());

                params.put("city",""+cityEt.getText().toString().trim());

                params.put("state",""+stateEt.getText().toString());

                params.put("country",""+ countryEt.getText().toString().trim());

                params.put("pincode",""+pincodeEt.getText().toString().trim());

                params.put("locality",""+localityEt.getText().toString().trim());

                return params;
            }




        };

        // 60-second timeout with one retry.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        AppController.getInstance().addToRequestQueue(strReq);

    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == R.id.submit)
        {
            // Refreshes both codes so that validation and the request use the pickers' current
            // selection, not the values read in initViews.
            countryCode = countryCodePicker.getSelectedCountryCodeWithPlus();
            alternateCountryCode = alternateCountryCodePicker.getSelectedCountryCodeWithPlus();

            // Checks run in order and stop at the first empty required field with a toast.
            // Landmark, state and alternate phone are not checked.
            if(nameEt.getText().toString().trim().isEmpty())
            {
                Utilities.showShortToast(this,getResources().getString(R.string.please_enter_name));
                return;
            }

            if(countryCode.trim().isEmpty())
            {
                Utilities.showShortToast(this,getResources().getString(R.string.please_enter_country_code));
                return;
            }

            if(phoneEt.getText().toString().trim().isEmpty())
            {
                Utilities.showShortToast(this,getResources().getString(R.string.please_enter_phone_number));
                return;
            }

            if(flatNoEt.getText().toString().trim().isEmpty())
            {
                Utilities.showShortToast(this,getString(R.string.flat_no));
                return;
            }

            if(localityEt.getText().toString().trim().isEmpty())
            {
                Utilities.showShortToast(this,getString(R.string.locality));
                return;
            }

            if(cityEt.getText().toString().trim().isEmpty())
            {
                Utilities.showShortToast(this,getString(R.string.address_city));
                return;
            }

            if(countryEt.getText().toString().trim().isEmpty())
            {
                Utilities.showShortToast(this,getString(R.string.address_country));
                return;
            }

            if(pincodeEt.getText().toString().trim().isEmpty())
            {
                Utilities.showShortToast(this,getString(R.string.address_code));
                return;
            }

            // Reached only when every checked field is non-empty.
            submitAddress();

        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The home arrow goes through onBackPressed, and the method still returns the superclass
        // result.
        if(item.getItemId()== android.R.id.home)
        {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

}
