/*
 * Lists price options as rows and lets the user pick a single one by tapping a row. A tap on an
 * unselected row clears every option's selected flag and every stored checkbox, then selects the
 * tapped price, tints its box green and tells the listener; tapping the selected row does nothing.
 * Bound holders are kept in a map by position so uncheckAll can reach the boxes on screen, and
 * each bind restores its box from the Price flag. A separate add-on checkbox forwards its changes
 * to the same listener.
 */
package com.calritro.epooja.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import catalog.Price;

import com.beldatix.calritro.R;
import com.calritro.utils.Utilities;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoojaBookItemAdapterNew extends RecyclerView.Adapter {

    SharedPreferences sharedPreferences;
    Context context;
    private final List items;
    private final Map checkedHolders;
    private final PoojaBookItemAdapterNew.OnBookPoojaClickListener listener;

    public PoojaBookItemAdapterNew(Context context, List items, PoojaBookItemAdapterNew.OnBookPoojaClickListener listener) {
        this.context = context;
        this.items = items;
        this.checkedHolders = new HashMap<>();
        this.listener = listener;
        this.sharedPreferences = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);

    }

    /**
     * Passes add-on changes straight to the listener without touching the price's selected flag.
     */
    private void onCheckChanged(Price price, CompoundButton compoundButton, boolean isChecked) {
        listener.onPoojaChecked(price, isChecked);
    }

    private void onItemClick(Price price, PoojaBookItemNewViewHolder holder, View view) {
        // Re-tapping the current choice is ignored, so a row tap never reports a deselect to the
        // listener.
        if (price.isSelected()) return;
        // Clears the old pick without calling the listener for it; e.g. with B picked, tapping C
        // reports only (C, true), so any record the listener keeps of B is not updated here.
        uncheckAll();
        if (price.isSelected()) {
            holder.checkBox.setChecked(false);
            holder.checkBox.setButtonTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.chat_list_text_color)));
            listener.onPoojaChecked(price, false);
            price.setSelected(false);
        } else {
            // The listener runs before setSelected(true), so during the call price.isSelected() is
            // still false.
            listener.onPoojaChecked(price, true);
            holder.checkBox.setButtonTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.green_dark)));
            holder.checkBox.setChecked(true);
            price.setSelected(true);
        }
    }

    /**
     * Resets the flag on every Price in items, but only the boxes of holders stored in
     * checkedHolders; rows bound later take the cleared state from the flag.
     */
    private void uncheckAll() {
        for (PoojaBookItemAdapterNew.PoojaBookItemNewViewHolder holder : (Collection<PoojaBookItemNewViewHolder>) checkedHolders.values()) {
            holder.checkBox.setChecked(false);
            holder.checkBox.setButtonTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.chat_list_text_color)));
        }
        for(Price price1 :(List<Price>)items){
            price1.setSelected(false);
        }
    }

    public void bindItem(PoojaBookItemAdapterNew.PoojaBookItemNewViewHolder holder, int position) {
        Price price = (Price) items.get(position);
        // Keyed by position; a reused holder can sit under several keys, which does no harm
        // because uncheckAll only unchecks.
        checkedHolders.put(position, holder);
        holder.poojaName.setText(price.getHeading());
        holder.priceText.setText(Utilities.formatCurrencyIso(price.getPrice(), sharedPreferences));
        // Reset first because holders are reused, so a previous row's display price cannot stay
        // visible.
        holder.actualPriceText.setVisibility(View.GONE);
        // The display price shows only when it is set and differs from the sale price; e.g. price
        // 500 with display 700 shows 700, while display 500 or 0 stays hidden.
        if (price.getDisplayPrice() != 0) {
            if (price.getDisplayPrice() == price.getPrice()){
                holder.actualPriceText.setVisibility(View.GONE);
            }else{
                holder.actualPriceText.setVisibility(View.VISIBLE);
                holder.actualPriceText.setText(Utilities.convertAmountToString(price.getDisplayPrice(), sharedPreferences));
            }
        }
        // The description is parsed as HTML, so its tags render as formatting.
        holder.descriptionText.setText(Html.fromHtml(price.getDescription()));

        holder.addOnCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> onCheckChanged(price, compoundButton, isChecked));

        // The last row has no divider; with 3 options that is position 2.
        if (position == items.size() - 1)
            holder.divider.setVisibility(View.GONE);
        else
            holder.divider.setVisibility(View.VISIBLE);
        if (price.isSelected()) {
            holder.checkBox.setChecked(true);
            holder.checkBox.setButtonTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.green_dark)));
        } else {
            holder.checkBox.setChecked(false);
            holder.checkBox.setButtonTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.chat_list_text_color)));
        }
        // Taps on the non-clickable checkbox fall through to the row, leaving onItemClick as the
        // only toggle.
        holder.checkBox.setClickable(false);
        holder.itemView.setOnClickListener(view -> onItemClick(price, holder, view));

    }

    @Override
    public PoojaBookItemAdapterNew.PoojaBookItemNewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.adapter_astromall_pooja_book_new, parent, false);
        return new PoojaBookItemAdapterNew.PoojaBookItemNewViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((PoojaBookItemAdapterNew.PoojaBookItemNewViewHolder) viewHolder, position);
    }

    /**
     * Gets (price, true) for a row pick, and either value from add-on checkbox changes.
     */
    public interface OnBookPoojaClickListener {
        void onPoojaChecked(Price price, boolean isChecked);
    }

    public class PoojaBookItemNewViewHolder extends RecyclerView.ViewHolder {


        TextView poojaName;
        CheckBox checkBox;
        RelativeLayout addLayout;
        ImageView addIcon;
        TextView addText;
        TextView priceText;
        TextView actualPriceText;
        CheckBox addOnCheckBox;
        View divider;
        TextView descriptionText;


        public PoojaBookItemNewViewHolder(View itemView) {
            super(itemView);
            poojaName = itemView.findViewById(R.id.poojaNameTv);
            checkBox = itemView.findViewById(R.id.checkBox);
            addLayout = itemView.findViewById(R.id.addRL);
            addIcon = itemView.findViewById(R.id.addIv);
            addText = itemView.findViewById(R.id.add_tv);
            actualPriceText = itemView.findViewById(R.id.tv_call_actual_price3);
            priceText = itemView.findViewById(R.id.tv_pooja_price);
            addOnCheckBox = itemView.findViewById(R.id.addOnCheck);
            divider = itemView.findViewById(R.id.viewLine);
            descriptionText = itemView.findViewById(R.id.poojaDescriptionTv);
        }
    }


}
