package com.calritro.orderHistory.adapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.text.format.DateUtils;
import android.view.View;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.clevertap.android.sdk.CleverTapAPI;
import com.calritro.utils.DateFormats;
import com.calritro.utils.DownloadHelper;
import com.calritro.utils.Utilities;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import logging.Logger;
import app.consult.OrderMessage;

public class OrderHistoryDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int layoutType;
    public long anchorId;
    public MediaPlayer mediaPlayer;
    public boolean selectionMode;
    ArrayList items;
    float playbackSpeed;
    String orderTitle;
    private long pendingId;
    private Map itemStates;
    private long highlightedId;
    private Map itemCache;
    private String avatarUrl;
    private HashMap downloadPositions;
    private DownloadHelper audioHelper;
    Activity activity;
    SharedPreferences preferences;
    ItemClickListener itemClickListener;
    private final ParentReplyClick parentReplyClick;
    private CleverTapAPI cleverTap;
    private int playingPosition;
    private int previousPosition;
    private final AudioProgressTracker audioProgressRunner;
    private final CallProgressTracker callProgressTracker;


    private void bindCallOrder(RecyclerView.ViewHolder generaCallOrderHolder, int i) {
        final int position = i;
        // Positions past the end of the list bind nothing, so the holder keeps whatever it showed
        // before.
        if (position >= items.size()) return;

        CallOrderHolder callOrderHolder = (CallOrderHolder) generaCallOrderHolder;
        final OrderMessage orderMessage = (OrderMessage) items.get(position);

        // The lambdas below capture the bind-time position and message, not the holder's current
        // adapter position.
        CallOrderHolder.getCallOrderLayout(callOrderHolder).setVisibility(View.VISIBLE);
        callOrderHolder.feedbackLayout.setOnClickListener(v -> onAudioItemClick(position, callOrderHolder, orderMessage, v));

        if (orderMessage.isShowNpsScreen()) {
            callOrderHolder.feedbackLayout.setVisibility(View.VISIBLE);
        } else {
            callOrderHolder.feedbackLayout.setVisibility(View.GONE);
        }

        if (orderMessage.isRatingActive()) {
            callOrderHolder.ratingLayout.setVisibility(View.VISIBLE);
        } else {
            callOrderHolder.ratingLayout.setVisibility(View.GONE);
        }
        callOrderHolder.reviewText.setVisibility(View.GONE);
        // Set the rating value
        callOrderHolder.ratingBar.setRating((float) orderMessage.getRating());
        if (orderMessage.getReview() != null && !orderMessage.getReview().isEmpty()) {
            callOrderHolder.reviewText.setText(orderMessage.getReview().trim());
            callOrderHolder.reviewText.setVisibility(View.VISIBLE);
        }

        callOrderHolder.ratingLayout.setOnClickListener(v -> onItemMoreClick(position, orderMessage, v));

        callOrderHolder.orderLayout.setOnClickListener(v -> onItemShareClickAt(position, orderMessage, v));

        if (orderMessage.getOrderType().equalsIgnoreCase("call")) {

            callOrderHolder.orderLayout.setVisibility(View.VISIBLE);
            callOrderHolder.orderTypeText.setText("Call");
            callOrderHolder.orderIdText.setText(" #" + orderMessage.getOrderId());
            callOrderHolder.orderLayout.setBackground(activity.getResources().getDrawable(R.drawable.rounded_bg_light_orange));

            try {
                final String txt = Utilities.formatDate(orderMessage.getCreationTime());

                callOrderHolder.chatTimingText.setText(txt);
                callOrderHolder.chatTimingText.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                callOrderHolder.chatTimingText.setVisibility(View.GONE);
            }

            callOrderHolder.speedLayout.setVisibility(View.GONE);
            callOrderHolder.teldetraImageLayout.setVisibility(View.VISIBLE);
            callOrderHolder.waveform.setSample(randomIds());
            Glide.with(activity)
                    .load(avatarUrl)
                    .g()
                    .X(ContextCompat.getDrawable(activity, R.drawable.user_icon))
                    .into(callOrderHolder.teldetraImage);

            // Only the order whose id equals pendingId gets the call tracker posted to its seek
            // bar. Every other holder has the tracker removed and its icon and progress reset, so
            // a recycled holder stops showing another order's playback.
            if (orderMessage.getOrderId() == pendingId) {
                callProgressTracker.callHolder = callOrderHolder;
                callProgressTracker.trackedCallId = orderMessage.getOrderId();
                callOrderHolder.progressSeekBar.post(callProgressTracker);
            } else {
                callOrderHolder.playIcon.setImageResource(R.drawable.play_icon);
                callOrderHolder.progressSeekBar.removeCallbacks(callProgressTracker);
                callOrderHolder.progressSeekBar.setProgress(0);
            }


            callOrderHolder.speedText.setText(getAudioSpeedText());
            String audioDir = Environment.getExternalStorageDirectory() + "/Download/Lumus/Calls/";
            File dir = new File(audioDir);
            // If the directory cannot be created, the error is swallowed and binding goes on.
            try {
                if (!dir.exists()) dir.mkdirs();
            } catch (Exception ex) {
            }
            if (!isVideoUrl(orderMessage)) {
                // The local copy is named by order id. For example, order 1042 is looked for at
                // Download/Lumus/Calls/1042.mp3, the same relative path downloadRecording passes
                // to the helper.
                final String filename = orderMessage.getOrderId() + ".mp3";
                String fullPath = Environment.getExternalStorageDirectory() + "/Download/Lumus/Calls/" + filename;
                File audioFile = new File(fullPath);
                // A download starts only when there is no local copy and the recording has not
                // expired. The spinner replaces the play icon until the item is rebound. An
                // expired recording without a file still shows the play icon.
                if (!audioFile.exists() && !orderMessage.isRecordingExpired()) {
                    callOrderHolder.audioProgress.setVisibility(View.VISIBLE);
                    callOrderHolder.playIcon.setVisibility(View.INVISIBLE);

                    // An order id of 0 never starts a download, so its spinner stays visible.
                    if (orderMessage.getOrderId() != 0) {
                            downloadRecording(orderMessage.getRecording(),
                                    orderMessage.getOrderId(), position);

                    }

                } else {
                    callOrderHolder.audioProgress.setVisibility(View.INVISIBLE);
                    callOrderHolder.playIcon.setVisibility(View.VISIBLE);
                }
            }
            if (DateUtils.isToday(orderMessage.getCreationTime()))
                callOrderHolder.timeText.setText(DateFormats.formatTimeOfDay(orderMessage.getCreationTime()));
            else {
                callOrderHolder.timeText.setText(DateFormats.formatTimeOfDay(orderMessage.getCreationTime()));

            }

            callOrderHolder.audioTime.setText(formatDuration(orderMessage.getDuration()));

            try {
                callOrderHolder.playIcon.setOnClickListener(v -> onAudioPlayClick(orderMessage, position, callOrderHolder, v));

                callOrderHolder.speedLayout.setOnClickListener(v -> onSpeedChangeClick(callOrderHolder, v));
            } catch (Exception e) {
                e.toString();
            }


            callOrderHolder.shareImage.setOnClickListener(v -> onItemRetryClickAt(position, orderMessage, v));

            if (orderMessage.isRatingActive()) {
                callOrderHolder.ratingLayout.setVisibility(View.VISIBLE);
            } else {
                callOrderHolder.ratingLayout.setVisibility(View.GONE);
            }

            callOrderHolder.reviewText.setVisibility(View.GONE);
            // Set the rating value
            callOrderHolder.ratingBar.setRating((float) orderMessage.getRating());
            if (orderMessage.getReview() != null && !orderMessage.getReview().isEmpty()) {
                callOrderHolder.reviewText.setText(orderMessage.getReview());
                callOrderHolder.reviewText.setVisibility(View.VISIBLE);
            }

        }
    }

    private void downloadRecording(String recording, long orderId, int itemIndex) {
        // Relative path of the call recording file
        String audioPath = "/Lumus/Calls/" + orderId + ".mp3";
        // Without a helper, nothing is enqueued and no position is tracked.
        if (audioHelper == null) {
            return;
        }

        Long downloadId = audioHelper.enqueueCallRecordingDownload(recording,audioPath);

        BroadcastReceiver onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                // Ids that are not in the map, including the -1 default for a missing extra, are
                // ignored. Rebinding the item lets bindCallOrder find the file and swap the
                // spinner for the play icon.
                Integer index = (Integer) getSelectionMap(OrderHistoryDetailsAdapter.this).get(completedId);
                if (index != null) {
                    getSelectionMap(OrderHistoryDetailsAdapter.this).remove(completedId);
                    notifyItemChanged(index);
                    // The receiver unregisters itself once the last tracked download has
                    // completed.
                    if (getSelectionMap(OrderHistoryDetailsAdapter.this).isEmpty()) {

                        context.unregisterReceiver(this);
                    }
                }
            }
        };

        try {
            IntentFilter filter = new IntentFilter( DownloadManager.ACTION_DOWNLOAD_COMPLETE );
            // From API 33 an export flag must be passed. Exported lets the download manager's
            // completion broadcast reach this receiver.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            {
                // A receiver is registered only when no download is pending, so one receiver
                // serves every concurrent download.
                if (downloadPositions.isEmpty())
                activity.registerReceiver( onComplete, filter ,Context.RECEIVER_EXPORTED );
            }
            else
            {
                if (downloadPositions.isEmpty())
                activity.registerReceiver( onComplete, filter);
            }

        }
        catch (Exception e) {
            Logger.log("Chat Log $e");

        }
        // The position is stored after registration, so the empty check above sees only earlier
        // downloads.
        downloadPositions.put(downloadId, itemIndex);
    }


}
