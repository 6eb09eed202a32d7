package com.calritro.orderHistory.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.clevertap.android.sdk.CleverTapAPI;
import com.calritro.activities.ChatImageViwerActvity;
import com.calritro.utils.DateFormats;
import com.calritro.utils.DebouncedClickListener;
import com.calritro.utils.Utilities;
import java.util.ArrayList;
import java.util.Map;
import logging.Logger;
import app.consult.OrderMessage;

// Binding of call-order rows to their view holders. The adapter's remaining members are declared
// in the other parts of this class.
public class OrderHistoryDetailsAdapter extends RecyclerView.Adapter {

    /* DECLARATION REGION */
    public boolean selectionMode;
    /**
     * Zero means unset. The adapter assigns it from the first chat message it binds.
     */
    public long anchorId;
    float playbackSpeed;
    String audioSpeed;
    ArrayList items;
    Activity activity;
    private final ParentReplyClick parentReplyClick;
    private final CallProgressTracker callProgressTracker;
    private final AudioProgressTracker audioProgressRunner;
    private int imageViewType;
    private int audioLayoutMode;
    private int childCallViewType;
    private int playingPosition;
    private int animationRes;
    private long pendingId;
    /**
     * A row whose message id equals this value starts the two-second highlight timer when bound.
     */
    private long highlightedId;
    private String avatarUrl;
    private CleverTapAPI cleverTap;
    private Map cache;
    SharedPreferences preferences;
    long clickDelayMs;
    private final int layoutType;
    public MediaPlayer mediaPlayer;
    /* DECLARATION REGION */

    ItemClickListener itemClickListener;

