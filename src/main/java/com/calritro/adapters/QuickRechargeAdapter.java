/*
 * Binds a list of recharge amounts (Datum) into selectable RecyclerView tiles, using one of two
 * sets of views in the same inflated item, chosen by layoutType. Each bind registers its holder in
 * holdersById under the datum's id. refreshSelection then restyles every registered holder so that
 * only the one under selectedId looks selected. The first selection comes from the
 * "ammout_value_index" preference in the "userdetail" SharedPreferences. That value is read in the
 * constructor and checked again on each bind until the saved row is bound, when the listener is
 * told of it. Taps set selectedId, report the Datum through AddMoneyListener and restyle the
 * tiles.
 */
package com.calritro.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.calritro.models.AddMoney.Datum;
import com.calritro.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuickRechargeAdapter extends RecyclerView.Adapter {

private Context context;
private ArrayList<Datum> datums;
private SharedPreferences prefs;
private int selectedId = 0; // Track the currently selected item
/**
 * 1 shows the second set of views (addMoneyLayout2, frameLayout2, priceText2, offerText2); any
 * other value shows the first set.
 */
private int layoutType = 0;
private List<Object> items = new ArrayList<>();
AddMoneyListener listener;
/**
 * Maps a datum id to the holder currently showing it. A recycled holder is removed from its old id
 * before it is stored under the new one, so each holder appears at most once. If two datums share
 * an id, the later bind wins.
 */
private final Map<Integer, RechargeViewHolder> holdersById;
/**
 * Set once the saved index has been applied during binding, so binding that row again does not
 * notify the listener again.
 */
private boolean savedIndexApplied = false;

public QuickRechargeAdapter(Context context, ArrayList<Datum> datums, AddMoneyListener listener, Integer layoutType) {
    this.context = context;
    this.datums = datums;
    this.layoutType = layoutType;
    prefs = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
    this.listener = listener;
    items = new ArrayList<>();
    holdersById = new HashMap<>();
    // With no saved value the default 0 selects the first item. -1, or an index at or past the
    // end, leaves selectedId 0, which refreshSelection treats as no selection.
    int index = prefs.getInt("ammout_value_index", 0);
    if (!datums.isEmpty() && index < datums.size() && index != -1) {
        selectedId = datums.get(index).getId();
    } else {
        selectedId = 0;
    }
}

@Override
public QuickRechargeAdapter.RechargeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflate the layout for each item.
    View view = LayoutInflater.from(context).inflate(R.layout.viewholder_quick_recharge, parent, false);
    // One layout serves both layoutType values; bindItem hides the half that is not used.
    return new QuickRechargeAdapter.RechargeViewHolder(view);
}

/**
 * itemIndex / 2 is integer division, so the value is itemIndex halved and rounded down: 0 and 1
 * give 0, 2 and 3 give 1, 4 and 5 give 2. bindItem uses it to colour offer labels in pairs.
 */
public double getGroupIndex(int itemIndex) {
    if (itemIndex == 0) {
        return 0;
    } else {
        return Math.ceil(itemIndex / 2);
    }
}

@Override
public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    bindItem((RechargeViewHolder) viewHolder, position);
}

