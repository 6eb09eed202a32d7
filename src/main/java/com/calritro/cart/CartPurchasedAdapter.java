/*
 * Binds each order in a shared list to a purchased-order row and routes that row's taps to other
 * screens or to a listener. bindItem fills the text, amount and image and toggles the gotra
 * add/edit panel, the support chat, call and closed-order sections from the order's flags. Tapping
 * a row opens order details, and a long press on a closed order opens a confirmation dialog.
 * Confirming sends an authenticated DELETE through the app request queue, and on success the item
 * is removed from the list and all rows rebind. The time zone and the auth headers come from the
 * "userdetail" preferences.
 */
package com.calritro.cart;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calritro.controller.AppController;
import com.calritro.epooja.PoojaProductDetailsActivity;
import com.calritro.groupchat.MallGroupChatActivity;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import product.ProductType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Adapter over a raw list whose elements are cast to OrderDetails wherever they are read.
 */
public class CartPurchasedAdapter extends RecyclerView.Adapter {

    /**
     * Read once in the constructor, so a time zone saved later is not seen by this adapter;
     * bindItem uses it to choose the amount formula.
     */
    private final String timeZone;
    /**
     * Same list object the caller passed in, not a copy, so removals made by deleteOrder also
     * change the caller's list.
     */
    private final ArrayList items;
    private final Context context;
    private final SharedPreferences prefs;
    /**
     * May stay null; add and edit taps then do nothing.
     */
    private AddGotraInterFace listener;

