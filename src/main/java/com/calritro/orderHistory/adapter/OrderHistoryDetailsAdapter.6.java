package com.calritro.orderHistory.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.clevertap.android.sdk.CleverTapAPI;
import com.calritro.activities.ChatImageViwerActvity;
import com.calritro.utils.DateFormats;
import com.calritro.utils.DebouncedClickListener;
import java.util.ArrayList;
import java.util.Map;
import app.consult.OrderMessage;

/**
 * RecyclerView adapter for order-history chat rows. Besides binding rows it keeps playback,
 * selection and highlight state that outlives any single row.
 */
public class OrderHistoryDetailsAdapter extends RecyclerView.Adapter {
    private final int layoutType;
    public long firstMessageTime;
    public MediaPlayer mediaPlayer;
    public boolean selectionMode;
    ArrayList items;
    float playbackSpeed;
    String audioSpeedText;
    private long lastClickTime;
    private long highlightMessageId;
    private Map viewTypeMap;
    private String playingUrl;
    private int playingPosition;
    private int currentDuration;
    private int seekPosition;
    private int audioState;
    long clickInterval;
    Activity activity;
    SharedPreferences preferences;
    ItemClickListener itemClickListener;
    private final ParentReplyClick parentReplyClick;
    private CleverTapAPI cleverTap;
    private int speedIndex;
    private final AudioProgressRunnable audioProgressRunnable;
    private final CallProgressRunnable callProgressRunnable;

    /**
     * Callbacks to the host screen. In the calls shown, onItemSelectionChanged gets type 0 for
     * TEXT messages and 1 for any other type, and its last argument is the negation of isIncoming.
     */
    public interface ItemClickListener {
        void onDelete(int position, OrderMessage message);

        void onDeleteClick(int position, OrderMessage message);

        void onItemSelectionChanged(int position, boolean isSelected, int type, String message, long messageId,
                boolean isFromConsultant);

        void onLinkClick(String url);

        void onItemRetry(int position, OrderMessage message);

        void onItemActionClick(int position, OrderMessage message);
    }

