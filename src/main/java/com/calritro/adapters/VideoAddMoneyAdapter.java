/*
 * Binds a list of add-money amounts into RecyclerView rows and shows at most eight of them. Each
 * row shows the amount behind a currency prefix from Utilities, plus an optional discount badge. A
 * tap logs the amount to CleverTap and Firebase and passes the whole list and the row position to
 * the AddMoneyItemClick listener. It then moves the selection: the old selected row is rebound and
 * the tapped row gets the pressed background. selectedPosition and selectionCount are shared by
 * every bind, and together they decide each row's background and elevation.
 */
package com.calritro.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.models.AddMoney.Datum;
import com.calritro.utils.Utilities;

import java.util.ArrayList;

import com.calritro.utils.AnalyticsLogger;

/**
 * Raw adapter type, so onBindViewHolder receives a plain ViewHolder and casts it; every holder
 * comes from onCreateViewHolder, so the cast holds.
 */
public class VideoAddMoneyAdapter extends RecyclerView.Adapter {
    /**
     * Raw list whose elements bindItem casts to Datum; a different element type throws
     * ClassCastException at bind time.
     */
    public ArrayList items;
    Context context;
    SharedPreferences preferences;
    String timeZone;
    private AddMoneyItemClick itemClickListener;
    private FirebaseAnalytics analytics;
    private CleverTapAPI cleverTap;
    /**
     * Adapter position of the chosen amount; it starts at 0, so the first row begins selected, and
     * a value of -1 makes bindItem give rows a transparent background.
     */
    private int selectedPosition = 0;
    /**
     * Counts binds of the selected row and is never reset, so only the very first such bind skips
     * the pressed background.
     */
    int selectionCount = 0;

    private boolean highlightSelected = false;


    public VideoAddMoneyAdapter(Context context, ArrayList items, AddMoneyItemClick addMoneyItemClick, boolean highlight) {
        this.context = context;
        this.items = items;
        this.preferences = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);

        timeZone = preferences.getString("user_time_zone", "");
        itemClickListener = addMoneyItemClick;
        analytics = FirebaseAnalytics.getInstance(context);
        this.cleverTap = CleverTapAPI.getDefaultInstance(context);
        this.highlightSelected = highlight;
        // Sets the recharge source only when a level-one source is already recorded in
        // AnalyticsLogger.
        if (!AnalyticsLogger.sourceLevel1.isEmpty()) {
            AnalyticsLogger.setRechargeSource("LBS");
        }
    }

    public ArrayList getItems() {
        return items;
    }

    // Shows at most 8 amounts.
    @Override
    public int getItemCount() {
        // Example: 12 items give 8 rows, 5 items give 5, and an empty list gives 0.
        if (items.size() >= 8) {
            return 8;
        } else if (items.size() > 0 && items.size() < 8) {
            return items.size();
        } else {
            return 0;
        }
    }

    public void bindItem(AddMoneyViewHolder holder, int position) {
        // Guards against a position past the list end; with the count capped at min(size, 8), this
        // only trips if items shrank without a notify call.
        if (position >= items.size()) return;
        Datum datum = (Datum) items.get(position);

        // A positive discount shows the badge with its display text if that text is non-empty,
        // else a built label (discount 10 gives "10% Extra"). Zero or less hides the badge, which
        // a reused holder needs so it does not keep an old one.
        if (datum.getDiscount() > 0) {
            holder.offerText.setVisibility(View.VISIBLE);
            if (datum.getDiscountDisplayText() != null && !datum.getDiscountDisplayText().isEmpty()) {
                holder.offerText.setText(datum.getDiscountDisplayText());
            } else {
                holder.offerText.setText(datum.getDiscount() + "% Extra");
            }
            holder.offerText.setBackgroundColor(ContextCompat.getColor(context, R.color.offer_percent_green));
        } else {
            holder.offerText.setVisibility(View.GONE);
        }

        holder.priceText.setTextColor(context.getResources().getColor(com.paytm.pgsdk.R.color.black));

        // The raised card and highlight background apply only when this row is selected and the
        // highlight flag is set. Otherwise the elevation goes back to the layout values the holder
        // captured, so a recycled row does not stay raised.
        if (selectedPosition == position && highlightSelected) {
            holder.parentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.video_money_adapter_2));
            holder.cardView.setElevation(10);
            holder.cardView.setCardElevation(10);
        } else {
            holder.cardView.setElevation(holder.defaultElevation);
            holder.cardView.setCardElevation(holder.defaultCardElevation);
        }

        holder.priceText.setText(Utilities.getCurrencyPrefix(true, preferences) + "" + datum.getAmount());

        // The listener captures this bind's position and datum; the guard below drops taps once
        // the list has shrunk to or below that position.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position >= items.size()) return;

                Utilities.trackCleverTapMinBalance(cleverTap, datum.getAmount());
                Utilities.logMinBalanceSubmit(analytics, datum.getAmount());
                itemClickListener.onAddMoneyItemClick(items, position);

                holder.parentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.video_money_adapter_1));

                // Rebinds the old selected row so it falls into the plain-background branch below,
                // then records the tapped row. The tapped row is not rebound, so its pressed
                // background stays as set just above.
                if (selectedPosition != holder.getAdapterPosition()) {
                    notifyItemChanged(selectedPosition);
                    selectedPosition = holder.getAdapterPosition();
                }
            }
        });

        // Second background pass, for example with selectedPosition 0: row 0's first bind keeps
        // what was set above because selectionCount is 0, later binds of row 0 get the pressed
        // background, and other rows get the plain one.
        if (selectedPosition == -1) {
            holder.parentLayout.setBackgroundColor(Color.TRANSPARENT);
        } else if (selectedPosition == holder.getAdapterPosition()) {
            if (selectionCount != 0) {
                holder.parentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.video_money_adapter_1));
            }
            selectionCount++;
        } else {
            holder.parentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.video_money_adapter));
        }
    }

    @Override
    public AddMoneyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_add_money_adapter, viewGroup, false);
        return new AddMoneyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AddMoneyViewHolder holder = (AddMoneyViewHolder) viewHolder;
        bindItem(holder, i);
    }

    public interface AddMoneyItemClick {
        void onAddMoneyItemClick(ArrayList addMoneyList, int position);
    }

    /**
     * Looks up the row's views once and records the card's layout elevation, so bindItem can
     * restore it on unselected rows.
     */
    public class AddMoneyViewHolder extends RecyclerView.ViewHolder {
        ImageView productImage;
        TextView priceText;
        FrameLayout parentLayout;
        ProgressBar progressBar;
        TextView offerText;
        CardView cardView;
        float defaultElevation;
        float defaultCardElevation;

        public AddMoneyViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.imageprogressBar);
            parentLayout = itemView.findViewById(com.appsflyer.R.id.parent);
            productImage = itemView.findViewById(R.id.imv_product);
            offerText = itemView.findViewById(R.id.offer);
            cardView = itemView.findViewById(R.id.cardView);
            defaultElevation = cardView.getElevation();
            defaultCardElevation = cardView.getCardElevation();
            priceText = itemView.findViewById(R.id.tv_price);
        }
    }
}
