/*
 * Binds a list of kundli Datum entries into bubble items, each showing a caption and a circular
 * label, with an id of -1 rendered as a yellow "+" placeholder captioned "New". RecyclerView calls
 * onCreateViewHolder to inflate item_layout_kundli_intake and onBindViewHolder, which delegates to
 * bindItem to fill the holder's three looked-up views. bindItem sizes and fades the label by the
 * entry's checked flag, using buildParams for a square centred layout. Taps on an item's parent
 * layout go through onItemClick to the OnClickListener, which receives the position, the entry and
 * the adapter's fixed multi-select flag.
 */
package com.calritro.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.calritro.models.kundli.KundliSortedList.Datum;

import java.util.ArrayList;

public class IntakeKundliAdapter extends RecyclerView.Adapter<IntakeKundliAdapter.KundliViewHolder> {

    private Context context;
    /**
     * Raw list; bindItem casts each element to Datum, so every element must be one or binding
     * throws ClassCastException.
     */
    private ArrayList items;
    /**
     * Fixed at construction and forwarded unchanged on every click; it does not track any item's
     * state.
     */
    private boolean isMultiSelect;
    private OnClickListener clickListener;

    public IntakeKundliAdapter(Context context, ArrayList items, OnClickListener listener, boolean multiSelect) {
        this.context = context;
        this.clickListener = listener;
        this.isMultiSelect = multiSelect;
        this.items = items;
    }

    /**
     * A null listener makes taps do nothing; the view argument is not used.
     */
    private void onItemClick(int position, Datum item, View view) {
        if (clickListener != null)
            clickListener.onItemSelected(position, item, isMultiSelect);
    }

    public void bindItem(final KundliViewHolder holder, final int position) {


        final Datum kundliSortedList = (Datum) items.get(position);

        // Caption: the placeholder and any entry with an empty name both read "New"; otherwise the
        // name is shown as is.
        if(kundliSortedList.getId()==-1){
            holder.getTitleView().setText("New");
        }
        else {
            if(kundliSortedList.getName().equals("")){
                holder.getTitleView().setText("New");
            }
            else {
                holder.getTitleView().setText(kundliSortedList.getName());
            }
        }



        // Both branches set background, text and colour on every bind, because recycled holders
        // would otherwise keep a previous item's look.
        if(kundliSortedList.getId()==-1){

            holder.getSubtitleView().setBackground(ContextCompat.getDrawable(context,R.drawable.chat_bubble_selection_yellow));
            holder.getSubtitleView().setText("+");
            holder.getSubtitleView().setTextColor(ContextCompat.getColor(context,R.color.blacknew));
            holder.getSubtitleView().setTextSize(30f);
        }
        else {

            // Six backgrounds cycled by position, so position 7 gets index 7 % 6 = 1,
            // chat_bubble_selection1, and neighbouring items differ.
            Drawable[] chatDrawable = {context.getDrawable(R.drawable.chat_bubble_selection), context.getDrawable(R.drawable.chat_bubble_selection1), context.getDrawable(R.drawable.chat_bubble_selectio2)
                    , context.getDrawable(R.drawable.chat_bubble_selection3), context.getDrawable(R.drawable.chat_bubble_seletion4), context.getDrawable(R.drawable.chat_bubble_seletion5)};
            holder.getSubtitleView().setBackground(chatDrawable[position % 6]);

            if(kundliSortedList.getName().equalsIgnoreCase("")) {
                holder.getSubtitleView().setText(kundliSortedList.getName().trim());
            }
            else{
                holder.getSubtitleView().setText(kundliSortedList.getName().trim());
            }
            holder.getSubtitleView().setTextColor(ContextCompat.getColor(context,R.color.white2));
        }
        // The lambda captures this bind's position and entry, which are what the listener
        // receives.
        holder.getParentLayout().setOnClickListener(view -> onItemClick(position, kundliSortedList, view));

        // Converts 50dp and 45dp to pixels, rounding to nearest: at density 1.5, 50 × 1.5 + 0.5 =
        // 75.5 gives 75 px and 45 × 1.5 + 0.5 = 68.0 gives 68 px.
        float scale = context.getResources().getDisplayMetrics().density;
        int maxSizeInPixels = (int) (50.0f * scale + 0.5f);
        int collapsedSizeInPixels = (int) (45.0f * scale + 0.5f);

        // Runs after the id branch, so the label text sizes set here are the ones that take
        // effect, replacing the 30 set for the placeholder. Checked entries get the larger fully
        // opaque label and a 12 caption; unchecked ones shrink to the collapsed size, 40% opacity
        // and an 8 caption.
        if (kundliSortedList.getChecked()) {
            if(kundliSortedList.getId()==-1){
                holder.getSubtitleView().setTextSize(25f);
            }
            else{
                holder.getSubtitleView().setTextSize(20f);
            }
            holder.getTitleView().setTextSize(12f);
            holder.getSubtitleView().setAlpha((float) 1);

            LinearLayout.LayoutParams params = buildParams(maxSizeInPixels, 0);
            holder.getSubtitleView().setLayoutParams(params);
        } else {
            if(kundliSortedList.getId()==-1){
                holder.getSubtitleView().setTextSize(25f);
            }
            else {
                holder.getSubtitleView().setTextSize(18f);
            }
            holder.getTitleView().setTextSize(8f);
            holder.getSubtitleView().setAlpha((float) 0.4);
            LinearLayout.LayoutParams params = buildParams(collapsedSizeInPixels, 0);
            holder.getSubtitleView().setLayoutParams(params);
        }

    }


    /**
     * Square width and height of size with equal margins on all sides; callers here pass margin 0.
     */
    private LinearLayout.LayoutParams buildParams(int size, int margin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size); // Width and Height
        params.setMargins(margin, margin, margin, margin);
        params.gravity = Gravity.CENTER;
        return params;
    }


    @Override
    public KundliViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_layout_kundli_intake, viewGroup, false);
        return new KundliViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(KundliViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * The third argument carries the adapter's isMultiSelect flag, despite the parameter name.
     */
    public interface OnClickListener {
        void onItemSelected(int pos, Datum sortedList, boolean isSelected);
    }

    public class KundliViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView subtitleView;
        private LinearLayout parentLayout;

        /**
         * Views are looked up once per holder so that rebinding reuses them.
         */
        public KundliViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvHeading);
            subtitleView = itemView.findViewById(R.id.tvHead);
            parentLayout = itemView.findViewById(R.id.llParent);

        }


        LinearLayout getParentLayout() {
            return parentLayout;
        }

        TextView getSubtitleView() {
            return subtitleView;
        }

        TextView getTitleView() {
            return titleView;
        }
    }
}
