package com.calritro.orderHistory.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.gson.Gson;
import com.calritro.cart.NewCartPaymentActivity;
import com.calritro.chatModule.models.PrescriptionModel;
import com.calritro.controller.AppController;
import com.calritro.utils.Utilities;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.DateFormats;
import com.calritro.utils.AppConstants;
import app.consult.OrderMessage;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderHistoryDetailsAdapter extends RecyclerView.Adapter    {

    public long anchorId;
    public MediaPlayer mediaPlayer;
    private final AudioProgressTracker audioProgressRunner;
    ArrayList items;
    Activity activity;
    String audioSpeed;
    SharedPreferences preferences;
    private Map audioPositions;
    private CleverTapAPI cleverTap;
    private Map cache;
    private int selectedIndex;
    private final ParentReplyClick parentReplyClick;
    private long highlightedId;
    ItemClickListener itemClickListener;
    private int playingPosition;
    float playbackSpeed;
    private int playingIndex;

    private int[] zeroCounts() {
        Random random = new Random();
        return new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    /**
     * Binds only prescription messages of chat orders. Out-of-range positions, other order types
     * and the ORDER_DETAILS subtype return without touching the holder.
     */
    private void bindChatItem2(RecyclerView.ViewHolder holder, int position) {
        if (position >= items.size()) {
            return;
        }
        PrescriptionViewHolder viewHolder = (PrescriptionViewHolder) holder;
        OrderMessage message = (OrderMessage) items.get(position);
        Utilities.printLog(message.getType(), message.toString());
        message.getType();
        if (!message.getOrderType().equalsIgnoreCase("chat")) {
            return;
        }
        if (message.getSubType().equalsIgnoreCase("ORDER_DETAILS")) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // Consultant messages align left and the user's align right.
        if (message.isConsultant()) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        if (message.getType().equalsIgnoreCase("PRESCRIPTION")) {
            // A prescription deleted for everyone or for this user shows its text in the chat
            // bubble in place of the card.
            if (message.isDeletedForAll() || message.isDeletedForUser()) {
                // Deleted prescriptions are shown as a plain chat bubble
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                // The time and info row stays right-aligned for both senders.
                linearLayoutParams.gravity = Gravity.RIGHT;
                PrescriptionViewHolder.getPrescriptionContainer(viewHolder).setVisibility(View.GONE);
                PrescriptionViewHolder.getChatLayout(viewHolder).setVisibility(View.VISIBLE);
                PrescriptionViewHolder.getInfoLayout(viewHolder).setLayoutParams(linearLayoutParams);
                // Padding values are in pixels, not dp.
                PrescriptionViewHolder.getChatLayout(viewHolder).setPadding(40, 24, 30, 22);
                viewHolder.timeText.setText(DateFormats.formatTimeOfDay(message.getCreationTime()));
                viewHolder.messageText.setText(Html.fromHtml(message.getMessage()));
                // Margins and tail visibility go into layoutParams before they are attached to the
                // chat layout on the next line.
                applyBubbleLayout(position, layoutParams, message, holder);
                PrescriptionViewHolder.getChatLayout(viewHolder).setLayoutParams(layoutParams);
            } else {
                try {
                    // Margins are set on layoutParams before they are assigned to the prescription
                    // container.
                    applyMargins(position, layoutParams, message);
                    PrescriptionViewHolder.getPrescriptionContainer(viewHolder).setLayoutParams(layoutParams);
                    // The message body is parsed as prescription JSON. Any parse or bind exception
                    // is swallowed here, so the row keeps whatever its views held from the
                    // previous binding.
                    PrescriptionModel model = new Gson().fromJson(
                            message.getMessage(),
                            PrescriptionModel.class
                    );
                    bindPrescriptionView(model, viewHolder);
                } catch (Exception e) {
                    e.toString();
                }
            }
        }
    }

    private int[] randomIds() {
        Random random = new Random();
        int[] ids = new int[20];
        for (int i = 0; i < 20; i++) {
            if (i < 3) {
                ids[i] = 0;
            } else {
                ids[i] = random.nextInt();
            }
        }
        return ids;
    }

    private int[] seedNumbers() {
        Random random = new Random();
        return new int[]{0, 1, 2, 6, 3, 9, 3, 5, 5, 2};
    }

    /**
     * Fills the prescription card and hides the chat bubble, since a recycled holder may have
     * shown either one.
     */
    private void bindPrescriptionView(PrescriptionModel model, PrescriptionViewHolder holder) {
        PrescriptionViewHolder.getPrescriptionContainer(holder).setVisibility(View.VISIBLE);
        PrescriptionViewHolder.getChatLayout(holder).setVisibility(View.GONE);
        holder.headingText.setText(model.getProductName());
        if (model.getProductRemark().isEmpty()) {
            holder.subHeadingText.setVisibility(View.GONE);
        } else {
            holder.subHeadingText.setVisibility(View.VISIBLE);
            holder.subHeadingText.setText(model.getProductRemark());
        }
        // The struck-through list price shows only for a positive offer that differs from the
        // price. For example, price 500 and offer 399 show 399 plus a struck 500, while an offer
        // of 0 or 500 shows just 500.
        if (model.getOfferPrice() > 0.0 && model.getOfferPrice() != model.getPrice()) {
            holder.priceText.setText(Utilities.formatPrice(model.getOfferPrice(), preferences));
            holder.price2Text.setText(
                    Utilities.formatPrice(model.getPrice(), preferences)
            );
            holder.price2Text.setBackgroundResource(R.drawable.strike_line);
            holder.price2Text.setVisibility(View.VISIBLE);
        } else {
            holder.price2Text.setVisibility(View.GONE);
            holder.priceText.setText(Utilities.formatPrice(model.getPrice(), preferences));
        }
        // This runs after the price block and overrides it. A free item shows "Free" with no
        // struck price and no buy button.
        if (model.getPayStatus().equalsIgnoreCase("free")) {
            holder.allButton.setVisibility(View.GONE);
            holder.price2Text.setVisibility(View.GONE);
            holder.priceText.setText("Free");
        } else {
            holder.allButton.setVisibility(View.VISIBLE);
        }
        if (model.getPerformByName().isEmpty()) {
            holder.teldetraName.setVisibility(View.GONE);
        } else {
            holder.teldetraName.setVisibility(View.VISIBLE);
            showTruncatedText(holder.teldetraName, model.getPerformByName());
        }
        // setTooltipText exists only from API 26.
        if (Build.VERSION.SDK_INT >= 26) {
            holder.teldetraName.setTooltipText(model.getPerformByName());
        }
        // Purchased and unpurchased cards differ in the label and the button text. Both use the
        // same background.
        if (model.isIsPurchased()) {
            holder.labelText.setVisibility(View.VISIBLE);
            holder.allButton.setText(activity.getResources().getString(R.string.buy_again));
            PrescriptionViewHolder.getPrescriptionContainer(holder).setBackground(activity.getDrawable(R.drawable.elevated_purchased_drawable));
        } else {
            holder.allButton.setText(activity.getResources().getString(R.string.buy_now));
            holder.labelText.setVisibility(View.GONE);
            PrescriptionViewHolder.getPrescriptionContainer(holder).setBackground(activity.getDrawable(R.drawable.elevated_purchased_drawable));
        }
        // A blank or whitespace-only image URL shows the gray placeholder without a load.
        if (model.getProductImage().trim().isEmpty()) {
            holder.productImage.setImageResource(R.drawable.gallery_gray);
        } else {
            ((RequestBuilder)
                    ((RequestBuilder)
                            ((RequestBuilder) Glide.with(activity)
                                    .load(model.getProductImage().trim())
                                    .g())
                                    .W(R.drawable.gallery_gray))
                            .i(R.drawable.gallery_gray))
                    .into(holder.productImage);
        }
        // Without a profile picture, the fallback image depends on the performer name.
        if (model.getPerformByProfilePic().trim().isEmpty()) {
            if (model.getPerformByName().toLowerCase().equalsIgnoreCase("raldevo")) {
                holder.userPic.setImageResource(R.drawable.app_logo_new);
            } else {
                holder.userPic.setImageResource(R.drawable.user_icon);
            }
        } else {
            ((RequestBuilder)
                    ((RequestBuilder) Glide.with(activity)
                            .load(model.getPerformByProfilePic().trim())
                            .g())
                            .W(R.drawable.user_icon))
                    .into(holder.userPic);
        }
        // Listeners are reset on every bind so a recycled holder acts on its current model.
        holder.allButton.setOnClickListener(v -> onPrescriptionClick(model, v));
        PrescriptionViewHolder.getPrescriptionContainer(holder).setOnClickListener(v -> onPaidPrescriptionClick(model, v));
        holder.subHeadingText.setOnClickListener(v -> onRemarkClick(model, v));
    }

    /**
     * Fetches the wallet balance, then passes it to notifyPlaybackChanged. If "amount" is missing
     * or null, it returns without dismissing the loader. The loader is dismissed here only on a
     * parse or network error.
     */
    private void fetchWalletAndProceed(double gstPercentage, boolean applyWallet, PrescriptionModel model) {
        String url = null;
        // UTF-8 is a charset every Java runtime must support, so this catch does not fire in
        // practice and url is set.
        try {
            url = AppConstants.WALLET_BALANCE_URL +
                    "?userId=" + URLEncoder.encode("" + preferences.getLong("id", -1L),
                    "UTF-8") +
                    "&pageNo=" + URLEncoder.encode("0", "UTF-8") + "&pageSize=" + URLEncoder.encode("0", "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        Utilities.logInfo("url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url.trim(),
                new Response.Listener() {
                    @Override
                    public void onResponse(Object o) {
                        handleResponse((String) o);
                    }

                    public void handleResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (!(object.has("amount") && !object.isNull("amount"))) {
                                return;
                            }
                            double wallet = (object.has("amount") && !object.isNull("amount"))
                                    ? object.getDouble("amount") : 0.0;
                            OrderHistoryDetailsAdapter.notifyPlaybackChanged(OrderHistoryDetailsAdapter.this, gstPercentage, applyWallet, model, wallet);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LoaderDialogHelper.dismissLoader();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoaderDialogHelper.dismissLoader();
            }
        }) {
            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                // Missing preferences fall back to empty header values instead of omitting the
                // header.
                headers.put("Authorization", preferences.getString(AppConstants.AUTH_TOKEN_KEY, ""));
                headers.put("id", "" + preferences.getLong("id", -1L));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", preferences.getString("app_version", ""));
                headers.put("Accept-Language", preferences.getString(AppConstants.LANGUAGE_KEY, ""));
                return headers;
            }
        };
        // A 60 s timeout, one retry and a multiplier of 1.0 give at most two attempts of 60 s
        // each.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * The tail is hidden only when this message and the next are both from the consultant. The
     * last item always shows a tail. Margins are 20 left and 120 right, or 100 right if reading
     * the next item throws.
     */
    private void applyBubbleLayout(int index, RelativeLayout.LayoutParams params, OrderMessage message, RecyclerView.ViewHolder holder) {
        try {
            // This guard ensures index + 1 exists before the next message is read.
            if (index < items.size() - 1) {
                OrderMessage next = (OrderMessage) items.get(index + 1);
                if (message.isConsultant() && next.isConsultant()) {
                    setTailVisible(holder, (false));
                    params.setMargins(20, 4, 120, 4);
                } else {
                    setTailVisible(holder, (true));
                    params.setMargins(20, 4, 120, 4);
                }
            } else {
                setTailVisible(holder, (true));
                params.setMargins(20, 4, 120, 4);
            }
        } catch (Exception e) {
            e.printStackTrace();
            setTailVisible(holder, (true));
            params.setMargins(20, 4, 100, 4);
        }
    }

    /**
     * Same margin rules as applyBubbleLayout, but without touching the tail.
     */
    private void applyMargins(int index, RelativeLayout.LayoutParams params, OrderMessage message) {
        try {
            if (index < items.size() - 1) {
                OrderMessage next = (OrderMessage) items.get(index + 1);
                if (message.isConsultant() && next.isConsultant()) {
                    params.setMargins(20, 4, 120, 4);
                } else {
                    params.setMargins(20, 4, 120, 4);
                }
            } else {
                params.setMargins(20, 4, 120, 4);
            }
        } catch (Exception e) {
            e.printStackTrace();
            params.setMargins(20, 4, 100, 4);
        }
    }

    /**
     * The match is a plain substring test, so ".mp4" anywhere in the recording URL counts,
     * including in a query string.
     */
    private boolean isVideoUrl(OrderMessage message) {
        return (message.getRecording().contains(".m3u8") ||
                message.getRecording().contains(".mp4"));
    }

    /**
     * Mirror of applyBubbleLayout for user messages. The tail is hidden when this and the next
     * message are both from the user, and margins are 120 left and 20 right.
     */
    private void applyIncomingMargins(int index, RelativeLayout.LayoutParams params, OrderMessage message, RecyclerView.ViewHolder holder) {
        try {
            if (index < items.size() - 1) {
                OrderMessage next = (OrderMessage) items.get(index + 1);
                if (!message.isConsultant() && !next.isConsultant()) {
                    setTailVisible(holder, (false));
                    params.setMargins(120, 4, 20, 4);
                } else {
                    setTailVisible(holder, (true));
                    params.setMargins(120, 4, 20, 4);
                }
            } else {
                setTailVisible(holder, (true));
                params.setMargins(120, 4, 20, 4);
            }
        } catch (Exception e) {
            e.printStackTrace();
            setTailVisible(holder, (true));
            params.setMargins(120, 4, 20, 4);
        }
    }

    private static void onVolleyError(VolleyError error) {
        LoaderDialogHelper.dismissLoader();
    }

    // Shows or hides the bubble tail of the given message holder
    private void setTailVisible(RecyclerView.ViewHolder holder, boolean visible) {
        // Holder types not listed below are left unchanged.
        if (holder instanceof TextMessageHolder) {
            if ((visible)) {
                TextMessageHolder.getViewLine((TextMessageHolder) holder).setVisibility(View.VISIBLE);
            } else {
                TextMessageHolder.getViewLine((TextMessageHolder) holder).setVisibility(View.GONE);
            }
        } else if (holder instanceof ImageMessageHolder) {
            if ((visible)) {
                ImageMessageHolder.getDivider((ImageMessageHolder) holder).setVisibility(View.VISIBLE);
            } else {
                ImageMessageHolder.getDivider((ImageMessageHolder) holder).setVisibility(View.GONE);
            }
        } else if (holder instanceof AudioMessageHolder) {
            if ((visible)) {
                AudioMessageHolder.getDivider((AudioMessageHolder) holder).setVisibility(View.VISIBLE);
            } else {
                AudioMessageHolder.getDivider((AudioMessageHolder) holder).setVisibility(View.GONE);
            }
        } else if (holder instanceof KundliMessageHolder) {
            if ((visible)) {
                KundliMessageHolder.getDivider((KundliMessageHolder) holder).setVisibility(View.VISIBLE);
            } else {
                KundliMessageHolder.getDivider((KundliMessageHolder) holder).setVisibility(View.GONE);
            }
        }
    }

    /**
     * On "success" this opens the payment screen with the new order id. Otherwise it toasts the
     * server's "reason". The loader is dismissed afterwards in every case, including a JSON error.
     */
    private void handleOrderResponse(PrescriptionModel model, double wallet, double gstPercentage, boolean applyWallet, String response) {
        try {
            Utilities.logInfo("response", response);
            JSONObject root = new JSONObject(response);
            if (root.getString("status").equalsIgnoreCase("success")) {
                ArrayList addons = new ArrayList();
                // Extras are matched by key string, so a key renamed here alone no longer reaches
                // the payment screen.
                Intent intent = new Intent(activity, NewCartPaymentActivity.class);
                intent.putExtra("total_product_amount", Double.valueOf(model.getPrice()));
                intent.putExtra("addons", addons);
                intent.putExtra("name", model.getProductName());
                intent.putExtra("orderId", root.getLong("id"));
                intent.putExtra("wallet", wallet);
                intent.putExtra("gst_percentage", gstPercentage);
                intent.putExtra("is_wallet_apply", applyWallet);
                intent.putExtra("isCod", false);
                intent.putExtra("from_presciption", "1");
                activity.startActivity(intent);
            } else {
                Utilities.showToast(activity, root.getString("reason"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoaderDialogHelper.dismissLoader();
    }
}
