/*
 * Shows a row of recharge-amount tiles in a RecyclerView and highlights the one the user picks.
 * onCreateViewHolder inflates each tile, and onBindViewHolder hands it to bindItem. bindItem fills
 * in the price, offer and popular labels, attaches the click or touch handler, and records the
 * holder in a map keyed by item id. A tap sets selectedId, reports the item through
 * AddMoneyListener, and then calls refreshSelection. refreshSelection uses the shared holders map
 * and selectedId to restyle every tile that is currently bound.
 */
package com.calritro.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.calritro.models.AddMoney.Datum;
import com.calritro.utils.Utilities;
import logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuickRechargeBottomAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ArrayList<Datum> mArrList = new ArrayList<>();
    AddMoneyListener mListener;
    /**
     * Holds the id of the chosen Datum, not a list position. Because it starts at 0, no tile is
     * highlighted until a tap, unless some bound item has id 0.
     */
    private int selectedId = 0;
    private SharedPreferences sharedpreferences;
    private List<String> buffer;
    /**
     * Maps each item id to the holder most recently bound for it, so refreshSelection only
     * restyles tiles that have been bound. If two items share an id, the later bind takes over the
     * entry.
     */
    private final Map<Integer, OfferViewHolder> holders;
    private boolean isActive = true;
    private boolean isSingleSelect = false;
    private String planType = "";
    private boolean isReadOnly = false;
    private boolean isCompact = false;
    private boolean showBadge = false;
    private int initialSelection = 0;
    private boolean disableElevation = false;

    /**
     * Clears the pressed look. The touch handler posts this with a delay so the pressed state
     * stays visible briefly after the finger lifts.
     */
    private static void resetPressed(View v) {
        v.setPressed(false);
    }

    /**
     * initialPosition is unboxed into an int field, so passing null throws NullPointerException.
     * The caller's list is kept by reference, so later changes to it change what getItemCount
     * reports.
     */
    public QuickRechargeBottomAdapter(Context mContext, ArrayList<Datum> mArrList, AddMoneyListener listener, Integer initialPosition, boolean isActive, boolean isSingleSelect, boolean isCompact, boolean showBadge, boolean disableElevation) {
        this.mContext = mContext;
        this.mArrList = mArrList;
        this.initialSelection = initialPosition;
        sharedpreferences = mContext.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        this.mListener = listener;
        buffer = new ArrayList<>();
        holders = new HashMap<>();
        this.showBadge = showBadge;
        this.disableElevation = disableElevation;

        mArrList.isEmpty();

        this.isSingleSelect = isSingleSelect;
        this.isActive = isActive;
        this.isCompact = isCompact;

    }

    /**
     * Positions at or past the list size return early and leave the holder showing whatever it was
     * last bound to.
     */
    public void bindItem(@NonNull OfferViewHolder holder, int position) {
        if (position >= mArrList.size()) {
            return;
        }

        Datum arrayList = mArrList.get(position);
        // Recomputes the discount flag on every bind and writes it back into the Datum. For
        // example, a discount of 10 gives true, and 0 or a negative value gives false.
        arrayList.setIsDiscount(arrayList.getDiscount() > 0);

        // Recycled holders may carry another item's visibility settings, so the first layout
        // variant is shown and the second hidden each time.
        holder.getAddMoneyRl().setVisibility(View.VISIBLE);
        holder.getAddMoneyRl2().setVisibility(View.GONE);
        holder.getFrameLayout1().setVisibility(View.VISIBLE);
        holder.getFrameLayout2().setVisibility(View.GONE);

        // Price text is chosen in order: the server display text if it is non-empty, then the
        // minutes count when planType is "5", then the formatted amount.
        if (arrayList.getAmountDisplayText() != null && !arrayList.getAmountDisplayText().isEmpty()) {
            holder.getPrice().setText(arrayList.getAmountDisplayText());
        } else if (planType.equalsIgnoreCase("5")) {
            holder.getPrice().setText(arrayList.getNumberOfMinutes());
        } else {
            holder.getPrice().setText(Utilities.formatCurrencyFallback(arrayList.getAmount()));
        }

        if (arrayList.isDiscount()) {

            holder.getOffer().setVisibility(View.VISIBLE);
            holder.getBuyButton().setVisibility(View.GONE);
            // Offer text prefers the display text. Otherwise a discount of 10 shows "10% Extra".
            if (arrayList.getDiscountDisplayText() != null && !arrayList.getDiscountDisplayText().isEmpty()) {
                holder.getOffer().setText(arrayList.getDiscountDisplayText());
            } else if (arrayList.getDiscount() != 0) {
                holder.getOffer().setText(arrayList.getDiscount() + "% Extra");
            } else {
                holder.getOffer().setVisibility(View.INVISIBLE);
            }
            // In read-only mode the offer text is forced to white.
            if (isReadOnly) {
                holder.getBuyButton().setVisibility(View.GONE);
                holder.getOffer().setTextColor(ContextCompat.getColor(mContext, com.paytm.pgsdk.R.color.white));
            }

        } else {
            holder.getOffer().setVisibility(View.INVISIBLE);
            holder.getBuyButton().setVisibility(View.GONE);
        }
        if (arrayList.isPopularRecharge()) {
            holder.getPopularRl().setVisibility(View.VISIBLE);
            holder.getOfferText().setText(mContext.getString(R.string.most_popular));
        } else {
            holder.getPopularRl().setVisibility(View.GONE);
        }


        // On ACTION_DOWN the tile is selected at once and marked pressed. On up or cancel the
        // pressed state is cleared 200 ms later. Returning true consumes the touch, so the click
        // listener set below does not fire in this mode. refreshSelection also returns early in
        // this mode.
        if (isReadOnly) {
            holder.getParent().setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // position and arrayList are captured at bind time. The size check guards
                    // against the list having shrunk since then.
                    if (position >= mArrList.size()) {
                        return true;
                    }
                    selectedId = arrayList.getId();
                    mListener.onItemSelected(arrayList, position);
                    refreshSelection();
                    v.setPressed(true);

                } else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
                    Logger.log("setPressed false");
                    v.postDelayed(() -> resetPressed(v), 200);

                }
                return true;

            });
        }

        // Compact mode shrinks the tile height, both text sizes and the offer padding, using
        // dimension resources converted to pixels.
        if (isCompact) {
            holder.getFrameLayout1().getLayoutParams().height = (int) mContext.getResources().getDimension(R.dimen._54sdp);
            holder.getPrice().setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen._12sdp));
            holder.getOffer().setPadding(0, (int) mContext.getResources().getDimension(R.dimen._3sdp), 0, (int) mContext.getResources().getDimension(R.dimen._3sdp));
            holder.getOffer().setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen._9sdp));

        }


        // The callback receives the position and Datum captured when the tile was bound, then
        // restyles all tracked tiles.
        holder.getParent().setOnClickListener(v -> {
            if (position >= mArrList.size()) {
                return;
            }

            selectedId = arrayList.getId();
            mListener.onItemSelected(arrayList, position);
            refreshSelection();

        });

        // Removes the entry that still points at this holder under its previous item's id. Without
        // this, a recycled holder would be styled twice under two ids. The holder is then
        // re-registered under the new id.
        holders.values().remove(holder);
        holders.put(arrayList.getId(), holder);

        // Restyles right away so a freshly bound tile matches the current selection.
        refreshSelection();
    }

    /**
     * Works in two passes. The first resets every tracked tile to the unselected font, background
     * and zero elevation. The second gives the tile under selectedId the semibold font, the
     * bordered background and a shadow. If the selected item is not bound, nothing is highlighted.
     */
    private void refreshSelection() {
        if (isReadOnly) return;

        for (Integer otherDatumId : holders.keySet()) {
            OfferViewHolder otherHolder = holders.get(otherDatumId);
            if (otherHolder != null) {
                Typeface boldTypeface = ResourcesCompat.getFont(mContext, R.font.poppins_medium);
                otherHolder.getPrice().setTypeface(boldTypeface);
                otherHolder.getOffer().setBackground(ContextCompat.getDrawable(mContext, R.drawable.bottom_quick_recharge_bg_offer_2_in_chat));
                otherHolder.getFrameLayout1().setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_rounded_btn_quick_recharge_bottom));
                otherHolder.getFrameLayout1().setElevation(0);
            }
        }
        OfferViewHolder selectedHolder = holders.get(selectedId);
        if (selectedHolder != null) {
            Typeface boldTypeface = ResourcesCompat.getFont(mContext, R.font.poppins_semibold);
            selectedHolder.getPrice().setTypeface(boldTypeface);
            selectedHolder.getOffer().setBackground(ContextCompat.getDrawable(mContext, R.drawable.bottom_quick_recharge_bg_offer_2_in_chat));
            selectedHolder.getFrameLayout1().setBackground(ContextCompat.getDrawable(mContext, R.drawable.custom_rounded_grey_border_bottom));
            // Shadow colour setters exist only from API 28. Elevation below is applied on every
            // version unless disabled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !disableElevation) {
                selectedHolder.getFrameLayout1().setOutlineAmbientShadowColor(ContextCompat.getColor(mContext, R.color.color_ff461566));
                selectedHolder.getFrameLayout1().setOutlineSpotShadowColor(ContextCompat.getColor(mContext, R.color.color_ff461566));
            }
            if (!disableElevation) {
                // setElevation takes pixels, so 15 is a raw pixel value and is not scaled by
                // density.
                selectedHolder.getFrameLayout1().setElevation(15f);
            }

        }
    }

    @Override
    public int getItemCount() {
        return mArrList.size();
    }

    @NonNull
    @Override
    public OfferViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.viewholder_new_quick_recharge_in_chat, parent, false);

        return new OfferViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates OfferViewHolder instances.
        bindItem((OfferViewHolder) holder, position);
    }

    /**
     * Called once per selection with the item and its bind-time position, before the tiles are
     * restyled.
     */
    public interface AddMoneyListener {
        void onItemSelected(Datum data, int position);
    }

    public class OfferViewHolder extends RecyclerView.ViewHolder {
        private TextView price;
        private TextView buyButton;
        private TextView price2;
        private TextView offer;
        private TextView offer2;
        private RelativeLayout popularRl;
        private RelativeLayout addMoneyRl;
        private RelativeLayout addMoneyRl2;
        private TextView offerText;
        private ImageView starIcon;
        private FrameLayout parent;
        private FrameLayout frameLayout1;
        private FrameLayout frameLayout2;

        /**
         * Views are looked up once per holder. findViewById returns null for any id absent from
         * the inflated layout, and the getters pass that null through.
         */
        public OfferViewHolder(View itemView) {
            super(itemView);
            price = itemView.findViewById(R.id.tv_price);
            buyButton = itemView.findViewById(R.id.buyTv);
            price2 = itemView.findViewById(R.id.tv_price2);
            offer = itemView.findViewById(R.id.offer);
            offer2 = itemView.findViewById(R.id.offer2);
            popularRl = itemView.findViewById(R.id.popularRl);
            addMoneyRl = itemView.findViewById(R.id.addMoneyRL);
            addMoneyRl2 = itemView.findViewById(R.id.addMoneyRL2);
            offerText = itemView.findViewById(R.id.offerText);
            starIcon = itemView.findViewById(R.id.ic_star_wallet);
            parent = itemView.findViewById(com.appsflyer.R.id.parent);
            frameLayout1 = itemView.findViewById(R.id.frameLayout1);
            frameLayout2 = itemView.findViewById(R.id.frameLayout2);
        }

        public TextView getPrice() {
            return price;
        }

        public TextView getBuyButton() {
            return buyButton;
        }

        public TextView getOffer() {
            return offer;
        }

        public RelativeLayout getPopularRl() {
            return popularRl;
        }

        public RelativeLayout getAddMoneyRl() {
            return addMoneyRl;
        }

        public RelativeLayout getAddMoneyRl2() {
            return addMoneyRl2;
        }

        public TextView getOfferText() {
            return offerText;
        }

        public FrameLayout getParent() {
            return parent;
        }

        public FrameLayout getFrameLayout1() {
            return frameLayout1;
        }

        public FrameLayout getFrameLayout2() {
            return frameLayout2;
        }


    }
}
