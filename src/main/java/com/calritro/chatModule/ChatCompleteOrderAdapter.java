/*
 * onBindViewHolder casts each element of the raw list to ChatMessage and rebuilds every text,
 * image and click listener on each bind, so a recycled row keeps nothing from its earlier order.
 * Positions are read at tap time with getAdapterPosition instead of being captured at bind time,
 * so taps and deletes report the row's current index. The chat listener is given in the
 * constructor and called without a null check, while the delete and recharge listeners are set
 * later and are checked for null at tap time. The membership listener is only stored.
 */
package com.calritro.chatModule;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.beldatix.calritro.R;
import com.calritro.utils.DateFormats;
import com.calritro.utils.Utilities;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Binds the user's finished chat orders (ChatMessage rows filled by CompleteChatOrderFragment) to
 * chat_complete_order_item rows. A tap on the row or its chat button hands the order to the
 * OnChatButtonListener, the delete icon asks first and then reports the row position, and the
 * loyal club badge opens the recharge flow.
 */
public class ChatCompleteOrderAdapter extends RecyclerView.Adapter<ChatCompleteOrderAdapter.OrderViewHolder> {
    private final Activity activity;
    /**
     * Raw list kept by reference; each element must be a ChatMessage, or binding throws
     * ClassCastException.
     */
    private final ArrayList orders;
    /**
     * Invoked without a null check, so it must be non-null whenever a row can be tapped.
     */
    private final OnChatButtonListener chatButtonListener;
    private final OnLoyalmemebrshipListener membershipListener;
    /**
     * Optional, like rechargeListener below; with neither set, delete and badge taps do nothing.
     */
    private OnDeleteListener deleteListener;
    private OnRechargeListener rechargeListener;

    public ChatCompleteOrderAdapter(Activity activity, ArrayList orders, OnChatButtonListener chatButtonListener, OnLoyalmemebrshipListener membershipListener) {
        this.activity = activity;
        this.orders = orders;
        this.chatButtonListener = chatButtonListener;
        this.membershipListener = membershipListener;
    }

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setOnRechargeListener(OnRechargeListener rechargeListener) {
        this.rechargeListener = rechargeListener;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.chat_complete_order_item, parent, false);
        return new OrderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        final ChatMessage order = (ChatMessage) orders.get(position);
        holder.nameView.setText(order.getConsultantName());
        holder.orderIdView.setText("#" + order.getOrderId());
        holder.dateView.setText(DateFormats.formatShortDateTime(order.getCreationTime()));
        // Only COMPLETED is shown as a translated word; any other status shows its raw text.
        if ("COMPLETED".equalsIgnoreCase(order.getStatus())) {
            holder.statusView.setText(activity.getString(R.string.completed));
        } else {
            holder.statusView.setText(order.getStatus());
        }
        holder.rateView.setText(activity.getString(R.string.call_rate_order_history) + " " + Utilities.formatCurrencyFallback(order.getPricePerMinute()) + activity.getString(R.string.per_minute));
        holder.durationView.setText(activity.getString(R.string.duration_order_history) + " " + order.getDurationInMin() + " " + activity.getString(R.string.minutes));
        holder.deductionView.setText(activity.getString(R.string.deduction_order_history) + " " + Utilities.formatCurrencyFallback(order.getTotalPriceSpent()));
        holder.ratingBar.setRating((float) order.getRating());
        holder.reviewView.setText(order.getReviewPublic());
        // An empty or null public review hides its line, so rows without a review take less space.
        holder.reviewView.setVisibility(order.getReviewPublic() == null || order.getReviewPublic().isEmpty() ? View.GONE : View.VISIBLE);

        // A blank or whitespace-only URL sets the placeholder directly; otherwise the trimmed URL
        // loads, with the same drawable while loading and on error.
        if (order.getConsultantPic() == null || order.getConsultantPic().trim().isEmpty()) {
            holder.consultPicView.setImageResource(R.drawable.teldetra_bg_new);
        } else {
            Picasso.get()
                    .load(order.getConsultantPic().trim())
                    .placeholder(R.drawable.teldetra_bg_new)
                    .error(R.drawable.teldetra_bg_new)
                    .into(holder.consultPicView);
        }

