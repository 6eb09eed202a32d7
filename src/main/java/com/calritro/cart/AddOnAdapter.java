/*
 * Shows a list of add-ons as RecyclerView rows, each with a title, a currency-formatted amount, an
 * image and a select control. The caller passes in its list and a DeleteAddonClick listener
 * through the constructor. onBindViewHolder casts the holder and hands it to bindItem, which fills
 * the row and sets up two click handlers. Tapping select reports the row to the listener with the
 * flag true. Tapping the image opens ChatImageViwerActvity and passes it the image URL as the
 * "url" extra.
 */
package com.calritro.cart;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.calritro.activities.ChatImageViwerActvity;
import com.calritro.utils.Utilities;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AddOnAdapter extends RecyclerView.Adapter {
    /**
     * The constructor replaces this with its argument, so the adapter works on the caller's list
     * itself. Changes made there appear after a notify call.
     */
    ArrayList<AddOnItem> items = new ArrayList();
    Context context;
    SharedPreferences prefs;
    String timeZone;
    private DeleteAddonClick listener;

    public AddOnAdapter(Context context, ArrayList<AddOnItem> items, DeleteAddonClick listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        // Kept so bindItem can pass the stored user preferences to the currency formatter along
        // with each amount.
        prefs = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        timeZone = prefs.getString("user_time_zone", "");
    }

    @Override
    public AddOnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View chargeItem = LayoutInflater.from(context).inflate(R.layout.add_on_adapter_new, parent, false);
        AddOnViewHolder rowHolder = new AddOnViewHolder(chargeItem);
        return rowHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddOnViewHolder addonHolder = (AddOnViewHolder) holder;
        bindItem(addonHolder, position);

    }

    public void bindItem(AddOnViewHolder holder, final int position) {

        final AddOnItem item = items.get(position);
        holder.nameView.setText(item.getTitle());
        holder.priceView.setText(Utilities.formatCurrencyIso(item.getAmount(), prefs));

        // An empty URL gets the local gray image and no network load. Any other URL is trimmed and
        // loaded through Picasso, which shows the background drawable while loading and on
        // failure.
        if (item.getImageUrl().equalsIgnoreCase("")) {
            holder.imageView.setImageResource(R.drawable.gallery_gray);
        } else {
            Picasso.get().load(item.getImageUrl().trim()).placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).into(holder.imageView);
        }
        holder.selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, the item, and true. The true value
                // marks a select, while AddOnNewAdapter's delete path passes false.
                listener.onAddonClick(position, item, true);
            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ChatImageViwerActvity.class);
                intent.putExtra("url", items.get(position).getImageUrl());
                context.startActivity(intent);
            }
        });
    }

    public class AddOnViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, priceView;
        private ImageView imageView;
        TextView selectView;

        public AddOnViewHolder(View itemView) {
            super(itemView);
            priceView = itemView.findViewById(R.id.price);
            nameView = itemView.findViewById(com.razorpay.R.id.text);
            imageView = itemView.findViewById(com.razorpay.R.id.image);
            selectView = itemView.findViewById(R.id.select_tv);
        }
    }
}
