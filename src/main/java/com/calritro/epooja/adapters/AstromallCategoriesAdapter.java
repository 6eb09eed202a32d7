/*
 * Shows catalog tags as tappable rows and reports the picked one to a listener. Each bind stores
 * its holder in a map keyed by tag id and reapplies the current highlight. A tap records the tag
 * id, resets every stored row to grey, tints the picked row with a color chosen from its id, and
 * then calls the listener with the tag and its bind position. Holders are kept out of recycling so
 * each map entry stays on the row of its tag.
 */
package com.calritro.epooja.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import catalog.Tag;

import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is adapter of RecyclerView
 */

public class AstromallCategoriesAdapter extends RecyclerView.Adapter {

    SharedPreferences sharedPreferences;
    Context context;
    private List categories;
    /**
     * Maps a tag id to the last holder bound for it; a repeated id overwrites the earlier entry,
     * so only the newer row gets tinted.
     */
    private Map viewHolders;

    private OnClickOnCategoryListener listener;
    /**
     * -1 means no tag is picked; highlightCategory then leaves every row grey unless some tag
     * really has id -1.
     */
    private int selectedCategoryId = -1;
    private FirebaseAnalytics analytics;
    private CleverTapAPI cleverTap;

    public AstromallCategoriesAdapter(Context context, List categories, OnClickOnCategoryListener listener) {
        this.context = context;
        this.categories = categories;
        this.viewHolders = new HashMap<>();
        this.listener = listener;
        this.sharedPreferences = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        analytics = FirebaseAnalytics.getInstance(context);
        cleverTap = CleverTapAPI.getDefaultInstance(context);
    }

    private void onCategoryClicked(Tag category, int position, View view) {
        // With no listener a tap does nothing at all, not even the highlight.
        if (listener != null) {
            selectedCategoryId = category.getTagId();
            highlightCategory(selectedCategoryId);
            listener.onCategorySelected(category, position);
        }
    }

    // Consumes clicks on the icon so they don't select the category.
    private static void ignoreClick(View view) {
    }

    private void tintCategory(int categoryId, int colorId) {
        // Clears every row first so the previous pick loses its color; e.g. picking id 2 after 1
        // turns row 1 grey and row 2 category_color_marriage_main.
        for (AstromallCategoryViewHolder holder : (Collection<AstromallCategoryViewHolder>) viewHolders.values()) {
            holder.parentLayout.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.grey_e01));
        }
        AstromallCategoryViewHolder selectedHolder = (AstromallCategoryViewHolder) viewHolders.get(categoryId);
        if (selectedHolder != null) {
            selectedHolder.parentLayout.setBackgroundTintList(ContextCompat.getColorStateList(context, colorId));
        }
    }

    public void bindCategory(AstromallCategoryViewHolder holder, int position) {
        // A non-recyclable holder is never rebound to another tag, so the holder stored under a
        // tag id keeps showing that tag when it is tinted later.
        holder.setIsRecyclable(false);
        Tag category = (Tag) categories.get(position);
        viewHolders.put(category.getTagId(), holder);
        holder.icon.setVisibility(View.GONE);

        holder.name.setText(category.getTagName());
        holder.itemView.setOnClickListener(view -> {
            // position is captured at bind time and passed unchanged to the listener.
            onCategoryClicked(category, position, view);
        });
        // Reapplies the current pick so a row bound after the tap, such as one scrolled into view,
        // gets its color.
        highlightCategory(selectedCategoryId);

        holder.icon.setOnClickListener(AstromallCategoriesAdapter::ignoreClick);
    }

    @Override
    public AstromallCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.viewholder_catogories_epooja_ui, parent, false);
        return new AstromallCategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Maps a tag id to the tint for its row: -1 and any unlisted id fall back to
     * float_button_color, while 5, 8 and 92 share category_color_health_main; e.g. id 71 gets
     * category_color_leagel_main and id 9 gets the fallback.
     */
    public void highlightCategory(int categoryId) {
        if (categoryId == -1) {
            tintCategory(categoryId, R.color.float_button_color);
        } else {
            switch (categoryId) {
                case 1:
                    tintCategory(categoryId, R.color.category_color_love_main);
                    break;
                case 2:
                    tintCategory(categoryId, R.color.category_color_marriage_main);
                    break;
                case 3:
                    tintCategory(categoryId, R.color.category_color_career_main);
                    break;
                case 4:
                    tintCategory(categoryId, R.color.category_color_education_main);
                    break;
                case 5:
                    tintCategory(categoryId, R.color.category_color_health_main);
                    break;
                case 6:
                    tintCategory(categoryId, R.color.category_color_wealth_main);
                    break;

                case 7:
                    tintCategory(categoryId, R.color.category_color_finance_main);
                    break;
                case 8:
                    tintCategory(categoryId, R.color.category_color_health_main);
                    break;
                case 11:
                    tintCategory(categoryId, R.color.category_color_parent_main);
                    break;
                case 10:
                    tintCategory(categoryId, R.color.category_color_kid_main);
                    break;
                case 58:
                    tintCategory(categoryId, R.color.category_color_remeddies_main);
                    break;
                case 71:
                    tintCategory(categoryId, R.color.category_color_leagel_main);
                    break;
                case 92:
                    tintCategory(categoryId, R.color.category_color_health_main);
                    break;
                default:
                    tintCategory(categoryId, R.color.float_button_color);
                    break;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindCategory((AstromallCategoryViewHolder) viewHolder, position);
    }

    /**
     * name shows the tag name, parentLayout carries the tint, and icon is hidden on every bind.
     */
    public class AstromallCategoryViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;

        private TextView name;

        private RelativeLayout parentLayout;

        public AstromallCategoryViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(com.razorpay.R.id.icon);
            name = itemView.findViewById(R.id.name);
            parentLayout = itemView.findViewById(R.id.parentRl);
        }
    }

    /**
     * Called after the highlight has been updated, with the tag and the position it was bound at.
     */
    public interface OnClickOnCategoryListener {
        void onCategorySelected(Tag category, int position);
    }

    public interface ClickHoroscopDetails {

    }


}
