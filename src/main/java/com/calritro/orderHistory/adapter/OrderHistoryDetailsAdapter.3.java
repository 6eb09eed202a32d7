package com.calritro.orderHistory.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.clevertap.android.sdk.CleverTapAPI;
import com.calritro.activities.ChatImageViwerActvity;
import com.calritro.controller.AppController;
import com.calritro.utils.DateFormats;
import com.calritro.utils.DebouncedClickListener;
import app.consult.OrderMessage;
import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * RecyclerView adapter for one order's chat history. Each row is bound as a ReplyViewHolder. Rows
 * are styled by sender, and audio rows can play, download and change speed.
 */
public class OrderHistoryDetailsAdapter extends RecyclerView.Adapter {
    Activity activity;
    ArrayList items;
    private String avatarUrl;
    private final int layoutType;
    ItemClickListener itemClickListener;
    private Map cache;

    private CleverTapAPI cleverTap;
    private long pendingId;
    public MediaPlayer mediaPlayer;
    SharedPreferences preferences;
    public boolean selectionMode;
    public long anchorId;
    private long highlightedId;
    private int playingIndex;
    private int playingPosition;
    private Map audioPositions;
    float playbackSpeed;
    String audioSpeed;
    private final ParentReplyClick parentReplyClick;
    long clickDelayMs;
    private int imageViewType;
    private int selectedIndex;
    private int audioViewType;
    private final AudioProgressTracker audioProgressRunner;
    private final CallProgressTracker callProgressTracker;
    private int childCallViewType;
    private int audioLayoutMode;
    private int animationRes;

    /**
     * Callbacks to the host screen. In onItemSelectionChanged, messageKind is 0 for TEXT messages
     * and 1 for every other type, and sentByUser is the inverse of isConsultant.
     */
    public interface ItemClickListener {

        void onItemActionClick(int position, OrderMessage chatRoomsAdapter);

        void onDelete(int position, OrderMessage chatRoomsAdapter);

        void onItemSelectionChanged(int position, boolean selected, int messageKind, String message, long messageId, boolean sentByUser);

        void onLinkClick(String link);

        void onDeleteClick(int position, OrderMessage chatRoomsAdapter);

        void onItemRetry(int position, OrderMessage chatRoomsAdapter);

    }

