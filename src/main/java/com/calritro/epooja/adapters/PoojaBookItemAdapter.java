/*
 * Lists catalog products as rows with a selection checkbox and an add-on checkbox, and tells a
 * listener whenever either one changes. Selection lives on each Product: a tap flips
 * product.isSelected(), recolors the checkbox green or grey and notifies the listener, and every
 * bind restores the box from that flag. The first row ignores taps, and the checkbox is made
 * non-clickable so the row's click handler is the only way to toggle it.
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

import catalog.Product;

import com.beldatix.calritro.R;
import com.calritro.utils.Utilities;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoojaBookItemAdapter extends RecyclerView.Adapter {

    SharedPreferences sharedPreferences;
    Context context;
    private final List items;
    private final Map checkedHolders;
    private final PoojaBookItemAdapter.OnBookPoojaClickListener listener;

    public PoojaBookItemAdapter(Context context, List items, PoojaBookItemAdapter.OnBookPoojaClickListener listener) {
        this.context = context;
        this.items = items;
        this.checkedHolders = new HashMap<>();
        this.listener = listener;
        this.sharedPreferences = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);

    }

    /**
     * Forwards add-on checkbox changes as they come; the product's selected flag is not touched.
     */
    private void onCheckChanged(Product product, CompoundButton compoundButton, boolean isChecked) {
        listener.onPoojaChecked(product, isChecked);
    }

    private void onItemClick(int position, Product product, PoojaBookItemViewHolder holder, View view) {
        // Taps on row 0 do nothing, so its selection stays whatever the product flag held when it
        // was bound.
        if (position == 0) return;


        // In both branches the listener runs before setSelected, so inside onPoojaChecked
        // product.isSelected() still reports the old state; e.g. tapping an unselected row calls
        // the listener with true while the flag is still false.
        if (product.isSelected()) {
            holder.checkBox.setChecked(false);
            holder.checkBox.setButtonTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.chat_list_text_color)));
            listener.onPoojaChecked(product, false);
            product.setSelected(false);
        } else {
            listener.onPoojaChecked(product, true);
            holder.checkBox.setButtonTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.green_dark)));
            holder.checkBox.setChecked(true);
            product.setSelected(true);
        }
    }

    public void bindItem(PoojaBookItemViewHolder holder, int position) {
        Product product = (Product) items.get(position);
        holder.poojaName.setText(product.getTitle());
        // The sale price goes through formatCurrencyIso while the MRP below uses
        // convertAmountToString; both are given the "userdetail" preferences.
        holder.priceText.setText(Utilities.formatCurrencyIso(product.getAmount(), sharedPreferences));
        // Reset to GONE first because holders are reused; otherwise a row without an MRP would
        // keep showing the previous row's MRP.
        holder.actualPriceText.setVisibility(View.GONE);
        if (product.getMrp() != 0) {
            holder.actualPriceText.setVisibility(View.VISIBLE);
            holder.actualPriceText.setText(Utilities.convertAmountToString(product.getMrp(), sharedPreferences));
        }
        // The description is parsed as HTML, so tags in it render as formatting rather than as
        // text.
        holder.descriptionText.setText(Html.fromHtml(product.getDescription()));

        holder.addOnCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> onCheckChanged(product, compoundButton, isChecked));

        // Hides the divider under the last row only; with 4 items that is position 3.
        holder.divider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
        // Restores the checkbox from the product flag, since a reused holder still shows the state
        // of its previous row.
        if (product.isSelected()) {
            holder.checkBox.setChecked(true);
            holder.checkBox.setButtonTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.green_dark)));
        } else {
            holder.checkBox.setChecked(false);
            holder.checkBox.setButtonTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.chat_list_text_color)));
        }
        // A non-clickable checkbox lets taps on it fall through to the row listener, which keeps
        // onItemClick the single place that toggles selection.
        holder.checkBox.setClickable(false);
        holder.itemView.setOnClickListener(view -> onItemClick(position, product, holder, view));

    }

    @Override
    public PoojaBookItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.adapter_astromall_pooja_book, parent, false);
        return new PoojaBookItemAdapter.PoojaBookItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((PoojaBookItemViewHolder) viewHolder, position);
    }

    /**
     * Receives both row-selection toggles and add-on checkbox changes, with nothing to tell the
     * two apart.
     */
    public interface OnBookPoojaClickListener {
        void onPoojaChecked(Product product, boolean isChecked);
    }

    public class PoojaBookItemViewHolder extends RecyclerView.ViewHolder {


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


        public PoojaBookItemViewHolder(View itemView) {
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