        // An active membership shows its validity; otherwise the badge text, when the order asks
        // for it, offers the membership.
        if (order.isHasLoyalClubSubscription() && order.isMembershipActive()) {
            holder.membershipStatusView.setVisibility(View.VISIBLE);
            holder.membershipStatusView.setText(DateFormats.formatShortDateTime(order.getValidTill()));
        } else {
            holder.membershipStatusView.setVisibility(View.GONE);
        }
        // This is the negation of the check above plus the badge flag, so a row shows at most one
        // of the two views: an active member never sees the buy badge.
        if (!(order.isHasLoyalClubSubscription() && order.isMembershipActive()) && order.isShowLoyalClubBadge()) {
            holder.membershipBuyView.setVisibility(View.VISIBLE);
            holder.membershipBuyView.setText(order.getLoyalClubBadgeText());
            // The listener field is read at tap time, so a recharge listener set after binding
            // still works.
            holder.membershipBuyView.setOnClickListener(v -> {
                if (rechargeListener != null) {
                    rechargeListener.onRecharge();
                }
            });
        } else {
            holder.membershipBuyView.setVisibility(View.GONE);
        }

        // A deleted consultant can't be reached again, so the row offers no chat.
        holder.chatButton.setVisibility(order.isDeletedConsultant() ? View.GONE : View.VISIBLE);
        // The deleted-consultant check is needed here too, because the card itself stays tappable
        // when the chat button is hidden.
        View.OnClickListener openOrder = v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && !order.isDeletedConsultant()) {
                chatButtonListener.onOrderItemClick(order, pos);
            }
        };
        holder.chatButton.setOnClickListener(openOrder);
        holder.cardView.setOnClickListener(openOrder);

        // The position is read when OK is pressed, so a list change while the dialog is open still
        // removes the right row; NO_POSITION skips the call.
        holder.deleteIcon.setOnClickListener(v -> new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.chat_delete_pop))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    int pos = holder.getAdapterPosition();
                    if (deleteListener != null && pos != RecyclerView.NO_POSITION) {
                        deleteListener.onDelete(pos);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show());
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Receives the order and its position at the moment of the tap.
     */
    public interface OnChatButtonListener {
        void onOrderItemClick(ChatMessage order, int position);
    }

    /**
     * Has no methods. The adapter only stores the instance.
     */
    public interface OnLoyalmemebrshipListener {
    }

    public interface OpenAddMoneyListener {
        void openAddMoney();
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    public interface OnRechargeListener {
        void onRecharge();
    }

    /**
     * Looks up every child view once, so binding only sets values.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView consultPicView, deleteIcon;
        TextView nameView, orderIdView, dateView, statusView, rateView, durationView, deductionView, reviewView;
        TextView membershipStatusView, membershipBuyView, chatButton;
        RatingBar ratingBar;

        public OrderViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            consultPicView = itemView.findViewById(R.id.consult_pic);
            deleteIcon = itemView.findViewById(R.id.delete);
            nameView = itemView.findViewById(R.id.teldetra_name);
            orderIdView = itemView.findViewById(R.id.order_id);
            dateView = itemView.findViewById(R.id.date_tv);
            statusView = itemView.findViewById(R.id.call_status);
            rateView = itemView.findViewById(R.id.callrate_tv);
            durationView = itemView.findViewById(R.id.duration_tv);
            deductionView = itemView.findViewById(R.id.total_deduction);
            reviewView = itemView.findViewById(R.id.review);
            ratingBar = itemView.findViewById(R.id.average_ratingbar);
            membershipStatusView = itemView.findViewById(R.id.activeStatus);
            membershipBuyView = itemView.findViewById(R.id.memebershipTvbuy);
            chatButton = itemView.findViewById(R.id.call_tv);
        }
    }
}