    /**
     * Binds one call-order row. Positions past the end of the list, consultations other than chat,
     * and ORDER_DETAILS entries return early. In those early cases no listeners, preview or sender
     * name are set, and the holder keeps whatever it showed before. Only the first two checks run
     * after the call-order layout is made visible.
     */
    private void setCallViewHolderData(RecyclerView.ViewHolder holder, int position) {
        Logger.log("setCallViewHolderData  " + position);
        // The list can shrink between layout and binding, so get() is guarded by the size check.
        if (position >= this.items.size())
            return;

        CallHolder sampleHolder = (CallHolder) holder;
        final OrderMessage orderMessage = (OrderMessage) this.items.get(position);
        sampleHolder.getCallOrderLayout().setVisibility(View.VISIBLE);

        if (!orderMessage.getConsultationType().equalsIgnoreCase("chat")) {
            return;
        }

        if (orderMessage.getEntryType().equalsIgnoreCase("ORDER_DETAILS")) {
            return;
        }
        Logger.log("setCallViewHolderData  " + position);
        if (orderMessage.isIncoming()) {
            sampleHolder.chatLayout.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.chat_incoming_color)));
        } else {
            sampleHolder.chatLayout.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.chat_outgoing_color)));
        }

        final boolean isFirstMessage = orderMessage.isFirstMessage();
        // Zero means anchorId is not set yet. The first chat message bound while it is zero sets
        // it to that message's order id, and later binds leave it alone. An order id of zero
        // leaves it unset, so the next bind assigns it again.
        if (anchorId == 0)
            anchorId = orderMessage.getOrderId();

        // New params are built on every bind so alignment rules from a recycled holder's previous
        // row do not pile up. Width wraps the content and height matches the parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        if (orderMessage.isHighlighted()) {
            sampleHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_yellow_on));
        } else {
            sampleHolder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        if (orderMessage.isIncoming()) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        // Status views are bound only when call details are present. Without them the call views
        // keep their previous state, while the deleted handling below still runs.
        if (orderMessage.getMessageType().equalsIgnoreCase("CHILD_CALL")) {
            sampleHolder.getChildCallLayout().setVisibility(View.VISIBLE);
            if (orderMessage.getCallDetails()!=null) {
                if (orderMessage.getCallDetails().getDuration() > 0 &&
                        orderMessage.getCallDetails().getStatus().equalsIgnoreCase("COMPLETED")) {
                    sampleHolder.getDurationText().setVisibility(View.VISIBLE);
                    // Duration is in seconds. For example, 125 gives 2 completed minutes with 5
                    // seconds left over.
                    Long minutes = orderMessage.getCallDetails().getDuration() / 60; // Get the number of completed minutes
                    Long seconds = orderMessage.getCallDetails().getDuration() % 60; // Get the amount of seconds remaining after the completed minutes have been accounted for
                    if (minutes > 0) {
                        sampleHolder.getDurationText().setText(minutes + " " + activity.getString(R.string.minute_new));
                    } else {
                        sampleHolder.getDurationText().setText(seconds + " " + activity.getString(R.string.second_new));
                    }
                    // formatDuration takes milliseconds, so 125 seconds is passed as 125000.
                    sampleHolder.getDurationText().setText(Utilities.formatDuration(orderMessage.getCallDetails().getDuration() * 1000));
                } else {
                    sampleHolder.getDurationText().setText("00:00");
                }

                // COMPLETED, or IN_PROGRESS with a positive duration, shows the waveform, seek
                // thumb and duration. FAILED and every other status show "No Answer" and hide
                // those three. An IN_PROGRESS call still keeps the play icon hidden, because the
                // later check requires COMPLETED.
                if (orderMessage.getCallDetails().getStatus().equalsIgnoreCase("COMPLETED") ||
                        (orderMessage.getCallDetails().getStatus().equalsIgnoreCase("IN_PROGRESS") && orderMessage.getCallDetails().getDuration() > 0)) {
                    sampleHolder.getCallStatusText().setVisibility(View.VISIBLE);
                    sampleHolder.getCallStatusText().setText("Voice Call");
                    sampleHolder.callStatusIcon.setImageResource(R.drawable.child_call);
                    sampleHolder.getWaveform().setVisibility(View.VISIBLE);
                    sampleHolder.playIcon.setVisibility(View.GONE);
                    sampleHolder.getWaveform().setSample(defaultCodes());
                    sampleHolder.getSeekThumb().setVisibility(View.VISIBLE);
                    sampleHolder.getDurationText().setVisibility(View.VISIBLE);
                    sampleHolder.getNoAnswerText().setVisibility(View.GONE);
                } else if (orderMessage.getCallDetails().getStatus().equalsIgnoreCase("FAILED")) {
                    sampleHolder.getCallStatusText().setVisibility(View.VISIBLE);
                    sampleHolder.callStatusIcon.setImageResource(R.drawable.missed_voice_call);
                    sampleHolder.getCallStatusText().setText("Voice Call");
                    sampleHolder.getNoAnswerText().setText("No Answer");
                    sampleHolder.playIcon.setVisibility(View.GONE);
                    sampleHolder.getNoAnswerText().setVisibility(View.VISIBLE);
                    sampleHolder.getWaveform().setVisibility(View.GONE);
                    sampleHolder.getSeekThumb().setVisibility(View.GONE);
                    sampleHolder.getDurationText().setVisibility(View.GONE);
                } else {
                    sampleHolder.getCallStatusText().setVisibility(View.VISIBLE);
                    sampleHolder.callStatusIcon.setImageResource(R.drawable.missed_voice_call);
                    sampleHolder.getCallStatusText().setText("Voice Call");
                    sampleHolder.getNoAnswerText().setText("No Answer");
                    sampleHolder.getNoAnswerText().setVisibility(View.VISIBLE);
                    sampleHolder.getNoAnswerText().setVisibility(View.VISIBLE);
                    sampleHolder.playIcon.setVisibility(View.GONE);
                    sampleHolder.getWaveform().setVisibility(View.GONE);
                    sampleHolder.getSeekThumb().setVisibility(View.GONE);
                    sampleHolder.getDurationText().setVisibility(View.GONE);
                }

                // The play button needs all three: COMPLETED status, positive duration and a
                // non-blank recording URL. Clickable is set along with visibility, so a recycled
                // holder's hidden icon takes no taps. The listener below is attached either way.
                if (orderMessage.getCallDetails().getDuration() > 0 &&
                        orderMessage.getCallDetails().getStatus().equalsIgnoreCase("COMPLETED")) {
                    if (!Utilities.isNullOrBlank(orderMessage.getCallDetails().getRecordingUrl())) {
                        sampleHolder.playIcon.setVisibility(View.VISIBLE);
                        sampleHolder.playIcon.setClickable(true);
                    } else {
                        sampleHolder.playIcon.setVisibility(View.GONE);
                        sampleHolder.playIcon.setClickable(false);
                    }
                } else {
                    sampleHolder.playIcon.setVisibility(View.GONE);
                    sampleHolder.playIcon.setClickable(false);
                }
                sampleHolder.playIcon.setOnClickListener(v -> OrderHistoryDetailsAdapter.this.onMessagePlayClick(orderMessage, v));
            }
            // A deleted call row hides the call layout and becomes a plain text bubble. It shows
            // getMessage() as HTML and the timestamp as time of day. Margins are applied here for
            // every deleted row, and incoming rows then get applyBubbleLayout on top.
            if (orderMessage.isDeleted()){
                sampleHolder.getDurationText().setVisibility(View.GONE);
                sampleHolder.getChildCallLayout().setVisibility(View.GONE);
                sampleHolder.chatLayout.setVisibility(View.VISIBLE);
                sampleHolder.messageText.setVisibility(View.VISIBLE);
                sampleHolder.timeText.setVisibility(View.VISIBLE);
                sampleHolder.timeText.setText(DateFormats.formatTimeOfDay(orderMessage.getTimestamp()));
                sampleHolder.messageText.setText(Html.fromHtml(orderMessage.getMessage()));
                sampleHolder.tickIcon.setVisibility(View.GONE);
                applyIncomingMargins(position, params, orderMessage, sampleHolder);
                sampleHolder.chatLayout.setLayoutParams(params);
                // Sent and read gives a double check in doubel_click colour, sent but unread gives
                // a grey double check, and unsent gives the red error icon.
                if (orderMessage.isSent()) {
                    if (orderMessage.isRead()) {
                        sampleHolder.tickIcon.setVisibility(View.VISIBLE);
                        sampleHolder.tickIcon.setImageResource(R.drawable.double_check_new);
                        sampleHolder.tickIcon.setColorFilter(ContextCompat.getColor(activity, R.color.doubel_click)
                                , PorterDuff.Mode.SRC_IN);
                    } else {
                        sampleHolder.tickIcon.setVisibility(View.VISIBLE);
                        sampleHolder.tickIcon.setImageResource(R.drawable.double_check_new);
                        sampleHolder.tickIcon.setColorFilter(ContextCompat.getColor(activity, R.color.new_gray)
                                , PorterDuff.Mode.SRC_IN);
                    }
                } else {
                    sampleHolder.tickIcon.setVisibility(View.VISIBLE);
                    sampleHolder.tickIcon.setImageResource(R.drawable.ic_action_error);
                    sampleHolder.tickIcon.setColorFilter(ContextCompat.getColor(activity, R.color.dark_red)
                            , PorterDuff.Mode.SRC_IN);

                }
                // Padding and margin values in this method are raw pixels passed straight to the
                // view.
                sampleHolder.chatLayout.setPadding(28, 24, 30, 22);
                sampleHolder.chatLayout.setLayoutParams(params);
                if (orderMessage.isIncoming()) {
                    applyBubbleLayout(position, params, orderMessage, sampleHolder);
                } else {
                    applyIncomingMargins(position, params, orderMessage, sampleHolder);
                }
            }else {
                // A non-deleted call row hides the message text and shows the call layout together
                // with the info layout.
                sampleHolder.messageText.setVisibility(View.GONE);
                sampleHolder.chatLayout.setVisibility(View.VISIBLE);
                sampleHolder.infoLayout.setVisibility(View.VISIBLE);
                if (orderMessage.isIncoming()) {
                    if (DateUtils.isToday(orderMessage.getTimestamp())) {
                        sampleHolder.timeText.setText(DateFormats.formatTimeOfDay(orderMessage.getTimestamp()));
                    } else {
                        sampleHolder.timeText.setText(DateFormats.formatShortDateTime(orderMessage.getTimestamp()));
                    }

                    sampleHolder.timeText.setText(DateFormats.formatTimeOfDay(orderMessage.getTimestamp()));
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    sampleHolder.chatLayout.setPadding(15, 5, 0, 5);


                    sampleHolder.timeText.setText(DateFormats.formatTimeOfDay(orderMessage.getTimestamp()));

                    // The first message gets a 100 px top margin and 150 px on the far side. Other
                    // rows take their margins from the shared helper. The outgoing branch mirrors
                    // this with the left and right values swapped.
                    if (isFirstMessage) {
                        params.setMargins(20, 100, 150, 10);
                    } else {
                        applyBubbleLayout(position, params, orderMessage, sampleHolder);
                    }
                    sampleHolder.messageText.setGravity(Gravity.LEFT);
                    sampleHolder.chatLayout.setLayoutParams(params);
                    sampleHolder.timeText.setGravity(Gravity.RIGHT);
                    // Incoming rows never show a delivery tick.
                    sampleHolder.tickIcon.setVisibility(View.GONE);


                } else {
                    sampleHolder.timeText.setText(DateFormats.formatTimeOfDay(orderMessage.getTimestamp()));
                    sampleHolder.timeText.setGravity(Gravity.LEFT);
                    if (DateUtils.isToday(orderMessage.getTimestamp())) {
                        sampleHolder.timeText.setText(DateFormats.formatTimeOfDay(orderMessage.getTimestamp()));
                    } else {
                        sampleHolder.timeText.setText(DateFormats.formatShortDateTime(orderMessage.getTimestamp()));
                    }

                    sampleHolder.timeText.setText(DateFormats.formatTimeOfDay(orderMessage.getTimestamp()));
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    sampleHolder.chatLayout.setPadding(5, 5, 25, 10);
                    if (isFirstMessage) {
                        params.setMargins(150, 100, 20, 10);
                    } else {
                        applyIncomingMargins(position, params, orderMessage, sampleHolder);
                    }
                    sampleHolder.messageText.setGravity(Gravity.LEFT);
                    sampleHolder.chatLayout.setLayoutParams(params);
                    if (orderMessage.isSent()) {
                        if (orderMessage.isRead()) {
                            sampleHolder.tickIcon.setVisibility(View.VISIBLE);
                            sampleHolder.tickIcon.setImageResource(R.drawable.double_check_new);
                            sampleHolder.tickIcon.setColorFilter(ContextCompat.getColor(activity, R.color.doubel_click)
                                    , PorterDuff.Mode.SRC_IN);
                        } else {
                            sampleHolder.tickIcon.setVisibility(View.VISIBLE);
                            sampleHolder.tickIcon.setImageResource(R.drawable.double_check_new);
                            sampleHolder.tickIcon.setColorFilter(ContextCompat.getColor(activity, R.color.new_gray)
                                    , PorterDuff.Mode.SRC_IN);
                        }
                    } else {
                        sampleHolder.tickIcon.setVisibility(View.VISIBLE);
                        sampleHolder.tickIcon.setImageResource(R.drawable.ic_action_error);
                        sampleHolder.tickIcon.setColorFilter(ContextCompat.getColor(activity, R.color.dark_red)
                                , PorterDuff.Mode.SRC_IN);

                    }

                }
            }
        }

        // All listeners below capture the position from this bind. Rows must be rebound after
        // items are inserted, removed or moved, or the handlers will read whatever item now sits
        // at that index.
        sampleHolder.mainLayout.setOnLongClickListener(
                view -> onPrimaryLongPress(position, orderMessage, sampleHolder, view));

        // A single tap passes the whole list and this position to the reply handler. Double taps
        // are ignored.
        sampleHolder.showMessageLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                OrderHistoryDetailsAdapter.getParentReplyClick(OrderHistoryDetailsAdapter.this).onReplyClicked(items, position);
            }

            @Override
            public void onDoubleClick(View view) {

            }
        });

        // Tapping a selected row ends selection mode and reports it deselected, using the same
        // type and direction encoding as the long press. The message's own selected flag is left
        // to the listener. Tapping an unselected, non-deleted IMAGE row opens the image viewer
        // with the message text as its url. Any other unselected tap does nothing.
        sampleHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (((OrderMessage) items.get(position)).isSelected()) {
                        selectionMode = false;
                        sampleHolder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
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
                    } else {
                        if (orderMessage.getMessageType().equalsIgnoreCase("IMAGE")) {
                            if(!orderMessage.isDeleted()) {
                                Intent intent = new Intent(activity, ChatImageViwerActvity.class);
                                intent.putExtra("url", ((OrderMessage) items.get(position)).getMessage());
                                activity.startActivity(intent);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.toString();
                }
            }
        });

        // The reply preview shows only for IMAGE, AUDIO, TEXT, KUNDLI or CHILD_CALL reply types,
        // with non-null, non-empty content, on a message that is not deleted. Every other path
        // hides the preview and clears its text and image. This keeps a recycled holder from
        // showing the previous row's reply.
        if (orderMessage.getReplyType() != null) {
            if (orderMessage.getReplyType().equalsIgnoreCase("IMAGE")) {

                if (orderMessage.getReplyContent() != null) {

                    if (!orderMessage.getReplyContent().equalsIgnoreCase("")) {
                        if(!orderMessage.isDeleted()) {
                            if (orderMessage.isIncoming()) {
                                // A visible preview swaps the bubble drawable for the reply
                                // variant. CHILD_CALL replies keep the current background.
                                sampleHolder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                            } else {
                                sampleHolder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                            }
                            ((RequestBuilder) Glide.with(activity)
                                    .load(orderMessage.getReplyContent())
                                    .g()
                            ).into(sampleHolder.senderImage);
                            sampleHolder.senderMessage.setText(activity.getResources().getString(R.string.image));
                            sampleHolder.showMessageLayout.setVisibility(View.VISIBLE);
                        }else{
                            sampleHolder.showMessageLayout.setVisibility(View.GONE);
                            sampleHolder.senderMessage.setText("");
                            sampleHolder.senderImage.setImageResource(0);
                        }
                    } else {
                        sampleHolder.showMessageLayout.setVisibility(View.GONE);
                        sampleHolder.senderMessage.setText("");
                        sampleHolder.senderImage.setImageResource(0);

                    }
                } else {
                    sampleHolder.showMessageLayout.setVisibility(View.GONE);
                    sampleHolder.senderMessage.setText("");
                    sampleHolder.senderImage.setImageResource(0);
                }


            } else if (orderMessage.getReplyType().equalsIgnoreCase("AUDIO")) {

                if (orderMessage.getReplyContent() != null) {

                    if (!orderMessage.getReplyContent().equalsIgnoreCase("")) {
                        if(!orderMessage.isDeleted()) {
                            if (orderMessage.isIncoming()) {
                                sampleHolder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                            } else {
                                sampleHolder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                            }
                            sampleHolder.senderImage.setImageResource(0);
                            sampleHolder.senderMessage.setText(activity.getResources().getString(R.string.audio));
                            sampleHolder.showMessageLayout.setVisibility(View.VISIBLE);
                        }else{
                            sampleHolder.showMessageLayout.setVisibility(View.GONE);
                            sampleHolder.senderMessage.setText("");
                            sampleHolder.senderImage.setImageResource(0);
                        }
                    } else {
                        sampleHolder.showMessageLayout.setVisibility(View.GONE);
                        sampleHolder.senderMessage.setText("");
                        sampleHolder.senderImage.setImageResource(0);

                    }
                } else {
                    sampleHolder.showMessageLayout.setVisibility(View.GONE);
                    sampleHolder.senderMessage.setText("");
                    sampleHolder.senderImage.setImageResource(0);
                }

            } else if (orderMessage.getReplyType().equalsIgnoreCase("TEXT")) {

                if (orderMessage.getReplyContent() != null) {

                    if (!orderMessage.getReplyContent().equalsIgnoreCase("")) {
                        if(!orderMessage.isDeleted()){
                            sampleHolder.showMessageLayout.setVisibility(View.VISIBLE);

                            if (orderMessage.isIncoming()) {
                                sampleHolder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                            } else {
                                sampleHolder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                            }
                            sampleHolder.senderMessage.setText(Html.fromHtml(orderMessage.getReplyContent()));
                            sampleHolder.senderImage.setImageResource(0);
                        }else {
                            sampleHolder.showMessageLayout.setVisibility(View.GONE);
                            sampleHolder.senderMessage.setText("");
                            sampleHolder.senderImage.setImageResource(0);
                        }
                    } else {
                        sampleHolder.showMessageLayout.setVisibility(View.GONE);
                        sampleHolder.senderMessage.setText("");
                        sampleHolder.senderImage.setImageResource(0);

                    }
                } else {
                    sampleHolder.showMessageLayout.setVisibility(View.GONE);
                    sampleHolder.senderMessage.setText("");
                    sampleHolder.senderImage.setImageResource(0);
                }
            } else if (orderMessage.getReplyType().equalsIgnoreCase("KUNDLI")) {

                if (orderMessage.getReplyContent() != null) {

                    if (!orderMessage.getReplyContent().equalsIgnoreCase("")) {
                        if(!orderMessage.isDeleted()){
                            if (orderMessage.isIncoming()) {
                                sampleHolder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                            } else {
                                sampleHolder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                            }
                            sampleHolder.showMessageLayout.setVisibility(View.VISIBLE);
                            sampleHolder.senderImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_send_kundli_icon));
                            sampleHolder.senderMessage.setText(activity.getResources().getString(R.string.kundli));
                        }else{
                            sampleHolder.showMessageLayout.setVisibility(View.GONE);
                            sampleHolder.senderMessage.setText("");
                            sampleHolder.senderImage.setImageResource(0);
                        }
                    } else {
                        sampleHolder.showMessageLayout.setVisibility(View.GONE);
                        sampleHolder.senderMessage.setText("");
                        sampleHolder.senderImage.setImageResource(0);

                    }
                } else {
                    sampleHolder.showMessageLayout.setVisibility(View.GONE);
                    sampleHolder.senderMessage.setText("");
                    sampleHolder.senderImage.setImageResource(0);
                }
            } else if (orderMessage.getReplyType().equalsIgnoreCase("CHILD_CALL")) {

                if (orderMessage.getReplyContent() != null) {

                    if (!orderMessage.getReplyContent().equalsIgnoreCase("")) {
                        if(!orderMessage.isDeleted()){
                            sampleHolder.showMessageLayout.setVisibility(View.VISIBLE);
                            sampleHolder.senderImage.setImageResource(0);
                            sampleHolder.senderMessage.setText("Voice Call");
                        }else {
                            sampleHolder.showMessageLayout.setVisibility(View.GONE);
                            sampleHolder.senderMessage.setText("");
                            sampleHolder.senderImage.setImageResource(0);
                        }
                    } else {
                        sampleHolder.showMessageLayout.setVisibility(View.GONE);
                        sampleHolder.senderMessage.setText("");
                        sampleHolder.senderImage.setImageResource(0);

                    }
                } else {
                    sampleHolder.showMessageLayout.setVisibility(View.GONE);
                    sampleHolder.senderMessage.setText("");
                    sampleHolder.senderImage.setImageResource(0);
                }

            } else {
                sampleHolder.showMessageLayout.setVisibility(View.GONE);
                sampleHolder.senderMessage.setText("");
                sampleHolder.senderImage.setImageResource(0);
            }
        } else {
            sampleHolder.showMessageLayout.setVisibility(View.GONE);
            sampleHolder.senderMessage.setText("");
            sampleHolder.senderImage.setImageResource(0);
        }


        // A null getSentByUser leaves senderName as the recycled holder last had it. Messages not
        // sent by the user fall back to the teldetra label when the sender name is empty.
        if (orderMessage.getSentByUser() != null) {
            if (!orderMessage.getSentByUser()) {
                if (orderMessage.getSenderName().equalsIgnoreCase("")) {
                    sampleHolder.senderName.setText(activity.getResources().getString(R.string.teldetra));
                } else {
                    sampleHolder.senderName.setText(orderMessage.getSenderName());
                }
            } else {
                sampleHolder.senderName.setText(activity.getResources().getString(R.string.you));
            }
        }
        // Each tick paints the row in main_color, and onFinish turns it transparent. With a 2000
        // ms span and 1000 ms interval, ticks come near the start and near the one-second mark,
        // and the finish comes at about two seconds.
        if (orderMessage.shouldBlink()) {
            // The timer keeps the holder and position from this bind. If the holder is rebound to
            // another row within the two seconds, the callbacks still act on that holder and on
            // this index.
            new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(final long millisUntilFinished) {
                    new StringBuilder().append(millisUntilFinished).append("");
                    sampleHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
                }

                @Override
                public void onFinish() {

                    ((OrderMessage) items.get(position)).setArchived(false);
                    sampleHolder.mainLayout.setBackgroundColor(Color.TRANSPARENT);

                }
            }.start();
        } else {
            sampleHolder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        // A second timer, with the same colours, starts when this message id equals highlightedId.
        // It also sets the last click time to -1 on every tick. A row that both blinks and matches
        // highlightedId runs both timers at once.
        if (highlightedId == orderMessage.getMessageId()) {
            new CountDownTimer(2000, 1000) {


                @Override
                public void onTick(final long millisUntilFinished) {
                    new StringBuilder().append(millisUntilFinished).append("");
                    sampleHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
                    OrderHistoryDetailsAdapter.setLastClickTime(OrderHistoryDetailsAdapter.this, -1L);
                }

                @Override
                public void onFinish() {
                    ((OrderMessage) items.get(position)).setArchived(false);
                    sampleHolder.mainLayout.setBackgroundColor(Color.TRANSPARENT);

                }
            }.start();
        }

        // Long-pressing the reply preview starts selection only when no selection is active and
        // the message is not deleted. Type 0 marks TEXT and 1 every other type, and the last
        // argument is true for outgoing messages. Returning true in every case consumes the long
        // press.
        sampleHolder.showMessageLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                new StringBuilder().append(orderMessage.isDeleted()).append("");
                if (!selectionMode && !orderMessage.isDeleted()) {


                    selectionMode = true;

                    sampleHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));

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

        // This check runs last and decides the background when binding ends: selected rows get
        // main_color and all others go transparent. It overrides the highlight colour set near the
        // top and the blink branch. Both timers post their callbacks to run after this method
        // returns, so their colour changes land on top of this one.
        if (orderMessage.isSelected()) {
            sampleHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
        } else {
            sampleHolder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
        }

    }

    /**
     * The stored "audioVolume" value is returned when present. Otherwise the current playbackSpeed
     * is returned.
     */
    private float getAudioVolume() {
        return preferences.getFloat("audioVolume", this.playbackSpeed);
    }

    /* INTERFACE REGION */
    public interface ItemClickListener {
        void onItemRetry(int birthModel, OrderMessage sendlist);

        void onDeleteClick(int position, OrderMessage sendlist);

        /**
         * type is 0 for TEXT messages and 1 for all others. messageFrom is true when the message
         * is outgoing.
         */
        void onItemSelectionChanged(int pos, boolean selectionMode, int type,
                                    String message, long messageId, boolean messageFrom);

        void onLinkClick(String link);

        void onDelete(int position, OrderMessage orderMessage);

        void onItemActionClick(int position, OrderMessage orderMessage);

    }
    /* INTERFACE REGION */
}
