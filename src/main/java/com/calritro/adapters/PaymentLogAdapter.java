/*
 * Renders a user's payment log. Each WalletInfo's getReference() value picks the status label,
 * status colors and status icon, and getStatus(), when present, sets the amount text color as a
 * color string. Tapping a row or its status reports whether that entry is failed or pending
 * through DeleteItemClick. A long press asks for confirmation and then sends a DELETE request. On
 * success the adapter removes the entry from its own list and refreshes every row. The user
 * preferences supply the user id and the request headers.
 */
package com.calritro.adapters;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.calritro.controller.AppController;
import com.calritro.models.WalletInfo;
import com.calritro.utils.AppConstants;
import com.calritro.utils.DateFormats;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentLogAdapter extends RecyclerView.Adapter {
    Context context;
    SharedPreferences prefs;
    private final String timeZone;
    /**
     * Holds WalletInfo objects. deleteTransaction removes entries from it after a successful
     * delete, so the caller's list changes as well.
     */
    ArrayList items;
    private DeleteItemClick deleteListener;

    /**
     * updateStatusFlags is called with (true, false) for failed, (false, true) for pending, and
     * (false, false) for anything else.
     */
    public interface DeleteItemClick {
        public void updateStatusFlags(Boolean isFailed, Boolean isPending);
    }

    public PaymentLogAdapter(Context context, ArrayList items, DeleteItemClick deleteItemClick) {
        this.items = items;
        this.context = context;
        this.prefs = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        this.timeZone = prefs.getString("user_time_zone","");
        this.deleteListener = deleteItemClick;

    }


    public void bindPaymentItem(PaymentViewHolder viewHolder, int position) {
        WalletInfo walletInfo = (WalletInfo) items.get(position);
        String type = walletInfo.getReference();
        // The raw reference text is shown first and replaced only for the three known values. Any
        // other value stays on screen as it is. getReference() must not be null.
        viewHolder.statusText.setText(type);
        // All the checks ignore letter case, so "completed" and "Completed" both get the success
        // styling.
        if (type.equalsIgnoreCase("COMPLETED")) {
            viewHolder.statusText.setText(ContextCompat.getString(context,R.string.success_));
            viewHolder.statusText.setTextColor(Color.parseColor("#3ea151"));
            // INVISIBLE keeps the icon's space in the layout, so the row's alignment is the same
            // with or without an icon.
            viewHolder.statusIcon.setVisibility(View.INVISIBLE);
            // The amount color set in these branches is always replaced further down, because both
            // branches of the getStatus() check set the amount color again.
            viewHolder.amountText.setTextColor(ContextCompat.getColor(context, R.color.green));
        } else if (type.equalsIgnoreCase("PENDING")) {
            viewHolder.statusText.setText(ContextCompat.getString(context,R.string.pending));
            viewHolder.statusText.setTextColor(ContextCompat.getColor(context, R.color.dark_red2));
            viewHolder.statusIcon.setVisibility(View.VISIBLE);
            viewHolder.statusIcon.setBackground(ContextCompat.getDrawable(context,R.drawable.ic_wallet_pending));
            viewHolder.amountText.setTextColor(ContextCompat.getColor(context, R.color.orange));
        } else if (type.equalsIgnoreCase("FAILED")) {
            viewHolder.statusText.setText(ContextCompat.getString(context,R.string.failed_));
            viewHolder.statusText.setTextColor(ContextCompat.getColor(context, R.color.dark_red2));
            viewHolder.statusIcon.setVisibility(View.VISIBLE);
            viewHolder.statusIcon.setBackground(ContextCompat.getDrawable(context,R.drawable.ic_wallet_failed));
            viewHolder.amountText.setTextColor(ContextCompat.getColor(context, R.color.grey));
        } else {
            viewHolder.statusText.setTextColor(Color.parseColor("#000000"));
            viewHolder.statusIcon.setVisibility(View.INVISIBLE);
            viewHolder.amountText.setTextColor(ContextCompat.getColor(context, com.paytm.pgsdk.R.color.black));
        }

        // The failedText view is shown only for pending entries and is removed from the layout
        // otherwise, which matters because holders are recycled.
        if (type.equalsIgnoreCase("PENDING")) {
            viewHolder.failedText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.failedText.setVisibility(View.GONE);
        }
        if (!Utilities.isNullOrBlank(walletInfo.getStatus())) {
            // getStatus() has to be a string Color.parseColor accepts, such as "#RRGGBB". Anything
            // else makes parseColor throw IllegalArgumentException while binding.
            viewHolder.amountText.setTextColor(Color.parseColor(walletInfo.getStatus()));
        } else {
            viewHolder.amountText.setTextColor(ContextCompat.getColor(context, R.color.green));
        }

        if (!Utilities.isNullOrBlank(walletInfo.getProvider())) {
            // The provider value is what fills the amount view. When it is blank the view is
            // cleared, so a recycled row does not keep the old value.
            viewHolder.amountText.setText(walletInfo.getProvider());
        } else {
            viewHolder.amountText.setText("");
        }
        if (!Utilities.isNullOrBlank(walletInfo.getNote())) {
            viewHolder.gstText.setVisibility(View.VISIBLE);
            viewHolder.gstText.setText(walletInfo.getNote());
        } else {
            // INVISIBLE rather than GONE keeps the row height the same whether or not there is a
            // note.
            viewHolder.gstText.setVisibility(View.INVISIBLE);
        }
        viewHolder.dateText.setText(DateFormats.formatShortDateTime(walletInfo.getUpdatedAt()));
        // Shows the getCurrency() value with a "#" prefix. The copy action below copies it without
        // the prefix.
        viewHolder.transactionIdText.setText("#"+ ((WalletInfo) items.get(position)).getCurrency());
        viewHolder.copyIcon.setOnClickListener(view -> {
            // Copies the bare getCurrency() value of the row at its bound position into the system
            // clipboard.
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", ((WalletInfo) items.get(position)).getCurrency());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "Transaction ID Copied", Toast.LENGTH_SHORT).show();
        });

        // Long press highlights the row and asks before deleting the transaction
        viewHolder.mainLayout.setOnLongClickListener(view -> {
            // The row stays highlighted until a dialog button resets it or the delete succeeds.
            // The dialog cannot be cancelled, so one of the two buttons has to be pressed.
            viewHolder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.grey_astromall));
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
            builder.setMessage(context.getResources().getString(R.string.single_transaction_delete));
                builder.setCancelable(false)
                    .setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            // Uses the position captured at bind time. After a successful delete,
                            // notifyDataSetChanged rebinds every row, so later rows pick up their
                            // shifted positions.
                            deleteTransaction(viewHolder.mainLayout,(WalletInfo) items.get(position),position);


                        }
                    })
                    .setNegativeButton(context.getResources().getString(com.stripe.android.R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            // Cancelling only clears the highlight and sends no request.
                            viewHolder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.color_0000));

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
           // Returning true consumes the long press, so the row's click listener does not also
           // run when the finger is released.
           return true;
        });

        // A row tap and a status tap share the same mapping. For example, a reference of "failed"
        // leads to updateStatusFlags(true, false).
        viewHolder.mainLayout.setOnClickListener(view -> {
            if (((WalletInfo) items.get(position)).getReference().equalsIgnoreCase("FAILED")) {
                deleteListener.updateStatusFlags(true, false);
            } else if (((WalletInfo) items.get(position)).getReference().equalsIgnoreCase("PENDING")) {
                deleteListener.updateStatusFlags(false, true);
            } else {
                deleteListener.updateStatusFlags(false, false);
            }
        });

        viewHolder.statusText.setOnClickListener(view -> {
            if (((WalletInfo) items.get(position)).getReference().equalsIgnoreCase("FAILED")) {
                deleteListener.updateStatusFlags(true, false);
            } else if (((WalletInfo) items.get(position)).getReference().equalsIgnoreCase("PENDING")) {
                deleteListener.updateStatusFlags(false, true);
            } else {
                deleteListener.updateStatusFlags(false, false);
            }
        });


    }

    @Override
    public int getItemCount() {
        // Reflects deletions right away, because deleteTransaction removes items from this same
        // list.
        return items.size();
    }

    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.payment_log_list_item, parent, false);
        return new PaymentViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPaymentItem((PaymentViewHolder) holder, position);
    }

    /**
     * Looks up every child view once when the holder is created, so binding does not search the
     * layout again.
     */
    public class PaymentViewHolder extends RecyclerView.ViewHolder {
        TextView statusText, amountText, dateText, failedText, transactionIdText, gstText;
        ImageView copyIcon, statusIcon;
        RelativeLayout mainLayout;

        public PaymentViewHolder(View itemView) {
            super(itemView);
            statusText = itemView.findViewById(R.id.tvStatus);
            amountText = itemView.findViewById(R.id.contributeAmmountTV);
            dateText = itemView.findViewById(R.id.date);
            failedText = itemView.findViewById(R.id.paymentFailed);
            transactionIdText = itemView.findViewById(R.id.tvTransactionId);
            copyIcon = itemView.findViewById(R.id.ivCopy);
            mainLayout = itemView.findViewById(R.id.main_layout);
            statusIcon = itemView.findViewById(R.id.ivStatus);
            gstText = itemView.findViewById(R.id.gst);


        }

    }


    /**
     * The "id" query parameter takes walletInfo.getCreatedAt(). The values are joined into the URL
     * without URL encoding.
     */
    public void deleteTransaction(RelativeLayout itemLayout,WalletInfo walletInfo, int position) {


        // A missing stored user id is sent as userId=-1.
        String url = AppConstants.deleteTransactionUrl + "?id=" + walletInfo.getCreatedAt() + "&userId=" + prefs.getLong("id", -1) + "&appId=" + AppConstants.appId + "&businessId=" + AppConstants.businessId;

        Utilities.ignoreConfigValueTwo("assign",url);

        // The loader is shown before the request is queued, and both callbacks dismiss it first.
        LoaderDialogHelper.showLoader(context, context.getString(R.string.loading_dialogue));

        StringRequest stringRequest = new StringRequest(Request.Method.DELETE, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                LoaderDialogHelper.dismissLoader();
                try {
                    JSONObject jonyJson1 = new JSONObject(response);
                    if (jonyJson1.getString("status").equalsIgnoreCase("success")) {

                        // The highlight is cleared only on success. A failure status or a network
                        // error leaves it in place until the row is rebound.
                        itemLayout.setBackgroundColor(context.getResources().getColor(R.color.color_0000));
                        Utilities.showShortToast(context,"Transaction deleted successfully");
                        // Removes the item by its captured position and then rebinds all rows. For
                        // example, deleting position 2 of 5 leaves 4 items, and the old item at
                        // position 3 rebinds at position 2.
                        items.remove(position);
                        notifyDataSetChanged();
                    } else {
                        // Shows the server's "reason". If that key is missing, getString throws
                        // JSONException, which is caught below.
                        Utilities.showShortToast(context,jonyJson1.getString("reason"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
                Map params = new HashMap();
                params.put("Authorization", prefs.getString(AppConstants.authorizationKey, ""));
                params.put("id", prefs.getLong("id", -1) + "");
                params.put("app_id", AppConstants.appId + "");
                params.put("business_id", AppConstants.businessId + "");
                params.put("version", prefs.getString("app_version", ""));
                params.put("Accept-Language",prefs.getString(AppConstants.acceptLanguageKey, ""));

                return params;
            }
        };

        // Sets a 60-second timeout with zero retries, so the DELETE is sent only once.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(60),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
