/*
 * A RecyclerView adapter showing CategoryItem rows, each with an icon and a name. Every bind
 * records its holder in holderMap under the item's category id and then resets the background tint
 * of all recorded holders to grey. Holders are marked non-recyclable so each map entry keeps
 * pointing at the row it was bound for. onViewAttachedToWindow passes through attachHolder to the
 * default behaviour.
 */
package com.calritro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.calritro.models.CategoryItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FreeChatPopupCategoriesAdapter extends RecyclerView.Adapter<FreeChatPopupCategoriesAdapter.CategoryViewHolder> {

    /**
     * Entries are expected to be CategoryItem; bindCategory casts each one.
     */
    private List items;
    Context context;
    /**
     * Maps category id to the holder last bound for it; binding the same id again replaces the
     * earlier holder.
     */
    private Map holderMap = new HashMap();

    public interface OnClickOnCategoryListener {
    }

    public FreeChatPopupCategoriesAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    private void resetTints() {
        // Copies the current holders into an array, then applies the grey tint to each row's
        // parent layout.
        for (CategoryViewHolder holder : (CategoryViewHolder[]) holderMap.values().toArray(new CategoryViewHolder[holderMap.values().size()])) {
            holder.parentLayout.setBackgroundTintList(ContextCompat.getColorStateList(this.context, R.color.grey_e01));
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CategoryViewHolder(LayoutInflater.from(this.context).inflate(R.layout.viewholder_catogories_ui_free_chat, viewGroup, false));
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private RelativeLayout parentLayout;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            // The icon view id is resolved through another library's R class.
            iconView = (ImageView) itemView.findViewById(com.razorpay.R.id.icon);
            nameView = (TextView) itemView.findViewById(R.id.name);
            parentLayout = (RelativeLayout) itemView.findViewById(R.id.parentRl);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        bindCategory(holder, position);
    }

    @Override
    public void onViewAttachedToWindow(CategoryViewHolder holder) {
        this.attachHolder(holder);
    }

    public void bindCategory(final CategoryViewHolder holder, final int position) {
        final CategoryItem categoryItem = (CategoryItem) items.get(position);
        // Without this, RecyclerView could reuse the holder for another position and the map entry
        // would point at a different item's row.
        holder.setIsRecyclable(false);
        this.holderMap.put(categoryItem.getCategoryId(), holder);
        holder.iconView.setImageResource(categoryItem.getIconResId());
        holder.nameView.setText(categoryItem.getName());
        // Runs after the put, so the holder just bound is tinted grey as well.
        this.resetTints();
    }

    /**
     * Adds nothing to the default attach handling; it exists only as the path
     * onViewAttachedToWindow delegates through.
     */
    public void attachHolder(CategoryViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Declares no methods.
     */
    public interface ClickHoroscopDetails
    {
    }
}