public void bindItem(RechargeViewHolder holder, int position) {
    Datum datum = datums.get(position);
    // isDiscount is rewritten from the discount on every bind, so the rest of this method, and
    // later readers of the Datum, take discount > 0 as the flag.
    if (datum.getDiscount() > 0) {
        datum.setIsDiscount(true);
    } else {
        datum.setIsDiscount(false);
    }

    // This runs only on the first bind of the saved position. It reselects that row and calls
    // the listener once.
    if (!savedIndexApplied && prefs.getInt("ammout_value_index", 0) != -1 && prefs.getInt("ammout_value_index", 0) == position) {
        savedIndexApplied = true;
        selectedId = datum.getId();
        listener.onAmountSelected(datum);
        // This holder is not yet registered under the datum's id at this point. Its own highlight
        // comes from the refreshSelection call at the end of the branch below.
        refreshSelection();
    }
    if (layoutType == 1) {
        holder.getAddMoneyLayout().setVisibility(View.GONE);
        holder.getAddMoneyLayout2().setVisibility(View.VISIBLE);
        holder.getFrameLayout1().setVisibility(View.GONE);
        holder.getFrameLayout2().setVisibility(View.VISIBLE);

        holder.getPriceText2().setText(Utilities.getCurrencyPrefix(true, prefs) + datum.getAmount());
        if (datum.isDiscount()) {
            holder.getOfferText2().setVisibility(View.VISIBLE);

            if (datum.getDiscountDisplayText() == null || datum.getDiscountDisplayText().isEmpty()) {
                // With discount 10 and no display text, this shows "10% Extra".
                holder.getOfferText2().setText(datum.getDiscount() + "% Extra");
            } else {
                holder.getOfferText2().setText(datum.getDiscountDisplayText());
            }
            // Rows 0-1 get green, 2-3 orange and 4-5 green again, because the group index changes
            // every two positions.
            if (getGroupIndex(position) % 2 == 0) {
                holder.getOfferText2().setBackgroundColor(ContextCompat.getColor(context, R.color.offer_percent_green));
            } else {
                holder.getOfferText2().setBackgroundColor(ContextCompat.getColor(context, R.color.offer_percent_orange));
            }
        } else {

            // INVISIBLE, unlike GONE, keeps the label's space in the layout.
            holder.getOfferText2().setVisibility(View.INVISIBLE);
        }
        holder.getContainer().setOnClickListener(view -> {
            onOfferClick(datum, view);
        });

        // Unmaps the holder from whatever id it showed before and then maps it to this datum.
        // Without this, refreshSelection could style a holder for a row it no longer shows.
        holdersById.values().remove(holder);
        holdersById.put(datum.getId(), holder);
        // Restyles every registered holder, this one included, so a recycled holder loses a
        // highlight left over from its previous row.
        refreshSelection();
    } else {
        holder.getAddMoneyLayout().setVisibility(View.VISIBLE);
        holder.getAddMoneyLayout2().setVisibility(View.GONE);
        holder.getFrameLayout1().setVisibility(View.VISIBLE);
        holder.getFrameLayout2().setVisibility(View.GONE);
        // This layout formats the amount with formatCurrencyFallback, while layoutType 1 prepends
        // the currency prefix read through prefs.
        holder.getPriceText().setText(Utilities.formatCurrencyFallback(datum.getAmount()));
        if (datum.isDiscount()) {
            holder.getOfferLabel().setVisibility(View.VISIBLE);
            holder.getRootView().setVisibility(View.VISIBLE);
           holder.getBuyText().setVisibility(View.VISIBLE);
            holder.getOfferLabel().setTextColor(ContextCompat.getColor(context, R.color.quick_recharge_green));
            Utilities.convertAmountRounded(datum.getAmount(), prefs);
            datum.getDiscount();
            if(datum.getDiscountDisplayText() == null || datum.getDiscountDisplayText().isEmpty()){
                // When there is a discount but no display text, the label is hidden while the
                // divider view and buy text stay visible.
                holder.getOfferLabel().setVisibility(View.INVISIBLE);
            }else{
                holder.getOfferLabel().setText(datum.getDiscountDisplayText());
            }
        } else {
            holder.getOfferLabel().setVisibility(View.INVISIBLE);
            holder.getRootView().setVisibility(View.GONE);
            holder.getBuyText().setVisibility(View.GONE);
        }

        // Only this layout shows the popular badge.
        if (datum.isPopularRecharge()) {
            holder.getPopularLayout().setVisibility(View.VISIBLE);
        } else {
            holder.getPopularLayout().setVisibility(View.GONE);
        }
        holder.getContainer().setOnClickListener(view -> {
            onRechargeClick(datum, view);
        });

        holdersById.values().remove(holder);
        holdersById.put(datum.getId(), holder);
        refreshSelection();
    }
}

@Override
public int getItemCount() {
    return datums.size();
}

/**
 * Looks up, once at creation, the views that both layouts use. A given layoutType leaves some of
 * them hidden.
 */
public class RechargeViewHolder extends RecyclerView.ViewHolder {
    private TextView priceText, offerText, offerText2, priceText2, buyText, offerLabel;
    private ImageView starIcon;
    private FrameLayout container, frameLayout1, frameLayout2;
    private RelativeLayout addMoneyLayout, addMoneyLayout2, popularLayout;
    private View rootView;