    public CartPurchasedAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
        // This preferences file also supplies the auth token, user id and app version sent as
        // request headers.
        prefs = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        timeZone = prefs.getString("user_time_zone", "");
    }

    @Override
    public PurchasedItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_purchased_cart_subitems_astromall, parent, false);
        PurchasedItemViewHolder viewHolder = new PurchasedItemViewHolder(itemView);
        return viewHolder;
    }

    public void setListener(AddGotraInterFace listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so this cast holds.
        bindItem((PurchasedItemViewHolder) holder, position);
    }

    /**
     * Asks the server to delete the order's cart entry and, on a success status, drops the row at
     * position from the list.
     */
    private void deleteOrder(OrderDetails orderDetails, int position) {
        String url = AppConstants.DELETE_ORDER_URL + "?id=" + orderDetails.getCartId() + "&serviceId=" + AppConstants.SERVICE_ID;
        Utilities.ignoreConfigValueTwo("assign", url);
        // The loader is shown before the request is queued; both the success and error callbacks
        // dismiss it.
        LoaderDialogHelper.showLoader(context, context.getResources().getString(R.string.loading_dialogue));
        StringRequest request = new StringRequest(Request.Method.DELETE, url,
                response -> {
                    LoaderDialogHelper.dismissLoader();
                    try {
                        JSONObject jobj = new JSONObject(response);
                        // The status is compared ignoring case; any other value shows the server's
                        // "reason" text as a toast.
                        if (jobj.getString("status").equalsIgnoreCase("success")) {
                            Utilities.showShortToast(context, context.getResources().getString(R.string.order_deleted_successfully));
                            // Removes by the position captured when the dialog was opened;
                            // notifyDataSetChanged then rebinds every row, so click handlers get
                            // fresh positions.
                            items.remove(position);
                            notifyDataSetChanged();
                        } else {
                            Utilities.showShortToast(context, jobj.getString("reason"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                },
                error -> {
                    // Network or HTTP errors just close the loader, leaving the list unchanged.
                    LoaderDialogHelper.dismissLoader();
                }) {
            @Override
            public Map getHeaders() {
                HashMap headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                // With no stored id, the header carries "-1".
                headers.put("id", prefs.getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", prefs.getString("app_version", ""));
                return headers;
            }
        };
        // 60 000 ms timeout with zero retries, so a slow delete fails once instead of being sent
        // again.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Resets every toggled view on each call, because holders are reused and would otherwise keep
     * the previous order's state.
     */
    public void bindItem(PurchasedItemViewHolder holder, int position) {
        final OrderDetails order = (OrderDetails) items.get(position);
        // The confirmation banner appears only when the product name is non-empty.
        if (order.getProductName().isEmpty()) {
            holder.confirmationView.setVisibility(View.GONE);
        } else {
            holder.confirmationView.setVisibility(View.VISIBLE);
            holder.confirmationHeading.setText(order.getProductName());
        }
        holder.confirmationView.setOnClickListener(v -> {
            Intent intent;
            // An order with an offer applied goes to ProductIntakeActvity unless its cart id
            // equals ProductType.getChatProductId(); all others open the group chat.
            // openSupportChat applies the same rule.
            if (order.isOfferApplied() && ProductType.getChatProductId() != ((OrderDetails) items.get(position)).getCartId()) {
                intent = new Intent(context, ProductIntakeActvity.class);
            } else {
                intent = new Intent(context, MallGroupChatActivity.class);
            }
            intent.putExtra("order_id", ((OrderDetails) items.get(position)).getCartId());
            context.startActivity(intent);
        });

        // The customer name is parsed as HTML, so tags in it are rendered rather than shown.
        holder.productName.setText(Html.fromHtml(order.getCustomerName()));
        // The date line appears only when a perform date exists. A non-empty getProductImage
        // value is appended after a comma.
        if (order.getPerformDate().equalsIgnoreCase("")) {
            holder.performDate.setVisibility(View.GONE);
        } else {
            holder.performDate.setVisibility(View.VISIBLE);
            if (order.getProductImage().equalsIgnoreCase("")) {
                holder.performDate.setText("Scheduled at: " + Utilities.convertDateFormat(order.getPerformDate()));
            } else {
                holder.performDate.setText("Scheduled at: " + Utilities.convertDateFormat(order.getPerformDate()) + ", " + order.getProductImage());
            }
        }
        if (order.getDeliveryStatus().equalsIgnoreCase("")) {
            holder.templeName.setVisibility(View.GONE);
        } else {
            holder.templeName.setVisibility(View.VISIBLE);
            holder.templeName.setText("Temple Name: " + order.getDeliveryStatus());
        }
        // For "Asia/Calcutta" the amount is discount plus total price, otherwise discount alone;
        // e.g. discount 100 and total 400 show 500 there and 100 elsewhere.
        if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
            holder.amount.setText(context.getResources().getString(R.string.amount_order_history) + Utilities.formatCurrencyIso(order.getDiscount() + order.getTotalPrice(), prefs));
        } else {
            holder.amount.setText(context.getResources().getString(R.string.amount_order_history) + Utilities.formatCurrencyIso(order.getDiscount(), prefs));
        }
        // The gotra panel is considered only for cancelable orders whose quantity equals
        // ProductType.POOJA; every other case hides both the panel and the edit layout.
        if (order.isCancelable()) {
            if (order.getQuantity() == ProductType.POOJA) {
                // If either field is filled, the row shows the add state when the tracking number
                // is empty and the edit state otherwise. If both are empty, the panel is shown in
                // the add state.
                if (!order.getTrackingNumber().isEmpty() || !order.getPaymentStatus().isEmpty()) {
                    // An empty tracking number means nothing has been entered yet, so the
                    // grey-tinted add state is shown instead of the filled edit view.
                    if (order.getTrackingNumber().equalsIgnoreCase("")) {
                        holder.epoojaLayout.setVisibility(View.VISIBLE);
                        holder.getEditIcon().setVisibility(View.GONE);
                        holder.editLayout.setVisibility(View.GONE);
                        holder.addIcon.setVisibility(View.VISIBLE);
                        holder.epoojaLayout.setBackgroundTintList(context.getResources().getColorStateList(R.color.f1f1f1_color));
                        holder.getGotraHeading().setVisibility(View.VISIBLE);
                    } else {
                        holder.epoojaLayout.setVisibility(View.GONE);
                        holder.editLayout.setVisibility(View.VISIBLE);
                        holder.getEditIcon().setVisibility(View.VISIBLE);
                        holder.getGotraHeading().setVisibility(View.GONE);
                        holder.addIcon.setVisibility(View.GONE);
                        holder.epoojaLayout.setBackgroundTintList(context.getResources().getColorStateList(R.color.grey_astromall));
                        // The "HEALING" check ignores case; a null seller name falls through to
                        // the "Gotra" label.
                        if (order.getSellerName() != null && order.getSellerName().equalsIgnoreCase("HEALING")) {
                            holder.getGotraText().setText("Partner Name : " + order.getTrackingNumber());
                        } else {
                            holder.getGotraText().setText("Gotra : " + order.getTrackingNumber());
                        }
                        holder.getNamesText().setText(order.getPaymentStatus());
                    }
                    // A closed order overrides the states set above by hiding the add and edit
                    // icons and the panel; editLayout keeps whatever visibility was just set.
                    if (order.getPaymentPrefs().equalsIgnoreCase("closed")) {
                        holder.getEditIcon().setVisibility(View.GONE);
                        holder.addIcon.setVisibility(View.GONE);
                        holder.epoojaLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.epoojaLayout.setVisibility(View.VISIBLE);
                    holder.editLayout.setVisibility(View.GONE);
                    holder.getEditIcon().setVisibility(View.GONE);
                    holder.addIcon.setVisibility(View.VISIBLE);
                    holder.epoojaLayout.setBackgroundTintList(context.getResources().getColorStateList(R.color.f1f1f1_color));
                    holder.getGotraHeading().setVisibility(View.VISIBLE);
                }
            } else {
                holder.epoojaLayout.setVisibility(View.GONE);
                holder.editLayout.setVisibility(View.GONE);
            }
        } else {
            holder.epoojaLayout.setVisibility(View.GONE);
            holder.editLayout.setVisibility(View.GONE);
        }
        // Listeners are reattached on every bind and capture this bind's order and position.
        holder.epoojaLayout.setOnClickListener(view -> onAddClick(order, view));
        holder.getEditIcon().setOnClickListener(view -> onEditClick(order, view));
        holder.parentLayout.setOnClickListener(view -> openOrderDetails(position, view));
        // The long press is consumed only when showDeleteDialog actually shows a dialog.
        holder.parentLayout.setOnLongClickListener(view -> showDeleteDialog(position, order, view));
        // The image URL is taken from getCustomerEmail after trimming; a blank value sets the
        // placeholder directly without calling Glide, which also falls back to it on error.
        if (order.getCustomerEmail().trim().isEmpty()) {
            holder.productImage.setImageResource(R.drawable.circular_image);
        } else {
            Glide.with(context).load(order.getCustomerEmail().trim()).placeholder(R.drawable.circular_image).error(R.drawable.circular_image).into(holder.productImage);
        }
        if (order.isCodAvailable()) {
            holder.supportChatLayout.setVisibility(View.VISIBLE);
        } else {
            holder.supportChatLayout.setVisibility(View.GONE);
        }
        holder.supportChatLayout.setOnClickListener(view -> openSupportChat(order, position, view));

        // The call button is shown only when the order is both in stock and prepaid.
        if (order.isInStock()) {
            if (order.isPrepaid()) {
                holder.callLayout.setVisibility(View.VISIBLE);
            } else {
                holder.callLayout.setVisibility(View.GONE);
            }
        } else {
            holder.callLayout.setVisibility(View.GONE);
        }
        try {
            // Fresh params replace the view's existing ones on every bind; weight 1 lets the call
            // button share the row width.
            LinearLayout.LayoutParams callLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Leave a gap next to the support chat button when it is shown
            if (holder.supportChatLayout.getVisibility() == View.VISIBLE) {
                // Leaves a 10 dp gap, converted to pixels using the display metrics, before the
                // visible support chat button.
                callLayoutParams.setMargins(0, 0, Utilities.dpToPx(10, context.getResources().getDisplayMetrics()), 0);
            } else {
                callLayoutParams.setMargins(0, 0, 0, 0);
            }
            callLayoutParams.weight = 1;
            holder.callLayout.setLayoutParams(callLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        holder.callLayout.setOnClickListener(view -> openProductDetails(order, position, view));


        // The closed banner uses the same case-insensitive "CLOSED" test as the delete dialog.
        if (order.getPaymentPrefs().equalsIgnoreCase("CLOSED")) {
            holder.orderClosedLayout.setVisibility(View.VISIBLE);
        } else {
            holder.orderClosedLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Add and edit taps both call onItemClick with the same order, so the listener cannot tell
     * which icon was tapped.
     */
    private void onAddClick(OrderDetails order, View view) {
        if (listener != null)
            listener.onItemClick(order);
    }


    private void onEditClick(OrderDetails order, View view) {
        if (listener != null)
            listener.onItemClick(order);
    }


    /**
     * Passes the cart id as "order_id" together with "from" = "order_history".
     */
    private void openOrderDetails(int position, View view) {
        Intent intent = new Intent(context, CartOrderDetailsActivity.class);
        intent.putExtra("order_id", ((OrderDetails) items.get(position)).getCartId());
        intent.putExtra("from", "order_history");
        context.startActivity(intent);
    }

    /**
     * Builds a non-cancelable confirmation dialog but shows it only for closed orders; the return
     * value tells the long-click listener whether the event was consumed.
     */
    private boolean showDeleteDialog(int position, OrderDetails orderDetails, View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
        builder.setMessage(context.getResources().getString(R.string.sure_about_deleting_order));
        builder.setCancelable(false)
                .setPositiveButton(context.getResources().getString(R.string.ok),
                        (dialog, which) -> {
                            dialog.cancel();
                            // Re-reads the item at position when OK is tapped rather than using
                            // the order passed in.
                            deleteOrder((OrderDetails) items.get(position), position);
                        })
                .setNegativeButton(context.getResources().getString(com.stripe.android.R.string.cancel),
                        (dialog, which) -> dialog.cancel());

        final Dialog dialog = builder.create();
        // Only closed orders can be deleted
        if (orderDetails.getPaymentPrefs().equalsIgnoreCase("CLOSED")) {
            dialog.show();
        }
        // False for orders that are not closed, because the dialog was never shown.
        return dialog.isShowing();
    }

    /**
     * Uses the order passed in for the offer check and the list item at position for the cart id.
     */
    private void openSupportChat(OrderDetails orderDetails, int position, View view) {
        Intent intent;
        if (orderDetails.isOfferApplied() && ProductType.getChatProductId() != ((OrderDetails) items.get(position)).getCartId()) {
            intent = new Intent(context, ProductIntakeActvity.class);
        } else {
            intent = new Intent(context, MallGroupChatActivity.class);
        }
        intent.putExtra("order_id", ((OrderDetails) items.get(position)).getCartId());
        context.startActivity(intent);
    }

    /**
     * Pooja orders open PoojaProductDetailsActivity with the order id as "pcmId"; all others open
     * ProductDetailsActivity with "showPrice" taken from isCod.
     */
    private void openProductDetails(OrderDetails order, int position, View view) {
        if (order.getQuantity() == ProductType.POOJA) {
            Intent intent = new Intent(context, PoojaProductDetailsActivity.class);
            intent.putExtra("product_id", ((OrderDetails) items.get(position)).getProductId());
            intent.putExtra("pcmId", ((OrderDetails) items.get(position)).getOrderId());
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, ProductDetailsActivity.class);
            intent.putExtra("product_id", ((OrderDetails) items.get(position)).getProductId());
            intent.putExtra("showPrice", ((OrderDetails) items.get(position)).isCod());
            context.startActivity(intent);
        }
    }


    /**
     * Looks up every row view once so bindItem can toggle them without repeated searches.
     */
    public class PurchasedItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView productName;
        private final TextView amount;
        private LinearLayout parentLayout;
        private final ImageView productImage;
        private RelativeLayout epoojaLayout, callLayout, supportChatLayout, addressLayout, orderClosedLayout, editLayout;
        private TextView gotraHeading, performDate, templeName, gotraText, namesText, confirmationHeading;
        private ImageView addIcon, editIcon;
        private CardView cardView;
        private View confirmationView;

        public PurchasedItemViewHolder(View itemView) {
            super(itemView);
            gotraHeading = itemView.findViewById(R.id.gotraHeading);
            addIcon = itemView.findViewById(R.id.addIconIv);
            editLayout = itemView.findViewById(R.id.editRL);
            cardView = itemView.findViewById(R.id.card_view);
            editIcon = itemView.findViewById(R.id.editIv);
            epoojaLayout = itemView.findViewById(R.id.epoojaRL);
            gotraText = itemView.findViewById(R.id.gotraTv);
            namesText = itemView.findViewById(R.id.namesTv);
            performDate = itemView.findViewById(R.id.performDate);
            templeName = itemView.findViewById(R.id.templeName);
            productName = itemView.findViewById(R.id.productname_tv);
            amount = itemView.findViewById(R.id.amount);
            productImage = itemView.findViewById(R.id.product_image);
            parentLayout = itemView.findViewById(com.appsflyer.R.id.parent);
            callLayout = itemView.findViewById(R.id.call_rl);
            supportChatLayout = itemView.findViewById(R.id.support_chat_rl);
            addressLayout = itemView.findViewById(R.id.addressRL);
            orderClosedLayout = itemView.findViewById(R.id.rlOrderClosed);
            confirmationView = itemView.findViewById(R.id.poojaCompletionConfirmation);
            // Searched inside confirmationView, so that view must exist in the row layout or this
            // line throws.
            confirmationHeading = confirmationView.findViewById(R.id.headingForConfirmationAlert);

        }

        public ImageView getEditIcon() {
            return editIcon;
        }

        public TextView getGotraHeading() {
            return gotraHeading;
        }

        public TextView getGotraText() {
            return gotraText;
        }

        public TextView getNamesText() {
            return namesText;
        }

    }

    /**
     * Implemented by the screen that handles the add/edit gotra action for a tapped order.
     */
    public interface AddGotraInterFace {
        void onItemClick(OrderDetails order);
    }
}
