package com.calritro.orderHistory.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.clevertap.android.sdk.CleverTapAPI;
import com.calritro.activities.ChatImageViwerActvity;
import com.calritro.controller.VoicePlayerViewCall;
import com.calritro.utils.DateFormats;
import com.calritro.utils.DebouncedClickListener;
import com.calritro.utils.Utilities;
import app.consult.OrderMessage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Binds order-history rows. Only the plain chat row binding and the audio and call-recording
 * playback helpers are here; the one shared MediaPlayer field holds whichever player was started
 * last.
 */
public class OrderHistoryDetailsAdapter extends RecyclerView.Adapter {

    VoicePlayerViewCall voicePlayer;
    private final int layoutType;
    /**
     * Zero means unset. The first bound chat row that sees zero stores its start time, and later
     * binds leave it alone.
     */
    public long anchorId;
    public MediaPlayer mediaPlayer;
    /**
     * True while a row is long-pressed into selection. A long press on a reply preview only starts
     * a selection when this is false.
     */
    public boolean selectionMode;
    ArrayList<OrderMessage> items;
    float playbackSpeed;
    String audioSpeed;
    private long pendingId;
    private long highlightedId;
    private Map cache;
    private String avatarUrl;
    private int bubbleHeight;
    private int playingPosition;
    private int audioLayoutMode;
    private int animationRes;
    private int childCallViewType;
    private int audioViewType;
    long clickDelayMs;
    Activity activity;
    SharedPreferences preferences;
    ItemClickListener itemClickListener;
    private final ParentReplyClick parentReplyClick;
    private CleverTapAPI cleverTap;
    private int imageViewType;
    private int playingIndex;
    private final AudioProgressTracker audioProgressRunner;
    private final CallProgressTracker callProgressTracker;

    public interface ItemClickListener {
        void onDelete(int position, OrderMessage orderMessage);

        void onLinkClick(String clickString);

        /**
         * The type is 0 for TEXT messages and 1 for every other type. fromAdmin receives
         * !isConsultant(), so it is true for messages not sent by the consultant.
         */
        void onItemSelectionChanged(int position, boolean status, int type, String message, long messageId, boolean fromAdmin);

        void onItemRetry(int position, OrderMessage message);

        void onItemActionClick(int position, OrderMessage message);

        void onDeleteClick(int position, OrderMessage message);
    }

