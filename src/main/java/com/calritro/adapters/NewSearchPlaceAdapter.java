/*
 * Shows a list of place suggestions and hands the one the user taps to a LocationItemClick
 * listener. Each row shows the place's city, state and country, and leaves the state out when it
 * is empty. A tap on an entry flagged isNew() does not go straight to the listener. It sends a
 * POST to the place details endpoint, builds a fresh GoogleAddressModel from the reply, pushes
 * CleverTap and Adjust events, and then calls the listener. Any other entry is passed on as it is.
 * The locations list is read by position both at bind time and at click time, and the user
 * preferences supply the request headers.
 */
package com.calritro.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.calritro.controller.AppController;
import com.calritro.models.GoogleAddressModel;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class NewSearchPlaceAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Raw list whose elements are cast to GoogleAddressModel. Click handlers read it again when
     * tapped, so changes the owner makes after binding are seen there.
     */
    ArrayList locations;
    private CleverTapAPI cleverTap;
    /**
     * The "userdetail" preferences, read on every request to fill in the headers.
     */
    SharedPreferences prefs;

    private LocationItemClick clickListener;

    /**
     * Receives the chosen model, the adapter position of the tapped row and a display string that
     * joins city, state and country.
     */
    public  interface LocationItemClick{
        public void onLocationSelected(GoogleAddressModel locationModel, int position,String value);
    }

    public NewSearchPlaceAdapter(Context context, ArrayList locations, LocationItemClick clickListener) {
        this.context = context;
        this.locations = locations;
        this.clickListener = clickListener;
        prefs = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        cleverTap = CleverTapAPI.getDefaultInstance(context);
    }


    /**
     * Called from onBindViewHolder. When the position is past the end of the list it returns
     * early, which leaves the holder with whatever text and listener it had before.
     */
    public void bindLocationItem(LocationViewHolder viewHolder, int position) {


        if(position >= locations.size())
            return;

        GoogleAddressModel locationModel = (GoogleAddressModel) locations.get(position);
        // getState() must not be null here. An empty state gives a two-part label such as "City,
        // Country" instead of "City, State, Country".
        if (locationModel.getState().equalsIgnoreCase("")) {
            viewHolder.locationText.setText(locationModel.getCity() + ", " + locationModel.getCountry());
        } else {
            viewHolder.locationText.setText(locationModel.getCity() + ", " + locationModel.getState() + ", " + locationModel.getCountry());

        }
        viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position was captured at bind time, so it is checked again in case the list
                // has shrunk since then.
                if(position < locations.size()){
                    // New places are resolved by the server before being handed to the listener
                    if (((GoogleAddressModel) locations.get(position)).isNew()) {
                        fetchPlaceDetails((GoogleAddressModel) locations.get(position), position);

                    } else {

                        if (locations != null && locations.size() > 0) {

                            // Unlike the row text, this string always joins all three parts, even
                            // when the state is empty.
                            clickListener.onLocationSelected((GoogleAddressModel) locations.get(position), position,((GoogleAddressModel) locations.get(position)).getCity() + ", " + ((GoogleAddressModel) locations.get(position)).getState() + ", " + ((GoogleAddressModel) locations.get(position)).getCountry());
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the query from the tapped entry, posts it and, on a "success" status, calls the
     * listener with a new model. The list entry itself is not replaced.
     */
    private void fetchPlaceDetails(GoogleAddressModel searchLocation, final int pos) {
        LoaderDialogHelper.showLoader(context, context.getResources().getString(R.string.loading_dialogue));

        // url stays null only if the encoding throws. UTF-8 is a charset every Java platform must
        // support.
        String url = null;
        try {
            // The "" prefix turns each value into a string before encoding, so a latitude of 18.5
            // becomes "18.5". All the data travels in the query string even though the request is
            // a POST.
            url = AppConstants.placeDetailsUrl +
                    "?latitude=" + URLEncoder.encode("" + searchLocation.getLat(), "UTF-8")
                    + "&longitude=" + URLEncoder.encode("" + searchLocation.getLon(), "UTF-8")
                    + "&name=" + URLEncoder.encode("" +  searchLocation.getCity(), "UTF-8")
                    + "&country=" + URLEncoder.encode("" + searchLocation.getCountry(), "UTF-8")
                    + "&state=" + URLEncoder.encode("" + searchLocation.getState(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Utilities.ignoreConfigValueTwo("coupon url",url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The loader is dismissed before parsing, so it closes whatever the body contains.
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject jonyJson1 = new JSONObject(response);
                    // Only a status of "success" (in any letter case) goes on. Any other status
                    // ends with no callback and no message.
                    if (jonyJson1.getString("status").equalsIgnoreCase("success")) {

                        JSONObject searchObject = jonyJson1.getJSONObject("data");
                        GoogleAddressModel addressModel = new GoogleAddressModel();
                        // When the reply omits latitude or longitude, the new model keeps its
                        // default coordinates.
                        if (searchObject.has("latitude") && !searchObject.isNull("latitude")) {
                            addressModel.setLat(searchObject.getDouble("latitude"));

                        }
                        if (searchObject.has("longitude") && !searchObject.isNull("longitude")) {
                            addressModel.setLon(searchObject.getDouble("longitude"));
                        }
                        if (searchObject.has("name") && !searchObject.isNull("name")) {
                            addressModel.setCity(searchObject.getString("name"));


                        } else {
                            addressModel.setCity("");
                        }
                        if (searchObject.has("timezone") && !searchObject.isNull("timezone")) {
                            addressModel.setTimezone(searchObject.getString("timezone"));
                        } else {
                            addressModel.setTimezone("");
                        }
                        if (searchObject.has("state") && !searchObject.isNull("state")) {
                            addressModel.setState(searchObject.getString("state"));
                        } else {
                            addressModel.setState("");
                        }
                        if (searchObject.has("timezoneOffset") && !searchObject.isNull("timezoneOffset")) {
                            addressModel.setTimezoneOffset(searchObject.getString("timezoneOffset"));
                        } else {
                            // A missing timezoneOffset falls back to the fixed string "5.5" rather
                            // than an empty string.
                            addressModel.setTimezoneOffset("5.5");
                        }
                        if (searchObject.has("countryName") && !searchObject.isNull("countryName")) {
                            addressModel.setCountry(searchObject.getString("countryName"));
                        } else {
                            addressModel.setCountry("");
                        }

                        HashMap<String, Object> placeAPIMap =    new HashMap<String, Object>();
                        // The keyword uses the same "city, state, country" joining as the label
                        // passed to the listener.
                        placeAPIMap.put("search_keyword", ""+addressModel.getCity()+", "+addressModel.getState()+", "+addressModel.getCountry());
                        cleverTap.pushEvent("place_of_birth_external_api_search", placeAPIMap);
                        AdjustEvent adjustEvent = new AdjustEvent("t91hl2");
                        adjustEvent.addCallbackParameter("search_keyword",""+addressModel.getCity()+", "+addressModel.getState()+", "+addressModel.getCountry());
                        Adjust.trackEvent(adjustEvent);

                        // pos is the adapter position of the tapped row, but the model passed is
                        // the new one built from the reply.
                        clickListener.onLocationSelected(addressModel, pos,""+addressModel.getCity()+", "+addressModel.getState()+", "+addressModel.getCountry());

                    }

                } catch (JSONException e) {
                    // This catches a reply that is not JSON or that lacks "status" or "data". The
                    // loader has already been dismissed above, so this second call only repeats
                    // it.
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

            //This is for Headers If You Needed
            @Override
            public Map getHeaders() {
                // Headers are read fresh from preferences on each request. A missing user id is
                // sent as "-1" and missing strings are sent as empty.
                Map params = new HashMap();
                params.put("Authorization", prefs.getString(AppConstants.authorizationKey, ""));
                params.put("id", prefs.getLong("id", -1) + "");
                params.put("app_id", AppConstants.appId + "");
                params.put("business_id", AppConstants.businessId + "");
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.acceptLanguageKey, ""));


                return params;
            }
        };

        // Sets a 60-second timeout with zero retries, so Volley never sends the same POST twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(60),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley delivers both callbacks on the main thread, which is why they can touch the
        // loader and the listener directly.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.matchmaking_location_adapter, parent, false);
        return new LocationViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Returns the list size, so an empty list shows no rows.
        if (locations.size() > 0) {
            return locations.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLocationItem((LocationViewHolder) holder, position);
    }

    /**
     * ll_parent is the row container that takes the tap, and tv_location shows the place label.
     */
    public class LocationViewHolder extends RecyclerView.ViewHolder {

        TextView locationText;
        LinearLayout parentLayout;

        public LocationViewHolder(View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.ll_parent);
            locationText = itemView.findViewById(R.id.tv_location);


        }

    }
}
