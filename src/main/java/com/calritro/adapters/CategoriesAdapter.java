/*
 * Adapter that shows a row of categories and highlights the selected one with a colour picked by
 * category id. Each bind registers its holder in viewHoldersByCategory under the category id.
 * updateSelection then resets every registered holder's tint and tints the selected one. Clicks
 * and setSelectedCategory both go through updateSelection. The constructor's initialCategoryId
 * causes a single automatic click on the matching item the first time it is bound, which also
 * notifies the listener.
 */
package com.calritro.adapters;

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

import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.models.CategoryItem;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.CategoryViewHolder> {
    /**
     * selectedId starts at 0, so category 0 gets the highlight colour until something else is
     * chosen. initialCategoryId is set to -1 once it has been consumed.
     */
    int selectedId = 0, initialCategoryId = -1;
    Context context;
    private OnClickOnCategoryListener listener;
    private List categories;
    SharedPreferences prefs;
    private FirebaseAnalytics analytics;
    private CleverTapAPI cleverTap;
    /**
     * Maps Integer category id to the holder last bound for it. The highlight logic can only reach
     * holders stored here.
     */
    private Map viewHoldersByCategory = new HashMap();

    public CategoriesAdapter(Context context, List categories, int initialCategoryId, OnClickOnCategoryListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
        prefs = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        analytics = FirebaseAnalytics.getInstance(context);
        cleverTap = CleverTapAPI.getDefaultInstance(this.context);
        this.initialCategoryId = initialCategoryId;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.viewholder_catogories_ui, viewGroup, false);
        return new CategoryViewHolder(view);
    }

    /**
     * With no listener, a click changes nothing, including the selection. With a listener, the
     * highlight is updated before the callback runs.
     */
    private void onCategoryClicked(CategoryItem category, int position, View view) {
        if (listener != null) {
            selectedId = category.getCategoryId();
            updateSelection(selectedId);
            listener.onCategoryClick(category, position);
        }
    }

    /**
     * Clears every stored holder to transparent2 first, so exactly one stored holder stays tinted.
     * The int id is auto-boxed to Integer for the lookup, so it matches the keys that bindCategory
     * stores. An id with no stored holder leaves all of them cleared.
     */
    private void highlightCategory(int categoryId, int colorResId) {
        for (CategoryViewHolder holder : (Collection<CategoryViewHolder>) viewHoldersByCategory.values()) {
            holder.parentLayout.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.transparent2));
        }
        CategoryViewHolder targetHolder = (CategoryViewHolder) viewHoldersByCategory.get(categoryId);
        if (targetHolder != null) {
            targetHolder.parentLayout.setBackgroundTintList(ContextCompat.getColorStateList(context, colorResId));
        }
    }

    public void setSelectedCategory(int categoryId) {
        this.selectedId = categoryId;
        updateSelection(selectedId); // Use helper method
    }




    public void bindCategory(CategoryViewHolder holder, int position) {
        // Marking the holder non-recyclable keeps it from being returned to the pool and rebound
        // to another category while the map still points at it.
        holder.setIsRecyclable(false);
        CategoryItem category = (CategoryItem) categories.get(position);
        viewHoldersByCategory.put(Integer.valueOf(category.getCategoryId()), holder);
        holder.iconView.setImageResource(category.getIconResId());
        holder.nameView.setText(category.getName());
        holder.itemView.setOnClickListener((view -> onCategoryClicked(category, position, view)));
        // Run on every bind, so a newly bound holder picks up the current selection tint at once.
        updateSelection(selectedId);
        // The automatic click fires only for a nonzero initial id and only once, because the id is
        // then reset to -1. The click runs onCategoryClicked, so it needs a non-null listener to
        // take effect.
        if (this.initialCategoryId == category.getCategoryId() && category
                .getCategoryId() != 0) {
            holder.itemView.performClick();
            this.initialCategoryId = -1;
        }
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        bindCategory(holder, position);
    }

    @Override
    public void onViewAttachedToWindow(CategoryViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }


    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Maps selected ids to colour resources; several ids share the same colour. An id not listed
     * hits the default branch, which leaves every tint exactly as it was.
     */
    public void updateSelection(int selectedCategoryId) {
        switch (selectedCategoryId) {
            case 0:
                highlightCategory(selectedCategoryId, R.color.float_button_color);
                break;
            case 37:
                highlightCategory(selectedCategoryId, R.color.category_color_health_main);
                break;

            case 41:
                highlightCategory(selectedCategoryId, R.color.category_color_love_main);
                break;

            case 43:
                highlightCategory(selectedCategoryId, R.color.category_color_education_main);
                break;

            case 44:
                highlightCategory(selectedCategoryId, R.color.category_color_finance_main);
                break;

            case 55:
                highlightCategory(selectedCategoryId, R.color.category_color_parent_main);
                break;

            case 48:
                highlightCategory(selectedCategoryId, R.color.category_color_wealth_main);
                break;

            case 58:
                highlightCategory(selectedCategoryId, R.color.category_color_remeddies_main);
                break;

            case 59:
                highlightCategory(selectedCategoryId, R.color.category_color_marriage_main);
                break;

            case 72:
                highlightCategory(selectedCategoryId, R.color.category_color_kid_main);
                break;

            case 71:
                highlightCategory(selectedCategoryId, R.color.category_color_leagel_main);
                break;

            case 74:
                highlightCategory(selectedCategoryId, R.color.category_color_career_main);
                break;

            case 50:
                highlightCategory(selectedCategoryId, R.color.category_color_health_main);
                break;

            case 92:
                highlightCategory(selectedCategoryId, R.color.category_color_health_main);
                break;

            case 93:
                highlightCategory(selectedCategoryId, R.color.category_color_offer);
                break;
            default:
                break;
        }
    }

    public interface ClickHoroscopDetails {
    }

    public interface OnClickOnCategoryListener {
        void onCategoryClick(CategoryItem category, int position);
    }

    /**
     * Holds the icon, name and parentLayout views. parentLayout's background tint carries the
     * selection highlight.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private RelativeLayout parentLayout;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.icon);
            nameView = (TextView) itemView.findViewById(R.id.name);
            parentLayout = (RelativeLayout) itemView.findViewById(R.id.parentRl);
        }
    }
}
