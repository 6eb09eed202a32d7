package com.calritro.orderHistory.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.calritro.activities.AdressAddNew;
import com.calritro.cart.ProductDetailsActivity;
import com.calritro.chatModule.models.PrescriptionModel;
import com.calritro.controller.VoicePlayerViewCall;
import com.calritro.utils.DownloadHelper;
import com.calritro.utils.Utilities;
import app.consult.OrderMessage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderHistoryDetailsAdapter extends RecyclerView.Adapter {
  float playbackSpeed = 1.0f;

  String audioSpeed = "1x";

  private DownloadHelper audioHelper = null;

  SharedPreferences preferences;

  private HashMap downloadPositions = new HashMap();

  long clickDelayMs = 1000;

  VoicePlayerViewCall voicePlayer;
  public long anchorId;
  private final int layoutType = 101;
  private int textViewType = 1;
  private int imageViewType = 2;
  private int audioViewType = 3;
  private int kundliViewType = 4;
  private int callOrderViewType = 5;
  private int callViewType = 6;
  private int feedbackViewType = 7;
  private int childCallViewType = 8;

  Activity activity;

  public MediaPlayer mediaPlayer = null;
  public boolean selectionMode = false;
  ArrayList items = new ArrayList();

  ItemClickListener itemClickListener;
  private final ParentReplyClick parentReplyClick;

  private long pendingId = 0;
  public static ImageView currentPlayIcon;

  private Map audioPositions = new HashMap();
  private long highlightedId = -1;
  private int playingPosition;
  private int playingIndex;
  private final AudioProgressTracker audioProgressRunner;
  private final CallProgressTracker callProgressTracker;

  private Map cache = new HashMap();

  private CleverTapAPI cleverTap;

  /**
   * Playback state starts at -1 in playingPosition, playingIndex and pendingId, meaning no row is
   * playing or waiting to play.
   */
  public OrderHistoryDetailsAdapter(Activity context, ArrayList items, ItemClickListener itemClickListener, ParentReplyClick parentReplyClick) {
    this.items = items;
    this.activity = context;
    preferences = context.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
    this.itemClickListener = itemClickListener;
    this.parentReplyClick = parentReplyClick;

    cleverTap = CleverTapAPI.getDefaultInstance(context);
    this.mediaPlayer = new MediaPlayer();
    playingPosition = -1;
    playingIndex = -1;
    pendingId = -1;
    audioProgressRunner = new AudioProgressTracker();
    callProgressTracker = new CallProgressTracker();
    playbackSpeed = getAudioVolume();

    audioSpeed = getAudioSpeedText();

    audioHelper = new DownloadHelper(context);
  }

  private String avatarUrl = "";

  public interface ItemClickListener {
    void onDeleteClick(int position, OrderMessage item);

    void onLinkClick(String link);

    void onItemRetry(int position, OrderMessage item);

    void onDelete(int position, OrderMessage item);

    void onItemSelectionChanged(int position, boolean selected, int type, String message, long messageId, boolean isText);

    void onItemActionClick(int position, OrderMessage item);
  }

  public interface ParentReplyClick {
    void onReplyClicked(ArrayList child, int position);
  }

  private void onItemActionAt(int position, OrderMessage item, View view) {
    if (position >= items.size()) {
      return;
    }
    if (itemClickListener != null) {
      itemClickListener.onItemActionClick(position, item);
    }
  }

  /**
   * Plays a call recording in a call-order row. Tapping the row that is already playing toggles
   * pause and resume. Tapping any other row resets the previous call and audio rows and releases
   * the old player before starting the new one.
   */
  private void onAudioPlayClick(OrderMessage item, int position, CallOrderHolder callOrderHolder, View view) {
    if (item.isRecordingExpired()) {
      showRecordingExpiredDialog();
      return;
    }
    if (!checkAudioPermissions()) {
      return;
    }
    if (position >= items.size()) {
      return;
    }
    try {
      // A repeat tap on the active row keeps the current player, so its position and speed carry
      // over.
      if (playingIndex == position) {
        if (mediaPlayer != null) {
          if (mediaPlayer.isPlaying()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("Button_name", "pause");
            cleverTap.pushEvent("Recorded_audio_action_click", map);
            mediaPlayer.pause();
            callProgressTracker.paused = true;
            callProgressTracker.callHolder.playIcon.setImageResource(R.drawable.play_icon);
          } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("Button_name", "Play");
            cleverTap.pushEvent("Recorded_audio_action_click", map);
            mediaPlayer.start();
            callProgressTracker.paused = false;
            callProgressTracker.callHolder.playIcon.setImageResource(R.drawable.pause_icon);
          }
        }
      } else {
        // Both ids are set before the old player is released. A later tap on this same row then
        // takes the toggle branch above.
        pendingId = item.getOrderId();
        playingIndex = position;
        if (mediaPlayer != null) {
          if (callProgressTracker.callHolder != null) {
            callProgressTracker.paused = false;
            // Pending progress ticks are removed before the player is released, so no tick reads
            // the released player or moves the old row's seek bar.
            callProgressTracker.callHolder.progressSeekBar.removeCallbacks(callProgressTracker);
            callProgressTracker.callHolder.progressSeekBar.setProgress(0);
            callProgressTracker.callHolder.speedText.setText(getAudioSpeedText());
            callProgressTracker.callHolder.teldetraImageLayout.setVisibility(View.VISIBLE);
            callProgressTracker.callHolder.speedLayout.setVisibility(View.GONE);
            playbackSpeed = getAudioVolume();
            callProgressTracker.callHolder.playIcon.setImageResource(R.drawable.play_icon);
          }
          // Reset previous AudioMessageHolder if exists
          if (audioProgressRunner.audioHolder != null) {
            audioProgressRunner.paused = false;
            audioProgressRunner.audioHolder.progressSeekBar.removeCallbacks(audioProgressRunner);
            audioProgressRunner.audioHolder.progressSeekBar.setProgress(0);
            audioProgressRunner.audioHolder.speedText.setText(getAudioSpeedText());
            audioProgressRunner.audioHolder.speedText2.setText(getAudioSpeedText());
            playbackSpeed = getAudioVolume();
            audioProgressRunner.audioHolder.playIcon.setImageResource(R.drawable.play_icon);
          }
          mediaPlayer.release();
        }
        if (!isVideoUrl(item)) {
          // The cached file is named after the order id, e.g. order 4521 is looked up as
          // "4521.mp3". If the file is absent, nothing is played here.
          String audioName = item.getOrderId() + ".mp3";
          callProgressTracker.callHolder = callOrderHolder;
          this.callProgressTracker.trackedCallId = item.getOrderId();

          String path = Environment.getExternalStorageDirectory() + "/Download/Lumus/Calls/";

          final String finalPath = path + audioName;
          File file = new File(finalPath);
          try {
            if (file.exists()) {

              playAudioUrl(finalPath);
              // The seek bar range is the player's duration in milliseconds, so progress values
              // map directly to seekTo positions.
              callOrderHolder.progressSeekBar.setMax(this.mediaPlayer.getDuration());
              callOrderHolder.progressSeekBar.post(callProgressTracker);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          callProgressTracker.callHolder = callOrderHolder;
          callProgressTracker.trackedCallId = item.getOrderId();

          startAudioPlayback(item.getRecording());
        }
      }
    } catch (Exception e) {
      // Any failure while switching players is swallowed, so the tap does nothing visible.
      e.toString();
    }
  }

  private void onItemShareClickAt(int position, OrderMessage item, View view) {
    if (itemClickListener != null) {
      itemClickListener.onDelete(position, item);
    }
  }


  private void onItemMoreClick(int position, OrderMessage item, View view) {
    if (itemClickListener != null) {
      itemClickListener.onItemActionClick(position, item);
    }
  }

  private void onItemTextClick(int position, OrderMessage item, View view) {
    if (itemClickListener != null) {
      itemClickListener.onDelete(position, item);
    }
  }

  private void onMessagePlayClick(OrderMessage item, View view) {
    cleverTap.pushEvent("message_play_click");
    // The dialog opens only when the child call has a positive recording length and a non-empty
    // URL. getChildCall() must not return null here.
    if (item.getChildCall().getDuration() > 0
        && !Utilities.isNullOrEmpty(item.getChildCall().getRecording()))
      showVoiceRecordingDialog(item.getChildCall().getRecording());
  }

  private void onAudioItemClick(int position, CallOrderHolder callHolder, OrderMessage item, View view) {
    if (position >= items.size()) {
      return;
    }

    // The row stays unclickable for clickDelayMs (1000 ms), so a double tap cannot fire
    // onDeleteClick twice.
    callHolder.feedbackLayout.setFocusable(false);
    callHolder.feedbackLayout.setClickable(false);
    if (itemClickListener != null) {
      itemClickListener.onDeleteClick(position, item);
    }
    new Handler().postDelayed(new Runnable() {

      @Override
      public void run() {
        callHolder.feedbackLayout.setClickable(true);
        callHolder.feedbackLayout.setFocusable(true);

      }
    }, clickDelayMs);
  }

  private void onFeedbackClick(int position, FeedbackViewHolder feedBackHolder, OrderMessage item, View view) {
    if (position >= items.size()) {
      return;
    }

    // Same 1000 ms lockout as the call row, guarding against repeated callbacks from quick taps.
    feedBackHolder.feedbackLayout.setFocusable(false);
    feedBackHolder.feedbackLayout.setClickable(false);
    if (itemClickListener != null) {
      itemClickListener.onDeleteClick(position, item);
    }
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        feedBackHolder.feedbackLayout.setClickable(true);
        feedBackHolder.feedbackLayout.setFocusable(true);
      }
    }, clickDelayMs);
  }

  private void onItemRetryClickAt(int position, OrderMessage item, View view) {
    if (itemClickListener != null) {
      itemClickListener.onItemRetry(position, item);
    }
  }

  /**
   * Cycles the speed 1x → 1.5x → 2x → 1x. Any other stored value, such as 1.25, falls to 1x. The
   * speed only changes while the player is playing.
   */
  private void onSpeedChangeClick(CallOrderHolder callOrderHolder, View view) {

    HashMap<String, Object> map = new HashMap<>();
    map.put("Button_name", "speed_increase");
    cleverTap.pushEvent("Recorded_audio_action_click", map);
    try {
      if (mediaPlayer != null && mediaPlayer.isPlaying()) {
        if (playbackSpeed == 1.0f) {
          callOrderHolder.speedText.setText("1.5x");
          playbackSpeed = 1.5f;
          audioSpeed = "1.5x";

        } else if (playbackSpeed == 1.5f) {
          callOrderHolder.speedText.setText("2x");
          playbackSpeed = 2.0f;
          audioSpeed = "2x";

        } else {
          callOrderHolder.speedText.setText("1x");
          playbackSpeed = 1f;
          audioSpeed = "1x";

        }

        // The new speed is applied to the running player at once, not only on the next start.
        mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(playbackSpeed));
      }
      // Saved even when nothing is playing, in which case the unchanged values are written back.
      // The speed factor is kept under "audioVolume" and its label under "audioSpeedText".
      preferences.edit().putFloat("audioVolume", playbackSpeed).apply();
      preferences.edit().putString("audioSpeedText", audioSpeed).apply();

    } catch (Exception ignore) {
      ignore.printStackTrace();
    }
  }

  /**
   * Returning true consumes the long press, including for stale positions past the list end.
   * Selection mode is entered only once, and messages deleted for everyone cannot be selected. The
   * selection type is 0 for TEXT and 1 for any other type. The last flag is true when the message
   * is not from the consultant.
   */
  private boolean onSecondaryLongPress(int position, OrderMessage item, ImageMessageHolder imageHolder, View view) {
    if (position >= items.size()) {
      return true;
    }
    String s = item.isDeletedForAll() + "";
    if (!selectionMode) {
      if (!item.isDeletedForAll()) {
        selectionMode = true;
        imageHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
        if (((OrderMessage) items.get(position)).getType().equalsIgnoreCase("TEXT")) {
          itemClickListener.onItemSelectionChanged(position, true, 0, ((OrderMessage) items.get(position)).getMessage(), ((OrderMessage) items.get(position)).getMessageId(), !((OrderMessage) items.get(position)).isConsultant());
        } else {
          itemClickListener.onItemSelectionChanged(position, true, 1, ((OrderMessage) items.get(position)).getMessage(), ((OrderMessage) items.get(position)).getMessageId(), !((OrderMessage) items.get(position)).isConsultant());
        }
      }
    }
    return true;
  }

  /**
   * Same selection rules as the image long press, applied to the text row's layout.
   */
  private boolean onLongPressAudio(int position, OrderMessage item, TextMessageHolder textHolder, View view) {
    if (position >= items.size()) {
      return true;
    }
    String s = item.isDeletedForAll() + "";
    if (!selectionMode) {
      if (!item.isDeletedForAll()) {
        selectionMode = true;
        textHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));

        if (((OrderMessage) items.get(position)).getType().equalsIgnoreCase("TEXT")) {
          itemClickListener.onItemSelectionChanged(position, true, 0, ((OrderMessage) items.get(position)).getMessage(), ((OrderMessage) items.get(position)).getMessageId(), !((OrderMessage) items.get(position)).isConsultant());
        } else {
          itemClickListener.onItemSelectionChanged(position, true, 1, ((OrderMessage) items.get(position)).getMessage(), ((OrderMessage) items.get(position)).getMessageId(), !((OrderMessage) items.get(position)).isConsultant());
        }
      }
    }

    return true;
  }

  /**
   * Same selection rules as the image long press, applied to the kundli row's layout.
   */
  private boolean onTertiaryLongPress(int position, OrderMessage item, KundliMessageHolder kundliHolder, View view) {
    if (position >= items.size()) {
      return true;
    }
    String s = item.isDeletedForAll() + "";
    if (!selectionMode) {
      if (!item.isDeletedForAll()) {
        selectionMode = true;
        kundliHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));

        if (((OrderMessage) items.get(position)).getType().equalsIgnoreCase("TEXT")) {
          itemClickListener.onItemSelectionChanged(position, true, 0, ((OrderMessage) items.get(position)).getMessage(), ((OrderMessage) items.get(position)).getMessageId(), !((OrderMessage) items.get(position)).isConsultant());
        } else {
          itemClickListener.onItemSelectionChanged(position, true, 1, ((OrderMessage) items.get(position)).getMessage(), ((OrderMessage) items.get(position)).getMessageId(), !((OrderMessage) items.get(position)).isConsultant());
        }
      }
    }

    return true;
  }

  /**
   * A product id of -1 means no product is attached. In that case the address screen opens when an
   * address is needed. Otherwise details are fetched only when a category id (not -1) exists. With
   * both ids at -1 and no address flag, the tap does nothing.
   */
  private void onPrescriptionClick(PrescriptionModel model, View view) {
    if (model.getProductId() == -1L) {
      if (model.getIsAddress()) {
        Intent intent = new Intent(activity, AdressAddNew.class);
        intent.putExtra("presciption_detail", model);
        intent.putExtra("chatOrderId", anchorId);
        activity.startActivity(intent);
      } else if (model.getCategoryId() != -1L) {
        fetchPrescriptionDetails(model);
      }
    } else {
      // anchorId travels as "chatOrderId", so the product screen can tie the purchase to this
      // order.
      Intent intent = new Intent(activity, ProductDetailsActivity.class);
      intent.putExtra("product_id", model.getProductId());
      intent.putExtra("prescriptionId", model.getPrescriptionId());
      intent.putExtra("performId", model.getPerformById());
      intent.putExtra("mappingId", model.getMappingId());
      intent.putExtra("priceTeldetra", model.getPrice());
      intent.putExtra("chatOrderId", anchorId);
      activity.startActivity(intent);
    }
  }

  private void onPaidPrescriptionClick(PrescriptionModel model, View view) {
    // Free prescriptions have nothing to open
    if (model.getPayStatus().equalsIgnoreCase("free")) {
      return;
    }
    if (model.getProductId() == -1L) {
      if (model.getIsAddress()) {
        Intent intent = new Intent(activity, AdressAddNew.class);
        intent.putExtra("presciption_detail", model);
        intent.putExtra("chatOrderId", anchorId);
        activity.startActivity(intent);
      } else if (model.getCategoryId() != -1L) {
        fetchPrescriptionDetails(model);
      }
    } else {
      Intent intent = new Intent(activity, ProductDetailsActivity.class);
      intent.putExtra("product_id", model.getProductId());
      intent.putExtra("prescriptionId", model.getPrescriptionId());
      intent.putExtra("performId", model.getPerformById());
      intent.putExtra("mappingId", model.getMappingId());
      intent.putExtra("priceTeldetra", model.getPrice());
      intent.putExtra("chatOrderId", anchorId);
      activity.startActivity(intent);
    }
  }

  private void onProductRemarkClick(PrescriptionModel model, View view) {
    showRemedyPopup(model.getProductRemark());
  }

  /**
   * Same selection rules as the image long press, applied to the call row's layout.
   */
  private boolean onPrimaryLongPress(int position, OrderMessage item, CallHolder callHolder, View view) {
    if (position >= items.size()) {
      return true;
    }
    String s = item.isDeletedForAll() + "";
    if (!selectionMode) {
      if (!item.isDeletedForAll()) {
        selectionMode = true;
        callHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.main_color));

        if (((OrderMessage) items.get(position)).getType().equalsIgnoreCase("TEXT")) {
          itemClickListener.onItemSelectionChanged(position, true, 0, ((OrderMessage) items.get(position)).getMessage(), ((OrderMessage) items.get(position)).getMessageId(), !((OrderMessage) items.get(position)).isConsultant());
        } else {
          itemClickListener.onItemSelectionChanged(position, true, 1, ((OrderMessage) items.get(position)).getMessage(), ((OrderMessage) items.get(position)).getMessageId(), !((OrderMessage) items.get(position)).isConsultant());
        }
      }
    }
    return true;
  }

  // Darkens the touched layout while pressed and restores it on release or cancel
  private boolean onLayoutTouch(View view, MotionEvent event) {
    int action = event.getAction();
    if (action != MotionEvent.ACTION_DOWN) {
      if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
        View layout = (RelativeLayout) view;
        layout.getBackground().clearColorFilter();
        layout.invalidate();
      }
    } else {
      View layout = (RelativeLayout) view;
      layout.getBackground()
          .setColorFilter(ContextCompat.getColor(activity, R.color.black_half_transparent),
              PorterDuff.Mode.SRC_ATOP);
      layout.invalidate();
    }
    return false;
  }

  private void onItemTapClick(int position, OrderMessage item, View view) {
    if (itemClickListener != null) {
      itemClickListener.onItemRetry(position, item);
    }
  }

  public class FeedbackViewHolder extends RecyclerView.ViewHolder {

    RelativeLayout feedbackLayout;
    RatingBar ratingBar;
    TextView reviewText;
    RelativeLayout ratingReviewLayout;
    RelativeLayout shareLayout;

    public FeedbackViewHolder(View view) {

      super(view);
      feedbackLayout = (RelativeLayout) view.findViewById(R.id.feedback_rl);
      ratingBar = (RatingBar) view.findViewById(R.id.average_ratingbar);
      reviewText = (TextView) view.findViewById(R.id.userReviewTv);
      ratingReviewLayout = (RelativeLayout) view.findViewById(R.id.ratingReviewRL);
      shareLayout = (RelativeLayout) view.findViewById(R.id.share_rl);

    }
  }

  /**
   * Resets the finished audio message row and releases the player. audioProgressRunner.audioHolder
   * must be set, or this throws before any reset.
   */
  private void onPlaybackCompleted(OrderMessage item, MediaPlayer mp) {
    pendingId = -1;
    audioProgressRunner.audioHolder.progressSeekBar.removeCallbacks(audioProgressRunner);
    audioProgressRunner.audioHolder.progressSeekBar.setProgress(0);
    playbackSpeed = getAudioVolume();
    audioProgressRunner.audioHolder.speedText.setText(getAudioSpeedText());
    audioProgressRunner.audioHolder.speedText2.setText(getAudioSpeedText());
    audioProgressRunner.audioHolder.playIcon.setImageResource(R.drawable.play_icon);
    mp.release();
    playingPosition = -1;

    // Consultant messages keep the second speed layout visible. Other messages fall back to the
    // user image.
    if (item.isConsultant()) {
      audioProgressRunner.audioHolder.progressLayout.setVisibility(View.GONE);
      audioProgressRunner.audioHolder.speedLayout2.setVisibility(View.VISIBLE);
      audioProgressRunner.audioHolder.audioLayout.setVisibility(View.GONE);
      audioProgressRunner.audioHolder.userImageLayout.setVisibility(View.GONE);


    } else {

      audioProgressRunner.audioHolder.audioLayout.setVisibility(View.GONE);
      audioProgressRunner.audioHolder.userImageLayout.setVisibility(View.VISIBLE);
      audioProgressRunner.audioHolder.progressLayout.setVisibility(View.GONE);
      audioProgressRunner.audioHolder.speedLayout2.setVisibility(View.GONE);


    }

    // Play the audio message at the previous position
    String s = "previous pos" + playingIndex + "size== " + items.size();

    try {
      // Auto-plays only when the finished index is neither 0 nor the last item. For example, index
      // 3 of 10 moves to index 2, while index 0 or 9 stops. playingIndex is cleared first, so the
      // next click is handled as a new row rather than a toggle.
      if (playingIndex != 0 && playingIndex < items.size() - 1) {
        OrderMessage nextItem = (OrderMessage) items.get(playingIndex - 1);
        playingIndex = -1;

        if (nextItem.getType().equalsIgnoreCase("AUDIO")) {
          // Row holders are looked up by message id in cache. A missing holder throws, and the
          // catch only clears playingIndex.
          AudioMessageHolder nextHolder = (AudioMessageHolder) cache.get(nextItem.getMessageId());
          nextHolder.playIcon.performClick();
        }
      }
    } catch (Exception e) {
      playingIndex = -1;
    }

  }

  /**
   * Swaps the loading spinner for the play icon and applies the saved speed once the stream is
   * ready.
   */
  private void onPlaybackPrepared(MediaPlayer mp) {
    callProgressTracker.callHolder.audioProgress.setVisibility(View.INVISIBLE);
    callProgressTracker.callHolder.playIcon.setVisibility(View.VISIBLE);
    callProgressTracker.callHolder.teldetraImageLayout.setVisibility(View.GONE);
    callProgressTracker.callHolder.speedLayout.setVisibility(View.VISIBLE);
    mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(playbackSpeed));

    callProgressTracker.callHolder.progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar,
                                    int progress, boolean fromUser) {
        // Only user drags seek. The tracker's own setProgress calls arrive with fromUser false and
        // so never seek back into the player.
        if (mediaPlayer != null && fromUser) {
          mediaPlayer.seekTo(progress);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });

  }

  /**
   * Sets the seek bar range before posting the tracker, so the first tick has a valid maximum. The
   * player starts last, after speed and seek handling are in place.
   */
  private void onPlaybackStarted(String filePath, MediaPlayer mp) {
    callProgressTracker.callHolder.progressSeekBar.setMax(mp.getDuration());
    callProgressTracker.callHolder.progressSeekBar.post(callProgressTracker);
    callProgressTracker.callHolder.audioProgress.setVisibility(View.INVISIBLE);
    callProgressTracker.callHolder.playIcon.setVisibility(View.VISIBLE);
    callProgressTracker.callHolder.teldetraImageLayout.setVisibility(View.GONE);
    callProgressTracker.callHolder.speedLayout.setVisibility(View.VISIBLE);
    mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(playbackSpeed));
    callProgressTracker.callHolder.progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar,
                                    int progress, boolean fromUser) {

        if (mediaPlayer != null && fromUser) {
          mediaPlayer.seekTo(progress);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });
    mp.start();
  }

  /**
   * Returns the call row to its idle look and clears every playing marker, so the next tap starts
   * fresh.
   */
  private void onPlaybackStopped(MediaPlayer mp) {
    pendingId = -1;
    playingIndex = -1;
    callProgressTracker.callHolder.progressSeekBar.removeCallbacks(audioProgressRunner);
    callProgressTracker.callHolder.progressSeekBar.setProgress(0);
    playbackSpeed = getAudioVolume();
    callProgressTracker.callHolder.speedText.setText(getAudioSpeedText());
    callProgressTracker.callHolder.playIcon.setImageResource(R.drawable.play_icon);
    mp.release();
    playingPosition = -1;
    callProgressTracker.callHolder.teldetraImageLayout.setVisibility(View.VISIBLE);
    callProgressTracker.callHolder.speedLayout.setVisibility(View.GONE);
  }

}
