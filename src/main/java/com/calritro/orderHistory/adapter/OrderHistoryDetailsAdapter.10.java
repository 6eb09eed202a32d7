package com.calritro.orderHistory.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.calritro.utils.Utilities;
import com.calritro.utils.WaveformExtractor;
import app.consult.OrderMessage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists the messages of an order history. One MediaPlayer is shared by the whole list, so only one
 * audio or call row plays at a time, and the view-type numbers are kept in fields rather than
 * constants.
 */
public class OrderHistoryDetailsAdapter extends RecyclerView.Adapter {

    private final int layoutType;

    private int selectedIndex;
    private int childCallViewType;
    private int imageViewType;
    private int audioViewType;
    private int audioLayoutMode;
    private int animationRes;
    private int bubbleHeight;
    private int callViewType;

    private final AudioProgressTracker audioProgressRunner;
    private final CallProgressTracker callProgressTracker;
    private long highlightedId;
    private long pendingId;
    private int playingIndex;
    public static ImageView currentPlayIcon;
    float volume;
    private final ParentReplyClick parentReplyClick;
    public boolean selectionMode;
    public long anchorId;
    private String avatarUrl;
    public MediaPlayer mediaPlayer;
    private Map cache, audioPositions;
    private HashMap dataMap;
    ArrayList items;
    ItemClickListener itemClickListener;
    Activity activity;
    private CleverTapAPI cleverTapAPI;
    String audioSpeedText;

    SharedPreferences sharedPreferences;
    public interface ItemClickListener {
        void onLinkClick(String link);

        void onItemRetry(int position, OrderMessage order);

        void onDelete(int position, OrderMessage message);

        void onItemActionClick(int position, OrderMessage message);

        void onDeleteClick(int position, OrderMessage message);

        /**
         * i is 0 for a text message and 1 for any other type. isSender is the negation of
         * isConsultant.
         */
        void onItemSelectionChanged(int position, boolean isChecked, int i, String message, long msgId, boolean isSender);
    }

    public interface ParentReplyClick {
        void onReplyClicked(ArrayList items, int position);
    }

    /**
     * Views of the rating and review row bound by bindRatingReview.
     */
    public class FeedbackViewHolder extends RecyclerView.ViewHolder {

        RatingBar ratingBar;
        RelativeLayout ratingReviewLayout;
        TextView reviewText;
        RelativeLayout feedbackLayout;
        RelativeLayout shareLayout;

        public FeedbackViewHolder(@NonNull View itemView) {
            super(itemView);

            feedbackLayout = itemView.findViewById(R.id.feedback_rl);
            ratingBar = itemView.findViewById(R.id.average_ratingbar);
            reviewText = itemView.findViewById(R.id.userReviewTv);
            ratingReviewLayout = itemView.findViewById(R.id.ratingReviewRL);
            shareLayout = itemView.findViewById(R.id.share_rl);
        }
    }

