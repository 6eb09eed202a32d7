/*
 * Shows saved Address objects in a RecyclerView, one row per address, and handles three row
 * actions. bindAddress builds the multi-line address text and wires them up: a tap on the select
 * text goes to the AddresSelectClick callback, the edit icon opens EditAddressActivity with the
 * address as an extra, and a long press opens a confirmation dialog. Confirming calls
 * deleteAddress, which sends an authenticated HTTP DELETE through the app's shared Volley queue.
 * On a success status it removes the item from the same list the adapter displays and redraws
 * every row.
 */
package com.calritro.adapters;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.calritro.activities.AdressAddNew;
import com.calritro.cart.EditAddressActivity;
import com.calritro.cart.Address;
import com.calritro.controller.AppController;
import com.calritro.utils.Utilities;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.AppConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list is raw-typed, so nothing checks its elements; bindAddress and deleteAddress cast each
 * item to Address, and any other type throws ClassCastException there.
 */
public class AddressList_new extends RecyclerView.Adapter<AddressList_new.AddressViewHolder> {

    ArrayList addresses = new ArrayList();
    Context context;
    String timeZone;
    SharedPreferences prefs;
    private long lastSelectedId = -1;
    private boolean isEditing = false;
    AdressAddNew activity;
    AddresSelectClick selectListener;

    public AddressList_new(Context context, ArrayList addresses, AddresSelectClick selectListener) {
        // The caller's list object is kept as is, so a removal in deleteAddress also changes the
        // caller's list.
        this.addresses = addresses;
        this.context = context;
        // The SharedPreferences object is kept, and getHeaders reads values from it when each
        // request is built, so later changes to those preferences reach the headers.
        prefs = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        timeZone = prefs.getString("user_time_zone", "");
        // Precondition: the context must be an AdressAddNew instance, or this cast throws
        // ClassCastException and the adapter is never built.
        activity = ((AdressAddNew) context);
        this.selectListener = selectListener;
    }

    /**
     * Receives the row position and its Address as captured when the row was bound, plus the exact
     * text shown in that row.
     */
    public interface AddresSelectClick {
        void onAddressSelected(int position, Address address, String addressText);
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View singleView = LayoutInflater.from(context).inflate(R.layout.address_list_singleview, parent, false);
        return new AddressViewHolder(singleView);
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }




    public class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView addressText;
        RelativeLayout parentLayout;
        TextView selectText;
        ImageView editButton;