    /**
     * Binds only chat-order rows that are not ORDER_DETAILS. An out-of-range position or any other
     * row returns early, so the holder keeps whatever the previous bind left on it.
     */
    private void bindItem(RecyclerView.ViewHolder holder1, int position) {
        if (position >= items.size())
            return;
        ReplyViewHolder holder = (ReplyViewHolder) holder1;
        OrderMessage chatRoomsAdapter = (OrderMessage) items.get(position);
        File audioFile;
        if (!chatRoomsAdapter.getOrderType().equalsIgnoreCase("chat"))
            return;
        if (chatRoomsAdapter.getSubType().equalsIgnoreCase("ORDER_DETAILS"))
            return;
        // The entry is keyed by message id and is overwritten on every bind of that id, so it
        // points at the holder that bound it most recently.
        cache.put(chatRoomsAdapter.getMessageId(), holder);
        if (chatRoomsAdapter.isConsultant()) {
            holder.chatLayout.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.chat_incoming_color)));
        } else {
            holder.chatLayout.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.chat_outgoing_color)));
        }
        boolean isFirst = chatRoomsAdapter.isFirstMessage();
        // Set only while anchorId is still 0, so the first bound row's sequence becomes the
        // anchor. A sequence of 0 leaves it open for the next bind.
        if (anchorId == 0)
            anchorId = chatRoomsAdapter.getSequence();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (chatRoomsAdapter.isRecordingAvailable())
            holder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_yellow_on));
        else
            holder.mainLayout.setBackgroundColor(Color.TRANSPARENT);

        if (chatRoomsAdapter.isConsultant()) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        if (chatRoomsAdapter.getType().equalsIgnoreCase("AUDIO")) {
            if (chatRoomsAdapter.isConnected()) {
                holder.playIcon.setVisibility(View.INVISIBLE);
                holder.audioProgress.setVisibility(View.VISIBLE);
            }
            // Holders are recycled. Only the row whose id equals pendingId gets the progress
            // runner reattached. Every other row drops any pending runner callback and resets to
            // the play icon at progress 0, so it cannot show another row's playback.
            if (chatRoomsAdapter.getMessageId() == pendingId) {
                audioProgressRunner.audioHolder = holder;
                audioProgressRunner.isOutgoing = chatRoomsAdapter.isConsultant();
                audioProgressRunner.trackedMessageId = chatRoomsAdapter.getMessageId();
                holder.progressSeekBar.post(audioProgressRunner);
            } else {
                holder.playIcon.setImageResource(R.drawable.play_icon);
                holder.progressSeekBar.removeCallbacks(audioProgressRunner);
                holder.progressSeekBar.setProgress(0);

            }

            holder.speedText.setText(getAudioSpeedText());
            holder.speedText2.setText(getAudioSpeedText());

            // mkdirs failures are swallowed. If the folder cannot be created, the file check below
            // simply finds nothing and the download path is taken.
            String root = Environment.getExternalStorageDirectory() + "/Download/Lumus/Calls/";
            File dir = new File(root);
            try {
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            } catch (Exception e) {
            }
            // Audio messages are cached locally under their message id
            String fname = chatRoomsAdapter.getMessageId() + ".m4a";
            // For example, message id 42 resolves to <external
            // storage>/Download/Lumus/Calls/42.m4a.
            String checkFile = Environment.getExternalStorageDirectory() + "/Download/Lumus/Calls/" + fname;
            audioFile = new File(checkFile);
            if (audioFile.exists()) {
                activity.runOnUiThread(() -> loadWaveform(chatRoomsAdapter, audioFile, holder));
                holder.audioProgress.setVisibility(View.INVISIBLE);
                holder.playIcon.setVisibility(View.VISIBLE);
            } else {
                holder.audioProgress.setVisibility(View.VISIBLE);
                holder.playIcon.setVisibility(View.INVISIBLE);
                // An all-zero waveform stands in until the downloaded file can be sampled.
                holder.waveform.setSample(zeroCounts());
                // A message id of 0 gets no download. Its duration text is also blanked further
                // down.
                if (chatRoomsAdapter.getMessageId() != 0) {
                    new AudioDownloadTask(chatRoomsAdapter.getMessageId(), holder.audioProgress, holder.playIcon, chatRoomsAdapter, holder.audioTime, holder).execute(chatRoomsAdapter.getMessage());
                }
            }

            attachTouchListener(holder.speedLayout2);
            attachTouchListener(holder.speedLayout);

            // Consultant audio rows sit on the left with the consultant avatar and no tick. User
            // rows sit on the right with the stored user picture and a delivery tick. Both sides
            // hide the speed controls here.
            if (chatRoomsAdapter.isConsultant()) {
                holder.speedLayout2.setVisibility(View.GONE);
                holder.speedLayout.setVisibility(View.GONE);
                holder.userImageLayout.setVisibility(View.GONE);
                holder.teldetraImageLayout.setVisibility(View.VISIBLE);
                Glide.with(activity).load(avatarUrl).g().X(ContextCompat.getDrawable(activity, R.drawable.user_icon)).into(holder.teldetraImage);
                holder.infoLayout.setVisibility(View.INVISIBLE);
                holder.timeText2.setVisibility(View.VISIBLE);
                if (DateUtils.isToday(chatRoomsAdapter.getCreationTime()))
                    holder.timeText2.setText(DateFormats.formatTimeOfDay(chatRoomsAdapter.getCreationTime()));
                else
                    holder.timeText2.setText(DateFormats.formatTimeOfDay(chatRoomsAdapter.getCreationTime()));
                if (DateUtils.isToday(chatRoomsAdapter.getCreationTime()))
                    holder.timeText.setText(DateFormats.formatTimeOfDay(chatRoomsAdapter.getCreationTime()));
                else
                    holder.timeText.setText(DateFormats.formatTimeOfDay(chatRoomsAdapter.getCreationTime()));
                if (isFirst) {
                    // Pixel margins (left, top, right, bottom). The first message gets 100 px of
                    // top space, and the 150 px right margin keeps the incoming bubble off the far
                    // edge.
                    layoutParams.setMargins(20, 100, 150, 10);
                } else {
                    applyBubbleLayout(position, layoutParams, chatRoomsAdapter, holder);
                }
                holder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                holder.messageText.setGravity(Gravity.LEFT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                holder.chatLayout.setPadding(18, 10, 18, 10);
                holder.chatLayout.setLayoutParams(layoutParams);
                holder.tickIcon.setVisibility(View.GONE);
            } else {
                holder.speedLayout2.setVisibility(View.GONE);
                holder.speedLayout.setVisibility(View.GONE);
                holder.userImageLayout.setVisibility(View.VISIBLE);
                holder.teldetraImageLayout.setVisibility(View.GONE);
                holder.infoLayout.setVisibility(View.VISIBLE);
                holder.timeText2.setVisibility(View.GONE);
                // Reads "user_pic" from preferences, defaulting to an empty string when it is not
                // set.
                Glide.with(activity).load(AppController.getPreferences().getString("user_pic", "")).X(ContextCompat.getDrawable(activity, R.drawable.user_icon)).g().into(holder.userImage);
                if (DateUtils.isToday(chatRoomsAdapter.getCreationTime()))
                    holder.timeText.setText(DateFormats.formatTimeOfDay(chatRoomsAdapter.getCreationTime()));
                else
                    holder.timeText.setText(DateFormats.formatTimeOfDay(chatRoomsAdapter.getCreationTime()));
                applyIncomingMargins(position, layoutParams, chatRoomsAdapter, holder);
                holder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                holder.chatLayout.setLayoutParams(layoutParams);
                holder.chatLayout.setLayoutParams(layoutParams);
                holder.tickIcon.setVisibility(View.GONE);
                holder.chatLayout.setPadding(18, 10, 18, 6);

                // Not enabled shows the red error icon. Enabled and visible shows a double check
                // in the doubel_click color. Enabled but not visible shows a gray double check.
                if (chatRoomsAdapter.isEnabled()) {
                    if (chatRoomsAdapter.isVisible()) {
                        holder.tickIcon.setVisibility(View.VISIBLE);
                        holder.tickIcon.setImageResource(R.drawable.double_check);
                        holder.tickIcon.setColorFilter(ContextCompat.getColor(activity, R.color.doubel_click), android.graphics.PorterDuff.Mode.SRC_IN);
                    } else {
                        holder.tickIcon.setVisibility(View.VISIBLE);
                        holder.tickIcon.setImageResource(R.drawable.double_check);
                        holder.tickIcon.setColorFilter(ContextCompat.getColor(activity, R.color.new_gray), android.graphics.PorterDuff.Mode.SRC_IN);
                    }
                } else {
                    holder.tickIcon.setVisibility(View.VISIBLE);
                    holder.tickIcon.setImageResource(R.drawable.ic_action_error);
                    holder.tickIcon.setColorFilter(ContextCompat.getColor(activity, R.color.dark_red), android.graphics.PorterDuff.Mode.SRC_IN);
                }
            }

            // Deleted-for-all audio rows show the message as HTML text instead of the player. They
            // also release the shared mediaPlayer every time such a row is bound.
            if (chatRoomsAdapter.isDeletedForAll()) {
                holder.messageText.setVisibility(View.VISIBLE);
                holder.infoLayout.setVisibility(View.VISIBLE);
                holder.audioLayout.setVisibility(View.GONE);
                holder.audioTime.setVisibility(View.GONE);
                holder.messageText.setText(Html.fromHtml(chatRoomsAdapter.getMessage()));
                try {
                    if (mediaPlayer != null)
                        mediaPlayer.release();
                } catch (Exception exe) {
                }

            } else {
                holder.messageText.setVisibility(View.GONE);
                holder.audioLayout.setVisibility(View.VISIBLE);
                holder.audioTime.setVisibility(View.VISIBLE);
                // Cleared here so a recycled holder shows no stale duration before showDuration
                // fills it in.
                holder.audioTime.setText("");

            }


            try {
                File finalAudioFile = audioFile;
                if (audioFile.exists()) {
                    activity.runOnUiThread(() -> showDuration(finalAudioFile, holder));
                }
                if (chatRoomsAdapter.getMessageId() == 0) {
                    holder.audioTime.setText("");
                }
            } catch (Exception exception) {
            }
            if (DateUtils.isToday(chatRoomsAdapter.getCreationTime()))
                holder.timeText.setText(DateFormats.formatTimeOfDay(chatRoomsAdapter.getCreationTime()));
            else
                holder.timeText.setText(DateFormats.formatTimeOfDay(chatRoomsAdapter.getCreationTime()));
            try {
                holder.waveform.setEnabled(false);
                // These listeners capture the position and message at bind time, not at click
                // time.
                holder.playIcon.setOnClickListener(view -> playAudioMessage(position, holder, chatRoomsAdapter, view));
                holder.speedLayout.setOnClickListener(view -> cyclePlaybackSpeed(holder, view));
                holder.speedLayout2.setOnClickListener(view -> cyclePlaybackSpeedLabel(holder, view));
            } catch (Exception exception) {
                exception.toString();
            }
        }


        // Long-pressing the row is handled by selectAudioMessage for every bound row, not only
        // audio ones.
        holder.mainLayout.setOnLongClickListener(view -> selectAudioMessage(position, chatRoomsAdapter, holder, view));


        ((ReplyViewHolder) holder).showMessageLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Hands the whole list plus this position to the reply handler.
                OrderHistoryDetailsAdapter.getParentReplyClick(OrderHistoryDetailsAdapter.this).onReplyClicked(items, position);
            }

            @Override
            public void onDoubleClick(View v) {

            }
        });

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A row flagged isDeleted acts as selected. Tapping it leaves selection mode,
                    // clears the highlight and reports selected = false.
                    if (((OrderMessage) items.get(position)).isDeleted()) {
                        selectionMode = false;
                        holder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
                        if (((OrderMessage) items.get(position)).getType().equalsIgnoreCase("TEXT")) {
                            itemClickListener.onItemSelectionChanged(position, false, 0, ((OrderMessage) items.get(position)).getMessage(), ((OrderMessage) items.get(position)).getMessageId(), !((OrderMessage) items.get(position)).isConsultant());
                        } else {
                            itemClickListener.onItemSelectionChanged(position, false, 1, ((OrderMessage) items.get(position)).getMessage(), ((OrderMessage) items.get(position)).getMessageId(), !((OrderMessage) items.get(position)).isConsultant());

                        }

                    } else if (chatRoomsAdapter.getType().equalsIgnoreCase("IMAGE") && !chatRoomsAdapter.isDeletedForAll()) {
                        Intent intent = new Intent(activity, ChatImageViwerActvity.class);
                        intent.putExtra("url", ((OrderMessage) items.get(position)).getMessage());
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.toString();
                }


            }
        });


        // The reply preview is shown only when all of these hold: the parent type is IMAGE, AUDIO,
        // TEXT or KUNDLI; the parent message is non-null and non-empty; and this message is not
        // deleted for all. Every other path hides it and clears its text and image so a recycled
        // holder keeps no old preview.
        if (chatRoomsAdapter.getParentMessageType() != null) {
            if (chatRoomsAdapter.getParentMessageType().equalsIgnoreCase("IMAGE")) {
                if (chatRoomsAdapter.getParentMessage() != null) {
                    if (!chatRoomsAdapter.getParentMessage().equalsIgnoreCase("") && !chatRoomsAdapter.isDeletedForAll()) {
                        if (chatRoomsAdapter.isConsultant()) {
                            holder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                        } else {
                            holder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                        }
                        // For IMAGE parents, the parent message is loaded as an image source.
                        Glide.with(activity).load(chatRoomsAdapter.getParentMessage()).g().into(holder.senderImage);
                        holder.senderMessage.setText(activity.getResources().getString(R.string.image));
                        ((ReplyViewHolder) holder).showMessageLayout.setVisibility(View.VISIBLE);
                    } else {
                        ((ReplyViewHolder) holder).showMessageLayout.setVisibility(View.GONE);
                        holder.senderMessage.setText("");
                        holder.senderImage.setImageResource(0);
                    }
                } else {
                    ((ReplyViewHolder) holder).showMessageLayout.setVisibility(View.GONE);
                    holder.senderMessage.setText("");
                    holder.senderImage.setImageResource(0);
                }


            } else if (chatRoomsAdapter.getParentMessageType().equalsIgnoreCase("AUDIO")) {
                if (chatRoomsAdapter.getParentMessage() != null) {
                    if (!chatRoomsAdapter.getParentMessage().equalsIgnoreCase("") && !chatRoomsAdapter.isDeletedForAll()) {
                        if (chatRoomsAdapter.isConsultant()) {
                            holder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                        } else {
                            holder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                        }
                        holder.senderImage.setImageResource(0);
                        holder.senderMessage.setText(activity.getResources().getString(R.string.audio));
                        ((ReplyViewHolder) holder).showMessageLayout.setVisibility(View.VISIBLE);
                    } else {
                        ((ReplyViewHolder) holder).showMessageLayout.setVisibility(View.GONE);
                        holder.senderMessage.setText("");
                        holder.senderImage.setImageResource(0);
                    }

                } else {
                    ((ReplyViewHolder) holder).showMessageLayout.setVisibility(View.GONE);
                    holder.senderMessage.setText("");
                    holder.senderImage.setImageResource(0);
                }


            } else if (chatRoomsAdapter.getParentMessageType().equalsIgnoreCase("TEXT")) {
                if (chatRoomsAdapter.getParentMessage() != null) {
                    if (!chatRoomsAdapter.getParentMessage().equalsIgnoreCase("") && !chatRoomsAdapter.isDeletedForAll()) {
                        ((ReplyViewHolder) holder).showMessageLayout.setVisibility(View.VISIBLE);
                        if (chatRoomsAdapter.isConsultant()) {
                            holder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                        } else {
                            holder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                        }
                        // TEXT parents are rendered as HTML.
                        holder.senderMessage.setText(Html.fromHtml(chatRoomsAdapter.getParentMessage()));
                        holder.senderImage.setImageResource(0);
                    } else {
                        ((ReplyViewHolder) holder).showMessageLayout.setVisibility(View.GONE);
                        holder.senderMessage.setText("");
                        holder.senderImage.setImageResource(0);
                    }
                } else {
                    ((ReplyViewHolder) holder).showMessageLayout.setVisibility(View.GONE);
                    holder.senderMessage.setText("");
                    holder.senderImage.setImageResource(0);
                }
            } else if (chatRoomsAdapter.getParentMessageType().equalsIgnoreCase("KUNDLI")) {
                if (chatRoomsAdapter.getParentMessage() != null) {
                    if (!chatRoomsAdapter.getParentMessage().equalsIgnoreCase("") && !chatRoomsAdapter.isDeletedForAll()) {
                        if (chatRoomsAdapter.isConsultant()) {
                            holder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_incoming1);
                        } else {
                            holder.chatLayout.setBackgroundResource(R.drawable.chat_bubble_outgoing1);
                        }
                        ((ReplyViewHolder) holder).showMessageLayout.setVisibility(View.VISIBLE);
                        holder.senderImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_send_kundli_icon));
                        holder.senderMessage.setText(activity.getResources().getString(R.string.kundli));
                    } else {
                        ((ReplyViewHolder) holder).showMessageLayout.setVisibility(View.GONE);
                        holder.senderMessage.setText("");
                        holder.senderImage.setImageResource(0);
                    }
                } else {
                    ((ReplyViewHolder) holder).showMessageLayout.setVisibility(View.GONE);
                    holder.senderMessage.setText("");
                    holder.senderImage.setImageResource(0);
                }
            } else {
                ((ReplyViewHolder) holder).showMessageLayout.setVisibility(View.GONE);
                holder.senderMessage.setText("");
                holder.senderImage.setImageResource(0);
            }
        } else {
            ((ReplyViewHolder) holder).showMessageLayout.setVisibility(View.GONE);
            holder.senderMessage.setText("");
            holder.senderImage.setImageResource(0);
        }

        // A null flag leaves senderName unchanged. False shows the note, or the default teldetra
        // label when the note is empty. True shows the "you" label.
        if (chatRoomsAdapter.getParentMessageSentByUser() != null) {
            if (!chatRoomsAdapter.getParentMessageSentByUser()) {
                if (chatRoomsAdapter.getNote().equalsIgnoreCase("")) {
                    holder.senderName.setText(activity.getResources().getString(R.string.teldetra));
                } else {
                    holder.senderName.setText(chatRoomsAdapter.getNote());
                }
            } else {
                holder.senderName.setText(activity.getResources().getString(R.string.you));
            }
        }


        // Flashes the row in main_color for about 2 s, ticking at 1 s intervals. It then clears
        // the archived flag on the item at the captured position so the next bind does not flash
        // again.
        if (chatRoomsAdapter.isArchived()) {
            new CountDownTimer(2000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // The built string is discarded.
                    new StringBuilder().append(millisUntilFinished).append("");
                    holder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));

                }

                public void onFinish() {
                    ((OrderMessage) items.get(position)).setArchived(false);
                    holder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
                }
            }.start();
        } else {
            holder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        // Same 2 s flash for the row matching highlightedId. Each tick also sets the last click
        // time to -1. On finish it clears the archived flag, not highlightedId, so a rebind of the
        // same id flashes again.
        if (highlightedId == chatRoomsAdapter.getMessageId()) {
            new CountDownTimer(2000, 1000) {
                public void onTick(long millisUntilFinished) {
                    new StringBuilder().append(millisUntilFinished).append("");
                    holder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
                    OrderHistoryDetailsAdapter.setLastClickTime(OrderHistoryDetailsAdapter.this, -1L);


                }

                public void onFinish() {
                    ((OrderMessage) items.get(position)).setArchived(false);
                    holder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
                }
            }.start();
        }


        ((ReplyViewHolder) holder).showMessageLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                new StringBuilder().append(chatRoomsAdapter.isDeletedForAll()).append("");

                // Enters selection only when no selection is active and the message is not deleted
                // for all. A long press during selection does nothing.
                if (!selectionMode) {
                    if (!chatRoomsAdapter.isDeletedForAll()) {
                        selectionMode = true;
                        holder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
                        if (((OrderMessage) items.get(position)).getType().equalsIgnoreCase("TEXT")) {
                            itemClickListener.onItemSelectionChanged(position, true, 0, ((OrderMessage) items.get(position)).getMessage(), ((OrderMessage) items.get(position)).getMessageId(), !((OrderMessage) items.get(position)).isConsultant());
                        } else {

                            itemClickListener.onItemSelectionChanged(position, true, 1, ((OrderMessage) items.get(position)).getMessage(), ((OrderMessage) items.get(position)).getMessageId(), !((OrderMessage) items.get(position)).isConsultant());

                        }
                    }
                }


                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });


        // This check runs last in bind, so isDeleted alone decides the background set during
        // binding. Earlier colors from recording availability or archiving are replaced. Only the
        // timers' later ticks change it afterwards.
        if (((OrderMessage) items.get(position)).isDeleted()) {
            holder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));

        } else {
            holder.mainLayout.setBackgroundColor(Color.TRANSPARENT);

        }

    }

    /**
     * Shows remedyText in a centered dialog with no title, sized to 90% of the screen. Tapping the
     * confirm button goes to dismissAlert.
     */
    private void showRemedyPopup(String remedyText) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();

        // The transparent window background leaves only the layout's own drawing visible around
        // the content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getAttributes().gravity = Gravity.CENTER;


        dialog.setContentView(R.layout.suggest_remedy_popup);
        // Truncated to whole pixels. For example, a 1080 x 2340 display gives a 972 x 2106 dialog.
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.90);

        int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.90);

        // Called after setContentView, so this size replaces the window's default wrap sizing.
        dialog.getWindow().setLayout(width, height);
        final TextView confrim_btn = dialog.findViewById(R.id.confrim_btn);
        final TextView remed_text = dialog.findViewById(R.id.text_heading);
        remed_text.setText(remedyText);
        confrim_btn.setOnClickListener(v -> dismissAlert(dialog, v));
        dialog.show();

    }
}