    /**
     * Draws 100 waveform samples. A message id of 0, a zero duration or any failure, such as
     * missing duration metadata making parseLong throw, gives a flat waveform instead.
     */
    private void loadWaveform(OrderMessage order, File fl, AudioMessageHolder holder) {
        if (order.getMessageId() != 0) {
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(fl.getAbsolutePath());
                long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                if (duration != 0) {
                    int[] sample = WaveformExtractor.extractSamples(fl.getAbsolutePath(), 100);
                    holder.waveform.setSampleFrom(sample);
                } else {
                    holder.waveform.setSample(zeroCounts());
                }
            } catch (Exception e) {
                holder.waveform.setSample(zeroCounts());
            }
        } else {
            holder.waveform.setSample(zeroCounts());
        }
    }

    /**
     * There is no catch here. Missing duration metadata makes parseLong throw to the caller.
     */
    private static void showDuration(File fl, AudioMessageHolder holder) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(fl.getAbsolutePath());
        long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        holder.audioTime.setText(Utilities.formatDuration(duration));
    }

    /**
     * Tapping the row that is already current only toggles pause and resume on the existing
     * player. Tapping another row resets the previous row, releases the player and starts the new
     * file.
     */
    private void toggleAudioPlayback(int position, @NonNull AudioMessageHolder holder, OrderMessage order, View V) {


        if (checkAudioPermissions()) {
            if (position >= items.size()) {
                return;
            }
            // currentPlayIcon is static, so every adapter instance shares the last icon that was
            // started, and it is set back to play on every tap.
            if (currentPlayIcon != null) {
                currentPlayIcon.setImageResource(R.drawable.play_icon);
            }
            try {
                if (playingIndex == position) {
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            audioProgressRunner.paused = true;
                            audioProgressRunner.audioHolder.playIcon.setImageResource(R.drawable.play_icon);
                        } else {
                            mediaPlayer.start();
                            audioProgressRunner.paused = false;
                            audioProgressRunner.audioHolder.playIcon.setImageResource(R.drawable.pause_icon);
                        }
                    }
                    return;
                }

                // playingIndex and pendingId change before the file check below, so they move to
                // this row even when its file does not exist.
                currentPlayIcon = holder.playIcon;
                pendingId = order.getMessageId();
                playingIndex = position;

                if (mediaPlayer != null) {
                    if (audioProgressRunner.audioHolder != null) {
                        audioProgressRunner.paused = false;
                        // Removing the posted runnable stops the old row's seek bar from receiving
                        // updates that now belong to another message.
                        audioProgressRunner.audioHolder.progressSeekBar.removeCallbacks(audioProgressRunner);
                        audioProgressRunner.audioHolder.progressSeekBar.setProgress(0);
                        audioProgressRunner.audioHolder.speedText.setText(getAudioSpeedText());
                        audioProgressRunner.audioHolder.speedText2.setText(getAudioSpeedText());
                        // Restores the previous row's avatar in place of its speed control, on the
                        // side that matches how that message was sent.
                        if (audioProgressRunner.isOutgoing) {
                            audioProgressRunner.audioHolder.speedLayout2.setVisibility(View.GONE);
                            audioProgressRunner.audioHolder.teldetraImageLayout.setVisibility(View.VISIBLE);

                        } else {
                            audioProgressRunner.audioHolder.speedLayout.setVisibility(View.GONE);
                            audioProgressRunner.audioHolder.userImageLayout.setVisibility(View.VISIBLE);
                        }
                        if (order.isConsultant()) {
                            holder.speedLayout2.setVisibility(View.GONE);
                            holder.teldetraImageLayout.setVisibility(View.VISIBLE);
                            holder.speedLayout.setVisibility(View.GONE);
                            holder.userImageLayout.setVisibility(View.GONE);
                        } else {
                            holder.speedLayout.setVisibility(View.GONE);
                            holder.userImageLayout.setVisibility(View.VISIBLE);
                            holder.speedLayout2.setVisibility(View.GONE);
                            holder.teldetraImageLayout.setVisibility(View.GONE);
                        }

                        volume = getAudioVolume();
                        audioProgressRunner.audioHolder.playIcon.setImageResource(R.drawable.play_icon);
                    }
                    if (callProgressTracker.callHolder != null) {
                        callProgressTracker.paused = false;
                        callProgressTracker.callHolder.progressSeekBar.removeCallbacks(callProgressTracker);
                        callProgressTracker.callHolder.progressSeekBar.setProgress(0);
                        callProgressTracker.callHolder.speedText.setText(getAudioSpeedText());
                        volume = getAudioVolume();
                        callProgressTracker.callHolder.playIcon.setImageResource(R.drawable.play_icon);
                    }
                    mediaPlayer.release();
                }

                // Recordings are found by message id alone, for example id 42 maps to 42.m4a in
                // the external Download folder.
                String fileName = order.getMessageId() + ".m4a";

                // The tracker must point at the new holder and message id before it is posted, or
                // its first run would see a mismatched id and stop.
                audioProgressRunner.audioHolder = holder;
                audioProgressRunner.trackedMessageId = order.getMessageId();
                audioProgressRunner.isOutgoing = order.isConsultant();

                audioProgressRunner.audioHolder.speedText.setText(getAudioSpeedText());
                audioProgressRunner.audioHolder.speedText2.setText(getAudioSpeedText());

                String filePath = Environment.getExternalStorageDirectory() + "/Download/Lumus/Calls/" + fileName;
                File audioFile = new File(filePath);
                try {
                    if (audioFile.exists()) {

                        playAudioMessage(filePath, order);
                        // MediaPlayer reports duration in milliseconds, so seek bar progress and
                        // seekAudio share that unit.
                        holder.progressSeekBar.setMax(mediaPlayer.getDuration());
                        holder.progressSeekBar.post(audioProgressRunner);
                        // Messages from the consultant use the second speed control
                        // (speedLayout2/speedText2), and other messages use the first.
                        if (order.isConsultant()) {
                            audioProgressRunner.audioHolder.speedLayout2.setVisibility(View.VISIBLE);
                            audioProgressRunner.audioHolder.teldetraImageLayout.setVisibility(View.GONE);
                            audioProgressRunner.audioHolder.speedLayout.setVisibility(View.GONE);
                            audioProgressRunner.audioHolder.userImageLayout.setVisibility(View.GONE);
                        } else {
                            audioProgressRunner.audioHolder.speedLayout.setVisibility(View.VISIBLE);
                            audioProgressRunner.audioHolder.userImageLayout.setVisibility(View.GONE);
                            audioProgressRunner.audioHolder.speedLayout2.setVisibility(View.GONE);
                            audioProgressRunner.audioHolder.teldetraImageLayout.setVisibility(View.GONE);
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception e) {
                e.toString();
            }
        }
    }

    /**
     * Cycles the speed 1x, then 1.5x, then 2x, then back to 1x. Any other stored value falls
     * through to 1x. The field named volume holds this speed.
     */
    private void cyclePlaybackSpeed(AudioMessageHolder holder, View V) {
        try {
            // Acts only while playing, because giving a paused MediaPlayer a nonzero speed would
            // start it.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                // Exact float comparison works because only the literals 1, 1.5 and 2 are ever
                // assigned here.
                if (volume == 1.0f) {
                    holder.speedText.setText("1.5x");
                    audioSpeedText = "1.5x";
                    volume = 1.5f;
                } else if (volume == 1.5f) {
                    holder.speedText.setText("2x");
                    audioSpeedText = "2x";
                    volume = 2f;
                } else {
                    holder.speedText.setText("1x");
                    audioSpeedText = "1x";
                    volume = 1f;
                }
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(volume));
                // The speed and its label are kept under the keys "audioVolume" and
                // "audioSpeedText". Both keys must change together for the label to match the
                // speed.
                sharedPreferences.edit().putFloat("audioVolume", volume).apply();
                sharedPreferences.edit().putString("audioSpeedText", audioSpeedText).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same cycle as cyclePlaybackSpeed, but it updates speedText2, the label of the
     * consultant-side control. Both share one speed, so it carries over between rows.
     */
    private void cyclePlaybackSpeedLabel(AudioMessageHolder holder, View V) {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                if (volume == 1.0f) {
                    holder.speedText2.setText("1.5x");
                    audioSpeedText = "1.5x";
                    volume = 1.5f;
                } else if (volume == 1.5f) {
                    holder.speedText2.setText("2x");
                    audioSpeedText = "2x";
                    volume = 2f;
                } else {
                    holder.speedText2.setText("1x");
                    audioSpeedText = "1x";

                    volume = 1f;
                }
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(volume));
                sharedPreferences.edit().putFloat("audioVolume", volume).apply();
                sharedPreferences.edit().putString("audioSpeedText", audioSpeedText).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Always returns true. Only the first long press enters selection mode, and messages deleted
     * for everyone are never selected.
     */
    private boolean selectAudioMessage(int position, OrderMessage order, AudioMessageHolder holder, View v) {
        if (position >= items.size()) {
            return true;
        }
        String deletedState = order.isDeletedForAll() + "";
        if (!selectionMode && !order.isDeletedForAll()) {
            selectionMode = true;
            holder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));

            // The third argument is 0 for TEXT and 1 for every other type. The last argument is
            // true when the message is not from the consultant.
            if (((OrderMessage) (items.get(position))).getType().equalsIgnoreCase("TEXT")) {
                itemClickListener.onItemSelectionChanged(position, true, 0, ((OrderMessage) (items.get(position))).getMessage(), ((OrderMessage) (items.get(position))).getMessageId(), !((OrderMessage) (items.get(position))).isConsultant());
            } else {
                itemClickListener.onItemSelectionChanged(position, true, 1, ((OrderMessage) (items.get(position))).getMessage(), ((OrderMessage) (items.get(position))).getMessageId(), !((OrderMessage) (items.get(position))).isConsultant());
            }
        }

        return true;
    }

    /**
     * progress is in milliseconds. Nothing happens when no player exists.
     */
    public void seekAudio(int progress) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(progress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless audio is playing. If no audio row has been bound, the null holder throws
     * and the exception is swallowed.
     */
    public void pause() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    if (audioProgressRunner != null) {
                        audioProgressRunner.paused = true;
                        audioProgressRunner.audioHolder.playIcon.performClick();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void setFilterType(String type) {
        this.avatarUrl = type;
    }

    /**
     * Refreshes the audio row every 100 ms while its message is still the one being played. When
     * it is not, the loop ends because the runnable is not posted again.
     */
    private class AudioProgressTracker implements Runnable {
        AudioMessageHolder audioHolder;
        long trackedMessageId = 0;
        boolean paused = false;
        boolean isOutgoing = false;

        @Override
        public void run() {
            try {
                if (mediaPlayer != null && trackedMessageId == getPlaybackPosition(OrderHistoryDetailsAdapter.this)) {
                    audioHolder.progressSeekBar.setMax(mediaPlayer.getDuration());
                    audioHolder.progressSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                    audioHolder.audioTime.setText(Utilities.formatDuration(mediaPlayer.getCurrentPosition()));
                    // The icon follows the paused flag rather than isPlaying, so a pause through
                    // toggleAudioPlayback shows at the next tick.
                    if (paused) {
                        audioHolder.playIcon.setImageResource(R.drawable.play_icon);
                    } else {
                        audioHolder.playIcon.setImageResource(R.drawable.pause_icon);
                    }
                    audioHolder.progressSeekBar.postDelayed(this, 100);
                } else {
                    audioHolder.playIcon.setImageResource(R.drawable.play_icon);
                    audioHolder.progressSeekBar.removeCallbacks(getPlayerTask(OrderHistoryDetailsAdapter.this));
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same polling as AudioProgressTracker, applied to call rows through callHolder and
     * trackedCallId.
     */
    class CallProgressTracker implements Runnable {
        CallOrderHolder callHolder;
        long trackedCallId = 0;
        boolean paused = false;

        @Override
        public void run() {
            try {
                if (mediaPlayer != null && trackedCallId == getPlaybackPosition(OrderHistoryDetailsAdapter.this)) {
                    callHolder.progressSeekBar.setMax(mediaPlayer.getDuration());
                    callHolder.progressSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                    callHolder.audioTime.setText(Utilities.formatDuration(mediaPlayer.getCurrentPosition()));
                    if (paused) {
                        callHolder.playIcon.setImageResource(R.drawable.play_icon);
                    } else {
                        callHolder.playIcon.setImageResource(R.drawable.pause_icon);
                    }
                    callHolder.progressSeekBar.postDelayed(this, 100);
                } else {
                    callHolder.playIcon.setImageResource(R.drawable.play_icon);
                    callHolder.progressSeekBar.removeCallbacks(getPlayerTask(OrderHistoryDetailsAdapter.this));
                }
            } catch (Exception e) {

            }
        }

        private CallProgressTracker() {
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The item id is the message id, so two items sharing an id report the same item id.
     */
    @Override
    public long getItemId(int position) {
        return ((OrderMessage) items.get(position)).getMessageId();
    }

    @Override
    public int getItemViewType(int position) {

        OrderMessage orderMessage = ((OrderMessage) (items.get(position)));

        if (orderMessage.getOrderType().equalsIgnoreCase("call")) {
            return callViewType;
        } else if (orderMessage.getOrderType().equalsIgnoreCase("chat") && orderMessage.getSubType().equalsIgnoreCase("ORDER_DETAILS")) {
            return animationRes;
        } else if (orderMessage.getOrderType().equalsIgnoreCase("chat")) {
            if (orderMessage.getType().equalsIgnoreCase("TEXT")) {
                return audioLayoutMode;
            } else if (orderMessage.getType().equalsIgnoreCase("AUDIO")) {
                return audioViewType;
            } else if (orderMessage.getType().equalsIgnoreCase("IMAGE")) {
                return imageViewType;
            } else if (orderMessage.getType().equalsIgnoreCase("KUNDLI")) {
                return selectedIndex;
            } else if (orderMessage.getType().equalsIgnoreCase("PRESCRIPTION")) {
                return bubbleHeight;
            } else if (orderMessage.getType().equalsIgnoreCase("CHILD_CALL")) {
                return childCallViewType;
            }
        }
        // An unmatched item returns its own position as its type. onCreateViewHolder sends any
        // value that equals none of the type fields to its final branch.
        return position;
    }

    @SuppressLint("SetTextI18n")
    public void bindRatingReview(RecyclerView.ViewHolder holder1, int position) {
        // Rows are recycled, so each visibility below is set in both branches and the review text
        // is hidden first. A row would otherwise keep what an earlier item showed.
        if (position >= items.size()) return;

        FeedbackViewHolder holder = (FeedbackViewHolder) holder1;
        OrderMessage order = ((OrderMessage) (items.get(position)));

        // Only chat items with the "ORDER_DETAILS" subtype carry rating data. Any other item
        // leaves the recycled row unchanged.
        if (!order.getOrderType().equalsIgnoreCase("chat")) return;
        if (!order.getSubType().equalsIgnoreCase("ORDER_DETAILS")) return;
        holder.feedbackLayout.setOnClickListener(v -> onFeedbackClick(position, holder, order, v));
        if (order.isShowNpsScreen()) {
            holder.feedbackLayout.setVisibility(View.VISIBLE);
        } else {
            holder.feedbackLayout.setVisibility(View.GONE);
        }
        if (order.isRatingActive()) {
            holder.ratingReviewLayout.setVisibility(View.VISIBLE);
        } else {
            holder.ratingReviewLayout.setVisibility(View.GONE);
        }
        holder.reviewText.setVisibility(View.GONE);
        holder.ratingBar.setRating((float) order.getRating());
        if (order.getReview() != null && !order.getReview().isEmpty()) {
            holder.reviewText.setText((order.getReview().trim()));
            holder.reviewText.setVisibility(View.VISIBLE);
        }


        holder.shareLayout.setOnClickListener(v -> onItemTapClick(position, order, v));
        holder.ratingReviewLayout.setOnClickListener(v -> onItemActionAt(position, order, v));
    }

    public void setLastMessageId(long messageId) {
        highlightedId = messageId;
    }

    /**
     * A word longer than 10 characters with no space becomes its first 7 characters plus "...",
     * for example "ABCDEFGHIJKL" becomes "ABCDEFG...". Otherwise spaces become line breaks under a
     * one-line limit, so "Order details" shows only "Order". A null text throws.
     */
    public void showTruncatedText(TextView seetv, String text) {
        if (text.length() > 10 && !text.contains(" ")) {
            String modifiedText = text.substring(0, 7) + "...";
            seetv.setText(modifiedText);
            seetv.setMaxLines(1);
        } else {
            String modifiedText = text.replace(" ", "\n");
            seetv.setText(modifiedText);
            seetv.setMaxLines(1);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        if (position >= items.size()) {
            return;
        }
        String bindInfo = "setCallOrderViewHolderData: " + position + " " + holder1.getItemViewType();
        if (holder1 instanceof TextMessageHolder) {
            bindChatItem3(holder1, position);
        } else if (holder1 instanceof ImageMessageHolder) {
            bindChatItem(holder1, position);
        } else if (holder1 instanceof AudioMessageHolder) {
            bindItem(holder1, position);
        } else if (holder1 instanceof KundliMessageHolder) {
            bindKundliItem(holder1, position);
        } else if (holder1 instanceof FeedbackViewHolder) {
            bindRatingReview(holder1, position);
        } else if (holder1 instanceof CallOrderHolder) {
            bindCallOrder(holder1, position);
        }else if (holder1 instanceof PrescriptionViewHolder) {
            bindChatItem2(holder1, position);
        } else if (holder1 instanceof CallHolder) {
            setCallViewHolderData(holder1, position);
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == audioLayoutMode) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_view_text_message, parent, false);
            return new TextMessageHolder(view);
        } else if (viewType == imageViewType) {
            View view1 = LayoutInflater.from(activity).inflate(R.layout.item_view_image_message, parent, false);
            return new ImageMessageHolder(view1);
        } else if (viewType == audioViewType) {
            View view2 = LayoutInflater.from(activity).inflate(R.layout.item_view_audio_message, parent, false);
            return new AudioMessageHolder(view2);
        } else if (viewType == selectedIndex) {
            View view3 = LayoutInflater.from(activity).inflate(R.layout.item_view_kundli_message, parent, false);
            return new KundliMessageHolder(view3);
        } else if (viewType == callViewType) {
            View view1 = LayoutInflater.from(activity).inflate(R.layout.item_view_call_order, parent, false);
            return new CallOrderHolder(view1);
        } else if (viewType == animationRes) {
            View view1 = LayoutInflater.from(activity).inflate(R.layout.item_view_rating_review, parent, false);
            return new FeedbackViewHolder(view1);
        } else if (viewType == bubbleHeight) {
            View view4 = LayoutInflater.from(activity).inflate(R.layout.item_view_remedy_message_new, parent, false);
            return new PrescriptionViewHolder(view4);
        }  else if (viewType == childCallViewType) {
            View view1 = LayoutInflater.from(activity).inflate(R.layout.item_view_call, parent, false);
            return new CallHolder(view1);
        }
        else {
            View view1 = LayoutInflater.from(activity).inflate(R.layout.item_view_image_message, parent, false);
            return new TextMessageHolder(view1);
        }
    }


    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        try {
            // Setting the player to null after release makes the later null checks skip it,
            // instead of calling into a released player.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same teardown as onDetachedFromRecyclerView, for callers such as a screen leaving the
     * foreground.
     */
    public void releasePlayer() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {

        }
    }


    /**
     * Also used as the fallback holder for unmatched view types, which onCreateViewHolder builds
     * from the image message layout.
     */
    public class TextMessageHolder extends RecyclerView.ViewHolder {

        TextView messageText,orderTypeText,orderIdText,timingText,senderMessageText,senderNameText;
        LinearLayout chatLayout,infoLayout;
        RelativeLayout mainLayout,orderLayout,showMessageLayout;
        ImageView tickIcon,senderImage;
        TextView timeText;
        private TextView viewLine;
        public TextMessageHolder(@NonNull View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.messageTV);
            viewLine = itemView.findViewById(R.id.viewLine);
            timingText = itemView.findViewById(R.id.tvChatTiming);
            orderLayout = itemView.findViewById(R.id.orderRL);
            orderTypeText = itemView.findViewById(R.id.orderType);
            orderIdText = itemView.findViewById(R.id.orderId);
            mainLayout=itemView.findViewById(R.id.mainLayout);
            chatLayout=itemView.findViewById(R.id.chat_layout);
            infoLayout=itemView.findViewById(R.id.info_layout);
            timeText=itemView.findViewById(R.id.timeTV);
            tickIcon=itemView.findViewById(R.id.tick_icon);
            senderNameText=itemView.findViewById(R.id.txt_sender_name);
            senderMessageText=itemView.findViewById(R.id.tv_sender_message);
            senderImage=itemView.findViewById(R.id.sender_imv);
            showMessageLayout=itemView.findViewById(R.id.rl_show_message);
        }

    }
}
