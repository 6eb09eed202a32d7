/*
 * Shows saved addresses in a RecyclerView, one row per Address, with actions on each row. Tapping
 * select posts the cart id, address id and user id to the cart-address endpoint; on a "success"
 * status it opens NewCartPaymentActivity with the cart id and COD flag given to the constructor.
 * The edit icon opens EditAddressActivity with the row's Address as a Serializable extra. A long
 * press asks for confirmation, and sendDeleteRequest then removes the address on the server and
 * from the list. Both requests take their headers from the "userdetail" preferences and time out
 * after 60 seconds without retrying.
 */
package com.calritro.cart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressListAdapter
        extends RecyclerView.Adapter<AddressListAdapter.AddressViewHolder> {
    /**
     * Raw list whose elements must be Address, since every read casts them. It is the caller's
     * list itself, so a successful delete also removes the element from the caller's list.
     */
    ArrayList addresses;
    Context context;
    AddressListActivity activity;
    /**
     * The "userdetail" preferences opened in the constructor. The request headers and the select
     * URL read the token, user id, version and language from them each time they are built.
     */
    SharedPreferences prefs;
    String timeZone;
    /**
     * Holds -1 only until the constructor sets it. It is sent as the "id" query parameter of the
     * select request and as the "id" extra to the payment screen.
     */
    private long cartId = -1;
    /**
     * Passed unchanged to the payment screen as the "isCod" extra.
     */
    private boolean cod = false;
    public AddressListAdapter(Context context, ArrayList addresses,long cartId,boolean cod) {
        this.addresses = addresses;
        this.context = context;
        prefs = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        timeZone = prefs.getString("user_time_zone", "");
        // Throws ClassCastException when the adapter is built with any context other than an
        // AddressListActivity.
        activity = (AddressListActivity)context;
        this.cartId = cartId;
        this.cod  = cod;
    }
    public class AddressViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout parentLayout;
        TextView addressText,selectText;
        ImageView editIcon;
        public AddressViewHolder(View view) {
            super(view);

            // The address text is looked up with an id from com.razorpay.R. The row layout must
            // hold a view with that id, or addressText is null and setText fails while binding.
            addressText = view.findViewById(com.razorpay.R.id.text);
            parentLayout = view.findViewById(R.id.parent_layout);
            selectText = view.findViewById(R.id.select_tv);
            editIcon = view.findViewById(R.id.edit);
        }
    }

    @Override
    public AddressViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType)
    {

        // Inflates with attachToRoot false because RecyclerView attaches the row itself. The
        // parent is still passed so the layout's own size attributes apply.
        View view = LayoutInflater.from(context).inflate(
                R.layout.address_list_singleview,
                parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public int getItemCount()
    {
        return addresses.size();
    }

    /**
     * Deletes one address on the server, then removes the element at position from the list. The
     * loader opened here is closed in both callbacks, so it does not stay up after a reply or a
     * failure.
     */
    private void sendDeleteRequest(Address address, int position) {
        LoaderDialogHelper.showLoader(context,context.getResources().getString(R.string.please_wait_1));
        // The address id goes in the query string, so an address id of 42 gives DELETE_ADDRESS_URL
        // + "?id=42".
        String currenturl = AppConstants.DELETE_ADDRESS_URL +
                "?id=" + address.getAddressId();

        Utilities.printLog("url",currenturl);
        // Request a string response from the provided URL.
        StringRequest registrationRequest = new StringRequest(Request.Method.DELETE, currenturl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        LoaderDialogHelper.dismissLoader();

                        JSONObject responseObject = null;
                        try {
                            responseObject = new JSONObject(response);
                            // A body without "status" makes getString throw. The exception is
                            // caught below, and the list stays as it is.
                            if (responseObject.getString("status").equalsIgnoreCase("success")) {
                                // A full refresh rebinds every row, so the positions captured by
                                // each row's listeners match the shortened list again.
                                addresses.remove(position);
                                notifyDataSetChanged();
                            } else {
                                // A failed reply without a "reason" key throws here, and no
                                // message is shown.
                                Utilities.showShortToast(context, responseObject.getString("reason"));
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the loader is closed, the error is shown and the list is
                // left unchanged.
                LoaderDialogHelper.dismissLoader();
                Utilities.showShortToast(context, context.getResources().getString(R.string.something_went_wrong));

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Missing preferences give an empty Authorization value and an id header of "-1".
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));

                params.put("id", ""+prefs.getLong("id", -1));
                params.put("app_id", ""+AppConstants.APP_ID);
                params.put("business_id", ""+AppConstants.BUSINESS_ID);
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return params;
            }
        };

        // A 60 second timeout with zero retries, so the DELETE is sent at most once per
        // confirmation.
        registrationRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request to the RequestQueue.
        AppController.getInstance().addToRequestQueue(registrationRequest);
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        bindAddress(holder, position);
    }

    /**
     * Builds the row text from the address at position and wires three listeners. All three
     * capture this position and this Address.
     */
    public void bindAddress(AddressViewHolder holder, int position) {
        final Address address = (Address) addresses.get(position);

        String addressText = "";
        if(address.getGstin() !=null && !address.getGstin().isEmpty()) {
            // Fields are joined with ", ", and null fields print as "null". Area and landmark are
            // also joined with ", ".
            // The GSTIN line is added only for a non-null, non-empty GSTIN.
            addressText = address.getName() + "\n" +
                    address.getBuilding() +
                    ", " + address.getStreet() +
                    ", " + address.getCity() +
                    ", " + address.getState() +
                    ", " + address.getPinCode() +
                    ", " + address.getCountry() +
                    ", " + address.getPhone() + "\n" + address.getArea() + ", " + address.getLandmark() +
                    "\nGSTIN - "+ address.getGstin();
        }else{
            addressText = address.getName() + "\n" +
                    address.getBuilding() +
                    ", " + address.getStreet() +
                    ", " + address.getCity() +
                    ", " + address.getState() +
                    ", " + address.getPinCode() +
                    ", " + address.getCountry() +
                    ", " + address.getPhone() + "\n" + address.getArea() + ", " + address.getLandmark();
        }

        // extraInfo must not be null here. The label is joined with no separator, so label "Flat:
        // " and info "2B" print as "Flat: 2B" on a new line.
        if(!address.getExtraInfo().isEmpty()){
            addressText = addressText + "\n"+address.getExtraInfoLabel()+address.getExtraInfo();
        }

        holder.addressText.setText(addressText);
        if(address.getGstin() != null && !address.getGstin().isEmpty()){

        }
        holder.selectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With cartId 7, address id 42 and stored user id 9, this gives
                // SELECT_CART_ADDRESS_URL + "?id=7&addressId=42&userId=9". With no stored user id,
                // the last value is -1.
                String currentUrl = AppConstants.SELECT_CART_ADDRESS_URL+
                        "?id=" +cartId +
                        "&addressId="+  address.getAddressId() +
                        "&userId=" + prefs.getLong("id", -1)
                        ;

                Utilities.printLog("url",currentUrl);
                // Request a string response from the provided URL.
                StringRequest registrationRequest = new StringRequest(Request.Method.POST, currentUrl,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // response
                                JSONObject responseObject = null;
                                // A body whose status is "success" opens the payment screen; any
                                // other status shows the server's "reason". A non-JSON body is
                                // only logged.
                                try {
                                    responseObject =new JSONObject(response);
                                    // optString gives "" when "reason" is absent, so the toast may
                                    // be blank. A missing "status" instead throws and is caught
                                    // below.
                                    if (!responseObject.getString("status").equalsIgnoreCase("success")) {
                                        Utilities.showShortToast(context, responseObject.optString("reason"));
                                        return;
                                    }

                                    // The constructor already required an AddressListActivity, so
                                    // starting the activity from this context needs no new-task
                                    // flag.
                                    Intent intent = new Intent(context, NewCartPaymentActivity.class);
                                    intent.putExtra("id", cartId);
                                    intent.putExtra("id",cartId);
                                    intent.putExtra("isCod",cod);
                                    context.startActivity(intent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener()
                        {
                            // Unlike the delete request, no loader was opened for this request, so
                            // there is nothing to close here.
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // the error is shown to the user
                                Utilities.showShortToast(context, context.getResources().getString(R.string.something_went_wrong));

                            }
                        })
                {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY,""));

                        params.put("id", ""+prefs.getLong("id",-1));
                        params.put("app_id", ""+AppConstants.APP_ID);
                        params.put("business_id", ""+AppConstants.BUSINESS_ID);
                        params.put("version", prefs.getString("app_version",""));
                        params.put("Accept-Language",prefs.getString(AppConstants.LANGUAGE_KEY,""));
                        return params;
                    }


                };
                // Same policy as the delete request, 60 seconds with no retries, so the selection
                // POST is sent once per tap.
                registrationRequest.setRetryPolicy(new DefaultRetryPolicy(
                        60000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // Add the request to the RequestQueue.
                AppController.getInstance().addToRequestQueue(registrationRequest);
            }
        });

        holder.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The element at the bound position is put as a Serializable extra, which works
                // because Address implements Serializable.
                Intent intent = new Intent(context, EditAddressActivity.class);
                //put object
                intent.putExtra( "address",(Serializable)addresses.get(position));
                context.startActivity(intent);
            }
        });

        holder.parentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(
                        context, R.style.DialogTheme);

// Set the message show for the Alert time
                builder.setMessage(context.getResources().getString(R.string.delete_text));

// Set Cancelable false
// for when the user clicks on the outside
// the Dialog Box then it will remain show
                builder.setCancelable(false);

// Set the positive button that confirms the deletion
                builder
                        .setPositiveButton(
                                context.getResources().getString(R.string.ok),
                                new DialogInterface
                                        .OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which)
                                    {

                                        // When the user confirms,
                                        // the address is deleted

                                        dialog.cancel();
                                        // Uses the position captured at bind time twice: to fetch
                                        // the Address and as the index removed after a successful
                                        // delete.
                                        sendDeleteRequest((Address) addresses.get(position),position);
                                    }
                                });

// Set the negative button that only closes the dialog
                builder
                        .setNegativeButton(
                                context.getResources().getString(com.stripe.android.R.string.cancel),
                                new DialogInterface
                                        .OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which)
                                    {
                                        dialog.cancel();
                                    }
                                });

// Create the Alert dialog
                AlertDialog alertDialog = builder.create();

                // Show the Alert Dialog
                alertDialog.show();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }
}