    /**
     * Binds a TextMessageHolder. It returns early for an out-of-range position, for any service
     * type other than "chat", and for the ORDER_DETAILS category, so those rows keep whatever the
     * holder showed before.
     */
    private void bindChatItem3(RecyclerView.ViewHolder holder, int position) {
        if(position>=items.size()){return;}
        TextMessageHolder chatHolder = (TextMessageHolder) holder;
        OrderMessage message = items.get(position);

        RelativeLayout.LayoutParams params1;
        if (!message.getServiceType().equalsIgnoreCase("chat")) {
            return;
        }

        if (message.getMessageCategory().equalsIgnoreCase("ORDER_DETAILS")) {
            return;
        }
        if(message.isConsultant()) {
            chatHolder.chatLayout.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.chat_incoming_color)));
        }
        else {
            chatHolder.chatLayout.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.chat_outgoing_color)));
        }
        if(chatHolder.orderLayout != null){
            chatHolder.orderLayout.setOnClickListener(v -> onItemTextClick(position,message,v));
            chatHolder.orderLayout.setVisibility(View.VISIBLE);
            chatHolder.orderTypeText.setText("Chat");
            chatHolder.orderLayout.setBackground(activity.getResources().getDrawable(R.drawable.rounded_bg_light_blue));
            chatHolder.orderIdText.setText(" #"+message.getOrderId());
        }

        // When set, the row shows the order chip and the formatted timestamp, and it uses fixed
        // bubble margins. Otherwise both are hidden and a helper picks the margins.
        boolean showingTiming = message.isShowTiming();

        if (anchorId == 0 ) {
            anchorId = message.getStartTime();
        }

        LinearLayout.LayoutParams tickParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
          // The bubble sits below the timing label. Its horizontal rule is added below: left for
          // consultant messages, right for the user's own.
          params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params1.addRule(RelativeLayout.BELOW, R.id.tvChatTiming);
        // This colour is only provisional. The archived, highlight and deleted checks further down
        // write the same background again, and the deleted check at the end decides what shows
        // right after binding.
        if(message.isHighlighted()) {
            chatHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_yellow_on));
        }else {
            chatHolder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        // Set background and alignment
        if (message.isConsultant()) {
            params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        if (message.getType().equalsIgnoreCase("TEXT")) {
            chatHolder.messageText.setVisibility(View.VISIBLE);
            if(message.isAlert()) {
                chatHolder.messageText.setTextColor(ContextCompat.getColor(activity, R.color.dark_red));
            }else {
                chatHolder.messageText.setTextColor(ContextCompat.getColor(activity, com.paytm.pgsdk.R.color.black));
            }

            if (message.isConsultant()) {
                if (DateUtils.isToday(message.getCreatedTime())) {
                    chatHolder.timeText.setText(DateFormats.formatTimeOfDay(message.getCreatedTime()));
                } else {
                    chatHolder.timeText.setText(DateFormats.formatTimeOfDay(message.getCreatedTime()));
                }
                    chatHolder.messageText.setText(Html.fromHtml(message.getMessage()));
                chatHolder.messageText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                chatHolder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                if (showingTiming) {
                    // If formatting the timestamp throws, the label is hidden rather than left
                    // with text from a recycled row.
                    try {
                        String formattedTime = Utilities.formatDate(message.getCreatedTime());
                        chatHolder.timingText.setText(formattedTime);
                        chatHolder.timingText.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        chatHolder.timingText.setVisibility(View.GONE);
                    }

                    chatHolder.orderLayout.setVisibility(View.VISIBLE);
                    chatHolder.orderTypeText.setText("Chat");
                    chatHolder.orderLayout.setBackground(activity.getResources().getDrawable(R.drawable.rounded_bg_light_blue));
                    chatHolder.orderIdText.setText(" #"+message.getOrderId());


                } else {
                    chatHolder.timingText.setVisibility(View.GONE);
                    chatHolder.orderLayout.setVisibility(View.GONE);
                }
                if (showingTiming) {
                    setTailVisible(chatHolder, true);
                    // Margins are in pixels. The 120 on the right keeps incoming bubbles clear of
                    // the opposite edge.
                    params1.setMargins(20, 20, 120, 4);
                } else {
                    applyBubbleLayout(position, params1, message, chatHolder);
                }
                // This replaces the gravity set above, so the text is left-aligned inside the
                // bubble.
                chatHolder.messageText.setGravity(Gravity.LEFT);
                chatHolder.chatLayout.setLayoutParams(params1);
                chatHolder.tickIcon.setVisibility(View.GONE);
            } else {
                if (DateUtils.isToday(message.getCreatedTime())) {
                    chatHolder.timeText.setText(DateFormats.formatTimeOfDay(message.getCreatedTime()));
                } else {
                    chatHolder.timeText.setText(DateFormats.formatTimeOfDay(message.getCreatedTime()));

            }

                    chatHolder.messageText.setText(Html.fromHtml(message.getMessage()));

                chatHolder.messageText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                chatHolder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                if (showingTiming) {
                    chatHolder.orderLayout.setVisibility(View.VISIBLE);
                    chatHolder.orderTypeText.setText("Chat");
                    chatHolder.orderLayout.setBackground(activity.getResources().getDrawable(R.drawable.rounded_bg_light_blue));
                    chatHolder.orderIdText.setText(" #"+message.getOrderId());

                    try {
                        String formattedTime = Utilities.formatDate(message.getCreatedTime());
                        chatHolder.timingText.setText(formattedTime);
                        chatHolder.timingText.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        chatHolder.timingText.setVisibility(View.GONE);
                    }
                } else {
                    chatHolder.timingText.setVisibility(View.GONE);
                    chatHolder.orderLayout.setVisibility(View.GONE);
                }
                if (showingTiming) {
                    setTailVisible(chatHolder, true);
                    // This mirrors the incoming case: the wide 120 margin sits on the left for
                    // outgoing bubbles.
                    params1.setMargins(120, 30, 20, 4);
                } else {
                    applyIncomingMargins(position, params1, message, chatHolder);
                }
                chatHolder.messageText.setGravity(Gravity.LEFT);
                chatHolder.chatLayout.setLayoutParams(params1);



                // Delivery status icon

                if (message.isSent()) {
                    if (message.isRead()) {
                        chatHolder.tickIcon.setVisibility(View.VISIBLE);
                        chatHolder.tickIcon.setImageResource(R.drawable.double_check);
                        chatHolder.tickIcon.setColorFilter(ContextCompat.getColor(activity, R.color.doubel_click), PorterDuff.Mode.SRC_IN);
                    } else {
                        chatHolder.tickIcon.setVisibility(View.VISIBLE);
                        chatHolder.tickIcon.setImageResource(R.drawable.double_check);
                        chatHolder.tickIcon.setColorFilter(ContextCompat.getColor(activity, R.color.new_gray), PorterDuff.Mode.SRC_IN);
                    }
                } else {
                    chatHolder.tickIcon.setVisibility(View.VISIBLE);
                    chatHolder.tickIcon.setImageResource(R.drawable.ic_action_error);
                    chatHolder.tickIcon.setColorFilter(ContextCompat.getColor(activity, R.color.dark_red), PorterDuff.Mode.SRC_IN);
                }
            }
        }


        chatHolder.mainLayout.setOnLongClickListener(v -> onLongPressAudio(position, message, chatHolder, v));

        chatHolder.showMessageLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A single tap on the reply preview passes the full list and this position to the
                // parent handler. Double taps are ignored.
                getParentReplyClick(OrderHistoryDetailsAdapter.this).onReplyClicked(items, position);
            }

            @Override
            public void onDoubleClick(View v) {
            }
        });

        chatHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from the lookup or the navigation is swallowed, so a tap never
                // crashes the list.
                try {
                    // Tapping a row whose deleted flag is set ends selection mode and reports it
                    // as deselected.
                    if (items.get(position).isDeleted()) {
                        selectionMode = false;
                        chatHolder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
                        if(items.get(position).getType().equalsIgnoreCase("TEXT")) {
                            itemClickListener.onItemSelectionChanged(position, false, 0, items.get(position).getMessage(), items.get(position).getMessageId(),!items.get(position).isConsultant());
                        }
                        else {
                            itemClickListener.onItemSelectionChanged(position, false, 1, items.get(position).getMessage(), items.get(position).getMessageId(),!items.get(position).isConsultant());
                        }
                    } else if(message.getType().equalsIgnoreCase("IMAGE")&&!message.isDeletedForAll()){
                        Intent i = new Intent(activity, ChatImageViwerActvity.class);
                        i.putExtra("url",items.get(position).getMessage());
                        activity.startActivity(i);
                    }
                }catch (Exception e){e.toString();}
            }
        });

        // The reply preview is shown only for IMAGE, AUDIO, TEXT or KUNDLI subtypes with a
        // non-empty parent message that is not deleted for everyone. Every other path hides the
        // preview and clears its text and image, so recycled holders don't show a stale quote.
        if(message.getSubType()!=null){
            if( message.getSubType().equalsIgnoreCase("IMAGE")) {
                if(message.getParentMessage()!=null){
                    if(message.getParentMessage().equalsIgnoreCase("")||message.isDeletedForAll()){
                        chatHolder.showMessageLayout.setVisibility(View.GONE);
                        chatHolder.senderMessageText.setText("");
                        chatHolder.senderImage.setImageResource(0);
                    }else {

                        if(message.isConsultant()){
                           chatHolder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                        }else {
                            chatHolder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                        }
                        ((RequestBuilder) Glide.with(activity).load(message.getParentMessage())
                                .g()).into(chatHolder.senderImage);
                        // For IMAGE the parent message is loaded into the thumbnail as an image
                        // source, and the label reads the image string.
                        chatHolder.senderMessageText.setText(activity.getResources().getString(R.string.image));
                        chatHolder.showMessageLayout.setVisibility(View.VISIBLE);
                    }
                }else {
                    chatHolder.showMessageLayout.setVisibility(View.GONE);
                    chatHolder.senderMessageText.setText("");
                    chatHolder.senderImage.setImageResource(0);
                }
            }else if(message.getSubType().equalsIgnoreCase("AUDIO")) {
                if (message.getParentMessage() != null) {
                    if (message.getParentMessage().equalsIgnoreCase("") || message.isDeletedForAll()) {
                        chatHolder.showMessageLayout.setVisibility(View.GONE);
                        chatHolder.senderMessageText.setText("");
                        chatHolder.senderImage.setImageResource(0);
                    } else {

                        if(message.isConsultant()){
                            chatHolder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                        }else {
                            chatHolder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                        }
                        chatHolder.senderImage.setImageResource(0);
                        chatHolder.senderMessageText.setText(activity.getResources().getString(R.string.audio));
                        chatHolder.showMessageLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    chatHolder.showMessageLayout.setVisibility(View.GONE);
                    chatHolder.senderMessageText.setText("");
                    chatHolder.senderImage.setImageResource(0);
                }
            }else if(message.getSubType().equalsIgnoreCase("TEXT")){
                if(message.getParentMessage() != null){
                    if (message.getParentMessage().equalsIgnoreCase("") || message.isDeletedForAll()) {
                        chatHolder.showMessageLayout.setVisibility(View.GONE);
                        chatHolder.senderMessageText.setText("");
                        chatHolder.senderImage.setImageResource(0);
                    }else {
                        chatHolder.showMessageLayout.setVisibility(View.VISIBLE);
                        if(message.isConsultant()){
                            chatHolder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                        }else {
                            chatHolder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);

                        }

                        // For a quoted text, the parent message is rendered as HTML, and the
                        // thumbnail is cleared.
                        chatHolder.senderMessageText.setText(Html.fromHtml(message.getParentMessage()));
                        chatHolder.senderImage.setImageResource(0);
                    }
                }else {
                    chatHolder.showMessageLayout.setVisibility(View.GONE);
                    chatHolder.senderMessageText.setText("");
                    chatHolder.senderImage.setImageResource(0);
                }
            }else if(message.getSubType().equalsIgnoreCase("KUNDLI")){
                if(message.getParentMessage() != null){
                    if (message.getParentMessage().equalsIgnoreCase("") || message.isDeletedForAll()) {
                        chatHolder.showMessageLayout.setVisibility(View.GONE);
                        chatHolder.senderMessageText.setText("");
                        chatHolder.senderImage.setImageResource(0);
                    }else {
                        if(message.isConsultant()){
                           chatHolder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                        }else {
                            chatHolder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                        }
                        chatHolder.showMessageLayout.setVisibility(View.VISIBLE);
                        chatHolder.senderImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_send_kundli_icon));
                        chatHolder.senderMessageText.setText(activity.getResources().getString(R.string.kundli));

                    }
                }else {
                    chatHolder.showMessageLayout.setVisibility(View.GONE);
                    chatHolder.senderMessageText.setText("");
                    chatHolder.senderImage.setImageResource(0);
                }
            }else{
                chatHolder.showMessageLayout.setVisibility(View.GONE);
                chatHolder.senderMessageText.setText("");
                chatHolder.senderImage.setImageResource(0);
            }
        }
        else {
            chatHolder.showMessageLayout.setVisibility(View.GONE);
            chatHolder.senderMessageText.setText("");
            chatHolder.senderImage.setImageResource(0);
        }

        // When getSentByUser() is null, the name view is left as the holder last had it. An empty
        // note falls back to the generic teldetra label.
        if(message.getSentByUser()!=null){
            if (!message.getSentByUser()) {
                if(message.getNote().equalsIgnoreCase("")){
                    chatHolder.senderNameText.setText(activity.getResources().getString(R.string.teldetra));
                }else {
                    chatHolder.senderNameText.setText(message.getNote());
                }
            }else {
                chatHolder.senderNameText.setText(activity.getResources().getString(R.string.you));
            }
        }

        // Briefly highlight the row, then clear the flag
        if (message.isArchived()) {

            // This runs for about two seconds, with ticks roughly at the start and after one
            // second. Each tick repaints the highlight. On finish, the archived flag on the item
            // at this position is cleared and the row goes transparent, so the next bind doesn't
            // flash it again.
            new CountDownTimer(2000, 1000) {

                public void onTick(long millisUntilFinished) {

                    String result = millisUntilFinished + "";
                    chatHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));

                }
                public void onFinish() {
                    items.get(position).setArchived(false);
                    chatHolder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
                }
            }.start();
        } else {
            chatHolder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        // Runs the same two-second flash for the message whose id matches highlightedId. Each tick
        // also resets the last click time to -1, and the finish clears the archived flag of the
        // item at this position.
        if (highlightedId == message.getMessageId()) {
            new CountDownTimer(2000, 1000) {

                public void onTick(long millisUntilFinished) {
                    String result = millisUntilFinished + "";
                    chatHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
                    setLastClickTime(OrderHistoryDetailsAdapter.this, -1L);
                }

                public void onFinish() {
                    items.get(position).setArchived(false);
                    chatHolder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
                }
            }.start();
        }
        chatHolder.showMessageLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String s = message.isDeletedForAll() + "";
                // Returning true consumes the long press, so the preview's click does not also
                // fire.
                if(!selectionMode&&!message.isDeletedForAll()) {
                    selectionMode = true;
                    chatHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
                    if(items.get(position).getType().equalsIgnoreCase("TEXT")) {
                        itemClickListener.onItemSelectionChanged(position, true, 0, items.get(position).getMessage(), items.get(position).getMessageId(),!items.get(position).isConsultant());
                    }
                    else {
                        itemClickListener.onItemSelectionChanged(position, true, 1, items.get(position).getMessage(), items.get(position).getMessageId(),!items.get(position).isConsultant());
                    }

                }
                return true;
            }
        });

        // This runs last, so the deleted state decides the row colour right after binding.
        if (message.isDeleted()) {
            chatHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
        }  else   {
            chatHolder.mainLayout.setBackgroundColor(Color.TRANSPARENT);

        }

    }

    private static void dismissPopup(Dialog var0,View var1){
        var0.dismiss();
    }

    private static void dismissAlert(Dialog var0,View view) {
        var0.dismiss();
    }

    /**
     * Failures while attaching the listener are caught and discarded.
     */
    private void attachTouchListener(RelativeLayout view) {
        try {
            view.setOnTouchListener((v, event) -> onTouchHighlight(v, event));
        } catch (Exception e) {
            StringBuilder message = new StringBuilder("Exception: ").append(e.toString());
        }
    }

    private static void dismissDialog(Dialog var0, View view) {
        var0.dismiss();
    }

    /**
     * MediaPlayer.create prepares the source before returning, so start() can run immediately. The
     * prepared listener set afterwards only wires up the UI for the holder currently held by the
     * player task.
     */
    private void playAudioMessage(String audioFile,OrderMessage message) {
        String audioUrl =audioFile;
        (mediaPlayer = MediaPlayer.create(activity, Uri.parse(audioUrl))).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                getPlayerTask(OrderHistoryDetailsAdapter.this).audioHolder.audioProgress.setVisibility(View.INVISIBLE);
                getPlayerTask(OrderHistoryDetailsAdapter.this).audioHolder.playIcon.setVisibility(View.VISIBLE);
                // The waveform's maximum is the duration in milliseconds, so seek bar progress
                // values map directly to seekAudio positions.
                getPlayerTask(OrderHistoryDetailsAdapter.this).audioHolder.waveform.setMaxProgress(mp.getDuration());
                // Applies the stored speed, for example 1.5f, to this player.
                mp.setPlaybackParams(mp.getPlaybackParams()
                        .setSpeed(playbackSpeed));
                getPlayerTask(OrderHistoryDetailsAdapter.this).audioHolder.progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Progress is mirrored into the waveform on every change. Seeking waits
                        // for onStopTrackingTouch, so a drag causes only one seek.
                        if (seekBar == getPlayerTask(OrderHistoryDetailsAdapter.this).audioHolder.progressSeekBar) {
                            getPlayerTask(OrderHistoryDetailsAdapter.this).audioHolder.progressSeekBar.setProgress(progress);
                            getPlayerTask(OrderHistoryDetailsAdapter.this).audioHolder.waveform.setProgress(progress);
                        }
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        if (seekBar == getPlayerTask(OrderHistoryDetailsAdapter.this).audioHolder.progressSeekBar) {
                            seekAudio(seekBar.getProgress());
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
        });

        mediaPlayer.setOnCompletionListener(mp -> onPlaybackCompleted(message, mp));
        mediaPlayer.start();
    }

    /**
     * voicePlayer may never have been set, so it is checked before stopping.
     */
    private void stopPlayerOnCancel(DialogInterface var1) {
        VoicePlayerViewCall call = this.voicePlayer;
        if (call != null) {
            call.stopPlayer();
        }

    }

    /**
     * Same pattern as playAudioMessage: create prepares synchronously, and playback starts right
     * away.
     */
    private void playRecording(String audioUrl) {
        (mediaPlayer = MediaPlayer.create(activity, Uri.parse(audioUrl))).setOnPreparedListener(mp -> onPlaybackPrepared(mp));
        mediaPlayer.setOnCompletionListener(mp -> onPlaybackFinished(mp));
        mediaPlayer.start();
    }

    private void stopPlayerOnDismiss(DialogInterface var1) {
        VoicePlayerViewCall call = this.voicePlayer;
        if (call != null) {
            call.stopPlayer();
        }

    }

    /**
     * Prepares asynchronously, so nothing plays until the prepared callback runs. The loading
     * spinner replaces the sender image in the meantime. Registering the listeners after
     * prepareAsync still catches the callbacks, because they are delivered later through the
     * player's event handler.
     */
    private void playCallRecording(String audioUrl) {
        try {
            (this.mediaPlayer = new MediaPlayer()).setDataSource(audioUrl);
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.mediaPlayer.prepareAsync();
            this.mediaPlayer.setVolume(10.0F, 10.0F);
            this.callProgressTracker.callHolder.loadingProgress.setVisibility(View.VISIBLE);
            this.callProgressTracker.callHolder.senderImage.setVisibility(View.INVISIBLE);
            this.mediaPlayer.setOnPreparedListener(mp -> onPlaybackStarted(audioUrl, mp));
            this.mediaPlayer.setOnCompletionListener(mp -> onCallRecordingCompleted(mp));
        } catch (Exception ignored) {}
    }

    /**
     * The CleverTap click event is pushed before the dialog is dismissed, so the close action is
     * recorded even though the popup goes away.
     */
    private void closeVoicePopup(Dialog var0, View var1) {
        HashMap<String, Object> event = new HashMap<>();
        event.put("Button name ", "close");
        cleverTap.pushEvent("voice_recording_pop_up_click", event);
        var0.dismiss();
    }

}
