/*
 * Shows add-ons as read-only rows, each with the title and the amount formatted by
 * Utilities.formatCurrencyIso using the stored user preferences. Unlike the other add-on adapters,
 * it takes no listener and sets no click handlers or images. onBindViewHolder casts the holder and
 * hands it to bindItem.
 */
package com.calritro.cart;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.calritro.utils.Utilities;

import java.util.ArrayList;

public class PaymentAddonAdapter extends RecyclerView.Adapter {
    ArrayList<AddOnItem> items = new ArrayList();
    Context context;
    SharedPreferences prefs;
    String timeZone;

    public PaymentAddonAdapter(Context context, ArrayList<AddOnItem> items) {
        // Holds the caller's list itself, so the item count and the bound rows follow that list as
        // it stands when they are read.
        this.items = items;
        this.context = context;
        prefs = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        timeZone = prefs.getString("user_time_zone", "");
    }

    @Override
    public PaymentAddonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View chargeItem = LayoutInflater.from(context).inflate(R.layout.paymnet_addons_item, parent, false);
        PaymentAddonViewHolder rowHolder = new PaymentAddonViewHolder(chargeItem);
        return rowHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds a PaymentAddonViewHolder for every view
        // type.
        PaymentAddonViewHolder offerRowHolder =  (PaymentAddonViewHolder) holder;
        bindItem(offerRowHolder, position);

    }
    public void bindItem(PaymentAddonViewHolder holder, final int position) {

        final AddOnItem item = items.get(position);
        holder.nameView.setText(item.getTitle());
        holder.priceView.setText(Utilities.formatCurrencyIso(item.getAmount(), prefs));
    }

        public class PaymentAddonViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, priceView;
        RelativeLayout parentLayout;

        public PaymentAddonViewHolder(View itemView) {
            super(itemView);
            // The views are found once for each holder and then reused, so bindItem only has to
            // set text.
            priceView = (TextView) itemView.findViewById(R.id.price);
            nameView = (TextView) itemView.findViewById(com.razorpay.R.id.text);
            parentLayout = (RelativeLayout) itemView.findViewById(R.id.parent_layout);
        }

    }
}
