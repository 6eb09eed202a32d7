/*
 * Shows recharge options inside a chat as selectable RecyclerView tiles. The constructor flags
 * pick either a compact item layout or one of two default layouts. The constructor sets the first
 * selectedId from a preselected position or, when allowed, from the saved "ammout_value_index"
 * preference. Each bind fills the tile, wires a click handler and registers the holder in
 * holdersById by datum id; refreshSelection then resets every registered holder and highlights the
 * one under selectedId. Clicks update selectedPosition and selectedId and report the Datum with
 * its position to AddMoneyListener.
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

public class QuickRechargeAdapterInChat extends RecyclerView.Adapter {

private Context context;
private ArrayList<Datum> datums;
private SharedPreferences prefs;
private int selectedId = 0; // Track the currently selected item
AddMoneyListener listener;
/**
 * Maps a datum id to the holder currently bound to it, either a CompactViewHolder or an
 * InChatViewHolder. A holder is unmapped from its old id before each rebind.
 */
private final Map<Integer, RecyclerView.ViewHolder> holdersById;
private int layoutType = 0;
/**
 * Matters only for non-compact tiles: true inflates the second in-chat layout, false the first.
 */
private boolean useAltLayout = true;
/**
 * Compared case-insensitively with "5" while binding, so it must not be null.
 */
private String serviceType = "";
/**
 * Drives getItemViewType, so every tile in the list uses the same holder type.
 */
private boolean useCompactLayout = false; // Use the compact item layout
private List<Object> items = new ArrayList<>();
/**
 * -1 means no tap and no valid preselection. refreshSelection highlights compact tiles only when
 * this is not -1.
 */
private int selectedPosition = -1; // Track selected position for compact layout

public QuickRechargeAdapterInChat(Context context, ArrayList<Datum> datums, AddMoneyListener listener, Integer layoutType, boolean useAltLayout, boolean useCompactLayout, int preselectedPosition, boolean allowSavedSelection) {
    this.context = context;
    this.datums = datums;
    this.layoutType = layoutType;
    prefs = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
    this.listener = listener;
    items = new ArrayList<>();
    holdersById = new HashMap<>();
    // Stored as given even when allowSavedSelection picks the item from the saved index. In that
    // case selectedId is set while selectedPosition stays -1, so a compact tile is not highlighted
    // until it is tapped.
    this.selectedPosition = preselectedPosition; // Initialize selected position
    if (allowSavedSelection) {
        // A preselected position other than -1 takes priority over the saved index. E.g.
        // preselected -1 with saved 2 and five datums selects datums[2]'s id, while preselected 3
        // selects datums[3]'s id whatever is saved.
        int index = preselectedPosition != -1 ? preselectedPosition : prefs.getInt("ammout_value_index", 0);
        if (!datums.isEmpty() && index < datums.size() && index != -1) {
            selectedId = datums.get(index).getId();
        } else {
            selectedId = 0;
        }
    } else if (!datums.isEmpty() && preselectedPosition >= 0 && preselectedPosition < datums.size()) {
        // Reached only when saved selection is not allowed. Unlike the branch above, this one
        // rejects every negative position.
        selectedId = datums.get(preselectedPosition).getId();
    } else {
        selectedId = 0;
    }
    this.useAltLayout = useAltLayout;
    this.useCompactLayout = useCompactLayout;
}

/**
 * Affects only later binds; nothing here rebinds tiles already on screen.
 */
public void setServiceType(String service_type) {
    this.serviceType = service_type;
}

@Override
public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // viewType comes from getItemViewType: 1 gives the compact holder, and anything else gives the
    // in-chat holder over whichever layout useAltLayout picks.
    if (viewType == 1) {
        // Compact layout
        View view = LayoutInflater.from(context).inflate(R.layout.layout_recharge_inside_chat_v2, parent, false);
        return new CompactViewHolder(view);
    } else {
        // Default layout
        if (!useAltLayout) {
            View view = LayoutInflater.from(context).inflate(R.layout.viewholder_quick_recharge_in_chat, parent, false);
            return new QuickRechargeAdapterInChat.InChatViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.viewholder_quick_recharge_in_chat_2, parent, false);
            return new QuickRechargeAdapterInChat.InChatViewHolder(view);

        }
    }
}