    /**
     * Binds one chat row. Returns without touching the holder when the position is past the list,
     * the order is not a chat, or the event is ORDER_DETAILS. The row background is written
     * several times below, and the selection check at the end decides the colour left when binding
     * returns.
     */
    private void bindChatMessage(RecyclerView.ViewHolder viewHolder, int position) {
        // Guards against a position that no longer exists, for example after the list has shrunk.
        if (position >= items.size()) {
            return;
        }
        ChatViewHolder holder = (ChatViewHolder) viewHolder;
        OrderMessage message = (OrderMessage) items.get(position);
        if (!message.getOrderType().equalsIgnoreCase("chat")) {
            return;
        }
        if (message.getEventType().equalsIgnoreCase("ORDER_DETAILS")) {
            return;
        }
        if (message.isIncoming()) {
            holder.bubbleLayout.setBackgroundTintList(ColorStateList.valueOf(activity.getResources()
                    .getColor(com.beldatix.calritro.R.color.chat_incoming_color)));
        } else {
            holder.bubbleLayout.setBackgroundTintList(ColorStateList.valueOf(activity.getResources()
                    .getColor(com.beldatix.calritro.R.color.chat_outgoing_color)));
        }
        message.getDisplayState();
        // Zero means not yet set, so this takes the start time of whichever chat message is bound
        // first, and later binds leave it alone.
        if (firstMessageTime == 0L) {
            firstMessageTime = message.getStartTime();
        }
        // Fresh params on every bind, so alignment rules from a recycled row's previous message
        // cannot carry over.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (message.isMarked()) {
            holder.rootLayout.setBackgroundColor(
                    activity.getResources().getColor(com.beldatix.calritro.R.color.color_yellow_on));
        } else {
            holder.rootLayout.setBackgroundColor(0);
        }
        // Incoming bubbles sit on the left, outgoing ones on the right
        if (message.isIncoming()) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        // Only image messages configure the bubble background, time, padding and status icon here.
        if (message.getMessageType().equalsIgnoreCase("IMAGE")) {
            // Made visible before the load starts. The Glide listener below hides it on success
            // and on failure.
            holder.progressBar.setVisibility(View.VISIBLE);
            if (message.isDeleted()) {
                holder.messageText.setVisibility(View.VISIBLE);
                holder.messageImage.setVisibility(View.GONE);
                holder.imageContainer.setVisibility(View.GONE);
                // A deleted image shows its message field as HTML text instead of the picture.
                holder.messageText.setText(Html.fromHtml(message.getMessage()));
            } else {
                holder.imageContainer.setVisibility(View.VISIBLE);
                holder.messageImage.setVisibility(View.VISIBLE);
                holder.messageText.setVisibility(View.GONE);
                ((RequestBuilder) Glide.with(activity).load(message.getMessage())
                        .X(ContextCompat.getDrawable(activity, com.beldatix.calritro.R.drawable.gallery_gray)))
                        .n0(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                            boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        // Returning false leaves Glide's default handling in place, so the target
                        // still gets the error or loaded drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                            DataSource dataSource, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(holder.messageImage);
            }
            holder.bubbleLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            if (message.isIncoming()) {
                if (DateUtils.isToday(message.getCreatedAt())) {
                    holder.timeText.setText(DateFormats.formatMessageTime(message.getCreatedAt()));
                } else {
                    holder.timeText.setText(DateFormats.formatMessageTime(message.getCreatedAt()));
                }
                holder.bubbleLayout.setBackgroundResource(com.beldatix.calritro.R.drawable.chat_bubble_incoming1);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                // setPadding takes raw pixels, so this is 5 px, not 5 dp.
                holder.bubbleLayout.setPadding(5, 5, 5, 5);
                applyIncomingLayout(position, params, message, holder);
                holder.bubbleLayout.setLayoutParams(params);
                holder.statusIcon.setVisibility(View.GONE);
            } else {
                if (DateUtils.isToday(message.getCreatedAt())) {
                    holder.timeText.setText(DateFormats.formatMessageTime(message.getCreatedAt()));
                } else {
                    holder.timeText.setText(DateFormats.formatMessageTime(message.getCreatedAt()));
                }
                holder.bubbleLayout.setBackgroundResource(com.beldatix.calritro.R.drawable.chat_bubble_outgoing1);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                holder.bubbleLayout.setPadding(5, 5, 5, 5);
                applyOutgoingLayout(position, params, message, holder);
                holder.bubbleLayout.setLayoutParams(params);
                // Delivery status: read, sent or failed
                if (message.isSent()) {
                    if (message.isRead()) {
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon.setImageResource(com.beldatix.calritro.R.drawable.double_check);
                        holder.statusIcon.setColorFilter(
                                ContextCompat.getColor(activity, com.beldatix.calritro.R.color.doubel_click),
                                PorterDuff.Mode.SRC_IN);
                    } else {
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon.setImageResource(com.beldatix.calritro.R.drawable.double_check_halo);
                    }
                } else {
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.statusIcon.setImageResource(com.beldatix.calritro.R.drawable.ic_action_error);
                    holder.statusIcon.setColorFilter(
                            ContextCompat.getColor(activity, com.beldatix.calritro.R.color.dark_red),
                            PorterDuff.Mode.SRC_IN);
                }
            }
        }
        // These handlers read items at the position captured during this bind, so the row must be
        // re-bound after any insert or removal.
        holder.rootLayout.setOnLongClickListener(view -> onMessageLongClick(position, message, holder, view));
        holder.replyLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onRepeatedClick(View view) {}

            @Override
            public void onSingleClick(View view) {
                // Passes the whole list and this position to the parent so it can locate the
                // replied-to message.
                parentReplyClick.onReplyClicked(items, position);
            }
        });
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from the lookup or the listener is caught and dropped, so a tap on
                // a row whose index is gone does nothing.
                try {
                    // A tap on a selected row leaves selection mode and reports the deselection.
                    // The message's own selected flag is not changed here.
                    if (((OrderMessage) items.get(position)).isSelected()) {
                        selectionMode = false;
                        holder.rootLayout.setBackgroundColor(0);
                        if (((OrderMessage) items.get(position)).getMessageType().equalsIgnoreCase("TEXT")) {
                            itemClickListener.onItemSelectionChanged(position, false, 0,
                                    ((OrderMessage) items.get(position)).getMessage(),
                                    ((OrderMessage) items.get(position)).getMessageId(),
                                    !((OrderMessage) items.get(position)).isIncoming());
                        } else {
                            itemClickListener.onItemSelectionChanged(position, false, 1,
                                    ((OrderMessage) items.get(position)).getMessage(),
                                    ((OrderMessage) items.get(position)).getMessageId(),
                                    !((OrderMessage) items.get(position)).isIncoming());
                        }
                    } else if (message.getMessageType().equalsIgnoreCase("IMAGE") && !message.isDeleted()) {
                        Intent intent = new Intent(activity, ChatImageViwerActvity.class);
                        intent.putExtra("url", ((OrderMessage) items.get(position)).getMessage());
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.toString();
                }
            }
        });
        // Preview of the message this one replies to
        if (message.getReplyType() != null) {
            if (message.getReplyType().equalsIgnoreCase("IMAGE")) {
                if (message.getReplyMessage() != null) {
                    if (!message.getReplyMessage().equalsIgnoreCase("") && !message.isDeleted()) {
                        if (message.isIncoming()) {
                            holder.bubbleLayout.setBackgroundResource(
                                    com.beldatix.calritro.R.drawable.chat_bubble_incoming1);
                        } else {
                            holder.bubbleLayout.setBackgroundResource(
                                    com.beldatix.calritro.R.drawable.chat_bubble_outgoing1);
                        }
                        ((RequestBuilder) Glide.with(activity).load(message.getReplyMessage()).g())
                                .into(holder.replyImage);
                        holder.replyText.setText(
                                activity.getResources().getString(com.beldatix.calritro.R.string.image));
                        holder.replyLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.replyLayout.setVisibility(View.GONE);
                        holder.replyText.setText("");
                        // Resource id 0 clears the image.
                        holder.replyImage.setImageResource(0);
                    }
                } else {
                    holder.replyLayout.setVisibility(View.GONE);
                    holder.replyText.setText("");
                    holder.replyImage.setImageResource(0);
                }
            } else if (message.getReplyType().equalsIgnoreCase("AUDIO")) {
                if (message.getReplyMessage() != null) {
                    if (!message.getReplyMessage().equalsIgnoreCase("") && !message.isDeleted()) {
                        if (message.isIncoming()) {
                            holder.bubbleLayout.setBackgroundResource(
                                    com.beldatix.calritro.R.drawable.chat_bubble_incoming1);
                        } else {
                            holder.bubbleLayout.setBackgroundResource(
                                    com.beldatix.calritro.R.drawable.chat_bubble_outgoing1);
                        }
                        holder.replyImage.setImageResource(0);
                        holder.replyText.setText(
                                activity.getResources().getString(com.beldatix.calritro.R.string.audio));
                        holder.replyLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.replyLayout.setVisibility(View.GONE);
                        holder.replyText.setText("");
                        holder.replyImage.setImageResource(0);
                    }
                } else {
                    holder.replyLayout.setVisibility(View.GONE);
                    holder.replyText.setText("");
                    holder.replyImage.setImageResource(0);
                }
            } else if (message.getReplyType().equalsIgnoreCase("TEXT")) {
                if (message.getReplyMessage() != null) {
                    if (!message.getReplyMessage().equalsIgnoreCase("") && !message.isDeleted()) {
                        holder.replyLayout.setVisibility(View.VISIBLE);
                        if (message.isIncoming()) {
                            holder.bubbleLayout.setBackgroundResource(
                                    com.beldatix.calritro.R.drawable.chat_bubble_incoming1);
                        } else {
                            holder.bubbleLayout.setBackgroundResource(
                                    com.beldatix.calritro.R.drawable.chat_bubble_outgoing1);
                        }
                        holder.replyText.setText(Html.fromHtml(message.getReplyMessage()));
                        holder.replyImage.setImageResource(0);
                    } else {
                        holder.replyLayout.setVisibility(View.GONE);
                        holder.replyText.setText("");
                        holder.replyImage.setImageResource(0);
                    }
                } else {
                    holder.replyLayout.setVisibility(View.GONE);
                    holder.replyText.setText("");
                    holder.replyImage.setImageResource(0);
                }
            } else if (message.getReplyType().equalsIgnoreCase("KUNDLI")) {
                if (message.getReplyMessage() != null) {
                    if (!message.getReplyMessage().equalsIgnoreCase("") && !message.isDeleted()) {
                        if (message.isIncoming()) {
                            holder.bubbleLayout.setBackgroundResource(
                                    com.beldatix.calritro.R.drawable.chat_bubble_incoming1);
                        } else {
                            holder.bubbleLayout.setBackgroundResource(
                                    com.beldatix.calritro.R.drawable.chat_bubble_outgoing1);
                        }
                        holder.replyLayout.setVisibility(View.VISIBLE);
                        holder.replyImage.setImageDrawable(ContextCompat.getDrawable(activity,
                                com.beldatix.calritro.R.drawable.ic_send_kundli_icon));
                        holder.replyText.setText(
                                activity.getResources().getString(com.beldatix.calritro.R.string.kundli));
                    } else {
                        holder.replyLayout.setVisibility(View.GONE);
                        holder.replyText.setText("");
                        holder.replyImage.setImageResource(0);
                    }
                } else {
                    holder.replyLayout.setVisibility(View.GONE);
                    holder.replyText.setText("");
                    holder.replyImage.setImageResource(0);
                }
            } else {
                holder.replyLayout.setVisibility(View.GONE);
                holder.replyText.setText("");
                holder.replyImage.setImageResource(0);
            }
        } else {
            holder.replyLayout.setVisibility(View.GONE);
            holder.replyText.setText("");
            holder.replyImage.setImageResource(0);
        }
        // The sender name is only written when isOwnMessage is non-null. An empty name from the
        // other side falls back to the teldetra label.
        if (message.isOwnMessage() != null) {
            if (!message.isOwnMessage()) {
                if (message.getSenderName().equalsIgnoreCase("")) {
                    holder.senderName.setText(
                            activity.getResources().getString(com.beldatix.calritro.R.string.teldetra));
                } else {
                    holder.senderName.setText(message.getSenderName());
                }
            } else {
                holder.senderName.setText(activity.getResources().getString(com.beldatix.calritro.R.string.you));
            }
        }
        // Briefly flash the row
        if (message.isFlashing()) {
            new CountDownTimer(2000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    new StringBuilder().append(millisUntilFinished).append("");
                    holder.rootLayout.setBackgroundColor(activity.getResources()
                            .getColor(com.beldatix.calritro.R.color.main_color));
                }

                @Override
                public void onFinish() {
                    ((OrderMessage) items.get(position)).setFlashing(false);
                    holder.rootLayout.setBackgroundColor(0);
                }
            }.start();
        } else {
            holder.rootLayout.setBackgroundColor(0);
        }
        // One-shot highlight for the message whose id matches highlightMessageId, using the same
        // 2000 ms timing as the flash above.
        if (highlightMessageId == message.getMessageId()) {
            new CountDownTimer(2000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    new StringBuilder().append(millisUntilFinished).append("");
                    holder.rootLayout.setBackgroundColor(activity.getResources()
                            .getColor(com.beldatix.calritro.R.color.main_color));
                    // Reset on the first tick so that later binds of the same message do not start
                    // the highlight again.
                    highlightMessageId = -1L;
                }

                @Override
                public void onFinish() {
                    ((OrderMessage) items.get(position)).setFlashing(false);
                    holder.rootLayout.setBackgroundColor(0);
                }
            }.start();
        }
        // A long press on the reply area enters selection mode only when not already in it and the
        // message is not deleted. Returning true consumes the press, so no click follows it.
        holder.replyLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                new StringBuilder().append(message.isDeleted()).append("");
                if (!selectionMode && !message.isDeleted()) {
                    selectionMode = true;
                    holder.rootLayout.setBackgroundColor(
                            activity.getResources().getColor(com.beldatix.calritro.R.color.main_color));
                    if (((OrderMessage) items.get(position)).getMessageType().equalsIgnoreCase("TEXT")) {
                        itemClickListener.onItemSelectionChanged(position, true, 0,
                                ((OrderMessage) items.get(position)).getMessage(),
                                ((OrderMessage) items.get(position)).getMessageId(),
                                !((OrderMessage) items.get(position)).isIncoming());
                    } else {
                        itemClickListener.onItemSelectionChanged(position, true, 1,
                                ((OrderMessage) items.get(position)).getMessage(),
                                ((OrderMessage) items.get(position)).getMessageId(),
                                !((OrderMessage) items.get(position)).isIncoming());
                    }
                }
                return true;
            }
        });
        // Runs last, so while binding, selection wins over the marked and flash colours. Running
        // timers may still repaint the row afterwards.
        if (message.isSelected()) {
            holder.rootLayout.setBackgroundColor(
                    activity.getResources().getColor(com.beldatix.calritro.R.color.main_color));
        } else {
            holder.rootLayout.setBackgroundColor(0);
        }
    }

    /**
     * Stored playback speed label, or "1x" when none has been saved.
     */
    private String getAudioSpeedText() {
        return preferences.getString("audioSpeedText", "1x");
    }
}
