/*
 * Binds CategoryItem rows into a RecyclerView and routes taps on them. Each bind fills the title,
 * an optional subtitle tag and a Picasso image, then attaches a click listener. The listener logs
 * the selection through three Utilities analytics helpers and starts one of several activities,
 * chosen from the item's id, its parentId and a stored preference. The "userdetail" preferences,
 * the FirebaseAnalytics instance and the default CleverTap instance are fetched once in the
 * constructor and shared by every click.
 */
package com.calritro.cart;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.epooja.EpoojaProductList;
import com.calritro.epooja.EpoojaProductList2;
import com.calritro.utils.Utilities;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryListAdapter extends RecyclerView.Adapter {

    /**
     * Raw list whose elements must be CategoryItem; bind and click code casts each element, so any
     * other type throws ClassCastException.
     */
    ArrayList items;

    Context context;
    SharedPreferences prefs;
    private final FirebaseAnalytics firebaseAnalytics;
    private final CleverTapAPI cleverTap;

    public static class CategoryViewHolder  extends RecyclerView.ViewHolder{

        TextView titleText,subtitleText;

        RelativeLayout itemLayout, productTag;

        ImageView image;

        public CategoryViewHolder(View v) {
            super(v);

            titleText=(TextView)v.findViewById(R.id.titleTV);
            subtitleText=(TextView)v.findViewById(R.id.productText);
            itemLayout=(RelativeLayout)v.findViewById(R.id.parent);
            image=(ImageView)v.findViewById(R.id.image);
            productTag = (RelativeLayout) v.findViewById(R.id.productTag);

        }

    }

    public CategoryListAdapter(Context context, ArrayList items) {
        this.items=items;
        this.context=context;
        prefs = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        cleverTap = CleverTapAPI.getDefaultInstance(context);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        // The unchecked cast holds because onCreateViewHolder only ever returns
        // CategoryViewHolder.
        bindViewHolder((CategoryViewHolder)viewHolder, position);
    }

    public void bindViewHolder(final CategoryViewHolder holder, final int position){
        final CategoryItem item=(CategoryItem)items.get(position);

        holder.titleText.setText(item.getName());

        // getSubtitle must be non-null here. An empty subtitle hides both the tag and the text but
        // keeps their space, since INVISIBLE still takes part in layout.
        if (item.getSubtitle().equalsIgnoreCase("")) {
            holder.productTag.setVisibility(View.INVISIBLE);
            holder.subtitleText.setVisibility(View.INVISIBLE);
        } else {
            // Visibility is set in both branches because a recycled holder keeps whatever the
            // previous row left.
            holder.productTag.setBackgroundResource(R.drawable.product_image_outgoing);
            holder.productTag.setVisibility(View.VISIBLE);
            holder.subtitleText.setVisibility(View.VISIBLE);
            holder.subtitleText.setText(item.getSubtitle());
        }

        // Whitespace-only URLs count as empty and show the local drawable with no network load;
        // otherwise the same drawable stands in while loading and on error.
        if(item.getImageUrl().trim().isEmpty()){
            holder.image.setImageResource(R.drawable.circular_image);
        }else{
            Picasso
                    .get()
                    .load(item.getImageUrl())
                    .placeholder(R.drawable.circular_image)
                    .error(R.drawable.circular_image)
                    .into(holder.image);
        }

        // The lambda captures the position and item as they were at this bind.
        holder.itemLayout.setOnClickListener(
                view -> onItemClick(position,item, view)
        );

    }

    private void onItemClick(final int position, CategoryItem item, View view) {
        Utilities.trackFacebookContent(context, ((CategoryItem) items.get(position)).getName(), ((CategoryItem) items.get(position)).getId(), "Select-Item");
        Utilities.logFirebaseItem(firebaseAnalytics, context, ((CategoryItem) items.get(position)).getName(), ((CategoryItem) items.get(position)).getId(), "Select_Item");
        Utilities.trackCleverTapContentId(cleverTap, context, ((CategoryItem) items.get(position)).getName(), ((CategoryItem) items.get(position)).getId(), "Select_Item");

        // Trace: id -1 with parentId 49 opens an e-pooja list; id -1 with any other parentId opens
        // ProductListActivity carrying the whole CategoryItem; id 25 opens ProductDetailsActivity
        // with product_id 25 and the item's showPrice flag.
        if (item.getId() == -1) {
            // Category 49 opens the e-pooja product list
            if (item.getParentId() == 49) {
                Intent epoojaListIntent;
                // Falls back to EpoojaProductList when the preference has never been stored.
                if (prefs.getBoolean("show_epooja_new_design", false)) {
                    epoojaListIntent = new Intent(context, EpoojaProductList2.class);
                } else {
                    epoojaListIntent = new Intent(context, EpoojaProductList.class);
                }
                // CLEAR_TOP reuses an existing instance of the target activity in the task and
                // finishes the activities above it, rather than stacking another copy.
                epoojaListIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(epoojaListIntent);
                // Without this return the tap would also fall through and open
                // ProductListActivity.
                return;
            }
            Intent i = new Intent(context, ProductListActivity.class);
            i.putExtra("categories_details", (Serializable) items.get(position));
            // TIME carries the tap moment in epoch milliseconds.
            i.putExtra("TIME", System.currentTimeMillis());
            context.startActivity(i);
        } else {

            Intent i = new Intent(context, ProductDetailsActivity.class);
            i.putExtra("product_id", ((CategoryItem) items.get(position)).getId());
            i.putExtra("showPrice", ((CategoryItem) items.get(position)).isShowPrice());
            i.putExtra("TIME", System.currentTimeMillis());
            context.startActivity(i);
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params resolve.
        View v= LayoutInflater.from(context).inflate(R.layout.single_viw_product_categories, viewGroup, false);

        return new CategoryViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