        public AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            // The layout must contain a view with this id (taken from a library's R class, not the
            // app's), or addressText is null and bindAddress throws on setText.
            addressText = itemView.findViewById(com.razorpay.R.id.text);
            parentLayout = itemView.findViewById(R.id.parent_layout);
            selectText = itemView.findViewById(R.id.select_tv);
            editButton = itemView.findViewById(R.id.edit);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        bindAddress(holder, position);
    }

    /**
     * Line layout: name; comma-joined building to phone; area and landmark, also joined with ", ";
     * then the optional GSTIN and extra-info lines.
     */
    public void bindAddress(AddressViewHolder holder, int position) {

        Address address = (Address) addresses.get(position);
        String addressDesc;
        // A null GSTIN and an empty one both take the else branch. Other getters are joined with
        // string concatenation, so any null field appears as the word "null". A GSTIN of "X1" adds
        // a last line "GSTIN - X1".
        if (address.getGstin() != null && !address.getGstin().isEmpty()) {
            addressDesc = address.getName() + "\n" + address.getBuilding() + ", " +
                    address.getStreet() + ", " + address.getCity() + ", " + address.getState() + ", "
                    + address.getPinCode() + ", " + address.getCountry() + ", " + address.getPhone() +
                    "\n" + address.getArea() + ", " + address.getLandmark() + "\n" + "GSTIN - " + address.getGstin();
        } else {
            addressDesc = address.getName() + "\n" + address.getBuilding() + ", " +
                    address.getStreet() + ", " + address.getCity() + ", " + address.getState() + ", "
                    + address.getPinCode() + ", " + address.getCountry() + ", " + address.getPhone() +
                    "\n" + address.getArea() + ", " + address.getLandmark();
        }
        // getExtraInfo must not be null, or isEmpty throws. The label is joined with no separator,
        // so it carries its own spacing: label "Note: " with info "gate 2" gives "Note: gate 2".
        if (!address.getExtraInfo().isEmpty()) {
            addressDesc = addressDesc + "\n" + address.getExtraInfoLabel() + address.getExtraInfo();
        }
        holder.addressText.setText(addressDesc);
        // This reads back the string just set, so the select callback gets exactly the text shown
        // in the row.
        String addressTypeID = holder.addressText.getText().toString();
        if (address.getGstin() == null || address.getGstin().isEmpty()) {
            String gstin = "";
        } else {
            String gstin = address.getGstin();
        }

        // The callback gets the position, Address and text captured at bind time, not values
        // looked up at tap time.
        holder.selectText.setOnClickListener(v -> {
            selectListener.onAddressSelected(position, address, addressTypeID);
        });
        holder.editButton.setOnClickListener(v -> {
            Intent intent = new Intent(context, EditAddressActivity.class);
            // The element must be Serializable at runtime, or this cast throws when the edit icon
            // is tapped.
            intent.putExtra("address", (Serializable) addresses.get(position));
            context.startActivity(intent);
        });
        // Long press asks for confirmation before deleting the address
        holder.parentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(context);
                alertDialogBuilder.setMessage(context.getResources().getString(R.string.delete_text));
                // With cancelable off, the back key and taps outside do not close the dialog; only
                // OK or Cancel do.
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton(context.getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                // The list is read again at the captured position when OK is
                                // pressed, and that element and position are passed on for
                                // deletion.
                                deleteAddress((Address) addresses.get(position), position);

                            }
                        });
                alertDialogBuilder.setNegativeButton(context.getResources().getString(com.stripe.android.R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    // Deletes the address on the server and removes it from the list on success
    private void deleteAddress(Address address, final int position) {
        // The loader is shown before the request is queued. Both the response and the error
        // listener dismiss it first, so it closes on every outcome.
        LoaderDialogHelper.showLoader(context, "please wait...");
        // The address id goes in as a query parameter; an id of 42 gives DELETE_ADDRESS_URL
        // followed by "?id=42".
        String url = AppConstants.DELETE_ADDRESS_URL+"?id=" + address.getAddressId();
        Utilities.ignoreConfigValueTwo("url", url);
        StringRequest request = new StringRequest(Request.Method.DELETE, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The status match ignores case, so "SUCCESS" also counts. A body that is not
                    // JSON, or has no "status" key, throws JSONException, which is caught and
                    // printed. In that case the list stays unchanged and no toast appears.
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        // The item is removed at the captured position, and notifyDataSetChanged
                        // then rebinds every row, so each listener is bound again with its current
                        // position.
                        addresses.remove(position);
                        notifyDataSetChanged();
                    } else {
                        // A missing "reason" key throws JSONException here, which the catch below
                        // absorbs without a toast.
                        Utilities.showShortToast(context, jsonObject.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the loader is dismissed, the error is shown and the list is
                // left unchanged.
                LoaderDialogHelper.dismissLoader();
                Utilities.showShortToast(context, context.getResources().getString(R.string.something_went_wrong));
            }
        }) {
            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", prefs.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", prefs.getString("app_version", ""));
                headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };
        // The timeout is 60 s with one retry. With a backoff multiplier of 1.0, Volley's
        // DefaultRetryPolicy raises the timeout by itself before retrying, giving 60000 + 60000 =
        // 120000 ms for the second attempt.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(60000, 1,
                1.0f);
        request.setRetryPolicy(retryPolicy);
        // Queuing returns at once; the result arrives later through the listeners above.
        AppController.getInstance().addToRequestQueue(request);
    }
}