    public RechargeViewHolder(View view) {
        super(view);
        priceText = view.findViewById(R.id.tv_price);
        priceText2 = view.findViewById(R.id.tv_price2);
        buyText = view.findViewById(R.id.buyTv);
        offerLabel = view.findViewById(R.id.offer);
        offerText2 = view.findViewById(R.id.offer2);
        popularLayout = view.findViewById(R.id.popularRl);
        addMoneyLayout = view.findViewById(R.id.addMoneyRL);
        addMoneyLayout2 = view.findViewById(R.id.addMoneyRL2);
        offerText = view.findViewById(R.id.offerText);
        container = view.findViewById(R.id.parent);
        frameLayout1 = view.findViewById(R.id.frameLayout1);
        frameLayout2 = view.findViewById(R.id.frameLayout2);
        starIcon = view.findViewById(R.id.ic_star_wallet);
        rootView = view.findViewById(R.id.view);

    }

    public FrameLayout getContainer() {
        return container;
    }

    public RelativeLayout getPopularLayout() {
        return popularLayout;
    }

    public TextView getPriceText() {
        return priceText;
    }

    public TextView getPriceText2() {
        return priceText2;
    }

    public FrameLayout getFrameLayout1() {
        return frameLayout1;
    }

    public FrameLayout getFrameLayout2() {
        return frameLayout2;
    }

    public RelativeLayout getAddMoneyLayout() {
        return addMoneyLayout;
    }

    public RelativeLayout getAddMoneyLayout2() {
        return addMoneyLayout2;
    }

    public TextView getBuyText() {
        return buyText;
    }

    public TextView getOfferText2() {
        return offerText2;
    }

    public TextView getOfferLabel() {
        return offerLabel;
    }

    public View getRootView() {
        return rootView;
    }
}

/**
 * Handles taps in the default layout; onOfferClick does the same for layoutType 1. The listener
 * runs before the restyle.
 */
private void onRechargeClick(Datum datum, View view) {
    // Update the selected item and notify the listener
    this.selectedId = datum.getId();
    listener.onAmountSelected(datum);
    refreshSelection();
}

private void onOfferClick(Datum datum, View view) {
    // Update the selected item and notify the listener
    this.selectedId = datum.getId();
    listener.onAmountSelected(datum);
    refreshSelection();
}

/**
 * First resets every registered holder to the medium font and the plain frame. Then, if a holder
 * is registered under selectedId, it applies the semibold font and the selected frame. Only
 * priceText, offerLabel and frameLayout1 are styled, or with layoutType 1 the price and frame it
 * shows, priceText2 and frameLayout2.
 */
private void refreshSelection() {
    // Reset all bound items, then highlight the selected one
    for (int holderId : holdersById.keySet()) {
        RechargeViewHolder holder = holdersById.get(holderId);
        if (holder != null) {
            Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.poppins_medium);
            (layoutType == 1 ? holder.getPriceText2() : holder.getPriceText()).setTypeface(typeface);
            holder.getOfferLabel().setBackground(ContextCompat.getDrawable(context, R.drawable.bottom_quick_recharge_bg_offer_2));
            (layoutType == 1 ? holder.getFrameLayout2() : holder.getFrameLayout1()).setBackground(ContextCompat.getDrawable(context, R.drawable.custom_rounded_btn_quick_recharge));
        }
    }
    new StringBuilder().append("updateUI: ").append(selectedId);

    // A selectedId of 0 or less highlights nothing. A selected datum whose holder is not bound
    // stays unstyled until its next bind.
    if (selectedId > 0) {
        RechargeViewHolder holder = holdersById.get(selectedId);
        if (holder != null) {
            Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.poppins_semibold);
            (layoutType == 1 ? holder.getPriceText2() : holder.getPriceText()).setTypeface(typeface);
            holder.getOfferLabel().setBackground(ContextCompat.getDrawable(context, R.drawable.bottom_quick_recharge_bg_offer_2));
            (layoutType == 1 ? holder.getFrameLayout2() : holder.getFrameLayout1()).setBackground(ContextCompat.getDrawable(context, R.drawable.custom_rounded_btn_quick_recharge_2));
        }
    }
}

/**
 * Receives each chosen Datum, both from taps and from applying the saved index during binding.
 */
public interface AddMoneyListener {
    public void onAmountSelected(Datum plan);

}
}