@Override
public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    // A position past the end of datums binds nothing and leaves the holder as it was.
    if (position >= datums.size()) {
        // Position is out of bounds, return early
        return;
    }
    Datum datum = datums.get(position);
    // isDiscount is reset from discount > 0 on every bind, for both holder types.
    if (datum.getDiscount() > 0) {
        datum.setIsDiscount(true);
    } else {
        datum.setIsDiscount(false);
    }

    if (viewHolder instanceof CompactViewHolder) {
        // Bind compact layout
        bindCompactViewHolder((CompactViewHolder) viewHolder, datum, position);
    } else if (viewHolder instanceof QuickRechargeAdapterInChat.InChatViewHolder) {
        // Default layout binding
        QuickRechargeAdapterInChat.InChatViewHolder holder = (QuickRechargeAdapterInChat.InChatViewHolder) viewHolder;
        holder.getAddMoneyLayout().setVisibility(View.VISIBLE);
        holder.getAddMoneyLayout2().setVisibility(View.GONE);
        holder.getFrameLayout1().setVisibility(View.VISIBLE);
        holder.getFrameLayout2().setVisibility(View.GONE);
        // Service type "5" puts getNumberOfMinutes in the price text; any other value shows the
        // formatted amount.
        if (serviceType.equalsIgnoreCase("5")) {
            holder.getPriceText().setText(datum.getNumberOfMinutes());
        } else {
            holder.getPriceText().setText(Utilities.formatCurrencyFallback(datum.getAmount()));
        }
        if (datum.isDiscount()) {
            holder.getOfferLabel().setVisibility(View.VISIBLE);
            holder.getRootView().setVisibility(View.VISIBLE);
            holder.getBuyText().setVisibility(View.VISIBLE);
            holder.getOfferLabel().setTextColor(ContextCompat.getColor(context, R.color.quick_recharge_green));
            if (datum.getDiscountDisplayText() == null || datum.getDiscountDisplayText().isEmpty()) {
                // A discount without display text hides the label but keeps its space, while the
                // divider view and buy text stay shown.
                holder.getOfferLabel().setVisibility(View.INVISIBLE);
            } else {
                holder.getOfferLabel().setText(datum.getDiscountDisplayText());
            }
        } else {
            holder.getOfferLabel().setVisibility(View.INVISIBLE);
            holder.getRootView().setVisibility(View.GONE);
            holder.getBuyText().setVisibility(View.GONE);
        }
        holder.getContainer().setOnClickListener(view -> {
            // position is captured at bind time, and onRegularClick ignores it if datums has since
            // become too short for it.
            onRegularClick(position, datum, view);
        });
        // Unmaps this holder from the id of the row it showed before, then maps it to this datum,
        // so later restyles reach the right tile.
        holdersById.values().remove(holder);
        holdersById.put(datum.getId(), holder);
        refreshSelection();
    }
}

@Override
public int getItemCount() {
    return datums.size();
}

@Override
public int getItemViewType(int position) {
    // The flag decides the holder class for the whole list, whatever the position.
    return useCompactLayout ? 1 : 0;
}

/**
 * Serves both default layouts. Each of them must contain the ids that binding and refreshSelection
 * use, including addMoneyRL2 and frameLayout2.
 */
public class InChatViewHolder extends RecyclerView.ViewHolder {
    private TextView priceText, offerText, offerText2, priceText2, buyText, offerLabel;
    private ImageView starIcon;
    private FrameLayout container, frameLayout1, frameLayout2;
    private RelativeLayout addMoneyLayout, addMoneyLayout2, popularLayout;
    private View rootView;

