/*
 * Lists add-ons with a title, a currency-formatted amount, an image and a delete icon on each row.
 * It takes the caller's list and a DeleteAddonClick listener. onBindViewHolder hands the holder to
 * bindItem, which fills the row and sends delete taps to the listener with the flag false, the
 * opposite of AddOnAdapter's select taps. Images load the same way as in AddOnAdapter, but no tap
 * handler is set on the image here.
 */
package com.calritro.cart;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.calritro.utils.Utilities;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AddOnNewAdapter extends RecyclerView.Adapter {
    ArrayList<AddOnItem> items = new ArrayList();
    Context context;
    SharedPreferences prefs;
    String timeZone;
    DeleteAddonClick listener;

    public AddOnNewAdapter(Context context, ArrayList<AddOnItem> items, DeleteAddonClick listener) {
        // Stores the caller's list rather than a new one, so rows follow the changes the caller
        // makes and then notifies.
        this.items = items;
        this.context = context;
        this.listener = listener;
        prefs = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        timeZone = prefs.getString("user_time_zone", "");
    }

    @Override
    public AddOnNewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View chargeItem = LayoutInflater.from(context).inflate(R.layout.add_on_new_adapter, parent, false);
        AddOnNewViewHolder rowHolder = new AddOnNewViewHolder(chargeItem);
        return rowHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddOnNewViewHolder addonHolder = (AddOnNewViewHolder) holder;
        bindItem(addonHolder, position);

    }

    public void bindItem(AddOnNewViewHolder holder, final int position) {

        final AddOnItem item = items.get(position);
        holder.nameView.setText(item.getTitle());
        holder.priceView.setText(Utilities.formatCurrencyIso(item.getAmount(), prefs));
        // Made visible on every bind, so the icon shows whatever state the inflated layout starts
        // in.
        holder.deleteView.setVisibility(View.VISIBLE);
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes both the position and the item itself, with false to mark a delete rather
                // than a select.
                listener.onAddonClick(position,item, false);
            }
        });

        // An empty URL skips the network and uses the local gray image. Any other URL loads
        // through Picasso from its trimmed form, with the background drawable shown while loading
        // and on error.
        if (item.getImageUrl().equalsIgnoreCase("")) {
            holder.userPicView.setImageResource(R.drawable.gallery_gray);
        } else {
            Picasso.get().load(item.getImageUrl().trim()).placeholder(R.drawable.teldetra_bg_new).error(R.drawable.teldetra_bg_new).into(holder.userPicView);
        }
    }

    public class AddOnNewViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, priceView;
        ImageView userPicView;
        ImageView deleteView;

        public AddOnNewViewHolder(View itemView) {
            super(itemView);
            priceView = itemView.findViewById(R.id.price);
            nameView = itemView.findViewById(com.razorpay.R.id.text);
            deleteView = itemView.findViewById(R.id.delete);
            userPicView = itemView.findViewById(R.id.user_pic);
        }

    }
}
