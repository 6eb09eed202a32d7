/*
 * Lists order add-ons in a RecyclerView, with one title and price row per AddOnItem.
 * onCreateViewHolder inflates order_details_addons_item. onBindViewHolder casts the holder and
 * passes it to bindItem, which casts the list entry and fills the two text views. The adapter
 * keeps the caller's list rather than a copy, so getItemCount follows changes made to that list.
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

public class OrderAddonsAdapter extends RecyclerView.Adapter {
    Context context;
    ArrayList items = new ArrayList<>();
    SharedPreferences prefs;
    String timeZone;

    public OrderAddonsAdapter(Context context,ArrayList list) {
        this.items =list;
        this.context = context;
        // The userdetail preferences are read once here and are passed to the currency formatter
        // on every bind.
        prefs = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        timeZone = prefs.getString("user_time_zone", "");

    }

    public void bindItem(AddOnViewHolder holder, int position) {
        final AddOnItem dto = (AddOnItem) items.get(position);
        holder.titleView.setText(dto.getTitle());
        // The formatter receives the stored preferences along with the amount. The empty-string
        // prefix turns its result into a String for setText.
        holder.priceView.setText("" + Utilities.formatCurrencyIso(dto.getAmount(),  prefs));

    }

    public OrderAddonsAdapter.AddOnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_details_addons_item, parent, false);
        return new AddOnViewHolder(view);
    }

    public int getItemCount() {
        return items.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((OrderAddonsAdapter.AddOnViewHolder) holder, position);
    }

    public class AddOnViewHolder extends RecyclerView.ViewHolder {
        TextView priceView;
        TextView titleView;
        RelativeLayout parentLayout;

        public AddOnViewHolder(View itemView) {
            super(itemView);
            priceView = itemView.findViewById(R.id.price);
            titleView = itemView.findViewById(com.razorpay.R.id.text);
            parentLayout = itemView.findViewById(R.id.parent_layout);
        }
    }
}