    public InChatViewHolder(View view) {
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


    public TextView getPriceText() {
        return priceText;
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


    public TextView getOfferLabel() {
        return offerLabel;
    }

    public View getRootView() {
        return rootView;
    }
}

// View holder for the compact recharge layout
public class CompactViewHolder extends RecyclerView.ViewHolder {
    private TextView priceText, offerText, buyText;
    private FrameLayout container, frameLayout1;
    private RelativeLayout addMoneyLayout;

    public CompactViewHolder(View view) {
        super(view);
        priceText = view.findViewById(R.id.tv_price);
        buyText = view.findViewById(R.id.buyTv);
        // The compact offer text uses the same offer id that the default holder uses for its
        // label.
        offerText = view.findViewById(R.id.offer);
        addMoneyLayout = view.findViewById(R.id.addMoneyRL);
        container = view.findViewById(R.id.parent);
        frameLayout1 = view.findViewById(R.id.frameLayout1);
    }

    public FrameLayout getContainer() {
        return container;
    }

    public TextView getPriceText() {
        return priceText;
    }

    public FrameLayout getFrameLayout1() {
        return frameLayout1;
    }

    public RelativeLayout getAddMoneyLayout() {
        return addMoneyLayout;
    }

    public TextView getBuyText() {
        return buyText;
    }

    public TextView getOfferText() {
        return offerText;
    }
}

// Bind data to CompactViewHolder
private void bindCompactViewHolder(CompactViewHolder holder, Datum datum, int position) {
    holder.getAddMoneyLayout().setVisibility(View.VISIBLE);
    holder.getFrameLayout1().setVisibility(View.VISIBLE);
    if (serviceType.equalsIgnoreCase("5")) {
        holder.getPriceText().setText(datum.getNumberOfMinutes());
    } else {
        holder.getPriceText().setText(Utilities.formatCurrencyFallback(datum.getAmount()));
    }
    
    if (datum.isDiscount()) {
        holder.getOfferText().setVisibility(View.VISIBLE);
        holder.getBuyText().setVisibility(View.VISIBLE);
        if (datum.getDiscountDisplayText() == null || datum.getDiscountDisplayText().isEmpty()) {
            // Unlike the default tile, the compact offer text becomes GONE rather than INVISIBLE
            // when there is no display text, so it takes no space.
            holder.getOfferText().setVisibility(View.GONE);
        } else {
            holder.getOfferText().setText(datum.getDiscountDisplayText());
        }
    } else {
        holder.getOfferText().setVisibility(View.GONE);
        holder.getBuyText().setVisibility(View.GONE);
    }
    
    holder.getContainer().setOnClickListener(view -> {
        onCompactClick(position, datum, view);
    });
    
    // Same re-registration as in the default bind, followed by a restyle so this tile shows its
    // current selection state.
    holdersById.values().remove(holder);
    holdersById.put(datum.getId(), holder);
    refreshSelection();
}

// Handle click for CompactViewHolder
private void onCompactClick(int position, Datum datum, View view) {
    // Ignores a position captured before datums became too short for it.
    if (position >= datums.size()) {
        return;
    }
    // Setting selectedPosition here is what lets refreshSelection highlight compact tiles.
    selectedPosition = position;
    selectedId = datum.getId();
    listener.onAmountSelected(datum, position);
    refreshSelection();
}

// Handle click for InChatViewHolder
private void onRegularClick(int position, Datum datum, View view) {
    if (position >= datums.size()) {
        return;
    }
    // Same steps as onCompactClick: the listener runs before the restyle, so the tiles still show
    // the old choice while it runs.
    selectedPosition = position;
    selectedId = datum.getId();
    listener.onAmountSelected(datum, position);
    refreshSelection();
}

// Refresh selection UI based on view holder type
private void refreshSelection() {
    // Reset all bound items, then highlight the selected one
    for (int holderId : holdersById.keySet()) {
        RecyclerView.ViewHolder holder = holdersById.get(holderId);
        // The reset gives every tile the medium font, the plain background and elevation 0; only
        // in-chat tiles also reset the offer label background.
        if (holder instanceof CompactViewHolder) {
            CompactViewHolder compactHolder = (CompactViewHolder) holder;
            Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.poppins_medium);
            compactHolder.getPriceText().setTypeface(typeface);
            compactHolder.getFrameLayout1().setBackground(ContextCompat.getDrawable(context, R.drawable.custom_rounded_btn_quick_recharge));
            compactHolder.getFrameLayout1().setElevation(0);
        } else if (holder instanceof QuickRechargeAdapterInChat.InChatViewHolder) {
            QuickRechargeAdapterInChat.InChatViewHolder inChatHolder = (QuickRechargeAdapterInChat.InChatViewHolder) holder;
            Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.poppins_medium);
            inChatHolder.getPriceText().setTypeface(typeface);
            inChatHolder.getOfferLabel().setBackground(ContextCompat.getDrawable(context, R.drawable.bottom_quick_recharge_bg_offer_2_in_chat));
            inChatHolder.getFrameLayout1().setBackground(ContextCompat.getDrawable(context, R.drawable.custom_rounded_btn_quick_recharge_in_chat));
            inChatHolder.getFrameLayout1().setElevation(0);
        }
    }
    
    if (selectedId > 0) {
        // A selectedId with no bound holder yields null, which matches neither instanceof check,
        // so nothing is highlighted.
        RecyclerView.ViewHolder holder = holdersById.get(selectedId);
        // Compact tiles also need selectedPosition to be set, so a selection that came only from
        // the saved index is not shown on them.
        if (holder instanceof CompactViewHolder && selectedPosition != -1) {
            CompactViewHolder compactHolder = (CompactViewHolder) holder;
            // The selected font is the same medium font used in the reset, so selection shows only
            // through the grey-border background and elevation 10.
            Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.poppins_medium);
            compactHolder.getPriceText().setTypeface(typeface);
            compactHolder.getFrameLayout1().setBackground(ContextCompat.getDrawable(context, R.drawable.custom_rounded_grey_border_btn_v2));
            compactHolder.getFrameLayout1().setElevation(10);
        } else if (holder instanceof QuickRechargeAdapterInChat.InChatViewHolder) {
            // In-chat tiles are highlighted whenever their id matches selectedId, whatever
            // selectedPosition holds.
            QuickRechargeAdapterInChat.InChatViewHolder inChatHolder = (QuickRechargeAdapterInChat.InChatViewHolder) holder;
            Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.poppins_medium);
            inChatHolder.getPriceText().setTypeface(typeface);
            inChatHolder.getOfferLabel().setBackground(ContextCompat.getDrawable(context, R.drawable.bottom_quick_recharge_bg_offer_2_in_chat));
            inChatHolder.getFrameLayout1().setBackground(ContextCompat.getDrawable(context, R.drawable.custom_rounded_grey_border_btn));
            inChatHolder.getFrameLayout1().setElevation(10);
        }
    }
}

/**
 * Receives the tapped Datum and its adapter position; binding never calls it.
 */
public interface AddMoneyListener {
    void onAmountSelected(Datum plan, int position);
}
}
